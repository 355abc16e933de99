/*
 * Renders a Class as its fully qualified name in single quotes, so String.class becomes
 * 'java.lang.String'.
 */
package com.zenrivio.orion.core.ui.js.json;

public class ClassValueBuilder implements JsonValueBuilder {

	public Class[] getTypes() {
		return new Class[]{Class.class};
	}

	public String toJsonString(Object value, boolean maintain) {
		Class clazz = (Class)value;
		return "'" + clazz.getName() + "'";
	}

	public boolean isApplicableToSubtypes() {
		return false;
	}

}
