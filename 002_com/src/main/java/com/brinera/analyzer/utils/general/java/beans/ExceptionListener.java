package com.brinera.analyzer.utils.general.java.beans;

/**
 * Receives exceptions reported by a component.
 */
public interface ExceptionListener {
	/**
	* Called when an exception has been caught.
	*/
	public void exceptionThrown (Exception e);
	}
