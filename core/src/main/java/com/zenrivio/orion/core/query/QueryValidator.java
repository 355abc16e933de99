package com.zenrivio.orion.core.query;

import java.util.List;
import java.util.Locale;

/**
 * An interface that all classes validating queries should implement.
 */
public interface QueryValidator {

    /**
     * Validates the Given Query. Returns a list of error messages if any occurred
     *
     * @param query The query being validated.
     * @param locale The locale being used for i18n errors.
     * @return returns a list of translated error messages if any occured.
     */
    List<String> validate(OrionQuery query, Locale locale);
}
