package com.zenrivio.orion.core.plugin.depend;

/**
 * The Interface Dependency.
 * A dependency is a requirement on providers
 * to create a functional dependent.
 */
public interface Dependency {
	
	/**
	 * Gets the name of the entity providing
	 * the dependency functionality.
	 *
	 * @return the entity's name
	 */
	public String getName();
	
}
