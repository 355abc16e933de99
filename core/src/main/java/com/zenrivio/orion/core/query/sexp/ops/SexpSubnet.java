package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Models a Subnet containing a starting IP address and a mask.
 * Additional composite logic is applied during sql generation.
 */
public class SexpSubnet extends SexpList {
    public static final String TYPE = "ipsubnet";

    public SexpSubnet() {
    }
    
    /**
     * Children are always exactly network IP at index 0 and mask at index 1; the getters rely on
     * this order.
     */
    public SexpSubnet(Sexp networkIp, Sexp mask) {
        children().clear();
        children().add(networkIp);
        children().add(mask);
    }

    public String type() {
        return TYPE;
    }

    public Sexp eval(EvalEnvironment evalEnv) {
        return this;
    }

    /**
     * Writes nothing; subnet SQL is produced by the operators that contain this node.
     */
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer result)
            throws SexpException {
        //no-op: this class only acts as container for a subnet, other sexps will handle this
    }

    /**
     * Returns the network ip address for this subnet, can be null
     */
    public Sexp getNetworkIp() {
        // Throws if there are no children, as with the no-argument constructor.
        return children().get(0);
    }

    /**
     * Indicates if the networkIp is an ipv4 address
     */
    boolean isIpv4() {
        return getNetworkIp() instanceof SexpIpv4;
    }
    
    /**
     * Returns the mask, can be null
     */
    public SexpLong getMask() {
        // The cast fails if the second child is not a SexpLong.
        return (SexpLong) children().get(1);
    }

    /**
     * Returns the string value of the subnet, or null if cannot be created
     */
    public String toStringValue() {
        // Only IPv4 and IPv6 addresses give a value; e.g. an IPv4 address with mask 24 gives
        // "address/24".
        String result = null;
        if(getNetworkIp() instanceof SexpIpv4) {
            result = ((SexpIpv4)getNetworkIp()).getIp() + "/" +  getMask().getValue();
        } else if(getNetworkIp() instanceof SexpIpv6) {
             result =  ((SexpIpv6)getNetworkIp()).getAddress() + "/" +  getMask().getValue();
        }
        return result;
    }
}
