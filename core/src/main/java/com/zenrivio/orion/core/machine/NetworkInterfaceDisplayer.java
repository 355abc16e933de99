/*
 * Wraps one NetworkInterface so a view can read its properties as plain getters. Accessors that
 * can throw SocketException return a string instead. The hardware address reports "Error: " plus
 * the message, and the MTU and the loopback, point-to-point and up flags report "Unknown: " plus
 * the message. Flags are rendered as "true" or "false" through BooleanUtils.
 */
package com.zenrivio.orion.core.machine;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;

public class NetworkInterfaceDisplayer {
    
    private NetworkInterface networkInterface = null;
    
    /**
     * Callers must pass a non-null interface, because every getter dereferences it.
     */
    public NetworkInterfaceDisplayer( NetworkInterface inter ) {
        networkInterface = inter;
    }

    public String getHardwareAddress() {
        String address = null;
        try {
            // NetworkInterface.getHardwareAddress() gives null when no address exists or it is not
            // accessible, and MachineUtil passes null through, so this getter can return null.
            address = MachineUtil.getHardwareAddressString(networkInterface.getHardwareAddress());
        } catch (SocketException e) {
            address = "Error: " + e.getMessage();
        }
        return address;
    }
    
    public String getDisplayName() {
        return networkInterface.getDisplayName();
    }

    public List<InterfaceAddress> getInterfaceAddresses() {
        // The JDK list is returned without string conversion, so the view reads the address
        // objects itself.
        return networkInterface.getInterfaceAddresses(); 
    }
    
    public Enumeration<InetAddress> getInetAddresses() {
        return networkInterface.getInetAddresses();
    }
    
    public String getMTU() {
        String mtu = null;
        try {
            mtu = Integer.toString(networkInterface.getMTU());
        } catch (SocketException e) {
            mtu = "Unknown: " + e.getMessage();
        }
        return mtu;
    }
    
    public String getName() {
        return networkInterface.getName();
    }
    
    public String getLoopback() {
        String loopback = null;
        try {
            loopback = BooleanUtils.toStringTrueFalse(networkInterface.isLoopback());
        } catch (SocketException e) {
            loopback = "Unknown: " + e.getMessage();
        }
        return loopback;
    }
    
    public String getPointToPoint() {
        String p2p = null;
        try {
            p2p = BooleanUtils.toStringTrueFalse(networkInterface.isPointToPoint());
        } catch (SocketException e) {
            p2p = "Unknown: " + e.getMessage();
        }
        return p2p;
    }
    
    public String getUp() {
        String up = null;
        try {
            up = BooleanUtils.toStringTrueFalse(networkInterface.isUp());
        } catch (SocketException e) {
            up= "Unknown: " + e.getMessage();
        }
        return up;
    }
    
    public String getVirtual() {
        // isVirtual does not throw SocketException, so no fallback text is needed here.
        return BooleanUtils.toStringTrueFalse(networkInterface.isVirtual());
    }
    
}
