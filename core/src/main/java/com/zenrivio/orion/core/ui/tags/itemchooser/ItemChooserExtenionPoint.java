/*
 * Static lookup that turns a provider id into a data provider. It fetches the ItemChooserProvider
 * registered under that id and hands it a fresh context holding the caller's user and locale.
 */
package com.zenrivio.orion.core.ui.tags.itemchooser;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.spring.IdentifiableExtensionPoint;

import java.util.Locale;

public class ItemChooserExtenionPoint
{
   /**
    * Providers are found in this extension point by their Identifiable id.
    */
   public static final IdentifiableExtensionPoint<ItemChooserProvider> EXTENSION_POINT =
         new IdentifiableExtensionPoint<ItemChooserProvider>(ItemChooserProvider.class);

   private ItemChooserExtenionPoint()
   {
   }

   /**
    * Returns null when no provider is registered under the id; otherwise a new context is built on
    * each call.
    */
   public static ItemChooserDataProvider getDataProvider(String providerId, OrionUser user, Locale locale)
   {
      ItemChooserProvider provider = EXTENSION_POINT.getById(providerId);

      if(provider == null)
      {
         return null;
      }
      else
      {
         ItemChooserContext context = createContext(user, locale);

         return provider.getTreeDataProvider(context);
      }
   }

   private static ItemChooserContext createContext(OrionUser user, Locale locale)
   {
      ItemChooserContext context = new ItemChooserContext();

      context.setUser(user);
      context.setLocale(locale);

      return context;
   }
}
