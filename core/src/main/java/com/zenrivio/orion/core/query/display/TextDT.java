/*
 * Wraps plain filter text in a single SexpString and reads it back, with the nested Factory
 * creating it under "text_text".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpString;

//This is for plain, non-Lookup Strings
public class TextDT implements DisplayType
{
    public static final int MAX_LENGTH = 100;
    public static final String CONTEXT = "/core";
    public static final String URI = "/displaytypes/text_text.jsp";
    public static final String TYPE = "text_text";

    public Sexp[] toSexpValues(String displayTypeString)
    {    	
    	// A null argument skips the length check and is wrapped as is. Text of 100 characters is
    	// allowed, while 101 characters throws IllegalArgumentException.
    	if(displayTypeString != null && displayTypeString.length() > MAX_LENGTH)
    		throw new IllegalArgumentException("argument length cannot be greater than " + MAX_LENGTH);
        return new Sexp[] { new SexpString(displayTypeString) };
    }

    public String toStringValue(Sexp[] value)
    {
        // Only the first value is read, and a value that is not a SexpString throws
        // ClassCastException.
        SexpString ss = (SexpString) value[0];
        return ss.getValue();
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
                return new TextDT();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }
}
