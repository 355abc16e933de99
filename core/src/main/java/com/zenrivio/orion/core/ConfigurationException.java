package com.zenrivio.orion.core;

/**
 * Checked exception for a missing or invalid configuration setting.
 */
public class ConfigurationException extends Exception
{
   /**
    * Checked, so callers of getPropertyOrThrow must catch or declare it.
    */
   public ConfigurationException(String message)
   {
      super(message);
   }
}
