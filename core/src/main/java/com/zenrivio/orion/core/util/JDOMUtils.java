/*
 * Parses XML from a string or reader into a JDOM Document with SAXBuilder; the string form wraps
 * its text in a StringReader.
 */
package com.zenrivio.orion.core.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class JDOMUtils {
	
	public static final Document loadDocument(String data) throws IOException, JDOMException
	{
		return loadDocument(new StringReader(data));
	}
	public static final Document loadDocument(Reader r) throws IOException, JDOMException
	{
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// These features must be set before build to apply. Malformed input surfaces as
		// JDOMException, and reader failures as IOException.
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder.build(r);
	}	
}
