package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import java.net.URISyntaxException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Includes its body only if the current user has the required permission, or is a global admin when
 * requireGlobalAdmin is set. Optionally stores the result as a boolean attribute named by var.
 */
public class AuthorizeTag extends javax.servlet.jsp.tagext.TagSupport {
    /** The permission required for the data to be displayed. */
    private String m_permission = "";

    /** If the current user must be a global admin */
    private String requireGlobalAdmin = "";

    /** Name of a boolean attribute to set */
    private String m_var = "";

    /** The attribute scope */
    private Scope m_scope = Scope.PAGE;

    /**
     * Gets the required permission uri.
     * 
     * @return The permission uri.
     */
    public String getPermission() {
        return this.m_permission;
    }

    /**
     * Sets the required permission uri
     * 
     * @param permissionUri The uri we are requesting permission for
     */
    public void setPermission(String permissionUri) {
        // The permission and requireGlobalAdmin attributes are mutually exclusive. Whichever
        // setter runs second throws if the other is already non-empty.
        if (this.getRequireGlobalAdmin().length() > 0) {
            throw new IllegalStateException("cannot specify both permission and isGlobalAdmin attributes");
        }
        // Null is normalized to "", so the length checks elsewhere never see null.
        this.m_permission = (permissionUri == null) ? "" : permissionUri;
    }

    public String getRequireGlobalAdmin() {
        return requireGlobalAdmin;
    }

    public void setRequireGlobalAdmin(String globalAdmin) {
        if (this.getPermission().length() > 0) {
            throw new IllegalStateException("cannot specify both permission and isGlobalAdmin attributes");
        }
        this.requireGlobalAdmin = (globalAdmin == null) ? "" : globalAdmin;
    }

    /**
     * Called when the start tag is encountered
     * 
     * @return SKIP_BODY or EVAL_BODY_INCLUDE
     */
    public int doStartTag() throws JspException {
        try {
            boolean hasPermission = isAuthorized();
            // The result is exported only when var is non-empty. It is stored as a Boolean in the
            // chosen scope whether or not the body is shown.
            if (this.getVar().length() > 0) {
                getScope().setAttribute(this.pageContext, this.getVar(), hasPermission);
            }

            if (!hasPermission) {
                return (SKIP_BODY);
            } else {
                return (EVAL_BODY_INCLUDE);
            }
        } catch (URISyntaxException uriEx) {
            throw new JspException("bad permission URI syntax: " + getPermission(), uriEx);
        }
    }

    /**
     * Return true if the current user has the permission URI assigned.
     * 
     * @return boolean
     * @throws URISyntaxException on bad implied syntax
     */
    private boolean isAuthorized() throws URISyntaxException {
        // When neither attribute is set, the tag imposes no check and always includes its body.
        if (getPermission().length() < 1 && getRequireGlobalAdmin().length() < 1) {
            // no authorization requirement set, therefore the user is authorized.
            return true;
        }
        // get the current user
        OrionUser user = UserUtil.getOrionUser((HttpServletRequest) this.pageContext.getRequest());
        // With no user on the request, the tag is treated as unauthorized.
        if (user == null) {
            return false;
        } else if (getRequireGlobalAdmin().length() > 0) {
            // Any non-empty requireGlobalAdmin value, including "false", requires the user to be
            // an admin.
            return user.isAdmin();
        } else {
            return user.isAllowed(getPermission());
        }
    }

    public String getVar() {
        return m_var;
    }

    public void setVar(String var) {
        if (var == null) {
            var = "";
        }
        m_var = var;
    }

    public Scope getScope() {
        return m_scope;
    }

    public void setScope(String scope) {
        // Names are matched case-insensitively and trimmed. "request" maps to REQUEST, and
        // anything other than page or request throws IllegalArgumentException. A null scope also
        // throws.
        m_scope = Scope.valueOf(scope.trim().toUpperCase(Locale.ENGLISH));
    }

    /**
     * Called when the end tag is encountered.
     * 
     * @return EVAL_PAGE
     */
    public int doEndTag() {
        // Tag handlers may be pooled and reused. Clearing both attributes lets the next use set
        // either one without tripping the mutual-exclusion checks. The var and scope values are
        // not cleared.
        m_permission = "";
        requireGlobalAdmin = "";
        return EVAL_PAGE;
    }

    /**
     * Each constant writes the attribute to its own scope. PAGE writes to the page context, and
     * REQUEST writes to the servlet request.
     */
    public static enum Scope {
        PAGE {
            @Override
            public void setAttribute(PageContext pageContext, String name, Object value) {
                pageContext.setAttribute(name, value);
            }
        },
        REQUEST {
            @Override
            public void setAttribute(PageContext pageContext, String name, Object value) {
                pageContext.getRequest().setAttribute(name, value);
            }
        };

        public abstract void setAttribute(PageContext pageContext, String name, Object value);
    }
}
