/*
 * Holds two optional integer margins and converts them to and from CDL text of the form
 * "(first,second)". A margin that was never set stays null, reads back as 0 through its getter and
 * is left out of the written text, so output carries only margins that were set explicitly.
 */
package branorel.pro.common.rectangular;

import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFCDLGenerator;
import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

public class Margins
        extends NFBaseClass
        implements NFCDLGenerator {
    //Fields
    private Integer firstMargin = null;
    /**
     * Null means unset; only the setters give these fields a value.
     */
    private Integer secondMargin = null;
    private int defaultSecondMargin = 0;
    private int defaultFirstMargin = 0;


    public Margins() {
    }


    /**
     * Both values go through the setters, so the object starts marked modified.
     */
    public Margins(int firstMargin, int secondMargin) {
        setFirstMargin(firstMargin);
        setSecondMargin(secondMargin);

    }


    public void setFirstMargin(int margin) {
        this.firstMargin = new Integer(margin);
        setModified(true);
    }


    public int getFirstMargin() {
        if (firstMargin == null)
            return defaultFirstMargin;
        else
            return firstMargin.intValue();

    }


    public void setSecondMargin(int margin) {
        this.secondMargin = new Integer(margin);
        setModified(true);
    }


    public int getSecondMargin() {
        if (secondMargin == null)
            return defaultSecondMargin;
        else
            return secondMargin.intValue();

    }


    public String toString() {
        return toCDLString();
    }


    public String toCDLString() {
        StringBuffer sb = new StringBuffer();
        appendCDL(sb, true);
        return sb.toString();
    }


    /**
     * Worked example: with only the second margin set to 5 this writes "(,5)", and with neither
     * set it writes "(,)"; the comma is always written so the second value keeps its position.
     */
    public void appendCDL(StringBuffer sb, boolean enclose) {

        if (enclose == true)
            sb.append("(");
        String delim = "";

        if (this.firstMargin != null)
            sb.append(delim + getFirstMargin());
        sb.append(delim + ",");
        if (this.secondMargin != null)
            sb.append(delim + getSecondMargin());
        if (enclose == true)
            sb.append(")");

    }


    /*********************************************************************
     * Parse the cdl passed into this method.
     *********************************************************************/


    public void setCDL (String cdl) {
        if (cdl == null) return;
        // The position returned by parseCDLFields is not used here.
        parseCDLFields (TextUtil.parseAttributes (cdl), 0);
    }




    /**
     * Parse the cdl passed into this method.
     * @param startpos position within args to begin parsing
     */


    public int parseCDLFields ( String args[], int startpos) {
        String val;
        int count = startpos;
        try {
            // A value that is not an integer is logged and ignored, and parsing still moves on to
            // the next position.
            if (args.length > count && isValidValue(val = args[count])) {
                try {
                    setFirstMargin( Integer.parseInt(args[count]) );
                }catch (Exception e){
                    ErrorLog.logMessage("Invalid margin value - Ignoring");
                }
            }
            count++;
            if (args.length > count && isValidValue(val = args[count])) {
                try {
                    setSecondMargin( Integer.parseInt(args[count]) );
                }catch (Exception e){
                    ErrorLog.logMessage("Invalid margin value - Ignoring");
                }
            }
            count++;
        } catch (Exception e) {
            ErrorLog.logError("setCDL ", e);
            return -1;
        }
        // On success this is always startpos + 2, the position after both margin fields, even if
        // either was skipped; a null args array throws in the length check and yields -1.
        return count;
    }

}

/* End of Margins.java*/
