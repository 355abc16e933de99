/*
 * Maps driver names to single Driver instances for SQL Server through jTDS and for MySQL, all
 * built once when the class loads. Callers look a driver up with get, then use it to load the JDBC
 * class, build URLs and run the few statements whose syntax differs by server. Both drivers run
 * their statements through execute, which prepares the SQL, binds at most one string parameter and
 * runs it. Each driver quotes identifiers in its own server's style.
 */
package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The database {@link Driver}s known by name: "jtds" (SQL Server through jTDS, the default) and
 * "mysql".
 */
public class DriverRegistry
{
   public static DriverRegistry getInstance()
   {
      return INSTANCE;
   }

   /**
    * @throws IllegalArgumentException if no driver has that name
    */
   public Driver get(String name)
   {
      // Lookup is by exact, case-sensitive name; a null name finds nothing and is reported as
      // unknown.
      Driver driver = m_drivers.get(name);
      if (driver == null)
      {
         throw new IllegalArgumentException("Unknown database driver: " + name);
      }
      return driver;
   }

   private DriverRegistry()
   {
      m_drivers.put("jtds", new JtdsDriver());
      m_drivers.put("mysql", new MySqlDriver());
   }

   private static void execute(Connection con, String sql, String param) throws SQLException
   {
      // The statement is closed in finally even when execution fails; the connection stays with
      // the caller.
      PreparedStatement stmt = con.prepareStatement(sql);
      try
      {
         // Only the jTDS existence checks pass a parameter, which is bound to the first ?
         // placeholder.
         if (param != null)
         {
            stmt.setString(1, param);
         }
         stmt.execute();
      }
      finally
      {
         DatabaseUtil.close(stmt);
      }
   }

   /**
    * SQL Server through jTDS: jdbc:jtds:sqlserver://server:port/database;instance=..;domain=..
    */
   private static class JtdsDriver extends Driver
   {
      JtdsDriver()
      {
         super("jtds", "net.sourceforge.jtds.jdbc.Driver");
      }

      public String createURI(String server, String port, String database,
            Map<String, String> params)
      {
         return createURI("jdbc:jtds:sqlserver://", server, port, database, params, ";", ";");
      }

      public void createDatabase(Connection con, String name) throws SQLException
      {
         execute(con, "create database " + quote(name), null);
      }

      public void dropTable(Connection con, String name) throws SQLException
      {
         // The raw name is bound as the object_id argument while the bracket-quoted name goes into
         // the drop; 'U' limits the check to user tables, so another object of that name is not
         // dropped.
         execute(con, "if object_id(?, 'U') is not null drop table " + quote(name), name);
      }

      public void dropProcedure(Connection con, String name) throws SQLException
      {
         // 'P' limits the check to a stored procedure of that name.
         execute(con, "if object_id(?, 'P') is not null drop procedure " + quote(name), name);
      }

      private static String quote(String name)
      {
         // Closing brackets are doubled, so a name like a]b becomes [a]]b].
         return "[" + name.replace("]", "]]") + "]";
      }
   }

   /**
    * MySQL / MariaDB: jdbc:mysql://server:port/database?key=value&..
    */
   private static class MySqlDriver extends Driver
   {
      MySqlDriver()
      {
         super("mysql", "com.mysql.jdbc.Driver");
      }

      public String createURI(String server, String port, String database,
            Map<String, String> params)
      {
         // The first param follows "?" and later ones "&", in key order, so params {useSSL=false,
         // a=1} give ?a=1&useSSL=false.
         return createURI("jdbc:mysql://", server, port, database, params, "?", "&");
      }

      public void createDatabase(Connection con, String name) throws SQLException
      {
         execute(con, "create database " + quote(name), null);
      }

      public void dropTable(Connection con, String name) throws SQLException
      {
         // MySQL's "if exists" form needs no bound parameter.
         execute(con, "drop table if exists " + quote(name), null);
      }

      public void dropProcedure(Connection con, String name) throws SQLException
      {
         execute(con, "drop procedure if exists " + quote(name), null);
      }

      private static String quote(String name)
      {
         // Backticks are doubled, so a`b becomes `a``b`.
         return "`" + name.replace("`", "``") + "`";
      }
   }

   /**
    * Created during class initialisation, so the driver map is filled before any caller can reach
    * it.
    */
   private static final DriverRegistry INSTANCE = new DriverRegistry();

   /**
    * Filled only in the constructor and only read afterwards.
    */
   private final Map<String, Driver> m_drivers = new HashMap<String, Driver>();
}
