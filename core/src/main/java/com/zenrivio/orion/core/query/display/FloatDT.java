package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpFloat;

import org.apache.log4j.Logger;

public class FloatDT implements DisplayType{

    private static final Logger log = Logger.getLogger(FloatDT.class);
    
	/**
	 * Context for this float display type: /core
	 */
	public static final String CONTEXT = "/core";
	
	/**
	 * URI (from context) for the JSP that implements this number display type.
	 */
	public static final String URI = "/displaytypes/text_float_number.do";

    /**
     * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
     */
    public Sexp[] toSexpValues(String stringValue) {
        // Bad input is logged and rejected with an IllegalArgumentException.
        float l = 0f;
        try {
            l = Float.parseFloat(stringValue.trim());
        }catch(Exception e){
        	log.error("error parsing into a float: "+stringValue);
        	throw new IllegalArgumentException("error parsing into a float: " + stringValue, e);
        }
        return new Sexp [] { new SexpFloat(l) };
    }
    
    /**
     * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
     */
    public String toStringValue(Sexp ... sexpValue) {
        SexpFloat slValue = (SexpFloat) sexpValue[0];
        // Float.toString may use exponent form, for example "1.0E10"; Float.parseFloat accepts it
        // back.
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

}
