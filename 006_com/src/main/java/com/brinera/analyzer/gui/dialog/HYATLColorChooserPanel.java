/*
 * Lets the user pick one colour from a set of swatches, with a preview square on the left showing
 * the current choice. The two-argument constructor first runs the no-argument one, which lays out
 * the panels, then adds one clickable swatch per entry in the colour list and shows the starting
 * colour. Clicking a swatch calls back into updateSelectedColor, which repaints the preview and
 * stores the colour in mColor. getContent returns that stored colour.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class HYATLColorChooserPanel extends HYAAbstractDlgPanel
{
	Color mColor = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel selectedColor = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel optionsPanel = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel selectedColorPanel = new JPanel();

	Border border1;

	public HYATLColorChooserPanel(Object color, Object colorlist)
	{
		this();

		mColor = (Color)color;
		int rows = (int)Math.sqrt(((LinkedList)colorlist).size());

		if (rows < Math.sqrt(((LinkedList)colorlist).size()))
			rows++;

		Iterator itr = ((LinkedList)colorlist).iterator();
		while (itr.hasNext())
		{
			// Each entry's string form is parsed as a decimal int holding packed alpha and RGB
			// bits; the true flag keeps its alpha. An entry that is not an integer throws
			// NumberFormatException.
			int c = Integer.parseInt(itr.next().toString());
			ColorSelectionLabel csl = new ColorSelectionLabel(this, new Color(c, true));
			optionsPanel.add(csl);
		}
		// mColor was already set above; this call makes the preview show it before any click.
		updateSelectedColor(mColor);
	}
	public HYATLColorChooserPanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// A failure while building the layout is only logged, so the panel can still be
			// created with an incomplete layout.
			HYAUtil.logException(e);
		}
	}

	//***************************************************************
	// HYAAbstractDlgPanel methods

	public Object getContent()
	{
		return mColor;
	}
	public boolean onOK()
	{
		return true;
	}
	
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		this.setLayout(borderLayout1);
		selectedColor.setLayout(gridBagLayout1);
		optionsPanel.setLayout(flowLayout1);
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		selectedColor.setBorder(border1);
		selectedColorPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		selectedColorPanel.setMaximumSize(new Dimension(40, 40));
		selectedColorPanel.setMinimumSize(new Dimension(40, 40));
		selectedColorPanel.setPreferredSize(new Dimension(40, 40));
		this.add(selectedColor, BorderLayout.WEST);
		selectedColor.add(selectedColorPanel, new GridBagConstraints(0, 0, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(optionsPanel, BorderLayout.CENTER);

		selectedColor.setName("name_selectedColor");
		optionsPanel.setName("name_optionsPanel");
		selectedColorPanel.setName("name_selectedColorPanel");
	}

	protected void updateSelectedColor(Color c)
	{
		// Force the Color to change visibly
		selectedColorPanel.setBackground(Color.lightGray);
		// Painting light gray at once, before the real colour is set, makes a flash show even when
		// the new colour equals the current one.
		selectedColorPanel.paintImmediately(0, 0, selectedColorPanel.getWidth(), selectedColorPanel.getHeight());
		selectedColorPanel.setBackground(c);
		mColor = c;
	}

    public Color getColor()
    {
        // This reads the preview's background, which updateSelectedColor keeps equal to mColor.
        return selectedColorPanel.getBackground();
    }
	

	/**
	 * A 20x20 swatch whose background is its colour; only a full click is handled.
	 */
	static class ColorSelectionLabel extends JPanel implements MouseListener
	{
		private final HYATLColorChooserPanel owner;
		public ColorSelectionLabel(HYATLColorChooserPanel owner, Color c)
		{
			this.owner = owner;
			setBackground(c);
			setBorder(BorderFactory.createLoweredBevelBorder());
			setMaximumSize(new Dimension(20, 20));
			setMinimumSize(new Dimension(20, 20));
			setPreferredSize(new Dimension(20, 20));
			addMouseListener(this);
		}
		public void mouseClicked(MouseEvent e)
		{
			// The swatch's own background is passed, so the chosen value keeps the swatch's alpha.
			owner.updateSelectedColor(getBackground());
		}
		public void mousePressed(MouseEvent e)
		{
		}
		public void mouseReleased(MouseEvent e)
		{
		}
		public void mouseEntered(MouseEvent e)
		{
		}
		public void mouseExited(MouseEvent e)
		{
		}
	}
}
