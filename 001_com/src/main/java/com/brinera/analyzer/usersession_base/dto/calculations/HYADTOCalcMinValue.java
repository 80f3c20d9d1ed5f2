/*
 * Computes, cell by cell, the smallest value across any number of operands. computeCalc builds a
 * result member set from the first stored member. It then takes the operation's operands in order
 * and folds each into the result cells with Math.min: a member-set operand supplies the cell at
 * the same index, while a Double operand is compared against every cell. Operand cells that are
 * absent or missing are settled by the configured missing action and zero-fill options. Calc
 * members are attached from the first member-set operand, or with null if there is none.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.DataItem;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.Cell;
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

public class HYADTOCalcMinValue extends HYADTOCalc
{
	public HYADTOCalcMinValue(BaseDTO parent, String name)
	{
		super(parent, name);
	}
	
	public HYADTOCalcMinValue(BaseDTO parent)
	{
		this(parent, "");
	}
	
	public HYADTOCalcMinValue()
	{
		this(null);
	}
	

    
	/**
	 * Restores the defaults: two parameters to start with, no practical upper limit, a localized
	 * description and a label template. Any exception from addParams is swallowed, and the method
	 * still returns true.
	 */
	protected boolean resetFields()
	{
	    super.resetFields();
        paramCount = 2;
        paramLimit = Integer.MAX_VALUE;
        m_strDescrip = res.getString("MinValue_Calculation");
        calcLabel = new StringBuffer(res.getString("MinValue")).append("({0}, {1} , ...n)").toString();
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
     * Rebuilds the label from the current parameters and caches it in calcLabel. Each parameter
     * shows its alias, or its position when it has none: aliases Sales and null give X (  {Sales}
     * ,  {1}  , ...n ) , where X is the localized MinValue text. When select-all is on, the
     * All_Members text replaces the list.
     */
    public String getCalcLabel()
    {
        AbstractSequentialList l = getParams();
        StringBuffer s = new StringBuffer(res.getString("MinValue"));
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
        return true;
    }
    
    public boolean isAggregatable()
    {
        return true;
    }
    
    /**
     * Validates the operation with checkResult, then updates the result cells in place one operand
     * after another, and returns that same result set.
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
        // Positive infinity is passed as the merge value because it is the neutral value for min:
        // min(x, +inf) is x.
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
        // Set once the first member-set operand has attached its calc members, so later member-set
        // operands do not attach theirs.
        boolean boolKeys = false;
        boolean boolZero = getCalcSettings().getOptions().isZeroFill();
        String strZero = getCalcSettings().getOptions().getZeroLabel();
        int missingAction = getMissingAction();
        double missingValue = getMissingValue();    
        while(iter.hasNext())
        {
            resultData = null;
            operandData = null;
            operandCells = null;
            resultCell = null;
            operandCell = null;
            operandVal = 0.0D;
            resultVal = 0.0D;
            CalcOperand calcOp = (CalcOperand)iter.next();
            // A null operand marks the result's calc members and contributes no values.
            if(calcOp == null)
            {
                markCalcMembers(result);
                continue;
            }
            switch(calcOp.getType())
            {
            // The value is a MemberSet whose data items line up by index with the result cells.
            case -268435454: 
                operand = (MemberSet)calcOp.getValue();
                operandCells = operand.getData().getItems();
                if(!boolKeys)
                {
                    attachCalcMembers(result, operand);
                    boolKeys = true;
                }
                break;

            // The value is a Double. operandCells stays null, so this one constant is compared
            // against every result cell.
            case -268435452: 
                operandVal = ((Double)calcOp.getValue()).doubleValue();
                break;

            // Any other type is reported and treated as the constant 0.0.
            default:
                System.out.println(res.getString("INVALID_CALC_OPERAND"));
                operandVal = 0.0D;
                break;
            }
            // an operand cell beyond the result cells has no result cell
            int opCount = resultCells.size();

 
            for(int i = 0; i < opCount; i++)
            {
                resultVal = 0.0D;
                if(resultCells.size() > i)
                {
                    resultData = (DataItem)resultCells.get(i); 
                    resultCell = resultData.getCell();
                }
                // Indices past the end of a shorter operand get no operand cell, so they go to the
                // missing branch.
                if(operandCells != null && operandCells.size() > i)
                    operandData = (DataItem)operandCells.get(i);
                else
                    operandData = null;
                operandCell = operandData == null ? null : operandData.getCell();
                // A cell whose value cannot be read counts as 0.0.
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
                  
                // Constants always take part; a member-set cell takes part only when it is present
                // and not missing. With result 7, operand 4 makes the cell 4, while operand 9
                // leaves it at 7.
                if(calcOp.getType() == -268435452 || operandCell != null && !operandCell.isMissing())
                {
                    resultCell.setValue(Math.min(operandVal, resultVal));
                } else
                {
                    switch(missingAction)
                    {
                    // Action 0 marks the result missing and sets its text to the zero label under
                    // zero fill, or to 0.0 otherwise. It still stores the minimum of the values
                    // read.
                    case 0:
                       resultCell.setMissing(true);
                        if(boolZero)
                            resultCell.setText(strZero);
                        else
                            resultCell.setText("0.0");
                        resultCell.setValue(Math.min(operandVal, resultVal));
                        break;

                    // Action 2 uses the configured missing value in place of the operand: missing
                    // value 0 and result 7 give 0.
                    case 2:
                        resultCell.setValue(Math.min(missingValue, resultVal));
                        break;

                    // Actions 1 and 3, and any other value, leave the result cell unchanged.
                    case 1:
                        // fall through
                    case 3:
                    default:
                        break;
                    }
                }
            }

        }
        if(!boolKeys)
            attachCalcMembers(result, null);
        return result;
    }

    public String toString()
    {
        return res.getString("MinValue");
    }
    
    /*
     * get the MinValue Display Name 
     */
    public String getDisplayName()
    {
    	return new StringBuffer(
			res.getString("Calculation")) // Calculation Name
			.append(" (")
			.append(res.getString("MinValue")) // CalcType Name
			.append(")").toString();
    }
}
