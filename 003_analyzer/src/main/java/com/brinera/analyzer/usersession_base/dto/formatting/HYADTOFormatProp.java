package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Conditional format for grid cells. It holds a setpoint comparison, the fonts to apply to headers
 * and cells when it is met, a numeric format, negative formatting, a multiplier and replacement
 * text, and converts itself to and from an XML node.
 */
public class HYADTOFormatProp extends HYAXMLBase
{
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    //members
    protected static final String M_STR_XML_NAME_ID = "NAME";
    protected static final String M_STR_XML_USE_NEG_FOR = "USE_NEG_FORMAT";
    protected static final String M_STR_XML_NEG_COLOR = "NEG_COLOR";
    protected static final String M_STR_XML_MULTIPLIER = "MULTIPLIER";
    protected static final String M_STR_XML_USE_REP_TEXT = "USE_TEXT";
    protected static final String M_STR_XML_REP_TEXT = "REPLACEMENT_TEXT";

    protected static final String M_STR_XML_COMPARE_ID = "COMPARISON";
    protected static final String M_STR_XML_VALUE_ID = "VALUE";
    protected static final String M_STR_XML_CELL_CMP_ID = "CELL_COMPARISON";
    protected static final String M_STR_XML_ALL_CELLS_ID = "ALL_REQD";

    protected static final String M_STR_XML_HDR_FONT_ID = "HEADER_FONT";
    protected static final String M_STR_XML_CELL_FONT_ID = "CELL_FONT";
    protected static final String M_STR_XML_CELL_FMT_ID = "CELL_FORMAT";

    //grid cell property to compare
    protected static final String M_STR_XML_CELL_CMP_VALUE = "VALUE";
    protected static final String M_STR_XML_CELL_CMP_FONT = "FONT";

    protected static final String M_STR_XML_CELL_CMP_NO = "NO COMPARE";

    //comparison operators
    protected static final String M_STR_XML_CMP_GREATER = ">";
    protected static final String M_STR_XML_CMP_GREATER_EQUAL = ">=";
    protected static final String M_STR_XML_CMP_EQUAL = "=";
    protected static final String M_STR_XML_CMP_LESS_EQUAL = "<=";
    protected static final String M_STR_XML_CMP_LESS = "<";
    protected static final String M_STR_XML_CMP_NOT_EQUAL = "!=";

    // Supported comparison operators
    public static final int CMP_GREATER_THAN = 2;
    public static final int CMP_GREATER_THAN_OR_EQUAL = 1;
    public static final int CMP_EQUAL = 0;
    public static final int CMP_LESS_THAN_OR_EQUAL = -1;
    public static final int CMP_LESS_THAN = -2;
    /**
     * The other codes run from 2 down to -2, with the sign giving the direction, while not-equal
     * sits outside that range. These six values are the only ones setComparisonOperator and
     * validate accept. They are saved as plain ints under COMPARISON, so renumbering one changes
     * how saved formats read back.
     */
    public static final int CMP_NOT_EQUAL = -99;

    // List of possible cells (grid items) to compare
    public static final int CMP_CELL_VALUE = 1;             // cell value
    /**
     * The default. Only this value and CMP_CELL_VALUE pass setCellPropertyToCompare.
     */
    public static final int CMP_CELL_NO_COMPARE = 0;   // cell has no comparison

    //object
    public  static final String OBJECTNAME = "FormatProperty";

    protected String m_strUniqueName;        //!< Unique name of this format.

    // setpoint comparison operator
    protected int m_iComparisonOperator = CMP_EQUAL;
    // cell property to compare
    protected int m_iCellComparison = CMP_CELL_NO_COMPARE;
    // double value against which comparison is made
    protected double m_dSetPointValue = Double.NaN;
    // triggered format for headers
    protected HYADTOFormatFont m_HdrFont = null;
    // triggered format for cells
    protected HYADTOFormatFont m_CellFont = null;
    // numeric format (how many decimal places, etc)
    protected HYADTOFormatNumeric m_NumericFmt = null;

    // user wants negative formatting
    protected boolean m_useNegFormatting = false; //!< Use negative formatting if true.

    // user wants negative format specific color
    protected Color m_negFormatColor = Color.black; //!< Color to use if formatting turned on.

    // user wants a multiplier for the number in the cell?
    protected double m_multiplier = 1.0;

    // user want to show replacement text?
    protected boolean m_useReplacementText = false;
    // replacement text to show
    protected String  m_replacementText = "";

    // any satisfied cell applies the header format (otherwise all cells must be satisfied)
    protected boolean m_bAnySatisfiedCellAppliesHeader = true;


    /**
     * Construction without the XML parser class, which the constructors below do not use.
     */
    public HYADTOFormatProp()
    {
        super(OBJECTNAME);
        initialize();
    }

    /**
     * Construction just performs the obvious
     */
    public HYADTOFormatProp(String xmlParserClassName)
    {
        // base class
        super(OBJECTNAME);

        // initialize data
        initialize();
    }

    /**
     * Construction supplying all basic data.
     * @param xmlParserClassName XML parser class name.
     * @param strUniqueName      Pretty good name for this Object (may not be used).
     * @param useNegFormatting   Negative formatting if true.
     * @param negFormatColor     Color if formatting used.
     * @param multiplier         Number multiplier
     * @param useReplacementText Show replacement text: true, false
     * @param replacementText    The replacement text
     * @param dSetPointValue     Value to compare current cell
     * @param strCellColor       Name of color to use or empty string (not used)
     * @param iCompareOperator   Operator to use in comparison.
     * @param iCellPropertyToCompare Which attribute of the cell to compare.
     *
     * @exception HYADTOValidationException if anything goes wrong here.
     */
    public HYADTOFormatProp(String xmlParserClassName, String strUniqueName, boolean useNegFormatting, Color negFormatColor,
                            double multiplier,
                            boolean useReplacementText, String replacementText,
                            double dSetPointValue, String strCellColor,
                            int iCompareOperator, int iCellPropertyToCompare)
        throws HYADTOValidationException
    {
        // base class
        super(OBJECTNAME);

        // initialize data
        initialize();

        // and now this object's Object specific data
        setDTOName(strUniqueName);
        setUseNegFormatting(useNegFormatting);
        // Stored without a null check. objectToXMLNode later needs a non-null color.
        setNegColor(negFormatColor);
        setMultiplier(multiplier);
        setUseReplacementText(useReplacementText);
        setReplacementText(replacementText);
        setValueSetPoint(dSetPointValue);
        // note: we do not currently support background color selection
        // set other query user selections
        setComparisonOperator(iCompareOperator);
        // Clears any cell font. The header font and numeric format stay null from initialize, so a
        // new instance has no triggered fonts.
        setCellFont(null);
        // Checked last. If this or the operator check throws, construction fails even though the
        // earlier setters already ran.
        setCellPropertyToCompare(iCellPropertyToCompare);
    }

    /**
     * description of this format as a string
     *
     * @return string value
     */
    public String toString()
    {
        String retVal;
        retVal = makeDescription();
        return retVal;
    }

    /**
     * make a description for this format
     *
     * @return String describing the cells, the comparison and the setpoint.
     */
    public String makeDescription()
    {
        String retVal = "";

        // The pieces are joined with no separator, so spacing must come from the bundle texts.
        // Only the setpoint gets a trailing space. A missing key throws MissingResourceException.
        retVal = retVal + ((getAnyCellCausesHeaderApplication()) ? res.getString("ANY") : res.getString("ALL"));
        if (getCellPropertyToCompare() == CMP_CELL_VALUE)
        {
            retVal = retVal + res.getString("VALUES_ARE");
            switch (getComparisonOperator())
            {
                case CMP_EQUAL:
                    retVal = retVal  + res.getString("EQUAL");
                    break;
                case CMP_NOT_EQUAL:
                    // This key contains a space, unlike its siblings, and the bundle must hold it
                    // exactly so.
                    retVal = retVal + res.getString("NOT EQUAL");
                    break;
                case CMP_GREATER_THAN:
                    retVal = retVal + res.getString("GREATER_THAN");
                    break;
                case CMP_LESS_THAN:
                    retVal = retVal + res.getString("LESS_THAN");
                    break;
                case CMP_GREATER_THAN_OR_EQUAL:
                    retVal = retVal + res.getString("GREATER_THAN_EQUAL");
                    break;
                case CMP_LESS_THAN_OR_EQUAL:
                    retVal = retVal + res.getString("LESS_THAN_EQUAL");
                    break;
                // Reached only by an operator that bypassed the setter. The description then goes
                // straight from the cell phrase to the setpoint.
                default:
                    break;
            }
            // The setpoint uses Double.toString, e.g. 2.5 gives "2.5 " and an unset one gives "NaN
            // ".
            retVal = retVal + Double.toString(getValueSetPoint()) + " ";
        }
        else
        {
            // Any cell comparison other than value, which today means no compare, describes
            // members instead of a comparison.
            retVal = retVal + res.getString("MEMBERS");
        }

        return retVal;
    }  // makeDescription()

    /**
     * initialize this object
     *
     * @return true, false
     *
     */
    protected boolean initialize()
    {
        // Resets only the name, the comparison settings, the fonts and the numeric format.
        // Negative formatting, color, multiplier, replacement text and the any-cell flag keep
        // their current values. Always returns true.
        m_strUniqueName = null;
        m_iCellComparison = CMP_CELL_NO_COMPARE;
        m_iComparisonOperator = CMP_EQUAL;
        // NaN marks "no setpoint". Every ordered comparison against NaN is false and only != is
        // true.
        m_dSetPointValue = Double.NaN;
        m_HdrFont = null;
        m_CellFont = null;
        m_NumericFmt = null;

        return true;
    }

    /**
     * Set the setpoint value to compare grid cell against. is used in conjunction with comparison operator and properties
     * to compare (see setters)
     *
     */
    public void setValueSetPoint(double dSPValue)
    {
        m_dSetPointValue = dSPValue;
    }

    /**
     * Get the setpoint value to compare grid cell against. is used in conjunction with comparison operator and properties
     * to compare (see setters)
     *
     * @return double
     */
    public double getValueSetPoint()
    {
        return m_dSetPointValue;
    }   // getValueSetPoint()

    /**
     * allows user to determine if any cell that is within the parent applies header formatting.
     * otherwise, it must be ALL cells, relative to this user-setpoint
     *
     * @return true, false
     */
    public boolean getAnyCellCausesHeaderApplication()
    {
        return m_bAnySatisfiedCellAppliesHeader;
    }

    /**
     * allows user to say if any cell that is within the parent applies header formatting.
     * otherwise, it must be ALL cells, relative to this user-setpoint
     *
     * @param bAnySatisfiedCell true if any satisfied cell applies the header formatting
     */
    public void setAnyCellCausesHeaderApplication(boolean bAnySatisfiedCell)
    {
        m_bAnySatisfiedCellAppliesHeader = bAnySatisfiedCell;
    }


    /**
     * Set the operator used in the comparison with setpoint (see other setters).
     *
     * @param iCompareOper   comparison between cell value and setpoint value (see CMP literals)
     *
     * @exception HYADTOValidationException if anything goes wrong here.
     */
    public void setComparisonOperator(int iCompareOper)
        throws HYADTOValidationException
    {
        // Only the six CMP operator codes are accepted. Anything else leaves the current operator
        // unchanged and throws.
        if ((iCompareOper == CMP_GREATER_THAN) ||
            (iCompareOper == CMP_GREATER_THAN_OR_EQUAL) ||
            (iCompareOper == CMP_EQUAL) ||
            (iCompareOper == CMP_LESS_THAN_OR_EQUAL) ||
            (iCompareOper == CMP_LESS_THAN) ||
            (iCompareOper == CMP_NOT_EQUAL))
        {
            m_iComparisonOperator = iCompareOper;
        }
        else
        {
            //invalid data
            throw new HYADTOValidationException(100, 1, false, 12096);
        }
    }   // setComparisonOperator()

    /**
     * Get the operator used in the comparison with setpoint (see other setters).
     *
     * @return int
     */
    public int getComparisonOperator()
    {
        return m_iComparisonOperator;
    }   // getComparisonOperator()

    /**
     * Set which property of a cell you want to compare against setpoint.
     *
     * @param  iCellPropertyToCompare   which attribute to compare against setpoint.
     *
     * @exception HYADTOValidationException if the property is not one of the CMP_CELL literals.
     */

    public void setCellPropertyToCompare(int iCellPropertyToCompare)
        throws HYADTOValidationException
    {
        // Only value or no compare is accepted. Anything else leaves the current setting
        // unchanged.
        if ((iCellPropertyToCompare == CMP_CELL_VALUE) ||
            (iCellPropertyToCompare == CMP_CELL_NO_COMPARE))
        {
            m_iCellComparison = iCellPropertyToCompare;
        }
        else
        {
            throw new HYADTOValidationException(100, 1, false, 12097);
        }
    }   // setCellPropertyToCompare()

    /**
     * Get which property of a cell you want to compare against setpoint.
     *
     * @return  int see CMP_CELL liternals
     */
    public int getCellPropertyToCompare()
    {
        return m_iCellComparison;
    }   // getCellPropertyToCompare()

    /**
     * Set the cell's font while it meets the reg/not-reg requirements.
     * Most probable use is BOLD, but you get to provide it!
     * null, means clear the setting
     *
     * @param objFont  the set font for cell
     *
     */
    public void setCellFont(Font objFont)
    {
        if(objFont == null)
        {
            m_CellFont = null;
        }
        else
        {
            // The wrapper is created on the first non-null font and reused afterwards. Its
            // property name is how objectFromXML routes it back into this field.
            if(m_CellFont == null)
            {
                m_CellFont = new HYADTOFormatFont();
                m_CellFont.setPropertyName(M_STR_XML_CELL_FONT_ID);
            }
            m_CellFont.setFont(objFont);
        }
    }   // setCellFont()

    /**
     * Property font value
     *
     * @return null or a valid font
     */
    /**
     * The cell font applied to f; null when no cell font is set.
     */
    public Font deriveFont(Font f)
    {
        if(m_CellFont == null)
            return null;

        return m_CellFont.deriveFont(f);
    }

    public Font getCellFont()
    {
        if(m_CellFont == null)
        {
            return null;
        }

        return m_CellFont.getFont();

    }   // getCellFont()

    /**
     * Set the header's font while any cell meets the reg/not-reg requirements.
     * Most probable use is BOLD, but you get to provide it!
     * null, means clear the setting
     *
     * @param objFont  the set font for header
     *
     */
    public void setHeaderFont(Font objFont)
    {
        if(objFont == null)
        {
            m_HdrFont = null;
        }
        else
        {
            // Same pattern as the cell font, tagged with the header id so the two fonts stay
            // distinct in XML.
            if(m_HdrFont == null)
            {
                m_HdrFont = new HYADTOFormatFont();
                m_HdrFont.setPropertyName(M_STR_XML_HDR_FONT_ID);
            }
            m_HdrFont.setFont(objFont);
        }
    }

    /**
     * Property font value
     *
     * @return null or a valid font
     */
    public Font getHeaderFont()
    {
        if(m_HdrFont == null)
        {
            return null;
        }

        return m_HdrFont.getFont();

    }   // getHeaderFont()

    /**
     * Set the format used to display the numeric value (e.g. scaling and precision).
     *
     * @param objNumericFmt the numeric format, null clears the setting
     */
    public void setNumericFormat(DecimalFormat objNumericFmt)
    {
        if(objNumericFmt == null)
        {
            m_NumericFmt = null;
        }
        else
        {
            // Created once and tagged with CELL_FORMAT, the only numeric child name objectFromXML
            // keeps.
            if(m_NumericFmt == null)
            {
                m_NumericFmt = new HYADTOFormatNumeric();
                m_NumericFmt.setPropertyName(M_STR_XML_CELL_FMT_ID);
            }
            m_NumericFmt.setNumericFormat(objNumericFmt);
        }
    }   // setNumericFormat()


    /**
     * Get the format used to display the numeric value (e.g. scaling and precision).
     *
     * @return null or the numeric format
     */
    public DecimalFormat getNumericFormat()
    {
        if(m_NumericFmt == null)
        {
            return null;
        }

        return m_NumericFmt.getNumericFormat();

    }   // getNumericFormat()


    /**
     * get the name of the DTO for reference for display
     *
     * @return String, unique name
     */
    public String getDTOName()
    {
        return m_strUniqueName;
    }   // getDTOName()

    /**
     * stores the name of the DTO for reference for display
     *
     * @param strUniqueName a unique string representation
     */
    public void setDTOName(String strUniqueName)
    {
        m_strUniqueName = strUniqueName;
    }

    /**
     * set the wants negative formatting settings.
     *
     * @param useNegFormatting true if wants to use it.
     */
    public void setUseNegFormatting(boolean useNegFormatting)
    {
        m_useNegFormatting = useNegFormatting;

    }   // setUseNegFormatting()

    /**
     * get the wants negative formatting settings.
     *
     * @return true if wants to use and false if not.
     */
    public boolean getUseNegFormatting()
    {
        return m_useNegFormatting;

    }   // getUseNegFormatting()


    /**
     * set the negative formatting coloring (if used).
     *
     * @param negFormatColor color to use if formatting is used.
     */
    public void setNegColor(Color negFormatColor)
    {
        m_negFormatColor = negFormatColor;

    }   // setNegColor()


    /**
     * get the negative formatting coloring.
     *
     * @return color used for formatting
     */
    public Color getNegColor()
    {
        return m_negFormatColor;

    }   // getNegColor()


    /**
     * set the multiplier for the number used in formatting.
     *
     * @param multiplier double multiplier number.
     */
    public void setMultiplier(double multiplier)
    {
        m_multiplier = multiplier;

    }   // setMultiplier()


    /**
     * get the multiplier.
     *
     * @return multiplier used in formatting
     */
    public double getMultiplier()
    {
        return m_multiplier;

    }   // getMultiplier()

    /**
     * set whether or not to use replacement text.
     *
     * @param useReplacementText true if use text, false not.
     */
    public void setUseReplacementText(boolean useReplacementText)
    {
        m_useReplacementText = useReplacementText;

    }   // setUseReplacementText()


    /**
     * get UseReplacementText.
     *
     * @return true for use the replacement text, false for no
     */
    public boolean getUseReplacementText()
    {
        return m_useReplacementText;

    }   // getUseReplacementText()

    /**
     * set the replacement text for the format.
     *
     * @param replacementText string value to use instead of the number.
     */
    public void setReplacementText(String replacementText)
    {
        m_replacementText = replacementText;

    }   // setReplacementText()


    /**
     * get the replacement text.
     *
     * @return replacement text string.
     */
    public String getReplacementText()
    {
        return m_replacementText;

    }   // getReplacementText()


    /**
     * Validate this object's settings.
     * @return true should always be returned.
     * @throws HYADTOValidationException if the comparison operator is invalid.
     */
    public boolean validate()
        throws HYADTOValidationException
    {
        // Only the operator is checked. The cell comparison and setpoint are not, so a NaN
        // setpoint passes.
        if (!((m_iComparisonOperator == CMP_GREATER_THAN) ||
              (m_iComparisonOperator == CMP_GREATER_THAN_OR_EQUAL) ||
              (m_iComparisonOperator == CMP_EQUAL) ||
              (m_iComparisonOperator == CMP_LESS_THAN_OR_EQUAL) ||
              (m_iComparisonOperator == CMP_LESS_THAN) ||
              (m_iComparisonOperator == CMP_NOT_EQUAL)))
        {
            throw new HYADTOValidationException(100, 1, false, 12096);
        }

        return true;
    }


    /**
     * Convert an object from its XML representation.
     * @param xmlNode the XML node from which to reconstitute object.
     * @return true is returned unless there was a problem reconstructing the object, in
     * which case it is false.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // The base class reads its part first. A null node or a base failure stops before any
        // field is reset.
        if ((xmlNode == null) || !super.objectFromXML(xmlNode))
        {
            return Boolean.FALSE;
        }

        // make sure object initialized?
        initialize();

        // now process format specific data
        setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID,""));
        // initialize has just cleared both fonts and the numeric format, so any child missing from
        // the node leaves them null. The defaults below match the field initializers.
        setUseNegFormatting(xmlNode.getPropertyBool(M_STR_XML_USE_NEG_FOR,false));
        // The color is stored as the packed int from getRGB, e.g. black is -16777216. The int
        // alpha byte is kept, so a translucent color reads back with its transparency.
        setNegColor(new Color(xmlNode.getPropertyInt(M_STR_XML_NEG_COLOR, Color.black.getRGB()), true));
        setMultiplier(xmlNode.getPropertyDouble(M_STR_XML_MULTIPLIER, 1.0));
        setUseReplacementText(xmlNode.getPropertyBool(M_STR_XML_USE_REP_TEXT,false));
        setReplacementText(xmlNode.getPropertyString(M_STR_XML_REP_TEXT,""));
        setValueSetPoint(xmlNode.getPropertyDouble(M_STR_XML_VALUE_ID, Double.NaN));
        // The ALL_REQD attribute holds the any-cell flag as is, so true means any one satisfied
        // cell applies the header format. A missing attribute reads as true.
        setAnyCellCausesHeaderApplication(xmlNode.getPropertyBool(M_STR_XML_ALL_CELLS_ID, true));
        // Assigned directly rather than through the setter. validate checks the operator
        // afterwards, but nothing here rejects an out-of-range cell comparison read from the node.
        m_iComparisonOperator = xmlNode.getPropertyInt(M_STR_XML_COMPARE_ID, CMP_EQUAL);
        m_iCellComparison = xmlNode.getPropertyInt(M_STR_XML_CELL_CMP_ID, CMP_CELL_NO_COMPARE);
        IHYAXMLNodeGen xmlChild = null;

        // get the font objects in the XML
        LinkedList xmlList = xmlNode.getChildren("HYADTOFormatFont");
        // Children whose property name matches neither font id are skipped, and a later child with
        // the same name replaces an earlier one. Any child that fails to parse ends the whole read
        // with FALSE, leaving this object partly filled.
        Iterator iter = xmlList.iterator();
        try
        {
            String strPropName = null;
            HYADTOFormatFont dtoObj = null;
            while (iter.hasNext())
            {
                xmlChild = (IHYAXMLNodeGen)iter.next();

                dtoObj = new HYADTOFormatFont();
                if(!dtoObj.objectFromXML(xmlChild))
                {
                    return Boolean.FALSE;
                }

                strPropName = dtoObj.getPropertyName();
                if (strPropName == null)
                {
                    return Boolean.FALSE;
                }
                // An exact, case-sensitive match against the name set in setHeaderFont or
                // setCellFont, which is how the two fonts are told apart.
                if (strPropName.compareTo(M_STR_XML_HDR_FONT_ID) == 0)
                {
                    m_HdrFont = dtoObj;
                }
                else if (strPropName.compareTo(M_STR_XML_CELL_FONT_ID) == 0)
                {
                    m_CellFont = dtoObj;
                }
            }
        }
        catch (Exception ex)
        {
            // The exception is reported on standard output and turned into FALSE. Fields already
            // read keep their new values.
            System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION: " + ex.getMessage());
            return Boolean.FALSE;
        }

        // get the cell number format objects from the XML
        xmlChild = null;
        xmlList = xmlNode.getChildren("HYADTOFormatNumeric");
        iter = xmlList.iterator();
        try
        {
            String strPropName = null;
            HYADTOFormatNumeric dtoObj = null;
            while (iter.hasNext())
            {
                xmlChild = (IHYAXMLNodeGen)iter.next();

                dtoObj = new HYADTOFormatNumeric();
                if(!dtoObj.objectFromXML(xmlChild))
                {
                    return Boolean.FALSE;
                }

                strPropName = dtoObj.getPropertyName();
                if (strPropName == null)
                {
                    return Boolean.FALSE;
                }
                // Numeric children with any other property name are ignored, and the last matching
                // one wins.
                if (strPropName.compareTo(M_STR_XML_CELL_FMT_ID) == 0)
                {
                    m_NumericFmt = dtoObj;
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION: " + ex.getMessage());
            return Boolean.FALSE;
        }

        // validate signals a bad operator by throwing, not by returning false, so the catch is
        // what turns it into FALSE.
        try
        {
            // done
            if (validate())
                return Boolean.TRUE;
        }
        catch (Exception ex)
        {
            System.out.println("DTO SHOW/HIDE SETPOINT XML CONVERSION, UNEXPECTED EXCEPTION: " + ex.getMessage());
        }

        return Boolean.FALSE;
    }

    /**
     * Writes every property, then appends the non-null font and numeric children into the same
     * node under their property names. The reader routes them by those names, not by order. Any
     * failed write returns null, so a partly written node is never returned as success.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        // ask base class to create this object
        xmlNode = super.objectToXMLNode(xmlNode);
        if(xmlNode == null)
        {
            return null;
        }

        // object specific stuff
        xmlNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName());
        if(!xmlNode.createPropertyBool(M_STR_XML_USE_NEG_FOR, getUseNegFormatting()))
        {
            return null;
        }
        // getNegColor must not be null here because its RGB value is read, and setNegColor accepts
        // null as given.
        if(!xmlNode.createPropertyInt(M_STR_XML_NEG_COLOR, getNegColor().getRGB()))
        {
            return null;
        }
        if(!xmlNode.createPropertyDouble(M_STR_XML_MULTIPLIER, getMultiplier()))
        {
            return null;
        }
        if(!xmlNode.createPropertyBool(M_STR_XML_USE_REP_TEXT, getUseReplacementText()))
        {
            return null;
        }
        if(!xmlNode.createPropertyString(M_STR_XML_REP_TEXT, getReplacementText()))
        {
            return null;
        }
        // A NaN setpoint is written as is, and a missing VALUE reads back as NaN as well.
        if(!xmlNode.createPropertyDouble(M_STR_XML_VALUE_ID, getValueSetPoint()))
        {
            return null;
        }
        if(!xmlNode.createPropertyBool(M_STR_XML_ALL_CELLS_ID, getAnyCellCausesHeaderApplication()))
        {
            return null;
        }
        if(!xmlNode.createPropertyInt(M_STR_XML_COMPARE_ID, getComparisonOperator()))
        {
            return null;
        }
        if(!xmlNode.createPropertyInt(M_STR_XML_CELL_CMP_ID, getCellPropertyToCompare()))
        {
            return null;
        }
        // Written in the order header, cell, numeric. The reader does not depend on this order.
        if((m_HdrFont != null) && (m_HdrFont.objectToXMLNode(xmlNode) == null))
        {
            return null;
        }
        if((m_CellFont != null) && (m_CellFont.objectToXMLNode(xmlNode) == null))
        {
            return null;
        }
        if((m_NumericFmt != null) && (m_NumericFmt.objectToXMLNode(xmlNode) == null))
        {
            return null;
        }

        return xmlNode;
    }   // objectToXMLNode()


}
