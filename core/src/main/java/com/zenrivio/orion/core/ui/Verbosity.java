/*
 * Two detail levels, declared SHORT then LONG, so SHORT has ordinal 0.
 */
package com.zenrivio.orion.core.ui;

public enum Verbosity
{
	SHORT,
	LONG
}
