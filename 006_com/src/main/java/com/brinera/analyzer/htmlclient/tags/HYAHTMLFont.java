/*
 * Turns an AWT font and an optional color into an inline HTML style attribute, including the
 * surrounding style="..." text. A null font yields an empty buffer, so no attribute is written.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HTMLUtilities;

import java.awt.Color;
import java.awt.Font;

public class HYAHTMLFont {
    public HYAHTMLFont() {
    }

    public static StringBuffer getFontStyle(Font font, Color color) {
        StringBuffer sb = new StringBuffer();

        if (font == null)
            return sb;

        sb.append("style=\"");

        // If the family is dialog or sansserif then add Arial as a fallback
        if (font.getFamily().equalsIgnoreCase("Dialog") ||
            font.getFamily().equalsIgnoreCase("SansSerif")) {
            // The family and the face name come first, each in single quotes, so the browser tries
            // them before the Arial fallback.
            sb.append("font-family:'").append(font.getFamily()).append("','").
                append(font.getFontName()).append("','Arial';");
        }
        else
        sb.append("font-family:'").append(font.getFamily()).append("','").
                append(font.getFontName()).append("';");

        // Scale the point size down by 3 for HTML
        sb.append("font-size:").append(Integer.toString(font.getSize() - 3)).append("pt;");

        // After the size step, a 12-point font has produced "font-size:9pt;". Bold and italic each
        // add their own property.
        if (font.isBold())
            sb.append("font-weight:bold;");

        if (font.isItalic())
            sb.append("font-style:italic;");

        // The color is the last property and has no trailing semicolon before the closing quote;
        // getHTMLColor supplies the text after "#".
        if (color != null)
            sb.append("color:#").append(HTMLUtilities.getHTMLColor(color));

        sb.append("\"");
        return sb;
    }
}
