/*
 * Looks up the referenced Config and calls ensurePersisted on it. When the config is a
 * ConnectionBean, it is lent a database connection that is committed after success. On any
 * exception the connection is rolled back and the exception recorded rather than thrown. In the
 * finally block the connection is detached from the config and closed.
 */
package com.zenrivio.orion.core.ext.tasks.config;

import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.ext.tasks.TaskGlobals;

import java.sql.Connection;

public class AddConfigTask extends BaseConfigTask {

  //*************************************************************************
  // TASK EXECUTION METHOD
  //*************************************************************************

  @Override
  public void execute() {
    Connection conn = null;

    Config c = null;
    try {
      c = getConfig();

      // --- If the config instance is a jdbc bean, give it a jdbc object
      if (c instanceof ConnectionBean) {
        conn = TaskGlobals.getInstance().getDatabase().getConnection();
        ((ConnectionBean)c).setConnection(conn);
      }

      Object oResult = c.ensurePersisted();

      if (conn != null) {
        conn.commit();
      }

      setResult(oResult);

    } catch (Exception e) {
      DatabaseUtil.rollback(conn);
      setException(e);
    } finally {
      if (c instanceof ConnectionBean) {
        ((ConnectionBean)c).setConnection(null);
      }
      DatabaseUtil.close(conn);
    }
  }
}
