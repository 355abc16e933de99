/*
 * Tests that a time property is at or before a fixed epoch-millisecond instant. Child 0 is the
 * property and child 1 the instant. eval compares the evaluated longs in memory, and toSql emits a
 * SQL less-than against a timestamp literal. writeToHumanReadable shows a localized operator word
 * and the formatted date, and as a TimeWindow it has no start and ends at the instant.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.EvaluationException;
import com.zenrivio.orion.core.query.sexp.HumanReadable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpTimestamp;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SexpOlderThanAbsolute extends SexpList implements HumanReadable, TimeWindow {

    public static final String TYPE = "olderThanAbsolute";    
    
    public SexpOlderThanAbsolute() {
       
    }

    @Override
    public String type() {
        return TYPE;
    }
    
    @Override
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        requireChildren(2);

        Sexp child0 = children().get(0);
        Sexp child1 = children().get(1);

        Sexp value = child0.eval(environment);
        Sexp timestamp = child1.eval(environment);

        // Both children must evaluate to SexpLong; any other combination raises
        // EvaluationException.
        if (value instanceof SexpLong && timestamp instanceof SexpLong) {
            long val = ((SexpLong) value).getValue();
            long cmp = ((SexpLong) timestamp).getValue();

            // Inclusive: with val 1000 and cmp 1000 the result is TRUE, and with val 1001 it is
            // FALSE.
            return val <= cmp ? SexpBool.TRUE : SexpBool.FALSE; 
        } else {
            throw new EvaluationException("'olderThanAbsolute' needs two long parameters!");
        }

       
    }

    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
        throws SexpException {

        requireChildren(2);
        requireType(0, "prop");
        requireType(1, "long");

        List<Sexp> list = new ArrayList<Sexp>(2);
        list.add(children().get(0));

        SexpLong timestamp = (SexpLong) getChild(1);
        // The raw long is rewrapped as a SexpTimestamp so makeSql receives a timestamp operand for
        // the comparison.
        list.add(new SexpTimestamp(timestamp.getValue()));
        makeSql("<", list, environment, buf);
    }
    
    @Override
    public void writeToHumanReadable(ToHREnvironment environment, StringBuffer buf)
            throws Exception {
        
        requireChildren(2);
        requireType(0, "prop");

        SexpProp val = (SexpProp) children().get(0);
        val.writeToHumanReadable(environment, buf);

        buf.append(" ");
        
        String localizedOp = environment.getResource().getString(type(), environment.getLocale());
        buf.append(localizedOp + " ");
        
        requireType(1, "long");
        
        SexpLong timestamp = (SexpLong) children().get(1);
        // The long is read as milliseconds since the epoch before it goes to the environment's
        // date formatter.
        Date date = new Date();
        date.setTime(timestamp.getValue());
        buf.append(environment.getDateFormatter().format(date));
        
    }

    @Override
    public Long getFromTimeMillis(Long now) {
        //Time window specifies the latest time for the query, but not the earliest time.
        return null;
    }

    @Override
    public Long getToTimeMillis(Long now) {
        SexpLong timeWindowEnd = (SexpLong)getChild(1);
        // The cast assumes child 1 is a SexpLong; otherwise ClassCastException is raised.
        return timeWindowEnd.getValue();
    }

}
