/*
 * Holds one show/hide set point and moves it to and from an XML node through the HYAXMLBase hooks.
 * A set point has an optional name, the cell property to test (value, color or none), a comparison
 * operator code, and either a numeric set point or a color. The operator and property setters
 * reject unknown codes at once, while objectFromXML writes those codes straight into the fields
 * and relies on validate() afterwards. validate() also limits color comparisons to equal or
 * not-equal and requires a color. isSameAs compares two set points while ignoring their names, and
 * makeDescription turns the settings into localized text for toString.
 */
package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ResourceBundle;

 /*
 * Set point values consists of a value, a comparison operator and property
 * to compare.
 * The value can be a numeric value or color.  
 * The comparison operator can be: >,>=,=,<=,<,!=
 * The property may be: Value, Color or no compare
 *
 */

public class HYADTOShowHideSetPoint extends HYAXMLBase {

    /**
     * Resource bundle from which makeDescription looks up its localized phrases, such as
     * VALUES_ARE and LESS_THAN.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    //
    // CONSTANTS
    //
    public static final String OBJECTNAME=  "ShowHideSetPoint";

    /**
     * Property keys under which objectFromXML reads and objectToXMLNode writes each field.
     * PROPERTY carries the cell color; the compared property goes under CELL_COMPARISON.
     */
    protected static final String M_STR_XML_NAME_ID="NAME";
    protected static final String M_STR_XML_COMPARE_ID="COMPARISON";
    protected static final String M_STR_XML_VALUE_ID="VALUE";
    protected static final String M_STR_XML_PROPERTY_ID="PROPERTY";
    protected static final String M_STR_XML_CELL_CMP_ID="CELL_COMPARISON";

    // format strings
    protected static final String M_STR_XML_CELL_CMP_VALUE="VALUE";
    protected static final String M_STR_XML_CELL_CMP_COLOR="COLOR";
    protected static final String M_STR_XML_CELL_CMP_NO="NO COMPARE";
    protected static final String M_STR_XML_CMP_GREATER=">";
    protected static final String M_STR_XML_CMP_GREATER_EQUAL=">=";
    protected static final String M_STR_XML_CMP_EQUAL="=";
    protected static final String M_STR_XML_CMP_LESS_EQUAL="<=";
    protected static final String M_STR_XML_CMP_LESS="<";
    protected static final String M_STR_XML_CMP_NOT_EQUAL="!=";

    /**
     * Operator codes are stored in the fields and written to XML as these integers, so saved nodes
     * depend on their values. Greater-than codes are positive, less-than codes are negative, and
     * not-equal sits apart at -99.
     */
    public static final int CMP_GREATER_THAN=2;
    public static final int CMP_GREATER_THAN_OR_EQUAL=1;
    public static final int CMP_EQUAL=0;
    public static final int CMP_LESS_THAN_OR_EQUAL=-1;
    public static final int CMP_LESS_THAN=-2;
public static final int CMP_NOT_EQUAL = -99;

    /**
     * Codes for the compared cell property. Zero (no compare) is both the field default and what
     * objectFromXML uses when CELL_COMPARISON is absent.
     */
    public static final int CMP_CELL_COLOR=2;
    public static final int CMP_CELL_VALUE=1;
    public static final int CMP_CELL_NO_COMPARE=0;


    //
    // OBJECT DATA MEMBERS
    //
    protected String m_strUniqueName;

    protected int m_iCellComparison=HYADTOShowHideSetPoint.CMP_CELL_NO_COMPARE;   // what property to compare
    protected int m_iComparisonOperator=HYADTOShowHideSetPoint.CMP_EQUAL;   // what compare operator
    /**
     * NaN marks a set point with no numeric value; isSameAs treats two NaNs as equal.
     */
    protected double m_dSetPointValue=Double.NaN;   // if we will compare values
    /**
     * Null means no color; objectToXMLNode then leaves out the PROPERTY entry.
     */
    protected String m_strCellColor=null;

    //
    // CONSTRUCTORS
    //
    public HYADTOShowHideSetPoint(String xmlParserClassName)
    {
        super(HYADTOShowHideSetPoint.OBJECTNAME, xmlParserClassName);
        initialize();
    }

    /**
     * The setters run in order after initialize, so an unknown operator or property code throws
     * before construction completes. The value and color are stored without checks, and the color
     * rules in validate() are not applied here.
     */
    public HYADTOShowHideSetPoint(String xmlParserClassName,
                                    String strUniqueName,
                                    double dSetPointValue,
                                    String strCellColor,
                                    int iCompareOperator,
                                    int iCellPropertyToCompare)
                        throws HYADTOValidationException
    {
        super(HYADTOShowHideSetPoint.OBJECTNAME, xmlParserClassName);
        initialize();

        setDTOName(strUniqueName);
        setValueSetPoint(dSetPointValue);
        setCellColor(strCellColor);
        setComparisonOperator(iCompareOperator);
        setCellPropertyToCompare(iCellPropertyToCompare);

    }

    /**
     * Restores each field to its default: no name, no compare, equal operator, NaN value and no
     * color. objectFromXML calls it so that fields missing from the XML do not keep earlier
     * values. It always returns true.
     */
    protected boolean initialize() {

        m_strUniqueName=null;
        m_iCellComparison=HYADTOShowHideSetPoint.CMP_CELL_NO_COMPARE;
        m_iComparisonOperator=HYADTOShowHideSetPoint.CMP_EQUAL;
        m_dSetPointValue=Double.NaN;
        m_strCellColor=null;
        return true;
    }


    public void setValueSetPoint(double dSPValue){
        m_dSetPointValue=dSPValue;
    }

    public double getValueSetPoint() {
        return m_dSetPointValue;
    }

    public void setComparisonOperator(int iCompareOper)
                throws HYADTOValidationException{

        // Accepts only the six operator codes. Any other value, for example 3, throws with code
        // 12007 and leaves the current operator unchanged.
        switch (iCompareOper) {
        case HYADTOShowHideSetPoint.CMP_GREATER_THAN:
        case HYADTOShowHideSetPoint.CMP_GREATER_THAN_OR_EQUAL:
        case HYADTOShowHideSetPoint.CMP_EQUAL:
        case HYADTOShowHideSetPoint.CMP_LESS_THAN_OR_EQUAL:
        case HYADTOShowHideSetPoint.CMP_LESS_THAN:
	case HYADTOShowHideSetPoint.CMP_NOT_EQUAL:
            m_iComparisonOperator=iCompareOper;
            break;
        default:
            throw new HYADTOValidationException(100,
                               1,
                               false,
                               12007);
        }
    }

    public int getComparisonOperator() {
        return m_iComparisonOperator;
    }

    public void setCellPropertyToCompare(int iCellPropertyToCompare)
                throws HYADTOValidationException{

        // Accepts only the three property codes. Any other value throws with code 12008 and leaves
        // the current setting unchanged.
        switch (iCellPropertyToCompare) {
        case HYADTOShowHideSetPoint.CMP_CELL_VALUE:
        case HYADTOShowHideSetPoint.CMP_CELL_COLOR:
        case HYADTOShowHideSetPoint.CMP_CELL_NO_COMPARE:
            m_iCellComparison=iCellPropertyToCompare;
            break;
        default:
            throw new HYADTOValidationException(100,
                               1,
                               false,
                               12008);
        }
    }

    public int getCellPropertyToCompare() {
        return m_iCellComparison;
    }

    public void setCellColor(String strCellColor) {
        m_strCellColor = strCellColor;
    }

    public String getCellColor() {
        return m_strCellColor;
    }

    // INTERFACE METHODS
        
    //
    // GET the OBJECT'S NAME
    //
    public String getDTOName() {
        return m_strUniqueName;
    }
    public void setDTOName(String strUniqueName) {
        m_strUniqueName=strUniqueName;
    }

    /**
     * Rechecks the operator because objectFromXML assigns it directly, bypassing
     * setComparisonOperator; the cell comparison code itself is not range-checked here. Each
     * failing rule throws instead of returning false, so whenever the method returns, it returns
     * true.
     */
    public boolean validate()
    throws HYADTOValidationException {

        // validate compare operator
        switch (m_iComparisonOperator) {
        case HYADTOShowHideSetPoint.CMP_GREATER_THAN:
        case HYADTOShowHideSetPoint.CMP_GREATER_THAN_OR_EQUAL:
        case HYADTOShowHideSetPoint.CMP_EQUAL:
        case HYADTOShowHideSetPoint.CMP_LESS_THAN_OR_EQUAL:
        case HYADTOShowHideSetPoint.CMP_LESS_THAN:
        case HYADTOShowHideSetPoint.CMP_NOT_EQUAL:
            break;
        default:
            throw new HYADTOValidationException(100,
                               1,
                               false,
                               12007);
        }

        // color set point must be tested with equal or not-equal compare operator and have a color
        if (m_iCellComparison == HYADTOShowHideSetPoint.CMP_CELL_COLOR) {
            // Example: a color comparison with CMP_GREATER_THAN (2) throws 12009, while one with
            // CMP_NOT_EQUAL (-99) passes on to the color check.
            if ( (m_iComparisonOperator != HYADTOShowHideSetPoint.CMP_EQUAL) &&
		 (m_iComparisonOperator != HYADTOShowHideSetPoint.CMP_NOT_EQUAL)
	       	) 
	    {
                throw new HYADTOValidationException(100,
                               1,
                               false,
                               12009);
            }
            // Only null fails here; a color loaded from XML defaults to the empty string, which
            // passes.
            if (m_strCellColor == null) {
                throw new HYADTOValidationException(100,
                               1,
                               false,
                               12009);
            }
        }

        // color must be specified
        if (m_iCellComparison == HYADTOShowHideSetPoint.CMP_CELL_COLOR && m_strCellColor == null) {
            throw new HYADTOValidationException(100,
                               1,
                               false,
                               12010);
        }

        return true;
    }

    /**
     * The name is not compared. Colors are compared only when both sides have one, so a null color
     * on either side never makes two set points differ. For example, the same property, operator
     * and value with colors null and "red" count as the same. A null comp throws
     * NullPointerException at the first getter call.
     */
    public boolean isSameAs(HYADTOShowHideSetPoint comp) {
        boolean isSame=true;

        isSame = isSame && (m_iCellComparison == comp.getCellPropertyToCompare()); 
        isSame = isSame && (m_iComparisonOperator == comp.getComparisonOperator());
        // An unset value is NaN, and NaN never equals NaN, so two set points that both lack a
        // value are checked for NaN separately and count as the same.
        isSame = isSame && (m_dSetPointValue == comp.getValueSetPoint()
                || (Double.isNaN(m_dSetPointValue) && Double.isNaN(comp.getValueSetPoint())));
        String compColor=comp.getCellColor();
        if (isSame && compColor != null && m_strCellColor != null){
            // compareTo gives an exact, case-sensitive string match.
            isSame = m_strCellColor.compareTo(compColor) == 0;
        } 

        return isSame;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
            if (xmlNode==null){
                return Boolean.FALSE;
            }
            if (!super.objectFromXML(xmlNode)) {
                return Boolean.FALSE;
            }

        // initialize before we start loading
        initialize();

        // A missing NAME gives an empty name, not null.
        setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID, ""));

        // PROPERTY holds the cell color written by objectToXMLNode. When it is absent, the color
        // becomes the empty string rather than null.
        String strVal=xmlNode.getPropertyString(M_STR_XML_PROPERTY_ID, "");

        setCellColor(strVal);

        setValueSetPoint(xmlNode.getPropertyDouble(M_STR_XML_VALUE_ID, Double.NaN));

        // The operator and property codes are assigned directly, without the setters' checks. A
        // missing entry yields 0, which means CMP_EQUAL here and CMP_CELL_NO_COMPARE on the next
        // line; validate() below catches a bad operator code.
        m_iComparisonOperator=xmlNode.getPropertyInt(M_STR_XML_COMPARE_ID, 0);

        m_iCellComparison=xmlNode.getPropertyInt(M_STR_XML_CELL_CMP_ID, 0);

        try {

            // Any validation exception is printed to standard output and reported as FALSE instead
            // of being rethrown. The fields already loaded stay set on this object.
            if (!validate()) {
                return Boolean.FALSE;
            }
        } catch (Exception ex) {
                System.out.println("DTO SHOW/HIDE ONLY SET POINT XML CONVERSION, UNEXPECTED EXCEPTION: "+ex.getMessage());
                return Boolean.FALSE;
        }

            return Boolean.TRUE;
    }


        /**
         * Writes the base class properties first, then this object's. It returns null on the first
         * failed write, except for the name, whose result is not checked; otherwise it returns the
         * same node.
         */
        public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {

            // add in the super class before we add our objects
            xmlNode=super.objectToXMLNode(xmlNode);
            if (xmlNode==null){
                return null;
            }

        xmlNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName());
        String strVal = getCellColor();
        // A null color is left out, so reading the node back gives the empty string instead of
        // null.
        if (strVal!=null && !xmlNode.createPropertyString(M_STR_XML_PROPERTY_ID, strVal)) {
            return null;
        }

        // The value is written even when unset, as NaN, which matches the NaN default used by
        // objectFromXML.
        if (!xmlNode.createPropertyDouble(M_STR_XML_VALUE_ID, getValueSetPoint())) {
                    return null;
        }

        if (!xmlNode.createPropertyInt(M_STR_XML_COMPARE_ID, getComparisonOperator())) {
            return null;
        }

        if (!xmlNode.createPropertyInt(M_STR_XML_CELL_CMP_ID, getCellPropertyToCompare())) {
            return null;
        }

        return xmlNode;

    }

    public String toString() {
        return makeDescription();
    }

    /**
     * Joins a property phrase and an operator phrase from the resource bundle with the compared
     * target. Example: a value comparison with CMP_GREATER_THAN and 5.0 gives the VALUES_ARE text,
     * then the GREATER_THAN text, then "5.0 ". With CMP_CELL_NO_COMPARE the result is the empty
     * string.
     */
    public String makeDescription() {
        String retVal="";

        // add the compared property
        switch (getCellPropertyToCompare()) {
        case HYADTOShowHideSetPoint.CMP_CELL_VALUE:
            retVal+=res.getString("VALUES_ARE");
            break;
        case HYADTOShowHideSetPoint.CMP_CELL_COLOR:
            retVal+=res.getString("COLORS_ARE");
            break;
        case HYADTOShowHideSetPoint.CMP_CELL_NO_COMPARE:
            break;
        }

        if (getCellPropertyToCompare()!=HYADTOShowHideSetPoint.CMP_CELL_NO_COMPARE) {
            // An operator code outside the six adds no phrase, so the target follows the property
            // phrase directly.
            switch (getComparisonOperator()) {
            case HYADTOShowHideSetPoint.CMP_LESS_THAN:
                retVal+=res.getString("LESS_THAN");
                break;
            case HYADTOShowHideSetPoint.CMP_LESS_THAN_OR_EQUAL:
                retVal+=res.getString("LESS_THAN_EQUAL");
                break;
            case HYADTOShowHideSetPoint.CMP_GREATER_THAN:
                retVal+=res.getString("GREATER_THAN");
                break;
            case HYADTOShowHideSetPoint.CMP_GREATER_THAN_OR_EQUAL:
                retVal+=res.getString("GREATER_THAN_EQUAL");
                break;
            case HYADTOShowHideSetPoint.CMP_EQUAL:
                retVal+=res.getString("EQUAL");
                break;
            case HYADTOShowHideSetPoint.CMP_NOT_EQUAL:
                retVal+=res.getString("NOT_EQUAL");
                break;
            }

            // A numeric value gets a trailing space; a color is appended as it is.
            retVal+=((getCellPropertyToCompare()==HYADTOShowHideSetPoint.CMP_CELL_VALUE)?
                                                Double.toString(getValueSetPoint())+" ":
                                                getCellColor());
        }

        return retVal;
    }
}
