/*
 * Draws an HYAFill on the face of a toggle button, painting over whatever the button has drawn
 * first. The fill's style selects a solid colour, a gradient or a tiled line pattern. Gradients
 * and patterns stay inside a border of mInset pixels, which is 7 by default and 0 in the
 * display-only form. Patterns are drawn into one reused 25 by 25 image that serves as the tile of
 * a TexturePaint.
 */
package com.brinera.analyzer.gui.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JToggleButton;

/**
 * Supports displaying a rectangle with a solid color, a gradient or a pattern
 */
public class HYAFillRectangle extends JToggleButton
{
	HYAFill mFill     = null;
	BufferedImage mImage=null;
	int mInset        = 7;
	boolean mIsPatternFillAllowed = true;

	public HYAFillRectangle(HYAFill fill)
	{
		setFill(fill);
		mImage=new BufferedImage(25, 25, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Used to create a display-only version that is not inset.
	 */
	public HYAFillRectangle(HYAFill fill, boolean isDisplayOnly)
	{
		setFill(fill);
		if (isDisplayOnly)
			mInset = 0;
		mImage=new BufferedImage(25, 25, BufferedImage.TYPE_INT_ARGB);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		Rectangle2D obj = new Rectangle2D.Float(0, 0, getWidth(), getHeight());
		// When patterns are disallowed, any non-solid style falls back to color1 alone.
		if (mFill.isSolid() || !mIsPatternFillAllowed)
			{
			g2.setColor(mFill.getColor1());
			g2.fill(obj);
			g2.draw(obj);
			}
		else if (mFill.isGradientStyle())
		{
			GradientPaint grad = getGradient();
			if (grad != null)
				g2.setPaint(grad);
			g2.fill(obj);
			g2.draw(obj);
		}
		else if (mFill.isPatternStyle())
		{
			TexturePaint text=getTexture(obj);
			if (text != null)
				g2.setPaint(text);
			// Only the inset rectangle gets the pattern, so a border of mInset pixels keeps the
			// button's own painting.
			g2.fillRect(mInset,mInset,getWidth() - mInset*2,getHeight() - mInset * 2);
		}
	}

	public void setFill(HYAFill fill)
	{
		mFill = fill;
	}

	/**
	 * The one-argument setFill leaves mIsPatternFillAllowed as it was.
	 */
	public void setFill(HYAFill fill, boolean patternAllowed)
	{
		mIsPatternFillAllowed = patternAllowed;
		mFill = fill;
	}

	/**
	 * This changes the HYAFill object passed to setFill itself, so anything else holding that fill
	 * sees the new colour.
	 */
	public void setColor1(Color color)
	{
		mFill.setColor1(color);
	}

	public void setColor2(Color color)
	{
		mFill.setColor2(color);
	}

	private GradientPaint getGradient()
	{
		GradientPaint grad = null;

		// Example: a width of 40 with an inset of 7 gives w = 26, then 33 once the inset is added
		// back, so the gradient runs from x = 7 to x = 33 with 7 pixels spare on each side. A size
		// of zero or less returns null, and paint then fills with whatever paint the graphics
		// already had.
		float w = (float)getWidth() - mInset * 2;
		float h = (float)getHeight() - mInset * 2;

		if (w <= 0 || h <= 0)
			return null;
		w += mInset;
		h += mInset;

		switch (mFill.getStyle())
		{

		case HYAFill.GRADIENT_VERTICAL:
			grad = new GradientPaint(w/2, (float)mInset, mFill.getColor1(), w / 2, h, mFill.getColor2());
			break;

		case HYAFill.GRADIENT_HORIZONTAL:
			grad = new GradientPaint((float)mInset, h/2, mFill.getColor1(), w, h / 2, mFill.getColor2());
			break;

		case HYAFill.GRADIENT_FORWARD_DIAGONAL:
			grad = new GradientPaint(w, (float)mInset, mFill.getColor1(), mInset, h, mFill.getColor2());
			break;

		case HYAFill.GRADIENT_BACK_DIAGONAL:
			grad = new GradientPaint(mInset, (float)mInset, mFill.getColor1(), w, h, mFill.getColor2());
			break;
		}
		return grad;
	}

	private TexturePaint getTexture(Rectangle2D obj)
	{
		TexturePaint text=null;
		Graphics2D g=mImage.createGraphics();
		g.setColor(mFill.getColor1());
		g.fill(obj);
		g.setColor(mFill.getColor2());
		g.setStroke(new BasicStroke(1));
		switch (mFill.getStyle())
		{
			case HYAFill.PATTERN_FORWARD_SLASH:
				// Lines are 5 pixels apart, and 5 divides the 25-pixel tile, so each line meets
				// its continuation in the next tile. The loops draw out to 50, and the image clips
				// everything past 25.
				for (int i=0;i < 50;i+=5)
					g.drawLine(0,i,i,0);
				break;
			case HYAFill.PATTERN_BACK_SLASH:
				for (int i=0;i <= 50;i+=5)
				{
					g.drawLine(50 - i,0,50,i);
					g.drawLine(0,i,50 - i,50);
				}
				break;
			case HYAFill.PATTERN_DIAGONAL_GRID:
				for (int i=0;i <= 50;i+=5)
				{
					g.drawLine(0,i,i,0);
					g.drawLine(50 - i,0,50,i);
					g.drawLine(0,i,50 - i,50);
				}
				break;
			case HYAFill.PATTERN_HORIZONTAL:
				for (int i=0;i < 50;i+=5)
					g.drawLine(0,i,50,i);
				break;
			case HYAFill.PATTERN_VERTICAL:
				for (int i=0;i < 50;i+=5)
					g.drawLine(i,0,i,50);
				break;
			case HYAFill.PATTERN_GRID:
				for (int i=0;i < 50;i+=5)
				{
					g.drawLine(0,i,50,i);
					g.drawLine(i,0,i,50);
				}
				break;
		}
		g.dispose();
		text=new TexturePaint(mImage, new Rectangle2D.Double(0,0,25,25));
		return text;
	}
}
