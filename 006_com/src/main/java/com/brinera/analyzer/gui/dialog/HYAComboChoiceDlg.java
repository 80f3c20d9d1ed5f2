/*
 * Shows a description above a combo box of choices and records the chosen item and its index on
 * OK. The private constructor stores the text and choices and builds the layout. Each public
 * constructor then sets either a default index or a default item and calls init to apply it.
 * getValue and getValueIndex return those defaults until onOK replaces them with the combo's
 * current selection.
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

public class HYAComboChoiceDlg extends HYAAbstractDlgPanel {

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

  public HYAComboChoiceDlg(List choices) {
    // Chains through the index constructor, which already calls init, so init runs twice here with
    // index 0.
    this(choices, 0, "", "");
    init();
  }

  public HYAComboChoiceDlg(List choices, int defaultIndex, String title, String description) {
    this(choices, title, description);
    mDefaultIndex = defaultIndex;
    init();
  }

  public HYAComboChoiceDlg(List choices, Object defaultValue, String title, String description) {
    this(choices, title, description);
    mDefaultItem = defaultValue;
    init();
  }

  private HYAComboChoiceDlg(List choices, String title, String description) {
    super();
    try {
      mDesc = description;
      mTitle = title;
      mChoices = choices;
      jbInit();
    }
    catch (Exception e) {
      // Setup errors are only logged, leaving the panel as far as jbInit got.
      HYAUtil.logException(e);
    }
  }

  void jbInit() throws Exception {
    lblDescription.setName("name_lblDescription");
    this.jPanel1.setName("name_jPanel1");
    cbValue.setName("name_cbValue");
    lblDescription.setLineWrap(true);
    lblDescription.setWrapStyleWord(true);
    lblDescription.setBackground(getBackground());
    lblDescription.setEditable(false);
    lblDescription.setText(mDesc);

    // The choices are copied into a Vector, so later changes to the caller's list do not reach the
    // combo.
    model = new DefaultComboBoxModel(new Vector(mChoices));
    cbValue.setModel(model);

    this.setLayout(gridBagLayout1);
    this.setBorder(BorderFactory.createTitledBorder(""));

    // A null or empty title leaves the inner panel without a border.
    if (mTitle != null && !mTitle.equals("")) {
      jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
    }

    jPanel1.setLayout(flowLayout1);
    this.add(lblDescription, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    // The description row fills only horizontally, while the combo panel takes all spare space.
    this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.2, 1.2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(cbValue, null);
    setPreferredSize(new Dimension(350, 120));
  }

  /**
   * A default item wins over the index. The index must be -1 or within the choices, or
   * setSelectedIndex throws IllegalArgumentException; with an empty list the default 0 fails.
   */
  public void init() {
    if (mDefaultItem != null) {
      cbValue.setSelectedItem(mDefaultItem);
    }
    else
      cbValue.setSelectedIndex(mDefaultIndex);
  }

  public Object getValue() {
    return mDefaultItem;
  }

  public int getValueIndex() {
    return mDefaultIndex;
  }

  @Override
  public boolean onOK() {
    mDefaultIndex = cbValue.getSelectedIndex();
    mDefaultItem = cbValue.getSelectedItem();
    return true;
  }

  public Object getContent() {
    return getValue();
  }

  /**
   * Moves the combo selection only; getValue keeps its old result until onOK.
   */
  public void setContent(Object content) {
    cbValue.setSelectedItem(content);
  }
}
