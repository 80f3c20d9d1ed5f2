package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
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
 * This is the implementation of a maximum value type calculation
 * It returns only 1 member. The i-th instance holds the largest i-th instance of the parameters
 */
public class HYADTOCalcMaxValue extends HYADTOCalc
{

  public HYADTOCalcMaxValue(DTOManager parent, String table_prefix )
  {
	  super(parent, table_prefix);
  }

  public HYADTOCalcMaxValue(DTOManager parent )
  {
	  this(parent, "");
  }

  public HYADTOCalcMaxValue()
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
    // At least two operands, with no upper bound.
    paramLimit=Integer.MAX_VALUE;

    // set the description of the calc
    m_strDescrip = res.getString("MaxValue_Calculation");

    // set the label of the calc
    calcLabel = "Maximum Value({0}, {1} , ...n)";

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
  	AbstractSequentialList params = getParams();
  	// Unbound parameters show their position, and the list always ends with ", ...n". Selecting
  	// all members replaces the whole list.
  	StringBuffer sb = new StringBuffer(res.getString("MaxValue"));
  	sb.append(" ( ");
  	int i = 0;
  	if(! this.isSelectAll() )
  	{
	  	for (Iterator it=params.iterator(); it.hasNext();)
	  	{
  			if(i > 0)
  				sb.append(" , ");

	  		CalcMember elem = (CalcMember) it.next();
	  		sb.append(" {");
	  		if(elem.getReference() != null)
	  		{
		  		sb.append(elem.getLabel());
	  		}
	  		else
	  		{
		  		sb.append(java.lang.Integer.toString(i));
	  		}
	  		sb.append("} ");
			++i;
		}
  		sb.append(" , ");
  		sb.append("...n");
	}
	else
	{
  		sb.append(res.getString("All_Members"));
	}
  	sb.append(" ) ");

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
    return true;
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
    data_tuple = fillMembers(data_tuple,formula_tuple,Double.NEGATIVE_INFINITY);
    prepareResult(data_tuple);

    Iterator iter = calc_context.getOperands().iterator();

    CalcOperand currOp = null;
    Tuple currTuple = null;
    CellValue curCValue=null, currCValue=null, currVal=null;
    Vector currVect=null, calc_tuples_vect=data_tuple.getAxis().getDataCells();

    double value=0, formula_value = 0;
    boolean ok=false;
    CellValue data_v = null;

    // get the missing section value
    boolean show_unused = getOwner().getDisplayOptions().isShowMissingLabel();
    String missing_value = getOwner().getDisplayOptions().getMissingLabel();
    int ma = getMissingAction();
    double mv = getMissingValue();

    while(iter.hasNext())
    {
      currVal = null;currVect=null;currCValue = null;value = 0;
      currOp = (CalcOperand)iter.next();
      if(currOp==null) // if its reference to all memebrs
      {
        this.markCalcMembers(data_tuple);
        continue;
      }

      if(currOp.getType() == -268435454)
      {
        // get the formula value
        currTuple = (Tuple)currOp.getValue();
        currVect = currTuple.getAxis().getDataCells();
        // Only the first tuple operand attaches its members to the result. If none is a tuple,
        // null is attached after the loop.
        if(!ok)
        {
          this.attachCalcMembers(data_tuple, currTuple);
          ok=true;
        }
      }
      else if(currOp.getType() == -268435452)
      {
        // A scalar keeps this value for every cell, because data_v stays null and the cell read
        // below is skipped.
        value = ((Double)currOp.getValue()).doubleValue();
      }
      else
      {
        // An unknown type leaves data_v null, so below it goes through the missing action like a
        // missing cell.
        System.out.println(res.getString("INVALID_CALC_OPERAND"));
        value = 0;
      }

      // get the right values
      int kk;
      // kk is the larger of the operand and result cell counts.
      if(currVect != null && currVect.size() > calc_tuples_vect.size())
        kk = currVect.size();
      else
        kk = calc_tuples_vect.size();

      for(int elem=0 ; elem < kk ; elem++)
      {
        formula_value = 0;
        if(calc_tuples_vect.size() > elem)
          currCValue = ((DataCell)calc_tuples_vect.get(elem)).getCell();

		if(currVect==null)
          data_v = null;
        else
          data_v = ((DataCell)currVect.get(elem)).getCell();

        // A failed read counts as 0 instead of stopping the calc.
        try{if(data_v != null){value = data_v.getDoubleValue();}}catch(Exception t){value = 0;};
        try{formula_value = currCValue.getDoubleValue();}catch(Exception t){formula_value = 0;};

        // Scalars are never treated as missing. Under action 0, a missing cell marks the result
        // missing and still takes the max with that cell's own value. Action 2 takes the max with
        // mv. Other actions leave the result unchanged.
        if(currOp.getType()!=-268435452 && (data_v==null || data_v.isMissing()))
        {
          switch(ma)
          {
            case 0:
				currCValue.setMissing(true);
				if(show_unused)
				currCValue.setText(missing_value);
				else
				currCValue.setText("0.0");
				currCValue.setDoubleValue(Math.max(value, formula_value));
             break;
            case 2:
				currCValue.setDoubleValue(Math.max(mv, formula_value));
				break;
			default:
				break;
          }
        }
        else
        {
			currCValue.setDoubleValue(Math.max(value, formula_value));
        }
      }
    }
    if(!ok)
    {
      this.attachCalcMembers(data_tuple, null);
    }

    return data_tuple;
  }

  /**
   * Gets the maximum value part of the calculation
   *
   * @return a string value.
   */
public String toString()
  {
    return res.getString("MaxValue");
  }

  /**
   * Gets the full string name for the HYADTOCalc
   *
   * @return a string value.
   */
public String getDisplayName()
  {
    return  new StringBuffer().append(res.getString("Calculation")).append(" (").append(res.getString("MaxValue")).append(")").toString();
  }
}
