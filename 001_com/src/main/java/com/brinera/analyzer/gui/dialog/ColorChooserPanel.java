/*
 * A Swing panel that lets the user pick a colour from swatches and shows the pick in a 40x40
 * preview square. The two-argument constructor first runs the no-argument one to build the layout.
 * It then turns each list element into a 20x20 clickable swatch and previews the starting colour.
 * Clicking a swatch only repaints the preview. getSelectedColor reads the preview's background,
 * while getResult returns the colour passed to the constructor. validateInput accepts every state.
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

/**
 * Color chooser panel
 */
public class ColorChooserPanel extends BaseDialogPanel
{
	// Colors
   Color mColor = null;

	// Components
   Border etchedBorder;
   BorderLayout borderLayout = new BorderLayout();
   JPanel selectedColor = new JPanel();
   GridBagLayout gridBagLayout = new GridBagLayout();
   JPanel optionsPanel = new JPanel();
   FlowLayout flowLayout = new FlowLayout();

   JPanel selectedColorPanel = new JPanel();

   /**
    * Parameters:
    * (1) Selected item
    * (2) List of colours
    */
   public ColorChooserPanel(Object currentColor, Object sColors)
   {
		// Must come first, so the option and preview panels are laid out before swatches are added
		// and the first colour is previewed.
		this();   // Does GUI setup

		// The argument must be a Color or null, or this cast throws ClassCastException.
		mColor = (Color)currentColor;

		// The list elements may be of any type: each is read through toString() and must give a
		// decimal integer.
		LinkedList swatchColours = (LinkedList)sColors;

		int yCount = (int)Math.sqrt(swatchColours.size());
		int xCount = yCount;
		
		if( xCount < Math.sqrt(swatchColours.size()) )
			xCount++;

		// Populate swatches
		Iterator iSwatches = swatchColours.iterator();

		while( iSwatches.hasNext() )
		{
			// Add color
			String sColorRGB = iSwatches.next().toString();
			// Non-numeric text throws NumberFormatException here and aborts the constructor.
			int iColorRGB = Integer.parseInt(sColorRGB);
			// With hasAlpha true, bits 24-31 are alpha, so -1 (0xFFFFFFFF) is opaque white and
			// 0x00FFFFFF is fully transparent white.
			Color cColor = new Color(iColorRGB, true);

			optionsPanel.add( new ColorSwatch(cColor) );
		}

		// Update view
      previewColor(mColor);
   }

   /**
    * Default constructor
    */
   public ColorChooserPanel() {
      // Failures while building components are only logged, so the panel can end up partly built.
      try
      {
         initComponents();
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
      }
   }

   public Object getResult()
   {
      return mColor;
   }

   public boolean validateInput()
   {
      return true;
   }

   private void initComponents() throws Exception
   {
      etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));

      this.setLayout(borderLayout);
      selectedColor.setLayout(gridBagLayout);
      optionsPanel.setLayout(flowLayout);

      this.setBorder(BorderFactory.createRaisedBevelBorder());
      selectedColor.setBorder(etchedBorder);
      selectedColorPanel.setBorder(BorderFactory.createLoweredBevelBorder());

      selectedColorPanel.setMaximumSize(new Dimension(40, 40));
      selectedColorPanel.setMinimumSize(new Dimension(40, 40));
      selectedColorPanel.setPreferredSize(new Dimension(40, 40));

      this.add(selectedColor, BorderLayout.WEST);
      selectedColor.add(selectedColorPanel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
      this.add(optionsPanel, BorderLayout.CENTER);

		// Names

		// Panels
		selectedColor.setName("name_selectedColor");
		optionsPanel.setName("name_optionsPanel");

		// Controls
		selectedColorPanel.setName("name_selectedColorPanel");
   }

   protected void previewColor(Color newColor)
   {
		// Force update to ensure color appears.
		selectedColorPanel.setBackground(Color.lightGray);
		// The interim grey is painted at once, before the new background is set and left to the
		// normal repaint.
		selectedColorPanel.paintImmediately(0,0, selectedColorPanel.getWidth(), selectedColorPanel.getHeight());
		selectedColorPanel.setBackground(newColor);
   }

	/**
	 * On completion, gets the selected colour
	 */
   public Color getSelectedColor()
   {
			// Holds the colour of the last swatch clicked, or the starting colour if none was
			// clicked.
			return selectedColorPanel.getBackground();
   }

	/**
	 * Background selectable color swatch
	 */
	class ColorSwatch extends JPanel implements MouseListener
	{
		public ColorSwatch(Color cColor)
		{
			this.setBackground(cColor);
			this.setBorder(BorderFactory.createLoweredBevelBorder());

			this.setMaximumSize(new Dimension(20, 20));
			this.setMinimumSize(new Dimension(20, 20));
			this.setPreferredSize(new Dimension(20, 20));

			// Only mouseClicked acts; the other listener methods are empty.
			this.addMouseListener(this);
		}

		// Behavior
		public void mouseClicked(MouseEvent e)
		{
			// getBackground is this swatch's own colour, and previewColor is the enclosing panel's
			// method.
			previewColor( getBackground() );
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
