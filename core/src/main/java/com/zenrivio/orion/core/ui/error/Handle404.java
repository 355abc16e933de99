/*
 * Builds a localized 404 message naming the missing request URI and returns the shared friendly
 * error view; resource and locale must be injected before execute runs.
 */
package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An action that will handle 404 HTTP Errors.
 * 
 * 
 */
public class Handle404 implements LocaleAware {

    public Response execute(HttpServletRequest req, HttpServletResponse resp) {
        String requestURI = (String) req.getAttribute("javax.servlet.error.request_uri");

        // The URI comes from the container's error attribute and is passed as the format argument
        // of "error.http.404"; it is read as is and may be null when the request is not an error
        // dispatch.
        String friendlyErrorMessage =
                getResource().formatString("error.http.404", getLocale(), requestURI);

        req.setAttribute("friendlyErrorMessage",
                friendlyErrorMessage);

        return OrionCoreURL.FRIENDLY_ERROR;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public Locale getLocale() {
        return locale;
    }
    
    public void setLocale(Locale locale){
        this.locale = locale;
    }

    private Resource resource = null;
    private Locale locale = null;
}
