package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.Axis;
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
 * Expresses each cell as a percentage of the sum of its group.
 */
public class HYADTOCalcPctOfTotal extends HYADTOCalc
{
	protected transient Vector cellList=null;
	public HYADTOCalcPctOfTotal(DTOManager mngr, String strName)
	{
		super(mngr, strName);
	}
	
	public HYADTOCalcPctOfTotal(DTOManager mngr)
	{
		this(mngr, "");
	}
	
	public HYADTOCalcPctOfTotal()
	{
		this(null);
	}
	
	protected boolean resetFields()
	{
		super.resetFields();
		paramCount = 1;
		paramLimit = 1; 
		//initialize the name and the description
		m_strDescrip = res.getString("PctTotal_Calculation");
		calcLabel="Percent of Total({0})";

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
		StringBuffer buffer=new StringBuffer("Percent of Total");
		buffer.append(" ( ");
		int i=0;
		for (Iterator iterator=list.iterator(); iterator.hasNext();){
			member=(CalcMember)iterator.next();
			buffer.append(" {");
			if (member.getAlias()!=null){
				buffer.append(member.getAlias());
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
		return false;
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
		Tuple tuTemp2 = copyMembers(defaultTemp, tFirstMember);

		Tuple groupedBy = (Tuple)((CalcOperand)context.getOperands().get(0)).getValue();
		cellList = groupedBy.getData().getItems();
		tuTemp2 = buildGroupedCells(tuTemp2, tFirstMember, groupedBy);
		attachCalcMembers(tuTemp2,groupedBy);
		// One more step is necessary to prepare the newly created result
		prepareResult(tuTemp2);
	
		return applyGroupedTotal(tuTemp2);
	}
	
	protected Tuple applyGroupedTotal(Tuple tResult)
	{
		Axis axATemp = tResult.getData();
		int nBegin = 0;
		int nEnd = 0;
		String strCurrentGroup;
		// Groups are runs of consecutive equal member names in cellList, matched to result cells
		// by position; the last run is processed after the loop.
		strCurrentGroup = getMemberName(((DataCell)cellList.get(0)));

		//this has to do with null values
		boolean useLabels     = getReportSource().getOptions().isUseLabels();
		String nullLabel      = getReportSource().getOptions().getNullLabel();
		int missingAction     = getMissingAction();
		double missingValue   = getMissingValue();
	
		// its easy if singleLevel is false, we will assume we are always able to compute the entire calc
		// as we traverse it.  Here we are dealing with multi-level calcs that require an added level of 
		// grouping to complete the computation so at the bottom we have to call it again
		if (!singleLevel)
		{
			for (int i = 0; i < axATemp.getItems().size(); i++)
			{
				if (getMemberName(((DataCell)cellList.get(i))).compareTo(strCurrentGroup) != 0)
				{
					strCurrentGroup = getMemberName(((DataCell)cellList.get(i)));
					nEnd = i-1;
					applyTotalRange(axATemp.getItems(), nBegin, nEnd, useLabels, nullLabel, missingAction, missingValue);
					nBegin = i;
				}
			}
		} 
		else 
			nBegin = 0;
			
		nEnd = axATemp.getItems().size() -1;
		applyTotalRange(axATemp.getItems(), nBegin, nEnd, useLabels, nullLabel, missingAction, missingValue);
			
		return tResult;
	}
	
	private void applyTotalRange(Vector colACells, int nBegin, int nEnd, boolean useLabels, String nullLabel, int nMissingAction, double missingValue)
	{
		double nTotal;
		CellValue cvTemp;
		boolean bAdjusted = false;
		
		
		// Missing cells count toward the total only under action 0 (null) or 2 (value), using
		// their stored value. Under other actions they are left out but still rescaled below.
		nTotal = 0;
		// sum the values in nBegin to nEnd; missing cells only count for the null and value actions
		for (int i = nBegin; i <= nEnd; i++)
		{
			cvTemp = ((DataCell)colACells.get(i)).getCell();
			
			if (cvTemp.isMissing())
			{
				switch (nMissingAction)
				{
					case 0:  // missing as null: need to read values as 0
						// One missing-as-null cell flags the label of every cell in the range.
						bAdjusted = true;
						nTotal += cvTemp.getValue();
						break;
					case 2: // missing as value: need to take the value 
						nTotal += cvTemp.getValue(); 
						break;
				}
			}
			else
				nTotal += cvTemp.getValue();
		}
		for (int i = nBegin; i <= nEnd; i++)
		{
			cvTemp = ((DataCell)colACells.get(i)).getCell();
			// Example: 30, 50 and 20 give a total of 100 and stay 30, 50 and 20; 1 and 3 become 25
			// and 75. A zero total gives infinite or NaN values.
			cvTemp.setValue((cvTemp.getValue() / nTotal) * 100);
			// Without a missing-as-null cell, this clears any label flag the cell already had.
			cvTemp.setLabelFlag(bAdjusted);
			// Missing cells get a label whatever the missing action.
			if (cvTemp.isMissing())
			{
				if (useLabels) 
					cvTemp.setLabel(nullLabel);
				else
					cvTemp.setLabel("0.0");
			}
		}

	}
	
	public String toString()
	{
		return res.getString("PctTotal");
	}

	public String getDisplayName()
	{
		return "" + res.getString("Calculation") + " (" + res.getString("PctTotal") + ")";
	}	
}
