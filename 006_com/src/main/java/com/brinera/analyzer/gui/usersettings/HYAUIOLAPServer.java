/*
 * Edits the OLAP server options in the user properties: missing-row, shared-member and zero-row
 * suppression check boxes in a titled panel, plus a grid API check box. The constructor snapshots
 * the settings as XML, builds and loads the controls, and only then attaches listeners, so the
 * first load does not mark the panel dirty. Apply copies the boxes into the settings object and
 * snapshots again. Cancel restores the snapshot into the settings and reloads the boxes, and OK
 * applies only when dirty.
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

public class HYAUIOLAPServer extends HYAAbstractDlgPanel {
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

    public HYAUIOLAPServer(HYACSUserSession userSession, HYAUserProps props) {
        mProperties = props;
        setContent(userSession);
        // Taken before jbInit, so the snapshot is set even if building the controls throws.
        mPreservedSettings = ((HYAXMLBase) mProperties.getUserSettings().getOLAPServerSettings()).objectToXMLString();

        try {
            jbInit();
            setFields();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        // Runs outside the try block and after setFields, so the listeners are attached even if
        // initialization failed, and loading the saved values fires no dirty events.
        setActions();
    }

    void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.setBorder(BorderFactory.createTitledBorder(res.getString("OLAPServerBorderTitle")));
        suppressPanel.setBorder(BorderFactory.createTitledBorder(res.getString("SupressBorderTitle")));
        suppressPanel.setLayout(gridBagLayout3);
        zeroRowsCbx.setText(res.getString("Zero_RowsCbxText"));
        missRowsCbx.setText(res.getString("Missing_RowsCbxText"));
        sharedMemCbx.setText(res.getString("Shared_MembersCbxText"));
        useGridAPICbx.setText(res.getString("UseGridAPI"));
        // suppressPanel is in row 1 and the grid API box in row 2; that box's vertical weight of
        // 1.0 takes any spare height. Inside suppressPanel the rows used are 0, 2 and 3.
        this.add(suppressPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 25, 5), 30, 0));
        suppressPanel.add(missRowsCbx, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 5), 30, 0));
        suppressPanel.add(sharedMemCbx, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 5), 30, 0));
        suppressPanel.add(zeroRowsCbx, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 5), 30, 0));
        this.add(useGridAPICbx, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 30, 0));

        suppressPanel.setName("name_suppressPanel");
        zeroRowsCbx.setName("name_zeroRowsCbx");
        sharedMemCbx.setName("name_sharedMemCbx");
        missRowsCbx.setName("name_missRowsCbx");
        useGridAPICbx.setName("name_useGridAPICbx");
    }

    /**
     * onCancel calls this again after the listeners exist; its setSelected calls then mark the
     * panel dirty, which the closing setDirty(false) clears.
     */
    public void setFields() {

        // get the reference of settings
        HYAOLAPServerSettings options = mProperties.getUserSettings().getOLAPServerSettings();
        sharedMemCbx.setSelected(options.getSuppressSharedMembers());
        missRowsCbx.setSelected(options.getSuppressMissingRows());
        zeroRowsCbx.setSelected(options.getSuppressZeroRows());
        useGridAPICbx.setSelected(options.getUseGridAPI());
        setDirty(false);
    }

    public void setActions() {
        // Each box gets its own listener instance; every one of them only sets the dirty flag.
        missRowsCbx.addItemListener(new MyItemListener());
        sharedMemCbx.addItemListener(new MyItemListener());
        zeroRowsCbx.addItemListener(new MyItemListener());
        useGridAPICbx.addItemListener(new MyItemListener());
    }

    /**
     * Updates the settings object held by the user properties in place and clears dirty.
     */
    public void getFields() {

        // get a reference of settings to set values
        HYAOLAPServerSettings options = mProperties.getUserSettings().getOLAPServerSettings();
        options.setSuppressMissingRows(missRowsCbx.isSelected());
        options.setSuppressSharedMembers(sharedMemCbx.isSelected());
        options.setSuppressZeroRows(zeroRowsCbx.isSelected());
        options.setUseGridAPI(useGridAPICbx.isSelected());
        setDirty(false);
    }


    public Object getContent() {
        return mUserSession;
    }

    public void setContent(Object obj) {
        mUserSession = (HYACSUserSession) obj;
    }

    /**
     * Returns true when no changes are pending, which holds after an apply because getFields
     * clears dirty.
     */
    public boolean onOK() {
        if (isDirty()) {
            onApply();
        }
        return !isDirty();
    }

    public void onApply() {

        if (isDirty()) {
            getFields();
            // The new snapshot makes the applied values the state that cancel returns to.
            mPreservedSettings = ((HYAXMLBase) mProperties.getUserSettings().getOLAPServerSettings()).objectToXMLString();
        }
    }

    public void onCancel() {

        // Acts only on unapplied changes: it parses the snapshot back into the settings object,
        // then setFields reloads the boxes and clears dirty.
        if (isDirty()) {
            ((HYAXMLBase) mProperties.getUserSettings().getOLAPServerSettings()).objectFromXML(mPreservedSettings);
            setFields();
        }
    }

    /**
     * An inner, non-static class, so it can call setDirty on the enclosing panel.
     */
    public class MyItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            setDirty(true);
        }
    }
}
