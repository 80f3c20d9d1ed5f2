package branorel.pro.common;

import branorel.pro.util.TextUtil;

/**
 * Encapsulates a chart item label made of up to three text values,
 * each written in quotes when output.
 */
public class NFActiveLabel extends NFBaseClass implements NFCDLGenerator {

    /** The first item in the label. */
    private String text = null;

    /** The second item in the label. */
    private String subText = null;

    /** The third item in the label. */
    private String footText = null;

    /**
     */
    public NFActiveLabel() {
    }

    /**
     * Creates a label from its three text values.
     */
    public NFActiveLabel(String t, String s, String f) {
        // Unlike the setters, this constructor stores the values as given: quotes are not stripped
        // and modified is left unchanged.
        this.text = t;
        this.subText = s;
        this.footText = f;
    }

    /**
     * Sets or clears the text value. Text is surrounded by quotes if
     * not null when output.
     *
     * @param t the label's text value, or null to delete the value
     */
    public void setText(String t) {
        // Quotes are stripped because appendCDL adds its own, which avoids doubled quotes. Null is
        // stored as is and clears the value.
        if (t != null)
            this.text = TextUtil.stripQuotes(t);
        else
            this.text = t;
        this.modified = true;
    }

    /**
     * Gets the text value, if set. Text is surrounded by quotes if
     * not null when output.
     *
     * @return the text value, or null if previously cleared.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets or clears the subText value.
     * Text is surrounded by quotes if not null when output.
     *
     * @param s the subText value, or null to delete the value
     */
    public void setSubText(String s) {
        if (s != null)
            this.subText = TextUtil.stripQuotes(s);
        else
            this.subText = s;
        this.modified = true;
    }

    /**
     * Sets or clears the footText value.
     * Text is surrounded by quotes if not null when output.
     *
     * @param f the footText value, or null to delete the value
     */
    public void setFootText(String f) {
        if (f != null)
            this.footText = TextUtil.stripQuotes(f);
        else
            this.footText = f;
        this.modified = true;
    }

    /**
     * Gets the footText value, if set. Text is surrounded by quotes if
     * not null when output.
     *
     * @return the footText value, or null if previously cleared.
     */
    public String getFootText() {
        return footText;
    }

    /**
     * Parses the settings from a CDL description of an active label.
     *
     * @param s the string to parse
     */
    public void setCDL(String s) {
        if (s == null)
            return;

        String str[] = TextUtil.parseAttributes(s);
        parseCDL(str, 0);
    }

    /**
     * Parses the settings from a CDL description of an active label.
     *
     * @param str the list of parsed components
     * @param index starting location for retrieving fields
     */
    public void parseCDL(String str[], int index) {

        // Modified is set even when no field turns out valid. Fields are positional: text,
        // subText, footText.
        try {
            this.modified = true;
            if (str.length > index) {
                // A missing, empty or "null" field leaves the current value in place rather than
                // clearing it.
                if (isValidValue(str[index]))
                    setText(str[index]);
            }

            index++;
            if (str.length > index) {
                if (isValidValue(str[index]))
                    setSubText(str[index]);
            }

            index++;
            if (str.length > index) {
                if (isValidValue(str[index]))
                    setFootText(str[index]);
            }
        }
        catch (Exception e) {
            // Errors are logged, not thrown. Fields parsed before the failure stay set.
            branorel.util.ErrorLog.logError("setCDL", e);
        }
    }

    /**
     * Appends the settings to a StringBuffer.
     *
     * @param sb the StringBuffer to update
     * @param parentheses whether parentheses are added surrounding the output
     */
    public void appendCDL(StringBuffer sb, boolean parentheses) {

        if (parentheses)
            sb.append("(");

        if (text != null) {
            sb.append("\"");
            sb.append(text);
            sb.append("\"");
        }

        // Both commas are always written, so positions survive missing values. Text "A" alone
        // gives ("A",,).
        sb.append(",");
        if (subText != null) {
            sb.append("\"");
            sb.append(subText);
            sb.append("\"");
        }

        sb.append(",");
        if (footText != null) {
            sb.append("\"");
            sb.append(footText);
            sb.append("\"");
        }

        if (parentheses)
            sb.append(")");
    }

    /**
     * Creates a new chart definition language (cdl) format string.
     *
     * @return value a string that holds the current label settings in an
     *         encoded chart definition language (cdl) format.
     */
    public String getCDL() {

        StringBuffer sb = new StringBuffer();
        // The result is always wrapped in parentheses.
        appendCDL(sb, true);
        return sb.toString();
    }

    public String toString() {
        return getCDL();
    }
}
