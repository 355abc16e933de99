package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Returns true only if a value is contained in a set of lists. The first child value must be
 * a sexp property. All other children must be mac strings or mac ranges of the
 * form (mac_range "min" "max").
 * 
 */
public class SexpMacMatchAny extends SexpList {
	public static final String TYPE = "mac_match_any";


	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		return getOr().eval(env);
	}

	private SexpList getOr() {
		SexpOr outer = new SexpOr();

		SexpList item = null;
		// Child 0 is the value tested; every later child adds one alternative to the OR.
		Sexp mac = children().get(0);
		
		int len = children().size();
		for (int i = 1; i < len; i++) {
			Sexp macItem = children().get(i);
			// A range becomes a between test on the range's min and max.
			if (macItem instanceof SexpMacRange) {
				item = new SexpBetween();
				item.addChild(mac);
				item.addChild(((SexpMacRange)macItem).getMin());
				item.addChild(((SexpMacRange)macItem).getMax());
			} else if (macItem instanceof SexpMac) {
				item = new SexpEquals();
				item.addChild(macItem);
				item.addChild(mac);
			} 
			// A child that is neither a range nor a MAC re-adds the previous test, or null if it
			// is the first.
			outer.addChild(item);
		}
		// A single alternative is returned unwrapped so the output has no one-element OR.
		if (outer.children().size() == 1)
			return (SexpList) outer.getChild(0);
		else
			return outer;
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		SexpList outer = getOr();
		outer.toSql(env, buffer);
	}

	@Override
	public String type() {
		return TYPE;
	}

}
