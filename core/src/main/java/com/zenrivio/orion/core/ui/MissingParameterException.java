/*
 * A ValidateException signalling that a required parameter is absent; each constructor passes its
 * message and cause straight to the superclass.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.servlet.mvc.ValidateException;

/**
 * An exception thrown when a parameter is not present.
 */
public class MissingParameterException extends ValidateException {

  public MissingParameterException() {
    super();
  }

  public MissingParameterException(String msg) {
    super(msg);
  }

  public MissingParameterException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public MissingParameterException(Throwable cause) {
    super(cause);
  }

}
