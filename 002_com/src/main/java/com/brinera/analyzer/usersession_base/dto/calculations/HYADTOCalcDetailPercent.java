package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 *	Percent calculation -- this is a generic calculation that can calculate
 *	an output based on two input tuples.
 */
public class HYADTOCalcDetailPercent extends HYADTOCalcDetail
{
	public static final String OBJECTNAME = "HYADTOCalcDetailPercent";
	/**
	 * Used as both the minimum and the maximum, so a percent always has exactly two parameters:
	 * the value and the base it is a percent of.
	 */
	protected static final int M_INT_MIN_PARAMS = 2;

	public HYADTOCalcDetailPercent(HYADTOCalc objCalcRoot)
	{
		super (OBJECTNAME, objCalcRoot);
	}

	protected boolean initialize()
	{
		super.initialize();

		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;

		m_strDescrip = res.getString("Percent_Calculation");
		// Placeholder text only; getEquation rebuilds it from the actual parameters.
		m_strCalcEquation = "{0} / {1}";

		// A failure to add the default parameters is ignored, and initialize still returns true.
		try
		{
			// set the minimum number of parameters for a valid operation expression
			this.addCalcParams(this.getMinCalcParams());
		}
		catch (Exception e)
		{
		}

		return true;
	}

	/**
	 * 	This calculation does not update its members on a dimension selection.
	 */
	protected void updateMembersWithDimSelection(HYACSDataSource dataSource)
	{}
	/**
	 *	This function builds the display equation of the Calculation from
	 *	its parameters, joining them with "Percent of".
	 */
	public String getEquation()
	{
		// perform the generic list processing...
		AbstractSequentialList calcParams = getCalcParams();
		// With parameters named A and B this yields " {A}  Percent of  {B} ". A parameter without
		// an object shows its index instead, e.g. " {1} ".
		StringBuffer strBuf = new StringBuffer();
		int nIdx = 0;

		Iterator iter = calcParams.iterator();
		while (iter.hasNext())
		{
			if (nIdx > 0)
				strBuf.append(" Percent of ");
			HYADTOCalcParam param = (HYADTOCalcParam)iter.next();
			strBuf.append(" {");

			// make sure there is an object reference	
			if (param.getParameter() != null)
				strBuf.append(param.getDisplayName());
			else
				strBuf.append(Integer.toString(nIdx));

			strBuf.append("} ");	
			nIdx++;
		}

		m_strCalcEquation = strBuf.toString();
		return m_strCalcEquation;
	}

	/**
	 * 	Clone the current object.
	 */
	public HYADTOCalcDetail cloneDetail()
		throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcDetailPercent objNewDetail = new HYADTOCalcDetailPercent(this.m_Parent);

		super.cloneDetail(objNewDetail);
		return objNewDetail;
	}

	/**
	 * 	This calc provides tuples as parameters.
	 */
	public boolean allowsTupleArgs()
	{
		return true;
	}

	/**
	 * 	This calculation supports the insertion of Const values.
	 */
	public boolean allowsConstArgs()
	{
		return true;
	}

	/**
	 * 	This calc does not support creating a calc for all the members
	 * 	of a dim.
	 */
	public boolean allowsSelectAll()
	{
		return false;
	}

	/**	This base function is responsible for generating the resulting
	 *	calculated tuple.
	 */
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation objCalcEquation)
	 	throws HYADTOException, HYADTOValidationException
	{
		validateCalcEquation(objCalcEquation);

		Vector vctAxisTuples = this.getAxisTuples();

		// create the new tuple...
		HYAOLAPTuple newTuple = createTuple();

		// any tuple that exists in one of the axes that is not a calculation
		// tuple
		HYAOLAPTuple existingTuple = this.firstNonCalcTuple(vctAxisTuples);

		// add a member to the dimension
		HYAOLAPTuple calcMembers = createCalcMembers(newTuple, existingTuple);

		// add data cells for the resulting tuple
		HYAOLAPTuple resultTuple = createCalcData(calcMembers, existingTuple, 0.0);

		// set the format information for this tuple
		setFormatting(resultTuple);

		// process the calculation...
		Vector vctOperands = objCalcEquation.getOperands();
		HYAOLAPTuple prmTuple = null;
		Vector vcDataCells = null;
		Vector vctPrmDataCells = null;
		HYAOLAPDataCell destDtCell = null;
		HYAOLAPCell destCell = null;
		HYAOLAPDataCell paramDtCell = null;
		HYAOLAPCell paramCell = null;

		double dblCellValue = 0.0;
        double dblDestCellValue = 0.0;
		// Only the first tuple operand names the member, so the name comes from the first operand
		// if it is a tuple, otherwise from the second.
		boolean bolCalcTupleNameSet = false;


		// get the data cells of the destination tuple...
		vcDataCells = resultTuple.getData().getDataCells();

		// ======================================= //
		// PROCESS THE FIRST OPERAND OF THE CALC
		// ======================================= //

		// The following logic gets one of the operands...
		HYADTOCalcOperand percentOfOperand = (HYADTOCalcOperand)vctOperands.get(0);
		if (percentOfOperand == null)
			this.setTupleDataMissing(resultTuple);
		else
		{
			// A tuple operand supplies one value per cell. A constant leaves vctPrmDataCells null,
			// so the same value is written to every cell below.
			if (percentOfOperand.getParamType() == -268435454)
			{
				prmTuple = (HYAOLAPTuple)percentOfOperand.getParameter();
				vctPrmDataCells = prmTuple.getData().getDataCells();
			    if (! bolCalcTupleNameSet)
				{
				    setCalcTupleName(resultTuple, prmTuple);
				    bolCalcTupleNameSet = true;
				}
			}
			else if (percentOfOperand.getParamType() == -268435452)
			{
				dblCellValue = ((Double)percentOfOperand.getParameter()).doubleValue();
			}
			else
			{
				System.out.println(res.getString("INVALID_CALC_OPERAND"));
				dblCellValue = 0.0;
			}
		}

		// ensure that prmCount gets the >= value of the two collections...
		int prmCount;
		if (vctPrmDataCells != null && vctPrmDataCells.size() > vcDataCells.size())
			prmCount = vctPrmDataCells.size();
		else
			prmCount = vcDataCells.size();

		// This pass copies the first operand into the result cells, so afterwards each destination
		// cell holds the numerator for the second pass.
		for (int mdx = 0; mdx < prmCount; mdx++)
        {
			if (vcDataCells.size() > mdx)
			{
				destDtCell = (HYAOLAPDataCell)vcDataCells.get(mdx);
				destCell = destDtCell.getCell();
			}

			if (vctPrmDataCells == null)
				paramCell = null;
			else
			{
				paramDtCell = (HYAOLAPDataCell)vctPrmDataCells.get(mdx);
				paramCell = paramDtCell.getCell();
			}

			// A cell whose value cannot be read counts as 0.0. With no parameter cell, the
			// constant read above is kept.
			try{ if (paramCell != null) dblCellValue = paramCell.getValueAsDouble(); } catch(Exception e) { dblCellValue = 0.0; }

			// A result cell stays missing, with value 0.0, only when both it and the operand cell
			// are missing. In every other case it is marked present.
			if (destCell.getMissing() && paramCell != null && paramCell.getMissing())
				dblCellValue = 0.0;
			else
				destCell.setMissing(false);

			destCell.setValue(dblCellValue);
		}

		// ==================================== //
		// PROCESS THE SECOND OPERAND OF THE CALC
		// ==================================== //

		// The following logic gets one of the operands...
		HYADTOCalcOperand ofOperand = (HYADTOCalcOperand)vctOperands.get(1);
		if (ofOperand == null)
			this.setTupleDataMissing(resultTuple);
		else
		{
			if (ofOperand.getParamType() == -268435454)
			{
				prmTuple = (HYAOLAPTuple)ofOperand.getParameter();
				vctPrmDataCells = prmTuple.getData().getDataCells();
			    if (! bolCalcTupleNameSet)
				{
				    setCalcTupleName(resultTuple, prmTuple);
				    bolCalcTupleNameSet = true;
				}
			}
			else if (ofOperand.getParamType() == -268435452)
			{
				// Cleared so the second pass does not read the first operand's cells in place of
				// this constant.
				vctPrmDataCells = null;
				dblCellValue = ((Double)ofOperand.getParameter()).doubleValue();
			}
			else
			{
				System.out.println(res.getString("INVALID_CALC_OPERAND"));
				dblCellValue = 0.0;
			}
		}

		// ensure that prmCount gets the >= value of the two collections...
		if (vctPrmDataCells != null && vctPrmDataCells.size() > vcDataCells.size())
			prmCount = vctPrmDataCells.size();
		else
			prmCount = vcDataCells.size();

		// Divides each numerator by the "of" value. For example, 25 of 200 gives 25 / 200 * 100 =
		// 12.5.
		for (int mdx = 0; mdx < prmCount; mdx++)
        {
            dblDestCellValue = 0.0;
	    	if (vcDataCells.size() > mdx)
	    	{
		    	destDtCell = (HYAOLAPDataCell)vcDataCells.get(mdx);
		    	destCell = destDtCell.getCell();
	    	}

			if (vctPrmDataCells == null)
				paramCell = null;
			else
			{
				paramDtCell = (HYAOLAPDataCell)vctPrmDataCells.get(mdx);
				paramCell = paramDtCell.getCell();
			}

			try{ if (paramCell != null) dblCellValue = paramCell.getValueAsDouble(); } catch(Exception e) { dblCellValue = 0.0; }
    		try{ dblDestCellValue = destCell.getValueAsDouble(); } catch(Exception e) { dblDestCellValue = 0.0; }

	    	// if the "of" operand is not a constant and is missing, apply the
	    	// missing action of the calculation
	    	// else, actually solve the Percent of this cell
    		if (ofOperand.getParamType() != -268435452 && (paramCell == null || paramCell.getMissing()))
	    	{
				// Action 0 marks the cell missing and sets its display text, but it still stores
				// the computed quotient. Action 2 divides by the parent's missing value instead.
				// Any other action leaves the value from the first pass.
				switch (this.getParent().getMissingAction())
		        {
    	           	case 0 :
                        destCell.setMissing(true);
                        // use user-defined setting
                        if (this.getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
                           	destCell.setDisplayString(this.getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                        else
                            destCell.setDisplayString("0.0");

                        destCell.setValue(dblDestCellValue / dblCellValue * 100.0);
                        break;

                    case 2 :
                        destCell.setValue(dblDestCellValue / this.getParent().getMissingValue() * 100.0);
                       	break;

                    default:
                       	break;
		        }
    		}
	    	else
            {
                destCell.setValue(dblDestCellValue / dblCellValue * 100.0);
    		}
		}

		// no tuple operand named the calculated member
		if (!bolCalcTupleNameSet)
		{
			// Neither operand was a tuple, so the name is set from null.
			setCalcTupleName(resultTuple, null);
		}

		// return the resulting tuple...
		return resultTuple;
	}

	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	/**	Returns the descriptive text for this detail, which is
	 *	displayed to the user.
	 */
	public String toString()
	{
		return res.getString("Percent");
	}
}
