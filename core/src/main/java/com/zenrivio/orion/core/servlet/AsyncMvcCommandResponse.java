/*
 * Wraps an invocation context whose command must be an MvcCommand, and checks this at
 * construction. It later responds by handing that context to the core command-execution path.
 * respond stores the context and an async flag as request attributes, then forwards within the
 * same request to /core executeCommand.do, so the forwarded request carries them.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.InvocationContext;
import com.zenrivio.orion.core.cmd.mvc.MvcCommand;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Wrapper for an invocation that can launch asynchronously in order to support
 * command progress monitoring.
 */
public class AsyncMvcCommandResponse implements Response
{
	public AsyncMvcCommandResponse(InvocationContext invocationContext)
	{
		Command command = invocationContext.getCommand();
		// A null command is rejected with the same requirement message as a command of the wrong
		// type.
		if (command == null)
			throw new IllegalArgumentException("the context's command must "
							+ "implement " + MvcCommand.class.getName());

		if (!(command instanceof MvcCommand))
			throw new IllegalArgumentException("the context's command class ("
							+ command.getClass() + " must "
							+ "implement " + MvcCommand.class.getName());

		this.context = invocationContext;
	}

	@Override
	public void respond(HttpServletRequest request, HttpServletResponse response)
					throws IOException, ServletException
	{
		// The attributes must be set before the forward, because the forward runs inside this call
		// and sees only what the request already holds.
		request.setAttribute("invocationContext", this.context);
		request.setAttribute("async", Boolean.TRUE);
		new Forward("/core", "/executeCommand.do").respond(request, response);
	}

	private final InvocationContext context;
}
