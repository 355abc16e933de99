package com.zenrivio.orion.core.servlet;

/**
 * The setters are disabled so a shared URL instance cannot be changed after it is constructed. Any
 * values must be given to the constructor.
 */
public final class ImmutableWebAppUrl extends WebAppUrl {
    public ImmutableWebAppUrl(String context, String url) {
        super(context, url);
    }

    /**
     * Calling this will result in an {@link UnsupportedOperationException}
     */
    @Override
    public void setUrl(String url) {
        throw new UnsupportedOperationException("setUrl is not supported for " + this.getClass().getName());
    }
    /**
     * Calling this will result in an {@link UnsupportedOperationException}
     */
    @Override
    public void setContext(String context) {
        throw new UnsupportedOperationException("setContext is not supported for " + this.getClass().getName());
    }
}
