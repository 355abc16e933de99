/*
 * Tag that passes its id, align and skin attributes as a map to the include at /core +
 * /tag/component/footerbar.jsp, with reset setting all three back to null.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class FooterBar extends IncludeUrlTag {

    public static final int HEIGHT = 32;

    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/footerbar.jsp");

    private String id;
    private String align;
    private String skin;

    public FooterBar() {
        // Uses the superclass's no-argument constructor instead of passing a null String as most
        // tags here do, then clears the fields.
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
        this.align = null;
        this.skin = null;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // All three keys are put even when their fields are null.
        Map<String, Object> attrMap = new HashMap<String, Object>(2);
        attrMap.put("id", this.id);
        attrMap.put("align", this.align);
        attrMap.put("skin", this.skin);
        return attrMap;
    }

    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }
}
