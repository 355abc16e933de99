package com.zenrivio.orion.core.ui;

import java.util.Locale;

/**
 * Implemented by an object to provide a human-relatable name display by the UI.
 */
public interface Nameable {
	/**
	 * Get the display name of the object.
	 * @param userLocale Used to lookup localized names
	 * @return Display friendly name.
	 */
	public String getDisplayName(Locale userLocale);
}
