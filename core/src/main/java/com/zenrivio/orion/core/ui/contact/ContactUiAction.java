/*
 * Splits the comma-separated UID string from getUIDs into an array. getUID then requires exactly
 * one UID when a single contact is meant.
 */
package com.zenrivio.orion.core.ui.contact;

/**
 * Base class for contact ui actions.
 *
 */
public abstract class ContactUiAction extends BaseContactAction {
    public String[] getUidArray() {
        String uidString = getUIDs();
        String[] uids = null;
        // Null or empty gives an empty array. Calling split on "" would instead return one empty
        // element.
        if( uidString == null || uidString.length() < 1 ) {
            uids = new String[] {};
        } else {
            uids = uidString.split(",");
        }

        return uids;
    }

    public String getUID() {
        String[] uids = getUidArray();
        // For example, "a,b" fails the next check with the full string in the message.
        if(uids.length < 1) throw new IllegalArgumentException("a UID must be supplied");
        if(uids.length > 1) throw new IllegalArgumentException("only 1 UID should be supplied: " + getUIDs());
        return uids[0];
    }
}
