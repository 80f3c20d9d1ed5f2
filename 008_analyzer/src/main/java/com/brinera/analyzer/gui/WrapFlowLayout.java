package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 *	The standard java.awt.FlowLayout doesn't know how to deal with
 *	components that need to be wrapped to a new row when there isn't
 *	enough room for the components.  This class lets us handle that.
 */
public class WrapFlowLayout extends FlowLayout
{
	public WrapFlowLayout(int align, int hgap, int vgap)
	{
		super(align, hgap, vgap);
	}

	/**
	 * Measures all visible components as one row and counts a new row each time the running width
	 * exceeds the parent's width. Height is multiplied by the row count only when the total width
	 * exceeds the parent's. Without a parent there is always one row.
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		synchronized(target.getTreeLock())
		{
			int rowWidth = 0;
			int rowCount = 1;
        	Dimension dim = new Dimension(0, 0);
        
			int nmembers = target.getComponentCount();
        	boolean firstVisibleComponent = true;

			for(int i = 0 ; i < nmembers ; i++)
			{
				Component m = target.getComponent(i);

				if(m.isVisible())
				{
					Dimension d = m.getPreferredSize();
					dim.height = Math.max(dim.height, d.height);
					if(firstVisibleComponent)
						firstVisibleComponent = false;
					else
					{
						dim.width += getHgap();
						rowWidth += getHgap();
					}

					dim.width += d.width;
					rowWidth += d.width;

					if(target.getParent() != null && rowWidth > target.getParent().getWidth())
					{
						// The new row starts with the component that overflowed.
						rowWidth = d.width;
						rowCount++;
					}
				}
			}

			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right + getHgap() * 2;
			dim.height += insets.top + insets.bottom + getVgap() * 2;

			// The multiplied height includes insets and gaps. For example, tallest 20, vgap 5, no
			// insets gives 30 per row, and three rows give 90.
			if(target.getParent() != null && dim.width > target.getParent().getWidth())
				dim.height *= rowCount;

			return dim;
		}
	}
}
