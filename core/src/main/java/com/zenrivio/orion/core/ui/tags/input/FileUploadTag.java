package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

public class FileUploadTag extends IncludeUrlTag implements DynamicAttributes
{	
	/** The URL used to include the JSP to collect the data the configures this JSP Tag. */
	private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/input/fileupload.jsp");
	
	//region Fields
	
	private String id;
	private String name;
	private String disabled;
	private String onchange;
	private String onvalidate;
	private String errorText;
	private String errorTextElementId;
	private boolean required;
	private Map<String, Object> dynamicAttributes;
	
	//endregion
	
	/** Initializes a new instance of an HTML file upload input. */
	public FileUploadTag()
	{
		// Null goes to the superclass; the include target comes from getIncludeUrl.
		super((String)null);
		
		// One reset path serves both construction and tag reuse, keeping their starting state
		// identical.
		this.reset();
	}
	
	@Override
	protected void reset()
	{
		this.id = null;
		this.name = null;
		this.disabled = null;
		this.onchange = null;
		this.onvalidate = null;
		// Required falls back to false, not null, because it is a primitive boolean that the
		// include map boxes.
		this.required = false;
		this.errorText = null;
		this.errorTextElementId = null;
		
		// A fresh map per reset keeps dynamic attributes from one use out of the next.
		this.dynamicAttributes = new HashMap<String, Object>(2);
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		// Create the include attributes for the JSP include
		Map<String, Object> jspIncludeAttributes = new HashMap<String, Object>(9);

		jspIncludeAttributes.put("id", this.id);
		jspIncludeAttributes.put("name", this.name);
		jspIncludeAttributes.put("disabled", this.disabled);
		jspIncludeAttributes.put("onchange", this.onchange);
		jspIncludeAttributes.put("onvalidate", this.onvalidate);
		// Boxed to Boolean here, so the JSP always receives true or false, never null, unlike the
		// string attributes.
		jspIncludeAttributes.put("required", this.required);
		jspIncludeAttributes.put("errorText", this.errorText);
		jspIncludeAttributes.put("errorTextElementId", this.errorTextElementId);
		// The live map is passed; later dynamic attributes would still appear in it.
		jspIncludeAttributes.put("dynamicAttributes", this.dynamicAttributes);
		
		return jspIncludeAttributes;
	}
	
	//region Properties

	@Override
	public WebAppUrl getIncludeUrl()
	{
		return FileUploadTag.includeUrl;
	}
	
	/**
	 * Gets the HTML ID for the generated element.
	 * @return The HTML ID for the generated element.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the HTML ID for the generated element.
	 * @param id The HTML ID for the generated element.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Gets the HTML name for the generated element.
	 * @return The HTML name for the generated element.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the HTML name for the generated element.
	 * @param name The HTML name for the generated element.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets a value indicating whether the element in the generated should be DISABLED.
	 * @return The HTML DISABLED value for the generated element.
	 */
	public String getDisabled()
	{
		return disabled;
	}

	/**
	 * Sets a value indicating whether the element in the generated should be DISABLED.
	 * @param disabled The HTML DISABLED value for the generated element.
	 */
	public void setDisabled(String disabled)
	{
		this.disabled = disabled;
	}
	
	/**
	 * Gets the script to be executed when the control's value changes.
	 * @return The script to be executed when the control's value changes.
	 */
	public String getOnchange()
	{
		return onchange;
	}

	/**
	 * Sets the script to be executed when the control's value changes.
	 * @param onchange The script to be executed when the control's value changes.
	 */
	public void setOnchange(String onchange)
	{
		this.onchange = onchange;
	}
	
	@Override
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException
	{
		// The uri is ignored; a repeated local name overwrites the earlier value.
		this.dynamicAttributes.put(localName, value);
	}
	
	//endregion

	public String getOnvalidate()
	{
		return onvalidate;
	}

	public void setOnvalidate(String onvalidate)
	{
		this.onvalidate = onvalidate;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
	}

	public String getErrorText()
	{
		return errorText;
	}

	public void setErrorText(String errorText)
	{
		this.errorText = errorText;
	}

	/**
	 * The ID of an element that should only appear if the input is invalid.  This is only applicable
	 * if the "onvalidate" attribute is non-null and "validate=true".
	 * 
	 * @return the ID of an element that should only appear if the input is invalid.
	 */
	public String getErrorTextElementId()
	{
		return errorTextElementId;
	}

	/**
	 * The ID of an element that should only appear if the input is invalid.  This is only applicable
	 * if the "onvalidate" attribute is non-null and "validate=true".
	 * 
	 * @param errorTextElementId the ID of an element that should only appear if the input is invalid.
	 */
	public void setErrorTextElementId(String errorTextElementId)
	{
		this.errorTextElementId = errorTextElementId;
	}
}
