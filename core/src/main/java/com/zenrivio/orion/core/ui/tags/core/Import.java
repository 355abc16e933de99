package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes a context and a relative uri to import.jsp. Both keys are always present, with null for
 * any that was not set.
 */
public class Import extends IncludeUrlTag {
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/import.jsp");

    /**
     * Constructor.
     */
    public Import() {
        // Passes null to the parent constructor. What the parent does with that value is decided
        // in IncludeUrlTag.
        super((String) null);
        this.reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        this.context = null;
        this.uri = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(5);
        attributes.put("context", this.context);
        attributes.put("uri", this.uri);

        return attributes;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getIncludeUrl()
     */
    @Override
    public WebAppUrl getIncludeUrl() {

        return this.includeUrl;
    }

    /**
     * Returns the context.
     * 
     * @return String context for import
     */
    public String getContext() {
        return this.context;
    }

    /**
     * Set the context.
     * 
     * @param context - context for import
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Returns the uri.
     * 
     * @return String uri of relative resource
     */
    public String getUri() {
        return this.uri;
    }

    /**
     * Set the uri
     * 
     * @param uri - uri of the relative resource
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    // Attributes
    private String context = null;

    private String uri = null;
}
