package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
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
 * This is the implementation of a maximum type calculation
 * It returns only 1 member. The i-th instance holds the largest i-th instance of the parameters,
 * labelled with the member names of the cell it was taken from
 */
public class HYADTOCalcMaximum extends HYADTOCalc
{

  public HYADTOCalcMaximum(DTOManager parent, String table_prefix )
  {
	  super(parent, table_prefix);
  }

  public HYADTOCalcMaximum(DTOManager parent )
  {
	  this(parent, "");
  }

  public HYADTOCalcMaximum()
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
    m_strDescrip = res.getString("Maximum_Calculation");

    // set the label of the calc
    calcLabel = "Maximum({0}, {1} , ...n)";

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
  	StringBuffer sb = new StringBuffer(res.getString("Maximum"));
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
	  return false;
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
    CellValue curCValue=null, currCValue=null;
	DataCell currVal=null, currDataCell = null;
    Vector currVect=null, calc_tuples_vect=data_tuple.getAxis().getDataCells();

    double value=0, formula_value = 0;
    boolean ok=false;

    // get the missing section value
    boolean show_unused = getOwner().getDisplayOptions().isShowMissingLabel();
    String missing_value = getOwner().getDisplayOptions().getMissingLabel();
    int ma = getMissingAction();
    double mv = getMissingValue();
    // Result labels name the source members from this dimension onward in the header.
    String dim_name = getDimensionName();

    while(iter.hasNext())
    {
      currVect=null;currCValue = null;value = 0;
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
        value = ((Double)currOp.getValue()).doubleValue();
      }
      else
      {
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
        // Past the result's last cell, currDataCell and currCValue keep pointing at the last
        // result cell.
        if(calc_tuples_vect.size() > elem)
        {
			currDataCell = ((DataCell)calc_tuples_vect.get(elem));
			currCValue = currDataCell.getCell();
		}

		// a scalar operand has no cell
		if(currVect!=null)
          currVal =  (DataCell)currVect.get(elem);

        CellValue currentCell = (currVect != null) ? currVal.getCell() : null;
        try{if(currentCell != null){value = currentCell.getDoubleValue();}}catch(Exception t){value = 0;};
        try{formula_value = currCValue.getDoubleValue();}catch(Exception t){formula_value = 0;};

        // Scalars are never treated as missing. Under action 0, a missing cell marks the result
        // missing and stores the larger of value and formula_value. Action 2 relabels and stores mv only when mv
        // is larger. Other actions leave the cell.
        if(currOp.getType()!=-268435452 && (currentCell==null || currentCell.isMissing()))
        {
          switch(ma)
          {
            case 0:
				// When the operand is larger, the result text becomes the source member names.
				if(value > formula_value)
				{
					// 1 selects the column tuple
					Tuple  dTuple = (this.getCalcAxis() == 1)?currVal.getColTuple():currVal.getRowTuple();
					// dperiod is the header index of dim_name, matched ignoring case. If no name
					// matches it stays 0, and every member is named.
					int dperiod = 0;
					Vector dList = dTuple.getHeader().getDimensionNames();
					int s = dList.size();
					int t = 0;
					String sI;
					for(Iterator d = dList.iterator(); d.hasNext();)
					{
						sI = (String)d.next();
						if(sI.equalsIgnoreCase(dim_name))
						{
							dperiod = t;
							break;
						}
						t++;
					}
					// Names from dperiod to the end are joined with ':'. With dimensions D1, D2,
					// D3 and dim_name D2, the text is the D2 and D3 member names, as in "m2:m3".
					StringBuffer sb = new StringBuffer();
					for(int a = dperiod; a < s; a++)
					{
						if(a != dperiod)
							sb.append(':');
						sb.append(((Member)(dTuple.getMembers().get(a))).getName());
					}
					currDataCell.getCell().setText(new String(sb));
					currCValue.setDoubleValue(value);
				}
				currCValue.setMissing(true);
				if(show_unused)
					currCValue.setText(missing_value);
				else
					currCValue.setText("0.0");
				currCValue.setDoubleValue(Math.max(value, formula_value));
				break;
            case 2:
				// Action 2 compares mv instead of the missing cell's value.
				if(mv > formula_value)
				{
					// 1 selects the column tuple
					Tuple  dTuple = (this.getCalcAxis() == 1)?currVal.getColTuple():currVal.getRowTuple();
					int dperiod = 0;
					Vector dList = dTuple.getHeader().getDimensionNames();
					int s = dList.size();
					int t = 0;
					String sI;
					for(Iterator d = dList.iterator(); d.hasNext();)
					{
						sI = (String)d.next();
						if(sI.equalsIgnoreCase(dim_name))
						{
							dperiod = t;
							break;
						}
						t++;
					}
					StringBuffer sb = new StringBuffer();
					for(int a = dperiod; a < s; a++)
					{
						if(a != dperiod)
							sb.append(':');
						sb.append(((Member)(dTuple.getMembers().get(a))).getName());
					}
					currDataCell.getCell().setText(new String(sb));
					currCValue.setDoubleValue(mv);
				}
				break;
			default:
				break;
          }
        }
        else
        {
			// A present cell replaces the result only when strictly larger, so ties keep the
			// earlier operand's value and label.
			if(value > formula_value)
			{
			if(currVect != null)
			{
				// 1 selects the column tuple
				Tuple  dTuple = (this.getCalcAxis() == 1)?currVal.getColTuple():currVal.getRowTuple();
				int dperiod = 0;
				Vector dList = dTuple.getHeader().getDimensionNames();
				int s = dList.size();
				int t = 0;
				String sI;
				for(Iterator d = dList.iterator(); d.hasNext();)
				{
					sI = (String)d.next();
					if(sI.equalsIgnoreCase(dim_name))
					{
						dperiod = t;
						break;
					}
					t++;
				}
				StringBuffer sb = new StringBuffer();
				for(int a = dperiod; a < s; a++)
				{
					if(a != dperiod)
						sb.append(':');
					sb.append(((Member)(dTuple.getMembers().get(a))).getName());
				}
				currDataCell.getCell().setText(new String(sb));
			}
				currCValue.setDoubleValue(value);
			}
        }
      }
    }
    // No operand was a tuple, so the result gets no source members.
    if(!ok)
    {
      this.attachCalcMembers(data_tuple, null);
    }

    return data_tuple;
  }

  /**
   * Gets the maximum part of the calculation
   *
   * @return a string value.
   */
public String toString()
  {
    return res.getString("Maximum");
  }

  /**
   * Gets the full string name for the HYADTOCalc
   *
   * @return a string value.
   */
public String getDisplayName()
  {
    return  new StringBuffer().append(res.getString("Calculation")).append(" (").append(res.getString("Maximum")).append(")").toString();
  }
}
