/*
 * An exception whose localized message is its plain message, a dot and the locale set through
 * LocaleAware.
 */
package com.zenrivio.orion.core.test.mock;

import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

public class MockLocaleAwareException
    extends Exception implements LocaleAware
{
    public MockLocaleAwareException(String message)
    {
        super(message);
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
    @Override
    public String getLocalizedMessage() {
        // Message "oops" with Locale.GERMANY yields "oops.de_DE". Without setLocale the suffix is
        // "null".
        return getMessage() + "." + locale;
    }
    
    private Locale locale = null;
}
