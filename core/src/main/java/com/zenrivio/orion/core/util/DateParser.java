package com.zenrivio.orion.core.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class to convert between date strings and java.util.Date.
 *
 */
public class DateParser {
    /**
     * SimpleDateFormat and the shared ParsePosition carry state, so one DateParser must not be
     * used by several threads at once.
     */
    private SimpleDateFormat m_format;
    private ParsePosition m_parsePos;

    public DateParser() {
        // 'HH' is the 0-23 hour field, so midnight formats as 00.
        m_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        m_parsePos = new ParsePosition(0);
    }

    /**
     * Convert a date string to java.util.Date
     *
     * @param dateText A date String
     * @return a java.util.Date
     * @throws DateParserException
     */
    public Date convert(String dateText) throws DateParserException {
        String fixedDateText = fixupDate(dateText);

        // The shared position is reset each call; otherwise a second parse would start where the
        // last one ended.
        m_parsePos.setIndex(0);
        Date date = m_format.parse(fixedDateText, m_parsePos);
            
        if (date == null) {
            // Parsing fails only when the text yields no date at all; trailing text after a valid
            // date is ignored.
            throw new DateParserException(fixedDateText);
        }
        
        return date;
    }

    /**
     * Convert a date to string format (examples: 1993-01-12T20:30:00.000-08:00)
     *
     * @param date a java.util.Date
     * @param timeZone TimeZone of the date; to generate proper TimeZone component
     * @return a String of the date
     */
    public String convert(Date date, TimeZone timeZone) {
        // This changes the zone of the shared format, which then also affects later parses.
        m_format.setTimeZone(timeZone);  // set time zone
        String dateText = m_format.format(date);
        
        // inserts ":" between the last two digits (timezone part)  
        int len = dateText.length();
        // Turns the "-0800" zone produced by Z into "-08:00", e.g. "...000-0800" becomes
        // "...000-08:00".
        return dateText.substring(0, len - 2) + ":" + dateText.substring(len - 2);
    }
    
    /**
     * Convert a date to string format using the default time zone
     * 
     * @param date a java.util.Date
     * @return a String of the date 
     */
    public String convert(Date date) {
        return convert(date, TimeZone.getDefault());
    }
    

    /**
     * Change
     *
     *
     * (-)hh:mm
     *
     * to
     *
     * (-)hhmm
     *
     * For example, 1993-01-12T20:30:00.000-08:00 will be changed to
     * 1993-01-12T20:30:00.000-0800
     */
    public static final String fixupDate(String dateStr) {
        int len = dateStr.length();
        // Strips the colon only when the text ends in a signed "hh:mm" offset; a "Z" suffix or
        // other text passes through unchanged.
        if (len > 6 && dateStr.charAt(len - 3) == ':' && (dateStr.charAt(len - 6) == '-' || dateStr.charAt(len - 6) == '+')) {
            return dateStr.substring(0, len - 3) + dateStr.substring(len - 2, len);
        }

        return dateStr;
    }
}
