/*
 * Replaces each value of one tuple operand with its difference from the average of its group and
 * returns the result as a new calculated tuple. solveEquation builds that tuple from the first
 * non-calculated axis tuple and the operand. It stores the operand's cells in vctOprndCells, and
 * calcDiffAvg then reads those cells to split the row into runs that share a 2nd level member.
 * subCalcDiffAvg averages each run and rewrites its cells in place.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * HYADTOCalcDetailDiffFromAvg.java<br>
 * 	This is the concrete subclass of the calculations DTO
 * 	that represents the difference of each value from the average.
**/

public class HYADTOCalcDetailDiffFromAvg extends HYADTOCalcDetail
{
	// Constants
	public static final String OBJECTNAME = "HYADTOCalcDetailDiffFromAvg";

	/**
	 * Used as both the minimum and the maximum parameter count, so the calculation takes exactly
	 * one operand.
	 */
	protected static final int		M_INT_MIN_PARAMS		= 1;

	// Members
	protected transient Vector		vctOprndCells	     	= null;

	// Constructors
	public HYADTOCalcDetailDiffFromAvg(String _strXMLParserClassName, HYADTOCalc _parent) {
		super(OBJECTNAME, _strXMLParserClassName, _parent);

		return;
	}

	/**
	 * Sets the one-operand limits, the description and the default equation text, then adds the
	 * single parameter slot.
	 */
	protected boolean initialize()
	{
		super.initialize();
		super.m_minCalcParams	= M_INT_MIN_PARAMS;
		super.m_maxCalcParams	= M_INT_MIN_PARAMS;
		this.m_strDescrip		= this.res.getString("DiffAvg_Calculation");
		super.m_strCalcEquation = "Difference from Average({0})";
		try {
			// Any exception from adding the parameter slot is discarded, and initialize still
			// returns true.
			this.addCalcParams(this.getMinCalcParams());
		}
		catch (Exception e) {}

		//always return true
		return(true);
	}

	/**
	 * Rebuilds the equation text from the current parameters and also stores it in
	 * m_strCalcEquation, so the stored text follows the latest parameters.
	 */
	public String getEquation() {
		LinkedList lstParams = this.getCalcParams();
		StringBuffer strBuff = new StringBuffer("Difference from Average");

		strBuff.append(" ( ");

		int iIndx = 0;
		Iterator iter = lstParams.iterator();
		while (iter.hasNext()) {
			HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();

			strBuff.append(" {");
			// A parameter that is not yet set shows its position instead, so an empty slot renders
			// as "{0}".
			if (calcParam.getParameter() != null)
				strBuff.append(calcParam.getDisplayName());
			else
				strBuff.append(Integer.toString(iIndx));
			strBuff.append("} ");

			iIndx++;
		}

		strBuff.append(" ) ");
		super.m_strCalcEquation = strBuff.toString();
		return super.m_strCalcEquation;
	}


	public HYADTOCalcDetail cloneDetail() throws com.brinera.analyzer.utils.exception.dto.HYADTOException, com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
	{
		// The copy takes the same parser class and parent, and the base cloneDetail then works on
		// it.
		HYADTOCalcDetailDiffFromAvg cloneThis = new HYADTOCalcDetailDiffFromAvg(this.getXMLParserClass(), super.m_Parent);
		super.cloneDetail(cloneThis);

		return((HYADTOCalcDetail)cloneThis);
	}

	/**
	 * Only tuples can be operands here; constants and select-all are refused.
	 */
	public boolean allowsTupleArgs()
	{
		return(true);
	}

	public boolean allowsConstArgs()
	{
		return(false);
	}

	public boolean allowsSelectAll() {
		return(false);
	}


	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn) throws com.brinera.analyzer.utils.exception.dto.HYADTOException, com.brinera.analyzer.utils.exception.dto.HYADTOValidationException {

		this.validateCalcEquation(calcEqtn);

		//get a reference to the axis tuples
		Vector			vctTpls				= this.getAxisTuples();

		HYAOLAPTuple	calcTpl				= this.createTuple();

		// The first non-calculated axis tuple serves as the template for the calculated members.
		HYAOLAPTuple	olapTpl			    = this.firstNonCalcTuple(vctTpls);

		// Create all the calculated OLAPMembers
		calcTpl = this.createCalcMembers(calcTpl, olapTpl);

		// get the first operand
		HYAOLAPTuple		tplOperand			= null;

				// Only operand 0 is read, which matches the one-parameter limit set in initialize.
				tplOperand = (HYAOLAPTuple) ((HYADTOCalcOperand)calcEqtn.getOperands().get(0)).getParameter();
				// Kept in a field because calcDiffAvg reads the group names from these operand
				// cells, so this assignment must run before calcDiffAvg.
				vctOprndCells					= tplOperand.getData().getDataCells();

		//create the calculated data
		calcTpl = this.createCalcData(calcTpl, olapTpl, tplOperand);

	    // Set the tuple name based on the first operand
		this.setCalcTupleName(calcTpl, tplOperand);

		// Works on the cells built by createCalcData and changes their values in place.
		calcTpl = calcDiffAvg(calcTpl);

		//return the calcTpl
		return(calcTpl);
	}

	protected HYAOLAPTuple calcDiffAvg(HYAOLAPTuple calcTpl) {

		HYAOLAPDataLine rankOnData = calcTpl.getData();
		int startIdx = 0;
		int endIdx = 0;
		String holdVal = this.get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(0));

		// process each run of cells sharing the same 2nd level member separately
		if (!this.mSingleDimRank) {
			// For 2nd level names A,A,B,B,B the name changes at i=2, so cells 0..1 form a run and
			// startIdx moves to 2.
			for (int i = 0; i < rankOnData.getDataCells().size(); i++) {
				if (this.get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(i)).compareTo(holdVal) != 0) {
					holdVal = this.get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(i));
					endIdx = i - 1;
					subCalcDiffAvg(rankOnData.getDataCells(), startIdx, endIdx);
					startIdx = i;
				}
			}
		}
		else
			startIdx = 0;

		// The last run is never closed inside the loop, so this call covers it: cells 2..4 in the
		// example, or every cell when mSingleDimRank is set.
		subCalcDiffAvg(rankOnData.getDataCells(), startIdx, rankOnData.getDataCells().size() - 1);
		return calcTpl;
	}

	private void subCalcDiffAvg(Vector dataCells, int startIdx, int endIdx) {

		double totalVal = 0.0, avg = 0.0;
		boolean missingData = false;
		for (int i = startIdx; i <= endIdx; i++) {
			HYAOLAPCell cell = ((HYAOLAPDataCell)dataCells.get(i)).getCell();
			totalVal += cell.getValueAsDouble();
			// If any cell in the run is missing, every cell of that run is marked missing.
			if (cell.getMissing())
				missingData = true;
		}

		// Values 2, 4 and 9 give a total of 15 over 3 cells, so avg is 5.
		avg = totalVal / (endIdx - startIdx + 1);

		for (int i = startIdx; i <= endIdx; i++) {
			HYAOLAPCell cell = ((HYAOLAPDataCell)dataCells.get(i)).getCell();
			double cellValue = cell.getValueAsDouble();
			// Continuing the example, the cells become -3, -1 and 4.
			cell.setValue(cellValue - avg);
			cell.setMissing(missingData);
		}
	}

	// Validate
	public boolean validate() throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException {
		return(true);
	}

	// Display Text
	public String toString() {
		return(this.res.getString("DiffAvg"));
	}
}
