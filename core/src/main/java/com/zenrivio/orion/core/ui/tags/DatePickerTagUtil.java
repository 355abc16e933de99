package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Common logic shared by the date picker tags.
 */
public class DatePickerTagUtil {
	/**
	 * Helper method for formatting the sub-elements for day/month/year
	 */
	public static String formatDateNumber (int number){
		String firstChar = "";
		String retval = Integer.toString(number);
		
		// Pads single digits to two characters, so 7 becomes "07"; values of 10 and above are
		// unchanged.
		if (number < 10){
			retval = "0" + retval;
		}
		return retval;
	}

	/**
	 * Returns the format that the date picker will render, this is base off of the following resource properties
	 * datepicker.format  default format
	 * datepicker.format.<COUNTRY> (IE: datepicker.format.US) format for a specific country
	 * @param idPrefix a prefix of where the span (with id) will be include
	 * @param locale the locale for i18n
	 * @return the date format. ie: %day%-%month%-%year%
	 */
	public static String getDateFormat(String idPrefix, Locale locale) {
		Resource resource = OrionCore.getResource();
		
		String format = resource.getHtmlString("datepicker.format", locale);
		
    	// Check if there is a country-specific format
    	if (!StringUtils.isEmpty(locale.getCountry())) {
    		String countryFormatKey = "datepicker.format."+locale.getCountry();
    		
			String countryFormat = 
				resource.getHtmlString(countryFormatKey, locale);
			// The resource lookup returns the key itself when no entry exists, so equality with
			// the key means no country-specific format was found.
			if (!StringUtils.equals(countryFormatKey, countryFormat)) {
				// Found a specific format for this country
				format = countryFormat;
			}
		}
		
    	//get today's day, month, and year
    	Calendar now = new GregorianCalendar();
    	now.setTime(new Date());

    	// Each placeholder is replaced by a span holding today's value; month is zero-based in
    	// Calendar, so March (2) is shown as "03". The year is not padded.
    	return format.replace("%day%", "<span id=\""+idPrefix+".day\" name=\"day\">"+formatDateNumber(now.get(Calendar.DAY_OF_MONTH))+"</span>")
    						.replace("%month%", "<span id=\""+idPrefix+".month\" name=\"month\">"+formatDateNumber(now.get(Calendar.MONTH) + 1)+"</span>")
    						.replace("%year%", "<span id=\""+idPrefix+".year\" name=\"year\">"+now.get(Calendar.YEAR)+"</span>");
	}
}
