/*
 * Builds a percent-difference calculated tuple. For each data cell the result is (first operand −
 * second operand) / second operand × 100, where each operand is either a tuple's cell at the same
 * index or a Double constant. initialize fixes the detail at exactly two parameters and creates
 * them, and getEquation rebuilds the display text from those parameters. solveEquation validates
 * the equation, shapes the new tuple from the first non-calculated axis tuple, names it after a
 * tuple operand and fills every cell. getCalcCellVal applies the parent calc's missing action to
 * tuple operand cells and can flag the result cell missing.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailPctDifference
	extends HYADTOCalcDetail
{
	
	public static final String OBJECTNAME = "HYADTOCalcDetailPctDifference";// $NON-NLS-1$

	/**
	 * Used as both minimum and maximum in initialize, so this detail always takes exactly two
	 * parameters.
	 */
	protected static final int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailPctDifference(HYADTOCalc pParent) {
		super(OBJECTNAME, pParent);
	}

	protected boolean initialize() {
		super.initialize();
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;
		m_strDescrip = res.getString("PctDifference_Calculation");
		// Placeholder text; getEquation overwrites it with text built from the actual parameters.
		m_strCalcEquation = "{0} - {1}";
		try {
			// Any failure while creating the parameters is swallowed, so initialize still returns
			// true.
			addCalcParams(getMinCalcParams());
		} catch (Exception e) {
		}
		return true;
	}

	protected void updateMembersWithDimSelection(HYACSDataSource pDataSource) {
	}

	public String getEquation() {
		AbstractSequentialList lstParams;
		lstParams = getCalcParams();

		StringBuffer sbTemp = new StringBuffer("Percent of Difference");
		sbTemp.append(" ( ");// $NON-NLS-1$

		// add each calc param to the equation
		int ix = 0;
		Iterator iter = lstParams.iterator();
		while (iter.hasNext()) {
			// The separator goes before every parameter except the first, giving text such as
			// "Percent of Difference (  {Sales}  ,  {1}  ) ".
			if (ix > 0) {
				sbTemp.append(" , ");
			}

			HYADTOCalcParam oCalcParam = (HYADTOCalcParam) iter.next();

			sbTemp.append(" {");// $NON-NLS-1$
			// An unset parameter shows its zero-based position instead of a display name.
			if (oCalcParam.getParameter() != null) {
				sbTemp.append(oCalcParam.getDisplayName());
			} else {
				sbTemp.append(Integer.toString(ix));
			}
			sbTemp.append("} ");// $NON-NLS-1$
			ix++;
		}
		sbTemp.append(" ) ");// $NON-NLS-1$
		m_strCalcEquation = sbTemp.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
		HYADTOValidationException {
		HYADTOCalcDetailPctDifference oClone;
		oClone = new HYADTOCalcDetailPctDifference(m_Parent);

		super.cloneDetail(oClone);

		return oClone;
	}

	public boolean allowsTupleArgs() {
		return true;
	}

	public boolean allowsConstArgs() {
		return true;
	}

	public boolean allowsSelectAll() {
		return false;
	}

	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation pCalcEquation)
		throws HYADTOException, HYADTOValidationException {
		validateCalcEquation(pCalcEquation);

		Vector lstOPTuples = getAxisTuples();
		HYAOLAPTuple oCalcTuple;

		// create new tuple with a new calculated member
		//
		HYAOLAPTuple oNew = createTuple();
		// The first non-calculated axis tuple supplies the layout for the new calc tuple;
		// createCalcData gets 0.0 here rather than an operand tuple.
		HYAOLAPTuple oFirst = firstNonCalcTuple(lstOPTuples);
		oCalcTuple = createCalcData(createCalcMembers(oNew, oFirst), oFirst, 0.0);

		setFormatting(oCalcTuple);

		// -268435454 is the tuple parameter type
		int DoperandType = 0, TOperandType = 0;
		// Only the first two operands are read, and their parameter types decide, side by side,
		// whether a value comes from a tuple's cells or from a Double constant.
		DoperandType = ((HYADTOCalcOperand) pCalcEquation.getOperands().get(0))
			.getParamType();
		TOperandType = ((HYADTOCalcOperand) pCalcEquation.getOperands().get(1))
			.getParamType();

		// name the calc tuple after the first tuple operand
		if (DoperandType == -268435454) {
			setCalcTupleName(oCalcTuple, (HYAOLAPTuple) ((HYADTOCalcOperand) pCalcEquation
				.getOperands().get(0)).getParameter());
		} else if (TOperandType == -268435454) {
			setCalcTupleName(oCalcTuple, (HYAOLAPTuple) ((HYADTOCalcOperand) pCalcEquation
				.getOperands().get(1)).getParameter());
		} else {
			// When both operands are constants, no source tuple is passed for naming.
			setCalcTupleName(oCalcTuple, null);
		}

		// Cells are matched by index, so each tuple operand needs at least as many data cells as
		// the calc tuple.
		for (int ix = 0; ix < oCalcTuple.getData().getDataCells().size(); ix++) {
			HYAOLAPCell pDataCell = oCalcTuple.getData().getDataCell(ix)
				.getCell();
			double pDoperandCellVal = 0, pToperandCellVal = 0;

			if (DoperandType == -268435454) {
				pDoperandCellVal = getCalcCellVal(((HYAOLAPTuple) ((HYADTOCalcOperand) pCalcEquation
					.getOperands().get(0)).getParameter()).getData()
					.getDataCell(ix).getCell(), pDataCell);
			} else {
				// A constant operand is cast to Double and reused unchanged for every cell.
				pDoperandCellVal = ((Double) ((HYADTOCalcOperand) pCalcEquation
					.getOperands().get(0)).getParameter()).doubleValue();
			}

			if (TOperandType == -268435454) {
				pToperandCellVal = getCalcCellVal(((HYAOLAPTuple) ((HYADTOCalcOperand) pCalcEquation
					.getOperands().get(1)).getParameter()).getData()
					.getDataCell(ix).getCell(), pDataCell);
			} else {
				pToperandCellVal = ((Double) ((HYADTOCalcOperand) pCalcEquation
					.getOperands().get(1)).getParameter()).doubleValue();

			}

			// a zero divisor marks the cell as missing
			pDataCell.setValue(((pDoperandCellVal - pToperandCellVal) / pToperandCellVal) * 100);
			// Example: first 120 and second 100 give (20 / 100) × 100 = 20. With a zero second
			// operand, the double division above stores a non-finite value, and the cell is
			// flagged missing with the divide-by-zero text.
			if (pToperandCellVal == 0) {
				// Skipped when getCalcCellVal already flagged the cell, so its replace text stays.
				if (!pDataCell.getMissing()) {
					pDataCell.setMissing(true);
					pDataCell
						.setDisplayString(getParent().getParent()
							.getDataSource().getDisplayData()
							.getDivideByZeroText());
				}
			}
		}
		return oCalcTuple;

	}

	/**
	 * Returns an operand cell's value, applying the parent's missing action when that cell is
	 * missing; pDataCell is the result cell that action 0 flags.
	 */
	private double getCalcCellVal(HYAOLAPCell pDoperandCell,
		HYAOLAPCell pDataCell) {
		double Doperand = 0;

		if (pDoperandCell.getMissing()) {
			// Action 0 flags the result cell with the replace text but still returns the raw
			// operand value; action 2 substitutes the parent's missing value; any other action
			// uses the raw value.
			switch (getParent().getMissingAction()) {
				case 0:
					pDataCell.setMissing(true);

					pDataCell.setDisplayString(getParent().getParent()
						.getDataSource().getDisplayData().getReplaceText());
					Doperand = pDoperandCell.getValueAsDouble();

					break;
				case 2:
					Doperand = getParent().getMissingValue();
					break;
				default:
					Doperand = pDoperandCell.getValueAsDouble();
					break;

			}
		} else {
			Doperand = pDoperandCell.getValueAsDouble();

		}

		return Doperand;

	}

	public boolean validate() throws HYADTOValidationException {
		return true;
	}

	public String toString() {
		return res.getString("PctDifference");
	}

}
