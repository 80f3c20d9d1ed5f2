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

/**
 * Calculates the percentage of difference from average.
 */
public class HYADTOCalcDetailPctDiffFromAvg extends HYADTOCalcDetail {

   /* ------ Class Constants ------ */
     public static final String OBJECTNAME = "HYADTOCalcDetailPctDiffFromAvg";
   
   /* ------ Member Variables ------ */
   protected static final int M_INT_MIN_PARAMS = 1;
   /**
    * This holds the operand's cells between solveEquation and calcDiffAvg, so calcDiffAvg must
    * only run after solveEquation has set it. Being transient, it is not serialized.
    */
   protected transient Vector vctOprndCells = null;

   /* ------ Constructors ------ */
   /**
    * Constructor.
    */
   public HYADTOCalcDetailPctDiffFromAvg (HYADTOCalc ParentCalc) {
      super (OBJECTNAME, ParentCalc);
   }

   /**
    * Initialize the detailed calculation object.
    * @return boolean	true on success
    */
   protected boolean initialize () {
      super.initialize ();
      
      super.m_minCalcParams = M_INT_MIN_PARAMS;	//minimum of 1 tuple to calculate percentage difference
      // Exactly one operand is allowed, and it must be a tuple because constants are refused.
      super.m_maxCalcParams = 1;	//Percent difference takes just one parameter
      super.m_strDescrip = super.res.getString ("PctDiffAvg_Calculation");
      super.m_strCalcEquation = "Percent Difference from Average({0})";

      try {
         //Add the first default Calculation parameter
	 addCalcParams (getMinCalcParams ());
	}
      catch (Exception e) {}
      
      return true;
   }
   /**
    * Update the members of the detailed calculation when dimension selections
    * are changed.
    * Subclasses should throw away their members and re-build them.
    * @param DataSource	dimensions are taken from this
    */
   protected void updateMembersWithDimSelection (HYACSDataSource DataSource) {
      //do nothing.  No member parameters for this calculation
   }

   /**
    * Returns the string representation of the this calculation's equation.
    * @return String	calculation equation
    */
   public String getEquation () {
      AbstractSequentialList CalcParams = getCalcParams ();
      HYADTOCalcParam CurrentParam = null;
      StringBuffer Eqn = new StringBuffer ("Percent Difference from Average");

      Eqn.append (" ( ");
      int iParmNum = 0;
      //build the equation string using the ParamNumber
      for (Iterator itr = CalcParams.iterator();  itr.hasNext();  ) {
         CurrentParam = (HYADTOCalcParam)itr.next();
         Eqn.append (" {");
	 if (CurrentParam.getParameter() != null)
	    Eqn.append (CurrentParam.getDisplayName ());
         else
	    Eqn.append (Integer.toString (iParmNum));
	 Eqn.append ("} ");
	 iParmNum++;
      }
      Eqn.append (" ) ");

      m_strCalcEquation = Eqn.toString ();

      return m_strCalcEquation;
   }

   /**
    * Make a deep copy of this object.
    * Intended for use when duplicating a calc.
    * @return HYADTOCalcDetail the copy
    */
   public HYADTOCalcDetail cloneDetail ()
      throws HYADTOException, HYADTOValidationException {
      //build and initialize the destination object
      HYADTOCalcDetailPctDiffFromAvg theClone = new HYADTOCalcDetailPctDiffFromAvg (super.m_Parent);
      //have the HYADTOCalcDetail object clone the object
      super.cloneDetail (theClone);

      return theClone;
   }
   /**
    * Determines whether this calculation allows Dataline parameters.
    * This affects behavior of the Add Parameter dialog.
    * @return boolean true = allows DataLine parameters
    */
   public boolean allowsTupleArgs () {
      return true;
   }
   /**
    * Determines whether this calculation allows Constants.
    * This affects behavior of the Add Parameter dialog.
    * @return boolean true = allows Constants
    */
   public boolean allowsConstArgs () {
      return false;
   }
   /**
    * Determines whether this calculation allows use of the "Select All" option
    * on the Add Parameter dialog.  If so, the user then has the opportunity
    * to choose Select All instead of an actual Selection.
    * @return boolean true = allows select all
    */
   public boolean allowsSelectAll () {
      return false;
   }

   /**
    * Solve the implemented equation.  The equation arguments are contained
    * in the equation.
    * @param Equation	equation to solve
    * @return the tuple holding the calculated results
    * @see HYADTOCalcEquation
    */
   protected HYAOLAPTuple solveEquation (HYADTOCalcEquation Equation)
      throws HYADTOException, HYADTOValidationException
   {
      //Validate the equation so we know we are solving a well-formed equation
      validateCalcEquation (Equation);

      //get the axis tuples
      Vector vctAxisTuples = getAxisTuples ();

      //create a new tuple to hold the results of this calculation
      HYAOLAPTuple newTuple = createTuple ();
      //get the first non-calc tuple in the axis to use as a model for the
      //calculated results.  The sub-members and their cells are really what
      //we want.
      HYAOLAPTuple AxisFirstNonCalcTuple = firstNonCalcTuple (vctAxisTuples);
      //create the cell members of the tuple and add to the data line
      newTuple = createCalcMembers (newTuple, AxisFirstNonCalcTuple);

      // The single operand is cast to a tuple, which relies on constants being disallowed.
      HYAOLAPTuple CalcParamTuple = (HYAOLAPTuple)((HYADTOCalcOperand)Equation.getOperands().get(0)).getParameter();
      // calcDiffAvg averages the values already in the result cells, so the cells must be filled
      // from the operand before it runs.
      vctOprndCells = CalcParamTuple.getData().getDataCells();
      //set the datacells
      newTuple = createCalcData (newTuple, AxisFirstNonCalcTuple, CalcParamTuple);
      
      //Set the Tuple name from the operand tuple
      setCalcTupleName (newTuple, CalcParamTuple);
      
      //set the formatting
      setFormatting (newTuple);

      //Calculate Percentage difference from average
      return calcDiffAvg (newTuple);
   }

   protected HYAOLAPTuple calcDiffAvg (HYAOLAPTuple newTuple)
   {
      HYAOLAPDataLine CalcDataLine = newTuple.getData ();

      int iPrevInterval = 0;
      String strNTCurrName = "";
      String strNTPrevName = "";

      //Each run of cells sharing the same second-level member of the operand
      //is averaged separately.
      strNTPrevName = get2ndLevelMemberName ((HYAOLAPDataCell)vctOprndCells.get(0));
      // When mSingleDimRank is false, the line is split into runs of consecutive cells whose
      // operand shares a second-level member name, and each run is averaged on its own. For
      // example, names A,A,B,B,B give runs 0..1 and 2..4. Otherwise the whole line is one run.
      if (!mSingleDimRank) {
         for (int iBaseMem = 0;  iBaseMem < CalcDataLine.getDataCells().size();  iBaseMem++) {
            // Operand cells are indexed by result-cell position, so the operand needs at least as
            // many cells as the result.
            strNTCurrName = get2ndLevelMemberName ((HYAOLAPDataCell)vctOprndCells.get(iBaseMem));
            if (strNTCurrName.compareTo (strNTPrevName) != 0) {
               strNTPrevName = get2ndLevelMemberName ((HYAOLAPDataCell)vctOprndCells.get(iBaseMem));
               // This closes the run that ended just before the name changed.
               subCalcDiffAvg (CalcDataLine.getDataCells(), iPrevInterval, iBaseMem - 1);
      	       iPrevInterval = iBaseMem;
            }
         }
      }
      else
         iPrevInterval = 0;

      // The final run, or the whole line, always ends at the last cell.
      subCalcDiffAvg (CalcDataLine.getDataCells(), iPrevInterval, CalcDataLine.getDataCells().size() - 1);

      return newTuple;
   }

   /**
    * Each cell in the inclusive range is replaced by its percent difference from the range's
    * average. For example, 10, 20, 30 average 20 and become -50, 0, 50.
    */
   private void subCalcDiffAvg (Vector OpDataCells,  int iFirstCellNum,  int iLastCellNum)
   {
      double dRunningTotal = (double)0;
      double dAverage = (double)0;
      HYAOLAPCell CurrentNTCell = null;
      int iNumUsableCells = 0;
      boolean bMissingFound = false;
        
      for (int iCellNum = iFirstCellNum;  iCellNum <= iLastCellNum;  iCellNum++) {
	 //fetch a cell containing the calculation value
         CurrentNTCell = ((HYAOLAPDataCell)OpDataCells.get (iCellNum)).getCell ();
	 if (CurrentNTCell.getMissing ()) {
	    switch (getParent().getMissingAction()) {
	       // The missing cell's own value is added, and every cell in the range will be flagged
	       // missing.
	       case 0:	//count it and mark the results as missing
		  bMissingFound = true;
		  dRunningTotal += CurrentNTCell.getValueAsDouble();
		  iNumUsableCells++;
		  break;
	       // The calculation's missing value takes the missing cell's place.
	       case 2:
		  CurrentNTCell.setValue (getParent().getMissingValue());
		  dRunningTotal += CurrentNTCell.getValueAsDouble();
		  iNumUsableCells++;
		  break;
	       // Other actions leave the missing cell out of both the total and the count, but it is
	       // still rewritten below.
	       default:
		  break;
	    }
	}
	 else {
	    dRunningTotal += CurrentNTCell.getValueAsDouble();
	    iNumUsableCells++;
 	 }
      }

      //Get the average value
      dAverage = dRunningTotal / iNumUsableCells;
      // With no usable cells or a zero average there is no percent difference, so the range is
      // flagged missing; a zero average shows the divide-by-zero text.
      boolean bNoAverage = (iNumUsableCells == 0 || dAverage == 0);

      for (int iCellNum = iFirstCellNum;  iCellNum <= iLastCellNum;  iCellNum++) {
	 //fetch a cell containing the calculation value
         CurrentNTCell = ((HYAOLAPDataCell)OpDataCells.get (iCellNum)).getCell ();
	 CurrentNTCell.setValue (bNoAverage ? 0 : (((CurrentNTCell.getValueAsDouble() - dAverage) / dAverage) * 100));
	 // This also clears the missing flag on every cell of the range when nothing missing was
	 // counted and the average is usable.
	 CurrentNTCell.setMissing (bMissingFound || bNoAverage);
	 if (CurrentNTCell.getMissing ())
	    if (bNoAverage && !bMissingFound && iNumUsableCells > 0)
	       CurrentNTCell.setDisplayString (getParent().getParent().getDataSource().getDisplayData().getDivideByZeroText());
	    else if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
	       CurrentNTCell.setDisplayString (getParent().getParent().getDataSource().getDisplayData().getReplaceText());
            else
	       CurrentNTCell.setDisplayString ("0.0");
      }
      return;
   }

   /**
    * Validates the equation and its arguments.
    * <TT>HYADTOCalcDetailPctDiffFromAvg</TT> accepts only 1 parameter.
    * @return boolean always true
    * @exception HYADTOValidationException equation is invalid
    */
   public boolean validate ()
      throws HYADTOValidationException
   {
      // No checks are made here. Operand checks run in validateCalcEquation at the start of
      // solveEquation.
      return true;
   }

   /**
    * Returns the verbal description of the calculation.
    * @return String		description
    */
   public String toString ()
   {
      return super.res.getString ("PctDiffAvg");
   }
}
