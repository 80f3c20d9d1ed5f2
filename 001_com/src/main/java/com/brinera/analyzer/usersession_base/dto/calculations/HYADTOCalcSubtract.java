/*
 * Subtracts one operand from another, row by row, and writes the difference into a new calculated
 * member tuple. Each operand is either a tuple, whose cell at the same row is read, or a constant
 * Double used for every row. The result tuple is built, prepared and linked to a source tuple
 * before the loop fills its cells. A missing operand cell is replaced through resolveOperand,
 * which can also mark the result cell as missing.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.AbstractSequentialList;
import java.util.Vector;

public class HYADTOCalcSubtract extends HYADTOCalc
{
	public HYADTOCalcSubtract(DTOManager parentDto, String strCalcName)
	{
		super(parentDto, strCalcName);
	}

	public HYADTOCalcSubtract(DTOManager parentDto)
	{
		this(parentDto, "");
	}

	public HYADTOCalcSubtract()
	{
		this(null);
	}

	@Override
	protected boolean resetFields()
	{
		super.resetFields();
		// Subtraction takes exactly two operands, so the count and the limit are both 2. setParams
		// sizes the parameter list to that count, and any exception it throws is swallowed so the
		// reset still returns true.
		paramCount = 2;
		paramLimit = 2;
		m_strDescrip = res.getString("Subtraction_Calculation");
		calcLabel = "{0} - {1}";
		try
		{
			setParams(getParamCount());
		}
		catch (Exception e)
		{

		}
		return true;
	}

	@Override
	public String getCalcLabel()
	{
		// Returns the default calculation label
		// form "{m0} - {m1}";
		AbstractSequentialList calcParams = getParams();
		int i = 0;

		// With two params labelled A and B, the loop produces " {A}  -  {B} ". A param with no
		// tuple shows its index instead, for example " {0}  -  {1} ".
		StringBuffer buf = new StringBuffer();

		for (CalcMember calcMember : (AbstractSequentialList<CalcMember>) calcParams)
		{
			if (i > 0)
			{
				buf.append(" - ");
			}
			buf.append(" {");
			if (calcMember.getTuple() != null)
			{
				buf.append(calcMember.getLabel());
			}
			else
			{
				buf.append(Integer.toString(i));
			}
			buf.append("} ");
			i++;
		}
		calcLabel = buf.toString();
		return calcLabel;
	}

	@Override
	public boolean isVisible()
	{
		return true;
	}

	@Override
	public boolean isAggregating()
	{
		return true;
	}

	@Override
	public boolean isRepeating()
	{
		return false;
	}

	@Override
	protected Tuple computeCalc(CalcContext ctx) throws DtoException, HYADTOException
	{
		// Returned structure.
		Tuple calcResults;

		/* Extract results */
		checkResult(ctx);

        // Now copy settings to the target dimensions (settings are based on current row/column)
		Vector members = this.getMembersVector();
		Tuple dfltMember = newDefaultMember();
		Tuple dstMember = this.getFirstMember(members);
		// The result starts from the default member merged with the first selected member and is
		// seeded with 0. Its row count, read below, drives the loop, so each tuple operand is read
		// at the same row positions.
		calcResults = buildOperandTuple(copyMembers(dfltMember, dstMember), dstMember, 0d);

		prepareTuple(calcResults);

		int currentOperand1Type, currentOperand2Type;
		CalcOperand o1 = (CalcOperand) ctx.getOperands().get(0);
		CalcOperand o2 = (CalcOperand) ctx.getOperands().get(1);

		// The first operand that is a tuple becomes the source passed to attachCalcMembers,
		// falling back to the second. If neither is a tuple, null is attached.
		currentOperand1Type = o1.getOperandType();
		currentOperand2Type = o2.getOperandType();
		
		// Tell them the calcObject is the source (-268435454 marks a tuple operand)
		if (currentOperand1Type == -268435454)
			attachCalcMembers(calcResults, (Tuple) o1.getValue());
		else if (currentOperand2Type == -268435454)
			attachCalcMembers(calcResults, (Tuple) o2.getValue());
		else
			attachCalcMembers(calcResults, null);

		double operand1, operand2;
		
		operand1 = 0d;
		operand2 = 0d;
		
		String zeroText = this.getParentDto().getUserSettings().getZeroText();
		double replaceOperand = this.getMissingValue();
		int missingMode = this.getMissingAction();
		CellValue resultCell;
		int rowIndex = 0;
		int rowLimit = calcResults.getData().getTuples().size();
		Axis t1Data = null;
		Axis t2Data = null;
		
		// Each tuple operand's axis is fetched once here, so the loop only does per-row lookups.
		// The axis stays null for a constant operand, which reads its Double instead.
		if (currentOperand1Type == -268435454)
		{
			t1Data = ((Tuple)o1.getValue()).getData();	
		}
		if (currentOperand2Type == -268435454)
		{
			t2Data = ((Tuple)o2.getValue()).getData();	
		}
		
		// Now got. set results
		for (; rowIndex < rowLimit; rowIndex++)
		{
			// For example, if operand one's cell holds 10 and operand two is the constant 3, the
			// row gets 7. If that cell were missing under mode 2 with a replace value of 0, the
			// row would get -3.
			resultCell = calcResults.getData().getDataCell(rowIndex).getCell();

			if (currentOperand1Type == -268435454)
			{			
				CellValue cell = t1Data.getDataCell(rowIndex).getCell();
				// check for missing cell
				if (cell.isMissing())
				{
					operand1 = resolveOperand(resultCell, missingMode, replaceOperand, zeroText);
				}
				else
				{
					operand1 = cell.getValue();
				}
			}
			else
			{
				operand1 = ((Double) o1.getValue()).doubleValue();
			}

			if (currentOperand2Type == -268435454)
			{			
				CellValue cell = t2Data.getDataCell(rowIndex).getCell();
				// check for missing cell
				if (cell.isMissing())
				{
					operand2 = resolveOperand(resultCell, missingMode, replaceOperand, zeroText);
				}
				else
				{
					operand2 = cell.getValue();
				}				
			}
			else
			{
				operand2 = ((Double) o2.getValue()).doubleValue();
			}
			
			// now compute the operation
			resultCell.setValue(operand1 - operand2);
		}
		return calcResults;
	}

	/**
	 * Every mode returns the missing replace value. Mode 0 also marks the result cell missing and
	 * sets its text to the zero text, so the row displays as missing even though a number is still
	 * stored.
	 */
	private double resolveOperand(CellValue cell, int missingMode,  double replaceOperand, String zeroText)
	{
		double operand;

		switch (missingMode)
		{
			case 0:
				// mark the result as missing and show the zero text
				cell.setMissing(true);
				cell.setText(zeroText);
				break;
			case 2:
				// set the value to the replace value
				return replaceOperand;
				
			default:
				// ignore any else
				break;
		}
		operand = replaceOperand;
		return operand;
	}		
	

	public String toString()
	{
		return res.getString("Subtract");
	}

	public String getDisplayName()
	{
		StringBuffer dispName = new StringBuffer(res.getString("Calculation"));
		dispName.append(" (").append(res.getString("Subtract")).append(")");
		return dispName.toString();
	}

}
