package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailMaximum extends HYADTOCalcDetail
{
	public final static String OBJECTNAME = "HYADTOCalcDetailMaximum";
	
	protected final static int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailMaximum (HYADTOCalc inbound_Parent)
	{
		super (OBJECTNAME, inbound_Parent);
	}

	protected boolean initialize ()
	{
		super.initialize ();
		
		// At least two parameters are required, with no upper limit.
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = Integer.MAX_VALUE;
		m_strDescrip = res.getString ("Maximum_Calculation");
		m_strCalcEquation = "Maximum({0}, {1} , ...n)";
		try
		{
			// The required slots are created up front, and a failure to add them is ignored.
			addCalcParams (getMinCalcParams ());
		}
		catch (Exception e)
		{;}
		return true;
	}
	
	protected void updateMembersWithDimSelection (HYACSDataSource inbound_Datasource)
	{
	}
	
	public String getEquation ()
	{
		AbstractSequentialList theParams;
		HYADTOCalcParam theParam;
		StringBuffer theStringBuffer;
		int iNum;
		
		theParams = getCalcParams ();
		theStringBuffer = new StringBuffer (res.getString ("Maximum"));
		theStringBuffer.append (" ( ");
		// Under select-all, the parameter list is replaced by the All_Members text. A parameter
		// with no value shows its position, so an unset second slot appears as {1}.
		if (!getParent ().getSelectAll ())
		{
			Iterator iter;
			iNum = 0;
			iter = theParams.iterator ();
			while (iter.hasNext ())
			{
				if (iNum > 0)
				{
					theStringBuffer.append (" , ");
				}
				theParam = (HYADTOCalcParam) iter.next ();
				theStringBuffer.append (" {");
				if (theParam.getParameter () != null)
				{
					theStringBuffer.append (theParam.getDisplayName ());
				}
				else theStringBuffer.append (Integer.toString (iNum));
				theStringBuffer.append ("} ");
				iNum++;
			}
			theStringBuffer.append (" , ");
			theStringBuffer.append ("...n");
		}
		else
		{
			theStringBuffer.append (res.getString ("All_Members"));
		}
		theStringBuffer.append (" ) ");
		// The built text replaces the template set in initialize.
		m_strCalcEquation = theStringBuffer.toString ();
		return m_strCalcEquation;
	}
	
	public HYADTOCalcDetail cloneDetail () throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcDetailMaximum theNewObject;
		
		// The clone shares this object's parent.
		theNewObject = new HYADTOCalcDetailMaximum (m_Parent);
		super.cloneDetail (theNewObject);
		return theNewObject;
	}
	
	public boolean allowsTupleArgs ()
	{
		return true;
	}
	
	public boolean allowsConstArgs ()
	{
		// Constant arguments are refused here, although solveEquation has a branch for them.
		return false;
	}

	public boolean allowsSelectAll ()
	{
		return true;
	}
	
	protected HYAOLAPTuple solveEquation (HYADTOCalcEquation r_Equation) throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcOperand theOperand;
		Vector vectParamData;
		HYAOLAPTuple r_Result;
		HYAOLAPTuple r_AxisTuple;
		HYAOLAPDataCell theDataCell = null;
		HYAOLAPDataCell theDataCellParam = null;
		int iTupleCount;
		HYAOLAPTuple r_Param1Tuple;
		Iterator iter;
		Vector vecResultDataCells;
		double dCurrentValue = 0.0;
		double dCurrentValueParam = 0.0;
		Vector vectAxisTuples;
		boolean bLabelSet = false;
		HYAOLAPCell r_theResultCell;
		HYAOLAPCell r_theResultCellParam;
		
		validateCalcEquation (r_Equation);
		vectAxisTuples = getAxisTuples ();
		r_Result = createTuple ();
		r_AxisTuple = firstNonCalcTuple (vectAxisTuples);
		// Every result cell starts at negative infinity, so the first operand's value is always
		// larger and replaces it.
		r_Result = createCalcData (createCalcMembers (r_Result, r_AxisTuple), r_AxisTuple, Double.NEGATIVE_INFINITY);
		setFormatting (r_Result);
		iter = r_Equation.getOperands ().iterator ();
		vecResultDataCells = r_Result.getData ().getDataCells ();
		// for each operand in the equation
		while (iter.hasNext ())
		{
			// These are reset for each operand so a value from the previous operand does not carry
			// over.
			vectParamData = null;
			r_theResultCell = null;
			dCurrentValueParam = 0.0;
			theOperand = (HYADTOCalcOperand) iter.next ();
			// A null operand marks the whole result as missing, and the remaining cells are not
			// compared for it.
			if (theOperand == null)
			{
				setTupleDataMissing (r_Result);
				continue;
			}
			// tuple operand
			if (theOperand.getParamType () == -268435454)
			{
				r_Param1Tuple = (HYAOLAPTuple) theOperand.getParameter ();
				vectParamData = r_Param1Tuple.getData ().getDataCells ();
				// Only the first tuple operand names the result.
				if (!bLabelSet)
				{
					setCalcTupleName (r_Result, r_Param1Tuple);
					bLabelSet = true;
				}
			}
			// constant operand
			else if (theOperand.getParamType () == -268435452)
			{
				dCurrentValueParam = ((Double) theOperand.getParameter ())
						.doubleValue ();
			}
			else
			{
				System.out.println (res.getString ("INVALID_CALC_OPERAND"));
				dCurrentValueParam = 0.0;
			}
			// The loop runs over the result's cells; an operand cell beyond them has no result cell.
			iTupleCount = vecResultDataCells.size ();
			// for each cell in the resultant calc
			for (int iNum = 0; iNum < iTupleCount; iNum++)
			{
				dCurrentValue = 0.0;
				if (vecResultDataCells.size () > iNum)
				{
					theDataCell = (HYAOLAPDataCell) vecResultDataCells
							.get (iNum);
					r_theResultCell = theDataCell.getCell ();
				}
				if ((vectParamData != null) && (vectParamData.size () > iNum))
				{
					theDataCellParam = (HYAOLAPDataCell) vectParamData
							.get (iNum);
				}
				else if (vectParamData != null)
				{
					// a tuple operand with no cell here takes no part in this cell
					continue;
				}
				else
				{
					theDataCellParam = null;
				}
				r_theResultCellParam = (theDataCellParam == null) ? null : theDataCellParam.getCell ();
				try
				{
					if (r_theResultCellParam != null)
					{
						dCurrentValueParam = r_theResultCellParam
								.getValueAsDouble ();
					}
				}
				catch (Exception e)
				{
					// A value that cannot be read as a number counts as 0.0.
					dCurrentValueParam = 0.0;
				}
				try
				{
					dCurrentValue = r_theResultCell.getValueAsDouble ();
				}
				catch (Exception e)
				{
					dCurrentValue = 0.0;
				}
				// non-constant operand with a missing cell
				if (theOperand.getParamType () != -268435452
						&& (r_theResultCellParam == null || r_theResultCellParam.getMissing ()))
				{
					switch (getParent ().getMissingAction ())
					{
						// a missing value in any operator will cause the destination result to be set to missing
						case 0:
							if (theDataCellParam != null && dCurrentValueParam > dCurrentValue)
							{
								HYAOLAPTuple theTuple;
								// 1 applies to the column axis
						        if (getParent().getCurrentApplyToAxis() == 1)
						        	theTuple = theDataCellParam.getColTuple();
						        else
						        	theTuple = theDataCellParam.getRowTuple ();
								// If no dimension name matches, the index stays 0 and the label is
								// built from every member.
								int iDimensionIndex = 0;
								int iNameCount = theTuple.getTupleHeader().getDimNamesWithoutPages().size();
								// determine at what index the required dimension is located in the names list
								int iIndex = 0;
								Iterator iter1 = theTuple.getTupleHeader().getDimNamesWithoutPages().iterator();
								while (iter1.hasNext())
								{
									if (((String) iter1.next()).equalsIgnoreCase(getParent().getDimensionName()))
									{
										iDimensionIndex = iIndex;
										break;
									}
									iIndex++;
								}
								// construct the member list with everything affected below the selected dimension
								StringBuffer sbName = new StringBuffer ();
								// Member names from the matched dimension to the end are joined
								// with ':'. With dimensions Year, Market, Product and dimension
								// name "market" (case is ignored), the label is "East:Cola".
								for (iIndex = iDimensionIndex; iIndex < iNameCount; iIndex++)
								{
									if (iIndex != iDimensionIndex)
									{
										sbName.append (':');
									}
									sbName.append (((HYAOLAPMember)theTuple.getTupleHeader().getTupleMembersWithoutPages().get(iIndex)).getName());
									
								}
								// set the label for the resultant cell
						        theDataCell.getCell ().setDisplayString (new String (sbName));
								// set the cell value
								r_theResultCell.setValue (dCurrentValueParam);
							}
							// The result is flagged missing whether or not the operand was larger.
							r_theResultCell.setMissing (true);
							
							if (getParent ().getParent ().getDataSource ()
									.getDisplayData ().getReplaceWithText ())
							{
								r_theResultCell.setDisplayString (getParent()
										.getParent ().getDataSource ()
										.getDisplayData ().getReplaceText ());
							}
							else
							{
								// display "0.0" for the missing cell
								r_theResultCell.setDisplayString ("0.0");
							}
							
							// The stored value becomes the larger of the operand value and the
							// current value.
							r_theResultCell.setValue (Math.max (dCurrentValueParam,
									dCurrentValue));
							break;
						// replace missing values with the configured missing value
						case 2:
							// The configured missing value stands in for the operand's value; the
							// cell is not flagged missing.
							if (theDataCellParam == null && getParent ().getMissingValue () > dCurrentValue)
							{
								r_theResultCell.setValue (getParent ().getMissingValue ());
							}
							else if (getParent ().getMissingValue () > dCurrentValue)
							{
								HYAOLAPTuple theTuple;
								// 1 applies to the column axis
						        if (getParent().getCurrentApplyToAxis() == 1)
						        	theTuple = theDataCellParam.getColTuple();
						        else
						        	theTuple = theDataCellParam.getRowTuple ();
								int iDimensionIndex = 0;
								int iNameCount = theTuple.getTupleHeader().getDimNamesWithoutPages().size();
								// determine at what index the required dimension is located in the names list
								int iIndex = 0;
								Iterator iter1 = theTuple.getTupleHeader().getDimNamesWithoutPages().iterator();
								while (iter1.hasNext())
								{
									if (((String) iter1.next()).equalsIgnoreCase(getParent().getDimensionName()))
									{
										iDimensionIndex = iIndex;
										break;
									}
									iIndex++;
								}
								// construct the member list with everything affected below the selected dimension
								StringBuffer sbName = new StringBuffer ();
								for (iIndex = iDimensionIndex; iIndex < iNameCount; iIndex++)
								{
									if (iIndex != iDimensionIndex)
									{
										sbName.append (':');
									}
									sbName.append (((HYAOLAPMember)theTuple.getTupleHeader().getTupleMembersWithoutPages().get(iIndex)).getName());
									
								}
								// set the label for the resultant cell
						        theDataCell.getCell ().setDisplayString (new String (sbName));
								// set the cell value
								r_theResultCell.setValue (getParent ()
										.getMissingValue ());
							}
							break;
							
						// do not modify existing missing values
						default:
							break;
					}
				}
				else if (theDataCellParam == null && dCurrentValueParam > dCurrentValue)
				{
					// a constant operand has no tuple to label the cell with
					r_theResultCell.setValue (dCurrentValueParam);
				}
				else if (dCurrentValueParam > dCurrentValue)
				{
					HYAOLAPTuple theTuple;
					// 1 applies to the column axis
			        if (getParent().getCurrentApplyToAxis() == 1)
			        	theTuple = theDataCellParam.getColTuple();
			        else
			        	theTuple = theDataCellParam.getRowTuple ();
					int iDimensionIndex = 0;
					int iNameCount = theTuple.getTupleHeader().getDimNamesWithoutPages().size();
					// determine at what index the required dimension is located in the names list 
					int iIndex = 0;
					Iterator iter1 = theTuple.getTupleHeader().getDimNamesWithoutPages().iterator();
					while (iter1.hasNext())
					{
						if (((String) iter1.next()).equalsIgnoreCase(getParent().getDimensionName()))
						{
							iDimensionIndex = iIndex;
							break;
						}
						iIndex++;
					}
					// construct the member list with everything affected below the selected dimension
					StringBuffer sbName = new StringBuffer ();
					for (iIndex = iDimensionIndex; iIndex < iNameCount; iIndex++)
					{
						if (iIndex != iDimensionIndex)
						{
							sbName.append (':');
						}
						sbName.append (((HYAOLAPMember)theTuple.getTupleHeader().getTupleMembersWithoutPages().get(iIndex)).getName());
						
					}
					// set the label for the resultant cell
			        theDataCell.getCell ().setDisplayString (new String (sbName));
					// set the cell value
					r_theResultCell.setValue (dCurrentValueParam);
				}
			}
		}
		// With no tuple operand, the result is named from null.
		if (!bLabelSet)
		{
			setCalcTupleName (r_Result, null);
		}
		return r_Result;
	}
	
	public boolean validate () throws HYADTOValidationException
	{
		return true;
	}
	
	public String toString ()
	{
		return res.getString ("Maximum");
	}
}
