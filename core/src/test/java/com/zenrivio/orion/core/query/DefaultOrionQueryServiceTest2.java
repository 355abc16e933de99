/*
 * Runs the query service against the test database and checks saving, importing and deleting of
 * queries and groups. setUp builds the service with mocks and a fresh "tester" user, removes all
 * groups and inserts group 1 "Default". Each test acts as "admin" and creates groups owned by
 * tester. A query saved or imported without a group must be rejected, a second query with the same
 * unique key must fail, and deleting a group must also remove its queries.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.OrionUserTest;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.event.OrionEventDispatchServiceImpl;
import com.zenrivio.orion.core.test.mock.EchoResource;
import com.zenrivio.orion.core.test.mock.audit.MockAuditLogWriter;

import java.sql.Statement;
import java.util.Locale;

public class DefaultOrionQueryServiceTest2 extends DatabaseObjectTestBase
{
    private DefaultOrionQueryService service = null;
    private Statement stmt = null;
    private OrionUser admin = null;
    private OrionUser tester = null;
    private int testerId = -1;

    @Override
    public void setUp() throws Exception
    {
        super.setUp();

        // Deleting users first lets createUser add "tester" again on every run.
        OrionUserTest.deleteUsers(m_con);

        service = new DefaultOrionQueryService();
        service.setDatabase(getMockDatabase());
        service.setResource(new EchoResource());
        service.setAuditLogWriter(new MockAuditLogWriter());
        service.setEventService(new OrionEventDispatchServiceImpl());

        tester = OrionUserTest.createUser(m_con, "tester", "lala", false);
        // The admin user is read from the database, not created, so it must already exist there.
        admin = OrionUser.DB.getByName(m_con, "admin");

        OrionQueryGroup.DB.deleteAll(m_con);

        // IDENTITY_INSERT lets the insert give the Default group the explicit Id 1; it is switched
        // off again before the commit.
        String sql = "set IDENTITY_INSERT OrionQueryGroups ON " +
        	"insert into [OrionQueryGroups] (Id, Name) values (1, 'Default')";
    	stmt = m_con.createStatement();

        stmt.executeUpdate(sql);

        stmt.executeUpdate("set IDENTITY_INSERT OrionQueryGroups OFF");
        m_con.commit();

        testerId = tester.getId();
    }

// ================================================================================================
// Tests. Test method names must start with "test", and must be public and void. Please do NOT
// remove the "public" modifier!
// ================================================================================================

	
	/**
	 * Tests that we cannot save a query without a group membership
	 */
	public void testSave_queryHasNoGroup()
	{
		OrionQuery query = new OrionQuery();
		query.setUserId(new Integer(testerId));
		query.setName("q1");
		
		// Any Exception from saveQuery counts as the expected rejection; the test fails only if
		// the call returns.
		try
		{
			service.saveQuery(admin, query);
			fail("Query must have a group or it cannot be saved");
		}
		catch(Exception e) {}
	}
	
	public void testSave_queryHasGroup() throws Exception
    {
		OrionQueryGroup group = new OrionQueryGroup();
		group.setName("testGroup");
		group.setUserId(new Integer(testerId));
		service.saveGroup(admin, group);
		// A group saved with only a name and an owner comes back not public.
		assertEquals(false,group.isPublic());
		
		OrionQuery query = new OrionQuery();
		query.setName("q2");
		query.setQueryType("test");
		query.setGroupId(new Integer(group.getId()));
		
		try
		{
			service.saveQuery(admin, query);
			
			// The reloaded query must carry the group's name, which shows it was linked through
			// the group id.
			OrionQuery res = service.getByUniqueId(admin, query.getId());
			assertEquals("q2",res.getName());
			assertEquals("test",res.getQueryType());
			assertEquals("testGroup",res.getGroupName());
		}
		catch(Exception e) {
			failUnexpectedException(e);
		}
		finally
		{
			// Cleanup runs whether or not the assertions passed, removing the query before its
			// group.
			service.deleteQuery(admin, query.getId());
			service.deleteGroup(admin, group.getId());
		}
    }

	public void testSave_EnsureUniqueKey() throws Exception
	{
		OrionQueryGroup group = new OrionQueryGroup();
		group.setName("testGroup");
		group.setUserId(new Integer(testerId));
		service.saveGroup(admin, group);
		assertEquals(false,group.isPublic());

		OrionQuery query = new OrionQuery();
        query.setUniqueKey("testUniqueKey");
		query.setName("q2");
		query.setQueryType("test");
		query.setGroupId(new Integer(group.getId()));

		try
		{
			// The first save must succeed; a name collision here fails the test through the outer
			// catch.
			service.saveQuery(admin, query);
			try
			{
		        OrionQuery query1 = new OrionQuery();
		        query1.setUniqueKey("testUniqueKey");
		        query1.setName("sameUniqueKey");
		        query1.setQueryType("test");
		        query1.setGroupId(new Integer(group.getId()));

				// Same unique key but a different name, so only the unique key check can reject
				// it.
				service.saveQuery(admin, query1);
				failExceptionNotThrown();
			}
			catch (OrionQueryUniqueKeyCollisionException e)
			{
				// Successful test
			}
			catch(Exception e) {
				// Any other exception type fails, so a generic error cannot pass for a key
				// collision.
				failWrongExceptionType(e, OrionQueryUniqueKeyCollisionException.class);
			}
		}
		catch(QueryNameCollisionException e) {
			failUnexpectedException(e);
		}
		finally
		{
			service.deleteQuery(admin, query.getId());
			service.deleteGroup(admin, group.getId());
		}
	}

    public void testDeleteGroup() throws Exception {
		OrionQueryGroup group = new OrionQueryGroup();
		group.setName("group1");
		group.setUserId(new Integer(testerId));
		service.saveGroup(admin, group);
		int groupId = group.getId();
		assertEquals(false,group.isPublic());

		OrionQuery q1 = new OrionQuery();
		OrionQuery q2 = new OrionQuery();
		q1.setName("q1");
		q2.setName("q2");
		q1.setGroupId(new Integer(groupId));
		q2.setGroupId(new Integer(groupId));
		// Neither query sets a type; only the name and group id are given.
		service.saveQuery(admin, q1);
		service.saveQuery(admin, q2);
		OrionQuery q1Res = service.getByUniqueId(admin, q1.getId());
		OrionQuery q2Res = service.getByUniqueId(admin, q2.getId());
		assertEquals("group1",q1Res.getGroupName());
		assertEquals("group1",q2Res.getGroupName());

		try {
			// Deleting the group must report true and must also remove both of its queries, which
			// are then not found by id.
			assertTrue(service.deleteGroup(admin, groupId));
			assertNull(service.getGroupByUniqueId(admin, groupId));
			assertNull(service.getByUniqueId(admin, q1.getId()));
			assertNull(service.getByUniqueId(admin, q2.getId()));
		}
		catch(Exception e)
		{
			failUnexpectedException(e);
		}
    }

	public void testImport_queryHasNoGroup()
	{
		OrionQuery query = new OrionQuery();
		query.setName("aaa");

		try
		{
			// Importing applies the same group rule as saving, so a query with no group is
			// expected to throw.
			service.importQuery(admin, query, Locale.US);
			fail("Query must have a group or it cannot be saved");
		}
		catch(Exception e) {}
	}
	
	public void testImport_queryHasGroup() throws QueryServiceException
	{
		OrionQueryGroup group = new OrionQueryGroup();
		group.setName("myGroup");
		group.setUserId(new Integer(testerId));
		service.saveGroup(admin, group);
		int groupId = group.getId();
		assertEquals(false,group.isPublic());
		
		OrionQuery query = new OrionQuery();
		query.setName("myQuery");
		query.setGroupId(groupId);
		// Importing assigns an id to the passed query object, which is read back on the next step.
		service.importQuery(admin, query, Locale.US);
		
		int queryId = query.getId();
		
		// Ensure the query has been persisted
		OrionQuery newQuery = service.getByUniqueId(admin, queryId);
		assertEquals("myQuery",newQuery.getName());
		assertEquals("myGroup",newQuery.getGroupName());
		
		// No finally block here: deleting the group is both the cleanup and the last check that
		// its query is gone.
		service.deleteGroup(admin, groupId);
		assertNull(service.getByUniqueId(admin, queryId));
		assertNull(service.getGroupByUniqueId(admin, groupId));
	}
	
}
