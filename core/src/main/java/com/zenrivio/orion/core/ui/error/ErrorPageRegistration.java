/*
 * Collects HTTP-status and uncaught-throwable error pages through its setters and, as a Spring
 * bean, registers them all with the registry from the abstract getRegistry once properties are
 * set, then unregisters them on destroy. HTTP pages are processed before throwable pages in both
 * directions.
 */
package com.zenrivio.orion.core.ui.error;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public abstract class ErrorPageRegistration implements InitializingBean, DisposableBean {

    public abstract ErrorPageRegistry getRegistry();

    /**
     * A null list is replaced with an empty list so register and unregister can loop without null
     * checks; the given list is stored as is, not copied.
     */
    public void setHttpErrorPages(List<HttpErrorPage> httpErrorPages) {
        if (httpErrorPages == null) {
            httpErrorPages = Collections.emptyList();
        }
        this.httpErrorPages = httpErrorPages;
    }

    /**
     * Configures a single page by wrapping it in a one-element list, or an empty list when null,
     * replacing any list set earlier.
     */
    public void setHttpErrorPage(HttpErrorPage httpErrorPage) {
        List<HttpErrorPage> httpErrorPages = new LinkedList<HttpErrorPage>();
        if (httpErrorPage != null) {
            httpErrorPages.add(httpErrorPage);
        }
        setHttpErrorPages(httpErrorPages);
    }

    public void setUncaughtThrowableErrorPages(List<ThrowableErrorPage> uncaughtThrowableErrorPages) {
        if (uncaughtThrowableErrorPages == null) {
            uncaughtThrowableErrorPages = Collections.emptyList();
        }
        this.uncaughtThrowableErrorPages = uncaughtThrowableErrorPages;
    }

    public void setUncaughtThrowableErrorPage(ThrowableErrorPage uncaughtThrowableErrorPage) {
        List<ThrowableErrorPage> uncaughtThrowableErrorPages = new LinkedList<ThrowableErrorPage>();
        if (uncaughtThrowableErrorPage != null) {
            uncaughtThrowableErrorPages.add(uncaughtThrowableErrorPage);
        }
        setUncaughtThrowableErrorPages(uncaughtThrowableErrorPages);
    }

    /**
     * Throws IllegalStateException before touching any page when no registry is available; the
     * boolean results of the registry calls are ignored, so a rejected duplicate registration does
     * not stop the loop.
     */
    public void register() {
        if (getRegistry() == null) {
            throw new IllegalStateException("registry cannot be null");
        }
        for (HttpErrorPage page : httpErrorPages) {
            getRegistry().register(page);
        }

        for (ThrowableErrorPage page : uncaughtThrowableErrorPages) {
            getRegistry().register(page);
        }
    }

    public void unregister() {
        if (getRegistry() == null) {
            throw new IllegalStateException("registry cannot be null");
        }
        for (HttpErrorPage page : httpErrorPages) {
            getRegistry().unregister(page);
        }

        for (ThrowableErrorPage page : uncaughtThrowableErrorPages) {
            getRegistry().unregister(page);
        }

    }

    public void afterPropertiesSet() throws Exception {
        register();
    }

    public void destroy() throws Exception {
        unregister();
    }

    protected Logger getLog() {
        return Logger.getLogger(getClass());
    }

    private List<HttpErrorPage> httpErrorPages = Collections.emptyList();

    private List<ThrowableErrorPage> uncaughtThrowableErrorPages = Collections.emptyList();

}
