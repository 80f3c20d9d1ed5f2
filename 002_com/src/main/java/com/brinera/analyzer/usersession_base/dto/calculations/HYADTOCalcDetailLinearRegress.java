/*
 * Replaces each value of one tuple operand with a value predicted by a straight-line fit over its
 * group. solveEquation builds the result tuple, keeps the operand's cells in vctOprndCells and
 * hands the result to calcRegress. calcRegress splits the data line into runs of cells that share
 * a second-level member name. subCalcRegress fits each run against the positions 0, 1, 2 and so on
 * within it, then writes the predictions back into the same cells.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailLinearRegress extends HYADTOCalcDetail {

    public static final String OBJECTNAME = "HYADTOCalcDetailLinearRegress";
    protected static final int M_INT_MIN_PARAMS = 1;
    /**
     * Operand cells read by calcRegress for member names; solveEquation sets it before calling
     * calcRegress, and Java serialization skips it as transient.
     */
    protected transient Vector vctOprndCells = null;

    public HYADTOCalcDetailLinearRegress(HYADTOCalc par_parent) {
        super(OBJECTNAME, par_parent);
    }

    @Override
    protected boolean initialize() {
        super.initialize();

        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = M_INT_MIN_PARAMS;
        m_strDescrip = res.getString("LinearRegression_Calculation");
        m_strCalcEquation = "Linear Regression({0})";
        try {
            // Requests the single parameter slot; an exception here is ignored and initialize
            // still returns true.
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
        // Produces text such as "Linear Regression (  {0}  ) " until the parameter is chosen, and
        // its display name after that; m_strCalcEquation is updated to match.
        StringBuffer strEquation = new StringBuffer("Linear Regression");
        strEquation.append(" ( ");

        for (Iterator iter = vParam.iterator(); iter.hasNext();) {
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

        strEquation.append(" ) ");
        m_strCalcEquation = strEquation.toString();
        return m_strCalcEquation;
    }

    @Override
    public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException {
        HYADTOCalcDetailLinearRegress core = new HYADTOCalcDetailLinearRegress(m_Parent);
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
     * This detail does not support constants
     *
     * @return false
     */
    @Override
    public boolean allowsConstArgs() {
        return false;
    }

    /**
     * This detail does not allow *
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

        // Only the first operand is used, and it must be a tuple because constants are refused.
        HYADTOCalcOperand o = (HYADTOCalcOperand) eqCalculation.getOperands().get(0);
        HYAOLAPTuple t = (HYAOLAPTuple) o.getParameter();

        // Grouping reads the operand's cells, so they are stored before the result is built and
        // before calcRegress runs.
        vctOprndCells = t.getData().getDataCells();
        HYAOLAPTuple returnTuple = createCalcData(templateTuple, dataTuple, t);

        setCalcTupleName(returnTuple, t);
        setFormatting(returnTuple);

        return calcRegress(returnTuple);
    }

    /**
     * calculate the regression values
     *
     * @param returnTuple
     * @return
     */
    protected HYAOLAPTuple calcRegress(HYAOLAPTuple returnTuple) {

        HYAOLAPDataLine dl = returnTuple.getData();
        int previousStart = 0;
        int one = 0;
        // The first run takes the member name of operand cell 0, which must exist; the operand is
        // indexed up to the result line's size.
        String prvValue = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(0));

        if (!mSingleDimRank) {
            for (int i = 0; i < dl.getDataCells().size(); i++) {
                // A new name at index i closes the run that ends at i - 1: names A, A, B, B, B
                // give run 0..1 here at i = 2 and run 2..4 in the call after the loop.
                if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i)).compareTo(prvValue) != 0) {
                    prvValue = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i));
                    subCalcRegress(dl.getDataCells(), previousStart, i - 1);
                    previousStart = i;
                }
            }
        } else {
            previousStart = 0;
        }

        // Processes the last open run, or the whole line when mSingleDimRank is set or the name
        // never changes.
        subCalcRegress(dl.getDataCells(), previousStart, dl.getDataCells().size() - 1);
        return returnTuple;
    }

    /**
     * fits a linear regression over a subsection of the vector supplied and
     * replaces the cell values with the predicted values
     *
     * @param v
     * @param start
     * @param end
     */
    private void subCalcRegress(Vector v, int start, int end) {
        int cellNum = end - start + 1;
        // Both arrays are indexed from 0 within the run: position i - start holds the x value i -
        // start and the cell value.
        double[] vals = new double[cellNum], t = new double[cellNum];
        boolean setDisplayString = false;

        for (int i = start; i <= end; i++) {
            HYAOLAPDataCell cell = (HYAOLAPDataCell) v.get(i);
            HYAOLAPCell c = cell.getCell();
            boolean m = c.getMissing();
            if (m) {
                // missing action codes of the parent calculation
                switch (this.getParent().getMissingAction()) {
                    // Action 0 flags the run as missing and then falls through to use the stored
                    // value, as action 1 does.
                    case 0:
                        setDisplayString = true;
                    case 1:
                        vals[i - start] = c.getValueAsDouble().doubleValue();
                        t[i - start] = i - start;
                        break;
                    case 2:
                        // Action 2 uses the parent's configured missing value.
                        vals[i - start] = this.getParent().getMissingValue();
                        t[i - start] = i - start;
                        break;
                    // Under any other code the slot keeps its default 0 for both x and value, yet
                    // it still counts in cellNum.
                    default:
                        break;
                }
            } else {
                vals[i - start] = c.getValueAsDouble().doubleValue();
                t[i - start] = i - start;
            }
        }

        HYARegress r = new HYARegress();
        // r.pred is read below with one entry per run position, so the fit must fill at least
        // cellNum values.
        r.fit(t, vals, cellNum, r);

        for (int i = start; i <= end; i++) {
            HYAOLAPDataCell cell = (HYAOLAPDataCell) v.get(i);
            HYAOLAPCell c = cell.getCell();

            // Each cell's value is replaced by the prediction at its position.
            c.setValue(r.pred[i - start]);
            // The run-wide flag marks every cell missing if any cell was missing under action 0,
            // and clears the flag otherwise.
            c.setMissing(setDisplayString);

            if (c.getMissing() == true) {
                // Missing results show the replacement text when that option is on, otherwise 0.0.
                if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()) {
                    c.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                } else {
                    c.setDisplayString("0.0");
                }
            }
        }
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
        return res.getString("LinearRegression");
    }
}
