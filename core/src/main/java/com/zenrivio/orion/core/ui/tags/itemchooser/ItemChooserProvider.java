/*
 * Base for registered item chooser providers: each carries a fixed id, used as its lookup key, and
 * builds a data provider from a given context.
 */
package com.zenrivio.orion.core.ui.tags.itemchooser;

import com.zenrivio.orion.core.util.ValidateUtil;
import com.zenrivio.orion.core.util.bean.Identifiable;

public abstract class ItemChooserProvider implements Identifiable
{
   private final String id;

   protected ItemChooserProvider(String id)
   {
      super();

      // The id passes through ValidateUtil.throwIfBlank once, and being final it cannot change
      // afterwards.
      this.id = ValidateUtil.throwIfBlank(id, "id");
   }

   public String getId()
   {
      return id;
   }

   public abstract ItemChooserDataProvider getTreeDataProvider(ItemChooserContext context);
}
