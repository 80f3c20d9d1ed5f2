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
 * Sums the operands cell by cell like addition, then divides each cell by the number of values
 * that went into it.
 */
public class HYADTOCalcDetailAverage extends HYADTOCalcDetail
{

	public static final String OBJECTNAME = "HYADTOCalcDetailAverage";
	protected static final int M_INT_MIN_PARAMS = 1;

	public HYADTOCalcDetailAverage(HYADTOCalc setParent)
	{
		super(HYADTOCalcDetailAverage.OBJECTNAME, setParent);
	}
	
	protected boolean initialize()
	{
		super.initialize();
		// A single parameter is enough, with no upper limit.
		m_minCalcParams = 1;
		m_maxCalcParams = Integer.MAX_VALUE;
		m_strDescrip = res.getString("Average_Calculation");
		m_strCalcEquation = "Avg({0} + {1} + ....n)";
		try
		{
			// Creates the starting parameter. A failure here is ignored and initialize still
			// returns true.
			addCalcParams(getMinCalcParams());
		}
		catch(Exception e){}
		return true;
	}

	protected void updateMembersWithDimSelection(HYACSDataSource ds)
	{}

	// Builds a String representation of the equation.
	public String getEquation()
	{
		HYADTOCalcParam param;
		AbstractSequentialList list = getCalcParams();
		StringBuffer buf = new StringBuffer(res.getString("Average"));
		buf.append(" ( ");
		if(!getParent().getSelectAll())
		{
			int count = 0;
			for(Iterator iter = list.iterator(); iter.hasNext();)
			{
				if(count > 0)
					buf.append(" , ");
				param = (HYADTOCalcParam)iter.next();
				buf.append(" {");
				if(param.getParameter() != null)
					buf.append(param.getDisplayName());
				else
					buf.append(Integer.toString(count));
				buf.append("} ");
				count++;
			}
			buf.append(" , ");
			buf.append("...n");
		}
		else
		{
			buf.append(res.getString("All_Members"));
		}
		buf.append(" ) ");
		m_strCalcEquation = buf.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
			HYADTOValidationException
	{
		HYADTOCalcDetailAverage returnDetail = new HYADTOCalcDetailAverage(m_Parent);
		super.cloneDetail(returnDetail);
		return returnDetail;
	}

	public boolean allowsTupleArgs()
	{
		return true;
	}
	
	public boolean allowsConstArgs()
	{
		return true;
	}

	public boolean allowsSelectAll()
	{
		return true;
	}

	// Sums the operands cell by cell, then divides each cell by the number of values added to it.
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation equation) throws HYADTOException,
			HYADTOValidationException
	{

		validateCalcEquation(equation);
		Vector axisTuples = getAxisTuples();

		HYAOLAPTuple calcTuple = createTuple();

		HYAOLAPTuple firstNonCalcTuple = firstNonCalcTuple(axisTuples);

		HYAOLAPTuple dimCalcMembers = createCalcMembers(calcTuple,
				firstNonCalcTuple);
		calcTuple = createCalcData(dimCalcMembers, firstNonCalcTuple, 0);
		setFormatting(calcTuple);

		Iterator opernds = equation.getOperands().iterator();

		double constVal = 0;
		Vector tupleCells = null;
		HYAOLAPDataCell currCell = null;
		HYAOLAPCell data_cell = null;
		HYADTOCalcOperand currOperand = null;
		HYAOLAPTuple currTuple = null;
		int[] iDataCellCount = null;
		Vector dataCells = calcTuple.getData().getDataCells();
		// Holds one count per calculated cell of how many values were added to it. It is sized to
		// the calculated line.
		iDataCellCount = new int[dataCells.size()];
		
		double total = 0;
		boolean atLeastOne = false;

		// There is no catch around this loop, so an exception thrown here reaches the caller.
		while(opernds.hasNext())
		{
			currCell = null;
			tupleCells = null;
			data_cell = null;
			total = 0;
			constVal = 0;
			currOperand = (HYADTOCalcOperand)opernds.next();

			// A null operand marks the whole calculated tuple missing and is not counted.
			if(currOperand == null)
			{
				setTupleDataMissing(calcTuple);
				continue;
			}

			// Operands of this type carry a tuple. The first such tuple names the calculated
			// tuple.
			if(currOperand.getParamType()
					== -268435454)
			{
				currTuple = (HYAOLAPTuple)((HYADTOCalcParam)currOperand).getParameter();
				tupleCells = currTuple.getData().getDataCells();

				if(!atLeastOne)
				{
					setCalcTupleName(calcTuple, currTuple);
					atLeastOne = true;
				}
			}
			else
			{
				// Operands of this type carry a Double that is added to, and counted in, every
				// cell. Other types add 0 and go through the missing-value handling.
				if(currOperand.getParamType()
						== -268435452)
				{
					constVal = ((Double)((HYADTOCalcParam)currOperand).getParameter()).doubleValue();
				}
				else
				{
					System.out.println(res.getString("INVALID_CALC_OPERAND"));
					constVal = 0;
				}
			}
			// Loops over the calculated cells; an operand cell beyond them has no cell to add to.
			int maxLoop = dataCells.size();

			for(int cellCtr = 0; cellCtr < maxLoop; cellCtr++)
			{
				total = 0;

				if(dataCells.size() > cellCtr)
					currCell = (HYAOLAPDataCell)dataCells.get(cellCtr);

				if((tupleCells == null) || (tupleCells.size() <= cellCtr))
					data_cell = null;
				else
					data_cell = ((HYAOLAPDataCell)tupleCells.get(cellCtr)).getCell();

				try
				{
					if(data_cell != null)
						constVal = data_cell.getValueAsDouble();
				}
				catch(Exception ex)
				{
					constVal = 0;
				}

				try
				{
					total = currCell.getCell().getValueAsDouble();
				}
				catch(Exception e)
				{
					total = 0;
				}

				// Only values that are actually added raise the count. For example, tuple cells of
				// 10 and 20 plus a constant 3 give a total of 33 with a count of 3, so the average
				// is 11.
				if((currOperand.getParamType()
						== -268435452)
						|| ((data_cell != null)
						&& (!data_cell.getMissing())))
				{
					//do this if there are no missing values
					currCell.getCell().setValue(constVal + total);
					//add to the counter that indicates number of cells added
					iDataCellCount[cellCtr]++;
				}
				else
				{
					switch(getParent().getMissingAction())
					{
						case 0:
							//treat as zero if missing
							currCell.getCell().setMissing(true);
							if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
								currCell.getCell().setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
							else
								currCell.getCell().setDisplayString("0.0");
							//then add it to existing value
							currCell.getCell().setValue(constVal + total);
							currCell.getCell().setValue(constVal + total);
							//add to the counter that indicates number of cells added
							iDataCellCount[cellCtr]++;

							break;
						case 2:
							//treat as custom value if missing
							currCell.getCell().setValue(getParent().getMissingValue() + total);
							//add to the counter that indicates number of cells added
							iDataCellCount[cellCtr]++;
							break;
						// A skipped value is left out of the count, so it doesn't pull the average
						// toward zero.
						default:
							//do nothing if calculation yields no result, leave the cell missing
							break;
					}
				}
			}
		}
		//calculate average using total vs. number of cells added to the total
		Iterator iterResiCells = dataCells.iterator();
		HYAOLAPCell cellToWorkOn = null;
		int iCtr = 0;
		while(iterResiCells.hasNext())
		{
			cellToWorkOn = ((HYAOLAPDataCell)iterResiCells.next()).getCell();
			// Each cell is divided by its own count, so cells can be averaged over different
			// numbers of values. A cell with no values counted keeps its value.
			if(iDataCellCount[iCtr] > 0)
				cellToWorkOn.setValue(cellToWorkOn.getValueAsDouble() / iDataCellCount[iCtr]);
			iCtr++;
		}

		if(!atLeastOne)
		{
			setCalcTupleName(calcTuple, null);
		}

		return calcTuple;
	}

	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	public String toString()
	{
		return res.getString("Average");
	}
}
