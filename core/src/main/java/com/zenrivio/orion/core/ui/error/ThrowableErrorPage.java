package com.zenrivio.orion.core.ui.error;

/**
 * A <i>ThrowableErrorPage</i> is a <i>ErrorPage</i> that should be rendered by the application when an
 * uncaught exception occurs. For example, when a <i>RuntimeException</i> occurs that wasn't handled by
 * the application.
 * 
 */
public interface ThrowableErrorPage extends ErrorPage {

    /**
     * Since a <i>Class</i> instance can be a SuperClass of the actual <i>Throwable</i> class
     * thrown by the application, the ErrorPageRegistry will loop through all the
     * <i>ThrowableErrorPage</i> objects registered and call the <i>alsoHandles(Throwable)</i>
     * method. If it returns true, then the <i>getUrl()</i> of that ThrowableErrorPage object will be
     * displayed to the user.
     * 
     * @param throwable a <i>Throwable</i> that was thrown by the application.
     * @return true if the <i>Throwable</i> passed in needs to be handled by this ThrowableErrorPage, false
     *         otherwise.
     */
    public boolean alsoHandles(Throwable throwable);

    /**
     * Used as the registry key. Only one page can be registered per class.
     */
    public Class getThrowableClass();

}
