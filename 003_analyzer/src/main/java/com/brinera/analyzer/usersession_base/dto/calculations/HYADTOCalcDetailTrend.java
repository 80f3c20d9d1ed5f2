package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The <code>HYADTOCalcDetailTrend</code> returns the linear trend 
 * for the series of values 
 * represented in the specified arguments.
 * 
 * <p>
 *   <h3>Implementation Detail</h3>
 *   See <code>HYADTOCalcDetail</code> for a
 *   detailed description of the functionallity.
 *   Uses <code>HYARegress</code>
 *   to do the work of getting the slope from the 
 *   mathematical regression function for the arguments
 *   specified in the calculation equation.
 * </p>
 *
 * 
 * @see HYADTOCalcDetail
 * 
 * 
 */
public class HYADTOCalcDetailTrend
    extends HYADTOCalcDetail
{
  /**
   * static name: for communication
   */
  public static final String OBJECTNAME = "HYADTOCalcDetailTrend"; //$NON-NLS-1$
  
  /*******************************************************************************
   *                                 CONSTANTS                                   *
   *******************************************************************************/
  /**
   * minimum number of parameters
   */
  protected static final int M_INT_MIN_PARAMS = 2;
  
  /*******************************************************************************
   *                                 ATTRIBUTES                                  *
   *******************************************************************************/
  /*******************************************************************************
   *                                CONSTRUCTOR                                  *
   *******************************************************************************/
  /**
   * standard constructor
   * @param xmlParserClassName - name of the class used to parse incoming xml
   * @param parent - the parent equation that owns this calculation
   */
  public HYADTOCalcDetailTrend(String xmlParserClassName, HYADTOCalc parent)
  {
    super(HYADTOCalcDetailTrend.OBJECTNAME, xmlParserClassName, parent);
  }

  /*******************************************************************************
   *                                 INSTANCE INITIALIZATION                     *
   *******************************************************************************/
  /**
   * to get descriptive values and the parameter limits
   * @return boolean - always true
   */
  protected boolean initialize()
  {
    super.initialize();
    
    //set the parameter limits, the description and the default equation.
    super.m_minCalcParams = M_INT_MIN_PARAMS;
    super.m_maxCalcParams = Integer.MAX_VALUE;
    super.m_strDescrip = res.getString("Trend_Calculation"); //$NON-NLS-1$
    super.m_strCalcEquation = "Trend({0} + {1} + ....n)"; //$NON-NLS-1$
    
    try {addCalcParams(getMinCalcParams());} 
    catch (Exception e){/* ignored */}

    return true;
  }
  
  /**
   * format the equation with any operands attached
   * @return String -the equation with operands attached (plus the function)
   */
  public String getEquation()
  {
    LinkedList lstParams = this.getCalcParams();
    StringBuffer strBuff = new StringBuffer(res.getString("Trend")); //$NON-NLS-1$
    strBuff.append(" ( "); //$NON-NLS-1$
    
    if (!getParent().getSelectAll())
    {
      int iIndx = 0;
      
      for (Iterator iter = lstParams.iterator(); iter.hasNext(); iIndx++)
      {
        if (iIndx > 0) strBuff.append(" , "); //$NON-NLS-1$

        HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();
        strBuff.append(" {"); //$NON-NLS-1$

        if (calcParam.getParameter() == null)
          strBuff.append(Integer.toString(iIndx));
        else
          strBuff.append(calcParam.getDisplayName());

        strBuff.append("} "); //$NON-NLS-1$
      }
      
      strBuff.append(" , "); //$NON-NLS-1$
      strBuff.append("...n"); //$NON-NLS-1$
    }
    else
    {
      strBuff.append(res.getString("All_Members")); //$NON-NLS-1$
    }
    
    strBuff.append(" ) "); //$NON-NLS-1$
    
    this.m_strCalcEquation = strBuff.toString();    
    return this.m_strCalcEquation;
  }

  /**
   * clone the details to a new object
   * @return HYADTOCalcDetail - a new element that is a copy of
   * this one.
   * @throws HYADTOException - if internal exception occurs
   * @throws HYADTOValidationException - if the this object is
   *    currently invalid (shouldn't occur)
   */
  public HYADTOCalcDetail cloneDetail()
    throws HYADTOException, HYADTOValidationException
  {
    HYADTOCalcDetailTrend cloneThis = new HYADTOCalcDetailTrend(this.getXMLParserClass(),
        this.m_Parent);
    super.cloneDetail(cloneThis);
    return cloneThis;
  }
  
  /*******************************************************************************
   *                                   PUBLIC METHODS                            *
   *******************************************************************************/
  /* (non-Javadoc)
   * @see HYADTOCalcDetail#allowsTupleArgs()
   */
  public boolean allowsTupleArgs() {return true;}

  /* (non-Javadoc)
   * @see HYADTOCalcDetail#allowsConstArgs()
   */
  public boolean allowsConstArgs() {return true;}

  /**
   * attribute existence.
   * A trend allows all members to be selected as its arguments.
   * @return true - select all is allowed
   */
  /* (non-Javadoc)
   * @see HYADTOCalcDetail#allowsSelectAll()
   */
  public boolean allowsSelectAll() { return true;}
  
  /**
   * 
   * Validates the current state of this trend to determine if 
   * the calculation is tenable for this particular equation instance.
   * 
   * @return boolean - true, if valid
   * @throws HYADTOValidationException - if the this object is
   *    currently invalid 
   */
  public boolean validate()
    throws HYADTOValidationException
  {
    return true;
  }
  
  /**
   * calculates the trend (slope) for the data
   * @param calcEqtn - the equation holding the operands
   * @return HYAOLAPTuple - the result of the numeric equation
   * @throws HYADTOException - if any internal error occurs
   * @throws HYADTOValidationException - if the equation is invalid
   */
  protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
    throws HYADTOException, HYADTOValidationException
  {
    validateCalcEquation(calcEqtn);
    
    Vector vctTpls = getAxisTuples();
    HYAOLAPTuple calcTpl = createTuple(); //dummy tuple
    HYAOLAPTuple olapTpl = firstNonCalcTuple(vctTpls);
    calcTpl = createCalcMembers(calcTpl, olapTpl);
    calcTpl = createCalcData(calcTpl, olapTpl, 0.0);
    HYAOLAPTuple tplOperand = null;
    HYAOLAPDataCell olapDataCell = null;
    Vector vctOprndCells = null;
    HYAOLAPCell olapOprndCell = null;
    double dOprndVal = 0.0;
    HYADTOCalcOperand calcOprnd = null;
    Vector vctCalcTplCells = calcTpl.getData().getDataCells();
    HYAOLAPCell olapCalcCell = null;
    double dCalcVal = 0.0;
    boolean bTupleNamed = false;

    try
    {
      /**
       * traverse all of the data cells
       */
      int iCellCount = vctCalcTplCells.size();
      for (int iCell=0; iCell<iCellCount; iCell++)
      {
        olapCalcCell = ((HYAOLAPDataCell)vctCalcTplCells.get(iCell)).getCell();
        HYARegress regressor;
        int operandCount = calcEqtn.getOperands().size();
        double[] xValues = new double[operandCount];
        double[] yValues = new double[operandCount];
        int xCount = 0;
        boolean missingData = false;
        
        Iterator iterTplOperands = calcEqtn.getOperands().iterator();
        
        while (iterTplOperands.hasNext())
        {
          calcOprnd = (HYADTOCalcOperand)iterTplOperands.next();
          
          if (calcOprnd == null)
          {
            setTupleDataMissing(calcTpl);
            missingData = true;
            continue;            
          }
          else if (calcOprnd.getParamType() == HYADTOCalcOperand.OPERAND_TUPLE)
          {
            // a tuple operand with no cell here is missing
            if (((HYAOLAPTuple)(((HYADTOCalcParam)calcOprnd).getParameter())).getData().getDataCells().size() <= iCell)
            {
              missingData = true;
              continue;
            }
            yValues[xCount] = ((HYAOLAPTuple)(((HYADTOCalcParam)calcOprnd).getParameter())).getData().getDataCell(iCell).getCell().getValueAsDouble();
            
            if (((HYAOLAPTuple)(((HYADTOCalcParam)calcOprnd).getParameter())).getData().getDataCell(iCell).getCell().getMissing())
              missingData = true;             
            
            tplOperand = (HYAOLAPTuple)(((HYADTOCalcParam)calcOprnd).getParameter());
            
            if (!bTupleNamed)
            {
              setCalcTupleName(calcTpl, tplOperand);
              bTupleNamed = true;
            }
          }
          else if (calcOprnd.getParamType() == HYADTOCalcOperand.OPERAND_CONSTANT)
            yValues[xCount] = ((Double)(((HYADTOCalcParam)calcOprnd).getParameter())).doubleValue();
          
          xValues[xCount] = ((double)xCount++);              
        }
        
        regressor = new HYARegress();
        regressor.fit(xValues, yValues, xCount, regressor);
        olapCalcCell.setValue(regressor.b);
        olapCalcCell.setMissing(missingData);
      }
    }
    catch (Exception ex) // errors leave the remaining cells unprocessed, and the tuple data is marked missing
    {
      setTupleDataMissing(calcTpl);
    } // end-catch()

    if (!bTupleNamed)
      setCalcTupleName(calcTpl, null);
    
    return calcTpl;
  }
  
  /**
   * formats the object
   * @return the calculation description in an ASCII string
   */
  public String toString()
  {
    return res.getString("Trend"); //$NON-NLS-1$
  }

  /*******************************************************************************
   *                              PROTECTED METHODS                              *
   *******************************************************************************/
}
