/*
 * Unchecked, so registration and introspection failures propagate without throws declarations.
 */
package com.zenrivio.orion.core.ui.js.json;

public class TypeMappingException extends RuntimeException{

	public TypeMappingException(String errorMsg) {
		super(errorMsg);
	}
	
	public TypeMappingException(Throwable t) {
		super(t);
	}

}
