/*
 * Helpers for servlet actions: the asyncError overloads set an HTTP status and log a failure, and
 * the writeXml methods send text as XML. Every asyncError overload passes its defaults down to the
 * four-argument String version, which does the work; the Throwable form first turns the cause into
 * its stack-trace text.
 */
package com.zenrivio.orion.core.ui.util;

import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.ui.js.json.JsonUtil;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionMessageResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ActionUtil {

	private static final Logger m_log = Logger.getLogger(ActionUtil.class);
	
	/**
	 * Reports a UI action processing error by setting the response status and logging it.
	 */
	public static ActionResponse asyncError(
			HttpServletResponse response,
			Throwable cause) {
		return asyncError(response, cause, null);
	}

	/**
	 * @see #asyncError(HttpServletResponse, Throwable, String, int)
	 */
	public static ActionResponse asyncError(
			HttpServletResponse response,
			Throwable cause,
			String displayMessageBundleKey) {
		// 500 is the default status for the overloads that take no status code.
		return asyncError(response, cause, displayMessageBundleKey,
				HttpServletResponse.SC_INTERNAL_SERVER_ERROR);					
	}

	/**
	 * Uses the stack trace of the cause as the message, or "Error" if there is no cause.
	 */
	public static ActionResponse asyncError(
			HttpServletResponse response,
			Throwable cause,
			String displayMessageBundleKey, int statusCode) {
		StringWriter writer = new StringWriter();

		if (cause != null) {
			// The full stack trace, not just the exception message, becomes the logged message.
			cause.printStackTrace(new PrintWriter(writer));

			String displayMessage = writer.toString();
			return asyncError(response, displayMessage,
					displayMessageBundleKey, statusCode);
		} else {
			return asyncError(response, "Error", displayMessageBundleKey, statusCode);
		}
	}
	
	/**
	 * @see #asyncError(HttpServletResponse, Throwable, String, int)
	 */
	public static ActionResponse asyncError(HttpServletResponse response,
			String displayMessage) {
		return asyncError(response, displayMessage, null);
	}
	
	/**
	 * @see #asyncError(HttpServletResponse, Throwable, String, int)
	 */
	public static ActionResponse asyncError(HttpServletResponse response,
			String displayMessage, String displayMessageBundleKey) {
		return asyncError(response, displayMessage, displayMessageBundleKey,
			HttpServletResponse.SC_INTERNAL_SERVER_ERROR);					
	}

	/**
	 * @see #asyncError(HttpServletResponse, Throwable, String, int)
	 */
	public static ActionResponse asyncError(HttpServletResponse response,
			String displayMessage, String displayMessageBundleKey,
			int statusCode) {
		// A null response is accepted; the failure is then only logged.
		if (response != null) {
			response.setStatus(statusCode);
		}

		// The bundle key appears only in this log line, and a missing key prints as "null", e.g.
		// "Action: null failed (status=500) with message: Error".
		m_log.error("Action: " + displayMessageBundleKey + 
				" failed (status=" + statusCode + ") with message: " + displayMessage);
		
		// Nothing is written to the response body here; callers get ActionResponse.none().
		return ActionResponse.none();
	}
	
	public static final void writeXml(HttpServletResponse response, StringBuilder sb) throws IOException {
		
		// The content type is set before the writer is fetched and written to, so it is in place
		// before any body text is sent.
		response.setContentType("text/xml");
		PrintWriter w = response.getWriter();
		w.write(sb.toString());
		w.flush();
		return;
	}
	
	public final static void writeXml(HttpServletResponse httpResponse,
			StringWriter processDef) throws IOException{
		httpResponse.setContentType("text/xml");        
		PrintWriter out = httpResponse.getWriter();
		out.print(processDef.toString());
		out.flush();	}
	
	@Deprecated
	public static void createDefaultAsyncActionResponseMessage(
			HttpServletResponse response, String message) throws  IOException{
		// The constructor HTML-escapes the message and gives it PLAIN type and UPDATE_OCCURRED
		// category before it is serialized to JSON; no content type is set here.
		AsyncUIActionMessageResponse ar = new AsyncUIActionMessageResponse(message);
		response.getWriter().write(JsonUtil.toJsonString(ar));
		response.getWriter().flush();
		return;
	}
}
