package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.CellValue;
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

/**
 * Expresses the first operand as a percentage of the second, first / second * 100. The first pass
 * copies operand one into the result cells; the second divides by operand two.
 */
public class HYADTOCalcPercent extends HYADTOCalc
{
	public HYADTOCalcPercent(DTOManager mngr, String strName)
	{
		super(mngr, strName);
	}
	public HYADTOCalcPercent(DTOManager mngr)
	{
		this(mngr, "");
	}
	
	public HYADTOCalcPercent()
	{
		this(null);
	}
	
	protected boolean resetFields()
	{	
		super.resetFields();
		paramCount = 2;
		paramLimit = 2;
		//initialize the name and the description
		m_strDescrip = res.getString("Percent_Calculation");
		
		calcLabel = "{0} / {1}";
		
		try
		{
			//now set up the paramVector
			addParams(getParamCount()); 
		}
		catch(Exception dtoE)
		{} 
		return true;
	}
	public String getCalcLabel(){
		CalcMember member=null;
		AbstractSequentialList list=getParams();
		StringBuffer buffer=new StringBuffer();
		int i=0;
		for (Iterator iterator=list.iterator(); iterator.hasNext();){
			if (i > 0)
				buffer.append(" Percent of ");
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
		checkResult(context);
		Vector v2 = getMembersVector();

		Tuple defaultTemp = newDefaultMember();
		Tuple tFirstMember = getFirstMember(v2);
        Tuple copyTupleDefault = copyMembers(defaultTemp, tFirstMember);
		// now insert 0s in the calculated cells if null
		Tuple tuTemp2 = applyMissingCopy(copyTupleDefault, tFirstMember, 0.0);
		// One more step is necessary to prepare the newly created result
		prepareResult(tuTemp2);
		
		// Grab the parameters
		Vector operand = context.getOperands();
		// Carries a scalar operand's value across iterations and is overwritten per cell when the
		// operand is a tuple.
		double opVal = 0.0;
		boolean vectorOp = false;
		
		boolean useLabels     = getReportSource().getOptions().isUseLabels();
		String nullLabel      = getReportSource().getOptions().getNullLabel();
		int missingAction     = getMissingAction();
		double missingValue   = getMissingValue();
		String missingLabel   = getReportSource().getOptions().getMissingLabel();
		Tuple tuResult        = null;
		
		// do the record by record deal
		CalcOperand cca;
		
		int nSize;
		Vector theOtherV = null;
		CellValue theOtherCell = null;
		Vector resultItems = tuTemp2.getData().getItems();
		double divisor;
		// the last cell read stays current when the other operand has more cells
		CellValue cell = null;
		
		// A null first operand only marks calc members, and pass one then writes the default opVal
		// of 0.
		cca = (CalcOperand)operand.get(0);
		// cycle through each dataCell and set the value
		if (cca == null)
			markCalcMembers(tuTemp2);
		
		else if (cca.getType() == -268435454) // tuple operand
		{
			tuResult = (Tuple)cca.getValue();
			theOtherV = tuResult.getData().getItems();
			// Calc members are attached once, from the first tuple operand met.
			if (!vectorOp)
			{
				attachCalcMembers(tuTemp2, tuResult);
				vectorOp = true;
			}
		}
		else  if (cca.getType() == -268435452) // scalar operand
			opVal = ((Double)cca.getValue()).doubleValue();
		else 
		{
			// An unknown operand type is reported and treated as 0.
			System.out.println (res.getString("INVALID_CALC_OPERAND"));
			opVal = 0.0;
		}
		
		
		// Max cell set to greater of the two sets to account for labels
		if (theOtherV != null && theOtherV.size() > resultItems.size())
			nSize = theOtherV.size();
		else
			nSize = resultItems.size();
		
		// first pass: copy the first operand into the result cells
		for (int nIter = 0; nIter < nSize ; nIter++)
		{
			//get cell value from result set
			if (resultItems.size() > nIter)
				cell = ((DataCell)resultItems.get(nIter)).getCell();
				
			if (theOtherV == null)
			{
				theOtherCell = null;
			
			}
			else
				theOtherCell = ((DataCell)theOtherV.get(nIter)).getCell();
			
			// do not perform operation if the case above has already set the value due to missing action.
			if (theOtherCell != null && missingLabel.equals(theOtherCell.getLabel()))
			{
				// A missing label on the operand cell carries through as 0 with that label,
				// skipping the copy.
				cell.setValue(0.0);
				cell.setLabel(missingLabel);
			}
			else
			{
		
				try
				{
					if (theOtherCell != null)
						opVal = theOtherCell.getValue();
				}	
				catch (Exception ex)
				{
					opVal = 0.0;
				}
				// When both sides are missing the value is 0; otherwise the label flag is cleared.
				if (cell.isMissing() && theOtherCell != null && theOtherCell.isMissing())
					opVal = 0.0;
				else
					cell.setLabelFlag(false); // otherwise accept label assigned in result.set above
			
				cell.setValue(opVal);
			}
		}
		
		//get element 2
		theOtherV = null;
		cca = (CalcOperand)operand.get(1);
		// cycle through each dataCell and set the value
		if (cca == null)
			markCalcMembers(tuTemp2);
		
		else if (cca.getType() == -268435454) // tuple operand
		{
			// A tuple second operand replaces theOtherV; members are attached only if operand one
			// was not a tuple.
			tuResult = (Tuple)cca.getValue();
			theOtherV = tuResult.getData().getItems();
			if (!vectorOp)
			{
				attachCalcMembers(tuTemp2, tuResult);
				vectorOp = true;
			}
			
		}
		else  if (cca.getType() == -268435452) // scalar operand
			opVal = ((Double)cca.getValue()).doubleValue();
		else 
		{
			System.out.println (res.getString("INVALID_CALC_OPERAND"));
			opVal = 0.0;
		}
		
		
		// Max cell set to greater of the two sets to account for labels
		if (theOtherV != null && theOtherV.size() > resultItems.size())
			nSize = theOtherV.size();
		else
			nSize = resultItems.size();
		
		for (int nIter = 0; nIter < nSize ; nIter++)
		{
			//get cell value from result set
			if (resultItems.size() > nIter)
				cell = ((DataCell)resultItems.get(nIter)).getCell();
				
			if (theOtherV == null)
			{
				theOtherCell = null;
			
			}
			else
				theOtherCell = ((DataCell)theOtherV.get(nIter)).getCell();
			
			// A missing label from either side, including one set in pass one, yields 0 with that
			// label.
			if ((theOtherCell != null && missingLabel.equals(theOtherCell.getLabel())) || (cell != null && missingLabel.equals(cell.getLabel())))
			{
				cell.setValue(0.0);
				cell.setLabel(missingLabel);
			}
			else
			{
			
				try
				{
					if (theOtherCell != null)
						opVal = theOtherCell.getValue();
				}	
				catch (Exception ex)
				{
					opVal = 0.0;
				}
			
				try
				{
					// divisor holds the numerator, the first operand stored in pass one. Example:
					// 30 and 120 give 25.
					divisor = cell.getValue();
				}
				catch (Exception ex)
				{
					divisor = 0.0;
				}
				
				// A scalar second operand, or a present second cell, divides directly.
				if (cca.getType() == -268435452 || (theOtherCell != null && !theOtherCell.isMissing())) 
				{
					cell.setValue((divisor / opVal) * 100);
				}
				else
				{
					// A missing second cell: action 0 labels the cell and divides by its stored
					// value; action 2 divides by missingValue. Other actions leave the first
					// operand in the cell.
					switch (missingAction)
					{
						case 0: // missing as null
							cell.setLabelFlag(true);  
							if (useLabels) 
								cell.setLabel(nullLabel);
							else
								cell.setLabel("0.0"); 
							cell.setValue((divisor / opVal) * 100); 
							break;
						case 2: // missing as value
							cell.setValue((divisor / missingValue) * 100); 
							break;
					}
				}
					
				// update label if /0 error has occurred.
				if (opVal == 0.0 && !cell.isMissing())
				{
					// A zero second operand shows the missing label in place of the infinite or
					// NaN result.
					cell.setLabelFlag(true);
					cell.setLabel(missingLabel);
				}
			}
		}
		
		
		// With no tuple operand, members are attached without a source tuple.
		if (!vectorOp)
			attachCalcMembers(tuTemp2, null);
		
		
		return tuTemp2;
	}
	
	public String toString()
	{
		return res.getString("Percent");
	}

	public String getDisplayName()
	{
		return "" + res.getString("Calculation") + " (" + res.getString("Percent") + ")";
	}	
}
