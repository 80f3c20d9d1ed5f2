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
 * Paints text wrapped at line breaks to its own width, inside a border of borderSize pixels on
 * every side.
 */
public class HYAWrapLabel extends JComponent {
	public HYAWrapLabel() {
		this(null);
	}

	public HYAWrapLabel(String text) {
		// Null text is stored as an empty string, so getText never returns null.
		this.text = (text == null ? new String() : new String(text));
		lines = new Vector();
		borderSize = 4;
		laidOut = false;
		isTransparent = false;
	}

	/**
	 * Returns null when no font is set. Sizing then gives zero and painting draws no text.
	 */
	public FontMetrics getFontMetrics() {
		Font font = getFont();
		FontMetrics fontMetrics = null;
		if(font != null)
			fontMetrics = getFontMetrics(font);
		return (fontMetrics);
	}

	/** sets the text string
	 *	@param text text the string to be displayed
	 */
	public void setText(String text) {
		this.text = (text == null ? new String() : new String(text));
		doUpdate();
	}

	/** gets the text string
	 *	@return the string to be displayed
	 */
	public String getText() {
		return (this.text);
	}

	/** Sets transparency for background
	 */
	public void setTransparent(boolean transparent) {
		if(isTransparent != transparent) {
			isTransparent = transparent;
			doUpdate();
		}
	}

	/** Gets transparency for background
	 */
	public boolean getTransparent() {
		return isTransparent;
	}

	/** sets the border size
	 *	@param size size number of pixels in the border that surrounds the
	 *	text
	 */
	public void setBorderSize(int size) {
		if(borderSize != size) {
			borderSize = size;
			doUpdate();
		}
	}

	/** gets the border size
	 *	@return the border size
	 */
	public int getBorderSize() {
		return borderSize;
	}

	public int getPreferredHeight(int width) {
		int height = 0;
		FontMetrics fontMetrics = getFontMetrics();
		if(fontMetrics != null) {
			Vector lines = getStrings(width - 2 * borderSize, fontMetrics);
			// The height is the number of lines times the font height, plus the border on both
			// sides, plus 4. For example, 3 lines at height 15 with border 4 give 45 + 8 + 4 = 57.
			height = lines.size() * fontMetrics.getHeight() + 2 * borderSize + 4;
		}
		return (height);
	}

	/** Returns the preferred size as the minimum size.
	 *	@return minimum size of the needed for the component 
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/** Gets the preferred size of the component. Uses the square root of the
	 * area of the rectangle that the text will fit in to determine the width,
	 * clamped to at least 250 pixels.
	 *	@return preferred size of the needed for the component
	 */
	public Dimension getPreferredSize() {
		Dimension preferredSize = new Dimension(0, 0);
		FontMetrics fontMetrics = getFontMetrics();
		if(fontMetrics != null) {
			int width = fontMetrics.stringWidth(text);
			int height = fontMetrics.getHeight();
			// For example, 600 pixels of text at height 15 gives sqrt(27000), about 164. That is
			// raised to 250, then 4 is added, and the border brings the total to 262.
			width = (int)Math.sqrt(3 * (width * height));
			if(width < 250)
				width = 250;
			width += 4;
			// Wrapping uses the width before the border is added.
			Vector lines = getStrings(width, fontMetrics);
			height = lines.size() * fontMetrics.getHeight() + 2 * borderSize + 4;
			width += 2 * borderSize;
			return (new Dimension(width, height));
		}
		return preferredSize;
	}

	/** returns a vector containing the strings that comprise the layout
	 *	@return vector containing strings that comprise the layout
	 *	@param width maximum width of a line
	 *	@param fontMetrics fontMetrics used for font layout
	 */
	protected Vector getStrings(int width, FontMetrics fontMetrics) {
		Vector strings = new Vector();
		// Empty text yields no lines.
		if(text.length() < 1)
			return (strings);

		BreakIterator boundary = BreakIterator.getLineInstance();
		boundary.setText(text);
		int start = boundary.first();
		int min = start;
		int nextEnd = boundary.next();
		int end = nextEnd;

		while(nextEnd != BreakIterator.DONE) {
			// A break right after '\n' ends the line, and the newline itself is dropped.
			if(text.charAt(nextEnd - 1) == '\n') {
				if(start < end && end < nextEnd
						&& fontMetrics.stringWidth(text.substring(start, nextEnd - 1)) > width) {
					strings.addElement(text.substring(start, end));
					start = end;
				}
				strings.addElement(text.substring(start, nextEnd - 1));
				start = min = nextEnd;
			}
			else if(fontMetrics.stringWidth(text.substring(start, nextEnd)) > width) {
				strings.addElement(text.substring(start, end));
				start = end;
			}

			end = nextEnd;
			nextEnd = boundary.next();
		}

		// Any text after the last emitted line becomes the final line.
		if(start != end) {
			strings.addElement(text.substring(start, end));
		}

		return strings;
	}

	/** Forces the component to recompute it's layout and repaint*/
	protected void doUpdate() {
		laidOut = false;
		// When the label is hidden, only the layout cache is reset. The next paint lays the text
		// out again.
		if(isShowing()) {
			invalidate();
			getParent().validate();
			repaint();
		}
	}

	/* Overrides JComponent.paintComponent so that parts of the component 
	 * have not been rendered (Such as around the text) have the specified
	 * backround from <code>setBackground().</code>
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Dimension paintSize = getSize();
		Font savedFont = getFont();
		FontMetrics fontMetrics = getFontMetrics();
		Font gFont = g.getFont();
		Color gColor = g.getColor();
		if(!isTransparent) {
			g.setColor(getBackground());
			g.fillRect(0, 0, paintSize.width, paintSize.height);
		}
		if(fontMetrics != null) {
			// A width or font change discards the cached lines.
			if(paintSize.width != lastWidth || !savedFont.equals(lastFont)) {
				laidOut = false;
				lastWidth = paintSize.width;
				lastFont = savedFont;
			}
			// Lines are wrapped to the width inside the border.
			paintSize.width -= 2 * borderSize;
			paintSize.height -= 2 * borderSize;

			if(!laidOut) {
				lines = getStrings(paintSize.width, fontMetrics);
				laidOut = true;
			}

			if(lines.size() > 0) {
				int x = borderSize;
				// The first baseline sits one max ascent below the top border.
				int y = fontMetrics.getMaxAscent() + borderSize;
				g.setColor(getForeground());
				g.setFont(savedFont);
				for(int i = 0; i < lines.size(); i++) {
					g.drawString((String)lines.elementAt(i), x, y);
					y += fontMetrics.getHeight();
				}
			}
		}
		// The caller's Graphics color and font are restored for later painting.
		g.setColor(gColor);
		g.setFont(gFont);
	}

	protected static final String TAB_STRING = "    ";
	protected static final String SPACE_STRING = " ";
	protected static final String NULL_STRING = "";
	/** the text string to be displayed	 */
	protected String text;
	/** a vector of strings used for layout	 */
	protected Vector lines;
	/** border size in pixels */
	protected int borderSize;
	/** indicates if layout is completed  */
	protected boolean laidOut;
	/** indicates last width (for detecting resize) */
	protected int lastWidth;
	/** font used for the last layout (for detecting font changes) */
	private Font lastFont;
	/** indicates that background is transparent */
	protected boolean isTransparent;
}
