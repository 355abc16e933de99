/*
 * A JSP tag for one entry of a menu button. Its id and optional value are set as tag attributes
 * and returned as a map from the IncludeUrlTag hook, alongside the fixed menubuttonitem.jsp
 * location.
 */
package com.zenrivio.orion.core.ui.tags.component.menubutton;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class MenuButtonItem extends IncludeUrlTag {

    /**
     * Static and final, so every instance returns the same WebAppUrl object from getIncludeUrl.
     */
    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/menubutton/menubuttonitem.jsp");
    private String id;
    private String value;

    /**
     * Ctor
     */
    public MenuButtonItem() {
        // Clears both fields, so a new instance starts with id and value null.
        reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        id = null;
        value = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getIncludeUrl()
     */
    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String,Object> attributes = new HashMap<String,Object>(2);
        attributes.put("id", id);
        // The id is always put, even when null, whereas value goes through putIfValueNotNull
        // instead of a direct put.
        this.putIfValueNotNull("value", value, attributes);
        return attributes;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

}
