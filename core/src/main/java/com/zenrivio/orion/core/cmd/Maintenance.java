package com.zenrivio.orion.core.cmd;

/**
 * The Maintenance interface denotes a command that is run with the intention of updating
 * specific parts of the product.
 */
public interface Maintenance extends Schedulable 
{
	// Marker interface
}
