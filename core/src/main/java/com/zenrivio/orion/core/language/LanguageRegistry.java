package com.zenrivio.orion.core.language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Registers the languages available to Orion.
 */
public class LanguageRegistry {

    private static final Logger log = Logger.getLogger(LanguageRegistry.class);

    /**
     * Returns a sorted list of the known languages.  If no languages have been registered then an empty list is
     * returned.
     * @return A sorted list of languages.
     * @see Language#compareTo
     */
    public synchronized List<Language> getLanguages() {
        // Returns a copy, so callers cannot change the registry's list. It is already sorted
        // because every add re-sorts.
        return new ArrayList<Language>(languages);
    }

    /**
     * Register a language.
     * 
     * @param language the language to be registered.
     */
    public synchronized void registerLanguage(Language language) {
        if (language == null) {
            log.error("Cannot register a null language");
            return;
        }
        // A null or duplicate language is logged and skipped instead of throwing.
        if (languages.contains(language)) {
            log.error("Language " + language + " has already been registered!");
            return;
        }

        languages.add(language);
        // The list is re-sorted after each add so getLanguages never needs to sort.
        Collections.sort(languages);
    }

    /**
     * Unregister a language. If the language is not registered in this registry the operation is silently ignored.
     * @param language the language to be unregistered.
     */
    public synchronized void unregisterLanguage(Language language) {
        // Removing a language that is not present does nothing.
        languages.remove(language);
    }

    private List<Language> languages = new LinkedList<Language>();
}
