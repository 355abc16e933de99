package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.OrionCore;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * An internal utility for the TimePicker tag.
 */
public class TimePickerTagUtil {
	
	/**
	 * This method will return a time format string based on the resource locale files.
	 * 
	 * @param locale
	 * @return This will return a string that is in java date format
	 */
	public static String getTimeFormat(Locale locale) {
		
		// First get the base time format
		String timeFormat = OrionCore.getResource().getHtmlString("timepicker.timemode", locale);

		// Next get the time format for this country code
		String countryCodeKey = "timepicker.timemode." + locale.getCountry();
		
		// The resource returns the key itself when no entry exists. Getting a value different from
		// the key means a country-specific format is defined.
		String countryCodeTimeFormat = OrionCore.getResource().getHtmlString(countryCodeKey, locale);

		// If we have a defined time format for this country, use it.
		if (!StringUtils.equals(countryCodeKey, countryCodeTimeFormat)) {
			timeFormat = countryCodeTimeFormat;
		}
		
		return timeFormat;
	}
}
