/*
 * Web actions for viewing and editing the NTLM server configuration. display and edit load
 * NtlmServerSettings and expose the values as request attributes for JSPs under /ntlm. The three
 * component actions forward to per-type form fragments, passing an instanceId. save rebuilds the
 * settings from submitted form fields, stores them and redirects to the server settings home. The
 * server properties must be injected before display, edit or save, and both resource and locale
 * must be set before display.
 */
package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Class NtlmServerSettingsAction
 * Provides various actions that can be performed on the NTLM properties
 * 
 */
public class NtlmServerSettingsAction implements LocaleAware, ContextInjectible, UserAware {
	
    /**
     * Same values as the NtlmServerSettings constants; edit hands the d, dc or wins code to the
     * page through the serverType attribute.
     */
    public static final String SERVER_SETTING_KEY = "core.auth.ntlm";
    public static final String SERVER_TYPE_D = "d";
    public static final String SERVER_TYPE_DC = "dc";
    public static final String SERVER_TYPE_WINS = "wins";
    public static final String URI_ATTR_SERVER_TYPE = "serverType";
    public static final String URI_ATTR_SERVER_NAME = "serverName";

    /**
     * Looks up an HTML-ready message in the current locale, so setResource and setLocale must both
     * have run.
     */
    private final String getMsg(String id) 
	{
		return m_resource.getHtmlString(id, getLocale());
	}

	/**
	 * Displays the saved NTLM server settings.
	 * <ul>
	 * If the settings are not valid, the displayInvalid.jsp page is displayed.
	 * </ul>
	 * <ul>
	 * If the settings are valid, the display.jsp page is displayed with the type
	 * of settings that are saved and the configured server names.
	 * </ul> 
	 */
	public ActionResponse display(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String serverType = "";
        String serverNames = "";
        NtlmServerSettings dcSettings = new NtlmServerSettings(m_settings);
        dcSettings.load();
        // Only one type is shown, chosen in order domains, then controllers, then WINS, even when
        // more than one is stored.
        if (dcSettings.isValid())
        {           
            if (dcSettings.getDomains() != null) {
                serverType = getMsg("auth.ntlm.config.domain");
                String serverNameStr = "";
                for (Iterator iter = dcSettings.getDomains().iterator(); iter.hasNext(); ) {    
                    String serverName = (String)iter.next();
                    // Names are HTML-escaped because they are written into the page. For example,
                    // [a, b] builds "a, b, ", and the trailing separator is cut below.
                    serverNameStr = serverNameStr + StringEscapeUtils.escapeHtml(serverName) + ", ";
                }
                // Removes the last two characters, the ", " the loop appended after the final
                // name.
                serverNames = serverNameStr.substring(0, serverNameStr.length()-2);
                request.setAttribute("domains", serverNames);
            } else if (dcSettings.getDomainControllers() != null) {
                serverType = getMsg("auth.ntlm.config.domainController");
                String serverNameStr = "";
                for (Iterator iter = dcSettings.getDomainControllers().iterator(); iter.hasNext(); ) {    
                    String serverName = (String)iter.next();
                    serverNameStr = serverNameStr + StringEscapeUtils.escapeHtml(serverName) + ", ";
                }
                // Same trimming of the trailing ", " as for domains.
                serverNames = serverNameStr.substring(0, serverNameStr.length()-2);
                request.setAttribute("dcServers", serverNames);
            } else if (dcSettings.getWinsServer() != null) {
                serverType = getMsg("auth.ntlm.config.wins");
                // The WINS name is escaped like the list entries before reaching the page.
                serverNames = StringEscapeUtils.escapeHtml(dcSettings.getWinsServer());
                request.setAttribute("winsServerName", serverNames);
            } else {
                return ActionResponse.forward("/core", "/ntlm/displayInvalid.jsp");
            }
            request.setAttribute("serverType", serverType);
            return ActionResponse.forward("/core", "/ntlm/display.jsp");
        }
        else
        {
            return ActionResponse.forward("/core", "/ntlm/displayInvalid.jsp");
        }
    }
	
	/**
	 * This method is used to forward to the WINS config component page.  
	 */
	public ActionResponse winsComponent(HttpServletRequest request, HttpServletResponse response) throws Exception
	{	
        // parseInt throws NumberFormatException when instanceId is missing or not a number. The
        // parsed value is passed to the JSP as an Integer attribute.
        int instanceId = Integer.parseInt(request.getParameter("instanceId"));
        request.setAttribute("instanceId", new Integer(instanceId));
        return ActionResponse.forward("/core", "/ntlm/winsConfigComponent.jsp");
	}
    
	/**
	 * This method is used to forward to the D config component page.  
	 */
	public ActionResponse dComponent(HttpServletRequest request, HttpServletResponse response) throws Exception
    {   
        int instanceId = Integer.parseInt(request.getParameter("instanceId"));
        request.setAttribute("instanceId", new Integer(instanceId));
        return ActionResponse.forward("/core", "/ntlm/dConfigComponent.jsp");

    }
	
	/**
	 * This method is used to forward to the DC config component page.  
	 */
	public ActionResponse dcComponent(HttpServletRequest request, HttpServletResponse response) throws Exception
    {   
        int instanceId = Integer.parseInt(request.getParameter("instanceId"));
        request.setAttribute("instanceId", new Integer(instanceId));
        return ActionResponse.forward("/core", "/ntlm/dcConfigComponent.jsp");
    }
	
    /**
     * This method is used to go to the NTLM settings edit page
     */
	public ActionResponse edit(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        NtlmServerSettings dcSettings = new NtlmServerSettings(m_settings);
        dcSettings.load();
        if (dcSettings.isValid() == false)
        {
            // setDomainControllers("") sets the controllers to null. With nothing stored, the page
            // therefore falls into the WINS branch with a null WINS value.
            dcSettings.setDomainControllers("");
        }
        // Same precedence as display: domains, then controllers, then WINS. serverType carries the
        // matching d, dc or wins code, and one radio flag is set to "true".
        if (dcSettings.getDomains() != null) {
            request.setAttribute("domains", dcSettings.getDomains());
            request.setAttribute("serverType", SERVER_TYPE_D);
            request.setAttribute("dRadio", "true");
        } else if (dcSettings.getDomainControllers() != null)
        {
        	request.setAttribute("dcSettings", dcSettings.getDomainControllers());
            request.setAttribute("serverType", SERVER_TYPE_DC);
            request.setAttribute("dcRadio", "true");
        } else {
            request.setAttribute("winsSettings", dcSettings.getWinsServer());
            request.setAttribute("winsRadio", "true");
            request.setAttribute("serverType", SERVER_TYPE_WINS);
        }
        return ActionResponse.forward("/core", "/ntlm/edit.jsp");
    }
	
    /**
     * This method is used to save the NTLM settings
     */
	public ActionResponse save(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        NtlmServerSettings dcSettings = new NtlmServerSettings(m_settings);
        // Starts from an empty object, so anything not submitted in this request is dropped from
        // the saved configuration.
        dcSettings.clear();
        for (Iterator i = request.getParameterMap().keySet().iterator(); i.hasNext();) 
        {
	        String key = i.next().toString();
	        // Form fields are expected as a prefix, an underscore and the type, for example
	        // "2_domain". The text before the first underscore is used to read back that same
	        // field.
	        if (!StringUtils.isEmpty(key) && key.endsWith("domain"))
	        {
	            String index = StringUtils.substringBefore(key, "_");
	            // A repeated domain value makes addDomain throw, which aborts the whole save
	            // before anything is stored.
	            dcSettings.addDomain(request.getParameter(index + "_domain"));
	        }
	        else if (!StringUtils.isEmpty(key) && key.endsWith("domainController"))
	        {
	            String index = StringUtils.substringBefore(key, "_");
	            // Same rule for controllers: a duplicate address aborts the save.
	            dcSettings.addDomainController(request.getParameter(index + "_domainController"));
	        }
	        else if (!StringUtils.isEmpty(key) && key.endsWith("winsServer")) {
                // The WINS field is read by its full key; if several such fields are sent, the
                // last one iterated is kept.
                dcSettings.setWinsServer(request.getParameter(key));
	        }
        }
        // Throws IllegalStateException when no domain, controller or WINS field was submitted,
        // since the settings are then invalid.
        dcSettings.save();

        return ActionResponse.redirect("/core/serverSettingsHome.do");
    }
	
	public void setResource(Resource resources) 
	{
		m_resource = resources;
	}
	
	public void setServerProperties(OrionServerPropertiesService settings)
    {
        m_settings = settings;
    }
	
	public void setCommandInvoker(CommandInvoker invoker)
	{
		commandInvoker = invoker;
	}
	
	public Locale getLocale() 
	{
		return m_locale;
	}

	public void setLocale(Locale locale) 
	{
		m_locale = locale;
	}
	
	public OrionUser getUser() 
	{
		return m_user;
	}

	public void setUser(OrionUser orionUser) 
	{
		m_user = orionUser;
	}
	
	private Locale m_locale = null;
	private Resource m_resource = null;
	private OrionUser m_user = null;
	private CommandInvoker commandInvoker;
	private OrionServerPropertiesService m_settings = null;
}
