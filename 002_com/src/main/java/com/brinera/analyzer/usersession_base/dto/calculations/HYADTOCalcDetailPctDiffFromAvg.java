/*
 * Replaces each cell of a single tuple operand with its percentage difference from the average of
 * its group. solveEquation builds the result tuple from the first non-calculated axis tuple and
 * the operand, keeps the operand's data cells in vctOprndCells, and hands the result to
 * calcDiffAvg. calcDiffAvg splits the cells into runs that share the second-level member name of
 * the operand cell at the same position; when mSingleDimRank is set, all cells form one run.
 * subCalcDiffAvg then averages each run and rewrites its cells in place. solveEquation must run
 * before calcDiffAvg, because calcDiffAvg reads vctOprndCells.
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

public class HYADTOCalcDetailPctDiffFromAvg extends HYADTOCalcDetail
{
	/** The OBJECTNAME attribute indicates the name of this object.*/														   
	public static final String OBJECTNAME = "HYADTOCalcDetailPctDiffFromAvg";	

	/** The M_INT_MIN_PARAMS attribute is the minimum number of parameters required by this calculation.*/														   
	protected static final int M_INT_MIN_PARAMS = 1;  // Minimum number of parameters required.					

	/** The vctOprndCells attribute is a collection of data cells associated with the operand*/ 
	protected transient Vector vctOprndCells = null ;

public HYADTOCalcDetailPctDiffFromAvg(com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc clsParent) 
{
	super(OBJECTNAME,clsParent);
}
///------------------------------------------------------------------------------- 	
///* INITIALIZE
///-------------------------------------------------------------------------------
protected boolean initialize()
{
	super.initialize() ;
	m_minCalcParams = M_INT_MIN_PARAMS ;
	// Exactly one parameter, since the minimum and the maximum are the same value.
	m_maxCalcParams = M_INT_MIN_PARAMS ;			// MINIMAL params in DIFF CALC

	m_strDescrip = res.getString("PctDiffAvg_Calculation");
	m_strCalcEquation = "Percent Difference from Average({0})";
	try
	{
		addCalcParams (getMinCalcParams ());
	}
	catch (Exception ex)
	{
	}

	return true ;
}
protected void updateMembersWithDimSelection(HYACSDataSource clsDataSource)
{
	
}
///-------------------------------------------------------------------------------
///* GET EQUATION
///-------------------------------------------------------------------------------
public String getEquation() {
		AbstractSequentialList vctParams = getCalcParams() ;
		HYADTOCalcParam clsParam = null;
		// Unlike toString, the heading here is fixed text rather than a resource lookup.
		StringBuffer buf = new StringBuffer ("Percent Difference from Average");
		buf.append (" ( ");

		Iterator itParams = vctParams.iterator();
		int i=0;
		while (itParams.hasNext())
		{
			clsParam = (HYADTOCalcParam) (itParams.next());			
			buf.append (" {");

			if (clsParam.getParameter () != null)
			{
				buf.append (clsParam.getDisplayName ());
			}
			else
			{
				// An unassigned parameter is shown by its position.
				buf.append ( Integer.toString(i) );
			}

			buf.append ("} ");
			i++;
		} 
		buf.append (" ) ");
		m_strCalcEquation = buf.toString() ;  // Could be tuple ... so generate it always
 
	return (m_strCalcEquation);
}
public HYADTOCalcDetail cloneDetail()
	throws HYADTOException, HYADTOValidationException
{
	// The copy shares the owning calculation, and the base cloneDetail is applied to it.
	HYADTOCalcDetailPctDiffFromAvg clsNewDetail = new HYADTOCalcDetailPctDiffFromAvg(m_Parent);
	super.cloneDetail((HYADTOCalcDetail) clsNewDetail) ;
	return (HYADTOCalcDetail) clsNewDetail;
}

public boolean allowsTupleArgs()
{
	return (true);
}
public boolean allowsConstArgs()
{
	return (false);
}
/**
 * Neither constants nor select-all are accepted, so the single operand is expected to be a tuple.
 */
public boolean allowsSelectAll()
{
	return (false);
}
///------------------------------------------------------------------------------- 	
///* SOLVE EQUATION
///-------------------------------------------------------------------------------
protected HYAOLAPTuple solveEquation(HYADTOCalcEquation clsEquation)
	throws HYADTOException, HYADTOValidationException
{
	validateCalcEquation (clsEquation);		

	// If the calculation is a single operand calculation then the tuple it applies to has
	// to be the ONLY operand!!!

	Vector vctAxisTuples = getAxisTuples();				// Collection of Axis Tuples
	HYAOLAPTuple clsTupleWithCalcMbrs = createTuple();	// Create a tuple
	HYAOLAPTuple clsTemplateTuple = firstNonCalcTuple(vctAxisTuples);
	clsTupleWithCalcMbrs = createCalcMembers(clsTupleWithCalcMbrs,clsTemplateTuple);

	// Only the first operand is used, and it is cast to a tuple, so a constant here would throw
	// ClassCastException.
	HYAOLAPTuple clsTuple = (HYAOLAPTuple )((HYADTOCalcOperand)(clsEquation.getOperands().get (0))).getParameter ();
	// Kept in a field because calcDiffAvg reads the operand cells to find group boundaries.
	vctOprndCells = (clsTuple.getData()).getDataCells();				
			
	// Unlike the minimum and multiply calculations, createCalcData receives the operand tuple here
	// instead of a starting number.
	HYAOLAPTuple clsCalcOutputTuple = createCalcData(clsTupleWithCalcMbrs,clsTemplateTuple,clsTuple );
	setCalcTupleName  (clsCalcOutputTuple, clsTuple);	
	setFormatting (clsCalcOutputTuple);

	// The percentages are computed on the result tuple in place, and that same tuple is returned.
	return (calcDiffAvg(clsCalcOutputTuple));
}
protected HYAOLAPTuple calcDiffAvg(HYAOLAPTuple clsTuple)
{
	HYAOLAPDataLine clsLine = clsTuple.getData();

	int intBegin = 0;
	String strBeginRef  = "";
	int intCompIndex = 0;

	// Requires at least one operand cell; the first cell's name opens the first group.
	strBeginRef  = get2ndLevelMemberName ((HYAOLAPDataCell ) vctOprndCells.get(0));

	if (mSingleDimRank == false)
	{
		// The operand must have at least as many cells as the result line, because it is indexed
		// by the result's positions. Each name change at cnt closes the run from intBegin to
		// cnt-1, so names A, A, B, B, B give runs 0..1 and then 2..4 after the loop.
		for(int cnt=0;cnt<clsLine.getDataCells().size () ;cnt++)
		{
 			if (get2ndLevelMemberName ((HYAOLAPDataCell ) vctOprndCells.get(cnt)).compareTo(strBeginRef)!=0) 
			{
				strBeginRef  = get2ndLevelMemberName ((HYAOLAPDataCell ) vctOprndCells.get(cnt)); 
				intCompIndex = cnt;
				subCalcDiffAvg (clsLine.getDataCells(),intBegin ,intCompIndex-1 );
				intBegin  = intCompIndex ;		
			}
		}
	}
	else
	{
		// One run covers the whole line.
		intBegin  = 0;
	}

	// Process the last group

	subCalcDiffAvg (clsLine.getDataCells(),intBegin ,clsLine.getDataCells().size()-1);
	return (clsTuple);
}
private void subCalcDiffAvg(Vector vctDataCells,int intStart,int intEnd)
{
	double dblAvg = 0.0;
	double dblTotal  = 0.0;
	boolean blnMsng = false;
	int intCnt = 0;

	/* Calculate total of all values */
	for(int cnt=intStart;cnt<=intEnd ;cnt++)
	{
		HYAOLAPCell cell = ((HYAOLAPDataCell ) vctDataCells.get(cnt)).getCell ();
		if (cell.getMissing())
		{
			// Action 0 keeps the cell's own value in the total and flags the whole group missing.
			// Action 2 first overwrites the cell with the configured missing value. Any other
			// action leaves the cell out of both the total and the count.
			switch (getParent().getMissingAction ())
			{
				case 0:
					blnMsng = true;
					dblTotal  += cell.getValueAsDouble();
					intCnt++;
					break;
				case 2:
					cell.setValue(getParent().getMissingValue());
					dblTotal  += cell.getValueAsDouble();
					intCnt++;
					break;
				default:
					// Do Nothing
					break;
			}
		}
		else
		{
			dblTotal  +=cell.getValueAsDouble();
			intCnt++;
		}
	}
	// Both operands of the division are doubles, so an intCnt of 0 yields NaN rather than an
	// exception, and the check below handles that case.
	dblAvg = dblTotal  / intCnt;
	// With no cell counted or a zero average there is no percent difference, so the group is
	// flagged missing; a zero average shows the divide-by-zero text.
	boolean blnNoAvg = (intCnt == 0 || dblAvg == 0);

	// Every cell in the range is rewritten, including cells left out of the total under other
	// missing actions.
	for(int cnt=intStart;cnt<=intEnd ;cnt++)
	{
		HYAOLAPCell cell = ((HYAOLAPDataCell ) vctDataCells.get(cnt)).getCell ();

 		double dblValue = cell.getValueAsDouble();
		// For values 10, 20 and 30 the average is 20, giving -50, 0 and 50.
		dblValue = (blnNoAvg ? 0 : (dblValue - dblAvg)/dblAvg * 100.0);

		cell.setValue (dblValue);
		// A single missing cell under action 0 makes every cell in the group missing.
		cell.setMissing (blnMsng || blnNoAvg);

		if (cell.getMissing())
		{
			// The divide-by-zero text appears only for a zero average of present values; groups
			// with missing cells or no counted cell get the replace text or "0.0".
			if (blnNoAvg && !blnMsng && intCnt > 0)
			{
				cell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getDivideByZeroText());
			}
			else if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
			{
				cell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
			}
			else
			{
				cell.setDisplayString("0.0");
			}
		}
	}
	return ;
}


///---------------------------------------------------------------------------------------
/// VALIDATE	
///---------------------------------------------------------------------------------------
public boolean validate()
	throws HYADTOValidationException
{
	return true;
}

public String toString() 
{
    return res.getString("PctDiffAvg");

}

}
