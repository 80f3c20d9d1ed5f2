/*
 * Contract for a named connection that can be copied under a new name, deleted, saved and asked
 * for a database group by child name. Connection2 implements it by forwarding each operation to
 * its delegate.
 */
package com.brinera.analyzer.interop.data;

public interface IConnection extends com.brinera.analyzer.interop.data.IDataObject {

    public void copyTo(java.lang.String ConnectionName) throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public void delete () throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public void save () throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public java.lang.String getName();

    /**
     * Redeclared so the contract names a string form explicitly; Object already supplies an
     * implementation.
     */
    public java.lang.String toString();

    public com.brinera.analyzer.interop.data.IDatabaseGroup
        findDatabaseGroup(java.lang.String strChild) throws com.brinera.analyzer.utils.exception.interop.InteropException;
}
