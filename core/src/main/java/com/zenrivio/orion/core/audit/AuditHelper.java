/*
 * Holds an audit log writer and a resource bundle as injectable properties, and builds pre-filled
 * audit entries for subclasses to hand to that writer.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.Resource;

public class AuditHelper {

    public AuditLogWriter getAuditLog() {
        return auditLog;
    }

    public void setAuditLog(AuditLogWriter auditLog) {
        this.auditLog = auditLog;
    }
    
    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * The resource must be set first, because the command name is looked up from it by the key;
     * start and end time both get the same current timestamp.
     */
    protected AuditLogWriterData newEntry(OrionUser current, boolean success, String auditLogKey) {
        AuditLogWriterData entry = new AuditLogWriterData();
        entry.setUser(current);
        entry.setSuccess(success);
        entry.setCmdKey(auditLogKey);

        entry.setCmdName(getResource(), auditLogKey);
        entry.setStartAndEndTime(AuditLogWriterData.now());

        return entry;
    }

    private AuditLogWriter auditLog = null;
    private Resource resource = null;
}
