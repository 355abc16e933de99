package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.query.QueryChartDataSource;
import com.zenrivio.orion.core.query.QueryDataSource;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.net.URISyntaxException;
import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * OrionUser represents a user object.
 */
public class OrionUser implements Principal, OrionEventListener, Cloneable {

    /**
     * One logger shared by all users.
     */
    private static final Logger m_log = Logger.getLogger(OrionUser.class);

    /**
     * Fixed ids for the built-in users.
     */
    public static final int ADMIN_USER_ID = 1;
    public static final int SYSTEM_USER_ID = 2;
    public static final String TABLE_NAME = "OrionUsers";

    /** key for user specific locale. */
    public static final String ORION_USER_LOCALE = "orion.user.locale";

    /** key for user specific security token. */
    public static final String ORION_USER_SECURITY_TOKEN = "orion.user.security.token";

    /* ---- Database column lengths ---- */

    public static final int LEN_NAME = 100;
    /**
     * Column lengths; the DbInfo columns and the comments on the getters use these constants.
     */
    public static final int LEN_AUTH_URI = 3000;
    public static final int LEN_FULLNAME = 150;
    public static final int LEN_EMAIL = 200;
    public static final int LEN_PHONE = 50;
    public static final int LEN_NOTES = 500;

    @Deprecated
    public static class DbInfo extends DatabaseMapper<OrionUser> {
        public DbInfo() {
            super(
                OrionUser.class,
                TABLE_NAME,
                new Column[] {
                    new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
                    new StringColumn("Name", COL_IDENTITY, LEN_NAME),
                    new StringColumn("AuthURI", "AuthUriString", 0, LEN_AUTH_URI),
                    new BooleanColumn("Admin", 0),
                    new BooleanColumn("Disabled", 0),
                    new BooleanColumn("Visible", 0),
                    new BooleanColumn("Interactive", 0),
                    new BooleanColumn("Removable", 0),
                    new BooleanColumn("Editable", 0),
                    new StringColumn("FullName", 0, LEN_FULLNAME),
                    new StringColumn("Email", 0, LEN_EMAIL),
                    new StringColumn("PhoneNumber", 0, LEN_PHONE),
                    new StringColumn("Notes", 0, LEN_NOTES)
                }
            );
        }

        /**
         * Retrieves the user with the given name.
         */
        public final OrionUser getByName(Connection conn, String name) throws SQLException {
            // Normalized the same way as setName, so the lookup matches stored names.
            name = StringUtil.removeExtraWhitespace(name);
            return getByIdentity(conn, name);
        }
    }

    @Deprecated
    static public final DbInfo DB = new DbInfo();

    public OrionUser() {
    }

    public OrionUser(String name, OrionURI authURI) {
        m_name = name;
        m_authURI = authURI;
    }

    public final boolean validatePassword(String password) {
        // Needs the registry injected before use; without it every password is rejected and an
        // error is logged.
        if (m_authRegistry == null) {
            m_log.error(
                    "Internal error: call to OrionUser.validatePassword() without setting authRegistry.");
            return false;
        }

        // The auth URI's subject selects the strategy. A null m_authURI throws
        // NullPointerException here.
        AuthenticationStrategy strategy = m_authRegistry.get(m_authURI.getSubject());
        if (strategy == null) {
            m_log.error("OrionUser: invalid auth type:" + m_authURI.getSubject());
            return false;
        }
        return strategy.authenticate(m_authURI, password);
    }

    /**
     * Cleans up resources that this user owns.
     */
    public void logout() {
        m_log.debug("Calling OrionUser logout() for " + getName());
        // No role manager means there is nothing to clean up.
        if (m_roleManager != null) {
            m_roleManager.cleanup();
        }
    }

    // Principal Interface

    public String getName() {
        return m_name;
    }

    public boolean equals(Object o) {
        if (o instanceof OrionUser) {
            // Identity is the name alone, with id ignored. A null name throws NullPointerException
            // here and in hashCode.
            return ((OrionUser) o).getName().equals(getName());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return getName().hashCode();
    }

    public String toString() {
        return getName();
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public void setName(String n) {
        if (n != null) {
            // Normalized so equality and lookup by name agree with stored names.
            n = StringUtil.removeExtraWhitespace(n);
        }

        // no null checks here; the name may be null.

        m_name = n;
    }

    public void setAdmin(boolean b) {
        m_admin = b;
    }

    public boolean getAdmin() {
        return m_admin;
    }

    public boolean isAdmin() {
        return m_admin;
    }

    public void setAuthRegistry(AuthenticationRegistry authreg) {
        m_authRegistry = authreg;
    }

    public List<Role> getRoles(String prefix) {
        if (m_roleManager == null) {
            // No role manager yields an empty, modifiable list rather than null.
            return new ArrayList<Role>();
        }
        return m_roleManager.getRoles(prefix);
    }

    public List<Role> getRoles() {
        if (m_roleManager == null) {
            return new ArrayList<Role>();
        }
        return m_roleManager.getRoles();
    }

    public void reloadRoles() throws Exception {
        if (m_roleManager != null) {
            m_roleManager.reload();
        }
    }

    public List<OrionGroup> getGroups() {
        // Unlike getRoles, this has no null check and throws NullPointerException before
        // setRoleManager is called.
        return m_roleManager.getGroups();
    }

    public OrionURI getAuthURI() {
        return m_authURI;
    }

    public void setAuthURI(OrionURI authURI) {
        m_authURI = authURI;
    }

    public String getAuthUriString() {
        if (m_authURI != null) {
            return m_authURI.toString();
        }

        return "";
    }

    /**
     * Used by the AuthURI column mapping; a malformed string throws URISyntaxException.
     */
    public void setAuthUriString(String a) throws URISyntaxException {
        m_authURI = new OrionURI(a);
    }

    public void setAuthURI(String a) throws URISyntaxException {
        m_authURI = new OrionURI(a);
    }

    /**
     * Returns true if the user has the specified permission.
     */
    public boolean isAllowed(OrionURI permission) {
        // Admin short-circuits every check, even without a role manager.
        if (isAdmin()) { // admin - always true
            return true;
        }

        if (m_roleManager == null) { // no role manager - false
            return false;
        }

        return m_roleManager.isAllowed(permission);
    }

    /**
     * Returns true if the user has the specified permission.
     * Allows you to add expressions if the permission specifies them (i.e. "${something}").
     *
     * @param permission The permission to use when checking against the role manager.
     * @param variables Allows you to substitute values in place of permission expressions.
     */
    public boolean isAllowed(String permission, Map<String, ?> variables) {
        if (isAdmin()) { // admin - always true
            return true;
        }

        if (m_roleManager == null) { // no role manager - false
            return false;
        }

        return m_roleManager.isAllowed(permission, variables);
    }

    /**
     * Returns true if the user has the specified permission.
     * Allows you to add expressions if the permission specifies them (i.e. "${something}").
     *
     * @param permission The permission to use when checking against the role manager.
     * @param token The token to use as the roleVariable token.
     * @param value The value that you want to replace the token with.
     */
    public boolean isAllowed(String permission, String token, Object value) {
        // Capacity 1 because exactly one variable is substituted.
        Map<String, Object> variables = new HashMap<String, Object>(1);
        variables.put(token, value);
        return isAllowed(permission, variables);
    }

    /**
     * Returns true if the user has the specified permission.
     * Automatically converts to an OrionURI.
     *
     * This version throws a URISyntaxException if the permission string
     * is an invalid URI.
     */
    public boolean isAllowed(String permission) throws URISyntaxException {
        return isAllowed(new OrionURI(permission));
    }

    /**
     * Like isAllowed(String), but wraps an invalid permission URI in a RuntimeException.
     */
    public boolean isAllowedForPermission(String permission) {
        try {
            return this.isAllowed(permission);
        } catch (URISyntaxException ex) {
            // Wraps the checked exception for callers that cannot declare it; the message includes
            // the bad permission.
            throw new RuntimeException("invalid permission URI syntax : " + permission, ex);
        }
    }

    // Plugin Interface
    private static final String PLUGIN_ID = "core";
    @Override
    public String getPluginID() {
        return PLUGIN_ID;
    }

    // Event Listener Interface
    @Override
    @Deprecated
    public Object eventOccurred(OrionEvent e) {
        if (m_log.isDebugEnabled()) {    // don't build string unless we are going to log
            m_log.debug("OrionEvent received: " + e);
        }
        // Only saved-query events are handled; all others are ignored and null is returned.
        if ("core.query.saved".equals(e.getEventID())) {
            // when a user saves a query, remove all chart data sources based on this
            // query from this user's cache
            int queryId = (Integer) e.getProperty("queryId");

            m_log.debug("OrionQuery " + queryId + " has changed.  Removing QueryChartDataSource from User Attributes");
            List<String> names = new ArrayList<String>();
            // Names are collected first and removed after the loop rather than while iterating the
            // keys.
            synchronized (m_attributes) {
                for (String name : getAttributes().keySet()) {
                    // The test is on QueryDataSource but the cast is to QueryChartDataSource, so
                    // any other QueryDataSource implementation throws ClassCastException. Entries
                    // with a null query, or one matching queryId, are removed.
                    if (getAttribute(name) instanceof QueryDataSource) {
                        QueryChartDataSource chartCache = (QueryChartDataSource)getAttribute(name);
                        if (chartCache.getQuery() != null && chartCache.getQuery().getId() != queryId) {
                            continue;
                        }
                        names.add(name);
                    }
                }
                for(String s : names) {
                    removeAttribute(s);
                }
            }
        }

        return null;
    }

    // ---------------------------------------------------------------------
    // package protected
    // ---------------------------------------------------------------------

    /**
     * Installs the user's active role manager, which is used for authorization.
     */
    void setRoleManager(RoleManager roleManager) {
        // The role manager is needed by isAllowed, getRoles and getGroups.
        m_roleManager = roleManager;
    }

    // ---------------------------------------------------------------------
    // private
    // ---------------------------------------------------------------------

    // persistent fields
    private int m_id = -1;
    private String m_name = "";
    private boolean m_admin = false;
    private boolean m_disabled = false;
    private boolean m_visible = true;
    private boolean m_interactive = true;
    private boolean m_removable = true;
    private boolean m_editable = true;
    private OrionURI m_authURI = null;
    private String m_notes = "";
    private String m_fullName = "";
    private String m_email = "";
    private String m_phoneNumber = "";

    // non-persistent fields
    private String m_singleSignOnId = null;
    private AuthenticationRegistry m_authRegistry = null;
    private RoleManager m_roleManager = null;
    /**
     * A concurrent map, so attribute reads and writes do not need the lock.
     */
    private Map<String, Object> m_attributes = new ConcurrentHashMap<String, Object>();
    private String m_securityToken = null;
    private String m_remoteAddress = null;

    public String getNotes() {
        return m_notes;
    }

    public void setNotes(String m) {
        m_notes = m;
    }

    /*
     * @returns a String index (max size LEN_FULLNAME = 150) of the user's full name
     */

    public String getFullName() {
        return m_fullName;
    }

    /**
     * @return the full name, or the login name when the full name is blank
     */
    public String getDisplayName() {
        return StringUtils.isBlank(m_fullName) ? m_name : m_fullName;
    }

    public void setFullName(String m) {
        m_fullName = m;
    }

    /* @returns a String index (max size LEN_EMAIL = 200) of the user's email address
     */

    public String getEmail() {
        return m_email;
    }

    public void setEmail(String e) {
        m_email = e;
    }

    /*
     * @returns a String index (max size LEN_PHONE = 50) of the user's phone number
     */
    public String getPhoneNumber() {
        return m_phoneNumber;
    }

    public void setPhoneNumber(String p) {
        m_phoneNumber = p;
    }

    public void setDisabled(boolean b) {
        m_disabled = b;
    }

    public boolean getDisabled() {
        return isDisabled();
    }

    public boolean isDisabled() {
        return m_disabled;
    }
    
    public boolean getVisible() {
        return isVisible();
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean b) {
        m_visible = b;
    }

    public boolean getInteractive() {
        return isInteractive();
    }

    public boolean isInteractive() {
        return m_interactive;
    }

    public void setInteractive(boolean b) {
        m_interactive = b;
    }

    public boolean getRemovable() {
        return isRemovable();
    }

    public boolean isRemovable() {
        return m_removable;
    }

    public void setRemovable(boolean b) {
        m_removable = b;
    }

    public boolean getEditable() {
        return isEditable();
    }

    public boolean isEditable() {
        return m_editable;
    }

    public void setEditable(boolean b) {
        m_editable = b;
    }

    /**
     * set the fields of the current object to the same value as those of obj passed in
     * @param obj
     */
    public void set(OrionUser obj) {
        if (null == obj) {
            return;
        }

        setId(obj.getId());
        setAdmin(obj.getAdmin());
        // Copies references: the auth URI object becomes shared. Roles, registry, attributes and
        // session fields are not copied.
        setAuthURI(obj.getAuthURI());
        setName(obj.getName());
        setFullName(obj.getFullName());
        setEmail(obj.getEmail());
        setNotes(obj.getNotes());
        setPhoneNumber(obj.getPhoneNumber());
        setDisabled(obj.getDisabled());
        setVisible(obj.isVisible());
        setInteractive(obj.isInteractive());
        setRemovable(obj.isRemovable());
        setEditable(obj.isEditable());
    }

    /**
     * Get the Locale associated with this user or the server locale
     * (as defined by OrionCore).
     *
     * @return User-specific Locale
     */
    public Locale getLocale() {
        // A ClassCastException occurs if something other than a Locale is stored under this key.
        final Locale locale = (Locale) getAttribute(ORION_USER_LOCALE);

        return (locale == null) ? OrionCore.getServerLocale() : locale;
    }

    /**
     * Get the Map of key-value attributes for this User.
     *
     * @return Descriptive attribute-value pairs
     */
    public Map<String, Object> getAttributes() {
        // The live map is returned; changes to it change the user's attributes.
        return m_attributes;
    }

    /**
     * Get the attribute referenced by key.
     *
     * @param key Attribute
     * @return value (null, if attribute not found)
     */
    public Object getAttribute(final String key) {
        if (key == null) {
            return null;
        }

        return m_attributes.get(key);
    }

    /**
     * Set the key-value attribute.
     *
     * @param key Attribute
     * @param value value
     * @return old value (null, if attribute not found before)
     */
    public Object setAttribute(final String key, final Object value) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }

        // A null value removes the entry because the concurrent map rejects null values. In that
        // case the old value is not returned.
        if (value == null) {
            removeAttribute(key);
        } else {
            return m_attributes.put(key, value);
        }

        return null;
    }

    /**
     * Removes the attribute referenced by key.
     *
     * @param key Attribute
     * @return value (null, if attribute not found)
     */
    public Object removeAttribute(final String key) {
        if (key == null) {
            return null;
        }

        return m_attributes.remove(key);
    }

    /**
     * Removes all set attributes of this object.
     */
    public void clearAttributes() {
        m_attributes.clear();
    }

    /**
     * Set the id (reference number) of the user which logged in via
     * SingleSignOn.
     *
     * @param singleSignOnId Id of the user which has been logged in via SingleSignOn
     */
    public void setSingleSignOnId(String singleSignOnId) {
        m_singleSignOnId = singleSignOnId;
    }

    /**
     * Get the id of the user which has been authenticated via SingleSignOn
     *
     * @return Id of the user which has been authenticated via SingleSignOn
     */
    public String getSingleSignOnId() {
        return m_singleSignOnId;
    }

    public void setSecurityToken(String securityToken) {
        m_securityToken = securityToken;
    }

    public String getSecurityToken() {
        return m_securityToken;
    }

    /**
     * Saves the current remote address of this user.
     *
     * @param address the address to set
     */
    public void setRemoteAddress(final String address) {
        m_remoteAddress = address;
    }

    /**
     * Returns the remote address of this user.
     *
     * @return the remote address of this user
     */
    public String getRemoteAddress() {
        return m_remoteAddress;
    }

    /**
     * Gets a shallow copy of this OrionUser with its own attribute map
     * holding the same entries.
     *
     * @return a shallow copy of this OrionUser with a copied attribute map
     * @see java.lang.Object#clone()
     * @see com.zenrivio.orion.core.auth.OrionUser#getAttributes()
     */
    @Override
    public OrionUser clone() {
        OrionUser newUser;
        try {
            newUser = (OrionUser) super.clone();
            // Each copy gets its own map holding the same values, so attribute changes do not leak
            // between copies. Everything else stays shared.
            newUser.m_attributes = new ConcurrentHashMap<String, Object>();
            newUser.m_attributes.putAll(m_attributes);
        } catch (CloneNotSupportedException e) {
            // we implement Cloneable so this cannot happen
            throw new RuntimeException(e);
        }
        return newUser;
    }
}
