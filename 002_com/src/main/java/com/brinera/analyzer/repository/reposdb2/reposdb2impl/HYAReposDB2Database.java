/*
 * Holds one repository database record (ids, name, type, connection info, measure dimension, alias
 * table, global id and a list of object links) and moves it between JDBC statements and result
 * rows, XML nodes handled through the HYAXMLBase super class, and HYAReposDatabase objects. init
 * sets the integer ids to -1 and the strings to null, and validate treats those values as unset.
 * sqlFill binds values in a fixed order that the caller's SQL placeholders must match, while
 * sqlParse reads columns back by label. clone and copy convert to and from HYAReposDatabase
 * instead of this class.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class HYAReposDB2Database extends HYAXMLBase implements IHYASQLParse, Serializable
{
	public final static String M_STR_NODE_NAME = "REPOSDATABASE";

	protected final static String M_STR_DBID = "DBID";
	protected final static String M_STR_NAME = "DBNAME";
	protected final static String M_STR_DBTID = "DBTID";
    protected final static String M_STR_DBTYPE = "DBTYPE";
	protected final static String M_STR_CONNECTINFO = "DBCONNECTINFO";
	protected final static String M_STR_MEASUREDIM = "DBMEASUREDIM";
	protected final static String M_STR_ALIASTABLE = "DBALIASTABLE";
    protected final static String M_STR_GLOBALDBID = "GLOBALDBID";
	
	/**
	 * Ids use -1 as the unset marker, set by init and checked by validate.
	 */
	protected int m_intDBID;
	protected String m_strName;
	protected int m_intDBTID;
	protected String m_DBType;
	protected String m_strConnectInfo;
	protected String m_strMeasureDim;
	protected String m_strAliasTable;
    protected int m_intGlobalDBID;

	/**
	 * Raw list of object links; init and setObjectLinkList keep it non-null.
	 */
	protected LinkedList m_reposObjLinkLst;
	
	public HYAReposDB2Database () {
		super (M_STR_NODE_NAME);

		init ();
	}
	
	/**
	 * Called by the constructor and by copy, so both start from the same unset state before any
	 * values are assigned.
	 */
	protected void init () {
		/* master variable initialization */
		m_intDBID = -1;
		m_strName = null;
		m_intDBTID = -1;
		m_strConnectInfo = null;
		m_strMeasureDim = null;
		m_strAliasTable = null;
		m_intGlobalDBID = -1;
		
		m_DBType = null;
		
		/* lists */
		m_reposObjLinkLst = new LinkedList ();
	}

	/**
	 * The result does not depend on validationMode. It returns false at the first unset required
	 * field in the order DBID, name, DBTID, connect info, global id; measure dim, alias table and
	 * DB type are not checked. A freshly constructed object fails at the DBID check.
	 */
	public Boolean validate(int validationMode) {
		Boolean bValid = new Boolean (false);

		if (m_intDBID == -1)
			return bValid;
		if (m_strName == null)
			return bValid;
		if (m_intDBTID == -1)
			return bValid;
		if (m_strConnectInfo == null)
			return bValid;
		if (m_intGlobalDBID == -1)
			return bValid;
		
		/* this is a valid instance */
		return Boolean.TRUE;
	}

	/**
	 * Binds name, DBTID, connect info, measure dim, alias table and global id to parameters 1 to
	 * 6; DBID and DB type are not bound. The return is the next free index, 7, so the caller can
	 * bind further parameters after these. Any failure is rethrown as HYAReposException with codes
	 * 200 and 2.
	 */
	public int sqlFill(PreparedStatement pStmt)
		throws HYAReposException
	{
		/* column indexer counter */
		int counterIdx = 1;
		try {
			pStmt.setString (counterIdx++, getName());
			// getDBTID returns an Integer, which is unboxed here for setInt.
			pStmt.setInt (counterIdx++, getDBTID());
			pStmt.setString (counterIdx++, getConnectInfo());
			pStmt.setString (counterIdx++, getMeasureDim());
			pStmt.setString (counterIdx++, getAliasTable());
			pStmt.setInt(counterIdx++, this.m_intGlobalDBID);
		}
		catch (SQLException ex) {
			throw new HYAReposException(200, 2,
				false, ex.getMessage());
		}
		catch (Exception ex) {
			String sMessage = ex.getMessage();
			throw new HYAReposException (200, 2,
				false, sMessage);
		}		

		return counterIdx;
	}

	/**
	 * Columns are read by label, and the DB type comes from the "Descrip" column. Under JDBC,
	 * getInt returns 0 for SQL NULL, so a null id arrives as 0 rather than the -1 unset marker,
	 * while getString returns null.
	 */
	public void sqlParse(ResultSet rset)
		throws HYAReposException
	{
		try {
			setName(rset.getString("Name"));
			setDBType(rset.getString("Descrip"));
			setMeasureDim(rset.getString("MeasureDim"));
			setAliasTable(rset.getString("AliasTable"));
			setConnectInfo(rset.getString("ConnectInfo"));
			setDBID(rset.getInt("DBID"));
			setDBTID(rset.getInt("DBTID"));
            this.m_intGlobalDBID = rset.getInt("GlobalDBID");
		}
		catch (SQLException ex) {
			String sMessage = ex.getMessage();
			throw new HYAReposException(200, 2,
				false, sMessage);
		}
		catch (Exception ex) {
			throw new HYAReposException(200, 2,
				false, ex.getMessage());
		}
	}

	public Integer getDBID() {
		return new Integer (m_intDBID);
	}

	public void setDBID(int m_intDBID) {
		this.m_intDBID = m_intDBID;
	}

    /**
     * The global id is exposed as a decimal string: 42 becomes "42" and back. The setter parses
     * with Integer, which throws NumberFormatException on null or non-numeric text.
     */
    public String getGlobalDBID() { return (new Integer(this.m_intGlobalDBID)).toString(); }
    public void setGlobalDBID(String value) { this.m_intGlobalDBID = (new Integer(value)).intValue(); }

	public String getName() {
		return m_strName;
	}

	public void setName(String strName) {
		this.m_strName = strName;
	}

	public Integer getDBTID() {
		return new Integer (m_intDBTID);
	}

	public void setDBTID(int m_intDBTID) {
		this.m_intDBTID = m_intDBTID;
	}
	
	public void setDBType(String m_DBType) {
		this.m_DBType = m_DBType;
	}
	
	public String getDBType() {
		return m_DBType;
	}

	public String getConnectInfo() {
		return m_strConnectInfo;
	}

	public void setConnectInfo(String m_strConnectInfo) {
		this.m_strConnectInfo = m_strConnectInfo;
	}

	public String getMeasureDim() {
		return m_strMeasureDim;
	}

	public void setMeasureDim(String m_strMeasureDim) {
		this.m_strMeasureDim = m_strMeasureDim;
	}

	public String getAliasTable() {
		return m_strAliasTable;
	}

	public void setAliasTable(String m_strAliasTable) {
		this.m_strAliasTable = m_strAliasTable;
	}
	
	public LinkedList getObjectLinkList() {
		return this.m_reposObjLinkLst;
	}
	
	/**
	 * A null argument leaves an empty list. Otherwise a shallow clone is stored, so later adds or
	 * removes on the caller's list do not reach this object, though the elements themselves are
	 * shared.
	 */
	public void setObjectLinkList(LinkedList reposObjLinkLst) {
		/* safety checks */
		if (reposObjLinkLst == null) {
			this.m_reposObjLinkLst = new LinkedList ();
			return;
		}		
	
		/* shallow copy */
		this.m_reposObjLinkLst = (LinkedList) reposObjLinkLst.clone();
	}
	
	/**
	 * Returns a HYAReposDatabase, not this class. It passes along the list returned by
	 * getObjectLinkList, and the global id is passed as a string.
	 */
	public Object clone()
	{
		HYAReposDatabase reposDB = new HYAReposDatabase ();
		
		reposDB.setDbId(this.getDBID());
		reposDB.setAliasTable(this.getAliasTable());
		reposDB.setConnectInfo (this.getConnectInfo());
		reposDB.setDbTid(this.getDBTID());
		reposDB.setMeasureDim(this.getMeasureDim());
		reposDB.setName(this.getName ());
		reposDB.setDbType (this.getDBType ());
		reposDB.setReposObjLinks(this.getObjectLinkList ());
        reposDB.setGlobalDbId(this.getGlobalDBID());
		
		return reposDB;
	}

	public void copy(HYAReposDatabase reposDB) {
		// init runs first, so every field is reset before the values are copied.
		this.init ();
		// setObjectLinkList makes a shallow copy of the source list. The global id is parsed last,
		// so a non-numeric value throws only after every other field has been overwritten.
		this.setDBType(reposDB.getDbType());
		this.setAliasTable(reposDB.getAliasTable());
		this.setConnectInfo(reposDB.getConnectInfo());
		this.setDBID(reposDB.getDbId());
		this.setDBTID(reposDB.getDbTid());
		this.setMeasureDim(reposDB.getMeasureDim());
		this.setName(reposDB.getName());
		this.setObjectLinkList(reposDB.getReposObjLinks());
        this.setGlobalDBID(reposDB.getGlobalDbId());
	}
		
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		Boolean bStatus;
		
		// Returns false if the super class fails, if the node is not named REPOSDATABASE, or on
		// any exception, and fields read before the exception stay overwritten. Missing attributes
		// default to 0 or "", which validate accepts.
		try {
			/* let the super class load the common properties */
			bStatus = super.objectFromXML(xmlNode);
			if (bStatus.booleanValue() == false)
				return Boolean.FALSE;

			/* ensure this is the correct node */
			if (xmlNode.getName().compareTo(M_STR_NODE_NAME) != 0)
				return Boolean.FALSE;

			/* load the attributes */
			this.m_intDBID = xmlNode.getPropertyInt(M_STR_DBID, 0);
			this.m_strName = xmlNode.getPropertyString(M_STR_NAME, "");
			this.m_intDBTID = xmlNode.getPropertyInt(M_STR_DBTID, 0);
			this.m_DBType = xmlNode.getPropertyString(M_STR_DBTYPE, "");
			this.m_strConnectInfo = xmlNode.getPropertyString(M_STR_CONNECTINFO, "");
			this.m_strMeasureDim = xmlNode.getPropertyString(M_STR_MEASUREDIM, "");
			this.m_strAliasTable = xmlNode.getPropertyString(M_STR_ALIASTABLE, "");
			this.m_intGlobalDBID = xmlNode.getPropertyInt(M_STR_GLOBALDBID, 0);
		}
		catch (Exception e) {
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	/**
	 * Writes the same eight property names that objectFromXML reads, so values round-trip, but the
	 * object link list is not written. Returns null if the super class yields null.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
		
		IHYAXMLNodeGen resultNode = null;
		
		// Any exception yields null.
		try {
			/* save common properties through the super class */
			resultNode = super.objectToXMLNode(xmlNode);
			if (resultNode == null)
				return null;

			/* save variables into the Xml node */
			resultNode.createPropertyInt(M_STR_DBID, this.m_intDBID);
			resultNode.createPropertyString(M_STR_NAME, this.m_strName);
			resultNode.createPropertyInt(M_STR_DBTID, this.m_intDBTID);
			resultNode.createPropertyString(M_STR_DBTYPE, this.m_DBType);
			resultNode.createPropertyString(M_STR_CONNECTINFO, this.m_strConnectInfo);
			resultNode.createPropertyString(M_STR_MEASUREDIM, this.m_strMeasureDim);
			resultNode.createPropertyString(M_STR_ALIASTABLE, this.m_strAliasTable);
			resultNode.createPropertyInt(M_STR_GLOBALDBID, this.m_intGlobalDBID);
		} 
		catch (Exception e) {
			resultNode = null;
		}
		
		return resultNode;
	}
}
