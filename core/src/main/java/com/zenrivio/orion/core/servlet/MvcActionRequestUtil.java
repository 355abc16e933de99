package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.servlet.mvc.MvcActionFactory;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Utility class for servlet helper methods relating to MVC actions.
 *
 */
public class MvcActionRequestUtil {

    /**
     * Extracts the action name from an HttpServletRequest object.
     * @param pRequest Request from which the action name is to be extracted.
     * @return name of the action
     */
    public static String extractActionName(HttpServletRequest pRequest) {
        // Include requests are resolved to the included URI, not the outer one.
        return extractActionName(getRequestUri(pRequest));
    }

    /**
     * Returns the Http request url for the specified request.
     * @param pRequest The request object
     * @return url string
     */
    public static String getRequestUri(HttpServletRequest pRequest) {
        // During a RequestDispatcher include the container stores the included URI in this
        // attribute; getRequestURI would still return the outer request's URI.
        String uri = (String)pRequest.getAttribute("javax.servlet.include.request_uri");
        if (uri == null) {
            uri = pRequest.getRequestURI();
        }
        return uri;
    }
    /**
     * Extracts the action name (servlet url pattern) from the requested Uri.  The action name
     * is the portion of the uri starting after the last '/'.
     * @param pRequestUri The Uri from which to extract the action name.
     * @return The action name.
     */
    public static String extractActionName(String pRequestUri) {
        // For "/oee/somePath.do" the index is 4 and the result is "somePath.do"; a URI ending in
        // '/' yields an empty name.
        int index = pRequestUri.lastIndexOf('/');
        if (index == -1) {
            // A URI with no '/' is returned whole. A null URI throws NullPointerException.
            return pRequestUri;
        } else {
            return pRequestUri.substring(index+1);
        }
    }

    /**
     * Returns the action factory for the specified action name.  The action
     * name is computed from the partial requestUri.  i.e. If the URI is
     * /oee/somePath.do, the action name would be "somePath.do".
     * @param pActionName The name of the requested action.
     * @param pContext Servlet context in which the action  is executing.
     * @return an actionFactory object
     */
    public static MvcActionFactory getActionFactory(String pActionName, ServletContext pContext) {
        Map<String, MvcActionFactory> actionFactories =
                (Map<String, MvcActionFactory>) pContext.getAttribute(OrionPluginContextListener.ACTIONS_ATTR);
        if (actionFactories != null) {
            // Returns null both when actions are not yet registered and when the name is unknown.
            return actionFactories.get(pActionName);
        }
        return null;
    }

    /**
     * Returns true is pContext has MVC actions intialized, false otherwise.
     * @param pContext Context that is checked for MVC actions.
     * @return true iff pContext has MVC actions intialized.
     */
    public static boolean areMvcActionsInitialized(ServletContext pContext) {
        // The map is published only after the plugin signals initialization, so this is false
        // during startup and after shutdown.
        return pContext.getAttribute(OrionPluginContextListener.ACTIONS_ATTR) != null;
    }    
}
