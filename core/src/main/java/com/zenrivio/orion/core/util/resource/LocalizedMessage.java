package com.zenrivio.orion.core.util.resource;

import java.util.Locale;

/**
 * Interface to provide a localized message to the caller of toString
 * 
 */
public interface LocalizedMessage
{
   /**
    * Call to return a localized message
    * 
    * @param locale
    *           Locale to use when localizing the message
    * @return Localized message
    */
   public String toString(Locale locale);
}
