package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.IHYACSUserSessionCallback;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.exception.HYAException;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;

/**
 *  This class is the server or wrapper class for form designer
 *  Subscription Controller objects.
 */

public class HYAmFDSubscriptionController extends HYAmJComponent implements IHYAFDSubscriptionController {

    /**
     * Supplies the ResolvingMemberErrorMsg and LoadingErrorMsg texts used in the error dialogs.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController");

    /**
     * The type of subscription GUI to display.
     */
    private String guiType = "RADIO";

    /**
     *  Sometimes we dont want to register modifications in the undo list.
     */
    private boolean ignoreUndo = false;

    /**
     *  Is it time for field values to be loaded yet ?
     */
    private boolean initialized = false;

    /**
     *  Whether to indent the members when they appear in the selection list.
     */
    private boolean showIndent = false;

    /**
     *  Extended mode.
     */
    private boolean extendedMode = false;

    private String buttonName = "";

    /**
     * The orientation to use when displaying a slider gui
     */
    private int orientation = SwingConstants.HORIZONTAL;

    private int tabOrientation = SwingConstants.BOTTOM;

    /**
     *  The dimension selection we are currently on
     */
    private String dimensionSelectionName = null;

    /**
     *  The dataSources that this Controller ia associated with
     */
    private List dataSourceList = new ArrayList();

    /**
     *  The member selections that are a possibility for this Controller
     */
    private List memberSelections = new ArrayList();

    /**
     *  The broken down member selections that are a possibility for this Controller
     */
    private List brokenDownMemberSelections = new ArrayList();

    /**
     *  The name of the dataSource that is connected to the dimname of this Controller
     */
    private String dataSourceName = null;

    /**
     * The report that holds the data sources of this Controller
     */
    transient HYACSReport csReport = null;

    /**
     * Transient like csReport, so it is not serialized, and both must be set again after
     * deserialization.
     */
    transient HYAmGUIReport guiReport = null;

    /**
     *  Whether the last select operation was successful or not.
     */
    transient Boolean wasSuccessful = Boolean.TRUE;

    /**
     * The Combo list on the Controller changes, current selection
     */
    private int selectedIndex;
    /**
     * The List on the Controller changes, current selected indices
     */
    private List selectedIndices = new ArrayList();

    /**
     * HYAmFDSubscriptionController constructor.
     */
    public HYAmFDSubscriptionController() {
        super();
        // With no peer, the orientation setters store their values locally instead of forwarding
        // them.
        peer = null;
        setOpaque(true);
    }

    /**
     * HYAmFDSubscriptionController constructor.
     * @param peer the peer to slave off
     */
    public HYAmFDSubscriptionController(IHYAGUIPeer peer) {
        super();
        this.peer = null;
        setOpaque(true);
        setGUIPeer(peer);
    }

    /**
     * After the base sync, the stored orientation is pushed again for slider and tab group types,
     * with the type compared ignoring case.
     */
    public void synchGUIPeer() {
        super.synchGUIPeer();
        if (getGUIType().equalsIgnoreCase("SLIDER")) {
            setOrientation(orientation);
        } else if (getGUIType().equalsIgnoreCase("TABGROUP")) {
            setTabOrientation(tabOrientation);
        }
    }

    /**
     * Returns true for any wrapper with a personal variable, and false for a null wrapper or a
     * null member. Of the remaining wrappers, the listed selection modes give false and every
     * other mode gives true.
     */
    public boolean doesMemberHaveAdvancedSelectionMode(HYAOLAPMemberWrapper memberWrapper) {
        if (memberWrapper == null) {
            return false;
        } else if (memberWrapper.getPersonalVariable() != null) {
            return true;
        } else if (memberWrapper.getMember() == null) {
            return false;
        } else if (memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_DTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_HTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_MTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_PTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_QTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_STD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_WTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msDTS_YTD
                || memberWrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msMEMBER) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * This method will break down the member selections, resolving the members and turning them into member/selection
     * mode pairs for selecting and de-selecting.
     * Create a new List of member wrappers for loading (0 - n)
     */
    public void generateBrokenDownMemberSelections() {
        int i = 0;
        int j = 0;

        // The list is emptied before the data source check, so a missing data source leaves an
        // empty list rather than the previous contents.
        getBrokenDownMemberSelections().clear();
        // Get the dataSource
        HYACSDataSource dataSource = getCSReport().getDataSource(getDataSourceName());
        if (dataSource == null) {
            return;
        }
        // Get the resolved members from the superset list
        for (i = 0; i < getMemberSelections().size(); i++) {
            // Only dynamic wrappers whose selection mode is advanced take the resolving branch
            // below. Static wrappers, and dynamic ones with a plain mode, are added as they are,
            // or replaced by the default member when their personal variable cannot be found.
            if (doesMemberHaveAdvancedSelectionMode((HYAOLAPMemberWrapper)(getMemberSelections().get(i))) == false
                    || ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMemberType() != HYAOLAPMemberWrapper.DYNAMIC) {
                boolean alreadyListed = false;
                for (j = 0; j < getBrokenDownMemberSelections().size(); j++) {
                    // An entry counts as already listed when its member matches by name and
                    // selection mode, or when both entries carry a personal variable with the same
                    // name ignoring case.
                    if (HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(((HYAOLAPMemberWrapper)(getBrokenDownMemberSelections().get(j))).getMember(),
                            ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember())) {
                        alreadyListed = true;
                        break;
                    }
                    if (((HYAOLAPMemberWrapper)(getBrokenDownMemberSelections().get(j))).getPersonalVariable() != null
                            && ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getPersonalVariable() != null
                            && ((HYAOLAPMemberWrapper)(getBrokenDownMemberSelections().get(j))).getPersonalVariable().equalsIgnoreCase
                            (((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getPersonalVariable())) {
                        alreadyListed = true;
                        break;
                    }
                }
                if (!alreadyListed) { // If the member isn't already listed, add it.
                    int k = 0;
                    int p = 0;
                    // Check if the personal variable exists in any of the data sources
                    boolean pvFound = false;
                    // The search covers every dimension selection of every listed data source and
                    // matches names ignoring case. A data source name that does not resolve is
                    // skipped.
                    for (k = 0; k < getDataSourceList().size(); k++) {
                        HYACSDataSource dSource = getCSReport().getDataSource((String) getDataSourceList().get(k));
                        if (dSource != null) {
                            List dimSelectionList = dSource.getOLAPState().getDimSet().getDimSelections();
                            for (HYAOLAPDimSelection dimensionSelection : (List<HYAOLAPDimSelection>) dimSelectionList) {
                                List pvList = dSource.getPVNodes(dimensionSelection);
                                for (p = 0; p < pvList.size(); p++) {
                                    if (((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getPersonalVariable() != null
                                            && ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getPersonalVariable().equalsIgnoreCase(
                                            ((HYAPersonalVar)((HYABaseNode)pvList.get(p)).getUserObject()).getName())) {
                                        pvFound = true;
                                    }
                                }
                            }
                        }
                    }
                    // If we are not looking for a PV, just use the member selection.
                    if (((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getPersonalVariable() == null) {
                        String displayName;
                        displayName = ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getDisplayName();
                        List memberList = new ArrayList();
                        memberList.add(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember());
                        // Resolve any subvariables if there are any
                        dataSource.resolveSubVars(getGUIPeer(), memberList);
                        // msPREVIOUS, and msSUBVAR without a user-defined name, get a
                        // description that includes the selection mode info. Otherwise a generated
                        // description replaces the name only when the user has not defined one.
                        if (((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember().getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS
                                || (!((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).isUserDefinedName() &&
                                ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember().getSelMode().intValue() == IHYAOLAPTypes.msSUBVAR)) {
                            Object[] args = new Object[2];
                            String extraInfo = "";
                            extraInfo = ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember().getSelModeInfo();
                            args[0] = ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember().getDisplayName();
                            args[1] = extraInfo;
                            displayName = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember(), args);
                        } else {
                            if (!((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).isUserDefinedName()) {
                                displayName = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getMember(), true);
                            }
                        }
                        ((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).setDisplayName(displayName);
                        // The same wrapper object from memberSelections is added, and its display
                        // name has just been overwritten, so the new name shows in both lists.
                        getBrokenDownMemberSelections().add(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))));
                    } else { // Just add the member wrapper if the PV was found
                        // The wrapper keeps its personal variable and display name, and continue
                        // skips the default member fallback.
                        if (pvFound) {
                            getBrokenDownMemberSelections().add(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))));
                            continue;
                        }
                        // Otherwise add the default member, unless it is already listed
                        if (pvFound == false) {
                            // The personal variable exists in none of the data sources, so the
                            // dimension's default member is offered instead, with its selection
                            // mode forced to 0. It is added at most once, and entries without a
                            // member are skipped in the comparison.
                            boolean defaultMemberListed = false;
                            for (k = 0; k < getBrokenDownMemberSelections().size(); k++) {
                                if (((HYAOLAPMemberWrapper)(getBrokenDownMemberSelections().get(k))).getMember() == null) {
                                    continue;
                                }
                                HYAOLAPMember defaultMember = dataSource.getDimSelection(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getDimName()).getDefaultMember();
                                defaultMember.setSelMode(IHYAOLAPTypes.msMEMBER);
                                if (HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(defaultMember, ((HYAOLAPMemberWrapper)(getBrokenDownMemberSelections().get(k))).getMember())) {
                                    defaultMemberListed = true;
                                    break;
                                }
                            }
                            if (!defaultMemberListed) {
                                HYAOLAPMember defaultMember = dataSource.getDimSelection(((HYAOLAPMemberWrapper)(getMemberSelections().get(i))).getDimName()).getDefaultMember();
                                defaultMember.setSelMode(IHYAOLAPTypes.msMEMBER);
                                HYAOLAPMemberWrapper oMember = new HYAOLAPMemberWrapper(defaultMember, HYAGUIOLAPSupport.getMemberSelectionDescription(defaultMember, true), HYAOLAPMemberWrapper.STATIC);
                                getBrokenDownMemberSelections().add(oMember);
                            }
                        }
                    }
                }
            } else {
                try {
                // Get the list of members that we have selected for this load operation
                    List memberList = new ArrayList();
                    // For a personal variable, only the controller's own data source and dimension
                    // selection are searched, unlike the lookup in the other branch, which scans
                    // every listed data source. The first match ignoring case wins, and its
                    // members are each resolved and appended in order.
                    if (((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable() != null) {
                        // Get the list of personal variables
                        List pvList = dataSource.getPVNodes(dataSource.getDimSelection(getDimensionSelectionName()));
                        // Iterate through the personal variables and resolve the members of the matching one
                        boolean pvFound = false;
                        for (j = 0; j < pvList.size(); j++) {
                            if (((HYAPersonalVar)(((HYABaseNode)pvList.get(j)).getUserObject())).getName().equalsIgnoreCase(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable())) {
                                List personalVarMemberList = ((HYAPersonalVar)(((HYABaseNode)pvList.get(j)).getUserObject())).getMembers();
                                memberList = new ArrayList();
                                for (int k = 0; k < personalVarMemberList.size(); k++) {
                                    List userMemberList = dataSource.resolveMember(getGUIPeer(), (HYAOLAPMember) personalVarMemberList.get(k), Boolean.TRUE);
                                    for (int m = 0; m < userMemberList.size(); m++) {
                                        memberList.add(userMemberList.get(m));
                                    }
                                }
                                pvFound = true;
                                break;
                            }
                        }
                        // If all else fails, set the field to the default member
                        if (!pvFound) {
                            // A personal variable that cannot be found contributes the dimension's
                            // default member, with msMEMBER, rather than nothing.
                            memberList = new ArrayList();
                            HYAOLAPMember defaultMember = dataSource.getDimSelection(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getDimName()).getDefaultMember();
                            defaultMember.setSelMode(IHYAOLAPTypes.msMEMBER);
                            memberList.add(defaultMember);
                        }                      
                    } else {
                        // A plain member is expanded by the data source into the members it stands
                        // for.
                        memberList = dataSource.resolveMember(getGUIPeer(), ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getMember(), Boolean.TRUE);
                    }
                    // Resolve any subvariables if there are any
                    dataSource.resolveSubVars(getGUIPeer(), memberList);
                    // Add them to the broken member selections so we can work with them at load time...
                    if (memberList != null) {
                        for (int n = 0; n < memberList.size(); n++) {
                            String displayName = "";
                            // Add the member in
                            if (((HYAOLAPMember)memberList.get(n)).getDisplayCode() == 1) {
                                displayName = ((HYAOLAPMember)memberList.get(n)).getName();
                            } else if (((HYAOLAPMember)memberList.get(n)).getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
                                Object[] args = new Object[2];
                                String extraInfo = "";
                                extraInfo = ((HYAOLAPMember)memberList.get(n)).getSelModeInfo();
                                args[0] = ((HYAOLAPMember)memberList.get(n)).getDisplayName();
                                args[1] = extraInfo;
                                displayName = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMember)memberList.get(n)), args);
                            } else {
                                displayName = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMember)memberList.get(n)));
                            }
                            HYAOLAPMemberWrapper oMember = new HYAOLAPMemberWrapper(((HYAOLAPMember)memberList.get(n)), displayName, HYAOLAPMemberWrapper.STATIC);
                            // Dont add the same member twice
                            boolean duplicateFound = false;
                            for (int r = 0; r < getBrokenDownMemberSelections().size(); r++) {
                                // Duplicates are judged by display name ignoring case plus an
                                // equal selection mode, not by member identity. Two members with
                                // the same text and mode collapse into the first one added.
                                if (((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(r)).getDisplayName().equalsIgnoreCase(oMember.getDisplayName()) &&
                                        ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(r)).getMember().getSelMode().equals(oMember.getMember().getSelMode())

                                ) {
                                    duplicateFound = true;
                                    break;
                                }
                            }
                            if (!duplicateFound) {
                                getBrokenDownMemberSelections().add(oMember);
                            }
                        }
                    }
                } catch (HYAException e) {
                    // A resolve failure is reported, and the outer loop moves on to the next
                    // selection. Entries added earlier stay in the list.
                    showErrorDialog(res.getString("ResolvingMemberErrorMsg"), e);
                }
            }
        }
    }

    /**
     *  Iterate through the broken down memberSelections and return the first
     *  member whose Id or Alias matches.
     */
    public HYAOLAPMember getMemberByIDorAlias(String idOrAlias) {
        // Only the broken-down list is searched, so it must have been generated first. Name and
        // alias are compared ignoring case, and null is returned when nothing matches.
        HYAOLAPMember retVal = null;
        for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
            HYAOLAPMember tempMember =  ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getMember();
            if (tempMember != null && (tempMember.getName().equalsIgnoreCase(idOrAlias)
                    || tempMember.getAlias().equalsIgnoreCase(idOrAlias))) {
                retVal = tempMember;
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Data sources load in list order, then the linked ones. The first failure shows an error and
     * returns false at once, so sources already loaded stay loaded and later ones are not loaded.
     */
    public boolean loadData(IHYATransmitListener listener) {
        int i = 0;
        for (i = 0; i < getDataSourceList().size(); i++) {
            try {
                getCSReport().getDataSource((String) getDataSourceList().get(i)).loadData(listener);
            } catch (HYAException ex) {
                showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                return false;
            }
        }
        // Load the linked datasources also
        List linkedDataSourceList = getLinkedDataSources();
        for (i = 0; i < linkedDataSourceList.size(); i++) {
            try {
                getCSReport().getDataSource((String) linkedDataSourceList.get(i)).loadData(listener);
            } catch (HYAException ex) {
                showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                return false;
            }
        }
        return true;
    }

    public void setGUIType(String guiType) {
        this.guiType = guiType;
    }

    public String getGUIType() {
        return guiType;
    }

    /**
     * Load the subscription values
     */
    public void loadSubscription() {
        // With a peer, the peer does the loading. Without one, only the broken-down list is
        // rebuilt.
        if (getGUIPeer() != null) {
            ((IHYAFDSubscriptionController)getGUIPeer()).loadSubscription();
        } else {
             // generate the somewhat resolved members, to be actually resolved at refresh time
            generateBrokenDownMemberSelections();
        }
    }

    /**
     * Load the subscription values
     */
    public void loadSubscription(boolean firstTime) {
        if (getGUIPeer() != null) {
            ((IHYAFDSubscriptionController)getGUIPeer()).loadSubscription(firstTime);
        } else {
            // generate the somewhat resolved members, to be actually resolved at refresh time
            generateBrokenDownMemberSelections();
        }
    }

    public void updateDisplay() {
        if (getGUIPeer() != null) {
            ((IHYAFDSubscriptionController)getGUIPeer()).updateDisplay();
        }
    }

    /**
     * Opposite of LoadSubscription, would clear the subscription selection from this GUI.  Does not modify the subscrition selection in the
     * datasource, this operation is solely for UI purposes
     */
    public void clearSubscriptionSelection() {
        if (getGUIPeer() != null) {
            ((IHYAFDSubscriptionController)getGUIPeer()).clearSubscriptionSelection();
        }
    }

    /**
     *  Flag used just for loading purposes.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Kept by reference, and generateBrokenDownMemberSelections rewrites display names on these
     * wrappers.
     */
    public void setMemberSelections(List memberSelections) {
        this.memberSelections = memberSelections;
    }

    public List getMemberSelections() {
        return memberSelections;
    }

    /**
     * The given list is kept by reference, and generateBrokenDownMemberSelections clears and
     * refills it in place.
     */
    public void setBrokenDownMemberSelections(List brokenDownMemberSelections) {
        this.brokenDownMemberSelections = brokenDownMemberSelections;
    }

    public List getBrokenDownMemberSelections() {
        return brokenDownMemberSelections;
    }

    public void setDataSourceList(List dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    public List getDataSourceList() {
        return dataSourceList;
    }

    public void setDimensionSelectionName(String dimensionSelectionName) {
        this.dimensionSelectionName = dimensionSelectionName;
    }

    public String getDimensionSelectionName() {
        return dimensionSelectionName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setCSReport(HYACSReport csReport) {
        this.csReport = csReport;
    }

    public HYACSReport getCSReport() {
        return csReport;
    }

    public void setWasSuccessful(Boolean wasSuccessful) {
        this.wasSuccessful = wasSuccessful;
    }

    public Boolean getWasSuccessful() {
        return wasSuccessful;
    }

    /**
     * If we are attached to a combo box
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * If we are attached to a list sub
     */
    public void setSelectedIndices(List selectedIndices) {
        this.selectedIndices = selectedIndices;
    }
    public List getSelectedIndices() {
        return selectedIndices;
    }

    /**
     * Always a fresh empty list, so every linked data source loop in this class does nothing here,
     * and callers may modify the returned list freely.
     */
    public List getLinkedDataSources() {
        return new ArrayList();
    }

    /**
     * Return the orientation to use for slider subsceriptions
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Set the orientation for slider subscription.
     * Should be SwingConstants.HORIZONTAL or SwingConstants.VERTICAL
     */
    public void setOrientation(int orient) {
        // With a peer attached, the value is only forwarded, and the local field changes only if a
        // sliderOrientation property change comes back. Without a peer, it is stored directly.
        if (peer != null) {
            ((IHYAFDSubscriptionController)peer).setOrientation(orient);
        } else {
            orientation = orient;
        }
    }

    public boolean getShowIndent() {
        return showIndent;
    }

    public void setShowIndent(boolean indent) {
        showIndent = indent;
    }

    public boolean isExtendedMode() {
        return extendedMode;
    }

    public void setExtendedMode(boolean extendedMode) {
        this.extendedMode = extendedMode;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setGUIReport(HYAmGUIReport report) {
        this.guiReport = report;
    }

    public HYAmGUIReport getGUIReport() {
        return guiReport;
    }

     /**
     * Get the tabbed pane orientation.
     */
    public int getTabOrientation() {
        return tabOrientation;
    }

    /**
     * Sets the tab orientation for the tabbed pane subscription.
     */
    public void setTabOrientation(int orientation) {
        // With a peer attached, the value is only forwarded, and the local field changes only
        // through a tabOrientation property change. Without a peer, it is stored directly.
        if (peer != null) {
            ((IHYAFDSubscriptionController)peer).setTabOrientation(orientation);
        } else {
            tabOrientation = orientation;
        }
    }

    /**
     * Remove the personal variable from the list of selections
     */
    public void removePersonalVariable(String pvName) {
        removePersonalVariable(pvName, true);
    }

    /**
     * Remove the personal variable from the list of selections
     */
    public void removePersonalVariable(String pvName, boolean loadFields) {
        // Get a list of the links
        List linkList = getLinkedDataSources();
        // The personal variable is looked up in the controller's own data source. Every name that
        // matches, ignoring case, has its members removed from the named dimension selection in
        // all listed and linked data sources. A null pvName throws as soon as any personal
        // variable exists.
        List pvList = getCSReport().getDataSource(getDataSourceName()).getPVNodes(getCSReport().getDataSource(getDataSourceName()).getDimSelection(getDimensionSelectionName()));
        for (int i = 0; i < pvList.size(); i++) if (pvName.equalsIgnoreCase(((HYAPersonalVar)((HYABaseNode)pvList.get(i)).getUserObject()).getName())) {
            // Get the olap counterpart
            HYAOLAPPersonalVar olapPV = ((HYAPersonalVar)((HYABaseNode)pvList.get(i)).getUserObject()).getOLAPPV();
            for (int j = 0; j < olapPV.getMembers().size(); j++) {
                for (int k = 0; k < getDataSourceList().size(); k++) {
                    getCSReport().getDataSource((String) getDataSourceList().get(k)).getDimSelection(getDimensionSelectionName()).removeMember((HYAOLAPMember) olapPV.getMembers().get(j));
                }
                // Deselect the member for all of the linked data links and datasources.
                for (int k = 0; k < linkList.size(); k++) {
                    getCSReport().getDataSource((String) linkList.get(k)).getDimSelection(getDimensionSelectionName()).removeMember((HYAOLAPMember) olapPV.getMembers().get(j));
                }
            }
        }
        // If no members are selected, then select the defaultMember
        int i = 0;
        // Any selection left empty gets the dimension's default member, so no dimension selection
        // is left with zero members.
        for (i = 0; i < getDataSourceList().size(); i++) {
            HYAOLAPDimSelection dimSel = getCSReport().getDataSource((String) getDataSourceList().get(i)).getDimSelection(getDimensionSelectionName());
            if (dimSel.getMemberCount().intValue() == 0) {
                dimSel.addMember(dimSel.getDefaultMember());
            }
        }
        for (i = 0; i < linkList.size(); i++) {
            HYAOLAPDimSelection dimSel = getCSReport().getDataSource((String) linkList.get(i)).getDimSelection(getDimensionSelectionName());
            if (dimSel.getMemberCount().intValue() == 0) {
                dimSel.addMember(dimSel.getDefaultMember());
            }
        }
        // Load the data source
        if (loadFields) {
            // Load failures are reported and the remaining data sources are still loaded, unlike
            // loadData, which stops at the first failure.
            for (i = 0; i < getDataSourceList().size(); i++) {
                try {
                    getCSReport().getDataSource((String) getDataSourceList().get(i)).loadData(getGUIPeer());
                } catch (HYAException ex) {
                    showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                }
            }
            // Load the linked fields also
            for (i = 0; i < linkList.size(); i++) {
                try {
                    getCSReport().getDataSource((String) linkList.get(i)).loadData(getGUIPeer());
                } catch (HYAException ex) {
                    showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                }
            }
        }
    }

    /**
     * Select the member from the List of fields.
     */
    public void selectMember(HYAOLAPMember member, boolean clearSelections, boolean loadFields) {
        // Only the first listed data source whose dimension set holds the member's dimension
        // triggers the work. The selection is then applied to every listed and linked data source,
        // and the break stops the outer loop from repeating it.
        int i = 0;
        for (i = 0; i < getDataSourceList().size(); i++) {
            // Get the OLAP dimension
            HYACSDataSource ds = getCSReport().getDataSource((String) getDataSourceList().get(i));
            HYAOLAPDimSelection olapDimSel =  ds.getOLAPState().getDimSet().getDimSelection(member.getDimName());
            if (olapDimSel != null && member.getDimName().equalsIgnoreCase(olapDimSel.getDimName())) {
                // Clearing drops both the explicit members and the personal variable list before
                // the new member is added.
                if (clearSelections) {
                    olapDimSel.clearMembers();
                    olapDimSel.clearPVList();
                }
                ds.addSelectedMember(olapDimSel, member, member.getSelMode());
                // Get all fields on the report that contain the DimSel, there could be multiple
                List dependentList = getDataSourceList();
                for (int j = 0; j < getDataSourceList().size(); j++) {
                    // Get the dependent
                    HYACSDataSource dependentDS = getCSReport().getDataSource((String) getDataSourceList().get(j));
                    HYAOLAPDimSelection dependentDimSel =  dependentDS.getOLAPState().getDimSet().getDimSelection(member.getDimName());
                    if (dependentDimSel == null)
                        continue;
                    if (clearSelections) {
                        dependentDimSel.clearMembers();
                        dependentDimSel.clearPVList();
                    }
                    dependentDS.addSelectedMember(dependentDimSel, member, member.getSelMode());
                    // Each data source is loaded right after its own selection changes, so with
                    // several sources the loads happen one at a time.
                    if (loadFields) {
                        try {
                            dependentDS.loadData(getGUIPeer());
                        } catch (HYAException ex) {
                            showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                        }
                    }
                }
                // Refresh the linked data sources also
                List linkedList = getLinkedDataSources();
                for (int j = 0; j < linkedList.size(); j++) {
                    // Get the linked data source
                    HYACSDataSource linkedDS = getCSReport().getDataSource((String) linkedList.get(j));
                    // Get the dependent dimension selection that we need to make the selection on...
                    HYAOLAPDimSelection linkedDimSel =  linkedDS.getOLAPState().getDimSet().getDimSelection(member.getDimName());
                    if (clearSelections) {
                        linkedDimSel.clearMembers();
                        linkedDimSel.clearPVList();
                    }
                    linkedDS.addSelectedMember(linkedDimSel, member, member.getSelMode());
                    if (loadFields) {
                        try {
                            linkedDS.loadData(getGUIPeer());
                        } catch (HYAException ex) {
                            showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Remove the members from the List of fields.
     */
    public void removeMember(HYAOLAPMember member) {
        removeMember(member, true);
    }

    /**
     * As in selectMember, the first data source holding the member's dimension triggers a single
     * pass. The member is removed from the named dimension selection in every listed data source,
     * and each selection left empty gets its default member.
     */
    public void removeMember(HYAOLAPMember member, boolean loadFields) {
        int i = 0;
        for (i = 0; i < getDataSourceList().size(); i++) {
            HYACSDataSource ds = getCSReport().getDataSource((String) getDataSourceList().get(i));
            HYAOLAPDimSelection olapDimSel =  ds.getOLAPState().getDimSet().getDimSelection(member.getDimName());
            if (olapDimSel != null && member.getDimName().equalsIgnoreCase(olapDimSel.getDimName())) {
                getDataSourceList();
                for (int j = 0; j < getDataSourceList().size(); j++) {
                    HYACSDataSource dependentDS = getCSReport().getDataSource((String) getDataSourceList().get(j));
                    HYAOLAPDimSelection dependentSel = dependentDS.getOLAPState().getDimSet().getDimSelection(member.getDimName());
                    dependentDS.getDimSelection(getDimensionSelectionName()).removeMember(member);
                    HYAOLAPDimSelection remainingSel = dependentDS.getDimSelection(getDimensionSelectionName());
                    if (remainingSel.getMemberCount().intValue() == 0) {
                        remainingSel.addMember(remainingSel.getDefaultMember());
                    }
                    if (loadFields) {
                        try {
                            dependentDS.loadData(getGUIPeer());
                        } catch (HYAException ex) {
                            showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                        }
                    }
                }
                // If there are no field values selected on the datasource, then select the default.
                for (int k = 0; k < getDataSourceList().size(); k++) {
                    HYAOLAPDimSelection dimSelection = getCSReport().getDataSource((String) getDataSourceList().get(k)).getDimSelection(getDimensionSelectionName());
                    if (dimSelection.getMemberCount().intValue() == 0) {
                        dimSelection.addMember(dimSelection.getDefaultMember());
                    }
                }
                for (int k = 0; k < getLinkedDataSources().size(); k++) {
                    HYAOLAPDimSelection dimSelection = getCSReport().getDataSource((String) getLinkedDataSources().get(k)).getDimSelection(getDimensionSelectionName());
                    if (dimSelection.getMemberCount().intValue() == 0) {
                        dimSelection.addMember(dimSelection.getDefaultMember());
                    }
                }
                // Refresh the linked data sources also
                List linkedList = getLinkedDataSources();
                for (int j = 0; j < linkedList.size(); j++) {
                    // Get the linked data source
                    HYACSDataSource linkedDS = getCSReport().getDataSource((String) linkedList.get(j));
                    // Remove the member from the linked dimension selection
                    linkedDS.getDimSelection(getDimensionSelectionName()).removeMember(member);
                    HYAOLAPDimSelection remainingSel = linkedDS.getDimSelection(getDimensionSelectionName());
                    if (remainingSel.getMemberCount().intValue() == 0) {
                        remainingSel.addMember(remainingSel.getDefaultMember());
                    }
                    if (loadFields) {
                        try {
                            linkedDS.loadData(getGUIPeer());
                        } catch (HYAException ex) {
                            showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Select the members from the List of fields that match the personal variable name.  Do not add
     * duplicate members.
     */
    public void selectPersonalVariable(String pvName, boolean clearSelections, boolean loadFields) {
        // Get a list of the links
        List linkList = getLinkedDataSources();
        // Clear the member selections, we don't want old PV's selected.
        if (clearSelections) {
            // Clearing first removes the members and personal variables of earlier choices from
            // every listed and linked data source, so only the new personal variable's members
            // remain.
            for (int i = 0; i < getDataSourceList().size(); i++) {
                HYAOLAPDimSelection dimSel = getCSReport().getDataSource((String) getDataSourceList().get(i)).getDimSelection(getDimensionSelectionName());
                dimSel.clearMembers();
                dimSel.clearPVList();
            }
            for (int i = 0; i < linkList.size(); i++) {
                HYACSDataSource ds = getCSReport().getDataSource((String) linkList.get(i));
                HYAOLAPDimSelection dimSel = ds.getOLAPState().getDimSet().getDimSelection(getDimensionSelectionName());
                dimSel.clearMembers();
                dimSel.clearPVList();
            }
        }
        List pvList = getCSReport().getDataSource(getDataSourceName()).getPVNodes(getCSReport().getDataSource(getDataSourceName()).getDimSelection(getDimensionSelectionName()));
        // Every personal variable whose name matches ignoring case is applied, and each member
        // keeps its own selection mode.
        for (int i = 0; i < pvList.size(); i++) if (pvName.equalsIgnoreCase(((HYAPersonalVar)((HYABaseNode)pvList.get(i)).getUserObject()).getName())) {
            HYAOLAPPersonalVar olapPV = ((HYAPersonalVar)((HYABaseNode)pvList.get(i)).getUserObject()).getOLAPPV();
            for (int j = 0; j < olapPV.getMembers().size(); j++) {
                // Make the member selection for all of the data sources...
                for (int k = 0; k < getDataSourceList().size(); k++) {
                    HYACSDataSource ds = getCSReport().getDataSource((String) getDataSourceList().get(k));
                    // Get the dependent dimension selection that we need to make the selection on...
                    ds.addSelectedMember(ds.getDimSelection(getDimensionSelectionName()), (HYAOLAPMember) olapPV.getMembers().get(j), ((HYAOLAPMember) olapPV.getMembers().get(j)).getSelMode());
                }
                // Select the member for all of the linked data sources.
                for (int k = 0; k < linkList.size(); k++) {
                    // Get the linked data source
                    HYACSDataSource ds = getCSReport().getDataSource((String) linkList.get(k));
                    ds.addSelectedMember(ds.getOLAPState().getDimSet().getDimSelection(getDimensionSelectionName()), (HYAOLAPMember) olapPV.getMembers().get(j), ((HYAOLAPMember) olapPV.getMembers().get(j)).getSelMode());
                }
            }
        }
        // Load the data source
        if (loadFields) {
            // Loading waits until all selections are made, so each data source loads once.
            // Failures are reported and the rest still load.
            for (int i = 0; i < getDataSourceList().size(); i++) {
                try {
                    getCSReport().getDataSource((String) getDataSourceList().get(i)).loadData(getGUIPeer());
                } catch (HYAException ex) {
                    showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                }
            }
            // Load the linked fields also
            for (int i = 0; i < linkList.size(); i++) {
                try {
                    getCSReport().getDataSource((String) linkList.get(i)).loadData(getGUIPeer());
                } catch (HYAException ex) {
                    showErrorDialog(res.getString("LoadingErrorMsg"), ex);
                }
            }
        }
    }

    /**
     * Show an error message popup.
     * @param msg the text to appear in the message popup.
     * @param ex the exception being thrown.
     */
    protected void showErrorDialog(String msg, HYAException ex) {
        // The error is dropped silently when there is no report, user session or callback.
        IHYACSUserSessionCallback usCallback = getUserSessionCallback();
        if (usCallback != null) {
            usCallback.showErrorDialog(msg, ex);
        }
    }

    protected IHYACSUserSessionCallback getUserSessionCallback() {
        IHYACSUserSessionCallback retVal = null;
        if (getCSReport() != null && getCSReport().getUserSession() != null) {
            retVal = getCSReport().getUserSession().getCallback();
        }

        return retVal;
    }


    /**
     * Property names are matched ignoring case, and the new value must be an Integer. Any other
     * property goes to the base class.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equalsIgnoreCase("sliderOrientation")) {
            orientation = ((Integer) event.getNewValue()).intValue();
        } else if (event.getPropertyName().equalsIgnoreCase("tabOrientation")) {
            tabOrientation = ((Integer) event.getNewValue()).intValue();
        } else {
            super.propertyChange(event);
        }
    }
}
