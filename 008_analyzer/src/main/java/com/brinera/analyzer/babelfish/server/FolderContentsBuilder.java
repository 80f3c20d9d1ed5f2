package com.brinera.analyzer.babelfish.server;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlEncoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the "foldercontents" XML response: the report groups at the root, or the reports inside
 * one group. setReposGen must be called before building, since reposGen starts null.
 */
public class FolderContentsBuilder {
	
	public ArrayList links = new ArrayList();
	
	protected IHYAReposGen reposGen = null;
	
	protected ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle); 
	
	public FolderContentsBuilder() {
	}
	
	/** 
	 * given a version, folder or path in the report repository, and an encoded
	 * path in the repository, will return a response XML describing the
	 * contents of that path
	 */
	public String buildFolderContents(String url, String strVersion, String hostpart,
			String strPathEnc, String repository) {
		// Stays an empty string when the path is null or an exception escapes. The listing methods
		// themselves may return null.
		String ret = "";
		
		try {
			// A null host part is treated as the root.
			if(hostpart == null) hostpart = "";
			
			if(hostpart == null || strPathEnc == null) {
				return ret;
			}
			
			// Trailing separators come off the path and leading ones off the host part, so
			// "/Sales" becomes the group name "Sales".
			strPathEnc = HYAUtil.removeSuffix(strPathEnc, "/");
			strPathEnc = HYAUtil.removeSuffix(strPathEnc, "\\");
			
			hostpart = HYAUtil.removePrefix(hostpart, "/");
			hostpart = HYAUtil.removePrefix(hostpart, "\\");

			// An empty host part lists the groups; anything else is taken as a group name.
			if(hostpart.length() < 1 || "/".equals(hostpart) || "\\".equals(hostpart)) {
				ret = buildFolderListing(url, strVersion, repository, strPathEnc);				
			} else {
				System.out.println("Loading Path: " + hostpart);
				ret = buildReportListing(url, strVersion, hostpart, strPathEnc, repository);
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		
		return ret;
	}
	
	/**
	 * return a path from url. If protocol:// hostname:port/path
	 * 
	 *  given protocol:// hostname:port/path you
	 *  should get '/path'
	 */
	protected static String getPathFromUrl(String fullUrl) {
		String protocolSep = "://";
		String portSep = ":";
		String pathSep = "/";
		String protocol = null;
		String host = null;
		String port = null;
		int cutAt = -1;
		int portPos = -1;
		int pathPos = -1;
		String ret = "";
		
		// locate the protocol and strip it off
		protocol = fullUrl.substring(0, 
				fullUrl.indexOf(protocolSep));
		fullUrl = HYAUtil.removePrefix(fullUrl, 
				protocol + protocolSep);
		
		// is there a port number?
		portPos = fullUrl.indexOf(portSep);
		// Both branches keep everything from the first "/" after the host. The port branch strips
		// "host:" first.
		if(portPos > 0) {
			host = fullUrl.substring(0, portPos);
			fullUrl = HYAUtil.removePrefix(fullUrl, host + portSep);
			
			pathPos = fullUrl.indexOf(pathSep);
			ret = HYAUtil.removePrefix(fullUrl, fullUrl.substring(0, pathPos));
		}else {
			pathPos = fullUrl.indexOf(pathSep);
			ret = HYAUtil.removePrefix(fullUrl, fullUrl.substring(0, pathPos));
		}
		
		return ret;
	}
	
	/**
	 * generate the folder listing and return the xml response document
	 */
	private String buildFolderListing(String url, String strVersion, String strRepos,
			String strPathEnc) {
		// Each group becomes a folder with a single "Folder Link" action whose URL targets
		// DirectoryServlet (type 0). Returns null if anything throws.
		String ret = null;
		IHYAXMLNodeGen folderNode = null;
		IHYAXMLNodeGen resultNode = null;
		List groups = null;
		
		try {
			// build an xml generator and add the folder contents element
			resultNode = HYAXMLBase.createXMLGen().createRoot("foldercontents");
			resultNode.createPropertyString("path", "/");
			
			// get the report groups from the repository
			groups = this.reposGen.listReports(strRepos,strRepos);
			for(int grpidx = 0; grpidx < groups.size(); grpidx++) {
				// add a folder node for each group
				HYAReposReportGrp group = (HYAReposReportGrp) groups.get(grpidx);
				folderNode = addFolderNode(resultNode, group.getName(), "");
				
				// link descriptor for this folder
				folderNode = addActionNode(folderNode, "Folder Link",
						this.resources.getString("Folder_Link_Desc"),
						this.resources.getString("Folder_Link_Short_Desc"));
				
				// add the url element to the link descriptor
				addUrlNode(folderNode, url, strVersion, strPathEnc,
						0,  // folder type
						group.getName(), null);
				
			} // for each report group/folder
			ret = resultNode.toString();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		
		return ret;
	}
	
	/**
	 * generate report listing in given path and return the xml response
	 * document
	 */
	private String buildReportListing(String url, String strVersion, String strPath, 
			String strPathEnc, String strRepos) {
		// Looks for the group whose name equals strPath; if several match, the last one wins.
		String ret = null;
		IHYAXMLNodeGen folderNode = null;
		IHYAXMLNodeGen reportNode = null;
		IHYAXMLNodeGen resultNode = null;
		List groups = null;
		List reports = null;
		int groupId = 0;
		
		try {
			// build an xml generator and add the folder contents element
			resultNode = HYAXMLBase.createXMLGen().createRoot("foldercontents");
			resultNode.createPropertyString("path", strPath);
			
			// get the groups from the repository
			groups = this.reposGen.listReports(strRepos, strRepos);
			for(int grpidx = 0; grpidx < groups.size(); grpidx++) {
				HYAReposReportGrp group = (HYAReposReportGrp) groups.get(grpidx);
				// find our report group by iterating over group
				// names to match the report group name.
				if(group.getName().equals(strPath)) {
					groupId = group.getReportGroupID();
				}
			}

			// No match leaves groupId at 0, which returns null rather than an empty listing.
			if(groupId > 0) {
				reports = this.reposGen.listReportLinks(strRepos, Integer.toString(groupId),
						"0");
				for(int rptidx = 0; rptidx < reports.size(); rptidx++) {
					// Each report gets two actions built from the same group and report name: a
					// Java link (type 1) and an HTML link (type 2).
					HYAReposReport report = (HYAReposReport) reports.get(rptidx);
					
					// resource node
					reportNode = addResourceNode(resultNode, report.getName(),
							"", "application/x-hyperion-analyzer-report");
					
					// java action node
					folderNode = addActionNode(reportNode, "Java Link",
							this.resources.getString("Java_Link_Desc"),
							this.resources.getString("Java_Link_Short_Desc"));
					addUrlNode(folderNode, url, strVersion, strPathEnc, 1, // report type
							strPath, report.getName());
					
					// html action node
					folderNode = addActionNode(reportNode, "HTML Link",
							this.resources.getString("HTML_Link_Desc"),
							this.resources.getString("HTML_Link_Short_Desc"));
					addUrlNode(folderNode, url, strVersion, strPathEnc, 2, // html report type
							strPath, report.getName());				
				}
			} else {
				return ret;
			}
			
			// convert the document to a string and return it
			ret = resultNode.toString();
		}catch (Exception e) {
			HYAUtil.logException(e);
		}
		
		return ret;
	}
	
	/**
	 * adds and returns a folder node to the given element
	 */
	private IHYAXMLNodeGen addFolderNode(IHYAXMLNodeGen element, String strName, String strDesc) {
		IHYAXMLNodeGen ret = null;

		// add and set up for a folder node
		ret = element.createChild("folder");
		ret.createPropertyString("name", strName);
		ret.createPropertyString("description", strDesc);
		
		return ret;
	}
	
	/**
	 * add and return a resource node to the given element
	 */
	private IHYAXMLNodeGen addResourceNode(IHYAXMLNodeGen element, String strName,
			String strDesc, String strType) {
		IHYAXMLNodeGen ret = null;
		
		ret = element.createChild("resource");
		ret.createPropertyString("name", strName);
		ret.createPropertyString("description", strDesc);
		ret.createPropertyString("type", strType);
		
		return ret;
	}
	
	/**
	 * add and return an action node to the given element
	 */
	private IHYAXMLNodeGen addActionNode(IHYAXMLNodeGen element, String strName, 
			String strDesc, String strShortDesc) {
		IHYAXMLNodeGen ret = null;
		
		ret = element.createChild("action");
		ret.createPropertyString("name", strName);
		ret.createPropertyString("description", strDesc);
		ret.createPropertyString("shortdesc", strShortDesc);
		
		return ret;
	}
	
	/**
	 * adds a url node to the given element
	 */
	private void addUrlNode(IHYAXMLNodeGen element, String urlHost, String strVersion,
			String url, int urlType, String strPath, String strFile) {
		IHYAXMLNodeGen nodeUrl = null;

		// add and set up for a url node
		nodeUrl = element.createChild("url");
		nodeUrl.createPropertyString("encoding", "UTF8");
		nodeUrl.createTextProperty(buildUrl(urlHost, strVersion, url, urlType, strPath, strFile));
	}
	
	/**
	 * build the appropriate url type. when urlHost is present it will get preferenced
	 * over the url argument.
	 */
	public static String buildUrl(String urlHost, String strVersion,
			String url, int urlType,
			String strPath, String strFile) {
		StringBuffer bufUrl = new StringBuffer();
		
		if(urlHost != null) {
			bufUrl.append(urlHost).append(getPathFromUrl(url));
		}else{
			bufUrl.append(url);
		}
		
		switch (urlType) {
			case 0:
				bufUrl.append("/DirectoryServlet");

				// Tokens such as $SSO_TOKEN$ and $CONTEXT$ are written literally as placeholders.
				// Version "1.2.0" adds version placeholders, plus an alias placeholder for
				// folders. strVersion must not be null.
				bufUrl.append("?sso_token=$SSO_TOKEN$");
				if (strVersion.compareTo("1.2.0") == 0) {
					bufUrl.append("&rcp_version=$RCP_VERSION$");
					bufUrl.append("&rcp_alias=$RCP_ALIAS$");
				}

				bufUrl.append("&path=");
				bufUrl.append(UrlEncoder.encode(strPath));

				break;
			case 1:
				bufUrl.append("/Analyzer.jsp");
	
				bufUrl.append("?sso_token=$SSO_TOKEN$");
				if (strVersion.compareTo("1.2.0") == 0) {
					bufUrl.append("&rcp_version=$RCP_VERSION$");
				}
	
				bufUrl.append("&report=");
				bufUrl.append(UrlEncoder.encode(strPath));
				// The slash between group and report is encoded along with the names, so "report"
				// carries a single encoded value.
				bufUrl.append(UrlEncoder.encode("/"));
				bufUrl.append(UrlEncoder.encode(strFile));
				bufUrl.append("&$CONTEXT$");
				
				break;
			case 2:
				bufUrl.append("/servlet/HTMLViewer");
				
				bufUrl.append("?sso_token=$SSO_TOKEN$");
				if (strVersion.compareTo("1.2.0") == 0) {
					bufUrl.append("&rcp_version=$RCP_VERSION$");
				}
				
				bufUrl.append("&action=login");
				bufUrl.append("&postLogin=LoadReport");
	
				bufUrl.append("&group=");
				bufUrl.append(UrlEncoder.encode(strPath));
				bufUrl.append("&name=");
				bufUrl.append(UrlEncoder.encode(strFile));
			
				bufUrl.append("&$CONTEXT$");
				
				break;
	      }  // switch
		
		return bufUrl.toString();
	}
	
	/**
	 * sets the repository generator
	 */
	public void setReposGen(IHYAReposGen reposGen) {
		this.reposGen = reposGen;
	}

}
