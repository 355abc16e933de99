package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.bean.Identifiable;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Base class for navigation items like links and menus.
 */
public abstract class Navigation implements Authorizable, Identifiable {

	/**
	 * The logger is named after the runtime subclass, so log output is grouped per concrete
	 * navigation type.
	 */
	Logger getLog() {
        return Logger.getLogger(this.getClass());
    }

	/////////////////////////////////////////////////////////
	// Properties
	/////////////////////

	/**
	 * Id assigned used by {@link Identifiable}
	 */
	private String m_id = null;
	
	/**
	 * Id assigned used by {@link Identifiable}
	 */
    public String getId() {
    	return m_id;
    }
    public void setId(String id) {
    	m_id = id;
    }

    /////////////////////////////////////////////////////////
	// Display Order
	/////////////////////
	
    /**
     * Order in which to display in relation to other elements.
     * The element with the lowest order is displayed first while
     * the element with the highest order if displayed last.
     */
    private double m_order = 0.0;

    /**
     * Order in which to display in relation to other elements.
     * The element with the lowest order is displayed first while
     * the element with the highest order if displayed last.
     */
    public double getOrder() { return m_order; }

    /**
     * Order in which to display in relation to other elements.
     * The element with the lowest order is displayed first while
     * the element with the highest order if displayed last.
     */
    public void setOrder(double order) { this.m_order = order; }

    /////////////////////////////////////////////////////////
	// Name Display
	/////////////////////
	
    /**
     * Text displayed to the user when this is a link or menu item.
     * When the resource property is non-null, this property is
     * the lookup key for the message resource.
     */
    private String m_text = null;
	
    /**
     * Text displayed to the user when this is a link or menu item.
     * When the resource property is non-null, this property is
     * the lookup key for the message resource.
     */
    public String getText() { return m_text; }

    /**
     * Text displayed to the user when this is a link or menu item.
     * When the resource property is non-null, this property is
     * the lookup key for the message resource.
     */
    public void setText(String text) { this.m_text = text; }

	/**
	 * Resource used to lookup localized names.
	 */
	private Resource m_resource = null;

	/**
	 * Resource used to lookup localized names.
	 */
	public Resource getResource() { return m_resource; }

	/**
	 * Resource used to lookup localized names.
	 */
	public void setResource(Resource resource) { this.m_resource = resource; }

	/**
     * Obtain the display name of this item with the given user locale.
     * Will first look for a resource and use the display name as the resource key.
     * If no resource bundle is found, the display name will be returned.
     * @param userLocale user ui locale.
     * @return Friendly name to display to the user.
     */
    public String getDisplayText(Locale userLocale) {
    	// With a resource, the text is the lookup key; without one, the text is shown as is.
    	Resource r = getResource();
    	if(r != null) {
    		return r.getString(getText(), userLocale);
    	} else {
    		return getText();
    	}    	
    }

    /////////////////////////////////////////////////////////
	// Authorization
	/////////////////////
	
    /**
     * The permission which is checked when authorizing.
     */
	private String m_permission = null;

	/**
     * The permission which is checked when authorizing.
     */
    public String getPermission() { return m_permission; }
	/**
     * The permission which is checked when authorizing.
     */
    public void setPermission(String permission) { this.m_permission = permission; }

    //////////////////////////////////////////////////////
    // WebAppUrl
    //////////////////////
	
    private WebAppUrl m_webAppUrl = new WebAppUrl();
    
    public WebAppUrl getWebAppUrl() { return m_webAppUrl; }
    public void setWebAppUrl(WebAppUrl webAppUrl) { this.m_webAppUrl = webAppUrl; }
    
    /**
     * The url may have been set to null through setWebAppUrl; in that case a new one is made with
     * only the context filled in.
     */
    public void setContext(String context) {
    	if(getWebAppUrl() == null) {
    		setWebAppUrl(new WebAppUrl(context, null));
    	} else {
    		getWebAppUrl().setContext(context);
    	}
    }

    /**
     * As with setContext, a null url is replaced with a new WebAppUrl holding only this url.
     */
    public void setURL(String url) {
    	if(getWebAppUrl() == null) {
    		this.setWebAppUrl(new WebAppUrl(null, url));
    	} else {
    		this.getWebAppUrl().setUrl(url);
    	}
    }
}
