/*
 * Layout tag that includes hbox.jsp, passing it the box's id and height. The constructor calls
 * reset, so a new tag starts with both values null.
 */
package com.zenrivio.orion.core.ui.tags.layout;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class HBox extends IncludeUrlTag {

    private final WebAppUrl includeUrl;
    private String id;
    private String height;

    public HBox()
    {
        // The include URL is built once per instance and never changes after construction.
        includeUrl = new WebAppUrl("/core", "/tag/layout/hbox.jsp");
        reset();
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {
        // Both keys are always present, with null for an unset value.
        Map<String, Object> attribs = new HashMap<String, Object>(2);
        attribs.put("id", id);
        attribs.put("height", height);

        return attribs;
    }

    @Override
    protected void reset()
    {
        // Clearing both fields here means no id or height carries over from an earlier
        // configuration.
        id = null;
        height = null;
    }

    @Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return the height
     */
    public String getHeight()
    {
        return height;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

}
