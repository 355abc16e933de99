/*
 * Supplies locale, formatting and wording for rendering expressions as human-readable text.
 */
package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.util.resource.Resource;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Environment used for writing s-expressions in human readable form.
 */
public interface ToHREnvironment {
    Locale getLocale();

    DisplayContext getDisplayContext();

    DateFormat getDateFormatter();

    Resource getResource();

    /**
     * SexpProp.writeToHumanReadable shows this in place of the raw property name.
     */
    String getHeader(String propName) throws Exception;

    String getDeliminator();

    /**
     * SexpList looks up the operator word from the property name and the list's type.
     */
    String getOperator(String propName, String sexpType) throws Exception;
}
