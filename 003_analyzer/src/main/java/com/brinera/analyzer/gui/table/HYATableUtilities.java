package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.Component;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class HYATableUtilities {
    /*
     * Calculate the appropriate width of the column, taking into account all the cells in the column and the column
     * header container space. Based on prefWidth
     */
    public static int calculateColumnWidth(JTable table, int columnIndex) {
        JTableHeader header = table.getTableHeader();
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
        
        TableCellRenderer HdrRenderer = aColumn.getHeaderRenderer();
        // On JDK13, HdrRenderer is null unless a renderer has been explicitly set by
        // TableColumn.setHeaderRenderer(), so fall back to the header's default renderer.
        if ( AnalyzerClient.JDK13 && HdrRenderer == null )
            HdrRenderer = header.getDefaultRenderer();
        // Row -1 with no selection or focus asks for the header cell as it is normally drawn.
        Component component = HdrRenderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(),
                false, false, -1, columnIndex);
        int width = component.getPreferredSize().width;
        // Group titles widen the column only when the whole chain below the group has at most one
        // child each. Groups spanning several columns are skipped, because their title width is
        // shared by those columns.
        if (header instanceof HYAGroupableTableHeader) {
            DefaultMutableTreeNode aNode = new DefaultMutableTreeNode();
            HYAGroupableTableHeader gHeader = (HYAGroupableTableHeader) header;
            Enumeration colGroups = gHeader.getColumnGroups(aColumn);
            if (colGroups != null) {
                while (colGroups.hasMoreElements()) {
                    HYAColumnGroup aGroup = (HYAColumnGroup) colGroups.nextElement();
                    boolean isFlatHeaderGroup = checkForFlatHeaderGroup(aGroup);
                    if (isFlatHeaderGroup) { // this is only for flat headers for now
                        width = getMaxGroupWidth(aGroup, width, HdrRenderer, columnIndex, header);
                    }
                }
            }
        }
        int rowCount = table.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            TableCellRenderer renderer = table.getCellRenderer(i, columnIndex);
            Component comp = renderer.getTableCellRendererComponent(table, table.getValueAt(i, columnIndex), false,
                    false, i, columnIndex);
            // The result is the widest of the header, the flat group titles and every cell. An
            // empty table is sized by its header alone.
            width = Math.max(comp.getPreferredSize().width, width);
        }
        return width;
    }

    /**
     * @param table
     *            JTable to resize columns for
     * @param insets
     *            insets for cell rendering if default spacing needs to be adjusted. Null is valid.
     * @param setMinimum
     *            set the minimum column width to the calculated value
     * @param setMaximum
     *            set the maximum column width to the calculated value
     */
    public static void setColumnWidths(JTable table, Insets insets, boolean setMinimum, boolean setMaximum) {
        int columnCount = table.getColumnCount();
        TableColumnModel tcm = table.getColumnModel();

        // The horizontal insets pad every column; e.g. left 2 and right 3 add 5 pixels to each
        // computed width.
        int spare = (insets == null) ? 0 : insets.left + insets.right;

        for (int i = 0; i < columnCount; i++) {
            int width = HYATableUtilities.calculateColumnWidth(table, i);
            width += spare;
            TableColumn column = tcm.getColumn(i);
            column.setPreferredWidth(width);
            // Setting both minimum and maximum to the preferred width pins the column so it cannot
            // be resized.
            if (setMinimum) column.setMinWidth(width);
            if (setMaximum) column.setMaxWidth(width);
        }
    }

    /*
     * works to determine whether this is a flat header group. Gets a column group (its children), and if it has more
     * than one member, then it is obviously not. Otherwise repeat
     */
    private static boolean checkForFlatHeaderGroup(HYAColumnGroup columnGroup) {
        boolean isFlat = true;
        // A group with more than one child spans several columns, so it is not flat. A group with
        // no children counts as flat.
        if (columnGroup.getChildren().size() > 1) return false;
        else {
            Enumeration enumeration = columnGroup.getChildren().elements();
            while (enumeration.hasMoreElements()) {
                Object nextHeader = enumeration.nextElement();
                if (nextHeader instanceof HYAColumnGroup) {
                    // isFlat ends up as the answer for the last nested group visited. Here that is
                    // the single child, because groups with more children returned above. Plain
                    // columns among the children leave it true.
                    isFlat = checkForFlatHeaderGroup((HYAColumnGroup) nextHeader);
                }
            }
            return isFlat;
        }
    }

    /**
     * Returns the largest of oldWidth, this group's title and every nested group title, all drawn
     * with the column's header renderer.
     */
    private static int getMaxGroupWidth(HYAColumnGroup columnGroup, int oldWidth, TableCellRenderer HdrRenderer,
            int columnIndex, JTableHeader header) {
        int width = HdrRenderer.getTableCellRendererComponent(header.getTable(), columnGroup.getHeaderValue(), false,
                false, -1, columnIndex).getPreferredSize().width;
        width = Math.max(width, oldWidth);
        Enumeration enumeration = columnGroup.getChildren().elements();
        while (enumeration.hasMoreElements()) {
            Object nextHeader = enumeration.nextElement();
            if (nextHeader instanceof HYAColumnGroup) {
                width = getMaxGroupWidth((HYAColumnGroup) nextHeader, width, HdrRenderer, columnIndex, header);
            }
        }
        return width;
    }

    /**
     * For tables whose column titles are shown by components on a separate JPanel instead of a header.
     * 
     * This method computes the max width of each column taking the width of each title component into account as well.
     */
    public static void setColumnWidths(JTable table, JPanel titles, Insets insets, boolean setMinimum,
            boolean setMaximum) {
        // Columns are first sized from the header and cells, then each one is widened to fit its
        // title component.
        HYATableUtilities.setColumnWidths(table, insets, setMinimum, setMaximum);
        int columnCount = table.getColumnCount();
        TableColumnModel tcm = table.getColumnModel();
        int spare = (insets == null) ? 0 : insets.left + insets.right;
        for (int i = 0; i < columnCount; i++) {
            TableColumn column = tcm.getColumn(i);
            // This compares against the preferred width just set above. Precondition: titles holds
            // at least one component per table column, in column order, or getComponent throws.
            int newWidth = Math.max(column.getPreferredWidth(), titles.getComponent(i).getPreferredSize().width + spare);
            column.setPreferredWidth(newWidth);
        }
    }

    /**
     * Force all the columns in a table to a certain width by setting their minimum and maximum widths.
     */
    public static void setColumnWidths(JTable table, int newWidth) {
        int columnCount = table.getColumnCount();
        TableColumnModel tcm = table.getColumnModel();

        for (int i = 0; i < columnCount; i++) {
            TableColumn column = tcm.getColumn(i);
            // Equal minimum and maximum widths fix every column at newWidth.
            column.setMinWidth(newWidth);
            column.setMaxWidth(newWidth);
        }
    }

    public static int getMinimumColWidth(JTable table) {
        int columnCount = table.getColumnCount();
        TableColumnModel tcm = table.getColumnModel();
        // A table with no columns returns Integer.MAX_VALUE.
        int minWidth = Integer.MAX_VALUE;
        for (int i = 0; i < columnCount; i++) {
            minWidth = (tcm.getColumn(i).getWidth() < minWidth) ? tcm.getColumn(i).getWidth() : minWidth;
        }
        return minWidth;
    }

    /**
     * Sorts ascending in place by pairwise exchange, O(n^2). Arrays of length 0 or 1 are left
     * unchanged.
     */
    public static void sort(int[] values) {
        int length = values.length;
        if (length > 1) {
            for (int i = 0; i < (length - 1); i++) {
                for (int j = (i + 1); j < length; j++) {
                    if (values[j] < values[i]) {
                        int temp = values[i];
                        values[i] = values[j];
                        values[j] = temp;
                    }
                }
            }
        }
    }
}
