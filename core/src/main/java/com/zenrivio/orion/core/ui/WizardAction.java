package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Redirect;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.URIUtil;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * A convenient abstract base class for wizard actions.
 */
abstract public class WizardAction implements LocaleAware
{

	/**
	 * Wizard modes.
	 */
	public static final int READ_ONLY_MODE = 0;
	
	public static final int CREATE_MODE = 1;
	
	public static final int EDIT_MODE = 2;
	
	/**
	 * Values of the orion.wizard.step request parameter handled by nextDisplayPage.
	 */
	public static final String NEXT = "next";
	
	public static final String PREVIOUS = "previous";
	
	public static final String FINAL = "final";
	
	public static final String ASYNC = "async";
	
	public static final String NAVIGATE = "navigate";
	
	public Locale getLocale()
	{
		return m_locale;
	}

	public void setLocale(Locale locale)
	{
		m_locale = locale;
	}
	
	/**
	 * Convenience method for action method that just wants to display the current wizard page.
	 * 
	 * @param req
	 * @return
	 */
	public ActionResponse currentDisplayPage(HttpServletRequest req)
	{
		return ActionResponse.forward(getWizardInfo().getContext(), getWizardInfo().getDisplayURI(getWizardCurrentPage(req)));
	}
	
	/**
	 * Redirects to a page that is known to be on the wizard, looked up by its step name.
	 * 
	 * @param key
	 * @return
	 */
	public ActionResponse getDisplayPage(String key)
	{
		String uri = getWizardInfo().getDisplayURI(key);
		if (uri == null)
		{
			// Unknown step names fail at once instead of redirecting to a null URI.
			throw new IllegalArgumentException("unknown wizard step name: " + key);
		}
		return redirect(uri);
	}
	
	/**
	 * next, previous, final, async and navigate
	 * @param req
	 * @return
	 * @throws ServletException
	 */
	public ActionResponse nextDisplayPage(HttpServletRequest req) throws ServletException
	{
		String action = (String)ServletUtil.find("orion.wizard.step", req);
		String uri = null;
		//when user pass "next", we want to goto next page.  Based on the current page, figure out the path of the next page.
		if (NEXT.equals(action))
		{
			// Next and previous are resolved from the page recorded in wizardCurrentPage, so that
			// value must be present on the request.
			WizardStepInfo stepInfo = getWizardInfo().getNextStepInfo(getWizardCurrentPage(req));
			uri = getWizardInfo().getDisplayURI(stepInfo.getName());
		}
		//when user pass "previous", we want to goto previous page.  Based on the current page, figure out the path of the previous page.
		else if (PREVIOUS.equals(action))
		{
			WizardStepInfo stepInfo = getWizardInfo().getPrevStepInfo(getWizardCurrentPage(req));
			uri = getWizardInfo().getDisplayURI(stepInfo.getName());
		}
		//"final" goes to the wizard's final action.
		else if (FINAL.equals(action))
		{
			uri = getWizardInfo().getFinalAction();
		}
		//asynchronous requests need no redirect.
		else if (ASYNC.equals(action))
		{
			// Async requests return no response and skip the token handling below.
			return ActionResponse.none();
		}
		else if(NAVIGATE.equals(action)){
			String stepRunTimeName =  (String)ServletUtil.find("orion.wizard.stepname", req);
			WizardStepInfo stepInfo = getWizardInfo().getStepInfo(stepRunTimeName);
			uri = getWizardInfo().getDisplayURI(stepInfo.getName());
		}
		
		// An unrecognised or missing step action leaves uri null and ends here.
		if (uri == null)
		{
			throw new ServletException("No action defined in wizard for " + action);
		}
		
		OrionUser user = UserUtil.getOrionUser(req);
		// The security token is appended to the redirect only when the user has a non-empty one.
		if (user == null || StringUtils.isEmpty(user.getSecurityToken()))
			return redirect(uri);
		else
			return redirect(uri, UserUtil.getOrionUser(req).getSecurityToken());
	}
	
   /**
    * Given the path, return an absolute redirect url based on the context.
    * 
    * E.g 
    * context = /Orion
    * uri = /wizards/createPolicy/SelectGroup.pg
    * 
    * returned url is http://host:port/Orion/wizards/createPolicy/SelectGroup.pg
    * 
    * @param uri
    * @return
    */
	private ActionResponse redirect(String uri)
	{
		uri = ActionResponse.createRedirectURI(getWizardInfo().getContext(), uri);
		
		return new Redirect(uri);
	}
	
	private ActionResponse redirect(String uri, String sessionId)
	{
		// The token is added before the context prefix, so it goes on the wizard path itself.
		uri = addURIParameter(uri, "orion.user.security.token", sessionId);
		uri = ActionResponse.createRedirectURI(getWizardInfo().getContext(), uri);
		
		return new Redirect(uri);
	}
	
	public String getWizardCurrentPage(HttpServletRequest request){
		return (String)ServletUtil.find("wizardCurrentPage", request);
	}
	
	public WizardInfo getWizardInfo()
	{
		return m_wizardInfo;
	}
	
	/**
	 * Sets the information about this wizard
	 * 
	 * @param info
	 */
	public void setWizardInfo(WizardInfo info)
	{
		m_wizardInfo = info;
	}

    protected Logger getLog()
    {
        return Logger.getLogger(this.getClass());
    }
    
    // Appends an encoded query parameter to the uri, keeping any fragment at the end
    private static String addURIParameter(String uri, String name, String value) {
    	// Splits on '#' so the parameter goes before the fragment; for example "a.do?x=1#top"
    	// becomes "a.do?x=1&name=value#top". An empty uri gives an empty array and the next line
    	// throws.
    	String[] fragmentSplit = StringUtils.split(uri, '#');
    	String separator;
    	if(StringUtils.contains(fragmentSplit[0], '?'))
    		separator = "&";
		else
    		separator = "?";
    	uri = fragmentSplit[0]+separator+URIUtil.encode(name)+"="+URIUtil.encode(value);
    	// Only the first fragment part is kept, so text after a second '#' is dropped.
    	if(fragmentSplit.length>1)
    		uri+="#"+fragmentSplit[1];
    	return uri;
    }

	// ====================================
	// = Member Variables 
	// ====================================
	private WizardInfo m_wizardInfo = null;
	private Locale m_locale = null;
}
