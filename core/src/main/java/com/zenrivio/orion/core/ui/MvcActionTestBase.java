/*
 * Test base for MVC action tests. setUp builds a fresh admin OrionUser, a mock request that
 * carries that user as its principal and has a MockHttpSession, and an empty mock response.
 * Subclasses run an action against request and response, then call the assert helpers. The helpers
 * read request attributes directly, session attributes through request.getSession(), and user
 * attributes through getUser(), which reads the principal back off the request. setUp must run
 * before any helper, because every helper depends on these fields.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Redirect;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.test.mock.servlet.MockHttpSession;
import com.zenrivio.orion.core.util.test.OrionTestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * This class extends the OrionTestCase to provide access
 * to a mock request, mock response and a mock user.  Each time
 * a test case is run, the request, response and user are re-initialized.
 * The request is already associated with the user.
 */
public class MvcActionTestBase extends OrionTestCase
{
    protected MockHttpServletRequest request;
    protected MockHttpServletResponse response;
    /**
     * The principal is kept alongside the request. assertUserAttributeIsNotSet reads this object
     * directly, while the other user helpers read whatever principal the request holds at call
     * time; the two differ only if a test swaps the request's principal.
     */
    protected OrionUser principal;

    /**
     * Each field is replaced rather than reset, so state from an earlier test never carries over.
     * The user is an admin named after the test class: for a subclass LoginActionTest in package
     * a.b, the name becomes "LoginActionTest" and the full name "a.b.LoginActionTest".
     */
    protected void setUp() throws Exception
    {
        principal = new OrionUser();
        principal.setAdmin(true);
        principal.setName(getClass().getSimpleName());
        principal.setFullName(getClass().getName());

        request = new MockHttpServletRequest();
        request.setUserPrincipal(principal);
        // Setting the session here makes request.getSession() in the session helpers return this
        // same MockHttpSession.
        request.setSession( new MockHttpSession() );

        response = new MockHttpServletResponse();
    }

    /**
     * Casts whatever principal the request currently holds, so a principal of another type would
     * throw ClassCastException. It returns null if a test cleared the principal, which is why
     * several user helpers check for null before reading attributes.
     */
    protected OrionUser getUser()
    {
    	return (OrionUser) request.getUserPrincipal();
    }


    /**
     * Fails in three steps, each with its own message: missing value, non-String value, then
     * substring not found. For example, the value "Saved 3 items" with s "3 items" passes, while
     * an Integer 3 fails at the type check.
     */
    public void assertRequestAttributeStringContains( String key, String s )
    {
    	Object value = request.getAttribute(key);

    	assertNotNull("request attribute value expected to not be null for key: " + key, value);
    	assertTrue("attribute value expected to be a String for key: " + key, value instanceof String);

    	String stringValue = (String) value;
    	assertTrue(
    	    "expected attribute value for key " + key + " to contain the String " + s,
    	    stringValue.contains(s) );
    }

    public void assertRequestAttributeIsNotNull(String key)
    {
        assertRequestAttributeIsNotNull("expected value for request attribute [" + key + "] to not be null", key);
    }
    
    /**
     * Tests whether the name is present among the attribute names, unlike
     * assertRequestAttributeIsNull, which only looks at the value.
     */
    public void assertRequestAttributeIsNotSet(String key)
    {
    	assertNotContains(request.getAttributeNames(), key);
    }

    public void assertRequestAttributeIsNotSet(String message, String key)
    {
    	assertNotContains(message, request.getAttributeNames(), key);
    }

    public void assertSessionAttributeIsNotSet(String key)
    {
    	assertNotContains(request.getSession().getAttributeNames(), key);
    }

    /**
     * Reads the attribute map of the principal field, not getUser(), and checks its keys, so a key
     * mapped to null still counts as set.
     */
    public void assertUserAttributeIsNotSet(String key)
    {
    	assertNotContainsKey( "the user attribute [" + key + "] should not be set",
                principal.getAttributes(), key);
    }

    public void assertRequestAttributeIsSet(String key)
    {
    	assertContains(request.getAttributeNames(), key);
    }

    public void assertRequestAttributeIsNotNull(String message, String key)
    {
        assertNotNull(message, request.getAttribute(key));
    }

    /**
     * fail throws, so a null user never reaches getAttribute.
     */
    public void assertUserAttributeIsNotNull(String message, String key)
    {
        OrionUser user = getUser();
        if (user == null) {
            fail("a user is not associated with the request");
        }
        assertNotNull(message, user.getAttribute(key));
    }

    public void assertRequestAttributeIsNull(String key)
    {
        assertRequestAttributeIsNull("expected value for request attribute [" + key + "] to be null", key);
    }

    public void assertRequestAttributeIsNull(String message, String key)
    {
    	assertNull(message, request.getAttribute(key));
    }

    public void assertUserAttributeIsNull(String key)
    {
        assertUserAttributeIsNull("expected value for user attribute [" + key + "] to be null", key);
    }

    public void assertUserAttributeIsNull(String message, String key)
    {
        OrionUser user = getUser();
        if (user == null) {
            fail("a user is not associated with the request");
        }
        assertNull(message, user.getAttribute(key));
    }

    /**
     * Compares by identity (==), not equals, so an equal but distinct object fails. object must be
     * non-null, because its toString is built into the message before the comparison runs.
     */
    public void assertRequestAttributeIsObject(String key, Object object)
    {
        assertTrue("expected value for request attribute [ " + key + "] to be a certain object: " + object.toString(),
                       object == request.getAttribute(key));
    }

    public void assertUserAttributeIsObject(String key, Object object)
    {
        // TODO: Handle if a user object isn't available
        assertTrue("expected value for user attribute [ " + key + "] to be a certain object: " + object.toString(),
                       object == getUser().getAttribute(key));
    }

    /**
     * Applies the same identity rule as assertRequestAttributeIsObject, this time through
     * assertSame against the session attribute.
     */
    public void assertSessionAttributeIsObject(String key, Object object)
    {
        assertSame("expected value for user attribute [ " + key + "] to be a certain object: " + object.toString(),
                       object, request.getSession().getAttribute(key));
    }

    public void assertRequestAttributeEquals(String key, Object expected)
    {
        assertRequestAttributeEquals("expected value for request attribute [" + key + "] to equal " + expected.toString(), key, expected);
    }

    @SuppressWarnings("unchecked")
    public void assertRequestAttributeInstanceOf(String key, Class type)
    {
        assertInstanceOf(type, request.getAttribute(key));
    }

    @SuppressWarnings("unchecked")
    public void assertSessionAttributeInstanceOf(String key, Class type)
    {
        assertInstanceOf(type, request.getSession().getAttribute(key));
    }

    public void assertUserAttributeEquals(String key, Object expected)
    {
        assertUserAttributeEquals("expected value for request attribute [" + key + "] to equal " + expected.toString(), key, expected);
    }

    public void assertUserAttributeEquals(String message, String key, Object expected)
    {
        assertEquals(message, expected, getUser().getAttribute(key));
    }

    @SuppressWarnings("unchecked")
    public void assertUserAttributeInstanceOf(String key, Class type)
    {
        OrionUser user = getUser();
        if (user == null) {
            fail("the request does not have a user associated with it");
        }
        assertInstanceOf(type, user.getAttribute(key));
    }

    public void assertRequestAttributeEquals(String message, String key, Object expected)
    {
        assertEquals(message, expected, request.getAttribute(key));
    }

    public void assertSessionAttributeEquals(String message, String key, Object expected)
    {
        assertEquals(message, expected, request.getSession().getAttribute(key));
    }

    public void assertSessionAttributeEquals(String key, Object expected)
    {
        assertEquals(expected, request.getSession().getAttribute(key));
    }

    /**
     * The not-null check runs first, so a missing attribute fails with that clearer message.
     * Equality with Boolean.FALSE then rejects values of other types, such as the String "false".
     */
    public void assertRequestAttributeIsFalse(String key)
    {
        assertRequestAttributeIsNotNull(key);
        assertEquals("expected value for request attribute [" + key + "] to equal Boolean.FALSE",
                       Boolean.FALSE, request.getAttribute(key));
    }

    public void assertRequestAttributeIsTrue(String key)
    {
        assertRequestAttributeIsNotNull(key);
        assertEquals("expected value for request attribute [" + key + "] to equal Boolean.TRUE",
                       Boolean.TRUE, request.getAttribute(key));
    }

    /**
     * The parameter shadows the mock response field, so this checks the Response object an action
     * returned, not the servlet response.
     */
    public void assertIsRedirect(Response response)
    {
        assertInstanceOf(Redirect.class, response);
    }

    public void assertIsForward(Response response)
    {
        assertInstanceOf(Forward.class, response);
    }

    /**
     * The String argument is the expected text, compared with response.toString(). The null check
     * makes a missing response fail as an assertion rather than as a NullPointerException.
     */
    public void assertEquals(String message, Response response)
    {
        assertNotNull(response);
        assertEquals(message, response.toString());
    }

    /**
     * Follows the same pattern for a WebAppUrl: the expected text comes first and is checked
     * against url.toString().
     */
    public void assertEquals(String message, WebAppUrl url)
    {
        assertNotNull(url);
        assertEquals(message, url.toString());
    }

}
