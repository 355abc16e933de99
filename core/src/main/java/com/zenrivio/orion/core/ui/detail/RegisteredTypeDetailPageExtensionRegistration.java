/*
 * Registers each subpage in the extensions list with the registered-type service, and unregisters
 * the same subpages later. Both values must be set first.
 */
package com.zenrivio.orion.core.ui.detail;

import com.zenrivio.orion.core.ui.RegisteredTypeService;

import java.util.List;

public class RegisteredTypeDetailPageExtensionRegistration
{
    private RegisteredTypeService service = null;
    private List<DetailSubpage> extensions = null;

    public void register()
    {
        // A null list makes this loop throw NullPointerException, and a null service does so once
        // the list holds an element; an empty list registers nothing.
        for (DetailSubpage subpage : getExtensions())
        {
            getService().registerDetailSubpage(subpage);
        }
    }

    public void unregister()
    {
        for (DetailSubpage subpage : getExtensions())
        {
            getService().unregisterDetailSubpage(subpage);
        }
    }

    public void setService(RegisteredTypeService service)
    {
        this.service = service;
    }

    public RegisteredTypeService getService()
    {
        return service;
    }

    public List<DetailSubpage> getExtensions()
    {
        return extensions;
    }

    public void setExtensions(List<DetailSubpage> extensions)
    {
        this.extensions = extensions;
    }
}
