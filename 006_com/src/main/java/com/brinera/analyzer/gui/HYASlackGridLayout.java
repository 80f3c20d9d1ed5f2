/*
 * Grid layout manager that sizes each column to its widest visible component and each row to its
 * tallest, rather than using uniform cells. One slack row and one slack column, if given, absorb
 * extra space in the container. calcLayoutSize computes the sizes and stores them in rowSizes and
 * colSizes. layoutContainer calls it, stretches the slack entries, then places components row by
 * row in add order.
 */
package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class HYASlackGridLayout implements LayoutManager 
  {
  int hgap;
  int vgap;

  int rows, cols;

  /**
   * -1, or any index outside the grid, disables stretching.
   */
  int slackRow;		// stretch this one if avail size > pref
  int slackCol;		// stretch this one if avail size > pref

  int[] colSizes, rowSizes;
  boolean useMinimum;


  public HYASlackGridLayout(int rows, int cols) 
    { this(rows, cols, 0, 0, -1, -1, false); }

  public HYASlackGridLayout(int rows, int cols, int hgap, int vgap) 
    { this(rows, cols, hgap, vgap, -1, -1, false); }

  public HYASlackGridLayout(int rows, int cols, int hgap,int vgap, 
			    int slackRow, int slackCol, boolean useMinimum) 
    {
    // With both zero, neither dimension can be derived from the component count.
    if ((rows == 0) && (cols == 0))
        throw new IllegalArgumentException("invalid rows,cols");

    this.rows     = rows;
    this.cols     = cols;
    this.hgap     = hgap;
    this.vgap     = vgap;
    this.slackRow = slackRow;
    this.slackCol = slackCol;
    this.useMinimum = useMinimum;

    }

  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {}

  public Dimension preferredLayoutSize(Container parent) 
    { return calcLayoutSize(parent, false); }

  public Dimension minimumLayoutSize(Container parent) 
    { return calcLayoutSize(parent, true); }

  protected Dimension calcLayoutSize(Container parent, boolean useMinimum) 
    {
    Insets insets = parent.getInsets();
    int ncomponents = parent.getComponentCount();
    int nrows = rows;
    int ncols = cols;
    int j;
    int i;
    int r;
    
    int total_height, total_width;
    total_height = 0;
    total_width  = 0;

    // A fixed row count wins; for example 7 components in 3 rows give (7+2)/3 = 3 columns, leaving
    // the last row with one component.
    if (nrows > 0) 
      ncols = (ncomponents + nrows - 1) / nrows;
    else if (ncols > 0)     // if rows is 0, but cols not, calc number of rows!
      nrows = (ncomponents + ncols - 1) / ncols; // ceil(ncomp / cols)!

    rowSizes = new int[nrows];
    colSizes = new int[ncols];

    for (i=0, r=0; i < ncomponents && r < nrows; r++) 
      {
      for (j=0; i < ncomponents && j < ncols; i++, j++) 
	{
        Component comp = parent.getComponent(i);
	Dimension d;
        // Hidden components still occupy a cell but add nothing to its column width or row height.
        if (comp.isVisible()) 
	  {
	  if (useMinimum)
	    d = comp.getMinimumSize();
	  else
	    d = comp.getPreferredSize();

          if (colSizes[j] < d.width)
	      colSizes[j] = d.width;
          if (rowSizes[r] < d.height)
	    rowSizes[r] = d.height;
	  }
	}
      total_height += rowSizes[r];
      }

    for (j = 0; j < ncols; j++) 
      total_width += colSizes[j];

    // Gaps fall only between cells, so there is one fewer gap than rows or columns.
    return new Dimension
      ( 
       insets.left + insets.right  + total_width  + (ncols - 1) * hgap,
       insets.top  + insets.bottom + total_height + (nrows - 1) * vgap
      );
    }

  public void layoutContainer(Container parent) 
    {
    int ncomponents = parent.getComponentCount();
    if (ncomponents == 0)
      return;

    Dimension d = calcLayoutSize(parent, this.useMinimum);
    int nrows = rowSizes.length;
    int ncols = colSizes.length;

    // The slack row grows by the container's extra height less one pixel and never shrinks; a
    // 300-high parent with a computed height of 250 adds 49.
    if ((slackRow >= 0) && (slackRow < nrows))
      rowSizes[slackRow] = 
	Math.max(  rowSizes[slackRow] + parent.getSize().height - d.height - 1, 
		   rowSizes[slackRow] );
    if ((slackCol >= 0) && (slackCol < ncols))
    colSizes[slackCol] = 
      Math.max(  colSizes[slackCol] + parent.getSize().width - d.width - 1,
		 colSizes[slackCol] );
	
    Insets insets = parent.getInsets();
    int c, r, n;
    int x, y;
    r = 0; c = 0; n = 0; x = insets.left; y = insets.top;

    while ((r < nrows) && (n < ncomponents)) 
      {
      c = 0; x = insets.left;
      while ((c < ncols) && (n < ncomponents)) 
	{
        // Each cell gets exactly its column width and row height; components are neither centered
        // nor kept at their preferred size.
        parent.getComponent(n).setBounds(x, y, colSizes[c], rowSizes[r]);
	x += colSizes[c] + hgap;
	c ++; n ++;
	}
      y += rowSizes[r] + vgap;
      r ++;
      }
  }

  public String toString() 
    {
    return getClass().getName() + 
	"[hgap=" + hgap + ",vgap=" + vgap + ",rows=" + rows + ",cols=" + cols + 
		",slackRow=" + slackRow + ",slackCol=" + slackCol + "]";
    }
  }
