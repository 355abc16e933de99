/*
 * Drives the core's table actions as the Spring beans the core wires, against a started core
 * webapp context and the test database. setUp starts the context, initialises plugins and the
 * table registry, and loads five contacts. Helpers build a query source over the contacts' last
 * names, store it on the admin user under the attribute "ds", and make requests that point the
 * actions at it with table id t1. Filter tests save criteria XML through the filter action, copy
 * the user's table state onto a newly built source and read back the sorted last names. Page tests
 * run a page's show action and then the table tag's initialisation.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.TableDisplayPreferences;
import com.zenrivio.orion.core.data.QueryDataSourceFactory;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.QueryListDataSource;
import com.zenrivio.orion.core.query.Row;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.CoreWebappContext;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.ui.control.criteriabuilder.CriteriaOperatorItem;
import com.zenrivio.orion.core.ui.control.criteriabuilder.CriteriaPropertyItem;
import com.zenrivio.orion.core.ui.list.DefaultListData;
import com.zenrivio.orion.core.ui.list.ListItem;
import com.zenrivio.orion.core.ui.template.ShowListDatasourceInTableAction;
import com.zenrivio.orion.core.ui.util.TableUtil;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Tables through the table actions as the core's XML wires them. The advanced filter of a
 * query-backed table over the core's contacts table: the criteria builder is offered the operators
 * registered for the column types, the filter it saves narrows the rows the database returns (also
 * for a data source made afresh, as on a refresh). The tables of the core's pages: the chosen
 * columns are kept per user and the plugins table shows them, or its default columns at once when
 * they are dropped; the audit log opens newest first.
 */
public class TableFilterTest extends DatabaseObjectTestBase
{
   /**
    * Started in setUp and stopped in tearDown, so each test runs in its own webapp context.
    */
   private CoreWebappContext m_context;
   private MultiParentBeanFactory m_factory;
   private OrionUser m_admin;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      m_context = new CoreWebappContext();
      m_context.start();
      // Plugins and the table registry are initialised after the context starts and before any
      // bean is taken from the factory.
      OrionCore.getPluginManager().init();
      OrionCore.getSquidManager().getTableRegistry().init();
      m_factory = OrionCore.getBeanFactory();
      // Every action in this class runs as the admin user read from the database.
      m_admin = OrionUser.DB.getByName(m_con, "admin");

      Statement stmt = m_con.createStatement();
      stmt.executeUpdate("delete from OrionContacts");
      // Five contacts: three last names start with S, Sand_ ends in a LIKE wildcard character, and
      // Young has a NULL first name. Each filter case below has a row to find or to skip.
      stmt.executeUpdate("insert into OrionContacts (FirstName, LastName) values ('Ann', 'Smith'), ('Bob', 'Stone'),"
            + " ('Cid', 'Miller'), ('Dan', 'Sand_'), (NULL, 'Young')");
      stmt.close();
      m_con.commit();
   }

   @Override
   public void tearDown() throws Exception
   {
      // Stops the context started in setUp before the base teardown runs.
      m_context.stop();
      super.tearDown();
   }

   /**
    * Builds a query source that selects only OrionContacts.LastName, so column 0 of each row is
    * the last name. It stores the source on the admin as "ds", and each call replaces the stored
    * source with a new one.
    */
   private QueryListDataSource contacts() throws Exception
   {
      QueryBuilder builder = new QueryBuilder();
      builder.setTarget("OrionContacts");
      SexpSelect select = new SexpSelect();
      select.addChild(new SexpProp("OrionContacts.LastName"));
      builder.setSelection(select);
      QueryListDataSource ds = ((QueryDataSourceFactory) m_factory.getBean("core.queryFactory"))
            .createQueryListDataSource(m_admin, builder);
      m_admin.setAttribute("ds", ds);
      return ds;
   }

   private MockHttpServletRequest request()
   {
      // A request as the admin that names the source attribute "ds" and table t1; the same values
      // feed createTableSignature, the key under which the user's table state is kept.
      MockHttpServletRequest request = new MockHttpServletRequest();
      request.setUserPrincipal(m_admin);
      request.setParameter("datasourceAttr", "ds");
      request.setParameter("tableId", "t1");
      return request;
   }

   /** saves the criteria as orionUpdateTableFilter.do does, then lists the last names a fresh source returns */
   private List<String> filter(String conditions) throws Exception
   {
      EditTableFilterActions edit = (EditTableFilterActions) m_factory.getBean("core.action.table.filter");
      edit.setUser(m_admin);
      edit.setDatasourceAttr("ds");
      edit.setTableId("t1");
      MockHttpServletRequest request = request();
      // An empty argument posts an empty conditionXML, as when the filter is removed; otherwise
      // the conditions are wrapped in one conditions element.
      request.setParameter("conditionXML", conditions.length() == 0 ? "" : "<conditions>" + conditions + "</conditions>");
      // Puts a source on the user before the update, so the action finds one under "ds".
      contacts();
      // the table's state, kept when the table tag shows it
      String signature = TableUtil.createTableSignature(request(), "ds", "t1");
      TableUtil.setTableState(signature, m_admin, TableUtil.getTableState(signature, m_admin));
      // Saves the criteria into the table state kept under that signature.
      edit.updateFilter(request, new MockHttpServletResponse());

      // A new source, like the one a refresh makes, has no filter of its own; it narrows rows only
      // once the saved state's filter is applied to it.
      QueryListDataSource ds = contacts();
      TableUtil.applySecondaryFilter(TableUtil.getTableState(signature, m_admin), ds);
      // Sort order 0 on the last name makes the expected lists read alphabetically, e.g. Sand_
      // before Smith before Stone.
      ds.setSortColumn("OrionContacts.LastName", 0);
      List<String> names = new ArrayList<String>();
      for (Row row : ds.get())
      {
         names.add(row.getDataString(0));
      }
      return names;
   }

   private static String condition(String grouping, String prop, String op, String value)
   {
      // Writes grouping into the condition's attribute and prefixes prop with the OrionContacts
      // table name.
      return "<condition grouping=\"" + grouping + "\"><prop-key>OrionContacts." + prop + "</prop-key><op-key>" + op
            + "</op-key><value>" + value + "</value></condition>";
   }

   public void testCriteriaBuilderIsOfferedTheColumnTypesOperators() throws Exception
   {
      EditTableFilterActions edit = (EditTableFilterActions) m_factory.getBean("core.action.table.filter");
      edit.setUser(m_admin);
      edit.setDatasourceAttr("ds");
      edit.setTableId("t1");
      contacts();
      // The filter action's execute runs first, with the source already stored; only then does the
      // properties action list the source's columns.
      edit.execute(request(), new MockHttpServletResponse());

      LoadTableFilterPropertiesAction load = (LoadTableFilterPropertiesAction) m_factory.getBean(
            "core.action.table.filterProperties");
      load.setUser(m_admin);
      load.setLocale(Locale.ENGLISH);
      // The response is passed as null; the result is a BeanResponse that wraps the list data.
      DefaultListData list = (DefaultListData) ((BeanResponse) load.execute(request(), null)).getBean();
      String lastName = null;
      String id = null;
      // Reads only the first group's items, each a property item keyed by its full column name.
      // The operators are joined as "key/displayType " so the checks below match whole entries.
      for (ListItem item : list.getGroups().get(0).getItems())
      {
         StringBuilder ops = new StringBuilder();
         for (CriteriaOperatorItem op : ((CriteriaPropertyItem) item).getOps())
         {
            ops.append(op.getKey()).append('/').append(op.getDisplayType()).append(' ');
         }
         if (item.getKey().equals("OrionContacts.LastName"))
            lastName = ops.toString();
         if (item.getKey().equals("OrionContacts.Id"))
            id = ops.toString();
      }
      // The text column offers startsWith, eq and isBlank, each with its expected display type.
      assertTrue(lastName, lastName.contains("startsWith/text_text ") && lastName.contains("eq/text_lookup ")
            && lastName.contains("isBlank/blank "));
      // The integer Id column offers gt and no text operator such as startsWith.
      assertTrue(id, id.contains("gt/text_int ") && !id.contains("startsWith"));
   }

   public void testSavedFilterNarrowsTheRows() throws Exception
   {
      // startsWith S keeps Smith, Stone and Sand_, listed sorted. In the mixed case below, eq
      // Stone or contains ill keeps Stone and Miller, and FirstName ne Zed excludes neither.
      assertEquals("[Sand_, Smith, Stone]", filter(condition("or", "LastName", "startsWith", "S")).toString());
      // the LIKE pattern's own characters are literal
      assertEquals("[Sand_]", filter(condition("or", "LastName", "endsWith", "_")).toString());
      // conditions on one property are ORed, on different properties ANDed
      assertEquals("[Miller, Stone]", filter(condition("or", "LastName", "eq", "Stone")
            + condition("or", "LastName", "contains", "ill") + condition("and", "FirstName", "ne", "Zed")).toString());
      // Only Young's contact has a NULL first name, and isBlank with an empty value matches it.
      assertEquals("[Young]", filter(condition("or", "FirstName", "isBlank", "")).toString());
      // "Remove filter" posts no criteria
      assertEquals(5, filter("").size());
   }

   /** showListDatasourceInTable.do shows the source kept on the user, under that source's registered type */
   public void testListDatasourceShowsTheSourceKeptOnTheUser() throws Exception
   {
      // The source is stored on the user first; the action looks it up there through
      // datasourceAttr.
      QueryListDataSource ds = contacts();
      ShowListDatasourceInTableAction show = (ShowListDatasourceInTableAction) m_factory.getBean(
            "core.action.listDatasourceInTable");
      show.setUser(m_admin);
      show.setDatasourceAttr("ds");
      MockHttpServletRequest request = request();
      // The action must return the shared default render response constant itself, compared by
      // identity.
      assertSame(ShowListDatasourceInTableAction.DEFAULT_RENDER_RESPONSE,
            show.execute(request, new MockHttpServletResponse()));
      assertNotNull(ds.getRegisteredTypeName());
      // The source has a registered type name, and the action puts that same name on the request
      // as registeredTypeUID.
      assertEquals(ds.getRegisteredTypeName(), request.getAttribute("registeredTypeUID"));
   }

   public void testChosenColumnsAreKeptPerUser() throws Exception
   {
      // Configures the display of table "tableId" in the /core namespace; the columns parameter is
      // one space-separated string.
      ConfigureTableDisplayAction update = (ConfigureTableDisplayAction) m_factory.getBean("core.action.table.display");
      update.setTableId("tableId");
      update.setConfigContext("/core");
      MockHttpServletRequest request = request();
      request.setParameter("columns", "name state");
      update.executeUpdate(request, new MockHttpServletResponse());

      TableDisplayPreferences prefs = (TableDisplayPreferences) m_factory.getBean("core.table.displaypreferances");
      // The string is kept as posted, keyed by user id, table id and namespace.
      assertEquals("name state", prefs.getDisplayColumns(m_admin.getId(), "tableId", "/core"));
      // The next user id has nothing kept for the same table.
      assertNull(prefs.getDisplayColumns(m_admin.getId() + 1, "tableId", "/core"));
      // The plugins page's table then shows just the two chosen columns.
      assertEquals("[name, state]", pluginColumns());

      // the default columns: nothing kept, and the table shows them at once
      request.setParameter("columns", "");
      // An empty columns value removes the kept choice instead of storing an empty one.
      update.executeUpdate(request, new MockHttpServletResponse());
      assertNull(prefs.getDisplayColumns(m_admin.getId(), "tableId", "/core"));
      // With nothing kept, the plugins table at once shows its three default columns.
      assertEquals("[name, state, dependencies]", pluginColumns());
   }

   private String pluginColumns() throws Exception
   {
      // Reads the propertyNames array that the table tag's initialisation leaves on the page after
      // the plugins show action.
      return Arrays.toString((String[]) show("core.action.showPlugins").getAttribute("propertyNames"));
   }

   public void testAuditLogOpensNewestFirst() throws Exception
   {
      Statement stmt = m_con.createStatement();
      stmt.executeUpdate("delete from OrionAuditLog");
      // Two entries whose end times are a year apart; the newer one must lead the listing.
      stmt.executeUpdate("insert into OrionAuditLog (UserId, Priority, Success, Message, StartTime, EndTime) values"
            + " (1, 1, 1, 'older', '2001-01-01', '2001-01-01'), (1, 1, 1, 'newer', '2002-01-01', '2002-01-01')");
      stmt.close();
      m_con.commit();
      MockPageContext page = show("core.action.showAuditLog");
      // The audit log's show action sets the page's first sort to endTime with order 1, the order
      // that puts newer before older in the JSON below.
      assertEquals("endTime", page.getAttribute("sortColumn"));
      assertEquals(1, page.getAttribute("sortOrder"));

      MockHttpServletResponse response = new MockHttpServletResponse();
      // Writes the table's rows as JSON to the response, using the request the page was
      // initialised with.
      LoadTableAction load = new LoadTableAction();
      load.setId("tableId");
      load.execute((MockHttpServletRequest) page.getRequest(), response);
      String json = response.getContentAsString();
      // "newer" must be present, and it must come before "older" in the response text.
      assertTrue(json, json.indexOf("newer") > 0 && json.indexOf("newer") < json.indexOf("older"));
   }

   /** shows a table of a core page: its show action, then the table tag's start (tag/table2/table.jsp) */
   private MockPageContext show(String actionBean) throws Exception
   {
      ShowListDatasourceInTableAction show = (ShowListDatasourceInTableAction) m_factory.getBean(actionBean);
      show.setUser(m_admin);
      MockHttpServletRequest request = request();
      request.setContextPath("/core");
      // Each show action bean has its own datasource attribute; it is read back from the action
      // and put on the request so the tag finds the same source.
      request.setParameter("datasourceAttr", show.getDatasourceAttr());
      show.execute(request, new MockHttpServletResponse());
      // The tag's initialisation reads the source and attributes from a page context built over
      // the same request, with the table id set on it.
      MockPageContext page = new MockPageContext(new MockServletContext(), request);
      page.setAttribute("id", "tableId");
      TableUtil.tableTagInit(page);
      // A non-null tableTagInitErrorMessage means initialisation failed, so each caller stops here
      // on error.
      assertNull(page.getAttribute("tableTagInitErrorMessage"));
      return page;
   }
}
