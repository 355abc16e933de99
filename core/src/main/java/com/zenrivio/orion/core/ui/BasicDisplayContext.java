package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.BaseContext;
import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class BasicDisplayContext extends BaseContext implements DisplayContext {
  /** The verbosity level of the context. */
  public Verbosity verbosity = Verbosity.SHORT;

  /** The OrionUser for the query session. */
  private OrionUser user = null;

  @Deprecated
  public BasicDisplayContext() {}

  /**
   * A null user leaves the locale unchanged; otherwise the context takes the user's preferred
   * locale.
   */
  public BasicDisplayContext(OrionUser user) {
      this.user = user;
      if (user != null)
      {
    	  Locale preferredLocale = user.getLocale();
    	  setLocale(preferredLocale);
      }
  }
  
  /**
   * Verbosity defaults to SHORT, the same as the field initializer.
   */
  public BasicDisplayContext(Locale locale) {
    this(locale, Verbosity.SHORT);
  }

  public BasicDisplayContext(Locale locale, Verbosity verbosity) {
    super(locale);
    this.verbosity = verbosity;
  }
  
  /** @return the verbosity level for the display context */
  public Verbosity getVerbosity() {
    return verbosity;
  }

  /** sets the verbosity level for the display context */
  public void setVerbosity(Verbosity verbosity) {
    // Null falls back to SHORT, so this setter never stores null.
    if (verbosity == null) {
      verbosity = Verbosity.SHORT;
    }
    this.verbosity = verbosity;
  }

  /** @return the OrionUser for the query session. */
  public OrionUser getUser() {
    return user;
  }
  
  /** Sets the OrionUser for the query session. */
  public void setUser(OrionUser user)
  {
      this.user = user;
  }
}
