package com.zenrivio.orion.core.registration;

/**
 * A named registry holding at most one item per id.
 */
public interface ItemRegistry<Type> extends Registry<Type>
{
	/**
	 * @return the name of the registry.
	 */
	public String getName();

	/**
	 * @param id
	 * @return the service that was unregistered.
	 */
	public Type unregister(String id);

	/**
	 * @param id
	 * @return the service registered with the specified ID (or null if none)
	 */
	public Type get(String id);
}
