/*
 * Paints tooltip text through a JTextArea so it can span several lines. getPreferredSize builds
 * that text area from the tip text and sizes it, and paint stamps it onto the tooltip through a
 * CellRendererPane, so sizing must happen before painting. One shared UI instance serves every
 * tooltip, and it holds the text area, the last installed tooltip and the renderer pane. The
 * component must be a FixedWidthToolTip.
 */
package com.brinera.analyzer.gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

class MultiLineToolTipUI extends BasicToolTipUI
{
	static MultiLineToolTipUI instance = new MultiLineToolTipUI();
	static JToolTip tipComponent;
	protected CellRendererPane rendererPane;
	private static JTextArea textArea;

	public static ComponentUI createUI(JComponent c)
	{
		return instance;
	}

	public MultiLineToolTipUI()
	{
	}

	public void installUI(JComponent c)
	{
		super.installUI(c);
		tipComponent = (JToolTip)c;
		rendererPane = new CellRendererPane();
		c.add(rendererPane);
	}

	public void uninstallUI(JComponent c)
	{
		super.uninstallUI(c);
		c.remove(rendererPane);
		rendererPane = null;
	}

	public void paint(Graphics g, JComponent c)
	{
		Dimension size = c.getSize();
		textArea.setBackground(c.getBackground());
		// Painted one pixel in from the top-left corner; the extra pixel added in getPreferredSize
		// leaves room for it.
		rendererPane.paintComponent(g, textArea, c, 1, 1, size.width - 1, size.height - 1, true);
	}

	public Dimension getPreferredSize(JComponent c)
	{
		String tipText = ((JToolTip)c).getTipText();
		if(tipText == null)
		{
			return new Dimension(0, 0);
		}
		else
		{
			textArea = new JTextArea(tipText);

			rendererPane.removeAll();
			rendererPane.add(textArea);
			textArea.setWrapStyleWord(true);
			int fixedWidth = ((FixedWidthToolTip)c).getFixedWidth();
			int columns = ((FixedWidthToolTip)c).getColumns();
			// A column count takes precedence over a fixed width. With neither, the text breaks
			// only at its own newlines.
			if(columns > 0)
			{
				textArea.setColumns(columns);
				textArea.setSize(0, 0);
				textArea.setLineWrap(true);
				textArea.setSize(textArea.getPreferredSize());
			}
			else if(fixedWidth > 0)
			{
				textArea.setLineWrap(true);
				Dimension dim = textArea.getPreferredSize();
				dim.width = fixedWidth;
				dim.height++;
				textArea.setSize(dim);
			}
			else
			{
				textArea.setLineWrap(false);
			}
			Dimension d = textArea.getPreferredSize();
			d.height++;
			d.width++;

			return d;
		}
	}

	public Dimension getMinimumSize(JComponent c)
	{
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c)
	{
		return getPreferredSize(c);
	}
}
