/*
 * JSP tag that renders a select box by including a fixed page under the core web app. The
 * container calls the setters, and any attribute not declared arrives through setDynamicAttribute.
 * getJspIncludeAttributes then packs id, items, disabled, enabled, selected and the dynamic
 * attributes into the map handed to that page. reset puts every field back to its start value and
 * runs from the constructor.
 */
package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Select tag is a custom tag which generates a select box with the option and option groups provided in the items parameter 
 *  
 */
public class SelectTag extends IncludeUrlTag implements DynamicAttributes
{
   
    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/html/select.jsp");

    public SelectTag()
	{
		super("body");
		reset();
	}
	
	protected void reset()
	{
	    id = null;
        items = null;
        disabled = null;
	    enabled = null;
	    selected = null;
        // A new map rather than clearing the old one, so a map already placed in an earlier
        // attribute map stays unchanged.
        dynamicAttributes = new HashMap<String, Object>(2);
	}
	
	
	@SuppressWarnings("unchecked")
    protected Map<String, Object> getJspIncludeAttributes()
	{
        // Every value is put even when null, so the included page always finds all six keys.
        Map<String, Object> map = new HashMap<String, Object>(11);
        map.put("id", id);
        map.put("items", items);
        map.put("disabled", disabled);
        map.put("enabled", enabled);
        map.put("selected", selected);
        map.put("dynamicAttributes", dynamicAttributes);
        return map;
	}
	
	
	@Override
	public WebAppUrl getIncludeUrl()
	{
        return includeUrl;
	}
	
	public String getId()
    {
	    return id;
    }

	public void setId(String id)
    {
	    this.id = id;
    }
	
	public ISelect getItems()
    {
	    return items;
    }

	public void setItems(ISelect items)
    {
	    this.items = items;
    }
	
	
	public String getDisabled()
	{
	    return disabled;
	}

	public void setDisabled(String disabled)
	{
	    this.disabled = disabled;
	}

	public String getEnabled()
	{
	    return enabled;
	}

	public void setEnabled(String enabled)
	{
	    this.enabled = enabled;
	}

	public String getSelected()
    {
	    return selected;
    }

	public void setSelected(String selected)
    {
	    this.selected = selected;
    }




	
	
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException
    {
	    // Only the local name is kept and the namespace uri is dropped; a repeated name overwrites
	    // the earlier value.
	    dynamicAttributes.put(localName, value);
    }
	



	
    private String id;
    private ISelect items;
    private String disabled;
    private String enabled;
    private String selected;
    
    private Map<String, Object> dynamicAttributes = null;
}
