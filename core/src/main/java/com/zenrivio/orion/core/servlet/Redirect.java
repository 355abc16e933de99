package com.zenrivio.orion.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Response implementation that redirects to a given URL.
 */
public class Redirect extends ActionResponse
{
   // Instance variable to hold URL of redirection.
   private String m_uri = null;

   /**
    * Constructor.
    * @param uri URL to redirect to
    */
   public Redirect(String uri)
   {
      m_uri = uri;
   }

   /**
    * Get the URL to direct to.
    * @return URL redirect
    */
   public String getURI()
   {
      return m_uri;
   }

   /**
    * Set a new URL to redirect to.
    * @param uri URL redirection
    */
   public void setURI(String uri)
   {
      m_uri = uri;
   }

   /**
    * Respond by calling sendRedirect on the HttpServletResponse.
    * @see com.zenrivio.orion.core.servlet.Response#respond(HttpServletRequest, HttpServletResponse)
    */
   public void respond(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException
   {
      // The URL is passed through encodeRedirectURL first so the container can append a session id
      // when cookies are not in use; a null URI reaches sendRedirect unchanged.
      response.sendRedirect(response.encodeRedirectURL(getURI()));
   }

   /**
    * Convert instance of Redirect to String.
    * @return URL this object redirects to for debugging and logging
    * purposes
    */
   @Override
   public String toString()
   {
      // Returns null when no URI has been set, unlike the usual toString contract.
      return getURI();
   }
}
