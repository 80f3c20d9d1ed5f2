/*
 * Models a relational virtual cube: a JDBC connection description (driver, URL, user, password,
 * driver type, schema), a cube section (name, table, where clause, drillable flag), a list of SQL
 * dimensions and one measure dimension, all persisted to and from XML through the HYAXMLBase
 * hooks. Connections are borrowed from and returned to the parent database object, and for the
 * Teradata driver type they are rolled back on both borrow and return. Each metadata operation
 * comes in two forms: an XThruRequest method that packs the call into pass-through XML, and a
 * direct method that does the JDBC work. callPassThrough parses such a request, dispatches on the
 * method name to the direct method, and serializes the result with a status of 0 or -1.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

public class HYAOLAPSQLCube extends HYAXMLBase implements IHYAOLAPCube, IHYAOLAPSQLCubeExtended {
	/**
	 * Driver type codes are kept in m_iDriverType and saved as DRIVERTYPE. In this class, SQL
	 * changes the table quoting in getColumns and TERADATA adds commit and rollback handling. No
	 * other code is branched on here.
	 */
	public static final int DRIVER_TYPE_OTHER = 0;
	public static final int DRIVER_TYPE_SQL = 1;
	public static final int DRIVER_TYPE_DB2 = 2;
	public static final int DRIVER_TYPE_ORACLE = 3;
	public static final int DRIVER_TYPE_TERADATA = 4;
	public static final int DRIVER_TYPE_DB2_V8 = 5;	
	/**
	 * The bundle and every MSG string are loaded when each instance is created. A missing key
	 * makes ResourceBundle.getString throw MissingResourceException, so construction fails.
	 */
	protected ResourceBundle res = 
		ResourceBundle.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");
	protected String MSGINVDIM = res.getString("Invalid_DimMsg");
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

	/**
	 * Tags that callPassThrough puts on each getMeta reply parameter, so the receiver can tell
	 * schema names from table types in one flat parameter list.
	 */
	protected final static String M_STR_SCHEMA_KEY = "SCHEMA"; 
    protected final static String M_STR_TABLE_KEY = "TABLE";
	
	/**
	 * Element name of the root node. It is passed to the base constructor and checked in
	 * objectFromXML, while the cube details live in a child element named REALOBJNAME.
	 */
	public static final String OBJECTNAME = "VIRTUALSERVER";
	protected static final String XML_DRIVER = "DRIVER";
    protected static final String XML_CONNECT = "CONNECT";
    protected static final String XML_USER = "USER";
    protected static final String XML_PASSWORD = "PASSWORD";
    protected static final String XML_VERSION = "VERSION";
    protected static final String XML_SCHEMA = "SCHEMA";
    protected static final String XML_DB_TYPE = "DRIVERTYPE";
    protected static final String XML_DB_SRC_OBJ_TYPE = "DBOBJECTTYPE";
    /**
     * Written by objectToXMLNode. objectFromXML rejects any node whose VERSION differs from this
     * value, including a node with no VERSION, which reads as 0.
     */
    protected static final int M_INT_XML_VERSION = 600;

    protected static final String REALOBJNAME = "CUBE";
    protected static final String XML_NAME = "NAME";
    protected static final String XML_DRILL = "DRILLABLE";
    protected static final String XML_TABLE = "TABLE";
    protected static final String XML_WHERE = "WHERE";

	/**
	 * Parent that lends and takes back JDBC connections. While it is null, getConnection returns
	 * null and every direct JDBC method gives up early.
	 */
	protected HYAOLAPSQLDatabase m_olapSqlDB;
	protected HYAOLAPSQLMeasureDim m_olapSqlMeasure;
	/**
	 * Raw list of HYAOLAPSQLDim in insertion order. It never holds the measure dimension, which
	 * getDimensions appends separately.
	 */
	protected ArrayList m_arrLstDimensions;
	protected String m_strName;
	protected String m_strTable;
	protected String m_strWhere;
	protected String m_strJdbcDriver;
	protected String m_strConnection;
	protected String m_strDbUserID;
	/**
	 * Held as plain text in memory. It is encrypted, keyed by the user ID, only when written to
	 * XML or to a pass-through request.
	 */
	protected String m_strDbUserPwd;
	protected boolean m_bDrillable;
	protected int m_iDriverType;
	protected String m_strDBSchema;
    protected String m_strDBSrcObjListType;

	/**
	 * init(false) clears m_olapSqlDB, so the parent must be assigned after init or it would be
	 * lost.
	 */
	public HYAOLAPSQLCube(HYAOLAPSQLDatabase dbParent) {
		super(OBJECTNAME);
		init(false);
		
		m_olapSqlDB = dbParent;
	}

	/**
	 * Resets all state to defaults. With bOnlyMinimal true the parent database is kept, which
	 * objectFromXML relies on so a reloaded cube can still get connections. The measure starts as
	 * a parent-less placeholder, so getMeasureDimension and objectToXMLNode, which calls it
	 * without a null check, have a non-null measure before any XML is loaded.
	 */
	protected void init(boolean bOnlyMinimal) {
		m_arrLstDimensions = new ArrayList();
		m_olapSqlMeasure = null;
		
		if (!bOnlyMinimal)
			m_olapSqlDB = null;
		
		m_olapSqlMeasure = new HYAOLAPSQLMeasureDim(null);
		
		m_strName = "";
		m_strTable = "";
		m_strWhere = "";
		m_strJdbcDriver = "";
		m_strConnection = "";
		m_strDbUserID = "";
		m_strDbUserPwd = "";
		m_bDrillable = true;
		m_iDriverType = HYAOLAPSQLCube.DRIVER_TYPE_OTHER;
		m_strDBSchema = "";
        m_strDBSrcObjListType = "";
	}

	public IHYAOLAPCubeExtended getExtendedInterface() {
		return this;	
		// just provides the interface - no change necessary
		// this allows additional methods to be exposed to internal Hyperion Analyzer using 
		// classes without exposing these also in the base interface
	}

	/**
	 * Two cubes match when their complete XML serializations are equal ignoring case, so
	 * connection settings, dimensions and measures all take part. A null argument, a null
	 * serialization of the other cube, or any exception while serializing counts as not the same.
	 */
	public boolean isSameCube(HYAOLAPSQLCube sqlVCube) {
		if (sqlVCube == null) return false;
		
		try {
			String sThisXML = sqlVCube.objectToXMLString();
			String sCompareToCurrentXML = this.objectToXMLString();
			if (sThisXML == null)
				return false;
			
			if (sThisXML.compareToIgnoreCase(sCompareToCurrentXML) == 0)
				return true;
			else
				return false;
		} catch (Exception e) {
			System.out.println("Virtual-Cube Comparison Error: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Wraps this object's hashCode() in a new Integer. This class does not override hashCode, so
	 * the ID does not follow the cube's contents.
	 */
	public Integer getCubeID(){
		return new Integer(this.hashCode());
	}

	public String getSchemaName() {
		return m_strDBSchema;
	}
	
	public void setSchemaName(String schemaName) {
		m_strDBSchema = schemaName;
	}
	
	public String getDatabaseSourceObjectListName() {
		return m_strDBSrcObjListType;
	}
	
	public void setDatabaseSourceObjectListName(String dbSrcListName) {
		m_strDBSrcObjListType = dbSrcListName;
	}
	
	public int getDriverType() {
		return m_iDriverType;
	}
	
	public void setDriverType(int iDriverType) {
		m_iDriverType = iDriverType;
	}
	
	public IHYAOLAPDatabase getDatabase() {
		return m_olapSqlDB;
	}
	
	/**
	 * Returns FALSE and changes nothing when the state or its dim set is missing. Otherwise it
	 * hands over the full dimension list, with the measure dimension last.
	 */
	public Boolean initOLAPState(HYAOLAPState olapState) {
		if ((olapState == null) ||
				(olapState.getDimSet() == null))
			return Boolean.FALSE;
		olapState.getDimSet().setupDims(getDimensions());
		return Boolean.TRUE;
	}
	
	public IHYAOLAPDim getMeasureDimension() {
		return m_olapSqlMeasure;
	}
	
	protected void setMeasureDimension(HYAOLAPSQLMeasureDim msr) {
		m_olapSqlMeasure = msr;
	}
	
	/**
	 * The measure dimension is checked first, then regular dimensions in insertion order, matching
	 * names without regard to case. The first match wins, so a later dimension with a duplicate
	 * name is never returned. strDimName must not be null, because compareToIgnoreCase(null)
	 * throws.
	 */
	public IHYAOLAPDim getDimension(String strDimName) {
		if ((getMeasureDimension() != null) &&
				(getMeasureDimension().getName().compareToIgnoreCase(strDimName) == 0))
			return getMeasureDimension();
		
		HYAOLAPSQLDim vDim = null;
		Iterator itr = m_arrLstDimensions.iterator();
		while (itr.hasNext()) {
			vDim = (HYAOLAPSQLDim)itr.next();
			if (vDim.getName().compareToIgnoreCase(strDimName) == 0)
				return vDim;
		}
		
		return null;
	}
	
	/**
	 * Names come back in getDimensions order, so the measure dimension's name is last when it is
	 * set.
	 */
	public List getDimensionNames() {
		ArrayList arrLst = new ArrayList();
		
		Iterator itr = getDimensions().iterator();
		IHYAOLAPDim olapDim = null;
		while (itr.hasNext()) {
			olapDim = (IHYAOLAPDim)itr.next();
			arrLst.add(olapDim.getName());
		}
		
		return arrLst;
	}
	
	/**
	 * Builds a new list on each call, so callers can change it without affecting the cube. Regular
	 * dimensions come first and the measure comes last.
	 */
	public List getDimensions() {
		ArrayList arrLst = new ArrayList();
		arrLst.addAll(m_arrLstDimensions);

		if (m_olapSqlMeasure != null)
			arrLst.add(m_olapSqlMeasure);

		return arrLst;
	}

	/**
	 * Sets the dimension's back-reference to this cube before storing it. Null is ignored, and
	 * duplicates are not checked.
	 */
	public void addDimension(HYAOLAPSQLDim vDim) {
		if (vDim == null) return;
		
		vDim.setCube(this);
		m_arrLstDimensions.add(vDim);
	}

	/**
	 * ArrayList.remove drops only the first equal element. The dimension's cube reference is left
	 * as it was.
	 */
	public void removeDimension(HYAOLAPSQLDim vDim) {
		if (vDim == null) return;
		
		m_arrLstDimensions.remove(vDim);
	}

	public Connection getConnection() throws HYAJDBCException {
		return getConnection(true);
	}

	/**
	 * With no parent database it returns null, and when bShowNoDBError is true it also prints a
	 * message and a stack trace. Otherwise the parent lends a connection for this cube's current
	 * driver, URL, user and password. For Teradata the connection is rolled back before use. If
	 * that rollback fails, the connection goes back to the parent and the failure is rethrown
	 * wrapped, so the caller is not left holding it.
	 */
	public Connection getConnection(boolean bShowNoDBError) throws HYAJDBCException {
		if (m_olapSqlDB == null) {
			if (bShowNoDBError) {
				System.out.println(new java.util.Date().toString() +
					"--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
				
				// Let's display a stack trace
				(new Exception("Trace")).printStackTrace();
			}
			return null;
		}
		Connection connFromDB = m_olapSqlDB.getConnection(getDriver(), getConnectString(), getUser(), getPassword());
		if (getDriverType() == DRIVER_TYPE_TERADATA) {
			// Teradata: end any open transaction before handing out the connection
			try {
				connFromDB.rollback();
			} catch(Throwable t) {
				m_olapSqlDB.releaseConnection(connFromDB);
				throw new HYAJDBCException(-1,-1,false,-1,t);
			}
		}
		return connFromDB;
	}

	/**
	 * Mirrors getConnection: Teradata connections are rolled back before being returned to the
	 * parent. A rollback failure is only logged and does not stop the release. Null connections
	 * are ignored.
	 */
	public void releaseConnection(Connection jdbcConn) {
		if (jdbcConn == null) return;

		if (m_olapSqlDB == null) {
			System.out.println(new java.util.Date().toString() +
				"--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
			return;
		}

		if (jdbcConn != null) {
			if (getDriverType() == DRIVER_TYPE_TERADATA) {
				try {
					// Teradata: end any open transaction before returning the connection
					jdbcConn.rollback();
				} catch(Throwable t) {
					// Non-Critical
					HYAUtil.logException(t);
				}
			}
			m_olapSqlDB.releaseConnection(jdbcConn);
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
	
	public void setDriver(String strDriver) {
		m_strJdbcDriver = strDriver;
	}
	
	public void setConnectString(String strConnect) {
		m_strConnection = strConnect;
	}
	
	public void setUser(String strDbUser) {
		m_strDbUserID = strDbUser;
	}
	
	public void setPassword(String strDbPwd) {
		m_strDbUserPwd = strDbPwd;
	}
	
	public void setDrillable(boolean bValue) {
		m_bDrillable = bValue;
	}

    /**
     * With bBuiltRequest false it returns only the inner request, whose method name and parameters
     * describe the call. With true, the inner XML becomes the method name of an outer envelope
     * that also carries the connection string, the user, the password encrypted with the user as
     * key, and this cube's own XML. If encryption fails, DB_PWD is left out and the request is
     * still built.
     */
    public String checkLookupXThruRequest(boolean bBuiltRequest, String strLookupSQL, Integer intMaxRows) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("checkLookup");
		internalPassThru.addParam("strLookupSQL", strLookupSQL);
		// Added only when given, so a receiver that finds no IntMaxRows passes null to checkLookup
		// and falls back to its default of 10 rows.
		if (intMaxRows != null)
			internalPassThru.addParam("IntMaxRows", intMaxRows.toString());
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	} 	
    
	/** Closes a statement or result set; failures are only logged. */
	static void closeQuietly(AutoCloseable jdbcObj) {
		if (jdbcObj != null) {
			try {
				jdbcObj.close();
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
		}
	}

	/**
	 * Runs the given SQL as-is and returns columns 1 and 2 of each row as key/value props. It
	 * returns null when no connection is available, the result has fewer than two columns, or any
	 * exception occurs. The statement is closed and the connection released in every case.
	 * Example: intMaxRows null and a query yielding 25 rows gives 10 props, while a limit of 0 or
	 * less gives an empty list.
	 */
	public LinkedList checkLookup(String strLookupSQL, Integer intMaxRows) {
		LinkedList llRet = new LinkedList();

		int iMaxRows = 10; // default row limit
		if (intMaxRows != null)
			iMaxRows = intMaxRows.intValue();
		
		long lTimerStart = -1;

		HYAUtil.logWithTimestamp("Start Check Lookup", false);
		Connection jdbcC = null;
		Statement jdbcS = null;

		try {
			jdbcC = getConnection();
			if (jdbcC == null) return null;
			
			jdbcS = jdbcC.createStatement();
			ResultSet jdbcRS;
			
            lTimerStart = HYAUtil.now();
            jdbcRS = jdbcS.executeQuery(strLookupSQL);
            HYAUtil.logElapsedSince("Lookup SQL", lTimerStart);

			ResultSetMetaData jdbcRSMD = jdbcRS.getMetaData();
			// Teradata gets an explicit commit once the query has run and its metadata has been
			// read.
			if (getDriverType() == DRIVER_TYPE_TERADATA)
				jdbcC.commit();

			if (jdbcRSMD.getColumnCount() < 2) {
				return null;
			}
	
			String strKey;
			String strValue;
			HYAObjectProp vProp = null;
			int iRows = 0;
			// next() is evaluated before the row count, so the cursor moves once more after the
			// limit is reached, but that row is not read.
			while ((jdbcRS.next()) && (iRows < iMaxRows)) {
				iRows++;
				strKey = jdbcRS.getString(1);
				strValue = jdbcRS.getString(2);
				vProp = new HYAObjectProp(strKey, strValue);
				llRet.addLast(vProp);
			}
			
			HYAUtil.logWithTimestamp("Finish Check Lookup", false);
		} catch (Exception e) {
			llRet = null;
			HYAUtil.logException(e);
		} finally {
			closeQuietly(jdbcS);
			releaseConnection(jdbcC);
		}
		
		return llRet;
	} 	
	
    public String getColumnsXThruRequest(boolean bBuiltRequest, String strTableName) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("getColumns");
		internalPassThru.addParam("strTableName", strTableName);
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	} 
	
	/**
	 * Reads column names and types from the metadata of a SELECT * on the table, prefixed by the
	 * schema when one is set. For the SQL driver type the table name is put in square brackets.
	 * Example: schema "dbo" and table "Sales" give "SELECT * FROM dbo.[Sales]" for SQL and "SELECT
	 * * FROM dbo.Sales" otherwise. The method returns null on no connection, on no result set, or
	 * on any exception, including a null schema name.
	 */
	public LinkedList getColumns(String strTableName) {
		LinkedList llRet = new LinkedList();

		HYAUtil.logWithTimestamp("Start Get Columns", false);
		Connection jdbcC = null;
		Statement jdbcStmt = null;

		try {
			String strSQL = null;
			if (getDriverType() == DRIVER_TYPE_SQL)
				strSQL = "SELECT * FROM " + 
						(getSchemaName().length() > 0 ? getSchemaName() + "." : "") + "[" + strTableName + "]";
			else
				strSQL = "SELECT * FROM " + 
						(getSchemaName().length() > 0 ? getSchemaName() + "." : "") + strTableName;

			jdbcC = getConnection();
			if (jdbcC == null) return null;

			ResultSetMetaData jdbcRSMD = null;
			if (getDriverType() == DRIVER_TYPE_TERADATA) {
				jdbcStmt = jdbcC.createStatement();
				// Only metadata is needed, so at most one row is fetched.
				jdbcStmt.setMaxRows(1);
				if (!jdbcStmt.execute(strSQL))
					return null;
				jdbcRSMD = jdbcStmt.getResultSet().getMetaData();
			} else {
				PreparedStatement jdbcPstmt = jdbcC.prepareStatement(strSQL); 
				// The alias lets the finally block close the prepared statement through the same
				// variable.
				jdbcStmt = jdbcPstmt;
				jdbcPstmt.setMaxRows(1);
				if (!jdbcPstmt.execute()) 
					return null;
				jdbcRSMD = jdbcPstmt.getMetaData();
			}
			
			String strColName = "";
			int iType = -1111;
			String strTypeName = "";

			int iColumnCnt = jdbcRSMD.getColumnCount();
			int i = 1;

			for(i=1; i <= iColumnCnt; i++) {
				strColName = jdbcRSMD.getColumnName(i);
				strTypeName = jdbcRSMD.getColumnTypeName(i);
				iType = jdbcRSMD.getColumnType(i);
				
				HYAColumnInfo colInfo = new HYAColumnInfo(strColName, strTypeName);
				colInfo.setTableColumnType(iType);
				// Each column is returned as an HYAColumnInfo XML string holding name, type name
				// and JDBC type code, and callPassThrough forwards it under the COLUMNINFO key.
				llRet.addLast(colInfo.objectToXMLString());
			}
			
			jdbcRSMD = null;
			
			HYAUtil.logWithTimestamp("Finish Get Columns", false);
		} catch (Exception e) {
			llRet = null;
			HYAUtil.logException(e);
		} finally {
			closeQuietly(jdbcStmt);
			releaseConnection(jdbcC);
		}

		return llRet;
	} 		
	
	public String getMetaXThruRequest(boolean bBuiltRequest) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("getMeta");
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	}
	
	/**
	 * Appends schema names, from column 1 of getSchemas, to llRetSchemas and table type names to
	 * llRetTables; table types are not fetched for Teradata. Both lists belong to the caller and
	 * are only appended to. Returns false when no connection is available or on any exception, in
	 * which case the lists may already hold part of the results.
	 */
	public boolean getMeta(LinkedList llRetSchemas, LinkedList llRetTables) {
		HYAUtil.logWithTimestamp("Start Get Meta", false);

		boolean bRet = true;
		Connection jdbcC = null;
		try {
			jdbcC = getConnection();
			if (jdbcC == null) return false;
			
			DatabaseMetaData jdbcDBMD = jdbcC.getMetaData();
			
			if (getDriverType() == DRIVER_TYPE_TERADATA)
				jdbcC.commit();
			
			ResultSet jdbcRS = null;
			jdbcRS = jdbcDBMD.getSchemas(); 
			
			while (jdbcRS.next()) {
				HYAUtil.logWithTimestamp(jdbcRS.getString(1), false);
				llRetSchemas.addLast(jdbcRS.getString(1));
			}
			jdbcRS.close();
			jdbcRS = null;

			if (getDriverType() != DRIVER_TYPE_TERADATA) {
				jdbcRS = jdbcDBMD.getTableTypes(); 

				while (jdbcRS.next()) {
					HYAUtil.logWithTimestamp(jdbcRS.getString(1), false);
					llRetTables.addLast(jdbcRS.getString(1));
				}
				jdbcRS.close();
				jdbcRS = null;
			}
			
			jdbcRS = null;
			jdbcDBMD = null;
			
			HYAUtil.logWithTimestamp("Finish Get Meta", false);
		} catch (Exception e) {
			bRet = false;
			HYAUtil.logException(e);
		} finally {
			releaseConnection(jdbcC);
		}
		return bRet;
	} 
	
	public String getInfoXThruRequest(boolean bBuiltRequest) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("getInfo");
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	}
	
	/**
	 * Returns six label/value props whose labels come from the resource bundle: product name and
	 * version, driver name and version, maximum connections and user name. It returns null only
	 * when no connection is available. After an exception it returns the props gathered so far,
	 * which callPassThrough still reports with status 0.
	 */
	public LinkedList getInfo() {
		LinkedList llRet = new LinkedList();

		Connection jdbcC = null;
		try {
			jdbcC = getConnection();
			if (jdbcC == null) return null;

			HYAUtil.logWithTimestamp("Start Get Info", false);
			DatabaseMetaData jdbcDBMD = jdbcC.getMetaData();
			
			if (getDriverType() == DRIVER_TYPE_TERADATA)
				jdbcC.commit();
			
			HYAObjectProp vProp = null;
			vProp = new HYAObjectProp(
							res.getString("Database_Name"), 
							jdbcDBMD.getDatabaseProductName());
			llRet.addLast(vProp);
			vProp = new HYAObjectProp(
							res.getString("Database_Version"), 
							jdbcDBMD.getDatabaseProductVersion());
			llRet.addLast(vProp);
			vProp = new HYAObjectProp(
							res.getString("Driver_Name"), 
							jdbcDBMD.getDriverName());
			llRet.addLast(vProp);
			vProp = new HYAObjectProp(
							res.getString("Driver_Version"), 
							jdbcDBMD.getDriverVersion());
			llRet.addLast(vProp);
			vProp = new HYAObjectProp(
							res.getString("Maximum_Connections"), 
							String.valueOf(jdbcDBMD.getMaxConnections()));
			llRet.addLast(vProp);
			vProp = new HYAObjectProp(
							res.getString("User_Name"), 
							jdbcDBMD.getUserName());
			llRet.addLast(vProp);
			
			HYAUtil.logWithTimestamp("Finish Get Info", false);
		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally {
			releaseConnection(jdbcC);
		}

		return llRet;
	}
	
    public String getTablesXThruRequest(boolean bBuiltRequest, String strCatalog, String strSchema, String strObjListType) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("getTables");
		internalPassThru.addParam("strCatalog", strCatalog);
		internalPassThru.addParam("strSchema", strSchema);
		internalPassThru.addParam("strObjListType", strObjListType);
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	}
	
    /**
     * Pass-through parameters are strings, so the literal "NULL" in any argument is mapped to a
     * real null. A null object type becomes a null types array, which JDBC getTables treats as all
     * types. Otherwise the array holds the one type, for example "TABLE" gives {"TABLE"}. Column
     * 3, the table name, is collected per row. The method returns null on no connection or any
     * exception, and the result set is closed in every case.
     */
    public LinkedList getTables(String strCatalog, String strSchema, String strObjListType) {
		LinkedList llRet = new LinkedList();

		if ((strCatalog != null) && (strCatalog.equals("NULL")))
			strCatalog = null;
		if ((strSchema != null) && (strSchema.equals("NULL")))
			strSchema = null;
		if ((strObjListType != null) && (strObjListType.equals("NULL")))
			strObjListType = null;

		String strTypes[] = new String[1];
		strTypes[0] = strObjListType;
		if (strObjListType == null)
			strTypes = null;
		
		HYAUtil.logWithTimestamp("Start Get Tables", false);
		Connection jdbcC = null;
		ResultSet jdbcRS = null;

        try {
        	jdbcC = getConnection();
        	if (jdbcC == null) return null;

			DatabaseMetaData jdbcDBMD = jdbcC.getMetaData();
			
			if (getDriverType() == DRIVER_TYPE_TERADATA)
				jdbcC.commit();
			
			jdbcRS = jdbcDBMD.getTables(strCatalog, strSchema, null, strTypes);
	
			String strTable = null;
			while (jdbcRS.next()) {
				strTable = jdbcRS.getString(3);
				// Logging has its own try block, so a driver that cannot supply one of these
				// columns costs only the log line and not the table name.
				try {
					HYAUtil.logWithTimestamp("CATALOG: " + jdbcRS.getString(1) + ", " +
									"SCHEMA: " + jdbcRS.getString(2) + ", " +
									"TABLE: " + strTable + ", " +
									"TABLE-TYPE: " + jdbcRS.getString(4) + ", " +
									"REMARKS: " + jdbcRS.getString(5), false);
				} catch (Exception e) {
					HYAUtil.logException(e);
				}
				llRet.addLast(strTable);
			}
			HYAUtil.logWithTimestamp("Finish Get Tables", false);
		} catch (Exception e) {
			llRet = null;
			HYAUtil.logException(e);
		} finally {
			closeQuietly(jdbcRS);
			releaseConnection(jdbcC);
		}

		return llRet;
	}
	
    public String getPropertiesXThruRequest(boolean bBuiltRequest, String strDriver, String strConnectURL) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("getProperties");
		internalPassThru.addParam("strDriver", strDriver);
		internalPassThru.addParam("strConnectURL", strConnectURL);
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	}

	/**
	 * Loads the driver class by name, asks DriverManager for the driver that accepts the URL, and
	 * reads its property info with an empty Properties. No connection is opened, and no parent
	 * database is needed. Each property becomes name, description, value and required flag joined
	 * with ":" by HYAUtil.joinList. The method returns null on any exception, such as a missing
	 * driver class or a URL that no driver accepts.
	 */
	public LinkedList getProperties(String strDriver, String strConnectURL) {
		LinkedList llRet = new LinkedList();

		Properties dbProperties = new Properties();
		HYAUtil.logWithTimestamp("Start Get Property", false);
		try {
			Class.forName(strDriver);
			Driver jdbcD = DriverManager.getDriver(strConnectURL);
			DriverPropertyInfo[] driverProperties = 
				jdbcD.getPropertyInfo(strConnectURL, dbProperties);
			String strLine = "";
			int iLength = driverProperties.length;
			int i = 0;
			for(i=0; i < iLength; i++) {
				LinkedList llProps = new LinkedList();
				llProps.addLast(driverProperties[i].name);
				llProps.addLast(driverProperties[i].description);
				llProps.addLast(driverProperties[i].value);
				llProps.addLast(String.valueOf(driverProperties[i].required));
				strLine = HYAUtil.joinList(llProps, ":");
				llRet.addLast(strLine);
			}
			HYAUtil.logWithTimestamp("Finish Get Property", false);
		} catch (Exception e) {
			llRet = null;
			HYAUtil.logException(e);
		}

		return llRet;
	} 
	
	/**
	 * Besides the usual envelope, the inner request carries the new connection settings, with the
	 * new password encrypted using the new user as key. callPassThrough decrypts it with the same
	 * user.
	 */
	public String createConnectionXThruRequest(boolean bBuiltRequest, String strDriver, String strConnect, String strDbUser, String strDbPwd) {
		HYAOLAPPassThru passThru = null;
		if (bBuiltRequest == true) {
			passThru = new HYAOLAPPassThru();
			passThru.addParam("OBJECT_TYPE", REALOBJNAME);
			passThru.addParam("SERVER_ID", "");
			passThru.addParam("DB_ID", getConnectString());
			passThru.addParam("DB_USER", getUser());
			try {
				passThru.addParam("DB_PWD",
					HYAPwdEncrypt.encryptPwd(getUser(), getPassword()));
			} catch (HYAEncryptException e) {
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}
			passThru.addParam("CUBE_ID", objectToXMLString());
		}
		
		HYAOLAPPassThru internalPassThru = new HYAOLAPPassThru();
		internalPassThru.setMethodName("createConnection");
		internalPassThru.addParam("strDriver", strDriver);
		internalPassThru.addParam("strConnect", strConnect);
		internalPassThru.addParam("strDbUser", strDbUser);
		
		try {
			internalPassThru.addParam("strDbPwd", HYAPwdEncrypt.encryptPwd(strDbUser, strDbPwd));
		} catch (HYAEncryptException e) {
			System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
		}
		
		if (bBuiltRequest == false)
			return internalPassThru.objectToXMLString();
		
		passThru.setMethodName(internalPassThru.objectToXMLString());
		return passThru.objectToXMLString();
	}
	
	/**
	 * Overwrites this cube's driver, URL, user and password before testing them, so the new
	 * settings stay even when the test fails. Returns true only when a connection was obtained,
	 * and releases that connection right away.
	 */
	public boolean createConnection(String strDriver, String strConnect, String strDbUser, String strDbPwd) {

		boolean bRet = false;
		
		HYAUtil.logWithTimestamp("Start Create Connection", false);
        Connection jdbcC = null;

		try {
			setDriver(strDriver); 
			setConnectString(strConnect);
			setUser(strDbUser);
			setPassword(strDbPwd);

			jdbcC = getConnection();
			if (jdbcC != null)
				bRet = true;
		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally {
			if (jdbcC != null) {
				releaseConnection(jdbcC);
			}
		}
		
		HYAUtil.logWithTimestamp("Finish Create Connection", false);
		return bRet;
	}

    /**
     * Returns null for a null request, XML that does not parse, or an unknown method name. Each
     * branch collects its named arguments, ignoring unknown keys and leaving missing ones at ""
     * (or null for IntMaxRows). It then calls the direct method and replies with status 0 and the
     * results as parameters, or status -1 when that method reports failure.
     */
    public String callPassThrough(String strRequest) {
		if (strRequest == null) {
			HYAUtil.logWithTimestamp("Unable to Process Request", false);
			return null;
		}
		
		HYAOLAPPassThru passThru = new HYAOLAPPassThru();
		if (!passThru.objectFromXML(strRequest)) return null;
		String strName = passThru.getMethodName();
		
		HYAOLAPPassThru retPassThru = new HYAOLAPPassThru();
		LinkedList llAllParams = null;
		HYAUtil.logWithTimestamp("PassThrough " + strName, false);
		LinkedList llRet = null;
		
		if (strName.equals("getTables")) {
			String strCatalog = "";
			String strSchema = "";
            String strObjListType = "";

			llAllParams = passThru.getParamsAsNamedArgs();
			Iterator itr = llAllParams.iterator();
			HYAObjectProp prop = null;
			while (itr.hasNext()) {
				prop = (HYAObjectProp)itr.next();
				if (prop.getKey().equals("strCatalog")) {
					strCatalog = prop.getValue();
				} else if (prop.getKey().equals("strSchema")) {
					strSchema = prop.getValue();
				} else if (prop.getKey().equals("strObjListType")) {
                    strObjListType = prop.getValue();
				}
			}
			
			retPassThru.setMethodName(strName);
			// Missing arguments reach getTables as "", which is not turned into null. Under JDBC
			// an empty catalog or schema narrows the search to objects without one, instead of
			// ignoring that filter.
			llRet = getTables(strCatalog, strSchema, strObjListType);
			if (llRet != null) {
				retPassThru.setStatus(0);
				itr = llRet.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam((String)itr.next());
				}
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else if (strName.equals("getMeta")) {
			// Schemas and table types share one reply parameter list and are told apart by their
			// SCHEMA and TABLE keys.
			llRet = new LinkedList();
            LinkedList llRetTable = new LinkedList();
			if (getMeta(llRet, llRetTable)) {
				retPassThru.setStatus(0);
				Iterator itr = llRet.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam(M_STR_SCHEMA_KEY, (String)itr.next());
				}
				itr = llRetTable.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam(M_STR_TABLE_KEY, (String)itr.next());
				}
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else if (strName.equals("getColumns")) {
            String strTableName = "";
			
			llAllParams = passThru.getParamsAsNamedArgs();
			Iterator itr = llAllParams.iterator();
			HYAObjectProp prop = null;
			while (itr.hasNext()) {
				prop = (HYAObjectProp)itr.next();
				if (prop.getKey().equals("strTableName")) {
					strTableName = prop.getValue();
				} 
			}
			
			retPassThru.setMethodName(strName);
			llRet = getColumns(strTableName);
			if (llRet != null) {
				retPassThru.setStatus(0);
				itr = llRet.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam("COLUMNINFO", (String)itr.next());
				}
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else if (strName.equals("getProperties")) {
			String strDriver = "";
            String strConnectURL = "";
			
			llAllParams = passThru.getParamsAsNamedArgs();
			Iterator itr = llAllParams.iterator();
			HYAObjectProp prop = null;
			while (itr.hasNext()) {
				prop = (HYAObjectProp)itr.next();
				if (prop.getKey().equals("strDriver")) {
					strDriver = prop.getValue();
				} else if (prop.getKey().equals("strConnectURL")) {
					strConnectURL = prop.getValue();
				} 
			}
			
			retPassThru.setMethodName(strName);
			llRet = getProperties(strDriver, strConnectURL);
			if (llRet != null) {
				retPassThru.setStatus(0);
				itr = llRet.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam((String)itr.next());
				}
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else if (strName.equals("createConnection")) {
			String strDriver = "";
            String strConnect = "";
            String strDbUser = "";
            String strDbPwd = "";
			
			llAllParams = passThru.getParamsAsNamedArgs();
			Iterator itr = llAllParams.iterator();
			HYAObjectProp prop = null;
			while (itr.hasNext()) {
				prop = (HYAObjectProp)itr.next();
				if (prop.getKey().equals("strDriver")) {
					strDriver = prop.getValue();
				} else if (prop.getKey().equals("strConnect")) {
					strConnect = prop.getValue();
				} else if (prop.getKey().equals("strDbUser")) {
					strDbUser = prop.getValue();
				} else if (prop.getKey().equals("strDbPwd")) {
					strDbPwd = prop.getValue();
				} 
			}
			
			// The password is decrypted only when both user and password are non-empty. If
			// decryption fails, the still-encrypted value is passed to createConnection.
			if ((strDbUser != null) &&
					(strDbUser.length() > 0) &&
					(strDbPwd != null) &&
					(strDbPwd.length() > 0)) {
				try {
					strDbPwd = HYAPwdEncrypt.decryptPwd(strDbUser, strDbPwd);
				} catch (HYAEncryptException e) {
					System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
				}
			}
			
			retPassThru.setMethodName(strName);
			if (createConnection(strDriver, strConnect, strDbUser, strDbPwd)) {
				retPassThru.setStatus(0);
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else if (strName.equals("checkLookup")) {
            String strLookupSQL = "";
            Integer intMaxRows = null;
			
			llAllParams = passThru.getParamsAsNamedArgs();
			Iterator itr = llAllParams.iterator();
			HYAObjectProp prop = null;
			while (itr.hasNext()) {
				prop = (HYAObjectProp)itr.next();
				if (prop.getKey().equals("strLookupSQL")) {
					strLookupSQL = prop.getValue();
				} else if (prop.getKey().equals("IntMaxRows")) {
					// A non-numeric value makes the Integer constructor throw
					// NumberFormatException, which is not caught here and leaves callPassThrough.
					intMaxRows = new Integer(prop.getValue());
				} 
			}
			
			retPassThru.setMethodName(strName);
			llRet = checkLookup(strLookupSQL, intMaxRows);
			if (llRet != null) {
				retPassThru.setStatus(0);
				itr = llRet.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam((HYAObjectProp)itr.next());
				}
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else if (strName.equals("getInfo")) {
			retPassThru.setMethodName(strName);
			llRet = getInfo();
			if (llRet != null) {
				retPassThru.setStatus(0);
				Iterator itr = llRet.iterator();
				while (itr.hasNext()) {
					retPassThru.addParam((HYAObjectProp)itr.next());
				}
			} else {
				retPassThru.setStatus(-1);
			}
			return retPassThru.objectToXMLString();
		} else {
			return null;
		}
	}
	
	/**
	 * init(true) clears all settings but keeps the parent database. The node must pass the base
	 * check, carry the expected element name and match the schema version. Connection settings are
	 * read next, then the CUBE child with its dimensions and measures. A dimension that fails to
	 * load returns FALSE, leaving the dimensions loaded before it attached, so the cube can end up
	 * partly filled.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen nodeXML) {
		init(true);

        if (!super.objectFromXML(nodeXML))
            return Boolean.FALSE;
		
		if (!OBJECTNAME.equals(nodeXML.getName()))
			return Boolean.FALSE;
        
        // Make sure the object-schema is of correct version
        if (nodeXML.getPropertyInt(XML_VERSION, 0) != M_INT_XML_VERSION)
            return Boolean.FALSE;
		
		setDriver(nodeXML.getPropertyString(XML_DRIVER, ""));
		setDriverType(nodeXML.getPropertyInt(XML_DB_TYPE, DRIVER_TYPE_OTHER));
        setConnectString(nodeXML.getPropertyString(XML_CONNECT, ""));
        setUser(nodeXML.getPropertyString(XML_USER, ""));
        
        // The user ID is the decryption key, so setUser must run first. A decryption failure
        // leaves the password empty instead of failing the load.
        HYAPwdEncrypt pwdEncrypt = new HYAPwdEncrypt();
		String sNewPwd = "";
		try {
			String sDbPwd = nodeXML.getPropertyString(XML_PASSWORD, "");
			sNewPwd = pwdEncrypt.decrypt(getUser(), sDbPwd);
		} catch (HYAEncryptException e) {
			System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
			sNewPwd = "";
		}
        setPassword(sNewPwd);
		setSchemaName(nodeXML.getPropertyString(XML_SCHEMA, ""));
		setDatabaseSourceObjectListName(nodeXML.getPropertyString(XML_DB_SRC_OBJ_TYPE, ""));

        IHYAXMLNodeGen nodeCube = nodeXML.getChild(REALOBJNAME);
        setName(nodeCube.getPropertyString(XML_NAME, ""));
        setTable(nodeCube.getPropertyString(XML_TABLE, ""));
        setWhere(nodeCube.getPropertyString(XML_WHERE, ""));
        // The default here is false while init defaults to true, so a CUBE element without the
        // flag loads as not drillable.
        setDrillable(nodeCube.getPropertyBool(XML_DRILL, false));

		HYAOLAPSQLDim olapSqlDim = null;
		List arrLstDimensions = nodeCube.getChildren("DIMENSION");
		Iterator itr = arrLstDimensions.iterator();
		while (itr.hasNext()) {
			IHYAXMLNodeGen nodeDim = (IHYAXMLNodeGen)itr.next();
			// Each dimension is created with this cube as parent before parsing, so it can reach
			// the cube while loading.
			olapSqlDim = new HYAOLAPSQLDim(this);
			if (!olapSqlDim.objectFromXML(nodeDim))
				return Boolean.FALSE;
			addDimension(olapSqlDim);
		}
		
		// The loaded measure replaces the placeholder from init only when it parses. Otherwise the
		// placeholder stays and FALSE is returned.
		IHYAXMLNodeGen nodeMeasure = nodeCube.getChild("MEASURES");
		HYAOLAPSQLMeasureDim olapSqlMsrDim = new HYAOLAPSQLMeasureDim(this);
		if (olapSqlMsrDim.objectFromXML(nodeMeasure))
			setMeasureDimension(olapSqlMsrDim);
		else
			return Boolean.FALSE;
		
		return Boolean.TRUE;
	}
	
	/**
	 * Writes the layout objectFromXML reads: connection settings and the encrypted password on the
	 * root, and name, table, where, drillable flag, dimensions and then measures in the CUBE
	 * child. If encryption fails, an empty password is saved. If any dimension or the measure
	 * cannot write itself, null is returned, and nodes already added remain under the parent.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeXML) {
        IHYAXMLNodeGen nodeRoot = super.objectToXMLNode(nodeXML);
		nodeRoot.createPropertyInt(XML_VERSION, M_INT_XML_VERSION);
		nodeRoot.createPropertyString(XML_DRIVER, getDriver());
		nodeRoot.createPropertyInt(XML_DB_TYPE, getDriverType());
        nodeRoot.createPropertyString(XML_CONNECT, getConnectString());
        nodeRoot.createPropertyString(XML_USER, getUser());
        
        HYAPwdEncrypt pwdEncrypt = new HYAPwdEncrypt();
        String sDbPwd = getPassword();
        String sEncryptedPwd = "";
		try {
			sEncryptedPwd = pwdEncrypt.encrypt(getUser(), sDbPwd);
		} catch (HYAEncryptException e) {
			System.out.println("Error Encrypting Relational Database Connection Password. Password not Saved.");
			sEncryptedPwd = "";
		}
        nodeRoot.createPropertyString(XML_PASSWORD, sEncryptedPwd);
		nodeRoot.createPropertyString(XML_SCHEMA, getSchemaName());
		nodeRoot.createPropertyString(XML_DB_SRC_OBJ_TYPE, getDatabaseSourceObjectListName());
		
        IHYAXMLNodeGen nodeCube = nodeRoot.createChild(REALOBJNAME);
        nodeCube.createPropertyString(XML_NAME, getName());
        nodeCube.createPropertyString(XML_TABLE, getTable());
        nodeCube.createPropertyString(XML_WHERE, getWhere());
        nodeCube.createPropertyBool(XML_DRILL, getDrillable());
		if (m_arrLstDimensions != null) {
			Iterator itr = m_arrLstDimensions.iterator();
			while (itr.hasNext()) {
				if (((HYAOLAPSQLDim)itr.next()).objectToXMLNode(nodeCube) == null)
					return null;
			}
		}

		if (m_olapSqlMeasure.objectToXMLNode(nodeCube) == null)
			return null;

		return nodeRoot;
	}
}
