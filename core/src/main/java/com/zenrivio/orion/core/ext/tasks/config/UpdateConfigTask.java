package com.zenrivio.orion.core.ext.tasks.config;

import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.ext.tasks.TaskGlobals;

import java.sql.Connection;

import org.apache.tools.ant.BuildException;

/**
 * Represents the updating of a configuration that has already been persisted
 * with something else (i.e.: another configuration).
 */
public class UpdateConfigTask extends BaseConfigTask {
  //*************************************************************************
  // PROTECTED AND PRIVATE UTILITY METHODS
  //*************************************************************************

  protected Config getOldConfig() {
    return getConfig(oldConfigRef, "you must specify a oldConfigRef attribute");
  }

  //*************************************************************************
  // FIELDS
  //*************************************************************************

  /** The reference id of the configuration that will be updated by this task. */
  private String oldConfigRef = null;

  //*************************************************************************
  // ATTRIBUTE SETTERS AND ACCESSORS
  //*************************************************************************

  public void setOldConfigRef(String aOldConfigRef) {
    this.oldConfigRef = aOldConfigRef;
  }

  //*************************************************************************
  // TASK EXECUTION METHOD
  //*************************************************************************

  @Override
  public void execute() throws BuildException {
    // Unlike AddConfigTask, a failure here fails the build with a BuildException instead of being
    // recorded, and no result is set.
    Connection conn = null;

    Config c = null;
    try {
      // The old config is resolved first, so a missing oldConfigRef fails before configRef is
      // checked.
      Config oldConfig = getOldConfig();
      c = getConfig();

      // --- If the config instance is a jdbc bean, give it a jdbc object
      if (c instanceof ConnectionBean) {
        conn = TaskGlobals.getInstance().getDatabase().getConnection();
        ((ConnectionBean)c).setConnection(conn);
      }

      // The return value of updatePersisted is discarded.
      c.updatePersisted(oldConfig);

      if (conn != null) {
        conn.commit();
      }
    } catch (Exception e) {
      // Rollback is attempted even when conn is still null, for example when a reference lookup
      // fails before any connection is opened.
      DatabaseUtil.rollback(conn);
      throw new BuildException(e);
    } finally {
      if (c instanceof ConnectionBean) {
        ((ConnectionBean)c).setConnection(null);
      }
      DatabaseUtil.close(conn);
    }
  }
}
