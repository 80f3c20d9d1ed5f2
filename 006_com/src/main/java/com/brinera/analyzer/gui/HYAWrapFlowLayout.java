package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/** A flow layout whose preferred height grows with the number of lines
 * needed to fit the components into the parent's width.
 */
public class HYAWrapFlowLayout extends FlowLayout {
	public HYAWrapFlowLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	/**
	 * Height is the tallest visible component plus insets and vertical gaps. It is multiplied by
	 * the line count only when the one-line width exceeds the parent's width. With no parent, one
	 * line is reported.
	 */
	public Dimension preferredLayoutSize(Container target) {
		// The tree lock keeps the component list stable while it is measured.
		synchronized(target.getTreeLock()) {
			//Width used so far on the current line.
			int freeWidth = 0;
			int lines = 1;
			Dimension prefForAllComps = new Dimension(0, 0);
			int n = target.getComponentCount();
			boolean firstCompInLine = true;
			for(int i = 0; i < n; i++) {
				Component c = target.getComponent(i);
				if(c.isVisible()) {
					Dimension d = c.getPreferredSize();
					prefForAllComps.height = Math.max(prefForAllComps.height, d.height);
					if(firstCompInLine)
						firstCompInLine = false;
					else {
						prefForAllComps.width += getHgap();
						freeWidth += getHgap();
					}
					prefForAllComps.width += d.width;
					freeWidth += d.width;
					//if the current line exceeds the width of the parent, start a new line.
					if(target.getParent() != null && freeWidth > target.getParent().getWidth()) {
						// The new line starts with the overflowing component. For
						// example, with a parent width of 100, hgap 5 and two 60-wide components,
						// the total reaches 125, lines becomes 2 and the new line holds 60.
						freeWidth = d.width;
						lines++;
					}
				}
			}
			Insets insets = target.getInsets();
			prefForAllComps.width += insets.left + insets.right + getHgap() * 2;
			prefForAllComps.height += insets.top + insets.bottom + getVgap() * 2;
			if(target.getParent() != null && prefForAllComps.width > target.getParent().getWidth())
				prefForAllComps.height *= lines;
			return prefForAllComps;
		}
	}
}
