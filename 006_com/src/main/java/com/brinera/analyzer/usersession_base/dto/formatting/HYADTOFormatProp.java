/*
 * Holds one conditional format rule for table cells. The rule covers a comparison of cell values
 * against a set point, optional header and cell fonts, a numeric format, a negative-value colour,
 * a multiplier and replacement text. It is filled either by the constructors and setters or by
 * objectFromXML, and written back by objectToXMLNode using the same property keys. Child font and
 * numeric-format objects are told apart by the property name each carries. makeDescription turns
 * the comparison settings into localized text from the shared resource bundle, and toString
 * returns that text.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

public class HYADTOFormatProp extends HYAXMLBase
{
    /**
     * Shared by all instances; makeDescription looks up every phrase fragment in it by key, and
     * ResourceBundle.getString throws MissingResourceException for a key the bundle lacks.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

	/**
	 * Passed to the base constructor by every constructor here as the object name.
	 */
	public static final String OBJECTNAME = "FormatProperty";
	
	// xml keys
	protected static final String 	M_STR_XML_NAME_ID 		= "NAME";
	protected static final String 	M_STR_XML_USE_NEG_FOR	= "USE_NEG_FORMAT";
	protected static final String 	M_STR_XML_NEG_COLOR		= "NEG_COLOR";
	protected static final String 	M_STR_XML_MULTIPLIER	= "MULTIPLIER";
	protected static final String 	M_STR_XML_USE_REP_TEXT	= "USE_TEXT";
	protected static final String 	M_STR_XML_REP_TEXT		= "REPLACEMENT_TEXT";
	/**
	 * COMPARISON and CELL_COMPARISON hold the integer CMP_ codes declared below, written and read
	 * as ints.
	 */
	protected static final String 	M_STR_XML_COMPARE_ID   	= "COMPARISON";
	protected static final String 	M_STR_XML_VALUE_ID     	= "VALUE";
	protected static final String	M_STR_XML_CELL_CMP_ID	= "CELL_COMPARISON";
	protected static final String	M_STR_XML_ALL_CELLS_ID 	= "ALL_REQD";
	/**
	 * These three keys are not properties of this node; they are the property names given to child
	 * font and numeric objects, which objectFromXML matches to decide which field a child fills.
	 */
	protected static final String 	M_STR_XML_HDR_FONT_ID  	= "HEADER_FONT";
	protected static final String 	M_STR_XML_CELL_FONT_ID 	= "CELL_FONT";
	protected static final String 	M_STR_XML_CELL_FMT_ID  	= "CELL_FORMAT";
	// element keys
	protected static final String 	M_STR_XML_CELL_CMP_VALUE= "VALUE";
	protected static final String 	M_STR_XML_CELL_CMP_FONT	= "FONT";
	protected static final String 	M_STR_XML_CELL_CMP_NO  	= "NO COMPARE";
	protected static final String 	M_STR_XML_CMP_GREATER  	= ">";
	protected static final String 	M_STR_XML_CMP_GREATER_EQUAL  	= ">=";
	protected static final String 	M_STR_XML_CMP_EQUAL    	= "=";
	protected static final String 	M_STR_XML_CMP_LESS_EQUAL  		= "<=";
	protected static final String 	M_STR_XML_CMP_LESS     	= "<";
	protected static final String 	M_STR_XML_CMP_NOT_EQUAL		= "!=";

	/**
	 * Operator codes are positive for greater, negative for less and zero for equal, with
	 * magnitude 2 meaning strict and 1 meaning or-equal; not-equal stands apart at -99. Only these
	 * six values pass setComparisonOperator and validate.
	 */
	public static final int CMP_GREATER_THAN = 2;
	public static final int CMP_GREATER_THAN_OR_EQUAL = 1;
	public static final int CMP_EQUAL = 0;
	public static final int CMP_LESS_THAN_OR_EQUAL = -1;
	public static final int CMP_LESS_THAN = -2;
	public static final int CMP_NOT_EQUAL = -99;

	/**
	 * With CMP_CELL_VALUE, makeDescription describes a comparison against the set point; with
	 * CMP_CELL_NO_COMPARE it describes all members with no comparison.
	 */
	public static final int CMP_CELL_VALUE = 1;
	public static final int CMP_CELL_NO_COMPARE = 0;

	protected String				m_strUniqueName;
	protected int					m_iCellComparison = CMP_CELL_NO_COMPARE;
	protected int					m_iComparisonOperator = CMP_EQUAL;
	/**
	 * NaN until a set point is given; makeDescription then prints it as NaN, and objectToXMLNode
	 * writes it as such.
	 */
	protected double				m_dSetPointValue = Double.NaN;
	protected HYADTOFormatFont		m_HdrFont = null;
	protected HYADTOFormatFont		m_CellFont = null;
	protected HYADTOFormatNumeric	m_NumericFmt = null;
	/**
	 * These five fields get their defaults only from these initializers, since initialize does not
	 * reset them.
	 */
	protected boolean				m_useNegFormatting = false;
	protected Color					m_negFormatColor = Color.black;
	protected double				m_multiplier = 1;
	protected boolean				m_useReplacementText = false;
	protected String				m_replacementText = "";

	public String toString()
	{
		return makeDescription();
	}
	
	// returns a description of the format based on the set point
	public String makeDescription()
	{
		// Example: cell-value comparison with CMP_GREATER_THAN and a set point of 5 yields the
		// ANY, VALUES_THAT_ARE and GREATER_THAN texts followed by 5.0 and a trailing space.
		String s = new StringBuffer().append("").append(res.getString("ANY")).toString();
		
		if(getCellPropertyToCompare() == HYADTOFormatProp.CMP_CELL_VALUE)
		{
			s = new StringBuffer().append(s).append(res.getString("VALUES_THAT_ARE")).toString();

			// An operator code outside the six cases matches no case and adds no operator text,
			// but the set point is still appended after the switch.
			switch(getComparisonOperator())
			{
				case HYADTOFormatProp.CMP_EQUAL: 
					s = new StringBuffer().append(s).append(res.getString("EQUAL")).toString();
					break;
	
				case HYADTOFormatProp.CMP_GREATER_THAN: 
					s = new StringBuffer().append(s).append(res.getString("GREATER_THAN")).toString();
					break;
	
				case HYADTOFormatProp.CMP_GREATER_THAN_OR_EQUAL: 
					s = new StringBuffer().append(s).append(res.getString("GREATER_THAN_EQUAL")).toString();
					break;
	
				case HYADTOFormatProp.CMP_LESS_THAN: 
					s = new StringBuffer().append(s).append(res.getString("LESS_THAN")).toString();
					break;
	
				case HYADTOFormatProp.CMP_LESS_THAN_OR_EQUAL: 
					s = new StringBuffer().append(s).append(res.getString("LESS_THAN_EQUAL")).toString();
					break;
	
				case HYADTOFormatProp.CMP_NOT_EQUAL: 
					s = new StringBuffer().append(s).append(res.getString("NOT_EQUAL")).toString();
					break;
			}
	
			s = new StringBuffer().append(s).append(Double.toString(getValueSetPoint())).append(" ").toString();
		}
		else
		{
			// Without a value comparison the text is the ANY phrase followed by the MEMBERS
			// phrase, and the set point is not shown.
			s = new StringBuffer().append(s).append(res.getString("MEMBERS")).toString();
		}
		
		return s;
	}

	public HYADTOFormatProp()
	{
		super(OBJECTNAME);
		// Resets the name, comparison settings, set point and child objects; the remaining fields
		// keep their initializer values.
		initialize();
	}

	public HYADTOFormatProp(String name,
							boolean useNegFormatting,
							Color negFormatColor,
							double multiplier,
							boolean useReplacementText,
							String replacementText,
							double setPoint,
							String propertyName,
							int comparisonOp,
							int cellComparison) throws HYADTOValidationException
	{
		// Arguments go through the setters, so an invalid operator or cell-comparison code throws
		// HYADTOValidationException and the object is not returned; the operator is set before the
		// cell-comparison code, so an operator error is raised first.
		super(OBJECTNAME);
		initialize();
		setDTOName(name);
		setUseNegFormatting(useNegFormatting);
		setNegColor(negFormatColor);
		setMultiplier(multiplier);
		setUseReplacementText(useReplacementText);
		setReplacementText(replacementText);
		setValueSetPoint(setPoint);
		setComparisonOperator(comparisonOp);
		setCellFont(null);
		setCellPropertyToCompare(cellComparison);
	}

	public HYADTOFormatProp(String name,
							boolean useNegFormatting,
							Color negFormatColor,
							double multiplier,
							boolean useReplacementText,
							String replacementText,
							String propertyName) throws HYADTOValidationException
	{
		// The comparison keeps the defaults from initialize: no comparison, CMP_EQUAL and a NaN
		// set point.
		super(OBJECTNAME);
		initialize();
		setDTOName(name);
		setUseNegFormatting(useNegFormatting);
		setNegColor(negFormatColor);
		setMultiplier(multiplier);
		setUseReplacementText(useReplacementText);
		setReplacementText(replacementText);
		setCellFont(null);
	}
	
	// initialize to defaults
	protected boolean initialize()
	{
		// Returns true in every case; negative formatting, multiplier and replacement text are
		// left alone here and are set from the XML right after this call in objectFromXML.
		m_strUniqueName 	= null;
		m_iCellComparison 	= CMP_CELL_NO_COMPARE;
		m_iComparisonOperator = CMP_EQUAL;
		m_dSetPointValue 	= Double.NaN;
		m_HdrFont 		= null;
		m_CellFont 		= null;
		m_NumericFmt 	= null;
		return true;
	}
	
	// setters / getters ///////////////
	public void setValueSetPoint(double dValue)
	{
		m_dSetPointValue = dValue;
	}

	public double getValueSetPoint()
	{
		return m_dSetPointValue;
	}

	public void setComparisonOperator(int iOperator) throws HYADTOValidationException
	{
		// Accepts exactly the six CMP_ operator codes; any other value, such as 3, throws before
		// assignment, so the current operator is unchanged.
		if( ! (iOperator == CMP_GREATER_THAN ||
			   iOperator == CMP_GREATER_THAN_OR_EQUAL ||
			   iOperator == CMP_EQUAL ||
			   iOperator == CMP_LESS_THAN_OR_EQUAL ||
			   iOperator == CMP_LESS_THAN ||
			   iOperator == CMP_NOT_EQUAL) )
			throw new HYADTOValidationException(100, 1, false, 12096);

		m_iComparisonOperator = iOperator;
	}

	public int getComparisonOperator()
	{
		return m_iComparisonOperator;
	}

	public void setCellPropertyToCompare(int p) throws HYADTOValidationException
	{
		// Accepts only CMP_CELL_VALUE or CMP_CELL_NO_COMPARE; any other value throws and the field
		// keeps its previous value.
		if( ! (p == CMP_CELL_VALUE ||
			   p == CMP_CELL_NO_COMPARE) )
			throw new HYADTOValidationException(100, 1, false, 12097);

		m_iCellComparison = p;
	}

	public int getCellPropertyToCompare()
	{
		return m_iCellComparison;
	}
	
	public void setCellFont(Font f)
	{
		// A null font drops the wrapper, so no cell font child is written; a non-null font reuses
		// the wrapper or creates one tagged CELL_FONT, the tag objectFromXML later matches to
		// refill this field.
		if(f == null)
		{
			m_CellFont = null;
			return;
		}
		else if(m_CellFont == null)
		{
			m_CellFont = new HYADTOFormatFont();
			m_CellFont.setPropertyName(M_STR_XML_CELL_FONT_ID);
		}
		
		m_CellFont.setFont(f);
	}
	
	public Font getCellFont()
	{
		if(m_CellFont == null)
			return null;
		
		return m_CellFont.getFont();
	}

	public Font deriveFont(Font f)
	{
		// With no cell font set this returns null, not the passed font; otherwise the wrapper
		// derives the result from f.
		if(m_CellFont == null)
			return null;
		
		return m_CellFont.deriveFont(f);
	}

	public void setHeaderFont(Font f)
	{
		// Same pattern as setCellFont, with the wrapper tagged HEADER_FONT.
		if(f == null)
		{
			m_HdrFont = null;
			return;
		}
		else if(m_HdrFont == null)
		{
			m_HdrFont = new HYADTOFormatFont();
			m_HdrFont.setPropertyName(M_STR_XML_HDR_FONT_ID);
		}
		
		m_HdrFont.setFont(f);
	}
	
	public Font getHeaderFont()
	{
		if(m_HdrFont == null)
			return null;
		
		return m_HdrFont.getFont();
	}
	
	public void setNumericFormat(DecimalFormat d)
	{
		// Same pattern with a HYADTOFormatNumeric wrapper tagged CELL_FORMAT; null removes it.
		if(d == null)
		{
			m_NumericFmt = null;
			return;
		}
		else if(m_NumericFmt == null)
		{
			m_NumericFmt = new HYADTOFormatNumeric();
			m_NumericFmt.setPropertyName(M_STR_XML_CELL_FMT_ID);
		}

		m_NumericFmt.setNumericFormat(d);
	}
	
	public DecimalFormat getNumericFormat()
	{
		if(m_NumericFmt == null)
			return null;
			
		return m_NumericFmt.getNumericFormat();
	}
	
	public String getDTOName()
	{
		return m_strUniqueName;
	}
	
	public void setDTOName(String name)
	{
		m_strUniqueName = name;
	}

	public void setUseNegFormatting(boolean flag)
	{
		m_useNegFormatting = flag;
	}

	public boolean getUseNegFormatting()
	{
		return m_useNegFormatting;
	}

	public void setNegColor(Color c)
	{
		m_negFormatColor = c;
	}

	public Color getNegColor()
	{
		return m_negFormatColor;
	}

	public void setMultiplier(double m)
	{
		m_multiplier = m;
	}

	public double getMultiplier()
	{
		return m_multiplier;
	}

	public void setUseReplacementText(boolean flag)
	{
		m_useReplacementText = flag;
	}

	public boolean getUseReplacementText()
	{
		return m_useReplacementText;
	}

	public void setReplacementText(String s)
	{
		m_replacementText = s;
	}

	public String getReplacementText()
	{
		return m_replacementText;
	}

	// converts an expected document tree to one object
	// returns true/false
	public Boolean objectFromXML(IHYAXMLNodeGen top)
	{
		// A null node or a failed base read returns FALSE before any field of this class is
		// changed.
		if(top == null)
			return Boolean.FALSE;

		if( ! (super.objectFromXML(top)))
			return Boolean.FALSE;

		// init the object
		initialize();
		
		// simple parameters
		setDTOName(top.getPropertyString(M_STR_XML_NAME_ID, ""));
		// Each read supplies a default for a missing key that matches the field initializers,
		// except the name, which reads as an empty string rather than null.
		setUseNegFormatting(top.getPropertyBool(M_STR_XML_USE_NEG_FOR, false));
		// The alpha byte of getRGB() is kept, so a translucent colour reads back with its
		// transparency; opaque black is written as -16777216 (0xFF000000) and reads back the same.
		setNegColor(new Color(top.getPropertyInt(M_STR_XML_NEG_COLOR, Color.black.getRGB()), true));
		setMultiplier(top.getPropertyDouble(M_STR_XML_MULTIPLIER, 1.0));
		setUseReplacementText(top.getPropertyBool(M_STR_XML_USE_REP_TEXT, false));
		setReplacementText(top.getPropertyString(M_STR_XML_REP_TEXT, ""));
		setValueSetPoint(top.getPropertyDouble(M_STR_XML_VALUE_ID, Double.NaN));
		// Both codes are stored directly instead of through the setters, so nothing throws here;
		// the operator is checked afterward by validate, and the cell-comparison code is kept as
		// read.
		m_iComparisonOperator = top.getPropertyInt(M_STR_XML_COMPARE_ID, HYADTOFormatProp.CMP_EQUAL);
		m_iCellComparison = top.getPropertyInt(M_STR_XML_CELL_CMP_ID, CMP_CELL_NO_COMPARE);

		// get any fonts or formats out
		
		HYADTOFormatFont fFnt = null;
		// Each HYADTOFormatFont child is parsed and routed by its property name; a name matching
		// neither font key is skipped, and a later child with the same name replaces an earlier
		// one.
		Iterator iter = top.getChildren("HYADTOFormatFont").iterator();
		try
		{
			// map through the fonts
			while(iter.hasNext())
			{
				IHYAXMLNodeGen fNode = (IHYAXMLNodeGen)iter.next();

				fFnt = new HYADTOFormatFont();
				// A child that fails to parse or has no property name ends the read with FALSE,
				// with the fields read so far left in place.
				if( ! fFnt.objectFromXML(fNode))
					return Boolean.FALSE;

				String strPropertyName = fFnt.getPropertyName();
				if(strPropertyName == null)
					return Boolean.FALSE;
					
				// find out all we got
				if(strPropertyName.compareTo(HYADTOFormatProp.M_STR_XML_HDR_FONT_ID) == 0)
				{
					m_HdrFont = fFnt;
				}
				else if(strPropertyName.compareTo(HYADTOFormatProp.M_STR_XML_CELL_FONT_ID) == 0)
				{
					m_CellFont = fFnt;
				}
			} // end while(iter.hasNext())
		}
		catch(Exception e)
		{
			// Exceptions from the child reads are printed and turned into FALSE, so callers only
			// ever see the Boolean.
			System.out.println(new StringBuffer().append("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION: ").append(e.getMessage()).toString());
			return Boolean.FALSE;
		}
		
		HYADTOFormatNumeric nFmt = null;
		// Numeric-format children follow the same rules; only a child named CELL_FORMAT is kept,
		// the last one winning.
		iter = top.getChildren("HYADTOFormatNumeric").iterator();
		try
		{
			// map through the numeric formats
			while(iter.hasNext())
			{
				IHYAXMLNodeGen nNode = (IHYAXMLNodeGen)iter.next();

				nFmt = new HYADTOFormatNumeric();
				if( ! nFmt.objectFromXML(nNode))
					return Boolean.FALSE;

				String strPropertyName = nFmt.getPropertyName();
				if(strPropertyName == null)
					return Boolean.FALSE;
					
				// find out all we got
				if(strPropertyName.compareTo(HYADTOFormatProp.M_STR_XML_CELL_FMT_ID) == 0)
				{
					m_NumericFmt = nFmt;
				}
			} // while(iter.hasNext())
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer().append("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION: ").append(e.getMessage()).toString());
			return Boolean.FALSE;
		}

		try
		{
			// A bad operator makes validate throw rather than return false, so that case ends in
			// the catch below; either way the result is FALSE.
			if(validate() != true)
				return Boolean.FALSE;
			else
				return Boolean.TRUE;
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer().append("DTO SHOW/HIDE SETPOINT XML CONVERSION, UNEXPECTED EXCEPTION: ").append(e.getMessage()).toString());
			return Boolean.FALSE;
		}
	}
	
	public boolean validate() throws HYADTOValidationException
	{
		// Only the operator code is checked, against the same six values as setComparisonOperator;
		// the method returns true or throws.
		if( ! (m_iComparisonOperator == CMP_GREATER_THAN ||
			   m_iComparisonOperator == CMP_GREATER_THAN_OR_EQUAL ||
			   m_iComparisonOperator == CMP_EQUAL ||
			   m_iComparisonOperator == CMP_LESS_THAN_OR_EQUAL ||
			   m_iComparisonOperator == CMP_LESS_THAN ||
			   m_iComparisonOperator == CMP_NOT_EQUAL) )
			throw new HYADTOValidationException(100, 1, false, 12096);

		return true;
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen node = null;
		
		// The base class creates the node under parent; a null result means this object could not
		// be written.
		if((node = super.objectToXMLNode(parent)) == null)
			return null;
		
		// the result of writing the name is not checked
		node.createPropertyString(M_STR_XML_NAME_ID, getDTOName());
		if( ! node.createPropertyBool(M_STR_XML_USE_NEG_FOR, getUseNegFormatting()))
			return null;
		// The colour is stored as its packed ARGB int, the form objectFromXML reads back.
		if( ! node.createPropertyInt(M_STR_XML_NEG_COLOR, getNegColor().getRGB()))
			return null;
		if( ! node.createPropertyDouble(M_STR_XML_MULTIPLIER, getMultiplier()))
			return null;
		if( ! node.createPropertyBool(M_STR_XML_USE_REP_TEXT, getUseReplacementText()))
			return null;
		if( ! node.createPropertyString(M_STR_XML_REP_TEXT, getReplacementText()))
			return null;
		if( ! node.createPropertyDouble(M_STR_XML_VALUE_ID, getValueSetPoint()))
			return null;
		if( ! node.createPropertyInt(M_STR_XML_COMPARE_ID, getComparisonOperator()))
			return null;
		if( ! node.createPropertyInt(M_STR_XML_CELL_CMP_ID, getCellPropertyToCompare()))
			return null;
		
		// Each child is written only when set, under its own property name; any failed write makes
		// the whole method return null.
		if(m_HdrFont != null)
		{
			if(m_HdrFont.objectToXMLNode(node) == null)
				return null;
		}
		
		if(m_CellFont != null)
		{
			if(m_CellFont.objectToXMLNode(node) == null)
				return null;
		}
		
		if(m_NumericFmt != null)
		{
			if(m_NumericFmt.objectToXMLNode(node) == null)
				return null;
		}
		
		return node;
	}
}
