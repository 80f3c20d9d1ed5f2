/*
 * Defines the average calculation: it accepts one or more parameters and averages the operands
 * cell by cell. computeCalc builds and registers a result shaped like the first member, then adds
 * each context operand into it as the add calculation does. It also counts, per result cell, how
 * many values were taken into the sum. A final pass divides each cell by its count. Missing
 * operand cells follow the missing action, and that action also decides whether a cell adds to the
 * count.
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
 * Class which defines an "average" calculation.
 *  
 */
public class HYADTOCalcAverage extends HYADTOCalc
{
    /**
     * Builds an average calculation for the given manager and query text; the base constructor
     * does the setup.
     */
    public HYADTOCalcAverage(DTOManager dm, String query)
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
    public HYADTOCalcAverage(DTOManager dm)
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
    public HYADTOCalcAverage()
    {
        this(null);
        return;
    }

    /**
     * Resets the base fields, then sets a minimum of one parameter and no practical upper limit.
     */
    protected boolean resetFields()
    {
        super.resetFields();

        paramCount = 1;
        paramLimit = Integer.MAX_VALUE;
        m_strDescrip = res.getString("Average_Calculation");
        calcLabel = "Avg({0} + {1} + ....n)";

        try
        {
            // A failure to create the default parameters is ignored, and the reset still returns
            // true.
            addParams(getParamCount());
        }
        catch (Exception e)
        {
        }
        return true;
    }

    /**
     * Rebuilds and returns calcLabel. One member labelled Sales gives the localized Average text
     * followed by " (  {Sales}  , ...n ) ". With select-all on, the localized all-members text
     * replaces the list.
     */
    public String getCalcLabel()
    {
        AbstractSequentialList parms = getParams();
        CalcMember par;
        Iterator it;
        StringBuffer buff = new StringBuffer(res.getString("Average"));
 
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
                if(par.getMemberRef()!=null)
                    buff.append(par.getLabel());
                else
                    buff.append(Integer.toString(n));
                buff.append("} ");
                n++;
            }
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
     * These flags are fixed constants.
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
     * Returns the averaged tuple. No try block surrounds the accumulation, so any exception
     * reaches the caller.
     */
    protected Tuple computeCalc(CalcContext context) throws DtoException,
            HYADTOException
    {
        /**
         * Performs the calculation.
         */
        checkResult(context);

        Vector v = getMembersVector();
        Tuple newMember = newDefaultMember();
        Tuple simpMember = getFirstMember(v);
        Tuple theCopy = copyMembers(newMember, simpMember);
        // The result copies the first member, uses 0.0 as the build value, and is registered
        // through setResult before the operands are summed.
        Tuple calcMember = buildResult(theCopy, simpMember, 0.0);
        setResult(calcMember);

        Iterator it = context.getOperands().iterator();
        CalcOperand oper = null;
        Vector opd = null;
        CellValue opr = null;
        double opd_value = 0;
        Vector dst = null;
        CellValue dstCel = null;
        double dst_value = 0;
        boolean asb = false;
        String asl = null;
        int ma = 0;
        double mv = 0;
        int opt = 0;
        boolean attached = false;
        dst = calcMember.getData().getItems();
        // number of values summed into each result cell
        int[] mbrCnt = new int[dst.size()];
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
                    // An operand of unknown type prints a message and contributes 0.
                    System.out.println(res.getString("INVALID_CALC_OPERAND"));
                    opd_value = 0;
                }
            }
            // Loops over the result cells; operand cells beyond the result length have no result
            // cell and are skipped. A numeric operand uses the result length.
            int j = dst.size();
            // A numeric operand leaves opd null, so every cell takes the constant as opd_value.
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
                        opd_value = opr.getNumber();
                    }
                } catch (Exception e) {
                    // An unreadable operand number counts as 0.
                    opd_value = 0;
                }
                try {
                    dst_value = dstCel.getNumber();
                } catch (Exception e) {
                    dst_value = 0;
                }
                // A null operand, or a non-numeric operand whose cell is absent or missing, goes
                // through the missing action. A numeric operand always adds and counts.
                if (oper == null
                        || (oper.getOperandType() != -268435452 && 
                                        (opr == null || (opr != null && opr.isMissing())))) {
                    // missing-value handling: 0 = blank, 2 = substitute a number
                    switch (ma) {
                        // Action 0 flags the cell missing and sets the blank text. It adds
                        // opd_value and counts the cell.
                        case 0:
                            dstCel.setMissingFlag(true);
                            if (asb) {
                                dstCel.setText(asl);
                            }
                            else {
                                dstCel.setText("0.0");
                            }
                            dstCel.setNumber(dst_value + opd_value);
                            mbrCnt[i]++;
                            break;
                        // Action 1 neither adds nor counts, so the missing value drops out of the
                        // average.
                        case 1:
                            break;
                        // Action 2 adds the configured missing value and counts it.
                        case 2:
                            dstCel.setNumber(dst_value + mv);
                            mbrCnt[i]++;
                            break;
                    }
                }
                else {
                    dstCel.setNumber(dst_value + opd_value);
                    mbrCnt[i]++;

                }
            }
        }
        // Divides each sum by its count. With operands 2, 4 and 6, a cell holds 12 with a count of
        // 3, giving 4. Under action 1, with 2, missing and 6, the cell holds 8 with a count of 2,
        // also giving 4.
        for(int i=0;i<dst.size();i++){
            dstCel = ((DataCell) dst.get(i)).getCell();
            dstCel.setNumber(dstCel.getNumber()/mbrCnt[i]);
        }
        // With no tuple operand, the result is attached using null.
        if(!attached){
            attachCalcMembers(calcMember,null);
        }
        return calcMember;
    }

    /**
     * Uses the localized Average text.
     */
    public String toString()
    {
        return res.getString("Average");
    }

    /**
     * Gives, for example, "Calculation (Average)" with both words localized.
     */
    public String getDisplayName()
    {
        return (new StringBuffer().append(res.getString("Calculation")).append(" (")
                .append(res.getString("Average")).append(")")).toString();
    }

}
