/*
 * Checks DefaultEmailService against a GreenMail SMTP server on a free loopback port. Server
 * properties live in the mock database under KEY. setUp starts the server with a user and
 * password, builds the service with newService(), and sets a config, which the service stores
 * under KEY. The tests cover reading the stored config back through a second service with the
 * password restored, sending a test message that arrives from the administrator address, and an
 * unknown mail host reported as UnknownHostException with its localized message.
 */
package com.zenrivio.orion.core.message.email;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.zenrivio.orion.core.cert.DefaultObfuscator;
import com.zenrivio.orion.core.config.DatabaseOrionServerPropertiesService;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.ServerSocket;
import java.util.Locale;

import javax.mail.internet.MimeMessage;

/**
 * The email service as core.emailService wires it (server properties in the test database, the
 * obfuscator over the install's orion.keystore), sending to a GreenMail SMTP server on loopback.
 */
public class DefaultEmailServiceTest extends DatabaseObjectTestBase
{
   /**
    * A property key used only by this test. tearDown removes it.
    */
   private static final String KEY = "test.emailService.config";

   private GreenMail m_smtp;
   private DatabaseOrionServerPropertiesService m_props;
   private DefaultEmailService m_service;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      // Binding port 0 makes the system pick a free port. The socket is closed at once so
      // GreenMail can bind that port.
      ServerSocket s = new ServerSocket(0);
      int port = s.getLocalPort();
      s.close();
      m_smtp = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
      // The server requires login, so mail reaches it only when the service sends the username and
      // password from the config.
      m_smtp.setUser("mailer", "s3cret!");
      m_smtp.start();

      m_props = new DatabaseOrionServerPropertiesService(getMockDatabase());
      m_service = newService();
      EmailServiceConfig config = new EmailServiceConfig();
      config.setSmtpServer("localhost", port);
      config.setAdministratorAddress("orion-admin@example.com");
      config.setUsername("mailer");
      config.setPassword("s3cret!");
      // Setting the config also stores it under KEY, which the first test reads back.
      m_service.setConfig(config);
   }

   private DefaultEmailService newService() throws Exception
   {
      DefaultEmailService service = new DefaultEmailService();
      service.setPropertiesService(m_props);
      service.setConfigUriProperty(KEY);
      service.setObfuscator(new DefaultObfuscator());
      service.setResource(new Resource(getClass().getClassLoader(), "CoreBundle"));
      // init runs last, after all collaborators are set.
      service.init();
      return service;
   }

   @Override
   public void tearDown() throws Exception
   {
      // Removes the stored config so the next test's setUp writes a fresh one.
      m_props.removeProperty(KEY);
      m_smtp.stop();
      super.tearDown();
   }

   public void testConfigIsStoredWithTheObfuscatedPasswordAndReadBack() throws Exception
   {
      String stored = m_props.getProperty(KEY);
      // Stored as a config: URI with the fields as query parameters. The password must not appear
      // in clear.
      assertTrue(stored, stored.startsWith("config:smtpServer?"));
      assertTrue(stored, stored.contains("admin_email=orion-admin"));
      assertFalse(stored, stored.contains("s3cret"));

      EmailServiceConfig read = newService().getConfig();
      assertEquals("s3cret!", read.getPassword());
      assertEquals("mailer", read.getUsername());
      assertEquals(m_service.getConfig(), read);
   }

   public void testTestMessageReachesTheServerFromTheAdministrator() throws Exception
   {
      m_service.sendTestMessage("hello", "someone@example.com");
      // Waits up to 5000 ms for one message, because delivery may finish after sendTestMessage
      // returns.
      assertTrue(m_smtp.waitForIncomingEmail(5000, 1));
      MimeMessage m = m_smtp.getReceivedMessages()[0];
      assertEquals("hello", m.getSubject());
      // The sender is the configured administrator address, not the recipient.
      assertEquals("orion-admin@example.com", m.getFrom()[0].toString());
      assertEquals("someone@example.com", m.getAllRecipients()[0].toString());
   }

   public void testUnknownHostGivesItsMessage() throws Exception
   {
      EmailServiceConfig config = m_service.getConfig();
      // Names under .invalid are reserved and never resolve, so the lookup fails without any
      // network access to a real host.
      config.setSmtpServer("no-such-host.invalid", 25);
      m_service.setConfig(config);
      try
      {
         m_service.sendTestMessage("hello", "someone@example.com");
         fail("sent through an unknown host");
      }
      catch (UnknownHostException e)
      {
         // The localized message names the host that could not be found.
         assertEquals("The mail server no-such-host.invalid is unknown.",
               e.getLocalizedMessageInstance().toString(Locale.ENGLISH));
      }
   }
}
