/*
 * Runs one user's analysis session against an OLAP back end: it connects to a cube, answers member
 * and dimension lookups, loads and writes grid data, and handles the linked-object, drill-through
 * and calc-script calls. connect() picks the database connection and calls connectCube(), which
 * builds the generator → server → database → cube chain. It stores these in the m* fields, which
 * almost every other method then reads. getOLAPGen() keeps one generator per OLAP type in the
 * session cache, so sessions sharing that cache share generators. Before most cube calls,
 * syncCachedAliasTableName() makes the cube's cached alias table match the connection's alias
 * table. Member requests beginning with "$" go through resolveSubVar() before normal resolution.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.BaseServerHandler;
import com.brinera.analyzer.analyzer_base.server.DelegatingAnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ServerContext;
import com.brinera.analyzer.olap.AdmDatabase;
import com.brinera.analyzer.olap.AliasTableProvider;
import com.brinera.analyzer.olap.CubeExtendedInterface;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.DatabaseAware;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.DimensionInfo;
import com.brinera.analyzer.olap.DimensionView;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.ExtendedInterface;
import com.brinera.analyzer.olap.MemberListProvider;
import com.brinera.analyzer.olap.HfmServer;
import com.brinera.analyzer.olap.MsolapServer;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OlapGeneratorBase;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.PassThroughProvider;
import com.brinera.analyzer.olap.AdmHierarchy;
import com.brinera.analyzer.olap.ExtendedQuery;
import com.brinera.analyzer.olap.SecureOlapServer;
import com.brinera.analyzer.olap.adm.AdminOlapGenerator;
import com.brinera.analyzer.olap.adm.AdmCube;
import com.brinera.analyzer.olap.adm.AdmDimension;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.olap.common.ConnectionParams;
import com.brinera.analyzer.olap.common.DataPackage;
import com.brinera.analyzer.olap.common.ApplicationDatabaseList;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.FileLroContents;
import com.brinera.analyzer.olap.common.MemberComparator;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OLAPState;
import com.brinera.analyzer.olap.common.OlapDatabaseConnection;
import com.brinera.analyzer.olap.common.ResultGrid;
import com.brinera.analyzer.olap.hfm.HfmProvider;
import com.brinera.analyzer.olap.msolap.MsolapGenerator;
import com.brinera.analyzer.olap.sql.SqlOlapGenerator;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.DrillLogic;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.SessionServerBase;
import com.brinera.analyzer.usersession_base.UserSessionCallbacks;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.exception.UtilityException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.BinaryCodec;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Inherits mOLAPConnect and mConnected from SessionServerBase. In this class, connectCube() is the
 * only method that writes mConnected, and connect() and connectCube() are the ones that replace or
 * rewrite mOLAPConnect.
 */
public class OlapSessionServer extends SessionServerBase implements ServerContext, UserSessionCallbacks
{
    /**
     * Session context passed to the constructor. It supplies the current user, SSO data and global
     * properties, and it is also the key/value cache that getOLAPGen() uses to store generators.
     */
    protected DelegatingAnalyzerContext ssCache = null;
    /**
     * Generator returned by getOLAPGen(). connectCube, writeData, the calc-script calls, the list*
     * calls and changePassword all reassign it.
     */
    protected OlapConnection mOlapGen = null;
    /**
     * Query object taken from the generator in connectCube. loadData runs queries through it, and
     * the linked-object and drill-through calls act only when it is an AdmHierarchy or an
     * ExtendedQuery.
     */
    protected ExtendedInterface mOlapQuery = null;
    /**
     * Server, database and cube are filled in that order by connectCube. mOlapCube stays null if
     * any step fails, and many methods test it before doing anything.
     */
    protected OlapServer mOlapServer = null;
    protected Database mOlapDatabase = null;
    protected Cube mOlapCube = null;
    /**
     * Created on the first drillUp() call and reused by later calls on this instance.
     */
    protected DrillLogic drillLogic = null;
    private ConnectManager mConnectManager;
    /**
     * Transport handler built once in the constructor and handed out by getTransport().
     */
    protected OlapServerHandler mSSXOLAP = null;
    /**
     * Static, so one value is shared by every instance. loadData copies it into each query state
     * as the "MaxCellCount" property.
     */
    public static int maxCellCount = 50000;

    public OlapSessionServer(final DelegatingAnalyzerContext cache, final OlapDatabaseConnection mOLAPConnect) {
        super(mOLAPConnect);
        // These fields are nulled again here even though they were initialised to null, and only
        // afterwards given the constructor's values, so ssCache is set before the handler below
        // receives this object.
        this.ssCache = null;
        this.mOlapGen = null;
        this.mOlapQuery = null;
        this.mOlapServer = null;
        this.mOlapDatabase = null;
        this.mOlapCube = null;
        this.drillLogic = null;
        this.ssCache = cache;
        this.mConnectManager = ConnectManager.getInstance();
        this.mSSXOLAP = new OlapServerHandler(this, cache);
        // A shared limit below 2560 is reset to the default when any instance is built. For
        // example, 1000 becomes 50000, while 3000 is kept.
        if (OlapSessionServer.maxCellCount < 2560) {
            OlapSessionServer.maxCellCount = 50000;
        }
    }
    
    public DelegatingAnalyzerContext getCache() {
        return this.ssCache;
    }
    
    public BaseServerHandler getTransport() {
        return this.mSSXOLAP;
    }
    
    /**
     * Always returns null; this server exposes no named sub-objects through this lookup.
     */
    public ServerContext getObjInst(final String context, final String objName) {
        return null;
    }
    
    /**
     * Returns a ConnectResult whose resultCode is 10 when no database name is given. Otherwise the
     * code starts at 2 and becomes whatever connectCube returns (1, 2 or 12). It stays 2 when the
     * cube name is empty and the auth mode is neither 1 nor 3, because no connect is tried in that
     * case.
     */
    public ConnectResult connect(final AnalyzerContext result, final String olapCube, final String olapDB) throws GeneralException {
        final ConnectResult connectResult = new ConnectResult();
        connectResult.resultCode = 10;
        if (olapDB != null) {
            // When the database lookup finds nothing, the connection already held by this session
            // is kept and useCached is set, so the caller can tell the stored connection was
            // reused.
            connectResult.dbConnection = ConnectManager.getDatabaseInfo(olapDB, this.ssCache.getCurrentUser().getUserName(), this.ssCache);
            if (connectResult.dbConnection == null) {
                connectResult.useCached = true;
                connectResult.dbConnection = this.mOLAPConnect;
            }
            else {
                this.mOLAPConnect = connectResult.dbConnection;
            }
            connectResult.resultCode = 2;
            final ConnectionParams params = new ConnectionParams();
            // params reflects the connection XML of the chosen database. It is also the source of
            // the alias table applied after a successful connect.
            params.objectFromXML(connectResult.dbConnection.getConnectionXml());
            if (olapCube == null || olapCube.equals("")) {
                // Auth mode 1 adds credentials to the connection XML. Auth mode 3 connects with
                // the XML already stored on the connection, since connectCube leaves the XML
                // untouched when given null.
                switch (params.getAuthMode()) {
                    case 1: {
                        final String uid = this.ssCache.getCurrentUser().getOlapUserName();
                        final String pwd = this.ssCache.getCurrentUser().getOlapPassword();
                        // Without explicit OLAP credentials the session's single sign-on data is used
                        if (uid == null || uid.equals("") || pwd == null || pwd.equals("")) {
                            params.setSsoToken(this.ssCache.getCurrentUser().getSsoToken());
                            params.setSsoProvider(this.ssCache.getSsoProvider());
                        }
                        else {
                            // Explicit OLAP credentials are used only when both the user name and
                            // the password are non-empty.
                            params.setUserName(this.ssCache.getCurrentUser().getOlapUserName());
                            params.setPassword(this.ssCache.getCurrentUser().getOlapPassword());
                        }
                        this.mOlapCube = null;
                        // The rewritten XML, now carrying either SSO data or credentials, becomes
                        // the connection XML inside connectCube.
                        connectResult.resultCode = this.connectCube(params.objectToXMLString());
                        break;
                    }
                    case 3: {
                        this.mOlapCube = null;
                        connectResult.resultCode = this.connectCube((String)null);
                        break;
                    }
                }
            }
            else {
                // A non-empty olapCube string is passed as connectCube's cubeInfo, which
                // overwrites the connection XML before the connect.
                connectResult.resultCode = this.connectCube(olapCube);
            }
            // The alias table is applied only for OLAP type 1, and only after a successful connect
            // (code 1), because setAliasTable does nothing until the cube is ready.
            if (connectResult.resultCode == 1 && this.getOlapConnection().getOlapType() == 1) {
                this.setAliasTableFromXml(params.objectToXMLString());
            }
        }
        return connectResult;
    }
    
    protected void setAliasTableFromXml(final String xml) {
        // A null xml leads straight to "Default".
        String alias = "Default";
        if (xml != null) {
            final ConnectionParams params = new ConnectionParams();
            params.objectFromXML(xml);
            alias = params.getAliasTable();
            if (alias == null || alias.trim().length() == 0) {
                alias = "Default";
            }
            // Any case variant such as "DEFAULT" is turned into the exact spelling "Default", so
            // the names compared later match.
            if (alias.equalsIgnoreCase("Default")) {
                alias = "Default";
            }
        }
        // Passes a null context; setAliasTable makes no use of it.
        this.setAliasTable((AnalyzerContext)null, alias);
    }
    
    /**
     * Makes the cube use the alias table of the current connection, falling back to "Default".
     */
    protected void syncCachedAliasTableName() {
        // The instanceof test is on the cube itself, but the cast and the calls below go through
        // the cube's extended interface.
        if (!this.isReady() || !(this.mOlapCube instanceof AliasTableProvider)) {
            return;
        }
        boolean forceSync = false;
        // The target is the connection's alias table name, with blank treated as "Default".
        String currAlias = this.getOlapConnection().getAliasTableName();
        String activeAlias = null;
        if (currAlias == null || currAlias.trim().length() == 0) {
            currAlias = "Default";
        }
        // A blank cached name always forces a write. A cached name that differs in more than
        // letter case also forces a write. For example, with connection "" and cached "default",
        // nothing is written; with cached "Long Names", it is overwritten with "Default".
        activeAlias = ((AliasTableProvider)this.mOlapCube.getExtendedInterface()).getCachedAliasTableName();
        if (activeAlias == null || activeAlias.trim().length() == 0) {
            forceSync = true;
        }
        if (!forceSync && !activeAlias.equalsIgnoreCase(currAlias)) {
            forceSync = true;
        }
        if (forceSync) {
            ((AliasTableProvider)this.mOlapCube.getExtendedInterface()).setCachedAliasTableName(currAlias);
        }
    }
    
    public String callOLAPPassThrough(final AnalyzerContext context, final String param) {
        OlapConnection conn = null;
        String result = null;
        // For OLAP type 2 the call goes to the generator's extended interface; it returns null if
        // getting the generator throws or yields null. Every other type goes through the connected
        // cube.
        if (this.getOlapConnection().getOlapType() == 2) {
            if (conn == null) {
                try {
                    conn = this.getOLAPGen();
                }
                catch (Exception e) {
                    return null;
                }
            }
            if (conn == null) {
                return null;
            }
            result = ((PassThroughProvider)conn.getExtendedInterface()).callPassThrough(param);
        }
        else {
            // The alias table is synced before the cube call, so names in the result follow the
            // connection's alias table.
            this.syncCachedAliasTableName();
            result = this.mOlapCube.callPassThrough(param);
        }
        return result;
    }
    
    /**
     * Returns null when no cube is connected; resolveOLAPState relies on that to give up early.
     */
    public OLAPState initOLAPState(final AnalyzerContext context) {
        final OLAPState state = new OLAPState();
        if (this.mOlapCube != null) {
            this.syncCachedAliasTableName();
            this.mOlapCube.initOLAPState(state);
            return state;
        }
        return null;
    }
    
    /**
     * Adapts a saved state to the current cube: drops unknown axes and members, adds new
     * dimensions and fills empty row/column axes from the page axis.
     */
    public OLAPState resolveOLAPState(final AnalyzerContext context, final OLAPState oldState) {
        // The saved state oldState is edited in place and returned. The fresh state built by
        // initOLAPState is used only as the reference layout for the current cube.
        AxisDimension destAxis = null;
        List srcAxes = null;
        List tmpSelections = null;
        List selectedMembers = null;
        final OLAPState result = this.initOLAPState(context);
        if (result == null) {
            return null;
        }
        boolean found = false;
        Member m = null;
        DimensionSelection s = null;
        this.syncCachedAliasTableName();
        // Axes are matched by dimension name, ignoring case. A matched old axis takes the current
        // cube's dimension info.
        srcAxes = oldState.getAxisLayout().getDimensions();
        final List destAxes = result.getAxisLayout().getDimensions();
        // Example: old axes A, B, C and cube dimensions B, C, D. A is removed, B and C keep only
        // the members that still resolve, and a clone of D is added by the second loop.
        for (int i = 0; i < srcAxes.size(); ++i) {
            found = false;
            final AxisDimension srcAxis = (AxisDimension)srcAxes.get(i);
            for (int j = 0; j < destAxes.size(); ++j) {
                destAxis = (AxisDimension)destAxes.get(j);
                if (srcAxis.getName().equalsIgnoreCase(destAxis.getName())) {
                    found = true;
                    srcAxis.setDimensionInfo(destAxis.getDimensionInfo());
                    selectedMembers = srcAxis.getSelectedMembers();
                    // Walks backwards so that removing a member does not shift entries not yet
                    // visited.
                    for (int k = selectedMembers.size() - 1; k >= 0; --k) {
                        m = (Member)selectedMembers.get(k);
                        // Resolution is non-strict here. Only members for which nothing at all
                        // resolves are dropped.
                        final List oList = this.resolveMember(context, m, false);
                        if (oList == null || oList.size() == 0) {
                            srcAxis.removeSelectedMember(m);
                        }
                    }
                    final List sListFrom = srcAxis.getDimensionSelections();
                    for (final Object oFrom : sListFrom) {
                        s = (DimensionSelection)oFrom;
                        tmpSelections = s.getMembers();
                        for (int k = tmpSelections.size() - 1; k >= 0; --k) {
                            m = (Member)tmpSelections.get(k);
                            final List oList = this.resolveMember(context, m, false);
                            if (oList == null || oList.size() == 0) {
                                s.removeMember(m);
                            }
                        }
                    }
                    break;
                }
            }
            if (!found) {
                // The index is stepped back after removing, so the axis that slid into this slot
                // is not skipped.
                srcAxes.remove(srcAxis);
                --i;
            }
        }
        // Dimensions that are new in the cube are appended to the saved layout as clones, so the
        // reference state's objects are not shared with it.
        for (int i = 0; i < destAxes.size(); ++i) {
            destAxis = (AxisDimension)destAxes.get(i);
            found = false;
            for (int j = 0; j < srcAxes.size(); ++j) {
                final AxisDimension srcAxis = (AxisDimension)srcAxes.get(j);
                if (srcAxis.getName().equalsIgnoreCase(destAxis.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                oldState.getAxisLayout().addDimension((AxisDimension)destAxis.clone());
            }
        }
        destAxis = null;
        int numberMissingAxes = 0;
        List pageAxes = null;
        // Each of getAxisDimensions(1) and getAxisDimensions(2) that is empty needs one dimension
        // taken from getAxisDimensions(4).
        pageAxes = oldState.getAxisLayout().getAxisDimensions(4);
        final int xCount = oldState.getAxisLayout().getAxisDimensions(1).size();
        final int yCount = oldState.getAxisLayout().getAxisDimensions(2).size();
        if (xCount == 0) {
            ++numberMissingAxes;
        }
        if (yCount == 0) {
            ++numberMissingAxes;
        }
        // Not enough dimensions on axis 4 to fill the empty axes makes the whole resolve fail with
        // null. For example, both axes 1 and 2 empty with one dimension on axis 4 returns null.
        if (pageAxes == null || pageAxes.size() < numberMissingAxes) {
            return null;
        }
        int axesIdx = 0;
        // The first axis-4 dimension fills axis 1 and the next fills axis 2. Each goes to index 0
        // of its new axis.
        if (xCount == 0) {
            final AxisDimension axis = (AxisDimension)pageAxes.get(axesIdx++);
            axis.setPosition(axis.getPosition());
            oldState.getAxisLayout().moveDimension(axis, 1, 0);
        }
        if (yCount == 0) {
            final AxisDimension axis = (AxisDimension)pageAxes.get(axesIdx);
            axis.setPosition(axis.getPosition());
            oldState.getAxisLayout().moveDimension(axis, 2, 0);
        }
        return oldState;
    }
    
    /**
     * Returns null until the session is ready; otherwise the DrillLogic instance does the work
     * with this server as its source.
     */
    public List drillUp(final AnalyzerContext context, final Member parent, final AxisDimension theAD) throws GeneralException {
        List result = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            if (this.drillLogic == null) {
                this.drillLogic = new DrillLogic();
            }
            result = this.drillLogic.drillUp(context, this, parent, theAD);
        }
        return result;
    }
    
    public List getMemChildren(final AnalyzerContext context, final Member parent, final boolean useEssbase) {
        List result = null;
        // The useEssbase path resolves children through the dimension's resolve methods. It
        // returns null when not ready, when the member has no dimension name, and leaves the
        // result null when the dimension is not found.
        if (useEssbase) {
            final String dim = parent.getDimensionName();
            if (!this.isReady() || dim == null || dim.trim().length() <= 0) {
                return result;
            }
            final Dimension d = this.mOlapCube.getDimension(dim);
            if (d != null) {
                // The member's selection type is set to 1 for the resolve and then put back to its
                // old value, so the caller's member is not left changed.
                final int orgVIS = parent.getSelectionType();
                parent.setSelectionType(1);
                // An AdmDimension is resolved through the DimensionView path; any other dimension
                // uses its own resolveMember. Both are non-strict.
                if (d instanceof AdmDimension) {
                    result = ((DimensionView)d).resolveEssbaseMember(parent, Boolean.FALSE);
                }
                else {
                    result = d.resolveMember(parent, Boolean.FALSE);
                }
                parent.setSelectionType(orgVIS);
            }
        }
        else if (this.isReady()) {
            this.syncCachedAliasTableName();
            final Dimension d = this.mOlapCube.getDimension(parent.getDimensionName());
            result = d.getChildren(parent.getName(), parent.getGeneration(), parent.getLevel());
        }
        return result;
    }
    
    public List getMemAncestors(final AnalyzerContext context, final Member child) {
        List result = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            // Ancestors are looked up by name, generation and level, after the alias sync, so
            // aliases follow the connection's table.
            final Dimension d = this.mOlapCube.getDimension(child.getDimensionName());
            result = d.getAncestors(child.getName(), child.getGeneration(), child.getLevel());
        }
        return result;
    }
    
    public List getMemSiblings(final AnalyzerContext context, final Member m) {
        List result = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            final Dimension d = this.mOlapCube.getDimension(m.getDimensionName());
            result = d.getSiblings(m);
        }
        return result;
    }
    
    /**
     * The elapsed time is logged at debug level even when the session is not ready and the result
     * is null.
     */
    public List getMemDescendants(final AnalyzerContext context, final Member m) {
        final long time1 = System.currentTimeMillis();
        List result = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            final Dimension d = this.mOlapCube.getDimension(m.getDimensionName());
            result = d.getDescendants(m);
        }
        final long time2 = System.currentTimeMillis();
        final String msg = "getMemDescendants() took " + (time2 - time1) + " ms";
        HYAUtil.logDebug(msg);
        return result;
    }
    
    public List getSubVarsForDim(final AnalyzerContext context, final Member m) {
        List result = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            // Returns the cube's substitution variable names; the member argument is not used.
            result = ((AliasTableProvider)this.mOlapCube.getExtendedInterface()).getSubVarNames();
        }
        return result;
    }
    
    public boolean isValidSubVarForDim(final AnalyzerContext context, final String subVar, final String dimName) {
        boolean rc = false;
        if (this.isReady() && this.mOlapCube != null) {
            this.syncCachedAliasTableName();
            final Dimension dimension = this.mOlapCube.getDimension(dimName);
            if (dimension != null) {
                // The member looked up is "$" followed by subVar, e.g. "Qtr" becomes "$Qtr". The
                // result is false when not ready, when no cube is connected or when the dimension
                // is unknown.
                rc = (dimension.getMember("$" + subVar) != null);
            }
        }
        return rc;
    }
    
    public Member resolveSubVar(final AnalyzerContext context, final String subVarName, final String dimName) {
        Member result = null;
        // Placeholder member built from the raw name at level 0, returned when the "$" lookup
        // finds nothing. When the session is not ready the result is null instead.
        final Member m = new Member(subVarName, subVarName, dimName, new Integer(0));
        if (this.isReady() && this.mOlapCube != null) {
            this.syncCachedAliasTableName();
            final Dimension dimension = this.mOlapCube.getDimension(dimName);
            if (dimension != null) {
                String newName = subVarName;
                // The "$" prefix is added only if missing, so "Qtr" and "$Qtr" both look up
                // "$Qtr".
                if (!newName.startsWith("$")) {
                    newName = "$" + newName;
                }
                final Member returnMember = dimension.getMember(newName);
                if (returnMember != null) {
                    result = returnMember;
                }
            }
            if (result == null) {
                result = m;
            }
        }
        // Members from a VirtualCube are marked with the "isVirtCube" property, whether they were
        // found or built as a placeholder.
        if (this.mOlapCube instanceof VirtualCube && result != null) {
            result.setProperty("isVirtCube", true);
        }
        return result;
    }
    
    protected boolean setAliasTable(final AnalyzerContext context, final String altTable) {
        boolean result = false;
        // Works only when ready and the cube offers alias tables; the returned flag tells the
        // caller whether the name was stored.
        if (this.isReady() && this.mOlapCube instanceof AliasTableProvider) {
            ((AliasTableProvider)this.mOlapCube.getExtendedInterface()).setCachedAliasTableName(altTable);
            result = true;
        }
        return result;
    }
    
    /**
     * False unless ready and the cube is DatabaseAware; the value itself comes from the cube's
     * extended interface.
     */
    public boolean isOrgByPeriodEnabled(final AnalyzerContext context) {
        boolean result = false;
        if (this.isReady() && this.mOlapCube instanceof DatabaseAware) {
            result = ((DatabaseAware)this.mOlapCube.getExtendedInterface()).isOrgByPeriodEnabled();
        }
        return result;
    }
    
    /**
     * False unless ready and the cube is an AliasTableProvider.
     */
    public boolean isASO(final AnalyzerContext context) {
        boolean result = false;
        if (this.isReady() && this.mOlapCube instanceof AliasTableProvider) {
            result = ((AliasTableProvider)this.mOlapCube.getExtendedInterface()).isASO();
        }
        return result;
    }
    
    /**
     * Each member is resolved non-strictly and only the first match is kept. Members that resolve
     * to nothing are left out, so the output can be shorter than the input and is not aligned with
     * it by index.
     */
    public List resolveDTOMembers(final AnalyzerContext context, final List memberList) {
        List result = null;
        if (this.isReady() && memberList != null) {
            result = new LinkedList();
            Dimension dimension = null;
            for (final Object o : memberList) {
                Member m = (Member)o;
                // Substitution variables are swapped for their resolved member, which keeps the
                // caller's selection type and option.
                if (m.getName().startsWith("$")) {
                    final Member newM = this.resolveSubVar(context, m.getName(), m.getDimensionName());
                    newM.setSelectionType(m.getSelectionType());
                    newM.setSelectionOption(m.getSelectionOption());
                    m = newM;
                }
                this.syncCachedAliasTableName();
                dimension = this.mOlapCube.getDimension(m.getDimensionName());
                List oList = null;
                if (dimension != null) {
                    oList = dimension.resolveMember(m, new Boolean(false));
                }
                if (oList != null && oList.size() > 0) {
                    try {
                        final Member resolved = (Member)oList.get(0);
                        // For selection type 14 the resolved member takes over the request's
                        // selection type and option; for other types it keeps its own.
                        if (m.getSelectionType().intValue() == 14) {
                            resolved.setSelectionType(m.getSelectionType());
                            resolved.setSelectionOption(m.getSelectionOption());
                        }
                        if (resolved != null) {
                            result.add(resolved);
                        }
                    }
                    catch (Exception ex) {}
                }
            }
        }
        return result;
    }
    
    /**
     * Syncs the alias table and uses the plain resolve path for every dimension type.
     */
    public List resolveMember(final AnalyzerContext context, final Member m, final boolean isStrictCheck) {
        return this.resolveMemberWithOptions(context, m, isStrictCheck, true, false);
    }
    
    /**
     * Returns one list per input member, in the same order. Null is returned when not ready or
     * when the input is null or empty.
     */
    public List resolveMembers(final AnalyzerContext context, final List memberList, final boolean isStrictCheck) {
        List result = null;
        if (this.isReady() && memberList != null && memberList.size() > 0) {
            boolean syncCache = true;
            final boolean essbaseSub = this.ssCache.isFastResolveEssbaseSubscriptions();
            result = new ArrayList();
            for (int siz = memberList.size(), i = 0; i < siz; ++i) {
                // The alias table is synced only for the first member, since nothing in the loop
                // changes it. The session's fast-resolve setting decides whether AdmDimension
                // members use the DimensionView path.
                final List oList = this.resolveMemberWithOptions(context, (Member)memberList.get(i), isStrictCheck, syncCache, essbaseSub);
                syncCache = false;
                result.add(oList);
            }
        }
        return result;
    }
    
    /**
     * Returns null when not ready or when m is null. Otherwise it returns a list, which is empty
     * when the dimension is unknown or nothing matches.
     */
    protected List resolveMemberWithOptions(final AnalyzerContext context, Member m, final boolean isStrictCheck, final boolean syncCache, final boolean essbaseSub) {
        final long time1 = System.currentTimeMillis();
        List result = null;
        if (this.isReady() && m != null) {
            if (syncCache) {
                this.syncCachedAliasTableName();
            }
            result = new ArrayList();
            // Substitution variables are swapped first, so the resolve below runs on the real
            // member or on resolveSubVar's placeholder.
            if (m.getName().startsWith("$")) {
                final Member newM = this.resolveSubVar(context, m.getName(), m.getDimensionName());
                newM.setSelectionType(m.getSelectionType());
                newM.setSelectionOption(m.getSelectionOption());
                m = newM;
            }
            final Dimension dimension = this.mOlapCube.getDimension(m.getDimensionName());
            if (dimension != null) {
                // Only AdmDimension with essbaseSub set uses the DimensionView resolve; every
                // other combination uses the plain resolveMember with the same strict flag.
                if (dimension instanceof AdmDimension) {
                    if (essbaseSub) {
                        result = ((DimensionView)dimension).resolveEssbaseMember(m, new Boolean(isStrictCheck));
                    }
                    else {
                        result = dimension.resolveMember(m, new Boolean(isStrictCheck));
                    }
                }
                else {
                    result = dimension.resolveMember(m, new Boolean(isStrictCheck));
                }
            }
            // For selection type 14 the first result takes the request's selection type and
            // option, the same rule resolveDTOMembers applies.
            if (m.getSelectionType().intValue() == 14 && result.size() > 0) {
                ((Member)result.get(0)).setSelectionType(m.getSelectionType());
                ((Member)result.get(0)).setSelectionOption(m.getSelectionOption());
            }
            // For selection type 3, a request that resolves to nothing is returned as itself, so
            // it is not lost.
            if (result.size() == 0 && m.getSelectionType().intValue() == 3) {
                result.add(m);
            }
        }
        final long time2 = System.currentTimeMillis();
        return result;
    }
    
    public List getAllDimensionMembers(final AnalyzerContext context, final String dimName) {
        List result = null;
        if (this.isReady() && dimName != null && dimName.trim().length() > 0) {
            result = new ArrayList();
            final Dimension searchDim = this.mOlapCube.getDimension(dimName);
            if (searchDim != null) {
                // The dimension's default member, set to selection type 2, is resolved strictly to
                // list the members. This changes the selection type on the object getMemberDeflt
                // returned. Returns an empty list for an unknown dimension and null for a blank
                // name.
                Member dummySearchMem = searchDim.getMemberDeflt();
                dummySearchMem.setSelectionType(2);
                if (searchDim instanceof AdmDimension) {
                    result = ((DimensionView)searchDim).resolveEssbaseMember(dummySearchMem, Boolean.TRUE);
                }
                else {
                    result = searchDim.resolveMember(dummySearchMem, Boolean.TRUE);
                }
            }
        }
        return result;
    }
    
    /**
     * Builds members from the dimension's descendants text, one "name[TAB alias]" entry per line.
     */
    protected List parseDescendants(final Member m, final AdmDatabase dbFrame) {
        // Example: text "Sales\tTotal Sales\nCosts" gives Member("Sales", alias "Total Sales") and
        // Member("Costs", alias null), both in m's dimension at level 0.
        List results = new ArrayList();
        final String descendantsStr = ((DimensionView)dbFrame).getDescendantsString(m);
        String[] array = null;
        try {
            // The split pattern takes a newline together with a tab right after it, so that tab
            // does not become part of the next name.
            array = new RE("\n\t|\n").split(descendantsStr);
        }
        catch (RESyntaxException e) {
            HYAUtil.logException(e);
            return results;
        }
        if (array != null && array.length > 0) {
            final int siz = array.length;
            for (int i = 0; i < siz; ++i) {
                String alias = null;
                String name = null;
                final String curr = array[i];
                // Only the first tab splits a line; everything after it is the alias.
                final int tabi = curr.indexOf("\t");
                if (tabi >= 0) {
                    name = curr.substring(0, tabi);
                    // A line that ends with its tab, like "Costs\t", gets a null alias instead of
                    // an empty one.
                    if (tabi < curr.length() - 1) {
                        alias = curr.substring(tabi + 1, curr.length());
                    }
                }
                else {
                    name = curr;
                }
                final Member toAdd = new Member(name, alias, m.getDimensionName(), new Integer(0));
                results.add(toAdd);
            }
            return results;
        }
        return results;
    }
    
    /**
     * Returns null when not ready or when startMem is null, and an empty list when the dimension
     * is unknown.
     */
    private List getDescendantMembers(final AnalyzerContext context, final Member startMem) {
        List result = null;
        if (this.isReady() && startMem != null) {
            result = new LinkedList();
            // A substitution variable start returns only the resolved variable member, with the
            // caller's selection type and option, not its descendants.
            if (startMem.getName().startsWith("$")) {
                final Member newM = this.resolveSubVar(context, startMem.getName(), startMem.getDimensionName());
                newM.setSelectionType(startMem.getSelectionType());
                newM.setSelectionOption(startMem.getSelectionOption());
                result.add(newM);
                return result;
            }
            this.syncCachedAliasTableName();
            final Dimension dimension = this.mOlapCube.getDimension(startMem.getDimensionName());
            if (dimension != null) {
                final AdmDatabase dbFrame = dimension.getExtendedInterface();
                // The text-based fast path is used when the dimension's extended interface is a
                // DimensionView and the session does not disable fast search; otherwise the
                // dimension supplies descendants directly.
                if (dbFrame instanceof DimensionView && !this.getCache().isFastSearchDisabled()) {
                    result = this.parseDescendants(startMem, dbFrame);
                }
                else {
                    result = dimension.getDescendants(startMem);
                }
            }
        }
        return result;
    }
    
    public List getTopMembers(final AnalyzerContext context, final String dimName) {
        List result = null;
        if (this.isReady() && dimName != null) {
            this.syncCachedAliasTableName();
            final Dimension searchDim = this.mOlapCube.getDimension(dimName);
            if (searchDim != null) {
                // Null when not ready, when the name is null or when the dimension is unknown.
                result = searchDim.getTopMemberList();
            }
        }
        return result;
    }
    
    public List resolveDimensionAliases(final AnalyzerContext context) {
        List aliases = new Vector();
        List v = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            final Iterator idim = this.mOlapCube.getDimensions().iterator();
            while (idim.hasNext()) {
                // Each entry is a two-element Vector of name and alias, in the cube's dimension
                // order. The list is empty, not null, when not ready.
                v = new Vector();
                final Dimension dim = (Dimension)idim.next();
                v.add(dim.getName());
                v.add(dim.getAlias());
                aliases.add(v);
            }
        }
        return aliases;
    }
    
    public List resolveAllDimSelAliases(final AnalyzerContext context, final AxisDimension ad) {
        List aliases = new ArrayList();
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            final List originalDimSels = ad.getSelectedMembers();
            final Iterator idim = originalDimSels.iterator();
            while (idim.hasNext()) {
                final Vector v = new Vector();
                final Member origDimSel = (Member)idim.next();
                final Integer origVis = origDimSel.getSelectionType();
                // Each selection is resolved strictly with selection type 0 and then given its old
                // type back, so only the member itself is looked up.
                origDimSel.setSelectionType(0);
                final List returnMembers = this.resolveMember(context, origDimSel, true);
                origDimSel.setSelectionType(origVis);
                // The inner Vector holds name and alias only when exactly one member matches.
                // Otherwise an empty Vector is still added, so the output stays aligned with the
                // selections.
                if (returnMembers.size() == 1) {
                    final Member realDimSel = (Member)returnMembers.get(0);
                    v.add(realDimSel.getName());
                    v.add(realDimSel.getAlias());
                }
                aliases.add(v);
            }
        }
        return aliases;
    }
    
    public List getValidSelectionModes(final AnalyzerContext context, final String dimName) {
        List validSels = null;
        if (this.isReady() && dimName != null) {
            this.syncCachedAliasTableName();
            final Dimension d = this.mOlapCube.getDimension(dimName);
            if (d != null) {
                // Null when not ready, when the name is null or when the dimension is unknown.
                validSels = d.getValidSelectionModes();
            }
        }
        return validSels;
    }
    
    public List getMemberListNames(final AnalyzerContext context, final String dimName) {
        List lists = null;
        if (this.isReady() && dimName != null) {
            // No alias sync here; member list names come from the dimension's extended interface
            // when it is a MemberListProvider.
            final Dimension d = this.mOlapCube.getDimension(dimName);
            if (d != null) {
                final AdmDatabase dv = d.getExtendedInterface();
                if (dv instanceof MemberListProvider) {
                    lists = ((MemberListProvider)dv).getMemberListNames();
                }
            }
        }
        return lists;
    }
    
    public Member findMember(final AnalyzerContext context, final String dimName, final String memberName) {
        Member member = null;
        // Both names must be non-null and non-empty; otherwise null is returned without touching
        // the cube.
        if (this.isReady() && dimName != null && !dimName.equals("") && memberName != null && !memberName.equals("")) {
            this.syncCachedAliasTableName();
            final Dimension d = this.mOlapCube.getDimension(dimName);
            if (d != null) {
                member = d.getMember(memberName);
            }
        }
        return member;
    }
    
    public List findMembers(final AnalyzerContext context, final List members) {
        List foundMembers = null;
        if (this.isReady() && members != null) {
            this.syncCachedAliasTableName();
            foundMembers = new LinkedList();
            for (final Object o : members) {
                final Member member = (Member)o;
                // Members not found are left out, so the output may be shorter than the input and
                // lose index alignment.
                final Member found = this.findMember(null, member.getDimensionName(), member.getName());
                if (found != null) {
                    foundMembers.add(found);
                }
            }
        }
        return foundMembers;
    }
    
    /**
     * One de-duplicated member list per axis selection. Null results from resolveUniqueMembers are
     * skipped.
     */
    public List getUniqueMembers(final AnalyzerContext context, final List selections, final boolean isStrictCheck) {
        List result = null;
        if (this.isReady() && selections != null) {
            this.syncCachedAliasTableName();
            result = new LinkedList();
            for (final Object o : selections) {
                final AxisDimension selection = (AxisDimension)o;
                final List temp = this.resolveUniqueMembers(selection, isStrictCheck);
                if (temp != null) {
                    result.add(temp);
                }
            }
        }
        return result;
    }
    
    private List resolveUniqueMembers(final AxisDimension ad, final boolean isStrictCheck) {
        if (ad == null) {
            return null;
        }
        final List result = new LinkedList();
        // Uses getAllSelectedMembers and resolves each entry in order.
        final List dimSels = ad.getAllSelectedMembers();
        this.syncCachedAliasTableName();
        for (int i = 0; i < dimSels.size(); ++i) {
            final Member currMem = (Member)dimSels.get(i);
            // The strict flag passed on comes from shouldIncludeMember: false for selection types
            // 11, 13 and 14, and the caller's isStrictCheck for every other type.
            final List resolvedMembers = this.resolveMember(null, currMem, this.shouldIncludeMember(currMem, isStrictCheck));
            if (resolvedMembers != null) {
                if (resolvedMembers.size() != 0) {
                    for (int size = resolvedMembers.size(), c = 0; c < size; ++c) {
                        final Member m = (Member)resolvedMembers.get(c);
                        // MemberComparator.find keeps only the first copy of a member, so members
                        // reached from several selections appear once.
                        if (MemberComparator.find(m, result) == null) {
                            result.add(m);
                        }
                    }
                    continue;
                }
                // Unresolved non-plain selections are kept as they are unless strict
                if (currMem.getSelectionType() != 0 && !isStrictCheck) {
                    if (MemberComparator.find(currMem, result) != null) {
                        continue;
                    }
                    result.add(currMem);
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the strict flag used by resolveUniqueMembers. For example, type 13 with
     * isStrictCheck true gives false, and type 0 gives true.
     */
    private boolean shouldIncludeMember(final Member m, final boolean isStrictCheck) {
        switch (m.getSelectionType()) {
            case 13:
            case 14: {
                return false;
            }
            default: {
                return isStrictCheck;
            }
            case 11: {
                return false;
            }
        }
    }
    
    public List queryMembers(final AnalyzerContext context, final MemberQuery query) {
        List matches = null;
        if (this.isReady() && query != null) {
            this.syncCachedAliasTableName();
            matches = new ArrayList();
            // Match type 0 is an exact lookup of the search text in the start member's dimension;
            // it adds at most one member.
            if (query.getMatchType() == 0) {
                final String aliasSlot = query.getSearchText();
                final Dimension searchDim = this.mOlapCube.getDimension(query.getStartMember().getDimensionName());
                if (searchDim != null) {
                    final Member m = searchDim.getMember(aliasSlot);
                    if (m != null) {
                        matches.add(m);
                    }
                }
            }
            else {
                try {
                    // When the start member is expanded, it is resolved strictly as selection type
                    // 7. Each result then becomes the query's start member in turn, so the
                    // MemberQuery passed in ends up holding the last one.
                    if (query.isExpandStartMember()) {
                        Member searchPlaceholder = new Member(query.getStartMember().getName(), query.getStartMember().getAlias(), query.getStartMember().getDimensionName(), query.getStartMember().getLevel());
                        searchPlaceholder.setSelectionType(7);
                        final List des = this.resolveMember(context, searchPlaceholder, true);
                        for (int i = 0; i < des.size(); ++i) {
                            searchPlaceholder = (Member)des.get(i);
                            query.setStartMember(searchPlaceholder);
                            this.addMatchingMembers(context, query, matches);
                        }
                        return matches;
                    }
                    this.addMatchingMembers(context, query, matches);
                }
                catch (Exception ex) {
                    HYAUtil.logException(ex);
                }
            }
        }
        return matches;
    }
    
    /**
     * Adds descendants of the query's start member whose alias or name matches the search text
     * (match type 1 = contains, 2 = starts with, 3 = ends with).
     */
    private void addMatchingMembers(final AnalyzerContext context, final MemberQuery q, final List matches) {
        List queriedMembers = null;
        // Match types other than 1, 2 and 3 never match, so they give no results.
        final int matchType = q.getMatchType();
        String memberName = null;
        String alias = null;
        // Comparisons are case-insensitive: search text and candidates are lowercased.
        final String aliasSlot = q.getSearchText().toLowerCase();
        // A copy of the start member is built so getDescendantMembers works on a fresh object.
        final Member startMem = new Member(q.getStartMember().getName(), q.getStartMember().getAlias(), q.getStartMember().getDimensionName(), q.getStartMember().getLevel());
        queriedMembers = this.getDescendantMembers(context, startMem);
        for (final Object o : queriedMembers) {
            final Member queriedMemb = (Member)o;
            boolean wasMatched = false;
            memberName = queriedMemb.getName();
            alias = queriedMemb.getAlias();
            // The alias is tried first and the name only if the alias did not match, so each
            // member is added at most once. Example: text "nor", type 2, alias "North Region"
            // matches on the alias.
            if (q.isMatchAlias() && alias != null && alias.length() > 0) {
                if (matchType == 2) {
                    if (alias.toLowerCase().startsWith(aliasSlot)) {
                        wasMatched = true;
                    }
                }
                else if (matchType == 3) {
                    if (alias.toLowerCase().endsWith(aliasSlot)) {
                        wasMatched = true;
                    }
                }
                else if (matchType == 1 && alias.toLowerCase().indexOf(aliasSlot) != -1) {
                    wasMatched = true;
                }
            }
            if (!wasMatched && q.isMatchName() && memberName != null && memberName.length() > 0) {
                if (matchType == 2) {
                    if (memberName.toLowerCase().startsWith(aliasSlot)) {
                        wasMatched = true;
                    }
                }
                else if (matchType == 3) {
                    if (memberName.toLowerCase().endsWith(aliasSlot)) {
                        wasMatched = true;
                    }
                }
                else if (matchType == 1 && memberName.toLowerCase().indexOf(aliasSlot) != -1) {
                    wasMatched = true;
                }
            }
            if (wasMatched) {
                matches.add(queriedMemb);
            }
        }
    }
    
    public String getDBNote(final AnalyzerContext context) throws GeneralException {
        String info = null;
        // Null unless ready and the cube's extended interface is an AdmCube.
        if (this.isReady() && this.mOlapCube.getExtendedInterface() instanceof AdmCube) {
            info = ((AdmCube)this.mOlapCube.getExtendedInterface()).getDBNotes();
        }
        return info;
    }
    
    public void setDBNote(final AnalyzerContext context, final String sNote) throws GeneralException {
        // The note is written only under the same AdmCube condition; otherwise the call does
        // nothing.
        if (this.isReady() && this.mOlapCube.getExtendedInterface() instanceof AdmCube) {
            ((AdmCube)this.mOlapCube.getExtendedInterface()).setDBNote(sNote);
        }
    }
    
    public Member getMemParent(final AnalyzerContext context, final Member mem) {
        Member parent = null;
        if (this.isReady() && mem != null) {
            this.syncCachedAliasTableName();
            final Dimension d = this.mOlapCube.getDimension(mem.getDimensionName());
            // The dimension's parent lookup for the member, after the alias sync.
            parent = d.getParent(mem);
        }
        return parent;
    }
    
    public DataPackage loadPackage(final AnalyzerContext context, final OLAPState state) throws OlapException {
        ResultGrid result = null;
        OLAPState usedState = null;
        try {
            // The first load uses the caller's state. The two recoverable error codes below reload
            // once, and any exception from that reload propagates.
            result = this.loadData(context, state);
        }
        catch (OlapException re) {
            // 10004: state no longer matches the cube; 10005: retry with restricted formulas
            if (re.getErrorCode() == 10004) {
                usedState = this.resolveOLAPState(context, state);
                if (usedState != null) {
                    result = this.loadData(null, usedState);
                    usedState.setLoadException(re);
                }
            }
            else if (re.getErrorCode() == 10005) {
                // The "RestrictFormula" flag is set on the caller's own state before the retry, so
                // the caller sees the flag afterwards.
                state.setFlag("RestrictFormula");
                usedState = state;
                result = this.loadData(null, usedState);
                usedState.setLoadException(re);
            }
            else {
                System.out.println(re.getErrorCode());
                throw re;
            }
        }
        DataPackage pkg = null;
        // For OLAP type 2 the package carries the caller's state. Otherwise it carries usedState,
        // which is null when the first load worked, or the state used for the retry with its load
        // exception attached.
        if (this.mOLAPConnect.getOlapType() == 2) {
            pkg = new DataPackage(result, state);
        }
        else {
            pkg = new DataPackage(result, usedState);
        }
        return pkg;
    }
    
    public ResultGrid loadData(final AnalyzerContext context, final OLAPState state) throws OlapException {
        ResultGrid result = null;
        OLAPState localState = null;
        OLAPState tempState = null;
        if (this.isReady()) {
            this.syncCachedAliasTableName();
            // The query runs on a clone that gets the cell-count limits as properties.
            localState = (OLAPState)state.clone();
            localState.setProperty("MaxCellCount", new Integer(OlapSessionServer.maxCellCount));
            // "MaxJdbcCellCount" comes from the global property when it is set and -1 otherwise. A
            // value that is not a number makes new Integer throw NumberFormatException.
            final String thresh = this.ssCache.getGlobalProperty("MaxJdbcCellCount");
            Integer maxJdbcCells = null;
            if (thresh != null && thresh.length() > 0) {
                maxJdbcCells = new Integer(thresh);
            }
            else {
                maxJdbcCells = new Integer("-1");
            }
            localState.setProperty("MaxJdbcCellCount", maxJdbcCells);
            // Start positions and axis sizes for the connection's OLAP type are read from the
            // clone before the query and set on the result afterwards.
            final List startPos = localState.getStartPositions();
            final int type = this.getOlapConnection().getOlapType();
            final List sizes = localState.getAxisSizes(type);
            // For OLAP type 2 the selected members of each cloned dimension are copied into the
            // caller's dimension with the same id; dimensions with no match are skipped.
            if (type == 2) {
                List nPosA = null;
                List nPosB = null;
                for (final Object srcObj : localState.getAxisLayout().getDimensions()) {
                    final AxisDimension srcDim = (AxisDimension)srcObj;
                    final AxisDimension destDimension = state.getAxisLayout().findDimension(srcDim.getId());
                    if (destDimension == null) {
                        continue;
                    }
                    destDimension.getSelectedMembers().clear();
                    destDimension.getSelectedMembers().addAll(srcDim.getSelectedMembers());
                }
            }
            result = this.mOlapQuery.doQuery(localState, this.mOlapCube);
            if (result != null) {
                result.setStartPositions(startPos);
                result.setAxisSizes(sizes);
                // prepare() is called only for a non-null result, after the positions and sizes
                // are set.
                result.prepare();
            }
        }
        return result;
    }
    
    public boolean writeData(final AnalyzerContext context, final OLAPState state, final List changePos) throws UtilityException, OlapException {
        boolean result = false;
        // Returns true only when the write was handed to the cube's AliasTableProvider; a null
        // changePos returns false without getting the generator.
        if (changePos != null) {
            this.mOlapGen = this.getOLAPGen();
            if (this.mOlapGen != null && this.mOlapCube != null) {
                final CubeExtendedInterface aliasProvider = this.mOlapCube.getExtendedInterface();
                if (aliasProvider != null && aliasProvider instanceof AliasTableProvider) {
                    this.syncCachedAliasTableName();
                    ((AliasTableProvider)aliasProvider).writeData(state, changePos);
                    result = true;
                }
            }
        }
        return result;
    }
    
    public List listCalcScripts(final AnalyzerContext context) throws GeneralException, OlapException {
        List scripts = null;
        // Gets the generator first; scripts are listed only when a cube is connected and its
        // extended interface is an AliasTableProvider, and null is returned otherwise.
        this.mOlapGen = this.getOLAPGen();
        if (this.mOlapGen != null && this.mOlapCube != null) {
            final CubeExtendedInterface aliasProvider = this.mOlapCube.getExtendedInterface();
            if (aliasProvider != null && aliasProvider instanceof AliasTableProvider) {
                this.syncCachedAliasTableName();
                scripts = ((AliasTableProvider)aliasProvider).getCalcScriptNames();
            }
        }
        return scripts;
    }
    
    public boolean runCalcScript(final AnalyzerContext context, final String scriptName) throws GeneralException {
        boolean result = false;
        // Same guard as listCalcScripts; the returned flag is the provider's own result.
        this.mOlapGen = this.getOLAPGen();
        if (this.mOlapGen != null && this.mOlapCube != null) {
            final CubeExtendedInterface aliasProvider = this.mOlapCube.getExtendedInterface();
            if (aliasProvider != null && aliasProvider instanceof AliasTableProvider) {
                this.syncCachedAliasTableName();
                result = ((AliasTableProvider)aliasProvider).executeCalcScript(scriptName);
            }
        }
        return result;
    }
    
    /**
     * Returns the cached OLAP generator for the connection's OLAP type, creating it on first use.
     */
    private OlapConnection getOLAPGen() throws UtilityException {
        // Returns null when there is no connection or the OLAP type is unknown; callers check for
        // null.
        OlapConnection olapGen = null;
        if (this.mOLAPConnect != null) {
            switch (this.mOLAPConnect.getOlapType()) {
                case 1: {
                    // The session cache key keeps one AdminOlapGenerator per cache. The settings
                    // below are applied only when the generator is first created, so later changes
                    // to them do not reach the cached one.
                    olapGen = (OlapConnection)this.ssCache.getCached("IHYAOLAPADMGen");
                    if (olapGen == null) {
                        olapGen = new AdminOlapGenerator();
                        this.ssCache.putCached("IHYAOLAPADMGen", olapGen);
                        if (this.ssCache.isUseEes()) {
                            ((OlapGeneratorBase)olapGen).setUseEES(true);
                            ((OlapGeneratorBase)olapGen).setEESDriverName(this.ssCache.getEesDriverName());
                            ((OlapGeneratorBase)olapGen).setEESServerName(this.ssCache.getEesServerName());
                            ((OlapGeneratorBase)olapGen).setEESLocale(this.ssCache.getEesLocale());
                            ((OlapGeneratorBase)olapGen).setEESDomain(this.ssCache.getEesDomain());
                            ((OlapGeneratorBase)olapGen).setEESORBType(this.ssCache.getEesOrbType());
                            ((OlapGeneratorBase)olapGen).setEESPort(this.ssCache.getEesPort());
                            ((OlapGeneratorBase)olapGen).setEESUseConnPool(this.ssCache.getEesUseConnPool());
                            ((OlapGeneratorBase)olapGen).setEESConnPerOp(this.ssCache.getEesConnPerOp());
                            ((OlapGeneratorBase)olapGen).setEESUseCluster(this.ssCache.getEesUseCluster());
                            ((OlapGeneratorBase)olapGen).setEESUseReportOption(this.ssCache.getEesUseReportOption());
                        }
                        ((OlapGeneratorBase)olapGen).setDumpALE(this.ssCache.isLogQueries());
                        ((OlapGeneratorBase)olapGen).setDumpReport(this.ssCache.isQueryLogEnabled());
                        ((OlapGeneratorBase)olapGen).setRemoveLink(this.ssCache.isRemoveLink());
                        ((OlapGeneratorBase)olapGen).setDisableSparse(this.ssCache.isDisableSparseForSuppressMissing());
                        ((OlapGeneratorBase)olapGen).setEnableCss(this.ssCache.isEnableEssbaseCss());
                        ((OlapGeneratorBase)olapGen).setSortHierarchies(this.ssCache.isSortHierarchiesEnabled());
                        break;
                    }
                    break;
                }
                case 5: {
                    // Unlike type 1, this generator is initialised with the class factory when
                    // created; connectCube initialises it again on every connect.
                    olapGen = (OlapConnection)this.ssCache.getCached("HYAMSOLAPGen");
                    if (olapGen == null) {
                        olapGen = new MsolapGenerator();
                        olapGen.init(this.ssCache.getClassFactory());
                        this.ssCache.putCached("HYAMSOLAPGen", olapGen);
                        break;
                    }
                    break;
                }
                case 3: {
                    // The server name and logging flags are set only when the generator is first
                    // created, the same rule as type 1.
                    olapGen = (OlapConnection)this.ssCache.getCached("IHYAOLAPHFMGen");
                    if (olapGen == null) {
                        olapGen = new HfmProvider();
                        olapGen.init(this.ssCache.getClassFactory());
                        this.ssCache.putCached("IHYAOLAPHFMGen", olapGen);
                        ((HfmProvider)olapGen).setServerName(this.ssCache.getHfmRmiServer());
                        ((DimensionInfo)olapGen).setDumpALE(this.ssCache.isLogQueries());
                        ((DimensionInfo)olapGen).setDumpReport(this.ssCache.isQueryLogEnabled());
                        break;
                    }
                    break;
                }
                case 2: {
                    // Created and initialised with the class factory, then cached under its own
                    // key.
                    olapGen = (OlapConnection)this.ssCache.getCached("IHYAOLAPSQLGen");
                    if (olapGen == null) {
                        olapGen = new SqlOlapGenerator();
                        olapGen.init(this.ssCache.getClassFactory());
                        this.ssCache.putCached("IHYAOLAPSQLGen", olapGen);
                    }
                    break;
                }
                default: {
                    System.out.println("wrong OLAP");
                    break;
                }
            }
        }
        else {
            System.out.println("OLAP Connection not Found");
        }
        return olapGen;
    }
    
    /**
     * Opens server, database and cube; returns 1 when connected, 12 for error 100008 and 2 otherwise.
     */
    private Integer connectCube(final String cubeInfo) throws GeneralException, UtilityException {
        // Trace: server lookup throws an OlapException with code 100008, so result becomes 12; the
        // cube stays null and 12 survives. Any other exception sets 10, which is then replaced by
        // 2, so 10 never leaves this method.
        int result = 99;
        this.mOlapCube = null;
        // A null cubeInfo keeps the connection XML as it is, which is how getAliasTableNames and
        // auth mode 3 reconnect.
        if (this.mOLAPConnect != null && cubeInfo != null) {
            this.mOLAPConnect.setConnectionXml(cubeInfo);
        }
        if (this.mOLAPConnect != null) {
            this.mOlapGen = this.getOLAPGen();
        }
        if (this.mOlapGen != null && this.mOLAPConnect != null) {
            // The generator is re-initialised on every connect, even when it came from the cache.
            this.mOlapGen.init(this.ssCache.getClassFactory());
            this.mOlapQuery = this.mOlapGen.getQuery();
            try {
                // The same connect info is used for server, database and cube. A null at any step
                // stops the chain and leaves mOlapCube null.
                this.mOlapServer = this.mOlapGen.getServer(this.mOLAPConnect.getConnectInfo());
                if (this.mOlapServer != null) {
                    this.mOlapDatabase = this.mOlapServer.getDatabase(this.mOLAPConnect.getConnectInfo());
                    if (this.mOlapDatabase != null) {
                        this.mOlapCube = this.mOlapDatabase.getCube(this.mOLAPConnect.getConnectInfo());
                    }
                }
            }
            catch (RemoteException re) {
                HYAUtil.logException(re);
                if (re instanceof OlapException) {
                    if (((OlapException)re).getErrorCode() == 100008) {
                        result = 12;
                    }
                    else {
                        result = 10;
                    }
                }
                else {
                    result = 10;
                }
            }
        }
        // mConnected follows mOlapCube only when a connection exists; with no connection it keeps
        // its old value.
        if (this.mOLAPConnect != null) {
            this.mConnected = (this.mOlapCube != null);
        }
        if (this.mConnected) {
            result = 1;
        }
        else if (result != 12) {
            result = 2;
        }
        return new Integer(result);
    }
    
    public List listUserNames() throws OlapException, UtilityException {
        List users = null;
        this.mOlapGen = this.getOLAPGen();
        if (this.mOlapGen != null) {
            this.mOlapGen.init(this.ssCache.getClassFactory());
            // Replaces mOlapServer with a fresh server for the current connect info. Users are
            // listed only for a SecureOlapServer, using the connection's credentials.
            this.mOlapServer = this.mOlapGen.getServer(this.mOLAPConnect.getConnectInfo());
            if (this.mOlapServer != null && this.mOlapServer instanceof SecureOlapServer) {
                users = ((SecureOlapServer)this.mOlapServer.getExtendedInterface()).getUserNames(this.mOLAPConnect.getCredentials());
            }
        }
        return users;
    }
    
    public ApplicationDatabaseList listApplicationsAndDatabases() throws OlapException, UtilityException {
        ApplicationDatabaseList apps = null;
        this.mOlapGen = this.getOLAPGen();
        if (this.mOlapGen != null) {
            this.mOlapGen.init(this.ssCache.getClassFactory());
            // Same steps as listUserNames, but returns the application and database names.
            this.mOlapServer = this.mOlapGen.getServer(this.mOLAPConnect.getConnectInfo());
            if (this.mOlapServer != null && this.mOlapServer instanceof SecureOlapServer) {
                apps = ((SecureOlapServer)this.mOlapServer.getExtendedInterface()).getAvailableDBandCubeNames(this.mOLAPConnect.getCredentials());
            }
        }
        return apps;
    }
    
    public ApplicationDatabaseList listMsAsCubes() throws OlapException, UtilityException {
        ApplicationDatabaseList apps = null;
        this.mOlapGen = this.getOLAPGen();
        if (this.mOlapGen != null) {
            this.mOlapGen.init(this.ssCache.getClassFactory());
            // Returns cube names only when the server is an MsolapServer; otherwise null.
            this.mOlapServer = this.mOlapGen.getServer(this.mOLAPConnect.getConnectInfo());
            if (this.mOlapServer != null && this.mOlapServer instanceof MsolapServer) {
                apps = ((MsolapServer)this.mOlapServer.getExtendedInterface()).getCubeNames(this.mOLAPConnect.getCredentials());
            }
        }
        return apps;
    }
    
    public List listHFMApplications() throws OlapException, UtilityException {
        List apps = null;
        this.mOlapGen = this.getOLAPGen();
        if (this.mOlapGen != null) {
            this.mOlapGen.init(this.ssCache.getClassFactory());
            // Returns application names only when the server is an HfmServer; otherwise null.
            this.mOlapServer = this.mOlapGen.getServer(this.mOLAPConnect.getConnectInfo());
            if (this.mOlapServer != null && this.mOlapServer instanceof HfmServer) {
                apps = ((HfmServer)this.mOlapServer.getExtendedInterface()).getApplicationNames(this.mOLAPConnect.getCredentials());
            }
        }
        return apps;
    }
    
    public List getAliasTableNames() throws UtilityException, GeneralException {
        List aliasT = null;
        // Reconnects with the stored connection XML before reading alias tables, so the list
        // reflects a live cube.
        final int result = this.connectCube(null);
        if (result != 1) {
            // A failed reconnect throws GeneralException code 10033, with the connection's display
            // name as its argument.
            throw new GeneralException(1, 100, false, 10033, new Object[] { this.mOLAPConnect.getDisplayName() });
        }
        if (this.mOlapCube != null && this.isReady()) {
            aliasT = ((AliasTableProvider)this.mOlapCube.getExtendedInterface()).getAliasTableNames();
        }
        return aliasT;
    }
    
    public List getLROCatalog(final AnalyzerContext context, final OLAPState state) throws OlapException {
        List result = null;
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            result = ((AdmHierarchy)this.mOlapQuery).getLROCatalog(state, this.mOlapCube);
        }
        // When the query is also an ExtendedQuery, its catalog replaces the AdmHierarchy result;
        // when it is only an ExtendedQuery, this call runs without the alias sync or the null
        // checks.
        if (this.mOlapQuery instanceof ExtendedQuery) {
            result = ((ExtendedQuery)this.mOlapQuery).fetchLroCatalog(state, this.mOlapCube);
        }
        return result;
    }
    
    public FileLroContents getFileLRO(final AnalyzerContext context, final OLAPState state, final String lroID) throws OlapException {
        FileLroContents result = null;
        // Null unless a query and cube exist and the query is an AdmHierarchy.
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            result = ((AdmHierarchy)this.mOlapQuery).getFileLRO(state, this.mOlapCube, lroID);
        }
        return result;
    }
    
    public boolean addCellNoteLRO(final AnalyzerContext context, final OLAPState state, final String encodedNote) throws OlapException {
        boolean result = false;
        String decodedNote = null;
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            try {
                // The note arrives encoded; it is decoded with BinaryCodec and read as UTF-8. A
                // decode failure is logged and returns false without writing.
                decodedNote = new String(BinaryCodec.decode(encodedNote), "UTF8");
            }
            catch (Exception ex) {
                HYAUtil.logException(ex);
                return false;
            }
            ((AdmHierarchy)this.mOlapQuery).addCellNoteLRO(state, this.mOlapCube, decodedNote);
            result = true;
        }
        return result;
    }
    
    public boolean addURLLRO(final AnalyzerContext context, final OLAPState state, final String lroID, final String url) throws OlapException {
        boolean result = false;
        // Returns true once the call is handed to the AdmHierarchy; failures come back as
        // OlapException.
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            ((AdmHierarchy)this.mOlapQuery).addURLLRO(state, this.mOlapCube, lroID, url);
            result = true;
        }
        return result;
    }
    
    public String addFileLRO(final AnalyzerContext context, final OLAPState state, final String fileAsString, final String uploadFileName, final String sDesc) throws OlapException {
        String result = null;
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            // An empty or null file string returns null without a call. Otherwise the decoded
            // bytes are passed as an input stream together with the file name and description.
            if (fileAsString != null && fileAsString.length() > 0) {
                final byte[] fileAsBytes = BinaryCodec.decode(fileAsString);
                final ByteArrayInputStream bios = new ByteArrayInputStream(fileAsBytes);
                result = ((AdmHierarchy)this.mOlapQuery).addFileLRO(state, this.mOlapCube, bios, uploadFileName, sDesc);
            }
            else {
                result = null;
            }
        }
        return result;
    }
    
    public boolean deleteLRO(final AnalyzerContext context, final OLAPState state, final String lroID) throws OlapException {
        boolean result = false;
        // True once the delete is handed to the AdmHierarchy; no result from the delete itself is
        // checked.
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            ((AdmHierarchy)this.mOlapQuery).deleteLRO(state, this.mOlapCube, lroID);
            result = true;
        }
        return result;
    }
    
    public boolean setEisLogin(final AnalyzerContext context, final String strLogin, final String strPassword) throws OlapException {
        boolean result = false;
        // No alias sync here; the login is set on the query for the connected cube.
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            ((AdmHierarchy)this.mOlapQuery).setEisLogin(this.mOlapCube, strLogin, strPassword);
            result = true;
        }
        return result;
    }
    
    public boolean setEisServer(final AnalyzerContext context, final String strServer) throws OlapException {
        boolean result = false;
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            ((AdmHierarchy)this.mOlapQuery).setEisServer(this.mOlapCube, strServer);
            result = true;
        }
        return result;
    }
    
    public boolean setEisServerLogin(final AnalyzerContext context, final String strServer, final String strLogin, final String strPassword) throws OlapException {
        boolean result = false;
        // The server is set before the login, so the login applies to the new server.
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            ((AdmHierarchy)this.mOlapQuery).setEisServer(this.mOlapCube, strServer);
            ((AdmHierarchy)this.mOlapQuery).setEisLogin(this.mOlapCube, strLogin, strPassword);
            result = true;
        }
        return result;
    }
    
    public List getDrillThroughReportNames(final AnalyzerContext context, final OLAPState state) throws OlapException {
        List result = null;
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            result = ((AdmHierarchy)this.mOlapQuery).getDrillThroughReportNames(state, this.mOlapCube);
        }
        // As in getLROCatalog, an ExtendedQuery result replaces the AdmHierarchy one.
        if (this.mOlapQuery instanceof ExtendedQuery) {
            result = ((ExtendedQuery)this.mOlapQuery).fetchDrillThroughReportNames(state, this.mOlapCube);
        }
        return result;
    }
    
    public CellGrid getDrillThroughReport(final AnalyzerContext context, final OLAPState state, final String reportName) throws OlapException {
        CellGrid result = null;
        if (this.mOlapQuery != null && this.mOlapCube != null && this.mOlapQuery instanceof AdmHierarchy) {
            this.syncCachedAliasTableName();
            result = ((AdmHierarchy)this.mOlapQuery).getDrillThroughReport(state, this.mOlapCube, reportName);
        }
        // Same override rule: when the query is an ExtendedQuery, its report is returned.
        if (this.mOlapQuery instanceof ExtendedQuery) {
            result = ((ExtendedQuery)this.mOlapQuery).fetchDrillThroughReport(state, this.mOlapCube, reportName);
        }
        return result;
    }
    
    public int changePassword(final AnalyzerContext context, final String id, final String oldPassword, final String newPassword) throws OlapException {
        int response = 0;
        // Returns 0 when the server is not a SecureOlapServer or when getting the generator fails
        // with UtilityException, which is swallowed. An OlapException from the server still
        // propagates.
        try {
            this.mOlapGen = this.getOLAPGen();
            if (this.mOlapGen != null) {
                this.mOlapGen.init(this.ssCache.getClassFactory());
                this.mOlapServer = this.mOlapGen.getServer(this.mOLAPConnect.getConnectInfo());
                if (this.mOlapServer != null && this.mOlapServer instanceof SecureOlapServer) {
                    response = ((SecureOlapServer)this.mOlapServer.getExtendedInterface()).changePassword(id, oldPassword, newPassword);
                }
            }
        }
        catch (UtilityException ex) {}
        return response;
    }
}
