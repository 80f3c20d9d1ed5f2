/*
 * Holds a named DecimalFormat and stores it in an XML node as a serialized string under
 * NUM_FORMAT, next to the NAME property. On reading, the stored format is kept only if its decimal
 * and grouping separators match the current user locale. Otherwise its digit, grouping, multiplier
 * and prefix/suffix settings are copied onto a fresh locale format, so numbers use the user's
 * separators. A null format writes neither property and reads back as null.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.utils.general.HexObjectSerializer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Optionen/Einstellungen für Zahlen-Formatierung
 */

public class NumericFormat extends HexObjectSerializer
{
    /**
     * Null means no format was set or loaded; callers of getDecimalFormat must handle that case.
     */
    protected DecimalFormat m_DecimalFmt = null;
    protected String        m_strPropName = "";        /**Referenz/Name */

    public NumericFormat()
    {
        super("HYADTOFormatNumeric");
    }

    public void reset()
    {
        m_DecimalFmt = null;
        m_strPropName = "";
    }

    public DecimalFormat getDecimalFormat(){return m_DecimalFmt;}
    public void setDecimalFormat(DecimalFormat fmt){m_DecimalFmt = fmt;}
    public String getPropName(){return m_strPropName;}
    public void setPropName(String strPropName){m_strPropName = strPropName;}

    /**
     * Methode implementiert das generieren der Daten dieses Objektes aus
     * einem XML-Node.
     *
     * @param nodeSource XML-Sourcenode
     * @return TRUE/FALSE
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeSource)
    {
        // A null node, or one rejected by the superclass, fails before reset and leaves the
        // previous format and name in place.
        if (nodeSource == null)
            return Boolean.FALSE;
        if (!(super.objectFromXML(nodeSource)).booleanValue())
            return Boolean.FALSE;
        reset();
        try
        {
            setPropName(nodeSource.getPropertyString("NAME", ""));
            //serialisiertes Objekt ermitteln

            String strObj = nodeSource.getPropertyString("NUM_FORMAT", (String)null);
            // A missing or empty NUM_FORMAT counts as a valid entry without a format: the result
            // is TRUE, with the format left null by reset.
            if (strObj == null || strObj.length() < 1)
                return Boolean.TRUE;

            // A serialized object that is not a DecimalFormat throws ClassCastException, which the
            // catch below turns into FALSE; a null result keeps the format null and still returns
            // TRUE.
            DecimalFormat fmtObj = (DecimalFormat)deserialize(strObj);
            if (fmtObj != null)
            {
                //Trennzeichen des geladenen Formates mit der globalen Einstellung der Sprache des Users vergleichen
                DecimalFormat globalFmt = (DecimalFormat)NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
                DecimalFormatSymbols globalSymbols = globalFmt.getDecimalFormatSymbols();
                DecimalFormatSymbols fmtSybols = fmtObj.getDecimalFormatSymbols();
                // Example: a format stored with ',' as decimal and '.' as grouping separator fails
                // this test when loaded under a locale that uses '.' and ','. It is then rebuilt
                // in the else branch.
                if (globalSymbols.getDecimalSeparator() == fmtSybols.getDecimalSeparator()
                    && globalSymbols.getGroupingSeparator() == fmtSybols.getGroupingSeparator())
                    setDecimalFormat(fmtObj);
                else
                {
                    // Settings not copied below, such as rounding mode or currency symbols, come
                    // from the locale's default format.
                    globalFmt = (DecimalFormat)NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
                    globalFmt.setDecimalSeparatorAlwaysShown(fmtObj.isDecimalSeparatorAlwaysShown());
                    globalFmt.setGroupingSize(fmtObj.getGroupingSize());
                    globalFmt.setGroupingUsed(fmtObj.isGroupingUsed());
                    globalFmt.setMaximumFractionDigits(fmtObj.getMaximumFractionDigits());
                    globalFmt.setMaximumIntegerDigits(fmtObj.getMaximumIntegerDigits());
                    globalFmt.setMinimumFractionDigits(fmtObj.getMinimumFractionDigits());
                    globalFmt.setMinimumIntegerDigits(fmtObj.getMinimumIntegerDigits());
                    globalFmt.setMultiplier(fmtObj.getMultiplier());
                    globalFmt.setNegativePrefix(fmtObj.getNegativePrefix());
                    globalFmt.setNegativeSuffix(fmtObj.getNegativeSuffix());
                    globalFmt.setPositivePrefix(fmtObj.getPositivePrefix());
                    globalFmt.setPositiveSuffix(fmtObj.getPositiveSuffix());
                    setDecimalFormat(globalFmt);
                }
            }
        }
        catch(Exception eX)
        {
            System.out.println("XML: ERROR CONVERTING DECIMAL-FORMAT FROM XML, MESSAGE -> "+eX.getMessage());
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * Methode implementiert das generieren von XML-Daten dieses Objektes in einem
     * Gen-XML-Node.
     *
     * @param nodeTarget Ziel-Node
     * @return GEN-XML-Node oder NULL
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeTarget)
    {
        IHYAXMLNodeGen nodeReturn = super.objectToXMLNode(nodeTarget);
        if (nodeReturn == null)
            return null;
        try
        {
            DecimalFormat dFmt = getDecimalFormat();
            // Without a format the node is returned with no NAME or NUM_FORMAT, so a later
            // objectFromXML yields an empty name and a null format.
            if (dFmt == null)
                return nodeReturn;

            // A failed write of NAME or NUM_FORMAT makes the method return null.
            if (!nodeReturn.createPropertyString("NAME", getPropName()))
                return null;
            //Format serialisieren
            if (!nodeReturn.createPropertyString("NUM_FORMAT", serialize(dFmt)))
                return null;
        }
        catch(Exception eX)
        {
            System.out.println("XML: ERROR CONVERTING FONT TO XML, MESSAGE -> "+eX.getMessage());
            return null;
        }

        return nodeReturn;
    }

}
