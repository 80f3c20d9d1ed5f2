/*
 * Shows and edits the user's drilling options: six drill-method radio buttons, two linking check
 * boxes and an append/replace pair. The constructor builds the controls, loads them from the
 * drilling settings held in the user properties, and saves those settings as an XML snapshot. Any
 * item change marks the panel dirty. Apply writes the controls back into the same settings object
 * and takes a new snapshot, OK applies only when dirty, and cancel loads the last snapshot back
 * into the settings and the controls.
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
 * HYAUILookNFeelDrilling is the UI for drill paths
 */

public class HYAUILookNFeelDrilling extends HYAAbstractDlgPanel implements ItemListener {

    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelDrilling");
    // retrieve localized strings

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
     * Keeps the six method buttons mutually exclusive, so getDrillMethod finds at most one of them
     * selected.
     */
    ButtonGroup methodButtonGroup1 = new ButtonGroup();
    /**
     * Append and replace exclude each other; only appendRBtn's state is saved, and replace is its
     * complement.
     */
    ButtonGroup behaviorButtonGroup1 = new ButtonGroup();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * Set by setContent and returned by getContent; no other method here reads it.
     */
    HYACSUserSession mUserSession;

    String mPreservedSettings = "";
    // last applied settings, restored on cancel

    HYAUserProps mProperties = null;

    /**
     * If userSession is not an HYACSUserSession, setContent throws ClassCastException before the
     * try block. Failures while building or loading the controls are logged and not rethrown.
     */
    public HYAUILookNFeelDrilling(Object userSession, HYAUserProps props) {

        mProperties = props;
        setContent(userSession);

        try {
            jbInit();
            setFields();
            // Taken after setFields so the snapshot matches what the controls show; onCancel
            // restores from it.
            mPreservedSettings = ((HYAXMLBase) mProperties.getUserSettings().getLookAndFeelDrilling()).objectToXMLString();

        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Sets the localized texts, makes this panel the item listener of every control, groups the
     * radio buttons and lays out the three titled sub-panels in one column.
     */
    void jbInit() throws Exception {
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
        // The three sub-panels sit in rows 0, 1 and 2 of column 0, each with weight 1.0 and BOTH
        // fill; the last two arguments add internal horizontal padding in pixels.
        this.add(methodPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 238, 0));
        this.add(linkingPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 267, 0));
        this.add(behaviorPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 3, 5), 267, 0));
        methodPanel.add(nextLevelRBtn, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 279, 0));
        methodPanel.add(descRBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 261, 0));
        methodPanel.add(dimBotRBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 270, 0));
        methodPanel.add(siblingsRBtn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 290, 0));
        methodPanel.add(sameLevelRBtn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 270, 0));
        methodPanel.add(sameGenRBtn, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 8, 5), 238, 0));
        linkingPanel.add(pageLinkCbx, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 267, 0));
        linkingPanel.add(filterLinkCbx, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 15, 5), 269, 0));
        behaviorPanel.add(appendRBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 184, 0));
        behaviorPanel.add(replaceRBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 14, 5), 180, 0));


        // Fixed component names that do not change with the localized labels.
        methodPanel.setName("name_methodPanel");
        linkingPanel.setName("name_linkingPanel");
        behaviorPanel.setName("name_behaviorPanel");
        sameGenRBtn.setName("name_sameGenRBtn");
        sameLevelRBtn.setName("name_sameLevelRBtn");
        siblingsRBtn.setName("name_siblingsRBtn");
        dimBotRBtn.setName("name_dimBotRBtn");
        nextLevelRBtn.setName("name_nextLevelRBtn");
        descRBtn.setName("name_descRBtn");
        appendRBtn.setName("name_appendRBtn");
        replaceRBtn.setName("name_replaceRBtn");
        pageLinkCbx.setName("name_pageLinkCbx");
        filterLinkCbx.setName("name_filterLinkCbx");
    }

    /**
     * The listeners are already registered when this runs, so each setSelected call here can fire
     * itemStateChanged and set dirty; the final setDirty(false) makes a freshly loaded panel clean
     * again.
     */
    void setFields() {

        // get a reference of options
        HYALookAndFeelDrilling options = mProperties.getUserSettings().getLookAndFeelDrilling();
        setDrillMethod(options.getDrillMethod());
        pageLinkCbx.setSelected(options.getPageOnLink());
        filterLinkCbx.setSelected(options.getFilterOnLink());
        appendRBtn.setSelected(options.getExpandDrilling());
        // Replace is set explicitly as the complement of expand drilling, so the behaviour group
        // always shows the stored value.
        replaceRBtn.setSelected(!options.getExpandDrilling());
        setDirty(false);
    }

    /**
     * Writes the controls into the drilling settings object held by the user properties, changing
     * it in place, then clears dirty; in this panel it is called from onApply.
     */
    public void getFields() {

        // get reference to options
        HYALookAndFeelDrilling options = mProperties.getUserSettings().getLookAndFeelDrilling();
        options.setDrillMethod(getDrillMethod());
        options.setPageOnLink(pageLinkCbx.isSelected());
        options.setFilterOnLink(filterLinkCbx.isSelected());
        // Expand drilling is stored as true for append and false for replace.
        options.setExpandDrilling(appendRBtn.isSelected());
        setDirty(false);
    }

    // drill method codes as stored in the drilling settings
    public int getDrillMethod() {
        // Returns 1 when no method button is selected. The tests run in order and the last match
        // wins, although the button group allows only one match. For example, with siblingsRBtn
        // selected only the fourth test matches, and 5 is returned.
        int method = 1;
        if (nextLevelRBtn.isSelected()) {
            method = 1;
        }
        if (descRBtn.isSelected()) {
            method = 2;
        }
        if (dimBotRBtn.isSelected()) {
            method = 6;
        }
        if (siblingsRBtn.isSelected()) {
            method = 5;
        }
        if (sameLevelRBtn.isSelected()) {
            method = 8;
        }
        if (sameGenRBtn.isSelected()) {
            method = 9;
        }
        return method;
    }

    /**
     * Each button is asked to be selected only when the code equals its own, using the same
     * mapping as getDrillMethod: 1 nextLevelRBtn, 2 descRBtn, 6 dimBotRBtn, 5 siblingsRBtn, 8
     * sameLevelRBtn, 9 sameGenRBtn. Codes such as 3, 4 or 7 match no button.
     */
    public void setDrillMethod(int method) {
        nextLevelRBtn.setSelected(method == 1);
        descRBtn.setSelected(method == 2);
        dimBotRBtn.setSelected(method == 6);
        siblingsRBtn.setSelected(method == 5);
        sameLevelRBtn.setSelected(method == 8);
        sameGenRBtn.setSelected(method == 9);
    }

    // HYAAbstractDlgPanel methods
    public Object getContent() {
        return mUserSession;
    }

    public void setContent(Object object) {
        // Unchecked cast: an argument of any other type throws ClassCastException.
        mUserSession = (HYACSUserSession) object;
    }

    /**
     * Every selection change marks the panel dirty, including changes made in code by setFields.
     */
    public void itemStateChanged(ItemEvent e) {
        setDirty(true);
    }

    /**
     * Returns true when nothing is left pending. After an apply, getFields has cleared dirty, so
     * the result is true; a clean panel skips the apply and also returns true.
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
            // Snapshot taken again so that a later cancel goes back to these applied values, not
            // to those present when the panel opened.
            mPreservedSettings = ((HYAXMLBase) mProperties.getUserSettings().getLookAndFeelDrilling()).objectToXMLString(); // preserve
            // the
            // settings :-)

        }
    }

    public void onCancel() {

        // Acts only on unapplied changes. It parses the snapshot back into the settings object,
        // then setFields refreshes the controls and clears dirty.
        if (isDirty()) {
            ((HYAXMLBase) mProperties.getUserSettings().getLookAndFeelDrilling()).objectFromXML(mPreservedSettings);
            setFields();
        }
    }
}
