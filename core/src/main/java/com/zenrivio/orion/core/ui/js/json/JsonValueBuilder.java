package com.zenrivio.orion.core.ui.js.json;

/**
 * A builder handles the exact types it lists and, through JsonBuilder's subtype scan, their
 * subtypes.
 */
public interface JsonValueBuilder {
	
	/**
	 * Returns the types instances of this object are responsible for
	 */
	public Class[] getTypes();
	
	/**
	 * Returns true if this implementor can be used for subtypes as well
	 */
	public boolean isApplicableToSubtypes();
	
	public String toJsonString(Object value, boolean maintainType);
	
}
