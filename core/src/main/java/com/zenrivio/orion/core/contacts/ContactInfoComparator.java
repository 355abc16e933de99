package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.OrionCore;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A Comparator implementation for comparing {@link ContactInfo} instances using a locale-sensitive comparison of the {@link ContactInfo#getName()} attribute.
 *
 */
public class ContactInfoComparator implements Comparator<ContactInfo> {

	/**
	 * Create a new <code>ContactInfoComparator</code>
	 * @param locale The locale to use for sorting
	 */
	public ContactInfoComparator(final Locale locale) {
		// A null locale falls back to the server locale.
		this.locale = (null != locale ? locale : OrionCore.getServerLocale());
		// Orders names by locale rules rather than by raw char codes.
		this.collator = Collator.getInstance(this.locale);
	}

	@Override
	public int compare(ContactInfo info1, ContactInfo info2) {
		// Null ContactInfo entries sort after all others; null names compare as empty strings.
		Integer nullResult = compareForNull(info1, info2);
		if (null != nullResult)
			return nullResult.intValue();
		else
			return getCollator().compare(ensureNotNull(info1.getName()), ensureNotNull(info2.getName()));
	}

	private String ensureNotNull(String string) {
		return (null != string ? string : "");
	}

	private Integer compareForNull(Object value1, Object value2) {
		// Returns null only when both are non-null, meaning the names still need comparing.
		if (null == value1 && null == value2)
			return Integer.valueOf(EQUAL);
		else if (null == value1) // Value2 is greater than value 1
			return Integer.valueOf(GREATER);
		else if (null == value2) // Value1 is greater than value 2
			return Integer.valueOf(LESS);
		else
			return null;
	}

	private Collator getCollator() {
		return collator;
	}

	/**
	 * Get the locale used during sorting
	 * @return The locale
	 */
	public Locale getLocale() {
		return this.locale;
	}

	private static final int LESS = -1;
	private static final int EQUAL = 0;
	private static final int GREATER = 1;
	
	private final Locale locale;
	private final Collator collator;
}
