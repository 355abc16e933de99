/*
 * Expands a membership test into an or of simpler operators and hands eval, toSql and
 * human-readable output to that expansion. The first child is the value tested, and every later
 * child becomes one disjunct. The expansion is rebuilt on each call and never stored.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Returns true only if a value is contained in a set of lists. The first child value must be
 * a sexp property. All other children must be IPv4 or IPv6 addresses,
 * IP ranges or subnets.
 * 
 */
public class SexpMatchAny extends SexpList {

	public static final String TYPE = "match_any";

	@Override
	public String type() {
		return TYPE;
	}



	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		SexpList outer = getOr();
		outer.toSql(env, buffer);
	}

	/**
	 * For children (ip, a, r, s), where a is a single address, r a range and s a subnet, the
	 * result is or(equals(ip,a), between(ip,min,max), inSubnet(ip,net,mask)); with only one later
	 * child, that single test is returned without the or.
	 */
	public SexpList getOr() {
		SexpOr outer = new SexpOr();

		SexpList item = null;
		Sexp ip = children().get(0);

		int len = children().size();
		for (int i = 1; i < len; i++) {
			Sexp subnetItem = children().get(i);
			if (subnetItem instanceof SexpIpRange) {
				item = new SexpBetween();
				item.addChild(ip);
				item.addChild(((SexpIpRange) subnetItem).getMin());
				item.addChild(((SexpIpRange) subnetItem).getMax());
			} else if (subnetItem instanceof SexpIpv4 || subnetItem instanceof SexpIpv6) {
				item = new SexpEquals();
				item.addChild(ip);
				item.addChild(subnetItem);
			} else if (subnetItem instanceof SexpSubnet){
			    // The subnet's own version flag picks the IPv4 or the IPv6 subnet operator.
			    if (((SexpSubnet) subnetItem).isIpv4())
			        item = new SexpInSubnet();
			    else
	                item = new SexpInIPv6Subnet();
			    item.addChild(ip);
			    item.addChild(((SexpSubnet) subnetItem).getNetworkIp());
			    item.addChild(((SexpSubnet) subnetItem).getMask());
			
			}
			outer.addChild(item);
		}
		
		if (outer.children().size() == 1)
			return (SexpList) outer.getChild(0);
		else
			return outer;
	}

	@Override
	public void writeToHumanReadable(ToHREnvironment env, StringBuffer out)
			throws Exception {
		SexpList outer = getOr();
		outer.writeToHumanReadable(env, out);

	}

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		return getOr().eval(env);
	}

}
