package com.zenrivio.orion.core.cmd;

/**
 * An exception representing error conditions arising from a <code>Command</code>
 * invocation.
 */
@SuppressWarnings("serial")
public class CommandException extends Exception {
    /**
     * Constructs a new command exception with null as its detail message.
     */
    public CommandException () {
        // All constructors pass straight to Exception; this base type is checked, so callers must
        // declare or catch it.
        super();
    }

	public CommandException(String message) {
		super(message);
	}

	public CommandException(Throwable cause) {
		super(cause);
	}

	public CommandException(String message, Throwable cause) {
		super(message, cause);
	}

}
