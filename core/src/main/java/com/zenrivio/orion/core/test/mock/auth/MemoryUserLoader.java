/*
 * Keeps users in memory in a HashSet and answers the loader's lookups by scanning it linearly.
 * Users must be added with add before lookups, and the loadGroups flags are ignored.
 */
package com.zenrivio.orion.core.test.mock.auth;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserLoaderAdapter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class MemoryUserLoader extends UserLoaderAdapter
{
	/**
	 * Users that are equal by equals and hashCode collapse into one entry, and the iteration order
	 * is not fixed.
	 */
	private Set<OrionUser> users = new HashSet<OrionUser>();
	
	public void add(OrionUser user)
	{
		users.add(user);
	}
	
	/**
	 * If several users share a name, whichever the set yields first wins; no match gives null.
	 */
	@Override
	public OrionUser getByName(String name, boolean loadGroups) throws Exception
	{
		for (OrionUser u : users)
		{
			if (u.getName().equals(name))
				return u;
		}
		
		return null;
	}

	@Override
	public OrionUser getById(int id, boolean loadGroups) throws Exception
	{
		for (OrionUser u : users)
		{
			if (u.getId() == id)
				return u;
		}
		
		return null;
	}

	@Override
	public List<OrionUser> getAll(boolean loadGroups) throws Exception
	{
		// The set is copied into a new list, so callers can change the result without touching the
		// set.
		List<OrionUser> rv = new LinkedList<OrionUser>();
		rv.addAll(users);
		
		return rv;
	}
	
	@Override
	public List<OrionUser> getUsersWithEmailAddresses() throws Exception
	{
		List<OrionUser> rv = new LinkedList<OrionUser>();
		for (OrionUser u : users)
		{
			if (StringUtils.isNotBlank(u.getEmail()))
				rv.add(u);
		}
		return rv;
	}
}
