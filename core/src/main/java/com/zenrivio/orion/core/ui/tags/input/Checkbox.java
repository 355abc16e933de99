/*
 * Tag that sets up the checkbox page include: the id and label text come in through setters, go to
 * the page as "id" and "text", and are cleared by reset().
 */
package com.zenrivio.orion.core.ui.tags.input;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * JSP tag that includes the checkbox page, passing its id and label text.
 */
public class Checkbox extends IncludeUrlTag
{
   private static final WebAppUrl INCLUDE_URL = new WebAppUrl("/core", "/tag/input/checkbox.jsp");

   private String m_id;
   private String m_text;

   public Checkbox()
   {
      // The cast picks the superclass constructor that takes a String, and null is passed to it.
      super((String) null);
      reset();
   }

   @Override
   protected void reset()
   {
      m_id = null;
      m_text = null;
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      // Both keys are put even when unset, so the page always finds them, with null for a missing
      // value.
      Map<String, Object> attributes = new HashMap<String, Object>(2);
      attributes.put("id", m_id);
      attributes.put("text", m_text);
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

   public void setText(String text)
   {
      m_text = text;
   }
}
