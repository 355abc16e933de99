package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;

/**
 * Implements DashboardManagementContext used by the UI when Dashboard report parameter and helper widgets are being called for populating ui components.
 */
public class DashboardManagementContextImpl implements DashboardManagementContext
{
  /** The OrionUser for this context. */
  private OrionUser user = null;
  
  /**
   * Defaults to false, so a new context is unpublished until set; writing the public field has the
   * same effect as setPublished.
   */
  public boolean published = false;

  /** @return the OrionUser for the query session. */
  public OrionUser getUser()
  {
      return user;
  }
  
  /** Sets the OrionUser for the query session. */
  public void setUser(OrionUser user)
  {
      this.user = user;
  }
  
  /** returns the status of dashboard published */
  public boolean isPublished()
  {
      return published;
  }
  
  /** sets the status of the dashboard published */
  public void setPublished(boolean published)
  {
	  this.published = published;
  }
}
