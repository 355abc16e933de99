/*
 * An exception whose localized message is its plain message, a dot and the locale given through
 * LocaleAware.
 */
package com.zenrivio.orion.core.test.mock;

import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

public class LocaleAwareException 
    extends Exception implements LocaleAware 
{
    public LocaleAwareException(String message)
    {
        super(message);
    }
    
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String getLocalizedMessage() {
        // Message "boom" with Locale.FRANCE gives "boom.fr_FR". Before setLocale is called it
        // gives "boom.null".
        return getMessage() + "." + locale;
    }
    
    private Locale locale = null;
}
