package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.EisLoginInfo;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.RestrictionTerm;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.olap.common.RestrictFormula;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.FileLro;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.OlapData;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.usersession_base.NumberFormatHolder;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.DrillLinkInfo;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.DataSourceLink;
import com.brinera.analyzer.usersession_base.dto.memberfirst.HYADTOSelectedMemberFirst;
import com.brinera.analyzer.usersession_base.DrillLinkManager;
import com.brinera.analyzer.usersession_base.DataSourceManager;
import com.brinera.analyzer.usersession_base.UserSettingsManager;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Per-instance state lives in the boolean flags below, which listeners read back through
 * isNewData, isChangeUpdateOnly and isChangedDTO while a load is being reported. The session
 * client in mOLAP is the single route to the server, and hasSession only tests that this reference
 * is non-null.
 */
public class OlapReportDataSource extends com.brinera.analyzer.analyzer_base.HYABaseXML implements com.brinera.analyzer.analyzer_base.AnalyzerListener,
        com.brinera.analyzer.analyzer_base.client.ParentObject, com.brinera.analyzer.olap.ApiHandler, com.brinera.analyzer.usersession_base.DataSourceModifier
{
    /**
     * Static and shared by every instance; it supplies the truncation, top/bottom removal and
     * restrict removal messages and the warning title used by the dialogs that postLoad can open.
     */
    static com.brinera.analyzer.resource.ResourceCatalog resourceBundle = com.brinera.analyzer.resource.ResourceBundleLoader.getBundle(
            com.brinera.analyzer.resource.ResourceBundleLoader.csUserSessionBundle);
    // The OLAP session instance
    protected OlapSessionClient mOLAP;

    /**
     * ZERO and ONE serve as the return codes of moveMember and setMemberState: ZERO after the move
     * succeeds, ONE after an exception has been caught and logged.
     */
    public static final Integer ZERO = new Integer(0);
    public static final Integer ONE = new Integer(1);
    /**
     * Supplies the session, the user profile, the frame used as dialog owner and the configuration
     * properties. The constructor only null-checks it around the property read and then calls
     * cache.getSession() directly, so a non-null cache is a precondition of construction.
     */
    protected com.brinera.analyzer.analyzer_base.client.HYACSCache csCache = null;
    /**
     * Marked transient, so Java serialization leaves it out; it is the start of the
     * findParentReport walk and the target of the dimension and drill propagation calls and of
     * getLinksFrom in updateDataPage.
     */
    protected transient ReportContainer parentContainer = null;

    /**
     * Seeded from the profile drill settings in the constructor and overwritten by objectFromXML;
     * isDrillAllowed and getDrillMode read it during every drill.
     */
    protected com.brinera.analyzer.usersession_base.DrillOptions mDrillOptions;
    /**
     * Synchronized after each load that returns data, used to translate top/bottom tuples, and
     * holds the selected-member-first DTO toggled by setSelectedMemberFirst.
     */
    protected com.brinera.analyzer.usersession_base.dto.SessionContext mDTOManager;
    /**
     * Obtained through DataSourceManager.getInstance for the cache session and asked for POV lists
     * keyed by the cube id as a string.
     */
    protected DataSourceManager mPVManager;
    /**
     * Built from the profile's drill links and drill link options; a null key asks it for the link
     * info used by whole-selection drills, a dimension name asks it for that dimension's link.
     */
    protected DrillLinkManager mDrillLinkMgr;
    protected List mSelectionState = new LinkedList();

    /**
     * True only while postLoad is notifying listeners, so a listener that calls isNewData inside
     * dataChanged or dataLoaded sees true and sees false at any other time.
     */
    private boolean mNewData = false;
    // set while a loadData call is triggered by a paging update of the current data source
    private boolean mChangeUpdateOnly = false;
    /**
     * Cleared by every postLoad; only setChangedDTO sets it, so it tells whether the DTO state
     * changed since the last load.
     */
    private boolean mChangedDTO = false;
    /**
     * Defaults to true; the constructor property "UsePOV" and the XML attribute "USEPOV" can turn
     * it off, and applyPOV does nothing while it is false.
     */
    private boolean mUsePOV = true;
    /**
     * mDimsResolved and mDimSetResolved make the two alias-resolution methods run their server
     * round trip at most once per successful pass; nothing in this class sets them back to false.
     */
    private boolean mDimsResolved = false;
    private boolean mDimSetResolved = false;
    // set once a drill link has been applied from this data source
    private boolean mDataSourceModifierApplied = false;
    // set on a data source that was the target of a drill link
    private boolean mDrillLinkTarget = false;

    /**
     * Dimension set stored by setDrillLinkDimSet and read by applyModifier and linkDrillTargets;
     * while it is null, both leave their targets untouched.
     */
    protected Cell mDrillLinkDimSet = null;

    // Observers support
    protected javax.swing.event.EventListenerList listenerList = new EventListenerList();

    /**
     * Persisted as the "instanceName" XML property; objectFromXML sets it to an empty string when
     * the property is absent.
     */
    protected String instanceName = null;
    /**
     * Static and filled lazily on first use by class$, so every instance shares one Class object
     * for its listener lookups.
     */
    static Class listenerClassCache;


    /**
     * The order matters: csCache and parentContainer are assigned before the session client and
     * DTO manager are created with this object, and the drill options copy the profile's allowed
     * flag and mode so later setDrillAllowed or setDrillMode calls change only this data source.
     */
    public OlapReportDataSource(com.brinera.analyzer.analyzer_base.client.HYACSCache cache, ReportContainer parent,
            DatabaseInfo dbinfo)
    {
        super("ReportDataSrc");
        if ((cache != null) && (cache.getProperties() != null))
        {
            // The default passed to getProperty is the string form of the current field, "true",
            // so a missing property leaves mUsePOV unchanged.
            String tmp = cache.getProperties().getProperty("UsePOV", new Boolean(mUsePOV).toString());
            if ((tmp != null) && (tmp.length() > 0))
            {
                // Only the text "false", in any letter case, disables POV; any other non-empty
                // value such as "no" or "0" keeps it enabled.
                if (tmp.equalsIgnoreCase("false"))
                {
                    mUsePOV = false;
                }
            }
        }
        csCache = cache;
        parentContainer = parent;
        mOLAP = new OlapSessionClient(cache, this, dbinfo);
        mDTOManager = new com.brinera.analyzer.usersession_base.dto.SessionContext(this);
        mPVManager = DataSourceManager.getInstance(cache.getSession());
        mDrillLinkMgr = new DrillLinkManager(cache.getSession().getUserProfile().getDrillSettings().getDrillLinks(),
                cache.getSession().getUserProfile().getDrillSettings().getDrillLinkOptions());
        mDrillOptions = new com.brinera.analyzer.usersession_base.DrillOptions();
        // set global settings
        mDrillOptions.setDrillAllowed(cache.getSession().getUserProfile().getDrillSettings().isDrillAllowed());
        mDrillOptions.setDrillMode(cache.getSession().getUserProfile().getDrillSettings().getDrillMode());
    }// end ctor


    public com.brinera.analyzer.analyzer_base.client.HYACSCache getCSCache()
    {
        return this.csCache;
    }


    public com.brinera.analyzer.analyzer_base.client.ParentObject getParentObj()
    {
        return this.parentContainer;
    }


    /**
     * Plain substring test on the string getServerVersion returns, so it can also match the "Not
     * Supported" text or a server error message; for example containsVersion("9.3") is true for a
     * reported version "9.3.1".
     */
    public boolean containsVersion(String partialVersion)
    {
        return (HYAUtil.indexOf(getServerVersion(), partialVersion) > -1);
    }


    public String getServerVersion()
    {
        // Only cubes of type 3 are asked for a version; for any other type, or without a session
        // or cube info, the fixed text "Not Supported" comes back without contacting the server.
        if (isTypeThree() == false)
        {
            return "Not Supported";
        }

        // get the server version number
        HYAOLAPPassThru response, request = new HYAOLAPPassThru();
        // The request is an HYAOLAPPassThru object carrying the command "getVersion", serialized
        // to XML and sent through callPassThrough with no busy listener.
        request.setCommand("getVersion");
        String xmlReq = request.objectToXMLString();
        String xmlResp = null;
        try
        {
            xmlResp = callPassThrough(null, xmlReq);
            response = new HYAOLAPPassThru();
            response.objectFromXML(xmlResp);
            // On success the first result entry is the version; on failure the server's message is
            // returned in its place, so callers cannot tell a version from an error by type.
            if (response.isSuccess())
            {
                return response.getResult(0);
            }
            return response.getMessage();
        }
        catch (com.brinera.analyzer.utils.exception.HYAException e)
        {
            HYAUtil.logException(e);
            // A transport or server exception is logged and mapped to an empty string.
            return "";
        }
    }


    public OlapSessionClient getOLAP()
    {
        return mOLAP;
    }


    public void setOLAP(OlapSessionClient olap)
    {
        mOLAP = olap;
    }


    /**
     * Delegates to the parent container, so a data source that is not attached to a container has
     * no connection and gets null.
     */
    public com.brinera.analyzer.analyzer_base.client.ClientConnection getCSConnection()
    {
        if (parentContainer != null)
        {
            return parentContainer.getCSConnection();
        }
        return null;
    }


    protected OlapSessionClient getOlapSession()
    {
        return mOLAP;
    }


    public com.brinera.analyzer.usersession_base.dto.SessionContext getDTOManager()
    {
        return mDTOManager;
    }


    public DrillLinkManager getDrillLinkMgr()
    {
        return mDrillLinkMgr;
    }


    public com.brinera.analyzer.usersession_base.DrillOptions getDrillOptions()
    {
        return mDrillOptions;
    }


    public HYACSReport findParentReport()
    {
        // The walk starts at the container itself, so a container that is already an HYACSReport
        // is returned directly.
        com.brinera.analyzer.analyzer_base.client.ParentObject parent = parentContainer;

        // Walks up the parent chain; returns null when no HYACSReport is found.
        while ((parent != null) && (!(parent instanceof HYACSReport)))
        {
            parent = parent.getParentObj();
        }
        if (parent != null)
        {
            return (HYACSReport) parent;
        }
        return null;
    }


    public ReportContainer getParent()
    {
        return this.parentContainer;
    }


    public void setParent(ReportContainer parent)
    {
        this.parentContainer = parent;
    }


    /**
     * Connect to the client olap session and hand off the connection call
     */
    public ConnectResult connect2(com.brinera.analyzer.analyzer_base.IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        // Each public server call brackets its work with beginBusy and endBusy in a finally block,
        // so the listener is released even when the call throws; here connectWithXml adds a second
        // nested begin/end pair inside this one.
        if (context != null)
        {
            context.beginBusy();
        }
        ConnectResult result = null;
        try
        {
            // Cached user info for this cube id goes along when the parent report has it;
            // otherwise the connect is sent with null xml. Requires a parent HYACSReport.
            if (hasSession())
            {
                // get user info
                String xml = null;
                HYAXMLBase userInfo = null;
                // check to see if HYACSReport has user info cached for the current dbinfo
                userInfo = this.findParentReport().getUserInfoFromCache(getCubeInfo().getId());
                if (userInfo != null)
                {
                    xml = userInfo.objectToXMLString();
                }
                // connect to OLAP server
                result = connectWithXml(context, xml);
            }
        }// end try
        finally
        {
            if (context != null)
            {
                context.endBusy();
            }
        }// end finally

        return result;
    }// end connect()


    /**
     * @param xml -
     *            the user info xml if applicable
     */
    public ConnectResult connectWithXml(com.brinera.analyzer.analyzer_base.IHYATransmitListener context, String xml) throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (context != null)
        {
            context.beginBusy();
        }
        ConnectResult result = null;
        try
        {
            // No hasSession check here, so mOLAP must be non-null before this is called directly.
            result = getOlapSession().connect(context, xml);
        }
        finally
        {
            if (context != null)
            {
                context.endBusy();
            }
        }// end finally
        return result;
    }// end connectWithXml


    /**
     * Returns true in every case, including when there is no session object; an exception thrown
     * by close propagates to the caller.
     */
    public boolean closeConnection(com.brinera.analyzer.analyzer_base.IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (mOLAP != null)
        {
            mOLAP.close(context);
        }
        return true;
    }


    /**
     * A session object that exists but is not connected counts as not ready.
     */
    public boolean isReady()
    {
        if (hasSession())
        {
            return getOlapSession().isConnected();
        }
        return false;
    }


    public void initState(com.brinera.analyzer.analyzer_base.IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (context != null)
        {
            context.beginBusy();
        }
        try
        {
            if (hasSession())
            {
                // Without a session this does nothing except toggle the busy state.
                getOlapSession().initOLAPState(context);
            }
        }// end try
        finally
        {
            if (context != null)
            {
                context.endBusy();
            }
        }// end finally
    }// end initState


    /**
     * Accepts a mixed list: Dimension2 entries are kept, String entries are looked up as dimension
     * names through getMemberByName and kept only if found, and anything else is dropped.
     */
    public List resolveUniqueMembers(com.brinera.analyzer.analyzer_base.IHYATransmitListener context, List vMems)
    {
        if (context != null)
        {
            context.beginBusy();
        }
        try
        {
            List result = null;
            // duplicate the list of members
            List dMems = new Vector();
            Dimension2 mem = null;
            for (int i = 0; i < vMems.size(); i++)
            {
                Object next = vMems.get(i);
                if (next instanceof Dimension2)
                {
                    dMems.add(next);
                }
                else if (next instanceof String)
                {
                    mem = getMemberByName((String) next);
                    if (mem != null)
                    {
                        dMems.add(mem);
                    }
                }
            }// end for i

            // For example, ["Year", someDim, 5] with Year present becomes [YearDim, someDim] and
            // is sent to the server; if that list ends up empty, or there is no session, the
            // filtered list itself is returned instead.
            if ((dMems.size() > 0) && (hasSession()))
            {
                try
                {
                    return getOlapSession().getUniqueMembers(context, dMems);
                }
                catch (com.brinera.analyzer.utils.exception.HYAException ex)
                {
                    HYAUtil.logException(ex);
                    // result is never assigned, so a server failure yields null, unlike the list
                    // returned on the paths above.
                    return result;
                }
            }

            return dMems;
        }
        finally
        {
            if (context != null)
            {
                context.endBusy();
            }
        }// end finally
    }// end getUniqueMembers


    /**
     * Returns a copy of the user settings with the number format of the format dimension applied
     */
    public DisplayData getUserSettings()
    {
        // make a deep copy of the current user settings
        String xml = this.getCSCache().getSession().getUserProfile().getUserSettings().objectToXMLString();

        DisplayData dd = new DisplayData();
        dd.objectFromXML(xml);

        // check for outline level formatting
        boolean foundFSU = false;
        Dimension2 dim = null;
        // Formatting is applied only when the cube names a format dimension that exists in the
        // dimension set, has at least one member, and the cube has a format updater.
        if ((getCubeInfo().getFormatDimensionName() != null) && (getCubeInfo().getFormatDimensionName().length() > 0))
        {
            dim = getMemberByName(getCubeInfo().getFormatDimensionName());
            if ((dim != null) && (dim.getMemberCount().intValue() > 0))
            {
                // check for a format string updater
                if ((getCubeInfo().getFormatUpdater() != null))
                {
                    // Per-member formats are searched only when the format dimension sits on axis
                    // 4; on any other axis the updater's default format is used directly.
                    if (dim.getAxis().intValue() == 4)
                    {
                        List mems = dim.getMembers();
                        for (int i = 0; i < mems.size(); i++)
                        {
                            // The first member in list order that has a format wins, and the loop
                            // stops there; later members' formats are ignored.
                            NumberFormatHolder holder = getCubeInfo().getFormatUpdater().getFormat((Member) mems.get(i));
                            if (holder != null)
                            {
                                // The format is cloned so the DisplayData does not share a mutable
                                // DecimalFormat with the updater's holder.
                                dd.setNumberFormat((DecimalFormat) holder.getFormat().clone());
                                foundFSU = true;
                                break;
                            }
                        }
                    }
                    // use the default format string
                    if (foundFSU == false)
                    {
                        NumberFormatHolder holder = getCubeInfo().getFormatUpdater().getDefaultFormat();
                        if (holder != null)
                        {
                            dd.setNumberFormat((DecimalFormat) holder.getFormat().clone());
                        }
                    }
                }
            }
        }// end foundFSU

        return dd;
    }// end getUserSettings


    /**
     * The isTypeOne, isTypeTwo, isTypeThree and isTypeFive tests each compare the cube's integer
     * type with one fixed value, so a cube of type 3 makes only isTypeThree true; all four are
     * false without a session or cube info.
     */
    public boolean isTypeOne()
    {
        boolean result = false;

        if (hasSession() && (getCubeInfo() != null))
        {
            result = (getCubeInfo().getType().intValue() == 1);
        }
        return result;
    }


    public boolean isTypeThree()
    {
        boolean result = false;

        if (hasSession() && (getCubeInfo() != null))
        {
            result = (getCubeInfo().getType().intValue() == 3);
        }
        return result;
    }


    public boolean isTypeTwo()
    {
        boolean result = false;

        if (hasSession() && (getCubeInfo() != null))
        {
            result = (getCubeInfo().getType().intValue() == 2);
        }
        return result;
    }


    public boolean isTypeFive()
    {
        boolean result = false;

        if (hasSession() && (getCubeInfo() != null))
        {
            result = (getCubeInfo().getType().intValue() == 5);
        }
        return result;
    }


    public List getPOVForMember(Dimension2 mem)
    {
        // POV entries are stored per cube, keyed by the cube id converted to a string, so two
        // reports on the same cube share the same POV list.
        return mPVManager.getPOV(String.valueOf(getCubeInfo().getId()), mem);
    }


    // /////////////////////////////////////////////////////////////////////////
    public List getSelectionMembers()
    {
        // Returns the list held by the current state's dimension set; resolveMemberVars and
        // resolveDrillTargets iterate it directly.
        if (hasSession())
        {
            return getOlapSession().getOLAPState().getDimensionSet().getDimensions();
        }
        return null;
    }// end getSelectionMembers


    // /////////////////////////////////////////////////////////////////////////
    public Cell getDimensionSet()
    {
        if (hasSession())
        {
            return getOlapSession().getOLAPState().getDimensionSet();
        }
        return null;
    }


    // /////////////////////////////////////////////////////////////////////////
    /**
     * Gets the current OLAP session's OlapState instance
     */
    public OlapState getOLAPState()
    {
        if (hasSession())
        {
            return getOlapSession().getOLAPState();
        }
        return null;
    }// end getOLAPState


    // /////////////////////////////////////////////////////////////////////////
    public void setOLAPState2(OlapState state)
    {
        // No session guard; the session client must exist.
        getOlapSession().setOLAPState(state);
    }// end setOLAPState


    // /////////////////////////////////////////////////////////////////////////
    public OlapData loadData(IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        OlapData data = null;
        if (hasSession())
        {
            if (context != null)
            {
                context.beginBusy();
            }
            try
            {
                // The DTO manager is synchronized only when the session returned data; a failure
                // there is logged and does not stop postLoad or the return of the data.
                data = getOlapSession().loadData(context);
                if (data != null)
                {
                    try
                    {
                        this.mDTOManager.synchronize(this.getCSCache().getFrame(), true);
                    }
                    catch (Exception e)
                    {
                        HYAUtil.logException(e);
                    }
                }
            }
            finally
            {
                // postLoad runs from the finally block, so listeners are notified and the
                // top/bottom and restrict checks run even if the session load threw, in which case
                // data is null.
                postLoad(context, data);
                if (context != null)
                {
                    context.endBusy();
                }
            }// end finally
        }
        return data;
    }// end loadData


    // /////////////////////////////////////////////////////////////////////////
    /**
     * Updates the data page and calls a reload data (which queries the data page)
     * 
     * @param context -
     *            the analyzer context
     */
    public void updateDataPage(IHYATransmitListener context, List changed)
    {
        if (hasSession())
        {
            // setDataPage reports whether the page changed; storing that result in
            // mChangeUpdateOnly makes the nested loadData below skip the dataChanged and
            // dataLoaded events in postLoad.
            mChangeUpdateOnly = getOlapSession().setDataPage(context, changed);
            // if the page changed then reload the data
            if (mChangeUpdateOnly)
            {
                // When the session suppresses missing pages, no reload or propagation happens, but
                // the flag is still reset below.
                if (getOlapSession().supressMissingPages() == false)
                {
                    try
                    {
                        loadData(context);
                    }
                    catch (com.brinera.analyzer.utils.exception.HYAException ex)
                    {
                        HYAUtil.logException(ex);
                    }
                    try
                    {
                        List dataPage = getDataPage2(context);
                        Dimension2 member;
                        // Several page members can share one dimension; contains, which uses
                        // equals, keeps each dimension once so each is propagated only once.
                        List uniqDims = new ArrayList();
                        // get the members on the page and find the unique dims
                        for (int i = 0; i < dataPage.size(); i++)
                        {
                            member = ((Member) dataPage.get(i)).getDimension();
                            if (!uniqDims.contains(member))
                            {
                                uniqDims.add(member);
                            }
                        }
                        for (int i = 0; i < uniqDims.size(); i++)
                        {
                            member = (Dimension2) uniqDims.get(i);
                            // Every distinct dimension on the page is pushed to the other data
                            // sources of the container.
                            parentContainer.propagateDimensions(context, this, member, false);
                        }// end for i
                        // perform a reload on the data in any connected report windows
                        DataSourceLink[] links;
                        // Each linked data source runs its own loadData, and its own flag is
                        // false, so its listeners are notified as usual.
                        links = parentContainer.getLinksFrom(this);
                        for (int i = 0; i < links.length; i++)
                        {
                            DataSourceLink link = links[i];
                            link.getDataSource().loadData(context);
                        }
                    }
                    catch (com.brinera.analyzer.utils.exception.HYAException ex1)
                    {
                        HYAUtil.logException(ex1);
                    }
                }
                // Reset so that later loads fire their events again.
                mChangeUpdateOnly = false;
            }
        }
    }// end updateDataPage


    // /////////////////////////////////////////////////////////////////////////
    /**
     * @return List - the data page
     */
    public List getDataPage2(IHYATransmitListener context)
    {
        // No session guard; getDataGrid and getDataGridLight call this with a null context.
        return getOlapSession().getDataPage(context);
    }


    // /////////////////////////////////////////////////////////////////////////
    public PageModel getPageModel2()
    {
        // Asks the session for the page model with no busy listener.
        return getOlapSession().getPageModel(null);
    }// end getPageModel


    // /////////////////////////////////////////////////////////////////////////
    private void postLoad(IHYATransmitListener context, OlapData data)
    {
        // finish up
        mNewData = true;
        // only notify observers if the load wasn't the result of an update upon paging
        if (mChangeUpdateOnly == false)
        {
            fireDataChanged();
            // fire the postload event
            fireDataLoaded();
        }
        // Both flags are reset only after the events, so listeners see the values for the load
        // that just finished.
        mNewData = false;
        mChangedDTO = false;
        // These steps run after listeners have been told about the load; the top/bottom and
        // restrict checks can call loadData again, and that nested call runs its own postLoad.
        showTruncationWarning(data);
        applyTopBottom(context, data);
        applyRestrictFormula(context, data);
    }// end postLoad


    private void showTruncationWarning(OlapData data)
    {
        // For a truncation limit of 5000, the resource message has its first placeholder replaced
        // with "5000" through MessageFormat before the dialog is shown.
        if ((data != null) && (data.isTruncated()))
        {
            String msg = resourceBundle.getString("DataTruncatedWarning");
            Object[] args = new Object[] { new Integer(data.getTruncationLimit()).toString() };
            msg = MessageFormat.format(msg, args);
            String title = resourceBundle.getString("WarningTitle");

            DialogFactory.createTextInputDialogSimple(getCSCache().getFrame(), null, msg, title);
        }
    }// end showTruncationWarning


    private void applyTopBottom(IHYATransmitListener context, OlapData data)
    {
        // get top bot details
        String strTupleXml = this.getOLAPState().getProperty("TopBotTuple", (String) null);
        int nTopBotColumn = this.getOLAPState().getIntProperty("TopBotColumn", "-1");
        // The stored column is one-based: a value of 3 with three data columns passes this bound
        // and reads column index 2 below.
        if ((data != null) && (strTupleXml != null) && (nTopBotColumn != -1)
                && (nTopBotColumn <= data.getColumns().getColumnList().size()))
        {
            // see if tuple has been changed
            Hierarchy oTopBotTuple = new Hierarchy();
            // If the stored XML cannot be parsed, the definition is left as it is and no dialog
            // appears.
            if (oTopBotTuple.objectFromXML(strTupleXml) != false)
            {
                Hierarchy oTopBotTupleNew = data.getColumns().getColumn(nTopBotColumn - 1).getTuple();

                // Only a tuple that no longer matches the column at the stored position triggers
                // the prompt; a match leaves the definition and data unchanged.
                if (oTopBotTuple.matches(oTopBotTupleNew) == false)
                {
                    // have not been equal, so ask to remove top bot def
                    int removeTopBot = 0;
                    // warn user
                    String removalText = resourceBundle.getString("TopBottomDefRemoval");
                    // Choosing the first option, which returns 0, drops the top/bottom definition;
                    // any other answer keeps it and rebinds it to the new tuple.
                    removeTopBot = DialogFactory.showConfirmDialogWithOptions(getCSCache().getFrame(), null, removalText,
                            resourceBundle.getString("WarningTitle"), 0, 100);
                    if (removeTopBot == 0)
                    {
                        // All five related properties are removed together so no partial
                        // top/bottom definition remains for the next load.
                        this.getOLAPState().removeProperty("TopBotTuple");
                        this.getOLAPState().removeProperty("TopBotColumn");
                        this.getOLAPState().removeProperty("SortDescending");
                        this.getOLAPState().removeProperty("TopRowCount");
                        this.getOLAPState().removeProperty("BotRowCount");

                        // try reload
                        try
                        {
                            // The reload runs a full loadData, including another postLoad; with
                            // the properties gone, this method returns at its first check on that
                            // pass.
                            loadData(context);
                        }
                        catch (com.brinera.analyzer.utils.exception.HYAException ex)
                        {
                            HYAUtil.logException(ex);

                        }
                    }
                    else
                    {
                        // update tuple selection with the new member
                        LinkedList vecDrillMembers = new LinkedList();
                        vecDrillMembers.add(oTopBotTupleNew);
                        List linkedDTOList = this.getDTOManager().translateMembers(vecDrillMembers);
                        Hierarchy translatedHier = (Hierarchy) linkedDTOList.get(0);
                        this.getOLAPState().setProperty("TopBotTuple", translatedHier.objectToXMLString());

                        // fire data loaded
                        this.fireDataLoaded();
                    }
                }// end if equal
            }// end if objectFromXML
        }// end if data, string and col number != -1
    }// end of applyTopBottom


    private void applyRestrictFormula(IHYATransmitListener context, OlapData data)
    {
        RestrictFormula formula = null;
        boolean isValid = true;
        int removeFormula = 0;
        int DataSegColPos = -1;
        int DataCellColPos = -1;
        // The restrict definition is stored as XML in the state property "RestrictFormula";
        // without it, or without data, nothing is checked.
        String strFormula = this.getOLAPState().getProperty("RestrictFormula", (String) null);

        if ((data != null) && (strFormula != null))
        {
            formula = new RestrictFormula();
            formula.objectFromXML(strFormula);
            // assume we are valid, check if it is not.
            isValid = true;
            // loop through restrictions and check each segment exists
            for (int i = 0; i < formula.getTermCount(); i++)
            {
                RestrictionTerm term = formula.getTerm(i);
                // get segment of restrict
                DataSegColPos = term.getColumn();

                // if out of bounds, then we do not have valid restrict
                if (DataSegColPos < data.getColumns().getColumnList().size())
                {
                    isValid = term.matches(data.getColumns().getColumn(DataSegColPos).getTuple(), false);
                }
                else
                {
                    isValid = false;
                }
                if (isValid)
                {
                    // now check for cell coordinates
                    DataCellColPos = -1;
                    // The cell column is optional; a null value keeps DataCellColPos at -1, and
                    // then only the segment tuple is compared.
                    if (term.getCellColumn() != null)
                    {
                        DataCellColPos = term.getCellColumn();
                    }
                    if (DataCellColPos != -1)
                    {
                        // check restrict cell against retrieved data cell
                        if (DataCellColPos < data.getColumns().getColumnList().size())
                        {
                            isValid = term.matches(data.getColumns().getColumn(DataCellColPos).getTuple(), true);
                        }
                        else
                        {
                            isValid = false;
                        }
                    }
                }
                // no match means the formula is not valid
                if (isValid == false)
                {
                    break;
                }
            }
            if (isValid == false)
            {
                String removalText = resourceBundle.getString("RestrictDefRemoval");
                // An answer of 0 removes the formula and reloads; any other answer rebinds every
                // term to the current columns.
                removeFormula = DialogFactory.showConfirmDialog(getCSCache().getFrame(), null, removalText, "",
                        0);
                // remove the formula and reload the data
                if (removeFormula == 0)
                {
                    this.getOLAPState().removeProperty("RestrictFormula");
                    try
                    {
                        // The reload re-enters postLoad, which finds no "RestrictFormula" property
                        // and stops at once.
                        this.loadData(context);
                    }
                    catch (com.brinera.analyzer.utils.exception.HYAException ex)
                    {
                        HYAUtil.logException(ex);
                    }
                }
                else
                {
                    // otherwise change the columns for the restriction
                    for (int i = 0; i < formula.getTermCount(); i++)
                    {
                        RestrictionTerm term = formula.getTerm(i);
                        // uses this term's own segment column when it is within the data columns
                        DataSegColPos = term.getColumn();
                        if (DataSegColPos < data.getColumns().getColumnList().size())
                        {
                            term.setTuple(data.getColumns().getColumn(DataSegColPos).getTuple(), false);
                        }
                        DataCellColPos = -1;
                        if (term.getCellColumn() != null)
                        {
                            DataCellColPos = term.getCellColumn();
                        }
                        if ((DataCellColPos != -1) && (DataCellColPos < data.getColumns().getColumnList().size()))
                        {
                            term.setTuple(data.getColumns().getColumn(DataCellColPos).getTuple(), true);
                        }
                    }
                    // The rebuilt formula replaces the stored one, and a dataLoaded event lets
                    // listeners redraw with it.
                    formula.setDataSource(this);
                    this.getOLAPState().removeProperty("RestrictFormula");
                    this.getOLAPState().setProperty("RestrictFormula", formula.objectToXMLString());
                    this.fireDataLoaded();
                }
            }
        }
    }// end of applyRestrictFormula()


    /**
     * Checks all dims and determines if there is anything to show
     */
    public boolean hasVisibleDimensions()
    {
        // Returns true at the first dimension that is relational or attribute and has at least one
        // member; ordinary cube dimensions never count here, whatever their member count.
        boolean result = false;
        if (hasSession())
        {
            List dims = getOlapSession().getDimensions();
            Dimension2 dim;
            for (int i = 0; i < dims.size(); i++)
            {
                dim = (Dimension2) dims.get(i);
                if ((dim.isRelational() || dim.isAttribute()) && (dim.getMemberCount().intValue() > 0))
                {
                    // return true immediately
                    return true;
                }
            }// end for i
        }
        // else send false
        return result;
    }// end hasVisibleDimensions()


    // /////////////////////////////////////////////////////////////////////////
    public boolean writeData2(IHYATransmitListener context, List vtChanged) throws com.brinera.analyzer.utils.exception.HYAException
    {
        boolean result = false;
        if (hasSession())
        {
            result = getOlapSession().writeData(context, vtChanged);
        }
        return result;
    }// end writeData


    // /////////////////////////////////////////////////////////////////////////
    public List listCalcScripts2(IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        List result = null;
        if (hasSession())
        {
            result = getOlapSession().listCalcScripts(context);
        }
        return result;
    }// end listCalcScripts


    // /////////////////////////////////////////////////////////////////////////
    public boolean runCalcScript2(IHYATransmitListener context, String scriptName) throws com.brinera.analyzer.utils.exception.HYAException
    {
        boolean result = false;
        if (hasSession())
        {
            result = getOlapSession().runCalcScript(context, scriptName);
        }
        return result;
    }// end runCalcScript


    // /////////////////////////////////////////////////////////////////////////
    /**
     * @return true if the data is modified otherwise return false;
     */
    public boolean isDataModified()
    {
        // Unmodified when no data has been loaded; getOlapData2 has no session guard, so a session
        // client must exist.
        boolean modified = false;
        OlapData oData = getOlapData2();
        if (oData != null)
        {
            modified = oData.isModified();
        }
        return modified;
    }

    // /////////////////////////////////////////////////////////////////////////
    /**
     * @return Returns the Label mode
     */
    public int getLabelMode2()
    {
        // Defaults to 1 when there is no session, so callers always get a mode.
        int labelMode = 1;
        if (hasSession())
        {
            labelMode = getOlapSession().getLabelMode();
        }
        return labelMode;
    }// end getLabelMode

    // /////////////////////////////////////////////////////////////////////////
    public void setLabelMode2(int labelMode)
    {
        if (hasSession())
        {
            getOlapSession().setLabelMode(labelMode);
        }
    }


    // /////////////////////////////////////////////////////////////////////////
    public boolean isNewData()
    {
        return mNewData;
    }


    // /////////////////////////////////////////////////////////////////////////
    public boolean isChangeUpdateOnly()
    {
        return mChangeUpdateOnly;
    }


    // /////////////////////////////////////////////////////////////////////////
    public boolean isChangedDTO()
    {
        return mChangedDTO;
    }


    public void setChangedDTO(boolean changed)
    {
        mChangedDTO = changed;
    }


    // /////////////////////////////////////////////////////////////////////////
    public OlapData loadDataQuiet2(IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        // Unlike loadData, this skips DTO synchronization, listener events and the top/bottom and
        // restrict checks; only the truncation warning is shown.
        OlapData result = null;
        if (hasSession())
        {
            result = getOlapSession().loadDataQuiet(context);
            showTruncationWarning(result);
        }
        return result;
    }// end loadDataQuiet


    // /////////////////////////////////////////////////////////////////////////
    public OlapData getOlapData2()
    {
        return getOlapSession().getOlapData();
    }


    // /////////////////////////////////////////////////////////////////////////
    public String callPassThrough(IHYATransmitListener context, String sql) throws com.brinera.analyzer.utils.exception.HYAException
    {
        // An empty string, not null, is returned without a session, so getServerVersion's parser
        // receives "" in that case.
        if (hasSession())
        {
            return getOlapSession().callOLAPPassThrough(context, sql);
        }

        return "";
    }


    // /////////////////////////////////////////////////////////////////////////
    public List getMemChildren2(IHYATransmitListener context, Member mem, boolean includeParent)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        // The member navigation helpers getMemChildren2, getMemSiblings2 and getMemDescendants2
        // all return null without a session, so callers must handle null lists.
        if (hasSession())
        {
            return getOlapSession().getMemChildren(context, mem, includeParent);
        }
        return null;
    }


    // /////////////////////////////////////////////////////////////////////////
    public List getMemSiblings2(IHYATransmitListener context, Member mem)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().getMemSiblings(context, mem);
        }
        return null;
    }


    // /////////////////////////////////////////////////////////////////////////
    public List getMemDescendants2(IHYATransmitListener context, Member mem)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().getMemDescendants(context, mem);
        }
        return null;
    }


    public List getSubVars(IHYATransmitListener context, Member mem)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            // Returns the substitution variables the session reports for the member's dimension,
            // or null without a session.
            return getOlapSession().getSubVarsForDim(context, mem);
        }
        return null;
    }// end getSubVars


    // /////////////////////////////////////////////////////////////////////////
    public boolean isValidSubVar(IHYATransmitListener context, String varName, String dimName)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            // False without a session, so an unconnected data source treats every variable as
            // invalid.
            return getOlapSession().isValidSubVarForDim(context, varName, dimName);
        }
        return false;
    }


    // /////////////////////////////////////////////////////////////////////
    public boolean isOrgByPeriodEnabled2(IHYATransmitListener context)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            // isOrgByPeriodEnabled2 and isASO2 answer false without a session rather than asking
            // the server.
            return getOlapSession().isOrgByPeriodEnabled(context);
        }
        return false;
    }


    // /////////////////////////////////////////////////////////////////////////
    public boolean isASO2(IHYATransmitListener context) throws com.brinera.analyzer.utils.exception.HYAException
    {
        boolean result = false;
        if (hasSession())
        {
            result = getOlapSession().isASO(context);
        }
        return result;
    }


    // Applies the saved POV state for this cube if one has been enabled.
    public void applyPOV(List dimensionNames, boolean isReload)
    {
        // The manager is built from the caller's dimension names and looks up saved state by the
        // cube id string; the saved state is applied to the live dimension set only when a setting
        // for this cube is enabled, and isReload is passed through to it.
        if (this.isUsePOV())
        {
            UserSettingsManager manager = new UserSettingsManager(dimensionNames);
            String cubeId = String.valueOf(this.getCubeInfo().getId());
            if (manager.hasEnabledSetting(cubeId))
            {
                manager.applySavedState(cubeId, this.getDimensionSet(), isReload);
            }
        }
    }


    public void resolveDimSetAliases(IHYATransmitListener context)
    {
        // Once any dimension has been processed, later calls return here without a server call.
        if (mDimSetResolved == true) return;
        // only do this if a DB connection exists
        if (hasSession())
        {
            List selMems = this.getDimensionSet().getDimensions();
            Dimension2 obj;
            // try to resolve all alias for all visible dims
            for (int i = 0; i < selMems.size(); i++)
            {
                obj = (Dimension2) selMems.get(i);

                try
                {
                    // only do if dimsel type as otherwise invalid
                    if (obj.getSelectionType().intValue() != 0)
                    {
                        List aliasNameList = getOlapSession().resolveAllDimSelAliases(context, obj);

                        if ((aliasNameList != null) && (aliasNameList.size() > 0))
                        {
                            // copy alias name list into dim hierarchy
                            Member mem;
                            List members = obj.getSelections();
                            String memberNameStrb = "";
                            String memberAliasStrb = "";
                            Iterator vecAliasIter = aliasNameList.iterator();
                            // The server list is paired with the selections by position: entry j
                            // holds the name at index 0 and the alias at index 1 for selection j;
                            // entries with fewer than two items leave that selection unchanged.
                            for (int j = 0; j < members.size(); j++)
                            {
                                Object obj1 = vecAliasIter.next();
                                Vector aliaslist = (Vector) obj1;
                                if (aliaslist.size() >= 2)
                                {
                                    mem = (Member) members.get(j);
                                    memberNameStrb = (String) aliaslist.get(0);
                                    memberAliasStrb = (String) aliaslist.get(1);
                                    mem.setName(memberNameStrb);
                                    mem.setAlias(memberAliasStrb);
                                }
                            }// end for j
                        }

                        // Set even when the server returned no aliases, so the next call does not
                        // retry; the loop still continues over the remaining dimensions in this
                        // call.
                        mDimSetResolved = true;
                    }
                }
                catch (Exception ex)
                {
                    HYAUtil.logException(ex);
                }
            }// end for i
        }
    }// end resolveDimSetAliases()


    public void resolveDimensionAliases2(IHYATransmitListener context)
    {
        if (mDimsResolved == true) return;
        // only do this if a DB connection exists
        if (hasSession())
        {
            List aliaslist = null;
            Dimension2 inDim = null;
            String user_alias = "";
            String locale_alias = "";
            Member retMem = null;
            Vector inner_vector = null;

            try
            {
                // try to resolve all alias for all visible dims
                aliaslist = getOlapSession().resolveDimensionAliases(context);
                if ((aliaslist != null) && (aliaslist.size() > 0))
                {
                    Iterator itr = aliaslist.iterator();
                    while (itr.hasNext())
                    {
                        Object inner_obj = itr.next();
                        inner_vector = (Vector) inner_obj;
                        if (inner_vector.size() >= 2)
                        {
                            user_alias = (String) inner_vector.get(0);
                            locale_alias = (String) inner_vector.get(1);

                            // Names the dimension set does not contain are skipped silently.
                            inDim = this.getOLAPState().getDimensionSet().getDimension(user_alias);
                            // update alias for the physical dim
                            if (inDim != null)
                            {
                                inDim.setAlias(locale_alias);
                                if (inDim.getAnchor() != null)
                                {
                                    // update anchor with new alias value
                                    inDim.getAnchor().setAlias(locale_alias);
                                    retMem = MemberUtil.findMatch(inDim.getAnchor(), inDim.getMembers());
                                    if (retMem != null)
                                    {
                                        retMem.setAlias(locale_alias);
                                    }
                                }// end if not null anchor
                            }// end if not null inDim
                        }// end if
                    }// end while
                }// end if
                // Set only after the whole list is applied; on an exception the flag stays false
                // and the next call tries again.
                mDimsResolved = true;
            }
            catch (com.brinera.analyzer.utils.exception.HYAException ex)
            {
                HYAUtil.logException(ex);
            }
        }
    }// end resolveDimensionAliases


    public void resolveVariables(IHYATransmitListener context, List members)
    {
        String display_name;
        Member member;

        // A null list is a no-op; entries that are neither MemberProperties nor Member are
        // skipped.
        if (members == null) return;
        for (int i = 0; i < members.size(); i++)
        {
            member = null;
            if (members.get(i) instanceof MemberProperties)
            {
                MemberProperties mp = (MemberProperties) members.get(i);
                member = mp.getMember();
            }
            else if (members.get(i) instanceof Member)
            {
                member = (Member) members.get(i);
            }
            // Names starting with "$" are resolved through resolveSubVar2 against the member's own
            // dimension name; other names are left alone.
            if ((member != null) && (member.getName().startsWith("$")))
            {
                try
                {
                    Member mem = resolveSubVar2(context, member.getName(), member.getDimName());
                    if (mem != null)
                    {
                        display_name = mem.getDisplayName();
                        member.setDisplayName(display_name);

                        // A MemberProperties display name chosen by the user is kept; only
                        // generated names are overwritten with the resolved one.
                        if ((members.get(i) instanceof MemberProperties) && (!((MemberProperties) members.get(i)).isUserDefinedName()))
                        {
                            ((MemberProperties) members.get(i)).setDisplayName(display_name);
                        }
                    }
                }
                // eat it
                catch (com.brinera.analyzer.utils.exception.HYAException ex)
                {
                }
            }
        }
    }


    public void resolveMemberVars(IHYATransmitListener context)
    {
        Member mem;
        Member member;
        Dimension2 dim;

        // Walks the selections of every dimension in the current state; unlike resolveVariables,
        // the variable is resolved against the dimension's name rather than the member's stored
        // dimension name.
        List dims = getSelectionMembers();

        for (int i = 0; i < dims.size(); i++)
        {
            dim = (Dimension2) dims.get(i);

            List members = dim.getSelections();

            for (int j = 0; j < members.size(); j++)
            {
                member = (Member) members.get(j);

                if (member.getName().startsWith("$"))
                {
                    try
                    {
                        mem = resolveSubVar2(context, member.getName(), dim.getName());
                        if (mem != null)
                        {
                            member.setDisplayName(mem.getDisplayName());
                        }
                    }
                    catch (com.brinera.analyzer.utils.exception.HYAException ex)
                    {
                    }// eat it
                }
            }// end for j
        }// end for i
    }// end resolveMemberVars()


    // /////////////////////////////////////////////////////////////////////
    public Member resolveSubVar2(IHYATransmitListener context, String varName, String dimName)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        // Without a session, a placeholder member is built whose name and alias are both the
        // variable name, with 0 as its last argument, so callers still get a non-null member.
        if (hasSession())
        {
            return getOlapSession().resolveSubVar(context, varName, dimName);
        }
        return new Member(varName, varName, dimName, new Integer(0));
    }


    // /////////////////////////////////////////////////////////////////////
    public List resolveMember2(IHYATransmitListener context, Member targetMember, Boolean expand)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        // resolveMember2, resolveMembers2 and resolveDTOMembers2 return null without a session;
        // copyDrillSelections, collectDrillMembers and linkDrillTargets iterate or index the
        // result directly.
        if (hasSession())
        {
            return getOlapSession().resolveMember(context, targetMember, expand);
        }
        else
        {
            return null;
        }
    }


    // /////////////////////////////////////////////////////////////////////
    public List resolveMembers2(IHYATransmitListener context, List targetMembers, Boolean expand)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().resolveMembers(context, targetMembers, expand);
        }
        else
        {
            return null;
        }
    }


    public LinkedList resolveDTOMembers2(IHYATransmitListener context, LinkedList targetMembers)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            // The session result is cast to LinkedList, so the session must return that list type.
            return (LinkedList) getOlapSession().resolveDTOMembers(context, targetMembers);
        }
        else
        {
            return null;
        }
    }


    // /////////////////////////////////////////////////////////////////////
    public Member findMember2(IHYATransmitListener context, String memberName, String dimName)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().findMember(context, memberName, dimName);
        }
        return null;
    }


    // /////////////////////////////////////////////////////////////////////
    public List findMembers2(IHYATransmitListener context, List findMembers)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().findMembers(context, findMembers);
        }
        return null;
    }


    // /////////////////////////////////////////////////////////////////////
    public List queryMembers2(IHYATransmitListener context, MemberQuery memberQuery)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().queryMembers(context, memberQuery);
        }

        return null;
    }


    // /////////////////////////////////////////////////////////////////////
    public String getDBNote2(IHYATransmitListener context)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().getDBNote(context);
        }
        return null;
    }


    // ////////////////////////////////////////////////////////////////////////////
    public Member getMemParent2(IHYATransmitListener context, Member child)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().getMemParent(context, child);
        }
        return null;
    }


    // ////////////////////////////////////////////////////////////////////////////
    public List getLROCatalog2(IHYATransmitListener context, AppInfo infoData)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        // Without a session the empty list is returned rather than null.
        List results = new LinkedList();
        if (hasSession())
        {
            // A type 3 cube whose capabilities do not enable "noteLRO" (default "false") gets an
            // empty catalog without a server call.
            if ((this.isTypeThree()) && (infoData.getCapabilities().isEnabled("noteLRO", "false") == false))
            {
                return results;
            }
            results = getOlapSession().getLROCatalog(context, infoData);
        }
        return results;
    }// end getLROCatalog


    // ////////////////////////////////////////////////////////////////////////////
    public FileLro getFileLRO2(IHYATransmitListener context, AppInfo infoData, String fileName)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().getFileLRO(context, infoData, fileName);
        }
        return null;
    }// end getFileLRO


    // ////////////////////////////////////////////////////////////////////////////
    public void addCellNoteLRO2(IHYATransmitListener context, AppInfo infoData, String cellNote)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            getOlapSession().addCellNoteLRO(context, infoData, cellNote);
        }
    }// end addCellNoteLRO


    // ////////////////////////////////////////////////////////////////////////////
    public void addURLLRO2(IHYATransmitListener context, AppInfo infoData, String description,
            String url) throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            getOlapSession().addURLLRO(context, infoData, description, url);
        }
    }// end addURLLRO


    // ////////////////////////////////////////////////////////////////////////////
    public String addFileLRO2(IHYATransmitListener context, AppInfo infoData, String fileName,
            String description, String strFileBinaryForm)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            return getOlapSession().addFileLRO(context, infoData, fileName, description, strFileBinaryForm);
        }
        return null;
    }// end addFileLRO


    // ////////////////////////////////////////////////////////////////////////////
    public void deleteLRO2(IHYATransmitListener context, AppInfo infoData, String lroId)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        if (hasSession())
        {
            getOlapSession().deleteLRO(context, infoData, lroId);
        }
    }// end deleteLRO


    // ////////////////////////////////////////////////////////////////////////////
    public List getDrillThroughReportNames2(IHYATransmitListener context, AppInfo infoData)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        // An empty list is returned when infoData or its capabilities are null, when there is no
        // session, or when a type 3 cube does not enable "drillThru".
        List results = new LinkedList();
        EisLoginInfo result = null;
        if ((infoData != null) && (infoData.getCapabilities() != null))
        {
            if (hasSession())
            {
                if ((this.isTypeThree()) && (infoData.getCapabilities().isEnabled("drillThru", "false") == false))
                {
                    return results;
                }
                try
                {
                    results = getOlapSession().getDrillThroughReportNames(context, infoData);
                }
                catch (com.brinera.analyzer.utils.exception.HYAException ex)
                {
                    // Only error codes 100008, 100009 and 100010 open the dialog; every other
                    // error is rethrown unchanged.
                    int errCode = ex.getErrorCode();
                    if ((errCode == 100008) || (errCode == 100009) || (errCode == 100010))
                    {
                        result = DialogFactory.createTransparencyDialog(this.getCSCache().getFrame(), null,
                                errCode);
                        if (result != null)
                        {
                            // The dialog's answer is applied by code: 100008 sets only the server,
                            // 100009 only user and password, and 100010 all three, before one
                            // retry.
                            switch (errCode)
                            {
                                case 100008:
                                    mOLAP.setEisServer(context, result.getServer());
                                    break;
                                case 100009:
                                    mOLAP.setEisLogin(context, result.getUser(), result.getPassword());
                                    break;
                                case 100010:
                                    mOLAP.setEisServerLogin(context, result.getServer(), result.getUser(),
                                            result.getPassword());
                                    break;
                            }
                            // There is a single retry; an exception from it propagates to the
                            // caller without another dialog.
                            results = getOlapSession().getDrillThroughReportNames(context, infoData);
                        }
                        else
                        {
                            // A cancelled dialog returns null, and the original exception is
                            // rethrown.
                            throw ex;
                        }

                    }
                    else
                    {
                        throw ex;
                    }
                }
            }
            return results;
        }

        return results;

    }// end getDrillThroughReportNames


    // ////////////////////////////////////////////////////////////////////////////
    public DrillThroughReport getDrillThroughReport2(IHYATransmitListener context, AppInfo infoData,
            String reportName) throws com.brinera.analyzer.utils.exception.HYAException
    {

        DrillThroughReport report = null;
        EisLoginInfo dr = null;
        if (hasSession())
        {
            try
            {
                report = getOlapSession().getDrillThroughReport(context, infoData, reportName);
            }
            catch (com.brinera.analyzer.utils.exception.olap.HYAOLAPException ex)
            {
                // display the eisLogin Info dialog
                int errorCode = ex.getErrorCode();
                if ((errorCode == 100008) || (errorCode == 100009) || (errorCode == 100010))
                {
                    dr = DialogFactory.createTransparencyDialog(this.getCSCache().getFrame(), null, errorCode);
                    if (dr != null)
                    {
                        switch (errorCode)
                        {
                            case 100008:
                                mOLAP.setEisServer(context, dr.getServer());
                                break;

                            case 100009:
                                mOLAP.setEisLogin(context, dr.getUser(), dr.getPassword());
                                break;

                            case 100010:
                                mOLAP.setEisServerLogin(context, dr.getServer(), dr.getUser(), dr.getPassword());
                                break;
                        }// end switch errorCode
                        report = getOlapSession().getDrillThroughReport(context, infoData, reportName);
                    }
                    else
                    {
                        throw ex;
                    }

                }
                else
                {
                    throw ex;
                }
            }// end catch
        }// end if hasSession()
        return report;
    }// end getDrillThroughReport()


    // ///////////////////////////////////////////////////////////////////
    public boolean setMemberPosition(Member member, Integer state)
    {
        // only set if a valid member
        if (member != null)
        {
            member.setDrillState(state);
            return true;
        }
        return false;
    }


    /**
     * Ensures axes 2 and 1 each hold a cube dimension, meaning one that is neither attribute nor
     * relational, by moving such dimensions from axis 4. Example: if axis 2 already has one and
     * axis 1 has none, the first qualifying axis-4 dimension in the dimension set moves to axis 1
     * and the method returns true.
     */
    public boolean resolveDrillTargets()
    {
        if (hasSession())
        {
            boolean foundEntity = false, foundAttribute = false;
            // foundEntity and foundAttribute start as true when the axis already has a cube
            // dimension, so no dimension is moved there.
            List members = getAxisMembers(2);
            Dimension2 obj;

            for (int j = 0; j < members.size(); j++)
            {
                obj = (Dimension2) members.get(j);

                if ((obj.isAttribute() == false) && (obj.isRelational() == false))
                {
                    foundEntity = true;
                    break;
                }
            }
            members = getAxisMembers(1);

            for (int j = 0; j < members.size(); j++)
            {
                obj = (Dimension2) members.get(j);

                if ((obj.isAttribute() == false) && (obj.isRelational() == false))
                {
                    foundAttribute = true;
                    break;
                }
            }
            members = this.getSelectionMembers();
            if (members == null)
            {
                return false;
            }
            for (int i = 0; i < members.size(); i++)
            {
                obj = (Dimension2) members.get(i);

                if ((obj.isAttribute() == false) && (obj.isRelational() == false))
                {
                    if (obj.getAxis().intValue() == 4)
                    {
                        if (foundEntity == false)
                        {
                            // Moved to the start of axis 2; setMemberState adds the anchor first
                            // if the dimension has no members.
                            this.setMemberState(obj, 2, 0);
                            // For selection type 0, the anchor is added as a selection with its
                            // own drill state.
                            if (obj.getSelectionType().intValue() == 0)
                            {
                                applyDrillMember(obj, obj.getAnchor(), obj.getAnchor().getDrillState());
                            }
                            foundEntity = true;
                        }
                        else if (foundAttribute == false)
                        {
                            this.setMemberState(obj, 1, 0);
                            if (obj.getSelectionType().intValue() == 0)
                            {
                                applyDrillMember(obj, obj.getAnchor(), obj.getAnchor().getDrillState());
                            }
                            foundAttribute = true;
                        }
                        // Stops as soon as both axes are filled; returns false if the dimension
                        // list runs out first or there is no session.
                        if ((foundEntity == true) && (foundAttribute == true))
                        {
                            return true;
                        }
                    }
                }
            }// end for i
        }// end if hasSession()
        return false;
    }// end resolveDrillTargets()


    // ///////////////////////////////////////////////////////////////////
    public boolean applyDrillMember(Dimension2 dim, Member mem, Integer status)
    {
        // The drill state is set before the member is added, so the stored selection carries the
        // new state; failures are logged and reported as false.
        try
        {
            setMemberPosition(mem, status);
            dim.addSelection(mem);
            return true;
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }

        return false;
    }


    // ////////////////////////////////////////////////////////////////////////////
    public Dimension2 getMemberByName(String strCompMemName)
    {
        Dimension2 tmpDim = null;

        if (hasSession())
        {
            // Despite its name, this looks up a dimension, not a member, in the current dimension
            // set; null without a session.
            tmpDim = this.getDimensionSet().getDimension(strCompMemName);
        }

        return tmpDim;
    }


    // ////////////////////////////////////////////////////////////////////////////
    public DatabaseInfo getCubeInfo()
    {
        // The cube info comes from the session, so it reflects whatever setCubeInfo or
        // objectFromXML last stored there.
        if (hasSession())
        {
            return getOlapSession().getCubeInfo();
        }
        return null;
    }


    // /////////////////////////////////////////////////////////////////////
    public void setCubeInfo(DatabaseInfo cubeInfo)
    {
        if (hasSession())
        {
            getOlapSession().setCubeInfo(cubeInfo);
        }
    }


    // /////////////////////////////////////////////////////////////////////
    public Object[][] getDataGrid(int type)
    {
        // The grid is built for the current data page only, wrapped in a Hierarchy; with no data,
        // or on any exception, a zero-by-zero Member array comes back instead of null.
        if (hasOlapData())
        {
            List dataPage;
            Hierarchy ds;
            try
            {
                dataPage = this.getDataPage2(null);

                ds = new Hierarchy(dataPage);

                OlapData data = getOlapSession().getOlapData();

                return data.getGrid(type, ds);
            }
            catch (Exception ex)
            {
                HYAUtil.logException(ex);
            }
        }
        return new Member[0][0];
    }


    private void clearMatchingMembers(Cell dimSet, Member newMem)
    {
        // Mutates the member it receives, so callers pass a copy; every dimension whose dimension
        // name equals the member's dimension name gets that member as a selection, with expand
        // state 0 and an empty dimension name.
        if ((dimSet == null) || (newMem == null)) return;
        // if the current dim set contains this member then clear it
        List dims = dimSet.getDimensions();
        Iterator itr = dims.iterator();
        while (itr.hasNext())
        {
            Dimension2 currDim = (Dimension2) itr.next();
            if (currDim.getDimensionName().equals(newMem.getDimName()))
            {
                // clear the selection on this dim
                newMem.setExpandState(0);
                newMem.setDimensionName("");
                currDim.addSelection(newMem);
            }// end if found
        }
    }


    public Cell buildDrillDimSet(IHYATransmitListener context, AppInfo infoData, PageState pageState)
    {
        Cell result = null;
        Cell rDimSet = this.getDimensionSet();

        if (rDimSet != null)
        {
            // The drill target is built on a copy, so the live dimension set keeps its selections
            // while the copy's selections are cleared and rebuilt.
            Cell dimSet = rDimSet.copy();
            if (dimSet != null)
            {
                // The null key asks the link manager for the link info that is not tied to one
                // dimension.
                DrillLinkInfo drillLinkInfo = this.getDrillLinkMgr().getDrillLinkInfo((String) null);

                // clear selections as they have been passed onto the drill dim's
                dimSet.clearSelections();
                if (infoData != null)
                {
                    MemberSet memSet = infoData.getSelectedMembers();

                    if (memSet != null)
                    {
                        Iterator itr = null;
                        Member newMem = null;
                        Member newModelMem = null;

                        // go through the list of clicked dim/mems
                        if ((drillLinkInfo != null) && (drillLinkInfo.isPagingEnabled()))
                        {
                            itr = memSet.getAllMembers().iterator();
                        }
                        else
                        {
                            itr = memSet.getDrillableMembers().iterator();
                        }
                        while (itr.hasNext())
                        {
                            newMem = (Member) itr.next();
                            // copy the member
                            newModelMem = newMem.copy();
                            boolean itemFound = true;
                            // skip page members when paging resolution isn't enabled
                            if ((newMem.getDimension().getAxis().intValue() == 3) && (drillLinkInfo != null)
                                    && (!drillLinkInfo.isPagingEnabled()))
                            {
                                itemFound = false;
                            }
                            if (itemFound)
                            {
                                clearMatchingMembers(dimSet, newModelMem);
                            }
                        }// end while
                    }// end if memSet

                    // examine the limit selections
                    MemberSet limSet = infoData.getLimitMembers();
                    if (limSet != null)
                    {
                        Iterator itr = null;
                        Member newMem = null;
                        Member newModelMem = null;
                        if ((drillLinkInfo != null) && (drillLinkInfo.isPagingEnabled()))
                        {
                            itr = limSet.getAllMembers().iterator();
                        }
                        else
                        {
                            itr = limSet.getDrillableMembers().iterator();
                        }
                        while (itr.hasNext())
                        {
                            newMem = (Member) itr.next();
                            // copy the member
                            newModelMem = newMem.copy();
                            boolean itemFound = true;
                            // skip limit selections when drill limit resolution isn't enabled
                            if ((newMem.getDimension().getAxis().intValue() == 4) && (drillLinkInfo != null)
                                    && (!drillLinkInfo.isDrillLimitsEnabled()))
                            {
                                itemFound = false;
                            }
                            if (itemFound)
                            {
                                clearMatchingMembers(dimSet, newModelMem);
                            }
                        }// end while
                    }// end if limSet

                }// end if infoData
                // Selections from the live set are then appended: axis 3 selections filtered by
                // the page when paging is enabled and a page state exists, and axis 4 selections
                // unfiltered when drill limits are enabled.
                if (drillLinkInfo != null)
                {
                    if ((drillLinkInfo.isPagingEnabled()) && (pageState != null))
                    {
                        copyDrillSelections(context, rDimSet, dimSet, pageState);
                    }
                    if (drillLinkInfo.isDrillLimitsEnabled())
                    {
                        copyDrillSelections(context, rDimSet, dimSet, null);
                    }
                }
                result = dimSet;
            }// end if dimSet
        }// end if rDimSet
        return result;
    }// end buildDrillDimSet()


    /**
     * Same shape as buildDrillDimSet but seeded with one member: a copy of the live set is cleared
     * and then gets only this member, and the link info comes from the member's dimension name.
     */
    public Cell buildDrillDimSetForMember(IHYATransmitListener context, Member mem, PageState pageState)
    {
        Cell result = null;
        if (mem != null)
        {
            Member newMem = mem.copy();
            if ((newMem != null) && (this.getDimensionSet() != null))
            {
                Cell dimSet = this.getDimensionSet().copy();

                if (dimSet != null)
                {
                    // clear all selections
                    dimSet.clearSelections();

                    // clear selections for the dim
                    clearMatchingMembers(dimSet, newMem);

                    DrillLinkInfo drillLinkInfo = this.getDrillLinkMgr().getDrillLinkInfo(mem.getDimName());
                    if (drillLinkInfo != null)
                    {
                        if ((drillLinkInfo.isPagingEnabled()) && (pageState != null))
                        {
                            copyDrillSelections(context, this.getDimensionSet(), dimSet, pageState);
                        }
                        if (drillLinkInfo.isDrillLimitsEnabled())
                        {
                            copyDrillSelections(context, this.getDimensionSet(), dimSet, null);
                        }
                    }

                    result = dimSet;
                }
            }// end if newMem
        }// end if mem

        return result;
    }// end buildDrillDimSetForMember()


    private void copyDrillSelections(IHYATransmitListener context, Cell src, Cell dest, PageState pageState)
    {
        // A page state selects axis 3 dimensions and filters by page membership; a null page state
        // selects axis 4 dimensions and copies every selection.
        List selectedDims = src.getAxisDimensions(pageState != null ? 3 : 4);
        // copy selections
        Iterator itr = selectedDims.iterator();
        Dimension2 currDim = null;
        while (itr.hasNext())
        {
            currDim = (Dimension2) itr.next();

            // Dimensions are matched by name; a source dimension missing from the destination is
            // skipped with its selections and filters.
            Dimension2 existingDim = dest.getDimension(currDim.getName());
            if (existingDim != null)
            {
                List selections = currDim.getSelections();
                Iterator itr2 = selections.iterator();
                Member newSel = null;
                while (itr2.hasNext())
                {
                    newSel = (Member) itr2.next();
                    if (pageState != null)
                    {
                        // only add members that are also a part of the current page
                        if (newSel.getDrillState().intValue() == 0)
                        {
                            if (pageState.containsMember(newSel))
                            {
                                existingDim.addSelection(newSel.copy());
                            }
                        }
                        else
                        {
                            try
                            {
                                List resolvedMems = this.resolveMember2(context, newSel,
                                        Boolean.TRUE);
                                Iterator itr3 = resolvedMems.iterator();
                                while (itr3.hasNext())
                                {
                                    Member newResolvedMem = (Member) itr3.next();
                                    if (pageState.containsMember(newResolvedMem))
                                    {
                                        existingDim.addSelection(newResolvedMem.copy());
                                    }
                                }
                            }
                            catch (com.brinera.analyzer.utils.exception.HYAException e)
                            {
                                // members that cannot be resolved are skipped
                            }
                        }
                    }
                    else
                    {
                        // always add drill members when we are not paging.
                        existingDim.addSelection(newSel.copy());
                    }
                }// end while sel itr
                // Data filters are cloned one by one, so edits to the drill target do not reach
                // the source dimension; this happens in both paging and limit mode.
                List datafilters = currDim.getDataFilters();
                itr2 = datafilters.iterator();
                HYAOLAPPersonalVar dataFilter = null;
                while (itr2.hasNext())
                {
                    // grab a deep copy
                    dataFilter = (HYAOLAPPersonalVar) ((HYAOLAPPersonalVar) itr2.next()).clone();
                    // add the deep copy to the destination dims data filter member list
                    existingDim.addDataFilter(dataFilter);
                }// end while
            }
        }// end while


    }// end copyDrillSelections


    public Object[][] getDataGridLight()
    {
        // Same as getDataGrid but calls getGridLight, and on failure returns an empty DataCell
        // array.
        if (hasOlapData())
        {
            List dataPage;
            Hierarchy ds;
            try
            {
                dataPage = this.getDataPage2(null);

                ds = new Hierarchy(dataPage);

                OlapData data = getOlapSession().getOlapData();

                return data.getGridLight(ds);
            }
            catch (Exception ex)
            {
                HYAUtil.logException(ex);
            }
        }
        return new DataCell[0][0];
    }// end getDataGridLight()


    // ////////////////////////////////////////////////////////////////////////////
    // Drill Functions
    /**
     * Checks the validity of the drill target(s) and returns an int categorizing the status
     * 
     * @param infoData - the info data for the click node
     * @return - the status
     */
    public int getDrillState(IHYATransmitListener context, AppInfo infoData, PageState pageState)
    {
        // Returns 2 unless a drill event was fired, in which case it returns 8.
        int state = 2;
        // A selection state of 1 on either the selected or the limit members blocks the drill;
        // infoData and both member sets must be non-null.
        if ((infoData.getSelectedMembers().getSelectionState().intValue() != 1)
                && (infoData.getLimitMembers().getSelectionState().intValue() != 1))
        {
            // go through source and the restrict list
            Cell destDimSet = buildDrillDimSet(context, infoData, pageState);
            DrillLinkInfo dli = this.getDrillLinkMgr().getDrillLinkInfo((String) null);
            // The event fires only when the default link has a link mode and the copied dimension
            // set could be built; fireDrillEvent builds the set again for the event itself.
            if ((dli != null) && (dli.getLinkMode() != null) && (destDimSet != null))
            {
                fireDrillEvent(context, infoData, pageState);
                state = 8;
            }
        }
        return state;
    }


    /**
     * Given a dim and mem go through the drill logic
     * 
     * @return a bitmask denoting the status
     */
    public int drill(IHYATransmitListener context, Member member, Dimension2 axisDim, PageState pageState,
            int eventType) throws com.brinera.analyzer.utils.exception.HYAException
    {
        // Result bits: 1 means the selections changed and data was reloaded, 2 that nothing was
        // done, 4 that a drill down was refused, 32 that the member was already drilled, 8 that a
        // drill event fired and 0x10 that a relational drill-linked event fired. Example: a
        // refused attribute-link drill with a model source and link info returns 4 | 0x10 | 8 =
        // 28.
        int drillAction = 0;
        if (context != null) context.beginBusy();
        try
        {
            // Event type 3 collapses the axis dimension straight away and skips all member checks
            // below.
            if (eventType == 3)
            {
                drillAction = drillByMode(context, member, axisDim, eventType).intValue();
            }
            else if ((member != null) && (axisDim != null)
                    && (member.getDrillState().intValue() != 14)
                    && (!member.getProperty("CALC_MEMBER", false)))
            {
                // attempt to get the drill link info
                DrillLinkInfo dlInfo = this.getDrillLinkMgr().getDrillLinkInfo(member.getDimName());
                boolean attributeDetected = (dlInfo != null) && (dlInfo.isAttributeLink());
                // The link path is taken only for a drill down on a dimension with link info whose
                // drill dimension set can be built.
                if ((eventType == 2) && (dlInfo != null)
                        && (buildDrillDimSetForMember(context, member, pageState) != null))
                {
                    // Attribute links first attempt an ordinary drill; the link events follow only
                    // when that drill was refused (4) or the member was already drilled (32).
                    if (attributeDetected)
                    {
                        drillAction = drillByMode(context, member, axisDim, eventType).intValue();
                        if (drillAction == 4)
                        {
                            // look for the member's dimension in the drill link model
                            RelationalModel model = this.getCubeInfo().getRelationalModel();
                            if ((model != null) && (model.getSource(member.getDimName()) != null))
                            {
                                fireDrillLinked(context, member, pageState);
                                drillAction |= 0x10;
                            }
                            if (this.getDrillLinkMgr().getDrillLinkInfo(member.getDimName()) != null)
                            {
                                fireDrillEvent(context, member, pageState);
                                drillAction |= 8;
                            }
                        }
                        // 32 becomes 40 when the event fires; after the block above adds bits to
                        // 4, drillAction can no longer equal 32.
                        if ((drillAction == 32)
                                && (this.getDrillLinkMgr().getDrillLinkInfo(member.getDimName()) != null))
                        {
                            fireDrillEvent(context, member, pageState);
                            drillAction |= 8;
                        }
                    }
                    else if (this.getDrillLinkMgr().getDrillLinkInfo(member.getDimName()) != null)
                    {
                        fireDrillEvent(context, member, pageState);
                        drillAction = 8;
                    }
                }
                else
                {
                    // Drill up and drill downs without a link go through the mode logic; only a
                    // refusal (4) can add the relational-model event.
                    drillAction = drillByMode(context, member, axisDim, eventType).intValue();
                    if (drillAction == 4)
                    {
                        // look for the member's dimension in the drill link model
                        RelationalModel model = this.getCubeInfo().getRelationalModel();
                        if ((model != null) && (model.getSource(member.getDimName()) != null))
                        {
                            fireDrillLinked(context, member, pageState);
                            drillAction |= 0x10;
                        }
                    }
                }
            }
            else
            {
                drillAction = 2;
            }
        }
        finally
        {
            if (context != null) context.endBusy();
        }
        return drillAction;
    }// end drill()


    /**
     * @param context -
     *            the analyzer context
     * @param member -
     *            the drilled on member
     * @param axisDim -
     *            the axis dim that contained the drilled member
     * @param eventType -
     *            1 drill up, 2 drill down, 3 collapse
     */
    private Integer drillByMode(IHYATransmitListener context, Member member, Dimension2 axisDim,
            int eventType) throws com.brinera.analyzer.utils.exception.HYAException
    {
        int result = 2;

        // The busy state nests inside the one held by drill.
        if (context != null) context.beginBusy();

        try
        {
            switch (eventType)
            {
                case 1:
                    result = drillByType(context, member, axisDim);
                    break;
                case 2:
                    result = drillDownMember(context, member, axisDim);
                    break;
                case 3:
                    result = collapseMember(axisDim);
                    break;
            }// end switch

            // Data filters on the axis dimension are cleared whenever cube info exists, whatever
            // the routine's result, including for a collapse.
            if ((getCubeInfo() != null) && (axisDim != null))
            {
                axisDim.clearDataFilters();
            }

            // Only a result of 1 reloads and propagates; the reload's postLoad notifies listeners
            // before the container propagates the drill.
            if (result == 1)
            {
                loadData(context);
                try
                {
                    parentContainer.propagateDrill(context, this, axisDim);
                }
                catch (com.brinera.analyzer.utils.exception.HYAException ex)
                {
                    // A propagation failure is rethrown as error 10046 carrying the original
                    // message; the reload has already happened by then.
                    throw new com.brinera.analyzer.utils.exception.HYAException(10046, new Object[] { ex
                            .getMessage() });
                }
            }
        }
        finally
        {
            if (context != null) context.endBusy();
        }
        return new Integer(result);
    }// end drillByMode()


    private int drillByType(IHYATransmitListener context, Member member, Dimension2 axisDim)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        int result;
        // Drill up on type 3 cubes replaces the drilled members with their parent by position
        // (drillSiblings); other types ask the session for the drill-up members.
        if (this.isTypeThree())
        {
            result = drillSiblings(context, member, axisDim);
        }
        else
        {
            result = drillUpMember(context, member, axisDim);
        }
        return result;
    }


    private int drillUpMember(IHYATransmitListener context, Member member, Dimension2 axisDim)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        int result = 2;
        List newMembers = null;
        // When data exists and drilling is allowed, the session's drill-up result replaces the
        // axis selections; the existing members are cleared first.
        if (hasOlapData() && isDrillAllowed() == true)
        {
            if (hasSession())
            {
                newMembers = getOlapSession().drillUp(context, member, axisDim);
            }
            axisDim.clearSelections();
            List existingMems = axisDim.getSelections();
            existingMems.addAll(newMembers);
            result = 1;
        }
        else
        {
            // Without data, or with drilling disallowed, the axis is reset to just this member
            // with drill state 3; both branches return 1.
            axisDim.clearSelections();
            this.applyDrillMember(axisDim, member, new Integer(3));
            result = 1;
        }
        return result;
    }


    // sets all members to collapsed state for the given parent at the upward drill position
    private int drillSiblings(IHYATransmitListener context, Member member, Dimension2 axisDim)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        int result = 2;
        List existingMems;
        if (hasOlapData() && isDrillAllowed() == true)
        {
            // get member position
            existingMems = getOlapSession().getOlapData().getMembers(axisDim.getName());
            int position = MemberUtil.indexOf(member, existingMems);
            // get parent of member
            Member parent = getMemParent2(context, member);
            // if parent is valid
            if ((parent != null) && (parent.getName().trim().length() > 0))
            {
                // count the members removed ahead of the position
                int removedDims = 0;
                List vChildren = getMemSiblings2(context, member);
                // The drilled member is added to its sibling list if the server left it out, so it
                // is removed too.
                if (MemberUtil.find(member, vChildren) == null)
                {
                    vChildren.add(member);
                }
                for (int i = 0; i < vChildren.size(); i++)
                {
                    // Each sibling and its descendants are removed from existingMems; the running
                    // total of removals ahead of the position is passed in. Example with members
                    // returning no children: [Jan, Feb, Mar, Apr] with Feb at 1 removes Jan
                    // (counted), Feb and Mar, giving position 0 and, after the parent insert,
                    // [Qtr1, Apr].
                    removedDims += countDrilledMembers(context, (Member) vChildren.get(i),
                            existingMems, position, removedDims);
                }
                // subtract number of members removed from position to get correct insert
                // position
                position -= removedDims;

                // add the parent unless it is already present
                Member newMem = MemberUtil.find(parent, existingMems);
                // If the parent is already listed it is only collapsed; otherwise it is inserted
                // at the adjusted position, or appended when that position is out of range.
                if (newMem == null)
                {
                    parent.setExpandState(0);
                    if ((position >= 0) && (position < existingMems.size()))
                    {
                        existingMems.add(position, parent);
                    }
                    else
                    {
                        existingMems.add(parent);
                    }
                }
                else
                {
                    newMem.setExpandState(0);
                }

                if (existingMems.size() > 0)
                {
                    // clear the dimension
                    axisDim.clearSelections();
                    // add the members
                    for (int i = 0; i < existingMems.size(); i++)
                    {
                        Member memTmp = (Member) existingMems.get(i);
                        // Only members with selection type 0 become selections again, each keeping
                        // its own drill state.
                        if (memTmp.getSelectionType().intValue() == 0)
                        {
                            this.applyDrillMember(axisDim, memTmp, memTmp.getDrillState());
                        }
                    }// end for i
                    return 1;
                }// end if existingMem size
                return result;
            }// end if parent check
        }
        else
        {
            // Without data or permission, the axis is reset to the member alone with drill state
            // 3, as in drillUpMember.
            axisDim.clearSelections();
            this.applyDrillMember(axisDim, member, new Integer(3));
            result = 1;
        }// end else
        return result;
    }// end drillSiblings()


    /**
     * Recursive removal counter: descendants are handled first, depth first, then the member
     * itself is removed from memberList; it returns how many of the removed entries stood before
     * the original position. A failed child lookup counts as having no children.
     */
    private int countDrilledMembers(IHYATransmitListener context, Member mem, List memberList,
            int position, int preCount)
    {
        List vChildren = null;
        int totalRemoved = 0;
        try
        {
            vChildren = getMemChildren2(context, mem, true);
        }
        catch (Exception ex)
        {
            vChildren = null;
        }

        if ((vChildren != null) && (vChildren.size() != 0))
        {
            for (int i = 0; i < vChildren.size(); i++)
            {
                totalRemoved += countDrilledMembers(context, (Member) vChildren.get(i), memberList,
                        position, preCount + totalRemoved);
            }
        }
        int existingPos = MemberUtil.indexOf(mem, memberList);
        // found it
        if (existingPos >= 0)
        {
            // position - preCount - totalRemoved is the original position shifted by every entry
            // already removed, so the test asks whether this entry still lies ahead of the drilled
            // member's current index.
            if (existingPos < position - preCount - totalRemoved)
            {
                totalRemoved++;
            }
            // remove this child
            memberList.remove(existingPos);
        }
        return totalRemoved;
    }// end countDrilledMembers()


    private int drillDownMember(IHYATransmitListener context, Member member, Dimension2 axisDim)
            throws com.brinera.analyzer.utils.exception.HYAException
    {
        int result = 2;
        if (member != null)
        {
            boolean isDrillDenied = false;
            List children;
            // For type 1 cubes, a copy of the member is resolved without expansion, and children
            // are fetched only when that yields a single member at level 0.
            if (getCubeInfo().getType().intValue() == 1)
            {
                Member newResolvedMem = member.copy();
                newResolvedMem.setExpandState(0); // do not expand as expansion will occur below
                children = this.resolveMember2(context, newResolvedMem, Boolean.FALSE);

                if ((children.size() == 1)
                        && (((Member) children.get(0)).getLevel().intValue() == 0))
                {
                    children = getMemChildren2(context, member, true);
                    // With drill mode 1, a member without children refuses the drill; in other
                    // modes a leaf may still be drilled.
                    if ((children.size() == 0) && (this.getDrillOptions().getDrillMode() == 1))
                    {
                        isDrillDenied = true;
                    }
                }
            }
            else
            {
                children = getMemChildren2(context, member, true);
                if ((children.size() == 0)
                        && (this.getDrillOptions().getDrillMode() == 1))
                {
                    isDrillDenied = true;
                }
            }// end else
            // The children list only decides whether the drill is allowed; it is emptied and not
            // used to build selections.
            children.clear();

            if (isDrillDenied == false)
            {
                Member newMem = MemberUtil.find(member, axisDim.getMembers());
                // A member already present with the current drill mode as its drill state returns
                // 32 and leaves the axis untouched.
                if ((newMem != null) && (newMem.getDrillState().intValue() == getDrillMode()))
                {
                    result = 32;
                    return result;
                }
                // clear the dimension
                axisDim.clearSelections();
                // With data and drill permission, the loaded axis members become the new
                // selections, collapsed to expand state 0 except relative tuples (drill state 14);
                // without them, the axis ends with just the drilled member.
                if ((hasOlapData() && isDrillAllowed() == true))
                {
                    // get the existing members
                    List existingMems = getOlapSession().getOlapData().getMembers(axisDim.getName());
                    for (int i = 0; i < existingMems.size(); i++)
                    {
                        newMem = (Member) existingMems.get(i);

                        // if the drilled member is a literal member then remove all non-literal
                        // members
                        if ((member.getSelectionType().intValue() == 0) && (newMem.getSelectionType().intValue() != 0))
                        {
                            // Removing at i and stepping i back keeps the loop from skipping the
                            // element that shifts into index i.
                            existingMems.remove(i);
                            i--;
                        }
                        else
                        {
                            // do not collapse relative tuples
                            if (newMem.getDrillState().intValue() != 14)
                            {
                                newMem.setExpandState(0);
                            }
                        }
                    }// end for i
                    // The loaded member list is cast to LinkedList and installed as the
                    // selections, so later edits to the selections act on that list.
                    axisDim.setSelections((LinkedList) existingMems);
                }

                // set the member value depending on drillmode
                this.applyDrillMember(axisDim, member, new Integer(getDrillMode()));
                result = 1;
            }
            else if (axisDim.getDimensionType().intValue() == 5)
            { // drill could not be performed use the base dimension
                Dimension2 mainDim = getMemberByName(axisDim.getBaseDimensionName());
                if (mainDim != null)
                {
                    // A base dimension not on axes 1, 2 or 3 is moved to the end of axis 2 first
                    // so the redirected selection is visible.
                    if ((mainDim.getAxis().intValue() != 1)
                            && (mainDim.getAxis().intValue() != 2)
                            && (mainDim.getAxis().intValue() != 3))
                    {
                        this.setMemberState(mainDim, 2, this.getAxisMembers(2).size());
                    }
                    // clear the dimension
                    mainDim.clearSelections();
                    // create the pointer
                    Member tmpMember = new Member();
                    tmpMember.setProperty("isVirtCube",
                            (this.getCubeInfo().getType().intValue() == 2));
                    // set the name
                    tmpMember.setName(member.getName());
                    // set the anchor
                    tmpMember.setDimension(mainDim);
                    // set the alias
                    tmpMember.setAlias(member.getAlias());
                    tmpMember.setExpandState(13);
                    tmpMember.setDimensionName(axisDim.getDimensionName());
                    // apply the member to the base dim
                    this.applyDrillMember(mainDim, tmpMember, new Integer(13));

                    // The type 5 dimension keeps the drilled member, with the drill mode as its
                    // state, alongside the redirected base selection.
                    axisDim.clearSelections();
                    this.applyDrillMember(axisDim, member, new Integer(getDrillMode()));
                    result = 1;
                }
                else
                {
                    // No base dimension with that name: the drill is refused.
                    result = 4;
                }
            }
            else
            {
                result = 4;
            }
        }// end if member != null

        return result;
    }// end drillDownMember()


    private int collapseMember(Dimension2 dim)
    {
        // Returns 1 in every case, so drillByMode always reloads after a collapse; the dimension
        // ends with only its anchor, in drill state 0.
        int result;
        dim.clearSelections();
        this.applyDrillMember(dim, dim.getAnchor(), new Integer(0));

        result = 1;
        return result;
    }


    // /end drill
    // ///////////////////////////////////////////////////////////////////
    /**
     * Moves selection dim src position to directly after dest
     */
    public java.lang.Integer moveMember(String srcDimName, String targetDimName)
    {
        // Any exception, including one from names that do not resolve to dimensions, is logged and
        // reported as ONE instead of being thrown.
        try
        {
            Dimension2 src = getMemberByName(srcDimName);
            Dimension2 target = getMemberByName(targetDimName);

            this.getDimensionSet().moveAfter(src, target);

            return ZERO;
        }// end try
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
        return ONE;
    }// end moveMember()


    // ///////////////////////////////////////////////////////////////////
    public java.lang.Integer setMemberState(Dimension2 member, int position, int targetPos)
    {
        try
        {
            // A dimension with no members gets its anchor as a selection before moving to any axis
            // other than 4, so a visible axis never holds an empty dimension.
            if ((member.getMemberCount().intValue() == 0) && (position != 4))
            {
                member.addSelection(member.getAnchor());
            }
            this.getDimensionSet().moveToAxis(member, position, targetPos);

            return ZERO;
        }// end try
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
        return ONE;
    }


    /**
     * Moves a dimension to a new axis location
     * 
     * @param targetDimName -
     *            the dimension name
     * @param position -
     *            axis this dim should be placed on
     * @param targetPos -
     *            the position in the target axis this dim should become
     */
    public java.lang.Integer setMemberStateByName(String targetDimName, int position, int targetPos)
    {
        // Name lookup goes through getMemberByName; an unknown name reaches setMemberState as null
        // and comes back as ONE.
        return setMemberState(this.getMemberByName(targetDimName), position, targetPos);
    }// end setMemberStateByName()


    // ///////////////////////////////////////////////////////////////////
    public List getAxisMembers(int axis)
    {
        // Reads the live dimension set; a session is assumed here.
        return this.getDimensionSet().getAxisDimensions(axis);
    }


    // ///////////////////////////////////////////////////////////////////
    private boolean hasSession()
    {
        // Only checks that a session client object exists, not that it is connected; isReady tests
        // the connection.
        return (getOlapSession() != null);
    }


    // ///////////////////////////////////////////////////////////////////
    public boolean hasOlapData()
    {
        // Assumes a session client exists; callers in the drill routines call it before or without
        // hasSession.
        return getOlapSession().getOlapData() != null;
    }


    public boolean isDrillAllowed()
    {
        return mDrillOptions.isDrillAllowed();
    }


    public void setDrillAllowed(boolean allow)
    {
        mDrillOptions.setDrillAllowed(allow);
    }


    public int getDrillMode()
    {
        return mDrillOptions.getDrillMode();
    }


    public void setDrillMode(int mode)
    {
        mDrillOptions.setDrillMode(mode);
    }


    public boolean hasSelectedMemberFirst()
    {
        // True when the DTO manager holds at least one DTO registered under the
        // "HYADTOSelectedMemberFirst" name.
        return (this.mDTOManager.getDTOs("HYADTOSelectedMemberFirst").size() > 0);
    }


    public void setSelectedMemberFirst(boolean overrideExisting)
    {
        // true inserts a new selected-member-first DTO at index 0, false removes it by name; DTO
        // errors, including a missing DTO on removal, are printed and not thrown.
        if (overrideExisting)
        {
            try
            {
                this.mDTOManager.addDTO(new HYADTOSelectedMemberFirst(), 0);
            }
            catch (com.brinera.analyzer.utils.exception.dto.DtoException ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            try
            {
                this.mDTOManager.removeDTO("HYADTOSelectedMemberFirst");
            }
            catch (com.brinera.analyzer.utils.exception.dto.DtoException e)
            {
                e.printStackTrace();
            }
            catch (com.brinera.analyzer.utils.exception.dto.DtoNotFoundException q)
            {
                q.printStackTrace();
            }
        }
    }// end setSelectedMemberFirst()


    public void setDrillLinkDimSet(Cell rDimSet)
    {
        // The stored set is what applyModifier and linkDrillTargets later push into linked data
        // sources, so it must be set before either applyDataSourceModifier is called.
        this.mDrillLinkDimSet = rDimSet;
    }

    // /////////////////////////////////////////////////////////////////////
    /**
     * Adds a data listener to this model.
     */
    public void addDrillListener(com.brinera.analyzer.gui.event.h l)
    {
        // Listeners are stored under the class resolved from the name
        // "com.brinera.analyzer.gui.event.h", which is resolved once and cached in the static
        // field shared by all instances.
        listenerList.add((listenerClassCache == null ? listenerClassCache = class$("com.brinera.analyzer.gui.event.h")
                : listenerClassCache), l);
    }


    /**
     * Removes a data listener
     */
    public void removeDrillListener(com.brinera.analyzer.gui.event.h l)
    {
        listenerList.remove((listenerClassCache == null ? listenerClassCache = class$("com.brinera.analyzer.gui.event.h")
                : listenerClassCache), l);
    }


    /**
     * Fires a data changed event to listeners.
     */
    public void fireDataChanged()
    {
        notifyDataChanged(new DataEvent(this));
    }


    /**
     * Notifies the listeners that the data has changed
     * 
     * @param e -
     *            the event object of type DataEvent
     */
    public void notifyDataChanged(DataEvent e)
    {
        Object[] listeners = listenerList.getListenerList();
        // Retrieve listener objects from (type,listener) pairs, iterating backwards
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == (listenerClassCache == null ? listenerClassCache = class$("com.brinera.analyzer.gui.event.h")
                    : listenerClassCache))
            {
                ((com.brinera.analyzer.gui.event.h) listeners[i + 1]).dataChanged(e);
            }
        }
    }


    /**
     * Fires a data loaded event to listeners.
     */
    public void fireDataLoaded()
    {
        notifyDataLoaded(new DataEvent(this));
    }


    /**
     * Notifies the listeners that the data has finished loading
     * 
     * @param e -
     *            the event object of type DataEvent
     */
    public void notifyDataLoaded(DataEvent e)
    {
        Object[] listeners = listenerList.getListenerList();
        // Retrieve listener objects from (type,listener) pairs, iterating backwards
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == (listenerClassCache == null ? listenerClassCache = class$("com.brinera.analyzer.gui.event.h")
                    : listenerClassCache))
            {
                ((com.brinera.analyzer.gui.event.h) listeners[i + 1]).dataLoaded(e);
            }
        }
    }// end notifyDataLoaded()


    private List collectDrillMembers(IHYATransmitListener context, Cell dimset)
    {
        List results = new LinkedList();
        // Collects the selections of axis 4 dimensions: drill state 0 members as they are, other
        // members expanded through resolveMember2; members that fail to resolve are left out.
        List attribDims = dimset.getAxisDimensions(4);
        Iterator itr = attribDims.iterator();
        Dimension2 dim = null;
        Member mem = null;
        while (itr.hasNext())
        {
            dim = (Dimension2) itr.next();
            Iterator itr2 = dim.getSelections().iterator();
            while (itr2.hasNext())
            {
                mem = (Member) itr2.next();
                if (mem.getDrillState().intValue() == 0)
                {
                    results.add(mem);
                }
                else
                {
                    try
                    {
                        List children = resolveMember2(context, mem, Boolean.TRUE);
                        Iterator itr3 = children.iterator();
                        while (itr3.hasNext())
                        {
                            results.add((Member) itr3.next());
                        }
                    }
                    catch (com.brinera.analyzer.utils.exception.HYAException ex)
                    {
                    }
                }
            }
        }// end itr
        return results;
    }// end collectDrillMembers()


    private void fireDrillLinked(IHYATransmitListener context, Member viaMember, PageState pageState)
    {
        RelationalModel drillLinkModel = this.getCubeInfo().getRelationalModel();
        LinkedList events = new LinkedList();
        // first add the drilled member
        events.add(viaMember);
        // now add the page members known to the model
        if ((drillLinkModel.includesPageMembers() == true) && (pageState != null)
                && (pageState.isActive() == true))
        {
            List pageMembers = pageState.getPageMembers();
            if (pageMembers != null)
            {
                Iterator pageMemItr = pageMembers.iterator();
                Member newPageMem = null;
                while (pageMemItr.hasNext())
                {
                    newPageMem = (Member) pageMemItr.next();
                    if (drillLinkModel.getSource(newPageMem.getDimName()) != null)
                    {
                        events.add(newPageMem);
                    }
                }// end while pageMemItr
            }// end if pageMembers
        }
        // now add the drill limits
        if (drillLinkModel.includesDrillLimits() == true)
        {
            List drillLimitMembers = collectDrillMembers(context, this.getDimensionSet());
            Iterator itr = drillLimitMembers.iterator();
            Member newLimitMem = null;
            while (itr.hasNext())
            {
                newLimitMem = (Member) itr.next();
                if (drillLinkModel.getSource(newLimitMem.getDimName()) != null)
                {
                    events.add(newLimitMem);
                }
            }// end while itr
        }
        // The collected list becomes an array on the event, together with the relational model,
        // and each registered listener receives it through drillLinked.
        DrillLinkEvent2 e = new DrillLinkEvent2(this);
        e.setModel(drillLinkModel);
        Member[] mems = new Member[events.size()];
        events.toArray(mems);
        e.setMembers(mems);
        EventListener list[] = listenerList.getListeners((listenerClassCache == null ? listenerClassCache = class$("com.brinera.analyzer.gui.event.h")
                : listenerClassCache));
        for (int j = 0; j < list.length; j++)
        {
            ((com.brinera.analyzer.gui.event.h) list[j]).drillLinked(e);
        }
    }// end fireDrillLinked()


    /**
     * Method called to fire a drill node context navigation event
     * 
     * @param context -
     *            the analyzer context
     * @param o -
     *            a member or app info object
     * @param pageState -
     *            the paging state (may be null)
     */
    protected void fireDrillEvent(IHYATransmitListener context, Object o, PageState pageState)
    {
        // A Member yields a single-member drill set and its dimension's link; an AppInfo yields a
        // set built from its selections and the default link; any other object leaves both null,
        // and the event is still sent.
        Cell drillDimSet = null;
        DrillLinkInfo drillLinkData = null;
        if (o instanceof Member)
        {
            Member tmpM = (Member) o;
            drillDimSet = buildDrillDimSetForMember(context, tmpM, pageState);
            drillLinkData = this.getDrillLinkMgr().getDrillLinkInfo(tmpM.getDimName());
        }
        else if (o instanceof AppInfo)
        {
            drillDimSet = buildDrillDimSet(context, (AppInfo) o, pageState);
            drillLinkData = this.getDrillLinkMgr().getDrillLinkInfo((String) null);
        }

        DrillEvent drillEvent = new DrillEvent(this);

        drillEvent.setDrillLinkInfo(drillLinkData);
        drillEvent.setDimensionSet(drillDimSet);

        EventListener list[] = listenerList.getListeners((listenerClassCache == null ? listenerClassCache = class$("com.brinera.analyzer.gui.event.h")
                : listenerClassCache));
        for (int j = 0; j < list.length; j++)
        {
            ((com.brinera.analyzer.gui.event.h) list[j]).drillLinked(drillEvent);
        }
    }// end fireDrillEvent()


    /**
     * If this datasource has been linked to then grab the selections and apply them
     * by modifying the query
     */
    public boolean applyDataSourceModifier(
            com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource[] onParents)
    {
        // Each SQL data source gets the stored drill-link selections; the result is true in every
        // case, including a null array.
        if (onParents != null)
        {
            for (int i = 0; i < onParents.length; i++)
            {
                applyModifier(onParents[i]);
            }
            return true;
        }
        return true;
    }// end applyDataSourceModifier


    private void applyModifier(
            com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource sqlDSMod)
    {
        // Turns the stored drill-link selections into WHERE clauses on the SQL data source;
        // dimensions without selections, or whose name is not a value in the source's column
        // mapping, add nothing.
        Cell dimSet = mDrillLinkDimSet;
        if (dimSet != null)
        {
            List dims = dimSet.getDimensions();
            Iterator itr = dims.iterator();
            Dimension2 dim = null;
            Member member = null;
            while (itr.hasNext())
            {
                // get the dim
                dim = (Dimension2) itr.next();
                List members = dim.getSelections();
                // if the vector of members has data in it
                if ((members != null) && (members.size() > 0))
                {
                    // only use it if the source contains the dimension
                    if (sqlDSMod.getMapping().containsValue((String) dim.getName()) == true)
                    {
                        try
                        {
                            // create the where clause now add all the members in a big OR statement
                            Enumeration enumKey = (sqlDSMod.getMapping().keys());
                            String key = "";
                            String tableName = null; // table name
                            String attrName = null; // attribute name
                            while (enumKey.hasMoreElements() == true)
                            {
                                key = (String) enumKey.nextElement();
                                if (((String) (sqlDSMod.getMapping().get(key)))
                                        .equalsIgnoreCase((String) dim.getName()) == true)
                                {
                                    // The key is split at its first dot: "REGION.NAME" gives table
                                    // "REGION" and attribute "NAME"; a key without a dot makes
                                    // substring throw, and the catch below prints the error and
                                    // skips the dimension.
                                    tableName = key.substring(0, key.indexOf("."));
                                    attrName = key.substring(key.indexOf(".") + 1, key.length());
                                    break;
                                }
                            }// end while
                            String tmpName;
                            Iterator itrMember;
                            itrMember = members.iterator();
                            member = null;
                            String memName = ""; // member name
                            String disName = ""; // display name
                            if (itrMember.hasNext())
                            {
                                // Only the first selection is resolved through the session, and
                                // the first resolved member is used; later selections are used as
                                // they are.
                                member = (Member) resolveMember2(null, (Member) itrMember.next(), Boolean.TRUE).get(0);
                                memName = member.getName();
                                disName = member.getAlias();
                                // escape single quotes
                                tmpName = HYAUtil.replaceAllOccurrences(memName, "'", "''");
                                disName = HYAUtil.replaceAllOccurrences(disName, "'", "''");
                                memName = "'" + tmpName + "'";
                                disName = "'" + disName + "'";
                                // if the query is empty then add the member names
                                if (sqlDSMod.getWhereClauseList(null).size() == 0)
                                {
                                    if (itrMember.hasNext())
                                    {
                                        sqlDSMod.addWhereClause(null, "", "(", tableName, attrName, "=",
                                                memName, "");
                                        sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName,
                                                "=", disName, "");
                                    }
                                    else
                                    {
                                        sqlDSMod.addWhereClause(null, "", "(", tableName, attrName, "=",
                                                memName, "");
                                        sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName,
                                                "=", disName, ")");
                                    }
                                }
                                // otherwise add an AND statement in the front
                                else
                                {
                                    if (itrMember.hasNext())
                                    {
                                        sqlDSMod.addWhereClause(null, "AND", "(", tableName, attrName,
                                                "=", memName, "");
                                        sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName,
                                                "=", disName, "");
                                    }
                                    else
                                    {
                                        sqlDSMod.addWhereClause(null, "AND", "(", tableName, attrName,
                                                "=", memName, "");
                                        sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName,
                                                "=", disName, ")");
                                    }
                                }
                            }
                            // otherwise add the rest of the OR clauses to the query
                            while (itrMember.hasNext())
                            {
                                member = (Member) itrMember.next();
                                memName = member.getName();
                                disName = member.getAlias();
                                // escape single quotes
                                tmpName = HYAUtil.replaceAllOccurrences(memName, "'", "''");
                                disName = HYAUtil.replaceAllOccurrences(disName, "'", "''");
                                memName = "'" + tmpName + "'";
                                disName = "'" + disName + "'";
                                if (itrMember.hasNext())
                                {
                                    sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName, "=",
                                            memName, "");
                                    sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName, "=",
                                            disName, "");
                                }
                                else
                                {
                                    sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName, "=",
                                            memName, "");
                                    sqlDSMod.addWhereClause(null, "OR", "", tableName, attrName, "=",
                                            disName, ")");
                                }
                            }
                            // make sure the query is valid
                            sqlDSMod.getQuery().setSql(sqlDSMod.generateSqlQuery(null));
                            sqlDSMod.resetQueryBuilder(null);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace(System.err);
                        }
                    }// end if mapping found
                }// end if members
            }// end while
        }// end if dimSet
        // Logs the final SQL only in debug mode, once per call, even when no clauses were added.
        if (HYAUtil.isDebug()) HYAUtil.debug("DrillLink Query: " + sqlDSMod.getQuery().getSql());
    }// end applyModifier()


    /**
     * Applies the drill link selections of this data source to the linked data sources
     * 
     * @return true
     */
    public boolean applyDataSourceModifier(OlapReportDataSource[] links)
    {
        // Pushes this data source's drill-link selections into each linked OLAP data source;
        // returns true in every case.
        if (links != null)
        {
            for (int i = 0; i < links.length; i++)
            {
                linkDrillTargets(links[i]);
            }// end for i
            return true;
        }
        return true;
    }


    private void linkDrillTargets(OlapReportDataSource link)
    {
        if (mDrillLinkDimSet != null)
        {
            Iterator itr = mDrillLinkDimSet.getDimensions().iterator();
            // The modifier counts as applied as soon as the stored set has any dimension, even if
            // none of them end up copied.
            if (itr.hasNext())
            {
                this.mDataSourceModifierApplied = true;
            }

            // flag the new ds as the target of a drill link
            link.mDrillLinkTarget = true;
            List dimsWithDataFilters = new ArrayList();
            while (itr.hasNext())
            {
                Dimension2 srcVisDim = (Dimension2) itr.next();
                List exsitingDataFilters = srcVisDim.getDataFilters();
                // Source dimensions with data filters replace the same-named target dimension's
                // selections and filters with clones of the source filters.
                if ((exsitingDataFilters != null) && (exsitingDataFilters.size() > 0))
                {
                    // look for the same dim in the new data source
                    Dimension2 destDim = (Dimension2) link.getDimensionSet().getDimension(srcVisDim.getName());
                    if (destDim != null)
                    {
                        destDim.clearSelections();
                        // now clear out all the existing filters
                        destDim.clearDataFilters();
                        // remember the dims whose filters were replaced
                        dimsWithDataFilters.add(destDim);
                        Iterator dataFiltersItr = exsitingDataFilters.iterator();
                        HYAOLAPPersonalVar dataFilter = null;
                        while (dataFiltersItr.hasNext())
                        {
                            // dup the filter so the original doesn't get altered
                            dataFilter = (HYAOLAPPersonalVar) ((HYAOLAPPersonalVar) dataFiltersItr.next()).clone();
                            destDim.addDataFilter(dataFilter);
                        }// end while
                    }// end if
                }

                List selMems = srcVisDim.getSelections();
                if ((selMems != null) && (selMems.size() > 0))
                {
                    // look for the same dim in the new data source
                    Dimension2 destDim = (Dimension2) link.getDimensionSet().getDimension(srcVisDim.getName());
                    if (destDim != null)
                    {
                        destDim.clearSelections();
                        // clear existing data filters only if not replaced earlier
                        if (dimsWithDataFilters.contains(destDim) == false)
                        {
                            destDim.clearDataFilters();
                        }
                        // map the source dim members in
                        Iterator itr2 = selMems.iterator();
                        if (itr2.hasNext())
                        {
                            this.mDataSourceModifierApplied = true;
                        }
                        while (itr2.hasNext())
                        {
                            Member newDestMem = (Member) itr2.next();
                            Member findMem = newDestMem.copy();
                            // resolve the member when only the destination is a virtual cube
                            if ((this.getCubeInfo().getType().intValue() != 2)
                                    && (link.getCubeInfo().getType().intValue() == 2))
                            {
                                findMem.setExpandState(0);
                                try
                                {
                                    List resMems = resolveMember2(null, findMem, Boolean.TRUE);
                                    findMem = (Member) resMems.get(0);
                                    findMem.setOffset(0);
                                    findMem.setProperty("isVirtCube", true);
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                            destDim.addSelection(findMem);
                        }
                    }// end if destDim
                }// end if existing selections
            }// end while
        }// end if mDrillLinkDimSet
    }// end linkDrillTargets()


    /**
     * @return Returns if the olap state is to be used when applying the pov.
     */
    public boolean isUsePOV()
    {
        // Read by applyPOV, and persisted as "USEPOV".
        return mUsePOV;
    }


    /**
     * @param nUsePOV
     *                Sets if the olap state is to be used when applying the pov.
     */
    public void setUsePOV(boolean nUsePOV)
    {
        mUsePOV = nUsePOV;
    }


    // ////////////////////////////////////////////////////////////////////////////
    // Serialization
    public java.lang.Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        // locateNode picks this object's node; a missing node, or a failed base parse, returns
        // FALSE and leaves every field as it was.
        node = locateNode(node);
        if (node != null)
        {
            if (super.objectFromXML(node))
            {
                // populate locals
                this.setInstanceName(node.getPropertyString("instanceName", ""));
                // A missing attribute restores the default true, so saved XML without it turns POV
                // back on.
                this.mUsePOV = node.getPropertyBool("USEPOV", true);
                if (mOLAP != null)
                {
                    // The session, DTO manager, drill link manager and drill options each read
                    // from the same node, matching the four children written by objectToXMLNode.
                    mOLAP.objectFromXML(node);
                }
                if (this.getDTOManager() != null)
                {
                    this.getDTOManager().objectFromXML(node);
                }
                if (this.getDrillLinkMgr() != null)
                {
                    this.getDrillLinkMgr().objectFromXML(node);
                }
                if (this.getDrillOptions() != null)
                {
                    this.getDrillOptions().objectFromXML(node);
                }

                return Boolean.TRUE;
            }// end super()
        }// end if
        return Boolean.FALSE;
    }// end objectFromXML


    // ////////////////////////////////////////////////////////////////////////////
    public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen objectToXMLNode(
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen appendNode)
    {
        // The base writes its node first; the local properties and the four children are appended
        // to the node it returns.
        appendNode = super.objectToXMLNode(appendNode);
        if (appendNode != null)
        {
            // populate locals
            if ((this.getInstanceName() != null))
            {
                // A null instance name is not written, and objectFromXML then reads it back as an
                // empty string.
                appendNode.createPropertyString("instanceName", this.getInstanceName());
            }
            appendNode.createPropertyBool("USEPOV", this.mUsePOV);
            // append to node
            if (appendNode != null)
            {
                // call children (only if not null)
                if (mOLAP != null)
                {
                    mOLAP.objectToXMLNode(appendNode);
                }
                if (this.getDTOManager() != null)
                {
                    this.getDTOManager().objectToXMLNode(appendNode);
                }
                if (this.getDrillLinkMgr() != null)
                {
                    this.getDrillLinkMgr().objectToXMLNode(appendNode);
                }
                if (this.getDrillOptions() != null)
                {
                    this.getDrillOptions().objectToXMLNode(appendNode);
                }
            }
        }// end if
        return appendNode;
    }// end objectToXMLNode


    /**
     * @return Returns if the data source modifier has been applied to this data source.
     */
    public boolean isDataSourceModifierApplied()
    {
        // Set by linkDrillTargets on the source side; see mDataSourceModifierApplied for when it
        // becomes true.
        return mDataSourceModifierApplied;
    }


    public boolean isDrillLinkTarget()
    {
        // Set on the target by the source's linkDrillTargets, not by this data source itself.
        return mDrillLinkTarget;
    }


    public EventListenerList getEventListeners()
    {
        // Hands out the live list, so registrations made through it are seen by every fire and
        // notify method.
        return this.listenerList;
    }


    public String getObjectName()
    {
        // The object name is the inherited data source name.
        return this.getDataSource();
    }


    /**
     * @return the instanceName
     */
    public String getInstanceName()
    {
        return instanceName;
    }


    /**
     * @param instanceName
     *                   the instanceName to set
     */
    public void setInstanceName(String instanceName)
    {
        this.instanceName = instanceName;
    }


    static Class class$(String s1)
    {
        // Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
        // a missing listener class fails as an error instead of a checked exception.
        try
        {
            return Class.forName(s1);
        }
        catch (ClassNotFoundException e1)
        {
            throw new NoClassDefFoundError(e1.getMessage());
        }
    }

}// end class
