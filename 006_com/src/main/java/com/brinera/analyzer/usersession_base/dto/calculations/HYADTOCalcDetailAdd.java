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
 * Adds two or more operands, tuples or constants, cell by cell into one calculated line.
 * Select-all is allowed.
 */
public class HYADTOCalcDetailAdd extends HYADTOCalcDetail
{
	public static final String OBJECTNAME = "HYADTOCalcDetailAdd";
	protected static final int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailAdd(HYADTOCalc setParent)
	{
		super(HYADTOCalcDetailAdd.OBJECTNAME, setParent);
	}

	// Initialize function, sets defaults.
	protected boolean initialize()
	{
		super.initialize();
		// At least two parameters, with no upper limit.
		m_minCalcParams = 2;
		m_maxCalcParams = Integer.MAX_VALUE;
		m_strDescrip = res.getString("Addition_Calculation");
		m_strCalcEquation = "{0}, {1}, ....n";
		try
		{
			// Creates the two starting parameters. A failure here is ignored and initialize still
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
		StringBuffer buf = new StringBuffer(res.getString("Add"));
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
				// A parameter with no value shows its position instead, so an unset second
				// parameter prints {1}.
				if(param.getParameter() != null)
					buf.append(param.getDisplayName());
				else
					buf.append(Integer.toString(count));
				buf.append("} ");
				count++;
			}
			// The "...n" tail is always appended after the last parameter, to show that more may
			// be added.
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

	// Function returns a copy of the current calc detail.
	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
			HYADTOValidationException
	{
		HYADTOCalcDetailAdd returnDetail = new HYADTOCalcDetailAdd(m_Parent);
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

	// Adds the operand tuples and constants cell by cell into a new calculated tuple.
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
		Vector dataCells = calcTuple.getData().getDataCells();
		double total = 0;
		boolean atLeastOne = false;
		// Any exception inside the operand loop ends it, and the tuple built so far is marked
		// missing. It is still named and returned.
		try
		{
			while(opernds.hasNext())
			{
				currCell = null;
				tupleCells = null;
				data_cell = null;
				total = 0;
				constVal = 0;
				currOperand = (HYADTOCalcOperand)opernds.next();

				// A null operand marks the whole calculated tuple missing. Later operands are
				// still added.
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
					// Operands of this type carry a Double that is added to every cell. Any other
					// type adds 0 and has no cells, so it goes through the missing-value handling.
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

					// An operand cell whose value can't be read counts as 0.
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

					// A constant is always added. A tuple cell is added only if it exists and
					// isn't missing. For example, a cell holding 5 with a constant of 2 becomes 7.
					if((currOperand.getParamType()
							== -268435452)
							|| ((data_cell != null)
							&& (!data_cell.getMissing())))
					{
						//do this if there are no missing values
						currCell.getCell().setValue(constVal + total);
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
								// The missing cell's value is still added, even though the result
								// stays flagged missing.
								currCell.getCell().setValue(constVal + total);

								break;
							case 2:
								//treat as custom value if missing
								currCell.getCell().setValue(getParent().getMissingValue() + total);
								break;
							default:
								//do nothing if calculation yields no result, leave the cell missing
								break;
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			setTupleDataMissing(calcTuple);
		}
		// With no tuple operand, the calculated tuple gets no source name.
		if(!atLeastOne)
		{
			setCalcTupleName(calcTuple, null);
		}

		return calcTuple;
	}

	// function returns whether or not the definition is valid to the best of
	// our knowledge.
	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	// Over ride toString to get a printed dispaly.
	public String toString()
	{
		return res.getString("Add");
	}
}
