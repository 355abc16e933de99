/*
 * Records each view of this table-display action as an audit entry, then hands the request to the
 * inherited display. The writer is fetched by the bean name "core.audit" from the core bean
 * factory. The command name and message come from the resource set through setResource. Auditing
 * is skipped when the factory, the writer or the resource is absent.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.template.ShowListDatasourceInTableAction;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuditShowListDatasourceInTableAction extends ShowListDatasourceInTableAction 
{

    /**
     * Executes the Action.
     * 
     * @see com.zenrivio.orion.core.ui.template.ShowListDatasourceInTableAction#execute(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public Response execute(HttpServletRequest request, HttpServletResponse response) 
    {
        AuditLogWriter auditWriter = null;
        if (OrionCore.getCoreBeanFactory() != null) {
            auditWriter = 
                (AuditLogWriter) OrionCore.getCoreBeanFactory().getBean( "core.audit" );
        }
        
        // Without a resource neither the command name nor the message can be resolved, so nothing
        // is recorded, but the page is still shown.
        if ((null != auditWriter) && (null != m_resource))
        {
            // One timestamp serves as both start and end time, so the entry records a view with
            // zero duration.
            Timestamp auditTimestamp = new Timestamp( System.currentTimeMillis() );
            
            AuditLogWriterData auditData = new AuditLogWriterData();
            
            auditData.setUser( getUser() );
            
            String basePropertyKey = "audit.auditlog.command";
            
            // AuditLogWriterImpl filters on both the key and the resolved name, so listing
            // "audit.auditlog.command" in its filter suppresses these entries.
            auditData.setCmdKey( basePropertyKey );
            
            auditData.setCmdName( m_resource, basePropertyKey );
            
            auditData.setPriority( AuditLogWriterData.PRIORITY_LOW );
            
            basePropertyKey = "audit.auditlog.message";
            
            auditData.setMessage( m_resource, basePropertyKey );
            
            auditData.setSuccess( true );
            
            auditData.setStartTime( auditTimestamp );
            
            auditData.setEndTime( auditTimestamp );
            
            // An exception thrown here, such as AuditLogWriteException from AuditLogWriterImpl on
            // an SQL failure, propagates and skips super.execute.
            auditWriter.writeAuditLogEntry( auditData );
        }
        
        //do the inherited behavior
        return super.execute( request, response );
    }


    /**
     * Sets the resource used for the audit message.
     * 
     * @param resource The resource used for the audit message.
     */
    public void setResource( Resource resource )
    {
        m_resource = resource;
    }

    /**
     * 
     * @return The resource used for the audit message.
     */
    public Resource getResource()
    {
        return m_resource;
    }

    /** The resource to use for the audit message. */
    private Resource m_resource = null;
}
