/*
 * Keeps server properties in a per-instance HashMap, so they last only as long as the object. The
 * three methods that touch the map are synchronized, and the URI methods go through them, so all
 * map access is serialized.
 */
package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple in-memory implementation of the OrionServerPropertiesService.
 * 
 */
public class MemoryOrionServerPropertiesService implements OrionServerPropertiesService
{	
	private final Map<String, String> map = new HashMap<String, String>(5);

	@Override
	public OrionURI getURIProperty(String key) throws OrionServerPropertiesServiceException, URISyntaxException
	{
		String stringVal = getProperty(key);
		if (stringVal == null)
		{
			return null;
		}
		
		return new OrionURI(stringVal);
	}
	
	@Override
	public boolean setURIProperty(String key, OrionURI value) throws OrionServerPropertiesServiceException
	{
		return this.setProperty(key, value.toString());
	}

	@Override
	public synchronized String getProperty(String key)
	{
		if (key == null)
		{
			return null;
		}
		
		return map.get(key);
	}

	@Override
	public synchronized boolean setProperty(String key, String value)
	{
		if (key == null)
		{
			throw new IllegalArgumentException("key cannot be null");
		}

		boolean updated = false;
		
		// Returns true only when the key was absent; a key mapped to null counts as present.
		if (!map.containsKey(key))
		{
			updated = true;
		}
		
		map.put(key, value);
		
		return updated;
	}

	@Override
	public synchronized boolean removeProperty(String key)
	{
		if (key == null)
		{
			return false;
		}
		
		boolean updated = false;

		// containsKey decides the result, so a key mapped to null still reports true.
		if (map.containsKey(key))
		{
			updated = true;
		}
		
		map.remove(key);
		
		return updated;
	}
}
