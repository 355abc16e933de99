package com.zenrivio.orion.core.ui.tags.component.menubutton;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class MenuButton extends IncludeUrlTag {

    /**
     * Every instance of this tag renders through the same JSP, so the URL is shared as a single
     * static instance.
     */
    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/menubutton/menubutton.jsp");
    private String id;
    private String text;
    private String selectListener;

    /**
     * Ctor
     */
    public MenuButton() {
        // Starts from the same cleared state that reset() restores, so a tag instance begins each
        // use with no attributes left over.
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
        text = null;
        selectListener = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        // The id and text keys are always present, with null values when the attributes were not
        // set.
        attributes.put("id", id);
        attributes.put("text", text);
        // The listener key is left out entirely when no listener was set, so the JSP can test
        // whether the key is present instead of testing for null.
        this.putIfValueNotNull("selectListener", selectListener, attributes);
        return attributes;
    }

    /**
     * The body gets the button id under a different key, so item tags nested inside can tell which
     * button they belong to.
     */
    @Override
    protected Map<String, Object> getTagBodyAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        attributes.put("menubuttonId", id);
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
