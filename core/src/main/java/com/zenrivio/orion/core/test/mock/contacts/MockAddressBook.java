/*
 * In-memory AddressBook for tests that ignores the user argument in every method and holds one map
 * of contacts per instance, keyed by uid. add assigns uids from a counter that all instances
 * share, so uids keep rising across books. Lookups, updates and removals all go through the same
 * map, and the bulk methods call the single-item ones.
 */
package com.zenrivio.orion.core.test.mock.contacts;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.contacts.AddressBook;
import com.zenrivio.orion.core.contacts.Contact;
import com.zenrivio.orion.core.contacts.ContactConstraints;
import com.zenrivio.orion.core.contacts.DuplicateContactException;
import com.zenrivio.orion.core.contacts.mapper.JdbcContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An address book mock implementation of useful for testing.
 */
public class MockAddressBook implements AddressBook {

    /**
     * Static, so every MockAddressBook shares it: the first add in a JVM gets uid "0", the next
     * "1", and so on.
     */
    private static int id = 0;
    private Map<String, Contact> contacts = new HashMap<String, Contact>();

    /**
     * Every length limit is Integer.MAX_VALUE, so a length check against these constraints never
     * fails for any String.
     */
    public ContactConstraints getConstraints(OrionUser user) {
        ContactConstraints constraints = new ContactConstraints();
        constraints.setMaxLengthFirstName(Integer.MAX_VALUE);
        constraints.setMaxLengthLastName(Integer.MAX_VALUE);
        constraints.setMaxLengthEmailAddress(Integer.MAX_VALUE);
        return constraints;
    }

    /**
     * Copies the map values into a new list, so callers may change the list without touching the
     * book. Order follows HashMap iteration, not insertion.
     */
    public List<Contact> getAll(OrionUser user) {
        List list = new LinkedList<Contact>();
        list.addAll(contacts.values());
        return list;
    }

	/**
	 * Paging and sorting arguments are ignored, and every contact comes back in map order.
	 */
	public List<Contact> getPage(OrionUser user, int pageNumber,
			int pageSize, String sortBy, boolean ascending) {
		return getAll(user);
	}

    public Contact getByUniqueId(OrionUser user, String uid) {
        return contacts.get(uid);
    }

    public Contact add(OrionUser user, String firstName, String lastName, String emailAddress)
            throws DuplicateContactException {
        JdbcContact contact = new JdbcContact();
        contact.setFirstName(firstName);
        contact.setLastName(lastName);
        contact.setDefaultEmailAddress(emailAddress);
        // Post-increment uses the current counter value, then advances it. This method never
        // throws DuplicateContactException, even for identical names and addresses.
        String uid = (id++)+"";
        contact.setUid(uid);
        this.contacts.put(uid, contact);
        return contact;        
    }

    /**
     * Stores under the contact's own uid: an unknown uid is added rather than rejected, and an
     * existing uid replaces the old entry.
     */
    public void update(OrionUser user, Contact contact) throws DuplicateContactException {
        contacts.put(contact.getUid(), contact);                
    }
    
    /**
     * Uses the contacts' equals against every stored value, not the uid.
     */
    public boolean exists(OrionUser user, Contact contact) {
        return contacts.containsValue(contact);
    }

    public long getCount(OrionUser user) {
        return contacts.size();
    }

    public boolean removeByUniqueId(OrionUser user, String uid) {
        return (contacts.remove(uid) != null);
    }

    /**
     * Reads the size before clearing so the number removed can be returned; an empty book returns
     * 0.
     */
    public long removeAll(OrionUser user) {
        long count = getCount(user);
        contacts.clear();
        return count;
    }

    /**
     * Counts only uids actually removed. For example, removing "1","1","9" when only "1" exists
     * returns 1, because the repeat and the unknown uid add nothing.
     */
    public int removeByUniqueIds(OrionUser user, String... uids) {
        int count = 0;
        for (String uid : uids) {
            if (removeByUniqueId(user, uid)) {
                count ++;
            }
        }
        return count;
    }


    public List<Contact> resolveAddress(OrionUser user, String emailAddress) {
        List list = new ArrayList<Contact>();
        Iterator<Contact> iterator = contacts.values().iterator();
        while (iterator.hasNext()) {
            Contact contact = iterator.next();
            // Exact, case-sensitive String.equals match on each contact's default address; no
            // match gives an empty list.
            if (contact.getDefaultEmailAddress().equals(emailAddress)) {
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * Each address maps to its own match list, empty when nothing matches. A repeated address
     * overwrites its key with an equal list.
     */
    public Map<String, List<Contact>> resolveAddresses(OrionUser user, String... emailAddresses) {
        Map map = new HashMap<String, List<Contact>>();
        for (String address : emailAddresses) {
            map.put(address, resolveAddress(user, address));
        }
        return map;
    }
}
