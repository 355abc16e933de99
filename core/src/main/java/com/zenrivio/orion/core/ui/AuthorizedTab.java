package com.zenrivio.orion.core.ui;

import javax.servlet.http.HttpServletRequest;

/**
 * implemented by tabs that handle their own authorization
 */
public interface AuthorizedTab {
  /**
   * @return whether the user is authorized
   */
  public boolean isAuthorized(HttpServletRequest req);
}
