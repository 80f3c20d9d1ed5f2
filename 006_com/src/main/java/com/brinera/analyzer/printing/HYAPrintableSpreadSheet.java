/*
 * Splits a JTable, its row header component and an optional panel of row titles into a grid of
 * printed pages at a chosen scale. layoutCells is the shared core: it groups columns by page width
 * and rows by page height and returns, for each page, a Rectangle whose x and y are the first
 * column and row index and whose width and height are column and row counts. getScale lowers the
 * scale until that grid fits the pages across and down asked for in HYAPrintParams, getPageLayout
 * reports the grid size, and print renders one grid cell by redrawing the Swing components under
 * shifted transforms and clips. All of them rely on the components already having their on-screen
 * sizes.
 */
package com.brinera.analyzer.printing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * abstraction to support printing spread sheets that have a row header and an
 * optional row title panel, which is printed on the first page.
 * 
 */
public class HYAPrintableSpreadSheet implements IHYAPrintableComponent
{
    /**
     * Set once by the constructor; the table and row header are used without null checks in
     * layoutCells and print, while the titles panel may be null.
     */
    JTable mTable;
    JComponent mRowHeader;
    JPanel mRowTitlesPanel;

    public HYAPrintableSpreadSheet(JTable aTable, JComponent aRowHeader, JPanel aRowTitlesPanel)
    {
        this.mTable = aTable;
        this.mRowHeader = aRowHeader;
        this.mRowTitlesPanel = aRowTitlesPanel;
    }

    /**
     * get row title component at given row index
     * 
     * @param aIndex
     *            component index to obtain
     * @return null if there is no title component at given row index
     */
    public JLabel getRowTitle(int aIndex)
    {
        // Returns null once the index reaches the component count, which ends the loops in print;
        // each component is cast to JLabel, so the panel is expected to hold only labels.
        return (mRowTitlesPanel != null && mRowTitlesPanel.getComponentCount() > aIndex ? (JLabel) mRowTitlesPanel.getComponent(aIndex) : null);
    }

    /**
     * builds cooresponding 2 dimensional array representing print layout cells
     * for the given table and page layout dimension and print scale. Column
     * cells will be split corresponding to the printable page width. Row cells
     * will be split corresponding to the printable page height.
     * 
     * @param aPrintableParentSize
     * @param aScale
     * @param aRepeatHeaders
     * @return 2d array of rectangles representing printable cell blocks
     */
    protected Rectangle[][] layoutCells(Dimension aPrintableParentSize, double aScale, boolean aRepeatHeaders)
    {
        Dimension tableheaderSize = mTable.getTableHeader().getSize();
        Dimension rowHeaderSize = mRowHeader.getSize();
        // build column groups
        ArrayList vertCellGroups = new ArrayList();
        int cellsCount = 0;
        // The first page column starts with the row header width already taken, since print always
        // draws the row header on page column 0.
        int width = (int) (rowHeaderSize.getWidth());
        int pageColumn = 0;

        while (pageColumn < mTable.getColumnCount())
        {
            // getCellRect on row 0 gives the column's width, which JTable keeps the same for every
            // row.
            int cellWidth = (int) mTable.getCellRect(0, pageColumn, true).getWidth();
            width += cellWidth;
            double scaledWidth = width * aScale;
            // Greedy fill: a column stays on the page while the scaled running width fits, or when
            // it is alone on a fresh page, where it cannot fit on any page.
            // Otherwise the page is closed and the same column is retried on a new page, starting
            // from the row header width when headers repeat. At scale 1 with page 300, row header
            // 50 and columns of 100, the first page takes 2 columns, then 3 per page without
            // repeated headers or 2 with them.
            if (scaledWidth <= aPrintableParentSize.width
                    || (cellsCount == 0 && width - cellWidth == (aRepeatHeaders ? (int) (rowHeaderSize.getWidth()) : 0)))
            {
                cellsCount++;
                pageColumn++;
            }
            else
            {
                vertCellGroups.add(new Integer(cellsCount));
                cellsCount = 0;
                width = (aRepeatHeaders ? (int) (rowHeaderSize.getWidth()) : 0);
            }
        }
        // Flushes the last, partly filled page column; with no table columns nothing is added and
        // the layout gets no columns.
        if (cellsCount > 0)
        {
            vertCellGroups.add(new Integer(cellsCount));
        }

        // build row groups
        ArrayList horizCellGroups = new ArrayList();
        cellsCount = 0;
        // Rows are grouped the same way, starting from the table header height on the first page
        // row.
        int height = (int) (tableheaderSize.getHeight());
        int pageRow = 0;

        while (pageRow < mTable.getRowCount())
        {
            // Heights are measured per row, so individual JTable row heights are honoured.
            int cellHeight = (int) mTable.getCellRect(pageRow, 0, true).getHeight();
            height += cellHeight;
            double scaledHeight = height * aScale;
            if (scaledHeight <= aPrintableParentSize.height)
            {
                cellsCount++;
                pageRow++;
            }
            else
            {
                horizCellGroups.add(new Integer(cellsCount));
                cellsCount = 0;
                // Later page rows start from zero or, when headers repeat, from the table header
                // height that print redraws on them.
                height = (aRepeatHeaders ? (int) (tableheaderSize.getHeight()) : 0);
            }
        }
        // A table with no rows still yields one page row of 0 rows, so the first dimension is
        // never empty and callers can read layout[0].
        if (cellsCount > 0 || horizCellGroups.isEmpty())
        {
            horizCellGroups.add(new Integer(cellsCount));
        }

        // build layout array
        Rectangle[][] layout = new Rectangle[horizCellGroups.size()][vertCellGroups.size()];

        int y = 0;
        int h = 0;
        int width1 = 0;
        int x = 0;
        // Running sums turn group counts into index ranges: with column groups [2, 3] and row
        // groups [10, 5], layout[1][1] becomes Rectangle(2, 10, 3, 5), the block of rows 10 to 14
        // and columns 2 to 4.
        for (int i = 0; i < layout.length; i++)
        {
            x = 0;
            h = ((Integer) horizCellGroups.get(i)).intValue();
            for (int j = 0; j < layout[0].length; j++)
            {
                width1 = ((Integer) vertCellGroups.get(j)).intValue();
                Rectangle rect = new Rectangle(x, y, width1, h);
                layout[i][j] = rect;
                x += width1;
            }
            y += h;
        }

        return (layout);
    }

    /**
     * Draws page (aRow, aCol): row titles on the first page, then the table header, the row header
     * and the table body, each after resetting to the caller's transform, shifting and scaling so
     * the wanted table region lands at the page origin, and clipping to that region in table
     * coordinates.
     */
    public void print(Graphics aGraphics, int aRow, int aCol, Dimension aPageSize, double aScale, HYAPrintParams aPrintParams)
    {
        // find out page layout for current component
        Dimension tableheaderSize = mTable.getTableHeader().getSize();
        Dimension rowHeaderSize = mRowHeader.getSize();
        Graphics2D g2d = (Graphics2D) aGraphics;
        AffineTransform originalTransform = g2d.getTransform();
        Shape originalClip = g2d.getClip();

        // The grid is rebuilt on every call, so aPageSize, aScale and the repeat flag must match
        // those used to count the pages, or aRow and aCol may fall outside it.
        Rectangle[][] layout = layoutCells(aPageSize, aScale, aPrintParams.repeatRowColumnHeaders());
        Rectangle layoutCell = layout[aRow][aCol];

        // For Rectangle(2, 10, 3, 5) these are cells (10, 2) and (14, 4); together they bound the
        // block in table pixels.
        Rectangle firstCellRect = mTable.getCellRect((int) layoutCell.getY(), (int) layoutCell.getX(), true);
        Rectangle lastCellRect = mTable.getCellRect((int) (layoutCell.getY() + layoutCell.getHeight() - 1), (int) (layoutCell.getX() + layoutCell.getWidth() - 1), true);

        Dimension cellPageSize = new Dimension();
        // cellPageRect is the pixel region of the table body shown on this page, in the table's
        // own coordinates.
        cellPageSize.height = (int) (lastCellRect.getY() + lastCellRect.getHeight() - firstCellRect.getY());
        cellPageSize.width = (int) (lastCellRect.getX() + lastCellRect.getWidth() - firstCellRect.getX());
        Rectangle cellPageRect = new Rectangle((int) firstCellRect.getX(), (int) firstCellRect.getY(), cellPageSize.width,
                cellPageSize.height);

        // if at top, print row titles if any exist
        if (aRow == 0 && aCol == 0 && mRowTitlesPanel != null)
        {
            // paint base titles panel
            g2d.scale(aScale, aScale);
            // The scale set just above stays in force while the panel is drawn at the page origin,
            // the corner the header offsets below leave free; each later section resets the
            // transform.
            int titleIndex = 0;
            JLabel headerTitle = getRowTitle(titleIndex);
            // Each label's on-screen colour is saved here before it is forced to black for the
            // printout.
            Hashtable oldColorsTable = new Hashtable();
            while (headerTitle != null)
            {
                oldColorsTable.put(headerTitle, headerTitle.getForeground());
                headerTitle.setForeground(Color.black);
                titleIndex++;
                headerTitle = getRowTitle(titleIndex);
            }
            try
            {
                mRowTitlesPanel.print(g2d);
            }
            finally
            {
                // Running in finally puts the on-screen colours back even if printing the panel
                // throws.
                Enumeration enumeration = oldColorsTable.keys();
                while (enumeration.hasMoreElements())
                {
                    JLabel label = (JLabel) enumeration.nextElement();
                    label.setForeground((Color) oldColorsTable.get(label));
                }
            }
        }

        // if first row, print the header
        if ((aRow == 0) || aPrintParams.repeatRowColumnHeaders())
        {
            g2d.setTransform(originalTransform);
            // The header moves right past the row header only on pages that also draw the row
            // header, the same condition used for the row header and body below.
            if ((aCol == 0) || aPrintParams.repeatRowColumnHeaders())
            {
                g2d.translate(rowHeaderSize.getWidth() * aScale, 0.0);
            }
            // Shifting by -cellPageRect.x times the scale before scaling puts table pixel column
            // cellPageRect.x at the left edge; the clip, set after scaling, limits the header to
            // this page's columns and its own height.
            g2d.translate(-cellPageRect.getX() * aScale, 0.0);
            g2d.scale(aScale, aScale);
            g2d.setClip((int) cellPageRect.getX(), 0, (int) cellPageRect.getWidth(), (int) tableheaderSize.getHeight());
            mTable.getTableHeader().print(g2d);
        }

        // if first column, print the row header
        if ((aCol == 0) || aPrintParams.repeatRowColumnHeaders())
        {
            g2d.setTransform(originalTransform);
            if ((aRow == 0) || aPrintParams.repeatRowColumnHeaders())
            {
                g2d.translate(0.0, tableheaderSize.getHeight() * aScale);
            }
            // The row header is shifted up so its pixel row cellPageRect.y meets the top of the
            // body and clipped to this page's rows, which assumes its rows line up pixel for pixel
            // with the table rows.
            g2d.translate(0.0, -cellPageRect.getY() * aScale);
            g2d.scale(aScale, aScale);
            g2d.setClip(0, (int) cellPageRect.getY(), (int) rowHeaderSize.getWidth(), (int) cellPageRect.getHeight());
            mRowHeader.print(g2d);
        }

        // print layout cell
        g2d.setTransform(originalTransform);
        // The body is offset by whichever headers were drawn on this page: at scale 0.5 with a row
        // header 50 wide and a table header 20 high, the first page's body starts at (25, 10).
        if ((aCol == 0) || aPrintParams.repeatRowColumnHeaders())
        {
            g2d.translate(rowHeaderSize.getWidth() * aScale, 0.0);
        }
        if ((aRow == 0) || aPrintParams.repeatRowColumnHeaders())
        {
            g2d.translate(0.0, tableheaderSize.getHeight() * aScale);
        }

        g2d.translate(-cellPageRect.getX() * aScale, -cellPageRect.getY() * aScale);
        g2d.scale(aScale, aScale);
        // The clip keeps neighbouring pages' cells out, since mTable.print paints the whole table.
        g2d.setClip((int) cellPageRect.getX(), (int) cellPageRect.getY(), (int) cellPageRect.getWidth(), (int) cellPageRect.getHeight());
        mTable.print(g2d);

        // reset graphics values
        g2d.setTransform(originalTransform);
        // Puts back the caller's clip as well, so later drawing on the same Graphics is
        // unaffected.
        g2d.setClip(originalClip);
    }

    /**
     * Table size plus the row header width and table header height; the row titles panel is not
     * counted.
     */
    public Dimension getSize()
    {
        Dimension tableSize  = new Dimension(mTable.getSize());
        tableSize.width += mRowHeader.getSize().width;
        tableSize.height += mTable.getTableHeader().getSize().height;
        return tableSize;
    }

    /**
     * Picks a scale, never above 1, at which layoutCells needs no more pages across and down than
     * the requested page layout, starting from an area ratio and lowering it pass by pass.
     */
    public double getScale(Rectangle aPrintArea, HYAPrintParams aPrintParams)
    {
        double scale = 0.0;
        Dimension tableSize  = getSize();
        // Starting estimate from total area: a 500 by 700 area, a 2 by 1 page layout and a 1500 by
        // 600 table give min(1000 / 1500, 700 / 600, 1), about 0.667. Whole columns and rows
        // cannot straddle pages, so the grid may still need more pages at this scale.
        scale = Math.min(
                Math.min(aPrintArea.width * aPrintParams.getPageLayout().getWidth() / tableSize.width, aPrintArea.height * aPrintParams.getPageLayout().getHeight() / tableSize.height), 1);

        //test if further reduction is required
        Dimension rowHeaderSize = (mRowHeader != null ? mRowHeader.getSize() : new Dimension(0,0));
        Dimension tableHeaderSize = mTable.getTableHeader().getSize();
        // build layout array
        Rectangle[][] layout = layoutCells(aPrintArea.getSize(), scale, aPrintParams.repeatRowColumnHeaders());
        // Each pass lowers the scale only for a direction that still overflows, keeps the smaller
        // of the two candidates and lays the grid out again.
        while (layout.length > aPrintParams.getPageLayout().getHeight() || layout[0].length > aPrintParams.getPageLayout().getWidth())
        {
             double temp1 = scale;
             double temp2 = scale;
             if (layout[0].length > aPrintParams.getPageLayout().getWidth())
             {
                 double reduced = reduceHorizontalScale(layout,  aPrintArea.getSize(),  rowHeaderSize, aPrintParams.repeatRowColumnHeaders());
                 // When the computed candidate would not lower the scale, a fixed step of 0.001 is
                 // taken instead, so every pass lowers the scale.
                 if (reduced < temp1)
                 {
                     temp1 = reduced;
                 }
                 else
                 {
                     temp1 -= 0.001;
                 }
             }
             if (layout.length > aPrintParams.getPageLayout().getHeight())
             {
                 double reduced = reduceVerticalScale(layout,  aPrintArea.getSize(),  tableHeaderSize, aPrintParams.repeatRowColumnHeaders());
                 if (reduced < temp2)
                 {
                     temp2 = reduced;
                 }
                 else
                 {
                     temp2 -= 0.001;
                 }
             }
             scale = Math.min(temp1,temp2);
             // test if further reduction is needed...
             layout = layoutCells(aPrintArea.getSize(), scale, aPrintParams.repeatRowColumnHeaders());
        }
        return scale;
    }

    /**
     * For each boundary between page columns in the first page row, adds up the widths of that
     * page's columns, the next page's first column and the row header where printed, then takes
     * the scale at which that wider page just fills the area. It returns the largest such scale,
     * or 0 with fewer than two page columns. Example: area 300, row header 50, columns 100, no
     * repeat: 50 + 200 + 100 = 350 gives about 0.857, where three columns fit on the first page.
     */
    private double reduceHorizontalScale(Rectangle[][] aLayout, Dimension aPrintAreaSize, Dimension aRowHeaderSize, boolean aRepeatHeaders)
    {
        double  scale = 0;
        for (int j = 0; j < aLayout[0].length - 1; j++)
        {
            Rectangle colCell1 = aLayout[0][j];
            Rectangle colCell2 = aLayout[0][j+1];

            double width  = 0;
            // The row header counts only on the first page column unless headers repeat, as in
            // layoutCells.
            if ( j == 0 || aRepeatHeaders)
                width += aRowHeaderSize.getWidth();
            for ( int m = 0; m < colCell1.getWidth(); m++)
            {
               width += mTable.getCellRect(0, (int)(m + colCell1.getX()), true).getWidth();
            }
            //account for other cell
            width += mTable.getCellRect(0, (int)(colCell2.getX()), true).getWidth();
            double tmpScale =  aPrintAreaSize.getWidth()/width;
            scale = Math.max(scale, tmpScale);
        }
        return scale;
    }

    /**
     * Mirrors reduceHorizontalScale along rows, using the first page column's row blocks and the
     * table header height.
     */
    private double reduceVerticalScale(Rectangle[][] aLayout, Dimension aPrintAreaSize, Dimension aTableHeaderSize, boolean aRepeatHeaders)
    {
        double  scale = 0;
        for (int i = 0; i < aLayout.length - 1; i++)
        {
            Rectangle rowCell1 = aLayout[i][0];
            Rectangle rowCell2 = aLayout[i+1][0];

            double height  = 0;
            if ( i == 0 || aRepeatHeaders)
                height += aTableHeaderSize.getHeight();
            for ( int m = 0; m < rowCell1.getHeight(); m++)
            {
               height += mTable.getCellRect((int)(m + rowCell1.getY()), 0, true).getHeight();
            }
            //account for other cell
            height += mTable.getCellRect((int)(rowCell2.getY()), 0, true).getHeight();
            double tmpScale =  aPrintAreaSize.getHeight()/height;
            scale = Math.max(scale, tmpScale);
        }
        return scale;
    }

    /**
     * Returns pages across as width and pages down as height for the given scale; with no table
     * columns the width is 0.
     */
    public Dimension getPageLayout(Rectangle aPrintArea, double aScale, HYAPrintParams aPrintParams)
    {
        Dimension layoutSize = new Dimension();
        Rectangle[][] layout = layoutCells(aPrintArea.getSize(), aScale, aPrintParams.repeatRowColumnHeaders());
        layoutSize.height = layout.length;
        layoutSize.width = layout[0].length;
        return layoutSize;
    }
}
