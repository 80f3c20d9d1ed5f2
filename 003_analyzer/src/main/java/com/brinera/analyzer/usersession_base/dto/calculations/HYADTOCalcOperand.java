package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTuple;

/**
 * This class defines a calculation operand for the 
 * <code>HYADTOCalcEquation</code> calculation definition 
 * object.
 * 
 * <p>
 *  This class is the operand for the Calculation 
 *  element.  It is this element that goes in the list
 *  of operands to be returned with certain calculation 
 *  equations.
 * </p>
 * <p>
 *   <table border="1" bordercolor="#000000" cellspacing="0" 
 *     cellpadding="0" width="715" align="left">
 * 
 *     <tr> 
 *       <td align="left" valign="top" width="202">HYADTOCalcParam</td> 
 *       <td align="left" valign="top" width="511">Calculation Operand base element</td>
 *     </tr> 
 * 
 *     <tr> 
 *       <td align="left" valign="top" width="202">HYADTOCalcOperand</td> 
 *       <td align="left" valign="top" width="511">calculation operand element</td>
 *     </tr> 
 * 
 * </table>
 * </p>

 * 
 * 
 *******************************************************************************/
public class HYADTOCalcOperand
  extends HYADTOCalcParam
  implements IHYADTOCalcParamTypes
{ 

 /*******************************************************************************
  *                                 ATTRIBUTES                                  *
  *******************************************************************************/
 /*******************************************************************************
  *                                CONSTRUCTOR                                  *
  *******************************************************************************/
  /**
   * constructor 
   * @param xmlParserClassName - name of the class used for parsing the xml
   */
  public HYADTOCalcOperand(String xmlParserClassName)
  {
    super(xmlParserClassName, -268435454);
  }
  
  /**
   * constructor 
   * @param calcParam - represents the parameter to put in this operand
   */
  public HYADTOCalcOperand(HYADTOCalcParam calcParam)
  {
    super(calcParam.getXMLParserClass(), -268435450);
    super.setParameter(calcParam.getParameter());
  }

 /*******************************************************************************
  *                                 INSTANCE INITIALIZATION                     *
  *******************************************************************************/
 /*******************************************************************************
  *                                 PUBLIC OPERATIONS                           *
  *******************************************************************************/
  /**
   * operations - the values that this object can represent
   */
  public static final int OPERAND_TUPLE = 
    -268435454;
  public static final int OPERAND_CONSTANT = -268435452;

  /**
   * params
   **/
  public int getParamType()
  {
    if (super.m_ObjParam instanceof HYAOLAPTuple)
      return OPERAND_TUPLE;
    else if (super.m_ObjParam instanceof Double)
      return OPERAND_CONSTANT;
    else if (super.m_ObjParam == null)
      return 0;           // not set
    else
      return -268435456;  // unsupported parameter
  }  
}
