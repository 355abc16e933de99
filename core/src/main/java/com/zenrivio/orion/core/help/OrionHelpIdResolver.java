/*
 * Resolver configured with a help key, which it turns into a full help id through OrionHelp on
 * each call, so an unset key yields an empty string.
 */
package com.zenrivio.orion.core.help;

public class OrionHelpIdResolver implements HelpIdResolver
{
    public String getHelpIdKey()
    {
        return helpIdKey;

    }
    public void setHelpIdKey(String helpIdKey)
    {
        this.helpIdKey = helpIdKey;
    }
    
    public String getHelpId()
    {
        return OrionHelp.getHelpId(getHelpIdKey());
    }
    
    private String helpIdKey = null;

}
