/*
 * A settings page for the OLAP server options: three suppression checkboxes in a titled sub-panel,
 * plus a grid API checkbox below it. The constructor saves the current settings as XML, loads the
 * checkboxes with setFields, and only then attaches listeners that mark the page dirty. getFields
 * copies the checkboxes back into the live settings object. Apply writes and retakes the snapshot,
 * while Cancel restores the settings from the snapshot and reloads the checkboxes.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAOLAPServerSettings;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This class implements the OLAP Server page.
 */

public class HYAUIOLAPServer extends HYAAbstractDlgPanel
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIOLAPServer");

    HYACSUserSession mUserSession;

    String mPreservedSettings = "";
    HYAUserProps mProperties = null;

    JPanel suppressPanel = new JPanel();
    JCheckBox zeroRowsCbx = new JCheckBox();
    JCheckBox sharedMemCbx = new JCheckBox();
    JCheckBox missRowsCbx = new JCheckBox();
    JCheckBox useGridAPICbx = new JCheckBox();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Creates a new OLAP Server page.
     * @param userSession The user session
     * @param props The user properties holding the OLAP Server settings
     */

    public HYAUIOLAPServer(HYACSUserSession userSession, HYAUserProps props)
    {
        mProperties = props;
        setContent(userSession);
        // Taken before the try block, so an exception while reading the settings escapes the
        // constructor instead of being logged.
        mPreservedSettings = ((HYAXMLBase)mProperties.getUserSettings().getOLAPServerSettings()).objectToXMLString();
        try
        {
            jbInit();
            // Initialize fields from the user settings
            setFields();
        }
        catch (Exception ex)
        {
            // After a logged failure, setActions below still runs, so listeners are attached to
            // whatever was built.
            HYAUtil.logException(ex);
        }
        // Listeners are attached only after setFields, so loading the initial values does not mark
        // the page dirty; moving this call earlier would change that.
        setActions();
    }

    void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        this.setBorder(BorderFactory.createTitledBorder(res.getString("OLAPServerBorderTitle")));
        suppressPanel.setBorder(BorderFactory.createTitledBorder(res.getString("SupressBorderTitle")));
        suppressPanel.setLayout(gridBagLayout3);
        zeroRowsCbx.setText(res.getString("Zero_RowsCbxText"));
        missRowsCbx.setText(res.getString("Missing_RowsCbxText"));
        sharedMemCbx.setText(res.getString("Shared_MembersCbxText"));
        useGridAPICbx.setText(res.getString("UseGridAPI"));
        // The outer grid has nothing in row 0, and GridBagLayout gives empty rows no height. The
        // grid API checkbox takes all the spare vertical weight, and the NORTH anchors keep the
        // content at the top.
        this.add(suppressPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 25, 5), 30, 0));
        suppressPanel.add(missRowsCbx, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 5), 30, 0));
        suppressPanel.add(sharedMemCbx, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 5), 30, 0));
        suppressPanel.add(zeroRowsCbx, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 5), 30, 0));
        this.add(useGridAPICbx, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 30, 0));
    }

    /**
     * Initialize fields from the OLAP Server data
     */

    public void setFields()
    {
        HYAOLAPServerSettings olapServer = mProperties.getUserSettings().getOLAPServerSettings();
        sharedMemCbx.setSelected(olapServer.getSuppressSharedMembers());
        missRowsCbx.setSelected(olapServer.getSuppressMissingRows());
        zeroRowsCbx.setSelected(olapServer.getSuppressZeroRows());
        useGridAPICbx.setSelected(olapServer.getUseGridAPI());
        // Needed when Cancel calls this method, because the listeners are attached by then and the
        // setSelected calls above mark the page dirty.
        setDirty(false);
    }

    public void setActions()
    {
        // Each checkbox gets its own listener instance, and each one only sets the dirty flag.
        missRowsCbx.addItemListener(new MyItemListener());
        sharedMemCbx.addItemListener(new MyItemListener());
        zeroRowsCbx.addItemListener(new MyItemListener());
        useGridAPICbx.addItemListener(new MyItemListener());

    }
    /**
     * Set the properties when the user clicks the OK button
     */

    public void getFields()
    {
        // The live settings object; these setters change it in place, and only the XML snapshot
        // can undo them.
        HYAOLAPServerSettings data = mProperties.getUserSettings().getOLAPServerSettings();
        data.setSuppressMissingRows(missRowsCbx.isSelected());
        data.setSuppressSharedMembers(sharedMemCbx.isSelected());
        data.setSuppressZeroRows(zeroRowsCbx.isSelected());
        data.setUseGridAPI(useGridAPICbx.isSelected());
        setDirty(false);
    }

    /**
     * Get the user session
     */

    public Object getContent()
    {
        return mUserSession;
    }

    /**
     * Set the user session
     */

    public void setContent(Object dataValue)
    {
        mUserSession = (HYACSUserSession)dataValue;
    }

    public class MyItemListener implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            setDirty(true);
        }


    }

    /**
     * getFields clears the dirty flag, so once pending edits are applied this returns true.
     */
    public boolean onOK()
    {
        if (isDirty())
        {
            onApply();
        }
        return !isDirty();
    }

    public void onApply()
    {
        if (isDirty())
        {
            getFields();
            // Retaking the snapshot makes a later Cancel return to the applied values.
            mPreservedSettings = ((HYAXMLBase)mProperties.getUserSettings().getOLAPServerSettings()).objectToXMLString();
        }
    }

    public void onCancel()
    {
        // Restores only when there are unapplied edits; setFields then reloads the checkboxes and
        // clears the dirty flag.
        if (isDirty())
        {
            ((HYAXMLBase)mProperties.getUserSettings().getOLAPServerSettings()).objectFromXML(mPreservedSettings);
            setFields();
        }
    }

}
