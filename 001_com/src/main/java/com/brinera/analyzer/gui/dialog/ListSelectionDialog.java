/*
 * Shows a titled, multi-select list of items by their toString text and hands back the chosen
 * original objects. validateInput copies the selected items into the list the caller passed in,
 * after clearing it, and getResult returns that same list object.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ListSelectionDialog extends BaseDialogPanel {
  JPanel bottompanel = new JPanel();
  TitledBorder bottomborder = new TitledBorder("");
  DefaultListModel listModel = new DefaultListModel();
  JList itemList = new JList(listModel);
  JScrollPane itemListSrcollPane = new JScrollPane(itemList);

  List items = null;
  List selectedItems = null;

  public ListSelectionDialog(String title, List items, List selectedItems) {
    this.items = items;
    this.selectedItems = selectedItems;
    bottomborder.setTitle(title);
    // Rows are added in item order, so a row index is also the index of its item in items, which
    // validateInput relies on.
    for (int i = 0; i < this.items.size(); i++) {
      listModel.addElement(this.items.get(i).toString());
    }
    layoutComponents();
  }

  private void layoutComponents() {
    bottompanel.setName("name_bottompanel");
    itemList.setName("itemList");
    itemListSrcollPane.setName("name_itemListSrcollPane");

    setLayout(new BorderLayout());
    add(bottompanel, BorderLayout.CENTER);
    bottompanel.setBorder(bottomborder);
    itemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    bottompanel.setLayout(new BorderLayout());
    bottompanel.add(itemListSrcollPane, BorderLayout.CENTER);
    setPreferredSize(new Dimension(200, 300));
  }

  public boolean validateInput() {
    // Changes the caller's list in place, so the caller sees the selection even without calling
    // getResult. Nothing selected leaves it empty.
    selectedItems.clear();
    int[] selected = itemList.getSelectedIndices();
    for (int i = 0; i < selected.length; i++) {
      selectedItems.add(items.get(selected[i]));
    }
    return true;
  }

  /**
   * return the result of this dialog panels execution. In this case its the
   * list of selected items.
   * @return Object
   */
  public Object getResult() {
    // The same list object given to the constructor, filled by the last validateInput call.
    return selectedItems;
  }
}
