/*
 * Multiplies any number of operands together cell by cell, folding them into the result in their
 * listed order. A member-set operand supplies the cell at the same index, and a Double operand
 * scales every cell. An operand cell whose text equals the dimension name from the calc options
 * acts as a zero marker: the result cell is set to 0 and given that same text. Negative zero
 * products are turned into positive zero before they are stored. Missing operand cells follow the
 * configured missing action and zero-fill options.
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

public class HYADTOCalcMultiply extends HYADTOCalc
{
	public String dtoParentName = "";
	
	public HYADTOCalcMultiply(BaseDTO parent, String name)
	{
		super(parent, name);
	}
	
	public HYADTOCalcMultiply(BaseDTO parent)
	{
		this(parent, "");
	}
	
	public HYADTOCalcMultiply()
	{
		this(null);
	}
	

    
	/**
	 * Defaults are two starting parameters, no practical upper limit and the plain template {0} *
	 * {1} * ....n. Any addParams failure is swallowed.
	 */
	protected boolean resetFields()
	{
	    super.resetFields();
        paramCount = 2;
        paramLimit = Integer.MAX_VALUE;
        m_strDescrip = res.getString("Multiplication");
        calcLabel = "{0} * {1} * ....n";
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
     * Builds and caches a label from the localized Multiply text, the parameter list or the
     * All_Members text, and a trailing ...n.
     */
    public String getCalcLabel()
    {
        AbstractSequentialList l = getParams();
        StringBuffer s = new StringBuffer(res.getString("Multiply"));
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
                    s.append(p.getName());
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
     * Validates the operation and builds the result from the first stored member. It then
     * multiplies each operand into the result cells in the listed order and returns the updated
     * result.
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
        // 1.0 is passed as the merge value because multiplying by it leaves any product unchanged.
        result = mergeMembers(result, firstMember, 1.0D);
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
        double missingValue = getMissingValue();
        int missingAction = getMissingAction(); 
        // The marker text is taken from the calc options' dimension name and compared with each
        // operand cell's text.
        String dimName = getCalcSettings().getOptions().getDimName();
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
            if(calcOp == null)
            {
                markCalcMembers(result);
                continue;
            }
            switch(calcOp.getType())
            {
            // The value is a MemberSet. The first one attaches its calc members to the result.
            case -268435454: 
                    operand = (MemberSet)calcOp.getValue();
                    operandCells = operand.getData().getItems();
                    if(!boolKeys)
                    {
                        attachCalcMembers(result, operand);
                        boolKeys = true;
                    }
                    break;
            // The value is a Double that scales every result cell.
            case -268435452: 
                operandVal = ((Double)calcOp.getValue()).doubleValue();
                break;

            default:
                System.out.println(res.getString("INVALID_CALC_OPERAND1"));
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
                if(operandCells != null && operandCells.size() > i)
                    operandData = (DataItem)operandCells.get(i);
                else
                    operandData = null;
                operandCell = operandData == null ? null : operandData.getCell();
                // Cells whose operand text is not the marker are multiplied in, and a constant,
                // having no operand cell, always is. A marked operand cell instead forces the
                // product to zero.
                if (operandCell == null || !dimName.equals(operandCell.getText()))
                {
                    try
                    {
                        if (operandCell != null)
                            operandVal = operandCell.getValue();
                    } catch (Exception ex)
                    {
                        operandVal = 0.0D;
                    }
		    
		            try
		            {
		                resultVal = resultCell.getValue();
		            } catch (Exception ex)
		            {
		                resultVal = 0.0D;
		            }
		              
		            // Constants always take part; member-set cells take part only when they are
		            // present and not missing.
		            if(calcOp.getType() == -268435452 || operandCell != null && !operandCell.isMissing())
		            {
		                resultVal = operandVal * resultVal;
		                // A zero product can be negative zero, as in -3 * 0. Math.abs turns it
		                // into 0.0, so a positive zero is stored.
		                if (resultVal == 0)
		                	resultVal = Math.abs(resultVal);
		                resultCell.setValue(resultVal);
		            } else
		            {
		                switch(missingAction)
		                {
		                // Action 0 marks the cell missing and sets its text to the zero label
		                // under zero fill, or to 0.0 otherwise. It still stores the product, with
		                // the same negative-zero handling.
		                case 0:
		                   resultCell.setMissing(true);
		                    if(boolZero)
		                        resultCell.setText(strZero);
		                    else
		                        resultCell.setText("0.0");
		                    	resultVal = operandVal * resultVal;
		                    	if (resultVal == 0)
		                    		resultVal = Math.abs(resultVal);
		                    	resultCell.setValue(resultVal);
		                    break;
		                // Action 2 multiplies by the configured missing value instead: missing
		                // value 2 and result 3 give 6.
		                case 2:
		                    resultCell.setValue(missingValue * resultVal);
		                    break;
		
		                // Actions 1 and 3, and any other value, leave the cell unchanged.
		                case 1:
		                   // fall through
		                case 3:
		                default:
		                    break;
		                }
		            }
		            
                }
                else { // 表示有乘积为0，在计算时用到，并不显示
                	// The cell also gets the marker text, so a calculation that later reads this
                	// result as an operand meets the same marker.
                	resultCell.setValue(0.0D);
		            resultCell.setText(dimName); 
                }
            }

        }
        // With no member-set operand, calc members are attached with null.
        if(!boolKeys)
            attachCalcMembers(result, null);
        return result;
    }

    public String toString()
    {
        return res.getString("Multiply");
    }
    
    /*
     * get the Multiply Display Name 
     */
    public String getDisplayName()
	{
	    return new StringBuffer(
			res.getString("Calculation")) // Calculation Name
			.append(" (")
			.append(res.getString("Multiply")) // CalcType Name
			.append(")").toString();
	}

}
