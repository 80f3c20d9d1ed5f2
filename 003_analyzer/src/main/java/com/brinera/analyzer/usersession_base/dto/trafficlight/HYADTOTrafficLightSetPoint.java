package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * This class defines a traffic light set point.
 * The property holds the color setting of the cell.
 *
 */
public class HYADTOTrafficLightSetPoint extends HYAXMLBase {

	public static final String OBJECTNAME = "TrafficLightSetPoint";

	protected static final String M_STR_XML_NAME_ID ="NAME";
	protected static final String M_STR_XML_COMPARE_ID ="COMPARISON";
	protected static final String M_STR_XML_VALUE_ID ="VALUE";
    protected static final String M_STR_XML_PROPERTY_ID ="PROPERTY";

	protected static final String M_STR_XML_CMP_GREATER =">";
	protected static final String M_STR_XML_CMP_GREATER_EQUAL =">=";

	/**
	 * Only these two codes are accepted by setComparisonOperator and validate(). Any other int is
	 * rejected.
	 */
	public static final int CMP_GREATER_THAN = 2;
	public static final int CMP_GREATER_THAN_OR_EQUAL = 1;

    public static final String DEFAULT_PROP = "GREEN";

	// DATA MEMBERS
	protected String m_strUniqueName;
	protected int m_iComparisonOperator = CMP_GREATER_THAN_OR_EQUAL;
	protected double m_dSetPointValue = 0.0;
    protected String m_strCellProperty = "";

	/**
	 * Constructor.
	 *
	 * @param xmlParserClassName the XML class name
	 */
	public HYADTOTrafficLightSetPoint(String xmlParserClassName ) {
		super( OBJECTNAME, xmlParserClassName );
		initialize();
	}

	/**
     * Constructor.
     */
    public HYADTOTrafficLightSetPoint( String xmlParserClassName,
								String strUniqueName,
								double dSetPointValue,
								int iCompareOperator,
                                String strCellProperty )
        throws HYADTOValidationException {

        // initialize() runs first, so the setters below apply on top of the reset defaults.
        super( OBJECTNAME, xmlParserClassName );
        initialize();
        setDTOName( strUniqueName );

        setValueSetPoint( dSetPointValue );
        setComparisonOperator( iCompareOperator );
        setCellProperty( strCellProperty );
    }



    /**
     * Reset to the default state.
     */
    protected boolean initialize() {
		m_strUniqueName = null;
		m_iComparisonOperator = CMP_GREATER_THAN_OR_EQUAL;
		m_dSetPointValue = 0.0;
        m_strCellProperty = "";

        return true;
    }

	/**
	 * Set the set point value.
	 *
	 * @param dSPValue the value
	 */
	public void setValueSetPoint( double dSPValue ) {
		m_dSetPointValue = dSPValue;
	}

	/**
	 * Get the set point value.
	 *
	 * @return the value
	 */
	public double getValueSetPoint() {
		return m_dSetPointValue;
	}

	/**
	 * Set the comparison operator.
	 *
	 * @param iCompareOper the comparison operator
	 * @see HYADTOTrafficLightSetPoint#CMP_GREATER_THAN
	 * @see HYADTOTrafficLightSetPoint#CMP_GREATER_THAN_OR_EQUAL
	 * @throws HYADTOValidationException if the operator is not a constant above.
	 */
	public void setComparisonOperator( int iCompareOper ) throws HYADTOValidationException {
		if ( ( iCompareOper != CMP_GREATER_THAN ) &&
			 ( iCompareOper != CMP_GREATER_THAN_OR_EQUAL ) ) {
			throw new HYADTOValidationException(
							100,
							1,
							false,
							12067 );
		}
		m_iComparisonOperator = iCompareOper;
	}

	/**
	 * Get the comparison operator.
	 *
	 * @return the operator.
	 */
	public int getComparisonOperator() {
		return m_iComparisonOperator;
	}

    /**
     * Set the cell property that the set point references.
     * @param strCellProp the cell property.
     */
    public void setCellProperty(String strCellProp) {
        m_strCellProperty = strCellProp;
    }

    /**
     * Get the cell property that the set point references.
     *
     * @return the cell property
     */
    public String getCellProperty() {
        return m_strCellProperty;
    }

    /**
	 * Get the unique name.
	 *
	 * @return the name.
	 */
	public String getDTOName() {
		return m_strUniqueName;
	}

	/**
     * Set the unique name.
     *
     * @param strUniqueName the name.
     */
    public void setDTOName( String strUniqueName ) {

       m_strUniqueName = strUniqueName;
    }

	/**
	 * Validate is overloaded from the DTO base object
	 *
	 * @throws HYADTOValidationException if the validation process failed.
	 */
	 public boolean validate() throws HYADTOValidationException {
		if ( ( m_iComparisonOperator != CMP_GREATER_THAN ) &&
			 ( m_iComparisonOperator != CMP_GREATER_THAN_OR_EQUAL ) ) {
			throw new HYADTOValidationException(
							100,
							1,
							false,
							12067 );
		}

        // Only null is rejected. The default empty string passes.
        if ( m_strCellProperty == null ) {
            throw new HYADTOValidationException(
                            100,
                            1,
                            false,
                            12068);
        }

		return true;
	}



	/**
	 * Configure from XML interface
	 *
	 * @param xmlNode the xml node to make the data transfer object from
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen xmlNode ) {
	    if ( ( xmlNode != null ) && super.objectFromXML( xmlNode ) ) {
			// Class attributes
			initialize();
			setDTOName( xmlNode.getPropertyString( M_STR_XML_NAME_ID,"" ) );
            setCellProperty(xmlNode.getPropertyString(M_STR_XML_PROPERTY_ID, ""));
			// A missing VALUE gives Double.NaN rather than the 0.0 default.
			setValueSetPoint(xmlNode.getPropertyDouble(M_STR_XML_VALUE_ID, Double.NaN));
			// Assigned directly, not through setComparisonOperator, so an out-of-range code does
			// not throw here. validate() below rejects it and the method returns FALSE.
			m_iComparisonOperator = xmlNode.getPropertyInt(M_STR_XML_COMPARE_ID, CMP_GREATER_THAN_OR_EQUAL );

			try {
				if ( validate() ) {
					return Boolean.TRUE;
				}
			} catch( Exception ex ) {
                    System.out.println("DTO TRAFFIC-LIGHT SETPOINT XML CONVERSION, UNEXPECTED EXCEPTION: " + ex.getMessage());
			}
		}
		return Boolean.FALSE;
	}

    /**
     * Render the object to XML.
     *
     * @param xmlNode the parent node to add to.
     * @return xmlNode
     */
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlNode ) {
	    xmlNode = super.objectToXMLNode( xmlNode );
		if ( xmlNode == null ) {
			return null;
		}

		// The result of the NAME write is not checked. Only a failed PROPERTY, VALUE or COMPARISON
		// write returns null.
		xmlNode.createPropertyString( M_STR_XML_NAME_ID, getDTOName() );

        if ( xmlNode.createPropertyString(M_STR_XML_PROPERTY_ID, getCellProperty()) == false ) {
            return null;
        }

        if ( xmlNode.createPropertyDouble(M_STR_XML_VALUE_ID, getValueSetPoint()) == false ) {
            return null;
        }
		if ( xmlNode.createPropertyInt( M_STR_XML_COMPARE_ID, getComparisonOperator() ) == false ) {
			return null;
		}
		return xmlNode;
	}
}
