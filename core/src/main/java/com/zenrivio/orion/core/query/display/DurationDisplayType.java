/*
 * Converts a duration between an "amount-unit" string and a sexp holding milliseconds. Parsing
 * multiplies the amount by the unit's fixed length. Displaying picks the largest unit that divides
 * the value exactly and divides by it, so "13-week" comes back as "1-quarter".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;

import java.util.LinkedHashMap;
import java.util.Map;

public class DurationDisplayType implements DisplayType {

	public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/duration.jsp";
	public static final String TYPE = "duration";
	
	public static final String YEAR = "year";
	public static final String QUARTER = "quarter";
	public static final String MONTH = "month";
	public static final String WEEK = "week";
	public static final String DAY = "day";
	public static final String HOUR = "hour";
	/**
	 * Insertion order, largest unit first, is what getUnitPerferredUnit relies on; months are
	 * fixed at 30 days, quarters at 91 and years at 365.
	 */
	private static final Map<String, Long> unitToMultiplier = new LinkedHashMap<String, Long>();
	static {
		unitToMultiplier.put(YEAR, 1000L * 60 * 60 * 24 * 365);
		unitToMultiplier.put(QUARTER, 1000L * 60 * 60 * 24 * 91);
		unitToMultiplier.put(MONTH, 1000L * 60 * 60 * 24 * 30);
		unitToMultiplier.put(WEEK, 1000L * 60 * 60 * 24 * 7);
		unitToMultiplier.put(DAY, 1000L * 60 * 60 * 24);
		unitToMultiplier.put(HOUR, 1000L * 60 * 60);
	}
	
	private static long getUnitMultiplier(String unitText) {
		// An unknown unit text gets null from the map, and unboxing it throws
		// NullPointerException.
		return unitToMultiplier.get(unitText);
	}
	
	private static String getUnitPerferredUnit(long value) {
		for( Map.Entry<String, Long> entry : unitToMultiplier.entrySet()) {
			// Example: 14 days is 1,209,600,000 ms. Year, quarter and month leave a remainder and
			// week does not, so week is chosen. Zero divides by every unit and picks year.
			if ( value % entry.getValue() == 0 )
				return entry.getKey();
		}
		// Reached only for values that are not a whole number of hours; toStringValue then
		// truncates, so 90 minutes shows as "1-hour".
		return HOUR;
	}
	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
	 */
	public Sexp[] toSexpValues(String stringValue) {
		// convert the amount and unit to milliseconds
		String[] valuePair = stringValue.split("-");  // e.g. 1-year
		// Without a "-" the second index throws. The amount is not trimmed, and an overflowing
		// product wraps as long arithmetic does.
		long value = Long.parseLong(valuePair[0]) * getUnitMultiplier(valuePair[1]);
		return new Sexp[] { new SexpLong(value) };
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp ... sexpValue) {
		SexpLong sexp = (SexpLong) sexpValue[0];
		String prefferedUnit = getUnitPerferredUnit(sexp.getValue());
		long unitMultiplier = getUnitMultiplier(prefferedUnit);
		long durationValue = sexp.getValue() / unitMultiplier;
		return durationValue + "-" + prefferedUnit;
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getContext()
	 */
	public String getContext() {
		return CONTEXT;
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getURI()
	 */
	public String getURI() {
		return URI;
	}
	
	public static final class Factory implements DisplayTypeFactory {

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#createDisplayType()
		 */
		public DisplayType createDisplayType() {
			return new DurationDisplayType();
		}

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#getType()
		 */
		public String getType() {
			return TYPE;
		}
		
	}
}
