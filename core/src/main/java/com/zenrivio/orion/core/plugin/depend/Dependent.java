package com.zenrivio.orion.core.plugin.depend;

/**
 * The Interface Dependent.
 * This type of entity has dependencies
 * on providers to fully exist.
 */
public interface Dependent {
	
	/**
	 * Gets the dependent's name.
	 *
	 * @return the dependent's name 
	 */
	public String getName();
	
	/**
	 * Gets the dependencies of this dependent.
	 *
	 * @return the set of dependencies
	 */
	public Dependency[] getDependencies();

}
