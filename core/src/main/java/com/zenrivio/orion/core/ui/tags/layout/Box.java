/*
 * Tag that sets up the box layout page include: setters collect id, width, height, background and
 * CSS class name, getJspIncludeAttributes() hands the five to the page under the same names, and
 * reset() returns them to null.
 */
package com.zenrivio.orion.core.ui.tags.layout;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * JSP tag that includes the box layout page around its body, passing id, size, background and CSS
 * class.
 */
public class Box extends IncludeUrlTag
{
   private static final WebAppUrl INCLUDE_URL = new WebAppUrl("/core", "/tag/layout/box.jsp");

   private String m_id;
   private String m_width;
   private String m_height;
   private String m_background;
   private String m_classname;

   public Box()
   {
      // Unlike the input tags, nothing is passed up, so the superclass's no-argument constructor
      // runs; reset() then starts the tag with every attribute null.
      reset();
   }

   @Override
   protected void reset()
   {
      m_id = null;
      m_width = null;
      m_height = null;
      m_background = null;
      m_classname = null;
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      // Values go through unchanged, so a width such as "200px" or "50%" reaches the page exactly
      // as written in the tag; unset ones arrive as null.
      Map<String, Object> attributes = new HashMap<String, Object>(5);
      attributes.put("id", m_id);
      attributes.put("width", m_width);
      attributes.put("height", m_height);
      attributes.put("background", m_background);
      attributes.put("classname", m_classname);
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

   public void setHeight(String height)
   {
      m_height = height;
   }

   public void setBackground(String background)
   {
      m_background = background;
   }

   public void setClassname(String classname)
   {
      m_classname = classname;
   }
}
