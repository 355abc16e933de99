/*
 * Formats a date as a localized quarter label followed by the year, such as the q2 text and the
 * year for a date in May. The quarter text comes from the "console" resource under the keys
 * time.option.quarter.q1 to q4 in this object's locale; a FULL format type shortens the year to
 * two digits, and any other type keeps the full year.
 */
package com.zenrivio.orion.core.ui.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.resource.Resource;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class QuarterDateFormat extends DateFormat implements Cloneable{

	/**
	 * Both defaults are replaced by the only constructor.
	 */
	private Locale locale = OrionCore.getServerLocale();
	private int formatType = DateFormat.LONG;
	
	public QuarterDateFormat(int formatType, Locale locale){
		this.formatType = formatType;
		this.locale = locale;
	}
	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo,
			FieldPosition fieldPosition) {
		return formatQuarters(date, toAppendTo);
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		
		return null;
	}
	
	private StringBuffer formatQuarters(Date date, StringBuffer toAppendTo){
		// The calendar uses the default time zone, so a date near a quarter boundary can fall in a
		// different quarter than it would in another zone.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		String year = Integer.toString(calendar.get(Calendar.YEAR));
		switch(this.getFormatType()) {
			case(DateFormat.FULL):
				// two digit year
				SimpleDateFormat sdf = new SimpleDateFormat("yy", this.getLocale());
				year = sdf.format(date);
				break;
		}
		
		String q = "";
		Resource res = OrionCore.getResource("console");
		switch(calendar.get(Calendar.MONTH)){
		case(Calendar.JANUARY):
		case(Calendar.FEBRUARY):
		case(Calendar.MARCH):
			q = res.getString("time.option.quarter.q1", this.getLocale());
			break;
			
		case(Calendar.APRIL):
		case(Calendar.MAY):
		case(Calendar.JUNE):
			q = res.getString("time.option.quarter.q2", this.getLocale());
			break;
		
		case(Calendar.JULY):
		case(Calendar.AUGUST):
		case(Calendar.SEPTEMBER):
			q = res.getString("time.option.quarter.q3", this.getLocale());
			break;
			
		case(Calendar.OCTOBER):
		case(Calendar.NOVEMBER):
		case(Calendar.DECEMBER):
			q = res.getString("time.option.quarter.q4", this.getLocale());
			break;
			default:
				q = "??";
		}
		// The quarter label and the year are joined by one space and appended to the caller's
		// buffer, which is then returned.
		toAppendTo.append(q).append(" ").append(year);
		return toAppendTo;
		
	}
	public int getFormatType() {
		return formatType;
	}
	
	public void setFormatType(int formatType) {
		this.formatType = formatType;
	}
	public Locale getLocale() {
		return locale;
	}
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
