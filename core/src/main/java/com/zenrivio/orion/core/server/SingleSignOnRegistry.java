package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.auth.OrionUser;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.ServletException;

import org.apache.catalina.authenticator.SingleSignOn;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.realm.GenericPrincipal;

/**
 * Tomcat's SingleSignOn valve (on the Host in server.xml): it keeps the signed-on users across
 * the contexts and gives each OrionUser that signs on the id of its sign-on (the user's
 * single-sign-on id, which names its content cache directory) and the address it signed on from.
 */
public class SingleSignOnRegistry extends SingleSignOn
{
   /**
    * The address of the request being handled: a log-on registers its sign-on on the request's
    * thread, while the request passes through this valve.
    */
   private static final ThreadLocal<String> s_remoteAddress = new ThreadLocal<String>();

   public void invoke(Request request, Response response) throws IOException, ServletException
   {
      // Set before super.invoke because the sign-on is registered inside it, on this thread.
      s_remoteAddress.set(request.getRemoteAddr());
      try
      {
         super.invoke(request, response);
      }
      finally
      {
         // Removed in finally since request threads are pooled; a later request on this thread
         // would otherwise see this address.
         s_remoteAddress.remove();
      }
   }

   protected void register(String ssoId, Principal principal, String authType, String username,
         String password)
   {
      super.register(ssoId, principal, authType, username, password);
      // Runs after the valve has recorded the sign-on under ssoId.
      signOn(ssoId, principal);
   }

   /**
    * A new login within a sign-on (e.g. after a session timeout) brings a new user object.
    */
   protected void update(String ssoId, Principal principal, String authType, String username,
         String password)
   {
      super.update(ssoId, principal, authType, username, password);
      signOn(ssoId, principal);
   }

   private static void signOn(String ssoId, Principal principal)
   {
      // JAASRealm wraps the Subject's user principal
      if (principal instanceof GenericPrincipal)
      {
         principal = ((GenericPrincipal) principal).getUserPrincipal();
      }
      // Principals of other types are left alone. The address is null when no request is passing
      // through invoke on this thread.
      if (principal instanceof OrionUser)
      {
         ((OrionUser) principal).setSingleSignOnId(ssoId);
         ((OrionUser) principal).setRemoteAddress(s_remoteAddress.get());
      }
   }
}
