/*
 * Defines a calculation that sets each result cell to the smallest value found among its operands.
 * initialize fixes the parameter limits, and getEquation renders the display formula.
 * solveEquation builds a result tuple shaped like the first non-calculated axis tuple and folds
 * each operand into it cell by cell with Math.min. How a missing operand cell is handled is read
 * from the parent's missing action for every cell.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailMinValue extends HYADTOCalcDetail
{
	public final static String OBJECTNAME = "HYADTOCalcDetailMinValue";
	
	protected final static int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailMinValue (HYADTOCalc inbound_Parent)
	{
		super (OBJECTNAME, inbound_Parent);
	}

	/**
	 * Allows two or more parameters with no upper bound and creates the two required parameter
	 * slots up front; always returns true.
	 */
	protected boolean initialize ()
	{
		super.initialize ();
		
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = Integer.MAX_VALUE;
		m_strDescrip = res.getString ("MinValue_Calculation");
		m_strCalcEquation = "Minimum Value({0}, {1} , ...n)";
		try
		{
			// Any exception from creating the slots is ignored, so initialization still reports
			// success.
			addCalcParams (getMinCalcParams ());
		}
		catch (Exception e)
		{;}
		return true;
	}
	
	protected void updateMembersWithDimSelection (HYACSDataSource inbound_Datasource)
	{
	}
	
	/**
	 * Rebuilds the formula text on each call and caches it in m_strCalcEquation. With two
	 * parameters, the first bound to a member named Sales and the second empty, it yields the
	 * MinValue label followed by ( {Sales} , {1} , ...n ); an empty slot shows its zero-based
	 * position.
	 */
	public String getEquation ()
	{
		AbstractSequentialList theParams;
		HYADTOCalcParam theParam;
		StringBuffer theStringBuffer;
		int iNum;
		
		theParams = getCalcParams ();
		theStringBuffer = new StringBuffer (res.getString ("MinValue"));
		theStringBuffer.append (" ( ");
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
			// When the whole dimension is selected, the parameter list is not shown at all.
			theStringBuffer.append (res.getString ("All_Members"));
		}
		theStringBuffer.append (" ) ");
		m_strCalcEquation = theStringBuffer.toString ();
		return m_strCalcEquation;
	}
	
	public HYADTOCalcDetail cloneDetail () throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcDetailMinValue theNewObject;
		
		theNewObject = new HYADTOCalcDetailMinValue (m_Parent);
		super.cloneDetail (theNewObject);
		return theNewObject;
	}
	
	public boolean allowsTupleArgs ()
	{
		return true;
	}
	
	public boolean allowsConstArgs ()
	{
		return true;
	}

	public boolean allowsSelectAll ()
	{
		return true;
	}
	
	/**
	 * Validates the equation first, then returns a new tuple rather than changing any operand.
	 */
	protected HYAOLAPTuple solveEquation (HYADTOCalcEquation r_Equation) throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcOperand theOperand;
		Vector vectParamData;
		HYAOLAPTuple r_Result;
		HYAOLAPTuple r_AxisTuple;
		HYAOLAPDataCell theDataCell;
		HYAOLAPDataCell theDataCellParam;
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
		// Positive infinity is passed as the start value because it is the identity of a minimum:
		// with a constant 5 and a tuple cell 3, the cell goes min(5, inf) = 5, then min(3, 5) = 3.
		r_Result = createCalcData (createCalcMembers (r_Result, r_AxisTuple), r_AxisTuple, Double.POSITIVE_INFINITY);
		setFormatting (r_Result);
		iter = r_Equation.getOperands ().iterator ();
		vecResultDataCells = r_Result.getData ().getDataCells ();
		// for each operand in the equation
		while (iter.hasNext ())
		{
				vectParamData = null;
				r_theResultCell = null;
				dCurrentValueParam = 0.0;
				theOperand = (HYADTOCalcOperand) iter.next ();
				if (theOperand == null)
				{
					// A null operand marks the whole result missing, and later operands still fold
					// into it.
					setTupleDataMissing (r_Result);
					continue;
				}
				// tuple operand
				if (theOperand.getParamType () == -268435454)
				{
					r_Param1Tuple = (HYAOLAPTuple) theOperand.getParameter ();
					vectParamData = r_Param1Tuple.getData ().getDataCells ();
					if (!bLabelSet)
					{
						// Only the first tuple operand names the result; if none appears, the name
						// is set from null at the end.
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
					// An unknown operand type is reported on standard output and takes part as a
					// value of 0.0.
					dCurrentValueParam = 0.0;
				}
				// an operand cell beyond the result cells has no result cell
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
					// A tuple with fewer cells than the result counts as missing at the positions
					// past its end.
					if (vectParamData == null || vectParamData.size () <= iNum)
					{
						r_theResultCellParam = null;
					}
					else
					{
						theDataCellParam = (HYAOLAPDataCell) vectParamData
								.get (iNum);
						r_theResultCellParam = theDataCellParam.getCell ();
					}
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
						dCurrentValueParam = 0.0;
					}
					try
					{
						// A result cell whose value cannot be read as a number is treated as 0.0.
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
								// Action 0 flags the cell missing and sets its display text, yet
								// still stores the minimum, which later operands compare against.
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
								r_theResultCell.setValue (Math.min (dCurrentValueParam,
										dCurrentValue));
								break;
							// replace missing values with the configured missing value
							case 2:
								// Action 2 substitutes the parent's missing value for the absent
								// operand value.
								r_theResultCell.setValue (Math
										.min (getParent ().getMissingValue (),
												dCurrentValue));
								break;
							// do not modify existing missing values
							default:
								// Any other action leaves the result cell as it is.
								break;
						}
					}
					else
					{
						// Constants and present tuple cells always fold in by minimum.
						r_theResultCell.setValue (Math.min (dCurrentValueParam,
								dCurrentValue));
					}
				}
		}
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
		return res.getString ("MinValue");
	}
}
