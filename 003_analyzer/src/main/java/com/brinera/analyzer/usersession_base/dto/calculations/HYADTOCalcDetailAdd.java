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
 * Implementation of a Add calculation detail record.
 * This is a bare bones implementation that simply extends
 * the HYADTOCalcDetail base.  It only needs to provide implementation
 * for the solveEquation() method and validate() methods as well
 * as the toString() method.
 */
public class HYADTOCalcDetailAdd extends HYADTOCalcDetail
{
    /**
     * String identifying the class name.  This constant may be
     * used for logging, dumps etc.
     */
	public static final String OBJECTNAME = "HYADTOCalcDetailAdd";
	
	protected static final int M_INT_MIN_PARAMS = 2;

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
    public HYADTOCalcDetailAdd(String xmlParserClassName, HYADTOCalc parent)
    {
        // The base constructor receives OBJECTNAME, so this detail is identified by that fixed
        // name rather than by a runtime class name.
        super(HYADTOCalcDetailAdd.OBJECTNAME, xmlParserClassName, parent);
    }

	 /*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#initialize()
	 */
	protected boolean initialize()
	{
		super.initialize();
		
		super.m_minCalcParams = M_INT_MIN_PARAMS;
		// An Add accepts any number of parameters from two upward.
		super.m_maxCalcParams = Integer.MAX_VALUE;
        super.m_strDescrip = super.res.getString("Addition_Calculation");
		super.m_strCalcEquation = "{0}, {1}, ....n";
		
		try
		{
			// This creates the minimum two placeholder parameters so that a new Add can be edited
			// immediately. A failure here is swallowed and initialization still reports success.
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
        StringBuffer strBuff = new StringBuffer(super.res.getString("Add"));
        
        strBuff.append(" ( ");
        
        // When select-all is on, the parameter list is replaced by the All_Members text. Otherwise
        // each parameter is listed in order, followed by a trailing ", ...n".
        if(!this.getParent().getSelectAll())
        {
        	int iIndx = 0;
        	Iterator iter = lstParams.iterator();
        	while(iter.hasNext())
        	{
        	    if(iIndx>0) strBuff.append(" , ");
        		
        	    HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();
        	    
        	    strBuff.append(" {");
        	    
        	    // A parameter that has no value yet is shown by its position. For example, an
        	    // unset first parameter and a set second one render as " {0}  ,  {Sales} ".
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
        
        // The built text is cached in the base field as well as returned, so the field holds
        // whatever getEquation produced most recently.
        super.m_strCalcEquation = strBuff.toString();
        
        return super.m_strCalcEquation;
    }
    
	/* (non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#cloneDetail()
	 */
	public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
	{
	    // The clone shares this detail's parser class and parent. The base cloneDetail then copies
	    // the remaining state.
	    HYADTOCalcDetailAdd cloneThis = new HYADTOCalcDetailAdd(this.getXMLParserClass(), 
                    													super.m_Parent);
		super.cloneDetail(cloneThis);
		
		return cloneThis;
	}


	/*
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsTupleArgs()
	 */
	public boolean allowsTupleArgs()
	{
		return true;
	}

	
	/*
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsConstArgs()
	 */
	public boolean allowsConstArgs()
	{
		return true;
	}

	
	/*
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

    	calcTpl = this.createCalcMembers(calcTpl,olapTpl);
    	// Result cells start at 0.0, and each operand's value is added into them in turn.
    	calcTpl = this.createCalcData(calcTpl,olapTpl,0.0);


    	Iterator iterTplOperands = calcEqtn.getOperands().iterator();
    	HYAOLAPTuple tplOperand = null;
        HYAOLAPDataCell olapDataCell = null;
        Vector vctOprndCells = null;
        HYAOLAPCell olapOprndCell = null;
        double dOprndVal = 0;
        HYADTOCalcOperand calcOprnd = null;
        Vector vctCalcTplCells = calcTpl.getData().getDataCells();
        HYAOLAPCell olapCalcCell = null;
        double dCalcVal = 0;
        boolean bTupleNamed = false;
        int iCellCount = 0;
        
        try
        {
	        while(iterTplOperands.hasNext())
	        {
	        	// These are reset for each operand, not for each cell. A constant therefore keeps
	        	// its value across every cell, because it never has an operand cell to overwrite
	        	// it.
	        	tplOperand = null;
	        	vctOprndCells = null;
	        	olapCalcCell = null;
	        	dOprndVal = 0;
	        	dCalcVal = 0;
	        	
		        calcOprnd = (HYADTOCalcOperand)iterTplOperands.next();
		        
		        if(calcOprnd==null)
		        {
		            // A null operand marks the whole result as missing and contributes nothing to
		            // the sum.
		            this.setTupleDataMissing(calcTpl);
		            
		            continue;
		        }
		        else if(calcOprnd.getParamType()==-268435454)
		        {
		        	// Tuple operand
		        	tplOperand = (HYAOLAPTuple)((HYADTOCalcParam)calcOprnd).getParameter();
		        	vctOprndCells = tplOperand.getData().getDataCells();
		        	
		        	// Only the first tuple operand names the result. If there are no tuple
		        	// operands, the result is named with null after the loop.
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
		            // An unrecognised operand adds 0. Because it is not a constant and has no
		            // cells, the missing check below still flags every result cell as missing.
		            dOprndVal = 0;
		        }
		        
		        
		        // Iterate over the result cells; an operand cell beyond them has no cell to add to
		        iCellCount = vctCalcTplCells.size();
		        
		        
		        for(int iCell=0; iCell<iCellCount; iCell++)
		        {
		        	dCalcVal = 0;
		        	
		        	olapDataCell = (HYAOLAPDataCell)vctCalcTplCells.get(iCell);
		        	olapCalcCell = olapDataCell.getCell();

		        	if(vctOprndCells==null || vctOprndCells.size()<=iCell)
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
		        		if(olapOprndCell!=null)
		        		{
		        			// A cell whose value cannot be read counts as 0 rather than stopping
		        			// the sum.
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

		        	
		        	// The missing flag is only ever set, never cleared, so one missing tuple cell
		        	// leaves that result cell missing. Its value is still summed.
		        	if( (calcOprnd.getParamType()!=-268435452) &&
		        	    (olapOprndCell==null || olapOprndCell.getMissing()))
		        	{
		        		// One of the calc operands was missing.  If the operand
		        		// was not constant and either it didn't have a cell or
		        		// its cell was missing then we must mark the entire cell
		        		// as missing.
		        		
		        	    olapCalcCell.setMissing(true);
		        	}
		        	
		        	
		        	// Example: a tuple operand with cells [3, 4] plus the constant 2 gives [5, 6].
		        	olapCalcCell.setValue(dOprndVal + dCalcVal);
		        }
	        }
        }
        catch(Exception ex)
        {
			this.setTupleDataMissing(calcTpl);
		}

        // Any exception inside the loop ends processing of the remaining operands. The partially
        // summed tuple is marked missing, and still named and returned.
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
        return super.res.getString("Add");
	}
	
}
