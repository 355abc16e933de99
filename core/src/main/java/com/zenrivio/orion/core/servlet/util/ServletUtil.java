package com.zenrivio.orion.core.servlet.util;

import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.MvcActionRequestUtil;
import com.zenrivio.orion.core.servlet.StringBuildingResponseWrapper;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.WriterResponseWrapper;
import com.zenrivio.orion.core.util.BootstrapUtils;
import com.zenrivio.orion.core.util.HttpUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>
 * Some general methods useful when using the Servlet API.
 * </p>
 */
public class ServletUtil {

    /**
     * Request parameter used to signal when an async.ajax request is being made. This parameter should be present in
     * any request intended to be submitted as an async. ajax request.
     */
    public static final String PARAM_ASYNC_AJAX = "ajaxMode";
    /**
     * Ajax mode values.
     */
    public static final String AJAX_MODE_STANDARD = "standard";
    /**
     * Alternative value for the ajax mode parameter; isAjaxRequest only checks that the parameter
     * is non-blank, so any value counts as ajax.
     */
    public static final String AJAX_MODE_NO_USER = "nouser";
    /**
     * Attribute name used to communicate the name of the request attribute under which the action class has stored the
     * action error message which should be displayed.
     */
    public static final String ACTION_ERROR_MESSAGE_BEAN_ATTR = "_actionErrorMessageBeanAttribute_";

    /**
     * Standard request attribute names set by the servlet container on forwards and error
     * dispatches.
     */
    public static final String FORWARD_REQUEST_URI  = "javax.servlet.forward.request_uri";
    public static final String FORWARD_QUERY_STRING = "javax.servlet.forward.query_string";
    public static final String ERROR_URI            = "javax.servlet.error.request_uri";
    public static final String ERROR_STATUS_CODE    = "javax.servlet.error.status_code";
    public static final String ERROR_SERVLET_NAME   = "javax.servlet.error.servlet_name";
    public static final String ERROR_EXCEPTION      = "javax.servlet.error.exception";
    public static final String ERROR_MESSAGE        = "javax.servlet.error.message";

    private static final Logger log = Logger.getLogger(ServletUtil.class);

    /**
     * Static utility class; not meant to be instantiated.
     */
    private ServletUtil() {}

    /**
     * Default (non context sensitive) include method. Simply invokes the RequestDispatcher#include() method for the
     * servletAndJspDispatchPath.
     *
     * @param servletAndJspDispatchPath same as servletAndJspDispatchPath in RequestDispatcher#include()
     */
    public static void include(HttpServletRequest request, HttpServletResponse response, String servletAndJspDispatchPath) throws ServletException, IOException {
        request.getRequestDispatcher(servletAndJspDispatchPath).include(request, response);
    }

    /**
     * Gets the set of attribute names that are currently associated with the given <code>request</code>.
     * @see ServletRequest#getAttributeNames()
     */
    public static Set<String> getRequestAttributeNames(HttpServletRequest request) {
        // Snapshot copy of the names, so changes to the request attributes after the call do not
        // affect the returned set.
        Set<String> names = new HashSet<String>(5);
        for (Enumeration attributeNames = request.getAttributeNames(); attributeNames.hasMoreElements();) {
            names.add((String)attributeNames.nextElement());
        }
        return names;
    }

    /**
     * Invokes the RequestDispatcher#include() method for the servletAndJspDispatchPath.
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param contextPath must start with "/" - "/" represents the root context "/orion-ui" represents the orion webapp
     * context.
     * @param servletAndJspDispatchPath same as servletAndJspDispatchPath in RequestDispatcher#include()
     */
    public static void include(HttpServletRequest request, HttpServletResponse response, String contextPath, String servletAndJspDispatchPath) throws ServletException, IOException {
        // A null context path dispatches within the current web application.
        if (contextPath != null) {
            String normalizedContextPath = ActionResponse.normalizeContext(contextPath);
            // Cross-context lookup; getContext can return null when the container disallows
            // cross-context access or the path is unknown, which is reported as a
            // ServletException.
            ServletContext servletContext = request.getSession().getServletContext().getContext(normalizedContextPath);
            if (servletContext == null) {
            	throw new ServletException("ServletContext " + contextPath + " does not exist");
            }
            servletContext.getRequestDispatcher(servletAndJspDispatchPath).include(request, response);
        } else {
        	include(request, response, servletAndJspDispatchPath);
        }
    }

    /**
     * Convenience method to include content specified by a {@code WebAppUrl}.
     *
     * @param request  the request object
     * @param response the response object
     * @param webAppUrl the {@code WebAppUrl} referencing the URL to be included
     */
    public static void include(HttpServletRequest request, HttpServletResponse response, WebAppUrl webAppUrl) throws ServletException, IOException {
        // Rejected up front so the failure names the missing URL rather than surfacing as a
        // NullPointerException.
        if (webAppUrl == null) {
            throw new ServletException("No WebAppUrl supplied to include!");
        }
        include(request, response, webAppUrl.getContext(), webAppUrl.getUrl());
    }

    /**
     * Include content as if it were contained in a {@code Writer}.
     *
     * @param writer   the {@code Writer} to which to direct the output
     * @param request  the request object
     * @param response the response object
     * @param contextPath the context path (which might be specified as either "/[context]" or as simply "[context]")
     * @param servletAndJspDispatchPath the URL to include (excluding the context path, which is specified separately)
     */
    public static void include(Writer writer, HttpServletRequest request, HttpServletResponse response, String contextPath, String servletAndJspDispatchPath) throws IOException, ServletException {
        // The wrapper redirects the included output into the given writer instead of the real
        // response.
        include(request, new WriterResponseWrapper(response, writer), contextPath, servletAndJspDispatchPath);
    }

    /**
     * Forwards request to the unrecoverable error page. This is the page which contains a generic message along the
     * lines of: an error occurred - it has probably been logged and we will investigate it. This response will set the
     * status code to HttpServletResponse.SC_INTERNAL_SERVER_ERROR.
     */
    public static final Forward forwardToUnrecoverableErrorPage(HttpServletResponse response) {
        // The status is set on the response now; the returned Forward only names the target page
        // to render.
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        return new Forward("/core", "/error/unrecoverable.jsp");
    }

    /**
     * Forwards request to a "not authorized" page. This is the page which contains a message informing the user that
     * they are not authorized to access the requested location. This response will set the status code to
     * HttpServletResponse.SC_FORBIDDEN.
     */
    public static final Forward forwardToNotAuthorizedErrorPage(HttpServletResponse response) {
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        return new Forward("/core", "/handleNotAuthorized.do");
    }

    /**
     * Forwards request to the Friendly Error Page.
     *
     * @param request HttpServletRequest
     * @param friendlyErrorMessage The friendlyErrorMessage is the message that will be set into the page
     * @param fullPage Whether the friendly error page should be rendered as a full page or just as a div
     * @return a {@code Forward} object containing the url of the Friendly Error Page.
     */
    public static final Forward forwardToFriendlyErrorPage(HttpServletRequest request, String friendlyErrorMessage, boolean fullPage) {
        // Stored as request attributes for the error page to read; the boolean is autoboxed.
        request.setAttribute("fullPage", fullPage);
        request.setAttribute("friendlyErrorMessage", friendlyErrorMessage);
        return OrionCoreURL.FRIENDLY_ERROR;
    }

    /**
     * Forwards request to the Friendly Error Page (assumed to be displayed over a full page).
     *
     * @param request
     * @param friendlyErrorMessage the friendlyErrorMessage is the message that will be set into the page
     * @param okUrl the URL the user should go to if and when they click Ok; may be null
     * @return a Forward.
     * @see ServletUtil#forwardToFriendlyErrorPage(HttpServletRequest, String, boolean)
     */
    public static final Forward forwardToFriendlyErrorPage(HttpServletRequest request, String friendlyErrorMessage, WebAppUrl okUrl) {
        // The URL is converted to its string form; null stays null so the page gets no OK target.
        return forwardToFriendlyErrorPage(request, friendlyErrorMessage, (okUrl == null) ? null : okUrl.toString());
    }

    /**
     * Forwards request to the Friendly Error Page.
     *
     * @param request
     * @param friendlyErrorMessage the friendlyErrorMessage is the message that will be set into the page
     * @return a Forward.
     */
    public static final Forward forwardToFriendlyErrorPage(HttpServletRequest request, String friendlyErrorMessage, String okUrl) {
        // This form always renders as a full page.
        request.setAttribute("fullPage", true);
        request.setAttribute("friendlyErrorMessage", friendlyErrorMessage);
        request.setAttribute("okUrl", okUrl);
        return OrionCoreURL.FRIENDLY_ERROR;
    }

    /**
     * Forwards request to a 404 not found page.
     *
     * @param response HttpServletResponse
     */
    public static final Forward forwardTo404Page(HttpServletResponse response) {
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        return new Forward("/core", "/handle404.do");
    }

    /**
     * Get the include result as a String.
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param contextPath must start with "/" - "/" represents the root context "/orion-ui" represents the orion webapp
     * context.
     * @param servletAndJspDispatchPath same as servletAndJspDispatchPath in RequestDispatcher#include()
     *
     * @return include result as a String.
     */
    public static String getIncludeAsString(HttpServletRequest request, HttpServletResponse response, String contextPath, String servletAndJspDispatchPath) throws IOException, ServletException {
        // The wrapper captures the included output in memory; nothing is written to the real
        // response.
        StringBuildingResponseWrapper responseWrapper = new StringBuildingResponseWrapper(response);
        include(request, responseWrapper, contextPath, servletAndJspDispatchPath);
        return responseWrapper.getString();
    }

    /**
     * @return Looks for the requestParameterAndRequestAttributeName in the request's attributes. If no attribute is
     * found, the request's parameters are searched.
     */
    public static String findRequestAttributeOrParameter(String requestParameterAndRequestAttributeName, HttpServletRequest request) {
        // The cast assumes any attribute under this name is a String; a non-String attribute
        // throws ClassCastException.
        String val = (String)request.getAttribute(requestParameterAndRequestAttributeName);
        return (val != null) ? val : getRequestParameter(requestParameterAndRequestAttributeName, request);
    }

    /**
     *
     * @return null if the request is a multi-form request and the requestParameterName is not found in the multi-part form
     * or if the request is NOT a multi-form request and the requestParameterName is not found in the request parameters.
     *
     *
     */
    public static String getRequestParameter(String requestParameterName, HttpServletRequest request) {
        // Multipart bodies are not exposed through getParameter, so they are read through the
        // multipart content instead.
        if (HttpUtil.isMultipart(request)) {
            try {
                Object val = HttpUtil.getMultipartContent(request).get(requestParameterName);
                return (val == null) ? null : val.toString();
            } catch (ServletException e) {
                log.error("Returning null since there was an error retrieving a multipart request paramter\n" +
                        "\t request URI: " + request.getRequestURI() + "\n" +
                        "\t parameter name: " + requestParameterName,
                        e);
                return null;
            }
        } else {
            return request.getParameter(requestParameterName);
        }
    }

    /**
     * Tries to find and return the object with the given name by looking for the name in (searching in precedence
     * order): - the request - the session - the context - the orion user - the request parameters
     *
     * The search stops at the first non-null value found.
     *
     * @return the object with the given objectName, or null if not found.
     */
    public static Object find(String objectName, HttpServletRequest request) {
        return find(objectName, request, true);
    }

    /**
     * Tries to find and return the object with the given name by looking for the name in (searching in precedence
     * order): - the request - the session - the context - the orion user - the request parameters (optional - only if
     * requestParamSearchEnabled is true)
     * <p />
     * The search stops at the first non-null value found.
     *
     * @return the object, or null if not found.
     */
    public static Object find(String objectName, HttpServletRequest request, boolean requestParamSearchEnabled) {
        // Note that request.getSession() creates a session if none exists, so a lookup can start a
        // new session.
        Object foundObject = ServletUtil.findRequestOrSessionAttribute(objectName, request);
        if (foundObject == null) {
        	ServletContext servletContext = request.getSession().getServletContext();
        	if (servletContext!=null) {
        		foundObject = servletContext.getAttribute(objectName);
        	}
        }
        // Lookup order: request, session, servlet context, user attributes, then request
        // parameters if enabled; the first non-null value wins.
        return (foundObject != null) ? foundObject : ServletUtil.findInUserAttributesOrRequestParameters(objectName, request, requestParamSearchEnabled);
    }

    /**
     * Searches in session and then in OrionUser for a request attribute with the given name.
     */
    public static Object findInSessionOrUserAttribute(String name, HttpServletRequest request) {
        Object val = null;
        // getSession() without an argument creates a session when absent, so the null check does
        // not detect a missing session.
        HttpSession session = request.getSession();
        if (session != null) {
            val = session.getAttribute(name);
        }
        if (val == null) {
            OrionUser orionUser = UserUtil.getOrionUser(request);
            if (orionUser != null) {
                val = orionUser.getAttribute(name);
            }
        }
        return val;
    }

    /**
     * Finds the object named objectName in the user attributes, and if not found, will look for it in the request
     * parameters. Package local so that it can be accessed from JspUtil.
     *
     * @param requestParamSearchEnabled indicates if the request parameter list should be searched in the event that
     * objectName cannot be found in the User object.
     *
     * @return the object found, or null if not found.
     */
    static Object findInUserAttributesOrRequestParameters(String objectName, HttpServletRequest request, boolean requestParamSearchEnabled) {
        OrionUser orionUser = UserUtil.getOrionUser(request);
        // With no authenticated user the search goes straight to request parameters.
        if (orionUser != null) {
            Object foundObject = orionUser.getAttribute(objectName);
            if (foundObject != null) {
                return foundObject;
            }
        }
        return (requestParamSearchEnabled) ? getRequestParameter(objectName, request) : null;
    }

    /**
     * Searches the request and the session for the named object. If not found, null is returned.
     */
    public static Object findRequestOrSessionAttribute(String objectName, HttpServletRequest request) {
        Object val = request.getAttribute(objectName);
        // Session attributes are consulted only when the request has no non-null value under the
        // name.
        return (val != null) ? val : request.getSession().getAttribute(objectName);
    }

    /**
     * Moves the session attributes named by <code>sessionAttributeNames</code> into request attributes of the same names.
     * The session attributes are removed from the session.
     *
     * @param request HttpServletRequest having the session attributes.
     * @param sessionAttributeNames list of session attribute names.
     */
    public static void moveFromSessionToRequest(HttpServletRequest request, String ... sessionAttributeNames) {
        HttpSession session = request.getSession();
        for (String sessionAttributeName : sessionAttributeNames) {
            // The attribute is set even when absent from the session, in which case the request
            // attribute is set to null.
            request.setAttribute(sessionAttributeName, ServletUtil.<Object>getAndRemoveFromSession(sessionAttributeName, session));
            session.removeAttribute(sessionAttributeName);
        }
    }

    /**
     * @return the attribute with the given name and removes it from the Session.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAndRemoveFromSession(String sessionAttributeName, HttpSession session) {
        // Read before removing so the value is still returned; a missing attribute yields null.
        Object val = session.getAttribute(sessionAttributeName);
        session.removeAttribute(sessionAttributeName);
        return (T)val;
    }

    /**
     * Removes the given attributes from the session and the User.
     *
     * @param request the HttpServletRequest associated with the session and user
     * @param attributesToRemove the names of the attributes to remove
     */
    public static void removeFromSessionAndUser(HttpServletRequest request, String... attributesToRemove) {
        HttpSession session = request.getSession();
        OrionUser user = UserUtil.getOrionUser(request);
        for (String attribute : attributesToRemove) {
            session.removeAttribute(attribute);
            // Without a user only the session attributes are removed.
            if (user != null) {
                user.removeAttribute(attribute);
            }
        }
    }

    /**
     * Indicates if the given request is part of an ajax request.
     */
    public static boolean isAjaxRequest(HttpServletRequest request) {
        // Any non-blank value of the ajax mode parameter marks the request as ajax; blank or
        // missing values do not.
        return StringUtils.isBlank(request.getParameter(ServletUtil.PARAM_ASYNC_AJAX)) == false;
    }

    /**
     * @return true if the request is responding to an error (request with a request_uri attribute).
     */
    public static boolean isRequestRespondingToError(HttpServletRequest request) {
        // The container sets this attribute only on error dispatches, so its presence marks an
        // error page request.
        return request.getAttribute(ERROR_URI) != null;
    }

    /**
     * When an unhandled Exception or HTTP error code causes the error filter to be called, the original URI request can
     * vary depending on what container the error filter is deployed on. For instance, a non-handled NullPointerException
     * will initially skip on to the root of the application through the forward servlet of Orion. The URI at that stage
     * will be the URI which redirected to Orion.
     * <p>
     * After that, the chain is broken, and the request URI will be the one generated by the error filter for itself.
     * </p>
     * <p>
     * On the other hand, if a forwarded HTTP code is returned internally in the controller, the forward and error
     * request attributes are set, and are available at the Error servlet.
     * </p>
     * <p>
     * For uniformity of processing at the Error handling filter, use this method to determine the original URI request.
     * </p>
     *
     * @param req The HttpServletRequest
     * @return The appropriate request URI which caused the exception
     */
    public static String getOriginalRequestUriWithQuery(HttpServletRequest req) {
        String forwardUri = (String)req.getAttribute(FORWARD_REQUEST_URI);
        // After a forward the original URI is in the forward attributes, since getRequestURI then
        // returns the forward target.
        if (forwardUri != null) {
            return append(forwardUri, (String)req.getAttribute(FORWARD_QUERY_STRING));
        } else {
            return append(req.getRequestURI(), req.getQueryString());
        }
    }

    /**
     * Checks whether the security token that is stored in the <code>OrionUser</code> object of the given
     * <code>request</code> argument matches the one found in the given <code>request</code>.
     *
     * @param request the user request in question
     * @return {@code true} if the token found matches the one in the user; {@code false} otherwise
     */
    public static boolean checkSecurityToken(HttpServletRequest request) {
        OrionUser u = UserUtil.getOrionUser(request);
        boolean ok = false;
        if (u != null) {
            String securityToken = u.getSecurityToken();
            // An empty or missing stored token always fails the check, even if the request sends
            // an empty token.
            if (StringUtils.isNotEmpty(securityToken)) {
                // The token is read through getRequestParameter so multipart form submissions are
                // checked as well.
                ok = StringUtils.equals(getRequestParameter("orion.user.security.token", request), securityToken);
            }
        }
        // Every failed check is audited, including requests with no user, using the request URI
        // and the Referer header.
        if (!ok) {
            String screenToken = MvcActionRequestUtil.getRequestUri(request);
            String previousUrl = request.getHeader("referer");
            BootstrapUtils.auditFailure(
                    u, "core.doMvcAction", "core.doMvcAction.tokenCheckingFailure", screenToken, previousUrl);
        }
        return ok;
    }

    /**
     * Utility method to audit cases of authorization failure; the user may be absent.
     * @param request the user request that raised the authorization failure
     */
    public static void auditAuthorizationFailure(HttpServletRequest request) {
        OrionUser u = UserUtil.getOrionUser(request);
        String screenToken = MvcActionRequestUtil.getRequestUri(request);
        // A missing user is only logged at debug level; the failure is still audited with a null
        // user.
        if (u == null) {
            log.debug("no user associated with request for URL " + screenToken);
        }
        BootstrapUtils.auditFailure(
                u, "core.doMvcAction", "core.doMvcAction.authorizationFailed", screenToken);
    }

    private static String append(String original, String suffix) {
        // With no query string the URI is returned unchanged; otherwise, for example, "/a" and
        // "x=1" become "/a?x=1".
        return (suffix == null) ? original : (original + "?" + suffix);
    }

}
