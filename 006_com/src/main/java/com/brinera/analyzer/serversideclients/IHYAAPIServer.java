/*
 * Adds no methods to IHYAHTMLServer; HYAAPIServer implements it.
 */
package com.brinera.analyzer.serversideclients;

public interface IHYAAPIServer extends IHYAHTMLServer
{ 
}
