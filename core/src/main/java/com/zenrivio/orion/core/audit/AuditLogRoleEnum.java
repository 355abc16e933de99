/*
 * Defines the two audit log roles, each with its own permission check keyed by a permission ID
 * string.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

public enum AuditLogRoleEnum {

    /** Administrators can view and edit the audit log */
    ADMIN ("core.audit.admin") {
        @Override
        public boolean isAllowed(OrionUser requestor, String permissionId, Map<String, ?> context) {
            // Grants any ID matching a defined AuditLogPermission, so view and edit; unknown IDs
            // are denied.
            for (AuditLogPermission p : AuditLogPermission.values()) {
                if (p.getId().equals(permissionId)) return true;
            }
            return false;
        }
    }, 

    /** Reviewers can view but not edit the audit log */
    REVIEWER ("core.audit.reviewer") {
        @Override
        public boolean isAllowed(OrionUser requestor, String permissionId, Map<String, ?> context) {
            // Uses the permission's equals(String) overload, which compares against its ID; edit
            // and anything else are denied.
            if (AuditLogPermission.VIEW.equals(permissionId)) {
                return true;
            }

            return false;
        }
    };

    private final String m_roleID;

    private AuditLogRoleEnum(String roleID) {
        m_roleID = roleID;
    }

    public abstract boolean isAllowed(OrionUser requestor, String permissionId, Map<String, ?> context);

    public String getRoleID() {
        return m_roleID;
    }
}
