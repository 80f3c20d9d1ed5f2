/*
 * Models a cube backed by a relational database. It holds JDBC connection settings, a source table
 * with a where clause, a list of dimensions and one measure dimension, and reads and writes all of
 * it as XML. Connections are borrowed from and returned to the parent database object, so that
 * reference must be set before any JDBC method runs. Most JDBC operations come as a pair: an
 * XThruRequest method packs the call into pass-through XML, and a direct method runs it against
 * the database. callPassThrough is the receiving side: it parses a request, dispatches by method
 * name to the direct method, and packs the results with status 0 or -1 into response XML.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPSQLCubeExtended;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Serialization runs through the XML base class (objectToXMLString, objectFromXML), and
 * getExtendedInterface hands back this same object for the extended cube interface.
 */
public class HYAOLAPSQLCube extends HYAXMLBase implements IHYAOLAPCube,
		IHYAOLAPSQLCubeExtended {
	// For Reading Resource File
	protected ResourceBundle res = ResourceBundle
			.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");

	// For fetching international message strings
	protected String MSGINVDIM = res.getString("Invalid_DimMsg");
	/**
	 * Each bundle lookup runs per instance during construction; a key missing from the bundle
	 * makes ResourceBundle.getString throw MissingResourceException, so the object cannot be
	 * built.
	 */
	protected String MSGINVCONN = res.getString("ConnectionErrorMsg");
	protected String MSGINVARC = res.getString("ArchiverErrorMsg");
	protected String MSGINVLOOKUP = res.getString("LookupErrorMsg");
	protected String MSGINVCOLSQL = res.getString("ColumnQueryErrorMsg");
	protected String MSGINVCOL = res.getString("ColumnsErrorMsg");
	protected String MSGINVMETA = res.getString("MetadataErrorMsg");
	protected String MSGINVINFO = res.getString("InformationErrorMsg");
	protected String MSGINVTABLES = res.getString("TablesErrorMsg");
	protected String MSGINVPROP = res.getString("PropertiesErrorMsg");
	protected String MSGLOOKUPCOL = res.getString("2ColumnsReqErrorMsg");
	protected String MSGFALSE = res.getString("FalseTxt");
	protected String MSGTRUE = res.getString("TrueTxt");

	// Pass-through response keys
	// DO NOT Translate
	protected final static String M_STR_SCHEMA_KEY = "SCHEMA";
	/**
	 * callPassThrough tags every getMeta result with one of these two keys so that schemas and
	 * table types travel in one parameter list and the receiver can split them by key.
	 */
	protected final static String M_STR_TABLE_KEY = "TABLE";

	/**
	 * Specific Constants
	 */
	public static final String OBJECTNAME = "VIRTUALSERVER";

	/**
	 * Property names on the VIRTUALSERVER node, written by objectToXMLNode and read back by
	 * objectFromXML; renaming one makes previously stored XML load with defaults for that
	 * property.
	 */
	protected static final String XML_DRIVER = "DRIVER";
	protected static final String XML_CONNECT = "CONNECT";
	protected static final String XML_USER = "USER";
	protected static final String XML_PASSWORD = "PASSWORD";
	protected static final String XML_VERSION = "VERSION";
	protected static final String XML_SCHEMA = "SCHEMA";
	protected static final String XML_DB_TYPE = "DRIVERTYPE";
	protected static final String XML_DB_SRC_OBJ_TYPE = "DBOBJECTTYPE";

	/**
	 * objectToXMLNode always writes this value and objectFromXML rejects any node whose VERSION
	 * property differs, including a node with no VERSION, which reads as 0.
	 */
	protected static final int M_INT_XML_VERSION = 600;

	/**
	 * Name of the single child node that holds the cube's name, table, where clause and drillable
	 * flag, plus its DIMENSION children and its MEASURES child.
	 */
	protected static final String REALOBJNAME = "CUBE";
	protected static final String XML_NAME = "NAME";
	protected static final String XML_DRILL = "DRILLABLE";
	protected static final String XML_TABLE = "TABLE";
	protected static final String XML_WHERE = "WHERE";

	/**
	 * Codes stored in the DRIVERTYPE property; in this class only DRIVER_TYPE_SQL changes
	 * behaviour, making getColumns put the table name in square brackets.
	 */
	public static final int DRIVER_TYPE_OTHER = 0; // Normal SQL Driver
	public static final int DRIVER_TYPE_SQL = 1; // SQL DRIVER (Specialized/MS)
	public static final int DRIVER_TYPE_DB2 = 2; // IBM DB2
	public static final int DRIVER_TYPE_ORACLE = 3;

	/**
	 * Specific Members
	 */
	protected HYAOLAPSQLDatabase m_olapSqlDB; // Database Server this Cube
												// belongs to -- MUST BE SET
												// PRIOR TO USING JDBC
												// CONNECTIONS
	protected HYAOLAPSQLMeasureDim m_olapSqlMeasure; // Measure Dimension
	/**
	 * Holds only HYAOLAPSQLDim objects, as getDimension and objectToXMLNode cast every element to
	 * that type; the measure dimension is kept apart and appended last by getDimensions.
	 */
	protected ArrayList m_arrLstDimensions; // Other Dimensions

	// Common Members
	protected String m_strName; // Virtual Cube Name

	// A Cube is Defined via a SQL View
	protected String m_strTable; // View/Table designation in SQL
	/**
	 * Stored and serialized as the cube's WHERE property; none of the JDBC methods shown here
	 * builds SQL from it.
	 */
	protected String m_strWhere; // SQL to Use Below (Where Condition)
	protected String m_strJdbcDriver; // Database JDBC driver implementation
										// Package
	protected String m_strConnection; // JDBC Connection String for Database
	/**
	 * Together with the driver, connection string and password, this value is what getConnection
	 * hands to the parent database.
	 */
	protected String m_strDbUserID; // Database User ID (Optional)
	/**
	 * Holds the decrypted password; it is encrypted only on the way out, into XML or into a
	 * routing node, and decrypted by objectFromXML on the way in.
	 */
	protected String m_strDbUserPwd; // Database Pwd (Used Above for Access)
	protected boolean m_bDrillable; // Whether Cube is Drillable or Not

	/**
	 * Expected to be one of the DRIVER_TYPE_* constants; setDriverType accepts any int without
	 * checking it.
	 */
	protected int m_iDriverType;
	protected String m_strDBSchema;

	/**
	 * Only stored, exposed through its getter and setter and serialized; getTables takes its own
	 * object-type argument rather than reading this field.
	 */
	protected String m_strDBSrcObjListType;

	/**
	 * super receives OBJECTNAME, so the serialized root node is named VIRTUALSERVER, which
	 * objectFromXML later insists on.
	 */
	public HYAOLAPSQLCube(HYAOLAPSQLDatabase olapSqlDB,
			String strXMLParserClass) {
		super(OBJECTNAME, strXMLParserClass);
		// init reads getXMLParserClass() to build the placeholder measure dimension, so the parser
		// class is set before init runs.
		setXMLParserClass(strXMLParserClass);

		init(false);

		// Must come after init(false), which sets the database reference to null; swapping the two
		// lines would leave the cube without a parent database.
		m_olapSqlDB = olapSqlDB; // Parent Database Server this object belongs
									// too
	}

	/**
	 * Resets the cube to an empty definition. objectFromXML passes true so that reloading keeps
	 * the parent database and connections still work afterwards; the constructor passes false.
	 */
	protected void init(boolean bRetainDatabaseRef) {
		m_arrLstDimensions = new ArrayList(); // Other Dimensions
		m_olapSqlMeasure = null; // Measure Dimension
		if (!bRetainDatabaseRef)
			m_olapSqlDB = null; // Database Server this object belongs to
		// Placeholder measure dimension with no parent cube, so that getDimensions and
		// objectToXMLNode always find one; objectFromXML replaces it with one whose parent is this
		// cube.
		m_olapSqlMeasure = new HYAOLAPSQLMeasureDim(null,
				getXMLParserClass());

		// Common Members
		m_strName = ""; // Cube Name
		// A Cube is Defined via a SQL View
		m_strTable = ""; // View/Table designation in SQL
		m_strWhere = "";
		m_strJdbcDriver = ""; // Database JDBC driver implementation Package
		m_strConnection = ""; // JDBC Connection String for Database
		m_strDbUserID = ""; // Database User ID (Optional)
		m_strDbUserPwd = ""; // Database Pwd (Used Above for Access)
		// Defaults to true here, whereas objectFromXML uses false when the DRILLABLE property is
		// absent.
		m_bDrillable = true; // Whether Cube is Drillable or Not

		m_iDriverType = DRIVER_TYPE_OTHER;
		m_strDBSchema = "";

		m_strDBSrcObjListType = "";
	}

	public IHYAOLAPCubeExtended getExtendedInterface() {
		return this;
	}

	/**
	 * Two cubes count as the same when their full XML serializations match, which covers
	 * connection settings, table, where clause, every dimension and the measures; any
	 * serialization exception is printed and yields false.
	 */
	public boolean isSameCube(HYAOLAPSQLCube sqlCube) {
		if (sqlCube == null)
			return false;

		try {
			String strCubeIn = ((HYAXMLBase) sqlCube).objectToXMLString();
			String strThisCube = objectToXMLString();
			if (strCubeIn == null)
				return false;
			// The comparison ignores case, so cubes that differ only in the letter case of a name,
			// table or where clause are treated as the same.
			if (strCubeIn.compareToIgnoreCase(strThisCube) == 0)
				return true;
			return false;
		} catch (Exception ex) {
			System.out
					.println("Virtual-Cube Comparison Error: " + ex.getMessage());
		}
		return false;
	}

	/**
	 * Wraps this object's hashCode(), so the ID is only as unique and as stable as that hash.
	 */
	public Integer getCubeID() {
		return new Integer(this.hashCode());
	}

	public String getSchemaName() {
		return m_strDBSchema;
	}

	public void setSchemaName(String strSchemaName) {
		m_strDBSchema = strSchemaName;
	}

	public String getDatabaseSourceObjectListName() {
		return m_strDBSrcObjListType;
	}

	public void setDatabaseSourceObjectListName(String strSrcObjListName) {
		m_strDBSrcObjListType = strSrcObjListName;
	}

	public int getDriverType() {
		return m_iDriverType;
	}

	public void setDriverType(int iDriverType) {
		m_iDriverType = iDriverType;
	}

	public IHYAOLAPDatabase getDatabase() {
		return m_olapSqlDB; // Parent Database for object
	}

	/**
	 * Hands the state's dimension set the full list from getDimensions, with the measure dimension
	 * last; returns FALSE without touching anything when the state or its dimension set is
	 * missing.
	 */
	public Boolean initOLAPState(HYAOLAPState olapState) {
		if (olapState == null || olapState.getDimSet() == null)
			return Boolean.FALSE;

		olapState.getDimSet().setupDims(getDimensions());
		return Boolean.TRUE;
	}

	public IHYAOLAPDim getMeasureDimension() {
		return m_olapSqlMeasure;
	}

	protected void setMeasureDimension(HYAOLAPSQLMeasureDim olapMeasure) {
		m_olapSqlMeasure = olapMeasure;
	}

	/**
	 * The measure dimension is checked first, then the regular dimensions in the order they were
	 * added; names are compared ignoring case and the first match wins, so a regular dimension
	 * named like the measure dimension is never returned.
	 */
	public IHYAOLAPDim getDimension(String strDimName) {
		if (getMeasureDimension() != null) {
			if (((IHYAOLAPDim) (getMeasureDimension())).getName()
					.compareToIgnoreCase(strDimName) == 0)
				return ((IHYAOLAPDim) (getMeasureDimension()));
		}
		HYAOLAPSQLDim olapDim = null;
		Iterator iter = m_arrLstDimensions.iterator();
		while (iter.hasNext()) {
			olapDim = (HYAOLAPSQLDim) iter.next();
			if (olapDim.getName().compareToIgnoreCase(strDimName) == 0)
				return olapDim;
		}
		return null;
	}

	/**
	 * Names come out in the same order as getDimensions, so the measure dimension's name is last.
	 */
	public List getDimensionNames() {
		ArrayList lstDimNames = new ArrayList();
		IHYAOLAPDim olapDim = null;
		List lstDims = getDimensions();
		Iterator iter = lstDims.iterator();
		while (iter.hasNext()) {
			olapDim = (IHYAOLAPDim) iter.next();
			lstDimNames.add(olapDim.getName());
		}
		return lstDimNames;
	}

	/**
	 * Builds a new list on every call, so adding to or removing from the result does not change
	 * the cube, although the dimension objects themselves are shared.
	 */
	public List getDimensions() {
		ArrayList lstDims = new ArrayList();
		lstDims.addAll(m_arrLstDimensions);
		if (m_olapSqlMeasure != null)
			lstDims.add(m_olapSqlMeasure);
		return lstDims;
	}

	/**
	 * Sets the back-reference to this cube before storing the dimension; null is ignored and
	 * adding the same dimension twice stores it twice.
	 */
	public void addDimension(HYAOLAPSQLDim olapSqlDim) {
		if (olapSqlDim == null)
			return;
		olapSqlDim.setCube(this);
		m_arrLstDimensions.add(olapSqlDim);
	}

	/**
	 * ArrayList.remove drops only the first element equal to the argument, and the dimension keeps
	 * its reference to this cube.
	 */
	public void removeDimension(HYAOLAPSQLDim olapSqlDim) {
		if (olapSqlDim == null)
			return;
		m_arrLstDimensions.remove(olapSqlDim);
	}

	/**
	 * Every JDBC method in this class gets its connection here, passing this cube's four current
	 * connection settings to the parent database; returns null when no parent is set, and each
	 * caller checks for that null.
	 */
	public Connection getConnection() throws HYAJDBCException {
		if (m_olapSqlDB == null) {
			System.out.println(new Date().toString()
					+ "--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
			// The exception is never thrown; it exists only so printStackTrace shows which caller
			// asked for a connection without a parent database.
			Exception ex = new Exception("Trace");
			ex.printStackTrace();
			return null;
		}
		return m_olapSqlDB.getConnection(getDriver(), getConnectString(),
				getUser(), getPassword());
	}

	/**
	 * Every method that obtains a connection calls this in a finally block so that the connection
	 * always goes back to the parent database.
	 */
	public void releaseConnection(Connection jdbcConn) {
		if (m_olapSqlDB == null) {
			System.out.println(new Date().toString()
					+ "--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
			return;
		}
		// A null connection, such as after getConnection failed, is skipped so that finally blocks
		// can call this method without checking first.
		if (jdbcConn != null)
			m_olapSqlDB.releaseConnection(jdbcConn);
		return;
	}

	/**
	 * Logs and swallows any close error, so a finally block that closes a statement still goes on
	 * to releaseConnection.
	 */
	static void closeQuietly(AutoCloseable jdbcObj) {
		if (jdbcObj == null)
			return;
		try {
			jdbcObj.close();
		} catch (Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
		}
	}

	public String getName() {
		return m_strName;
	}

	public String getTable() {
		return m_strTable;
	}

	public String getWhere() {
		return m_strWhere;
	}

	public String getDriver() {
		return m_strJdbcDriver;
	}

	public String getConnectString() {
		return m_strConnection;
	}

	public String getUser() {
		return m_strDbUserID;
	}

	public String getPassword() {
		return m_strDbUserPwd;
	}

	public boolean getDrillable() {
		return m_bDrillable;
	}

	public void setName(String strName) {
		m_strName = strName;
	}

	public void setTable(String strTable) {
		m_strTable = strTable;
	}

	public void setWhere(String strWhere) {
		m_strWhere = strWhere;
	}

	public void setDriver(String strJdbcDriver) {
		m_strJdbcDriver = strJdbcDriver;
	}

	public void setConnectString(String strJdbcConnection) {
		m_strConnection = strJdbcConnection;
	}

	public void setUser(String strDbUserID) {
		m_strDbUserID = strDbUserID;
	}

	public void setPassword(String strDbUserPwd) {
		m_strDbUserPwd = strDbUserPwd;
	}

	public void setDrillable(boolean bDrillable) {
		m_bDrillable = bDrillable;
	}

	// [BEGIN HYInterface] -----------------------------------
	public String checkLookupXThruRequest(boolean bAddRoutingNode,
			String strLookupSQL, Integer IntMaxRows) {
		// Request layout shared by every XThruRequest method: an inner node names the target
		// method and its arguments; with routing, the inner node's whole XML string becomes the
		// outer node's method name, and the outer node carries the connection settings and this
		// cube's XML. If encryption fails, DB_PWD is left out and the rest is still built.
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			// CUBE_ID carries the whole serialized cube, whose PASSWORD property is encrypted by
			// objectToXMLNode.
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("checkLookup");
		olapXThru.addParam("strLookupSQL", strLookupSQL);
		// Left out when null, so the receiving checkLookup falls back to its default of 10 rows.
		if (IntMaxRows != null)
			olapXThru.addParam("IntMaxRows", IntMaxRows.toString());
		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		// With routing, the inner request's XML is nested as the outer node's method name, and
		// only the outer node is returned.
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	/**
	 * Runs the given SQL as is and turns at most iMaxRows rows into member and alias pairs taken
	 * from the first two columns.
	 */
	public LinkedList checkLookup(String strLookupSQL, Integer IntMaxRows) {
		LinkedList lstMembers = new LinkedList();
		// Determine Max Rows
		int iMaxRows = 10;
		// Without a limit the default is 10 rows; a limit of 0 or less yields an empty list,
		// because the loop condition fails at once.
		if (IntMaxRows != null)
			iMaxRows = IntMaxRows.intValue();

		HYAUtil.errorLog("Start Check Lookup", false);
		String strSQL = strLookupSQL;
		Connection jdbcConn = null;
		Statement jdbcStmt = null;
		try {
			jdbcConn = getConnection();
			// Returning inside try still runs the finally block, where a null connection is
			// skipped by releaseConnection.
			if (jdbcConn == null)
				return null;

			jdbcStmt = jdbcConn.createStatement();
			HYAUtil.StartTimer();
			ResultSet jdbcResult = jdbcStmt.executeQuery(strSQL);
			HYAUtil.EndTimer("Lookup SQL");
			ResultSetMetaData jdbcMeta = jdbcResult.getMetaData();
			int iCols = jdbcMeta.getColumnCount();

			// Must Have at Least Two Columns
			// (Member and Alias)
			int iReqdCols = 2;
			// Fewer than two columns gives null, which callPassThrough reports as status -1;
			// columns beyond the second are ignored.
			if (iCols < iReqdCols)
				return null;

			String strMbr = null;
			String strAlias = null;

			HYAObjectProp objProp = null;
			int iRowCount = 0;
			// next() is evaluated before the count test, so once the limit is reached the cursor
			// has moved one row past the last one kept; for example, a limit of 10 over 25 rows
			// keeps rows 1 to 10.
			while (jdbcResult.next() && iRowCount < iMaxRows) {
				iRowCount++;
				// 1-Based Column Indexing - See JDBC Documentation
				strMbr = jdbcResult.getString(1);
				strAlias = jdbcResult.getString(2);
				// Each row becomes a property whose key is the member, from column 1, and whose
				// value is the alias, from column 2.
				objProp = new HYAObjectProp(strMbr, strAlias,
						getXMLParserClass());
				lstMembers.addLast(objProp);
			}
			HYAUtil.errorLog("Finish Check Lookup", false);
		} catch (Exception err) {
			HYAUtil.DebugExceptionOut(err);
			// Null marks failure, as distinct from an empty list, which only means the query
			// returned no rows.
			lstMembers = null;
		} finally {
			// Closing the statement also closes its result set under JDBC, and it is done before
			// the connection is handed back.
			closeQuietly(jdbcStmt);
			releaseConnection(jdbcConn);
		}
		return lstMembers;
	}

	/**
	 * Same request layout as checkLookupXThruRequest, with the table name as the only argument.
	 */
	public String getColumnsXThruRequest(boolean bAddRoutingNode,
			String strTableName) {
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("getColumns");
		olapXThru.addParam("strTableName", strTableName);
		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	/**
	 * Runs a one-row SELECT * only to read the result metadata, and returns one HYAColumnInfo XML
	 * string for each column.
	 */
	public LinkedList getColumns(String strTableName) {
		LinkedList lstCols = new LinkedList();
		HYAUtil.errorLog("Start Get Columns", false);
		String strSQL = null;
		Connection jdbcConn = null;
		PreparedStatement jdbcStmt = null;
		try {
			if (getDriverType() == DRIVER_TYPE_SQL) {
				// For DRIVER_TYPE_SQL the name is put in brackets, so Sales becomes SELECT * FROM
				// [Sales]; for other types the name is inserted as given, so any quoting or schema
				// prefix must already be part of it.
				strSQL = "SELECT * FROM [" + strTableName + "]";
			} else {
				strSQL = "SELECT * FROM " + strTableName;
			}

			jdbcConn = getConnection();
			if (jdbcConn == null)
				return null;
			jdbcStmt = jdbcConn.prepareStatement(strSQL);
			// Only the column metadata is wanted, so at most one row is fetched.
			jdbcStmt.setMaxRows(1); // Don't Want a Huge Data Set
			// execute returns true only when the statement produced a result set; otherwise the
			// method returns null.
			if (jdbcStmt.execute()) {
				// The metadata is read from the prepared statement instead of from a result set;
				// both describe the same columns.
				ResultSetMetaData jdbcMeta = jdbcStmt.getMetaData();
				HYAColumnInfo objCol = null;
				String strColName = "";
				String strColType = "";
				int iSqlColType = Types.OTHER;
				int iCols = jdbcMeta.getColumnCount();
				int iCol = 1;
				// 1-Based Column Indexing - See JDBC Documentation
				for (iCol = 1; iCol <= iCols; iCol++) {
					strColName = jdbcMeta.getColumnName(iCol);
					strColType = jdbcMeta.getColumnTypeName(iCol);
					iSqlColType = jdbcMeta.getColumnType(iCol);
					objCol = new HYAColumnInfo(getXMLParserClass(),
							strColName, strColType);
					objCol.setTableColumnType(iSqlColType);
					// The list holds XML strings rather than objects; callPassThrough forwards
					// each one under the COLUMNINFO key.
					lstCols.addLast(objCol.objectToXMLString());
				}
			} else
				return null;
			HYAUtil.errorLog("Finish Get Columns", false);
		} catch (Exception err) {
			HYAUtil.DebugExceptionOut(err);
			lstCols = null;
		} finally {
			closeQuietly(jdbcStmt);
			releaseConnection(jdbcConn);
		}
		return lstCols;
	}

	/**
	 * Same request layout as checkLookupXThruRequest; getMeta takes no arguments, so the inner
	 * node carries only the method name.
	 */
	public String getMetaXThruRequest(boolean bAddRoutingNode) {
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("getMeta");
		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	// Must Get Back Two Vectors of Data
	// Two Vectors are Retrieved by OLAP XThru
	// However, data is Actually only a single vector
	// with a SCHEMA: and TABLE: item
	public boolean getMeta(LinkedList lstReturnSchemas,
			LinkedList lstReturnTables) {
		// Appends to the caller's lists without clearing them; on failure it returns false, and
		// anything already appended stays in the lists.
		HYAUtil.errorLog("Start Get Meta", false);
		Connection jdbcConn = null;
		try {
			jdbcConn = getConnection();
			if (jdbcConn == null)
				return false;
			DatabaseMetaData jdbcDbMeta = jdbcConn.getMetaData();
			// Column 1 of getSchemas is TABLE_SCHEM under JDBC, so each schema name goes to the
			// first list.
			ResultSet jdbcResult = jdbcDbMeta.getSchemas();
			while (jdbcResult.next()) {
				HYAUtil.errorLog(jdbcResult.getString(1), false);
				lstReturnSchemas.addLast(jdbcResult.getString(1));
			}
			jdbcResult.close();
			// Column 1 of getTableTypes is TABLE_TYPE, which gives names such as TABLE or VIEW for
			// the second list.
			jdbcResult = jdbcDbMeta.getTableTypes();
			while (jdbcResult.next()) {
				HYAUtil.errorLog(jdbcResult.getString(1), false);
				lstReturnTables.addLast(jdbcResult.getString(1));
			}
			jdbcResult.close();
			jdbcResult = null;
			HYAUtil.errorLog("Finish Get Meta", false);
		} catch (Exception err) {
			HYAUtil.DebugExceptionOut(err);
			return false;
		} finally {
			releaseConnection(jdbcConn);
		}
		return true;
	}

	/**
	 * Same request layout as checkLookupXThruRequest; getInfo takes no arguments.
	 */
	public String getInfoXThruRequest(boolean bAddRoutingNode) {
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("getInfo");
		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	/**
	 * Collects six labelled facts about the database and driver, with labels from the resource
	 * bundle; returns null only when no connection is available, and after an exception it returns
	 * the entries gathered up to that point.
	 */
	public LinkedList getInfo() {
		LinkedList lstProps = new LinkedList();
		Connection jdbcConn = null;
		try {
			jdbcConn = getConnection();
			if (jdbcConn == null)
				return null;

			HYAUtil.errorLog("Start Get Info", false);

			DatabaseMetaData jdbcMeta = jdbcConn.getMetaData();
			HYAObjectProp objProp = null;

			objProp = new HYAObjectProp(res.getString("Database_Name"),
					jdbcMeta.getDatabaseProductName(), getXMLParserClass());
			lstProps.addLast(objProp);
			objProp = new HYAObjectProp(res.getString("Database_Version"),
					jdbcMeta.getDatabaseProductVersion(), getXMLParserClass());
			lstProps.addLast(objProp);
			objProp = new HYAObjectProp(res.getString("Driver_Name"),
					jdbcMeta.getDriverName(), getXMLParserClass());
			lstProps.addLast(objProp);
			objProp = new HYAObjectProp(res.getString("Driver_Version"),
					jdbcMeta.getDriverVersion(), getXMLParserClass());
			lstProps.addLast(objProp);
			// Under JDBC, getMaxConnections gives 0 when there is no limit or the limit is
			// unknown, so a value of 0 is reported as "0".
			objProp = new HYAObjectProp(res.getString("Maximum_Connections"),
					String.valueOf(jdbcMeta.getMaxConnections()),
					getXMLParserClass());
			lstProps.addLast(objProp);
			objProp = new HYAObjectProp(res.getString("User_Name"),
					jdbcMeta.getUserName(), getXMLParserClass());
			lstProps.addLast(objProp);
			HYAUtil.errorLog("Finish Get Info", false);
		} catch (Exception err) {
			HYAUtil.DebugExceptionOut(err);
		} finally {
			releaseConnection(jdbcConn);
		}

		// The list can be empty or shorter than six entries when a metadata call failed, since
		// exceptions are only logged above.
		return lstProps;
	}

	public String getTablesXThruRequest(boolean bAddRoutingNode,
			String strCatalog, String strSchema, String strObjListType) {
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("getTables");
		olapXThru.addParam("strCatalog", strCatalog);
		olapXThru.addParam("strSchema", strSchema);
		olapXThru.addParam("strObjListType", strObjListType);
		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	// Returns a list of table names (TABLE_NAME column).
	// The string "NULL" for any argument is treated as null.
	// Returns null if no connection is available or the query fails.
	public LinkedList getTables(String strCatalog, String strSchema,
			String strObjListType) {
		// Values arrive as strings through pass-through XML, so the literal NULL stands in for a
		// Java null on each of the three arguments.
		LinkedList lstRetTables = new LinkedList();

		if (strCatalog != null && strCatalog.equals("NULL"))
			strCatalog = null;
		if (strSchema != null && strSchema.equals("NULL"))
			strSchema = null;
		if (strObjListType != null && strObjListType.equals("NULL"))
			strObjListType = null;

		// A single object type becomes a one-element filter; with no type the filter is null,
		// which JDBC treats as all types. For example, VIEW gives {VIEW}, while NULL gives no
		// filter.
		String[] arrStrTableTypes = new String[] { "" };
		if (strObjListType == null)
			arrStrTableTypes = null;
		else
			arrStrTableTypes[0] = strObjListType;

		HYAUtil.errorLog("Start Get Tables", false);
		Connection jdbcConn = null;
		ResultSet jdbcResult = null;
		try {
			jdbcConn = getConnection();
			if (jdbcConn == null)
				return null;
			DatabaseMetaData jdbcMeta = jdbcConn.getMetaData();
			// The table name pattern is null, so every object matching the catalog, schema and
			// type filter is listed.
			jdbcResult = jdbcMeta.getTables(strCatalog, strSchema,
					null, arrStrTableTypes);
			String strTable = null;
			while (jdbcResult.next()) {
				// Column 3 of getTables is TABLE_NAME under JDBC; this is the only value kept.
				strTable = jdbcResult.getString(3);
				// Logging has its own try so that a failure while reading the other columns for
				// the log does not drop the table name.
				try {
					HYAUtil.errorLog(
							"CATALOG: "
									+ jdbcResult.getString(1)
									+ ", "
									+ "SCHEMA: "
									+ jdbcResult.getString(2)
									+ ", "
									+ "TABLE: "
									+ strTable
									+ ", "
									+ "TABLE-TYPE: "
									+ jdbcResult.getString(4)
									+ ", "
									+ "REMARKS: "
									+ jdbcResult.getString(5), false);
				} catch (Exception logEx) {
					HYAUtil.DebugExceptionOut(logEx);
				}

				lstRetTables.addLast(strTable);
			}
			HYAUtil.errorLog("Finish Get Tables", false);
		} catch (Exception err) {
			HYAUtil.DebugExceptionOut(err);
			lstRetTables = null;
		} finally {
			// The result set is closed before the connection is released; a null result set, such
			// as after getTables threw, is skipped.
			closeQuietly(jdbcResult);
			releaseConnection(jdbcConn);
		}

		return lstRetTables;
	}

	/**
	 * Same request layout as checkLookupXThruRequest; the driver class and URL are passed through
	 * as given.
	 */
	public String getPropertiesXThruRequest(boolean bAddRoutingNode,
			String strDriver, String strConnectURL) {
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("getProperties");
		olapXThru.addParam("strDriver", strDriver);
		olapXThru.addParam("strConnectURL", strConnectURL);
		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	/**
	 * Describes the properties a JDBC driver accepts for a URL; it does not open a connection or
	 * use this cube's stored settings.
	 */
	public LinkedList getProperties(String strDriver, String strConnectURL) {
		LinkedList lstProps = new LinkedList();
		Properties propsInfo = new Properties();

		HYAUtil.errorLog("Start Get Property", false);

		try {
			// Loading the class by name lets a driver register itself with DriverManager before
			// the lookup on the next line.
			Class.forName(strDriver);
			// DriverManager returns the first registered driver that accepts the URL and throws
			// SQLException when none does, which ends in the catch block with an empty list.
			Driver jdbcDriver = DriverManager.getDriver(strConnectURL);
			DriverPropertyInfo[] props = jdbcDriver.getPropertyInfo(
					strConnectURL, propsInfo);
			String strProp = "";

			LinkedList lstPropVals = null;
			int iArrSize = props.length;
			int iIndex = 0;
			for (iIndex = 0; iIndex < iArrSize; iIndex++) {
				lstPropVals = new LinkedList();
				lstPropVals.addLast(props[iIndex].name);
				lstPropVals.addLast(props[iIndex].description);
				lstPropVals.addLast(props[iIndex].value);
				lstPropVals.addLast(String.valueOf(props[iIndex].required));
				// Each property becomes one string joined with colons in the order name,
				// description, value, required, where required is true or false.
				strProp = HYAUtil.ListToString(lstPropVals, ":");
				lstProps.addLast(strProp);
			}

			HYAUtil.errorLog("Finish Get Property", false);
		} catch (Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
		}

		return lstProps;
	}

	/**
	 * Same request layout as checkLookupXThruRequest; the routing node carries the current
	 * settings, while the inner node carries the new ones, with their password encrypted under the
	 * new user.
	 */
	public String createConnectionXThruRequest(boolean bAddRoutingNode,
			String strDriver, String strConnect, String strDbUser,
			String strDbPwd) {
		HYAOLAPPassThru olapXThruRoute = null;
		if (bAddRoutingNode) {
			olapXThruRoute = new HYAOLAPPassThru();
			olapXThruRoute.addParam("OBJECT_TYPE", "CUBE");
			olapXThruRoute.addParam("SERVER_ID", "");
			olapXThruRoute.addParam("DB_ID", getConnectString());
			olapXThruRoute.addParam("DB_USER", getUser());
			try {
				olapXThruRoute.addParam("DB_PWD",
						HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException ex) {
				System.out
						.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			olapXThruRoute.addParam("CUBE_ID", objectToXMLString());
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		olapXThru.setMethodName("createConnection");
		olapXThru.addParam("strDriver", strDriver);
		olapXThru.addParam("strConnect", strConnect);
		olapXThru.addParam("strDbUser", strDbUser);
		// If encryption fails, no strDbPwd parameter is added, so the receiving side keeps its
		// default empty password.
		try {
			olapXThru.addParam("strDbPwd", HYAPwdEncrypt.encryptPwd(strDbUser,
					strDbPwd));
		} catch (HYAEncryptException ex) {
			System.out
					.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			strDbPwd = "";
		}

		if (!bAddRoutingNode)
			return olapXThru.objectToXMLString();
		olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
		return olapXThruRoute.objectToXMLString();
	}

	public boolean createConnection(String strDriver, String strConnect,
			String strDbUser, String strDbPwd) {
		// Overwrites this cube's driver, connection string, user and password before testing them,
		// and they stay in place even when no connection can be made.
		boolean bConnected = false;

		HYAUtil.errorLog("Start Create Connection", false);
		Connection jdbcConn = null;
		try {
			// Set Members
			setDriver(strDriver);
			setConnectString(strConnect);
			setUser(strDbUser);
			setPassword(strDbPwd);

			// Try to Create a Connection
			jdbcConn = getConnection();
			// Success means the parent database handed out a connection; that connection is
			// returned at once in the finally block.
			bConnected = (jdbcConn != null ? true : false);
		} catch (Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
		} finally {
			// Close Connection
			if (jdbcConn != null)
				releaseConnection(jdbcConn);
		}

		HYAUtil.errorLog("Finish Create Connection", false);

		return bConnected;
	}

	/**
	 * A null request, XML that does not parse, or an unknown method name all give null rather than
	 * a response.
	 */
	public String callPassThrough(String strXmlOlapPassThru) {
		if (strXmlOlapPassThru == null) {
			HYAUtil.errorLog("Unable to Process Request", false);
			return null;
		}
		HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
		if (!olapXThru.objectFromXML(strXmlOlapPassThru)) {
			return null;
		}
		// The method name picks the branch; names are matched exactly, with case significant.
		String strRequest = olapXThru.getMethodName();
		HYAOLAPPassThru olapXThruResp = new HYAOLAPPassThru();
		HYAObjectProp objProp = null;

		HYAUtil.errorLog("PassThrough " + strRequest, false);

		Iterator iter = null;
		if (strRequest.equals("getTables")) {
			String strCatalog = "";
			String strSchema = "";
			String strObjListType = "";
			// Arguments are read by key: missing keys keep the empty default and a repeated key
			// keeps its last value.
			iter = olapXThru.getParamsAsNamedArgs().iterator();
			while (iter.hasNext()) {
				objProp = (HYAObjectProp) iter.next();
				if (objProp.getKey().equals("strCatalog"))
					strCatalog = objProp.getValue();
				else if (objProp.getKey().equals("strSchema"))
					strSchema = objProp.getValue();
				else if (objProp.getKey().equals("strObjListType"))
					strObjListType = objProp.getValue();
			}
			// The response echoes the method name and carries status 0 with data, or -1 when the
			// direct method returned null.
			olapXThruResp.setMethodName(strRequest);
			LinkedList lstRetTables = getTables(strCatalog, strSchema,
					strObjListType);
			if (lstRetTables != null) {
				olapXThruResp.setStatus(0);
				String strTable = null;
				iter = lstRetTables.iterator();
				while (iter.hasNext()) {
					strTable = (String) iter.next();
					// Table names are added as parameters without a key.
					olapXThruResp.addParam(strTable);
				}
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		} else if (strRequest.equals("getMeta")) {
			LinkedList lstSchemas = new LinkedList();
			LinkedList lstTables = new LinkedList();
			if (getMeta(lstSchemas, lstTables)) {
				olapXThruResp.setStatus(0);
				String strReturn = null;
				iter = lstSchemas.iterator();
				while (iter.hasNext()) {
					strReturn = (String) iter.next();
					// All schemas come first, each under the SCHEMA key, followed by all table
					// types under the TABLE key, so both lists fit in one response.
					olapXThruResp.addParam(M_STR_SCHEMA_KEY, strReturn);
				}
				iter = lstTables.iterator();
				while (iter.hasNext()) {
					strReturn = (String) iter.next();
					olapXThruResp.addParam(M_STR_TABLE_KEY, strReturn);
				}
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		} else if (strRequest.equals("getColumns")) {
			String strTableName = "";
			iter = olapXThru.getParamsAsNamedArgs().iterator();
			while (iter.hasNext()) {
				objProp = (HYAObjectProp) iter.next();
				if (objProp.getKey().equals("strTableName")) {
					strTableName = objProp.getValue();
				}
			}
			olapXThruResp.setMethodName(strRequest);
			LinkedList lstCols = getColumns(strTableName);
			if (lstCols != null) {
				olapXThruResp.setStatus(0);
				iter = lstCols.iterator();
				while (iter.hasNext()) {
					// Each HYAColumnInfo XML string from getColumns goes out under the COLUMNINFO
					// key.
					olapXThruResp.addParam("COLUMNINFO",
							(String) iter.next());
				}
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		} else if (strRequest.equals("getProperties")) {
			String strDriver = "";
			String strConnectURL = "";
			iter = olapXThru.getParamsAsNamedArgs().iterator();
			while (iter.hasNext()) {
				objProp = (HYAObjectProp) iter.next();
				if (objProp.getKey().equals("strDriver"))
					strDriver = objProp.getValue();
				else if (objProp.getKey().equals("strConnectURL"))
					strConnectURL = objProp.getValue();
			}
			olapXThruResp.setMethodName(strRequest);
			LinkedList lstProps = getProperties(strDriver, strConnectURL);
			if (lstProps != null) {
				olapXThruResp.setStatus(0);
				iter = lstProps.iterator();
				while (iter.hasNext()) {
					// Each name:description:value:required string is added as a parameter without
					// a key.
					olapXThruResp.addParam((String) iter.next());
				}
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		} else if (strRequest.equals("createConnection")) {
			String strDriver = "";
			String strConnect = "";
			String strUser = "";
			String strPwd = "";
			iter = olapXThru.getParamsAsNamedArgs().iterator();
			while (iter.hasNext()) {
				objProp = (HYAObjectProp) iter.next();
				if (objProp.getKey().equals("strDriver"))
					strDriver = objProp.getValue();
				else if (objProp.getKey().equals("strConnect"))
					strConnect = objProp.getValue();
				else if (objProp.getKey().equals("strDbUser"))
					strUser = objProp.getValue();
				else if (objProp.getKey().equals("strDbPwd"))
					strPwd = objProp.getValue();
			}
			// The password is decrypted only when both user and password are non-empty, since
			// decryption is keyed by the user; after a decrypt error strPwd keeps the value it was
			// received with.
			if (strUser != null && strUser.length() > 0)
				if (strPwd != null && strPwd.length() > 0)
					try {
						strPwd = HYAPwdEncrypt.decryptPwd(strUser, strPwd);
					} catch (HYAEncryptException ex) {
						System.out
								.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
					}
			olapXThruResp.setMethodName(strRequest);
			if (createConnection(strDriver, strConnect, strUser, strPwd)) {
				olapXThruResp.setStatus(0);
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		} else if (strRequest.equals("checkLookup")) {
			String strLookupSQL = "";
			Integer IntMaxRows = null;
			iter = olapXThru.getParamsAsNamedArgs().iterator();
			while (iter.hasNext()) {
				objProp = (HYAObjectProp) iter.next();
				if (objProp.getKey().equals("strLookupSQL"))
					strLookupSQL = objProp.getValue();
				else if (objProp.getKey().equals("IntMaxRows")) {
					// A value that is not a number makes the Integer constructor throw
					// NumberFormatException, which is not caught in this method.
					IntMaxRows = new Integer(objProp.getValue());
				}
			}
			olapXThruResp.setMethodName(strRequest);
			LinkedList lstLookup = checkLookup(strLookupSQL, IntMaxRows);
			if (lstLookup != null) {
				olapXThruResp.setStatus(0);
				iter = lstLookup.iterator();
				while (iter.hasNext()) {
					// Member and alias pairs are added as they are, as property objects.
					olapXThruResp.addParam((HYAObjectProp) iter.next());
				}
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		} else if (strRequest.equals("getInfo")) {
			olapXThruResp.setMethodName(strRequest);
			LinkedList lstProps = getInfo();
			if (lstProps != null) {
				olapXThruResp.setStatus(0);
				iter = lstProps.iterator();
				while (iter.hasNext()) {
					olapXThruResp.addParam((HYAObjectProp) iter.next());
				}
			} else
				olapXThruResp.setStatus(-1);
			return olapXThruResp.objectToXMLString();
		}
		// Reached only when the method name matches none of the branches above.
		return null;
	}

	// [END HYInterface] ---------------------------------------

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		// Setup
		init(true);

		// init(true) has already cleared the old definition while keeping the parent database, so
		// a FALSE return from here on leaves the cube partly loaded.
		if (!super.objectFromXML(xmlNode))
			return Boolean.FALSE;

		String putName = xmlNode.getName();
		// The root node must be named VIRTUALSERVER, the same name passed to super by the
		// constructor.
		if (!OBJECTNAME.equals(putName))
			return Boolean.FALSE;

		// A node without VERSION reads as 0 and is rejected along with any other value that is not
		// 600.
		int versionIn = xmlNode.getPropertyInt(XML_VERSION, 0);
		if (versionIn != M_INT_XML_VERSION)
			return Boolean.FALSE;

		// Common
		setDriver(xmlNode.getPropertyString(XML_DRIVER, ""));

		// Driver Type Variables
		setDriverType(xmlNode.getPropertyInt(XML_DB_TYPE, DRIVER_TYPE_OTHER));

		setConnectString(xmlNode.getPropertyString(XML_CONNECT, ""));
		setUser(xmlNode.getPropertyString(XML_USER, ""));
		HYAPwdEncrypt encryptPwd = new HYAPwdEncrypt();
		String strPwd = "";
		try {
			strPwd = xmlNode.getPropertyString(XML_PASSWORD, "");
			// Decryption is keyed by the user name, so setUser must run before this line or the
			// password cannot be restored.
			strPwd = encryptPwd.decrypt(getUser(), strPwd);
		} catch (HYAEncryptException ex) {
			System.out
					.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
			strPwd = "";
		}
		setPassword(strPwd);
		setSchemaName(xmlNode.getPropertyString(XML_SCHEMA, ""));

		setDatabaseSourceObjectListName(xmlNode.getPropertyString(
				XML_DB_SRC_OBJ_TYPE, ""));

		// Cube Definition
		IHYAXMLNodeGen xmlCube = xmlNode.getChild(REALOBJNAME);
		// Name, table, where clause and drillable flag are read from the CUBE child rather than
		// from the root node.
		setName(xmlCube.getPropertyString(XML_NAME, ""));
		setTable(xmlCube.getPropertyString(XML_TABLE, ""));
		setWhere(xmlCube.getPropertyString(XML_WHERE, ""));
		// Unlike init, which sets true, a missing DRILLABLE property loads as false.
		setDrillable(xmlCube.getPropertyBool(XML_DRILL, false));

		HYAOLAPSQLDim olapDim = null;
		LinkedList lstDims = xmlCube.getChildren("DIMENSION");
		Iterator iter = lstDims.iterator();
		// Each DIMENSION child becomes a new dimension with this cube as parent; the first one
		// that fails to load ends the method, and the dimensions added before it stay in the list.
		while (iter.hasNext()) {
			// Setup New
			olapDim = new HYAOLAPSQLDim(this, getXMLParserClass());

			// Populate From XML
			if (!olapDim.objectFromXML((IHYAXMLNodeGen) iter.next()))
				return Boolean.FALSE;
			addDimension(olapDim);
		}

		// Setup Measure Dimension
		IHYAXMLNodeGen xmlMeas = xmlCube.getChild("MEASURES");
		// The new measure dimension replaces the placeholder from init only after it loads
		// successfully.
		HYAOLAPSQLMeasureDim olapMeas = new HYAOLAPSQLMeasureDim(this,
				getXMLParserClass());
		if (!olapMeas.objectFromXML(xmlMeas))
			return Boolean.FALSE;
		setMeasureDimension(olapMeas);

		return Boolean.TRUE;
	}

	/**
	 * Writes the same properties and children that objectFromXML reads back, on the node created
	 * by the base class.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
		// Common
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);

		// Written first so that objectFromXML can check it.
		xmlNode.createPropertyInt(XML_VERSION, M_INT_XML_VERSION);

		xmlNode.createPropertyString(XML_DRIVER, getDriver());
		xmlNode.createPropertyInt(XML_DB_TYPE, getDriverType());
		xmlNode.createPropertyString(XML_CONNECT, getConnectString());
		xmlNode.createPropertyString(XML_USER, getUser());
		HYAPwdEncrypt encryptPwd = new HYAPwdEncrypt();
		String strPwd = "";
		try {
			// Encryption is keyed by the user name, matching the decrypt in objectFromXML; if it
			// fails an empty PASSWORD property is written.
			strPwd = encryptPwd.encrypt(getUser(), getPassword());
		} catch (HYAEncryptException ex) {
			System.out
					.println("Error Encrypting Relational Database Connection Password. Password not Saved.");
			strPwd = "";
		}
		xmlNode.createPropertyString(XML_PASSWORD, strPwd);
		xmlNode.createPropertyString(XML_SCHEMA, getSchemaName());

		xmlNode.createPropertyString(XML_DB_SRC_OBJ_TYPE,
				getDatabaseSourceObjectListName());

		// Cube Definition
		IHYAXMLNodeGen xmlCube = xmlNode.createChild(REALOBJNAME);

		xmlCube.createPropertyString(XML_NAME, getName());
		xmlCube.createPropertyString(XML_TABLE, getTable());
		xmlCube.createPropertyString(XML_WHERE, getWhere());
		xmlCube.createPropertyBool(XML_DRILL, getDrillable());

		Iterator iter;

		// Dimensions are written in list order under CUBE, before MEASURES; the read side finds
		// DIMENSION and MEASURES children by name.
		if (m_arrLstDimensions != null) {
			iter = m_arrLstDimensions.iterator();
			while (iter.hasNext()) {
				if (((HYAOLAPSQLDim) (iter.next()))
						.objectToXMLNode(xmlCube) == null)
					return null;
			}
		}

		// init always sets a measure dimension, so this call has a target; a null from any child
		// write makes the whole method return null.
		if (m_olapSqlMeasure.objectToXMLNode(xmlCube) == null)
			return null;

		return xmlNode;
	}
}
