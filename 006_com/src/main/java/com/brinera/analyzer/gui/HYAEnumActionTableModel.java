/*
 * Backs a sortable two-column table with one row per enum action. Column 0 holds the HYAEnumAction
 * object and column 1 its name. getValueAt always reads the action from column 0, so the name
 * comes from the current action, not from the value stored at construction. getColumnClass loads
 * and caches each Class object the first time it is asked for.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.babelfish.HYAEnumAction;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.List;
import java.util.ResourceBundle;

public class HYAEnumActionTableModel extends SortTableModel {
  protected ResourceBundle res = HYAResourceFactory.getBundle(
    "com.brinera.analyzer.gui.HYAResCellContentStrings");
    
  /** The number of columns. */
  private static final int NUM_COLUMNS = 2;
    
  /** 
   * Constructor for HYAEnumActionTableModel.
   *
   * @param pActions a List containing HYAEnumAction instances
   */
  public HYAEnumActionTableModel(List pActions) {
    // An empty list gives a table with no rows. Any element that is not an HYAEnumAction throws
    // ClassCastException here.
    Object[][] actions = new Object[pActions.size()][2];
    HYAEnumAction action = null;
    for(int i = 0; i < pActions.size(); i++) {
        action = (HYAEnumAction)pActions.get(i);
        actions[i][0] = action;
        actions[i][1] = action.getName();
    }
    Object[] cols = {"Item", "Actions"};
    setDataVector(actions, cols);
  }

  public Object getValueAt(int row, int column) {
      // Column 0 is read whatever column is requested. Any column other than 0 or 1 returns null.
      HYAEnumAction obj = (HYAEnumAction) super.getValueAt(row, 0);
      switch (column) {
          case 0: // column 0 should use value Action (HYAEnumAction instance)
              return obj;
          case 1: // return name associated with the Enumeration
              return obj.getName();
      }
      return null;
  }
  
  //  The following methods override Table Model:
  public int getColumnCount() { return NUM_COLUMNS; }

  /**
   * Filled lazily by getColumnClass and reused afterwards.
   */
  static Class enumActionClass;
  static Class stringClass;
  static Class objectClass;

  public Class getColumnClass(int column) {
      switch(column) {
          case 0:
            return (enumActionClass == null ? (enumActionClass = loadClass
                ("com.brinera.analyzer.babelfish.HYAEnumAction")) : enumActionClass);
          case 1:
          // Index 2 also maps to String, although getColumnCount reports two columns.
          case 2:
            return (stringClass == null ? (stringClass = loadClass
                ("java.lang.String")) : stringClass);
        default:
            return (objectClass == null ? (objectClass = loadClass
                ("java.lang.Object")) : objectClass);
      }
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError
        (e.getMessage()); }
  }
}
