/*
 * Time-window filter that is true when a long time property falls no more than a given number of
 * milliseconds before the environment's current time. eval compares the numbers directly, toSql
 * turns the window into a between over two timestamps, and the TimeWindow methods expose the same
 * bounds to other callers. Child 0 is the property and child 1 the duration.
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

/** Checks whether a time property lies within a given duration before now. */
public class SexpNewerThan extends SexpList implements HumanReadable, TimeWindow {

	public static final String TYPE = "newerThan";

	@Override
	public String type() {
		return TYPE;
	}

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		requireChildren( 2 );

		Sexp prop = children().get( 0 ).eval( env );
		Sexp time = children().get( 1 ).eval( env );

		if ( prop instanceof SexpLong 
				&& time instanceof SexpLong) {
			long propInMilis = ((SexpLong)prop).getValue();
			long timeInMilis = ((SexpLong)time).getValue();


			// The property passes when adding the duration reaches now: with now 10000, property
			// 7000 and duration 5000, 12000 >= 10000 gives TRUE.
			return ( env.now() <=  ( propInMilis + timeInMilis ) )
			?  SexpBool.TRUE : SexpBool.FALSE;
		} else {
			throw new EvaluationException("'newerThan' needs two long parameters!");
		}

	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		requireChildren(2);
		requireType( 0, "prop" );
		requireType(1, "long");

		StringBuffer leftBuffer = new StringBuffer();
		children().get( 0 ).toSql( env, leftBuffer );
		SexpLong l = (SexpLong) getChild(1);

		// Bounds come from the environment's clock at SQL-build time: a duration of 60000 with now
		// at 1000000 gives a between over the timestamps 940000 and 1000000.
		long start = env.now() - l.getValue();
		long end = env.now();
		SexpTimestamp lower = new SexpTimestamp( start );
		SexpTimestamp upper = new SexpTimestamp( end );

		StringBuffer lowerBuff = new StringBuffer();
		lower.toSql(env, lowerBuff);

		StringBuffer upperBuff = new StringBuffer();
		upper.toSql(env, upperBuff);

		buffer.append(" ( ").append(leftBuffer.toString()).append(" between ")
				.append(lowerBuff.toString()).append(" and ")
				.append(upperBuff.toString()).append(" ) ");
	}

	@Override
	public void writeToHumanReadable(ToHREnvironment env, StringBuffer out)
			throws Exception {
		requireChildren( 2 );
		requireType( 0, "prop" );
		((SexpProp) children().get( 0 )).writeToHumanReadable( env, out );

		out.append( " " );

		// The operator word is looked up in the resource bundle by the type key and the
		// environment's locale, and the duration is formatted by QueryUtil.
		String opStr = env.getResource().getString( type(), env.getLocale() );
		out.append( opStr + " " );

		requireType( 1, "long" );

		out.append( QueryUtil.getDurationString(( (SexpLong) children().get( 1 ) ).getValue(), env ) );
	}

	@Override
	public Long getFromTimeMillis(Long now) {
		// This is the same lower bound as toSql, now minus the duration, and getToTimeMillis pairs
		// it with now as the upper bound.
		Long temp = ((SexpLong)getChild(1)).getValue();
		return now - temp;
	}

	@Override
	public Long getToTimeMillis(Long now) {
		return now;
	}
}
