package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.BaseContext;

import java.util.Locale;

/**
 * Basic implementation of a SqlResolverContext.
 */
public class BasicSqlResolverContext extends BaseContext implements SqlResolverContext {
    /**
     * Create an empty context with no locale specified.
     */
    public BasicSqlResolverContext() {
    }

    /**
     * Create an empty context with the given locale.
     * @param locale the locale of the context
     */
    public BasicSqlResolverContext(Locale locale) {
        // The no-argument constructor leaves the locale unset; ForeignKey.toSql sets it afterwards
        // with setLocale.
        super(locale);
    }
}
