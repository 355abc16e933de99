/*
 * Parses URL query strings into maps and wraps UTF-8 URL encoding and decoding, so callers avoid
 * the checked encoding exception; also reads OrionURI parameters with a null-URI guard and an
 * optional default.
 */
package com.zenrivio.orion.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for manipulating URIs
 */
public class URIUtil {

    public static final String          UTF8    = "UTF-8";
    
    /**
     * Splits on & and then at the first = of each pair, so "a=1&b=x=y" gives a→1 and b→"x=y"; keys
     * and values are decoded, a repeated key keeps its last value, and an empty string throws
     * because its one piece has no =.
     */
    public static Map<String,String> convertQueryToMap(String query) throws URISyntaxException, UnsupportedEncodingException {
        if (query == null) { return Collections.emptyMap(); }
        Map<String,String> out = new HashMap<>(2);
        for (String pair : query.split("\\&")) {
            int eq = pair.indexOf("=");
            if (eq == -1) { throw new URISyntaxException(query,"query missing ="); }
            String key = pair.substring(0,eq);
            String value = pair.substring(eq+1);
            out.put(decode(key),decode(value));
        }
        return out;
    }
    
    public static String encode(String value) {
        
        if (value == null) { return null; }
        
        // Every Java platform must support UTF-8, so the catch only rewraps as unchecked.
        try {
            return URLEncoder.encode(value,UTF8); 
        }
        catch (UnsupportedEncodingException e) { 
            throw new RuntimeException("UTF8 is not supported encoding. " + e.getMessage(),e); 
        }
    }
    
    public static String decode(String value) {
        
        if (value == null) { return null; }
        
        try {
            return URLDecoder.decode(value,UTF8);
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF8 is not supported encoding. " + e.getMessage(),e); 
        }
    }
    
    public static String getParam(OrionURI uri, String key) {
        if (uri == null) { return null; }
        return uri.getParam(key);
    }
    
    /**
     * Any null from getParam, including for a null uri, becomes defaultValue.
     */
    public static String getParam(OrionURI uri, String key, String defaultValue) {
        String out = getParam(uri,key);
        if (out == null) { return defaultValue; }
        return out;
    }
}
