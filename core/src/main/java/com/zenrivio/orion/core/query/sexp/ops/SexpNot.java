/*
 * Logical negation of a single boolean child, both when evaluated in memory and when rendered as
 * SQL "( not ... )". Before rendering, a child whose first property needs a one-to-many traversal
 * is wrapped in a SexpOneToManySubselect.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

public class SexpNot extends SexpList implements OneToManySqlHandler {

    public static final String TYPE = "not";    
    
    public SexpNot() {
       
    }
    
    public SexpNot(Sexp op) {
       addChild(op);
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
        throws SexpException {

        requireChildren(1);
        
        buf.append("( ").append("not").append(" ");
        
        // With the wrapper, NOT applies to "unique id in (subselect)", so a row is excluded when
        // any related row matches, rather than negating the test per joined row.
        Sexp childToNegate = getEffectiveChild(environment);

        childToNegate.toSql(environment, buf);
        
        buf.append(" ) ");

    }

    private Sexp getEffectiveChild(ToSqlEnvironment environment) {
        
        Sexp childToNegate = children().get(0);
        if (SexpOneToManySubselect.requiresOneToManyTraversal(childToNegate, environment)) {
            childToNegate = new SexpOneToManySubselect(childToNegate);
        }
        return childToNegate;
    }

    @Override
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        requireChildren(1);

        Sexp child0 = children().get(0);
        // The cast assumes the child evaluates to a SexpBool; any other result raises
        // ClassCastException.
        SexpBool val = (SexpBool) child0.eval(environment);
        return val.getValue()? SexpBool.FALSE : SexpBool.TRUE;
    }
   
}
