package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * A text box for entering an IP address.
 */
public class IpTextBox extends IncludeUrlTag implements DynamicAttributes
{
	/**
	 * The URL used to include the JSP to collect the data the configures this JSP Tag.
	 */
	private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/input/iptextbox.jsp");
	
	//region Fields
	
	private String id;
	private String name;
	private String value;
	private String disabled;
	private String enabled;
	private final int maxLength;
	
	private Map<String, Object> dynamicAttributes = null;
	
	//endregion
	
	/**
	 * Initializes a new instance of an IP text box.
	 * @param maxLength The maximum number of characters allowed in the text box.
	 */
	public IpTextBox(int maxLength)
	{
		// Null goes to the superclass; the include target comes from getIncludeUrl.
		super((String)null);
		
		// Zero is accepted; only negative lengths are rejected, and that happens before any field
		// is set.
		if(maxLength < 0)
			throw new IllegalArgumentException("maxLength argument cannot be less than zero");
		
		// Final and outside reset, so the length set at construction holds across every reuse of
		// the tag.
		this.maxLength = maxLength;
		
		// Reset leaves maxLength alone, since it is fixed per instance.
		this.reset();
	}
	
	@Override
	protected void reset()
	{
		this.id = null;
		this.name = null;
		this.value = null;
		this.disabled = null;
		this.enabled = null;
		
		this.dynamicAttributes = new HashMap<String, Object>(2);
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		// Create the include attributes for the JSP include
		Map<String, Object> jspIncludeAttributes = new HashMap<String, Object>(11);

		jspIncludeAttributes.put("id", this.id);
		jspIncludeAttributes.put("name", this.name);
		jspIncludeAttributes.put("value", this.value);
		jspIncludeAttributes.put("disabled", this.disabled);
		jspIncludeAttributes.put("enabled", this.enabled);
		// Boxed to Integer; always present and never null, unlike the string attributes.
		jspIncludeAttributes.put("maxLength", this.maxLength);
		// Passed by reference, not copied.
		jspIncludeAttributes.put("dynamicAttributes", this.dynamicAttributes);
		
		return jspIncludeAttributes;
	}
	
	//region Properties

	@Override
	public WebAppUrl getIncludeUrl()
	{
		return IpTextBox.includeUrl;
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
	 * Gets the value of the text box.
	 * @return The value of the text box.
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets the value of the text box.
	 * @param value The value of the text box.
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Gets a value that indicates whether the IP text box is displayed as disabled.
	 * @return A value that indicates whether the IP text box is displayed as disabled.
	 */
	public String getDisabled()
	{
		return disabled;
	}

	/**
	 * Sets a value that indicates whether the IP text box is displayed as disabled.
	 * @param disabled A value that indicates whether the IP text box is displayed as disabled.
	 */
	public void setDisabled(String disabled)
	{
		this.disabled = disabled;
	}
	
	/**
	 * Gets a value that indicates whether the IP text box is enabled.
	 * @return A value that indicates whether the IP text box is enabled.
	 */
	public String getEnabled()
	{
		return enabled;
	}

	/**
	 * Sets a value that indicates whether the IP text box is enabled.
	 * @param enabled A value that indicates whether the IP text box is enabled.
	 */
	public void setEnabled(String enabled)
	{
		this.enabled = enabled;
	}
	
	@Override
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException
	{
		// The uri is ignored; a repeated local name overwrites the earlier value.
		this.dynamicAttributes.put(localName, value);
	}
	
	//endregion
}
