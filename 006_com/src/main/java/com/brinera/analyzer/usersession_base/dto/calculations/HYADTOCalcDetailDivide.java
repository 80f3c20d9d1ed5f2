package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailDivide extends HYADTOCalcDetail {

    public static final String OBJECTNAME = "HYADTOCalcDetailDivide";

    protected static final int M_INT_MIN_PARAMS = 2;

    //
    //
    // Constructors and Class Intialization
    //
    //
    public HYADTOCalcDetailDivide(HYADTOCalc parent) {
        super(OBJECTNAME, parent);
    }

    protected boolean initialize() {
        super.initialize();
        // Division always takes exactly two parameters.
        super.m_minCalcParams = M_INT_MIN_PARAMS;
        super.m_maxCalcParams = M_INT_MIN_PARAMS;
        super.m_strDescrip = res.getString("Division_Calculation");
        super.m_strCalcEquation = "{0} / {1}";

        try {
            this.addCalcParams(this.getMinCalcParams());
        }
        catch (Exception e) {
        }

        return true;
    }

    protected void updateMembersWithDimSelection(HYACSDataSource selectInfo) {
        // none
    }

    public String getEquation() {
        AbstractSequentialList params;
        HYADTOCalcParam param;
        StringBuffer strbuf;
        int i = 0;

        params = this.getCalcParams();

        strbuf = new StringBuffer();

        // Parameters are joined with " / ", so two unset parameters give " {0}  /  {1} ".
        for (Iterator id = params.iterator(); id.hasNext(); i++) {
            if (i > 0) {
                strbuf.append(" / ");
            }

            param = (HYADTOCalcParam) id.next();
            strbuf.append(" {");

            if (param.getParameter() != null) {
                strbuf.append(param.getDisplayName());
            }
            else {
                strbuf.append(Integer.toString(i));
            }

            strbuf.append("} ");
        }

        super.m_strCalcEquation = strbuf.toString();
        return super.m_strCalcEquation;
    }

    public HYADTOCalcDetail cloneDetail() throws HYADTOException,
            HYADTOValidationException {
        HYADTOCalcDetailDivide newCalcDetail;

        newCalcDetail = new HYADTOCalcDetailDivide(super.m_Parent);
        super.cloneDetail(newCalcDetail);

        return newCalcDetail;
    }

    /**
     * Does this calculation allow tuple arguments?
     * 
     * @return boolean True if tuples are allowed
     */
    public boolean allowsTupleArgs() {
        return true;
    }

    /**
     * Does this calculation allow constants as arguments?
     * 
     * @return boolean True if constants are allowed
     */
    public boolean allowsConstArgs() {
        return true;
    }

    /**
     * Does this calculation allow all of a tuple to be specified as an argument
     * 
     * @return boolean True if all of a tuple is allowed
     */
    public boolean allowsSelectAll() {
        return false;
    }

    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn)
            throws HYADTOException, HYADTOValidationException {
        validateCalcEquation(calcEqtn);

        // Get the axis tuples
        Vector vctTuples = this.getAxisTuples();

        // Create a new calculation tuple
        HYAOLAPTuple calcTuple = this.createTuple();

        // Find the first non calculated data source
        HYAOLAPTuple srcTuple = this.firstNonCalcTuple(vctTuples);

        // 1. Take the first non calculated member and create the cloned member structure
        // 2. Move the down that member structure to remove the measures level
        // 3. Create an additional member at the end of the list for the calculated member
        HYAOLAPTuple rowTuple = createCalcMembers(calcTuple, srcTuple);

        // 4. Fill out the calculated tuple with data
        HYAOLAPTuple calcDataTuple = createCalcData(rowTuple, srcTuple, 0.0);

        setFormatting(calcDataTuple);

        // 5. Now alter the data to match the require calculation

        HYADTOCalcOperand oprnd1 = (HYADTOCalcOperand) calcEqtn.getOperands().get(0);
        HYADTOCalcOperand oprnd2 = (HYADTOCalcOperand) calcEqtn.getOperands().get(1);

        // -268435454 is the parameter type of a source tuple operand
        int op1Type = oprnd1.getParamType();
        int op2Type = oprnd2.getParamType();

        // The result is named after the first operand that is a source tuple. With two constants
        // no tuple is passed and the name argument is null.
        if (op1Type == -268435454) {
            setCalcTupleName(calcDataTuple, (HYAOLAPTuple) ((HYADTOCalcParam) oprnd1)
                    .getParameter());
        }
        else if (op2Type == -268435454) {
            setCalcTupleName(calcDataTuple, (HYAOLAPTuple) ((HYADTOCalcParam) oprnd2)
                    .getParameter());
        }
        else {
            setCalcTupleName(calcDataTuple, null);
        }

        double p1 = 0.0;
        double p2 = 0.0;

        // Walk across all of the operand data collections by position
        for (int idx = 0; idx < calcDataTuple.getData().getDataCells().size(); idx++) {
            // Walk along the resulting cell
            HYAOLAPCell calcCell = calcDataTuple.getData().getDataCell(idx).getCell();

            // Check to see what kind of operand we have
            if (op1Type == -268435454) {
                // Tuple operands are read by the result's cell position, so each needs at least as
                // many data cells as the result.
                HYAOLAPTuple s1Tuple = (HYAOLAPTuple) ((HYADTOCalcParam) oprnd1)
                        .getParameter();
                HYAOLAPCell s1Cell = s1Tuple.getData().getDataCell(idx).getCell();
                // This call can also mark calcCell missing and set its display text, depending on
                // the missing action.
                p1 = getCalcCellVal(s1Cell, calcCell);
            }
            else {
                // And a constant is easy
                p1 = ((Double) ((HYADTOCalcParam) oprnd1).getParameter()).doubleValue();
            }

            // Check to see what kind of operand we have
            if (op2Type == -268435454) {
                HYAOLAPTuple s2Tuple = (HYAOLAPTuple) ((HYADTOCalcParam) oprnd2)
                        .getParameter();

                HYAOLAPCell s2Cell = s2Tuple.getData().getDataCell(idx).getCell();
                p2 = getCalcCellVal(s2Cell, calcCell);
            }
            else {
                // And a constant is easy
                p2 = ((Double) ((HYADTOCalcParam) oprnd2).getParameter()).doubleValue();
            }

            // Process the result
            calcCell.setValue(p1 / p2);

            //check for divide by zero
            if ((p2 == 0) && !calcCell.getMissing()) {
                calcCell.setMissing(true);
                calcCell.setDisplayString(this.getParent().getParent().getDataSource()
                        .getDisplayData().getDivideByZeroText());
            }
        }

        return calcDataTuple;
    }

    //
    //Get calculation value
    //this returns the operand cell value unless it is a missing value
    //Missing values semantics only apply if this cell has a missing value
    //
    private double getCalcCellVal(HYAOLAPCell opcell, HYAOLAPCell resultcell) {
        if (opcell.getMissing()) {
            switch (getParent().getMissingAction()) {
            // Action 0 still returns the stored value but marks the result missing. Action 2
            // substitutes the parent's missing value. Any other action uses the stored value
            // unchanged.
            case 0:
                // mark the result cell as missing
                resultcell.setMissing(true);
                resultcell.setDisplayString(this.getParent().getParent().getDataSource()
                        .getDisplayData().getReplaceText());
                break;
            case 2:
                //return custom missing value
                return getParent().getMissingValue();
            default:
                break;
            }
        }

        return opcell.getValueAsDouble().doubleValue();
    }

    public boolean validate() throws HYADTOValidationException {

        //::TODO:: Need to make sure that when a constant operand is used an entire structure is
        //         not included.
        //

        return true;
    }

    public String toString() {
        return res.getString("Divide");
    }
}
