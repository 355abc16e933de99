package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.ioc.ContextInjectible;

/**
 * Used to manage multipart form actions.
 */
public interface MultipartFormAction extends ContextInjectible {

  /** @return policies for how a multipart form is handled */
  public MultipartFormPolicy getMultipartFormPolicy();
}
