/*
 * Checks that the table settings action saves a refresh period for the user who posts it, and that
 * its display step reads that period back. Each call builds a new action over a
 * DefaultOrionPreferenceService on the test database, so any value shown must come from stored
 * rows and not from object state. Those rows are the orion.table personal preferences, which
 * tearDown deletes after each test.
 */
package com.zenrivio.orion.core.ui.config;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.DefaultOrionPreferenceService;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.db.base.DatabaseTestSetup;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The personal table setting: saved as the user's preference orion.table.
 */
public class TablePreferencesActionTest extends DatabaseObjectTestBase
{
   @Override
   public void tearDown() throws Exception
   {
      // Removes the saved settings of every user, so the next test's users start from the default
      // period; the delete is committed before the base teardown runs.
      m_con.createStatement().executeUpdate("delete from OrionPersonalPreferences where Name = 'orion.table'");
      m_con.commit();
      super.tearDown();
   }

   /**
    * A saved refresh period is shown to the user who saved it only; others keep the default; a period
    * below the minimum is refused.
    */
   public void testSaveIsPerUser() throws Exception
   {
      MockHttpServletRequest save = new MockHttpServletRequest("POST", "/core/saveTablePreferences.do");
      save.addParameter("refreshPeriod", "7");
      action(1).save(save, new MockHttpServletResponse());

      assertEquals(7, displayed(1));
      // User 2 saved nothing, so user 1's period must not show for it.
      assertEquals(TablePreferences.DEFAULT_REFRESH_PERIOD_MINUTES, displayed(2));

      // Reuses the same request with the period changed to 0, below the minimum, which save must
      // reject with IllegalArgumentException.
      save.setParameter("refreshPeriod", "0");
      try
      {
         action(1).save(save, new MockHttpServletResponse());
         fail("a refresh period of 0 was saved");
      }
      catch (IllegalArgumentException expected)
      {
      }
      // The refused save left user 1's earlier period of 7 in place.
      assertEquals(7, displayed(1));
   }

   /**
    * Runs the display step as the given user and returns the refreshPeriod request attribute it
    * sets, unboxed from an Integer.
    */
   private int displayed(int userId) throws Exception
   {
      MockHttpServletRequest request = new MockHttpServletRequest("GET", "/core/displayTablePreferences.do");
      action(userId).display(request, new MockHttpServletResponse());
      return ((Integer) request.getAttribute("refreshPeriod")).intValue();
   }

   /**
    * Builds a new action for one user id; the calls share nothing but the database.
    */
   private TablePreferencesAction action(int userId)
   {
      DefaultOrionPreferenceService preferences = new DefaultOrionPreferenceService();
      preferences.setDatabase(DatabaseTestSetup.instance().getDatabase());
      OrionUser user = new OrionUser();
      user.setId(userId);
      TablePreferencesAction action = new TablePreferencesAction();
      action.setPreferenceService(preferences);
      action.setUser(user);
      return action;
   }
}
