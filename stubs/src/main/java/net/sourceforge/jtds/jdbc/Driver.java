/*
 * Stand-in for SQL Server reached through the jTDS driver, which can't be had here. It serves the
 * jdbc:jtds:sqlserver://server[:port][/database][;key=value...] URLs and hands each connection on
 * to an H2 file database in MSSQLServer mode, ${catalina.base}/data/<database>.mv.db (server, port
 * and URL properties are not used). Like SQL Server, a database must exist before it is opened
 * (no database in the URL means "master", which is always there) and is made with
 * CREATE DATABASE on any connection; the first connection to a database sets its user and
 * password. The SQL text is handed on through SqlRewriter, which rewrites the T-SQL forms H2 lacks.
 */
package net.sourceforge.jtds.jdbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.api.ErrorCode;
import org.h2.jdbc.JdbcException;

public class Driver implements java.sql.Driver
{
   static
   {
      try
      {
         DriverManager.registerDriver(new Driver());
      }
      catch (SQLException e)
      {
         throw new ExceptionInInitializerError(e);
      }
   }

   public boolean acceptsURL(String url)
   {
      return url != null && url.startsWith(PREFIX);
   }

   public Connection connect(String url, Properties info) throws SQLException
   {
      if (!acceptsURL(url))
      {
         return null;
      }
      String server = url.substring(PREFIX.length()).split(";")[0];
      int slash = server.indexOf('/');
      String database = slash < 0 ? "" : server.substring(slash + 1);
      if (database.length() == 0)
      {
         database = "master";
      }
      String user = info.getProperty("user", "");
      String password = info.getProperty("password", "");
      Connection h2;
      try
      {
         h2 = openH2(database, user, password, !database.equalsIgnoreCase("master"));
      }
      catch (SQLException e)
      {
         if (e.getErrorCode() == ErrorCode.DATABASE_NOT_FOUND_WITH_IF_EXISTS_1)
         {
            throw new SQLException("Cannot open database \"" + database
                  + "\" requested by the login. The login failed.", "S1000", 4060, e);
         }
         if (e.getErrorCode() == ErrorCode.WRONG_USER_OR_PASSWORD)
         {
            throw new SQLException("Login failed for user '" + user + "'.", "28000", 18456, e);
         }
         throw e;
      }
      // H2 itself never autocommits here. The handler commits only after an execute call, so
      // changes made another way, such as through ResultSet update methods, stay uncommitted while
      // autocommit is on, which is unlike jTDS.
      h2.setAutoCommit(false);
      Handler handler = new Handler(h2, null, null);
      handler.m_user = user;
      handler.m_password = password;
      handler.m_proxy = (Connection) Proxy.newProxyInstance(Driver.class.getClassLoader(),
            new Class<?>[] { Connection.class }, handler);
      return handler.m_proxy;
   }

   /**
    * This stub describes no connection properties, whereas the jTDS driver lists the ones its URL
    * and Properties take.
    */
   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
   {
      return new DriverPropertyInfo[0];
   }

   public int getMajorVersion()
   {
      return 1;
   }

   public int getMinorVersion()
   {
      return 3;
   }

   public boolean jdbcCompliant()
   {
      return false;
   }

   public Logger getParentLogger() throws SQLFeatureNotSupportedException
   {
      throw new SQLFeatureNotSupportedException();
   }

   private static Connection openH2(String database, String user, String password,
         boolean ifExists) throws SQLException
   {
      Properties props = new Properties();
      props.setProperty("user", user);
      props.setProperty("password", password);
      return new org.h2.Driver().connect("jdbc:h2:file:" + new File(getDataDir(), database)
            .getAbsolutePath() + H2_OPTIONS + (ifExists ? ";IFEXISTS=TRUE" : ""), props);
   }

   /**
    * @return ${catalina.base}/data, where the databases are kept
    */
   private static File getDataDir() throws SQLException
   {
      String base = System.getProperty("catalina.base");
      if (base == null || base.length() == 0)
      {
         throw new SQLException("The SQL Server stand-in keeps its databases in "
               + "${catalina.base}/data, but the system property catalina.base is not set");
      }
      return new File(base, "data");
   }

   /**
    * Hands the calls on a connection or one of its statements on to H2: SQL text goes through
    * SqlRewriter, CREATE DATABASE is done here, statements come back wrapped, and autocommit is
    * kept here (H2's own stays off, so that triggers may query).
    */
   private static class Handler implements InvocationHandler
   {
      Handler(Object target, Handler connection, String sql)
      {
         m_target = target;
         m_connection = connection == null ? this : connection;
         m_sql = sql;
      }

      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
      {
         String name = method.getName();
         Connection h2 = (Connection) m_connection.m_target;
         if (name.equals("getConnection"))
         {
            return m_connection.m_proxy;
         }
         if (name.equals("getAutoCommit"))
         {
            return m_connection.m_autoCommit;
         }
         if (name.equals("setAutoCommit"))
         {
            m_connection.m_autoCommit = (Boolean) args[0];
            if (m_connection.m_autoCommit)
            {
               h2.commit();
            }
            return null;
         }
         String sql = null;
         if (args != null && args.length > 0 && args[0] instanceof String
               && (name.startsWith("prepare") || name.startsWith("execute")
                     || name.equals("addBatch")))
         {
            sql = (String) args[0];
            args[0] = SqlRewriter.rewrite(sql);
         }
         boolean runs = name.startsWith("execute");
         String original = sql != null ? sql : m_sql;
         String database = runs && original != null ? SqlRewriter.databaseToCreate(original) : null;
         if (database != null)
         {
            createDatabase(database);
         }
         Object result;
         try
         {
            result = method.invoke(m_target, args);
         }
         catch (InvocationTargetException e)
         {
            Throwable t = e.getTargetException();
            // what a trigger raised (as RAISERROR does) reaches the caller as raised
            throw t.getCause() instanceof SQLException && !(t.getCause() instanceof JdbcException)
                  ? t.getCause() : t;
         }
         String table = runs && original != null ? SqlRewriter.identityInsertOff(original) : null;
         if (table != null)
         {
            restartIdentity(h2, table);
         }
         if (runs && m_connection.m_autoCommit)
         {
            h2.commit();
         }
         if (result instanceof Statement)
         {
            return Proxy.newProxyInstance(Driver.class.getClassLoader(),
                  new Class<?>[] { method.getReturnType() },
                  new Handler(result, m_connection, sql));
         }
         return result;
      }

      private void createDatabase(String database) throws SQLException
      {
         if (new File(getDataDir(), database + ".mv.db").exists())
         {
            throw new SQLException("Database '" + database
                  + "' already exists. Choose a different database name.", "S0001", 1801);
         }
         openH2(database, m_connection.m_user, m_connection.m_password, false).close();
      }

      /**
       * SQL Server moves a table's identity past the ids given while IDENTITY_INSERT was on; H2
       * does not, so its next id is set here.
       */
      private static void restartIdentity(Connection h2, String table) throws SQLException
      {
         PreparedStatement find = h2.prepareStatement("select COLUMN_NAME from INFORMATION_SCHEMA"
               + ".COLUMNS where upper(TABLE_NAME) = upper(?) and IS_IDENTITY = 'YES'");
         Statement alter = h2.createStatement();
         try
         {
            find.setString(1, table);
            ResultSet rs = find.executeQuery();
            if (rs.next())
            {
               String column = "[" + rs.getString(1) + "]";
               alter.execute("alter table [" + table + "] alter column " + column
                     + " restart with (select coalesce(max(" + column + "), 0) + 1 from ["
                     + table + "])");
            }
         }
         finally
         {
            find.close();
            alter.close();
         }
      }

      private final Object m_target;
      private final Handler m_connection;
      /** the SQL text a prepared statement was made with */
      private final String m_sql;
      // the connection's own
      private Connection m_proxy;
      private String m_user;
      private String m_password;
      private boolean m_autoCommit = true;
   }

   private static final String PREFIX = "jdbc:jtds:sqlserver://";
   private static final String H2_OPTIONS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE"
         + ";CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE,KEY";
}
