/*
 * Defines the addition calculation detail, which sums any number of operands cell by cell into a
 * new result tuple; each operand is a tuple or a numeric constant. solveEquation first validates
 * the equation. It then builds the result tuple from the first non-calculated axis tuple, applies
 * formatting, and makes one pass over the result cells per operand, adding that operand's matching
 * cell value or constant to each cell. Missing operand cells follow the parent calculation's
 * missing action. The result is named after the first tuple operand, or set with null when there
 * is none. getEquation renders the parameters as display text and caches it in m_strCalcEquation.
 */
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

public class HYADTOCalcDetailAdd 
extends HYADTOCalcDetail {

    
    public static final String OBJECTNAME="HYADTOCalcDetailAdd";
    /**
     * Addition needs at least two parameters; initialize copies this into m_minCalcParams and the
     * maximum is left unlimited.
     */
    protected static final int M_INT_MIN_PARAMS=2;
    

    public HYADTOCalcDetailAdd(HYADTOCalc par) {
        super(OBJECTNAME,par);
    }
    
    /*
     * @see HYADTOCalcDetail#initialize()
     */
    protected boolean initialize() {
        super.initialize();
        this.m_minCalcParams = M_INT_MIN_PARAMS;
        this.m_maxCalcParams = Integer.MAX_VALUE;   //-- n amount
        this.m_strDescrip = res.getString("Addition_Calculation");
        this.m_strCalcEquation = "{0}, {1}, ....n";
        try {
            // Creates the minimum number of parameter slots, two here. Any failure is swallowed,
            // so initialize still returns true.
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
        StringBuffer sb = new StringBuffer(res.getString("Add"));
        sb.append(" ( ");
        // With select-all set on the parent, the All_Members text replaces the parameter list.
        // Otherwise each parameter shows its display name once bound, or its zero-based position
        // while unbound. For example, a bound Sales and an unbound second slot give the Add text
        // followed roughly by ( {Sales} , {1} , ...n ).
        if (!getParent().getSelectAll()) {
            int cnt = 0;
            for (Iterator itr = vctCalcParams.iterator(); itr.hasNext(); ) {
                if (cnt > 0) {
                    sb.append(" , ");
                }
                HYADTOCalcParam param = (HYADTOCalcParam) itr.next();
                sb.append(" {");
                if (param.getParameter() != null) {
                    sb.append(param.getDisplayName());
                } else {
                    sb.append(Integer.toString(cnt));
                }
                sb.append("} ");
                cnt++;
            }
            // The trailing ...n signals that more operands may follow, matching the unlimited
            // maximum.
            sb.append(" , ");
            sb.append("...n");
        } else {
            sb.append(res.getString("All_Members"));
        }
        sb.append(" ) ");
        // The rendered text replaces the template set in initialize, so later reads of
        // m_strCalcEquation see the current parameters.
        m_strCalcEquation = sb.toString();
        return m_strCalcEquation;
    }
    

    /*
     * @see HYADTOCalcDetail#cloneDetail()
     */
    public HYADTOCalcDetail cloneDetail() 
    throws HYADTOException, HYADTOValidationException {
        // The copy is built against the same parent calculation before the base class's
        // cloneDetail works on it.
        HYADTOCalcDetailAdd newDetail = new HYADTOCalcDetailAdd(m_Parent);
        super.cloneDetail(newDetail);
        return newDetail;
    }
    
    /*
     * @see HYADTOCalcDetail#allowsTupleArgs()
     */
    public boolean allowsTupleArgs() {
        // Addition accepts tuple operands, numeric constants and select-all.
        return true;
    }   
    
    /*
     * @see HYADTOCalcDetail#allowsConstArgs()
     */
    public boolean allowsConstArgs(){
        return true;
    }
       
    /*
     * @see HYADTOCalcDetail#allowsSelectAll()
     */
    public boolean allowsSelectAll(){
        return true;
    }
    
    /*
     * @see HYADTOCalcDetail#solveEquation(HYADTOCalcEquation)
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation equation) 
    throws HYADTOException, HYADTOValidationException {
        // Validation runs first; if it throws, no result tuple is built.
        validateCalcEquation(equation);

        //-- Calc Equation is Valid
        Vector vctAxisTuples = getAxisTuples();
        HYAOLAPTuple tplDimMembers = createTuple();

        
        // The first axis tuple that is not itself a calculation supplies the member layout and the
        // number of result cells.
        HYAOLAPTuple calcTuple = firstNonCalcTuple(vctAxisTuples);

        // The result tuple is built with 0.0 passed as its starting value, and each operand is
        // then added on top of what the cells already hold. Example, with cells starting at 0: a
        // tuple operand with cells 3 and 5, followed by a constant 2, leaves 5 and 7.
        HYAOLAPTuple tplNew = createCalcData
        (createCalcMembers(tplDimMembers,calcTuple),calcTuple,0.0);
                    
        setFormatting(tplNew);
  
        Vector vctOprndCells=null;
        // Becomes true once the first tuple operand has named the result, so later tuple operands
        // don't rename it.
        boolean blnArgSet=false;
        Iterator itrOprnd = equation.getOperands().iterator();
        HYADTOCalcOperand oprnd=null;
        Vector vctDataCells = tplNew.getData().getDataCells();              
        HYAOLAPCell cell=null;
        double dblCellValue=0,dblOpVal=0;

        
        // Any exception ends the operand loop, and the partly summed tuple is marked missing.
        try {
                while (itrOprnd.hasNext()) {
                    vctOprndCells = null;
                    cell=null;
                    // Per-operand values are reset here so nothing from the previous operand's
                    // pass carries into this one.
                    dblCellValue=dblOpVal=0;
                    oprnd = (HYADTOCalcOperand)itrOprnd.next();
                    if (oprnd==null) {
                        // In case the operand is invalid mark the result data missing
                        setTupleDataMissing(tplNew);
                        continue;
                    }
    
                    // The first code marks a tuple operand and the second a constant, as the
                    // inline comments state. Any other type is reported on standard output and
                    // brings no operand cells.
                    if (oprnd.getParamType()==-268435454) {
                        //-- tuple operand: use its data cells
                        HYAOLAPTuple tpl = (HYAOLAPTuple)oprnd.getParameter();
                        vctOprndCells=tpl.getData().getDataCells();
                        if (!blnArgSet) {
                            setCalcTupleName(tplNew,tpl);
                            blnArgSet=true;
                        }
                    }else if (oprnd.getParamType()==-268435452) {
                        //-- constant operand
                        dblOpVal=((Double)oprnd.getParameter()).doubleValue();
                    }else{
                        System.out.println(res.getString("INVALID_CALC_OPERAND"));
                        dblOpVal=0;
                    }
                    
                    // Passes run over the result cells only. An operand cell beyond the result cell
                    // count has no result cell to add to.
                    int i = vctDataCells.size();
                    for (int icnt = 0; icnt < i; icnt++) {
                        dblCellValue=0;
                        if (vctDataCells.size()>icnt) {
                            //-- resultant calc cell tied to axis listing
                            cell = ((HYAOLAPDataCell)vctDataCells.get(icnt)).getCell();
                        }
                        // Operand cells are matched to result cells by position. A constant
                        // operand has no cells, so opcell stays null and dblOpVal keeps the
                        // constant for every cell.
                        HYAOLAPCell opcell = (vctOprndCells==null || vctOprndCells.size()<=icnt) ? null : 
                            ((HYAOLAPDataCell)vctOprndCells.get(icnt)).getCell();
                        // An unreadable value counts as 0 instead of stopping the calculation.
                        try {
                            if (opcell!=null)
                                dblOpVal=opcell.getValueAsDouble();
                                                    
                        } catch (Exception e) {
                            dblOpVal=0;
                        }
                        try {
                            dblCellValue=cell.getValueAsDouble();
                        } catch (Exception e) {
                            dblCellValue=0;
                        }
                        //-- do calculation
                        if (oprnd.getParamType() != -268435452
                            && (opcell==null || opcell.getMissing())) {
                            // Only non-constant operands whose matching cell is absent or missing
                            // reach this switch. Actions other than 2 and 0 leave the result cell
                            // unchanged for this operand.
                            switch(getParent().getMissingAction()) {
                                case 2:{
                                    //-- replace missing with the configured value
                                    cell.setValue(getParent().getMissingValue()+dblCellValue);
                                }break;
                                // The cell is flagged missing and shows the data source's
                                // replacement text if that is enabled, else 0.0. Its value still
                                // takes the sum, so later operands keep adding to it.
                                case 0:{
                                    //-- set result to missing
                                    cell.setMissing(true);
                                    if(getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()) {
                                        cell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
                                    } else {
                                        cell.setDisplayString("0.0");
                                    }
                                    cell.setValue(dblOpVal+dblCellValue);
                                }break;
                          }
                        } else {
                            // Constants and present operand cells are added directly.
                            cell.setValue(dblOpVal+dblCellValue);
                        }
                    }
                }
        }catch(Exception e) {
            setTupleDataMissing(tplNew);
        }
        // With no tuple operand, for example constants only, the name is set with null instead of
        // from an argument tuple.
        if (!blnArgSet) {
            setCalcTupleName(tplNew,null);
        }

        return tplNew;
    }

    /*
     * @see HYADTOCalcDetail#validate()
     */
    public boolean validate() throws HYADTOValidationException {
        // Always reports valid; operand checks happen in validateCalcEquation while solving.
        return true;            
    }
    
    public String toString() {
        // Shows the resource text for the Add key, the same text that leads getEquation.
        return res.getString("Add");
    }
}
