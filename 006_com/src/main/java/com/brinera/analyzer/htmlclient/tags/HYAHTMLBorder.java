/*
 * Maps Swing border types to CSS for the HTML output: one method gives the style text and the
 * other gives the matching width. Null and EmptyBorder produce no style and width 0.
 */
package com.brinera.analyzer.htmlclient.tags;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class HYAHTMLBorder {

    public static StringBuffer getBorderStyle(Border border) {
        StringBuffer sb = new StringBuffer();

        if (border == null || (border instanceof EmptyBorder))
            return sb;

        if (border instanceof EtchedBorder) {
            sb.append("border-width:2;border-style:groove;border-color:lightgray;");
        }
        else if (border instanceof LineBorder) {
            sb.append("border-width:1;border-style:solid;");
        }
        else if (border instanceof BevelBorder) {
            // Lowered bevels render inset and all other bevel types render outset.
            if (((BevelBorder)border).getBevelType() == BevelBorder.LOWERED)
                sb.append("border-width:2;border-style:inset;border-color:lightgray;");
            else
                sb.append("border-width:2;border-style:outset;border-color:lightgray;");
        }
        return sb;
    }

    public static int getBorderWidth(Border border) {

        if (border == null || (border instanceof EmptyBorder))
            return 0;

        // Widths follow the style text: 2 for etched and bevel borders, and 1 for line borders.
        // Any other border type also returns 1, even though getBorderStyle emits no style for it.
        if (border instanceof EtchedBorder || border instanceof BevelBorder)
            return 2;

        return 1;
    }
}
