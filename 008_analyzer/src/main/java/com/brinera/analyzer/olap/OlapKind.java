/*
 * Empty interface; OlapServerConnector.getSession returns it and lookup interfaces extend it.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapKind {
}
