/*
 * Holds one named string value with a version, and converts it to and from a "Parameter" XML node;
 * ApiMethod and ApiResponse both build these.
 */
package com.brinera.analyzer.olap.msolap.communications;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class ApiParameter extends HYAXMLBase
{
  protected String m_strName = null;
  protected String m_strValue = null;

  protected String m_strVersionRecvd = "1.0.0"; //current version...
  
  public ApiParameter()
  {
    super("Parameter");
    resetFields();
  }
  
  protected void resetFields()
  { m_strVersionRecvd = "1.0.0"; //current version...
    m_strValue = null;
    m_strName = null;
  }
  public String getVersion()
  { return m_strVersionRecvd;
  }
  
  /**
   * Protected, so outside the package and subclasses the version changes only through
   * objectFromXML.
   */
  protected void setVersion(String strValue)
  {m_strVersionRecvd = strValue;
  }
  
  public String getName()
  { return m_strName;
  }
  
  public void setName(String strValue)
  {m_strName = strValue;
  }
  
  public String getValue()
  { return m_strValue;
  }
  
  public void setValue(String strValue)
  {m_strValue = strValue;
  }
  
  /**
   * Reset first so that a rejected node leaves the name and value null; missing Name or Value
   * properties also load as null.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen hyaNode)
  { Boolean bResult = Boolean.FALSE;
    
    resetFields();
    bResult = super.objectFromXML(hyaNode);
    if (bResult.booleanValue() != true)
      return Boolean.FALSE;
    if(!("Parameter".equals(hyaNode.getName())))
      return Boolean.FALSE;
    setVersion(hyaNode.getPropertyString("Version", "1.0.0"));
    setName(hyaNode.getPropertyString("Name", (String)null));
    setValue(hyaNode.getPropertyString("Value", (String)null));
    return Boolean.TRUE;
  }
  /**
   * All three properties are always written, including null ones.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen hyaParent)
  { IHYAXMLNodeGen hyaSuper = super.objectToXMLNode(hyaParent);
    if (hyaSuper == null)
      return null;
    
    hyaSuper.createPropertyString("Version", getVersion());
    hyaSuper.createPropertyString("Name", getName());
    hyaSuper.createPropertyString("Value", getValue());
    return hyaSuper;
  }
}
