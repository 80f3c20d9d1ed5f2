/*
 * A Swing tool bar with a custom UI, an optional background image tiled under its contents, and a
 * switch between buttons with icon and text and buttons with icon only. addButton builds a flat,
 * borderless button and passes it to setButtonAction, which copies icon variants from the action.
 * The mShowText flag is shared by both methods, and setShowText later pushes a changed value to
 * every button and HYAComboButton child.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.HYAToolBarUI;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/** This subclass of JToolBar is used to encapsulate the look and feel of HYA tool bars 
 */
public class HYAUIToolbar extends JToolBar
{
	public HYAUIToolbar()
	{
		// Text is shown by default.
		this(true);
	}

	public HYAUIToolbar(boolean showText)
	{
		// No background image, so paintComponent draws no tiles.
		this(showText, null);
	}

	public HYAUIToolbar(boolean showText, ImageIcon backgroundImage)
	{
		super();
		setUI(new HYAToolBarUI());
		if (backgroundImage != null)
			mBGImage = backgroundImage.getImage();
		setOpaque(false);
		mShowText=showText;
		// Client property read by Swing's standard tool bar UIs to turn on rollover button
		// borders.
		putClientProperty("JToolBar.isRollover",Boolean.TRUE);
	}

	public void setButtonAction(JButton button, Action action)
	{
		button.setAction(action);
		// Each key is optional; an absent one leaves the icon set by setAction. A value that is
		// not an ImageIcon throws ClassCastException.
		ImageIcon icon=(ImageIcon)action.getValue("icon");
		if (icon != null)
			button.setIcon(icon);
		
		icon=(ImageIcon)action.getValue("iconOff");
		if (icon != null)
			button.setDisabledIcon(icon);

		icon=(ImageIcon)action.getValue("iconPressed");
		if (icon != null)
			button.setPressedIcon(icon);

		icon=(ImageIcon)action.getValue("iconOver");
		if (icon != null)
			button.setRolloverIcon(icon);
		
		// setAction copied the action's name into the text, so blanking must come after it.
		if (!mShowText)
			button.setText("");
	}

	public JButton addButton(Action action)
	{
		JButton button=new JButton();
		button.setRolloverEnabled(true);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setBorderPainted(false);
		button.setFocusPainted(false);
		button.setContentAreaFilled(false);
		// "ShortDescription" is the same key as Action.SHORT_DESCRIPTION.
		button.setToolTipText((String)action.getValue("ShortDescription"));
		setButtonAction(button, action);
		if (!mShowText)
			button.setText("");
		add(button);
		return button;
	}

	public void paintComponent(Graphics g)
	{
		if (mBGImage != null)
		{
			int top=0;
			int height=getHeight();
			int width=getWidth();
			int imgHeight=mBGImage.getHeight(null);
			// Example: a 40x20 image on a 100x30 bar is drawn at x 0, 40, 80 on rows y 0 and 20,
			// with the last tiles clipped.
			int imgWidth=mBGImage.getWidth(null);
			// tile only when the image size is known, otherwise the loops never advance
			if (imgHeight > 0 && imgWidth > 0)
				for (top=0; top < height; top+=imgHeight)
					for (int left=0; left < width; left+=imgWidth)
						g.drawImage(mBGImage, left, top, this);
		}
		// Runs after tiling so the UI paints on top of the image.
		super.paintComponent(g);
	}

	public void setShowText(boolean showText)
	{
		// Does nothing when the value is unchanged.
		if (mShowText != showText)
		{
			mShowText=showText;
			Boolean showTextFlag=new Boolean(!mShowText);
			//put client property in all buttons
			for (int i=0; i<getComponentCount(); i++)
			{
				if (getComponentAtIndex(i) instanceof JButton)
				{
					JButton button=(JButton)getComponentAtIndex(i);
					// Each button receives the inverse of the new showText value under "hideActionText".
					button.putClientProperty("hideActionText",showTextFlag);
					// Restoring text needs each JButton child to carry an action, as those made by
					// addButton do.
					if (mShowText)
						button.setText((String)button.getAction().getValue("Name"));
					else
						button.setText("");
				}
				else if (getComponentAtIndex(i) instanceof HYAComboButton)
					((HYAComboButton)getComponentAtIndex(i)).showLabel(mShowText);
			}
		}
	}

	public boolean getShowText()
	{
		return mShowText;
	}

	protected boolean mShowText;
	protected Image mBGImage=null;
}
