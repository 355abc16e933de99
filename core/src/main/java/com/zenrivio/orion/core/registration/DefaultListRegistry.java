package com.zenrivio.orion.core.registration;

import java.util.LinkedList;
import java.util.List;

/**
 * A registry that has multiple registrations per id
 */
public class DefaultListRegistry<I> extends CollectionRegistryBase<I, List<I>>
{
	@Override
	protected List<I> newCollection()
	{
		// A list keeps duplicates and insertion order.
		return new LinkedList<I>();
	}
}
