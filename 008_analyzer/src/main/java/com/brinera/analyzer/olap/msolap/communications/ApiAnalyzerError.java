/*
 * Holds an error item, a message and a detail text, that is read from and written to an
 * "HYAException" XML node; a missing property loads as null.
 */
package com.brinera.analyzer.olap.msolap.communications;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Error item carried as an HYAException node with a message and a detail text.
 */
public class ApiAnalyzerError extends HYAXMLBase
{
  protected String m_strMsg = null;
  protected String m_strDetailMsg = null;
  
  public ApiAnalyzerError()
  {
    super("HYAException");
    resetFields();
  }
  protected void resetFields()
  { m_strMsg = null;
    m_strDetailMsg = null;
  }
  public String getMessage()
  {return m_strMsg;
  }
  public void setMessage(String strValue)
  {m_strMsg = strValue;
  }
  
  public String getDetail()
  { return m_strDetailMsg;
  }
  public void setDetail(String strValue)
  {m_strDetailMsg = strValue;
  }
    /**
     * Fields are reset first, so a node that fails the base load or the name check leaves both
     * texts null.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen hyaNode)
  { Boolean bResult = Boolean.FALSE;
    
    resetFields();
    bResult = super.objectFromXML(hyaNode);
    if (bResult.booleanValue() != true)
      return Boolean.FALSE;
    if(!("HYAException".equals(hyaNode.getName())))
      return Boolean.FALSE;
    setMessage(hyaNode.getPropertyString("Message", (String)null));
    setDetail(hyaNode.getPropertyString("Detail", (String)null));
    return Boolean.TRUE;
  }
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen hyaParent)
  { IHYAXMLNodeGen hyaSuper = super.objectToXMLNode(hyaParent);
    if (hyaSuper == null)
      return null;
    
    // Both properties are always written, whether or not they are null.
    hyaSuper.createPropertyString("Message", getMessage());
    hyaSuper.createPropertyString("Detail", getDetail());
    return hyaSuper;
  }
}
