package com.zenrivio.orion.core.cmd.mvc;

import com.zenrivio.orion.core.cmd.AsyncCommandInfo;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Action answering the status of an MvcCommand the user started asynchronously (request
 * parameter uid): the JSON status of {@link BaseMvcCommandAction#asyncStatusResponse}, or 404 for
 * a uid the user has no running command under.
 */
public class GetAsyncMvcCommandStatusAction extends BaseMvcCommandAction
{
	private String uid = null;

	public Response execute(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// A null uid is still looked up, under the key "async_mvc_command:null".
		AsyncCommandInfo info = getStatus(getUid());
		if (info == null)
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return ActionResponse.none();
		}
		// For a finished command this call removes the status, so the next poll with this uid gets
		// 404.
		return asyncStatusResponse(request, info);
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}
}
