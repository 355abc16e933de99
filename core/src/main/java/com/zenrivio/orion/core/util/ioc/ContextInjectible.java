package com.zenrivio.orion.core.util.ioc;

/**
 * Marker interface.
 */
public interface ContextInjectible
{
}
