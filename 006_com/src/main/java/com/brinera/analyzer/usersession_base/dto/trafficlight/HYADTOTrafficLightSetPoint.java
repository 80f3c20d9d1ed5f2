package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

public class HYADTOTrafficLightSetPoint extends HYAXMLBase {

    ///////////////////////////////////////////////////////////////////////////////
    // 
    // Fields
    //
    /**
     * The name of the tag in the XML config file
     */
    public static final String OBJECTNAME = "TrafficLightSetPoint";
    /**
     * The tags Name property
     */
    protected static final String M_STR_XML_NAME_ID = "NAME";
    /**
     * Setpoint comparison operator
     */
    protected static final String M_STR_XML_COMPARE_ID = "COMPARISON";
    /**
     * Setpoint threshold value, this is a double
     */
    protected static final String M_STR_XML_VALUE_ID = "VALUE";
    /**
     * Setpoint properties... RGB color value currently...
     */
    protected static final String M_STR_XML_PROPERTY_ID = "PROPERTY";
    ///////////////////////////////////////////////////////////////////////////////
    // 
    // Comparison properties
    //
    protected static final String M_STR_XML_CMP_GREATER = ">";
    protected static final String M_STR_XML_CMP_GREATER_EQUAL = ">=";
    /**
     * The comparison is "greater than"
     */
    public static final int CMP_GREATER_THAN = 2;
    /**
     * The comparison is "greater than or equal to"
     */
    public static final int CMP_GREATER_THAN_OR_EQUAL = 1;

    public static final String DEFAULT_PROP = java.lang.Integer.toString(java.awt.Color.green.getRGB());

    // Instance fields
    protected String m_strUniqueName;
    protected int m_iComparisonOperator = CMP_GREATER_THAN_OR_EQUAL;
    protected double m_dSetPointValue = 0;
    protected String m_strCellProperty = "";
    protected transient HYADTOManager m_ParentObj;

    ///////////////////////////////////////////////////////////////////////////////
    // 
    // Methods
    //

    //*****************************************************
    // Name:		Constructor
    //*****************************************************
    public HYADTOTrafficLightSetPoint() {
        super(OBJECTNAME);
        initialize(); // void the fields
    }

    public HYADTOTrafficLightSetPoint(String strUName,
            double dThresholdValue,
            int iCompareOperator,
            String strProp)
            throws HYADTOValidationException {
        // The XML tag name is set to the default value
        super(OBJECTNAME);
        initialize(); // void the fields
        setDTOName(strUName);
        setValueSetPoint(dThresholdValue);
        setComparisonOperator(iCompareOperator);
        setCellProperty(strProp);
    }

    //*****************************************************
    // Name:		initialize
    // KeyWords:		Constructors, void the fields
    // Description: 	Initiate the object fields to void ("" and null)
    //*****************************************************
    protected boolean initialize() {
        m_strUniqueName = null;
        m_iComparisonOperator = CMP_GREATER_THAN_OR_EQUAL;
        m_dSetPointValue = 0;
        m_strCellProperty = "";
        return true;
    }

    //*****************************************************
    // Name:		setValueSetPoint
    // KeyWords:		Get and Set functions
    // Description:     Set the double set point value.
    //*****************************************************
    public void setValueSetPoint(double dValue) {
        m_dSetPointValue = dValue;
    }

    //*****************************************************
    // Name:		getValueSetPoint
    // KeyWords:		Get and Set functions
    // Description: Get the double set point value.
    //*****************************************************
    public double getValueSetPoint() {
        return m_dSetPointValue;
    }

    //*****************************************************
    // Name:		setComparisonOperator
    // KeyWords:		Get and Set functions
    // Description:     Set the comparison operator; only the CMP_ values are accepted
    //*****************************************************
    public void setComparisonOperator(int iOperator) throws HYADTOValidationException {
        if (iOperator != CMP_GREATER_THAN
                && iOperator != CMP_GREATER_THAN_OR_EQUAL) {
            throw new HYADTOValidationException(100, 1, false, 12067);
        }
        m_iComparisonOperator = iOperator;
    }

    //*****************************************************
    // Name:		getComparisonOperator
    // KeyWords:		Get and Set functions
    // Description:     Get the status threshold operand given as a public static integer
    //*****************************************************
    public int getComparisonOperator() {
        return m_iComparisonOperator;
    }

    //*****************************************************
    // Name:		setCellProperty
    // KeyWords:		Get and Set functions
    //*****************************************************
    public void setCellProperty(String strCellProperty) {
        m_strCellProperty = strCellProperty;
    }

    //*****************************************************
    // Name:		getCellProperty
    // KeyWords:		Get and Set functions
    //*****************************************************
    public String getCellProperty() {
        return m_strCellProperty;
    }

    //*****************************************************
    // Name:		getDTOName
    // KeyWords:		Get and Set functions
    // Description: Get the string name of this DTO object.
    //*****************************************************
    public String getDTOName() {
           return m_strUniqueName;
    }

    /**
     * Set the property DTO name to a new value.
     *
     * @param strName - of the new DTO object.
     */
    public void setDTOName(String strName) {
        m_strUniqueName = strName;
    }

    // Validation
    public boolean validate() throws HYADTOValidationException {
        boolean bResult = true;
        if (m_iComparisonOperator != CMP_GREATER_THAN
                && m_iComparisonOperator != CMP_GREATER_THAN_OR_EQUAL) {
            throw new HYADTOValidationException(100, 1, false, 12067);
        }
        if (m_strCellProperty == null) {
            throw new HYADTOValidationException(100, 1, false, 12068);
        }
        return bResult;
    }

    // XML serialization
    public Boolean objectFromXML(IHYAXMLNodeGen pXMLnode) {
        Boolean bRetVal = Boolean.FALSE;
        if (pXMLnode != null && super.objectFromXML(pXMLnode)) {
            initialize();
            setDTOName(pXMLnode.getPropertyString(M_STR_XML_NAME_ID, ""));
            String strProp = pXMLnode.getPropertyString(M_STR_XML_PROPERTY_ID, "");
            // Colors saved by versions other than 7.0 are forced to be opaque
            if (!m_ParentObj.getVersion().equals("7.0")) {
                Integer iIndexedRGB;
                try {
                    iIndexedRGB = new Integer(strProp);
                } catch (NumberFormatException exc) {
                    return bRetVal;
                }
                Color c = new Color(iIndexedRGB.intValue(), true); // 
                c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 0xff); // The alpha was not set in the old model
                strProp = String.valueOf(c.getRGB());
            }

            // String should be a int that can be converted to a real color
            setCellProperty(strProp);

            setValueSetPoint(pXMLnode.getPropertyDouble(M_STR_XML_VALUE_ID, java.lang.Double.NaN));
            m_iComparisonOperator = pXMLnode.getPropertyInt(M_STR_XML_COMPARE_ID, CMP_GREATER_THAN_OR_EQUAL);

            try {
                if (validate()) {
                    bRetVal = Boolean.TRUE;
                }
            } catch (java.lang.Exception exc) {
                System.out.println("DTO TRAFFIC-LIGHT SETPOINT XML CONVERSION, UNEXPECTED EXCEPTION: " + exc.getMessage());
            }
        }

        return bRetVal;
    }

    public void setParent(HYADTOManager pParent) {
        m_ParentObj = pParent;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pParent) {
        IHYAXMLNodeGen pXMLnode = super.objectToXMLNode(pParent);
        if (pXMLnode == null) {
            return null;
        }

        //
        // NAME property
        //
        pXMLnode.createPropertyString(M_STR_XML_NAME_ID, getDTOName());

        //
        // Property 
        //
        if (!pXMLnode.createPropertyString(M_STR_XML_PROPERTY_ID, getCellProperty())) {
            return null;
        }

        //
        // Value 
        //
        if (!pXMLnode.createPropertyDouble(M_STR_XML_VALUE_ID, getValueSetPoint())) {
            return null;
        }

        //
        // Comparison 
        //
        if (!pXMLnode.createPropertyInt(M_STR_XML_COMPARE_ID, getComparisonOperator())) {
            return null;
        }
        return pXMLnode;
    }
}
