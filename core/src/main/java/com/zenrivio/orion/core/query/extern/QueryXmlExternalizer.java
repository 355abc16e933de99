/*
 * Builds one query element as an XML string from an OrionQuery. It adds a name and a description,
 * both tagged with the language of the locale from getLocale. It then adds a property element for
 * each of four bean properties read by name, and serializes the result with JDOM. The optional
 * queryId, set through setQueryId before calling toString, becomes an id attribute. The element
 * and attribute names are the same ones that the patterns in BasicQueryXmlDigester read.
 */
package com.zenrivio.orion.core.query.extern;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.OrionQuery;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import org.apache.commons.beanutils.PropertyUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class QueryXmlExternalizer implements QueryExternalizer {
    private String queryId = null;
    
    public String getQueryId() {
        return queryId;
    }
    
    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
    
    /**
     * The source is ignored here and the server locale is used for every query; a subclass can
     * override this to pick a locale from the query.
     */
    protected Locale getLocale(OrionQuery source) {
        return OrionCore.getServerLocale();
    }
    
    public String toString(OrionQuery source) throws QueryExternalizationException {
        String language = getLocale(source).getLanguage();
        Element queryElement = new Element("query");
        // A null id leaves the attribute out, so the element has no id.
        if (getQueryId() != null) {
            queryElement.setAttribute("id", getQueryId());
        }
        
        Element nameTag = new Element("name");
        nameTag.setAttribute("language", language);
        nameTag.setText(source.getName());
        queryElement.addContent(nameTag);
        
        Element descriptionTag = new Element("description");
        descriptionTag.setAttribute("language", language);
        descriptionTag.setText(source.getDescription());
        queryElement.addContent(descriptionTag);
        
        // Each name is read reflectively through PropertyUtils, so OrionQuery needs a readable
        // getter for each one; a failed read is wrapped in QueryExternalizationException naming
        // the property.
        String[] nameArray = new String[] { "target", "tableURI", "conditionURI", "summaryURI" };
        for (String tmpName: nameArray) {
            Element propertyTag = new Element("property");
            Object tempValue = null;
            try {
                tempValue = PropertyUtils.getProperty(source, tmpName);
            } catch (Exception e) {
                throw new QueryExternalizationException("an error occurred while reading a query property: " + tmpName, e);
            }
            // A null value still adds a property element, just without a name attribute or text,
            // so the output always holds four property elements.
            if (tempValue != null) {
                propertyTag.setAttribute("name", tmpName);
                propertyTag.setText(tempValue.toString());
            }
            queryElement.addContent(propertyTag);
        }
        Document document = new Document(queryElement);
        StringWriter out = new StringWriter();
        XMLOutputter outputter = new XMLOutputter();
        Format format = outputter.getFormat();
        // Leaving out the declaration makes the string start at the query element; PRESERVE keeps
        // text as set, and a fixed "\n" gives the same line ends on every platform.
        format.setOmitDeclaration(true);
        format.setIndent("  ");
        format.setTextMode(Format.TextMode.PRESERVE);
        format.setLineSeparator("\n");
        outputter.setFormat(format);
        try {
            outputter.output(document, out);
        } catch (IOException e) {
            throw new QueryExternalizationException("an error occurred serializing the query to an XML string", e);
        }
        // trim drops any whitespace, such as line separators, before or after the serialized
        // element.
        return out.toString().trim();
    }
}
