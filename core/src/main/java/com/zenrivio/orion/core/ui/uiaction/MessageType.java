/*
 * Severity levels an async message response can carry; PLAIN is the default.
 */
package com.zenrivio.orion.core.ui.uiaction;

public enum MessageType {
	ERROR,
	WARN,
	PLAIN;
}
