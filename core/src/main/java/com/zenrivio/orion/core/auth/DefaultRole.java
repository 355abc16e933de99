package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.Map;

/**
 * A standard role implementation which supports two kinds of permissions:
 * specific, as in <code>perm:LifeTimeOfEvents</code> and wildcards, as in
 * <code>perm:endusermgmt.*</code>. In the wildcard case, the prefix is
 * <code>endusermgmt.</code> and the suffix is <code>""</code>.
 *
 * @note This class isn't thread safe. Always synchronize on this object when using the class.
 */
public class DefaultRole extends RoleBase {

    /**
     * Constructs a default role.
     */
    public DefaultRole() {
        super();
    }

    /**
     * Constructs a default role with the specified URI.
     *
     * @param uri The URI for the role
     * @see DefaultRole#setURI
     */
    public DefaultRole(OrionURI uri) {
        setURI(uri);
    }

    /** {@inheritDoc} */
    public void setURI(OrionURI uri) {
        m_uri = uri;

        String subject = uri.getSubject();

        // Only the first "*" splits the subject, so "endusermgmt.*" gives prefix "endusermgmt."
        // and suffix "". Any later "*" stays a literal character in the suffix.
        int i = subject.indexOf("*");

        if (i == -1) {
            // A subject without "*" is matched exactly, and then the prefix and suffix are never
            // consulted.
            m_role = subject;
            m_prefix = "";
            m_suffix = "";
        } else {
            m_role = "";
            m_prefix = subject.substring(0, i);
            m_suffix = subject.substring(i + 1);
        }
    }

    /** {@inheritDoc} */
    public boolean isAllowed(OrionUser user, String subject, Map<String, ?> params) {
        if (m_role.length() > 0) {
            return subject.equals(m_role);
        }

        // ensure the subject begins with the prefix
        if ((m_prefix.length() > 0) && !subject.startsWith(m_prefix)) {
            return false;
        }

        // Prefix and suffix are checked on their own, so a bare "*" leaves both empty and allows
        // every subject.
        if ((m_suffix.length() > 0) && !subject.endsWith(m_suffix)) {
            return false;
        }

        // finally return true if we haven't failed on anything
        return true;
    }

    private String m_prefix = null;
    private String m_suffix = null;
    private String m_role = null;
}
