package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Turns its single tuple operand into running totals. The total restarts each time the
 * second-level member changes.
 */
public class HYADTOCalcDetailCumulative extends HYADTOCalcDetail
{
	public static final String OBJECTNAME = "HYADTOCalcDetailCumulative";
	protected static final int M_INT_MIN_PARAMS = 1;

	// data cells of the operand tuple
	protected transient Vector vctOprndCells = null;
    public static final int msg = 12041;	
	public HYADTOCalcDetailCumulative(HYADTOCalc setParent)
	{
		super(HYADTOCalcDetailCumulative.OBJECTNAME, setParent);
	}

	// Initialize method, sets defaults.
	protected boolean initialize()
	{
		super.initialize();
		// Exactly one parameter, since the minimum and maximum are equal.
		m_minCalcParams = HYADTOCalcDetailCumulative.M_INT_MIN_PARAMS;
		m_maxCalcParams = HYADTOCalcDetailCumulative.M_INT_MIN_PARAMS;
		m_strDescrip = res.getString("Cumulative_Calculation");
		m_strCalcEquation = "Cumulative({0})";
		try
		{
			addCalcParams(getMinCalcParams());
		}
		catch(Exception e){}
		return true;
	}

	protected void updateMembersWithDimSelection(HYACSDataSource ds)
	{}

	// Builds a String representation of the cumulative equation.
	public String getEquation()
	{
		AbstractSequentialList list = getCalcParams();
		HYADTOCalcParam param;
		int count = 0;
		// This label is fixed text, while toString reads it from resources.
		StringBuffer buf = new StringBuffer("Cumulative");
		buf.append(" ( ");
		for(Iterator iter = list.iterator(); iter.hasNext();)
		{
			param = (HYADTOCalcParam)iter.next();
			buf.append(" {");
			if(param.getParameter() != null)
				buf.append(param.getDisplayName());
			else
				buf.append(Integer.toString(count));
			buf.append("} ");
			count++;
		}
		buf.append(" ) ");
		m_strCalcEquation = buf.toString();
		return m_strCalcEquation;
	}

	// Function returns a copy of the current calc detail.
	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
			HYADTOValidationException
	{
		HYADTOCalcDetailCumulative returnDetail = new HYADTOCalcDetailCumulative(m_Parent);
		super.cloneDetail(returnDetail);
		return returnDetail;
	}

	public boolean allowsTupleArgs()
	{
		return true;
	}
	
	public boolean allowsConstArgs()
	{
		return false;
	}

	public boolean allowsSelectAll()
	{
		return false;
	}

	// Copies the operand tuple into a new calculated tuple and turns it into running totals.
	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation equation) throws HYADTOException,
			HYADTOValidationException
	{

		validateCalcEquation(equation);
		Vector axisTuples = getAxisTuples();

		HYAOLAPTuple calcTuple = createTuple();

		HYAOLAPTuple firstNonCalcTuple = firstNonCalcTuple(axisTuples);

		HYAOLAPTuple dimCalcMembers = createCalcMembers(calcTuple,
				firstNonCalcTuple);
		// The one operand is taken as a tuple, because constant arguments are not allowed.
		HYAOLAPTuple cumulTotDataLine = (HYAOLAPTuple)((HYADTOCalcOperand)equation.getOperands().get(0)).getParameter();
		// This must be set before calcCumulative runs, since that method reads these cells to find
		// where each run starts. It is transient, so it is not serialized.
		this.vctOprndCells = cumulTotDataLine.getData().getDataCells();
		calcTuple = createCalcData(dimCalcMembers, firstNonCalcTuple, cumulTotDataLine);
		setCalcTupleName(calcTuple, cumulTotDataLine);
		setFormatting(calcTuple);

		return calcCumulative(calcTuple);
	}

	protected HYAOLAPTuple calcCumulative(HYAOLAPTuple calcTuple)
	{
		Vector dataCells = calcTuple.getData().getDataCells();
		// start index of the current run of cells
		int iFirstProp = 0;
		int index = 0;
		// Operand cells are read at the calculated cells' positions, so the two lines are taken as
		// aligned cell for cell. Member names must match exactly.
		String firstCurVal = get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(index));
		// restart the running total whenever the 2nd level member changes,
		// with a single dimension the whole line is one run
		if(!mSingleDimRank)
		{
			for(int i = 0; i < dataCells.size(); i++)
			{
				// check to see if next string is different from stored
				if(!((get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(i))).compareTo(firstCurVal) == 0))
				{
					firstCurVal = get2ndLevelMemberName((HYAOLAPDataCell)this.vctOprndCells.get(i));
					// Closes the previous run. For example, members X, X, Y, Y with values 1, 2,
					// 3, 4 become 1, 3, 3, 7.
					subCalcCumulative(dataCells, iFirstProp, i - 1);
					iFirstProp = i;
				}
			}
		}
		else
			iFirstProp = 0;
		// do the cumulative again for last one
		subCalcCumulative(dataCells, iFirstProp, dataCells.size() - 1);

		return calcTuple;
	}

	// used for cumulative to add the sub part of the Vector
	private void subCalcCumulative(Vector dataCells, int iFirstProp, int index2)
	{
		// a run of a single cell needs no cumulative
		if(index2 > iFirstProp)
		{
			double docNumA;
			double docNumB;
			boolean flgNullA;
			boolean flgNullB;

			// Works in place: each cell adds the already-accumulated value of the cell before it.
			// For example, 1, 2, 3 becomes 1, 3, 6.
			for(int i = iFirstProp + 1; i <= index2; i++)
			{
				flgNullA = ((HYAOLAPDataCell)dataCells.get(i - 1)).getCell().getMissing();
				flgNullB = ((HYAOLAPDataCell)dataCells.get(i)).getCell().getMissing();
				docNumA = ((HYAOLAPDataCell)dataCells.get(i - 1)).getCell().getValueAsDouble();
				docNumB = ((HYAOLAPDataCell)dataCells.get(i)).getCell().getValueAsDouble();

				// Missing-value handling applies when either this cell or the previous one is
				// missing.
				if(flgNullA || flgNullB)
				{
					switch(getParent().getMissingAction())
					{
						case 0:
							//treat as zero if missing
							((HYAOLAPDataCell)dataCells.get(i)).getCell().setMissing(true);
							if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
								((HYAOLAPDataCell)dataCells.get(i)).getCell().setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
							else
								((HYAOLAPDataCell)dataCells.get(i)).getCell().setDisplayString("0.0");
							((HYAOLAPDataCell)dataCells.get(i)).getCell().setValue(docNumB + docNumA);

							break;
						// This action adds the values as they are, whatever their missing flag.
						case 1:
							((HYAOLAPDataCell)dataCells.get(i)).getCell().setValue(docNumB + docNumA);
							break;
						case 2:
							//if missing, use custom value
							((HYAOLAPDataCell)dataCells.get(i)).getCell().setValue((flgNullB ? getParent().getMissingValue() : docNumB) + docNumA);

							break;
						// The cell keeps its own value, and later cells in the run build on that.
						default:
							break;
					}
				}
				else
				{
					((HYAOLAPDataCell)dataCells.get(i)).getCell().setValue(docNumB + docNumA);                                    
				}
			}
		}
		return;
	}

	// function returns whether or not the definition is valid to the best of
	// our knowledge.
	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	// Over ride toString to get a printed dispaly.
	public String toString()
	{
		return res.getString("Cumulative");
	}
}
