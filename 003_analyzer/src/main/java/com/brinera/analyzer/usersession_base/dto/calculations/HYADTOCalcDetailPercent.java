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
 * Computes parameter 0 as a percentage of parameter 1 for each cell, e.g. 25 and 200 give (25 /
 * 200) * 100 = 12.5.
 */
public class HYADTOCalcDetailPercent extends HYADTOCalcDetail
{

	// Parameters 0 and 1 are required
	public static final String OBJECTNAME = "HYADTOCalcDetailPercent";
	/**
	 * Used as both minimum and maximum, so this calculation always takes exactly two parameters.
	 */
	protected final static int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailPercent(String xmlParserClassName, HYADTOCalc parent)
	{
		super(OBJECTNAME, xmlParserClassName, parent);
	}

	protected boolean initialize()
	{
		super.initialize();
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;
		m_strDescrip = res.getString("Percent_Calculation");
		m_strCalcEquation = "{0} / {1}";

		try
		{
			addCalcParams(getMinCalcParams()); // will automatically create and add anonymous HYADTOCalcParam's
		} catch (Exception e)
		{
		}

		return true;
	}

	/**
	 * Rebuilds and caches the display text as {0} Percent of {1}, using each parameter's display
	 * name, or its index while unset.
	 */
	public String getEquation()
	{
		LinkedList lstParams = getCalcParams();
		Iterator iter = (Iterator) null;
		HYADTOCalcParam calcParam = (HYADTOCalcParam) null;
		StringBuffer strBuff = new StringBuffer();
		int iIndx = 0;
		for (iter = lstParams.iterator(); iter.hasNext(); iIndx++)
		{
			if (iIndx > 0)
				strBuff.append(" Percent of ");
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

		m_strCalcEquation = strBuff.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcDetailPercent cloneThis = new HYADTOCalcDetailPercent(getXMLParserClass(), m_Parent);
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
		calcTpl = createCalcData(calcTpl, olapTpl, 0.0d);
		// The get(0) and get(1) calls below need the equation to hold at least two operands.
		Vector operands = calcEqtn.getOperands();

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
		// GET MEMBERS/VALUES FROM THE FIRST OPERAND //
		// ---------------------------------------------------------------//
		tplOperand = (HYAOLAPTuple) null;
		// assign new operand
		vctOprndCells = (Vector) null;
		// default to null cells
		olapCalcCell = (HYAOLAPCell) null;
		dOprndVal = 0.0d;
		// default to 0 value to avoid wrong divisions
		dCalcVal = 0.0d;
		// set the operand: first of the operands
		calcOprnd = (HYADTOCalcOperand) operands.get(0);

		// Error control: no operand to operate on
		if (calcOprnd == null)
		{
			// items are unequal / missing
			setTupleDataMissing(calcTpl);
		} else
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
				// When parameter 0 is a tuple it names the calc; otherwise a tuple in parameter 1
				// can.
				setCalcTupleName(calcTpl, tplOperand);
				bTupleNamed = true;
			}
		} else if (calcOprnd.getParamType() == 0xF0000004)
		{
			// A constant is read once; with no operand cells, this value is written to every calc
			// cell.
			dOprndVal = (double) ((Double) ((HYADTOCalcParam) calcOprnd).getParameter()).doubleValue();
		} else
		{
			// An unknown operand type writes 0 to every calc cell in the first pass.
			System.out.println(res.getString("INVALID_CALC_OPERAND"));
			dOprndVal = 0.0d;
		}

		int iCellCount;

		// Only the calc cells are walked; an operand cell past them has no calc cell
		iCellCount = vctCalcTplCells.size();

		// The first pass copies operand 0 into the calc cells so that the second pass can divide
		// them.
		for (int iCell = 0; iCell < iCellCount; iCell++)
		{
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

			// a value missing in both calc and operand becomes 0
			if ((olapCalcCell.getMissing() && olapOprndCell != null) && (olapOprndCell.getMissing()))
			{
				dOprndVal = 0.0d;
			} else if (vctOprndCells != null && olapOprndCell == null)
			{
				// the tuple operand has no cell here
				olapCalcCell.setMissing(true);
			} else if (calcOprnd != null)
			{
				// Every other case with an operand clears the flag, including a constant or unknown
				// operand, whose operand cell is null.
				olapCalcCell.setMissing(false);
			}

			// assign operated result
			olapCalcCell.setValue(dOprndVal);
		} // end of for (data cells) loop

		// ---------------------------------------------------------------------- //
		// GET MEMBERS/VALUES FROM THE SECOND OPERAND //
		// ---------------------------------------------------------------------- //
		// calc = operand [0] / operand [1] * 100
		tplOperand = (HYAOLAPTuple) null;
		// assign new operand
		vctOprndCells = (Vector) null;
		// default to null cells
		olapCalcCell = (HYAOLAPCell) null;
		dOprndVal = 0.0d;
		// default to 0 value to avoid wrong divisions
		dCalcVal = 0.0d;
		// set the operand: second of the operands
		calcOprnd = (HYADTOCalcOperand) operands.get(1);

		// Error control: no operand to operate on
		if (calcOprnd == null)
		{
			// items are unequal / missing
			setTupleDataMissing(calcTpl);
		} else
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
				setCalcTupleName(calcTpl, tplOperand);
				bTupleNamed = true;
			}
		} else if (calcOprnd.getParamType() == 0xF0000004)
		{
			// A constant divisor is read once and used for every cell.
			dOprndVal = (double) ((Double) ((HYADTOCalcParam) calcOprnd).getParameter()).doubleValue();
		} else
		{
			System.out.println(res.getString("INVALID_CALC_OPERAND"));
			dOprndVal = 0.0d;
		}

		// The second pass divides the first-pass values by operand 1, and only ever sets the
		// missing flag, so a cell missing in either tuple operand stays missing.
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
				// Reads the value the first pass wrote; a value that cannot be read counts as 0.
				dCalcVal = olapCalcCell.getValueAsDouble();
			} catch (Exception ex)
			{
				dCalcVal = 0.0d;
			}

			// mark the calc cell missing when the tuple operand has no value
			if ((calcOprnd == null) || ((calcOprnd.getParamType() != 0xF0000004) && ((olapOprndCell == null) || olapOprndCell.getMissing())))
				olapCalcCell.setMissing(true);

			// assign percent operation value to calc
			olapCalcCell.setValue((dCalcVal / dOprndVal) * 100);

		} // end of for (data cells) loop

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
		return res.getString("Percent");
	}
}
