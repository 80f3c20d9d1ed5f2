/*
 * Holds the server, application and cube names of a connection, plus an optional relational data
 * model and format list, and converts them to and from an XML element. objectFromXML first finds
 * the element, which is either the given node or a direct child with this object's tag. It reads
 * the three names as properties, then hands the same element to the model and the format list so
 * each reads its own data. objectToXMLNode writes the names and then whichever of the two child
 * objects exists. HYAOLAPDBConnection parses its connect-info string through this class to reach
 * the model and the formats.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPADMConnectInfo extends HYAOLAPBaseXML  {
	public static final String OBJECTNAME = "HYAOLAPADMConnectInfo";

	// tags
	public static final String XMLTAG_SERVERNAME = "serverName";
	public static final String XMLTAG_APPNAME = "appName";
	public static final String XMLTAG_CUBENAME = "cubeName";

	// protected
	protected String m_strServerName;
	protected String m_strAppName;
	protected String m_strCubeName;
	protected HYARelationalDTModel m_RelationalDTModel = null;
	protected HYADBFormatList m_Formats = null;
	
public HYAOLAPADMConnectInfo(String strXMLParserClass)  {
	super(OBJECTNAME, strXMLParserClass);
	m_strServerName = "";
	m_strAppName = "";
	m_strCubeName = "";
}

public String getServerName() {
	return m_strServerName;
}

public String getAppName() {
	return m_strAppName;
}

public String getCubeName() {
	return m_strCubeName;
}

public void setServerName(String aStr) {
	m_strServerName = aStr;
}

public void setAppName(String aStr) {
	m_strAppName = aStr;
}

public void setCubeName(String aStr) {
	m_strCubeName = aStr;
}

public void setRelationalDTModel(HYARelationalDTModel aModel) {
	m_RelationalDTModel = aModel;
}

public HYARelationalDTModel getRelationalDTModel() {
	return m_RelationalDTModel;
}

public void setFormatList(HYADBFormatList aFormats) {
	m_Formats = aFormats;
}

public HYADBFormatList getFormatList() {
	return m_Formats;
}

public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
	xmlNode = findXMLNode(xmlNode);
	if (xmlNode != null) {
		if (super.objectFromXML(xmlNode).booleanValue()) {
			// Absent properties read as empty strings, which match the constructor's defaults, so
			// the names are never null after a successful read.
			m_strServerName = xmlNode.getPropertyString(XMLTAG_SERVERNAME, "");
			m_strAppName = xmlNode.getPropertyString(XMLTAG_APPNAME, "");
			m_strCubeName = xmlNode.getPropertyString(XMLTAG_CUBENAME, "");
			
			// Read the relational data source model child node
			m_RelationalDTModel = new HYARelationalDTModel(m_strXMLParserClass);
			// A failed read leaves the field null rather than holding an empty model, and
			// objectToXMLNode relies on that null to skip writing the child.
			if (!m_RelationalDTModel.objectFromXML(xmlNode).booleanValue()) {
				m_RelationalDTModel = null;
			}
			
			// Read the formats child node
			m_Formats = new HYADBFormatList(m_strXMLParserClass);
			if (!m_Formats.objectFromXML(xmlNode).booleanValue()) {
				m_Formats = null;
			}
			
			return new Boolean(true);
		}
	}
	return new Boolean(false);
	
}

public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode){
	IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
	if (xmlNode != null) {
		xmlNode.createPropertyString(XMLTAG_SERVERNAME, m_strServerName);
		xmlNode.createPropertyString(XMLTAG_APPNAME, m_strAppName);
		xmlNode.createPropertyString(XMLTAG_CUBENAME, m_strCubeName);

		if (m_RelationalDTModel != null) {
			m_RelationalDTModel.objectToXMLNode(xmlNode);
		}
		if (m_Formats != null) {
			m_Formats.objectToXMLNode(xmlNode);
		}
	}
	return xmlNode;
}
}
