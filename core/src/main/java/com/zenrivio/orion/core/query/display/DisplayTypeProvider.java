package com.zenrivio.orion.core.query.display;

/**
 * An object that provides display types
 */
public interface DisplayTypeProvider {

	/**
	 * Gets the display type specified by the arguments or null if it cannot be found 
	 * @param qualifiedProperty
	 * @param operator
	 */
	public DisplayType getDisplayType(String qualifiedProperty, String operator);
}
