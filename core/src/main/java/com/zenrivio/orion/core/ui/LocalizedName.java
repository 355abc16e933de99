package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Convenient {@link Nameable} implementation for lightweight name support, without
 * any formatting.
 */
public class LocalizedName implements Nameable {
  
  private String key = null;
  private Resource resource = null;
  
  /** sets the resource bundle key for this name */
  public void setKey(String k) {
    key = k;
  }
  
  /** sets the name resource bundle */
  public void setResource(Resource r) {
    resource = r;
  }
  

  /**
   * @see com.zenrivio.orion.core.ui.Nameable#getDisplayName(java.util.Locale)
   */
  public String getDisplayName(Locale locale) {
    // Key and resource must both be set first; the lookup runs on every call in the given locale.
    return resource.getString(key, locale);  
  }

}
