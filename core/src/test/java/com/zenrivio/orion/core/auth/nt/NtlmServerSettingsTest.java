package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.config.DatabaseOrionServerPropertiesService;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;

import java.util.Arrays;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The NTLM server setting: its URI (settings:ntlm?d=&dc=&wins=) in the server property core.auth.ntlm.
 */
public class NtlmServerSettingsTest extends DatabaseObjectTestBase
{
   private DatabaseOrionServerPropertiesService m_properties;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      // Reads and writes server properties through the mock database.
      m_properties = new DatabaseOrionServerPropertiesService(getMockDatabase());
   }

   @Override
   public void tearDown() throws Exception
   {
      // Removed so no test starts with the setting another one stored.
      m_properties.removeProperty(NtlmServerSettings.SERVER_SETTING_KEY);
      super.tearDown();
   }

   /**
    * The comma lists are trimmed and empty names dropped; a parameter left out or empty is no setting,
    * and a URI with none is not valid.
    */
   public void testLoadParsesTheUri() throws Exception
   {
      NtlmServerSettings settings = new NtlmServerSettings(m_properties);
      // %20 decodes to spaces, which are trimmed; the blank item between commas is dropped, so "
      // CORP , ,lab" gives [CORP, lab]. wins is absent, so it is null.
      m_properties.setProperty(NtlmServerSettings.SERVER_SETTING_KEY, "settings:ntlm?d=%20CORP%20,%20,lab&dc=dc1.example,dc2.example");
      settings.load();
      assertEquals(Arrays.asList("CORP", "lab"), settings.getDomains());
      assertEquals(Arrays.asList("dc1.example", "dc2.example"), settings.getDomainControllers());
      assertNull(settings.getWinsServer());
      assertTrue(settings.isValid());

      // The same object is loaded again: the earlier lists do not carry over. An empty d= counts
      // as absent, just like the missing dc.
      m_properties.setProperty(NtlmServerSettings.SERVER_SETTING_KEY, "settings:ntlm?wins=wins.example&d=");
      settings.load();
      assertNull(settings.getDomains());
      assertNull(settings.getDomainControllers());
      assertEquals("wins.example", settings.getWinsServer());

      // With only an empty dc= there is no setting at all, so the URI is not valid.
      m_properties.setProperty(NtlmServerSettings.SERVER_SETTING_KEY, "settings:ntlm?dc=");
      settings.load();
      assertFalse(settings.isValid());
   }

   /**
    * The settings page posts one field per row (n_domainController); save stores them as the server
    * property, which loads back as the same list.
    */
   public void testSaveStoresThePostedRows() throws Exception
   {
      MockHttpServletRequest request = new MockHttpServletRequest("POST", "/core/ntlmServerSettingsSave.do");
      request.addParameter("serverType", "dc");
      // Row numbers 0 and 3: gaps are allowed, and the rows come back in number order.
      request.addParameter("0_domainController", "dc1.example");
      request.addParameter("3_domainController", "dc2.example");
      NtlmServerSettingsAction action = new NtlmServerSettingsAction();
      action.setServerProperties(m_properties);
      action.save(request, new MockHttpServletResponse());

      // A new object, so the values come from the stored property and not from the action.
      NtlmServerSettings settings = new NtlmServerSettings(m_properties);
      settings.load();
      assertEquals(Arrays.asList("dc1.example", "dc2.example"), settings.getDomainControllers());
      assertNull(settings.getDomains());
      assertNull(settings.getWinsServer());
   }
}
