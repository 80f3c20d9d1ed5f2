/*
 * Declares a subscription panel controller covering the data sources and report it works on, and
 * member selections held in two lists, plain and broken-down. It also covers actions that load
 * data and subscriptions and add or remove members, master and slave links, and slider-style
 * display settings. Most state values are setter and getter pairs.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.MemberDefinition;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ClientSession2;

import java.util.List;

/**
 * This is the interface of control classes for subscriptions,
 * allowing for separation between the different variations of subscription controls.
 * 
 *
 */
public interface IHYAFDSubscriptionController extends IHYAJPanel {
    /**
     * Determines whether the member definition has an advanced selection mode defined.
     * @param aMemberDef The member definition to check
     * @return True if there is member advanced selection defined or False if none exists
     */
    public abstract boolean doesMemberHaveAdvancedSelectionMode(MemberDefinition aMemberDef);

    /**
     * Takes no arguments and returns nothing, so it can only act on the controller's own state.
     */
    public abstract void generateBrokenDownMemberSelections();

    public abstract Member getMemberByIDorAlias(String sIDorAlias);

    public abstract void setGUIType(String guiType);

    public abstract String getGUIType();

    public abstract void setInitialized(boolean initializeStatus);

    public abstract boolean isInitialized();

    public abstract void setMemberSelections(List memberSelections);

    public abstract List getMemberSelections();

    public abstract void setBrokenDownMemberSelections(List memberSelections);

    public abstract List getBrokenDownMemberSelections();

    public abstract void setDataSourceList(List aDataSourceList);

    public abstract List getDataSourceList();

    public abstract void setDimensionSelectionName(String sDimensionSelectionName);

    public abstract String getDimensionSelectionName();

    public abstract void setDataSourceName(String aDataSourceName);

    public abstract String getDataSourceName();

    /**
     * The report session is a ClientSession2 held under the CSReport name, apart from the
     * data-source list and name.
     */
    public abstract void setCSReport(ClientSession2 aCSReport);

    public abstract ClientSession2 getCSReport();

    /**
     * Uses the Boolean wrapper, so null is a possible third value besides true and false.
     */
    public abstract void setWasSuccessful(Boolean wasSuccessful);

    public abstract Boolean getWasSuccessful();

    public abstract void setSelectedIndex(int aSelectedIndex);

    public abstract int getSelectedIndex();

    /**
     * A single selected index and a list of selected indices are stored through separate pairs.
     */
    public abstract void setSelectedIndices(List aSelectedIndices);

    public abstract List getSelectedIndices();

    public abstract void updateDisplay();

    public abstract void clearSubscriptionSelection();

    /**
     * loadData takes a RequestListener and reports success as a boolean, while both
     * loadSubscription overloads return nothing.
     */
    public abstract boolean loadData(RequestListener analysisContext);

    public abstract void loadSubscription(boolean permitFailureDialog);

    /**
     * The three booleans have the same names and order as IHYAGUIReport.loadSubscriptions. The
     * one-argument overload takes only permitFailureDialog.
     */
    public abstract void loadSubscription(boolean pEC, boolean aSel, boolean showErr);

    /**
     * Member edits take a Member object and personal-variable edits take a String. Each takes
     * aUseBrokenDown, and the select forms also take aShowBranch.
     */
    public abstract void removeMember(Member aMember, boolean aUseBrokenDown);

    public abstract void removePersonalVariable(String aMember, boolean aUseBrokenDown);

    public abstract void selectMember(Member aMember, boolean aShowBranch, boolean aUseBrokenDown);

    public abstract void selectPersonalVariable(String aMember, boolean aShowBranch, boolean aUseBrokenDown);
    /**
     * Both orientations are plain ints with no range declared here.
     */
    public abstract void setTabOrientation(int aTabLocation);

    public abstract int getTabOrientation();

    public abstract void setOrientation(int aJSliderOrientation);

    public abstract int getOrientation();

    public abstract void setShowIndent(boolean aShowIndent);

    public abstract boolean getShowIndent();

    public abstract boolean isExtendedMode();

    public abstract void setExtendedMode(boolean aExtendedMode);

    public abstract void setButtonName(String aButtonName);

    public abstract String getButtonName();

    public abstract void setGUIReport(HYAmGUIReport aGUIReport);

    public abstract HYAmGUIReport getGUIReport();

    public abstract boolean isMaster();

    public abstract void setMaster(boolean aMaster);

    public abstract boolean isSelectParent();

    public abstract void setSelectParent(boolean aSelectParent);

    /**
     * Slave subscriptions are an untyped List, set and read whole, beside the isMaster flag.
     */
    public abstract List getSlaveSubscriptions();

    public abstract void setSlaveSubscriptions(List aSlaveSubscriptions);

    /**
     * These four flags carry the same names as the javax.swing.JSlider properties snapToTicks,
     * paintLabels, paintTicks and paintTrack.
     */
    public abstract void setSnapToTicks(boolean newValue);

    public abstract boolean getSnapToTicks();

    public abstract void setPaintLabels(boolean newValue);

    public abstract boolean getPaintLabels();

    public abstract void setPaintTicks(boolean newValue);

    public abstract boolean getPaintTicks();

    public abstract void setPaintTrack(boolean newValue);

    public abstract boolean getPaintTrack();
}//end IHYAFDSubscriptionController
