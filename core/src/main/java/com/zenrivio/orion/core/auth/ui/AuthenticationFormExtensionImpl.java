/*
 * Page extension that stores one authentication form processor, assigned through setFormProcessor
 * and returned unchanged by getFormProcessor.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.ui.extension.page.DefaultPageExtension;

public class AuthenticationFormExtensionImpl extends DefaultPageExtension implements AuthenticationFormExtension
{

	/**
	 * Stays null until set, so getFormProcessor yields null for an unconfigured extension.
	 */
	private AuthenticationFormProcessor formProcessor = null;

	/* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormExtension#getFormProcessor()
     */
    public AuthenticationFormProcessor getFormProcessor()
    {
        return this.formProcessor;
    }

    /**
     * @param formProcessor the formProcessor to set
     */
    public void setFormProcessor( AuthenticationFormProcessor formProcessor )
    {
        this.formProcessor = formProcessor;
    }

}
