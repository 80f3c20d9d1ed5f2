/*
 * Holds a named connection and hands all of its persistence and navigation to the
 * ApplicationDelegate inherited from DataObject. delete, save, copyTo and findDatabaseGroup each
 * pass this object to a single delegate call and return what the delegate returns. The object's
 * own state is just the name plus the inherited delegate and resource URI. reset runs after the
 * superclass constructor, so a new connection always starts with a null name.
 */
package com.brinera.analyzer.interop.data;

import com.brinera.analyzer.utils.exception.interop.InteropException;

public class Connection2 extends com.brinera.analyzer.interop.data.DataObject implements com.brinera.analyzer.interop.data.IConnection, java.io.Serializable {

    // Data members:

    protected String m_strName = null;


    //
    // Constructors
    //

    public Connection2() throws InteropException {
        // No delegate is supplied here, so setDelegate must be called before delete, save, copyTo
        // or findDatabaseGroup. Otherwise getDelegate returns null and those calls throw
        // NullPointerException.
        super(null);

        // INITIALIZE STATE:
        reset();
    }

    public Connection2(
        com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate,
        java.lang.String _strResourceURI)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }


    //
    // Field access APIs
    //

    protected void reset() {
        // FROM IConnection
        m_strName = null;
    }


    public String getName() {
        return m_strName;
    }

    public void setName(String _name) {
        m_strName = _name;
    }


    //
    // IConnection methods
    //

    public void delete()
    throws com.brinera.analyzer.utils.exception.interop.InteropException {

    // The delegate receives this object itself, so it can read the name and resource URI from it.
    getDelegate().delete(this);
    }

    public void save()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        getDelegate().save(this);
    }

    public void copyTo(java.lang.String strNewName) throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // Copying goes through the delegate's saveAs with this connection as the source and
        // strNewName as the target name.
        getDelegate().saveAs(this, strNewName);
    }

    public com.brinera.analyzer.interop.data.IDatabaseGroup
        findDatabaseGroup(java.lang.String strChild) throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // The child name is resolved by the delegate's openReportGroupsFolder, not by anything
        // held in this object.
        return getDelegate().openReportGroupsFolder(this, strChild);
    }
}
