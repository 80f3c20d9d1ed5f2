package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.eie.util.ContentParser;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

/**
 * Datasource whose name lives in the wrapped DatabaseInfo. The database is written and read as
 * a nested child node.
 */
public class Datasource extends HYAXMLBase implements ReportGroup
{
	/** The Folder that contains this Datasource */
	protected Folder m_Parent = null;

	/** The Model used to interact with OCM */
	protected
	ModelResource m_Model = null;

	/** Database for this Datasource */
	protected HYAOLAPDBConnection m_hyaDb = null;

	/**
	 * Constructor
	 */
	public Datasource() throws InteropException
	{
		// initDb must run before anything calls getName or setName, which dereference m_hyaDb.
		super("AnalyzerIopDatasource");

		/* Initialize the Database Object */
		initDb();
	}

	/**
	 * Constructor
	 */
	public Datasource(Folder inParent,ModelResource resource) throws InteropException
	{
		super("AnalyzerIopDatasource");

		/* Initialize the Database Object */
		initDb();

		/* Set the Parent Folder */
		setParent(inParent);

		/* Set the Model */
		setModel(resource);

	}

	/**
	 * Initialize the Database Object
	 */
	protected void initDb()
	{
		/* Create the Database Object */
		m_hyaDb = new HYAOLAPDBConnection();
	}

	/**
	 * Get the String name of the content
	 */
	public String toString()
	{
		return(getName());
	}

	/**
	 * Get the Model for this Datasource.
	 */
	public ModelResource getModel()
	{
	   return(m_Model);
	}

	/**
	 * Set the Model for this Datasource.
	 */
	public void setModel(ModelResource inModel)
	{
	   m_Model = inModel;
	}

	/**
	 * Get the Parent Folder that contains this Datasource
	 */
	public Node2	getParent()
	{
		return(m_Parent);
	}

	/**
	 * Set the Parent Folder that contains this Datasource
	 */
	public void		setParent(Folder inParent)
	{
		/* Set the related parent field */
		m_Parent = inParent;
	}

	/**
	 * Get the Database Object
	 */
	public HYAOLAPDBConnection getDb()
	{
		return(m_hyaDb);
	}

	/**
	 * Get the Datasource Name
	 */
	public	String	getName()
	{
		// Because the name is stored in the database object, every initDb call, including the one
		// in objectFromXML, clears it.
		return(m_hyaDb.getName());
	}

	/**
	 * Set the Datasource Name
	 */
	protected	void	setName(String inQueryName)
	{
		/* Set the related field */
		m_hyaDb.setName(inQueryName);
	}

	/**
	 * Save the Datasource under the indicated folder with the name given.
	 */
	public void save() throws InteropException
	{
		// m_Parent is any Folder, but saving needs a ContentFolder2. The resource id is the
		// current name, so rename saves under the new one.
		try
		{
			/* Get the Parent Folder */
			Node2	parent = getParent();

			/* If Parent is not a Datasource Folder, throw an error */
			if(!(parent instanceof ContentFolder2))
			{
				String message =
					"Interoperability Error: Unable to Save Datasource: " +
										getName() +
										" Datasource not in Content Folder";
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

			/* Use the Content to store the value in then repository */
			childResource = ((ContentFolder2)parent).getResource().
										setContent(null,resourceId,xmlContent);
			// A non-model result fails the cast and is rewrapped by the catch below.
			setModel((ModelResource)childResource);
		}
		/* Catch Exceptions and throw them back up */
		catch (Throwable throwable)
		{
			String message =
				"Interoperability Error: Unable to Save Datasource: " +
				getName() + ": " + throwable.getMessage();
			throw new InteropException(200,
									   2,
									   false,
									   message);
		}
	}

	/**
	 * Rename the Datasource
	 */
	public void rename(String inNewName) throws InteropException
	{
		/* Remember the Resource stored under the old Name */
		ModelResource	oldModel = getModel();
		String			oldName = getName();

		/* Set the new Name for the Datasource */
		setName(inNewName);

		/* Save the Datasource with the new Name */
		save();

		/* Remove the Resource stored under the old Name */
		if(oldModel != null && (oldName == null || !oldName.equals(inNewName)))
		{
			try
			{
				((Resource)oldModel).delete();
			}
			catch (Throwable throwable)
			{
				String message =
					"Interoperability Error: Unable to Rename Datasource: " +
					oldName + ": " + throwable.getMessage();
				throw new InteropException(200,
										   2,
										   false,
										   message);
			}
		}
	}

	/**
	 * Delete the Datasource
	 */
	public void delete() throws InteropException
	{
		// Only a model from the constructor or an earlier save can be deleted. The exception
		// thrown below is rewrapped by this method's catch.
		try
		{
			/* If an associated Model does not exist, throw an exception */
			if(getModel() == null)
			{
				String message =
					"Interoperability Error: Unable to Delete Datasource: " +
											getName() +
											" No Model Resource found for Datasource";
				throw new InteropException(200,
										   2,
										   false,
										   message);
			}

			/* Delete the associated Resource */
			((Resource)getModel()).delete();
		}
		catch (Throwable throwable)
		{
			String message =
				"Interoperability Error: Unable to Delete Datasource: " +
				getName() + ": " + throwable.getMessage();
			throw new InteropException(200,
									   2,
									   false,
									   message);
		}
	}

	/**
	 * Construct a Datasource from an XML Node
	 *
	 * @param		inNode	The Node to use for construction
	 * @return		(Boolean)  "True" signals success, "False" failure
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen inNode)
	{
		/* In case something throws...return false */
		try
		{
			/* Initialize the Database Object */
			initDb();

			/* Call BaseXML's  Base method */
			if((super.objectFromXML(inNode)).booleanValue() == false)
			{
				// The database object was already recreated, so a failed read leaves an empty one,
				// not the previous values.
				return(Boolean.FALSE);
			}
			/* Do a sanity check on the node name */
			if(inNode.getName().compareTo("AnalyzerIopDatasource") != 0)
			{
				// After this check, success depends on the child node named by the database's own
				// XML node name.
				return(Boolean.FALSE);
			}

			/* Now get the database */
			return(getDb().objectFromXML(
				inNode.getChild(getDb().objectGetXMLNodeName())));
		}
		catch (Throwable t)
		{
			/* Write an error message to the console. */
			System.out.println("HYAIopEieDatasource::objectFromXML(): "+
								"Exception while converting from XML. Message: "+
								t.getMessage());

			/* Done */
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
				return(null);
			}

			/* Save the Database as a child node */
			getDb().objectToXMLNode(inNode);
		}
		/* Catch Exceptions*/
		catch(Throwable t)
		{
			// Failures are printed to standard output and reported only as a null return.
			System.out.println("HYAIopEieDatasource::objectToXMLNode(): "+
								"Exception while converting to XML. Message: " +
								t.getMessage());
			return(null);
		}

		/* Done */
		return(inNode);
	}
}
