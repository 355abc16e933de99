package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.servlet.WebAppUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to render the Criteria Builder dialog.
 */
public class CriteriaBuilder extends IncludeUrlTag {
    /**
     * The include target is fixed for every instance. Only the attributes returned by
     * getJspIncludeAttributes vary.
     */
    private static final WebAppUrl includeUrl =
            new WebAppUrl("/core", "/tag/criteriabuilder/criteriabuilder.jsp");

    private String listContentURI;

    private String displayTypeURI;

    private String context;

    private String emptyText;

    private String id;
    
    /**
     * Initializes fields to their default values.
     */
    public CriteriaBuilder() {
        super();
        // reset is called from the constructor so that a new tag starts with the same defaults
        // that reset restores.
        reset();
    }

    /**
     * Initializes fields to their default values.
     */
    protected void reset() {
        this.context = null;
        this.listContentURI = null;
        this.emptyText = null;
        this.id = null;
        // displayTypeURI is the only field with a non-null default. The JSP therefore always has a
        // display-type endpoint unless the page overrides it.
        this.displayTypeURI = "/core/loadDisplayType.do";
    }

    /**
     * Returns the attributes passed to the included jsp.
     * 
     * @return The attribute map.
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // The map holds five entries, so the initial capacity of 4 only means it will resize once.
        Map<String, Object> attrs = new HashMap<String, Object>(4);
        attrs.put("listContentURI", listContentURI);
        attrs.put("context", context);
        attrs.put("emptyText", emptyText);
        attrs.put("displayTypeURI", displayTypeURI);
        attrs.put("id", id);
        return attrs;
    }

    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }

    /**
     * Gets the listContentURI.
     * 
     * @return The listContentURI.
     */
    public String getListContentURI() {
        return listContentURI;
    }

    /**
     * Sets the listContentURI.
     * 
     * @param listContentURI
     */
    public void setListContentURI(String listContentURI) {
        this.listContentURI = listContentURI;
    }

    /**
     * Gets the context for the URIs.
     * 
     * @return String - The context.
     */
    public String getContext() {
        return context;
    }

    /**
     * Sets the context for the URIs.
     * 
     * @param context
     */
    public void setContext(String context) {
        this.context = context;
    }
    
    /**
     * Returns the uri for the display type of the respective property.
     *
     * @return uri
     */
    public String getDisplayTypeURI() {
        return displayTypeURI;
    }

    /**
     * Sets the uri for the display type of the respective property.
     * 
     * @param displayTypeURI
     */
    public void setDisplayTypeURI(String displayTypeURI) {
        this.displayTypeURI = displayTypeURI;
    }

    /**
     * Sets the unique String ID.
     * 
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets the unique String ID.
     * 
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the text to display when the list has no items.
     * 
     * @return String - The text to be displayed.
     */
    public String getEmptyText() {
        return emptyText;
    }

    /**
     * Sets the text to display when the list has no items.
     * 
     * @param emptyText
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }
}
