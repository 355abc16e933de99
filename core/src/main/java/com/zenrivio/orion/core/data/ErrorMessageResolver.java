package com.zenrivio.orion.core.data;

/**
 * Interface defining localized error message resolver
 */
public interface ErrorMessageResolver {
    /** Returns a localized error message wrapper. */
    public ErrorMessage getErrorMessage();
}
