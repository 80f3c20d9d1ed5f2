/*
 * Holds one DecimalFormat and a property name, and stores the format in an XML node as a
 * serialized string through the inherited serializer. On reading, objectFromXML compares the
 * decimal and grouping separators of the stored format with those of the default format for the
 * AnalyzerResource locale. If they match, the stored object is used. Otherwise a fresh locale
 * default is built and given the stored digit, grouping, multiplier and affix settings. A null
 * format means none was set, and both XML methods treat that as a valid empty state.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.utils.general.HYAUtilObjectSerializer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class HYADTOFormatNumeric extends HYAUtilObjectSerializer
{
    // ------------------------------------------------------------------------
    // Public Constants
    // ------------------------------------------------------------------------
    public static final String      M_STR_XML_NODE_NAME      	       = "HYADTOFormatNumeric";
    
    // ------------------------------------------------------------------------
    // Protected Constants
    // ------------------------------------------------------------------------
    protected static final String   M_STR_XML_NUM_FMT_ID     	           = "NUM_FORMAT";
    
    protected static final String   M_STR_XML_PROP_NAME_ID      = "NAME";
   
    
    // ------------------------------------------------------------------------
    // Protected Members
    // ------------------------------------------------------------------------
    protected DecimalFormat         m_DecimalFmt             = null;
    protected String                m_strPropName              = "";
    
    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------
    public HYADTOFormatNumeric()
    {
        super(HYADTOFormatNumeric.M_STR_XML_NODE_NAME);
    }
    
    
    /**
     * Resets format, NOT changing it to the original value
     */
    public void initialize()
    {
        m_DecimalFmt = null;
        m_strPropName = "";
    }
    
    public DecimalFormat getNumericFormat()
    {
        return m_DecimalFmt;
    }
    
    public void setNumericFormat(DecimalFormat format)
    {
        // The reference is stored as given, so later changes to that DecimalFormat show through
        // here.
        m_DecimalFmt = format;
    }
    
    public String getPropertyName() {
        return m_strPropName;
    }
    public void setPropertyName(String _strPropName) {
        this.m_strPropName = _strPropName;
    }
    
    
    // ------------------------------------------------------------------------
    // XML conversion
    // ------------------------------------------------------------------------

    /**
     * Create a format object from the given XML node
     * @return Boolean value, returns a failure value (!=true) if new object creation had failed.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeObject)
    {
        // A null node or one the base class rejects returns FALSE before any field changes.
        if(nodeObject == null 
            || super.objectFromXML(nodeObject).booleanValue() == false )
        {
            return Boolean.FALSE;
        }
        
        this.initialize();
        String        strValue;
        
        try
        {
            this.setPropertyName(nodeObject.getPropertyString(M_STR_XML_PROP_NAME_ID, ""));
            strValue = nodeObject.getPropertyString(M_STR_XML_NUM_FMT_ID, null);
            // A missing or empty NUM_FORMAT counts as success and leaves the format null after
            // initialize.
            if(strValue == null || strValue.length() < 1)
                    return Boolean.TRUE;
                    
            // A serialized object that is not a DecimalFormat throws ClassCastException, which the
            // catch turns into FALSE, while a null result is success with no format.
            DecimalFormat newNumericFormat = (DecimalFormat)this.deserializeObject(strValue);   
            if(newNumericFormat == null)
                return Boolean.TRUE;
                
            // The locale's NumberFormat is cast to DecimalFormat, and its symbols are used only
            // for the comparison below.
            DecimalFormat decfmtDefault = (DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale());
            DecimalFormatSymbols defDecFormatSymbols = decfmtDefault.getDecimalFormatSymbols();
            DecimalFormatSymbols newDecimalFormatSymbols = newNumericFormat.getDecimalFormatSymbols();
            // For example, a format saved with '.' as decimal and ',' as grouping, read where the
            // locale default uses ',' and '.', fails this test and takes the copy branch, so
            // output then uses the current locale's separators.
            if(defDecFormatSymbols.getDecimalSeparator() == newDecimalFormatSymbols.getDecimalSeparator()
                    && defDecFormatSymbols.getGroupingSeparator() == newDecimalFormatSymbols.getGroupingSeparator())
            {
                this.setNumericFormat(newNumericFormat);
            }
            else // locale changed .. convert by copy with default
            {
                // Only the settings copied below carry over, and everything else, such as the
                // rounding mode, comes from the locale default.
                DecimalFormat decfmt = (DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale());
                decfmt.setDecimalSeparatorAlwaysShown(newNumericFormat.isDecimalSeparatorAlwaysShown());
                decfmt.setGroupingSize(newNumericFormat.getGroupingSize());
                decfmt.setGroupingUsed(newNumericFormat.isGroupingUsed());
                decfmt.setMaximumFractionDigits(newNumericFormat.getMaximumFractionDigits());
                decfmt.setMaximumIntegerDigits(newNumericFormat.getMaximumIntegerDigits());
                decfmt.setMinimumFractionDigits(newNumericFormat.getMinimumFractionDigits());
                decfmt.setMinimumIntegerDigits(newNumericFormat.getMinimumIntegerDigits());
                decfmt.setMultiplier(newNumericFormat.getMultiplier());
                decfmt.setNegativePrefix(newNumericFormat.getNegativePrefix());
                decfmt.setNegativeSuffix(newNumericFormat.getNegativeSuffix());
                decfmt.setPositivePrefix(newNumericFormat.getPositivePrefix());
                decfmt.setPositiveSuffix(newNumericFormat.getPositiveSuffix());
                this.setNumericFormat(decfmt);
            }
        }
        catch(Exception e)
        {
            // Any exception yields FALSE, and the property name may already have been set.
            System.out.println("XML: ERROR CONVERTING DECIMAL-FORMAT FROM XML, MESSAGE -> " + e.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
    
    /**
     * Returns a format object as an XML Node
     * @return The XML Node object. Returns null if creating the xml node from object had failed
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeRoot)
    {
        IHYAXMLNodeGen nodeCurrent;
        nodeCurrent = super.objectToXMLNode(nodeRoot);

        if(nodeCurrent == null)
            return null;
            
        try
        {
            // With no format the node comes back without even the NAME property, so reloading it
            // gives an empty name.
            DecimalFormat decfmtObj = this.getNumericFormat();
            if(decfmtObj == null)
                return nodeCurrent;
                
            if(!nodeCurrent.createPropertyString(M_STR_XML_PROP_NAME_ID,this.getPropertyName()))
                return null;
                            
            // The format is written as the serializer's string form, which objectFromXML restores
            // through deserializeObject. A false result from either create call yields null.
            if(!nodeCurrent.createPropertyString(M_STR_XML_NUM_FMT_ID,this.serializeObject(decfmtObj)) )
                return null;
        }
        catch(Exception e)
        {
            // Exceptions, including serialization failures, yield null.
            System.out.println("XML: ERROR CONVERTING FONT TO XML, MESSAGE -> " + e.getMessage());
            
            return null;
        }
        
        return nodeCurrent;
    }
}
