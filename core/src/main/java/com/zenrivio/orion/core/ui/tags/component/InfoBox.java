package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * JSP tag that includes the info box page around its body (a message box of the given width that
 * the page script shows and hides by id).
 */
public class InfoBox extends IncludeUrlTag
{
   private static final WebAppUrl INCLUDE_URL = new WebAppUrl("/core", "/tag/component/infobox.jsp");

   private String m_id;
   private String m_width;

   public InfoBox()
   {
      // A new tag starts with no id and no width, the same state reset() leaves.
      reset();
   }

   @Override
   protected void reset()
   {
      m_id = null;
      m_width = null;
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      // Both keys are always present; an unset one maps to null.
      Map<String, Object> attributes = new HashMap<String, Object>(2);
      attributes.put("id", m_id);
      attributes.put("width", m_width);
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

   public void setWidth(String width)
   {
      m_width = width;
   }
}
