package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTuple;

/**
 * Calculation operands value and its type. They can be of type constant or tuple.<BR>
 * Acceptable values (Depends on the object wrapped in this operand.) :
 * Tuple
 * Double
 **/
public class HYADTOCalcOperand extends HYADTOCalcParam implements IHYADTOCalcParamTypes
{

  /**
   * These are the codes getParamType returns for tuple and Double values. They differ from the
   * codes HYADTOCalcParam.getParamType uses.
   */
  static final public int OPERAND_TUPLE = -268435454;
  static final public int OPERAND_CONSTANT = -268435452;

  public HYADTOCalcOperand()
  {
    super(OPERAND_TUPLE);
  }

  // Copies the parameter of an existing calculation parameter.
  public HYADTOCalcOperand(HYADTOCalcParam arg)
  {
    // The value goes through setParameter, so a tuple header argument is stored trimmed.
    super(-268435450);
    setParameter(arg.getParameter());
  }

  /**
   * This tests for HYAOLAPTuple, not a tuple header. Null gives 0.
   */
  public int getParamType()
  {
    if (m_ObjParam instanceof HYAOLAPTuple)
    {
      return OPERAND_TUPLE;
    }
    else if (m_ObjParam instanceof Double )
    {
      return OPERAND_CONSTANT;
    }
    else if (m_ObjParam == null)
    {
      return 0;
    }
    else
    {
      return -268435456;
    }
  }

}
