package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.OrionCore;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class OptionItemComparator implements Comparator<IOptionItem> {

	private Collator collator = null;
	private Locale locale = null;

	public OptionItemComparator(Locale locale) {

		// A null locale falls back to the server locale for both lowercasing and collation.
		if (locale == null) {
			locale = OrionCore.getServerLocale();
		}
		this.locale = locale;
		collator = Collator.getInstance(locale);

	}

	/*
	 * It is possible that the option item could be empty like bundle key is not valid for the language used and so.
	 * Check for that and return empty string to avoid null pointer exceptions
	 */
	private String getComparableString(IOptionItem item) {

		// Groups compare by label and options by text. Any other kind of item compares as empty.
		if (item instanceof IOptionGroup) {
			if (((IOptionGroup) item).getLabel() != null)
				return ((IOptionGroup) item).getLabel().toLowerCase(this.locale);
		} else if (item instanceof IOption) {
			if (((IOption) item).getText() != null)
				return ((IOption) item).getText().toLowerCase(this.locale);
		}
		return "";
	}

	@Override
	public int compare(IOptionItem item1, IOptionItem item2) {

		String itemStr1 = getComparableString(item1);
		String itemStr2 = getComparableString(item2);

		// The collator gives locale-aware order instead of raw character order.
		return collator.compare(itemStr1, itemStr2);
	}

}
