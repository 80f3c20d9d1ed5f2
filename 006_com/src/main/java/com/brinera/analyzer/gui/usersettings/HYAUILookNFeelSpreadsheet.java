/*
 * Hosts an HYASpreadSettingsPanel for the user's spreadsheet settings. The constructor serializes
 * those settings to XML and parses them into a new HYASpreadsheetData, so the inner panel edits
 * that separate object. Dirty state, apply and cancel are delegated to the inner panel, and apply
 * stores the inner panel's content back into the user settings.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYASpreadSettingsPanel;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

public class HYAUILookNFeelSpreadsheet extends HYAAbstractDlgPanel {

    HYACSUserSession mUserSession = null;
    HYASpreadSettingsPanel props = null;

    HYAUserProps mProperties = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    HYASpreadsheetData mSpreadData = null;


    public HYAUILookNFeelSpreadsheet(Object content, HYAUserProps props) {
        this.mProperties = props;
        setContent(content);
        mSpreadData = new HYASpreadsheetData();
        ((HYAXMLBase) mSpreadData).objectFromXML(((HYAXMLBase) this.mProperties.getUserSettings().getLookAndFeelSpreadSheet()).objectToXMLString());
        this.props = new HYASpreadSettingsPanel(mSpreadData);
        try {
            jbInit();
            myInit();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

    }

    void jbInit() throws Exception {
        setLayout(new BorderLayout());
        add(props, BorderLayout.CENTER);
    }

    public void myInit() {

    }


    public Object getContent() {
        return mUserSession;
    }

    public void setContent(Object obj) {
        mUserSession = (HYACSUserSession) obj;
    }

    /**
     * OK from the main ui
     */
    public boolean onOK() {

        if (isDirty()) {
            onApply();
        }
        return !isDirty();
    }

    public void onCancel() {
        props.onCancel();
    }

    /**
     * The second test also runs when nothing was dirty, so the inner panel's current content is
     * stored whenever that panel ends up clean. If its apply leaves it dirty, nothing is stored.
     */
    public void onApply() {
        if (isDirty()) {
            props.onApply();
        }
        if (!isDirty()) {
            mSpreadData = (HYASpreadsheetData) props.getContent();
            mProperties.getUserSettings().setLookAndFeelSpreadSheet(mSpreadData);
        }
    }

    /**
     * Dirty state is kept only by the inner panel, so onOK's result depends on it.
     */
    public boolean isDirty() {
        return (props.isDirty());
    }
}
