package com.zenrivio.orion.core.ui;

/**
 * Allows for customizations of the way data is displayed. Each data type should have a corresponding type adapter. This is valuable
 * in particular for the query service result viewer. 
 */
public interface DisplayAdapter extends PropertyFormatter {

  /** @return a list of the property names to display, complete with prefix */
  String[] getPropertyNames();
  
  /** @return the property value as a string */
  String getProperty(String property, Object data, DisplayContext context)  throws PropertyAccessException;
}
