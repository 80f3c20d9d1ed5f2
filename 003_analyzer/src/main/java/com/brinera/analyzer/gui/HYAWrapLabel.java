package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.BreakIterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * A simple word wrapping label.
 * <p>
 * A word wrapping label, based on BreakIterator to find lines.
 * The Component methods setForeground (), setBackground () and
 * setFont () are honoured when painting.
 */
public class HYAWrapLabel extends JComponent {
	protected static final String TAB_STRING = "    ";
	protected static final String SPACE_STRING = " ";
	protected static final String NULL_STRING = "";

	protected String text;
	protected Vector lines;

	protected int borderSize;
	protected boolean laidOut;
	protected int lastWidth;
	protected Font lastFont;
	protected boolean isTransparent;

	/**
	 * Creates an empty label.
	 */
	public HYAWrapLabel() {
		this(null);
	}

	/**
	 * A word wrapping label, based on BreakIterator to find lines.
	 *
	 * @param value - the text for the label, may be null for no text.
	 */
	public HYAWrapLabel(String value) {
		// Null becomes empty text, so getStrings and getPreferredSize never see a null text.
		this.text = (value == null ? new String() : new String(value));
		this.lines = new Vector();
		this.borderSize = 4;
		this.laidOut = false;
		this.isTransparent = false;
	}

	public FontMetrics getFontMetrics() {
		Font fn = getFont();
		FontMetrics fm = null;

		if (fn != null) {
			fm = getFontMetrics(fn);
		}
		return fm;
	}

	/**
	 * Sets the label text; null means no text.
	 */
	public void setText(String value) {
		text = (value == null ? new String() : new String(value));
		doUpdate();
	}

	/**
	 * Returns the label text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Make the label transparent. This is off by default, which
	 * gives it a background color.
	 */
	public void setTransparent(boolean value) {
		if (isTransparent != value) {
			isTransparent = value;
			doUpdate();
		}
	}

	/**
	 * Returns if the label is transparent.
	 */
	public boolean getTransparent() {
		return isTransparent;
	}

	/**
	 * The sets the border size around the text in the widget.
	 * The default value is 4.
	 */
	public void setBorderSize(int value) {
		if (borderSize != value) {
			borderSize = value;
			doUpdate();
		}
	}

	/**
	 * Returns the widget's border size, around the text this
	 * widget displays.
	 */
	public int getBorderSize() {
		return borderSize;
	}

	/**
	 * Returns the height needed to show the wrapped text at the
	 * given width, including the border.
	 *
	 * @param	width	the available width in pixels
	 * @return	the height in pixels, 0 if no font is set
	 */
	public int getPreferredHeight(int width) {
		FontMetrics fm = getFontMetrics();
		if (fm != null) {
			Vector theStrings = getStrings(width - 2 * borderSize, fm);
			// Height is one font line per wrapped line plus both borders plus 4 spare pixels; for
			// example, 3 lines at 15 px with border 4 gives 45 + 8 + 4 = 57.
			return theStrings.size() * fm.getHeight() + 2 * borderSize + 4;
		}
		return 0;
	}

	/**
	 * Returns the minimum size of this label.
	 *
	 * @return a Dimension object containing the width and
	 *          height of this component.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Returns the preferred size of this label.
	 * <p>
	 * The width is estimated from the area the text takes up,
	 * with a minimum of 250 pixels; the height follows from
	 * wrapping the text at that width.
	 *
	 * @return a Dimension object containing the width and
	 *          height of this component.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics();
		if (fm != null) {
			int area = fm.stringWidth(text) * fm.getHeight();
			// Width estimate for a roughly 3:1 block: text 600 px wide at 15 px line height gives
			// area 9000, sqrt(27000) ≈ 164, raised to the 250 minimum, plus 4 = 254. The text is
			// wrapped at this width before the border is added.
			int w = Math.max((int) Math.sqrt(3 * area), 250) + 4;
			Vector theStrings = getStrings(w, fm);
			int h = theStrings.size() * fm.getHeight() + 2 * borderSize + 4;
			// Adding both borders here means paintComponent, which subtracts them again, wraps at
			// the same width as above, so the computed height fits.
			w = w + 2 * borderSize;
			return new Dimension(w, h);
		}
		return new Dimension(0, 0);
	}

	/**
	 * Splits text only at BreakIterator line boundaries, so a word wider than lineWidth stays on
	 * one line unsplit. Returns an empty Vector for empty text.
	 */
	protected Vector getStrings(int lineWidth, FontMetrics fm) {
		Vector res = new Vector();
		// Nothing to wrap
		if (text.length() < 1) {
			return res;
		}

		BreakIterator lineBreak = BreakIterator.getLineInstance();
		lineBreak.setText(text);
		int start = lineBreak.first();
		int end = lineBreak.next();
		int prev = end;
		while (end != -1) {
			// Gotta break on newlines
			if (text.charAt(end - 1) == '\n') {
				if (start < prev && prev < end
						&& fm.stringWidth(text.substring(start, end - 1)) > lineWidth) {
					res.addElement(text.substring(start, prev));
					start = prev;
				}
				res.addElement(text.substring(start, end - 1));
				prev = end;
				start = end;
			}
			// Gotta break on a blank exceeding the line's size
			else if (fm.stringWidth(text.substring(start, end)) > lineWidth) {
				res.addElement(text.substring(start, prev));
				start = prev;
			}

			prev = end;
			end = lineBreak.next();
		}
		// After the iterator is exhausted, prev is the end of the text; the unfinished last line
		// is added only if it is non-empty.
		if (start != prev) {
			res.addElement(text.substring(start, prev));
		}

		return res;
	}

	/**
	 * Internal convenience routine: after any events occur, it's time
	 * to A) invalidate this component (since contents may have been
	 * changed) and B) repaint:
	 */
	protected void doUpdate() {
		laidOut = false;
		// getParent() is only reached while the component is showing, when it has a parent.
		if (isShowing()) {
			invalidate();
			getParent().validate();
			repaint();
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Dimension dim = getSize();
		Font fn = getFont();
		FontMetrics fmtr = getFontMetrics();
		Font oldFont = g.getFont();
		Color oldColor = g.getColor();
		if (!isTransparent) {
			// Clear the background
			g.setColor(getBackground());
			g.fillRect(0, 0, dim.width, dim.height);
		}

		if (fmtr != null) {
			// Lines are cached and rewrapped only after a width or font change or after doUpdate
			// cleared laidOut.
			if (dim.width != lastWidth || !fn.equals(lastFont)) {
				laidOut = false;
				lastWidth = dim.width;
				lastFont = fn;
			}

			// Trim the border size from the dimensions
			dim.width -= 2 * borderSize;
			dim.height -= 2 * borderSize;

			// Wrap the text into lines if not done for this width yet
			if (!laidOut) {
				lines = getStrings(dim.width, fmtr);
				laidOut = true;
			}

			if (lines.size() > 0) {
				// The first baseline sits max ascent below the top border, so the tallest glyph
				// clears the border.
				int baseline = fmtr.getMaxAscent();
				int x = borderSize;
				int y = borderSize + baseline;

				g.setColor(getForeground());
				g.setFont(fn);

				for (int i = 0; i < lines.size(); i++) {
					g.drawString((String) lines.elementAt(i), x, y);
					y += fmtr.getHeight();
				}
			}
		}

		// Restores the caller's Graphics colour and font changed above.
		g.setColor(oldColor);
		g.setFont(oldFont);
	}

}
