/*
 * Manages a user's open reports on the client side of a server user session. It opens reports from
 * the repository, from files, from drill events and from SQL queries, builds their GUI components,
 * connects and loads their data sources, and saves, copies, moves or deletes them through the
 * remote ServerSession. Every open component lives in the SelectableListModel mReports, and its
 * add, replace, remove and select calls fire the list events. The open paths mostly run in one
 * order: load the report, connect its data sources, apply an optional DataSourceModifier, build
 * the component and its models, load data, register this object as data and drill listener, then
 * add and select the component. Errors go to the ReportCallback when one is set and to the log
 * otherwise; many repository methods simply pass their arguments on to the remote session.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.ObjectList;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.api.APIClient;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.event.DataListener;
import com.brinera.analyzer.gui.event.ReportDrillListener;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.DataSourceModifier;
import com.brinera.analyzer.usersession_base.DrillLinkInfo;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.QueryDefinition;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.SelectableListModel;
import com.brinera.analyzer.usersession_base.ServerSession;
import com.brinera.analyzer.usersession_base.SqlDrillLink;
import com.brinera.analyzer.usersession_base.StateListener;
import com.brinera.analyzer.usersession_base.UserRolePermissions;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ReportArchiver;
import com.brinera.analyzer.utils.general.SystemInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;

/**
 * Acts as data, drill and state listener for the reports it registers with, so a drill in one
 * report comes back here to open or reload the target report.
 */
public class ReportSessionManager extends HYACSBaseSession implements DataListener, ReportDrillListener, StateListener {

    protected ObjectList reportList;

    protected ResourceCatalog mResourceBundle = null;

    /**
     * Holds ConnectedDb entries added through addConnectedDB and searched in insertion order by
     * getUserInfoFromCache; it is a Vector, so single add and get calls are synchronized.
     */
    protected List mConnectionCache;

    /**
     * Open report components, either HYAmGUIReport or DrillThroughReport, plus the current
     * selection; stateChanged reads the selection from here.
     */
    protected SelectableListModel mReports = new SelectableListModel();

    /**
     * Next suffix for default report names; getUntitledCount hands out 1, 2, 3 and so on in call
     * order and never reuses a value.
     */
    private int mUntitledCount = 1;

    /**
     * Optional UI callback for errors, messages and confirmations; every use checks it for null
     * and falls back to logging or to a default answer.
     */
    protected ReportCallback mCallback;

    /**
     * Builds the GUI component from a loaded HYACSReport when reports are opened from the
     * repository or a file, reloaded or imported.
     */
    private ReportArchiver mReportArchiver;

    public ReportSessionManager( ClientConnection client, HYACSCache cache, ParentObject parentObj ) {
        // Registers with the base session under the name UserSession; the connector created below
        // receives the same cache and this object.
        super(client, "UserSession", cache, parentObj);

        reportList = new ObjectList();
        mConnectionCache = new Vector();
        super.setSessionConnector(new UserSessionConnector(cache, this));
        mResourceBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.csUserSessionBundle);
        mReportArchiver = new ReportArchiver();
        // Registers this object on its own report list model, so the model's events reach this
        // object's listener methods.
        mReports.addModelListener(this);
    }

    /**
     * Sets the callback.
     * 
     * @param callback
     *            The callback to set
     */
    public void setCallback( ReportCallback callback ) {
        mCallback = callback;
    }

    /**
     * Returns the callback.
     * 
     * @return ReportCallback
     */
    public ReportCallback getCallback() {
        return mCallback;
    }

    /**
     * Casts the base session's remote session; every repository and server call in this class goes
     * through the object returned here.
     */
    public ServerSession getCSXUserSession() {
        return (ServerSession) super.getRemoteSession();
    }

    public ReportArchiver getReportArchiver() {
        return mReportArchiver;
    }

    /**
     * Returns the client that hosts this session.
     * 
     * @return AnalyzerClient
     */
    public AnalyzerClient getAnalyzerClient() {
        // Returns the hosting applet only when it is an AnalyzerClient; an applet of another type
        // gives null, and so does any exception while reaching it, which is logged first.
        try {
            JApplet applet = getClientContext().getApplet();
            if ( applet instanceof AnalyzerClient ) {
                return (AnalyzerClient) applet;
            }
        }
        catch ( Exception e1 ) {
            HYAUtil.logException(e1);
        }
        return null;
    }

    public ConnectionSettings getUserInfoFromCache( int dbID ) {
        // Scans the cache in insertion order and stops at the first entry whose id matches, so for
        // duplicate ids the earliest entry wins.
        ConnectedDb repDB = null;
        boolean bInfoFound = false;
        for ( int i = 0; i < mConnectionCache.size(); ++i ) {
            repDB = (ConnectedDb) mConnectionCache.get(i);
            if ( repDB.getDbId() == dbID ) {
                bInfoFound = true;
                break;
            }
        }

        // A match yields a new ConnectionSettings with the cached user name and password and
        // connection type 3; no match, including an empty cache, yields null.
        if ( bInfoFound == true ) {
            ConnectionSettings userName = new ConnectionSettings();
            userName.setUserName(repDB.getUserName());
            userName.setPassword(repDB.getPassword());
            userName.setConnectionType(3);
            return userName;
        }

        return null;
    }

    /**
     * Appends without looking for an entry with the same id, so a later duplicate is never found
     * by getUserInfoFromCache.
     */
    public void addConnectedDB( ConnectedDb db ) {
        mConnectionCache.add(db);
    }

    public DrillLinkValue validateID( IHYATransmitListener client, DrillLinkValue link ) {
        DrillLinkValue linkValue = null;
        try {
            // Asks the remote session to check the link for the current user session id; a server
            // error is logged and gives null instead of being thrown.
            linkValue = getCSXUserSession().validateID(client, getClientContext().getUserSession().getSessionId(), link);
        }
        catch ( HYAException e1 ) {
            HYAUtil.logException(e1);
            return null;
        }
        return linkValue;
    }

    /**
     * Builds a report ID that also carries the report name and the name of its report group.
     */
    public DrillLinkValue buildReportIDwithNames( IHYATransmitListener client, HYAReportProps report ) {
        HYAReportID csreportID = report.getReportId();
        String reportName = report.getName();
        String reportGroupName = "";
        HYAReportGroup reportGrp = null;
        // A failing or null group lookup leaves the group name empty, and the value is still built
        // from both ids and the report name.
        try {
            reportGrp = getReportGroupByID(client, csreportID.getReposGroupID());
        }
        catch ( Exception e2 ) {
            HYAUtil.logException(e2);
        }
        if ( reportGrp != null ) {
            reportGroupName = reportGrp.getName();
        }
        // Example: report 42 named Sales in group 7 named Finance gives ids 42 and 7 with both
        // names; if group 7 can't be read the group name is the empty string.
        return new DrillLinkValue(csreportID.getReposReportID(), csreportID.getReposGroupID(), reportName, reportGroupName);
    }

    public boolean saveReport( IHYATransmitListener client, HYACSReport csReport ) {

        boolean reportSaved = false;

        // validate the current report
        try {
            // The checks run in order: global write right, report stored in the repository, write
            // access on its group, then the save itself; the first failure throws and skips the
            // rest.
            if ( !getClientContext().getSecurity().getReportRights().canWrite() ) {
                throw new SecurityException(mResourceBundle.getString("NoWritePermission"));
            }

            // A report that is not yet in the repository can't be saved in place and is reported
            // as error 10044.
            if ( !csReport.isInRepository() ) {
                throw new HYAException(10044, new Object[0]);
            }

            if ( !isReportGroupWritable(client, csReport.getDefinition().getReportId().getGroupId()) ) {
                throw new SecurityException(mResourceBundle.getString("NoReportGrpWritePermission"));
            }

            if ( !csReport.save(client) ) {
                throw new HYAException(10045, new Object[0]);
            }
            reportSaved = true;
        }
        catch ( Exception e1 ) {
            // SecurityException and HYAException both end here; the callback shows the error,
            // otherwise it is logged, and the method returns false.
            if ( mCallback != null ) {
                mCallback.showError(mResourceBundle.getString("Error_Saving_Report"), e1);
            }
            else {
                HYAUtil.logException(e1, true);
            }
        }

        // Only a successful save records the current history version as the saved version; a
        // failed save leaves the history as it was.
        if ( reportSaved == true ) {
            csReport.getHistory().setSavedVersion(csReport.getHistory().getCurrentVersion());
        }

        return reportSaved;
    }

    public boolean copyReport(IHYATransmitListener client, HYACSReport csReport, String reportGroupName, String newDBReportName) {
    	// Copying is a save-as under the new group and name; the source record in the repository
    	// is not deleted.
    	return saveReportAs(client, csReport, reportGroupName, newDBReportName);
    }

    /**
     * Saves the report under a new name and then deletes the original report.
     */
    public boolean moveReport( IHYATransmitListener client, HYAReportID reportToDelete, HYACSReport csReport, String reportGroupName, String newDBReportName ) {
        // The save-as runs first; if it fails or is declined, nothing is deleted and false is
        // returned, so the original report stays in place.
        boolean reportSaved = false;
        // STEP 1: Save As report to db
        reportSaved = saveReportAs(client, csReport, reportGroupName, newDBReportName);

        // STEP 2: delete original report only after successful save below.
        if ( reportSaved ) {
            try {
                // The delete result becomes the move result, so a move whose delete returns false
                // reports failure even though the copy was saved.
                reportSaved = deleteReport(client, reportToDelete);
            }
            catch ( HYAException e ) {
                // A delete error is dropped without logging and turns the move into false; the
                // saved copy stays in the repository.
                reportSaved = false;
            }
        }

        return reportSaved;
    }

    /**
     * Works in two phases: first it checks whether the target name and group may be written and
     * asks before an overwrite, then it changes the report's ID and name and saves, putting both
     * back if the save fails.
     */
    public boolean saveReportAs( IHYATransmitListener client, HYACSReport csReport, String reportGroupName, String newDBReportName ) {

        // validate if we actually can save this under the given name:
        try {
            // Looks for a report with the new name in the named group; a hit means this save would
            // overwrite that report.
            HYAReportID newReport = HYACSReport.findReport(client, this, newDBReportName, reportGroupName);

            if ( newReport != null ) {
                // we must have same report group ID as well:
                boolean permitWriting = false;

                // Overwriting requires the existing report's group to be among the groups listed
                // for this session, compared by group ID.
                List reportGroups = listReportGroups(client, getClientContext().getUserSession().getSessionId());
                for ( int j = 0; j < reportGroups.size(); j++ ) {
                    HYAReportGroup rgroup = (HYAReportGroup) reportGroups.get(j);
                    if ( rgroup.getID().equals(newReport.getReposGroupID()) ) {
                        permitWriting = true;

                        // Without a callback the answer stays 2, which is not 1, so an overwrite
                        // without a callback always returns false.
                        int result = 2;
                        if ( mCallback != null ) {
                            Object[] args = {newDBReportName, reportGroupName};
                            String Msg = MessageFormat.format(mResourceBundle.getString("Confirm_Report_OverWrite"), args);
                            java.lang.String Title = mResourceBundle.getString("Report_Exists");
                            result = mCallback.confirm(Msg, Title);
                        }
                        // Any answer other than 1 abandons the save before the report's ID or name
                        // is changed.
                        if ( result != 1 ) {
                            return false;
                        }

                        break;
                    }
                }

                // The name exists in a group that is not listed for this user, so the save is
                // refused through the catch below.
                if ( permitWriting == false ) {
                    throw new SecurityException(mResourceBundle.getString("Already_Exists_NoWritePermission"));
                }

            }
            else if ( reportGroupNameExists(client, getClientContext().getUserSession().getSessionId(), reportGroupName) == true ) {
                // validate the permissions on the already existing report group
                List reportGroups = listReportGroups(client, getClientContext().getUserSession().getSessionId());
                // The name is new but the group name exists: that group must also be listed for
                // the user, matched by name ignoring case.
                boolean permitWriting = false;
                for ( int j = 0; j < reportGroups.size(); j++ ) {
                    HYAReportGroup rgrp = (HYAReportGroup) reportGroups.get(j);
                    if ( rgrp.getName().equalsIgnoreCase(reportGroupName) ) {
                        permitWriting = true;
                        break;
                    }
                }
                // With a callback the refusal is shown as a message and returns false at once;
                // without one the exception is thrown and then logged by the catch below.
                if ( permitWriting == false ) {
                    if ( mCallback != null ) {
                        mCallback.showMessage(mResourceBundle.getString("Already_Exists_NoWritePermission"), mResourceBundle.getString("ErrorDialog_Title"));
                        return false;
                    }
                    throw new SecurityException(mResourceBundle.getString("Already_Exists_NoWritePermission"));
                }
            }
        }
        catch ( Exception e1 ) {
            // Any validation error, a refusal included, is shown or logged and ends the save with
            // false before anything is changed.
            if ( mCallback != null ) {
                mCallback.showError(mResourceBundle.getString("Error_Saving_Report"), e1);
            }
            else {
                HYAUtil.logException(e1, true);
            }
            return false;
        }

        // backup old properties
        HYAReportID oldReportID = csReport.getDefinition().getReportId();
        // The current ID and name are kept so they can be restored if the save below fails.
        String oldReportName = csReport.getDefinition().getName();
        boolean reportSaved = false;

        // A null group name or report name skips the save and returns false with the report
        // unchanged.
        if ( csReport != null && reportGroupName != null && newDBReportName != null ) {
            try {
                // The global write right is checked here because the validation phase above does
                // not test it.
                if ( !getClientContext().getSecurity().getReportRights().canWrite() ) {
                    throw new SecurityException(mResourceBundle.getString("NoWritePermission"));
                }

                // step 1. see if there is a report group with that name first:
                HYAReportGroup selRepGroup = null;
                // The group is chosen by case-insensitive name from the user's groups; no match
                // takes the last branch, which passes only the group name to saveReportAs2.
                List reportGroups = listReportGroups(client, getClientContext().getUserSession().getSessionId());
                for ( int j = 0; j < reportGroups.size(); j++ ) {
                    HYAReportGroup rgroup = (HYAReportGroup) reportGroups.get(j);
                    if ( rgroup.getName().equalsIgnoreCase(reportGroupName) ) {
                        selRepGroup = rgroup;
                        break;
                    }
                }

                // create a new report:
                if ( selRepGroup != null ) {
                    // An existing group still needs Delete, Creator or Update access, as
                    // isReportGroupWritable decides.
                    if ( !isReportGroupWritable(client, selRepGroup.getID()) ) {
                        throw new SecurityException(mResourceBundle.getString("NoReportGrpWritePermission"));
                    }

                    HYAReportID previousReport = HYACSReport.findReport(client, this, newDBReportName, selRepGroup.getName());
                    // An existing report of that name is written over in place unless its stored
                    // properties mark it read-only.
                    if ( previousReport != null ) {
                        HYAReportProps oldrp = HYACSReport.loadReportProps(client, this, previousReport);
                        if ( oldrp != null && oldrp.isReadOnly() == true ) {
                            throw new SecurityException(mResourceBundle.getString("Report_ReadOnly"));
                        }

                        // we fill in the original record IDs and use the other ones for saving
                        HYAReportID tmpID = new HYAReportID();
                        // The report takes the existing record's group and report IDs and its
                        // stored name, so saveReport writes over that record; saveReport repeats
                        // the permission checks and records the saved version itself.
                        tmpID.setGroupId(previousReport.getReposGroupID());
                        tmpID.setId(previousReport.getReposReportID());
                        // save report
                        csReport.getDefinition().setReportId(tmpID);
                        csReport.getDefinition().setName(oldrp.getName());
                        reportSaved = saveReport(client, csReport);
                    }
                    else {
                        // save as a new report in the existing group:
                        HYAReportID reportID = new HYAReportID();
                        // A new report in an existing group gets an ID with only the repository
                        // group set, and saveReportAs2 receives that group ID and no group name.
                        reportID.setReposGroupID(selRepGroup.getID());
                        csReport.getDefinition().setReportId(reportID);
                        csReport.getDefinition().setName(newDBReportName);
                        // A false result is turned into error 10045 so the shared catch reports it
                        // and the old ID and name are restored below.
                        if ( csReport.saveReportAs2(client, selRepGroup.getID(), null) == false ) {
                            throw new HYAException(10045, new Object[0]);
                        }
                        reportSaved = true;
                    }
                }
                else {
                    // no report group with that name yet: save with a fresh report ID under the given group name
                    HYAReportID reportID = new HYAReportID();
                    // With no matching group the report gets a fresh empty ID and saveReportAs2
                    // receives only the group name.
                    csReport.getDefinition().setReportId(reportID);
                    csReport.getDefinition().setName(newDBReportName);

                    if ( csReport.saveReportAs2(client, null, reportGroupName) == false ) {
                        throw new HYAException(10045, new Object[0]);
                    }
                    reportSaved = true;
                }
            }
            catch ( Exception e2 ) {
                if ( mCallback != null ) {
                    mCallback.showError(mResourceBundle.getString("Error_Saving_Report"), e2);
                }
                else {
                    HYAUtil.logException(e2, true);
                }
            }

            // Example: saving report A as B in group G fails, so the open report gets back its old
            // ID and the name A and still points at its original record.
            if ( reportSaved == false ) {
                // restore old name and report id
                csReport.getDefinition().setReportId(oldReportID);
                csReport.getDefinition().setName(oldReportName);
            }
            else {
                // On success the current history version becomes the saved version.
                csReport.getHistory().setSavedVersion(csReport.getHistory().getCurrentVersion());
            }

            return reportSaved;
        }

        return reportSaved;
    }

    public boolean reportGroupNameExists( IHYATransmitListener client, String userSessionID, String repGrpName ) throws HYAException {
        return getCSXUserSession().reportGroupNameExists(client, userSessionID, repGrpName);
    }

    public boolean saveUserProps( IHYATransmitListener client, HYASecUser userSessionID, String userProperties ) throws HYAException {
        boolean success = false;
        // Null properties skip the server call and return false; an empty string is still sent.
        if ( userProperties != null ) {
            success = getCSXUserSession().saveUserProps(client, userSessionID, userProperties);
        }
        return success;

    }

    /**
     * Report and group lists come from the server on each call; nothing is cached in this class,
     * so every call in saveReportAs asks the server again.
     */
    public List listReports( IHYATransmitListener client, String userSessionID, Integer repGrpID ) throws HYAException {
        return getCSXUserSession().listReports(client, userSessionID, repGrpID);
    }

    public List listReportGroups( IHYATransmitListener client, String userSessionID ) throws HYAException {
        return getCSXUserSession().listReportGroups(client, userSessionID);
    }

    /**
     * A refresh is a reload without a DataSourceModifier, so the data sources keep the settings
     * stored with the report.
     */
    public HYAmGUIReport refreshReport( IHYATransmitListener client, HYAmGUIReport activeReportComponent ) {
        return reloadReport(client, activeReportComponent, null);
    }

    /**
     * Builds a new component for the same repository report and puts it in place of the old one in
     * the report list. The client stays locked for the whole reload and is unlocked in finally.
     * Returns the old component when it holds no HYACSReport. Returns null when the report is not in
     * the repository, is no longer open, or the reload is declined. Otherwise returns the new
     * component.
     */
    private HYAmGUIReport reloadReport( IHYATransmitListener client, HYAmGUIReport activeReportComponent, DataSourceModifier changeDataSubset ) {
        // Stays null when the reload throws and on the early exits that return null, so callers
        // get a new component only when it was fully built.
        HYAmGUIReport activeReportComponent2 = null;
        // The lock taken here is released in the finally block, so each return inside the try also
        // unlocks the client.
        if ( client != null ) {
            client.lock();
        }

        try {
            HYACSReport activeReport = activeReportComponent.getReport();
            // A component without a HYACSReport has nothing to reload and is handed back
            // unchanged.
            if ( activeReport == null ) {
                return activeReportComponent;
            }

            // A report that is not in the repository has no stored copy to reload; the callback is
            // told and null is returned.
            if ( !activeReport.isInRepository() ) {
                if ( mCallback != null ) {
                    mCallback.showError(mResourceBundle.getString("Reload_ReportNotSaved"), (Exception) null);
                }
                return null;
            }

            // validate if report was not already closed now, or not loaded:
            if ( mReports.indexOfItem(activeReportComponent) < 0 ) {
                return null;
            }

            // let callback verify if we should remove the changes:
            if ( mCallback != null ) {
                // The callback can refuse to drop unsaved changes; any answer other than 1 keeps
                // the old component and returns null, and without a callback the reload goes
                // ahead.
                if ( mCallback.confirmReload(activeReportComponent) != 1 ) {
                    return null;
                }
            }

            // reload a new report object with the same report ID:
            try {
                // The reload works on a separate HYACSReport built from the same report ID and
                // loaded again; the old component is only swapped out at the end.
                HYACSReport newdoc = new HYACSReport(client, this, activeReport.getDefinition().getReportId());
                newdoc.load();
                // init the data sources:
                initDataSources(client, newdoc);
                // create new report object
                activeReportComponent2 = (HYAmGUIReport) mReportArchiver.createModel(newdoc);
                newdoc.setFileName((String) null);
                activeReportComponent2.setReport(newdoc);

                activeReportComponent2.createModels(client);

                // The modifier is applied after the sources are connected and the models are
                // built, so it works on connected sources.
                if ( changeDataSubset != null ) {
                    // The modifier gets copies of the OLAP and SQL source arrays; the copies hold
                    // the same source objects, so changes to the sources reach the report.
                    HYACSDataSource newdocArray1[] = new HYACSDataSource[newdoc.getOlapDataSources().length];
                    Arrays.asList(newdoc.getOlapDataSources()).toArray(newdocArray1);
                    changeDataSubset.applyDataSourceModifier(newdocArray1);
                    HYACSSQLDataSource newdocArray2[] = new HYACSSQLDataSource[newdoc.getSqlDataSources().length];
                    Arrays.asList(newdoc.getSqlDataSources()).toArray(newdocArray2);
                    changeDataSubset.applyDataSourceModifier(newdocArray2);
                }

                // load the data sources of this report:
                loadReportData(client, newdoc);

                // set as data listener so gateway can bring back events from the data
                newdoc.addDataListener((DataListener) this);
                // With these listeners in place, drills in the reloaded report come back to the
                // drillLinked methods of this class.
                newdoc.addDrillListener((ReportDrillListener) this);

                // manage this new report:
                mReports.replaceItem(activeReportComponent, activeReportComponent2); // this fires an event
            }
            catch ( HYAException reloadErr ) {
                // problem with report
                if ( mCallback != null ) {
                    // The report's id is used in the message only when every step of the chain is
                    // non-null; otherwise the name is empty.
                    String reportName = "";
                    if ( activeReport != null && activeReport.getDefinition() != null && activeReport.getDefinition().getReportId() != null && activeReport.getDefinition().getReportId().getId() != null ) {
                        reportName = activeReport.getDefinition().getReportId().getId().toString();
                    }

                    String Msg = ResourceBundleLoader.formatArgs(mResourceBundle, "Error_Reloading_Report", new Object[] {reportName});
                    mCallback.showError(Msg, reloadErr);
                }
                else {
                    HYAUtil.logException(reloadErr, true);
                }
            }
        }
        finally {
            if ( client != null ) {
                client.unlock();
            }
        }

        return activeReportComponent2;
    }

    public void closeReport( DrillThroughReport drillReport ) {
        // Only removes the drill-through report from the list model; no close call is made on it.
        mReports.removeItem(drillReport);
    }

    public void closeReport( IHYATransmitListener client, HYAmGUIReport activeReportComponent ) throws HYAException {
        // Removal runs in finally, so the component leaves the list even when closing the report
        // throws; the exception still reaches the caller.
        try {
            activeReportComponent.getReport().close(client);
        }
        finally {
            mReports.removeItem(activeReportComponent);
        }
    }

    public void openReport( DrillThroughReport drillReport ) {
        // A drill-through report already in the list is not added again, but it is still selected
        // below.
        if ( mReports.indexOfItem(drillReport) < 0 ) {
            if ( drillReport.getTitle() == null || drillReport.getTitle().length() == 0 ) {
                // A null or empty title becomes the Untitled resource text plus the next counter
                // value, for example that text followed by 3 after two earlier calls.
                drillReport.setTitle(mResourceBundle.getString("Untitled") + getUntitledCount());
            }

            mReports.addItem(drillReport);
        }

        mReports.setSelected(drillReport);
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, String filename, DataSourceModifier changeDataSubset ) {
        HYAmGUIReport reportPane = null;
        if ( filename != null ) {
            try {
                // load report from the file
                HYACSReport csReport = new HYACSReport(this, filename);

                // On this file path the modifier is applied before the data sources are connected.
                if ( changeDataSubset != null ) {
                    HYACSDataSource newdocArray1[] = new HYACSDataSource[csReport.getOlapDataSources().length];
                    Arrays.asList(csReport.getOlapDataSources()).toArray(newdocArray1);
                    changeDataSubset.applyDataSourceModifier(newdocArray1);
                    HYACSSQLDataSource newdocArray2[] = new HYACSSQLDataSource[csReport.getSqlDataSources().length];
                    Arrays.asList(csReport.getSqlDataSources()).toArray(newdocArray2);
                    changeDataSubset.applyDataSourceModifier(newdocArray2);
                }

                // initDataSources reports its own connection problems, and the report is opened
                // whatever its result.
                initDataSources(client, csReport);
                // create a new report object to hold our report:
                reportPane = (HYAmGUIReport) mReportArchiver.createModel(csReport);
                csReport.setFileName((String) null);
                reportPane.setReport(csReport);

                reportPane.createModels(client);

                // Only sources referenced by a view display are loaded, each once even when
                // several displays share it; contains compares with equals.
                List headers = reportPane.getViewDisplays();
                List dataSourceList = new ArrayList();
                for ( int i = 0; i < headers.size(); i++ ) {
                    HYAmViewDisplay headerInfo = (HYAmViewDisplay) headers.get(i);
                    if ( headerInfo.getDataSource() != null && !dataSourceList.contains(headerInfo.getDataSource()) ) {
                        dataSourceList.add(headerInfo.getDataSource());
                    }
                }

                for ( int i = 0; i < dataSourceList.size(); i++ ) {
                    ( (HYACSDataSource) dataSourceList.get(i)).loadData(client);
                }

                // set as data listener so gateway can bring back events from the data
                csReport.addDataListener((DataListener) this);
                csReport.addDrillListener((ReportDrillListener) this);

                // manage this report:
                mReports.addItem(reportPane); // this fires an event
                mReports.setSelected(reportPane);
            }
            catch ( HYAException reloadErr ) {
                // problem with report
                if ( mCallback != null ) {

                    mCallback.showError(mResourceBundle.getString("Error_Opening_Report"), reloadErr);
                }
                else {
                    HYAUtil.logException(reloadErr, true);
                }
            }
        }
        else {
            // no file name given
            HYAException reloadErr = new HYAException(10043, new Object[0]);

            // A null file name is reported as error 10043 through the same path as a failed load,
            // and the method returns null.
            if ( mCallback != null ) {
                mCallback.showError(mResourceBundle.getString("Error_Opening_Report"), new HYAException(10043, new Object[0]));
            }
            else {
                HYAUtil.logException(reloadErr, true);
            }
        }

        return reportPane;
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, boolean bLoadData, HYAReportID reportID ) {
        // Passes true as loadReportData and bLoadData as the last flag, which in the main
        // openReport turns on the report-group access check.
        return openReport(client, reportID, null, true, bLoadData);
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, HYAReportID reportID ) {
        // Loads data and uses no modifier and no report-group access check.
        return openReport(client, reportID, null, true);
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, HYAReportID reportID, boolean bLoadData ) {

        // Loads data only when bLoadData is true; no modifier and no report-group access check.
        return openReport(client, reportID, null, bLoadData);
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, boolean bLoadData, HYAReportID reportID, boolean alreadyLogedIn ) {

        // alreadyLogedIn becomes loadReportData and bLoadData becomes the access-check flag,
        // following the argument order of the main openReport.
        return openReport(client, reportID, null, alreadyLogedIn, bLoadData);
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, DrillLinkValue linkReport, DataSourceModifier changeDataSubset, boolean bLoadData, boolean forceLoginCheck ) {

        HYAReportID reportID = null;
        HYAmGUIReport reportComponent = null;

        // A null link opens nothing and returns null.
        if ( linkReport != null ) {
            if ( linkReport.hasNames() == true ) {
                try {
                    // Names come before the stored IDs; a lookup error is logged and the IDs are
                    // used instead.
                    reportID = HYACSReport.findReport(client, this, linkReport.getReportName(), linkReport.getReportGroupName());
                }
                catch ( HYAException notFound ) {
                    HYAUtil.logException(notFound);
                    reportID = null;
                }
            }

            if ( reportID == null ) {
                // Falls back to the IDs stored in the link when it has no names or the name lookup
                // returned null.
                reportID = new HYAReportID(linkReport.getId(), linkReport.getGroupId());
            }

            // forceLoginCheck is passed as the flag that turns on the report-group access check.
            reportComponent = openReport(client, reportID, changeDataSubset, bLoadData, forceLoginCheck);
        }

        return reportComponent;

    }

    public HYAmGUIReport openReport( IHYATransmitListener client, HYAReportID reportID, DataSourceModifier changeDataSubset, boolean loadReportData ) {
        return openReport(client, reportID, changeDataSubset, loadReportData, false);
    }

    public HYAmGUIReport openReport( IHYATransmitListener client, HYAReportID reportID, DataSourceModifier changeDataSubset, boolean loadReportData, boolean forceLatestFromRepository ) {
        HYAUtil.log("openReport()");
        // The lock is released at the end of the method; the access-refusal return below unlocks
        // before it leaves.
        if ( client != null ) {
            client.lock();
        }

        HYAmGUIReport activeReportComponent = null;
        // Without a repository report ID nothing can be looked up or loaded, and the not-found
        // message below is shown.
        if ( reportID != null && reportID.getReposReportID() != null ) {

            // check if we already have this one? - find by reportId
            activeReportComponent = mReports.findReport(reportID.getReposReportID().intValue());
            // A report already in the list, found by its repository report ID, is reloaded in
            // place instead of being opened a second time.
            if ( activeReportComponent == null ) {
                // new report - only if it belongs to some report group for which we have access
                HYACSReport csreportID = null;
                try {
                    // With this flag set the report's group must appear in the session's group
                    // list, compared by group ID; otherwise the user gets a not-found message, or
                    // a SecurityException is thrown when there is no callback.
                    if ( forceLatestFromRepository == true ) {
                        // list the report groups:
                        List reportGroups = listReportGroups(client, getClientContext().getUserSession().getSessionId());
                        // check for access first
                        boolean bGroupFound = false;
                        for ( int j = 0; j < reportGroups.size(); j++ ) {
                            HYAReportGroup tmpGrp = (HYAReportGroup) reportGroups.get(j);
                            if ( tmpGrp.getID().equals(reportID.getReposGroupID()) ) {
                                bGroupFound = true;
                                break;
                            }
                        }

                        if ( bGroupFound == false ) {
                            if ( client != null ) {
                                client.unlock();
                            }
                            if ( mCallback != null ) {
                                mCallback.showMessage(mResourceBundle.getString("NoPermissionOrDoesNotExist"), mResourceBundle.getString("ErrorDialog_Title"));
                                return activeReportComponent;
                            }
                            throw new SecurityException(mResourceBundle.getString("NoPermissionOrDoesNotExist"));
                        }
                    }

                    // The report is loaded before its data sources are connected and before the
                    // archiver builds the component from it.
                    csreportID = new HYACSReport(client, this, reportID);

                    // load the report first:
                    csreportID.load();

                    // create the empty models:
                    initDataSources(client, csreportID);

                    // apply changes:
                    if ( changeDataSubset != null ) {
                        // Applied after initDataSources, so the modifier works on connected
                        // sources; the arrays are copies holding the same source objects.
                        HYACSDataSource newdocArray1[] = new HYACSDataSource[csreportID.getOlapDataSources().length];
                        Arrays.asList(csreportID.getOlapDataSources()).toArray(newdocArray1);
                        changeDataSubset.applyDataSourceModifier(newdocArray1);
                        HYACSSQLDataSource newdocArray2[] = new HYACSSQLDataSource[csreportID.getSqlDataSources().length];
                        Arrays.asList(csreportID.getSqlDataSources()).toArray(newdocArray2);
                        changeDataSubset.applyDataSourceModifier(newdocArray2);
                    }

                    // create new report object
                    activeReportComponent = (HYAmGUIReport) mReportArchiver.createModel(csreportID);
                    csreportID.setFileName((String) null);
                    activeReportComponent.setReport(csreportID);

                    activeReportComponent.createModels(client);

                    // before we load the data check for ResolveDimSetAliases option:
                    List headers = activeReportComponent.getViewDisplays();
                    // Distinct data sources of the view displays, used both for alias resolution
                    // and for loading data below.
                    List dataSourceList = new ArrayList();
                    for ( int i = 0; i < headers.size(); i++ ) {
                        HYAmViewDisplay headerInfo = (HYAmViewDisplay) headers.get(i);
                        if ( headerInfo.getDataSource() != null ) {
                            if ( !dataSourceList.contains(headerInfo.getDataSource()) ) {
                                dataSourceList.add(headerInfo.getDataSource());
                            }
                        }
                    }

                    // enable alias resolution (on Dim sets) before loading data,
                    // only if turned on in properties
                    if ( ( getClientContext().getProperties().containsKey("ResolveDimSetAliases") ) && ( getClientContext().getProperties().getProperty(
                            "ResolveDimSetAliases").equalsIgnoreCase("true") ) ) {
                        // Runs only when the client property ResolveDimSetAliases exists and
                        // equals true ignoring case; TRUE counts, while yes or 1 do not.
                        for ( int i = 0; i < dataSourceList.size(); i++ ) {
                            ( (HYACSDataSource) dataSourceList.get(i)).resolveDimSetAliases(client);
                        }
                    }

                    // Runs whether or not any data is loaded below.
                    activeReportComponent.refreshDisplays(false, true, true);

                    if ( loadReportData ) {
                        // load data into the data source model :
                        for ( int i = 0; i < dataSourceList.size(); i++ ) {
                            // A failure in one source is dropped without logging so that the
                            // remaining sources still load.
                            try {
                                ( (HYACSDataSource) dataSourceList.get(i)).loadData(client);
                            }
                            catch ( Exception dsDataError ) {
                                // ignore and continue with the others
                            }
                        }
                    }

                    // set as data listener so gateway can communicate events from the data
                    csreportID.addDataListener((DataListener) this);
                    csreportID.addDrillListener((ReportDrillListener) this);

                    // with the split pane fix option the report is added on the event dispatch thread
                    if ( client != null && (client instanceof APIClient) && ( ( (AnalyzerClient) client ).isOptionEnabled("SupportAPISplitFix") == true ) ) {
                        HYAUtil.log("Implementing API-Splitpane bug fix");
                        // For an APIClient with the client option above enabled, adding and
                        // selecting run later on the Swing event thread, so this method returns
                        // before the report is in the list.
                        final HYAmGUIReport finalReport = activeReportComponent;
                        SwingUtilities.invokeLater(new Runnable() {

                            // The component is stored in a field of the anonymous Runnable by an
                            // instance initializer; finalReport must be final so the initializer
                            // can read it.
                            private final HYAmGUIReport report;

                            {
                                report = finalReport;
                            }

                            public void run() {

                                mReports.addItem(report);
                                mReports.setSelected(report);
                            }
                        });
                    }
                    else {
                        mReports.addItem(activeReportComponent); // this fires an event
                        mReports.setSelected(activeReportComponent);
                    }
                }
                catch ( HYAException reloadErr ) {
                    // problem with report
                    if ( mCallback != null ) {
                        mCallback.showError(mResourceBundle.getString("Error_Opening_Report"), reloadErr);
                    }
                    else {
                        HYAUtil.logException(reloadErr, true);
                    }
                }
            }
            else {
                // An open report is reloaded with the same modifier and the result is selected; a
                // declined or failed reload gives null, which is passed to setSelected and
                // returned.
                activeReportComponent = reloadReport(
									                     client, activeReportComponent, changeDataSubset
								                     );
                mReports.setSelected(activeReportComponent);
            }
        }
        else {
            // Without a report ID the not-found message is shown, or logged when there is no
            // callback, and null is returned.
            if ( mCallback != null ) {
                mCallback.showMessage(mResourceBundle.getString("NoPermissionOrDoesNotExist"), mResourceBundle.getString("ErrorDialog_Title"));
            }
            else {
                HYAUtil.log(mResourceBundle.getString("NoPermissionOrDoesNotExist"));
            }
        }

        // Reached by every path that ends normally; the early access-refusal return has already
        // unlocked.
        if ( client != null ) {
            client.unlock();
        }

        return activeReportComponent;
    }

    /**
     * Opens the auto-open reports of one group as components without state; stateChanged later
     * refreshes such a component when it is selected. Returns the components that were added,
     * replaced or refreshed.
     */
    public HYAmGUIReport[] openReportGroup( IHYATransmitListener client, int repGroupID ) {
        if ( client != null ) {
            client.lock();
        }

        ArrayList activeReportComponentList = new ArrayList();

        try {
            // The inner try reports HYAException; the outer finally releases the lock on every
            // path, including the early null return and a thrown SecurityException.
            try {
                // list the report groups:
                List reportGroups = null;
                reportGroups = listReportGroups(client, getClientContext().getUserSession().getSessionId());
                // check for access first
                boolean bGroupFound = false;
                for ( int j = 0; j < reportGroups.size(); j++ ) {
                    HYAReportGroup tmpRep = (HYAReportGroup) reportGroups.get(j);
                    // Group IDs are compared by int value with the requested id.
                    if ( tmpRep.getID().intValue() == repGroupID ) {
                        bGroupFound = true;
                        break;
                    }
                }
                if ( bGroupFound == false ) {
                    if ( mCallback != null ) {
                        mCallback.showMessage(mResourceBundle.getString("NoGroupPermissionOrDoesNotExist"), mResourceBundle.getString("ErrorDialog_Title"));
                        // With a callback the refusal returns null rather than an empty array;
                        // without one a SecurityException leaves the method after the lock is
                        // released.
                        return null;
                    }
                    throw new SecurityException(mResourceBundle.getString("NoPermissionOrDoesNotExist"));
                }

                // now that we have found the report group, we can search the reports:
                List reportInfoList = listReports(client, getUserSession().getSessionId(), new Integer(repGroupID));
                // Each listed report is handled according to whether a component for it is already
                // open and whether it is marked auto-open.
                for ( int i = 0; i < reportInfoList.size(); i++ ) {

                    HYAmGUIReport activeReportComponent = null;

                    HYACSReport csReport = null;
                    HYAReportProps info = (HYAReportProps) reportInfoList.get(i);

                    // Looks up an open component for this report by its ID as an int.
                    HYAmGUIReport currentComponent = mReports.findReport(info.getReportId().getId().intValue());

                    // An open component is only touched when its own definition is auto-open; if
                    // it is the selected one it is refreshed in place, with the usual reload
                    // confirmation.
                    if ( ( currentComponent != null ) && ( currentComponent.getReport().getDefinition().isAutoOpen() ) ) {
                        // already displayed report
                        if ( currentComponent == mReports.getSelectedItem() ) {
                            // only if focused do we ask for reload
                            activeReportComponent = refreshReport(client, currentComponent);
                        }
                        else {
                            // check if we can replace this report
                            // let callback verify if we should remove the changes:
                            if ( ( mCallback == null )
											 || ( mCallback.confirmReload(currentComponent) == 1 ) ) {
                                // Reached when there is no callback or the callback answered 1;
                                // the open component is then replaced.
                                csReport = new HYACSReport(this, info);
                                // The new report is built only from the listed properties and
                                // marked as having no state; nothing here connects or loads its
                                // data.
                                csReport.setHasState(false);
                                activeReportComponent = new HYAmGUIReport(csReport);
                                // create the empty models:
                                activeReportComponent.createModels(client);

                                mReports.replaceItem(currentComponent, activeReportComponent); // this fires an event
                            }
                        }
                    }
                    else if ( ( currentComponent == null ) && ( info.isAutoOpen() ) ) {
                        // create report from repository
                        csReport = new HYACSReport(this, info);
                        // A report that is not open yet is added only when its listed properties
                        // say auto-open; other reports of the group are skipped.
                        csReport.setHasState(false);
                        activeReportComponent = new HYAmGUIReport(csReport);
                        // create the empty models:
                        activeReportComponent.createModels(client);

                        mReports.addItem(activeReportComponent); // this fires an event
                    }

                    // Skipped and declined reports, and a refresh that returned null, are left out
                    // of the result.
                    if ( activeReportComponent != null ) {
                        activeReportComponentList.add(activeReportComponent);
                    }
                }
            }
            catch ( HYAException reloadErr ) {
                // problem with report display a message.
                if ( mCallback != null ) {

                    mCallback.showError(mResourceBundle.getString("Error_Opening_Report_Group"), reloadErr);
                }
                else {
                    HYAUtil.logException(reloadErr, true);
                }
            }
        }
        finally {
            // release the lock at this point
            if ( client != null ) {
                client.unlock();
            }
        }

        // A group with no auto-open reports gives an empty array; null only comes from the refusal
        // above.
        HYAmGUIReport[] activeReportComponents = new HYAmGUIReport[activeReportComponentList.size()];
        activeReportComponentList.toArray(activeReportComponents);
        return activeReportComponents;
    }

    /**
     * Creates an empty report with the next untitled name and selects it; no data source is added,
     * so nothing is connected or loaded.
     */
    public HYAmGUIReport newReport( IHYATransmitListener client ) {
        HYAmGUIReport activeReportComponent = null;
        HYACSReport csReport = null;

        // create an empty report
        csReport = new HYACSReport(this);

        // set the default name
        csReport.getDefinition().setName(mResourceBundle.getString("Untitled") + getUntitledCount());

        // create a new report object
        activeReportComponent = new HYAmGUIReport(csReport);

        // set as data listener so gateway can bring back events from the data
        csReport.addDataListener((DataListener) this);
        csReport.addDrillListener((ReportDrillListener) this);

        // manage this new report:
        mReports.addItem(activeReportComponent); // this fires an event
        mReports.setSelected(activeReportComponent);

        return activeReportComponent;
    }

    /**
     * Loads the data of every OLAP data source of the report that is already connected.
     */
    protected void loadReportData( IHYATransmitListener client, HYACSReport csReport ) {
        // Sources that are not connected are skipped; a load failure is reported per source and
        // the loop goes on, so one failing database does not stop the others.
        HYACSDataSource[] dataSources = csReport.getOlapDataSources();
        for ( int i = 0; i < dataSources.length; i++ ) {
            HYACSDataSource ds = dataSources[i];
            if ( ds.isConnected() ) {
                try {
                    ds.loadData(client);
                }
                catch ( HYAException e1 ) {
                    if ( mCallback != null ) {
                        String errDesc = ResourceBundleLoader.formatArgs(mResourceBundle, "Error_Loading_Data",
                                new Object[] {csReport.getDefinition().getName(), ds.getConnection().getDatabase().getName()});
                        // The message names the report and the database of the failing source.
                        mCallback.showError(errDesc, e1);
                    }
                    else {
                        HYAUtil.logException(e1, true);
                    }
                }
            }
        }
    }

    /**
     * Connects every OLAP data source of the report that is not connected yet.
     * 
     * @return false if any data source could not be connected
     */
    protected boolean initDataSources( IHYATransmitListener client, HYACSReport csReport ) {
        // Starts true and can only turn false, so one failing source makes the result false while
        // the loop still tries the remaining sources.
        boolean allConnected = true;
        HYACSDataSource[] dataSources = csReport.getOlapDataSources();
        for ( int i = 0; i < dataSources.length; i++ ) {
            HYACSDataSource ds = dataSources[i];
            // Sources that are already connected are left alone and count as success.
            if ( !ds.isConnected() ) {
                try {
                    ConnectResult result = ds.connect(client);
                    // && binds tighter than ||, so the callback decides when the code is 2, or
                    // when a cached connection is offered and the code is not 1. Example: code 1
                    // with useCached true skips the callback; code 3 with useCached true asks it.
                    if ( result.resultCode == 2 || result.useCached && result.resultCode != 1 ) {
                        // let the callback decide how to go on; without a callback the connection is cancelled
                        result.resultCode = mCallback != null ? mCallback.resolveConnection(ds, result.useCached, csReport) : 11;
                    }
                    // Code 11, including the value set when there is no callback, fails quietly
                    // without a message.
                    if ( result.resultCode == 11 ) {
                        allConnected = false;
                    }
                    else if ( result.resultCode != 1 ) {
                        // Every other code except 1 fails with a message: code 10 names the
                        // database, any other code uses the generic OLAP connect text.
                        allConnected = false;
                        if ( mCallback != null ) {
                            String errDesc;
                            if ( result.resultCode == 10 ) {
                                errDesc = ResourceBundleLoader.formatArgs(mResourceBundle, "DBConnectionErrorMsg",
                                        new Object[] {ds.getDbInfo().getName()});
                            }
                            else {
                                errDesc = mResourceBundle.getString("OLAP_CONNECT_ERROR");
                            }
                            mCallback.showError(errDesc, (Exception) null);
                        }
                    }
                }
                catch ( HYAException e1 ) {
                    // An exception also counts as a failure, and its message names the database of
                    // the source.
                    allConnected = false;
                    if ( mCallback != null ) {
                        String errDesc = ResourceBundleLoader.formatArgs(mResourceBundle, "OLAPConnectErrorMsg",
                                new Object[] {ds.getDbInfo().getName()});
                        mCallback.showError(errDesc, e1);
                    }
                    else {
                        HYAUtil.logException(e1, true);
                    }
                }
            }
        }
        return allConnected;
    }

    /**
     * Creates a report with one SQL data source, shown in an SQL view in the main pane of the
     * HYADelphiLayoutManager layout. A failure while setting the query is ignored; a failure while
     * adding the source is reported and gives null.
     */
    public HYAmGUIReport newReport( IHYATransmitListener client, QueryDefinition query ) {
        HYAmGUIReport activeReportComponent = null;
        HYACSReport csReport = null;

        // create an empty report
        csReport = new HYACSReport(this);

        HYACSSQLDataSource newSource = null;
        try {
            newSource = csReport.addSqlDataSource(client);
            newSource.setQuery(query);
        }
        catch ( Exception e ) {
            // ignored: the report is created without a query
            if ( newSource == null ) {
                // A null source means addSqlDataSource itself failed, so there is nothing to
                // display and null is returned; if only setQuery failed, the method continues.
                if ( mCallback != null ) {
                    mCallback.showError(mResourceBundle.getString("NewReportErrorMsg"), e);
                }
                else {
                    HYAUtil.logException(e, true);
                }
                return null;
            }
        }

        // set the default name
        csReport.getDefinition().setName(mResourceBundle.getString("Untitled") + getUntitledCount());

        // create a new report object
        activeReportComponent = new HYAmGUIReport(csReport);

        // The SQL view is linked to the source, its instance name, this session, the report and
        // the component before it is placed in the main pane.
        HYAmSQLViewDisplay sqlDisplay = new HYAmSQLViewDisplay();
        sqlDisplay.setDataSource(newSource);
        sqlDisplay.setDataSourceName(newSource.getInstanceName());
        sqlDisplay.setUserSession(this);
        sqlDisplay.setCSReport(csReport);
        sqlDisplay.setGUIReport(activeReportComponent);
        // The layout is named by its class name as a string, and the display goes into that
        // layout's MAIN_PANE slot.
        activeReportComponent.setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
        activeReportComponent.addDisplay(sqlDisplay, HYADelphiLayoutManager.MAIN_PANE);

        // set as data listener so gateway can bring back events from the data
        csReport.addDataListener((DataListener) this);
        csReport.addDrillListener((ReportDrillListener) this);

        activeReportComponent.createModels(client);

        // manage this new report:
        mReports.addItem(activeReportComponent); // this fires an event
        mReports.setSelected(activeReportComponent);

        return activeReportComponent;
    }

    /**
     * The report enters the list only when its data source connects and the callback accepts the
     * data source options; otherwise it is closed in finally and null is returned. displayMode
     * goes to the component constructor.
     */
    public HYAmGUIReport newReport( IHYATransmitListener client, DatabaseInfo dbInfo, int displayMode ) {
        HYAmGUIReport activeReportComponent = null;

        boolean reportAdded = false;

        HYACSReport report = null;

        try {
            // create an empty report
            report = new HYACSReport(this);
            // A null source from addOlapDataSource becomes error 10042 and is reported through the
            // catch below.
            HYACSDataSource ds = report.addOlapDataSource(client, dbInfo);
            if ( ds != null ) {
                // When some source fails to connect, reportAdded stays false and the finally block
                // closes the report.
                if ( initDataSources(client, report) == true ) {
                    // apply pov, state, label mode settings here again:
                    UserSettings settings = getSettingsStore().getUserSettings();

                    // apply default settings now for this report first:
                    ds.initState(client);
                    report.clearPov();

                    // apply POV
                    ds.applyPOV(settings.getPov(), true);

                    ds.resolveMemberVars(client);

                    // apply state and suppression options:
                    ds.getOLAPState().applyState(settings.getStateOptions().getState());
                    ds.getOLAPState().setOption("SuppressMissing", settings.getStateOptions().isSuppressMissing());
                    ds.getOLAPState().setOption("SuppressSharedMbrs", settings.getStateOptions().isSuppressSharedMbrs());
                    ds.getOLAPState().setOption("SuppressZero", settings.getStateOptions().isSuppressZero());

                    // apply label mode:
                    ds.setLabelMode(1);

                    // apply options if any:
                    if ( mCallback != null ) {
                        // Without a callback this branch is skipped, so the report is never added
                        // and is closed in finally; a false result from showDataSourceOptions does
                        // the same.
                        if ( mCallback.showDataSourceOptions(ds) == true ) {
                            // The name is assigned only after acceptance, so a declined report
                            // does not use up an untitled number.
                            reportAdded = true;
                            // manage this new report:
                            report.getDefinition().setName(mResourceBundle.getString("Untitled") + getUntitledCount());
                            // finally we try to load the data in from OLAP:
                            try {
                                // A data load error still keeps the report, because reportAdded is
                                // already true; the error is shown or logged and the report is
                                // added.
                                ds.loadData(client);
                            }
                            catch ( HYAException e1 ) {
                                if ( mCallback != null ) {
                                    String errDesc = ResourceBundleLoader.formatArgs(mResourceBundle,
                                            "Error_Loading_Data", new Object[] {
                                                report.getDefinition().getName(),
                                                ds.getConnection().getDatabase().getName()
                                            });

                                    mCallback.showError(errDesc, e1);
                                }
                                else {
                                    HYAUtil.logException(e1, true);
                                }
                            }
                        }
                    }
                }
            }
            else {
                throw new HYAException(10042, new Object[0]);
            }
        }
        catch ( HYAException e ) {
            if ( mCallback != null ) {
                mCallback.showError(mResourceBundle.getString("NewReportErrorMsg"), e);
            }
            else {
                HYAUtil.logException(e, true);
            }

        }
        finally {
            // Runs after any catch, so even after an error the report is either added or closed,
            // depending only on reportAdded.
            if ( reportAdded == true ) {
                // create a new report object
                activeReportComponent = new HYAmGUIReport(displayMode, report);

                activeReportComponent.createModels(client);

                // set as data listener so gateway can bring back events from the data
                report.addDataListener((DataListener) this);
                report.addDrillListener((ReportDrillListener) this);

                // Same deferral as in openReport: for an APIClient with this option enabled, the
                // add and select run later on the Swing event thread and the method returns before
                // the report is in the list.
                if ( client != null && (client instanceof APIClient) && ( ( (AnalyzerClient) client ).isOptionEnabled("SupportAPISplitFix") == true ) ) {
                    HYAUtil.log("Implementing API-Splitpane bug fix");
                    final HYAmGUIReport finalReport = activeReportComponent;
                    SwingUtilities.invokeLater(new Runnable() {

                        private final HYAmGUIReport report;

                        {
                            report = finalReport;
                        }

                        public void run() {

                            mReports.addItem(report);
                            mReports.setSelected(report);
                        }
                    });
                }
                else {
                    mReports.addItem(activeReportComponent); // this fires an event
                    mReports.setSelected(activeReportComponent);
                }
            }
            else {
                // Errors while closing are ignored, and the report reference is dropped either
                // way.
                if ( report != null ) {
                    try {
                        report.close(client);
                    }
                    catch ( HYAException ignore ) {
                    }
                    report = null;
                }
            }
        }

        return activeReportComponent;
    }

    public int getUntitledCount() {
        // Post-increment: returns the current count and then raises it, so the first call gives 1
        // and the second gives 2.
        return mUntitledCount++;
    }

    public SelectableListModel getReportListModel() {
        return mReports;
    }

    public HYAmGUIReport importReport( IHYATransmitListener client, LinkedList markedFilesList ) {
        HYAmGUIReport activeReportComponent = null;

        // Files are loaded in turn; a failure is reported and the loop goes on. The result is the
        // component last built in the loop, or null when the list is null or no component was
        // built.
        if ( markedFilesList != null ) {
            Iterator files = markedFilesList.iterator();
            while ( files.hasNext() ) {
                try {
                    // load report
                    HYACSReport csReport = new HYACSReport(this, files.next()
                            .toString());
                    // Each list element becomes a file path through toString before the report is
                    // loaded.
                    csReport.load();

                    // create a new report object
                    activeReportComponent = (HYAmGUIReport) mReportArchiver.createModel(csReport);
                    csReport.setFileName((String) null);
                    activeReportComponent.setReport(csReport);

                    // initialize data sources for this report
                    initDataSources(client, csReport);

                    // create the empty models:
                    activeReportComponent.createModels(client);

                    // when importing reports - we need to load it's data now:
                    loadReportData(client, csReport);

                    // set as data listener so gateway can bring back events from the data
                    csReport.addDataListener((DataListener) this);
                    csReport.addDrillListener((ReportDrillListener) this);

                    // finally add the report to the report list
                    mReports.addItem(activeReportComponent); // this fires an event
                    mReports.setSelected(activeReportComponent);
                }
                catch ( HYAException reloadErr ) {
                    // problem with report
                    if ( mCallback != null ) {

                        mCallback.showError(mResourceBundle.getString("Error_Importing_Report"), reloadErr);
                    }
                    else {
                        HYAUtil.logException(reloadErr, true);
                    }
                }
            }
        }

        return activeReportComponent;
    }

    public HYAReportGroup getReportGroupByID( IHYATransmitListener client, Integer repGroupID ) throws HYAException {
        return getCSXUserSession().getReportGroupByID(client, repGroupID);
    }

    public HYAReportID getReportByName( IHYATransmitListener client, String repGrpName, String reportName ) throws HYAException {
        return getCSXUserSession().getReportByName(client, repGrpName, reportName);
    }

    /**
     * Checks whether the report can be saved under the given name in the given group and fills in
     * the report ID to save under.
     * 
     * @param group already converted from the group name.
     * @return 0 without a report, 1 without write permission, 2 for a read-only report, 3 to overwrite, 5 if it can be written
     */
    public int validateSaveReport( IHYATransmitListener client, HYACSReport report, HYAReportGroup group, HYAReportID csReportID, String reportName ) throws HYAException {

        // A null report returns 0 before any server call.
        int ret = 0;

        if ( report == null ) {
            return ret;
        }

        // validate if user still have perms for this "owner group"
        if ( group != null ) {
            // Only an existing group is checked for write access; a null group skips both checks
            // and gives 5 with csReportID left unchanged.
            if ( isReportGroupWritable(client, group.getID()) == false ) {
                return 1;
            }
        }

        if ( group != null ) {
            try {
                // find the HYACSReport with that group:
                HYAReportID searchCsReportID = HYACSReport.findReport(client, this, reportName, group.getName());
                // An existing report of that name is either read-only (2) or taken over by copying
                // its group and report IDs into csReportID (3); when none exists only the group ID
                // is set (5).
                if ( searchCsReportID != null ) {
                    HYAReportProps repProps = HYACSReport.loadReportProps(client, this, searchCsReportID);

                    // if property says we shall not overwrite then return failure:
                    if ( repProps.isReadOnly() == true ) {
                        ret = 2;
                    }
                    else {
                        csReportID.setGroupId(searchCsReportID.getReposGroupID());
                        csReportID.setId(searchCsReportID.getReposReportID());
                        ret = 3;
                    }
                }
                else {
                    csReportID.setReposGroupID(group.getID());
                    ret = 5;
                }
            }
            catch ( HYAException e2 ) {
                // Lookup errors are passed to the caller unchanged.
                throw e2;
            }
        }
        else {
            ret = 5;
        }

        return ret;

    }

    public boolean deleteReport( IHYATransmitListener client, HYAReportID reportID ) throws HYAException {
        // Deletion and the server calls below pass their arguments straight to the remote session
        // with the caller's transmit listener.
        return getCSXUserSession().deleteReport(client, reportID);
    }

    public boolean deleteReports( IHYATransmitListener client, List reportGroups ) throws HYAException {
        return getCSXUserSession().deleteReports(client, reportGroups);
    }

    public boolean deleteReportGroup( IHYATransmitListener client, Integer repGrpID ) throws HYAException {
        return getCSXUserSession().deleteReportGroup(client, repGrpID);
    }

    public SystemInfo getClientInfo() {
        // Describes the local client through the SystemInfo singleton, while getServerInfo asks
        // the server.
        return SystemInfo.getInstance();
    }

    public HubConnection getHubConnection( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().getHubConnection(client);
    }

    public boolean setHubConnection( IHYATransmitListener client, HubConnection hub ) throws HYAException {
        return getCSXUserSession().setHubConnection(client, hub);
    }

    public String getMailServer( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().getMailServer(client);
    }

    public boolean sendEmail( IHYATransmitListener client, List mailServerParams ) throws HYAException {
        return getCSXUserSession().sendEmail(client, mailServerParams);
    }

    public boolean setMailServer( IHYATransmitListener client, String mailServer ) throws HYAException {
        return getCSXUserSession().setMailServer(client, mailServer);
    }

    public SystemInfo getServerInfo( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().getServerInfo(client);
    }

    public UserRolePermissions getUserRolePerms( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().getUserRolePerms(client);
    }

    public Properties getServerProps( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().getServerProps(client);
    }

    /**
     * Returns the access names of the repository links of the report group.
     */
    private String[] getGroupPermissions( IHYATransmitListener client, Integer reportGroupID ) throws HYAException {
        String[] perms = null;
        // Each repository link of the group contributes its access name, in link order.
        LinkedList permsList = findReportGroupLinks(client, reportGroupID).getLinks();

        perms = new String[permsList.size()];

        // realize the string array of access names
        Iterator nameIter = permsList.iterator();
        // The array has the list's size and the iterator is advanced once per slot, so each link
        // is read exactly once.
        for ( int i = 0; i < perms.length; i++ ) {
            perms[i] = ( (HYAReposObjLink) nameIter.next()).getAccessName();
        }

        return perms;
    }

    public boolean isReportGroupWritable( IHYATransmitListener client, Integer repGrpId ) throws HYAException {
        boolean retval = false;
        if ( repGrpId != null ) {
            // Write access needs at least one access name equal to Delete, Creator or Update,
            // compared case-sensitively. Example: Read then Update gives true at the second entry;
            // Read alone gives false.
            String[] perms = getGroupPermissions(client, repGrpId);

            if ( perms != null ) {
                for ( int i = 0; i < perms.length; i++ ) {
                    if ( ( perms[i].equals("Delete") == true ) || ( perms[i].equals("Creator") == true ) || ( perms[i].equals("Update") == true ) ) {
                        retval = true;
                        break;
                    }
                }
            }
        }
        else {
            // no report group: the report can be saved
            retval = true;
        }
        return retval;
    }

    public boolean testJDBCConnection( IHYATransmitListener client, JdbcConnectParams dbParams ) throws HYAException {
        return getCSXUserSession().testJDBCConnection(client, dbParams);
    }

    public DrillThroughReport doRelationalQuery( IHYATransmitListener client, RelationalModel rm, List joinList ) throws HYAException {
        // Runs the relational query on the server and returns its result as a drill-through
        // report, the type that openReport(DrillThroughReport) adds to the list.
        return getCSXUserSession().doRelationalQuery(client, rm, joinList);
    }

    public List getColumnsForSQLQuery( IHYATransmitListener client, RelationalModel rm ) throws HYAException {
        return getCSXUserSession().getColumnsForSQLQuery(client, rm);
    }

    public Integer setServerVariables( String[] variables ) {
        return new Integer(0);
    }

    public boolean isHFMPlugInSupported( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().isHFMPlugInSupported(client);
    }

    public boolean isMsOlapPlugInSupported( IHYATransmitListener client ) throws HYAException {
        return getCSXUserSession().isMsOlapPlugInSupported(client);
    }

    public void sqlDataLoaded() {
    }

    public void dataChanged( DataEvent e ) {
    }

    public void dataLoaded( DataEvent e ) {
    }

    /**
     * Turns a drill from an SQL source into a new SQL report: the source builds query text from
     * the selected items, and its source id, database name, report group and login details are
     * copied into the QueryDefinition.
     */
    public void drillLinked( DrillLinkEvent2 drillLinkEvent ) {
        try {
            QueryDefinition query = new QueryDefinition();
            String newInstanceList = drillLinkEvent.getSqlSource().buildQuery(Arrays
                    .asList(drillLinkEvent.getSelection()));
            int srcId = drillLinkEvent.getSqlSource().getSourceId();
            String DBName = drillLinkEvent.getSqlSource().getConnectionInfo().getDatabaseName();
            String reportGroup = drillLinkEvent.getSqlSource().getConnectionInfo().getReportGroup();
            String dbPassword = drillLinkEvent.getSqlSource().getConnectionInfo().getPassword();
            String dbLoginId = drillLinkEvent.getSqlSource().getConnectionInfo().getLoginId();
            query.setDatabaseName(DBName);
            query.setReportGroup(reportGroup);
            query.setQueryText(newInstanceList);
            query.setSourceId(srcId);
            query.setPassword(dbPassword);
            query.setLoginId(dbLoginId);
            // Runs with no transmit listener; newReport adds and selects the new report itself,
            // and any error here is shown or logged.
            newReport(null, query);
        }
        catch ( Exception e ) {
            if ( mCallback != null ) {
                mCallback.showError(mResourceBundle.getString("LoadingDataErrorMsg"), e);
            }
            else {
                HYAUtil.logException(e, true);
            }
        }
    }

    public void drillLinked( DrillEvent drillEvent ) {
        // The event source is cast to an OLAP data source, which is also passed as the
        // DataSourceModifier of the target report.
        HYACSDataSource olapDS = (HYACSDataSource) drillEvent.getSource();
        Cell c = drillEvent.getCell();
        DrillLinkInfo linkInfo = drillEvent.getDrillLinkInfo();
        HYAReportID targetReport = null;

        // Without link info, a target report or a clicked cell nothing happens, and the drill set
        // on the source is not touched.
        if ( ( linkInfo == null ) || ( linkInfo.getTargetReport() == null ) || ( c == null ) ) {
            // nothing to do
            return;
        }

        try {
            // we set this so that we can use this info further down the chain:
            olapDS.setDrillLinkDimSet(c);

            // now lets try to find the report:
            targetReport = linkInfo.getTargetReport();
            // A target that carries names is looked up again by report and group name; a null
            // result counts as missing, while a thrown error is logged and the stored IDs are
            // kept.
            if ( targetReport instanceof DrillLinkValue ) {
                // look the report up by its names
                if ( ( ( (DrillLinkValue) targetReport ).getReportName() != null ) && ( ( (DrillLinkValue) targetReport ).getReportGroupName() != null ) ) {
                    try {
                        targetReport = HYACSReport.findReport(null, this, ( (DrillLinkValue) targetReport ).getReportName(), ( (DrillLinkValue) targetReport ).getReportGroupName());
                    }
                    catch ( HYAException notFound ) {
                        HYAUtil.logException(notFound);
                    }
                }
            }

            if ( targetReport != null ) {
                // An open target is reloaded with the source as modifier and then selected;
                // otherwise it is opened with the modifier, data loading on and no group access
                // check.
                HYAmGUIReport activeReportComponent = mReports.findReport(targetReport.getReposReportID().intValue());
                if ( activeReportComponent == null ) {

                    openReport(null, targetReport, olapDS, true);
                }
                else {

                    HYAmGUIReport activeReportComponent2 = reloadReport(null, activeReportComponent, olapDS);
                    getReportListModel().setSelected(activeReportComponent2);
                }
            }
            else {
                // report may have been deleted, or renamed, ask if we should remove the drill link:
                String msg = mResourceBundle.getString("NoPermissionOrDoesNotExist") + "\n " + mResourceBundle.getString("RemoveToResumeDrilling");

                String title = mResourceBundle.getString("ErrorDrillLinkDialog_Title");

                // Without a callback the answer is 2, so the drill link is kept; only an answer of
                // 1 removes it.
                int rc = mCallback != null ? mCallback.confirm(msg, title) : 2;
                if ( rc == 1 ) {
                    // Remove drill link
                    olapDS.getDrillLinkMgr().removeLink(linkInfo.getLinkId());
                }
            }

        }
        finally {
            // The cell set above is cleared on every exit, so the drill set only exists while the
            // target report is opened or reloaded.
            olapDS.setDrillLinkDimSet(null);
        }

    }

    public void drillLinked( DrillLinkEvent e ) {
        // Same flow for a drill from an SQL source: the event is stored on the source for the
        // duration and cleared in finally.
        HYACSSQLDataSource sqlDS = (HYACSSQLDataSource) e.getSource();
        SqlDrillLink drillLink = e.getDrillLink();

        if ( ( drillLink == null ) || ( drillLink.getTargetReport() == null ) ) {
            // nothing to do
            return;
        }

        // so we can mark it later:
        sqlDS.setSQLDrillLinkEvent(e);

        try {
            // now lets try to find the report:
            HYAReportID targetReport = drillLink.getTargetReport();
            // A null result from the name lookup counts as missing; a thrown error is logged and
            // the stored IDs are kept.
            if ( targetReport instanceof DrillLinkValue ) {
                // look the report up by its names
                if ( ( ( (DrillLinkValue) targetReport ).getReportName() != null ) && ( ( (DrillLinkValue) targetReport ).getReportGroupName() != null ) ) {
                    try {
                        targetReport = HYACSReport.findReport(null, this, ( (DrillLinkValue) targetReport ).getReportName(), ( (DrillLinkValue) targetReport ).getReportGroupName());
                    }
                    catch ( HYAException notFound ) {
                        HYAUtil.logException(notFound);
                    }
                }
            }

            if ( targetReport != null ) {
                // An open target is selected first and then reloaded with the SQL source as
                // modifier; reloadReport puts the new component into the list in place of the old
                // one.
                HYAmGUIReport activeReportComponent = mReports.findReport(targetReport.getReposReportID().intValue());
                if ( activeReportComponent == null ) {
                    openReport(null, targetReport, sqlDS, true);
                }
                else {
                    getReportListModel().setSelected(activeReportComponent);
                    reloadReport(null, activeReportComponent, sqlDS);
                }
            }
            else {
                // report may have been deleted, or renamed, ask if we should remove the drill link:
                String msg = mResourceBundle.getString("NoPermissionOrDoesNotExist") + "\n " + mResourceBundle.getString("RemoveToResumeDrilling");

                String title = mResourceBundle.getString("ErrorDrillLinkDialog_Title");

                // Without a callback the link stays; only an answer of 1 removes it from the SQL
                // drill link manager.
                int rc = mCallback != null ? mCallback.confirm(msg, title) : 2;
                if ( rc == 1 ) {
                    // Remove drill link
                    sqlDS.getSQLDrillLinkMgr().removeLink(drillLink.getLinkId());
                }
            }
        }
        finally {
            // clear info about the sql when done
            sqlDS.setSQLDrillLinkEvent((DrillLinkEvent) null);
        }
    }

    public void intervalAdded( ListDataEvent event ) {
    }

    public void intervalRemoved( ListDataEvent event ) {
    }

    public void contentsChanged( ListDataEvent event ) {
    }

    /**
     * Reloads the newly selected report when it has no state yet.
     */
    public void stateChanged( ChangeEvent event ) {
        // Only HYAmGUIReport selections are checked; a selected drill-through report or an empty
        // selection does nothing.
        Object selected = mReports.getSelectedItem();
        // Components built without state, as openReportGroup creates them, are refreshed through
        // reloadReport with no transmit listener, which also asks the callback to confirm.
        if ( selected instanceof HYAmGUIReport && !( (HYAmGUIReport) selected ).getReport().hasState() ) {
            refreshReport(null, (HYAmGUIReport) selected);
        }
    }

}
