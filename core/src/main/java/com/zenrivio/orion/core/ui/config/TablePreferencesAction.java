/*
 * Request actions for a user's table refresh period: display and edit read the stored value and
 * forward to a JSP in the /core context, and save validates the posted number and writes it back.
 * Both reads and the save use the injected preference service and the user's id, so both setters
 * must be called before any action runs.
 */
package com.zenrivio.orion.core.ui.config;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.config.OrionPreferences;
import com.zenrivio.orion.core.servlet.ActionResponse;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.math.NumberUtils;

/**
 * The personal setting of the tables' refresh period: shows, edits and saves the user's
 * TablePreferences under the preference key orion.table.
 */
public class TablePreferencesAction implements UserAware
{
   public ActionResponse display(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      request.setAttribute("refreshPeriod", load().getRefreshPeriod());
      // The refresh period comes from load(), so it reflects the stored preference string for this
      // user.
      return ActionResponse.forward("/core", "/settings/tablePreferencesDisplay.jsp");
   }

   public ActionResponse edit(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      request.setAttribute("refreshPeriod", load().getRefreshPeriod());
      // The edit page also receives the lower bound so the form can show it.
      request.setAttribute("minimumRefreshPeriod", TablePreferences.MINIMUM_REFRESH_PERIOD_MINUTES);
      return ActionResponse.forward("/core", "/settings/tablePreferencesEdit.jsp");
   }

   /**
    * Saves the refreshPeriod parameter (minutes, at least MINIMUM_REFRESH_PERIOD_MINUTES) for the
    * current user only.
    */
   public ActionResponse save(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      // A missing or non-numeric parameter becomes -1 and then goes through the same minimum check
      // as a number that is too small.
      int minutes = NumberUtils.toInt(request.getParameter("refreshPeriod"), -1);
      if (minutes < TablePreferences.MINIMUM_REFRESH_PERIOD_MINUTES)
      {
         throw new IllegalArgumentException("refresh period below " + TablePreferences.MINIMUM_REFRESH_PERIOD_MINUTES
               + " minute: " + request.getParameter("refreshPeriod"));
      }
      // The user's whole preference set is loaded, so saving it again keeps the other keys and
      // only replaces orion.table.
      OrionPreferences prefs = m_preferenceService.getOrionPreferences(m_user.getId());
      // Starts from createTablePreferences(null), not the stored value, so the saved string is the
      // refresh period set here plus whatever that factory gives for null.
      TablePreferences table = TablePreferences.createTablePreferences(null);
      table.setRefreshPeriod(minutes);
      prefs.addPreference(TablePreferences.TABLE_PREFERENCE_KEY, table.toString());
      m_preferenceService.saveOrionPreferences(prefs);
      // Redirects after the post, so reloading the page does not post the form again.
      return ActionResponse.redirect("/core/personalSettingsHome.do");
   }

   private TablePreferences load() throws Exception
   {
      // Reads only the value under orion.table for this user and parses it through the same
      // factory save uses.
      return TablePreferences.createTablePreferences(
            m_preferenceService.getOrionPreferences(m_user.getId(), TablePreferences.TABLE_PREFERENCE_KEY));
   }

   public void setPreferenceService(OrionPreferenceService preferenceService)
   {
      m_preferenceService = preferenceService;
   }

   @Override
   public void setUser(OrionUser user)
   {
      m_user = user;
   }

   @Override
   public OrionUser getUser()
   {
      return m_user;
   }

   private OrionPreferenceService m_preferenceService = null;
   private OrionUser m_user = null;
}
