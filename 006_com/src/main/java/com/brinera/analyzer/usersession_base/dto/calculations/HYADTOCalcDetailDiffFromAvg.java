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

    //
    //
    // Transient runtime members (Service layer only, not persisted)
    //
    //
    protected transient Vector vctOprndCells = null;

    //
    //
    // Constructors and Class Intialization
    //
    //

    public HYADTOCalcDetailDiffFromAvg(HYADTOCalc parent) {
        super(OBJECTNAME, parent);
    }

    /**
     * Fixes the calculation at exactly one parameter (min and max are equal). Any exception from
     * addCalcParams is swallowed, so initialize always returns true.
     */
    protected boolean initialize() {
        super.initialize();

        super.m_minCalcParams = M_INT_MIN_PARAMS;
        super.m_maxCalcParams = M_INT_MIN_PARAMS;
        super.m_strDescrip = res.getString("DiffAvg_Calculation");
        super.m_strCalcEquation="Difference from Average({0})";
        try {
            this.addCalcParams(this.getMinCalcParams());
        }
        catch (Exception e) {
        }

        return true;
    }

    protected void updateMembersWithDimSelection(HYACSDataSource selectInfo) {
        // none
    }

    public String getEquation() {
        AbstractSequentialList params;
        HYADTOCalcParam param;
        StringBuffer strbuf;
        int i = 0;

        params = this.getCalcParams();

        // Rebuilds and caches the equation text. A parameter with no value shows its index, so one
        // unset parameter gives "Difference from Average (  {0}  ) ".
        strbuf = new StringBuffer("Difference from Average");
        strbuf.append(" ( ");

        for (Iterator id = params.iterator(); id.hasNext(); i++) {
            param = (HYADTOCalcParam) id.next();
            strbuf.append(" {");

            if (param.getParameter() != null) {
                strbuf.append(param.getDisplayName());
            }
            else {
                strbuf.append(Integer.toString(i));
            }

            strbuf.append("} ");
        }

        strbuf.append(" ) ");

        super.m_strCalcEquation = strbuf.toString();
        return super.m_strCalcEquation;
    }

    public HYADTOCalcDetail cloneDetail() throws HYADTOException,
            HYADTOValidationException {
        HYADTOCalcDetailDiffFromAvg newCalcDetail;

        newCalcDetail = new HYADTOCalcDetailDiffFromAvg(super.m_Parent);
        super.cloneDetail(newCalcDetail);

        return newCalcDetail;
    }

    /**
     * Does this calculation allow tuple arguments?
     * 
     * @return boolean True if tuples are allowed
     */
    public boolean allowsTupleArgs() {
        return true;
    }

    /**
     * Does this calculation allow constants as arguments?
     * 
     * @return boolean True if constants are allowed
     */
    public boolean allowsConstArgs() {
        return false;
    }

    /**
     * Does this calculation allow all of a tuple to be specified as an argument
     * 
     * @return boolean True if all of a tuple is allowed
     */
    public boolean allowsSelectAll() {
        return false;
    }

    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
            throws HYADTOException, HYADTOValidationException {
        validateCalcEquation(calcEqtn);

        // Get the axis tuples
        Vector vctTuples = this.getAxisTuples();

        // Create a new calculation tuple
        HYAOLAPTuple calcTuple = this.createTuple();

        // Find the first non calculated data source
        HYAOLAPTuple srcTuple = this.firstNonCalcTuple(vctTuples);

        // 1. Take the first non calculated member and create the cloned member structure
        // 2. Move the down that member structure to remove the measures level
        // 3. Create an additional member at the end of the list for the calculated member
        HYAOLAPTuple rowTuple = createCalcMembers(calcTuple, srcTuple);
        HYADTOCalcOperand oprnd = null;
        oprnd = (HYADTOCalcOperand) calcEqtn.getOperands().get(0);

        // 4. Fill out the calculated tuple with data
        //
        // NOTE: This function will have done the dimension data type checking
        //
        HYAOLAPTuple oprndTuple = (HYAOLAPTuple) oprnd.getParameter();

        // Kept for calcDiffAvg, which groups rows by the member names in these operand cells. It
        // must be set before calcDiffAvg runs.
        vctOprndCells = oprndTuple.getData().getDataCells();

        //add data space
        HYAOLAPTuple resultTuple = createCalcData(rowTuple, srcTuple, oprndTuple);

        //set member names
        setCalcTupleName(resultTuple, oprndTuple);

        //formatting
        this.setFormatting(resultTuple);

        // 5. Now alter the data to match the require difference from average
        calcDiffAvg(resultTuple);

        return resultTuple;
    }

    protected HYAOLAPTuple calcDiffAvg(HYAOLAPTuple resultTuple) {

        int key = 0;
        int first = 0;
        String curmember;

        HYAOLAPDataLine data = resultTuple.getData();

        //
        // Group the rows into a secondary cross member
        //
        first = 0;

        // Grouping reads the operand cells but indexes them by result-cell position, so the
        // operand needs at least as many cells as the result. With no operand cells, get(0)
        // throws.
        curmember = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(0));

        // In single-dimension mode the whole data line is one group.
        if (!mSingleDimRank) {
            for (int i = 0; i < data.getDataCells().size(); i++) {

                // check if the secondary change
                if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i))
                        .compareTo(curmember) != 0) {

                    // A change of second-level member closes the run first..i-1. For example,
                    // members A,A,B,B,B give groups 0-1 and 2-4, and the last group is handled
                    // after the loop.
                    curmember = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
                            .get(i));

                    // perform difference on group of cells from last change to current row number
                    subCalcDiffAvg(data.getDataCells(), first, i - 1);

                    // set the new first index to the current row number
                    first = i;
                }
            }
        }
        else {
            //single dimension
            first = 0;
        }

        // Calculate the remainder subgroup
        subCalcDiffAvg(data.getDataCells(), first, data.getDataCells().size() - 1);

        return resultTuple;
    }

    /**
     * Replaces each cell in the inclusive range with its value minus the group average. For
     * example, 2, 4 and 9 average 5, giving -3, -1 and 4.
     */
    private void subCalcDiffAvg(Vector vctCalcCells, int startcell, int endcell) {
        HYAOLAPCell tmpcell, calcCell;

        double tmpval = 0.0;
        double sum = 0.0;
        boolean missing = false;
        int count = 0;

        // calculate sum
        for (int i = startcell; i <= endcell; i++) {
            tmpcell = ((HYAOLAPDataCell) vctCalcCells.get(i)).getCell();

            if (tmpcell.getMissing()) {
                // Under missing action 0 a missing cell's stored value counts toward the average
                // and flags the group as missing; under action 2 the configured missing value
                // takes the cell's place. Under any other action the cell is left out of sum and
                // count but is still rewritten below.
                switch (getParent().getMissingAction()) {
                case 0:
                    missing = true;
                    tmpval = tmpcell.getValueAsDouble().doubleValue();
                    sum += tmpval;
                    count++;
                    break;
                case 2:
                    tmpval = getParent().getMissingValue();
                    tmpcell.setValue(tmpval);
                    sum += tmpval;
                    count++;
                    break;
                default:
                    break;
                }
            }
            else {
                tmpval = tmpcell.getValueAsDouble().doubleValue();
                sum += tmpval;
                count++;
            }
        }

        // This is double division, so if no cell was counted it yields NaN rather than throwing.
        double avg = sum / count;

        for (int i = startcell; i <= endcell; i++) {
            // Result cells are changed in place in the vector passed in.
            tmpcell = ((HYAOLAPDataCell) vctCalcCells.get(i)).getCell();
            calcCell = tmpcell;

            // perform difference from average
            calcCell.setValue(calcCell.getValueAsDouble().doubleValue() - avg);
            // The same flag goes on every cell in the group. Under action 0 one missing cell marks
            // the whole group missing, and otherwise every cell's earlier missing flag is cleared.
            calcCell.setMissing(missing);

            //
            // Overwrite the existing place holder result cell with the calculated value or missing
            // value
            //
            if (calcCell.getMissing()) {
                // Missing results show the data source's replacement text when that option is on,
                // and "0.0" when it is off.
                if (this.getParent().getParent().getDataSource().getDisplayData()
                        .getReplaceWithText()) {
                    calcCell.setDisplayString(this.getParent().getParent().getDataSource()
                            .getDisplayData().getReplaceText());
                }
                else {
                    calcCell.setDisplayString("0.0");
                }
            }
        }
    }

    public boolean validate() throws HYADTOValidationException {
        return true;
    }

    public String toString() {
        return res.getString("DiffAvg");
    }
}
