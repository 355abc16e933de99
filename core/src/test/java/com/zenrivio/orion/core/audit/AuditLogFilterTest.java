/*
 * Test that writes a filter file into a fresh temporary directory, attaches an AuditLogFilter over
 * it to an audit writer on the mock database, writes entries and counts stored rows by command
 * name, then rewrites the file and checks the new list takes effect.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.io.FileUtils;

/**
 * The audit filter (audit-filter.txt) as the audit writer applies it.
 */
public class AuditLogFilterTest extends DatabaseObjectTestBase
{
   /**
    * An entry is left out when the filter file lists its command key or its command name; '#' lines
    * are comments; entries that may not be filtered are always written; a changed file is read again.
    */
   public void testFilterLeavesOutListedKeysAndNames() throws Exception
   {
      File dir = new File(System.getProperty("java.io.tmpdir"), "auditFilterTest" + System.nanoTime());
      File file = new File(dir, "audit-filter.txt");
      // Holds a commented key, a listed key, a blank line and a listed name padded with spaces;
      // the assertions below expect the padded name to match.
      FileUtils.writeStringToFile(file, "# filter.test.commented\nfilter.test.key\n\n  filter.test.name  \n", "UTF-8");
      AuditLogFilter filter = new AuditLogFilter(dir.getPath() + File.separator, "audit-filter.txt");
      filter.setUpdateFilterMapTime(0);
      AuditLogWriterImpl writer = new AuditLogWriterImpl(getMockDatabase());
      writer.setFilter(filter);
      try
      {
         // Entry a is left out by its key, the next by its name, b is kept because its key only
         // appears commented, and c is kept since it may not be filtered.
         write(writer, "filter.test.key", "filter.test.a", true);
         write(writer, "filter.test.other", "filter.test.name", true);
         write(writer, "filter.test.commented", "filter.test.b", true);
         write(writer, "filter.test.key", "filter.test.c", false);
         assertEquals(0, count("filter.test.a") + count("filter.test.name"));
         assertEquals(1, count("filter.test.b"));
         assertEquals(1, count("filter.test.c"));

         // The rewrite replaces the whole list, so the formerly commented key is now filtered and
         // the old key is not.
         FileUtils.writeStringToFile(file, "filter.test.commented\n", "UTF-8");
         // Moves the modification time two seconds ahead so the file reads as changed even if the
         // rewrite falls in the same timestamp tick as the first one.
         file.setLastModified(file.lastModified() + 2000);
         write(writer, "filter.test.commented", "filter.test.d", true);
         write(writer, "filter.test.key", "filter.test.e", true);
         assertEquals(0, count("filter.test.d"));
         assertEquals(1, count("filter.test.e"));
      }
      finally
      {
         // Cleanup by the shared "filter.test." prefix runs even when an assertion fails.
         m_con.createStatement().executeUpdate("delete from OrionAuditLog where CmdName like 'filter.test.%'");
         m_con.commit();
         FileUtils.deleteDirectory(dir);
      }
   }

   private static void write(AuditLogWriter writer, String cmdKey, String cmdName, boolean canFilter)
   {
      AuditLogWriterData data = new AuditLogWriterData();
      data.setCmdKey(cmdKey);
      data.setCmdName(cmdName);
      data.setCanFilter(canFilter);
      data.setStartAndEndTime(AuditLogWriterData.now());
      writer.writeAuditLogEntry(data);
   }

   private int count(String cmdName) throws Exception
   {
      PreparedStatement statement = m_con.prepareStatement("select count(*) from OrionAuditLog where CmdName = ?");
      statement.setString(1, cmdName);
      ResultSet rs = statement.executeQuery();
      rs.next();
      return rs.getInt(1);
   }
}
