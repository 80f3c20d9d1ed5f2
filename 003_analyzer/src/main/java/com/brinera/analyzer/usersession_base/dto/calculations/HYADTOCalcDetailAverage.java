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
 * Implementation of a Average calculation detail record.
 * This is a bare bones implementation that simply extends
 * the HYADTOCalcDetail base.  It only needs to provide implementation
 * for the solveEquation() method and validate() methods as well
 * as the toString() method.  The XML methods and other detail methods
 * are handled by the base class.
 */
public class HYADTOCalcDetailAverage extends HYADTOCalcDetail
{
    /**
     * String identifying the class name.  This constant may be
     * used for logging, dumps etc.
     */
    public static final String OBJECTNAME = "HYADTOCalcDetailAverage";
	
	/**
	 * One parameter is the minimum, and there is no upper limit.
	 */
	protected static final int M_INT_MIN_PARAMS = 1;

	
    /**
     * Constructor used by the HYADTOCalc object that actually contains the 
     * 'root' calculation. This constructor initializes all the object level
     * members for itself and ensures the calculation instance is suitable for
     * all concrete calculations.
     *  
     * @param xmlParserClassName String identifying the XML parser to use
     * converting the detail instance to XML
     * @param parent HYADTOCalc object containing this detail object
     */
    public HYADTOCalcDetailAverage(String xmlParserClassName, HYADTOCalc parent)
    {
        super(HYADTOCalcDetailAverage.OBJECTNAME, xmlParserClassName, parent);
    }

	 /*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#initialize()
	 */
	protected boolean initialize()
	{
		super.initialize();
		
		super.m_minCalcParams = M_INT_MIN_PARAMS;
		super.m_maxCalcParams = Integer.MAX_VALUE;
        super.m_strDescrip = super.res.getString("Average_Calculation");
		super.m_strCalcEquation = "Avg({0} + {1} + ....n)";
		
		try
		{
			// This pre-creates the single placeholder parameter. Any failure is ignored and
			// initialize still returns true.
			this.addCalcParams(this.getMinCalcParams());
		}
		catch(Exception e)
		{
			// Ignored
		}
		
		return true;
	}


    /* (non-Javadoc)
     * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#getEquation()
     */
    public String getEquation()
    {
        LinkedList lstParams = this.getCalcParams();
        StringBuffer strBuff = new StringBuffer(super.res.getString("Average"));
        
        strBuff.append(" ( ");
        
        // With select-all, the All_Members text stands in for the parameter list. Otherwise the
        // parameters are listed with ", ...n" appended, and an unset parameter is shown by its
        // index.
        if(!this.getParent().getSelectAll())
        {
        	int iIndx = 0;
        	Iterator iter = lstParams.iterator();
        	while(iter.hasNext())
        	{
        	    if(iIndx>0) strBuff.append(" , ");
        		
        	    HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();
        	    
        	    strBuff.append(" {");
        	    
        	    if(calcParam.getParameter()!=null)
        	        strBuff.append(calcParam.getDisplayName());
                else
                    strBuff.append(Integer.toString(iIndx));
        	    
                strBuff.append("} ");
                
                iIndx++;
            }
        	strBuff.append(" , ");
        	strBuff.append("...n");
        }
        else
        {
            strBuff.append(super.res.getString("All_Members"));
        }
        
        strBuff.append(" ) ");
        
        // The built text replaces the default "Avg(...)" pattern stored during initialize.
        super.m_strCalcEquation = strBuff.toString();
        
        return super.m_strCalcEquation;
    }
    
	/* (non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#cloneDetail()
	 */
	public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
	{
	    // The new instance keeps the same parser class and parent. The base class copies the rest
	    // of the state.
	    HYADTOCalcDetailAverage cloneThis = new HYADTOCalcDetailAverage(this.getXMLParserClass(), 
                    														super.m_Parent);
		super.cloneDetail(cloneThis);
		
		return cloneThis;
	}


	/*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsTupleArgs()
	 */
	public boolean allowsTupleArgs()
	{
		return true;
	}

	
	/*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsConstArgs()
	 */
	public boolean allowsConstArgs()
	{
		return true;
	}

	
	/*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsSelectAll()
	 */
	public boolean allowsSelectAll()
	{
		return true;
	}

    /**
     * Provides the implementation for this calculation to produce the 
     * resulting Tuple.
     *
     * @param calcEqtn Solved HYADTOCalcEquation calculation equation.  This
     * will have all operands corresponding to calculation parameters matched
     * up as equation operands.
     * 
     * @return Resulting HYAOLAPTuple for the calculation
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn) throws HYADTOException, HYADTOValidationException
    {
    	this.validateCalcEquation(calcEqtn);
    	
    	Vector vctTpls = this.getAxisTuples();
    	HYAOLAPTuple calcTpl = this.createTuple();
    	HYAOLAPTuple olapTpl = this.firstNonCalcTuple(vctTpls);
    	Iterator cellIter;
    	HYAOLAPDataCell dataCell;
    	HYAOLAPCell cell;
    	HYAOLAPTuple tplOperand;
        HYAOLAPDataCell olapDataCell;
        HYAOLAPCell olapOprndCell;
        double dOprndVal;
        HYADTOCalcOperand calcOprnd;
        HYAOLAPCell olapCalcCell;
        double dCalcVal;
        
    	calcTpl = this.createCalcMembers(calcTpl,olapTpl);
    	// Every result cell starts at 0.0. The loop below sums all operands into it, and the
    	// average is taken afterwards.
    	calcTpl = this.createCalcData(calcTpl,olapTpl,0.0);

    	Iterator iterTplOperands = calcEqtn.getOperands().iterator();
    	tplOperand = null;
    	olapDataCell = null;
    	Vector vctOprndCells = null;
    	olapOprndCell = null;
    	dOprndVal = 0;
    	calcOprnd = null;
        Vector vctCalcTplCells = calcTpl.getData().getDataCells();
    	olapCalcCell = null;
    	dCalcVal = 0;
    	boolean bTupleNamed = false;
    	// Unlike Add, this loop is not wrapped in a catch. Exceptions other than failed cell reads
    	// propagate to the caller.
    	while(iterTplOperands.hasNext())
        {
        	tplOperand = null;
        	vctOprndCells = null;
        	olapCalcCell = null;
        	dOprndVal = 0;
        	dCalcVal = 0;
        	
	        calcOprnd = (HYADTOCalcOperand)iterTplOperands.next();
	        
	        if(calcOprnd==null)
	        {
	            // A null operand flags the whole result as missing and adds nothing. It is still
	            // counted in the divisor below.
	            this.setTupleDataMissing(calcTpl);
	            
	            continue;
	        }
	        else if(calcOprnd.getParamType()==-268435454)
	        {
	        	// Tuple operand
	        	tplOperand = (HYAOLAPTuple)((HYADTOCalcParam)calcOprnd).getParameter();
	        	vctOprndCells = tplOperand.getData().getDataCells();
	        	
	        	// The result takes its name from the first tuple operand only.
	        	if(!bTupleNamed)
	        	{
	        	    this.setCalcTupleName(calcTpl,tplOperand);
	        	    bTupleNamed = true;
	        	}
	        }
	        else if(calcOprnd.getParamType()==-268435452)
	        {
	            // Constant operand
	            dOprndVal = ((Double)((HYADTOCalcParam)calcOprnd).getParameter()).doubleValue();
	        }
	        else
	        {
                System.out.println(super.res.getString("INVALID_CALC_OPERAND"));
	            // An unrecognised operand contributes 0. Having no cells, it also marks every
	            // result cell as missing through the check below.
	            dOprndVal = 0;
	        }
	        
	        
	        
	        int iCellCount = 0;
	        
	        // The iteration count is the larger of the operand and result cell counts. Operands
	        // that have no cells use the result's count.
	        if(vctOprndCells==null || vctOprndCells.size()<=vctCalcTplCells.size())
	        	iCellCount = vctCalcTplCells.size();
	        else
	        	iCellCount = vctOprndCells.size();
	        
	        
	        for(int iCell=0; iCell<iCellCount; iCell++)
	        {
	        	// Only the cell-level read is reset here. For a constant, dOprndVal keeps the
	        	// value set above on every cell.
	        	dCalcVal = 0;
            
	        	if(vctCalcTplCells.size()>iCell)
	        	{
	        		olapDataCell = (HYAOLAPDataCell)vctCalcTplCells.get(iCell);
	        		olapCalcCell = olapDataCell.getCell();
	        	}
        
	        	if(vctOprndCells==null)
	        	{
	        		olapOprndCell = null;
	        	}
	        	else
	        	{
		            olapDataCell = (HYAOLAPDataCell)vctOprndCells.get(iCell);
		            olapOprndCell = olapDataCell.getCell();
	        	}
	        	
	        	try
	        	{
	        		// An unreadable operand cell is treated as 0.
	        		if(olapOprndCell!=null)
	        		{
	        			dOprndVal = olapOprndCell.getValueAsDouble();
	        		}
	        	}
	        	catch(Exception ex)
	        	{
	        		dOprndVal=0;
	        	}
	        	try
	        	{
		            dCalcVal = olapCalcCell.getValueAsDouble();
	        	}
	        	catch(Exception ex)
	        	{
	        		dCalcVal=0;
	        	}
	            
	        	
	        	// A non-constant operand without a cell, or with a missing cell, sets the result
	        	// cell to missing. Nothing clears the flag afterwards, but the value is still
	        	// accumulated.
	        	if( (calcOprnd.getParamType()!=-268435452) &&
	        		(olapOprndCell==null || olapOprndCell.getMissing()) )
	        	{
	        		// One of the calc operands was missing.  If the operand
	        		// was not constant and either it didn't have a cell or
	        		// its cell was missing then we must mark the entire cell
	        		// as missing.
	        		
	        	    olapCalcCell.setMissing(true);
	        	}
	        	
	        	
	        	olapCalcCell.setValue(dOprndVal + dCalcVal);
	        }
        }

    	// Divide the summed values by the number of operands
    	cellIter = vctCalcTplCells.iterator();
    	while(cellIter.hasNext())
    	{
    		dataCell = (HYAOLAPDataCell)cellIter.next();
    		cell = dataCell.getCell();
    		
    		// The divisor is the total operand count, including constants and null operands. For
    		// example, sums of [9, 12] over three operands become [3, 4].
    		cell.setValue(cell.getValueAsDouble()/calcEqtn.getOperands().size());
    	}

    	// When no tuple operand was seen, the result is named with null.
    	if(!bTupleNamed)
        	this.setCalcTupleName(calcTpl,null);
        
    	return calcTpl;
    }


	/*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#validate()
	 */
	public boolean validate() throws HYADTOValidationException
	{
		// This method really does nothing.  This calculation is 
		// always valid if the caller supplies the proper objects.
		// To meet the interface requirements there simply must be
		// a return value.
		
		return true;
	}
	
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
        return super.res.getString("Average");
	}
	
}
