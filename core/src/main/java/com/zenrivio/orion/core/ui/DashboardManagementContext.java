package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;

/**
 * Used by the UI when Dashboard report parameter and helper widgets are being called for populating ui components.
 */
public interface DashboardManagementContext
{
  /**
   * Returns the OrionUser that ran the query.
   */
  OrionUser getUser();

  /**
   * @return whether the dashboard is published
   */
  boolean isPublished();
}
