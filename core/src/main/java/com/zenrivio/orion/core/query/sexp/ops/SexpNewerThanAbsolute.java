/*
 * Evaluates, translates and describes a test that a time property lies strictly after a fixed
 * epoch-millisecond instant. Child 0 is the property and child 1 the instant in every method. eval
 * compares the two evaluated longs in memory, and toSql emits the same test as a SQL greater-than
 * against a timestamp literal. writeToHumanReadable renders it with a localized operator word and
 * a formatted date, and the TimeWindow methods report the instant as the window start.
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

public class SexpNewerThanAbsolute extends SexpList implements HumanReadable, TimeWindow {

    public static final String TYPE = "newerThanAbsolute";    
    
    public SexpNewerThanAbsolute() {
           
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

        // Both children are evaluated before the type check, so child 0 yields the row's time
        // value and child 1 the constant instant; any result other than two SexpLong values is
        // rejected below.
        Sexp value = child0.eval(environment);
        Sexp timestamp = child1.eval(environment);

        if (value instanceof SexpLong && timestamp instanceof SexpLong) {
            long val = ((SexpLong) value).getValue();
            long cmp = ((SexpLong) timestamp).getValue();

            // Strictly greater: with val 1000 and cmp 1000 the result is FALSE, and with val 1001
            // it is TRUE.
            return val > cmp ? SexpBool.TRUE : SexpBool.FALSE; 
        } else {
            throw new EvaluationException("'newerThanAbsolute' needs two long parameters!");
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
        // The raw long is rewrapped as a SexpTimestamp so makeSql gets a timestamp operand, not a
        // plain number, to compare the property against.
        list.add(new SexpTimestamp(timestamp.getValue()));
        makeSql(">", list, environment, buf);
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

        // Casts without a type check, so a second child that is not a SexpLong raises
        // ClassCastException here.
        SexpLong starttime = (SexpLong)getChild(1);
        return starttime.getValue();
    }

    @Override
    public Long getToTimeMillis(Long now) {
        // NOTE: We don't support end time with newerThanAbs right now.   So we just use now.
        return now;
    }

}
