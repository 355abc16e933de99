package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;

import java.util.Locale;

/**
 * An exception thrown when a parameter is not valid.
 */
public class InvalidParameterException extends ValidateException {

  public InvalidParameterException() {
    super();
  }

  public InvalidParameterException(String msg) {
    super(msg);
  }

  /**
   * Create a parameter exception using a the parameter name, value, and language code.
   * The value is converted to a String using {@link Object#toString()}
   */
  public InvalidParameterException(String inputName, Object inputVal, String languageCode) {
    // The language code is turned into a Locale for the message, formatted now; inputVal must be
    // non-null because toString is called on it.
    super(OrionCore.getResource().formatString("invalidparameterexception_template_info", new Locale(languageCode),
        inputName, inputVal.toString()));
  }

  public InvalidParameterException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public InvalidParameterException(Throwable cause) {
    super(cause);
  }

}
