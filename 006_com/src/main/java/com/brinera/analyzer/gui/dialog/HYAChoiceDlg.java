/*
 * Shows a prompt above a combo box of choices and writes the chosen item back into the caller's
 * list. The constructor reads a three-element list (prompt text, preselected string, list of
 * choices), fills the combo model, then lays out the two panels. On OK the selection replaces
 * element 1 of that same list, which is how the result reaches the caller.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class HYAChoiceDlg extends HYAAbstractDlgPanel {

  JPanel toppanel = new JPanel();
  JPanel bottompanel = new JPanel();
  TitledBorder topborder = new TitledBorder("");
  TitledBorder bottomborder = new TitledBorder("");
  JTextArea textLabel = new JTextArea();
  DefaultComboBoxModel choiceComboModel = new DefaultComboBoxModel();
  JComboBox choiceCombo = new JComboBox(this.choiceComboModel);
  /**
   * Caller's list, kept so performOk can write into it; stays null when the constructor gets a
   * non-List.
   */
  ArrayList dataarray = null;
  public HYAChoiceDlg(Object data) {

    // Without a List nothing is added or laid out, so the panel stays empty.
    if (!(data instanceof List))
      return;
    dataarray = (ArrayList) data;
    textLabel.setText( (String) dataarray.get(0));
    String selected = (String) dataarray.get(1);
    List choices = (List) dataarray.get(2);
    int size = choices.size();
    for (int i = 0; i < size; i++) {
      choiceComboModel.addElement(choices.get(i));
    }
    // An empty string keeps the model's own selection, which is the first element added; for
    // choices A and B, A is shown.
    if (!selected.equals("")) {
      choiceComboModel.setSelectedItem(selected);
    }
    // Two equal rows: the prompt on top and the combo below.
    setLayout(new GridLayout(2, 1));
    init();
  }

  private void init() {
    toppanel.setName("name_toppanel");
    bottompanel.setName("name_bottompanel");
    textLabel.setName("name_textLabel");
    choiceCombo.setName("name_choiceCombo");
    this.setName("name_HYAChoiceDlg");

    add(toppanel);
    add(bottompanel);

    toppanel.setBorder(topborder);
    bottompanel.setBorder(bottomborder);

    toppanel.setLayout(new BorderLayout());
    toppanel.add(textLabel, BorderLayout.CENTER);
    textLabel.setLineWrap(true);
    textLabel.setWrapStyleWord(true);
    textLabel.setBackground(Color.lightGray);

    bottompanel.setLayout(new BorderLayout());
    bottompanel.add(choiceCombo, BorderLayout.CENTER);

    this.setPreferredSize(new Dimension(150, 150));
  }

  /**
   * Updates the dataarray according to the selection from choiceCombo
   */
  private void performOk() {
    dataarray.set(1, choiceCombo.getSelectedItem());
  }

  @Override
  public boolean onOK() {
    performOk();
    return true;
  }

  public Object getContent() {
    return null;
  }
  public void setContent(Object content) {
  }

}
