/*
 * Replaces each value of one tuple operand with its difference from the average of its group.
 * solveEquation builds the result tuple, keeps the operand's cells in vctOprndCells and passes the
 * result to calcDiffAvg. calcDiffAvg splits the data line into runs of cells that share a
 * second-level member name. subCalcDiffAvg averages each run according to the parent's
 * missing-value action and then overwrites every cell of the run in place.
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

public class HYADTOCalcDetailDiffFromAvg extends HYADTOCalcDetail {

    public static final String OBJECTNAME = "HYADTOCalcDetailDiffFromAvg";
    protected static final int M_INT_MIN_PARAMS = 1;
    /**
     * Operand cells read by calcDiffAvg for member names, so solveEquation must set it first;
     * being transient, Java serialization skips it.
     */
    protected transient Vector vctOprndCells = null;

    public HYADTOCalcDetailDiffFromAvg(HYADTOCalc par_parent) {
        super(OBJECTNAME, par_parent);
    }

    @Override
    protected boolean initialize() {
        super.initialize();

        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = M_INT_MIN_PARAMS;
        m_strDescrip = res.getString("DiffAvg_Calculation");
        m_strCalcEquation = "Difference from Average({0})";
        try {
            // Requests the minimum number of parameter slots; any exception is swallowed and
            // initialize still returns true.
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
        // With an unset parameter this yields "Difference from Average (  {0}  ) "; a chosen
        // parameter shows its display name inside the braces, and the text also replaces
        // m_strCalcEquation.
        StringBuffer strEquation = new StringBuffer("Difference from Average");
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
    public HYADTOCalcDetail cloneDetail() throws HYADTOException,
            HYADTOValidationException {
        HYADTOCalcDetailDiffFromAvg core = new HYADTOCalcDetailDiffFromAvg(
                m_Parent);
        super.cloneDetail(core);
        return core;
    }

    /**
     *
     * @return true - this detail supports tuple parameters
     */
    @Override
    public boolean allowsTupleArgs() {
        return true;
    }

    /**
     * This detail does not support constants as args
     *
     * @return false
     */
    @Override
    public boolean allowsConstArgs() {
        return false;
    }

    /**
     * This detail does not allow * in the args.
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

        // Only the first operand is read, which matches the fixed count of one, and it is cast to
        // a tuple because constants are refused.
        HYADTOCalcOperand o = (HYADTOCalcOperand) eqCalculation.getOperands().get(0);
        HYAOLAPTuple t = (HYAOLAPTuple) o.getParameter();

        // Grouping uses the operand's cells, not the result's, so they are stored before the
        // result is built.
        vctOprndCells = t.getData().getDataCells();
        HYAOLAPTuple returnTuple = createCalcData(templateTuple, dataTuple, t);
        setCalcTupleName(returnTuple, t);

        setFormatting(returnTuple);

        // calcDiffAvg changes the result cells in place and returns the same tuple.
        return calcDiffAvg(returnTuple);
    }

    /**
     * calculate the difference values
     *
     * @param returnTuple
     * @return
     */
    protected HYAOLAPTuple calcDiffAvg(HYAOLAPTuple returnTuple) {

        HYAOLAPDataLine dl = returnTuple.getData();
        int previousStart = 0;
        int one = 0;
        // The first run starts with the member name of operand cell 0; the loop assumes the
        // operand has at least as many cells as the result line.
        String prvValue = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(0));

        if (!mSingleDimRank) {
            for (int i = 0; i < dl.getDataCells().size(); i++) {
                // A new name at index i closes the run that ends at i - 1. For names A, A, B, B,
                // B, the run 0..1 is processed at i = 2 and the run 2..4 by the call after the
                // loop.
                if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i)).compareTo(prvValue) != 0) {
                    prvValue = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i));
                    subCalcDiffAvg(dl.getDataCells(), previousStart, i - 1);
                    previousStart = i;
                }
            }
        } else {
            previousStart = 0;
        }

        // Handles the last open run, or the whole line when mSingleDimRank is set or no name
        // changed.
        subCalcDiffAvg(dl.getDataCells(), previousStart,
                dl.getDataCells().size() - 1);
        return returnTuple;
    }

    /**
     * calculates the average from subsection of vector supplied and calculates
     * difference based on the average for a subsection of vector supplied
     *
     * @param v
     * @param start
     * @param end
     */
    private void subCalcDiffAvg(Vector v, int start, int end) {
        double sum = 0.0;
        double result = 0.0;
        double avgCell = 0.0;
        boolean setDisplayString = false;
        int sumAvgCount = 0;

        //get over all summation
        for (int i = start; i <= end; i++) {
            HYAOLAPDataCell cell = (HYAOLAPDataCell) v.get(i);
            HYAOLAPCell c = cell.getCell();

            // Missing cells join the sum and count with their stored value only under action codes
            // 0 and 2; other codes leave them out.
            if (c.getMissing() == true) {
                // missing action codes of the parent calculation
                switch (getParent().getMissingAction()) {
                    case 0:
                        // One such cell makes the second loop mark every cell of the run missing.
                        setDisplayString = true;
                        sum = sum + (c.getValueAsDouble());
                        sumAvgCount++;
                        break;
                    case 2:
                        sum = sum + (c.getValueAsDouble());
                        sumAvgCount++;
                        break;
                    default:
                        break;
                }
            } else {
                sum = sum + (c.getValueAsDouble());
                sumAvgCount++;
            }
        }
        // Example: 2, 4 and 6 with nothing missing give 12 / 3 = 4, so the cells become -2, 0 and
        // 2. If every cell is left out, the count is 0 and the double division gives NaN.
        avgCell = sum / sumAvgCount;

        for (int i = start; i <= end; i++) {
            HYAOLAPDataCell cell = (HYAOLAPDataCell) v.get(i);
            HYAOLAPCell c = cell.getCell();
            // Cells that were left out of the average are rewritten too.
            result = c.getValueAsDouble().doubleValue() - avgCell;
            c.setValue(result);
            // The flag applies to the whole run, so it also clears missing on cells that were
            // missing under other action codes.
            c.setMissing(setDisplayString);
            if (c.getMissing() == true) {
                // Missing results show the data source's replacement text when that option is on,
                // otherwise 0.0.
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
        return res.getString("DiffAvg");
    }
}
