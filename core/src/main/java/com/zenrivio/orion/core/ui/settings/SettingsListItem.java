package com.zenrivio.orion.core.ui.settings;

import com.zenrivio.orion.core.ui.list.DefaultListItem;

/**
 * A Setting List item. Contains data to represent a particular settings item in a list
 * 
 * 
 */
public class SettingsListItem extends DefaultListItem {

    /** Context of URIs */
    private String context = "";

    /** URI for editing this list item */
    private String editUri = "";

    /** URI for viewing this list item as HTML */
    private String displayUri = "";

    /**
     * Gets the context.
     * 
     * @return The context for the URI's to be relative to.
     */
    public String getContext() {
        // Fields default to the empty string, but SettingsAction passes through setting values
        // that may be null.
        return context;
    }

    /**
     * Sets the context.
     * 
     * @param context The context to set.
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Gets the Web Application URI that can reproduce this list item as HTML.
     * 
     * @return Returns the displayURI.
     */
    public String getDisplayUri() {
        return this.displayUri;
    }

    /**
     * Sets the displayUri
     * 
     * @param displayUri The displayUri to set.
     */
    public void setDisplayUri(String displayUri) {
        this.displayUri = displayUri;
    }

    /**
     * Gets the editUri
     * 
     * @return String - the editUri
     */
    public String getEditUri() {
        return this.editUri;
    }

    /**
     * Sets the editUri
     * 
     * @param editUri The editUri to set.
     */
    public void setEditUri(String editUri) {
        this.editUri = editUri;
    }
}
