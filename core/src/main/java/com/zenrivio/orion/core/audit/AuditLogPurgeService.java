/*
 * Adapts the inherited purge logic to the audit log table, ageing rows by their end-time column in
 * the audit log's time zone, and authorizes only non-null requestors holding the audit edit
 * permission.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionUser;

public class AuditLogPurgeService extends LogPurgeService {

    public AuditLogPurgeService() {
        // Set at construction, before any purge call reads it.
        setTimeColumnTimeZone(AuditLog.TIMESTAMP_TIME_ZONE);
    }

    @Override
    public String getTableName() {
        return AuditLog.DbInfo.TABLE_NAME;
    }

    @Override
    public String getTimeColumnName() {
        return AuditLog.END_TIME;
    }

    @Override
    public String getIdColumnName() {
        return AuditLog.AUTO_ID;
    }

    @Override
    public Boolean canPurgeByAge() {
        return true;
    }

    @Override
    public Boolean canPurgeByQuery() {
        // Only age-based purging is offered.
        return false;
    }

    @Override
    public Boolean isAuthorized(OrionUser requestor) {
        // A null requestor is refused rather than dereferenced.
        if (null != requestor) {
            return requestor.isAllowedForPermission("perm:core.audit.edit");
        } else {
            return false;
        }
    }
}
