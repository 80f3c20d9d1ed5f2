/*
 * Computes a per-cell minimum over any number of operands and also records where each minimum came
 * from. When a member-set operand lowers a result cell, the cell's text is set to that operand
 * tuple's member names from the calc dimension onward, joined by colons. The calc axis chooses the
 * row or column tuple, and the starting member is found by matching the dimension name against the
 * tuple's header labels. Operands are processed in their listed order, so a later operand replaces
 * a value and label only when it is strictly smaller. Missing operand cells follow the configured
 * missing action.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.DataItem;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.Member;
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

public class HYADTOCalcMinimum extends HYADTOCalc
{
	public HYADTOCalcMinimum(BaseDTO parent, String name)
	{
		super(parent, name);
	}
	
	public HYADTOCalcMinimum(BaseDTO parent)
	{
		this(parent, "");
	}
	
	public HYADTOCalcMinimum()
	{
		this(null);
	}
	

    
	/**
	 * Same defaults as the min-value calculation: two starting parameters, no practical upper
	 * limit, and any addParams failure is swallowed.
	 */
	protected boolean resetFields()
	{
	    super.resetFields();
        paramCount = 2;
        paramLimit = Integer.MAX_VALUE;
        m_strDescrip = res.getString("Minimum_Calculation");
        calcLabel = new StringBuffer(res.getString("Minimum")).append("({0}, {1} , ...n)").toString();
        try
        {
            addParams(getParamCount());
        }
        catch (Exception ex)
        {            
        }        
	    
        return true;		
	}
    
    /**
     * Builds and caches the label the same way as the min-value calculation, using the localized
     * Minimum text. Aliases replace positions where present.
     */
    public String getCalcLabel()
    {
        AbstractSequentialList l = getParams();
        StringBuffer s = new StringBuffer(res.getString("Minimum"));
        s.append(" ( ");
        if(!isSelectAll())
        {
            int i = 0;
            for(Iterator iter = l.iterator(); iter.hasNext(); i++)
            {
                if(i > 0)
                    s.append(" , ");
                CalcParam p = (CalcParam)iter.next();
                s.append(" {");
                if(p.getAlias() != null)
                    s.append(p.getAlias());
                else
                    s.append(Integer.toString(i));
                s.append("} ");
            }
            s.append(" , ");
            s.append("...n");
        }
        else
        {
            s.append(res.getString("All_Members"));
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
        return true;
    }
    
    /**
     * Validates the operation and builds the result from the first stored member, merged with
     * positive infinity. It then lowers result cells operand by operand, relabelling each lowered
     * cell with the members that produced its value.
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
        result = mergeMembers(result, firstMember, Double.POSITIVE_INFINITY);
        finalizeMembers(result);
        Iterator iter = calc.getOperands().iterator();
        MemberSet operand = null;
        DataItem resultData = null;
        DataItem operandData = null;
        double operandVal = 0.0D;
        double resultVal = 0.0D;
        Vector resultCells = result.getData().getItems();
        Vector operandCells = null;
        Cell resultCell = null;
        Cell operandCell = null;
        boolean boolKeys = false;
        boolean boolZero = getCalcSettings().getOptions().isZeroFill();
        String strZero = getCalcSettings().getOptions().getZeroLabel();
        int missingAction = getMissingAction();
        double missingValue = getMissingValue();
        // The calc dimension name locates where the member names used for a label begin within an
        // operand tuple's header labels.
        String dimName = getDimensionName();
        while(iter.hasNext())
        {
            // Cleared for each operand, so a constant does not reuse the previous operand's cells.
            operandCells = null;
            resultCell = null;
            operandCell = null;
            operandVal = 0.0D;
            resultVal = 0.0D;
            CalcOperand calcOp = (CalcOperand)iter.next();
            if(calcOp == null)
            {
                markCalcMembers(result);
                continue;
            }
            switch(calcOp.getType())
            {
            // The value is a MemberSet. Only the first such operand attaches its calc members to
            // the result.
            case -268435454: 
                operand = (MemberSet)calcOp.getValue();
                operandCells = operand.getData().getItems();
                if(!boolKeys)
                {
                    attachCalcMembers(result, operand);
                    boolKeys = true;
                }
                break;

            // The value is a Double, which is compared against every result cell.
            case -268435452: 
                operandVal = ((Double)calcOp.getValue()).doubleValue();
                break;

            default:
                System.out.println(res.getString("INVALID_CALC_OPERAND"));
                operandVal = 0.0D;
                break;
            }
            // The pass count is the larger of the operand and result cell list sizes.
            int opCount = 0;
            if(operandCells != null && operandCells.size() > resultCells.size())
                opCount = operandCells.size();
            else
                opCount = resultCells.size();

 
            for(int i = 0; i < opCount; i++)
            {
                resultVal = 0.0D;
                if(resultCells.size() > i)
                {
                    resultData = (DataItem)resultCells.get(i); 
                    resultCell = resultData.getCell();
                }
                if(operandCells != null)
                    operandData = (DataItem)operandCells.get(i);
                else
                    operandData = null;
                // A constant operand has no data item, so operandCell is null and operandVal keeps
                // the constant.
                operandCell = operandData != null ? operandData.getCell() : null;
                // Unreadable cell values count as 0.0.
                try
                {
                    if(operandCell != null)
                        operandVal = operandCell.getValue();
                }
                catch(Exception ex)
                {
                    operandVal = 0.0D;
                }
                try
                {
                    resultVal = resultCell.getValue();
                }
                catch(Exception ex)
                {
                    resultVal = 0.0D;
                }
                  
                // Constants always take part; member-set cells take part only when they are
                // present and not missing.
                if(calcOp.getType() == -268435452 || operandCell != null && !operandCell.isMissing())
                {
                    // The comparison is strict: an equal value changes neither the result nor its
                    // label, so the earliest operand holding the minimum keeps it.
                    if(operandVal < resultVal)
                    {
                        // A constant has no tuple to name, so only the value changes and the cell
                        // keeps its text.
                        if(operandData == null)
                        {
                            resultCell.setValue(operandVal);
                            continue;
                        }
                        MemberSet m = null;
                        // Calc axis 1 takes the column tuple; any other axis takes the row tuple.
                        if(getCalcAxis() == 1)
                            m = operandData.getColTuple();
                        else
                            m = operandData.getRowTuple();
                        // label the result with the tuple's members from the calc dimension onward
                        int start = 0;
                        // Header labels are matched to dimName ignoring case. When none matches,
                        // start stays 0 and every tuple member is named.
                        Vector s = m.getHeader().getLabels();
                        int s_size = s.size();
                        int j = 0;
                        for(Iterator i1 = s.iterator(); i1.hasNext();)
                        {
                            String str = (String)i1.next();
                            if(str.equalsIgnoreCase(dimName))
                            {
                                start = j;
                                break;
                            }
                            j++;
                        }

                        StringBuffer b = new StringBuffer();
                        // Names from start to the end are joined with colons. Labels Region,
                        // Product, Month with dimName product and members East, Widget, Jan give
                        // Widget:Jan.
                        for(int j1 = start; j1 < s_size; j1++)
                        {
                            if(j1 != start)
                                b.append(':');
                            b.append(((Member)m.getTupleMembers().get(j1)).getName());
                        }

                        // resultData is the item resultCell came from, so the text and the value
                        // land on one cell.
                        resultData.getCell().setText(new String(b));
                        resultCell.setValue(operandVal);
                    }
                } else
                {
                    switch(missingAction)
                    {
                    // Under action 0, a smaller operand first relabels and lowers the cell. Then
                    // the cell is marked missing, its text becomes the zero label under zero fill
                    // or 0.0 otherwise, and it stores the minimum of the two values read.
                    case 0:
                       if(operandVal < resultVal)
                       {
                           MemberSet m = null;
                           if(getCalcAxis() == 1)
                               m = operandData.getColTuple();
                           else
                               m = operandData.getRowTuple();
                           int start = 0;
                           Vector s = m.getHeader().getLabels();
                           int s_size = s.size();
                           int j = 0;
                           for(Iterator i1 = s.iterator(); i1.hasNext();)
                           {
                               String str = (String)i1.next();
                               if(str.equalsIgnoreCase(dimName))
                               {
                                   start = j;
                                   break;
                               }
                               j++;
                           }

                           StringBuffer b = new StringBuffer();
                           for(int j1 = start; j1 < s_size; j1++)
                           {
                               if(j1 != start)
                                   b.append(':');
                               b.append(((Member)m.getMembers().get(j1)).getName());
                           }

                           resultData.getCell().setText(new String(b));
                           resultCell.setValue(operandVal);
                       }
                       resultCell.setMissing(true);
                       if(boolZero)
                           resultCell.setText(strZero);
                       else
                           resultCell.setText("0.0");
                       resultVal = Math.min(operandVal, resultVal);
                       resultCell.setValue(resultVal);
                       break;

                    // Action 2 compares the configured missing value instead. With missing value 0
                    // and result 7, the cell takes 0 and the operand tuple's label; otherwise it
                    // is unchanged.
                    case 2:
                       if(missingValue < resultVal)
                       {
                           MemberSet m = null;
                           if(getCalcAxis() == 1)
                               m = operandData.getColTuple();
                           else
                               m = operandData.getRowTuple();
                           int start = 0;
                           Vector s = m.getHeader().getLabels();
                           int s_size = s.size();
                           int j = 0;
                           for(Iterator i1 = s.iterator(); i1.hasNext();)
                           {
                               String str = (String)i1.next();
                               if(str.equalsIgnoreCase(dimName))
                               {
                                   start = j;
                                   break;
                               }
                               j++;
                           }

                           StringBuffer b = new StringBuffer();
                           for(int j1 = start; j1 < s_size; j1++)
                           {
                               if(j1 != start)
                                   b.append(':');
                               b.append(((Member)m.getMembers().get(j1)).getName());
                           }

                           resultData.getCell().setText(new String(b));
                           resultCell.setValue(missingValue);
                       }
                        break;

                    // Actions 1 and 3, and any other value, leave the cell untouched.
                    case 1:
                    case 3:
                    default:
                        break;
                    }
                }
            }

        }
        // Without any member-set operand, calc members are attached with null.
        if(!boolKeys)
            attachCalcMembers(result, null);
        return result;
    }    
    
    public String toString()
    {
        return res.getString("Minimum");
    }
    
    /*
     * get the Minimum Display Name 
     */
     public String getDisplayName()
	 {
	     // Gives the localized Calculation text followed by the Minimum text in parentheses.
	     return new StringBuffer(
	        res.getString("Calculation")) // Calculation Name
	        .append(" (")
	        .append(res.getString("Minimum")) // CalcType Name
	        .append(")").toString();
	 }
}
