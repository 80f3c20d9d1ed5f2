package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.gui.paging.PageChunk;
import com.brinera.analyzer.olap.OlapDimension;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.olap.common.FileLro;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.OlapData;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.LoadPackageResult;
import com.brinera.analyzer.usersession_base.CubeNavigator;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.SavedConnectionState;
import com.brinera.analyzer.usersession_base.OLAPSession;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Client side OLAP session. Forwards OLAP requests to a proxy obtained from
 * the report session manager and keeps the OLAP state and the page model.
 */
public class OlapSessionClient extends OLAPSession implements ParentObject {
	/**
	 * Cache associated with this OlapSession
	 */
	protected HYACSCache csCache = null; // Cache associated with this
						      // OlapSession
	/**
	 * Parent object to this OlapSession
	 */
	protected ParentObject parentObj = null; // Parent object to this
						 // OlapSession

	public OlapSessionClient(HYACSCache oCS, ParentObject parentObj, DatabaseInfo connectInfo) {
		super(connectInfo);
		this.csCache = oCS;
		this.parentObj = parentObj;
		mOlapState = new OlapState(); // Create an OlapState instance along
					      // with the object
		setOLAPStateProperties();

	}
	/**
	 * Returns the Cache associated with this session
	 */
	public HYACSCache getCSCache() {
		return csCache;
	}

	/**
	 * Returns the parent object
	 */
	public ParentObject getParentObj() {
		return parentObj;
	}
	public void setParentObj(ParentObject obj) {
		parentObj = obj;
	}
	public String getProxyID() {
		return mProxyID;
	}

	public HYACSUserSession getUserSession() {
		// the session manager is three parent levels above this session
		return (HYACSUserSession) getParentObj().getParentObj().getParentObj();
	}
	// Releases the old proxy, if any, and allocates a new one
	private String openProxy(IHYATransmitListener context) {
		String proxyID = null;
		try {
			// Any previous proxy is released before a new one is created. On failure the exception
			// is only logged and null is returned.
			if (mProxyID != null) {
				getUserSession().releaseProxy(context, getProxyID());
			}
			proxyID = getUserSession().createProxy(context, this, getOLAPConnect());
			mProxyID = proxyID;
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		return proxyID;
	}

	private CubeNavigator ensureOlapProxy(IHYATransmitListener context) {
		// The proxy is opened on first use and reused afterwards; close() clears it, so the next
		// request opens a new one.
		if (mOlapProxy == null) {
			String proxyID;
			proxyID = openProxy(context);
			if (proxyID == null) {
				throw new IllegalStateException("Unable to open the OLAP proxy");
			}
			mOlapProxy = getUserSession().getCubeNavigator(proxyID);
		}
		return mOlapProxy;
	}
	/**
	 * Gets the ClientConnection associated with the Cache
	 */
	public ClientConnection getCSConnection() {
		ClientConnection oCSConn = null;
		if (csCache != null)
			oCSConn = csCache.getConnection();
		return oCSConn;
	}
	public List getDimensions() {
		return getOLAPState().getDimSelection().getDimensionList();
	}
	/**
	 * Checks the "LoadAllData" application property to see whether missing
	 * pages are suppressed
	 */
	public boolean supressMissingPages() {
		// True only when "LoadAllData" is present and equals "true" in any case; missing
		// properties or a missing key give false.
		boolean bRet = false;
		Properties appProps = getCSCache().getAppProperties();
		if (appProps != null) {
			if (appProps.containsKey("LoadAllData")) {
				String strVal = appProps.getProperty("LoadAllData");
				if (strVal.equalsIgnoreCase("true"))
					bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * Connects to the OLAP data source through the proxy
	 **/
	public ConnectResult connect(IHYATransmitListener context, String password) throws HYAException {
		setOLAPStateProperties();
		CubeNavigator olapProxy = ensureOlapProxy(context);
		String strXmlConnection = getOLAPConnect().getConnectInfo().toString();
		ConnectResult connectResult = olapProxy.connect(context, password, strXmlConnection);
		// mConnected becomes true only for result code 1; a returned connection replaces
		// mOLAPConnect even when the code is something else.
		if (connectResult.dbConnection != null) {
			mOLAPConnect = connectResult.dbConnection;
			mConnected = (connectResult.resultCode == 1);
		} else {
			mConnected = false;
		}
		return connectResult;
	}
	/**
	 * Closes the connection to the underlying OLAP data source
	 */
	public boolean close(IHYATransmitListener context) throws HYAException {
		boolean bClose = false;
		// Returns false when no proxy is open. The references are cleared even when the release
		// reports false.
		if (mOlapProxy != null) {
			bClose = getUserSession().releaseProxy(context, mProxyID);
			mOlapProxy = null;
			mProxyID = null;
		}
		return bClose;
	}
	/**
	 * Initializes the OLAP state from the underlying data source
	 */
	public void initOLAPState(IHYATransmitListener context) throws HYAException {
		OlapState initialState = ensureOlapProxy(context).initOLAPState(context);
		if (initialState != null) {
			setOLAPState(initialState);
			setOLAPStateProperties();
		}
	}
	public void setOLAPStateProperties() {
		if (getOLAPState() != null) {
		}
	}
	/**
	 * Drills up the hierarchy from the given member
	 */
	public List drillUp(IHYATransmitListener context, Member fromMbr, Dimension2 dim) throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).drillUp(context, fromMbr, dim);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), fromMbr);
		return memberList;
	}

	/**
	 * Returns children of the given member
	 */
	public List getMemChildren(IHYATransmitListener context, Member fromMbr, boolean useMbr)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).getMemChildren(context, fromMbr, useMbr);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), fromMbr);
		return memberList;
	}

	/**
	 * Returns ancestors of the given member
	 */
	public List getMemAncestors(IHYATransmitListener context, Member fromMbr)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).getMemAncestors(context, fromMbr);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), fromMbr);
		return memberList;
	}

	/**
	 * Returns siblings of the given member
	 */
	public List getMemSiblings(IHYATransmitListener context, Member fromMbr)
	    throws HYAException {

		List memberList;
		memberList = ensureOlapProxy(context).getMemSiblings(context, fromMbr);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), fromMbr);
		return memberList;
	}

	/**
	 * Returns descendants of the given member
	 */
	public List getMemDescendants(IHYATransmitListener context, Member fromMbr)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).getMemDescendants(context, fromMbr);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), fromMbr);

		return memberList;

	}
	/**
	 * Returns the substitution variables defined for the specified dimension
	 */
	public List getSubVarsForDim(IHYATransmitListener context, Member dimMember)
	    throws HYAException {
		List subVarList;
		subVarList = ensureOlapProxy(context).getSubVarsForDim(context, dimMember);
		return subVarList;
	}
	/**
	 * Checks that a substitution variable matches a dimension
	 */
	public boolean isValidSubVarForDim(IHYATransmitListener context, String subVar, String dimName)
	    throws HYAException {
		boolean bValid = false;
		bValid = ensureOlapProxy(context).isValidSubVarForDim(context, subVar, dimName);
		return bValid;
	}
	/**
	 * Checks to see if Organize by Period is enabled
	 */
	public boolean isOrgByPeriodEnabled(IHYATransmitListener context)
	    throws HYAException {
		boolean bEnabled = false;
		bEnabled = ensureOlapProxy(context).isOrgByPeriodEnabled(context);
		return bEnabled;
	}
	/**
	 * Returns whether the database is ASO
	 */

	public boolean isASO(IHYATransmitListener context) throws HYAException {
		boolean isASO = false;
		isASO = ensureOlapProxy(context).isASO(context);
		return isASO;
	}
	/**
	 * Resolves a dimension-specific substitution variable
	 */

	public Member resolveSubVar(IHYATransmitListener context, String subVar, String dimName)
	    throws HYAException {
		Member mbr;
		mbr = ensureOlapProxy(context).resolveSubVar(context, subVar, dimName);
		if (mbr != null) {
			// The dimension is looked up by dimName in the current state and may be null when the
			// state has no such dimension.
			mbr.setDimension(getOLAPState().getDimSelection().getDimension(dimName));
		}
		return mbr;
	}

	/**
	 * Resolves the given member
	 */
	public List resolveMember(IHYATransmitListener context, Member mbr, boolean useMbr)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).resolveMember(context, mbr, useMbr);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), mbr);
		return memberList;
	}

	/**
	 * Resolves the given members
	 */
	public List resolveMembers(IHYATransmitListener context, List memList, boolean useMbr)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).resolveMembers(context, memList, useMbr);
		return memberList;
	}
	/**
	 * Returns all members of the given dimension
	 */
	public List getAllDimensionMembers(IHYATransmitListener context, String dimName)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).getAllDimensionMembers(context, dimName);
		return memberList;

	}
	/**
	 * Resolves the given DTO members
	 */
	public List resolveDTOMembers(IHYATransmitListener context, List mbrList)
	    throws HYAException {
		List members;
		members = ensureOlapProxy(context).resolveDTOMembers(context, mbrList);
		updateDTOMemberDimSelection(members, mbrList);
		return members;
	}
	/**
	 * Gets the top-level members of the given dimension
	 */
	public List getTopMembers(IHYATransmitListener context, String dimName)
	    throws HYAException {
		List members;
		members = ensureOlapProxy(context).getTopMembers(context, dimName);
		updateMembersWithDimSelection(members, getOLAPState().getDimSelection(), null);
		return members;

	}
	/**
	 * Resolves the aliases of all selections of the given dimension
	 */

	public List resolveAllDimSelAliases(IHYATransmitListener context, Dimension2 oDim)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).resolveAllDimSelAliases(context, oDim);
		return memberList;
	}
	/**
	 * Resolves the dimension aliases
	 */

	public List resolveDimensionAliases(IHYATransmitListener context)
	    throws HYAException {
		List dimAliases;
		dimAliases = ensureOlapProxy(context).resolveDimensionAliases(context);
		return dimAliases;

	}
	/**
	 * Obtains the valid selection modes for the given dimension
	 */

	public List getValidSelectionModes(IHYATransmitListener context, String dimName)
	    throws HYAException {
		List selModes;
		selModes = ensureOlapProxy(context).getValidSelectionModes(context, dimName);
		return selModes;
	}
	/**
	 * Obtains a list of the member lists for the given dimension
	 */
	public List getMemberListNames(IHYATransmitListener context, String dimName)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).getMemberListNames(context, dimName);
		return memberList;

	}
	/**
	 * Finds a single member
	 */
	public Member findMember(IHYATransmitListener context, String memberName, String dimName)
	    throws HYAException {
		Member mbr;
		mbr = ensureOlapProxy(context).findMember(context, memberName, dimName);
		if (mbr != null)
		{
			mbr.setDimension(getOLAPState().getDimSelection().getDimension(dimName));
		}
		return mbr;
	}

	/**
	 * Finds members by name
	 */
	public List findMembers(IHYATransmitListener context, List memNames) throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).findMembers(context, memNames);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), null);
		return memberList;
	}

	/**
	 * Locates members matching the given query
	 */
	public List queryMembers(IHYATransmitListener context, MemberQuery query)
	    throws HYAException {
		List memberList;
		memberList = ensureOlapProxy(context).queryMembers(context, query);
		updateMembersWithDimSelection(memberList, getOLAPState().getDimSelection(), null);
		return memberList;
	}
	/**
	 * Method to get the Database Note
	 */
	public String getDBNote(IHYATransmitListener context) throws HYAException {
		return ensureOlapProxy(context).getDBNote(context);
	}
	/**
	 * Method to set the Database Note
	 */
	public void setDBNote(IHYATransmitListener context, String strDBNote)
	    throws HYAException {
		ensureOlapProxy(context).setDBNote(context, strDBNote);
	}
	/**
	 * Returns the parent member of the given member
	 */
	public Member getMemParent(IHYATransmitListener context, Member mbr) throws HYAException {
		return ensureOlapProxy(context).getMemParent(context, mbr);
	}
	public void rebuildPageModel() {
		// This only builds a model when none exists; an existing model is kept.
		getPageModel(null);
	}
	public PageModel getPageModel(IHYATransmitListener context) {
		if (mPageModel == null) {
			// 3 selects the page dimensions
			List pages = getOLAPState().getDimSelection().getDimensionsOfType(3);
			// The page dimensions are cloned so that moving through pages in the model never
			// changes the dimension selections held in the OLAP state.
			List pagesCopy = new Vector();
			for (int i = 0; i < pages.size(); i++)
				pagesCopy.add(((Dimension2) pages.get(i)).clone());
			// mPageModel must be assigned before applyShowHideRules runs, because that method
			// reaches the model through getPageModel(null); with the field still null it would
			// start building a second model from inside this one.
			mPageModel = new PageModel(this, context, pagesCopy);
			// A page restored from XML is applied once, only if the new model accepts it, and is
			// then dropped either way, so a later rebuild starts from the model's own first page.
			if (mInitialPage != null) {
				if (mPageModel.isValidPage(mInitialPage)) {
					updateMembersWithDimSelection(mInitialPage, getOLAPState().getDimSelection(), null);
					mPageModel.setPage(mInitialPage);
				}
				mInitialPage = null;
			}
			applyShowHideRules();
		}
		return mPageModel;
	}
	public void setPageModel(PageModel model) {
		mPageModel = model;
	}
	/**
	 * Returns true if the data page has changed
	 */
	public boolean setDataPage(IHYATransmitListener context, List newPage) {
		// Counts as a change when either page is null, the sizes differ, or any position holds a
		// different member; old [East, Jan] against new [East, Feb] changes at index 1.
		boolean pageChanged;
		// Builds the page model if there is none yet.
		List oldPage = getDataPage(context);
		pageChanged = (newPage == null || oldPage == null);
		if (!pageChanged)
			pageChanged = (newPage.size() != oldPage.size());
		if (!pageChanged) {
			for (int i = 0; i < newPage.size(); i++) {
				pageChanged = !(MemberUtil.isSameMember((Member) newPage.get(i), (Member) oldPage
						.get(i)));
				if (pageChanged)
					break;
			}
		}
		if (pageChanged) {
			getPageModel(context).setPage(newPage);
		}
		return pageChanged;
	}
	public List getDataPage(IHYATransmitListener context) {
		return getPageModel(context).getCurrentPage();
	}
	/**
	 * Returns a copy of the OLAP state in which every page dimension is
	 * reduced to the member of the current page. The original state is
	 * returned when there are no page dimensions or missing pages are
	 * suppressed.
	 * 
	 * @param context
	 * @return the page modified state
	 */
	public OlapState getPageModifiedOLAPState(IHYATransmitListener context) {
		OlapState orgState = getOLAPState();
		List pageDims = orgState.getDimSelection().getDimensionsOfType(3);
		boolean bPaged = (pageDims != null && pageDims.size() > 0);
		if (bPaged) {
			// When missing pages are suppressed the full, unreduced state is sent to the server.
			if (supressMissingPages()) {
				return orgState;
			} else {
				// This runs before getPageModel below, so a model built for a different set of
				// page dimensions is discarded and rebuilt from the current ones.
				invalidatePageModelIfChanged(pageDims);
			}
		} else {
			// With no page dimensions the page model is dropped, so the next getPageModel builds
			// it again from the current state.
			mPageModel = null;
			return orgState;
		}

		// The state is copied through an XML round trip so that narrowing the page dimensions
		// below never touches the session's own state.
		OlapState clientState = new OlapState();
		clientState.objectFromXML(orgState.objectToXMLString());
		List pageMemberList = getPageModel(context).getCurrentPage();
		for (int ixPageMember = 0; ixPageMember < pageMemberList.size(); ixPageMember++) {
			boolean missingMember = false;
			Member pageMember = (Member) pageMemberList.get(ixPageMember);
			// Page members of type 26 count as missing and leave that dimension's selection as it
			// is in the original state.
			if (pageMember.getMemberType().intValue() == 26) {
				missingMember = true;
			}
			if (!missingMember) {
				Dimension2 dimension = clientState.getDimSelection().getDimension(pageMember
						.getDimName());
				// Only dimensions of type 3 in the copy are reduced; for them the current page
				// member becomes the only selection.
				if (dimension.getDimensionType().intValue() == 3) {
					dimension.clearDimSelections();
					dimension.clearMemberSelections();
					dimension.addMember(pageMember);
				}
			}
		}
		return clientState;
	}

	/*************************************************************************
	 * Builds a copy of the OlapState in which the POV and page members of the
	 * given AppInfo are selected, used for LRO and drill through requests
	 **************************************************************************/
	protected OlapState buildLroState(AppInfo oAppInfo, boolean bHsOnly)
	    throws HYAException {
		// The state is copied through XML, so changes made here stay out of the session state.
		OlapState oState = new OlapState();
		oState.objectFromXML(getOLAPState().objectToXMLString());
		boolean bFoundMatch = false;
		Dimension2 oDim;
		Member oMem;
		Iterator itPovMem = oAppInfo.getPovSelection().getMembers().iterator();
		Iterator itPageMem = oAppInfo.getPageSelection().getMembers().iterator();

		// iterate through all dims; a dimension matching a POV or page member
		// gets that member as its only selection
		for (Iterator itDim = oState.getDimSelection().getDimensionList()
		    .iterator(); itDim.hasNext();) {
			bFoundMatch = false;
			oDim = (Dimension2) itDim.next();
			if (oDim.getDimensionType().intValue() == 4) {
				// For connection type 1, and only when bHsOnly is false, a type 4 dimension may
				// hold at most one selected member, and that member must be of type 7, 0 or 3;
				// anything else throws HYAOLAPException.
				if (getOLAPConnect().getConnectionType().intValue() == 1
				    && !bHsOnly) {
					List lstMem = oDim.getSelectedMembers();
					if (lstMem.size() > 1) {
						throw new HYAOLAPException(200, 10003, false, 16029);
					} else if (lstMem.size() > 0) {
						oMem = (Member) lstMem.get(0);
						if (oMem.getMemberType().intValue() != 7
						    && oMem.getMemberType().intValue() != 0
						    && oMem.getMemberType().intValue() != 3) {
							throw new HYAOLAPException(200, 10003, false, 16029);
						}
					}
				}
			} // end metric
			else {
				// check for a pov member
				while (itPovMem.hasNext() && !bFoundMatch) {
					oMem = (Member) itPovMem.next();
					if (oMem.getDimName().equalsIgnoreCase(
					    oDim.getName())) {
						oDim.clearDimSelections();
						oDim.clearMemberSelections();

						// Set the member group to zero
						oMem.setMemberGroup(0);
						oDim.addMember(oMem);
						bFoundMatch = true;
						break;
					}
				}
				// check for a page member
				while (itPageMem.hasNext() && !bFoundMatch) {
					oMem = (Member) itPageMem.next();
					if (oMem.getDimName().equalsIgnoreCase(
					    oDim.getName())) {
						oDim.clearDimSelections();
						oDim.clearMemberSelections();
						// Set the member group to zero
						oMem.setMemberGroup(0);
						oDim.addMember(oMem);
						bFoundMatch = true;
						break;
					}
				}
			} // end dimension match

			// reinitialize the iterators
			itPovMem = oAppInfo.getPovSelection().getMembers().iterator();
			itPageMem = oAppInfo.getPageSelection().getMembers().iterator();
		} // end dim selection proccessing

		// remove tunnelling and the formula parameters
		oState.setTunnel(false);
		oState.removeProperty("TopRowCount");
		oState.removeProperty("TopBotColumn");
		oState.removeProperty("BotRowCount");
		oState.removeProperty("SortDescending");
		oState.removeProperty("RestrictFormula");
		oState.removeProperty("TopBotTuple");
		oState.removeProperty("SuppressMissing");
		oState.removeProperty("SuppressSharedMbrs");
		oState.removeProperty("SuppressZero");
		oState.removeProperty("SparseReport");
		return oState;
	}
	protected void invalidatePageModelIfChanged(List newPageDims) {
		boolean bFlush = false;
		Dimension2 newDim;
		Dimension2 oldDim;
		List oldPageDims = getPageModel(null).getPageDimensions();
		// Dimensions are compared by position, so the same page dimensions in a different order
		// also flush the model.
		if (oldPageDims.size() != newPageDims.size()) {
			bFlush = true;
		} else {
			for (int x = 0; x < newPageDims.size(); x++) {
				newDim = (Dimension2) newPageDims.get(x);
				oldDim = (Dimension2) oldPageDims.get(x);
				if (!newDim.isEqual(oldDim)) {
					bFlush = true;
					break;
				}
			}
		}
		if (bFlush) {
			mPageModel = null;
		}
	}
	/**
	 * Tests the page model against the show/hide definitions and moves on to
	 * the next page as long as the last applicable definition requires it.
	 */
	protected void applyShowHideRules() {
		if (!getPageModel(null).isShowHideEnabled()) {
			return;
		}
		List showHideList;
		// Show/hide definitions come only from an HYACSDataSource parent; any other parent,
		// or an empty or missing list, leaves the page unchanged.
		if (this.parentObj != null
		    && this.parentObj instanceof HYACSDataSource) {
			showHideList = ((HYACSDataSource) this.parentObj)
			    .getDTOManager().getDTOList("DTOShowHideDefinition");
			if (showHideList == null || showHideList.size() == 0) {
				return;
			}
		} else {
			return;
		}
		PageChunk pageChunk = new PageChunk(getPageModel(null).getCurrentPage(),
		    getPageModel(null).getCurrentPage().size());
		boolean hasChanged = true;
		int pageIndex = 0;
		// Each applicable definition overwrites hasChanged, so only the last one that applies to
		// the page state decides whether to move on; when none applies the loop stops at once.
		while (hasChanged) {
			hasChanged = false;
			for (int i = 0; i < showHideList.size(); i++) {
				boolean pullUp = false;
				HYADTOShowHide hide = (HYADTOShowHide) showHideList
				    .get(i);
				if (hide.appliesTo(mPageModel.getPageState())) {
					for (int h = 0; h < hide.getHierarchies()
					    .size(); h++) {
						Hierarchy tmpHierarchy = (Hierarchy) hide.getHierarchies()
						    .get(h);
						pullUp = pageChunk.matches(tmpHierarchy
						    .getMemberList());
						if (pullUp)
							break;
					}
					// A definition whose isShowRule is false inverts the test: it moves on when
					// the page matches none of its hierarchies, while the other kind moves on when
					// the page matches any of them.
					if (!(hide.isShowRule())) {
						pullUp = !pullUp;
					}
					// the last applicable definition decides
					hasChanged = pullUp;
				}
			}
			if (hasChanged) {
				// Candidates are taken with getPage starting at index 0, not from the current
				// page, and each one is tested against every definition again.
				List thePage = mPageModel.getPage(pageIndex++);
				pageChunk = new PageChunk(thePage, thePage.size());
			}
		}
		// The page is set only when the chosen chunk differs from the current page.
		if (!pageChunk.matches(mPageModel.getCurrentPage())) {
			mPageModel.setPage(pageChunk.getMembers());
		}
	}
	/**
	 * Service Call to load olapdata corresponding to the OLAPState object
	 */
	public OlapData loadData(IHYATransmitListener context)
	    throws HYAException {
		// Cleared first, so a load that returns no data leaves no stale OlapData behind.
		mOlapData = null;
		LoadPackageResult loadPackgeRes;
		loadPackgeRes = loadPackage(context);
		if (loadPackgeRes != null) {
			if (loadPackgeRes.getOlapData() != null) {
				mOlapData = loadPackgeRes.getOlapData();
			}
			if (loadPackgeRes.getOlapState() != null) {
				// For connection type 2 the returned state is not adopted: only the member group
				// of members found by unique name in the current state is copied over, and those
				// members are marked with isVirtCube. Other connection types replace the state
				// outright.
				if (getOLAPConnect().getConnectionType().intValue() == 2) {
					OlapDimension oCSDim = null;
					OlapDimension oNewDim = null;
					OlapState oCliState = getOLAPState();
					for (Iterator itNewDim = loadPackgeRes
					    .getOlapState().getDimSelection().getDimensionList()
					    .iterator(); itNewDim.hasNext();) {
						oNewDim = (OlapDimension) itNewDim.next();
						oCSDim = oCliState.getDimSelection().getDimension(oNewDim
						    .getDimensionName());
						Member oCSMember = null;
						Member oNewMember = null;
						// Copy the member group of every matching member into
						// the current state
						for (Iterator itMember = oNewDim.getMembers()
						    .iterator(); itMember.hasNext();) {
							oNewMember = (Member) itMember
							    .next();
							oCSMember = oCSDim.findMember(oNewMember
							    .getUniqueName());
							if (oCSMember == null)
								continue; // no matching member
							oCSMember.setMemberGroup(oNewMember.getMemberGroup());
							oCSMember.setProperty("isVirtCube", true);
						}
					}
				} else {
					setOLAPState(loadPackgeRes.getOlapState());
				}

			}
		}
		if (mOlapData != null) {
			mOlapData.setDataSourceType(1);
			// The data is tied to the session's dimension selection, after it has been updated
			// above.
			mOlapData.setDimSelection(getOLAPState().getDimSelection());
		}

		return mOlapData;
	}

	/**
	 * Service Call made to load the package for the page modified OLAP state
	 */
	public LoadPackageResult loadPackage(IHYATransmitListener context)
	    throws HYAException {

		LoadPackageResult ret = null;
		// The request carries the page-reduced state, so only the current page is loaded.
		ret = ensureOlapProxy(context).loadPackage(context, getPageModifiedOLAPState(context));
		return ret;
	}
	/**
	 * Service Call made to load data for the current OLAP state
	 **/

	public OlapData loadDataQuiet(IHYATransmitListener context)
	    throws HYAException {
		OlapData oData = null;
		// Unlike loadData, this sends the full state without page reduction and does not store the
		// result in mOlapData.
		oData = ensureOlapProxy(context).loadData(context, getOLAPState());
		if (oData != null) {
			oData.setDataSourceType(1);
			oData.setDimSelection(getOLAPState().getDimSelection());
		}
		return oData;
	}

	public List getUniqueMembers(IHYATransmitListener context, List mbrList)
	    throws HYAException {
		List retList = null;
		// ShowParent defaults to "true" when the state does not set it. The result is a list of
		// member lists, and each inner list gets its dimensions attached.
		retList = ensureOlapProxy(context).getUniqueMembers(context, mbrList, getOLAPState().getProperty("ShowParent", "true"));
		if (retList != null && retList.size() > 0) {
			for (Iterator iter = retList.iterator(); iter
			    .hasNext();) {
				List element = (List) iter.next();
				updateMembersWithDimSelection(element,
				    getOLAPState().getDimSelection(), null);
			}
		}
		return retList;
	}
	public boolean writeData(IHYATransmitListener context, List cellEditList)
	    throws HYAException {
		// Writes use the page-reduced state, so edited cells are addressed on the current page.
		return ensureOlapProxy(context).writeData(context, getPageModifiedOLAPState(context), cellEditList);
	}
	public List listCalcScripts(IHYATransmitListener context) throws HYAException {
		return ensureOlapProxy(context).listCalcScripts(context);
	}
	public boolean runCalcScript(IHYATransmitListener context, String scriptName)
	    throws HYAException {
		return ensureOlapProxy(context).runCalcScript(context, scriptName);
	}

	/**
	 * Indicates if the current dimensions have pages
	 */
	public boolean hasPages() {
		return (getOLAPState().getDimSelection().getDimensionsOfType(3).size() > 0);
	}
	public String callOLAPPassThrough(IHYATransmitListener context, String command)
	    throws HYAException {
		return ensureOlapProxy(context).callOLAPPassThrough(context, command);
	}

	public List getLROCatalog(IHYATransmitListener context, AppInfo oAppInfo)
	    throws HYAException {
		List retList = null;
		retList = ensureOlapProxy(context).getLROCatalog(context, buildLroState(oAppInfo, false));

		return retList;
	}

	public FileLro getFileLRO(IHYATransmitListener context, AppInfo oAppInfo, String theKey) throws HYAException {
		return ensureOlapProxy(context).getFileLRO(context, buildLroState(oAppInfo, false), theKey);
	}
	public boolean addCellNoteLRO(IHYATransmitListener context, AppInfo oAppInfo, String cellNote)
	    throws HYAException {
		// Encoded as UTF8 before Base64; if that encoding call throws, the bytes from the platform
		// default charset are used instead.
		byte[] bytes = cellNote.getBytes();
		try {
			bytes = cellNote.getBytes("UTF8");
		} catch (Exception e) {
		}

		String encodedvalue = Base64.encodeBase64(bytes);
		return ensureOlapProxy(context).addCellNoteLRO(context, buildLroState(oAppInfo, false), encodedvalue);
	}

	public boolean addURLLRO(IHYATransmitListener context, AppInfo oAppInfo, String theKey, String URL)
	    throws HYAException {
		return ensureOlapProxy(context).addURLLRO(context, buildLroState(oAppInfo, false), theKey, URL);
	}

	public String addFileLRO(IHYATransmitListener context, AppInfo oAppInfo, String theKey,
	    String theFile, String serverFile) throws HYAException {
		return ensureOlapProxy(context).addFileLRO(context, buildLroState(oAppInfo, false), theKey, theFile, serverFile);
	}
	public boolean deleteLRO(IHYATransmitListener context, AppInfo oAppInfo, String theKey)
	    throws HYAException {
		boolean ret = false;
		ret = ensureOlapProxy(context).deleteLRO(context, buildLroState(oAppInfo, false), theKey);

		return ret;
	}

	public boolean setEisLogin(IHYATransmitListener context, String sUserName, String sPassword)
	    throws HYAException {
		return ensureOlapProxy(context).setEisLogin(context, sUserName, sPassword);
	}

	public boolean setEisServer(IHYATransmitListener context, String sEisServer) throws HYAException {
		return ensureOlapProxy(context).setEisServer(context, sEisServer);
	}

	public boolean setEisServerLogin(IHYATransmitListener context, String sEisServer, String sUserName, String sPassword)
	    throws HYAException {
		return ensureOlapProxy(context).setEisServerLogin(context, sEisServer, sUserName, sPassword);
	}

	public List getDrillThroughReportNames(IHYATransmitListener context, AppInfo oAppInfo)
	    throws HYAException {
		List retList = null;
		// Drill-through passes true for bHsOnly, which skips the single-member check on type 4
		// dimensions.
		retList = ensureOlapProxy(context).getDrillThroughReportNames(context, buildLroState(oAppInfo,
			true));

		return retList;
	}

	public DrillThroughReport getDrillThroughReport(IHYATransmitListener context, AppInfo oAppInfo,
	    String reportName) throws HYAException {
		return ensureOlapProxy(context).getDrillThroughReport(context, buildLroState(oAppInfo, true),
		    reportName);
	}
	/**
	 * OlapData loaded for this session
	 */
	protected OlapData mOlapData = null;
	/**
	 * Model of the page dimensions and the current page
	 */
	protected PageModel mPageModel = null;
	/**
	 * Consumed and cleared by getPageModel.
	 */
	protected List mInitialPage = null; // initial page restored from XML
	/**
	 * Current olap state - contains the selection data
	 */
	protected OlapState mOlapState;
	protected CubeNavigator mOlapProxy = null;
	/**
	 * ID of the proxy currently held in mOlapProxy; null when none is open.
	 */
	private String mProxyID = null;

	/**
	 * @param mbrsToUpdate
	 * @param mbrQuerys
	 */
	public void updateDTOMemberDimSelection(List mbrsToUpdate,
	    List mbrQuerys) {
		// Members and queries are paired by index, so mbrQuerys must hold at least as many entries
		// as mbrsToUpdate.
		for (int i = 0; i < mbrsToUpdate.size(); i++) {
			List currentMemList = new LinkedList();
			currentMemList.add(mbrsToUpdate.get(i));
			updateMembersWithDimSelection(currentMemList,
			    getOLAPState().getDimSelection(), (Member) mbrQuerys.get(i));
		}
	}
	/**
	 * @param memsToUpdate
	 * @param cellSelection
	 * @param mbrQuery
	 */
	public void updateMembersWithDimSelection(List memsToUpdate, Cell cellSelection,
	    Member mbrQuery) {
		// A null or empty list is left untouched.
		if (memsToUpdate == null || memsToUpdate.size() == 0)
			return;
		// When the query member carries a dimension, every member takes that one; otherwise each
		// member looks up its own dimension by name in the given selection.
		if (mbrQuery != null && mbrQuery.getDimension() != null) {
			for (Iterator iter = memsToUpdate.iterator(); iter
			    .hasNext();) {
				Member element = (Member) iter.next();
				element.setDimension(mbrQuery.getDimension());
			}
		} else {
			for (Iterator iter = memsToUpdate.iterator(); iter
			    .hasNext();) {
				Member element = (Member) iter.next();
				element.setDimension(cellSelection.getDimension(element
				    .getDimName()));
			}
		}
	}

	public int getLabelMode() {
		// Falls back to label mode 1 when there is no OLAP state.
		if (getOLAPState() != null)
			return getOLAPState().getDimSelection().getLabelMode();
		else
			return 1;
	}

	public void setLabelMode(int mode) {
		if (getOLAPState() != null)
			getOLAPState().getDimSelection().setLabelMode(mode);
	}
	/**
	 * @param olapState
	 *            The olapState to set.
	 */
	public void setOLAPState(OlapState olapState) {
		mOlapState = olapState;
	}
	/**
	 * @return Returns the olapState.
	 */
	public OlapState getOLAPState() {
		return mOlapState;
	}
	public Boolean objectFromXML(IHYAXMLNodeGen oNode) {
		Boolean bRet;
		IHYAXMLNodeGen xNode = getSessionNode(oNode);
		if (xNode != null) {
			if (mOLAPConnect != null) {
				mOLAPConnect.objectFromXML(
				    xNode);
			}
			if (getOLAPState() != null) {
				getOLAPState().objectFromXML(xNode);
			}

			// user selected page
			Hierarchy newPage = new Hierarchy();
			// The saved page is held in mInitialPage and applied the next time the page model is
			// built.
			if (newPage.objectFromXML(xNode))
				mInitialPage = newPage.getMemberList();

			bRet = Boolean.TRUE;
		} else
			bRet = Boolean.FALSE;
		return bRet;
	}
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oNode) {
		IHYAXMLNodeGen xNode = super.objectToXMLNode(oNode);
		if (xNode != null) {
			if (getOLAPState() != null) {
				getOLAPState().objectToXMLNode(xNode); // This saves
								       // the
								       // Dimension
								       // and Page
								       // dimension
								       // selections
			}
			// Write the connection with blank connection settings, then
			// restore the original values
			if (mOLAPConnect != null) {
				String dbInfo = mOLAPConnect.getDbInfo();

				if (mOLAPConnect.getConnectionType().intValue() == 2) {
					try {
						ConnectionSettings dbConn = new ConnectionSettings();
						mOLAPConnect.setDbInfo(
						    dbConn.objectToXMLString());
						mOLAPConnect
						    .objectToXMLNode(xNode);
					} finally {
						mOLAPConnect.setDbInfo(dbInfo);
					}
				} else {
					// For connection types other than 2, the saved state is also written empty,
					// and both it and the OLAP state XML are kept and restored afterwards.
					SavedConnectionState connState = mOLAPConnect.getSavedState();
					String olapState = mOLAPConnect.getOlapStateXML();
					try {
						ConnectionSettings dbConn = new ConnectionSettings();
						mOLAPConnect.setDbInfo(
						    dbConn.objectToXMLString());
						mOLAPConnect.setSavedState(
						    new SavedConnectionState());
						mOLAPConnect
						    .objectToXMLNode(xNode);
					} finally {
						mOLAPConnect.setDbInfo(dbInfo);
						mOLAPConnect.setSavedState(connState, false);
						mOLAPConnect.setOlapStateXML(olapState);
					}
				}
				// if the page exist, then store them
				if (hasPages()) {
					// Save the PageSelections
					Hierarchy page = new Hierarchy(getDataPage(null));
					page.objectToXMLNode(xNode);
				}
			}
		}
		return xNode;
	}
}
