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
 * Subtraction of exactly two arguments, applied cell by cell across the result tuple.
 */
public class HYADTOCalcDetailSubtract extends HYADTOCalcDetail {

  public static final String OBJECTNAME = "HYADTOCalcDetailSubtract";

  protected static final int M_INT_MIN_PARAMS = 2;

  public HYADTOCalcDetailSubtract(HYADTOCalc calc)
  {
    super(HYADTOCalcDetailSubtract.OBJECTNAME, calc);
  }

  protected boolean initialize()
  {
    super.initialize();

    // Minimum and maximum are both 2, so subtraction always takes exactly two parameters.
    m_minCalcParams = M_INT_MIN_PARAMS;
    m_maxCalcParams = M_INT_MIN_PARAMS;

    m_strDescrip = res.getString("Subtraction_Calculation");
    m_strCalcEquation = "{0} - {1}";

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

  protected void updateMembersWithDimSelection(HYACSDataSource dataSource)
  {
    // nothing to do
  }

  /**
   * Rebuilds and stores the display equation. Unbound parameters show their position, so two
   * unbound ones give " {0}  -  {1} ".
   */
  public String getEquation()
  {
    AbstractSequentialList calcparamlist = getCalcParams();
    StringBuffer appender = new StringBuffer();
    int count = 0;

    for(Iterator iter = calcparamlist.iterator(); iter.hasNext(); )
    {
      if (count > 0)
      {
        appender.append(" - ");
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

    m_strCalcEquation = appender.toString();

    return m_strCalcEquation;
  }

  public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
  {
    HYADTOCalcDetailSubtract newClone = new HYADTOCalcDetailSubtract(m_Parent);

    super.cloneDetail(newClone);

    return newClone;
  }


  public boolean allowsTupleArgs()
  {
    return true;
  }

  public boolean allowsConstArgs()
  {
    return true;
  }

  public boolean allowsSelectAll()
  {
    return false;
  }

  /**
    * Implementation of solveEquation. Axis function tuple is computed the following way: Grossdimtuple is retrieved. Datatuple is copied
    * over. Tuple headers is copied over and formatting information.
    *
    * @param calcEquation HYADTOCalcEquation
    * @return HYAOLAPTuple
    * @throws HYADTOException
    * @throws HYADTOValidationException
    */
  protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEquation) throws HYADTOException, HYADTOValidationException
  {
      validateCalcEquation(calcEquation);

    // Get the Axis tuple for this calculation.
    Vector calcTupleMeasures = getAxisTuples();

      // Compute grossdim tuple
      HYAOLAPTuple grossdimTuple = createTuple();
      HYAOLAPTuple iterDataTuple = firstNonCalcTuple(calcTupleMeasures);
      HYAOLAPTuple grossdimTupleList = createCalcMembers(grossdimTuple, iterDataTuple);
    HYAOLAPTuple axisTuple = createCalcData(grossdimTupleList, iterDataTuple, 0.0);

    // Add formatting information
    setFormatting(axisTuple);

    // Operands are pushed to the front, so they are applied last to first. Each pass stores
    // operand minus the running result. If the cells start at 0 and A = 10, B = 3, the first pass
    // gives 3 - 0 = 3 and the second gives 10 - 3 = 7.
    Vector reversedArgs = new Vector();
    Iterator op = calcEquation.getOperands().iterator();

    // reverse the entries in the operand before calculations.
    while ( op.hasNext() )
    {
      reversedArgs.add(0,op.next());
    }

    op = reversedArgs.iterator();

    HYAOLAPTuple currentTuple = null;
      Vector resultsVect = axisTuple.getData().getDataCells();
      int count = 0;

    // Go through each operand
    while(op.hasNext())
    {
        Vector inputData = null;
        HYAOLAPCell resultsCell = null;
        double currentOpValue = 0.0;

        HYADTOCalcOperand cOperand = (HYADTOCalcOperand)op.next();
        // A null operand marks the whole result tuple missing and is skipped, so it never names
        // the headers.
        if (cOperand == null)
        {
          setTupleDataMissing(axisTuple);
          continue;
        }
          // if parameter is a tuple
          if (cOperand.getParamType() == HYADTOCalcOperand.OPERAND_TUPLE)
        {
            currentTuple = (HYAOLAPTuple) cOperand.getParameter();
            // Retrieve the data vector
            inputData = currentTuple.getData().getDataCells();

        // The headers are named from the first tuple operand processed, which is the last one
        // given.
        if (count == 0)
        {
          // Update all the tuple headers for this calculation.
          setCalcTupleName(axisTuple, currentTuple);

            //set that an calculation was run
          count = 1;
        }

          }
        else if (cOperand.getParamType() == HYADTOCalcOperand.OPERAND_CONSTANT)
        {
          // A constant gives the same value for every result cell, since its inputCell stays null
          // throughout the loop.
          currentOpValue = ((Double) cOperand.getParameter()).doubleValue();
        }
        else {
          System.out.println(res.getString("INVALID_CALC_OPERAND"));
            currentOpValue = 0.0;
        }


          // Figure out the number of times we have to loop based on data vector sizes.
          int size = 0;
        if (inputData != null && inputData.size() > resultsVect.size())
            size = inputData.size();
        else
            size = resultsVect.size();

        for (int ii = 0; ii < size; ii++)
        {
          // get the results cell.
          if (resultsVect.size() > ii)
              resultsCell = ((HYAOLAPDataCell) resultsVect.get(ii)).getCell();

            // get the inputVector cell.
            HYAOLAPCell inputCell;
            if (inputData == null)
            {
              inputCell = null;
        }
            else
        {
              inputCell = ((HYAOLAPDataCell) inputData.get(ii)).getCell();
        }

          try
          {
            // An absent tuple cell keeps the previous currentOpValue, and a cell whose value
            // cannot be read counts as 0.
            if (inputCell != null)
              currentOpValue = inputCell.getValueAsDouble();
          }
          catch (Exception e)
          {
            currentOpValue = 0.0;
          }

          double results;
          try
          {
            results = resultsCell.getValueAsDouble();
          }
          catch (Exception e)
          {
            results = 0.0;
          }

          // Check for missing data + Missing Data Actions.
          if (cOperand.getParamType() != HYADTOCalcOperand.OPERAND_CONSTANT && (inputCell == null || inputCell.getMissing()))
          {
            // Only tuple operands reach here, because constants never count as missing. A tuple
            // cell that is absent or flagged missing triggers the parent's missing action.
            switch(getParent().getMissingAction())
            {
              case 0:
                // set the cell to missing.
              resultsCell.setMissing(true);

                if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText())
                  resultsCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                else
                  resultsCell.setDisplayString("0.0");

                // Under action 0 the cell is flagged missing and given replacement display text.
                // Its numeric value is still updated, so a later pass subtracts from it.
                resultsCell.setValue(currentOpValue - results);
              break;

              // Action 2 substitutes the parent's missing value for the absent operand and leaves
              // the missing flag untouched. Any other action leaves the cell as it was.
              case 2:
                resultsCell.setValue(getParent().getMissingValue() - results);
              break;

              default:
              break;
            }
          }
          else
            resultsCell.setValue(currentOpValue - results);
      }
    }

    // if set tuple header
    if (count == 0)
    {
      // When no tuple operand was processed, for example two constants, the headers are named with
      // null.
      setCalcTupleName(axisTuple, null);
    }


    // Return the new axis tuple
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
    return res.getString("Subtract");
  }

}
