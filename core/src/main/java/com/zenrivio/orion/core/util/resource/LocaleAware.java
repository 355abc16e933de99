package com.zenrivio.orion.core.util.resource;

import java.util.Locale;

/**
 * Simple interface to indicate the object is locale aware. setLocale will help
 * set the recommended locale to use. Caller can use any locale they like.
 */
public interface LocaleAware
{
   /**
    * Only a recommendation; implementations may ignore the given locale.
    */
   public void setLocale(Locale locale);
}
