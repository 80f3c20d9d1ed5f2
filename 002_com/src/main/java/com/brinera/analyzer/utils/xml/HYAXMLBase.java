package com.brinera.analyzer.utils.xml;

import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.Serializable;

/**
 * Base for objects that read and write themselves as XML. The node name given to the constructor
 * is the element name used both to find the object's node and to create it.
 */
public abstract class HYAXMLBase implements IHYAXMLTranslator, Serializable
{
	protected String						m_strXMLNodeName	= null;
	/**
	 * Loaded by name in createHYAXMLGen, so it must name a class with a public no-argument
	 * constructor that implements IHYAXMLGen.
	 */
	protected final static String			m_strXMLParserClass = "com.brinera.analyzer.utils.xml.universal.HYAXmlDocument";

	public HYAXMLBase()
	{
		//
		//  Do Nothing.
		//
	}

	public HYAXMLBase(String objectName)
	{
		m_strXMLNodeName	= objectName;
	}

	public static String getXMLParserClass()
	{
		return m_strXMLParserClass;
	}

	//
	//  Build the parser class from string name
	//
	public static IHYAXMLGen createXMLGen() throws HYAClassCreateException
	{
		return createHYAXMLGen();
	}

	protected IHYAXMLGen createXML() throws HYAClassCreateException
	{
		return createHYAXMLGen();
	}

	protected static IHYAXMLGen createHYAXMLGen() throws HYAClassCreateException
	{
		IHYAXMLGen		objRet = null;

		if (m_strXMLParserClass == null)
		{
			throw new HYAClassCreateException(
				1,
				1,
				false,
				23001);
		}

		try
		{
			// A new document is built on every call. If the class does not implement IHYAXMLGen,
			// the ClassCastException is wrapped by the general catch below.
			objRet = (IHYAXMLGen)
				Class.forName(m_strXMLParserClass).newInstance();
		}
		catch (ClassNotFoundException noClass)
		{
			// If the class could not be found throw create exception
            throw new HYAClassCreateException(
                200,
                2,
                false,
				noClass.getMessage(),
                noClass);
		}
		catch (Exception objExcept)
		{
			// Catch all other exceptions here
			throw new HYAClassCreateException(
				200,
				2,
				false,
				objExcept.getMessage(),
				objExcept);
		}

		return objRet;
	}

	/**
	 * Looks only one level down. It returns nodeSearch if its own name matches, otherwise its
	 * direct child of that name, otherwise null.
	 */
	protected IHYAXMLNodeGen findXMLNode(
				IHYAXMLNodeGen nodeSearch,
				String sObjectName)
	{
		IHYAXMLNodeGen nodePrimary = null;
		IHYAXMLNodeGen	nodeChild = null;

		if (nodeSearch == null)
		{
			return null;
		}

		//  See if this is the primary node
		if (nodeSearch.getName().equals(sObjectName))
		{
			nodePrimary = nodeSearch;
		}
		else
		{
			//  The primary node was not the passed in node or has not been set yet
			//  See if this node has a child with the designated name
			nodeChild = nodeSearch.getChild(sObjectName);
			// The child is accepted only if its name equals sObjectName exactly.
			if ((nodeChild != null) && (nodeChild.getName().equals(sObjectName)))
			{
				//  Found the child.
				nodePrimary = nodeChild;
			}
		}

		return nodePrimary;
	}

	protected IHYAXMLNodeGen findXMLNode(
				IHYAXMLNodeGen nodeSearch)
	{
		return findXMLNode(nodeSearch, objectGetXMLNodeName());
	}

	public String objectGetXMLNodeName()
	{
		return m_strXMLNodeName;
	}

	public Boolean objectFromXML(String sXML)
	{
		return objectFromXML(sXML, false);
	}

	/**
	 * Returns FALSE for null or empty input, when no parser can be created, or when there is no
	 * root. A failed parse returns the parser's own result. Otherwise the result comes from the
	 * node overload.
	 */
	public Boolean objectFromXML(String sXML, boolean validate)
	{
		Boolean					objRet = Boolean.FALSE;
		IHYAXMLGen	doc = null;
		Boolean					parseSuccess = Boolean.FALSE;

		if ((sXML == null) || (sXML.equals("")))
		{
			// Empty string
			return objRet;
		}
		//
		//  Have some XML to work with, create an XML parser
		//
		try
		{
			doc = createXML();
		}
		catch (HYAClassCreateException eCreate)
		{
			HYAUtil.logException(eCreate);
			return objRet;
		}

		//  Parse the string and generate a doc object
		parseSuccess = doc.createFromString(sXML, validate);
		if (! parseSuccess.booleanValue())
		{
			//  Error parsing XML.  Return error.
			return parseSuccess;
		}

		IHYAXMLNodeGen nodeRoot = doc.getRoot();
		if (nodeRoot == null)
		{
			//  UNable to find root node.
			return objRet;
		}
		//  Call the toplevel objectFromXML, IHYAXMLNodeGen version
		objRet = objectFromXML(nodeRoot);
		//  Return the result
		return objRet;
	}

	/**
	 * This base version only reports whether a node was supplied. Subclasses override it to read
	 * their fields.
	 */
	public Boolean objectFromXML(
			IHYAXMLNodeGen nodePrimary)
	{
		Boolean				objRet = Boolean.FALSE;

		objRet = new Boolean(nodePrimary != null);

		return objRet;
	}

	/**
	 * Builds a new stand-alone document. Returns an empty string when no node can be created.
	 */
	public String objectToXMLString()
	{
		IHYAXMLNodeGen  objXMLNodePrimary = null;
		String				sXML = "";

		objXMLNodePrimary = objectToXMLNode(null);
		if (objXMLNodePrimary == null)
		{
			//  Empty string
			return sXML;
		}

		sXML = objXMLNodePrimary.toString();
		return sXML;
	}

	/**
	 * With a parent, appends a child element named by objectGetXMLNodeName. Without one, creates a
	 * new document with that element as its root. Returns null if no document can be created.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen		objXMLNodePrimary = null;
		IHYAXMLGen			objXMLDoc = null;

		if (parent != null)
		{
			//  Object is structured and has a parent.  Create the node under
			//		the parent
			objXMLNodePrimary = parent.createChild(objectGetXMLNodeName());
		}
		else
		{
			//  Parent was null.  Create a root node first.
			try
			{
				objXMLDoc = createXML();
			}
			catch (HYAClassCreateException eCreate)
			{
				//  Unable to create document
				HYAUtil.logException(eCreate);
				return null;
			}

			if (objXMLDoc == null)
			{
				return null;
			}

			objXMLNodePrimary = objXMLDoc.createRoot(objectGetXMLNodeName());
		}

		return objXMLNodePrimary;
	}
}

// END OF HYAXMLBASE.JAVA
