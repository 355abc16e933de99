package com.zenrivio.orion.core.registration;

import java.util.Set;

/**
 * Maps string keys to registered items.
 */
public interface Registry<Type>
{
	/**
	 * @param id
	 * @param item
	 */
	public void register(String id, Type item);

	/**
	 * @return the set of keys that items can be registered under.
	 */
	public Set<String> getKeys();
}
