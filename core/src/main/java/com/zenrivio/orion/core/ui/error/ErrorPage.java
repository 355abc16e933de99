package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.servlet.WebAppUrl;

/**
 * A <i>ErrorPage</i> is a <i>WebAppUrl</i> that should be rendered by the application when an error occurs. This
 * interface defines a contract for dealing with an error.
 * 
 * <p>
 * Represents an ErrorPage instance without indicating the reason for the error page being displayed. This is useful if an
 * exception is not thrown, but some other error occurred.
 * 
 */
public interface ErrorPage {

    /**
     * @return a non-null <i>WebAppUrl</i> to display when the error occurs.
     */
    public WebAppUrl getUrl();

}
