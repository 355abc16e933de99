/*
 * Tag that forwards its id, buttons, innerWidth and style attributes as strings to the include at
 * /core + /tag/component/listbuttonarea.jsp. The values are passed through unparsed, so innerWidth
 * and style reach the page exactly as written in the tag. reset nulls all four, and the
 * constructor calls it.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class ListButtonArea extends IncludeUrlTag {

    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/listbuttonarea.jsp");

    private String id;
    private String buttons;
    private String innerWidth;
    private String style;

    public ListButtonArea() {
        // Like FooterBar, relies on the superclass's no-argument constructor instead of passing a
        // null String.
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
        this.buttons = null;
        this.innerWidth = null;
        this.style = null;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // All four keys are always present in the map, holding null for any attribute that was not
        // set.
        Map<String, Object> attrMap = new HashMap<String, Object>(2);
        attrMap.put("id", this.id);
        attrMap.put("buttons", this.buttons);
        attrMap.put("innerWidth", this.innerWidth);
        attrMap.put("style", this.style);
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

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getInnerWidth() {
        return innerWidth;
    }

    public void setInnerWidth(String innerWidth) {
        this.innerWidth = innerWidth;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }




}
