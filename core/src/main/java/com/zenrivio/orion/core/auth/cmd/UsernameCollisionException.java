package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

/**
 * Indicates that a user name was already present in the system.
 *
 */
public class UsernameCollisionException extends CommandException implements LocaleAware {
    private final String username;
    /**
     * Defaults to the server locale until setLocale is called.
     */
    private Locale locale = OrionCore.getServerLocale();

    /**
     * Creates an exception with a particular username.
     * @param username the username that was already in the system.
     */
    public UsernameCollisionException(String username) {
        this.username = username;
    }

    /**
     * Gets the username that led to this exception. This can be used by callers to present a localized
     * message.
     * @return the username that led to this exception.
     */
    public String getUsername() {
        return username;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.util.resource.LocaleAware#setLocale(java.util.Locale)
     */
    @Override
    public void setLocale(Locale locale) {
        // Null falls back to the server locale so getLocalizedMessage always has a locale.
        if (locale == null) {
            locale = OrionCore.getServerLocale();
        }
        this.locale = locale;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // getMessage is fixed to English, for logs; getLocalizedMessage uses the locale that was
        // set.
        return getMessage(Locale.ENGLISH);
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    @Override
    public String getLocalizedMessage() {
        return getMessage(locale);
    }

    private String getMessage(Locale locale) {
        return OrionCore.getResource().formatString("usernameCollision.message", locale, username);
    }

}
