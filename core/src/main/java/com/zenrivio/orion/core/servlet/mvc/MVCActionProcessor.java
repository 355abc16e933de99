package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Root deserializer for XML based mvc actions
 * Deserializes the mvc actions document
 * 
 */
public final class MVCActionProcessor
{
    /** logger */
    private static final Logger m_log = Logger.getLogger(MVCActionProcessor.class);


    /**
     * returns the MVC action processor
     * @return the MVC action processor
     */
    public static synchronized MVCActionProcessor singleton()
    {
        // The method is synchronized so concurrent first calls create only one instance.
        if (mvcActionProcessor == null)
        {
            mvcActionProcessor = new MVCActionProcessor();
        }

        return mvcActionProcessor;
    }
    
    /**
     * Loads resource given from a file and constructs a object tree using
     * digester and returns that object graph
     * 
     * @param resourceName resource file name
     * @return returns the mvc action config class
     * @throws IOException
     * @throws SAXException
     */
    public MVCActionConfiguration loadMVCActions(final String resourceName)
            throws IOException, SAXException
    {
        URL url = getClass().getClassLoader().getResource(resourceName);
        if (url == null)
        {
            // A missing resource gives null, not an exception, so callers must check.
            return null;
        }
        else
        {
            return loadMVCActions(url);
        }

    }
    
    /**
     * Loads resource given from a URL and constructs a object tree using
     * digester and returns that object graph
     * 
     * @param url url to read data from
     * @return MVCActionConfiguration class
     * @throws SAXException
     * @throws IOException
     */
    public MVCActionConfiguration loadMVCActions(final URL url)
            throws IOException, SAXException
    {
        InputStreamReader reader = null;
        try
        {
            // The platform default charset decodes the stream.
            reader = new InputStreamReader(url.openStream());
            return loadMVCActions(reader);
        }
        finally
        {
            // The reader is closed even when parsing fails.
            IOUtil.close(reader);
        }
    }
    
    /**
     * Loads resource given from an input reader and constructs a object tree using
     * digester and returns that object graph
     * 
     * @param reader reader to read data from
     * @return MVCActionConfiguration class
     * @throws SAXException
     * @throws IOException
     */
    public MVCActionConfiguration loadMVCActions(final Reader reader)
            throws IOException, SAXException
    {
        Digester digester = new Digester();
        // do not resolve external entities
        try
        {
            // External entities are turned off before parsing so the XML cannot pull in outside
            // files or URLs.
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        // Each pattern below maps an element path to an object or method; the root element must be
        // named mvc-action-config.
        String configPath = "mvc-action-config";

        // mvc-action-config
        digester.addObjectCreate(configPath, MVCActionConfiguration.class);

        // The version attribute is converted to Double; if it is absent, setVersion is not called
        // and the default 1.0 remains.
        digester.addCallMethod(configPath, "setVersion", 1, new Class[] {
                Double.class });
        digester.addCallParam(configPath, 0, "version");

        // mvc-action-config/action-set
        String actionSetPath = configPath + "/action-set";
        digester.addObjectCreate(actionSetPath, ActionSet.class);
        // Pops to the parent when the element ends, adding the set to the configuration.
        digester.addSetNext(actionSetPath, "addActionSet");
        digester.addCallMethod(actionSetPath, "setClassName", 1);
        digester.addCallParam(actionSetPath, 0, "class");
        digester.addCallMethod(actionSetPath, "setBeanId", 1);
        digester.addCallParam(actionSetPath, 0, "bean");

        // mvc-action-config/action-set/action
        String actionPath = actionSetPath + "/action";
        digester.addObjectCreate(actionPath, Action.class);
        // The action is added to its set when its element ends, so name must already be set; it is
        // the map key.
        digester.addSetNext(actionPath, "addAction");
        digester.addCallMethod(actionPath, "setName", 1);
        digester.addCallParam(actionPath, 0, "name");
        digester.addCallMethod(actionPath, "setExecuteMethod", 1);
        digester.addCallParam(actionPath, 0, "execute");
        digester.addCallMethod(actionPath, "setValidateMethod", 1);
        digester.addCallParam(actionPath, 0, "validate");
        // The String overload of setPermission parses the attribute into an OrionURI.
        digester.addCallMethod(actionPath, "setPermission", 1);
        digester.addCallParam(actionPath, 0, "permission");
        digester.addCallMethod(actionPath, "setAuthMethod", 1);
        digester.addCallParam(actionPath, 0, "authorize");
        digester.addCallMethod(actionPath, "setCheckSecurityToken", 1);
        digester.addCallParam(actionPath, 0, "checkSecurityToken");

        MVCActionConfiguration configuration =
            (MVCActionConfiguration)digester.parse(reader);
        // Null comes back when the root element did not match, for example with an empty document.
        if (configuration == null)
        {
            throw new IOException("Digester is unable"
                + " to create MVCActionConfiguration");
        }
        else
        {
            return configuration;
        }
    }

    private MVCActionProcessor()
    {}

    private static MVCActionProcessor mvcActionProcessor = null;
}
