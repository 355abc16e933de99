/*
 * Maps IPv6 address columns. getFromResultSet reads the address as raw bytes from a JDBC row and
 * builds an Inet6Address, and objectToSexp wraps such an address in SexpIpv6. The Factory builds
 * columns by name and turns byte arrays, InetAddress objects or text into SexpIpv6 for in-memory
 * properties.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Ipv6Column extends ColumnBase {
    
    public Ipv6Column(String name) {
        super(name);
    }

    @Override
    public String getType() {
       return TYPE;
    }

    @Override
    public boolean isNumber() {
        return false;
    }

    @Override
    public Inet6Address getFromResultSet(ResultSet rs, MutableInteger paramIdx) throws SQLException {
        // The bytes are fetched before wasNull is asked, because JDBC reports nulls only for the
        // column just read.
        byte[] octets = rs.getBytes(paramIdx.value());
        paramIdx.inc();
        try {
            // getByAddress throws UnknownHostException unless the array holds exactly 16 bytes.
            // That case is rethrown as a RuntimeException that carries the byte count.
            return rs.wasNull() ? null : Inet6Address.getByAddress(null, octets, -1);
        } catch (UnknownHostException e) {
            throw new RuntimeException("error: an UnknownHostException should never occur. Number of bytes = "+octets.length, e);
        }
    }

    @Override
    public SexpIpv6 objectToSexp(Object o) {
        // Only an Inet6Address is accepted here; any other type fails the cast with
        // ClassCastException.
        Inet6Address addr = (Inet6Address)o;
        return new SexpIpv6(addr);
    }
    
    public static final String TYPE = "ipv6";
    
    public static final class Factory implements ColumnFactory, MemoryPropertyType {

        @Override
        public Ipv6Column createColumn(String name) {
            return new Ipv6Column(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }

        @Override
        public Sexp toSexp(Object o) {
            // An UnknownHostException from any SexpIpv6 constructor is rethrown unchecked.
            try {
                if( o == null ) {
                    return null;
                }
                if( o instanceof byte[] ) {
                    return new SexpIpv6((byte[])o);
                }
                else if( o instanceof InetAddress ) {
                    return new SexpIpv6((InetAddress)o);
                }
                else {
                    return new SexpIpv6(o.toString());
                }
            } catch (UnknownHostException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
