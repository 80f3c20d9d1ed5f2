/*
 * Base contract for OLAP objects that report a name.
 */
package com.brinera.analyzer.olap;

public interface NamedOlapObject {

    public String getName();
}
