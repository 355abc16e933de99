package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * ScriptTag is a custom tag which imports a javascript based file into a Jsp which can provide Language based text strings to be used in Javascript code. 
 * 
 * sample usage: <br/>
 * 
 * <code>
<br/>		&lt;%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion-core"%&gt; <br/>				
<br/>			&lt;orion-core:scripts-->
<br/>				&lt;orion-core:script context="orionCore.Common" src="/static/core/js/lang_orion.jsp" /> <br/>			    
<br/>				 &lt;orion-core:script context="orionCore.Sample" src="/static/core/test/js/sample.jsp" /> <br/>			    
<br/>			&lt;/orion-core:scripts&gt;				<br/>	
 * </code>
 * 
 * 
 * The src attribute value points to the javascript source file that will be included in the page.
 * The context attribute value, if provided will be used to namespace the dictionary elements defined in the src file
 * The values in this js file should be defined in the following format:
<br/>			__ORION__LANG__.eczMessage_ADEWSWTLS_retrieval_error_message=
<br/>				"There was an unrecoverable hardware error accessing the server certificate.";
<br/>__ORION__LANG__.eczMessage_ADEWSWTLS_retrieval_missing_message=
<br/>			"The server certificate was not found.";
<br/>__ORION__LANG__.eczLocalizer__apps_core_pages_common_number_thousands_separator__=
<br/>			".";
<br/>__ORION__LANG__.eczLocalizer__apps_core_pages_common_number_group_separator__=
<br/>			" ";
 *			
 */
public class Script extends IncludeUrlTag
{


	/**
	 * Every script tag renders through this one shared JSP, which receives context and src as
	 * attributes.
	 */
	private static final WebAppUrl includeUrl = new WebAppUrl("/core",
	"/tag/html/script.jsp");
	
	
	public Script() {
		super((String) null);
		// Starts each tag with a null context and src.
		reset();
	}


	/**
	 * Both attributes go back to null, so values from an earlier use of the tag object do not
	 * carry over.
	 */
	protected void reset()
	{
		context = null;
		src = null;
	}
	
	
	@SuppressWarnings("unchecked")
	protected Map<String, Object> getJspIncludeAttributes()
	{
		// On a request that is responding to an error, the request attribute
		// orion_script_tag_scriptsIDs is removed before the JSP is included.
		if (ServletUtil.isRequestRespondingToError(getRequest())) 
		{
			getRequest().removeAttribute("orion_script_tag_scriptsIDs");
	    }

		// Sized for the two entries below. A null context or src is passed to the JSP as null.
		Map<String, Object> map = new HashMap<String, Object>(2);
		
		map.put("context", context);
		map.put("src", src);
		return map;
	}
	
	
	@Override
	public WebAppUrl getIncludeUrl()
	{
		return includeUrl;
	}

	
	
	public String getContext()
    {
    	return context;
    }


	
	
	public void setContext(String context)
    {
    	this.context = context;
    }


	
	
	public String getSrc()
    {
    	return src;
    }


	
	
	public void setSrc(String src)
    {
    	this.src = src;
    }






	private String context;
	private String src;
}
