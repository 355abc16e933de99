/*
 * JAAS login module that checks a user's name and password against the Orion user store and fills
 * the Subject on success. The container calls initialize once, then login, then commit or abort,
 * and later logout. login gets the name and password through the callback handler, refuses every
 * user while the main product's license is invalid, loads and checks the user, stamps a fresh
 * security token and announces the login as an event. Only a successful login sets m_user, the
 * state commit and logout depend on. Each refusal records its reason id in ThreadLocalLoginInfo
 * before it throws.
 */
package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.OrionCoreEventID;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.branding.License;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.servlet.ThreadLocalLoginInfo;

import java.security.Principal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

/**
 * JAAS login module behind Tomcat's JAASRealm: the user principal is the OrionUser itself (with
 * its roles loaded), plus a {@link UserRole} for the web.xml role. A refused login leaves its
 * reason in {@link ThreadLocalLoginInfo} for the login page.
 */
public class OrionLoginModule implements LoginModule
{
   /**
    * The role every user who may log on has (web.xml security-role).
    */
   public static final String ROLE = "orionUser";

   /**
    * The role principal (JAASRealm roleClassNames).
    */
   public static class UserRole implements Principal
   {
      public String getName()
      {
         return ROLE;
      }
   }

   public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
         Map<String, ?> options)
   {
      m_subject = subject;
      m_callbackHandler = callbackHandler;
   }

   public boolean login() throws LoginException
   {
      NameCallback name = new NameCallback("name");
      PasswordCallback password = new PasswordCallback("password", false);
      try
      {
         // Any failure of the handler, checked or not, becomes a LoginException carrying the
         // cause's text.
         m_callbackHandler.handle(new Callback[] { name, password });
      }
      catch (Exception e)
      {
         throw new LoginException(e.toString());
      }
      // A null password is treated as the empty string, so it still goes through validatePassword.
      String pwd = password.getPassword() == null ? "" : new String(password.getPassword());

      // request threads are pooled: clear what an earlier login left
      ThreadLocalLoginInfo.setLoginFailureId(ThreadLocalLoginInfo.AUTHENTICATION_FAILURE);

      Branding branding = OrionCore.getBranding();
      License license = branding == null ? null : branding.getMainProduct().getLicense();
      // This check comes before any user lookup, so an invalid license refuses every name without
      // touching the user store; a missing branding or license skips it.
      if (license != null && !license.isValid())
      {
         return fail(ThreadLocalLoginInfo.INVALID_LICENSE, name.getName());
      }

      OrionUser user;
      try
      {
         user = OrionCore.getUserLoader().getByName(name.getName(), true);
      }
      catch (Exception e)
      {
         m_log.error("Could not load user " + name.getName(), e);
         return fail(ThreadLocalLoginInfo.DATABASE_CONNECTION_FAILURE, name.getName());
      }
      // An unknown name and a wrong password give the same AUTHENTICATION_FAILURE, so the login
      // page cannot tell the two apart.
      if (user == null || !user.validatePassword(pwd))
      {
         return fail(ThreadLocalLoginInfo.AUTHENTICATION_FAILURE, name.getName());
      }
      // Disabled or non-interactive users are refused only after their password has matched, so
      // PERMISSIONS_FAILURE is seen only with correct credentials.
      if (user.isDisabled() || !user.isInteractive())
      {
         return fail(ThreadLocalLoginInfo.PERMISSIONS_FAILURE, name.getName());
      }

      // the single-sign-on id comes from SingleSignOnRegistry when the container registers the
      // sign-on
      user.setSecurityToken(newId());

      // Listeners of USER_AUTHENTICATED receive the user object and the plain-text password under
      // these two keys.
      Map<String, Object> properties = new HashMap<String, Object>();
      properties.put("user", user);
      properties.put("password", pwd);
      ((OrionEventDispatchService) OrionCore.getBeanFactory().getBean("core.EventDispatchService"))
            .notifyNow(OrionCoreEventID.PLUGIN, OrionCoreEventID.USER_AUTHENTICATED, properties);

      // Set only at the end of a successful login; every failure above throws before this line.
      m_user = user;
      return true;
   }

   public boolean commit()
   {
      // Without a successful login, commit adds nothing and returns false.
      if (m_user == null)
      {
         return false;
      }
      m_subject.getPrincipals().add(m_user);
      m_subject.getPrincipals().add(m_role);
      return true;
   }

   public boolean abort()
   {
      // Undoes a commit, if there was one, by the same path as a normal logout.
      logout();
      return true;
   }

   public boolean logout()
   {
      if (m_user != null)
      {
         // Removes the same two objects commit added; UserRole does not override equals, so the
         // removal matches m_role by identity.
         m_subject.getPrincipals().remove(m_user);
         m_subject.getPrincipals().remove(m_role);
         m_user = null;
      }
      return true;
   }

   /**
    * Never returns normally; the boolean return type only lets callers write return fail(...).
    */
   private boolean fail(String failureId, String name) throws LoginException
   {
      ThreadLocalLoginInfo.setLoginFailureId(failureId);
      throw new FailedLoginException(failureId + ": " + name);
   }

   private static String newId()
   {
      // Sixteen random bytes hex-encode to a 32-character token.
      byte[] bytes = new byte[16];
      s_random.nextBytes(bytes);
      return new String(Hex.encodeHex(bytes));
   }

   private static final Logger m_log = Logger.getLogger(OrionLoginModule.class);
   private static final SecureRandom s_random = new SecureRandom();

   private Subject m_subject;
   private CallbackHandler m_callbackHandler;
   private OrionUser m_user;
   /**
    * One role object per module instance, so logout removes the exact object commit added.
    */
   private final UserRole m_role = new UserRole();
}
