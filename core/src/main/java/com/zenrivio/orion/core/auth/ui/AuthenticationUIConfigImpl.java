/*
 * Stores the two authentication editing extensions, one for administrators and one for users, each
 * assigned by its setter and returned as stored by its getter.
 */
package com.zenrivio.orion.core.auth.ui;

public class AuthenticationUIConfigImpl implements AuthenticationUIConfig
{

	/**
	 * No initializer, so getUserEditingUI returns null until setUserEditingUI is called.
	 */
	private AuthenticationFormExtension userEditingUI;
	/**
	 * Likewise null until setAdministratorEditingUI supplies the administrator extension.
	 */
	private AuthenticationAdministratorFormExtension administratorEditingUI;

	/* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationUIConfig#getAdministratorEditingUI()
     */
    public AuthenticationAdministratorFormExtension getAdministratorEditingUI()
    {
        return administratorEditingUI;
    }

    /**
     * @param administratorEditingUI the administratorEditingUI to set
     */
    public void setAdministratorEditingUI( AuthenticationAdministratorFormExtension administratorEditingUI )
    {
        this.administratorEditingUI = administratorEditingUI;
    }

    /**
     * @param userEditingUI the userEditingUI to set
     */
    public void setUserEditingUI( AuthenticationFormExtension userEditingUI )
    {
        this.userEditingUI = userEditingUI;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationUIConfig#getUserEditingUI()
     */
    public AuthenticationFormExtension getUserEditingUI()
    {
        return userEditingUI;
    }

}
