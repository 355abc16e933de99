/*
 * Checked exception that carries an optional LocalizedMessage and a locale, and renders the
 * message in that locale on demand. Every constructor funnels into the three-argument one, which
 * derives both the plain message and the localized message from its arguments and the cause.
 * getLocalizedMessage renders the stored LocalizedMessage in the current locale, or falls back to
 * getMessage when there is none.
 */
package com.zenrivio.orion.core.util.resource;

import com.zenrivio.orion.core.OrionCore;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Exception carrying an optional localized message that is rendered in a
 * settable locale.
 */
public class LocaleAwareException extends Exception implements LocaleAware
{   
   /**
    * Starts as the server locale; setLocale replaces it, and passing null resets it to the server
    * locale.
    */
   private Locale locale = OrionCore.getServerLocale();
   /**
    * Null when neither the argument nor a LocaleAwareException cause supplies one.
    */
   private final LocalizedMessage localizedMessageInstance;

   public LocaleAwareException()
   {
      this((String) null);
   }
   
   public LocaleAwareException(String message)
   {
      this(message, null, null);
   }

   public LocaleAwareException(String message, Throwable cause)
   {
      this(message, cause, null);
   }
   
   public LocaleAwareException(Throwable cause)
   {
      this(null, cause, null);
   }
   
   public LocaleAwareException(LocalizedMessage localizedMessage)
   {
      this(null, null, localizedMessage);
   }

   public LocaleAwareException(String message, LocalizedMessage localizedMessage)
   {
      this(message, null, localizedMessage);
   }

   public LocaleAwareException(Throwable cause, LocalizedMessage localizedMessage)
   {
      this(null, cause, localizedMessage);
   }

   public LocaleAwareException(String message, Throwable cause, LocalizedMessage localizedMessage)
   {
      // The helpers are static because they are called before the superclass constructor has
      // finished.
      super(resolveMessage(message, cause, localizedMessage), cause);
      this.localizedMessageInstance = resolveLocalizedMessage(localizedMessage, cause);
   }
   
   private static String resolveMessage(String message, Throwable cause, LocalizedMessage localizedMessage)
   {
      
      String resolvedMessage=message;
      // Priority is a non-blank explicit message, then a non-blank cause message, then the English
      // rendering of the localized message. For example, message "" with cause message "io" yields
      // "io". The result can still be null or blank.
      if (StringUtils.isBlank(resolvedMessage) && cause != null && StringUtils.isBlank(cause.getMessage()) == false)
      {
         resolvedMessage = cause.getMessage();
      }  

      if (StringUtils.isBlank(resolvedMessage) && localizedMessage != null)
      {
         // this could be a bit heavyweight in the constructor
         resolvedMessage = localizedMessage.toString(Locale.ENGLISH);
      }
      return resolvedMessage;
   }
   
   private static LocalizedMessage resolveLocalizedMessage(LocalizedMessage localizedMessage, Throwable cause)
   {
      LocalizedMessage resolvedMessage = localizedMessage;
      // Takes the localized message from a LocaleAwareException cause, so a wrapping exception
      // stays localizable. One level is enough, because the cause resolved its own instance the
      // same way when it was built.
      if ((resolvedMessage == null) && (cause != null) && (cause instanceof LocaleAwareException))
      {
         resolvedMessage
               = ((LocaleAwareException) cause).getLocalizedMessageInstance();
      }
      return resolvedMessage;
   }




   
   public LocalizedMessage getLocalizedMessageInstance()
   {
      return localizedMessageInstance;
   }

   
   public String getLocalizedMessage()
   {
     // With no localized message, every call logs a warning and returns the plain message.
     if (getLocalizedMessageInstance()==null)
     {
        getLog().warn("returning non-localized message for getLocalizedMessage()");
        return getMessage();
     }
     return getLocalizedMessageInstance().toString(getLocale());
   }
   
   
   /**
    * Caller to call to localize the message if they want. This base class can
    * use this locale to localize the message. Derived class can override at
    * their own discretion. The default is the server's locale if not set.
    * 
    * {@inheritDoc}
    */
   public void setLocale(Locale locale)
   {
      if (locale == null)
         locale = OrionCore.getServerLocale();

      this.locale = locale;
   }

   public Locale getLocale()
   {
      return this.locale;
   }   
   
   private Logger getLog()
   {
      return Logger.getLogger(this.getClass());
   }
   
    

}
