/*
 * Adds names of script functions that enable, disable and validate an administrator's
 * authentication form.
 */
package com.zenrivio.orion.core.auth.ui;

public interface AuthenticationAdministratorFormExtension extends AuthenticationFormExtension
{
    
	public String getJavascriptDisableFunctionName ();
	public String getJavascriptEnableFunctionName ();
	public String getJavascriptConfigurationValidFunctionName();

}
