/*
 * Web action that reads the current role list and tells the audit role config page which audit
 * role, if any, is selected.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.RoleConfigUtil;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets the audit log role selection of the current role list as request
 * attributes and forwards to the audit role config page.
 */
public class AuditLogRoleConfigAction implements ContextInjectible {
    
    @SuppressWarnings("unchecked")
    public ActionResponse execute(HttpServletRequest req, HttpServletResponse resp) throws Exception, IOException {
        List<OrionRole> roleList = RoleConfigUtil.getCurrentRoleList(req);
        String noPermissions = "";
        String auditLogReviewer = "";
        String auditLogAdmin = "";
        
        // Only the first role in the list is examined; an empty list or a role that is neither
        // reviewer nor admin leaves both flags empty.
        if(roleList.size() != 0) {
            String roleId = roleList.get(0).getRoleURI().getSubject();
            if(roleId.equals(AuditLogRoleEnum.REVIEWER.getRoleID()))
                auditLogReviewer = "true";
            else if(roleId.equals(AuditLogRoleEnum.ADMIN.getRoleID()))
                auditLogAdmin = "true";
        }
        
        // Each flag attribute is either the string "true" or empty, never null; noPermissions is
        // "true" exactly when no audit role matched.
        if(auditLogReviewer.equals("") && auditLogAdmin.equals(""))
            noPermissions = "true";
        
        req.setAttribute("noPermissions", noPermissions);
        req.setAttribute("auditLogReviewer",auditLogReviewer);
        req.setAttribute("auditLogAdmin",auditLogAdmin);         

        return ActionResponse.forward("/core", "/roles/config_audit.jsp");  
    }
}
