package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

/**********************************************************************/
/**
<P>
 Class <code><B>NFLabel</B></code> represents BranoRel Label
 attributes.  Note that if you set the text to null, it will force 
 the label to be omitted.
@see NFTitle
@see NFLegend
*/
public class
NFLabel
    extends NFTextStyle
    implements NFCDLGenerator
{
    /*################################################################*/
    /*                 P R I V A T E    M E M B E R S                  */
    /*################################################################*/

    /** label text */
    private String text = null;

    /**********************************************************************/
    /**
<P>
    Blank constructor for BranoRel Pro labels.
*/
    public
    NFLabel()
    {
    }
    
    /*********************************************************************/
    /** Constructor for BranoRel Pro labels.
     * @param text  the text of the label
     * @param color the color of the label
     * @param font  the font for the labels
     */
    
    public NFLabel( String text, Color color, Font font ) 
    {
        // Each setter marks the label modified, so a label built this way counts as modified.
        setText( text );
        setColor( color );
        setFont( font );
    }

    /** Returns the text of the label.
     */
    public String
    getText()
    {
        return text;
    }

    /**********************************************************************/
    /**
<P>
    Allows to set the text of a label.
*/
    public void
    setText(
        String  text) 
    {
        this.text = text;
        // This is flagged even when the new text equals the old.
        modified = true;
    }

    public void
    setCDL(
        String  text)
    {
        // A null string leaves the current text and style unchanged.
        if (text == null)
            return;

        String[] attrs = TextUtil.parseAttributes(text);

        // The text is expected in the first slot, and the style attributes follow it.
        parseCDL(attrs, 0);
    }

    /**********************************************************************/
    public void
    parseCDL(
        String      parms[],
        int         pos)
    {
        try {
            if (parms.length > pos) {
                // The literal "null" and an empty string both clear the text, which causes the
                // label to be left out.
                String parm = TextUtil.stripQuotes(parms[pos]);
                // Strip the "null" string
                if (parm == null || parm.equals("null") || parm.length() < 1)
                    parm = null;
                setText(parm);
            }
            // The text slot is skipped even when absent
            pos++;
            super.parseCDL(parms, pos);
        } catch (Exception ex) {
            // Settings parsed before the failure are kept; the error is only logged.
            ErrorLog.error("NFLabel.setCDL ", ex);
        }
    }

    /** Return CDL description from getters 
     * @return A text string with CDL description
     * 
     */
    public String
    getCDL()
    {
        // For example, text Sales gives ("Sales",…) followed by the base style fields. Null text
        // leaves the slot empty, as in (,…).
        StringBuffer o = new StringBuffer();

        appendCDL(o, true);

        return (o.toString());
    }

    /* Append CDL for NFLabel */
    public void
    appendCDL(
        StringBuffer  output,
        boolean parens)
    {
        // Append parens if need be
        if (parens)
            output.append("(");

        // Text
        if (text != null) {
            // The text is wrapped in double quotes exactly as stored; quotes inside it are not
            // altered.
            output.append("\"");
            output.append(text);
            output.append("\"");
        }
        // Comma to separate text
        output.append(",");

        // Now simply append from base class
        super.appendCDL(output, false);

        // Terminal parens if need be
        if (parens)
            output.append(")");
    }
}
