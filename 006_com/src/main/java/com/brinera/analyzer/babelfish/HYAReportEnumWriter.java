package com.brinera.analyzer.babelfish;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.utils.general.HYAURLEncoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.List;

/**

	This object is a server side implementation of the interface for generating
	a hierarchical view of all the repositories and analyzer reports.

*/
public class HYAReportEnumWriter
{
	//	Enumerated constants:

  public static final int ACTIONTYPE_FOLDER = 0;
  public static final int ACTIONTYPE_JAVA = 1;
  public static final int ACTIONTYPE_HTML = 2;

	//	XML Tags used to generate XML data tree:

	public static final	String		XMLTAG_FOLDERCONTENTS	="foldercontents";
	public static final	String		XMLTAG_NODE						="node";
	public static final	String		XMLTAG_ACTION					="action";
	public static final	String		XMLTAG_URL						="url";
	public static final	String		XMLTAG_ENCODING				="encoding";
	public static final	String		XMLTAG_DESCRIPTION			="description";
	public static final	String		XMLTAG_SHORTDESC				="shortdesc";

	public static final	String		XMLTAG_STRING					="string";
	public static final	String		XMLTAG_BOOLEAN				="boolean";
	public static final	String		XMLTAG_DATE						="date";

	public static final	String		XMLTAG_NAME						="name";
	public static final	String		XMLTAG_TYPE						="type";
	public static final	String		XMLTAG_VALUE					="value";

	public static final	String		XMLTAG_ATTRIBUTE			="attribute";
	public static final	String		XMLTAG_DIRECTORY			="isDirectory";
	public static final	String		XMLTAG_AUTHOR					="author";
	public static final	String		XMLTAG_CREATED				="created";
	public static final	String		XMLTAG_LASTMODIFIER		="lastmodifier";
	public static final	String		XMLTAG_DATASOURCE			="datasource";
	public static final	String		XMLTAG_SERVER					="server";
	public static final	String		XMLTAG_PORT						="port";
	public static final	String		XMLTAG_SCHEMA					="schema";
	public static final	String		XMLTAG_ENTITY					="entity";
	public static final	String		XMLTAG_PATH						="path";
	public static final	String		XMLTAG_FOLDER					="Folder";

	//	When generating a URL action, the following tags will be generated
	//	so they can be replaced with the current user and relate content/babelfish
	//	server/port information.
	//
	//	These tags will have to be replaced at the client

	public static final	String		REPLACETAG_SSO_USERNAME	="$SSO_USERNAME$";
	public static final	String		REPLACETAG_SSO_PASSWORD	="$SSO_PASSWORD$";
	public static final	String		REPLACETAG_SSO_TOKEN		="$SSO_TOKEN$";
	public static final	String		REPLACETAG_CONTEXT			="$CONTEXT$";

	//	This ArrayList holds all of the repository groups:

	public ArrayList listofGroups	=	new ArrayList();

	//	This is the current repository object:

	protected	IHYAReposGen			m_iRepos	=		null;

  /**

		Returns an XML string for a given path. This XML will represent all
		of the groups, folders and reports in the repository.

		@param	aPath		Path entry: /Folder1/Folder2/.../Report

		@return Returns an XML document as a string describing the Enum Tree.

  */

  public String getContentsForPath(String aPath,String aServerURL,String aUserKey)
	{
		String rv="";

		try {

			if (aPath==null) aPath="";

			if (	(aPath!=null) &&						//path string is not null
				(aServerURL!=null))
			{
				String dbufblanks=HYAUtil.removeSuffix(aServerURL,"/");
				dbufblanks=HYAUtil.removeSuffix(dbufblanks, "\\");

				aPath=HYAUtil.removeSurrounding(aPath,"/");
				aPath=HYAUtil.removeSurrounding(aPath,"\\");

				if ((aPath.length()<1) |
					("/".equals(aPath)) |
					("\\".equals(aPath)))
				{
					rv=loadRoot(aUserKey,dbufblanks);	//topmost level!
				}
				else
				{
					rv=loadFolder (aPath,dbufblanks,aUserKey);
				}

			}
	    }
		catch (Exception e)	// and let the user know!
		{
			HYAUtil.logException(e);
		}

		return(rv);
  }

  /**

    Based on user info, it returns a list of all groups

    @param aUserKey			Key of the user whose groups are listed

    @param aServerURL		The URL of the web server where servlets are accessed

    @return Returns an XML document as a string of the groups and folder structure
                    without any reports in it.

  */

  private String loadRoot (
    String aUserKey,
    String aServerURL	)
	{
		String rv=null;

		try {
			IHYAXMLGen	xmlgen=HYAXMLBase.createXMLGen();

			IHYAXMLNodeGen rootnode=xmlgen.createRoot(HYAReportEnumWriter.XMLTAG_FOLDERCONTENTS);
			IHYAXMLNodeGen childnode=null;
			IHYAXMLNodeGen actionnode=null;
			rootnode.createPropertyString(HYAReportEnumWriter.XMLTAG_PATH,"/");

			//	Retrieve all of the groups from the repository

			List grouplist	= m_iRepos.getAllReportGroupsForUser(aUserKey, aUserKey);

			HYAReposReportGrp group;
			for (int rr=0;rr<grouplist.size();rr++)
			{
				group	=(HYAReposReportGrp)grouplist.get(rr);

				childnode=createNode(rootnode,
					group.getName(),
					"",
					HYAReportEnumWriter.XMLTAG_FOLDER);

				//	Now add an action node to the child node:

				actionnode=createActionNode(childnode,
					"Folder Link",
					"Folder Link",
					"Folder Link");

				//	Add an URL Enum node to the Action node

				createUrlNode (
					actionnode,
					aServerURL,
					HYAReportEnumWriter.ACTIONTYPE_FOLDER,
					group.getName(),
					null);
			}

			rv=rootnode.toString();

		} catch (Exception e)	// and let the user know!
		{
			HYAUtil.logException(e);
		}

		return(rv);
	}

  /**

		Returns a string representing the nested children for a top level group

		@param	aFolder			The full path name for this top level item

		@param	aServerURL	The host/port/servlet location for the Web Server

		@param	aUserKey		Key of the user whose reports are listed

    @return Returns an XML document as a string describing the Enum Tree.

  */

  private String loadFolder (
    String aFolder,
		String aServerURL,
    String   aUserKey
		)
	{
		String rv=null;
		IHYAXMLNodeGen rootnode=null;
		IHYAXMLNodeGen childnode=null;
		IHYAXMLNodeGen actionnode=null;

		IHYAXMLGen	xmlgen		=	null;
		int reportgroupid	=	0;
		try {
			xmlgen=HYAXMLBase.createXMLGen();
			rootnode=xmlgen.createRoot(HYAReportEnumWriter.XMLTAG_FOLDERCONTENTS);
			rootnode.createPropertyString(HYAReportEnumWriter.XMLTAG_PATH,aFolder);

			//	Get the GUID for top level folder
			//	Retrieve all of the ReportGroups for this user:

			List grouplist	= m_iRepos.getAllReportGroupsForUser(aUserKey, aUserKey);
			HYAReposReportGrp group;

			for (int xx=0;xx<grouplist.size();xx++)
			{
				group	=(HYAReposReportGrp)grouplist.get(xx);
				if (group.getName().equals(aFolder))
				{
					reportgroupid	=	group.getReportGroupID();
				}
			}

			if (reportgroupid>0)
			{
				// Get the reports for this group:
				List reportslist = m_iRepos.getReports(aUserKey, Integer.toString(reportgroupid),"0");

				HYAReposReport	lnk;

				for (int rr=0;rr<reportslist.size();rr++)
				{
					lnk	=	(HYAReposReport)reportslist.get(rr);

					childnode=createNode(rootnode,
						lnk.getName(),
						"",
						"Report");

					//	Add action nodes to this report object

					//	Local Application Action

					actionnode=createActionNode(childnode,
						"Java Client",
						"Launch Analyzer Java Client",
						"Java Link");

					//	URL for the action

					createUrlNode (
						actionnode,
						aServerURL,
						HYAReportEnumWriter.ACTIONTYPE_JAVA,
						aFolder,
						lnk.getName());

					//	Browser based Action

					actionnode=createActionNode(childnode,
						"HTML Client",
						"Launch Analyzer HTML Client",
						"HTML Link");

					//	URL for the action

					createUrlNode (
						actionnode,
						aServerURL,
						HYAReportEnumWriter.ACTIONTYPE_HTML,
						aFolder,
						lnk.getName());
				}

				rv=rootnode.toString();
			}

		} catch (Exception e)	// and let the user know!
		{
			HYAUtil.logException(e);
		}

		return(rv);
  }

	/**

		Creates a single item node representing a top level folder or report folder path entity

		@param	aParentNode			Parent node for the new node

		@param	aNodeName				The name text for the node

		@param	aDescription		The description for this node

		@param	aType						Defines the type of node: Folder for a folder or Report for a report

    @return Returns the new XML node.

  */

  private IHYAXMLNodeGen createNode(	IHYAXMLNodeGen aParentNode, String aNodeName,String aDescription,String aType)
	{
    IHYAXMLNodeGen childnode=aParentNode.createChild(HYAReportEnumWriter.XMLTAG_NODE);
    childnode.createPropertyString(HYAReportEnumWriter.XMLTAG_NAME,aNodeName);
    childnode.createPropertyString(HYAReportEnumWriter.XMLTAG_DESCRIPTION,aDescription);
    childnode.createPropertyString(HYAReportEnumWriter.XMLTAG_TYPE,aType);

    return(childnode);
  }

	/**

		Creates an XML node describing an action associated with an enum node

		@param		aParentNode			The node this action is a child of

		@param		aName						The name of the action node

		@param		aDescription		The description of the action
		
		@param		aShortDesc			Short description of the action

    @return Returns the new action XML node.

  */

  private IHYAXMLNodeGen createActionNode(	IHYAXMLNodeGen aParentNode, String aName, String aDescription, String aShortDesc)
	{
		IHYAXMLNodeGen	childnode=aParentNode.createChild(HYAReportEnumWriter.XMLTAG_ACTION);
    childnode.createPropertyString(HYAReportEnumWriter.XMLTAG_NAME,aName);
    childnode.createPropertyString(HYAReportEnumWriter.XMLTAG_DESCRIPTION,aDescription);
		childnode.createPropertyString(HYAReportEnumWriter.XMLTAG_SHORTDESC,aShortDesc);
    return(childnode);
	}

	/**

		Creates an URL action node for a single reports

		@param		aNode				Node in the XML tree to add this URL to
		@param		aServerURL	The base URL of the server
		@param		aActionType	Action type for this URL
		@param		aFolderName	The name of the folder containing the report
		@param		aReportName	Report name

	**/

	private void createUrlNode (IHYAXMLNodeGen aNode,String aServerURL,int aActionType,String aFolderName,String aReportName)
	{
    IHYAXMLNodeGen theURLNode = aNode.createChild (HYAReportEnumWriter.XMLTAG_URL);

		//	Add encoding information for the URL

    theURLNode.createPropertyString (HYAReportEnumWriter.XMLTAG_ENCODING, "UTF-8");

		//	Create the text value for the URL

    theURLNode.createTextProperty (buildReportActionUrl(aServerURL,aActionType,aFolderName,aReportName));
	}

	/**

		Returns a link to a report given all of the required parameters.
		<br><br>
		The most explicit information is provided so that this can be used
		without making big assumptions about how it will be used.
		<br><br>
		The link will not have the JSESSIONID appended

		@param aServerURL			The URL of the Web Server
		@param aActionType		The report action type
		@param aFolderName		The report folder
		@param aReportName		The name of the report

	**/

  public static String buildReportActionUrl (
		String aServerURL, 
		int aActionType, 
		String aFolderName, 
		String aReportName)
	{
    StringBuffer buf = new StringBuffer (aServerURL);

    switch (aActionType)
    {
      case HYAReportEnumWriter.ACTIONTYPE_FOLDER:
        buf.append("/DirectoryServlet");
		    buf.append("?UserID=").append(HYAReportEnumWriter.REPLACETAG_SSO_USERNAME);
        buf.append("&Password=").append(HYAReportEnumWriter.REPLACETAG_SSO_PASSWORD);
        buf.append("&sso_token=").append(HYAReportEnumWriter.REPLACETAG_SSO_TOKEN);
        buf.append("&path=");
				buf.append(HYAURLEncoder.encode(aFolderName));
        break;

      case HYAReportEnumWriter.ACTIONTYPE_JAVA:
        buf.append("/Analyzer.jsp");
        buf.append("?UserID=").append(HYAReportEnumWriter.REPLACETAG_SSO_USERNAME);
        buf.append("&Password=").append(HYAReportEnumWriter.REPLACETAG_SSO_PASSWORD);
        buf.append("&sso_token=").append(HYAReportEnumWriter.REPLACETAG_SSO_TOKEN);
        buf.append("&report=");
        buf.append(HYAURLEncoder.encode(aFolderName));
        buf.append("/");
        buf.append(HYAURLEncoder.encode(aReportName));

				//	Place the tag in here to append the Context Root path

        buf.append("&").append(HYAReportEnumWriter.REPLACETAG_CONTEXT);
        break;

      case HYAReportEnumWriter.ACTIONTYPE_HTML:
        buf.append("/servlet/HTMLViewer");
        buf.append("?userid=").append(HYAReportEnumWriter.REPLACETAG_SSO_USERNAME);
        buf.append("&password=").append(HYAReportEnumWriter.REPLACETAG_SSO_PASSWORD);
        buf.append("&sso_token=").append(HYAReportEnumWriter.REPLACETAG_SSO_TOKEN);
        buf.append("&action=login");
        buf.append("&postLogin=LoadReport");

        buf.append("&group=");
        buf.append(HYAURLEncoder.encode(aFolderName));
        buf.append("&name=");
        buf.append(HYAURLEncoder.encode(aReportName));

				//	Place the tag in here to append the Context Root path
        
        buf.append("&").append(HYAReportEnumWriter.REPLACETAG_CONTEXT);
        break;

        default:break;
    }

    return buf.toString();
  }

  /**

    Sets the repository object:

    @param iRepoGen		Implementation of the interface for getting all
    							of the repository groups, folders and reports.

  */

  public void setIRepos (IHYAReposGen iRepoGen)
  {
    m_iRepos	= iRepoGen;
  }

  /**

    Gets the repository object:

    @return Returns the repository generator object

  */

  public IHYAReposGen getIRepos ()
  {
    return (m_iRepos);
  }

}
