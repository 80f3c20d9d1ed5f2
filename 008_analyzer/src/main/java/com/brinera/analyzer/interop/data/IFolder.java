/*
 * Contract for a named folder of reports: list, find by name, add by name and delete. Folder
 * implements every method through its delegate.
 */
package com.brinera.analyzer.interop.data;

public interface IFolder extends com.brinera.analyzer.interop.data.IDataObject {
    public void delete()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public void addReport(java.lang.String _name)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public java.lang.String getName();

    public java.util.LinkedList listReports()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public com.brinera.analyzer.interop.data.IReport findReport(java.lang.String _strReportName)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;
}
