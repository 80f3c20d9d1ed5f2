package com.brinera.analyzer.babelfish.server;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.List;

/**
 * A document builder that creates the content of a repository folder list
 * which can be returned from a DirectoryServlet request.
 */
public class ReposFolderContentsBuilder
{
	/**
	 * Holds no entries of its own here; addReportEntries declares a local list with the same name.
	 */
	public ArrayList entries;

	protected IHYAReposGen repos = null;

	protected ResourceCatalog resources = null;

	/**
	 * Constructor. Creates the collection that will hold the entries.
	 */
	public ReposFolderContentsBuilder()
	{
		entries = new ArrayList();
		// The resource strings supply the descriptions written on every action node.
		resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.BABELFISH_SERVER);		
	}

	/**
	 * Builds the folder content as xml. At the root all folders are listed,
	 * inside a folder its reports are listed.
	 * 
	 * @param baseURL
	 *            - the base url to prefix the links with, or null
	 * @param version
	 *            - the client version type (ex: 1.1.3 or 1.2.0)
	 * @param path
	 *            - the path of the selected folder
	 * @param hostPath
	 *            - the path of the server
	 * @param role
	 *            - the role used to list the repository content
	 * 
	 * @return A string that contains the folder contents as xml
	 */
	public String buildFolderXml(String baseURL, String version, String path, String hostPath, String role)
	{
        try
        {
            // A null path is treated as the repository root.
            if (path == null)
            {
                path = "";
            } 
        
            // When hostPath is null nothing is built and the method returns "".
            if ((path != null) && (hostPath != null))
            {
              hostPath = HYAUtil.removeSuffix(hostPath, "/");
              hostPath = HYAUtil.removeSuffix(hostPath, "\\");
                    
              // Leading separators are trimmed so "/Sales" matches a group named "Sales" exactly.
              path = HYAUtil.removePrefix(path, "/");
              path = HYAUtil.removePrefix(path, "\\");
    
              // if we are into a specific folder, add the report links
              if ((path.length() >= 1) && (!"/".equals(path)) && (!"\\".equals(path)))
              {
                  System.out.println("Loading Path: " + path);
                  // The helpers return null rather than "" when they fail, and that null is passed
                  // back here.
                  return addReportEntries(baseURL, version, path, hostPath, role);
              }
              // otherwise, list all of the folders
              else
              {
                  return addFolderEntries(baseURL, version, role, hostPath);
              }
            }
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
		return "";
	}

	/**
	 * Helper method that removes the protocol, host and port off the front of
	 * a url and returns the remaining path of the url
	 */
	protected static String stripToHost(String url)
	{
		final String PROT = "://", HOST = ":", PATH = "/";
		String page = null, host = null, port = null;
		int firstSlash = -1, firstColon = -1, firstProtocol = -1;
		
		String protocol = url.substring(0, url.indexOf(PROT));
		
		url = HYAUtil.removePrefix(url, protocol + PROT);
		
		firstColon = url.indexOf(HOST);
		// A colon after the host means a port follows; both are cut off up to the next "/".
		if(firstColon > 0)
		{
		  host = url.substring(0, firstColon);
		  url = HYAUtil.removePrefix(url, host + HOST);
		  firstSlash = url.indexOf(PATH);
		  url = HYAUtil.removePrefix(url, firstSlash < 0 ? url : url.substring(0, firstSlash));
		}
		else
		{
		  firstSlash = url.indexOf(PATH);
		  host = firstSlash < 0 ? url : url.substring(0, firstSlash);
		  url = HYAUtil.removePrefix(url, host);
		}
		
		return url;
	}

	private void addUrlNode(IHYAXMLNodeGen foldercontents, String baseURL, String version, String hostPath, int type, String reportPath, String reportName)
	{
		// Each url node is marked as UTF8 text.
		final String ENCODING = "encoding", UTF_8 = "UTF8";
		
		IHYAXMLNodeGen url = foldercontents.createChild("url");
		url.createPropertyString(ENCODING, UTF_8);
		url.setText(buildUrl(baseURL, version, hostPath, type, reportPath, reportName));
	}

	/**
	 * Builds the link URL of a folder (type 0), a java report (type 1) or an
	 * html report (type 2) for the client
	 */
	public static String buildUrl(String baseURL, String version, String hostPath, int type, String reportPath, String reportName)
	{
		StringBuffer buf = new StringBuffer();
		
		// With a base URL, only the path part of hostPath is kept, so hostPath must then be a full
		// URL that stripToHost can parse.
		if(baseURL != null)
		{
		  // prefix the path part of the host path with the base url
		  buf.append(baseURL).append(stripToHost(hostPath));
		}
		else
		{
		  buf.append(hostPath);
		}
		
		// A type other than 0, 1 or 2 leaves only the host part. The $...$ tokens are appended
		// literally and are not replaced here.
		switch(type)
		{
			case 0:
				/* Append servlet path. */
				buf.append("/DirectoryServlet");
				/* Append SSO Token. */
				buf.append("?sso_token=").append("$SSO_TOKEN$");
				/* Append RCP version. */
				if (version.compareTo("1.2.0") == 0)
				{
  				buf.append("&").append("rcp_version=").append("$RCP_VERSION$");
  				/* Append RCP alias. */
  				buf.append("&").append("rcp_alias=").append("$RCP_ALIAS$");
				}
				/* Append repository file path. */
				buf.append("&").append("path=").append(UrlUtil.encode(reportPath));
			break;
			case 1:
				/* Append servlet path. */
				buf.append("/Analyzer.jsp");
				/* Append SSO Token. */
				buf.append("?sso_token=").append("$SSO_TOKEN$");
				/* Append RCP version. */
				if (version.compareTo("1.2.0") == 0)
				{
  				buf.append("&").append("rcp_version=").append("$RCP_VERSION$");
				}
				/* Append repository file path. */
				buf.append("&").append("report=").append(UrlUtil.encode(reportPath))
				   /* Append a slash. */
				   .append(UrlUtil.encode("/"))
				   /* Append repository file name. */
				   .append(UrlUtil.encode(reportName))
				   .append("&").append("$CONTEXT$");						   
			break;

			case 2:
				/* Append servlet path. */
				buf.append("/servlet/HTMLViewer");
				/* Append SSO Token. */
				buf.append("?sso_token=").append("$SSO_TOKEN$");
				/* Append RCP version. */
				if (version.compareTo("1.2.0") == 0)
				{
  				buf.append("&").append("rcp_version=").append("$RCP_VERSION$");
				}
				/* Append other parameters. */
				buf.append("&").append("action=").append("login")
				   .append("&").append("postLogin=").append("LoadReport")
			       .append("&").append("group=").append(UrlUtil.encode(reportPath))
				   .append("&").append("name=").append(UrlUtil.encode(reportName))
				   .append("&").append("$CONTEXT$");						   
			break;
		}
		return buf.toString();
	}

	/**
	 * Creates an xml file that lists all of the folders in the repository.
	 */
	private String addFolderEntries(String baseURL, String version, String role, String hostPath)
	{
		String results = null;
		List folders = null;
		
		try
		{
		  IHYAXMLNodeGen folderContents = HYAXMLBase.getInstance().createRootNode("foldercontents");			
		  folderContents.createPropertyString("path", "/");

		  // repos must be set through setRepos first; otherwise the exception is logged and null
		  // is returned.
		  folders = repos.listReports(role, role);
		  for(int i = 0; i < folders.size(); i++)
		  {
		    HYAReposReportGrp group = (HYAReposReportGrp)folders.get(i);
		    IHYAXMLNodeGen folder = addFolderNode(folderContents, group.getName(), "");
		    IHYAXMLNodeGen action = addActionNode(folder, 
		        													      "Folder Link", 
		 													            resources.getString("Folder_Link_Desc"), 
		     												            resources.getString("Folder_Link_Short_Desc"));
		    // Folder links carry the group name as their path, and it is matched again when that
		    // folder is opened.
		    addUrlNode(action, baseURL, version, hostPath, 0, group.getName(), null);
		  }
		  results = folderContents.toString();
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
		return results;
	}

	/**
	 * Creates an xml file that lists all of the reports in the given path
	 */
	private String addReportEntries(String baseURL, String version, String path, String hostPath, String role)
	{
		IHYAXMLNodeGen foldercontents = null;
		IHYAXMLNodeGen resource = null;
		IHYAXMLNodeGen action = null;
		List folders = null, entries = null;
		String results = null;
		int groupId = 0;
		
		try
		{
		  foldercontents = HYAXMLBase.getInstance().createRootNode("foldercontents");
		  foldercontents.createPropertyString("path", path);

		  //
		  // get the file group id for this folder
		  folders = repos.listReports(role, role);
		  // When several groups share the name, the last match wins and the loop does not stop
		  // early.
		  for (int ii = 0; ii < folders.size(); ii++)
		  {
		    HYAReposReportGrp group = (HYAReposReportGrp)folders.get(ii);
		    if (group.getName().equals(path))
		      groupId = group.getId();
		  }

		  //
		  // if we successfully found the group id, get a list of reports
		  if (groupId > 0)
		  {
		    entries = repos.listReportsByGroup(role, Integer.toString(groupId), "0");
		    for (int jj = 0; jj < entries.size(); jj++)
		    {
		      HYAReposReport report = (HYAReposReport)entries.get(jj);
		      // Each report gets a Java link (type 1) and an HTML link (type 2) under the same
		      // resource node.
		      resource = addResourceNode(foldercontents, report.getName(), "", "application/x-hyperion-analyzer-report");
		      action = addActionNode(resource, 
		                             "Java Link", 
                  											 resources.getString("Java_Link_Desc"), 
                  											 resources.getString("Java_Link_Short_Desc"));
		      addUrlNode(action, baseURL, version, hostPath, 1, path, report.getName());

		      action = addActionNode(resource, 
		                             "HTML Link", 
                  											 resources.getString("HTML_Link_Desc"), 
                  											 resources.getString("HTML_Link_Short_Desc"));
		      addUrlNode(action, baseURL, version, hostPath, 2, path, report.getName());
		    }
		    results = foldercontents.toString();
		  }
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
		return results;
	}

	private IHYAXMLNodeGen addFolderNode(IHYAXMLNodeGen folderContents, String path, String desc)
	{
		IHYAXMLNodeGen folder = folderContents.createChild("folder");
		folder.createPropertyString("name", path);
		folder.createPropertyString("description", desc);
		return folder;
	}

	private IHYAXMLNodeGen addResourceNode(IHYAXMLNodeGen parent, String name, String description, String type)
	{
		IHYAXMLNodeGen resource = parent.createChild("resource");
		resource.createPropertyString("name", name);
		resource.createPropertyString("description", description);
		resource.createPropertyString("type", type);
		return resource;
	}

	private IHYAXMLNodeGen addActionNode(IHYAXMLNodeGen parent, 
	                                 String actionType, 
                                   String desc,
                                   String shortdesc)
	{
		IHYAXMLNodeGen action = parent.createChild("action");
		action.createPropertyString("name", actionType);
		action.createPropertyString("description", desc);
		action.createPropertyString("shortdesc", shortdesc);
		return action;
	}

	public void setRepos(IHYAReposGen repos)
	{
		this.repos = repos;
	}

}
