package com.brinera.analyzer.olap;

/**
 * Empty OlapBase subtype, unrelated to OlapMarker and its fetch.
 */
public abstract interface OlapMarkerExt extends OlapBase {
}
