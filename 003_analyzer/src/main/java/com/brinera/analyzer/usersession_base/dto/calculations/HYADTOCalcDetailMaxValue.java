package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.Vector;

/**
 * A named PlaceHolder for the Maximum Value Function
 * 
 *  
 */
public class HYADTOCalcDetailMaxValue extends HYADTOCalcDetail {

  /**
   * Name for this object.  Used for XML and versioning control.
   */
  public static final String OBJECTNAME = "HYADTOCalcDetailMaxValue";

  /**
   * The minimum number of Input Parameters needed.
   * n > 1 for Maximum Value()
   * 
   *  
   */
  protected static final int M_INT_MIN_PARAMS = 2;

  /**
   * Overloaded Constructor
   * 
   * @param xmlParserClassName
   *          String with the name of the class for loading XML Streams.
   */
  public HYADTOCalcDetailMaxValue(String xmlParserClassName, HYADTOCalc parent) {
    super(OBJECTNAME, xmlParserClassName, parent);
  }

  /**
   * (non-Javadoc)
   * 
   * @see HYADTOCalcDetail#initialize()
   */
  protected boolean initialize() {
    
    super.initialize();
    
    // Any number of operands from two upward is accepted, because the upper limit is
    // Integer.MAX_VALUE.
    super.m_minCalcParams = M_INT_MIN_PARAMS;
    super.m_maxCalcParams = Integer.MAX_VALUE;
    super.m_strDescrip = super.res.getString("MaxValue_Calculation");
    super.m_strCalcEquation = "Maximum Value({0}, {1} , ...n)";
    try {
      // Seeds the parameter list with the two required slots. A failure here is ignored, so
      // initialize still reports success.
      this.addCalcParams(getMinCalcParams());
    } catch (Exception ex) {
      // Do Nothing
    }
    return true;
  }

  /**
   * Should return a String representing the actual Calculation using symbols,
   * names and operators.
   * 
   * @return String
   */
  public String getEquation() {
    HYADTOCalcParam calcParam;
    java.util.LinkedList lstParams = getCalcParams();
    StringBuffer strBuff = new StringBuffer(super.res.getString("MaxValue"));
    strBuff.append(" ( ");
    // With select-all the operand list is replaced by the localized all-members label. Otherwise
    // every parameter is listed.
    if (!getParent().getSelectAll()) {
      int iIndx = 0;
      for (Iterator iter = lstParams.iterator(); iter.hasNext();) {
        if (iIndx > 0) {
          strBuff.append(" , ");
        }
        calcParam = (HYADTOCalcParam) iter.next();
        strBuff.append(" {");
        // A parameter that is still unset shows its position instead. Two unset parameters give "
        // {0}  ,  {1}  , ...n".
        if (calcParam.getParameter() != null) {
          strBuff.append(calcParam.getDisplayName());
        } else {
          strBuff.append(Integer.toString(iIndx));
        }
        strBuff.append("} ");
        iIndx++;
      }
      strBuff.append(" , ");
      strBuff.append("...n");
    } else {
      strBuff.append(super.res.getString("All_Members"));
    }

    strBuff.append(" ) ");
    // The built text replaces the template set in initialize, so later readers of
    // m_strCalcEquation see this version.
    super.m_strCalcEquation = strBuff.toString();
    
    return super.m_strCalcEquation;
	
  }

  /**
   * Clones this object
   * 
   * @return HYADTOCalcDetail
   */
  public HYADTOCalcDetail cloneDetail() throws HYADTOException,
      HYADTOValidationException {
    // The clone is attached to the same parent, and the base class copies the rest of the state
    // into it.
    HYADTOCalcDetailMaxValue cloneThis = new HYADTOCalcDetailMaxValue(
        getXMLParserClass(), super.m_Parent);
    super.cloneDetail(cloneThis);
    return cloneThis;
  }

  /**
   * Calculations that support this should return TRUE
   * 
   * @return boolean TRUE
   */
  public boolean allowsTupleArgs() {
    return true;
  }

  /**
   * Calulations that support this should return TRUE
   * 
   * @return boolean TRUE
   */
  public boolean allowsConstArgs() {
    return true;
  }

  /**
   * Calculations that support this should return TRUE
   * 
   * @return boolean TRUE
   */
  public boolean allowsSelectAll() {
    return true;
  }

  /**
   * Solves the equation by taking the maximum of its operands cell by cell.
   * 
   * @param calcEqtn
   *          HYADTOCalcEquation
   * @return HYAOLAPTuple Calculated tuple holding the maximum values
   * @throws HYADTOException
   * @throws HYADTOValidationException
   */
  protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
      throws HYADTOException, HYADTOValidationException {
    validateCalcEquation(calcEqtn);
    Vector vctTpls = getAxisTuples();
    HYAOLAPTuple calcTpl = createTuple();
    //
    // The Tuple to use for determining the member structure for the
    // calculated Tuple.
    HYAOLAPTuple tuple2 = firstNonCalcTuple(vctTpls);
    // Build our Members
    calcTpl = createCalcMembers(calcTpl, tuple2);
    // Build an matching set of Data
    calcTpl = createCalcData(calcTpl, tuple2, Double.NEGATIVE_INFINITY);
    //
    // Iterate though the Operands to solve the equation.
    //
    Iterator iterTplOperands = calcEqtn.getOperands().iterator();
    HYAOLAPTuple tplOperand = null;
    HYAOLAPDataCell olapDataCell = null;
    Vector vctOprndCells = null;
    HYAOLAPCell olapOprndCell = null;
    double dOprndVal = 0.0;
    HYADTOCalcOperand calcOprnd = null;
    // The result cells were created with negative infinity as their start value, so the first
    // readable operand value always wins under Math.max.
    Vector vctCalcTplCells = calcTpl.getData().getDataCells();
    HYAOLAPCell olapCalcCell = null;
    double dCalcVal = 0.0;
    boolean bTupleNamed = false;
    while (iterTplOperands.hasNext()) {
      // Cleared for each operand so that a constant following a tuple does not reuse the previous
      // tuple's cells.
      tplOperand = null;
      vctOprndCells = null;
      olapCalcCell = null;
      dOprndVal = 0.0;
      dCalcVal = 0.0;
      calcOprnd = (HYADTOCalcOperand) iterTplOperands.next();
      // A null operand marks the whole result missing, but the remaining operands are still folded
      // in.
      if (calcOprnd == null) {
        setTupleDataMissing(calcTpl);
      } else {
        // Tuple operand
        if (calcOprnd.getParamType() == -268435454) {
          tplOperand = (HYAOLAPTuple) ((HYADTOCalcParam) calcOprnd)
              .getParameter();
          vctOprndCells = tplOperand.getData().getDataCells();
          // Only the first tuple operand names the result.
          if (!bTupleNamed) {
            setCalcTupleName(calcTpl, tplOperand);
            bTupleNamed = true;
          }
        // Constant operand
        } else if (calcOprnd.getParamType() == -268435452) {
          dOprndVal = ((Double) ((HYADTOCalcParam) calcOprnd).getParameter())
              .doubleValue();
        } else {
          // Unknown operand types are only logged and then act as the constant 0.
          System.out.println(super.res.getString("INVALID_CALC_OPERAND"));
          dOprndVal = 0.0;
        }
        //
        // Perform the calculation cell by cell
        //
        int iCellCount;
        // Walks the larger of the operand and result cell counts.
        if ((vctOprndCells != null)
            && (vctOprndCells.size() > vctCalcTplCells.size())) {
          iCellCount = vctOprndCells.size();
        } else {
          iCellCount = vctCalcTplCells.size();
        }
        for (int iCell = 0; iCell < iCellCount; iCell++) {
          dCalcVal = 0.0;
          if (vctCalcTplCells.size() > iCell) {
            olapCalcCell = ((HYAOLAPDataCell) vctCalcTplCells.get(iCell))
                .getCell();
          }
          if (vctOprndCells == null) {
            olapOprndCell = null;
          } else {
            olapOprndCell = ((HYAOLAPDataCell) vctOprndCells.get(iCell))
                .getCell();
          }
          //
          // Get the Value Objects for the contents within the Cells
          //
          try {
            // For a constant the operand cell is null, so the constant value is reused for every
            // cell.
            if (olapOprndCell != null) {
              dOprndVal = olapOprndCell.getValueAsDouble();
            }
          } catch (Exception ex) {
            dOprndVal = 0;
          }
          try {
            dCalcVal = olapCalcCell.getValueAsDouble();
          } catch (Exception ex) {
            dCalcVal = 0;
          }
          //
          // If our operand or this cell is Missing then we should also set
          // the parent calculated tuple's data cell missing!
          //
          if ((calcOprnd.getParamType() != -268435452)
              && ((olapOprndCell == null) || olapOprndCell.getMissing())) {
            olapCalcCell.setMissing(true);
          }
          // For example, the start value, then 3, then 7 leaves 7.
          olapCalcCell.setValue(Math.max(dOprndVal, dCalcVal));
        }
      }
    }
    // When there were only constants or null operands, the name is set from null.
    if (!bTupleNamed) {
      setCalcTupleName(calcTpl, null);
    }
    return calcTpl;
  }
  
  /**
   * There are no extra checks, so this always returns true.
   */
  public boolean validate() throws HYADTOValidationException
  {
    //Nothing to validate
    //However we will return true.
    return true;
  }
  
	public String toString() {
		return super.res.getString("MaxValue");
	}

}
