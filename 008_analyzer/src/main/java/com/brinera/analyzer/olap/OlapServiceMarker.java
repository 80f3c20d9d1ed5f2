/*
 * Another OlapMarker subtype adding nothing to the inherited fetch.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapServiceMarker extends OlapMarker {
}
