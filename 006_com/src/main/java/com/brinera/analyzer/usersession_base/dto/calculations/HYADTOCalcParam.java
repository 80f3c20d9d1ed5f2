package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/** Base class for HYADTOCalcOperand.
*   Contains accessor functions for manipulating calculation parameters.
*/
public class HYADTOCalcParam extends HYAXMLBase
                                implements  IHYADTOCalcParamTypes {


    /** Resource bundles */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");
    //==========================================
    //		Class Constants
    //==========================================
    public static final String OBJECTNAME = "CALC_PARAM";

    //==========================================
    //		Constants
    //==========================================
    protected static final String M_STR_NAME_UNKNOWN   =   res.getString("NON_DISPLAYABLE");
    
    protected static final String M_STR_XML_TYPE_ID                 =   "TYPE";
    protected static final String M_STR_XML_PARAM_ID                =   "PARAM";
    protected static final String M_STR_XML_TYPES_ID                =   "ACCEPTABLE_TYPES";
    protected static final String M_STR_XML_DESCRIP_ID              =   "DESCRIP";
    //==========================================
    //		Instance Data Members
    //==========================================
    protected int m_iAcceptableParamType;
    protected Object m_ObjParam;
    protected String m_strEqtnDisplay;
    //==========================================
    //		Constructors
    //==========================================    
    HYADTOCalcParam() {
        // This package-private constructor leaves the acceptable types at PARAM_NONE.
        super(OBJECTNAME);
        initialize();
    }    
    
    /**
    *   Create a HYADTOCalcParam object with the specified acceptable parameter 
    *   type.
    */
    public HYADTOCalcParam(int acceptableParamType){
        super(OBJECTNAME);

        initialize();
        //  Set the acceptable parameter type for this calculation parameter
        setAcceptableParamTypes(acceptableParamType);
    }
    
    /**
     * Initializes this object
     * @return true if successfully initialized
     */
    protected boolean initialize(){
        // Resets to an empty parameter. The display text falls back to the NON_DISPLAYABLE
        // resource.
        m_iAcceptableParamType = PARAM_NONE;
        m_ObjParam = null;
        m_strEqtnDisplay = M_STR_NAME_UNKNOWN;
        return true;
    }
    /**
     * Returns the display Name.
     * @return display name.
     */
    public String getDisplayName(){
        // The checks run in this order. A held header, String or Double is always shown by its own
        // text, and a name set through setDisplayName only shows for other object types.
        if(m_ObjParam instanceof HYAOLAPTupleHeader)
            return ((HYAOLAPTupleHeader)m_ObjParam).getUniqueHeader();
        else if(m_ObjParam instanceof String)
            return (String)m_ObjParam;
        else if(m_ObjParam instanceof Double)
            return ((Double)m_ObjParam).toString();
        else if(m_ObjParam == null)
            return res.getString("Undefined_Argument");
        else
            return m_strEqtnDisplay;
    }
    /**
     * Returns display name.
     * @return display name.
     */
    public String toString() {
        return getDisplayName();
    }    
    
    /**
    *   Sets the displayable name for this parameter.  NOTE: If a Constant is being
    *   held in this parameter object it takes precedence in telling what
    *   should be displayed as this parameter's name.
    *   @param strDisplayName The string to be shown for this parameter.
    */
    public void setDisplayName(String strDisplayName){
        m_strEqtnDisplay = strDisplayName;
    }
    /**
    *   What kind of parameter have we here?
    *   @return A constant from IHYADTOCalcParamTypes that tells what kind of
    *           parameter the operand currently is.
    */
    public int getParamType(){
        if(m_ObjParam instanceof HYAOLAPTupleHeader) return PARAM_TUPLE;
        else if(m_ObjParam instanceof String)                   return PARAM_DIMENSION;
        else if(m_ObjParam instanceof Double)                   return PARAM_CONSTANT;
        else if(m_ObjParam == null)                                     return PARAM_NONE;
        else                                                                    return PARAM_INVALID;
    }
    /**
    *   What type(s) of parameter will this actually accept?
    *   @return An integer which is the bitwise OR of all the kind of 
    *           parameter the operand currently will accept.
    */
    public int getAcceptableParamTypes(){
        return m_iAcceptableParamType;
    }
    /**
    *   Set the parameter type(s) that this object will actually accept.  NOTE: this 
    *   is protected, so it can't be set from the outside.
    *   @param newAcceptableTypes An integer which is the bitwise OR of all the kind of 
    *           parameter the operand currently will allow.
    */
    protected void setAcceptableParamTypes(int newAcceptableTypes){
        m_iAcceptableParamType = newAcceptableTypes;
    }
    /**
    *   Get a reference to the parameter itself.
    *   @return An object reference to the parameter currently 
    *           "housed" in this object.
    */
    public Object getParameter(){
        return m_ObjParam;
    }
    /**
    *   Sets the parameter that this op houses.
    *   NOTE: If the parameter you're carrying has no
    *   display string and it's not a numeric constant
    *   the display string should be set for carrying.
    *   @param newParam An object reference to the parameter 
    *          that will be currently "housed" in this object.
    */
    public void setParameter(Object newParam){
        //  Store this paramater away; tuple headers are kept without their pages.
        if(newParam instanceof HYAOLAPTupleHeader){
            // The stored value is the header returned by getTupleHeaderWithoutPages, so
            // getParameter returns that header, not the argument.
            newParam = ((HYAOLAPTupleHeader)newParam).getTupleHeaderWithoutPages();
        }
        m_ObjParam = newParam;
    }
    
    /**
    *   Parse the underlying data represented in the 
    *   |xmlRep| 
    *   @param xmlRep The node that contains all the goods for this object
    */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlRep){
        String str = null;
        int    i   = 0;
        Double d   = null;
        boolean isXMLOK;
        
        //  Only go on if you have something and the super could parse it
        isXMLOK = xmlRep != null &&
                  super.objectFromXML(xmlRep).booleanValue();
                    
        // The while acts as a single-pass block. Every path inside returns, so it never loops.
        while(isXMLOK){
            // Clears any earlier state, so a failed parse leaves the object reset rather than
            // holding old values.
            initialize();
            // A missing ACCEPTABLE_TYPES property defaults to PARAM_ANY. A missing or PARAM_NONE
            // TYPE fails the parse.
            i = xmlRep.getPropertyInt(M_STR_XML_TYPES_ID, PARAM_ANY);
            setAcceptableParamTypes(i);

            //  If we're carrying an analytic object...                    
            i = xmlRep.getPropertyInt(M_STR_XML_TYPE_ID, PARAM_NONE);
            if(i == PARAM_NONE) return Boolean.FALSE;
            
            str = xmlRep.getPropertyString(M_STR_XML_DESCRIP_ID, "");
            setDisplayName(str);

            //  Build the object itself
            switch(i){
                case PARAM_CONSTANT:
                    // NaN is the fallback passed for an absent PARAM property.
                    d = xmlRep.getPropertyDouble(M_STR_XML_PARAM_ID, new Double(Double.NaN));
                    setParameter(d);
                    break;
                case PARAM_DIMENSION:
                    str = xmlRep.getPropertyString(M_STR_XML_PARAM_ID, null);
                    setParameter(str);
                    break;
                case PARAM_TUPLE:
                    HYAOLAPTupleHeader header = null;
                    // Each TH child replaces the previous parameter, so only the last header is
                    // kept. With no TH children the parameter stays null and the parse still
                    // succeeds.
                    LinkedList collectionOfTuples = xmlRep.getChildren("TH");
                    Iterator iterTupleHeaders = collectionOfTuples.iterator();
                    
                    IHYAXMLNodeGen tupleHeaderNode;
                    while(iterTupleHeaders.hasNext()){
                        tupleHeaderNode = (IHYAXMLNodeGen)iterTupleHeaders.next();
                        header = new HYAOLAPTupleHeader();
                        // A header that fails to parse aborts with FALSE, leaving any earlier
                        // header in place.
                        if(!header.objectFromXML(tupleHeaderNode).booleanValue())
                            return Boolean.FALSE;
                        setParameter(header);
                    }
                    
                    break;
                default:
                    return Boolean.FALSE;
            }
            
            return Boolean.TRUE;
        }
        
        return Boolean.FALSE;
    }
    
    /**
    *   Write this object into a node that contains the data needed to recreate it.
    *   @return reference to the node that contains this objects content or null,
    *           if the node could not be built/written.
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen superRep){
        IHYAXMLNodeGen newChild = null;
        HYAOLAPTupleHeader tupleHeader = null;
        //  Do nested objects...
        newChild = super.objectToXMLNode(superRep);
        // Used as a breakable block. Any failed write breaks out and the method returns null; only
        // a complete write returns the node.
        while(newChild != null){
            //  Write the mask in for this param
            if(!newChild.createPropertyInt(M_STR_XML_TYPES_ID, getAcceptableParamTypes())) break;
            // TYPE holds getParamType(), the value objectFromXML switches on when reading back.
            if(!newChild.createPropertyInt(M_STR_XML_TYPE_ID, getParamType())) break;
            // The description write is not checked. After it, a null parameter ends the write with
            // a null result even though the properties were already created.
            newChild.createPropertyString(M_STR_XML_DESCRIP_ID, getDisplayName());
            //  If we're carrying an analytic object...        
            if(getParameter() == null) break;                
            //  Write the object itself
            if(getParamType() == IHYADTOCalcParamTypes.PARAM_CONSTANT) {
                if(!newChild.createPropertyDouble(M_STR_XML_PARAM_ID, (Double)getParameter()))
                    break;
            } else if(getParamType() == IHYADTOCalcParamTypes.PARAM_DIMENSION) {
                if(!newChild.createPropertyString(M_STR_XML_PARAM_ID, (String)getParameter()))
                    break;
            } else if(getParamType() == IHYADTOCalcParamTypes.PARAM_TUPLE) {
                tupleHeader = (HYAOLAPTupleHeader)getParameter();                        
                if(tupleHeader.objectToXMLNode(newChild) == null) break;
            } else {
                // Any other parameter type yields null.
                break;		//	an error, invalid param type
            }
            
            return newChild;
        }
        
        return null;
    }    
}
