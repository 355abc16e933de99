package com.zenrivio.orion.core.language;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.ui.tags.html.IOptionItem;
import com.zenrivio.orion.core.ui.tags.html.Option;
import com.zenrivio.orion.core.ui.tags.html.SingleSelect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Select control listing the available languages.
 */
public class LanguageSelect extends SingleSelect {

    /**
     * Initialize LanguageSelect with the given languages and the server locale.
     * @param languages List of languages to offer
     */
    public LanguageSelect(List<Language> languages) {
        // Defaults to the server locale for both display names and the selected option.
        this (languages, OrionCore.getServerLocale());
    }

    public LanguageSelect(List<Language> languages, Locale locale) {
        this.languages = languages;
        this.locale = locale;
        // Field initializers run before this body, so languages and locale are already the passed
        // values when populating.
        populateSelect();
    }

    private List<Language> getLanguages() {
        return this.languages;
    }

    private Locale getLocale() {
        return this.locale;
    }

    /**
     * Add Options from Language list and mark the option matching the current locale as selected.
     */
    public void populateSelect() {
        // A null list leaves the existing options in place, but the selection pass below still
        // runs.
        if (getLanguages() != null) {
            // clear the combo box options
            this.getOptionItems().clear();
            for (Language language : getLanguages()) {
                addOptionItem(new Option(language.getId(), language.getDisplayName(getLocale())));
            }
        }
        for (IOptionItem option : this.getOptionItems()) {
            // An option is selected only when its value (the language ID) equals the locale string
            // exactly, for example "en_US". No other option stays selected.
            if (((Option) option).getValue().equals(getLocale().toString())) {
                ((Option) option).setSelected(true);
            } else {
                ((Option) option).setSelected(false);
            }
        }
    }

    private Locale locale = OrionCore.getServerLocale();
    private List<Language> languages = new ArrayList<Language>();

}
