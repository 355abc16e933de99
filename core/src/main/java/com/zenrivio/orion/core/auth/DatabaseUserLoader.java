/*
 * Loads OrionUser records through OrionUser.DB, using a connection taken from m_db and closed in a
 * finally block, then hands each user to loadRoles. loadRoles gives the user the authentication
 * registry and a CompositeRoleManager built from every authorization strategy's role manager.
 * Roles are reloaded only when the caller's flag is true. init caches the internal system user for
 * getSystemUser, so the database and registries must be set before init runs.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.db.base.IDatabase;

import java.sql.Connection;
import java.util.List;

public class DatabaseUserLoader implements UserLoader {

    /**
     * Held only for getRoleRegistry; role loading here goes through authorizationRegistry instead.
     */
    private RoleRegistry m_roleRegistry;
    private IDatabase m_db;
    private AuthenticationRegistry m_authReg;
    private OrionUser systemUser;
    
    /**
     * Creates an otherwise uninitialized DatabaseUserLoader
     */
    public DatabaseUserLoader() {}
    
    /**
     * Creates a DatabaseUserLoader instance 
     */
    public DatabaseUserLoader(IDatabase db, RoleRegistry roleReg, 
            AuthenticationRegistry authReg) {
        m_roleRegistry = roleReg;
        m_db = db;
        m_authReg = authReg;
    }

    /**
     * @inheritDoc
     */
    public void init() throws Exception {
        systemUser = getInternalSystemUser();
    }
    
    /**
     * @inheritDoc
     */    
    public OrionUser getByName(String username, boolean lookupRoles)
    	throws Exception {
        OrionUser user = null;
        Connection c = m_db.getConnection();

        try {
            user = OrionUser.DB.getByName(c, username);
        } finally {
            m_db.close(c);
        }
        // The connection is already closed when roles load. A name with no match leaves user null,
        // which loadRoles ignores, so null is returned.
        loadRoles(user, lookupRoles);
        return user;
    }
    
    /**
     * @inheritDoc
     */    
    public OrionUser getById(int userId, boolean lookupRoles) 
    throws Exception {
        OrionUser user = null;
        Connection c = m_db.getConnection();

        try {
            user = OrionUser.DB.getByUniqueId(c, userId);
        } finally {
        	m_db.close(c);
        }
        loadRoles(user, lookupRoles);
        return user;
    }
    
    /**
     * @inheritDoc
     */
    public List<OrionUser> getAll(boolean lookupRoles) 
    throws Exception {
        Connection c = m_db.getConnection();
        List<OrionUser> ousers = null;
        try {
            ousers = OrionUser.DB.getAll(c);
        } finally {
        	m_db.close(c);
        }
        // Each user gets its own new CompositeRoleManager, so role state is never shared between
        // users in the list.
        for (OrionUser user : ousers) {
            loadRoles(user, lookupRoles);
        }
        return ousers;
    }
    
    /**
     * @inheritDoc
     */
    public List<OrionUser> getUsersWithEmailAddresses() 
    throws Exception {
        Connection c = m_db.getConnection();
        
        try {
            // Users are returned without loadRoles, so they carry no role manager set by this
            // class.
            return OrionUser.DB.getWhere(c, "LEN( EMAIL ) > 0");
        } finally {
        	m_db.close(c);
        }
    }
    
    /**
     * @inheritDoc
     */
    public OrionUser getInternalSystemUser(boolean refresh)  
    throws Exception {
        Connection c = m_db.getConnection();
        try {
            // 2 is the unique id of the internal system user
            return getById(OrionUser.SYSTEM_USER_ID, refresh);
        } finally {
        	m_db.close(c);
        }
    }

    /**
     * @inheritDoc
     */
    public OrionUser getInternalSystemUser() throws Exception {
        // Passes true, so the system user's roles are always reloaded on this path, including when
        // init calls it.
        return getInternalSystemUser(true);
    }
    
    /**
     * @inheritDoc - Return cached user
     */
    public OrionUser getSystemUser() {
        // Returns whatever init stored; this is null until init has run, and it is not refreshed
        // by later lookups.
        return this.systemUser;
    }
    
    /**
     * @inheritDoc
     */
    public void loadRoles(OrionUser user, boolean refreshCache) throws Exception {
        if (user == null) {
            return;
        }
        
        // this must be done _BEFORE_ applying role information, otherwise
        // there is no way to determine where the role applies to
        user.setAuthRegistry(m_authReg);
        
        // A new composite is built on every call, so calling loadRoles again replaces the user's
        // previous role manager.
        CompositeRoleManager rm = new CompositeRoleManager();
        
        for (AuthorizationStrategy strategy : authorizationRegistry
                .getStrategies()) {
            // Strategies that return null add nothing. getStrategies returns a copy, so strategies
            // registered during this loop are not seen.
            RoleManager roleManager = strategy.getRoleManager(user);
            if (roleManager != null) {
                rm.addRoleManager(roleManager);
            }
        }

        user.setRoleManager(rm);
        
        // Without the flag, the role manager is attached but reloadRoles is not called.
        if( refreshCache ) {
            user.reloadRoles();
        }
    }
    

    /**
     * Sets the role registry. This is used to create roles
     * @param roleReg
     */
    public void setRoleRegistry(RoleRegistry roleReg) {
        m_roleRegistry = roleReg;
    }
    
    /**
     * sets the database implementation
     * @param db a database
     */
    public void setDb(IDatabase db) {
        m_db = db;
    }
    
    /**
     * sets the authentication registry
     * @param authReg an authentication registry
     */
    public void setAuthRegistry(AuthenticationRegistry authReg) {
        m_authReg = authReg;
    }
    
    public void setAuthorizationRegistry(AuthorizationRegistry reg) {
        authorizationRegistry = reg;
    }
    
    public RoleRegistry getRoleRegistry() {
    	return m_roleRegistry;
    }
    
    /**
     * Until setAuthorizationRegistry replaces this empty default, the composite gets no managers,
     * and its isAllowed methods return false for every permission.
     */
    private AuthorizationRegistry authorizationRegistry =
        new AuthorizationRegistry();
}
