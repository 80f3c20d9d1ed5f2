package com.brinera.analyzer.gui.table;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Methods for obtaining defaults / information.
 *
 */
public interface TableStyleSource {

  static final Color defaultForeground = UIManager.getColor("Table.foreground");
  static final Color defaultBackground = UIManager.getColor("Table.background");
  static final Color defaultSelectionForeground = UIManager.getColor("Table.selectionForeground");
  static final Color defaultSelectionBackground = UIManager.getColor("Table.selectionBackground");

  /**
   * The default implementation.
   */
  static final TableStyleSource defaultSource =
      new TableStyleSource() {
    public Color getForeground() {
      return defaultForeground;
    }

    public Color getBackground() {
      return defaultBackground;
    }

    public Color getSelectionForeground() {
      return defaultSelectionForeground;
    }

    public Color getSelectionBackground() {
      return defaultSelectionBackground;
    }

    public boolean isCellEditable(int rowIndex, int vColIndex) {
      return false;
    }

    public String getColumnName(int column) {
      return null;
    }
  };

  /**
   * Allows you to override the default foreground color
   */
  Color getForeground();

  /**
   * Allows you to override the default background color
   */
  Color getBackground();

  /**
   * Allows you to override the selection foreground color
   */
  Color getSelectionForeground();

  /**
   * Allows you to override the selection background color
   */
  Color getSelectionBackground();

  /**
   * Allows to determine if the cell in the given coordinates
   * is editable. Default implementation returns false.
   * 
   */
  public boolean isCellEditable(int rowIndex, int vColIndex); 

  /**
   * Allows you to override column headers.
   */
  String getColumnName(int column);

}
