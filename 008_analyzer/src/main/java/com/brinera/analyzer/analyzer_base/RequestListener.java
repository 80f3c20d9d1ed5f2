package com.brinera.analyzer.analyzer_base;

/**
 * RequestListener Interface. The start and end of a request are signalled through
 * IHYATransmitListener: beforeTransmit is called by the client when a request is starting (allows
 * a spinning wheel to be displayed etc.), afterTransmit when it has ended.
 */
public interface RequestListener extends IHYATransmitListener {


	void onSessionEvent();
	
	void onSessionReset()	;

}
