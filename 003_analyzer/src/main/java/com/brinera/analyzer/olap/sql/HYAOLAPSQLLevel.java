/*
 * Models one level of a SQL-backed OLAP dimension: its name, level number, source column name,
 * index and JDBC type, and a query that lists the level's members. executeMembersQuery runs that
 * query once through the owning dimension's cube connection and fills a name/alias store, which
 * getMemberAlias and getMemberName then search in either direction. Its XML methods read and write
 * the level as a LEVEL node with five properties, and objectFromXML resets the level first while
 * keeping its dimension. Loading members needs a dimension whose cube is an HYAOLAPSQLCube, set
 * through the constructor or setDim.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class HYAOLAPSQLLevel
	extends HYAXMLBase
	implements IHYAOLAPLevel
//###########################################################################################
{
	/**
	 * Node name given to the base constructor and checked again in objectFromXML, which rejects a
	 * node with any other name.
	 */
	public static final String OBJECTNAME = "LEVEL";

	/**
	 * Both XML methods use the same five keys, so aliases, column number and selections are not
	 * carried through XML.
	 */
	protected static final String XML_NAME = "NAME";
	protected static final String XML_COLUMN = "COLUMNNAME";
	protected static final String XML_MBR_QRY_SQL = "MEMBERQUERY";
	protected static final String XML_NUMBER = "LEVELNUMBER";
	protected static final String XML_DATA_TYPE = "DATATYPE";

	protected HYAOLAPSQLDim m_sqlDim;

	protected String m_strLevelName;
	protected int m_iLevelNumber; // Level Number within Dim
	protected HYAOLAPSQLMemberAliases m_olapMbrAliases; // Dim Member & SQL Lookup Alias substitute for full-member descriptions
	protected String m_strColumnName; // Actual SQL Column Name
	protected String m_strMemberQuerySQL; // SQL Query to obtain distinct member list for level
	/**
	 * A java.sql.Types code; it starts as Types.OTHER, which isTableColumnNumeric counts as
	 * non-numeric.
	 */
	protected int m_iSqlColType;

	/**
	 * A value of -1 means no column index is set; clearSelections puts it back to -1.
	 */
	protected int m_iTableColumnNum;
	protected ArrayList m_arrWhereClause; // Member names ( String objects) used in where clause

	public HYAOLAPSQLLevel(HYAOLAPSQLDim sqlDim,
			String strXMLParserClassName)
	//============================================================
	{
		// init(false) nulls the dimension before the next line stores the argument, so the
		// argument is what remains.
		super(HYAOLAPSQLLevel.OBJECTNAME, strXMLParserClassName);
		init(false);

		m_sqlDim = sqlDim;
	}

	public HYAOLAPMember getMember(String strName)
	//============================================================
	{
		return null;
	}

	public List getMembers()
	//============================================================
	{
		return null;
	}

	public List getMemberProperties() {
		return null;
	}

	public List getMemberNames() {
		return null;
	}

	/**
	 * Puts every field back to its empty state; passing true keeps the owning dimension so
	 * objectFromXML can reload the level in place. A new alias store and selection list replace
	 * the old ones, so references that callers held to the old ones no longer track this level.
	 */
	protected void init(boolean bRetainDimRef)
	//============================================================
	{
		if (bRetainDimRef == false)
			m_sqlDim = null;
		m_strMemberQuerySQL = null;
		m_strLevelName = "";
		m_iLevelNumber = -1;
		m_strColumnName = null;
		m_olapMbrAliases = new HYAOLAPSQLMemberAliases();
		m_iTableColumnNum = -1;
		m_arrWhereClause = new ArrayList();
		m_iSqlColType = Types.OTHER;
	}

	/**
	 * Copies the scalar fields and a clone of the source's alias store, or null when the source
	 * has none; the dimension and the selection list are not copied, so the target keeps its own.
	 */
	public void copy(HYAOLAPSQLLevel sqlLevelSrc)
	//============================================================
	{
		setMemberQuerySQL(sqlLevelSrc.getMemberQuerySQL());
		setName(sqlLevelSrc.getName());
		setNumber(sqlLevelSrc.getNumber());
		setTableColumnName(sqlLevelSrc.getTableColumnName());
		setTableColumnNum(sqlLevelSrc.getTableColumnNum());
		setTableColumnType(sqlLevelSrc.getTableColumnType());

		HYAOLAPSQLMemberAliases sqlAliases = sqlLevelSrc.getMemberNamesAndAliases();
		if (sqlAliases != null)
			sqlAliases = sqlAliases.cloneObject();
		setMemberNamesAndAliases(sqlAliases);
	}

	public HYAOLAPSQLLevel cloneObject()
	//============================================================
	{
		// The clone shares this level's dimension reference.
		HYAOLAPSQLLevel sqlLvl = new HYAOLAPSQLLevel(getDim(), getXMLParserClass());
		sqlLvl.copy(this);
		return sqlLvl;
	}

	public int getTableColumnType() {
		return m_iSqlColType;
	}

	public void setTableColumnType(int iSqlColType) {
		m_iSqlColType = iSqlColType;
	}

	public boolean isTableColumnNumeric() {
		// BIT counts as numeric; character, date and all other codes give false.
		if ((m_iSqlColType == Types.BIGINT ||
				m_iSqlColType == Types.DECIMAL ||
				m_iSqlColType == Types.INTEGER ||
				m_iSqlColType == Types.DOUBLE ||
				m_iSqlColType == Types.NUMERIC ||
				m_iSqlColType == Types.FLOAT ||
				m_iSqlColType == Types.REAL ||
				m_iSqlColType == Types.SMALLINT ||
				m_iSqlColType == Types.TINYINT ||
				m_iSqlColType == Types.BIT)) {
			return true;
		}
		return false;
	}

	public HYAOLAPSQLMemberAliases getMemberNamesAndAliases() {
		return m_olapMbrAliases;
	}

	public void setMemberNamesAndAliases(HYAOLAPSQLMemberAliases olapAliases) {
		m_olapMbrAliases = olapAliases;
	}

	public Integer getNumber() {
		// Gives -1 while no number has been set, and 0 after a node that lacks the number property
		// is read.
		return new Integer(m_iLevelNumber);
	}

	public void setNumber(int iLevelNum) {
		m_iLevelNumber = iLevelNum;
	}

	/**
	 * Falls back to the id itself; with the pair ("01", "North") stored, "01" gives "North" and
	 * "99" gives "99".
	 */
	public String getMemberAlias(String strID)
	//============================================================
	{
		String strAlias = m_olapMbrAliases.getAlias(strID);
		if (strAlias != null)
			return strAlias;

		return strID;
	}

	/**
	 * Reverse of getMemberAlias, with the same fallback: an unknown alias comes back unchanged.
	 */
	public String getMemberName(String strAlias)
	//============================================================
	{
		String strID = m_olapMbrAliases.getName(strAlias);
		if (strID != null)
			return strID;

		return strAlias;
	}

	/**
	 * Gives false when the alias store is null or the query is null or empty, and true at once
	 * when aliases are already loaded, so the query runs at most once until the store is emptied.
	 */
	public boolean executeMembersQuery() {
		if (m_olapMbrAliases != null && getMemberQuerySQL() != null && getMemberQuerySQL().length() > 0) {
			if (m_olapMbrAliases.getIDCount() > 0) {
				return true;
			}

			// Needs m_sqlDim to be set, and the cast needs the cube to be an HYAOLAPSQLCube.
			HYAOLAPSQLCube olapCube = (HYAOLAPSQLCube) m_sqlDim.getCube();
			if (olapCube == null)
				return false;
			HYAUtil.errorLog("Start executeMembersQuery", false);

			boolean bRetVal = false;
			Connection jdbcConn = null;
			Statement jdbcStmt = null;
			try {
				jdbcConn = olapCube.getConnection();
				if (jdbcConn == null)
					return false;

				jdbcStmt = jdbcConn.createStatement();
				HYAUtil.StartTimer();
				ResultSet jdbcResult = jdbcStmt.executeQuery(getMemberQuerySQL());
				HYAUtil.EndTimer("Level SQL");
				ResultSetMetaData jdbcMeta = jdbcResult.getMetaData();
				// The type of the first result column replaces any type read from XML.
				int iColType = jdbcMeta.getColumnType(1);
				setTableColumnType(iColType);

				String strName = null;
				String strAlias = null;
				while (jdbcResult.next()) {
					// Column 1 is the member name and column 2 its alias; a row is skipped if
					// either is null, and both are trimmed before being stored.
					strName = jdbcResult.getString(1);
					if (strName == null)
						continue;
					strName = strName.trim();

					strAlias = jdbcResult.getString(2);
					if (strAlias == null)
						continue;
					strAlias = strAlias.trim();

					m_olapMbrAliases.putNameAndAlias(strName, strAlias);
					// Gives true only if at least one pair was stored, so a query that returns no
					// usable rows gives false.
					bRetVal = true;
				}
			}
			catch (Exception ex) {
				// Any failure reports false and discards pairs that were already stored.
				bRetVal = false;
				m_olapMbrAliases = new HYAOLAPSQLMemberAliases();
				HYAUtil.DebugExceptionOut(ex);
			} finally {
				// Runs on the early return for a null connection too, with null statement and
				// connection. Closing the statement also closes its result set under JDBC.
				HYAOLAPSQLCube.closeQuietly(jdbcStmt);
				olapCube.releaseConnection(jdbcConn);
			}

			HYAUtil.errorLog("Finish executeMembersQuery", false);
			return bRetVal;
		}
		return false;
	}

	public void setMemberQuerySQL(String strMemberQuerySQL)
	//============================================================
	{
		m_strMemberQuerySQL = strMemberQuerySQL;
	}

	public String getMemberQuerySQL()
	//============================================================
	{
		return m_strMemberQuerySQL;
	}

	public void setDim(HYAOLAPSQLDim olapSqlDim)
	//============================================================
	{
		m_sqlDim = olapSqlDim;
	}

	public HYAOLAPSQLDim getDim()
	//============================================================
	{
		return m_sqlDim;
	}

	public String getTableColumnName()
	//============================================================
	{
		return m_strColumnName;
	}

	public void setTableColumnName(String strColName)
	//============================================================
	{
		m_strColumnName = strColName;
	}

	public String getName()
	//============================================================
	{
		return m_strLevelName;
	}

	public void setName(String name)
	//============================================================
	{
		m_strLevelName = name;
	}

	public int getTableColumnNum() {
		return m_iTableColumnNum;
	}

	public void setTableColumnNum(int iColNum) {
		m_iTableColumnNum = iColNum;
	}

	public List getSelectionList() {
		return m_arrWhereClause;
	}

	public void clearSelections()
	//============================================================
	{
		m_arrWhereClause.clear();
		// Resets the column index along with the selected member names.
		m_iTableColumnNum = -1;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	//============================================================
	{
		// Resetting first makes every property missing from the node fall back to its default:
		// empty strings, number 0 and Types.OTHER.
		init(true);

		// The base class must accept the node before the name check and the property reads.
		if (super.objectFromXML(xmlNode) == false) {
			return Boolean.FALSE;
		}

		if (!HYAOLAPSQLLevel.OBJECTNAME.equals(xmlNode.getName()))
			return Boolean.FALSE;

		setName(xmlNode.getPropertyString(XML_NAME, ""));
		setTableColumnName(xmlNode.getPropertyString(XML_COLUMN, ""));
		setMemberQuerySQL(xmlNode.getPropertyString(XML_MBR_QRY_SQL, ""));
		setNumber(xmlNode.getPropertyInt(XML_NUMBER, 0));
		setTableColumnType(xmlNode.getPropertyInt(XML_DATA_TYPE, Types.OTHER));

		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	//============================================================
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		// Gives null when the base class builds no node, and then no properties are written.
		if (xmlNode == null)
			return null;

		xmlNode.createPropertyString(XML_NAME, getName());
		xmlNode.createPropertyString(XML_COLUMN, getTableColumnName());
		xmlNode.createPropertyString(XML_MBR_QRY_SQL, getMemberQuerySQL());
		xmlNode.createPropertyInt(XML_NUMBER, getNumber());
		xmlNode.createPropertyInt(XML_DATA_TYPE, getTableColumnType());

		return xmlNode;
	}
}
