package com.zenrivio.orion.core.servlet;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

/**
 * A URL inside a web application: the context path (e.g. "/core") and the URL within it
 * (e.g. "/showDetails.do"). The string form is the two joined.
 */
public class WebAppUrl implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String m_context;
   private String m_url;

   /**
    * Both parts stay null until set; equals, hashCode and toString accept nulls.
    */
   public WebAppUrl()
   {
   }

   public WebAppUrl(String context, String url)
   {
      m_context = context;
      m_url = url;
   }

   public String getContext()
   {
      return m_context;
   }

   public void setContext(String context)
   {
      m_context = context;
   }

   public String getUrl()
   {
      return m_url;
   }

   public void setUrl(String url)
   {
      m_url = url;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (!(obj instanceof WebAppUrl))
      {
         return false;
      }
      WebAppUrl other = (WebAppUrl) obj;
      return ObjectUtils.equals(m_context, other.m_context) && ObjectUtils.equals(m_url, other.m_url);
   }

   @Override
   public int hashCode()
   {
      // Built from the same two fields as equals, with a null part hashing as 0.
      return 31 * ObjectUtils.hashCode(m_context) + ObjectUtils.hashCode(m_url);
   }

   /**
    * @return context followed by url; a null part is left out
    */
   @Override
   public String toString()
   {
      // E.g. context "/core" and url "/showDetails.do" give "/core/showDetails.do". A null part
      // contributes "".
      return ObjectUtils.toString(m_context) + ObjectUtils.toString(m_url);
   }
}
