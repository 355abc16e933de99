package com.zenrivio.orion.core.plugin.depend;

/**
 * Base exception class that occurs if there is a problem
 * with dependencies on an orion entity.
 */
public class DependencyException extends Exception {
	
	/** 
	 * Instantiates a new DependencyException. */
	public DependencyException() {
		// Every constructor drops the stack trace, so these exceptions carry only a message and
		// cause. Logs will show no frames from where it was thrown.
		clearStackTrace();
	}
	
	/**
	 * Instantiates a new DependencyException.
	 *
	 * @param t 
	 * 		the cause
	 */
	public DependencyException(Throwable t) {
		super(t);
		clearStackTrace();
	}
	
	/**
	 * Instantiates a new DependencyException.
	 *
	 * @param message 
	 * 		the message
	 */
	public DependencyException(String message) {
		super(message);
		clearStackTrace();
	}
	
	/**
	 * Instantiates a new DependencyException.
	 *
	 * @param message 
	 * 		the message
	 * @param t 
	 * 		the cause
	 */
	public DependencyException(String message, Throwable t) {
		super(message, t);
		clearStackTrace();
	}

	/*
	 * Drops the stack trace from this exception.
	 */
	private void clearStackTrace() {
		// An empty array is used instead of null, because setStackTrace rejects null.
		setStackTrace(new StackTraceElement[0]);
	}
	
}
