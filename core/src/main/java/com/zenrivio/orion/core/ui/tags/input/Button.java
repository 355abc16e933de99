package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Implements a basic User interface button.
 */
public class Button extends IncludeUrlTag implements DynamicAttributes
{
	//region Constants
	
	/**
	 * The URL used to include the JSP to collect the data the configures this JSP Tag.
	 */
	private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/input/button.jsp");
	
	//endregion
	
	//region Fields
	
	private String id;
	private String text;
	private String onclick;
	private String disabled;
	
	private Map<String, Object> dynamicAttributes = null;
	
	//endregion
	
	//region Constructors
	
	/**
	 * Initializes a new instance of a button.
	 */
	public Button()
	{
		// The superclass gets a null string here; the include target is supplied by getIncludeUrl
		// instead.
		super((String)null);
		
		// Shares reset with later tag reuse, so a fresh instance starts in the same state as a
		// recycled one.
		this.reset();
	}
	
	//endregion
	
	//region Methods
	
	
	
	/* (non-Javadoc)
	 * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
	 */
	@Override
	protected void reset()
	{
		this.id = null;
		this.text = null;
		this.onclick = null;
		this.disabled = null;
		
		// A new map is created on each reset rather than cleared, so a map handed to an earlier
		// include is never changed by later tags.
		this.dynamicAttributes = new HashMap<String, Object>(2);
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		// Every attribute is put even when null, so the included JSP always sees each key and must
		// handle null values itself.
		Map<String, Object> jspIncludeAttributes = new HashMap<String, Object>(5);
		
		jspIncludeAttributes.put("id", this.id);
		jspIncludeAttributes.put("text", this.text);
		jspIncludeAttributes.put("onclick", this.onclick);
		jspIncludeAttributes.put("disabled", this.disabled);
		
		// The map itself is passed, not a copy; entries added after this call would still show
		// through.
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
		return Button.includeUrl;
	}

	/**
	 * Gets the button identifier.
	 * @return The button identifier.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the button identifier.
	 * @param id The button identifier.
	 */
	public void setId(String id)
	{
		this.id = id;
	}
	
	/**
	 * Gets the button label text.
	 * @return The button label text.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Sets the button label text.
	 * @param text The button label text.
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * Gets the script to execute when the button is clicked.
	 * @return The script to execute when the button is clicked.
	 */
	public String getOnclick()
	{
		return onclick;
	}

	/**
	 * Sets the script to execute when the button is clicked.
	 * @param onclick The script to execute when the button is clicked.
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}
	
	/**
	 * Gets a value indicating whether the button is to be disabled.
	 * @return Non-null if the button is to be disabled, null otherwise.
	 */
	public String getDisabled()
	{
		return disabled;
	}

	/**
	 * Sets a value indicating whether the button is to be disabled.
	 * @param disabled Non-null if the button is to be disabled, null otherwise.
	 */
	public void setDisabled(String disabled)
	{
		this.disabled = disabled;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.DynamicAttributes#setDynamicAttribute(java.lang.String, java.lang.String, java.lang.Object)
	 */
	@Override
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException
	{
		// The namespace uri is dropped, so the same local name from two namespaces overwrites, and
		// the last value set wins.
		this.dynamicAttributes.put(localName, value);
	}
	
	//endregion
}
