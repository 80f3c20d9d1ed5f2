package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.interop.eie.util.ContentParser;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

/**
 * User group stored as the XML element AnalyzerIopUserGroup. Its five string fields round-trip
 * through objectFromXML and objectToXMLNode.
 */
public class UserGroup extends HYAXMLBase implements ContentType
{
	/**
	 * The XML Node Name for this object
	 */
	protected String m_strXMLNodeName = null;

	/** The Folder that contains this UserGroup */
	protected ProductAnalyzerRef m_Parent = null;

	/** The Model used to interact with OCM */
	protected
	ModelResource m_Model = null;

	/** Resource ID used to store the UserGroup */
	protected String m_strUserGrpID = null;

	/** The UserGroup's Name */
	protected String m_strUserGrpName = null;

	/** The UserGroup's Type */
	protected String m_strUserGrpType = null;

	/** The UserGroup's preferences */
	protected String m_strUserGrpPrefs = null;

	/** The UserGroup's description */
	protected String m_strUserGrpDescription = null;

	/**
	 * Constructor
	 */
	public UserGroup()
		throws InteropException
	{
		// This tag must match the literal that objectFromXML checks, or reading back what this
		// object wrote fails.
		super("AnalyzerIopUserGroup");

		/* Initialize fields */
		initFields();
	}

	/**
	 * Constructor
	 * @param inParent	The parent Folder
	 */
	public UserGroup(ProductAnalyzerRef inParent,ModelResource resource)
		throws InteropException
	{
		super("AnalyzerIopUserGroup");

		/* Initialize fields */
		initFields();

		/* Set the Parent Folder */
		setParent(inParent);

		/* Set the Model */
		setModel(resource);
	}

	/**
	 * Initialize object fields.
	 */
	protected void initFields()
	{
		/* XML Node Name */
		m_strXMLNodeName = "AnalyzerIopUserGroup";

		/* Resource ID used to store the UserGroup */
		m_strUserGrpID = null;

		/* The UserGroup's Name */
		m_strUserGrpName = null;

		/* The UserGroup's Type */
		m_strUserGrpType = null;

		/* The UserGroup's preferences */
		m_strUserGrpPrefs = null;

		/* The UserGroup's description */
		m_strUserGrpDescription = null;
	}

	/**
	 * Get the Model for this UserGroup.
	 */
	public ModelResource getModel()
	{
	   return(m_Model);
	}

	/**
	 * Set the Model for this UserGroup.
	 */
	public void setModel(ModelResource inModel)
	{
	   m_Model = inModel;
	}

	/**
	 * Get the Parent Folder that contains this UserGroup
	 */
	public Node2	getParent()
	{
		// The parent is typed ProductAnalyzerRef but returned as Node2. save accepts it only
		// if it is a ContentFolder.
		return(m_Parent);
	}
	
	/**
	 * Set the Parent Folder that contains this UserGroup
	 */
	public void		setParent(ProductAnalyzerRef inParent)
	{
		/* Set the related parent field */
		m_Parent = inParent;
	}

	/**
	 * Get the UserGroup's Resource ID
	 */
	protected	String	getUserGroupId()
	{
		return(m_strUserGrpID);
	}

	/**
	 * Set the UserGroup's Resource ID
	 */
	protected	void	setUserGroupId(String inId)
	{
		/* Set the related field */
		m_strUserGrpID = inId;
	}

	/**
	 * Get the UserGroup's Name
	 */
	public	String	getName()
	{
		return(m_strUserGrpName);
	}

	/**
	 * Set the UserGroup's Name
	 */
	protected	void	setName(String inName)
	{
		/* Set the related field */
		m_strUserGrpName = inName;
	}

	/**
	 * Get the UserGroup's Type
	 */
	protected	String	getType()
	{
		return(m_strUserGrpType);
	}

	/**
	 * Set the UserGroup's Type
	 */
	protected	void	setType(String inType)
	{
		/* Set the related field */
		m_strUserGrpType = inType;
	}

	/**
	 * Get the UserGroup's Description
	 */
	protected	String	getDescription()
	{
		return(m_strUserGrpDescription);
	}

	/**
	 * Set the UserGroup's Description
	 */
	public	void	setDescription(String inDescription)
	{
		/* Set the related field */
		m_strUserGrpDescription = inDescription;
	}

	/**
	 * Get the UserGroup's Preferences
	 */
	protected	String	getPrefs()
	{
		return(m_strUserGrpPrefs);
	}

	/**
	 * Set the UserGroup's Preferences
	 */
	public	void	setPrefs(String inPrefs)
	{
		/* Set the related field */
		m_strUserGrpPrefs = inPrefs;
	}

	/**
	 * Save the Userdefined Group under its Name
	 */
	public void save() throws InteropException
	{
		// Needs a ContentFolder parent. The XML is stored under a resource named by getName(), not
		// by the UserGrpID field, so rename, which calls this after setName, stores under the new
		// name.
		try
		{
			/* Get the Parent Folder */
			Node2	parent = getParent();

			/* If Parent is not a Content Folder, throw an error */
			if(!(parent instanceof ContentFolder))
			{
				String message =
					"Interoperability Error: Unable to Save UserGroup: " +
											getName() +
											" UserGroup not in Content Folder";
				throw new InteropException(200,
										   2,
										   false,
										   message);
			}

			/* Use the Content Parser to get the XML content */
			ContentParser contentParser = new ContentParser(getParent(),
												this,
												(getParent()).getProject().
												getProduct().getProtocol());
			String		xmlContent = contentParser.objectToXMLString();

			/* Initialize some variables */
			String		resourceId = getName();
			Resource	childResource = null;

			/* Use the Content to store the value in the repository */
			childResource = ((ContentFolder)parent).getResource().
										setContent(null,resourceId,xmlContent);
			// Assumes setContent returns a ModelResource. Otherwise the ClassCastException lands
			// in the catch below and becomes an InteropException.
			setModel((ModelResource)childResource);
		}
		/* Catch Exceptions and throw them back up */
		catch (Throwable throwable)
		{
			String message =
				"Interoperability Error: Unable to Save UserGroup: " +
				getName() + ": " + throwable.getMessage();
			throw new InteropException(200,
									   2,
										false,
										message);
		}
	}

	/**
	 * Rename the UserGroup.
	 * @param inNewName New Name of the Userdefined group
	 */
	public void rename(String inNewName) throws InteropException
	{
		/* Remember the resource stored under the old Name */
		ModelResource oldModel = getModel();

		/* Set the new Name for the UserGroup */
		String oldName = getName();
		setName(inNewName);

		/* Save the UserGroup with the new Name; a failed save restores the old Name */
		try
		{
			save();
		}
		catch (InteropException e)
		{
			setName(oldName);
			throw e;
		}

		/* Remove the resource stored under the old Name */
		if(oldModel != null && oldName != null && !oldName.equals(inNewName))
		{
			try
			{
				((Resource)oldModel).delete();
			}
			catch (Throwable throwable)
			{
				String message =
					"Interoperability Error: Unable to Delete UserGroup: " +
					oldName + ": " + throwable.getMessage();
				throw new InteropException(200,
										   2,
										   false,
										   message);
			}
		}
	}

	/**
	 * Delete the Userdefined Group.
	 */
	public void delete() throws InteropException
	{
		// A model exists only after the two-argument constructor or a successful save. The
		// exception thrown below is caught by this method's own catch and rewrapped with the same
		// prefix.
		try
		{
			/* If an associated Model does not exist, throw an exception */
			if(getModel() == null)
			{
				String message =
					"Interoperability Error: Unable to Delete UserGroup: " +
											getName() +
											" No Model Resource found for UserGroup";
				throw new InteropException(200,
										   2,
										   false,
										   message);
			}

			/* Delete the associated Resource */
			((Resource)getModel()).delete();
		}
		/* Catch Exceptions and throw them back up */
		catch (Throwable throwable)
		{
			String message =
				"Interoperability Error: Unable to Delete UserGroup: " +
				getName() + ": " + throwable.getMessage();
			throw new InteropException(200,
									   2,
										false,
										message);
		}
	}

	/**
	 * Construct a UserGroup from an XML Node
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
			if(inNode.getName().compareTo("AnalyzerIopUserGroup") != 0)
			{
				// Only the exact tag is accepted. Each field below is then overwritten, and a
				// missing element gives null through the default argument.
				return(Boolean.FALSE);
			}

			/* Get back the Resource ID used to store the UserGroup */
			setUserGroupId(inNode.getPropertyString("UserGrpID",(String)null));

			/* Get the UserGroup's Name */
			setName(inNode.getPropertyString("UserGrpName",(String)null));

			/* Get the UserGroup's Type */
			setType(inNode.getPropertyString("UserGrpType",(String)null));

			/* Get the UserGroup's Preferences */
			setPrefs(inNode.getPropertyString("UserGrpPrefs",(String)null));

			/* Get the UserGroup's Description */
			setDescription(inNode.getPropertyString("UserGrpDescrip",(String)null));

			/* Done */
			return(Boolean.TRUE);
		}
		/* Catch Exceptions and return failure */
		catch(Exception e)
		{
			// If a read throws partway, fields set before it keep their new values, because
			// nothing is reset first.
			return(Boolean.FALSE);
		}
	}

	/**
	 * Creates an XML Node given an XML Tree handle.
	 *
	 * @param		inNode	The Node to used for creation
	 * @return		IHYAXMLNodeGen  The new node
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inNode)
	{
		/* In case something throws...return NULL */
		try
		{
			/* Call the base class's method */
			if((inNode = super.objectToXMLNode(inNode)) == null)
			{
				// Returns null rather than throwing, so callers must check the result before using
				// the node.
				return(null);
			}

			/* Save the Resource ID used to store the UserGroup */
			inNode.createPropertyString("UserGrpID",getUserGroupId());

			/* Save the Name of this UserGroup */
			inNode.createPropertyString("UserGrpName",getName());

			/* Save the UserGroup's Type */
			inNode.createPropertyString("UserGrpType",getType());

			/* Save the UserGroup's Preferences */
			inNode.createPropertyString("UserGrpPrefs",getPrefs());

			/* Save the UserGroup's Description */
			inNode.createPropertyString("UserGrpDescrip",getDescription());
		}
		/* Catch Exceptions*/
		catch(Exception e)
		{
			return(null);
		}

		/* Done */
		return(inNode);
	}

	/**
	 * toString() Method.
	 */
	public String toString()
	{
		// Returns null while the name is unset.
		return(getName());
	}
}
