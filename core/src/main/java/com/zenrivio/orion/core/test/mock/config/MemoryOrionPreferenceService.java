/*
 * Keeps each user's preferences in an in-memory map for tests. getOrionPreferences creates and
 * caches preferences on the first lookup, so later calls for the same user id return the same
 * object. deleteOrionPreferences drops that entry, so the next lookup creates a fresh one.
 */
package com.zenrivio.orion.core.test.mock.config;

import com.zenrivio.orion.core.config.OrionPreferenceException;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.config.OrionPreferences;

import java.util.HashMap;
import java.util.Map;

public class MemoryOrionPreferenceService implements OrionPreferenceService{

    /**
     * Keyed by user id. The initial capacity of 5 only sizes the table; the map still grows past
     * five users.
     */
    private Map<Integer, OrionPreferences> userIdToPreferences = new HashMap<Integer, OrionPreferences>(5);
    
    public OrionPreferences getOrionPreferences(int userId) throws OrionPreferenceException {
        OrionPreferences preferences = userIdToPreferences.get(userId);
        if ( preferences == null) {
            preferences = OrionPreferences.createPreferences(userId);
            userIdToPreferences.put(userId, preferences);
        }
        return preferences;
    }

    public void deleteOrionPreferences(int userID) throws OrionPreferenceException {
        userIdToPreferences.remove(Integer.valueOf(userID));
    }

    /**
     * Stores nothing. Lookups return the cached objects themselves, so changes made to them are
     * already seen by later lookups.
     */
    public void saveOrionPreferences(OrionPreferences preferences) throws OrionPreferenceException {
        
    }

    /**
     * Looks the user up twice. The first call caches any missing entry, so both calls return the
     * same object, and null is returned only if createPreferences itself gives null.
     */
    public String getOrionPreferences(int userId, String applicationName) throws OrionPreferenceException {
        if (getOrionPreferences(userId) != null) {
            return getOrionPreferences(userId).getPreference(applicationName);
        }
        return null;
    }
}
