/*
 * Builds a two-column checkbox table of the dimension names that a source view and a target view
 * share, so the user can mark some of them. Names are matched without regard to case. A row starts
 * checked when the views already have a ViewRelation whose related dimensions contain that name.
 * The constructor stores both views and lays out the table, and getResult hands back the JTable
 * itself, so the caller reads the check states straight from it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.ViewRelation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * DimensionComparePanel
 * Panel that lets the user select the dimensions two views have in common.
 */
public class DimensionComparePanel extends BaseDialogPanel {

  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.datasourceLinkPanelBundle);
  HYApViewDisplay sourceViewDisplay;
  HYApViewDisplay targetViewDisplay;
  JTable table;

  /**
   * Compares every source dimension with every target dimension and adds the source's spelling for
   * each match, in source order. For example, source Time, Product and target product, Market give
   * [Product]. If the target held both product and PRODUCT, Product would appear twice.
   */
  public static List getCommonDimensionNames(HYApViewDisplay source, HYApViewDisplay target) {
    List common = new ArrayList();
    HYApViewDisplay big = source;
    HYApViewDisplay small = target;

    for(int i=0; i<big.getDimensions().getDimensionList().size(); i++){
      for(int j=0; j<small.getDimensions().getDimensionList().size(); j++){
        if( ((DimensionSelection)big.getDimensions().getDimensionList().get(i)).
           getDimName().equalsIgnoreCase(((DimensionSelection)small.getDimensions().
                                          getDimensionList().get(j)).getDimName())){
          common.add(((DimensionSelection)big.getDimensions().getDimensionList().get(i)).getDimName());
        }
      }
    }
    return common;
  }

  private CheckTableModel buildTableModel(HYApViewDisplay source, HYApViewDisplay target) {
    String[] columnNames = {res.getString("Selected"), res.getString("Dimension Name")};
    // One row per common name. Each later call to getCommonDimensionNames rebuilds the same list
    // in the same order, so row i lines up with element i.
    Object[][] data = new Object[getCommonDimensionNames(source, target).size()][columnNames.length];
    CheckTableModel model = new CheckTableModel();
    model.columnNames = columnNames;
    model.data = data;
    ViewRelation relation =
        source.getViewSession().getViewRelations().getRelation(source.getDimensions(), target.getDimensions());

    for(int i=0; i<data.length; i++){
      // When getRelation returns null, every row starts unchecked.
      if(relation!=null &&
         relation.getRelatedDimensions().contains(getCommonDimensionNames(source, target).get(i))){
        data[i][0] = Boolean.TRUE;
      }
      else{
        data[i][0] = Boolean.FALSE;
      }
      data[i][1] = getCommonDimensionNames(source, target).get(i);
    }
    return model;
  }

  public DimensionComparePanel(HYApViewDisplay source, HYApViewDisplay target) {
    this.sourceViewDisplay = source;
    this.targetViewDisplay = target;
    // these are the two view displays we will compare dimensions for.
    initLayout();
  }

  public Object getResult() {
    // Returns the live table rather than a copy of its data, so edits made after this call are
    // visible to the caller.
    return table;
  }

  public boolean validateInput() {
    return true;
  }


  public void initLayout() {
    setLayout(new BorderLayout());
    // A fixed preferred size of 220 by 200 pixels; the scroll pane handles any rows that do not
    // fit.
    setPreferredSize(new Dimension(220, 200));
    table = new JTable(buildTableModel(sourceViewDisplay, targetViewDisplay));
    table.setName("name_table");
    // The column is looked up by its header text, so this key must match the first column name set
    // in buildTableModel.
    table.getColumn(res.getString("Selected")).setMaxWidth(90);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JScrollPane scroller = new JScrollPane(table);
    scroller.setName("name_scroller");
    scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    add(scroller, BorderLayout.CENTER);
  }
}
