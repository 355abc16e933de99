package com.zenrivio.orion.core.registration;

import java.util.Collection;
import java.util.Set;

/**
 * A registry holding several items per key, each key mapping to one collection of the
 * implementation's type.
 */
public interface CollectionRegistry<Type, CollectionType extends Collection<Type>> extends Registry<Type>
{
	/**
	 * Unregisters the whole collection stored under the specified key.
	 *
	 * @param key to unregister.
	 * @return the CollectionType that was stored for this key. If the key was not
	 *         already registered an empty collection will be returned.
	 */
	public CollectionType unregister(String key);

	/**
	 * Remove the specified item - regardless of what its key is.
	 * <p/>
	 * @param item to remove from the registry. <u>If the item already exists then the
	 *             matching instance will be removed</u> (not the instance passed in
	 *             as the arg!)
	 * @return true if the item was registered, false otherwise.
	 */
	public boolean unregisterItem(Type item);

	/**
	 * Looks up the indicated collection associated with the key and removes the
	 * element associated with the particular value.
	 *
	 * @param key
	 * @param item
	 * @return true if the item was removed, false otherwise.
	 */
	public boolean unregister(String key, Type item);

	/**
	 * @param key
	 * @return a copy of the specified collection, or an empty collection of the
	 *         prescribed type if the key does not exist.
	 */
	public CollectionType getItems(String key);

	/**
	 * @return A set of the registered keys.
	 */
	@Override
	public Set<String> getKeys();
}
