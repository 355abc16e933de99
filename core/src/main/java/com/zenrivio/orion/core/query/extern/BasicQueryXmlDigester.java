package com.zenrivio.orion.core.query.extern;

import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.digester.Digester;
import org.apache.commons.lang.ObjectUtils;
import org.xml.sax.SAXException;

/**
 * Turns query XML into OrionQuery objects via Commons Digester; the root "queries" element becomes
 * a list and each nested "query" becomes an XmlQuery before conversion.
 */
public class BasicQueryXmlDigester implements QueryXmlDigester {
    
    /**
     * Intermediate bean filled by Digester rules. Its lists keep document order, so the first name
     * or description element wins during conversion.
     */
    public static class XmlQuery {
        /**
         * @see #getNames()
         */
        private List<LocalizedProperty> names = new LinkedList<LocalizedProperty>();
        /**
         * @see #getDescriptions()
         */
        private List<LocalizedProperty> descriptions = new LinkedList<LocalizedProperty>();
        /**
         * @see #getQueryProperties()
         */
        private List<QueryProperty> queryProperties = new LinkedList<QueryProperty>();
        
        /**
         * Used by Digester to add a query property to this object
         * 
         * @param queryProperty
         *            Property for this query
         */
        public void addQueryProperty(QueryProperty queryProperty) {
            queryProperties.add(queryProperty);
        }
        
        /**
         * Get the property list
         * 
         * @return List of {@link QueryProperty} objects belonging to this query object
         */
        public List<QueryProperty> getQueryProperties() {
            return queryProperties;
        }
        
        /**
         * Add description to a localized properties group.
         * 
         * @param localizedProperty
         *            description, including language, as a
         *            {@link com.zenrivio.orion.core.query.extern.BasicQueryXmlDigester.LocalizedProperty} object
         */
        public void addDescription(LocalizedProperty localizedProperty) {
            descriptions.add(localizedProperty);
        }

        /**
         * Returns a list of descriptions (<code>LocalizedProperty</code> objects)
         * 
         * @return list of localized properties
         */
        public List<LocalizedProperty> getDescriptions() {
            return descriptions;
        }
        
        /**
         * Add query name to a localized properties group.
         * 
         * @param localizedProperty
         *            name, including language, as a
         *            {@link com.zenrivio.orion.core.query.extern.BasicQueryXmlDigester.LocalizedProperty} object
         */
        public void addName(LocalizedProperty localizedProperty) {
            names.add(localizedProperty);
        }

        /**
         * Returns a list of names (<code>LocalizedProperty</code> objects)
         * 
         * @return list of localized properties
         */
        public List<LocalizedProperty> getNames() {
            return names;
        }
    }
    
    /**
     * LocalizedProperty represents a localized string property
     */
    public static class LocalizedProperty {
        /**
         * @see #getLanguage()
         * @see #setLanguage(String)
         */
        private String language = "";
        /**
         * @see #getValue()
         * @see #setValue(String)
         */
        private String value = "";
        
        /**
         * Gets language mapping of the property
         * 
         * @return String representing language mapping
         */
        public String getLanguage() {
            return language;
        }
        
        /**
         * Set language mapping of the property
         * 
         * @param language
         *            String representing language mapping
         */
        public void setLanguage(String language) {
            this.language = language;
        }
        
        /**
         * Get value of the property
         * 
         * @return String representing the value
         */
        public String getValue() {
            return value;
        }
        
        /**
         * Set value of the property
         * 
         * @param value
         *            String representing the value
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
    
    /**
     * QueryProperty represents multiple query-related name/value pairs.
     */
    public static class QueryProperty {
        /**
         * @see #getName()
         * @see #setName(String)
         */
        private String name = "";
        /**
         * @see #getValue()
         * @see #setValue(String)
         */
        private String value = "";
        
        /**
         * Constructor
         */
        public QueryProperty() {
        }
        
        /**
         * Constructor with name and value of the property
         * 
         * @param name
         *            String representing name
         * @param value
         *            String representing value
         */
        public QueryProperty(String name, String value) {
            this.name = name;
            this.value = value;
        }
        
        /**
         * Equality test between properties
         * 
         * @param compareTo
         *            {@link Object} to test
         * @return <code>true</code> if objects are equal, otherwise <code>false</code>
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object compareTo) {
            if (this == compareTo) {
                return true;
            }
            if (compareTo == null || !(compareTo instanceof QueryProperty)) {
                return false;
            }
            
            QueryProperty comparePropertyTo = (QueryProperty) compareTo;
            return ObjectUtils.equals(name, comparePropertyTo.getName())
                    && ObjectUtils.equals(value, comparePropertyTo.getValue());
        }
        
        /**
         * @return a <code>String</code> representation of the object using the convention <code>getName()</code> =
         *         <code>getValue()</code>
         */
        public String toString() {
            return getName() + " = " + getValue();
        }
        
        /**
         * Get name of the property
         * 
         * @return String representing the name
         */
        public String getName() {
            return name;
        }
        
        /**
         * Set name of the property
         * 
         * @param name
         *            String representing the name
         */
        public void setName(String name) {
            this.name = name;
        }
        
        /**
         * Get value of the property
         * 
         * @return String representing the value
         */
        public String getValue() {
            return value;
        }
        
        /**
         * Set value of the property
         * 
         * @param value
         *            String representing the value
         */
        public void setValue(String value) {
            this.value = value;
        }
    }

    private Resource resource = null;

    /**
     * Builds the Digester rules and parses the reader. Rule patterns are paths from the root, so a
     * document whose root is not "queries" creates no list and parse returns null.
     */
    List<XmlQuery> consume(Reader reader) throws IOException, SAXException {
        Digester digester = new Digester();
        String queriesPattern = "queries";
        
        // The root list is the bottom of the Digester stack; each query is added to it by the
        // "add" set-next rule below.
        digester.addObjectCreate(queriesPattern, LinkedList.class);
        
        String queryPattern = queriesPattern + "/query";
        digester.addObjectCreate(queryPattern, XmlQuery.class);
        digester.addSetNext(queryPattern, "add");
        
        String namePattern = queryPattern + "/name";
        digester.addObjectCreate(namePattern, LocalizedProperty.class);
        digester.addSetNext(namePattern, "addName");
        // The language attribute is read as parameter 0 of setLanguage; the element body text is
        // then passed to setValue by the next rule pair.
        digester.addCallMethod(namePattern, "setLanguage", 1);
        digester.addCallParam(namePattern, 0, "language");
        digester.addCallMethod(namePattern, "setValue", 1);
        // A CallParam with no attribute name takes the element's body text, so an empty element
        // yields an empty value.
        digester.addCallParam(namePattern, 0);
        
        String descriptionPattern = queryPattern + "/description";
        digester.addObjectCreate(descriptionPattern, LocalizedProperty.class);
        digester.addSetNext(descriptionPattern, "addDescription");
        digester.addCallMethod(descriptionPattern, "setLanguage", 1);
        digester.addCallParam(descriptionPattern, 0, "language");
        digester.addCallMethod(descriptionPattern, "setValue", 1);
        digester.addCallParam(descriptionPattern, 0);
        
        String propertiesPattern = queryPattern + "/property";
        digester.addObjectCreate(propertiesPattern, QueryProperty.class);
        digester.addSetNext(propertiesPattern, "addQueryProperty");
        digester.addCallMethod(propertiesPattern, "setName", 1);
        // The "name" attribute is the property key and the body text its value; a missing
        // attribute passes null to setName.
        digester.addCallParam(propertiesPattern, 0, "name");
        digester.addCallMethod(propertiesPattern, "setValue", 1);
        digester.addCallParam(propertiesPattern, 0);
        
        // Unchecked cast: the result is whatever object sat at the bottom of the stack, which is
        // the LinkedList built for "queries".
        List queries = (List) digester.parse(reader);
        // Null means no root object was created, reported as an IOException so callers handle it
        // like a read failure.
        if (queries == null) {
            throw new IOException("Digester is unable to create Query representations");
        }
        return queries;
    }

    /**
     * @see com.zenrivio.orion.core.query.extern.QueryXmlDigester#digest(java.io.Reader, java.util.Locale)
     */
    public List<OrionQuery> digest(Reader xml, Locale locale) throws IOException, SAXException {
        // Output order follows the order of query elements in the document.
        List<XmlQuery> consumed = consume(xml);
        List<OrionQuery> retval = new LinkedList<OrionQuery>();
        for (XmlQuery xmlQuery: consumed) {
            retval.add(convertQuery(xmlQuery, locale));
        }
        return retval;
    }
    
    /**
     * Converts a <code>{@link XmlQuery}</code> to a <code>{@link OrionQuery}</code>
     * @param xmlQuery
     * @param locale
     * @return filled query
     */
    private OrionQuery convertQuery(XmlQuery xmlQuery, Locale locale) {
        // Properties from the XML are copied first, then name and description overwrite any
        // property with the same keys, so the name and description elements always win.
        OrionQuery retval = new OrionQuery();
        Map<String, String> queryProperties = initPropertyMap(xmlQuery);
        String name = getName(xmlQuery, locale);
        String description = getDescription(xmlQuery);
        queryProperties.put("name", name);
        queryProperties.put("description", description);
        try {
            // BeanUtils maps each key to a setter on OrionQuery; reflection failures are rethrown
            // unchecked, so digest callers see a RuntimeException rather than IOException or
            // SAXException.
            BeanUtils.populate(retval, queryProperties);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return retval;
    }
    
    /**
     * Get the name
     * @param xmlQuery
     * @param locale
     * @return the first name, or the localized default name if there is none
     */
    private String getName(XmlQuery xmlQuery, Locale locale) {
        // Only the first name is used, whatever its language; the locale is used only for the
        // fallback text, which needs a Resource to have been set.
        if (xmlQuery.getNames().size() < 1) {
            return getResource().getString("query.no_name", locale);
        }
        return xmlQuery.getNames().get(0).getValue();
    }
    
    /**
     * Get the description
     * @param xmlQuery
     * @return the description, if it exists
     */
    private String getDescription(XmlQuery xmlQuery) {
        // An absent description becomes an empty string rather than null.
        if (xmlQuery.getDescriptions().size() < 1) {
            return "";
        }
        return xmlQuery.getDescriptions().get(0).getValue();
    }
    
    /**
     * Clones the xmlQuery's properties into a new map
     * @param xmlQuery
     * @return the new map
     */
    private Map<String, String> initPropertyMap(XmlQuery xmlQuery) {
        Map<String, String> retval = new HashMap<String, String>();
        for (QueryProperty property: xmlQuery.getQueryProperties()) {
            // On a duplicate property name the later element replaces the earlier one.
            retval.put(property.getName(), property.getValue());
        }
        return retval;
    }
    
    /**
     * Gets a reference to the <code>{@link Resource}</code>
     * @return the resource reference
     */
    public Resource getResource() {
        return resource;
    }
    
    /**
     * Sets the reference to <code>{@link Resource}</code>
     * @param resource
     */
    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
