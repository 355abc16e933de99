package com.zenrivio.orion.core.cmd.remote;

/**
 * Thrown when an object that is not allowed to be remotely invoked
 * is detected to be remotely invoked.
 * Composes with {@link RemoteInvocationSensitive} interface.
 */
public class RemoteInvocationException extends RuntimeException
{
    /**
     * Id of the command whose remote invocation was refused. No message is passed to the
     * superclass.
     */
    private final String commandId;

    public RemoteInvocationException(String commandId)
    {
        this.commandId = commandId;
    }

    public String getCommandId()
    {
        return commandId;
    }
}
