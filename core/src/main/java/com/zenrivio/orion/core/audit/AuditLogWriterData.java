/*
 * In-memory audit entry filled in by callers and handed to an audit log writer. Command names and
 * messages given through a resource are resolved to text at once in the server locale, so the
 * stored strings do not depend on the viewer's locale.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Timestamp;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class AuditLogWriterData {
    
    /**
     * A smaller number means a higher priority; new entries default to PRIORITY_MED.
     */
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MED = 2;
    public static final int PRIORITY_LOW = 3;

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
    
    private OrionUser m_user = null;

    public OrionUser getUser() {
        return m_user;
    }
    
    /**
     * Also copies the user's remote address when the user is non-null; setting null keeps the
     * previous address.
     */
    public void setUser(OrionUser user) {
        m_user = user;
        if(null != m_user) {
            m_remoteAddress = m_user.getRemoteAddress();
        }
    }

    private String m_cmdKey;
    
    public String getCmdKey() {
        return m_cmdKey;
    }

    public void setCmdKey(String command) {
        m_cmdKey = command;
    }

    private String m_cmdName;

    public String getCmdName() {
        return m_cmdName;
    }

    public void setCmdName(String cmdName) {
        m_cmdName = cmdName;
    }

    /**
     * Resolves the key through the resource in the server locale; the resource must not be null.
     */
    public void setCmdName(Resource resource, String cmdKey) {
        setCmdName( resource.getString(cmdKey, OrionCore.getServerLocale()) );
    }

    private int m_priority = PRIORITY_MED;

    public int getPriority() {
        return m_priority;
    }

    public void setPriority(int priority) {
        m_priority =  priority;
    }

    private String m_message;

    public String getMessage() {
        return m_message;
    }

    public void setMessage(String message) {
        m_message = message;
    }

    /**
     * Formats the message key with the arguments in the server locale and stores the resulting
     * text.
     */
    public void setMessage(Resource resource, String messageKey, Object... messageArgs) {
        setMessage(resource.formatString(messageKey, OrionCore.getServerLocale(), messageArgs));
    }
    
    public void setMessage(LocalizedMessage message) {
        setMessage(message.toString(OrionCore.getServerLocale()));
    }

    private boolean m_success = false;

    public boolean getSuccess() {
        return m_success;
    }

    public void setSuccess(boolean isSuccessful) {
        m_success = isSuccessful;
    }

    private Timestamp m_startTime;  

    public Timestamp getStartTime() {
        return m_startTime;
    }

    public void setStartTime(Timestamp startTime) {
        m_startTime = startTime;
    }

    private Timestamp m_endTime;

    public Timestamp getEndTime() {
        return m_endTime;
    }

    public void setEndTime(Timestamp endTime) {
        m_endTime = endTime;
    }
    
    /**
     * Gives both times the same instance, so start and end are equal.
     */
    public void setStartAndEndTime(final Timestamp time) {
        setStartTime(time);
        setEndTime(time);
    }

    private boolean m_canFilter = true;
    
    public boolean getCanFilter() {
        return m_canFilter;
    }

    public void setCanFilter(boolean filter) {
        m_canFilter = filter;
    }


    /**
     * Set only through setUser and has no getter; it appears in the toString output.
     */
    private String m_remoteAddress;

    @Override
    public String toString() {
        // Lists every field one per line, including the private remote address and the user
        // object's own string.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public AuditLogWriterData() {
    }

    /**
     * The resource must not be null; the timestamp is taken once so start and end times match.
     */
    public AuditLogWriterData(String cmdKey, OrionUser user, Resource resource) {
        setStartAndEndTime( now() );
        setUser( user );
        setCmdKey( cmdKey );
        setCmdName( resource, cmdKey );
    }
}
