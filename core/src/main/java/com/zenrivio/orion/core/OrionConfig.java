package com.zenrivio.orion.core;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.util.SystemPropertyUtils;

/**
 * Represents core config parameters, which are read from orion.properties file.
 * This class loads the file and optionally provides a
 * set of type-specific accessor methods.
 */
@SuppressWarnings("serial")
public class OrionConfig extends Properties
{

    /*=========================================================================
       Construction Methods
    =========================================================================*/

    /**
     * Creates a new OrionConfig object for the default filename in the
     * given directory
     *
     * @param configDir Directory containing config file
     */
    public OrionConfig(String configDir)
    {
        // Resolves to "orion.properties" inside configDir.
        this(configDir,
            DEFAULT_FILENAME);
    }

    /**
     * Creates a new OrionConfig object for the given directory and filename
     *
     * @param configDir Directory containing config file
     * @param filename name of config file to parse (file must be in configDir)
     */
    public OrionConfig(String configDir,
                       String filename)
    {
        m_configFile = new File(configDir, filename);
    }

    /**
     * Create a new OrionConfig object for the specified location on the
     * file system
     *
     * @param configFile full file path of config file to parse
     */
    public OrionConfig(File configFile)
    {
        m_configFile = configFile;
    }

    /**
     * For use with Spring.  Constructs an OrionConfig object with the
     * property key/value pairs specified in the map.
     *
     * @param props A map containing property key/value pairs
     */
    public OrionConfig(Map<Object, Object> props)
    {
        // Leaves the config file null, so load() and save() on an instance built this way have no
        // file to use.
        this.putAll(props);
    }

    /*=========================================================================
       Instance methods
    =========================================================================*/

    /**
     * Loads the orion.properties config file from disk
     *
     * @throws IOException
     */
    public void load() throws IOException
    {
        BufferedInputStream in = null;
        try
        {
            in = new BufferedInputStream(new FileInputStream(m_configFile));
            // Loaded entries merge into this Properties map; keys already present are overwritten,
            // others are kept.
            load(in);
        }
        finally
        {
            // Runs even when opening or reading fails, so the stream is not left open.
            IOUtil.close(in);
        }
    }

    /**
     * Saves the orion.properties config file to disk
     *
     * @throws IOException
     */
    public void save() throws IOException
    {
        BufferedOutputStream out = null;
        try
        {
            out = new BufferedOutputStream(new FileOutputStream(m_configFile));
            // store writes the given comment line followed by a timestamp comment, then every
            // entry, replacing the whole file.
            store(out,
                "");
        }
        finally
        {
            IOUtil.close(out);
        }
    }

    /**
     * Get property and trim any whitespace; ${name} in the value is replaced by the system
     * property name (e.g. ${catalina.base}, the running server's folder).
     *
     * @param key
     * @param defaultValue
     *
     * @return  null if there is no default
     */
    @Override
    public String getProperty(String key, String defaultValue)
    {
        // Every accessor below goes through this override, so all returned values are trimmed,
        // including the default.
        String value = super.getProperty(key, defaultValue);
        if (value == null)
        {
            // Null only when the key is absent and no default was given.
            return value;
        }
        else
        {
            return SystemPropertyUtils.resolvePlaceholders(value.trim());
        }
    }

    /**
     * Get an integer property.  Always reads from the in-memory cache
     *
     * @param key Property key
     * @param defaultVal Value to return if the property is not found or
     *                   cannot be converted to an integer
     * @param min Minimum allowable value for this property
     * @param max Maximum allowable value for this property.
     * @return The int value
     *
     */
    public int getIntProperty(String key, int defaultVal, int min, int max)
    {
        int val = defaultVal;
        String valStr = null;

        try
        {
            // The default travels through the string path, so an absent key parses back to
            // defaultVal.
            valStr = getProperty(key, defaultVal+"");
            val = Integer.parseInt(valStr);

            //The specified value is outside the allowed range
            if ( (val < min) || (val > max) )
            {
                //Revert to using the default value
                val = defaultVal;
            }
        }
        catch(Exception e)
        {
            Logger log = Logger.getLogger(getClass());
            StringBuilder msg = new StringBuilder("Error converting value '");
            msg.append(valStr);
            msg.append("' for property '");
            msg.append(key);
            msg.append("' to an int.  ");
            msg.append("Returing default value '");
            msg.append(defaultVal);
            msg.append("' instead.");

            // Logged at debug level, so a malformed value is invisible at the default INFO level.
            log.debug(msg.toString(), e);
            val = defaultVal;
        }
        return val;
    }

    /**
     * Get an integer property.  Always reads from the in-memory cache
     *
     * @param key Property key
     * @param defaultVal Value to return if the property is not found or
     *                   cannot be converted to an integer
     * @return The int value
     *
     */
    public int getIntProperty(String key, int defaultVal)
    {
        // The full int range means only unparsable values fall back to the default.
        return getIntProperty(key,
            defaultVal,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE);
    }

    /**
     * Gets the property of the given key, and throws an exception if the key
     * doesn't exist
     *
     * @param key Property key
     * @throws ConfigurationException if the key doesn't exist
     * @return The property value
     */
    public String getPropertyOrThrow(String key) throws ConfigurationException
    {
        // Passing a null default makes an absent key return null; an empty value is trimmed to ""
        // and is not treated as missing.
        String val = getProperty(key,
            null);
        if (val == null)
        {
            throw new ConfigurationException("Missing required key in config file:" + key);
        }
        return val;
    }

    /**
     * Return the core pool size of the thread pool used by CommandInvoker.
     *
     * @return
     */
    public int getCorePoolSize()
    {
        // Unlike getIntProperty, a non-numeric value throws NumberFormatException to the caller.
        int val = Integer.parseInt(getProperty("command.core.pool.size",
            "5"));
        // Accepted range is 1 to 50; for example 0 or 80 both become 5.
        if ( (val <= 0) || (val > 50) )
        {
            val = 5;
        }
        return val;
    }

    /**
     * Return the maximum number of threads in the thread pool used by the
     * CommandInvoker
     *
     * @return
     */
    public int getMaxPoolSize()
    {
        // The two-argument getProperty is overridden here, so this value is trimmed and
        // placeholders are resolved before parsing.
        String maxPoolSize =  getProperty("command.max.pool.size", null);
        if (maxPoolSize == null)
        {
            // An absent key means an effectively unbounded pool.
            return Integer.MAX_VALUE;
        }
        return Integer.parseInt(maxPoolSize);
    }
    
    /*=========================================================================
       Private data members
    =========================================================================*/
    private File m_configFile = null;

    /*=========================================================================
        Public static consts
    =========================================================================*/
    /** Name of the default config file */
    public static final String DEFAULT_FILENAME = "orion.properties";
   
}
