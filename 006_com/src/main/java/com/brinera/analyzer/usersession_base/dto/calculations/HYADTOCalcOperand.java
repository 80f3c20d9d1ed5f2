package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTuple;

/** Represents a calculation operand which is a type of calculation parameter.
*/
public class HYADTOCalcOperand extends HYADTOCalcParam implements IHYADTOCalcParamTypes{

    //  Constants
    public static final int                    OPERAND_TUPLE           =   PARAM_TUPLE | PARAM_INVALID;
    /**
     * Both operand types carry the PARAM_INVALID bits, so OPERAND_TUPLE is 0xF0000002 and
     * OPERAND_CONSTANT is 0xF0000004. They never equal plain PARAM_TUPLE or PARAM_CONSTANT, so
     * operand types must be compared against these constants.
     */
    public static final int                    OPERAND_CONSTANT        =   PARAM_CONSTANT | PARAM_INVALID;
    
    /**
    *   Default Constructor Here for Commodity Sake
    */
    public HYADTOCalcOperand(){
        super(OPERAND_TUPLE);
    }

    /**
    *   Create an operand that accepts tuples and constants and holds the
    *   parameter of the given calculation parameter.
    *   @param parameter Either a tuple that looks down a certain dimension of the outline or
    *                   a constant used in the equation.
    */
    public HYADTOCalcOperand(HYADTOCalcParam parameter){
        // Accepts both kinds, giving the mask 0xF0000006. Only the held parameter is copied, not
        // the display name.
        super(OPERAND_TUPLE | OPERAND_CONSTANT);
        setParameter(parameter.getParameter());
    }
    /**
    *   What kind of parameter have we here?
    *   @return A constant that tells what kind of
    *           parameter the operand currently is.
    */
    public int getParamType(){
        // Unlike the base class, a tuple here is a HYAOLAPTuple rather than a tuple header.
        if(m_ObjParam instanceof HYAOLAPTuple)        
            return HYADTOCalcOperand.OPERAND_TUPLE;
        else if(m_ObjParam instanceof Double) 
            return HYADTOCalcOperand.OPERAND_CONSTANT;
        else if(m_ObjParam == null)                    
            return PARAM_NONE;
        else                                                            
            return PARAM_INVALID;
    }
}
