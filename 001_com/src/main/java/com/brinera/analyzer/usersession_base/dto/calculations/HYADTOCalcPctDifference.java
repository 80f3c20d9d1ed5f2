/*
 * Computes each result cell as the percent difference of two operands, (first − second) / |second|
 * × 100. Each operand is either a tuple, whose data axis is read cell by cell in step with the
 * result, or a scalar Double. computeCalc first builds the result tuple from the first member
 * through the base-class helpers and then attaches calc members from whichever operand is a tuple.
 * It then overwrites every result cell. A missing operand cell is replaced by getOpVal, and a zero
 * divisor puts the missing label on the cell.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.DtoCalcException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcPctDifference extends HYADTOCalc
{
	public HYADTOCalcPctDifference(DTOManager mngr, String strName)
	{
		super(mngr, strName);
	}
	public HYADTOCalcPctDifference(DTOManager mngr)
	{
		this(mngr, "");
	}
	public HYADTOCalcPctDifference()
	{
		this(null);
	}
	
	protected boolean resetFields()
	{	
		super.resetFields();
		// Both are 2, so this calculation always takes exactly two operands.
		paramCount = 2;
		paramLimit = 2;
		//initialize the name and the description
		m_strDescrip = res.getString("PctDifference_Calculation");
		
		// This is the default label. getCalcLabel rebuilds it from the current params.
		calcLabel = "{0} - {1}";
		
		//hard code the number of arguments
		try
		{
			//now set up the paramVector
			addParams(getParamCount()); 
		}
		catch(Exception dtoE)
		{} 
		return true;
	}
	/**
	 * For two params without aliases, this returns "Percent of Difference (  {0}  ,  {1}  ) ". A
	 * param with a non-null alias contributes getName() instead of its index. The result is also
	 * stored in calcLabel.
	 */
	public String getCalcLabel(){
		CalcMember member=null;
		AbstractSequentialList list=getParams();
		StringBuffer buffer=new StringBuffer("Percent of Difference");
		buffer.append(" ( ");
		int i=0;
		for (Iterator iterator=list.iterator(); iterator.hasNext();){
			if (i > 0)
				buffer.append(" , ");
			member=(CalcMember)iterator.next();
			buffer.append(" {");
			if (member.getAlias()!=null){
				buffer.append(member.getName());
			} else {
				buffer.append(Integer.toString(i));
			}
			buffer.append("} ");
			i++;
		}
		buffer.append(" ) ");
		calcLabel=buffer.toString();
		return calcLabel;
	}	
	public boolean isAggregatable()
	{
		return true;
	}	
	public boolean isTwoOperand()
	{
		return true;
	}
	public boolean isOrderSensitive()
	{
		return false;
	}
	protected Tuple computeCalc(CalcContext context) throws DtoException, DtoCalcException
	{
		// The result shape comes from the first member, so these helpers must run before any
		// operand is read.
		checkResult(context);
		Vector v2 = getMembersVector();
		Tuple defaultTemp = newDefaultMember();
		Tuple tFirstMember = getFirstMember(v2);
        Tuple copyTupleDefault = copyMembers(defaultTemp, tFirstMember);
		// now insert 0s in the calculated cells if null
		Tuple tuTemp2 = applyMissingCopy(copyTupleDefault, tFirstMember, 0.0);
		// One more step is necessary to prepare the newly created result
		prepareResult(tuTemp2);
		
		// cell-wise copy
		CalcOperand operand1 = (CalcOperand)context.getOperands().get(0);
		CalcOperand operand2 = (CalcOperand)context.getOperands().get(1);
		int nType1 = operand1.getType();
		int nType2 = operand2.getType();
		
		// find the operand that is a Tuple (type -268435454 marks a tuple operand)
		if (nType1 == -268435454)
			attachCalcMembers(tuTemp2, (Tuple)operand1.getValue());
		else if (nType2 == -268435454)
			attachCalcMembers(tuTemp2, (Tuple)operand2.getValue());
		else
			attachCalcMembers(tuTemp2,null);
		double opVal1 = 0;
		double opVal2 = 0;
		// Report options are read once here, before the cell loop.
		String nullLabel      = getReportSource().getOptions().getNullLabel();
		double missingValue   = getMissingValue();
		int missingAction     = getMissingAction();
		String missingLabel   = getReportSource().getOptions().getMissingLabel();
		double result         = 0;
		// cycle through each dataCell and set the value
		int nSize = tuTemp2.getData().getItems().size();
		Axis x1 = null;
		Axis x2 = null;
		// x1 and x2 stay null for scalar operands. They are only read when the matching type test
		// passes.
		if (nType1 == -268435454)
			x1 = ((Tuple)operand1.getValue()).getData();
		if (nType2 == -268435454)
			x2 = ((Tuple)operand2.getValue()).getData();

		// Tuple operand axes are indexed by the result index, so each must hold at least nSize
		// items.
		for (int nIter = 0; nIter < nSize ; nIter++)
		{
			CellValue cell = tuTemp2.getData().getItem(nIter).getCell();
			if (nType1 == -268435454)
			{
				CellValue xCell = x1.getItem(nIter).getCell();
				if (xCell.isMissing())
				{
					// A missing first operand takes the configured missing value.
					opVal1 = getOpVal(cell, missingAction, missingValue, nullLabel);
				}
				else
					opVal1 = xCell.getValue() ;
			}
			else
			{
				opVal1 = ((Double)operand1.getValue()).doubleValue();
			}
			
			if (nType2 == -268435454)
			{
				CellValue xCell = x2.getItem(nIter).getCell();
				if (xCell.isMissing())
				{
					// The same substitution applies to the second operand. Under action 0, the
					// result cell is also flagged with the null label.
					opVal2 = getOpVal(cell, missingAction, missingValue, nullLabel);
				}
				else
					opVal2 = xCell.getValue();
			} 
			else
				opVal2 = ((Double)operand2.getValue()).doubleValue();
			
			// With opVal1=120 and opVal2=80, the result is 40/80×100 = 50. With opVal2=−80, it is
			// 200/80×100 = 250, because the absolute value keeps the sign of the numerator.
			result = (opVal1 - opVal2) / Math.abs(opVal2) * 100;
			cell.setValue(result);

			// update label if /0 error has occurred.
			if (opVal2 == 0.0 && !cell.isMissing()) {
				cell.setLabelFlag(true);
				cell.setLabel(missingLabel);
			}

		} // end for
		
		//return result
		return tuTemp2;
	}
	
	/**
	 * This always returns missingValue. Action 0 additionally sets the null label on the result
	 * cell, and other actions leave the cell untouched.
	 */
	private double getOpVal(CellValue cell, int missingAction, double missingValue, String nullLabel)
	{
		double result = missingValue;
		
		switch (missingAction)
		{
			case 0: // missing as null
				cell.setLabelFlag(true);
				cell.setLabel(nullLabel);
				break;
		}
		
		return result ;
	}	
	// end function
	
	public String toString()
	{
		return res.getString("PctDifference");
	}

	public String getDisplayName()
	{
		return "" + res.getString("Calculation") + " (" + res.getString("PctDifference") + ")";
	}	
	
}
