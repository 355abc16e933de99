/*
 * Serves the two server calls behind the item chooser: one renders the chooser dialog page, and
 * the other looks up a single item by key and returns it with its category. Both resolve the tree
 * data provider named by the "provider" request parameter through ItemChooserExtenionPoint, using
 * the current user and locale.
 */
package com.zenrivio.orion.core.ui.tags.itemchooser;

import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.ImmutableForward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.BaseAction;
import com.zenrivio.orion.core.ui.control.TreeControlNode;
import com.zenrivio.orion.core.ui.control.TreeDataProvider;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ItemChooserAction extends BaseAction
{
   private static final ImmutableForward DIALOG = new ImmutableForward("/core", "/tag/itemchooser/chooserDialog.jsp");

   private static final String PROVIDER = "provider";
   private static final String CATEGORY = "category";
   
   /**
    * Shared reply for every lookup miss, so the client gets a bean response wrapping null instead
    * of an error.
    */
   private static final BeanResponse NULL_BEAN_RESPONSE = new BeanResponse(null);

   public Response showItemChooserDialog(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      String provider = request.getParameter(PROVIDER);

      TreeDataProvider dataProvider = ItemChooserExtenionPoint.getDataProvider(provider, getUser(), getLocale());

      // An unknown provider still forwards to the dialog, only without the provider and root
      // request attributes.
      if(dataProvider != null)
      {
         request.setAttribute(PROVIDER, provider);
         request.setAttribute("root", dataProvider.getRoot());
      }

      return DIALOG;
   }

   public Response loadItemChooserItem(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      String provider = request.getParameter(PROVIDER);
      String id = request.getParameter("id");

      ItemChooserDataProvider dataProvider = ItemChooserExtenionPoint.getDataProvider(provider, getUser(), getLocale());

      if(dataProvider == null)
      {
         return NULL_BEAN_RESPONSE;
      }

      TreeControlNode node = dataProvider.getNodeByKey(id);

      if(node == null)
      {
         return NULL_BEAN_RESPONSE;
      }

      // The lookup stops at the first of three misses: no provider, no node for the key, or no
      // path to it.
      List<String> parents = dataProvider.getPathFromRoot(id);

      if(parents == null)
      {
         return NULL_BEAN_RESPONSE;
      }

      //note: parent[0] is root, and root will always be considered a leaf node
      //thus, the category will be parent[1]
      String category = parents.get(1);

      // The client receives a two-element array: the node first, then the key of its top-level
      // category.
      return new BeanResponse(new Object[]{node, category});
   }
}
