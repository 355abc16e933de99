/*
 * Performs the same conversion as TextDT, one SexpString in and out, but with a 255-character
 * limit and a lookup editor page, created by its Factory under "text_lookup".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpString;

//This is for Strings that need lookup / auto-completion
public class TextLookupDT implements DisplayType
{
    public static final int MAX_LENGTH = 255;
    public static final String CONTEXT = "/core";
    public static final String URI = "/displaytypes/text_lookup.jsp";
	public static final String TYPE = "text_lookup";

    public Sexp[] toSexpValues(String displayTypeString)
    {
    	// Null passes through unchecked. Text of 255 characters is accepted, while 256 characters
    	// throws IllegalArgumentException.
    	if(displayTypeString != null && displayTypeString.length() > MAX_LENGTH)
    		throw new IllegalArgumentException("argument length cannot exceed " + MAX_LENGTH);
    	
        return new Sexp[] { new SexpString(displayTypeString) };
    }

    public String toStringValue(Sexp... value)
    {
        // Values after the first are ignored, and a first value that is not a SexpString throws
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
                return new TextLookupDT();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }
}
