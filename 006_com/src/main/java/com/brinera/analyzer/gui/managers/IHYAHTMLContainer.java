/*
 * Declares a panel contract that stores a URL as a plain string, with a matching property key.
 */
package com.brinera.analyzer.gui.managers;

/**
 * IHYAHTMLContainer
 */
public interface IHYAHTMLContainer extends IHYAJPanel
{
	public static final String URL_PROP = "url";

	public void setURLString(String URLString);
	public String getURLString();

}
