/*
 * Tag that sets up the number box page include: setters collect id, lower and upper bound, number
 * type and change handler, getJspIncludeAttributes() hands all five to the page under the same
 * names, and reset() clears them.
 */
package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * JSP tag that includes the number box page, passing id, bounds, number type (int, float, long)
 * and change handler.
 */
public class Numberbox extends IncludeUrlTag
{
   private static final WebAppUrl INCLUDE_URL = new WebAppUrl("/core", "/tag/input/numberbox.jsp");

   private String m_id;
   private String m_minimum;
   private String m_maximum;
   /**
    * Kept as the raw text of the tag attribute; nothing here checks that it names a known type or
    * that the bounds parse as numbers, so that is left to the page.
    */
   private String m_type;
   private String m_onchange;

   public Numberbox()
   {
      super((String) null);
      reset();
   }

   @Override
   protected void reset()
   {
      m_id = null;
      m_minimum = null;
      m_maximum = null;
      m_type = null;
      m_onchange = null;
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      // Every key is put, null included, so the page sees all five names even for an attribute
      // left out of the tag.
      Map<String, Object> attributes = new HashMap<String, Object>(5);
      attributes.put("id", m_id);
      attributes.put("minimum", m_minimum);
      attributes.put("maximum", m_maximum);
      attributes.put("type", m_type);
      attributes.put("onchange", m_onchange);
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

   public void setMinimum(String minimum)
   {
      m_minimum = minimum;
   }

   public void setMaximum(String maximum)
   {
      m_maximum = maximum;
   }

   public void setType(String type)
   {
      m_type = type;
   }

   public void setOnchange(String onchange)
   {
      m_onchange = onchange;
   }
}
