/*
 * Rewrites each value of a single member-set operand as its percentage difference from the average
 * of its group. computeCalc reads only the first operand, keeps that operand's data items in
 * members, passes them to mergeOperandMembers and hands the result to calculateGroups.
 * calculateGroups splits the result cells into runs of consecutive items whose member names match,
 * or uses one run when singleLevel is set. applyPctDiffRange then averages each run and converts
 * its cells in place. Missing cells are counted, replaced or left out of the average according to
 * the missing action.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.DataItem;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.DataBlock;
import com.brinera.analyzer.usersession_base.dto.BaseDTO;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcParam;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperation;
import com.brinera.analyzer.utils.exception.dto.DTOException;
import com.brinera.analyzer.utils.exception.dto.DTOCalcException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcPctDiffFromAvg extends HYADTOCalc
{
	/**
	 * Holds the operand's data items. computeCalc sets it and calculateGroups reads it, so
	 * calculateGroups must run after computeCalc. It is transient, so it is not serialized.
	 */
	protected transient Vector members;
	
	public HYADTOCalcPctDiffFromAvg(BaseDTO parent, String name)
	{
		super(parent, name);

        members = null;
	}
	
	public HYADTOCalcPctDiffFromAvg(BaseDTO parent)
	{
		this(parent, "");
	}
	
	public HYADTOCalcPctDiffFromAvg()
	{
		this(null);
	}
	

    
	protected boolean resetFields()
	{
        super.resetFields();
        paramCount = 1;
        paramLimit = 1;
        m_strDescrip = res.getString("PctDiffAvg_Calculation");
        calcLabel = "Percent Difference from Average({0})";
        try
        {
            addParams(getParamCount());
            
        }
        catch (Exception ex)
        {

        }
        return true;
	}
    
    public String getCalcLabel()
    {
        AbstractSequentialList l = getParams();
        StringBuffer s = new StringBuffer("Percent Difference from Average");
        s.append(" ( ");
        int i = 0;
        CalcParam p;
        for(Iterator iter = l.iterator(); iter.hasNext(); i++)
        {
            p = (CalcParam)iter.next();
	    	s.append(" {");
	        if(p.getAlias() != null)
	            s.append(p.getName());
	        else
            	s.append(Integer.toString(i));
            s.append("} ");
        }

        s.append(" ) ");
        calcLabel = s.toString();
        return calcLabel;
    }
    
    public boolean isIncludedInTotals()
    {
        return true;
    }
    
    public boolean isSingleOperand()
    {
        return false;
    }
    
    public boolean isAggregatable()
    {
        return false;
    }
    
    /**
     * Only the first operand is read, and it must be a member set.
     */
    protected MemberSet computeCalc(CalcOperation calc)
        throws DTOException, DTOCalcException
    {
        checkResult(calc);
        Vector m_members = getMembersVector();
        MemberSet resultKeyMembers = newDefaultMember();
        MemberSet firstMember = getFirstMember(m_members);
        resultKeyMembers = copyMembers(resultKeyMembers, firstMember);
        MemberSet result = resultKeyMembers;
        CalcOperand calcOp = (CalcOperand)calc.getOperands().get(0);
        MemberSet operandKeyMembers = (MemberSet)calcOp.getValue();
        members = operandKeyMembers.getData().getItems();
        result = mergeOperandMembers(result, firstMember, operandKeyMembers);
        attachCalcMembers(result, operandKeyMembers);
        finalizeMembers(result);
        return calculateGroups(result);
    }
    
    /**
     * Unless singleLevel is set, a new run starts wherever the member name of the matching operand
     * item changes: names A, A, B, B, B give runs 0 to 1 and 2 to 4, and the last run is handled
     * after the loop. members must hold at least as many items as the result block.
     */
    protected MemberSet calculateGroups(MemberSet memberKeys)
    {
        DataBlock data = memberKeys.getData();
        int i1 = 0;
        String lastMember = getMemberName((DataItem)members.get(0));
        boolean boolZero = getCalcSettings().getOptions().isZeroFill();
        String strZero = getCalcSettings().getOptions().getZeroLabel();
        int missingAction = getMissingAction();
        double missingValue = getMissingValue();
        int ij = 0;
        // each run of cells sharing a member name is averaged separately
        if(!singleLevel)
        {
            for(ij = 0; ij < data.getItems().size(); ij++)
                if(getMemberName((DataItem)members.get(ij)).compareTo(lastMember) != 0)
                {
                    lastMember = getMemberName((DataItem)members.get(ij));
                    applyPctDiffRange(data.getItems(), i1, ij - 1, boolZero, strZero, missingAction, missingValue);
                    i1 = ij;
                }

        } else
        {
            i1 = 0;
        }
        applyPctDiffRange(data.getItems(), i1, data.getItems().size() - 1, boolZero, strZero, missingAction, missingValue);
        return memberKeys;
    }

    /**
     * The first pass builds the run's average, and the second pass rewrites each cell as its
     * percentage difference from that average.
     */
    private void applyPctDiffRange(Vector resultList, int start, int end, boolean boolZero, String strZero, int missingAction, double missingValue)
    {
        double total = 0.0D;
        boolean hasMissing = false;
        int mCount = 0;
        double avg = 0.0D;
        double diff = 0.0D;
        for(int i = start; i <= end; i++)
        {
            Cell resultCell = ((DataItem)resultList.get(i)).getCell();
            // For missing cells, action 0 counts their value and flags the run, and action 2
            // replaces the value with the missing value and counts it. Other actions leave the
            // cell out of the average.
            if(resultCell.isMissing())
            {
                switch(missingAction)
                {
                case 0:
                    hasMissing = true;
                    total += resultCell.getValue();
                    mCount++;
                    break;
                case 2:
                    resultCell.setValue(missingValue);
                    total += missingValue;
                    mCount++;
                    break;
                case 1:
                case 3:
                default:
                    break;
                }
            } else
            {
                total += resultCell.getValue();
                mCount++;
            }
        }

        avg = total / (double)mCount;
        for(int i = start; i <= end; i++)
        {
            Cell resultCell = ((DataItem)resultList.get(i)).getCell();
            diff = resultCell.getValue() - avg;
            // Dividing by the absolute average keeps the sign of the difference. Values 10, 20, 30
            // give -50, 0, 50, and values -10, -30 (average -20) give 50, -50.
            total = (diff / Math.abs(avg)) * 100D;
            resultCell.setValue(total);
            // Every cell in the run gets the run's flag. One action-0 missing cell marks all of
            // them missing with zero text; otherwise any missing flag is cleared.
            resultCell.setMissing(hasMissing);
            if(resultCell.isMissing())
                if(boolZero)
                    resultCell.setText(strZero);
                else
                    resultCell.setText("0.0");
        }

    }

    public String toString()
    {
        return res.getString("PctDiffAvg");
    }
    
    /*
     * get the Pct Diff From Avg Display Name 
     */
    public String getDisplayName()
	{
	    return new StringBuffer(
			res.getString("Calculation")) // Calculation Name
			.append(" (")
			.append(res.getString("PctDiffAvg")) // CalcType Name
			.append(")").toString();
	}

}
