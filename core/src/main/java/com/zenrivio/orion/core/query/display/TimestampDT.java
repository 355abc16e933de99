/*
 * Converts between milliseconds and "year:month:day:hour:minute" text in the JVM's default time
 * zone, and stores a single timestamp filter as a SexpLong. TimestampRangeDisplayType reuses both
 * static helpers.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class TimestampDT implements DisplayType
{
    private static final Logger log = Logger.getLogger(TimestampDT.class);

    public static final String CONTEXT = "/core";
    public static final String URI = "/displaytypes/timestamp.jsp";
    public static final String TYPE = "timestamp";

    public static long parseDisplayTypeDate(String string) {
        String parts[] = string.split(":");
        
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, which the five-field set leaves untouched,
        // so equal text yields equal millis.
        c.clear();
        // The month is Calendar's zero-based field, so a month part of 0 means January, and
        // createDisplayTypeDate writes the same zero-based value. Fewer than five parts throws
        // ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
        c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
              Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
              Integer.parseInt(parts[4]));
        return c.getTimeInMillis();
    }

    public static String createDisplayTypeDate(Long value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(value);
        
        StringBuffer sb = new StringBuffer();
        sb.append(c.get(Calendar.YEAR));
        sb.append(":").append(c.get(Calendar.MONTH));
        sb.append(":").append(c.get(Calendar.DAY_OF_MONTH));
        sb.append(":").append(c.get(Calendar.HOUR_OF_DAY));
        sb.append(":").append(c.get(Calendar.MINUTE));
        return sb.toString();
    }
    
    
    public Sexp[] toSexpValues(String displayTypeString)
    {
    	try{
    		// Any parse failure is logged, and the method then returns null instead of throwing.
    		return new Sexp[] {new SexpLong(parseDisplayTypeDate(displayTypeString)) }; 
    	} catch(Exception exp) {
    		log.error("error converting String value to a SexpTimestamp object", exp);
    	}
    	
    	return null;
    }

    public String toStringValue(Sexp... value)
    {
    	StringBuffer sb = new StringBuffer();
        // The value's written form is trimmed and parsed as a long, so this works for a Sexp whose
        // write output is its millis as bare digits.
        value[0].write(sb);
        return createDisplayTypeDate(Long.parseLong(sb.toString().trim()));
    }


    public String getContext()
    {
        return CONTEXT;
    }

    public String getURI()
    {
        return URI;
    }
    
    public static final class Factory implements DisplayTypeFactory
    {
        public DisplayType createDisplayType()
        {
                return new TimestampDT();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }
}
