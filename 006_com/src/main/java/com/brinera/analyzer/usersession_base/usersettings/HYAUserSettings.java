/*
 * Gathers all settings of one user: several sub-setting objects, a chart-data string, and lists of
 * points of view and personal variables. objectFromXML and objectToXMLNode pass the same node to
 * each sub-object in the same fixed order. They then handle the personal variables, then the
 * points of view, and last the chart data. The constructor seeds the chart data with a serialized
 * default chart object. The list setters swap in the caller's lists by reference.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

/**
 * This class contains storage and retrieval functions for user settings.
 *
 */
public class HYAUserSettings extends com.brinera.analyzer.utils.xml.HYAXMLBase implements
        IHYAXMLTranslator {
    protected static final String XMLTAG_CHARTDATA = "chartData";

    public static final String OBJECTNAME = "UserSettings";

    /**
     * Holds HYAPointOfView objects; povsToXMLNode casts every entry to that type.
     */
    protected List mPOVs = new LinkedList();

    /**
     * Holds HYAPersonalVar objects; personalVarsToXMLNode casts every entry to that type.
     */
    protected List mPersonalVars = new LinkedList();

    protected String mChartData = null;

    protected HYADisplayData mDisplayData = new HYADisplayData();

    protected HYAGeneralUserSettings mGeneralUserSettings = new HYAGeneralUserSettings();

    protected HYALookAndFeel mLookAndFeel = new HYALookAndFeel();

    protected HYALookAndFeelDrilling mLookAndFeelDrilling = new HYALookAndFeelDrilling();

    protected com.brinera.analyzer.gui.table.HYASpreadsheetData mLookAndFeelSpreadSheet = new com.brinera.analyzer.gui.table.HYASpreadsheetData();

    /**
     * Created in the constructor and must stay non-null, because objectFromXML and objectToXMLNode
     * call it without a check.
     */
    protected HYAOLAPServerSettings mOLAPServerSettings;

    public HYAUserSettings() {
        super(OBJECTNAME);

        // Gives getChartData a non-null value before any read. After a read, a missing chartData
        // property yields an empty string instead of this default.
        mChartData = (new com.brinera.analyzer.gui.chart.HYAChartData()).objectToXMLString();
        mOLAPServerSettings = new HYAOLAPServerSettings();
    }

    public List getPOVs() {
        return mPOVs;
    }

    public List getPersonalVars() {
        return mPersonalVars;
    }

    public HYADisplayData getDisplayData() {
        return mDisplayData;
    }

    public void setChartData(String sData) {
        mChartData = sData;
    }

    public String getChartData() {
        return mChartData;
    }

    public HYAGeneralUserSettings getGeneralUserSettings() {
        return mGeneralUserSettings;
    }

    public HYALookAndFeel getLookAndFeel() {
        return mLookAndFeel;
    }

    public HYALookAndFeelDrilling getLookAndFeelDrilling() {
        return mLookAndFeelDrilling;
    }

    public com.brinera.analyzer.gui.table.HYASpreadsheetData getLookAndFeelSpreadSheet() {
        return mLookAndFeelSpreadSheet;
    }

    /**
     * The caller's list is kept, and povsFromXML clears it in place, emptying the caller's copy
     * too. It must not be null for the same reason.
     */
    public void setPointOfView(List l) {
        mPOVs = l;
    }

    public void setPersonalVarList(List l) {
        mPersonalVars = l;
    }

    public void setDisplayData(HYADisplayData oData) {
        mDisplayData = oData;
    }

    public void setGeneralUserSettings(HYAGeneralUserSettings oData) {
        mGeneralUserSettings = oData;
    }

    public void setLookAndFeel(HYALookAndFeel oData) {
        mLookAndFeel = oData;
    }

    public void setLookAndFeelDrilling(HYALookAndFeelDrilling oData) {
        mLookAndFeelDrilling = oData;
    }

    public void setLookAndFeelSpreadSheet(com.brinera.analyzer.gui.table.HYASpreadsheetData oData) {
        mLookAndFeelSpreadSheet = oData;
    }

    public void setOLAPServerSettings(HYAOLAPServerSettings data) {
        mOLAPServerSettings = data;
    }

    public HYAOLAPServerSettings getOLAPServerSettings() {
        return mOLAPServerSettings;
    }

    /**
     * Reads every PointOfView child of the given node, replacing the current contents of the list.
     */
    public void povsFromXML(IHYAXMLNodeGen parent) {
        mPOVs.clear();

        List povNodes = parent.getChildren(HYAPointOfView.OBJECTNAME);
        if (povNodes != null) {
            for (int i = 0; i < povNodes.size(); i++) {
                HYAPointOfView pov = new HYAPointOfView();
                pov.objectFromXML((IHYAXMLNodeGen) povNodes.get(i));
                // Each point of view is added whether or not its own read succeeded, unlike
                // personal variables, which are filtered.
                mPOVs.add(pov);
            }
        }
    }

    /**
     * Writes nothing when the list is null or empty. Otherwise each point of view appends its own
     * node under the parent, in list order.
     */
    public void povsToXMLNode(IHYAXMLNodeGen parent) {
        // Just save all points of view
        if (mPOVs != null && mPOVs.size() > 0)
            for (int i = 0; i < mPOVs.size(); i++)
                ((HYAPointOfView) mPOVs.get(i)).objectToXMLNode(parent);
    }

    public void personalVarsFromXML(IHYAXMLNodeGen parent) {
        mPersonalVars.clear();

        List pvNodes = parent.getChildren(HYAPersonalVar.OBJECTNAME);
        if (pvNodes != null) {
            for (int i = 0; i < pvNodes.size(); i++) {
                HYAPersonalVar pv = new HYAPersonalVar();
                // Only variables whose read returned TRUE are kept, meaning both database and
                // dimension were present; any others are dropped without notice.
                if (pv.objectFromXML((IHYAXMLNodeGen) pvNodes.get(i)))
                    mPersonalVars.add(pv);
            }
        }
    }

    public void personalVarsToXMLNode(IHYAXMLNodeGen parent) {
        // Just save all personal variables
        if (mPersonalVars != null && mPersonalVars.size() > 0)
            for (int i = 0; i < mPersonalVars.size(); i++)
                ((HYAPersonalVar) mPersonalVars.get(i)).objectToXMLNode(parent);
    }

    /**
     * The sub-objects all read from this one node, and the lists are rebuilt from their children.
     * Changing this order should be matched in objectToXMLNode to keep the two sides aligned.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = findXMLNode(parent);

        if (node != null && super.objectFromXML(node)) {
            mDisplayData.objectFromXML(node);
            mGeneralUserSettings.objectFromXML(node);
            mLookAndFeel.objectFromXML(node);
            mLookAndFeelDrilling.objectFromXML(node);
            mLookAndFeelSpreadSheet.objectFromXML(node);
            mOLAPServerSettings.objectFromXML(node);
            personalVarsFromXML(node);
            povsFromXML(node);

            // A missing property gives an empty string, not the default chart data set by the
            // constructor.
            mChartData = node.getPropertyString(XMLTAG_CHARTDATA, "");
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Writes in the same order objectFromXML reads, so every part read back finds the content it
     * wrote.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);

        mDisplayData.objectToXMLNode(node);
        mGeneralUserSettings.objectToXMLNode(node);
        mLookAndFeel.objectToXMLNode(node);
        mLookAndFeelDrilling.objectToXMLNode(node);
        mLookAndFeelSpreadSheet.objectToXMLNode(node);
        mOLAPServerSettings.objectToXMLNode(node);
        personalVarsToXMLNode(node);
        povsToXMLNode(node);

        node.createPropertyString(XMLTAG_CHARTDATA, mChartData);
        return node;
    }
}
