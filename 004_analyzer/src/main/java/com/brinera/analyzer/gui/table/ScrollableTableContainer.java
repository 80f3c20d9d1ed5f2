package com.brinera.analyzer.gui.table;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Holds a table, its column header and its row header table without a layout manager, as the view
 * of a scroll pane whose headers are not frozen: the owning screen places the three by hand (the
 * column header right of the row header, the row header below the column header, the table below
 * and right of both). The row header is added only when it is shown.
 */
public class ScrollableTableContainer extends JPanel
{
   private JTable mTable;
   private JTable mRowHeaderTable;
   private boolean mShowRowHeaders;

   public ScrollableTableContainer(JTable table, JTable rowHeaderTable, boolean showRowHeaders)
   {
      super(null);
      mTable = table;
      mRowHeaderTable = rowHeaderTable;
      mShowRowHeaders = showRowHeaders;

      add(table.getTableHeader());
      if (showRowHeaders && rowHeaderTable != null)
         add(rowHeaderTable);
      add(table);
   }

   /** Room for the row header (when shown) left of the table, and the column header above it. */
   public Dimension getPreferredSize()
   {
      Dimension headerSize = mTable.getTableHeader().getPreferredSize();
      Dimension tableSize = mTable.getPreferredSize();
      int rowHeaderWidth = (mShowRowHeaders && mRowHeaderTable != null) ?
         mRowHeaderTable.getPreferredSize().width : 0;
      return new Dimension(rowHeaderWidth + Math.max(headerSize.width, tableSize.width),
         headerSize.height + tableSize.height);
   }
}
