/*
 * Contract for a named group that lists its children and resolves folders by name in two ways.
 * DatabaseGroup implements it through different delegate calls for findFolder and findSubfolder.
 */
package com.brinera.analyzer.interop.data;

public interface IDatabaseGroup extends com.brinera.analyzer.interop.data.IDataObject {
    public java.lang.String getName();

    public java.util.LinkedList listChildren()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public com.brinera.analyzer.interop.data.IFolder findFolder(java.lang.String _strFolderName)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public com.brinera.analyzer.interop.data.IFolder findSubfolder(java.lang.String _strSubfolderName)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;
}
