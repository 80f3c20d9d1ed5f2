/*
 * Represents a named folder of reports whose listing, lookup, deletion and adding are all done by
 * the delegate. A Folder can also be built from a DatabaseGroup: it takes that group's delegate,
 * clears its own name, then copies the group's name and resource URI. listReports and findReport
 * pass this folder to the delegate's listContents and newReport. addReport and delete go through
 * saveAs and delete.
 */
package com.brinera.analyzer.interop.data;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

public class Folder extends com.brinera.analyzer.interop.data.DataObject implements com.brinera.analyzer.interop.data.IFolder, java.io.Serializable {

    // Data members:

    protected String m_strName = null;



    //
    // Constructors
    //

    public Folder(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate) {
        super(_delegate);

        // INITIALIZE STATE:
        reset();
    }

    public Folder(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI) {
        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }

    /**
     * The group must be non-null, because its delegate is read before anything else.
     */
    public Folder(com.brinera.analyzer.interop.data.DatabaseGroup _group)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {
        // Uses the one-argument DataObject constructor, so the URI is null until copyFrom sets it.
        super(_group.getDelegate());

        // INITIALIZE STATE:
        reset();

        // Must come after reset; the other order would have reset wipe the copied name.
        copyFrom(_group);
    }


    //
    // Field access APIs
    //

    protected void reset() {
        // FROM IFolder
        m_strName = null;
    }

    /**
     * Copies the name and resource URI only; the delegate is left as it is.
     */
    public void copyFrom(DatabaseGroup _group) {
        setName(_group.getName());
        setResourceURI(_group.getResourceURI());
    }


    public String getName() {
        return m_strName;
    }

    public void setName(String _name) {
        m_strName = _name;
    }


    //
    // IFolder methods
    //

    public LinkedList listReports()
        throws InteropException {

        return getDelegate().listContents(this);
    }

    public IReport findReport(String _strReportName)
        throws InteropException {

        return getDelegate().newReport(this, _strReportName);
    }


    public void delete()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {
        getDelegate().delete(this);
    }

    public void addReport(java.lang.String _name)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {
        // Adding a report is done by the delegate's saveAs, with this folder as the object and
        // _name as the new name.
        getDelegate().saveAs(this, _name);
    }
}
