package com.zenrivio.orion.core.ui.dashboard;

/**
 * Thrown when an exceptional condition has occurred during {@link DashboardElement} processing.
 */
public class DashboardElementException extends Exception {

	/**
	 * Default constructor.
	 */
	public DashboardElementException() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param message the exception message
	 */
	public DashboardElementException(String message) {
		super(message);
	}

	/**
	 * Constructor.
	 * 
	 * @param message the exception message
	 * @param t The throwable object that caused this exception
	 */
	public DashboardElementException(String message, Throwable t) {
		super(message, t);
	}

	/**
	 * Constructor.
	 * 
	 * @param t The throwable object that caused this exception
	 */
	public DashboardElementException(Throwable t) {
		super(t);
	}

}
