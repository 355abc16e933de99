package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.LocalizedContext;
import com.zenrivio.orion.core.auth.OrionUser;

/**
 * Locale plus verbosity and user, passed to display adapters when they format values.
 */
public interface DisplayContext extends LocalizedContext {

  /** @return the verbosity level for the display context */
  public Verbosity getVerbosity();
  
  /** @return the OrionUser for the query session. */
  public OrionUser getUser();

}
