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

/**
 * Computes, cell by cell, the smallest tuple value. Each winning cell's display string names the
 * members that produced it. Constant operands are not allowed.
 */
public class HYADTOCalcDetailMinimum extends HYADTOCalcDetail
{
	public static final String			OBJECTNAME	= "HYADTOCalcDetailMinimum";
	
	protected static final int 	M_INT_MIN_PARAMS	= 2;

	//****************************************************	
	public HYADTOCalcDetailMinimum(HYADTOCalc Parent)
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
		m_strDescrip = res.getString("Minimum_Calculation");
		m_strCalcEquation = "Minimum({0}, {1} , ...n)";
		
		try
		{
		// Creates the minimum number of parameter slots. Failures are ignored, and initialize
		// still returns true.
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
		StringBuffer equation = new StringBuffer(res.getString("Minimum"));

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
				if(param.getParameter() != null)
					equation.append(param.getDisplayName());
				else
					equation.append(Integer.toString(index));
	
				equation.append("} ");
	
				index++;
			}
			// The ", ...n" suffix is appended even after the last listed parameter.
			equation.append(" , ");
			equation.append("...n");
		}
		else
			equation.append(res.getString("All_Members"));

		equation.append(" ) "); 
		
		m_strCalcEquation = equation.toString();
		
		return m_strCalcEquation;
	}	

	//****************************************************	
	public HYADTOCalcDetail cloneDetail()throws HYADTOException ,HYADTOValidationException
	{
		HYADTOCalcDetailMinimum clone = new HYADTOCalcDetailMinimum(m_Parent);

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
		return false;
	}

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
		Vector calcMembers = createCalcMembers(outputTuple, tempFirstTuple); 					 		

		//create the tuple to return. tempFirstTuple is only used as a "template" for building the output 
		HYAOLAPTuple returnTuple = createCalcData(calcMembers, tempFirstTuple, Double.POSITIVE_INFINITY);						

		setFormatting(returnTuple);

		Iterator operandIterator = calcEquation.getOperands().iterator();

		HYAOLAPTuple inputTuple = null;
		Vector inputDataCells = null;
		HYAOLAPDataCell currentInputDataCell = null;
		Vector returnDataCells = null;
		HYAOLAPDataCell currentReturnDataCell = null;

		// Only the first tuple operand names the result. With no tuple operand, the result is
		// named with null at the end.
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
				// A null operand marks the whole return tuple missing, and the loop moves on to
				// the next operand.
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
				// An unrecognised operand has no data cells, so every cell it touches is treated
				// as missing.
				System.out.println(res.getString("INVALID_CALC_OPERAND"));
				tupleValue = 0;
			}

			//The returnDataCells and the inputDataCells should be the same. But handle 
			//the condition where they are not
			int maxCount = ((inputDataCells != null && inputDataCells.size() < returnDataCells.size()) ? inputDataCells.size() : returnDataCells.size()); 		//find the smaller of the two collections

			// Runs over the smaller of the two cell lists.
			for(int index = 0; (index < maxCount); index++)
			{
				// Reset for every cell so that a failed read below gives 0 rather than the
				// previous cell's value.
				currentReturnValue = 0;

				if(returnDataCells.size() > index)
				{
				    currentReturnDataCell = (HYAOLAPDataCell)returnDataCells.get(index); 
				    currentReturnCell = currentReturnDataCell.getCell();
				}

				//Current working HYAOLAPDataCell for a particular tuple
				if(inputDataCells != null)
					currentInputDataCell = (HYAOLAPDataCell)inputDataCells.get(index);

				//Current working cell for a particular cell in the calculation tuple
				currentInputCell = currentInputDataCell.getCell();
				

				try
				{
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
				if((operand.getParamType() != -268435452) && (currentInputCell == null || currentInputCell.getMissing()))
				{
					// Missing actions other than 0 and 2 leave both the value and the display
					// string of the return cell unchanged.
					switch(getParent().getMissingAction())
					{
						case 0:
						{
							//Build the display string from the member names,
							//starting at the calculation dimension.
							if((tupleValue < currentReturnValue))
							{
								// The label starts at the calculation dimension's position and
								// runs to the last non-page dimension. If the dimension is not
								// found, the label starts at 0 and covers every dimension. For
								// example, with dimensions Year, Market, Product and calculation
								// dimension Market, the label is "m2:m3".
								HYAOLAPTuple inputTupleForDisplay = ((getParent().getCurrentApplyToAxis() == 1)? currentInputDataCell.getColTuple():currentInputDataCell.getRowTuple());
								
								int displaySigStart = 0;
								int displaySigEnd = inputTupleForDisplay.getTupleHeader().getDimNamesWithoutPages().size();
																
								int dimIndex = 0;
								Iterator iterator = inputTupleForDisplay.getTupleHeader().getDimNamesWithoutPages().iterator();
								
								while(iterator.hasNext()) 
								{
									if(((String)iterator.next()).equalsIgnoreCase(getParent().getDimensionName()))
									{
										displaySigStart = dimIndex;
										break;
									}
									dimIndex++;
								}
								
								StringBuffer displayMessage = new StringBuffer();
								
								for(int i = displaySigStart; i < displaySigEnd; i++)
								{
									if(i != displaySigStart)
										displayMessage.append(':');
									displayMessage.append(((HYAOLAPMember)inputTupleForDisplay.getTupleMembersWithoutPages().get(i)).getName()); 
								}
	
								currentReturnDataCell.getCell().setDisplayString(new String(displayMessage));
	
								currentReturnCell.setValue(tupleValue);
							}	
							
							// These steps run whether or not the branch above was taken, so they
							// replace that branch's display string.
							currentReturnCell.setMissing(true);
							
							if( getParent().getParent().getDataSource().getDisplayData().getReplaceWithText() == true)
								currentReturnCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
							else
								currentReturnCell.setDisplayString(Double.toString(0));

							// The result keeps the smaller value: a tupleValue of 3 and a current
							// value of 5 give 3.
							currentReturnCell.setValue(Math.min(tupleValue, currentReturnValue));
							break;
						} 
						case 2:
						{
							//Build the display string from the member names,
							//starting at the calculation dimension.
							if(getParent().getMissingValue() < currentReturnValue)
							{
								HYAOLAPTuple inputTupleForDisplay = ((getParent().getCurrentApplyToAxis() == 1)? currentInputDataCell.getColTuple():currentInputDataCell.getRowTuple());
								
								int displaySigStart = 0;
								int displaySigEnd = inputTupleForDisplay.getTupleHeader().getDimNamesWithoutPages().size();
																
								int dimIndex = 0;
								Iterator iterator = inputTupleForDisplay.getTupleHeader().getDimNamesWithoutPages().iterator();
								
								while(iterator.hasNext()) 
								{
									if(((String)iterator.next()).equalsIgnoreCase(getParent().getDimensionName()))
									{
										displaySigStart = dimIndex;
										break;
									}
									dimIndex++;
								}
								
								StringBuffer displayMessage = new StringBuffer();
								
								for(int i = displaySigStart; i < displaySigEnd; i++)
								{
									if(i != displaySigStart)
										displayMessage.append(':');
									displayMessage.append(((HYAOLAPMember)inputTupleForDisplay.getTupleMembersWithoutPages().get(i)).getName()); 
								}
	
								currentReturnDataCell.getCell().setDisplayString(new String(displayMessage));
	
								currentReturnCell.setValue(getParent().getMissingValue());
							}						
						
							break;
						}
					}
				}
				else
				{
					// Strictly less than, so on a tie the earlier operand keeps both the value and
					// the label.
					if(tupleValue < currentReturnValue)
					{
						//Build the display string from the member names,
						//starting at the calculation dimension.
						HYAOLAPTuple inputTupleForDisplay = ((getParent().getCurrentApplyToAxis() == 1)? currentInputDataCell.getColTuple():currentInputDataCell.getRowTuple());
						
						int displaySigStart = 0;
						int displaySigEnd = inputTupleForDisplay.getTupleHeader().getDimNamesWithoutPages().size();
						
						
						int dimIndex = 0;
						Iterator iterator = inputTupleForDisplay.getTupleHeader().getDimNamesWithoutPages().iterator();
						
						while(iterator.hasNext()) 
						{
							if(((String)iterator.next()).equalsIgnoreCase(getParent().getDimensionName()))
							{
								displaySigStart = dimIndex;
								break;
							}
							dimIndex++;
						}
						
						StringBuffer displayMessage = new StringBuffer();
						
						for(int i = displaySigStart; i < displaySigEnd; i++)
						{
							if(i != displaySigStart)
								displayMessage.append(':');
							// Member names are joined with ':' and nothing is added at either end.
							displayMessage.append(((HYAOLAPMember)inputTupleForDisplay.getTupleMembersWithoutPages().get(i)).getName()); 
						}

						currentReturnDataCell.getCell().setDisplayString(new String(displayMessage));

						// The value is updated only together with its label, so the display string
						// always names the source of the current minimum.
						currentReturnCell.setValue(tupleValue);
					}						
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
		return res.getString("Minimum");
	}
}
