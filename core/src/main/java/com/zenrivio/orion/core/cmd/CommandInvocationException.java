package com.zenrivio.orion.core.cmd;

/**
 * An exception indicating that a Command invocation has failed or that the
 * invoked Command does not exist.
 */
@SuppressWarnings("serial")
public class CommandInvocationException extends CommandException {
    /**
     * Constructs a new command exception with null as its detail message.
     */
    public CommandInvocationException () {
        // Covers both a failed invocation and a request for a command that does not exist.
        super();
    }

	public CommandInvocationException(String message) {
		super(message);
	}

	public CommandInvocationException(Throwable cause) {
		super(cause);
	}

	public CommandInvocationException(String message, Throwable cause) {
		super(message, cause);
	}

}
