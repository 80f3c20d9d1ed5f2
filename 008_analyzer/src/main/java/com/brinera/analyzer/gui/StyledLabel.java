package com.brinera.analyzer.gui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A styled JLabel.  This class takes into consideration the underline style
 * and strike through flag.  This class also detects the presence of the
 * underline style in a font and uses the style from the font.  Font underline
 * styles supersede this class.
 */
public class StyledLabel extends JLabel {
	/**
	 * Font attribute key whose Integer value overrides the underline style
	 */
	public static final Integer underlineAttribute = new Integer(777);
	/**
	 * 0 draws nothing, any other value draws one line, and only 2 adds the second line.
	 */
	protected int underlineStyle = 0;
	protected boolean strikeThrough = false;

	public StyledLabel() {
		super();
	}

	public StyledLabel(String text) {
		super(text);
	}

	public StyledLabel(String text, int underlineStyle) {
		this(text, underlineStyle, false);
	}

	public StyledLabel(
		String text,
		int underlineStyle,
		boolean strikeThrough) {
		super(text);
		setUnderlineStyle(underlineStyle);
		setStrikeThrough(strikeThrough);
	}

	/**
	 * Sets the underline style.  0 means no underline
	 * 1 means one underline
	 * 2 means two underlines
	 * @param style - the underline style
	 */
	public void setUnderlineStyle(int style) {
		underlineStyle = style;
	}

	/**
	 * Returns the underline type set.  0 means no underline
	 * 1 means one underline
	 * 2 means two underlines
	 * @return underlineStyle - the underline style set
	 */
	public int getUnderlineStyle() {
		return underlineStyle;
	}

	/*
	 * Is the strikeThrough flag set?
	 * @return strikeThrough
	 */
	public boolean isStrikeThrough() {
		return strikeThrough;
	}

	/*
	 *  Set the strikeThrough flag
	 */
	public void setStrikeThrough(boolean b) {
		strikeThrough = b;
	}

	/**
	 * Returns the bounds of the label text, so that the underline and
	 * strike through lines can be drawn at the appropriate position.
	 * @return textBounds, or null if there is nothing to lay out or no
	 * graphics context
	 */
	public Rectangle getTextBounds() {
		String text = getText();
		// Disabled labels are laid out against the disabled icon, which is the one painted.
		Icon icon = (isEnabled()) ? getIcon() : getDisabledIcon();
		if ((icon == null) && (text == null)) {
			return null;
		}

		Rectangle paintIconR = new Rectangle();
		Rectangle paintTextR = new Rectangle();
		Rectangle paintViewR = new Rectangle();
		Insets paintViewInsets = getInsets(new Insets(0, 0, 0, 0));
		paintViewR.x = paintViewInsets.left;
		paintViewR.y = paintViewInsets.top;
		paintViewR.width = getWidth() - (paintViewInsets.left + paintViewInsets.right);
		paintViewR.height = getHeight() - (paintViewInsets.top + paintViewInsets.bottom);

		// getGraphics returns null until the component is displayable, so no bounds exist before
		// then.
		Graphics g = this.getGraphics();
		if (g == null) {
			return null;
		}
		FontMetrics fm = g.getFontMetrics();
		// This uses the label's own alignments and icon gap, so paintTextR matches where JLabel
		// paints the text.
		SwingUtilities.layoutCompoundLabel(
			this,
			fm,
			text,
			icon,
			getVerticalAlignment(),
			getHorizontalAlignment(),
			getVerticalTextPosition(),
			getHorizontalTextPosition(),
			paintViewR,
			paintIconR,
			paintTextR,
			getIconTextGap());
		g.dispose();

		return paintTextR;
	}

	/**
	 * Paint method.
	 * @param g - the Graphics context.
	 */
	public void paintComponent(Graphics g) {
		/* Provide support for fonts that contain underline styles */
		Font font = this.getFont();
		// The text is painted first so that the lines drawn below land on top of it.
		super.paintComponent(g);
		// A font carrying underlineAttribute overwrites the stored underline style, and the new
		// value stays after painting, so font styles win over setUnderlineStyle.
		if (font.getAttributes().get(underlineAttribute) != null) {
			setUnderlineStyle(((Integer) font.getAttributes().get(underlineAttribute)).intValue());
		}

		/* Strikethough */
		if (isStrikeThrough()) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(getForeground());
			FontMetrics fm = g2.getFontMetrics();
			int x1 = (int) getTextBounds().getX();
			// The strike line sits half the font height below the top of the text bounds; a height
			// of 16 puts it 8 pixels down.
			int y1 = (int) getTextBounds().getY() + (fm.getHeight() / 2);
			// The line spans the text's pixel width, starting at the left edge of the text bounds.
			g2.drawLine(x1, y1, x1 + fm.stringWidth(this.getText()), y1);
		}

		/* Underlining */
		if (getUnderlineStyle() != 0) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(getForeground());
			FontMetrics fm = g2.getFontMetrics();
			int x1 = (int) getTextBounds().getX();
			// The first underline is max ascent plus 1 below the top of the text; an ascent of 12
			// puts it 13 pixels down.
			int y1 = (int) getTextBounds().getY() + fm.getMaxAscent() + 1;
			g2.drawLine(x1, y1, x1 + fm.stringWidth(this.getText()), y1);
			if (getUnderlineStyle() == 2) {
				// The second underline sits two pixels below the first, at max ascent plus 3.
				y1 = (int) getTextBounds().getY() + fm.getMaxAscent() + 3;
				g2.drawLine(x1, y1, x1 + fm.stringWidth(this.getText()), y1);
			}
		}
	}
}
