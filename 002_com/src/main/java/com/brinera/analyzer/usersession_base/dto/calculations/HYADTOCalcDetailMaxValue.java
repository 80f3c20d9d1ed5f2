/*
 * Computes a cell-by-cell maximum over a list of operands for one calculated tuple. initialize
 * fixes the parameter limits and seeds the parameter list. getEquation renders a readable formula
 * from the current parameters. solveEquation builds a result tuple, then folds each operand (a
 * tuple's cells, or a single constant) into its cells with Math.max. Missing operand cells follow
 * the parent calculation's missing-action setting, and the first tuple operand names the result.
 */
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

public class HYADTOCalcDetailMaxValue extends HYADTOCalcDetail {

    /**
     * Passed to the superclass constructor as this detail's name.
     */
    public static final String OBJECTNAME = "HYADTOCalcDetailMaxValue";
    /**
     * At least two operands are needed for a maximum, and initialize also creates this many empty
     * parameters.
     */
    protected static final int M_INT_MIN_PARAMS = 2;

    /**
     * Creates a new HYADTOCalcDetailMaxValue object
     *
     * @param par_parent The parent of this calculation.
     */
    public HYADTOCalcDetailMaxValue(HYADTOCalc par_parent) {
        super(OBJECTNAME, par_parent);
    }

    @Override
    protected boolean initialize() {
        super.initialize();

        // The upper limit of Integer.MAX_VALUE leaves the operand count open, matching the "...n"
        // in the equation text.
        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = Integer.MAX_VALUE;
        m_strDescrip = res.getString("MaxValue_Calculation");
        m_strCalcEquation = "Maximum Value({0}, {1} , ...n)";

        try {
            // Any failure while adding the starting parameters is swallowed, and initialize still
            // reports true.
            addCalcParams(getMinCalcParams());
        } catch (Exception e) {
            // nothing to do
        }
        return true;
    }

    @Override
    protected void updateMembersWithDimSelection(HYACSDataSource par_DataSource) {
    }

    @Override
    public String getEquation() {
        int iNumTuple = 0;
        HYADTOCalcParam dtoParam;
        AbstractSequentialList vParam = getCalcParams();
        StringBuffer strEquation = new StringBuffer(res.getString("MaxValue"));
        strEquation.append(" ( ");

        // With select-all the formula shows the all-members text instead of listing parameters,
        // e.g. "<MaxValue> ( <All_Members> ) ".
        if (!getParent().getSelectAll()) {
            for (Iterator iter = vParam.iterator(); iter.hasNext();) {
                if (iNumTuple > 0) {
                    strEquation.append(" , ");
                }
                dtoParam = (HYADTOCalcParam) iter.next();
                strEquation.append(" {");

                if (dtoParam.getParameter() != null) {
                    strEquation.append(dtoParam.getDisplayName());
                } else {
                    // A parameter with nothing assigned shows its position instead, so two
                    // parameters with only the first set give " {Sales} ,  {1}  , ...n".
                    strEquation.append(Integer.toString(iNumTuple));
                }
                strEquation.append("} ");
                iNumTuple++;
            }

            strEquation.append(" , ");
            strEquation.append("...n");
        } else {
            strEquation.append(res.getString("All_Members"));
        }

        strEquation.append(" ) ");
        // The rebuilt text replaces the stored equation, so later reads of m_strCalcEquation see
        // this version.
        m_strCalcEquation = strEquation.toString();
        return m_strCalcEquation;
    }

    @Override
    public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException {
        // The copy keeps the same parent, and super.cloneDetail is given the new object to fill
        // from this one.
        HYADTOCalcDetailMaxValue core = new HYADTOCalcDetailMaxValue(m_Parent);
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
     * Allow constants
     *
     * @return true - Math constants supported.
     */
    @Override
    public boolean allowsConstArgs() {
        return true;
    }

    /**
     * Allow *
     *
     * @return true - this allows a select all.
     */
    @Override
    public boolean allowsSelectAll() {
        return true;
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
        // Operands are checked before any result tuple is built.
        validateCalcEquation(eqCalculation);

        Vector vctAxes = getAxisTuples(); // tuples present in selection axes
        HYAOLAPTuple calcTuple = createTuple();
        HYAOLAPTuple dataTuple = firstNonCalcTuple(vctAxes);
        HYAOLAPTuple templateTuple = createCalcMembers(calcTuple, dataTuple);
        // Double.NEGATIVE_INFINITY is handed in as the starting data. If the result cells hold it,
        // the first Math.max gives the first operand's value, e.g. max(7, -inf) = 7.
        HYAOLAPTuple returnTuple = createCalcData(templateTuple, dataTuple, Double.NEGATIVE_INFINITY);

        setFormatting(returnTuple);

        Iterator iterMembersList = eqCalculation.getOperands().iterator();
        HYADTOCalcOperand oprnd = null;
        Vector operands = null;
        Vector dataCellAry = null;

        HYAOLAPDataCell hydcparam1 = null;
        HYAOLAPCell param1 = null;
        double paramValue = 0.0;
        HYAOLAPDataCell hydcresult = null;

        double result = 0.0;
        HYAOLAPCell resultCell = null;

        HYAOLAPTuple calcParameter = null;

        int iOprndType;
        boolean isSetTupleCalcName = false;

        // The result cells are taken once, and each operand below updates these same cells in
        // place.
        dataCellAry = returnTuple.getData().getDataCells();

        while (iterMembersList.hasNext()) {
            operands = null;
            resultCell = null;
            int iterLength = 0;
            oprnd = (HYADTOCalcOperand) iterMembersList.next();

            // A null operand marks the whole result as missing, but the loop still goes on with
            // the next operand.
            if (oprnd == null) {
                setTupleDataMissing(returnTuple);
                continue;
            }

            iOprndType = oprnd.getParamType();

            // -268435454 marks a tuple operand, -268435452 a constant value
            if (iOprndType == -268435454) {
                calcParameter = (HYAOLAPTuple) oprnd.getParameter();
                operands = calcParameter.getData().getDataCells();
                // Only the first tuple operand names the result, and later tuple operands leave
                // the name as it is.
                if (!isSetTupleCalcName) {
                    setCalcTupleName(returnTuple, calcParameter);
                    isSetTupleCalcName = true;
                }
            } else if (iOprndType == -268435452) {
                paramValue = ((Double) oprnd.getParameter()).doubleValue();
            } else {
                System.out.println(res.getString("INVALID_CALC_OPERAND"));
                paramValue = 0.0;
            }

            if (operands != null) {
                // A tuple operand takes its values from its own cells, so the shared constant
                // value is cleared here.
                paramValue = 0.0;
            }
            // Every operand runs over the result cells: a constant is applied to each of them,
            // and a tuple operand's cell beyond them has no result cell.
            iterLength = dataCellAry.size();

            // Example: cells [3, 8] with tuple operand [5, 2] become [5, 8], and a constant 6
            // after that gives [6, 8].
            for (int j = 0; j < iterLength; j++) {
                param1 = null;

                if (dataCellAry.size() > j) {
                    hydcresult = (HYAOLAPDataCell) dataCellAry.get(j);
                    resultCell = hydcresult.getCell();
                }

                if (operands == null || operands.size() <= j) {
                    hydcparam1 = null;
                    param1 = null;
                } else {
                    hydcparam1 = (HYAOLAPDataCell) operands.get(j);
                    param1 = hydcparam1.getCell();
                }

                try {
                    if (param1 != null) {
                        // A cell whose value cannot be read as a double counts as 0.0.
                        paramValue = param1.getValueAsDouble().doubleValue();
                    }
                } catch (Exception e1) {
                    paramValue = 0.0;
                }

                //set result as max of two parameters
                try {
                    // An unreadable result cell also counts as 0.0 before the comparison.
                    result = resultCell.getValueAsDouble().doubleValue();
                } catch (Exception e2) {
                    result = 0.0;
                }

                // Constants never count as missing. An operand of unrecognized type has no cells,
                // so it always takes this missing path.
                if ((iOprndType != -268435452) && (param1 == null || param1.getMissing())) {
                    // missing action codes of the parent calculation
                    switch (getParent().getMissingAction()) {
                        case 0:
                            // Action 0 flags the cell missing and shows either the data source's
                            // replacement text or "0.0", but still folds the value into the
                            // maximum.
                            resultCell.setMissing(true);
                            if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()) {
                                resultCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                            } else {
                                resultCell.setDisplayString("0.0");
                            }
                            resultCell.setValue(Math.max(paramValue, result));
                            break;
                        case 2:
                            // Action 2 uses the parent's configured missing value as the operand,
                            // e.g. a missing value 0 against a result of -4 gives 0.
                            resultCell.setValue(Math.max(getParent().getMissingValue(), result));
                            break;
                        default:
                            // Any other action code leaves the result cell unchanged for this
                            // operand.
                            break;
                    }
                } else {
                    resultCell.setValue(Math.max(paramValue, result));
                }
            }
        }

        if (!isSetTupleCalcName) {
            // When there is no tuple operand, the name is set with null.
            setCalcTupleName(returnTuple, null);
        }

        return returnTuple;
    }

    /**
     * Validates this calculation.
     *
     * @return true is this calculation is valid; false otherwise.
     */
    @Override
    public boolean validate() throws HYADTOValidationException {
        // Returns true without any checks. The operand checks happen in solveEquation through
        // validateCalcEquation.
        return true;
    }

    @Override
    public String toString() {
        return res.getString("MaxValue");
    }
}
