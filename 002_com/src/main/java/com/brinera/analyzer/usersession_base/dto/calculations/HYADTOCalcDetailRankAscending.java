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
 * Replaces each cell of one tuple operand with its ascending rank. Constants are not accepted as
 * operands.
 */
public class HYADTOCalcDetailRankAscending extends HYADTOCalcDetail
{
    public static final String OBJECTNAME = "HYADTOCalcDetailRankAscending";
    /**
     * Used as both the minimum and the maximum, so exactly one parameter is allowed.
     */
    protected static final int M_INT_MIN_PARAMS = 1;
	/**
	 * Set by solveEquation and read by rank, so rank depends on solveEquation having run first.
	 * Being transient, it is not serialized.
	 */
	protected transient Vector vctOprndCells = null;

    public HYADTOCalcDetailRankAscending(HYADTOCalc objCalcRoot)
    {
        super (OBJECTNAME, objCalcRoot);
    }

    protected boolean initialize()
    {
        super.initialize();

        m_minCalcParams = M_INT_MIN_PARAMS;
        m_maxCalcParams = M_INT_MIN_PARAMS;

        m_strDescrip = res.getString("RankAscending_Calculation");
        m_strCalcEquation = "Rank Ascending({0})";

        try
        {
            // set the minimum number of parameters for a valid operation expression
            this.addCalcParams(this.getMinCalcParams());
        }
        catch (Exception e)
        {
        }

        return true;
    }

	/**
	 *	This calculation does not update its members on a dimension selection.
	 */
	protected void updateMembersWithDimSelection(HYACSDataSource dataSource)
	{}

    /**
     *  This function builds the display equation of the Calculation from
     *  its parameter, wrapped in "Rank Ascending ( ... )".
     */
    public String getEquation()
    {
        // perform the generic list processing...
        AbstractSequentialList calcParams = getCalcParams();
        // With a parameter named A this yields "Rank Ascending (  {A}  ) ".
        StringBuffer strBuf = new StringBuffer("Rank Ascending");
        strBuf.append(" ( ");
        int nIdx = 0;

        for (Iterator iter = calcParams.iterator(); iter.hasNext(); nIdx++)
        {
            HYADTOCalcParam param = (HYADTOCalcParam)iter.next();
            strBuf.append(" {");

            // make sure there is an object reference 
            if (param.getParameter() != null)
                strBuf.append(param.getDisplayName());
            else
                strBuf.append(Integer.toString(nIdx));

            strBuf.append("} ");
        }

        strBuf.append(" ) ");

        m_strCalcEquation = strBuf.toString();
        return m_strCalcEquation;
    }

    /**
     *  Clone the current object.
     */
    public HYADTOCalcDetail cloneDetail()
        throws HYADTOException, HYADTOValidationException
    {
        HYADTOCalcDetailRankAscending objNewDetail = new HYADTOCalcDetailRankAscending(this.m_Parent);

        super.cloneDetail(objNewDetail);
        return objNewDetail;
    }

    /**
     *  This calc provides tuples as parameters.
     */
    public boolean allowsTupleArgs()
    {
        return true;
    }

    /**
     *  This calculation does not support the insertion of Const values.
     */
    public boolean allowsConstArgs()
    {
        return false;
    }

    /**
     *  This calc does not support creating a calc for all the members
     *  of a dim.
     */
    public boolean allowsSelectAll()
    {
        return false;
    }

    /** This base function is responsible for generating the resulting
     *  calculated tuple.
     */
    protected HYAOLAPTuple solveEquation(final HYADTOCalcEquation objCalcEquation)
        throws HYADTOException, HYADTOValidationException
    {
        validateCalcEquation(objCalcEquation);

        final Vector vctAxisTuples = this.getAxisTuples();

        // create the new tuple...
        final HYAOLAPTuple newTuple = createTuple();

        // any tuple that exists in one of the axes that is not a calculation
        // tuple
        final HYAOLAPTuple existingTuple = this.firstNonCalcTuple(vctAxisTuples);

        // add a member to the dimension
        final HYAOLAPTuple calcMembers = createCalcMembers(newTuple, existingTuple);

		// setup the operands...
        final HYADTOCalcOperand operand = (HYADTOCalcOperand)(objCalcEquation.getOperands().get(0));

		// get the operand tuple
		final HYAOLAPTuple oprndTuple = (HYAOLAPTuple)operand.getParameter();
        // rank reads member names from these cells at the same index as the result line, so the
        // operand needs at least as many cells as the result.
        vctOprndCells = oprndTuple.getData().getDataCells();

	    // add data cells for the resulting tuple
    	final HYAOLAPTuple resultTuple = createCalcData(calcMembers, existingTuple, oprndTuple);

    	// set the member's name
        setCalcTupleName(resultTuple, oprndTuple);

		// set the format information for this tuple
	    setFormatting(resultTuple);

        // Runs last and overwrites the result cell values with ranks.
        return rank(resultTuple);
    }


    /**
     * Splits the line into runs of consecutive cells whose operand cells share a 2nd level member
     * name, and ranks each run on its own. A name that reappears after a different one starts a
     * new run. With mSingleDimRank set, the whole line is one run.
     */
    protected HYAOLAPTuple rank(HYAOLAPTuple tuple)
    {
		final HYAOLAPDataLine line = tuple.getData();
        int first = 0, last;
        String startMbr;

		startMbr = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(0));
		first = 0;
		last = 0;
		if (!mSingleDimRank) {
			// rank each block of cells sharing the same 2nd level member
			for (int i = 0; i < line.getDataCells().size(); i++) {
				if (get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(i)).compareTo(startMbr) != 0) {
					startMbr = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(i));
					last = i - 1;
					subRank(line.getDataCells(), first, last);
					first = i;
				}
			}
		} else {
			first = 0;
		}

        // rank the last block or the whole set
        subRank(line.getDataCells(), first, line.getDataCells().size()-1);

        return tuple;
    }

    /**
     * Dense ranking of cells first..end inclusive, by the values they hold now. For example, 5, 3,
     * 3, 8 become 2, 1, 1, 3: equal values share a rank, and the next distinct value takes the
     * next number.
     */
    private void subRank(Vector cells, int first, int end) {
        int rank = 0;
        // Starts below any finite value, so the first finite value opens rank 1.
        double last = Double.NEGATIVE_INFINITY;
        double[] sub = new double[end - first + 1];

        // copy the block into vector
        for (int i = first; i <= end; i++)
            sub[i-first] = ((HYAOLAPDataCell)cells.get(i)).getCell().getValueAsDouble();

        // the minimum one is ranked first when finding greater ones
        for (int i = 0; i < sub.length; i++) {
            // Repeated minimum search, quadratic in the run length. Among equal values the lowest
            // index wins, because the comparison is strict.
            int min = findMinIndex(sub);

			if (((HYAOLAPDataCell)cells.get(first+min)).getCell().getMissing()) {
				switch (this.getParent().getMissingAction())
                {
                	case 0 :
        	            ((HYAOLAPDataCell)cells.get(first+min)).getCell().setMissing(true);
        	
        	            // use user-defined setting
	                	if (this.getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
		                	((HYAOLAPDataCell)cells.get(first+min)).getCell().setDisplayString(this.getParent().getParent().getDataSource().getDisplayData().getReplaceText());
        	            else
                        	((HYAOLAPDataCell)cells.get(first+min)).getCell().setDisplayString("0.0");
					
						// Missing cells under action 0 are still ranked by their stored value.
						if (sub[min] != last)
						{
							rank++;
							last = sub[min];
						}

                        ((HYAOLAPDataCell)cells.get(first+min)).getCell().setValue(rank);
                        break;
                    
					// Writes the parent's missing value without advancing rank or last, so it
					// leaves no gap in the ranks.
					case 2 :
                		((HYAOLAPDataCell)cells.get(first+min)).getCell().setValue(this.getParent().getMissingValue());
                		break;
					
                	default:
						break;
				}
			} else {
				if (sub[min] != last)
				{
					last = sub[min];
					rank++;
				}

				((HYAOLAPDataCell)cells.get(first+min)).getCell().setValue(rank);
			}

            // Marks the entry as used, so later searches pass over it.
            sub[min] = Double.POSITIVE_INFINITY;
        }
    }

    private int findMinIndex(double[] sub) {
        double min = Double.POSITIVE_INFINITY;
        int index = 0;

        for (int i = 0; i < sub.length; i++)
            if (sub[i] < min) {
                index = i;
                min = sub[i];
            }

        return index;
    }

    public boolean validate() throws HYADTOValidationException
    {
        return true;
    }

    /** Returns the descriptive text for this detail, which is
     *  displayed to the user.
     */
    public String toString()
    {
        return res.getString("RankAscending");
    }
}
