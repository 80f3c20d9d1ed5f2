/*
 * A settings page that edits the user's drilling look-and-feel: six radio buttons in one group
 * pick a numeric drill method, two checkboxes set page and filter linking, and two grouped radio
 * buttons choose append or replace. The constructor builds the widgets, loads them from the live
 * settings object with setFields, then saves those settings as an XML snapshot. Any item change
 * marks the page dirty. Apply or OK writes the widgets back into the settings object and retakes
 * the snapshot, while Cancel restores the settings from the snapshot and reloads the widgets.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYALookAndFeelDrilling;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Registers itself as the item listener of every button and checkbox, so any state change reaches
 * itemStateChanged.
 */
public class HYAUILookNFeelDrilling extends HYAAbstractDlgPanel implements ItemListener
{
    /**
     * Static, so one bundle is loaded at class initialisation and shared by all instances; jbInit
     * reads every caption and border title from it.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelDrilling");

    JPanel methodPanel = new JPanel();
    JPanel linkingPanel = new JPanel();
    JPanel behaviorPanel = new JPanel();
    JRadioButton sameGenRBtn = new JRadioButton();
    JRadioButton sameLevelRBtn = new JRadioButton();
    JRadioButton siblingsRBtn = new JRadioButton();
    JRadioButton dimBotRBtn = new JRadioButton();
    JRadioButton descRBtn = new JRadioButton();
    JRadioButton nextLevelRBtn = new JRadioButton();
    JRadioButton appendRBtn = new JRadioButton();
    JRadioButton replaceRBtn = new JRadioButton();
    JCheckBox pageLinkCbx = new JCheckBox();
    JCheckBox filterLinkCbx = new JCheckBox();
    /**
     * The two groups allow at most one selected button among the six method buttons and one
     * between append and replace.
     */
    ButtonGroup methodButtonGroup1 = new ButtonGroup();
    ButtonGroup behaviorButtonGroup1 = new ButtonGroup();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    /**
     * Only stored by setContent and returned by getContent; nothing else in this page reads it.
     */
    HYACSUserSession mUserSession;

    /**
     * XML image of the drilling settings as of construction or the last apply; onCancel reverts
     * the settings object to it.
     */
    String mPreservedSettings = "";
    HYAUserProps mProperties = null;

    public HYAUILookNFeelDrilling(Object userSession, HYAUserProps props)
    {
        mProperties = props;
        // The session is cast outside the try block, so an argument of another type makes the
        // constructor throw.
        setContent(userSession);
        try
        {
            // jbInit attaches the listeners before setFields runs, so loading fires
            // itemStateChanged; setFields clears the dirty flag at its end to undo that.
            jbInit();
            setFields();
            // Taken after setFields, which only reads the settings, so the snapshot matches the
            // stored values.
            mPreservedSettings =
                ((HYAXMLBase)mProperties.getUserSettings().
                    getLookAndFeelDrilling()).objectToXMLString();
        }
        catch (Exception ex)
        {
            // A failure here leaves the page partly built, and the snapshot stays empty if the
            // error came before it was taken.
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        this.setBorder(BorderFactory.createTitledBorder(res.getString("LNFDrillingBorderTitle")));
        methodPanel.setBorder(BorderFactory.createTitledBorder(res.getString("MethodBorderTitle")));
        methodPanel.setLayout(gridBagLayout2);
        linkingPanel.setBorder(BorderFactory.createTitledBorder(res.getString("LinkingBorderTitle")));
        linkingPanel.setLayout(gridBagLayout3);
        behaviorPanel.setBorder(BorderFactory.createTitledBorder(res.getString("BehaviorBorderTitle")));
        behaviorPanel.setLayout(gridBagLayout4);
        sameGenRBtn.setText(res.getString("Same_GenerationRBtnText"));
        sameGenRBtn.addItemListener(this);
        sameLevelRBtn.setText(res.getString("Same_LevelRBtnText"));
        sameLevelRBtn.addItemListener(this);
        siblingsRBtn.setText(res.getString("SiblingsRBtnText"));
        siblingsRBtn.addItemListener(this);
        dimBotRBtn.setText(res.getString("dimBotRBtnText"));
        dimBotRBtn.addItemListener(this);
        descRBtn.setText(res.getString("descRBtnText"));
        descRBtn.addItemListener(this);
        nextLevelRBtn.setText(res.getString("nextLevelRBtnText"));
        nextLevelRBtn.addItemListener(this);
        pageLinkCbx.setText(res.getString("PageLinkCbxText"));
        pageLinkCbx.addItemListener(this);
        filterLinkCbx.setText(res.getString("filterLinkCbxText"));
        filterLinkCbx.addItemListener(this);
        appendRBtn.setText(res.getString("AppendRBtnText"));
        appendRBtn.addItemListener(this);
        replaceRBtn.setText(res.getString("ReplaceRBtnText"));
        replaceRBtn.addItemListener(this);
        methodButtonGroup1.add(nextLevelRBtn);
        methodButtonGroup1.add(descRBtn);
        methodButtonGroup1.add(dimBotRBtn);
        methodButtonGroup1.add(siblingsRBtn);
        methodButtonGroup1.add(sameLevelRBtn);
        methodButtonGroup1.add(sameGenRBtn);
        behaviorButtonGroup1.add(appendRBtn);
        behaviorButtonGroup1.add(replaceRBtn);
        // All three sub-panels get weight 1.0 in both directions, so they share any extra space
        // equally; the last two arguments widen each one.
        this.add(methodPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 238, 0));
        this.add(linkingPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 267, 0));
        this.add(behaviorPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 3, 5), 267, 0));
        methodPanel.add(nextLevelRBtn, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 279, 0));
        methodPanel.add(descRBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 261, 0));
        methodPanel.add(dimBotRBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 270, 0));
        methodPanel.add(siblingsRBtn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 290, 0));
        methodPanel.add(sameLevelRBtn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 270, 0));
        methodPanel.add(sameGenRBtn, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 8, 5), 238, 0));
        linkingPanel.add(pageLinkCbx, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 267, 0));
        linkingPanel.add(filterLinkCbx, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 15, 5), 269, 0));
        behaviorPanel.add(appendRBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 184, 0));
        behaviorPanel.add(replaceRBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 14, 5), 180, 0));
    }

    void setFields()
    {
        int drillMethod;

        // This is the live settings object, not a copy; getFields later changes it in place.
        HYALookAndFeelDrilling lnfDrill = mProperties.getUserSettings().getLookAndFeelDrilling();

        drillMethod = lnfDrill.getDrillMethod();
        setDrillMethod(drillMethod);
        pageLinkCbx.setSelected(lnfDrill.getPageOnLink());
        filterLinkCbx.setSelected(lnfDrill.getFilterOnLink());
        // Both buttons are set so that exactly one is selected: true selects append, false selects
        // replace.
        appendRBtn.setSelected(lnfDrill.getExpandDrilling());
        replaceRBtn.setSelected(!lnfDrill.getExpandDrilling());
        // Clears the dirty flag raised by the listener when the setSelected calls above changed
        // any widget.
        setDirty(false);
    }

    public void getFields()
    {
        HYALookAndFeelDrilling lnfDrill = mProperties.getUserSettings().getLookAndFeelDrilling();

        // Writes straight into the shared settings object; only the snapshot in mPreservedSettings
        // can undo these writes.
        lnfDrill.setDrillMethod(getDrillMethod());
        lnfDrill.setPageOnLink(pageLinkCbx.isSelected());
        lnfDrill.setFilterOnLink(filterLinkCbx.isSelected());
        lnfDrill.setExpandDrilling(appendRBtn.isSelected());
        setDirty(false);
    }
    public int getDrillMethod()
    {
        // Maps the selected button to its code: nextLevelRBtn 1, descRBtn 2, dimBotRBtn 6,
        // siblingsRBtn 5, sameLevelRBtn 8, sameGenRBtn 9. Later checks win, but the button group
        // allows only one selection. If no button is selected, the result defaults to 1; for
        // example, with siblingsRBtn selected the result is 5.
        int method=1;
        if (nextLevelRBtn.isSelected())
        {
            method = 1;
        }
        if (descRBtn.isSelected())
        {
            method = 2;
        }
        if (dimBotRBtn.isSelected())
        {
            method = 6;
        }
        if (siblingsRBtn.isSelected())
        {
            method = 5;
        }
        if (sameLevelRBtn.isSelected())
        {
            method = 8;
        }
        if (sameGenRBtn.isSelected())
        {
            method = 9;
        }
        return method;
    }
    public void setDrillMethod(int method)
    {
        // The inverse of getDrillMethod; for example, 8 selects sameLevelRBtn. In a Swing
        // ButtonGroup a setSelected(false) call does not deselect the current button, so a code
        // that matches no button (such as 3) leaves the earlier selection as it was.
        nextLevelRBtn.setSelected((method == 1) ? true : false);
        descRBtn.setSelected((method == 2) ? true : false);
        dimBotRBtn.setSelected((method == 6) ? true : false);
        siblingsRBtn.setSelected((method == 5) ? true : false);
        sameLevelRBtn.setSelected((method == 8) ? true : false);
        sameGenRBtn.setSelected((method == 9) ? true : false);
    }
    public Object getContent()
    {
        return mUserSession;
    }

    public void setContent(Object dataValue)
    {
        mUserSession = (HYACSUserSession)dataValue;
    }

    /**
     * A group deselecting its previous button also fires an event, so one radio click can arrive
     * here twice; either way the only effect is to set the dirty flag.
     */
    public void itemStateChanged(ItemEvent e)
    {
        setDirty(true);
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
            // Retaking the snapshot after the write makes a later Cancel return to the applied
            // values, not the values from when the page was opened.
            getFields();
            mPreservedSettings = ((HYAXMLBase)
                mProperties.getUserSettings().getLookAndFeelDrilling()).objectToXMLString();
        }
    }

    public void onCancel()
    {
        // With no edits since the last load or apply, the settings already match the snapshot, so
        // nothing is restored.
        if (isDirty())
        {
            ((HYAXMLBase)mProperties.getUserSettings().
                getLookAndFeelDrilling()).objectFromXML(mPreservedSettings);
            // Reloads the widgets from the restored settings; this also fires the listeners, and
            // setFields then clears the dirty flag.
            setFields();
        }
    }
}
