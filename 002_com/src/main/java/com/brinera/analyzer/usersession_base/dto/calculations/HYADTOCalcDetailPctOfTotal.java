package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Expresses each cell as a percent of its second-level range total. For example, 20, 30 and 50
 * total 100 and give 20, 30 and 50.
 */
public class HYADTOCalcDetailPctOfTotal extends HYADTOCalcDetail {

	public static final String OBJECTNAME = "HYADTOCalcDetailPctTotal";

	protected static final int M_INT_MIN_PARAMS = 1;

	protected transient Vector vctOprndCells = null;

	public HYADTOCalcDetailPctOfTotal(HYADTOCalc pParent) {
		super(OBJECTNAME, pParent);
	}

	protected boolean initialize() {
		super.initialize();
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;
		m_strDescrip = res.getString("PctTotal_Calculation");
		m_strCalcEquation = "Percent of Total({0})";
		try {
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

		StringBuffer sbTemp = new StringBuffer("Percent of Total");
		sbTemp.append(" ( ");// $NON-NLS-1$
		// add each calc param to the equation
		int ix = 0;
		Iterator iter = lstParams.iterator();
		while (iter.hasNext()) {
			HYADTOCalcParam oCalcParam = (HYADTOCalcParam) iter.next();
			sbTemp.append(" {");// $NON-NLS-1$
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
		HYADTOCalcDetailPctOfTotal oClone;
		oClone = new HYADTOCalcDetailPctOfTotal(m_Parent);
		super.cloneDetail(oClone);
		return oClone;
	}

	public boolean allowsTupleArgs() {
		return true;
	}

	public boolean allowsConstArgs() {
		return false;
	}

	public boolean allowsSelectAll() {
		return false;
	}

	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation pCalcEquation)
			throws HYADTOException, HYADTOValidationException {
		// ASSUMPTION: One parm only and it is tuple only
		validateCalcEquation(pCalcEquation);

		Vector lstOPTuples = getAxisTuples();
		HYAOLAPTuple oCalcTuple;
		// create new tuple with a new calculated member
		HYAOLAPTuple oNew = createTuple();
		HYAOLAPTuple oFirst = firstNonCalcTuple(lstOPTuples);

		HYAOLAPTuple oTemp = createCalcMembers(oNew, oFirst);
		HYAOLAPTuple oOpTuple =
			(HYAOLAPTuple) ((HYADTOCalcOperand) pCalcEquation.getOperands()
				.get(0)).getParameter();
		// The operand cells set here are read by calcPct, which splits ranges by the operand's
		// second-level member name.
		vctOprndCells = oOpTuple.getData().getDataCells();

		oCalcTuple = createCalcData(oTemp, oFirst, oOpTuple);
		setCalcTupleName(oCalcTuple, oOpTuple);

		setFormatting(oCalcTuple);
		oCalcTuple = calcPct(oCalcTuple);
		return oCalcTuple;
	}

	/**
	 * Ranges are closed when the second-level name changes, and the last range is handled after
	 * the loop. The operand line needs at least as many cells as the result line, and at least
	 * one.
	 */
	protected HYAOLAPTuple calcPct(HYAOLAPTuple pCalcTuple) {
		// ASSUMPTION: One tuples,

		HYAOLAPDataLine oCalcDataLine = pCalcTuple.getData();
		int subStartIx = 0, subEndIx = 0;

		String oFirst2ndMember = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
			.get(0));

		if (mSingleDimRank == false) {
			// iterate through all items in the result line
			for (int ix2 = 0; ix2 < oCalcDataLine.getDataCells().size(); ix2++) {
				// a new 2nd level member closes the current range
				if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
					.get(ix2)).compareTo(oFirst2ndMember) != 0) {
					oFirst2ndMember =
						get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
							.get(ix2));

					subEndIx = ix2 - 1;
					subCalcPct(oCalcDataLine.getDataCells(), subStartIx,
						subEndIx);
					subStartIx = ix2;
				}
			}
		} else {

			subStartIx = 0;
		}
		// calc the percent for the tuple member
		subCalcPct(oCalcDataLine.getDataCells(), subStartIx, oCalcDataLine
			.getDataCells().size() - 1);

		return pCalcTuple;

	}

	private void subCalcPct(Vector pCalcCells, int start, int end) {
		double subTotal = 0;
		HYAOLAPCell pDataCell;

		boolean isMissing = false;
		// A missing cell is added to the total only under action 0 or 2: action 0 adds the stored
		// value and flags the whole range missing, action 2 puts the missing value in its place.
		for (int ix1 = start; ix1 <= end; ix1++) {
			pDataCell = ((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell();
			if (pDataCell.getMissing()) {
				// current cell value is missing

				switch (getParent().getMissingAction()) {
					case 0:
						isMissing = true;
						subTotal += pDataCell.getValueAsDouble();

						break;
					case 2:
						pDataCell.setValue(getParent().getMissingValue());
						subTotal += pDataCell.getValueAsDouble();

						break;
				}

			} else {
				// current cell value is not missing

				subTotal += pDataCell.getValueAsDouble();
			}
		}
		// we have now totaled the cells for this range, perform the calculation

		for (int ix2 = start; ix2 <= end; ix2++) {
			pDataCell = ((HYAOLAPDataCell) pCalcCells.get(ix2)).getCell();
			// A zero total gives an infinite or NaN result. A single-cell range always yields 100
			// or NaN.
			pDataCell.setValue((pDataCell.getValueAsDouble() / subTotal) * 100);
			// This overwrites every cell's flag, so cells that were missing come out not missing
			// unless action 0 was hit in the range.
			pDataCell.setMissing(isMissing);
			if (pDataCell.getMissing()) {
				if (getParent().getParent().getDataSource().getDisplayData()
					.getReplaceWithText()) {
					pDataCell.setDisplayString(getParent().getParent()
						.getDataSource().getDisplayData().getReplaceText());
				} else {
					pDataCell.setDisplayString("0.0");
				}
			}
		}
	}

	public boolean validate() throws HYADTOValidationException {
		return true;
	}

	public String toString() {
		return res.getString("PctTotal");
	}

}
