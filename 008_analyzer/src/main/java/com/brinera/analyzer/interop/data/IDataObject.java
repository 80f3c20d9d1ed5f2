/*
 * Root contract for interop data objects: each exposes a resource URI and is serializable.
 */
package com.brinera.analyzer.interop.data;

public interface IDataObject extends java.io.Serializable {
    public java.lang.String getResourceURI();
}
