package com.zenrivio.orion.core.cmd;

/**
 * Interface to be implemented by classes returned from <code>HelpProvider.getOutputDescriptor</code>.
 * This interface exists only to tag objects meant to describe command output.
 *
 */
public interface OutputDescriptor
{

}
