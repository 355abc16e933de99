/*
 * Looks up DNS records through the JNDI DNS provider. For each record value it returns the fourth
 * space-separated field with the last character dropped, which for SRV records is the target host.
 * getDomainControllersFor builds the LDAP-over-TCP SRV name for a domain and resolves it. main
 * runs sample lookups, printing each failure's stack trace and going on to the next.
 */
package com.zenrivio.orion.core.auth;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Resolves dns names
 * 
 */
public class NameResolver {

    public static void main(String[] args) {
        try {
            resolve("_ldap._tcp.eng.example", "SRV");
            resolve("_ldap._tcp.qa.example", "SRV");
            resolve("_ldap._tcp.corp.vendor.example", "SRV");
        } catch ( Exception e) {
            e.printStackTrace();
        }
        
        try {
            resolve("vendor.example", "A");
        } catch ( Exception e) {
            e.printStackTrace();
        }
        try {
            resolve("qa.example", "A");
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }
    
    public static List<String> getDomainControllersFor(String domain) 
    throws NamingException {
        // For domain eng.example the query name is _ldap._tcp.eng.example.
        return resolve("_ldap._tcp." + domain, "SRV");
    }
        
    public static List<String> resolve(String domain, String type) throws NamingException {

        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        // The provider URL names no server, so the DNS provider picks its default servers.
        env.put("java.naming.provider.url", "dns:");

        DirContext ictx = new InitialDirContext(env);
        Attributes attributes = ictx.getAttributes(domain, new String[]{type});

        List<String> result = new ArrayList<String>();

        NamingEnumeration<? extends Attribute> iter = attributes.getAll();
        while (iter.hasMoreElements()) {
            Attribute a = iter.next();
            a.getID();
            Enumeration<?> values = a.getAll();
            while (values.hasMoreElements()) {
                // Each value is a whole record as text; for 0 100 389 dc1.eng.example. the split
                // gives four fields and the result is dc1.eng.example.
                String v = (String) values.nextElement();
                // the target host is the fourth field of a SRV record, without its trailing dot
                String s = v.split(" ")[3];
                result.add(s.substring(0, s.length() - 1));
            }
        }

        ictx.close();

        return result;
    }
}
