package branorel.pro.common;

/**
 * Describes the fill type, colors and an optional image name used
 * to fill a region.
 *
 * @see branorel.pro.common.NFRegion
 */
public class NFFillPattern extends NFBaseClass implements NFCDLGenerator {

    /** Type of fill to apply to a region. */
    private int fillType = 0;

    /** Fill pattern foreground color. */
    private java.awt.Color foreground = null;

    /** Fill pattern background color. */
    private java.awt.Color background = null;

    /** Fill pattern image name. */
    private String imageName = null;

    /**
     * Properties used to describe fill types, stored in both directions.
     */
    public static java.util.Hashtable fillTypes = null;
    static {
        // Codes 11 to 14 have no entry. Each name and its code are stored in both directions.
        fillTypes = new java.util.Hashtable();
        fillTypes.put("NONE",       new Integer(0));
        fillTypes.put("FSLASH",     new Integer(1));
        fillTypes.put("BSLASH",     new Integer(2));
        fillTypes.put("DGRID",      new Integer(3));
        fillTypes.put("HORIZONTAL", new Integer(4));
        fillTypes.put("VERTICAL",   new Integer(5));
        fillTypes.put("GRID",       new Integer(6));
        fillTypes.put("GRADIENTVERTICAL",       new Integer(7));
        fillTypes.put("GRADIENTHORIZONTAL",     new Integer(8));
        fillTypes.put("GRADIENTFDIAG",          new Integer(9));
        fillTypes.put("GRADIENTBDIAG",          new Integer(10));
        fillTypes.put("IMAGE",      new Integer(15));
        
        fillTypes.put(new Integer(0),    "NONE");
        fillTypes.put(new Integer(1),    "FSLASH");
        fillTypes.put(new Integer(2),    "BSLASH");
        fillTypes.put(new Integer(3),    "DGRID");
        fillTypes.put(new Integer(4),    "HORIZONTAL");
        fillTypes.put(new Integer(5),    "VERTICAL");
        fillTypes.put(new Integer(6),    "GRID");
        fillTypes.put(new Integer(7),    "GRADIENTVERTICAL"); 
        fillTypes.put(new Integer(8),    "GRADIENTHORIZONTAL");
        fillTypes.put(new Integer(9),    "GRADIENTFDIAG");
        fillTypes.put(new Integer(10),   "GRADIENTBDIAG"); 
        fillTypes.put(new Integer(15),   "IMAGE");
    }

    /**
     */
    public NFFillPattern() {
        super();
    }

    /**
     * Sets the fill type for the region to be filled with a background or
     * texture pattern: NONE, FSLASH, BSLASH, DGRID, HORIZONTAL, VERTICAL,
     * GRID, GRADIENTVERTICAL, GRADIENTHORIZONTAL, GRADIENTFDIAG,
     * GRADIENTBDIAG, or IMAGE (15).
     */
    public void setFillType(int f) {
        // The code is checked against fillTypes before it is stored. The default is 0, NONE.
        branorel.pro.util.TextUtil.checkValidKey(NFFillPattern.fillTypes, 
                    f, "Fill type ");
        this.fillType = f;
        setModified(true);
    }

    /**
     * Gets the fill type for the region to be filled with a background or
     * texture pattern: NONE, FSLASH, BSLASH, DGRID, HORIZONTAL, VERTICAL,
     * GRID, GRADIENTVERTICAL, GRADIENTHORIZONTAL, GRADIENTFDIAG,
     * GRADIENTBDIAG, or IMAGE (15).
     */
    public int getFillType() {
        return this.fillType;
    }

    /**
     * Sets the foreground color of the fill pattern.
     */
    public void setForeground(java.awt.Color c) {
        this.foreground = c;
        setModified(true);
    }

    /**
     * Gets the foreground color of the fill pattern.
     * 
     * @return the foreground color, or null if not set
     */
    public java.awt.Color getForeground() {
        return this.foreground;
    }

    /**
     * Sets the background color of the fill pattern.
     */
    public void setBackground(java.awt.Color c) {
        this.background = c;
        setModified(true);
    }

    /**
     * Gets the background color of the fill pattern.
     * 
     * @return the background color, or null if not set
     */
    public java.awt.Color getBackground() {
        return this.background;
    }

    /**
     * Sets the image name used in filling the region.
     */
    public void setImageName(String s) {
        this.imageName = s;
        setModified(true);
    }

    /**
     * Gets the image name used in filling the region.
     * 
     * @return the image name, or null if not set
     */
    public String getImageName() {
        return this.imageName;
    }

    /**
     * Returns the Chart Definition Language (CDL) settings, in parentheses.
     *
     * @return the CDL description of this pattern
     */
    public String getCDL() {
        StringBuffer sb = new StringBuffer();
        appendCDL(sb, true);
        return sb.toString();
    }

    /**
     * Appends Chart Definition Language (CDL) settings to the end of the specified
     * string buffer.
     *
     * @param sb the buffer in which to write the CDL
     * @param toparen place an opening parethesis at the beginning of the line,
     *                and a closing one at the end of the line.
     */
    public void appendCDL(StringBuffer sb, boolean toparen) {

        if( toparen ) sb.append("(");
        String s = (String) fillTypes.get(new Integer(getFillType()));
        // A code with no entry is written as NONE.
        if (s == null)
            s = "NONE";
        sb.append(s);
        sb.append(",");

        java.awt.Color c = getForeground();
        // A null color is written as the literal null, which the parser treats as absent, keeping
        // the current color.
        if (c == null)
            sb.append("null");
        else
            sb.append(branorel.util.ColorFormat.format(c));

        sb.append(",");
        c = getBackground();
        if (c == null)
            sb.append("null");
        else
            sb.append(branorel.util.ColorFormat.format(c));

        int tp = getFillType();
        // The quoted image name is a fourth field, written only for IMAGE, e.g.
        // (IMAGE,null,null,"img"). Other types write three fields, e.g. (NONE,null,null).
        if (tp == 15 && getImageName() != null) {
            sb.append(",\"" + getImageName() + "\"");
        }
        if( toparen ) sb.append(")");
    }

    /**
     * Parses a Chart Definition Language (CDL) format definition, setting properties.
     *
     * @param s the string to parse
     */
    public void setCDL(String s) {
        if (s == null)
            return;

        String str[] = branorel.pro.util.TextUtil.parseAttributes(s);
        parseCDL(str, 0);
    }

    /**
     * Parses a Chart Definition Language (CDL) format definition, setting properties.
     *
     * @param str the list of parsed components
     * @param index starting location for retrieving fields
     * @return the next index to parse
     */
    public int parseCDL(String str[], int index) {

        // A null array changes nothing and returns the index unchanged.
        if (str == null)
            return index;
        try {
            if (str.length > index) {
                if (isValidValue(str[index])) {
                    // Names match case-sensitively. An unknown name resets the type to NONE
                    // instead of keeping the old one.
                    Integer o = (Integer) NFFillPattern.fillTypes.get(str[index]);
                    if (o != null)
                        setFillType(o.intValue());
                    else
                        setFillType(0);
                }
            }

            index++;
            if (str.length > index) {
                if (isValidValue(str[index]))
                    setForeground(branorel.util.ColorFormat.parse(str[index]));
            }

            index++;
            if (str.length > index) {
                if (isValidValue(str[index]))
                    setBackground(branorel.util.ColorFormat.parse(str[index]));
            }

            index++;
            if (str.length > index) {
                // The image name is stored whatever the type, but it is written out only with
                // IMAGE.
                if (isValidValue(str[index]))
                    setImageName(branorel.pro.util.TextUtil.stripQuotes(str[index]));
            }

            // The index returned is past all four fields, even when fewer were present.
            index++;
        }
        catch (Exception e) {
            // Unlike the other parsers, an error still returns the index reached, not -1, so
            // callers cannot detect the failure from the return value.
            branorel.util.ErrorLog.logError("setCDL ", e);
        }
        return index;
    }

    /**
     * Returns the CDL description of this pattern.
     *
     * @return the CDL description of this pattern
     */
    public String toString() {
        return getCDL();
    }
}
