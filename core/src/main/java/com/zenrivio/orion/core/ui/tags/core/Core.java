/*
 * A JSP tag that takes a single type attribute and passes it to core.jsp under the key type.
 * reset, called from the constructor, clears it back to null.
 */
package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class Core extends IncludeUrlTag {
    /**
     * An instance field, not static, so each Core object builds its own WebAppUrl.
     */
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/core.jsp");

    private static final String TYPE = "type";
    
    /**
     * Constructor
     */
    public Core() {
        this.reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        this.type = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        // Put even when null, so the returned map always holds the type key, possibly with a null
        // value.
        attributes.put(TYPE, this.getType());

        return attributes;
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

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    // Attributes
    private String type = null;
}
