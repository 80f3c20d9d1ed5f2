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

/**
 * One level of a SQL dimension: its name, number, table column (name, position and JDBC type), the
 * member query, a name-to-ID map filled from that query, and a selection list. It is stored as a
 * LEVEL node.
 */
public class HYAOLAPSQLLevel extends		HYAXMLBase
									implements	IHYAOLAPLevel

{

	//***********************************************************************
	//  Constants & Static Members
	//***********************************************************************

	public final static String 		OBJECTNAME = "LEVEL";

	protected final static String 	XML_NAME = "NAME",
									XML_COLUMN = "COLUMNNAME",
									XML_MBR_QRY_SQL = "MEMBERQUERY",
									XML_NUMBER = "LEVELNUMBER",
									XML_DATA_TYPE = "DATATYPE";


	//***********************************************************************
	//  Members
	//***********************************************************************

	protected HYAOLAPSQLDim				m_sqlDim;
	protected String					m_strLevelName;
	protected int						m_iLevelNumber;
	protected HYAOLAPSQLMemberAliases 	m_olapMbrAliases;
	protected String					m_strColumnName;
	protected String					m_strMemberQuerySQL;
	protected int						m_iSqlColType;
	protected int						m_iTableColumnNum;
	protected ArrayList					m_arrWhereClause;

	//***********************************************************************
	//  Construction / Destruction
	//***********************************************************************

	public HYAOLAPSQLLevel(HYAOLAPSQLDim sqlDim) {

		super(OBJECTNAME);
		// init(false) clears the dimension link, so it must run before the assignment below or the
		// link would be lost.
		init(false);
		m_sqlDim = sqlDim;

	} // HYAOLAPSQLLevel


	//***********************************************************************
	//  Methods - IHYAOLAPLevel Implementation
	//***********************************************************************

	public HYAOLAPMember getMember(String strLookupMbr) {

		return null;

	} // getMember


	public List getMembers() {

		return null;

	} // getMembers


	public List getMemberProperties() {

		return null;

	} // getMemberProperties


	public List getMemberNames() {

		return null;

	} // getMemberNames


	//***********************************************************************
	//  Methods
	//***********************************************************************

	// initialize attributes of this object to default settings
	protected void init(boolean retainDimension) {

		// objectFromXML passes true so that reloading a level keeps its parent dimension.
		if (!retainDimension)
			m_sqlDim = null;
		m_strMemberQuerySQL = null;
		m_strLevelName = "";
		m_iLevelNumber = -1;
		m_strColumnName = null;
		m_olapMbrAliases = new HYAOLAPSQLMemberAliases();
		m_iTableColumnNum = -1;
		m_arrWhereClause = new ArrayList();
		// Types.OTHER means the type is not known yet. isTableColumnNumeric stays false until a
		// query or XML sets a real type.
		m_iSqlColType = Types.OTHER;

	} // init

	// clone attributes from specified object
	public void copy(HYAOLAPSQLLevel src) {

		// Copies everything except the dimension link and the selection list. The alias map is
		// cloned so the two levels do not share it, and a null map stays null.
		setMemberQuerySQL(src.getMemberQuerySQL());
		setName(src.getName());
		setNumber(src.getNumber());
		setTableColumnName(src.getTableColumnName());
		setTableColumnNum(src.getTableColumnNum());
		setTableColumnType(src.getTableColumnType());
		HYAOLAPSQLMemberAliases newMembers = src.getMemberNamesAndAliases();
		if (newMembers != null)
			newMembers = newMembers.cloneObject();
		setMemberNamesAndAliases(newMembers);

	} // copy


	// clone object
	public HYAOLAPSQLLevel cloneObject() {

		// The clone keeps the same parent dimension as this level.
		HYAOLAPSQLLevel level = new HYAOLAPSQLLevel(getDim());
		level.copy(this);
		return level;

	} // cloneObject

	//get SQL column type
	public int getTableColumnType()  {
		return m_iSqlColType;
	}


	//set SQL column type
	public void setTableColumnType(int dataType) {
		m_iSqlColType = dataType;
	}


	//determine if this level's column is numeric
	public boolean isTableColumnNumeric() {

		// This is the same set of types that HYAOLAPSQLMeasureDim.verifyMemberColumnDataType
		// accepts. BIT counts as numeric.
		return	(	(m_iSqlColType == Types.BIGINT)			||
					(m_iSqlColType == Types.BIT)			||
					(m_iSqlColType == Types.INTEGER)		||
					(m_iSqlColType == Types.NUMERIC)		||
					(m_iSqlColType == Types.REAL)			||
					(m_iSqlColType == Types.FLOAT)			||
					(m_iSqlColType == Types.SMALLINT)		||
					(m_iSqlColType == Types.DECIMAL)		||
					(m_iSqlColType == Types.DOUBLE)			||
					(m_iSqlColType == Types.TINYINT) );

	} // isTableColumnNumeric


	//get member names and IDs
	public HYAOLAPSQLMemberAliases getMemberNamesAndAliases() {

		return m_olapMbrAliases;

	} // getMemberNamesAndAliases

	//set member names and IDs
	public void setMemberNamesAndAliases(HYAOLAPSQLMemberAliases memberNames) {
		m_olapMbrAliases = memberNames;
	}

	//get number of this level
	public Integer getNumber() {

		// Returns -1 when never set and 0 when loaded from XML without LEVELNUMBER.
		return new Integer(m_iLevelNumber);

	} // getNumber


	//set number of this level
	public void setNumber(int num)
	{
		m_iLevelNumber = num;
	}


	//given a member name, return the member alias (ID), or the name if none is known
	public String getMemberAlias(String strName) {

		String strAlias = null;
		// An unknown name comes back unchanged, so callers cannot tell "no alias" from "alias
		// equals name".
		strAlias = m_olapMbrAliases.getAlias(strName);
		if (strAlias != null)
			return strAlias;
		else
			return strName;

	} // getMemberAlias


	//given a member alias (ID), return the member name, or the alias if none is known
	public String getMemberName(String strID) {

		String strName = null;

		strName = m_olapMbrAliases.getName(strID);
		if (strName != null)
			return strName;
		else
			return strID;

	} // getMemberName


	//execute member query and save results; return true if any member was read
	public boolean executeMembersQuery() 	{

		// A null or empty query means nothing to run. XML loading stores "" rather than null, so
		// both cases have to be caught here.
		if ((m_olapMbrAliases == null) || (getMemberQuerySQL() == null) || (getMemberQuerySQL().length()<=0) )
			return false;

		// The result is cached. Once any ID is loaded the database is not queried again, so
		// refreshing requires replacing the alias map.
		if (m_olapMbrAliases.getIDCount() > 0)
			return true;

		boolean bRet = false;

		// A parent dimension with a SQL cube is required here.
		HYAOLAPSQLCube olapCube = ((HYAOLAPSQLCube) m_sqlDim.getCube());
		if (olapCube == null) {
			return false;
		}

		HYAUtil.logWithTimestamp("Start executeMembersQuery", false);

		Connection conn = null;
		Statement queryStatement = null;
		try {

			conn = olapCube.getConnection(false);
			if (conn == null)
				return false;

			// The finally block releases the connection on every path, including the early return
			// when conn is null.
			queryStatement = conn.createStatement();
			long timer = HYAUtil.now();
			ResultSet sqlResults = queryStatement.executeQuery(getMemberQuerySQL());
			HYAUtil.logElapsedSince("Level SQL", timer);
			ResultSetMetaData meta = sqlResults.getMetaData();

			// driver type 4 needs an explicit commit after the query
			if (((HYAOLAPSQLCube) getDim().getCube()).getDriverType() == 4)
				conn.commit();
			// The type of column 1, the member name, decides isTableColumnNumeric.
			setTableColumnType(meta.getColumnType(1));


			String strMemberName = null;
			String strMemberID = null;

			// The query must return the member name in column 1 and its ID in column 2. Rows where
			// either is null are skipped, and both values are trimmed.
			while (sqlResults.next()) {

				strMemberName = sqlResults.getString(1);
				if (strMemberName == null)
					continue;
				strMemberName = strMemberName.trim();

				strMemberID = sqlResults.getString(2);
				if (strMemberID == null)
					continue;
				strMemberID = strMemberID.trim();

				m_olapMbrAliases.putNameAndAlias(strMemberName, strMemberID);
				bRet = true;
			}

		} catch (Exception excp) {
			// Rows read before the failure are discarded, so a later call queries again.
			HYAUtil.logException(excp);
			m_olapMbrAliases = new HYAOLAPSQLMemberAliases();
			bRet = false;
		} finally {
				HYAOLAPSQLCube.closeQuietly(queryStatement);
				olapCube.releaseConnection(conn);
		}


		HYAUtil.logWithTimestamp("Finish executeMembersQuery", false);

		return bRet;

	} // executeMembersQuery


	//set query used to determine members of this level
	public void setMemberQuerySQL(String sql) {

		m_strMemberQuerySQL = sql;

	} //setMemberQuerySQL


	//get query used to determine members of this level
	public String getMemberQuerySQL() {

		return m_strMemberQuerySQL;

	} // getMemberQuerySQL


	//set reference to parent dimension
	public void setDim(HYAOLAPSQLDim newDim) {

		m_sqlDim = newDim;

	} // setDim


	//get reference to parent dimension
	public HYAOLAPSQLDim getDim() {

		return m_sqlDim;

	} // getDim

	//get column name of this level
	public String getTableColumnName() {

		return m_strColumnName;

	} // getTableColumnName

	//set column name of this level
	public void setTableColumnName(String colName)
	{
		m_strColumnName = colName;
	}

	//get level name
	public String getName()
	{
		return m_strLevelName;
	}

	//set name of level
	public void setName(String name)
	{
		m_strLevelName = name;
	}


	//get column number of this level
	public int getTableColumnNum() {

		return m_iTableColumnNum;

	} // getTableColumnNum

	//set column number of this level
	public void setTableColumnNum(int num)
	{
		m_iTableColumnNum = num;
	}

	//get selection list (where clause)
	public List getSelectionList() {

		return m_arrWhereClause;

	} // getSelectionList


	//clear selections (members) for this level (aka where clause)
	public void clearSelections() {

		m_arrWhereClause.clear();
		// Clearing selections also forgets the column position.
		m_iTableColumnNum = -1;

	} // clearSelections



	//*****************************************************************************
	//* Methods: IHYAXMLObject implementation
	//*****************************************************************************

	public Boolean objectFromXML(IHYAXMLNodeGen node) {

		// init(true) resets the aliases and the selection list and restores defaults, but keeps
		// the dimension.
		init(true);
		//process any ancestors first
		if( (super.objectFromXML(node)).booleanValue() == false)
		{
			return Boolean.FALSE;
		}


		if(	(OBJECTNAME.equals(node.getName()) == false) )
		{
			return Boolean.FALSE;
		}


		//read in this level
		setName(node.getPropertyString(XML_NAME, ""));
		// Missing properties load as "" and level 0, not as the null and -1 that init sets.
		setTableColumnName(node.getPropertyString(XML_COLUMN, ""));
		setMemberQuerySQL(node.getPropertyString(XML_MBR_QRY_SQL, ""));
		setNumber(node.getPropertyInt(XML_NUMBER, 0));
		setTableColumnType(node.getPropertyInt(XML_DATA_TYPE, java.sql.Types.OTHER));


		return Boolean.TRUE;

	} // objectFromXML


	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {

		// Only the five properties are written. The alias map and selections are not saved and are
		// rebuilt by running the member query.
		IHYAXMLNodeGen thisNode = super.objectToXMLNode(parentNode);
		if(thisNode == null)
		{
			return null;
		}


		//set this level's properties
		thisNode.createPropertyString(XML_NAME, getName());
		thisNode.createPropertyString(XML_COLUMN, getTableColumnName());
		thisNode.createPropertyString(XML_MBR_QRY_SQL, getMemberQuerySQL());
		thisNode.createPropertyInt(XML_NUMBER, getNumber().intValue());
		thisNode.createPropertyInt(XML_DATA_TYPE, getTableColumnType());

		return thisNode;

	} // objectToXMLNode


} // HYAOLAPSQLLevel
