/*
 * Renders a list picker by including a fixed core JSP after IncludeUrlTag places the id, an
 * expand-state constant name, the onload script and the list's HTML into request scope. The list
 * HTML comes from a second include of the content URI in the configured context. Fields start as
 * empty strings and return to them through reset after each doTag.
 */
package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.util.URIUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Family of JSP tags to produce array lists.
 */
public class ListPickerTag extends IncludeUrlTag
{
	private static final WebAppUrl includeUrl = new WebAppUrl("/core","/tag/listpicker/listpicker.jsp");
	public static final String SESSION_TAG = "_orionListPicker_";
	private String m_id;
	private String m_context;
	private String m_contentURI;
	private String m_onload;
	private String m_initialExpandState;

	public ListPickerTag()
	{
		super();

		reset();
	}

	protected void reset()
	{
		m_id = "";
		m_context = "";
		m_contentURI = "";
		m_onload = "";
		m_initialExpandState = "";
	}

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	protected Map<String,Object> getJspIncludeAttributes()
	{
		// getListData runs here, before IncludeUrlTag sets these attributes, so the content page
		// sees the earlier request attributes, not this map.
		Map<String,Object> map = new HashMap<String,Object>(6);

		map.put("id",m_id);
		map.put("initialExpandState",getInitialExpandVariable(m_initialExpandState));
		map.put("onLoad",m_onload);
		map.put("listData",getListData());

		return map;
	}

	/**
	 * Retrieve the HTML content to include within the {@link ListTag list's}
	 * content.
	 * 
	 * @return the HTML output of {@link #getContext()} context-relative URL
	 */
	public String getListData()
	{
		// The leading slash is added even to the empty default, giving "/?name=..."; contentURI
		// "items.jsp" gives "/items.jsp?name=" plus the id as encoded by URIUtil.
		String uri = "";
		if(getContentURI()!=null)
		{
			String u = null;
			if(!getContentURI().startsWith("/"))
			{
				u = "/"+getContentURI();
			}
			else
			{
				u = getContentURI();
			}
			
			uri = u+"?name="+URIUtil.encode(getId());
		}

		String html = "";
		try
		{
			html = ServletUtil.getIncludeAsString(getRequest(),getResponse(),getContext(),uri);
		}
		catch (Exception e)
		{
			// Failures give empty list HTML so the picker still renders.
			getLog().error("error including content of URI:\n context="+getContext()+"\n uri="+uri, e);
			html = "";
		}

		return html;
	}

	private String getInitialExpandVariable(String state)
	{	
		// Any other value, including the empty default, falls back to EXPAND_ALL.
		if (state.equals("none"))
			return "OrionList.EXPAND_NONE";
		else if (state.equals("first"))
			return "OrionList.EXPAND_FIRST";
		else if (state.equals("all"))
			return "OrionList.EXPAND_ALL";
		else
			return "OrionList.EXPAND_ALL";
	}

	public String getId()
	{
		return m_id;
	}

	public void setId(String id)
	{
		m_id = id;
	}

	public String getContext()
	{
		return m_context;
	}

	public void setContext(String context)
	{
		m_context = context;
	}

	public String getContentURI()
	{
		return m_contentURI;
	}

	public void setContentURI(String uri)
	{
		m_contentURI = uri;
	}

	public String getOnload()
	{
		return m_onload;
	}

	public void setOnload(String onLoad)
	{
		m_onload = onLoad;
	}
	
	public String getInitialExpandState()
	{
		return m_initialExpandState;
	}

	public void setInitialExpandState(String state)
	{
		// English lowercasing lets "First" match regardless of server locale; a null state throws
		// here.
		m_initialExpandState = state.toLowerCase(Locale.ENGLISH);
	}

	public WebAppUrl getIncludeUrl()
	{
		return includeUrl;
	}
}
