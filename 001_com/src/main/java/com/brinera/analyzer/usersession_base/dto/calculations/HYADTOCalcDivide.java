package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the implementation of a division type calculation
 * It returns 1 member. The i-th instance of the first operand will be divided by
 * the i-th instance of the second operand
 */
public class HYADTOCalcDivide extends HYADTOCalc
{

  /**
   * Builds a two-operand division whose label placeholders come from the given table prefix.
   */
  public HYADTOCalcDivide(DTOManager parent, String table_prefix )
  {
super(parent, table_prefix);
  }

public HYADTOCalcDivide(DTOManager parent )
  {
this(parent, "");
  }

public HYADTOCalcDivide()
  {
this(null);
  }

  /**
   * resets the fields, set the prameters
   *
   * @return a boolean value.
   */
protected boolean resetFields()
  {
	super.resetFields();

    // set params count
    paramCount = 2;
    // Both counts are 2, so the calc always takes exactly one numerator and one denominator.
    paramLimit=2;

    // set the description of the calc
    m_strDescrip = res.getString("Division_Calculation");

    // set the label of the calc
    calcLabel = "{0} / {1}";

    // add the parameters to the parameter list
    try{this.addParams(this.getParamCount());}catch(Exception t){}
    return true;
  }

  /**
   * Gets the calculation label.
   *
   * @return the calculation label
   */
public String getCalcLabel()
  {
  	// Rebuilds and caches the label from the current parameters: a bound parameter shows its
  	// label, an unbound one its position. With both unbound the result is " {0}  /  {1} ".
  	AbstractSequentialList params = getParams();
  	StringBuffer sb = new StringBuffer();
    int i = 0;
  	Iterator it = params.iterator();
  	while(it.hasNext())
  	{
  		if(i > 0)
  			sb.append(" / ");

  		CalcMember elem = (CalcMember)it.next();
  		sb.append(" {");

  		if(elem.getReference() != null)
  			sb.append(elem.getLabel());
  		else
  			sb.append(java.lang.Integer.toString(i));

  		sb.append("} ");
  		++i;
  	}

  	this.calcLabel = sb.toString();

    return this.calcLabel ;
  }

  /**
   * Returns true if the calculation is Ranged
   *
   * @return a boolean value.
   */
public boolean isRanged()
  {
	return true;
  }

  /**
   * Returns true if the calculation calculates each cell separately
   *
   * @return a boolean value.
   */
public boolean isSequential()
  {
	return true;
  }

  /**
   * Returns true if the calculation supports calculation on all members
   *
   * @return a boolean value.
   */
public boolean isSupportsAllMembers()
{
    return false;
}

  /**
   * Compute the calculation
   *
   */
protected Tuple computeCalc(CalcContext calc_context)
    throws DtoException, HYADTOException
{
  	this.checkResult(calc_context);

    Vector calc_members = this.getMembersVector();
    Tuple data_tuple = this.newDefaultMember();
    Tuple formula_tuple = this.getFirstMember(calc_members);
    data_tuple = this.copyMembers(data_tuple, formula_tuple);
    data_tuple = fillMembers(data_tuple,formula_tuple,0);
    prepareResult(data_tuple);

    CellValue currentCellValue = null;

    double value=0, formula_value = 0;
    // it should always have only two operands
    CalcOperand operand1 = (CalcOperand)calc_context.getOperands().get(0);
    CalcOperand operand2 = (CalcOperand)calc_context.getOperands().get(1);
    // A null operand gets type -268435456. That matches neither value case below, so it reads as 0
    // and is handled again after the division.
    int opr_type_1 = (operand1==null)?-268435456:operand1.getType() ;
    int opr_type_2 = (operand2==null)?-268435456:operand2.getType() ;
    // The result takes its members from the first tuple operand, else the second. With no tuple
    // operand, null is attached.
    if(opr_type_1==-268435454)
      this.attachCalcMembers(data_tuple, (Tuple)operand1.getValue());
    else if(opr_type_2==-268435454)
      this.attachCalcMembers(data_tuple, (Tuple)operand2.getValue());
    else
      this.attachCalcMembers(data_tuple, null);

    // Only tuple operands have an axis. v1 and v2 stay null otherwise and are read only in the
    // tuple case.
    Axis v1=null, v2 = null;
    if(opr_type_1==-268435454)
      v1 = ((Tuple)operand1.getValue()).getAxis();
    if(opr_type_2==-268435454)
      v2 = ((Tuple)operand2.getValue()).getAxis();

    // get the missing section value
    String missing_value = getOwner().getDisplayOptions().getMissingLabel();
    double mv=getMissingValue();
    int ma=getMissingAction();
    String missingVal=getOwner().getDisplayOptions().getErrorLabel();
    // The loop walks the result cells, and each tuple operand is indexed with the same cell index.
    int cell_count = data_tuple.getAxis().getDataCells().size();

    // loop through the formula members and compute the values
    for(int elem=0 ; elem < cell_count ; elem++)
    {
      currentCellValue = data_tuple.getAxis().getDataCell(elem).getCell();
      // numerator
      switch(opr_type_1)
      {
        // A tuple operand contributes its cell at the same index. A missing cell yields the
        // missing value and, under missing action 0, marks the result cell missing.
        case -268435454:
        {
          CellValue operandCellValue = v1.getDataCell(elem).getCell();
          if(operandCellValue.isMissing())
          {
            formula_value = applyMissingAction(currentCellValue, ma, mv, missing_value);
            break;
          }
          formula_value = operandCellValue.getDoubleValue();
          break;
        }
        // A scalar operand, held as a Double, is used for every cell.
        case -268435452:
          formula_value = ((Double)operand1.getValue()).doubleValue();
          break;
        default:
          formula_value = 0;
          break;
      }
      // denominator
      switch(opr_type_2)
      {
        case -268435454:
        {
          CellValue operandCellValue = v2.getDataCell(elem).getCell();
          if(operandCellValue.isMissing())
          {
            value = applyMissingAction(currentCellValue, ma, mv, missing_value);
            break;
          }
          value = operandCellValue.getDoubleValue();
          break;
        }
        case -268435452:
          value = ((Double)operand2.getValue()).doubleValue();
          break;
        default:
          value = 0;
          break;
      }
      // A zero denominator never divides. This covers a real zero, a scalar zero, a null operand,
      // or a missing value of 0. A present cell becomes missing with the error label and value 0.
      // An already missing cell is relabelled only under action 0.
      if(value == 0)
      {
        if(currentCellValue.isMissing())
        {
        	switch(ma)
            {
              case 0:
		          currentCellValue.setText(missingVal);
		          currentCellValue.setDoubleValue((double)0);
		          break;
              default:
				  break;
            }
        }
        else
        {
          currentCellValue.setMissing(true);
          currentCellValue.setText(missingVal);
          currentCellValue.setDoubleValue((double)0);
        }
      }
      else
        currentCellValue.setDoubleValue(formula_value/value);

      // This runs after the division so that, under missing action 0, a null operand always ends
      // with the missing label, even over the error label.
      if(opr_type_1==-268435456 || opr_type_2==-268435456)
      {
		switch(ma)
        {
          case 0:
		          currentCellValue.setMissing(true);
		          currentCellValue.setText(missing_value);
		          break;
          default:
		          break;
		}
      }
    }
    return data_tuple;
  }

  /**
   * Applies the missing action to the result cell of a missing operand cell.
   *
   * @return the value to use for the missing operand.
   */
private double applyMissingAction(CellValue cell, int ma, double mv, String missing_value)
  {
    // Every action returns mv. Only action 0 also changes the cell, marking it missing with the
    // missing label.
    switch(ma)
    {
      case 0:
        cell.setMissing(true);
        cell.setText(missing_value);
        break;
      case 2:
        return mv;
      default:
        break;
    }
    return mv;
  }

  /**
   * Gets the division part of the calculation
   *
   * @return a string value.
   */
public String toString()
  {
    return res.getString("Divide");
  }

  /**
   * Gets the full string name for the HYADTOCalc
   *
   * @return a string value.
   */
public String getDisplayName()
{
    return  new StringBuffer().append(res.getString("Calculation")).append(" (").append(res.getString("Divide")).append(")").toString();
}
}
