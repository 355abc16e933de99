package com.zenrivio.orion.core.servlet;

/**
 * Thread locals have been used to give services in a multithreaded
 * environment access to information relevant to that particular 
 * user's session without having to pass it throughout.
 * <p>
 * This particular ThreadLocal exists to provide the following:
 * <ul>
 *   <li>A private string property used in indicating to the Jsp pages
 *       what type of login failure the user encountered in authentication.
 *       NOTE: This property should only be set in an AuthenticationHandler
 *       (e.g. see LDAPAuthenticationHandler)
 * </p>
 */
public class ThreadLocalLoginInfo
{

    /**
     * The set of failure modes. This set should reflect the failure modes defined
     * in the AuthenticationHandler as well as any other failure modes relevant
     * to the user login flow.
     */
     public static final String AUTHENTICATION_FAILURE = "authenticationFailure";
     public static final String PERMISSIONS_FAILURE = "permissionsFailure";
     public static final String INVALID_LICENSE = "invalidLicense";
     public static final String DATABASE_CONNECTION_FAILURE = "databaseConnectionFailure";

    /**
     * Static getter and setter methods to access properties.
     */
    public static String getLoginFailureId()
    {
        // Returns AUTHENTICATION_FAILURE on a thread where nothing has been set yet.
        return loginFailure.get();
    }
    public static void setLoginFailureId( String id )
    {
        // The value stays on the thread until it is set again; pooled request threads can
        // therefore see the last value set on that thread.
        loginFailure.set( id );
    }


    /**
     * The thread locals
     */
    private static ThreadLocal<String> loginFailure = new ThreadLocal<String>()
    {
        // Each thread starts with AUTHENTICATION_FAILURE, so a failure that never sets an id is
        // reported as an authentication failure.
        protected synchronized String initialValue()
        {
            return AUTHENTICATION_FAILURE;
        }
    };

}
