package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** This is the pass through class.  It contains a set of attributes which are sent to an object for action.
*/
public class HYAOLAPPassThru extends HYAOLAPBaseXML {

	//---------------
	//--- Static Definitions ---
	//---------------

	public static final int PARAM_ERROR = -1;
	/**
	 * STATUS_ERROR is what objectFromXML stores when the status attribute is present but not a
	 * number.
	 */
	public static final int STATUS_ERROR = -1;
	public static final int STATUS_OK = 0;

	public static final String OBJECTNAME = "HYAOLAPPassThru";

	//---------------
	//------ Local XML Tag Definitions
	//---------------

	protected static final String XMLTAG_METHODNAME = "method";
	protected static final String XMLTAG_STATUS = "status";
	protected static final String XMLTAG_MESSAGE = "message";

	//---------------
	//------ Members 
	//---------------

	protected String		m_strMethodName;
	protected Integer		m_intStatus;
	protected String		m_strMessage;
	/**
	 * The getters below expect every element to be an HYAObjectProp, so anything else added
	 * through the live list returned by getParamsAsNamedArgs makes them throw ClassCastException.
	 */
	protected LinkedList	m_lstParams;	// Params are HYAObjectProp objects.


	//---------------
	//------ Constructors
	//---------------

	public HYAOLAPPassThru(String xmlClassName) 
	{
		super(OBJECTNAME, xmlClassName);
		init();

	}

	//---------------
	//------ Public Methods
	//---------------



 	/** Init the pass thru object */
 	protected void init() 
 	{
		m_strMethodName = "";
		m_strMessage = "";
		// A fresh or reset object reports ok() as true until a status is set.
		m_intStatus = new Integer(STATUS_OK);
		m_lstParams = new LinkedList();
 	}

 	/** Get the method */
 	public String getMethodName()
 	{
 		return m_strMethodName;
 	}
 	/** Set the method 
 	*	@param methodName The name of the method 
 	*/
 	public void setMethodName( String methodName )
 	{
 		m_strMethodName = methodName;
 	}

 	/** Get the status 
 	*	@return The status ( 0 = Success )
 	*/
 	public int getStatus()
 	{
 		return m_intStatus.intValue();
 	}
 	/** Set the status 
 	*	@param status The status to return.  A status != 0 indicates a failure
 	*/
 	public void setStatus( int status )
 	{
 		m_intStatus = new Integer(status);
 	}
 	/** Check if everything is ok ( status == 0 )
 	*/
 	public boolean ok()
 	{
 		return m_intStatus.intValue() == STATUS_OK;
 	}

 	/** Get the status string
 	*	@return The status string 
 	*/
 	public String getMessage()
 	{
 		return m_strMessage;
 	}

 	/** Set the status string 
 	*	@param message The message string 
 	*/
 	public void setMessage( String message )
 	{
 		m_strMessage = message;
 	}

 	/** Add a parameter with a name and a value 
 	*
 	*	@param strKey The name 
 	*	@param strValue The value
 	*/
 	public void addParam( String strKey, String strValue )
 	{
 		// The property gets this object's parser class so it can be written back out with the same
 		// parser.
 		HYAObjectProp objProp = new HYAObjectProp(strKey, strValue);
 		addParam( objProp );
 	}

 	/** Add a parameter with a value only. The name will be blank 
 	*	@param param The param to add
 	*/
 	public void addParam( String param )
 	{
 		addParam("", param);
 	}

 	/** Add a parameter as an internal ObjectProp.
 	*	@param objProp The object parameter to add 
 	*/
 	public void addParam( HYAObjectProp objProp )
 	{
 		// The list is rebuilt here if a subclass has set it to null.
 		if ( m_lstParams == null )
 		{
 			m_lstParams = new LinkedList();
 		}
 		m_lstParams.addLast( objProp );
 	}

 	/** Add a list of parameters as strings 
 	*	@param params The list of string params 
 	*/
 	public void addParams( List params )
 	{
 		if ( params == null )
 		{
 			return;
 		}

 		if ( m_lstParams == null )
 		{
 			m_lstParams = new LinkedList();
 		}

 		String strVal = null;
 		HYAObjectProp objProp = null;
 		Iterator iter = params.iterator();
 		while (iter.hasNext())
 		{
 		    // Every element must be a String. A non-String throws ClassCastException, and the
 		    // params added before it stay in the list.
 		    strVal = (String) iter.next();
 			objProp = new HYAObjectProp("", strVal);
			m_lstParams.add(objProp);

 		}
	}

	/** Remove a parameter 
	* @param index The param index 
	*/
	public void removeParam( int index )
	{
		if ( m_lstParams == null ) return;

		// An index at or past the end is ignored, but a negative index reaches LinkedList.remove
		// and throws IndexOutOfBoundsException.
		if ( index < m_lstParams.size() )
		{
			m_lstParams.remove(index);
		}
	}

	/** Clear the entire internal param list */
	public void clearParams()
	{
		if ( m_lstParams == null ) return;

		m_lstParams.clear();
	}
	/** Get the number of params 
	* 	@return The count of parameters
	*/
	public int getParamCount()
	{
		if ( m_lstParams == null )
		{
			return 0;
		}
		return m_lstParams.size();
	}

	/** Return a list of just string parameters ( i.e. take the list of HYAObjectProp s and return only the 'value' part )
	*	@return A list of string params
	*/
	public LinkedList getParams()
	{
		// Returns a new list of values only, so changing it does not change the params. Null comes
		// back only when the internal list is null.
		if ( m_lstParams == null ) return null;

		LinkedList lstRet = new LinkedList();
		HYAObjectProp objProp = null;
 		Iterator iter = m_lstParams.iterator();
 		while (iter.hasNext())
 		{
 		    objProp = (HYAObjectProp) iter.next();
			lstRet.addLast(objProp.getValue());

 		}
 		return lstRet;
	}

	/** Return a list of named parameters
	*	@return A list of named params
	*/
	public LinkedList getParamsAsNamedArgs()
	{
		// Returns the internal list itself, so adding to or removing from it changes this object's
		// params.
		return m_lstParams;
	}

	/** Get a string value of parameter[ix]
	*	@param ix The index to retrieve
	*/
	public String getParam( int ix )
	{

  		if ( m_lstParams == null ) 
  		{
  			return null;
  		}
  		// An index past the end gives "" rather than null, and a negative index throws
  		// IndexOutOfBoundsException.
  		if ( ix < m_lstParams.size() )
  		{
  			HYAObjectProp objProp = (HYAObjectProp) m_lstParams.get( ix );
  			return objProp.getValue();
  		}
  		return "";
	}

	/** Convenience wrapper to convert a string param into an int
	*	@param ix The index of the param to return
	*	@returns PARAM_ERROR on failure
	*/
	public int getIntParam( int ix )
	{
		// PARAM_ERROR is -1, so a param whose value is "-1" cannot be told apart from a failed
		// conversion.
		int result = PARAM_ERROR;

		if ( m_lstParams != null && ix < m_lstParams.size() )
		{
			try
			{
				HYAObjectProp objProp = (HYAObjectProp) m_lstParams.get( ix );
  				String intParam = objProp.getValue();
  				// A null or padded value such as " 5" throws NumberFormatException here and yields
  				// PARAM_ERROR.
  				result = Integer.parseInt( intParam );
			}
			catch (NumberFormatException e)
			{
				HYAUtil.logException( e );
			}
		}

		return result;
	}

	//---------------
	//------ XML Methods
	//---------------

	public Boolean objectFromXML( IHYAXMLNodeGen xmlNode ) 
	{
		// Everything is reset first, so a parse that fails part way leaves defaults instead of
		// values from an earlier read.
		init();
		xmlNode = findXMLNode( xmlNode );

		// This will find the base attributes 
 		if ( xmlNode == null || super.objectFromXML( xmlNode ) == false )
 		{
 			return Boolean.FALSE;
 		}

 		// Local attributes 
 		String tempStr;

 		tempStr = xmlNode.getPropertyString( XMLTAG_METHODNAME, null );
 		// A value of only spaces counts as missing and becomes "".
 		if ( tempStr != null && tempStr.trim().length() > 0 )
 		{
 			m_strMethodName = tempStr;
 		} else {
 			m_strMethodName = "";
 		}

 		tempStr = xmlNode.getPropertyString( XMLTAG_STATUS, null );
 		// A missing status means OK. A non-numeric one such as "abc" becomes STATUS_ERROR, and so
 		// does " 5", because Integer does not trim.
 		if ( tempStr != null && tempStr.trim().length() > 0 )
 		{
 			try {
 				m_intStatus = new Integer(tempStr);
 			}
 			catch (NumberFormatException e )
 			{
 				HYAUtil.logException( e );
 				m_intStatus = new Integer( STATUS_ERROR );
 			}

 		} else {
 			m_intStatus = new Integer( STATUS_OK );
 		}

 		tempStr = xmlNode.getPropertyString( XMLTAG_MESSAGE, null );
 		if ( tempStr != null && tempStr.trim().length() > 0 )
 		{
 			m_strMessage = tempStr;
 		} else {
 			m_strMessage = "";
 		}

 		if ( m_lstParams == null )
 		{
 			m_lstParams = new LinkedList();
 		} else {
 			m_lstParams.clear();
 		}

 		// Handle Params

 		try
 		{
 			HYAObjectProp objProp = null;
 			// Each PROPERTY child becomes one param, in document order. The first child that fails
 			// to read returns FALSE, and the params read before it stay in the list.
 			LinkedList     paramList = xmlNode.getChildren( "PROPERTY" );
 			Iterator        iter = paramList.iterator();

 			while (iter.hasNext())
 			{
 				objProp = new HYAObjectProp("", "");

 				if ( objProp.objectFromXML( (IHYAXMLNodeGen) iter.next() ) == false ) return Boolean.FALSE;
 				addParam( objProp );

 			}

 		}
 		catch ( Exception e )
 		{
 			// Any exception while reading the children is reported as FALSE instead of being
 			// thrown.
 			HYAUtil.logException( e );
 			return Boolean.FALSE;
 		}
 		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParentNode )
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode( xmlParentNode );

		if ( xmlNode != null )
		{
			// Write out our members 
			if ( m_strMethodName != null && m_strMethodName.trim().length() > 0 )
			{
				xmlNode.createPropertyString( XMLTAG_METHODNAME, m_strMethodName );
			}

			if ( m_intStatus != null )
			{
				xmlNode.createPropertyString( XMLTAG_STATUS, m_intStatus.toString() );
			}

			if ( m_strMessage != null && m_strMessage.trim().length() > 0 )
			{
				xmlNode.createPropertyString( XMLTAG_MESSAGE, m_strMessage );
			}

			// Handle Parms 
			if ( m_lstParams != null )
			{

				Iterator iter = m_lstParams.iterator();
				HYAObjectProp objProp = null;

	 			while (iter.hasNext())
 				{
 		   			objProp = (HYAObjectProp) iter.next();
					// If any param fails to write, the whole call returns null instead of the
					// partly filled node.
					if ( objProp.objectToXMLNode( xmlNode ) == null )
					{
						return null;
					}
 				}

			}
		}
		return xmlNode;
	}

	//---------------   
	//------ Misc
	//---------------


	public void dump()
	{
	}
}
