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

/** Unclassified OLAP SQL Cube
 ****/
public class HYAOLAPSQLCube extends HYAXMLBase implements IHYAOLAPCube, IHYAOLAPSQLCubeExtended
{
	protected ResourceBundle res = java.util.ResourceBundle.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");
	protected String    MSGINVDIM       = res.getString("Invalid_DimMsg");
	protected String    MSGINVCONN      = res.getString("ConnectionErrorMsg");
	protected String    MSGINVARC       = res.getString("ArchiverErrorMsg");
	protected String    MSGINVLOOKUP    = res.getString("LookupErrorMsg");
	protected String    MSGINVCOLSQL    = res.getString("ColumnQueryErrorMsg");
	protected String    MSGINVCOL       = res.getString("ColumnsErrorMsg");
	protected String    MSGINVMETA      = res.getString("MetadataErrorMsg");
	protected String    MSGINVINFO      = res.getString("InformationErrorMsg");
	protected String    MSGINVTABLES    = res.getString("TablesErrorMsg");
	protected String    MSGINVPROP      = res.getString("PropertiesErrorMsg");
	protected String    MSGLOOKUPCOL    = res.getString("2ColumnsReqErrorMsg");
	protected String    MSGFALSE        = res.getString("FalseTxt");
	protected String    MSGTRUE         = res.getString("TrueTxt");

    protected static final String M_STR_SCHEMA_KEY = "SCHEMA";
    protected static final String M_STR_TABLE_KEY = "TABLE";

    public static final int DRIVER_TYPE_OTHER = 0;
    public static final int DRIVER_TYPE_SQL = 1;
    public static final int DRIVER_TYPE_DB2 = 2;
    public static final int DRIVER_TYPE_ORACLE = 3;

    public static final String OBJECTNAME = "VIRTUALSERVER";
    protected static final String XML_DRIVER = "DRIVER";
    protected static final String XML_CONNECT = "CONNECT";
    protected static final String XML_USER = "USER";
    protected static final String XML_PASSWORD = "PASSWORD";
    protected static final String XML_VERSION = "VERSION";
    protected static final String XML_SCHEMA = "SCHEMA";

    protected static final String XML_DB_TYPE = "DRIVERTYPE";
    protected static final String XML_DB_SRC_OBJ_TYPE = "DBOBJECTTYPE";

    protected static final int M_INT_XML_VERSION = 600;

    protected static final String REALOBJNAME = "CUBE";
    protected static final String XML_NAME = "NAME";
    protected static final String XML_DRILL = "DRILLABLE";
    protected static final String XML_TABLE = "TABLE";
    protected static final String XML_WHERE = "WHERE";

    protected HYAOLAPSQLDatabase m_olapSqlDB;

    protected HYAOLAPSQLMeasureDim m_olapSqlMeasure;
    protected ArrayList m_arrLstDimensions;
    protected String m_strName;
    protected String m_strTable;
    protected String m_strWhere;
    protected String m_strJdbcDriver;
    protected String m_strConnection;
    protected String m_strDbUserID;
    protected String m_strDbUserPwd;
    protected boolean m_bDrillable;
    protected int m_iDriverType;
    protected String m_strDBSchema;
    protected String m_strDBSrcObjListType;

    /** Constructor
     *  @param olapSqlDB Reference to parent HYAOLAPSQLDatabase object holding this cube.
     *  @param strXMLParserClass XML parser class to use.
   	*/
    public HYAOLAPSQLCube(HYAOLAPSQLDatabase olapSqlDB, String strXMLParserClass)
    {
        super(OBJECTNAME);
        init(false);

        m_olapSqlDB = olapSqlDB;
    }

    /** Initialize this all-dimensional cube's internal structures
     * @return none
   	*/
    protected void init(boolean bRetainDatabaseRef)
    {
        m_arrLstDimensions = new ArrayList();
        m_olapSqlMeasure = null;

        if(!bRetainDatabaseRef)
        {
            // Reference HYAOLAPSQLDatabase is set afterwards.
            m_olapSqlDB = null;
        }

        m_olapSqlMeasure = new HYAOLAPSQLMeasureDim(null);
        m_strName = "";
        m_strTable = "";
        m_strWhere = "";
        m_strJdbcDriver = "";
        m_strConnection = "";
        m_strDbUserID = "";
        m_strDbUserPwd = "";

        m_bDrillable = true;

        m_iDriverType = DRIVER_TYPE_OTHER;
        m_strDBSchema ="";
        m_strDBSrcObjListType ="";

    }

    public IHYAOLAPCubeExtended getExtendedInterface()
    {
        return this;
    }

    public boolean isSameCube(HYAOLAPSQLCube sqlCube)
    {
        if (sqlCube == null)
        {
            return false;
        }

        try
        {
            String strCubeIn = sqlCube.objectToXMLString();
            String strThisCube = this.objectToXMLString();
            if (strCubeIn == null)
            {
                return false;
            }
            if (strCubeIn.compareToIgnoreCase(strThisCube) == 0)
            {
                    return true;
            }
            return false;
        }
        catch (Exception ex)
        {
            System.out.println("Virtual-Cube Comparison Error: " + ex.getMessage());
            return false;
        }
    }

    /** Return a unique ID for this Virtual Server object.
     * @return Unique ID Integer.
    */
    public Integer getCubeID()
    {
        return new Integer(this.hashCode());
    }

    /** Return the Schema Name
     * @return Schema name.
    */
    public String getSchemaName()
    {
        return m_strDBSchema;
    }

    /** Set the Schema Name to use
     *  @strSchemaName Schema name to put in XML.
    */
    public void setSchemaName(String strSchemaName)
    {
        m_strDBSchema = strSchemaName;
    }

    /** Return name of the Object List source
     * @return name of the Object List source.
    */
    public String getDatabaseSourceObjectListName()
    {
        return this.m_strDBSrcObjListType;
    }

    /** Set the name of the Object List source
     *  @strSrcObjListName Object List source name to put in XML.
    */
    public void setDatabaseSourceObjectListName(String strSrcObjListName)
    {
        this.m_strDBSrcObjListType = strSrcObjListName;
    }

    /** Return the Driver Type constant
     * @return type Driver constant type.
    */
    public int getDriverType()
    {
        return m_iDriverType;
    }

    /** Set the Driver Type constant
     *  @iDriverType Driver type constant to put in XML.
    */
    public void setDriverType(int iDriverType)
    {
        m_iDriverType = iDriverType;
    }

    /** Get reference to the HYAOLAPSQLDatabase object that holds this cube.
   	 * @return reference to HYAOLAPSQLDatabase object that holds this cube.
     * Do not do anything that might change the Database object unless you know
     * what you are doing. Returns NULL if this cube is not hooked to a database.
   	*/
    public IHYAOLAPDatabase getDatabase()
    {
        return m_olapSqlDB;
    }

    public Boolean initOLAPState(HYAOLAPState olapState)
    {
        if ((olapState == null)
        || (olapState.getDimSet() == null))
        {
            // Can't init NULL object.
            return Boolean.FALSE;
        }
        else
        {
            olapState.getDimSet().setupDims(this.getDimensions());
            return Boolean.TRUE;
        }
    }

    /** Get the measure dimension for this cube.
   	 * @return reference to measures dimension of this cube.
   	*/
    public IHYAOLAPDim getMeasureDimension()
    {
        return m_olapSqlMeasure;
    }

    /** Set the measure dimension for this cube.
   	 * @olapMeasure reference to measures dimension of this cube.
     *
   	*/
    protected void setMeasureDimension(HYAOLAPSQLMeasureDim olapMeasure)
    {
        m_olapSqlMeasure = olapMeasure;
    }

    /** Get one dimension.
   	 * @return IHYAOLAPDim object of named dimension. Null if dimension name
     * is not found.
   	*/
    public IHYAOLAPDim getDimension(String strDimName)
    {
        if ((getMeasureDimension() != null)
        && (getMeasureDimension().getName().compareToIgnoreCase(strDimName) == 0))
        {
            return getMeasureDimension();
        }
        else
        {
            HYAOLAPSQLDim olapDim = null;
            Iterator iter = this.m_arrLstDimensions.iterator();
            while (iter.hasNext())
            {
                olapDim = (HYAOLAPSQLDim)iter.next();
                if (olapDim.getName().compareToIgnoreCase(strDimName) == 0)
                {
                    return olapDim;
                }
            }
            return null;
        }
    }

    /** Get the names of each dimension.
   	 * @return list of strings with all the dimension names.
   	*/
    public List getDimensionNames()
    {
        ArrayList lstDimNames = new ArrayList();

        IHYAOLAPDim olapDim = null;
        List lstDims = this.getDimensions();
        Iterator iter = lstDims.iterator();
        while (iter.hasNext())
        {
            olapDim = (IHYAOLAPDim)iter.next();
            lstDimNames.add(olapDim.getName());
        }
        return lstDimNames;
    }

    /** Get Dimensions.
   	 * @return list of IHYAOLAPDim objects, one for each dimension in the cube -
     * note the ArrayList includes the measures dimension.
   	*/
    public List getDimensions()
    {
        ArrayList lstDims = new ArrayList();
        lstDims.addAll(this.m_arrLstDimensions);
        if (this.m_olapSqlMeasure != null)
        {
            lstDims.add(this.m_olapSqlMeasure);
        }
        return lstDims;
    }

    public void addDimension(HYAOLAPSQLDim olapSqlDim)
    {
        if (olapSqlDim == null)
        {
            // can't add null.
            return;
        }
        olapSqlDim.setCube(this);
        this.m_arrLstDimensions.add(olapSqlDim);
    }

    public void removeDimension(HYAOLAPSQLDim olapSqlDim)
    {
        if (olapSqlDim == null)
        {
            // can't remove null.
            return;
        }
        this.m_arrLstDimensions.remove(olapSqlDim);
    }

    /** Internal convenience function to get a JDBC connection for local queries.
   	 * @return SQL Java connection.
   	*/
    public Connection getConnection() throws HYAJDBCException
    {
        if (this.m_olapSqlDB == null)
        {
            System.out.println(new Date().toString() + "--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
            (new Exception("Trace")).printStackTrace();
            return null;
        }
        return this.m_olapSqlDB.getConnection(getDriver(), getConnectString(), getUser(), getPassword());
    }

    /** Internal convenience function to release a JDBC connection for local queries.
     * @jdbcConn connection to return.
     *
   	*/
    public void releaseConnection(Connection jdbcConn)
    {
        if (this.m_olapSqlDB == null)
        {
            System.out.println(new Date().toString() + "--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
            return;
        }
        if (jdbcConn != null)
        {
            this.m_olapSqlDB.releaseConnection(jdbcConn);
        }
    }

    /** Closes a statement or result set; failures are only logged.
    */
    private static void closeQuietly(AutoCloseable jdbcObj)
    {
        if (jdbcObj != null)
        {
            try
            {
                jdbcObj.close();
            }
            catch (Exception ex)
            {
                HYAUtil.logException(ex);
            }
        }
    }

    /** Gets Name of this all-dimensional cube
     * @return Name for this cube.
   	*/
    public String getName()
    {
        return m_strName;
    }

    /** Gets Table for this all-dimensional cube
     * @return table name for this cube.
   	*/
    public String getTable()
    {
        return m_strTable;
    }

    /** Gets Where Clause for this all-dimensional cube
     * @return Where Clause for this cube.
   	*/
    public String getWhere()
    {
        return m_strWhere;
    }

    /** Gets Driver for this all-dimensional cube
     * @return Driver for this cube.
   	*/
    public String getDriver()
    {
        return m_strJdbcDriver;
    }

    /** Gets Connect String for this all-dimensional cube
     * @return Connect String for this cube.
   	*/
    public String getConnectString()
    {
        return m_strConnection;
    }

    /** Gets Database User ID for this all-dimensional cube
     * @return User ID for this cube.
   	*/
    public String getUser()
    {
        return m_strDbUserID;
    }

    /** Gets Database User's Password for this all-dimensional cube
     * @return User's Password for this cube.
   	*/
    public String getPassword()
    {
        return m_strDbUserPwd;
    }

    /** Is this cube allowed to be drilled on?
     * @return Boolean of whether the cube is drillable.
   	*/
    public boolean getDrillable()
    {
        return m_bDrillable;
    }

    /** Sets Name for this all-dimensional cube
     *  @strName Name for this cube.
   	*/
    public void setName(String strName)
    {
        m_strName = strName;
    }

    /** Sets Table for this all-dimensional cube
     *  @strTable Table for this cube.
   	*/
    public void setTable(String strTable)
    {
        m_strTable = strTable;
    }

    /** Sets Where Clause for this all-dimensional cube
     *  @strWhere Where Clause for this cube.
   	*/
    public void setWhere(String strWhere)
    {
        m_strWhere = strWhere;
    }

    /** Sets Driver for this all-dimensional cube
     *  @strJdbcDriver Driver for this cube.
   	*/
    public void setDriver(String strJdbcDriver)
    {
        m_strJdbcDriver = strJdbcDriver;
    }

    /** Sets Connect String for this all-dimensional cube
     *  @strJdbcConnection Connection String for this cube.
   	*/
    public void setConnectString(String strJdbcConnection)
    {
        m_strConnection = strJdbcConnection;
    }

    /** Sets Database User ID for this all-dimensional cube
     *  @strDbUserID User ID for this cube.
   	*/
    public void setUser(String strDbUserID)
    {
        m_strDbUserID = strDbUserID;
    }

    /** Sets Database User's Password for this all-dimensional cube
     *  @strDbUserPwd User's Password for this cube.
   	*/
    public void setPassword(String strDbUserPwd)
    {
        m_strDbUserPwd = strDbUserPwd;
    }

    /** Is this cube allowed to be drilled on?
     * @bDrillable drillable state switch for this cube.
   	*/
    public void setDrillable(boolean bDrillable)
    {
        m_bDrillable = bDrillable;
    }

    /**Builds the pass-through request for a member lookup.
     * @param strLookupSQL SQL to get the member values.
     * @return String XML Lookup request.
    ***/
    public String checkLookupXThruRequest(boolean bAddRoutingNode, String strLookupSQL, Integer IntMaxRows)
    {
        // Pass parameters
		HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();

            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            // Add whole XML Cube representation for unique cube ID on the other side.
            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();

        olapXThru.setMethodName("checkLookup");
        olapXThru.addParam("strLookupSQL", strLookupSQL);
        if (IntMaxRows != null)
        {
            olapXThru.addParam("IntMaxRows", IntMaxRows.toString());
        }

        // Return now if no routing node.
        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /**Runs a member lookup.
     * This is the real function that gets called to get information.
     * @param strLookupSQL SQL to get the member values.
     * @param IntMaxRows Number of rows to return.
     * @return LinkedList of HYAObjProp of Name = internalID and Value = Actual Member Alias.
     */
    public LinkedList checkLookup(String strLookupSQL, Integer IntMaxRows)
    {
        LinkedList lstMembers = new LinkedList();

        int iMaxRows = 10;
        if (IntMaxRows != null)
        {
            iMaxRows = IntMaxRows.intValue();
        }

        HYAUtil.logWithTimestamp("Start Check Lookup", false);
        Connection jdbcConn = null;
        Statement jdbcStmt = null;
        try
        {
            jdbcConn = this.getConnection();
            if (jdbcConn == null)
            {
                // No connection, get out of here fast.
                return null;
            }

            jdbcStmt = jdbcConn.createStatement();

            HYAUtil.startTimer();
            ResultSet jdbcResult = jdbcStmt.executeQuery(strLookupSQL);
			HYAUtil.logElapsedTime("Lookup SQL");

            ResultSetMetaData jdbcMeta = jdbcResult.getMetaData();
            int iCols = jdbcMeta.getColumnCount();
            int iReqdCols = 2;
            if (iCols < iReqdCols)
            {
                // Lookup needs member and alias columns.
                lstMembers = null;
                return null;
            }


            String strMbr = null;
            String strAlias = null;
            HYAObjectProp objProp = null;
            int iRowCount = 0;
            while ((jdbcResult.next() == true)
            && (iRowCount < iMaxRows))
            {
                iRowCount ++;
                strMbr = jdbcResult.getString(1);
                strAlias = jdbcResult.getString(2);

                objProp = new HYAObjectProp(strMbr, strAlias);
                lstMembers.addLast(objProp);
            }

            HYAUtil.logWithTimestamp("Finish Check Lookup", false);
        }
        catch(Exception ex)
        {
            lstMembers = null;
            HYAUtil.logException(ex);
        }
		finally
		{
            closeQuietly(jdbcStmt);
            this.releaseConnection(jdbcConn);
		}

        return lstMembers;

    }

    /** returns a list of columns for a given table.
     * @param strTableName Table Name of the source table to get columns for.
     * @return String XML Columns request.
   	*/
    public String getColumnsXThruRequest(boolean bAddRoutingNode, String strTableName)
    {
        // Pass parameters
		HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();
            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        olapXThru.setMethodName("getColumns");
        olapXThru.addParam("strTableName", strTableName);

        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /** returns a list of columns for a given table.
     * @param strTableName Table Name of the source table to get columns for.
     * @return LinkedList of XML serialized HYAColumnInfo objects, null if there is no connection or no result set.
   	*/
    public LinkedList getColumns(String strTableName)
    {
        LinkedList lstCols = new LinkedList();
        HYAColumnInfo objCol = null;

        HYAUtil.logWithTimestamp("Start Get Columns", false);

        Connection jdbcConn = null;
        PreparedStatement jdbcStmt = null;
        try
        {
            String strSQL = null;
            if (this.getDriverType() == DRIVER_TYPE_SQL)
            {
                // Escape the closing bracket so the name stays one identifier.
                String strQuotedName = (strTableName == null) ? null : strTableName.replace("]", "]]");
                strSQL = "SELECT * FROM [" + strQuotedName + "]";
            }
            else
            {
                strSQL = "SELECT * FROM " + strTableName;
            }

            jdbcConn = this.getConnection();
            if (jdbcConn == null)
            {
                // No connection, get out of here fast.
                return null;
            }

            jdbcStmt = jdbcConn.prepareStatement(strSQL);
            jdbcStmt.setMaxRows(1);
            boolean bResultSet = jdbcStmt.execute();
            if(bResultSet == false)
            {
                lstCols = null;
                return null;
            }

            ResultSetMetaData jdbcMeta = jdbcStmt.getMetaData();
            String strColName = "";
            String strColType = "";
            int iSqlColType = Types.OTHER;
            int iCols = jdbcMeta.getColumnCount();
			int iCol = 1;
			for (iCol = 1; iCol <= iCols; iCol++)
			{
				strColName = jdbcMeta.getColumnName(iCol);
				strColType = jdbcMeta.getColumnTypeName(iCol);
				iSqlColType = jdbcMeta.getColumnType(iCol);

				objCol = new HYAColumnInfo(strColName, strColType);
				objCol.setTableColumnType(iSqlColType);
				lstCols.addLast(objCol.objectToXMLString());
			}

            HYAUtil.logWithTimestamp("Finish Get Columns", false);
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
        finally
        {
            closeQuietly(jdbcStmt);
            this.releaseConnection(jdbcConn);
        }
        return lstCols;

    }

    /** builds the request for the schemas and table types
     * @return String XML information request.
   	*/
    public String getMetaXThruRequest(boolean bAddRoutingNode)
    {
        // Pass parameters
		HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();
            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        olapXThru.setMethodName("getMeta");

        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /** returns the schemas and table types of the database.
     * @param lstReturnSchemas schemas to return in this list.
	 *	@param lstReturnTables list of TABLE types to return.
     * @return False if there is no connection or a database error occurs, true otherwise.
   	*/
    public boolean getMeta(LinkedList lstReturnSchemas, LinkedList lstReturnTables)
    {
        HYAUtil.logWithTimestamp("Start Get Meta", false);
        Connection jdbcConn = null;
        try
        {
            jdbcConn = this.getConnection();
            if (jdbcConn == null)
            {
                // No connection, get out of here fast.
                return false;
            }

            DatabaseMetaData jdbcDbMeta = jdbcConn.getMetaData();
            ResultSet jdbcResult = jdbcDbMeta.getSchemas();
            while (jdbcResult.next() == true)
            {
                HYAUtil.logWithTimestamp(jdbcResult.getString(1), false);
                lstReturnSchemas.addLast(jdbcResult.getString(1));
            }
            jdbcResult.close();

            jdbcResult = jdbcDbMeta.getTableTypes();
            while (jdbcResult.next() == true)
            {
            //The value is in the first column of the resultset
                HYAUtil.logWithTimestamp(jdbcResult.getString(1), false);
                lstReturnTables.addLast(jdbcResult.getString(1));
            }
            jdbcResult.close();
            jdbcResult = null;

            HYAUtil.logWithTimestamp("Finish Get Meta", false);
            return true;
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
        finally
        {
            this.releaseConnection(jdbcConn);
        }
        return false;
    }

    /** builds the request for some database meta details
    * @return String XML information request.
   	*/
    public String getInfoXThruRequest(boolean bAddRoutingNode)
    {
        // Pass parameters
		HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();
            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        olapXThru.setMethodName("getInfo");

        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /** returns some database meta details
    * @return LinkedList of HYAObjectProp objects, null if there is no connection.
   	*/
    public LinkedList getInfo()
    {
        LinkedList lstProps = new LinkedList();

        Connection jdbcConn = null;
        try
        {
            jdbcConn = this.getConnection();
            if (jdbcConn == null)
            {
                // No connection, get out of here fast.
                return null;
            }

            HYAUtil.logWithTimestamp("Start Get Info", false);
            DatabaseMetaData jdbcMeta = jdbcConn.getMetaData();
            HYAObjectProp objProp = null;

            objProp = new HYAObjectProp(res.getString("Database_Name"), jdbcMeta.getDatabaseProductName());
            lstProps.addLast(objProp);

            objProp = new HYAObjectProp(res.getString("Database_Version"), jdbcMeta.getDatabaseProductVersion());
            lstProps.addLast(objProp);

            objProp = new HYAObjectProp(res.getString("Driver_Name"), jdbcMeta.getDriverName());
            lstProps.addLast(objProp);

            objProp = new HYAObjectProp(res.getString("Driver_Version"), jdbcMeta.getDriverVersion());
            lstProps.addLast(objProp);

            objProp = new HYAObjectProp(res.getString("Maximum_Connections"), String.valueOf(jdbcMeta.getMaxConnections()));
            lstProps.addLast(objProp);

            objProp = new HYAObjectProp(res.getString("User_Name"), jdbcMeta.getUserName());
            lstProps.addLast(objProp);

            HYAUtil.logWithTimestamp("Finish Get Info", false);
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
		finally
		{
            this.releaseConnection(jdbcConn);
		}

        return lstProps;
    }

    /** builds the request for a list of tables in the database
     * @param strCatalog Catalog filter, use null to disable. NULL.
     * @param strSchema Schema filter, use null to disable. Dbo.
     * @param strObjListType Object List filter [type], use null to disable. Default is TABLE.
     * @return String XML tables request.
   	*/
    public String getTablesXThruRequest(boolean bAddRoutingNode, String strCatalog, String strSchema, String strObjListType)
    {
        // Pass parameters
		HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();
            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        olapXThru.setMethodName("getTables");
        olapXThru.addParam("strCatalog", strCatalog);
        olapXThru.addParam("strSchema", strSchema);
        olapXThru.addParam("strObjListType", strObjListType);

        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /** returns a list of tables in the database.
     * @param strCatalog Catalog filter, use null to disable. NULL.
     * @param strSchema Schema filter, use null to disable. Dbo.
     * @param strObjListType Object List filter [type], use null to disable. Default is TABLE.
     * @return list of tables in the database. null on unexpected error.
   	*/
    public LinkedList getTables(String strCatalog, String strSchema, String strObjListType)
    {
        // Which 'tables' are we looking for?
        // Only the working type.
        LinkedList lstRetTables = new LinkedList();


		if ((strCatalog != null)
		&& (strCatalog.equals("NULL")))
		{
			strCatalog = null;
		}
		if ((strSchema != null)
		&& (strSchema.equals("NULL")))
		{
			strSchema = null;
		}
		if ((strObjListType != null)
		&& (strObjListType.equals("NULL")))
		{
			strObjListType = null;
		}

        String[] arrStrTableTypes = {""};
        if (strObjListType == null)
        {
            arrStrTableTypes = null;
        }
        else
        {
            arrStrTableTypes[0] = strObjListType;
        }

        HYAUtil.logWithTimestamp("Start Get Tables", false);
        Connection jdbcConn = null;
        ResultSet jdbcResult = null;
        try
        {
            jdbcConn = this.getConnection();
            if (jdbcConn == null)
            {
                // No connection, get out of here fast.
                return null;
            }

            // Only the table name is returned; the other columns are logged.
            DatabaseMetaData jdbcMeta = jdbcConn.getMetaData();
            jdbcResult = jdbcMeta.getTables(strCatalog, strSchema, null, arrStrTableTypes);

            String strTable = null;

            while (jdbcResult.next() == true)
            {
                strTable = jdbcResult.getString(3);
                // Catch those that may not be there.
                try
                {
                    HYAUtil.logWithTimestamp("CATALOG: " + jdbcResult.getString(1)
                        + ", "
                        + "SCHEMA: " + jdbcResult.getString(2)
                        + ", "
                        + "TABLE: " + strTable
                        + ", "
                        + "TABLE-TYPE: " + jdbcResult.getString(4)
                        + ", "
                        + "REMARKS: " + jdbcResult.getString(5)
                        , false);
                }
                catch (Exception ex)
                {
                    HYAUtil.logException(ex);
                }

                lstRetTables.addLast(strTable);
            }
            HYAUtil.logWithTimestamp("Finish Get Tables", false);
        }
        catch(Exception ex)
        {
            lstRetTables = null;
            HYAUtil.logException(ex);
        }
		finally
		{
            closeQuietly(jdbcResult);
            this.releaseConnection(jdbcConn);
		}


        return lstRetTables;

    }

    /** builds the request for the JDBC properties of a given driver &
     * connection string.
     * @param strDriver Driver Name.
     * @param strConnectURL Connection URL.
     * @return String XML properties request.
   	*/
    public String getPropertiesXThruRequest(boolean bAddRoutingNode, String strDriver, String strConnectURL)
    {
        // Pass parameters
		HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();
            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        olapXThru.setMethodName("getProperties");
        olapXThru.addParam("strDriver", strDriver);
        olapXThru.addParam("strConnectURL", strConnectURL);

        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /** returns the JDBC properties for a given driver &
     * connection string.
     * @param strDriver Driver Name.
     * @param strConnectURL Connection URL.
     * @return list of [key]:[description]:[value]:[required] strings.
   	*/
    public LinkedList getProperties(String strDriver, String strConnectURL)
    {
        LinkedList lstProps = new LinkedList();
        String strProp = "";
		Properties propsInfo = new Properties();
        LinkedList lstPropVals = null;

        HYAUtil.logWithTimestamp("Start Get Property", false);
		try
		{
			Class.forName(strDriver);
			Driver jdbcDriver = DriverManager.getDriver(strConnectURL);

			DriverPropertyInfo[] props =
			jdbcDriver.getPropertyInfo(strConnectURL, propsInfo);

			int iArrSize = props.length;
			int iIndex = 0;
			for (iIndex = 0; iIndex < iArrSize; iIndex++)
			{
                // Prop list [key]:[description]:[value]:[required]
                lstPropVals = new LinkedList();
                lstPropVals.addLast(props[iIndex].name);
                lstPropVals.addLast(props[iIndex].description);
                lstPropVals.addLast(props[iIndex].value);
                lstPropVals.addLast(String.valueOf(props[iIndex].required));
                strProp = HYAUtil.joinList(lstPropVals, ":");

                lstProps.addLast(strProp);
			}
            HYAUtil.logWithTimestamp("Finish Get Property", false);
		}
		catch (Exception ex)
		{
            lstProps = null;
            HYAUtil.logException(ex);
		}

        return lstProps;
    }

    /** create a database connection for a given driver &
     * connection string and user id / password.
     * The Client side creates a HYAOLAPPassThru object
     * but there is nothing to parse back. Status only
     * in case of an error though.
     * @param strDriver Driver Name.
     * @param strConnect Connection URL.
     * @param strDbUser Connection DB User ID.
     * @param strDbPwd Connection DB Password.
     * @return String XML create connection request.
   	*/
    public String createConnectionXThruRequest(boolean bAddRoutingNode, String strDriver, String strConnect, String strDbUser, String strDbPwd)
    {
        // Pass parameters
	    HYAOLAPPassThru olapXThruRoute = null;
        if (bAddRoutingNode)
        {
            olapXThruRoute = new HYAOLAPPassThru();
            olapXThruRoute.addParam("OBJECT_TYPE", REALOBJNAME);
            olapXThruRoute.addParam("SERVER_ID", "");
            olapXThruRoute.addParam("DB_ID", this.getConnectString());
            olapXThruRoute.addParam("DB_USER", this.getUser());

            // Re-encrypt connection password.
            try
            {
                olapXThruRoute.addParam("DB_PWD", HYAPwdEncrypt.encryptPwd(this.getUser(), this.getPassword()));
            }
            catch (HYAEncryptException ex)
            {
                System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            }

            olapXThruRoute.addParam("CUBE_ID", this.objectToXMLString());
        }

        // This is the embedded parsable XML string for the other side of
        // the tubes.
        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        olapXThru.setMethodName("createConnection");
        olapXThru.addParam("strDriver", strDriver);
        olapXThru.addParam("strConnect", strConnect);
        olapXThru.addParam("strDbUser", strDbUser);
        // Encrypt temporarily for transport.
        try
        {
            olapXThru.addParam("strDbPwd", HYAPwdEncrypt.encryptPwd(strDbUser, strDbPwd));
        }
        catch (HYAEncryptException ex)
        {
            System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
            strDbPwd= "";
        }

        if (bAddRoutingNode == false)
        {
            return olapXThru.objectToXMLString();
        }
        else
        {
            olapXThruRoute.setMethodName(olapXThru.objectToXMLString());
            return olapXThruRoute.objectToXMLString();
        }
    }

    /** create a database connection for a given driver &
     * connection string and user id / password.
     * @param strDriver Driver Name.
     * @param strConnect Connection URL.
     * @param strDbUser Connection DB User ID.
     * @param strDbPwd Connection DB Password.
	 * @return Boolean - status the connection. True to mean it works,
	 * false otherwise.
   	*/
    public boolean createConnection(String strDriver, String strConnect, String strDbUser, String strDbPwd)
    {
        boolean bConnected = false;

        HYAUtil.logWithTimestamp("Start Create Connection", false);

        Connection jdbcConn = null;
		try
		{
			// Set the connection details and try to get a connection.
			setDriver(strDriver);
			setConnectString(strConnect);
			setUser(strDbUser);
			setPassword(strDbPwd);
			jdbcConn = getConnection();
            bConnected = (jdbcConn != null);
		}
		catch(Exception ex)
		{
            HYAUtil.logException(ex);
		}
        finally
        {
            if (jdbcConn != null)
            {
                releaseConnection(jdbcConn);
            }
        }

        HYAUtil.logWithTimestamp("Finish Create Connection", false);

        return bConnected;
    }

    /** This is the server side callback from the client side
     *  Archiver. The return is designed to get back to the client
     *  through the socket.
     * @param strXmlOlapPassThru XML representation of a passthrough object.
     * @return XML representation of the return from the passthru.
     *****/
    public String callPassThrough(String strXmlOlapPassThru)
    {
        if (strXmlOlapPassThru == null)
        {
            HYAUtil.logWithTimestamp("Unable to Process Request", false);
            return null;
        }

        HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();
        if (olapXThru.objectFromXML(strXmlOlapPassThru) == false)
        {
            // Can't process our own request, bail.
            return null;
        }

        String strRequest = olapXThru.getMethodName();


		HYAOLAPPassThru olapXThruResp = new HYAOLAPPassThru();
        HYAObjectProp objProp = null;

        HYAUtil.logWithTimestamp("PassThrough " + strRequest, false);

        Iterator iter = null;

        if (strRequest.equals("getTables"))
        {
            String strCatalog = "";
            String strSchema = "";
            String strObjListType = "";

           	iter = olapXThru.getParamsAsNamedArgs().iterator();
            while(iter.hasNext() == true)
            {
                // Find the cube parameter object out of the one string.
                objProp = (HYAObjectProp)iter.next();
                if(objProp.getKey().equals("strCatalog") == true)
                {
                    strCatalog = objProp.getValue();
                }
                else if(objProp.getKey().equals("strSchema") == true)
                {
                    strSchema = objProp.getValue();
                }
                else if(objProp.getKey().equals("strObjListType") == true)
                {
                    strObjListType = objProp.getValue();
                }
            }

            // Send back response.
            olapXThruResp.setMethodName(strRequest);

            LinkedList lstRetTables = this.getTables(strCatalog, strSchema, strObjListType);
            if(lstRetTables != null)
            {
                olapXThruResp.setStatus(0);
                // Return list of table names
                String strTable = null;
                iter = lstRetTables.iterator();
                while(iter.hasNext() == true)
                {
                    strTable = (String)iter.next();
                    olapXThruResp.addParam(strTable);
                }
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

            return olapXThruResp.objectToXMLString();
        }
        else if (strRequest.equals("getMeta"))
        {
            // Get schemas and table types
            LinkedList lstSchemas = new LinkedList();
            LinkedList lstTables = new LinkedList();

            if (this.getMeta(lstSchemas, lstTables) == true)
            {
                olapXThruResp.setStatus(0);
                String strReturn = null;
                iter = lstSchemas.iterator();
                while(iter.hasNext() == true)
                {
                    strReturn = (String)iter.next();
                    olapXThruResp.addParam(M_STR_SCHEMA_KEY, strReturn);
                }
                iter = lstTables.iterator();
                while(iter.hasNext() == true)
                {
                    strReturn = (String)iter.next();
                    olapXThruResp.addParam(M_STR_TABLE_KEY, strReturn);
                }
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

            return olapXThruResp.objectToXMLString();

        }
        else if (strRequest.equals("getColumns"))
        {
            String strTableName = "";
           	iter = olapXThru.getParamsAsNamedArgs().iterator();
            while(iter.hasNext() == true)
            {
                // Find the cube parameter object out of the one string.
                objProp = (HYAObjectProp)iter.next();
                if(objProp.getKey().equals("strTableName") == true)
                {
                    strTableName = objProp.getValue();
                }
            }

            // Send back response.
            olapXThruResp.setMethodName(strRequest);

            LinkedList lstCols = this.getColumns(strTableName);
            if(lstCols != null)
            {
                olapXThruResp.setStatus(0);
                // Return list of XML serialized HYAColumnInfo objects
                iter = lstCols.iterator();
                while(iter.hasNext() == true)
                {
                    olapXThruResp.addParam("COLUMNINFO", (String)iter.next());
                }
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

			return olapXThruResp.objectToXMLString();
        }
        else if (strRequest.equals("getProperties"))
        {
            String strDriver = "";
            String strConnectURL = "";

           	iter = olapXThru.getParamsAsNamedArgs().iterator();
            while(iter.hasNext() == true)
            {
                // Find the parameter object out of the one string.
                objProp = (HYAObjectProp)iter.next();
                if(objProp.getKey().equals("strDriver") == true)
                {
                    strDriver = objProp.getValue();
                }
                else if(objProp.getKey().equals("strConnectURL") == true)
                {
                    strConnectURL = objProp.getValue();
                }
            }

            // Send back response.
            olapXThruResp.setMethodName(strRequest);

            LinkedList lstProps = this.getProperties(strDriver, strConnectURL);
            if(lstProps != null)
            {
                olapXThruResp.setStatus(0);
                // Return list of property strings.
                iter = lstProps.iterator();
                while(iter.hasNext() == true)
                {
                    olapXThruResp.addParam((String)iter.next());
                }
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

			return olapXThruResp.objectToXMLString();
        }
        else if (strRequest.equals("createConnection"))
        {
            String strDriver = "";
            String strConnect = "";
            String strUser = "";
            String strPwd = "";

           	iter = olapXThru.getParamsAsNamedArgs().iterator();
            while(iter.hasNext() == true)
            {
                // Find the parameter object out of the one string.
                objProp = (HYAObjectProp)iter.next();
                if(objProp.getKey().equals("strDriver") == true)
                {
                    strDriver = objProp.getValue();
                }
                else if(objProp.getKey().equals("strConnect") == true)
                {
                    strConnect = objProp.getValue();
                }
                else if(objProp.getKey().equals("strDbUser") == true)
                {
                    strUser = objProp.getValue();
                }
                else if(objProp.getKey().equals("strDbPwd") == true)
                {
                    strPwd = objProp.getValue();
                }
            }

            // Unencrypt password for immediate use.
            if ((strUser != null)
            && (strUser.length() > 0)
            && (strPwd != null)
            && (strPwd.length() > 0))
            {
                try
                {
                    strPwd = HYAPwdEncrypt.decryptPwd(strUser, strPwd);
                }
                catch (HYAEncryptException ex)
                {
                    System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
                }
            }

            // Send back response.
            olapXThruResp.setMethodName(strRequest);

            if(this.createConnection(strDriver, strConnect, strUser, strPwd) == true)
            {
                // No return object, only success or not.
                olapXThruResp.setStatus(0);
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

			return olapXThruResp.objectToXMLString();
        }
        else if (strRequest.equals("checkLookup"))
        {
            String strLookupSQL = "";
            Integer IntMaxRows = null;

           	iter = olapXThru.getParamsAsNamedArgs().iterator();
            while(iter.hasNext() == true)
            {
                // Find the cube parameter object out of the one string.
                objProp = (HYAObjectProp)iter.next();
                if(objProp.getKey().equals("strLookupSQL") == true)
                {
                    strLookupSQL = objProp.getValue();
                }
                else if(objProp.getKey().equals("IntMaxRows") == true)
                {
                    // null if not there, which is ok with checkLookup.
                    IntMaxRows = new Integer(objProp.getValue());
                }
            }

            // Send back response.
            olapXThruResp.setMethodName(strRequest);

            LinkedList lstLookup = this.checkLookup(strLookupSQL, IntMaxRows);
            if(lstLookup != null)
            {
                olapXThruResp.setStatus(0);
                // Return list of HYAObjectProp s
                iter = lstLookup.iterator();
                while(iter.hasNext() == true)
                {
                    objProp = (HYAObjectProp)iter.next();
                    olapXThruResp.addParam(objProp);
                }
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

            return olapXThruResp.objectToXMLString();
        }
        else if (strRequest.equals("getInfo"))
        {
            // No need to parse parameters, nothing to get from client side.

            // Send back response.
            olapXThruResp.setMethodName(strRequest);

            LinkedList lstProps = this.getInfo();
            if(lstProps != null)
            {
                olapXThruResp.setStatus(0);
                // Return list of HYAObjectProp s
                iter = lstProps.iterator();
                while(iter.hasNext() == true)
                {
                    objProp = (HYAObjectProp)iter.next();
                    olapXThruResp.addParam(objProp);
                }
            }
            else
            {
                olapXThruResp.setStatus(-1);
            }

            return olapXThruResp.objectToXMLString();
        }

        // Unrecognized.
        return null;
    }

    /**Parse XML node for this object properties.
     *@return True on success. False otherwise.
   	 */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // Create internal structures.
        this.init(true);

        if (super.objectFromXML(xmlNode) == false)
        {
            // Not a valid root node.
            return Boolean.FALSE;
        }

        if (!OBJECTNAME.equals(xmlNode.getName()))
        {
            // Not a valid root node.
            return Boolean.FALSE;
        }

        // Version Check.
        if (xmlNode.getPropertyInt(XML_VERSION,0) != M_INT_XML_VERSION)
        {
            // Not a valid root node.
            return Boolean.FALSE;
        }

        this.setDriver(xmlNode.getPropertyString(XML_DRIVER,""));
        this.setDriverType(xmlNode.getPropertyInt(XML_DB_TYPE,0));
        this.setConnectString(xmlNode.getPropertyString(XML_CONNECT,""));
        this.setUser(xmlNode.getPropertyString(XML_USER,""));

        // Special handling for encrypted passwords.
        HYAPwdEncrypt encryptPwd = new HYAPwdEncrypt();

        String strPwd = "";
        try
        {
            strPwd = xmlNode.getPropertyString(XML_PASSWORD,"");
            strPwd = encryptPwd.decrypt(this.getUser(), strPwd);
        }
        catch (HYAEncryptException ex)
        {
            System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
            strPwd = "";
        }
        this.setPassword(strPwd);

        this.setSchemaName(xmlNode.getPropertyString(XML_SCHEMA,""));

        this.setDatabaseSourceObjectListName(xmlNode.getPropertyString(XML_DB_SRC_OBJ_TYPE,""));

        // Cube section.
        IHYAXMLNodeGen xmlCube = xmlNode.getChild(REALOBJNAME);
        this.setName(xmlCube.getPropertyString(XML_NAME,""));
        this.setTable(xmlCube.getPropertyString(XML_TABLE,""));
        this.setWhere(xmlCube.getPropertyString(XML_WHERE,""));
        this.setDrillable(xmlCube.getPropertyBool(XML_DRILL,false));

        // Dimension sections.

        // Get non-measure dimensions.
        HYAOLAPSQLDim olapDim = null;
        LinkedList lstDims = xmlCube.getChildren("DIMENSION");
        Iterator iter = lstDims.iterator();
        while (iter.hasNext() == true)
        {
            olapDim = new HYAOLAPSQLDim(this);
            if (olapDim.objectFromXML((IHYAXMLNodeGen)iter.next()) == false)
            {
                return Boolean.FALSE;
            }
            this.addDimension(olapDim);
        }

        IHYAXMLNodeGen xmlMeas = xmlCube.getChild("MEASURES");
        HYAOLAPSQLMeasureDim olapMeas = new HYAOLAPSQLMeasureDim(this);
        if (olapMeas.objectFromXML(xmlMeas) == false)
        {
            return Boolean.FALSE;
        }
        this.setMeasureDimension(olapMeas);

        return Boolean.TRUE;
    }

    /**Generate a node object for this object with properties as
     * appropriate.
     *@return XML representation of properties on success. Null otherwise.
   	 */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);

        xmlNode.createPropertyInt(XML_VERSION, M_INT_XML_VERSION);
        xmlNode.createPropertyString(XML_DRIVER, this.getDriver());
        xmlNode.createPropertyInt(XML_DB_TYPE, this.getDriverType());
        xmlNode.createPropertyString(XML_CONNECT, this.getConnectString());
        xmlNode.createPropertyString(XML_USER, this.getUser());

        // Special handling for encrypted passwords.
        HYAPwdEncrypt encryptPwd = new HYAPwdEncrypt();

        String strPwd = "";
        try
        {
            strPwd = encryptPwd.encrypt(this.getUser(), this.getPassword());
        }
        catch (HYAEncryptException ex)
        {
            System.out.println("Error Encrypting Relational Database Connection Password. Password not Saved.");
            strPwd = "";
        }
        xmlNode.createPropertyString(XML_PASSWORD, strPwd);

        xmlNode.createPropertyString(XML_SCHEMA, this.getSchemaName());

        xmlNode.createPropertyString(XML_DB_SRC_OBJ_TYPE, this.getDatabaseSourceObjectListName());

        // Cube
        IHYAXMLNodeGen xmlCube = xmlNode.createChild(REALOBJNAME);
        xmlCube.createPropertyString(XML_NAME, this.getName());
        xmlCube.createPropertyString(XML_TABLE, this.getTable());
        xmlCube.createPropertyString(XML_WHERE, this.getWhere());
        xmlCube.createPropertyBool(XML_DRILL, this.getDrillable());

        // Children.
        Iterator iter = null;

        if (this.m_arrLstDimensions != null)
        {
            HYAOLAPSQLDim olapDim = null;
            iter = this.m_arrLstDimensions.iterator();
            while (iter.hasNext() == true)
            {
                olapDim = (HYAOLAPSQLDim) iter.next();
                if (olapDim.objectToXMLNode(xmlCube) == null)
                {
                    return null;
                }
            }
        }

        // Serialize measures last.
        if (m_olapSqlMeasure.objectToXMLNode(xmlCube) == null)
        {
            return null;
        }

        return xmlNode;
    }
}
