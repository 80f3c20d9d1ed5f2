package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Calculates the difference between two and expresses it as a percentage of the
 * second.  ie.  (num1 - num2) / num2 * 100
 */
public class HYADTOCalcDetailPctDifference extends HYADTOCalcDetail {

   /* ------ Class Constants ------ */
     public static final String OBJECTNAME = "HYADTOCalcDetailPctDifference";
   
   /* ------ Member Variables ------ */
   protected static final int M_INT_MIN_PARAMS = 2;

   /* ------ Constructors ------ */
   /**
    * Constructor.
    */
   public HYADTOCalcDetailPctDifference (HYADTOCalc ParentCalc) {
      super (OBJECTNAME, ParentCalc);
   }

   /**
    * Initialize the detailed calculation object.
    * @return boolean	true on success
    */
   protected boolean initialize () {
      super.initialize ();
      
      super.m_minCalcParams = M_INT_MIN_PARAMS;	//minimum of 2 tuples to calculate percentage difference
      super.m_maxCalcParams = 2;	//Percent difference takes just 2 paramters
      super.m_strDescrip = super.res.getString ("PctDifference_Calculation");
      // This placeholder applies only until getEquation rebuilds the text from the parameters.
      super.m_strCalcEquation = "{0} - {1}";

      try {
         //Add the two default Calculation parameters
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
      StringBuffer Eqn = new StringBuffer ("Percent of Difference");

      Eqn.append (" ( ");
      int iParmNum = 0;
      //build the equation string using the ParamNumber
      for (Iterator itr = CalcParams.iterator();  itr.hasNext();  ) {
	 if (iParmNum > 0)
            Eqn.append (" , ");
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
      HYADTOCalcDetailPctDifference theClone = new HYADTOCalcDetailPctDifference (super.m_Parent);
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
      return true;
   }
   /**
    * Determines whether this calculation allows use of the "Select All" option
    * on the Add Parameter dialog.  If so, the user then has the opportunity
    * to choose Select All instead of an actual Selection.
    * @return boolean true = allows select all
    */
   public boolean allowsSelectAll () {
      // The calculation needs two specific operands, so Select All is not offered.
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
      //create the cell members of the tuple
      newTuple = createCalcMembers (newTuple, AxisFirstNonCalcTuple);
      //set the datacells
      newTuple = createCalcData (newTuple, AxisFirstNonCalcTuple, (double)0);
      //set the formatting
      setFormatting (newTuple);

      //this code relies on the rule of this calc that there are
      //only two parameters.
      HYADTOCalcOperand Param1 = (HYADTOCalcOperand)Equation.getOperands().get(0);
      // Exactly two operands are assumed. The first is the value and the second the base.
      HYADTOCalcOperand Param2 = (HYADTOCalcOperand)Equation.getOperands().get(1);
      int iParam1Type = Param1.getParamType();
      int iParam2Type = Param2.getParamType();
      
      //set the name of the calc line from one of the calculation parameters, with a
      //preference given to any tuple
      //(if none, set name to the calc default)
      if (iParam1Type == -268435454)	//tuple operand
         setCalcTupleName (newTuple, (HYAOLAPTuple)((HYADTOCalcParam)Param1).getParameter());
      else if (iParam2Type == -268435454)
         setCalcTupleName (newTuple, (HYAOLAPTuple)((HYADTOCalcParam)Param2).getParameter());
      else
         setCalcTupleName (newTuple, null);

      double dNTValue = (double)0;
      HYAOLAPCell NTCell = null;
      // Operand tuples are indexed by the result's cell positions; a result cell for which an
      // operand tuple has no cell is marked missing.
      for (int iCurrentPMem = 0;  iCurrentPMem < newTuple.getData().getDataCells().size();  iCurrentPMem++) {
         //fetch a cell containing the calculation value
         NTCell = newTuple.getData().getDataCell (iCurrentPMem).getCell();
         if ((iParam1Type == -268435454 && ((HYAOLAPTuple)((HYADTOCalcParam)Param1).getParameter()).getData().getDataCells().size() <= iCurrentPMem)
            || (iParam2Type == -268435454 && ((HYAOLAPTuple)((HYADTOCalcParam)Param2).getParameter()).getData().getDataCells().size() <= iCurrentPMem)) {
            NTCell.setMissing (true);
            continue;
         }
         //set this cell to the net result of the equation
	 if (iParam1Type == -268435454)
	    dNTValue = getCalcCellVal (((HYAOLAPTuple)((HYADTOCalcParam)Param1).getParameter()).getData().getDataCell(iCurrentPMem).getCell(), NTCell);
	 else 
	    dNTValue = ((Double)((HYADTOCalcParam)Param1).getParameter()).doubleValue();
	 double dDenom = 0.0d;
	 if (iParam2Type == -268435454)
	    dDenom = getCalcCellVal (((HYAOLAPTuple)((HYADTOCalcParam)Param2).getParameter()).getData().getDataCell(iCurrentPMem).getCell(), NTCell);
	 else
	    dDenom = ((Double)((HYADTOCalcParam)Param2).getParameter()).doubleValue();
         // This computes (value - base) / base * 100. For example, 120 against 100 gives 20. A
         // zero base gives Infinity or NaN in double arithmetic; it is flagged just below.
         NTCell.setValue (((dNTValue - dDenom) / dDenom) * 100);
	 //check for zero denominator
	 if (dDenom == 0  &&  !NTCell.getMissing()) {
	    NTCell.setMissing (true);
	    NTCell.setDisplayString (
	       getParent().getParent().getDataSource().getDisplayData().getDivideByZeroText()
	    );
	 }
      }
      return newTuple;
   }

   /**
    * This returns the number used for SourceCell, applying the parent's missing action to DestCell
    * when SourceCell is missing.
    */
   private double getCalcCellVal (HYAOLAPCell SourceCell, HYAOLAPCell DestCell)
   {
      if (SourceCell.getMissing ()) {
      	 switch (getParent().getMissingAction()) {
	    // The result is flagged, but the missing cell's own value is still returned and used. The
	    // replacement text is set whether or not the display settings ask for it.
	    case 0:	//mark the result as missing
	       DestCell.setMissing (true);
	       DestCell.setDisplayString (getParent().getParent().getDataSource().getDisplayData().getReplaceText());
	       break;
	    case 2:	//use the calculation's missing value
	       return getParent().getMissingValue();
	    // Other actions use the missing cell's own value without flagging the result.
	    default:
	       break;
         }	//switch
      } //if missing
      
      return SourceCell.getValueAsDouble ();
   }

   /**
    * Validates the equation and its arguments.
    * <TT>HYADTOCalcDetailPctDifference</TT> accepts either 2 tuples or 1 tuple & 1 constant.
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
      return super.res.getString ("PctDifference");
   }
}
