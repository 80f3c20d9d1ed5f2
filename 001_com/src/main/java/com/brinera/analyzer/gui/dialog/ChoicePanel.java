/*
 * Dialog panel that shows a wrapped, read-only description above a combo box of choices and
 * returns the chosen item. Both public constructors build the layout through the private one, then
 * preselect either a default index or a default item; the item wins whenever it is not null.
 * validateInput copies the live combo selection back into the default fields. As a result,
 * getResult and the default getters reflect the user's choice only after validateInput has run.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A choice panel for dialog use.
 */
public class ChoicePanel extends BaseDialogPanel {
    JTextArea lblDescription = new JTextArea();

    JPanel jPanel1 = new JPanel();

    JComboBox cbValue = new JComboBox();

    DefaultComboBoxModel model = null;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 0, 15);

    String mDesc = "";

    String mTitle = "";

    int mDefaultIndex = 0;

    Object mDefaultItem = null;

    List mChoices = null;

    /**
     * @param choices
     * @param title
     * @param description
     */
    private ChoicePanel(List choices, String title, String description) {
        // Any exception from building the layout is logged and swallowed, so the panel is still
        // created, possibly only partly laid out.
        try {
            this.mDesc = description;
            this.mTitle = title;
            this.mChoices = choices;
            buildLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * @param choices
     * @param defaultIndex
     * @param title
     * @param description
     */
    public ChoicePanel(List choices, int defaultIndex, String title, String description) {
        this(choices, title, description);

        // The index must be valid for the list, because setSelectedIndex in applyDefault rejects
        // values outside -1..size-1 with an IllegalArgumentException. With an empty list, even the
        // default of 0 fails.
        this.mDefaultIndex = defaultIndex;
        applyDefault();
    }

    /**
     * @param choices
     * @param defaultItem
     * @param title
     * @param description
     */
    public ChoicePanel(List choices, Object defaultItem, String title, String description) {
        this(choices, title, description);

        this.mDefaultItem = defaultItem;
        applyDefault();
    }

    /**
     * Builds the panel layout.
     * 
     * @throws java.lang.Exception
     */
    void buildLayout() throws Exception {
        lblDescription.setName("name_lblDescription");
        jPanel1.setName("name_jPanel1");
        cbValue.setName("name_cbValue");
       {

            lblDescription.setLineWrap(true);
            lblDescription.setWrapStyleWord(true);
            lblDescription.setBackground(getBackground());
            lblDescription.setEditable(false);
            lblDescription.setText(mDesc);
        }
       {
 
            // The list is copied into a new Vector, so later changes to the caller's list do not
            // reach the combo box. A null list makes this line throw, and the constructor then
            // logs the exception.
            model = new DefaultComboBoxModel(new Vector(mChoices));
            cbValue.setModel(model);
        }
        this.setLayout(gridBagLayout1);
        this.setBorder(BorderFactory.createTitledBorder(""));

        // The inner panel gets a titled border only for a non-empty title, while the outer panel
        // always gets an empty titled border.
        if ((mTitle != null) && !mTitle.equals("")) {
            jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
        }

        jPanel1.setLayout(flowLayout1);
        this.add(lblDescription,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        // The description row has weight 0, so these 1.2 weights give all extra space to the combo
        // row.
        this.add(jPanel1,
                 new GridBagConstraints(0, 1, 1, 1, 1.2, 1.2, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.add(cbValue, null);

        this.setPreferredSize(new Dimension(550, 120));
    }

    public void applyDefault() {
        if (mDefaultItem != null) {
            cbValue.setSelectedItem(mDefaultItem);
        } else {
            cbValue.setSelectedIndex(mDefaultIndex);
        }
    }

    public Object getDefaultItem() {
        return this.mDefaultItem;
    }

    public int getDefaultIndex() {
        return this.mDefaultIndex;
    }

    public boolean validateInput() {
        // Always returns true. The fields now hold the current selection; for example, with
        // nothing selected they become index -1 and a null item.
        mDefaultIndex = cbValue.getSelectedIndex();
        mDefaultItem = cbValue.getSelectedItem();
        return true;
    }

    public Object getResult() {
        return getDefaultItem();
    }
}
