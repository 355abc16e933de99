/*
 * Contract for registering error pages and looking one up by HTTP status code or by a thrown
 * Throwable.
 */
package com.zenrivio.orion.core.ui.error;

public interface ErrorPageRegistry {

    public boolean register(HttpErrorPage page);

    public boolean unregister(HttpErrorPage page);

    public HttpErrorPage get(int responseStatusCode);

    public boolean register(ThrowableErrorPage page);

    public boolean unregister(ThrowableErrorPage page);

    public ThrowableErrorPage get(Throwable throwable);

}
