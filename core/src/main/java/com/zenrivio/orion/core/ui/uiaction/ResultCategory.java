/*
 * Kinds of outcome an async action reply reports; UPDATE_OCCURRED is the default.
 */
package com.zenrivio.orion.core.ui.uiaction;

public enum ResultCategory {
	NO_CHANGE,
	DELETE_OCCURRED,
	UPDATE_OCCURRED;
}
