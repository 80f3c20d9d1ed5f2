package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * <p>
 * Title: HYADTOCalcDetailPctDiffFromAvg
 * </p>
 * <p>
 * Description: The DTO that defines the Percent Difference from Average
 * Calculation
 * </p>
 */

public class HYADTOCalcDetailPctDiffFromAvg extends HYADTOCalcDetail
{

    /** Name of this XML object */
    public static final String OBJECTNAME = "HYADTOCalcDetailPctDiffFromAvg";

    /** Defines the percent difference from average to have 1 argument */
    protected static final int M_INT_MIN_PARAMS = 1;

    /** transient variable used to hold the data cells of the operand tuple */
    protected transient Vector vctOprndCells = null;

    /**
     * Standard constructor
     */
    public HYADTOCalcDetailPctDiffFromAvg(String xmlParserClassName,
            HYADTOCalc parent)
    {
        super(OBJECTNAME, xmlParserClassName, parent);

    }

    /**
     * Called during the construction of this object. Serves as a constructor.
     * 
     * @return boolean object correctly initialized.
     */
    protected boolean initialize()
    {
        // let's call the parent method to initialize the default values
        super.initialize();

        // Now, let's define the value for this object.
        super.m_minCalcParams = M_INT_MIN_PARAMS;
        // The minimum and maximum are both 1, so exactly one operand is allowed.
        super.m_maxCalcParams = M_INT_MIN_PARAMS;

        // set the description for the tooltip
        super.m_strDescrip = super.res.getString("PctDiffAvg_Calculation");
        super.m_strCalcEquation = "Percent Difference from Average" + "({0}"
                + ")";

        try
        {
            addCalcParams(getMinCalcParams());
        }
        catch (Exception ex)
        {
        }

        return true;
    }

    /**
     * Get the equation represented by this calculation
     * 
     * @return the equation as a string
     */
    public String getEquation()
    {
        LinkedList lstParams = getCalcParams();
        StringBuffer strBuff = null;
        HYADTOCalcParam calcParam = null;
        int iIndx = 0;

        strBuff = new StringBuffer("Percent Difference from Average");
        strBuff.append(" ( ");

        // There is only ever one parameter, so no separator or ", ...n" is written.
        for (Iterator iter = lstParams.iterator(); iter.hasNext(); ++iIndx)
        {
            calcParam = (HYADTOCalcParam) iter.next();

            strBuff.append(" {");
            if (calcParam.getParameter() != null)
            {
                strBuff.append(calcParam.getDisplayName());
            }
            else
            {
                strBuff.append(Integer.toString(iIndx));
            }
            strBuff.append("} ");
        }

        strBuff.append(" ) ");

        m_strCalcEquation = strBuff.toString();

        return m_strCalcEquation;

    }//end of getEquation()

    /**
     * Clones this object
     * 
     * @return HYADTOCalcDetail object that is a copy of this.
     * @throws HYADTOException
     * @throws HYADTOValidationException
     */
    public HYADTOCalcDetail cloneDetail() throws HYADTOException,
            HYADTOValidationException
    {
        HYADTOCalcDetailPctDiffFromAvg cloneThis = new HYADTOCalcDetailPctDiffFromAvg(
                this.getXMLParserClass(), super.m_Parent);

        // clone the superclass
        super.cloneDetail(cloneThis);

        return cloneThis;
    }

    /**
     * Defines what type of calc operands this calc detail supports
     * 
     * @return true if tuple operands are supported otherwise false
     */
    public boolean allowsTupleArgs()
    {
        return true;
    }

    /**
     * Defines what type of calc operands this calc detail supports
     * 
     * @return true if const operands are supported otherwise false
     */
    public boolean allowsConstArgs()
    {
        return false;
    }

    /**
     * Defines what type of calc operands this calc detail supports
     * 
     * @return true if the select all option is supported otherwise false
     */
    public boolean allowsSelectAll()
    {
        // Select-all is not offered, since the calculation needs exactly one tuple operand.
        return false;
    }

    /**
     * Called to perform the equation defined by this detail. This detail
     * performs a percent difference from average calculation off of the tuple
     * operand passed in.
     * 
     * @param calcEqtn
     *            the calculation equation containing the operands to operate on
     * @return the tuple who's cells have been updated with the equation solution
     * @throws HYADTOException
     * @throws HYADTOValidationException
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
            throws HYADTOException, HYADTOValidationException
    {
        validateCalcEquation(calcEqtn);

        // create another tuple with its data to be returned
        // use the first axis tuple to be the next one.
        Vector vctTpls = getAxisTuples();

        // before we set up to loop. Lets get our tuple objects
        HYAOLAPTuple calcTpl = createTuple();
        HYAOLAPTuple olapTpl = this.firstNonCalcTuple(vctTpls);

        // set up the calculated tuple with members and data
        calcTpl = createCalcMembers(calcTpl, olapTpl);

        // First line of actual calculations
        // Lets get the tuple that we are performing the
        // calculation on.
        HYAOLAPTuple tplOperand = (HYAOLAPTuple) ((HYADTOCalcOperand) calcEqtn
                .getOperands().get(0)).getParameter();
        // Kept in a field because calcDiffAvg reads member names from it for grouping, so it must
        // be set before calcDiffAvg runs.
        vctOprndCells = tplOperand.getData().getDataCells();
        // calcDiffAvg rewrites the values it finds in the result cells, so they must be filled
        // from this operand first.
        calcTpl = createCalcData(calcTpl, olapTpl, tplOperand);

        this.setCalcTupleName(calcTpl, tplOperand);

        // Now lets do the algorithmic solution of the calculation.
        calcTpl = calcDiffAvg(calcTpl);

        return calcTpl;

    }// end of solveEquation

    /**
     * Splits the cells into groups and computes the percent difference from
     * average within each group. Unless single dimension ranking is on, a new
     * group starts whenever the 2nd level member of the operand cells changes;
     * otherwise all cells form one group.
     * 
     * @param calcTpl
     *            the tuple whose data cells are calculated
     * @return HYAOLAPTuple object that has its data filled in with the results.
     */
    protected HYAOLAPTuple calcDiffAvg(HYAOLAPTuple calcTpl)
    {
        HYAOLAPDataLine rankOnData = calcTpl.getData();
        int startIdx = 0, endIdx = 0;

        // The operand must have at least one cell. The first cell's second-level member opens the
        // first group.
        String holdVal = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
                .get(0));

        if (!super.mSingleDimRank)
        {
            // The loop is bounded by the result's cell count but indexes the operand cells, so the
            // operand needs at least as many cells as the result.
            for (int i = 0; i < rankOnData.getDataCells().size(); i++)
            {
                if (get2ndLevelMemberName(
                        (HYAOLAPDataCell) vctOprndCells.get(i)).compareTo(
                        holdVal) != 0)
                {
                    holdVal = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
                            .get(i));

                    // A change of member closes the group just before it. For names A, A, B, B, B,
                    // the groups are [0, 1] and [2, 4].
                    endIdx = i - 1;
                    subCalcDiffAvg(rankOnData.getDataCells(), startIdx, endIdx);
                    startIdx = i;
                } // end of if this row has different member from 2nd level
            } // end of for loop to see if 2nd level member change
        }
        else
        {
            // With single-dimension ranking, every cell forms one group from 0 to the last index.
            startIdx = 0;
        }

        // Need to do this for last grouping because it doesn't follow the above
        // rule for grouping
        subCalcDiffAvg(rankOnData.getDataCells(), startIdx, rankOnData
                .getDataCells().size() - 1);

        return calcTpl;
    }

    /**
     * Replaces each cell in a range with its percent difference from the
     * average of the range
     * 
     * @param dataCells -
     *            vector of data cells that all cells in range are within
     * @param startIdx -
     *            int value of the first cell to start calculation
     * @param endIdx -
     *            int value of the last cell to include in calculation
     */
    private void subCalcDiffAvg(Vector dataCells, int startIdx, int endIdx)
    {
        double totalVal = 0;
        double avg = 0;
        boolean missingData = false;

        for (int i = startIdx; i <= endIdx; i++)
        {
            HYAOLAPCell cell = ((HYAOLAPDataCell) dataCells.get(i)).getCell();
            // Values of missing cells still enter the total.
            totalVal += cell.getValueAsDouble();
            if (cell.getMissing())
            {
                // One missing cell makes every cell in the group missing.
                missingData = true;
            }
        }

        // the range is inclusive at both ends
        avg = totalVal / ((endIdx - startIdx) + 1);

        for (int i = startIdx; i <= endIdx; i++)
        {
            HYAOLAPCell cell = ((HYAOLAPDataCell) dataCells.get(i)).getCell();
            double cellValue = cell.getValueAsDouble();

            // For values 10, 20 and 30, the average is 20, and the cells become -50, 0 and 50. An
            // average of 0 gives no percent difference, so the cell is flagged missing.
            cell.setValue(avg == 0 ? 0 : ((cellValue - avg) / avg) * 100);
            cell.setMissing(missingData || avg == 0);
            if (avg == 0)
            {
                cell.setDisplayString(this.res.getString("NOT_A_NUMBER"));
            }
        }
    }

    /**
     * Base validation routine. Checks that the class data is correct
     * 
     * @return boolean true if overall validation was successful otherwise false
     * @throws HYADTOValidationException
     */
    public boolean validate() throws HYADTOValidationException
    {
        return true;
    }

    /**
     * Returns the name of this class
     */
    public String toString()
    {
        return super.res.getString("PctDiffAvg");
    }
}
