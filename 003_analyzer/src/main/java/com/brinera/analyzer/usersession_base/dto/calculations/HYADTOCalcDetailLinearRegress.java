/*
 * Replaces each value of one tuple operand with a fitted value from a linear regression over its
 * group and returns the result as a new calculated tuple. solveEquation builds the tuple and
 * stores the operand's cells in vctOprndCells. calcRegress uses those cells to split the row into
 * runs with the same 2nd level member. subCalcRegress fits each run against the cell positions and
 * overwrites the cells with the predictions.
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
 * HYADTOCalcDetailLinearRegress.java<br>
 * 	Implements a Linear regression.
**/

public class HYADTOCalcDetailLinearRegress extends HYADTOCalcDetail
{
	// Constants
	public static final String OBJECTNAME = "HYADTOCalcDetailLinearRegress";

	/**
	 * Used as both the minimum and the maximum, so exactly one operand is accepted.
	 */
	protected static final int		M_INT_MIN_PARAMS		= 1;

	// Members
	protected transient Vector		vctOprndCells	     	= null;

	// Constructors
	public HYADTOCalcDetailLinearRegress(String _strXMLParserClassName, HYADTOCalc _parent) {
		super(OBJECTNAME, _strXMLParserClassName, _parent);

		return;
	}

	/**
	 * Sets the one-operand limits, the description and the default equation, then adds one
	 * parameter slot, and any failure there is ignored.
	 */
	protected boolean initialize()
	{
		super.initialize();
		super.m_minCalcParams	= M_INT_MIN_PARAMS;
		super.m_maxCalcParams	= M_INT_MIN_PARAMS;
		this.m_strDescrip		= this.res.getString("LinearRegression_Calculation");
		super.m_strCalcEquation = "Linear Regression({0})";
		try {
			this.addCalcParams(this.getMinCalcParams());
		}
		catch (Exception e) {}

		//always return true
		return(true);
	}

	/**
	 * Rebuilds the display equation and also stores it in m_strCalcEquation, and an unset
	 * parameter shows its index.
	 */
	public String getEquation() {
		LinkedList lstParams = this.getCalcParams();
		StringBuffer strBuff = new StringBuffer("Linear Regression");

		strBuff.append(" ( ");

		int iIndx = 0;
		Iterator iter = lstParams.iterator();
		while (iter.hasNext()) {
			HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();

			strBuff.append(" {");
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
		// Creates a new instance with the same parser class and parent and hands it to the base
		// cloneDetail.
		HYADTOCalcDetailLinearRegress cloneThis = new HYADTOCalcDetailLinearRegress(this.getXMLParserClass(), super.m_Parent);
		super.cloneDetail(cloneThis);

		return((HYADTOCalcDetail)cloneThis);
	}

	/**
	 * Only tuples can be operands; constants and select-all are refused.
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

		// Validation runs before any tuple is built.
		this.validateCalcEquation(calcEqtn);

		//get a reference to the axis tuples
		Vector			vctTpls				= this.getAxisTuples();

		HYAOLAPTuple	calcTpl				= this.createTuple();

		// The first non-calculated axis tuple supplies the member template.
		HYAOLAPTuple	olapTpl			    = this.firstNonCalcTuple(vctTpls);

		// Create all the calculated OLAPMembers
		calcTpl = this.createCalcMembers(calcTpl, olapTpl);

		// get the first operand
		HYAOLAPTuple		tplOperand			= null;

		tplOperand = (HYAOLAPTuple) ((HYADTOCalcOperand)calcEqtn.getOperands().get(0)).getParameter();
		// Must be set before calcRegress, which reads the 2nd level names from these operand
		// cells.
		vctOprndCells			= tplOperand.getData().getDataCells();

		//create the calculated data
		calcTpl = this.createCalcData(calcTpl, olapTpl, tplOperand);

		// Set the tuple name based on the first operand
		this.setCalcTupleName(calcTpl, tplOperand);

		// Changes the values of the cells built from the operand in place.
		calcTpl = calcRegress(calcTpl);

		//return the calcTpl
		return(calcTpl);
	}

	protected HYAOLAPTuple calcRegress(HYAOLAPTuple calcTpl) {

		HYAOLAPDataLine rankOnData = calcTpl.getData();
		int startIdx = 0;
		int endIdx = 0;
		String holdVal = this.get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(0));

		// process each run of cells sharing the same 2nd level member separately
		if (!this.mSingleDimRank) {
			// Each change of 2nd level name closes the run that ends at i-1 and starts a new run
			// at i.
			for (int i = 0; i < rankOnData.getDataCells().size(); i++) {
				if (this.get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(i)).compareTo(holdVal) != 0) {
					holdVal = this.get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(i));
					endIdx = i - 1;
					subCalcRegress(rankOnData.getDataCells(), startIdx, endIdx);
					startIdx = i;
				}
			}
		}
		else
			startIdx = 0;

		// Closes the final run, or the whole row when mSingleDimRank is set.
		subCalcRegress(rankOnData.getDataCells(), startIdx, rankOnData.getDataCells().size() - 1);
		return calcTpl;
	}

	private void subCalcRegress(Vector dataCells, int startIdx, int endIdx) {

		// n is the run length: cells 4..6 give n = 3.
		int n = endIdx - startIdx + 1;
		double[] u = new double[n];
		double[] v = new double[n];

		boolean missingData = false;
		for (int i = startIdx; i <= endIdx; i++) {
			int dataIdx = i - startIdx;
			HYAOLAPCell cell = ((HYAOLAPDataCell)dataCells.get(i)).getCell();
			// One missing cell marks the whole run missing below.
			if (cell.getMissing())
				missingData = true;

			v[dataIdx] = cell.getValueAsDouble();
			// The x value is the position within the run, so cells 4..6 get x = 0, 1, 2 and each
			// run starts again at zero.
			u[dataIdx] = dataIdx;
		}

		HYARegress regressor = new HYARegress();
		// The fit uses only this run's n points.
		regressor.fit(u, v, n, regressor);

		for (int i = startIdx; i <= endIdx; i++) {
			HYAOLAPCell cell = ((HYAOLAPDataCell)dataCells.get(i)).getCell();
			// Each cell takes the prediction at its offset within the run.
			cell.setValue(regressor.pred[i - startIdx]);
			cell.setMissing(missingData);
		}
	}

	// Validate
	public boolean validate() throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException {
		return(true);
	}

	// Display Text
	public String toString() {
		return(this.res.getString("LinearRegression"));
	}
}
