package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.eie.util.ContentParser;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

import java.util.LinkedList;

/**
 * Folder whose children are read from the repository on each call to getChildren. refresh, saveAs
 * and setChildren do nothing, so the children field is never filled.
 */
public class ContentFolder extends AbstractFolder implements ProductAnalyzerRef
{
	/**
	 * The LinkedList of Content items inside this Folder. This list is
	 * created empty when the Folder is initialized
	 */
	protected LinkedList children = null;

	/**
	 * Constructor
	 */
	public ContentFolder() throws InteropException
	{
		super();
		// reset runs after the superclass constructor, so children always starts as a new empty
		// list.
		reset();
	}

	/**
	 * Constructor
	 */
	public ContentFolder(DatasourceProvider inParent,FolderResource resource) 
									throws InteropException
	{
		super(inParent,resource);
		reset();
	}

	/**
	 * Initialize the fields of this Folder
	 */
	protected void reset()
	{
		/* Initialize fields */
		children = new LinkedList();
	}

	/**
	 * Refresh this Folder
	 */
	public void refresh()
		throws InteropException
	{
	}

	/**
	 * List the Content in this folder.
	 * @return the folder contents.
	 * @throws InteropException
	 */
	public LinkedList getChildren() throws InteropException
	{
		// Each call builds a new list. A resource is skipped silently if it is not a model, has no
		// content, fails to parse or parses to something other than a ContentType, so an empty
		// result does not mean an empty folder.
		LinkedList	returnList = new LinkedList();
		String		strContent = null;

		try
		{
			Resource		childResources[];

			/* Get this folder's child resources */
			childResources = getResource().getChildResources();

			/* Loop on all resources */
			for (int i = 0; i < childResources.length; i++)
			{
				/* If this is not a ModelResource continue */
				if(!(childResources[i] instanceof ModelResource))
				{
					continue;
				}

				/* Get the Resource model */
				ModelResource resource = (ModelResource) childResources[i];

				if(resource == null)
				{
					continue;
				}

				/* Get the Resource content */
				strContent = resource.getContentAsString();

				/* If no content, continue */
				if(strContent == null)
				{
					continue;
				}

				ContentParser	contentParser;
				Boolean			success = Boolean.FALSE;

				/* Parse the content from the resources  */
				contentParser = new ContentParser(this,resource,
										getProduct().getProtocol());
				success = Boolean.valueOf(contentParser.
										objectFromXML(strContent));

				/* If content could not be parsed, continue */
				if(!success.booleanValue())
				{
					continue;
				}

				InteropItem			oNode = (InteropItem)contentParser.getContent();

				/* If not a ContentType, continue */
				if(!(oNode instanceof ContentType))
				{
					continue;
				}

				ContentType	node2 = (ContentType) oNode;

				/* Add the node to the collection */
				returnList.add(node2);
			}

			return(returnList);
		}
		/* Catch Exceptions and throw them back up */
		catch (Throwable throwable)
		{
			// Any Throwable, Errors included, becomes one InteropException that carries only the
			// original message text, not the cause itself.
			String message =
				"Interoperability Error: Unable to List Content of " +
				"UserGroups Folder: " + getName2() + " : " +
				throwable.getMessage();
			throw new InteropException(200,
									   2,
										false,
										message);
		}
	}

	/**
	 * Saves a Folder
	 * @param inName Folder's new Name
	 */
	public void saveAs(String inName) throws InteropException
	{
		return;
	}

	/**
	 * Set the children of this Folder; does nothing.
	 * @param children A LinkedList of children
	 * @throws InteropException
	 */
	public void setChildren(LinkedList children)
		throws InteropException
	{
		return;
	}

}
