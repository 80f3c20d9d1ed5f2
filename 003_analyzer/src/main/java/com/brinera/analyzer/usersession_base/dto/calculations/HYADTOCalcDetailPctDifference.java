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
 * Computes the percent change of parameter 0 relative to parameter 1 for each cell, e.g. {0}=120
 * and {1}=100 give ((120 - 100) / 100) * 100 = 20.
 */
public class HYADTOCalcDetailPctDifference extends HYADTOCalcDetail
{

	// Parameters 0 and 1 are required
	public static final String OBJECTNAME = "HYADTOCalcDetailPctDifference";
	/**
	 * Used as both minimum and maximum, so this calculation always takes exactly two parameters.
	 */
	protected final static int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailPctDifference(String xmlParserClassName, HYADTOCalc parent)
	{
		super(OBJECTNAME, xmlParserClassName, parent);
	}

	protected boolean initialize()
	{
		super.initialize();
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;
		m_strDescrip = res.getString("PctDifference_Calculation");
		m_strCalcEquation = "{0} - {1}";
		try
		{
			addCalcParams(getMinCalcParams()); // will automatically create and add anonymous HYADTOCalcParam's
		} catch (Exception e)
		{
		}

		return true;
	}

	/**
	 * Rebuilds and caches the display equation from each parameter's display name, or its index
	 * while unset, so two unset parameters show as {0} and {1}.
	 */
	public String getEquation()
	{
		LinkedList lstParams = getCalcParams();
		Iterator iter;
		HYADTOCalcParam calcParam;
		StringBuffer strBuff = new StringBuffer("Percent of Difference");
		strBuff.append(" ( ");
		int iIndx = 0;

		for (iter = lstParams.iterator(); iter.hasNext(); iIndx++)
		{
			if (iIndx > 0)
				strBuff.append(" , ");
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
		HYADTOCalcDetailPctDifference cloneThis = new HYADTOCalcDetailPctDifference(getXMLParserClass(),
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
		return true;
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
		// Calc cells start at 0, so the first operand processed stores only its own values.
		calcTpl = createCalcData(calcTpl, olapTpl, 0.0d);

		// Process the operands in reverse order
		Vector utility = new Vector();
		// Reversing puts parameter 1 first, so it becomes the base, and parameter 0 is then
		// compared against it; keeping the given order would swap the base.
		for (Iterator iterTplOperands = calcEqtn.getOperands().iterator(); iterTplOperands.hasNext();)
		{
			utility.add(0, iterTplOperands.next());
		}
		Iterator iterTplOperands = utility.iterator();

		// Setup and define vocab
		HYAOLAPTuple tplOperand = (HYAOLAPTuple) null;
		HYAOLAPDataCell olapDataCell = (HYAOLAPDataCell) null;
		Vector vctOprndCells = (Vector) null;
		HYAOLAPCell olapOprndCell = (HYAOLAPCell) null;
		double dOprndVal = 0.0d;
		HYADTOCalcOperand calcOprnd = (HYADTOCalcOperand) null;

		Vector vctCalcTplCells = (Vector) (calcTpl.getData().getDataCells());
		HYAOLAPCell olapCalcCell = (HYAOLAPCell) null;
		double dCalcVal = 0.0d;
		boolean bTupleNamed = false;
		// ---------------------------------------------------------------//
		// GET MEMBERS/VALUES FROM THE FIRST AND SECOND OPERAND //
		// ---------------------------------------------------------------//
		while (iterTplOperands.hasNext())
		{
			tplOperand = (HYAOLAPTuple) null;
			// assign new operand
			vctOprndCells = (Vector) null;
			// default to null cells
			olapCalcCell = (HYAOLAPCell) null;
			dOprndVal = 0.0d;
			// default to 0 value to avoid wrong subtractions
			dCalcVal = 0.0d;
			// set the operand: current index of operands
			calcOprnd = (HYADTOCalcOperand) iterTplOperands.next();

			// Error control: no operand to operate on
			if (calcOprnd == null)
			{
				// items are unequal / missing
				setTupleDataMissing(calcTpl);
				// A null operand marks the whole calc tuple missing, and the remaining operands
				// are still processed.
				continue;
			}

			// Get the operands as tuples or as constants
			// -Tuple: assign tuple and cells as specified in parameter
			// -Constant: assign value as specified in parameter
			if (calcOprnd.getParamType() == 0xF0000002)
			{
				tplOperand = (HYAOLAPTuple) ((HYADTOCalcParam) calcOprnd).getParameter();
				vctOprndCells = ((Vector) (tplOperand.getData().getDataCells()));

				// Assign maximum members and names to calculation
				if (!bTupleNamed)
				{
					// Because of the reversal, a tuple in parameter 1 names the calc ahead of one
					// in parameter 0.
					setCalcTupleName(calcTpl, tplOperand);
					bTupleNamed = true;
				}
			} else if (calcOprnd.getParamType() == 0xF0000004)
			{
				// A constant is read once here; olapOprndCell stays null, so the same value
				// applies to every cell.
				dOprndVal = (double) ((Double) ((HYADTOCalcParam) calcOprnd).getParameter()).doubleValue();
			} else
			{
				// An unknown operand type counts as 0, and because it has no cells every calc cell
				// is flagged missing below.
				System.out.println(res.getString("INVALID_CALC_OPERAND"));
				dOprndVal = 0.0d;
			}

			// Only the calc cells are walked; an operand cell past them has no calc cell
			int iCellCount = vctCalcTplCells.size();

			for (int iCell = 0; iCell < iCellCount; iCell++)
			{
				dCalcVal = 0.0d;

				// get calc cell from calc
				olapCalcCell = ((HYAOLAPDataCell) (vctCalcTplCells.get(iCell))).getCell();

				if (vctOprndCells == null || vctOprndCells.size() <= iCell)
					olapOprndCell = null;
				else
				{
					olapOprndCell = ((HYAOLAPDataCell) (vctOprndCells.get(iCell))).getCell();
				}

				// get operand value
				try
				{
					if (olapOprndCell != null)
						dOprndVal = olapOprndCell.getValueAsDouble();
				} catch (Exception ex)
				{
					dOprndVal = 0.0d;
				}

				// get calc value (if any)
				try
				{
					// A value that cannot be read counts as 0, which sends the cell to the plain
					// subtraction below.
					dCalcVal = olapCalcCell.getValueAsDouble();
				} catch (Exception ex)
				{
					dCalcVal = 0.0d;
				}

				// Nullify cells that are empty
				if ((calcOprnd.getParamType() != 0xF0000004) && (olapOprndCell == null || olapOprndCell.getMissing()))
				{
					// This method only sets the flag and never clears it, so a missing cell in
					// either tuple operand leaves that result missing.
					olapCalcCell.setMissing(true);
				}

				// A zero base cannot be divided by, so the cell gets the plain difference instead;
				// on the first pass this is just the operand value.
				if (dCalcVal != 0.0d)
				{
					olapCalcCell.setValue(((dOprndVal - dCalcVal) / dCalcVal) * 100);
				} else
				{
					olapCalcCell.setValue(dOprndVal - dCalcVal);
				}

			} // end of for (data cells) loop
		} // end of operand loop

		// ---------------------------------------------------------------//
		// SET CALC NAME/VALUES EXPLICITLY
		// ---------------------------------------------------------------//
		// assign default name if none has been set before
		if (!bTupleNamed)
		{
			// Neither operand was a tuple, so the calc gets the default name.
			setCalcTupleName(calcTpl, null);
		}

		return calcTpl;
	}

	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	public String toString()
	{
		return res.getString("PctDifference");
	}
}
