/*
 * Tests that a value lies outside an inclusive range given by a lower and an upper bound: child 0
 * is the value, child 1 the lower bound and child 2 the upper bound. eval checks each side in
 * memory, and toSql builds the matching SQL "or" of two greater-than tests.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

public class SexpNotBetween extends SexpList {

    public static final String TYPE = "notBetween";    
    
    public SexpNotBetween() {
       
    }

    @Override
    public String type() {
        return TYPE;
    }
    
    @Override
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        requireChildren(3);

        Sexp child0 = children().get(0);
        Sexp child1 = children().get(1);
        Sexp child2 = children().get(2);

        Sexp value = child0.eval(environment);
        Sexp lhs   = child1.eval(environment);
        Sexp rhs   = child2.eval(environment);

        // A positive compare result is taken to mean the first argument is larger. With bounds 10
        // and 20, value 25 returns TRUE at the second check, while value 10 gives 0 and then a
        // negative result, so it returns FALSE.
        int comp1 = compare(lhs, value);
        if (comp1 > 0) {
            return SexpBool.TRUE;
        }

        int comp2 = compare(value, rhs);
        if (comp2 > 0) {
            return SexpBool.TRUE;
        }
        
        return SexpBool.FALSE;
    }

 
    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
        throws SexpException {
        
        requireChildren(3);

        // Each child is rendered into its own buffer because the value's SQL is needed twice, once
        // on each side of the "or".
        StringBuffer valBuff = new StringBuffer();
        Sexp val = children().get(0);
        val.toSql(environment, valBuff);
        String varStr = valBuff.toString();
        
        StringBuffer child1Buff = new StringBuffer();
        Sexp child1 = children().get(1);
        child1.toSql(environment, child1Buff);
        String c1 = child1Buff.toString();

        StringBuffer child2Buff = new StringBuffer();
        Sexp child2 = children().get(2);
        child2.toSql(environment, child2Buff);
        String c2 = child2Buff.toString();

        buf.append("( ").append(c1).append("> ").append(varStr);
        
        buf.append("or ").append(varStr).append("> ").append(c2).append(")");

    }
}
