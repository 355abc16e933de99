/*
 * A JSP tag for a content area that accepts a showBackground flag plus any undeclared attributes
 * and passes both to content.jsp. The JSP container calls setDynamicAttribute for each attribute
 * not declared on the tag, filling the map that reset creates. getJspIncludeAttributes then
 * exposes that map under dynAttr and the flag under showBackground.
 */
package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.DynamicAttributes;

public class Content extends IncludeUrlTag implements DynamicAttributes {

    private static final boolean DEFAULT_SHOW_BACKGROUND = true;

    private static final String DYNAMIC_ATTR = "dynAttr";
    
    private static final String SHOW_BACKGROUND = "showBackground";
    
    /**
     * Constructor
     */
    public Content() {
        reset();
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        showBackground = DEFAULT_SHOW_BACKGROUND;
        // A fresh map on each reset keeps dynamic attributes from one use out of the next. It also
        // replaces the null field initializer, which setDynamicAttribute would otherwise write
        // into.
        dynamicAttrs = new HashMap<String, Object>(2);
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        attributes.put(SHOW_BACKGROUND, showBackground);
        attributes.put(DYNAMIC_ATTR, dynamicAttrs);
        return attributes;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getIncludeUrl()
     */
    @Override
    public WebAppUrl getIncludeUrl() {

        // Builds a new WebAppUrl on every call rather than holding one in a field.
        return new WebAppUrl("/core", "/tag/core/content.jsp");
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.DynamicAttributes#setDynamicAttribute(java.lang.String, java.lang.String, java.lang.Object)
     */
    public void setDynamicAttribute(String uri, String localName, Object value) {

        // The namespace uri is ignored, so a later attribute with the same local name replaces the
        // earlier value.
        dynamicAttrs.put(localName, value);
    }

    public boolean isShowBackground() {

        return showBackground;
    }
    
    public void setShowBackground(boolean showBackground) {
        
        this.showBackground = showBackground;
    }
    
    /**
     * Returns the live map, typed as a raw Map, rather than a copy.
     */
    public Map getDyanamicAttrs() {
        
        return dynamicAttrs;
    }
    
    //Attributes
    private boolean showBackground = DEFAULT_SHOW_BACKGROUND;
    
    private Map<String, Object> dynamicAttrs = null;
}
