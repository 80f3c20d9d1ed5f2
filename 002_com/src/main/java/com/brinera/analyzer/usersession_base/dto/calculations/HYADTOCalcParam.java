package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.ResourceBundle;

/**
 * Calculation parameter is encapsulation of an argument used in the application of a calculation
 * equation.
 */
public class HYADTOCalcParam extends HYAXMLBase implements IHYADTOCalcParamTypes {

  /**
   * Loaded at class initialization. It must stay declared above M_STR_NAME_UNKNOWN, which reads
   * from it.
   */
  static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");

  public static final String OBJECTNAME = "CALC_PARAM";
  protected static final String M_STR_NAME_UNKNOWN = res.getString("NON_DISPLAYABLE");
  protected static final String M_STR_XML_TYPE_ID = "TYPE";
  protected static final String M_STR_XML_PARAM_ID = "PARAM";
  protected static final String M_STR_XML_TYPES_ID = "ACCEPTABLE_TYPES";
  protected static final String M_STR_XML_DESCRIP_ID = "DESCRIP";

  protected int m_iAcceptableParamType;
  protected Object m_ObjParam;
  protected String m_strEqtnDisplay;

  HYADTOCalcParam()
  {
    super(OBJECTNAME);
    initialize();
  }

  /**
   * Constructor - Allocate a new calculation parameter that may contain objects matching
   * parameter.
   * @param type int
   */
  public HYADTOCalcParam(int type)
  {
    super(OBJECTNAME);
    initialize();
    setAcceptableParamTypes(type);
  }

  protected boolean initialize()
  {
    m_iAcceptableParamType = 0;
    m_ObjParam = null;
    m_strEqtnDisplay = M_STR_NAME_UNKNOWN;

    return true;
  }

  public String getDisplayName()
  {
    if (m_ObjParam instanceof HYAOLAPTupleHeader)
    {
      // return unique display string of the tuple header.
     return ( (HYAOLAPTupleHeader) m_ObjParam).getUniqueHeader();
    }
    else if (m_ObjParam instanceof String)
    {
      return ( (String) m_ObjParam);
    }
    else if (m_ObjParam instanceof Double)
    {
      return ( (Double) m_ObjParam).toString();
    }
    else if (m_ObjParam == null)
    {
      return res.getString("Undefined_Argument");
    }

    // A name from setDisplayName only shows when the parameter is not a header, String, Double or
    // null.
    return m_strEqtnDisplay;
  }

  public String toString()
  {
    return getDisplayName();
  }

   /**
    * setDisplayName - This sets the display string for the equation as appose to the internal
    * MDD unique name for the tuple
    * @param name String
    */
  public void setDisplayName(String name)
  {
    m_strEqtnDisplay = name;
  }


  /**
   * Codes 2, 1, 4 and 0 are the TYPE values that objectToXMLNode writes and objectFromXML reads
   * back. Any other class yields -268435456.
   */
  public int getParamType()
  {
    if (m_ObjParam instanceof HYAOLAPTupleHeader)
    {
      return 2;
    }
    else if (m_ObjParam instanceof String)
    {
      return 1;
    }
    else if (m_ObjParam instanceof Double )
    {
      return 4;
    }
    else if (m_ObjParam == null)
    {
      return 0;
    }
    else
    {
      return -268435456;
    }
  }

  /**
   * Manipulate - Get the type of parameter that is acceptable.
   * @return int
   */
  public int getAcceptableParamTypes()
  {
    return m_iAcceptableParamType;
  }

  /**
   * Manipulate - Set the acceptable param values for this object.
   * @param types int
   */
  protected void setAcceptableParamTypes(int types)
  {
    m_iAcceptableParamType = types;
  }


  public Object getParameter()
  {
    return m_ObjParam;
  }

  public void setParameter(Object NewVal)
  {
    if ( NewVal instanceof HYAOLAPTupleHeader )
    {
      // store trimmed tuple header
      NewVal = ((HYAOLAPTupleHeader)NewVal).getTupleHeaderWithoutPages();
    }

    m_ObjParam = NewVal;
  }

  /**
   * Translate XML to its native class inside OLAPAnalyzer.
   * @param NodeXML DOM
   * @return Boolean
   */
  public Boolean objectFromXML(IHYAXMLNodeGen NodeXML)
  {
    // Parse global attr
    if (NodeXML == null || !super.objectFromXML(NodeXML))
    {
      return Boolean.FALSE;
    }

    // Resets all fields so nothing from an earlier state survives the parse.
    initialize();

    // An absent ACCEPTABLE_TYPES defaults to 7. An absent TYPE reads as 0 and rejects the node.
    setAcceptableParamTypes(NodeXML.getPropertyInt(M_STR_XML_TYPES_ID, 7));

    // Parse type
    int iTmpType = NodeXML.getPropertyInt(M_STR_XML_TYPE_ID, 0);
    if (iTmpType == 0)
    {
      return Boolean.FALSE;
    }


    setDisplayName(NodeXML.getPropertyString(M_STR_XML_DESCRIP_ID,""));

    switch (iTmpType)
    {
      case 4 :
        // get the value
        setParameter(NodeXML.getPropertyDouble(M_STR_XML_PARAM_ID, new Double(Double.NaN) ));
        break;

      case 1 :
        setParameter(NodeXML.getPropertyString(M_STR_XML_PARAM_ID, null));
        break;

      case 2 :
      {
        IHYAXMLNodeGen TmpXML = null;
        HYAOLAPTupleHeader TmpArg = null;
        LinkedList ThNodes = NodeXML.getChildren("TH");
        ListIterator Lit = ThNodes.listIterator();
        // Each TH child replaces the previous one, so the last one wins. Any child that cannot be
        // parsed fails the whole read. With no children the parameter stays null, yet TRUE is
        // returned.
        while (Lit.hasNext())
        {
          TmpXML = (IHYAXMLNodeGen) Lit.next();
          TmpArg = new HYAOLAPTupleHeader();
          if (TmpArg.objectFromXML(TmpXML))
          {
            // keep the parsed tuple header
            setParameter(TmpArg);
          }
          else
          {
            return Boolean.FALSE;
          }
        }
      }
      break;

      default :
        // type not handled yet or bad
        return Boolean.FALSE;
    }

    return Boolean.TRUE;
  }

  /**
   * Translate object to XML type.
   * @return DOM
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen NodeXML)
  {
    IHYAXMLNodeGen CurNode = super.objectToXMLNode(NodeXML);

    if (CurNode == null)
    {
      return null;
    }

    // put the acceptable types we want for this parameter
    if (!CurNode.createPropertyInt(M_STR_XML_TYPES_ID,getAcceptableParamTypes()))
    {
      return null;
    }


    // put the type of the param
    if (!CurNode.createPropertyInt(M_STR_XML_TYPE_ID, getParamType()))
    {
      return null;
    }

    // This stores getDisplayName(). For headers, strings and Doubles that is the value's own text,
    // not a name set by setDisplayName.
    CurNode.createPropertyString(M_STR_XML_DESCRIP_ID,getDisplayName());

    // A null parameter returns null after TYPES, TYPE and DESCRIP have already been written to
    // CurNode.
    if ( getParameter() == null )
      return null;

    // put the param(s)
    if (getParameter() instanceof Double)
    {
      if (!CurNode.createPropertyDouble(M_STR_XML_PARAM_ID, (Double) getParameter()))
      {
        return null;
      }
    }
    else if (getParameter() instanceof String)
    {
      if (!CurNode.createPropertyString(M_STR_XML_PARAM_ID, (String) getParameter()))
      {
        return null;
      }
    }
    else if (getParameter() instanceof HYAOLAPTupleHeader)
    {
      // Save th
      if (
          ((HYAOLAPTupleHeader) getParameter()).objectToXMLNode(CurNode) == null)
      {
        return null;
      }

    }
    else
    {
      return null;
    }




    return CurNode;
  }


}
