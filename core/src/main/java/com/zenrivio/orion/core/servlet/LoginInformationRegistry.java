/*
 * Holds the registered LoginInformation beans in registration order and collects their non-blank
 * messages for a locale, substituting a localized failure line for any bean that throws.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class LoginInformationRegistry {

    private static final Logger log = Logger.getLogger(LoginInformationRegistry.class);

    private List<LoginInformation> loginInformation = new LinkedList<LoginInformation>();
    private Resource resource = null;

    /**
     * Returns one entry per non-blank message plus one per failing bean, and an empty list when
     * nothing is registered.
     */
    public List<String> getMessages(final Locale locale) {
        final List<String> messages = new ArrayList<String>();

    	for (final LoginInformation info : getLoginInformation()) {
        	try {
        		final String message = info.getLoginInformation(locale);
        		if (!StringUtils.isBlank(message)) {
        			messages.add(message);
        		}
        	} catch (final Throwable t) {
        		log.error("Error obtaining login messages. " + t.getMessage());
                final String localizedMessage = LanguageUtil.getLocalizedMessage(t, locale);
                messages.add(getResource().formatString("login.message.failed",locale,localizedMessage));
        	}
        }

        return messages;
    }

    /**
     * Returns the live list, not a copy; registering the same bean twice adds two entries, and
     * unregister removes only the first.
     */
    public List<LoginInformation> getLoginInformation() {
        return this.loginInformation;
    }

    public Resource getResource() {
        return this.resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void registerLoginInformation(LoginInformation loginInformation){
        this.loginInformation.add(loginInformation);
    }

    public void unregisterLoginInformation(LoginInformation loginInformation){
        this.loginInformation.remove(loginInformation);
    }
}
