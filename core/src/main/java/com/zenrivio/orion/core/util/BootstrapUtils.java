/*
 * Records bootstrap events as audit entries and marks each one as a success or a failure. Each
 * entry gets a single timestamp, high priority, the user, and a command name and message resolved
 * through the bundle below. The entry is then passed to the writer bean "core.audit", which is
 * looked up again on every call. A failure to write is logged, not thrown, so auditing never stops
 * the caller.
 */
package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Timestamp;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanCreationException;

/**
 * Utility methods for bootstrap
 *
 */
public class BootstrapUtils {

  /**
   * Bundle loaded through this class's loader; it resolves the command name and message text of
   * every entry.
   */
  private static Resource resource = new Resource(BootstrapUtils.class.getClassLoader(), "CoreBundle");

  public static Resource getResource() {
    return resource;
  }
  
  /**
   * Returns null only when the lookup throws BeanCreationException; any other exception reaches
   * audit, which logs it.
   */
  private static AuditLogWriter getAuditLogWriter() {
    AuditLogWriter auditLogWriter = null;
    try {
      auditLogWriter = (AuditLogWriter) OrionCore.getCoreBeanFactory().getBean("core.audit");
    } catch (BeanCreationException e) {
      //core.audit not found
    }
    
    return auditLogWriter;
  }
  
  public static void auditFailure(OrionUser user, String cmdKeyCode, String msg, Object... args) {
    AuditLogWriterData data = createEntry(user, cmdKeyCode, msg, args);
    data.setSuccess(false);
    audit(data);
  }

  public static void auditSuccess(OrionUser user, String cmdKeyCode, String msg, Object... args) {
    AuditLogWriterData data = createEntry(user, cmdKeyCode, msg, args);
    data.setSuccess(true);
    audit(data);
  }

  /**
   * The key code is kept as given and also resolved through the bundle into a display name; msg is
   * formatted there with args.
   */
  private static AuditLogWriterData createEntry(OrionUser user, String cmdKeyCode, String msg, Object... args) {
    AuditLogWriterData data = createEntry();
    data.setUser(user);
    data.setCmdKey(cmdKeyCode);
    data.setCmdName(getResource(), cmdKeyCode);
    data.setMessage(getResource(), msg, args);
    return data;
  }

  /**
   * Start and end share one timestamp, so each entry has zero duration.
   */
  private static AuditLogWriterData createEntry() {
    Timestamp current = AuditLogWriterData.now();
    AuditLogWriterData data = new AuditLogWriterData();

    data.setStartTime(current);
    data.setEndTime(current);
    data.setPriority(AuditLogWriterData.PRIORITY_HIGH);

    return data;
  }

  private static void audit(AuditLogWriterData data) {
    try {
      AuditLogWriter auditLogWriter = getAuditLogWriter();
      // With no writer bean the entry is dropped without any log.
      if (auditLogWriter == null) {
        return;
      }
      auditLogWriter.writeAuditLogEntry(data);
    } catch (Exception e) {
      String msg = "Attempt to write an audit log entry failed. Entry: \n" + data;
      Logger.getLogger(BootstrapUtils.class).error(msg, e);
    }
  }
}
