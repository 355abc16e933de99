package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * An action that will handle any HTTP Errors.
 * 
 * 
 */
public class HTTPErrorHandler implements UserAware {

  /**
   * Expects the container's error-dispatch attributes. A missing status code fails on unboxing,
   * and a null user fails while the log line is built.
   */
  public ActionResponse execute(HttpServletRequest req, HttpServletResponse resp) {
    // First lets log the details of the error so debugging logs will have this
    // information
    int statusCode = (Integer) req.getAttribute("javax.servlet.error.status_code");
    String requestURI = (String) req.getAttribute("javax.servlet.error.request_uri");
    String servletName = (String) req.getAttribute("javax.servlet.error.servlet_name");
    String logMessage = "An unexpected error occurred: \n\tstatus code: " + statusCode
        + "\n\tweb application url that resulted in the error :" + requestURI
        + "\n\tservlet name that resulted in the error: " + servletName
        + "\n\tusername of user who submitted the request: " + getUser().getName()
        + "\n\tID of user who submitted the request: " + getUser().getId();

    Enumeration attributes = req.getAttributeNames(); // provides a list attribute values
                                                      // regarding the error and should be
                                                      // logged
    // Loop through the names and append each attribute's value
    String attName;
    // Every request attribute is added to the log line, not just the error attributes.
    while (attributes.hasMoreElements()) {
      attName = attributes.nextElement().toString();
      logMessage += "\n\t" + attName + " = " + req.getAttribute(attName);
    }
    log.error(logMessage);

    // Set response status, but only if not committed.
    if (!resp.isCommitted()) {
      resp.setStatus(statusCode);
    }

    // See if an HttpErrorPage is registered for the status code.
    // If so, return a Forward to the HttpErrorPage's WebAppUrl
    HttpErrorPage page = getRegistry().get(statusCode);
    if (page != null) {
      return new Forward(page.getUrl());
    }

    // The HTTP Error code specific friendly error was not specified.
    // Provide a more generic one for the others
    String friendlyErrorMessage = "";
    // Codes 400 to 499 get the client-error text and 500 to 599 the server-error text. Any other
    // code, such as 302, leaves the message empty.
    if (HttpServletResponse.SC_BAD_REQUEST <= statusCode
        && statusCode <= 499) {
      friendlyErrorMessage =
          getResource().formatString("error.http.4xx", getUser().getLocale());

    }
    // All 5xx errors are server errors
    else if (HttpServletResponse.SC_INTERNAL_SERVER_ERROR <= statusCode
        && statusCode <= 599) {
      friendlyErrorMessage =
          getResource().formatString("error.http.5xx", getUser().getLocale());
    }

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

  /** log4j Logger helper variable */
  private Logger log = Logger.getLogger(HTTPErrorHandler.class);
  private Resource resource = null;
  private OrionUser user = null;
  private ErrorPageRegistry registry = null;
}
