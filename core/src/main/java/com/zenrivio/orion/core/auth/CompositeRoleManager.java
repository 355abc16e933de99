package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A composite role manager implementation. This is useful since the user can 
 * be associated with multiple sources of roles
 */
public class CompositeRoleManager implements RoleManager {

    /**
     * Managers are asked in the order they were added. The list is not synchronized.
     */
    private List<RoleManager> managers = new ArrayList<RoleManager>();
    
    /**
     * In this method will cleanup all role manager that will be removed
     * from the cache.
     */
    public void cleanup() {
        for (RoleManager rm : managers) {
            rm.cleanup();
        }
    }
    
    /**
     * @return all the roles from all managers
     */
    public List<Role> getRoles() {
        List<Role> roles = new ArrayList<Role>();
        for (RoleManager rm : managers) {
            // Results are concatenated. A role returned by several managers appears once for each
            // of them.
            roles.addAll(rm.getRoles());
        }
        return roles;
    }
    
    /**
     * @param pluginId to filter by
     * @return a list of all roles belonging to the plugin
     */
    public List<Role> getRoles(String pluginId) {
        List<Role> roles = new ArrayList<Role>();
        for (RoleManager rm : managers) {
            roles.addAll(rm.getRoles(pluginId));
        }
        return roles;
    }
    
    /**
     * @return all groups from all managers
     */
    public List<OrionGroup> getGroups() {
        List<OrionGroup> groups = new ArrayList<OrionGroup>();
        for (RoleManager rm : managers) {
            groups.addAll(rm.getGroups());
        }
        return groups;
    }

    /**
     * @param permission to check
     * @param params the context parameters
     * @return whether or not the user is allowed 
     */
    public boolean isAllowed(String permission, Map<String, ?> params) {
        // Grants if any manager grants, and stops at the first one that does. With no managers,
        // everything is denied.
        for ( RoleManager rm : managers) {
            if (rm.isAllowed(permission, params)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param uri
     * @return whether or not the user is allowed
     */
    public boolean isAllowed(OrionURI uri) {
        for (RoleManager rm : managers) {
            // Same any-grants rule as the map-based check above.
            if (rm.isAllowed(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reload all the role information from the underlying role managers
     */
    public void reload() throws Exception {
        // If one reload throws, the managers after it are not reloaded.
        for (RoleManager rm : managers) {
            rm.reload();
        }
    }

    /**
     * Adds a role manager to the list
     */
    public void addRoleManager(RoleManager roleManager) {
        managers.add(roleManager);
    }

}
