package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.util.OrionURI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Default implementation for the RoleManager interface.
 *
 */
public class DefaultRoleManager implements RoleManager {

    /**
     * Caches the user's roles by prefix and reloads them whenever the role registry's version
     * changes.
     */
    private static final Logger m_log = Logger.getLogger(DefaultRoleManager.class);

    private static final String PERM_SCHEME = "perm";

    /**
     * Default constructor.
     */
    public DefaultRoleManager() {
        super();
    }

    /**
     * Construct a new role manager object.
     *
     * @param user User whose roles we're managing.
     * @param roleRegistry reference to the role info map.
     * @param db database dependency.
     */
    public DefaultRoleManager(
        OrionUser user,
        RoleRegistry roleRegistry,
        IDatabase db)
    {
        setUser(user);
        setRoleRegistry(roleRegistry);
        setDatabase(db);
    }

    /**
     * Construct a new role manager without a user.
     * <b>NOTE</b>: The user must be set before <code>isAllowed()</code>
     * is invoked, or a null pointer exception will occur.
     *
     * @param roleRegistry reference to the role info map.
     * @param db database dependency.
     */
    public DefaultRoleManager(
        RoleRegistry roleRegistry,
        Database db)
    {
        setRoleRegistry(roleRegistry);
        setDatabase(db);
    }

    /** {@inheritDoc} */
    public synchronized boolean isAllowed(String subject, Map<String,?> params) {
        // Admins are allowed before any registry lookup or role load. m_user must be set, or this
        // throws NullPointerException.
        if (m_user.getAdmin()) {
            return true;
        }

        RoleFactory ri = null;

        if (m_roleRegistry != null) {
            ri = m_roleRegistry.getRoleInfo(subject);
        }

        // A subject with no registry entry, or no registry at all, is denied.
        if (ri == null) {
            return false;
        }

        // The cache is refreshed before it is read, so a registry change is seen on the next
        // check.
        refreshRoles();

        List tmp = m_roleMap.get(ri.getPrefix());

        if (tmp == null) {
            return false;
        }

        Iterator i = tmp.iterator();

        while (i.hasNext()) {
            Role role = (Role)i.next();

            // One role that allows the subject is enough to grant it.
            if (role.isAllowed(m_user, subject, params)) {
                return true;
            }
        }

        return false;
    }

    /** {@inheritDoc} */
    public synchronized boolean isAllowed(OrionURI uri) {
        // A null URI falls through as an empty subject with null parameters.
        String subject = "";
        Map<String,?> params = null;

        if (uri != null) {
            String scheme = uri.getScheme();
            // we only know how to deal with the
            // OrionURI scheme for permissions

            if (!PERM_SCHEME.equals(scheme)) {
                throw new IllegalArgumentException(
                    "the scheme " + scheme + " is not supported for isAllowed(). " +
                    "Only the " + PERM_SCHEME + " scheme is supported. URI=" +
                    uri.toString()
                );
            }

            subject = uri.getSubject();
            params = uri.getParams();
        }

        return isAllowed(subject, params);
    }

    /** {@inheritDoc} */
    public synchronized List<Role> getRoles() {
        refreshRoles();

        // A new list is built on each call, so callers can change it without touching the cache.
        List<Role> result = new ArrayList<Role>();

        Iterator i = m_roleMap.values().iterator();

        while (i.hasNext()) {
            List tmp = (List)i.next();
            result.addAll(tmp);
        }

        return result;
    }

    /** {@inheritDoc} */
    public synchronized List<Role> getRoles(String prefix) {
        refreshRoles();

        List tmp = m_roleMap.get(prefix);

        // Returns null, not an empty list, when no roles were loaded for this prefix.
        if (tmp == null) {
            return null;
        }

        List<Role> result = new ArrayList<Role>();
        result.addAll(tmp);
        return result;
    }

    /** {@inheritDoc} */
    public List<OrionGroup> getGroups() {
        List<OrionGroup> result = new ArrayList<OrionGroup>();

        Connection conn = null;

        try {
            conn = m_database.getConnection();
            // On SQLException, the warning is logged and an empty list is returned.
            result = OrionGroup.DB.getGroupsByUser(conn, m_user.getId());
        } catch (SQLException ex) {
            // ignore
            m_log.warn(ex.getMessage(), ex);
        } finally {
            m_database.close(conn);
        }

        return result;
    }

    /** {@inheritDoc} */
    public synchronized void cleanup() {
        // After cleanup, the registry is null, so non-admin checks are denied and nothing reloads.
        m_roleMap.clear();
        setDatabase(null);
        setRoleRegistry(null);
    }

    /** {@inheritDoc} */
    public synchronized void reload() throws Exception {
        // The map is cleared first. If loading throws, it stays empty and m_version is unchanged,
        // so the next refresh tries again.
        m_roleMap.clear();

        if (m_roleRegistry != null) {
            // Locks are taken in the order this manager, then the registry, the same order
            // refreshRoles uses.
            synchronized (m_roleRegistry) {
                List<OrionRole> tmpList = new ArrayList<OrionRole>();

                try {
                    tmpList = loadRoles();
                } catch (Exception ex) { 
                    m_log.warn("Unable to load roles for user: " + 
                            m_user.getName(), ex); 
                    throw ex;
                }

                Iterator i = tmpList.iterator();

                while (i.hasNext()) {
                    OrionRole ordata = (OrionRole)i.next();
                    // determine which uri prefix, and get
                    // the role from the proper class
                    RoleFactory ri = m_roleRegistry.getRoleInfo(ordata.getPrefix());
                    if (ri != null) {
                        // we may need to use a role factory to do
                        // this kind of stuff at some point.
                        Role role = ri.createRole(ordata.getRoleURI());
                        // The prefix list is created even when createRole returns null, so
                        // getRoles(prefix) then gives an empty list rather than null.
                        List tmp = m_roleMap.get(ordata.getPrefix());

                        if (tmp == null) {
                            tmp = new ArrayList();
                            m_roleMap.put(ordata.getPrefix(), tmp);
                        }

                        // A stored role that no longer matches a configured one gives no role.
                        if (role != null) {
                            tmp.add(role);
                        }
                    } else {
                        if (m_log.isDebugEnabled()) {
                            m_log.debug("warning: ignoring unknown role uri:" + ordata.getRoleString());
                        }
                    }
                }

                // The version is recorded only after a full load, so a later registry change
                // triggers another reload.
                m_version = m_roleRegistry.getVersion();
            }
        }
    }

    /**
     * Loads the roles granted to this user from the database.
     *
     * @return List a list of OrionRole objects.
     * @throws Exception On error.
     */
    protected List<OrionRole> loadRoles() throws Exception {
        // With no database, the user has no roles.
        if (m_database == null) {
            return new ArrayList<OrionRole>();
        }

        Connection conn = null;

        try {
            conn = m_database.getConnection();
            return OrionRole.DB.getByUser(conn, m_user.getId());
        } finally {
            m_database.close(conn);
        }
    }

    /**
     * Checks to see if the link to the roleregistry is current.
     */
    private void refreshRoles() {
        if (m_roleRegistry != null) {
            synchronized (m_roleRegistry) {
                // m_version starts at 0, so a registry still at version 0 triggers no load here.
                if (m_roleRegistry.getVersion() != m_version) {
                    try {
                        reload();
                    } catch (Exception ex) {
                        // Reload failures are only logged. Checks go on against the cleared map
                        // and are denied unless the user is an admin.
                        m_log.error(
                            "Error while reloading role for user:" +
                            m_user.getName(), ex);
                    }
                }
            }
        }
    }

    /**
     * The database object.
     */
    protected IDatabase m_database = null;

    /**
     * The role info map.
     */
    private RoleRegistry m_roleRegistry = null;

    /**
     * The user whose roles we're managing.
     */
    protected OrionUser m_user = null;

    /**
     * The version of the registry we're using.
     * We should keep track of this so if anything changes
     * synchronously, our info gets loaded again.
     */
    private long m_version = 0;

    /**
     * A map of prefixes to roles.
     */
    private Map<String, List<Role>> m_roleMap = new ConcurrentHashMap<String, List<Role>>();

    /**
     * Set the role info map.
     *
     * @param roleRegistry the role info map to set.
     */
    public synchronized void setRoleRegistry(RoleRegistry roleRegistry) {
        m_roleRegistry = roleRegistry;
    }

    /**
     * Specifies the IDatabase which this RoleManager loads roles from.
     *
     * @param db the database to set.
     */
    public void setDatabase(IDatabase db) {
        m_database = db;
    }

    /**
     * Set the current user for this role manager.
     *
     * @param user the Autheniticated user.
     */
    public void setUser(OrionUser user) {
        m_user = user;
    }
}
