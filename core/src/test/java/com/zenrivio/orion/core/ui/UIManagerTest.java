package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.ui.ep.TabPositionOverrideExtensionPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Sections and their tabs as the navigation gets them from the UI manager.
 */
public class UIManagerTest extends TestCase
{
   /**
    * A position override registered after the tabs moves each tab it names into its section and
    * orders it there; -1 keeps a tab's own order.
    */
   public void testPositionOverrideMovesAndOrdersTabs()
   {
      UIManager ui = new UIManager();
      ui.registerSection(section("source"));
      Section target = section("target");
      ui.registerSection(target);
      ui.registerTab(tab("stays", "target", 1));
      ui.registerTab(tab("moved.first", "source", 5));
      ui.registerTab(tab("moved.second", "source", 6));

      TabPositionOverrideExtensionPoint overrides = new TabPositionOverrideExtensionPoint();
      overrides.register("test", new TabPositionOverride()
      {
         public String getSectionId(String tabId)
         {
            return tabId.startsWith("moved.") ? "target" : null;
         }

         public double getOrder(String tabId)
         {
            return "moved.first".equals(tabId) ? 0 : -1;
         }
      });
      try
      {
         ui.getSections();
         List<String> ids = new ArrayList<String>();
         for (Tab tab : target.getTabs())
         {
            ids.add(tab.getId());
         }
         assertEquals(Arrays.asList("moved.first", "stays", "moved.second"), ids);
      }
      finally
      {
         overrides.unregister("test");
      }
   }

   private static Section section(String id)
   {
      Section section = new Section();
      section.setId(id);
      return section;
   }

   private static Tab tab(String id, String sectionId, double order)
   {
      Tab tab = new Tab();
      tab.setId(id);
      tab.setSectionId(sectionId);
      tab.setOrder(order);
      return tab;
   }
}
