package com.brinera.analyzer.interop.delegate;

import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.interop.data.IFolder;
import com.brinera.analyzer.interop.data.IReport;
import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

/**
 * Operations on report group roots, report groups and reports. The listContents, delete and saveAs
 * overloads differ only in parameter type. The overload is therefore chosen at compile time from
 * the argument's declared type, not its runtime type. An argument declared as a broader type needs
 * a cast. Lists are raw LinkedLists, and saving a project is declared in ApplicationDelegate.
 */
public interface ReportDelegate {

    /*
     * Used to retrieve the list of report groups within a report group root.
     * 
     * @param iopRptGrpRoot The report group root from which to retrieve the list of report groups.
     * 
     * @return List of report groups.
     */
    public LinkedList listContents(IDatabaseGroup iopRptGrpRoot) throws InteropException;

    /*
     * Used to retrieve the list of reports within a report group.
     * 
     * @param iopRptGrp The report group from which to retrieve the list of reports.
     * 
     * @return List of reports.
     */
    public LinkedList listContents(IFolder iopRptGrp) throws InteropException;

    /*
     * Creates a new report group from this report group root.
     * 
     * @param iopRptGrpRoot The report group root from which to create a new report group.
     * 
     * @param strRptGrpName The name of the report group to be created.
     * 
     * @return The report group interface that corresponds to the created group.
     */
    public IFolder newReportGroup(IDatabaseGroup iopRptGrpRoot, String strRptGrpName) throws InteropException;

    /*
     * Opens a report group by name.
     * 
     * @param iopRptGrpRoot The report group root from which to open the report group.
     * 
     * @param strRptName The name of the report group to be opened.
     * 
     * @return The report group interface that corresponds to the group.
     */
    public IFolder openReportGroup(IDatabaseGroup iopRptGrpRoot, String strRptName) throws InteropException;

    /*
     * Delete a report group
     * 
     * @param iopRptGrp
     */
    public void delete(IFolder iopRptGrp) throws InteropException;

    /*
     * saveAs
     * 
     * @param iopRptGrp
     * 
     * @param strNewName
     */
    public void saveAs(IFolder iopRptGrp, String strNewName) throws InteropException;

    /*
     * Create a new report
     * 
     * @param iopRptGrp
     * 
     * @param strNewName
     */
    public IReport newReport(IFolder iopRptGrp, String strNewName) throws InteropException;

    /*
     * Delete a report
     * 
     * @param iopReport
     */
    public void delete(IReport iopReport) throws InteropException;

    /*
     * saveAs a report
     * 
     * @param iopReport
     * 
     * @param strNewName
     */
    public void saveAs(IReport iopReport, String strNewName) throws InteropException;

    /*
     * Save a report
     * 
     * @param iopReport
     */
    public void save(IReport iopReport) throws InteropException;

}
