package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.data.ProductAttribute;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.exception.interop.InteropException;

/**
 * The XML element attribute with type, name, value and version strings, owned by a
 * ProductRegistration.
 */
public class Attribute extends HYAXMLBase
{
	/**
	 * Per-instance mutable fields despite the constant-style names.
	 */
	protected String M_STR_ATTR_NAME = null;
	protected String M_STR_ATTR_TYPE = null;
	protected String M_STR_ATTR_VALUE = null;
	protected String M_STR_ATTR_VERSION = null;

	/* The Product Registration that contains this Attribute */
	protected ProductRegistration m_Parent = null;

	/**
	 * Constructor
	 */
	public Attribute(ProductRegistration inParent)
		throws InteropException
	{
		super("attribute");

		/* Initialize fields */
		initFields();

		/* Set Parent */
		setParent(inParent);
	}

	public Attribute(ProductRegistration inParent,
						String strName,
						String strType,
						String strValue,
						String strVersion)
		throws InteropException
	{
		super("attribute");

		/* Initialize fields */
		initFields();

		/* Set Fields	*/
		setName(strName);
		setType(strType);
		setValue(strValue);
		setVersion(strVersion);

		/* Set Parent */
		setParent(inParent);
	}
	/**
	 * Initialize object fields.
	 */
	protected void initFields()
	{
		M_STR_ATTR_NAME = null;
		M_STR_ATTR_TYPE = null;
		M_STR_ATTR_VALUE = null;
		M_STR_ATTR_VERSION = null;
	}

	/**
	 * Needs a parent whose own parent is non-null. The id joins the parts with no separator, and
	 * null parts print as "null". Parent id P1 with color, str, red and 1 gives P1strred1 prefixed
	 * by color, that is P1colorstrred1.
	 */
	public ProductAttribute toDataObject()
	{
		String id = getParent().getParent().getName4() + getName() +
					getType() + getValue() + getVersion();
		ProductAttribute attr = new ProductAttribute(null,id);

		attr.setAttrName(getName());
		attr.setAttrType(getType());
		attr.setAttrVal(getValue());
		attr.setAttrVer(getVersion());

		return(attr);
	}

	/**
	 * set the Parent Product Registration.
	 */
	protected void	setParent(ProductRegistration inProdReg)
	{
		/* Set the Parent Product Registration */
		m_Parent = inProdReg;
	}

	/**
	 * Get the Parent Product Registration.
	 */
	protected ProductRegistration getParent()
	{
		/* Return the Parent Product Registration */
		return(m_Parent);
	}

	/**
	 * Attribute Name.
	 * @param		strName	The Attr name
	 */
	public void setName(String strName)
	{
		M_STR_ATTR_NAME = strName;
	}

	/**
	 * Attribute Type.
	 * @param		strType	The Attr type
	 */
	public void setType(String strType)
	{
		M_STR_ATTR_TYPE = strType;
	}

	/**
	 * Attribute Value.
	 * @param		strValue	The Attr Value
	 */
	public void setValue(String strValue)
	{
		M_STR_ATTR_VALUE = strValue;
	}

	/**
	 * Attribute Version.
	 * @param		strVersion	The Attr Version
	 */
	public void setVersion(String  strVersion)
	{
		M_STR_ATTR_VERSION = strVersion;
	}

	/**
	 * Attribute Name.
	 * @return		Returns the Attr name
	 */
	public String getName()
	{
		return(M_STR_ATTR_NAME);
	}

	/**
	 * Attribute Value.
	 * @return		Returns the Attr value
	 */
	public String getValue()
	{
		return(M_STR_ATTR_VALUE);
	}

	/**
	 * Attribute Type.
	 * @return		Returns the Attr type
	 */
	public String getType()
	{
		return(M_STR_ATTR_TYPE);
	}

	/**
	 * Attribute Version.
	 * @return		Returns the Attr version
	 */
	public String getVersion()
	{
		return(M_STR_ATTR_VERSION);
	}

	/**
	 * Construct an Attribute from an XML Node
	 *
	 * @param		inNode	The Node to use for construction
	 * @return		(Boolean)  "True" signals success, "False" failure
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen inNode)
	{
		/* In case something throws...return false */
		try
		{
			/* Call BaseXML's  Base method */
			if(super.objectFromXML(inNode).booleanValue() == false)
			{
			  return(Boolean.FALSE);
			}

			/* Do a sanity check on the node name */
			if(inNode.getName().compareTo(
					"attribute") != 0)
			{
				return(Boolean.FALSE);
			}

			// Missing elements come back as null through the default argument.
			setType(inNode.getPropertyString("type", (String)null));
			setName(inNode.getPropertyString("name", (String)null));
			setValue(inNode.getPropertyString("value",
							(String)null));
			setVersion(inNode.getPropertyString("version",
							(String)null));

			/* Done */
			return(Boolean.TRUE);
		}
		/* Catch Exceptions and return failure */
		catch(Exception e)
		{
			return(Boolean.FALSE);
		}
	}

	/**
	 * Creates an XML Node given an XML Tree handle.
	 *
	 * @param		inNode	The Node to used for creation
	 * @return		(IHYAXMLNodeGen)  The new node
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inNode)
	{
		/* In case something throws...return NULL */
		try
		{
			/* Call the base class's method */
			if((inNode = super.objectToXMLNode(inNode)) == null)
			{
				return(null);
			}

			// Element names must match those read in objectFromXML: type, name, value, version.
			inNode.createPropertyString("type", getType());
			inNode.createPropertyString("name", getName());
			inNode.createPropertyString("value", getValue());
			inNode.createPropertyString("version",
									getVersion());

		}
		/* Catch Exceptions */
		catch(Exception e)
		{
			return(null);
		}

		/* Done */
		return(inNode);
	}
}
