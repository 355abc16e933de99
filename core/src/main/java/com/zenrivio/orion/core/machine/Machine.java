/*
 * Gathers facts about the host for display: host name, canonical host name and address, network
 * interfaces, JVM system properties and security providers. Each getter calls MachineUtil or the
 * JDK anew on every call. Lookup failures become a returned value, either the exception message or
 * an empty list, instead of an exception, so a page reading these properties keeps rendering.
 */
package com.zenrivio.orion.core.machine;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class Machine {
   
    public String getHostName() {
        try {
            return MachineUtil.getHostName();
        } catch ( UnknownHostException e ) {
            return e.getMessage();
        }    
    }

    public String getCanonicalHostName() {
        try {
            return MachineUtil.getCanonicalHostHame();
        } catch ( UnknownHostException e ) {
            return e.getMessage();
        }    
    }

    
    public String getHostAddress() {
        
        try {
            return MachineUtil.getHostAddress();
        } catch (UnknownHostException e) {
            return e.getMessage();
        }
    }
    
    public List<NetworkInterfaceDisplayer> getInterfaces() {
        
        try {
            List<NetworkInterfaceDisplayer> interfaces = new LinkedList<NetworkInterfaceDisplayer>();
            for (NetworkInterface inter : MachineUtil.getInterfaces() ) {
                // Wrapping turns each interface's throwing accessors into string-valued getters
                // for the page.
                interfaces.add(new NetworkInterfaceDisplayer(inter));
            }
            return interfaces;
            
        } catch (SocketException e) {
            return new ArrayList<NetworkInterfaceDisplayer>();
        }    
    }
    
    public Map<String, String> getSystemProperties() {
        Properties props = System.getProperties();
        // TreeMap orders the copied properties alphabetically by key.
        Map<String, String> map = new TreeMap<String, String>();
        for (Object key : props.keySet() ) {
            map.put(key.toString(), (String) props.get(key));
        }
        return map;
    }
    
    public Map<String, String> getSecurityProperties() {
        // Insertion order is kept: the SecurityManager entry comes first when one is installed,
        // then provider.1, provider.2 and so on, in the order Security.getProviders() returns
        // them.
        Map<String, String> map = new LinkedHashMap<String, String>();
        SecurityManager manager = System.getSecurityManager();
        if ( manager != null ) {
            map.put("SecurityManager", manager.getClass().getName());
        }
        int i=1;
        for ( Provider provider : Security.getProviders() ) {
            map.put("provider." + i, provider.getClass().getName());
            i++;
        }
        return map;
    }
    
    
}
