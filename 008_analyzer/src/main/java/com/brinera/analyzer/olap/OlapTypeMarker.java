/*
 * Empty OlapTypeBase subtype that declares no methods.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapTypeMarker extends OlapTypeBase {
}
