/*
 * Extends NFLine with a second color and fit/both flags, so that a line set's line can be written
 * to and read from CDL. appendCDL writes the base fields, then the second color, then a style word
 * (BOTH, FIT or NORMAL) unless writeStyle is false. setCDL reads the same order back and marks the
 * line modified.
 */
package branorel.pro.common.lineset;

import java.awt.Color;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFLine;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
 *
 * implements line option for line set
 *
 * The fit and both properties are not part of the NFLine model.
 **/

public class LineSetLine extends NFLine implements NFCDLGenerator {
    public LineSetLine() {
        super();
    };

    /**
     * Uses style 1 and width 1 with the given color.
     */
    public LineSetLine(Color color) {
        this();
        setStyle(1);
        setColor(color);
        setWidth(1);
    };

    public LineSetLine(int newStyle, Color newColor, int newWidth) {
        this();
        setStyle(newStyle);
        setColor(newColor);
        setWidth(newWidth);
    }

    public void setColor3(Color newColor3) {
        color2 = newColor3;
        modified = true;
    };

    /**
     * Set through setColor3 and written straight after the base fields, as null when unset.
     */
    private Color color2 = null;

    public void setFit(boolean newFit) {
        fit = new Boolean(newFit);
        modified = true;
    };

    private Boolean fit = null;

    public void setBoth(boolean newBoth) {
        both = new Boolean(newBoth);
        modified = true;
    };

    private Boolean both = null;
    /**
     * When false, appendCDL leaves out the style word, but setCDL still reads one if it is
     * present.
     */
    public boolean writeStyle = true;

    // implements toString() as well
    public String toString() {
        StringBuffer buff = new StringBuffer();
        appendCDL(buff, true);
        return buff.toString();
    };

    // implements NFCDLGenerator
    public String toCDL() {
        StringBuffer buff = new StringBuffer();
        appendCDL(buff, true);
        return buff.toString();
    };

    /**
     * With includeParen false the fields are written bare, for use inside a caller's tuple. The
     * base fields are likewise written without parentheses, so that all fields share one tuple.
     */
    public void appendCDL(StringBuffer buff, boolean includeParen) {
        if (includeParen) {
            buff.append("(");
        }

        // base class...
        super.appendCDL(buff, false);

        // color3...
        buff.append(",");
        if (color2 != null) {
            buff.append(ColorFormat.format(color2));
        } else {
            buff.append("null");
        }

        // append the style only when writeStyle is set
        if (writeStyle) {
            buff.append(",");
            // BOTH wins over FIT, and unset flags give NORMAL.
            if (both != null && both.booleanValue())
                buff.append("BOTH");
            else if (fit != null && fit.booleanValue())
                buff.append("FIT");
            else
                buff.append("NORMAL");
        }
        if (includeParen) {
            buff.append(")");
        }
    };

    public void setCDL(String cdl) {
        // Set before parsing, so even input that fails to parse marks the line modified.
        modified = true;
        try {
            String[] args = TextUtil.parseAttributes(cdl);
            int index = 0;
            // The returned index points at the first argument the base class didn't consume, which
            // holds color3.
            index = super.parseCDL(args, index); // parse up to color
            if (args.length > index)
                if (isValidValue(args[index]))
                    setColor3(ColorFormat.parse(args[index]));

            // line style: FIT, BOTH or NORMAL
            index++;
            // The index moves past the color3 slot even when that slot was invalid, so the style
            // is always read one place after it.
            if (args.length > index)
                if (isValidValue(args[index])) {
                    String style = args[index];
                    if (style.equals("FIT")) {
                        // Both flags are set on each parse so an earlier style can't remain; any
                        // word other than FIT or BOTH means normal.
                        setFit(true);
                        setBoth(false);
                    } else if (style.equals("BOTH")) {
                        setFit(false);
                        setBoth(true);
                    } else { // Normal style set
                        setFit(false);
                        setBoth(false);
                    }
                }
        } catch (Exception e) {
            // Values parsed before the failure stay set.
            ErrorLog.log("NFLineSetLine.setCDL " + cdl + " ", e);
        }
    };
}
