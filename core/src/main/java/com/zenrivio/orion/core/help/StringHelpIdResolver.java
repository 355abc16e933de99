/*
 * Resolver that returns a help id set directly, with no lookup; it is null until set.
 */
package com.zenrivio.orion.core.help;

public class StringHelpIdResolver implements HelpIdResolver
{
    public String getHelpId()
    {
        return this.helpId;
    }
    public void setHelpId(String helpId)
    {
        this.helpId = helpId;
    }
    
    private String helpId = null;
}
