/*
 * Tag that passes its id and changeHandler attributes as a map to the include at /core +
 * /tag/component/datepicker.jsp. reset clears both to null, and the constructor runs it so each
 * new instance starts empty.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class DatePicker extends IncludeUrlTag {

    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/datepicker.jsp");

    private String id;
    private String changeHandler;

    public DatePicker() {
        super((String) null);
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
        this.changeHandler = null;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // Both keys are always put, so an unset attribute reaches the page as a null value rather
        // than as a missing key.
        Map<String, Object> attrMap = new HashMap<String, Object>(2);
        attrMap.put("id", this.id);
        attrMap.put("changeHandler", this.changeHandler);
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

    public String getChangeHandler() {
        return changeHandler;
    }

    public void setChangeHandler(String changeHandler) {
        this.changeHandler = changeHandler;
    }

}
