/*
 * Verifies NT credentials through a native method from the WinAuth library, which init must load
 * first. Any Throwable from the native call, including a link error, is logged with domain and
 * user and reported as false.
 */
package com.zenrivio.orion.core.auth.nt;

import org.apache.log4j.Logger;

public class NativeWinAuthenticator implements NtlmAuthenticator {

	public void init() {
		System.loadLibrary("WinAuth");
	}

    public boolean verifyCredentials(NtCredentials credentials) {
        try {
            return nativeVerifyCredentials(credentials);
        } catch (Throwable e) {
        	Logger.getLogger(this.getClass()).error("error verifying credentials for " + 
        			credentials.getDomain() + 
        			"\\" +
        			credentials.getUsername(), e);
        }
        return false;
    }
    
    public boolean isConfigured() {
        return true;
    }
    
    private native boolean nativeVerifyCredentials(NtCredentials credentials);
}
