/*
 * Contract for a report that can export a report session into its own state, expose its name,
 * description and state, and be saved, saved under a new name or deleted.
 */
package com.brinera.analyzer.interop.data;

public interface IReport extends com.brinera.analyzer.interop.data.IDataObject {
    public java.lang.String toString();

    /**
     * The report fills its name, description and state from the given session; any failure is
     * reported as InteropException.
     */
    public void exportReport(com.brinera.analyzer.usersession_base.client.HYACSReport _session)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public java.lang.String getRptName();

    public java.lang.String getRptDescription();

    public java.lang.String getRptState();

    public void save()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public void saveAs(java.lang.String _name)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public void delete()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;
}
