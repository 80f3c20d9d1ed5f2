/*
 * Empty subtype of OlapBaseMarker that adds no methods.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapBaseMarkerExt extends OlapBaseMarker {
}
