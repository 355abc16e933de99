/*
 * Contract for anything that can supply a help id string.
 */
package com.zenrivio.orion.core.help;

public interface HelpIdResolver
{
    public abstract String getHelpId();

}
