/*
 * Asks the user to pick one entry, either a substitution variable or a member, from two tabs that
 * each wrap a single-selection list. Both lists are filled in jbInit from the lists given to the
 * constructor, and each starts with its first entry selected when it has any. onOK takes the
 * selected value from whichever tab is showing and stores it in mChoice. getValue and getContent
 * then return it. The choice is null until onOK runs.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class HYADateTimeSeriesDlg extends HYAAbstractDlgPanel {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDateTimeSeriesDlg");

    JTextArea lblDescription = new JTextArea();
    JTabbedPane tabSource = new JTabbedPane();
    JList lVariables = null;
    JList lMembers = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    String mDesc = "";
    /**
     * The list contents are copied into Vectors for the JLists, so later changes to these lists do
     * not show.
     */
    List mVarChoices = null;
    List mMemChoices = null;
    Object mChoice = null;
    /**
     * Passed to the member renderer to choose how members are labelled.
     */
    boolean mLabelMode = false;

    public HYADateTimeSeriesDlg(List subVariables, List members) {
        this(subVariables, members, "", false);
    }

    public HYADateTimeSeriesDlg(List subVariables, List members, String desc, boolean mode) {
        // A null list or a missing resource key throws inside jbInit; the exception is only
        // logged, and the panel may be left partly built.
        try {
            mLabelMode = mode;
            mDesc = desc;
            mMemChoices = members;
            mVarChoices = subVariables;
            jbInit();
            init();
        } catch (Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    void jbInit() throws Exception {
        lblDescription.setLineWrap(true);
        lblDescription.setWrapStyleWord(true);
        // A read-only, wrapping text area with the panel's background acts as a multi-line label
        // for the description.
        lblDescription.setBackground(getBackground());
        lblDescription.setEditable(false);
        lblDescription.setText(mDesc);
        lVariables = new JList(new Vector(mVarChoices));
        lVariables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (mVarChoices.size() > 0)
            lVariables.setSelectedIndex(0);

        lMembers = new JList(new Vector(mMemChoices));
        lMembers.setCellRenderer(new HYAMemberListRenderer(mLabelMode));
        lMembers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (mMemChoices.size() > 0)
            lMembers.setSelectedIndex(0);

        tabSource.add(res.getString("Substitution_VariableTabText"), new JScrollPane(lVariables));
        tabSource.add(res.getString("MemberTabText"), new JScrollPane(lMembers));

        this.setLayout(gridBagLayout1);
        this.add(lblDescription, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        this.add(tabSource, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));
        this.setPreferredSize(new Dimension(350, 200));
    }

    public void init() {
    }

    public Object getValue() {
        return mChoice;
    }

    public boolean onOK() {
        // This works only because every tab is a JScrollPane whose view is a JList. It gives null
        // when the visible list has nothing selected, and it still returns true.
        mChoice = ((JList) ((JScrollPane) tabSource.getSelectedComponent()).getViewport().getView()).getSelectedValue();
        return true;
    }

    public Object getContent() {
        return mChoice;
    }

    /**
     * Content is fixed by the constructor; this call changes nothing.
     */
    public void setContent(Object dataValue) {
    }

}
