package com.brinera.analyzer.analyzer_base;

/**
 * RequestListener Interface
 */
public interface RequestListener {


	void onSessionEvent();

	/**
	 * called by the client to signal that a request is starting. 
	 * allows a spinning wheel to be displayed etc.
	 */
	void beginRequest();

	/**
	 * called by the client to signal that a request has ended. 
	 */
	void endRequest();
	
	void onSessionReset()	;

}
