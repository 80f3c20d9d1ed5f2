/*
 * Computes the container's size by stacking the preferred or minimum heights of the visible
 * components, each followed by vgap, with one more vgap on top, and taking the widest component
 * plus hgap on each side. layoutContainer walks the same components in order, giving each its
 * preferred height and a width cut to the column.
 */
package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components of a container out from top to bottom, each at its preferred
 * size, aligned left, centered or right (the FlowLayout alignment values) within the column.
 */
public class HYAVerticalFlowLayout implements LayoutManager, java.io.Serializable {

	/**
	 * Only CENTER, RIGHT and TRAILING move a component; any other value places it at the left.
	 */
	private int align;
	private int hgap;
	private int vgap;

	public HYAVerticalFlowLayout() {
		this(FlowLayout.LEFT, 5, 5);
	}

	public HYAVerticalFlowLayout(int align) {
		this(align, 5, 5);
	}

	public HYAVerticalFlowLayout(int align, int hgap, int vgap) {
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public int getAlignment() {
		return align;
	}

	public void setAlignment(int align) {
		this.align = align;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Example with no insets, hgap and vgap 5, visible components 40x10 and 60x20: width 60 + 10 =
	 * 70, height 15 + 25 + 5 = 45.
	 */
	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			int width = 0;
			int height = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (c.isVisible()) {
					Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
					width = Math.max(width, d.width);
					height += d.height + vgap;
				}
			}
			Insets insets = target.getInsets();
			return new Dimension(width + insets.left + insets.right + hgap * 2,
			                     height + insets.top + insets.bottom + vgap);
		}
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			// A component wider than this column is cut to it; a negative width counts as 0.
			int width = target.getWidth() - (insets.left + insets.right + hgap * 2);
			int y = insets.top + vgap;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					int w = Math.min(d.width, Math.max(width, 0));
					int x = insets.left + hgap;
					if (align == FlowLayout.CENTER) {
						// Example: column width 70, component width 40, so x moves right by 15.
						x += (width - w) / 2;
					} else if (align == FlowLayout.RIGHT || align == FlowLayout.TRAILING) {
						x += width - w;
					}
					c.setBounds(x, y, w, d.height);
					y += d.height + vgap;
				}
			}
		}
	}
}
