package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Vector;

/**
 * The first operand is divided by the second, cell by cell, and scaled by 100, so 25 over 200
 * gives 12.5. Either operand may be a tuple or a constant.
 */
public class HYADTOCalcDetailPercent extends HYADTOCalcDetail {

  public final static String OBJECTNAME = "HYADTOCalcDetailPercent";

  /**
   * Minimum number of parameters allowed
   */
  protected static final int M_INT_MIN_PARAMS = 2;


  /**
   * HYADTOCalcDetailPercent constructor
   * @param itsParent Parent HYADTOCalc of this object
   */
  public HYADTOCalcDetailPercent(HYADTOCalc itsParent) {
    super(OBJECTNAME, itsParent);
  }


  /**
   * Subclasses must override to set member variables
   */
  protected boolean initialize() {
    super.initialize();

    // set min number of parameters allowed
    super.m_minCalcParams = M_INT_MIN_PARAMS;

    // set max params allowed
    super.m_maxCalcParams =  M_INT_MIN_PARAMS;

    // set descrip and equation
    super.m_strDescrip = res.getString( "Percent_Calculation" );
    super.m_strCalcEquation = "{0} / {1}";

    // add the required calc params; failures are ignored
    try {
      this.addCalcParams(getMinCalcParams());
    } catch (Exception x) {
    }

    return(true);
  }//initialize


  /**
   * Subclasses must override: does nothing
   */
  protected void updateMembersWithDimSelection(HYACSDataSource theDS) {}

  /**
   * Called to see if the member equation has been
   *      changed to reflect members and operators
   * @return String  string representation of the equation
   */
  public String getEquation() {
    // get calc parameters
    AbstractSequentialList theParams = getCalcParams();

    // This produces, for example, " {Sales}  Percent of  {Costs} ". Unset parameters show their
    // index, as in " {0}  Percent of  {1} ".
    StringBuffer sb = new StringBuffer();

    // loop through parameters
    int i = 0;
    
    for (HYADTOCalcParam theOpd : (AbstractSequentialList<HYADTOCalcParam>) theParams) {
        if (i > 0) {
            sb.append(" Percent of ");
        }
        sb.append(" {");
        if (theOpd.getParameter() != null) {
            sb.append(theOpd.getDisplayName());
        } else {
            sb.append(Integer.toString(i));
        }

        // close brace around the parameter
        sb.append("} ");
        
        i++;
    }

    m_strCalcEquation = sb.toString();
    return(m_strCalcEquation);
  }//getEquation


  /**
   * Subclasses must implement; unique to subclass
   */
  public HYADTOCalcDetail cloneDetail()
      throws HYADTOException, HYADTOValidationException  {
    HYADTOCalcDetailPercent newDetail = new HYADTOCalcDetailPercent(m_Parent);
    cloneDetail(newDetail);
    return(newDetail);
  }//cloneDetail


  /**
   * Subclass method to identify the parameter types (Tuple, Constant, Selection) allowed
   * @return boolean  true if the calculations allows parameters of this type
   */
  public boolean allowsTupleArgs() {
    return(true);
  }//allowsTupleArgs


  public boolean allowsConstArgs() {
    return(true);
  }//allowsConstArgs


    /**
     * Tells if the operand list allows selection parameters for this calculation
     * detail.
     * @return boolean true -- allows selection parameters, false if not allowed
     */
    public boolean allowsSelectAll() {
        return false;
    }//allowsSelectAll()


  /**
   * Subclasses must implement this to perform actual calculation.
   * @param theEquation    HYADTOCalcEquation
   * @return HYAOLAPTuple
   * @throws HYADTOException
   * @throws HYADTOValidationException
   */
  protected HYAOLAPTuple solveEquation(HYADTOCalcEquation theEquation) throws
      HYADTOException, HYADTOValidationException {
      validateCalcEquation(theEquation);

    // get data for processing
    Vector theAxes = getAxisTuples();

    // create a new calculation tuple so we don't modify the original tuple
    HYAOLAPTuple tupCalc = createTuple();

    // create calculated members
    HYAOLAPTuple tupFirst = firstNonCalcTuple(theAxes);
    HYAOLAPTuple tupCalcMbr = createCalcMembers(tupCalc, tupFirst);

    // create calculation data line initialised to 0
    HYAOLAPTuple tupNewCalc = createCalcData(tupCalcMbr, tupFirst, 0.0);

    // set formatting on calc tuple
    setFormatting(tupNewCalc);

    // get operands
    Vector vecOperands = theEquation.getOperands();

    // data hold cells
    Vector dataCells = tupNewCalc.getData().getDataCells();

    // the calc name is taken from the first tuple operand
    boolean bSetTupName = false;

    // cells of the current tuple operand
    Vector operCells = null;
    HYAOLAPCell cellCalc = null;
    double theValue = 0.0;

    // first operand (numerator)
    HYADTOCalcOperand operRow = ((HYADTOCalcOperand) vecOperands.get(0));
    if (operRow == null) {
      this.setTupleDataMissing(tupNewCalc);
    } // end if
    else if ( operRow.getParamType() == -268435454 ) {  // tuple operand
      HYAOLAPTuple tuple = (HYAOLAPTuple) ((HYADTOCalcParam) operRow).getParameter();
      operCells = tuple.getData().getDataCells();
      // get member name only first time
      if (!bSetTupName) {
        setCalcTupleName(tupNewCalc, tuple);
        bSetTupName = true;
      }
    } // end else
    else if ( operRow.getParamType() == -268435452 ) {  // constant operand
      // A constant numerator is written to every calc cell, because cell1 stays null in the loop
      // below.
      theValue = (Double) ((HYADTOCalcParam) operRow).getParameter();
    } // end else
    else {
      // An unknown operand type is reported and treated as 0.0.
      System.out.println(res.getString("INVALID_CALC_OPERAND"));
      theValue = 0.0;
    } // end else

    // The loop spans the calc line; a tuple operand with fewer cells has no cell past its own.
    int iSize = dataCells.size();

    // copy the numerator into the calc cells
    for (int i = 0; i < iSize; i++) {
      cellCalc = ((HYAOLAPDataCell) dataCells.get(i)).getCell();
      HYAOLAPCell cell1;
      if (operCells == null || operCells.size() <= i) {
        cell1 = null;
      }
      else {
        cell1 = ((HYAOLAPDataCell) operCells.get(i)).getCell();
      }
      // Any failure reading the operand value counts as 0.0.
      try {
        if (cell1 != null) {
          theValue = cell1.getValueAsDouble();
        }
      }
      catch (Exception x) {
        theValue = 0.0;
      }
      // A calc cell stays missing only when the numerator cell is missing as well, and then it
      // holds 0.0, or when there is no numerator. Otherwise its missing flag is cleared.
      if (cellCalc.getMissing() && cell1 != null && cell1.getMissing()) {
        theValue = 0.0;
      }
      else if (operCells != null && cell1 == null) {
        // the tuple operand has no cell here
        cellCalc.setMissing(true);
      }
      else if (operRow != null) {
        cellCalc.setMissing(false);
      }
      cellCalc.setValue(theValue);
    } // end for

    // second operand (denominator)
    operCells = null;
    HYADTOCalcOperand operCol = ((HYADTOCalcOperand) vecOperands.get(1));
    if (operCol == null) {
      this.setTupleDataMissing(tupNewCalc);
    } // end if
    else if ( operCol.getParamType() == -268435454 ) {  // tuple operand
      HYAOLAPTuple tuple = (HYAOLAPTuple) ((HYADTOCalcParam) operCol).getParameter();
      operCells = tuple.getData().getDataCells();
      // get member name only first time
      if (!bSetTupName) {
        // The second operand names the calc only when the numerator was not a tuple.
        setCalcTupleName(tupNewCalc, tuple);
        bSetTupName = true;
      }
    } // end else
    else if (operCol.getParamType() == -268435452) {  // constant operand
      // A constant denominator stays in theValue for every cell, because cell2 stays null. It is
      // never treated as missing.
      theValue = (Double) ((HYADTOCalcParam) operCol).getParameter();
    } // end else
    else {
      System.out.println(res.getString("INVALID_CALC_OPERAND"));
      theValue = 0.0;
    } // end else

    // divide the calc cells by the denominator
    for (int i = 0; i < iSize; i++) {
      cellCalc = ((HYAOLAPDataCell) dataCells.get(i)).getCell();
      HYAOLAPCell cell2;
      if (operCells == null || operCells.size() <= i) {
        cell2 = null;
      }
      else {
        cell2 = ((HYAOLAPDataCell) operCells.get(i)).getCell();
      }
      try {
        if (cell2 != null) {
          theValue = cell2.getValueAsDouble();
        }
      }
      catch (Exception x) {
        theValue = 0.0;
      }

      // The calc cell already holds the numerator copied in the first pass.
      double dblNumerator;
      try {
        dblNumerator = cellCalc.getValueAsDouble();
      }
      catch (Exception x) {
        dblNumerator = 0.0;
      }

      // handle missing denominator, unless it is a constant
      if (operCol == null || (operCol.getParamType() != -268435452 &&
          (cell2 == null || cell2.getMissing()))) {
        // A missing tuple denominator follows the parent's missing action. Action 0 marks the cell
        // missing, shows the replace text or "0.0", and still divides by the missing cell's value.
        // Action 2 divides by the parent's missing value instead. Any other action leaves the
        // numerator in the cell.
        switch (getParent().getMissingAction()) {
          case 0: {
            cellCalc.setMissing(true);
            if (getParent().getParent().getDataSource().
                getDisplayData().
                getReplaceWithText()) {
              cellCalc.setDisplayString( getParent().getParent().
                                  getDataSource().
                                  getDisplayData().
                                  getReplaceText() );
            }
            else
            {
              cellCalc.setDisplayString( "0.0" );
            }
            cellCalc.setValue( (dblNumerator / theValue) * 100.0);
            break;
          }
          case 2: {
            cellCalc.setValue( (dblNumerator /
                              getParent().getMissingValue()) * 100.0);
            break;
          }
        }
      } // end if
      else {  // not missing
        // A zero denominator gives Infinity or NaN from the double division, not an exception.
        cellCalc.setValue( (dblNumerator / theValue) * 100.0);
      } // end else
    } // end for

    // if calc name not set, set default
    if (!bSetTupName) {
      // This is reached only when neither operand is a tuple.
      setCalcTupleName(tupNewCalc, null);
    }

    return(tupNewCalc);
  } // end solveEquation()


  /**
   * Subclasses must override to validate the characteristics
   * of the calculation.
   * @return boolean true if the calculation is valid
   */
  @Override
  public boolean validate() throws HYADTOValidationException {
    boolean bIsValid = true;

    return(bIsValid);
  } // end validate()

  /**
   * Method used for display purposes
   * @return String
   */
  public String toString() {
    String strDisplay = res.getString( "Percent" );
    return(strDisplay);
  } // end toString()

} // end HYADTOCalcDetailPercent
