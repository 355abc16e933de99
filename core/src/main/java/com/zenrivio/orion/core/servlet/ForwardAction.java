package com.zenrivio.orion.core.servlet;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Represents a forward action suitable for configuring as a Spring bean that 
 * will produce a configured forward response when executed.
 * Its associated request scope attributes will be set before forwarding to the configured URL.
 * @see Forward 
 */
public class ForwardAction {

	private WebAppUrl url = null;
	
	private Map<String, ?> requestAttributes = null;
    
    /**
     * Forwards to the configured URL.  
     * @param request the configured resource will receive this request
     * @param response the response. 
     * @return a Forward to the configured URL.
     * @see Forward
     * 
     */
	public Response execute(final HttpServletRequest request, final HttpServletResponse response) {
        // The configured attributes are copied onto the request before the Forward is built, so
        // the target resource can read them. With a null map, nothing is copied.
        if (requestAttributes != null) {
            for (String attributeKey : requestAttributes.keySet()) {
                request.setAttribute(attributeKey, requestAttributes.get(attributeKey));
            }
        }
        // A new Forward is created on each call, so changes to one response do not leak into
        // others.
        return new Forward(this.url); 
    }

	public WebAppUrl getUrl() {
		return url;
	}

	public void setUrl(final WebAppUrl url) {
		this.url = url;
	}

	public Map<String, ?> getRequestAttributes() {
		return requestAttributes;
	}

	public void setRequestAttributes(final Map<String, ?> requestAttributes) {
		this.requestAttributes = requestAttributes;
	}
}
