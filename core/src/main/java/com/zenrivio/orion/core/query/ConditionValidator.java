package com.zenrivio.orion.core.query;

import java.util.List;
import java.util.Locale;

/**
 * Returns validation messages for a condition in the given locale.
 */
public interface ConditionValidator {
	public List<String> validateCondition(String condition, Locale locale);
}
