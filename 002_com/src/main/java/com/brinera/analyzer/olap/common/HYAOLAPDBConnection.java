/*
 * Describes one saved OLAP connection: an id, a name, an OLAP type number, a measure dimension, a
 * global id, and an HYAOLAPXMLConnect that carries connect-info and user-info as XML strings. The
 * plain fields are stored as attributes of this object's XML element, and the HYAOLAPXMLConnect
 * writes and reads itself inside that element. Alias table, relational model and format list are
 * not kept as fields. Each getter parses the matching string into a temporary HYAOLAPUserInfo or
 * HYAOLAPADMConnectInfo, and each setter parses it, changes it and serializes the string back into
 * the connection.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPDBConnection extends HYAOLAPBaseXML {
	public static final String OBJECTNAME = "HYAOLAPDBConnection";

	// tags
	public static final String XMLTAG_ID = "id";
	public static final String XMLTAG_CONNECTIONNAME = "name";
	public static final String XMLTAG_OLAPTYPE = "OLAPType";
	public static final String XMLTAG_CONNECTINFO = "connectInfo";
	public static final String XMLTAG_MEASUREDIM = "measureDim";
	public static final String XMLTAG_GLOBALID = "globalid";

	// protected
	protected Integer mId;
	protected String mName; 
	protected Integer mOLAPType;
	protected HYAOLAPXMLConnect mConn = null;
	protected String mMeasureDim;
	protected Integer mGlobalId;
	protected boolean isStartInPlay;
	/**
	 * Values for the global id; the constructor parses STR_GLOBAL into the default of 1.
	 */
	public static final String STR_GLOBAL = "1";
	public static final String STR_PERSONAL = "2";

	
	public HYAOLAPDBConnection(String strXMLParserClass) {
		super(OBJECTNAME, strXMLParserClass);
		mId = new Integer(0);
		
		// Default GlobalId as Global Connection
		mGlobalId = new Integer(STR_GLOBAL);
		
		mName = "";

		mOLAPType = new Integer(0);
		mConn = new HYAOLAPXMLConnect(strXMLParserClass);
		mMeasureDim = "";
	}
	
	public boolean isStartInPlay() {
		return this.isStartInPlay;
	}

	public String getXMLOLAPConnect() {
		return mConn.objectToXMLString();
	}

	public void setXMLOLAPConnect(String strValue) {
		mConn.objectFromXML(strValue);
	}

	public Integer getID() {
		return mId;
	}

	public void setID(Integer intValue) {
		mId = intValue;
	}

	public Integer getGlobalID() {
		return mGlobalId;
	}

	public void setGlobalID(Integer intValue) {
		mGlobalId = intValue;
	}
	
	public String getName() {
		return mName;
	}

	public void setName(String strValue) {
		mName = strValue;
	}

	public Integer getType() {
		return mOLAPType;
	}

	public void setType(Integer intValue) {
		mOLAPType = intValue;
	}

	public String getConnectInfo() {
		return mConn.getConnectInfo();
	}
	
	public void setConnectInfo(String strValue) {
		mConn.setConnectInfo(strValue);
	}

	public String getUserInfo() {
		return mConn.getUserInfo();
	}
	
	public void setUserInfo(String strValue) {
		mConn.setUserInfo(strValue);
	}
	
	public String getMeasureDim() {
		return mMeasureDim;
	}

	public void setMeasureDim(String strValue) {
		mMeasureDim = strValue;
	}

	public String getAliasTable() {
		String result = "";
		
		if (mConn != null) {
			if (mConn.getUserInfo() != null) {
				HYAOLAPUserInfo ui = new HYAOLAPUserInfo(m_strXMLParserClass);
				// Each call parses the user-info string afresh, and a string that does not parse
				// gives an empty alias table.
				if (ui.objectFromXML(mConn.getUserInfo()).booleanValue()) {
					result = ui.getAliasTable();
				}
			}
		}

		return result;
	}
	
	public void setAliasTable(String aliasTable) {
		if (mConn != null) {
			if (mConn.getUserInfo() != null) {
				HYAOLAPUserInfo ui = new HYAOLAPUserInfo(m_strXMLParserClass);
				if (ui.objectFromXML(mConn.getUserInfo()).booleanValue()) {
					ui.setAliasTable(aliasTable);
				}
				// The user-info string is rewritten whether or not parsing succeeded.
				mConn.setUserInfo(ui.objectToXMLString());
			}
		}
	}

	public HYARelationalDTModel getRelationalDTModel() {
		HYARelationalDTModel result = null;

		// Type 2 connections always yield null here without looking at the connect info; every
		// other type, including the default 0, parses it.
		if (getType().intValue()!=2) {
			// for connection types other than 2, parse the ADM node from the
			// connect info xml and pull out the relational datasource info
			if (mConn != null) {
				if (mConn.getConnectInfo() != null) {
					HYAOLAPADMConnectInfo ici = new HYAOLAPADMConnectInfo(m_strXMLParserClass);
					if (ici.objectFromXML(mConn.getConnectInfo()).booleanValue()) {
						result = ici.getRelationalDTModel();
					}
				}
			}
		}		
		return result;
	}

	// Utility method to get the datatype and format list of a connection when only the conn info is available
	public HYADBFormatList getFormatList() {
		HYADBFormatList result = null;

		// Same type rule as getRelationalDTModel: type 2 gives null, and other types parse the
		// connect info on every call.
		if (getType().intValue()!=2) {
			// for connection types other than 2, parse the ADM node from the
			// connect info xml and pull out the format list info
			if (mConn != null) {
				if (mConn.getConnectInfo() != null) {
					HYAOLAPADMConnectInfo ici = new HYAOLAPADMConnectInfo(m_strXMLParserClass);
					if (ici.objectFromXML(mConn.getConnectInfo()).booleanValue()) {
						result = ici.getFormatList();
					}
				}
			}
		}		
		return result;
	}
	
	public void setFormatList(HYADBFormatList aFormatList) {
		// set the format list for this connection by rewriting the connect info xml
		if (mConn != null) {
			if (mConn.getConnectInfo() != null) {
				HYAOLAPADMConnectInfo ici = new HYAOLAPADMConnectInfo(m_strXMLParserClass);
				if (ici.objectFromXML(mConn.getConnectInfo()).booleanValue()) {
					ici.setFormatList(aFormatList);					
				}
				// Rewritten whether or not parsing succeeded. When parsing did succeed, the
				// relational model read from the string is written back unchanged next to the new
				// format list, and a null list drops the formats element.
				mConn.setConnectInfo(ici.objectToXMLString());
			}
		}		
	}

	public String toString() {
		return getName();
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		xmlNode = findXMLNode(xmlNode);
		if (xmlNode != null) {
			if (super.objectFromXML(xmlNode).booleanValue()) {
				mName = xmlNode.getPropertyString(XMLTAG_CONNECTIONNAME, "");
				mOLAPType = new Integer(xmlNode.getPropertyInt(XMLTAG_OLAPTYPE, 0));
				mId = new Integer(xmlNode.getPropertyInt(XMLTAG_ID, 0));
				mMeasureDim = xmlNode.getPropertyString(XMLTAG_MEASUREDIM, "");
				// An absent globalid attribute reads as 0, not the constructor's default of 1.
				mGlobalId = new Integer(xmlNode.getPropertyInt(XMLTAG_GLOBALID, 0));

				// The connection object reads its own data from inside this element, and its
				// result is ignored: this method returns TRUE whatever it returns.
				mConn.objectFromXML(xmlNode);

				return Boolean.TRUE;
			}
		}

		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if (xmlNode != null) {
			xmlNode.createPropertyString(XMLTAG_CONNECTIONNAME, mName);
			xmlNode.createPropertyInt(XMLTAG_ID, mId);
			// Type and id are written as attributes and read back with a default of 0.
			xmlNode.createPropertyInt(XMLTAG_OLAPTYPE, mOLAPType);
			xmlNode.createPropertyString(XMLTAG_MEASUREDIM, mMeasureDim);
			xmlNode.createPropertyInt(XMLTAG_GLOBALID, mGlobalId);
			
			mConn.objectToXMLNode(xmlNode);
		}
		return xmlNode;
	}
	
	
}
