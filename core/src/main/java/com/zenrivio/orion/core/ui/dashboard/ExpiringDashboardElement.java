package com.zenrivio.orion.core.ui.dashboard;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface to be implemented by those dashboard elements that expire for
 * some specific reason.
 * 
 */
public interface ExpiringDashboardElement
{
  /**
   * Whether this dashboard element has expired
   */
  public Boolean hasExpired(HttpServletRequest req);
}
