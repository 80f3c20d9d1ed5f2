/*
 * Holds a client request, a version, a keep-socket-open flag and an optional ApiMethod, and
 * converts it to and from a "Request" XML node. On load, the request object delegates the Method
 * child to ApiMethod, and on save it writes that method as its own child.
 */
package com.brinera.analyzer.olap.msolap.communications;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class ApiRequest extends HYAXMLBase
{ protected boolean m_bKeepSocketOpen = false;
  protected String m_strVersionRecvd = "1.0.0"; //current version...
  protected ApiMethod m_hyaMethod = null;
  
  public ApiRequest()
  {
    super("Request");
    resetFields();
  }
  
  protected void resetFields()
  { m_bKeepSocketOpen = false;
    m_strVersionRecvd = "1.0.0"; //current version...
    m_hyaMethod = null;
  }
  
  public String getVersion()
  { return m_strVersionRecvd;
  }
  
  public void setVersion(String strValue)
  {m_strVersionRecvd = strValue;
  }
  public boolean getKeepSocketOpen()
  { return m_bKeepSocketOpen;
  }
  public void setKeepSocketOpen(boolean bValue)
  { m_bKeepSocketOpen = bValue;
  }
  
  public ApiMethod getMethod()
  { return m_hyaMethod;
  }
  
  public void setMethod(ApiMethod hyaValue)
  { m_hyaMethod = hyaValue;
  }
  
  public Boolean objectFromXML(IHYAXMLNodeGen hyaNode)
  { Boolean bResult = Boolean.FALSE;
  
    resetFields();
    bResult = super.objectFromXML(hyaNode);
    if (bResult.booleanValue() != true)
      return Boolean.FALSE;
    if(!("Request".equals(hyaNode.getName())))
      return Boolean.FALSE;
    setVersion(hyaNode.getPropertyString("Version", "1.0.0"));
    setKeepSocketOpen(hyaNode.getPropertyBool("KeepSocketOpen", false));
    
    
    //getting method invocation details...
    IHYAXMLNodeGen hyaMethod = hyaNode.getChild ("Method");
    // The Method child is optional; a request without one loads as TRUE with a null method, but a
    // Method that fails to load fails the whole request.
    if (hyaMethod != null)
    {  ApiMethod hyaMethod2 = new ApiMethod();
      bResult = hyaMethod2.objectFromXML(hyaMethod);
      if (bResult.booleanValue() != true)
        return Boolean.FALSE;
      setMethod(hyaMethod2);
    }
    return Boolean.TRUE;
  }
  
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen hyaParent)
  { IHYAXMLNodeGen hyaSuper = super.objectToXMLNode(hyaParent);
    if (hyaSuper == null)
      return null;
    
    hyaSuper.createPropertyString("Version", getVersion());
    hyaSuper.createPropertyBool("KeepSocketOpen", getKeepSocketOpen());
    
    //save method object
    if (getMethod() != null)
    { getMethod().objectToXMLNode(hyaSuper);
    }
    
    return hyaSuper;
  }
}
