/*
 * Checks the contact address book decorator over a mapper address book on the mock database. Each
 * call passes the acting user, and the decorator checks permissions through
 * DefaultAuthorizationService before delegating to the mapper. Each change writes an audit entry,
 * which the test records as "<cmdKey> ok|failed" in m_audit. The tests cover adding, updating and
 * removing, refusing duplicate contacts, and refusing changes by a user who may only view. Every
 * test starts from an empty contact table, because setUp clears it as admin.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.DefaultAuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.contacts.mapper.MapperAddressBook;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.test.mock.audit.MockAuditLogWriter;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The address book as core.addressBook wires it: the decorator (audit, edit permission) over the
 * mapper address book on OrionContacts, authorized through DefaultAuthorizationService.
 */
public class AddressBookAuthorizationDecoratorTest extends DatabaseObjectTestBase
{
   /**
    * Audit entries in the order written, such as "core.addContact ok". The tests compare the whole
    * list as a string.
    */
   private final List<String> m_audit = new ArrayList<String>();
   private AddressBookAuthorizationDecorator m_book;
   /**
    * Kept apart from the decorator so setUp can clear the table directly, without writing audit
    * entries.
    */
   private MapperAddressBook m_mapperBook;
   /**
    * An admin user, used for setup and for counts that must not be limited by permissions.
    */
   private OrionUser m_admin;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      Resource resource = new Resource(getClass().getClassLoader(), "CoreBundle");
      DefaultAuthorizationService auth = new DefaultAuthorizationService();
      auth.setResource(resource);
      auth.setAuditLog(new MockAuditLogWriter());
      m_mapperBook = new MapperAddressBook();
      m_mapperBook.setDatabase(getMockDatabase());
      m_book = new AddressBookAuthorizationDecorator();
      m_book.setAddressBook(m_mapperBook);
      m_book.setAuthService(auth);
      m_book.setResource(resource);
      // Replaces the decorator's audit log with one that records only the command key and the
      // outcome. The real entry data does not matter to these tests.
      m_book.setAuditLog(new MockAuditLogWriter()
      {
         @Override
         public void writeAuditLogEntry(AuditLogWriterData data)
         {
            m_audit.add(data.getCmdKey() + (data.getSuccess() ? " ok" : " failed"));
         }
      });
      m_admin = new OrionUser();
      m_admin.setAdmin(true);
      // Clears the contacts left by earlier runs, so counts such as 2 after two adds hold.
      m_mapperBook.removeAll(m_admin);
   }

   /**
    * Added contacts are stored and found by uid; an update and a removal reach the table, and
    * each change writes its audit entry.
    */
   public void testAddUpdateRemove() throws Exception
   {
      Contact ann = m_book.add(m_admin, "Ann", "Lee", "ann@example.com");
      Contact bob = m_book.add(m_admin, "Bob", "Ray", "bob@example.com");
      // Ann and Bob differ in name, so neither is a duplicate, and both are counted.
      assertEquals(2, m_book.getCount(m_admin));

      Contact stored = m_book.getByUniqueId(m_admin, ann.getUid());
      stored.setLastName("Lane");
      m_book.update(m_admin, stored);
      assertEquals("Lane", m_book.getByUniqueId(m_admin, ann.getUid()).getLastName());

      // Removing by a list of uids returns how many were removed: 1 for Bob.
      assertEquals(1, m_book.removeByUniqueIds(m_admin, bob.getUid()));
      assertTrue(m_book.removeByUniqueId(m_admin, ann.getUid()));
      // Ann is already gone, so the second removal returns false and is audited as
      // core.removeContact failed.
      assertFalse(m_book.removeByUniqueId(m_admin, ann.getUid()));
      assertEquals(0, m_book.getCount(m_admin));
      // Six entries in call order: two adds, one update, the list removal, then the single removal
      // that succeeded and the one that did not.
      assertEquals("[core.addContact ok, core.addContact ok, core.updateContact ok, core.removeContacts ok, "
            + "core.removeContact ok, core.removeContact failed]", m_audit.toString());
   }

   /**
    * A contact equal to another in first name, last name and address is refused on add and on
    * update; saving a contact unchanged is not a duplicate of itself.
    */
   public void testDuplicateIsRefused() throws Exception
   {
      m_book.add(m_admin, "Ann", "Lee", "ann@example.com");
      // Same names but a different address is not a duplicate, so this add succeeds.
      Contact other = m_book.add(m_admin, "Ann", "Lee", "ann2@example.com");
      try
      {
         m_book.add(m_admin, "Ann", "Lee", "ann@example.com");
         fail("duplicate added");
      }
      catch (DuplicateContactException expected)
      {
      }
      // Giving other Ann's address makes it equal to the first contact in all three fields, so the
      // update is refused.
      other.setDefaultEmailAddress("ann@example.com");
      try
      {
         m_book.update(m_admin, other);
         fail("duplicate saved");
      }
      catch (DuplicateContactException expected)
      {
      }
      other.setDefaultEmailAddress("ann2@example.com");
      // Back to its own address, other is equal only to itself. Saving it passes, so the duplicate
      // check must skip the contact being saved.
      m_book.update(m_admin, other);
      assertEquals(2, m_book.getCount(m_admin));
      // Refused adds and updates are still audited, as failed.
      assertTrue(m_audit.contains("core.addContact failed"));
      assertTrue(m_audit.contains("core.updateContact failed"));
   }

   /**
    * A user holding only the address book viewer role reads the contacts but may not change them.
    */
   public void testUserWithoutEditPermissionIsRefused() throws Exception
   {
      Contact ann = m_book.add(m_admin, "Ann", "Lee", "ann@example.com");
      // Builds the viewer role from the role URI, as the role factory does for that name.
      final Role viewerRole = new AddressBookRoleFactory().createRole(new OrionURI("role:core.addressbook.guest"));
      OrionUser viewer = new OrionUser()
      {
         @Override
         public boolean isAllowed(String permission, Map<String, ?> context)
         {
            // The anonymous user answers every permission question through the viewer role alone,
            // so it holds no other rights.
            return viewerRole.isAllowed(this, permission, context);
         }
      };
      // Reading is allowed, and the viewer sees the contact admin added.
      assertEquals(1, m_book.getAll(viewer).size());
      try
      {
         m_book.add(viewer, "Bob", "Ray", "bob@example.com");
         fail("viewer added a contact");
      }
      catch (AuthorizationException expected)
      {
      }
      try
      {
         m_book.removeByUniqueIds(viewer, ann.getUid());
         fail("viewer removed a contact");
      }
      catch (AuthorizationException expected)
      {
      }
      // Ann is still stored, so the refused removal left the table unchanged.
      assertEquals(1, m_book.getCount(m_admin));
   }
}
