/*
 * Wraps another AddressBook, adding permission checks and audit logging to the operations that
 * change contacts, while reads pass straight to the delegate. add, update, removeByUniqueId,
 * removeByUniqueIds and removeAll each create an audit entry with a start time, require the EDIT
 * permission, and then call the delegate. Each then writes one entry recording success, a known
 * failure or an unknown error, and rethrows any exception. A refused authorization writes its own
 * high-priority entry and throws AuthorizationException before the delegate is reached. The
 * delegate, authorization service, audit writer and resource must all be set through the setters
 * before use.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Map;

public class AddressBookAuthorizationDecorator implements AddressBook {

	/**
	 * Only DuplicateContactException and runtime exceptions are caught. A duplicate is logged as a
	 * normal-priority failure and anything unexpected as a high-priority error; both are rethrown
	 * unchanged.
	 */
	@Override
	public Contact add(OrionUser user, String firstName, String lastName, String emailAddress) throws DuplicateContactException {

		// set up the audit log
		AuditLogWriterData auditLogData = newEntry("core.addContact", "addContact", user);

		// authorization check
		authorizeEdit(user, auditLogData, "user is not authorized to add contacts");

		// no need to re-check the various errors if the add succeeds.
		try {
			Contact c = getAddressBook().add(user, firstName, lastName, emailAddress);
			// First and last name become the message arguments.
			writeSuccessEntry(auditLogData, "addContact.success", firstName, lastName);
			return c;
		} catch (DuplicateContactException ex) {
			writeEntry(auditLogData, "addContact.failure.duplicate", firstName, lastName);
			throw ex;
		} catch (RuntimeException ex) {
			writeErrorEntry(auditLogData, "addContact.failure.unknownError", firstName, lastName);
			throw ex;
		}
	}

	/**
	 * Follows the same pattern as add, taking the names for the log from the passed contact.
	 */
	@Override
	public void update(OrionUser user, Contact contact) throws DuplicateContactException {
		// set up the audit log
		AuditLogWriterData auditLogData = newEntry("core.updateContact", "updateContact", user);

		// authorization check
		authorizeEdit(user, auditLogData, "user is not authorized to update contacts");

		// no need to re-check the various errors if the update succeeds.
		try {
			getAddressBook().update(user, contact);
			writeSuccessEntry(auditLogData, "updateContact.success", contact.getFirstName(), contact.getLastName());
		} catch (DuplicateContactException ex) {
			writeEntry(auditLogData, "updateContact.failure.duplicate", contact.getFirstName(), contact.getLastName());
			throw ex;
		} catch (RuntimeException ex) {
			writeErrorEntry(auditLogData, "updateContact.failure.unknownError", contact.getFirstName(), contact.getLastName());
			throw ex;
		}
	}

	@Override
	public boolean removeByUniqueId(OrionUser user, String uniqueId) {
		// set up the audit log
		AuditLogWriterData auditLogData = newEntry("core.removeContact", "removeContact", user);

		// authorization check
		authorizeEdit(user, auditLogData, "user is not authorized to remove contacts");

		try {
			// wrap in a try/catch so we can log success, failure, or will error
			boolean success = getAddressBook().removeByUniqueId(user, uniqueId);
			// A false result from the delegate is logged as a no-such-contact failure rather than
			// as success, and is still returned.
			if (success) {
				writeSuccessEntry(auditLogData, "removeContact.success");
			} else {
				writeEntry(auditLogData, "removeContact.failure.noSuchContact");
			}
			return success;
		} catch (RuntimeException ex) {
			writeErrorEntry(auditLogData, "removeContact.failure.unknownError");
			throw ex;
		}
	}

	@Override
	public int removeByUniqueIds(OrionUser user, String... uniqueIds) {
		// set up the audit log
		AuditLogWriterData auditLogData = newEntry("core.removeContacts", "removeContacts", user);

		// authorization check
		authorizeEdit(user, auditLogData, "user is not authorized to remove contacts");

		try {
			// wrap in a try/catch so we can log success, failure, or will error
			int count = getAddressBook().removeByUniqueIds(user, uniqueIds);
			// The removed count is the message argument, and a count of zero is still logged as
			// success.
			writeSuccessEntry(auditLogData, "removeContacts.success", count);
			return count;
		} catch (RuntimeException ex) {
			writeErrorEntry(auditLogData, "removeContacts.failure.unknownError");
			throw ex;
		}
	}

	/**
	 * Uses the same command key and messages as removeByUniqueIds, so the audit log does not tell
	 * the two apart.
	 */
	@Override
	public long removeAll(OrionUser user) {
		// set up the audit log
		AuditLogWriterData auditLogData = newEntry("core.removeContacts", "removeContacts", user);

		// authorization check
		authorizeEdit(user, auditLogData, "user is not authorized to remove contacts");

		try {
			// wrap in a try/catch so we can log success, failure, or will error
			long count = getAddressBook().removeAll(user);
			writeSuccessEntry(auditLogData, "removeContacts.success", count);
			return count;
		} catch (RuntimeException ex) {
			writeErrorEntry(auditLogData, "removeContacts.failure.unknownError");
			throw ex;
		}
	}

	/*
	 * Authorization Check
	 */
	private void authorizeEdit(OrionUser user, AuditLogWriterData auditLogData, String failureMessage) {
		// Every edit operation shares the single EDIT permission.
		authorize(user, AddressBookPermission.EDIT, auditLogData, failureMessage);
	}

	/**
	 * On refusal the entry is closed with the authorizationFailed message at high priority before
	 * the exception is thrown, so the delegate is never called.
	 */
	private void authorize(OrionUser user, AddressBookPermission perm, AuditLogWriterData auditLogData, String failureMessage) {

		// authorization check
		if (!getAuthService().isAuthorized(user, perm.getId(), null)) {
			writeErrorEntry(auditLogData, "authorizationFailed");
			throw new AuthorizationException(user, failureMessage);
		}
	}

	/*
	 * Audit Logging methods.
	 */

	private void writeSuccessEntry(AuditLogWriterData entry, String defaultMessage, Object... args) {
		// Only this path marks an entry successful; the failure paths never call setSuccess.
		entry.setSuccess(true);
		writeEntry(entry, defaultMessage, args);
	}

	private void writeEntry(AuditLogWriterData entry, String defaultMessage, Object... args) {
		// The message key and arguments go to the entry together with the resource, and the end
		// time is stamped just before writing.
		entry.setMessage(getResource(), defaultMessage, args);
		entry.setEndTime(AuditLogWriterData.now());
		getAuditLog().writeAuditLogEntry(entry);
	}

	private void writeErrorEntry(AuditLogWriterData entry, String defaultMessage, Object... args) {
		// Raises the priority and then writes, so errors differ from plain failures only in
		// priority.
		entry.setPriority(AuditLogWriterData.PRIORITY_HIGH);
		writeEntry(entry, defaultMessage, args);
	}

	/*
	 * Audit logging methods.
	 */

	private AuditLogWriterData newEntry(String cmdKey, String defaultCmdName, OrionUser user) {
		// The start time is taken before the authorization check, so the logged span covers both
		// the check and the delegate call.
		AuditLogWriterData entry = new AuditLogWriterData();
		entry.setCmdKey(cmdKey);
		entry.setCmdName(getResource(), defaultCmdName);
		entry.setStartTime(AuditLogWriterData.now());
		entry.setUser(user);
		return entry;
	}

	/*
	 * Non audit-logging operations delegate directly.
	 */

	@Override
	public ContactConstraints getConstraints(OrionUser user) {
		// This read and the ones below are neither authorized nor audited here.
		return getAddressBook().getConstraints(user);
	}

	@Override
	public List<Contact> getAll(OrionUser user) {
		return getAddressBook().getAll(user);
	}

	@Override
	public List<Contact> getPage(OrionUser user, int rowstart, int numrows, String sortColumn, boolean ascOrder) {
		return getAddressBook().getPage(user, rowstart, numrows, sortColumn, ascOrder);
	}

	@Override
	public Contact getByUniqueId(OrionUser user, String uniqueId) {
		return getAddressBook().getByUniqueId(user, uniqueId);
	}

	@Override
	public boolean exists(OrionUser user, Contact contact) {
		return getAddressBook().exists(user, contact);
	}

	@Override
	public long getCount(OrionUser user) {
		return getAddressBook().getCount(user);
	}

	@Override
	public List<Contact> resolveAddress(OrionUser user, String emailAddress) {
		return getAddressBook().resolveAddress(user, emailAddress);
	}

	@Override
	public Map<String, List<Contact>> resolveAddresses(OrionUser user, String... emailAddress) {
		return getAddressBook().resolveAddresses(user, emailAddress);
	}

	/*
	 * Accessor methods
	 */

	public AuthorizationService getAuthService() {
		return authService;
	}

	public void setAuthService(AuthorizationService authService) {
		this.authService = authService;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public AuditLogWriter getAuditLog() {
		return auditLog;
	}

	public void setAuditLog(AuditLogWriter auditLog) {
		this.auditLog = auditLog;
	}

	public AddressBook getAddressBook() {
		return addressBook;
	}

	public void setAddressBook(AddressBook addressBook) {
		this.addressBook = addressBook;
	}

	/*
	 * Data
	 */
	private AuditLogWriter auditLog = null;
	private AuthorizationService authService = null;
	private AddressBook addressBook = null; // the delegate of this decorator
	private Resource resource = null;
}
