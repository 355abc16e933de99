package com.zenrivio.orion.core.cmd.remote;

/**
 * This interface is implemented by objects which need to be notified
 * that they have been invoked from Remote channel.
 * Composes with {@link RemoteInvocationSensitive} interface.
 */
public interface RemoteInvocationAware
{
    /**
     * Marks the object as having been invoked from a remote source.
     * @param remoteInvocation true if the invocation came from a remote source
     */
    public void setRemoteInvocation(boolean remoteInvocation);
}
