package com.zenrivio.orion.core.registration;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A registry that has multiple registrations per id
 */
public class DefaultSetRegistry<I> extends CollectionRegistryBase<I, Set<I>>
{
	@Override
	protected Set<I> newCollection()
	{
		// Drops duplicates but keeps insertion order.
		return new LinkedHashSet<I>();
	}
}
