package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYAObjInst;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseDataSource;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYADrillOptions;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.IHYAXDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.server.HYASSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

public class HYACSDataSource extends HYABaseDataSource implements IHYACSBaseXML, IHYAObjInst, IHYAOLAPTypes, IHYADataSourceModifier {
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.client.HYAResCSDataSource");  //$NON-NLS$

    /**
     * These values are returned by swapDimensions and moveDimension.
     */
    public static final Integer DS_OK = new Integer(0);
    public static final Integer DS_FAILED = new Integer(1);

    public static final String XMLTAG_USEPOV = "USEPOV"; //$NON-NLS$

    protected HYACSCache csCache = null;
    protected IHYACSBaseXML parentObj = null; 
    protected HYADrillOptions mDrillOptions;
    protected HYADTOManager mDTOManager;
    protected HYAPersonalVarManager mPVManager;
    protected HYADrillLinkMgr mDrillLinkMgr;
    protected List mSelectionState = new LinkedList();
    private boolean mNewData = false;  
    private boolean mUsePOV = true;

    protected HYAOLAPDimSet mDrillLinkDimSet = null; // Transient set of Drill Link Dims applied by applyDataSourceModifier.
    // Note that if you add an object do not forget to examine objectFromXML and objectToXML

    // Setup the listeners
    protected EventListenerList listenerList = new EventListenerList();

    protected IHYAXDataSource mCSXDataSource = null; // Cached CS XDataSource used when the connection is not direct.

    // Cached class object for IHYADataSourceListener.
    static Class dataSourceListenerClass;

    //PUBLIC METHODS
    public HYACSDataSource(HYACSCache csCache, IHYACSBaseXML parentObj, HYAOLAPDBConnection connect) {
        // All helper objects share the class factory's XML class name. The drill options and drill
        // link settings start from the user's drilling look-and-feel settings.
        super(csCache.getClassFactory().getXMLClassName());
        this.csCache = csCache;
        this.parentObj = parentObj;
        this.mOLAP = new HYACSOLAP(csCache, this, connect);
        this.mDTOManager = new HYADTOManager(csCache.getClassFactory().getXMLClassName(), csCache.getClassFactory());
        this.mPVManager = HYAPersonalVarManager.getManager(csCache.getClassFactory().getXMLClassName(), csCache.getUserProps());
        this.mDrillLinkMgr = new HYADrillLinkMgr(csCache.getClassFactory().getXMLClassName(), csCache.getUserProps().getUserSettings().getLookAndFeelDrilling().getPageOnLink(), csCache.getUserProps().getUserSettings().getLookAndFeelDrilling().getFilterOnLink());
        this.mDrillOptions = new HYADrillOptions(csCache.getClassFactory().getXMLClassName());
        this.mDrillOptions.setDrillExpanding(csCache.getUserProps().getUserSettings().getLookAndFeelDrilling().getExpandDrilling());
        this.mDrillOptions.setDrillMode(csCache.getUserProps().getUserSettings().getLookAndFeelDrilling().getDrillMethod());
    }

    public HYACSCache getCSCache() {
        return this.csCache;
    }

    public IHYACSBaseXML getParentObj() {
        return this.parentObj;
    }

    public IHYAXDataSource findSSDataSource() {
        IHYAXDataSource result = null;

        // A lookup happens only when the parent is an HYACSReport. The server-side object is
        // matched by this data source's object and instance names.
        if ((parentObj != null) && (parentObj instanceof HYACSReport)) {
            // Note this will always return a report or NULL.
            HYASSReport ssReport = (HYASSReport) ((HYACSReport) parentObj).findSSReport();
            if (ssReport != null) {
                result = (IHYAXDataSource) ssReport.getObjInst(getObjectName(), getInstanceName());
            }
        }

        return result;
    }

    /**
        getCSXDataSource

    */
    public IHYAXDataSource getCSXDataSource() {
        IHYAXDataSource result = null;

        // Check the connection.
        HYACSConnection csConnection = getCSConnection();
        // A direct connection finds the server-side data source through the parent report, which
        // may yield null. Any other connection builds one HYACSXDataSource on first use and
        // returns that same instance afterwards.
        if (csConnection.isDirect()) {
            result = findSSDataSource();
        }
        else {
            if (mCSXDataSource == null) {
                mCSXDataSource = new HYACSXDataSource(getCSCache(), this);
            }

            // Reference the cached datasource.
            result = mCSXDataSource;
        }

        return result;
    }

    /**
        Retrieve our Connection and by default default to our parents connection
    */
    public HYACSConnection getCSConnection() {
        HYACSConnection result = null;
        if (parentObj != null) {
            result = parentObj.getCSConnection();
        }
        return result;
    }

    public HYACSOLAP getCSOLAP() {
        return (HYACSOLAP) mOLAP;
    }

    public HYADTOManager getDTOManager() {
        return mDTOManager;
    }

    public HYADrillLinkMgr getDrillLinkMgr() {
        return mDrillLinkMgr;
    }

    public HYADrillOptions getDrillOptions() {
        return mDrillOptions;
    }

    public HYACSUserSession getUserSession() {
        IHYACSBaseXML parent = parentObj;
        // Walk up the hierarchy find the user session.
        while ((parent != null) && !(parent instanceof HYACSUserSession)) {
            parent = parent.getParentObj();
        }
        if (parent != null) {
            return (HYACSUserSession) parent;
        }
        return null;
    }

    /**
    connect
    */
    public HYAConnectResult connect(IHYATransmitListener tmListener) throws HYAException {
        return connect(tmListener, false, true);
    }

    /**
    connect
    @param tryLoadData If this value is set to true then this will not only connect but load the data, PV's DTO's if
                    these values are currently available..
    @param allowSave If the value is true then include the save checkbox on the Login screen if needed.  A
                    value of false means that the isRemember flag on the server will not be set.
    */
    public HYAConnectResult connect(IHYATransmitListener tmListener, boolean tryLoadData, boolean allowSave) {
        String strInfo;

        //set up the connection for indirect access, if necessary
        HYAConnectResult connectResult = null;
        if (this.isValidOLAP()) {
            strInfo = null;
            HYAOLAPUserInfo info = this.getUserSession().getUserInfoFromCache(this.getConnection().getID());
            if (info != null)
                strInfo = info.objectToXMLString();
            connectResult = doConnect(tmListener, strInfo, tryLoadData);
            // The login prompt is entered when the server reports cached credentials in use or
            // returns resultCode 2. The user info is seeded from the connection's server-side user
            // info, so only the name and password are replaced by the dialog.
            if (connectResult.useCached || (connectResult.resultCode == 2)) {
                HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo((this).getXMLParserClass());
                userInfo.objectFromXML(connectResult.dbConnection.getUserInfo());
                HYALoginData loginData = null;
                // Allows at most three login attempts. The loop ends early once a reconnect yields
                // resultCode 1 or 99, or when the dialog is cancelled, which sets resultCode 11.
                for (int i = 0; ((i < 3) && (connectResult.resultCode != 1)); ++i) {
                    loginData = HYADialogFactory.ShowLogin(getCSCache().getDialogOnShowListener(), null, "", "", false, allowSave, res.getString("Database_Login") + connectResult.dbConnection.getName(), connectResult.dbConnection.getID(), true);
                    if (loginData == null) { // Then cancel
                        connectResult.resultCode = 11;
                        break;
                    }
                    userInfo.setUserName(loginData.getUID());
                    userInfo.setPassword(loginData.getPassword());
                    // Attempt to reconnect
                    connectResult = doConnect(tmListener, userInfo.objectToXMLString(), tryLoadData);
                    if (connectResult.resultCode == 99) {
                        break;
                    }
                }

                // The connection is recorded in the session only when a login dialog was actually
                // shown. A connect that succeeded on the first doConnect adds nothing here.
                if ((connectResult.resultCode == 1) && (loginData != null)) {
                    this.getUserSession().addConnectedDB(new HYAConnectedDb(((HYABaseOLAP) getCSOLAP()).getOLAPConnection().getID().intValue(), userInfo.getUserName(), userInfo.getPassword()));
                    if (loginData.getSaveChkBox()) { //user wants to add this db connection to the server    	
                        // Option 3 is written into the user info before it is stored on the OLAP
                        // connection and sent to the server for the current user.
                        userInfo.setOption(3);
                        ((HYABaseOLAP) getCSOLAP()).getOLAPConnection().setUserInfo(userInfo.objectToXMLString());
                        if (this.getUserSession() != null) {
                            // An existing user entry is updated first. Any HYAException from that
                            // is taken to mean the entry must be added instead, and a failure of
                            // the add is only logged.
                            try {
                                ((HYACSBaseSession) this.getUserSession()).updateDBForUser(tmListener, csCache.getCurrentUser().getUserID(), connectResult.dbConnection.getID().toString(), null, userInfo.objectToXMLString());
                            } catch (HYAException e) {
                                try {
                                    ((HYACSBaseSession) this.getUserSession()).addDBToUser(tmListener, csCache.getCurrentUser().getUserID(), connectResult.dbConnection.getID().toString(), userInfo.objectToXMLString());
                                } catch (HYAException ex) {
                                    HYAUtil.DebugExceptionOut(ex);
                                }
                            }
                        }
                    }
                }
            }

            // DTOs are applied and listeners notified only when tryLoadData was requested and the
            // final result code is 1. A DTO failure is logged and does not stop the notification.
            if ((connectResult.resultCode == 1) && (tryLoadData)) {
                // Issue load data
                try {
                    mDTOManager.applyAllDTOs(this, getCSCache().getDialogOnShowListener());
                }
                catch (Exception e) {
                    HYAUtil.DebugExceptionOut(e);
                }

                // Fire off any appropriate events
                // We already have the data, pass it to all listeners.
                notifyDataUpdate(tmListener, getCSOLAP().getOlapData());

            }
        } //end if IsValidOlap() 
        return connectResult;
    }

    /**
     * Perform the actual connect.  This merely fires the message to connect and catches any exception.
     * The feedback is ignored here.
     */
    private HYAConnectResult doConnect(IHYATransmitListener tmListener, String strUserInfo, boolean tryLoadData) {
        // Exceptions never leave this method. The error dialog is shown and a fresh result with
        // resultCode 99 is returned, so callers must inspect resultCode rather than catch.
        HYAConnectResult connectResult = null;
        try {
            connectResult = getCSOLAP().connect(tmListener, strUserInfo, tryLoadData);
        }
        catch (Exception ex) {
            HYADialogFactory.showErrorExceptionDialog(getCSCache().getDialogOnShowListener(), null, res.getString("OLAPConnectErrorMsg"), ex);
            connectResult = new HYAConnectResult();
            connectResult.resultCode = 99;
        }
        return connectResult;
    }


    /**
    isConnected
    */
    public boolean isConnected() {
        boolean result = false;
        if (this.isValidOLAP()) {
            result = ((HYABaseOLAP) getCSOLAP()).isConnected();
        }
        return result;
    }

    /**
    initializeOLAP
    */
    public void initializeOLAP(IHYATransmitListener tmListener) throws HYAException {
        if (isValidOLAP()) {
            getCSOLAP().initOLAPState(tmListener);
        }
    }

    /**
     * getDisplayData display data describes the number formatting used to view the data and can not be used to describe the
     * orientation of the data / dimension<->column/row. It consists of the global preparence for caption text. It is not necessary
     * that the data source be connected
     * @return HYADisplayData
     */
    public HYADisplayData getDisplayData() {
        // The user's display settings are copied through an XML round trip, and formats are
        // cloned, so changes to the returned object never reach the shared user settings.
        HYADisplayData let;

        let = getCSCache().getUserProps().getUserSettings().getDisplayData();

        // Create a deep copy
        String defXML = let.objectToXMLString();
        HYADisplayData newData = new HYADisplayData(this.getXMLParserClass());
        newData.objectFromXML(defXML);

        // Find the default settings, and then if we have measures on the page find the associated format for these.
        boolean found = false;
        HYADBFormat fmt;
        fmt = null;
        // The stored format is replaced only when a measure dimension is named, resolves to a
        // selection with members, and the connection has a format list. Otherwise the user's own
        // format is returned unchanged.
        if ((getConnection().getMeasureDim() != null) && (getConnection().getMeasureDim().length() > 0)) {
            HYAOLAPDimSelection dim = getDimSelection(getConnection().getMeasureDim());
            if (dim != null) {
                if ((dim.getAllMemberCount().intValue() > 0) && (getConnection().getFormatList() != null)) {
                    // Member formats are taken only when the measure dimension is on axis 4. The
                    // first selected member that has a format wins. In every other case the list's
                    // default format is used, if there is one.
                    if (dim.getAxis().intValue() == 4) {
                        List selectedMembers = dim.getAllMembers();
                        for (int i = 0; i < selectedMembers.size(); ++i) {
                            fmt = getConnection().getFormatList().getDBFormat((HYAOLAPMember) selectedMembers.get(i));
                            if (fmt != null) {
                                newData.setFormat((DecimalFormat) fmt.getFormat().clone());
                                found = true;
                                break;
                            }
                        }
                    }

                    // If not we can't display a format from the page, so try the default
                    if (!found) {
                        fmt = getConnection().getFormatList().getDefaultFormat();
                        if (fmt != null) {
                            newData.setFormat((DecimalFormat) fmt.getFormat().clone());
                        }
                    }
                }
            }
        }
        return newData;
    }

    /**
    isEssbase - Returns true of this data source refers to an Essbase connection.
    */
    public boolean isEssbase() {
        boolean result = false;
        if (isValidOLAP()) {
            if (getConnection() != null) {
                // Without OLAP or a connection this is false. Otherwise the connection type code
                // is compared, as are those in isHFM and isRelational.
                result = (getConnection().getType().intValue() == 1);
            }
        }
        return result;
    }

    /**
    isHFM - Returns true of this data source refers to an hyperion financial management connection.
    */
    public boolean isHFM() {
        boolean result = false;
        if (isValidOLAP()) {
            if (getConnection() != null) {
                result = (getConnection().getType().intValue() == 3);
            }
        }
        return result;
    }

    /**
    isRelational - Returns true of this data source refers to a relational connection.
    */
    public boolean isRelational() {
        boolean result = false;
        if (isValidOLAP()) {
            if (getConnection() != null) {
                result = (getConnection().getType().intValue() == 2);
            }
        }
        return result;
    }

    /**
    clearPersonalVars
    */
    public void clearPersonalVars() {
        if (isValidOLAP()) {
            List dims = getDimSelections(); // This is a shallow copy and any changes to the list elements
                                                    // WILL change the cube.  Don't add to or remove from this list.
                                                    // Change the properties of any of those objects will change the
                                                    // state of the cube.
            for (int i = 0; i < dims.size(); ++i) {
                ((HYAOLAPDimSelection) dims.get(i)).clearPVList();
            }
        }
    }

    /**
    getPVNodes
    @param dim The dimension that we are interested in retrieving the personal variables for.
    @return The set of personal variable nodes for the data source.
    */
    public List getPVNodes(HYAOLAPDimSelection dim) {
        // The connection ID is passed as its string form to look up the personal variables.
        String id = String.valueOf(getConnection().getID());
        return mPVManager.buildSelectedPVNodes(id, dim);
    }

    /**
    getDimSelections - return DimensionSelections
    @return null If not connected to an OLAP database.
    */
    public List getDimSelections() {
        if (isValidOLAP()) {
            return getCSOLAP().getOLAPState().getDimSet().getDimSelections();
        }
        return null;
    }

    /**
    getDimensionSet
    @return the dimensionality of the selection object.
    */
    public HYAOLAPDimSet getDimensionSet() {
        if (isValidOLAP()) {
            return getCSOLAP().getOLAPState().getDimSet();
        }
        return null;
    }

    /**
    getOLAPState
    @return the selection object.
    */
    public HYAOLAPState getOLAPState() {
        if (isValidOLAP()) {
            return getCSOLAP().getOLAPState();
        }
        return null;
    }

    /**
    setOLAPState
    @param state the selection object.
    */
    public void setOLAPState(HYAOLAPState state) {
        getCSOLAP().setOLAPState(state);
    }

    /**
    loadData
    @return A new copy of the data, however this data may not be valid.  Be sure that you call hasData() to
                double check but to also catch an user cancel.
    */
    public HYAOLAPData loadData(IHYATransmitListener tmListener) throws HYAException {
        HYAOLAPData result = null;

        if (isValidOLAP()) {
            try {
                result = getCSOLAP().loadData(tmListener);

                // Apply the DTOs if data was loaded.
                if (result != null) {
                    try {
                        mDTOManager.applyAllDTOs(this, getCSCache().getDialogOnShowListener());
                    }
                    catch (Exception e) {
                        HYAUtil.DebugExceptionOut(e);
                    }
                }
            }
            finally {
                // Fire off any appropriate events
                notifyDataUpdate(tmListener, result);
            }
        }
        return result;
    }


    private void notifyDataUpdate(IHYATransmitListener tmListener, HYAOLAPData olapData) {
        // If no changes were made, we still want to send this data to our consumers.  olapData may be null.
        if (olapData == null) {
            // Call resolve to set the data source cache
            resolveOLAPState(tmListener, getOLAPState());
        }
        mNewData = true;
        fireDataChanged();
        fireDataLoaded();
        mNewData = false;

        // Alert that the data was truncated.
        checkForDataTruncated(olapData);

        // Handle the case where people drop a dimension that the top bottom operation is applied
        // against.
        checkForTopBottomApplied(tmListener, olapData);
    }

    private void checkForDataTruncated(HYAOLAPData olapData) {
        // The warning is shown only when the row limit was reached. The cell limit is passed as
        // the single message argument.
        if ((olapData != null) && (olapData.getRowLimitReached())) {
            String warningMsg = res.getString("DataTruncatedWarning"); //$NON-NLS$
            Object arg[] = new Object[1];
            arg[0] = new Integer(olapData.getCellLimit()).toString(); //$NON-NLS$
            HYADialogFactory.showWarningDialog(getCSCache().getDialogOnShowListener(), null, MessageFormat.format(warningMsg, arg), ""); //$NON-NLS$
        }
    }

    /**
        checkForTopBottomApplied - When people drop the last member off
            an axis the top bottom may still be applied.  This could also happen if the data is refreshed to a new page.
        @param tmListener The transmit listener to apply during network calls.
    */
    private void checkForTopBottomApplied(IHYATransmitListener tmListener, HYAOLAPData olapData) {
        // TopBotColumn is 1-based and "-1" marks it as absent. For example, a stored value of 3
        // compares against column header tuple 2. Both the tuple and the column must be present,
        // and the column within the current columns, for the check to run.
        String tupleXML = ((HYAOLAPPropertiedObject) getOLAPState()).getProperty("TopBotTuple", null); //$NON-NLS$
        int column = ((HYAOLAPPropertiedObject) getOLAPState()).getPropertyAsInt("TopBotColumn", "-1");   //$NON-NLS$ //$NON-NLS-1$
        if ((olapData != null) && (tupleXML != null) && (column != -1)
                && (column <= olapData.getColHdrs().getTuples().size())) {
            HYAOLAPTupleHeader defHead = new HYAOLAPTupleHeader(this.getXMLParserClass());
            if (defHead.objectFromXML(tupleXML)) {
                HYAOLAPTupleHeader olapHead = olapData.getColHdrs().getTuple(column - 1).getTupleHeader();
                // The prompt appears only when the column now at that position no longer carries
                // the tuple that the Top/Bottom was defined on.
                if (!defHead.match(olapHead)) {
                    // Throw the dialog up and check that the user is serious.
                    String removeMsg = res.getString("TopBottomDefRemoval"); //$NON-NLS$
                    int result = HYADialogFactory.showConfirmDialog(getCSCache().getDialogOnShowListener(), null, removeMsg, "", JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
                    if (result == JOptionPane.OK_OPTION) {
                        // Remove the current top bottom settings.
                        ((HYAOLAPPropertiedObject) getOLAPState()).removeProperty("TopBotTuple"); //$NON-NLS$
                        ((HYAOLAPPropertiedObject) getOLAPState()).removeProperty("TopBotColumn"); //$NON-NLS$
                        ((HYAOLAPPropertiedObject) getOLAPState()).removeProperty("SortDescending"); //$NON-NLS$
                        ((HYAOLAPPropertiedObject) getOLAPState()).removeProperty("TopRowCount"); //$NON-NLS$
                        ((HYAOLAPPropertiedObject) getOLAPState()).removeProperty("BotRowCount"); //$NON-NLS$

                        try {
                            // This re-enters loadData, which notifies listeners and runs this
                            // check a second time, this time with the Top/Bottom properties
                            // already gone.
                            loadData(tmListener);
                        }
                        catch (HYAException e) {
                            // Ignore this exception since the resulting
                            // fireDataChanged -> fireDataLoaded will force the data to be displayed.
                            HYAUtil.DebugExceptionOut(e);
                        }
                    }
                    else {
                        // Otherwise reset the TupleXML settings and refire out the datasource.
                        ((HYAOLAPPropertiedObject) getOLAPState()).setProperty("TopBotTuple", olapHead.objectToXMLString()); //$NON-NLS$
                        fireDataLoaded();
                    }
                }
            }
        }
    }

    /**
        hasTopBottomApplied - Return true if Top/Bottom is applied to this datasource.
        @return true If Top/Bottom is applied.
    */
    public boolean hasTopBottomApplied() {
        boolean result = false;

        String tupleXML = ((HYAOLAPPropertiedObject) getOLAPState()).getProperty("TopBotTuple", null); //$NON-NLS$
        int column = ((HYAOLAPPropertiedObject) getOLAPState()).getPropertyAsInt("TopBotColumn", "-1");   //$NON-NLS$ //$NON-NLS-1$
        // This uses the same property test as checkForTopBottomApplied, and also requires loaded
        // data.
        if (hasData() && (tupleXML != null) && (column != -1)) {
            result = true;
        }

        return result;
    }

    /**
        attributesInPlay
    */
    public boolean attributesInPlay() {
        boolean result = false;
        if (isValidOLAP()) {
            List dims = getCSOLAP().getDimensions();
            for (int i = 0; i < dims.size(); ++i) {
                HYAOLAPDimSelection dim = (HYAOLAPDimSelection) dims.get(i);
                // Only attribute dimensions that currently have members count.
                // isAttributeDimsExist, by contrast, counts them even when empty.
                if ((dim.dimTypeAttrCalc() || dim.dimTypeAttr()) && (dim.getAllMemberCount().intValue() > 0)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
    writeData
    */
    public boolean writeData(IHYATransmitListener tmListener, List cellList) throws HYAException {
        boolean result = false;
        if (isValidOLAP()) {
            result = getCSOLAP().writeData(tmListener, cellList);
        }
        return result;
    }

    /**
     * listCalcScripts
     * @param tmListener
     * @return List
     * @throws HYAException
     */
    public List listCalcScripts(IHYATransmitListener tmListener) throws HYAException {
        List result = null;
        if (isValidOLAP()) {
            result = getCSOLAP().listCalcScripts(tmListener);
        }
        return result;
    }
    /**
     * runCalcScript
     * @param tmListener
     * @param calcScriptName
     * @return boolean
     * @throws HYAException
     */
    public boolean runCalcScript(IHYATransmitListener tmListener, String calcScriptName) throws HYAException {
        boolean result = false;
        if (isValidOLAP()) {
            result = getCSOLAP().runCalcScript(tmListener, calcScriptName);
        }
        return result;
    }

    /**
     * isFiltersAggregated
     * @return boolean true if there is last data and it reports its filters as aggregated,
     *         false - otherwise
     */
    public boolean isFiltersAggregated() {
        boolean result = false;
        HYAOLAPData olapData = getData();
        if (olapData != null) {
            result = olapData.getFiltersAggregated();
        }
        return result;
    }

    /**
     * isAttributeDimsExist - is attributed dimensions exist ?
     * @return boolean
     */
    public boolean isAttributeDimsExist() {
        boolean result = false;
        List dimSelList = getDimSelections();
        if (dimSelList != null) {
            Iterator itr = dimSelList.iterator();
            while(itr.hasNext() && !result){
                HYAOLAPDimSelection dimSelection = (HYAOLAPDimSelection)itr.next();
                if(dimSelection.dimTypeAttr() || dimSelection.dimTypeAttrCalc()) result = true;
            }
        }
        return result;
    }

    /** Block the ability to turn on editing for data storage access if the backing
     * datastore doesn't support editing.  Currently always true.
     */
    public boolean isDataStorageSupportsEditData(){
        boolean result = true;
    	return result;
    }

    /**
     * getLabelModeAlias
     * @return boolean
     */
    public boolean getLabelModeAlias() {
        // This defaults to true, meaning alias labels, when there is no OLAP object.
        boolean result = true;
        if (isValidOLAP()) {
            result = getCSOLAP().getLabelModeAlias();
        }
        return result;
    }

    /**
     * setLabelModeAlias
     * @param aliasMode boolean
     */
    public void setLabelModeAlias(boolean aliasMode) {
        if (isValidOLAP()) {
            getCSOLAP().setLabelModeAlias(aliasMode);
        }
    }


    /**
     * isNewData - ** INTERNAL USE ** will return true of the datasource has just loaded data
     * @return boolean true of just loaded data
     */
    public boolean isNewData() {
        return mNewData;
    }

    /**
     *
     * loadDataQuiet - Loading data against the OLAP connection without applying DTOs or
     * notifying listeners.
     *
     * @return HYAOLAPData
     */
    public HYAOLAPData loadDataQuiet(IHYATransmitListener tmListener) throws HYAException {
        HYAOLAPData result = null;
        if (isValidOLAP()) {
            result = getCSOLAP().loadDataQuiet(tmListener);
            // This skips the DTOs and the listener events, but it still shows the truncation
            // warning dialog.
            checkForDataTruncated(result);
        }
        return result;
    }

    /**
     * getData - retrieve the last set of data
     * @return HYAOLAPData
     */
    public HYAOLAPData getData() {
        return getCSOLAP().getOlapData();
    }

    /**
     * callOLAPPassThrough - Call the olap directly via passthrough.
     * @param tmListener - The transmit listener to use.
     * @return String
     */
    public String callOLAPPassThrough(IHYATransmitListener tmListener, String xml) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().callOLAPPassThrough(tmListener, xml);
        }
        // Without OLAP this returns an empty string rather than null.
        return "";
    }

    /**
    hasPages
    */
    public boolean hasPages() {
        boolean result = false;
        if (isValidOLAP()) {
            if (hasData()) {
                result = getCSOLAP().hasPages();
            }
        }
        return result;
    }

    public List getChildren(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getMemChildren(tmListener, olapMember);
        }
        return null;
    }

    public List getAncestors(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getMemAncestors(tmListener, olapMember);
        }
        return null;
    }

    public List getSiblings(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getMemSiblings(tmListener, olapMember);
        }
        return null;
    }

    public List getDescendants(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getMemDescendants(tmListener, olapMember);
        }
        return null;
    }

    /**
     * getSubVarsForDim retrieve a list of custom member names for a dimension.
     * @param tmListener IHYATransmitListener
     * @param olapMember HYAOLAPMember
     * @throws HYAException
     * @return List of strings that represent the custom members.
     */
    public List getSubVarsForDim(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getSubVarsForDim(tmListener, olapMember);
        }
        return null;
    }

    /**
     * isValidSubVarForDim retrieves if the Custom Member is part of the member
     * @param tmListener - The IHYATransmitListener to use
     * @param subVar - The name of the custom member to look for.
     * @param dimName - THe dim name to look within.
     * @return boolean
     */
    public boolean isValidSubVarForDim(IHYATransmitListener tmListener
            , String subVar
            , String dimName
    ) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().isValidSubVarForDim(tmListener, subVar, dimName);
        }
        return false;
    }

    /**
     * isOrgByPeriodEnabled
     *
     * @param tmListener
     * @throws HYAException
     * @return boolean
     */
    public boolean isOrgByPeriodEnabled(IHYATransmitListener tmListener) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().isOrgByPeriodEnabled(tmListener);
        }
        return false;
    }

    /**
     * resolveSubVar retrieves a member for a custom member or attribute gathered from the getSubVarsForDim call.
     * @param tmListener - The IHYATransmitListener to use
     * @param subVar - The name of the custom member to look for.
     * @param dimName - THe dim name to look within.
     * @return HYAOLAPMember
     */
    public HYAOLAPMember resolveSubVar(IHYATransmitListener tmListener
            , String subVar
            , String dimName
    ) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().resolveSubVar(tmListener, subVar, dimName);
        }
        // Without OLAP, a member is built from subVar and dimName alone, with no server lookup.
        return new HYAOLAPMember(this.getXMLParserClass(), subVar, subVar, dimName, new Integer(0));
    }

    public List resolveMember(IHYATransmitListener tmListener
            , HYAOLAPMember olapMember
            , Boolean showParent
    ) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().resolveMember(tmListener, olapMember, showParent);
        }
        return null;
    }

    /**
    resolveOLAPState
    */
    public void resolveOLAPState(IHYATransmitListener tmListener, HYAOLAPState state) {
        // A HYAException from resolving is swallowed, so callers such as notifyDataUpdate carry on
        // and still fire their events.
        if (isValidOLAP()) {
            try {
                getCSOLAP().resolveOLAPState(tmListener, state);
            }
            catch (HYAException e) {
                // Ignore
            }
        }
    }

    /**
     * findMember - Locate a member.
     * @param tmListener - Transmit listener
     * @param dimName - Dimension to look within
     * @param memName - Member to look for
     * @return HYAOLAPMember if found else null
     */
    public HYAOLAPMember findMember(IHYATransmitListener tmListener, String dimName, String memName) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().findMember(tmListener, dimName, memName);
        }
        return null;
    }

    /**
     * findMembers - Locate a set of members
     * @param tmListener - Transmit listener
     * @param memList - a list of HYAOLAPMembers..
     * @return List of members found else null
     */
    public List findMembers(IHYATransmitListener tmListener, List memList) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().findMembers(tmListener, memList);
        }
        return null;
    }

    public List queryMembers(IHYATransmitListener tmListener, HYAOLAPMemberQueryContainer query) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().queryMembers(tmListener, query);
        }
        return null;
    }

    /**
     * getDBNote
     * @param tmListener
     * @return
     * @throws HYAException
     */
    public String getDBNote(IHYATransmitListener tmListener) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getDBNote(tmListener);
        }
        return null;
    }

    /**
     * setDBNote
     * @param tmListener
     * @param dbNote
     * @throws HYAException
     */
    public void setDBNote(IHYATransmitListener tmListener, String dbNote) throws HYAException {
        if (isValidOLAP()) {
            getCSOLAP().setDBNote(tmListener, dbNote);
        }
    }

    /**
     * getParent - Returns the parent of a specified member.
     * @param tmListener - the transmit listener
     * @param olapMember - the member to operate against
     * @return HYAOLAPMember parent else null
     */
    public HYAOLAPMember getParent(IHYATransmitListener tmListener
            , HYAOLAPMember olapMember
    ) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getMemParent(tmListener, olapMember);
        }
        return null;
    }

    /**
     * getLROCatalog - Get a list of cell notes attached to a specified cell.
     * @param tmListener       The transmit listener
     * @param cell             The cell to act against.
     * @throws HYAException
     * @return List of HYAOLAPFileLRO.
     */
    public List getLROCatalog(IHYATransmitListener tmListener, HYAOLAPCell cell) throws HYAException {
        return ((isValidOLAP()) ? getCSOLAP().getLROCatalog(tmListener, cell):null);
    }

    /**
     * getFileLRO - Get the file associated with an LRO.
     * @param tmListener       The transmit listener
     * @param cell             The cell to act against.
     * @param name             The name of the LRO to retrieve.
     * @throws HYAException
     * @return HYAOLAPFileLRO  This value may be null if we couldn't retrieve the LRO
     */
    public HYAOLAPFileLRO getFileLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String name) throws HYAException {
        return ((isValidOLAP()) ? getCSOLAP().getFileLRO(tmListener, cell, name):null);
    }

    /**
     * addCellNoteLRO - Adds a LRO of the cell note type.
     * @param tmListener       - The transmit listener
     * @param cell             - The cell to act against.
     * @param contents         - The contents of the cell note to attach to the cell.
     * @throws HYAException
     */
    public void addCellNoteLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String contents) throws HYAException {
        if (isValidOLAP()) {
            getCSOLAP().addCellNoteLRO(tmListener, cell, contents);
        }
    }

    /**
     * addURLLRO - Adds a LRO of the url type.
     *
     * @param tmListener
     * @param cell
     * @param contents
     * @param description
     * @throws HYAException
     */
    public void addURLLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String contents, String description) throws HYAException {
        if (isValidOLAP()) {
            getCSOLAP().addURLLRO(tmListener, cell, contents, description);
        }
    }
    /**
     * addFileLRO - Adds a LRO of the file type.
     *
     * @param tmListener
     * @param cell
     * @param contents
     * @param description
     * @param fileExt
     * @throws HYAException
     */
    public void addFileLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String contents, String description, String fileExt) throws HYAException {
        if (isValidOLAP()) {
            getCSOLAP().addFileLRO(tmListener, cell, contents, description, fileExt);
        }
    }
    /**
     * deleteLRO - Removes a LRO from the cell.
     * @param tmListener       - The transmit listener
     * @param cell             - The cell to act against.
     * @param name             - The name of the LRO to remove from the cell.
     * @throws HYAException
     */
    public void deleteLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String name) throws HYAException {
        if (isValidOLAP()) {
            getCSOLAP().deleteLRO(tmListener, cell, name);
        }
    }


    /**
     * getDrillThroughReportNames - Retrieve a list of report names
     * @param tmListener - Transmit listener
     * @param cell - Cell to perform the drill through report listing operation
     * @return List of report names
     */
    public List getDrillThroughReportNames(IHYATransmitListener tmListener
            , HYAOLAPCell cell
    )
    throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getDrillThroughReportNames(tmListener, cell);
        }
        return null;
    }

    /**
     * getDrillThroughReport - Return the drill through report.
     * @param tmListener - Transmit listener
     * @param cell - Cell to perform the drill through report listing operation
     * @param rptName - Name of the report to retrieve
     * @return HYAOLAPDrillThrough
     */
    public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener tmListener
            , HYAOLAPCell cell
            , String rptName
    ) throws HYAException {
        if (isValidOLAP()) {
            return getCSOLAP().getDrillThroughReport(tmListener, cell, rptName);
        }
        return null;
    }

    /**
    setSelectionMode
    */
    public boolean setSelectionMode(HYAOLAPMember member, Integer mode) {
        // A null member returns false and nothing is changed.
        if (member != null) {
            member.setSelMode(mode);
            return true;
        }
        return false;
    }

    /**
    setStartInPlayDimensions
    */
    public boolean setStartInPlayDimensions() {
        // This logic is going to create dim sels for the first dimension on the
        // row and column axis.
        for (; ; ) {
            // The for(;;) serves only as a block that can be left with break, and it never runs
            // more than once.
            if (isValidOLAP()) {
                // Grab the row dimension
                List dims = getCSOLAP().getDimensions();
                if (dims != null) {
                    if (dims.size() == 0) {
                        break;
                    }
                    HYAOLAPDimSelection dim = (HYAOLAPDimSelection) dims.get(0);
                    // The first dimension goes to axis 2 at position 0. Each later dimension i
                    // goes to axis 1 at position i - 1. For four dimensions, 1, 2 and 3 land at
                    // axis 1 positions 0, 1 and 2.
                    this.moveDimension(dim, 2, 0);

                    // Default to dim member if we don't have any defined.
                    if (dim.getMemberCount().intValue() == 0) {
                        // A dimension with no members gets its default member, keeping that
                        // member's own selection mode.
                        addSelectedMember(dim, dim.getDefaultMember(), dim.getDefaultMember().getSelMode());
                    }

                    if (dims.size() > 1) {
                        for (int i = 1; i < dims.size(); ++i) {
                            HYAOLAPDimSelection colDim = (HYAOLAPDimSelection) dims.get(i);
                            this.moveDimension(colDim, 1, i - 1);

                            // Default to dim member if we don't have any defined.
                            if (colDim.getMemberCount().intValue() == 0) {
                                addSelectedMember(colDim, colDim.getDefaultMember(), colDim.getDefaultMember().getSelMode());
                            }
                        }
                        // This returns true only when two or more dimensions exist. With exactly
                        // one, that dimension is still moved and filled, but false is returned.
                        return true;
                    }
                }
            }
            break; // Nothing was changed, so don't refresh.
        }
        return false;
    }   // setStartInPlayDimensions

    /**
    addSelectedMember
    @param dimSelectionName The name of the dimension to modify
    @param member The member to add to the selection
    @param mode The associated member selection mode for the member.
    @return true if successful
    */
    public boolean addSelectedMember(String dimSelectionName, HYAOLAPMember member, Integer mode) {
        try {
            // When there is no OLAP, getDimensionSet returns null. That exception, like any other
            // here, is logged and turned into false.
            HYAOLAPDimSelection dim = getDimensionSet().getDimSelection(dimSelectionName);
            return addSelectedMember(dim, member, mode);
        }
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            return false;
        }
    }

    /**
    addSelectedMember
    @param dimSelection decribes the dimension to add the member to
    @param member The member to add to the selection
    @param mode The associated member selection mode for the member.
    @return true if successful
    */
    public boolean addSelectedMember(HYAOLAPDimSelection dimSelection, HYAOLAPMember member, Integer mode) {
        try {
            // The selection mode is set on the member object itself before it is added, so the
            // caller's member instance is changed.
            this.setSelectionMode(member, mode);
            dimSelection.addMember(member);
            return true;
        }
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            return false;
        }
    }

    /**
    getDimSelection
    @param name The name of the dim selection to retrieve.
    @return The dimension selection that matches the name provided.
    */
    public HYAOLAPDimSelection getDimSelection(String name) {
        HYAOLAPDimSelection dimSel = null;
        if (isValidOLAP()) {
            dimSel = getDimensionSet().getDimSelection(name);
        }
        return dimSel;
    }
    /**
    getConnection
    @return the connection object.
    */
    public HYAOLAPDBConnection getConnection() {
        if (isValidOLAP()) {
            return ((HYABaseOLAP) getCSOLAP()).getOLAPConnection();
        }
        return null;
    }

    /**
    setConnection
    @param db the connection.
    */
    public void setConnection(HYAOLAPDBConnection db) {
        if (isValidOLAP()) {
            getCSOLAP().setOLAPConnection(db);
        }
    }

    /**
    getMems
    @param axis
    @return the 2D header member array on the axis
    */
    public Object[][] getMems(int axis) {
        return getMems(axis, null);
    }

    /**
    getMems
    @param axis - axis identifier
    @param pageMemberList - Member list should only be set if you are looking for data for another page.
    @return the 2D header member array on the axis
    */
    public Object[][] getMems(int axis, List pageMemberList) {
        if (hasData()) {
            try {
                HYAOLAPTupleHeader pageTuple = null;
                // A page tuple is built only from a non-empty list. A null or empty list passes
                // null, so the members come from the current page.
                if ((pageMemberList != null) && (pageMemberList.size() > 0)) {
                    pageTuple = new HYAOLAPTupleHeader((this).getXMLParserClass(), pageMemberList);
                }
                return getCSOLAP().getOlapData().getMemberArrayOnAxis(axis, pageTuple);
            }
            catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
            }
        }
        // With no data, or when the lookup throws, the result is an empty 0x0 array, never null.
        return new HYAOLAPMember[0][0];
    }

    /**
    getDataCells
    @return the 2D HYAOLAPDataCell array
    */
    public Object[][] getDataCells() {
        return getDataCells(null);
    }

    /**
    getDataCells
    @param pageList The Member list to apply.  Note that only selection modes take effect and that all other aspects of the member
                        are ignored.
    @return the 2D HYAOLAPDataCell array
    */
    public Object[][] getDataCells(List pageList) {
        Object[][] result;

        if (hasData()) {
            try {
                // The tuple is built even for a null pageList. Any exception from it or from the
                // lookup is logged and turned into an empty 0x0 array.
                HYAOLAPTupleHeader pageTuple = new HYAOLAPTupleHeader((this).getXMLParserClass(), pageList);
                result = getCSOLAP().getOlapData().getDataCells(pageTuple);
            }
            catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
                result = new HYAOLAPCell[0][0];
            }
        }
        else {
            result = new HYAOLAPCell[0][0];
        }

        return result;
    }

    /**
    drillCell ( NOT YET IMPLEMENTED)
    @param cellValue The cell to drill on.
    @return Always 1.
    */
    public Integer drillCell(IHYATransmitListener tmListener, HYAOLAPDataCell cellValue) {
        // This call doesn't do anything.
        return new Integer(1);
    }

    /**
        drillMember - Perform a drill on the member provided.
        @param tmListener The TransmitListener to use during the processing of the drill request.
        @param member - The member to drill that is part of the dimension provided.  Note that
                        this member should be also part of the active axis.
        @param dimSel - The dimension selection to modify based upon the drill member and apply
                        the drill option against.
        @param direction - The drill to apply: 1 = up, 2 = down, 3 = to top.
        @return - The result code of the drill; 2 if the direction is not handled.
    */
    public Integer drillMember(IHYATransmitListener tmListener, HYAOLAPMember member, HYAOLAPDimSelection dimSel, int direction) throws HYAException {
        // Directions other than 1, 2 and 3 leave the selection untouched and return 2.
        int result = 2;
        switch (direction) {
        case 1:
            result = drillUp(tmListener, member, dimSel);
            break;
        case 2:
            result = drillDown(tmListener, member, dimSel);
            break;
        case 3:
            result = drillToTop(dimSel);
            break;
        default:
            break;
        }
        // Personal-variable selections on the drilled dimension are cleared after every drill,
        // whatever its result, as long as a connection exists.
        if (getConnection() != null) {
            // Clear the list of selected personal members
            if (dimSel != null) {
            dimSel.clearPVList();
            }
        }

        return new Integer(result);
    }

    // Drill to the next level using the tree and report how long it took.
    private int drillUp(IHYATransmitListener tmListener, HYAOLAPMember member, HYAOLAPDimSelection dimSel) throws HYAException {
        int result = 0;
           // The elapsed milliseconds of each drill-up go to standard output.
           long current = System.currentTimeMillis();
           result = drillUpUsingTree(tmListener, member, dimSel);
           long resultTime =  System.currentTimeMillis() - current;
           System.out.println("drillUpUsingTree: " + String.valueOf(resultTime));

        return result;
    }

    /**
    drillUpUsingTree
    Uses the olap provider when drill expanding with data, otherwise selects the member.
    */
    private int drillUpUsingTree(IHYATransmitListener tmListener, HYAOLAPMember member, HYAOLAPDimSelection dimSel) throws HYAException {
        int result = 2;

        // We are going to use the olap provider to set the member.
        List newMems = null;
        // With data and drill expanding, the provider's drill-up list replaces all members.
        // Otherwise only the given member is kept, with selection mode 3. Both branches report 1.
        if (hasData() && (isDrillExpanding())) {
            if (isValidOLAP()) {
            newMems = getCSOLAP().drillUp(tmListener, member, dimSel);
            }
            dimSel.clearMembers();
            dimSel.getMembers().addAll(newMems);
            result = 1;
        }
        else {
            dimSel.clearMembers();
            addSelectedMember(dimSel, member, new Integer(3));
            result = 1;
        }
        return result;
    }

    private int drillDown(IHYATransmitListener tmListener, HYAOLAPMember member, HYAOLAPDimSelection dimSel) throws HYAException {
        boolean atBottom;
        int result = 2;
        if (member != null) {
            atBottom = false;

            // Check if we are at bottom of the tree.
            List newMems = getChildren(tmListener, member);
            // A member with no children counts as the bottom only when the drill mode is 1. In any
            // other mode the drill goes ahead and the member is simply re-added with the current
            // drill mode.
            if ((newMems.size() == 0) && (mDrillOptions.getDrillMode() == 1)) {
                atBottom = true;
            }
            newMems.clear();

            if (!atBottom) {
                dimSel.clearMembers();
                // With data and drill expanding, the previous level's members are rebuilt from the
                // unique members in the current data. Only members of type 0 are kept, and each is
                // reset to selection mode 0 unless it already has mode 14.
                if (hasData() && (isDrillExpanding())) {
                    // Add the children for each member on the previous level.
                    newMems = getCSOLAP().getOlapData().getUniqueMembers(dimSel.getName());
                    for (int i = 0; i < newMems.size(); ++i) {
                        HYAOLAPMember mem = (HYAOLAPMember) newMems.get(i);
                        if (mem.getType().intValue() == 0) {
                            if (mem.getSelMode().intValue() != 14)
                                addSelectedMember(dimSel, mem, new Integer(0));
                            else addSelectedMember(dimSel, mem, mem.getSelMode());
                        }
                    }
                }
                // Add this member.
                addSelectedMember(dimSel, member, new Integer(getDrillMode()));
                result = 1;
            }
            else {
                // if the dimension type is attribute
                if (dimSel.getDimType().intValue() == 5) {
                    HYAOLAPDimSelection parentDim = null;
                    parentDim = this.getDimSelection(dimSel.getParentDimName());

                    if (parentDim != null) {
                        // move the parent dimension onto an axis if it is on none of axes 1 to 3
                        if(parentDim.getAxis().intValue() != 1 &&
                           parentDim.getAxis().intValue() != 2 &&
                           parentDim.getAxis().intValue() != 3)
                            this.moveDimension(parentDim, 2, this.getDimSelections(2).size());

                        // clear any members that might be on the parent dim
                        parentDim.clearMembers();
                        // declare a new member to load onto the parent dim
                        HYAOLAPMember newMember = new HYAOLAPMember((this).getXMLParserClass());
                        newMember.setName(member.getName());
                        newMember.setDimName(parentDim.getDimName());
                        newMember.setAlias(member.getAlias());
                        newMember.setSelMode(13);
                        newMember.setSelModeInfo(dimSel.getDimName());
                        // add the new member to the parent dim
                        addSelectedMember(parentDim, newMember, new Integer(13));

                        //clear the selected member in the attribute dim
                        dimSel.clearMembers();
                        //add the member we were on to the attribute dim
                        addSelectedMember(dimSel, member, new Integer(getDrillMode()));
                        result = 1;
                    }
                    else {
                        // A result of 3 is returned when the drill cannot move on: the parent
                        // dimension was not found, or the dimension is not of type 5.
                        result = 3;
                    }
                }  // end if attribute
                else {
                    result = 3;
                }
            }
        }
        return result;
    }   // end drillDown

    // Drill to top is easy use the default member.  To prevent having to clear the current member,
    // set our 'starting' state in the dimension selection as before (use the default member).
    private int drillToTop(HYAOLAPDimSelection dimSel) {
        // The members are replaced by the dimension's default member alone, with selection mode 0.
        // This always reports 1.
        dimSel.clearMembers();
        addSelectedMember(dimSel, dimSel.getDefaultMember(), new Integer(0));
        return 1;
    }   // drillToTop

    /**
    swapDimensions
    @param dimName1
    @param dimName2
    @return
    */
    public Integer swapDimensions(String dimName1, String dimName2) {
        // Any exception during the lookup or the swap is logged and reported as DS_FAILED rather
        // than thrown.
        try {
            HYAOLAPDimSelection dim1 = getDimSelection(dimName1);
            HYAOLAPDimSelection dim2 = getDimSelection(dimName2);
            getDimensionSet().swapDims(dim1, dim2);
            return DS_OK;
        }
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            return DS_FAILED;
        }
    }

    /**
    moveDimension
    @param from
    @param toAxis
    @param toPos
    @return
    */
    public Integer moveDimension(HYAOLAPDimSelection from, int toAxis, int toPos) {
        // Any exception from the move is logged and reported as DS_FAILED. Callers such as
        // setStartInPlayDimensions ignore the result.
        try {
            this.getDimensionSet().doMoveDim(from, toAxis, toPos);
            return DS_OK;
        }
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            return DS_FAILED;
        }
    }

    /**
    moveDimension
    @param fromDimSel
    @param toAxis
    @param toPos
    @return
    */
    public Integer moveDimension(String fromDimSel, int toAxis, int toPos) {
        HYAOLAPDimSelection from = getDimSelection(fromDimSel);
        return moveDimension(from, toAxis, toPos);
    }

    /**
    getDimDisplayNames
    @return ordered list of all dimension names currently on the axis
    */
    public List getDimDisplayNames(int axis) {
        List result = new LinkedList();
        List dims = getDimensionSet().getDimSelectionsOnAxis(axis);

        Iterator it = dims.iterator();

        while (it.hasNext()) {
            // Each dimension's name follows the current alias or name label mode.
            result.add(HYAOLAPSupport.getDisplayName(getLabelModeAlias(), (HYAOLAPDimSelection) it.next()));
        }
        return result;
    }

    /**
    getDimSelections
    @param axis
    @return ordered list of all dimension selections on axis
    */
    public List getDimSelections(int axis) {
        List dims = getDimensionSet().getDimSelectionsOnAxis(axis);
        return dims;
    }

    //UTILITY METHODS
    /**
    isValidOLAP
    @return True if the OLAP object exists.
            getCSOLAP() != null
    */
    private boolean isValidOLAP() {
        return getCSOLAP() != null;
    }

    /**
        hasData

    */
    public boolean hasData() {
        return getCSOLAP().getOlapData() != null;
    }

    // Drill expansion accessor methods.

    /**
    isDrillExpanding
    */
    public boolean isDrillExpanding() {
        return mDrillOptions.isDrillExpanding();
    }

    /**
    setDrillExpanding
    */
    public void setDrillExpanding(boolean value) {
        mDrillOptions.setDrillExpanding(value);
    }

    /**
        getDrillMode()
    */
    public int getDrillMode() {
        return mDrillOptions.getDrillMode();
    }

    /**
        setDrillMode()
    */
    public void setDrillMode(int value) {
        mDrillOptions.setDrillMode(value);
    }

    // Drill before and after parent/child generation
    /**
    isParentFirst
    */
    public boolean isParentFirst() {
        return mDrillOptions.isParentFirst();
    }

    /**
    setParentFirst
    */
    public void setParentFirst(boolean value) {
        mDrillOptions.setParentFirst(value);
    }

    /**
        setDrillLinkDimSet

        @param drillLinkDimSet drill link dim set
    */
    public void setDrillLinkDimSet(HYAOLAPDimSet drillLinkDimSet) {
        mDrillLinkDimSet = drillLinkDimSet;
    }

    // Event handlers
    public void addDataSourceListener(IHYADataSourceListener l) {
        // The listener Class is looked up by name on first use and cached in a static field. The
        // add, remove and fire paths all share that cached value.
        listenerList.add(dataSourceListenerClass == null ?
                        (dataSourceListenerClass = classForName("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass, l); //$NON-NLS-1$

    }

    /**
    removeDataSourceListener
    */
    public void removeDataSourceListener(IHYADataSourceListener l) {
        listenerList.remove(dataSourceListenerClass == null ?
                           (dataSourceListenerClass = classForName("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass, l); //$NON-NLS-1$

    }

    /**
    fireDataChanged
    */
    public void fireDataChanged() {
        fireDataChanged(new HYADataChangedEvent(this));
    }

    /**
    fireDataChanged
    */
    public void fireDataChanged(HYADataChangedEvent e) {
        // Note that this event is also sent out for a selection change as well as a data change.  These events are
        // basically the same however.
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener array holds pairs of class and listener. Walking back from the last
            // pair in steps of two visits listeners newest first, and the class is matched by
            // identity against the cached listener class.
            if (listeners[i] == (dataSourceListenerClass == null ?
                                    (dataSourceListenerClass = classForName("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass)) { //$NON-NLS-1$

                ((IHYADataSourceListener) listeners[i + 1]).dataChanged(e);
            }
        }
    }

    /**
    fireDataLoaded
    */
    public void fireDataLoaded() {
        fireDataLoaded(new HYADataChangedEvent(this));
    }

    /**
    fireDataLoaded
    */
    public void fireDataLoaded(HYADataChangedEvent e) {
        // Note that this event is also sent out for a selection change as well as a data change.  These events are
        // basically the same however.
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (dataSourceListenerClass == null ?
                                    (dataSourceListenerClass = classForName("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass) ) { //$NON-NLS-1$
                ((IHYADataSourceListener) listeners[i + 1]).dataLoaded(e);
            }
        }
    }

    /**
    getListeners
    */
    public EventListener[] getListeners(Class listenerType) {
        return HYAGUIUtil.getListeners(listenerList, listenerType);
    }


    /**
        applyDataSourceModifier - Apply the drill link dim set to each of the datasources.
        @param tml - The transmit listener object to use for the connection.
        @param dataSources - The datasources to process.  If null then nothing is applied.
    */
    public boolean applyDataSourceModifier(IHYATransmitListener tml, HYAObjInstList dataSources) {
        // Every element must be an HYACSDataSource. The method returns true whether or not the
        // list is null, and nothing is applied while no link dimension set has been set.
        if (dataSources != null) {
            for (int i = 0; i < dataSources.size(); ++i) {
                applyDataSourceModifier(tml, (HYACSDataSource)dataSources.get(i));
            }

            return true;
        }
        return true;
    }

    /**
     * The members in the link dimension set are resolved through this data source's findMember,
     * not the target's. A member that cannot be resolved is deep-cloned, so the target never
     * shares member objects with mDrillLinkDimSet.
     */
    private void applyDataSourceModifier(IHYATransmitListener tml, HYACSDataSource dataSource) {
        // Use the previously setup link dim set.
        if (mDrillLinkDimSet != null) {
            Iterator itr = mDrillLinkDimSet.getDimSelections().iterator();
            while (itr.hasNext()) {
                HYAOLAPDimSelection drillLinkDimSelection = (HYAOLAPDimSelection)itr.next();
                List drillLinkMembers = drillLinkDimSelection.getMembers();
                // Link dimensions without members, and dimensions the target does not have by
                // name, are skipped and leave the target's selection unchanged. A matching
                // dimension has its existing members cleared first.
                if ((drillLinkMembers != null) && (drillLinkMembers.size() > 0)) {
                    HYAOLAPDimSelection dimSelection = dataSource.getDimensionSet().getDimSelection(drillLinkDimSelection.getName());
                    if (dimSelection != null) {
                        dimSelection.clearMembers();
                        Iterator memberItr = drillLinkMembers.iterator();

                        // Setup the resolved member.
                        while (memberItr.hasNext()) {
                            HYAOLAPMember olapMember = (HYAOLAPMember)memberItr.next();
                            HYAOLAPMember resolvedMember = null;
                            try {
                                resolvedMember = findMember(tml, olapMember.getDimName(), olapMember.getName());
                            }
                            catch (HYAException ex) {
                                // Ignore this exception 
                                HYAUtil.DebugExceptionOut(ex);
                            }
                            if (resolvedMember != null) {
                                dimSelection.addMember(resolvedMember);
                            }
                            else {
                                dimSelection.addMember(olapMember.deepClone());
                            }
                        }
                    }
                }
            }
        }
        // Else don't apply the drill link dim set.
    }

    //XMLBase METHODS
    public boolean getUsePOV() {
      return mUsePOV;
    }

    public void setUsePOV(boolean newUsePOV) {
      mUsePOV = newUsePOV;
    }

    /**
        objectFromXML
    */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        xmlNode = findXMLNode(xmlNode);

        // When the node is not found or the base class rejects it, FALSE is returned before any of
        // this class's fields are read.
        if ((xmlNode == null) || (!super.objectFromXML(xmlNode))) {
            return Boolean.FALSE;
        }

        // USEPOV defaults to true when it is missing from the XML. The DTO, drill link and drill
        // option state are read from the same node.
        mUsePOV = xmlNode.getPropertyBool(XMLTAG_USEPOV, true);
        if (getDTOManager() != null) {
            getDTOManager().objectFromXML(xmlNode);
        }

        if (getDrillLinkMgr() != null) {
            getDrillLinkMgr().objectFromXML(xmlNode);
        }

        if (getDrillOptions() != null) {
            getDrillOptions().objectFromXML(xmlNode);
        }

        return Boolean.TRUE;
    }

    /**
        objectToXML
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);
        // USEPOV and the DTO, drill link and drill option state are all written as properties of
        // the node returned by the base class.
        xmlNode.createPropertyBool(XMLTAG_USEPOV,mUsePOV);

        if (xmlNode != null) {
            if (getDTOManager() != null) {
                getDTOManager().objectToXMLNode(xmlNode);
            }
            if (getDrillLinkMgr() != null) {
                getDrillLinkMgr().objectToXMLNode(xmlNode);
            }

            if (getDrillOptions() != null) {
               getDrillOptions().objectToXMLNode(xmlNode);
            }
        }
        return xmlNode;
    }

    /**
     * An unresolvable class name is turned into a NoClassDefFoundError, so the failure is an Error
     * and escapes handlers written for Exception.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
