/*
 * Enum-valued string display type that keeps TextDT's parsing and 100-character limit. It changes
 * only the editor URI and the "string_enum" type name served by its Factory.
 */
package com.zenrivio.orion.core.query.display;

public class StringEnumDT extends TextDT
{

	public static final String TYPE = "string_enum";


    public String getContext()
    {
        return "/core";
    }

    public String getURI()
    {
        return "/displayEnumDisplayType.do";
    }
    
    public static final class Factory implements DisplayTypeFactory
    {
        public DisplayType createDisplayType()
        {
                return new StringEnumDT();
        }
        
        public String getType()
        {
            return TYPE;
        }        
    }	
}
