/*
 * A JSP tag for a title-bar menu that mirrors MenuButton field for field but points at
 * titlebarmenu.jsp. Setters fill id, text and selectListener during tag evaluation.
 * getJspIncludeAttributes hands all three to the include, and getTagBodyAttributes gives the tag
 * body the id. reset returns all three fields to null and is also called from the constructor.
 */
package com.zenrivio.orion.core.ui.tags.component.menubutton;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class TitleBarMenu extends IncludeUrlTag {

    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/menubutton/titlebarmenu.jsp");
    private String id;
    private String text;
    private String selectListener;

    /**
     * Ctor
     */
    public TitleBarMenu() {
        reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        this.id = null;
        this.text = null;
        this.selectListener = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // id and text are put directly, so their keys are present even when the values are null;
        // selectListener alone goes through putIfValueNotNull.
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        attributes.put("id", id);
        attributes.put("text", text);
        this.putIfValueNotNull("selectListener", selectListener, attributes);
        return attributes;
    }

    @Override
    protected Map<String, Object> getTagBodyAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        // Uses the key menubuttonId, the same key MenuButton uses for its body attributes, so
        // content nested in either tag reads the enclosing id under one name.
        attributes.put("menubuttonId", this.id);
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
     * Get the menubutton id
     * 
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * Set the menubutton id
     * 
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Get the menubutton text
     * 
     * @return
     */
    public String getText() {
        return text;
    }

    /**
     * Set the menubutton text
     * 
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Get the select listener.
     * 
     * @return select listener callback
     */
    public String getSelectListener() {
        return this.selectListener;
    }

    /**
     * Set the select listener.
     * 
     * @param listener
     */
    public void setSelectListener(String listener) {
        this.selectListener = listener;
    }
}
