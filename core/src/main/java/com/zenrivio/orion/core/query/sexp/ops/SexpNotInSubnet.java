/*
 * Tests that an IPv4 address lies outside a subnet given by a network address and a CIDR prefix
 * length. eval asks IPUtil whether the address is in the subnet and inverts the answer. toSql
 * turns network and mask into an inclusive integer range and emits an SQL "or" that matches
 * addresses below its minimum or above its maximum. Children are read by position: address,
 * network address, prefix length.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.util.IPFormatException;
import com.zenrivio.orion.core.util.IPUtil;
import com.zenrivio.orion.core.util.IPv4Range;

/**
 * Implements the NOT_IN_SUBNET sql where clause actor. Given an IP address
 * field, checks that it lies outside a subnet such as '192.168.1.0/24'.
 * Usage would be something like
 *
 * ( "not_in_subnet" ( "prop" "ipAddress" )
 *                   ( Long bitAddress )
 *                   ( Long bitmask )
 * )
 */
public class SexpNotInSubnet extends SexpList {

    public static final String TYPE = "not_in_subnet";

    @Override
    public String type() {
        return TYPE;
    }

    private Sexp getIp() { return children().get(0); }
    private Sexp getNetworkIp() { return children().get(1); }
    private Sexp getCidrMask() { return children().get(2); }

    @Override
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        requireChildren(3);

        // The casts require child 0 and child 1 to evaluate to SexpIpv4 and child 2 to SexpLong;
        // other types raise ClassCastException.
        SexpIpv4 ip = (SexpIpv4) getIp().eval(environment);
        SexpIpv4 networkIp = (SexpIpv4) getNetworkIp().eval(environment);
        SexpLong cidrMask = (SexpLong) getCidrMask().eval(environment);

        try {
            // The prefix length is narrowed to int before the subnet test; an IPFormatException
            // from IPUtil is rethrown as SexpException.
            boolean isInSubnet = IPUtil.isInSubnet(ip.getIp(), networkIp.getIp(), (int) cidrMask.getValue());
            return SexpBool.valueOf(!isInSubnet);
        } catch (IPFormatException e) {
            throw new SexpException(e);
        }

    }

    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
            throws SexpException {

        requireChildren(3);

        StringBuffer varBuff = new StringBuffer();
        getIp().toSql(environment, varBuff);
        String varStr = varBuff.toString();

        StringBuffer bitAddressBuff = new StringBuffer();
        getNetworkIp().toSql(environment, bitAddressBuff);
        // The network address child's SQL text must be a plain integer literal, because it is
        // parsed back into an int; any other text throws NumberFormatException.
        int inputIpAddress = Integer.parseInt(bitAddressBuff.toString());

        StringBuffer maskBuff = new StringBuffer();
        getCidrMask().toSql(environment, maskBuff);
        int cidrMask = Integer.parseInt(maskBuff.toString().trim());

        IPv4Range rangeEquivalent = null;
        try {
            rangeEquivalent = IPUtil.getIPv4Range(inputIpAddress, cidrMask);
        } catch (IPFormatException e) {
            throw new SexpException(e);
        }

        // The range is inclusive, so for a /24 network an address equal to the range minimum or
        // maximum is inside the subnet and makes neither side true.
        buf.append("( ").append(rangeEquivalent.getMinAsInt()).append(" > ").append(varStr).append(" ");
        buf.append("or ").append(varStr).append(" > ").append(rangeEquivalent.getMaxAsInt()).append(" )");

    }


}
