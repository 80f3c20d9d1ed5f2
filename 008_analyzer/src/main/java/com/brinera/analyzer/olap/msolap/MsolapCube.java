/*
 * Models one OLAP cube whose name, caption, description, version and dimensions are read from a
 * "Cube" XML node and written back to one. objectFromXML resets all fields, then builds a
 * MsolapDimension for each child of "Dimensions" and a MsolapMeasuresDimension for each child of
 * "Measures", keeping only those that parse. objectToXMLNode splits the same list back into those
 * two nodes by class. getCatalog finds dimensions by name, and resolve uses it to answer
 * pass-through requests sent and returned as OLAPPassThru XML.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapCatalog;
import com.brinera.analyzer.olap.OlapCubeLookup;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapTypeBase;
import com.brinera.analyzer.olap.OlapTypeMarker;
import com.brinera.analyzer.olap.common.OLAPPassThru;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
*
* Cube of an MSOLAP database: holds the cube's dimensions and answers
* dimension pass-through requests.
*/
public class MsolapCube extends HYAXMLBase implements OlapSession,OlapTypeMarker {
	/**
	 * "1.0.0" is both the starting value and the default used when the XML has no "Version"
	 * attribute.
	 */
	protected String		m_strVersionRecvd 	= "1.0.0";
	
    protected String 		m_strCubeName	= null;		//Cube Name
    protected String 		m_strCaption	= null;		//Cube Caption
    protected String 		m_strDescrip	= null;		//Cube Description
    /**
     * Regular and measures dimensions share this list in load order, and listCatalogs hands out
     * this same list rather than a copy.
     */
    protected LinkedList 	m_lDimList;			//Dimension list
    
    protected MsolapConnection 	m_OLAPDatabase	= null;

	protected ResourceCatalog res;
	    
    public MsolapCube ()
    { super ("Cube");
      // Every field is filled here, so a new cube starts with empty strings and an empty list
      // instead of nulls.
      resetFields ();
    }
  
    public void releaseDimensions ()
    {
		// refresh is called on each dimension before the list is emptied, so the dimensions are
		// refreshed and not only dropped.
		if ( m_lDimList != null )
		 { Iterator iter = m_lDimList.iterator ();
		   while ( iter.hasNext () )
		    ((MsolapDimension)iter.next()).refresh ();
		   m_lDimList.clear();
		 }	    		
    }
    
  	public void dispose ()
  	{ releaseDimensions ();
  	  m_OLAPDatabase = null;
  	  m_lDimList	 = null;
  	}   
    
    protected void resetFields ()
    {
		m_strCubeName 	= "";
	    m_strCaption	= "";
	    m_strDescrip	= "";
	    m_strVersionRecvd = "1.0.0";
				
		// A new list replaces the old one, so earlier dimensions are dropped without refresh being
		// called on them.
		m_lDimList		= new LinkedList ();		   
				
		res 			= ResourceManager.getResourceCatalog ( ResourceManager.MSOLAP_BUNDLE );
    }
    
    public OlapTypeBase getContext ()
    { return this;
    }
    
    public String getVersion ()
    { return m_strVersionRecvd;
    }
    
    public void setVersion (String value)
    { m_strVersionRecvd = value;
    }
    
  	 public String getName ()
	 { return m_strCubeName;
	 }
	 
	 public void setCubeName (String cubeName)
	 { m_strCubeName = cubeName;
	 }
	 
	 public String getCaption ()
	 { return m_strCaption;
	 }
	 
	 public void setCaption (String caption)
	 { m_strCaption	= caption;
	 }
	 
	 public String getDescription ()
	 { return m_strDescrip;
	 }
	 
	 public void setDescription (String Description)
	 { m_strDescrip = Description;
	 }
	 
	protected void addDimension (MsolapDimension dim)
	{ m_lDimList.add (dim);
	}
	
    /**
     * This is the live list, so a caller's changes to it change the cube.
     */
    public List listCatalogs ()
    { return m_lDimList;
    }
    
    public OlapCatalog getCatalog (String dimName) 
    { MsolapDimension dim = null ;
	  
	  // The scan runs in list order and the first dimension whose name or getName5 value matches,
	  // ignoring case, is returned. Later duplicates are never found, and a null dimName matches
	  // nothing, so null comes back.
	  Iterator iter = listCatalogs ().iterator ();
	  
	  while ( iter.hasNext() )
	  {	dim = (MsolapDimension) iter.next ();
	  
	  	if ( dim.getName().equalsIgnoreCase(dimName) || dim.getName5().equalsIgnoreCase(dimName) )
	  		return dim;      	
	  } 	  
      
      return null; 
    }
    
    public Boolean isAllowed(OlapState state)
    {
	  // The live dimension list goes into the state's dimension set, and the state is always
	  // reported as allowed.
	  state.getOLAPDimSet().replaceFilteredProperties (listCatalogs());
	  
	  return Boolean.TRUE;
    }
     
    public OlapCubeLookup getConnector()
    {
    	return m_OLAPDatabase;
    }
    
    public void setDatabase (OlapCubeLookup conn)
    {
    	// Any lookup that is not an MsolapConnection makes this cast throw ClassCastException.
    	m_OLAPDatabase = (MsolapConnection)conn;
    }
    
    public String resolve  (String strXMLSource)
    {
    	// Null input gives null. Every other path returns a serialized OLAPPassThru with status 0
    	// on success or -1 on failure.
    	if ( strXMLSource == null )
    		return null;

    	OLAPPassThru 	olapIn  = new OLAPPassThru ();    	
      	olapIn.objectFromXML ( strXMLSource );
      	
      	OLAPPassThru	olapOut = new OLAPPassThru ();
      	
      	// Only getDimType and getLevelNames are handled, compared ignoring case. Any other name
      	// gets the invalid-request message with that name appended.
      	String strMethodName = olapIn.getMethodName ();
      	
      	if ( strMethodName.equalsIgnoreCase("getDimType") )
      	{	if ( olapIn.getParamCount () > 0 )
      		{ String strDimName = olapIn.getParamValue(0);
      		  MsolapDimension dim = ( MsolapDimension )getCatalog ( strDimName );
      		  if ( dim != null )
      		  { int nDimType = dim.getCount ();
      		  	if ( nDimType != -1 )
      		  	{	olapOut.setStatus ( 0 );
      		  		olapOut.addValue ( String.valueOf ( nDimType ) );
      		  	}
      		  	else
      		  	{	olapOut.setStatus ( -1 );
      		  		olapOut.setMessage ( res.getString ( "DimTypeErrorMsg" ) );
      		  	}
      		  	
      		  }
      		  else
      		  {	olapOut.setStatus ( -1 );
      		  	olapOut.setMessage ( res.getString ( "Invalid_dimension_ErrorMsg" ) + strDimName ); 
      		  }
      		}
      		else
      		{	olapOut.setStatus ( -1 );
      		  	olapOut.setMessage ( res.getString ( "No_Dim_Name_ErrorMsg" ) ); 
      		}
      	}
      	else
		if ( strMethodName.equalsIgnoreCase("getLevelNames") )
		{	if ( olapIn.getParamCount () > 0 )
			{ String strDimName = olapIn.getParamValue(0);
				MsolapDimension dim = ( MsolapDimension ) getCatalog ( strDimName );
				if ( dim != null )
			    { List lLevelNames = dim.getDefaultMemberNames ();
			      if ( lLevelNames != null )
			      {	olapOut.setStatus ( 0 );
			      	for ( int nPos = 0; nPos < lLevelNames.size(); nPos++ )
			      		olapOut.addValue ( (String)lLevelNames.get(nPos) );
			      }
			      else
			      {	olapOut.setStatus ( -1 );
      		  		olapOut.setMessage ( res.getString ( "LevelNamesErrorMsg" ) );	      				      
			      }
			    }
			    else
			    {	olapOut.setStatus ( -1 );
      		  		olapOut.setMessage ( res.getString ( "Invalid_dimension_ErrorMsg" ) + strDimName ); 
			    }  
			}
      	    else
      	    {	olapOut.setStatus ( -1 );
      		  	olapOut.setMessage ( res.getString ( "No_Dim_Name_ErrorMsg" ) );		      	    	
      	    }
		} 
		else
		{ olapOut.setStatus ( -1 );
		  olapOut.setMessage ( res.getString( "Invalid_request_ErrorMsg" ) + strMethodName );	
		}   	  	
      	
    	return olapOut.objectToXMLString ();
    }   
    
    public Boolean objectFromXML(IHYAXMLNodeGen hyaNode)
    { Boolean bResult = Boolean.FALSE;
    
      // Resetting first means a failed load leaves an empty cube rather than a mix of old and new
      // data.
      resetFields ();
      bResult = super.objectFromXML(hyaNode);
      if (bResult.booleanValue() != true)
        return Boolean.FALSE;
      if(!("Cube".equals(hyaNode.getNodeName2())))
        return Boolean.FALSE;
      
      //set cube properties...
      setVersion (hyaNode.getString("Version", "1.0.0"));
      setCubeName (hyaNode.getString("Name", ""));
      setCaption (hyaNode.getString("Caption", ""));
      setDescription (hyaNode.getString("Description", ""));
      

      //loading dimensions...
      IHYAXMLNodeGen hyaDims = hyaNode.getChildNode("Dimensions");
      
      // A missing Dimensions node fails the cube; an empty one yields a cube with no dimensions
      // but its measures.
      if (hyaDims == null)
        return Boolean.FALSE;

      AbstractSequentialList hyalNodes = null;
      hyalNodes = hyaDims.getChildNodes2();
      // A null child list fails the whole load, while a non-null empty list is accepted.
      if (hyalNodes == null)
        return Boolean.FALSE;
        
      IHYAXMLNodeGen hyaNode2 = null;
      MsolapDimension dim = null;
      
      Iterator iter = hyalNodes.iterator();
      
      while (iter.hasNext())
	  { hyaNode2 = (IHYAXMLNodeGen) iter.next();
		dim = new MsolapDimension (this);
		// A child that fails to parse is skipped, so the cube keeps whichever dimensions did load.
		bResult = dim.objectFromXML(hyaNode2);
		if (bResult.booleanValue() == false)
			continue; //go to the next node!
		addDimension (dim);
	  }
      // measures dimensions come back from the Measures node that objectToXMLNode writes
      IHYAXMLNodeGen hyaMsrs = hyaNode.getChildNode("Measures");
      // Measures is optional on read, and without it only the regular dimensions are loaded.
      if (hyaMsrs != null && (hyalNodes = hyaMsrs.getChildNodes2()) != null)
      { iter = hyalNodes.iterator();
        while (iter.hasNext())
        { dim = new MsolapMeasuresDimension (this);
          if (dim.objectFromXML((IHYAXMLNodeGen) iter.next()).booleanValue())
            addDimension (dim);
        }
      }
      return Boolean.TRUE;      
    }
    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen hyaParent)
    {
      IHYAXMLNodeGen hyaSuper = super.objectToXMLNode(hyaParent);
      if (hyaSuper == null)
        return null;
      
      //setting cube information...
      hyaSuper.setString("Version", getVersion());
      hyaSuper.setString("Name", getName());
      hyaSuper.setString("Caption", getCaption());
      hyaSuper.setString("Description", getDescription());
      
      IHYAXMLNodeGen hyaDims = hyaSuper.addChild("Dimensions");
      // Both container nodes are always written, even when empty, so a round trip still finds the
      // Dimensions node that objectFromXML requires.
      IHYAXMLNodeGen hyaMsrs = hyaSuper.addChild("Measures");
      
      List lDimList = listCatalogs ();
      MsolapDimension dim = null;    
            
      Iterator iter = lDimList.iterator ();

	  while ( iter.hasNext () )
	  {	dim = ( MsolapDimension ) iter.next ();    
	  	// Measures dimensions go under Measures and all others under Dimensions, matching the
	  	// class objectFromXML builds for each node.
	  	if ( dim instanceof MsolapMeasuresDimension )
        { dim.objectToXMLNode (hyaMsrs);
        }
	  	else
	  		dim.objectToXMLNode (hyaDims);
	  }     
      return hyaSuper;
    }
}
