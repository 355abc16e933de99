package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.ui.util.QuarterDateFormat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.TimePeriod;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;

/**
 * A utility class with time-related helper methods.
 */
public class TimeUtil {
	/**
	 * Get the UTC (Coordinated Universal Time) time zone. Note that UTC is
	 * identical to GMT (Greenwich Mean Time) for all practical purposes.
	 */
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Format types accepted by the time format factory methods.
	 */
	public static final int TOOLTIP_TIME_FORMAT = 0;
	public static final int LABEL_TIME_FORMAT = 1;
	public static final int LEGEND_TIME_FORMAT = 2;

	/**
	 * Get the UTC (Coordinated Universal Time) timezone.
	 */
	public static TimeZone getUtc() {
		// A copy is returned because TimeZone is mutable and UTC is shared by every method here.
		return (TimeZone)UTC.clone();
	}

	/**
	 * Format a date for database storage.
	 * 
	 * @param aDate
	 *            a date
	 * @return an ISO format date string in UTC (GMT) time. The format used is
	 *         yyyy-MM-dd'T'HH:mm:ss.SSS. Single quote characters have been
	 *         escaped
	 */
	public static String formatForDatabase(Date aDate) {
		return formatForDatabase(aDate, UTC);
	}

	/**
	 * Format a date for database storage, using the specified time zone.
	 * 
	 * @param aDate
	 *            a date
	 * @param aTimeZone
	 *            a time zone
	 * @return an ISO format date string. Single quote characters have been
	 *         escaped
	 * @see {@link #formatForDatabase(Date)}
	 */
	public static String formatForDatabase(Date aDate, TimeZone aTimeZone) {
		// A new SimpleDateFormat is built on each call because instances are not thread-safe and
		// cannot be shared in a static field.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS");
		format.setTimeZone(aTimeZone);
		// Doubling single quotes lets the result sit inside a quoted SQL literal, although this
		// pattern's output never contains one.
		return format.format(aDate).replaceAll("'", "''"); // SQL uses ''
															// to
															// escape quote
	}

	/**
	 * Get the number of UTC milliseconds since the epoch of 1/1/1970.
	 * 
	 * @param aYear
	 *            year of the specified time
	 * @param aMonth
	 *            month of the specified time
	 * @param aDay
	 *            day of the month of the specified time
	 * @param anHour
	 *            hour of the specified time
	 * @param aMinute
	 *            minute of the specified time
	 * @param aSecond
	 *            second of the specified time
	 */
	public static long getUtcMillis(int aYear, int aMonth, int aDay,
			int anHour, int aMinute, int aSecond) {
		Calendar cal = Calendar.getInstance(UTC);
		// Calendar months are zero-based, so aMonth 0 is January. Out-of-range fields roll over
		// under the default lenient Calendar.
		cal.set(aYear, aMonth, aDay, anHour, aMinute, aSecond);
		// set() leaves milliseconds at the current time's value, so they are cleared to keep the
		// result repeatable.
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * Get a human-readable format for the provided <code>TimePeriod</code>.
	 * Based on the provided <code>TimePeriod</code> instance, the format of the
	 * returned value will vary. For example, for a <code>Year</code> period the
	 * returned string will be formatted as "2009". For a <code>Week</code>
	 * period, the returned string will be formatted as "Jul 14 - Jul 20".
	 * 
	 * @param period
	 *            the <code>TimePeriod</code> to be converted to a human
	 *            readable format
	 * @param locale
	 *            the locale used to identify the locale specific format of the
	 *            return value
	 * @return the human-readable format for the provided <code>TimePeriod</code>
	 */
	public static String formatTimePeriod(TimePeriod period, Locale locale) {
		return formatTimePeriod(period, LEGEND_TIME_FORMAT, locale);
	}

	/**
	 * Get a human-readable format for the provided <code>TimePeriod</code>.
	 * Based on the provided <code>TimePeriod</code> instance, the format of the
	 * returned value will vary. For example, for a <code>Year</code> period the
	 * returned string will be formatted as "2009". For a <code>Week</code>
	 * period, the returned string will be formatted as "Jul 14 - Jul 20".
	 * 
	 * @param period
	 *            the <code>TimePeriod</code> to be converted to a human
	 *            readable format
	 * @param type
	 *            the type the format will be used for. Possible values are
	 *            defined in this class and include TOOLTIP_TIME_FORMAT,
	 *            LABEL_TIME_FORMAT, LEGEND_TIME_FORMAT.
	 * @param locale
	 *            the locale used to identify the locale specific format of the
	 *            return value. The server locale will be used, if this
	 *            parameter is null
	 * @return the human-readable format for the provided <code>TimePeriod</code>
	 */
	@SuppressWarnings("unchecked")
	public static String formatTimePeriod(TimePeriod period, int type,
			Locale locale) {
		final String formattedValue;
		// Exact class comparison means subclasses of Week are formatted by start date only.
		Class<? extends TimePeriod> periodClass = period.getClass();
		DateFormat timeFormat = createTimeFormat(periodClass, type, locale);
		// A week is shown as a range of its first and last day, for example "7/14/09 - 7/20/09" in
		// a US locale. Other periods show only their start.
		if (periodClass == Week.class) {
			formattedValue = timeFormat.format(period.getStart()) + " - "
					+ timeFormat.format(period.getEnd());
		} else {
			formattedValue = timeFormat.format(period.getStart());
		}
		return formattedValue;
	}

	/**
	 * Create a <code>DateFormat</code> based on the associated time resolution,
	 * the resolution supported by the provided <code>TimePeriod</code> type and
	 * the specified locale. The created time format is used by the UI for
	 * rendering time-related values.
	 * 
	 * @param timeResolution
	 *            String value defining the time resolution. Valid values are
	 *            hour, day, week, month, quarter and year
	 * @param formatType
	 *            the type the format will be used for. Possible values are
	 *            defined in this class and include TOOLTIP_TIME_FORMAT,
	 *            LABEL_TIME_FORMAT, LEGEND_TIME_FORMAT.
	 * @param locale
	 *            the locale is used to identify the locale specific format
	 * @return the newly created <code>DateFormat</code> instance.
	 */
	@SuppressWarnings("unchecked")
	public static DateFormat createTimeFormat(String timeResolution,
			int formatType, Locale locale) {
		// An unrecognised resolution maps to a null class, which falls through to the full
		// date-time format.
		return createTimeFormat(getTimePeriodClass(timeResolution), formatType,
				locale);
	}

	/**
	 * Create a <code>DateFormat</code> based on the associated time resolution,
	 * the resolution supported by the provided <code>TimePeriod</code> type and
	 * the specified locale. The created time format is used by the UI for
	 * rendering time-related values.
	 * 
	 * @param periodClass
	 *            the input <code>TimePeriod</code> type used to create the time
	 *            format. The created time format is lower bounded by the input
	 *            <code>TimePeriod</code> type
	 * @param formatType
	 *            the type the format will be used for. Possible values are
	 *            defined in this class and include TOOLTIP_TIME_FORMAT,
	 *            LABEL_TIME_FORMAT, LEGEND_TIME_FORMAT.
	 * @param locale
	 *            the locale is used to identify the locale specific format
	 * @return the newly created <code>DateFormat</code> instance.
	 */
	public static DateFormat createTimeFormat(
			Class<?> periodClass, int formatType,
			Locale locale) {
		// A null locale falls back to the server locale, so callers need not supply one.
		if (locale == null) {
			locale = OrionCore.getServerLocale();
		}
		DateFormat f = null;
		// The switch statements have no default, so an unknown formatType returns null for year,
		// month, week, day and hour.
		if (periodClass == Year.class) {
			switch (formatType) {
			case TOOLTIP_TIME_FORMAT:
			case LEGEND_TIME_FORMAT:
			case LABEL_TIME_FORMAT:
				f = new SimpleDateFormat("yyyy", locale);
				break;
			}
		} else if (periodClass == Quarter.class) {
			// Quarter formatting is handed to QuarterDateFormat, which receives formatType
			// directly.
			f = new QuarterDateFormat(formatType, locale);

		} else if (periodClass == Month.class) {
			switch (formatType) {
			case TOOLTIP_TIME_FORMAT:
			case LABEL_TIME_FORMAT:
				f = new SimpleDateFormat("MMM yy", locale);
				break;
			case LEGEND_TIME_FORMAT:
				f = new SimpleDateFormat("MMMM yyyy", locale);
				break;
			}
		} else if (periodClass == Week.class) {
			switch (formatType) {
			case TOOLTIP_TIME_FORMAT:
			case LABEL_TIME_FORMAT:
			case LEGEND_TIME_FORMAT:
				f = DateFormat.getDateInstance(DateFormat.SHORT, locale);
				break;
			}
		} else if (periodClass == Day.class) {
			switch (formatType) {
			case TOOLTIP_TIME_FORMAT:
			case LABEL_TIME_FORMAT:
				f = DateFormat.getDateInstance(DateFormat.SHORT, locale);
				break;
			case LEGEND_TIME_FORMAT:
				f = DateFormat.getDateInstance(DateFormat.LONG, locale);
				break;
			}
		} else if (periodClass == Hour.class) {
			switch (formatType) {
			case TOOLTIP_TIME_FORMAT:
			case LABEL_TIME_FORMAT:
				f = DateFormat.getDateTimeInstance(DateFormat.SHORT,
						DateFormat.SHORT, locale);
				break;
			case LEGEND_TIME_FORMAT:
				f = DateFormat.getDateTimeInstance(DateFormat.LONG,
						DateFormat.SHORT, locale);
				break;
			}
		} else {
			// Any class other than the six handled above, including null, gets the most detailed
			// full date and time format.
			f = DateFormat.getDateTimeInstance(DateFormat.FULL,
					DateFormat.FULL, locale);
		}
		return f;
	}

	/**
	 * Return the internal representation of <code>TimePeriod</code> type
	 * associated with the provided time resolution string.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends TimePeriod> getTimePeriodClass(
			String timeResolution) {
		// Matching is case-sensitive and null-safe; "Year" or null returns null.
		if ("year".equals(timeResolution)) {
			return Year.class;
		} else if ("quarter".equals(timeResolution)) {
			return Quarter.class;
		} else if ("month".equals(timeResolution)) {
			return Month.class;
		} else if ("week".equals(timeResolution)) {
			return Week.class;
		} else if ("day".equals(timeResolution)) {
			return Day.class;
		} else if ("hour".equals(timeResolution)) {
			return Hour.class;
		} else {
			return null;
		}
	}

	/**
	 * Create a set of standard time-based tick units for an axis, when using a
	 * <code>DateAxis</code>. The <code>timeResolution</code> string parameter
	 * controls the lower bound on the range of tick units. For example,
	 * if the 'hour' is provided as the parameter, all tick units associated with
	 * relative time periods greater than 'hour' (eg. 'day', 'week', etc.) and
	 * 'hour' will be added considered for the tick units range.
	 * @param timeResolution
     *            String value defining the time resolution. Valid values are hour, 
     *            day, week, month, quarter and year
	 * @param locale
     *            the locale is used to identify the locale specific format
     */
	public static TickUnitSource createStandardTickUnits(String timeResolution, Locale locale) {
		TickUnits units = new TickUnits();
		// Every tick unit shares one label format chosen by the finest resolution, so a yearly
		// tick on an hourly axis still shows date and time.
		DateFormat timeFormat = createTimeFormat(timeResolution, LABEL_TIME_FORMAT, locale);
		// Each block below adds units for one span when the resolution is at least that fine, so a
		// coarse resolution never gets ticks finer than itself.
		Class<? extends TimePeriod> periodClass = getTimePeriodClass(timeResolution);
        
        // hours
		if( periodClass == Hour.class ) {
			// One- to 24-hour steps let the axis choose hour spacing for ranges up to a day.
			for (int i=1; i<=24; i++) {
				units.add(new DateTickUnit(DateTickUnit.HOUR, i, DateTickUnit.HOUR, 1, timeFormat));
			}
		}
		
		// days
		if( (periodClass == Day.class) || (periodClass == Hour.class) ) {		
			units.add(new DateTickUnit(DateTickUnit.DAY, 1, DateTickUnit.DAY, 1, timeFormat));
			units.add(new DateTickUnit(DateTickUnit.DAY, 2, DateTickUnit.DAY, 1, timeFormat));
			units.add(new DateTickUnit(DateTickUnit.DAY, 5, DateTickUnit.DAY, 1, timeFormat));
			units.add(new DateTickUnit(DateTickUnit.DAY, 10, DateTickUnit.DAY, 1, timeFormat));
			units.add(new DateTickUnit(DateTickUnit.DAY, 20, DateTickUnit.DAY, 1, timeFormat));
		}
		
		// weeks
		if( (periodClass == Week.class) ) {
			// Steps of 7, 14, 21 and 28 days. The bound of 31 stops the loop before 35.
			for (int i=7; i<=31; i+=7) {
				units.add(new DateTickUnit(DateTickUnit.DAY, i, DateTickUnit.DAY, 1, timeFormat));
			}
		}
		
		// months
		if( (periodClass == Month.class) || (periodClass == Week.class) || (periodClass == Day.class) || (periodClass == Hour.class) ) {		
			for (int i=1; i<=3; i++) {
				units.add(new DateTickUnit(DateTickUnit.MONTH, i, DateTickUnit.MONTH, 1, timeFormat));
			}
		}
		
		// quarters
		if( (periodClass == Quarter.class) || (periodClass == Week.class) || (periodClass == Day.class) || (periodClass == Hour.class) ) {		
			// Steps of 3, 6, 9 and 12 months; the Month block's 3-month step is repeated here when
			// both blocks run.
			for (int i=3; i<=12; i+=3) {
				units.add(new DateTickUnit(DateTickUnit.MONTH, i, DateTickUnit.MONTH, 1, timeFormat));
			}
		}
		
		// years
		units.add(new DateTickUnit(DateTickUnit.YEAR, 1, DateTickUnit.YEAR, 1, timeFormat));
		// Year units are always added, so every resolution can show very long ranges.
		units.add(new DateTickUnit(DateTickUnit.YEAR, 2, DateTickUnit.YEAR, 1, timeFormat));
		units.add(new DateTickUnit(DateTickUnit.YEAR, 5, DateTickUnit.YEAR, 1, timeFormat));
		units.add(new DateTickUnit(DateTickUnit.YEAR, 10, DateTickUnit.YEAR, 1, timeFormat));
		// From 25 years on, the minor tick count grows so that minor ticks are not one per year.
		units.add(new DateTickUnit(DateTickUnit.YEAR, 25, DateTickUnit.YEAR, 5, timeFormat));
		units.add(new DateTickUnit(DateTickUnit.YEAR, 50, DateTickUnit.YEAR, 10, timeFormat));
		units.add(new DateTickUnit(DateTickUnit.YEAR, 100, DateTickUnit.YEAR, 20, timeFormat));
		units.add(new DateTickUnit(DateTickUnit.YEAR, 200, DateTickUnit.YEAR, 20, timeFormat));
 	
		return units;
	}

	private TimeUtil() {
	}
}
