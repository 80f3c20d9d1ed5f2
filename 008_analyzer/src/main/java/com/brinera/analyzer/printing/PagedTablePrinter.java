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
 * A printing utility implementing the PageRenderer interface to allow
 * printing of a JTable, together with its row and column headers and an
 * optional label panel, across multiple pages.
 */
public class PagedTablePrinter implements PageRenderer {

    JTable table;
    JComponent rowHeader;
    JPanel labelPanel;

    public PagedTablePrinter(JTable table, JComponent rowHeader, JPanel labelPanel) {
        this.table = table;
        this.rowHeader = rowHeader;
        this.labelPanel = labelPanel;
    }

    /**
     * Returns null once i passes the last child or when there is no label panel; printPage uses
     * that null to stop its label loop. Every child is cast to JLabel, so the panel must hold only
     * labels.
     */
    public JLabel getLabel(int i) {
        return (labelPanel != null && labelPanel.getComponentCount() > i ? (JLabel) labelPanel.getComponent(i) : null);
    }

    /**
     * Given the page dimensions, data scaling factor, and whether the row/column headers should be repeated on each page,
     * return an array indicating the location on each page for all of the table's data. Each entry in the returned array
     * will be a Rectangle indicating the first column/row and the number of columns/rows placed on that page.
     * @param d Dimensions of the page.
     * @param scale Data scaling factor
     * @param repeat Whether or not the caller wants the table headers to be repeated on each page.
     * @return Array indicating the table location on each page, relative to the table's data.
     */
    protected Rectangle [][] computePageGrid(Dimension d, double scale, boolean repeat) {

        Dimension colHeaderSize = table.getTableHeader().getSize();
        Dimension rowHeaderSize = rowHeader.getSize();

        // First determine how many columns fit onto each page across
        ArrayList pageWidths = new ArrayList();
        // Columns are packed greedily from the left. The first page column always reserves the row
        // header width. For example, with a row header of 50, columns of 100 each, scale 1 and a
        // page width of 320, the first page takes 2 columns (250, since a third would make 350).
        int width = (int) rowHeaderSize.getWidth(), n = 0, x=0;
        int col = 0;

        while (col<table.getColumnCount()) {
            // Column widths come from row 0 and include intercell spacing.
            int newWidth = (int) (width + table.getCellRect(0, col, true).getWidth());
            // A column is placed if the running width, once scaled, still fits the page, or if the
            // page holds no column yet; otherwise the current page is closed and the same column
            // is tried again on a fresh page.
            if (newWidth*scale <= d.width || n == 0) {
                width = newWidth;
                n++;
                col++;
            } else {
                pageWidths.add(new Integer(n));
                n = 0;
                width = 0;
                // With repeat, each later page reserves the row header again (2 columns per page
                // in the example above); without it, later pages start from 0 (3 columns fit in
                // 320).
                if (repeat) {
                    width = (int) rowHeaderSize.getWidth();
                }
            }
        }

        // Flushes the last, partly filled page column.
        if (n>0) {
            pageWidths.add(new Integer(n));
        }
        // Reset so the row pass below starts its count from zero.
        n = 0;

        ArrayList pageHeights = new ArrayList();
        // The row pass mirrors the column pass, using row heights from column 0 and the column
        // header height.
        int height = (int) colHeaderSize.getHeight(), y=0;
        int row = 0;

        while (row<table.getRowCount()) {
            int newHeight = (int) (height + table.getCellRect(row, 0, true).getHeight());
            if (newHeight*scale <= d.height || n == 0) {
                height = newHeight;
                n++;
                row++;
            } else {
                pageHeights.add(new Integer(n));
                n = 0;
                height = 0;
                if (repeat) {
                    height = (int) colHeaderSize.getHeight();
                }
            }
        }

        if (n>0) {
            pageHeights.add(new Integer(n));
        }

        // The grid is indexed [page row][page column]. Each rectangle holds cell indices: x/y is
        // the first column/row and width/height is the count of columns/rows on that page.
        Rectangle [][] rects = new Rectangle[pageHeights.size()][pageWidths.size()];
        //we'll keep assuming that we can fit at least one row/col per page
        y = 0;
        int i=0;
        // x restarts for each page row, while y accumulates, so the rectangles tile the table
        // without gaps.
        for (int j=0;j<rects.length;j++) {
            x = 0;
            int h = ((Integer) pageHeights.get(j)).intValue();
            for (i=0;i<rects[0].length; i++) {
                int w = ((Integer) pageWidths.get(i)).intValue();
                Rectangle r = new Rectangle(x, y, w, h);
                rects[j][i] = r;
                x+=w;
            }
            y += h;
        }

        // With no rows, the grid would be [0][n]. It is replaced by a 1x1 grid with a null entry,
        // so callers can still read rects[0] and grid[0][0].
        if (rects.length == 0) {
            rects = new Rectangle[1][1];
        }

        return rects;
    }

    /**
     * Print a portion of the table onto a page.
     * @param g6 Graphics context to draw into.
     * @param dir Row index of the page within the page grid.
     * @param page Column index of the page within the page grid.
     * @param scale Scale factor of the data
     * @param pp Optional context information.
     */
    public void printPage(Graphics g6, int dir, int page, Dimension d, double scale, PrintParams pp) {

        Dimension colHeaderSize = table.getTableHeader().getSize();
        Dimension rowHeaderSize = rowHeader.getSize();

        Graphics2D g = (Graphics2D) g6;
        AffineTransform d1 = g.getTransform();
        Shape s1 = g.getClip();

        // The grid is recomputed here with the same page size, scale and repeat flag, so placement
        // matches getPageCount when they are given equal inputs.
        Rectangle [][] grid = computePageGrid(d, scale, pp.isRepeatHeaders());

        Rectangle r = grid[dir][page];

        // Substitutes a one-cell region at (0,0) for the null entry of an empty grid.
        if (r==null) {
            r = new Rectangle(1,1);
        }

        // Converts cell indices to pixels. For example, x=2 and width=3 span columns 2 to 4, so
        // the region runs from the left edge of column 2 to the right edge of column 4.
        Rectangle startR = table.getCellRect((int) r.getY(), (int) r.getX(), true);
        Rectangle endR = table.getCellRect((int) (r.getY() + r.getHeight() - 1), (int) (r.getX() + r.getWidth() - 1), true);
        Dimension s = new Dimension();
        s.height = (int) (endR.getY() + endR.getHeight() - startR.getY());
        s.width = (int) (endR.getX() + endR.getWidth() - startR.getX());

        Rectangle printRegion =
            new Rectangle((int) startR.getX(), (int) startR.getY(), s.width, s.height);

        // Labels are drawn only on the first page, scaled but not translated. Their colours are
        // forced to black for print and restored in finally, even if printing throws.
        if (dir==0 && page == 0 && labelPanel != null) {
            // first put the labels down.
            g.scale(scale, scale);
            Hashtable foreground = new Hashtable();
            int i = 0;
            JLabel label = getLabel(i);

            while (label != null) {
                foreground.put(label, label.getForeground());
                label.setForeground(Color.black);
                i++;
                label = getLabel(i);
            }
            try {
                labelPanel.print(g);
            } finally {
                Enumeration e = foreground.keys();
                while (e.hasMoreElements()) {
                    label = (JLabel) e.nextElement();
                    label.setForeground((Color) foreground.get(label));
                }
            }
        }

        // Put the column headers across the top.
        if (dir==0 || pp.isRepeatHeaders()) {
            // Each section starts from the saved transform so translations from earlier sections
            // do not pile up.
            g.setTransform(d1);

            if (page == 0 || pp.isRepeatHeaders()) {
                // At the first column, so move the writing position to the start of the
                // data.
                g.translate(rowHeaderSize.getWidth() * scale, 0);
            }

            // Translations are in device units (multiplied by scale) and are applied before
            // scale(). The clip is then given in unscaled header coordinates, so only this page's
            // columns show.
            g.translate(-printRegion.getX() * scale, 0);
            g.scale(scale, scale);
            g.setClip((int) printRegion.getX(), 0, (int) printRegion.getWidth(), (int)colHeaderSize.getHeight());
            table.getTableHeader().print(g);
        }

        // Then draw the row headers along the side.
        if (page == 0 || pp.isRepeatHeaders()) {
            // Same scheme as the column headers, along the vertical axis.
            g.setTransform(d1);

            if (dir == 0 || pp.isRepeatHeaders()) {
                g.translate(0, colHeaderSize.getHeight() * scale);
            }

            g.translate(0, -printRegion.getY() * scale);
            g.scale(scale, scale);
            g.setClip(0, (int) printRegion.getY(),(int) rowHeaderSize.getWidth(), (int) printRegion.getHeight());
            rowHeader.print(g);
        }

        // Finally, we're in position to write the actual table out.

        g.setTransform(d1);

        // Data is offset by the header sizes only on pages that actually show those headers.
        if (page == 0 || pp.isRepeatHeaders()) {
            g.translate(rowHeaderSize.getWidth() * scale, 0);
        }

        if (dir == 0 || pp.isRepeatHeaders()) {
            g.translate(0, colHeaderSize.getHeight() * scale);
        }
        g.translate(-printRegion.getX()*scale, -printRegion.getY()*scale);
        g.scale(scale, scale);
        g.setClip((int) printRegion.getX(), (int) printRegion.getY(), (int) printRegion.getWidth(), (int) printRegion.getHeight());
        table.print(g);

        g.setTransform(d1); // needs to be reset so that the user can take it back later if they need to.
        // The original clip is restored as well as the transform.
        g.setClip(s1);
    }

    /**
     * What's the combined size of the row headers, column headers, and the
     * data we're displaying? This becomes important when you have to scale
     * the data to fit onto a page.
     * @return Dimension of the data window.
     */
    public Dimension getTotalSize() {
        Dimension size = new Dimension(table.getSize()); // need to add in the row and column headers to this.
        size.width += rowHeader.getSize().width;
        size.height += table.getTableHeader().getSize().height;
        return size;
    }

    /**
     * Computes the data scaling factor necessary to ensure that we don't exceed the maximum page dimensions
     * permitted on the layout (for instance, 1x1 will constrain the entire table to fit onto a single page!).
     * @param renderDims Printable area of the page.
     * @param pp Printing parameters, including layout characteristics
     * @return Scaling factor for the data that still keeps it onto the pagination constraints.
     */
    public double computeScale(Rectangle renderDims, PrintParams pp) {
        double scale = 0;
        Dimension size = getTotalSize();

        // Starting scale is the largest factor that fits the whole table within the layout's page
        // counts. It is capped at 1, so the output is never enlarged.
        scale = Math.min(Math.min((renderDims.width *
                                   pp.getLayout().getWidth()) / size.width, (renderDims.height * pp.getLayout().getHeight()) / size.height),
                         1);
        // start by scaling down the contents so that they fit exactly onto the page.

        // now iterate over the pagination to see if any subsets of tables exceed our paper layout limits.
        // (since the paper is rectangular, some of the document might require too many horizontal pages while
        // leaving vertical pagination intact if scaled uniformly in both dimensions).

        Dimension colHeaderSize = table.getTableHeader().getSize();
        Dimension rowHeaderSize;
        if (rowHeader != null) {
            rowHeaderSize = rowHeader.getSize();
        } else {
            rowHeaderSize = new Dimension(0,0);
        }

        Rectangle [][] r = computePageGrid(renderDims.getSize(), scale, pp.isRepeatHeaders());
        // Shrinks the scale until the page grid fits within the layout's page rows and columns.
        while (r.length > pp.getLayout().getHeight() || r[0].length > pp.getLayout().getWidth()) {

            double xscale = scale, yscale = scale;

            // we exceeded a layout dimensions, so adjust the scale until we don't.
            if (r[0].length > pp.getLayout().getWidth()) {
                xscale = computeHorizontalScale(r, renderDims.getSize(), rowHeaderSize, pp.isRepeatHeaders());
                if (xscale >= scale) {
                    xscale = scale - 0.001;
                    // quick hack to make sure the scaling actually changes so we don't get locked into
                    // an infinite loop.
                }
            }

            if (r.length > pp.getLayout().getHeight()) {
                yscale = computeVerticalScale(r, renderDims.getSize(), colHeaderSize, pp.isRepeatHeaders());
                if (yscale >= scale) {
                    yscale = scale - 0.001;
                    // like above, we need to make sure we don't lock up the machine.
                }
            }

            // One uniform scale is kept, so the stricter of the two directions wins.
            scale = Math.min(xscale, yscale);
            r = computePageGrid(renderDims.getSize(), scale, pp.isRepeatHeaders());
        }

        return scale;
    }

    /**
     * For each pair of adjacent page columns, this finds the scale at which the next page's first
     * column would just fit on the current page. The largest such scale is the least shrink that
     * merges a column back. For example, a page width of 600, with 50 of row header plus 450 of
     * columns plus a next column of 250, gives 600/750 = 0.8. Only grid row 0 and table row 0 are
     * measured.
     */
    private double computeHorizontalScale(Rectangle [][] grid, Dimension pageSize, Dimension rowHeaderSize, boolean n) {
        double scale = 0.0;

        // check the horizontal width of each page. Make it just fit on to one.
        for (int i=0;i<grid[0].length-1; i++) {
            Rectangle r1 = grid[0][i];
            Rectangle r2 = grid[0][i+1];

            double width=0;
            if (i==0 || n) {
                width += rowHeaderSize.getWidth();
            }
            for (int j=0; j<r1.getWidth(); j++) {
                Rectangle r = table.getCellRect(0, (int) (j + r1.getX()), true);
                width += r.getWidth();
            }

            width += table.getCellRect(0, (int) (r2.getX()), true).getWidth();
            scale = Math.max(scale, pageSize.getWidth()/width);
        }
        return scale;
    }

    /**
     * Vertical counterpart of computeHorizontalScale, using grid column 0 and the heights in table
     * column 0.
     */
    private double computeVerticalScale(Rectangle [][] grid, Dimension pageSize, Dimension colHeaderSize, boolean n) {
        double scale = 0.0;

        // check the vertical height of each page. Make it just fit on to one.
        for (int i=0;i<grid.length-1; i++) {

            Rectangle r1 = grid[i][0];
            Rectangle r2 = grid[i+1][0];

            double height=0;
            if (i==0 || n) {
                height += colHeaderSize.getHeight();
            }
            for (int j=0; j<r1.getHeight(); j++) {

                Rectangle r = table.getCellRect((int) (j + r1.getY()), 0, true);
                height += r.getHeight();
            }

            height += table.getCellRect((int) (r2.getY()), 0, true).getHeight();
            scale = Math.max(scale, pageSize.getHeight()/height);
        }

        return scale;
    }

    /**
     * height is the number of page rows and width the number of page columns.
     */
    public Dimension getPageCount(Rectangle renderDims, double scale, PrintParams pp) {
        Dimension pageCount = new Dimension();
        Rectangle [][] grid = computePageGrid(renderDims.getSize(), scale, pp.isRepeatHeaders());
        pageCount.height = grid.length;
        pageCount.width = grid[0].length;
        return pageCount;
    }
}
