/*
 * A settings page that hosts a HYASpreadSettingsPanel to edit a private copy of the spreadsheet
 * look-and-feel. The constructor copies the stored settings into a new HYASpreadsheetData through
 * an XML round trip. Edits therefore reach the user settings only on apply, which hands the inner
 * panel's content to setLookAndFeelSpreadSheet. Dirty state, apply and cancel are all forwarded to
 * the inner panel.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYASpreadSettingsPanel;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

public class HYAUILookNFeelSpreadsheet extends HYAAbstractDlgPanel
{
    HYACSUserSession mUserSession = null;
    HYASpreadSettingsPanel props = null;
    HYAUserProps mProperties = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    HYASpreadsheetData mSpreadData = null;

    public HYAUILookNFeelSpreadsheet(Object userSession,HYAUserProps properties)
    {
        mProperties = properties;
        setContent(userSession);

        mSpreadData = new HYASpreadsheetData();
        ((HYAXMLBase)mSpreadData).objectFromXML(((HYAXMLBase)mProperties.getUserSettings().getLookAndFeelSpreadSheet()).objectToXMLString());

        // Must exist before jbInit adds it and before isDirty is called, because isDirty reads its
        // state.
        props = new HYASpreadSettingsPanel(mSpreadData);


        try
        {
            jbInit();
            myInit();

        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());
        this.add(props,BorderLayout.CENTER);
    }
    public void myInit() {}


    public Object getContent()
    {
        return mUserSession;
    }

    public void setContent(Object dataValue)
    {
        mUserSession = (HYACSUserSession)dataValue;
    }

    public boolean onOK()
    {
        if (isDirty())
            onApply();
        return !isDirty();
    }
    public void onCancel()
    {
        props.onCancel();
    }
    public void onApply()
    {
        if (isDirty())
        {
            props.onApply();
        }

        // Runs even when nothing was dirty, so the stored setting is replaced by the inner panel's
        // content on every clean apply. If the inner apply leaves it dirty, the stored setting is
        // left alone.
        if (!isDirty())
        {
            mSpreadData = (HYASpreadsheetData)props.getContent();
            mProperties.getUserSettings().setLookAndFeelSpreadSheet(mSpreadData);
        }
    }

    /**
     * Forwards to the inner panel, so the dirty checks in onOK and onApply reflect its edits.
     */
    public boolean isDirty()
    {
        return props.isDirty();
    }
}
