/*
 * Tests whether an address lies in a network given by a base address and a prefix length, and
 * accepts IPv4 network text by shifting its prefix into the IPv4-mapped IPv6 space. Both paths
 * first turn the network and prefix into an IPv6Range through toRange. eval then checks min <= ip
 * <= max on raw bytes, while toSql writes the same two bounds as literals around the rendered
 * address expression. Children are read by the fixed positions below, so the operand order is
 * address, network, prefix.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.util.IPUtil;
import com.zenrivio.orion.core.util.IPv6Range;

import java.net.UnknownHostException;

public class SexpInIPv6Subnet extends SexpList {

	public static final String TYPE = "in_ipv6_subnet";
    
    /**
     * Child positions of the three operands; eval, toSql and the getters all index the children
     * through these.
     */
    private static final int IP_ADDRESS = 0;
    private static final int NETWORK_IP = 1;
    private static final int CIDR_MASK = 2;
    
    @Override
    public String type() {
        return TYPE;
    }

    private Sexp getIp() {
    	return children().get(IP_ADDRESS);
    }
    
    private SexpIpv6 getNetworkIp() {
        return (SexpIpv6)children().get(NETWORK_IP);
    }
    
    private SexpLong getCidrMask() {
        return (SexpLong)children().get(CIDR_MASK);
    }
    
    /**
     * Evaluates one child and checks its runtime type; a null result passes through unchanged, and
     * a subclass of the expected type is accepted because the test uses isAssignableFrom.
     */
    private <T extends Sexp> T evalChild(int childIndex, EvalEnvironment env, Class<T> expectedClass) throws SexpException {
        Sexp sexp = getChild(childIndex).eval(env);
        if (sexp == null) {
        	return null;
        }
        
        if (!expectedClass.isAssignableFrom(sexp.getClass())) {
            throw new SexpException("child at index " + childIndex + " is expected to evaulate "+
            		"to an instance of " + expectedClass.getName() +" but instead evaluated to an "+
            		"instance of " + sexp.getClass().getName());
        }
        
        // The type was checked just above; the annotation only silences the generic-cast warning.
        @SuppressWarnings("unchecked")
        T result = (T) sexp;
        return result;
    }
    
    /**
     * return true if ip is an element of network/cidrmask
     * else false
    */
    @Override
    public SexpBool eval(EvalEnvironment env) throws SexpException {
    	requireChildren(3);
        
    	SexpIpv6 ipSexp = evalChild(IP_ADDRESS, env, SexpIpv6.class);
        SexpIpv6 network = evalChild(NETWORK_IP, env, SexpIpv6.class);
        SexpLong cidrSexp = evalChild(CIDR_MASK, env, SexpLong.class);
        
        // A missing address counts as outside every subnet rather than as an error.
        if (ipSexp == null) {
        	return SexpBool.FALSE;
        }
        
        int cidrAsInt = (int)cidrSexp.getValue();
        
        IPv6Range r = toRange(network.getAddress(),cidrAsInt);
        byte[] ipBytes = ipSexp.getAddressBytes();
        
        // Both ends are inclusive and compared byte by byte through IPUtil.compare, so the
        // network's first and last addresses both give TRUE.
        return SexpBool.valueOf( IPUtil.compare( r.getMin().getAddress(), ipBytes ) <= 0
                && IPUtil.compare( r.getMax().getAddress(), ipBytes ) >= 0 );
    }
    
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer stringBuffer) throws SexpException {
        requireChildren(3);
        
        // The address expression is rendered once into its own buffer because it appears on both
        // sides of the range test.
        StringBuffer tmpBuf = new StringBuffer();
        getIp().toSql(env, tmpBuf);
        String ipSqlText = tmpBuf.toString();
        
        // Network and prefix are read from the children directly, not evaluated, so they must be
        // literal SexpIpv6 and SexpLong nodes for these casts to succeed.
        IPv6Range r = toRange(getNetworkIp().getAddress(), (int)getCidrMask().getValue());  

        
        stringBuffer.append("( ");
        // Bounds are written through SexpIpv6.toSql as hex literals, giving ( <min> <= ip and ip
        // <= <max> ).
        new SexpIpv6(r.getMin()).toSql(env, stringBuffer);
        stringBuffer.append(" <= ");
        stringBuffer.append(ipSqlText);
        
        stringBuffer.append(" and ");
        
        stringBuffer.append(ipSqlText);
        stringBuffer.append(" <= ");
        new SexpIpv6(r.getMax()).toSql(env, stringBuffer);
        stringBuffer.append(" )");
    }

    private IPv6Range toRange(String network, int cidr) throws SexpException{
    	
    	// IPv4 addresses must be mapped to the IPv6 "::ffff/96" prefix
    	if (!network.contains(":")) {

    		// IPv4 address - Move the cidr block we get from the
    		// query to apply to the "/96" mapped IPv4 mapped IPv6 address
    		cidr = 96+cidr;
    		
    	}
    	IPv6Range r=null;
    	
    	try
    	{
            r = IPUtil.getIPv6Range(network, cidr);	
    	}catch (UnknownHostException e)
    	{
    		// A network string that cannot be parsed surfaces as a SexpException, the only checked
    		// exception eval and toSql declare.
    		throw new SexpException(e);
    	}
    	
    	return r;
    }
    

}
