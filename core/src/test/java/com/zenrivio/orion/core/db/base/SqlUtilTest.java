/*
 * Checks SqlUtil.quoteTableName and SqlUtil.executeSqlFile. The files run against a named
 * in-memory H2 database in SQL Server mode. m_db hands out fresh connections without auto-commit.
 * write() puts SQL text into a temporary file for executeSqlFile. readNotes() reads a table's Note
 * column back through a new connection, as a "|"-joined string in sorted order. The tests cover
 * GO-separated batches with property substitution, semicolon-separated statements, and a failing
 * statement reported as SQLException.
 */
package com.zenrivio.orion.core.db.base;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;

/**
 * Table name quoting, and running SQL files against an in-memory H2 database in SQL Server mode.
 */
public class SqlUtilTest extends TestCase
{
   /**
    * MODE=MSSQLServer accepts bracket quoting and nvarchar. DATABASE_TO_UPPER=FALSE with
    * case-insensitive identifiers lets [Batch] and Batch name the same table.
    */
   private static final String URL = "jdbc:h2:mem:sqlutiltest;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;"
         + "DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

   /**
    * Each call opens a new connection with auto-commit off, so rows reach readNotes only if
    * executeSqlFile commits them.
    */
   private final IDatabase m_db = new IDatabaseAdapter()
   {
      public Connection getConnection() throws SQLException
      {
         Connection con = DriverManager.getConnection(URL, "sa", "");
         con.setAutoCommit(false);
         return con;
      }
   };

   public void testQuoteTableNameBracketsEachPart()
   {
      // Each dot-separated part is bracketed on its own, and a part already in brackets is not
      // bracketed twice.
      assertEquals("[OrionUsers]", SqlUtil.quoteTableName("OrionUsers"));
      assertEquals("[dbo].[OrionUsers]", SqlUtil.quoteTableName("dbo.OrionUsers"));
      assertEquals("[dbo].[OrionUsers]", SqlUtil.quoteTableName("[dbo].OrionUsers"));
   }

   public void testGoSeparatedBatchesRunWithPropertiesAndAreCommitted() throws Exception
   {
      Map<String, String> props = new HashMap<String, String>();
      props.put("version", "117");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // "go" and "GO" both end a batch, so the case of the separator must not matter. Inside a
      // batch, the ';' in 'a;b' is a literal and must not split the statement. ${version} is
      // replaced from props by 117.
      SqlUtil.executeSqlFile(m_db, props, write("-- schema\n"
            + "create table [Batch] (Id int identity primary key, Note nvarchar(50))\n"
            + "go\n"
            + "insert into [Batch] (Note) values ('a;b');\n"
            + "insert into [Batch] (Note) values (N'v${version}')\n"
            + "GO\n"), true, new PrintStream(out, true));

      // Sorted notes: "a;b" before "v117", proving both inserts ran and were committed.
      assertEquals("a;b|v117", readNotes("Batch"));
      // With the echo flag true, each statement is written to the stream before it runs.
      assertTrue(out.toString().contains("Executing: insert into [Batch]"));
   }

   public void testSemicolonSeparatedStatementsWithoutGo() throws Exception
   {
      // No properties and an explicit UTF-8 encoding. The third insert spans two lines, so a
      // statement ends at ';', not at a line break.
      SqlUtil.executeSqlFile(m_db, null, write("create table Semi (Note varchar(10));\n"
            + "insert into Semi values ('x');\n"
            + "insert into Semi\n values ('y');\n"), "UTF-8", false, null);

      assertEquals("x|y", readNotes("Semi"));
   }

   public void testFailingStatementIsReported() throws Exception
   {
      try
      {
         // The insert names a missing table. The error must come out as SQLException, not be
         // swallowed.
         SqlUtil.executeSqlFile(m_db, null, write("insert into NoSuchTable values (1);\n"), false,
               null);
         fail("failing statement not reported");
      }
      catch (SQLException expected)
      {
      }
   }

   private static String write(String sql) throws Exception
   {
      File file = File.createTempFile("sqlutil", ".sql");
      // Removed when the JVM exits, since the tests do not delete the file themselves.
      file.deleteOnExit();
      FileUtils.writeStringToFile(file, sql, "UTF-8");
      return file.getPath();
   }

   /** Reads through a fresh connection, so only committed rows are seen. */
   private String readNotes(String table) throws SQLException
   {
      Connection con = m_db.getConnection();
      try
      {
         ResultSet rs = con.createStatement().executeQuery("select Note from " + table
               + " order by Note");
         StringBuilder notes = new StringBuilder();
         while (rs.next())
         {
            notes.append(notes.length() > 0 ? "|" : "").append(rs.getString(1));
         }
         return notes.toString();
      }
      finally
      {
         // Closes through the database object, which opened the connection.
         m_db.close(con);
      }
   }
}
