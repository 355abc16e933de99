package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Display a "403 Forbidden" error message when the user does not have the necessary permissions to access a
 * requested resource or execute an operation. Sets the request attributes
 * <code>title</code> and <code>friendlyErrorMessage</code>.
 * 
 */
public class HandleAuthorizationExceptionAction implements LocaleAware {

    public Response execute(HttpServletRequest request, HttpServletResponse response) {

        // Both checks must hold. A plain Ajax call that is not an error dispatch still gets the
        // full page.
        if (ServletUtil.isRequestRespondingToError(request)
                && ServletUtil.isAjaxRequest(request)) {
            // Ajax requests only get the 403 status, no error page
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            // No body is rendered, so an Ajax caller only sees the status code.
            return ActionResponse.none();
        }

        String title = getResource().getString("error.http.unauthorized.title", getLocale());
        String msg = getResource().getString("error.http.unauthorized", getLocale());

        request.setAttribute("title", title);
        request.setAttribute("friendlyErrorMessage",
                msg);

        return OrionCoreURL.FRIENDLY_ERROR;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
    public Locale getLocale(){
        return locale;
    }

    private Resource resource = null;
    private Locale locale = null;
}
