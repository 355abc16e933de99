/*
 * Maps each id to exactly one item and refuses a second registration for an id until the first is
 * unregistered. The check and the insert run under a lock on the interned id, so two threads
 * registering the same id cannot both succeed. Reads go straight to the concurrent map without
 * locking.
 */
package com.zenrivio.orion.core.registration;

import com.zenrivio.orion.core.util.ValidateUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class DefaultItemRegistry<Type> implements ItemRegistry<Type>
{
	/**
	 * @param name The name of the registry.
	 */
	public DefaultItemRegistry(String name)
	{
		// A blank name fails here, so getName never returns a blank value.
		ValidateUtil.throwIfBlank(name, "registry name");
		this.name = name;
	}

	private Logger getLog()
	{
		return Logger.getLogger(getClass());
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void register(String id, Type service)
	{
		// Both id and service must be non-null, because this message calls service.getClass() and
		// mutex interns the id.
		getLog().debug("Registering a " + service.getClass() + " with the registry " + getName());
		synchronized (mutex(id))
		{
			Object old = idToInstance.get(id);
			if (old != null)
			{
				throw new IllegalArgumentException(
						id + " has already been registered with the registry " + getName());
			}
			idToInstance.put(id, service);
		}
	}

	@Override
	public Type unregister(String id)
	{
		synchronized (mutex(id))
		{
			return idToInstance.remove(id);
		}
	}

	@Override
	public Set<String> getKeys()
	{
		// Returns the map's live key view, not a copy, so it reflects later registrations and
		// removals.
		return idToInstance.keySet();
	}

	@Override
	public Type get(String id)
	{
		return idToInstance.get(id);
	}

	private static Object mutex(String id)
	{
		return id.intern();
	}

	private ConcurrentHashMap<String, Type> idToInstance =
			new ConcurrentHashMap<String, Type>(11);

	private final String name;
}
