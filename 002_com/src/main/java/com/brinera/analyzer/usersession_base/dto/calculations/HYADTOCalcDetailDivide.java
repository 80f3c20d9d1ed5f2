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
 * HYADTOCalcDetailDivide Two members dividing
 */
public class HYADTOCalcDetailDivide extends HYADTOCalcDetail {

    /**
     * Constant value for this class
     */
    public static final String OBJECTNAME = "HYADTOCalcDetailDivide";
    protected static final int M_INT_MIN_PARAMS = 2;

    /**
     * Creates a new HYADTOCalcDetailDivide object
     *
     * @param par_parent The parent of this calculation.
     */
    public HYADTOCalcDetailDivide(HYADTOCalc par_parent) {
        super(OBJECTNAME, par_parent);
    }

    /**
     * Initializes this dto.
     *
     * @return true if initialized OK false otherwise.
     */
    @Override
    protected boolean initialize() {
        super.initialize();

        // Exactly two parameters are allowed: the numerator and the denominator.
        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = M_INT_MIN_PARAMS;
        m_strDescrip = res.getString("Division_Calculation");
        m_strCalcEquation = "{0} / {1}";
        try {
            addCalcParams(getMinCalcParams());
        } catch (Exception e) {
            // nothing to do.
        }

        return true;
    }

    @Override
    protected void updateMembersWithDimSelection(HYACSDataSource par_DataSource) {
    }

    /**
     * Returns an equation if any exists for this calculation.
     *
     * @return The equation as a string for this calculation
     */
    @Override
    public String getEquation() {
        int iNumTuple = 0;
        HYADTOCalcParam dtoParam;
        AbstractSequentialList vParam = getCalcParams();

        StringBuffer strEquation = new StringBuffer();

        for (Iterator iter = vParam.iterator(); iter.hasNext();) {
            // Parameters are joined with " / ", and an unset one shows its position, 0 or 1.
            if (iNumTuple > 0) {
                strEquation.append(" / ");
            }
            dtoParam = (HYADTOCalcParam) iter.next();
            strEquation.append(" {");

            if (dtoParam.getParameter() != null) {
                strEquation.append(dtoParam.getDisplayName());
            } else {
                strEquation.append(Integer.toString(iNumTuple));
            }
            strEquation.append("} ");
            iNumTuple++;
        }

        m_strCalcEquation = strEquation.toString();
        return m_strCalcEquation;
    }

    /**
     * Provides a clone of this detail for simple copy operations.
     *
     * @return An clone of this detail.
     */
    @Override
    public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException {
        HYADTOCalcDetailDivide core = new HYADTOCalcDetailDivide(m_Parent);
        super.cloneDetail(core);
        return core;
    }

    /**
     * This detail accepts tuple arguments.
     *
     * @return true - tuples supported.
     */
    @Override
    public boolean allowsTupleArgs() {
        return true;
    }

    /**
     * This detail supports Math Constants.
     *
     * @return true - Math constants supported.
     */
    @Override
    public boolean allowsConstArgs() {
        return true;
    }

    /**
     * Does not allow a select All in the args list.
     *
     * @return false
     */
    @Override
    public boolean allowsSelectAll() {
        return false;
    }

    /**
     * Solves the calculation equation. This method always returns a tuple.
     *
     * @param eqCalculation The equation to be solved.
     * @return The tuple result of the calculation.
     * @throws HYADTOException
     * @throws HYADTOValidationException
     */
    @Override
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation eqCalculation)
            throws HYADTOException, HYADTOValidationException {
        validateCalcEquation(eqCalculation);

        Vector vctAxes = getAxisTuples(); // tuples present in selection axes
        HYAOLAPTuple calcTuple = createTuple();
        HYAOLAPTuple dataTuple = firstNonCalcTuple(vctAxes);
        HYAOLAPTuple templateTuple = createCalcMembers(calcTuple, dataTuple);
        // Result cells start at 0.0, and each one is overwritten in the loop below.
        HYAOLAPTuple returnTuple = createCalcData(templateTuple, dataTuple, 0.0);
        setFormatting(returnTuple);

        HYADTOCalcOperand o1 = (HYADTOCalcOperand) eqCalculation.getOperands().get(0);
        HYADTOCalcOperand o2 = (HYADTOCalcOperand) eqCalculation.getOperands().get(1);

        int o1_paramType = o1.getParamType();
        int o2_paramType = o2.getParamType();

        // -268435454 marks a tuple operand; anything else is a constant
        if (o1_paramType == -268435454) {
            // The result is named after the first tuple operand, which is the numerator when both
            // operands are tuples.
            setCalcTupleName(returnTuple, (HYAOLAPTuple) o1.getParameter());
        } else if (o2_paramType == -268435454) {
            setCalcTupleName(returnTuple, (HYAOLAPTuple) o2.getParameter());
        } else {
            setCalcTupleName(returnTuple, null);
        }

        // Tuple operands are read at the same index as the result cell, so each needs at least as
        // many cells as the result.
        for (int i = 0; i < returnTuple.getData().getDataCells().size(); i++) {
            HYAOLAPDataCell cell = returnTuple.getData().getDataCell(i);
            HYAOLAPCell c = cell.getCell();
            HYAOLAPDataCell c1;

            double numerator = 0;
            double denominator = 0;

            if (o1_paramType == -268435454) {
                c1 = ((HYAOLAPTuple) o1.getParameter()).getData().getDataCell(i);
                // getCalcCellVal may mark c as missing here, before the division runs.
                numerator = getCalcCellVal(c1.getCell(), c);
            } else {
                // A constant operand holds a Double parameter that is used for every cell.
                numerator = ((Double) o1.getParameter()).doubleValue();
            }

            if (o2_paramType == -268435454) {
                c1 = ((HYAOLAPTuple) o2.getParameter()).getData().getDataCell(i);
                denominator = getCalcCellVal(c1.getCell(), c);
            } else {
                denominator = ((Double) o2.getParameter()).doubleValue();
            }

            // Double division never throws. A zero denominator stores Infinity, -Infinity, or NaN
            // for 0/0.
            c.setValue(numerator / denominator);

            // The divide-by-zero text is applied only when the cell is not already missing, so
            // replace text set for a missing operand takes precedence. -0.0 also compares equal to
            // 0.0 here.
            if ((denominator == 0.0) && (c.getMissing() != true)) {
                c.setMissing(true);
                c.setDisplayString(getParent().getParent().getDataSource().
                        getDisplayData().getDivideByZeroText());
            }
        }

        return returnTuple;
    }

    /**
     * Returns one operand cell's value. Under missing-action 0 it flags out as missing with the
     * replace text but still returns the stored value. Action 2 returns the parent's missing
     * value. Other codes return the stored value and leave out untouched.
     */
    private double getCalcCellVal(HYAOLAPCell in, HYAOLAPCell out) {
        if (in.getMissing() == true) {
            switch (this.getParent().getMissingAction()) {
                case 0:
                    // mark the result as missing
                    out.setMissing(true);
                    out.setDisplayString(getParent().getParent().getDataSource().
                            getDisplayData().getReplaceText());
                    break;
                case 2:
                    // substitute the configured missing value
                    return this.getParent().getMissingValue();
                default:
                    break;
            }
        }
        return in.getValueAsDouble().doubleValue();

    }

    /**
     * Validates this calculation.
     *
     * @return true is this calculation is valid; false otherwise.
     */
    @Override
    public boolean validate() throws HYADTOValidationException {
        return true;
    }

    @Override
    public String toString() {
        return res.getString("Divide");
    }

}
