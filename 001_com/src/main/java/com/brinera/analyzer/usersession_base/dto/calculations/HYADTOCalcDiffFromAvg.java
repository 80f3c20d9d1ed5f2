/*
 * Defines the difference-from-average calculation, which takes exactly one tuple operand.
 * computeCalc records the operand's cells in baseValues and builds a cumulative result from the
 * operand. It then calls finalizeResult. finalizeResult splits the result cells into groups and
 * has applyToRange replace each cell with its value minus its group's average. When singleLevel is
 * off, a group is a run of adjacent cells whose base cells share a member name; otherwise one
 * group covers every cell.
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
 * Class which defines "difference from average" calculation.
 * 
 */
public class HYADTOCalcDiffFromAvg extends HYADTOCalc
{
    /**
     * Holds the operand's cells, position-aligned with the result cells. computeCalc must set it
     * before finalizeResult reads it for group boundaries. It is transient, so it is not
     * serialized.
     */
    protected transient Vector baseValues = null;

    /**
     * Builds the calculation for the given manager and query text; the base constructor does the
     * setup.
     */
    public HYADTOCalcDiffFromAvg(DTOManager dm, String query)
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
    public HYADTOCalcDiffFromAvg(DTOManager dm)
    {
        /**
         * Constructor.
         * 
         * @param dm
         *            the DTOManager.
         */
        this(dm,"");
        return;
    }

    /**
     * Delegates with a null manager.
     */
    public HYADTOCalcDiffFromAvg()
    {
        this(null);
        return;
    }

    /**
     * Resets the base fields, then fixes both the minimum and the limit at one parameter.
     */
    protected boolean resetFields()
    {
        super.resetFields();
        paramCount = 1;
        paramLimit = 1;
        m_strDescrip = res.getString("DiffAvg_Calculation");
        calcLabel = "Difference from Average({0})";
        try
        {
            // A failure to create the default parameter is ignored, and the reset still returns
            // true.
            addParams(getParamCount());
        }
        catch (Exception e)
        {
        }
        return true;
    }

    /**
     * Rebuilds and returns calcLabel with fixed English text and no "...n", because only one
     * operand is allowed. Sales gives "Difference from Average (  {Sales}  ) ".
     */
    public String getCalcLabel()
    {
        AbstractSequentialList parms = getParams();
        CalcMember par;
        Iterator it;    
        int n = 0;
        StringBuffer buff = new StringBuffer("Difference from Average");
        buff.append(" ( ");
        it = parms.iterator();
        while (it.hasNext()){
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
     * Each cell depends on the average of its group, so it cannot be added up or worked out one
     * row at a time.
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

    // Only the first operand is read, and it is cast to a tuple.
    CalcOperand oper = (CalcOperand) context.getOperands().get(0);
    Tuple t = (Tuple) oper.getValue();
    baseValues = t.getData().getItems();
    Tuple calcMember = buildCumulative(theCopy, simpMember, t);
    attachCalcMembers(calcMember, t);
    setResult(calcMember);
    
    return finalizeResult(calcMember);

}
/**
 * Applies the difference from average over each run of cells that share
 * the same base member name, or over all cells when single level.
 */
protected Tuple finalizeResult(Tuple result)
{
        Axis a = result.getData();
        int start = 0;
        int end = 0;
        // The first base cell's member name opens the first group, so baseValues must not be
        // empty.
        String name = getMemberName((DataCell)baseValues.get(0));
        boolean asb = getSettingsSource().getSettings().isBlankAsZero();
        String asl = getSettingsSource().getSettings().getBlankLabel();
        int ma = getMissingAction();
        double mv = getMissingValue();
        if(!this.singleLevel)
        {
            for(int i=0; i<a.getItems().size(); i++)
            {
                // Base names A, A, B, B, B: at index 2 the name changes, so cells 0 to 1 are
                // averaged and the next group starts at 2.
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
        // The last group runs from start to the final cell: 2 to 4 in the example above, or every
        // cell when singleLevel is set.
        applyToRange(a.getItems(), start, a.getItems().size()-1, asb, asl, ma, mv);
        return result;
    
    }


    /**
     * Makes two passes over cells s to e, inclusive. The first sums and counts values under the
     * missing action. The second subtracts the average from each cell. Cells 2, 4 and 9 total 15
     * over 3, so the average is 5 and the cells become -3, -1 and 4.
     */
    private void applyToRange(Vector v, int s, int e, boolean asb, String asl, int ma, double mv)
    {
        double total = 0;
        double avg = 0;
        DataCell dc = null;
        CellValue cv = null;
        boolean blank = false;
        int cnt = 0;
        for(int i=s; i<=e; i++){
            dc = (DataCell)v.get(i);
            cv = dc.getCell();
            if(cv.isMissing()){
                // missing-value handling: 0 = blank, 2 = substitute a number
                switch (getMissingAction()) {
                case 0:
                    blank = true;
                    total += cv.getNumber();
                    cnt++;
                    break;
                // Action 1 leaves the cell out of the total and the count, yet the second pass
                // still subtracts the average from it.
                case 1:
                    break;
                // Action 2 writes the missing value into the cell before it is summed.
                case 2:
                    cv.setNumber(mv);
                    total += mv;
                    cnt++;
                    break;
            }
            }else{
            total += cv.getNumber();
            cnt++;
            }
        }
        avg = total/cnt;
        for(int i=s; i<=e; i++){
            dc = (DataCell)v.get(i);
            cv = dc.getCell();
            cv.setNumber(cv.getNumber()-avg);
            // Every cell in the range gets the same flag: true when any cell was missing under
            // action 0. Flagged cells then show the blank label or "0.0".
            cv.setMissingFlag(blank);
            if(cv.isMissing()){
            if (asb)
                cv.setText(asl);
            else
                cv.setText("0.0");
            }
        }
    }
    /**
     * Uses the localized DiffAvg text.
     */
    public String toString()
    {
        return ( res.getString("DiffAvg"));
    }

    /**
     * Wraps the localized DiffAvg text in the localized Calculation prefix.
     */
    public String getDisplayName()
    {
        return (new StringBuffer().append(res.getString("Calculation")).append(" (")
                .append( res.getString("DiffAvg")).append(")")).toString();
    }
}
