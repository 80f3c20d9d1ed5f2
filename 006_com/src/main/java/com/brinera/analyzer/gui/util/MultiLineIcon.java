/*
 * Paints an array of text lines as one icon, stacked one line height apart. The constructor
 * measures the widest line once, and paintIcon offsets each shorter line within that width
 * according to the align value.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;

/**
 * Icon that paints several lines of text, one below the other, in the given font and colour.
 * Each line is aligned by the align value of the spreadsheet settings: 0 left, 1 center,
 * 2 right.
 */
public class MultiLineIcon implements Icon {

    private final String[] lines;
    private final Font font;
    private final Color color;
    private final int align;
    private final FontMetrics metrics;
    private final int width;

    public MultiLineIcon(String[] lines, Font font, Color color, int align) {
        // A null array becomes an empty one, giving an icon of height 0.
        this.lines = (lines == null) ? new String[0] : lines;
        this.font = font;
        this.color = color;
        this.align = align;
        this.metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        int w = 0;
        for (int i = 0; i < this.lines.length; i++) {
            // The icon width is that of the widest line.
            w = Math.max(w, metrics.stringWidth(this.lines[i]));
        }
        this.width = w;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        // For example, 3 lines with a line height of 15 give a height of 45.
        return metrics.getHeight() * lines.length;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Font oldFont = g.getFont();
        Color oldColor = g.getColor();
        g.setFont(font);
        if (color != null) {
            g.setColor(color);
        }
        // drawString takes a baseline, so the first line starts one ascent below y.
        int lineY = y + metrics.getAscent();
        for (int i = 0; i < lines.length; i++) {
            int lineX = x;
            int lineWidth = metrics.stringWidth(lines[i]);
            if (align == 1) {
                lineX += (width - lineWidth) / 2;
            } else if (align == 2) {
                lineX += width - lineWidth;
            }
            g.drawString(lines[i], lineX, lineY);
            lineY += metrics.getHeight();
        }
        // Restores the caller's font and colour, so later painting with the same Graphics is
        // unaffected.
        g.setFont(oldFont);
        g.setColor(oldColor);
    }
}
