/*
 * Holds the settings of one tab in a tab strip: title key, name, an optional order index and
 * permission, a resource, and three URIs. The context, update and content URI setters pass their
 * values through normalizeURI, so each stored URI begins with "/". getContextUpdateURI joins
 * context and update URI into one path. isAuthorized compares the tab's permission with the user
 * found on the request. Every string field starts as "" and the permission starts as null.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class TabStripTabInfo {
    private static final Logger log = Logger.getLogger(TabStripTabInfo.class);
    /**
     * Empty until set. Unlike the URI fields, it is not normalized.
     */
    private String m_titleKey = "";
    private String m_name = "";
    private String m_updateURI = "";
    private String m_contentURI = "";
    private String m_context = "";
    @Deprecated
    private String m_beforeTabChangeHandler = ""; // TODO: remove class support,
                                                  // deprecated now as it isnt
                                                  // needed anymore
    private int m_index = 0; // optional index can be set to control order
    /**
     * An empty string also allows all access, because isAuthorized treats "" like null.
     */
    private String m_permission = null;// optional permission for tab
                                       // access (null allows all access)

    private Resource resource = null;

    private static final String DEPRECATED_MESSAGE = "The 'beforeTabChangeHandler' property is deprecated since it is not used by MFS.  Extension authors can their usage of this property.";

    public int getIndex() {
        return m_index;
    }

    public void setIndex(final int index) {
        m_index = index;
    }

    public String getTitleKey() {
        return m_titleKey;
    }

    public void setTitleKey(final String titleKey) {
        m_titleKey = titleKey;
    }

    public String getName() {
        return m_name;
    }

    public void setName(final String name) {
        m_name = name;
    }

    public String getContext() {
        return m_context;
    }

    public void setContext(final String context) {
        m_context = normalizeURI(context);
    }

    public String getUpdateURI() {
        return m_updateURI;
    }

    public void setUpdateURI(final String updateURI) {
        m_updateURI = normalizeURI(updateURI);
    }

    public String getContentURI() {
        return m_contentURI;
    }

    public void setContentURI(final String contentURI) {
        m_contentURI = normalizeURI(contentURI);
    }

    @Deprecated
    public String getBeforeTabChangeHandler() {
        // Logs at debug level on every call, so the value shows up in logs only when debug is
        // enabled.
        log.debug(DEPRECATED_MESSAGE + " Value=" + m_beforeTabChangeHandler);
        return m_beforeTabChangeHandler;
    }

    @Deprecated
    public void setBeforeTabChangeHandler(final String handler) {
        log.debug(DEPRECATED_MESSAGE + " Value=" + handler);
        m_beforeTabChangeHandler = handler;
    }

    /**
     * Concatenates the two normalized parts. For example, context "app" and update URI "refresh"
     * are stored as "/app" and "/refresh", giving "/app/refresh". If neither setter was called,
     * both are still "", so the result is "".
     */
    public String getContextUpdateURI() {
        return getContext() + getUpdateURI();
    }

    public String getPermission() {
        return m_permission;
    }

    public void setPermission(final String permission) {
        m_permission = permission;
    }

    private static String normalizeURI(final String uri) {
        // make sure every URI starts with "/" (null becomes "/")
        if (uri == null) {
            return "/";
        } else {
            // Only a missing leading slash is added. "tabs/a" becomes "/tabs/a", "" becomes "/",
            // and "/x" is returned unchanged.
            if (!uri.startsWith("/")) {
                return "/" + uri;
            }
            return uri;
        }
    }

    public boolean isAuthorized(final HttpServletRequest request) {
        // A null or empty permission skips the user lookup and grants access.
        if (getPermission() != null && !"".equals(getPermission())) {
            final OrionUser orionUser = UserUtil.getOrionUser(request);
            // Any exception while checking, including one from a null user inside this try, denies
            // access instead of propagating.
            try {
                return orionUser.isAllowed(getPermission());
            } catch (final Exception e) {
                return false;
            }
        }
        return true;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(final Resource resource) {
        this.resource = resource;
    }
}
