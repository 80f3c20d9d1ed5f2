/*
 * Interface that extends the HTML server contract and adds one string constant, "API".
 */
package com.brinera.analyzer.serversideclients;

// ----------------------------------------------------------------------
public interface IHYAAPIServer extends IHYAHTMLServer
{
	public static final String M_STR_API="API";
}
