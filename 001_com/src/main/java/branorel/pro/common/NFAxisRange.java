package branorel.pro.common;

/**
 * Covers range information as used by axes, together with an axis
 * value or an axis format.
 */
public class NFAxisRange extends NFRange implements NFCDLGenerator {

    /**
     * The axis value: either a Double or an AxisSpec format.
     */
    private Object axisValue = null;

    /**
     * Constructor.
     */
    public NFAxisRange() {
        super();
    }

    /**
     * Constructor using pre-defined values.
     */
    public NFAxisRange(double lo, double hi, double sc) {
        super();
        setMin(lo);
        setMax(hi);
        // The value is stored as a number, not a format.
        setValue(sc);
    }

    /**
     * This replaces any format, since axisValue holds either a Double or an AxisSpec.
     */
    public void setValue(double sc) {
        this.axisValue = new Double(sc);
        setModified(true);
    }

    public void setFormat(branorel.util.AxisSpec f) {
        this.axisValue = f;
        setModified(true);
    }

    public double getValue() {
        if (this.axisValue == null)
            return 0.0;
        // Precondition: no format is set, because the cast accepts only the Double stored by
        // setValue. Unset returns 0.0.
        return ((Double)this.axisValue).doubleValue();
    }

    /**
     * Gets the format definition. If none set, returns some general default values.
     */
    public branorel.util.AxisSpec getFormat() {
        if (this.axisValue == null)
            return new branorel.util.AxisSpec();
        if (this.axisValue instanceof branorel.util.AxisSpec)
            return (branorel.util.AxisSpec)this.axisValue;
        // The number becomes the last argument, truncated: 2.7 gives 2.
        return new branorel.util.AxisSpec(0, 0, 0, 0, 0,
                ((Double)this.axisValue).intValue());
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
        
        // Parent fields are written without their own parentheses. An unset value leaves an empty
        // trailing field.
        super.appendCDL(sb,false);
        sb.append(",");

        if (this.axisValue != null) {
            if (this.axisValue instanceof Double)
                sb.append("" + getValue() + "");
            else {
                // The format is quoted so the parser reads it back as a string.
                sb.append("\"" + getFormat().toString() + "\"");
            }
        }
        if( toparen ) sb.append(")");
    }

    /**
     * Parses Chart Definition Language (CDL) settings from the specified
     * string.
     *
     * @param str the array of items to parse
     * @param i current index into the array
     * @return the next index to parse, or -1 on error
     */
    public int parseCDLFields(String str[], int i) {

        try {
            i = super.parseCDLFields(str, i);

            if (str.length > i) {

                if (isValidValue(str[i])) {
                    Object o = branorel.pro.util.TextUtil.parseValue(str[i]);
                    // A string result is taken as a format, with quotes stripped. Anything else is
                    // cast to Double. Any failure returns -1.
                    if (o instanceof String) {
                        String s = (String) o;
                        s = branorel.pro.util.TextUtil.stripQuotes(s); // remove "" chars
                        setFormat(new branorel.util.AxisSpec(s));
                    }
                    else
                        setValue(((Double) o).doubleValue());
                }
            }

            i++;
        }
        catch (Exception e) {
            branorel.util.ErrorLog.logError("setCDL ", e);
            return -1;
        }
        return i;
    }
}
