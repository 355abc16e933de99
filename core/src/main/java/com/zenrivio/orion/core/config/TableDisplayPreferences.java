/*
 * Stores, per user and per table, the list of columns to display. Each list is one row keyed by a
 * namespace-qualified table id and the user id. getDisplayColumns and setDisplayColumns each open
 * a connection from the Database given to setDatabase, so that must be set first, and each closes
 * its connection in a finally block. Instances also serve as the row objects the mapper reads and
 * writes.
 */
package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;

import java.sql.Connection;
import java.sql.SQLException;

public class TableDisplayPreferences
  {
    //// database
    
    public static class DbInfo extends DatabaseMapper 
      {
        public DbInfo() 
          {
            // TableID (up to 512 characters) and UserID together identify a row, and Columns holds
            // up to 2048 characters.
            super(TableDisplayPreferences.class, 
            	DbInfo.TABLE_NAME,
                new Column[] {
                  new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
                  new StringColumn("TableID", COL_IDENTITY, 512),
                  new IntColumn("UserID", COL_IDENTITY),
                  new StringColumn("Columns", 0, 2048),
                }
            );
          }

        public static final String TABLE_NAME = "OrionTableDisplayPreferences";
      }
    
    public static final DbInfo DB = new DbInfo();
    
    //// methods
    
    public String getDisplayColumns(int userID, String tableID, String namespace) throws SQLException {
      String columns = null;
      TableDisplayPreferences pref = null;
      Connection conn = null;

      try {
        conn = getDatabase().getConnection();

        // The identity is namespace + "." + tableID; for example, namespace "mail" and table
        // "inbox" give "mail.inbox". When no row exists, null is returned.
        pref = (TableDisplayPreferences) DB.getByIdentity(conn, namespace + "." + tableID, userID);
        if (pref != null) {
          columns = pref.getColumns();
        }
      } finally {
        DatabaseUtil.close(conn);
      }
      return columns;
    }

    public void setDisplayColumns(int userID, String tableID, String namespace, String columns) throws SQLException {
      Connection conn = null;

      try {
        conn = getDatabase().getConnection();

        String id = namespace + "." + tableID;

        // An empty string deletes the stored row. Any other value, null included, is added or
        // updated.
        if (!"".equals(columns)) {
          TableDisplayPreferences pref = (TableDisplayPreferences) DB.getByIdentity(conn, id, userID);
          if (pref == null) {
            // A fresh instance starts with id -1 and empty strings before its fields are set
            // below.
            pref = new TableDisplayPreferences();
          }
          pref.setTableID(id);
          pref.setUserID(userID);
          pref.setColumns(columns);

          DB.addOrUpdate(conn, pref);
          // Each branch commits on its own connection before the finally block closes it.
          conn.commit();
        } else {
          DB.deleteByIdentity(conn, id, userID);
          conn.commit();
        }
      } finally {
        DatabaseUtil.close(conn);
      }
    }

    //// accessor methods
    
    public int getUserID() { return this.userId; }
    public void setUserID(int userId) { this.userId = userId; }

    public String getColumns() { return this.columns; }
    public void setColumns(String columns) { this.columns = columns; }

    public String getTableID() { return this.tableId; }
    public void setTableID(String tableId) { this.tableId = tableId; }

    public int getId() { return this.id; }
    public void setId(int id) { this.id = id; }

    public Database getDatabase() { return this.database; }
    public void setDatabase(Database database) { this.database = database; }

    //// data
    
    private int id = -1;
    private int userId = -1;
    private String columns = "";
    private String tableId = "";

    private Database database = null;
  } // TableDisplayPreferences
