package com.zenrivio.orion.core.ui;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A comparator for naming. This class is thread safe and as such can be re-used.
 */
public class NameableComparator implements Comparator<Nameable> {

	private final Locale locale;
	private final Collator collator;
	
	/**
	 * Constructor.
	 * @param locale Used to compare localized names.
	 */
	public NameableComparator(Locale locale) {
		// Rejected here so that a bad locale fails at construction rather than at the first
		// compare.
		if(locale == null) {
			throw new IllegalArgumentException("locale cannot be null");
		}
		this.locale = locale;
		// Ordering follows the locale's collation rules rather than raw character codes.
		this.collator = Collator.getInstance(locale);
	}
	
	private Collator getCollator() { return this.collator; }
	
	public int compare(Nameable object1, Nameable object2)  {
		String name1 = getName(object1);
		String name2 = getName(object2);
		return getCollator().compare(name1, name2);
	}
	
	/**
	 * A null display name is rejected rather than passed on to the collator.
	 */
	private String getName(Nameable object) {
		String name = object.getDisplayName(getLocale());
		if(name == null) {
			throw new IllegalArgumentException("the display name cannot be null");
		}
		return name;
	}

	public Locale getLocale() {
		return locale;
	}			
}
