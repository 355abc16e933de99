package com.zenrivio.orion.core;

/**
 * Orion services available to every plugin.
 */
public class ApiBean
{
    // bean and command constants

    /**
     * The key in the Spring bean factory for the database
     * {@link com.zenrivio.orion.core.db.base.Database} service
     */
    public static final String DB = "core.db";

    /**
     * The key in the Spring bean factory for the
     * {@link com.zenrivio.orion.core.cmd.CommandInvoker} service
     */
    public static final String COMMAND_INVOKER = "core.commandInvoker";
}
