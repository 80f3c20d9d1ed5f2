package com.brinera.analyzer.gui.table;

import java.awt.Component;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Static helpers that size JTable columns to fit their header, header groups and cell contents,
 * plus a small in-place int sort.
 */
public class HYATableUtilities
{
  /**
   * Calculates optimal column width for a particular column.
   * @param table table to be evaluated.
   * @param colIndex index of column to be evaluated.
   * @return calculated column width.
   */
  public static int calculateColumnWidth(
      JTable table, int colIndex)
  {
    int ret = 0;
    JTableHeader header = table.getTableHeader();
    TableColumn variableColumn = header.getColumnModel().getColumn(colIndex);
    TableCellRenderer r = variableColumn.getHeaderRenderer();
    if (r == null)
    {
      r = header.getDefaultRenderer();
    }
    // Row -1 marks this as a header cell rather than a data row.
    Component c = r.getTableCellRendererComponent(header.getTable(),
        variableColumn.getHeaderValue(), false, false, -1, colIndex);
    ret = c.getPreferredSize().width;

    /* support unlimited levels in header group, 
     * and the variable column's maximum
     * width is the widest of the column header label and its column group labels
     */
    if(header instanceof HYAGroupableTableHeader)
    {
      Enumeration columnGroups =
        ((HYAGroupableTableHeader) header).getColumnGroups(variableColumn);
      if ((columnGroups != null))
      {
        while (columnGroups.hasMoreElements())
        {
          HYAColumnGroup columnGroup = (HYAColumnGroup)columnGroups.nextElement();

          //only flat groups are taken into account
          boolean headerGroupFlat = checkForFlatHeaderGroup(columnGroup);
          // Only groups that pass checkForFlatHeaderGroup can widen the column; other groups leave
          // the width unchanged.
          if(headerGroupFlat)
          {
            ret = getMaxGroupWidth(columnGroup, ret, r, colIndex, header);
          }
        }
      }
    }

    // Every row is rendered, so cost grows with the row count; an empty table yields the header
    // width alone.
    for (int row=0; row<table.getRowCount();row++)
    {
      // search for widest data cell
      r = table.getCellRenderer(row, colIndex);
      c = r.getTableCellRendererComponent(table,
          table.getValueAt(row, colIndex), false, false, row, colIndex);
      ret = Math.max(c.getPreferredSize().width, ret);
    }
    return ret;
  }

  /**
   * Sets width of all columns of a table to its optimal width.
   * @param table table to be evaluated.
   * @param insets if null, values will be pure optimal.
   * If non-null, insets will be added to calculated value.
   */
  public static void setColumnWidths(
      JTable table, Insets insets, boolean lockColWidth, boolean lockMaxAsWell)
  {
    int ncols = table.getColumnCount();
    TableColumnModel columnModel = table.getColumnModel();
    // Example: insets left 4 and right 6 add 10 pixels to every column.
    int offset = (insets == null ? 0 : insets.left + insets.right);
    for (int col=0; col<ncols;col++)
    {
      int width = calculateColumnWidth(table, col);
      width = width + offset;

      TableColumn variableColumn = columnModel.getColumn(col);
      variableColumn.setPreferredWidth(width);
      if(lockColWidth)
        variableColumn.setMinWidth(width);

      // Independent of lockColWidth, so the maximum can be fixed while the minimum stays free.
      if(lockMaxAsWell)
        variableColumn.setMaxWidth(width);
    }
  }

  /**
   * Should only be called to 'test' a flat header group
   * true means header group is valid, false means it's not
   */
  private static boolean checkForFlatHeaderGroup(HYAColumnGroup hag)
  {
    // A group with more than one child is never flat; a group with no children counts as flat.
    if(hag.getChildren().size() > 1) return false;

    Enumeration cEnum = hag.getChildren().elements();
    boolean isFlat = true;
    Object cObject;

    while(cEnum.hasMoreElements())
    {
      cObject = cEnum.nextElement();
      if(cObject instanceof HYAColumnGroup)
      {
        isFlat = checkForFlatHeaderGroup((HYAColumnGroup)cObject);
      }
    }

    return isFlat;
  }

  /**
   * Returns the largest of prefWidth, this group's label and all nested group labels, so the
   * result never drops below prefWidth. Labels use the renderer passed in.
   */
  private static int getMaxGroupWidth(
      HYAColumnGroup headerGroup,
      int prefWidth, TableCellRenderer r, int colIndex, JTableHeader header)
  {
    int maxWidth = prefWidth;
    Component c = r.getTableCellRendererComponent(header.getTable(),
        headerGroup.getHeaderValue(), false, false, -1, colIndex);

    maxWidth = Math.max(c.getPreferredSize().width, maxWidth);

    Enumeration cEnum = headerGroup.getChildren().elements();
    Object cObject;

    while(cEnum.hasMoreElements())
    {
      cObject = cEnum.nextElement();
      if(cObject instanceof HYAColumnGroup)
      {
        maxWidth = getMaxGroupWidth((HYAColumnGroup)cObject,
            maxWidth, r, colIndex, header);
      }
    }

    return maxWidth;
  }

  /**
   * Just like above, but also widens each column to fit the
   * matching component of the filter panel.
   */
  public static void setColumnWidths(
      JTable table, JPanel filters, Insets insets, boolean lockColWidth, boolean lockMaxAsWell)
  {
    // Content widths are applied first. The filter panel needs at least as many components as the
    // table has columns.
    setColumnWidths(table, insets, lockColWidth,lockMaxAsWell);

    int ncols = table.getColumnCount();
    TableColumnModel columnModel = table.getColumnModel();
    int width;
    TableColumn variableColumn;

    for (int col=0; col<ncols;col++)
    {
      variableColumn = columnModel.getColumn(col);
      // Compares against the preferred width just set above, not the column's current width.
      width = Math.max(variableColumn.getPreferredWidth(), filters.getComponent(col).getPreferredSize().width);
      variableColumn.setPreferredWidth(width);
    }
  }

  /**
   * Sets width of all columns of a table to a particular width.
   * @param table table to be evaluated.
   * @param width - new column width
   */
  public static void setColumnWidths(JTable table, int width)
  {
    int ncols = table.getColumnCount();
    TableColumnModel columnModel = table.getColumnModel();

    TableColumn variableColumn;

    for (int col=0; col<ncols;col++)
    {
      variableColumn = columnModel.getColumn(col);

      // Equal min and max pin the column to exactly this width.
      variableColumn.setMinWidth(width);
      variableColumn.setMaxWidth(width);
    }
  }
  
  public static int getMinimumColWidth(JTable table)
  {
    int ncols = table.getColumnCount();
    TableColumnModel columnModel = table.getColumnModel();

    // A table with no columns returns Integer.MAX_VALUE.
    int min = Integer.MAX_VALUE;
    for (int col=0; col<ncols;col++)
    {
      min = columnModel.getColumn(col).getWidth() < min ? columnModel.getColumn(col).getWidth() : min;
    }
 
    return min;
  }
  
  /**
   * Sorts ascending in place with O(n²) swaps, which suits only short arrays.
   */
  public static void sort(int[] toSort)
  {
    int size = toSort.length;
    
    if (size <= 1)
    {
      return;
    }
    
    // After pass i, slot i holds the smallest remaining value; [3,1,2] becomes [1,3,2] and then
    // [1,2,3].
    for (int i = 0; i < size - 1; i++)
    {
      for (int j = i + 1; j < size; j++)
      {
        if (toSort[j] < toSort[i])
        {
          int temp = toSort[i];
          toSort[i] = toSort[j];
          toSort[j] = temp;
        }
      }
    }
  }
}
