/*
 * Paints a multi-span table by visiting only the rows that overlap the clip, and in each row the
 * cells whose rectangle meets the clip. Rectangles come from the table's span-aware getCellRect,
 * so a covered cell is drawn into the whole merged area. The value drawn is the one its span
 * offsets lead to.
 */
package com.brinera.analyzer.gui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

public class HYAMultiSpanCellTableUI extends BasicTableUI {

    public HYAMultiSpanCellTableUI() {
    }

	@Override
    public void paint(Graphics g, JComponent c) {
		Rectangle clipBounds = g.getClipBounds();
		Rectangle bounds = new Rectangle(clipBounds);

		int vWidth = table.getColumnModel().getTotalColumnWidth();
		// Capping the clip at the total column width keeps painting out of the area right of the
		// last column.
		bounds.width = Math.min(bounds.width, vWidth);

		g.setClip(bounds);

		// rowAtPoint resolves spans, so a covered cell at the top of the clip starts painting from
		// the row that owns its span.
		int firstIndex = table.rowAtPoint(new Point(0, bounds.y));
		int  lastIndex = table.getRowCount() - 1;

		// Paint the cells.
		Rectangle rowRect = new Rectangle(0, 0, vWidth, table.getRowHeight() + table.getRowMargin());
		rowRect.y = firstIndex * rowRect.height;

		for (int index = firstIndex; index <= lastIndex; index++) 
		{
		    // Rows below the clip are still stepped through but are not painted.
		    if (rowRect.intersects(bounds)) 
			{
				paintRow(g, index);
		    }

		    rowRect.y += rowRect.height;
		}

		g.setClip(clipBounds);
    }



	private void paintRow(Graphics g, int row) 
	{
		Rectangle clipBounds = g.getClipBounds();
		boolean cellsDrawn = false;

		IHYACellSpan cellAtt = (IHYACellSpan)((HYAAttributiveCellTableModel)table.getModel()).getCellAttribute();

		int columnCount = table.getColumnCount();
		for (int column = 0; column < columnCount; column++) 
		{
            // For a covered cell this rectangle is the entire spanning area, so the merged cell is
            // repainted for each covered cell visited.
            Rectangle rect = table.getCellRect (row, column, true);
			int cellRow, cellColumn;
			if (cellAtt.isVisible(row, column))
			{
				cellRow = row;
				cellColumn = column;
			}
			else
			{
			    cellRow    = row    + cellAtt.getSpan(row, column)[0];
				cellColumn = column + cellAtt.getSpan(row, column)[1];
			}

			if(rect.intersects(clipBounds))
			{
		    	paintCell(g, rect, cellRow, cellColumn);
				cellsDrawn = true;
			}
			else 
			{
				// Once a drawn cell has been followed by one outside the clip, the rest of the row
				// is skipped.
				if (cellsDrawn)
			    	break;
			}
		}
    }

    private void paintCell(Graphics g,  Rectangle cellRect, int row, int column) {

		int spacingHeight = table.getRowMargin();
		int spacingWidth = table.getColumnModel().getColumnMargin();

		if (table.isOpaque()) {
	    	Color c = g.getColor();
	    	g.setColor(table.getGridColor());
	    	// The grid outline is drawn on the full rectangle before the insets below shrink it.
	    	g.drawRect(cellRect.x, cellRect.y, cellRect.width-1, cellRect.height-1);
	    	g.setColor(c);
		}	

		cellRect.setBounds(cellRect.x + spacingWidth/2,
							cellRect.y + spacingHeight/2,
							cellRect.width - spacingWidth,
							cellRect.height - spacingHeight);

		if (table.isEditing() && table.getEditingRow()==row &&
				table.getEditingColumn()==column) {
	    	Component	component = table.getEditorComponent();
	    	component.setBounds(cellRect);
	    	component.validate();
		} else {
	    	TableCellRenderer renderer = table.getCellRenderer(row, column);
	    	Component component = table.prepareRenderer(renderer, row, column);
	    	// The renderer must be parented in rendererPane before rendererPane can paint it.
	    	if(component.getParent() == null) { rendererPane.add(component); }
	    	rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y,
					cellRect.width, cellRect.height, true);
		}
    }
}
