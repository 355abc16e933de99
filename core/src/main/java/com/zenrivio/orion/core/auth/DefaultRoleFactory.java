package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A role factory that creates roles for the prefix registered in the
 * prefix property, by instantiating the configured role class.
 */
public class DefaultRoleFactory extends RoleFactoryBase {

    /**
     * Construct a new instance of the DefaultRoleFactory.
     *
     */
    public DefaultRoleFactory() {
        super();
    }

    /**
     * Construct a new instance of the DefaultRoleFactory, using the provided
     * uri prefix and role class.
     */
    public DefaultRoleFactory(String prefix, Class roleClass) {
        super(prefix);
        setRoleClass(roleClass);
    }

    public List<OrionRole> handleUpdate(Map<String, String> dataMap, UpdateContext context) throws URISyntaxException {
        return null;
    }

    public Role createRole(OrionURI uri) {
        // The no-arg constructor leaves the class unset, so this is checked on every call rather
        // than at construction.
        if (m_roleClass == null) {
            throw new IllegalStateException("roleClass not set for DefaultRoleInfo!");
        }

        try {
            // This needs an accessible no-arg constructor. Any failure is logged and returned as
            // null, so callers must handle a null role.
            Role role = (Role)m_roleClass.newInstance();
            role.setURI(uri);
            return role;
        } catch (Exception e) {
            Logger.getLogger(getClass()).warn("Error when creating role object", e);
            return null;
        }
    }

    public String roleToString(OrionURI uri, Locale locale, ToStringContext context) {
        // by default, just return uri.toString()
        // but derived classes should override this.
        return uri.toString();
    }

    /**
     * {@inheritDoc}
     * @return the prefix
     * @see #getPrefix
     */
    public String getDisplayName(Locale locale) {
        // The raw prefix is returned and the locale is ignored.
        return getPrefix();
    }

    /**
     * Set the role class instantiated by createRole. The class
     * must at least implement the Role interface. Some classes
     * may extend from DefaultRole for simple validation of role
     * schemes.
     *
     * @param c the role class to set
     */
    public void setRoleClass(Class c) {
        // Null is accepted and clears the class, so createRole throws until a class is set again.
        // Rejecting other types here keeps the cast in createRole from failing.
        if ((c != null) && !Role.class.isAssignableFrom(c)) {
            throw new IllegalArgumentException("roleClass does not implement the Role interface: " + c.getName());
        }

        m_roleClass = c;
    }

    private Class m_roleClass = null;
}
