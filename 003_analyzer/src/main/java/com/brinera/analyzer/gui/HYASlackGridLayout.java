package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid layout manager in which each column is as wide as its widest
 * component and each row as tall as its tallest component.  Any extra
 * width is absorbed by the slack column (slackCol) and any extra height
 * by the slack row (slackRow).  Components are sized by either their
 * minimum or their preferred size, depending on useMinimum.
 */
public class HYASlackGridLayout implements LayoutManager {
    int hgap;
    int vgap;
    /**
     * When rows is positive it fixes the row count, and cols is recomputed from the component
     * count. cols is used only when rows is not positive.
     */
    int rows;
    int cols;
    int slackRow;
    int slackCol;
    /**
     * Both arrays are rebuilt on every calcLayoutSize call, so they hold the most recent
     * preferred, minimum or layout pass.
     */
    int colSizes[];
    int rowSizes[];
    boolean useMinimum;

    /** 
     * Create a HYASlackGridLayout with no gaps between components, no slack 
     * row or column, and component sizes taken from their preferred sizes.
     *
     * @param  rows the number of rows in the grid
     * @param  cols the number of columns in the grid
     */
    public HYASlackGridLayout(int rows, int cols) {
        // A slack index of -1, or any index outside the grid, means no row or column takes extra
        // space.
        this(rows, cols, 0, 0, -1, -1, false);
    }

    /** 
     * Create a HYASlackGridLayout with no slack row or column, and component 
     * sizes taken from their preferred sizes.
     *
     * @param  rows the number of rows in the grid
     * @param  cols the number of columns in the grid
     * @param  hgap the number of horizontal pixels to allot for dividers 
     *			between columns
     * @param  vgap the number of vertical pixels to allot for dividers between 
     *			rows
     */
    public HYASlackGridLayout(int rows, int cols, int hgap, int vgap) {
        this(rows, cols, hgap, vgap, -1, -1, false);
    }

    /** 
     * Create a HYASlackGridLayout
     *
     * @param  rows the number of rows in the grid
     * @param  cols the number of columns in the grid
     * @param  hgap the number of horizontal pixels to allot for dividers 
     *			between columns
     * @param  vgap the number of vertical pixels to allot for dividers between 
     *			rows
     * @param  slackRow the row that should get padding if additional height is 
     *			required.  Set both slackRow and slackCol to -1 if you want normal 
     *			grid behavior.
     * @param  slackCol the column that should get padding if additional width 
     *			is required.  Set both slackRow and slackCol to -1 if you want 
     *			normal grid behavior.
     * @param  useMinimum if set to true, will use the minimum size of all 
     *			components in the container instead of the preferred size
     */
    public HYASlackGridLayout(int rows, int cols, int hgap, int vgap, int slackRow, int slackCol, boolean useMinimum) {
        // With both counts zero, calcLayoutSize has nothing to derive the other dimension from.
        if ((rows == 0) && (cols == 0))
            throw new IllegalArgumentException("invalid rows,cols");

        this.rows = rows;
        this.cols = cols;
        this.hgap = hgap;
        this.vgap = vgap;
        this.slackRow = slackRow;
        this.slackCol = slackCol;
        this.useMinimum = useMinimum;
    }

    /** 
     * Initializes the specified component with the specified name.
     * Not implemented
     *
     * @param  name the name for this component
     * @param  comp the component to add
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /** 
     * Removes the specified component from the layout.
     * Not implemented
     *
     * @param  comp the component to remove
     */
    public void removeLayoutComponent(Component comp) {
    }

    /** 
     * Determines the preferred size of the container argument using
     * this layout: the sum of the widest preferred width of each column and
     * of the tallest preferred height of each row, plus the insets and gaps.
     *
     * @param parent the container in which to do the layout
     * @return the preferred dimensions to lay out the
     *                    subcomponents of the specified container
     */
    public Dimension preferredLayoutSize(Container parent) {
        return calcLayoutSize(parent, false);
    }

    /** 
     * Determines the minimum size of the container argument using
     * this layout: the sum of the widest minimum width of each column and
     * of the tallest minimum height of each row, plus the insets and gaps.
     *
     * @param parent the container in which to do the layout
     * @return       the minimum dimensions needed to lay out the
     *                             subcomponents of the specified container
     */
    public Dimension minimumLayoutSize(Container parent) {
        return calcLayoutSize(parent, true);
    }

    /** 
     * Computes the minimum or preferred layout size for the given container.
     * If isMin is true, it uses the getMinimumSize() method for each
     * component; otherwise, it uses the getPreferredSize() method.
     *
     * The largest width per column and the largest height per row are
     * stored in colSizes and rowSizes for use by layoutContainer.
     *
     * @param parent the container in which to do the layout
     * @param isMin If true, will use minimum size of components, otherwise, 
     * will use preferred size
     * @return the minimum or preferred dimension needed to lay out the
     *				subcomponents of the specified container
     */
    protected Dimension calcLayoutSize(Container parent, boolean isMin) {
        Insets insets = parent.getInsets();
        int ncomponents = parent.getComponentCount();
        int nrows = rows;
        int ncols = cols;
        int w = 0;
        int h = 0;

        if (nrows > 0) {
            // Ceiling division: 7 components in 3 rows gives (7 + 2) / 3 = 3 columns, with the
            // last row holding one.
            ncols = (ncomponents + nrows - 1) / nrows;
        } else if (ncols > 0) {
            nrows = (ncomponents + ncols - 1) / ncols;
        }

        rowSizes = new int[nrows];
        colSizes = new int[ncols];
        /** Generate maximum row and column sizes from minimum or preferred sizes of grid elements*/
        for (int i = 0, row = 0;i < ncomponents && row < nrows;row++) {
            for (int col = 0;i < ncomponents && col < ncols;i++, col++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Dimension d;
                    if (isMin) {
                        d = comp.getMinimumSize();
                    } else {
                        d = comp.getPreferredSize();
                    }
                    if (colSizes[col] < d.width)
                        colSizes[col] = d.width;
                    if (rowSizes[row] < d.height)
                        rowSizes[row] = d.height;
                }
            }
            // Rows are summed without gaps here. n rows add (n - 1) * vgap in the returned size,
            // and columns do the same with hgap.
            h = (h + rowSizes[row]);
        }

        /** Calculate width from column width */
        for (int col = 0;col < ncols;col++) {
            w = (w + colSizes[col]);
        }

        /** Add overall size computed */
        return new Dimension(insets.left + insets.right + w + (ncols - 1) * hgap, insets.top + insets.bottom + h + (nrows - 1) * vgap);
    }

    /** 
     * Lays out the specified container using this layout. 
     * This method reshapes the components in the 
     * specified target container in order to satisfy the constraints of 
     * the <code>SlackGridLayout</code> object.
     * <p>
     * The slackCol grid gets extra horizontal space, if available.
     * The slackRow grid gets extra vertical space, if available 
     *
     * @param parent the specified component being laid out
     * @see Container 
     * @see java.awt.Container#doLayout 
     */
    public void layoutContainer(Container parent) {
        int ncomponents = parent.getComponentCount();

        // An empty container has nothing to place, so calcLayoutSize is not run.
        if (ncomponents == 0) {
            return;
        }

        /** rowSizes and colSizes are filled in by calcLayoutSize, so the 
		actual grid dimensions are taken from them rather than from 
		this.rows or this.cols */
        Dimension totSize = calcLayoutSize(parent, useMinimum);
        int nrows = rowSizes.length;
        int ncols = colSizes.length;

        /** Give any extra space to the slack row or column, never shrinking it*/
        if ((slackRow >= 0) && (slackRow < nrows)) {
            // Extra height is the container height minus the full layout height, less one pixel. A
            // 40-pixel row in a 200-pixel container whose layout needs 150 becomes 40 + 200 - 150
            // - 1 = 89. Math.max keeps the row at 40 when the container is smaller.
            rowSizes[slackRow] = Math.max(rowSizes[slackRow] + (parent.getSize().height) - (totSize.height) - (1), rowSizes[slackRow]);
        }
        if ((slackCol >= 0) && (slackCol < ncols)) {
            // Same rule for width, using the slack column.
            colSizes[slackCol] = Math.max(colSizes[slackCol] + (parent.getSize().width) - (totSize.width) - (1), colSizes[slackCol]);
        }

        /** Lay out the container*/
        Insets insets = parent.getInsets();
        int i = 0;
        int y = insets.top;

        // In the update clause row++ runs first, so rowSizes[row - 1] is the row just placed, and
        // y steps past it plus the vertical gap. The column loop below uses the same order.
        for (int row = 0;row < nrows && i < ncomponents;row++, y += rowSizes[row - (1)] + vgap) {
            int x = insets.left;
            for (int col = 0;col < ncols && i < ncomponents;col++, i++, x += colSizes[col - (1)] + hgap) {
                // Every component, hidden or not, is stretched to fill its whole cell rather than
                // kept at its own size.
                parent.getComponent(i).setBounds(x, y, colSizes[col], rowSizes[row]);
            }
        }
    }

    /** 
     * Returns the string representation of this grid layout's values. 
     * @return    a string representation of this grid layout.
     */
    public String toString() {
        return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + ",rows=" + rows + ",cols=" + cols + ",slackRow=" + slackRow + ",slackCol=" + slackCol + "]";
    }

}
