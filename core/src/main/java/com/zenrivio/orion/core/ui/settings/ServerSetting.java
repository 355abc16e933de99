/*
 * Server-scoped Setting type; it adds nothing to the base Setting class.
 */
package com.zenrivio.orion.core.ui.settings;

public class ServerSetting extends Setting {
}
