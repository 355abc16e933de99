package com.zenrivio.orion.core.contacts.mapper;

import com.zenrivio.orion.core.contacts.Contact;
import com.zenrivio.orion.core.db.base.DatabaseMapper;

/**
 * Database mapper for {@link Contact}s
 *
 */
public class ContactMapper extends DatabaseMapper<Contact> {

	/**
	 * Public so getConstraints reports the same limits as the column sizes below; changing one
	 * changes both.
	 */
	public static final int MAX_LENGTH_FIRST_NAME = 65;
	public static final int MAX_LENGTH_LAST_NAME = 65;
	public static final int MAX_LENGTH_EMAIL_ADDRESS = 320;
	
	/**
	 * Creates the mapper for a {@link Contact}
	 */
	public ContactMapper()
	{
		// Contacts are stored as JdbcContact rows in OrionContacts.
		super(JdbcContact.class, "OrionContacts", columns);
	}
	
	// Columns with size and primary key on id
	private static final Column[] columns = new Column[] { 	new DatabaseMapper.IntegerColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
															new DatabaseMapper.StringColumn("FirstName", COL_IDENTITY, MAX_LENGTH_FIRST_NAME),
															new DatabaseMapper.StringColumn("LastName", COL_IDENTITY, MAX_LENGTH_LAST_NAME),
															new DatabaseMapper.StringColumn("DefaultEmailAddress", COL_IDENTITY, MAX_LENGTH_EMAIL_ADDRESS), };
}
