/*
 * Turns the cells of one member tuple into running totals, and restarts the total whenever the
 * base member name changes along the axis, unless the calculation is single level. computeCalc
 * takes the first operand as the base tuple and keeps its cells in baseValues. It then builds the
 * result with buildCumulative, attaches the base tuple's members and hands the result to
 * finalizeResult. finalizeResult splits the result cells into runs that share a member name, and
 * applyToRange accumulates within each run in place. The missing action decides how missing cells
 * are flagged and shown, and whether the missing value replaces a cell's own number.
 */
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
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class which defines a "cumulative" calculation.
 * 
 */
public class HYADTOCalcCumulative extends HYADTOCalc
{
    /**
     * Cells of the base tuple from the latest computeCalc call; finalizeResult reads member names
     * from it at the same indices as the result cells.
     */
    protected transient Vector baseValues = null;
    public HYADTOCalcCumulative(DTOManager dm, String query)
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

    public HYADTOCalcCumulative(DTOManager dm)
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

    public HYADTOCalcCumulative()
    {
        this(null);
        return;
    }

    /**
     * Exactly one parameter: paramCount and paramLimit are both 1.
     */
    protected boolean resetFields()
    {
        super.resetFields();
        paramCount = 1;
        paramLimit = 1;
        m_strDescrip = res.getString("Cumulative_Calculation");
        calcLabel = "Cumulative({0})";
        try
        {
            addParams(getParamCount());
        }
        catch (Exception e)
        {
        }
        return true;
    }

    /**
     * Builds "Cumulative ( {label} ) " using a literal English word rather than the resource
     * string that toString uses; an unbound parameter shows its position, 0.
     */
    public String getCalcLabel()
    {
        AbstractSequentialList parms = getParams();
        CalcMember par;
        Iterator it;
        int n = 0;
        StringBuffer buff = new StringBuffer("Cumulative");
        buff.append(" ( ");
        it = parms.iterator();
        while (it.hasNext())
        {
            par = (CalcMember) it.next();
            buff.append(" {");
            if(par.getMemberRef()!=null)
                buff.append(par.getLabel());
            else
                buff.append(Integer.toString(n));
            buff.append("} ");
            n++;
        }
        buff.append(" ) ");
        calcLabel = buff.toString();
        return calcLabel;
    }

    public boolean isSummable()
    {
        return true;
    }

    /**
     * Not additive or row-wise, because each result cell depends on the earlier cells in its run.
     */
    public boolean isAdditive()
    {
        return false;
    }

    public boolean isRowWise()
    {
        return false;
    }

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

        // Only the first operand is used, and its value is cast to Tuple, so the context must hold
        // at least one tuple operand.
        CalcOperand oper = (CalcOperand) context.getOperands().get(0);
        Tuple t = (Tuple) oper.getValue();
        baseValues = t.getData().getItems();
        // The running-total pass in finalizeResult works on the numbers that buildCumulative put
        // into the result cells.
        Tuple calcMember = buildCumulative(theCopy, simpMember, t);
        attachCalcMembers(calcMember, t);
        setResult(calcMember);
        
        return finalizeResult(calcMember);

    }
    /**
     * Accumulates the values over each run of cells that share the same
     * base member name, or over all cells when single level.
     */
    protected Tuple finalizeResult(Tuple result)
    {
        Axis a = result.getData();
        int start = 0;
        int end = 0;
        // The first run is named after base cell 0, so baseValues must not be empty.
        String name = getMemberName((DataCell)baseValues.get(0));
        boolean asb = getSettingsSource().getSettings().isBlankAsZero();
        String asl = getSettingsSource().getSettings().getBlankLabel();
        int ma = getMissingAction();
        double mv = getMissingValue();
        if(!this.singleLevel)
        {
            // When the name differs from the current run's name, the run from start to i-1 is
            // closed and accumulated, and a new run begins at i. Example: names A, A, B, B, B give
            // runs [0,1] and [2,4], and the last run is closed after the loop.
            for(int i=0; i<a.getItems().size(); i++)
            {
                if(getMemberName((DataCell)baseValues.get(i)).compareTo(name)!=0)
                {
                    name = getMemberName((DataCell)baseValues.get(i));
                    applyToRange(a.getItems(), start, i-1, asb, asl, ma, mv);
                    start = i;
                }
            }
        }
        else
            start = 0;
        // Closes the last run, or the whole axis when single level.
        applyToRange(a.getItems(), start, a.getItems().size()-1, asb, asl, ma, mv);
        return result;
    }
    /**
     * Each cell from s+1 to e adds the already updated number of the cell before it, so cell e
     * ends up with the run's total; for example, 3, 5, 2 becomes 3, 8, 10. A run of one cell (e ==
     * s) is left untouched.
     */
    private void applyToRange(Vector v, int s, int e, boolean asb, String asl, int ma, double mv)
    {
        if(e>s)
        {
            DataCell dc = null;
            CellValue cv = null;
            dc = (DataCell)v.get(s);
            cv = dc.getCell();
            // A missing first cell keeps its number; only its flag and its text change.
            if(cv.isMissing())
            {
                // missing-value handling: 0 = blank, 1 = copy, 2 = substitute a number
                switch (ma) {
                case 0:
                    cv.setMissingFlag(true);
                    if (asb)
                        cv.setText(asl);
                    else
                        cv.setText("0.0");
                    break;
                // Actions 1 and 2 clear the flag on the first cell, so the next cell does not
                // treat it as a missing predecessor.
                case 1:
                    cv.setMissingFlag(false);
                    break;
                case 2:
                    cv.setMissingFlag(false);
                    break;
                }
            }
            for(int i=s+1; i<=e; i++)
            {
                dc = (DataCell)v.get(i-1);
                CellValue pCv = dc.getCell();
                boolean pMissing = pCv.isMissing();
                dc = (DataCell)v.get(i);
                cv = dc.getCell();
                boolean cMissing = cv.isMissing();
                double go = pCv.getNumber();
                double gb = cv.getNumber();
                // If this cell or the previous cell is missing, action 0 still sums but flags the
                // cell. That flag then makes every later cell in the run take this branch too.
                // Action 1 sums and clears the flag. Action 2 uses mv in place of the cell's own
                // number; for example, a previous total of 8 with mv = 0 gives 8.
                if(pMissing||cMissing)
                {
                    switch (ma){
                    case 0:
                        cv.setMissingFlag(true);
                        if (asb)
                            cv.setText(asl);
                        else
                            cv.setText("0.0");
                        cv.setNumber(gb + go);
                        break;
                    case 1:
                        cv.setNumber(gb + go);
                        cv.setMissingFlag(false);
                        break;
                    case 2:
                        cv.setNumber(mv + go);
                        cv.setMissingFlag(false);
                        break;
                    }
                }
                else
                    cv.setNumber(gb + go);
            }
        }
    }
    public String toString()
    {
        return (res.getString("Cumulative"));
    }

    /**
     * Combines the localized "Calculation" and "Cumulative" strings into the display name.
     */
    public String getDisplayName()
    {
        return (new StringBuffer().append(res.getString("Calculation")).append(" (")
                .append(res.getString("Cumulative")).append(")")).toString();
    }
}
