/*
 * Computes a percent-of-total calculation tuple, in which each cell of a single operand tuple
 * becomes its share, times 100, of the sum of its group. solveEquation builds the calc tuple's
 * members from the first non-calc axis tuple, stores the operand's data cells in a field, fills
 * the calc data from the operand, names the tuple and then calls calcPct. calcPct splits the data
 * line into runs of cells that share one second-level member name, or uses one run when
 * mSingleDimRank is set. It hands each run to subCalcPct, which rewrites those cells in place.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class HYADTOCalcDetailPctOfTotal extends HYADTOCalcDetail
{

	// Parameter 0 is required
	public static final String OBJECTNAME = "HYADTOCalcDetailPctTotal";
	protected final static int M_INT_MIN_PARAMS = 1;
	/**
	 * Set by solveEquation and read by calcPct to find group boundaries, so calcPct must run after
	 * solveEquation has assigned it.
	 */
	protected transient Vector vctOprndCells = (Vector) null;

	public HYADTOCalcDetailPctOfTotal(String xmlParserClassName, HYADTOCalc parent)
	{
		super(OBJECTNAME, xmlParserClassName, parent);
	}

	protected boolean initialize()
	{
		super.initialize();
		// Minimum and maximum are both one, so the calculation takes exactly one operand.
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;
		m_strDescrip = res.getString("PctTotal_Calculation");
		m_strCalcEquation = "Percent of Total" + "({0})";

		try
		{
			addCalcParams(getMinCalcParams()); // will automatically create and add anonymous HYADTOCalcParam's
		} catch (Exception e)
		{
		}
		return true;
	}

	public String getEquation()
	{
		LinkedList lstParams = getCalcParams();
		Iterator iter = (Iterator) null;
		HYADTOCalcParam calcParam = (HYADTOCalcParam) null;
		// Each parameter shows its display name once its parameter is set, and otherwise its
		// index, so one unset parameter shows as {0} inside the parentheses.
		StringBuffer strBuff = new StringBuffer("Percent of Total");
		strBuff.append(" ( ");
		int iIndx = 0;

		for (iter = lstParams.iterator(); iter.hasNext(); iIndx++)
		{
			calcParam = (HYADTOCalcParam) iter.next();
			strBuff.append(" {");
			if (calcParam.getParameter() != null)
			{
				strBuff.append(calcParam.getDisplayName());
			} else
			{
				strBuff.append(Integer.toString(iIndx));
			}
			strBuff.append("} ");
		}

		strBuff.append(" ) ");
		m_strCalcEquation = strBuff.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcDetailPctOfTotal cloneThis = new HYADTOCalcDetailPctOfTotal(getXMLParserClass(),
				m_Parent);
		super.cloneDetail(cloneThis);
		return cloneThis;
	}

	public boolean allowsTupleArgs()
	{
		return true;
	}

	public boolean allowsConstArgs()
	{
		// Operand 0 is cast straight to a tuple in solveEquation, so constants are refused.
		return false;
	}

	public boolean allowsSelectAll()
	{
		return false;
	}

	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn) throws HYADTOException,
			HYADTOValidationException
	{
		// Intialize/instantiate local vars
		validateCalcEquation(calcEqtn);
		Vector vctTpls = getAxisTuples();

		// Using the first non-calc tuple (main axis) to create the calc tuple
		HYAOLAPTuple calcTpl = createTuple();
		HYAOLAPTuple olapTpl = firstNonCalcTuple(vctTpls);
		calcTpl = createCalcMembers(calcTpl, olapTpl);

		// Set the % of Totoal operand
		HYAOLAPTuple tplOperand = (HYAOLAPTuple) ((HYADTOCalcOperand) calcEqtn.getOperands().get(0))
				.getParameter();
		// Kept in the field so calcPct can read the operand cells' member names.
		vctOprndCells = ((Vector) (tplOperand.getData().getDataCells()));

		calcTpl = createCalcData(calcTpl, olapTpl, tplOperand);
		setCalcTupleName(calcTpl, tplOperand);

		calcTpl = calcPct(calcTpl);

		return calcTpl;
	}

	/*
	 * Calculate percent of total
	 */
	protected HYAOLAPTuple calcPct(HYAOLAPTuple calcTpl)
	{
		HYAOLAPDataLine rankOnData = calcTpl.getData();
		int startIdx = 0;
		int endIdx = 0;
		// Groups are compared by second-level member name, and the operand must have at least as
		// many cells as the calc data line, since both are indexed by i.
		String holdVal = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(0));

		if (!mSingleDimRank)
		{
			// Scan through the data to determine where the 2nd level changes.
			for (int i = 0; i < rankOnData.getDataCells().size(); i++)
			{
				// If the 2nd level has changed then calculate
				if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i)).compareTo(holdVal) != 0)
				{
					// Reset value for next iteration
					holdVal = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i));
					// A name change at i closes the run ending at i - 1; for names A, A, B this
					// call covers 0..1, and the final call after the loop covers 2..2.
					endIdx = i - 1;
					subCalcPct(rankOnData.getDataCells(), startIdx, endIdx);
					startIdx = i;
				}
			}
		} else
		{
			// Reset indexes since 1D
			startIdx = 0;
		}

		// Calculate a final time with last section
		subCalcPct(rankOnData.getDataCells(), startIdx, rankOnData.getDataCells().size() - 1);

		return calcTpl;
	}

	/**
	 * Sums the run's values, then replaces each value with its share times 100; for example 2, 3,
	 * 5 total 10 and become 20, 30, 50.
	 */
	private void subCalcPct(Vector rankOnData, int startIdx, int endIdx)
	{
		double totalVal = 0.0;
		double cellValue = 0.0;
		HYAOLAPCell cell = (HYAOLAPCell) null;
		boolean missingData = false;

		// Get total
		for (int i = startIdx; i <= endIdx; i++)
		{
			cell = ((HYAOLAPDataCell) rankOnData.get(i)).getCell();
			totalVal += cell.getValueAsDouble();
			// One missing cell marks every cell of the run missing in the second loop, since each
			// percentage uses this total.
			if (cell.getMissing())
				missingData = true;
		}

		// alter sub grouping with percentage values
		for (int i = startIdx; i <= endIdx; i++)
		{
			cell = ((HYAOLAPDataCell) rankOnData.get(i)).getCell();
			cellValue = cell.getValueAsDouble();

			cell.setValue((cellValue / totalVal) * 100);
			cell.setMissing(missingData);
		}
	}

	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	public String toString()
	{
		return res.getString("PctTotal");
	}

}
