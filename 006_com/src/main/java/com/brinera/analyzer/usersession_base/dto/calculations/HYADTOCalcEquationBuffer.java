package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTuple;

import java.lang.reflect.Array;
import java.util.LinkedList;

/**
 * Holds one list of candidate tuples per operand position of an equation.
 */
public class HYADTOCalcEquationBuffer{
    
    //  Members
    LinkedList[]            m_lstPossibleOperandLists;
    
    /**
    *   Construct a new buffer handling a specified number of operand parameters lists.
    *   @param nNumParams The number of operand type lists desired for this intermediate object.
    */
    public HYADTOCalcEquationBuffer(int nNumParams){
        init(nNumParams);
    }
    
    /**
    *   Construct a new buffer handling a specified number of operand parameters lists.
    *   with the specified contents of the |otherBuffer|
    *   @param otherBuffer The buffer to copy
    */
    public HYADTOCalcEquationBuffer(HYADTOCalcEquationBuffer otherBuffer){
        // A null or empty source leaves this buffer with an empty list array.
        copy(otherBuffer);
    }

    /**
    *   Initialize a newly constructed HYADTOCalcEquationBuffer object, with the number 
    *   of LinkedLists 
    */
    protected void init(int nParams){
        m_lstPossibleOperandLists = new LinkedList[nParams];
        for(int i=0; i < nParams; i++)
            m_lstPossibleOperandLists[i] = new LinkedList();
    }
    
    /**
    *   Copies the contents of the specified |otherBuffer| into
    *   this HYADTOCalcEquationBuffer object
    *   @param otherBuffer The object that will be copied
    *   @return true If the copy was successful, false otherwise.
    */
    public boolean copy(HYADTOCalcEquationBuffer otherBuffer){
        // init replaces any existing lists, so a copy discards the previous contents rather than
        // merging with them.
        if(otherBuffer != null && otherBuffer.getNumberOfParamLists() > 0){
            //  Get the max size needed to set up the model for this buffer
            int copySize = otherBuffer.getNumberOfParamLists();
            //  Initialize this buffer
            init(copySize);
            //  Copy all lists to this object using a shallow copy
            for(int i=0; i < copySize; i++)
                m_lstPossibleOperandLists[i].addAll(otherBuffer.getOperandTuples(i));
            
            //  Show that you were successful
            return true;
        } else {
            // A null or empty source leaves an empty list array, and the copy reports false.
            init(0);
        }
        
        return false;
    }

    /**
    *   Adds the specified Tuple reference onto the list indexed by the specified
    *   operand index
    *   @param index The index of the operand to be added to.  So, for example.
    *                if the calculation normally takes three operands usually given 
    *                as "a OP1 b OP2 c," and we are inserting the "a" 
    *                operand, a proper index would be zero.  A proper index for 
    *                "b" would be one, etc.
    *   @param opTuple The operand object to have it's associated OLAP object
    *                  added to the specified list.
    *   @return true If the add was successful, false otherwise.
    *   NOTE: No duplicate checking is performed and the add will be made whenever
    *          the parameters are found to be valid.
    */
    public boolean addOperandTuple(int index, HYAOLAPTuple opTuple){
        boolean returnVal = false;
        
        // Null tuples are rejected. Only the upper bound of index is checked; a negative index
        // throws ArrayIndexOutOfBoundsException.
        if(index >= Array.getLength(m_lstPossibleOperandLists) ||
           opTuple == null)
                return false;
        
        returnVal = m_lstPossibleOperandLists[index].add(opTuple);
        
        return returnVal;
    }

    /**
    *   Gets a reference to the list that corresponds to the sought index.  
    *   @param index The index of the list chosen.  So, for example.
    *                if the calculation normally takes three operands usually given 
    *                as "a OP1 b OP2 c," and we are inserting the "a" 
    *                operand, a proper index would be zero.  A proper index for 
    *                "b" would be one, etc.
    *   @return A reference to the list of Tuples at the operand |index|.
    */
    public LinkedList getOperandTuples(int index){
        LinkedList returnVal = null;
        
        if(index >= Array.getLength(m_lstPossibleOperandLists))
            return null;
        
        // Returns the live list, not a copy, so changes made through it alter this buffer.
        returnVal = m_lstPossibleOperandLists[index];
        
        return returnVal;
    }

    /**
    *   Returns the total number of parameters tracked by this buffer
    *   @return The total number of different params in play.
    */
    public int getNumberOfParamLists(){
        // Counts position lists, not tuples. With two operands this is 2 however many tuples each
        // list holds.
        return Array.getLength(m_lstPossibleOperandLists);
    }
}
