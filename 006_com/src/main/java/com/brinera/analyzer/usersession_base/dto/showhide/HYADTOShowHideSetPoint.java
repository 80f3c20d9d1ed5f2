package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ResourceBundle;

/** A class to represent a single point (i.e. a comparison) in the Show/Hide
 * concept. This represents what will be compared against and consists of
 * the cell property to check, the comparison operator and the value or
 * color to compare to.
 * type name: 			ShowHideSetPoint
 * this class: 			HYADTOShowHideSetPoint
 */
public class HYADTOShowHideSetPoint extends HYAXMLBase
{
	/**
	 * Shared bundle; makeDescription reads its text keys from it, except in the calculation and
	 * all cases.
	 */
	static ResourceBundle res = HYAResourceFactory.getBundle(
		"com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    /* ************************************************** */
    /* CLASS CONSTRUCTORS                                 */
    /* ************************************************** */

    /** Default Constructor.
     */
    public HYADTOShowHideSetPoint()
    {
        // Only this constructor calls initialize; the other one sets every field through setters
        // instead.
        super("ShowHideSetPoint");

        initialize();
    }

    /** Constructor that allows a parameter list of only the most important
     * elements that need to be set for the dto.
     * @param uniqueName The unique name of the compare point.
     * @param valueToCompare The value to compare against.
     * @param colorToCompare The color to compare, most likely default color.
     * @param action The comparison operator to use.
     * @param propertyToComp The Cell property to check against the params.
     * @throws HYADTOValidationException When the operator or cell property is invalid.
     */
    public HYADTOShowHideSetPoint(String uniqueName,
                                  double valueToCompare,
                                  String colorToCompare,
                                  int action,
                                  int propertyToComp)
                                           throws HYADTOValidationException
    {
        // The setters run in order, so an invalid action throws after name, value and color are
        // set and before the cell property is checked. No object is returned in that case.
        super("ShowHideSetPoint");

        setDTOName (uniqueName);
        setValueSetPoint(valueToCompare);
        setCellColor(colorToCompare);
        setComparisonOperator(action);
        setCellPropertyToCompare(propertyToComp);
    }

    /* ************************************************** */
    /* GLOBAL CONSTANTS                                   */
    /* ************************************************** */

    /** The Show Hide Set Point Class Factory Identifier.
     */
    public static final String OBJECTNAME = "ShowHideSetPoint";

    /**  Node Contents Map IDs */                                                                 
    /* ************************************************** */
    /* GLOBAL XML TAG IDS                                 */
    /* ************************************************** */
	protected final static String M_STR_XML_NAME_ID = "NAME";
	protected final static String M_STR_XML_COMPARE_ID = "COMPARISON";
	protected final static String M_STR_XML_VALUE_ID = "VALUE";
	/**
	 * PROPERTY holds the cell color string, not the cell property; the property is stored under
	 * CELL_COMPARISON.
	 */
	protected final static String M_STR_XML_PROPERTY_ID = "PROPERTY";
	protected final static String M_STR_XML_CELL_CMP_ID = "CELL_COMPARISON";
    
    /**  Node Type Tags */                                                                 
	protected final static String M_STR_XML_CELL_CMP_VALUE = "VALUE";
	protected final static String M_STR_XML_CELL_CMP_COLOR = "COLOR";
	protected final static String M_STR_XML_CELL_CMP_NO = "NO COMPARE";
	
    /**  Comparison String constants */                                                                 
	/* ************************************************** */
	/* Statics for XML conversion                         */
	/* ************************************************** */
	protected final static String M_STR_XML_CMP_GREATER = ">";
	protected final static String M_STR_XML_CMP_GREATER_EQUAL = ">=";
	protected final static String M_STR_XML_CMP_EQUAL = "=";
	protected final static String M_STR_XML_CMP_LESS_EQUAL = "<=";
	protected final static String M_STR_XML_CMP_LESS = "<";
	protected final static String M_STR_XML_CMP_NOT_EQUAL = "!=";

    /**  Comparison action constants */                                                                 
    /* ************************************************** */
    /* STATIC VARIABLES                                   */
    /* ************************************************** */
    /* These are the different compare actions for this point.
     */
    public static final int CMP_GREATER_THAN = 2;
    /**
     * These values are saved to XML as ints and matched as literals in setComparisonOperator and
     * validate. Changing one breaks stored set points and both switches.
     */
    public static final int CMP_GREATER_THAN_OR_EQUAL = 1;
    public static final int CMP_EQUAL = 0;
    public static final int CMP_LESS_THAN_OR_EQUAL = -1;
    public static final int CMP_LESS_THAN = -2;
    public static final int CMP_NOT_EQUAL = -99;
    
    /**  Cell property constants */                                                                 
	/* Some helpful cell properties for setting the show hide to compare on.*/
	public static final int CMP_ALL = 4;
	/**
	 * Saved to XML under CELL_COMPARISON and matched as literals in setCellPropertyToCompare.
	 * CMP_CELL_COLOR shares the value 2 with CMP_GREATER_THAN, but the two sets live in separate
	 * fields.
	 */
	public static final int CMP_CALC = 3;
	public static final int CMP_CELL_COLOR = 2;
	public static final int CMP_CELL_VALUE = 1;
	public static final int CMP_CELL_NO_COMPARE = 0;
    
    /* ************************************************** */
    /* DTO VARIABLES                                      */
    /* ************************************************** */
    /** The user set unique name of the dto. */
    protected String m_strUniqueName;
    
    /**  The cell property to compare */                                                                 
	protected int m_iCellComparison = CMP_CELL_NO_COMPARE;
	/** Comparison action to perform <,=,>,etc. */
    protected int m_iComparisonOperator = CMP_EQUAL;
    
    /**  The value to compare cell values against */                                                                 
	protected double m_dSetPointValue = Double.NaN;
    
    /**  Comparative value used to compare colors against */                                                                 
	protected String m_strCellColor = null;

    /* ************************************************** */
    /* CONCRETE INTERFACE FUNCTIONS                       */
    /* ************************************************** */

    /** This function initializes the object.
     * @return <code>true</code>
     */
    protected boolean initialize()
    {
        // Resets every field to the same defaults as the field initializers; the value starts as
        // NaN.
        m_strUniqueName = null;

        m_iCellComparison = CMP_CELL_NO_COMPARE;
	    m_iComparisonOperator	= CMP_EQUAL;
	    m_dSetPointValue = Double.NaN;
		m_strCellColor = null;

        return true;
    }

   /** Sets the property related to the compare value.
     * @param valueSetPoint The value to compare against.
     */
    public void setValueSetPoint(double valueSetPoint)
    {
        m_dSetPointValue = valueSetPoint;
    }

    /** Gets the property related to the compare value.
     * @return The value to compare against.
     */
    public double getValueSetPoint()
    {
        return m_dSetPointValue;
    }

    /** Sets the comparison operator to use when comparing
     * @param operator One of the CMP_ comparison constants.
     * @throws HYADTOValidationException When the operator is unknown.
     */
    public void setComparisonOperator(int operator) throws HYADTOValidationException
    {
        // Accepts exactly the six CMP_ operator values; any other value throws and leaves the
        // current operator unchanged.
        switch (operator)
	    {
            case 2:
            case 1:
            case 0:
            case -1:
            case -2:
            case -99:
	        	m_iComparisonOperator = operator;
	        break;
			default:
            	throw new HYADTOValidationException(
						100,
						1,
						false,
					 	12007
						);
        }
    }

    /** Gets the comparison operator
     * @return One of the CMP_ comparison constants.
     */
    public int getComparisonOperator()
    {
        return m_iComparisonOperator;
    }

    /** Sets the property to compare between several options.
     * @param propertyToComp One of the cell property constants.
     * @throws HYADTOValidationException When the property is unknown.
     */
    public void setCellPropertyToCompare(int  propertyToComp) throws HYADTOValidationException
    {
        // Accepts 0 to 4; any other value throws and keeps the current property.
        switch (propertyToComp)
		{
            case 2:
            case 1:
            case 0:
            case 4: //all
            case 3: //calcs
            	m_iCellComparison = propertyToComp;
        	break;
			default:
            	throw new HYADTOValidationException(
								100,
								1,
								false,
							 	12008
								);
        }


    }

    /** Gets the property to compare.
     * @return One of the cell property constants.
     */
    public int getCellPropertyToCompare()
    {
            return m_iCellComparison;
    }

  /** Sets the color to compare to.
     * @param  cellColor   The cell color to compare to.
     */
    public void setCellColor(String cellColor)
    {
		m_strCellColor = cellColor;
    }

    /** Gets the color to compare.
     * @return The cell color to compare to.
     */
    public String getCellColor()
    {
		return m_strCellColor;
    }

    /* ************************************************** */
    /* CONCRETE DTO INTERFACE FUNCTIONS                   */
    /* ************************************************** */

    /** This method gets the name that this DTO uses in the GUI.The DTO type
     * name is available directly from the DTO structure class(i.e. which class
     * this DTO is) but the name is optional and can be set when a DTO of a
     * particular type is created.
     * @return The name of the set point.
     */
    public String getDTOName()
    {
        return m_strUniqueName;
    }

    /** This method sets the name that this DTO uses in the GUI.The DTO type
     * name is available directly from the DTO structure class(i.e. which class
     * this DTO is) but the name is optional and can be set when a DTO of a
     * particular type is created.
     * @param name The name to set.
     */
    public void setDTOName(String name)
    {
        m_strUniqueName = name;
    }

    /** Validates this DTO.
     * @return <code>true</code> if passed.
     * @throws HYADTOValidationException When the settings are invalid.
     */
    public boolean validate() throws HYADTOValidationException
    {
		// Rechecked here because objectFromXML assigns the operator and cell property fields
		// directly, bypassing their setters.
		switch (m_iComparisonOperator)
			{
				case 2:
				case 1:
				case 0:
				case -1:
				case -2:
				case -99:
					break;
			default:
                throw new HYADTOValidationException(
							100,
							1,
							false,
					 		12007
							);
        }

		if(m_iCellComparison < CMP_CELL_NO_COMPARE || m_iCellComparison > CMP_ALL)
			throw new HYADTOValidationException(100, 1, false, 12008);

		// A color comparison allows only equal or not equal, and it needs a non-null color.
		if(m_iCellComparison == CMP_CELL_COLOR)
		{
			if(m_iComparisonOperator != CMP_EQUAL && m_iComparisonOperator != CMP_NOT_EQUAL)
                    throw new HYADTOValidationException(
								100,
								1,
								false,
								12009
								);
		}

        if(m_iCellComparison == CMP_CELL_COLOR && m_strCellColor == null)
           throw new HYADTOValidationException(
							100,
							1,
							false,
						 	12010
							);

        return true;
    }

	/** Checks to see if the parameter is the same data.
	** @param comparePoint The set point to compare.
	**
	** @return The return of whether it is equal.
	**/
	public boolean isSameAs(HYADTOShowHideSetPoint comparePoint)
	{
		// Property, operator and value must all match. Two set points whose value is NaN (unset)
		// match.
		boolean returnBool = true;

		 /* has to be related to the same property*/
		 returnBool = (returnBool ?
       (m_iCellComparison == comparePoint.getCellPropertyToCompare()) : false);

		 /* has to be the same comparison operator*/
		 returnBool = (returnBool ?
        (m_iComparisonOperator == comparePoint.getComparisonOperator()): false);

		 /* has to be the same */
		 returnBool = (returnBool ?
        (m_dSetPointValue == comparePoint.getValueSetPoint()
            || Double.isNaN(m_dSetPointValue) && Double.isNaN(comparePoint.getValueSetPoint())): false);

		String cellColor = comparePoint.getCellColor();
		 // A null color on either side skips the color check. Otherwise colors must match exactly,
		 // case included.
		 if( returnBool && cellColor != null && m_strCellColor != null)
		 {
			 /* has to be the same comparison color*/
			 returnBool = (m_strCellColor.compareTo(cellColor) == 0);
		 }

		return returnBool;
	}

     /* ************************************************** */
    /* XML INTERFACE FUNCTIONS                            */
    /* ************************************************** */
    /** This function is the abstract implementation of the base class that must be implemented
     * by derived classes to perform the actual conversion of the xml representation to the
     * object structure.
     * @param xOper The xml node to read from.
     * @return <code>TRUE</code> if read and valid, <code>FALSE</code> otherwise.
     */
    public Boolean objectFromXML (IHYAXMLNodeGen xOper)
    {

        // A null node returns FALSE without touching this object.
        if (xOper != null)   // safety check
            {
            // If the base read fails, all fields keep their previous values.
            if (super.objectFromXML (xOper) == false)
                {
                return Boolean.FALSE;
                }

            // Cleared before reading, so nothing from the previous state survives a node that
            // lacks some properties.
            initialize ();

            setDTOName (xOper.getPropertyString(M_STR_XML_NAME_ID, ""));
			setCellColor(xOper.getPropertyString(M_STR_XML_PROPERTY_ID, null));
			// A missing value reads back as NaN.
			setValueSetPoint(xOper.getPropertyDouble(M_STR_XML_VALUE_ID, Double.NaN));
			// Assigned directly, so an out-of-range number does not throw here; validate below
			// rejects a bad operator or cell property.
			m_iComparisonOperator = xOper.getPropertyInt(M_STR_XML_COMPARE_ID, 0);
			m_iCellComparison = xOper.getPropertyInt(M_STR_XML_CELL_CMP_ID, 0);

            // On a validation failure the exception is only printed and FALSE is returned; the
            // fields keep the values just read.
            try
                {
                if (validate ())
                    {
                    return Boolean.TRUE;
                    }
                }
            catch (Exception exception)
                {
                System.out.println ("DTO SHOW/HIDE ONLY SET POINT XML CONVERSION, UNEXPECTED EXCEPTION: " + exception.getMessage());
                }

            }

        return Boolean.FALSE;

    }

    /** This function is the abstract implementation of the base class that must be implemented
     * by derived classes to perform the actual conversion of the object structure to the xml
     * representation.
     * @param xOper The xml node to write to.
     * @return The written node, or <code>null</code> on failure.
     */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen xOper)
    {
        // The base class writes its part first; a null result aborts the whole write.
        xOper = super.objectToXMLNode(xOper);

        if (xOper == null)
            {
            return null;
            }

        xOper.createPropertyString(M_STR_XML_NAME_ID, getDTOName());

		String statemStr = getCellColor();

		// A null color is not written at all.
		if(statemStr != null)
		{
	        if (xOper.createPropertyString(M_STR_XML_PROPERTY_ID, statemStr) == false)
	            {
	            return null;
	            }
		}

        // Any failed write returns null instead of a partly written node.
        if (xOper.createPropertyDouble(M_STR_XML_VALUE_ID, getValueSetPoint()) == false)
            {
            return null;
            }

        if (xOper.createPropertyInt(M_STR_XML_COMPARE_ID, getComparisonOperator()) == false)
            {
            return null;
            }
        if (xOper.createPropertyInt(M_STR_XML_CELL_CMP_ID, getCellPropertyToCompare()) == false)
            {
            return null;
            }
        return xOper;

    }
    
    /**
     * Returns a string representation of this object. 
     * <p>
     *
     * @return a <code>String</code> representation of this object.
     */
    public String toString() 
    {
		return makeDescription();
    }    
	
    /**
     * Returns an the string value built from the object
     * <p>
     *
     * @return an <code>String</code> representation of this object.
     */
    public String makeDescription() 
    {
		String theDisplayString = "";
		
		// No-compare gives an empty string. Calculations and all return fixed English text at
		// once, without an operator or value.
		switch(getCellPropertyToCompare())
		{
			case CMP_CELL_VALUE:
			{
				theDisplayString += res.getString("VALUES_ARE");
			}
			break; // value
			
			case CMP_CELL_COLOR:
			{
				theDisplayString += res.getString("COLORS_ARE");
			}
			break; // color
			
			case CMP_CALC:
			{
				theDisplayString += "Calculations";
				return theDisplayString;
			}
			
			case CMP_ALL:
			{
				theDisplayString += "All";
				return theDisplayString;
			}
		}
		
		if(getCellPropertyToCompare() != CMP_CELL_NO_COMPARE)
		{
			if((getCellPropertyToCompare() != CMP_ALL) && (getCellPropertyToCompare() != CMP_CALC))
			{
				// An operator outside the six constants adds no text.
				switch (getComparisonOperator())
				{
					case CMP_NOT_EQUAL:
					{
						theDisplayString += res.getString("NOT_EQUAL");
					}
					break; // not equal
		
					case CMP_LESS_THAN:
					{
						theDisplayString += res.getString("LESS_THAN");
					}
					break; // less than
		
					case CMP_LESS_THAN_OR_EQUAL:
					{
						theDisplayString += res.getString("LESS_THAN_EQUAL");
					}
					break; // less than equal
		
					case CMP_EQUAL:
					{
						theDisplayString += res.getString("EQUAL");
					}
					break; // equal
		
					case CMP_GREATER_THAN_OR_EQUAL:
					{
						theDisplayString += res.getString("GREATER_THAN_EQUAL");
					}
					break; // greater than equal
		
					case CMP_GREATER_THAN:
					{
						theDisplayString += res.getString("GREATER_THAN");
					}
					break; // greater than
				}
		
				if(getCellPropertyToCompare() == CMP_CELL_VALUE)
				{
					// Example: a value of 100 with greater than gives the VALUES_ARE text, then
					// the GREATER_THAN text, then "100.0 " with a trailing space. An unset value
					// prints "NaN".
					theDisplayString += Double.toString(getValueSetPoint()) + " ";
				}
				else
				{
					// A null color appends the text "null".
					theDisplayString += getCellColor();
				}
			}
		}
		
		return theDisplayString;
		
	}	
}
