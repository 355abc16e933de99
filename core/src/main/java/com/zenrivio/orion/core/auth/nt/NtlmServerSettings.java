/*
 * Holds the NTLM server configuration: a list of domains, a list of domain controllers and a WINS
 * server. It converts them to and from one URI-valued server property under "core.auth.ntlm", with
 * params d, dc and wins. Unset values are kept as null, and the object is valid when at least one
 * of the three is non-null. Callers construct it with the properties service, then either call
 * load to read it, or clear, fill and save to write it.
 */
package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesServiceException;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class NtlmServerSettings
{
    private static final Logger m_log = Logger.getLogger(NtlmServerSettings.class);
    
    public static final String SERVER_SETTING_KEY = "core.auth.ntlm";
    
    public static final String SERVER_TYPE_D = "d";
    public static final String SERVER_TYPE_DC = "dc";
    public static final String SERVER_TYPE_WINS = "wins";
    
    public NtlmServerSettings(OrionServerPropertiesService settings)
    {
        m_settings = settings;
    }
    
    /**
     * Load the settings from the server properties
     */
    public void load()
    {
        // Clearing first means a missing property or a read failure leaves the object empty and
        // invalid, instead of holding values from an earlier load.
        clear();
        try
        {
            OrionURI uri = m_settings.getURIProperty(SERVER_SETTING_KEY);
            if (uri == null) {
                return;
            }
            setDomains(uri.getParam(SERVER_TYPE_D));
            setDomainControllers(uri.getParam(SERVER_TYPE_DC));
            m_winsServer = uri.getParam(SERVER_TYPE_WINS);
        }
        catch (Exception e)
        {
            m_log.warn("Error loading NTLM server properties:" + e.getMessage(), e);
        }
    }
    
    /**
     * Save this config to the server properties
     * @throws OrionServerPropertiesServiceException 
     */
    public void save() throws OrionServerPropertiesServiceException
    {
        // Refuses to write an all-null configuration, so a saved property always carries at least
        // one of d, dc or wins.
        if (isValid() == false)
        {
            throw new IllegalStateException("Can't save invalid NTLM server settings!");
        }
        
        // Only non-null fields become parameters; for example, domains [CORP, LAB] and no
        // controllers give d=CORP,LAB and no dc param.
        OrionURI uri = new OrionURI("settings", "ntlm");
        if (m_domains != null)
            uri.setParam(SERVER_TYPE_D, generateDString());
        if (m_domainControllers != null)
            uri.setParam(SERVER_TYPE_DC, generateDCString());
        if (m_winsServer != null)
            uri.setParam(SERVER_TYPE_WINS, m_winsServer);
        
        m_settings.setURIProperty(SERVER_SETTING_KEY, uri);
    }

    public boolean isValid()
    {
        // Only null is tested, so an empty list still counts as set; for example, setDomains(",")
        // yields an empty list and a valid object.
        return (m_domains != null) || (m_domainControllers != null) || (m_winsServer != null);
    }
    
    public void clear()
    {
        m_domains = null;
        m_domainControllers = null;
        m_winsServer = null;
    }
    
    /**
     * Joins with commas and no spaces, the format setDomains splits back into a list.
     */
    private String generateDString()
    {
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        for (Iterator<String> iter = m_domains.iterator(); iter.hasNext(); )
        {
            if (first == false)
            {
                buf.append(',');
            }
            else
                first = false;
            buf.append(iter.next().toString());
        }
        return buf.toString();
    }
    
    /**
     * Same join for controllers, read back by setDomainControllers.
     */
    private String generateDCString()
    {
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        for (Iterator<String> iter = m_domainControllers.iterator(); iter.hasNext(); )
        {
            if (first == false)
            {
                buf.append(',');
            }
            else
                first = false;
            buf.append(iter.next().toString());
        }
        return buf.toString();
    }
    
    public void setDomains(String domains)
    {
        // Null or "" resets the list to null rather than to an empty list.
        if (StringUtils.isEmpty(domains))
        {
            m_domains = null;
            return;
        }
        
        m_domains = new ArrayList<String>();
        // Splits on commas, trims each piece and drops blank ones; for example, " a, ,b " splits
        // into " a", " ", "b ", strips to "a", "", "b", and keeps [a, b].
        String[] domainNames = StringUtils.stripAll(StringUtils.split(domains, ','));
        for (int i = 0; i < domainNames.length; ++i)
        {
            if (StringUtils.isEmpty(domainNames[i]) == false)
                m_domains.add(domainNames[i]);
        }
    }

    public void setDomainControllers(String domainControllers)
    {
        if (StringUtils.isEmpty(domainControllers))
        {
            m_domainControllers = null;
            return;
        }
        
        m_domainControllers = new ArrayList<String>();
        // Same parsing as setDomains: comma split, trim, blanks dropped.
        String[] controllerNames = StringUtils.stripAll(StringUtils.split(domainControllers, ','));
        for (int i = 0; i < controllerNames.length; ++i)
        {
            if (StringUtils.isEmpty(controllerNames[i]) == false)
                m_domainControllers.add(controllerNames[i]);
        }
    }

    public void setWinsServer(String winsServer)
    {
        m_winsServer = winsServer;
    }

    public List<String> getDomains()
    {
        return m_domains;
    }

    public List<String> getDomainControllers()
    {
        return m_domainControllers;
    }

    public String getWinsServer()
    {
        return m_winsServer;
    }
    
    private List<String> m_domains = null;
    private List<String> m_domainControllers = null;
    private String m_winsServer = null;
    
    private OrionServerPropertiesService m_settings = null;
    /**
     * Creates the list on first use; adding a domain already present throws RuntimeException, so
     * callers must not add the same name twice.
     */
    public void addDomain(String domain)
    {
        if (m_domains == null)
        {
            m_domains = new ArrayList<String>();
        }
        if (m_domains.contains(domain))
        {
            throw new RuntimeException("Could not have more than one configration for the same domain.");
        }
        m_domains.add(domain);
    }
    
    /**
     * Same rule for controllers: the list is created on first add, and a repeated address throws
     * RuntimeException.
     */
    public void addDomainController(String domainController)
    {
        if (m_domainControllers == null)
        {
            m_domainControllers = new ArrayList<String>();
        }
        if (m_domainControllers.contains(domainController))
        {
            throw new RuntimeException("Could not have more than one configration for the same domain.");
        }
        m_domainControllers.add(domainController);
    }
}
