package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.gui.paging.HYAPage;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPackage;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class represents the client view of an OLAP database within a
 * data source. An instance of this class is used in order to connect
 * to the database and operate on it through a server proxy.
 */
public class HYACSOLAP extends HYABaseOLAP implements IHYACSBaseXML {
    protected HYACSCache csCache = null;

    protected IHYACSBaseXML parentObj = null;

    protected HYAOLAPState mOlapState;

    /**
     * Current DataPackage data, if it has been loaded.
     */
    protected HYAOLAPData mOlapData = null;

    /**
     * Holds the current pagination model for the current loaded
     * data.
     */
    protected HYAOLAPPageModel mPageModel = null;

    /**
     * Page members restored from XML, waiting for getPageModel; set back to null once handled.
     */
    protected List mInitialPage = null;

    protected IHYAXOLAP mOlapProxy = null;
    /**
     * ID of the server proxy currently open, or null when none is open.
     */
    private String mProxyID = null;

    /**
     * Create an OLAP class for the given database connection.
     *
     * @param pCache client cache of this object
     * @param parentObj parent object of this OLAP object
     * @param dbConnect Database Connection information where the new OLAP
     *            object will operate on
     */
    public HYACSOLAP(HYACSCache pCache, IHYACSBaseXML parentObj, HYAOLAPDBConnection dbConnect) {
        super(dbConnect);
        this.csCache = pCache;
        this.parentObj = parentObj;
        // Each instance gets its own new state, so getOLAPState is non-null before initOLAPState
        // runs.
        mOlapState = new HYAOLAPState();
        setOLAPStateProperties();
    }

    public HYACSCache getCSCache() {
        return csCache;
    }

    public IHYACSBaseXML getParentObj() {
        return parentObj;
    }

    public void setParentObj(IHYACSBaseXML value) {
        parentObj = value;
    }

    public String getProxyID() {
        return mProxyID;
    }

    /**
     * The user session is the parent of the parent of this object's parent. Each step must be
     * non-null and the last must be a HYACSUserSession, or a NullPointerException or
     * ClassCastException is thrown.
     */
    public HYACSUserSession getUserSession() {
        return (HYACSUserSession) this.getParentObj().getParentObj().getParentObj();
    }

    /**
     * Only one server proxy id is kept: an existing one is closed before a new one is created. Any
     * exception is printed and rethrown.
     */
    private String createSSOLAP(IHYATransmitListener cbListener) throws HYAException {
        String proxyID = null;
        try {
            if (mProxyID != null) {
                ((HYACSBaseSession) this.getUserSession()).closeSSOLAP(cbListener, this.getProxyID());
            }

            proxyID = ((HYACSBaseSession) this.getUserSession()).createSSOLAP(cbListener, this, this.getOLAPConnection());
            mProxyID = proxyID;
        } catch (Exception e) {
            HYAUtil.logException(e);
            throw e;
        }
        return proxyID;
    }

    /**
     * The server proxy is created on first use and reused until close clears it.
     */
    private IHYAXOLAP getCSXOLAP(IHYATransmitListener cbListener) throws HYAException {
        if (mOlapProxy == null) {
            String sOLAPProxyID = createSSOLAP(cbListener);
            mOlapProxy = ((HYACSBaseSession) this.getUserSession()).getCSXOLAP(sOLAPProxyID);
        }

        return mOlapProxy;
    }

    public HYACSConnection getCSConnection() {
        if (csCache != null) {
            return csCache.getCSConnection();
        }
        return null;
    }

    public List getDimensions() {
        return getOLAPState().getDimSet().getDimSelections();
    }

    /**
     * Connect to an OLAP database, create a server proxy if this
     * is the first connection request.
     *
     * @param cbListener Use this transmission listener to manage this
     *            connection and monitor progress, may be <code>null</code>
     *            if not required
     * @param userInfo Identifies this connection
     * @return the result of the connect request
     * @throws HYAException check message
     */
    public HYAConnectResult connect(IHYATransmitListener cbListener, String userInfo) throws HYAException {
        setOLAPStateProperties();
        // The connection is identified to the server by the string form of its ID.
        HYAConnectResult result = getCSXOLAP(cbListener).connect(cbListener, userInfo, getOLAPConnection().getID().toString());
        // The server's connection object replaces the local one only when one is returned. A
        // result code other than 1 leaves it installed but not connected.
        if (result.dbConnection != null) {
            mOLAPConnect = result.dbConnection;
            mConnected = (result.resultCode == 1);
        }
        else {
            // With no returned connection, the previous connection object is kept but marked
            // disconnected.
            mConnected = false;
        }
        return result;
    }

    /**
     * Disconnect, close, free any server proxies for this OLAP database in
     * the server
     *
     * @param cbListener Use this transmission listener to manage this
     *            connection and monitor progress, may be <code>null</code>
     *            if not required
     * 
     * @return <code>true</code> if the the OLAP resource was successfully
     *         closed
     * @throws HYAException check message
     */
    public boolean close(IHYATransmitListener cbListener) throws HYAException {
        // Returns false without calling the server when no proxy exists.
        boolean result = false;
        if (mOlapProxy != null) {
            result = ((HYACSBaseSession) this.getUserSession()).closeSSOLAP(cbListener, mProxyID);
            // Both are cleared so the next call creates a fresh server proxy.
            mOlapProxy = null;
            mProxyID = null;
        }
        return result;
    }

    /**
     * Initialize the OLAP state object from the server proxy.
     *
     * @param cbListener Use this transmission listener to manage this
     *            connection and monitor progress, may be <code>null</code>
     *            if not required
     * @throws HYAException check message
     */
    public void initOLAPState(IHYATransmitListener cbListener) throws HYAException {
        HYAOLAPState olapState = getCSXOLAP(cbListener).initOLAPState(cbListener);
        // A null response keeps the current state.
        if (olapState != null) {
            setOLAPState(olapState);
            setOLAPStateProperties();
        }
    }

    public void setOLAPStateProperties() {
        if (getOLAPState() == null) { return; }
    }

    /**
     * Initiate a drill up request and return a list of HYAOLAPMembers
     * that are parents of the given member selection.
     * <p>
     * The returned members are tagged with the dimension selection of the
     * given member, or with the matching dimension selection of the
     * current OLAP state.
     *
     * @param cbListener Use this transmission listener to manage this
     *            connection and monitor progress, may be <code>null</code>
     *            if not required
     * @param memberToUse to search for parents of this member
     * @param dimSelection select parent members from this dimension
     *
     * @return <code>List</code> of
     *             com.brinera.analyzer.olap.common.HYAOLAPMember
     *         with the parent members found
     * @throws HYAException check message
     */
    public List drillUp(IHYATransmitListener cbListener, HYAOLAPMember memberToUse, HYAOLAPDimSelection dimSelection) throws HYAException {
        List cords = getCSXOLAP(cbListener).drillUp(cbListener, memberToUse, dimSelection);
        // Returned members take memberToUse's selection when it has one, else the current state's
        // selection for their own dimension.
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), memberToUse);
        return cords;
    }

    public List getMemChildren(IHYATransmitListener cbListener, HYAOLAPMember memberToUse) throws HYAException {
        List cords = getCSXOLAP(cbListener).getMemChildren(cbListener, memberToUse);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), memberToUse);
        return cords;
    }

    public List getMemAncestors(IHYATransmitListener cbListener, HYAOLAPMember memberToUse) throws HYAException {
        List cords = getCSXOLAP(cbListener).getMemAncestors(cbListener, memberToUse);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), memberToUse);
        return cords;
    }

    public List getMemSiblings(IHYATransmitListener cbListener, HYAOLAPMember memberToUse) throws HYAException {
        List cords = getCSXOLAP(cbListener).getMemSiblings(cbListener, memberToUse);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), memberToUse);
        return cords;
    }

    public List getMemDescendants(IHYATransmitListener cbListener, HYAOLAPMember memberToUse) throws HYAException {
        List cords = getCSXOLAP(cbListener).getMemDescendants(cbListener, memberToUse);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), memberToUse);
        return cords;
    }

    /**
     * Retrieves the sub vars for the dimension of the given member.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @param pMember member identifier for which sub vars will be retrieved
     * @return <code>List</code> a list of <code>HYAOLAPMember</code>
     *         subvars
     * @throws HYAException for errors during connection
     */
    public List getSubVarsForDim(IHYATransmitListener cbListener, HYAOLAPMember pMember) throws HYAException {
        return getCSXOLAP(cbListener).getSubVarsForDim(cbListener, pMember);
    }

    /**
     * Checks to see if the dimension member is a valid subvar or
     * not...
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @param aSubVar is the sub var
     * @param aDimName is the dimension name in which the sub var is checked
     * @return <code>boolean</code> true if the sub var is valid, false
     *         otherwise
     */
    public boolean isValidSubVarForDim(IHYATransmitListener cbListener, String aSubVar, String aDimName) throws HYAException {
        return getCSXOLAP(cbListener).isValidSubVarForDim(cbListener, aSubVar, aDimName);
    }

    public boolean isOrgByPeriodEnabled(IHYATransmitListener cbListener) throws HYAException {
        return getCSXOLAP(cbListener).isOrgByPeriodEnabled(cbListener);
    }

    /**
     * Resolves a sub var inside the specified dimension and returns the
     * member found.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @param subVar sub var name to resolve to a member
     * @param dimName dimension name to use for searching the sub var
     * @return <code>HYAOLAPMember</code> the member found,
     *         <code>null</code> if none was found
     * @throws HYAException for errors during connection
     */
    public HYAOLAPMember resolveSubVar(IHYATransmitListener cbListener, String subVar, String dimName) throws HYAException {
        HYAOLAPMember member = getCSXOLAP(cbListener).resolveSubVar(cbListener, subVar, dimName);
        if (member != null) {
            // The member is tagged with the state's selection for the dimension searched, not by
            // the member's own dimension name.
            member.setDimSelection(this.getOLAPState().getDimSet().getDimSelection(dimName));
        }
        return member;
    }

    public List resolveMember(IHYATransmitListener cbListener, HYAOLAPMember memberToUse, boolean isDimResolve) throws HYAException {
        List cords = getCSXOLAP(cbListener).resolveMember(cbListener, memberToUse, isDimResolve);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), memberToUse);
        return cords;
    }

    public List getTopMembers(IHYATransmitListener cbListener, String memUri) throws HYAException {
        List cords = getCSXOLAP(cbListener).getTopMembers(cbListener, memUri);
        // With no updater, members are matched to selections by their own dimension names.
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), null);
        return cords;
    }

    public List resolveDimensionAliases(IHYATransmitListener cbListener) throws HYAException {
        return getCSXOLAP(cbListener).resolveDimensionAliases(cbListener);
    }

    public List getValidSelectionModes(IHYATransmitListener cbListener, String pMemberName) throws HYAException {
        return getCSXOLAP(cbListener).getValidSelectionModes(cbListener, pMemberName);
    }

    public List getMemberListNames(IHYATransmitListener cbListener, String pMemberName) throws HYAException {
        return getCSXOLAP(cbListener).getMemberListNames(cbListener, pMemberName);
    }

    public HYAOLAPMember findMember(IHYATransmitListener cbListener, String defaultDimension, String memberName) throws HYAException {
        HYAOLAPMember member = getCSXOLAP(cbListener).findMember(cbListener, defaultDimension, memberName);
        if (member != null) {
            // Tagged with the selection of defaultDimension, the dimension that was searched.
            member.setDimSelection(this.getOLAPState().getDimSet().getDimSelection(defaultDimension));
        }
        return member;
    }

    public List findMembers(IHYATransmitListener cbListener, List dimensions) throws HYAException {
        List cords = getCSXOLAP(cbListener).findMembers(cbListener, dimensions);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), null);
        return cords;
    }

    public List queryMembers(IHYATransmitListener cbListener, HYAOLAPMemberQueryContainer querySpecs) throws HYAException {
        List cords = getCSXOLAP(cbListener).queryMembers(cbListener, querySpecs);
        updateMembersWithDimSelection(cords, this.getOLAPState().getDimSet(), null);
        return cords;
    }

    /**
     * Reads the database note from server and returns it.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @return <code>String</code> of the database note
     * @throws HYAException for errors during call
     */
    public String getDBNote(IHYATransmitListener cbListener) throws HYAException {
        return getCSXOLAP(cbListener).getDBNote(cbListener);
    }

    /**
     * Sets the database note on server for this database.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @param note to set the database to
     * @throws HYAException for errors during call
     */
    public void setDBNote(IHYATransmitListener cbListener, String note) throws HYAException {
        getCSXOLAP(cbListener).setDBNote(cbListener, note);
    }

    public HYAOLAPMember getMemParent(IHYATransmitListener cbListener, HYAOLAPMember memberToUse) throws HYAException {
        return getCSXOLAP(cbListener).getMemParent(cbListener, memberToUse);
    }

    /**
     * The model is built on first use from clones of the axis 3 selections, so it shares no
     * selection objects with the state.
     */
    public HYAOLAPPageModel getPageModel(IHYATransmitListener cbListener) {
        if (mPageModel == null) {
            List pDims = this.getOLAPState().getDimSet().getDimSelectionsOnAxis(3);
            List selsCopy = new Vector();
            for (int i = 0; i < pDims.size(); i++) {
                selsCopy.add(((HYAOLAPDimSelection) pDims.get(i)).clone());
            }
            mPageModel = new HYAOLAPPageModel(this, cbListener, selsCopy);
            // The page restored from XML is applied once, only if the model accepts it, and is
            // discarded either way.
            if (mInitialPage != null) {
                if (mPageModel.validatePage(mInitialPage)) {
                    updateMembersWithDimSelection(mInitialPage, this.getOLAPState().getDimSet(), null);
                    mPageModel.setPage(mInitialPage);
                }
                mInitialPage = null;
            }
            // mPageModel is assigned before this call, so the getPageModel(null) calls inside
            // preProcessDTOs return this same model rather than building another one.
            preProcessDTOs();
        }
        return mPageModel;
    }

    /**
     * Assigns a page model for the current OLAP.
     *
     * @param value the page model
     */
    public void setPageModel(HYAOLAPPageModel value) {
        mPageModel = value;
    }

    /**
     * Sets the data page , this data page is written to the pagination model
     * and also represents the new data page to be used.
     * <p>
     * The page will not be set if it is equal to the current page.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @param page is a vector of page members
     * @return true if page has been modified
     */
    public boolean setDataPage(IHYATransmitListener cbListener, List page) {
        // Pages are compared member by member in order. A null on either side, a different length
        // or any unequal member counts as a change.
        boolean pageModified = false;
        List pageMembers = getDataPage(cbListener);
        pageModified = (page == null || pageMembers == null);
        if (!pageModified) {
            pageModified = page.size() != pageMembers.size();
        }
        if (!pageModified) {
            for (int i = 0; i < page.size(); i++) {
                pageModified = !HYAOLAPSupport.blMembersAreEqual((HYAOLAPMember) page.get(i), (HYAOLAPMember) pageMembers.get(i));
                if (pageModified) {
                    break;
                }
            }
        }
        // The model is only written on a change, so setting the same page again has no effect and
        // returns false.
        if (pageModified) {
            getPageModel(cbListener).setPage(page);
        }
        return pageModified;
    }

    /**
     * Get the current page members of the pagination model.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     *
     * @return List of page members
     */
    public List getDataPage(IHYATransmitListener cbListener) {
        List cloneMembers = getPageModel(cbListener).getPage();
        return cloneMembers;
    }

    /**
     * Get the page modified olap state, meaning that if pagination
     * is currently used, use the data page members and form an olapstate
     * otherwise return the current olap state
     * <p>
     * Also use this method to get the page modified olapstate when invoking
     * server package methods where the first parameter is the olapState
     * (write data, loadpackage,getlrocatalog,fileLro.. etc)
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     *
     * @return <code>HYAOLAPState</code> the new olap state modified to
     *         accomodate the data page in the olap state
     */
    public HYAOLAPState getPageModifiedOLAPState(IHYATransmitListener cbListener) {
        // When page dimensions exist this returns a copy, so callers can send per-page selections
        // without altering the live state. Otherwise the live state itself is returned.
        HYAOLAPState currentOLAPState = getOLAPState();
        boolean hasPaginationDims = false;
        List zPos = currentOLAPState.getDimSet().getDimSelectionsOnAxis(3);
        hasPaginationDims = (zPos != null && zPos.size() > 0);
        if (hasPaginationDims) {
            // updatePageState may drop the page model; getPageModel below then rebuilds it from
            // the current page axis selections.
            updatePageState(zPos);
            HYAOLAPState OLAPState = new HYAOLAPState();
            // The XML round trip yields an independent copy; the edits below touch only this copy.
            OLAPState.objectFromXML(currentOLAPState.objectToXMLString());
            List pageMembers = getPageModel(cbListener).getPage();
            for (int i = 0; i < pageMembers.size(); i++) {
                boolean isSel = false;
                HYAOLAPMember member = (HYAOLAPMember) pageMembers.get(i);
                // A calculation member is passed over, so its dimension keeps the
                // selection copied from the current state.
                if (member.getSelMode().intValue() == IHYAOLAPTypes.msCALCULATIONMEMBER) {
                    isSel = true;
                }
                if (isSel) {
                    continue;
                }
                HYAOLAPDimSelection dimSelection = OLAPState.getDimSet().getDimSelection(member.getDimName());
                // A page member whose dimension is no longer on axis 3 in the state is ignored.
                if (dimSelection.getAxis().intValue() != 3) {
                    continue;
                }
                // Each remaining page dimension is narrowed to exactly the member on the current
                // page. For example, a page dimension listing three members ends up holding only
                // the one being viewed.
                dimSelection.clearMembers();
                dimSelection.clearPVList();
                dimSelection.addMember(member);
            }
            return OLAPState;
        }
        // With no page dimensions the model is dropped, so a later getPageModel builds it afresh
        // from the state.
        mPageModel = null;
        return currentOLAPState;
    }

    /**
     * This method destroys the PageModel object in case the page model
     * dimensions are different from the given page dimensions
     * so that it can be recreated.
     * <p>
     * The pagination model object is queried in order to fetch pagination
     * dimensions that are used.
     *
     * @param pageDimSels are the current page dimensions selections.
     */
    protected void updatePageState(List pageDimSels) {
        // isEqual ends true when the page dimensions differ from the model's, in count or at any
        // position. Only then is the model dropped.
        boolean isEqual = false;
        List pageDims = null;
        // getPageModel builds a model here if none exists, with no transmit listener.
        pageDims = getPageModel(null).getPageDimensions();
        isEqual = (pageDims.size() != pageDimSels.size());
        if (!isEqual) {
            // The comparison is positional, so the same dimensions in a different order also count
            // as a change.
            for (int psIdx = 0; psIdx < pageDimSels.size(); psIdx++) {
                if (!((HYAOLAPDimSelection) pageDimSels.get(psIdx)).logicallyEquals((HYAOLAPDimSelection) pageDims.get(psIdx))) {
                    isEqual = true;
                    break;
                }
            }
        }
        if (isEqual) {
            mPageModel = null;
        }
    }

    /**
     * Moves the page model off pages that the show/hide definitions exclude. It does nothing when
     * there are no pages or no definitions. Each pass over all definitions decides whether the
     * candidate page must be left. If it must, the next candidate is taken from the model by index
     * and the pass repeats until a pass asks to stay.
     */
    protected void preProcessDTOs() {
        if (!getPageModel(null).hasPages()) { return; }
        List dtoShowHideArgs = null;
        if (parentObj != null && parentObj instanceof HYACSDataSource) {
            dtoShowHideArgs = ((HYACSDataSource) parentObj).getDTOManager().getDTOs("DTOShowHideDefinition");
        }
        if (dtoShowHideArgs == null || dtoShowHideArgs.size() == 0) { return; }
        // Process all the DTOShowHide Arguments
        List currentMembers;
        boolean currentMembersMatch = true;
        HYAPage tempPage = new HYAPage(getPageModel(null).getPage(), this.getPageModel(null).getPage().size());
        int pageIdx = 0;
        HYADTOShowHide itemHide = null;
        // If no definition applies, currentMembersMatch stays false and the loop ends after one
        // pass, keeping the current page.
        while (currentMembersMatch) {
            currentMembersMatch = false;
            // Loop through the DTO's.
            for (int dtohIdx = 0; dtohIdx < dtoShowHideArgs.size(); dtohIdx++) {
                boolean compareMembersMatch = false;
                // Assign the DTO to a variable.
                itemHide = (HYADTOShowHide) dtoShowHideArgs.get(dtohIdx);

                // mPageModel is read directly here; the getPageModel(null) call at the top has
                // already made sure it is set.
                if (itemHide.appliesInPages(mPageModel.getUniqueMembers()) == false) {
                    continue;
                }
                // A definition matches when the candidate page contains the members of at least
                // one of its compare-to tuples.
                for (int ctIdx = 0; ctIdx < itemHide.getCompareToTuples().size(); ctIdx++) {
                    compareMembersMatch = tempPage.containsMembers(((HYAOLAPTupleHeader) itemHide.getCompareToTuples().get(ctIdx)).getTupleMembers());
                    if (compareMembersMatch == true) {
                        break;
                    }
                }

                // A hide that matches, or a show that does not match, moves on to the
                // next page; the last applicable DTO decides.
                if (itemHide.getHide()) {
                    currentMembersMatch = compareMembersMatch;
                } else
                {
                    currentMembersMatch = !(compareMembersMatch);
                }
            }
            if (currentMembersMatch) {
                // pageIdx counts from 0 across passes, so candidates are the model's pages in
                // index order, whichever page was current.
                currentMembers = mPageModel.getPage(pageIdx++);
                tempPage = new HYAPage(currentMembers, currentMembers.size());
            }
        }
        // The model is only written when the chosen page differs from its current page, so a page
        // that passes every definition is left as it is.
        if (!tempPage.containsMembers(mPageModel.getPage())) {
            mPageModel.setPage(tempPage.getPage());
        }
    }

    /**
     * Loads current DataPackage, fill in data cells for given columns
     * and rows
     *
     * <p><b>Returns:</b>
     * <p>On success returns an IHYAOLAPData object
     * filled with the values according to olap query
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @return null on failure, otherwise loaded data package, previous is discarded
     */
    public HYAOLAPData loadData(IHYATransmitListener cbListener) throws HYAException {
        // Cleared first, so a failed or empty load leaves getOlapData returning null instead of
        // older data.
        mOlapData = null;
        HYAOLAPPackage pkg = null;
        pkg = loadPackage(cbListener);
        if (pkg != null) {
            if (pkg.getData() != null) {
                mOlapData = pkg.getData();
            }
            if (pkg.getState() != null) {
                // The state is replaced before the header members are updated, so the headers bind
                // to the selections of the new state.
                setOLAPState(pkg.getState());
            }
        }

        if (mOlapData != null) {
            mOlapData.updateAxis(1);
            mOlapData.updateHeaderMembers(getOLAPState().getDimSet());
        }
        return mOlapData;
    }

    /**
     * Fetch a data package from the server using the page modified
     * OLAP state.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @return <code>HYAOLAPPackage</code> - the new data package obtained
     *         from the server
     * 
     * @throws HYAException check message
     */
    public HYAOLAPPackage loadPackage(IHYATransmitListener cbListener) throws HYAException {
        HYAOLAPPackage dataPackage = null;
        // Sends the page modified state, so the query covers only the current page's members.
        dataPackage = getCSXOLAP(cbListener).loadPackage(cbListener, getPageModifiedOLAPState(cbListener));
        return dataPackage;
    }

    /**
     * Only load OLAP data and return it
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     *
     * @return HYAOLAPData the loaded data
     *
     * @throws HYAException check message
     */
    public HYAOLAPData loadDataQuiet(IHYATransmitListener cbListener) throws HYAException {
        // Uses the unmodified state and leaves both mOlapData and the state untouched.
        HYAOLAPData data = getCSXOLAP(cbListener).loadData(cbListener, this.getOLAPState());
        if (data != null) {
            data.updateAxis(1);
            data.updateHeaderMembers(this.getOLAPState().getDimSet());
        }
        return data;
    }

    /**
     * Returns the unique members for the given members.
     *
     * @param cbListener the transmission listener to use, may be <code>null</code>
     * @param pMembers, a given list of HYAOLAPMember in which the unique
     *            members are to be found
     * @return <code>List</code> , a list of member lists containing the
     *         unique members
     * @throws HYAException for errors during loading the data
     */
    public List getUniqueMembers(IHYATransmitListener cbListener, List pMembers) throws HYAException {
        List uniqueMems = null;
        // Passes the state's ShowParent property, which defaults to true when unset. Each element
        // of the result is itself a list of members.
        uniqueMems = getCSXOLAP(cbListener).getUniqueMembers(cbListener, pMembers, ((HYAOLAPPropertiedObject) this.getOLAPState()).getPropertyAsBoolean("ShowParent", "true"));
        if (uniqueMems == null || uniqueMems.size() <= 0) { return uniqueMems; }
        for (Iterator iter = uniqueMems.iterator(); iter.hasNext();) {
            List element = (List) iter.next();
            updateMembersWithDimSelection(element, this.getOLAPState().getDimSet(), null);
        }
        return uniqueMems;
    }

    /**
    * Write data to an OLAP server
    *
    * @param cbListener the transmission listener to use, may be <code>null</code>
    * @param queryColumn, the data to be written
    * @return <code>boolean</code>, true on success
    */

    public boolean writeData(IHYATransmitListener cbListener, List queryColumn) throws HYAException {
        return getCSXOLAP(cbListener).writeData(cbListener, getPageModifiedOLAPState(cbListener), queryColumn);
    }

    /**
    * List current calculation script names available on the server
    *
    * @param cbListener the transmission listener to use, may be <code>null</code>
    * @return <code>List</code>, a list containing Strings of each calc script, or null
    */

    public List listCalcScripts(IHYATransmitListener cbListener) throws HYAException {
        return getCSXOLAP(cbListener).listCalcScripts(cbListener);
    }

    /**
    * Run a calculation script
    *
    * @param cbListener the transmission listener to use, may be <code>null</code>
    * @param pCalcScriptName, a calc script name obtained by calling listCalcScripts method
    * @return <code>boolean</code>, true on success
    */

    public boolean runCalcScript(IHYATransmitListener cbListener, String pCalcScriptName) throws HYAException {
        return getCSXOLAP(cbListener).runCalcScript(cbListener, pCalcScriptName);
    }

    /**
     * Returns a value which indicates whether or not the OLAP State
     * object has any dimensions defined for any page.
     *
     * @return <code>boolean</code>, true if there is at least a single
     *         dimension
     *         on the page axis
     */
    public boolean hasPages() {
        // Requires a state; true when at least one selection lies on axis 3.
        return getOLAPState().getDimSet().getDimSelectionsOnAxis(3).size() > 0;
    }

    /**
    * Allows a thin client to directly call an OLAP command that is not
    * directly exposed as a method.
    * <br>
    * @param pOLAPScript to run on the server
    * @param cbListener the transmission listener to use, may be <code>null</code>
    *
    * @return <code>String</code> , the result of the command
    */

    public String callOLAPPassThrough(IHYATransmitListener cbListener, String pOLAPScript) throws HYAException {
        return getCSXOLAP(cbListener).callOLAPPassThrough(cbListener, pOLAPScript);
    }

    /**
     * Obtains the list of LROs attached to an existing cell in a grid.
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param targetCell cell identifying the point of interest
     * @return <code>List</code> , a list of LRO objects
     *
     * @see HYAOLAPFileLRO
     *
     * @throws HYAException check message
     */
    public List getLROCatalog(IHYATransmitListener cbListener, HYAOLAPCell targetCell) throws HYAException {
        return getCSXOLAP(cbListener).getLROCatalog(cbListener, getPageModifiedOLAPState(cbListener), targetCell);
    }

    /**
     * Obtains the contents of a file LRO attached to this OLAP database
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param targetCell cell identifying the point of interest
     * @param nameOfLRO name of the LRO
     * @return <code>HYAOLAPFileLRO</code> , object
     *
     * @see HYAOLAPFileLRO
     *
     * @throws HYAException check message
     */
    public HYAOLAPFileLRO getFileLRO(IHYATransmitListener cbListener, HYAOLAPCell targetCell, String nameOfLRO) throws HYAException {
        return getCSXOLAP(cbListener).getFileLRO(cbListener, getPageModifiedOLAPState(cbListener), targetCell, nameOfLRO);
    }

    /**
     * Add a cell note to an existing cell in a grid.
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param targetCell the cell to which the CellNote will be added
     * @param note the cellNote to be added as non encoded string
     * @return <code>boolean</code> , true if the add was successful
     *
     * @throws HYAException check message
     */
    public boolean addCellNoteLRO(IHYATransmitListener cbListener, HYAOLAPCell targetCell, String note) throws HYAException {
        // If UTF8 encoding is unavailable, the platform-default bytes are kept. The note is sent
        // Base64 encoded.
        byte[] bytes = note.getBytes();
        try {
            bytes = note.getBytes("UTF8");
        } catch (Exception e) {
        }
        return getCSXOLAP(cbListener).addCellNoteLRO(cbListener, getPageModifiedOLAPState(cbListener), targetCell, HYABase64Encoder.encode(bytes));
    }

    /**
     * Adds a new URL LRO to a cell.
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param targetCell the grid cell object that specifies where to add the URL
     * @param uri the URL to be added
     * @param description a description of the link
     * @return <code>boolean</code> , true if the add was successful
     *
     * @throws HYAException check message
     */
    public boolean addURLLRO(IHYATransmitListener cbListener, HYAOLAPCell targetCell, String uri, String description) throws HYAException {
        return getCSXOLAP(cbListener).addURLLRO(cbListener, getPageModifiedOLAPState(cbListener), targetCell, uri, description);
    }

    /**
     * Adds a new file LRO to a cell.
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param targetCell the cell to which the file LRO will be added
     * @param description is a description for the file (if any)
     * @param originalFileName name for the attached file
     * @param base64FileBuffer encoded string buffer of the binary file
     * @return <code>String</code> , the result returned by the server
     *
     * @throws HYAException check message
     */
    public String addFileLRO(IHYATransmitListener cbListener, HYAOLAPCell targetCell, String description, String originalFileName, String base64FileBuffer) throws HYAException {
        return getCSXOLAP(cbListener).addFileLRO(cbListener, getPageModifiedOLAPState(cbListener), targetCell, description, originalFileName, base64FileBuffer);
    }

    /**
     * Delete an existing LRO for a given cell and a given name.
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param targetCell the cell
     * @param nameOfLRO string specifing the name of the LRO to be
     *            deleted
     * @return <code>boolean</code> , true on success
     *
     * @throws HYAException check message
     */
    public boolean deleteLRO(IHYATransmitListener cbListener, HYAOLAPCell targetCell, String nameOfLRO) throws HYAException {
        return getCSXOLAP(cbListener).deleteLRO(cbListener, getPageModifiedOLAPState(cbListener), targetCell, nameOfLRO);
    }

    /**
     * Retrieves a list of all the drillThrough reports names for the
     * data point specified.
     *
     * @param cbListener to use while executing the method that accesses
     *            the server, may be <code>null</code> if not required
     * @param colName to obtain drillthrough reports from
     * @return <code>List</code> describing the reports available on the
     *         data point cell
     * @throws HYAException check message
     */
    public List getDrillThroughReportNames(IHYATransmitListener cbListener, HYAOLAPCell colName) throws HYAException {
        return getCSXOLAP(cbListener).getDrillThroughReportNames(cbListener, getPageModifiedOLAPState(cbListener), colName);
    }

    public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener cbListener, HYAOLAPCell colName, String repName) throws HYAException {
        return getCSXOLAP(cbListener).getDrillThroughReport(cbListener, getPageModifiedOLAPState(cbListener), colName, repName);
    }

    /**
     * Returns current OLAP gird data package has previously been
     * loaded by this session,
     *
     * <p>On success returns an IHYAOLAPData object
     * attached to this object, if the data package
     * has not been loaded just return null
     *
     * @return <code>OLAPData</code> loaded previously or <code>null</code>
     *         if
     *         package was never loaded or load package failed
     */
    public HYAOLAPData getOlapData() {
        return mOlapData;
    }

    public void setOLAPState(HYAOLAPState olapState) {
        mOlapState = olapState;
    }

    public HYAOLAPState getOLAPState() {
        return mOlapState;
    }

    public int getLabelMode() {
        // With no state, the label mode reads as 1 and setLabelMode does nothing.
        if (getOLAPState() != null) {
            return getOLAPState().getDimSet().getLabelMode();
        }
        else {
            return 1;
        }
    }

    public void setLabelMode(int value) {
        if (getOLAPState() != null) {
            getOLAPState().getDimSet().setLabelMode(value);
        }
    }

    /**
     * Restore this object from attrs specified in an XML
     * subtree.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen pNode) {
        // Restores into the existing connection and state objects, skipping whichever is null.
        IHYAXMLNodeGen node = this.findXMLNode(pNode);
        if (node != null) {
            if (mOLAPConnect != null) {
                mOLAPConnect.objectFromXML(node);
            }
            if (this.getOLAPState() != null) {
                this.getOLAPState().objectFromXML(node);
            }
            HYAOLAPTupleHeader pageHeader = new HYAOLAPTupleHeader();
            if (pageHeader.objectFromXML(node)) {
                // Held until the page model is next built, where getPageModel applies it.
                this.mInitialPage = pageHeader.getTupleMembers();
            }

            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
        }
    }

    /**
     * Turn this object into an XML tree.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pNode) {

        IHYAXMLNodeGen node = super.objectToXMLNode(pNode);
        if (node != null) {
            if (this.getOLAPState() != null) {
                this.getOLAPState().objectToXMLNode(node);
            }
            if (mOLAPConnect != null) {
                // Write the connection with blank user info, then restore it.
                String prevInfo = mOLAPConnect.getUserInfo();
                // The finally block restores the real user info even when writing the node throws.
                try {
                    HYAOLAPUserInfo blankUserInfo = new HYAOLAPUserInfo();
                    mOLAPConnect.setUserInfo(blankUserInfo.objectToXMLString());
                    mOLAPConnect.objectToXMLNode(node);
                } finally {
                    mOLAPConnect.setUserInfo(prevInfo);
                }
            }

            // The page is written only when page dimensions exist; getDataPage may build the page
            // model to do so.
            if (this.hasPages()) {
                HYAOLAPTupleHeader pageHeader = new HYAOLAPTupleHeader(getDataPage(null));
                pageHeader.objectToXMLNode(node);
            }
        }
        return node;
    }

    /**
     * Takes a list of HYAOLAPMembers and updates them taking the
     * Dimensions from the OLAPDimSet or the HYAOLAPMember if it has been
     * defined.
     */
    public void updateMembersWithDimSelection(List members, HYAOLAPDimSet olapDimSet, HYAOLAPMember updater) {
        // A null or empty list is left alone.
        if (members == null || members.size() == 0) { return; }
        // When the updater has a selection, every member gets that one selection whatever its own
        // dimension name. Otherwise each member is looked up by its dimension name in the set.
        if (updater != null && updater.getDimSelection() != null) {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                HYAOLAPMember mem = (HYAOLAPMember) iter.next();
                mem.setDimSelection(updater.getDimSelection());
            }
        }
        else {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                HYAOLAPMember mem = (HYAOLAPMember) iter.next();
                mem.setDimSelection(olapDimSet.getDimSelection(mem.getDimName()));
            }
        }
    }

}
