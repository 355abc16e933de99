package com.zenrivio.orion.core.query.extern;

import com.zenrivio.orion.core.query.OrionQuery;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Locale;

import org.xml.sax.SAXException;

/**
 * <p>
 * This interface defines the behavior of implementations charged with turning XML definitions of queries into
 * <code>OrionQuery</code> objects.
 * </p>
 * <p>
 * While the object(s) reserved for locale will be populated for by the specified <code>Locale</code>, all other
 * properties of a given <code>OrionQuery</code> object are locale-agnostic.
 * </p>
 */
public interface QueryXmlDigester {
    /**
     * Produces a list of <code>OrionQuery</code> objects from the given <code>Reader</code> source.
     * 
     * @param source
     *            XML file to consume
     * @param locale
     *            is the locale for internationalized environments
     * @return a <code>List</code> of queries corresponding to the original IO source
     * @throws IOException
     *             if an error occurred reading from the source stream
     * @throws SAXException
     *             if a parsing error occurred
     * @see java.io.Reader
     * @see java.util.List
     */
    List<OrionQuery> digest(Reader source, Locale locale) throws IOException, SAXException;
}
