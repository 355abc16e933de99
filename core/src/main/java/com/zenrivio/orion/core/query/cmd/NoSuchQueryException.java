package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.cmd.CommandException;

/**
 * This is an exception thrown when a referenced Query does not exist.
 */
public class NoSuchQueryException extends CommandException {
    /**
     * Creates a new {@code NoSuchQueryException}.
     */
    public NoSuchQueryException() {
    }
}
