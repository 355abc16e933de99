/*
 * Static helpers behind Machine and NetworkInterfaceDisplayer: local host lookups, hardware
 * address formatting, and copying the JDK's network enumerations into lists. Each of the three
 * host methods resolves InetAddress.getLocalHost() anew and lets UnknownHostException reach the
 * caller.
 */
package com.zenrivio.orion.core.machine;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MachineUtil {
    
    /**
     * Returns the host name of the machine this class is running
     * on.
     * 
     * @return The host name.
     * @throws UnknownHostException the host name cannot be determined. 
     */
    
    public static String getHostName() throws UnknownHostException {
        
        return InetAddress.getLocalHost().getHostName();
    }

    public static String getCanonicalHostHame() throws UnknownHostException {
        
        return InetAddress.getLocalHost().getCanonicalHostName();
    }
    
    public static String getHostAddress() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }
    
    public static String getHardwareAddressString(final byte[] address) {
        if (address == null) {
            return null;
        }
        // Each byte becomes two uppercase hex digits, and colons join them: bytes 0x00, 0x1A and
        // -1 give "00:1A:FF". An empty array gives an empty string and null gives null.
        String str = "";
        for (int i = 0; i < address.length; i++) {
            str += toHex(address[i]);
            if (i < address.length - 1) {
                str += ":";
            }
        }
        return str;
    }
    
    private static String toHex(final byte b) {
        // Java bytes are signed, so negative values are shifted into 0..255: -1 becomes 255,
        // printed as FF.
        int b2 = b;
        if (b2 < 0) {
            b2 += 256;
        }
        // Locale.ENGLISH keeps the uppercase conversion independent of the default locale. A
        // single digit is then zero-padded, so 10 gives 0A.
        String s = Integer.toHexString(b2).toUpperCase(Locale.ENGLISH);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    public static List<NetworkInterface> getInterfaces() throws SocketException {
        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
        // The enumeration is copied into a list that callers can iterate repeatedly.
        List<NetworkInterface> list = new LinkedList<NetworkInterface>();
        while ( en.hasMoreElements() ) {
            list.add(en.nextElement());
        }
        return list;
    }
    
    
    @SuppressWarnings("unchecked")
    public static List<InetAddress> getInetAddresses(NetworkInterface intface) {
        List<InetAddress> list = new LinkedList<InetAddress>();
        // A null interface yields an empty list rather than an exception.
        if ( intface != null ) {
            Enumeration<InetAddress> en = intface.getInetAddresses();
            while ( en.hasMoreElements() ) {
                list.add(en.nextElement());
            }
        }
        return list;
    }
    
    


}
