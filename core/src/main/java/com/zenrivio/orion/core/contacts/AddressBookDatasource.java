/*
 * Adapts an AddressBook to a paged, sortable list for a UI table, always on behalf of the user
 * given to setUser. The sort column and order, page start and page size are held in fields. get()
 * turns them into a single getPage call, and getLength asks the address book for the total count.
 * The displayed columns are fixed to last name, first name and default email address, and only
 * these can be sorted on.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.Sortable;
import com.zenrivio.orion.core.ui.DefaultDisplayAdapter;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A DataSource instance that represents an addressBookDataSource
 * 
 */
public class AddressBookDatasource implements ListDataSource<Contact>, Sortable, Paginated, UserAware {

	/**
	 * The last name
	 */
	public static final String LAST_NAME = "lastName";

	/**
	 * First name
	 */
	public static final String FIRST_NAME = "firstName";

	/**
	 * Default email address
	 */
	public static final String DEFAULT_EMAIL_ADDRESS = "defaultEmailAddress";

	/**
	 * The columns that we display.
	 */
	private static final List<String> DISPLAYED_COLUMNS = Arrays.asList(LAST_NAME, FIRST_NAME, DEFAULT_EMAIL_ADDRESS);

	/**
	 * The address book backing this data source.
	 */
	private AddressBook addressBook;

	/**
	 * @return the addressBook
	 */
	public AddressBook getAddressBook() {
		return addressBook;
	}

	/**
	 * @param addressBook
	 *            the addressBook to set
	 */
	public void setAddressBook(AddressBook addressBook) {
		this.addressBook = addressBook;
	}

	@Override
	public Contact get(String uid) {
		return this.getAddressBook().getByUniqueId(getUser(), uid);
	}

	/*
	 * ------------------------------------------------ Contact specific stuff.
	 * ------------------------------------------------
	 */

	@Override
	public String getUID(Contact data) {
		if (data != null) {
			return data.getUid();
		}
		return null;
	}

	@Override
	public String[] getDisplayedColumns() {
		// Returns a new array on each call, so callers may change it freely.
		return DISPLAYED_COLUMNS.toArray(new String[0]);
	}

	/**
	 * The column choice is fixed, so requested columns are ignored.
	 */
	@Override
	public void setDisplayedColumns(String[] columns) {
		// Not implemented.
	}

	@Override
	public int getLength() {
		// This is the total number of contacts for the current user, not the page size; the long
		// count is cast to int.
		return (int) this.getAddressBook().getCount(getUser());
	}

	@Override
	public List<Contact> get() {
		// The zero-based startIndex is passed as startIndex + 1; for example, startIndex 0 with 15
		// rows per page gives getPage a rowstart of 1 and 15 rows. The ascending flag is true only
		// when the order equals ORDER_ASC.
		return this.getAddressBook().getPage(getUser(), getStartIndex() + 1, getNumRowsPerPage(), getSortColumn(), getSortOrder() == ORDER_ASC);
	}

	@Override
	public DisplayAdapter getDisplayAdapter(DataSource.DisplayAdapterType type) {
		// Each call builds a new adapter whose property names follow getDisplayedColumns.
		return new DefaultDisplayAdapter("contact", OrionCore.getResource()) {

			@Override
			public String[] getPropertyNames() {
				return AddressBookDatasource.this.getDisplayedColumns();
			}
		};
	}

	@Override
	public String getRegisteredTypeName() {
		return "contacts";
	}

	private Locale locale = Locale.getDefault();

	@Override
	public void setLocale(Locale locale) {
		// A null locale falls back to the JVM default locale.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		this.locale = locale;
	}

	public Locale getLocale() {
		return this.locale;
	}

	/*
	 * --------------------------------- Cloneable stuff.
	 * ---------------------------------
	 */

	@Override
	public AddressBookDatasource clone() {
		try {
			// Object.clone copies fields shallowly, so a clone shares the same address book and
			// user objects.
			return (AddressBookDatasource) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException("cloning should be supported", ex);
		}
	}

	/*
	 * ---------------------------------- Sortable stuff.
	 * ----------------------------------
	 */

	private String sortColumn = LAST_NAME;
	private int sortOrder = ORDER_ASC;

	@Override
	public String getSortColumn() {
		return this.sortColumn;
	}

	@Override
	public int getSortOrder() {
		return this.sortOrder;
	}

	/**
	 * A column outside the displayed set, null included, falls back to LAST_NAME; for example,
	 * "phone" sorts by last name.
	 */
	@Override
	public void setSortColumn(String column, int order) {
		// Currently, we don't support sorting on columns that we do not
		// display.
		if (DISPLAYED_COLUMNS.contains(column)) {
			this.sortColumn = column;
		} else {
			this.sortColumn = LAST_NAME;
		}
		// Any order value other than ORDER_DESC becomes ascending.
		this.sortOrder = (order == ORDER_DESC) ? ORDER_DESC : ORDER_ASC;
	}

	@Override
	public String[] getAvailableColumns() {
		return new String[] { LAST_NAME, FIRST_NAME, DEFAULT_EMAIL_ADDRESS };
	}

	@Override
	public String[] getSortableColumns() {
		return getAvailableColumns();
	}

	private OrionUser user = null;

	@Override
	public OrionUser getUser() {
		return this.user;
	}

	@Override
	public void setUser(OrionUser user) {
		this.user = user;
	}

	private int startIndex = 0;
	/**
	 * Defaults to 15 rows per page until setNumRowsPerPage changes it.
	 */
	private int numRowsPerPage = 15;

	@Override
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public int getStartIndex() {
		return this.startIndex;
	}

	@Override
	public int getNumRowsPerPage() {
		return this.numRowsPerPage;
	}

	@Override
	public void setNumRowsPerPage(int numRowsPerPage) {
		this.numRowsPerPage = numRowsPerPage;
	}

}
