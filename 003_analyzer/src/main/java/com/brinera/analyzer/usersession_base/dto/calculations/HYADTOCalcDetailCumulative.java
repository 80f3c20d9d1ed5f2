package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Implementation of a Cumulative calculation detail record.
 * This is a bare bones implementation that simply extends
 * the HYADTOCalcDetail base.  It only needs to provide implementation
 * for the solveEquation() method and validate() methods as well
 * as the toString() method.  The XML methods and other detail methods
 * are handled by the base class.
 */
public class HYADTOCalcDetailCumulative extends HYADTOCalcDetail
{
	/**
	 * String identifying the class name.
	 */
	public static final String OBJECTNAME = "HYADTOCalcDetailCumulative";
	
	protected static final int M_INT_MIN_PARAMS = 1;

	/**
	 * The mSingleDimRank flag selects one running total over all cells instead of restarting it
	 * whenever the value from get2ndLevelMemberName changes.
	 */
	transient protected boolean mSingleDimRank = false;
	
	/**
	 * This holds the operand's cells between solveEquation and calcCumulative. It is transient
	 * working state, not part of the serialized detail.
	 */
	transient protected Vector vctOprndCells = null;
	
	public static final int msg = 12041;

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
    public HYADTOCalcDetailCumulative(String xmlParserClassName, HYADTOCalc parent)
    {
        super(HYADTOCalcDetailCumulative.OBJECTNAME, xmlParserClassName, parent);
    }

	 /*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#initialize()
	 */
	protected boolean initialize()
	{
		super.initialize();
		
		super.m_minCalcParams = M_INT_MIN_PARAMS;
		// The minimum and maximum are both 1, so this calculation always takes exactly one
		// parameter.
		super.m_maxCalcParams = M_INT_MIN_PARAMS;
        super.m_strDescrip = super.res.getString("Cumulative_Calculation");
		super.m_strCalcEquation = "Cumulative({0})";
		
		try
		{
			// This creates the one placeholder parameter. Failures are ignored.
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
        StringBuffer strBuff = new StringBuffer("Cumulative");
        
        strBuff.append(" ( ");
        
        	int iIndx = 0;
        	Iterator iter = lstParams.iterator();
        	while(iter.hasNext())
        	{
        	    HYADTOCalcParam calcParam = (HYADTOCalcParam)iter.next();
        	    
        	    strBuff.append(" {");
        	    
        	    if(calcParam.getParameter()!=null)
        	        strBuff.append(calcParam.getDisplayName());
                else
                    strBuff.append(Integer.toString(iIndx));
        	    
                strBuff.append("} ");
                
                iIndx++;
            }
        
        strBuff.append(" ) ");
        
        super.m_strCalcEquation = strBuff.toString();
        
        return super.m_strCalcEquation;
    }
    
	/* (non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#cloneDetail()
	 */
	public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException
	{
	    HYADTOCalcDetailCumulative cloneThis = new HYADTOCalcDetailCumulative(this.getXMLParserClass(),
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
		// Constants are refused because solveEquation casts the first operand's parameter directly
		// to a tuple.
		return false;
	}


	/*(non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail#allowsSelectAll()
	 */
	public boolean allowsSelectAll()
	{
		return false;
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
    	
        // Only the first operand is used. It must be a tuple, and this call must assign
        // vctOprndCells before calcCumulative reads it.
        HYAOLAPTuple tplOperand = (HYAOLAPTuple)((HYADTOCalcOperand)calcEqtn.getOperands().get(0)).getParameter();
        vctOprndCells = tplOperand.getData().getDataCells();
        
        // The result data is built from the operand tuple and then accumulated in place.
        calcTpl = this.createCalcData(calcTpl,olapTpl,tplOperand);
        this.setCalcTupleName(calcTpl,tplOperand);
    
        calcTpl = calcCumulative(calcTpl);
        
        
    	return(calcTpl);
    }
    
    /*
     *  Method to perform the cumulative calculation itself
     */
    protected  HYAOLAPTuple calcCumulative(HYAOLAPTuple calcTpl)
    {
    	HYAOLAPDataLine rankOnData = calcTpl.getData();
    	
    	int startIdx=0,endIdx=0;
        // The running total restarts each time this value changes between neighbouring operand
        // cells. Indexing follows the result cell count, so the operand needs at least that many
        // cells.
        String holdVal = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(0));
        
        if(!mSingleDimRank)
    	{
        	for (int i=0; i<rankOnData.getDataCells().size(); i++)
        	{
        		// Cell 0 always matches holdVal, so a break first happens at i of at least 1, and
        		// endIdx is never negative.
        		if ( get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(i)).compareTo(holdVal) != 0)
            	{
        			holdVal = get2ndLevelMemberName((HYAOLAPDataCell)vctOprndCells.get(i));
        			// The endIdx defines the end of this run of cumulative values
        			endIdx = i-1;
        			// For example, groups A,A,B,B with values 1,2,3,4 become 1,3,3,7.
        			subCalcCumulative(rankOnData.getDataCells(),startIdx,endIdx);
        			// Set the startIdx for the next loop
        			startIdx = i;
        		}
        	}
        }
        else
        	startIdx = 0;
    	
    	// hit this code in single dim case and at the end of multi-dim cases
    	subCalcCumulative(rankOnData.getDataCells(),startIdx,(rankOnData.getDataCells().size()-1));
    	return( calcTpl );
    }
    
    
    /*
     * Pulled out helper method for calcCumulative
     */
    private  void subCalcCumulative(Vector dataCells,int startIdx, int endIdx)
    {
    	double priorCellValue;
    	double cellValue;
    	boolean priorCellMissing;
    	
    	// A run of one cell is left unchanged. Each later cell adds the already accumulated prior
    	// cell, so 1,2,3 becomes 1,3,6.
    	if(endIdx>startIdx)
        {
	        for(int i=startIdx+1; i<=endIdx; i++)
	        {
    		priorCellValue = ((HYAOLAPDataCell)dataCells.get(i-1)).getCell().getValueAsDouble();
    		cellValue = ((HYAOLAPDataCell)dataCells.get(i)).getCell().getValueAsDouble();

    		((HYAOLAPDataCell)dataCells.get(i)).getCell().setValue(cellValue+priorCellValue);
    		
            // if the prior cell was missing, set the greater cell as missing also
    		priorCellMissing = ((HYAOLAPDataCell)dataCells.get(i-1)).getCell().getMissing();
            // Once a cell is missing, every later cell in the same run is also marked missing.
            if(priorCellMissing)
            	((HYAOLAPDataCell)dataCells.get(i)).getCell().setMissing(true);
            
    		}
        }
    	return;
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
        return super.res.getString("Cumulative");
	}

}
