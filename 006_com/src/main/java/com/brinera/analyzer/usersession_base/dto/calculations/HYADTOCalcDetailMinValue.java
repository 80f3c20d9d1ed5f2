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

/**
 * Computes, cell by cell, the smallest value among the operands. Tuple operands, constant operands
 * and select-all are all accepted.
 */
public class HYADTOCalcDetailMinValue extends HYADTOCalcDetail
{
	public static final String			OBJECTNAME	= "HYADTOCalcDetailMinValue";
	
	protected static final int 	M_INT_MIN_PARAMS	= 2;

	//****************************************************	
	public HYADTOCalcDetailMinValue(HYADTOCalc Parent)
	{
		super(OBJECTNAME, Parent);
	}

	//****************************************************
	protected boolean initialize()
	{
		super.initialize();
		
		// Requires at least two operands and sets no upper bound.
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = Integer.MAX_VALUE;
		m_strDescrip = res.getString("MinValue_Calculation");
		m_strCalcEquation = "Minimum Value({0}, {1} , ...n)";
		
		try
		{
			// Creates the minimum number of parameter slots up front. Any failure here is
			// swallowed, so initialize still returns true.
			addCalcParams(getMinCalcParams());
		}
		catch (Exception e)
		{}

		return true;
	}
	
	//****************************************************	
	protected void updateMembersWithDimSelection(HYACSDataSource DataSource)
	{}

	//****************************************************	
	public String getEquation()
	{
		AbstractSequentialList calcParamList = getCalcParams();
		
		//Build the equation  
		StringBuffer equation = new StringBuffer(res.getString("MinValue"));

		equation.append(" ( "); 

		//Append the function list
		if(!getParent().getSelectAll())
		{
			int index = 0;
	
			Iterator iterator = calcParamList.iterator();
			while(iterator.hasNext())
			{
				if(index > 0)
					equation.append(" , ");
				HYADTOCalcParam param = (HYADTOCalcParam)iterator.next();
	
				equation.append(" {"); 
				// A parameter that has not been set shows its position instead of a name, for
				// example " {0} ".
				if(param.getParameter() != null)
					equation.append(param.getDisplayName());
				else
					equation.append(Integer.toString(index));
	
				equation.append("} ");
	
				index++;
			}
			// The ", ...n" suffix is appended even after the last listed parameter, because
			// further operands are allowed.
			equation.append(" , ");
			equation.append("...n");
		}
		else
			equation.append(res.getString("All_Members"));

		equation.append(" ) "); 
		
		// The built text is also kept in m_strCalcEquation, replacing the template set in
		// initialize.
		m_strCalcEquation = equation.toString();
		
		return m_strCalcEquation;
	}	
	
	//****************************************************	
	public HYADTOCalcDetail cloneDetail()throws HYADTOException ,HYADTOValidationException
	{
		HYADTOCalcDetailMinValue clone = new HYADTOCalcDetailMinValue(m_Parent);

		super.cloneDetail(clone);

		return clone;
	}
	
	//****************************************************
	public boolean allowsTupleArgs()
	{
		return true;
	}

	//****************************************************
	public boolean allowsConstArgs()
	{
		return true;
	}

	//****************************************************
	public boolean allowsSelectAll()
	{
		return true;
	}

	//****************************************************
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEquation) throws HYADTOException ,HYADTOValidationException
	{
		validateCalcEquation(calcEquation);

		//Get the axis tuples 
		Vector returnClonedTuples = getAxisTuples();

		HYAOLAPTuple outputTuple = createTuple();
		//Get the calculations first tuple 
		HYAOLAPTuple tempFirstTuple = firstNonCalcTuple(returnClonedTuples);	
		//Calculation members are all the same. Make them using the first tuple.
		HYAOLAPTuple calcMembers = createCalcMembers(outputTuple, tempFirstTuple); 					 		

		//create the tuple to return. tempFirstTuple is only used as a "template" for building the output 
		HYAOLAPTuple returnTuple = createCalcData(calcMembers, tempFirstTuple, Double.POSITIVE_INFINITY);						

		setFormatting(returnTuple);

		Iterator operandIterator = calcEquation.getOperands().iterator();

		HYAOLAPTuple inputTuple = null;
		Vector inputDataCells = null;
		Vector returnDataCells = null;
		HYAOLAPDataCell currentInputDataCell = null;
		HYAOLAPDataCell currentReturnDataCell = null;

		// The result is named after the first tuple operand only. If there is no tuple operand, it
		// is named with null at the end.
		boolean calcTupleNamed = false;
		
		//Now run through the array to get the data cells for the list of tuples
		returnDataCells = returnTuple.getData().getDataCells();

		while(operandIterator.hasNext())
		{
		    HYAOLAPCell currentInputCell = null;
			HYAOLAPCell currentReturnCell = null;
			inputDataCells = null;
			double tupleValue = 0; //value of the operand being inspected 
			double currentReturnValue = 0; //value of the tuple in the return vector
			HYADTOCalcOperand operand = (HYADTOCalcOperand)operandIterator.next();

			//A null operand is the same as if a missing value was returned
			if(operand == null)
			{
				// A null operand marks the whole return tuple missing. Later operands are still
				// processed.
				setTupleDataMissing(returnTuple);
				continue;
			}

			if(operand.getParamType() == -268435454)
			{
				inputTuple = (HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter();
				inputDataCells  = inputTuple.getData().getDataCells(); 
				
				if(!calcTupleNamed)
				{
					calcTupleNamed = true;
					setCalcTupleName(returnTuple, inputTuple);
				}
			}
			else if(operand.getParamType() == -268435452 )  //hard values
				tupleValue = ((Double)((HYADTOCalcParam)operand).getParameter()).doubleValue();
			else
			{
				// An unrecognised operand leaves inputDataCells null, so every cell then takes the
				// missing-value path below.
				System.out.println(res.getString("INVALID_CALC_OPERAND"));
				tupleValue = 0;
			}

			//The returnDataCells and the inputDataCells should be the same. But handle 
			//the condition where they are not: an input cell beyond the return cells is left out
			int maxCount = returnDataCells.size();

			// A constant operand has no data cells, so the loop runs over the return cells only.
			for(int index = 0; (index < maxCount); index++)
			{
				// Reset for every cell so that a failed read falls back to 0 and never reuses the
				// previous cell's value.
				currentReturnValue = 0;

				if(returnDataCells.size() > index)
				{
				    currentReturnDataCell = (HYAOLAPDataCell)returnDataCells.get(index); 
				    currentReturnCell = currentReturnDataCell.getCell();
				}

				//Current working HYAOLAPDataCell for a particular tuple
				if(inputDataCells == null || inputDataCells.size() <= index)
					currentInputDataCell = null;
				else
					currentInputDataCell = (HYAOLAPDataCell)inputDataCells.get(index);

				//Current working cell for a particular cell in the calculation tuple
				if(currentInputDataCell == null)
					currentInputCell = null;
				else
					currentInputCell = currentInputDataCell.getCell();

				try
				{
					// For a constant operand there is no input cell, so tupleValue keeps the
					// constant for every cell.
					if(currentInputCell != null)									
					    tupleValue = currentInputCell.getValueAsDouble();
				}
				catch(Exception expn)
				{
					tupleValue = 0;
				}
				
				//If the value cannot be read as a double, treat it as 0.
				try
				{
					if(currentReturnCell!=null)
						currentReturnValue = currentReturnCell.getValueAsDouble();
					
				}
				catch(Exception expn)
				{
					currentReturnValue = 0.0;
				}

				//if the tupleData is null, then there is no information; essentially a missing value.
				if((operand.getParamType() != -268435452) &&((currentInputCell == null) || (currentInputCell.getMissing())))
				{
					// Constants never reach this branch. Missing actions other than 0 and 2 leave
					// the return cell unchanged.
					switch(getParent().getMissingAction())
					{
						case 0:
						{
							// With no replacement text, the display becomes Double.toString(0),
							// which is "0.0".
							currentReturnCell.setMissing(true);

							if( getParent().getParent().getDataSource().getDisplayData().getReplaceWithText() == true)
								currentReturnCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
							else
								currentReturnCell.setDisplayString(Double.toString(0));

                            // A read failure or a missing return cell counts as 0 here, so min(5,
                            // 0) gives 0.
                            currentReturnCell.setValue(Math.min(tupleValue, currentReturnValue));
							break;
						}
						case 2:
						{
						    // The parent's missing value stands in for the operand, e.g. a missing
						    // value of 0 against 7 gives 0.
						    currentReturnCell.setValue(Math.min(getParent().getMissingValue(),currentReturnValue));
							break;
						}
					}
				}
				else
				{
				    currentReturnCell.setValue(Math.min(tupleValue,currentReturnValue));
				}
			}
		}

		if(!calcTupleNamed)
		{
			setCalcTupleName(returnTuple, null);
		}

		return returnTuple; 
	}	

	//****************************************************
	public boolean validate() throws HYADTOValidationException
	{return true;}
	
	//****************************************************
	public String toString()
	{
		return res.getString("MinValue");
	}
}
