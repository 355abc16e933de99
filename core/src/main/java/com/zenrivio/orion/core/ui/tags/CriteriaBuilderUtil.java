package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.display.DisplayType;
import com.zenrivio.orion.core.query.display.DisplayTypeProvider;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ops.SexpAnd;
import com.zenrivio.orion.core.query.sexp.ops.SexpOr;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Converts between a simple sexp criteria builder XML and sexp used by the core squid search engine
 * 
 * 
 */

public class CriteriaBuilderUtil {
    
    /**
     * Converts a string representation of the Criteria Builder XML in to a
     * valid Squid expression.
     * 
     * @param conditionXML XML representing a data filter.
     * @param propProvider DisplayType provider
     * @return Sexp - the filter
     * @throws SexpException if parsing fails or if the data is structured unexpectedly.
     */
    public static Sexp convertXmltoSexp(String conditionXML, DisplayTypeProvider propProvider) throws SexpException {
        // This overload uses the serializer from the global Squid manager. Use the three-argument
        // form to supply another serializer.
        return convertXmltoSexp(conditionXML, propProvider, OrionCore.getSquidManager().getSerializer());
    }

    /**
     * Converts a string representation of the Criteria Builder XML in to a
     * valid Squid expression. Expects comparison values to be in the locale expected
     * by the DisplayType implementation for the property.
     * 
     * @param conditionXML XML representing a data filter.  Expected format:
     * <pre>
     * &lt;conditions&gt;
     *   &lt;condition grouping="and"&gt;
     *      &lt;prop-key&gt;apple.property&lt;/prop-key&gt;
     *      &lt;op-key&gt;eq&lt;/op-key&gt;
     *      &lt;value&gt;40&lt;/value&gt;
     *   &lt;/condition&gt;
     *   &lt;condition grouping="and"&gt;
     *      &lt;prop-key&gt;apple.color&lt;/prop-key&gt;
     *      &lt;op-key&gt;eq&lt;/op-key&gt;
     *      &lt;value&gt;red&lt;/value&gt;
     *   &lt;/condition&gt;
     * &lt;/conditions&gt;
     * </pre>
     * @param propProvider DisplayType provider
     * @param se the sexp serializer to use
     * @return Sexp - the filter
     * @throws SexpException if parsing fails or if the data is structured unexpectedly.
     */
    public static Sexp convertXmltoSexp(String conditionXML, DisplayTypeProvider propProvider, SexpSerializer se)
            throws SexpException {
        SexpWhere sexpWhere = new SexpWhere();
        SexpAnd andGroup = new SexpAnd();
        // currentGroup stays null when there are no condition elements. The loop then never runs,
        // and an empty where is returned.
        Sexp currentGroup = null;

        Document doc = null;
        try {
            doc = loadDocument(conditionXML);
        } catch (Exception e1) {
            throw new SexpException("Unable to load conditionXML document!", e1);
        }
        // Only direct <condition> children of the root are read. Other elements are ignored.
        Element root = doc.getRootElement();

        List<Element> cndElements = root.getChildren("condition");
        try {

            // If there is one expression, then just send it back as the root.
            // Otherwise, the one expression needs to be AND'd with the original root expression.
            if (cndElements.size() > 0) {
                // The first condition's grouping picks the type of the first group. Any value
                // other than "and", including a missing attribute, gives an OR group.
                if ("and".equals((cndElements.get(0)).getAttributeValue("grouping"))) {
                    currentGroup = new SexpAnd();
                } else {
                    currentGroup = new SexpOr();
                }
            }

            for (int i = 0; i < cndElements.size(); i++) {
                Element cndElement = cndElements.get(i);
                Element prop = cndElement.getChild("prop-key");
                Element op = cndElement.getChild("op-key");
                Element value = cndElement.getChild("value");

                // The op-key text is taken as the sexp type, for example "eq". The property comes
                // first among its children, followed by the values.
                Sexp ops = se.createSexp(op.getText());
                ops.children().add(new SexpProp(prop.getText()));

                // Values come from the DisplayType for the property and operator pair. One value
                // string can expand to several sexp values.
                Sexp[] val = createValSexpFromDt(prop, op, value, propProvider);
                for (Sexp tmpval : val) {
                    ops.children().add(tmpval);
                }
                // Add this non-group expression to the "current" group.
                currentGroup.children().add(ops);

                // If the next row is not the same prop-key or it is the last row,
                // then just add the currentGroup to the superior group and start with a new expression group.
                if (!nextValHasSamePropKey(i, cndElements)) {

                    // If the current group only has one child, then no need to add the group - just add the child.
                    if (currentGroup.children().size() > 1) {
                        andGroup.children().add(currentGroup);
                    } else {
                        andGroup.children().add(currentGroup.children().get(0));
                    }

                    // The next group's type comes from the grouping of the first condition in the
                    // next run. Groupings on later conditions within a run are ignored.
                    if (i < cndElements.size() - 1) {
                        // Start with a new expression group.
                        if ("and".equals((cndElements.get(i + 1)).getAttributeValue("grouping"))) {
                            currentGroup = new SexpAnd();
                        } else {
                            currentGroup = new SexpOr();
                        }
                    }
                }
            }

            // With one top-level expression, the where wraps that expression directly. With two or
            // more, they are combined under a single AND.
            switch (andGroup.children().size()) {
                case 0: {
                    break;
                }
                case 1: {
                    sexpWhere.children().add(andGroup.children().get(0));
                    break;
                }
                default: {
                    sexpWhere.children().add(andGroup);
                    break;
                }
            }
        } catch (Exception e) {
            String chkError = "Invalid condition statement detected:" + e.getMessage();
            throw new SexpException(chkError, e);
        }
        return (sexpWhere);
    }

    /**
     * @param indx current condition index
     * @param cndElements list of Element in which we have
     * {@link Element} for the operator definitions.
     * @return true if current and next nodes in the list are of the
     * same prop-key
     */
    private static boolean nextValHasSamePropKey(int indx, List<Element> cndElements) {

        // For the last index, or a null list, this returns false, which closes the current group.
        if (cndElements == null || indx >= cndElements.size() - 1) {
            return false;
        }

        Element cndElement1 = cndElements.get(indx);
        Element prop1 = cndElement1.getChild("prop-key");

        Element cndElement2 = cndElements.get(indx + 1);
        Element prop2 = cndElement2.getChild("prop-key");

        // The prop-key texts are compared exactly, so case and surrounding whitespace matter.
        return (prop1.getText().compareTo(prop2.getText()) == 0);
    }

    private static Sexp[] createValSexpFromDt(Element prop, Element op, Element value, DisplayTypeProvider propProvider) {
        DisplayType val = propProvider.getDisplayType(prop.getText(), op.getText());
        // The value text is trimmed before conversion, so leading and trailing whitespace in
        // <value> is dropped.
        return val.toSexpValues(value.getTextTrim());
    }

    /**
     * Load an XML doc from a String
     * 
     * @param xml XML to load
     * @return Document
     * @throws JDOMException on bad syntax
     * @throws IOException
     */
    private static Document loadDocument(String xml) throws IOException, JDOMException {
        return loadDocument(new StringReader(xml));
    }

    /**
     * Load an XML doc from a Reader
     * 
     * @param in XML to load
     * @return Document
     * @throws JDOMException on bad syntax
     * @throws IOException
     */
    private static Document loadDocument(Reader in) throws IOException, JDOMException {
        Document doc = null;
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs from the supplied XML
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        doc = builder.build(in);

        return (doc);
    }

    /**
     * <pre>
     * Converts a string representation of a valid Squid expression to XML that is
     * parsed by the client side.
     * </pre>
     * 
     * <pre>
     * &lt;conditions&gt;
     *   &lt;condition grouping="and"&gt;
     *      &lt;prop-key&gt;activity.name&lt;/prop-key&gt;&lt;op-key&gt;eq&lt;/op-key&gt;&lt;value&gt;lock&lt;/value&gt;
     *   &lt;/condition&gt;
     * &lt;/conditions&gt;
     * </pre>
     * 
     * @param sexpStr String the S-EXPRESSION
     * @param propProvider DisplayType provider
     * @return XML fragment representing the conditions
     * @throws SerializationException
     */
    public static final String convertSexpToClientXml(String sexpStr, DisplayTypeProvider propProvider)
            throws SerializationException {
        // This overload uses the serializer from the global Squid manager.
        return convertSexpToClientXml(sexpStr, propProvider, OrionCore.getSquidManager().getSerializer());
    }

    /**
     * <pre>
     * Converts a string representation of a valid Squid expression to XML that is
     * parsed by the client side.
     * </pre>
     * 
     * <pre>
     * &lt;conditions&gt;
     *   &lt;condition grouping="and"&gt;
     *      &lt;prop-key&gt;activity.name&lt;/prop-key&gt;&lt;op-key&gt;eq&lt;/op-key&gt;&lt;value&gt;lock&lt;/value&gt;
     *   &lt;/condition&gt;
     * &lt;/conditions&gt;
     * </pre>
     * 
     * @param sexpStr String the S-EXPRESSION
     * @param propProvider DisplayType provider
     * @param se the sexp serializer to use
     * @return XML fragment representing the conditions
     * @throws SerializationException
     */
    public static final String convertSexpToClientXml(String sexpStr, DisplayTypeProvider propProvider,
            SexpSerializer se) throws SerializationException {
        SexpList sexp = (SexpList) se.read(sexpStr);

        if (sexpStr == null || sexpStr.length() < 1) {
            return "";
        }

        // For example, (where (eq p "x")) yields <conditions><condition
        // grouping=""><prop-key>p</prop-key><op-key>eq</op-key><value>x</value></condition></conditions>.
        // The grouping is empty because the direct parent is a where, not an and or or.
        StringBuffer xml = new StringBuffer();
        xml.append("<conditions>");
        getXml(sexp, xml, propProvider);
        xml.append("</conditions>");
        return xml.toString();
    }

    /**
     * Recursive function to loop through a sexp and convert to XML.
     * 
     * @param sexp a SexpList GROUP
     * @param sb StringBuffer to hold the recursive data
     * @param propProvider DisplayType provider
     */
    public static void getXml(Sexp sexp, StringBuffer sb, DisplayTypeProvider propProvider) {
        for (Sexp sexp1 : sexp.children()) {

            // AND and OR nodes are flattened by recursion. Their leaf conditions are emitted with
            // the grouping of the leaf's immediate parent.
            if (sexp1 instanceof SexpAnd || sexp1 instanceof SexpOr) {
                getXml(sexp1, sb, propProvider);
            } else {
                // this code only supports the very simple filters that we generate ourselves.
                String grp = "";
                if (sexp instanceof SexpAnd) {
                    grp = "and";
                }
                if (sexp instanceof SexpOr) {
                    grp = "or";
                }
                sb.append("<condition grouping=\"" + grp + "\">");
                // Each leaf is expected to have a SexpProp as its first child, which is the form
                // convertXmltoSexp builds. Other shapes fail the cast.
                SexpProp prop = (SexpProp) sexp1.children().get(0);
                String key = prop.getPropName();
                sb.append("<prop-key>").append(key).append("</prop-key>");
                sb.append("<op-key>").append(sexp1.type()).append("</op-key>");

                DisplayType val = propProvider.getDisplayType(key, sexp1.type());

                // The children are copied before removing the prop, so the original sexp is not
                // changed.
                List<Sexp> exps = new LinkedList<Sexp>(sexp1.children());
                exps.remove(0); // remove the prop from support exps.
                Sexp[] sexps = exps.toArray(new Sexp[exps.size()]);
                sb.append("<value>");
                if (sexps.length > 0) {
                    // The value is XML-escaped, so characters such as '<' and '&' in values
                    // survive the client's XML parse.
                    sb.append(StringEscapeUtils.escapeXml(val.toStringValue(sexps)));
                }
                sb.append("</value>");
                sb.append("</condition>");
            }
        }
    }

    /**
     * Returns a list of Sexp where the Sexp matches the passed in function and propName.
     * 
     * @param filter the filter Sexp
     * @param func the Sexp function name
     * @param propKey the Sexp propName
     * @return list of matches
     */
    public static List<Sexp> findTopLevelFilters(Sexp filter, String func, String propKey) {
        List<Sexp> ret = new LinkedList<Sexp>();
        if (filter == null) {
            return ret;
        }
        Sexp exSexp = filter;
        // An outer where is looked through to its first child only.
        if ("where".equals(filter.type()) && filter.children().size() > 0) {
            exSexp = filter.children().get(0);
        }

        // Only direct children of a top-level AND or OR are matched. Deeper nesting is not
        // searched.
        if ("and".equals(exSexp.type()) || "or".equals(exSexp.type())) {
            for (Sexp sexp : exSexp.children()) {
                if (isFilterOperation(sexp, func, propKey)) {
                    ret.add(sexp);
                }
            }
        } else if (isFilterOperation(exSexp, func, propKey)) {
            ret.add(exSexp);
        }

        return ret;
    }

    /**
     * Returns true if any of the filter's top level children are or sexp's.
     * 
     * @param filter
     * @return boolean
     */
    public static boolean isFilterWithTopLevelSexpOr(Sexp filter) {
        if (filter == null) {
            return false;
        }
        if ("or".equals(filter.type())) {
            return true;
        }
        // Only the direct children of a where are checked. An OR nested inside an AND is not
        // detected.
        if ("where".equals(filter.type()) && filter.children().size() > 0) {
            for (Sexp sexp : filter.children()) {
                if ("or".equals(sexp.type())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param sexp to test if it is an operation (example sexp: (eq src_ip "203.0.113.1")
     * @param operation to look for (example "eq")
     * @param propKey the Sexp propName
     */
    public static boolean isFilterOperation(Sexp sexp, String operation, String propKey) {
        // operation and propKey must be non-null, because equals is called on them.
        if (sexp == null || !operation.equals(sexp.type())) {
            return false;
        }

        if (sexp.children().size() < 1) {
            return false;
        }

        Sexp o = sexp.children().get(0);
        if (!(o instanceof SexpProp)) {
            return false;
        }
        return propKey.equals(((SexpProp) o).getPropName());
    }

}
