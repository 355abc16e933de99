/*
 * Declares a yes-or-no check, showInTarget, for a given string key.
 */
package com.zenrivio.orion.core.query;

public interface TargetSensitive {
	public boolean showInTarget(String key);
}
