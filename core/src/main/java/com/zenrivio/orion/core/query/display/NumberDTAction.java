/*
 * Sets the request attributes that the shared number editor page reads, the bounds and a numeric
 * kind, then forwards to it. The three actions differ only in the default maximum and the type
 * label.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NumberDTAction {
    static final String MIN_VALUE = "minValue";
    static final String MAX_VALUE = "maxValue";
	public Response text_number(HttpServletRequest req, HttpServletResponse rsp)
	{
		// Defaults apply only where no earlier step set the attribute. The minimum default is 0,
		// and the maximum here is Integer.MAX_VALUE (2147483647), boxed as an Integer.
		setRequestAttributeIfNull(req, MIN_VALUE, 0);
		setRequestAttributeIfNull(req, MAX_VALUE, Integer.MAX_VALUE);
		req.setAttribute("type", "int");
		return new Forward("/core", "/displaytypes/text_number.jsp");
	}
	
    public Response text_float_number(HttpServletRequest req, HttpServletResponse rsp)
	{
        setRequestAttributeIfNull(req, MIN_VALUE, 0);
        // The maximum is boxed as a Float here and as a Long in text_long_number, so the page sees
        // a different attribute type for each kind.
        setRequestAttributeIfNull(req, MAX_VALUE, Float.MAX_VALUE);
        req.setAttribute("type", "float");
		return new Forward("/core", "/displaytypes/text_number.jsp");
	}
    
    private static void setRequestAttributeIfNull(HttpServletRequest req, String key, Object val) {
        if (req.getAttribute(key) == null) {
            req.setAttribute(key, val);
        }
    }    
	
    public Response text_long_number(HttpServletRequest req, HttpServletResponse rsp)
    {
        setRequestAttributeIfNull(req, MIN_VALUE, 0);
        setRequestAttributeIfNull(req, MAX_VALUE, Long.MAX_VALUE);
        req.setAttribute("type", "long");
        return new Forward("/core", "/displaytypes/text_number.jsp");
    }	    
}
