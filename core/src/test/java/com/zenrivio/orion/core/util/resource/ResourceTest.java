/*
 * Tests Resource's string lookup across several bundles, tried in the order given, and its message
 * formatting with HTML, XML and JavaScript escaping.
 */
package com.zenrivio.orion.core.util.resource;

import java.util.Locale;

import junit.framework.TestCase;

public class ResourceTest extends TestCase
{
    /**
     * Prefix that makes the bundle names resolve in this test's package.
     */
    private static final String PKG = "com.zenrivio.orion.core.util.resource.";

    private final Resource m_resource = new Resource(getClass().getClassLoader(),
            PKG + "NoSuchBundle", PKG + "FirstBundle", PKG + "SecondBundle");

    public void testLookupOrderAndFallback()
    {
        // The key is in both bundles, and FirstBundle's value wins because it is listed before
        // SecondBundle.
        assertEquals("first", m_resource.getString("shared", Locale.US));
        assertEquals("from second", m_resource.getString("onlySecond", Locale.US));
        // A key found in no bundle comes back as the key itself.
        assertEquals("missing.key", m_resource.getString("missing.key", Locale.US));
        // no class loader yet (as for a Spring resource before wiring): the key comes back
        Resource unwired = new Resource(null, PKG + "FirstBundle");
        assertEquals("shared", unwired.getString("shared", Locale.US));
        unwired.setClassLoader(getClass().getClassLoader());
        assertEquals("first", unwired.getString("shared", Locale.US));
    }

    public void testFormattingAndEscaping()
    {
        assertEquals("Hello Ann, you have 3 <new> messages",
                m_resource.formatString("greeting", Locale.US, "Ann", 3));
        // Both the arguments and the pattern's own text are escaped, and the number is formatted
        // for the locale, 1000 as 1,000.
        assertEquals("Hello &lt;Ann&gt;, you have 1,000 &lt;new&gt; messages",
                m_resource.formatHtmlString("greeting", Locale.US, "<Ann>", 1000));
        assertEquals("&lt;b&gt;Tom &amp; &quot;Jerry&quot;&lt;/b&gt;", m_resource.getHtmlString("html", Locale.US));
        assertEquals("it&apos;s &quot;quoted&quot;", m_resource.getXmlString("script", Locale.US));
        // Here both quote kinds get a backslash, while the XML form above uses entities.
        assertEquals("it\\'s \\\"quoted\\\"", m_resource.getJavaScriptString("script", Locale.US));
    }
}
