/*
 * Converts a range of two "year:month:day:hour:minute" dates joined by a hyphen into a start and
 * an end SexpTimestamp, and back again, reusing TimestampDT's date helpers.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpTimestamp;

public class TimestampRangeDisplayType implements DisplayType
{

    public static final String CONTEXT = "/core";
    public static final String URI = "/displaytypes/timestamp_range.jsp";
	public static final String TYPE = "timestamp_range";


	public Sexp[] toSexpValues(String string)
	{
		// The date parts use colons, so the hyphen only separates the start from the end. With no
		// hyphen, parts[1] throws ArrayIndexOutOfBoundsException.
		String parts[] = string.split("-");

		long sDate = TimestampDT.parseDisplayTypeDate(parts[0]);
		long eDate = TimestampDT.parseDisplayTypeDate(parts[1]);

		return new Sexp[] {new SexpTimestamp(sDate), new SexpTimestamp(eDate)};
	}

	public String toStringValue(Sexp... sexps) {
    	
    	// Both values must be SexpTimestamp rather than the SexpLong that TimestampDT produces, or
    	// the cast throws ClassCastException.
    	String s0 = TimestampDT.createDisplayTypeDate(((SexpTimestamp)sexps[0]).getMillis());
    	String s1 = TimestampDT.createDisplayTypeDate(((SexpTimestamp)sexps[1]).getMillis());
    	
		
		return s0 + "-" + s1;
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
                return new TimestampRangeDisplayType();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }    
}
