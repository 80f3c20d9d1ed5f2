/*
 * Computes a Trend calculation: for each data cell position of the summary tuple it fits a
 * least-squares line through the operand values taken in order, and stores the line's slope as
 * that cell's value. initialize sets the parameter bounds and the equation template, and
 * getEquation renders the current parameters for display. solveEquation does the work: it reads
 * each operand's cell at the same index, applies the parent's missing-value action, and passes the
 * collected points to HYARegress. Operands are placed at x = 0, 1, 2, ... in the order they are
 * kept, so the result is the fitted change per operand step.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.Vector;

/** Trend calculation.
*/
public class HYADTOCalcDetailTrend extends HYADTOCalcDetail {
    
       //==========================================
       //      Class Constants
       //==========================================
    public static final String OBJECTNAME = "HYADTOCalcDetailTrend";
    
    //==========================================
    //      Constants
    //==========================================
    
    protected static final int  M_INT_MIN_PARAMS                    =   2;      
    
    //==========================================
    //      Constructors
    //==========================================    
    public HYADTOCalcDetailTrend(HYADTOCalc parent){
        super(OBJECTNAME, parent);
    }
    
    /**
     * Requires at least two parameters and allows any number beyond that. The two default
     * parameter slots are added here, and any exception while adding them is swallowed, so
     * initialization still returns true.
     */
    protected boolean initialize(){
        super.initialize();
        super.m_minCalcParams = M_INT_MIN_PARAMS;
        super.m_maxCalcParams = Integer.MAX_VALUE;      //  No maximum
        super.m_strDescrip = res.getString("Trend_Calculation");
        super.m_strCalcEquation = "Trend({0} + {1} + ....n)";
        try {
            addCalcParams(getMinCalcParams());
        } catch(Exception e){}
        return true;
    }
    
    
    /**
     * Left empty, so the Trend calculation does nothing with a data source's dimension selection.
     */
    protected void updateMembersWithDimSelection(HYACSDataSource contextDataSource) {
    }
    /**
     *  Build a displayable equation for the Trend calculation.
     *  @return The string equation.
     */
    public String getEquation(){
        HYADTOCalcParam calcParam;
        Iterator iterCalcParams = getCalcParams().iterator();
        StringBuffer sbEquation = new StringBuffer(res.getString("Trend"));
        int i = 0;
        sbEquation.append(" ( ");
        // When the parent selects all members, the localized All_Members text replaces the
        // parameter list. Otherwise each parameter appears in braces by its display name, or by
        // its zero-based position if it holds no parameter yet, and a trailing ...n shows that
        // more may be added.
        if (!getParent().getSelectAll()) {
            while(iterCalcParams.hasNext()) {
                if (i > 0) {
                    sbEquation.append(" , ");
                }
                calcParam = (HYADTOCalcParam) iterCalcParams.next();
                sbEquation.append(" {");
                if (calcParam.getParameter() != null) {            
                    sbEquation.append(calcParam.getDisplayName());
                } else {
                    sbEquation.append(Integer.toString(i));
                }
                sbEquation.append("} ");
                i++;
            }
            sbEquation.append(" , ");
            sbEquation.append("...n");
        } else {
            sbEquation.append(res.getString("All_Members"));
        }
        sbEquation.append(" ) ");
        // The built string also overwrites the template equation set in initialize.
        m_strCalcEquation = sbEquation.toString();
        return m_strCalcEquation;
    }
    
    /** Create a duplicate of this object.<p>
    *   @return A new object with all data duplicated from this object.
    */
    public HYADTOCalcDetail cloneDetail() throws HYADTOException,
                                                 HYADTOValidationException {
        // The copy is created under the same parent, and the superclass copies the remaining
        // detail data into it.
        HYADTOCalcDetailTrend cloneObject = new HYADTOCalcDetailTrend(m_Parent);
        super.cloneDetail(cloneObject);
        return cloneObject;
    }        
    
    /** Are the any tuple type arguments to the calculation?<p>
    *   @return True if this calculation allows tuple type arguments
    */
    public boolean allowsTupleArgs() {
        return true;
    }
    /** Are the any constant arguments to the calculation?<p>
    *   @return True if this calculation allows constant arguments
    */
    public boolean allowsConstArgs() {
        return true;
    }
    /** Does this calculation allow the option to include all members or just selected ones?<p>
    *   @return True if this option is allowed
    */
    public boolean allowsSelectAll() {
        return true;
    }
    /**
     *  Solve the Trend calculation.
     *  @param calcEquation The calculation equation to be solved.
     *  @return A solved tuple that contains the calculated values.
     */    
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEquation)
                                                            throws  HYADTOException,
                                                                    HYADTOValidationException{

        validateCalcEquation(calcEquation);
        Vector v_axisTuples = getAxisTuples();
        HYAOLAPTuple outerTuple = createTuple();
        HYAOLAPTuple tplOuter = firstNonCalcTuple(v_axisTuples);
        // The summary tuple is built from the first non-calculated axis tuple, with 0 passed as
        // its data value; its cells are overwritten one by one below.
        HYAOLAPTuple summaryTuple = createCalcData(createCalcMembers(outerTuple, tplOuter), tplOuter, (double) 0);
        setFormatting(summaryTuple);
        HYAOLAPDataCell dataCell;    
        HYAOLAPCell summaryCell;
        Vector v_operands = calcEquation.getOperands();
        Vector v_summaryCells = summaryTuple.getData().getDataCells();
        HYAOLAPTuple resultTuple = null;
        // Ensures the summary tuple takes its name from the first tuple operand met, across all
        // cells.
        boolean bNameSet = false;
        try {
            int le = v_summaryCells.size();        
            // Each summary cell j is solved on its own, from the j-th data cell of every tuple
            // operand and from every constant.
            for (int j = 0; j < le; j++) {
                dataCell = (HYAOLAPDataCell)v_summaryCells.get(j);
                summaryCell = dataCell.getCell();
                int Nleng = calcEquation.getOperands().size();
                // x and y are sized from the full operand count; only the i filled slots are fitted.
                double x[] = new double[Nleng];
                double y[] = new double[Nleng];
                boolean missingValue = false;
                int i = 0;
                Iterator iterOperands = v_operands.iterator();                
                HYADTOCalcOperand operand;
                while(iterOperands.hasNext()) {
                    operand = (HYADTOCalcOperand)iterOperands.next();
                    // A null operand marks the whole summary tuple missing and flags this cell,
                    // but adds no point to the fit.
                    if (operand == null) {
                    	setTupleDataMissing(summaryTuple);
                    	missingValue = true;
    				} else {
    				    if (operand.getParamType() == HYADTOCalcOperand.OPERAND_TUPLE) {
    						if (((HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter()).getData().getDataCells().size() <= j) {
    						    // a tuple operand with no cell here is missing
    						    missingValue = true;
    						    // Skips the x assignment below, so no point is added and i does
    						    // not advance.
    						    continue;
    						}
    						if (((HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter()).getData().getDataCell(j).getCell().getMissing()) {
    						    resultTuple = (HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter();
    	
    						    // Missing-action codes as handled here: 2 substitutes the parent's
    						    // missing value, 0 uses the cell's own value but flags the result
    						    // missing, and 1 uses the cell's value as is. Any other code
    						    // leaves y[i] at 0.0 from the fresh array. In every case the point
    						    // is still added.
    						    switch (getParent().getMissingAction()) {
    	
    						        case 2:
    						            y[i] = getParent().getMissingValue();
    						            break;
    	
    						        case 0:
    							        y[i] = ((HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter()).getData().getDataCell(j).getCell().getValueAsDouble();
    							        missingValue = true;
    						            break;
    	
    						        case 1:
    						            y[i] = ((HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter()).getData().getDataCell(j).getCell().getValueAsDouble();
    							        break;
    
    						    }
    						
    						    if (!bNameSet) {
    							    setCalcTupleName(summaryTuple, resultTuple);
    		    					bNameSet = true;
    	    					}
    	    					
    						} else {
    						    
    						    y[i] = ((HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter()).getData().getDataCell(j).getCell().getValueAsDouble();
    						    
    						    resultTuple = (HYAOLAPTuple)((HYADTOCalcParam)operand).getParameter();
    							if (!bNameSet) {
    							    setCalcTupleName(summaryTuple, resultTuple);
    	    						bNameSet = true;
    	    					}
    							
    						}
    					} else if (operand.getParamType() == HYADTOCalcOperand.OPERAND_CONSTANT) {
    						    // A constant contributes its number and has no effect on the
    						    // missing flag or naming. An operand of any other type leaves y[i]
    						    // at 0.0 but still adds a point.
    						    y[i] = ((Double)((HYADTOCalcParam)operand).getParameter()).doubleValue();
    					}
    				  // x holds the point's position, so included points get 0, 1, 2, ... and gaps
    				  // from skipped operands close up. Example: y values 10, 12 and 17 get x 0, 1
    				  // and 2, and the fitted slope is 3.5.
    				  x[i] = (double)i++;
    		        }
    			}
    			HYARegress reg = new HYARegress();
    			// Only the first i entries are fitted. The slope b becomes the cell value, and the
    			// intercept is not used.
    			reg.fit(x, y, i, reg);
    			summaryCell.setValue(reg.b);
    			// The slope is stored even when the cell is flagged missing; the display string
    			// set below is what is shown.
    			summaryCell.setMissing(missingValue);
    			if (summaryCell.getMissing()) {
    		      // A missing cell shows the data source's replacement text when that option is
    		      // on, and otherwise the text 0.0.
    		      if (getParent().getParent().getDataSource().getDisplayData().getReplaceWithText()) {
    				  summaryCell.setDisplayString(getParent().getParent().getDataSource().getDisplayData().getReplaceText());
    	  	      } else {
    				  summaryCell.setDisplayString("0.0");
    				}
    			}
    		}  
        } catch (Exception e) {
            setTupleDataMissing(summaryTuple);
        }
      	// Also reached when the loop stops on an exception; the tuple data is then marked
      	// missing, and the tuple still gets a name here.
      	if (!bNameSet) {
		    setCalcTupleName(summaryTuple, null);
        }
        return summaryTuple;
    }
    /**
     * Always reports valid; no Trend-specific checks are made.
     */
    public boolean validate() throws HYADTOValidationException{
        return true;
    }
    
    public String toString() {
        return res.getString("Trend");
    }    
}
