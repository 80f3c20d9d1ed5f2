package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Defines the detail for a Rank Ascending calculation.
 *  
 * 
 */
public class HYADTOCalcDetailRankAscending extends HYADTOCalcDetail
{
    /**
     * Object name/version
     */
    public static final String OBJECTNAME = "HYADTOCalcDetailRankAscending";

    /** Minimum number of parameters required */
    protected static final int M_INT_MIN_PARAMS = 1;
    /**
     * Cells of the single operand tuple. solveEquation sets this and rank reads it to find group
     * boundaries, so rank must not run before it is set. It is transient, so it is not kept with
     * serialized state.
     */
    protected transient Vector vctOprndCells = null;
    

    public HYADTOCalcDetailRankAscending(HYADTOCalc calc)
    {
        super(OBJECTNAME, calc);
    }

    protected boolean initialize()
    {
        super.initialize();
        // Minimum and maximum are both one, so the calculation takes exactly one operand.
        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = M_INT_MIN_PARAMS;
        m_strDescrip = res.getString("RankAscending_Calculation");
        m_strCalcEquation = "Rank Ascending({0})";

        // A failure while adding the default parameter is swallowed, and initialization still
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

        StringBuffer eqBuf = new StringBuffer("Rank Ascending");
        eqBuf.append(" ( ");

        int ii = 0;
        for (Iterator it = params.iterator(); it.hasNext();)
        {
            HYADTOCalcParam param = (HYADTOCalcParam) it.next();

            eqBuf.append(" {");
            if (param.getParameter() != null)
                eqBuf.append(param.getDisplayName());

            else
                eqBuf.append(Integer.toString(ii));

            eqBuf.append("} ");

            ii++;
        }

        eqBuf.append(" ) ");
        m_strCalcEquation = eqBuf.toString();

        return m_strCalcEquation;
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#cloneDetail()
     */
    public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
    {
        HYADTOCalcDetailRankAscending copy = new HYADTOCalcDetailRankAscending(m_Parent);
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
        return false;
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
        // validate the calc equation
        validateCalcEquation(equation);

        HYAOLAPTuple result = null;
        Vector axisTuples = getAxisTuples();
        HYAOLAPTuple calcDefTuple = createTuple();
        HYAOLAPTuple tuple = firstNonCalcTuple(axisTuples);
        HYAOLAPTuple rankTuple = createCalcMembers(calcDefTuple, tuple);
        HYAOLAPTuple dataTuple = (HYAOLAPTuple) ((HYADTOCalcOperand) equation.getOperands().get(0)).getParameter();
        // Must be assigned before rank() below, which takes group names from the operand cells
        // rather than the result cells.
        vctOprndCells = dataTuple.getData().getDataCells();
        result = createCalcData(rankTuple, tuple, dataTuple);
        setCalcTupleName(result, dataTuple);
        setFormatting(result);

        // Replaces each result value with its rank, in place.
        result = rank(result);

        return result;
    }

    /**
     * Perform a rank ascending calculation.
     * 
     * @param result tuple with data to rank
     */
    protected HYAOLAPTuple rank(HYAOLAPTuple result)
    {
        HYAOLAPDataLine dl;

        dl = result.getData();

        int strt = 0;
        int trackCount = 0;
        // Needs at least one operand cell. The loop below reads operand cells at the result's
        // indexes, so the operand must have at least as many cells as the result.
        String lastVal = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(0));
        // Unless ranking across a single dimension, cells are ranked in runs of adjacent cells
        // that share a second-level member name. A name that comes back after another starts a new
        // run: names A, A, B, A give runs 0-1, 2 and 3.
        if(!super.mSingleDimRank){
        for (int ii = 0; ii < dl.getDataCells().size(); ii++)
        {
            if (get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(ii)).compareTo(lastVal) != 0)
            {
                lastVal = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(ii));
                // Closes the previous run when the name changes. At index 0 the name always
                // matches, so no empty run is ranked.
                subRank(dl.getDataCells(), strt, ii - 1); 
                strt = ii; 
            }
        }
        }else{
            strt = 0; 
        }
        // Ranks the last open run, or every cell when ranking a single dimension.
        subRank(dl.getDataCells(), strt, dl.getDataCells().size()-1); 

        return result;
    }

    /**
     * Helper method that ranks a set of data.
     * 
     * @param vec vector of data to rank
     * @param lowBound starting index of data to rank
     * @param upBound ending index of data to rank
     */
    private void subRank(Vector vec, int lowBound, int upBound)
    {
    	// Dense ranking by repeated selection: equal values share a rank, and the next distinct
    	// value gets the next integer. Values 5, 3, 5, 8 become 2, 1, 2, 3.
    	int count = 0;
    	// Starts below any finite value, so the first cell picked gets rank 1.
    	double last=Double.NEGATIVE_INFINITY;

        double vals[] = new double[upBound - lowBound + 1];

        for (int ii = lowBound; ii <= upBound; ii++)
            vals[ii - lowBound] = (((HYAOLAPDataCell) vec.get(ii)).getCell().getMissing() && getParent().getMissingAction() == 2)
                ? getParent().getMissingValue() : ((HYAOLAPDataCell) vec.get(ii)).getCell().getValueAsDouble();

        for (int ii = 0; ii < vals.length; ii++)
        {
            int index = findMinIndex(vals);
            // Missing cells still take part in the ordering by their numeric value. Action 0 marks
            // them missing and counts them toward ranks. Action 2 orders and ranks them by the
            // missing value. Any other action leaves the cell as it was.
            if (((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().getMissing())
            {
                switch (getParent().getMissingAction()) {
                // mark missing
                case 0:
                    ((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().setMissing(true);
                    //set display string for missing
                    if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()){
                        ((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                    }else{
                        ((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().setDisplayString("0.0");
                    }                    
                    if(vals[index]!=last){
                        count++;
                        last = vals[index];
                    }
                    ((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().setValue(count);
                    break;
                // set to specific value
                case 2:
                    if(vals[index]!=last){
                        count++;
                        last = vals[index];
                    }
                    ((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().setValue(count);
                    break;
                }
            }
            else
            {
            	if(vals[index]!=last){
            		count++;
            		last = vals[index];
            	}
                ((HYAOLAPDataCell) vec.get(lowBound + index)).getCell().setValue(count);
            }
            // Removes the picked slot from later minimum searches. Ties are picked lowest index
            // first.
            vals[  index] = Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Helper method that searches for the minimum value in a set of data.
     * 
     * @param vals vector of data to search
     * @return index of minimum value
     */
    private int findMinIndex(double vals[])
    {
        // Returns the first index holding the smallest value, because strict comparison sends ties
        // to the lower index. If nothing is below positive infinity, 0 is returned.
        double lowestSoFar = Double.POSITIVE_INFINITY;
        int lowest = 0;

        for (int ii = 0; ii < vals.length; ii++)
            if (vals[ii] < lowestSoFar)
            {
                lowest = ii;
                lowestSoFar = vals[ii];
            }

        return lowest;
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
        return res.getString("RankAscending");
    }

}
