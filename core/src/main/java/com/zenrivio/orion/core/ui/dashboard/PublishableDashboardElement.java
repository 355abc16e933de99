package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.auth.OrionUser;

/**
 * Interface to be implemented by the dashboard elements that wish
 * to be published.
 * 
 */
public interface PublishableDashboardElement extends DashboardElement
{
   /**
    * Notify that the specific element has been published by the
    * specified user. 
    * @throws DashboardElementException .
    */
   public void notifyPublished( OrionUser publishedBy ) throws DashboardElementException;

   /**
    * If the dashboard element is published or not.
    */
   public boolean isPublished();
}
