package com.brinera.analyzer.usersession_base.dto.calculations;

import java.lang.reflect.Array;
import java.util.Vector;

/** Organizes and holds the data that makes up an equation
*   for a calculation.
*/
public class HYADTOCalcEquation {

    //  Members
    String                  m_strCalcName;          //  Calculation name
    String                  m_strDimName;           //  Dimension name for which this calculation applies
    HYADTOCalcOperand[]     m_calcOperands;         //  The operands that make up this calculation
    
    /**
    *   Create the OLAP representation of a calculation.
    */
    public HYADTOCalcEquation(      String strCalcName,
                                    String strDimName,
                                    int    nOperands){
        // init must run first. It clears the name and dimension and allocates one null slot per
        // operand.
        init(nOperands);
        setName(strCalcName);
        setDimensionName(strDimName);
    }
    /**
    *   Initialize a newly constructed HYADTOCalcEquation 
    *   object, with the number of operands leaving the operand list null
    */
    protected void init(int nOperands){
        m_strCalcName = "";
        m_strDimName = "";
        m_calcOperands = new HYADTOCalcOperand[nOperands];
        // Java already fills a new array with null; this loop only makes the empty slots explicit.
        // nOperands fixes the arity for the life of the object.
        for(int i=0; i < nOperands; i++)        m_calcOperands[i]=null;
    }
    /**
    *   Get the OLAP calculation name for this calculation 
    *   @return The name of the OLAP Calculation
    */
    public String getName(){
        return m_strCalcName;
    }
    /**
    *   Set the OLAP calculation name for this calculation 
    *   @param name The new name of the OLAP Calculation
    */
    public void setName(String name){
        m_strCalcName = name;
    }
    /**
    *   Get the OLAP calculation dimension name for this calculation 
    *   @return The name of the dimension to which this OLAP Calculation 
    *           applies
    */
    public String getDimensionName(){
        return m_strDimName;
    }
    /**
    *   Set the OLAP calculation dimension name for this calculation 
    *   @param dimName The new name of the dimension to which this OLAP Calculation 
    *           applies
    */
    public void setDimensionName(String dimName){
        m_strDimName = dimName;
    }
    /**
    *   Get the OLAP calculation operand objects their associated parameters for this 
    *   calculation.
    *   NOTE: There may be operands collected that are set to null.
    *   NOTE: For all intents and purposes the Vector contains references 
    *   to the operands and any and all changes made to these references 
    *   will affect the original value.
    *   @return Vector of the operands that make up the equation
    */
    public Vector getOperands(){
        // Returns a fresh Vector on each call. Its length is always nOperands, null slots
        // included, and callers such as the Trend calculation size their arrays from it.
        Vector tmpV = new Vector();
        for(int i=0; i < Array.getLength(m_calcOperands); i++)
            tmpV.add(m_calcOperands[i]);
            
        return tmpV;
    }
    
    /**
     *  Sets the <code>index</code> operand to <code>calcOp</code>
     *  @param index The operand array index |index|.
     *  @param calcOp The operand to set at the indexed position.
     *  @return True if successful, false if index >= numberOfOperands.
     */
    public boolean setOperand(int index, HYADTOCalcOperand calcOp){
        // Only the upper bound is checked; a negative index throws ArrayIndexOutOfBoundsException.
        if(index >= Array.getLength(m_calcOperands))
            return false;
        m_calcOperands[index] = calcOp;
        
        return true;
    }
    
    /**
    *   Predicate 
    *   @return True if all the operands are numeric constants, false otherwise
    */
    public boolean isOperandsAllConstants(){
        if(m_calcOperands == null) return false;
        
        // The loop stops at the first operand that is not a constant. A zero-length operand array
        // yields true; an empty slot is not a constant.
        boolean allNumeric=true;
        
        //  Cycle through each operand and check if it's a numeric constant.
        for(int i=0;    i < Array.getLength(m_calcOperands) &&
                        allNumeric; 
                        i++)
            allNumeric &= (m_calcOperands[i] != null && m_calcOperands[i].getParamType() == 
                            IHYADTOCalcParamTypes.PARAM_CONSTANT);
        
        return allNumeric;
    }
    /**
    *   Does this equation have any non null operands to operate on?
    *   @return True if the operand array is NOT empty.
    */
    public boolean hasOperands(){
        // False for a zero-length array or when every slot is still null.
        for(int i=0; i < Array.getLength(m_calcOperands); i++)
            if(m_calcOperands[i] != null)       return true;
            
        return false;
    }
}
