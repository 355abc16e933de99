package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This action class shows friendly error message in the form of a dialog.
 * 
 * 
 * 
 */
public class ShowAsyncDialogMessageAction {

	@SuppressWarnings("boxing")
    public Response execute(HttpServletRequest request, HttpServletResponse response) {
		// the OK button is disabled unless requested
		if ((Boolean) request.getAttribute(ShowAsyncDialogMessageAction.OK_ENABLED) == null) {
			request.setAttribute(ShowAsyncDialogMessageAction.OK_ENABLED, false);
		}
		return new Forward("/core", "/error/dialogmessage.jsp");
	}

	private static final String OK_ENABLED = "okEnabled";
}
