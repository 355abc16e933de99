package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.query.QueryEnvironment;
import com.zenrivio.orion.core.sexp.SexpUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Logger;

/**
 * The base class for expressions that have a list of child expressions.
 */
public abstract class SexpList implements Sexp, HumanReadable {

    /**
     * Returns the logger for a sexp. Default is to use the sexp class name as the category.
     * Subclasses may override if needed.
     */
    protected Logger getLog() {
        return Logger.getLogger(getClass());
    }

    /**
     * @see Sexp#write(StringBuffer)
     */
    public void write(StringBuffer buffer) {
        // Output is "( type child child )". Each child also writes its own trailing separator, so
        // the extra spaces are harmless to the tokenizer.
        buffer.append("( ");
        buffer.append(type()).append(" ");
        for (int i = 0; i < m_children.size(); i++) {
            children().get(i).write(buffer);
            buffer.append(" ");
        }
        buffer.append(")");
    }

    /**
     * @see Sexp#children()
     */
    public List<Sexp> children() {
        return m_children;
    }

    /**
     * Convenience method that adds a child to the list of children. This is part of the API that is not part of the Sexp
     * interface.
     */
    public final void addChild(Sexp child) {
        m_children.add(child);
    }

    /**
     * Convenience method that adds several children to the list of children. This is part of the API that is not part of
     * the Sexp interface.
     */
    public final void addChildren(Sexp... children) {
        // Both overloads go through SexpUtil so that added children are handled the same way
        // everywhere.
        SexpUtil.addChildren(this, children);
    }

    /**
     * Convenience method that adds several children to the list of children. This is part of the API that is not part of
     * the Sexp interface.
     */
    public final void addChildren(Collection<? extends Sexp> children) {
        SexpUtil.addChildren(this, children);
    }

    /**
     * Convenience method that clears the list of children. This is part of the API that is not part of the Sexp
     * interface.
     */
    public final void clearChildren() {
        m_children.clear();
    }

    /**
     * Convenience method to remove an indexed child. This is part of the API that is not part of the Sexp interface.
     */
    public final void removeChild(int idx) {
        m_children.remove(idx);
    }

    /**
     * Convenience method to get an indexed child. This is part of the API that is not part of the Sexp interface.
     */
    public final Sexp getChild(int childIdx) {
        return m_children.get(childIdx);
    }

    /**
	 * 
	 * @see Object#equals(Object)
	 */
    public boolean equals(Object obj) {
        // Equality is structural: same type string and pairwise equal children in order. Any Sexp
        // can match, not only a SexpList, so different classes that report the same type compare
        // equal.
        if (obj instanceof Sexp) {
            Sexp other = (Sexp) obj;
            // ObjectUtils.equals treats two null types as equal instead of throwing.
            if (!ObjectUtils.equals(other.type(), type())) {
                return false;
            }
            if (other.children().size() != children().size()) {
                return false;
            }
            for (int i = 0; i < children().size(); i++) {
                if (!other.children().get(i).equals(children().get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Utility method for children classes to use.
     */
    protected final void makeSql(String separator, ToSqlEnvironment environment, StringBuffer buf) throws SexpException {
        makeSql(separator, children(), environment, buf);
    }

    /**
     * Utility method for children classes to use. Writes the given expressions
     * in parentheses, joined by the separator string.
     */
    protected final void makeSql(String separator, List<Sexp> children,
            ToSqlEnvironment environment, StringBuffer buf) throws SexpException {
        // Produces e.g. "( a AND b )" for the separator "AND". With no children it produces "(
        // )".
        buf.append("( ");
        for (int i = 0; i < children.size(); i++) {
            if (i != 0) {
                buf.append(" ").append(separator).append(" ");
            }
            children.get(i).toSql(environment, buf);
        }
        buf.append(" )");
    }

    /**
     * Utility method for children to use. Use if client only works for a given number of children arguments.
     */
    protected void requireChildren(int number) throws SexpException {
        if (children().size() != number) {
            throw new SexpException(type() + " requires " + number + " parameters.");
        }
    }

    /**
     * Utility method for children classes to use.
     */
    protected void requireType(int index, String type) throws SexpException {
        // The index must be within range; otherwise get throws before the type check runs.
        if (!children().get(index).type().equals(type)) {
            throw new SexpException(type() + " expects parameter " + index + " to be of type " + type);
        }
    }

    /**
     * Utility routine for clients to use. Subclasses that wish can use this to compare arguments. Subclasses can use
     * other means, but the assumption is that all argument types implement Comparable. Throws exceptions if the types
     * aren't the same.
     */
    protected int compare(Sexp arg1, Sexp arg2) throws SexpException {
        // Types must match exactly. A long and a float are not compared numerically, so mixing
        // them throws instead of coercing.
        if (!arg1.type().equals(arg2.type())) {
            throw new EvaluationException("Can't compare types:" + arg1.type() + ", " + arg2.type());
        }

        if (!(arg1 instanceof Comparable<?>)) {
            throw new EvaluationException("Can't compare type:" + arg1.type());
        }

        // The cast is safe only because the types were checked equal above, so compareTo receives
        // its own class.
        @SuppressWarnings("unchecked")
        Comparable<Sexp> lhs = (Comparable<Sexp>) arg1;
        return lhs.compareTo(arg2);
    }

    /**
     * Clones the list, but within it clones all the arguments.
     */
    public SexpList clone() {
        try {
            SexpList cl = (SexpList) super.clone();
            // The list is replaced before copying. Otherwise super.clone would leave both copies
            // sharing one child list, and editing one would change the other.
            cl.m_children = new ArrayList<Sexp>();
            for (Sexp c : m_children) {
                cl.m_children.add(c.clone());
            }

            return cl;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @see HumanReadable#writeToHumanReadable(ToHREnvironment, StringBuffer)
     */
    public void writeToHumanReadable(ToHREnvironment environment, StringBuffer buffer) throws Exception {
        // The operator form "header op v1, v2" is used only when the first child is a property;
        // any other shape falls back to the raw s-expression text.
        if (children().get(0).type().equals(SexpProp.TYPE)) {
            SexpProp prop = (SexpProp) children().get(0);
            prop.writeToHumanReadable(environment, buffer);

            buffer.append(" ");
            buffer.append(environment.getOperator(prop.getPropName(), type())).append(" ");

            // The property is dropped from a copy so that children() itself is not changed.
            List<Sexp> arguments = new LinkedList<Sexp>(children());
            arguments.remove(0);
            Sexp[] arglist = arguments.toArray(new Sexp[arguments.size()]);
            for (int i = 0; i < arglist.length; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                if (arglist[i] instanceof SexpBase) {
                    SexpBase value = (SexpBase) arglist[i];
                    String propName = prop.getPropName();

                    // Values are converted to the column's display format only when column
                    // metadata exists and the column can turn a sexp into an object; otherwise the
                    // literal prints itself.
                    if (environment instanceof QueryEnvironment) {
                        QueryEnvironment queryEnv = (QueryEnvironment) environment;
                        ColumnInfo columnInfo = queryEnv.getColumnInfo(propName);
                        if (columnInfo instanceof SexpToObjectConvertible) {
                            Object propValue = ((SexpToObjectConvertible) columnInfo).sexpToObject(value);
                            buffer.append(columnInfo.getDisplayer().formatPropertyValue(columnInfo.getPropertyName(),
                                    propValue, environment.getDisplayContext()));
                        } else {
                            value.writeToHumanReadable(environment, buffer);
                        }
                    } else {
                        value.writeToHumanReadable(environment, buffer);
                    }
                } else if (arglist[i] instanceof SexpList) {
                    SexpList list = (SexpList) arglist[i];
                    list.writeToHumanReadable(environment, buffer);
                }
            }
        } else {
            write(buffer);
        }
    }

    /**
     * Every subclass owns and changes this list directly; clone replaces it per copy.
     */
    protected ArrayList<Sexp> m_children = new ArrayList<Sexp>(5);
}
