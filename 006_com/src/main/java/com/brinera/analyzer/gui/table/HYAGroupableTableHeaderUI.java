package com.brinera.analyzer.gui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Header UI of HYAGroupableTableHeader: above each column it paints the column groups that hold
 * it (outer groups on top), each group spanning its columns, and the column's own header in the
 * remaining height. The rectangle of every header cell painted is kept, keyed by its TableColumn
 * or HYAColumnGroup, for the header's hit tests and the drop feedback.
 */
public class HYAGroupableTableHeaderUI extends BasicTableHeaderUI
{
    protected Hashtable headerRects = new Hashtable();

    /** The rectangles of the last paint, keyed by TableColumn or HYAColumnGroup. */
    public Hashtable getHeaderRects()
    {
        return headerRects;
    }

    public void paint(Graphics g, JComponent c)
    {
        TableColumnModel columnModel = header.getColumnModel();
        if (columnModel == null)
            return;
        ((HYAGroupableTableHeader)header).setColumnMargin();

        Rectangle clip = g.getClipBounds();
        Dimension size = header.getSize();
        Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
        Hashtable rects = new Hashtable();
        int columnMargin = columnModel.getColumnMargin();
        Enumeration columns = columnModel.getColumns();

        for (int column = 0; columns.hasMoreElements(); column++)
        {
            TableColumn aColumn = (TableColumn)columns.nextElement();
            cellRect.y = 0;
            cellRect.height = size.height;
            Enumeration groups = ((HYAGroupableTableHeader)header).getColumnGroups(aColumn);
            if (groups != null)
            {
                int groupHeight = 0;
                while (groups.hasMoreElements())
                {
                    HYAColumnGroup group = (HYAColumnGroup)groups.nextElement();
                    Rectangle groupRect = (Rectangle)rects.get(group);
                    // A group is measured at its first column; later columns reuse that rectangle.
                    if (groupRect == null)
                    {
                        Dimension d = group.getSize(header.getTable());
                        groupRect = new Rectangle(cellRect.x, groupHeight, d.width, d.height);
                        rects.put(group, groupRect);
                    }
                    if (groupRect.intersects(clip))
                        paintCell(g, groupRect, group.getHeaderRenderer(), group.getHeaderValue(), -1);
                    groupHeight += groupRect.height;
                }
                cellRect.y = groupHeight;
                cellRect.height = size.height - groupHeight;
            }
            cellRect.width = aColumn.getWidth() + columnMargin;
            rects.put(aColumn, new Rectangle(cellRect));
            if (cellRect.intersects(clip))
                paintCell(g, cellRect, columnRenderer(aColumn), aColumn.getHeaderValue(), column);
            cellRect.x += cellRect.width;
        }
        headerRects = rects;
    }

    private TableCellRenderer columnRenderer(TableColumn aColumn)
    {
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        return (renderer != null) ? renderer : header.getDefaultRenderer();
    }

    private void paintCell(Graphics g, Rectangle cellRect, TableCellRenderer renderer, Object value, int column)
    {
        Component component = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y,
                                    cellRect.width, cellRect.height, true);
    }

    /**
     * The height of the tallest column: its header plus the groups above it. The width is the sum
     * of the column widths.
     */
    public Dimension getPreferredSize(JComponent c)
    {
        TableColumnModel columnModel = header.getColumnModel();
        int height = 0;
        long width = 0;
        Enumeration columns = columnModel.getColumns();

        while (columns.hasMoreElements())
        {
            TableColumn aColumn = (TableColumn)columns.nextElement();
            Component component = columnRenderer(aColumn).getTableCellRendererComponent(
                header.getTable(), aColumn.getHeaderValue(), false, false, -1, -1);
            int columnHeight = component.getPreferredSize().height;
            Enumeration groups = ((HYAGroupableTableHeader)header).getColumnGroups(aColumn);
            if (groups != null)
            {
                while (groups.hasMoreElements())
                    columnHeight += ((HYAColumnGroup)groups.nextElement()).getSize(header.getTable()).height;
            }
            height = Math.max(height, columnHeight);
            width += aColumn.getWidth() + columnModel.getColumnMargin();
        }
        return new Dimension((int)Math.min(width, Integer.MAX_VALUE), height);
    }
}
