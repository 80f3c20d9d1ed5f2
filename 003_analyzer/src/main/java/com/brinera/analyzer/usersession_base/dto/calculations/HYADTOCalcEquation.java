package com.brinera.analyzer.usersession_base.dto.calculations;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * 
 * <code>HYADTOCalcEquation</code> is the root object for defining a
 * calculation.
 * 
 * This class defines a calculation, the calculation name and any arguments that
 * are required to perform the calculation itself.
 * 
 * @see HYADTOCalcOperand
 * 
 * 
 */
public class HYADTOCalcEquation
{

  /***************************************************************************
   * ATTRIBUTES *
   ***************************************************************************/
  /**
   * the name of this calculation
   */
  String m_strCalcName;

  /**
   * the name of the dimension that this equation belongs to
   */
  String m_strDimName;

  /**
   * the operands for the equation
   */
  HYADTOCalcOperand m_calcOperands[];

  /***************************************************************************
   * CONSTRUCTOR *
   ***************************************************************************/

  /**
   * standard constructor
   * 
   * @param strCalcName
   *            - name of this calculation
   * @param strDimName
   *            - name of the dimension that this equation belongs to
   * @param iOperandsCount
   *            - number of operands in this equation
   */
  public HYADTOCalcEquation(String strCalcName, String strDimName, int iOperandsCount)
  {
    init(iOperandsCount);
    this.setName(strCalcName);
    this.setDimensionName(strDimName);
  }

  /***************************************************************************
   * INSTANCE INITIALIZATION *
   ***************************************************************************/
  /**
   * calculation equation instance variable initialization
   */
  protected void init(int iOperandsCount)
  {
    m_strCalcName = ""; //$NON-NLS-1$
    m_strDimName = ""; //$NON-NLS-1$
    m_calcOperands = new HYADTOCalcOperand[iOperandsCount];

    for (int iIndex = 0; iIndex < iOperandsCount; iIndex++)
      m_calcOperands[iIndex] = null;
  }

  /***************************************************************************
   * PUBLIC METHODS *
   ***************************************************************************/

  /**
   * get the calculation name
   * 
   * @return the calculation name
   */
  public String getName()
  {
    return this.m_strCalcName;
  }

  /**
   * set the calculations name
   * 
   * @param strName
   *            - name of the calculation (EXPENSE, NET or something)
   */
  public void setName(String strName)
  {
    m_strCalcName = strName;
  }

  /**
   * get the dimension name for this calculation
   * 
   * @return the dimension name
   */
  public String getDimensionName()
  {
    return this.m_strDimName;
  }

  /**
   * set the dimension name
   * 
   * @param strDimName -
   *            the name of the dimension that this calculation belongs to
   */
  public void setDimensionName(String strDimName)
  {
    this.m_strDimName = strDimName;
  }

  /**
   * get the currently set operands.
   * or equation parameters for this calculation.
   * 
   * Positions that were not set hold null.
   * 
   * @return Vector - the <code>HYADTOCalcOperand</code> operands 
   */
  public Vector getOperands()
  {
    Vector vctOpernds = new Vector();
    
    for (int iIndex=0; iIndex<Array.getLength(m_calcOperands); iIndex++)
      vctOpernds.add(m_calcOperands[iIndex]);
    
    return vctOpernds;
  }

  /**
   * specifies the operand based upon its position in the equation.
   * all positions require a specification.
   * @param iOperandIndex - index of this parameter in the equation, positional
   * @param calcOperand - parameter to update with.
   * 
   * @return true, if set
   */
  public boolean setOperand(int iOperandIndex, HYADTOCalcOperand calcOperand)
  {
    if (iOperandIndex>=Array.getLength(this.m_calcOperands))
      return false;
    
    this.m_calcOperands[iOperandIndex] = calcOperand;
    return true;
  }
  
  /**
   * determines if all of the operands are actually just 
   * constants.
   * 
   * Used for quick evaluation if this a constant only equation
   * 
   * @return boolean - true, if all are constants (double).
   */
  public boolean isOperandsAllConstants()
  {
    if (this.m_calcOperands == null)
      return false;
    
    boolean bAllConst = true;
    HYADTOCalcOperand calcOperand = null;
    
    for (int iIndex=0; iIndex<Array.getLength(this.m_calcOperands) && bAllConst; iIndex++)
    {
      calcOperand = this.m_calcOperands[iIndex];
      bAllConst &= (calcOperand != null && calcOperand.getParamType() == 
        HYADTOCalcOperand.OPERAND_CONSTANT);      
    }
    
    return bAllConst;
  }
  
  /**
   * are there operands defined
   * @return boolean- true, if there are operands defined
   */
  public boolean hasOperands()
  {
    for (int iIndex=0; iIndex<Array.getLength(this.m_calcOperands); iIndex++)
    {
      if (this.m_calcOperands[iIndex] != null)
        return true;
    }
    
    return false;
  }
}
