package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

/**
 * A base class for a JSP tag that evaluates a tag's body to get some content,
 * modifies the request scope with some attributes and includes some JSP.
 */
public abstract class IncludeUrlTag extends OrionSimpleTagSupport
{
	/**
	 * Place a key and value into the given map if the value is not null.  If the
	 * value is null, no action is taken, and nothing is put into the map.
	 * 
	 * @param key key in the map to add
	 * @param value
	 * @param map map in which to insert the value if it's not null
	 */
	protected void putIfValueNotNull(String key, Object value, Map<String,Object> map)
	{
		if(value==null)
		{
			return;
		}
		
		map.put(key,value);
	}
	
	/**
	 * Place a key/value pair into the given map if the value is not blank.  If the
	 * value is blank, no action is taken and nothing is places into the map.
	 * 
	 * @param key key in the map to add
	 * @param value to add, checked with {@link StringUtils#isNotBlank(String)}
	 * @param map to place the value into
	 */
	protected void putIfValueNotBlank(String key, String value, Map<String,Object> map)
	{
		if(StringUtils.isNotBlank(value))
		{
			map.put(key,value);
		}
	}
	
	public IncludeUrlTag()
	{
		// The default options store the body under the "body" request attribute.
		this((TagOptions)null);
	}
	
	public IncludeUrlTag(String bodyAttributeName)
	{
		this(new TagOptions(bodyAttributeName));
	}
	
	public IncludeUrlTag(TagOptions tagOptions)
	{
		super();
		
		if(tagOptions==null)
		{
			tagOptions = new TagOptions();
		}
		
		this.tagOptions = tagOptions;
	}

	/**
	 * Clears the internal state of the tag to allow re-use of the tag instance.
	 */
	protected abstract void reset();
	
	/**
	 * Return the attributes that should be set on
	 * the request prior to the tag's included JSP being included.  The returned
	 * attributes will be restored to their previous values after the tag's JSP's
	 * include is evaluated.
	 * <p>
	 * The implementation of this method will be called prior to the including the
	 * JSP but after the tag's body is evaluated.
	 * 
	 * @return a map of key/value pairs which will be set as request attributes
	 * immediately before the tag's JSP is included.
	 *
	 * @see #getJspBody()
	 * @see #getIncludeUrl()
	 */
	protected abstract Map<String,Object> getJspIncludeAttributes(); 
	
	protected Map<String,Object> getTagBodyAttributes(){
		return null;
	}
	
	/**
	 * @return the context URL of the JSP to be evaluated/included.
	 * @see #getJspBody()
	 * @see #getJspIncludeAttributes()
	 */
	public abstract WebAppUrl getIncludeUrl();
	
	/**
	 * Evaluates tag's JSP body and includes the tag's context-relative URL 
	 * after setting some request attributes.
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void doTag()
	throws JspException, IOException
	{
		String bodyString = null;
		Object previousBodyValue = null;
		try
		{
			// Null here means body evaluation is turned off, and then the request attribute is
			// left untouched.
			bodyString = getBodyContent();
			
			if(bodyString!=null)
			{
				// The previous value is saved so a nested or enclosing tag using the same
				// attribute name gets it back afterwards.
				previousBodyValue = getRequest().getAttribute(getBodyAttributeName());
				getRequest().setAttribute(getBodyAttributeName(),bodyString);
			}
			
			handleJspInclude();
		}
		finally
		{
			if(bodyString!=null)
			{
				restoreAttribute(getBodyAttributeName(),previousBodyValue);
			}
			// Runs even when the include fails, so a reused instance never carries state into its
			// next use.
			reset();
		}
	}
	
	/**
	 * Restore the given map of attributes to their old values. For 
	 * all keys in the given map, call {@link #restoreAttribute(String, Object)}.
	 * 
	 * @param oldAttributeValues
	 */
	private void restoreRequestAttributes(Map<String,Object> oldAttributeValues)
	{
		// The map holds old values, so every key set for the include is put back, including ones
		// that were absent before.
		for(String key : oldAttributeValues.keySet())
		{
			Object value = oldAttributeValues.get(key);
			restoreAttribute(key, value);
		}
	}
	
	/**
	 * Set each of the given attributes in request scope.
	 * 
	 * @param newAttributeValues attributes to set, may be null
	 */
	private void setRequestAttributes(Map<String,Object> newAttributeValues)
	{
		if(newAttributeValues == null)
		{
			return;
		}
		
		for(String key : newAttributeValues.keySet())
		{
			Object newValue = newAttributeValues.get(key);
			getRequest().setAttribute(key, newValue);
		}
	}
	
	/**
	 * Get the existing request attribute values for all the key values in the given map.
	 * 
	 * @see {@link #setRequestAttributes(Map)}
	 * @see {@link #restoreRequestAttributes(Map)}
	 * 
	 * @param newAttributeValues {@link Map} of request attributes to set
	 * @return {@link Map} of the keys in the given map and their old values in the request scope.
	 */
	private Map<String,Object> getExsitingRequestAttributes(Map<String,Object> newAttributeValues)
	{
		// Keys with no existing attribute are recorded with a null value, so restoring them
		// removes or clears the attribute.
		Map<String,Object> oldAttributeValues = new HashMap<String, Object>(2);
		if(newAttributeValues==null)
		{
			return oldAttributeValues;
		}
		
		for(String key : newAttributeValues.keySet())
		{
			oldAttributeValues.put(key,getRequest().getAttribute(key));
		}
		
		return oldAttributeValues;
	}

	/**
	 * @return the name of the attribute that will be stored in the request
	 * under which the tag's body content will be stored.  See
	 * {@link TagOptions#getBodyAttributeName()}.
	 * @see #doEvaluateBody()
	 * @see #getBodyContent()
	 */
	private String getBodyAttributeName()
	{
		return getTagOptions().getBodyAttributeName();
	}
	
	/**
	 * @return true if the body is to be evaluated.
	 */
	private boolean doEvaluateBody()
	{
		return StringUtils.isNotBlank(getBodyAttributeName());
	}
	
	/**
	 * @return the content of the tag body after performing body evaluation
	 * only if {@link #doEvaluateBody()} is true.  If the tag body is not to be
	 * evaluated (projected into a request attribute) then null is returned.  If
	 * the tag body was not given, a zero length string ("") is returned.
	 * 
	 * @throws JspException when errors occur evaluating the body.
	 */
	private String getBodyContent()
	throws JspException
	{
		if(!doEvaluateBody())
		{
			return null;
		}
		
		if(getJspBody()==null)
		{
			return "";
		}
		
		Map<String,Object> tagBodyAttributes = getTagBodyAttributes();
		Map<String,Object> oldAttributeValues = 
			getExsitingRequestAttributes(tagBodyAttributes);

		try{
			//place the model attributes in request scope
			setRequestAttributes(tagBodyAttributes);

			StringWriter sw = new StringWriter();
	
			// The body runs with the tag-body attributes in scope and is captured into a string,
			// not written to the page.
			getJspBody().invoke(sw);
			return sw.toString();
		}catch(Throwable e){
			throw new JspException("error including body content",e);
		}finally{
			restoreRequestAttributes(oldAttributeValues);
		}
	}

	/**
	 * Set some model attributes in request scope and include the tag's URL to produce 
	 * tag output.
	 */
	private void handleJspInclude()
	throws JspException
	{
		// Called after the body has been evaluated, so subclasses can rely on the body attribute
		// being set.
		Map<String,Object> jspIncludeAttributes = getJspIncludeAttributes();
		Map<String,Object> oldAttributeValues = 
			getExsitingRequestAttributes(jspIncludeAttributes);
		try
		{
			//place the model attributes in request scope
			setRequestAttributes(jspIncludeAttributes);
			
			WebAppUrl include = getIncludeUrl();
						
			String output = ServletUtil.getIncludeAsString(
					getRequest(), getResponse(), include.getContext(), include.getUrl());
			
			// Output is written only after the whole include succeeded; a failure leaves the page
			// output unchanged by this tag.
			getJspContext().getOut().write(output);
		}
		catch (Throwable t)
		{
			throw new JspException("error including tag's JSP",t);
		}
		finally
		{
			restoreRequestAttributes(oldAttributeValues);
		}
	}
	
	private TagOptions getTagOptions(){
		return tagOptions;
	}
	
	private TagOptions tagOptions = null;

	/**
	 * A class which holds common options used by classes extending {@link IncludeUrlTag} which
	 * modify the behavior of the tag.
	 */
	public static class TagOptions
	{
		private String bodyAttributeName;
		
		/**
		 * Initializes {@link #getBodyAttributeName()} to <code>body</code>.
		 */
		public TagOptions()
		{
			this("body");
		}
		
		/**
		 * @param bodyAttributeName what to set the property {@link #getBodyAttributeName()}
		 */
		public TagOptions(String bodyAttributeName)
		{
			this.bodyAttributeName = bodyAttributeName;
		}
		
		/**
		 * @return the name of the attribute that will be stored in the request
		 * under which the tag's body content will be stored.  If not set after
		 * instantiation, then it defaults to the value "body".  If set to null
		 * or is an empty string, then the contents of the tag's body will not
		 * be evaluated or projected into a request attribute.
		 */
		public String getBodyAttributeName()
		{
			return bodyAttributeName;
		}
		
		public void setBodyAttributeName(String bodyAttributeName)
		{
			this.bodyAttributeName = bodyAttributeName;
		}
	}

}
