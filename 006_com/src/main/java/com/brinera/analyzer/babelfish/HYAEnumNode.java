package com.brinera.analyzer.babelfish;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

/**

	This is an object representing an Analyzer Report used for
	browsing Analyzer Reports in the Trusted Connection
	Client Report Selection Dialog box.

*/

public class HYAEnumNode extends HYABaseEnumNode
{
	protected	HYAReportEnumReader	mEnumReader	=null;

	protected	String		mName				=null;
	protected	String		mDescription	=null;
	protected	LinkedList		mActionList		=new LinkedList();
	protected	String		mType				=null;

	/**

		Returns whether this node has children or not

	*/

	public boolean getAllowsChildren()
	{
		return(HYAReportEnumWriter.XMLTAG_FOLDER.equals(mType) ||

      (
			(!HYAReportEnumWriter.XMLTAG_FOLDER.equals(mType)) &&
			(mActionList!=null) &&
			(mActionList.size()>0)

			));
	}

	/**

		Constructor for a report enum node

	*/

	public HYAEnumNode(HYAEnumNode aParent,HYAReportEnumReader aReportEnumReader)
	{
		super(aParent);

		init(aReportEnumReader);
	}

	/**
	
		Sets the Enum reader for this enum node
		
		@param	aReportEnumReader	Report Enum Reader
		
	*/
	
	public void init(HYAReportEnumReader aReportEnumReader)
	{
		mEnumReader		=aReportEnumReader;
	}

	/**

		Returns the name of this Enum node

		@return Returns the name of this node

	*/

	public String getName()
	{
		return(mName);
	}

	/**

		Sets the name of the node

		@param	aName		The name of the node

	*/

	public void setName(String aName)
	{
		mName=aName;
	}

	/**

		Returns the description of the node

		@return Returns the description of the node

	*/

	public String getDescription()
	{
		return(mDescription);
	}

	/**

		Sets the description of the node

		@param	aDescription		The description of the node

	*/

	public void setDescription(String aDescription)
	{
		mDescription=aDescription;
	}

	/**

		Returns the type of this enum tree node

		@return Returns the type of this enum tree node

	*/

	public String getType()
	{
		return(mType);
	}

	/**

		Sets the type of the node

		@param	aType		The type of the node

	*/

	public void setType(String aType)
	{
		mType=aType;
	}

	/**

		Returns whether this is a folder or not

		@return Returns true if this is a folder, otherwise false is returned

	*/
	
	public boolean isFolder()
	{
		return("folder".equalsIgnoreCase(getType()));
	}
	
	/**

		Returns a collection of actions for this node.<br>

		Returns a collection of HYAEnumAction items

	*/

	public List getActions()
	{
		return(mActionList);
	}

	/**

		Adds an action to the list for this report node

	*/

	public void addAction(HYAEnumAction aAction)
	{
		mActionList.add(aAction);
	}

	/**

		Sets the actions for this node.<br>

		Actions for this node are a collection of HYAEnumActions

	*/

	public void setActionsList(LinkedList aActionList)
	{
		mActionList=aActionList;
	}

	/**

		Returns the name of the node

		@return Returns the name of the report

	*/

	public String toString()
	{
		return(getName());
	}

	/**

		Returns the path name for this node (Parent path name + this report name).
		A node without a parent has an empty path name.

		@return Returns the path name for this node

	*/

	public String getPathName()
	{
		StringBuffer		pathName=new StringBuffer();

		if (mParentNode!=null)
		{
			pathName.append(((HYAEnumNode)mParentNode).getPathName());
			pathName.append("/");
			pathName.append(getName());
		}

		return(pathName.toString());
	}

	/**

		Retrieves all the nested children for this node

		@return Returns a collection of HYAEnumNode

	*/

	public List getChildren(IHYATransmitListener aCallback)
	{
		List				enumNodesList	=new LinkedList();

		//	If we have an enum reader, then get the nested children from it's xml stream. and build
		//	nodes from it

		if (mEnumReader!=null)
		{
			String		xmlDoc=mEnumReader.getBabelFishXMLStream(aCallback,getRequestUrl());
			if (xmlDoc!=null)
			{
				enumNodesList=buildNodesFromXML(xmlDoc);
			}
		}

		return(enumNodesList);
	}

  /**

  	Gets a request URL for the current node so we can browse the Babelfish server

  	@return Returns the URL of the first action of this node, or null if the node
  	has no actions.

  */

  private String getRequestUrl()
  {
  	String		requestURL=null;

		if ((mActionList!=null) &&
				(mActionList.size() > 0))
		{
			requestURL=((HYAEnumAction)mActionList.get(0)).getURL();
		}

		return(requestURL);
  }

  /**

  	Builds a collection of <i>HYAEnumNodes</i> from an XML document describing the
  	nested children for this node

  	@param		aXMLDoc		A string containing an XML document representing nested children
  										for this node

  	@return Returns a collection of HYAEnumNode representing the nested children for this node.
  	If no nested children were found, an empty list is returned

  */

	private List buildNodesFromXML(String aXMLDoc)
	{
		LinkedList		enumNodesList		=new LinkedList();

		//	Attempt to parse the XML Document into nodes

		try
		{
			//	Retrieve a platform specific implementation of the XML generator interface

			IHYAXMLGen		myXMLGen=HYAXMLBase.createXMLGen();
			if (myXMLGen.createFromString(aXMLDoc))
			{
				IHYAXMLNodeGen		rootEnumNode	=myXMLGen.getRoot();
				if (rootEnumNode.getName().equals(HYAReportEnumWriter.XMLTAG_FOLDERCONTENTS))
				{
					LinkedList		nodeList=rootEnumNode.getChildren(HYAReportEnumWriter.XMLTAG_NODE);
					for (int xx=0;xx<nodeList.size();xx++)
					{
						HYAEnumNode		enumNode=getInstanceFromXML((IHYAXMLNodeGen)nodeList.get(xx),mEnumReader);
						if (enumNode!=null)
						{
							enumNodesList.add(enumNode);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			//	Log the exception

			HYAUtil.logException(e);	
		}

		return(enumNodesList);
	}

	/**

		Retrieves an Enum node from the XML response to the Enum Node query

		@param	aNode				XML Node representing the enum node
		@param	aEnumReader	Report enum reader

		@return Returns a new HYAEnumNode

	*/

	private HYAEnumNode getInstanceFromXML(IHYAXMLNodeGen aNode,HYAReportEnumReader aEnumReader)
	{
		HYAEnumNode			enumNode=null;

		if (aNode!=null)
		{
			enumNode=new HYAEnumNode(this,aEnumReader);

			enumNode.setName(aNode.getPropertyString(HYAReportEnumWriter.XMLTAG_NAME,null));
			enumNode.setDescription(aNode.getPropertyString(HYAReportEnumWriter.XMLTAG_DESCRIPTION,null));
			enumNode.setType(aNode.getPropertyString(HYAReportEnumWriter.XMLTAG_TYPE,null));

			//	Check to see if the return enum node is valid

			if ((enumNode.getName()==null) || (enumNode.getName().length() <=0))
			{
				enumNode=null;
			}
			else
			{
				enumNode.setActionsList(getActionsForXMLNode(aNode,enumNode));
			}
		}

		return(enumNode);
	}

  /**

		Retrieves actions for an XML enum node if it has any. If there are no actions
		for this enum node, the return list will be empty

		@param	aXMLNode		XML Node representing an Enum Node
		@param	aParent			Parent node for the action

		@return Returns a collection of HYAEnumActions

  */

	private LinkedList getActionsForXMLNode(IHYAXMLNodeGen aXMLNode,HYABaseEnumNode aParent)
	{
		LinkedList		actionsList	=new LinkedList();
		if (aXMLNode!=null)
		{
			LinkedList		nodeList=aXMLNode.getChildren(HYAReportEnumWriter.XMLTAG_ACTION);
			for (int xx=0;xx<nodeList.size();xx++)
			{
				HYAEnumAction		enumAction=HYAEnumAction.getInstanceFromXML((IHYAXMLNodeGen)nodeList.get(xx),aParent);
				if (enumAction!=null)
				{
					actionsList.add(enumAction);
				}
			}
		}
		return(actionsList);
	}
}
