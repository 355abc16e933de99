/*
 * Contract shared by the native and jcifs NT credential checkers.
 */
package com.zenrivio.orion.core.auth.nt;

public interface NtlmAuthenticator {
    public boolean verifyCredentials(NtCredentials credentials);
    public boolean isConfigured();
}
