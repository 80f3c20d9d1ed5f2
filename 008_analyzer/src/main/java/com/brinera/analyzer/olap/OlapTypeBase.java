/*
 * Empty interface; OlapSession.getContext returns it and several interfaces extend it.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapTypeBase {
}
