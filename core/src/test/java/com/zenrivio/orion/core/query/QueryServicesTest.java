/*
 * These tests run saved queries through the query services the core's bean factory hands out. Each
 * test starts a fresh CoreWebappContext and has setUp clear the query tables and every
 * qst.-prefixed group, role, membership and audit row. setUp then inserts six audit rows and two
 * groups that carry the roles, creates the three users, and gives the owner a query group "mine".
 * Every query the helpers build filters on the qst. prefix and is saved into that group, so counts
 * depend only on the rows setUp inserted. tearDown stops the context before the base class tears
 * down.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.OrionUserTest;
import com.zenrivio.orion.core.data.ChartElement;
import com.zenrivio.orion.core.data.QueryDataSourceFactory;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.query.extern.BasicQueryXmlDigester;
import com.zenrivio.orion.core.query.extern.QueryGroupXmlExternalizer;
import com.zenrivio.orion.core.query.migrate.ReplaceColumn;
import com.zenrivio.orion.core.servlet.CoreWebappContext;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.ui.template.ShowQueryBuilderInTableAction;

import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Saved queries through the query services as the core's XML wires them, over the core's own
 * audit log table, with the engine's SQL run through the database stand-in. The owner and the
 * other user hold the query user role; the third user holds only the audit role.
 */
public class QueryServicesTest extends DatabaseObjectTestBase
{
   private CoreWebappContext m_context;
   private MultiParentBeanFactory m_factory;
   private OrionQueryService m_service;
   private OrionUser m_owner;
   private OrionUser m_other;
   private OrionUser m_noQueries;
   /**
    * Id of the owner's "mine" group, read after saveGroup has stored the group and given it an id.
    */
   private int m_groupId;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      // The context is started before OrionCore's plugin manager, table registry and bean factory
      // are used on the following lines.
      m_context = new CoreWebappContext();
      m_context.start();
      OrionCore.getPluginManager().init();
      OrionCore.getSquidManager().getTableRegistry().init();
      m_factory = OrionCore.getBeanFactory();
      m_service = (OrionQueryService) m_factory.getBean("core.queryService");

      Statement stmt = m_con.createStatement();
      stmt.executeUpdate("delete from OrionQuery");
      // Query group 1 is kept, and testUserWithoutQueryRoleIsRefused saves into it.
      stmt.executeUpdate("delete from OrionQueryGroups where Id > 1");
      // Roles and memberships go before the groups: their subqueries find the groups by name, and
      // would find none once the groups were deleted.
      stmt.executeUpdate("delete from OrionRoles where GroupId in (select Id from OrionGroups where Name like 'qst.%')");
      stmt.executeUpdate("delete from OrionGroupMemberships where GroupId in (select Id from OrionGroups where Name like 'qst.%')");
      stmt.executeUpdate("delete from OrionGroups where Name like 'qst.%'");
      stmt.executeUpdate("delete from OrionAuditLog where CmdName like 'qst.%'");
      stmt.close();
      OrionUserTest.deleteUsers(m_con);
      // Three qst.a, two qst.b and one qst.c rows give the 3, 2, 1 counts the chart tests expect;
      // StartTime is left unset, which the month-grouping test relies on.
      for (String cmd : new String[] {"qst.a", "qst.a", "qst.a", "qst.b", "qst.b", "qst.c"})
      {
         insert("insert into OrionAuditLog (UserId, UserName, CmdName, Message, Success) values (1, 'admin', ?, ?, 1)",
               cmd, cmd + " done");
      }
      int queryGroup = createGroup("qst.queries", "core.query", "role:core.query.user");
      int auditGroup = createGroup("qst.audit", "core.audit", "role:core.audit.reviewer");
      m_owner = createUser("qst-owner", queryGroup, auditGroup);
      m_other = createUser("qst-other", queryGroup, auditGroup);
      // This user is only in the audit group, so he holds no query role.
      m_noQueries = createUser("qst-none", auditGroup);

      OrionQueryGroup group = new OrionQueryGroup();
      group.setName("mine");
      group.setUserId(m_owner.getId());
      m_service.saveGroup(m_owner, group);
      m_groupId = group.getId();
   }

   @Override
   public void tearDown() throws Exception
   {
      // Teardown stops the context before the base class, the reverse of the order in setUp.
      m_context.stop();
      super.tearDown();
   }

   /**
    * Saved queries belong to their group's owner: listed for him, not for another user; copied
    * (by core.copyQuery, without a new group) under a free name into their own group, moved to
    * another group, deleted.
    */
   public void testSaveListCopyMoveDelete() throws Exception
   {
      OrionQuery first = saveTableQuery("first");
      OrionQuery second = saveTableQuery("second");

      assertEquals(Arrays.asList("first", "second"), names(m_service.getAllQueriesByGroup(m_owner, m_groupId)));
      assertEquals(Arrays.asList("first", "second"), names(m_service.getAllViewableByUser(m_owner)));
      // m_other holds the query role but sees nothing, because the owner's group is not shared
      // with him; the permission-set test relies on this starting point.
      assertEquals(0, m_service.getAllViewableByUser(m_other).size());
      assertEquals(m_owner.getId(), m_service.getByUniqueId(m_owner, first.getId()).getUserId().intValue());

      // The new name asked for is "second", which is already taken, so the copy comes back under
      // "Copy of second".
      OrionQuery copy = (OrionQuery) run("core.copyQuery", m_owner, "id", "" + first.getId(), "newName", "second",
            "newOwnerID", "" + m_owner.getId());
      assertEquals("Copy of second", copy.getName());

      OrionQueryGroup other = new OrionQueryGroup();
      other.setName("archive");
      other.setUserId(m_owner.getId());
      m_service.saveGroup(m_owner, other);
      // After the move, "mine" holds first and the copy, and "archive" holds second.
      m_service.moveQueryToGroup(m_owner, second, other.getId());
      assertEquals(Arrays.asList("first", "Copy of second"), names(m_service.getAllQueriesByGroup(m_owner, m_groupId)));
      assertEquals(Arrays.asList("second"), names(m_service.getAllQueriesByGroup(m_owner, other.getId())));

      m_service.deleteQuery(m_owner, first.getId());
      // A deleted id yields null rather than an exception.
      assertNull(m_service.getByUniqueId(m_owner, first.getId()));
   }

   /**
    * core.setPermissionSetsForQueryGroup with the parameter its help names lets the set's members
    * see the group's queries.
    */
   public void testPermissionSetsForQueryGroupByName() throws Exception
   {
      saveTableQuery("shared");
      assertEquals(0, m_service.getAllViewableByUser(m_other).size());
      // The command runs as admin; groupName names the set qst.queries, which m_other belongs to.
      run("core.setPermissionSetsForQueryGroup", OrionUser.DB.getByName(m_con, "admin"), "id", "" + m_groupId,
            "groupName", "qst.queries");
      assertEquals(Arrays.asList("shared"), names(m_service.getAllViewableByUser(m_other)));
   }

   /**
    * A table query runs a page at a time, its length from the count query, and a row drills down
    * to its details; showQueryBuilderInTable.do hands the same rows on to the table page.
    */
   public void testTableQueryPagesAndDrillsDown() throws Exception
   {
      OrionQuery query = saveTableQuery("audit");
      QueryDataSourceFactory factory = (QueryDataSourceFactory) m_factory.getBean("core.queryFactory");
      QueryListDataSource ds = factory.createQueryListDataSource(m_owner, m_service.getByUniqueId(m_owner, query.getId()));
      // With 4 rows per page and a zero-based start of 4, the six rows sorted by command (a, a, a,
      // b, b, c) leave indexes 4 and 5 for this page: qst.b and qst.c.
      ds.setNumRowsPerPage(4);
      ds.setStartIndex(4);

      // The length counts every matching row, not the page.
      assertEquals(6, ds.getLength());
      List<Row> page = ds.get();
      assertEquals(Arrays.asList("qst.b", "qst.c"), Arrays.asList(page.get(0).getDataString(0), page.get(1).getDataString(0)));
      // Drilling down by the row's uid returns details that include the message column, which the
      // list only shows per column.
      assertTrue(ds.get(page.get(1).getUid()).getData().contains("qst.c done"));

      ShowQueryBuilderInTableAction action = (ShowQueryBuilderInTableAction) m_factory.getBean("core.action.showQueryBuilderInTable");
      action.setUser(m_owner);
      // The action gets a fresh builder from the saved query; it has to put a data source covering
      // all six rows under the "datasource" request attribute.
      action.setQueryBuilder((QueryBuilder) query.createQueryBuilder());
      MockHttpServletRequest request = new MockHttpServletRequest();
      assertSame(ShowQueryBuilderInTableAction.SUCCESS, action.execute(request, null));
      assertEquals(6, ((QueryListDataSource) request.getAttribute("datasource")).getLength());
   }

   /**
    * Chart data: a count of rows per command, and the top 2 commands, each drilling down to the
    * rows it counts.
    */
   public void testChartDataCountsByGroupAndTopN() throws Exception
   {
      QueryDataSourceFactory factory = (QueryDataSourceFactory) m_factory.getBean("core.queryFactory");
      // A grouping limit of "-1" leaves every command in, ordered by descending count.
      ChartElement counts = factory.createQueryChartDataSource(m_owner, saveSummaryQuery("by command", "bar.bar", "-1")).getChartData();
      assertEquals("qst.a=3 qst.b=2 qst.c=1 ", describe(counts));

      QueryChartDataSource top = factory.createQueryChartDataSource(m_owner, saveSummaryQuery("top 2", "summary.topn", "2"));
      ChartElement data = top.getChartData();
      assertEquals("qst.a=3 qst.b=2 ", describe(data));
      // Child 1 is qst.b, so its drill-down lists the two rows it counted.
      assertEquals(2, top.createListDataSource(data.getChild(1)).getLength());
   }

   /**
    * A chart grouped by month and then by command: the rows' start time is empty, so the month has
    * no value, and the commands still come from their own column.
    */
   public void testChartGroupedByEmptyMonthThenByCommand() throws Exception
   {
      // The month grouping comes first and is applied to StartTime, which is empty on all six
      // rows, so the root has one child, and the counts per command sit under it.
      OrionQuery query = newQuery("month then command", "bar.groupedbar");
      query.addAggreation(new OrionQueryAggregation("count", null, Boolean.FALSE));
      query.addGrouping(new OrionQueryGrouping("OrionAuditLog.StartTime", "month", "desc", "-1"));
      query.addGrouping(new OrionQueryGrouping("OrionAuditLog.CmdName", null, "desc", "-1"));
      m_service.saveQuery(m_owner, query);
      QueryDataSourceFactory factory = (QueryDataSourceFactory) m_factory.getBean("core.queryFactory");
      ChartElement root = factory.createQueryChartDataSource(m_owner, query).getChartData();
      assertEquals(1, root.getChildrenCount());
      assertEquals("qst.a=3 qst.b=2 qst.c=1 ", describe(root.getChild(0)));
   }

   /**
    * The total of a chart element keeps the fractions of its leaves and passes over a leaf with no
    * value.
    */
   public void testChartTotalKeepsFractions() throws Exception
   {
      ChartElement root = new ChartElement();
      for (Double value : new Double[] {1.5, 2.25, null})
      {
         ChartElement leaf = new ChartElement();
         leaf.setItem("qst." + value);
         leaf.addValueAt(0, value);
         root.addChild(leaf);
      }
      // 1.5 + 2.25 = 3.75 with the null leaf left out; both values are exact in binary, so a
      // tolerance of 0 holds.
      assertEquals(3.75, root.getTotalValue(0).doubleValue(), 0);
   }

   /**
    * A group's queries go out as XML and come back under a free name in the same group.
    */
   public void testExportAndImportXml() throws Exception
   {
      OrionQuery query = saveTableQuery("exported");
      QueryGroupXmlExternalizer out = new QueryGroupXmlExternalizer();
      out.setQueryService(m_service);
      out.setUser(m_owner);
      OrionQueryGroup group = m_service.getGroupByUniqueId(m_owner, m_groupId);

      // The group is written to an XML string and read back in English, giving one query per saved
      // query in the group.
      List<OrionQuery> in = new BasicQueryXmlDigester().digest(new StringReader(out.toString(group)), Locale.ENGLISH);
      assertEquals(1, in.size());
      OrionQuery imported = in.get(0);
      // The digested query carries no group of its own here, so it is put back into the owner's
      // group before naming.
      imported.setGroupId(m_groupId);
      // "exported" is already taken in the group, so the free name gets the suffix; importQuery is
      // then expected to store the query under that same name and give it an id.
      assertEquals("exported (imported)", m_service.getImportQueryName(m_owner, imported, Locale.ENGLISH));
      m_service.importQuery(m_owner, imported, Locale.ENGLISH);

      OrionQuery back = m_service.getByUniqueId(m_owner, imported.getId());
      assertEquals("exported (imported)", back.getName());
      assertEquals(query.getTableColumns(), back.getTableColumns());
      assertEquals(query.getCondition(), back.getCondition());
   }

   /**
    * A migration replaces a column in every saved query; reverting it brings the old column back.
    */
   public void testMigrationReplacesColumnAndReverts() throws Exception
   {
      OrionQuery query = saveTableQuery("migrated");
      OrionUser admin = OrionUser.DB.getByName(m_con, "admin");

      // The migration is stored under the tag "qst", and the revert below names the same tag; only
      // CmdName is replaced, and Message stays.
      m_service.migrate(admin, "qst", new ReplaceColumn("OrionAuditLog.CmdName", "OrionAuditLog.UserName"));
      assertEquals(Arrays.asList("OrionAuditLog.UserName", "OrionAuditLog.Message"),
            m_service.getByUniqueId(m_owner, query.getId()).getTableColumns());

      m_service.revertMigration(admin, "qst");
      assertEquals(query.getTableColumns(), m_service.getByUniqueId(m_owner, query.getId()).getTableColumns());
   }

   /**
    * Without a query role a user can neither save nor run a query, nor sees any.
    */
   public void testUserWithoutQueryRoleIsRefused() throws Exception
   {
      OrionQuery query = saveTableQuery("private");
      OrionQuery mine = new OrionQuery();
      mine.setName("not allowed");
      // Group 1 survives the cleanup in setUp, so the refusal can only come from the missing role,
      // not from a missing group.
      mine.setGroupId(1);
      mine.setTarget("OrionAuditLog");
      try
      {
         m_service.saveQuery(m_noQueries, mine);
         fail("saved without the query role");
      }
      catch (AuthorizationException e)
      {
      }
      try
      {
         m_service.getByUniqueId(m_noQueries, query.getId());
         fail("ran without the query role");
      }
      catch (AuthorizationException e)
      {
      }
      assertEquals(0, m_service.getAllViewableByUser(m_noQueries).size());
   }

   /**
    * A table query's sexp holds the columns it was given, not the row id the table reads along.
    */
   public void testQuerySexpKeepsTheGivenSelection() throws Exception
   {
      QueryBuilder builder = (QueryBuilder) saveTableQuery("sexp").createQueryBuilder();
      // Even with the uid turned on, the expected sexp holds only the two given columns.
      builder.setUseUID(true);
      assertEquals("( query ( select OrionAuditLog.CmdName OrionAuditLog.Message )"
            + " ( where ( startsWith OrionAuditLog.CmdName \"qst.\" ) ) f f f f )", builder.getQuerySexp());
   }

   /**
    * A table order of newest sorts descending and oldest ascending.
    */
   public void testNewestSortsDescendingAndOldestAscending()
   {
      StringBuffer order = new StringBuffer();
      // Orders and columns pair by position: newest with StartTime, oldest with EndTime.
      QueryConverter.createSexpOrder(Arrays.asList("newest", "oldest"),
            Arrays.asList("OrionAuditLog.StartTime", "OrionAuditLog.EndTime")).write(order);
      assertEquals("( order ( desc OrionAuditLog.StartTime ) ( asc OrionAuditLog.EndTime ) )", order.toString());
   }

   /**
    * A saved query's creation and change times are kept in UTC, whatever the server's zone.
    */
   public void testQueryTimesAreKeptInUtc()
   {
      // The loop asserts only on timestamp columns, so a mapper without any would pass unchecked.
      for (DatabaseMapper.Column column : OrionQuery.DB.getColumns())
      {
         if (column instanceof DatabaseMapper.TimestampColumn)
         {
            assertEquals("UTC", ((DatabaseMapper.TimestampColumn) column).getColumnTimeZone().getID());
         }
      }
   }

   private OrionQuery saveTableQuery(String name) throws Exception
   {
      OrionQuery query = newQuery(name, "table.table");
      m_service.saveQuery(m_owner, query);
      return query;
   }

   private OrionQuery saveSummaryQuery(String name, String type, String limit) throws Exception
   {
      OrionQuery query = newQuery(name, type);
      query.addAggreation(new OrionQueryAggregation("count", null, Boolean.FALSE));
      // The limit string goes straight into the grouping: "-1" keeps every group, and "2" keeps
      // the top two.
      query.addGrouping(new OrionQueryGrouping("OrionAuditLog.CmdName", null, "desc", limit));
      m_service.saveQuery(m_owner, query);
      return query;
   }

   /** Rows of this test's commands, by command, with the command and message shown. */
   private OrionQuery newQuery(String name, String type)
   {
      OrionQuery query = new OrionQuery();
      query.setName(name);
      query.setGroupId(m_groupId);
      query.setUserId(m_owner.getId());
      query.setTarget("OrionAuditLog");
      query.setQueryType(type);
      // Columns are joined with a colon; the table sorts by command, which the page test's
      // expected rows rely on.
      query.getTableData().setTableColumns("OrionAuditLog.CmdName:OrionAuditLog.Message");
      query.getTableData().setTableOrderByColumns("OrionAuditLog.CmdName");
      // The startsWith condition keeps out any audit rows that are not this test's own.
      query.setCondition("( where ( startsWith OrionAuditLog.CmdName \"qst.\" ) )");
      return query;
   }

   /**
    * Arguments alternate name, value, and all values are passed as strings; an odd count runs past
    * the array end at i + 1. Returns whatever the invoker returns for the command.
    */
   private static Object run(String command, OrionUser user, String... namesAndValues) throws Exception
   {
      Map<String, Object> params = new HashMap<String, Object>();
      for (int i = 0; i < namesAndValues.length; i += 2)
      {
         params.put(namesAndValues[i], namesAndValues[i + 1]);
      }
      return OrionCore.getCommandInvoker().invoke(command, params, user);
   }

   /**
    * Writes each direct child as "item=value " with a trailing space, in child order; this is the
    * format the chart assertions compare against.
    */
   private static String describe(ChartElement root)
   {
      StringBuilder out = new StringBuilder();
      for (ChartElement e : root.getChildren())
      {
         out.append(e.getItem()).append('=').append(e.getValueAt(0)).append(' ');
      }
      return out.toString();
   }

   private static List<String> names(List<OrionQuery> queries)
   {
      String[] names = new String[queries.size()];
      for (int i = 0; i < names.length; i++)
      {
         names[i] = queries.get(i).getName();
      }
      return Arrays.asList(names);
   }

   /**
    * The new group's id is read back by name; after the cleanup in setUp only one group has that
    * name. A role row then ties the given prefix and role to the group.
    */
   private int createGroup(String name, String prefix, String role) throws Exception
   {
      insert("insert into OrionGroups (Name) values (?)", name);
      int id = id("select Id from OrionGroups where Name = ?", name);
      insert("insert into OrionRoles (Prefix, GroupId, RoleURI) values (?, ?, ?)", prefix, id, role);
      return id;
   }

   /**
    * The user is reloaded through OrionCore's user loader after the memberships are inserted, so
    * the returned object is read after they exist.
    */
   private OrionUser createUser(String name, int... groups) throws Exception
   {
      OrionUser user = OrionUserTest.createUser(m_con, name, "pwd", false);
      for (int group : groups)
      {
         insert("insert into OrionGroupMemberships (UserId, GroupId) values (?, ?)", user.getId(), group);
      }
      return OrionCore.getUserLoader().getById(user.getId(), true);
   }

   /**
    * Parameters bind from index 1, and every statement is committed before the services read the
    * rows.
    */
   private void insert(String sql, Object... params) throws Exception
   {
      PreparedStatement stmt = m_con.prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
      {
         stmt.setObject(i + 1, params[i]);
      }
      stmt.executeUpdate();
      stmt.close();
      m_con.commit();
   }

   /**
    * Expects at least one row; if there is none, getInt is called on a result set with no current
    * row.
    */
   private int id(String sql, String param) throws Exception
   {
      PreparedStatement stmt = m_con.prepareStatement(sql);
      stmt.setString(1, param);
      java.sql.ResultSet rs = stmt.executeQuery();
      rs.next();
      int id = rs.getInt(1);
      stmt.close();
      return id;
   }
}
