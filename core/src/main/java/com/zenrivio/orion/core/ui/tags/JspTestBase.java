package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.ui.MvcActionTestBase;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 *  Base {@link TestCase} for Spring MVC JSP tests 
 */
public class JspTestBase extends MvcActionTestBase
{
	private MockPageContext pageContext = null;

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
		// Built after super.setUp so the request and response created there are the ones the page
		// context wraps.
		this.pageContext = new MockPageContext(new MockServletContext(),this.request,this.response);
	}

	public MockPageContext getPageContext()
	{
		return pageContext;
	}
	
	public MockHttpServletRequest getRequest()
	{
		return (MockHttpServletRequest) getPageContext().getRequest();
	}
	
	/**
	 * Assert that the given instance is the page attribute stored under the given key.
	 */
	public void assertPageAttributeIsSame(String key, Object value)
	{
		assertSame("expected a particular instance to be a page attribute identified by the key "+key,
			value, pageContext.getAttribute(key));
	}
	
	/**
	 * @param attr names that must not be present as page attributes
	 */
	public void assertNotPageAttribute(String ... attr)
	{
		// Fails as soon as any page attribute name is in the given list.
		List<String> attrList = Arrays.asList(attr);
		Enumeration<String> keys = pageContext.getAttributeNames();
		while(keys.hasMoreElements())
		{
			String key = keys.nextElement();
			assertNotContains(attrList, key);
		}
	}

	public void assertPageAttributeEquals(String tag, Object object)
	{
		assertEquals(object, pageContext.getAttribute(tag));
	}
}
