package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
*  Base class for XML-translatable objects that carry an instance name.
*  <p></p>
*  The getInstanceName() and setInstanceName() methods provide this function
*  for those classes that inherit from this class.
*
 */
abstract public class HYABaseXML extends HYAXMLBase implements IHYAObjInst , IHYAXMLTranslator
{
	//---------------------------------------------------------------------------
	// Tag Names
	//---------------------------------------------------------------------------
	public static final String XMLTAG_VERSION600						= "600";
	/**
	 * Property key used both when reading and when writing the instance name, so the two methods
	 * stay symmetric.
	 */
	public static final String XMLTAG_VERSION							= "version";
	public static final String XMLTAG_INSTANCENAME						= "instanceName";
	public static final String XMLTAG_VALUE							= "value";
	
	//---------------------------------------------------------------------------
	// Instance Variables
	//---------------------------------------------------------------------------
	
	/**
	*  Instance name of object.
	*/
	protected String instanceName = null;
		
	//---------------------------------------------------------------------------
	// Constructor
	//---------------------------------------------------------------------------
	
	/**
	*  Constructor.  Calls the default superclass constructor.
	*/
	public HYABaseXML()
	{
		super();		
	}

	/**
	*  Constructor.
	*
	*  @param strXMLNodeName   String name of XML node.
	*/
	public HYABaseXML( String strXMLNodeName )
	{
		super( strXMLNodeName  );
	}
	
	/**
	*  Constructor.
	*
	*  @param strXMLNodeName   String name of XML node.
	*  @param strXMLParserClass  String name of class to use as the XML parser.
	*/
	public HYABaseXML( String strXMLNodeName , String strXMLParserClass )
	{
		super( strXMLNodeName , strXMLParserClass  );
	}


	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	
	/**
	*  Gets the name of the object.  This is just an alias for objectGetXMLNodeName.
	*/
	public String getObjectName()
	{
		// Same value as the XML node name given to the constructor, not the instance name.
		return objectGetXMLNodeName();
	}
	
	/**
	*  getInstanceName - used for IHYAObjInst interface.
	*/
	public String getInstanceName()
	{
		return instanceName;
	}

	/**
	*  setInstanceName - used for IHYAObjInst interface.
	*/
	public void setInstanceName( String instanceName )
	{
		this.instanceName = instanceName;
	}	
		
	//---------------------------------------------------------------------------
	// IHYAXMLTranslator methods
	//---------------------------------------------------------------------------
	
	/**
	*  Constructs an object from an XML node.  Delegates to the superclass and
	*  then sets the instanceName from the 'instanceName' property through the
	*  setInstanceName method.  Returns false if xmlNode is null.
	*
	*  @params xmlNode  IHYAXMLNodeGen object to read from.
	*/
	public Boolean objectFromXML(  IHYAXMLNodeGen xmlNode )
	{
		// A null node yields false without calling the superclass or touching instanceName.
		Boolean result  = false;
		if ( xmlNode == null )
		{	
			result = false;						
		}
		else
		{
			result  = super.objectFromXML( xmlNode );
			// This empty branch does nothing; the instance name below is set whether or not the
			// superclass read succeeded.
			if ( result )
			{
			}			
			// Runs for every non-null node, so any earlier name is replaced; "" is passed as the
			// fallback value.
			setInstanceName( xmlNode.getPropertyString( XMLTAG_INSTANCENAME , "" ) );	
		}			
		return result;
	}

	/**
	*  Places this object into an XML node.  Delegates to the superclass and
	*  then writes the 'instanceName' property if an instance name is set.
	*
	*  @params xmlNode  IHYAXMLNodeGen object that will be populated .
	*/
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlNode )
	{
		// The superclass populates the node first; whatever node it returns is the one extended
		// and returned here.
		xmlNode = super.objectToXMLNode( xmlNode );
		String instanceName = getInstanceName();
		// Only a null name is omitted; an empty string is still written as a property.
		if ( instanceName != null )
		{
			xmlNode.createPropertyString( XMLTAG_INSTANCENAME , instanceName );			
		}
		return xmlNode;
	}

}
