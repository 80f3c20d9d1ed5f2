package branorel.pro.common;

/**
 * Describes settings for controlling how data might be plotted to an axis
 * other than the default (bottom/left).
 */
public class NFAxisMap extends NFBaseClass implements NFCDLGenerator {

    /** Coordinate map in the X direction (by horizontal axis). */
    private Integer xMapType = null;

    /** Alternate axis index, in the X direction, to use in the map. */
    private int xAxisIndex = 0;

    /** Coordinate map in the Y direction (by vertical axis). */
    private Integer yMapType = null;

    /** Alternate axis index, for the Y direction, to use in the map. */
    private int yAxisIndex = 0;

    /** Custom data mapping, for the X direction, if any. */
    private NFDataMapper xDataMapper = null;

    /** Custom data mapping, for the Y direction, if any. */
    private NFDataMapper yDataMapper = null;

    /**
     * Map type names and their values, stored in both directions.
     */
    public static java.util.Hashtable axisNames = null;
    static {
        // Codes: RIGHT 0, LEFT 1, TOP 2, BOTTOM 3, PIXEL 9, PERCENT 10. Each name and its code are
        // stored in both directions.
        axisNames = new java.util.Hashtable();
        axisNames.put("LEFT",       new Integer(1));
        axisNames.put("RIGHT",      new Integer(0));
        axisNames.put("TOP",        new Integer(2));
        axisNames.put("BOTTOM",     new Integer(3));

        axisNames.put("PIXEL",      new Integer(9));
        axisNames.put("PERCENT",    new Integer(10));

        axisNames.put(new Integer(1),  "LEFT");
        axisNames.put(new Integer(0),  "RIGHT");
        axisNames.put(new Integer(2),  "TOP");
        axisNames.put(new Integer(3),  "BOTTOM");

        axisNames.put(new Integer(9),  "PIXEL");
        axisNames.put(new Integer(10), "PERCENT");
    }

    /**
     */
    public NFAxisMap() {
    }

    /** Direct mapping. */
    public NFAxisMap(int xmt, int ymt) {
        // This goes through the setters, so an invalid type throws IllegalArgumentException.
        setXMapType(xmt);
        setYMapType(ymt);
        this.modified = true;
    }

    /** Complex data mapping. */
    public NFAxisMap(NFDataMapper xdm, NFDataMapper ydm) {
        // Mappers are stored without checks. When present, appendCDL writes the mapper name
        // instead of the map type.
        this.xDataMapper = xdm;
        this.yDataMapper = ydm;
        this.modified = true;
    }

    public void setXDataMapper(NFDataMapper dm) {
        this.xDataMapper = dm;
        setModified(true);
    }

    public void setYDataMapper(NFDataMapper dm) {
        this.yDataMapper = dm;
        setModified(true);
    }

    /**
     * X accepts only TOP, BOTTOM, PIXEL or PERCENT. LEFT or RIGHT throws.
     */
    public void setXMapType(int axis) {

        switch (axis) {
        case 2:
        case 3:
        case 9:
        case 10:
            this.xMapType = new Integer(axis);
            setModified(true);
            break;

        default:
            throw new IllegalArgumentException("XAxis map is not valid: " + axis);
        }
    }

    /**
     * Gets the map used for placing X values to an axis. The default
     * is BOTTOM.
     */
    public int getXMapType() {
        // Unset reads as 3, BOTTOM.
        if (xMapType == null)
            return 3;
        else
            return xMapType.intValue();
    }

    /**
     * Sets an alternate X axis index to use in the map.
     */
    public void setXAxisIndex(int index) {
        this.xAxisIndex = index;
        setModified(true);
    }

    /**
     * Y accepts only RIGHT, LEFT, PIXEL or PERCENT. TOP or BOTTOM throws.
     */
    public void setYMapType(int axis) {
        switch (axis) {
        case 0:
        case 1:
        case 9:
        case 10:
            this.yMapType = new Integer(axis);
            setModified(true);
            break;

        default:
            throw new IllegalArgumentException("YAxis map is not valid: " + axis);
        }
    }

    /**
     * Gets the map used for placing Y values to an axis. The default
     * is LEFT.
     *
     * @return RIGHT, LEFT, PIXEL, or PERCENT
     */
    public int getYMapType() {
        // Unset reads as 1, LEFT.
        if (yMapType == null)
            return 1;
        else
            return yMapType.intValue();
    }

    /**
     * Sets an alternate Y axis index to use in the map.
     */
    public void setYAxisIndex(int index) {
        this.yAxisIndex = index;
        setModified(true);
    }

    /**
     * Parses settings from a CDL description.
     *
     * @param s the CDL definition
     */
    public void setCDL(String s) {
        String str[] = branorel.pro.util.TextUtil.parseAttributes(s);
        // Exactly two fields are required. Any other count is ignored and changes nothing.
        if (str.length == 2) {
            parseAxisMap(str[0], 0);
            parseAxisMap(str[1], 1);
        }
    }

    /**
     * Returns the CDL description.
     *
     * @return the CDL description
     */
    public String toString() {
        return getCDL();
    }

    /**
     * Returns the CDL description.
     *
     * @return the CDL description
     */
    public String getCDL() {
        StringBuffer sb = new StringBuffer();
        appendCDL(sb);
        return sb.toString();
    }

    /**
     * Appends the CDL description to the specified buffer.
     *
     * @param sb the buffer to append to
     */
    public void appendCDL(StringBuffer sb) {

        try {
            String xSuffix, ySuffix;

            xSuffix = "";
            ySuffix = "";

            // The getters supply defaults, so a name is always written even when nothing was set.
            String xType = (String) axisNames.get(new Integer(getXMapType()));
            String yType = (String) axisNames.get(new Integer(getYMapType()));
            // An index is written only when it is above zero and is joined straight to the name:
            // index 2 with RIGHT gives RIGHT2.
            if( xAxisIndex > 0 )
                xSuffix = "" + xAxisIndex + "";
            if( yAxisIndex > 0 )
                ySuffix = "" + yAxisIndex + "";

            // A mapper replaces the name. Its offset replaces the axis index only when above zero;
            // otherwise the axis index is still written.
            if (xDataMapper != null) {
                xType = xDataMapper.getSide().toUpperCase();
                if (xDataMapper.getOffset() > 0)
                    xSuffix = "" + xDataMapper.getOffset() + "";
            }
            if (yDataMapper != null) {
                yType = yDataMapper.getSide().toUpperCase();
                if (yDataMapper.getOffset() > 0)
                    ySuffix = "" + yDataMapper.getOffset() + "";
            }

            // Example output: (BOTTOM,LEFT2).
            sb.append("(");
            sb.append("" + xType + xSuffix + "");
            sb.append(",");
            sb.append("" + yType + ySuffix + "");
            sb.append(")");
        }
        catch (Exception e) {
            // All lookups happen before any append, so when a mapper call throws, nothing is
            // appended.
            branorel.util.ErrorLog.logError("getCDL", e);
        }
    }

    /**
     * Parses the axis value and layout index.
     *
     * @param chars the character string
     * @param which 0 indicates XAxis setting; else YAxis setting
     */
    private void parseAxisMap(String chars, int which) {

        // Names are upper-cased before lookup, so lower-case input matches.
        String s = branorel.pro.util.TextUtil.stripQuotes(chars);
        try {
            if (which == 0) {
                String nameNum[] =
                    branorel.pro.util.TextUtil.splitTrailingNumber(s.toUpperCase());

                // An unknown name, including a mapper name, falls back to BOTTOM; no data mapper
                // is ever set from CDL. A Y-only name such as LEFT throws in the setter and is
                // logged.
                Integer o = (Integer)axisNames.get(nameNum[0]);
                setXMapType((o == null)? 3: o.intValue());
                if (nameNum.length > 1 && nameNum[1].length() > 0)
                    setXAxisIndex(Integer.parseInt(nameNum[1]));
            }
            else {
                String nameNum[] =
                    branorel.pro.util.TextUtil.splitTrailingNumber(s.toUpperCase());

                Integer o = (Integer)axisNames.get(nameNum[0]);
                // An unknown name falls back to LEFT. TOP or BOTTOM throws in the setter and is
                // logged.
                setYMapType((o == null)? 1: o.intValue());
                if (nameNum.length > 1 && nameNum[1].length() > 0)
                    setYAxisIndex(Integer.parseInt(nameNum[1]));
            }
        }
        catch (Exception e) {
            branorel.util.ErrorLog.logError("setCDLAxisIndex", e);
        }
    }
}
