package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.common.Regression;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the implementation of a linear regression type calculation
 * It returns only 1 member. The i-th instance of the formula variable will be
 * used to find the estimated value i-th instance of the parameter
 */
public class HYADTOCalcLinearRegress extends HYADTOCalc
{
  /** cells of the operand tuple, used to split the regression by member name */
  protected transient Vector members = null;

  public HYADTOCalcLinearRegress(DTOManager parent, String table_prefix )
  {
    super(parent, table_prefix);
  }

  public HYADTOCalcLinearRegress(DTOManager parent )
  {
    this(parent, "");
  }

  public HYADTOCalcLinearRegress()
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
    paramCount = 1;
    // Exactly one operand: the series whose values are fitted.
    paramLimit=1;

    // set the description of the calc
    m_strDescrip = res.getString("LinearRegression_Calculation");

    // set the label of the calc
    calcLabel = "Linear Regression({0})";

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
    // With the parameter unbound the label is "Linear Regression (  {0}  ) ".
    AbstractSequentialList params = this.getParams();
    StringBuffer sb = new StringBuffer("Linear Regression");
    sb.append(" ( ");
    int i = 0;
    for (Iterator it=params.iterator(); it.hasNext();)
    {
      CalcMember elem = (CalcMember) it.next();
      sb.append(" {");
      if(elem.getReference() != null)
      {
        sb.append(elem.getLabel());
      }
      else
      {
        sb.append(Integer.toString(i));
      }
      sb.append("} ");
      ++i;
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
    return false;
  }

  /**
   * Compute the calculation
   *
   */
  protected Tuple computeCalc(CalcContext calc_context)
    throws DtoException, HYADTOException
  {
    checkResult(calc_context);

    Vector calc_members = this.getMembersVector();
    Tuple data_tuple = this.newDefaultMember();
    Tuple formula_tuple = this.getFirstMember(calc_members);
    data_tuple = this.copyMembers(data_tuple, formula_tuple);

    // Only the first operand is read, and its value is cast to a Tuple. Its data cells give the
    // member names that split the regression.
    CalcOperand currOp = (CalcOperand)calc_context.getOperands().get(0);

    Tuple currTuple = (Tuple)currOp.getValue();
    Vector refVect = currTuple.getAxis().getDataCells();
    // Kept in the field for finalizeResult, which indexes it in step with the result cells.
    members = refVect;
    data_tuple = fillMembersFrom(data_tuple, formula_tuple, currTuple);
    this.attachCalcMembers(data_tuple, currTuple);
	prepareResult(data_tuple);

    // finalizeResult overwrites every prepared cell value with a fitted estimate.
    return finalizeResult(data_tuple);
  }

  /**
   * After the calculation has been computed, this function is called
   * to perform special calculation on the computed result.
   * subclasses to override this function to add any processing if needed
   *
   * @param tuple a Tuple value.
   * @return a Tuple value.
   */
  protected Tuple finalizeResult(Tuple tuple)
  {
    Axis axis = tuple.getAxis();
    int i, mx=0, mxB = 0;
    // members must be non-empty, because the name of cell 0 opens the first run.
    String lastVal = this.getMemberName((DataCell)members.get(0));


    boolean show_unused = getOwner().getDisplayOptions().isShowMissingLabel();
    String missing_value = getOwner().getDisplayOptions().getMissingLabel();
    int ma = getMissingAction();
    double mv = getMissingValue();

    // one regression for each run of cells with the same member name
    if  (!singleLevel)
    {
    	// Each time the member name changes, the finished run mx..i-1 is fitted. For names A, A,
    	// B, B, B this fits cells 0-1 here and cells 2-4 after the loop. With singleLevel set, the
    	// whole axis is one run.
    	for (i=0; i< axis.getDataCells().size(); i++)
    		if (this.getMemberName((DataCell)members.get(i)).compareTo(lastVal) != 0)
    		{
	    		lastVal  = this.getMemberName((DataCell)members.get(i));

	    		computeRegression(axis.getDataCells(), mx, i-1, show_unused, missing_value, ma, mv);

				mx = i;
    		}
    }
    else
    	mx = 0;
    // do the remaining portion
	computeRegression(axis.getDataCells(), mx, axis.getDataCells().size()-1, show_unused, missing_value, ma, mv);
	return tuple;
  }

  /**
   * compute the linear regression of the cells from start to end
   * and store the estimated values in them.
   */
  private void computeRegression(Vector members, int start, int end, boolean show_unused, String missing_value, int ma, double mv)
  {
    int j=0;
    CellValue currCValue=null;

    double[] x;
    double[] y;

    // There is one slot per cell in the run. x is the offset within the run, so every run is
    // fitted from x = 0.
    x = new double[end-start+1];
    y = new double[end-start+1];
    boolean unused = false;
    for(int i=start; i<= end ; i++)
    {
      j=i-start;
      currCValue = ((DataCell)members.get(i)).getCell();
      // Under missing action 0, one missing cell marks the whole run missing. Action 1 fits the
      // cell's own value, and action 2 fits mv. Any other action leaves the slot at 0.
      if (currCValue.isMissing())
      {
      	switch(ma)
      	{
			case 0:
				unused = true;
				y[j] = currCValue.getDoubleValue();
				x[j] = j;
				break;
			case 1:
				y[j] = currCValue.getDoubleValue();
				x[j] = j;
				break;
			case 2:
				y[j] = mv;
				x[j] = j;
				break;
			default:
				break;
		}
      }
      else
      {
        y[j] = currCValue.getDoubleValue();
        x[j] = j;
      }
    }

     Regression rgrs = new Regression();
     rgrs.compute(x, y, x.length, rgrs);

    for(int i=start; i<= end; i++)
    {
      currCValue = ((DataCell)members.get(i)).getCell();
      // Estimates are read back by offset within the run.
      currCValue.setDoubleValue(rgrs.estimates[i-start]);
      // Every cell in the run gets the same missing flag. A missing cell keeps its estimate but
      // shows the missing label, or "0.0" when show_unused is false.
      currCValue.setMissing(unused);
      if(currCValue.isMissing())
      {
        if(show_unused)
        {
          currCValue.setText(missing_value);
        }
        else
        {
          currCValue.setText("0.0");
        }
      }
    }
  }

  /**
   * Gets the linear regression part of the calculation
   *
   * @return a string value.
   */
  public String toString()
  {
    return res.getString("LinearRegression");
  }

  /**
   * Gets the full string name for the HYADTOCalc
   *
   * @return a string value.
   */
  public String getDisplayName()
  {
      return  new StringBuffer().append(res.getString("Calculation")).append(" (").append(res.getString("LinearRegression")).append(")").toString();
  }
}
