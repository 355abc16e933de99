/*
 * JSP tag that renders the chooser input field by including chooserInput.jsp with its attributes.
 * When an itemId is preset, it resolves that item through the named provider so the page can show
 * the chosen item and its category. reset clears all four attributes.
 */
package com.zenrivio.orion.core.ui.tags.itemchooser;

import com.zenrivio.orion.core.servlet.ImmutableWebAppUrl;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.control.TreeControlNode;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ItemChooserTag extends IncludeUrlTag
{
   private static final Logger log = Logger.getLogger(ItemChooserTag.class);

   private static final WebAppUrl URL = new ImmutableWebAppUrl("/core", "/tag/itemchooser/chooserInput.jsp");

   private String id;
   private String name;
   private String provider;
   private String itemId;

   public ItemChooserTag()
   {
      super();

      reset();
   }

   @Override
   protected void reset()
   {
      id = null;
      name = null;
      provider = null;
      itemId = null;
   }

   @Override
   protected Map<String, Object> getJspIncludeAttributes()
   {
      // id, name and provider are always put, even when null; itemId, item and category are added
      // only when present or found.
      Map<String, Object> attribs = new HashMap<String, Object>(5);

      attribs.put("id", id);
      attribs.put("name", getName());
      attribs.put("provider", provider);
      
      // With a blank itemId no provider is looked up at all.
      if(StringUtils.isNotBlank(itemId))
      {
         attribs.put("itemId", itemId);

         ItemChooserDataProvider dataProvider =
               ItemChooserExtenionPoint.getDataProvider(provider, getOrionUser(), getLocale());

         if(dataProvider != null)
         {
            TreeControlNode item = null;
            List<String> parents = null;

            try
            {
               item = dataProvider.getNodeByKey(itemId);
            }
            catch(Exception e)
            {
               // A failed node lookup aborts the tag with the provider and item id in the message,
               // while a missing node is only logged below.
               throw new RuntimeException("Error getting item for ItemChooser. \n\tprovider:" + provider + "\n\titemId:" + itemId, e);
            }

            parents = dataProvider.getPathFromRoot(itemId);

            // Both the node and its path must be present; otherwise the page gets itemId without
            // item or category.
            if(item != null && parents != null)
            {
               attribs.put("item", item);
               
               //note: parent[0] is root, and root will always be considered a leaf node
               //thus, the category will be parent[1]
               String category = parents.get(1);

               attribs.put("category", category);
            }
            else
            {
               log.debug("Could not find item. \n\tprovider:" + provider + "\n\titemId:" + itemId);
            }
         }
         else
         {
            log.debug("could not find ItemChooserProvider: " + provider);
         }
      }

      return attribs;
   }

   @Override
   public WebAppUrl getIncludeUrl()
   {
      return URL;
   }

   public void setId(String id)
   {
      // Blank ids become null, so getName then falls back to null rather than to an empty string.
      if(StringUtils.isBlank(id))
      {
         id = null;
      }

      this.id = id;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      // The name defaults to the id: with name "" and id "picker", the name attribute is "picker".
      if(StringUtils.isBlank(name))
      {
         return id;
      }
      else
      {
         return name;
      }
   }

   public void setItemId(String itemId)
   {
      this.itemId = itemId;
   }

   public void setProvider(String provider)
   {
      this.provider = provider;
   }
}
