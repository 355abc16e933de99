package com.zenrivio.orion.core.ui.settings;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Describes one entry in a settings list: its id, a resource key for its localized name, the URIs
 * used to display, edit and save it, and an optional permission. All fields start null until the
 * setters are called.
 */
public abstract class Setting implements Authorizable {
    /** The string id for this setting */
    private String m_id = null;

    /** The key in the properties file to get the name from */
    private String m_nameKey = null;

    /** The context that the URIs should be requested */
    private String m_context = null;

    /** The URI used to display this setting's value */
    private String m_displayURI = null;

    /** the URI used to edit this setting's value */
    private String m_editURI = null;

    /** The action to perform when the form is saved */
    private String m_saveURI = null;

    /** The permission required to edit this setting */
    private String m_permission = null;

    /** The resource for internationalization */
    private Resource m_resource = null;

    /**
     * Returns the id for this setting in the settings list container.
     * 
     * @return the string id for
     */
    public String getId() {
        return (this.m_id);
    }

    /**
     * Sets the id for this setting in the settings list container.
     * 
     * @param id
     */
    public void setId(String id) {
        m_id = id;
    }

    /**
     * Returns the localized name of this setting.
     * 
     * @return the name of the setting.
     */
    public String getName(Locale locale) {
        // Both the resource and the name key must be set before this is called, because the
        // resource is dereferenced directly.
        return (this.getResource().getString(this.getNameKey(), locale));
    }

    public String getNameKey() {
        return (m_nameKey);
    }

    public void setNameKey(String nameKey) {
        this.m_nameKey = nameKey;
    }

    /**
     * Returns the resource for internationalization.
     * 
     * @return the resource
     */
    public Resource getResource() {
        return this.m_resource;
    }

    /**
     * Sets the resource for internationalization
     * 
     * @param resource
     */
    public void setResource(Resource resource) {
        this.m_resource = resource;
    }

    /**
     * Gets the context that the URIs should be made relative to.
     * 
     * @return String
     */
    public String getContext() {
        return (m_context);
    }

    /**
     * Sets the context that the URIs should be made relative to.
     * 
     * @param context
     */
    public void setContext(String context) {
        m_context = context;
    }

    public String getDisplayURI() {
        return (m_displayURI);
    }

    public void setDisplayURI(String displayURI) {
        m_displayURI = displayURI;
    }

    public String getEditURI() {
        return (m_editURI);
    }

    public void setEditURI(String editURI) {
        m_editURI = editURI;
    }

    public String getSaveURI() {
        return (m_saveURI);
    }

    public void setSaveURI(String saveURI) {
        m_saveURI = saveURI;
    }

    public String getPermission() {
        return m_permission;
    }

    public void setPermission(String permission) {
        m_permission = permission;
    }

    /**
     * The Authorizable permission URI is the same value as the configured permission, which may be
     * null.
     */
    @Override
    public String getPermissionUri() {
        return getPermission();
    }
}
