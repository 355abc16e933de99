/*
 * Keeps role factories keyed by prefix and resolves a role subject to the factory whose prefix
 * fits it best. Each register or unregister bumps a version counter and notifies every observer.
 * Map, observer and version access is synchronized on the registry, so observer callbacks run
 * while its lock is held. The database handle is stored alongside, outside that lock.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The role registry.
 * 
 */
public class RoleRegistry
{
	public synchronized void register(RoleFactory roleInfo)
	{
		// A duplicate prefix is rejected with IllegalArgumentException, so a second factory cannot
		// silently replace the first.
		if(m_roles.containsKey(roleInfo.getPrefix()))
			throw new IllegalArgumentException("Role prefix already registered:" + roleInfo.getPrefix());

		m_roles.put(roleInfo.getPrefix(), roleInfo);
		m_version++;

		if( m_observers.size() > 0 )
			for( Observer observer : m_observers )
				observer.roleInfoRegistered( roleInfo );
	}
	
	public synchronized void unregister(RoleFactory roleInfo)
	{
		unregister(roleInfo.getPrefix());
	}
	
	public synchronized void unregister(String prefix)
	{
		// Removing a prefix that was never registered still bumps the version and notifies
		// observers.
		m_roles.remove(prefix);
		m_version++;

		if( m_observers.size() > 0 )
			for( Observer observer : m_observers )
				observer.roleInfoUnregistered( prefix );
	}
	
	public synchronized void unregisterAll()
	{
		Set<String> keys = m_roles.keySet();
		// Keys are copied to an array first because unregister removes from the same map;
		// iterating the live key set would throw ConcurrentModificationException.
		String[] prefixes = keys.toArray(new String[] {});
		
		for(String prefix : prefixes)
			unregister(prefix);
	}
	
	public synchronized void enumerateRoleInfo(Operation operation)
		throws Exception
	{
		for(RoleFactory r : m_roles.values())
			operation.processRoleInfo( r );
	}

	
	public synchronized void addObserver( Observer observer )
	{
		m_observers.add( observer );
	}


	public synchronized void removeObserver( Observer observer )
	{
		m_observers.remove( observer );
	}

	
	public synchronized RoleFactory getRoleInfo(OrionURI resource)
	{
		return getRoleInfo(resource.getSubject());
	}
	
	public synchronized RoleFactory getRoleInfo(String subject)
	{
		// An exact match wins first; otherwise the longest registered prefix that starts the
		// subject is chosen. With prefixes "a" and "ab", subject "abc" resolves to "ab". Null is
		// returned when nothing matches, and an empty prefix matches every subject.
		RoleFactory result = m_roles.get(subject);
		
		if(result != null)
			return result;
		
		for(RoleFactory r : m_roles.values())
		{
			if(subject.startsWith(r.getPrefix()) == false)
				continue;
			
			if(result == null || result.getPrefix().length() < r.getPrefix().length())
				result = r;
		}
		
		return result;
	}

	
	public void setDatabase(Database database)
	{
		setIDatabase( database );
	}

	
	public void setIDatabase(IDatabase db)
	{
		m_db = db;
	}
	
	public Database getDatabase()
	{
		// Throws ClassCastException if an IDatabase that is not a Database was set.
		return (Database) m_db;
	}
	
	public IDatabase getIDatabase()
	{
		return m_db;
	}

	
	public synchronized long getVersion()
	{
		return m_version;
	}

	
	private IDatabase m_db = null;
	private long m_version = 0L;
	private Map<String,RoleFactory> m_roles = new HashMap<String,RoleFactory>();
	private List<Observer> m_observers = new ArrayList<Observer>();

	//------------------------------------------------------------------
	public interface Operation
	{
		void processRoleInfo(RoleFactory r)
			throws Exception;
	}

	
	//------------------------------------------------------------------
	public interface Observer
	{
		void roleInfoRegistered( RoleFactory roleInfo );
		void roleInfoUnregistered( String prefix );
	}

}
