package com.zenrivio.orion.core.ui.error;

/**
 * A ThrowableErrorPage implementation that determines if a given Throwable object
 * should be handled by this instance by querying if the Throwable's Type can be cast to
 * the Type specified in this instance. Refer to <code>java.lang.Class</code> for definition
 * of <i>X.class.isAssignableFrom(Y.class)</i>.
 * 
 */
public class ThrowableTypeErrorPage extends ThrowableClassErrorPage {

    /**
     * Matches the configured class and all of its subclasses. Registering Exception, for example,
     * also catches IllegalStateException during the registry's fallback loop.
     */
    @Override
    public boolean alsoHandles(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        return this.getThrowableClass().isAssignableFrom(throwable.getClass());
    }
}
