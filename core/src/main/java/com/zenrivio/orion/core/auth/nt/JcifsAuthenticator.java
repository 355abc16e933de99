/*
 * Checks NT domain credentials by opening an SMB session against a domain controller through the
 * jcifs library. Each call to verifyCredentials reloads NtlmServerSettings from the injected
 * server properties. It sets the jcifs WINS system property when a WINS server is configured, then
 * chooses its targets. Configured domains come first, with their controllers resolved through
 * NameResolver. Without domains, configured controller addresses are tried in order. If neither
 * list is set, one controller is looked up by NetBIOS name from the credentials' domain.
 * setServerProperties must be called before verifyCredentials or isConfigured, since both build
 * their settings from it.
 */
package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.auth.NameResolver;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

import jcifs.UniAddress;
import jcifs.netbios.NbtAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbSession;

import org.apache.log4j.Logger;

public class JcifsAuthenticator implements NtlmAuthenticator {

    public boolean verifyCredentials(NtCredentials credentials)
    {
        try {
            // Settings are reloaded on every call, so values saved through NtlmServerSettings are
            // used by the next verification.
            NtlmServerSettings dcSettings = new NtlmServerSettings(m_settings);
            dcSettings.load();
            if (dcSettings.isValid() == false) {
                getLog().warn("Attempt to use NTLM authentication before configuring NTLM server settings.");
                return false;
            }

            if (dcSettings.getWinsServer() != null) {
                getLog().debug("Setting WINS server to:" + dcSettings.getWinsServer());
                // This is a JVM-wide system property, so the value applies to every later jcifs
                // lookup in the process, not only this call.
                System.setProperty("jcifs.netbios.wins", dcSettings.getWinsServer());
            } 
        
            List addresses = dcSettings.getDomainControllers();
            List domains = dcSettings.getDomains();
            
            // The NetBIOS fallback runs only when both lists are null or empty. For example, a
            // configuration holding only a WINS server lands here and resolves the controller from
            // the credentials' domain.
            if (((addresses == null) || (addresses.size() == 0)) && ((domains == null) || (domains.size() == 0))) {
                getLog().debug("NTLM auth finding dc address...");
                NbtAddress dc = getByName(credentials);
                if (dc == null) {
                    getLog().error("NTLM auth: Could not get DC address.");
                    return false;
                }
                
                addresses = new ArrayList();
                addresses.add(dc.getHostAddress());
            }
            
            // Without domains, addresses is non-null at this point: it is either the configured
            // controller list or the single fallback address.
            if (domains == null || domains.size() == 0) {
                for (Iterator iter = addresses.iterator(); iter.hasNext();) {
                    String address = (String) iter.next();
                    if (attemptLogin(credentials, address)) {
                        return true;
                    }
                }
            } else {
                // Each domain's controllers are tried in order until one logon succeeds. An
                // SmbAuthException means the credentials were rejected; it stops trying that
                // domain's remaining controllers and moves on to the next domain. SMB or
                // host-lookup errors return false from the attempt, so the loop simply tries the
                // next controller.
                for (Iterator iter = domains.iterator(); iter.hasNext();) {
                    String domain = (String) iter.next();
                    List domainControllers = getDomainControllersFor(domain);
                    boolean authenticated = false;
                    for (Iterator i = domainControllers.iterator(); i.hasNext(); ) {
                        String address = (String) i.next();
                        try {
                            if (attemptLoginThrowAuthException(credentials, address)) {
                                authenticated = true;
                                break;
                            }
                        } catch (SmbAuthException ae) {
                            handleAuthException(credentials, ae);
                            authenticated = false;
                            break;
                        }
                    }
                    if (authenticated)
                        return true;
                }
            }
        } catch (Exception e) {
            getLog().error("Error getting Domain Controller for NTLM auth", e);
        }
        return false;
    }

    /**
     * Returns an empty list instead of throwing when resolution fails, so verifyCredentials simply
     * skips that domain.
     */
    public List<String> getDomainControllersFor(String domain) throws NamingException 
    {
        try
        {
            return NameResolver.getDomainControllersFor(domain);
        }
        catch (Exception e)
        {
            getLog().warn("Unable to find domain controllers for domain: " + domain);
            return new ArrayList<String>();
        }
    }
    
    /**
     * Protected so a subclass can supply its own lookup. It is used only by the fallback in
     * verifyCredentials and passes the credentials' domain, type 0x1C and a null scope to jcifs.
     */
    protected NbtAddress getByName(NtCredentials credentials) throws UnknownHostException {
        return NbtAddress.getByName(credentials.getDomain(), 0x1C, null);
    }
    
    /**
     * Treats a rejected logon like any other failure: the SmbAuthException is logged at debug
     * level and false is returned.
     */
    public boolean attemptLogin(NtCredentials credentials, String address) throws Exception {
        try {
            return attemptLoginThrowAuthException(credentials, address);
        } catch (SmbAuthException ae) {
            handleAuthException(credentials, ae);
        }
        return false;
    }
    
    /**
     * Succeeds when SmbSession.logon returns without throwing. Rejected credentials surface as
     * SmbAuthException and are rethrown so the caller can tell them apart from other SMB errors
     * and unresolvable hosts, which are logged and give false. SmbAuthException is a subclass of
     * SmbException, so its catch must stay first.
     */
    public boolean attemptLoginThrowAuthException(NtCredentials credentials, String address) throws Exception {
        try {
            UniAddress dcUni = UniAddress.getByName(address);
            getLog().debug("NTLM auth using domain controller:"  + dcUni.toString());
            // Set before every logon; as a system property it also affects any other jcifs use in
            // the same JVM.
            System.setProperty("jcifs.smb.lmCompatibility", "3");
            SmbSession.logon(dcUni, new NtlmPasswordAuthentication(
                    credentials.getDomain(), credentials.getUsername(),
                    credentials.getPassword()));
            return true;
        } catch (SmbAuthException ae) {
            throw ae;
        } catch (SmbException e1) {
            getLog().error("Error performing NTLM authentication", e1);
        } catch (UnknownHostException e2) {
            getLog().error("Error getting Domain Controller for NTLM auth", e2);
        }
        return false;
    }
    
    /**
     * Logs only when debug is enabled, recording the user name and NT status code but not the
     * password.
     */
    private void handleAuthException(NtCredentials credentials, SmbAuthException ae) {
        if (getLog().isDebugEnabled()) {
            getLog().debug("NTLM auth failed for user " + credentials.getUsername() + " with error code '" + ae.getNtStatus() + "': " + ae.getLocalizedMessage());
        }
    }

    /**
     * True when at least one of domains, controllers or WINS server is stored; verifyCredentials
     * makes the same check before trying any logon.
     */
    public boolean isConfigured() {
        NtlmServerSettings dcSettings = new NtlmServerSettings(m_settings);
        dcSettings.load();
        return dcSettings.isValid();
    }
    
    public void setServerProperties(OrionServerPropertiesService settings) {
        m_settings = settings;
    }

    private Logger getLog() {
        return Logger.getLogger(getClass());
    }
    
    private OrionServerPropertiesService m_settings = null;
}
