/*
 * Adds nothing to OlapFetcher; its subtypes inherit the PivotGrid fetch.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapMarker extends OlapFetcher {
}
