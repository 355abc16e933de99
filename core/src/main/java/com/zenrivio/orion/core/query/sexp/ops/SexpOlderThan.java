/*
 * Tests that a time property is older than a relative duration measured back from the
 * environment's current time. Child 0 is the property and child 1 the duration in milliseconds.
 * eval compares in memory against now, toSql fixes the cutoff at now minus the duration and emits
 * a SQL less-than, and writeToHumanReadable prints the duration through QueryUtil. As a TimeWindow
 * it has no start and ends at the cutoff.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.QueryUtil;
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
import java.util.List;

public class SexpOlderThan extends SexpList implements HumanReadable, TimeWindow {

    public static final String TYPE = "olderThan";    
    
    public SexpOlderThan() {
       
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
        Sexp timeDiff = child1.eval(environment);

        if (value instanceof SexpLong && timeDiff instanceof SexpLong) {
            long val = ((SexpLong) value).getValue();
            long diff = ((SexpLong) timeDiff).getValue();

            // True when now is past the value plus the duration: with val 1000 and diff 500, now
            // 1600 gives TRUE and now 1500 gives FALSE.
            return environment.now() > (val + diff) ? SexpBool.TRUE : SexpBool.FALSE; 
        } else {
            throw new EvaluationException("'olderThan' needs two long parameters!");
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
        
        SexpLong timeDiff = (SexpLong) getChild(1);
        // The cutoff is computed once from environment.now() when the SQL is built: with now 10000
        // and diff 3000 the property must be below timestamp 7000.
        list.add(new SexpTimestamp(environment.now() - timeDiff.getValue()));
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
        SexpLong duration = (SexpLong) children().get(1);
        // The duration is formatted by QueryUtil with the environment, not as a date, because
        // child 1 is a length of time.
        String durationStr = QueryUtil.getDurationString(duration.getValue(), environment);
        buf.append(durationStr);
    }

    @Override
    public Long getFromTimeMillis(Long now) {
        //Time window specifies the latest time for the query, but not the earliest time.
        return null;
    }

    @Override
    public Long getToTimeMillis(Long now) {
        SexpLong timeWindow = (SexpLong)getChild(1);
        // The window ends at the same cutoff as the SQL, now minus the duration; the cast assumes
        // child 1 is a SexpLong.
        return now - timeWindow.getValue();
    }

}
