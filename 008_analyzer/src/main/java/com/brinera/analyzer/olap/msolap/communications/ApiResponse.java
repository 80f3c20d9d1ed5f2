/*
 * Holds a server response, a version, keep-socket-open and success flags, and an optional list of
 * data items read from and written to a "Response" XML node. On load, each child of Data is
 * matched by name, ignoring case, to a model class, such as an error, parameter, data set, cube,
 * dimension, hierarchy, level, measure or member, and that object parses its own node. On save,
 * every data item is written back under a Data child in list order.
 */
package com.brinera.analyzer.olap.msolap.communications;

import com.brinera.analyzer.olap.msolap.MsolapCube;
import com.brinera.analyzer.olap.msolap.MsolapDimension;
import com.brinera.analyzer.olap.msolap.MsolapHierarchy;
import com.brinera.analyzer.olap.msolap.MsolapLevel;
import com.brinera.analyzer.olap.msolap.MsolapMeasure;
import com.brinera.analyzer.olap.msolap.OlapDataSet;
import com.brinera.analyzer.olap.msolap.OlapMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;

public class ApiResponse extends HYAXMLBase
{ protected String m_strVersionRecvd = "1.0.0";   
  protected boolean m_bKeepSocketOpen = false;
  protected boolean m_bSuccess = false;
  /**
   * Mixed list of loaded objects; it stays null when the response has no Data child.
   */
  protected ArrayList m_lstResponse = null; 

  public ApiResponse()
  {
    resetFields();
  }
  
  protected void resetFields()
  { m_bKeepSocketOpen = false;
    m_bSuccess = false;
    m_strVersionRecvd = "1.0.0";
    m_lstResponse = null;
  }
  public String getVersion()
  {return m_strVersionRecvd;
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
  
  public boolean isSuccessful()
  { return m_bSuccess;
  }
  
  public void setSuccessful(boolean bValue)
  { m_bSuccess = bValue;
  }
  
  public ArrayList getData()
  {  return m_lstResponse;
  }
  
  public void setData(ArrayList hyaValue)
  { m_lstResponse = hyaValue;
  }
  
  public Boolean objectFromXML(IHYAXMLNodeGen hyaNode)
  { Boolean bResult = Boolean.FALSE;
  
    resetFields();
    bResult = super.objectFromXML(hyaNode);
    if (bResult.booleanValue() != true)
      return Boolean.FALSE;
    if (!("Response".equals(hyaNode.getName())))
    return Boolean.FALSE;
    setVersion(hyaNode.getPropertyString("Version", "1.0.0"));
    setKeepSocketOpen(hyaNode.getPropertyBool("KeepSocketOpen", false));
    // A missing Successful property is read as false.
    setSuccessful(hyaNode.getPropertyBool("Successful", false));
    
    
    //finished loading the response, get data...
    IHYAXMLNodeGen hyaData = null;
    hyaData = hyaNode.getChild("Data");
    // A response without Data is valid and keeps a null data list.
    if (hyaData == null)
      return Boolean.TRUE;
    
    //data was found, populate it...
    if (getData() == null)
      setData(new ArrayList());
    ArrayList lstData = getData();
    
    Object dataObject = null;
    AbstractSequentialList hyalNodes = null;
    IHYAXMLNodeGen hyaNodeItem = null;
    hyalNodes = hyaData.getChildren(); //getting children
      
    Iterator iter = hyalNodes.iterator();
      
     while ( iter.hasNext() )
	{hyaNodeItem = (IHYAXMLNodeGen) iter.next();
        dataObject = null;
        // Names match ignoring case, so "cube" and "CUBE" both load an MsolapCube; any recognized
        // child that fails to load fails the whole response, while items already added stay in the
        // list.
        if (hyaNodeItem.getName().compareToIgnoreCase("HYAException") == 0)
        { //load HYAException object...
          ApiAnalyzerError hyaError = new ApiAnalyzerError();
          bResult = hyaError.objectFromXML(hyaNodeItem);
          if (bResult.booleanValue() != true)
            return Boolean.FALSE;
          
          dataObject = hyaError;
        }
        else
	if (hyaNodeItem.getName().compareToIgnoreCase("Parameter") == 0)
	{ //load ApiParameter object...
	    ApiParameter hyaParam = new ApiParameter();
	    bResult = hyaParam.objectFromXML(hyaNodeItem);
	    if (bResult.booleanValue() != true)
		return Boolean.FALSE;
            
	    dataObject = hyaParam;
         }
         else
        if (hyaNodeItem.getName().compareToIgnoreCase("OlapData") == 0)
        { //load OlapData object...
          OlapDataSet hyaData2 = null;
            
          hyaData2= new OlapDataSet();
          bResult = hyaData2.objectFromXML(hyaNodeItem);
          if (bResult.booleanValue() != true)
            return Boolean.FALSE;
            
          dataObject = hyaData2;
        }
	else
	if (hyaNodeItem.getName().compareToIgnoreCase("Cube") == 0)
	{ //load Cube object...
	  MsolapCube hyaCube = new MsolapCube();
	  bResult = hyaCube.objectFromXML(hyaNodeItem );
	  if (bResult.booleanValue() != true)
	      return Boolean.FALSE;
            
	  dataObject = hyaCube;
	}
	else
	if (hyaNodeItem.getName().compareToIgnoreCase("Dim") == 0)
	{ //load Dim object...
	  // Built without a parent cube, unlike dimensions loaded through MsolapCube.objectFromXML.
	  MsolapDimension hyaDim = new MsolapDimension();
	  bResult = hyaDim.objectFromXML (hyaNodeItem);
	  
	  if (bResult.booleanValue() != true)
	    return Boolean.FALSE;
            
	  dataObject = hyaDim;
	}
	else
	if (hyaNodeItem.getName().compareToIgnoreCase("Hier") == 0)
	{ //load Hier object...
	  MsolapHierarchy hyaHier = new MsolapHierarchy();
	  bResult = hyaHier.objectFromXML (hyaNodeItem);
	  
	  if (bResult.booleanValue() != true)
	    return Boolean.FALSE;
            
	  dataObject = hyaHier;
	}
	else
	if (hyaNodeItem.getName().compareToIgnoreCase("Level") == 0)
	{ //load Level object...
	  MsolapLevel hyaLevel = new MsolapLevel();
	  bResult = hyaLevel.objectFromXML (hyaNodeItem);
	  
	  if (bResult.booleanValue() != true)
	    return Boolean.FALSE;
            
	  dataObject = hyaLevel;
	}
	else
	if (hyaNodeItem.getName().compareToIgnoreCase("Measure") == 0)
	{ //load Measure object...
	  MsolapMeasure hyaMeasure = new MsolapMeasure();
	  bResult = hyaMeasure.objectFromXML (hyaNodeItem);
	  
	  if (bResult.booleanValue () != true)
	    return Boolean.FALSE;
            
	  dataObject = hyaMeasure;
	}
	else
	if (hyaNodeItem.getName().compareToIgnoreCase("Mbr") == 0)
	{ //load Mbr object...
	  OlapMember hyaMbr = new OlapMember();
	  // Members are read through loadFromXml and not objectFromXML.
	  bResult = hyaMbr.loadFromXml (hyaNodeItem);
	  
	  if (bResult.booleanValue () != true)
	    return Boolean.FALSE;
            
	  dataObject = hyaMbr;
	}
                
	 //unknown nodes are skipped
	 if (dataObject != null)
	   lstData.add(dataObject);
    }
    
    return Boolean.TRUE;
  }
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen hyaParent)
  { IHYAXMLNodeGen hyaSuper = super.objectToXMLNode(hyaParent);
    if (hyaSuper == null)
      return null;
    
    hyaSuper.createPropertyString("Version", getVersion());
    hyaSuper.createPropertyBool("KeepSocketOpen", getKeepSocketOpen());
    hyaSuper.createPropertyBool("Successful", isSuccessful());
    
    //write data...
    if (getData() == null)
      return hyaSuper;
    IHYAXMLNodeGen hyaData = hyaSuper.createChild("Data");
    HYAXMLBase objDataItem = null;
    Iterator iter = getData().iterator();
    
    while (iter.hasNext())
    {
      // Every data item must be an HYAXMLBase, or this cast throws ClassCastException.
      objDataItem = (HYAXMLBase) iter.next();
      objDataItem.objectToXMLNode(hyaData);
    }
    
    return hyaSuper;
  }
}
