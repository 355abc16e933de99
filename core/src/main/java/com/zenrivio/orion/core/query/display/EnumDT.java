package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;

import org.apache.log4j.Logger;

/**
 * Lets the user choose an enumeration item from a selection box.  Stores sexp() value
 * as a long.
 */
public class EnumDT implements DisplayType{

	/**
	 * Context for this enum display type: /core
	 */
	public static final String CONTEXT = "/core";
	
	/**
	 * URI (from context) for the JSP that implements this display type.
	 */
	public static final String URI = "/displayEnumDisplayType.do";
	
	public static final String TYPE = "enum";

    /**
     * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
     */
    public Sexp[] toSexpValues(String stringValue) {
        // Unparsable or null input is logged and stored as 0 rather than rejected.
        long l = 0;
        try {
            l = Long.parseLong(stringValue.trim());
        }catch(Exception e){
        	getLog().error("error parsing into a long: "+stringValue);
        }
        return new Sexp [] { new SexpLong(l) };
    }
    
    /**
     * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
     */
    public String toStringValue(Sexp ... sexpValue) {
        SexpLong slValue = (SexpLong) sexpValue[0];
        // Formats the long in plain decimal, which toSexpValues parses back.
        return slValue.getValue()+"";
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

    private Logger getLog(){
    	return Logger.getLogger(getClass());
    }
    
    static public final class Factory implements DisplayTypeFactory{
    	
		public DisplayType createDisplayType() {
			return new EnumDT();
		}

		public String getType() {
			return TYPE;
		}
    	
    }
}
