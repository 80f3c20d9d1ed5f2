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

public class HYADTOCalcDetailLinearRegress extends HYADTOCalcDetail
{

	public static final String OBJECTNAME = "HYADTOCalcDetailLinearRegress";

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

	public HYADTOCalcDetailLinearRegress(HYADTOCalc parent)
	{
		super(OBJECTNAME, parent);
	}

	protected boolean initialize()
	{
		super.initialize();

		// Exactly one parameter is allowed, since min and max are equal.
		super.m_minCalcParams = M_INT_MIN_PARAMS;
		super.m_maxCalcParams = M_INT_MIN_PARAMS;
		super.m_strDescrip = res.getString("LinearRegression_Calculation");
		super.m_strCalcEquation = "Linear Regression({0})";
		try
		{
			this.addCalcParams(this.getMinCalcParams());
		}
		catch (Exception e)
		{
		}

		return true;
	}

	protected void updateMembersWithDimSelection(HYACSDataSource selectInfo)
	{
		// none
	}

	public String getEquation()
	{
		AbstractSequentialList params;
		HYADTOCalcParam param;
		StringBuffer strbuf;
		int i = 0;

		params = this.getCalcParams();

		strbuf = new StringBuffer("Linear Regression");
		strbuf.append(" ( ");

		for (Iterator id = params.iterator(); id.hasNext(); i++)
		{
			param = (HYADTOCalcParam) id.next();
			strbuf.append(" {");

			if (param.getParameter() != null)
			{
				strbuf.append(param.getDisplayName());
			}
			else
			{
				strbuf.append(Integer.toString(i));
			}

			strbuf.append("} ");
		}

		strbuf.append(" ) ");

		super.m_strCalcEquation = strbuf.toString();
		return super.m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
	{
		HYADTOCalcDetailLinearRegress newCalcDetail;

		newCalcDetail = new HYADTOCalcDetailLinearRegress(super.m_Parent);
		super.cloneDetail(newCalcDetail);

		return newCalcDetail;
	}

	/**
	 * Does this calculation allow tuple arguments?
	 * 
	 * @return boolean True if tuples are allowed
	 */
	public boolean allowsTupleArgs()
	{
		return true;
	}

	/**
	 * Does this calculation allow constants as arguments?
	 * 
	 * @return boolean True if constants are allowed
	 */
	public boolean allowsConstArgs()
	{
		return false;
	}

	/**
	 * Does this calculation allow all of a tuple to be specified as an argument
	 * 
	 * @return boolean True if all of a tuple is allowed
	 */
	public boolean allowsSelectAll()
	{
		return false;
	}

	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn) throws HYADTOException, HYADTOValidationException
	{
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

		// Kept for calcRegress, which groups rows by the member names in these operand cells. It
		// must be set before calcRegress runs.
		vctOprndCells = oprndTuple.getData().getDataCells();

		// add data space
		HYAOLAPTuple resultTuple = createCalcData(rowTuple, srcTuple, oprndTuple);

		// set member names
		setCalcTupleName(resultTuple, oprndTuple);

		// formatting
		this.setFormatting(resultTuple);

		// 5. Now alter the data to match the require linear regression
		calcRegress(resultTuple);

		return resultTuple;
	}

	protected HYAOLAPTuple calcRegress(HYAOLAPTuple resultTuple)
	{

		int key = 0;
		int first = 0;
		String curmember;

		HYAOLAPDataLine data = resultTuple.getData();

		//
		// Group the rows into a secondary cross member
		//
		first = 0;

		// Operand cells are read by result-cell position, so the operand needs at least as many
		// cells as the result. An empty operand makes get(0) throw.
		curmember = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
				.get(0));

		// In single-dimension mode the whole data line is regressed as one group.
		if (!mSingleDimRank)
		{
			for (int i = 0; i < data.getDataCells().size(); i++)
			{

				// check if the secondary change
				if (get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
						.get(i)).compareTo(curmember) != 0)
				{

					// A change of member ends the run first..i-1, so each group gets its own fit.
					// For example, members A,A,B,B,B give groups 0-1 and 2-4.
					curmember = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
							.get(i));

					// perform regression on group of cells from last change to current row number
					subCalcRegress(data.getDataCells(), first, i - 1);

					// set the new first index to the current row number
					first = i;
				}
			}
		}
		else
		{
			// single dimension
			first = 0;
		}

		// Calculate the remainder subgroup
		subCalcRegress(data.getDataCells(), first, data.getDataCells().size() - 1);

		return resultTuple;
	}

	private void subCalcRegress(Vector vctCalcCells, int startcell, int endcell)
	{
		HYAOLAPCell tmpcell, calcCell;

		boolean missing=false;
		// Group size is inclusive, so cells 3 to 7 give n = 5.
		int n=(endcell-startcell)+1;
		double[] inC  = new double[n];
		double[] outC = new double[n]; 

		//
		// get y values to be regressed
		//
		for (int i = 0; i < n; i++)
		{
			tmpcell = ((HYAOLAPDataCell) vctCalcCells.get(i+startcell)).getCell();
			
			
			if (tmpcell.getMissing())
			{
				// Actions 0 and 1 keep the stored value, and action 0 also flags the group
				// missing. Action 2 uses the parent's missing value. Any other action leaves the
				// point at x = 0, y = 0, the array defaults, and it still takes part in the fit.
				switch (getParent().getMissingAction())
				{
				case 0:
					missing = true;
					outC[i]= tmpcell.getValueAsDouble().doubleValue();
					// x is the offset within the group, 0 to n-1, not the row index, so every
					// group starts its own line at zero.
					inC[i] = i;
					break;
				case 1:
					outC[i]= tmpcell.getValueAsDouble().doubleValue();
					inC[i] = i;					
					break;
				case 2:
					outC[i]= getParent().getMissingValue();
					inC[i] = i;		
					break;
				default:
					break;
				}
			}
			else
			{
				outC[i]= tmpcell.getValueAsDouble().doubleValue();
				inC[i] = i;	
			}
		}
		
		
		
		HYARegress myLR= new HYARegress();
		myLR.fit(inC, outC, n, myLR);
		
		
		// Calculate predicted values 

		for (int i = startcell; i <= endcell; i++)
		{
			tmpcell = ((HYAOLAPDataCell) vctCalcCells.get(i)).getCell();

			calcCell = tmpcell;
			
			// The row index is mapped back to the group offset, so pred needs one value per input
			// point.
			calcCell.setValue(myLR.pred[i-startcell]);

			// One flag covers the whole group. Under action 0 a single missing cell marks every
			// predicted cell missing, and otherwise earlier missing flags are cleared.
			calcCell.setMissing(missing);

			//
			// Overwrite the existing place holder result cell with the calculated value or missing
			// value
			//
			if (calcCell.getMissing())
			{
				// Missing results show the data source's replacement text when that option is on,
				// and "0.0" when it is off.
				if (this.getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
				{
					calcCell.setDisplayString(this.getParent().getParent().getDataSource().getDisplayData().getReplaceText());
				}
				else
				{
					calcCell.setDisplayString("0.0");
				}
			}
		}
	}

	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	public String toString()
	{
		return res.getString("LinearRegression");
	}
}
