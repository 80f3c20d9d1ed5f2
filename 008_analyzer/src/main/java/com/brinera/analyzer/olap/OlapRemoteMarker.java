/*
 * Named interface adding nothing beyond the inherited getName.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapRemoteMarker extends OlapNamed {
}
