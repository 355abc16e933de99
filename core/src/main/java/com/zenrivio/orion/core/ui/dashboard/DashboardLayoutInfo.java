package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Interface to  Dashboard layouts
 */
public interface DashboardLayoutInfo {

    /**
     * 
     * Default width for dashboard elements if the layout
     * does not declare a size in the getDisplayURI.
     */
    public final static int DEFAULT_ELEMENT_LAYOUT_WIDTH = 240;
    
    /**
     * 
     * Default height for dashboard elements if the layout
     * does not declare a size in the getDisplayURI.
     */
    public final static int DEFAULT_ELEMENT_LAYOUT_HEIGHT = 170;
    
	/**
	 * Returns the id of this layout.
	 * @return the id of this layout.
	 */
	public String getId();

	/**
	 * Returns true if this is the default layout, false otherwise.
	 * @return boolean
	 */
	public boolean isDefault();

	/**
	 * Returns the default text of this layout.
	 * @return the default text of this layout.
	 */
	public String getText();

	/**
	 * Returns the text of this layout in the default locale if there is no text for
	 * the displayLocale.
	 * @param displayLocale the locale used to get the display string for this layout
	 * @return the text of this layout. 
	 */
	public String getDisplayText(Locale displayLocale);

	/**
	 * Returns the context of this layout.
	 * @return the context of this layout.
	 */
	public String getContext();

	/**
	 * Returns the URI used to display this layout.
	 * @return the display URI.
	 */
	public String getDisplayURI();

	/**
	 * Returns the URI used to configure this layout.
	 * @return the configuration URI.
	 */
	public String getConfigURI();
	
	/**
	 * Returns the number of elements in the layout.
	 * @return the number of elements in the layout.
	 */
	public int getCount();
	
	/**
	 * Returns this layout's resource.
	 * @return the resource used to get layout display values.
	 */
	public Resource getResource();
}
