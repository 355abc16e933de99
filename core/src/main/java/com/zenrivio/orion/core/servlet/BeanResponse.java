package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.ui.js.json.JsonUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A class that helps in passing JavaBeans to webpages for display.  A new instance of BeanResponse is
 * constructed with a JavaBean.  The BeanResponse will be converted into JavaScript so that it can be
 * displayed on the web page.
 *
 * @see JsonUtil
 */
public class BeanResponse implements Response
{

	/**
	 * The bean is stored as given and only serialized when respond is called, so later changes to
	 * it still show up.
	 */
	public BeanResponse(Object bean)
	{
		this.bean = bean;
	}

	@Override
	public void respond(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
	{
		// Writes raw JSON and sets no content type.
		String json = JsonUtil.toJsonString(getBean());
		response.getWriter().write(json);
	}

	public Object getBean()
	{
		return this.bean;
	}

	private Object bean = null;
}
