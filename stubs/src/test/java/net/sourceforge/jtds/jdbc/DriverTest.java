package net.sourceforge.jtds.jdbc;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import junit.framework.TestCase;

/**
 * The SQL Server stand-in: databases as SQL Server keeps them, the schema script, and the T-SQL the
 * Orion code emits, run with the exact strings the code builds.
 */
public class DriverTest extends TestCase
{
   protected void setUp() throws Exception
   {
      Class.forName("net.sourceforge.jtds.jdbc.Driver");
      m_base = Files.createTempDirectory("sqlstandin").toFile();
      System.setProperty("catalina.base", m_base.getPath());
   }

   protected void tearDown() throws Exception
   {
      if (m_con != null)
      {
         m_con.close();
      }
      System.clearProperty("catalina.base");
      for (File f : new File(m_base, "data").listFiles())
      {
         f.delete();
      }
      new File(m_base, "data").delete();
      m_base.delete();
   }

   public void testDatabasesAreCreatedBeforeUse() throws Exception
   {
      assertLoginFails(URL + "/orion", "sa", "pw", "Cannot open database \"orion\"");
      Connection master = DriverManager.getConnection(URL + ";instance=X;domain=Y", "sa", "pw");
      // as DriverRegistry's jtds driver creates one
      PreparedStatement create = master.prepareStatement("create database [orion]");
      create.execute();
      try
      {
         master.createStatement().execute("CREATE DATABASE orion");
         fail("a database was created twice");
      }
      catch (SQLException e)
      {
         assertTrue(e.getMessage(), e.getMessage().contains("already exists"));
      }
      master.close();
      DriverManager.getConnection(URL + "/orion", "sa", "pw").close();
      assertLoginFails(URL + "/orion", "sa", "wrong", "Login failed for user 'sa'");
      System.clearProperty("catalina.base");
      assertLoginFails(URL + "/orion", "sa", "pw", "catalina.base");
   }

   public void testSchemaScript() throws Exception
   {
      Statement s = createSchema();
      assertEquals("117", value(s, "select SchemaVersion from OrionConfiguration"));
      assertEquals("admin,system", value(s, "select Name from OrionUsers order by Id"));
      assertEquals("Default", value(s, "select Name from OrionQueryGroups where Id = 1"));
      // the ids after the seeded ones
      s.executeUpdate("insert into [OrionUsers] (Name, AuthURI) values ('u3', 'auth:pwd')");
      assertEquals("3", value(s, "select Id from OrionUsers where Name = 'u3'"));
      s.executeUpdate("insert into [OrionQueryGroups] (Name) values ('g2')");
      assertEquals("2", value(s, "select Id from OrionQueryGroups where Name = 'g2'"));
      assertEquals("",
            value(s, "SELECT Version FROM [dbo].[OrionExtensionsBackup] WHERE Name='x'"));

      // the trigger: a UniqueKey that is set may not repeat; null ones may
      String insert = "insert into [OrionQuery] (UniqueKey, Name) values (?, 'q')";
      PreparedStatement add = m_con.prepareStatement(insert);
      add.setNull(1, java.sql.Types.VARCHAR);
      add.executeUpdate();
      add.executeUpdate();
      add.setString(1, "k");
      add.executeUpdate();
      try
      {
         add.executeUpdate();
         fail("duplicate UniqueKey saved");
      }
      catch (SQLException e)
      {
         assertEquals("Cannot have duplicate UniqueKey values in OrionQuery", e.getMessage());
      }
      assertEquals("3", value(s, "select count(*) from OrionQuery"));
   }

   public void testRewrites() throws Exception
   {
      Statement s = createSchema();
      String[] names = { "a_b", "axb", "a%b", "a[b", "a\\b" };
      for (int i = 0; i < names.length; i++)
      {
         s.executeUpdate("insert into [OrionAuditLog] (UserName, EndTime) values ('" + names[i]
               + "', '2020-01-0" + (i + 1) + "T00:00:00.000')");
      }
      s.executeUpdate("insert into [OrionAuditLog] (UserName, EndTime) values ('n', null)");

      // aggregate aliases, ordering by them, datepart (SexpAggCount, SexpDate, SexpOrder)
      assertEquals("6",
            value(s, "select count(*) as 'count' from [OrionAuditLog] as [OrionAuditLog]"));
      assertEquals("null,1,2,3,4,5", value(s, "select datepart(dayofyear, dateadd(ms,3600000,"
            + "[OrionAuditLog].[EndTime])) as 'OrionAuditLog.EndTime.dayofyear' , count(*) as "
            + "'OrionAuditLog.AutoId.count' from [OrionAuditLog] as [OrionAuditLog] group by "
            + "datepart(dayofyear, dateadd(ms,3600000,[OrionAuditLog].[EndTime])) order by "
            + "'OrionAuditLog.AutoId.count' desc, 'OrionAuditLog.EndTime.dayofyear' asc"));

      // LIKE bracket escapes (SexpLikeBase); brackets in other literals stay
      String where = "select UserName from [OrionAuditLog] as [OrionAuditLog] where ";
      assertEquals("a_b", value(s, where + "( [OrionAuditLog].[UserName] like N'%a[_]b%' )"));
      assertEquals("a%b", value(s, where + "( [OrionAuditLog].[UserName] like N'a[%]%' )"));
      assertEquals("a[b", value(s, where + "( [OrionAuditLog].[UserName] like N'a[[]b' )"));
      assertEquals("a\\b", value(s, where + "( [OrionAuditLog].[UserName] like N'a\\b' )"));
      assertEquals("a[b", value(s, where + "UserName = 'a[b' or UserName = N'[_]'"));

      // LogPurgeService: by query, by age, all
      assertEquals(1, s.executeUpdate("DELETE OrionAuditLog FROM (SELECT TOP 1000 AutoId from "
            + "[OrionAuditLog] as [OrionAuditLog] where ( [OrionAuditLog].[UserName] like "
            + "N'a[_]b' )) as T1 WHERE OrionAuditLog.AutoId = T1.AutoId"));
      assertEquals(2, s.executeUpdate("DELETE OrionAuditLog FROM (SELECT TOP 1000 * FROM "
            + "OrionAuditLog) as T1 WHERE OrionAuditLog.AutoId = T1.AutoId AND "
            + "'2020-01-04T00:00:00.000' > OrionAuditLog.EndTime"));
      String all = "DELETE OrionAuditLog FROM (SELECT TOP 1 * FROM OrionAuditLog) as T1 WHERE "
            + "OrionAuditLog.AutoId = T1.AutoId AND OrionAuditLog.EndTime > 0";
      assertEquals(1, s.executeUpdate(all));
      assertEquals(1, s.executeUpdate(all));
      assertEquals(0, s.executeUpdate(all));
      assertEquals("n", value(s, "select UserName from OrionAuditLog"));

      // OrionQuery.Mapper.deleteByOwner
      s.executeUpdate("insert into [OrionQueryGroups] (Name, UserId) values ('mine', 7)");
      s.executeUpdate(
            "insert into [OrionQuery] (GroupId, Name) values (2, 'a'), (2, 'b'), (1, 'c')");
      PreparedStatement delete = m_con.prepareStatement("delete OrionQuery from OrionQuery, "
            + "OrionQueryGroups where OrionQuery.GroupId=OrionQueryGroups.Id and "
            + "OrionQueryGroups.UserId=?");
      delete.setInt(1, 7);
      assertEquals(2, delete.executeUpdate());
      assertEquals("c", value(s, "select Name from OrionQuery"));

      // DefaultOrionQueryServiceTest2.setUp
      s.executeUpdate("delete [OrionQueryGroups]");
      s.executeUpdate("set IDENTITY_INSERT OrionQueryGroups ON "
            + "insert into [OrionQueryGroups] (Id, Name) values (1, 'Default')");
      s.executeUpdate("set IDENTITY_INSERT OrionQueryGroups OFF");
      s.executeUpdate("insert into [OrionQueryGroups] (Name) values ('next')");
      assertEquals("Default,next", value(s, "select Name from OrionQueryGroups order by Id"));
   }

   private Statement createSchema() throws Exception
   {
      Connection master = DriverManager.getConnection(URL, "sa", "pw");
      master.createStatement().execute("create database [orion]");
      master.close();
      m_con = DriverManager.getConnection(URL + "/orion", "sa", "pw");
      Statement s = m_con.createStatement();
      String script = new String(Files.readAllBytes(new File(SCHEMA).toPath()),
            Charset.forName("UTF-8"));
      for (String batch : script.split("(?m)^GO\\s*$"))
      {
         s.execute(batch.replaceAll("(?m)^--.*$", "").trim());
      }
      return s;
   }

   /**
    * @return the first column of the rows, joined by commas
    */
   private static String value(Statement s, String sql) throws SQLException
   {
      ResultSet rs = s.executeQuery(sql);
      StringBuilder values = new StringBuilder();
      while (rs.next())
      {
         values.append(values.length() > 0 ? "," : "").append(rs.getString(1));
      }
      return values.toString();
   }

   private static void assertLoginFails(String url, String user, String password, String message)
   {
      try
      {
         DriverManager.getConnection(url, user, password).close();
         fail("connected to " + url);
      }
      catch (SQLException e)
      {
         assertTrue(e.getMessage(), e.getMessage().contains(message));
      }
   }

   private static final String URL = "jdbc:jtds:sqlserver://localhost:1433";
   private static final String SCHEMA =
         "../001_com/src/main/catalina-base/install/schema.sql";

   private File m_base;
   private Connection m_con;
}
