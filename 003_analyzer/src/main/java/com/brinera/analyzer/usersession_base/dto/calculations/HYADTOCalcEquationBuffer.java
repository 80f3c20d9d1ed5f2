package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTuple;

import java.lang.reflect.Array;
import java.util.LinkedList;

/**
 * 
 * This class is for holding the particular buffered operands for the particular 
 * Operands.  These are encapsulated as a class to be permissable and 
 * reusable by other objects.  They are not supposed to be XML parable.
 * 
 * Not Immutable
 * 
 *
 */
public class HYADTOCalcEquationBuffer
{

  /***************************************************************************
  *                             CLASS ATTRIBUTES                             *
  ***************************************************************************/
  
  /**
   * list of the possible parameters
   */
  LinkedList[] m_lstPossibleOperandLists;  
  
  /***************************************************************************
  *                              CONSTRUCTORS                                *
  ***************************************************************************/
  /**
   * standard constructor
   * @param iParamSize - size of the list of parameters
   */
  public HYADTOCalcEquationBuffer(int iParamSize){init(iParamSize);}

  /**
   * copy constructor
   * @param srcCalcEqtnBuff - source buffer to copy from.
   */
  public HYADTOCalcEquationBuffer(HYADTOCalcEquationBuffer srcCalcEqtnBuff){copy(srcCalcEqtnBuff);}

  /***************************************************************************
  *                             CLASS INITIALIZATION                         *
  ***************************************************************************/
  /**
   * protected init method
   * @param iParamSize - size of the list of parameters
   */
  protected void init(int iParamSize)
  {
    m_lstPossibleOperandLists = new LinkedList[iParamSize];
    
    for (int iIndex=0; iIndex<iParamSize; iIndex++)
      m_lstPossibleOperandLists[iIndex] = new LinkedList();
  }
  
  
  /***************************************************************************
  *                             CLASS ACCESS METHODS                         *
  ***************************************************************************/
  /**
   * copy operator. copies the parameter lists from the source to 
   * this.
   * @param srcCalcEqtnBuff - the source equation calculation buffer
   * @return  true, if no error
   */
  public boolean copy(HYADTOCalcEquationBuffer srcCalcEqtnBuff)
  {
    if (srcCalcEqtnBuff == null)
    {
      init(0);
      return false;
    }    

    if (srcCalcEqtnBuff.getNumberOfParamLists() <= 0)
    {
      init(0);
      return false;
    }
    
    int iIndex=0;
    int iSrcSize = srcCalcEqtnBuff.getNumberOfParamLists();
    
    init(iSrcSize);
    
    for (iIndex=0; iIndex<iSrcSize; iIndex++)
      this.m_lstPossibleOperandLists[iIndex].addAll(
          srcCalcEqtnBuff.getOperandTuples(iIndex));
    
    return true;
  }
  
  /**
   * attach an operand to a specific parameter list
   * @param iParamIndex - index of this list of parameters. cannot be 
   * out of range.
   * @param olapTpl - operand/tuple to add to the list
   * @return boolean - true, if successful
   */
  public boolean addOperandTuple(int iParamIndex, HYAOLAPTuple olapTpl)
  {
    if (iParamIndex >= Array.getLength(m_lstPossibleOperandLists) ||
        olapTpl == null)
      return false;
      
    return m_lstPossibleOperandLists[iParamIndex].add(olapTpl);
  }
    
  /**
   * get a list of the possible tuples at a particular parameter
   * so that they can be assessed individually.
   * @param iParamIndex - index of the parameter list in question (zero base)
   * @return LinkedList - a list of <code>HYAOLAPTuples</code> or null, if 
   * the index is out of range.
   */
  public LinkedList getOperandTuples(int iParamIndex)
  {
    if (iParamIndex >= Array.getLength(m_lstPossibleOperandLists))
      return null;
    else
      return m_lstPossibleOperandLists[iParamIndex];
  }
  
  /**
   * get the number of parameter lists in this buffer.
   * (namely this is the number of parameters for the equation
   * that it represents).
   * @return int - number of parameter lists
   */
  public int getNumberOfParamLists() 
    {return Array.getLength(this.m_lstPossibleOperandLists);}
  
}
