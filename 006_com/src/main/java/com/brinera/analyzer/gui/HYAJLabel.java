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
 * This is a JLabel that supports underlining. You set the underline style,
 * either UNDERLINE, UNDERLINE_DOUBLE, or UNDERLINE_NONE and it will be taken
 * care of automatically. The text can also be struck through. <br>
 * <br>
 * A font carrying an UNDERLINE_STYLE attribute sets the underline style
 * when the label is painted.
 */
public class HYAJLabel extends JLabel {

	// **************************************************************************************************
	// * STATIC DECLARATIONS
	// **************************************************************************************************

	public static final int UNDERLINE_NONE = 0;
	public static final int UNDERLINE = 1;
	public static final int UNDERLINE_DOUBLE = 2;

	/**
	 * Key looked up in the font's attribute map. The value stored under it must be an Integer,
	 * because paintComponent casts it without checking.
	 */
	public static final java.lang.Integer UNDERLINE_STYLE = new java.lang.Integer(777);

	// **************************************************************************************************
	// * MEMBERS
	// **************************************************************************************************

	protected int underlineStyle = UNDERLINE_NONE;
	protected boolean strikeThrough = false;

	// **************************************************************************************************
	// * CONSTRUCTORS
	// **************************************************************************************************

	/**
	 * Default Constructor
	 */
	public HYAJLabel() {
		super();
	}

	/**
	 * The constructor that most JLabels are built from.
	 * 
	 * @param text -
	 *            the label string
	 */
	public HYAJLabel(String text) {
		super(text);
	}

	/**
	 * Constructs a label with an underline style
	 * 
	 * @param text -
	 *            the label string
	 * @param underline -
	 *            UNDERLINE, UNDERLINE_DOUBLE, or UNDERLINE_NONE
	 */
	public HYAJLabel(String text, int underline) {
		this(text, underline, false);
	}

	/**
	 * Constructs a label with an underline style
	 * 
	 * @param text -
	 *            the label string
	 * @param underline -
	 *            UNDERLINE, UNDERLINE_DOUBLE, or UNDERLINE_NONE
	 * @param strikeThrough -
	 *            whether to have the text struck through or not.
	 */
	public HYAJLabel(String text, int underline, boolean strikeThrough) {
		super(text);

		setUnderlineStyle(underline);
		setStrikeThrough(strikeThrough);
	}

	// **************************************************************************************************
	// * PUBLIC INTERFACE
	// **************************************************************************************************

	/**
	 * Set the underline style. It will be either <i>UNDERLINE</i>, <i>UNDERLINE_DOUBLE</i>, or <i>UNDERLINE_NONE</i>
	 * 
	 * @param style
	 *            The new underline style.
	 */
	public void setUnderlineStyle(int style) {
		underlineStyle = style;
	}

	/**
	 * Retrieve the current underline style.
	 * 
	 * @return the style of underline desired (if any).
	 */
	public int getUnderlineStyle() {
		return underlineStyle;
	}

	public boolean isStrikeThrough() {
		return strikeThrough;
	}

	public void setStrikeThrough(boolean strikeThrough) {
		this.strikeThrough = strikeThrough;
	}

	/**
	 * Returns the rectangle surrounding the actual text of the label.
	 * 
	 * @return The rectangle surrounding the text, or null if there is nothing to lay out or no graphics context.
	 */
	public java.awt.Rectangle getTextRectangle() {
		String text = getText();
		// Picks the same icon the label paints, the disabled icon while the label is disabled, so
		// the computed layout matches what is drawn.
		Icon icon = (isEnabled()) ? getIcon() : getDisabledIcon();

		if ((icon == null) && (text == null)) {
			return null;
		}

		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		Rectangle viewR = new Rectangle();
		// The view area is the component bounds minus the border insets. A label with no border
		// gets zero insets here.
		Insets insets = getInsets(new Insets(0, 0, 0, 0));

		viewR.x = insets.left;
		viewR.y = insets.top;
		// Before the label is laid out, getWidth and getHeight are 0, so with insets the view
		// rectangle can have a negative size.
		viewR.width = getWidth() - (insets.left + insets.right);
		viewR.height = getHeight() - (insets.top + insets.bottom);

		// getGraphics returns null while the component is not displayable, so no text rectangle
		// can be measured then.
		Graphics graphics = getGraphics();

		if (graphics == null)
			return null;

		// Fills iconR and textR in place using the same alignment and gap settings the label
		// paints with. Only textR is returned.
		SwingUtilities.layoutCompoundLabel(this, graphics.getFontMetrics(), text, icon, getVerticalAlignment(), getHorizontalAlignment(),
				getVerticalTextPosition(), getHorizontalTextPosition(), viewR, iconR, textR, getIconTextGap());
		graphics.dispose();

		return textR;
	}

	// **************************************************************************************************
	// * OVERRIDDEN ENTITIES
	// **************************************************************************************************

	/**
	 * Callback method for drawing the label's content: text, icon etc. It is overridden to draw the label and then
	 * draw the strike-through and underline, if necessary.
	 * 
	 * @param g
	 *            The graphics context.
	 */
	public void paintComponent(Graphics g) {
		// The label is painted first so the lines below are drawn on top of the text.
		super.paintComponent(g);

		Font f = getFont();

		// A font carrying UNDERLINE_STYLE overrides the stored style on every paint, so
		// setUnderlineStyle has no lasting effect while such a font is set.
		if (f.getAttributes().get(UNDERLINE_STYLE) != null) {
			setUnderlineStyle(((Integer) (f.getAttributes().get(UNDERLINE_STYLE))).intValue());
		}

		// Only a struck-through or underlined text needs its rectangle, which is laid out once.
		if (getText() == null || (!isStrikeThrough() && getUnderlineStyle() == UNDERLINE_NONE)) {
			return;
		}
		Rectangle textR = getTextRectangle();
		if (textR == null) {
			return;
		}

		if (isStrikeThrough()) {
			Graphics2D g2 = (Graphics2D) g;

			g2.setPaint(getForeground());

			FontMetrics fm = g2.getFontMetrics();

			int x = (int) textR.getX();
			// Half the line height below the top of the text box. A font height of 16 puts the
			// strike line 8 pixels below the top.
			int y = (int) textR.getY() + (fm.getHeight() / 2); // in between the lines.
			g2.drawLine(x, y, x + fm.stringWidth(getText()), y);
		}

		if (getUnderlineStyle() != UNDERLINE_NONE) {

			Graphics2D g2 = (Graphics2D) g;

			g2.setPaint(getForeground());

			FontMetrics fm = g2.getFontMetrics();

			int x = (int) textR.getX();
			// One pixel below the baseline. A maximum ascent of 12 gives y = top + 13.
			int y = (int) textR.getY() + fm.getMaxAscent() + 1;

			g2.drawLine(x, y, x + fm.stringWidth(getText()), y);

			// double underlining draws a second line below the first
			if (getUnderlineStyle() == UNDERLINE_DOUBLE) {
				// The second line sits two pixels below the first, at top + maxAscent + 3, for
				// example top + 15.
				g2.drawLine(x, (int) textR.getY() + fm.getMaxAscent() + 3, x + fm.stringWidth(getText()),
						(int) textR.getY() + fm.getMaxAscent() + 3);
			}
		}
	}

} // HYAJLabel
