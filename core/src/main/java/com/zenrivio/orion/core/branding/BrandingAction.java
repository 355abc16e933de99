package com.zenrivio.orion.core.branding;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Spring-style action object: the branding registry is injected through setBranding before execute
 * runs.
 */
public class BrandingAction {
	
	private Branding branding = null;

	/**
	 * Determine access rights.
	 * @param request Servlet request.
	 * @return true if full access is allowed to the user. 
	 */
	public boolean authorize(HttpServletRequest request) {
		// Only admin users pass; the user lookup is assumed to succeed for the request.
		return UserUtil.getOrionUser(request).isAdmin(); // Only for admins
	}
	
	public Response execute(HttpServletRequest request, HttpServletResponse response) {
		// The JSP reads the registry under the attribute name "branding"; renaming it here breaks
		// the page.
		request.setAttribute("branding", getBranding());
		return new Forward("/core", "/branding/branding.jsp");
	}
	
	/**
	 * Get branding.
	 * @return Branding.
	 */
	public Branding getBranding() {
		return this.branding;
	}
	
	/**
	 * Configure branding.
	 * @param branding Branding.
	 */
	public void setBranding(Branding branding) {
		this.branding = branding;
	}

}
