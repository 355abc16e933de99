/*
 * Handles the container's error dispatch for an uncaught exception: logs request details at debug
 * level, sets status 500 when still possible, optionally exposes the stack trace, unwraps the
 * exception and forwards to the page the registry maps it to, or to a generic unrecoverable page.
 * Whether stack traces are shown is a static flag shared by all instances, read from the Orion
 * Core configuration when the class loads and changeable through showDetails.
 */
package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.OrionControllerServletException;
import com.zenrivio.orion.core.servlet.Response;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * An action that will handle any uncaught Throwable.
 * 
 * 
 */

public class UncaughtThrowableHandler implements UserAware {

    /**
     * Changes the static flag, so it affects every instance and all later requests.
     */
    public static void showDetails(boolean showDetails) {
        UncaughtThrowableHandler.showDetails = showDetails;
    }

    public static boolean getShowDetails() {
        return UncaughtThrowableHandler.showDetails;
    }

    private static Logger getLog() {
        return Logger.getLogger(UncaughtThrowableHandler.class);
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any case; a missing property (null) or
     * any other text gives false, and any exception while reading the configuration is logged and
     * also gives false.
     */
    private static boolean initShowDetails() {
        try {
            return Boolean.parseBoolean(OrionCore.getConfiguration().getProperty(
                            UncaughtThrowableHandler.SHOW_DETAILS_KEY, null));
        }
        catch (Exception e) {
            getLog().error(
                            "error determining if stack traces should be displayed for uncaught exceptions. Assuming false",
                            e);
            return false;
        }
    }

    public Response execute(HttpServletRequest req, HttpServletResponse resp) {
        String errorMessage = (String) req.getAttribute("javax.servlet.error.message");
        Throwable throwable = (Throwable) req.getAttribute("javax.servlet.error.exception");
        String requestURI = (String) req.getAttribute("javax.servlet.error.request_uri");
        String servletName = (String) req.getAttribute("javax.servlet.error.servlet_name");

        // The message is built only when debug logging is on, and a missing user is logged as such
        // rather than dereferenced.
        if (getLog().isDebugEnabled()) {
            String logMessage =
                            "An uncaught exception occurred: \n\terror message: "
                                            + errorMessage
                                            + "\n\tweb application url that resulted in the error :"
                                            + requestURI
                                            + "\n\tservlet name that resulted in the error: "
                                            + servletName;

            if (getUser() != null) {
                logMessage +=
                                "\n\tusername of user who submitted the request: "
                                                + getUser().getName()
                                                + "\n\tID of user who submitted the request: "
                                                + getUser().getId();
            }
            else {
                logMessage += "\n\tno user was associated with the request.";
            }
            getLog().debug(logMessage);
        }

        // Set response status, but only if not committed.
        if (!resp.isCommitted()) {
            // Reached only while the response is uncommitted, since the status cannot change once
            // headers are sent.
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        if (getShowDetails()) {
            // The trace comes from the exception as received, before unwrapping, so it includes
            // the wrapper and its cause chain.
            String stackTraceAsString = this.getStackTrace(throwable);
            if (StringUtils.isNotBlank(stackTraceAsString)) {
                req.setAttribute("stackTrace",
                                stackTraceAsString);
            }
        }

        // The unwrapped exception is both the "cause" attribute for the target page and the
        // registry lookup key; for example an InvocationTargetException wrapping an
        // IllegalStateException is looked up as IllegalStateException.
        Throwable cause = this.getCause(throwable);

        req.setAttribute("cause", cause);

        ThrowableErrorPage page = this.getRegistry().get(cause);
        if (page != null) {
            return new Forward(page.getUrl());
        }

        // we were not able to find a ThrowableErrorPage to handle the uncaught
        // exception
        // we will display a generic unrecoverable page back to the user
        return new Forward("/core", "/error/unrecoverable.jsp");
    }

    /**
     * Unwraps only one level, and only for OrionControllerServletException or
     * InvocationTargetException with a non-null cause; any other throwable, null included, is
     * returned unchanged.
     */
    private Throwable getCause(Throwable throwable) {
        // unwrap controller and reflection wrappers to get at the original exception
        if ((throwable instanceof OrionControllerServletException)
                        || (throwable instanceof InvocationTargetException)) {
            Throwable cause = throwable.getCause();
            if (cause != null) {
                return cause;
            }
        }

        return throwable;
    }

    /**
     * Returns null for a null throwable, which the caller's isNotBlank check treats as nothing to
     * show.
     */
    private String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public void setUser(OrionUser user) {
        this.user = user;
    }

    public OrionUser getUser() {
        return this.user;
    }

    public ErrorPageRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(ErrorPageRegistry registry) {
        this.registry = registry;
    }

    private OrionUser user = null;
    private ErrorPageRegistry registry = null;

    /**
     * Set at class load through initShowDetails; SHOW_DETAILS_KEY is declared below but, as a
     * compile-time constant, already holds its value here.
     */
    private static boolean showDetails = UncaughtThrowableHandler.initShowDetails();

    /**
     * properties key to determine if the details of the uncaught exception should be
     * show to the user via web. i.e. show the stack trace if the Orion Core property
     * with the key "orion.exception.show.detail" has a value of true.
     */
    private static final String SHOW_DETAILS_KEY = "orion.exception.show.detail";
}
