/*
 * Parses integer filter text into a single SexpLong and formats it back as decimal text. The
 * nested Factory creates instances under the "text_int" type name, and the context and URI getters
 * name the editor page.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;

import org.apache.log4j.Logger;

public class IntegerDT implements DisplayType
{
    public static final String CONTEXT = "/core";
    public static final String URI = "/displaytypes/text_number.do";
    public static final String TYPE = "text_int";


    public Sexp[] toSexpValues(String displayTypeString)
    {
    	// Text that does not parse, such as "abc" or a null argument, is logged and rejected with an
    	// IllegalArgumentException. Leading and trailing spaces are removed before parsing, so " 42 " becomes 42.
    	long value = 0;
    	try {
    		value = Long.parseLong(displayTypeString.trim());
    	} catch(Exception exp) {
    		getLog().error("error parsing into a long: " + displayTypeString);
    		throw new IllegalArgumentException("error parsing into a long: " + displayTypeString, exp);
    	}
    	
        return new Sexp[] { new SexpLong(value) };
    }

    public String toStringValue(Sexp... value)
    {
        SexpLong sl = (SexpLong) value[0];
        // Only the first value is read and any extra values are ignored; a first value that is not
        // a SexpLong throws ClassCastException.
        return "" + sl.getValue();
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
                return new IntegerDT();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }    
    
    private Logger getLog()
    {
    	// The logger is looked up by the runtime class, so parse errors from a subclass such as
    	// LongDisplayType are logged under that subclass.
    	return Logger.getLogger(this.getClass());
    }
}
