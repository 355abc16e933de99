package com.zenrivio.orion.core.ui.error;

/**
 * A <i>HttpErrorPage</i> is a <i>ErrorPage</i> that should be rendered by the application when the <i>HTTP status
 * code</i> can be determined.
 * 
 * <p>
 * Represents an ErrorPage that has a WebAppUrl and indicates which HTTP status code error the page should handle.
 * 
 * 
 */
public interface HttpErrorPage extends ErrorPage {

    /**
     * More than one page may accept the same code, and then the registry returns the first one
     * registered.
     */
    public boolean handles(int statusCode);

}
