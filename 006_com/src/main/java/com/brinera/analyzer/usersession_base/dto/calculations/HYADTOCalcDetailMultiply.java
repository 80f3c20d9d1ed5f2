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

/**
 * Performs a Muliplication calculation.
 */
public class HYADTOCalcDetailMultiply extends HYADTOCalcDetail {

   /* ------ Class Constants ------ */
     public static final String OBJECTNAME = "HYADTOCalcDetailMultiply";
   
   /* ------ Member Variables ------ */
   public String dtoParentName = "";
   /**
    * At least two operands are required, since a product needs two factors. There is no upper
    * limit.
    */
   protected static final int M_INT_MIN_PARAMS = 2;

   /* ------ Constructors ------ */
   /**
    * Constructor.
    */
   public HYADTOCalcDetailMultiply (HYADTOCalc ParentCalc) {
      super (OBJECTNAME, ParentCalc);
   }

   /**
    * Initialize the detailed calculation object.
    * @return boolean	true on success
    */
   protected boolean initialize () {
      super.initialize ();
      
      super.m_minCalcParams = M_INT_MIN_PARAMS;	//minimum of 2 items to multiply
      super.m_maxCalcParams = Integer.MAX_VALUE;	//no maximum
      super.m_strDescrip = super.res.getString ("Multiplication");
      super.m_strCalcEquation = "{0} * {1} * ....n";

      // Any failure while adding the default parameters is swallowed, and initialize still returns
      // true.
      try {
         //Add default Calculation parameters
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
      StringBuffer Eqn = new StringBuffer (super.res.getString ("Multiply"));

      Eqn.append (" ( ");
      // With Select All the parameter list is replaced by the All_Members text. Otherwise each
      // parameter shows its display name, or its index if unset, followed by a trailing ", ...n".
      // For example, {Sales} then an unset second parameter gives "{Sales} , {1} , ...n".
      if (!getParent().getSelectAll()) {
	 int iParmNum;
         //build the equation string using the ParamNumber
         iParmNum = 0;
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
	 Eqn.append (" , ");
	 Eqn.append ("...n");
      }
      else
         Eqn.append (super.res.getString ("All_Members"));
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
      HYADTOCalcDetailMultiply theClone = new HYADTOCalcDetailMultiply (super.m_Parent);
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
      // Select All is honoured by getEquation, which then shows the All_Members text.
      return true;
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
      // If no operand is a tuple, the name stays unset and the default name is applied after the
      // loop.
      boolean bNameSet = false;	//Set the calc line name from the first tuple operand found.
      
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
      newTuple = createCalcData (newTuple, AxisFirstNonCalcTuple, 1.0);
      //set formatting
      setFormatting(newTuple);
      
      // Result cells were seeded with 1.0, the multiplicative identity, so each operand multiplies
      // into a running product. For example, constant 3 times a tuple cell of 4 gives 12.
      int iNumPMemsperPParm = 0;
      Iterator itr = Equation.getOperands().iterator();
      //get the cell vector from the newTuple so we can reset those cells
      Vector vctDataCells = newTuple.getData().getDataCells();
      for (  ;  itr.hasNext ();) {
         // These are reset for each operand. A constant's value in dParam1 is then reused for
         // every cell.
         Vector vctCalcParamCells = null;
         HYAOLAPCell NTCell = null;
         double dParam1 = 0;
         HYADTOCalcOperand Operand = (HYADTOCalcOperand)itr.next ();
	 // A null operand marks the whole result missing, but the remaining operands are still
	 // applied.
	 if (Operand == null)
	    setTupleDataMissing (newTuple);
	 else {
	    if (Operand.getParamType() == -268435454) {	//tuple operand
	       HYAOLAPTuple CalcParamTuple = (HYAOLAPTuple)((HYADTOCalcParam)Operand).getParameter();
	       vctCalcParamCells = CalcParamTuple.getData().getDataCells();
	       if (!bNameSet) {
	          setCalcTupleName (newTuple, CalcParamTuple);
	          bNameSet = true;
	       }
	    }
	    else if (Operand.getParamType() == -268435452)	//constant operand
	       dParam1 = ((Double)((HYADTOCalcParam)Operand).getParameter()).doubleValue();
	    else {
	       // An unrecognised operand type contributes a factor of 0, so every result cell becomes
	       // zero.
	       System.out.println (super.res.getString ("INVALID_CALC_OPERAND1"));
	       dParam1 = 0;
	    }
	    //an operand cell beyond the result cells has no cell to multiply into
	    iNumPMemsperPParm = vctDataCells.size();
	          
	    for (int iCurrentPMem = 0;  iCurrentPMem < iNumPMemsperPParm;  iCurrentPMem++) {
	       //fetch a cell containing the calculation value
	       if (vctDataCells.size() > iCurrentPMem)
	          NTCell = ((HYAOLAPDataCell)vctDataCells.get (iCurrentPMem)).getCell ();
	       HYAOLAPCell CurrentParam = null;
	       if (vctCalcParamCells != null  &&  vctCalcParamCells.size() > iCurrentPMem) {
	          //get a cell containing the corresponding member of the parameter
	          CurrentParam = ((HYAOLAPDataCell)vctCalcParamCells.get (iCurrentPMem)).getCell ();
	       }
	       // For tuple operands an unreadable cell value counts as 0. For constants CurrentParam
	       // is null and dParam1 keeps the constant.
	       try {
	          if (CurrentParam != null)
	             dParam1 = CurrentParam.getValueAsDouble();
	       }
	       catch (Exception exc) {
	          dParam1 = 0;
	       }
	       double dCellValue;
	       // An unreadable running-product value is treated as 0.
	       try {
	          dCellValue = NTCell.getValueAsDouble();
	       }
	       catch (Exception exc) {
	          dCellValue = 0;
	       }
	       double dNTValue;
	       // Constants never take the missing branch. Only an absent or missing tuple cell applies
	       // the parent's missing action.
	       if (Operand.getParamType() != -268435452  &&
	           (CurrentParam == null  ||  CurrentParam.getMissing())) {
	          switch (getParent().getMissingAction()) {
	             case 0:	//mark the result as missing
	                NTCell.setMissing (true);
	                if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
	                   NTCell.setDisplayString (getParent().getParent().getDataSource().getDisplayData().getReplaceText());
	                else
	                   NTCell.setDisplayString ("0.0");
	                // The product is still computed so later operands build on it, even though the
	                // cell is shown as missing.
	                dNTValue = dCellValue * dParam1;
	                // -0.0 == 0.0 is true, and abs turns it into +0.0. For example, 0 * -5 would
	                // otherwise store -0.0.
	                if (dNTValue == 0.0)
	                   dNTValue = Math.abs (dNTValue);	//avoid negative zero
	                NTCell.setValue (dNTValue);
	                break;
	             case 2:	//use the calculation's missing value
	                // Any other missing action leaves the cell untouched, so the missing operand
	                // acts as a factor of 1.
	                NTCell.setValue (getParent().getMissingValue() * dCellValue);
	                break;
	             default:
	                break;
	          }	//switch
	       }
	       else {
	          dNTValue = dCellValue * dParam1;
	          if (dNTValue == 0.0)
	             dNTValue = Math.abs (dNTValue);	//avoid negative zero
	          NTCell.setValue (dNTValue);
	       }
	    }	//for each cell in tuple
	 }	//valid PParam
      }

      if (!bNameSet)
         setCalcTupleName (newTuple, null);
      
      return newTuple;
   }

   /**
    * Validates the equation and its arguments.
    * <TT>HYADTOCalcDetailMultiply</TT> requires 2 or more tuples whose numeric values will be
    * multiplied together (and optionally constants).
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
      return super.res.getString ("Multiply");
   }
}
