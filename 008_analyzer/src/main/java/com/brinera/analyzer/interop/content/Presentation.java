package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.interop.lib.ModelResource;

import java.util.TreeMap;

/**
 * Presentation content. save, rename and delete do nothing. Only the name, URI and image
 * round-trip through XML, while the report-link map is reset but never written.
 */
public class Presentation extends HYAXMLBase implements AccessType
{
	/** The Folder that contains this Presentation */
	protected Folder m_Parent = null;

	/** The Model used to interact with OCM */
	protected
	ModelResource m_Model = null;

	/** The Presentation Name */
	protected String m_strName = null;

	/** The Presentation Uri */
	protected String	m_strUri = null;

	/** The Presentation Image, if any */
	protected byte[] m_bytPresImage = null;

	/* Set of ReportLinks this Presentation refers to */
	protected TreeMap	m_treRptLinks = null;

	/**
	 * Constructor
	 */
	public Presentation()
		throws InteropException
	{
		// This tag must equal getNodeName(), which objectFromXML compares against.
		super("AnalyzerIopPresentation");

		/* Initialize fields */
		initFields();
	}

	/**
	 * Constructor
	 * @param inParent	The parent Folder
	 */
	public Presentation(Folder inParent,ModelResource resource)
		throws InteropException
	{
		super("AnalyzerIopPresentation");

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
		/* The Presentation Name */
		m_strName = null;

		/* The Presentation Uri */
		m_strUri = null;

		/* The Presentation Image, if any */
		m_bytPresImage = null;

		/* Set of ReportLinks this Presentation refers to */
		m_treRptLinks = new TreeMap();
	}

	/**
	 * set the Parent Folder.
	 */
	public void	setParent(Folder inParent)
	{
		/* Set the Parent Folder */
		m_Parent = inParent;
	}

	/**
	 * Set the Model for this Presentation.
	 */
	public void	setModel(ModelResource inModel)
	{
		/* Set the Model for this Presentation */
		m_Model = inModel;
	}

	/**
	 * Get the Image contained in this Presentation (if any).
	 * @return byte[] The image, or null if there is none
	 */
	public byte[] getImage()
	{
		// Returns the stored array itself, so changes made by the caller change this presentation.
		return m_bytPresImage;
	}

	/**
	 * Set the Image for this Presentation.
	 * @param bytPresImage The image
	 */
	public void setImage(byte[] bytPresImage)
	{
		// Keeps the caller's array reference as given. Null means no image.
		m_bytPresImage = bytPresImage;
	}

	/**
	 * Get the Presentation Name Property.
	 * @return String The Presentation Name
	 */
	public String getName()
	{
		return(m_strName);
	}

	/**
	 * Set the Presentation Name Property.
	 * @param inName The Presentation Name
	 */
	public void setName(String inName)
	{
		m_strName = inName;
	}

	/**
	 * Get the Presentation Uri Property.
	 * @return String The Presentation Uri
	 */
	public String getUri()
	{
		return(m_strUri);
	}

	/**
	 * Set the Presentation Uri Property.
	 * @param inUri The Presentation Uri
	 */
	public void setUri(String inUri)
	{
		m_strUri = inUri;
	}

	/**
	 * Save the Presentation; does nothing.
	 */
	public void save() throws InteropException
	{
	}

	/**
	 * Rename the Presentation; does nothing.
	 */
	public void rename(String inNewName) throws InteropException
	{
	}

	/**
	 * Delete the Presentation; does nothing.
	 */
	public void delete() throws InteropException
	{
	}

	/**
	 * Get the Typename for this node
	 */
	public String getNodeName()
	{
		// Must stay equal to the tag passed to super, or every node this class writes is rejected
		// when read.
		return("AnalyzerIopPresentation");
	}

	/**
	 * Construct a Presentation from an XML Node
	 *
	 * @param		inNode	The Node to use for construction
	 * @return		(Boolean)  "True" signals success, "False" failure
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen inNode)
	{
		/* In case something throws...return false */
		try
		{
			/* Initialize fields */
			initFields();

			/* Call BaseXML's  Base method */
			if((super.objectFromXML(inNode)).booleanValue() == false)
			{
				// initFields has already cleared all fields and made a new empty link map, so a
				// failed read leaves an empty presentation.
				return(Boolean.FALSE);
			}
			/* Do a sanity check on the node name */
			if(inNode.getName().compareTo(getNodeName()) != 0)
			{
				return(Boolean.FALSE);
			}

			/* Get the Presentation Name */
			setName(inNode.getPropertyString("Name",(String)null));

			/* Get the Presentation Link */
			setUri(inNode.getPropertyString("URI",(String)null));

			/* Get the Presentation Image -- any */
			setImage(inNode.getPropertyBytes("Image",(byte[])null));

			/* Done */
			return(Boolean.TRUE);
		}
		catch (Throwable t)
		{
			/* Write an error message to the console. */
			System.out.println("HYAIopEiePresentation::objectFromXML(): "+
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

			/* Save the Presentation Name */
			inNode.createPropertyString("Name", getName());

			/* Save the Presentation Link */
			inNode.createPropertyString("URI", getUri());

			/* Save the Presentation Image -- any */
			inNode.createPropertyBytes("Image", getImage());
		}
		/* Catch Exceptions*/
		catch(Throwable t)
		{
			// Failures are printed to standard output and reported only as a null return.
			System.out.println("HYAIopEiePresentation::objectToXMLNode(): "+
							"Exception while converting to XML. Message: " +
							t.getMessage());
			return(null);
		}

		/* Done */
		return(inNode);
	}
}
