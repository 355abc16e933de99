/*
 * Tag that sets up the radio button page include: the declared attributes id, name, checked and
 * text arrive through setters, while any other attribute on the tag reaches setDynamicAttribute()
 * and is gathered into one map. getJspIncludeAttributes() passes the four values and that map,
 * under "dynamicAttributes", to the page.
 */
package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * JSP tag that includes the radio button page, passing id, group name, checked state and label
 * text; other attributes (value, onclick, ...) go through as dynamic attributes.
 */
public class RadioButton extends IncludeUrlTag implements DynamicAttributes
{
   private static final WebAppUrl INCLUDE_URL = new WebAppUrl("/core", "/tag/input/radiobutton.jsp");

   private String m_id;
   private String m_name;
   private String m_checked;
   private String m_text;
   private Map<String, Object> m_dynamicAttributes;

   public RadioButton()
   {
      super((String) null);
      reset();
   }

   @Override
   protected void reset()
   {
      m_id = null;
      m_name = null;
      m_checked = null;
      m_text = null;
      // A new map each time, so attributes from an earlier use of the tag do not show up in the
      // next.
      m_dynamicAttributes = new HashMap<String, Object>(2);
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      Map<String, Object> attributes = new HashMap<String, Object>(5);
      attributes.put("id", m_id);
      attributes.put("name", m_name);
      attributes.put("checked", m_checked);
      attributes.put("text", m_text);
      // The map itself goes in, not a copy, so the page sees its entries as they stand when it
      // reads them.
      attributes.put("dynamicAttributes", m_dynamicAttributes);
      return attributes;
   }

   @Override
   public WebAppUrl getIncludeUrl()
   {
      return INCLUDE_URL;
   }

   public void setId(String id)
   {
      m_id = id;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public void setChecked(String checked)
   {
      m_checked = checked;
   }

   public void setText(String text)
   {
      m_text = text;
   }

   @Override
   public void setDynamicAttribute(String uri, String localName, Object value) throws JspException
   {
      // The namespace uri is not used, so a later attribute with the same local name replaces an
      // earlier one.
      m_dynamicAttributes.put(localName, value);
   }
}
