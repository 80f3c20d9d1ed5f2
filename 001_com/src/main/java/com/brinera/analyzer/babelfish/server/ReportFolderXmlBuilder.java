/*
 * Builds an XML "foldercontents" document describing either the top-level report groups of a
 * repository or the reports inside one named group, with each entry carrying action nodes whose
 * URL text points back at the server. buildFolderContents normalises the folder and base path,
 * then picks the group listing when the folder is empty or the report listing otherwise. Both
 * listings read from the repository given through setRepository, which must be called first. Link
 * text comes from buildUrl, which joins the base path, a servlet or page and query parameters,
 * leaving $...$ placeholders in the URL as literal text.
 */
package com.brinera.analyzer.babelfish.server;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlEncoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.List;

/**
 * ReportFolderXmlBuilder builds folder contents xml.
 * 
 */
public class ReportFolderXmlBuilder {

	// public fields
	public ArrayList items = new ArrayList();

	// protected fields

	protected IHYAReposGen repository = null;

	/**
	 * Localised action descriptions, loaded once from the cell content strings bundle when the
	 * object is built.
	 */
	protected ResourceCatalog resources;

	// constructor
	public ReportFolderXmlBuilder() {
        super();
		this.resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle);
    }

	// public methods
	public String buildFolderContents(String baseUrl, String rcpVersion, String folderName, String basePath, String reposName) {

		// Any exception is logged and "" is returned; a null basePath also yields "", while a
		// listing that fails or finds no group returns null.
		try {
			if (folderName == null) {
				folderName = "";
			}
			if (folderName != null && basePath != null) {

				// Trailing separators are dropped so servlet names appended later start with
				// exactly one slash.
				basePath = HYAUtil.trimTrailing(basePath, "/");
				basePath = HYAUtil.trimTrailing(basePath, "\\");
				folderName = HYAUtil.trimChars(folderName, "/");
				folderName = HYAUtil.trimChars(folderName, "\\");

				// An empty folder name after trimming means the root, which is listed as report
				// groups rather than reports.
				if (folderName.length() < 1 || "/".equals(folderName) || "\\".equals(folderName)) {
					return buildFolderListing(baseUrl,rcpVersion,reposName,basePath);
				}
				System.out.println("Loading Path: " + folderName);
				return buildReportListing(baseUrl,rcpVersion,folderName,basePath,reposName);
			}
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}

		return "";
	}

	protected static String getBasePath(String inBasePath) {

		String protocolToken = "://";
		String colon = ":";
		String slash = "/";
		String encodedBasePath = null;
		String protocol = null;
		String host = null;
		String port = null;
		int beginPort = -1;
		int beginHost = -1;
		int beginPath = -1;

		// extract the protocol
		beginPort = inBasePath.indexOf(protocolToken);
		protocol = inBasePath.substring(0, beginPort);
		encodedBasePath = HYAUtil.removePrefix(inBasePath, protocol + protocolToken);

		beginPort = encodedBasePath.indexOf(colon);
		// A colon at index 0 is not treated as a port separator, so such input falls to the
		// host-only branch.
		if (beginPort > 0) {
			// also extract the server name and port number
			host = encodedBasePath.substring(0, beginPort);
			encodedBasePath = HYAUtil.removePrefix(encodedBasePath, host + colon);
			beginPath = encodedBasePath.indexOf(slash);
			// With no slash after the port, the whole remainder is the port and the returned path
			// is empty.
			if (beginPath < 0) {
				beginPath = encodedBasePath.length();
			}
			port = encodedBasePath.substring(0, beginPath);
			encodedBasePath = HYAUtil.removePrefix(encodedBasePath, port);
		}
		else {
			beginPort = encodedBasePath.indexOf(slash);
			if (beginPort < 0) {
				beginPort = encodedBasePath.length();
			}
			// Host-only form: the host is stripped without being kept, leaving the path from the
			// first slash.
			encodedBasePath = HYAUtil.removePrefix(encodedBasePath, encodedBasePath.substring(0, beginPort));
		}

		return encodedBasePath;
	}

	// private methods
	/* Method to list folder contents */
	private String buildFolderListing(String baseUrl, String rcpVersion, String reposName, String basePath) {

		String folderString = null;
		IHYAXMLNodeGen fcNode = null;
		Object rgItem = null;
		HYAReposReportGrp rg = null;

		try {

			fcNode = HYAXMLBase.getInstance().createNode("foldercontents");
			fcNode.createPropertyString("path", "/");
			// Each group becomes a folder with a single "Folder Link" action whose URL (type 0)
			// lists that group's reports.
			List groups = repository.getReportGroups(reposName,reposName);
			for (int i = 0; i < groups.size(); i++) {
				rg = (HYAReposReportGrp)groups.get(i);
				IHYAXMLNodeGen folderNode = addFolderNode(fcNode,rg.getName(),"");
				IHYAXMLNodeGen actionNode = addActionNode(folderNode,"Folder Link",this.resources.getString("Folder_Link_Desc"),this.resources.getString("Folder_Link_Short_Desc"));
				addUrlNode(actionNode,baseUrl,rcpVersion,basePath,0,rg.getName(),null);
			}

			return fcNode.toString();
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}

		// Reached only after an exception, so the caller receives null.
		return folderString;
	}

	/* Builds report listing */
	private String buildReportListing(String baseUrl, String rcpVersion, String folderName, String basePath, String reposName) {

		String reportStr = null;
		IHYAXMLNodeGen fcNode = null;
		HYAReposReport reportObj = null;
		Object rgItem = null;
		HYAReposReportGrp rg = null;
		int groupId = 0;

		try {

			fcNode = HYAXMLBase.getInstance().createNode("foldercontents");
			fcNode.createPropertyString("path", folderName);
			List groups = repository.getReportGroups(reposName,reposName);
			// Groups are matched by exact name; if several share the name, the last one's id is
			// used.
			for (int i = 0; i < groups.size(); i++) {
				rg = (HYAReposReportGrp)groups.get(i);
				if (rg.getName().equals(folderName)) {
					groupId = rg.getId();
				}
			}
			// An id of 0 means no group matched, and the method falls through to return null.
			if (groupId > 0) {
				List reports = repository.getReports(reposName,Integer.toString(groupId),"0");
				for (int i = 0; i < reports.size(); i++) {
					reportObj = (HYAReposReport)reports.get(i);
					// Every report gets two actions, a Java client link (type 1) and an HTML
					// viewer link (type 2), both built from the same folder and report names.
					IHYAXMLNodeGen resNode = addResourceNode(fcNode,reportObj.getName(),"","application/x-hyperion-analyzer-report");
					IHYAXMLNodeGen actionNode = addActionNode(resNode,"Java Link",this.resources.getString("Java_Link_Desc"),this.resources.getString("Java_Link_Short_Desc"));
					addUrlNode(actionNode,baseUrl,rcpVersion,basePath,1,folderName,reportObj.getName());
					actionNode = addActionNode(resNode,"HTML Link",this.resources.getString("HTML_Link_Desc"),this.resources.getString("HTML_Link_Short_Desc"));
					addUrlNode(actionNode,baseUrl,rcpVersion,basePath,2,folderName,reportObj.getName());
				}
				return fcNode.toString();
			}
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}

		return reportStr;
	}

	private IHYAXMLNodeGen addFolderNode(IHYAXMLNodeGen parent, String name, String description) {
		IHYAXMLNodeGen fNode = parent.addChild("folder");
		fNode.createPropertyString("name", name);
		fNode.createPropertyString("description", description);
		return fNode;
	}

	private IHYAXMLNodeGen addResourceNode(IHYAXMLNodeGen parent, String name, String description, String type) {
		IHYAXMLNodeGen fNode = parent.addChild("resource");
		fNode.createPropertyString("name", name);
		fNode.createPropertyString("description", description);
		fNode.createPropertyString("type", type);
		return fNode;
	}

	private IHYAXMLNodeGen addActionNode(IHYAXMLNodeGen parent, String name, String description, String shortDescription) {
		IHYAXMLNodeGen fNode = parent.addChild("action");
		fNode.createPropertyString("name", name);
		fNode.createPropertyString("description", description);
		fNode.createPropertyString("shortdesc", shortDescription);
		return fNode;
	}

	private void addUrlNode(IHYAXMLNodeGen parent, String baseUrl, String rcpVersion, String basePath, int urlType, String folderName, String reportName) {
		IHYAXMLNodeGen fNode = parent.addChild("url");
		// The encoding is recorded as a property of the url node; the URL itself is stored as the
		// node's text.
		String enc = "UTF8";
		fNode.createPropertyString("encoding", enc);
		String reportUrl = buildUrl(baseUrl,rcpVersion,basePath,urlType,folderName,reportName);
		fNode.setText(reportUrl);
	}

	/**
	 * rcpVersion must be non-null, since compareTo is called on it; any urlType other than 0, 1 or
	 * 2 yields just the base part with nothing appended.
	 */
	public static String buildUrl(String baseUrl, String rcpVersion, String basePath, int urlType, String folderName, String reportName) {

		/*
		 * baseUrl is optional: when present it is put in front of the path part of basePath,
		 * otherwise basePath is used as it is.
		 */

		StringBuffer credAppender = new StringBuffer();
		String jsp = ".jsp";

		if (baseUrl != null) {
			credAppender.append(baseUrl).append(getBasePath(basePath));
		}
		else {
			credAppender.append(basePath);
		}

		switch (urlType) {

			// folder listing
			case 0:
				credAppender.append("/DirectoryServlet");
				credAppender.append("?sso_token=$SSO_TOKEN$");
				// Only version "1.2.0" adds the version and alias placeholders; any other value
				// builds the shorter query.
				if (rcpVersion.compareTo("1.2.0") == 0) {
					credAppender.append("&rcp_version=$RCP_VERSION$");
					credAppender.append("&rcp_alias=$RCP_ALIAS$");
				}
				credAppender.append("&path=").append(UrlEncoder.encode(folderName));
				break;

			// java client report link
			case 1:
				credAppender.append("/Analyzer").append(jsp);
				credAppender.append("?sso_token=$SSO_TOKEN$");
				if (rcpVersion.compareTo("1.2.0") == 0) {
					credAppender.append("&rcp_version=$RCP_VERSION$");
				}
				// The report parameter is folder, an encoded slash and report name, each encoded
				// separately.
				credAppender.append("&report=").append(UrlEncoder.encode(folderName)).append(UrlEncoder.encode("/")).append(UrlEncoder.encode(reportName));
				// A bare $CONTEXT$ placeholder is appended as its own query item after the report
				// reference.
				credAppender.append("&$CONTEXT$");
				break;

			// html viewer report link
			case 2:
				credAppender.append("/servlet/HTMLViewer");
				credAppender.append("?sso_token=$SSO_TOKEN$");
				if (rcpVersion.compareTo("1.2.0") == 0) {
					credAppender.append("&rcp_version=$RCP_VERSION$");
				}
				credAppender.append("&action=login");
				credAppender.append("&postLogin=LoadReport");
				// The HTML viewer takes folder and report as separate group and name parameters
				// instead of one combined path.
				credAppender.append("&group=").append(UrlEncoder.encode(folderName));
				credAppender.append("&name=").append(UrlEncoder.encode(reportName));
				credAppender.append("&$CONTEXT$");
				break;
		}

		return credAppender.toString();
	}
	

	/**
	 * Must be set before buildFolderContents; with no repository the listing throws, is logged,
	 * and null is returned.
	 */
	public void setRepository(IHYAReposGen r) {
		this.repository = r;
	}
}
