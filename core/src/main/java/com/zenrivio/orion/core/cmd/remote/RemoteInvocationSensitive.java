package com.zenrivio.orion.core.cmd.remote;

/**
 * Classes which implement this interface are allowed to check for
 * remote invocation during runtime.
 * Composes with {@link RemoteInvocationAware} interface.
 */
public interface RemoteInvocationSensitive
{
    /**
     * @return true if this object has been marked for remote invocations.
     */
    public boolean isRemoteInvocationAllowed();

}
