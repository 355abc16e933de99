/*
 * JSP tag that renders an e-mail lookup field by including a fixed JSP in the /core context. The
 * four tag attributes are kept in fields, cleared by reset and passed to the included page as
 * request attributes by getJspIncludeAttributes.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup field for e-mail addresses whose lookup lists the address book contacts and the users
 * with an e-mail address.
 */
public class ContactLookup extends IncludeUrlTag
{
   /**
    * One URL object shared by every instance of the tag.
    */
   private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/contactlookup.jsp");

   private String m_id;
   private String m_name;
   private String m_value;
   private String m_disabled;

   public ContactLookup()
   {
      // The cast selects IncludeUrlTag's String constructor; this tag supplies its URL through
      // getIncludeUrl instead.
      super((String) null);
      // Starts all four attributes at null through the same method that clears them later.
      reset();
   }

   @Override
   protected void reset()
   {
      m_id = null;
      m_name = null;
      m_value = null;
      m_disabled = null;
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      // Sized for exactly the four entries; HashMap accepts the null values of attributes that
      // were never set.
      Map<String, Object> attrMap = new HashMap<String, Object>(4);
      attrMap.put("id", m_id);
      attrMap.put("name", m_name);
      attrMap.put("value", m_value);
      // Passed on as the raw attribute string, not converted to a boolean.
      attrMap.put("disabled", m_disabled);
      return attrMap;
   }

   @Override
   public WebAppUrl getIncludeUrl()
   {
      return includeUrl;
   }

   public void setId(String id)
   {
      m_id = id;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public void setValue(String value)
   {
      m_value = value;
   }

   public void setDisabled(String disabled)
   {
      m_disabled = disabled;
   }
}
