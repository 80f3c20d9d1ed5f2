package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPSQLGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.adm.HYAOLAPADMCube;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPackage;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.hfm.HYAOLAPHFMGen;
import com.brinera.analyzer.olap.sql.HYAOLAPSQL;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYADrillLogic;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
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
 * Server-side component for connecting to an OLAP database and
 *  querying the connected cube.
 */
public class HYASSOLAP extends HYABaseOLAP implements IHYASSBaseXML, IHYAXOLAP {

	//default maximum cell count passed to the query
	public final static int DEFAULT_MAXCELLS = 50000;
	public static int MAXCELLS = DEFAULT_MAXCELLS;
	//transient obj
	protected HYASSCache ssCache = null;
	protected IHYAOLAPGen mOlapGen = null;

	//transient obj
	protected IHYAOLAPQuery mOlapQuery = null;

	//transient obj...the server for the specific provider type
	protected IHYAOLAPServer mOlapServer = null;

	//transient obj
	protected IHYAOLAPDatabase mOlapDatabase = null;

	//the connected cube
	protected IHYAOLAPCube mOlapCube = null;
	
	//transient obj.
	private HYASSOLAPConnectManager mConnectManager;
	
	//transport object
	protected HYASSXOLAP mSSXOLAP = null;

	/**
	 * Constructor  
	 */
	public HYASSOLAP(HYASSCache ssCache, HYAOLAPDBConnection cachedOLAPDBConn) {
		super(cachedOLAPDBConn);
		this.ssCache = ssCache;

		mConnectManager = HYASSOLAPConnectManager.getConnectionManager();
		mSSXOLAP = new HYASSXOLAP(this, ssCache);
		// A limit below 2560 cells is never kept. Creating any instance restores the default, so a
		// value of 1000 becomes 50000 for every session, because MAXCELLS is static.
		if (HYASSOLAP.MAXCELLS < 2560) {
			HYASSOLAP.MAXCELLS = DEFAULT_MAXCELLS;
		}
	}

	public HYASSCache getCache() {
		return ssCache;
	}

	public HYASSX_Base getTransport() {
		return mSSXOLAP;
	}

	public IHYASSBaseXML getObjInst(String className, String objectOID) {
		return null;
	}

	/**
	 * Result codes: 10 when no database name is given, 1 when a cube was reached, 2 otherwise.
	 */
	public HYAConnectResult connect(IHYATransmitListener listener, String userInfo, String dbName) throws HYAException {
		HYAOLAPUserInfo info;

		HYAConnectResult result = new HYAConnectResult();

		result.resultCode = 10;
		if (dbName == null) {
			return result;
		}
		else {
			// A null lookup falls back to the connection this object was built with and sets
			// useCached. Otherwise the looked-up connection replaces the one held by the
			// superclass.
			result.dbConnection = HYASSOLAPConnectManager.getDatabase(dbName, this.ssCache.getCurrentUser().getUserID(), this.ssCache);
			if(result.dbConnection == null)
			{
				result.useCached = true;
				result.dbConnection = mOLAPConnect;
			}
			else
			{
				//update the transient obj ref in this impl/server obj
				//mOLAPConnect is part of the superclass hierarchy
				mOLAPConnect = result.dbConnection;
			}
		}

		result.resultCode = 2;

		info = new HYAOLAPUserInfo();
		info.objectFromXML(result.dbConnection.getUserInfo());

		// Caller-supplied user info wins over the stored option and is written into the connection
		// before connecting.
		if (userInfo != null && !userInfo.equals("")) {
			result.resultCode = connect(userInfo);
		}
		else {
			switch (info.getOption()) {
				// Option 1 logs in with the current session user's login ID and password.
				case 1 :
					info.setUserName(this.ssCache.getCurrentUser().getLoginID());
					info.setPassword(this.ssCache.getCurrentUser().getLoginPwd());
					mOlapCube = null;
					result.resultCode = connect(info.objectToXMLString());
					break;
				// Option 3 connects with the user info the connection already holds. Any other
				// option makes no attempt, so the result stays 2.
				case 3 :
					mOlapCube = null;
					result.resultCode = connect(null);
					break;

			}
		}

		// info was parsed from the stored user info before connecting, so the alias table comes
		// from there and not from a caller-supplied userInfo. It is applied only after a
		// successful connect to a type 1 connection.
		if (result.resultCode == 1 && this.getOLAPConnection().getType().intValue() == 1) {
			setAliasTableNameFromUserInfo(info.objectToXMLString());
		}

		return result;
	}

	/**
	 * Blank or missing alias names and "default" in any case all become exactly "Default", as does
	 * null user info. The call has no effect unless connected to a cube with
	 * IHYAOLAPADMCubeExtended.
	 */
	protected void setAliasTableNameFromUserInfo(String userInfo) {
		String aliasTableName = "Default";
		if (userInfo != null) {
			HYAOLAPUserInfo info = new HYAOLAPUserInfo();
			info.objectFromXML(userInfo);
			aliasTableName = info.getAliasTable();
			if (aliasTableName == null || aliasTableName.trim().length() == 0) {
				aliasTableName = "Default";
			}
			if (aliasTableName.equalsIgnoreCase("Default")) {
				aliasTableName = "Default";
			}
		}
		setAliasTableName(null, aliasTableName);
	}

	/**
	 * Pushes the connection's alias table to the cube before cube calls, so a change made on the
	 * connection is picked up. It writes only when the cube's cached name is blank or differs
	 * ignoring case, so a change in letter case alone is not pushed.
	 */
	protected void refreshAliasTableName() {
		//only refresh if conn
		if (this.isConnected() && mOlapCube instanceof IHYAOLAPADMCubeExtended) {
			boolean doSetAlias = false;
			String aliasTableName = this.getOLAPConnection().getAliasTable();
			String cachedAliasTableName = null;
			if (aliasTableName == null || aliasTableName.trim().length() == 0) {
				aliasTableName = "Default";
			}
			cachedAliasTableName = ((IHYAOLAPADMCubeExtended) mOlapCube.getExtendedInterface()).getCachedAliasTableName();
			if (cachedAliasTableName == null || cachedAliasTableName.trim().length() == 0) {
				doSetAlias = true;
			}
			if (!doSetAlias && !cachedAliasTableName.equalsIgnoreCase(aliasTableName)) {
				doSetAlias = true;
			}
			if (doSetAlias) {

				((IHYAOLAPADMCubeExtended) mOlapCube.getExtendedInterface()).setCachedAliasTableName(aliasTableName);
			}
		}
	}

	/**
	 * Type 2 connections go through the SQL generator and return null if it cannot be obtained.
	 * Other types go to the connected cube, which must exist.
	 */
	public String callOLAPPassThrough(IHYATransmitListener listener, String mdx) {
		IHYAOLAPGen myOLAPGen = null;
		if (this.getOLAPConnection().getType().intValue() == 2) {
			try {
				myOLAPGen = getOLAPGen();
				if (myOLAPGen == null)
					return null;
			}
			catch (Exception ignored) {
				return null;
			}
			return ((IHYAOLAPSQLGenExtended) myOLAPGen.getExtendedInterface()).callPassThrough(mdx);
		}
		else {
			this.refreshAliasTableName();
			return mOlapCube.callPassThrough(mdx);
		}

	}

	/**
	 * Returns null rather than an empty state when no cube is connected; resolveOLAPState relies
	 * on that.
	 */
	public HYAOLAPState initOLAPState(IHYATransmitListener listener) {
		HYAOLAPState initState = new HYAOLAPState();

		if (mOlapCube != null) {

			this.refreshAliasTableName();
			mOlapCube.initOLAPState(initState);
		}
		else {
			initState = null;
		}
		return initState;
	}

	/** Matches incoming selections against what is available in the database and 
	 * returns the adjusted state for the qry. 
	 * <br>Previously selected dims which no longer exist in the db are removed, members
	 * which no longer resolve are removed from the selections and personal variables,
	 * new dimensions are added, and default members are placed on empty row/column axes.
	 */
	public HYAOLAPState resolveOLAPState(IHYATransmitListener listener, HYAOLAPState incomingState) {
		List currentDimSelections;
		List incomingDimSelections;

		// Works on incomingState in place and returns it. Null means either no cube is connected
		// or there are too few spare dimensions to fill empty row and column axes.
		HYAOLAPState availState = this.initOLAPState(listener);
		if (availState == null)
			return null;

		int x;
		HYAOLAPDimSelection incomingDim = null;
		boolean dimExists;
		List memberList = null;
		HYAOLAPMember aMember = null;
		List personalVarList = null;
		HYAOLAPPersonalVar aPV = null;

		//set the default schema for the impl to use
		this.refreshAliasTableName();

		incomingDimSelections = incomingState.getDimSet().getDimSelections();
		currentDimSelections = availState.getDimSet().getDimSelections();

		//resolve the expected dim sels against reality
		for (x = 0; x < incomingDimSelections.size(); x++) {
			incomingDim = (HYAOLAPDimSelection) incomingDimSelections.get(x);
			dimExists = false;

			HYAOLAPDimSelection currentDim = null;
			for (int y = 0; y < currentDimSelections.size(); y++) {
				currentDim = (HYAOLAPDimSelection) currentDimSelections.get(y);
				// Names match ignoring case, and the database's alias replaces the one carried by
				// the incoming selection.
				if (incomingDim.getName().equalsIgnoreCase(currentDim.getName())) {
					dimExists = true;
					incomingDim.setDimAlias(currentDim.getAlias());
					break;
				}
			}
			if (dimExists) {
				memberList = incomingDim.getMembers();
				for (int i = memberList.size() - 1; i >= 0; i--) //go bkwd so we dont lose any b4 we check them
				{
					aMember = (HYAOLAPMember) memberList.get(i);
					List validatedMembers = this.resolveMember(listener, aMember, false);
					if (validatedMembers == null || validatedMembers.size() == 0) {
						// A member is dropped when it resolves to nothing. Mode 3 members never
						// are, because resolveMember then returns the member itself.
						incomingDim.removeMember(aMember);
					}
				}
				personalVarList = incomingDim.getPVList();
				// Personal variables themselves are kept even when all their members are dropped.
				for (int h = 0; h < personalVarList.size(); h++) {
					aPV = (HYAOLAPPersonalVar) personalVarList.get(h);
					memberList = aPV.getMembers();
					for (int i = memberList.size() - 1; i >= 0; i--) //go bkwd so we dont lose any b4 we check them
					{
						aMember = (HYAOLAPMember) memberList.get(i);
						List validatedMembers = this.resolveMember(listener, aMember, false);
						if (validatedMembers == null || validatedMembers.size() == 0) {
							aPV.removeMember(aMember);
						}
					}
				}

			}
			else {
				// Stepping x back keeps the next selection, which shifts into slot x, from being
				// skipped.
				incomingDimSelections.remove(incomingDim);
				x--;
			}
		}

		//now handle any new dims that may have been added...just check that each dim is accounted for	in the inc state
		HYAOLAPDimSelection newDim = null;
		for (int y = 0; y < currentDimSelections.size(); y++) {
			newDim = (HYAOLAPDimSelection) currentDimSelections.get(y);
			dimExists = false;
			for (x = 0; x < incomingDimSelections.size(); x++) {
				HYAOLAPDimSelection inCommingDim = (HYAOLAPDimSelection) incomingDimSelections.get(x);
				if (inCommingDim.getName().equalsIgnoreCase(newDim.getName())) {
					dimExists = true;
					break;
				}

			}
			if (!dimExists) {
				// A clone is added so the returned state shares no selection objects with the
				// freshly built available state.
				incomingState.getDimSet().addDimSelection((HYAOLAPDimSelection) newDim.clone());
			}
		}

		//now that we are synched, better check that we have the min list of dims on
		//the axes...create defaults where not available
		HYAOLAPDimSelection defaultDim = null;

		// Counts the empty row (axis 1) and column (axis 2) axes, 0 to 2; each one needs a
		// dimension from axis 4.
		int activeDimSelectionCount = 0;
		List availableDimSelections = incomingState.getDimSet().getDimSelectionsOnAxis(4);
		List rowDimSelections = incomingState.getDimSet().getDimSelectionsOnAxis(1);
		List colDimSelections = incomingState.getDimSet().getDimSelectionsOnAxis(2);
		if (rowDimSelections.size() == 0) {
			activeDimSelectionCount += 1;
		}
		if (colDimSelections.size() == 0) {
			activeDimSelectionCount += 1;
		}

		if (availableDimSelections == null || availableDimSelections.size() < activeDimSelectionCount) {
			return null;
		}
		else {
			int i = 0;
			if (rowDimSelections.size() == 0) {
				// Rows take the first spare dimension and columns the next; if only columns are
				// empty they take the first. With both empty and spare [A, B, C], A goes to rows,
				// B to columns and C stays.
				defaultDim = (HYAOLAPDimSelection) availableDimSelections.get(i++);
				aMember = defaultDim.getDefaultMember();
				defaultDim.addMember(aMember);
				incomingState.getDimSet().doMoveDim(defaultDim, 1, 0);
			}
			if (colDimSelections.size() == 0) {
				defaultDim = (HYAOLAPDimSelection) availableDimSelections.get(i);
				aMember = defaultDim.getDefaultMember();
				defaultDim.addMember(aMember);
				incomingState.getDimSet().doMoveDim(defaultDim, 2, 0);
			}
		}

		return incomingState;
	}

	/**
	 * Returns null when not connected; the member navigation methods below do the same.
	 */
	public List drillUp(IHYATransmitListener listener, HYAOLAPMember rowMember, HYAOLAPDimSelection dimSelection) throws HYAException {
		List myMembers = null;

		if (this.isConnected()) {
			//set the default schema for the impl to use
			this.refreshAliasTableName();
			myMembers = HYADrillLogic.drillUpUsingTree(listener, this, rowMember, dimSelection);
		}
		return myMembers;
	}

	public List getMemChildren(IHYATransmitListener listener, HYAOLAPMember member) {
		List children = null;

		if (this.isConnected()) {
			this.refreshAliasTableName();
			children = mOlapCube.getDimension(member.getDimName()).getChildren(member.getName(), member.getHierName(), member.getLevel());
		}
		return children;

	}

	public List getMemAncestors(IHYATransmitListener listener, HYAOLAPMember member) {
		List ancestors = null;

		if (this.isConnected()) {
			this.refreshAliasTableName();
			ancestors = mOlapCube.getDimension(member.getDimName()).getAncestors(member.getName(), member.getHierName(), member.getLevel());
		}
		return ancestors;
	}

	public List getMemSiblings(IHYATransmitListener listener, HYAOLAPMember member) {
		List siblings = null;

		if (this.isConnected()) {
			this.refreshAliasTableName();
			siblings = mOlapCube.getDimension(member.getDimName()).getSiblings(member);
		}
		return siblings;
	}

	public List getMemDescendants(IHYATransmitListener listener, HYAOLAPMember member) {
		List descendants = null;

		if (this.isConnected()) {
			this.refreshAliasTableName();
			descendants = mOlapCube.getDimension(member.getDimName()).getDescendants(member);
		}
		return descendants;
	}

	/** Lists all substitution variable names of the connected cube. */
	public List getSubVarsForDim(IHYATransmitListener listener, HYAOLAPMember member) {
		// The member argument is not used; the list covers the whole cube.
		List subVars = null;

		if (this.isConnected()) {
			this.refreshAliasTableName();
			subVars = ((IHYAOLAPADMCubeExtended) mOlapCube.getExtendedInterface()).getSubVarNames();
		}
		return subVars;
	}

	/** Returns a boolean indicating whether or not the sub var resolves to a member
	 *  of the given dimension. 
	 */
	public boolean isValidSubVarForDim(IHYATransmitListener listener, String subVarName, String dimName) {
		// The name must come without its "$", which is always added here; a name already starting
		// with "$" would be looked up with two.
		boolean isValid = false;
		if (this.isConnected() && mOlapCube != null) {
			this.refreshAliasTableName();
			IHYAOLAPDim cubeDimension = mOlapCube.getDimension(dimName);
			if (cubeDimension != null) {
				isValid = (cubeDimension.getMember("$" + subVarName) != null);
			}

		}
		return isValid;
	}

	public HYAOLAPMember resolveSubVar(IHYATransmitListener listener, String subVarNameName, String dimName) {
		HYAOLAPMember xSubVar = null;
		HYAOLAPMember resolvedMember = null;
		// The fallback uses the name as passed, before any "$" is added, at level 0. It is
		// returned when the dimension or the variable cannot be found; null comes back only when
		// not connected.
		HYAOLAPMember defaultMember = new HYAOLAPMember(subVarNameName, subVarNameName, dimName, new Integer(0));
		if (this.isConnected() && mOlapCube != null) {
			this.refreshAliasTableName();

			IHYAOLAPDim cubeDimension = mOlapCube.getDimension(dimName);
			if (cubeDimension != null) {
				if (!subVarNameName.startsWith("$")) {
					subVarNameName = "$" + subVarNameName;
				}
				xSubVar = cubeDimension.getMember(subVarNameName);
				if (xSubVar != null) {
					resolvedMember = xSubVar;
				}

			}
			if (resolvedMember == null) {
				resolvedMember = defaultMember;
			}

		}
		return resolvedMember;
	}

	/** Sets the cached alias table name on the connected cube. */
	protected boolean setAliasTableName(IHYATransmitListener listener, String aliasName) {
		boolean isSet = false;
		if (this.isConnected() && mOlapCube instanceof IHYAOLAPADMCubeExtended) {
			((IHYAOLAPADMCubeExtended) mOlapCube.getExtendedInterface()).setCachedAliasTableName(aliasName);
			isSet = true;
		}
		return isSet;
	}

	/**
	 * Returns true if the Organization by Period feature is enabled
	 * for this cube
	 */
	public boolean isOrgByPeriodEnabled(IHYATransmitListener listener) {
		boolean isEnabled = false;

		if (this.isConnected() && mOlapCube instanceof IHYAOLAPHFMCubeExtended) {
			isEnabled = ((IHYAOLAPHFMCubeExtended) mOlapCube.getExtendedInterface()).isOrgByPeriodEnabled();
		}
		return isEnabled;
	}

	/**
	 * Accepts an incoming selection mode and determines the actual members
	 * that this request means.
	 * Substitution variables are resolved first, then the member's dimension
	 * resolves the selection mode into the resulting members.
	 * */
	public List resolveMember(IHYATransmitListener listener, HYAOLAPMember member, boolean includeParent) {
		List selMembers = null;
		// Returns null when not connected or member is null, and an empty list when the dimension
		// is unknown, except for mode 3.
		if (this.isConnected() && member != null) {
			selMembers = new LinkedList();
			//substitution variable
			if (member.getName().startsWith("$")) {
				HYAOLAPMember resolvedMember = this.resolveSubVar(listener, member.getName(), member.getDimName());
				resolvedMember.setSelMode(member.getSelMode());
				resolvedMember.setSelModeInfo(member.getSelModeInfo());
				member = resolvedMember;
			}

			this.refreshAliasTableName();

			IHYAOLAPDim dimension = mOlapCube.getDimension(member.getDimName());
			
			if (dimension != null) {
				selMembers = dimension.resolveMember(member, new Boolean(includeParent));
			}

			// For msDTS the first resolved member carries the request's mode and info back to
			// the caller.
			if (member.getSelMode().intValue() == IHYAOLAPTypes.msDTS && selMembers.size() > 0) {
				((HYAOLAPMember) selMembers.get(0)).setSelMode(member.getSelMode());
				((HYAOLAPMember) selMembers.get(0)).setSelModeInfo(member.getSelModeInfo());
			}

			// msPARENT falls back to the requested member itself when nothing resolves.
			if (selMembers.size() == 0 && member.getSelMode().intValue() == IHYAOLAPTypes.msPARENT) {
				selMembers.add(member);
			}
		}
		return selMembers;
	}

	/**
	 * Essbase Fast Search Algorithm support
	 */
	protected List getEssbaseDescendants(HYAOLAPMember member, IHYAOLAPDimExtended dimExtInt) {
		// Rows are split at a newline, and a newline followed by a tab counts as one separator.
		// Each row is "name<TAB>alias": "East\tEastern" gives name East and alias Eastern, "East"
		// gives alias null. A row whose only tab is its last character keeps the whole row, tab
		// included, as the name. Every member gets level 0.
		List descendants = new ArrayList();
		String sRows = ((IHYAOLAPADMDimExtended) dimExtInt).getDescendantsString(member);
		String[] rows = null;
		try {
			RE reSplit = new RE("\n\t|\n");
			rows = reSplit.split(sRows);
		}
		catch (RESyntaxException rESx) {
			// With rows left null the result is an empty list.
			HYAUtil.logException(rESx);
		}
		if (rows != null && rows.length > 0) {
			for (int i = 0; i < rows.length; i++) {
				String name = null;
				String alias = null;
				int index = -1;
				String sRow = rows[i];
				index = sRow.indexOf("\t");
				if (index >= 0 && index < sRow.length() - 1) {
					name = sRow.substring(0, index);
					alias = sRow.substring(index +1,sRow.length());
				}
				else {
					name = sRow;
				}
				descendants.add(new HYAOLAPMember(name, alias, member.getDimName(), new Integer(0)));
			}
		}

		return descendants;
	}

	/**
	 * Like resolveMember, but returns the descendants of the incoming member
	 * for searching.
	 */
	private List getDescendantsForSearch(IHYATransmitListener listener, HYAOLAPMember member) {
		List selMembers = null;
		if (this.isConnected() && member != null) {
			selMembers = new LinkedList();
			//substitution variable
			if (member.getName().startsWith("$")) {
				HYAOLAPMember resolvedMember = this.resolveSubVar(listener, member.getName(), member.getDimName());
				resolvedMember.setSelMode(member.getSelMode());
				resolvedMember.setSelModeInfo(member.getSelModeInfo());
				selMembers.add(resolvedMember);
				return selMembers;
			}

			this.refreshAliasTableName();

			IHYAOLAPDim dimension = mOlapCube.getDimension(member.getDimName());
			if (dimension != null) {
				IHYAOLAPDimExtended dimExtInt = dimension.getExtendedInterface();
				// The text-based path is taken for IHYAOLAPADMDimExtended dimensions unless fast
				// search is disabled in the cache.
				if (dimExtInt instanceof IHYAOLAPADMDimExtended && !getCache().fastSearchDisabled()) {
					selMembers = getEssbaseDescendants(member, dimExtInt);
				}
				else {
					selMembers = dimension.getDescendants(member);
				}
			}

		}

		return selMembers;
	}

	/** Returns the top members of the passed-in dim. */
	public List getTopMembers(IHYATransmitListener listener, String dimName) {
		List members = null;
		if (this.isConnected() && dimName != null) {
			this.refreshAliasTableName();
			IHYAOLAPDim dimension = mOlapCube.getDimension(dimName);
			if (dimension != null) {
				members = dimension.getTopMemberList();
			}
		}
		return members;
	}

	/** Enumerates all dimensions/aliases available to the current cube and 
	 * returns a list of each structured as follows:
	 * <p>[0] = dim name
	 * <p>[1] = dim alias name
	 * */
	public List resolveDimensionAliases(IHYATransmitListener listener) {
		List finalDimAliases = new Vector();
		Vector dimAliases = null;
		if (this.isConnected()) {
			this.refreshAliasTableName();
			Iterator it = mOlapCube.getDimensions().iterator();
			while (it.hasNext()) {
				dimAliases = new Vector();
				IHYAOLAPDim aDim = (IHYAOLAPDim) it.next();
				dimAliases.add(aDim.getName());
				dimAliases.add(aDim.getAlias());
				finalDimAliases.add(dimAliases);
			}
		}
		return finalDimAliases;
	}

	public List getValidSelectionModes(IHYATransmitListener listener, String dimName) {
		List selModes = null;
		if (this.isConnected() && dimName != null) {
			this.refreshAliasTableName();
			IHYAOLAPDim dimension = mOlapCube.getDimension(dimName);
			if (dimension != null) {
				selModes = dimension.getValidSelectionModes();
			}
		}
		return selModes;

	}

	public List getMemberListNames(IHYATransmitListener listener, String dimName) {
		List memList = null;
		if (this.isConnected() && dimName != null) {

			// This lookup does not refresh the alias table. Only HFM dimensions have member lists;
			// others give null.
			IHYAOLAPDim dimension = mOlapCube.getDimension(dimName);
			if (dimension != null) {
				IHYAOLAPDimExtended dimExtInt = dimension.getExtendedInterface();
				if (dimExtInt instanceof IHYAOLAPHFMDimExtended) {
					memList = ((IHYAOLAPHFMDimExtended) dimExtInt).getMemberListNames();
				}
			}
		}
		return memList;
	}

	/**
	 * Finds the member with the provided name for the provided dimension
	 * 
	 * @param dimName - the name of the dimension
	 * @param memberName - the name of the member
	 */
	public HYAOLAPMember findMember(IHYATransmitListener listener, String dimName, String memberName) {
		HYAOLAPMember member = null;
		// Null or empty names give null without a lookup.
		if (this.isConnected() && dimName != null && (!dimName.equals("")) && memberName != null && (!memberName.equals(""))) {
			//set the default schema for the impl to use
			this.refreshAliasTableName();
			IHYAOLAPDim dimension = mOlapCube.getDimension(dimName);
			if (dimension != null) {
				member = dimension.getMember(memberName);
			}
		}
		return member;
	}

	/**
	 * Finds each of the provided members in its dimension; members that
	 * are not found are left out of the result.
	 */
	public List findMembers(IHYATransmitListener listener, List members) {
		List resolvedMembers = null;
		if (this.isConnected() && members != null) {
			this.refreshAliasTableName();
			// Members not found are left out, so result positions need not match the input list.
			resolvedMembers = new LinkedList();
			Iterator it = members.iterator();
			while (it.hasNext()) {
				HYAOLAPMember aMember = (HYAOLAPMember) it.next();
				HYAOLAPMember resolvedMember = findMember(null, aMember.getDimName(), aMember.getName());
				if (resolvedMember != null) {
					resolvedMembers.add(resolvedMember);
				}
			}
		}
		return resolvedMembers;
	}

	/** For the given dim selections, returns a list holding one list of
	 * unique resolved members per dim selection.
	 * For selection modes that result only in leaf nodes, parent members
	 * are not returned.
	 */
	public List getUniqueMembers(IHYATransmitListener listener, List dimSelections, boolean includeParent) {
		List uniqueMembers = null;
		if (this.isConnected() && dimSelections != null) {
			//set the default schema for the impl to use
			this.refreshAliasTableName();
			uniqueMembers = new LinkedList();
			Iterator it = dimSelections.iterator();
			while (it.hasNext()) {
				HYAOLAPDimSelection dimSelection = (HYAOLAPDimSelection) it.next();
				// A null list is skipped, so the outer list can be shorter than dimSelections.
				List list = getUniqueMembers(dimSelection, includeParent);
				if (list != null) {
					uniqueMembers.add(list);
				}
			}
		}

		return uniqueMembers;
	}

	/**
	 * Return members unique to the dimension
	 */
	private List getUniqueMembers(HYAOLAPDimSelection dimSel, boolean includeParent) {
		if (dimSel == null) {
			return null;
		}
		List uniqueMembers = new LinkedList();
		List selMembers = dimSel.getAllMembers();

		// Members keep the order of first appearance; duplicates found by blFindMemberInList are
		// dropped.
		this.refreshAliasTableName();
		for (int i = 0; i < selMembers.size(); i++) {
			HYAOLAPMember currentMember = (HYAOLAPMember) selMembers.get(i);
			//if anything other than leaf nodes have been requested,
			//then keep parent so that it can be resolved in the screen.
			List selMemberChildren = this.resolveMember(null, currentMember, returnParentWithUniqueMembers(currentMember, includeParent));

			if (selMemberChildren == null) {
				continue;
			}
			else if (selMemberChildren.size() == 0) {
				// A member that resolves to nothing is kept as it stands.
				if (HYAOLAPSupport.blFindMemberInList(currentMember, uniqueMembers) == null) {
					uniqueMembers.add(currentMember);
				}
			}
			else {
				for (int z = 0; z < selMemberChildren.size(); z++) {

					HYAOLAPMember currentChild = (HYAOLAPMember) selMemberChildren.get(z);

					if (HYAOLAPSupport.blFindMemberInList(currentChild, uniqueMembers) == null) {
						uniqueMembers.add(currentChild);
					}
				}
			}
		}
		return uniqueMembers;
	}

	private boolean returnParentWithUniqueMembers(HYAOLAPMember mem, boolean showParent) {
		// msSUBSET, msATTRIBUTE and msDTS never keep the parent, whatever the caller asked.
		switch (mem.getSelMode()) {
			case IHYAOLAPTypes.msSUBSET :
			case IHYAOLAPTypes.msATTRIBUTE :
			case IHYAOLAPTypes.msDTS :
				{
					return false;
				}
			default :
				break;
		}
		return showParent;
	}

	/**
	* Queries members of a dimension as described by the query container.
	*  In member mode, the search string is looked up as a member name.
	*  Otherwise the descendants of the container's member are searched for
	*  names and/or aliases that start with, end with or contain the search string.
	*
	* This method returns a List of the matching members.
	*/
	public List queryMembers(IHYATransmitListener listener, HYAOLAPMemberQueryContainer qc) {
		List matchingMembers = null;
		if (this.isConnected() && qc != null) {
			this.refreshAliasTableName();

			matchingMembers = new ArrayList();
			// Mode 0 is an exact name lookup in the container member's dimension; modes 1 to 3
			// scan descendants.
			if (qc.getSearchMode() == 0) {
				IHYAOLAPDim dimension = this.mOlapCube.getDimension(qc.getMember().getDimName());
				if (dimension != null) {
					HYAOLAPMember member = dimension.getMember(qc.getSearchString());
					if (member != null) {
						matchingMembers.add(member);
					}
				}
			}
			else // member children
			{
				try {
					if (qc.isSearchDownFromDimTop()) {
						// A copy in msDIMTOP is resolved with its parent. Each result becomes the
						// container's member in turn, so qc is left holding the last one.
						HYAOLAPMember dimTop = new HYAOLAPMember(qc.getMember().getName(), qc.getMember().getAlias(), qc.getMember().getDimName(), qc.getMember().getLevel());
						dimTop.setSelMode(IHYAOLAPTypes.msDIMTOP);
						List dimTopMembers = this.resolveMember(listener, dimTop, true);

						for (int i = 0; i < dimTopMembers.size(); i++) {
							qc.setMember((HYAOLAPMember) dimTopMembers.get(i));
							getAllMembersFromSubset(listener, qc, matchingMembers);
						}

					}
					else {
						getAllMembersFromSubset(listener, qc, matchingMembers);
					}
				}
				catch (Exception ex) {
					// The failure is logged and the matches found so far are returned.
					HYAUtil.logException(ex);
				}
			} // end else
		} // end if conn ok
		return matchingMembers;
	}

	private void getAllMembersFromSubset(IHYATransmitListener listener, HYAOLAPMemberQueryContainer qc, List matchingMembers) {
		int searchSetting = qc.getSearchMode();
		// Matching ignores case. An empty search string matches every member with a non-empty name
		// or alias.
		String searchString = qc.getSearchString().toLowerCase();
		List childMembers = this.getDescendantsForSearch(listener, new HYAOLAPMember(qc.getMember().getName(), qc.getMember().getAlias(), qc.getMember().getDimName(), qc.getMember().getLevel()));
		Iterator it = childMembers.iterator();
		while (it.hasNext()) {
			HYAOLAPMember aMember = (HYAOLAPMember) it.next();
			String memName = aMember.getName();
			String aliasName = aMember.getAlias();

			//we'll make a first pass to determine if this is a match
			//with the right "type" of search
			boolean added = false;
			// The alias is tested first and the name only when the alias did not match, so a
			// member is added at most once. Mode 2 is starts-with, 3 ends-with, 1 contains; other
			// modes match nothing.
			if ((qc.isSearchAliases()) && aliasName != null && aliasName.length() > 0) {
				if (searchSetting == 2) {
					if (aliasName.toLowerCase().startsWith(searchString)) {
						added = true;
					}
				}
				else if (searchSetting == 3) {
					if (aliasName.toLowerCase().endsWith(searchString)) {
						added = true;
					}
				}
				else if (searchSetting == 1) {
					if (aliasName.toLowerCase().indexOf(searchString) != -1) {
						added = true;
					}
				}
			}

			if ((!added) && (qc.isSearchIDs()) && memName != null && memName.length() > 0) {
				if (searchSetting == 2) {
					if (memName.toLowerCase().startsWith(searchString)) {
						added = true;
					}
				}
				else if (searchSetting == 3) {
					if (memName.toLowerCase().endsWith(searchString)) {
						added = true;
					}
				}
				else if (searchSetting == 1) {
					if (memName.toLowerCase().indexOf(searchString) != -1) {
						added = true;
					}
				}
			}
			if (added) {
				matchingMembers.add(aMember);
			}
		}
	}

	/**
	 * Returns the dbNote of the connected cube, if the provider supports one.
	 */
	public String getDBNote(IHYATransmitListener listener) throws HYAException {
		String note = null;
		// Null unless the extended interface is an HYAOLAPADMCube.
		if (this.isConnected() && mOlapCube.getExtendedInterface() instanceof HYAOLAPADMCube) {
			note = ((HYAOLAPADMCube) mOlapCube.getExtendedInterface()).getDBNotes();
		}
		return note;
	}

	/**
	 * Sets the dbNote of the connected cube, if the provider supports one.
	 */
	public void setDBNote(IHYATransmitListener listener, String DBNote) throws HYAException {
		if (this.isConnected() && mOlapCube.getExtendedInterface() instanceof HYAOLAPADMCube) {
			((HYAOLAPADMCube) mOlapCube.getExtendedInterface()).setDBNote(DBNote);
		}
	}

	/**
	 * Find the parent of the input member
	 * @param listener
	 * @param member
	 */
	public HYAOLAPMember getMemParent(IHYATransmitListener listener, HYAOLAPMember member) {
		HYAOLAPMember parentMember = null;

		if (this.isConnected() && member != null) {
			//set the default schema for the impl to use
			this.refreshAliasTableName();
			parentMember = mOlapCube.getDimension(member.getDimName()).getParent(member);
		}
		return parentMember;
	}

	/**
	 * Loads the data for the given state. If the query body is invalid, the
	 * state is resolved against the database, the query is run again with the
	 * resolved state, and the resolved state is returned with the data.
	 */
	public HYAOLAPPackage loadPackage(IHYATransmitListener listener, HYAOLAPState incomingState) throws HYAOLAPException {
		HYAOLAPPackage outgoingPackage = null;
		HYAOLAPData outgoingData = null;
		HYAOLAPState outgoingState = null;

		try {
			outgoingData = this.loadData(listener, incomingState);
		}
		catch (HYAOLAPException e) {
			// Error 1001005 triggers one retry with the state resolved against the database. Any
			// other error, or an error from the retry, reaches the caller. The retry passes no
			// listener.
			if (e.getErrorCode() == 1001005) {

				outgoingState = resolveOLAPState(listener, incomingState);
				// If the state cannot be resolved, the package holds null data and a null state.
				if (outgoingState != null) {
					//do the query again with the resolved state
					outgoingData = this.loadData(null, outgoingState);
					// The resolved state carries the first error so the caller can tell its
					// selections were changed. After a first-time success the package state is
					// null and the caller keeps its own.
					outgoingState.setErrorCondition(e);
				}
			}
			else {
				throw e;
			}
		} //end catch
		outgoingPackage = new HYAOLAPPackage(outgoingData, outgoingState);
		return outgoingPackage;
	}

	/** Inits / queries the database using the current qs object.*/
	public HYAOLAPData loadData(IHYATransmitListener listener, HYAOLAPState currentState) throws HYAOLAPException {
		HYAOLAPData aData = null;

		if (this.isConnected()) {
			//set the default schema for the impl to use
			this.refreshAliasTableName();

			// work on a copy of the incoming state so that the props set in here are not
			// set in the cached state.
			HYAOLAPState theState = (HYAOLAPState) currentState.clone();
			((HYAOLAPPropertiedObject) theState).setProperty("MaxCellCount", new Integer(HYASSOLAP.MAXCELLS));

			//cell retrieval limit for JDBC, from the global props if set
			String strJDBCMax = this.ssCache.getGlobalPropValue("MaxJdbcCellCount");
			// A non-numeric MaxJdbcCellCount makes the Integer constructor throw
			// NumberFormatException; missing or empty gives 50000.
			Integer maxJdbcCellCount = null;
			if (strJDBCMax != null && strJDBCMax.length() > 0) {
				maxJdbcCellCount = new Integer(strJDBCMax);
			}
			else {
				maxJdbcCellCount = new Integer("50000");
			}
			((HYAOLAPPropertiedObject) theState).setProperty("MaxJdbcCellCount", maxJdbcCellCount);

			// Paging and filters are taken from the state before the query and applied to the
			// returned data afterwards. Serialization preparation comes last, so it sees the
			// filtered data.
			List pageDimNames = theState.prepareClientSidePaging();

			//the filters will be applied to the data itself after the resultset has been
			//  returned
			List filters = theState.prepareClientSideFilters(this.getOLAPConnection().getType());

			// mOlapQuery is set by connect, so this needs a prior successful connect.
			aData = mOlapQuery.doQuery(theState, mOlapCube);

			if (aData != null) {
				//  assign the page dims that were computed here
				aData.updatePageDimNames(pageDimNames);
				//run through all the filters and apply them to the data
				aData.applyFilters(filters);
				aData.prepareForSerialization();
			}

		}
		return aData;
	}

	/** Inits / writes the database using the current qs object.
	 * @throws HYAOLAPException */
	public boolean writeData(IHYATransmitListener listener, HYAOLAPState currentState, List currentData) throws HYAClassCreateException, HYAOLAPException {
		// Only cubes with IHYAOLAPADMCubeExtended are written. A null data list, no generator or
		// another cube type gives false; true means the write returned without throwing.
		boolean success = false;

		if (currentData != null) {
			mOlapGen = getOLAPGen();

			if (mOlapGen != null && mOlapCube != null) {
				IHYAOLAPCubeExtended cubeExtendedInterface = mOlapCube.getExtendedInterface();

				if (cubeExtendedInterface != null && cubeExtendedInterface instanceof IHYAOLAPADMCubeExtended) {
					//set the default schema for the impl to use
					this.refreshAliasTableName();
					((IHYAOLAPADMCubeExtended) cubeExtendedInterface).writeData(currentState, currentData);
					success = true;
				}
			}
		}

		return success;
	}

	/**
	 * Returns a list of all the Essbase Calculation scripts which are available within the
	 * connected Essbase cube
	 */
	public List listCalcScripts(IHYATransmitListener listener) throws HYAException, HYAOLAPException {
		List calcScripts;
		calcScripts = null;

		// Replaces the generator field as a side effect; the list methods below do the same.
		mOlapGen = getOLAPGen();

		if (mOlapGen != null && mOlapCube != null) {
			IHYAOLAPCubeExtended cubeExtendedInterface = mOlapCube.getExtendedInterface();

			// only the Essbase cube interface supports calc scripts
			if (cubeExtendedInterface != null && cubeExtendedInterface instanceof IHYAOLAPADMCubeExtended) {
				//set the default schema for the impl to use
				this.refreshAliasTableName();
				calcScripts = ((IHYAOLAPADMCubeExtended) cubeExtendedInterface).getCalcScriptNames();
			}
		}

		return calcScripts;
	}

	/**
	 * Run the given calculation script for the current database
	 * 
	 */
	public boolean runCalcScript( IHYATransmitListener listener,String calcScriptName) throws HYAException {
		boolean runSuccess;
		runSuccess = false;

		mOlapGen = getOLAPGen();

		if (mOlapGen != null && mOlapCube != null) {
			IHYAOLAPCubeExtended cubeExtendedInterface = mOlapCube.getExtendedInterface();

			// only the Essbase cube interface supports calc scripts
			if (cubeExtendedInterface != null && cubeExtendedInterface instanceof IHYAOLAPADMCubeExtended) {
				//set the default schema for the impl to use
				this.refreshAliasTableName();
				runSuccess = ((IHYAOLAPADMCubeExtended) cubeExtendedInterface).executeCalcScript(calcScriptName);
			}
		}

		return runSuccess;
	}

	/**
	 * Returns the provider-specific OLAP Generator object for the provider type
	 *  of the current connection, creating and caching it if needed.
	 * @throws HYAClassCreateException
	 */
	private IHYAOLAPGen getOLAPGen() throws HYAClassCreateException {
		// Generators are kept in the cache by interface name and shared by every user of that
		// cache. Settings are copied from the cache only when a generator is first created, so
		// later changes to those cache settings do not reach an existing generator.
		IHYAOLAPGen newOLAPGen = null;
		if (mOLAPConnect != null) {
			switch (mOLAPConnect.getType().intValue()) {
				case 1 :
					{
						// This generator is not initialised here; connect and the list methods
						// call init on it before use.
						newOLAPGen = (IHYAOLAPGen) ssCache.getOlapGen("IHYAOLAPADMGen");
						if (newOLAPGen == null) {
							newOLAPGen = new HYAOLAPADMGen();
							this.ssCache.addOlapGen("IHYAOLAPADMGen", newOLAPGen);
							//if required, add in connection data to support 
							//  using an EES
							if (this.ssCache.isEESPlugInSupported()) {
								((IHYAOLAPADMGenExtended) newOLAPGen).setUseEES(true);
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESDriverName(this.ssCache.getEESDriverName());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESServerName(this.ssCache.getEESServerName());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESLocale(this.ssCache.getEESLocale());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESDomain(this.ssCache.getEESDomain());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESORBType(this.ssCache.getEESORBType());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESPort(this.ssCache.getEESPort());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESUseConnPool(this.ssCache.getEESUseConnPool());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESConnPerOp(this.ssCache.getEESConnPerOp());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESUseCluster(this.ssCache.getEESUseCluster());
								((IHYAOLAPADMGenExtended) newOLAPGen).setEESUseReportOption(this.ssCache.getEESUseReportOption());
							}

							((IHYAOLAPADMGenExtended) newOLAPGen).setDumpALE(this.ssCache.dumpALE());
							((IHYAOLAPADMGenExtended) newOLAPGen).setDumpReport(this.ssCache.dumpReport());
							((IHYAOLAPADMGenExtended) newOLAPGen).setRemoveLink(this.ssCache.getRemoveLink());
						}
						break;
					}
				case 2 :
					{
						newOLAPGen = (IHYAOLAPGen) ssCache.getOlapGen("IHYAOLAPSQLGen");
						if (newOLAPGen == null) {
							newOLAPGen = new HYAOLAPSQL();
							newOLAPGen.init(this.ssCache.getClassFactory());
							this.ssCache.addOlapGen("IHYAOLAPSQLGen", newOLAPGen);
						}
						break;
					}

				case 3 :
					{
						newOLAPGen = (IHYAOLAPGen) ssCache.getOlapGen("IHYAOLAPHFMGen");
						if (newOLAPGen == null) {
							newOLAPGen = new HYAOLAPHFMGen();
							newOLAPGen.init(this.ssCache.getClassFactory());
							this.ssCache.addOlapGen("IHYAOLAPHFMGen", newOLAPGen);

							((HYAOLAPHFMGen) newOLAPGen).setRMIServerName(this.ssCache.getHFMRMIServerName());
							((IHYAOLAPHFMGenExtended) newOLAPGen).setDumpALE(this.ssCache.dumpALE());
							((IHYAOLAPHFMGenExtended) newOLAPGen).setDumpReport(this.ssCache.dumpReport());
						}
						break;
					}

				// An unknown type, like a missing connection, gives null.
				default :
					{
						System.out.println("wrong OLAP");
						break;
					}
			}
		}
		else {
			System.out.println("OLAP Connection not Found");
		}
		return newOLAPGen;
	}

	/**
	 * Connect to the OLAP provider of the cached db connection, using the
	 * given user info if it is not null.
	 * 
	 * @param userInfo user info XML, or null to keep the current one
	 * @return 1 if connected, 2 otherwise
	 * @throws HYAException
	 * @throws HYAClassCreateException
	 */
	private Integer connect(String userInfo) throws HYAException, HYAClassCreateException {
		// Clearing the cube first means any failure below leaves the session disconnected.
		int result;

		//transient object container
		mOlapCube = null;

		if (mOLAPConnect != null && userInfo != null) {
			mOLAPConnect.setUserInfo(userInfo);
		}

		if (mOLAPConnect != null) {
			mOlapGen = getOLAPGen();
		}

		if (mOlapGen != null && mOLAPConnect != null) {

			// init runs on every connect, also for a generator taken from the cache.
			mOlapGen.init(this.ssCache.getClassFactory());

			mOlapQuery = mOlapGen.getQuery();
			try {
				//get the right implementation for this kind of OLAP
				mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
				if (mOlapServer != null) {
					mOlapDatabase = mOlapServer.getDatabase(mOLAPConnect.getXMLOLAPConnect());
					if (mOlapDatabase != null) {
						mOlapCube = mOlapDatabase.getCube(mOLAPConnect.getXMLOLAPConnect());
					}
				}
			}
			catch (RemoteException e) {
				HYAUtil.logException(e);
			}
		}
		// With no connection object, mConnected keeps its previous value and the result follows
		// it.
		if (mOLAPConnect != null) {
			mConnected = (mOlapCube != null);
		}

		if (mConnected) {
			result = 1;
		}
		else {
			result = 2;
		}
		return new Integer(result);
	}

	public List listUserNames() throws HYAOLAPException, HYAClassCreateException {
		List usernames;
		usernames = null;

		mOlapGen = getOLAPGen();

		// A non-null generator means a connection exists, since getOLAPGen returns null without
		// one.
		if (mOlapGen != null) {
			mOlapGen.init(this.ssCache.getClassFactory());
			mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
			if (mOlapServer != null && mOlapServer instanceof IHYAOLAPADMServerExtended) {
				usernames = ((IHYAOLAPADMServerExtended) mOlapServer.getExtendedInterface()).getUserNames(mOLAPConnect.getXMLOLAPConnect());
			}
		}
		return usernames;
	}

	/**
	 * Returns a list of all the Applications and their databases that are available
	 * on the server
	 */
	public HYAOLAPDatabaseList listApplicationsAndDatabases() throws HYAOLAPException, HYAClassCreateException {
		HYAOLAPDatabaseList databaseNames;
		databaseNames = null;

		mOlapGen = getOLAPGen();

		if (mOlapGen != null) {
			mOlapGen.init(this.ssCache.getClassFactory());
			mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
			if (mOlapServer != null && mOlapServer instanceof IHYAOLAPADMServerExtended) {
				databaseNames = ((IHYAOLAPADMServerExtended) mOlapServer.getExtendedInterface()).getAvailableDBandCubeNames(mOLAPConnect.getXMLOLAPConnect());
			}
		}
		return databaseNames;
	}

	/**
	* Returns a list of HFM applications that are available for the current
	* Database Connection. 
	*/
	public List listHFMApplications() throws HYAOLAPException, HYAClassCreateException {
		List hfmApplications;
		hfmApplications = null;
		mOlapGen = getOLAPGen();

		if (mOlapGen != null) {
			mOlapGen.init(this.ssCache.getClassFactory());
			mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
			if (mOlapServer != null && mOlapServer instanceof IHYAOLAPHFMServerExtended) {
				hfmApplications = ((IHYAOLAPHFMServerExtended) mOlapServer.getExtendedInterface()).getAvailableDatabaseNames(mOLAPConnect.getXMLOLAPConnect());
			}
		}
		return hfmApplications;
	}

	/**
	 * Returns a list of the Alias Table names available for the selected cube
	 * @throws HYAClassCreateException 
	 */
	public List getAliasTableNames() throws HYAClassCreateException, HYAException {

		List aliasTableNames = null;

		// Should have cube initialized for this to work right	
		int result = this.connect(null).intValue();
		if (result != 1) {
			throw new HYAException(
				1,
				100,
				false,
				10033,
				new Object[] { mOLAPConnect.getName()
			});
		}
		if (mOlapCube != null && this.isConnected()) {
			aliasTableNames = ((IHYAOLAPADMCubeExtended) mOlapCube.getExtendedInterface()).getAliasTableNames();
		}
		return aliasTableNames;
	}

	/**
	 * Returns a list of all the LRO names that are currently
	 * associated with the cell that is passed in
	 */
	public List getLROCatalog(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell) throws HYAOLAPException {
		List LROcatalog = null;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			LROcatalog = ((IHYAOLAPADMQueryExtended) mOlapQuery).getLROCatalog(aState, mOlapCube, aCell);
		}

		// Unlike the branch above, this one does not refresh the alias table and runs whenever the
		// query has the HFM interface.
		if (mOlapQuery instanceof IHYAOLAPHFMQueryExtended) {
			LROcatalog = ((IHYAOLAPHFMQueryExtended) mOlapQuery).getLROCatalog(aState, mOlapCube, aCell);
		}

		return LROcatalog;
	}

	/**
	 * Returns the file content of an associated FileLRO for the cell that is passed in.
	 */
	public HYAOLAPFileLRO getFileLRO(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell, String sLROName) throws HYAOLAPException {

		HYAOLAPFileLRO fileLRO = null;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			fileLRO = ((IHYAOLAPADMQueryExtended) mOlapQuery).getFileLRO(aState, mOlapCube, aCell, sLROName);
		}

		return fileLRO;
	}

	/**
	 * Adds a cell note to a specific cell for a given query
	 */
	public boolean addCellNoteLRO(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell, String sNote) throws HYAOLAPException {
		boolean result = false;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			((IHYAOLAPADMQueryExtended) mOlapQuery).addCellNoteLRO(aState, mOlapCube, aCell, new String(HYABase64Encoder.decode(sNote)));
			result = true;
		}

		return result;
	}

	/**
	 * Adds a URL to a specific cell for a given query
	 */
	public boolean addURLLRO(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell, String objName, String objURL) throws HYAOLAPException {
		boolean result = false;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			((IHYAOLAPADMQueryExtended) mOlapQuery).addURLLRO(aState, mOlapCube, aCell, objName, objURL);
			result = true;
		}

		return result;
	}

	/**
	 * Adds a File attachment to a specific cell for a given query
	 */
	public String addFileLRO(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell, String sObjContent, String sObjName, String sObjURL) throws HYAOLAPException {
		String lroID = null;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			byte[] buf;
			ByteArrayInputStream objStream;
			// Empty or missing content returns null without calling the provider.
			if (sObjContent != null && sObjContent.length() > 0) {
				buf = HYABase64Encoder.decode(sObjContent);
				objStream = new ByteArrayInputStream(buf);
				lroID = ((IHYAOLAPADMQueryExtended) mOlapQuery).addFileLRO(aState, mOlapCube, aCell, objStream, sObjName, sObjURL);
			}
			else {
				lroID = null;
			}
		}

		return lroID;
	}

	/**
	 * Deletes a specific LRO from the cell.
	 */
	public boolean deleteLRO (IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell, String sLroID) throws HYAOLAPException {

		boolean result = false;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			((IHYAOLAPADMQueryExtended) mOlapQuery).deleteLRO(aState, mOlapCube, aCell, sLroID);
			// True only means the provider call returned without throwing.
			result = true;
		}

		return result;

	}

	/** Returns a list of the Drill Through Reports that are associated with the
	 *  passed in cell
	 * @throws HYAOLAPException 
	 */
	public List getDrillThroughReportNames(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell) throws HYAOLAPException {
		List drillThroughReportNames = null;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			drillThroughReportNames = ((IHYAOLAPADMQueryExtended) mOlapQuery).getDrillThroughReportNames(aState, mOlapCube, aCell);
		}
		if (mOlapQuery instanceof IHYAOLAPHFMQueryExtended) {
			drillThroughReportNames = ((IHYAOLAPHFMQueryExtended) mOlapQuery).getDrillThroughReportNames(aState, mOlapCube, aCell);
		}

		return drillThroughReportNames;
	}

	/**
	 * Returns a HYAOLAPDrillThrough instance for the specified cell and
	 * drill through name
	 */
	public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener listener, HYAOLAPState aState, HYAOLAPCell aCell, String sReportName) throws HYAOLAPException {

		HYAOLAPDrillThrough drillThroughReport = null;

		if (mOlapQuery != null && mOlapCube != null && mOlapQuery instanceof IHYAOLAPADMQueryExtended) {
			this.refreshAliasTableName();
			drillThroughReport = ((IHYAOLAPADMQueryExtended) mOlapQuery).getDrillThroughReport(aState, mOlapCube, aCell, sReportName);
		}
		if (mOlapQuery instanceof IHYAOLAPHFMQueryExtended) {
			drillThroughReport = ((IHYAOLAPHFMQueryExtended) mOlapQuery).getDrillThroughReport(aState, mOlapCube, aCell, sReportName);
		}
		return drillThroughReport;
	}

}
