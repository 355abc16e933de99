package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Implements a textbox that accepts a user's secret password input
 */
public class PasswordBox extends IncludeUrlTag implements DynamicAttributes
{
	//region Constants
	
	/**
	 * The URL used to include the JSP to collect the data the configures this JSP Tag.
	 */
	private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/input/password.jsp");
	
	//endregion
	
	//region Fields
	
	private String id;
	private String name;
	private String value;
	private String disabled;
	private String enabled;
	private String onvalidate;
	private String errorText;
	private String errorTextElementId;
	private String size;
	private String maxlength;
	private boolean required;
	
	private Map<String, Object> dynamicAttributes = null;
	
	//endregion
	
	//region Constructors
	
	/**
	 * Initializes a new instance of a password box control.
	 */
	public PasswordBox()
	{
		// Null goes to the superclass; the include target comes from getIncludeUrl.
		super((String)null);
		
		// One reset path serves both construction and reuse, so both start from the same state.
		this.reset();
	}
	
	//endregion
	
	//region Methods
	
	
	
	@Override
	protected void reset()
	{
		this.id = null;
		this.name = null;
		this.value = null;
		this.disabled = null;
		this.enabled = null;
		this.onvalidate = null;
		this.errorText = null;
		this.errorTextElementId = null;
		this.size = null;
		this.maxlength = null;
		// Required defaults to false, since as a primitive it cannot be left unset.
		this.required = false;
		
		// A new map rather than clear(), so a map already given to an earlier include stays
		// unchanged.
		this.dynamicAttributes = new HashMap<String, Object>(2);
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		// Create the include attributes for the JSP include
		Map<String, Object> jspIncludeAttributes = new HashMap<String, Object>(12);
		
		jspIncludeAttributes.put("id", this.id);
		jspIncludeAttributes.put("name", this.name);
		jspIncludeAttributes.put("value", this.value);
		jspIncludeAttributes.put("disabled", this.disabled);
		jspIncludeAttributes.put("enabled", this.enabled);
		jspIncludeAttributes.put("onvalidate", this.onvalidate);
		jspIncludeAttributes.put("errorText", this.errorText);
		jspIncludeAttributes.put("errorTextElementId", this.errorTextElementId);
		// Size and maxlength are passed as raw strings with no numeric check, so any text given in
		// the tag reaches the JSP unchanged.
		jspIncludeAttributes.put("size", this.size);
		jspIncludeAttributes.put("maxlength", this.maxlength);
		// Boxed Boolean, so it is never null.
		jspIncludeAttributes.put("required", this.required);
		// The live map is passed, not a copy.
		jspIncludeAttributes.put("dynamicAttributes", this.dynamicAttributes);
		
		return jspIncludeAttributes;
	}
	
	//endregion
	
	//region Properties
	
	/**
	 * Gets the URL used to include the JSP to collect the data the configures this JSP Tag.
	 * @return The URL used to include the JSP to collect the data the configures this JSP Tag.
	 */
	public WebAppUrl getIncludeUrl()
	{
		return PasswordBox.includeUrl;
	}
	
	/**
	 * Gets the text box identifier.
	 * @return The text box identifier.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the text box identifier.
	 * @param id The text box identifier.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Gets the text box name.
	 * @return The text box name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the text box name.
	 * @param name The text box name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Gets the value of the textbox control.
	 * @return The text box value.
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets the value of the textbox control.
	 * @param value The text box value.
	 */
	public void setValue(String value)
	{
		this.value = value;
	}
	
	/**
	 * Gets a value indicating whether the text box is displayed as disabled.
	 * @return A value indicating whether the text box is displayed as disabled.
	 */
	public String getDisabled() {
		return disabled;
	}

	/**
	 * Sets a value indicating whether the text box is displayed as disabled.
	 * @param disabled A value indicating whether the text box is displayed as disabled.
	 */
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	/**
	 * Gets  a value indicating whether the control is enabled.
	 * @return  a value indicating whether the control is enabled.
	 */
	public String getEnabled()
	{
		return enabled;
	}

	/**
	 * Sets  a value indicating whether the control is enabled.
	 * @param enabled a value indicating whether the control is enabled.
	 */
	public void setEnabled(String enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Gets the javascript to execute in order to validate the input.
	 * @return The javascript to execute in order to validate the input.
	 */
	public String getOnvalidate()
	{
		return onvalidate;
	}

	/**
	 * Sets the javascript to execute in order to validate the input.
	 * @param onvalidate The javascript to execute in order to validate the input.
	 */
	public void setOnvalidate(String onvalidate)
	{
		this.onvalidate = onvalidate;
	}

	/**
	 * Gets the error message to display if the input is invalid.
	 * @return The error message to display if the input is invalid.
	 */
	public String getErrorText()
	{
		return errorText;
	}

	/**
	 * Sets the error message to display if the input is invalid.
	 * @param errorText The error message to display if the input is invalid.
	 */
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
	
	/**
	 * Gets the displayed width the text box.
	 * @return The displayed width the text box.
	 */
	public String getSize()
	{
		return size;
	}

	/**
	 * Sets the displayed width the text box.
	 * @param size The displayed width the text box.
	 */
	public void setSize(String size)
	{
		this.size = size;
	}

	/**
	 * Gets the maximum number of characters allowed in the text box.
	 * @return The maximum number of characters allowed in the text box.
	 */
	public String getMaxlength()
	{
		return maxlength;
	}

	/**
	 * Sets the maximum number of characters allowed in the text box.
	 * @param maxlength The maximum number of characters allowed in the text box.
	 */
	public void setMaxlength(String maxlength)
	{
		this.maxlength = maxlength;
	}
	
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException
	{
		this.dynamicAttributes.put(localName, value);
	}
	
	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
	}

	//endregion
}
