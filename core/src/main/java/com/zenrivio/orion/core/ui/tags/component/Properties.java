/*
 * Tag whose only attribute, id, is passed in a one-entry map to the include at /core +
 * /tag/component/properties.jsp. reset sets id back to null, and the constructor calls reset so a
 * new instance starts without one.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class Properties extends IncludeUrlTag {

    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/properties.jsp");

    private String id;

    public Properties() {
        super((String) null);
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attrMap = new HashMap<String, Object>(2);
        attrMap.put("id", this.id);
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

}
