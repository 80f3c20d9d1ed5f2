package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.HYAToolBarUI;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * User Interface enabled toolbar
 */
public class HYAUIToolbar extends JToolBar {
	//Member variables
	protected boolean	mShowText;
	protected Image		mBGImage;

	/**
	 * HYAUIToolbar
	 */
	public HYAUIToolbar() {
		// By default button text is shown and there is no background image.
		this(true);
	}

	/**
	 * HYAUIToolbar
	 * @param bShowText	Whether button text is shown
	 */
	public HYAUIToolbar(boolean bShowText) {
		this(bShowText,null);
	}

	/**
	 * HYAUIToolbar
	 * @param bShowText	Whether button text is shown
	 * @param icon	Background image, may be null
	 */
	public HYAUIToolbar(boolean bShowText, ImageIcon icon) {
		// Custom UI
		this.setUI(new HYAToolBarUI());

		//Initialize background image 	
		mBGImage = (icon==null)? null : icon.getImage();
	
		//Make it opaque
		this.setOpaque(false);
		//Set button strings
		mShowText = bShowText;
		//Needs rollover
		this.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
	}

	/**
	 * Method configureButton.
	 * @param b
	 * @param a
	 */
	public void configureButton(JButton b, Action a) {

		//Configure
		b.setAction(a);

		//Icons
		ImageIcon bImg = (ImageIcon) a.getValue("icon");
		// Each icon is optional and must be an ImageIcon. A missing key leaves that icon of the
		// button unchanged.
		if (bImg != null)
			b.setIcon(bImg);

		// If disabled icon is available set it
		bImg = (ImageIcon) a.getValue("iconOff");
		if (bImg != null)
			b.setDisabledIcon(bImg);

		// If pressed icon is available set it
		bImg = (ImageIcon) a.getValue("iconPressed");
		if (bImg != null)
			b.setPressedIcon(bImg);

		// If rollover icon is available set it
		bImg = (ImageIcon) a.getValue("iconOver");
		if (bImg != null)
			b.setRolloverIcon(bImg);

		// setAction copies the action's name into the button text, so the text is cleared after it
		// when labels are hidden.
		if (!mShowText)
			b.setText("");		
	}

	/**
	 * addActionButton
	 * @param a	Action of the button
	 */
	public JButton addActionButton(Action a) {
		JButton b = new JButton();

		b.setRolloverEnabled(true);
		b.setVerticalTextPosition(SwingConstants.BOTTOM);
		b.setHorizontalTextPosition(SwingConstants.CENTER);
		b.setBorderPainted(false);
		b.setFocusPainted(false);
		b.setContentAreaFilled(false);
		b.setToolTipText((String) a.getValue(Action.SHORT_DESCRIPTION));

		this.configureButton(b,a);
		if (!mShowText)
			b.setText("");		

		add(b);

		return b;
	}

	public void paintComponent(Graphics g) {

		//Paint background image 
		if (mBGImage != null) {
			// The image is tiled from the top-left corner over the whole toolbar, and tiles past
			// the edge are clipped.
			int h = this.getHeight();
			int w = this.getWidth();
			int ih = mBGImage.getHeight(null);
			int iw = mBGImage.getWidth(null);

			//Print as much background as possible
			for (int y = 0; y < h; y += ih) {
				for (int x = 0; x < w; x += iw) {
					g.drawImage(mBGImage, x, y, this);
				}
			}
		}

		//This will paint child components and border stuff
		//MUST be called
		super.paintComponent(g);
	}

	/**
	 * Method setShowText.
	 * This allows you to show or hide buttons' text.
	 */
	public void setShowText(boolean doShow) {

		// Nothing happens when the state is unchanged, so existing button text is left as it is.
		if (mShowText == doShow)
			return;

		mShowText = doShow;

		Boolean tog = new Boolean(!mShowText);
		for (int i = 0; i < getComponentCount(); i++) {
			// Only JButton and HYAComboButton children change. Other children, such as separators,
			// are left alone.
			if (getComponentAtIndex(i) instanceof JButton) {
				JButton b = (JButton) getComponentAtIndex(i);
				b.putClientProperty("hideActionText", tog);

				// Showing text again restores it from the action's NAME, the same text setAction
				// gives.
				if (!mShowText)
					b.setText("");
				else
					b.setText((String) b.getAction().getValue(Action.NAME));
			} else if (getComponentAtIndex(i) instanceof HYAComboButton) {
				((HYAComboButton) getComponentAtIndex(i)).setLabelVisible(mShowText);
			}
		}
	}

}
