package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Base class to simply the implementation of actions.
 * The class adds functionality to the LocaleAware, UserAware, and 
 * Resource facilities - which can be used to standardize low level 
 * reused across actions.
 * 
 */
public class BaseAction implements LocaleAware, UserAware
{
    /**
     * @see com.zenrivio.orion.core.util.resource.LocaleAware#setLocale(java.util.Locale)
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * @see com.zenrivio.orion.core.util.resource.LocaleAware#getLocale()
     */
    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Set the user the request is for.
     * @param user The Orion user for this request.
     */
    public void setUser(OrionUser user)
    {
        this.user = user;
    }

    /**
     * Get the user assigned to this request.
     * @return The Orion user for this request.
     */
    public OrionUser getUser()
    {
        return user;
    }

    /**
     * Returns the resource.
     * @return Returns the resource.
     */
    public Resource getResource()
    {
        return resource;
    }

    /**
     * Set the managed resource for this action.
     * @param resource the resource to set
     */
    public void setResource(Resource resource)
    {
        this.resource = resource;
    }
    
    /**
     * Format a message
     * 
     * @param pattern the pattern for the string
     * @param args the arguments for the string
     * @return the created message
     */
    protected String formatMessage(String pattern, Object... args)
    {
        return getResource().formatString(pattern, getLocale(), args);
    }

    /**
     * Instance variables.
     */
    private Locale locale = null;
    private OrionUser user = null;
    private Resource resource = null;
}
