/*
 * Front controller that routes every GET and POST to a named MVC action and writes that action's
 * response. processRequest sets no-cache and Content-Language headers, then either answers the two
 * container error URLs itself or builds the action through its MvcActionFactory. An action runs in
 * a fixed order: create, attach a database connection if it is a ConnectionBean, inject request
 * data, authorize, check the security token, validate, execute. Failures surface as a 404 error
 * forward, a 403 sendError, a size-limit forward, or an OrionControllerServletException. init and
 * destroy call the initWebApp and destroyWebApp hooks for subclasses.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.mvc.MvcActionFactory;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.MultipartFormAction;

import java.io.IOException;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * The entry point servlet for controller requests.
 * 
 * @see MvcActionFactory
 */
public class ControllerServlet extends HttpServlet {
	/**
	 * Request attribute key under which handleSizeLimitExceeded stores the exception before
	 * forwarding to the action's upload-too-large page.
	 */
	public static final String SIZE_LIMIT_EXCEEDED_EXCEPTION = "sizeLimitExceededException";
	/**
	 * Logger for this class
	 */
	private static final Logger m_log = Logger.getLogger(ControllerServlet.class);


	/**
	 * Action names matched in processRequest before any factory lookup, so error replies can still
	 * be produced when the MVC actions are not available.
	 */
	static final String HTTP_ERROR_URL = "httpError.do";
	static final String UNCAUGHT_THROWABLE_URL = "uncaughtThrowable.do";

	/**
	 * Marks the response as UTF-8 HTML and disables caching; Expires is set to the current time so
	 * the page is stale as soon as it arrives.
	 */
	static void setDefaultResponseHeaders(final HttpServletResponse response) {
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", System.currentTimeMillis());
	}

	/**
	 * Returned by executeAction when no action factory matches; it forwards within /core to the
	 * httpError.do action name.
	 */
	private static final ImmutableForward HTTP_ERROR =
		new ImmutableForward("/core", "/" + HTTP_ERROR_URL);

	/**
	 * Used only when the MVC actions are initialized; the two error URLs are answered with these
	 * forwards.
	 */
	private static final ImmutableForward HANDLE_UNCAUGHT_THROWABLE =
		new ImmutableForward("/core", "/handleUncaughtThrowable.do");

	private static final ImmutableForward HANDLE_HTTP_ERROR =
		new ImmutableForward("/core", "/handleHttpError.do");

	/**
	 * Displayed when an HTTP error occurs and the MVC actions are not available.
	 */
	private static final String CORE_NOT_INITIALIZED =
		"The server was not in a state that could handle your request. Try again later.";

	/**
	 * Plain-text body written for an uncaught throwable when the MVC actions are not available.
	 */
	private static final String UNEXPECTED_ERROR =
		"An unexpected error occurred while trying to handle your request.";

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException {
		m_log.debug("Starting new doGet request: " + request.getRequestURI());
		processRequest(request, response);
	} 

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		m_log.debug("Starting new doPost request.");
		processRequest(request, response);
	}

	private void processRequest(final HttpServletRequest request, final HttpServletResponse response) 
	throws ServletException, IOException {
		setDefaultResponseHeaders(response);
		// Uses the locale found for this request; for example, a French locale gives the header
		// value fr.
		response.setHeader("Content-Language", LanguageUtil.findLocale(request).getLanguage());
		final String actionName = MvcActionRequestUtil.extractActionName(request);

		// we cannot respond with an "errors/500" error page if the core has not been initialized
		if (actionName.equals(UNCAUGHT_THROWABLE_URL)) {
			handleUncaughtThrowable(request, response);
		} else if (actionName.equals(HTTP_ERROR_URL)) {
			handleHttpError(request, response);
		} else {
			// Every other name goes through executeAction, and the returned Response then writes
			// the reply.
			executeAction(actionName, request, response).respond(request, response);
		}
	}

	/**
	 * Called when the MVC request cannot handle an uncaught throwable.
	 */
	private void handleUncaughtThrowable(final HttpServletRequest request, 
			final HttpServletResponse response) 
	throws IOException, ServletException {
		// Falls back to a bare 500 with a fixed message when the error-page actions cannot run.
		if (isMvcActionsInitialized()) {
			HANDLE_UNCAUGHT_THROWABLE.respond(request, response);
		} else {
			m_log.debug("The error page framework could not handle an uncaught exception "
					+ "since core's bean factory was not available. ");

			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			// The container stores the uncaught exception under this standard attribute when
			// dispatching to an error page; it is logged only when present.
			final Throwable uncaughtThrowable = 
				(Throwable) request.getAttribute("javax.servlet.error.exception");
			if (uncaughtThrowable != null) {
				m_log.error("an unexpected error occurred while core's bean factory was not available",
						uncaughtThrowable);
			}
			response.getWriter().write(UNEXPECTED_ERROR);
		}
	}

	/**
	 * Verifies the MVC actions were initialized successfully.
	 * @return true if so, false otherwise
	 */
	private boolean isMvcActionsInitialized() {
		return MvcActionRequestUtil.areMvcActionsInitialized(getServletContext());
	}

	/**
	 * Called when the MVC request cannot handle an HTTP error.
	 */
	private void handleHttpError(final HttpServletRequest request, 
			final HttpServletResponse response) 
	throws IOException, ServletException {
		if (isMvcActionsInitialized()) {
			HANDLE_HTTP_ERROR.respond(request, response);
		} else {
			// Integer.class.cast passes a missing attribute through as null instead of failing.
			final Integer statusCode = Integer.class.cast(
					request.getAttribute("javax.servlet.error.status_code"));
			m_log.debug("The error page framework could not handle an HTTP error "
					+ "since core's bean factory was not available. \n\tStatus code was " + statusCode);
				
			// A 404 dispatched here keeps 404; with no status attribute, as on a direct request,
			// the reply is 503.
			response.setStatus(statusCode == null ? HttpServletResponse.SC_SERVICE_UNAVAILABLE : statusCode);
			response.getWriter().write(CORE_NOT_INITIALIZED);
		}
	}

	private Response executeAction(final String actionName, final HttpServletRequest request, 
							final HttpServletResponse response) 
	throws OrionControllerServletException, IOException {
		// Returns null when no action is registered under this name in this servlet context.
		final MvcActionFactory actionFactory =
			MvcActionRequestUtil.getActionFactory(actionName, getServletContext());

		if (actionFactory == null) {
			final String message = "ControllerServlet was unable to create the appropriate " +
			"ActionBean: " + actionName + " in the " +
			request.getContextPath() + " context!\n\nDid you forget to add " +
			"the action or specify your cross-context correctly?\n\n";
			m_log.debug(message);

			// no action is defined with this name, so report a 404 error
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			// These mimic the attributes the container sets for an error page, so the httpError.do
			// handler reads status and URI the same way in both cases.
			request.setAttribute("javax.servlet.error.status_code", HttpServletResponse.SC_NOT_FOUND);
			request.setAttribute("javax.servlet.error.request_uri", request.getRequestURI());
			return HTTP_ERROR;
		}

		// Declared outside the try so handleThrowable still receives the action, or null if
		// createAction itself threw.
		Object action = null;
		try {
			action = actionFactory.createAction();
			Connection connection = null;

			// Set connection if the action requires it
			try {
				if (action instanceof ConnectionBean) {
					// Only ConnectionBean actions get a connection; for others it stays null for
					// the finally block.
					connection = OrionCore.getDb().getConnection();
					((ConnectionBean) action).setConnection(connection);
				}

				// Populates the action from the request before any check runs, so authorization,
				// the token check and validation all see the injected values.
				injector.inject(action, request);

				/*
				 * Check to make sure action is authorized before attempting to validate.
				 */
				if (!actionFactory.authorizeAction(action, request)) {
					// Authorization failures are audited; a failed security-token check below gets
					// the same 403 but is not audited.
					ServletUtil.auditAuthorizationFailure(request);
					response.sendError(HttpServletResponse.SC_FORBIDDEN);
					// sendError has already produced the reply, so the returned response writes
					// nothing more.
					return ActionResponse.none();
				}

				if (!actionFactory.checkSecurityToken(action, request)) {
					response.sendError(HttpServletResponse.SC_FORBIDDEN);
					return ActionResponse.none();
				}

				m_log.debug("Validating action: " + actionName);
				// validateAction returns nothing; a failure can only surface as a throwable, which
				// the outer catch handles.
				actionFactory.validateAction(action, request);

				m_log.debug("Executing action: " + actionName);

				// The finally block closes the connection as this returns, before processRequest
				// calls respond on the result, so the Response must not rely on it.
				return actionFactory.executeAction(action, request, response);
			} finally {
				DatabaseUtil.close(connection);
			}
		} catch (final Throwable throwable) {
			// Catches any throwable from creation through execution, including the checks and
			// validation.
			return handleThrowable(action, throwable, request);
		}
	}
	/**
	 * A MultipartFormAction with a configured too-large URL gets a forward there; any other
	 * action, or a null URL, has the error logged and rethrown wrapped.
	 */
	public Response handleSizeLimitExceeded(Object action, SizeLimitExceededException exception, HttpServletRequest request) throws OrionControllerServletException {
		WebAppUrl url = null;

		if (action instanceof MultipartFormAction) {
			MultipartFormAction formAction = (MultipartFormAction) action;
			url = formAction.getMultipartFormPolicy().getMaxUploadSizeExceededUrl();
		}
		if (url != null) {
			request.setAttribute(SIZE_LIMIT_EXCEEDED_EXCEPTION, exception);
			return new Forward(url);
		} else {
			m_log.error("Exception thrown by ActionBean:", exception);
			throw new OrionControllerServletException(exception);
		}
	}

	public Response handleThrowable(Object action, Throwable throwable, HttpServletRequest request) throws OrionControllerServletException {
		// Only SizeLimitExceededException has a recovery path; everything else reaches the
		// container wrapped.
		if (throwable instanceof SizeLimitExceededException) {
			return handleSizeLimitExceeded(action, (SizeLimitExceededException) throwable, request);
		} else {
			throw new OrionControllerServletException(throwable);
		}
	}


	/**
	 * @see javax.servlet.GenericServlet#init()
	 */
	public void init() throws ServletException {
		// The subclass hook runs before the startup message is logged; the message uses the server
		// locale and the context's display name.
		initWebApp();
		m_log.info(OrionCore.getResource().formatString("orion.controller.servlet.startup",
				OrionCore.getServerLocale(),getServletContext().getServletContextName()));
	}

	/**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	public void destroy() {
		m_log.info(OrionCore.getResource().formatString("orion.controller.servlet.shutdown",
				OrionCore.getServerLocale(),getServletContext().getServletContextName()));
		// Shutdown is logged before the subclass hook runs, the reverse of the order in init.
		destroyWebApp();
	}

	/**
	 * Initializes the servlet. Override to allow the web app to perform custom initialization.
	 * @throws ServletException
	 */
	public void initWebApp() throws ServletException {
		//subclasses may override this method to perform their own init
	}

	/**
	 * Destroys the servlet. Override to allow the web app to perform custom destruction.
	 */
	public void destroyWebApp() {
		//subclasses may override this method to perform their own destroy
	}

	/**
	 * One injector for the servlet instance, used by executeAction for every request.
	 */
	private final MvcActionRequestInjector injector = new MvcActionRequestInjector();
}
