/*
 * Keeps a map from string keys to collections of items, and each subclass chooses the collection
 * type through newCollection. Each per-key operation locks the interned key string, so work on one
 * key runs one thread at a time while different keys proceed in parallel over the concurrent map.
 * A stored collection always holds at least one item, because register creates it only while
 * adding, and removing the last item drops the key. Reads hand out fresh copies, so callers never
 * touch stored collections.
 */
package com.zenrivio.orion.core.registration;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Superclass for collection-based registries. The newCollection() method must
 * be implemented by extenders.
 */
public abstract class CollectionRegistryBase<I, C extends Collection<I>>
		implements CollectionRegistry<I, C>
{
	@Override
	public void register(String key, I item)
	{
		// A null key or item is ignored silently rather than stored.
		if (keyOrItemIsNull(key, item))
			return;

		synchronized (mutex(key))
		{
			C items = keyToCollection.get(key);
			if (items == null)
			{
				items = newCollection();
				keyToCollection.put(key, items);
			}

			items.add(item);
		}
	}

	protected abstract C newCollection();

	private Object mutex(String key)
	{
		// Interning maps equal key strings to one shared instance, so two threads holding distinct
		// but equal key objects lock the same monitor.
		return key.intern();
	}

	@Override
	public C unregister(String key)
	{
		if (key == null)
			return newCollection();

		synchronized (mutex(key))
		{
			C items = keyToCollection.remove(key);
			if (items == null)
			{
				items = newCollection();
			}
			return items;
		}
	}

	@Override
	public boolean unregisterItem(I item)
	{
		if (item == null)
			return false;

		boolean foundFlag = false;
		// unregister comes before the OR so that it runs for every key. With foundFlag first,
		// short-circuiting would skip the remaining keys once a match was found. An item stored
		// under "a" and "b" is removed from both, and true is returned.
		for (String key : getKeys())
			foundFlag = unregister(key, item) || foundFlag;

		return foundFlag;
	}

	@Override
	public boolean unregister(String key, I item)
	{
		if (keyOrItemIsNull(key, item))
			return false;

		synchronized (mutex(key))
		{
			Collection<I> items = keyToCollection.get(key);
			if (items == null)
				return false;

			// For a list registry, remove drops only the first equal element, so an item
			// registered twice under one key needs two calls.
			boolean found = items.remove(item);
			if (items.size() < 1)
				unregister(key);

			return found;
		}
	}

	@Override
	public C getItems(String key)
	{
		if (key == null)
			return newCollection();

		synchronized (mutex(key))
		{
			Collection<I> existingItems = keyToCollection.get(key);
			if (existingItems == null)
				return newCollection();

			C copy = newCollection();
			copy.addAll(existingItems); // Yes, this is a shallow copy.
			return copy;
		}
	}

	@Override
	public Set<String> getKeys()
	{
		Set<String> keys = keyToCollection.keySet();
		// Returns a snapshot taken without any key lock, so it may miss registrations that happen
		// concurrently.
		return new HashSet<String>(keys);
	}

	private boolean keyOrItemIsNull(String key, I item)
	{
		return key == null || item == null;
	}

	private Map<String, C> keyToCollection =
			new ConcurrentHashMap<String, C>(11, 0.75f, 2);
}
