/*
 * Carries the user, next to what BaseContext holds such as the locale, to a provider building its
 * tree.
 */
package com.zenrivio.orion.core.ui.tags.itemchooser;

import com.zenrivio.orion.core.BaseContext;
import com.zenrivio.orion.core.auth.OrionUser;

public class ItemChooserContext extends BaseContext
{
   private OrionUser user;

   public OrionUser getUser()
   {
      return user;
   }

   public void setUser(OrionUser user)
   {
      this.user = user;
   }
}
