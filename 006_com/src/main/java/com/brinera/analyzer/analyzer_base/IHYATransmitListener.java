package com.brinera.analyzer.analyzer_base;

/**
 * HYACSConnection calls these around each request: once before sending, and once afterwards even
 * when the request fails.
 */
public interface IHYATransmitListener {
	// For firing before & after transmission events
	public void beforeTransmit();
    public void afterTransmit();

}
