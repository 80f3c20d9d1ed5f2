package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Trend over the operands: for each result cell, the slope of the operand values taken in order.
 */
public class HYADTOCalcDetailTrend extends HYADTOCalcDetail {

  public static final String OBJECTNAME = "HYADTOCalcDetailTrend";
  protected static final int M_INT_MIN_PARAMS = 2;

  /**
   * Constructor - Stores referance to parent calc object.
    *
   */
  public HYADTOCalcDetailTrend(HYADTOCalc calc)
  {
    super(HYADTOCalcDetailTrend.OBJECTNAME, calc);
  }

  /**
   * Initialize - This initializes the detail object with default values.
   * Sets the minimum/maximum number of parameters for this implementation.
   * Sets the description for this calculation type.
    * Updates the equation template. 
    * 
   * 
    * @return boolean 
    * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#initialize()
   */
  protected boolean initialize()
  {
    super.initialize();

    m_minCalcParams = M_INT_MIN_PARAMS;
    // At least two parameters are required, with no upper bound.
    m_maxCalcParams = Integer.MAX_VALUE;

    m_strDescrip = res.getString("Trend_Calculation");
    m_strCalcEquation = "Trend({0} + {1} + ....n)";

    try
    {
      // Failures while adding the default parameters are ignored, and initialization still reports
      // success.
      addCalcParams( getMinCalcParams() );
    }
    catch(Exception e)
    {
    }

    return true;
  }

  /**
   * updateMembersWithDimSelection - This method is not used by this class.
   * Nothing gets executed.
    * 
   * 
    * @param dataSource HYACSDataSource 
    * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#updateMembersWithDimSelection(com.brinera.analyzer.usersession_base.client.HYACSDataSource)
   */
  protected void updateMembersWithDimSelection(HYACSDataSource dataSource)
  {
    // nothing to do
  }

  /**
   * getEquation - Returns the equation for display purposes quantified by the
   * TREND function.
   * @return String
   */
  public String getEquation()
  {
    // With select-all, the parameter list is replaced by the All_Members text. Otherwise the list
    // ends with " , ...n" to show that more may follow.
    AbstractSequentialList calcparamlist = getCalcParams();
    StringBuffer appender = new StringBuffer(res.getString("Trend"));
    appender.append(" ( ");
    int count = 0;

    // Check for select all members.
    if (!getParent().getSelectAll())
    {

      for(Iterator iter = calcparamlist.iterator(); iter.hasNext(); )
      {
        if (count > 0)
        {
          appender.append(" , ");
        }

        HYADTOCalcParam calcparam = (HYADTOCalcParam) iter.next();
        appender.append(" {");

        // use binding if available
        if (calcparam.getParameter() != null)
          appender.append(calcparam.getDisplayName());
        else
          appender.append(Integer.toString(count));

        appender.append("} ");
        count++;
      }

      appender.append(" , ");
      appender.append("...n");
    }
    else
      appender.append(res.getString("All_Members"));

    appender.append(" ) ");
    m_strCalcEquation = appender.toString();

    return m_strCalcEquation;
  }

  /**
   * cloneDetail - Clone the object and return referance to the HYADTOCalcDetail.
   * @return HYADTOCalcDetail
   * @throws HYADTOException
   * @throws HYADTOValidationException
   */
  public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
  {
    HYADTOCalcDetailTrend newClone = new HYADTOCalcDetailTrend(m_Parent);

    super.cloneDetail(newClone);

    return newClone;
  }


   /**
    * allowsTupleArgs - This allows members as part of the calculation selection.
    *
    * @return boolean
    */
  public boolean allowsTupleArgs()
  {
    return true;
  }

   /**
    * allowsConstArgs - This allows constants in the calculation.
    *
    * @return boolean
    */
  public boolean allowsConstArgs()
  {
    return true;
  }

   /**
    * allowsSelectAll - This allows the user to select all members on a dimension.
    *
    * @return boolean
    */
  public boolean allowsSelectAll()
  {
    // Matches the select-all branch in getEquation.
    return true;
  }

  /**
   * solveEquation - This method does the actual calculation. A calcTuple is created.
   * Data is spread over for the calculation tuple. Then based on the missing value strategy
   * the data input for the calculation is decieded. At the end we caluculate the slope
   * and return.
    * 
   * 
    * @param calcEquation HYADTOCalcEquation 
    * @return HYAOLAPTuple 
    * @throws HYADTOException 
    * @throws HYADTOValidationException 
    * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#solveEquation(com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcEquation)
   */
   protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEquation) throws HYADTOException, HYADTOValidationException
  {
      validateCalcEquation(calcEquation);

      Vector calcTupleMeasures = getAxisTuples();
      // Compute grossdim tuple
      HYAOLAPTuple grossdimTuple = createTuple();
      HYAOLAPTuple iterDataTuple = firstNonCalcTuple(calcTupleMeasures);
      HYAOLAPTuple grossdimTupleList = createCalcMembers(grossdimTuple, iterDataTuple);
      HYAOLAPTuple axisTuple = createCalcData(grossdimTupleList, iterDataTuple, 0.0);
      setFormatting(axisTuple);

    Vector calctuple_list = calcEquation.getOperands();
      double xdata [] = null;
      double ydata [] = null;
      HYARegress regress = null;
      int index;
    HYAOLAPTuple currentTuple = null;
    boolean isOpPartOfCalculation = false;


    Vector resultsVect = axisTuple.getData().getDataCells();

    // Any exception stops the remaining result cells and marks the tuple data missing. The headers
    // are still named below and the tuple is returned.
    try
    {
      for (int i = 0; i < resultsVect.size(); i++)
      {
        HYAOLAPCell resultsCell = ((HYAOLAPDataCell) resultsVect.get(i)).getCell();
        index = 0;

        // The arrays are allocated and zeroed for each result cell. An operand that sets no y
        // value, such as one under an unlisted missing action, therefore contributes 0. Slots
        // left by null operands are not fitted.
        xdata = new double[calctuple_list.size()];
        ydata = new double[calctuple_list.size()];

            // This is reset for each cell, so one missing input marks only that cell's result as
            // missing.
            boolean calc_missing = false;

        // go through each column and calculate the slope.
        for(Iterator calcs = calctuple_list.iterator(); calcs.hasNext(); )
        {
          HYADTOCalcOperand curr_calcs = (HYADTOCalcOperand) calcs.next();

          if (curr_calcs == null)
          {
            setTupleDataMissing(axisTuple);
            continue;
          }

          // check for tuples only
              if (curr_calcs.getParamType() == HYADTOCalcOperand.OPERAND_TUPLE)
          {
                // A tuple operand's cell is read at the same index i as the result cell.
                if (((HYAOLAPTuple) curr_calcs.getParameter()).getData().getDataCell(i).getCell().getMissing())
                {

                  // Check for missing data and determine actions
                  currentTuple = (HYAOLAPTuple) curr_calcs.getParameter();
                  switch(getParent().getMissingAction() ) {
                  // Action 0 still feeds the stored value into the fit but flags the result as
                  // missing.
                  case 0:
                    // If one of the operands is missing the result is missing.
                    calc_missing = true;
                    ydata[index] = ((HYAOLAPTuple) curr_calcs.getParameter()).getData().getDataCell(i).getCell().getValueAsDouble();
                    break;
                  // Action 1 uses the stored value as if it were present, and action 2 substitutes
                  // the parent's missing value.
                  case 1:
                    ydata[index] = ( (HYAOLAPTuple)curr_calcs.getParameter()).getData().getDataCell(i).getCell().getValueAsDouble();
                    break;
                  case 2:
                    ydata[index] = getParent().getMissingValue();
                    break;
                  default:
                    break;
                  }

                  // The headers are named once, from the first tuple operand that reaches this
                  // point.
                  if ( !isOpPartOfCalculation )
          {
                    //set that an calculation was run
                    isOpPartOfCalculation = true;
                    setCalcTupleName(axisTuple, currentTuple);
                  }

          }
          else {
            ydata[index] = ((HYAOLAPTuple) curr_calcs.getParameter()).getData().getDataCell(i).getCell().getValueAsDouble();
                  currentTuple = (HYAOLAPTuple) curr_calcs.getParameter();
                  if ( !isOpPartOfCalculation )
            {
                    //set that an calculation was run
                    isOpPartOfCalculation = true;
                    setCalcTupleName(axisTuple, currentTuple);
            }
          }


        }
          else if (curr_calcs.getParamType() == HYADTOCalcOperand.OPERAND_CONSTANT)
            ydata[index] = ( (Double) curr_calcs.getParameter()).doubleValue();
        else {
            // Unknown operand types count as 0. A constant adds the same y value at every cell.
            ydata[index] = 0.0;
        }
        // The x positions are the operand order 0, 1, 2 and so on, and the y values form the
        // series whose fitted slope becomes the result.
        xdata[index] = (double) index ++;

        } // for currentVector.size

        regress = new HYARegress();
        // regress.b is stored as the slope. Under a least-squares fit, values 2, 4 and 9 at x = 0,
        // 1, 2 give a slope of 3.5.
        regress.fit(xdata, ydata, index, regress);
        //set the slope value as the result.
        resultsCell.setValue(regress.b);

        // This is set on every cell, so a missing flag already on the cell is cleared when no
        // input was missing.
        resultsCell.setMissing(calc_missing);

        if (resultsCell.getMissing())
        {
          // set the display string.
          if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
            resultsCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
          else
            resultsCell.setDisplayString("0.0");
        }
      }

    }
    catch(Exception e)
    {
      setTupleDataMissing(axisTuple);
    }


    // set tuple header
    if (!isOpPartOfCalculation)
    {
      // If no tuple operand was seen, the headers are named with null.
      setCalcTupleName(axisTuple, null);
    }

      return axisTuple;
  }

   /**
    * validate - This is a place-holder. It does not validate anything. It return true.
    *
    * @return boolean
    * @throws HYADTOValidationException
    */
  public boolean validate() throws HYADTOValidationException
  {
    return true;
  }

  public String toString()
  {
    return res.getString("Trend");
  }

}
