package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Writes audit entries to the database after checking the filter; each public method sets the
 * success flag and priority (1 high, 2 medium) before writing.
 */
public class AuditLogWriterImpl
    implements AuditLogWriter
{
    
    /**
     * Creates the writer with a default filter.
     * 
     * @param db The database for Audit Log storage.
     */
    public AuditLogWriterImpl( IDatabase db )
    {
        m_db = db;
        // The filter starts as a new AuditLogFilter so writeAuditLogEntry has one before setFilter
        // is called.
        m_auditFilter = new AuditLogFilter();
    }
    
    /**
     * Sets the database for updates to the audit log.
     * 
     * @param db The database for Audit Log storage.
     */
    public void setDb( IDatabase db )
    {
        m_db = db;
    }
    
    /**
     * Sets the audit filter.
     * 
     * @param auditFilter The default filter.
     */
    public void setFilter( AuditLogFilter auditFilter )
    {
        m_auditFilter = auditFilter;
    }
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#success_high(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.Object[])
     */
    @Override
    public void success_high( String cmdKey, OrionUser user, Resource resource, Object... args )
    {
        // Priority 1 is high. The message key is cmdKey + ".success", so "policy.edit" looks up
        // "policy.edit.success".
        writeAuditLogEntry( createSuccessEntry( cmdKey, AuditLogWriterData.PRIORITY_HIGH, user, resource, args ) );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#success_medium(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.Object[])
     */
    @Override
    public void success_medium( String cmdKey, OrionUser user, Resource resource, Object... args )
    {
        // Priority 2 is medium. Otherwise this matches success_high.
        writeAuditLogEntry( createSuccessEntry( cmdKey, AuditLogWriterData.PRIORITY_MED, user, resource, args ) );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#fail(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.String, java.lang.Object[])
     */
    @Override
    public void fail( String cmdKey, OrionUser user, Resource resource, String messageKey, Object... args )
    {
        writeAuditLogEntry( createFailureEntry( cmdKey, user, resource, messageKey, args ) );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#fail_medium(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.String, java.lang.Object[])
     */
    @Override
    public void fail_medium( String cmdKey, OrionUser user, Resource resource, String messageKey, Object... args )
    {
        AuditLogWriterData entry = createFailureEntry( cmdKey, user, resource, messageKey, args );
        // Overrides the priority 1 that createFailureEntry sets. This must come before the write,
        // because the entry is copied into the database row at write time.
        entry.setPriority( AuditLogWriterData.PRIORITY_MED );
        writeAuditLogEntry( entry );
    }

    /**
     * Creates a high priority failure entry whose message is looked up in the
     * server locale.
     */
    private static AuditLogWriterData createFailureEntry( String cmdKey, OrionUser user, Resource resource, 
                                                          String messageKey, Object... args )
    {
        // Starts from the entry without a message and then adds the message formatted in the
        // server locale, so the stored log text does not depend on the user's locale.
        AuditLogWriterData data = createFailureEntry( cmdKey, user, resource );
        String message = getLocalizedMessage( resource, OrionCore.getServerLocale(), cmdKey, messageKey, args );
        data.setMessage( message );
        return data;
    }
    
    private static String getLocalizedMessage( Resource resource, Locale locale,
                                               String cmdKey, String messageKey, Object... args ) {
        // The message key is the command key and the message key joined by a dot, e.g. "task.run"
        // + "denied" gives "task.run.denied".
        String key = cmdKey + "." + messageKey;
        return resource.formatString( key, locale, args );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#fail(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, com.zenrivio.orion.core.util.resource.LocalizedMessage)
     */
    @Override
    public void fail( String cmdKey,
                      OrionUser user,
                      Resource resource,
                      LocalizedMessage message )
    {
        // The LocalizedMessage is stored as given, not formatted here.
        AuditLogWriterData data = createFailureEntry( cmdKey, user, resource );
        data.setMessage( message );
        writeAuditLogEntry( data );
    }

    /**
     * Creates a high priority failure entry without a message.
     */
    private static AuditLogWriterData createFailureEntry( String cmdKey, 
                                                          OrionUser user, 
                                                          Resource resource )
    {
        AuditLogWriterData data = new AuditLogWriterData( cmdKey, user, resource );
        
        data.setSuccess( false );
        
        data.setPriority( AuditLogWriterData.PRIORITY_HIGH );
        
        return data;
    }

    private static AuditLogWriterData createSuccessEntry( String cmdKey, 
                                                          int priority,
                                                          OrionUser user, 
                                                          Resource resource,
                                                          Object... args )
    {
        AuditLogWriterData data = new AuditLogWriterData( cmdKey, user, resource ) ;
        
        data.setSuccess( true );
        
        String messageKey = cmdKey + ".success"; 
        data.setMessage( resource, messageKey, args );
        
        data.setPriority( priority );
        
        return data;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#unauthorized(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource)
     */
    @Override
    public void unauthorized( String cmdKey, OrionUser user, Resource resource )
    {
        // Formats "auditLog.entry.message.unauthorized" from this writer's resource, not from the
        // caller's resource. There is no throwable, so that branch of failedCommand is always
        // taken.
        failedCommand( cmdKey, user, resource, UNAUTHORIZED, null );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#failAndThrowUnauthorized(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.String, java.lang.Object[])
     */
    @Override
    public void failAndThrowUnauthorized( String cmdKey, OrionUser user, Resource resource, String messageKey, Object... args )
    {
        // The entry is written before the exception is thrown, so the denial is logged even though
        // the caller never returns normally.
        writeAuditLogEntry( createFailureEntry( cmdKey, user, resource, messageKey, args ) );
        // The exception text is formatted in Locale.US, while the logged message uses the server
        // locale. The same key can therefore produce two different texts.
        String message = getLocalizedMessage( resource, Locale.US, cmdKey, messageKey, args );
        throw new AuthorizationException( user, message );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#unexpectedError(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.Throwable)
     */
    @Override
    public void unexpectedError( String cmdKey, OrionUser user, Resource resource, Throwable throwable )
    {
        // The reason key becomes "auditLog.entry.message.unexpectedError" when the throwable has
        // no localized message.
        failedCommand( cmdKey, user, resource, "unexpectedError", throwable );
    }

    /**
     * Writes a high priority failure entry, using the throwable's localized
     * message when it has one and the resource message for the reason otherwise.
     */
    private void failedCommand( String cmdKey, OrionUser user, Resource resource, String reason, Throwable throwable )
    {
        AuditLogWriterData data = new AuditLogWriterData( cmdKey, user, resource );
        
        data.setSuccess( false );
        
        data.setPriority( AuditLogWriterData.PRIORITY_HIGH );
        
        String prefix = "";
        
        String message;
        // The throwable's own localized message takes priority over the resource message. The
        // reason is used only when the throwable has none.
        if ( LanguageUtil.canHaveLocalizedMessage( throwable ) ) {
            message = LanguageUtil.getLocalizedMessage( throwable, OrionCore.getServerLocale() );
        }
        else {
            // Depends on setResource having been called. The command name is passed as the single
            // format argument.
            message = getResource().formatString( "auditLog.entry.message." + reason,
                                                  OrionCore.getServerLocale(),
                                                  data.getCmdName() );
        }
        
        data.setMessage( message );
        writeAuditLogEntry( data );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#writeAuditLogEntry(com.zenrivio.orion.core.audit.AuditLogWriterData)
     */
    @Override
    public void writeAuditLogEntry( AuditLogWriterData data )
    {
        // Entries whose getCanFilter is false bypass the filter and are always written.
        boolean okToLog = true;
        
        //Check for filter
        if ( data.getCanFilter() )
        {
            // if filter this audit log commandKey
            okToLog = m_auditFilter.allowAuditKey( data.getCmdKey() );
            
            // also check then filter this audit log commandName
            if ( true == okToLog )
            {
                // An entry is written only when the filter allows both its command key and its
                // command name.
                okToLog = m_auditFilter.allowAuditKey( data.getCmdName() );
            }
        }
        
        //if not filtered
        if ( true == okToLog )
        {
            //Build the object
            Connection connection = null;
            AuditLog entry = new AuditLog();
            
            // With no user, the user id, user name and remote address are left unset on the row.
            if ( null != data.getUser() )
            {
                entry.setUserId( data.getUser().getId() );
                entry.setUserName( data.getUser().getName() );
                entry.setRemoteAddress( data.getUser().getRemoteAddress() );
            }
            
            entry.setCmdName( data.getCmdName() );
            entry.setPriority( data.getPriority() );
            
            // if message is null set to empty string
            String message = StringUtils.defaultString( data.getMessage(), "" );
            entry.setMessage( message );
            
            entry.setSuccess( data.getSuccess() );
            entry.setStartTime( data.getStartTime() );
            entry.setEndTime( data.getEndTime() );
            
            try
            {
                //Add to the DB
                connection = m_db.getConnection();
                AuditLog.DB.add(connection, entry);
                // The add is committed explicitly, so the connection from m_db is expected not to
                // auto-commit for this write to persist.
                connection.commit();
            }
            catch ( SQLException dbe )
            {
                // use ReflectionToStringBuilder to output entry dao
                String errorMessage = "Failed to write audit log entry: " + ReflectionToStringBuilder.toString( entry );
                // The SQL failure is wrapped with a reflective dump of the row and rethrown, so
                // the calling command sees the failure.
                throw new AuditLogWriteException( errorMessage, dbe );
            }
            finally
            {
                // Runs on success and on failure. The connection may still be null here if
                // getConnection threw.
                m_db.close(connection);
            }
        }
    }
    
    /**
     * 
     * @param baseResource The base resource for audit log messages.
     */
    public void setResource( Resource baseResource )
    {
        resource = baseResource;
    }
    
    /**
     * 
     * @return The resource used for audit log messages.
     */
    public Resource getResource()
    {
        return resource;
    }
    
    /** This is constant for the "unauthorized" failure message. */
    private static final String UNAUTHORIZED = "unauthorized";
    
    /** Database that will store the Audit Log entries. */
    private IDatabase m_db = null;
    
    /** The auditLogFilter that specifies which AuditLogKeys NOT to record. */
    private AuditLogFilter m_auditFilter = null;
    
    /** The internal resource for audit log success and failure messages. */
    private Resource resource = null;
}
