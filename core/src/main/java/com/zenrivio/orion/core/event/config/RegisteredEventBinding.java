package com.zenrivio.orion.core.event.config;

/**
 * The specialized event binding class.  {@code pluginID} and {@code eventID} specify the source of the binding,
 * and {@code listener} specifies the target of the binding.
 */
public class RegisteredEventBinding extends EventBinding
{	
}
