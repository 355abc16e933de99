/*
 * Role object for the audit log that delegates each permission check to the AuditLogRoleEnum
 * constant picked by its URI subject.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.RoleBase;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.Collections;
import java.util.Map;

public class AuditLogRole extends RoleBase {
    
    @Override
    public boolean isAllowed(OrionUser requestor, String permissionId, Map<String, ?> context) {
        if (m_role == null) return false;
        // A null context is replaced by an empty map before delegation.
        return m_role.isAllowed(requestor, permissionId, context == null ? Collections.EMPTY_MAP : context);
    }
    
    @Override
    public void setURI(OrionURI uri) {
        m_uri = uri;
        for (AuditLogRoleEnum r : AuditLogRoleEnum.values()) {
            if (r.getRoleID().equals(uri.getSubject())) {  
                m_role = r;
                return;
            }
        }
        // A subject matching no role ID leaves no role, so isAllowed then denies every permission.
        m_role = null;
    }
    
    private AuditLogRoleEnum m_role;
}
