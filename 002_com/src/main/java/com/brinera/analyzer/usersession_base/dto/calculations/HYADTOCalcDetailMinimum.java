/*
 * Builds a calculated tuple that holds, for each cell position, the smallest value among the
 * equation's tuple operands. solveEquation validates the equation, builds the result tuple from
 * the first non-calculated axis tuple, and passes positive infinity to createCalcData as the
 * starting value. It then walks the operands in order and lowers each result cell as smaller
 * values appear. When a cell is lowered, its display string becomes the member names that the
 * winning operand cell crosses. Missing operand cells follow the owning calculation's missing
 * action, and getEquation renders the parameter list as display text.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailMinimum extends HYADTOCalcDetail 
{
	/** The OBJECTNAME attribute indicates the name of this object.*/														   
	public static final String OBJECTNAME = "HYADTOCalcDetailMinimum";

	/** The M_INT_MIN_PARAMS attribute is the minimum number of parameters required by this calculation.*/														   
	protected static final int M_INT_MIN_PARAMS = 2;  // Minimum number of parameters required.					

/**
 * The owning calculation goes to the base class; cloneDetail later passes the same parent, read
 * back as m_Parent, to the copy.
 */
public HYADTOCalcDetailMinimum(com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc clsParent) 
{
	super(OBJECTNAME,clsParent);
}
///------------------------------------------------------------------------------- 	
///* INITIALIZE
///-------------------------------------------------------------------------------
protected boolean initialize()
{
	super.initialize() ;
	// At least two parameters and no upper limit, which matches the open-ended ...n in the
	// equation text.
	m_minCalcParams = M_INT_MIN_PARAMS ;
	m_maxCalcParams = Integer.MAX_VALUE ;

	m_strDescrip = res.getString("Minimum_Calculation");
	m_strCalcEquation = "Minimum({0}, {1} , ...n)";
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
		StringBuffer buf = new StringBuffer (res.getString("Minimum"));
		buf.append (" ( ");

		int i=0;
		
		// With select-all on, the parameter list is not shown and the localized all-members text
		// takes its place.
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
					// A parameter with nothing assigned shows its position instead, so two empty
					// parameters read roughly Minimum ( {0} , {1} , ...n ).
					buf.append ( Integer.toString(i) );
				}
				buf.append ("} ");

				i++;
			}
			// The trailing ...n is appended whatever the number of parameters, marking the list as
			// open-ended.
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
	// The copy gets the same owning calculation, and the base class's cloneDetail is applied to it
	// before it is returned.
	HYADTOCalcDetailMinimum clsNewDetail = new HYADTOCalcDetailMinimum(m_Parent);
	super.cloneDetail((HYADTOCalcDetail)clsNewDetail) ;
	return (HYADTOCalcDetail) clsNewDetail;
}

public boolean allowsTupleArgs()
{
	return (true);
}
/**
 * Numeric constants are refused here, while tuples and select-all are accepted.
 */
public boolean allowsConstArgs()
{
	return (false);
}
public boolean allowsSelectAll()
{
	return (true);
}
protected HYAOLAPTuple solveEquation(HYADTOCalcEquation clsEquation) 
	throws HYADTOException, HYADTOValidationException
{

	// Runs before any tuple is built, so a failing equation throws without creating result data.
	validateCalcEquation (clsEquation);		

	Vector vctAxisTuples = getAxisTuples();

	HYAOLAPTuple clsTupleWithCalcMbrs = createTuple();
	HYAOLAPTuple clsTemplateTuple = firstNonCalcTuple(vctAxisTuples);

	clsTupleWithCalcMbrs = createCalcMembers(clsTupleWithCalcMbrs,clsTemplateTuple);

	// With positive infinity as the start, any finite value from the first tuple operand compares
	// smaller and replaces it.
	HYAOLAPTuple clsMinTuple = createCalcData(clsTupleWithCalcMbrs, clsTemplateTuple,Double.POSITIVE_INFINITY);
	setFormatting (clsMinTuple);

	HYADTOCalcOperand clsOprnd = null;

	Iterator itOperand = clsEquation.getOperands().iterator();
	Vector vctOprndCells = null ;
	HYAOLAPDataCell clsMinCell = null;
	HYAOLAPDataCell clsOprndCell = null;		
	double dblMinValue = 0.0;
	double dblOprndValue = 0.0;	
	HYAOLAPCell clsMinDataCell  = null;
	HYAOLAPCell clsOprndDataCell = null;

	// The result cells are read and updated in place across all operands, and each operand's pass
	// can only lower their values.
	Vector vctMinDataCells = clsMinTuple.getData().getDataCells();
	boolean blnNameSet = false;

	while (itOperand.hasNext ())
	{
		vctOprndCells = null;
		clsOprndDataCell = null;
		dblOprndValue = 0.0;
		dblMinValue = 0.0;
		

		clsOprnd = (HYADTOCalcOperand) (itOperand.next());

		// A null operand marks the whole result tuple missing but does not stop the loop, so later
		// operands still update the cells.
		if (clsOprnd==null)
		{
			setTupleDataMissing  (clsMinTuple);			
			continue;
		}

		// Validation would have been done earlier on

		if (clsOprnd.getParamType()==-268435454)		// tuple operand
		{
			HYAOLAPTuple	clsOprndTuple = (HYAOLAPTuple ) clsOprnd.getParameter ();
			vctOprndCells = (clsOprndTuple.getData()).getDataCells();

			// The result tuple takes its name from the first tuple operand only.
			if (blnNameSet == false)
			{
				setCalcTupleName  (clsMinTuple, clsOprndTuple); 
				blnNameSet = true;
			}
		}
		else if(clsOprnd.getParamType()==-268435452)	// numeric constant operand
		{ 
			dblOprndValue = ((Double)(clsOprnd.getParameter())).doubleValue();
		}
		else
		{
			System.out.println(res.getString("INVALID_CALC_OPERAND"));  // This check done already above
			dblOprndValue = 0.0;
		}

		// The loop runs over the result cells; an operand cell beyond them has no result cell.
		int intDataCells = vctMinDataCells.size ();

		for (int colcnt=0;colcnt<intDataCells;colcnt++)
		{
			dblMinValue = 0.0;
			if (vctMinDataCells.size () > colcnt)
			{
				clsMinCell = (HYAOLAPDataCell )vctMinDataCells.get (colcnt);
				clsMinDataCell = clsMinCell .getCell();
			}
			if (vctOprndCells==null)
 				clsOprndDataCell = null ;
			else if (vctOprndCells.size() > colcnt)
				clsOprndCell = (HYAOLAPDataCell ) vctOprndCells.get(colcnt);
			else
				continue;	// a tuple operand with no cell here takes no part in this cell
			
			clsOprndDataCell = clsOprndCell.getCell ();

			// A value that cannot be read as a double counts as 0.0, both for the operand and for
			// the current minimum.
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
				dblMinValue = clsMinDataCell.getValueAsDouble();
			}
			catch (Exception ex)
			{
				dblMinValue = 0.0;
			}

			// Constant operands never take the missing path; a tuple operand takes it when its
			// cell is absent or flagged missing.
			if (clsOprnd.getParamType()!=-268435452 && (clsOprndDataCell==null || clsOprndDataCell.getMissing()))
			{
				// Action 0 still compares the operand's value and marks the result missing, action
				// 2 compares the configured missing value instead, and any other action leaves the
				// result cell unchanged.
				switch (getParent().getMissingAction())
				{
					case 0:
					{											
						if (dblOprndValue < dblMinValue) 
						{
							{
								// Use an xref display
								String strDisplayValue = "";
								HYAOLAPTuple 	clsTupleForRowCol = null;

								// With apply-to axis 1 the label comes from the operand cell's
								// column tuple, otherwise from its row tuple.
								if (getParent().getCurrentApplyToAxis() == 1)
									clsTupleForRowCol = clsOprndCell.getColTuple();
								else
									clsTupleForRowCol = clsOprndCell.getRowTuple ();

								int intTupleStartPos = 0;

								int intCurrPos = 0;
								int intTupleDimNameSize =   (clsTupleForRowCol.getTupleHeader().getDimNamesWithoutPages ()).size();

								// Finds the calculation's dimension among the tuple's non-page
								// dimension names, ignoring case; if it is not found, the label
								// starts at position 0 and uses every member.
								Iterator itDimName = (clsTupleForRowCol.getTupleHeader().getDimNamesWithoutPages ()).iterator();
								String strCurrDimName ;
								while (itDimName.hasNext ())
								{
									strCurrDimName = (String ) itDimName.next();
									if (strCurrDimName .equalsIgnoreCase(getParent().getDimensionName()))
									{
										intTupleStartPos = intCurrPos ;
										break;
									}
									else
									{
										intCurrPos++;  
									}
								}

								StringBuffer sbBuff  = new StringBuffer ();
								// Joins the member names from that position to the end with ':';
								// for dimensions Year, Product, Region with the calculation on
								// Product, members Q1, Cola, East give Cola:East.
								for (int i = intTupleStartPos; i < intTupleDimNameSize; i++)
								{
									if (i != intTupleStartPos)
										sbBuff .append (':');

									HYAOLAPMember MyMember = (HYAOLAPMember ) ((clsTupleForRowCol.getTupleHeader().getTupleMembersWithoutPages()).get (i));
									String strMemName = MyMember.getName ();
									sbBuff .append (strMemName);
								}
								strDisplayValue = new String(sbBuff);

								clsMinCell .getCell().setDisplayString (strDisplayValue );
								clsMinDataCell.setValue(dblOprndValue);
							}
						}

						// After any label is written, the cell is flagged missing and its display
						// string becomes the replace text or "0.0", so the label set just above
						// does not remain in this case.
						clsMinDataCell.setMissing (true); 
						if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
						{
							clsMinDataCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
						}
						else	
						{
							clsMinDataCell.setDisplayString("0.0");
						}

						// Math.min keeps the stored value no higher than before, whether or not
						// the operand was smaller.
						clsMinDataCell.setValue(Math.min(dblOprndValue, dblMinValue));

						break;	
					}	
					case 2:
					{
						// The missing cell is treated as the parent's configured missing value,
						// and the label and value are written only when that value is smaller.
						if (getParent().getMissingValue () < dblMinValue) 
						{
							{
								// Use an xref display
								String strDisplayValue = "";
								HYAOLAPTuple 	clsTupleForRowCol = null;

								if (getParent().getCurrentApplyToAxis() == 1)
									clsTupleForRowCol = clsOprndCell.getColTuple();
								else
									clsTupleForRowCol = clsOprndCell.getRowTuple ();

								int intTupleStartPos = 0;

								int intCurrPos = 0;
								int intTupleDimNameSize =   (clsTupleForRowCol.getTupleHeader().getDimNamesWithoutPages ()).size();

								Iterator itDimName = (clsTupleForRowCol.getTupleHeader().getDimNamesWithoutPages ()).iterator();
								String strCurrDimName ;

								while (itDimName.hasNext ())
								{
									strCurrDimName = (String ) itDimName.next();
									if (strCurrDimName .equalsIgnoreCase(getParent().getDimensionName()))
									{
										intTupleStartPos = intCurrPos ;
										break;
									}
									else
									{
										intCurrPos++;  
									}
 								}

								StringBuffer sbBuff  = new StringBuffer ();
								for (int i = intTupleStartPos; i < intTupleDimNameSize; i++)
								{
									if (i != intTupleStartPos)
										sbBuff .append (':');

									HYAOLAPMember MyMember = (HYAOLAPMember ) ((clsTupleForRowCol.getTupleHeader().getTupleMembersWithoutPages()).get (i));
									String strMemName = MyMember.getName ();
									sbBuff .append (strMemName);
								}
								strDisplayValue = new String(sbBuff);

								clsMinCell .getCell().setDisplayString (strDisplayValue );
								clsMinDataCell.setValue(getParent().getMissingValue ( ));
								}
						}

						break;
					}
					default:
					{
						break;
					}
				}	// end switch
			}
			else
			{

				// A smaller operand value replaces the result value, and the display string
				// becomes the operand's member path, built the same way as above.
				if (dblOprndValue < dblMinValue) 
				{
					// Use an xref display
					String strDisplayValue = "";
					HYAOLAPTuple 	clsTupleForRowCol = null;

					if (getParent().getCurrentApplyToAxis() == 1)
						clsTupleForRowCol = clsOprndCell.getColTuple();
					else
						clsTupleForRowCol = clsOprndCell.getRowTuple ();

					int intTupleStartPos = 0;

					int intCurrPos = 0;
					int intTupleDimNameSize =   (clsTupleForRowCol.getTupleHeader().getDimNamesWithoutPages ()).size();

					Iterator itDimName = (clsTupleForRowCol.getTupleHeader().getDimNamesWithoutPages ()).iterator();
					String strCurrDimName ;

					while (itDimName.hasNext ())
					{
						strCurrDimName = (String ) itDimName.next();
						if (strCurrDimName .equalsIgnoreCase(getParent().getDimensionName()))
						{
							intTupleStartPos = intCurrPos ;
							break;
						}
						else
						{
							intCurrPos++;  
						}
 					}

					StringBuffer sbBuff  = new StringBuffer ();
					for (int i = intTupleStartPos; i < intTupleDimNameSize; i++)
					{
						if (i != intTupleStartPos)
							sbBuff .append (':');

						HYAOLAPMember MyMember = (HYAOLAPMember ) ((clsTupleForRowCol.getTupleHeader().getTupleMembersWithoutPages()).get (i));
						String strMemName = MyMember.getName ();
						sbBuff .append (strMemName);
					}
					strDisplayValue = new String(sbBuff);

					clsMinCell .getCell().setDisplayString (strDisplayValue );
					clsMinDataCell.setValue(dblOprndValue);
				}

			}
		}	// end for
	}

	// If no tuple operand was seen, setCalcTupleName gets null as its name source.
	if (blnNameSet == false)
	{
		setCalcTupleName  (clsMinTuple, null); 
	}
	return (clsMinTuple);
}
/**
 * Always passes; the checks the solve relies on are in validateCalcEquation, which solveEquation
 * calls first.
 */
public boolean validate()
	throws HYADTOValidationException
{
	return true;
}

public String toString() 
{
    return res.getString("Minimum");

}
}
