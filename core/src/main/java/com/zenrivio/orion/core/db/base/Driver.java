package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A kind of database server: its JDBC driver class, how to build its JDBC URL and the few
 * statements whose syntax differs between servers. Instances come from {@link DriverRegistry}.
 */
public abstract class Driver
{
   protected Driver(String name, String driverClassName)
   {
      m_name = name;
      m_driverClassName = driverClassName;
   }

   /**
    * @return the name this driver is registered under, the value of db.jdbc.driver
    */
   public String getName()
   {
      return m_name;
   }

   /**
    * Loads the JDBC driver class, which registers it with the DriverManager.
    */
   public void loadDriver() throws Exception
   {
      // Throws ClassNotFoundException when the driver class is not on the class path.
      Class.forName(m_driverClassName);
   }

   /**
    * Builds the JDBC URL. A blank port or database is left out; params become driver properties.
    */
   public abstract String createURI(String server, String port, String database,
         Map<String, String> params);

   public abstract void createDatabase(Connection con, String name) throws SQLException;

   /**
    * Drops the table if it exists.
    */
   public abstract void dropTable(Connection con, String name) throws SQLException;

   /**
    * Drops the stored procedure if it exists.
    */
   public abstract void dropProcedure(Connection con, String name) throws SQLException;

   /**
    * @return "jdbc:sub://server[:port][/database]" followed by params, each as start or sep then
    *         key=value
    */
   protected static String createURI(String prefix, String server, String port, String database,
         Map<String, String> params, String start, String sep)
   {
      // The server is appended as given, so it must not be null.
      StringBuilder uri = new StringBuilder(prefix).append(server);
      if (port != null && port.length() > 0)
      {
         uri.append(':').append(port);
      }
      if (database != null && database.length() > 0)
      {
         uri.append('/').append(database);
      }
      if (params != null)
      {
         String delim = start;
         // Sorting by key makes the URI the same whatever the map's iteration order, and TreeMap
         // rejects a null key. For example, params {b=2, a=1} with "?" and "&" give "?a=1&b=2".
         for (Map.Entry<String, String> p : new TreeMap<String, String>(params).entrySet())
         {
            uri.append(delim).append(p.getKey()).append('=').append(p.getValue());
            delim = sep;
         }
      }
      return uri.toString();
   }

   private final String m_name;
   private final String m_driverClassName;
}
