package com.zenrivio.orion.core.query;

import java.util.List;
import java.util.Locale;

public interface QueryFactoryErrorContext
{
  /**
   * Determine if any error message has been added to the context.
   */
  boolean hasErrors();

  /**
   * Get the error messages that have been added to the context.
   */
  List<String> getErrorMessages();

  /**
   * Add an error message to the context.
   */
  void addErrorMessage(String message);

  Locale getLocale();
}
