package com.zenrivio.orion.core.contacts.mapper;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.contacts.AddressBook;
import com.zenrivio.orion.core.contacts.Contact;
import com.zenrivio.orion.core.contacts.ContactConstraints;
import com.zenrivio.orion.core.contacts.DuplicateContactException;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.template.dao.MapperDao;
import com.zenrivio.orion.core.template.db.exception.ExecuteTransactionException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address book database implementation
 *
 */
public class MapperAddressBook implements AddressBook {

	/**
	 * Default constructor
	 */
	public MapperAddressBook()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#getConstraints(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public ContactConstraints getConstraints(final OrionUser user)
	{
		// A new object on each call; changes made by a caller do not affect later calls.
		ContactConstraints constraints = new ContactConstraints();
		constraints.setMaxLengthFirstName(ContactMapper.MAX_LENGTH_FIRST_NAME);
		constraints.setMaxLengthLastName(ContactMapper.MAX_LENGTH_LAST_NAME);
		constraints.setMaxLengthEmailAddress(ContactMapper.MAX_LENGTH_EMAIL_ADDRESS);
		return constraints;
	}

	/**
	 * Sets the database used by the DAO
	 * @param db The database
	 */
	public void setDatabase(final IDatabase db) {
		m_dao.setDatabase(db);
	}

	/**
	 * Get all contacts
	 * @return A list of contacts, possibly empty
	 */
	public List<Contact> getAll(final OrionUser user)
	{
		// The user argument is ignored here and in every other method: all users see the same
		// contacts.
		return m_dao.getAll();
	}
	
	/**
	 * Remove all contacts
	 * @return Number of contacts removed
	 */
	public long removeAll(final OrionUser user)
	{
		return m_dao.deleteAll();
	}
	
	/**
	 * Gets a page of results
	 * @param start First row to fetch
	 * @param count Maximum number of rows to fetch
	 * @param orderBy Field to order results by
	 * @param ascending True to sort in ascending order, false to sort descending
	 * @return A list of results, possibly empty
	 */
	public List<Contact> getPage(final OrionUser user, int start, int count, String orderBy, boolean ascending)
	{
		final DatabaseMapper.SortOrder sortOrder = ascending ? DatabaseMapper.SortOrder.ASC : DatabaseMapper.SortOrder.DESC;
		return m_dao.getAll(start, count, orderBy, sortOrder);		
	}

	/**
	 * Gets an contact by its unique identifier.
	 * @param id Unique identifier of contact to find
	 * @return Contact by id or null
	 */
	public Contact getByUniqueId(final OrionUser user, final String id)
	{
		return m_dao.getByUniqueId(id);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#add(com.zenrivio.orion.core.auth.OrionUser, java.lang.String, java.lang.String, java.lang.String)
	 */
	public JdbcContact add(final OrionUser user, final String firstName, final String lastName, final String defaultEmailAddress) throws DuplicateContactException {
		final JdbcContact result = new JdbcContact();
		result.setFirstName(firstName);
		result.setLastName(lastName);
		result.setDefaultEmailAddress(defaultEmailAddress);
		{
			// A null result means an equivalent contact already exists; nothing is added and
			// DuplicateContactException is thrown. On success the locally built instance is
			// returned.
			final String added = m_dao.addIfEquivalentDoesNotExist(result);
			if (null == added)
				throw new DuplicateContactException(result.getFirstName(), result.getLastName());
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#update(com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.contacts.Contact)
	 */
	public void update(final OrionUser user, final Contact contact) throws DuplicateContactException {
		// False means an equivalent contact exists, reported as DuplicateContactException.
		final boolean updated = m_dao.updateIfEquivalentDoesNotExist(contact);
		if (!updated)
			throw new DuplicateContactException(contact.getFirstName(), contact.getLastName());
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#exists(com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.contacts.Contact)
	 */
	public boolean exists(final OrionUser user, final Contact contact)
	{
		return (m_dao.getByIdentityInstance(contact) != null) ? true : false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#getCount(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public long getCount(final OrionUser user)
	{
		return m_dao.countRows();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#removeByUniqueId(com.zenrivio.orion.core.auth.OrionUser, java.lang.String)
	 */
	public boolean removeByUniqueId(final OrionUser user, final String id)
	{
		return m_dao.deleteByUniqueId(id);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#removeByUniqueIds(com.zenrivio.orion.core.auth.OrionUser, java.lang.String[])
	 */
	public int removeByUniqueIds(final OrionUser user, final String...ids)
	{
		final int[] contactIds= new int[ids.length];
		// Each id is parsed as a decimal int; a non-numeric id throws NumberFormatException before
		// anything is deleted. An empty array passes an empty array on.
		for (int i=0; i<ids.length; i++) {
			contactIds[i] = Integer.parseInt(ids[i]);
		}
		return m_dao.deleteByUniqueIds(contactIds);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#resolveAddress(com.zenrivio.orion.core.auth.OrionUser, java.lang.String)
	 */
	public List<Contact> resolveAddress(final OrionUser user, final String address)
	{
		List<Contact> result = new ArrayList<Contact>();
		Connection connection = null;
		try
		{
			// query for a match
			connection = m_dao.getDatabase().getConnection();
			// The address is escaped before being placed in the quoted SQL literal.
			List<Contact> matches = m_dao.getMapper().getWhere(connection, "[DefaultEmailAddress]='" + DatabaseMapper.escapeSqlString(address) + "'");

			// keep only exact matches
			for (Contact entry : matches) {
				// Keeps only entries equal to the address character for character, so any looser
				// database match is dropped.
				if(entry.getDefaultEmailAddress().equals(address)) {
					result.add(entry);
				}
			}
		}
		catch(SQLException sqle)
		{
			throw new ExecuteTransactionException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Runs on success and failure alike; SQLException is rethrown unchecked as
			// ExecuteTransactionException.
			m_dao.getDatabase().close(connection);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.contacts.AddressBook#resolveAddresses(com.zenrivio.orion.core.auth.OrionUser, java.lang.String[])
	 */
	public Map<String, List<Contact>> resolveAddresses(final OrionUser user, final String...addresses)
	{
		StringBuilder sb = new StringBuilder();
		// False until the first item is written, then each later item gets a comma prefix. For
		// example, a@x and b@y give 'a@x', 'b@y'.
		boolean afterFirst = false;
		for(String address : addresses)
		{
			if (afterFirst) 
				sb.append(", ");
			else
				afterFirst = true;
			sb.append("'");
			// A null address becomes an empty literal ''.
			if (address != null)
				sb.append(DatabaseMapper.escapeSqlString(address));
			sb.append("'");
		}
		Connection connection = null;
		try
		{
			// query for a match
			connection = m_dao.getDatabase().getConnection();
			List<Contact> matches = m_dao.getMapper().getWhere(connection, "[DefaultEmailAddress] IN (" + sb.toString() + ")");
			
			// create entries for return
			Map<String, List<Contact>> mapAddresses = new HashMap<String, List<Contact>>();
			// Every input address gets a key, with an empty list when nothing matches. Duplicate
			// addresses share one key, and a null address maps to an empty list.
			for (String address : addresses) {
				List<Contact> resultAddresses = new ArrayList<Contact>();
				for (Contact entry : matches) {
					if(entry.getDefaultEmailAddress().equals(address)) {
						resultAddresses.add(entry);
					}
				}
				mapAddresses.put(address, resultAddresses);
			}
			return mapAddresses;
		}
		catch(SQLException sqle)
		{
			throw new ExecuteTransactionException(sqle.getMessage(), sqle);
		}
		finally
		{
			m_dao.getDatabase().close(connection);
		}
	}

	/**
	 * Gets the database mapper
	 * @return The database mapper
	 */
	public DatabaseMapper getMapper()
	{
		return m_dao.getMapper();
	}
	
	// DAO responsible for converting objects to database records and back
	private final MapperDao<Contact> m_dao = new MapperDao<Contact>(
			new ContactMapper());

}
