/*
 * Base for asynchronous UI action replies: respond wraps the object in a BeanResponse and lets
 * that write the servlet response, so subclasses only supply state through getters.
 */
package com.zenrivio.orion.core.ui.uiaction;

import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Response;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AsyncUIActionResponse implements Response {

	public void respond(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		
		new BeanResponse(this).respond(request, response);
		
	}
}
