package com.brinera.analyzer.usersession_base.dto.calculations;

/** Constants that are used in either HYADTOCalcOperand or HYADTOCalcParam to describe the type of parameter
*   that has been hoisted into the parameter.
*/
public interface IHYADTOCalcParamTypes{

    //  Constants
    public static final int                     PARAM_DIMENSION         =   0x00000001;         //  Actually a String
    public static final int                     PARAM_TUPLE                 =   0x00000002;         //  Actually a tuple header
    public static final int                     PARAM_CONSTANT          =   0x00000004;         //  Actually a Double
    /**
     * The types are single bits combined with OR; PARAM_ANY is 0x7.
     */
    public static final int                     PARAM_ANY                  =   PARAM_DIMENSION | PARAM_TUPLE | PARAM_CONSTANT;
    /**
     * PARAM_NONE is 0, so it cannot be tested as a bit and must be compared for equality.
     */
    public static final int                     PARAM_NONE              =   0x00000000;
    /**
     * The high nibble keeps PARAM_INVALID apart from the type bits. As an int it is negative.
     */
    public static final int                     PARAM_INVALID          =   0xF0000000;         //  Actually any other object we don't negotiate 
}
