package com.brinera.analyzer.transport;

import java.io.Serializable;

/**
 * Is the HTTP Response Object This object contains <br>
 * <br>
 * The Client Response Object Session ID Status code for the application layer
 * <br>
 * 
 */
public interface IHYATransResponse extends IHYATransRequestType {
	/**
	 * This object must implement java interface Serializable
	 * 
	 * @return Object
	 */
	Serializable getObject();

	/**
	 * Get the current Session ID for the user
	 * 
	 * @return String
	 */
	String getSessionID();

	/**
	 * Get back the status code from the call
	 * 
	 * @return int
	 */
	int getStatusCode();

	/**
	 * Get the build version
	 * 
	 */
	String getBuildVersion();
}
