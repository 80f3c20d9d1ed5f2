package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.AbstractSequentialList;
import java.util.Vector;

/**
 * Ranks the cells of its one operand from smallest to largest. Equal values share a rank, and the
 * next distinct value takes the next rank: values 5, 7, 7, 9 get ranks 1, 2, 2, 3.
 */
public class HYADTOCalcRankAscending extends HYADTOCalc
{

	/**
	 * Set by computeCalc from the operand's tuples. assignRanks reads member names from it by row
	 * index, so it must be set first and hold at least as many entries as the result axis.
	 */
	protected transient Vector	sortKeys			= null;

	public HYADTOCalcRankAscending(DTOManager parentDto, String strCalcName)
	{
		super(parentDto, strCalcName);
	}

	public HYADTOCalcRankAscending(DTOManager parentDto)
	{
		this(parentDto, "");
	}

	public HYADTOCalcRankAscending()
	{
		this(null);
	}

	
	protected boolean resetFields()
	{
		super.resetFields();
		// Exactly one operand: the required count and the limit are both 1.
		paramCount = 1;
		paramLimit = 1;
		m_strDescrip = res.getString("RankAscending_Calculation");
		calcLabel = "Rank Ascending({0})";
		try
		{
			setParams(getParamCount());
		}
		catch (Exception e)
		{

		}
		return true;
	}
	public String getCalcLabel()
	{
		// Returns the default calculation label
		// form "Rank Ascending ( {m0} )";
		AbstractSequentialList calcParams = getParams();
		StringBuffer buf = new StringBuffer("Rank Ascending");
		buf.append(" ( ");
		int i = 0;
		for (CalcMember calcMember : (AbstractSequentialList<CalcMember>) calcParams)
		{
			buf.append(" {");
			if (calcMember.getTuple() != null)
			{
				buf.append(calcMember.getLabel());
			}
			else
			{
				buf.append(Integer.toString(i));
			}
			buf.append("} ");
			i++;
		}
		buf.append(" ) ");
		calcLabel = buf.toString();
		return calcLabel;
	}

	public boolean isVisible()
	{
		return true;
	}

	public boolean isAggregating()
	{
		return false;
	}

	public boolean isRepeating()
	{
		return false;
	}
	
	@Override
	protected Tuple computeCalc(CalcContext ctx) throws DtoException, HYADTOException
	{
		/* Extract results */
		checkResult(ctx);

		// Now copy settings to the target dimensions (settings are based on
		// current row/column)
		Vector members = this.getMembersVector();
		Tuple dfltMember = newDefaultMember();
		Tuple dstMember = this.getFirstMember(members);

		Tuple calcResults = copyMembers(dfltMember, dstMember);
		Tuple t1 = (Tuple) ((CalcOperand) ctx.getOperands().get(0)).getValue();
		
		// save sort keys
		sortKeys = t1.getData().getTuples();		

		calcResults = buildOperandTuple(calcResults, dstMember, t1);

		// Tell them the calcObject is the source
		attachCalcMembers(calcResults, t1);
		
		// Prepare tuple to receive result
		prepareTuple(calcResults);

		// Now apply ranks
		calcResults = assignRanks(calcResults);
		
		// Return it
		return calcResults;

	}
	
	protected Tuple assignRanks(Tuple resultTuple)
	{
		// save the members data which contains sorted members
		Axis sortedAxis = resultTuple.getData();
		
		int startIndex = 0; 
		int endIndex = 0;
		
		// Reads entry 0, so an empty sortKeys throws here.
		String prev = this.getMemberName((DataCell) this.sortKeys.get(startIndex));
		boolean hasZero = this.getParentDto().getUserSettings().isShowZeros();
		String zeroText = this.getParentDto().getUserSettings().getZeroText();
		
		int missingMode = this.getMissingAction();
		double missingReplaceValue = this.getMissingValue();
				
		// Here consecutive rows whose sortKeys member names match form one group, and each group
		// is ranked on its own. For example, names A, A, B give the ranges 0..1 and 2..2. The loop
		// closes a group only when the name changes, so the last group is ranked after it.
		if (!this.singleLevel)
		{
			int i, r;
		
			for (i = 0; i < sortedAxis.getTuples().size(); i++)
			{
				// new data range?
				if (this.getMemberName((DataCell) this.sortKeys.get(i)).compareTo(prev) != 0 )
				{
					// assign the current rank range
					r = i - 1;
					prev = this.getMemberName((DataCell) this.sortKeys.get(i));
					rankRange(sortedAxis.getTuples(), startIndex, r, hasZero, zeroText, missingMode, missingReplaceValue);
					startIndex = i;
				}
			}
		}
		else
		{
			// we are starting anyway from range start == 0 
			startIndex = 0;			
		}
	
		// rank the last range
		rankRange(sortedAxis.getTuples(), startIndex, sortedAxis.getTuples().size() - 1, hasZero, zeroText, missingMode, missingReplaceValue);
		
		return resultTuple;
		
	}	
	
	/**
	 * Ranks the rows from startIndex to endIndex, both included, by picking the minimum again and
	 * again, which is O(n²). Ranks restart at 1 for every range.
	 */
	private void rankRange(Vector tuples, int startIndex, int endIndex, boolean hasZero, String zeroText, int missingMode, double missingReplaceValue)
	{
		int pos = 0;
		int rank = 0;
		// Starts below any finite value, so the first finite value ranked opens rank 1.
		double current = Double.NEGATIVE_INFINITY;
		
		CellValue cell;
		double[] numbers = new double[(endIndex - startIndex) + 1];
		
		// create an array holding the numbers
		for (int index = startIndex; index <= endIndex; index++)
		{
			cell = ((DataCell) tuples.get(index)).getCell();
			numbers[index - startIndex] = (cell.isMissing() && missingMode == 2) ? missingReplaceValue : cell.getValue();
		}
		
		// now rank them
		for (int index = 0; index < numbers.length; index++)
		{
			// get the position of the next minimum element
			pos = indexOfMin(numbers);
			
			// prepare the cell to rank
			cell = ((DataCell) tuples.get(startIndex + pos)).getCell();
			
			// check for missing
			if (cell.isMissing())
			{
				// handle the current missing mode
				switch (missingMode)
				{
					// In mode 0 a missing cell stays missing and shows the zero text, or "0.0"
					// when zeros are hidden. It still takes a rank from its stored value.
					case 0:
						cell.setMissing(true);

						if (hasZero)
						{
							cell.setText(zeroText);
						}
						else
						{
							cell.setText("0.0");
						}
						
						// differnt rank than last?
						if (numbers[pos] != current)
						{
							rank++;
							// remember this value
							current = numbers[pos];
						}
						cell.setRank(rank);
						
					break;
		
					// Mode 2 replaces the value, and the cell is picked and ranked by the
					// replacement value.
					case 2:
						cell.setValue(missingReplaceValue);
						if (numbers[pos] != current)
						{
							rank++;
							current = numbers[pos];
						}
						cell.setRank(rank);
					break;
			
					default:
						// ignore anything else
					break;
				}
			}
			else
			{
				// difference again? avoid continuation
				if (numbers[pos] != current)
				{
					rank++;
					current = numbers[pos];
				}
			
				cell.setRank(rank);
			}
			
			// Takes this slot out of later picks. indexOfMin returns 0 when no value left is below
			// positive infinity.
			numbers[pos] = Double.POSITIVE_INFINITY;
		}
	}
	
	/**
	 * Returns the first index holding the smallest value, so ties are ranked left to right. It
	 * returns 0 when nothing is below positive infinity, as when all slots are used or hold NaN.
	 */
	private int indexOfMin(double[] numbers)
	{
		// simple algorithm to get the index of the smallest value in an array
		double minSort = Double.POSITIVE_INFINITY;
		int idx = 0;
		
		for (int index = 0; index < numbers.length; index++)
		{
			if (numbers[index] < minSort)
			{
				idx = index;
				minSort = numbers[index];
			}
		}
		return idx;
	}
	
	public String toString()
	{
		return res.getString("RankAscending");
	}

	public String getDisplayName()
	{
		StringBuffer dispName = new StringBuffer(res.getString("Calculation"));
		dispName.append(" (").append(res.getString("RankAscending")).append(")");

		return dispName.toString();
	}
}
