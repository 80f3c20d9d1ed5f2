package com.brinera.analyzer.gui.dialog;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for the column table of a ColumnTablePanel.
 */

public class ColumnTableRenderer extends DefaultTableCellRenderer {

  /**
   * Kept for the renderer's lifetime; no method here changes the inherited cell rendering.
   */
  private final ColumnTablePanel panel;
  private final JTable table;

  /** Constructs the renderer for the given panel and table
      */
  ColumnTableRenderer(ColumnTablePanel panel, JTable table) {
    this.panel = panel;
    this.table = table;
  }

}
