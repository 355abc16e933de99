/*
 * Exposes the authentication editing extensions for administrators and for ordinary users.
 */
package com.zenrivio.orion.core.auth.ui;

public interface AuthenticationUIConfig
{
    public AuthenticationAdministratorFormExtension getAdministratorEditingUI();
    
    public AuthenticationFormExtension getUserEditingUI();
}
