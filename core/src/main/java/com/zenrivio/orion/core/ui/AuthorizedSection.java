package com.zenrivio.orion.core.ui;

import javax.servlet.http.HttpServletRequest;

/** implemented by sections that handle their own authorization */
public interface AuthorizedSection {
  /** @return whether the user is authorized */
  public boolean isAuthorized(HttpServletRequest req);
}
