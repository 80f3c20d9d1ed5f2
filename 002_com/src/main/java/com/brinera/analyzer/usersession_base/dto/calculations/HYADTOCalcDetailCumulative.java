/*
 * Defines the cumulative calculation detail, which turns the cells of a single tuple operand into
 * running totals. solveEquation validates the equation and builds result members from the first
 * non-calculated axis tuple. It stores the operand tuple's data cells in the transient
 * vctOprndCells field, builds result data from that tuple, names and formats the result, and then
 * calls calcCumulative. calcCumulative reads vctOprndCells, so solveEquation must set that field
 * first. It splits the result cells into runs that share a second-level member name, and
 * subCalcCumulative accumulates each run on its own. Constants and select-all are refused.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailCumulative 
extends HYADTOCalcDetail {

    
    public static final String OBJECTNAME="HYADTOCalcDetailCumulative";
    protected static final int M_INT_MIN_PARAMS=1;
    
    public static final int msg = 12041;
    
    
    //-- data cells of the operand tuple, used to find member groups
    protected transient Vector vctOprndCells = null;
    
    public HYADTOCalcDetailCumulative(HYADTOCalc par) {
        super(OBJECTNAME,par);
    }
    
    /*
     * @see HYADTOCalcDetail#initialize()
     */
    protected boolean initialize() {
        super.initialize();
        this.m_minCalcParams = M_INT_MIN_PARAMS;
        // Minimum and maximum are both one, so the equation carries a single operand to
        // accumulate.
        this.m_maxCalcParams = 1;       //-- single arg set
        this.m_strDescrip = res.getString("Cumulative_Calculation");
        this.m_strCalcEquation = "Cumulative({0})";
        try {
            // Creates the single parameter slot; failures are swallowed.
            addCalcParams(getMinCalcParams());
        }catch (Exception e) {}
        return true;
    }
    

    /*
     * @see HYADTOCalcDetail#updateMembersWithDimSelection(com.brinera.analyzer.usersession_base.client.HYACSDataSource)
     */
    protected void updateMembersWithDimSelection(HYACSDataSource ds) {}
    

    /*
     * @see HYADTOCalcDetail#getEquation()
     */
    public String getEquation() {
        AbstractSequentialList vctCalcParams = getCalcParams();
        // The label is the literal Cumulative rather than resource text, there is no select-all
        // branch and no ...n suffix. Example: a bound Sales renders roughly as Cumulative (
        // {Sales} ).
        StringBuffer sb = new StringBuffer("Cumulative");
        sb.append(" ( ");
        int cnt=0;
        for (Iterator itr = vctCalcParams.iterator(); itr.hasNext(); ) {
            HYADTOCalcParam param = (HYADTOCalcParam)itr.next();
            sb.append(" {");
            if (param.getParameter()!=null)
                sb.append(param.getDisplayName());
            else
                sb.append(Integer.toString(cnt));
            sb.append("} ");
            cnt++;
        }
        sb.append(" ) ");
        m_strCalcEquation = sb.toString();
        return m_strCalcEquation;
    }
    

    /*
     * @see HYADTOCalcDetail#cloneDetail()
     */
    public HYADTOCalcDetail cloneDetail() 
    throws HYADTOException, HYADTOValidationException {
        HYADTOCalcDetailCumulative newDetail =
                new HYADTOCalcDetailCumulative(m_Parent);
        super.cloneDetail(newDetail);
        return newDetail;
    }
    
    /*
     * @see HYADTOCalcDetail#allowsTupleArgs()
     */
    public boolean allowsTupleArgs() {
        // Only tuple operands are accepted; the two methods below refuse constants and select-all.
        return true;
    }   
    
    /*
     * @see HYADTOCalcDetail#allowsConstArgs()
     */
    public boolean allowsConstArgs(){
        return false;
    }
        
    /*
     * @see HYADTOCalcDetail#allowsSelectAll()
     */
    public boolean allowsSelectAll(){
        return false;
    }
    
    /*
     * @see HYADTOCalcDetail#solveEquation(HYADTOCalcEquation)
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation equation) 
    throws HYADTOException, HYADTOValidationException {
        validateCalcEquation(equation);
        
        //-- Calc Equation is Valid
        Vector vctAxisTuples = getAxisTuples();
        HYAOLAPTuple tplDimMembers = createTuple();


        //-- Note oprnd calc only returns 1st tuple since calculation 
        //-- can only have 1 operand
        HYAOLAPTuple calcTuple = firstNonCalcTuple(vctAxisTuples);
        // Members are created first; the data is built later from the operand tuple rather than
        // from a fixed starting value.
        HYAOLAPTuple tplNew = createCalcMembers(tplDimMembers,calcTuple);
        
        // Takes operand 0 only and casts its parameter to a tuple, relying on the one-parameter
        // limit and on constants being refused.
        HYADTOCalcOperand oprnd = (HYADTOCalcOperand)equation.getOperands().get(0);
        HYAOLAPTuple tpl = (HYAOLAPTuple)oprnd.getParameter();
        
        // Kept in the field because calcCumulative, called last, reads these cells to find group
        // boundaries. The result data built next from this tuple is matched to them by position.
        vctOprndCells = tpl.getData().getDataCells();

        //-- create results data including what data lines to return based 
        //   upon the calc equation
        tplNew = createCalcData(tplNew,calcTuple,tpl);
        //-- set calc name
        setCalcTupleName(tplNew,tpl);
        //-- set cell formatting
        setFormatting(tplNew);

        //-- calc incremental data into set cells
        return calcCumulative(tplNew);
 
    }    
 
    protected HYAOLAPTuple calcCumulative(HYAOLAPTuple tpl) {        

        HYAOLAPDataLine data = tpl.getData();
        //-- accumulate separately within each group of cells sharing a 2nd level member
        int start=0,end=0;
        // Grouping starts from the name of operand cell 0. vctOprndCells must therefore be
        // non-empty and at least as long as the result cell list.
        String strSecond = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(0));
        // With mSingleDimRank set, grouping is skipped and the whole row accumulates as one run.
        if (!mSingleDimRank) {
            for (int icnt = 0; icnt < data.getDataCells().size(); icnt++) {
                // A change of name closes the previous run at icnt-1 and opens a new one at icnt.
                // Example: names X, X, Y, Y with result values 1, 2, 3, 4 give runs 0..1 and 2..3
                // and totals 1, 3, 3, 7.
                if(get2ndLevelMemberName(
                        (HYAOLAPDataCell)vctOprndCells.get(icnt)).compareTo(
                                strSecond)!=0) {
                    strSecond=get2ndLevelMemberName(
                            (HYAOLAPDataCell)vctOprndCells.get(icnt));
                    subCalcCumulative(data.getDataCells(),start,icnt-1);
                    start=icnt;
                }
            }
        }
        else {
            start = 0;    
        }
        // The loop only closes a run on a name change, so the last open run, or the whole row when
        // grouping is skipped, is accumulated here.
        subCalcCumulative(data.getDataCells(),start,
                data.getDataCells().size()-1);
        
        return tpl;
    }
    
    /**
     * Description:method to perform the calc
     * @param v cell collection
     * @param start start index
     * @param end end index
     */
    private void subCalcCumulative(Vector v,int start,int end) {
        // A one-cell run, or an empty one where end is below start, is left unchanged. Each later
        // cell adds the previous cell's already accumulated value, so the total carries forward
        // one step at a time.
        if (end>start) {
            for (int icnt=start+1;icnt<=end;icnt++) {
                HYAOLAPCell pcell = ((HYAOLAPDataCell)v.get(icnt-1)).getCell();
                // The previous cell's flag may have been set earlier in this same run by action 0.
                boolean pcellmiss = pcell.getMissing();
                boolean missing = ((HYAOLAPDataCell)v.get(icnt)).getCell().getMissing();

                double pval = pcell.getValueAsDouble();
                double dblCellValue = ((HYAOLAPDataCell)v.get(icnt)).getCell().getValueAsDouble();
                if(pcellmiss || missing ) {
                    // Actions other than 2, 1 and 0 leave the cell at its own value, so the
                    // running total restarts from it.
                    switch(getParent().getMissingAction()) {
                        // Only a missing current cell is swapped for the configured value; if just
                        // the previous cell is missing, the current value is added as is.
                        case 2: {
                            //-- replace missing with the configured value
                            ((HYAOLAPDataCell)v.get(icnt)).getCell().setValue((missing ? getParent().getMissingValue() : dblCellValue)+pval);
                        }break;
                        case 1: {
                            //-- ignore missing
                            ((HYAOLAPDataCell)v.get(icnt)).getCell().setValue(dblCellValue+pval);
                        }break;
                        // The cell is marked missing, and the next cell then sees a missing
                        // previous cell. The flag therefore spreads to the end of the run while
                        // the values keep summing.
                        case 0: {
                            //-- set result to missing
                            ((HYAOLAPDataCell)v.get(icnt)).getCell().setMissing(true);
                            if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()) {
                                ((HYAOLAPDataCell)v.get(icnt)).getCell().setDisplayString(
                                        getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                            } else {
                                ((HYAOLAPDataCell)v.get(icnt)).getCell().setDisplayString("0.0");
                            }
                            ((HYAOLAPDataCell)v.get(icnt)).getCell().setValue(dblCellValue+pval);
                        }break;
                    }
                } else {
                        ((HYAOLAPDataCell)v.get(icnt)).getCell().setValue(pval + dblCellValue);
                }
            }
        }
    }
    
    
    /*
     * @see HYADTOCalcDetail#validate()
     */
    public boolean validate() throws HYADTOValidationException {
        // Always reports valid; the equation is checked by validateCalcEquation while solving.
        return true;            
    }
    
    public String toString() {
        // Shows the resource text for the Cumulative key, while getEquation uses the literal word.
        return res.getString("Cumulative");
    }
    
}
