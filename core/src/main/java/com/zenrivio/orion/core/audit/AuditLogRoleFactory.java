/*
 * Builds audit log roles for the role framework: it turns a submitted role choice into role
 * entries, creates role objects from URIs, and gives localized names from its resource, which must
 * be set before naming anything.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.auth.RoleFactory;
import com.zenrivio.orion.core.auth.RoleFactoryBase;
import com.zenrivio.orion.core.auth.ToStringContext;
import com.zenrivio.orion.core.auth.UpdateContext;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AuditLogRoleFactory extends RoleFactoryBase implements RoleFactory {

    private static final String PREFIX = "core.audit";

    public AuditLogRoleFactory() {
        super();
    }
    
    private Resource m_resource = null;

    public Resource getResource() {
        return m_resource;
    }

    public void setResource(Resource _resource) {
        m_resource = _resource;
    }
    
    public List<OrionRole> handleUpdate(Map<String, String> requestObject, UpdateContext context) throws URISyntaxException {
        // The chosen role ID arrives under the auditLogRole request key; since role IDs are
        // distinct, at most one role is returned, and an empty list when nothing matches.
        String action = requestObject.get("auditLogRole");
        
        List<OrionRole> roles = new LinkedList<OrionRole>();
        
        for (AuditLogRoleEnum r : AuditLogRoleEnum.values()) {
            if (r.getRoleID().equals(action)) {
                OrionRole role = new OrionRole();
                role.setPrefix(PREFIX);
                // For example, choosing core.audit.admin gives the role string
                // role:core.audit.admin under prefix core.audit.
                role.setRoleString("role:"+action);
                roles.add(role);
            }
        }
        return roles;
    }

    public Role createRole(OrionURI uri) {
        Role r = new AuditLogRole();
        r.setURI(uri);
        return r;
    
    }

    public String roleToString(OrionURI uri, Locale locale, ToStringContext context) {
        // For example, a subject of core.audit.reviewer is looked up as
        // rolename.core.audit.reviewer.
        String resourceKey = "rolename."+uri.getSubject();
        return getResource().getString(resourceKey, locale);
    }

    public String getDisplayName(Locale locale) {
        return getResource().getString("auditlog.roles.factoryname", locale);
    }
}
