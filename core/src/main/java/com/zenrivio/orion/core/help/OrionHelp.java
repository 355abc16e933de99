/*
 * Loads OrionHelpId.properties from the classpath once, at class initialization. It builds help
 * ids by prefixing the value mapped to a key with the orion_help_base property. An IOException
 * during loading is logged rather than thrown.
 */
package com.zenrivio.orion.core.help;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class OrionHelp
{
    private static Properties helpProperties = null;
    private static String help_base = null;
    static
    {
        helpProperties = new Properties();
        try
        {
            helpProperties.load(OrionHelp.class.getClassLoader().getResourceAsStream("OrionHelpId.properties"));
            help_base = helpProperties.getProperty("orion_help_base");
        }
        catch (IOException e)
        {
            Logger log = Logger.getLogger(OrionHelp.class);
            log.error("Unable to load help ids!", e);
        }
    }

    public static String getHelpId(String helpKey)
    {
        // Blank keys and the literal UNDEFINED map to an empty string without a lookup; otherwise,
        // base "h/" with key value "x.htm" gives "h/x.htm".
        if (StringUtils.isBlank(helpKey) || "UNDEFINED".equals(helpKey)) return "";

        if (helpProperties != null)
            return help_base + helpProperties.getProperty(helpKey);
        else return "";
    }
    
    public static String getHelpBase()
    {
    	return help_base;
    }

}
