/*
 * Holds a method call, a name, a version and an optional list of ApiParameter arguments, and
 * converts it to and from a "Method" XML node.
 */
package com.brinera.analyzer.olap.msolap.communications;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;

public class ApiMethod extends HYAXMLBase
{
  protected String m_strName = null;
  protected String m_strVersionRecvd = "1.0.0"; //current version...
  /**
   * ApiParameter items; this stays null until a load finds an Arguments child or a caller sets a
   * list.
   */
  protected ArrayList m_lstArgs = null; //ApiParameter

  public ApiMethod()
  { super("Method");
    resetFields();
  }
  protected void resetFields()
  {
    m_strName = null;
    m_strVersionRecvd = "1.0.0"; //current version...
  }
  
  public String getVersion()
  { return m_strVersionRecvd;
  }
  
  public void setVersion(String strValue)
  {m_strVersionRecvd = strValue;
  }
  
  public String getName()
  { return m_strName;
  }
  
  public void setName(String strValue)
  { m_strName = strValue;
  }
  
  public ArrayList getArguments()
  { return m_lstArgs;
  }
  
  public void setArguments(ArrayList lstValue)
  { m_lstArgs = lstValue;
  }
  
  /**
   * Loads the name and version, then the arguments; a missing Name gives null, and a missing
   * Version gives "1.0.0".
   */
  public Boolean objectFromXML(IHYAXMLNodeGen hyaNode)
  { Boolean bResult = Boolean.FALSE;
    
    resetFields();
    bResult = super.objectFromXML(hyaNode);
    if (bResult.booleanValue() != true)
      return Boolean.FALSE;
    if(!("Method".equals(hyaNode.getName())))
      return Boolean.FALSE;
    setVersion(hyaNode.getPropertyString("Version", "1.0.0"));
    setName(hyaNode.getPropertyString("Name", (String)null));
    
    //getting arguments...
    IHYAXMLNodeGen hyaArgs = hyaNode.getChild("Arguments");
    // Having no Arguments child is valid, and the argument list is left as it was.
    if (hyaArgs == null)
      return Boolean.TRUE;
    
    if (getArguments() == null)
      setArguments(new ArrayList());
    ArrayList lstArgs = getArguments();
    
    ApiParameter hyaParameter = null;
    AbstractSequentialList hyalNodes = null;
    IHYAXMLNodeGen hyaNodeItem = null;
    // Only children named Parameter are read, and any other child under Arguments is ignored.
    hyalNodes = hyaArgs.getChildren("Parameter"); //getting children
      
     Iterator iter = hyalNodes.iterator();
      
      while (iter.hasNext())
      {
		  hyaNodeItem = (IHYAXMLNodeGen) iter.next();
        
        hyaParameter = new ApiParameter();
        bResult = hyaParameter.objectFromXML(hyaNodeItem);
        // The first parameter that fails stops the load with FALSE; parameters read before it stay
        // in the list.
        if (!bResult.booleanValue())
          //if loading failed, stop the process!
          return Boolean.FALSE;
        
        lstArgs.add(hyaParameter);
      }
    
    return Boolean.TRUE;
  }
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen hyaParent)
  { IHYAXMLNodeGen hyaSuper = super.objectToXMLNode(hyaParent);
    if (hyaSuper == null)
      return null;
    
    hyaSuper.createPropertyString("Version", getVersion());
    hyaSuper.createPropertyString("Name", getName());

    // A null list writes no Arguments element, while an empty list writes an empty one; parameters
    // are written in list order.
    if (getArguments() == null)
      return hyaSuper; //no arguments associated...
    IHYAXMLNodeGen hyaArgs = hyaSuper.createChild("Arguments");
        
    ApiParameter hyaParam = null;
    Iterator iter = getArguments().iterator();
      
     while (iter.hasNext())
	{hyaParam = (ApiParameter) iter.next();
	 hyaParam.objectToXMLNode(hyaArgs);
    } 
    return hyaSuper;
  }
}
