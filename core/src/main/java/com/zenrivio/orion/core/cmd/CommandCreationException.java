package com.zenrivio.orion.core.cmd;

/**
 * An exception indicating that a Command could not be created
 */
public class CommandCreationException extends CommandException {

	/**
	 * Signals failure to build a command instance; it is a CommandException, so callers catching
	 * that also catch this.
	 */
	public CommandCreationException() {
		super();
	}

	public CommandCreationException(String message) {
		super(message);
	}

	public CommandCreationException(Throwable cause) {
		super(cause);
	}

	public CommandCreationException(String message, Throwable cause) {
		super(message, cause);
	}

}
