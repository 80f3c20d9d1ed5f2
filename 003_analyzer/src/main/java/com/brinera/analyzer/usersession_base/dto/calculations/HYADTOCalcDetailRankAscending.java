/*
 * Turns a single tuple operand into a calculated tuple whose cells hold the ascending dense rank
 * of its values, with the smallest value ranked 1. solveEquation builds the tuple's members from
 * the first non-calculated axis tuple, fills its data from the operand, keeps the operand's cells
 * in vctOprndCells and then calls rank. rank splits the cells into runs that share a second-level
 * member name, unless mSingleDimRank is set. subRank then ranks each run using findMinIndex.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * This class implements a rank matching the "Rank Ascending" calculation. 
 */
public class HYADTOCalcDetailRankAscending extends HYADTOCalcDetail {

	public static final String OBJECTNAME = "HYADTOCalcDetailRankAscending"; //$NON-NLS-1$

    protected static final int M_INT_MIN_PARAMS = 1;


	/**
	 * Operand cells kept for rank, which reads their second-level member names; transient, so Java
	 * serialization skips it.
	 */
	protected transient Vector vctOprndCells = null;

	public HYADTOCalcDetailRankAscending(String xmlParserClassName,
			HYADTOCalc parent) {
		super(OBJECTNAME, xmlParserClassName, parent);
	}

	/**
	 * Allows exactly one parameter; any exception from addCalcParams is discarded and true is
	 * still returned.
	 */
	protected boolean initialize() {
		super.initialize();
		m_minCalcParams = 1;
		m_maxCalcParams = 1;
		m_strDescrip = res.getString("RankAscending_Calculation"); //$NON-NLS-1$
		m_strCalcEquation = "Rank Ascending({0})"; //$NON-NLS-1$
		try {
		addCalcParams(getMinCalcParams());
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Also overwrites m_strCalcEquation; an unset parameter shows its index, so one unset
	 * parameter gives "Rank Ascending (  {0}  ) ".
	 */
	public String getEquation() {
		LinkedList lstParams = null;
		Iterator iter = null;
		StringBuffer strBuff = null;
		HYADTOCalcParam calcParam = null;
		int iIndx = 0;
		lstParams = this.getCalcParams();
		strBuff = new StringBuffer("Rank Ascending"); //$NON-NLS-1$
		strBuff.append(" ( "); //$NON-NLS-1$
		for (iter = lstParams.iterator(); iter.hasNext(); iIndx++) {
			calcParam = (HYADTOCalcParam) iter.next();
			strBuff.append(" {"); //$NON-NLS-1$
			if (calcParam.getParameter() != null)
				strBuff.append(calcParam.getDisplayName());
			else
				strBuff.append(Integer.toString(iIndx));
			strBuff.append("} "); //$NON-NLS-1$
		}
		strBuff.append(" ) "); //$NON-NLS-1$
		m_strCalcEquation = strBuff.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
			HYADTOValidationException {
		HYADTOCalcDetailRankAscending cloneThis = null;
		cloneThis = new HYADTOCalcDetailRankAscending(getXMLParserClass(), m_Parent);
		super.cloneDetail(cloneThis);
		return cloneThis;
	}

	/**
	 * Tuples only, which solveEquation relies on when it casts the operand to a tuple.
	 */
	public boolean allowsTupleArgs() {
		return true;
	}

	public boolean allowsConstArgs() {
		return false;
	}
	
	public boolean allowsSelectAll() {
		return false;
	}    

	/**
	 * Solves the equation for this class: copies the single provided
	 * parameter and replaces its values with their ascending rank.
	 * 
	 * @param calcEqtn
	 *            a valid equation for this class which is the operands needed
	 *            for the equations solution.
	 * @return A <code>HYAOLAPTuple</code> representing the solution to the
	 *         equation.
	 */
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
			throws HYADTOException, HYADTOValidationException {

		HYAOLAPTuple calcTpl = null;
		HYAOLAPTuple olapTpl = null; 
		HYADTOCalcOperand calcOprnd = null;
		Vector vctTpls = null;
		HYAOLAPTuple tplOperand = null;

		//1st, validate the equation...
		validateCalcEquation(calcEqtn);
		vctTpls = getAxisTuples();


		calcTpl = createTuple();

		olapTpl = firstNonCalcTuple(vctTpls);
		calcTpl = createCalcMembers(calcTpl, olapTpl);

		// get the single operand tuple from the operands collection.
		calcOprnd = (HYADTOCalcOperand) (calcEqtn.getOperands().get(0));
		tplOperand = (HYAOLAPTuple) calcOprnd.getParameter();

        // Must be set before rank, which reads these cells by index in step with the calculated
        // tuple's cells.
        vctOprndCells = tplOperand.getData().getDataCells();
        calcTpl = createCalcData(calcTpl, olapTpl, tplOperand);


        setCalcTupleName(calcTpl, tplOperand);

        calcTpl = rank(calcTpl);
		
		return calcTpl;
	}

	/**
	 * Ranks in place and returns the same tuple. With operand names A, A, B, B, B, the change at
	 * index 2 ranks cells 0-1, and the call after the loop ranks cells 2-4, so each run counts
	 * from 1.
	 */
	protected HYAOLAPTuple rank(HYAOLAPTuple calcTpl) {
        HYAOLAPDataLine rankOnData = calcTpl.getData();
        int startIdx = 0;
        int endIdx = 0;
        int i = 0;
        // The operand must have at least one cell.
        String holdVal = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(0));
        if (!mSingleDimRank) {
            // rank each run of cells sharing the same 2nd level member separately
            for (i = 0; i < rankOnData.getDataCells().size(); i++) {
                if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i)).compareTo(holdVal) != 0) {
                    holdVal = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells.get(i));
                    endIdx = i - 1;
                    subRank(rankOnData.getDataCells(), startIdx, endIdx);
                    startIdx = i;
                }
            }
        } else
            startIdx = 0;
        // Ranks the last run, or the whole line in single-dimension mode.
        subRank(rankOnData.getDataCells(), startIdx, rankOnData.getDataCells().size() - 1);
        return calcTpl;
    }

	/**
	 * Dense rank of cells startIdx..endIdx inclusive, found by selecting the minimum once per
	 * cell: values 5, 2, 5, 9 become 2, 1, 2, 3.
	 */
	private void subRank(Vector dataCells, int startIdx, int endIdx) {
    	int i = 0;
    	int idx = 0;
        int ranking = 0;
        double minValue = Double.NEGATIVE_INFINITY;
        double target[] = new double[endIdx - startIdx + 1];
        for (i = startIdx; i <= endIdx; i++) {
        	target[i-startIdx] = ((HYAOLAPDataCell) (dataCells.get(i))).getCell().getValueAsDouble();

        }
        for (i = 0; i < target.length; i++) {
        	idx = findMinIndex(target);
        	// Missing cells take a place in the order but get no rank and do not advance the
        	// counter.
        	if (!(((HYAOLAPDataCell) dataCells.get(startIdx+idx)).getCell().getMissing())) { 
        		if (target[idx] != minValue) {
        			ranking++;
        			minValue = target[idx];
        		}
        		((HYAOLAPDataCell) dataCells.get(startIdx+idx)).getCell().setValue(ranking);
        	}
        	// Excludes the chosen entry from later searches.
        	target[idx] = Double.POSITIVE_INFINITY;
        }
        
    }

	/**
	 * The strict < makes the first of equal values win.
	 */
	private int findMinIndex(double target[]) {
		double holdVal = Double.POSITIVE_INFINITY;
		int holdIdx = 0;
		
        for (int i = 0; i < target.length; i++) {
        	if (target[i] < holdVal) {
        		holdIdx = i;
        		holdVal = target[i];
        	}
        }
        return holdIdx;
	}

	public boolean validate() throws HYADTOValidationException {
		return true;
	}

	public String toString() {
		return res.getString("RankAscending"); //$NON-NLS-1$
	}
}
