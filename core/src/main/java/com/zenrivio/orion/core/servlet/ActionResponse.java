package com.zenrivio.orion.core.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the responses an action returns, with factory methods for the usual kinds.
 */
public abstract class ActionResponse implements Response
{
   private static final String SEPARATOR = "/";

   /** Writes nothing, for actions that have already written or sent an error. */
   private static final ActionResponse NONE = new ActionResponse()
   {
      public void respond(HttpServletRequest request, HttpServletResponse response)
      {
      }
   };

   public static Forward forward(String context, String uri)
   {
      return new Forward(context, uri);
   }

   public static ActionResponse redirect(String uri)
   {
      return new Redirect(uri);
   }

   public static ActionResponse none()
   {
      // Always the same shared instance.
      return NONE;
   }

   /**
    * @return the context path with a leading "/", e.g. "core" becomes "/core"; null stays null
    */
   public static String normalizeContext(String context)
   {
      // An empty context becomes "/".
      if (context == null || context.startsWith(SEPARATOR))
      {
         return context;
      }
      return SEPARATOR + context;
   }

   /**
    * @return the URI prefixed with the normalized context, e.g. ("core", "/a.do") gives
    *         "/core/a.do"; a null context leaves the URI as it is
    */
   public static String createRedirectURI(String context, String uri)
   {
      String prefix = normalizeContext(context);
      if (prefix == null)
      {
         return uri;
      }
      // Only a doubled slash is collapsed, e.g. ("/", "/a.do") gives "/a.do"; no slash is
      // inserted, so ("core", "a.do") gives "/corea.do".
      if (prefix.endsWith(SEPARATOR) && uri.startsWith(SEPARATOR))
      {
         prefix = prefix.substring(0, prefix.length() - 1);
      }
      return prefix + uri;
   }
}
