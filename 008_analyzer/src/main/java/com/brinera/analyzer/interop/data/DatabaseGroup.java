/*
 * Represents a named group of folders, with listing and lookup done entirely by the delegate.
 * listChildren returns whatever LinkedList the delegate's listContents produces for this group.
 * findFolder and findSubfolder map to two different delegate calls, newReportGroup and
 * openReportGroup. Folder can be built from a DatabaseGroup, copying its name and resource URI.
 */
package com.brinera.analyzer.interop.data;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

public class DatabaseGroup extends com.brinera.analyzer.interop.data.DataObject implements com.brinera.analyzer.interop.data.IDatabaseGroup, java.io.Serializable {

    // Data members:

    protected String m_strName = null;



    //
    // Constructors
    //

    public DatabaseGroup(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI) {
        // The superclass stores the delegate and URI first; reset then only clears the name.
        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }


    //
    // Field access APIs
    //

    protected void reset() {
        // FROM IDatabaseGroup
        m_strName = null;
    }


    public String getName() {
        return m_strName;
    }

    public void setName(String _name) {
        m_strName = _name;
    }


    //
    // IDatabaseGroup methods
    //

    public LinkedList listChildren()
        throws InteropException {

        // The same delegate listContents call serves Folder.listReports, so the delegate decides
        // what to list from the object passed in.
        return getDelegate().listContents(this);
    }

    public IFolder findFolder(String _strFolderName)
        throws InteropException {

        // Forwards to the delegate's newReportGroup, while findSubfolder uses openReportGroup; the
        // two lookups are not interchangeable.
        return getDelegate().newReportGroup(this, _strFolderName);
    }

    public IFolder findSubfolder(String _strSubfolderName)
        throws InteropException {

        return getDelegate().openReportGroup(this, _strSubfolderName);
    }
}
