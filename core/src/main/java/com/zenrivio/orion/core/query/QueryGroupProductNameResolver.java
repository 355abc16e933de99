package com.zenrivio.orion.core.query;

import java.util.Locale;

/**
 * Defines the interface that must be implemented by any class that
 * resolves the query group name for a product.
 * 
 */
public interface QueryGroupProductNameResolver {
  /**
   * Returns null when this resolver has no name for the product, so the extension point can ask
   * the next resolver.
   */
  public String getGroupNameForProduct(String productId, Locale uiLocale);
}
