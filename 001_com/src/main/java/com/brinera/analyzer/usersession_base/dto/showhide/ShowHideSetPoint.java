/*
 * Holds one show/hide set point: a cell comparison code, a comparison operator code, a numeric
 * value and an optional color, checked against the code sets in the class Javadoc. The setters
 * reject unknown codes at once with an HYADTOException. objectFromXML reads a node's properties,
 * stores the two codes raw and then runs validate, which adds the rules that apply only to color
 * comparisons. objectToXMLNode writes the same property names that objectFromXML reads, and
 * describe turns the set point into a phrase built from the shared resource bundle.
 */
package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Set point of a show/hide definition.
 *
 * Cell comparison: 0 = none, 1 = values, 2 = colors, 3 = calculations, 4 = all.
 * Comparison operator: 2 = greater than, 1 = greater than or equal, 0 = equal,
 * -1 = less than or equal, -2 = less than, -99 = not equal.
 */
public class ShowHideSetPoint extends HYAXMLBase {

	/**
	 * One bundle shared by every instance; only describe reads from it.
	 */
	static ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCommonBundle);


	protected String m_strUniqueName;
	protected int m_iCellComparison = 0;
	protected int m_iComparisonOperator = 0;
	/**
	 * NaN means no value has been set, and objectFromXML also falls back to NaN when VALUE is
	 * absent.
	 */
	protected double m_dSetPointValue = Double.NaN;
	protected String m_strCellColor = null;
	
	public ShowHideSetPoint()
	{
		super("ShowHideSetPoint");
		reset();
	}


	/**
	 * The two code setters run last and pass their exceptions on; validate is not called, so the
	 * color-specific rules are not checked here.
	 */
	public ShowHideSetPoint(String name, double value, String color, int compOp, int cellComp)
	throws HYADTOException 
	{
		super("ShowHideSetPoint");
		
		this.setUniqueName(name);
		this.setSetPointValue(value);
		this.setCellColor(color);
		this.setComparisonOperator(compOp);
		this.setCellComparison(cellComp);
	}

	protected boolean reset()
	{
		m_strUniqueName = null;
		m_iCellComparison = 0;
		m_iComparisonOperator = 0;
		m_dSetPointValue = Double.NaN;
		m_strCellColor = null;

		// Always reports success.
		return true;
	}

	
	public void setSetPointValue(double val)
	{
		m_dSetPointValue = val;
	}


	public double getSetPointValue()
	{
		return m_dSetPointValue;
	}


	public void setComparisonOperator(int compOp) throws HYADTOException
	{
		// Only these six codes are accepted; any other value leaves the field unchanged and raises
		// error 12007.
		if ((compOp == 2) ||
			(compOp == 1) ||
			(compOp == 0) ||
			(compOp == -1) ||
		 	(compOp == -2) ||
		 	(compOp == -99)) {
			m_iComparisonOperator = compOp;
			}
		else {
			throw new HYADTOException(100, 1, false, 12007);
		}
	}


	public int getComparisonOperator()
	{
		return m_iComparisonOperator;
	}


	public void setCellComparison(int cltOp) throws HYADTOException
	{
		// Only 0 through 4 are accepted; any other value leaves the field unchanged and raises
		// error 12008.
		if ((cltOp == 1) ||
				(cltOp == 2) ||
				(cltOp == 3) ||
				(cltOp == 4) ||
				(cltOp == 0)) {
					m_iCellComparison = cltOp;
		}
			else {
				throw new HYADTOException(100, 1, false, 12008);
			}
	}
	
	
	public int getCellComparison()
	{
		return m_iCellComparison;
	}


	public void setCellColor(String color)
	{
		m_strCellColor = color;
	}


	public String getCellColor()
	{
		return m_strCellColor;
	}


	public String getUniqueName()
	{
		return m_strUniqueName;
	}


	public void setUniqueName(String name)
	{
		m_strUniqueName = name;
	}


	/**
	 * The operator and cell comparison are checked again because objectFromXML assigns the fields
	 * directly, bypassing the setters.
	 */
	public boolean validate() throws HYADTOException
	{
		// The setters' checks are repeated because values read from XML skip them.
		if(!(m_iComparisonOperator == 2) &&
				!(m_iComparisonOperator == 1) &&
				!(m_iComparisonOperator == 0) &&
				!(m_iComparisonOperator == -1) &&
			 	!(m_iComparisonOperator == -2) &&
			 	!(m_iComparisonOperator == -99)){
			throw new HYADTOException(100, 1, false, 12007);
		}
		if (m_iCellComparison < 0 || m_iCellComparison > 4) {
			throw new HYADTOException(100, 1, false, 12008);
		}
		// comparing colors only allows equal / not equal and needs a color
		if (m_iCellComparison == 2 &&
				(m_iComparisonOperator != 0 && m_iComparisonOperator != -99)) {
			throw new HYADTOException(100, 1, false, 12009);
		} if (m_iCellComparison == 2 && m_strCellColor == null){
			throw new HYADTOException(100, 1, false, 12010);
		}
		return true;
	}
	
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		if (node == null) {
			return Boolean.FALSE;
		}	
		if (!super.objectFromXML(node)) {
			return Boolean.FALSE;
		}	
		// Each read below supplies its own default when the node lacks the property.
		this.reset();	
		this.setUniqueName(node.getPropertyString("NAME", ""));
		this.setCellColor(node.getPropertyString("PROPERTY", null));
		this.setSetPointValue(node.getPropertyDouble("VALUE", Double.NaN));
		// Raw codes are stored without the setter checks; validate() below rejects an unknown
		// operator or cell comparison.
		m_iComparisonOperator = node.getPropertyInt("COMPARISON", 0);
		m_iCellComparison = node.getPropertyInt("CELL_COMPARISON", 0);
		// A validation failure is printed and turned into FALSE, so callers see only the Boolean
		// and never the exception.
		try {
			if (validate()) {
				return Boolean.TRUE;
			}
		}
		catch(Exception PEx) {
			System.out.println("DTO SHOW/HIDE ONLY SET POINT XML CONVERSION, UNEXPECTED EXCEPTION: " + PEx.getMessage());
		}
		return Boolean.FALSE;		
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{	
		IHYAXMLNodeGen retVal = super.objectToXMLNode(parent);
	
		if (retVal == null) 
			return null;
		
		retVal.createPropertyString("NAME", this.getUniqueName());

		// PROPERTY is written only when a color is set; on reading, its absence gives back null.
		String strColor = this.getCellColor();
		if(strColor != null){
			if (!retVal.createPropertyString("PROPERTY", strColor)) {
				return null;
			}
		}
		// Any failed property write makes the whole conversion return null.
		if (!retVal.createPropertyDouble("VALUE", this.getSetPointValue())) {
			return null;
		}
		if (!retVal.createPropertyInt("COMPARISON", this.getComparisonOperator())) {
			return null;
		}
		if (!retVal.createPropertyInt("CELL_COMPARISON", this.getCellComparison())) {
			return null;
		}		
		return retVal;
		
	}

	/**
	 * Uses the same text as describe.
	 */
	public String toString() {
		return describe();
		}


	public String describe() {
		String temp = "";
		
		// Codes 3 and 4 return fixed words without any bundle lookup, and code 0 yields an empty
		// string.
		switch(getCellComparison()) {
			case 1:
				temp += res.getString("VALUES_ARE");
				
				break;
			case 2:
				temp += res.getString("COLORS_ARE");
				break;
			case 3:
				return "Calculations";
				
			case 4:
				return "All";
			}
		// After the early returns, only codes 1 and 2 reach the operator phrase.
		if (getCellComparison() != 0&& this.getCellComparison() != 4 &&  getCellComparison() != 3) {
			switch(this.getComparisonOperator()) {
				case -99:
					temp += res.getString("NOT_EQUAL");
					break;
				case -2:
					temp += res.getString("LESS_THAN");
					break;
				case -1:
					temp += res.getString("LESS_THAN_EQUAL");
					break;
				case 0:
					temp += res.getString("EQUAL");
					break;
				case 1:
					temp += res.getString("GREATER_THAN_EQUAL");
					break;
				case 2:
					temp += res.getString("GREATER_THAN");
					break;
					
					}
			// Example: cell comparison 1, operator -2 and value 5.0 give the VALUES_ARE text, then
			// the LESS_THAN text, then "5.0 "; cell comparison 2 ends with the color instead.
			temp += getCellComparison() == 1 ? Double.toString(getSetPointValue())+ " " : this.getCellColor();
		}
		return temp;
	}	
}
