/*
 * Integer display type for "text_long" filters: parsing and formatting come unchanged from
 * IntegerDT, and only the editor URI and type name differ.
 */
package com.zenrivio.orion.core.query.display;

public class LongDisplayType extends IntegerDT {

    public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/text_long_number.do";
	public static final String TYPE = "text_long";


    /**
     * This override is needed because IntegerDT's getters read IntegerDT's own constants, which
     * the fields here only hide.
     */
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
                return new LongDisplayType();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }	
}
