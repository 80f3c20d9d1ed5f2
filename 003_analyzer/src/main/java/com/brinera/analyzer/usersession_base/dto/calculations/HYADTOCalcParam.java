package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Base element for calculation parameters.
 * 
 * In general this is the basic mechanism for creating a parameter.  
 * Parameters may take many forms, not just an operand.
 * See <code>HYADTOCalcOperand</code> operand definition.
 * 
 * <p>
    <table border="1" bordercolor="#000000" cellspacing="0" 
     cellpadding="0" width="715" align="left">
     <tr> 
       <td align="left" valign="top" width="202">HYAXMLBase</td>
       <td align="left" valign="top" width="511">XML serializable element </td>
     </tr> 
     <tr> 
       <td align="left" valign="top" width="202">HYADTOCalcParam</td>
       <td align="left" valign="top" width="511">Parameter element;</td>
     </tr>

   </table></p>
 * 
 * 
 *******************************************************************************/
public class HYADTOCalcParam
  extends HYAXMLBase
  implements IHYADTOCalcParamTypes
{ 
 /**
  *  static thing to get the resource bundle for messages
  */
 static ResourceBundle res = 
   HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");  //$NON-NLS-1$ 

 /*******************************************************************************
  *                             CLASS ATTRIBUTES                                *
  *******************************************************************************/
 
  /**
  * class name
  */
 public static final String OBJECTNAME = "CALC_PARAM"; //$NON-NLS-1$ 

 /**
  * generic name of undefined names (undisplayable)
  */
 protected final static String M_STR_NAME_UNKNOWN = 
   res.getString("NON_DISPLAYABLE"); //$NON-NLS-1$

 /**
  * xml type identifier {@value} (for ser fac deser)
  */
 protected final static String M_STR_XML_TYPE_ID = "TYPE";  //$NON-NLS-1$

 /**
  * xml parameter id {@value} (for ser fac deser)
  */
 protected final static String M_STR_XML_PARAM_ID = "PARAM";  //$NON-NLS-1$

 /**
  * xml parameter id {@value} (for ser fac deser)
  */
 protected final static String M_STR_XML_TYPES_ID = 
   "ACCEPTABLE_TYPES";  //$NON-NLS-1$

 /**
  * xml parameter id {@value} (for ser fac deser)
  */
 protected final static String M_STR_XML_DESCRIP_ID = 
   "DESCRIP";  //$NON-NLS-1$
  
 /*******************************************************************************
  *                                 ATTRIBUTES                                  *
  *******************************************************************************/
 /**
  * the type of parameters that can be described in this construct
  */
 protected int m_iAcceptableParamType;
 
 /**
  * parameter
  */
 protected Object m_ObjParam;  
  
 /**
  * equation display class.  this allows any object to override and 
  * define its own display string for reporting to the user.
  * This is most useful for those cases where the equation gets too 
  * long.  This cuts down on the length of the display for the user.
  */
 protected String m_strEqtnDisplay;  
  
 
 /*******************************************************************************
  *                                CONSTRUCTOR                                  *
  *******************************************************************************/
  /**
   * standard constructor 
   * @param xmlParserClassName - name of the class used for parsing the xml
   */
  HYADTOCalcParam(String xmlParserClassName)
  {
    super(HYADTOCalcParam.OBJECTNAME);
    this.initialize();
  }  

  /**
   * standard constructor 
   * @param xmlParserClassName - name of the class used for parsing the xml
   * @param iAcceptableParamTypes - the param types that are acceptable 
   *    for this parameter.
   *    0, if not set.
   */
  public HYADTOCalcParam(
      String xmlParserClassName, 
      int iAcceptableParamTypes)
  {
    super(HYADTOCalcParam.OBJECTNAME);
    this.initialize();
    this.setAcceptableParamTypes(iAcceptableParamTypes);
  }
  /*******************************************************************************
   *                                 INSTANCE INITIALIZATION                     *
   *******************************************************************************/
   /**
    * initialization routine
    * @return boolean, true, if successful
    */
   protected boolean initialize()
   {
     this.m_iAcceptableParamType = 0;
     this.m_ObjParam = null;
     this.m_strEqtnDisplay = HYADTOCalcParam.M_STR_NAME_UNKNOWN;
     return true;
   }   
  
  /*******************************************************************************
   *                                 PUBLIC OPERATIONS                           *
   *******************************************************************************/
  /**
   * get equation description (this works for a number of different 
   * parameter types and doesn't make sense for all). It will attempt to 
   * parse any of the underlying parameters and run thru what it understands
   * about the object.
   * 
   * @return String - equation, if reported from the passed equation.
   */
  public String getDisplayName()
  {
    if (this.m_ObjParam instanceof HYAOLAPTupleHeader)
      return ((HYAOLAPTupleHeader)this.m_ObjParam).getUniqueHeader();
    else if (this.m_ObjParam instanceof String)
      return (String)this.m_ObjParam;
    else if (this.m_ObjParam instanceof Double)
      return ((Double)this.m_ObjParam).toString();
    else if (this.m_ObjParam == null)
      return res.getString("Undefined_Argument"); //$NON-NLS-1$
    else
      return this.m_strEqtnDisplay;
  }  
  
  /**
   * the return from the <code>getDisplayName()</code> method
   * 
   * @see #getDisplayName()
   * 
   * @return String - formatted equation.
   */
  public String toString()
  {
    return this.getDisplayName();
  }
  
  /**
   * set the equation display name.  While this is easy to describe equation
   * types, it is not so easy to describe all equation types.  This 
   * primarily allows for descriptions that are user friendly and not 
   * necessarily related to the object itself.
   * 
   * @param strEquationDisplayName - the description name
   */
  public void setDisplayName(String strEquationDisplayName) 
  {
    this.m_strEqtnDisplay = strEquationDisplayName;
  }

  /**
   * parameter type.
   * The type that this parameter really is
   * @return int - the type of the held parameter. 0, if not set.
   */
  public int getParamType()
  {
    /** 
     * determination is based upon the underlying object.
     **/
    if (this.m_ObjParam instanceof HYAOLAPTupleHeader)
      return 2;           // tuple header
    else if (this.m_ObjParam instanceof String)
      return 1;           // string
    else if (this.m_ObjParam instanceof Double)
      return 4;           // double
    else if (this.m_ObjParam == null)
      return 0;           // not set
    else
      return -268435456;  // unsupported parameter
  }

  /*******************************************************************************
   *                                 PUBLIC OPERATIONS                           *
   *******************************************************************************/
  /**
   * attribute existence.
   * helps to determine if this element represents a tuple or header.
   * This element represents attributes, but does so by putting it 
   * in place of the <code>HYAOLAPTuple</code> for primary elements. 
   * @param iParamTypes - the param types that are acceptable
   * for this parameter.
   * 0, if not set.
   */
  protected void setAcceptableParamTypes(int iParamTypes)
    {this.m_iAcceptableParamType = iParamTypes;}
 
  /**
   * attribute existence.
   * helps to determine if this element represents a tuple or header.
   * This element represents attributes, but does so by putting it 
   * in place of the <code>HYAOLAPTuple</code> for primary elements. 
   * @return int - the acceptable param types. 0, if not set.
   */
  public int getAcceptableParamTypes()
    {return this.m_iAcceptableParamType;}

  /**
   * get the parameter that is being held in this element.
   * @return Object - the parameter, or null if none is set.
   */
  public Object getParameter() {return this.m_ObjParam;}

  /**
   * set the parameter that is being held in this element.
   * This is a generic element.
   * @param objParam - the parameter to hold
  */
  public void setParameter(Object objParam) 
    {this.m_ObjParam = objParam;}
  
  /**
   * parses a field object and pulls out a Object data value.  This elements
   * may represent either
   * <li> a string,
   * <li> a double, or
   * <li> a tuple header
   * 
   * @param xmlNode - XML node 
   * @return Boolean - true, if setting was successful.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)    
  {  
    if (xmlNode == null)
      return Boolean.FALSE;
    
    if (!super.objectFromXML(xmlNode))
      return Boolean.FALSE;
    
    this.initialize();
    this.setAcceptableParamTypes(xmlNode.getPropertyInt(
        HYADTOCalcParam.M_STR_XML_TYPES_ID, 
        7));
    
    int iType = xmlNode.getPropertyInt(HYADTOCalcParam.M_STR_XML_TYPE_ID, 
        0);
    
    if (iType == 0)
      return Boolean.FALSE;
    
    //otherwise, we're good to go
    this.setDisplayName(xmlNode.getPropertyString(
        HYADTOCalcParam.M_STR_XML_DESCRIP_ID, ""));   //$NON-NLS-1$

    HYAOLAPTupleHeader tplParam = null; //used from tuples
    IHYAXMLNodeGen xmlChild = null;   //used for tuples
    
    switch(iType)
    {
      case 1: // string
        this.setParameter(xmlNode.getPropertyString(HYADTOCalcParam.M_STR_XML_PARAM_ID, 
            null));
      break; // string
      
      case 4: // double
        this.setParameter(xmlNode.getPropertyDouble(HYADTOCalcParam.M_STR_XML_PARAM_ID, 
          new Double(Double.NaN )));
      break;      
         
      case 2: // tuple header
        //list contains all of the children objects
        LinkedList xmlList = xmlNode.getChildren("TH"); //$NON-NLS-1$
  
        //movement variables
        Iterator iter = xmlList.iterator();
  
        while (iter.hasNext())
        {    
          // parse the next header
          xmlChild = (IHYAXMLNodeGen)iter.next();
          tplParam = new HYAOLAPTupleHeader();
  
          if (!tplParam.objectFromXML(xmlChild))
            return Boolean.FALSE;
          
          this.setParameter(tplParam);
        }
      break; // tuple header
     
      default:
        return Boolean.FALSE;

    }
    
    return Boolean.TRUE;
  }
  
  /**
   * fills the xml node with the values describing this object.
   * This creates a node that can be just inserted as it was a root 
   * node for the particular buffer.
   * @param xmlNode - node to fill up
   * @return IHYAXMLNodeGen - filled node or null, if error.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
  {
    /*
     * make sure we're set to be filled out
     */ 
    xmlNode = super.objectToXMLNode(xmlNode);
    
    if (xmlNode == null)
      return null;
    
    //create the acceptable types specification (bit-wise)
    if (!xmlNode.createPropertyInt(
        HYADTOCalcParam.M_STR_XML_TYPES_ID, 
        this.getAcceptableParamTypes()))
      return null;
    
    /*
     * start to create the layout of the actual formatted one.
     */     
    if (!xmlNode.createPropertyInt(
        HYADTOCalcParam.M_STR_XML_TYPE_ID, 
        this.getParamType()))
      return null;
    
    xmlNode.createPropertyString(
        HYADTOCalcParam.M_STR_XML_DESCRIP_ID, 
        this.getDisplayName());    
    
    
    /*
     * Define the contents of what should be stored there
     */
    if (this.getParameter() == null)
      return null;  // must have a parameter
    
    if (this.getParamType() == 4)
    {
      if (!xmlNode.createPropertyDouble(
          HYADTOCalcParam.M_STR_XML_PARAM_ID,
          (Double)this.getParameter()))
        return null;
    }
    else if (this.getParamType() == 1)
    {
      if (!xmlNode.createPropertyString(
          HYADTOCalcParam.M_STR_XML_PARAM_ID,
          (String)this.getParameter()))
        return null;
    }
    else if (this.getParamType() == 2)
    {
      if (((HYAOLAPTupleHeader)this.getParameter()).objectToXMLNode(
          xmlNode) == null)
        return null;
    }
    else 
    {
      return null;  // not supported type
    }
    
    return xmlNode;
  }
  
   
  /*******************************************************************************
   *                              PROTECTED METHODS                              *
   *******************************************************************************/
}
