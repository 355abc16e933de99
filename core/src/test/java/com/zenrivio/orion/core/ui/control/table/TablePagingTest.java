/*
 * Runs each paging and sort action on an in-memory source of 23 rows with ten rows per page,
 * calling it the way the framework would. It then reads back the start index the action set on the
 * source and the page stored in the user's table state. The source lives on a request attribute,
 * and the state is keyed by the signature of a request with "ds" and t1, so every helper rebuilds
 * an identical request. LoadTableAction and RefreshTableAction are called directly to check what
 * the table JSON shows and how a refresh restores the stored page.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.Sortable;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.test.mock.CollectionListDataSource;
import com.zenrivio.orion.core.ui.DefaultDisplayAdapter;
import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.ui.util.TableUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Paging and sorting of a table through the table actions: each action moves the data source's
 * start index within the rows and records the page in the user's table state, and the table
 * JSON (orionTable.do) then shows that page.
 */
public class TablePagingTest extends TestCase
{
   private OrionUser m_user;
   private PagedSource m_source;

   @Override
   protected void setUp() throws Exception
   {
      m_user = new OrionUser("tester", null);
      List<String> rows = new ArrayList<String>();
      // Rows rowa to roww, 23 in all, added already in sorted order.
      for (int i = 0; i < 23; i++)
      {
         rows.add("row" + (char) ('a' + i));
      }
      m_source = new PagedSource(rows);
      // Ten per page gives pages that start at 0, 10 and 20; the last one holds three rows.
      m_source.setNumRowsPerPage(10);
   }

   private MockHttpServletRequest request()
   {
      MockHttpServletRequest request = new MockHttpServletRequest();
      request.setUserPrincipal(m_user);
      request.setAttribute("ds", m_source);
      request.setParameter("datasourceAttr", "ds");
      return request;
   }

   /** runs the action as the MVC framework does (id set, validate, execute) */
   private int run(AbstractTableAction action) throws Exception
   {
      MockHttpServletRequest request = request();
      action.setId("t1");
      action.validate(request);
      // Finds the concrete action's public execute(request, response) by reflection and calls it;
      // every action here must forward to the table JSON action.
      Forward forward = (Forward) action.getClass().getMethod("execute", HttpServletRequest.class,
            HttpServletResponse.class).invoke(action, request, new MockHttpServletResponse());
      assertEquals("/orionTable.do", forward.getURI());
      // The result is the start index the action left on the shared source.
      return m_source.getStartIndex();
   }

   private int statePage()
   {
      // Reads the zero-based page of the state kept on the user under the same signature the
      // actions use.
      return TableUtil.getTableState(TableUtil.createTableSignature(request(), "ds", "t1"), m_user).getCurrentPage();
   }

   public void testPageMovesStayWithinRowsAndAreRemembered() throws Exception
   {
      // From start 0 each next page adds ten, first 10 and then 20, and 20 is stored as page 2.
      assertEquals(10, run(new ShowNextTablePageAction()));
      assertEquals(20, run(new ShowNextTablePageAction()));
      assertEquals(2, statePage());
      // past the end: the start index stops at the last row
      assertEquals(22, run(new ShowNextTablePageAction()));
      // From 22, previous subtracts ten to reach 12 and then 2; one more step is clamped at 0
      // instead of going negative.
      assertEquals(12, run(new ShowPreviousTablePageAction()));
      assertEquals(2, run(new ShowPreviousTablePageAction()));
      assertEquals(0, run(new ShowPreviousTablePageAction()));
      // The last page starts at 20, the highest multiple of ten not past row 22.
      assertEquals(20, run(new ShowLastTablePageAction()));
      assertEquals(2, statePage());
      assertEquals(0, run(new ShowFirstTablePageAction()));
      assertEquals(0, statePage());

      JumpToTablePageAction jump = new JumpToTablePageAction();
      jump.setPage("2");
      // Jump pages are one-based: page 2 starts at row 10 and is stored as zero-based page 1.
      assertEquals(10, run(jump));
      assertEquals(1, statePage());
      jump = new JumpToTablePageAction();
      jump.setPage("9");
      // Page 9 lies past the end and lands on the last page, which starts at 20.
      assertEquals(20, run(jump));
   }

   public void testLastPageOfFullPages() throws Exception
   {
      m_source.setNumRowsPerPage(23);
      // With 23 rows per page the single page is also the last, so it starts at 0.
      assertEquals(0, run(new ShowLastTablePageAction()));
   }

   public void testSortGoesToFirstPageAndIsRemembered() throws Exception
   {
      // Moves to start 20 first, so a return to 0 shows that the sort reset the page.
      run(new ShowLastTablePageAction());
      SortTableAction sort = new SortTableAction();
      sort.setColumn("name");
      // Order 1 makes PagedSource reverse its sorted list.
      sort.setOrder("1");
      assertEquals(0, run(sort));
      TableState state = TableUtil.getTableState(TableUtil.createTableSignature(request(), "ds", "t1"), m_user);
      assertEquals("name", state.getSortColumn());
      assertEquals(1, state.getSortOrder());
      assertEquals(0, state.getCurrentPage());

      MockHttpServletResponse response = new MockHttpServletResponse();
      LoadTableAction load = new LoadTableAction();
      load.setId("t1");
      // Renders the source's current page as JSON into the response.
      load.execute(request(), response);
      String json = response.getContentAsString();
      // descending, first page of ten: roww (the last of 23 names) down to rown
      assertTrue(json, json.indexOf("totalRows : 23") >= 0 && json.indexOf("index : 0") >= 0);
      assertTrue(json, json.indexOf("uid : 'roww'") < json.indexOf("uid : 'rown'"));
      // Descending from roww, ten rows end at rown, so rowm, the eleventh, is absent.
      assertTrue(json, json.indexOf("'rowm'") < 0);
   }

   public void testRefreshKeepsTheRememberedPage() throws Exception
   {
      // Stores page 1, then resets the start index by hand, so only the stored state can bring it
      // back.
      run(new ShowNextTablePageAction());
      m_source.setStartIndex(0);
      RefreshTableAction refresh = new RefreshTableAction();
      refresh.setId("t1");
      refresh.setRows("5");
      refresh.execute(request(), new MockHttpServletResponse());
      // Page 1 at the new size of five rows starts at row 5.
      assertEquals(5, m_source.getStartIndex());
      assertEquals(5, m_source.getNumRowsPerPage());
   }

   public void testMissingTableIdIsRefused() throws Exception
   {
      try
      {
         // validate must throw when no id was set on the action.
         new LoadTableAction().validate(request());
         fail();
      }
      catch (Exception expected)
      {
      }
   }

   /** a sortable, paged list of strings; the UID and the column "name" are the string */
   private static class PagedSource extends CollectionListDataSource implements Paginated, Sortable
   {
      /**
       * The rows as given; get sorts a copy and leaves this list's order untouched.
       */
      private final List<String> m_rows;
      private int m_start = 0;
      /**
       * -1 means no page size, so get returns every row from the start index on.
       */
      private int m_count = -1;
      /**
       * 0 keeps the ascending sort; 1 reverses it.
       */
      private int m_order = 0;

      PagedSource(List<String> rows) throws Exception
      {
         super(rows);
         m_rows = rows;
         setAvailableColumns(new String[] {"name"});
         setDisplayedColumns("name");
         // Each row is its own value for the name column.
         setDisplayAdapter(new DefaultDisplayAdapter()
         {
            @Override
            public String getProperty(String name, Object obj, DisplayContext ctx)
            {
               return (String) obj;
            }
         });
      }

      @Override
      public List get()
      {
         List<String> sorted = new ArrayList<String>(m_rows);
         Collections.sort(sorted);
         if (m_order == 1)
         {
            Collections.reverse(sorted);
         }
         // E.g. start 20, count 10 and 23 rows give end = min(23, 30) = 23, so rows 20 to 22.
         int end = m_count < 0 ? sorted.size() : Math.min(sorted.size(), m_start + m_count);
         return sorted.subList(m_start, end);
      }

      @Override
      public String getUID(Object obj)
      {
         return (String) obj;
      }

      public void setStartIndex(int start)
      {
         m_start = start;
      }

      public int getStartIndex()
      {
         return m_start;
      }

      public void setNumRowsPerPage(int count)
      {
         m_count = count;
      }

      public int getNumRowsPerPage()
      {
         return m_count;
      }

      /**
       * Always name, whatever column was last set.
       */
      public String getSortColumn()
      {
         return "name";
      }

      public int getSortOrder()
      {
         return m_order;
      }

      /**
       * Keeps only the order; the column argument is ignored.
       */
      public void setSortColumn(String column, int order)
      {
         m_order = order;
      }

      public String[] getSortableColumns()
      {
         return new String[] {"name"};
      }
   }
}
