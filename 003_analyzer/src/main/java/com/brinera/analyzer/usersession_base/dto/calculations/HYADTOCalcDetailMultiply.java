package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * <p>
 * Title: HYADTOCalcDetailMultiply
 * </p>
 * 
 * <p>
 * Description: The DTO that defines the Multiplication Calculation
 * </p>
 */
public class HYADTOCalcDetailMultiply extends HYADTOCalcDetail
{

    /** Name of this XML object */
    public static final String OBJECTNAME = "HYADTOCalcDetailMultiply";

    /** Defines the multiplication to have 2 arguments */
    protected static final int M_INT_MIN_PARAMS = 2;

    public String dtoParentName = "";

    /**
     * Constructor used to create this object.
     */
    public HYADTOCalcDetailMultiply(String xmlParserClassName, HYADTOCalc parent)
    {
        super(OBJECTNAME, xmlParserClassName, parent);
    }

    /**
     * called locally to init this object.
     * 
     * @return boolean true if successful.
     */
    protected boolean initialize()
    {
        // let's call the parent method to initialize the default values
        super.initialize();

        // Now, let's define the value for this object.
        super.m_minCalcParams = M_INT_MIN_PARAMS;
        // At least two factors are required, with no upper limit.
        super.m_maxCalcParams = Integer.MAX_VALUE;

        // set the description for the tooltip
        super.m_strDescrip = super.res.getString("Multiplication");
        super.m_strCalcEquation = "{0} * {1} * ....n";

        try
        {
            // Pre-creates the minimum parameter slots. A failure is swallowed, and initialize
            // still returns true.
            addCalcParams(getMinCalcParams());
        }
        catch (Exception ex)
        {
        }

        return true;
    }

    /**
     * Get the equation represented by this calculation
     * 
     * @return the equation as a string
     */
    public String getEquation()
    {
        LinkedList lstParams = getCalcParams();
        StringBuffer strBuff = null;
        HYADTOCalcParam calcParam = null;
        int iIndx = 0;

        strBuff = new StringBuffer(super.res.getString("Multiply"));
        strBuff.append(" ( ");

        // With select-all on, the individual factors are not listed, and the equation reads as the
        // product of all members.
        if (!this.getParent().getSelectAll())
        {

            for (Iterator iter = lstParams.iterator(); iter.hasNext(); ++iIndx)
            {
                if (iIndx > 0)
                {
                    strBuff.append(" , ");
                }
                calcParam = (HYADTOCalcParam) iter.next();

                strBuff.append(" {");
                if (calcParam.getParameter() != null)
                {
                    strBuff.append(calcParam.getDisplayName());
                }
                else
                {
                    // An empty slot is shown by its index, e.g. an unfilled first slot appears as
                    // {0}.
                    strBuff.append(Integer.toString(iIndx));
                }
                strBuff.append("} ");
            }

            // ", ...n" is always appended after the listed factors.
            strBuff.append(" , ");
            strBuff.append("...n");
        }
        else
        {
            strBuff.append(super.res.getString("All_Members"));
        }

        strBuff.append(" ) ");

        // The result replaces the template string set in initialize.
        m_strCalcEquation = strBuff.toString();

        return m_strCalcEquation;

    }//end of getEquation()

    /**
     * Clones this object
     * 
     * @return HYADTOCalcDetail object that is a copy of this.
     * @throws HYADTOException
     * @throws HYADTOValidationException
     */
    public HYADTOCalcDetail cloneDetail() throws HYADTOException,
            HYADTOValidationException
    {
        HYADTOCalcDetailMultiply cloneThis = new HYADTOCalcDetailMultiply(
                this.getXMLParserClass(), super.m_Parent);

        // clone the superclass
        super.cloneDetail(cloneThis);

        return cloneThis;
    }

    /**
     * Defines what type of calc operands this calc detail supports
     * 
     * @return true if tuple operands are supported otherwise false
     */
    public boolean allowsTupleArgs()
    {
        return true;
    }

    /**
     * Defines what type of calc operands this calc detail supports
     * 
     * @return true if const operands are supported otherwise false
     */
    public boolean allowsConstArgs()
    {
        return true;
    }

    /**
     * Defines what type of calc operands this calc detail supports
     * 
     * @return true if the select all option is supported otherwise false
     */
    public boolean allowsSelectAll()
    {
        return true;
    }

    /**
     * Called to perform the equation defined by this detail. Each cell of the
     * result holds the product of the operands for that cell.
     * 
     * @param calcEqtn
     *            the calculation equation containing the operands to operate on
     * @return the tuple who's cells have been updated with the equation solution
     * @throws HYADTOException
     * @throws HYADTOValidationException
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
            throws HYADTOException, HYADTOValidationException
    {
        validateCalcEquation(calcEqtn);

        // create another tuple with its data to be returned
        // use the first axis tuple to be the next one.
        Vector vctTpls = getAxisTuples();

        // before we set up to loop. Lets get our tuple objects
        HYAOLAPTuple calcTpl = createTuple();
        HYAOLAPTuple olapTpl = this.firstNonCalcTuple(vctTpls);

        // set up the calculated tuple with members and data
        calcTpl = createCalcMembers(calcTpl, olapTpl);
        // Every result cell starts at 1, the identity for multiplication, so after the first
        // operand it holds that operand's value. For factors 2, 3 and 4, a cell goes 1, 2, 6, 24.
        calcTpl = createCalcData(calcTpl, olapTpl, 1d);

        Iterator iterTplOperands = calcEqtn.getOperands().iterator();
        HYAOLAPTuple tplOperand = null;
        HYAOLAPDataCell olapDataCell = null;
        Vector vctOprndCells = null;
        HYAOLAPCell olapOprndCell = null;
        double dOprndVal = 0d;
        HYADTOCalcOperand calcOprnd = null;

        Vector vctCalcTplCells = calcTpl.getData().getDataCells();
        HYAOLAPCell olapCalcCell = null;
        double dCalcVal = 0d;
        boolean bTupleNamed = false;
        int iCellCount = 0;

        while (iterTplOperands.hasNext())
        {
            // reset the operands
            tplOperand = null;
            vctOprndCells = null;
            olapCalcCell = null;
            dOprndVal = 0d;
            dCalcVal = 0d;

            calcOprnd = (HYADTOCalcOperand) iterTplOperands.next();

            if (calcOprnd == null)
            {
                // A null operand marks the whole result tuple missing and is otherwise skipped.
                setTupleDataMissing(calcTpl);
                continue;
            }

            // tuple operand
            if (calcOprnd.getParamType() == -268435454)
            {
                tplOperand = (HYAOLAPTuple) ((HYADTOCalcParam) calcOprnd)
                        .getParameter();
                vctOprndCells = tplOperand.getData().getDataCells();

                if (!bTupleNamed)
                {
                    // Only the first tuple operand names the result tuple.
                    setCalcTupleName(calcTpl, tplOperand);
                    bTupleNamed = true;
                }

            }
            // constant operand
            else if (calcOprnd.getParamType() == -268435452)
            {
                // A constant has no cells, so olapOprndCell stays null in the loop. This value is
                // then used unchanged for every result cell.
                dOprndVal = ((Double) ((HYADTOCalcParam) calcOprnd)
                        .getParameter()).doubleValue();
            }
            else
            {
                System.out
                        .println(super.res.getString("INVALID_CALC_OPERAND1"));
                // An unknown operand type multiplies every cell by 0. The missing check below also
                // marks every cell missing, because its cell is null.
                dOprndVal = 0d;
            }

            // Here we must be sure to handling maxing out a tuple cell with
            // the data cell of the other tuple. Because of that we will have
            // to always pick up the number of times we loop by the larger of
            // the sizes.
            if (vctOprndCells != null
                    && vctOprndCells.size() > vctCalcTplCells.size())
            {
                iCellCount = vctOprndCells.size();
            }
            else
            {
                // The loop walks the larger of the two cell counts. Past the end of the result
                // cells, the last result cell read keeps being used.
                iCellCount = vctCalcTplCells.size();
            }

            for (int iCell = 0; iCell < iCellCount; ++iCell)
            {
                dCalcVal = 0d;

                if (vctCalcTplCells.size() > iCell)
                {
                    olapCalcCell = ((HYAOLAPDataCell) vctCalcTplCells
                            .get(iCell)).getCell();
                }

                if (vctOprndCells == null)
                {
                    olapOprndCell = null;
                }
                else
                {
                    olapOprndCell = ((HYAOLAPDataCell) vctOprndCells.get(iCell))
                            .getCell();
                }

                try
                {
                    if (olapOprndCell != null)
                    {
                        dOprndVal = olapOprndCell.getValueAsDouble();
                    }
                }
                catch (Exception e)
                {
                    // An unreadable operand value counts as 0, which zeroes the product for that
                    // cell.
                    dOprndVal = 0d;
                }

                try
                {
                    dCalcVal = olapCalcCell.getValueAsDouble();
                }
                catch (Exception e)
                {
                    // An unreadable running product counts as 0, so the cell becomes 0 from here
                    // on.
                    dCalcVal = 0d;
                }

                // Constants never mark cells missing. A missing tuple cell marks the result
                // missing, but its value is still multiplied in.
                if (calcOprnd.getParamType() != -268435452)
                {
                    if (olapOprndCell == null || olapOprndCell.getMissing())
                    {
                        olapCalcCell.setMissing(true);
                    }

                }

                double newValue = dOprndVal * dCalcVal;
                // turn a negative zero into a positive zero
                if (newValue == 0)
                {
                    // For example, -5 * 0 gives -0.0. Taking abs only when the value equals 0
                    // keeps the sign of every nonzero product.
                    newValue = Math.abs(newValue);
                }
                olapCalcCell.setValue(newValue);

            }// end of for loop
        }// end of while operand loop

        if (!bTupleNamed)
        {
            // With no tuple operand, the result tuple is named with null as its source.
            setCalcTupleName(calcTpl, null);
        }

        return calcTpl;

    }// end of solveEquation

    /**
     * Validates all of the data in this object. If there is a problem an
     * exception is thrown.
     */
    public boolean validate() throws HYADTOValidationException
    {
        return true;
    }

    /**
     * Returns the display name of this calculation
     * 
     * @return String name of of this object.
     */
    public String toString()
    {
        return super.res.getString("Multiply");
    }

}
