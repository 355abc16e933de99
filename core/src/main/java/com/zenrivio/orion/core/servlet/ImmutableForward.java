/*
 * Forward whose context and URI are fixed at construction: both setters throw
 * UnsupportedOperationException, which lets ControllerServlet share its static error forwards
 * across requests.
 */
package com.zenrivio.orion.core.servlet;

public final class ImmutableForward extends Forward {

    public ImmutableForward(final WebAppUrl url) {
        super(url);
    }

    public ImmutableForward(final String context, final String uri) {
        super(context, uri);
    }

    @Override
    public void setContext(final String context) {
        throw new UnsupportedOperationException("instances of " 
                + this.getClass().getName() + " are immutable");
    }
    
    @Override
    public void setURI(final String uri) {
        throw new UnsupportedOperationException("instances of " 
                + this.getClass().getName() + " are immutable");
    }
}
