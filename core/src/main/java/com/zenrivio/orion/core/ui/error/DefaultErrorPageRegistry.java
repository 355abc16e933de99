package com.zenrivio.orion.core.ui.error;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;

/**
 * Keeps two separate stores: HTTP status pages in a copy-on-write set that can be read without
 * locking, and throwable pages in an insertion-ordered map guarded by its own monitor.
 */
public class DefaultErrorPageRegistry implements ErrorPageRegistry {

    /**
     * Returns false when an equal page is already in the set, so registering the same page twice
     * has no effect.
     */
    public boolean register(HttpErrorPage page) {
        validate(page);
        return httpErrorPages.add(page);
    }

    public boolean unregister(HttpErrorPage page) {
        validate(page);
        return httpErrorPages.remove(page);
    }

    /**
     * Rejects a null page or a page with a null URL, so every stored page can be forwarded to.
     */
    private void validate(ErrorPage page) {
        if (page == null) {
            throw new IllegalArgumentException("error page cannot be null");
        }

        if (page.getUrl() == null) {
            throw new IllegalArgumentException("error page url cannot be null");
        }
    }

    /**
     * We're using a LinkedHashMap here because we want to keep track
     * of the order in which the ErrorPage objects were put into the map.
     * 
     * The get order of the keys will matter when there is no exception to class
     * mapping and we are forced to call ThrowableErrorPage.alsoHandles(Throwable) on
     * each page entry. We'll make sure there we process the oldest error page
     * registrations first. 
     */
    public boolean register(ThrowableErrorPage page) {
        validate(page);
        // A null throwable class is not rejected here and is stored under a null key.
        Class throwableClass = page.getThrowableClass();
        synchronized (uncaughtThrowableErrorPages) {
            // Only the first page registered for a class is kept; later ones are logged and
            // refused, not replaced.
            if (uncaughtThrowableErrorPages.containsKey(throwableClass)) {
                getLog().warn(
                                "Ignoring attempt to register a second error page for the class "
                                                + throwableClass.getName());
                return false;
            }
            uncaughtThrowableErrorPages.put(throwableClass, page);
            return true;
        }
    }

    /**
     * Removes by throwable class, so any page registered for that class is removed, even one that
     * is not equal to the argument.
     */
    public boolean unregister(ThrowableErrorPage page) {
        validate(page);
        boolean removed = false;
        synchronized (uncaughtThrowableErrorPages) {
            removed = uncaughtThrowableErrorPages.remove(page.getThrowableClass()) != null;
        }
        return removed;
    }

    /**
     * The first registered page whose handles() accepts the code wins, so when pages overlap the
     * order of registration decides.
     */
    public HttpErrorPage get(int statusCode) {
        for (HttpErrorPage page : httpErrorPages) {
            if (page.handles(statusCode)) {
                return page;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException on a null throwable. The lookup holds the map lock so a
     * concurrent register cannot disturb iteration.
     */
    public ThrowableErrorPage get(Throwable throwable) {
        synchronized (uncaughtThrowableErrorPages) {
            ThrowableErrorPage page = uncaughtThrowableErrorPages.get(throwable.getClass());
            if (page != null) {
                // first check whether this Throwable type is mapped directly, rather than
                // looping through all pages and delegating to ThrowableErrorPage.alsoHandles(Throwable)
                return page;
            } else {
                // loop through all pages until we find one, because we did not find
                // a direct exception to class match
                for (ThrowableErrorPage uncaughtPage : uncaughtThrowableErrorPages.values()) {
                    if (uncaughtPage.alsoHandles(throwable)) {
                        return uncaughtPage;
                    }
                }
            }
        }
        return null;
    }

    private Logger getLog() {
        return Logger.getLogger(getClass());
    }

    /**
     * Iteration uses a snapshot, so get(int) needs no lock while pages are added or removed.
     */
    private Set<HttpErrorPage> httpErrorPages = new CopyOnWriteArraySet<HttpErrorPage>();

    /**
     * The order of insertion decides which alsoHandles() match wins during fallback.
     */
    private Map<Class,ThrowableErrorPage> uncaughtThrowableErrorPages = new LinkedHashMap<Class,ThrowableErrorPage>(5);
}
