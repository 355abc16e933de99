package com.zenrivio.orion.core.query.action;

import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.RoleConfigUtil;
import com.zenrivio.orion.core.query.QueryRoleEnum;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Action to extract the current role being edited off of the request attribute
 * and return the appropriate JSP back to the mvc container to render.
 */
public class QueryRoleConfigAction implements ContextInjectible {
    /**
     * Determine the current role being edited and return the appropriate name
     * on the request context (e.g. based off the role ID). Only the first role
     * of the list is considered.
     * 
     * @param request
     *            The incoming request
     * @param response
     *            The outgoing response
     * @return The ActionResponse that essentially forwards and sets appropriate
     *         attribute on the request context object.
     */
    public ActionResponse editQueryRoles(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        // get the role being edited
        List userRoles = RoleConfigUtil.getCurrentRoleList(request);
        // Stays "noPermissions" when the list is empty or the first role matches none of the query
        // roles.
        String attributeName = "noPermissions";
        if (userRoles.size() != 0) {
            // Only the first role in the list decides the attribute; later roles are ignored.
            String roleID = ((OrionRole) userRoles.get(0)).getRoleURI().getSubject();
            if (roleID.equals(QueryRoleEnum.USER.getRoleID())) {
                attributeName = "queryUser";
            } else if (roleID.equals(QueryRoleEnum.PUBLISHER.getRoleID())) {
                attributeName = "queryPublisher";
            } else if (roleID.equals(QueryRoleEnum.GUEST.getRoleID())) {
                attributeName = "queryGuest";
            }
        }
        // set the attribute appropriately in request
        request.setAttribute(attributeName, "true");
        return ActionResponse.forward("/core",
                "/roles/config_queries.jsp");
    }

}
