/*
 * Stands in for a resource bundle by echoing keys instead of looking them up. Every string is the
 * key and the locale, joined by " : ", and formatString appends any arguments. The default locale
 * is US unless the constructor is given one, and INSTANCE is one shared US-default echoer.
 */
package com.zenrivio.orion.core.test.mock;

import com.zenrivio.orion.core.util.StringUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

public class EchoResource 
    extends Resource
{
    public static final EchoResource INSTANCE = new EchoResource();
    
    public Locale getDefaultLocale()
    {
        return defaultLocale;
    }
    
    public EchoResource(Locale defaultLocale)
    {
        this();
        this.defaultLocale = defaultLocale;
    }
    
    public EchoResource()
    {
        // The two string methods below are overridden and never consult this bundle name.
        super(null, "ThisBundleDoesNotExist");
        defaultLocale = Locale.US;
    }
    
    public String getString(String key, Locale locale) 
    {
        // Key "title" with Locale.US gives "title : en_US". A null locale prints as "null".
        return key + " : " + locale;
    }

    public String formatString(String key, Locale locale, Object... args)
    {
        String result = key + " : " + locale;
        // Arguments are appended only when at least one is given, so a null or empty array leaves
        // just the key and locale.
        if(args != null && args.length > 0)
        {
            result += " : " + StringUtil.toString(args, "( ", ", ", " )");
        }
        return result;
    }
    
    private Locale defaultLocale = null;
}
