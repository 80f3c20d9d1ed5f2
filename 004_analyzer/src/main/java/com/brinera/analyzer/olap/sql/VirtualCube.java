/*
 * Models a relational cube that keeps JDBC connection settings, a base table, a list of SQL
 * dimensions and a separate measures dimension, and writes all of it to and reads it from a
 * VIRTUALSERVER XML node. Connections are borrowed from the SqlDatabase given at construction and
 * handed back to it, with an extra rollback on both ends for driver type 4. The metadata helpers
 * that need a connection (lookup rows, columns, schemas, tables, database info) each open one,
 * read from it, and release it in a finally block. The build*Request methods turn a call into an
 * XML request, optionally wrapped in an envelope that carries the connection details and the
 * cube's own XML. passThrough reads such a request, dispatches by its name to the matching helper,
 * and answers with a reply holding status 0 and the results, or -1.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.JdbcCube;
import com.brinera.analyzer.olap.MetaDataProvider;
import com.brinera.analyzer.olap.Server;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
* A virtual cube built on a relational database reached through JDBC.
* It holds the SQL dimensions and measures of the cube, the connection
* settings, and answers pass-through metadata requests.
*
* <br>m_olapSqlMeasure--points to the SqlMeasures object that represents the
* measures of the cube.
* <br>m_arrLstDimensions--set of SqlDimension objects that represent the
* dimensions of the cube.
*/
public class VirtualCube extends HYAXMLBase implements JdbcCube, MetaDataProvider{
	/**
	 * Bundle of localized texts. getInfo reads its item labels from it, and the message fields
	 * below are filled from it when each instance is constructed, before the constructor body
	 * runs.
	 */
	protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapSqlCubeBundle);
	protected String MSGINVDIM = res.getString("Invalid_DimMsg");
	protected String MSGINVCONN = res.getString("ConnectionErrorMsg");
	protected String MSGINVARC = res.getString("ArchiverErrorMsg");
	protected String MSGINVLOOKUP = res.getString("LookupErrorMsg");
	protected String MSGINVCOLSQL= res.getString("ColumnQueryErrorMsg");
	protected String MSGINVCOL = res.getString("ColumnsErrorMsg");
	protected String MSGINVMETA = res.getString("MetadataErrorMsg");
	protected String MSGINVINFO = res.getString("InformationErrorMsg");
	protected String MSGINVTABLES = res.getString("TablesErrorMsg");
	protected String MSGINVPROP = res.getString("PropertiesErrorMsg");
	protected String MSGLOOKUPCOL = res.getString("2ColumnsReqErrorMsg");
	protected String MSGFALSE = res.getString("FalseTxt");
	protected String MSGTRUE = res.getString("TrueTxt");

	/**
	 * Supplies and takes back JDBC connections. When it is null, openConnection returns null and
	 * closeConnection only prints a message.
	 */
	protected SqlDatabase m_olapSqlDB; // reference to the databbase manager for the cube
	protected SqlMeasures m_olapSqlMeasure; // specialized measures dim
	/**
	 * Holds only SqlDimension elements, since findDimension casts each one to SqlDimension. The
	 * measures are kept apart in m_olapSqlMeasure and are added only by getDimensionsAndMeasures.
	 */
	protected ArrayList m_arrLstDimensions; // collections of dimensions
	
	protected String m_strName;
	/**
	 * Base table of the cube, set through populateFrom and written under the CUBE node only when
	 * it is not null.
	 */
	protected SqlColumn m_sqlTable;
	
	protected String m_strWhere; // sql where clause
	protected String m_strJdbcDriver; // used to program connection acquistion
	protected String m_strConnection; // contains URL for connection
	protected String m_strDbUserID; // used for JDBC db connection
	/**
	 * Plain password kept in memory. It is encrypted, keyed by the user id, only when it is
	 * written to XML or put into a request envelope.
	 */
	protected String m_strDbUserPwd; // used for JDBC db connection

	protected boolean m_bDrillable;

	/**
	 * Numeric driver kind read from DRIVERTYPE. Value 4 adds rollbacks and commits around
	 * connection use, values 4 and 6 change how getColumns runs its query, and value 1 puts
	 * brackets around the table name of version 600 documents.
	 */
	protected int m_iDriverType;

	public VirtualCube(SqlDatabase olapSqlDB)  {

		// reset(false) runs before the assignment below and clears the database reference, so the
		// order matters: the assignment after it is what keeps olapSqlDB.
		super("VIRTUALSERVER");
		reset(false);
		m_olapSqlDB = olapSqlDB;
		
	}
	
	/**
	 * Puts every setting, the dimension list and the measures back to empty defaults.
	 * objectFromXML calls it with true so that the database reference survives a reload.
	 */
	protected void reset(boolean supportClient) {
		// the database reference is kept when supportClient is true
		m_arrLstDimensions = new ArrayList();
		{m_olapSqlMeasure = null;} 
		if (!supportClient) m_olapSqlDB = null;
		// Measures with no owning cube, so findDimension and getDimensionsAndMeasures have a
		// measures object to work with before any XML is read.
		m_olapSqlMeasure = new SqlMeasures(null); // set the default measure dimension
		m_strName = "";
		m_sqlTable = null;
		m_strWhere = "";
		m_strJdbcDriver = "";
		m_strConnection = "";
		m_strDbUserID = "";
		m_strDbUserPwd = "";
		m_iDriverType = 0;
	}
	
	public Cube asTarget(){
		return this;
	}

	/**
	 * Two cubes count as equal when their XML serializations match ignoring case, so distinct
	 * objects with the same settings, dimensions and measures compare equal. Any exception thrown
	 * while serializing or comparing is printed and gives false.
	 */
	public boolean isEqualTo(VirtualCube o){

		if (o == null) return false;

		try{

			String str_o = o.objectToXMLString();
			String str_me = this.objectToXMLString();

			if (str_o != null){

				if (str_o.compareToIgnoreCase(str_me) == 0){
					return true;
				}

			} else {
				return false;
			}

		} catch (Exception e){
			System.out.println("Virtual-Cube Comparison Error: " + e.getMessage());
		}

		return false;

	}

	public Integer getHashCode(){
		return new Integer(this.hashCode());
	}
	
	public int getDriverType() {
		return m_iDriverType;
	}
	
	public void setDriverType(int driver_type) {
		m_iDriverType = driver_type;
	}

	public Server getOlapSqlDatabase(){
		return m_olapSqlDB;
	}


	/**
	* 	Hands the dimensions and measures of this cube to the dimension set of the state.
	* 	@return false when the state or its dimension set is missing, true otherwise
	*/
	public Boolean synchronizeDimensions(OlapState state) {

		if (state != null){

			if (state.getDimensionSet() != null){
				// getDimensionsAndMeasures builds a new list on each call, so dimensions added to
				// this cube later do not show in the state's set until this method runs again.
				state.getDimensionSet().setDimensions(getDimensionsAndMeasures());
			} else {
				return Boolean.FALSE;
			}

			return Boolean.TRUE;

		} else {

			return Boolean.FALSE;
		}

	}

	
	public List getChildMembers(String dimName, String selectedMbr, int lvlNum) {
		
		// The lookup ignores case and includes the measures. An unknown name gives null, which
		// passThrough reports as status -1.
		Dimension2 olapDim = findDimension(dimName);
		if (olapDim == null) return null;
		
		// The selected member is passed as both of the first two arguments of getMemberChildren,
		// and the level is boxed as an Integer.
		return olapDim.getMemberChildren(selectedMbr, selectedMbr, new Integer(lvlNum));
		
	}

	/**
	* Builds a getDimChildren request, wrapped with the connection details when bIncludeDB is true.
	*/
	public String buildDimChildrenRequest(final boolean bIncludeDB, final String strDimName, final String strMbrId, final int iLvlNum){
			
		HYAOLAPPassThru response = null;
		
		// The outer envelope carries the connection string, the user, the encrypted password and
		// the cube's own XML under CUBE_ID, and the inner request is embedded in it further down.
		if (bIncludeDB){

			response = new HYAOLAPPassThru();
			response.addItem("OBJECT_TYPE", "CUBE");
			response.addItem("SERVER_ID", "");
			response.addItem("DB_ID", this.getConnectionString());
			response.addItem("DB_USER", this.getDbUserId());

			try{
				// If encryption throws, the message is printed and no DB_PWD item is added, but
				// the rest of the envelope is still built and returned.
				response.addItem("DB_PWD", PasswordCrypter.encrypt(this.getDbUserId(), this.getDbUserPwd()));
			} catch (HYAEncryptException e){
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}

			response.addItem("CUBE_ID", this.objectToXMLString());
		}
		
		final HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.setRequest("getDimChildren");
		request.addItem("strDimName", strDimName);
		request.addItem("strMbrId", strMbrId);
		// The level travels as text. passThrough turns it back with Integer.parseInt, so 2 becomes
		// "2" here and 2 again there.
		request.addItem("iLvlNum", new Integer(iLvlNum).toString());
		
		// When wrapped, the inner request is serialized first and set as the envelope's request,
		// so the result nests one XML document inside another.
		if (bIncludeDB){
			response.setRequest(request.objectToXMLString());
			return ((HYAOLAPPassThru) response).objectToXMLString();
		} else {
			return ((HYAOLAPPassThru) request).objectToXMLString();
		}
	}

	
	public Dimension2 getMeasures() {
		return m_olapSqlMeasure;
	}
	

	protected void setMeasures(SqlMeasures measures){
		m_olapSqlMeasure = measures;
	}
	

	public Dimension2 findDimension(String name){

		// The measures are checked first. A dimension in the list with the same name as the
		// measures is therefore never returned by this method.
		if (getMeasures() != null){
			
			// check measures since it's not part of the ArrayList
			if ((getMeasures().getName()).compareToIgnoreCase(name) == 0){
				return getMeasures();			
			}
		}

		Dimension2 dim = null;

		// Scans the list in insertion order and stops at the first name that matches ignoring
		// case. For example, a lookup of "region" finds a dimension named "Region".
		for (Iterator it= m_arrLstDimensions.iterator(); it.hasNext();){ // Iterate thru  Dimensions

			dim = (SqlDimension) it.next();

			if ((dim.getName()).compareToIgnoreCase(name) == 0){
				break;
			}

			// Resetting to null makes a loop that ends without a match return null rather than the
			// last dimension it looked at.
			dim = null;
		}

		return dim;

	}
	
	/**
	* @return list of the names of the dimensions and the measures
	*/
	public List getMemberNames(){

		ArrayList list = new ArrayList();
		Dimension2 dim = null;

		// The names follow the order of getDimensionsAndMeasures, so the measures name, when the
		// measures are present, comes last.
		List aList = getDimensionsAndMeasures();

		for (Iterator it= aList.iterator(); it.hasNext();){ // Iterate thru  Dimensions

			dim = (Dimension2) it.next();
			list.add(dim.getName());
		}

		return list;

	}

	/**
	* @return list of SqlDimensions and SqlMeasures
	*/
	public List getDimensionsAndMeasures(){

		// A new list on each call, so callers may change it without touching m_arrLstDimensions.
		// The measures go last: dimensions A and B give [A, B, measures].
		ArrayList list = new ArrayList();
		list.addAll(m_arrLstDimensions);
		if (m_olapSqlMeasure != null){
			list.add(m_olapSqlMeasure);
		}

		return list;
	}	

	public void addDimension(SqlDimension dim){

		if (dim == null) return;
		
		// Links the dimension back to this cube before it is stored. Duplicates are not checked,
		// so adding the same dimension twice lists it twice.
		dim.setCube(this);
		m_arrLstDimensions.add(dim);

	}

	public void removeDimension(SqlDimension dim){

		if (dim == null) return;
		
		// ArrayList.remove(Object) drops only the first element equal to dim. A dimension that is
		// not in the list leaves the list unchanged.
		m_arrLstDimensions.remove(dim);	
	}

	public Connection getConnection() throws HYAJDBCException{
		// Passes true, so a missing database object always prints a message and a stack trace
		// here.
		return this.openConnection(true);
	}

	/**
	* This is just a pass through to the DB object associated with this instance of the cube
	* @param bDumpTraceOnDBError whether an error and a stack trace are printed
	* 	when no DB object is available.
	*/
	public Connection openConnection(boolean bDumpTraceOnDBError) throws HYAJDBCException{

		Connection conJDBC = null;

		if (m_olapSqlDB != null){

			// The current settings are read at call time, so createConnection can change them just
			// before asking for a connection.
			conJDBC = m_olapSqlDB.acquireConnection(getJdbcDriver(),
													getConnectionString(), getDbUserId(), getDbUserPwd());

			// For driver type 4 a rollback is issued right after the connection is acquired. Any
			// failure of it, including a null connection, is rethrown as an HYAJDBCException
			// carrying the cause.
			if (getDriverType() == 4){
				try {
					conJDBC.rollback();
				} catch (Throwable e) {
					throw new HYAJDBCException(-1, -1, false, -1, e);
				}
			}
			
		} else {

			if (bDumpTraceOnDBError){
				System.out.println(new Date().toString() + "--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
				// The exception is created only to print the current call stack. It is never
				// thrown, and the method goes on to return null.
				Exception ex = new Exception("Trace");
				ex.printStackTrace();
			}

		}

		return conJDBC;

	}	
	
	
	/**
	* This is just a pass through to the DB object associated with this instance of the cube
	*/
	public void closeConnection(Connection con){

		if (con == null){
			return;
		}

		// Without a database object only a message is printed, and the connection is left as it
		// is.
		if (m_olapSqlDB == null){
			System.out.println(new Date().toString() + "--> Virt-Cubes Error: No HYAOLAPSQLDatabase object available to get JDBC connections from.");
			return;
		}

		if (con != null){
			
			// Driver type 4 gets a rollback before release, mirroring openConnection. A failing
			// rollback is logged, and the release still happens.
			if (getDriverType() == 4){
				try {
					con.rollback();
				} catch (Throwable e) {
					HYAUtil.logException(e);
				}
			}
			m_olapSqlDB.releaseConnection(con);
		}

	}
	
	public String getName(){
		return m_strName;
	}

	public String toString(){
		return getName();
	}	

	public SqlColumn getSqlTable(){
		return m_sqlTable;
	}
	
	public String getWhere(){
		return m_strWhere;
	}

	public String getJdbcDriver(){
		return m_strJdbcDriver;
	}

	public String getConnectionString(){
		return m_strConnection;
	}

	public String getDbUserId(){
		return m_strDbUserID;
	}

	public String getDbUserPwd(){
		return m_strDbUserPwd;
	}

	public void setName(String name){
		m_strName = name;
	}


	public void populateFrom(SqlColumn sqlTable){
		// Only stores the reference. Nothing is read from sqlTable here, and a null argument
		// clears the base table.
		m_sqlTable = sqlTable;
	}
	

	public void setWhere(String where){
		m_strWhere = where;
	}

	public void setJdbcDriver(String driver){
		m_strJdbcDriver = driver;
	}

	public void setConnectionString(String connstring) {
		m_strConnection = connstring;
	}

	public void setDbUserId(String userid) {
		m_strDbUserID = userid;
	}

	public void setDbUserPwd(String pwd) {
		m_strDbUserPwd = pwd;
	}	

	/**
	* Builds a checkLookup request, wrapped with the connection details when bIncludeDB is true.
	*/
	public String buildCheckLookupRequest(final boolean bIncludeDB, final String SqlTxt, final Integer iLimit){
		
		HYAOLAPPassThru  response = null;
		if (bIncludeDB){

			response = new HYAOLAPPassThru();
			response.addItem("OBJECT_TYPE", "CUBE");
			response.addItem("SERVER_ID", "");
			response.addItem("DB_ID", this.getConnectionString());
			response.addItem("DB_USER", this.getDbUserId());

			try{
				response.addItem("DB_PWD", PasswordCrypter.encrypt(this.getDbUserId(), this.getDbUserPwd()));
			} catch (HYAEncryptException e){
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}

			response.addItem("CUBE_ID", this.objectToXMLString());

		}
		
		HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.setRequest("checkLookup");
		request.addItem("strLookupSQL", SqlTxt);
		
		// The row limit is optional. When it is omitted, no IntMaxRows item is sent, and
		// passThrough then calls queryLookup with null, which falls back to 10 rows.
		if (iLimit != null){
			request.addItem("IntMaxRows", iLimit.toString());	
		}
		
		String response_payload = null;

		if (bIncludeDB){
			response.setRequest(request.objectToXMLString());
			response_payload = ((HYAOLAPPassThru) response).objectToXMLString();
		} else {
			response_payload = ((HYAOLAPPassThru) request).objectToXMLString();
		}
		
		return response_payload;
		
	}

	
	/**
	* @return returns null if there is no connection or the result has fewer than two columns.
	*/
	public LinkedList queryLookup(String SqlTxt, Integer iLimit){

		LinkedList l = new LinkedList();
		// Default cap of 10 rows when no limit is given. A limit of 0 or less returns an empty
		// list, because the first row already exceeds it.
		int iRows = 10;
		if (iLimit != null){
			iRows = iLimit.intValue();
		}

		HYAUtil.logWithTimestamp("Start Check Lookup", false);

		ResultSet rs = null;
		Statement stmt = null;
		Connection con = null;

		try{

			con = getConnection();

			if (con != null){ // make life a little friendlier

				stmt = con.createStatement();

				long lStartTime = HYAUtil.startTimer();

				rs = stmt.executeQuery(SqlTxt);
				
				HYAUtil.logElapsedTime("Lookup SQL", lStartTime);

				ResultSetMetaData meta = rs.getMetaData();
				
				// Driver type 4 commits after the query has run and its metadata has been read,
				// before any row is fetched.
				if (getDriverType() == 4){
					con.commit();
				}

				if (meta.getColumnCount() >= 2){ // verify expected result set at least has key and value


					int iChecked = 0;
					String strKey = null;
					String strValue = null;
					HYAObjectProp item = null;

					while (rs.next()){

						iChecked++;

						// The counter rises before the check, so with a limit of 3 the fourth row
						// read stops the loop and exactly 3 pairs are kept.
						if (iChecked > iRows){
							break;
						}

						// Only the first two columns are used, as key and value. Any further
						// columns are ignored.
						strKey = rs.getString(1);
						strValue = rs.getString(2);

						item = new HYAObjectProp(strKey, strValue);
						l.addLast(item);

					}
					
					HYAUtil.logWithTimestamp("Finish Check Lookup", false);
					return l;

				} else {
					// Fewer than two columns gives null, which passThrough reports as status -1.
					return null;
				}

			} else {
				return null;
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally{
			// Runs on every path, including the early returns above, so the connection goes back
			// through closeConnection with its driver type 4 rollback.
			closeConnection(con);
		}

		// Reached only after an exception. The pairs collected before the failure are returned,
		// possibly none, so passThrough reports status 0 here.
		return l;

	}

	/**
	* Builds a getColumns request, wrapped with the connection details when bIncludeDB is true.
	*/
	public String buildGetColumnsRequest(final boolean bIncludeDB, final String strTableName){
		HYAOLAPPassThru  response = null;
		if (bIncludeDB){

			response = new HYAOLAPPassThru();
			response.addItem("OBJECT_TYPE", "CUBE");
			response.addItem("SERVER_ID", "");
			response.addItem("DB_ID", this.getConnectionString());
			response.addItem("DB_USER", this.getDbUserId());

			try{
				response.addItem("DB_PWD", PasswordCrypter.encrypt(this.getDbUserId(), this.getDbUserPwd()));
			} catch (HYAEncryptException e){
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}

			response.addItem("CUBE_ID", this.objectToXMLString());

		}
		
		HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.setRequest("getColumns");
		request.addItem("strTableName", strTableName);
		
		
		String response_payload = null;

		if (bIncludeDB){
			response.setRequest(request.objectToXMLString());
			response_payload = ((HYAOLAPPassThru) response).objectToXMLString();
		} else {
			response_payload = ((HYAOLAPPassThru) request).objectToXMLString();
		}
		
		return response_payload;
	}

	
	/**
	* @return returns null if there is no connection or the query returns no result set
	*/
	public LinkedList getColumns(String strTablename){

		LinkedList l = new LinkedList();

		HYAUtil.logWithTimestamp("Start Get Columns", false);

		String strSQL = null;
		Connection con = null;

		try {
			// The table name is placed into the SQL as given, so it must already be a reference
			// the database accepts, such as a schema-qualified or bracketed name.
			strSQL = "SELECT * FROM " + strTablename;
			con = getConnection();
			if (con != null){ // make life a little friendlier

				PreparedStatement stmt = null;
				ResultSetMetaData meta = null;

				if (getDriverType() == 4 || 
					getDriverType() == 6) {
					// these driver types use a plain statement instead of a prepared one
					Statement st = con.createStatement();
					// One row is enough, since only the column metadata of the result is read.
					st.setMaxRows(1); 
					boolean bReturn = st.execute(strSQL);
					// execute returns false when the statement yields an update count instead of a
					// result set, and then null is returned.
					if (bReturn == true){
						meta = st.getResultSet().getMetaData();
					} else {
						return null;
					}
					

				} else {
				
					stmt = con.prepareStatement(strSQL);
								
					stmt.setMaxRows(1); // only the column metadata is needed

					boolean bReturn = stmt.execute();
					if (bReturn == true){				
						// Here the metadata is taken from the prepared statement itself rather
						// than from its result set.
						meta = stmt.getMetaData();
					} else {
						return null;
					}
			
				}

				String strName = "";
				String strType = "";
				int iSize = 1111;
				int iCt = meta.getColumnCount();
				int iNullable = 1;

				// JDBC column indexes start at 1, so a table with 3 columns is read at indexes 1,
				// 2 and 3.
				for (int i=1; i<= iCt; i++){

					strName = meta.getColumnName(i);
					strType = meta.getColumnTypeName(i);
					// iNullable receives the JDBC type code of the column, and that code is what
					// the Column object stores as its SQL type.
					iNullable = meta.getColumnType(i);

					Column c = new Column(strName, strType);
					c.setSqlType(iNullable);
					
					// Each column is returned as Column XML, which passThrough wraps in a
					// COLUMNINFO item.
					l.addLast(c.objectToXMLString());

				}

				HYAUtil.logWithTimestamp("Finish Get Columns", false);
				return l;

			} else {
				return null;
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally{
			closeConnection(con);
		}

		// Reached only after an exception. The columns collected before the failure are returned,
		// possibly none.
		return l;

	}	
	
	/**
	* Builds a getMeta request, wrapped with the connection details when bIncludeDB is true.
	*/
	public String buildGetMetaRequest(final boolean bIncludeDB){
		
		HYAOLAPPassThru  response = null;
		if (bIncludeDB){

			response = new HYAOLAPPassThru();
			response.addItem("OBJECT_TYPE", "CUBE");
			response.addItem("SERVER_ID", "");
			response.addItem("DB_ID", this.getConnectionString());
			response.addItem("DB_USER", this.getDbUserId());

			try{
				response.addItem("DB_PWD", PasswordCrypter.encrypt(this.getDbUserId(), this.getDbUserPwd()));
			} catch (HYAEncryptException e){
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}

			response.addItem("CUBE_ID", this.objectToXMLString());

		}
		
		final HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.setRequest("getMeta");
		
		
		String response_payload = null;

		if (bIncludeDB){
			response.setRequest(request.objectToXMLString());
			response_payload = ((HYAOLAPPassThru) response).objectToXMLString();
		} else {
			response_payload = ((HYAOLAPPassThru) request).objectToXMLString();
		}
		
		return response_payload;
		
	}

	
	/**
	 * Fills the two lists the caller owns rather than returning new ones. It returns false only
	 * when no connection is available. An exception is logged and still reported as true, with the
	 * lists holding whatever was added before it.
	 */
	public boolean getMeta(LinkedList lstSchema, LinkedList lstDbObjects){

		HYAUtil.logWithTimestamp("Start Get Meta", false);

		Connection con = null;

		try {

			con = getConnection();

			if (con != null){ // make life a little friendlier

				DatabaseMetaData meta = con.getMetaData();
				
				// As in the other helpers, driver type 4 commits once the metadata object is
				// obtained and before it is queried.
				if (getDriverType() == 4){
					con.commit();
				}
				
				ResultSet rs = null;

				rs = meta.getSchemas();

				while (rs.next()){

					HYAUtil.logWithTimestamp(rs.getString(1), false);
					// Column 1 of the getSchemas result holds the schema name.
					lstSchema.addLast(rs.getString(1));

				}

				// Closing the result set here is needed because the same variable is reused below
				// for the table types.
				rs.close();
				
				if (getDriverType() != 4){ // table types are not read for driver type 4
					rs = meta.getTableTypes();	

					while (rs.next()){

						HYAUtil.logWithTimestamp(rs.getString(1), false);
						lstDbObjects.addLast(rs.getString(1));

					}

					rs.close();
				}
				
				rs = null;

				HYAUtil.logWithTimestamp("Finish Get Meta", false);
				return true;

			} else {
				return false;
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally{
			closeConnection(con);
		}

		return true;	
		
	}	
	

	/**
	* Returns name/value items describing the database, the driver and the user;
	* null when no connection is available.
	*/
	public LinkedList getInfo(){

		LinkedList l = new LinkedList();
		Connection con = null;

		try {

			con = getConnection();
			
			if (con != null){ // make life a little friendlier

				// The start entry is logged only once a connection exists.
				HYAUtil.logWithTimestamp("Start Get Info", false);
				DatabaseMetaData meta = con.getMetaData();
				
				if (getDriverType() == 4){
					con.commit();
				}

				HYAObjectProp item = null;

				// Labels come from the resource bundle, and the values come straight from
				// DatabaseMetaData. The six items are always added in this order.
				item = new HYAObjectProp(res.getString("Database_Name"),
					meta.getDatabaseProductName());
				l.addLast(item);

				item = new HYAObjectProp(res.getString("Database_Version"),
					meta.getDatabaseProductVersion());
				l.addLast(item);

				item = new HYAObjectProp(res.getString("Driver_Name"),
					meta.getDriverName());
				l.addLast(item);

				item = new HYAObjectProp(res.getString("Driver_Version"),
					meta.getDriverVersion());
				l.addLast(item);

				// JDBC reports 0 here when there is no limit or the limit is unknown, and the
				// number is turned into text for the item.
				item = new HYAObjectProp(res.getString("Maximum_Connections"),
					String.valueOf(meta.getMaxConnections()));
				l.addLast(item);

				item = new HYAObjectProp(res.getString("User_Name"),
					meta.getUserName());
				l.addLast(item);

				HYAUtil.logWithTimestamp("Finish Get Info", false);
				return l;

			} else {
				return null;
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally{
			closeConnection(con);
		}

		return l;

	}

	/**
	* Builds a getTables request, wrapped with the connection details when bIncludeDB is true.
	*/
	public String buildGetTablesRequest(final boolean bIncludeDB, final String strCatalog, final String strSchema, final String strObjListType){
		
		HYAOLAPPassThru  response = null;
		if (bIncludeDB){

			response = new HYAOLAPPassThru();
			response.addItem("OBJECT_TYPE", "CUBE");
			response.addItem("SERVER_ID", "");
			response.addItem("DB_ID", this.getConnectionString());
			response.addItem("DB_USER", this.getDbUserId());

			try{
				response.addItem("DB_PWD", PasswordCrypter.encrypt(this.getDbUserId(), this.getDbUserPwd()));
			} catch (HYAEncryptException e){
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}

			response.addItem("CUBE_ID", this.objectToXMLString());

		}
		
		HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.setRequest("getTables");
		request.addItem("strCatalog", strCatalog);
		request.addItem("strSchema", strSchema);	
		request.addItem("strObjListType", strObjListType);
		
		String response_payload = null;

		if (bIncludeDB){
			response.setRequest(request.objectToXMLString());
			response_payload = ((HYAOLAPPassThru) response).objectToXMLString();
		} else {
			response_payload = ((HYAOLAPPassThru) request).objectToXMLString();
		}	
		
		return response_payload;

		
	}

	
	/**
	* get a list of object names meeting the criteria, e.g. all tables from catalog & schema
	* @return null if there is no connection or reading the tables fails
	*/
	
	public LinkedList getTables(String strCatalog, String strSchema, String strObjListType){

		LinkedList l = new LinkedList();

		// The literal text NULL, as it can arrive in a request, is turned into a real null for
		// each argument, so a request can ask for an unrestricted catalog, schema or type.
		if (strCatalog != null && strCatalog.equals("NULL")) {strCatalog = null;}
		if (strSchema != null && strSchema.equals("NULL")) {strSchema = null;}
		if (strObjListType != null && strObjListType.equals("NULL")) {strObjListType = null;}

		String[] strType = {""}; // tell system we want all types unless one is indicated
		
		// With a type given, the filter holds just that type, so "TABLE" gives {"TABLE"}. With
		// none, the array itself is null, which JDBC getTables treats as all types.
		if (strObjListType == null){
			strType = null; 
		} else { 
			strType[0] = strObjListType;
		}

		HYAUtil.logWithTimestamp("Start Get Tables", false);

		ResultSet rs = null;
		Connection con = null;

		try {

			con = getConnection();

			if (con != null){ // make life a little friendlier

				DatabaseMetaData meta = con.getMetaData();

				if (getDriverType() == 4){
					con.commit();
				}
				
				// A null table name pattern matches every table. A null catalog or schema means it
				// is not used to narrow the search.
				rs = meta.getTables(strCatalog, strSchema, null, strType);

				String strTable = null;

				while (rs.next()){

					// Column 3 of the getTables result is the table name, and only that name is
					// returned. Columns 1, 2, 4 and 5 are only logged.
					strTable = rs.getString(3);

					// The logging is guarded on its own, so a driver that fails to read one of
					// those columns still lets the table name be added.
					try{
						HYAUtil.logWithTimestamp("CATALOG: " + rs.getString(1) + ", " +
							"SCHEMA: " + rs.getString(2) + ", " +
							"TABLE: " + strTable + ", " +
							"TABLE-TYPE: " + rs.getString(4) + ", " +
							"REMARKS: " + rs.getString(5), false);
					} catch (Exception e) {
						HYAUtil.logException(e);
					}

					l.addLast(strTable);

				}

				HYAUtil.logWithTimestamp("Finish Get Tables", false);
				return l;

			} else {
				return null;
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
			// Unlike the other helpers, an exception here gives null, which passThrough reports as
			// status -1.
			l = null;
		} finally{
			closeConnection(con);
		}

		return l;

	}	

	/**
	* @return a list of properties as Strings seperated by the delimiter
	*
	*/

	public LinkedList getProperties(final String strDriver, final String strConnectURL){

		LinkedList l = new LinkedList();

		Properties p = new Properties();

		HYAUtil.logWithTimestamp("Start Get Property", false);

		try {

			// Needs no connection of this cube. Loading the driver class lets DriverManager find a
			// driver for the URL, and that driver is then asked for its properties with an empty
			// Properties object.
			Class.forName(strDriver);	
			DriverPropertyInfo[] props  = DriverManager.getDriver(strConnectURL).getPropertyInfo(strConnectURL,p);
		
			String strTemp = "";
			LinkedList strLst = null;

			for(int i =0, ii= props.length;i<ii;i++){

				strLst = new LinkedList();
				strLst.addLast(props[i].name);
				strLst.addLast(props[i].description);
				strLst.addLast(props[i].value);
				strLst.addLast(String.valueOf(props[i].required));
				// Each entry becomes name, description, value and required joined by a colon, so a
				// property admin described as User that is required with value x gives
				// admin:User:x:true.
				l.addLast(HYAUtil.joinList(strLst, ":"));
			}

			HYAUtil.logWithTimestamp("Finish Get Property", false);
			return l;

		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		
		// Reached only after an exception. The list is returned as it stands, not null, so
		// passThrough still reports status 0.
		return l;

	}


	/**
	* Builds a createConnection request, wrapped with the connection details when bIncludeDB is true.
	*/
	public String buildCreateConnectionRequest(final boolean bIncludeDB, final String strDriver, final String strConnect, final String strDbUser, final String strDbPwd){
		
		HYAOLAPPassThru  response = null;
		if (bIncludeDB){

			response = new HYAOLAPPassThru();
			response.addItem("OBJECT_TYPE", "CUBE");
			response.addItem("SERVER_ID", "");
			response.addItem("DB_ID", this.getConnectionString());
			response.addItem("DB_USER", this.getDbUserId());

			try{
				response.addItem("DB_PWD", PasswordCrypter.encrypt(this.getDbUserId(), this.getDbUserPwd()));
			} catch (HYAEncryptException e){
				System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			}

			response.addItem("CUBE_ID", this.objectToXMLString());

		}
		
		HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.setRequest("createConnection");
		request.addItem("strDriver", strDriver);
		request.addItem("strConnect", strConnect);
		request.addItem("strDbUser", strDbUser);
		
		try{
			// The new password is encrypted keyed by the new user, and passThrough's
			// createConnection branch decrypts it with the same user name. On failure no strDbPwd
			// item is sent.
			request.addItem("strDbPwd", PasswordCrypter.encrypt(strDbUser, strDbPwd));
		} catch (HYAEncryptException e){
			System.out.println("Error Encrypting Relational Database Connection Password. Password not Restored.");
			String strDbPwdEncrypted = "";
		}

		String response_payload = null;

		if (bIncludeDB){
			response.setRequest(request.objectToXMLString());
			response_payload = ((HYAOLAPPassThru) response).objectToXMLString();
		} else {
			response_payload = ((HYAOLAPPassThru) request).objectToXMLString();
		}	
		
		return response_payload;

	}

	/**
	* Stores the connection settings and checks that a connection can be opened with them.
	*/
	public boolean createConnection(final String strDriver, final String strConnect, final String strDbUser, final String strDbPwd){

		boolean bResult = false;

		HYAUtil.logWithTimestamp("Start Create Connection", false);

		Connection con = null;

		try {

			// The settings are stored before the connection attempt and stay stored even when it
			// fails, so the cube keeps the new values either way.
			this.setJdbcDriver(strDriver);
			this.setConnectionString(strConnect);
			this.setDbUserId(strDbUser);
			this.setDbUserPwd(strDbPwd);

			con = this.getConnection();

			// Success only means that a connection was obtained and then handed back in finally.
			// Nothing is queried on it.
			if (con != null){ // make life a little friendlier
				bResult = true;
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		} finally{
			if (con != null){
				closeConnection(con);
			}
		}

		HYAUtil.logWithTimestamp("Finish Create Connection", false);

		return bResult;
	}

	/**
	* Executes a request given as XML and returns the response as XML,
	* or null when the request cannot be read or is not known.
	*/
 	public String passThrough(String strXMLRequest) {

		if (strXMLRequest == null){
			HYAUtil.logWithTimestamp("Unable to Process Request", false);
			return null;
		}

		HYAOLAPPassThru  mtdr = new HYAOLAPPassThru();

		// XML that cannot be read yields null rather than a reply with status -1.
		if (mtdr.objectFromXML(strXMLRequest) == false){
			return null;
		}

		String strRequest = mtdr.getRequest();

		// mtdr2 is the reply. It gets status 0 and the results when the helper succeeds, and -1
		// when the helper returns null or false.
		HYAOLAPPassThru  mtdr2 = new HYAOLAPPassThru();
		AbstractSequentialList l = null;

		HYAUtil.logWithTimestamp("PassThrough " + strRequest, false);

		// Request names are compared exactly, with case. Each branch reads its named parameters,
		// ignores unknown ones, and lets a later duplicate overwrite an earlier one.
		if (strRequest.equals("getTables")){

			// Parameters that are missing stay empty strings rather than the NULL marker, so
			// getTables receives them as empty text.
			String strCatalog = "";
			String strSchema = "";
			String strObjListType = "";

			// Get Parms
			Iterator iter = mtdr.getParamsAsNamedArgs().iterator();
			while(iter.hasNext()){

				HYAObjectProp item = (HYAObjectProp) iter.next();

				if (item.getKey().equals("strCatalog")){
					strCatalog = item.getValue();
					continue;
				}

				if (item.getKey().equals("strSchema")){
					strSchema = item.getValue();
					continue;
				}

				if (item.getKey().equals("strObjListType")){
					strObjListType = item.getValue();
					continue;
				}

			}

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);

			l = getTables(strCatalog, strSchema, strObjListType);

			if (l != null){

				mtdr2.setStatus(0);
				iter = l.iterator();

				while(iter.hasNext()){
					// Table names go into the reply as plain values, in the order the driver
					// returned them.
					mtdr2.addValue((String) iter.next());
				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("getMeta")){

			LinkedList lstSchema = new LinkedList();
			LinkedList lstDbObjects = new LinkedList();

			// no input parms

			if (getMeta(lstSchema, lstDbObjects)){

				// Schemas are added as SCHEMA items first, then table types as TABLE items.
				mtdr2.setStatus(0);
				Iterator iter = lstSchema.iterator();

				while(iter.hasNext()){
					mtdr2.addItem("SCHEMA", (String) iter.next());
				}

				iter = lstDbObjects.iterator();

				while(iter.hasNext()){
					mtdr2.addItem("TABLE", (String) iter.next());
				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("getColumns")){

			String strTableName = "";

			// Get Parms
			Iterator iter = mtdr.getParamsAsNamedArgs().iterator();
			while(iter.hasNext()){

				HYAObjectProp item = (HYAObjectProp) iter.next();

				if (item.getKey().equals("strTableName")){
					strTableName = item.getValue();
					continue;
				}

			}

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);

			l = getColumns(strTableName);

			if (l != null){

				mtdr2.setStatus(0);
				iter = l.iterator();

				String strItem = null;

				while(iter.hasNext()){

					strItem = (String) iter.next();
					// Each entry is already Column XML, so the reply nests one serialized column
					// per COLUMNINFO item.
					mtdr2.addItem("COLUMNINFO", strItem);

				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("getProperties")){

			String strDriver = "";
			String strConnectURL = "";

			// Get Parms
			Iterator iter = mtdr.getParamsAsNamedArgs().iterator();
			while(iter.hasNext()){

				HYAObjectProp item = (HYAObjectProp) iter.next();

				if (item.getKey().equals("strDriver")){
					strDriver = item.getValue();
					continue;
				}

				if (item.getKey().equals("strConnectURL")){
					strConnectURL = item.getValue();
					continue;
				}

			}

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);

			l = getProperties(strDriver, strConnectURL);

			if (l != null){

				mtdr2.setStatus(0);
				iter = l.iterator();

				while(iter.hasNext()){
					mtdr2.addValue((String) iter.next());
				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("createConnection")){

			String strDriver = "";
			String strConnect = "";
			String strDbUser = "";
			String strDbPwd = "";

			// Get Parms
			Iterator iter = mtdr.getParamsAsNamedArgs().iterator();
			while(iter.hasNext()){

				HYAObjectProp item = (HYAObjectProp) iter.next();

				if (item.getKey().equals("strDriver")){
					strDriver = item.getValue();
					continue;
				}

				if (item.getKey().equals("strConnect")){
					strConnect = item.getValue();
					continue;
				}

				if (item.getKey().equals("strDbUser")){
					strDbUser = item.getValue();
					continue;
				}

				if (item.getKey().equals("strDbPwd")){
					strDbPwd = item.getValue();
					continue;
				}

			}
			
			// decrypt password here

			if (strDbUser != null && 
				strDbUser.length() > 0 &&
				strDbPwd != null &&
				strDbPwd.length() > 0)
				{

				try{
					strDbPwd = PasswordCrypter.decrypt(strDbUser, strDbPwd);
				} catch (HYAEncryptException e){
					System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
				}

			}

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);


			if (createConnection(strDriver, strConnect, strDbUser, strDbPwd) == true){
				mtdr2.setStatus(0);
			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("checkLookup")){

			String strLookupSQL = "";
			Integer iMaxRows = null;

			// Get Parms
			Iterator iter = mtdr.getParamsAsNamedArgs().iterator();
			while(iter.hasNext()){

				HYAObjectProp item = (HYAObjectProp) iter.next();

				if (item.getKey().equals("strLookupSQL")){
					strLookupSQL = item.getValue();
					continue;
				}

				if (item.getKey().equals("IntMaxRows")){
					// IntMaxRows must be numeric text. A non-numeric value makes new Integer throw
					// NumberFormatException out of passThrough.
					iMaxRows = new Integer(item.getValue());
					continue;
				}

			}

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);

			l = queryLookup(strLookupSQL, iMaxRows);

			if (l != null){

				mtdr2.setStatus(0);
				iter = l.iterator();

				HYAObjectProp item = null;

				while(iter.hasNext()){
					item = (HYAObjectProp) iter.next();
					// Each key and value pair from the lookup becomes a metadata item of the
					// reply.
					mtdr2.addMetaDataItem(item);
				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("getInfo")){

			// no Parms

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);

			l = getInfo();

			if (l != null){

				mtdr2.setStatus(0);
				Iterator iter = l.iterator();

				HYAObjectProp item = null;

				while(iter.hasNext()){

					item = (HYAObjectProp) iter.next();
					mtdr2.addMetaDataItem(item);
				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}

		if (strRequest.equals("getDimChildren")){

			String strDimName = "";
			String strMbrId = "";
			// The level defaults to 0 when it is not supplied. Integer.parseInt below throws on
			// non-numeric text.
			String iLvlNum = "0";

			// Get Parms
			Iterator iter = mtdr.getParamsAsNamedArgs().iterator();
			while(iter.hasNext()){

				HYAObjectProp item = (HYAObjectProp) iter.next();

				if (item.getKey().equals("strDimName")){
					strDimName = item.getValue();
					continue;
				}

				if (item.getKey().equals("strMbrId")){
					strMbrId = item.getValue();
					continue;
				}

				if (item.getKey().equals("iLvlNum")){
					iLvlNum = item.getValue();
					continue;
				}

			}

			// Invoke Method(s)

			mtdr2.setRequest(strRequest);

			List l2 = getChildMembers(strDimName, strMbrId, Integer.parseInt(iLvlNum));

			if (l2 != null){

				mtdr2.setStatus(0);

				iter = l2.iterator();

				Member m = null;
				
				while(iter.hasNext()){

					m = (Member) iter.next();
					// Each child member is serialized to XML and added as a plain value.
					mtdr2.addValue(m.objectToXMLString());
				}

			} else {
				mtdr2.setStatus(-1);
			}

			return mtdr2.objectToXMLString();

		}
		
		// Request names not matched above fall through to null.
		return null;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen rootNode) {
		
		// reset(true) clears every setting, the dimension list and the measures but keeps the
		// database reference, so a reload does not mix old dimensions with new ones.
		reset(true);
		
		
		if( !super.objectFromXML( rootNode ) ) return Boolean.FALSE;
		
		if( !"VIRTUALSERVER".equals(rootNode.getName() ) ) return Boolean.FALSE;
		
		int version = rootNode.getPropertyInt("VERSION", 0);
		
		// Accepts VERSION 600 and any value from 700 up. For example, 650, or a missing VERSION
		// read as 0, returns false after the reset, leaving the cube empty.
		if(version < 700 && version != 600 ) {
			return Boolean.FALSE;
		}
		
		// Marks the version 600 layout, where the table details sit on the root and cube nodes
		// instead of in a TABLECOLUMN child.
		boolean bUpdateTos = version==600;

		
		this.setJdbcDriver(rootNode.getPropertyString("DRIVER", ""));
		this.setDriverType(rootNode.getPropertyInt("DRIVERTYPE", 0));
		this.setConnectionString(rootNode.getPropertyString("CONNECT", ""));
		this.setDbUserId(rootNode.getPropertyString("USER", ""));
		PasswordCrypter crypter = new PasswordCrypter();
		String strDbPwd = "";
		try{
			String strDbPwdEncrypted = rootNode.getPropertyString("PASSWORD", "");
			// The stored password is encrypted keyed by the user id, so USER must be set first. A
			// decryption failure leaves an empty password.
			strDbPwd = crypter.decryptData(this.getDbUserId(), strDbPwdEncrypted);
		} catch (HYAEncryptException e){
			System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
			strDbPwd = "";
		}

		this.setDbUserPwd(strDbPwd);
		IHYAXMLNodeGen nodeCube = rootNode.getChild( "CUBE" );
		// The name is URL-decoded here, matching the encoding applied in objectToXMLNode.
		this.setName(UrlUtil.decode(nodeCube.getPropertyString("NAME", "")));
		this.setWhere(nodeCube.getPropertyString("WHERE", ""));		

		String strCatalog = null; 
		String strSchema = null;
		
		if (bUpdateTos){ // version 600 documents keep the table details on the root and cube nodes
			
			// In the version 600 layout the catalog is read from SCHEMA and the schema from
			// DBOBJECTTYPE.
			strCatalog = rootNode.getPropertyString("SCHEMA", (String) null);
			strSchema = rootNode.getPropertyString("DBOBJECTTYPE", (String) null);
		}
		
		String strTable = nodeCube.getPropertyString("TABLE", (String) null);
		
		if (bUpdateTos){

			if (this.getDriverType() == 1){
				strTable  = "[" + strTable + "]"; // driver type 1 gets the table name in brackets
			}

			// Builds the base table from the catalog, schema and table name read above.
			SqlColumn oTable = new SqlColumn(strCatalog, strSchema, strTable, null, 1111);
			this.populateFrom(oTable);
		}
		
		// A TABLECOLUMN child, when present, replaces any base table built from the version 600
		// fields, since populateFrom simply overwrites the reference.
		IHYAXMLNodeGen nodeTable = nodeCube.getChild("TABLECOLUMN");
		if (nodeTable != null){
		
			SqlColumn oTable = new SqlColumn();
			if(!oTable.objectFromXML( nodeTable ) ) return Boolean.FALSE;
			this.populateFrom(oTable);
	
		}

		SqlDimension oDim = null;
		IHYAXMLNodeGen tempDimNode = null;
		
		// Each dimension is created with this cube as owner and added in document order. The first
		// one that fails to load ends the method with false, keeping the dimensions added before
		// it.
		for (Iterator it = nodeCube.getChildren("DIMENSION").iterator();it.hasNext();){
		    oDim = new SqlDimension(this);
		    tempDimNode = (IHYAXMLNodeGen) it.next();
			if(!oDim.objectFromXML( tempDimNode ) ) return Boolean.FALSE;
			addDimension( oDim );
		}
		
		IHYAXMLNodeGen nodeMeasures = nodeCube.getChild("MEASURES");
		SqlMeasures myMeasures = new SqlMeasures( this );
		
		// A fresh measures object reads the MEASURES child and replaces the default from reset
		// only when reading succeeds.
		if (!myMeasures.objectFromXML(nodeMeasures)) return Boolean.FALSE;
		
		setMeasures(myMeasures);
		

		return Boolean.TRUE;

	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen rootNode) {
		
		IHYAXMLNodeGen mynode = super.objectToXMLNode( rootNode );
		
		// Always writes VERSION 700, so a version 600 document that is read and written again
		// comes back in the newer layout, with its base table written by the table's own
		// objectToXMLNode.
		mynode.createPropertyInt("VERSION", 700);
		mynode.createPropertyString("DRIVER", this.getJdbcDriver() );
		mynode.createPropertyInt("DRIVERTYPE", this.getDriverType());
		mynode.createPropertyString("CONNECT", this.getConnectionString() );
		mynode.createPropertyString("USER", this.getDbUserId() );
		PasswordCrypter crypter = new PasswordCrypter();
		String strDbPwdEncrypted = "";
		try{
			// Encrypted with the user id, which objectFromXML reads before it decrypts. On failure
			// an empty PASSWORD is written.
			strDbPwdEncrypted = crypter.encryptData(this.getDbUserId(), this.getDbUserPwd());
		} catch (HYAEncryptException e){
			System.out.println("Error Encrypting Relational Database Connection Password. Password not Saved.");
			strDbPwdEncrypted = "";
		}

		mynode.createPropertyString("PASSWORD", strDbPwdEncrypted );

		
		IHYAXMLNodeGen nodeCube = mynode.addChildNode( "CUBE" );
		// The name is URL-encoded here and decoded again by objectFromXML.
		nodeCube.setAttribute("NAME", UrlUtil.encode(this.getName()) );
		nodeCube.createPropertyString("WHERE", this.getWhere() );
		
		if (this.getSqlTable() != null){
			this.getSqlTable().objectToXMLNode(nodeCube);
		}

		if (m_arrLstDimensions != null){
		
			for( Iterator iter = m_arrLstDimensions.iterator(); iter.hasNext(); ) {
			    // Dimensions are written in list order. The first one that fails to serialize
			    // makes this method return null.
			    if (((SqlDimension) iter.next()).objectToXMLNode( nodeCube ) == null) return null;
			}
		
		}
                                        
		// The measures are written after all dimensions, and a failure here also returns null.
		if (m_olapSqlMeasure.objectToXMLNode( nodeCube ) == null) return null; 

		return mynode;
	}

}
