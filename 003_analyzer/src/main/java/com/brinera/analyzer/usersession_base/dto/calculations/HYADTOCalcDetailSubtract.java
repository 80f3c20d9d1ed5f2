package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * This class implements a subtraction matching the "subtract" operator.
 */
public class HYADTOCalcDetailSubtract extends HYADTOCalcDetail {

	public static final String OBJECTNAME = "HYADTOCalcDetailSubtract"; //$NON-NLS-1$

    protected static final int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailSubtract(String xmlParserClassName,
			HYADTOCalc parent) {
		super(OBJECTNAME, xmlParserClassName, parent);
	}

	protected boolean initialize() {
		super.initialize();
		// Exactly two operands: the value subtracted from, then the value subtracted.
		m_minCalcParams = 2;
		m_maxCalcParams = 2;
		m_strDescrip = res.getString("Subtraction_Calculation"); //$NON-NLS-1$
		m_strCalcEquation = "{0} - {1}"; //$NON-NLS-1$
		// Failures while adding the default parameter slots are swallowed, so initialize always
		// reports success.
		try {
		addCalcParams(getMinCalcParams());
		} catch (Exception e) {
		}
		return true;
	}

	public String getEquation() {
		LinkedList lstParams = null;
		Iterator iter = null;
		StringBuffer strBuff = null;
		HYADTOCalcParam calcParam = null;
		int iIndx = 0;
		lstParams = this.getCalcParams();
		strBuff = new StringBuffer();
		for (iter = lstParams.iterator(); iter.hasNext(); iIndx++) {
			if (iIndx > 0)
				strBuff.append(" - "); //$NON-NLS-1$
			calcParam = (HYADTOCalcParam) iter.next();
			strBuff.append(" {"); //$NON-NLS-1$
			if (calcParam.getParameter() != null)
				strBuff.append(calcParam.getDisplayName());
			else
				strBuff.append(Integer.toString(iIndx));
			strBuff.append("} "); //$NON-NLS-1$
		}
		// E.g. " {Sales}  -  {Cost} ", with an index in braces for any unset slot.
		m_strCalcEquation = strBuff.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
			HYADTOValidationException {
		HYADTOCalcDetailSubtract cloneThis = null;
		cloneThis = new HYADTOCalcDetailSubtract(getXMLParserClass(), m_Parent);
		super.cloneDetail(cloneThis);
		return cloneThis;
	}

	public boolean allowsTupleArgs() {
		return true;
	}

	public boolean allowsConstArgs() {
		// Either side may be a constant. A constant operand never marks cells missing.
		return true;
	}
	
	public boolean allowsSelectAll() {
		return false;
	}    

	/**
	 * Solves the equation for this class: subtracts the second operand from
	 * the first, cell by cell.
	 * 
	 * @param calcEqtn
	 *            a valid equation for this class which is the operands needed
	 *            for the equations solution.
	 * @return A <code>HYAOLAPTuple</code> representing the solution to the
	 *         equation.
	 */
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
			throws HYADTOException, HYADTOValidationException {
		HYAOLAPTuple calcTpl = null;
		HYAOLAPTuple olapTpl = null;
		Iterator iterTplOperands = null;
		HYAOLAPTuple tplOperand = null;
		HYAOLAPDataCell olapDataCell = null;
		Vector vctOprndCells = null;
		HYAOLAPCell olapOprndCell = null;
		double dOprndVal = 0.0;
		HYADTOCalcOperand calcOprnd = null;
		Vector vctCalcTplCells = null;
		HYAOLAPCell olapCalcCell = null;
		double dCalcVal = 0.0;
		boolean bTupleNamed = false;
		Vector utility = null;

		//1st, validate the equation...
		validateCalcEquation(calcEqtn);
		Vector vctTpls = getAxisTuples();

		calcTpl = createTuple();

		olapTpl = firstNonCalcTuple(vctTpls);
		calcTpl = createCalcMembers(calcTpl, olapTpl);

		// Every cell starts at 0.0, the value the first processed operand is taken against.
		calcTpl = createCalcData(calcTpl, olapTpl, 0.0);

		// get the tuples from the operands collection.

		// reverse the operand order so the last operand is processed first
		utility = new Vector();
		// Each pass stores operand minus current value. For A - B, processing B then A gives B - 0
		// and then A - B; e.g. A = 10, B = 3 gives 3, then 7. Processing in equation order would
		// give B - A.
		iterTplOperands = calcEqtn.getOperands().iterator();
		while (iterTplOperands.hasNext())
			utility.add(0, iterTplOperands.next());

		iterTplOperands = utility.iterator();
		vctCalcTplCells = calcTpl.getData().getDataCells();

		while (iterTplOperands.hasNext()) {
			// Reset for each operand. The constant branch never assigns vctOprndCells, so without
			// this a constant would be read from the previous tuple's cells.
			tplOperand = null;
			vctOprndCells = null;
			olapCalcCell = null;
			dOprndVal = 0.0;
			dCalcVal = 0.0;

			calcOprnd = (HYADTOCalcOperand) iterTplOperands.next();
			if (calcOprnd == null) { //we have a missing operand...
				// A null operand marks the whole result missing, but later operands still write
				// values.
				setTupleDataMissing(calcTpl);
			} else {
				// tuple parameter
				if (calcOprnd.getParamType() == -268435454) {
					tplOperand = (HYAOLAPTuple) ((HYADTOCalcParam) calcOprnd)
							.getParameter();
					vctOprndCells = tplOperand.getData().getDataCells();
					// The name comes from the first tuple processed, which is the last tuple
					// operand in equation order.
					if (!bTupleNamed) {
						setCalcTupleName(calcTpl, tplOperand);
						bTupleNamed = true;
					}
				// constant (double) parameter
				} else if (calcOprnd.getParamType() == -268435452) {
					dOprndVal = ((Double) ((HYADTOCalcParam) calcOprnd)
							.getParameter()).doubleValue();
				} else {
					// An unrecognised operand type contributes 0.0. Because it is not a constant
					// and has no cells, every result cell is marked missing below.
					System.out.println(res.getString("INVALID_CALC_OPERAND")); //$NON-NLS-1$
					dOprndVal = 0.0;
				}
				// Walks the cells of the calculated tuple; operand cells past them are not used.
				// A tuple operand with fewer cells than the calculated tuple has no cell past its own.
				int i = vctCalcTplCells.size();
				for (int iCell = 0; iCell < i; iCell++) {
					dCalcVal = 0.0;
					olapCalcCell = ((HYAOLAPDataCell) vctCalcTplCells
							.get(iCell)).getCell();
					if (vctOprndCells == null || vctOprndCells.size() <= iCell)
						olapOprndCell = null;
					else
						olapOprndCell = ((HYAOLAPDataCell) vctOprndCells
								.get(iCell)).getCell();
					// Unreadable values count as 0.0 rather than failing the calculation.
					try {
						if (olapOprndCell != null)
							dOprndVal = olapOprndCell.getValueAsDouble();
					} catch (Exception ex) {
						dOprndVal = 0.0;
					}
					try {
						dCalcVal = olapCalcCell.getValueAsDouble();
					} catch (Exception ex) {
						dCalcVal = 0.0;
					}

					// Missing is never cleared here, so a missing or absent cell in any tuple
					// operand leaves that result cell missing.
					if (calcOprnd.getParamType() != -268435452) {
						if (olapOprndCell == null || olapOprndCell.getMissing())
							olapCalcCell.setMissing(true);
					}
					olapCalcCell.setValue(dOprndVal - dCalcVal);
				}
			}
		}

		// With two constant operands no tuple supplies a name, so the name is set from null.
		if (!bTupleNamed) { //handle this scenario - No tuple
			setCalcTupleName(calcTpl, null);
		}

		return calcTpl;
	}

	public boolean validate() throws HYADTOValidationException {
		return true;
	}

	public String toString() {
		return res.getString("Subtract"); //$NON-NLS-1$
	}
}
