/*
 * Defines the add calculation, which needs at least two parameters and has no upper limit on them.
 * getCalcLabel builds the label from the chosen members. computeCalc sums the operands cell by
 * cell into a result tuple. That result is built from the first member and registered before
 * summing starts; each operand from the context is then folded into it in turn. A tuple operand
 * adds its cell at the same position, and a numeric operand adds its constant to every cell.
 * Missing operand cells follow the missing action and the blank-as-zero settings.
 */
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
 * Class which defines an "add" calculation.
 *  
 */
public class HYADTOCalcAdd extends HYADTOCalc
{
    /**
     * Builds an add calculation for the given manager and query text; the base constructor does
     * the setup.
     */
    public HYADTOCalcAdd(DTOManager dm, String query)
    {
        /**
         * Constructor.
         * 
         * @param dm
         *            the DTOManager.
         */
        super(dm, query);
        return;
    }

    /**
     * Delegates with an empty query.
     */
    public HYADTOCalcAdd(DTOManager dm)
    {
        /**
         * Constructor.
         * 
         * @param dm
         *            the DTOManager.
         */
        this(dm, "");
        return;
    }

    /**
     * Delegates with a null manager.
     */
    public HYADTOCalcAdd()
    {
        this(null);
        return;
    }

    /**
     * Resets the base fields first, then applies the add settings: a minimum of two parameters
     * and, through Integer.MAX_VALUE, no real limit.
     */
    protected boolean resetFields()
    {
        super.resetFields();

        paramCount = 2;
        paramLimit = Integer.MAX_VALUE;
        m_strDescrip = res.getString("Addition_Calculation");
        calcLabel = "{0}, {1}, ....n";

        try
        {
            // A failure to create the default parameters is ignored, so the reset still returns
            // true.
            addParams(getParamCount());
        }
        catch (Exception e)
        {
        }
        return true;
    }

    /**
     * Rebuilds calcLabel from the current parameters and returns it. For a first parameter bound
     * to a member labelled Sales and an unbound second one, it gives the localized Add text
     * followed by " (  {Sales}  ,  {1}  , ...n ) ".
     */
    public String getCalcLabel()
    {
        AbstractSequentialList parms = getParams();
        CalcMember par;
        Iterator it;
        StringBuffer buff = new StringBuffer(res.getString("Add"));

        buff.append(" ( ");
        if(!isSelectAll()){
            int n = 0;
            it = parms.iterator();
            while (it.hasNext())
            {
                if(n>0)
                    buff.append(" , ");
                par = (CalcMember) it.next();
                buff.append(" {");
                // An unbound parameter shows its position in the list.
                if(par.getMemberRef()!=null)
                    buff.append(par.getLabel());
                else
                    buff.append(Integer.toString(n));
                buff.append("} ");
                n++;
            }
            // The trailing "...n" shows that more operands may be added.
            buff.append(" , ");
            buff.append("...n");
        }
        else
            buff.append(res.getString("All_Members"));
        buff.append(" ) ");
        calcLabel = buff.toString();
        return calcLabel;
    }

    /**
     * The three flags are constants and do not depend on the parameters.
     */
    public boolean isSummable()
    {
        return true;
    }

    public boolean isAdditive()
    {
        return true;
    }

    public boolean isRowWise()
    {
        return true;
    }

    /**
     * Returns the summed tuple. The operand order in the context sets the order in which values
     * are added.
     */
    protected Tuple computeCalc(CalcContext context) throws DtoException,
            HYADTOException
    {
        /**
         * Performs the calculation.
         */
        checkResult(context);

        Vector v = getMembersVector();
        // The result copies the first member's structure and uses 0.0 as the build value. It is
        // passed to setResult before any operand is added.
        Tuple newMember = newDefaultMember();
        Tuple simpMember = getFirstMember(v);
        Tuple theCopy = copyMembers(newMember, simpMember);
        Tuple calcMember = buildResult(theCopy, simpMember, 0.0);
        setResult(calcMember);

        Iterator it = context.getOperands().iterator();
        CalcOperand oper = null;
        Vector opd = null;
        CellValue opr = null;
        double opd_value = 0;
        // dst holds the result's own cells, so each setNumber below writes straight into the
        // returned tuple.
        Vector dst = calcMember.getData().getItems();
        CellValue dstCel = null;
        double dst_value = 0;
        boolean asb = false;
        String asl = null;
        int ma = 0;
        double mv = 0;
        int opt = 0;
        boolean attached = false;

        // Any exception while accumulating ends it, and the partly summed result is marked missing.
        try {
            // The settings and missing-value options are read once and used for every operand and
            // cell.
            asb = getSettingsSource().getSettings().isBlankAsZero();
            asl = getSettingsSource().getSettings().getBlankLabel();
            ma = this.getMissingAction();
            mv = this.getMissingValue();
            while (it.hasNext()) {
                opd = null;
                oper = (CalcOperand) it.next();
                opr = null;
                opd_value = 0;
                dstCel = null;
                dst_value = 0;
                if (oper != null) {
                    opt = oper.getOperandType();
                    // tuple operand
                    if (opt == -268435454) {
                        Tuple t = (Tuple) oper.getValue();
                        opd = t.getData().getItems();
                        // Only the first tuple operand is attached to the result.
                        if(!attached){
                            attachCalcMembers(calcMember,t);
                            attached = true;
                        }
                    // numeric operand
                    } else if (opt == -268435452) {
                        opd_value = ((Double) oper.getValue()).doubleValue();
                    } else {
                        // An operand of any other type prints a message and adds 0.
                        System.out.println(res.getString("INVALID_CALC_OPERAND"));
                        opd_value = 0;
                    }
                }
                // Loops over the result cells; operand cells beyond the result length have no
                // result cell and are skipped. A numeric operand has no list.
                int j = dst.size();
                // A numeric operand leaves opd null, so opr stays null for every cell and
                // opd_value keeps the constant.
                for (int i = 0; i < j; i++) {
                    dst_value = 0;
                    if (dst.size() > i) {
                        dstCel = ((DataCell) dst.get(i)).getCell();
                    }
                    if (opd == null || opd.size() <= i) {
                        opr = null;
                    } else {
                        opr = ((DataCell) opd.get(i)).getCell();
                    }
                    try {
                        if (opr != null) {
                            // A cell whose number cannot be read counts as 0.
                            opd_value = opr.getNumber();
                        }
                    } catch (Exception e) {
                        opd_value = 0;
                    }
                    try {
                        dst_value = dstCel.getNumber();
                    } catch (Exception e) {
                        dst_value = 0;
                    }
                    // Missing handling applies to a null operand, or to a non-numeric operand
                    // whose cell is absent or flagged missing. A numeric operand always takes the
                    // plain add below. For example, with action 2 and a missing value of 5, a
                    // result cell holding 10 becomes 15.
                    if (oper == null
                            || (oper.getOperandType() != -268435452 && 
                                    (opr == null || (opr != null && opr.isMissing())))) {
                        // missing-value handling: 0 = blank, 2 = substitute a number
                        switch (ma) {
                            // Action 0 flags the result cell missing and sets its text to the
                            // blank label or "0.0". It still adds opd_value.
                            case 0:
                                dstCel.setMissingFlag(true);
                                if (asb) {
                                    dstCel.setText(asl);
                                }
                                else {
                                    dstCel.setText("0.0");
                                }
                                dstCel.setNumber(dst_value + opd_value);
                                break;
                            // Action 1 leaves the result cell as it is.
                            case 1:
                                break;
                            case 2:
                                dstCel.setNumber(dst_value + mv);
                                break;
                        }
                    }
                    else {
                        // Normal case: a result of 10 plus an operand of 3 gives 13.
                        dstCel.setNumber(dst_value + opd_value);
                    }
                }
            }
        } catch (Exception e) {
            // markCalcMembers is applied to the result, which keeps whatever sums were reached so
            // far.
            markCalcMembers(calcMember);
        }
        // With no tuple operand, the result is still attached, using null.
        if(!attached){
            attachCalcMembers(calcMember,null);
        }
            
        return calcMember;
    }

    /**
     * Uses the localized Add text.
     */
    public String toString()
    {
        return res.getString("Add");
    }

    /**
     * Gives, for example, "Calculation (Add)" with both words localized.
     */
    public String getDisplayName()
    {
        return (new StringBuffer().append(res.getString("Calculation")).append(" (")
                .append(res.getString("Add")).append(")")).toString();
    }
}
