/*
 * Holds an administrator authentication page extension: a form processor plus the names of three
 * script functions. Each value is set through a setter and read back unchanged by its getter. The
 * function names start as empty strings and the processor as null, so callers see those defaults
 * if nothing is assigned.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.ui.extension.page.DefaultPageExtension;

public class AuthenticationAdministratorFormExtensionImpl extends DefaultPageExtension implements AuthenticationAdministratorFormExtension
{

	/**
	 * Null until setFormProcessor is called; getFormProcessor returns it as is.
	 */
	private AuthenticationFormProcessor formProcessor = null;
	/**
	 * Empty by default, so getJavascriptEnableFunctionName returns "" until a name is set.
	 */
	private String javascriptEnableFunctionName = "";
	private String javascriptDisableFunctionName = "";
	private String javascriptConfigurationValidFunctionName = "";
	
	public String getJavascriptConfigurationValidFunctionName() {
		return javascriptConfigurationValidFunctionName;
	}

	public void setJavascriptConfigurationValidFunctionName(
			String javascriptConfigurationValidFunctionName) {
		this.javascriptConfigurationValidFunctionName = javascriptConfigurationValidFunctionName;
	}

	public String getJavascriptEnableFunctionName() {
		return javascriptEnableFunctionName;
	}

	public void setJavascriptEnableFunctionName(String javascriptEnableFunctionName) {
		this.javascriptEnableFunctionName = javascriptEnableFunctionName;
	}

	public String getJavascriptDisableFunctionName() {
		return javascriptDisableFunctionName;
	}

	public void setJavascriptDisableFunctionName(
			String javascriptDisableFunctionName) {
		this.javascriptDisableFunctionName = javascriptDisableFunctionName;
	}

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
