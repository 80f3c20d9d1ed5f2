/*
 * Empty interface; OlapCatalog.getHierarchy returns it and several interfaces extend it.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapBaseMarker {
}
