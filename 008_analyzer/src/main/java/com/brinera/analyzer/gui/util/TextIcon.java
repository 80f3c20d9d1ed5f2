/*
 * Icon that draws a fixed string in a given font and color, with black as the default color. The
 * font metrics are fetched once in the constructor. They supply the width, the height and the
 * descent that paintIcon uses to place the baseline.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.plaf.FontUIResource;

/**
 * An Icon implementation that accepts a text string, font, and color and
 * converts it to an Icon.
 */

public class TextIcon implements Icon {
    private String text = null;
    private char mnemonic = (char) 0;
    private int mnemonicIndex = -1;

    private static final Font DEFAULT_FONT = new FontUIResource("sansserif", Font.PLAIN, 11);
    private static final FontMetrics DEFAULT_METRICS = Toolkit.getDefaultToolkit().getFontMetrics(DEFAULT_FONT);

    private int height;
    private int descent;

    private Font font;
    private FontMetrics metrics;
    private Color color = Color.black;

    public TextIcon(String s, Font f, Color c) {
        this(s, f);
        color = c;
    }

    public TextIcon(String s, Font f) {
        super();
        font = f;
        // Identity check: only the DEFAULT_FONT instance itself reuses the cached metrics; an
        // equal but separate font is measured again.
        if (DEFAULT_FONT == f) {
            metrics = DEFAULT_METRICS;
        } else {
            metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        }
        // Max ascent plus max descent covers any glyph of the font; getIconHeight adds 2 more
        // pixels.
        height = metrics.getMaxAscent() + metrics.getMaxDescent();
        descent = metrics.getMaxDescent();
        text = s;
    }

    public int getIconWidth() {
        // Reported as 4 pixels narrower than the string; paintIcon starts drawing 2 pixels left of
        // x.
        return (metrics.stringWidth(text) - 4);
    }

    public int getIconHeight() {
        return height + 2;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setFont(font);
        g.setColor(color);
        // drawString takes a baseline. y + height - descent equals y + max ascent, so the tops of
        // the tallest glyphs sit at y.
        g.drawString(text, x - 2, y + height - descent);
    }

}
