/*
 * Wraps a DecimalFormat under a property name and stores it in XML as a NAME property plus a
 * NUM_FORMAT string, produced by the base class's objectToString and read back with
 * stringToObject. On reading, the stored format's decimal and grouping separators are compared
 * with those of the current locale. A mismatch rebuilds the format from the locale's default,
 * copying the stored digit, grouping, multiplier and affix settings. FormatProperty creates one of
 * these named CELL_FORMAT and finds it again by that name.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.utils.general.XMLSerializableObject;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * DTO DATA CONTAINER
 */

public class NumericFormatProperty extends XMLSerializableObject
{
    /**
     * Null means no format; objectToXMLNode then writes neither NAME nor NUM_FORMAT.
     */
    protected DecimalFormat m_DecimalFmt = null;
    protected String m_strPropName = "";

    public NumericFormatProperty ()
    {
        // FormatProperty.objectFromXML passes this same element name to getChildren to find
        // numeric formats.
        super ("HYADTOFormatNumeric");
    }


    public void clearFormat ()
    {
        m_DecimalFmt = null;
        m_strPropName = "";
    }


    public DecimalFormat getDecimalFormat ()
    {
        return m_DecimalFmt;
    }

    public void setDecimalFormat (DecimalFormat decimalFmt)
    {
        m_DecimalFmt = decimalFmt;
    }


    public String getPropName ()
    {
        return m_strPropName;
    }

    public void setPropName (String strPropName)
    {
        m_strPropName = strPropName;
    }


    public Boolean objectFromXML (IHYAXMLNodeGen ngen)
    {
        if ((ngen == null) || (!super.objectFromXML (ngen)))
            return Boolean.FALSE;

        // Starts from the cleared state, so a node without NUM_FORMAT gives a null format rather
        // than one left over from an earlier load.
        clearFormat ();
        try
        {
            setPropName (ngen.getPropertyString ("NAME", ""));
            String number_format = ngen.getPropertyString ("NUM_FORMAT", (String) null);
            // A missing or empty NUM_FORMAT counts as a valid empty format: true is returned with
            // only the name set.
            if ((number_format == null) || (number_format.length () < 1))
                return Boolean.TRUE;

            // A string that converts to something other than a DecimalFormat throws
            // ClassCastException, which is caught below as false. A null result is accepted and
            // leaves the format null.
            DecimalFormat decimalFormat = (DecimalFormat) stringToObject (number_format);
            if (decimalFormat != null)
            {
                /* CHECK FOR COMPATIBILITY WITH DTO STRUCT. FMT. ->  /n*/
                /* NOTE: INCOMPATIBILITY INDICATES THE PRESENCE OF A  /n*/
                /* DECIMAL FORMAT SERIALIZED WITH A DIFFERENT LANGUAGE /n*/
                /* SPECIFIC SET OF DECIMAL FORMAT SYMBOLS /n*/
                DecimalFormat lclocale0 = (DecimalFormat) NumberFormat.getInstance (
                        LocalizedResources.getCurrentLocale());
                DecimalFormatSymbols dfs0 = lclocale0.getDecimalFormatSymbols ();
                DecimalFormatSymbols dfs1 = decimalFormat.getDecimalFormatSymbols ();
                // Example: a format saved with ',' as decimal and '.' as grouping separator fails
                // this test in a locale using '.' and ',' and is rebuilt. When the separators
                // match, the stored object is kept as is.
                if ((dfs0.getDecimalSeparator () == dfs1.getDecimalSeparator ()) &&
                        (dfs0.getGroupingSeparator () == dfs1.getGroupingSeparator ()))
                {
                    setDecimalFormat (decimalFormat);
                }
                else
                {
                    /* RECONSTRUCT A DTO OBJECT THAT WAS SERIALIZED USING A DIFFERENT LOCALE */
                    DecimalFormat localedf = (DecimalFormat) NumberFormat.getInstance (
                            LocalizedResources.getCurrentLocale());
                    localedf.setDecimalSeparatorAlwaysShown (
                            decimalFormat.isDecimalSeparatorAlwaysShown ());
                    localedf.setGroupingSize (decimalFormat.getGroupingSize ());
                    localedf.setGroupingUsed (decimalFormat.isGroupingUsed ());
                    localedf.setMaximumFractionDigits (
                            decimalFormat.getMaximumFractionDigits ());
                    localedf.setMaximumIntegerDigits (
                            decimalFormat.getMaximumIntegerDigits ());
                    localedf.setMinimumFractionDigits (
                            decimalFormat.getMinimumFractionDigits ());
                    localedf.setMinimumIntegerDigits (
                            decimalFormat.getMinimumIntegerDigits ());
                    localedf.setMultiplier (decimalFormat.getMultiplier ());
                    localedf.setNegativePrefix (decimalFormat.getNegativePrefix ());
                    localedf.setNegativeSuffix (decimalFormat.getNegativeSuffix ());
                    localedf.setPositivePrefix (decimalFormat.getPositivePrefix ());
                    localedf.setPositiveSuffix (decimalFormat.getPositiveSuffix ());
                    setDecimalFormat (localedf);
                }
            }
            return Boolean.TRUE;
        }
        catch (Exception fce)
        {
            // Conversion failures are printed and reported as false instead of being thrown on.
            System.out.println (
                    "XML: ERROR CONVERTING DECIMAL-FORMAT FROM XML, MESSAGE -> " +
                            fce.getMessage ());
        }
        return Boolean.FALSE;
    }


    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen node)
    {
        IHYAXMLNodeGen ngen = super.objectToXMLNode (node);
        if (ngen == null)
            return null;


        try
        {
            DecimalFormat fontobj = getDecimalFormat ();
            // An unset format returns the node without NAME. On reading, the name then becomes the
            // empty string, and FormatProperty ignores the child.
            if (fontobj == null)
                return ngen;

            if (!ngen.createPropertyString ("NAME", getPropName ()))
                return null;

            // Uses the base class's string conversion, the counterpart of stringToObject in
            // objectFromXML.
            String str_format = objectToString (fontobj);
            if (!ngen.createPropertyString ("NUM_FORMAT", str_format))
                return null;

            return ngen;
        }
        catch (Exception fce)
        {
            System.out.println ("XML: ERROR CONVERTING FONT TO XML, MESSAGE -> " +
                    fce.getMessage ());
            return null;
        }
    }
}
