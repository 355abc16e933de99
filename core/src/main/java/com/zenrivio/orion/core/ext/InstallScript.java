/*
 * Contract for a script run against an extension, with separate install, uninstall, upgrade and
 * downgrade entry points, plus text output.
 */
package com.zenrivio.orion.core.ext;

/**
 * Interface for an installScript
 */
public interface InstallScript
{
	public void install() throws ExtensionException;
	public void uninstall() throws ExtensionException;
	public void upgrade(String previousVersion, String previousDirectory) throws ExtensionException;
	public void downgrade(String previousVersion, String previousDirectory) throws ExtensionException;
	public String getOutput();
}
