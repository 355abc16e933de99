/*
 * Part of the SQL Server stand-in (see Driver): the H2 trigger that SqlRewriter puts in the place
 * of a T-SQL trigger "IF EXISTS (condition) BEGIN RAISERROR('message', ...) ... END". The trigger's
 * remarks hold the message, a newline and the condition; after each insert or update the
 * condition is queried, and if it has a row the statement fails with the message.
 */
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.api.Trigger;

public class RaiseErrorTrigger implements Trigger
{
   public void init(Connection con, String schema, String trigger, String table, boolean before,
         int type)
   {
      m_schema = schema;
      m_trigger = trigger;
   }

   public void fire(Connection con, Object[] oldRow, Object[] newRow) throws SQLException
   {
      String remarks = query(con, "select REMARKS from INFORMATION_SCHEMA.TRIGGERS"
            + " where TRIGGER_SCHEMA = ? and TRIGGER_NAME = ?", m_schema, m_trigger);
      int newline = remarks.indexOf('\n');
      if (query(con, remarks.substring(newline + 1)) != null)
      {
         // as RAISERROR with severity 16 reports it: user error 50000
         throw new SQLException(remarks.substring(0, newline), "HY000", 50000);
      }
   }

   public void close()
   {
   }

   public void remove()
   {
   }

   /**
    * @return the first column of the first row, "" for a null, or null if there is no row
    */
   private static String query(Connection con, String sql, String... params) throws SQLException
   {
      PreparedStatement stmt = con.prepareStatement(sql);
      try
      {
         for (int i = 0; i < params.length; i++)
         {
            stmt.setString(i + 1, params[i]);
         }
         ResultSet rs = stmt.executeQuery();
         if (!rs.next())
         {
            return null;
         }
         String value = rs.getString(1);
         return value == null ? "" : value;
      }
      finally
      {
         stmt.close();
      }
   }

   private String m_schema;
   private String m_trigger;
}
