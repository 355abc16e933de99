/*
 * Tests TableUtil's table-tag initialisation and its secondary-filter handling with a user whose
 * table state was never saved. setUp installs a bean factory on OrionCore with display preferences
 * that report no kept columns and a plugin manager, and tearDown removes it again. The first test
 * initialises a page for a two-column source with column widths set on the page. The second
 * applies a new state, and then one that holds a where clause, to a source that records its
 * secondary filter.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.TableDisplayPreferences;
import com.zenrivio.orion.core.data.SecondaryFilterable;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.test.mock.CollectionListDataSource;
import com.zenrivio.orion.core.ui.DefaultDisplayAdapter;
import com.zenrivio.orion.core.ui.util.TableUtil;

import java.util.Collections;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * A table state that was never saved must not override the table tag's column widths (the table
 * code compares them with "") and must clear the data source's secondary filter (its filter
 * condition is null).
 */
public class TableStateTest extends TestCase
{
   private OrionUser m_user;

   @Override
   protected void setUp()
   {
      m_user = new OrionUser("tester", null);
      MultiParentBeanFactory factory = new MultiParentBeanFactory();
      // Returns null for every user and table, so no kept column choice overrides the tag's
      // properties.
      factory.registerSingleton("core.table.displaypreferances", new TableDisplayPreferences()
      {
         @Override
         public String getDisplayColumns(int userID, String tableID, String namespace)
         {
            return null;
         }
      });
      factory.registerSingleton("core.pluginManager", new PluginManager());
      OrionCore.setBeanFactory(factory);
   }

   @Override
   protected void tearDown()
   {
      // Clears the static factory so later tests do not see these beans.
      OrionCore.setBeanFactory(null);
   }

   public void testUnsavedStateKeepsTagColumnWidths() throws Exception
   {
      // The source has no rows; the test concerns columns, not data.
      CollectionListDataSource source = new CollectionListDataSource(Collections.emptyList());
      source.setAvailableColumns(new String[] {"a", "b"});
      source.setDisplayAdapter(new DefaultDisplayAdapter());
      MockHttpServletRequest request = new MockHttpServletRequest();
      request.setUserPrincipal(m_user);
      request.setAttribute("ds", source);
      // The page attributes are the ones the table tag sets: id, source attribute, properties,
      // widths, and paging turned off.
      MockPageContext page = new MockPageContext(new MockServletContext(), request);
      page.setAttribute("id", "t1");
      page.setAttribute("datasourceAttr", "ds");
      page.setAttribute("properties", "a,b");
      page.setAttribute("columnWidths", "10,20");
      page.setAttribute("paginated", "false");

      TableUtil.tableTagInit(page);

      assertNull(page.getAttribute("tableTagInitErrorMessage"));
      // The widths set on the page remain as given after initialisation.
      assertEquals("10,20", page.getAttribute("columnWidths"));
   }

   public void testUnsavedStateClearsSecondaryFilter()
   {
      FilteredSource source = new FilteredSource();
      // A filter left from earlier, which the unsaved state must clear.
      source.setSecondaryFilter(new SexpProp("T.old"));
      // The signature never.saved has no stored state, so this state is new.
      TableState state = TableUtil.getTableState("never.saved", m_user);

      TableUtil.applySecondaryFilter(state, source);
      // A state with no filter condition sets the source's filter to null.
      assertNull(source.getSecondaryFilter());

      SexpWhere where = new SexpWhere();
      where.addChild(new SexpProp("T.c"));
      state.setFilterCondition(where);
      TableUtil.applySecondaryFilter(state, source);
      // With a where clause set, the source receives the clause's first child, not the where node
      // itself.
      assertSame(where.getChild(0), source.getSecondaryFilter());
   }

   private static class FilteredSource extends CollectionListDataSource implements
         SecondaryFilterable
   {
      /**
       * Starts as null; only setSecondaryFilter changes it.
       */
      private Sexp m_secondaryFilter = null;

      FilteredSource()
      {
         super(Collections.emptyList());
      }

      public void setSecondaryFilter(Sexp secondaryFilter)
      {
         m_secondaryFilter = secondaryFilter;
      }

      public Sexp getSecondaryFilter()
      {
         return m_secondaryFilter;
      }

      public WebAppUrl getSecondaryFilterEditingUri()
      {
         return null;
      }
   }
}
