/*
 * Lays out a main table, its column header and a row-header table by hand inside a null-layout
 * panel. The row header sits on the left, the column header on top, and a small corner panel sits
 * above the row header. The constructor sets up both tables with selection, reordering and column
 * resizing turned off and sizes their columns. It then places each part at fixed bounds taken from
 * the parts' preferred sizes. The preferred-size methods repeat that arithmetic, and the
 * Scrollable methods defer to the main table, so the panel can sit in a scroll pane as one unit.
 */
package com.brinera.analyzer.gui.table;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Scrollable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * HYABasicTablePanel.java
 */
public class HYABasicTablePanel extends JPanel implements Scrollable {
  JTable mTable = null;
  JTable mRowHeaderTable = null;
  /**
   * Set only in the constructor; it decides the layout there and which widths getPreferredSize
   * adds.
   */
  boolean mShowRowHeaderTable = true;

  /**
   * Shows the row header by default.
   */
  public HYABasicTablePanel (JTable table, JTable rowHeaderTable) {
    this (table, rowHeaderTable, true);
  }

  public HYABasicTablePanel (JTable table, JTable rowHeaderTable,
                             boolean showRowHeaderTable) {
    // With no layout manager, the bounds set below are the only placement the children get, and
    // nothing in this class sets them again.
    super(null);

    mTable = table;
    mRowHeaderTable = rowHeaderTable;
    mShowRowHeaderTable = showRowHeaderTable;

    // -- set the table properties --
    mTable.setDefaultRenderer(String.class, new DefaultTableCellRenderer());
    mTable.setAutoCreateColumnsFromModel (true);
    mTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    mTable.setCellSelectionEnabled (false);
    mTable.setColumnSelectionAllowed (false);
    mTable.setRowSelectionAllowed (false);
    mTable.getTableHeader().setReorderingAllowed(false);
    mTable.getTableHeader().setResizingAllowed(false);

    // Column widths are set with 4-pixel left and right insets before any preferred size is read
    // below, so the bounds are computed from those widths.
    HYATableUtilities.setColumnWidths (mTable, new Insets(0, 4, 0, 4), false, false);

    // -- do the row header table --
    JPanel rowTitlePanel = new JPanel (new GridLayout(1,1));
    rowTitlePanel.setName ("name_rowTitlePanel");

    mRowHeaderTable.setAutoCreateColumnsFromModel (true);
    mRowHeaderTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    mRowHeaderTable.setCellSelectionEnabled (false);
    mRowHeaderTable.setColumnSelectionAllowed (false);
    mRowHeaderTable.setRowSelectionAllowed (false);
    // The row-header renderer is handed the main table, not the row-header table.
    mRowHeaderTable.setDefaultRenderer(Object.class, 
      new HYABasicRowHeaderRenderer(mTable));
    mRowHeaderTable.getTableHeader().setReorderingAllowed(false);
    mRowHeaderTable.getTableHeader().setResizingAllowed(false);

    HYATableUtilities.setColumnWidths (mRowHeaderTable, new Insets(0, 4, 0, 4), false, false);

    // -- get the sizes of the three different parts --
    JTableHeader header = mTable.getTableHeader();

    Dimension mainTableDim = mTable.getPreferredSize();
    Dimension rowTableDim = null;

    if (mShowRowHeaderTable) {
      rowTableDim = mRowHeaderTable.getPreferredSize();
    } else {
      // The row-header table is used even when hidden, so it must not be null. A 0 x 0 size makes
      // rowTableDim.width zero, which puts the main table and its header flush at x = 0.
      rowTableDim = new Dimension (0, 0);
      mRowHeaderTable.setPreferredSize(rowTableDim);
      mRowHeaderTable.setSize (rowTableDim);
    }

    // Example: with a row header 80 wide and a column header 20 tall, the main table goes at (80,
    // 20), the column header at (80, 0), the corner panel covers (0, 0, 80, 20) and the row header
    // starts at (0, 20).
    Dimension headerDim = header.getPreferredSize();

    // -- determine the locations --
    mTable.setBounds (rowTableDim.width, headerDim.height, 
                      mainTableDim.width, mainTableDim.height);
    this.add (mTable, null);

    if (mShowRowHeaderTable) {
      // The corner panel fills the square above the row header, level with the column header.
      rowTitlePanel.setBounds (0, 0, rowTableDim.width, headerDim.height);
      this.add(rowTitlePanel, null);
    }

    header.setBounds (rowTableDim.width, 0, headerDim.width, headerDim.height);
    this.add (header, null);

    if (mShowRowHeaderTable) {
      mRowHeaderTable.setBounds (0, headerDim.height, rowTableDim.width, 
                                 rowTableDim.height);
      this.add (mRowHeaderTable, null);
    } else {
      // A hidden row header is never added to the panel; only its bounds are zeroed.
      mRowHeaderTable.setBounds(0,0,0,0);
    }
  }

  public JTable getTable () {
    return mTable;
  }

  /**
   * Width is the row header plus the main table when the row header is shown. Height is the main
   * table plus its header, so the row header's own height is not counted. Example: widths 80 + 400
   * and heights 300 + 20 give 480 x 320.
   */
  public Dimension getPreferredSize () {
    Dimension retDim = new Dimension();

    if (mShowRowHeaderTable) {
      retDim.setSize (mRowHeaderTable.getPreferredSize().width + mTable.getPreferredSize().width,
                      mTable.getPreferredSize().height +
                      mTable.getTableHeader().getPreferredSize().height);
    } else {
      retDim.setSize (mTable.getPreferredSize().width,
                      mTable.getPreferredSize().height +
                      mTable.getTableHeader().getPreferredSize().height);
    }

    return retDim;
  }

  /**
   * Asks the viewport for the same size as getPreferredSize, that is, room for the whole panel.
   */
  public Dimension getPreferredScrollableViewportSize () {
    Dimension retDim = new Dimension();

    if (mShowRowHeaderTable) {
      retDim.setSize (mRowHeaderTable.getPreferredSize().width + mTable.getPreferredSize().width,
                      mTable.getPreferredSize().height +
                      mTable.getTableHeader().getPreferredSize().height);
    } else {
      retDim.setSize (mTable.getPreferredSize().width,
                      mTable.getPreferredSize().height +
                      mTable.getTableHeader().getPreferredSize().height);
    }

    return retDim;
  }

  /**
   * All four Scrollable answers are taken from the main table, so the panel scrolls and tracks the
   * viewport the way that table would on its own.
   */
  public int getScrollableUnitIncrement (Rectangle rectangle,
                                         int param,
                                         int param2) {
    return mTable.getScrollableUnitIncrement (rectangle, param, param2);
  }

  public int getScrollableBlockIncrement (Rectangle rectangle,
                                          int param,
                                          int param2) {
    return mTable.getScrollableBlockIncrement (rectangle, param, param2);
  }

  public boolean getScrollableTracksViewportWidth () {
    return mTable.getScrollableTracksViewportWidth ();
  }

  public boolean getScrollableTracksViewportHeight () {
    return mTable.getScrollableTracksViewportHeight ();
  }

}
