package com.zenrivio.orion.core.db.base;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * SQL helpers: table name quoting and running SQL script files.
 */
public class SqlUtil
{
   /**
    * Brackets each part of a table name: "Foo" gives "[Foo]", "dbo.Foo" gives "[dbo].[Foo]".
    * Parts already in brackets are left as they are.
    */
   public static String quoteTableName(String name)
   {
      // A limit of -1 keeps empty parts, so "dbo..Foo" gives "[dbo]..[Foo]" with the empty part
      // left bare.
      String[] parts = name.split("\\.", -1);
      for (int i = 0; i < parts.length; i++)
      {
         if (parts[i].length() > 0 && !parts[i].startsWith("["))
         {
            parts[i] = "[" + parts[i] + "]";
         }
      }
      return StringUtils.join(parts, '.');
   }

   /**
    * Runs a UTF-8 SQL file.
    * @see #executeSqlFile(IDatabase, Map, String, String, boolean, PrintStream)
    */
   public static void executeSqlFile(IDatabase db, Map<String, ?> props, String fileName,
         boolean verbose, PrintStream out) throws IOException, SQLException
   {
      executeSqlFile(db, props, fileName, null, verbose, out);
   }

   /**
    * Runs the statements of a SQL file, committing after each. A line holding only "GO" ends a
    * statement (T-SQL batch); in a file without such lines, a line ending in ";" does. Lines
    * starting with "--" are dropped, and ${name} is replaced by the value of the property name
    * where props has one.
    * @param encoding the file's encoding; null for UTF-8
    * @param verbose whether to print each statement and its update count on out
    */
   public static void executeSqlFile(IDatabase db, Map<String, ?> props, String fileName,
         String encoding, boolean verbose, PrintStream out) throws IOException, SQLException
   {
      String text = FileUtils.readFileToString(new File(fileName),
            encoding == null ? "UTF-8" : encoding);
      // Properties are replaced before splitting, so a value holding a line break and "GO", or a
      // ";", changes where statements end.
      List<String> statements = splitStatements(replaceProperties(text, props));
      Connection con = db.getConnection();
      try
      {
         for (String sql : statements)
         {
            if (verbose)
            {
               out.println("Executing: " + sql);
            }
            Statement stmt = con.createStatement();
            try
            {
               stmt.execute(sql);
               if (verbose)
               {
                  out.println("Update count: " + stmt.getUpdateCount());
               }
            }
            finally
            {
               db.close(stmt);
            }
            // Each statement is committed on its own. A failure rolls back only the current
            // statement; earlier ones stay committed.
            con.commit();
         }
      }
      catch (SQLException e)
      {
         DatabaseUtil.rollback(con);
         throw e;
      }
      finally
      {
         db.close(con);
      }
      // The summary is printed only when every statement succeeded.
      if (verbose)
      {
         out.println(statements.size() + " statements executed from " + fileName);
      }
   }

   static List<String> splitStatements(String text)
   {
      // Byte order marks are removed, and CR LF, LF and CR all end a line.
      String[] lines = text.replace("\uFEFF", "").split("\r?\n|\r");
      boolean batches = false;
      for (String line : lines)
      {
         // A single GO line anywhere switches the whole file to batch mode, in which ";" no longer
         // ends statements.
         batches |= line.trim().equalsIgnoreCase("GO");
      }
      List<String> statements = new ArrayList<String>();
      StringBuilder current = new StringBuilder();
      for (String line : lines)
      {
         String trimmed = line.trim();
         // Only whole comment lines are dropped; a "--" after code stays in the statement.
         if (trimmed.startsWith("--"))
         {
            continue;
         }
         boolean end = batches ? trimmed.equalsIgnoreCase("GO") : trimmed.endsWith(";");
         if (!batches || !end)
         {
            // A GO line itself is dropped. In ";" mode the line is kept up to its last ";", so
            // "select 1; " gives "select 1".
            current.append(end ? line.substring(0, line.lastIndexOf(';')) : line).append('\n');
         }
         if (end)
         {
            addStatement(statements, current);
         }
      }
      // Text after the last terminator still runs as a statement.
      addStatement(statements, current);
      return statements;
   }

   private static void addStatement(List<String> statements, StringBuilder current)
   {
      String sql = current.toString().trim();
      // Blank statements, such as two GO lines in a row, are skipped.
      if (sql.length() > 0)
      {
         statements.add(sql);
      }
      current.setLength(0);
   }

   private static String replaceProperties(String text, Map<String, ?> props)
   {
      if (props == null)
      {
         return text;
      }
      Matcher m = PROPERTY.matcher(text);
      StringBuffer result = new StringBuffer();
      while (m.find())
      {
         Object value = props.get(m.group(1));
         // quoteReplacement keeps "$" and "\" in values literal. Names without a value stay as
         // ${name}.
         m.appendReplacement(result, Matcher.quoteReplacement(value == null ? m.group()
               : value.toString()));
      }
      return m.appendTail(result).toString();
   }

   /**
    * A property name cannot contain "}".
    */
   private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]+)\\}");
}
