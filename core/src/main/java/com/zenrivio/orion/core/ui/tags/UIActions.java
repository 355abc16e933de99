/*
 * Tag that passes its attributes, as a map, to the include at /core + /orionUIActions.do through
 * its IncludeUrlTag superclass. The setters fill the fields, and getJspIncludeAttributes reads
 * them when the include is built. reset restores the defaults, and the constructor also calls it,
 * so a new instance starts in that same state.
 */
package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.servlet.WebAppUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Includes the Orion UI actions for a registered type.
 */
public class UIActions extends IncludeUrlTag {
   
    /**
     * Shared by every instance, since the include URL never depends on the tag's attributes.
     */
    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/orionUIActions.do");

    private String id;
    private String registeredTypeUID;
    private String source;
    private String inputTypes;
    private boolean showGroups = false;

    
    public UIActions() {
        super((String) null);
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
        this.registeredTypeUID = null;
        this.source = null;
        // inputTypes is the only field with a non-null default, so an include made without an
        // inputTypes attribute still passes this value.
        this.inputTypes = "N10?*";
        this.showGroups = false;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // Every key is put even when its field is null, so the included page always receives all
        // seven names.
        Map<String, Object> attrMap = new HashMap<String, Object>(2);
        attrMap.put("id", this.id);
        attrMap.put("registeredTypeUID", this.registeredTypeUID);
        attrMap.put("source", this.source);
        // id and source are also exposed under their action-prefixed keys
        attrMap.put("actionTagId", this.id);
        attrMap.put("actionSource", this.source);
        attrMap.put("inputTypes", this.inputTypes);
        attrMap.put("showGroups", this.showGroups);
        return attrMap;
    }
    
    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * Stores the argument as id, which then feeds both the id and actionTagId keys.
     */
    public void setId(String menuId) {
        this.id = menuId;
    }

    public String getRegisteredTypeUID() {
        return registeredTypeUID;
    }

    public void setRegisteredTypeUID(String registeredTypeUID) {
        this.registeredTypeUID = registeredTypeUID;
    }
    
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
    
    public String getInputTypes() {
        return inputTypes;
    }

    public void setInputTypes(String inputTypes) {
        this.inputTypes = inputTypes;
    }
    
    public boolean isShowGroups() {
        return showGroups;
    }

    public void setShowGroups(boolean showGroups) {
        this.showGroups = showGroups;
    }

}
