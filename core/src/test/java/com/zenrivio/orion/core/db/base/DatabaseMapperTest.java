/*
 * These tests drive DatabaseMapper against the installed database on the shared connection m_con.
 * Most of them go through OrionGroup.DB. One test instead builds its own mapper over the same
 * OrionGroups table and checks the result with OrionGroup.DB. The tests that write groups end by
 * rolling back m_con, which undoes their uncommitted inserts, updates and deletes.
 */
package com.zenrivio.orion.core.db.base;

import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.SchemaVersion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * The SQL the mappers build, run through the SQL Server stand-in on the database the install
 * tasks created.
 */
public class DatabaseMapperTest extends DatabaseObjectTestBase
{
   /**
    * The user with unique id 1 is expected to be the install's admin.
    */
   public void testInstalledDatabase() throws Exception
   {
      SchemaVersion.verifyDbSchemaVersion(m_con);
      OrionUser admin = OrionUser.DB.getByUniqueId(m_con, 1);
      assertTrue(admin.isAdmin());
      // update-admin set the password the install was given
      assertTrue(new DefaultAuthenticationStrategy().authenticate(admin.getAuthURI(), "admin"));
   }

   public void testAddUpdateSelectPageDelete() throws Exception
   {
      // Clearing the table first leaves only these four names, so the page contents and the count
      // of 3 after the delete follow from this test alone.
      OrionGroup.DB.deleteAll(m_con);
      // The insertion order differs from the alphabetical order, so the page below can only match
      // if the mapper's sort decides it.
      for (String name : new String[] { "gamma", "alpha", "delta", "beta" })
      {
         OrionGroup.DB.add(m_con, new OrionGroup(name));
      }
      OrionGroup delta = OrionGroup.DB.getByIdentity(m_con, "delta");
      assertTrue(delta.getId() > 0);

      delta.setName("epsilon");
      // update returns the number of rows changed, so 1 means the rename hit exactly the row that
      // was read.
      assertEquals(1, OrionGroup.DB.update(m_con, delta));
      assertNull(OrionGroup.DB.getByIdentity(m_con, "delta"));
      assertEquals(delta.getId(), OrionGroup.DB.getByIdentity(m_con, "epsilon").getId());

      // After the rename the names are alpha, beta, epsilon and gamma, which descend as gamma,
      // epsilon, beta, alpha; the test expects epsilon and beta, the second and third rows of that
      // order.
      List<OrionGroup> page = OrionGroup.DB.getAll(m_con, 2, 2, "Name", DatabaseMapper.SortOrder.DESC);
      assertEquals(2, page.size());
      assertEquals("epsilon", page.get(0).getName());
      assertEquals("beta", page.get(1).getName());

      assertEquals(1, OrionGroup.DB.deleteByUniqueId(m_con, delta.getId()));
      assertEquals(3, OrionGroup.DB.getAll(m_con).size());
      m_con.rollback();
   }

   /**
    * A mapper with its own unique-query and unique-id statements deletes by identity only the row
    * it names.
    */
   public void testDeleteByIdentityWithStatementFactories() throws Exception
   {
      // A single factory serves as both the unique-query and the unique-id statement factory (the
      // last two constructor arguments); generateSql ignores the column count and always returns
      // the select by Name.
      DatabaseMapper.StatementFactory byName = new DatabaseMapper.StatementFactory()
      {
         public PreparedStatement createStatement(Connection con, String sql) throws SQLException
         {
            return con.prepareStatement(sql);
         }

         public String generateSql(int numColumns)
         {
            return "select Id from OrionGroups where Name = ?";
         }
      };
      DatabaseMapper<OrionGroup> mapper = new DatabaseMapper<OrionGroup>(OrionGroup.class, "OrionGroups",
            new DatabaseMapper.Column[] {
               new DatabaseMapper.IntColumn("Id", DatabaseMapper.COL_UNIQUE_ID | DatabaseMapper.COL_AUTO_VALUE),
               new DatabaseMapper.StringColumn("Name", DatabaseMapper.COL_IDENTITY, 256),
               new DatabaseMapper.BooleanColumn("Visible", 0) },
            null, null, byName, byName);
      // The rows are added through OrionGroup.DB and deleted through the new mapper, so both
      // mappers must work on the same table.
      OrionGroup.DB.add(m_con, new OrionGroup("dmt.keep"));
      OrionGroup.DB.add(m_con, new OrionGroup("dmt.drop"));

      assertEquals(1, mapper.deleteByIdentity(m_con, "dmt.drop"));
      assertNull(OrionGroup.DB.getByIdentity(m_con, "dmt.drop"));
      assertNotNull(OrionGroup.DB.getByIdentity(m_con, "dmt.keep"));
      m_con.rollback();
   }
}
