/*
 * Serves a report as its client-side OLAP data source. An OlapSession delegate built in the
 * constructor does the server work, and most methods forward to it, giving null, false or an empty
 * default when hasOLAP() finds no delegate. loadData() fetches a grid, applies DTOs and runs
 * onDataLoaded(), which fires listener events and then rechecks the top/bottom tuple and the
 * restriction formula saved in the OlapState, possibly reloading. performDrill() routes through
 * executeDrill() to handlers that rewrite a DimensionSelection, and a result of 1 triggers a
 * reload. Drill links copy selections into a new DimensionSet, fire events, and later feed target
 * sources through applyDataSourceModifier().
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.BaseDataSource;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.ReportSource;
import com.brinera.analyzer.analyzer_base.client.CSConnection;
import com.brinera.analyzer.analyzer_base.client.ClientConfig;
import com.brinera.analyzer.analyzer_base.client.ClientContext;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.dialog.Credentials;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.event.ReportEvent;
import com.brinera.analyzer.gui.event.ReportListener;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.olap.common.FileLRO;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.OlapRestrictionList;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.RestrictItem;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.TupleRef;
import com.brinera.analyzer.usersession_base.DBFormat;
import com.brinera.analyzer.usersession_base.DataSourceModifier;
import com.brinera.analyzer.usersession_base.DrillLinkManager;
import com.brinera.analyzer.usersession_base.DrillOptions;
import com.brinera.analyzer.usersession_base.FilterSetManager;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.OlapConnection;
import com.brinera.analyzer.usersession_base.ServerConnection;
import com.brinera.analyzer.usersession_base.UserSettingsList;
import com.brinera.analyzer.usersession_base.ViewRelation;
import com.brinera.analyzer.usersession_base.WhereClauseItem;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.memberfirst.HYADTOSelectedMemberFirst;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalDrillThroughModel;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.DtoOperationException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Besides the report and client context roles, the class is a DataSourceModifier: it carries a
 * drill-link DimensionSet and pushes it into other data sources, either relational
 * ClientDataSource targets or other ReportDataSource instances.
 */
public class ReportDataSource
        extends BaseDataSource
        implements ReportSource, ClientContext, IHYAOLAPTypes, DataSourceModifier {

    /**
     * String resources
     */
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.csDataSourceBundle);
    /**
     * The delegate for all server calls. setOLAP can replace it at any time, so the forwarding
     * methods test it through hasOLAP() on every call rather than once at construction.
     */
    protected OlapSession mOLAP;
    /**
     * ZERO and ONE are the return codes of swapMembers, moveMemberTo and setMemberLevel: ZERO when
     * the selection set accepted the change, ONE when an exception was caught and logged.
     */
    public final static Integer ZERO = new Integer(0);
    public final static Integer ONE = new Integer(1);
    /**
     * The ClientConfig passed to the constructor. getClientConfig() returns it, and its parent
     * component anchors every dialog this class shows.
     */
    protected ClientConfig csCache = null;
    /**
     * Transient, so Java serialization skips it. getReport() walks up from here, and
     * updateDataPage and executeDrill call it directly, so those paths need it set.
     */
    protected transient ReportParent parent = null;

    /**
     * Holds the drill-up permission and the drill level that the drill handlers read through
     * isDrillUpAllowed() and getDrillLevel().
     */
    protected DrillOptions mDrillOptions;
    protected DTOManager mDTOManager;
    /**
     * Built from the user session settings; getPOVValues asks it for tree nodes, keyed by the
     * server id as a string.
     */
    protected FilterSetManager mPVManager;
    /**
     * Built from the mappings and servers in the drill settings. Its getServer lookup, by
     * dimension name or by null for the source-wide entry, decides whether a drill turns into a
     * drill-link event.
     */
    protected DrillLinkManager mDrillLinkMgr;
    protected List mSelectionState = new LinkedList();
    /**
     * True only while onDataLoaded fires its first dataChanged/dataLoaded pair, so a listener can
     * use isNewData() to tell a fresh load from the later dataLoaded events fired by the
     * top/bottom and restriction handlers.
     */
    private boolean mNewData = false;
    /**
     * Set from the result of setDataPage in updateDataPage. While it is true, onDataLoaded does
     * not fire its event pair, and updateDataPage notifies the parent itself instead. It is
     * cleared again at the end of that branch.
     */
    private boolean mChangeUpdateOnly = false;
    /**
     * Cleared after every onDataLoaded, so a true value only covers the time between
     * setChangedDTO(true) and the next load.
     */
    private boolean mChangedDTO = false;
    /**
     * Starts true. The constructor can turn it off through the UsePOV property, objectFromXML
     * overwrites it from the saved USEPOV flag, and applyUserSettings does nothing while it is
     * false.
     */
    private boolean mUsePOV = true;
    /**
     * Once set, resolveDimensionAliases2 returns at once. It is set only after the whole alias
     * list went through without an exception, so a failed call is retried the next time.
     */
    private boolean mDimsResolved = false;
    /**
     * Once set, resolveDimSetAliases returns at once. It is set as soon as one dimension's aliases
     * were resolved without an exception.
     */
    private boolean mDimSetResolved = false;
    /**
     * Set by applyDrillLinks on the source instance when its drill-link set has dimensions or its
     * members were copied; it is never cleared here.
     */
    private boolean mDataSourceModifierApplied = false;
    /**
     * Written by another instance's applyDrillLinks on the target, since private fields are
     * reachable from any instance of the same class.
     */
    private boolean mDrillLinkTarget = false;
    /**
     * The grid most recently passed to onDataLoaded. loadData returns this field, not its local
     * result, so if a handler started a nested reload, the caller gets the newer grid.
     */
    private PivotGrid mLoadedGrid = null;
    /**
     * The selection context of a drill link, given through setDrillLinkDimSet. When it is null,
     * applySourceModifier adds no where clause and applyDrillLinks copies nothing.
     */
    protected DimensionSet mDrillLinkDimSet = null;
    /**
     * This member is protected so it is accessible in derived classes.
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * The instanceName is the string that is used to identify this data source.
     */
    protected String instanceName = null;
    // If set to true supress the Quick Drill Up (no requery) functionality.  Force requery always.
    protected boolean mDisableQuickDrillUp = false;

// Inititaliation

    public ReportDataSource(ClientConfig pvConfig, ReportParent parentObj, DatabaseInfo connInfo) {
        super("ReportDataSrc");
        // The point of view and quick drill up can be switched off through the client properties
        if ((pvConfig != null) &&
            (pvConfig.getProperties() != null)) {

            // The default passed in is the current mUsePOV, so a missing property keeps true. Only
            // a value equal to "false", ignoring case, turns it off; an empty value or any other
            // text leaves it on.
            String usePOV = pvConfig.getProperties().getProperty("UsePOV",
                                                                 new Boolean(mUsePOV).toString());

            if ((usePOV != null) &&
                (usePOV.length() > 0)) {
                if (usePOV.equalsIgnoreCase("false")) {
                    mUsePOV = false;
                }
            }
            // Only "true", ignoring case, disables the quick path; a missing property falls back
            // to "false".
            mDisableQuickDrillUp = "true".equalsIgnoreCase(pvConfig.getProperties().getProperty("DisableQuickDrillUp", "false"));
        }

        // The calls below dereference pvConfig and its user session without the null test used
        // above, so a config with a user session is required.
        csCache = pvConfig;
        parent = parentObj;
        // The delegate receives this data source and the DatabaseInfo. The managers below are
        // created after it, so the DTOManager and the drill objects belong to this instance.
        mOLAP = new OlapSession(pvConfig, this, connInfo);

        mDTOManager = new DTOManager(this);
        mPVManager = FilterSetManager.fromSettings(pvConfig.getUserSession());

        // Both arguments come from the same drill settings object in the user session; the manager
        // later answers getServer lookups from them.
        mDrillLinkMgr = new DrillLinkManager(pvConfig.getUserSession().getSettings().getDrillSettings().getDrillLinkMappings(),
                                             pvConfig.getUserSession().getSettings().getDrillSettings().getDrillLinkServers());

        // The options start from defaults, then the configured drill-up option and drill-level
        // option are applied in that order.
        mDrillOptions = new DrillOptions();
        mDrillOptions.applyOption(pvConfig.getUserSession().getSettings().getDrillSettings().getDrillUpOption());
        mDrillOptions.applyOption(pvConfig.getUserSession().getSettings().getDrillSettings().getDrillLevelOption());
    }

    public ClientConfig getClientConfig() {
        return csCache;
    }

    // Parent Access

    /**
     * Returns the parent object associated with this object
     */
    public ClientContext getParentObj() {
        return parent;
    }

    /**
     * Returns true if the server supports the version passed in, false otherwise.
     * @param version version string (3 level)
     * @return true if the server supports the version
     */
    public boolean supportsVersion(String version) {

        // True when compareVersions returns anything above -1. fetchVersion can return "Not
        // Supported", a server error message or "" instead of a version, and those strings are
        // compared in the same way.
        return HYAUtil.compareVersions(fetchVersion(), version) > -1;
    }

    /**
     * Returns the version string for the server.
     */
    public String fetchVersion() {

        // Only server type three is asked for a version; every other type, and a source without a
        // delegate, gets the literal "Not Supported".
        if (!isServerTypeThree()) {
            return "Not Supported";
        }

        // The request is a LookupResult carrying only the command getVersion. It is serialised to
        // XML, sent through callPassThrough without a listener, and the reply XML is parsed into a
        // new LookupResult.
        LookupResult lkup = new LookupResult();
        lkup.setCommand("getVersion");
        String szXML = lkup.objectToXMLString();
        String rsXML = "";
        try {
            // callPassThrough returns "" without a delegate, and parsing that reply decides the
            // success check below.
            rsXML = callPassThrough(null, szXML);
            lkup = new LookupResult();
            lkup.objectFromXML(rsXML);
            if (lkup.isSuccess()) {
                // Success:
                // Version string should be first item
                return lkup.getResult(0);
            }
            else {
                // A failed lookup returns the server's error message in place of a version string,
                // so callers see text either way.
                return lkup.getErrorMessage();
            }
        }
        catch (HYAException aex) {
            // A transmission failure is logged and turned into an empty string instead of being
            // thrown.
            HYAUtil.logException(aex);
            return "";
        }
    }

    public OlapSession getOLAP() {
        return mOLAP;
    }

    public void setOLAP(OlapSession val) {
        mOLAP = val;
    }

    /**
     * This method retrieves a reference to the CSConnection
     * that represents a connection to the user session back end.
     * @return the parent's connection, or null without a parent
     */
    public CSConnection getCSConnection() {
        // Without a parent, no connection is available and null is returned.
        if (parent != null) {
            return parent.getCSConnection();
        }
        return null;
    }

    // Access to OLAP Object
    protected OlapSession getOLAPDelegate() {
        return mOLAP;
    }

    public DTOManager getDTOManager() {
        return mDTOManager;
    }

    public DrillLinkManager getDrillLinkMgr() {
        return mDrillLinkMgr;
    }

    public DrillOptions getDrillOptions() {
        return mDrillOptions;
    }

    // Report Access
    public HYACSReport getReport() {
        // The walk starts at the immediate parent, not at this data source, and stops at the first
        // HYACSReport found.
        ClientContext cl = parent;
        // Walks up the parent chain to the first HYACSReport, or null when there is none.
        while ((cl != null) &&
               !(cl instanceof HYACSReport)) {
            cl = cl.getParentObj();
        }
        if (cl != null) {
            return (HYACSReport) cl;
        }
        return null;
    }

    /**
     * Returns the parent object of this data source.
     */
    public ReportParent getSession() {
        return parent;
    }

    /**
     * Sets the parent object of this data source.
     */
    public void setSession(ReportParent value) {
        parent = value;
    }

    // Connection
    /**
     * Connect method that calls through to connectWithInfo ().  Creates the
     * pass-through info for the connection
     * @param dl
     * @return
     * @throws HYAException
     */
    public OlapConnection connect2(IHYATransmitListener dl) throws HYAException {

        // connect2 brackets the whole call with beforeTransmit/afterTransmit, and connectWithInfo
        // brackets again with the same listener, so the listener sees nested pairs around one
        // connection.
        OlapConnection rc = null;
        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            if (hasOLAP()) {
                String passInfo = null;
                // get user info for this server from the report level info
                HYAXMLBase infoOm = getReport().getUserInfoFromCache(getServerSession().getServerId());

                // With no cached info, passInfo stays null, which connectWithInfo accepts as "no
                // pass-through data".
                if (infoOm != null) {
                    // Convert the info om to XML string
                    passInfo = infoOm.objectToXMLString();
                }
                // Without a delegate nothing is sent and null is returned, but the listener still
                // gets its before and after calls.
                rc = connectWithInfo(dl, passInfo);
            }
        }
        finally {
            // afterTransmit runs in finally, so the listener is closed out even when the
            // connection throws.
            if (dl != null) {
                dl.afterTransmit();
            }
        }
        return rc;
    }

    /**
     * Connect method taking pass-through information.
     * pass-though info can be null if the data source does not need pass-through connection
     * information
     * @param dl data listener object
     * @param UserInfo pass-through information string
     * @return OlapConnection object
     * @throws HYAException error detected during connection process or call
     */
    public OlapConnection connectWithInfo(IHYATransmitListener dl, String UserInfo) throws HYAException {
        OlapConnection rc = null;
        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            // The pass-through string goes unchanged to the delegate; unlike connect2, this method
            // does not test hasOLAP() before the call.
            rc = getOLAPDelegate().connect(dl, UserInfo);
        }
        finally {
            if (dl != null) {
                dl.afterTransmit();
            }
        }
        return rc;
    }

    /**
     * Always returns true; an exception from the delegate's close propagates instead of turning
     * into false.
     */
    public boolean close(IHYATransmitListener dl) throws HYAException {
        if (mOLAP != null) {
            mOLAP.close(dl);
        }
        return true;
    }

    public boolean isReady() {
        // Not ready when there is no delegate; otherwise the delegate decides.
        boolean ret = false;

        if (hasOLAP()) {
            ret = getOLAPDelegate().isReady();
        }
        return ret;
    }

    public void initOLAPState2(IHYATransmitListener dl) throws HYAException {
        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            if (hasOLAP()) {
                // State initialisation is skipped without a delegate, but the listener still gets
                // its before and after calls.
                getOLAPDelegate().initOLAPState(dl);
            }
        }
        finally {
            if (dl != null) {
                dl.afterTransmit();
            }
        }
    }

// Member Resolution
    public List /* DimensionSelection */resolveUniqueMembers(IHYATransmitListener dl, List mems) {
        // The input may mix DimensionSelection objects and dimension names. Names are looked up
        // with getMemberByName and dropped when unknown, and any other type is ignored. For
        // example, ["Year", sel, 5] becomes [the Year selection, sel] when Year exists.
        List retList = null;

        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            List memList = new Vector();
            DimensionSelection tmp = null;
            for (int i = 0; i < mems.size(); i++) {
                Object tmpObj = mems.get(i);
                if (tmpObj instanceof DimensionSelection) {
                    memList.add(tmpObj);
                }
                else if (tmpObj instanceof String) {
                    tmp = getMemberByName((String) tmpObj);
                    if (tmp != null) {
                        memList.add(tmp);
                    }
                }
            }

            // The server is only asked when something was collected and a delegate exists.
            // Otherwise the collected list is returned unresolved, which is empty for empty input.
            if ((memList.size() > 0) &&
                hasOLAP()) {
                try {
                    retList = getOLAPDelegate().getUniqueMembers(dl, memList);
                }
                catch (HYAException ex) {
                    // A server failure is logged and the method returns null, unlike the
                    // empty-input case, which returns an empty list.
                    HYAUtil.logException(ex);
                }
            }
            else {
                retList = memList;
            }
        }
        finally {
            if (dl != null) {
                dl.afterTransmit();
            }
        }
        return retList;
    }

    public DisplayDataSettings getNumberFormatSettings() {
        // Serialising the stored settings to XML and parsing them into a new object gives a copy,
        // so setting the number format below leaves the user's saved display settings unchanged.
        String s = getClientConfig().getUserSession().getSettings().getDisplayDataSettings().objectToXMLString();
        DisplayDataSettings dds = new DisplayDataSettings();
        dds.objectFromXML(s);
        boolean bProcessed = false;
        DBFormat df = null;
        DimensionSelection md = null;
        // A format is only taken from the server when a format dimension is named, exists in the
        // selection set, has at least one selected member, and the DatabaseInfo has formats.
        if ((getServerSession().getFormatDimension() != null) &&
            (getServerSession().getFormatDimension().length() > 0)) {

            md = getMemberByName(getServerSession().getFormatDimension());

            if ((md != null) &&
                (md.getSelectedCount().intValue() > 0) &&
                (getServerSession().getFormats() != null)) {

                // Members are scanned only when the format dimension is on axis 4, and the first
                // member with its own format wins. The DecimalFormat is cloned so that changes to
                // the returned settings stay out of the shared format table.
                if (md.getAxis().intValue() == 4) {
                    // looking at the members to find one that has a formatting set.
                    List members = md.getMembers();
                    for (int index = 0; index < members.size(); index++) {
                        df = getServerSession().getFormats().getFormat((Member) members.get(index));
                        if (df != null) {
                            dds.setNumberFormat((DecimalFormat) df.getDecimalFormat().clone());
                            bProcessed = true;
                            break;
                        }
                    }
                }
                // If no member format was used, the database default applies. If that is also
                // missing, the settings keep the user's own number format.
                if (!bProcessed) {
                    // if no member has one: use the default in database info
                    df = getServerSession().getFormats().getDefaultFormat();
                    if (df != null) {
                        dds.setNumberFormat((DecimalFormat) df.getDecimalFormat().clone());
                    }
                }
            }
        }
        return dds;
    }

    /**
     * Each server type test is false without a delegate or DatabaseInfo; otherwise it compares
     * getServerType() with one fixed code, and this one uses 1.
     */
    public boolean isServerTypeOne() {
        boolean rc = false;
        if (hasOLAP() &&
            (getServerSession() != null)) {
            rc = (getServerSession().getServerType().intValue() == 1);
        }
        return rc;
    }

    public boolean isServerTypeThree() {
        boolean rc = false;
        if (hasOLAP() &&
            (getServerSession() != null)) {
            rc = (getServerSession().getServerType().intValue() == 3);
        }
        return rc;
    }

    public boolean isServerTypeTwo() {
        boolean rc = false;
        if (hasOLAP() &&
            (getServerSession() != null)) {

            rc = (getServerSession().getServerType().intValue() == 2);
        }
        return rc;
    }

    public boolean isServerTypeFive() {
        boolean rc = false;
        if (hasOLAP() &&
            (getServerSession() != null)) {

            rc = (getServerSession().getServerType().intValue() == 5);
        }
        return rc;
    }

    public List /* Member */getPOVValues(DimensionSelection md) {
        String serverId = String.valueOf(getServerSession().getServerId());

        // The server id, turned into a string, is the key for the filter set. applyUserSettings
        // uses the same key form for its sections.
        return mPVManager.buildTreeNodes(serverId, md);
    }

// Selection State

    public List /* DimensionSelection */getSelectedMembers() {
        // Returns null without a delegate, not an empty list; resolveAllDimensions checks for
        // that, while resolveAllSubVars iterates the result directly.
        List result = null;
        if (hasOLAP()) {
            result = getOLAPDelegate().getOLAPState().getDimensionSet().getDimensions();
        }
        return result;
    }

    public DimensionSet /* DimensionSelection */getMemberSelection() {
        DimensionSet ws = null;
        if (hasOLAP()) {
            ws = getOLAPDelegate().getOLAPState().getDimensionSet();
        }
        return ws;
    }

    /**
     * Null without a delegate; handleTopBottomTuple and handleRestrictFormula call this repeatedly
     * and rely on a delegate being present after a load.
     */
    public OlapState getOLAPState() {
        OlapState stt = null;
        if (hasOLAP()) {
            stt = getOLAPDelegate().getOLAPState();
        }
        return stt;
    }

    public void setOLAPState2(OlapState stt) {
        // Unlike the other setters, this one does not test hasOLAP(), so a delegate must exist.
        getOLAPDelegate().setOLAPState(stt);
    }

    /**
     * load the data into the grid report and the unique key vector
     */
    public PivotGrid loadData(IHYATransmitListener dl) throws HYAException {
        // Without a delegate nothing happens at all: no listener calls, no events, and null is
        // returned.
        PivotGrid gd = null;
        if (!hasOLAP()) {
            return null;
        }
        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            // The member-first flag is saved as ParentFirst in the OlapState before the query, so
            // a report saved from this state keeps the setting when loaded again.
            boolean isMF = isMemberFirst();

            // Set on olapstate so if its saved when query is returned
            // as a report and loaded again, it retains it's member first status
            getOLAPDelegate().getOLAPState().setBoolean("ParentFirst", isMF);

            gd = getOLAPDelegate().loadData(dl);

            if (gd != null) {
                try {
                    // DTOs are applied only when a grid came back. Their errors are logged, so a
                    // DTO failure does not stop the load or its events.
                    mDTOManager.applyDTOsInternal(getClientConfig().getParentComponent(), true);
                }
                catch (Exception exc) {
                    HYAUtil.logException(exc);
                }
            }

        }
        finally {
            // onDataLoaded runs in finally, so even a failed load stores a null grid, fires the
            // load events (unless the change-update flag suppresses them) and closes out the
            // listener.
            onDataLoaded(dl, gd);
            if (dl != null) {
                dl.afterTransmit();
            }
        }

        // The field is returned rather than gd because onDataLoaded may have reloaded, replacing
        // mLoadedGrid with a newer grid.
        return mLoadedGrid;
    }

    /**
     * This method updates the grids data page based on when a dimension member
     * is selected via POV chooser.
     * @param jcDL
     * @param vSelectnames
     */
    public void updateDataPage(IHYATransmitListener jcDL, List /* DimensionSelection */vSelectnames) {
        if (hasOLAP()) {
            // setDataPage's result is stored in the flag, so the loadData below runs without
            // firing its own event pair.
            mChangeUpdateOnly = getOLAPDelegate().setDataPage(jcDL, vSelectnames);
            if (mChangeUpdateOnly) {
                // processed when the server does not supress missing pages in the data page.
                if (!getOLAPDelegate().supressMissingPages()) {
                    try {
                        this.loadData(jcDL);
                    }
                    catch (HYAException ae) {
                        HYAUtil.logException(ae);
                    }
                    try {
                        // The page members are reduced to their distinct dimensions with
                        // contains(), so a dimension with several page members is reported once.
                        // For example, pages [Jan/Time, East/Market, Feb/Time] give [Time,
                        // Market].
                        List dataPage = getDataPage2(jcDL);
                        /*  get the dimensions from the data page */
                        List dimensions = new ArrayList();
                        DimensionSelection currentDim;
                        for (int index = 0; index < dataPage.size(); index++) {
                            Member pageSelection = (Member) dataPage.get(index);
                            currentDim = pageSelection.getDimension();
                            if (!dimensions.contains(currentDim)) {
                                dimensions.add(currentDim);
                            }
                        }
                        for (int index = 0; index < dimensions.size(); index++) {
                            currentDim = (DimensionSelection) dimensions.get(index);
                            // tell the parent report that the dimension has changed
                            parent.dimensionChanged(jcDL, this, currentDim, false);
                        }
                        // views bound to this data source reload their data
                        ViewRelation[] boundReports = parent.getViewRelations(this);
                        for (int index = 0; index < boundReports.length; index++) {
                            boundReports[index].getDataSource().loadData(jcDL);
                        }

                    }
                    catch (HYAException ae) {
                        HYAUtil.logException(ae);
                    }
                }

                // The flag is reset even when the reload failed, because both failure paths are
                // caught and logged above.
                mChangeUpdateOnly = false;
            }
        }
    }

    public List getDataPage2(IHYATransmitListener l) {
        return getOLAPDelegate().getDataPage(l);
    }

    /**
     * returns the entire page model
     */
    public PageModel getPageModel2() {
        // A null listener is passed, so fetching the page model takes no listener callbacks.
        return getOLAPDelegate().getPageModel(null);
    }

    private void onDataLoaded(IHYATransmitListener dl, PivotGrid gd) {
        // The grid is stored before any event, so a nested loadData started by the handlers below
        // overwrites it, and the identity check further down can detect that.
        mLoadedGrid = gd;
        mNewData = true;

        // During updateDataPage this first event pair is suppressed; the handlers below may still
        // fire dataLoaded on their own.
        if (!mChangeUpdateOnly) {
            fireDataChanged();
            fireDataLoaded();
        }

        // mNewData is true only around the first event pair; events fired later by the handlers
        // see false, and the DTO change flag is cleared for the next load.
        mNewData = false;
        mChangedDTO = false;

        warnIfTruncated(gd);

        /**
         * Handles removal of the top/bottom member tuple
         * prior to the fire data loaded on the drill listeners.
         */
        handleTopBottomTuple(dl, gd);

        // If the top/bottom handler reloaded, the nested onDataLoaded already checked the
        // restriction formula against the newer grid, so checking the stale gd here is skipped.
        if (mLoadedGrid != gd) {
            return;
        }

        handleRestrictFormula(dl, gd);
    }

    /**
     * Warn the user if the data is truncated
     */
    private void warnIfTruncated(PivotGrid gd) {

        // The warning is only shown for a non-null grid that reports truncation; the fetch limit
        // is the single argument formatted into the message.
        if ((gd != null) &&
            (gd.isTruncated())) {

            String warning = resources.getString("DataTruncatedWarning");
            Object[] params = {new Integer(gd.getFetchLimit()).toString()};

            DialogFactory.showMessage(getClientConfig().getParentComponent(), null, MessageFormat.format(warning, params), resources.getString("WarningTitle"));
        }
    }

    /**
     * Handles the removal of the top/bottom member tuple default
     * if the default no longer exists in the grid.
     *
     * The removal must happen before the data loaded event is
     * fired to the drill listeners
     */
    private void handleTopBottomTuple(IHYATransmitListener dl, PivotGrid gd) {

        // If no displayed grid or top/bottom tuple, exit
        String tbTupleStr = getOLAPState().getString("TopBotTuple", (String) null);
        // The column defaults to -1 when missing. A missing tuple, a -1 column or a null grid ends
        // the check before any dialog.
        int colInd = getOLAPState().getInt("TopBotColumn", "-1");
        if ((gd == null) ||
            (tbTupleStr == null) ||
            (colInd == -1)) {
            return;
        }

        // rehydrate the tuple headers to compare
        TupleHeaders th = new TupleHeaders();
        // Tuple XML that fails to parse leaves the saved top/bottom settings untouched.
        if (!th.objectFromXML(tbTupleStr)) {
            return;
        }

        // get current header at same index
        int gridIndex = colInd - 1;
        TupleHeaders currentTupleHeaders = gd.getHeaders().getHeader(gridIndex).getTupleHeaders();

        // headers are the same, exit
        if (th.isSameAs(currentTupleHeaders)) {
            return;
        }

        String warning = resources.getString("TopBottomDefRemoval");
        String title = resources.getString("WarningTitle");
        // Response 0 drops the top/bottom definition and reloads. Any other answer keeps the
        // definition but rebinds it to the header now at that column.
        int response = DialogFactory.showOptionDialog(getClientConfig().getParentComponent(),
                                                      null,
                                                      warning,
                                                      title,
                                                      0,
                                                      100);

        if (response == 0) {
            /* clear top/bottom tuple */
            getOLAPState().remove("TopBotTuple");
            getOLAPState().remove("TopBotColumn");
            getOLAPState().remove("SortDescending");
            getOLAPState().remove("TopRowCount");
            getOLAPState().remove("BotRowCount");

            try {
                // The reload re-enters onDataLoaded, which replaces mLoadedGrid; the caller then
                // skips its own restriction check on the old grid.
                this.loadData(dl);
            }
            catch (HYAException ae) {
                HYAUtil.logException(ae);
            }
        }

        else {

            // alter top/bottom tuples
            List headerList = new LinkedList();
            headerList.add(currentTupleHeaders);
            // The current header is passed through the DTO manager before it is stored, and its
            // XML replaces TopBotTuple. No reload happens; dataLoaded is fired again so listeners
            // see the changed definition.
            headerList = getDTOManager().resolveHeaders(headerList);
            TupleHeaders newHeader = (TupleHeaders) headerList.get(0);

            getOLAPState().setString("TopBotTuple", newHeader.objectToXMLString());
            fireDataLoaded();
        }

    }

    /**
     * Handles reset of the restriction formula
     * on removal of a member in the restriction formula
     *
     * The removal must happen before the data loaded event is fired to the drill listeners
     */
    private void handleRestrictFormula(IHYATransmitListener dl, PivotGrid gd) {
        boolean b = true;
        int rowIdx = -1;
        int colIdx = -1;

        // Nothing is checked without a grid or a saved restriction formula.
        String state = getOLAPState().getString("RestrictFormula", (String) null);

        if ((gd == null) ||
            (state == null)) {
            return;
        }

        OlapRestrictionList rl = new OlapRestrictionList();
        rl.objectFromXML(state);

        b = true;
        // Each item must match the current grid: its row index has to lie within the header list
        // and match with the row flag false; an optional column index (null or -1 means none) has
        // to lie within the list and match with the flag true. The first failure stops the scan. A
        // list with no items leaves b true, so nothing happens.
        for (int n = 0; n < rl.size(); ++n) {
            RestrictItem r = rl.getItem(n);

            rowIdx = r.getRowIndex();
            if (rowIdx < gd.getHeaders().getHeaderList().size()) {
                b = r.matches(gd.getHeaders().getHeader(rowIdx).getTupleHeaders(), false);
            }
            else {
                b = false;
            }

            if (!b) {
                break;
            }

            colIdx = -1;
            if (r.getColumnIndex() != null) {
                colIdx = r.getColumnIndex().intValue();
            }
            if (colIdx != -1) {
                if (colIdx < gd.getHeaders().getHeaderList().size()) {
                    b = r.matches(gd.getHeaders().getHeader(colIdx).getTupleHeaders(), true);
                }
                else {
                    b = false;
                }
            }

            if (!b) {
                break;
            }
        }
        // b is false only when some item failed, which triggers a confirmation.
        if (b == false) { // grid not valid
            String warning = resources.getString("RestrictDefRemoval");
            int response = DialogFactory.showConfirmDialog(getClientConfig().getParentComponent(),
                                                           null,
                                                           warning,
                                                           "",
                                                           0);
            // A yes answer removes the formula and reloads. The nested load runs this method
            // again, but with no formula it returns at once.
            if (response == 0) { // user picked yes
                /* clear restriction formula */
                getOLAPState().remove("RestrictFormula");
                // executes the new query..
                try {
                    this.loadData(dl);
                }
                catch (HYAException ae) {
                    HYAUtil.logException(ae);
                }
            }
            else { // user select no
                // replace the headers of the formula with the current ones
                for (int n = 0; n < rl.size(); ++n) {
                    RestrictItem r = rl.getItem(n);
                    rowIdx = r.getRowIndex();
                    if (rowIdx < gd.getHeaders().getHeaderList().size()) {
                        r.setHeaders(gd.getHeaders().getHeader(rowIdx).getTupleHeaders(), false);
                    }
                    colIdx = -1;
                    if (r.getColumnIndex() != null) {
                        colIdx = r.getColumnIndex().intValue();
                    }
                    if ((colIdx != -1) &&
                        (colIdx < gd.getHeaders().getHeaderList().size())) {
                        r.setHeaders(gd.getHeaders().getHeader(colIdx).getTupleHeaders(), true);
                    }
                }

                // rl.update(this) runs after all items are rebound; the updated list is then
                // serialised back in place of the old formula, and dataLoaded fires again without
                // a reload.
                rl.update(this);

                getOLAPState().remove("RestrictFormula");
                getOLAPState().setString("RestrictFormula", rl.objectToXMLString());
                fireDataLoaded();
            }
        }
    }

    /**
     * Checks to see if any of the dimensions on the set are
     * aggregated
     * @return
     */
    public boolean hasAggregatedDimensions() {
        boolean bHasAggregated = false;
        if (hasOLAP()) {

            // The dimension list comes from the delegate, not from the selection set. A dimension
            // counts only if it is aggregated or suppressed and also has at least one selected
            // member.
            List dimensions = getOLAPDelegate().getDimensions();

            for (int idx = 0; idx < dimensions.size(); idx++) {
                DimensionSelection dim = (DimensionSelection) dimensions.get(idx);
                if ((dim.isAggregated() ||
                     dim.isSuppressed()) &&
                    (dim.getSelectedCount().intValue() > 0)) {
                    bHasAggregated = true;
                    break;
                }

            }
        }
        return bHasAggregated;
    }

    /**
     * This method writes the data back to the server.  Returns true if the
     * data was successfully written.  Returns false if writes are not supported
     * or if the data was not written for any reason.
     * @param jcDL Analyzer Datalistener
     * @param pgDiffData displayed grid list
     * @return boolean true=success, false=fail
     */
    public boolean writeData2(IHYATransmitListener jcDL, List pgDiffData) throws HYAException {
        boolean rc = false;
        if (hasOLAP()) {
            // Returns false without a delegate; otherwise the delegate's result is passed through,
            // and its exceptions propagate.
            rc = getOLAPDelegate().writeData(jcDL, pgDiffData);
        }

        return rc;
    }

    /**
     * Get available calc scripts for data source
     * @param dl
     * @return
     * @throws HYAException
     */
    public List getCalcScripts(IHYATransmitListener dl) throws HYAException {
        List cScripts = null;
        if (hasOLAP()) {
            // Null, not an empty list, when there is no delegate.
            cScripts = getOLAPDelegate().listCalcScripts(dl);
        }
        return cScripts;
    }

    /**
     * run the named calc script
     * @param dl IHYATransmitListener object
     * @param scriptname name of calc script
     * @return boolean
     * @throws HYAException
     */
    public boolean runCalcScript2(IHYATransmitListener dl, String scriptname) throws HYAException {
        boolean rc = false;
        if (hasOLAP()) {
            // False without a delegate, so callers cannot tell "no delegate" from a failed script
            // run.
            rc = getOLAPDelegate().runCalcScript(dl, scriptname);
        }
        return rc;
    }

    /**
     * Indicates whether the server flagged the grid.
     * @return boolean
     */
    public boolean isDataFlagged() {
        boolean rc = false;
        // getOlapData2 asks the delegate directly, so a delegate must exist; with no grid loaded,
        // the result is false.
        PivotGrid gd = getOlapData2();
        if (gd != null) {
            rc = gd.isFlagged();
        }
        return rc;
    }

    /**
     * return label mode enumeration value.
     * @return label mode enum as int
     */
    public int getLabelMode2() {
        // Label mode 1 is returned when there is no delegate to ask.
        int labelMode = 1;
        if (hasOLAP()) {
            labelMode = getOLAPDelegate().getLabelMode();
        }
        return labelMode;
    }

    public void setLabelMode2(int mode) {
        if (hasOLAP()) {
            getOLAPDelegate().setLabelMode(mode);
        }
    }

    /**
     * return true while the data loaded events of a new load are fired
     * @return
     */
    public boolean isNewData() {
        return mNewData;
    }

    public boolean isChangeUpdateOnly() {
        return mChangeUpdateOnly;
    }

    public boolean isChangedDTO() {
        return mChangedDTO;
    }

    /**
     * setChangedDTO only lasts until the next onDataLoaded, which clears the flag.
     */
    public void setChangedDTO(boolean val) {
        mChangedDTO = val;
    }

    public PivotGrid loadDataSilently(IHYATransmitListener dl) throws HYAException {
        PivotGrid ret = null;

        if (hasOLAP()) {
            // The quiet load skips the listener brackets, the ParentFirst flag, DTOs, events and
            // the top/bottom and restriction checks; of onDataLoaded's work, only the truncation
            // warning is repeated.
            ret = getOLAPDelegate().loadDataQuiet(dl);
            warnIfTruncated(ret);
        }
        return ret;
    }

    public PivotGrid getOlapData2() {
        // These grid accessors do not test hasOLAP(), so they need a delegate.
        return getOLAPDelegate().getOlapData();
    }

    public void setOlapData2(PivotGrid val) {
        getOLAPDelegate().setOlapData(val);
    }

// ===================================
// Passthrough Access
// ===================================
    /**
     * Layered access to the OLAP function. see <class>OlapSession<class>
     * @param dl IHYATransmitListener
     * @param xmlStringIn XML string
     * @return (per xmlStringIn)
     * @throws HYAException
     */
    public String callPassThrough(IHYATransmitListener dl, String xmlStringIn) throws HYAException {
        String ret = "";
        if (hasOLAP()) {
            // An empty string is returned without a delegate, which fetchVersion then parses as
            // its reply.
            ret = getOLAPDelegate().callOLAPPassThrough(dl, xmlStringIn);
        }
        return ret;
    }

// ===================================
// Member Metadata Access
// ===================================

    public List /* Member */getMemberChildren(IHYATransmitListener dl, Member md, boolean pHierarchyDesc) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            // The member metadata calls below return null, or false for the boolean queries, when
            // there is no delegate, so their callers must expect null rather than an empty list.
            ret = getOLAPDelegate().getMemChildren(dl, md, pHierarchyDesc);
        }
        return ret;
    }

    public List /* Member */getMemberSiblings(IHYATransmitListener dl, Member md) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().getMemSiblings(dl, md);
        }
        return ret;
    }

    public List /* Member */getMemberDescendants(IHYATransmitListener dl, Member md) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().getMemDescendants(dl, md);
        }
        return ret;
    }

    public List /* Member */getSubVarsForDim2(IHYATransmitListener dl, Member dim) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().getSubVarsForDim(dl, dim);
        }
        return ret;
    }

    public boolean isValidSubVarForDim2(IHYATransmitListener dl, String dimName, String subVar) throws HYAException {
        boolean ret = false;
        if (hasOLAP()) {
            ret = getOLAPDelegate().isValidSubVarForDim(dl, dimName, subVar);
        }
        return ret;
    }

    public boolean isOrgByPeriodEnabled2(IHYATransmitListener dl) throws HYAException {
        boolean ret = false;
        if (hasOLAP()) {
            ret = getOLAPDelegate().isOrgByPeriodEnabled(dl);
        }
        return ret;
    }

    public boolean isASO2(IHYATransmitListener dl) throws HYAException {
        boolean ret = false;
        if (hasOLAP()) {
            ret = getOLAPDelegate().isASO(dl);
        }
        return ret;
    }

    public void applyUserSettings(List tplVect, boolean bApply) {

        if (this.isUsePOV()) {
            // The tuples become a UserSettingsList, and only the section keyed by this server's id
            // is applied to the live selection set; bApply is passed through unchanged.
            UserSettingsList selSettings = new UserSettingsList(tplVect);

            String keyPhrase = String.valueOf(getServerSession().getServerId());
            // does this key correspond to a user selections section?
            if (selSettings.hasSection(keyPhrase)) {
                selSettings.applyMemberSettings(keyPhrase,
                                                getMemberSelection(),
                                                bApply);
            }
        }
    }

    public void resolveDimSetAliases(IHYATransmitListener dl) {
        if (mDimSetResolved) {
            return;
        }
        if (hasOLAP()) {
            List dimSelections = getMemberSelection().getDimensions();

            for (int idx = 0; idx < dimSelections.size(); idx++) {
                DimensionSelection dimSel = (DimensionSelection)dimSelections.get(idx);

                // Only selections whose selection mode is not 0 are sent for alias resolution.
                if (dimSel.getSelectionMode().intValue() != 0) {
                    try {
                        List aliasList = getOLAPDelegate().resolveAllDimSelAliases(dl, dimSel);
                        if (aliasList != null &&
                            aliasList.size() > 0) {

                            // There should be in an equal number of names and aliases
                            List members = dimSel.getSelections();
                            Iterator iter = aliasList.iterator();
                            // Alias entries are paired with selections by position; an entry with
                            // fewer than two values skips that member, and a good entry overwrites
                            // both the name and the alias.
                            for (int memberIdx = 0; memberIdx < members.size(); memberIdx++) {
                                Vector aliasVec = (Vector)iter.next();
                                if (aliasVec.size() < 2) {
                                    continue;
                                }
                                Member member = (Member)members.get(memberIdx);
                                String name = (String)aliasVec.get(0);
                                String alias = (String)aliasVec.get(1);
                                member.setName(name);
                                member.setAlias(alias);
                            }
                        }
                        // The flag is set after the first dimension that resolves without an
                        // exception, but the loop still handles the remaining dimensions in this
                        // call.
                        mDimSetResolved = true;

                    }
                    catch (Exception ex) {
                        // A failure on one dimension is logged and the loop moves on to the next.
                        HYAUtil.logException(ex);
                    }
                }
            }
        }
    }

    public void resolveDimensionAliases2(IHYATransmitListener dl) {
        if (mDimsResolved) {
            return;
        }
        if (hasOLAP()) {
            Member member = null;
            List aliasList = null;
            try {
                aliasList = getOLAPDelegate().resolveDimensionAliases(dl);
                if (aliasList != null &&
                    aliasList.size() > 0) {

                    // Member name alias entry is a  vector with 2 elements,
                    // the first is member name, the second its alias.
                    Iterator iter = aliasList.iterator();
                    while (iter.hasNext()) {
                        Vector aliasEntry = (Vector)iter.next();

                        // Each entry is expected as [dimension name, alias]; shorter entries are
                        // skipped.
                        if (aliasEntry.size() < 2) {
                            continue;
                        }

                        member = null;

                        String dimName = (String)aliasEntry.get(0);
                        String dimAlias = (String)aliasEntry.get(1);

                        // Dimensions named by the server but absent from the current set are
                        // ignored.
                        DimensionSelection dimSel = getOLAPState().getDimensionSet().getDimension(dimName);

                        // Set the alias on the dimension selection
                        if (dimSel != null) {

                            // Dimension selection alias
                            dimSel.setAlias(dimAlias);

                            // Root dimension member of the dimension selection
                            if (dimSel.getRootMember() != null) {
                                // The alias goes onto the root member and onto the matching member
                                // in the selection's member list, so both copies show the same
                                // alias.
                                dimSel.getRootMember().setAlias(dimAlias);
                                member = MemberUtil.findMatching(dimSel.getRootMember(), dimSel.getMembers());

                                // Also set the alias on the matching member
                                // contained in the dimension selection members
                                if (member != null) {
                                    member.setAlias(dimAlias);
                                }
                            }
                        }
                    }
                }
                // The flag is set only after the whole list was applied; a thrown HYAException
                // leaves it false.
                mDimsResolved = true;
            }
            catch (HYAException ex) {
                HYAUtil.logException(ex);
            }
        }
    }

    public void resolveVariables(IHYATransmitListener dl, List members) {

        // A null list is a no-op. Items that are neither HYAOLAPMemberWrapper nor Member are ignored.
        if (members == null) {
            return;
        }

        Member member = null;
        String resolvedName = null;
        for (int idx = 0; idx < members.size(); idx++) {

            member = null;

            // A wrapper is unwrapped to its Member, so both forms of list entry update the same
            // Member object.
            if (members.get(idx) instanceof HYAOLAPMemberWrapper) {
                member = ((HYAOLAPMemberWrapper)members.get(idx)).getMember();
            }
            else if (members.get(idx) instanceof Member) {
                member = (Member)members.get(idx);
            }

            // Only names starting with "$" are resolved; the unique name is overwritten with the
            // resolved member's unique name, while the plain name is kept.
            if (member != null &&
                member.getName().startsWith("$")) {
                try {
                    resolvedName = getSubVarResolved(dl, member.getName(), member.getDimensionName()).getUniqueName();
                    member.setUniqueName(resolvedName);

                    // A wrapper not yet resolved whose label also starts with "$" gets the
                    // resolved unique name as its label.
                    if (members.get(idx) instanceof HYAOLAPMemberWrapper && !((HYAOLAPMemberWrapper)members.get(idx)).isResolved()) {
                        HYAOLAPMemberWrapper selection = (HYAOLAPMemberWrapper)members.get(idx);
                        if (selection.getLabel().startsWith("$")) {
                            selection.setLabel(resolvedName);
                        }
                    }
                }
                catch (HYAException ex) {
                    // A resolution failure skips just that member; the rest of the list is still
                    // processed.
                    continue;
                }
            }
        }
    }

    public void resolveAllSubVars(IHYATransmitListener dl) {

        DimensionSelection selection = null;
        Member member = null;
        // getSelectedMembers is null without a delegate, so this method needs one.
        List dimList = getSelectedMembers();

        List selections;
        for (int idx = 0; idx < dimList.size(); idx++) {

            selection = (DimensionSelection)dimList.get(idx);
            selections = selection.getSelections();
            for (int j = 0; j < selections.size(); j++) {
                member = (Member)selections.get(j);
                // The dimension name passed is that of the enclosing selection, not the member's
                // own dimension name as in resolveVariables. A null result leaves the member
                // unchanged.
                if (member.getName().startsWith("$")) {
                    try {
                        Member resolved = getSubVarResolved(dl, member.getName(), selection.getName());
                        if (resolved != null) {
                            member.setUniqueName(resolved.getUniqueName());
                        }
                    }
                    catch (HYAException ex) {
                        continue;
                    }
                }
            }
        }
    }

    public Member getSubVarResolved(IHYATransmitListener dl, String member, String dimension) throws HYAException {
        Member ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().resolveSubVar(dl, member, dimension);
        }
        else {
            // Without a delegate, a local Member is built from the given strings instead of asking
            // a server.
            ret = new Member(member, member, dimension, new Integer(0));
        }
        return ret;
    }

    public List /* Member */resolveMember2(IHYATransmitListener dl, Member target, Boolean LevelDetails) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().resolveMember(dl, target, LevelDetails);
        }
        return ret;
    }

    public List /* ArrayList */resolveMembers2(IHYATransmitListener dl, List target, Boolean LevelDetails) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().resolveMembers(dl, target, LevelDetails);
        }
        return ret;
    }

    public LinkedList /* ArrayList */resolveDTOMembers(IHYATransmitListener dl, LinkedList target) throws HYAException {
        LinkedList ret = null;
        if (hasOLAP()) {
            // The delegate's result is cast to LinkedList, so it must return that type.
            ret = (LinkedList) getOLAPDelegate().resolveDTOMembers(dl, target);
        }
        return ret;
    }

    public Member findMember2(IHYATransmitListener dl, String dimension, String member) throws HYAException {
        Member ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().findMember(dl, dimension, member);
        }
        return ret;
    }

    public List /* ArrayList */findMembers2(IHYATransmitListener dl, List jcMemberLookup) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().findMembers(dl, jcMemberLookup);
        }
        return ret;
    }

    public List /* ArrayList */queryMembers2(IHYATransmitListener dl, MemberQuery jcMemberLookup) throws HYAException {
        List ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().queryMembers(dl, jcMemberLookup);
        }
        return ret;
    }

    public String getDBNote2(IHYATransmitListener dl) throws HYAException {
        String ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().getDBNote(dl);
        }
        return ret;
    }

    /**
     * Returns the parent member of md.
     * @param dl IHYATransmitListener
     * @param md member
     * @return Member
     * @throws HYAException
     */
    public Member getMemberParent(IHYATransmitListener dl, Member md) throws HYAException {
        Member ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().getMemParent(dl, md);
        }
        return ret;
    }

    public List /* List */getLROCatalog2(IHYATransmitListener dl, DataCell md) throws HYAException {
        List ret = new LinkedList();
        if (hasOLAP()) {
            // check the note flag first
            if (isServerTypeThree()) {
                // For server type three, the delegate is only asked when the cell's flags report
                // noteLRO as set; otherwise the empty list is returned.
                if (!md.getFlags().isSet("noteLRO", "false"))
                    return ret;
            }
            ret = getOLAPDelegate().getLROCatalog(dl, md);
        }
        return ret;
    }

    public FileLRO getFileLRO2(IHYATransmitListener dl, DataCell md, String lroid) throws HYAException {
        FileLRO ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().getFileLRO(dl, md, lroid);
        }
        return ret;
    }

    public void addCellNoteLRO2(IHYATransmitListener dl, DataCell dc, String txt) throws HYAException {
        if (hasOLAP()) {
            getOLAPDelegate().addCellNoteLRO(dl, dc, txt);
        }
    }

    public void addURLLRO2(IHYATransmitListener dl, DataCell dc, String name, String url) throws HYAException {
        if (hasOLAP()) {
            getOLAPDelegate().addURLLRO(dl, dc, name, url);
        }
    }

    public String addFileLRO2(IHYATransmitListener dl, DataCell dc, String contentType, String fileName, String file) throws HYAException {
        String ret = null;
        if (hasOLAP()) {
            ret = getOLAPDelegate().addFileLRO(dl, dc, contentType, fileName, file);
        }
        return ret;
    }

    public void deleteLRO2(IHYATransmitListener dl, DataCell dc, String lroid) throws HYAException {
        if (hasOLAP()) {
            getOLAPDelegate().deleteLRO(dl, dc, lroid);
        }
    }

    public List /* DrillThrough */getDrillThroughReportNames2(IHYATransmitListener dl, DataCell dc) throws HYAException {
        List retList = new LinkedList();
        // A null cell or a cell without flags gives an empty list without contacting the server.
        if ((dc == null) ||
            (dc.getFlags() == null)) {
            return retList;
        }
        if (hasOLAP()) {
            // check the drillthrough flag first
            if (isServerTypeThree()) {
                // For server type three, the drillThru flag has to be set before the server is
                // asked.
                if (!dc.getFlags().isSet("drillThru", "false"))
                    return retList;
            }
            try {
                retList = getOLAPDelegate().getDrillThroughReportNames(dl, dc);
            }
            catch (HYAException je) {
                int id = je.getErrorCode();
                // Only these three error codes lead to a credentials prompt; any other code is
                // rethrown.
                if ((id == 100008) ||
                    (id == 100009) ||
                    (id == 100010)) {
                    Credentials creds = DialogFactory.promptCredentials(this.getClientConfig().getParentComponent(), null, id);
                    // A cancelled prompt rethrows the original exception.
                    if (creds == null) {
                        throw je;
                    }

                    // Each code sends different credentials to the session: server only, user and
                    // password, or all three.
                    switch (id) {
                        case 100008:
                            mOLAP.setEisServer(dl, creds.getServer());
                            break;
                        case 100009:
                            mOLAP.setEisLogin(dl, creds.getUser(), creds.getPassword());
                            break;
                        case 100010:
                            mOLAP.setEisServerLogin(dl, creds.getServer(), creds.getUser(), creds.getPassword());
                            break;
                    }

                    // now try again.
                    retList = getOLAPDelegate().getDrillThroughReportNames(dl, dc);
                }
                else {
                    throw je;
                }
            }
        }
        return retList;
    }

    public DrillThrough getDrillThroughReport2(IHYATransmitListener dl, DataCell dc, String reportId) throws HYAException {
        DrillThrough dt = null;
        if (hasOLAP()) {
            try {
                dt = getOLAPDelegate().getDrillThroughReport(dl, dc, reportId);
            }
            catch (OlapException je) {
                // Unlike the report-name lookup, only OlapException is caught here, so other
                // HYAException types reach the caller without a prompt.
                int id = je.getErrorCode();
                if ((id == 100008) ||
                    (id == 100009) ||
                    (id == 100010)) {

                    Credentials creds = DialogFactory.promptCredentials(this.getClientConfig().getParentComponent(), null, id);
                    if (creds == null) {
                        throw je;
                    }

                    // The three codes call the same credential setters as in
                    // getDrillThroughReportNames2.
                    switch (id) {
                        case 100008:
                            mOLAP.setEisServer(dl, creds.getServer());
                            break;
                        case 100009:
                            mOLAP.setEisLogin(dl, creds.getUser(), creds.getPassword());
                            break;
                        case 100010:
                            mOLAP.setEisServerLogin(dl, creds.getServer(), creds.getUser(), creds.getPassword());
                            break;
                    }

                    // now try again.
                    dt = getOLAPDelegate().getDrillThroughReport(dl, dc, reportId);
                }
                else {
                    throw je;
                }
            }
        }
        return dt;
    }

    /**
     * This method sets the selection type of member md.
     * @param md the member to update
     * @param selType the selection type to set
     */
    public boolean setMemberValue(Member md, Integer selType) {
        // A null member is reported with false instead of an exception.
        if (md != null) {
            md.setSelectionType(selType);
            return true;
        }
        return false;
    }

    /**
     * Sort through the member selections and find tuple types.
     * Resolve them by moving them to the columns or rows when no other dimension is shown there.
     * Return true once both columns and rows are filled, false otherwise
     */
    public boolean resolveAllDimensions() {
        if (!hasOLAP()) {
            return false;
        }

        boolean foundColumns = false;
        boolean foundRows = false;
        DimensionSelection md = null;
        // First checks whether axis 2 and then axis 1 already hold a dimension that is neither
        // suppressed nor aggregated.
        List cols = this.getMembersByType(2);
        for (int idx = 0; idx < cols.size(); idx++) {
            md = (DimensionSelection)cols.get(idx);
            if (!md.isSuppressed() && !md.isAggregated()) {
                foundColumns = true;
                break;
            }
        }

        List rows = this.getMembersByType(1);
        for (int idx = 0; idx < rows.size(); idx++) {
            md = (DimensionSelection)rows.get(idx);
            if (!md.isSuppressed() && !md.isAggregated()) {
                foundRows = true;
                break;
            }
        }

        List allDims = getSelectedMembers();
        if (allDims == null) {
            return false;
        }

        // Axis-4 dimensions that are neither suppressed nor aggregated fill the empty axes in
        // order: the first goes to position 0 of axis 2 if that axis is empty, the next to
        // position 0 of axis 1. For example, empty axis 2, rows [Market], axis 4 [Time, Product]:
        // Time moves to axis 2 and true is returned.
        for (int idx = 0; idx < allDims.size(); idx++) {
            md = (DimensionSelection)allDims.get(idx);
            if (!md.isSuppressed() && !md.isAggregated() &&
                (md.getAxis().intValue() == 4)) {
                if (!foundColumns) {
                    moveMemberTo(md, 2, 0);
                    // After the move, a dimension with selection mode 0 gets its root member
                    // selected with the root's own selection type.
                    if (md.getSelectionMode().intValue() == 0) {
                        setMemberSelection(md, md.getRootMember(), md.getRootMember().getSelectionType());
                    }
                    foundColumns = true;
                }
                else if (!foundRows) {
                    moveMemberTo(md, 1, 0);
                    if (md.getSelectionMode().intValue() == 0) {
                        setMemberSelection(md, md.getRootMember(), md.getRootMember().getSelectionType());
                    }
                    foundRows = true;
                }

                if (foundColumns && foundRows) {
                    return true;
                }
            }
        }
        // true is only returned from inside the loop, so with no qualifying axis-4 dimension the
        // result is false even when both axes are already filled.
        return false;
    }

    /**
     * This method selects md on the dimension selection dim
     * and sets its selection type to selType
     * @param dim the dimension selection to update
     * @param md the member to select
     * @param selType the selection type to set
     */
    public boolean setMemberSelection(DimensionSelection dim, Member md, Integer selType) {
        try {
            // The selection type is set on the member before it is selected. Any exception is
            // logged and reported as false.
            setMemberValue(md, selType);
            dim.select(md);
            return true;
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
            return false;
        }
    }

    public DimensionSelection getMemberByName(String name) {
        DimensionSelection sel = null;
        if (hasOLAP()) {
            // The lookup goes through the selection set's getDimension(name); without a delegate
            // the result is null.
            sel = getMemberSelection().getDimension(name);
        }
        return sel;
    }

    public DatabaseInfo getServerSession() {
        if (hasOLAP()) {
            return getOLAPDelegate().getDatabaseInfo();
        }
        return null;
    }

    public void setServerSession(DatabaseInfo val) {
        if (hasOLAP()) {
            getOLAPDelegate().setDatabaseInfo(val);
        }
    }

    /**
     * returns the tuples of a row of the OLAP data
     */
    public Object[][] getOlapRows(int row) {
        // The default is an empty array, returned when there is no grid or when building the rows
        // fails.
        Object[][] olapTuples = new Member[0][0];
        if (hasOlapData()) {
            try {
                // The headers are built from the current data page, so the rows belong to the page
                // now selected.
                TupleHeaders th = new TupleHeaders(getDataPage2(null));
                olapTuples = getOLAPDelegate().getOlapData().getRows(row, th);
            }
            catch (Exception e) {
                HYAUtil.logException(e);
            }
        }

        return olapTuples;
    }

    /**
     * Selects member md on the dimension of the set it belongs to.
     * @param state dimension set
     * @param md member
     */
    private void clearMatchingMember(DimensionSet state, Member md) {
        // Despite the name, this selects md on the matching dimension of state. md is changed
        // first (offset 0, blank dimension name), so callers pass a copy.
        if ((state == null) ||
            (md == null)) {
            return;
        }
        List sets = state.getDimensions();
        DimensionSelection dim = null;
        for (Iterator setIt = sets.iterator(); setIt.hasNext(); ) {
            dim = (DimensionSelection) setIt.next();
            // find the matching dimension
            if (dim.getKey().equals(md.getDimensionName())) {
                md.setOffset(0);
                md.setDimensionName("");
                dim.select(md);
            }
        }
    }

    /**
     *
     * @param dds DataCell
     * @return DimensionSet
     */
    public DimensionSet buildAxisSelections(IHYATransmitListener dl, DataCell dds, PageController vct) {
        DimensionSet rc = null;
        DimensionSet ws = getMemberSelection();
        if (ws != null) {
            // The current selection set is copied and the copy cleared, so the live set is never
            // changed by building drill-link selections.
            rc = ws.copy();
        }
        if (rc == null) {
            return rc;
        }
        // Cell drill links use the source-wide server entry, looked up with a null dimension name.
        ServerConnection server = getDrillLinkMgr().getServer((String) null);
        rc.clear();
        if (dds != null) {
            TupleRef rowTuple = dds.getRowTuple();
            if (rowTuple != null) {
                Member tupMember = null;
                Iterator iter;
                // A server that uses page members gets every member of the row tuple, page members
                // included; otherwise only the tuple's own members are used.
                if ((server != null) &&
                    (server.usesPageMembers())) {
                    iter = rowTuple.getAllMembers().iterator();
                }
                else {
                    iter = rowTuple.getMembers().iterator();
                }

                boolean validType = true;
                while (iter.hasNext()) {
                    tupMember = (Member) iter.next();
                    Member copy = tupMember.copy();
                    validType = true;
                    // Row members on axis 3 are dropped when a server is mapped but does not use
                    // page members.
                    if ((tupMember.getDimension().getAxis().intValue() == 3) &&
                        (server != null) &&
                        !(server.usesPageMembers())) {
                        validType = false;
                    }

                    if (validType) {
                        clearMatchingMember(rc, copy);
                    }
                }
            }
            TupleRef colTuple = dds.getColumnTuple();
            if (colTuple != null) {
                Member tupMember = null;
                Iterator iter;

                if ((server != null) &&
                    (server.usesPageMembers())) {
                    iter = colTuple.getAllMembers().iterator();
                }
                else {
                    iter = colTuple.getMembers().iterator();
                }

                boolean validType = true;
                while (iter.hasNext()) {
                    tupMember = (Member) iter.next();
                    Member copy = tupMember.copy();
                    validType = true;
                    // Column members on axis 4 are dropped when a server is mapped but does not
                    // use axis members.
                    if ((tupMember.getDimension().getAxis().intValue() == 4) &&
                        (server != null) &&
                        !(server.usesAxisMembers())) {
                        validType = false;
                    }
                    if (validType) {
                        clearMatchingMember(rc, copy);
                    }
                }
            }
        }

        // Page selections are copied only when a page controller is given; axis selections are
        // copied whenever the server uses axis members, and both can happen in one call.
        if (server != null) {
            // copy the page selections accepted by the page controller
            if ((server.usesPageMembers()) &&
                (vct != null)) {
                copySelectionsTo(dl, ws, rc, vct);
            }
            if (server.usesAxisMembers()) {
                copySelectionsTo(dl, ws, rc, null);
            }
        }
        return rc;
    }

    /**
     * build a member selection object using the current selections and
     * the member the user chose
     * @param dl IHYATransmitListener Object
     * @param hit Member to add, this is the member the data was clicked on
     * @param vct PageController object
     * @return
     */
    public DimensionSet buildMemberSelections(IHYATransmitListener dl, Member hit, PageController vct) {
        DimensionSet rc = null;
        if (hit == null) {
            return rc;
        }
        // A copy is used because clearMatchingMember modifies the member it selects.
        Member copy = hit.copy();
        if ((copy == null) ||
            (getMemberSelection() == null)) {
            return rc;
        }

        // As in buildAxisSelections, a cleared copy of the live set receives only the clicked
        // member plus the copied selections.
        rc = getMemberSelection().copy();
        if (rc == null) {
            return rc;
        }

        rc.clear();
        clearMatchingMember(rc, copy);

        // The server entry is looked up by the clicked member's dimension name.
        ServerConnection server = getDrillLinkMgr().getServer(hit.getDimensionName());
        if (server != null) {
            // copy the page selections accepted by the page controller
            if ((server.usesPageMembers()) &&
                (vct != null)) {
                // copy across any previous selections
                copySelectionsTo(dl, getMemberSelection(), rc, vct);
            }
            if (server.usesAxisMembers()) {
                copySelectionsTo(dl, getMemberSelection(), rc, null);
            }
        }
        return rc;
    }

    /**
     * Method copies all selections of the dimensions on the page (with a page controller)
     * or on the tuple axis (without one) from dimSet to rc (selection set for the new query)
     * @param dl IHYATransmitListener
     * @param dimSet original DimensionSet object
     * @param rc returned DimensionSet object
     * @param vct PageController
     */

    private void copySelectionsTo(IHYATransmitListener dl, DimensionSet dimSet, DimensionSet rc, PageController vct) {

        // With a page controller, the dimensions on axis 3 are copied; without one, those on axis
        // 4.
        List typesToCheck = dimSet.getDimensionsOnAxis((vct != null) ? 3 : 4);
        List selMembers = null;
        Member member = null;
        List availMembers = null;
        DimensionSelection dim = null;
        DimensionSelection destDim = null;

        for (Iterator it = typesToCheck.iterator(); it.hasNext(); ) {
            dim = (DimensionSelection) it.next();
            // Dimensions missing from the destination set are skipped, with their filters.
            destDim = rc.getDimension(dim.getName());
            if (destDim == null) {
                continue;
            }

            selMembers = dim.getSelections();
            for (Iterator iter = selMembers.iterator(); iter.hasNext(); ) {
                member = (Member) iter.next();

                if (vct != null) {
                    // With a page controller, members of selection type 0 are copied only if the
                    // controller contains them. Other members are expanded through resolveMember2
                    // with level details, and only the results the controller contains are copied.
                    if (member.getSelectionType().intValue() == 0) {
                        if (vct.containsMember(member)) {
                            destDim.select(member.copy());
                        }
                        continue;
                    }
                    try {
                        availMembers = resolveMember2(dl, member, Boolean.TRUE);

                        for (Iterator vIt = availMembers.iterator(); vIt.hasNext(); ) {
                            Member available = (Member) vIt.next();
                            if (vct.containsMember(available)) {
                                destDim.select(available.copy());
                            }
                        }
                    }
                    catch (HYAException ex) {
                        /* suppress the error, we are setting up selection state. */
                    }
                    continue;
                }
                // Without a page controller, every selected member is copied as it is.
                destDim.select(member.copy());
            }
            List filters = dim.getFilters();
            for (Iterator fit = filters.iterator(); fit.hasNext(); ) {
                // Filters are cloned into the destination, so later edits to either set stay
                // separate.
                destDim.addFilter((FilterValue) ((FilterValue) fit.next()).clone());
            }
        }
    }

    /**
     * returns OLAP flattened to rows and columns
     */
    public Object[][] getOlapCells() {
        // The default is an empty cell array, returned when no grid is loaded or flattening fails.
        Object[][] olapData = new CellValue[0][0];
        if (hasOlapData()) {
            try {
                TupleHeaders th = new TupleHeaders(getDataPage2(null));
                PivotGrid olapNode = getOLAPDelegate().getOlapData();
                olapData = olapNode.getCells(th);
            }
            catch (Exception e) {
                HYAUtil.logException(e);
            }
        }

        return olapData;
    }

    public int drillStatusFor(IHYATransmitListener dl, DataCell dc, PageController pageTuples) {
        int rc = 2;

        // A tuple type of 1 on either the row or the column gives status 2 at once, without
        // building selections. Both tuples must be non-null.
        if ((dc.getRowTuple().getTupleType().intValue() == 1) ||
            (dc.getColumnTuple().getTupleType().intValue() == 1)) {
            return rc;
        }

        DimensionSet ws = buildAxisSelections(dl, dc, pageTuples);

        ServerConnection mappedServer = getDrillLinkMgr().getServer((String) null);

        // A drill link fires only when the source-wide server entry has a target and the axis
        // selections could be built; the status is then 8.
        if ((mappedServer != null) &&
            (mappedServer.getTarget() != null) &&
            (ws != null)) {

            // notifyDrillLinked builds the axis selections again for the event.
            notifyDrillLinked(dl, dc, pageTuples);
            rc = 8;
        }

        return rc;
    }

    /**
     * Method performs requested drill operation defined by opID
     * @param dl IHYATransmitListener
     * @param md
     * @param dim
     * @param pageTuples PageController
     * @param opId
     * @return int
     * @throws HYAException
     */
    public int performDrill(IHYATransmitListener dl, Member md, DimensionSelection dim, PageController pageTuples, int opId) throws HYAException {

        // The result is a bit set: 1 from the drill handlers means the data was reloaded, 4 is the
        // drill handlers' other result, 8 is added when a drill link fired, 0x10 when a relational
        // drill link fired, and 2 when no drill was attempted.
        int rc = 0;
        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            // Op 3 (reset) needs only the dimension, so it bypasses the member checks below.
            if (opId == 3) {
                rc = executeDrill(dl, md, dim, opId).intValue();
            }
            else if ((md != null) &&
                     (dim != null) &&
                     (md.getSelectionType().intValue() != 14) &&
                     !md.getBooleanProperty("CALC_MEMBER", false)) {

                // See if we have a map at the server level...
                ServerConnection server = getDrillLinkMgr().getServer(md.getDimensionName());
                // A server-level mapping first tries a normal drill and only links when that drill
                // returns 4.
                boolean mappedServer = (server != null) && server.isServerLevel();

                // Op 2 links only when the member's dimension is mapped and member selections can
                // be built for it.
                if ((opId == 2) &&
                    (server != null) &&
                    (buildMemberSelections(dl, md, pageTuples) != null)) {
                    if (mappedServer) {
                        rc = executeDrill(dl, md, dim, opId).intValue();
                        if (rc == 4) {
                            /**
                             * Check data source for a drill through model
                             */
                            RelationalDrillThroughModel drillMap = this.getServerSession().getDrillThroughModel();
                            if ((drillMap != null) &&
                                (drillMap.getMapping(md.getDimensionName()) != null)) {
                                notifyRelationalDrillLinked(dl, md, pageTuples);
                                // The bits combine: a drill returning 4 with both a relational
                                // mapping and a drill-link server gives 4 | 0x10 | 8 = 28.
                                rc |= 0x10;
                            }
                            if (getDrillLinkMgr().getServer(md.getDimensionName()) != null) {
                                notifyDrillLinked(dl, md, pageTuples);
                                rc |= 8;
                            }
                        }
                    }
                    else if (getDrillLinkMgr().getServer(md.getDimensionName()) != null) {
                        // Without a server-level mapping, op 2 on a mapped dimension only fires
                        // the drill link and returns 8, with no drill.
                        notifyDrillLinked(dl, md, pageTuples);
                        rc = 8;
                    }
                }
                else {
                    // All other cases drill normally; a result of 4 can still trigger the
                    // relational drill link, but not the plain one.
                    rc = executeDrill(dl, md, dim, opId).intValue();
                    if (rc == 4) {
                        /**
                         * Check data source for a drill through model
                         */
                        RelationalDrillThroughModel drillMap = this.getServerSession().getDrillThroughModel();
                        if ((drillMap != null) &&
                            (drillMap.getMapping(md.getDimensionName()) != null)) {
                            notifyRelationalDrillLinked(dl, md, pageTuples);
                            rc |= 0x10;
                        }
                    }
                }
            }
            else {
                rc = 2;
            }
        }
        finally {
            if (dl != null) {
                dl.afterTransmit();
            }
        }
        return rc;
    }

    /**
     * reloads the query using the switch flag to determine the direction of the drill
     * @param dl IHYATransmitListener
     * @param md member
     * @param dim dimension selection
     * @param opId drill operation
     * @return int
     * @throws HYAException
     */
    private Integer executeDrill(IHYATransmitListener dl, Member md, DimensionSelection dim, int opId) throws HYAException {
        int rc = 2;
        if (dl != null) {
            dl.beforeTransmit();
        }
        try {
            // Unknown op ids leave the result at 2, so nothing is reloaded.
            switch (opId) {
                case 1:
                    rc = drillByMode(dl, md, dim);
                    break;
                case 2:
                    rc = drillSelect(dl, md, dim);
                    break;
                case 3:
                    rc = resetDimension(dim);
                    break;
                default:
                    break;
            }
            // reset the drill link of the dimension
            if ((getServerSession() != null) &&
                (dim != null)) {
                dim.resetDrillLink();
            }

            // Only result 1 reloads; loadData's own exceptions propagate unchanged, while the
            // parent's failure is wrapped in HYAException 10046 carrying the original message.
            if (rc == 1) {
                loadData(dl);
                // Tell parent report whose data source got reloaded
                try {
                    parent.dataSourceReloaded(dl, this, dim);
                }
                catch (HYAException ax) {
                    throw new HYAException(10046, new Object[] {ax.getMessage()});
                }
            }
        }
        finally {
            if (dl != null) {
                dl.afterTransmit();
            }
        }
        return new Integer(rc);
    }

    /**
     * drill based on server type for query.
     */
    private int drillByMode(IHYATransmitListener dl, Member md, DimensionSelection dim) throws HYAException {
        int drillRC;

        // Server type three goes to drillDown and every other type to drillUp; both collapse md
        // back toward its parent.
        if (isServerTypeThree()) {
            drillRC = drillDown(dl, md, dim);
        }
        else {
            drillRC = drillUp(dl, md, dim);
        }
        return drillRC;
    }

    /**
     * Drills up on md.  Tries the quick drill up first for server type one,
     * otherwise asks the server for the drilled up members.
     * @param dl IHYATransmitListener
     * @param md
     * @param dim
     * @return int
     * @throws HYAException
     */
    private int drillUp(IHYATransmitListener dl, Member md, DimensionSelection dim) throws HYAException {

        int drillRC = 2;
        List upMembers = null;

        // With no grid, or drill-up not allowed, the dimension is reset to md alone at selection
        // type 3 and a reload is requested.
        if (hasOlapData() &&
            isDrillUpAllowed()) {

            // The quick path is tried only for server type one with the property not set, and it
            // keeps the default 2 when it cannot help.
            if (isServerTypeOne() && !mDisableQuickDrillUp) {
                drillRC = tryQuickDrillUp(dl, md, dim);
            }

            if (drillRC != 1) {
                if (hasOLAP()) {
                    // The server's drilled-up members replace all selections of the dimension.
                    upMembers = getOLAPDelegate().drillUp(dl, md, dim);
                }

                // Handle both free and restricted selections...
                dim.clearSelections();

                // Create the member children for drill up
                dim.getSelections().addAll(upMembers);
                drillRC = 1;
            }
        }
        else {
            dim.clearSelections();
            setMemberSelection(dim, md, new Integer(3));
            drillRC = 1;
        }
        return drillRC;
    }

    /**
     * safely tries to walk the dimension without a requery
     * Since this is an extension to drill up, all code is contained in one try/catch block.
     */
    private int tryQuickDrillUp(IHYATransmitListener dl, Member md, DimensionSelection dim) {

        // Result 2 tells drillUp to fall back to the server drill up; 1 means the selections were
        // changed locally.
        int rc = 2; // do the standard drill up as before

        try {
            // The parent is fetched from the server even on the quick path.
            Member parent = getMemberParent(dl, md);

            // See if the parent is already shown
            Member match = MemberUtil.findMember(parent, dim.getMembers());

            // If already present, just update parent for refresh
            if ((match != null) &&
                (match.getSelectionType().intValue() == 1)) {
                match.setSelectionType(new Integer(0));

                // If only basic members on selections expand
                if (hasOnlyBasicMembers(dim)) {
                    expandSiblings(dl, md, parent, dim);
                }

                // Return refresh
                rc = 1;

            }
            else if (hasOnlyBasicMembers(dim)) {

                // Otherwise, if all members are of type 0 or 1, the parent is selected at type 0
                // after the siblings are expanded.
                expandSiblings(dl, md, parent, dim);

                setMemberSelection(dim, parent, new Integer(0));
                rc = 1;

                // md's type is set to 5 only for the resolveMember2 call and then restored, so the
                // request depends on the type while md itself ends unchanged.
                Integer oldType = md.getSelectionType();
                setMemberValue(md, new Integer(5));

                List siblings = resolveMember2(dl, md, new Boolean(false));

                setMemberValue(md, oldType);
                List selMembers = dim.getMembers();

                // Each returned sibling that is found among the dimension's current members is
                // added again with addMember.
                if (siblings != null) {
                    for (Iterator iter = siblings.iterator(); iter.hasNext(); ) {
                        match = MemberUtil.findMember((Member)iter.next(), selMembers);
                        if (match != null) {
                            dim.addMember(match);
                        }
                    }
                    return rc;
                }
            }
        }
        catch (Throwable error) {
            // ignore all errors of this extension to Drill Up code
        }

        return rc;
    }

    /**
     * Helper method drill walking logic
     * @param dim Dimension as DimensionSelection object
     * @return true if all members have a selection type of 0 or 1
     */
    private boolean hasOnlyBasicMembers(DimensionSelection dim) {

        // An empty or null member list counts as basic, so expansion goes ahead.
        boolean rc = true;
        List members = dim.getMembers();
        if (members != null) {
            for (Iterator iter = members.iterator(); iter.hasNext(); ) {
                int mbrType = ((Member)iter.next()).getSelectionType().intValue();
                if ((mbrType != 0) &&
                    (mbrType != 1)) {
                    rc = false;
                    break;
                }
            }
        }

        return rc;
    }

    /**
     * Helper method for drill walking logic: expands siblings
     * @param dl
     * @param md Member to expand
     * @param Parent Member
     * @param dim DimensionSelection object
     * @return true if successful
     */
    private boolean expandSiblings(IHYATransmitListener dl, Member md, Member Parent, DimensionSelection dim) {
        boolean success = true;
        try {
            // Only grid members of this dimension whose level number is greater than md's are
            // queued. For example, with md at level 1 and grid levels [1, 2, 2, 3], three members
            // are queued.
            int baseLevel = md.getLevel().intValue();
            List bases = getOLAPDelegate().getOlapData().getMembers(dim.getName());
            List queue = new LinkedList();
            for (int index = 0; index < bases.size(); index++) {
                if (baseLevel < ((Member)bases.get(index)).getLevel().intValue()) {
                    queue.add(bases.get(index));
                }
            }
            // Process the queued members
            int count = 0;
            int queueSize = queue.size();
            // The loop runs at most as many times as the queue's initial size, while processed
            // siblings are also removed from the queue.
            while ((queue.size() > 0) &&
                   (count < queueSize)) {
                Member active = (Member)queue.get(0);
                queue.remove(active);
                ++count;

                Integer oldType = active.getSelectionType();

                // Type 4 is set just for the first resolve and type 5 for the second, each
                // restored afterwards. The last result of the first call is kept as endChild and
                // appended to the second list.
                setMemberValue(active, new Integer(4));
                List children = resolveMember2(dl, active, new Boolean(false));
                setMemberValue(active, oldType);

                if (children == null) {
                    continue;
                }
                Member endChild = null;
                if (children.size() > 0) {
                    endChild = (Member)children.get(children.size() - 1);
                }

                // Siblings are added to the selection only when the parent appears in the first
                // resolve result for that member.
                boolean addToSelection = MemberUtil.findMember(Parent, children) != null;

                oldType = active.getSelectionType();
                setMemberValue(active, new Integer(5));
                children = resolveMember2(dl, active, new Boolean(false));
                setMemberValue(active, oldType);

                if (children == null) {
                    continue;
                }

                if (endChild != null) {
                    children.add(endChild);
                }
                for (Iterator iter = children.iterator(); iter.hasNext(); ) {
                    Member sib = (Member)iter.next();
                    // remove siblings from pend list
                    Member match = MemberUtil.findMember(sib, queue);
                    if (match != null) {
                        queue.remove(match);
                    }
                    // add to selections
                    if (addToSelection) {
                        match = MemberUtil.findMember(sib, dim.getSelections());
                        if (match != null) {
                            dim.addMember(match);
                        }
                    }
                }

            }
            return success;
        }
        catch (Exception exc) {
            // Any exception makes the result false, and members already added stay added.
            success = false;
        }

        return success;
    }

    /**
     * Drill up for server type three: inserts the parent of md
     * in place of md and its siblings with their shown descendants.
     * @param dl IHYATransmitListener
     * @param md
     * @param dim
     * @return int
     * @throws HYAException
     */
    private int drillDown(IHYATransmitListener dl, Member md, DimensionSelection dim) throws HYAException {

        int drillRC = 2;
        // Without a grid, or when drill-up is not allowed, md alone is selected at type 3, as in
        // drillUp's fallback.
        if (!hasOlapData() ||
            !isDrillUpAllowed()) {
            dim.clearSelections();
            setMemberSelection(dim, md, new Integer(3));
            return 1;
        }

        List members = getOLAPDelegate().getOlapData().getMembers(dim.getName());
        int tupleIndex = MemberUtil.indexOf(md, members);

        Member parentMember = getMemberParent(dl, md);

        // A missing or blank parent leaves the selection unchanged and returns 2.
        if ((parentMember == null) ||
            (parentMember.getName().trim().length() <= 0)) {
            return drillRC;
        }

        List uniqueMembers = getMemberSiblings(dl, md);
        int columnsAbove = 0;
        // md is added to its sibling list if the server left it out, so it is removed from the
        // grid list too.
        if (MemberUtil.findMember(md, uniqueMembers) == null) {
            uniqueMembers.add(md);
        }
        for (int idx = 0; idx < uniqueMembers.size(); idx++) {
            // Each sibling and its descendants are removed from members; the count of removed
            // entries that lay before the insertion point moves that point back.
            columnsAbove += countDrillTuples(dl, (Member)uniqueMembers.get(idx), members, tupleIndex, columnsAbove);
        }
        // For example, members [X, P1, P2, Y] with md = P1 at index 1 and no children: both P1 and
        // P2 are removed without counting, insertIndex stays 1, and the parent ends up between X
        // and Y.
        int insertIndex = tupleIndex - columnsAbove;

        Member match = MemberUtil.findMember(parentMember, members);

        // A parent missing from the grid is inserted at the computed index with offset 0, or
        // appended when the index is out of range; a parent already present only gets its offset
        // zeroed.
        if (match == null) {
            parentMember.setOffset(0);
            // insert the parent
            if ((insertIndex >= 0) &&
                (insertIndex < members.size())) {
                members.add(insertIndex, parentMember);
            }
            else {
                members.add(parentMember);
            }
        }
        else {
            match.setOffset(0);
        }

        if (members.size() > 0) {
            dim.clearSelections();
            for (int idx = 0; idx < members.size(); idx++) {
                Member member = (Member)members.get(idx);
                // Only members at offset 0 are reselected, each with its own selection type.
                if (member.getOffset().intValue() == 0) {
                    setMemberSelection(dim, member, member.getSelectionType());
                }
            }
            return 1;
        }
        return drillRC;
    }

    /**
     * Recursive call to consume the appropriate number of items in the tuple container
     */
    private int countDrillTuples(IHYATransmitListener dl, Member md, List members, int tupleIndex, int columnsAbove) {
        List kids = null;
        int rc = 0;

        try {
            // Children are asked with the hierarchy flag true; a failure treats the member as a
            // leaf.
            kids = getMemberChildren(dl, md, true);
        }
        catch (Exception exc) {
            kids = null;
        }
        if ((kids != null) &&
            (kids.size() != 0)) {
            for (int idx = 0; idx < kids.size(); idx++) {
                // Children are handled before their parent, each getting columnsAbove plus what
                // was already counted, so the cut-off position tracks earlier removals.
                rc += countDrillTuples(dl, (Member)kids.get(idx), members, tupleIndex, columnsAbove + rc);
            }
        }

        // Decrement the tupleIndex and update rc accordingly
        int index = MemberUtil.indexOf(md, members);
        if (index >= 0) {
            // A removal before tupleIndex - columnsAbove counts toward shifting the insertion
            // point; a member not in the list counts nothing.
            if (index < (tupleIndex - columnsAbove)) {
                ++rc;
            }

            members.remove(index);
        }
        return rc;
    }

    /**
     * Drills down on member by selecting it at the drill level,
     * or links to a related dimension when the member has no children.
     */
    private int drillSelect(IHYATransmitListener dl, Member member, DimensionSelection dim) throws HYAException {
        int rc = 2;
        if (member != null) {
            boolean aboveTopLevel = false;

            List children = null;
            // For server type one, a copy at offset 0 is resolved first, and real children are
            // asked only when that gives exactly one result of kind 0. The copy keeps the offset
            // change away from the real member.
            if (getServerSession().getServerType().intValue() == 1) {
                // clone the member
                Member check = member.copy();

                // act as if the member is at zero offset
                check.setOffset(0);

                children = resolveMember2(dl, check, Boolean.FALSE);
                if ((children.size() == 1) &&
                    (((Member)children.get(0)).getKind().intValue() == 0)) {
                    children = getMemberChildren(dl, member, true);

                    // Flag top level
                    if ((children.size() == 0) &&
                        (mDrillOptions.getDrillLevel() == 1)) {
                        aboveTopLevel = true;
                    }
                }
            }
            else {
                children = getMemberChildren(dl, member, true);

                // Flag top level
                if ((children.size() == 0) &&
                    (mDrillOptions.getDrillLevel() == 1)) {
                    aboveTopLevel = true;
                }
            }

            // Clean out the children
            children.clear();

            if (!aboveTopLevel) {

                // if the member is already shown at the drill level there is nothing to drill
                Member match = MemberUtil.findMember(member, dim.getMembers());
                // A member already shown at the current drill level returns 32 and leaves the
                // selections untouched.
                if ((match != null) &&
                    (match.getSelectionType().intValue() == getDrillLevel())) {
                    return 32;
                }

                dim.clearSelections();

                // manually merge the changes... the datasource does not load the tuple...
                if (hasOlapData() &&
                    isDrillUpAllowed()) {
                    List newDim = getOLAPDelegate().getOlapData().getMembers(dim.getName());
                    for (int k = 0; k < newDim.size(); k++) {
                        Member newMem = (Member)newDim.get(k);
                        if ((member.getOffset().intValue() == 0) &&
                            (newMem.getOffset().intValue() != 0)) {
                            newDim.remove(k);
                            // k is stepped back after a removal so that the element that moved
                            // into position k is not skipped.
                            k--;
                        }
                        else if (newMem.getSelectionType().intValue() != 14) {
                            newMem.setOffset(0);
                        }
                    }
                    // The grid list is cast to LinkedList, so the delegate must return that type.
                    dim.setSelections((LinkedList)newDim);
                }

                // Tell the DS state it's ready for a refresh.
                setMemberSelection(dim, member, new Integer(getDrillLevel()));
                rc = 1;
            }
            else if (dim.getLinkType().intValue() == 5) {
                DimensionSelection other = getMemberByName(dim.getRelatedDimension()); // check for related members
                if (other != null) {
                    // make sure the related dimension is also showing...
                    if ((other.getAxis().intValue() != 1) &&
                        (other.getAxis().intValue() != 2) &&
                        (other.getAxis().intValue() != 3)) {
                        int position = getMembersByType(2).size();
                        moveMemberTo(other, 2, position);
                    }

                    other.clearSelections();
                    // The reference member takes the drilled member's name and alias, offset 13,
                    // and the source dimension's key as its dimension name; it is flagged
                    // isVirtCube when the server type is 2.
                    Member reference = new Member();
                    reference.setBooleanProperty("isVirtCube", getServerSession().getServerType().intValue() == 2);
                    reference.setName(member.getName());
                    reference.setDimension(other);
                    reference.setAlias(member.getAlias());
                    reference.setOffset(13);
                    reference.setDimensionName(dim.getKey());
                    setMemberSelection(other, reference, new Integer(13));

                    // Tell the DS state it's ready for a refresh.
                    dim.clearSelections();
                    setMemberSelection(dim, member, new Integer(getDrillLevel()));
                    rc = 1;

                }
                else {
                    // No related dimension, or a link type other than 5, gives 4, which
                    // performDrill may turn into a relational drill link.
                    rc = 4;
                }
            }
            else {
                rc = 4;
            }
        }
        return rc;
    }

    /**
     * Resets the dimension to its root member.
     */
    private int resetDimension(DimensionSelection dim) {
        // kill selections above member.
        dim.clearSelections();
        // The root member is selected at type 0 and a reload is always requested.
        setMemberSelection(dim, dim.getRootMember(), new Integer(0));
        return 1;
    }

// Selection State Updates

    /**
     * This method updates the internal model to swap the positions of jcMdV and dest.
     * @param jcMdV object to switch
     * @param dest object to swap with
     */
    public Integer swapMembers(String jcMdV, String dest) {
        try {
            // Both names go through getMemberByName, and any exception during the swap is logged
            // and returned as ONE.
            DimensionSelection jcMdVOb = getMemberByName(jcMdV);
            DimensionSelection destObOB = getMemberByName(dest);

            getMemberSelection().swap(jcMdVOb, destObOB);
            return ZERO;
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
            return ONE;
        }
    }

    /**
     * Moves dim to the position/location defined.
     * A dimension without selections gets its root member selected,
     * unless it is moved to location 4.
     * @param dim
     * @param location
     * @param pos
     */
    public Integer moveMemberTo(DimensionSelection dim, int location, int pos) {
        try {
            // A dimension with nothing selected gets its root member, except when it is moved to
            // axis 4.
            if ((dim.getSelectedCount().intValue() == 0) &&
                (location != 4)) {
                dim.select(dim.getRootMember());
            }
            getMemberSelection().move(dim, location, pos);
            return ZERO;
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
            return ONE;
        }
    }

    /**
     * set the location for a member.
     * @param jcMdKey key that identifies the selection
     * @param location axis to locate the selection
     * @param position position on the axis to place the selection
     * @return integer
     */
    public Integer setMemberLevel(String jcMdKey, int location, int position) {

        // An unknown key makes getMemberByName return null, so moveMemberTo's access throws inside
        // its try and the result is ONE.
        return moveMemberTo(getMemberByName(jcMdKey), location, position);
    }

    /**
     * This method returns the dimension selections on the given axis.
     * @param selType axis
     * @return list of dimension selections
     */
    public List getMembersByType(int selType) {
        // Requires a delegate, because getMemberSelection returns null without one.
        return getMemberSelection().getDimensionsOnAxis(selType);
    }

// ===================================
// Support Methods
// ===================================

    private boolean hasOLAP() {
        // Every guarded forwarding method depends on this null test of the delegate.
        return (getOLAPDelegate() != null);
    }

    public boolean hasOlapData() {
        // Asks the delegate directly, so a delegate must exist.
        return getOLAPDelegate().getOlapData() != null;
    }

    public boolean isDrillUpAllowed() {
        return mDrillOptions.isDrillUpAllowed();
    }

    public void setDrillUpAllowed(boolean allowed) {
        // The same applyOption used in the constructor takes the boolean and int forms.
        mDrillOptions.applyOption(allowed);
    }

    public int getDrillLevel() {
        return mDrillOptions.getDrillLevel();
    }

    public void setDrillLevel(int drillLevel) {
        mDrillOptions.applyOption(drillLevel);
    }

    /**
     * @return true if the selected member first DTO is used.
     */
    public boolean isMemberFirst() {
        // True when at least one DTO of the member-first type is registered.
        return (mDTOManager.getDTOsByType("HYADTOSelectedMemberFirst").size() > 0);
    }

    /**
     * @param isMF Turn on or off member first.
     */
    public void setMemberFirst(boolean isMF) {
        if (isMF) {
            try {
                // Add DTO to the list and apply it during loadData();
                mDTOManager.addDTO(new HYADTOSelectedMemberFirst(), 0);
            }
            catch (DtoOperationException ex) {
                ex.printStackTrace();
            }
        }
        else {
            try {
                // Every DTO of that name is removed; both exception types are printed and ignored.
                mDTOManager.removeDTOsByName("HYADTOSelectedMemberFirst");
            }
            catch (DtoOperationException ex) {
                ex.printStackTrace();
            }
            catch (DtoException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * set the drill link source.
     * @param dimSel DimensionSet object that has the drill link context
     */
    public void setDrillLinkDimSet(DimensionSet dimSel) {
        mDrillLinkDimSet = dimSel;
    }

// ================================================================================
// Data Listener Hooks

    /**
     * Adds a ReportListener to the data source
     *
     * @param listener the ReportListener to add
     */
    public void addDataListener(ReportListener listener) {
        // Listeners are stored under ReportListener.class, the key that the notify methods compare
        // with.
        listenerList.add(ReportListener.class, listener);
    }

    /**
     * Removes a ReportListener from the data source
     *
     * @param listener the ReportListener to remove
     */
    public void removeDataListener(ReportListener listener) {

        listenerList.remove(ReportListener.class, listener);
    }

    /**
     * Notifies all listeners that the data has changed.
     */
    public void fireDataChanged() {
        ReportEvent event = new ReportEvent(this);
        notifyDataChanged(event);
    }

    /**
     * Fires a data change to the listeners
     */
    public void notifyDataChanged(ReportEvent event) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {

            // The listener array holds class and listener pairs, walked from the last pair back.
            // For example, [RL, a, RL, b] notifies b and then a.
            if (listeners[i] == ReportListener.class) {
                ((ReportListener)listeners[i + 1]).dataChanged(event);
            }
        }
    }

    /**
     * Notifies all listeners that the data has been loaded.
     */
    public void fireDataLoaded() {
        ReportEvent event = new ReportEvent(this);
        notifyDataLoaded(event);
    }

    /**
     * Fires a data loaded event to the listeners
     */
    public void notifyDataLoaded(ReportEvent event) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {

            // Same reverse walk as notifyDataChanged, calling dataLoaded.
            if (listeners[i] == ReportListener.class) {
                ((ReportListener)listeners[i + 1]).dataLoaded(event);
            }
        }
    }

    /**
     * Collects the selected members of the tuple axis dimensions,
     * resolving members whose selection type is not 0.
     * @param state
     * @return
     */
    private List collectSelectedMembers(IHYATransmitListener dl, DimensionSet state) {
        List rc = new LinkedList();

        DimensionSelection dim = null;
        // Only dimensions on axis 4 contribute. Members of type 0 are added as they are; others
        // are expanded with resolveMember2 and level details, and failures are dropped without a
        // log.
        List sets = state.getDimensionsOnAxis(4);
        for (Iterator iter = sets.iterator(); iter.hasNext(); ) {
            dim = (DimensionSelection) iter.next();

            for (Iterator iterDim = dim.getSelections().iterator(); iterDim.hasNext(); ) {
                Member md = (Member) iterDim.next();

                if (md.getSelectionType().intValue() == 0) {
                    rc.add(md);
                    continue;
                }
                try {
                    List children = resolveMember2(dl, md, Boolean.TRUE);
                    for (Iterator iterLev = children.iterator(); iterLev.hasNext(); ) {
                        rc.add(iterLev.next());
                    }
                }
                catch (HYAException ex) {

                }
            }
        }
        return rc;
    }

    /**
     * Collects the members mapped by the relational drill through model
     * and fires a relational drill link event
     */

    private void notifyRelationalDrillLinked(IHYATransmitListener dl, Member dim, PageController pageTuples) {
        RelationalDrillThroughModel drillMap = this.getServerSession().getDrillThroughModel();
        LinkedList tuples = new LinkedList();

        // The drilled member always comes first in the event's member list.
        tuples.add(dim);

        // These members come from the page
        if (drillMap.usesPageMembers() && (pageTuples != null) &&
            pageTuples.hasPageMembers()) {
            List pageList = pageTuples.getPageMembers();

            if (pageList != null) {
                for (Iterator iter = pageList.iterator(); iter.hasNext(); ) {
                    Member md = (Member) iter.next();
                    if (drillMap.getMapping(md.getDimensionName()) != null) {
                        tuples.add(md);
                    }
                }
            }
        }

        // These members come from the selections
        if (drillMap.usesAxisMembers()) {
            List cols = collectSelectedMembers(dl, getMemberSelection());
            for (Iterator iter = cols.iterator(); iter.hasNext(); ) {
                Member md = (Member) iter.next();
                if (drillMap.getMapping(md.getDimensionName()) != null) {
                    tuples.add(md);
                }
            }
        }

        // Now, build the event using the new list
        RelationalDrillLinkEvent pt = new RelationalDrillLinkEvent(this);
        pt.setModel(drillMap);

        Member[] selections = new Member[tuples.size()];
        tuples.toArray(selections);
        pt.setMembers(selections);

        // Every registered ReportListener gets the same event object.
        EventListener[] ptListeners = listenerList.getListeners(ReportListener.class);
        for (int z = 0; z < ptListeners.length; z++) {
            ((ReportListener)ptListeners[z]).drillLinked(pt);
        }
    }

    /**
     * Builds the selections for a drill link from a member or a data cell
     * and fires a drill link event
     */

    protected void notifyDrillLinked(IHYATransmitListener dl, Object dim, PageController pageTuples) {
        ServerConnection sc = null;
        DimensionSet ds = null;
        // A Member uses its own dimension's server entry; a DataCell uses the source-wide entry;
        // any other object fires an event with a null server and a null set.
        if (dim instanceof Member) {
            Member map = (Member)dim;
            ds = buildMemberSelections(dl, map, pageTuples);
            sc = getDrillLinkMgr().getServer(map.getDimensionName());
        }
        else if (dim instanceof DataCell) {
            ds = buildAxisSelections(dl, (DataCell)dim, pageTuples);
            sc = getDrillLinkMgr().getServer((String) null);
        }

        DrillLinkEvent pt = new DrillLinkEvent(this);
        pt.setServer(sc);
        pt.setDimensionSet(ds);

        EventListener[] tlListeners = listenerList.getListeners(ReportListener.class);
        for (int z = 0; z < tlListeners.length; z++) {
            ((ReportListener)tlListeners[z]).drillLinked(pt);
        }
    }

    public boolean applyDataSourceModifier(ClientDataSource[] appliedTo) {

        // Returns true in every case, including a null array.
        if (appliedTo != null) {
            for (int i = 0; i < appliedTo.length; i++) {
                applySourceModifier(appliedTo[i]);
            }
            return true;
        }

        return true;
    }

    /**
     * Adds where clause items for the drill link members whose dimensions are
     * mapped to columns of the target and regenerates its query.
     */
    private void applySourceModifier(ClientDataSource target) {

        HYAUtil.clearTimer("applyDataSourceModifier");
        // Targets without any column-to-dimension mapping are left untouched.
        if (target.getMapping().size() == 0) {
            return;
        }

        if (mDrillLinkDimSet != null) {
            DimensionSelection selection = null;
            List members = null;
            Member member = null;

            Iterator iter = mDrillLinkDimSet.getDimensions().iterator();
            new Hashtable();
            int newDrillLink = 0;
            try {
                // newDrillLink is 1 when the target has no where clauses yet, so the first group
                // below starts without AND; if the lookup throws, it stays 0.
                newDrillLink = target.getWhereClauseList(null).size() == 0 ? 1 : 0;
            }
            catch (Exception e) {
            }
            List copies = new ArrayList();
            Hashtable resolvedMembers = new Hashtable();
            Hashtable origMemberSrc = new Hashtable();
            while (iter.hasNext()) { // Process Dimension Sets
                selection = (DimensionSelection)iter.next();
                members = selection.getSelections();
                if ((members != null) &&
                    (members.size() > 0) &&
                    target.getMapping().containsValue(selection.getName())) {
                    // Only dimensions that are mapped and have selections are used. Each member is
                    // cloned with offset 0 and linked back to its original, so resolution does not
                    // change the drill-link set.
                    for (int i = 0; i < members.size(); i++) { // Process Members
                        member = (Member)members.get(i);
                        Member cpy = (Member)member.clone();
                        cpy.setOffset(0);
                        copies.add(cpy);
                        origMemberSrc.put(cpy, member);
                    }
                }
            }
            HYAUtil.clearTimer("resolveMembers");
            if (copies != null && copies.size() > 0) {
                try {
                    // All copies are resolved in one call; the first member of each result list
                    // replaces its original.
                    List resolved = resolveMembers2(null, copies, Boolean.TRUE);
                    for (int i = 0; i < resolved.size(); i++) {
                        resolvedMembers.put((Member)origMemberSrc.get((Member)copies.get(i)), (Member)((List)resolved.get(i)).get(0));
                    }
                }
                catch (Exception err) {
                    HYAUtil.logException(err);
                }
                // Originals that could not be resolved map to themselves, so the lookup below
                // never misses for these members.
                for (int i = 0; i < copies.size(); i++) {
                    Member orig = (Member)origMemberSrc.get(copies.get(i));
                    if ((orig != null) &&
                        !resolvedMembers.containsKey(orig)) {
                        resolvedMembers.put(orig, orig);
                    }
                }
            }
            HYAUtil.pauseTimer("resolveMembers");
            HYAUtil.logTimer("resolveMembers");

            Iterator updateiter = mDrillLinkDimSet.getDimensions().iterator();
            List constraint = new ArrayList();
            while (updateiter.hasNext()) {
                selection = (DimensionSelection)updateiter.next();
                members = selection.getSelections();
                if ((members != null) &&
                    (members.size() > 0) &&
                    target.getMapping().containsValue(selection.getName())) {
                    try {
                        // find the table and column mapped to the dimension
                        Enumeration keys = target.getMapping().keys();
                        String table = null;
                        String column = null;
                        while (keys.hasMoreElements()) {
                            String key = (String)keys.nextElement();
                            // The mapping keys are "table.column" strings split at the first dot;
                            // for example, SALES.REGION gives table SALES and column REGION. The
                            // value is compared with the dimension name ignoring case.
                            if (((String)target.getMapping().get(key)).equalsIgnoreCase(selection.getName())) {
                                table = key.substring(0, key.indexOf("."));
                                column = key.substring(key.indexOf(".") + 1, key.length());
                                break;
                            }
                        }
                        // each member matches either its name or its alias
                        Iterator memberIter = members.iterator();
                        if (memberIter.hasNext()) {
                            Member resolved = (Member)resolvedMembers.get(memberIter.next());
                            String name = resolved.getName();
                            String alias = resolved.getAlias();
                            // Quotes inside names and aliases are doubled before wrapping, so a
                            // name like O'Hara becomes 'O''Hara'.
                            String quotedName = "'" + HYAUtil.replaceAllOccurrences(name, "'", "''") + "'";
                            String quotedAlias = "'" + HYAUtil.replaceAllOccurrences(alias, "'", "''") + "'";
                            // Each member adds a name test and an alias test joined by OR. The
                            // group opens with "(" (and AND after earlier clauses) and the last
                            // test closes it. For example, East/E and West/W on an empty target
                            // give ( c='East' OR c='E' OR c='West' OR c='W' ).
                            if (newDrillLink != 0) {
                                if (memberIter.hasNext()) {
                                    constraint.add(new WhereClauseItem("", "(", table, column, "=", quotedName, ""));
                                    constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedAlias, ""));
                                }
                                else {
                                    constraint.add(new WhereClauseItem("", "(", table, column, "=", quotedName, ""));
                                    constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedAlias, ")"));
                                }
                                // After the first group, later dimensions start with AND.
                                newDrillLink = 0;
                            }
                            else if (memberIter.hasNext()) {
                                constraint.add(new WhereClauseItem("AND", "(", table, column, "=", quotedName, ""));
                                constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedAlias, ""));
                            }
                            else {
                                constraint.add(new WhereClauseItem("AND", "(", table, column, "=", quotedName, ""));
                                constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedAlias, ")"));
                            }
                        }
                        while (memberIter.hasNext()) {
                            Member resolved = (Member)resolvedMembers.get(memberIter.next());
                            String name = resolved.getName();
                            String alias = resolved.getAlias();
                            String quotedName = "'" + HYAUtil.replaceAllOccurrences(name, "'", "''") + "'";
                            String quotedAlias = "'" + HYAUtil.replaceAllOccurrences(alias, "'", "''") + "'";
                            if (memberIter.hasNext()) {
                                constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedName, ""));
                                constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedAlias, ""));
                                continue;
                            }
                            constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedName, ""));
                            constraint.add(new WhereClauseItem("OR", "", table, column, "=", quotedAlias, ")"));
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace(System.err);
                    }
                }
            }
            try {
                HYAUtil.clearTimer("addWhereClauseList");
                // All clauses are added in one call, and the target's SQL is regenerated from
                // them.
                target.addWhereClauseList(null, constraint);
                HYAUtil.pauseTimer("addWhereClauseList");
                HYAUtil.logTimer("addWhereClauseList");
                HYAUtil.clearTimer("setJdbcQuery");
                target.getQuery().setSql(target.generateSqlQuery(null));
                HYAUtil.pauseTimer("setJdbcQuery");
                HYAUtil.logTimer("setJdbcQuery");
            }
            catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
        // In debug mode the final query is logged even when nothing was added.
        if (HYAUtil.isDebug()) {
            HYAUtil.log("DrillLink Query: " + target.getQuery().getSql());
        }
        HYAUtil.pauseTimer("applyDataSourceModifier");
        HYAUtil.logTimer("applyDataSourceModifier");
    }

    public boolean applyDataSourceModifier(ReportDataSource[] appliedTo) {

        // Each target receives this source's drill-link selections; the result is always true.
        if (appliedTo != null) {
            for (int i = 0; i < appliedTo.length; i++) {
                applyDrillLinks(appliedTo[i]);
            }
            return true;
        }

        return true;
    }

    /**
     * copy the drill link selections into the target
     *
     * @param target ReportDataSource
     */
    private void applyDrillLinks(ReportDataSource target) {
        if (mDrillLinkDimSet != null) {

            DimensionSelection selection = null;
            DimensionSelection targetSelection = null;
            List members = null;
            Member member = null;

            Iterator iter = mDrillLinkDimSet.getDimensions().iterator();
            if (iter.hasNext()) {
                // The applied flag is set on this source, while the target is marked as a
                // drill-link target whether or not anything is copied.
                mDataSourceModifierApplied = true;
            }
            target.mDrillLinkTarget = true;
            List filterSels = new ArrayList();
            while (iter.hasNext()) { // Process Dimension Sets
                selection = (DimensionSelection)iter.next();
                List filters = selection.getFilters();

                // For dimensions with filters, the target dimension is cleared, its drill link
                // reset, and clones of the filters added; it is remembered so the member step
                // below keeps that reset.
                if ((filters != null) &&
                    (filters.size() > 0)) {

                    targetSelection = target.getMemberSelection().getDimension(selection.getName());

                    if (targetSelection != null) {
                        targetSelection.clearSelections();
                        targetSelection.resetDrillLink();
                        filterSels.add(targetSelection);

                        Iterator filterIterator = filters.iterator();
                        while (filterIterator.hasNext()) {
                            targetSelection.addFilter((FilterValue)((FilterValue)filterIterator.next()).clone());
                        }
                    }
                }

                members = selection.getSelections();

                if ((members != null) &&
                    (members.size() > 0)) {
                    targetSelection = target.getMemberSelection().getDimension(selection.getName());

                    if (targetSelection != null) {
                        // The target dimension is cleared again before members are copied; its
                        // drill link is reset only if it did not receive filters in this call.
                        targetSelection.clearSelections();
                        // If not set as a filter link, then override other
                        if (!filterSels.contains(targetSelection)) {
                            targetSelection.resetDrillLink();
                        }
                        Iterator memberIter = members.iterator();
                        if (memberIter.hasNext()) {
                            mDataSourceModifierApplied = true;
                        }

                        while (memberIter.hasNext()) { // Process member sets
                            member = ((Member)memberIter.next()).copy();

                            // Special Case if Virtual Cube
                            if ((this.getServerSession().getServerType().intValue()) != 2 &&
                                (target.getServerSession().getServerType().intValue()) == 2) {
                                member.setOffset(0);
                                try {
                                    member = (Member)resolveMember2(null, member, Boolean.TRUE).get(0);
                                    member.setDrillState(0);

                                    // Set to virtual cube
                                    member.setBooleanProperty("isVirtCube", true);
                                }
                                catch (Exception err) {
                                }

                            }
                            targetSelection.select(member);
                        }
                    }
                }
            }
        }
    }

    public boolean isUsePOV() {
        return mUsePOV;
    }

    public void setUsePOV(boolean inValue) {
        mUsePOV = inValue;
    }
// ================================================================================
// Node interface methods
// ================================================================================

// serialize = in
    public Boolean objectFromXML(IHYAXMLNodeGen src) {
        Boolean rc = Boolean.FALSE;
        // Nothing is read unless a node is found and the base class accepts it.
        IHYAXMLNodeGen node = findXMLNode(src);
        if (node != null) {
            if (super.objectFromXML(node)) {
                setInstanceName(node.getPropertyString("instanceName", ""));
                // The saved USEPOV flag replaces the value taken from the client properties in the
                // constructor; it defaults to true.
                mUsePOV = node.getPropertyBool("USEPOV", true);

                // The delegate and the three managers each read their own part of the same node,
                // in the same order as objectToXMLNode writes them.
                if (mOLAP != null) {
                    mOLAP.objectFromXML(node);
                }
                if (getDTOManager() != null) {
                    getDTOManager().objectFromXML(node);
                }

                if (getDrillLinkMgr() != null) {
                    getDrillLinkMgr().objectFromXML(node);
                }

                if (getDrillOptions() != null) {
                    getDrillOptions().objectFromXML(node);
                }

                rc = Boolean.TRUE;
            }
        }
        return rc;
    }
// serialize = out

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {

        IHYAXMLNodeGen dsNode = super.objectToXMLNode(parent);
        if (dsNode != null) {
            // A null instance name is not written, so reading it back gives "".
            if (getInstanceName() != null) {
                dsNode.createPropertyString("instanceName", getInstanceName());
            }
            dsNode.createPropertyBool("USEPOV", mUsePOV);

            // This second null check repeats the outer one and changes nothing.
            if (dsNode != null) {
                if (mOLAP != null) {
                    mOLAP.objectToXMLNode(dsNode);
                }

                if (getDTOManager() != null) {
                    getDTOManager().objectToXMLNode(dsNode);
                }

                if (getDrillLinkMgr() != null) {
                    getDrillLinkMgr().objectToXMLNode(dsNode);
                }

                if (getDrillOptions() != null) {
                    getDrillOptions().objectToXMLNode(dsNode);
                }
            }
        }
        return dsNode;
    }

    // ===================================
    // Support Methods
    // ===================================
    public boolean isDataSourceModifierApplied() {
        return mDataSourceModifierApplied;
    }

    public boolean isDrillLinkTarget() {
        return mDrillLinkTarget;
    }

    public EventListenerList getListenerList() {
        return this.listenerList;
    }

    public String getObjectName() {

        // The object name is the source name kept by the base class.
        return getSourceName();
    }

    public String getInstanceName() {

        return instanceName;
    }

    public void setInstanceName(String instanceName) {

        this.instanceName = instanceName;
    }

}
