package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * HYADTOCalcDetailDivide.java<br>
 * 	This is the concrete subclass of the calculations DTO
 * 	that represents the dividing of two calculations.
**/

public class HYADTOCalcDetailDivide extends HYADTOCalcDetail
{
	// Constants
	public static final String OBJECTNAME = "HYADTOCalcDetailDivide";

	/**
	 * Minimum and maximum are both two, so the calculation takes exactly two operands.
	 */
	protected static final int		M_INT_MIN_PARAMS		= 2;

	// Constructors
	public HYADTOCalcDetailDivide(String _strXMLParserClassName, HYADTOCalc _parent) {
		super(OBJECTNAME, _strXMLParserClassName, _parent);

		return;
	}

	protected boolean initialize()
	{
		super.initialize();
		super.m_minCalcParams	= M_INT_MIN_PARAMS;
		super.m_maxCalcParams	= M_INT_MIN_PARAMS;
		this.m_strDescrip		= this.res.getString("Division_Calculation");
		super.m_strCalcEquation = "{0} / {1}";
		try {
			this.addCalcParams(this.getMinCalcParams());
		}
		catch (Exception e) {}

		//always return true
		return(true);
	}

	/**
	 * Joins the parameters with " / ", e.g. " {0}  /  {1} ". A parameter with no value is shown by
	 * its index.
	 */
	public String getEquation() {
		LinkedList lstParams = this.getCalcParams();
		StringBuffer strBuff = new StringBuffer();

		int iIndx = 0;
		Iterator iter = lstParams.iterator();
		while (iter.hasNext()) {
			if (iIndx > 0)
				strBuff.append(" / ");

			HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();

			strBuff.append(" {");
			if (calcParam.getParameter() != null)
				strBuff.append(calcParam.getDisplayName());
			else
				strBuff.append(Integer.toString(iIndx));
			strBuff.append("} ");

			iIndx++;
		}

		super.m_strCalcEquation = strBuff.toString();
		return super.m_strCalcEquation;
	}


	public HYADTOCalcDetail cloneDetail() throws com.brinera.analyzer.utils.exception.dto.HYADTOException, com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
	{
		HYADTOCalcDetailDivide cloneThis = new HYADTOCalcDetailDivide(this.getXMLParserClass(), super.m_Parent);
		super.cloneDetail(cloneThis);

		return((HYADTOCalcDetail)cloneThis);
	}

	public boolean allowsTupleArgs()
	{
		return(true);
	}

	public boolean allowsConstArgs()
	{
		return(true);
	}

	public boolean allowsSelectAll() {
		return(false);
	}

	/**
	 * The first operand that is not null becomes the dividend. Each later operand divides the
	 * running result cell by cell. Operands 10 and 4 give 2.5.
	 */
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn) throws com.brinera.analyzer.utils.exception.dto.HYADTOException, com.brinera.analyzer.utils.exception.dto.HYADTOValidationException {

		this.validateCalcEquation(calcEqtn);

		//get a reference to the axis tuples
		Vector vctTpls = this.getAxisTuples();

		HYAOLAPTuple	calcTpl			    = this.createTuple();

		HYAOLAPTuple	olapTpl			    = this.firstNonCalcTuple(vctTpls);

		// Create all the calculated OLAPMembers
		calcTpl = this.createCalcMembers(calcTpl, olapTpl);

		// Create the calculated data with all zeros
		calcTpl = this.createCalcData(calcTpl, olapTpl, 0d);

		// get the operands
		Iterator			iterTplOperands	    = calcEqtn.getOperands().iterator();

		HYAOLAPTuple	tplOperand		    = null;
		HYAOLAPDataCell		olapDataCell		= null;
		Vector 				vctOprndCells	    = null;
		HYAOLAPCell 		olapOprndCell	    = null;
		double				dOprndVal		    = 0.0;
		HYADTOCalcOperand	calcOprnd		    = null;
		Vector 				vctCalcTplCells	    = calcTpl.getData().getDataCells();
		HYAOLAPCell 		olapCalcCell	    = null;
		double				dCalcVal		    = 0.0;
		boolean			bTupleNamed			= false;
		boolean			dividendSet			= false;

		//cycle through all the operands
		while (iterTplOperands.hasNext())
		{
			//reset the pointers
			tplOperand		= null;
			vctOprndCells	= null;
			olapCalcCell	= null;
			dOprndVal		= 0.0;
			dCalcVal		= 0.0;

			//get the operand
			calcOprnd 		= (HYADTOCalcOperand)iterTplOperands.next();

			// A null operand marks the whole tuple as missing. It skips setting dividendSet, so
			// the next operand becomes the dividend.
			if (calcOprnd == null)
			{
				// error operand not defined properly for dataline
				// just mark the current tuple's data as missing
				// and continue
				this.setTupleDataMissing(calcTpl);
				continue;
			}

			// if this is a dataline operand => then
			if (calcOprnd.getParamType() == -268435454) {
				// get cloned operand
				tplOperand		= (HYAOLAPTuple)((HYADTOCalcParam)calcOprnd).getParameter();
				vctOprndCells	= tplOperand.getData().getDataCells();

				//set the calculation tuple name
				if (bTupleNamed == false)
				{
					// Only the first tuple operand names the result.
					this.setCalcTupleName(calcTpl, tplOperand);
					bTupleNamed		= true;
				}
			} else if (calcOprnd.getParamType() == -268435452) {
				// get double value of a constant operand
				dOprndVal = ((Double)((HYADTOCalcParam)calcOprnd).getParameter()).doubleValue();
			} else {
				// any other cases just set opdval to 0.0
				System.out.println(this.res.getString("INVALID_CALC_OPERAND"));
				// An operand of any other type contributes 0.0, which as a divisor leads to the
				// not-a-number display text.
				dOprndVal = 0.0;
			}

			// add the value of the operand to the calculation tuple
			// set the number of cells to work on
			int iCellCount;

			// Loops over the longer of the operand and calculated cell lists. An index past the
			// calculated cells keeps the calculated cell from the previous index.
			if (vctOprndCells != null && vctOprndCells.size() > vctCalcTplCells.size())
	            iCellCount = vctOprndCells.size();
			else
	            iCellCount = vctCalcTplCells.size();

			//cycle through all the cells in the current operand
			for (int		iCell		= 0;
		         iCell	    < iCellCount;
		         iCell++)
			{
				// reset the default values
				dCalcVal		= 0.0;

				// get the cell out of the calculation tuple
				if (vctCalcTplCells.size() > iCell) {
					olapCalcCell	= ((HYAOLAPDataCell)vctCalcTplCells.get(iCell)).getCell();
				}

				if (vctOprndCells == null)
					olapOprndCell	= null;
				else
					olapOprndCell	= ((HYAOLAPDataCell)vctOprndCells.get(iCell)).getCell();

				// get the double value out of the olapOprndCell
				try {
					// For a constant operand olapOprndCell is null, so dOprndVal keeps the
					// constant for every cell.
					if (olapOprndCell != null)
						dOprndVal = olapOprndCell.getValueAsDouble();
				} catch (Exception ex) {
					dOprndVal = 0.0;
				}

				// get the double value out of the olapCalcCell
				try {
					dCalcVal = olapCalcCell.getValueAsDouble();
				} catch (Exception ex) {
					dCalcVal = 0.0;
				}

				// set the cells missing value
				if (calcOprnd.getParamType() != -268435452 && (olapOprndCell == null || olapOprndCell.getMissing()))
					olapCalcCell.setMissing(true);

				// the first operand sets the dividend
				// else => divide the data in the calc cell by the operand data
				if (dividendSet) {

					// Java double division by zero does not throw. 6/0 gives Infinity and 0/0
					// gives NaN, so the display string is replaced below.
					olapCalcCell.setValue(dCalcVal / dOprndVal);

					// Only the display text changes. The stored value stays Infinity or NaN.
					if (dOprndVal == 0) {
						olapCalcCell.setDisplayString(this.res.getString("NOT_A_NUMBER"));
					}

				} else {
					// The first operand's value overwrites the zero the cell was created with.
					olapCalcCell.setValue(dOprndVal);
				}
			}

			// Set after the first operand that is not null, whether it was a tuple or a constant.
			dividendSet = true;
		}

		// With only constant operands no tuple supplied a name, so the result is named from null.
		if (bTupleNamed == false)
			this.setCalcTupleName(calcTpl, null);

		//return the calcTpl
		return(calcTpl);
	}

	// Validate
	public boolean validate() throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException {
		return(true);
	}

	// Display Text
	public String toString() {
		return(this.res.getString("Divide"));
	}
}
