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
 * Title: HYADTOCalcDetailMinimum
 * </p>
 * <p>
 * Description: The DTO that defines the Minimum Calculation
 * </p>
 */

public class HYADTOCalcDetailMinimum extends HYADTOCalcDetail
{

    /** Name of this XML object */
    public static final String OBJECTNAME = "HYADTOCalcDetailMinimum";

    /** Defines the min() to have 2 arguments */
    protected static final int M_INT_MIN_PARAMS = 2;

    /**
     * Standard constructor
     */
    public HYADTOCalcDetailMinimum(String xmlParserClassName,
            HYADTOCalc parent)
    {
        super(OBJECTNAME, xmlParserClassName, parent);

    }

    /**
     * Called during the construction of this object. Serves as a constructor.
     * 
     * @return boolean object correctly initialized.
     */
    protected boolean initialize()
    {
        // let's call the parent method to initialize the default values
        super.initialize();

        // Now, let's define the value for this object.
        super.m_minCalcParams = M_INT_MIN_PARAMS;
        // At least two operands are required, and there is no upper limit on how many more may be
        // added.
        super.m_maxCalcParams = Integer.MAX_VALUE;

        // set the description for the tooltip
        super.m_strDescrip = super.res.getString("Minimum_Calculation");
        super.m_strCalcEquation = "Minimum({0}, {1} , ...n)";

        try
        {
            // Pre-creates the minimum number of parameter slots. Any failure is swallowed, and
            // initialize still reports success.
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

        strBuff = new StringBuffer(super.res.getString("Minimum"));
        strBuff.append(" ( ");

        // With select-all on, individual operands are not listed, and the equation reads as the
        // minimum over all members.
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
                    // An empty slot is shown by its position, e.g. an unfilled second slot appears
                    // as {1}.
                    strBuff.append(Integer.toString(iIndx));
                }
                strBuff.append("} ");
            }

            // The trailing ", ...n" is always appended, which shows that more operands may follow
            // the listed ones.
            strBuff.append(" , ");
            strBuff.append("...n");
        }
        else
        {
            strBuff.append(super.res.getString("All_Members"));
        }
        strBuff.append(" ) ");

        // The built string is also cached in m_strCalcEquation, overwriting the template set in
        // initialize.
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
        HYADTOCalcDetailMinimum cloneThis = new HYADTOCalcDetailMinimum(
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
        return false;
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
     * result holds the smallest value of the operands for that cell.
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
        // Every result cell starts at positive infinity, so the first operand's value is always
        // smaller and replaces it. For operands 5 and 3, a cell goes from +inf to 5 and then to 3.
        calcTpl = createCalcData(calcTpl, olapTpl,
                Double.POSITIVE_INFINITY);

        Iterator iterTplOperands = calcEqtn.getOperands().iterator();
        HYAOLAPTuple tplOperand = null;
        HYAOLAPDataCell olapDataCell = null;
        Vector vctOprndCells = null;
        HYAOLAPDataCell olapOprndDataCell = null;
        HYAOLAPCell olapOprndCell = null;
        double dOprndVal = 0.0d;
        HYADTOCalcOperand calcOprnd = null;

        Vector vctCalcTplCells = calcTpl.getData().getDataCells();
        HYAOLAPDataCell olapCalcDataCell = null;
        HYAOLAPCell olapCalcCell = null;
        double dCalcVal = 0.0d;
        boolean bTupleNamed = false;
        int iCellCount = 0;

        while (iterTplOperands.hasNext())
        {
            // reset the operands
            tplOperand = null;
            vctOprndCells = null;
            olapCalcCell = null;
            dOprndVal = 0.0d;
            dCalcVal = 0.0d;

            calcOprnd = (HYADTOCalcOperand) iterTplOperands.next();

            if (calcOprnd == null)
            {
                // A null operand marks the whole result tuple missing, and processing moves on to
                // the next operand.
                setTupleDataMissing(calcTpl);
                continue;
            }

            // tuple operand
            if (calcOprnd.getParamType() == -268435454)
            {
                tplOperand = (HYAOLAPTuple) ((HYADTOCalcParam) calcOprnd)
                        .getParameter();
                vctOprndCells = tplOperand.getData().getDataCells();

                // Only the first tuple operand names the result tuple.
                if (!bTupleNamed)
                {
                    setCalcTupleName(calcTpl, tplOperand);
                    bTupleNamed = true;
                }

            }
            // constant operand
            else if (calcOprnd.getParamType() == -268435452)
            {
                dOprndVal = ((Double) ((HYADTOCalcParam) calcOprnd)
                        .getParameter()).doubleValue();
            }
            else
            {
                System.out.println(super.res.getString("INVALID_CALC_OPERAND"));
                dOprndVal = 0.0d;
            }

            // The loop runs over the smaller of the two cell counts, so
            // neither cell list is read past its end.
            if (vctOprndCells != null
                    && vctOprndCells.size() < vctCalcTplCells.size())
            {
                iCellCount = vctOprndCells.size();
            }
            else
            {
                iCellCount = vctCalcTplCells.size();
            }

            for (int iCell = 0; iCell < iCellCount; ++iCell)
            {
                dCalcVal = 0.0d;

                olapCalcDataCell = (HYAOLAPDataCell) vctCalcTplCells
                        .get(iCell);
                olapCalcCell = olapCalcDataCell.getCell();

                if (vctOprndCells == null)
                {
                    olapOprndCell = null;
                }
                else
                {
                    olapOprndDataCell = (HYAOLAPDataCell) vctOprndCells
                            .get(iCell);
                }

                olapOprndCell = olapOprndDataCell.getCell();

                try
                {
                    if (olapOprndCell != null)
                    {
                        // An operand value that cannot be read as a double counts as 0.
                        dOprndVal = olapOprndCell.getValueAsDouble();
                    }
                }
                catch (Exception e)
                {
                    dOprndVal = 0.0d;
                }

                try
                {
                    // A result cell whose value cannot be read competes as 0. An operand then
                    // replaces it only if its value is below 0.
                    dCalcVal = olapCalcCell.getValueAsDouble();
                }
                catch (Exception e)
                {
                    dCalcVal = 0.0d;
                }

                if (calcOprnd.getParamType() != -268435452)
                {
                    // A missing operand cell marks the result cell missing, but the comparison
                    // below still runs, so the cell's value and label can still change.
                    if (olapOprndCell == null || olapOprndCell.getMissing())
                    {
                        olapCalcCell.setMissing(true);
                    }

                }
                // The comparison is strict, so on a tie the earlier operand keeps both the value
                // and the display label.
                if (dOprndVal < dCalcVal)
                {
                    HYAOLAPTuple tpl;
                    // When applying to axis 1, the label comes from the operand cell's column
                    // tuple, otherwise from its row tuple. The result cell then shows which member
                    // supplied the minimum.
                    if (getParent().getCurrentApplyToAxis() == 1)
                    {
                        tpl = olapOprndDataCell.getColTuple();
                    }
                    else
                    {
                        tpl = olapOprndDataCell.getRowTuple();
                    }
                    olapCalcDataCell.getCell().setDisplayString(
                            tpl.getUniqueHeader());
                    olapCalcCell.setValue(dOprndVal);
                }

            }// end of for loop
        }// end of while operand loop

        if (!bTupleNamed)
        {
            // If no tuple operand was seen, the result tuple is still named, with null passed as
            // the source.
            setCalcTupleName(calcTpl, null);
        }

        return calcTpl;

    }// end of solveEquation

    /**
     * Base validation routine. Checks that the class data is correct
     * 
     * @return boolean true if overall validation was successful otherwise false
     * @throws HYADTOValidationException
     */
    public boolean validate() throws HYADTOValidationException
    {
        return true;
    }

    /**
     * Returns the name of this class
     */
    public String toString()
    {
        return super.res.getString("Minimum");
    }
}
