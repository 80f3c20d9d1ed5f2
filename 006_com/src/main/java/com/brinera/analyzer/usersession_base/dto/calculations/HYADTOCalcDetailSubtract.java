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
 * Defines the detail for a subtraction calculation.
 *  
 * 
 */
public class HYADTOCalcDetailSubtract extends HYADTOCalcDetail
{

    /**
     * Object name/version
     */
    public static final String OBJECTNAME = "HYADTOCalcDetailSubtract";

    /** Minimum number of parameters required */
    protected static final int M_INT_MIN_PARAMS = 2;

    public HYADTOCalcDetailSubtract(HYADTOCalc calc)
    {
        super(OBJECTNAME, calc);
    }

    protected boolean initialize()
    {
        super.initialize();
        // Minimum and maximum are both two, so the calculation takes exactly two operands, shown
        // as "{0} - {1}".
        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = M_INT_MIN_PARAMS;
        m_strDescrip = res.getString("Subtraction_Calculation");
        m_strCalcEquation = "{0} - {1}";

        // A failure while adding the default parameters is swallowed, and initialization still
        // reports success.
        try
        {
            addCalcParams(getMinCalcParams());
        }
        catch (Exception ex)
        {
            // ignore...
        }
        return true;
    }

    /**
     * No dimension member update is needed for this calculation.
     * 
     * @param ds the associated data source
     */
    protected void updateMembersWithDimSelection(HYACSDataSource ds)
    {
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#getEquation()
     */
    public String getEquation()
    {
        AbstractSequentialList params = getCalcParams();

        StringBuffer eqBuf = new StringBuffer();

        int ii = 0;
        for (Iterator it = params.iterator(); it.hasNext();)
        {
            // Puts " - " between operands and never before the first.
            if (ii > 0)
                eqBuf.append(" - ");
            HYADTOCalcParam param = (HYADTOCalcParam) it.next();

            eqBuf.append(" {");
            if (param.getParameter() != null)
                eqBuf.append(param.getDisplayName());

            else
                eqBuf.append(Integer.toString(ii));

            eqBuf.append("} ");

            ii++;
        }

        m_strCalcEquation = eqBuf.toString();

        return m_strCalcEquation;
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#cloneDetail()
     */
    public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
    {
        HYADTOCalcDetailSubtract copy = new HYADTOCalcDetailSubtract(m_Parent);
        super.cloneDetail(copy);
        return copy;
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsTupleArgs()
     */
    public boolean allowsTupleArgs()
    {
        return true;
    }
    
    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsConstArgs()
     */
    public boolean allowsConstArgs()
    {
        return true;
    }
    
    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsSelectAll()
     */
    public boolean allowsSelectAll()
    {
        return false;
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#solveEquation(HYADTOCalcEquation)
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation equation) throws HYADTOException, HYADTOValidationException
    {
        HYAOLAPCell cell = null;
        HYAOLAPCell cell2 = null;
        HYAOLAPTuple result = null;
        Vector altDataCells = null;
        Vector dataCells = null;

        // validate the calc equation
        validateCalcEquation(equation);

        Vector axisTuples = getAxisTuples();
        HYAOLAPTuple calcDefTuple = createTuple();
        HYAOLAPTuple tuple = firstNonCalcTuple(axisTuples);
        result = createCalcMembers(calcDefTuple, tuple);
        // Every result cell starts at 0.0. Each operand then replaces the cell with operand minus
        // current result.
        result = createCalcData(result, tuple, 0.0d);
        setFormatting(result);
        
        // Operands in the equation must be evaluated right to left so that the equation
        // is maintained in the proper order:

        // get an acopy of the equation opperands in reverse order, so
        // that operations are applied in correct order
        Vector ops = new Vector();
        // Applying result = operand - result over the reversed list gives left-to-right
        // subtraction for two operands. With {0} = 10 and {1} = 4: 4 - 0 = 4, then 10 - 4 = 6.
        for (Iterator it = equation.getOperands().iterator(); it.hasNext();)
        {
            ops.add(0, it.next());
        }

        // iterate through each operand regardless of data cause they can be a mix
        // of data cells an standalone constants.
        boolean firstRound = false;
        double MISSING = 0;
        double val = 0.0;
        Iterator iterator = null;
        HYAOLAPCell dataCell = null;
        HYAOLAPCell operandCell = null;
        HYAOLAPCell resultCell = null;
        double operandValue = 0.0;
        double resultValue = 0;
        iterator = ops.iterator();
        altDataCells = null;
        dataCells = result.getData().getDataCells();
        firstRound = false;
        MISSING = 0.0;
        // loop through each operand and combine the tuple data for the operand
        // with the
        // calculation result data.
        while (iterator.hasNext())
        {
            // Reset for each operand so that a constant following a tuple does not read the
            // tuple's cells.
            altDataCells = null;
            resultCell = null;
            operandValue = 0;
            HYADTOCalcOperand opr = (HYADTOCalcOperand) iterator.next();
            // A null operand marks the whole result missing, and later operands are still applied
            // to the cells.
            if (opr != null)
            {
                // tuple operand
                if (opr.getParamType() == -268435454)
                {
                    HYAOLAPTuple altData = (HYAOLAPTuple) opr.getParameter();
                    altDataCells = altData.getData().getDataCells();
                    // the calculated tuple is named after the first tuple operand
                    if (firstRound == false)
                    {
                        // Because operands run in reverse, the name comes from the last tuple
                        // operand as written. With two tuples, that is {1}.
                        firstRound = true;
                        setCalcTupleName(result, altData);
                    }                        
                }
                else
                    // constant operand
                    if (opr.getParamType() == -268435452)
                        operandValue = ((Double) opr.getParameter()).doubleValue();
                    else
                    {
                        // An operand of any other type leaves operandCell null below, so it goes
                        // through the missing-value branch rather than being subtracted as zero.
                        System.out.println(res.getString("INVALID_CALC_OPERAND"));
                        operandValue = 0;
                    }

                int len = dataCells.size();
                // A constant's value is set once per operand and applies to every cell, because
                // operandCell stays null for it.
                for (int indx2 = 0; indx2 < len; indx2++)
                {
                    operandCell = null;
                    resultValue = 0;

                    // if operand is a tuple it may have its own data array,
                    // however it might be null, if so just set the result with the
                    // tuple value
                    // as a "mathematical no-op"

                    if (dataCells.size() > indx2)
                        resultCell = ((HYAOLAPDataCell) dataCells.get(indx2)).getCell();

                    // take the operands values and subtract from result

                    if (altDataCells != null && altDataCells.size() > indx2)
                        operandCell = ((HYAOLAPDataCell) altDataCells.get(indx2)).getCell();

                    // A value that cannot be read as a double counts as 0, on either the operand
                    // or the result side.
                    try
                    {
                        if (operandCell != null)
                            operandValue = operandCell.getValueAsDouble();
                    }
                    catch (Exception ex)
                    {
                        operandValue = 0d;
                    }

                    try
                    {
                        resultValue = resultCell.getValueAsDouble();
                    }
                    catch (Exception ex)
                    {
                        resultValue = 0d;
                    }

                    // if missing, assume treat according to the users
                    // missing value selection
                    if (opr.getParamType() != -268435452 && (operandCell == null || operandCell.getMissing() == true))
                    {
                        // Action 0 marks the result missing and sets its display text, but still
                        // stores operand minus result. Action 2 subtracts the result from the
                        // configured missing value instead. Any other action leaves the cell
                        // unchanged for this operand.
                        switch (getParent().getMissingAction()) {
                        // mark missing
                        case 0:
                            resultCell.setMissing(true);
                            //set display string for missing
                            if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()){
                                resultCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                            }else{
                                resultCell.setDisplayString("0.0");
                            }
                            resultCell.setValue(operandValue - resultValue);
                            break;
                        // set to specific value
                        case 2:
                            resultCell.setValue(getParent().getMissingValue() - resultValue);
                            break;
                        }
                    }
                    else
                        // else perform subtraction calc
                        resultCell.setValue(operandValue - resultValue);
                }
            }
            else
                // operand was null
                setTupleDataMissing(result);
        }

        // When no tuple operand was seen, the result is named with null.
        if (firstRound == false)
            setCalcTupleName(result, null);

        return result;
    }

    /**
     * Overrides the base method for structure validation.
     * 
     * @return always true if the method executes.
     * @throws HYADTOValidationException
     */
    public boolean validate() throws HYADTOValidationException
    {
        return true;
    }

    public String toString()
    {
        return res.getString("Subtract");
    }

}
