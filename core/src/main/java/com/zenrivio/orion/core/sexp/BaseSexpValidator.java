/*
 * Shared base for validators that turn resource keys into localized failure messages, fixing the
 * locale and an optional key prefix at construction.
 */
package com.zenrivio.orion.core.sexp;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public abstract class BaseSexpValidator {

    protected final Locale locale;
    private final Resource resource;
    private final String resourceKeyPrefix;

    public BaseSexpValidator(Locale locale, Resource resource, String resourceKeyPrefix) {
        if (resource == null) {
            throw new IllegalArgumentException("resource cannot be null");
        }
        this.resource = resource;
        this.locale = locale == null ? OrionCore.getServerLocale() : locale;
        // A non-blank prefix gets a dot appended, so prefix "query" with key "badName" looks up
        // "query.badName"; a blank or null prefix leaves keys unchanged.
        this.resourceKeyPrefix = StringUtils.isNotBlank(resourceKeyPrefix) ? (resourceKeyPrefix + ".") : "";
    }

    protected String formatMessage(String key, Object... args) {
        if (resource != null) {
            return resource.formatString(resourceKeyPrefix + key, locale, args);
        }
        return key;
    }
}
