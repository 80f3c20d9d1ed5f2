/*
 * Builds a calculated tuple whose cells are the product, position by position, of the equation's
 * operands, which may be tuples or numeric constants. solveEquation validates the equation and
 * creates the result tuple from the first non-calculated axis tuple with 1.0 as the starting
 * value. It then multiplies every result cell by each operand in turn: a constant scales all cells
 * by the same factor, while a tuple operand contributes its cell at the same position. Missing
 * tuple cells follow the owning calculation's missing action, and the result is named after the
 * first tuple operand.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailMultiply extends HYADTOCalcDetail {

	/** The OBJECTNAME attribute indicates the name of this object.*/														   
	public static final String OBJECTNAME = "HYADTOCalcDetailMultiply";

	/** The M_INT_MIN_PARAMS attribute is the minimum number of parameters required by this calculation.*/														   
	protected static final int M_INT_MIN_PARAMS = 2;  // Minimum number of parameters required.					

public String dtoParentName = "" ;

public HYADTOCalcDetailMultiply(com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc clsParent) 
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
	// Two or more factors, with no upper limit.
	m_maxCalcParams = Integer.MAX_VALUE ;

	m_strDescrip = res.getString("Multiplication");
	m_strCalcEquation = "{0} * {1} * ....n";
	try
	{
		// An exception from addCalcParams is caught and dropped, so initialize returns true either
		// way.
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
		StringBuffer buf = new StringBuffer (res.getString("Multiply"));
		buf.append (" ( ");

		int i=0;
		// With select-all on, the localized all-members text replaces the parameter list.
		if (getParent ().getSelectAll () == false)
		{
			Iterator it = vctParams.iterator();
			while (it.hasNext())
			{
				if (i>0)
				{
					buf.append (" , ");
				}

				clsParam = (HYADTOCalcParam) (it.next());
				buf.append (" {");
				if (clsParam.getParameter () != null)
				{
					buf.append (clsParam.getDisplayName ());
				}
				else
				{
					// An unassigned parameter is shown by its position in the list.
					buf.append ( Integer.toString(i) );
				}
				buf.append ("} ");

				i++;
			} 
			buf.append (" , ");
			buf.append ("...n");
		}
   		else
		{
			buf.append(res.getString("All_Members"));
		}

		buf.append (" ) ");

		m_strCalcEquation = buf.toString() ;  // Could be tuple ... so generate it always

	return (m_strCalcEquation);
}
public HYADTOCalcDetail cloneDetail()
	throws HYADTOException, HYADTOValidationException
{
	// The copy shares the owning calculation, and the base cloneDetail is applied to it before it
	// is returned.
	HYADTOCalcDetailMultiply clsNewDetail = new HYADTOCalcDetailMultiply(m_Parent );
	super.cloneDetail((HYADTOCalcDetail) clsNewDetail) ;
	return (HYADTOCalcDetail) clsNewDetail;
}

public boolean allowsTupleArgs()
{
	return (true);
}

/**
 * Unlike the minimum calculation, numeric constants are accepted here.
 */
public boolean allowsConstArgs()
{
	return (true);
}
public boolean allowsSelectAll()
{
	return (true);
}
protected HYAOLAPTuple solveEquation(HYADTOCalcEquation clsEquation)
	throws HYADTOException, HYADTOValidationException
{
	validateCalcEquation (clsEquation);

	Vector vctAxisTuples = getAxisTuples();

	HYAOLAPTuple clsTupleWithCalcMbrs = createTuple();
	HYAOLAPTuple clsTemplateTuple = firstNonCalcTuple(vctAxisTuples);

	clsTupleWithCalcMbrs = createCalcMembers(clsTupleWithCalcMbrs,clsTemplateTuple);

	// 1.0 is the multiplicative identity, so a cell holding 2 in the first tuple and 3 in the
	// second ends as 1*2*3 = 6.
	HYAOLAPTuple clsSumTuple = createCalcData(clsTupleWithCalcMbrs, clsTemplateTuple,1.00);
	setFormatting (clsSumTuple);

	HYADTOCalcOperand clsOprnd = null;

	Iterator itOperand = clsEquation.getOperands().iterator();
	Vector vctOprndCells = null ;
	HYAOLAPCell clsSumDataCell = null;		
	double dblSumValue = 0.0;
	double dblOprndValue = 0.0;	
	HYAOLAPCell clsOprndDataCell = null;

	Vector vctSumDataCells = clsSumTuple.getData().getDataCells ();
	boolean blnNameSet = false ;

	while (itOperand.hasNext())
	{
		vctOprndCells = null;							// Set collection to null
		clsOprndDataCell = null;
		dblOprndValue = 0.0;
		dblSumValue = 0.0;

		clsOprnd = (HYADTOCalcOperand) (itOperand.next());

		// A null operand marks the whole result missing, and the loop goes on with the next
		// operand.
		if (clsOprnd==null)
		{
			setTupleDataMissing  (clsSumTuple);			
			continue;
		}

		// Validation would have been done earlier on

		if (clsOprnd.getParamType()==-268435454)		// tuple operand
		{
			HYAOLAPTuple	clsOprndTuple = (HYAOLAPTuple ) clsOprnd.getParameter ();
			vctOprndCells = (clsOprndTuple.getData()).getDataCells();

			// Only the first tuple operand names the result.
			if (blnNameSet == false)
			{
				setCalcTupleName  (clsSumTuple, clsOprndTuple); 
				blnNameSet = true;
			}
		}
		else if (clsOprnd.getParamType() == -268435452)	// numeric constant operand
		{
			// The constant is read once per operand and reused for every cell; 2.5 turns a running
			// product of 4 into 10.
			dblOprndValue = ((Double) (clsOprnd.getParameter ())).doubleValue();
		}
		else
		{
			System.out.println(res.getString("INVALID_CALC_OPERAND1"));
			dblOprndValue = 0.0;
		}

		// The loop runs over the result cells; an operand cell beyond them has no result cell.
		int intDataCells = vctSumDataCells.size ();

		for (int colcnt=0;colcnt<intDataCells ;colcnt++)
		{
			dblSumValue = 0.0;

			if (vctSumDataCells.size () > colcnt)
			{
				HYAOLAPDataCell clsSumCell = (HYAOLAPDataCell )vctSumDataCells.get (colcnt);
				clsSumDataCell = clsSumCell.getCell ();
			}

			// Constant operands and positions beyond a shorter tuple operand get a null operand
			// cell; for constants, the value already read is used.
			if (vctOprndCells == null || vctOprndCells.size () <= colcnt)
				clsOprndDataCell = null;
			else
				clsOprndDataCell = ((HYAOLAPDataCell ) vctOprndCells.get(colcnt)).getCell ();

			// An unreadable value counts as 0.0.
			try 
			{
				if (clsOprndDataCell!=null)
					dblOprndValue = clsOprndDataCell.getValueAsDouble();
			}
			catch (Exception ex)
			{
				dblOprndValue = 0.0;
			}
			try
			{
				dblSumValue = clsSumDataCell.getValueAsDouble();
			}
			catch (Exception ex)
			{
				dblSumValue = 0.0;
			}

			// Constants skip the missing path; a tuple cell that is absent or flagged missing
			// takes it.
			if (clsOprnd.getParamType ()!=-268435452 && (clsOprndDataCell ==null|| clsOprndDataCell.getMissing ()))
			{
				switch (getParent().getMissingAction ())
				{
					case 0:
					{
						// Action 0 flags the result missing, shows the replace text or "0.0", and
						// still multiplies by the operand value held at this point.
						clsSumDataCell.setMissing (true);
						if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText() == true)
						{
							clsSumDataCell.setDisplayString (getParent().getParent().getDataSource().getDisplayData().getReplaceText() );
						}
						else
						{
							clsSumDataCell.setDisplayString ( "0.0");
						}

						dblSumValue = dblOprndValue * dblSumValue ;


						// A zero product can be negative zero, for example -3 * 0; its absolute
						// value stores plain 0.0 so it does not show as -0.
						if (dblSumValue == 0.0) dblSumValue  =  Math.abs(dblSumValue );

						clsSumDataCell.setValue (dblSumValue );

						break;
					}
					case 2:
					{
						// Action 2 multiplies by the configured missing value; any other action
						// leaves the switch with the cell unchanged.
						dblSumValue = getParent().getMissingValue () * dblSumValue ;
						clsSumDataCell.setValue (dblSumValue );

						break;
					}
				}
			}
			else
			{
				dblSumValue = dblOprndValue * dblSumValue ;
				if (dblSumValue == 0.0) dblSumValue  =  Math.abs(dblSumValue );

				clsSumDataCell.setValue (dblSumValue );
			}
		}
	}

	if (blnNameSet == false)
	{
		setCalcTupleName  (clsSumTuple, null);  // Set standard name.
	}

	return (clsSumTuple);
}
/**
 * Always passes; equation checks happen in validateCalcEquation during solveEquation.
 */
public boolean validate()
	throws HYADTOValidationException
{
	return true;
}

public String toString() 
{
    return res.getString("Multiply");

}
}
