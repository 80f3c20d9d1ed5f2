package branorel.pro.common;

/**
 * Describes settings for painting the style of line end points and
 * painting the arrow at the end of the line.
 *
 * @see branorel.pro.common.NFLine
 */
public class NFArrowLine extends NFLine implements NFCDLGenerator {

    /** The dimensions of the arrow. */
    private java.awt.Dimension arrowSize = null;

    /** The style of the line end point, including arrow. */
    private Integer endPointStyle = null;

    /** The shape of the arrow painted. */
    private Integer arrowShape = null;

    /**
     * Properties used to describe line end point styles.
     */
    public static java.util.Hashtable endPointStyles = null;
    static {
        // One table holds both name-to-code and code-to-name entries, so parsing and output share
        // it. A new style needs both entries.
        endPointStyles = new java.util.Hashtable();
        endPointStyles.put("NONE",          new Integer(0));
        endPointStyles.put("FROMTO",        new Integer(1));
        endPointStyles.put("TOFROM",        new Integer(2));
        endPointStyles.put("BOTH",          new Integer(3));
        endPointStyles.put("RECTANGLE",     new Integer(4));
        endPointStyles.put("ELLIPSE",       new Integer(5));

        endPointStyles.put(new Integer(0),  "NONE");         
        endPointStyles.put(new Integer(1),  "FROMTO");        
        endPointStyles.put(new Integer(2),  "TOFROM");       
        endPointStyles.put(new Integer(3),  "BOTH");          
        endPointStyles.put(new Integer(4),  "RECTANGLE");      
        endPointStyles.put(new Integer(5),  "ELLIPSE");
    }

    /**
     * Properties used to describe arrow shapes.
     */
    public static java.util.Hashtable arrowShapes = null;
    static {
        // This is the same two-way layout as endPointStyles. A new shape needs both entries.
        arrowShapes = new java.util.Hashtable();
        arrowShapes.put("NONE",    new Integer(0));
        arrowShapes.put("LINE",    new Integer(1));
        arrowShapes.put("BLOCK",   new Integer(2));
        arrowShapes.put("SHARP",   new Integer(3));
        arrowShapes.put("ROUND",   new Integer(4));

        arrowShapes.put(new Integer(0),  "NONE");
        arrowShapes.put(new Integer(1),  "LINE");
        arrowShapes.put(new Integer(2),  "BLOCK");
        arrowShapes.put(new Integer(3),  "SHARP");
        arrowShapes.put(new Integer(4),  "ROUND");
    }

    /**
     */
    public NFArrowLine() {
        super();
    }

    /**
     * Sets the style of the line end point, optionally with arrow shape.
     */
    public void setEndPointStyle(int es) {
        // The code is checked against the endPointStyles table before it is stored.
        branorel.pro.util.TextUtil.checkValidKey(NFArrowLine.endPointStyles,
                                    es, "End point style ");
        this.endPointStyle = new Integer(es);
    }

    /**
     * Gets the style of the line end point, including arrows. If
     * not set, the default is FROMTO.
     *
     * @return NONE, FROMTO, TOFROM, BOTH, RECTANGLE, or ELLIPSE.
     */
    public int getEndPointStyle() {
        // Unset reads as 1, FROMTO. appendCDL still writes an empty field for it, so the default
        // is never written out.
        if (endPointStyle == null)
            return 1;
        else
            return endPointStyle.intValue();
    }

    /**
     * Sets the arrowhead shape: NONE, LINE, BLOCK, SHARP, or ROUND.
     */
    public void setArrowShape(int es) {
        branorel.pro.util.TextUtil.checkValidKey(NFArrowLine.arrowShapes,
                                                  es, "Arrow shape ");
        this.arrowShape = new Integer(es);
    }

    /**
     * Gets the shape of the arrow drawn to decorate a line end. If
     * not set, the default is BLOCK.
     *
     * @return NONE, LINE, BLOCK, SHARP, or ROUND.
     */
    public int getArrowShape() {
        // Unset reads as 2, BLOCK, and is also left out of the output.
        if (arrowShape == null)
            return 2;
        else
            return arrowShape.intValue();
    }

    /**
     * Sets the dimensions of the arrow.
     */
    public void setArrowSize(java.awt.Dimension d) {
        // The given Dimension is stored by reference.
        this.arrowSize = d;
    }

    /**
     * Returns the CDL description of this line.
     *
     * @return the CDL description of this line
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        appendCDL(sb, true);
        return sb.toString();
    }

    /**
     * Returns the CDL description of this line.
     *
     * @return the CDL description of this line
     */
    public String toCDL() {
        StringBuffer sb = new StringBuffer();
        appendCDL(sb, true);
        return sb.toString();
    }

    /**
     * Appends the CDL description of this line to the specified buffer.
     *
     * @param sb the buffer to append to
     */
    public void appendCDL(StringBuffer sb, boolean parens) {

        if (parens)
            sb.append("(");

        // Parent fields are written without their own parentheses, so all fields share one pair.
        super.appendCDL(sb, false);
        sb.append(",");

        if (endPointStyle != null)
            sb.append((String) endPointStyles.get(new Integer(getEndPointStyle())));
        sb.append(",");

        if (arrowShape != null)
            sb.append((String) arrowShapes.get(new Integer(getArrowShape())));
        sb.append(",");

        // Size takes two fields, width then height. When it is unset, the extra comma keeps the
        // field count the same, e.g. (...,BOTH,SHARP,8,6) versus (...,BOTH,SHARP,,).
        if (arrowSize != null)
            sb.append("" + arrowSize.width + "," + arrowSize.height);
        else
            sb.append(",");

        if (parens)
            sb.append(")");
    }

    /**
     * Parses a CDL description of an arrow line definition.
     *
     * @param s the CDL description of an arrow line definition.
     */
    public void setCDL(String s) {

        if (s == null)
            return;

        String str[] = branorel.pro.util.TextUtil.parseAttributes(s);
        parseCDL(str, 0);
    }

    /**
     * Parses the settings from a CDL description of an arrow line.
     *
     * @param str the list of parsed components
     * @param index starting location for retrieving fields
     * @return the next index to parse, or -1 on error
     */
    public int parseCDL(String str[], int index) {

        this.modified = true;
        try {

            // The parent consumes its fields and returns the index of the first arrow field.
            index = super.parseCDL(str, index);
            if (str.length > index) {
                if (isValidValue(str[index])) {
                    // An unknown name is ignored, and the previous style is kept.
                    Integer o = (Integer)NFArrowLine.endPointStyles.get(str[index]);
                    if (o != null)
                        setEndPointStyle(o.intValue());
                }
            }

            index++;
            if (str.length > index) {
                if (isValidValue(str[index])) {
                    Integer o = (Integer)NFArrowLine.arrowShapes.get(str[index]);
                    if (o != null)
                        setArrowShape(o.intValue());
                }
            }

            index++;
            // Width and height are set only when both fields are present and valid. A non-numeric
            // value throws and is caught below.
            if (str.length > index + 1) {
                if (isValidValue(str[index]) && isValidValue(str[index + 1])) {
                    java.awt.Dimension d = new java.awt.Dimension();
                    d.width = Integer.parseInt(str[index]);
                    d.height = Integer.parseInt(str[index + 1]);
                    setArrowSize(d);
                }
            }

            index += 2;
        }
        catch (Exception e) {
            // Fields set before the error stay set. -1 tells the caller that parsing failed.
            branorel.util.ErrorLog.logError("setCDL ", e);
            return -1;
        }
        return index;
    }

}
