package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.DefaultAuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.db.base.DatabaseTestSetup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * The audit log purge command and the delete SQL of LogPurgeService it runs.
 */
public class PurgeAuditLogTest extends DatabaseObjectTestBase
{
   private static final long DAY = 24L * 60 * 60 * 1000;

   /**
    * A purge older than an age removes the rows that ended before now minus that age (a week being 7
    * days) and keeps the newer ones; age 0 removes every row.
    */
   public void testPurgeRemovesOnlyRowsOlderThanTheAge() throws Exception
   {
      int twentyDays = add(20);
      int tenDays = add(10);
      int oneDay = add(1);

      purge(2, LogPurgeService.AGE_UNIT_WEEK);
      assertFalse(exists(twentyDays));
      assertTrue(exists(tenDays));
      assertTrue(exists(oneDay));

      purge(0, LogPurgeService.AGE_UNIT_DAY);
      assertFalse(exists(tenDays) || exists(oneDay));
   }

   /**
    * Each batch takes only rows older than the age, so newer rows that come first by id do not
    * end the purge before the older rows behind them are gone.
    */
   public void testAgePurgeInBatchesReachesOlderRowsBehindNewerOnes() throws Exception
   {
      int oneDay = add(1);
      int twoDays = add(2);
      int twentyDays = add(20);

      AuditLogPurgeService service = new AuditLogPurgeService();
      service.setDatabase(DatabaseTestSetup.instance().getDatabase());
      service.setMaxNumToDelete(1);
      OrionUser admin = new OrionUser();
      admin.setName("admin");
      admin.setAdmin(true);
      assertTrue(service.purgeRecordsBasedOnAge(admin, 2, LogPurgeService.AGE_UNIT_WEEK));
      assertFalse(exists(twentyDays));
      assertTrue(exists(oneDay) && exists(twoDays));
   }

   /**
    * A user without the audit edit permission purges nothing by age.
    */
   public void testAgePurgeNeedsTheAuditEditPermission() throws Exception
   {
      int twentyDays = add(20);
      AuditLogPurgeService service = new AuditLogPurgeService();
      service.setDatabase(DatabaseTestSetup.instance().getDatabase());
      OrionUser reader = new OrionUser();
      reader.setName("reader");
      assertFalse(service.purgeRecordsBasedOnAge(reader, 0, LogPurgeService.AGE_UNIT_DAY));
      assertTrue(exists(twentyDays));
   }

   private void purge(int age, String unit) throws Exception
   {
      PurgeAuditLog command = new PurgeAuditLog("perm:core.audit.edit", new DefaultAuthorizationService());
      command.setDatabase(DatabaseTestSetup.instance().getDatabase());
      OrionUser admin = new OrionUser();
      admin.setName("admin");
      admin.setAdmin(true);
      command.setUser(admin);
      command.setAge(age);
      command.setUnit(unit);
      assertEquals("Success", command.invoke());
   }

   private int add(int daysAgo) throws Exception
   {
      AuditLog entry = new AuditLog();
      entry.setCmdName("purge.test");
      entry.setMessage("");
      Timestamp time = new Timestamp(System.currentTimeMillis() - daysAgo * DAY);
      entry.setStartTime(time);
      entry.setEndTime(time);
      AuditLog.DB.add(m_con, entry);
      m_con.commit();
      return entry.getAutoId();
   }

   private boolean exists(int autoId) throws Exception
   {
      PreparedStatement statement = m_con.prepareStatement("select count(*) from OrionAuditLog where AutoId = ?");
      statement.setInt(1, autoId);
      ResultSet rs = statement.executeQuery();
      rs.next();
      return rs.getInt(1) == 1;
   }
}
