package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Vector;

/**
 * Each cell becomes a percentage of the total of its group. Values 10, 30, 60 give 10, 30, 60, and
 * values 1, 3 give 25, 75.
 */
public class HYADTOCalcDetailPctOfTotal extends HYADTOCalcDetail {

  public final static String OBJECTNAME = "HYADTOCalcDetailPctTotal";

  /**
   * Minimum number of parameters allowed
   */
  protected static final int M_INT_MIN_PARAMS = 1;

  // transient members variables
  protected transient Vector vctOprndCells = null; // operand cell values

  /**
   * HYADTOCalcDetailPctOfTotal constructor
   * @param itsParent Parent HYADTOCalc of this object
   */
  public HYADTOCalcDetailPctOfTotal(HYADTOCalc itsParent) {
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
    super.m_maxCalcParams = M_INT_MIN_PARAMS;

    // set descrip and equation
    super.m_strDescrip = res.getString("PctTotal_Calculation");
    super.m_strCalcEquation = "Percent of Total({0})";

    // add the required calc params; failures are ignored
    try {
      // This must run after the limits are set. With min and max both 1, exactly one tuple
      // parameter is added.
      this.addCalcParams(getMinCalcParams());
    }
    catch (Exception x) {
    }

    return (true);
  }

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

    StringBuffer sb = new StringBuffer("Percent of Total");

    // open paren
    sb.append(" ( ");

    // loop through parameters
    int i = 0;
    for (HYADTOCalcParam theOpd : (AbstractSequentialList<HYADTOCalcParam>) theParams) {
      // open brace around the parameter
      sb.append(" {");
      if (theOpd.getParameter() != null) {
        sb.append(theOpd.getDisplayName());
      }
      else {
        sb.append(Integer.toString(i));
      }

      // close brace around the parameter
      sb.append("} ");

      i++;
    }

    // close paren
    sb.append(" ) ");

    m_strCalcEquation = sb.toString();

    return (m_strCalcEquation);
  }

  /**
   * Subclasses must implement; unique to subclass
   */
  public HYADTOCalcDetail cloneDetail() throws
          HYADTOException, HYADTOValidationException {
    HYADTOCalcDetailPctOfTotal newDetail = new HYADTOCalcDetailPctOfTotal(
            m_Parent);
    cloneDetail(newDetail);
    return (newDetail);
  }

  /**
   * Subclass method to identify the parameter types (Tuple, Constant, Selection) allowed
   * @return boolean  true if the calculations allows parameters of this type
   */
  public boolean allowsTupleArgs() {
    return (true);
  }

  public boolean allowsConstArgs() {
    return (false);
  }

  public boolean allowsSelectAll() {
    return (false);
  }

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
    HYAOLAPTuple tupCalcMbr = createCalcMembers(tupCalc,
                                   tupFirst);

    // first operand holds the tuple to calculate on
    Vector vecOperands = theEquation.getOperands();
    // The cast requires a tuple operand. allowsConstArgs and allowsSelectAll returning false keep
    // other operand types out.
    HYAOLAPTuple tuplePlaceHldr = (HYAOLAPTuple) ( (HYADTOCalcOperand) vecOperands.get(0)).getParameter();

    // get place holder values
    this.vctOprndCells = tuplePlaceHldr.getData().getDataCells();

    // create calculation data line in new tuple
    HYAOLAPTuple tupNewCalc = createCalcData(tupCalcMbr, tupFirst,
                                             tuplePlaceHldr);

    // update the tuple name
    setCalcTupleName(tupNewCalc, tuplePlaceHldr);

    setFormatting(tupNewCalc);

    // vctOprndCells must be assigned before this call, because calcPct groups cells by the operand
    // cells at the same index.
    tupNewCalc = calcPct(tupNewCalc);

    return (tupNewCalc);
  }

  /**
   * Calculates (a/b)*100.0
   * @param theTup HYAOLAPTuple
   * @return HYAOLAPTuple
   */
  protected HYAOLAPTuple calcPct(HYAOLAPTuple theTup) {
    HYAOLAPDataLine theNewData = theTup.getData();
    int iStartLoc = 0;

    // Analyze Member Name & Mbr Name Index
    String sNextMembName = get2ndLevelMemberName(
            (HYAOLAPDataCell) vctOprndCells.get(0));

    // Groups are runs of consecutive cells with the same get2ndLevelMemberName, or all cells when
    // mSingleDimRank is set. A one-cell group is still processed.
    if (!mSingleDimRank) {
      for (int i = 0; i < theNewData.getDataCells().size(); i++) {
        if (get2ndLevelMemberName( (HYAOLAPDataCell) vctOprndCells.get(i)).
            compareTo(sNextMembName) != 0) {
          sNextMembName = get2ndLevelMemberName(
                  (HYAOLAPDataCell) vctOprndCells.get(i));

          // pass in iStartLoc and i-1
          subCalcPct(theNewData.getDataCells(), iStartLoc, i - 1);

          iStartLoc = i;
        }
      }
    }

    // do on last name
    subCalcPct(theNewData.getDataCells(), iStartLoc,
               theNewData.getDataCells().size() - 1);

    return (theTup);
  }

  /**
   * Subcalculates (a/b)*100.0
   * @param cellData Vector
   * @param iStartLoc    int
   * @param iEndLoc   int
   */
  private void subCalcPct(Vector cellData, int iStartLoc, int iEndLoc) {
    // An empty range, where the end is below the start, leaves every cell untouched.
    double parentVal = 0;
    boolean missing = false;
    HYAOLAPCell c;

    // sum up the total of the range
    for (int i = iStartLoc; i <= iEndLoc; i++) {
      c = ( (HYAOLAPDataCell) cellData.get(i)).
          getCell();
      // Missing cells count toward the total only under missing action 0 or 2. Under any other
      // action they are left out of the total but are still divided below.
      if (c.getMissing()) {
        switch (getParent().getMissingAction()) {
          case 0:
            missing = true;
            parentVal += c.getValueAsDouble();
            break;
          case 2:
            c.setValue(getParent().getMissingValue());
            parentVal += c.getValueAsDouble();
            break;
        }
      }
      else {
        parentVal += c.getValueAsDouble();
      }
    }

    for (int i = iStartLoc; i <= iEndLoc; i++) {
      c = ( (HYAOLAPDataCell) cellData.get(i)).
          getCell();
      // A total of 0 gives Infinity or NaN from the double division, not an exception.
      c.setValue( (c.getValueAsDouble().doubleValue() / parentVal) * 100.0);
      // Every cell takes the group's flag. Under action 0, one missing cell marks the whole group
      // missing; otherwise all missing flags are cleared.
      c.setMissing(missing);
      if (c.getMissing()) {
        if (getParent().getParent().getDataSource().
            getDisplayData().
            getReplaceWithText()) {
          c.setDisplayString( getParent().getParent().
                             getDataSource().
                             getDisplayData().
                             getReplaceText() );
        }
        else
        {
          c.setDisplayString( "0.0" );
        }
      }
    }
  }

  /**
   * Subclasses must override to validate the characteristics
   * of the calculation.
   * @return boolean true if the calculation is valid
   */
  public boolean validate() throws HYADTOValidationException {

    boolean bIsValid = true;

    return (bIsValid);
  }

  /**
   * Method used for display purposes
   * @return String
   */
  public String toString() {
    String strDisplay = res.getString("PctTotal");
    return (strDisplay);
  }

}
