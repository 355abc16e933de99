package com.zenrivio.orion.core.util.resource;

import com.zenrivio.orion.core.OrionCore;

import java.util.Locale;

/**
 * This class is ultimately responsible for localizing any message using the
 * parameter resource bundle. This object simply wraps up the needed parts and
 * the actual localization happens when the caller calls toString(Locale) for
 * this instance.
 * 
 */
public class ResourceMessage implements LocalizedMessage
{
   private String messageKey = "";
   private Resource resource = null;
   private Object[] formatArgs = null;

   /**
    * Public constructor.
    * 
    * @param key
    *           Message key to use when localizing the message
    * @param resource
    *           Resource to use when localizing the message
    * @param formatArgs
    *           Format arguments to insert into the message as it is localized
    */
   public ResourceMessage(String key, Resource resource, Object... formatArgs)
   {
      this.formatArgs = formatArgs;
      this.messageKey = key;
      this.resource = resource;
   }

   /**
    * {@inheritDoc}
    */
   public String toString(Locale locale)
   {
      // short-circuit to message key
      if (this.resource == null)
         return messageKey;

      // A null locale falls back to the server locale.
      if (locale == null)
         locale = OrionCore.getServerLocale();

      // Formats the key with the stored arguments for the chosen locale; formatArgs may be an
      // empty array or null.
      return this.resource.formatString(messageKey, locale, formatArgs); // TODO:
      // If
      // message
      // is
      // not
      // found,
      // then
      // put
      // WARNING
      // in
      // logs.
   }
}
