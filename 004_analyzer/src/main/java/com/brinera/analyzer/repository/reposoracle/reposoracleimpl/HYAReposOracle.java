package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassInstantiator;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.sql.SqlBinding;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import java.sql.Blob;
import java.sql.Clob;
import org.apache.regexp.RE;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.errorlog.ErrorLogger;
import com.brinera.analyzer.utils.exception.security.AnalyzerSecurityException;
import java.util.Hashtable;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetEditor;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import java.util.Date;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.OlapSessionImpl;

/**
 * Oracle repository base class. It runs SQL through pooled connections named by m_strConnName, and
 * every failure, including one while releasing the connection, is rethrown as HYAReposException.
 */
public class HYAReposOracle extends ErrorLog  
					   implements  IHYAReposOracle, IHYASecStd, 
					   			   Serializable {

	protected ResourceCatalog			res;

	protected IHYAReposPoolManager		poolmgr = null;
	protected String					m_strConnName;
	protected volatile IHYASecProvider	m_cssProvider = null;
	protected IHYASecProps				m_ISecProps = null;
	
	protected ClassDescriptor			m_clsObj = null;
	protected ClassDescriptor			m_clsObjXML = null;
	protected AppContext				m_objCache = null;	/* context object */
	protected String					m_strErrLevel = "Unknown";
	
	protected static final Integer ADD_ACCESS = new Integer(1);
	protected static final Integer ACCESS_READ = new Integer(2);
	protected static final Integer ACTION_GRANT = new Integer(3);
	protected static final Integer DELETE_ACCESS = new Integer(4);
	protected static final Integer ACCESS_FULL = new Integer(5);

	public HYAReposOracle() {
		// Every get and release of a connection in this class uses this name.
		m_strConnName = "OracleAnalyzer";
		res = ResourceBundleLoader.getBundle(ResourceBundleLoader.reposBundle);
	}

	/**
	 * Returns null for a null context and FALSE if either class object is missing. It returns TRUE
	 * once the auth servers have been listed, even if that listing failed. Any other failure
	 * becomes a HYAReposException.
	 */
	public Boolean initialize(AppContext objCache) 
		throws RemoteException {
		
		try {
			/* first check we have a valid context */
			if  ( objCache == null ) {
				return null;
			}
			m_objCache = objCache;
			boolean boolValidInit = false;
			ClassFactory clsFactory = null;
			Boolean boolResult = null;
			ClassInstantiator clsInst;

			clsFactory = objCache.getClassFactory();
			
			/* get class object of the required object to instantiate */
			m_clsObj = clsFactory.getClassObject( "IHYAReposPoolManager" );
			m_clsObjXML = clsFactory.getClassObject( "IHYAXMLGen" );
			
			if ( m_clsObj != null  && m_clsObjXML != null) {
				boolValidInit = true;
			}
			else {
				boolResult = Boolean.FALSE;
			}

			/* instantiate required objects */
			clsInst = new ClassInstantiator();
			// The pool manager is built even when boolValidInit is false, so a missing pool
			// manager class descriptor fails at this point.
			m_ISecProps = new HYASecPropsStd();
			
			poolmgr = (IHYAReposPoolManager) clsInst.createInstance( m_clsObj );
			poolmgr.initialize( m_clsObj.getConfiguration() );
		
			if ( boolValidInit == true) {
				try {
					HYASecAuthSrvr objAuthServer = null;
					
					LinkedList authServs = (LinkedList) getAuthServers();
					Iterator iAuthServs = authServs.iterator();
			
					/* enumerate given authentication servers... */
					while( iAuthServs.hasNext() ) {
						objAuthServer = (HYASecAuthSrvr)iAuthServs.next();
					
						// A null display name falls back to the server name. Auth types other than
						// 1, 2 and 3 are passed over without output.
						String strAuthServsName = objAuthServer.getDisplayName();
						if ( strAuthServsName == null ) {
							strAuthServsName = objAuthServer.getServerName();
						}

						if ( objAuthServer.getAuthType() == 2 ) {
							System.out.println(  res.getString( "Using_Essbase_Auth_Sec" ) +
														": " + strAuthServsName );
						}
						else if ( objAuthServer.getAuthType() == 1 ) {
							System.out.println(  res.getString( "Using_Std_Sec" ) +
														": " + strAuthServsName );
						}
						else if ( objAuthServer.getAuthType() == 3 ) {
							System.out.println( res.getString( "Using_CSS_Sec" ) +
														": " + strAuthServsName );
						}
					}
				
					boolResult =  Boolean.TRUE;
				} catch( Throwable e ) {
					System.out.println(  res.getString( "Err_Finding_Dflt_Auth_Serv" ) + e.getMessage() );
					boolResult =  Boolean.TRUE;
				}
			}
		
			return boolResult;
		} catch(Throwable e) {
			String strErrMesg = e.getMessage();
			throw new HYAReposException( 200 , 
												2, 
												false, 
												strErrMesg, 
												e );
		}
	}

	/**
	 * Returns the result of initialize().
	 *
	 * @param			appContext
	 *					the application context which we want to use.
	 */
	public Boolean validateContext(AppContext appContext)
		throws RemoteException {
		// This runs the whole initialization again, replacing the pool manager and class
		// descriptors.
		return initialize( appContext );
	}

	protected ClassDescriptor getXmlClassObj() {

		return m_clsObjXML;
	}

	/** 
	 * Executes an sql update, insert or delete command. This function
	 * will return the number of rows affected by the given sql command.
	 */
	protected int executeUpdate4( String strSQL ) throws HYAReposException {
		Connection objConnection = null;
		int intRowCount = 0;
		Exception exception = null;

		try{

			// Each call borrows and returns its own connection and never changes auto-commit.
			// Whether the update commits at once therefore depends on the state the pool gives the
			// connection.
			objConnection = poolmgr.getConnection(m_strConnName); 
			Statement objStatement = objConnection.createStatement();
			intRowCount = objStatement.executeUpdate(strSQL);
			objStatement.close();

			poolmgr.releaseConnection(m_strConnName, objConnection);
			return intRowCount;
		}catch(java.sql.SQLException sqlEx){
			try{
				// If releasing fails, that exception replaces the original SQL error.
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, sqlEx);
		}catch (HYAJDBCException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, e);
		}
	}

	/** 
	 * Runs the given SELECT statement and hands each row to the given
	 * binding. Returns true if at least one row was read.
	 */
	protected boolean executeQuery(String strSQL, SqlBinding objList) 
				throws HYAReposException {
		Connection objConnection = null;
		boolean boolExists = false;
		Statement objStatement = null;
		ResultSet objResultSet = null;
		try{

			objConnection = poolmgr.getConnection(m_strConnName); 
			objStatement = objConnection.createStatement();
			objResultSet = objStatement.executeQuery(strSQL);
			// The same binding receives every row, so after the loop it holds only what readRow
			// took from the last row. Returns false for an empty result.
			while(objResultSet.next() == true) {
				objList.readRow( objResultSet );
				boolExists = true;
			}
			
			// Closing the Statement also closes its ResultSet under JDBC, so the following close
			// has no further effect.
			objStatement.close();
			objResultSet.close();
			poolmgr.releaseConnection(m_strConnName, objConnection);
			return boolExists;
		}catch(java.sql.SQLException sqlEx){
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, sqlEx);
		}catch (HYAJDBCException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}				
			String strMessage = e.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, e);
		}
	}

	/** 
	 * This will execute an sql select statement as was passed and
	 * copy the results in to the given list, one clone of the binding per row.
	 */
	protected boolean executeQueryInto(String strSQL, SqlBinding objList, 
												LinkedList lstDatarows)
												throws HYAReposException {
		Connection objConnection = null;
		boolean boolExists = false;
		Statement objStatement = null;
		ResultSet objResultSet = null;
		try{

			objConnection = poolmgr.getConnection(m_strConnName); 
			objStatement = objConnection.createStatement();
			objResultSet = objStatement.executeQuery(strSQL);
			while(objResultSet.next() == true) {
				// readRow refills the same binding each time, so a clone is stored per row to keep
				// earlier rows from being overwritten.
				objList.readRow( objResultSet );
				lstDatarows.add( objList.clone() );
				boolExists = true;
			}
			
			objStatement.close();
			objResultSet.close();
			poolmgr.releaseConnection(m_strConnName, objConnection);
			return boolExists;
		}catch(java.sql.SQLException sqlEx){
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, sqlEx);
		}catch (HYAJDBCException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}			
			String strMessage = e.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, e);
		}
	}

	/**
	 * Executes a batch of sql insert statements.
	 */
	protected int executeBatch(Vector lstSqlStatements) 
							throws HYAReposException {
							
		boolean boolSuccess = true;
		Connection objConnection = null;
		int intRowCount = 0;
		Exception exception = null;
		SqlStatement objSqlStatement = null;
		String strSQL = null;
		SqlBinding objBinding = null;
		PreparedStatement objPrepStatement = null;
		
		Enumeration eList = lstSqlStatements.elements();
		
		try{

			objConnection = poolmgr.getConnection(m_strConnName); 
			// All statements run in one transaction and are committed only after every one has
			// succeeded. The result is the sum of the row counts.
			objConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			objConnection.setAutoCommit(false);
			
			while(eList.hasMoreElements()) {
				objSqlStatement = (SqlStatement)eList.nextElement();
				strSQL = objSqlStatement.getSql();
				objBinding = objSqlStatement.getBinding();
				objPrepStatement = objConnection.prepareStatement(strSQL);
				objBinding.bind(objPrepStatement);
				intRowCount += objPrepStatement.executeUpdate();
				objPrepStatement.close();
			}
			objConnection.commit();
			// Auto-commit is turned back on before the connection returns to the pool.
			objConnection.setAutoCommit(true);
			poolmgr.releaseConnection(m_strConnName, objConnection);
			
			return intRowCount;
		}catch(java.sql.SQLException sqlEx){
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException(200,2, false, strMessage, sqlEx);
		}catch (HYAJDBCException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, e);
		}
	}
	/**
	 * Executes a batch of sql insert statements. This functions allows
	 * the connection to be set so that it can participate into other 
	 * interactions if required.
	 */
	protected int executeBatchOn(Vector lstSqlStatements, 
								 Connection objConnection, 
								 boolean boolTransaction) 
								 throws HYAReposException {
		boolean boolSuccess = true;
		int intRowCount = 0;
		Exception exception = null;
		SqlStatement objSqlStatement = null;
		String strSQL = null;
		SqlBinding objBinding = null;
		PreparedStatement objPrepStatement = null;
		
		Enumeration eList = lstSqlStatements.elements();
		try{ 	
			// A null connection means this call owns the transaction; otherwise the statements
			// join the caller's work. Forcing boolTransaction to true makes the commit and the
			// release below happen.
			if ( objConnection == null ) {
				objConnection = poolmgr.getConnection(m_strConnName);	
				objConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				objConnection.setAutoCommit(false);
				boolTransaction = true;
			}
			while( eList.hasMoreElements() ) {
				objSqlStatement = (SqlStatement)eList.nextElement();
				strSQL = objSqlStatement.getSql();
				objBinding = objSqlStatement.getBinding();
				objPrepStatement = objConnection.prepareStatement(strSQL);
				objBinding.bind(objPrepStatement);
				intRowCount += objPrepStatement.executeUpdate();
				objPrepStatement.close();
			}
			// When the caller passed a connection with boolTransaction true, this commits it and
			// hands it back to the pool, so the caller must not use it afterwards.
			if( boolTransaction == true ) {
				objConnection.commit();
				objConnection.setAutoCommit(true);
				if ( poolmgr != null )	
					poolmgr.releaseConnection( m_strConnName, objConnection );
			}
			return intRowCount;
		}catch(java.sql.SQLException sqlEx){
			try{
					poolmgr.releaseConnection(m_strConnName, objConnection);
				}catch(HYAJDBCException pExc){
					throw new HYAReposException(	200,
													2, 
													false, 
													pExc.getMessage(), 
													pExc);
				}
				String strMessage = sqlEx.getMessage();
				throw new HYAReposException(	200,
												2, 
												false, 
												strMessage, 
												sqlEx);
		}catch (HYAJDBCException ex) {
				try{
					poolmgr.releaseConnection(m_strConnName, objConnection);
				}catch(HYAJDBCException pExc){
					throw new HYAReposException(	200,
													2, 
													false, 
													pExc.getMessage(), 
													pExc);
				}
				String strMessage = ex.getMessage();
				throw new HYAReposException(	200,
												2, 
												false, 
												strMessage, 
												ex);
		}catch (Throwable e) {
				try{
						poolmgr.releaseConnection(m_strConnName, objConnection);
				}catch(HYAJDBCException pExc){
						throw new HYAReposException(200,
													  2, 
													  false, 
													  pExc.getMessage(), 
													  pExc);
				}
				String strMessage = e.getMessage();
				throw new HYAReposException(	200,
												2, 
												false, strMessage, e);
		}
	}
	
	/**
	 * This executes a non-query statement;i.e.an sql statement which does not return values.
	 */
	protected int executeNonQuery(String strSQL) throws HYAReposException {

		Connection objConnection = null;
		int intRowCount = 0;
		Exception exception = null;

		try{

			// Same behaviour as executeUpdate4: one pooled connection per call, with auto-commit
			// left as the pool set it.
			objConnection = poolmgr.getConnection(m_strConnName); 
			Statement objStatement = objConnection.createStatement();
			intRowCount = objStatement.executeUpdate(strSQL);

			objStatement.close();

			poolmgr.releaseConnection(m_strConnName, objConnection);
			return intRowCount;
		}catch(java.sql.SQLException sqlEx){
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, sqlEx);
		}catch (HYAJDBCException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, e);
		}
	} /* end of executeNonQuery */

	/**
	 * Insert a vector of SqlStatements along with automatic ObjIDs.
	 * Returns the last object id obtained.
	 */
	protected int insertObjectsBatch(Vector lstSqlStatements, 
									 Connection objConnection, 
									 boolean boolTransaction) 
									 throws HYAReposException {
		boolean boolSuccess = true;
		int intRowCount = 0;
		int intObjID = 0;
		int intObjIDPos = 0;
		Statement statement = null;
		ResultSet resultSet = null;
		Exception exception = null;
		SqlStatement objSqlStatement = null;
		String strSQL = null;
		String strRetSQL = null;
		SqlBinding objBinding = null;
		PreparedStatement objPrepStatement = null;
		Enumeration eList = lstSqlStatements.elements();
		Connection objCallerConnection = objConnection;

		try {
			// With no connection passed in, this method opens its own transaction and forces
			// boolTransaction so that it commits and releases the connection itself.
			if ( objConnection == null  ) {
				objConnection = poolmgr.getConnection( m_strConnName );
				objConnection.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
				objConnection.setAutoCommit(false);
				boolTransaction = true;
			}
		while( eList.hasMoreElements() ) { 
			objSqlStatement = (SqlStatement)eList.nextElement();
			// A tblObjects row is created only for statements whose object type is neither NO_ID
			// nor AUTO_ID, so a NO_ID statement keeps the id left by the previous statement. If
			// the sequence yields 41 for a typed statement, a following NO_ID statement with an id
			// slot is also bound with 41. A null object type fails here and surfaces as a
			// HYAReposException.
			if( objSqlStatement.getObjectType().equalsIgnoreCase( "NO_ID" ) == false &&
				objSqlStatement.getObjectType().equalsIgnoreCase( "AUTO_ID" ) == false ) {
				PreparedStatement objTypeStatement = objConnection.prepareStatement( "INSERT INTO tblObjects " +
											"(OBJID, OTID) VALUES (tblObjects_ObjID_SEQ" +
											".nextval, ?)" );
				objTypeStatement.setString( 1, objSqlStatement.getObjectType() );
				objTypeStatement.executeUpdate();
				objTypeStatement.close();
				Statement stmt = objConnection.createStatement();
				// The currval query must run on the same connection, after the nextval insert,
				// because an Oracle sequence's currval belongs to the session that last called
				// nextval.
				ResultSet result = stmt.executeQuery("SELECT tblObjects_ObjID_SEQ" +
													 ".currval AS Identity FROM DUAL" );
				// DUAL gives a single row, so the loop leaves intObjID at the new id. If no row
				// came back, the previous id would stay.
				while( result.next() ) {
					intObjID =  result.getInt( "Identity" );
				}
				result.close();
				stmt.close();
			}
			strSQL = objSqlStatement.getSql();
			objBinding = objSqlStatement.getBinding();
			objPrepStatement = objConnection.prepareStatement(strSQL);
			intObjIDPos = objBinding.bind(objPrepStatement);
			// bind() returns the parameter position reserved for the object id. JDBC positions
			// start at 1, so 0 means the statement has no id slot.
			if( intObjIDPos > 0 ) {
				objPrepStatement.setInt( intObjIDPos, intObjID );
			}
			intRowCount += objPrepStatement.executeUpdate();
			objPrepStatement.close();
			/* set the object's Identity if applicable */
			if( objSqlStatement.getObjectType().equalsIgnoreCase( "AUTO_ID" ) == true ) {
				Statement stmt = objConnection.createStatement();
				ResultSet result = stmt.executeQuery("SELECT " + objSqlStatement.getSequenceName() + 
													 ".currval AS Identity FROM DUAL" );
				while( result.next() ) {
					intObjID =  result.getInt( "Identity" );
				}
				result.close();
				stmt.close();
			}
		} // End of While
		// With a caller's connection and boolTransaction false, the caller must commit and
		// release. The error paths below roll back, and release the connection to the pool only
		// when it was not passed in; a caller's connection is released by the caller.
		if( boolTransaction == true ) {
			objConnection.commit();
			objConnection.setAutoCommit( true );
			if ( poolmgr != null )	poolmgr.releaseConnection( m_strConnName, objConnection );
		}
			// Returns the id from the last statement that set one, or 0 if none did.
			return intObjID;
		}catch(java.sql.SQLException sqlEx){
			rollbackQuietly(objConnection);
			try{
				if (objCallerConnection == null) poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, sqlEx);
		}catch (HYAJDBCException ex) {
			
			try{
				if (objCallerConnection == null) poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, ex);
		} catch (Throwable e) {
			rollbackQuietly(objConnection);
			try{
				if (objCallerConnection == null) poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200,
										2, false, strMessage, e);
		}
	} 
	/* end of insertObjectsBatch */

	/**
	 * Executes each statement's sql as a plain statement. Returns true if
	 * any rows were affected.
	 */
	protected boolean executeStatements(Vector lstSqlStatements,
										Connection objConnection, 
										boolean boolTransaction) 
										throws HYAReposException {
		
		boolean boolSuccess = false;
		int intRowCount = 0;
		Exception exception = null;
		SqlStatement objSqlStatement = null;
		String strSQL = null;
        Enumeration eList = lstSqlStatements.elements();
        Connection objCallerConnection = objConnection;
		try {
			// Connection ownership follows the same rules as executeBatchOn.
			if ( objConnection == null ) {
				objConnection = poolmgr.getConnection( m_strConnName );
				objConnection.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
				objConnection.setAutoCommit(false);
				boolTransaction = true;
			}
			while( eList.hasMoreElements() ) {
				objSqlStatement = (SqlStatement)eList.nextElement();
				Statement statement = objConnection.createStatement();
				// Only getSql() is used; any binding on the statement is ignored here.
				intRowCount += statement.executeUpdate( objSqlStatement.getSql() );
				statement.close();
			}
        	if( boolTransaction == true ) {
	        	objConnection.commit();
            	objConnection.setAutoCommit( true );
            	if ( poolmgr != null ) poolmgr.releaseConnection( m_strConnName, objConnection );
        	}
		}catch(java.sql.SQLException sqlEx){
			rollbackQuietly(objConnection);
			try{
				if (objCallerConnection == null) poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException( 200,
											   2, 
											   false, 
											   pExc.getMessage(), 
											   pExc );
			}
			String strMessage = sqlEx.getMessage();
			throw new HYAReposException( 200,
											2, 
											false, 
											strMessage, 
											sqlEx);
		}catch (HYAJDBCException ex) {
			try{
				if (objCallerConnection == null) poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException( 200,
											   2, 
											   false, 
											   pExc.getMessage(), 
											   pExc );
			}
			String strMessage = ex.getMessage();

			throw new HYAReposException( 200,
										 2, 
										 false, 
										 strMessage, 
										 ex);
		} catch (Throwable e) {

			rollbackQuietly(objConnection);
			try{
				if (objCallerConnection == null) poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(HYAJDBCException pExc){
				throw new HYAReposException( 200,
											   2, 
											   false, 
											   pExc.getMessage(), 
											   pExc );
			}
			String strMessage = e.getMessage();

			throw new HYAReposException( 200,
											2, 
											false, 
											strMessage, 
											e);
		}
        
        // This is reached only on success, since every catch above throws. The result is true only
        // if the statements together changed at least one row; an empty vector gives false.
        if ( intRowCount > 0 ) {
			boolSuccess = true;
        }
        
		return boolSuccess;
	}
	
	/**
	 * Query for Blob objects based on the param #1 - a sql statement
	 *
	 * @param stmt
	 * @return java.sql.Blob
	 * @param con
	 * @throws java.sql.SQLException
	 */
	protected Blob queryBlob(SqlStatement stmt, Connection con) throws SQLException {
		Blob blob = null;
		Statement tmpstmt = con.createStatement();
		ResultSet rs = tmpstmt.executeQuery(stmt.getSql());
		if (rs.next()) {
			blob = rs.getBlob(stmt.getKeyColumn());
		}//end if
		rs.close();
		tmpstmt.close();
		return blob;
	}//end queryBlob
	
	/**
	 * Query for Clob objects based on the param #1 - a sql statement
	 *
	 * @param stmt
	 * @param con
	 * @return java.sql.Clob
	 * @throws java.sql.SQLException
	 */
	protected Clob queryClob(SqlStatement stmt, Connection con) throws SQLException {
		Clob clob = null;
		Statement tmpstmt = con.createStatement();
		ResultSet rs = tmpstmt.executeQuery(stmt.getSql());
		if (rs.next()) {
			clob = rs.getClob(stmt.getKeyColumn());
		}//end if
		rs.close();
		tmpstmt.close();
		return clob;
	}//end queryclob
	
	
	/**
	 * Checks whether a report with the given name exists in the given report group
	 *
	 * @param strRptNameOrg
	 * @param strGrpID
	 * @return java.lang.Boolean
	 * @throws java.rmi.RemoteException
	 */
	public Boolean isReportPresent(String strRptNameOrg, String strGrpID) throws RemoteException {
		// check name duplication
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSQL = null;
		RE re = null;
		Boolean blIsReportPresent = Boolean.FALSE;
		try {
			//create expression and substituting 'name'
			re = new RE("'");
			String strRptName = re.subst(strRptNameOrg, "''", RE.REPLACE_ALL);
			strSQL = new StringBuffer().append("SELECT r.name FROM tblReports r, tblParentChild p WHERE (p.ObjID = r.RptID) AND p.ParentID = ?").append(" AND UPPER(r.Name) = UPPER('").append(strRptName).append("')").toString();
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			stmt = con.prepareStatement(strSQL);
			stmt.setString(1, strGrpID);
			//execute statement and get resultset
			rs = stmt.executeQuery();
			while (rs.next()) {
				blIsReportPresent = Boolean.TRUE;
			}
			//close statement and resultset
			stmt.close();
			rs.close();
			// release the connection to the pool
			poolmgr.releaseConnection(m_strConnName, con);
		} catch (HYAJDBCException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage(), jdbcEx2);
			}
			throw new HYAReposException(200, 2, false, jdbcEx.getMessage(), jdbcEx);
		} catch (SQLException sqlEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage(), jdbcEx2);
			}
			throw new HYAReposException(200, 2, false, sqlEx.getMessage(), sqlEx);
		} catch (Throwable ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage(), jdbcEx2);
			}
			throw new HYAReposException(200, 2, false, ex.getMessage(), ex);
		}
		return blIsReportPresent;
	}
	
	/**
	 * Retrieves the report id
	 *
	 * @param strRptNameOrg
	 * @param strDataBaseNameOrg
	 * @return HYAReposReportID
	 * @exception HYAReposException
	 */
	public HYAReposReportID getReportId(String strRptNameOrg, String strDataBaseNameOrg) throws HYAReposException {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strSQL = null;
		RE re = null;
		HYAReposReportID rptId = null;
		try {
			//create expression and substituting 'name'
			re = new RE("'");
			String strDataBaseName = re.subst(strDataBaseNameOrg, "''", RE.REPLACE_ALL);
			String strRptName = re.subst(strRptNameOrg, "''", RE.REPLACE_ALL);
			strSQL = new StringBuffer().append("SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND UPPER(rg.Name) = UPPER('").append(strDataBaseName).append("') AND UPPER(r.Name) = UPPER('").append(strRptName).append("')").toString();
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			stmt = con.createStatement();
			//execute statement and get resultset
			rs = stmt.executeQuery(strSQL);
			while (rs.next()) {
				rptId = new HYAReposReportID();
				rptId.setReportId(new Integer(rs.getInt("RPTID")));
				rptId.setGroupId(new Integer(rs.getInt("RPTGRPID")));
				break;
			}
			//close statement and resultset
			stmt.close();
			rs.close();
			// release the connection to the pool
			poolmgr.releaseConnection(m_strConnName, con);
		} catch (HYAJDBCException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
		} catch (SQLException sqlEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, sqlEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
		return rptId;
	}
	
	/**
	 * Retrieves the list of reports in the selected group
	 *
	 * @param user
	 * @param groupID
	 * @param specifiedReportName
	 * @return objects
	 * @exception RemoteException
	 */
	public LinkedList listReports(String user, String groupID, String specifiedReportName) throws RemoteException {
		if (specifiedReportName == null) {
			specifiedReportName = "0";
		}
		LinkedList objects = new LinkedList();
		HYAReposOracleReport rpt = new HYAReposOracleReport();
		// check whether User/User group has permission to view report objects
		if (checkReportGroupPermission(user, groupID, ACCESS_READ) == false) {
			throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list repots"));
		}
		StringBuffer strbf = new StringBuffer();
		strbf.append("SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon");
		strbf.append(" FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc");
		strbf.append(" WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID))");
		strbf.append(" AND rg.RptGrpID = ").append(toNumericId(groupID));
		executeQueryInto(strbf.toString(), rpt, objects);
		return objects;
	}
	
	/**
	 * Retrieves a specific report object using reportId as parameter
	 *
	 * @param user
	 * @param reportId
	 * @return HYAReposReport
	 * @exception RemoteException
	 */
	public HYAReposReport getReport(String user, String reportId) throws RemoteException {
		HYAReposOracleReport rpt = null;
		HYAReposOracleReportState rptState = null;
		// check whether User/User group has permission to retrieve report objects
		if (checkReportAccess(user, reportId, ACCESS_READ) == false) {
			throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot retrieve reports"));
		}
		rpt = new HYAReposOracleReport();
		rptState = rpt.getReportState();
		StringBuffer strbf = new StringBuffer();
		strbf.append("SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon");
		strbf.append(" FROM tblReports r, tblReportType rt");
		strbf.append(" WHERE (r.RTID = rt.RTID) AND r.RptID = ").append(toNumericId(reportId));
		if (executeQuery(strbf.toString(), rpt) == false) {
			return null;
		}
		strbf = new StringBuffer();
		strbf.append("SELECT RSID, State FROM tblReportState WHERE RSID = ").append(rpt.getStateId());
		if (executeQuery(strbf.toString(), rptState) == false) {
			return null;
		}
		loadObjLinks(user, reportId, rpt.getObjLinks());
		return (HYAReposReport) rpt.clone();
	}
	
	/**
	 * method will be called when attempting to save a report object
	 *
	 * @param user
	 * @param objID
	 * @param reportGroupID
	 * @param rpt
	 * @return java.lang.String
	 * @exception RemoteException
	 */
	public String saveReport(String user, String objID, String reportGroupID, HYAReposReport rpt) throws RemoteException {
		HYAReposOracleReport hyaRpt = new HYAReposOracleReport();
		HYAReposOracleReportState hyaRptState = null;
		String strSQL = null;
		String strUser = null;
		String strDataBaseName = null;
		String strDataBaseID = null;
		String strGenId = null;
		Statement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		HYAReposObjMapping objLink = null;
		SqlStatement sqlStmt = null;
		Vector sqlVector = new Vector();
		String rptTypeId = "5";
		hyaRpt.copyFrom(rpt);
		String creator = m_ISecProps.getProperty("Creator");
		try {
			// check whether User/User group has permission to add repot objects
			if (checkReportGroupPermission(user, reportGroupID, ACTION_GRANT) == false) {
				throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot add rpt to rptgrp"));
			}
			// check whether the user has permission to create report objects
			if (checkReportAccess(user, "0", ADD_ACCESS) == false) {
				throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot creat rpt"));
			}
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			/**
			 * Save report state
			 */
			hyaRptState = hyaRpt.getReportState();
			strGenId = "AUTO_ID";
			strSQL = "INSERT INTO tblReportState (RSID, State) VALUES (tblReportState_RSID_SEQ.nextval, empty_clob())";
			sqlStmt = new SqlStatement();
			sqlStmt.setSql(strSQL);
			sqlStmt.setKeyColumn(strGenId);
			sqlStmt.setSequenceName("tblReportState_RSID_SEQ");
			sqlStmt.setBinding(hyaRptState);
			sqlVector.add(sqlStmt);
			strGenId = String.valueOf(insertObjectsBatch(sqlVector, con, false));
			/**
			 * Create an empty Clob and selects it for update and then write to it
			 */
			sqlVector.clear();
			sqlStmt = new SqlStatement();
			sqlStmt.setSql(new StringBuffer().append("SELECT State FROM tblReportState WHERE RSID = ").append(strGenId).toString());
			sqlStmt.setKeyColumn("State");
			hyaRptState.setStateClob(queryClob(sqlStmt, con));
			hyaRpt.setStateId((new Integer(strGenId)).intValue());
			/**
			 * Save report
			 */
			sqlStmt = null;
			strGenId = "NO_ID";
			strSQL = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";
			sqlStmt = new SqlStatement();
			sqlStmt.setSql(strSQL);
			sqlStmt.setKeyColumn(rptTypeId);
			sqlStmt.setBinding(hyaRpt);
			sqlVector.add(sqlStmt);
			strGenId = String.valueOf(insertObjectsBatch(sqlVector, con, false));
			/**
			 * link Rpt with its parents
			 */
			sqlVector.clear();
			sqlStmt = null;
			sqlStmt = new SqlStatement();
			objLink = new HYAReposObjMapping();
			objLink.linkToParent(strGenId, reportGroupID);
			sqlStmt.setKeyColumn("NO_ID");
			sqlStmt.setSequenceName("tblObjLinks_LID_SEQ");
			sqlStmt.setSql(objLink.getInsertSql());
			sqlStmt.setBinding(objLink);
			sqlVector.add(sqlStmt);
			/**
			 * Save tblObjLinks record for the given object and the creator
			 */
			String mkAccess = null;
			String strGenIdRec = "NO_ID";
			sqlStmt = new SqlStatement();
			objLink = new HYAReposObjMapping();
			objLink.linkToObject(strGenId, objID, creator, mkAccess);
			sqlStmt.setSql(objLink.getInsertSql());
			sqlStmt.setKeyColumn(strGenIdRec);
			sqlStmt.setSequenceName("tblObjLinks_LID_SEQ");
			sqlStmt.setBinding(objLink);
			sqlVector.add(sqlStmt);
			insertObjectsBatch(sqlVector, con, true);
		} catch (HYAException analysEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx) {
				throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
			}
			throw new HYAReposException(200, 2, false, analysEx.getMessage());
		} catch (HYAJDBCException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
		return strGenId;
	}
	
	/**
	 * Updates a report and its state
	 *
	 * @param user
	 * @param rpt
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	public Boolean updateReport(String user, HYAReposReport rpt) throws RemoteException {
		Vector sqlVector = new Vector();
		SqlStatement sqlStmt1 = new SqlStatement();
		HYAReposOracleReport hyaRpt = new HYAReposOracleReport();
		hyaRpt.copyFrom(rpt);
		String strWhere = null;
		boolean commit = false;
		Connection con = null;
		// check whether the user has permission to update repot objects
		if (checkReportAccess(user, hyaRpt.getReportId().toString(), ACTION_GRANT) == false) {
			throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot update rpt"));
		}//end if
		String rptTypeId = "5";
		int val_num = 0;
		HYAReposOracleReportState hyaRptState = hyaRpt.getReportState();
		try {
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			if (hyaRptState != null) {
				/**
				 * Set empty clob while we update and then write to it
				 */
				sqlStmt1.setSql(new StringBuffer().append("UPDATE tblReportState SET State = empty_clob() WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = ").append(hyaRpt.getReportId().toString()).append(")").toString());
				sqlStmt1.setKeyColumn(rptTypeId);
				sqlStmt1.setBinding(hyaRptState);
				sqlVector.add(sqlStmt1);
				executeBatchOn(sqlVector, con, false);
				/**
				 * Create an empty Clob and selects it for update and then write to it
				 */
				SqlStatement sqlStmt2 = new SqlStatement();
				sqlStmt2.setSql(new StringBuffer().append("SELECT State FROM tblReportState WHERE RSID  IN(SELECT RSID FROM tblReports WHERE RptID = ").append(hyaRpt.getReportId().toString()).append(")").toString());
				sqlStmt2.setKeyColumn("State");
				hyaRptState.setStateClob(queryClob(sqlStmt2, con));
				sqlStmt2 = null;
			}//end if
			/**
			 * Save Rpt
			 */
			SqlStatement sqlStmt3 = new SqlStatement();
			strWhere = new StringBuffer().append("UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = ").append(hyaRpt.getReportId().toString()).toString();
			val_num = 0;
			hyaRpt.setStateId(val_num);
			sqlVector.clear();
			sqlStmt3.setSql(strWhere);
			sqlStmt3.setKeyColumn(rptTypeId);
			sqlStmt3.setBinding(hyaRpt);
			sqlVector.add(sqlStmt3);
			commit = true;
			val_num = executeBatchOn(sqlVector, con, commit);
		} catch (HYAJDBCException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
		if (val_num > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	
	/**
	 * This method is called when attempting to delete a report object from the database
	 *
	 * @param user
	 * @param reportId
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	public Boolean removeReport(String user, String reportId) throws RemoteException {
		Connection con = null;
		if (checkReportAccess(user, reportId, DELETE_ACCESS) == false) {
			throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot delete rpt"));
		}
		HYAReposReport rpt = getReport(user, reportId);
		boolean commit = true;
		Boolean b = deleteReportRows(user, rpt, con, commit);
		return b;
	}
	
	/**
	 * This method provides delete report row(s)
	 *
	 * @param user
	 * @param rpt
	 * @param externConn
	 * @param commit
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	protected Boolean deleteReportRows(String user, HYAReposReport rpt, Connection externConn, boolean commit) throws RemoteException {
		boolean result = false;
		Vector sqlStmts = new Vector();
		SqlStatement stmtReport = new SqlStatement();
		String sqlFlatFile = null;
		sqlFlatFile = "DELETE FROM tblReports WHERE RptID = " + rpt.getId().toString();
		stmtReport.setSql(sqlFlatFile);
		sqlStmts.add(stmtReport);
		SqlStatement stmtReportState = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblReportState WHERE RSID = " + rpt.getReportState().toString();
		stmtReportState.setSql(sqlFlatFile);
		sqlStmts.add(stmtReportState);
		SqlStatement stmtParentChild = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblParentChild WHERE objID = " + rpt.getId().toString();
		stmtParentChild.setSql(sqlFlatFile);
		sqlStmts.add(stmtParentChild);
		SqlStatement stmtSec = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblObjLinks WHERE objID = " + rpt.getId().toString();
		stmtSec.setSql(sqlFlatFile);
		sqlStmts.add(stmtSec);
		SqlStatement stmtObj = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblObjects WHERE objID = " + rpt.getId().toString();
		stmtObj.setSql(sqlFlatFile);
		sqlStmts.add(stmtObj);
		result = executeStatements(sqlStmts, externConn, commit);
		return new Boolean(result);
	}
	
	/**
	 * Checks whether a report group with the given name already exists
	 *
	 * @param strNameOrg
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	public Boolean checkName(String strNameOrg) throws RemoteException {
		// check name duplication
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strSQL = null;
		RE re = null;
		Boolean blIsDatabaseNamePresent = Boolean.FALSE;
		try {
			//create expression and substituting 'name'
			re = new RE("'");
			String strName = re.subst(strNameOrg, "''", RE.REPLACE_ALL);
			strSQL = new StringBuffer().append("SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('").append(strName).append("')").toString();
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			stmt = con.createStatement();
			//execute statement and get resultset
			rs = stmt.executeQuery(strSQL);
			while (rs.next()) {
				blIsDatabaseNamePresent = Boolean.TRUE;
			}
			//close statement and resultset
			stmt.close();
			rs.close();
			// release the connection to the pool
			poolmgr.releaseConnection(m_strConnName, con);
		} catch (HYAJDBCException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx2) {
				throw new HYAReposException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
		} catch (SQLException sqlEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx) {
				throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
			}
			throw new HYAReposException(200, 2, false, sqlEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException jdbcEx) {
				throw new HYAReposException(200, 2, false, jdbcEx.getMessage());
			}
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
		return blIsDatabaseNamePresent;
	}
	
	
	/**
	 * Retrieves the list of report groups (database group) from the repository
	 *
	 * @param user
	 * @return objects a list which consists of all groups.
	 * @exception RemoteException
	 */
	public LinkedList listDatabaseNames(String user) throws RemoteException {
		LinkedList objects = new LinkedList();
		HYAReposOracleReportGrp rptGrp = new HYAReposOracleReportGrp();
		StringBuffer strbf = null;
		// check whether User/User group has permission to view report groups
		if (checkReportGroupPermission(user, "0", ACCESS_FULL) == false) {
			throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));
		}
		strbf = new StringBuffer();
		strbf.append("SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg");
		executeQueryInto(strbf.toString(), rptGrp, objects);
		return objects;
	}
	
	/**
	 * Retrieves the list of report groups from the repository
	 * specific for Oracle databases
	 *
	 * @param user
	 * @param groupID
	 * @return objects a list which consists of all groups.
	 * @exception RemoteException
	 */
	public LinkedList listGroups2(String user, String groupID) throws RemoteException {
		HYAReposOracleReportGrp rptGrp = new HYAReposOracleReportGrp();
		StringBuffer strbf = new StringBuffer();
		String strUserGroupID = null;
		// check whether User/User group has permission to view report groups
		if (checkReportGroupPermission(user, groupID, ACCESS_READ) == false) {
			throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));
		}
		if (groupID != null) {
			strUserGroupID = fetchUserGroupIds(groupID);
		} else {
			groupID = "0";
		}
		if (strUserGroupID == null) {
			strUserGroupID = "0";
		}
		LinkedList rptGrps = new LinkedList();
		strbf.append("SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol");
		strbf.append(" WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(").append(toNumericId(groupID)).append(",").append(strUserGroupID).append(")) ");
		strbf.append("ORDER BY rg.RptGrpID");
		executeQueryInto(strbf.toString(), rptGrp, rptGrps);
		// rows are ordered by group id, so drop consecutive duplicates
		Iterator it = rptGrps.iterator();
		int i = 0;
		HYAReposReportGrp rptGrp2 = null;
		while (it.hasNext()) {
			rptGrp2 = (HYAReposReportGrp) it.next();
			if (i != rptGrp2.getGroupId().intValue()) {
				i = rptGrp2.getGroupId().intValue();
			} else {
				it.remove();
			}
		}//end while
		return rptGrps;
	}

    //Converts a numeric object id to its SQL literal form
    private static String toNumericId(String strId) {
        // Trims, parses and re-renders the id, so " 0042 " becomes "42" and "-5" stays "-5". The
        // result holds only an optional minus sign and digits, which the concatenated queries
        // below depend on. A blank, non-numeric or out-of-long-range id throws
        // NumberFormatException and null throws NullPointerException; callers' catch blocks turn
        // both into HYAReposException before any SQL runs.
        return String.valueOf(Long.parseLong(strId.trim()));
    }

    public LinkedList listReportIds(String strKeys, String strReportGroupID)
        throws RemoteException {
        // A null group id becomes "0" so the IN list below is never built from null.
        if (strReportGroupID == null) strReportGroupID = "0";

        HYAReposReportGrp hyaReportGrp = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        HYAReposObjLink hyaObjLink = null;

        // Check permissions to see if the user can list report ids in this folder
        if (checkReportGroupPermission(strKeys, strReportGroupID, ACCESS_READ) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U or UG cannot list rptgrps"));

        LinkedList listReportsInGrp = new LinkedList();
        String strSql;

        // The join returns one row per object link, so a group linked several times appears
        // several times. ORDER BY keeps those repeats next to each other for the loop below.
        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
                 "FROM tblReportGroups rg, tblObjLinks ol " +
                 "WHERE (rg.RptGrpID = ol.ObjID) " +
                 "AND (ol.AssignedToID IN(" + checkIdList(strReportGroupID) + ")) " +
                 "ORDER BY rg.RptGrpID";

        // Retrieve data from db
        executeQueryInto(strSql, hyaOracleReportGrp, listReportsInGrp);

        // The loop keeps the first row of each run of equal ids and removes the rest. Because it
        // starts at 0, a first row with id 0 is treated as a repeat and removed. For example, ids
        // 5, 5, 7 become 5, 7.
        int iRptGrpID = 0;
        Iterator reportGrpIterator = listReportsInGrp.iterator();

        while (reportGrpIterator.hasNext()) {
            hyaReportGrp = (HYAReposReportGrp)reportGrpIterator.next();
            // This only removes adjacent repeats, so it relies on the ORDER BY in the query.
            if (iRptGrpID != hyaReportGrp.getId().intValue())
                iRptGrpID = hyaReportGrp.getId().intValue();
            else
                reportGrpIterator.remove();
        }

        return listReportsInGrp;
    }

    public LinkedList listReportsInGroup(String strKeys, String strFolderID)
        throws RemoteException {
        HYAReposReportGrp hyaReportGrp = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        HYAReposObjLink hyaObjLink = null;
        String strRptGrpID = null;

        // Check permissions to see if the user can list report ids in this folder
        if (checkReportGroupPermission(strKeys, strFolderID, ACCESS_READ) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U or UG cannot list rptgrps"));

        // Use current user's groups as filter
        if (strFolderID != null) strRptGrpID = fetchUserGroupIds(strFolderID);

        // If fetchUserGroupIds finds nothing, "0" keeps the IN clause syntactically valid.
        if (strRptGrpID == null)
            strRptGrpID = "0";

        LinkedList listReportsInGrp = new LinkedList();
        String strSql;

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
                 "FROM tblReportGroups rg, tblObjLinks ol " +
                 "WHERE (rg.RptGrpID = ol.ObjID) " +
                 "AND (ol.AssignedToID IN(" + strRptGrpID + ")) " +
                 "ORDER BY rg.RptGrpID";

        // Retrieve data from db
        executeQueryInto(strSql, hyaOracleReportGrp, listReportsInGrp);

        // This does the same adjacent-duplicate removal as listReportIds and depends on the ORDER
        // BY above.
        int iRptGrpID = 0;
        Iterator reportGrpIterator = listReportsInGrp.iterator();

        while (reportGrpIterator.hasNext()) {
            hyaReportGrp = (HYAReposReportGrp)reportGrpIterator.next();
            if (iRptGrpID != hyaReportGrp.getId().intValue())
                iRptGrpID = hyaReportGrp.getId().intValue();
            else
                reportGrpIterator.remove();
        }

        return listReportsInGrp;
    }

    public HYAReposReportGrp getReportGroup(String strKeys, String strReportGroupID)
        throws RemoteException {
        String strSql = null;
        HYAReposObjLink hyaObjLink = null;

        // Check permission
        if (checkReportGroupPermission(strKeys, strReportGroupID, ACCESS_READ) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U cannot retrieve rptgrp"));

        // Execute query
        HYAReposOracleReportGrp hyaOraclerptGrp = new HYAReposOracleReportGrp();
        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg" +
                 "\tWHERE rg.RptGrpID = " + checkIdList(strReportGroupID);

        // A false result means no row was loaded for this id, and the caller gets null instead of
        // an empty group.
        if (executeQuery(strSql, hyaOraclerptGrp) == false)
            return null;

        // retrieve object links for report group
        loadObjLinks(strKeys, strReportGroupID, hyaOraclerptGrp.getObjLinks());

        // return the retrieved report group
        HYAReposReportGrp hyaRptGrp = (HYAReposReportGrp)hyaOraclerptGrp.clone();
        return hyaRptGrp;
    }

    /* Saves a report group to the repository. Inserts the appropriate record in both tblReportGroups
       and tblObjLinks. This method utilizes batch processing for inserts. */
    public String saveReportGroup(String strKeys, String strReportGroupID, HYAReposReportGrp hyaReportGrp)
        throws RemoteException {
        Vector vStmtList = new Vector();
        HYAReposObjMapping hyaObjMapping = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        hyaOracleReportGrp.copyFrom(hyaReportGrp);
        Connection con = null;
        // The creator recorded on the new link comes from the security properties, not from the
        // caller.
        String strCreator = m_ISecProps.getProperty("Creator");
        String strKeyColumn = "3";
        String strReportGrpID = null;

        // A HYAReposAuthenException thrown inside this try is caught by the generic handler below and
        // reaches the caller as a HYAReposException.
        try {
            // Check permission
            if (checkReportGroupPermission(strKeys, "0", ADD_ACCESS) == false)
                throw new HYAReposAuthenException(1, 2, false,
                        res.getString("U cannot create rptgrp"));

            // Get connection from pool
            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            SqlStatement stmt = new SqlStatement();
            // Picture is set to empty_blob() because Oracle needs an initialized LOB before a
            // locator can be selected and written to.
            stmt.setQuery("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, empty_blob(), ?)");
            stmt.setKeyColumn(strKeyColumn);
            stmt.setBinding(hyaOracleReportGrp);
            vStmtList.add(stmt);

            // execute batch
            strReportGrpID = String.valueOf(insertObjectsBatch(vStmtList, con, false));
            // The list is cleared here so the group INSERT is not run a second time with the link
            // batch.
            vStmtList.clear();

            // Blob locator for reportgroup report property
            SqlStatement stmtQueryBlob = new SqlStatement();
            // The id came from String.valueOf on a numeric result, so concatenating it here gives
            // a numeric literal.
            stmtQueryBlob.setQuery("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + strReportGrpID);
            stmtQueryBlob.setKeyColumn("Picture");
            hyaOracleReportGrp.setPictureBlob(queryBlob(stmtQueryBlob, con));

            // Insert into objLinks
            String strAssignedTo = null;
            stmt = new SqlStatement();
            hyaObjMapping = new HYAReposObjMapping();
            // The new group is linked under strReportGroupID with no assignee; strAssignedTo is
            // null at this point.
            hyaObjMapping.setObjLink(strReportGrpID, strReportGroupID, strCreator, strAssignedTo);
            stmt.setQuery(hyaObjMapping.getInsertSql());
            stmt.setKeyColumn("NO_ID");
            // The link's LID is taken from this sequence.
            stmt.setSequenceName("tblObjLinks_LID_SEQ");
            stmt.setBinding(hyaObjMapping);
            vStmtList.add(stmt);

            // Excute batch inserts
            insertObjectsBatch(vStmtList, con, true);
        } catch (HYAException e) {
            // Each handler releases the connection and then rethrows with code 200. If the release
            // itself fails, its message replaces the original error.
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        // We made it! Return to caller.
        return strReportGrpID;
    }

    public Boolean updateReportGroup(String strKeys, HYAReposReportGrp hyaReportGrp)
        throws RemoteException {
        Vector statements = new Vector();
        SqlStatement stmt = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        hyaOracleReportGrp.copyFrom(hyaReportGrp);
        Boolean b = Boolean.FALSE;
        Connection con = null;

        // Check Permission
        if (checkReportGroupPermission(strKeys, hyaReportGrp.getId().toString(), ACTION_GRANT) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U cannot update rptgrp"));

        // Get Connection from pool
        try {
            //get connection from pool
            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            // update reportgroup
            stmt = new SqlStatement();
            // Every update resets Picture to an empty blob. The picture is rewritten below only
            // when one is present, so a group without a picture ends up with an empty blob.
            stmt.setQuery("UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = empty_blob() " +
            		   "WHERE RptGrpID = " + hyaOracleReportGrp.getId());
            stmt.setBinding(hyaOracleReportGrp);
            statements.add(stmt);

            // execute batch
            if (executeBatchOn(statements, con, false) > 0)
                b = Boolean.TRUE;
            else
                b = Boolean.FALSE;

            // Save report group properties (Blob Locator)
            if (hyaOracleReportGrp.getPicture() != null) {
                SqlStatement stmtQueryBlob = new SqlStatement();
                // The locator has to be selected after the UPDATE, because the UPDATE replaced the
                // column with a new empty blob.
                stmtQueryBlob.setQuery("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + hyaOracleReportGrp.getId());
                stmtQueryBlob.setKeyColumn("Picture");
                hyaOracleReportGrp.setPictureBlob(queryBlob(stmtQueryBlob, con));
            }

            // commit connection
            con.commit();

            //reset autocommit to true
            con.setAutoCommit(true);

            // release connection back to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            // On failure the connection is released without an explicit rollback here, then the
            // error is rethrown with code 200.
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        return b;
    }

    public Boolean removeFromGroup(String strKeys, String strReportGroupID, String strAssignedTo)
        throws RemoteException {
        Connection con = null;
        Boolean bStatus = Boolean.FALSE;
        Vector vStmts = new Vector();
        AbstractSequentialList lReports = new LinkedList();
        SqlStatement stmt = new SqlStatement();

        try {
            // check permission
            if (checkReportGroupPermission(strKeys, strReportGroupID, DELETE_ACCESS) == false)
                throw new HYAReposAuthenException(1, 2, false,
                        res.getString("U or UG cannot delete rptgrp"));

            // The result is discarded; the call only rejects a non-numeric id before it is
            // concatenated into the DELETE statements below.
            checkIdList(strReportGroupID);

            // List all reports in this group so we can delete appropriate rpt comps
            lReports = listReports(strKeys, strReportGroupID, strAssignedTo);

            // Get connection from pool
            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            // Delete the components of each report in this group
            HYAReposReport report = null;
            Iterator iter = lReports.iterator();
            while (iter.hasNext()) {
                report = (HYAReposReport)iter.next();
                // Report rows are deleted on the same connection with false, so they are part of
                // the same transaction as the group deletes below.
                deleteReportRows(strKeys, report, con, false);
            }

            // This deletes the group row, its child relations, its links and its object row in one
            // batch. Only this final call passes true.
            stmt.setQuery("DELETE FROM tblReportGroups WHERE RptGrpID = " + strReportGroupID);
            vStmts.add(stmt);

            stmt = new SqlStatement();
            stmt.setQuery("DELETE FROM tblParentChild WHERE ParentID = " + strReportGroupID);
            vStmts.add(stmt);

            stmt = new SqlStatement();
            stmt.setQuery("DELETE FROM tblObjLinks WHERE ObjID = " + strReportGroupID);
            vStmts.add(stmt);

            stmt = new SqlStatement();
            stmt.setQuery("DELETE FROM tblObjects WHERE ObjID = " + strReportGroupID);
            vStmts.add(stmt);

            // Execute batch
            bStatus = new Boolean(executeStatements(vStmts, con, true));
        } catch (java.sql.SQLException se) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, se.getMessage());
        } catch (HYAException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        // We made it! Return to caller.
        return bStatus;

    }

    /**
     * Permission is checked only on the target group, not on the group the report currently
     * belongs to.
     */
    public Boolean moveReport(String strKeys, String strReportID, String strToGroupID)
        throws RemoteException {
        Connection con = null;
        Vector vStmts = new Vector();
        SqlStatement stmt = new SqlStatement();
        HYAReposObjMapping hyaObjMapping = null;

        try {
            // check permission
            if (checkReportGroupPermission(strKeys, strToGroupID, ADD_ACCESS) == false)
                throw new HYAReposAuthenException(1, 2, false,
                        res.getString("U cannot add rpt ot rptgrp"));

            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            // The delete removes every parent relation of the report, not just the one to its
            // current group, so the report ends up with exactly the one parent inserted below.
            stmt.setQuery("DELETE FROM tblParentChild WHERE ObjID = " + checkIdList(strReportID));
            vStmts.add(stmt);

            // If the delete reports failure, nothing is inserted and the move is aborted.
            if (executeStatements(vStmts, con, false) == false)
                throw
                    new HYAReposException(200, 2, false,
                        res.getString("cannot remove rpt from rptgrp"));

            // The list is cleared so the DELETE is not replayed in the insert batch.
            vStmts.clear();
            stmt = new SqlStatement();
            hyaObjMapping = new HYAReposObjMapping();
            hyaObjMapping.setParentChild(strReportID, strToGroupID);
            stmt.setKeyColumn("NO_ID");
            stmt.setQuery(hyaObjMapping.getInsertSql());
            stmt.setBinding(hyaObjMapping);
            vStmts.add(stmt);

            // This is the only call passing true. If it completes without throwing, the method
            // returns TRUE.
            insertObjectsBatch(vStmts, con, true);
        } catch (HYAException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (HYAJDBCException rbe) {
                throw new HYAReposException(200, 2, false,
                        rbe.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        // We made it! Return to caller.
        return Boolean.TRUE;
    }

    public LinkedList listTables(String strKeys, String strAssignedTo)
        throws RemoteException {

        LinkedList lAllTables = new LinkedList();
        HYAReposDatabase hyaDatabase = null;
        HYAReposOracleDatabase hyaOracleDatabase = new HYAReposOracleDatabase();
        String strUG = null;

        // Check the user's access to the request database
        if (checkUserAccess(strKeys, strAssignedTo, ACCESS_READ) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U cannot list db"));

        // Get related usergroup(s) assignedToID for object permission lookup
        // (to ensure the database is returned/permissions evaluted properly)
        if (strAssignedTo != null) {
            strUG = fetchUserGroupIds(strAssignedTo);
            if (strUG == null)
                strUG = "0";
        } else
            strAssignedTo = "0";

        // Get databases into result linkedlist
        String strSql =
            "SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, db.MeasureDim, " +
            "db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
            "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
            "WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) " +
            "and ol.AssignedToID in (" + checkIdList(strAssignedTo) + ", " +
            strUG + ") ORDER BY db.DBID";

        executeQueryInto(strSql, hyaOracleDatabase, lAllTables);
        // The list is prepared before links are attached to its entries.
        HYAReposDatabase.prepareList(lAllTables);

        // Get objlinks for this database and its permissions
        List lALinks = listObjLinksForAssignee(strAssignedTo);
        // Links are grouped by object id so each database receives only its own links. TreeMap
        // keys must be mutually comparable.
        Map permsByDb = new TreeMap();

        Iterator iterator = lALinks.iterator();
        while (iterator.hasNext()) {
            HYAReposObjLink hALink = (HYAReposObjLink)iterator.next();

            LinkedList lLinks = (LinkedList)permsByDb.get(hALink.getObjId());
            if (lLinks == null) {
                lLinks = new LinkedList();
                permsByDb.put(hALink.getObjId(), lLinks);
            }

            lLinks.add(hALink);
        }

        LinkedList lLinks = null;
        for (int i = 0; i < lAllTables.size(); i++) {
            hyaDatabase = (HYAReposDatabase)lAllTables.get(i);
            // The lookup uses getId().toString(), so it finds a database's links only when
            // getObjId() yields the same string.
            lLinks = (LinkedList)permsByDb.get(hyaDatabase.getId().toString());
            hyaDatabase.getObjLinks().addAll(lLinks);
        }

        return lAllTables;
    }

    /**
     * Returns the object links for an assignee and their user groups, with permission, link
     * property, user and group names joined in.
     */
    private List listObjLinksForAssignee(String strAssignedTo)
        throws HYAReposException {
        String strSql = null;
        String strUserGroupIDs = null;
        LinkedList lObjLinks = new LinkedList();
        HYAReposOracleObjLink hyaOracleObjLink = new HYAReposOracleObjLink();
        HYAReposObjLink hyaObjLink = null;

        // Get related user groups (for permissions lookup)
        try {
            // Get related usergroup(s) assignedToID for object permission lookup
            // (to ensure the folder is returned/permissions evaluted properly)
            strUserGroupIDs = fetchUserGroupIds(strAssignedTo);
            if (strUserGroupIDs == null)
                strUserGroupIDs = "0";

            // Retrieve data from db
            String strQueryObjlinks = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
                                      "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                                      "FROM tblObjLinkProps lp, tblObjInstancePermissions op, " +
                                      "tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                                      "WHERE (op.IPID  (+)= ol.IPID) " +
                                      "AND (lp.LPID (+) = ol.LPID) " +
                                      "AND (u.USRID (+) = ol.AssignedToID) " +
                                      "AND (ug.UGID (+) = ol.AssignedToID) " +
                                      "AND AssignedToID in(" + strUserGroupIDs + "," + checkIdList(strAssignedTo) + ")";

            executeQueryInto(strQueryObjlinks, hyaOracleObjLink, lObjLinks);
            // return results
        } catch (HYAException e) {
            throw new HYAReposException(200, 2, false,
                    e.getMessage());
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false,
                    e.getMessage());
        } catch (Exception e) {
            throw new HYAReposException(200, 2, false,
                    e.getMessage());
        }
        return lObjLinks;

    }

    public LinkedList listColumns(String strKeys, String strDatabaseID)
        throws RemoteException {
        String strSql = null;
        LinkedList lAllColumns = new LinkedList();
        HYAReposOracleDatabase hyaOracleDatabase = new HYAReposOracleDatabase();

        // Permission is checked against id 0, not against strDatabaseID.
        if (checkDatabasePermission(strKeys, "0", ACCESS_READ) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U cannot list db"));

        if (strDatabaseID == null)
            strDatabaseID = "0";

        // Get databases into result linkedlist
        strSql =
            "SELECT db.DBID, db.ConnectInfo, db.Name, db.MeasureDim, " +
            "db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
            "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
            "WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) " +
            "and ol.AssignedToID in (" + checkIdList(strDatabaseID) + ")";

        executeQueryInto(strSql, hyaOracleDatabase, lAllColumns);
        return lAllColumns;

    }

    /* Verifies that the given id, or comma separated list of ids, is numeric
       and returns it unchanged. */
    private static String checkIdList(String strIds) throws HYAReposException {
        if (strIds == null)
            return null;
        String[] ids = strIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            try {
                Long.parseLong(ids[i].trim());
            } catch (NumberFormatException e) {
                throw new HYAReposException(200, 2, false,
                        "Invalid id: " + ids[i]);
            }
        }
        return strIds;
    }

    public LinkedList listRecords(String strKeys, String strAssignedTo)
        throws RemoteException {
        String strSql = null;
        String strUserGroupIDs = null;
        LinkedList lAllColumns = new LinkedList();
        HYAReposOracleDatabase hyaOracleDatabase = new HYAReposOracleDatabase();

        if (checkDatabasePermission(strKeys, "0", ACCESS_READ) == false)
            throw new HYAReposAuthenException(1, 2, false,
                    res.getString("U cannot list db"));

        // Get related usergroup(s) assignedToID for object permission lookup
        // (to ensure the database is returned/permissions evaluted properly)
        if (strAssignedTo != null) {
            strUserGroupIDs = fetchUserGroupIds(strAssignedTo);
            if (strUserGroupIDs == null)
                strUserGroupIDs = "0";
        } else
            strAssignedTo = "0";

        // Only the assignee's user group ids are matched here, not strAssignedTo itself. DISTINCT
        // collapses databases reached through more than one link.
        strSql =
            "SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, " +
            "db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, " +
            "tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) " +
            "AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUserGroupIDs + ")";

        executeQueryInto(strSql, hyaOracleDatabase, lAllColumns);
        return lAllColumns;

    }
    
	//----------------------------------------------------
	// database methods
	//----------------------------------------------------
    /**
     * list available database definitions
     * user must have read permission on DB 0
     * this method uses executeQueryInto()
     */
    public LinkedList listTypes(String user) throws RemoteException {
        LinkedList ll_list = new LinkedList();
        HYAReposOracleDatabase objDB = new HYAReposOracleDatabase();		

        if (!checkDatabasePermission(user, "0", ACCESS_READ) ) {
            throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot list db") );
        }

        this.executeQueryInto("SELECT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
                "FROM " +
                "tblDatabases db, tblDBType dt " +
                "WHERE (db.DBTID = dt.DBTID)", objDB, ll_list);
        
        return ll_list;
    }
    
    /**
     * Get a database definition together with its object links.
     * This method uses executeQuery()
     * @throws RemoteException
     */
    public HYAReposDatabase getDatabase(String strObjId, String user, String strFldId) throws RemoteException {
        HYAReposOracleDatabase objDb = new HYAReposOracleDatabase();

        if (!checkDatabasePermission(strObjId, strFldId, ACCESS_READ) ) {
            throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot get DB"));
        }

        if (this.executeQuery("SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
			                    "FROM tblDatabases db, tblDBType dt " +
			                    "WHERE (db.DBTID = dt.DBTID) AND db.DBID = " + toNumericId(strFldId), objDb)) {
            loadObjLinks(user, strFldId, objDb.getObjLinks());
            return (HYAReposDatabase) objDb.clone();
        } else {
            return null;
        }
    }

    /**
     * Save database profile
     */
    public String saveDatabase(String user, String objId, HYAReposDatabase s_database) throws RemoteException {
        HYAReposOracleDatabase objDB = new HYAReposOracleDatabase();
        objDB.copyFrom(s_database);

        Connection conn = null;
        SqlStatement linkstmt = null;
        String newID = null;

        String strAuthor = m_ISecProps.getProperty("Creator");
        String strKey = "4";

        try {
            // check validity of credential and token
            if (!checkDatabasePermission(user, "0", ADD_ACCESS)) {
                throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot create DB"));
            }

            String sSql = "INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, "
                          + "AliasTable, GlobalDBID, DBID) VALUES (?, ?, empty_clob(), ?, ?, ?, ?)"; 
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);			
            Vector v_stmt = new Vector();	
			
            SqlStatement sqlstmt = new SqlStatement();			
            sqlstmt.setSql(sSql);
            sqlstmt.setKeyColumn(strKey);
            sqlstmt.setBinding(objDB);
            v_stmt.add(sqlstmt);
            newID = String.valueOf(insertObjectsBatch(v_stmt, conn, false));
            v_stmt.clear();

            SqlStatement clobstmt = new SqlStatement();
            clobstmt.setSql("SELECT ConnectInfo FROM tblDatabases WHERE DBID = " + newID );
            clobstmt.setKeyColumn("ConnectInfo");
            Clob dbClob = queryClob(clobstmt, conn);
            objDB.setConnectInfo(dbClob);

            String keystmt = null;             
            LinkedList ll_link = objDB.getObjLinks();
            if (ll_link.size() > 0) {
                Iterator itLinks = ll_link.iterator();
                while (itLinks.hasNext()) {
                    HYASecObjLink link = (HYASecObjLink) itLinks.next();
                    if (link.getObjType().equalsIgnoreCase(objId)) {
                        link.setObjId(newID);
                        link.setOwner(m_ISecProps.getProperty("Creator"));
                        insertObjLink(link, conn, false);
                    }
                }
                conn.commit();
                conn.setAutoCommit(true);
                poolmgr.releaseConnection(m_strConnName, conn);
                return newID;
            } //if ll_link > 0

            // if LinkedList  is empty proceed with default
            linkstmt = new SqlStatement();
            HYAReposObjMapping objMapping = new HYAReposObjMapping();			
            objMapping.setValues(newID, objId, strAuthor, keystmt);			
            linkstmt.setSql(objMapping.getSql());
            linkstmt.setKeyColumn("AUTO_ID");
            linkstmt.setSequenceName("tblObjLinks_LID_SEQ");
            linkstmt.setBinding(objMapping);			
            v_stmt.add(linkstmt);
            insertObjectsBatch(v_stmt, conn, true);

            return newID;
        } catch (HYAException e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        } catch (HYAJDBCException e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        } catch (Exception e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
			
        }
    }

    /**
     * update database profile
     * returns TRUE if a row was updated
     */
    public Boolean updateDatabase(String user, String objId, HYAReposDatabase s_database) throws RemoteException {

        HYAReposOracleDatabase objDB = new HYAReposOracleDatabase();
        objDB.copyFrom(s_database);
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();
        Boolean blApply = Boolean.FALSE;
        Connection conn = null;
        if (!checkDatabasePermission(user, objDB.getDbId().toString(), ACTION_GRANT) ) {
            throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot update DB"));
        }

        try {
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            String strSql = new StringBuffer().append("UPDATE tblDatabases SET Name = ?, DBTID = ?, ConnectInfo = empty_clob(), MeasureDim = ?, AliasTable = ?, ")
                                        .append("GlobalDBID = ? WHERE DBID = ").append(objDB.getDbId()).toString();
            stmt.setSql(strSql);
			stmt.setBinding(objDB);
            v_stmt.add(stmt);
            if (executeBatchOn(v_stmt, conn, false) > 0) {
                blApply = Boolean.TRUE;
            }
            //get the locator for the clob
            SqlStatement clobstmt = new SqlStatement();
			clobstmt.setSql(new StringBuffer().append("SELECT ConnectInfo FROM tblDatabases WHERE DBID = ").append(objDB.getDbId()).toString()); 
            clobstmt.setKeyColumn("ConnectInfo");
            Clob dbClob = queryClob(clobstmt, conn);
            objDB.setConnectInfo(dbClob);
            conn.commit();
            conn.setAutoCommit(true);
            poolmgr.releaseConnection(m_strConnName, conn);
            return blApply;
        } catch (HYAJDBCException e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        } catch (Exception e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
        }
    }

    /**
     * Delete a database definition and its object links from the Repository
     */
    public Boolean renameDatabase(String user, String objId, String objDbId) throws RemoteException {
        Connection conn = null;
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();

        if (!checkDatabasePermission(user, objDbId, DELETE_ACCESS)) {
            throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot delete DB"));
        }

        String strDbId = toNumericId(objDbId);
        stmt.setSql("DELETE FROM tblDatabases WHERE DBID = " + strDbId);
        v_stmt.add(stmt);
		// object mapping
        stmt = new SqlStatement();
        stmt.setSql("DELETE FROM tblObjLinks WHERE ObjID = " + strDbId);
        v_stmt.add(stmt);
	  // property parms --------------------------------------------
		stmt = new SqlStatement();
		stmt.setSql("DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		v_stmt.add(stmt);
	  // objects ---------------------------------- HYAReposDatabases
		stmt = new SqlStatement();
		stmt.setSql("DELETE FROM tblObjects WHERE ObjID = " + strDbId);
		v_stmt.add(stmt);

        return new Boolean(executeStatements(v_stmt, conn, true));
    }

    //------------------------------------------------------------
    // system property methods
    //------------------------------------------------------------
    /**
     * get system property by name
     * @throws RemoteException
     */
    public HYAReposSysProps getSysProps(String strObjId, String strFldId) throws RemoteException {
        return loadSysProps(strFldId);
    }

    /**
     * get system property by name
     * @throws RemoteException
     */
    protected HYAReposSysProps loadSysProps(String strFldId) throws RemoteException {
        HYAReposOracleSysProps objProps = new HYAReposOracleSysProps();
        // escape quotes so the name cannot break out of the SQL literal
        if (strFldId != null) {
            strFldId = new RE("'").subst(strFldId, "''", RE.REPLACE_ALL);
        }
        if (this.executeQuery("SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '" + strFldId +"'", objProps)) {
            return (HYAReposSysProps) objProps.clone();
        }
        return null;
    }

    /**
     * insert system property
     * @throws RemoteException
     */
    protected String insertSysProps(HYAReposSysProps s_SysProps) throws RemoteException {
        HYAReposOracleSysProps objSysProps = new HYAReposOracleSysProps();
        objSysProps.copyFrom(s_SysProps);
        Connection conn = null;
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();

        stmt.setSql("INSERT INTO tblSystemProps (Name, PropValue, SPID ) " 
   					         + "VALUES (?, ?, tblSystemProps_SPID_SEQ.nextval)"); 
        stmt.setKeyColumn("AUTO_ID");
        stmt.setSequenceName("tblSystemProps_SPID_SEQ");
        stmt.setBinding(objSysProps);
        v_stmt.add(stmt);
		
        return new Integer(insertObjectsBatch(v_stmt, conn, true)).toString();
    }

    /**
     * save system property
     * It calls the insertSysProps() method to insert new row into tblSystemProps
     * @throws RemoteException
     */
    public String saveSysProps(String user, HYAReposSysProps s_SysProps) throws RemoteException {
        return insertSysProps(s_SysProps);
    }

    /**
     * update System property
     * @throws RemoteException
     */
    public Boolean updateSysProps(String user, HYAReposSysProps s_SysProps) throws RemoteException {
        return applySysProps(s_SysProps);
    }

    /**
     * update system property
     * returns TRUE if a row was updated
     * @throws RemoteException
     */
    protected Boolean applySysProps(HYAReposSysProps s_SysProps) throws RemoteException {

        HYAReposOracleSysProps objSysProps = new HYAReposOracleSysProps();
        objSysProps.copyFrom(s_SysProps);

        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();
        Boolean results = Boolean.FALSE;
		
        stmt.setSql("UPDATE tblSystemProps SET Name = ?, PropValue = ? WHERE SPID = " + objSysProps.getSpId());
        stmt.setBinding(objSysProps);
        v_stmt.add(stmt);
        if (executeBatch(v_stmt) > 0) {
            results = Boolean.TRUE;
        }
        return results;
    }
	
    /**
     * Delete a system property from the Repository
     * @throws RemoteException
     */
    public Boolean removeDatabase(String user, String strId) throws RemoteException {
        Connection conn = null;
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();
        stmt.setSql("DELETE FROM tblSystemProps WHERE SPID = " + toNumericId(strId));
        v_stmt.add(stmt);
		
        return new Boolean(executeStatements(v_stmt, conn, true));
    }

    //-------------------------------------------------------
    // user methods
    //-------------------------------------------------------
    /**
     * Check whether a login already exists for the given authentication server
     * 
     */
    public Boolean setAccessLevel(String creator, String strLoginName, Integer iSecurityId) throws RemoteException {
        try {
            if (!checkUserAccess(creator, "0", ACCESS_FULL) ) {
                throw new HYAReposException(200, 2, false, 
                                              res.getString("Cannot check ID Existence"));
            }
            return findUserByLogin(strLoginName, iSecurityId);
        } catch (HYAReposException e) {
            throw e;
        } catch (HYASecException e) {
            throw e;
        } catch (Throwable e) {
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        }
    }
	
    /**
     * resolve login: TRUE if a user with this login has credentials
     * on the given authentication server
     * 
     */
    protected Boolean findUserByLogin(String strLoginName, Integer iSecurityId) throws RemoteException {
        Connection conn = null;			
        Statement stmt  = null;
        ResultSet rs    = null;
        Boolean results = Boolean.FALSE;
        try {
			strLoginName = new RE("'").subst(strLoginName, "''", RE.REPLACE_ALL);			
            String sql = new StringBuffer().append("SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c WHERE (UPPER(u.LoginID) = " +
                                    "UPPER('").append(strLoginName)
                         .append("')) AND u.USRID = c.USRID ")
                         .append("AND c.AuthSrvrID = ").append(iSecurityId.toString()).toString();

            conn = poolmgr.getConnection(m_strConnName);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                results = Boolean.TRUE;
            }

            stmt.close();
            rs.close();
            poolmgr.releaseConnection(m_strConnName, conn);
            return results;
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        } catch (SQLException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        } catch (Throwable e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg);
        }
    }
	
    /**
     * Add a new user into the local repository
     */
    public String generateToken(String creator, HYASecUser s_user) throws RemoteException {
        try {
            if (!checkUserAccess(creator, "0", ADD_ACCESS) ) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot Add U"));
            }
            HYASecOracleUser oracleUser = new HYASecOracleUser();
            oracleUser.copyFrom(s_user);			
            return insertUser(creator, oracleUser, true);
        } catch (Exception e) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot Add U"));
        }
    }
	
    /**
     * insert user into Security tables
     */
    protected String insertUser(String creator, HYASecOracleUser s_user, boolean blGrantAccess) throws RemoteException {
        String id = null;
        // see if user already exists
        id = this.getCredentialId(creator, s_user.getLoginId());
        if (id != null) {
            return id;
        }
		int i =0;
		String strKey = "1";
        Connection conn = null;			
        Vector v_stmt = new Vector();
        SqlStatement userstmt = new SqlStatement();
        SqlStatement credentialstmt = new SqlStatement();
        SqlStatement linkstmt = null;
        String strAuthor = m_ISecProps.getProperty("Creator");
        String strPkgAuthor = m_ISecProps.getProperty("Update");
		
        try {
            //do an oracle insert stmnt with a clob
            String sCreateUser = "INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, "
            			                    + "LastPwdDate, USRID) VALUES (?, ?, ?, empty_clob(), ?, ?, ?)"; 
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);
			
            userstmt.setSql(sCreateUser);
            userstmt.setKeyColumn(strKey);
            userstmt.setBinding(s_user);
            v_stmt.add(userstmt);
            int newID = insertObjectsBatch(v_stmt, conn, false);
            id = String.valueOf(newID);
            s_user.setUsrId(id); // patch the USRID
            v_stmt.clear();
            //get the locator for the clob
            if (s_user.getPerms() != null) {
                SqlStatement clobstmt = new SqlStatement();
                clobstmt.setSql("SELECT Perms FROM tblUsers WHERE USRID = " + newID);
                clobstmt.setKeyColumn("Perms");            
                Clob dbClob = queryClob(clobstmt, conn);			
                s_user.setPerms(dbClob);
            }

			String keystmt = null;             
			
            //(USRID, AuthSrvrID, Ident, CredID)
            credentialstmt.setSql("INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident, CredID) " 
        		         + "VALUES (?, ?, ?, tblUserCredentials_CredID_SEQ.nextval)"); 
            credentialstmt.setKeyColumn("AUTO_ID");
            credentialstmt.setSequenceName("tblUserCredentials_CredID_SEQ");
            credentialstmt.setBinding(s_user.getCredential());
            v_stmt.add(credentialstmt);
            insertObjectsBatch(v_stmt, conn, false);
            v_stmt.clear(); //end stmnt with false
			
            // link the new user to its creator
            if (creator != null) {
                linkstmt = new SqlStatement();
                HYAReposObjMapping mapping = new HYAReposObjMapping();
                mapping.setValues(id, creator, strAuthor, keystmt);
                linkstmt.setSql(mapping.getSql());
                linkstmt.setKeyColumn("NO_ID");
                linkstmt.setSequenceName("tblObjLinks_LID_SEQ");
                linkstmt.setBinding(mapping);			
                v_stmt.add(linkstmt);

                insertObjectsBatch(v_stmt, conn, false);
                v_stmt.clear();				
            }

            // give the user update access on itself
            linkstmt = new SqlStatement();
            HYAReposObjMapping objMapping = new HYAReposObjMapping();		
            objMapping.setValues(id, id, strPkgAuthor, keystmt);
            linkstmt.setSql(objMapping.getSql());
            linkstmt.setKeyColumn("NO_ID");
            linkstmt.setSequenceName("tblObjLinks_LID_SEQ");
            linkstmt.setBinding(objMapping);			
            v_stmt.add(linkstmt);
            insertObjectsBatch(v_stmt, conn, true);

            return id;
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, 
                        finalEx.getMessage(), finalEx);
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg, e);
        } catch (Throwable e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException finalEx) {
                throw new HYAReposException(200, 2, false, 
                                               finalEx.getMessage(), finalEx);
            }
            String strMsg = e.getMessage() ;
            throw new HYAReposException(200, 2, false, strMsg, e);
        }
    }

    public HYASecUser getUser(
            String s1,
            String s2
    )
            throws RemoteException {
        Boolean boolean1    = Boolean.FALSE;
        HYASecOracleUser hyasecoracleuser = new HYASecOracleUser();
        try {
            boolean1 = checkUserAccess(s1, s2, ACCESS_READ);
            if (!boolean1.booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot get U"));
            }
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ");
            stringbuffer.append(",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ");
            stringbuffer.append("FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ");
            stringbuffer.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) ");
            stringbuffer.append("AND (u.USRID = c.USRID) ");
            stringbuffer.append("AND u.USRID = ").append(toSqlLiteral(s2));
            if (!executeQuery(stringbuffer.toString(), hyasecoracleuser)) {
                return null;
            }
            loadObjLinks(s1, s2, hyasecoracleuser.getObjLinks());
        } catch (HYAException aexception) {
            String s5 = aexception.getMessage();
            throw new HYAReposException(200, 2, false, s5, aexception);
        } catch (HYAJDBCException jdbcexception) {
            String s6 = jdbcexception.getMessage();
            throw new HYAReposException(200, 2, false, s6, jdbcexception);
        } catch (Throwable throwable) {
            String s7 = throwable.getMessage();
            throw new HYAReposException(200, 2, false, s7, throwable);
        }
        return new HYASecUser(hyasecoracleuser);
    }

    public String getCredentialId(
            String s,
            String s1
    )
            throws RemoteException {
        if (s1 == null) {
            return null;
        }
        HYASecOracleUserCredential hyasecoracleusercredential = new HYASecOracleUserCredential();
        try {
            // a single quote in the identity is doubled so it stays inside the SQL literal
            String s2 = new RE("'").subst(s1, "''", 0);
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c ");
            stringbuffer.append("WHERE (u.USRID = c.USRID) ");
            stringbuffer.append("AND c.Ident = '").append(s2).append("'");
            if (!executeQuery(stringbuffer.toString(), hyasecoracleusercredential)) {
                return null;
            }
            if (hyasecoracleusercredential.getCredentialId() == null) {
                return null;
            }
            return hyasecoracleusercredential.getCredentialId();
        } catch (Throwable throwable) {
            String s4 = throwable.getMessage();
            throw new HYAReposException(200, 2, false, s4, throwable);
        }
    }

    protected Boolean deleteUser(
            String s,
            String s1,
            Connection connection,
            boolean flag,
            boolean flag1
    )
            throws RemoteException {
        Object obj      = null;
        Boolean boolean1 = Boolean.FALSE;
        Vector vector   = new Vector();
        SqlStatement sqlstatement = new SqlStatement();
        if ((!flag1) && (!checkUserAccess(s, s1, DELETE_ACCESS).booleanValue())) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot delete U"));
        }
        String s2 = getLinkPropIds(s1);
        SqlStatement sqlstatement2 = new SqlStatement();
        String s3 = toSqlLiteral(s1);
        sqlstatement2.setSql("DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + s3);
        vector.add(sqlstatement2);
        SqlStatement sqlstatement3 = new SqlStatement();
        sqlstatement3.setSql("DELETE FROM tblUserCredentials WHERE USRID = " + s3);
        vector.add(sqlstatement3);
        SqlStatement sqlstatement4 = new SqlStatement();
        sqlstatement4.setSql("DELETE FROM tblUsers WHERE USRID = " + s3);
        vector.add(sqlstatement4);
        SqlStatement sqlstatement5 = new SqlStatement();
        sqlstatement5.setSql("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + s3);
        vector.add(sqlstatement5);
        SqlStatement sqlstatement6 = new SqlStatement();
        sqlstatement6.setSql("DELETE FROM tblObjLinks WHERE AssignedToID = " + s3);
        vector.add(sqlstatement6);
        SqlStatement sqlstatement7 = new SqlStatement();
        sqlstatement7.setSql("DELETE FROM tblObjLinks WHERE ObjID = " + s3);
        vector.add(sqlstatement7);
        if (s2 != null) {
            SqlStatement sqlstatement8 = new SqlStatement();
            sqlstatement8.setSql("DELETE FROM tblObjLinkProps WHERE LPID IN(" + s2 + ")");
            vector.add(sqlstatement8);
        }
        SqlStatement sqlstatement9 = new SqlStatement();
        sqlstatement9.setSql("DELETE FROM tblObjects WHERE ObjID = " + s3);
        vector.add(sqlstatement9);
        boolean1 = new Boolean(executeStatements(vector, connection, flag));
        return boolean1;
    }

    public Boolean deleteUser(
            String s,
            HYASecUser hyasecuser
    )
            throws RemoteException {
        Object obj      = null;
        Boolean boolean1 = Boolean.FALSE;
        Vector vector   = new Vector();
        SqlStatement sqlstatement = new SqlStatement();
        SqlStatement sqlstatement1 = new SqlStatement();
        HYASecOracleUser hyasecoracleuser = new HYASecOracleUser();
        hyasecoracleuser.copyFrom(hyasecuser);
        Connection connection = null;
        try {
            boolean1 = checkUserAccess(s, hyasecoracleuser.getUserId(), ACTION_GRANT);
            if (!boolean1.booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot update U"));
            }
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(2);
            connection.setAutoCommit(false);
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("UPDATE tblUsers SET ");
            stringbuffer.append("LoginID = ?,LoginPwd= ?, Name = ?, ");
            stringbuffer.append("PwdChange = ?, LastPwdDate = ?, Perms = empty_clob() ");
            stringbuffer.append("WHERE USRID = ").append(toSqlLiteral(hyasecoracleuser.getUserId()));
            sqlstatement.setSql(stringbuffer.toString());
            sqlstatement.setBinding(hyasecoracleuser);
            vector.add(sqlstatement);
            stringbuffer = new StringBuffer();
            stringbuffer.append("UPDATE tblUserCredentials SET USRID = ?, ");
            stringbuffer.append("AuthSrvrID = ?, Ident = ? ");
            stringbuffer.append("WHERE USRID = ").append(toSqlLiteral(hyasecoracleuser.getUserId()));
            sqlstatement1.setSql(stringbuffer.toString());
            sqlstatement1.setBinding(hyasecoracleuser.getCredential());
            vector.add(sqlstatement1);
            if (executeBatchOn(vector, connection, false) > 0) {
                boolean1 = Boolean.TRUE;
            }
            if (hyasecoracleuser.getPerms() != null) {
                sqlstatement.setSql("SELECT Perms FROM tblUsers WHERE USRID = " + toSqlLiteral(hyasecoracleuser.getUserId()));
                sqlstatement.setKeyColumn("Perms");
                hyasecoracleuser.setPerms(queryClob(sqlstatement, connection));
            }
            connection.commit();
            connection.setAutoCommit(true);
            poolmgr.releaseConnection(m_strConnName, connection);
        } catch (HYAException aexception) {
            rollbackQuietly(connection);
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception1) {
                throw new HYAReposException(200, 2, false, jdbcexception1.getMessage(), jdbcexception1);
            }
            String s4 = aexception.getMessage();
            throw new HYAReposException(200, 2, false, s4, aexception);
        } catch (HYAJDBCException jdbcexception) {
            rollbackQuietly(connection);
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception2) {
                throw new HYAReposException(200, 2, false, jdbcexception2.getMessage(), jdbcexception2);
            }
            String s5 = jdbcexception.getMessage();
            throw new HYAReposException(200, 2, false, s5, jdbcexception);
        } catch (Throwable throwable) {
            rollbackQuietly(connection);
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception3) {
                throw new HYAReposException(200, 2, false, jdbcexception3.getMessage(), jdbcexception3);
            }
            String s6 = throwable.getMessage();
            throw new HYAReposException(200, 2, false, s6, throwable);
        }
        return boolean1;
    }

    public Boolean isUserAuthorized(
            String s,
            String s1
    )
            throws RemoteException {
        Boolean boolean1  = Boolean.FALSE;
        Connection connection = null;
        try {
            if (!checkUserAccess(s, s1, DELETE_ACCESS).booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete U"));
            }
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(2);
            connection.setAutoCommit(false);
            boolean1 = deleteUser(s, s1, connection, true, true);
        } catch (SQLException sqlexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception) {
                throw new HYAReposException(200, 2, false, jdbcexception.getMessage(), jdbcexception);
            }
            String s3 = sqlexception.getMessage();
            throw new HYAReposException(200, 2, false, s3, sqlexception);
        } catch (HYAException aexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception1) {
                throw new HYAReposException(200, 2, false, jdbcexception1.getMessage(), jdbcexception1);
            }
            String s4 = aexception.getMessage();
            throw new HYAReposException(200, 2, false, s4, aexception);
        } catch (HYAJDBCException jdbcexception2) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception3) {
                throw new HYAReposException(200, 2, false, jdbcexception3.getMessage(), jdbcexception3);
            }
            String s5 = jdbcexception2.getMessage();
            throw new HYAReposException(200, 2, false, s5, jdbcexception2);
        } catch (Throwable throwable) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception4) {
                throw new HYAReposException(200, 2, false, jdbcexception4.getMessage(), jdbcexception4);
            }
            String s6 = throwable.getMessage();
            throw new HYAReposException(200, 2, false, s6, throwable);
        }
        return boolean1;
    }

    public Boolean isPermitted(
            String s,
            String s1
    )
            throws RemoteException {
        Connection connection   = null;
        Statement statement = null;
        ResultSet resultset   = null;
        String s2           = null;
        String s3           = s1;
        Boolean boolean1    = Boolean.FALSE;
        try {
            if (!checkUserGroupAccess(s, "0", ACCESS_FULL).booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot check ug name existences"));
            }
            Boolean boolean2 = Boolean.FALSE;
            // note, the "'" must be replaced by another "'"
            // else the delim is missed on escape and the remaining quote
            // is a problem for jdbc
            RE rx = new RE("'");
            s3 = rx.subst(s3, "''", 0);
            s2 = "SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('" + s3 + "')";
            connection = poolmgr.getConnection(m_strConnName);
            statement = connection.createStatement();
            resultset = statement.executeQuery(s2);
            while (resultset.next()) {
                boolean2 = Boolean.TRUE;
            }

            statement.close();
            resultset.close();
            poolmgr.releaseConnection(m_strConnName, connection);
            return boolean2;
        } catch (HYAJDBCException jdbcexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception1) {
                throw new HYAReposException(200, 2, false, jdbcexception1.getMessage());
            }
            String s4 = jdbcexception.getMessage();
            throw new HYAReposException(200, 2, false, s4);
        } catch (SQLException sqlexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception1) {
                throw new HYAReposException(200, 2, false, jdbcexception1.getMessage());
            }
            String s5 = sqlexception.getMessage();
            throw new HYAReposException(200, 2, false, s5);
        } catch (Exception exception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception2) {
                throw new HYAReposException(200, 2, false, jdbcexception2.getMessage());
            }
            String s6 = exception.getMessage();
            throw new HYAReposException(200, 2, false, s6);
        }
    }

    public String getUserGroupId(
            String s,
            HYASecUserGrp hyasecusergrp
    )
            throws RemoteException {
        Object obj      = null;
        Object obj1     = null;
        Object obj2     = null;
        Object obj3     = null;
        int i           = 0;
        String s2       = "2";
        Boolean boolean1 = Boolean.FALSE;
        Connection connection = null;
        Object obj4     = null;
        Object obj5     = null;
        Object obj6     = null;
        Vector vector   = new Vector();
        String s3       = m_ISecProps.getProperty("Creator");
        String s4       = m_ISecProps.getProperty("Update");
        HYASecOracleUserGrp hyasecoracleusergrp = new HYASecOracleUserGrp();
        hyasecoracleusergrp.copyFrom(hyasecusergrp);
        try {
            if (!checkUserGroupAccess(s, "0", ADD_ACCESS).booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot Add UG"));
            }
            String s5 = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(2);
            connection.setAutoCommit(false);
            SqlStatement sqlstatement = new SqlStatement();

            sqlstatement.setSql(s5);
            sqlstatement.setKeyColumn(s2);
            sqlstatement.setBinding(hyasecoracleusergrp);
            vector.add(sqlstatement);
            String s6 = String.valueOf(insertObjectsBatch(vector, connection, false));
            vector.clear();
            String s7 = null;
            // link the new group to the requesting user with the creator property
            SqlStatement sqlstatement1 = new SqlStatement();
            HYAReposObjMapping hyareposobjmapping = new HYAReposObjMapping();

            hyareposobjmapping.setMapping(s6, s, s3, s7);
            sqlstatement1.setSql(hyareposobjmapping.getInsertSql());
            sqlstatement1.setKeyColumn("NO_ID");
            sqlstatement1.setSequenceName("tblObjLinks_LID_SEQ");
            sqlstatement1.setBinding(hyareposobjmapping);
            vector.add(sqlstatement1);
            insertObjectsBatch(vector, connection, false);
            vector.clear();
            String s9 = null;
            if (s != hyasecoracleusergrp.getGroupId()) {
                SqlStatement sqlstatement2 = new SqlStatement();
                HYAReposObjMapping hyareposobjmapping1 = new HYAReposObjMapping();

                hyareposobjmapping1.setMapping(s6, s6, s4, s9);
                sqlstatement2.setSql(hyareposobjmapping1.getInsertSql());
                sqlstatement2.setKeyColumn("NO_ID");
                sqlstatement2.setSequenceName("tblObjLinks_LID_SEQ");
                sqlstatement2.setBinding(hyareposobjmapping1);
                vector.add(sqlstatement2);
                insertObjectsBatch(vector, connection, true);
            } else {
                connection.commit();
                connection.setAutoCommit(true);
                poolmgr.releaseConnection(m_strConnName, connection);
            }

            return s6;
        } catch (HYAException aexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception) {
                throw new HYAReposException(200, 2, false, jdbcexception.getMessage());
            }
            String s11 = aexception.getMessage();
            throw new HYAReposException(200, 2, false, s11);
        } catch (HYAJDBCException jdbcexception1) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception2) {
                throw new HYAReposException(200, 2, false, jdbcexception2.getMessage());
            }
            String s12 = jdbcexception1.getMessage();
            throw new HYAReposException(200, 2, false, s12);
        } catch (Exception exception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException jdbcexception3) {
                throw new HYAReposException(200, 2, false, jdbcexception3.getMessage());
            }
            String s13 = exception.getMessage();
            throw new HYAReposException(200, 2, false, s13);
        }
    }

    public HYASecUserGrp getUserGroup(
            String s,
            String s1
    )
            throws RemoteException {
        Boolean boolean1      = Boolean.FALSE;
        HYASecUserGrp hyasecusergrp = null;
        try {
            boolean1 = checkUserGroupAccess(s, s1, ACCESS_READ);
            if (!boolean1.booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot get UG"));
            }
            hyasecusergrp = loadUserGroup(s, s1, true);
            if (hyasecusergrp == null) {
                return null;
            }
        } catch (HYAException aexception) {
            String s4 = aexception.getMessage();
            throw new HYAReposException(200, 2, false, s4);
        } catch (HYAJDBCException jdbcexception) {
            String s5 = jdbcexception.getMessage();
            throw new HYAReposException(200, 2, false, s5);
        } catch (Exception exception) {
            String s6 = exception.getMessage();
            throw new HYAReposException(200, 2, false, s6);
        }
        return new HYASecUserGrp(hyasecusergrp);
    }

    protected HYASecUserGrp loadUserGroup(
            String s,
            String s1,
            boolean flag
    )
            throws RemoteException {
        HYASecOracleUserGrp hyasecoracleusergrp = new HYASecOracleUserGrp();
        Object obj;
        try {
            String s2 = "SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = " + toSqlLiteral(s1);
            if (!executeQuery(s2, hyasecoracleusergrp)) {
                return null;
            }

            if (s != null) {
                loadObjLinks(s, s1, hyasecoracleusergrp.getObjLinks());
            }
            obj = hyasecoracleusergrp;
        } catch (Exception exception) {
            String s3 = exception.getMessage();
            throw new HYAReposException(200, 2, false, s3);
        }
        return (HYASecUserGrp) obj;
    }

    public Boolean saveUserGroup(
            String s,
            HYASecUserGrp hyasecusergrp
    )
            throws RemoteException {
        Object obj      = null;
        Boolean boolean1 = Boolean.FALSE;
        Vector vector   = new Vector();
        SqlStatement sqlstatement = new SqlStatement();
        HYASecOracleUserGrp hyasecoracleusergrp = new HYASecOracleUserGrp();
        hyasecoracleusergrp.copyFrom(hyasecusergrp);
        try {
            boolean1 = checkUserGroupAccess(s, hyasecoracleusergrp.getGroupId(), ACTION_GRANT);
            if (!boolean1.booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot update UG"));
            }
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("UPDATE tblUserGroups SET Name = ?, Descrip = ? ");
            stringbuffer.append("WHERE UGID = ").append(toSqlLiteral(hyasecoracleusergrp.getGroupId()));
            sqlstatement.setSql(stringbuffer.toString());
            sqlstatement.setBinding(hyasecoracleusergrp);
            vector.add(sqlstatement);
            if (executeBatch(vector) > 0) {
                boolean1 = Boolean.TRUE;
            }
        } catch (HYAException aexception) {
            String s3 = aexception.getMessage();
            throw new HYAReposException(200, 2, false, s3);
        } catch (HYAJDBCException jdbcexception) {
            String s4 = jdbcexception.getMessage();
            throw new HYAReposException(200, 2, false, s4);
        } catch (Exception exception) {
            String s5 = exception.getMessage();
            throw new HYAReposException(200, 2, false, s5);
        }
        return boolean1;
    }

    // quotes an id as an SQL string literal, doubling any single quote inside it
    private static String toSqlLiteral(String s) {
        if (s == null) {
            return "NULL";
        }
        return "'" + new RE("'").subst(s, "''", 0) + "'";
    }

	/**
	 * Removes a user group and every table reference to it.
	 * <p>
	 * @param conn <code>String</code> connection name
	 * @param rid <code>String</code> user group id
	 * @return <code>Boolean</code> - True if the user group was successfully
	 *		deleted, otherwise false.
	 */
	public Boolean isRoleAssigned(final String conn, final String rid)
        throws RemoteException {

		Connection connObj = null;
		Boolean retVal = Boolean.FALSE;

		SqlStatement deleteStmt;
		
		Vector delAllStmtVec = new Vector();
		
		try {
			// Converting before the permission check means a bad id fails before any connection is
			// taken.
			String ugid = toNumericId(rid);

			// do the check for security
			retVal = new Boolean(checkUserGroupAccess(conn, rid, this.DELETE_ACCESS).booleanValue());

			if (!retVal.booleanValue()) {
				throw new HYAReposException(
					200,
					2,
					false,
					res.getString("Cannot delete UG"));
			}

			connObj = poolmgr.getConnection(m_strConnName);
			connObj.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			// With auto-commit off the deletes do not each commit on their own; they are handed to
			// executeStatements together.
			connObj.setAutoCommit(false);

			// Removes a user group: member rows, the group row, its role assignments, object links
			// in both directions, orphaned link props, then the object row.
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUsersInUserGroupMap WHERE "
				+ "UGID = "
				+ ugid);

			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUserGroups WHERE "
				+ "UGID = "
				+ ugid);

			delAllStmtVec.add(deleteStmt);
			
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUserAndGroupHasRoleMap WHERE "
				+ "ObjID = "
				+ ugid);
	
			delAllStmtVec.add(deleteStmt);
	
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
					"DELETE FROM tblObjLinks WHERE "
					+ "AssignedToID = "
					+ ugid);
		
			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
					"DELETE FROM tblObjLinks WHERE "
					+ "ObjID = "
					+ ugid);
		
			delAllStmtVec.add(deleteStmt);

			//
			// delete all objlinkprops no longer referenced by a link
			//
			deleteStmt = new SqlStatement();
			// Runs after both tblObjLinks deletes, so the links removed in this same batch no
			// longer hold their LPIDs and their props count as unreferenced. Moving it earlier
			// would leave those props behind.
			deleteStmt.setSql(
					"DELETE FROM tblObjLinkProps WHERE "
					+ "LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		
			delAllStmtVec.add(deleteStmt);
		
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
					"DELETE FROM tblObjects WHERE "
					+"ObjID = "
					+ ugid);

			delAllStmtVec.add(deleteStmt);

			retVal = new Boolean(executeStatements(delAllStmtVec, connObj, true));

		} catch (SQLException e) {
			
			try
			{
				// Each failure path releases the connection before rethrowing as a
				// HYAReposException with only the message of the caught error.
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
			
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);
			
		} catch (HYAException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (HYAJDBCException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (Exception e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		}
		return retVal;
	}

	/**
	 * Checks whether a role with the given name already exists, ignoring case.
	 * <p>
	 * @param conn <code>String</code> connection name
	 * @param name <code>String</code> role name
	 * @return <code>Boolean</code> - True if such a role exists, otherwise false.
	 */
	public Boolean enableAccount(final String conn,
                                 final String name) throws RemoteException {

		Connection connObj = null;
		Statement selectStmt = null;
		ResultSet authEnableRS = null;

		Boolean retVal = Boolean.FALSE;

		try {

			// Needs full role access with id "0", not a specific role.
			retVal = new Boolean(checkRolePermission(conn, "0", this.ACCESS_FULL).booleanValue());

			if (!retVal.booleanValue()) {
				throw new HYAReposException(
					200,
					2,
					false,
					res.getString("Cannot check rolename existance"));
			}

			// Reset because the permission check left this TRUE; without it the method would
			// report a match even when no role exists.
			retVal = Boolean.FALSE;

			RE sqlRE = new RE("'");
			// Doubles every single quote so the name stays inside the SQL literal, e.g. O'Neil
			// becomes O''Neil.
			String cleanString = sqlRE.subst(name, "''", RE.REPLACE_ALL);
			// Compares upper-cased names, so "Admin" and "ADMIN" count as the same role.
			String sqlStr =	"SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('" + cleanString + "')";

			connObj = poolmgr.getConnection(m_strConnName);
			selectStmt = connObj.createStatement();
			authEnableRS = selectStmt.executeQuery(sqlStr);

			// Any row at all makes the result true; the number of matches does not matter.
			while (authEnableRS.next())
				retVal = Boolean.TRUE;

			selectStmt.close();
			authEnableRS.close();

			poolmgr.releaseConnection(m_strConnName,connObj);

			return retVal;

		} catch (HYAJDBCException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);
			
		} catch (SQLException e2) {
		
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}

			String err = e2.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (Exception e3) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e3.getMessage();
			throw new HYAReposException(200,2,false,err);
		}

	}

	public String getRoleId(final String conn, final HYASecRole role)
        throws RemoteException {

		Connection connObj = null;
		Vector stmts = new Vector();
		SqlStatement insertObj = new SqlStatement();
		Boolean retVal = Boolean.FALSE;
        HYASecOracleRole secRole =
            new HYASecOracleRole();
        secRole.copyFrom(role);

		try {
			// Adding a role is checked against id "0" with add access.
			retVal = new Boolean(checkRolePermission(conn, "0", this.ADD_ACCESS).booleanValue());

			if (!retVal.booleanValue()) {
				throw new HYAReposException(
					200,
					2,
					false,
					res.getString("Cannot Add Role"));
			}

			// RID comes from the sequence, and the same sequence is named below so the generated
			// key can be read back; the returned string is the value insertObjectsBatch gives.
			insertObj.setSql(
				"INSERT INTO tblRoles "
				+ "( Name, RID ) VALUES "
				+"( ?, tblRoles_RID_SEQ.nextval )"
            );
			insertObj.setKeyMode("AUTO_ID");
			insertObj.setSequenceName("tblRoles_RID_SEQ");
			insertObj.setValueObject(secRole);
			stmts.add(insertObj);

			return String.valueOf(insertObjectsBatch(stmts,connObj,true));

		} catch (HYAException e) {
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (HYAJDBCException e2) {
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e2.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (Exception e3) {
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e3.getMessage();
			throw new HYAReposException(200,2,false,err);

		}

	}

	public HYASecRole getRole(final String conn, final String role) throws RemoteException {

		Boolean retVal = Boolean.FALSE;
        HYASecOracleRole defaultRole =
            new HYASecOracleRole();
		try {
			// Read access is checked against the requested role id.
			retVal = new Boolean(checkRolePermission(conn, role, this.ACCESS_READ).booleanValue());

			if (!retVal.booleanValue()) {
				throw new HYAReposException(
					200,
					2,
					false,
					res.getString("Cannot get role"));
			}

			// Returns null when executeQuery reports false; otherwise a copy of the filled role is
			// returned, not the working instance.
			if (!executeQuery("SELECT r.RID,r.Name FROM tblRoles r " +
								"WHERE r.RID = " +
								toNumericId(role),
					defaultRole)) { return null; }

		} catch (HYAException e) {

			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (HYAJDBCException e2) {

			String err = e2.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (Exception e3) {

			String err = e3.getMessage();
			throw new HYAReposException(200,2,false,err);
		}
		return (HYASecRole)defaultRole.clone();

	}

	public Boolean saveRole(final String conn, final HYASecRole role)
        throws RemoteException {

		Boolean retVal = Boolean.FALSE;
		Vector updateStmtVec = new Vector();
		SqlStatement updateStmt = new SqlStatement();
		HYASecOracleRole secRole =
		new HYASecOracleRole();
		
		secRole.copyFrom(role);

		try {

			// Updating needs grant access on the role's own id.
			retVal = new Boolean(checkRolePermission(conn, secRole.getId(), this.ACTION_GRANT).booleanValue());

			if (!retVal.booleanValue()) {
				throw new HYAReposException(
					200,
					2,
					false,
					res.getString("Cannot update Role"));
			}

			// The name is bound as a parameter from the value object; only the numeric id is
			// inlined.
			updateStmt.setSql(
				"UPDATE tblRoles SET "
				+ "Name = ? "
				+ "WHERE RID = "
				+ toNumericId(secRole.getId()));
			updateStmt.setValueObject(secRole);
			updateStmtVec.add(updateStmt);

			// Stays false unless executeBatch reports more than zero.
			if(executeBatch(updateStmtVec) > 0)
				retVal = Boolean.TRUE;

		} catch (HYAException e) {

			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (HYAJDBCException e2) {

			String err = e2.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (Exception e3) {

			String err = e3.getMessage();
			throw new HYAReposException(200,2,false,err);
		}
		return retVal;

	}

	public Boolean hasObjectLink(final String conn, final String rid)
        throws RemoteException {

		Connection connObj = null;
		Boolean retVal = Boolean.FALSE;
		SqlStatement deleteStmt;
		Vector delAllStmtVec = new Vector();

		try {
			// Conversion happens before the permission check, which still receives the raw id.
			String roleId = toNumericId(rid);

			retVal =
				new Boolean(checkRolePermission(conn, rid, this.DELETE_ACCESS).booleanValue());

			if (!retVal.booleanValue()) {
				throw new HYAReposException(
					200,
					2,
					false,
					res.getString("Cannot delete role"));
			}

			connObj = poolmgr.getConnection(m_strConnName);
			connObj.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			connObj.setAutoCommit(false);

			// Removes the role's user and group assignments and its permissions before the role
			// row itself.
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUserAndGroupHasRoleMap WHERE "
				+ "RID = "
				+ roleId);

			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblPermsInRolesMap WHERE "
				+ "RID = "
				+ roleId);

			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblRoles WHERE "
				+"RID = "
				+ roleId);

			delAllStmtVec.add(deleteStmt);

			retVal = new Boolean(executeStatements(delAllStmtVec, connObj, true));

		} catch (SQLException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (HYAException e2) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e2.getMessage();
			throw new HYAReposException(200,2,false,err);
			
		} catch (HYAJDBCException e3) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e3.getMessage();
			throw new HYAReposException(200,2,false,err);

		} catch (Exception e4) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200,2,false,je.getMessage());
			}
						
			String err = e4.getMessage();
			throw new HYAReposException(200,2,false,err);

		}
		return retVal;
	}

	/**
	 * Modifies the enabled/disabled setting for external authentication.
	 * 
	 * @param enable <code>Boolean</code> Pass true to enable external authentication
	 * false to disable it.
	 * @return True if successful, false if <code>enable</code> is null.
	 */
	public Boolean setExternalAuthEnabled(Boolean enable) throws RemoteException {
		Connection conn = null;
		String sql = null;

		try {

			// A null flag changes nothing and reports false.
			if (enable == null) {
				return Boolean.FALSE;
			}

			// Shared by both branches: disables every server of auth type 3.
			sql =
				"update tblAuthSrvr set "
				+ "Enabled = 0 "
				+ "WHERE AuthTypeID="
				+ 3;

			if (enable.booleanValue()) {
				List list = getCssProvider(true).getProviderNames();

				if (list == null || list.isEmpty()) {
					
					throw new HYAReposException(
						100,
						2,
						false,
						res.getString("CssNoProviders"));
				}

				List srvrs = this.loadAuthSrvrs();
				if (srvrs == null) {
					srvrs = new LinkedList();
				}

				// Keyed by server id, so a server matched by several provider names (the generic
				// entry matches them all) is enabled only once.
				Hashtable couldUpdate = new Hashtable();
				List forInsert = new LinkedList();
				HYASecAuthSrvr authSrvr = null;
				Iterator itr = list.iterator();
				Integer tempInt = null;
				boolean foundAnyAuthSrvr = false;

				while (itr.hasNext()) {
					String azName = (String)itr.next();
					Iterator srvrItr = srvrs.iterator();
					boolean foundIt = false;

					while (srvrItr.hasNext()) {
						authSrvr = (HYASecAuthSrvr) srvrItr.next();
						// Only servers of auth type 3 are considered; other types are left as they
						// are.
						if (authSrvr.getAuthType() == 3) {
							// Both the server named after this provider and the generic "Any
							// External Provider" entry are marked for enabling.
							if (azName.compareToIgnoreCase(authSrvr.getName()) == 0
								|| "Any External Provider".compareToIgnoreCase(authSrvr.getName()) == 0) {
								tempInt = new Integer(authSrvr.getId());
								couldUpdate.put(tempInt, tempInt);
								if (azName.compareToIgnoreCase(authSrvr.getName()) == 0) {
									foundIt = true;
								}
								if ("Any External Provider".compareToIgnoreCase(authSrvr.getName()) == 0) {
									foundAnyAuthSrvr = true;
								}
							}
						}
					}

					//If the authsrvr does not already exist insert it
					if (!foundIt && "Any External Provider".compareToIgnoreCase(azName) != 0) {

						authSrvr = new HYASecOracleAuthSrvr();
						authSrvr.setDefault(false);
						authSrvr.setEnabled(true);
						authSrvr.setName(azName);
						authSrvr.setAuthType(3);
						forInsert.add(authSrvr);
					}
				}

				// The generic entry is inserted only when none of type 3 exists, including when no
				// servers are loaded at all.
				if (!foundAnyAuthSrvr) {

					//Insert the generic "Any External Provider" entry
					authSrvr = new HYASecOracleAuthSrvr();
					authSrvr.setDefault(false);
					authSrvr.setEnabled(true);
					authSrvr.setName("Any External Provider");
					authSrvr.setAuthType(3);
					forInsert.add(authSrvr);
				}

				conn = poolmgr.getConnection(m_strConnName);
				Statement stmt = conn.createStatement();

				//make sure all external are set to disabled first
				stmt.executeUpdate(sql);
				stmt.close();

				if (!couldUpdate.isEmpty()) {
					StringBuffer ids = new StringBuffer();
					// Despite its name, first is false until one id has been written, so the
					// separator goes before every id but the first, e.g. ids 4 and 9 give "4, 9".
					boolean first = false;
					itr = couldUpdate.values().iterator();

					while (itr.hasNext()) {
						tempInt = (Integer) itr.next();
						if (first) {
							ids.append(", ");
						} else {
							first = true;
						}
						ids.append(tempInt.intValue());
					}

					sql =
						"update tblAuthSrvr set "
						+ "Enabled = 1 "
						+ "WHERE AuthTypeID="
						+ 3
						+ " AND AuthSrvrID IN ("
						+ ids.toString()
						+ ")";
					stmt = conn.createStatement();
					stmt.executeUpdate(sql);
					stmt.close();
				}
				conn.commit();

				poolmgr.releaseConnection(m_strConnName,conn);
				
				// The stored flag and the new servers are written only after the enable updates
				// are committed and the connection is released.
				storeExternalAuthEnabled(true);
				itr = forInsert.iterator();

				while (itr.hasNext()) {
					this.registerAuthServer(null, (HYASecOracleAuthSrvr) itr.next());
				}
			} else {
				// When disabling, the flag is stored before the servers are disabled.
				storeExternalAuthEnabled(false);

				conn = poolmgr.getConnection(m_strConnName);
				Statement stmt = conn.createStatement();
				stmt.executeUpdate(sql);
				stmt.close();

				poolmgr.releaseConnection(m_strConnName,conn);
			}
			return Boolean.TRUE;
		} catch (HYAJDBCException jdbcEx) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(HYAJDBCException je)
			{
				// A failure while releasing the connection replaces the original error in what the
				// caller sees.
				throw new HYAReposException(100,2,false,je.getMessage(), je);
			}
						
			String err = jdbcEx.getMessage();
		
			throw new HYAReposException(100,2,false,err,jdbcEx);
		} catch (AnalyzerSecurityException secEx) {
				
			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(100,2,false,je.getMessage(),je);
			}

			// Security and repository errors are rethrown unchanged after the release, so their
			// own codes survive; other failures are wrapped with code 100 and keep the cause.
			throw secEx;
		} catch (HYAReposException repEx) {
				
			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(100,2,false,je.getMessage(),je);
			}

			throw repEx;
		} catch (SQLException sqlEx) {
				
			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(100,2,false,je.getMessage(),je);
			}
						
			String err = sqlEx.getMessage();
			throw new HYAReposException(100,2,false,err,sqlEx);

		} catch (Throwable th) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(100,2,false,je.getMessage(),je);
			}
						
			
			String err = th.getMessage();
			throw new HYAReposException(100,2,false,err,th);
		}
	}

	public List getAuthSrvrGroups(HYASecAuthSrvr srvr, String uid) throws RemoteException {
		try {

			// Null for a missing server or one that is not of auth type 3.
			if (srvr == null || srvr.getAuthType() != 3) {
				return null;
			}
			String csaz = srvr.getName();

			// the generic entry queries all providers
			if ("Any External Provider".compareTo(csaz) == 0) {
				csaz = null;
			}
			List list = getCssProvider(false).getUserGroups(csaz, uid);
			return list;
		} catch (Throwable th) {

			String err = th.getMessage();
			throw new HYAReposException(100,2,false,err,th);
		}
	}

	public List getAuthSrvrUsers(HYASecAuthSrvr srvr) throws RemoteException {
		try {

			// Null for a missing server or one that is not of auth type 3; the name is passed as
			// it is, with no special case for the generic entry.
			if (srvr == null || srvr.getAuthType() != 3) {
				return null;
			}
			String csaz = srvr.getName();

			List list = getCssProvider(false).getUsers(csaz);
			return list;
		} catch (Throwable th) {

			String err = th.getMessage();
			throw new HYAReposException(100,2,false,err,th);
		}
	}
    public List listExternalGroups ()
	throws RemoteException
    {
	try
	    {
		LinkedList list = new LinkedList();

		String sql = "Select UGID, Name, Ident, AuthSrvrID, " +
		    "UGIDInternMap from tblExternalGroups";
		executeQueryInto (sql, 
				  (SqlBinding) new HYASecOracleExternUserGroupMap(), 
                                   list);

		return list;
	    }
	catch (Throwable t)
	    {
		throw new HYAReposException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    public HYASecExternUserGroupMap getExternalGroup (String extn)
	throws RemoteException
    {
	try
	    {
		// A null Ident yields null without querying.
		if (extn == null)
		    return null;
		    
		HYASecOracleExternUserGroupMap ygm =
			new HYASecOracleExternUserGroupMap();
		boolean flag;
		// quotes are doubled so the value stays inside the SQL string literal
		flag = executeQuery("Select UGID, Name, Ident, AuthSrvrID, " +
		    "UGIDInternMap from tblExternalGroups where Ident = '" + 
	            extn.replace ("'", "''") + "'",  ygm);
		// When no row matches, null is returned.
		if (!flag)
	            return null;

		return new HYASecExternUserGroupMap (ygm);
	    }
	catch (Throwable t)
	    {
		throw new HYAReposException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Inserts a new external group and returns its generated UGID, or null if nothing was
     * inserted. An existing group with the same Ident is rejected with ENTRY_EXISTS.
     */
    public String addExternalGroup (String sessionId, HYASecExternUserGroupMap map)
	throws RemoteException
    {
	try
	    {
		HYASecOracleExternUserGroupMap ygm = 
		    new HYASecOracleExternUserGroupMap();		    
		ygm.copyFrom (map);
		 
		// A null Ident makes getExternalGroup return null, so the duplicate check never rejects
		// it.
		if (getExternalGroup(ygm.getIdent()) != null) 
			throw new  HYAReposException (100, 
		    	2, false, res.getString ("ENTRY_EXISTS"));

		Connection con = null;
		Vector v = new Vector();
		SqlStatement ss = new SqlStatement();
		String sql = "insert into tblExternalGroups (Name, Ident, " +
			"AuthSrvrID, UGIDInternMap, UGID) " +
			"values (?,?,?,?,tblExternalGroups_UGID_SEQ.nextval)";
		ss.setSql (sql);
		ss.setColumn ("AUTO_ID");
		ss.setSequence ("tblExternalGroups_UGID_SEQ");      
        	ss.setBinding (ygm);
		v.add (ss);
		// n is read as the UGID produced by tblExternalGroups_UGID_SEQ, e.g. 17, which is written
		// back into the caller's map as "17".
		int n = insertObjectsBatch (v, con, true);
		if (n <= 0)
			return null;

		map.setUgid (String.valueOf (n));
		return String.valueOf(n);
	    }
	catch (Throwable t)
	    {
		throw new HYAReposException (200, 
		    2, false, t.getMessage(), t);

	    }
    }

    /**
     * Returns TRUE only when the batch reports at least one updated row.
     */
    public Boolean updateExternalGroup (String sessionID, HYASecExternUserGroupMap map)
        throws RemoteException
    {
        try
	    {
                HYASecOracleExternUserGroupMap ygm = 
                    new HYASecOracleExternUserGroupMap();
                ygm.copyFrom (map);

                Vector v = new Vector();
                SqlStatement ss = new SqlStatement ();
                Boolean retval;

                // A null UGID renders as "UGID = NULL", which under SQL matches no row, so the
                // result is FALSE.
                String sql = "update tblExternalGroups set Name = ?, " +
                             "Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? "+
                             " where UGID = " + sqlLiteral (ygm.getUgid());
                ss.setSql (sql);
                ss.setBinding (ygm);
                v.add (ss);
                    
                if (executeBatch (v) > 0) 
                    retval = Boolean.TRUE;
                else 
                    retval = Boolean.FALSE;

                return retval;
            }
	catch (Throwable t)
	    {
		throw new HYAReposException (200, 
                    2, false, t.getMessage(), t);
	    }
    }

    public Boolean deleteExternalGroup (String sessionID, HYASecExternUserGroupMap map)
	throws RemoteException
    {
        try
	    {
		HYASecExternUserGroupMap ygm = 
                    new HYASecOracleExternUserGroupMap();		    
                ygm.copyFrom (map);
                 
		Connection con = null;
		Vector v = new Vector();
		SqlStatement ss = new SqlStatement();
		// As with update, a null UGID deletes nothing.
		String sql = "delete from tblExternalGroups where UGID = " + sqlLiteral (ygm.getUgid());
		ss.setSql (sql);
		v.add (ss);
		return new Boolean (executeStatements (v, con, true));
            }
	catch (Throwable t)
            {
		throw new HYAReposException (200, 
                    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Converts each Oracle-backed auth server into a plain HYASecAuthSrvr. A null or empty load is
     * returned unchanged.
     */
    public LinkedList listRoles (String sessionID)
        throws RemoteException
    {
        try
            {
                LinkedList list = loadAuthSrvrs ();

		if (list == null || list.isEmpty())
		    	return list;

                Iterator iter = list.iterator();
                HYASecOracleAuthSrvr hero = null;
                HYASecAuthSrvr has = null;

                LinkedList auth = new LinkedList();
                while (iter.hasNext())
                    {
			hero = (HYASecOracleAuthSrvr) iter.next ();
			has = new HYASecAuthSrvr (hero);
			auth.add (has);
		    }
		return auth;
	    }
	catch (HYAReposException re)
	    {
		throw re;
	    }
        catch (Throwable t)
            {
                throw new HYAReposException (200, 
                    2, false, t.getMessage(), t);
            }
    }
    
    protected LinkedList loadAuthSrvrs ()
	throws RemoteException
    {
	try
	    {
		LinkedList list = new LinkedList ();

		String sql = new String ("Select AuthSrvrID, AuthTypeID, " +
					 "Name, Props, UGID, Enabled, Deflt " +
					 "from tblAuthSrvr");

		executeQueryInto (sql, new HYASecOracleAuthSrvr(), list);

		return list;
	    }
	catch (HYAReposException re)
	    {
		throw re;
	    }
	catch (Throwable t)
	    {
		throw new HYAReposException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Inserts an auth server and writes its Props CLOB in one transaction on a pooled connection.
     * Returns TRUE once committed. Any failure releases the connection and is rethrown as
     * HYAReposException.
     */
    public Boolean registerAuthServer (String sessionID, HYASecAuthSrvr has)
	throws RemoteException
    {       
	Connection con = null;
	try
	    {
		Boolean retval = Boolean.FALSE;
		HYASecOracleAuthSrvr hero = new HYASecOracleAuthSrvr ();
		hero.copyFrom (has);

		Vector vec = new Vector ();
		SqlStatement sst = new SqlStatement ();
		String sql = null;

		con = poolmgr.getConnection (m_strConnName);
                // Autocommit is switched off so the row insert and the CLOB write below are
                // committed together by the single commit.
                con.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
		con.setAutoCommit (false);

		// Props is inserted as empty_clob() rather than bound, because the content is streamed
		// afterwards through the locator selected by AuthSrvrID.
		sql = "insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, " +
                      "Enabled, Deflt, AuthSrvrID) values (?,?,empty_clob(),?,?,?,tblAuthSrvr_" +
                      "AuthSrvrID_SEQ.nextval)";
                sst.setSql (sql);
                sst.setColumn ("AUTO_ID");
		sst.setSequence ("tblAuthSrvr_AuthSrvrID_SEQ");
                sst.setBinding (hero);
		vec.add (sst);
		     
		// With fCommit false nothing is committed here. n is taken as the generated AuthSrvrID
		// from the sequence, e.g. 42, and the next query selects that row.
		int n = insertObjectsBatch (vec, con, false);

		// With no Props, or no row inserted, the column stays an empty CLOB and the method still
		// reports TRUE.
		if (hero.getProps () != null && n > 0)
		    {
			sql = "SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + n;
			sst.setSql (sql);
			sst.setColumn ("Props");
			Clob clob = queryClob (sst, con);
			hero.writeProps (clob);
			retval = Boolean.TRUE;
		    }
		else
		    retval = Boolean.TRUE;

		con.commit();
		// Autocommit is restored before the connection goes back to the pool.
		con.setAutoCommit (true);
                poolmgr.releaseConnection (m_strConnName, con);
		return retval;
	    }
	catch (HYAJDBCException je)
		{
	 		// If releasing fails, that failure is thrown instead of the original one.
	 		try
			{
	    	        	poolmgr.releaseConnection (m_strConnName, con);
			}
	    		catch (HYAJDBCException jne)
			{
	        		throw new HYAReposException (200, 
	        			2, false, jne.getMessage(), jne);
			}
			throw new HYAReposException (200, 
			    2, false, je.getMessage(), je);
		}
	catch (Throwable t)
	    {	
	    	try 
		{
			poolmgr.releaseConnection (m_strConnName, con);
	    	}
	    	catch (HYAJDBCException jne)
		{
	    		throw new HYAReposException (200, 
	    			2, false, jne.getMessage(), jne);
		}
					
		throw new HYAReposException (200, 
                    2, false, t.getMessage(), t);
	    }
    }

    public Boolean unregisterAuthServer (String sessionID, HYASecAuthSrvr has)
	throws RemoteException
    {
	try
	    {
		return updateAuthSrvrRecord (has, true);
	    }
	catch (Throwable t)
	    {	
		throw new HYAReposException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Rewrites every column of the auth server row identified by getAuthSrvrId(). Returns FALSE
     * when no row matched, and commits in either case. unregisterAuthServer always passes disable
     * = true.
     */
    protected Boolean updateAuthSrvrRecord (HYASecAuthSrvr has, boolean disable)
	throws RemoteException
    {

	    Connection con = null;

	    try
	    {
		Boolean retval = Boolean.FALSE;
		HYASecOracleAuthSrvr hero = new HYASecOracleAuthSrvr ();
		hero.copyFrom (has);

		// A default server being disabled is handed to setDefaultAuthSrvr before the connection is
		// taken, so that call runs outside this transaction.
		if (hero.isDefault() && disable)
		    setDefaultAuthSrvr (hero);

		Vector vec = new Vector ();
		SqlStatement sst = new SqlStatement ();
		String sql = null;

		con = poolmgr.getConnection (m_strConnName);
                con.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
		con.setAutoCommit (false);

		// Props is reset to an empty CLOB on every update. If the new Props is null, the stored
		// value is left empty rather than kept.
		sql = "update tblAuthSrvr set AuthTypeID = ?, Name = ?, " + 
		      "Props = empty_clob(), UGID = ?, Enabled = ?, Deflt = ? " + 
		      " where AuthSrvrID = " + Integer.toString (hero.getAuthSrvrId());
		sst.setSql (sql);
		sst.setBinding (hero);
		vec.add (sst);
		     
		int n = executeBatchOn (vec, con, false);

		if (n > 0)
		{
		    // The CLOB is filled through its selected locator on the same uncommitted connection,
		    // as in registerAuthServer.
		    if (hero.getProps () != null)
		    {
			sql = "SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + Integer.toString (hero.getAuthSrvrId());
			sst.setSql (sql);
			sst.setColumn ("Props");
			Clob clob = queryClob (sst, con);
			hero.writeProps (clob);
		        retval = Boolean.TRUE;
		    }
		    else
  			retval = Boolean.TRUE;
	        }

		con.commit();
		con.setAutoCommit (true);
                poolmgr.releaseConnection (m_strConnName, con);
		return retval;
	    }
	    catch (HYAJDBCException je)
	    {
		try
	 	{
		    poolmgr.releaseConnection (m_strConnName, con);
		}
		catch (HYAJDBCException jne)
		{
		    throw new HYAReposException (200, 2, false, jne.getMessage(), 
			jne);
		}
		throw new HYAReposException (200, 2, false, je.getMessage(), je);
	    }
	    catch (Throwable t)
	    {
		try
		{
		    poolmgr.releaseConnection (m_strConnName, con);
		}
		catch (HYAJDBCException jne)
		{
		    throw new HYAReposException (200, 2, false, jne.getMessage(), 
			jne);
		}
		throw new HYAReposException (200, 2, false, t.getMessage(), t);
	    }
    }

    /**
     * Deletes auth servers of AuthTypeID 3 that no external group or user credential refers to. With flag true, only
     * rows whose Enabled is not 1 are removed. Example: flag true gives "... where AuthTypeID=3
     * AND Enabled!=1 AND (AuthSrvrID NOT IN ...)".
     */
    protected void deleteUnusedAuthSrvrs (boolean flag)
	    throws RemoteException
    {
	    try
	    {
		Connection con = null;
		Vector v = new Vector();
		SqlStatement ss = new SqlStatement();

		String enab = "Enabled!=1 AND ";
		String sql = "delete from tblAuthSrvr where AuthTypeID=3 AND ";

		if (flag)
	    	    sql += enab;
	
		// Under SQL NOT IN rules, a NULL AuthSrvrID in tblExternalGroups makes the condition match
		// nothing, so no row is deleted.
		sql += "(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID " + 
		       "FROM tblExternalGroups ext) " + 
                       "AND AuthSrvrID NOT IN " +
		       "(SELECT DISTINCT cre.AuthSrvrID FROM tblUserCredentials cre) " + 
		       ")";
		ss.setSql (sql);
		v.add (ss);
							
		executeStatements (v, con, true);
            }
	    catch (HYAReposException re)
	    {
		throw re;
	    }
	    catch (Throwable t)
            {
		throw new HYAReposException (1, 2, false, t.getMessage(), t);
            }
    }

    /**
     * Runs insertObjLink on a fresh non-autocommit connection with fCommit true. A failure
     * releases the connection and is rethrown without its cause.
     */
    public String addObjLink (String strSessionId, HYASecObjLink inLnk)
        throws RemoteException
    {
	Connection con = null;
        String retval;

	try
	{
	    con = poolmgr.getConnection (m_strConnName); 
            con.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
	    con.setAutoCommit (false);

	    retval = insertObjLink (inLnk, con, true);
	}
	catch (HYAJDBCException je)
	{
	    try
	    {
		poolmgr.releaseConnection (m_strConnName, con);
	    }
	    catch (HYAJDBCException jne)
	    {
		throw new HYAReposException (200, 2, false, 
		    jne.getMessage());
	    }
		
	    throw new HYAReposException (200, 2, false, je.getMessage());
	}
	catch (Exception t)
	{
	    try
	    {
		poolmgr.releaseConnection (m_strConnName, con);
	    }
	    catch (HYAJDBCException jne)
	    {
		throw new HYAReposException (200, 2, false, jne.getMessage());
	    }
		
	    throw new HYAReposException (200, 2, false, t.getMessage());
        }

	return retval;
    }

    /**
     * Inserts an optional properties row, then the link row, on the caller's connection, and
     * returns the generated LID as a string. Only the final insert honours fCommit, so both rows
     * are committed together.
     */
    protected String insertObjLink (HYASecObjLink inLnk, Connection con, boolean fCommit)
	throws RemoteException, SQLException
    {
	Vector v = new Vector();
	SqlStatement ss = new SqlStatement();
	Clob clob = null;

	// Build the objlinkprops
	HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();
	HYASecOracleObjLinkProps lnkPrs = new HYASecOracleObjLinkProps();
	dbLnk.copyFrom (inLnk);
	lnkPrs.copyFrom (inLnk.getProps());

	// A null or empty prop creates no tblObjLinkProps row, and the link keeps whatever LPID was
	// copied from inLnk.
	if (lnkPrs.getProp() != null && !lnkPrs.getProp().equals(""))
	{
	    String sql = "INSERT INTO tblObjLinkProps (LPID, Prop) " + 
		         "VALUES(tblObjLinkProps_LPID_SEQ.nextval, empty_clob())";

	    ss.setSql (sql);
	    ss.setColumn ("AUTO_ID");
	    ss.setSequence ("tblObjLinkProps_LPID_SEQ");
	    ss.setBinding (lnkPrs);
	    v.add (ss);

	    // n is the generated LPID. It becomes the link's LPID and selects the empty CLOB that
	    // writeProp fills.
	    int n = insertObjectsBatch (v, con, false);
	    String key = new Integer (n).toString();
	    dbLnk.setLpid (key);

	    // set the clob column to lnkPrs' content, i.e. lnkPrs's prop.
	    sql = "SELECT Prop FROM tblObjLinkProps WHERE LPID = " + key;
	    ss = new SqlStatement ();
	    ss.setSql (sql);
	    ss.setColumn ("Prop");
	    clob = queryClob (ss, con);
	    lnkPrs.writeProp (clob);
	}


	// The vector is reused, so the props statement is removed before the link insert is queued.
	v.clear ();
	ss = new SqlStatement ();
	String sql = "INSERT INTO tblObjLinks (LID, ObjID, AssignedToID, IPID, LPID)" + 
		" VALUES (tblObjLinks_LID_SEQ.nextval, ?, ?, ?, ?)";
	ss.setSql (sql);
	ss.setColumn ("AUTO_ID");
	ss.setSequence ("tblObjLinks_LID_SEQ");
	ss.setBinding (dbLnk);
  	v.add (ss);
    
	int n = insertObjectsBatch (v, con, fCommit);

	return (new Integer (n)).toString();
    }

    /**
     * Returns the link with the given LID plus its properties, or null when no link row exists.
     * Fails unless the session has read access to the link.
     */
    public HYASecObjLink getObjectLink (String strSessionId, String lid)
        throws RemoteException
    {
        HYASecObjLink retval = null;
        HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();
        Boolean perm = Boolean.FALSE;
        HYASecOracleObjLinkProps objPrs = new HYASecOracleObjLinkProps();

        try
            {                        
                // The permission check runs before any link data is read. A denial surfaces as
                // HYAReposException.
                perm = checkObjectLinkPermission (strSessionId, lid, ACCESS_READ);
                
                if (!perm.booleanValue())
                    throw new HYAReposException (200, 2, false, res.getString ("Cannot get Obj link Access"));
                           
                // The Oracle (+) outer joins keep the link row even without a matching permission,
                // property, user or group row. AssignedToID is matched against both users and
                // groups, so UserName and UserGroupName are filled by whichever table holds that
                // id.
                String sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID" + 
                    " AS UserName, ug.Name AS UserGroupName FROM tblObjLinkProps lp, tblObjInstancePermissions op," + 
                    " tblObjLinks ol, tblUsers u, tblUserGroups ug WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID" + 
                    " (+) = ol.LPID)  AND (u.USRID (+) = ol.AssignedToID) AND" + 
                    " (ug.UGID (+) = ol.AssignedToID) AND LID = " + sqlLiteral (lid);

                boolean f1 = executeQuery (sql, dbLnk);

		if (!f1)
			return retval;

                String rc = dbLnk.getLpid();

                if (rc != null)
                {
                    sql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + rc;

                    // Props are attached even if the LPID matched no tblObjLinkProps row.
                    f1 = executeQuery (sql, objPrs);
                    dbLnk.setProps (objPrs);
                }
            }
        catch (HYAException ae)
            {
                throw new HYAReposException (200, 2, false, ae.getMessage());
            }
        catch (HYAJDBCException je)
            {
                throw new HYAReposException (200, 2, false, je.getMessage());
            }
	catch (Throwable t)
	    {
                throw new HYAReposException (200, 2, false, t.getMessage(), t);
	    }

	// A clone is returned rather than the loaded instance.
	retval = (HYASecObjLink)dbLnk.clone ();
        return retval;
    }

    /**
     * Like getObjectLink but looks the link up by object and assignee, with no permission check.
     * It also stamps the LPID onto the properties object.
     */
    protected HYASecObjLink findObjLink (String strObjId, String strUId)
	throws RemoteException
    {
	HYASecObjLink retval = null;
        HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objPrs = new HYASecOracleObjLinkProps();

	try
            {
                String sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID," +
                    " u.LoginID AS UserName, ug.Name AS UserGroupName FROM tblObjLinkProps lp," + 
                    " tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug" + 
                    " WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID (+) = ol.LPID)  AND" +
                    " (u.USRID (+) = ol.AssignedToID) AND (ug.UGID (+) = ol.AssignedToID)" + 
                    " AND ol.ObjID= " + sqlLiteral (strObjId) + " AND ol.AssignedToID= " + sqlLiteral (strUId);

                boolean f1 = executeQuery (sql, dbLnk);

		if (!f1)
			return retval;

                String rc = dbLnk.getLpid();

                if ( rc != null)
                {
                    sql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + rc;

                    f1 = executeQuery (sql, objPrs);
			// set the property ID
			objPrs.setLpid (rc);
                    dbLnk.setProps (objPrs);
                }
            }
        catch (Exception e)
            {
                throw new HYAReposException (200, 2, false, e.getMessage());
            }
		
		retval = (HYASecObjLink)dbLnk.clone ();
		return retval;
    }

    /**
     * Returns all links for the object, or an empty list when none exist. Every failure becomes
     * HYAReposException without a chained cause.
     */
    public LinkedList listObjectLinks (String strSessionId, String strObjId)
        throws RemoteException
    {
        LinkedList retval = new LinkedList ();
        HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();

        String sUsrIds = null;
        
        try
            {
                sUsrIds = fetchUserGroupIds (strSessionId);
                if (sUsrIds == null)
                    sUsrIds = "0";                
                
                String sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID," +
                    " u.LoginID AS UserName, ug.Name AS UserGroupName FROM tblObjLinkProps lp," + 
                    " tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug" + 
                    " WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID (+) = ol.LPID) AND" + 
                    " (u.USRID (+) = ol.AssignedToID) AND (ug.UGID (+) = ol.AssignedToID)" + 
                    " AND ol.ObjID = " + sqlLiteral (strObjId);

                executeQueryInto (sql, dbLnk, retval);       
            }
        catch (HYAException ae)
            {
                throw new HYAReposException (200, 2, false, ae.getMessage());
            }
        catch (HYAJDBCException je)
            {
                throw new HYAReposException (200, 2, false, je.getMessage());
            }
        catch (Exception e)
            {
                throw new HYAReposException (200, 2, false, e.getMessage());
            }

        return retval;
    }

    // Undoes uncommitted work and restores auto-commit before a connection goes back to the pool.
    private void rollbackQuietly(Connection con) {
        if (con == null)
            return;
        try {
            con.rollback();
            con.setAutoCommit(true);
        } catch (SQLException e) {
        }
    }

    // Renders a value as an SQL string literal, doubling quotes so the value stays inside it.
    private static String sqlLiteral (Object value)
    {
        // Null becomes the unquoted keyword NULL. Otherwise quotes are doubled, e.g. O'Brien gives
        // 'O''Brien'.
        if (value == null)
            return "NULL";
        return "'" + value.toString().replace ("'", "''") + "'";
    }

    /**
     * Normalizes an id before it is appended to SQL text. The result holds only an optional minus
     * sign and digits. Null becomes "null", which fails to parse, so null, blank, non-numeric and
     * out-of-long-range input all throw HYAReposException.
     */
    private static String toId(String id) throws HYAReposException {
        try {
            // Trims, then round-trips through long, so " 0042 " becomes "42".
            return String.valueOf(Long.parseLong(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
    }

    /**
     * Appends to linkedList the links on objId that are assigned either to assignedToId itself or
     * to one of the groups returned by fetchUserGroupIds. The list is added to, not cleared.
     */
    protected void loadObjLinks(String assignedToId, String objId, LinkedList linkedList) throws HYAReposException {

        HYAReposOracleObjLink oracleObjLinks = new HYAReposOracleObjLink();
        // Fetch the links on the object that are assigned to the user or to any of the user's groups
        // into the given list
        try {
            String userGroupIds = fetchUserGroupIds(assignedToId);
            // With no groups, the IN list becomes "in(0,<id>)", which keeps the SQL valid instead
            // of producing "in(,<id>)".
            if (userGroupIds == null)
                userGroupIds = "0";

            StringBuffer queryString = new StringBuffer();
            queryString.append("SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName ");
            queryString.append("FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug ");
            // The (+) outer joins keep a link row even when it has no matching permission, props,
            // user or group row. Because AssignedToID is joined to both tblUsers and
            // tblUserGroups, usually only one of UserName and UserGroupName is filled.
            queryString.append("WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID (+) = ol.LPID) AND (u.USRID (+) = ol.AssignedToID) AND (ug.UGID (+) = ol.AssignedToID) AND ol.ObjID = ");
            queryString.append(toId(objId));
            // For example, group ids "3,8" and user 15 give "AssignedToID in(3,8,15)".
            queryString.append(" and AssignedToID in(");
            queryString.append(userGroupIds);
            queryString.append(",");
            queryString.append(toId(assignedToId));
            queryString.append(")");

            executeQueryInto(queryString.toString(), oracleObjLinks, linkedList);

        } catch (HYAException ae) {
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

    }

    /**
     * Rewrites one link row by LID and, when a prop value is given, its CLOB in tblObjLinkProps.
     * Returns TRUE only if the link update reports at least one affected row.
     */
    public Boolean updateObjLink(String userId, HYASecObjLink objLinks) throws RemoteException {
        Vector vector = new Vector();
        String updateQuery = null;
        Connection connection = null;
        Boolean status = Boolean.FALSE;
        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objLinkProps = new HYASecOracleObjLinkProps();

        objLink.copyFrom(objLinks);
        objLinkProps.copyFrom(objLinks.getLinkProps());

        try {
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // Auto-commit is off, so the empty_clob update, the locator select and the link update
            // must all run on this same connection; the uncommitted CLOB row is visible only here.
            connection.setAutoCommit(false);

            // A null or empty prop leaves the stored Prop CLOB unchanged.
            if (objLinkProps.getProp() != null && !objLinkProps.getProp().equals("")) {
                SqlStatement clobQueryStatement = new SqlStatement();
                //change the prop value field to empty clob to gain access to the lob locator
                updateQuery = "UPDATE tblObjLinkProps SET Prop = empty_clob() WHERE LPID = " + toId(String.valueOf(objLinkProps.getPropId()));
                clobQueryStatement.setSql(updateQuery);
                clobQueryStatement.setBinding(objLinkProps);
                vector.add(clobQueryStatement);

                // The third argument is false here and true on the final batch below. The CLOB
                // reset and the link update are meant to land together.
                executeBatchOn(vector, connection, false);
                //now fetch the lob locator handle back into the local object variable to process the update
                clobQueryStatement = new SqlStatement();
                StringBuffer lobQry = new StringBuffer();
                lobQry.append("SELECT Prop FROM tblObjLinkProps WHERE LPID = ").append(toId(String.valueOf(objLinkProps.getPropId())));
                clobQueryStatement.setSql(lobQry.toString());

                clobQueryStatement.setLobColumn("Prop");
                //queryClob stores the locator handle to the local object so that the update query can 
                //succeed. errors if this is not done
                objLinkProps.setPropClob(queryClob(clobQueryStatement, connection)); //query into first row for clob
            }


            StringBuffer linkUpdQry = new StringBuffer();
            linkUpdQry.append("UPDATE tblObjLinks ");
            linkUpdQry.append("SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? ");
            linkUpdQry.append("WHERE LID = ").append(toId(String.valueOf(objLinks.getLinkId())));

            // The vector still holds the empty_clob statement; without clearing it, that statement
            // would run again and wipe the CLOB just prepared.
            vector.clear();
            updateQuery = linkUpdQry.toString();
            SqlStatement updateStatement = new SqlStatement();
            updateStatement.setSql(updateQuery);
            updateStatement.setBinding(objLink);

            vector.add(updateStatement);

            if (executeBatchOn(vector, connection, true) > 0)
                status = Boolean.TRUE;
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        return status;
    }

    /**
     * Deletes every link on objId assigned to assignedToId, then deletes link props no longer
     * referenced by any link. Note the argument order: objId comes before assignedToId.
     */
    public Boolean deleteObjLinks(String userId, String objId, String assignedToId) throws RemoteException {
        Connection connection = null;
        Vector vector = new Vector();

        SqlStatement statement = new SqlStatement();
        String deleteQry = null;

        // The links must be deleted first. Otherwise their props would still be referenced and the
        // cleanup below would keep them.
        deleteQry = "DELETE FROM tblObjLinks WHERE ObjID= " + toId(objId) + " AND AssignedToID= " + toId(assignedToId);
        statement.setSql(deleteQry);
        vector.add(statement);

        statement = new SqlStatement();
        // The sweep is table-wide, not limited to this object. The LPID > 0 filter also keeps
        // nulls out of the subquery; a null there would make NOT IN match no rows and nothing
        // would be deleted.
        deleteQry = "DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
        statement.setSql(deleteQry);
        vector.add(statement);
        return new Boolean(executeStatements(vector, connection, true));
    }

    /**
     * Returns a comma-separated list of the LPIDs of links whose AssignedToID equals the argument.
     * The inner join skips links that have no props row.
     */
    protected String getLinkPropIds(String objLinkId) throws RemoteException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String linkId = null, lProp = null;
        try {
            StringBuffer query = new StringBuffer();
            query.append("Select tblObjLinks.LID, tblObjLinkProps.LPID from tblObjLinks, tblObjLinkProps ");
            query.append(" WHERE (tblObjLinks.LPID = tblObjLinkProps.LPID) AND (tblObjLinks.AssignedToID =");
            query.append("?").append(")");
            connection = poolmgr.getConnection(m_strConnName);
            statement = connection.prepareStatement(query.toString());
            statement.setString(1, objLinkId);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // LPID is read as an int, so values beyond the int range do not survive this step.
                lProp = String.valueOf(resultSet.getInt("LPID"));
                if (linkId != null)
                    linkId = new StringBuffer().append(linkId).append(",").append(lProp).toString();
                else linkId = lProp;
            }
            statement.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName, connection);
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);

        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        // Null when no row matched, so callers must handle null as well as a list.
        return linkId;
    }

    /**
     * Creates a link from objectId to assignedToId carrying the "Update" permission and the given
     * prop value, and returns the new link id from addObjLink.
     */
    public String createObjectLink(String userId, String objectId, String assignedToId, String value) throws RemoteException {
        Boolean status = Boolean.FALSE;
        Connection connection = null;
        String linkID = null;
        String objectLinkKey = m_ISecProps.getPermissionId("Update");
        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objLinkProps = new HYASecOracleObjLinkProps();
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
            // The add check is made against object id "0", not against objectId.
            if (!checkDatabasePermission(userId, "0", ADD_ACCESS).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));

            objLinkProps.setProp(value);
            objLink.setPermissionId(objectLinkKey);
            objLink.setObjId(objectId);
            objLink.setAssignedToId(assignedToId);
            objLink.setLinkProps(objLinkProps);
            // A clone is passed, so addObjLink works on a copy of objLink.
            linkID = addObjLink(userId, (HYASecObjLink) objLink.clone());
        } catch (HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        return linkID;
    }

    /**
     * Changes the permission and/or prop of the existing link between objectId and assignedToId. A
     * null or empty key or value leaves that part as stored.
     */
    public Boolean updateObjectLink(String userId, String objectId, String assignedToId, String key, String value) throws RemoteException {
        Boolean status = Boolean.FALSE;
        Connection connection = null;

        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));

            // This permission result is what the method returns. The result of updateObjLink is
            // not used, so TRUE means the checks passed, not that a row changed.
            status = checkDatabasePermission(userId, objectId, ACTION_GRANT);
            if (!status.booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));

            HYASecOracleObjLink secObjLink = new HYASecOracleObjLink();
            HYASecObjLink objLink = findObjLink(objectId, assignedToId);
            secObjLink.copyFrom(objLink);

            if (key != null && !key.equals("")) {
                secObjLink.setPermissionId(key);
            }

            if (value != null && !value.equals("")) {
                // The props object from the link is modified in place and then set back on the
                // link before the update.
                HYASecOracleObjLinkProps objLinkProps = secObjLink.getOracleLinkProps();
                objLinkProps.setProp(value);
                secObjLink.setLinkProps(objLinkProps);
            }

            updateObjLink(userId, (HYASecObjLink) secObjLink.clone());
        } catch (HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Argument order is (userId, assignedToId, objectId), the reverse of deleteObjLinks. The
     * returned status is the delete-permission result, not the outcome of the delete.
     */
    public Boolean removeObjectLink(String userId, String assignedToId, String objectId) throws RemoteException {
        Boolean status = Boolean.FALSE;
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
            status = checkDatabasePermission(userId, objectId, DELETE_ACCESS);
            if (!status.booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
            deleteObjLinks(userId, objectId, assignedToId);
        } catch (HYAException ae) {
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Despite the name, this creates a link from objectLinkID to the group groupId with the
     * "Update" permission and returns the new link id. It checks group access rather than user
     * access.
     */
    public String getObjectLinkKey(String userId, String objectLinkID, String groupId, String value) throws RemoteException {
        String objectLinkKey = null;
        Boolean status = Boolean.FALSE;
        Connection connection = null;
        String linkId = null;
        objectLinkKey = m_ISecProps.getPermissionId("Update");
        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objLinkProps = new HYASecOracleObjLinkProps();
        try {
            if (!checkUserGroupAccess(userId, groupId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot update UG"));
            if (!checkDatabasePermission(userId, "0", ADD_ACCESS).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot add DB"));

            objLinkProps.setProp(value);
            objLink.setPermissionId(objectLinkKey);
            objLink.setObjId(objectLinkID);
            objLink.setAssignedToId(groupId);
            objLink.setLinkProps(objLinkProps);
            linkId = addObjLink(userId, (HYASecObjLink) objLink.clone());
        } catch (HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        return linkId;
    }

    /**
     * Performs the same update as updateObjectLink, so calling it changes the link, not just
     * checks it. It returns the permission result.
     */
    public Boolean checkObjectLinkAccess(String userId, String objectId, String assignedToId, String key, String value) throws RemoteException {
        Boolean status = Boolean.FALSE;
        Connection connection = null;
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));

            status = checkDatabasePermission(userId, objectId, ACTION_GRANT);
            if (!status.booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));

            HYASecOracleObjLink secObjLink = new HYASecOracleObjLink();
            HYASecObjLink objLink = findObjLink(objectId, assignedToId);
            secObjLink.copyFrom(objLink);

            if (key != null && !key.equals(""))
                secObjLink.setPermissionId(key);

            if (value != null && !value.equals("")) {
                HYASecOracleObjLinkProps objLinkProps = secObjLink.getOracleLinkProps();
                objLinkProps.setProp(value);
                secObjLink.setLinkProps(objLinkProps);
            }
            updateObjLink(userId, (HYASecObjLink) secObjLink.clone());
        } catch (HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        return status;
    }

    /**
     * Same checks and delete as removeObjectLink, with the same argument order.
     */
    public Boolean revokeAccess(String userId, String assignedToId, String objectId) throws RemoteException {
        Boolean status = Boolean.FALSE;
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for UG"));

            status = checkDatabasePermission(userId, objectId, DELETE_ACCESS);
            if (!status.booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for UG"));

            deleteObjLinks(userId, objectId, assignedToId);
        } catch (HYAException ae) {
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Adds newUserId to group groupId. The caller needs grant rights on the group and add rights
     * on the user. Returns the user check result; the insert result is not used.
     */
    public Boolean lockAccount(String userId, String groupId, String newUserId) throws RemoteException {
        Boolean status = Boolean.FALSE;
        try {
            if (!checkUserGroupAccess(userId, groupId, ACTION_GRANT).booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("UG Cannot add U to UG"));

            status = checkUserAccess(userId, newUserId, ADD_ACCESS);
            if (!status.booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("U Cannot add U to UG"));

            insertUserGroupMap(groupId, newUserId);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Returns TRUE only if the insert reports at least one affected row.
     */
    protected Boolean insertUserGroupMap(String groupId, String newUserId) throws RemoteException {
        String query = null;
        Boolean status = Boolean.FALSE;
        try {
            // The column order is USRID then UGID, so newUserId goes first and groupId second.
            query = new StringBuffer().append("INSERT INTO tblUsersInUserGroupMap (USRID, UGID) VALUES (").append(toId(newUserId)).append(",").append(toId(groupId)).append(")").toString();
            if (executeNonQuery(query) > 0)
                status = Boolean.TRUE;
        } catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Removes membersGroupId, matched against USRID, from group groupId.
     */
    public Boolean unlockAccount(String userId, String groupId, String membersGroupId) throws RemoteException {
        String query = null;
        Boolean status = Boolean.FALSE;

        try {
            status = checkUserGroupAccess(userId, groupId, ACTION_GRANT);
            if (!status.booleanValue())
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete U for UG"));

            query = new StringBuffer().append("DELETE FROM tblUsersInUserGroupMap WHERE UGID = ").append(toId(groupId)).append(" AND USRID = ").append(toId(membersGroupId)).toString();
            // Status is already TRUE after the access check, so the method returns TRUE even when
            // no membership row was deleted.
            if (executeUpdateQuery(query) > 0)
                status = Boolean.TRUE;


        } catch (HYAException ae) {
            String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (HYAJDBCException e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }

        return status;
    }

  /**
    Return list of type LinkedList containing objects of type HYASecOracleUser
    for all users, with their credentials and authentication servers.
    The user making request must have full access, otherwise an exception is thrown.
  */
  public LinkedList listAuthServers(String requesterId) throws java.rmi.RemoteException{

    Boolean bActionOK = Boolean.FALSE;
    LinkedList llPropValues = new LinkedList();
    HYASecOracleUser objUser = new HYASecOracleUser();
    LinkedList llReturn = null;
    try{
      // Listing every user's credentials requires full access, checked against object "0".
      bActionOK = new Boolean(checkUserAccess(requesterId,"0", ACCESS_FULL));
      if (bActionOK.booleanValue()){ 
        String strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ";
        strSQL += ",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ";
        strSQL += "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ";
        strSQL += "WHERE (c.AuthSrvrID = a.AuthSrvrID) ";
        strSQL += "AND u.USRID = c.USRID";
         
        executeQueryInto(strSQL, objUser, llPropValues);
        return llPropValues;
      }
      else  throw new HYAReposException(200, 2, false,res.getString("Cannot get all U")); 
    }
    catch (HYAException ae){throw new HYAReposException(200, 2, false,ae.getMessage(), ae);}
    catch (HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage(), je);}
    catch (Throwable t){throw new HYAReposException(200, 2, false,t.getMessage(), t);} 
  }

  /**
    Change user password. It's user and authSrvr specific.  
    @param requesterId a String representing the userId of user making request
    @param loginName a String representing the login name of user authenticating and making request
    @param password a String representing the password of user authenticating and making request
    @param requester HYASecUser object representing the user authenticating and making request
    @param target HYASecUser object representing the user being manipulated.
    @return (Boolean)true on success and (Boolean)false on failure.
  */
  public Boolean transferOwnership(String requesterId,String loginName,String password,HYASecUser requester,HYASecUser target)throws RemoteException{
    Boolean  bActionOK = Boolean.FALSE;
    HYASecAuthSrvr objASrvr = new HYASecAuthSrvr();
    objASrvr = new HYASecOracleAuthSrvr();
    try {
      bActionOK = new Boolean(checkUserAccess(requesterId,target.getUserId(),ACTION_GRANT));
      if (bActionOK.booleanValue()){
       boolean bFound = false;
        Iterator itr = (loadAuthSrvrs()).iterator();
        // The loop stops at the first server whose id matches the requester's, so objASrvr holds
        // that match when bFound is true.
        while(itr.hasNext() && bFound == false){
          objASrvr = (HYASecOracleAuthSrvr)itr.next();
          if (objASrvr.getId() == requester.getAuthSrvr().getId())bFound = true;
        }//end while
        if(bFound == true && objASrvr != null){
          // Type 2 changes the password on the OLAP server and type 1 changes it in tblUsers. Type
          // 3 refuses with a message.
          if (objASrvr.getType() == 2)bActionOK = changePasswordOlapSecurity(requesterId,loginName,password,requester,target,objASrvr);
          else if (objASrvr.getType() == 1) bActionOK = changePasswordStandardSecurity(requesterId,loginName,password,requester,target);
          else if (objASrvr.getType() == 3) throw new HYAReposException(1, 1, false,res.getString("M_STR_NO_PWD_CHANGE_CSS"));
        }//end if
      }//end if
      else throw new HYAReposException(200, 2, false,"Failed to Grant Access to Update Password For User");
      return(bActionOK);
    }//end try

    catch (Exception e){
      String m = e.getMessage();
      // Only HYASecEssException reaches the caller as-is, keeping its severity and user.
      // Every other failure, including the RepositoryExceptions thrown above, is rewrapped with
      // code 200, 2 and its message only.
      if (e instanceof HYASecEssException) throw (HYASecEssException)e;
      else throw new HYAReposException(200, 2, false,m);
    }
  }

  /**
    Change user password when AuthSrvr type is Standard.  
    @param requesterId a String containing the UserId of the user making request.
    @param loginName a String representing the login name of user authenticating
    @param password a String representing the password of user authenticating and making request
    @param requester HYASecUser object representing the user authenticating and making request.
    @param target HYASecUser object representing the user being manipulated.
    @return (Boolean)true on success and (Boolean)false on failure.
  */
  protected Boolean changePasswordStandardSecurity(String requesterId,String loginName,String password,HYASecUser requester,HYASecUser target) throws RemoteException{
    Boolean bActionOK=Boolean.FALSE;
    Object obj= null;
    int nTotalRowsAffected=0;  
    Connection conn = null;
    int  n=1;
        
    HYASecUser objOwner = new HYASecOracleUser();
    HYASecUser objTarget = new HYASecOracleUser();

    try {
      // The stored LoginPwd holds PasswordCrypter.encrypt(loginName, password), as line 144 writes
      // it. checkUserPassword encrypts the supplied password the same way before it compares.
      bActionOK=checkUserPassword(requesterId,password);
      if (bActionOK.booleanValue()){
        objOwner.copyFrom(requester);
        objTarget.copyFrom(target);
        // The new stored value is keyed on the target's login name as well as the password, so it
        // must be rewritten if the login name changes.
        String strProps = PasswordCrypter.encrypt((objTarget.getLoginName()),(objTarget.getPassword()));
        String strBuiltStatementPreparedStatement ="UPDATE tblUsers SET LoginPwd= ?, PwdChange = ?, LastPwdDate = ?";
        strBuiltStatementPreparedStatement+=" WHERE USRID = ?";
        conn=poolmgr.getConnection(m_strConnName);
        int intRowsAffected=0;
        PreparedStatement pStmt=null;
        pStmt=conn.prepareStatement(strBuiltStatementPreparedStatement);
        pStmt.setString(n++,strProps);
        pStmt.setBoolean(n++,objTarget.isPwdChange());
        // LastPwdDate records the moment of the change, stored as a java.sql.Date.
        Date dTemp=new Date();
        dTemp.setTime(System.currentTimeMillis());
        java.sql.Date dUpdated=new java.sql.Date(dTemp.getTime());
        pStmt.setDate( n++,dUpdated);  
        // USRID is bound as a string, so a numeric user id is converted with String.valueOf.
        pStmt.setString(n++,String.valueOf(objTarget.getUserId()));
        intRowsAffected=pStmt.executeUpdate();
        nTotalRowsAffected=(nTotalRowsAffected+intRowsAffected);
        pStmt.close();
        poolmgr.releaseConnection(m_strConnName,conn); 
        if (nTotalRowsAffected>0)bActionOK=Boolean.TRUE;
      }
      else throw new HYAReposException(200, 2, false,"Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
      return(bActionOK);
    }//end try
    catch(java.sql.SQLException sqe){
      // The success path releases the connection only after the update. So each catch releases it
      // again, and a failure during release replaces the original message.
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
      String m = sqe.getMessage();
      throw new HYAReposException(200, 2, false,m);
    }
    catch (HYAException ae){     
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
      String m = ae.getMessage();
      throw new HYAReposException(200, 2, false,m);
    }
    catch (HYAJDBCException je){     
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException jex){throw new HYAReposException(200, 2, false,jex.getMessage());}
      String m = je.getMessage();
      throw new HYAReposException(200, 2, false,m);
    }
    catch (Exception e){
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
      String m = e.getMessage();
      throw new HYAReposException(200, 2, false,m);
    }
  }   

  /**
    Change user password when AuthSrvr type is OLAP (type 2).  
    @param requesterId a String containing the UserId of the user making request.
    @param loginName a String representing the login name of user authenticating
    @param password a String representing the password of user authenticating and making request
    @param requester HYASecUser object representing the user authenticating and making request.
    @param target HYASecUser object representing the user being manipulated.
    @param authSrvr the OLAP authentication server the password is changed on.
    @return (Boolean)true on success and (Boolean)false on failure.
  */
  protected Boolean changePasswordOlapSecurity(String requesterId,String loginName,String password,HYASecUser requester,HYASecUser target,HYASecAuthSrvr authSrvr) throws RemoteException{
    Boolean bActionOK=Boolean.FALSE;
    Object obj= null;
    OlapSession ctx=null;
    try {
      String strold = requester.getPassword();
      String strnewPass = target.getPassword();
      SubsetQueryContext cspContext = new OlapAdminServer();
            
      cspContext.isSupported(getXmlClassObj());
      ServerHelper serverHelper = new ServerHelper(m_objCache);
      // The context is set up as a SubsetEditor only when the server helper is enabled, and this
      // must happen before lookupMember at line 227. If the cast fails, the catch of Exception
      // turns it into a HYAReposException.
      if(serverHelper.isEnabled()){
        ((SubsetEditor)cspContext).setNegated(true);
        ((SubsetEditor)cspContext).setSubsetValue(serverHelper.getSubsetValue());
        ((SubsetEditor)cspContext).setExpression(serverHelper.getExpression());
        ((SubsetEditor)cspContext).setGenerationName(serverHelper.getGenerationName());
        ((SubsetEditor)cspContext).setMemberName(serverHelper.getMemberName());
        ((SubsetEditor)cspContext).setLevelName(serverHelper.getLevelName());
        ((SubsetEditor)cspContext).setUdaName(serverHelper.getUdaName());
        ((SubsetEditor)cspContext).setAlias(serverHelper.getAlias());
        ((SubsetEditor)cspContext).setDimensionName(serverHelper.getDimensionName());
        ((SubsetEditor)cspContext).setFilterName(serverHelper.getFilterName());
        ((SubsetEditor)cspContext).setVisible(serverHelper.isVisible());
      }//end if
      // The authentication server's name is the member looked up, so the password changes on that
      // server.
      ctx=cspContext.lookupMember(authSrvr.getName());
      int intret=0;
      // The old password passed is the requester's, not the target's. A return of 0 means success;
      // any other code is mapped to a severity below.
      intret=((OlapUserManager)ctx.getUserManager()).changePassword(target.getLoginName(),strold,strnewPass);
      if(intret == 0)bActionOK=Boolean.TRUE;
      else{
        int SecErrorCode = 0;
        String Msg = "";
        // Severity 100 throws with the requester attached, and 200 throws without a user. Any
        // other severity falls through, so the method returns false.
        int severity = mapErrorSeverity(intret);
        if(severity == 100){
          HYASecUser user = getUser(requester.getLoginName(), requester.getLoginName());
          throw new HYASecEssException(200, 2, false,SecErrorCode,severity,user,Msg);
        }
        else if(severity == 200){
          throw new HYASecEssException(200, 2, false,SecErrorCode,severity,Msg);       
        }//end else
      }//end else
      return(bActionOK);
    }//end try
    catch (HYASecEssException ese){ 
      throw ese;
    }//end catch
    catch (Exception e) {
      String m = e.getMessage();   
      if(e instanceof HYAOLAPException){ 
        String Msg = "";
        int SecErrorCode = getOlapErrorCode((HYAOLAPException)e,(OlapContext)ctx);
        int severity = mapErrorSeverity(SecErrorCode);
        HYASecUser user = null;
        if(severity == 100){
          user = getUser(requester.getLoginName(), requester.getLoginName());
          Msg = m;
          throw new HYASecEssException(200, 2, false,SecErrorCode,severity,user,Msg);     
        }// end if
        else if(severity == 200){
          Msg = m;
          throw new HYASecEssException(200, 2, false,SecErrorCode,severity,Msg);    
        }//end if
        else throw new HYAReposException(200, 2, false,m);
      }//end if
      else throw new HYAReposException(200, 2, false,m);
    }  
  }      

  /**
    This method takes a UG as arguement and ask for all members of the UG
    Return list of type LinkedList containing objects of type HYASecOracleUser
    if user making request has access to UG. Otherwise an exception is thrown.
  */
  public LinkedList listUsersInGroup(String requesterId,String groupId) throws RemoteException{ 
    LinkedList llPropValues = new LinkedList();
    try{
      // Public callers always go through the group access check (skipAccessCheck false).
      return (queryUsersInGroup(requesterId, groupId,false));
    }//end try
    catch (Exception ae){
      String m = ae.getMessage();
      throw new HYAReposException(200, 2, false,m);
    }//end catch
  }

  /**
    Return list of type LinkedList containing objects of type HYASecOracleUser
    from UG that were created during the retrieval of UGs from repository by the 
    library.
    @param requesterId a String containing user making request.
    @param groupId a String containing the UGID of the group.
    @param skipAccessCheck true to skip the access check on the group
    @return LinkedList
  */
  protected LinkedList queryUsersInGroup(String requesterId,String groupId,boolean skipAccessCheck) throws RemoteException{
    Boolean bActionOK = Boolean.FALSE;
    LinkedList llPropValues = new LinkedList();
    HYASecOracleUser objReturn = new HYASecOracleUser();
    LinkedList llReturn = null;
    try{
      // When skipAccessCheck is true, the check is short-circuited and never called.
      if (skipAccessCheck || checkUserGroupAccess(requesterId,groupId,ACCESS_READ)){
        String strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ";
        strSQL += ",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, ";
        strSQL += "tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a ";
        strSQL += "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)";
        // groupId goes through toSqlLiteral, so a null id yields "= NULL", which matches no row,
        // and the list comes back empty.
        strSQL += "AND (ug.UGID = ugum.UGID) AND (u.USRID = ugum.USRID) AND ug.UGID= "+toSqlLiteral(groupId);
       
        executeQueryInto(strSQL, objReturn, llPropValues);
        return llPropValues;
       }         
       else  throw new HYAReposException(200, 2, false,res.getString("Cannot get UG")); 
     }//end try
     catch (HYAException ae){throw new HYAReposException(200, 2, false,ae.getMessage(), ae);}
     catch (HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage(), je);}
     catch (Throwable t){throw new HYAReposException(200, 2, false,t.getMessage(), t);} 
  }//end queryUsersInGroup

  /**
    This method takes a userId as arguement and return a LinkedList with the full of objects of type 
    HYASecOracleRole from LinkedList containing the role IDs and Names. 
    @param requesterId user making request
    @param userId UserId
    @return LinkedList with HYASecOracleRole objects regarding roles assign to user being manipulated.
  */
  public LinkedList listUserRoles(String requesterId,String userId) 
                                                       throws java.rmi.RemoteException { 
  HYASecOracleRole objReturn = new HYASecOracleRole();
  Boolean bActionOK =Boolean.FALSE;
  LinkedList llPropValues = new LinkedList();
  LinkedList llReturn = null;
    	
    try{
      if (checkUserAccess(requesterId,userId,ACCESS_READ)){
        // Only roles granted directly to the user are matched, since ObjID is compared with the
        // user id itself.
        String strSQL="SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = "+toSqlLiteral(userId);        
        executeQueryInto(strSQL,objReturn,llPropValues);
        return llPropValues;
      }
      else  throw new HYAReposException(200, 2, false,res.getString("Cannot get Role for U")); 
    }
    catch (HYAException ae){throw new HYAReposException(200, 2, false,ae.getMessage());}
    catch (HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new HYAReposException(200, 2, false,e.getMessage());}
  }

  /**
    This method takes a userId as arguement and return a LinkedList with the full of objects of type 
    HYASecOracleRole from LinkedList containing the role IDs and Names. 
    @param requesterId user making request
    @param userId UserId
    @return LinkedList with HYASecOracleRole objects regarding roles assign to groups for given user.
  */
  public LinkedList listGroupRoles(String requesterId,String userId) throws RemoteException { 
    HYASecOracleRole objReturn = new HYASecOracleRole();
    Boolean bActionOK =Boolean.FALSE;
    LinkedList llPropValues = new LinkedList();
    LinkedList llReturn = null;
    try{
      if (checkUserAccess(requesterId,userId,ACCESS_READ)){
        // These are roles held through the user's groups. DISTINCT keeps a role once even when
        // several of the user's groups grant it.
        String strSQL="SELECT DISTINCT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblUsersInUserGroupMap uug, tblRoles r, tblObjects o WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) AND o.ObjID in (SELECT DISTINCT o.ObjID FROM tblObjects o, tblUserGroups ug , tblUsersInUserGroupMap uiug WHERE o.ObjID = ug.UGID AND uiug.USRID = "+toSqlLiteral(userId)+" AND uiug.UGID=ug.UGID)";
        executeQueryInto(strSQL,objReturn,llPropValues);
        return llPropValues;
      }
      else  throw new HYAReposException(200, 2, false,"Failed to Grant Access to Get Roles For User "); 
    }
    catch (HYAException ae){throw new HYAReposException(200, 2, false,ae.getMessage());}
    catch (HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new HYAReposException(200, 2, false,e.getMessage());}
  }

  /**
    This method grants a role only if UG exists and role is there and user is allowed to grant access
    on the specified UG.
    @param requesterId a String representing valid UserId
    @param objectId a String representing valid UG ID
    @param roleId a String containing role id that is being granted for given UG.
    @return (Boolean) true on success. Otherwise, (Boolean) false
  */
  public Boolean grantRole(String requesterId,String objectId,String roleId) throws RemoteException { 
    Boolean bActionOK=Boolean.FALSE;
    int  nExecuteValue=0;  
  
    try{
      bActionOK=new Boolean(checkUserAccess(requesterId,objectId,ACTION_GRANT));
      if (bActionOK.booleanValue()){
        // Adding a role is checked against object "0" with ADD_ACCESS, not against roleId.
        // Revoking at line 418 checks the specific role with DELETE_ACCESS.
        bActionOK=new Boolean(checkRolePermission(requesterId,"0",ADD_ACCESS)); 

        if (bActionOK.booleanValue()){
          String strBuiltStatement="INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("+toSqlLiteral(objectId)+","+toSqlLiteral(roleId)+")";
          nExecuteValue=executeNonQuery(strBuiltStatement);
          // A failed insert throws and is mapped to HYAReposException, so false is returned only
          // when the insert reports zero rows.
          if (nExecuteValue>0)bActionOK=Boolean.TRUE;
        }
        else throw new HYAReposException(200, 2, false,res.getString("Cannot add Role to U"));
      }  
      else throw new HYAReposException(200, 2, false,res.getString("U Cannot all role to U"));
    }
    catch (HYAException ae){throw new HYAReposException(200, 2, false,ae.getMessage());}
    catch (HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new HYAReposException(200, 2, false,e.getMessage());}

    return(bActionOK);
  }

  /**
    This method revoke a role only if UG exists and role is assigned to it and user is 
    allowed to delete revoke role for the specified UG.
    @param requesterId a String representing valid UserId
    @param objectId a String representing valid UG
    @param roleId Role Id that needs to be revoked for given UGID.
    @return (Boolean) true on success. Otherwise, (Boolean) false.
  */
  public Boolean revokeRole(String requesterId,String objectId,String roleId) throws RemoteException { 
    Boolean  bActionOK=Boolean.FALSE;
    int nExecuteValue=0;
    
    try{
      bActionOK=new Boolean(checkUserAccess(requesterId,objectId,ACTION_GRANT));
      if (bActionOK.booleanValue()){
        bActionOK=new Boolean(checkRolePermission(requesterId,roleId,DELETE_ACCESS));
        if (bActionOK.booleanValue()){         
          String strBuiltStatement="DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+toSqlLiteral(objectId)+" AND RID = "+toSqlLiteral(roleId);
          nExecuteValue=executeUpdate4(strBuiltStatement);              
          // Revoking a role the object does not hold deletes nothing and returns false.
          if (nExecuteValue>0)bActionOK=Boolean.TRUE;
        }
        else  throw new HYAReposException(200, 2, false,res.getString("Cannot delete Role"));
      }
      else throw new HYAReposException(200, 2, false,res.getString("Cannot delete Role from U"));
    }
    catch (HYAException ae){throw new HYAReposException(200, 2, false,ae.getMessage());}
    catch (HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new HYAReposException(200, 2, false,e.getMessage());}

    return bActionOK;
  }

  /**
    Insert a report grp properties for a UserId specified.    
    @param requesterId a String containing the UserId of the user making request
    @param reportGroupId a String representing the Report Group    
    @param userId a String containing UserId specified
    @param propValue a String containing the property value defined.
    @return the id of the inserted link.

  */
  public String getPolicyValue(String requesterId,String reportGroupId,String userId, String propValue) throws java.rmi.RemoteException{
    Boolean  bActionOK=Boolean.FALSE;
    Connection conn = null;
    String linkId = null;
    // The link's access type is the value of the "Read" property from m_ISecProps.
    String strPropertyName=m_ISecProps.getProperty("Read");

    HYASecOracleObjLink linkDef = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps objProps=new HYASecOracleObjLinkProps();
    try{
      bActionOK=new Boolean(checkUserAccess(requesterId,userId,ACTION_GRANT));
      if (bActionOK.booleanValue()){
        bActionOK=new Boolean(checkReportGroupPermission(requesterId,"0",ADD_ACCESS));
        if (bActionOK.booleanValue()){

          conn = poolmgr.getConnection(m_strConnName);
          // Autocommit is switched off so that insertObjLink runs inside one READ_COMMITTED
          // transaction on this connection.
          conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
          conn.setAutoCommit(false);
          objProps.setPropValue(propValue);
          linkDef.setAccessType(strPropertyName);
          linkDef.setObjectId(reportGroupId);
          linkDef.setOwnerId(userId);
          linkDef.setLinkProps(objProps);
          linkId = insertObjLink((HYASecObjLink)linkDef.clone(),conn, true); 
        }
        else throw new HYAReposException(200, 2, false,res.getString("Cannot Add RptGrp to U"));
      }
      else  throw new HYAReposException(200, 2, false,res.getString("Cannot Add RptGrp to U"));
    }
    catch (HYAException ae){
      // Each failure path releases the connection; a failure while releasing replaces the original
      // message.
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
      throw new HYAReposException(200, 2, false,ae.getMessage());
    }
    catch (HYAJDBCException je){
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException jex){throw new HYAReposException(200, 2, false,jex.getMessage());}
      throw new HYAReposException(200, 2, false,je.getMessage());
    }
    catch (Exception e){
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(HYAJDBCException je){throw new HYAReposException(200, 2, false,je.getMessage());}
      throw new HYAReposException(200, 2, false,e.getMessage());
    }

    return linkId;
  } //Message strings from resource file

    /**
     * Both checks must pass before anything is read or written: Grant on the user group, then
     * Grant on the report group. Any denial throws, so the method returns only true.
     */
    public Boolean meta_setUPPPermssion(String strUserId, String strRptGrpID, String strUserGroupID, String strObjLinkId, String strObjLinkProps) throws RemoteException {
        Boolean retval = false;
        Connection con = null;

        try {
            //Authorization Check
            //User has Grant permission
            Boolean chkUsrGrp = checkUserAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            // The denial thrown here is caught by the handlers below and rethrown as a new
            // HYAReposException with the same message.
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot Update RptGrp to U"));
            }
            //User has Grant permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.ACTION_GRANT);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot Update RptGrp to U"));
            }

            HYASecOracleObjLink sol = new HYASecOracleObjLink();
            // Starts from the stored link for this report group and user group, so any field the
            // caller leaves out keeps its stored value.
            sol.copyFrom(this.findObjLink(strRptGrpID, strUserGroupID));

            //Operation
            if ((strObjLinkId != null) && (!strObjLinkId.equals(""))) {
                sol.setAccessType(strObjLinkId);
            }
            if ((strObjLinkProps != null) && (!strObjLinkProps.equals(""))) {
                HYASecOracleObjLinkProps props = sol.getProps();
                props.setValue(strObjLinkProps);
                sol.setProps(props);
            }
            this.updateObjLink(strUserId, (HYASecObjLink) sol.clone());
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }

            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ife) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, ife.getMessage());
            }

            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        }
    }

    //Delete report group permission of a user
    public Boolean meta_deleteUPPPermssion(String strUserId, String strRptGrpID, String strUserGroupID) throws RemoteException {
        Boolean retval = false;

        try {
            //Authorization Check
            //User has Grant permission
            Boolean chkUsrGrp = checkUserAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from U"));
            }
            //User has Delete permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.DELETE_ACCESS);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from U"));
            }

            this.deleteObjLinks(strUserId, strRptGrpID, strUserGroupID);
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        }
    }

    public LinkedList s_getAllUsers(String strUserGroupID, String strRptGrpID) throws RemoteException {
        Boolean retval = false;

        LinkedList list = new LinkedList();
        HYASecOracleUserGrp soug = new HYASecOracleUserGrp();

        try {
            //Check read permission of the user
            if (!checkUserAccess(strUserGroupID, strRptGrpID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("U Cannot get UG for U"));
            }

            //Get all user groups the user belongs to
            this.executeQueryInto("select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = " + toNumericId(strRptGrpID), soug, list);

            return list;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        }

    }

    //Returns the user's group ids as a comma separated list
    protected String _getAllUserGrps(String strUserId) throws RemoteException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rec = null;
        String value = null;

        String strSQL = null;
        try {
            strSQL = "select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=?";
            con = poolmgr.getConnection(m_strConnName);
            stmt = con.prepareStatement(strSQL);
            // The id is bound as a parameter here, so this method does not go through toNumericId
            // and accepts any string.
            stmt.setString(1, strUserId);
            rec = stmt.executeQuery();
            String tmpValue = null;
            while (rec.next()) {
                tmpValue = String.valueOf(rec.getInt("UGID"));
                // The first id is taken as is, so the string never starts with a comma.
                if (value != null) {
                    value = value + "," + tmpValue;
                } else {
                    value = tmpValue;
                }
            }
            stmt.close();
            rec.close();
            poolmgr.releaseConnection(m_strConnName, con);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ie) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, ie.getMessage());
            }
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }

        // Reached only on the success path; every failure above rethrows instead.
        return value;
    }

    public LinkedList s_getAllUserGrps(String strUserId) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleUserGrp soug = new HYASecOracleUserGrp();

        try {
            //Check full access of the user group
            if (!checkUserGroupAccess(strUserId, "0", HYAReposOracle.ACCESS_FULL)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot Get all UG"));
            }

            // Unfiltered: every user group row is returned.
            String strSql = "SELECT * FROM tblUserGroups";
            this.executeQueryInto(strSql, soug, list);

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }

        return list;
    }

    /**
     * Returns the roles mapped to the object whose id is strRptGrpId, after a Full-access check on
     * that id.
     */
    public LinkedList s_getAllUGuserUPP(String strUserId, String strRptGrpId) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleRole soug = new HYASecOracleRole();

        try {
            //Check full access of the user group
            if (!checkUserGroupAccess(strUserId, strRptGrpId, HYAReposOracle.ACCESS_FULL)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("UG cannot get Roles for UG"));
            }

            //Get the roles mapped to the user group
            this.executeQueryInto(
                    "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r " +
                    "WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + toNumericId(strRptGrpId) + ")"
                    , soug, list);

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }

        return list;
    }

    /**
     * The user group must hold Grant on strUserID and Delete on the role before the mapping row is
     * removed.
     */
    public Boolean s_deleteRoleForUser(String strUserGroupID, String strUserID, String strRID) throws RemoteException {
        try {
            Boolean chkUsrGrp = checkUserGroupAccess(strUserGroupID, strUserID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("UG Cannot detele Role from UG"));
            }
            //User group has Delete permission on this role
            Boolean chkUser = checkRolePermission(strUserGroupID, strRID, HYAReposOracle.DELETE_ACCESS);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot delete role from UG"));
            }

            // ObjID is matched against the user id here, and against both USRID and UGID in the
            // role queries, so the map table holds user and group ids in one column.
            int count = this.executeUpdate4("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + toNumericId(strUserID) + " AND RID = " + toNumericId(strRID));
            // chkUser is already true at this point, so the method returns true even when the
            // delete matched no rows.
            if (count > 0) {
                chkUser = true;
            }
            return chkUser;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        }
    }

    //Add a report group permission for a user group
    public String meta_addUGUPPPermission(String strUserId, String strRptGrpID, String strUserGroupID, String strObjLinkProps) throws RemoteException {
        // Every link added here gets the access type named by the "Read" security property,
        // whatever the caller wants. The caller needs Read on the user group and Add on report
        // group "0". The return value is whatever insertObjLink returns.
        Boolean retval = Boolean.FALSE;
        Connection con = null;
        // This runs before the try, so a failure while reading the property reaches the caller
        // unwrapped.
        String strReadType = m_ISecProps.getProperty("Read");
        HYASecOracleObjLink sol = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps props = new HYASecOracleObjLinkProps();

        try {
            //Authorization Check
            if (!checkUserGroupAccess(strUserId, strUserGroupID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
            }
            if (!checkReportGroupPermission(strUserId, "0", HYAReposOracle.ADD_ACCESS)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
            }

            con = poolmgr.getConnection(m_strConnName);
            // 2 is Connection.TRANSACTION_READ_COMMITTED.
            con.setTransactionIsolation(2);
            // With auto-commit off, the insert is kept only if it is committed on this connection,
            // which is left to insertObjLink.
            con.setAutoCommit(false);
            props.setValue(strObjLinkProps);
            sol.setAccessType(strReadType);
            sol.setRptGrpId(strRptGrpID);
            sol.setUserGroupId(strUserGroupID);
            sol.setProps(props);
            return this.insertObjLink((HYASecObjLink) sol.clone(), con, true);

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }

            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ife) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, ife.getMessage());
            }

            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }
    }

    //Update a report group permission of a user group
    public Boolean meta_setUGUPPPermission(String strUserId, String strRptGrpID, String strUserGroupID, String strObjLinkId, String strObjLinkProps) throws RemoteException {
        Boolean retval = false;
        Connection con = null;

        try {
            //Authorization Check
            //User group has Grant permission
            Boolean chkUsrGrp = checkUserGroupAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot update RptGrp to U"));
            }
            //User has Grant permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.ACTION_GRANT);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot update RptGrp to U"));
            }

            HYASecOracleObjLink sol = new HYASecOracleObjLink();
            sol.copyFrom(this.findObjLink(strRptGrpID, strUserGroupID));

            //Operation
            if ((strObjLinkId != null) && (!strObjLinkId.equals(""))) {
                sol.setAccessType(strObjLinkId);
            }
            if ((strObjLinkProps != null) && (!strObjLinkProps.equals(""))) {
                HYASecOracleObjLinkProps props = sol.getProps();
                props.setValue(strObjLinkProps);
                sol.setProps(props);
            }
            this.updateObjLink(strUserId, (HYASecObjLink) sol.clone());
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }

            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ife) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, ife.getMessage());
            }

            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }
    }

    //Delete a report group permission of a user group
    public Boolean meta_deleteUGUPPPermission(String strUserId, String strRptGrpID, String strUserGroupID) throws RemoteException {
        Boolean retval = false;

        try {
            //Authorization Check
            //User group has Grant permission
            Boolean chkUsrGrp = checkUserGroupAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            }
            //User has Delete permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.DELETE_ACCESS);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            }

            this.deleteObjLinks(strUserId, strRptGrpID, strUserGroupID);
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);

        }
    }

    /**
     * Unlike the other methods, this one catches Throwable and passes the original exception as
     * the cause of the HYAReposException.
     */
    public LinkedList s_getRoleUsers(String strRoleID, String strRID) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleUser soug = new HYASecOracleUser();

        try {
            //Check read permission on the role
            if (!checkRolePermission(strRoleID, strRID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot get U for Roles"));
            }

            // The quoted alias keeps the mixed-case column label "AuthSrvrName", because Oracle
            // upper-cases unquoted aliases. The joins are inner joins, so a user appears once per
            // credential row and users without credentials are left out.
            String strSql = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ," +
                            "u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" " +
                            "FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a " +
                            "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)" +
                            "AND (u.USRID = ughrm.ObjID)" +
                            "AND (ughrm.RID=r.RID) AND r.RID = " + toNumericId(strRID);
            this.executeQueryInto(strSql, soug, list);

            return list;

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg, ae);
        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg, je);
        } catch (Throwable e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg, e);
        }

    }

    /**
     * Returns the user groups mapped to role strRID. strRoleID is used only in the Read check.
     */
    public LinkedList s_getRoleUGusers(String strRoleID, String strRID) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleUserGrp sougrp = new HYASecOracleUserGrp();

        try {
            //Check read permission on the role
            if (!checkRolePermission(strRoleID, strRID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot get UG for Role"));
            }

            this.executeQueryInto("select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm  where (ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) AND r.RID = " + toNumericId(strRID), sougrp, list);

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }

        return list;
    }

    /**
     * Despite its name, returns every row of tblRoles as HYASecOracleRole entries.
     */
    public LinkedList s_getAllUsers(String strUserID) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleRole soug = new HYASecOracleRole();

        try {
            //Check full access on roles
            if (!checkRolePermission(strUserID, "0", HYAReposOracle.ACCESS_FULL)) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, res.getString("Cannot get all Roles"));
            }

            this.executeQueryInto("SELECT * FROM tblRoles ", soug, list);

        } catch (com.brinera.analyzer.utils.exception.HYAException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(200, 2, false, errMsg);
        }

        return list;
    }

    public LinkedList listGroups(String str, String str1) throws RemoteException {
        HYASecOracleObjTypePerm hYASecOracleObjTypePerm = null;
        Boolean boolean1 = new Boolean(false);
        LinkedList linkedList = new LinkedList();
        HYASecRole hYASecRole = null;
        try {
            boolean1 = new Boolean(checkRolePermission(str, str1, ACCESS_READ));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot get Role");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp ");
            stringBuffer.append("WHERE pirm.RID = ");
            stringBuffer.append(Long.parseLong(str1.trim()));
            stringBuffer.append(" AND ");
            stringBuffer.append("(pirm.PID = otp.PID)");
            hYASecOracleObjTypePerm = new HYASecOracleObjTypePerm();
            boolean1 = executeQueryInto(stringBuffer.toString(),
                    hYASecOracleObjTypePerm,
                    linkedList);
            return linkedList;
        } catch (HYAException analyzerException) {
            String str3 = analyzerException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str3);
        } catch (HYAJDBCException jdbcException) {
            String str4 = jdbcException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            String str5 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5);
        }
    }

    public Boolean disableAccount(String str, String str1, String str2) throws RemoteException {
        HYASecRole hYASecRole = null;
        Boolean boolean1 = new Boolean(false);
        try {

            boolean1 = new Boolean(checkRolePermission(str, str1, ACTION_GRANT));
            if (!boolean1) {
                String str3 = this.res.getString("Cannot add ObjTypePerm to Role");
                throw new HYAReposException(200,
                        2,
                        false,
                        str3);
            }
            boolean1 = checkObjectTypePermission(str,
                    str2,
                    ADD_ACCESS);
            if (!boolean1) {
                String str4 = this.res.getString("Cannot add ObjTypePerm");
                throw new HYAReposException(200,
                        2,
                        false,
                        str4);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("INSERT INTO tblPermsInRolesMap (RID,");
            stringBuffer.append(" PID)");
            stringBuffer.append(" VALUES (");
            stringBuffer.append(Long.parseLong(str1.trim()));
            stringBuffer.append(",");
            stringBuffer.append(Long.parseLong(str2.trim()));
            stringBuffer.append(")");
            int n1 = executeNonQuery(stringBuffer.toString());
            if (n1 > 0) {
                boolean1 = new Boolean(true);
            }
            return boolean1;
        } catch (HYAException analyzerException) {
            String str5 = analyzerException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5);
        } catch (HYAJDBCException jdbcException) {
            String str6 = jdbcException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str6);
        } catch (Exception exception) {
            String str7 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str7);
        }
    }

    public Boolean isAccountActive(String str, String str1, String str2) throws RemoteException {
        Boolean boolean1 = new Boolean(false);
        HYASecRole hYASecRole = null;
        try {
            boolean1 = new Boolean(checkRolePermission(str, str1, ACTION_GRANT));
            if (!boolean1) {
                String str3 = this.res.getString("Cannot update Role");
                throw new HYAReposException(200,
                        2,
                        false,
                        str3);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("DELETE FROM tblPermsInRolesMap WHERE RID = ");
            stringBuffer.append(Long.parseLong(str1.trim()));
            stringBuffer.append(" AND PID = ");
            stringBuffer.append(Long.parseLong(str2.trim()));
            int n1 = executeUpdate(stringBuffer.toString());
            if (n1 > 0) {
                boolean1 = new Boolean(true);
            }
            return boolean1;
        } catch (HYAException analyzerException) {
            String str4 = analyzerException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4);
        } catch (HYAJDBCException jdbcException) {
            String str5 = jdbcException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5);
        } catch (Exception exception) {
            String str6 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str6);
        }
    }

    public LinkedList listPermissions(String str) throws RemoteException {
        Boolean boolean1 = new Boolean(false);
        LinkedList linkedList = new LinkedList();
        HYASecOracleObjTypePerm hYASecOracleObjTypePerm = new HYASecOracleObjTypePerm();
        HYASecOracleObjTypePerm hYASecOracleObjTypePerm1 = null;
        try {
            boolean1 = new Boolean(checkObjectTypePermission(str,
                    "0",
                    ACCESS_FULL));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot get all ObjTypePerm");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT * FROM tblObjTypePermissions ");
            boolean1 = executeQueryInto(stringBuffer.toString(),
                    hYASecOracleObjTypePerm,
                    linkedList);
            return linkedList;
        } catch (HYAException analyzerException) {
            String str3 = analyzerException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str3);
        } catch (HYAJDBCException jdbcException) {
            String str4 = jdbcException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            String str5 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5);
        }
    }

    public LinkedList listAuthMethods(String str) throws RemoteException {
        Boolean boolean1 = new Boolean(false);
        LinkedList linkedList = new LinkedList();
        HYASecOracleObjInstPerm hYASecOracleObjInstPerm = new HYASecOracleObjInstPerm();
        HYASecOracleObjInstPerm hYASecOracleObjInstPerm1 = null;
        try {
            boolean1 = new Boolean(checkObjectInstancePermission(str,
                    "0",
                    ACCESS_FULL));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot get All ObjInstPerm");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT * FROM tblObjInstancePermissions ");
            boolean1 = executeQueryInto(stringBuffer.toString(),
                    hYASecOracleObjInstPerm,
                    linkedList);
            return linkedList;
        } catch (HYAException analyzerException) {
            String str3 = analyzerException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str3);
        } catch (HYAJDBCException jdbcException) {
            String str4 = jdbcException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            String str5 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5);
        }
    }

    public HYASecUser createUser(String str, String str1, HYASecAuthSrvr hYASecAuthSrvr, boolean flag) throws RemoteException {
        HYASecUser hYASecUser = null;
        HYASecOracleUser hYASecOracleUser = null;
        String str2 = findUserIdByLoginId(str,
                hYASecAuthSrvr.getId());
        if (str2 != null) {
            hYASecUser = getUser(str2,
                    str2);
            if (hYASecUser != null) {
                hYASecUser.setPassword(str1);
            }
            return hYASecUser;
        }
        // try creating it
        hYASecUser = null;
        try {
            Iterator iterator = loadAuthSrvrs().iterator();
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            boolean flag1 = false;
            while (iterator.hasNext() && !flag1) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getId() == hYASecAuthSrvr.getId()) {
                    if (hYASecOracleAuthSrvr1.getType() == 2) {
                        flag1 = true;
                    }
                }
            }
            if (flag1 && hYASecOracleAuthSrvr1 != null) {
                hYASecOracleUser = new HYASecOracleUser();
                hYASecOracleUser.setDescription(new StringBuffer().append("ESSBASE CREATED USER:").append(str).toString());
                hYASecOracleUser.setLoginId(str);
                hYASecOracleUser.setDisabled(new Boolean(false));
                hYASecOracleUser.setPassword(str1);
                hYASecOracleUser.setAuthSrvr(hYASecOracleAuthSrvr1);
                Date date = new Date();
                date.setTime(System.currentTimeMillis());
                hYASecOracleUser.setCreatedDate(date);
                str2 = insertUser(null,
                        hYASecOracleUser,
                        true);
                hYASecOracleUser.setId(str2);
            } else
                throw new HYAReposException(200,
                        1,
                        false,
                        res.getString("AUTH_SVR_NOT_FOUND"));
        } catch (Throwable e) {
            String str4 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).append(this.res.getString("Cannot add to Repos")).append(e.getMessage()).toString();
            System.out.println(str4);
            throw new HYAReposException(200,
                    2,
                    false,
                    str4,
                    e);
        }
        if (str2 == null) {
            String str3 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).append(this.res.getString("Cannot add to Repos")).toString();
            System.out.println(str3);
            throw new HYAReposException(200,
                    2,
                    false,
                    str3);
        }
        // created, add to default user group
        try {
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = new HYASecOracleAuthSrvr();
            if (hYASecAuthSrvr != null) {
                hYASecOracleAuthSrvr.copyFrom(hYASecAuthSrvr);
                if (hYASecOracleAuthSrvr.getDefaultUserGroup() != null) {
                    if ((flag) && (!hYASecOracleAuthSrvr.getDefaultUserGroup().equals(""))) {
                        HYASecUserGrp hYASecOracleUserGrp = null;
                        hYASecOracleUserGrp = loadUserGroup(null,
                                hYASecOracleAuthSrvr.getDefaultUserGroup(),
                                true);
                        if (hYASecOracleUserGrp != null) {
                            flag = insertUserGroupMap(hYASecOracleAuthSrvr.getDefaultUserGroup(),
                                    str2);
                            if (!flag) {
                                String str5 = new StringBuffer().append(this.res.getString("Ess Auth U")).
                                        append(str).append(this.res.getString("Add to Repos, but Cannot all Dflt UG")).append(hYASecOracleUserGrp.getName()).toString();
                                System.out.println(str5);
                            }
                        } else {
                            String str7 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).
                                    append(this.res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG")).toString();
                            System.out.println(str7);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            String str6 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).append(this.res.getString("Add to Repos: Cannot add Dflt UG")).append(e.getMessage()).toString();
            System.out.println(str6);
        }
        return hYASecOracleUser;
    }

    public HYASecUser authenticateCssToken(String str, boolean flag) throws RemoteException {
        HYASecUser hYASecUser = null;
        try {
            IHYASecProvider iHYASecProvider = getCssProvider(false);
            HYASecCssUser hYASecCssUser = null;
            hYASecCssUser = (HYASecCssUser)iHYASecProvider.authenticateToken(str,
                    flag);
            if (hYASecCssUser == null) {
                String str2 = this.res.getString("CssAuthenticateFailure");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag1 = false;
            Iterator iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag1) {
                HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if ("3".equals(Integer.toString(
                        hYASecOracleAuthSrvr1.getType()))) {
                    hYASecOracleAuthSrvr = hYASecOracleAuthSrvr1;
                    if ("Any External Provider".equals(hYASecOracleAuthSrvr.getName())) {
                        flag1 = true;
                    }
                }
            }
            if (hYASecOracleAuthSrvr == null) {
                String str3 = this.res.getString("CssNoProviders");
                throw new HYAReposException(200,
                        2,
                        false,
                        str3);
            }

            try {
                String[] strTokenData = ((HYASecCssProvider)iHYASecProvider).getTokenDetails(str,
                        null);
                hYASecCssUser.setLoginId(strTokenData[0]);
                hYASecCssUser.setPassword(strTokenData[1]);
            } catch (Throwable thr) {
                System.out.println(new StringBuffer().append(new Date().toString()).append(": unable to retrieve details from SSO Token. Message: ").append(thr.getMessage()).
                        toString());
            }
            hYASecUser = createUserFromCssUser(hYASecCssUser,
                    hYASecOracleAuthSrvr);
            if (hYASecUser == null) {
                String str4 = this.res.getString("CssAuthenticateFailure");
                throw new HYAReposException(200,
                        2,
                        false,
                        str4);
            }
            return new HYASecUser(hYASecUser);
        } catch (HYAReposException repositoryException) {
            throw repositoryException;
        } catch (HYASecException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str5 = thr.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5,
                    thr);
        }
    }

    public HYASecUser authenticateUser(HYASecAuthenticationCredential hYASecAuthenticationCredential
            ) throws RemoteException {
        HYASecUser hYASecUser = null;
        if (hYASecAuthenticationCredential == null) {
            String str = this.res.getString("InvalidInputParams");
            throw new HYAReposException(200,
                    1,
                    false,
                    str);
        }
        HYASecAuthSrvr hYASecAuthSrvr = hYASecAuthenticationCredential.getAuthenticationSvr();
        hYASecAuthenticationCredential.validate();
        if ((hYASecAuthenticationCredential.getExternalToken() == null) ||
            (hYASecAuthenticationCredential.getExternalToken().length() <= 0)) {
            if (hYASecAuthSrvr.getId() > 0) {
                return authenticateWithSrvrType(hYASecAuthenticationCredential.getLoginID(),
                        hYASecAuthenticationCredential.getLoginPwd(),
                        new Integer(
                                         hYASecAuthSrvr.getId()));
            } else {
                String str2 = new String();
                int n1 = hYASecAuthSrvr.getType();
                if (n1 != 1) {
                    str2 = hYASecAuthSrvr.getName();
                    if (str2 == null) {
                        str2 = "";
                        switch (n1) {
                            case 2:
                                Iterator iterator = loadAuthSrvrs().iterator();
                                while (iterator.hasNext()) {
                                    HYASecAuthSrvr hYASecAuthSrvr1 = (HYASecAuthSrvr)iterator.next();
                                    if (hYASecAuthSrvr1.getType() ==
                                        2) {
                                        str2 = hYASecAuthSrvr1.getName();
                                    }
                                }
                                break;
                            case 3:
                                str2 = "Any External Provider";
                                break;
                        }
                    }
                    return authenticateWithSrvrName(hYASecAuthenticationCredential.getLoginID(),
                            hYASecAuthenticationCredential.getLoginPwd(),
                            str2,
                            new Integer(n1));
                } else {
                    return authenticateWithDefaultSrvr(hYASecAuthenticationCredential.getLoginID(),
                            hYASecAuthenticationCredential.getLoginPwd());
                }
            }
        } else {
            return authenticateCssToken(hYASecAuthenticationCredential.getExternalToken(),
                    hYASecAuthenticationCredential.isSecurityAgentToken());
        }
    }

    // perform authentication with default authentication server //
    protected HYASecUser authenticateWithDefaultSrvr(String str,
                                                     String str1) throws RemoteException {
        try {
            Iterator iterator = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag = false;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getType() == 1) {
                    flag = true;
                }
            }
            if (flag && hYASecOracleAuthSrvr1 != null) {
                return authenticateWithSrvr(str,
                        str1,
                        hYASecOracleAuthSrvr1);
            }
            String str2 = res.getString("AUTH_SVR_NOT_FOUND");
            throw new HYAReposException(200,
                    2,
                    false,
                    str2);

        } catch (HYAReposException repositoryException) {
            throw repositoryException;
        } catch (HYASecEssException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (HYASecException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str3 = thr.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str3,
                    thr);
        }
    }

    protected HYASecUser authenticateWithSrvrName(String str,
                                                  String str1,
                                                  String str2,
                                                  Integer integer) throws RemoteException {
        try {
            Iterator iterator = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag = false;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getName().compareToIgnoreCase(str2) == 0) {
                    if (hYASecOracleAuthSrvr1.getType() == integer.intValue()) {
                        flag = true;
                    }

                }
            }
            if (flag && hYASecOracleAuthSrvr1 != null) {
                return authenticateWithSrvr(str,
                        str1,
                        hYASecOracleAuthSrvr1);
            }
            String str3 = res.getString("AUTH_SVR_NOT_FOUND");
            throw new HYAReposException(200,
                    2,
                    false,
                    str3);
        } catch (HYAReposException repositoryException) {
            throw repositoryException;
        } catch (HYASecEssException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (HYASecException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str4 = thr.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4,
                    thr);
        }
    }

    protected HYASecUser authenticateWithSrvrType(String str,
                                                  String str1,
                                                  Integer integer) throws RemoteException {
        try {
            Iterator iterator = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag = false;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            int n1 = integer.intValue();
            iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getId() == n1) {
                    flag = true;
                }
            }
            if (!flag || hYASecOracleAuthSrvr1 == null) {
                String str2 = res.getString("AUTH_SVR_NOT_FOUND");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            return authenticateWithSrvr(str,
                                        str1,
                                        hYASecOracleAuthSrvr1);
        } catch (HYAReposException repositoryException) {
            throw repositoryException;
        } catch (HYASecEssException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (HYASecException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str3 = thr.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str3,
                    thr);
        }
    }

    protected HYASecUser authenticateWithSrvr(String str,
                                              String str1,
                                              HYASecOracleAuthSrvr hYASecOracleAuthSrvr
            ) throws RemoteException {
        HYASecUser hYASecUser = null;
         Integer integer = null;
        try {
            if (hYASecOracleAuthSrvr == null) {
                String str2 = res.getString("AUTH_SVR_NOT_FOUND");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            if (Integer.toString(
                    hYASecOracleAuthSrvr.getType()).equals("2")) {
                hYASecUser = authenticateEssbaseUser(str,
                        str1,
                        hYASecOracleAuthSrvr);
            } else if (Integer.toString(
                    hYASecOracleAuthSrvr.getType()).equals("3")) {
                hYASecUser = authenticateExternalUser(str,
                        str1,
                        hYASecOracleAuthSrvr);

            } else {
                hYASecUser = authenticateLoginPwd(str,
                        str1);
            }
            if (hYASecUser == null) {
                String str3 = res.getString("UserAuthenticateFailure");
                throw new HYASecException(1,
                        1,
                        false,
                        str3);
            }
            return new HYASecUser(hYASecUser);

        } catch (HYAReposException repositoryException) {
            throw repositoryException;
        } catch (HYASecEssException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (HYASecException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str4 = thr.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4,
                    thr);
        }
    }

    protected int getOlapErrorCode(HYAOLAPException olapException,
                                   OlapContext olapContext) {
        int n1 = 0;
        try {
            n1 = olapContext.getErrorCode(olapException.detail);
        } catch (Exception exception) {
            n1 = 0;
        }
        return n1;
    }

    protected int mapErrorSeverity(int n1) {
        int n2 = 0;

        switch (n1) {
        case 1051090:
        case 1051022:
        case 1051093:
        case 1051094:
        case 1051089:
        case 1051108:
            n2 = 100;
            break;

        case 1051091:
        case 1051092:
        case 1051005:
        case 1051007:
        case 1051064:
        case 1051012:
            n2 = 200; }

        return n2;
    }

    protected String findUserIdByLoginId(String str,
                                         int n1) throws RemoteException {
        String str1 = null;
        RE rE = null;
        StringBuffer stringBuffer = null;
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        String str2 = "'";
        String str3 = "''";
        try {

            rE = new RE(str2);
            str = rE.subst(str,
                           str3,
                           0);
            stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT u.USRID FROM tblUsers u, tblUserCredentials c ");
            stringBuffer.append("WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = ");
            stringBuffer.append(n1);
            stringBuffer.append(") AND ");
            stringBuffer.append("UPPER(u.LoginID) = UPPER('");
            stringBuffer.append(str);
            stringBuffer.append("')");
            connection = poolmgr.getConnection(m_strConnName);
            statement = connection.createStatement();
            resultSet = statement.executeQuery(stringBuffer.toString());
            for (; resultSet.next(); str1 =
                                  String.valueOf(resultSet.getInt("USRID")))
                ;
            statement.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName,
                                        connection);
            return str1;
        } catch (HYAJDBCException jdbcException) {
            try {
                poolmgr.releaseConnection(m_strConnName,
                                            connection);
            } catch (HYAJDBCException jdbcException1) {
                throw new HYAReposException(200,
                        2,
                        false,
                        jdbcException1.getMessage());
            }
            String str4 = jdbcException.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            try {
                poolmgr.releaseConnection(m_strConnName,
                                            connection);
            } catch (HYAJDBCException jdbcException2) {
                throw new HYAReposException(200,
                        2,
                        false,
                        jdbcException2.getMessage());
            }

            String str5 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str5);
        }
    }

    public Boolean testAuthServer(String str, HYASecAuthSrvr srvr) throws RemoteException {
        HYASecAuthSrvr hYASecAuthSrvr= null;
        Boolean boolean1 = new Boolean(false);
        try {
            boolean1 = new Boolean(allowAllPermission(str,
                    "0",
                    ADD_ACCESS));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot add Dflt Auth Serv");
                throw new HYAReposException(200,
                        2,
                        false,
                        str2);
            }
            hYASecAuthSrvr = srvr;
            boolean1 = setDefaultAuthSrvr(hYASecAuthSrvr);
            return boolean1;
        } catch (Exception exception) {
            String str3 = exception.getMessage();
            throw new HYAReposException(200,
                    2,
                    false,
                    str3);
        }
    }


// -------------------------------------------------------------
//  d e f a u l t  a u t h   s e r v e r   ..
//
// -------------------------------------------------------------


/**
 * setDefaultAuthSrvr
 *
 * Set the specified auth srvr as the default.  This must replace
 * the previous default if it exists
 */
protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr authsrvr)
        throws RemoteException
{
    Connection con = null;
    try
        {
        // Make sure this authsrvr ob has deflt set properly
        authsrvr.setDefault(true);
        //
        //  S T E P  1:  Update table to remove current Default (if exists)
        //
        String stmt = "update tblAuthSrvr set Deflt = 0";
        // Step 1 uses its own connection, released before step 2. The clearing and the record
        // update are not joined into one unit of work by this method.
        con = poolmgr.getConnection(m_strConnName);
        Statement st = con.createStatement();
        st.executeUpdate(stmt);
        st.close();
        poolmgr.releaseConnection(m_strConnName, con);
        //
        //
        //  S T E P   2:  Update the set record
        //
        return updateAuthSrvrRecord(authsrvr, false);
        }
    catch (HYAJDBCException t)
        {
        try	{ poolmgr.releaseConnection(m_strConnName, con);  }
        catch (HYAJDBCException e) 
			{ throw new HYAReposException(200,
									 2, false, 
									 e.getMessage(), e); }
        throw new HYAReposException(
								200,
								2, false,
								t.getMessage(), t);
        }
    catch (SQLException s)
        {
        try	{ poolmgr.releaseConnection(m_strConnName, con);  }
        catch (HYAJDBCException e) 
			{ throw new HYAReposException(200,
									 2, false, 
									 e.getMessage(), e); }
        throw new HYAReposException(
								200,
								2, false,
								s.getMessage(), s);
        }
    catch (Throwable t)
        {
        try	{ poolmgr.releaseConnection(m_strConnName, con);  }
        catch (HYAJDBCException e) 
			{ throw new HYAReposException(200,
									 2, false, 
									 e.getMessage(), e); }
        throw new HYAReposException(
								200,
								2, false,
								t.getMessage(), t);
        }
}


// -------------------------------------------------------------
//  g e t  a u t h t   s e r v e r   (Remote)
//
//  Returns a copy of the default auth srvr
//
// -------------------------------------------------------------
public HYASecAuthSrvr getAuthServer(String user_id)
	throws RemoteException
{
	Boolean bRet = Boolean.FALSE;
	

	HYASecAuthSrvr as = null;
	try
	{
		// Reading the default auth server needs read access with target "0". Without it a
		// HYAReposException is raised, which the catch below rewraps with the same message but
		// no cause.
		if ( !allowAllPermission(user_id, "0", ACCESS_READ) )
		{
			String szRet = res.getString("Cannot add Dflt Auth Serv");			
			throw new HYAReposException(
							200,
							2, false, 
							szRet); 
		}

		as = findDefaultAuthSrvr();
		if (as == null) return null;
	}	  
	catch (Exception ex)
	{
		String szRet =  ex.getMessage();			
		throw new HYAReposException(
						200,
						2, false, 
						szRet); 
	}

	// The caller gets a new HYASecAuthSrvr built from the found one, not the instance from the
	// loaded list.
	return new HYASecAuthSrvr(as);
}


protected HYASecAuthSrvr findDefaultAuthSrvr()
	throws RemoteException
{
	HYASecAuthSrvr authsrvrRet = null;

	try
	{
		AbstractSequentialList listAuthSrvrs = loadAuthSrvrs();		
		Iterator itr = listAuthSrvrs.iterator();
		HYASecAuthSrvr as = null;
		while ( itr.hasNext() )
		{
			as = (HYASecAuthSrvr)itr.next();
			if ( as.isDefault() )
			{
				authsrvrRet = as;
			}
		}
		return (authsrvrRet);
	}		
	catch (Throwable t)
		{
		String szRet = t.getMessage(); 
		throw new HYAReposException(200,
								  2, false, 
								  szRet, t); 
		}
}



// -------------------------------------------------------------
//  g e t  c s s   p r o v i d e r 
//
//
// -------------------------------------------------------------
protected IHYASecProvider getCssProvider(boolean refresh)
        throws RemoteException
{
	String szRet;

	// If there is one (and we dont want a refresh), just use it
	if ((m_cssProvider != null) && (!refresh))
	{
		return m_cssProvider;
	}

    synchronized (this)
        {
		// check again now that the lock is held
		if ((m_cssProvider != null) && (!refresh))
		{
			return m_cssProvider;
		}

		try
			{
			String szCssConfig;
			HYAReposSysProps srPropCssConfig = loadSysProps("CssConfigFile"); 
	        // With no CssConfigFile system property, no provider is built and m_cssProvider keeps
	        // its old value.
	        if (srPropCssConfig == null)
	        {
				szRet = res.getString("CssConfigFileMissing");
				throw new HYAReposException(
								200,
								2, false, 
								szRet); 
	        }
			else szCssConfig = srPropCssConfig.getValue();

			m_cssProvider = new HYASecCssProvider(szCssConfig);
			return m_cssProvider;
			}		
		catch (com.brinera.analyzer.utils.exception.repository.HYAReposException s)
			{ throw s; }
		catch (com.brinera.analyzer.utils.exception.security.HYASecException s)
			{ throw s; }
		catch (Throwable t)
			{
			szRet = t.getMessage(); 
			throw new HYAReposException(200,
										  2, false, 
										  szRet, t); 
			}
        }
}


// -------------------------------------------------------------
//	a u t h e n t i c a t e   C S S   u s e r
//
//
// -------------------------------------------------------------
protected HYASecUser authenticateCssUser(String username,
								 String password,
								 HYASecOracleAuthSrvr srvr)
        throws RemoteException
{
	String szRet;
    try
        {
		// get the (cached) provider
        IHYASecProvider provider = getCssProvider(false);
        HYASecCssUser auth_css_usr = null;


		boolean bistestAny = false;

		// "Any External Provider", or a null or empty server name, means the credentials are tried
		// with authenticateAny. Any other name is passed as the server for provider.authenticate.
		if ( (srvr != null) && "Any External Provider".equals(srvr.getServerName()) )
		{
			bistestAny = true;
		}		

		if ((srvr != null) &&
			(srvr.getServerName() != null) &&
			(srvr.getServerName().length() > 0) && !bistestAny)
		{
	        auth_css_usr = (HYASecCssUser)provider.authenticate(
					username, password, srvr.getServerName());
		}
		else
		{
	        auth_css_usr = (HYASecCssUser)provider.authenticateAny(
					username, password);
		}
        if (auth_css_usr == null)
        {
			szRet = res.getString("CssAuthenticateFailure");
			throw new HYAReposException(200,
									  2, false, 
									  szRet); 
        }
        else
        {
        	// The plain password is kept on the CSS user so that createUserFromCssUser can copy it
        	// onto the repository user it returns.
        	auth_css_usr.setPassword(password);
            return (createUserFromCssUser(auth_css_usr, srvr));
        }
        }
	catch (com.brinera.analyzer.utils.exception.repository.HYAReposException s)
		{ throw s; }
	catch (com.brinera.analyzer.utils.exception.security.HYASecException s)
		{ throw s; }
	catch (Throwable t)
		{
		szRet = t.getMessage(); 
		throw new HYAReposException(200,
									  2, false, 
									  szRet, t); 
		}
}



// -------------------------------------------------------------
//  c r e a t e   u s e r   f r o m   C S S   u s e r
//
// Returns the repository user for this CSS user; if there is none,
// the user is created when one of its CSS groups is mapped to a
// repository user group
//
// -------------------------------------------------------------
protected HYASecUser createUserFromCssUser(
					HYASecCssUser auth_css_usr,
					HYASecOracleAuthSrvr srvr)
        throws RemoteException
{
	String szRet;
    HYASecUser new_user = null;

	try
		{
		// look for an existing repository user with this identity
		String szCssID = getCredentialId(null, auth_css_usr.getIdentity());
	
		// A null credential id means the identity has no repository user yet. A user is created
		// only if at least one of its CSS groups maps to a repository group.
		if (szCssID == null)
		{
			LinkedList listD = new LinkedList();
			String szUserID = null;
		    HYASecUser css_user = null;
		
		    // find the css users groups
		    Iterator itr = auth_css_usr.getGroups().iterator();
			String szCandidate = null;
			HYASecExternUserGroupMap candidate_map = null;
			List listExternalGroups = listExternalGroups();			
			Iterator itr2 = null;
			HYASecExternUserGroupMap mapCheck = null;
			boolean bMatch = false;
			int nCount = 0;
		    while (itr.hasNext())
		    {
				szCandidate = (String)itr.next();
				if ((szCandidate != null) && (szCandidate.length() > 0))
				{
					// Do a Match on this user group
					itr2 = listExternalGroups.iterator();
					bMatch = false;
					// Names must match exactly, case included (compareTo == 0). The inner loop
					// stops at the first matching map, so each CSS group adds at most one map. A
					// CSS group listed twice adds its map twice.
					while ((!bMatch) && (itr2.hasNext()) )
					{
						mapCheck = (HYASecExternUserGroupMap)(itr2.next()); 						
						if ( (mapCheck.getExternalGroupName() != null) &&
							 (mapCheck.getExternalGroupName().length()>0) && 
							 (mapCheck.getExternalGroupName().compareTo(szCandidate)==0) )
						{
							listD.add(mapCheck);
							bMatch=true;
						}
					}
				}	    		
		    } // end while list css user groups
	
		    // With no mapped group, no repository user is created and access is denied with a
		    // HYASecException.
		    if (listD.isEmpty())
		    {
				szRet = res.getString("CssUserCreationAccessDenied");
			throw new HYASecException(
							200,
							2, false, 
							szRet); 
		    }
		    else
		    {
				// Match, create the user in oracle and return an object
				css_user = createCssUser(auth_css_usr, srvr, listD);
				if (css_user != null)
				{
					// createCssUser stores a null password. The CSS token and password are set
					// only on the object returned here, and the same is done for an existing user
					// below.
					css_user.setToken(auth_css_usr.getToken());
					css_user.setPassword(auth_css_usr.getPassword());
				}
		    }
		    return css_user;
		}
		else
		{
			// A Matching Oracle USER found, return this.
			// NO roles, permissions or groups updated here
			new_user = getUser(szCssID, szCssID);
			if (new_user != null)
			{
				new_user.setToken(auth_css_usr.getToken());
				new_user.setPassword(auth_css_usr.getPassword());
			}
		    return new_user;
		}			
		}
	catch (com.brinera.analyzer.utils.exception.repository.HYAReposException s)
		{ throw s; }
	catch (com.brinera.analyzer.utils.exception.security.HYASecException s)
		{ throw s; }
	catch (Throwable t)
		{
		szRet = t.getMessage(); 
		throw new HYAReposException(200,
									  2, false, 
									  szRet, t); 
		} 			
}


// -------------------------------------------------------------
//  c r e a t e  C S S   u s e r
//
// Creat a CSS User in the repos
// 1. Add to DB
// 2. Add Dflt UserGroupMapping
//
// -------------------------------------------------------------
public HYASecUser createCssUser(HYASecCssUser auth_css_usr,
								HYASecAuthSrvr srvr,
								List listDefaultMap)
        throws RemoteException
{
	String szRet;
    HYASecOracleUser new_user = null;
    String nid = null;

	try
		{
		// look for an existing repository user with this identity
		String szCssID = getCredentialId(null, auth_css_usr.getIdentity());
	
		// If the identity already has a repository user, that user is returned. The default group
		// maps are not applied and no new record is made.
		if (szCssID == null)
		{
			String szFullname = auth_css_usr.getLastName();

			// The full name is "Last, First" when both are present, for example "L" and "F" give
			// "L, F". If only one is present, that name is used alone. If the last name is empty,
			// the first name is used even when it is null.
			if ((szFullname == null) || (szFullname.length() <= 0))
			{
				szFullname = auth_css_usr.getFirstName();			    
			}
			else
			{
				if ( (auth_css_usr.getFirstName() != null ) &&
					 (auth_css_usr.getFirstName().length() > 0 ) )
				{
					szFullname += ", " + auth_css_usr.getFirstName();	
				}
			}

			new_user = new HYASecOracleUser();			
			new_user.setFullName(szFullname);

			new_user.setEmail(auth_css_usr.getEmail());
			new_user.setDisabled(Boolean.FALSE);
			new_user.setPassword(null);

			
		    new_user.setIdentity(auth_css_usr.getIdentity());	
			new_user.setToken(auth_css_usr.getToken());
			// The user gets a clone, so later changes to srvr do not reach the user.
			new_user.setAuthSrvr((HYASecAuthSrvr)srvr.clone());
	
			Date dtCreated = new Date();
			dtCreated.setTime(System.currentTimeMillis());
			new_user.setCreated(dtCreated);
			
		    nid = insertUser(null, new_user, true);
			// The id is set before the null check. A null id means the insert failed; that is
			// reported as a HYAReposException, which the catch below passes on unchanged.
			new_user.setUserId(nid);
		
			if (nid == null)
			{
		    	szRet = new StringBuffer()
	    	    .append( res.getString("Css Auth U") )
				.append(auth_css_usr.getUserName())
				.append( res.getString("Cannot add to Repos") )
				.toString();
	
				System.out.println(szRet);
				throw new HYAReposException(
							200,
							2, false, 
							szRet); 
			}
		}
		else
		{
			return getUser(szCssID, szCssID);
		}
		}	
	catch (HYAReposException s)
		{ throw s; }
	catch (HYASecException s)
		{ throw s; }
	catch (Throwable t)
		{
    	szRet = new StringBuffer()
    	    .append( res.getString("Css Auth U") )
			.append(auth_css_usr.getUserName())
			.append( res.getString("Cannot add to Repos") )
			.append(t.getMessage())
			.toString();

		System.out.println(szRet);
		throw new HYAReposException(200,
							  2, false, 
							  szRet, t); 
		} 

	// IF WE GOT HERE - we have added a new user
	// ADD the dflt group ID's to the user group mapping	
    try
    	{ 
			// For each Default Map, add to group map.
			// give a warning if the add did not work
			HYASecExternUserGroupMap map = null;
			Iterator itr = listDefaultMap.iterator();			
			while ( itr.hasNext() )
			{
				map = (HYASecExternUserGroupMap) itr.next();				
				if ((map != null) &&
				 	(map.getUserGroupId() != null) &&
				 	(map.getUserGroupId().length() > 0))
		   		{         
					if (!insertUserGroupMap( map.getUserGroupId(), nid) ) 
					{
				    	
					    szRet = new StringBuffer()
						    .append( res.getString("Css Auth U") )
							.append(auth_css_usr.getUserName())
							.append( res.getString("Add to Repos, but Cannot all Dflt UG") )
						    .append(map.getUserGroupName())
						    .toString();
					        
					       System.out.println(szRet);
						 // still return as succesful user creation
					}
				}
				else
				{
			    	szRet = new StringBuffer()
				    .append( res.getString("Css Auth U") )
					.append(auth_css_usr.getUserName())
					.append( res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG") )
					.toString();
				        
					System.out.println(szRet);
					// still return as succesful user creation
				}		
			}	
	    
		}	
	catch (Throwable t)
	    {
    	szRet = new StringBuffer()
	    .append( res.getString("Css Auth U") )
		.append(auth_css_usr.getUserName())
		.append( res.getString("Add to Repos: Cannot add Dflt UG") )
		.append(t.getMessage())
		.toString();

		System.out.println(szRet);
		// still return as succesful user creation
	    } 

	return new HYASecUser(new_user);
}



// -------------------------------------------------------------
//  a u t h e n t i c a t e   E S S B A S E   u s e r
//
// Logs into the Essbase server with the given user.  On success
// the user is created in the repository; on a warning the user is
// created and an HYASecEssException carries it back; on a
// failed login nothing is added.
//
// -------------------------------------------------------------
protected HYASecUser authenticateEssbaseUser(
								String username,
								String password,
								HYASecAuthSrvr authsrvr) 
        throws RemoteException
{
	String szRet;
	HYASecUser newUser = null;
	SubsetQueryContext ctxtAuthTest = null;
	int nAuthTestReturnCode = 0;
	boolean bUseableEssUser = false;
	OlapSession session = null;

    try
        {
		ctxtAuthTest = new OlapAdminServer();
		ctxtAuthTest.isSupported(getOlapConfig());
		ServerHelper helperProps = new ServerHelper(m_objCache);
		if (helperProps.isSettingsEnabled())
		{
			((OlapServer)ctxtAuthTest).setNegated(true);
			((OlapServer)ctxtAuthTest).setSubsetValue(helperProps.getSubsetValue());
			((OlapServer)ctxtAuthTest).setNegated(helperProps.getNegated()); 
			((OlapServer)ctxtAuthTest).setGenerationName(helperProps.getGenerationName());
			((OlapServer)ctxtAuthTest).setMemberName(helperProps.getMemberName());            
			((OlapServer)ctxtAuthTest).setLevelName(helperProps.getLevelName());
			((OlapServer)ctxtAuthTest).setRequired(helperProps.getRequired());
			((OlapServer)ctxtAuthTest).setEnabled(helperProps.getEnabled());
			((OlapServer)ctxtAuthTest).setDimensionName(helperProps.getDimensionName());
			((OlapServer)ctxtAuthTest).setFilterName(helperProps.getFilterName());  
			((OlapServer)ctxtAuthTest).setVisible(helperProps.getVisible());    
		}
        session = ctxtAuthTest.lookupMember(authsrvr.getServerName());
		//
		// DO THE AUTH TEST
		//
		OlapUserManager tstUsr = (OlapUserManager)session.getUserManager();
        nAuthTestReturnCode = tstUsr.checkLogin(username, password);
        // only allow validated users in essbase into repos
        if (nAuthTestReturnCode == 0)	// if good user, create in repos
        { 
            newUser = this.createUser(username,
                              password,
                              authsrvr,
                              true);
        }
        else // warnings
        {	// if bad auth return code
            // Only the severity is known on this path, so the error number passed in the
            // exceptions stays 0.
            int nErrorSeverity = 0;
            int nErrNum = 0;
            nErrorSeverity = this.mapErrorSeverity(nAuthTestReturnCode);
			//
            if (nErrorSeverity == 100)	// warning
            {
				// in this case we add, but throw a warning
				newUser = this.createUser(username, password, authsrvr, true );
				// This exception carries the newly created user back to the caller, because the
				// user is already in the repository despite the warning.
				throw new HYASecEssException(
					200,
					2, false, 
					nErrNum,
					nErrorSeverity,
					newUser,
					"");
            }
            else if (nErrorSeverity == 200)	// false login
            {	// So do NOT add user to the system
				throw new HYASecEssException(
					200,
					2, false, 
					nErrNum,
					nErrorSeverity,
					"");
            }
        }
		}
	catch (HYASecEssException e)
		{ throw e; }
	catch (HYAReposException ringOfFire)
		{ throw ringOfFire; }
	catch (HYASecException fury)
		{ throw fury; }		
	catch (Throwable t)
        {
		String szMsg = t.getMessage();
		// if is NOT an OLAP exception, we are shot
		if (!(t instanceof HYAOLAPException))
		{
			throw new HYAReposException(200,
							2, false, 
					       szMsg);
		}

		int nErrNum = this.getOlapErrorCode(
			(HYAOLAPException)t, (OlapSessionImpl)session); 
		int nErrorSeverity = this.mapErrorSeverity(nErrNum);
		HYAOLAPException olapEx1 = null;

		if (nErrorSeverity == 100)	// warning
    	{
    		// The severity mapping is the same as for a nonzero return code: 100 adds the user and
    		// warns, 200 rejects, and anything else is a repository error.
    		newUser = this.createUser(
    		   username, password, authsrvr, true );
    		throw new HYASecEssException(
    			200,
				2, false, 
    			nErrNum,
    			nErrorSeverity,
    			newUser,
    			szMsg);
    	}
		else if (nErrorSeverity == 200)	// false login
    	{
    		throw new HYASecEssException(
    			200,
				2, false, 
    			nErrNum,
    			nErrorSeverity,
    			szMsg);
    	}
    	else
    	{
    		throw new HYAReposException(
								200,
								2, false, 
    					szMsg);
		}					
		}	
	finally 
	{
	  // reset runs on every exit, including the warning and rejection exceptions, whenever the
	  // context was created.
	  if (ctxtAuthTest != null) 
		{
		ctxtAuthTest.reset();
		}
	}

	return newUser;
}



// -------------------------------------------------------------
//  a u t h   L o g i n  /  P a s s w o r d
//
// Checks the login id and encrypted password against tblUsers
// (native auth server type) and returns the matching user.
//
// -------------------------------------------------------------
protected HYASecUser authenticateLoginPwd(String login_id, String login_pwd) 
        throws RemoteException
{ 
	String  repos_user_id = null;
	String szRet;
	Connection con = null;
    PreparedStatement st = null;
 

    try
	{
		//
		// S T E P   1:  Do the login ID  + login PWD
		//
	    String szCryptPwd = PasswordCrypter.encrypt(login_id,
                login_pwd);

        StringBuffer checkUserQueryBuf = new StringBuffer()
        .append("SELECT u.USRID FROM ")
        .append("tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE ")
        .append("u.LoginID= ?").append(" AND ")
        .append("u.LoginPwd").append(" = ?")
        .append(" ").append(" AND ")
        .append("u.USRID=c.USRID").append(" AND ")
        .append("c.AuthSrvrID=a.AuthSrvrID").append(" AND ")
        .append("a.AuthTypeID=").append(1);

        String query = checkUserQueryBuf.toString();
		con =  poolmgr.getConnection(m_strConnName);
		st = con.prepareStatement(query); 
		st.setString(1, login_id);
		st.setString(2, szCryptPwd);
		ResultSet rs = st.executeQuery();
		
        // If several rows match, the last USRID read wins.
        while (rs.next())
        {
            repos_user_id = String.valueOf(rs.getInt("USRID"));
        }

        st.close();  
		rs.close();

		if (repos_user_id == null)
		{
			szRet = res.getString("UserIDorPwdInvalid");
			// This uses codes 1,1 rather than the 200,2 used elsewhere. The catch below releases
			// the connection and rethrows it unchanged.
			throw new HYASecException(
							1,
							1,
							false,
							szRet);
		}
		// The connection is released before getUser is called, so getUser does not run while this
		// connection is held.
		poolmgr.releaseConnection(m_strConnName, con);

		return getUser(repos_user_id, repos_user_id);
	}  
    catch (com.brinera.analyzer.utils.exception.security.HYASecException s)
    	{
		try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e) 
    			{ throw new 
					HYAReposException(200,
									2, false, 
									e.getMessage(), e); }

    	throw s;
    	}
	catch (HYAJDBCException t)
	    {
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (HYAJDBCException e) 
			{ throw new 
				HYAReposException(200,
									2, false, 
									e.getMessage(), e); }

	    String err = t.getMessage(); 
	    throw new HYAReposException(
	    					200,
	    					2, false, 
	    	    			err, t );
	    }
	catch (Throwable t)
		{
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (HYAJDBCException e) 
			{ throw new 
				HYAReposException(200,
									2, false, 
									e.getMessage(), e); }

		String err = t.getMessage(); 
		throw new HYAReposException(200,
						2, false, 
						err, t );
		}
}



// -------------------------------------------------------------
//  c h e c k  u s e r   p a s s w o r d   ..
//
// Just check to make sure the stored password matches
//
// -------------------------------------------------------------
protected Boolean checkUserPassword(String user_id, String plain_pwd) 
        throws RemoteException
{ 
	String  repos_user_id = null;
	Connection con = null;
    PreparedStatement st = null;
 	String pwd = null;

	Boolean bOKip = Boolean.FALSE;

    try
	{
        StringBuffer checkUserQueryBuf = new StringBuffer()
        .append("SELECT u.USRID, u.LoginID, u.LoginPwd ")
        .append("FROM tblUsers u ")
        .append("WHERE u.USRID = ?");
        

        String query = checkUserQueryBuf.toString();
		con =  poolmgr.getConnection(m_strConnName);
		st = con.prepareStatement(query); 
		st.setString(1, user_id);
		ResultSet rs = st.executeQuery();
		
        while (rs.next())
        {
            repos_user_id = String.valueOf(rs.getInt("USRID"));
			pwd = rs.getString("LoginPwd");
			// The stored LoginID goes into the encryption, just as in authenticateLoginPwd. Both
			// must encrypt the same way for a correct password to match.
			String szCryptPwd = PasswordCrypter.encrypt(rs.getString("LoginID"),
					plain_pwd);
			
			// USRID is read as an int and turned back into text, so user_id must be in plain
			// decimal form. For example, "007" never equals "7", and the result is FALSE. No row
			// also gives FALSE.
			if (user_id.equals(repos_user_id) && pwd.equals(szCryptPwd))
			{
				bOKip=Boolean.TRUE;
			}
        }

        st.close();  
		rs.close();
		poolmgr.releaseConnection(m_strConnName, con);

		return bOKip;
	}  
	catch (HYAJDBCException t)
	    {
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (HYAJDBCException e) 
			{ throw new 
				HYAReposException(
						200,
						2, false, 
						e.getMessage()); }

	    String err = t.getMessage(); 
	    throw new HYAReposException(200,
					2, false, 
					err);
	    }
	catch (Exception t)
		{
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (HYAJDBCException e) 
			{ throw new 
				HYAReposException(200,
									2, false, 
									e.getMessage()); }

		String err = t.getMessage(); 
		throw new HYAReposException(200,
						2, false, 
						err);
		}
}





// -------------------------------------------------------------
//  c h e c k  u s e r   a c c e s s 
//
//	Checks whether the given user may add (1), read (2),
//	update (3), delete (4) or fully access (5) the specified user
//
// -------------------------------------------------------------
public Boolean checkUserAccess(String szUserID, 
							   String szDstTargetID, 
							   Integer nLevel)
throws RemoteException
{
	Boolean bAccess = Boolean.FALSE;
	String szDstObjTypeID = null;
	String szOp = null;	
	String szRequiredPerm = m_ISecProps.getProperty("UserSuper");

	switch(nLevel.intValue())
	{
		case 1:		// ADD

			szOp = m_ISecProps.getProperty("UserAdd");

			// Add checks no object type (null); read, update and delete pass the type for that
			// operation. The super permission property is passed in every case.
			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												null,
												szOp,
												szRequiredPerm);
			break;

		case 2:		// READ

			szDstObjTypeID = m_ISecProps.getObjectType("Read");
			szOp = m_ISecProps.getProperty("UserRead");

			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID, 
												szOp,
												szRequiredPerm);
			break;


		case 3:	// UPDATE		
			szDstObjTypeID = m_ISecProps.getObjectType("Update");
			szOp = m_ISecProps.getProperty("UserUpdate");

			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szRequiredPerm);
			break;

		case 4:		// DELETE

			szDstObjTypeID = m_ISecProps.getObjectType("Delete");
			szOp = m_ISecProps.getProperty("UserDelete");

			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szRequiredPerm);
			break;

		case 5:		// "FULL" access

			// Full access names neither a target nor an object type and uses operation "0", so
			// only the super permission decides.
			bAccess = hasObjectLinkPermission( 
												szUserID, 
												null, 
												null,
												"0",
												szRequiredPerm);
			break;
			
		default:
	} 

	return bAccess;
}






// -------------------------------------------------------------
//  c h e c k  u s e r   g r o u p   a c c e s s 
//
//	Checks whether the given user may add (1), read (2),
//	update (3), delete (4) or fully access (5) the specified
//	User Group
//
// -------------------------------------------------------------
public Boolean checkUserGroupAccess(String szUserID, 
							   String szDstTargetID, 
							   Integer nLevel)
throws RemoteException
{
	Boolean bAccess = Boolean.FALSE;
	String szDstObjTypeID = null;
	String szOp = null;

	// Have super override?
	String szPerm = m_ISecProps.getProperty("UserGroupSuper");

	switch(nLevel.intValue())
	{
		case 1:		// ADD

			szOp = m_ISecProps.getProperty("UserGroupAdd");

			// The same level scheme as checkUserAccess applies, with the UserGroup properties and
			// the UserGroupSuper override.
			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												null,
												szOp,
												szPerm);
			break;

		case 2:		// READ

			szDstObjTypeID = m_ISecProps.getObjectType("Read");
			szOp = m_ISecProps.getProperty("UserGroupRead");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 3:	// UPDATE		
			szDstObjTypeID = m_ISecProps.getObjectType("Update");
			szOp = m_ISecProps.getProperty("UserGroupUpdate");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 4:		// DELETE

			szDstObjTypeID = m_ISecProps.getObjectType("Delete");
			szOp = m_ISecProps.getProperty("UserGroupDelete");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 5:		// "FULL" access
			bAccess = hasObjectLinkPermission( 
												szUserID, 
												null,
												null,
												"0",
												szPerm);
			break;
			
		default:
	} 

	return bAccess;
}




// -------------------------------------------------------------
//  c h e c k  r e p o r t  a c c e s s 
//
//	Checks whether the given user may add (1), read (2),
//	update (3), delete (4) or fully access (5) the specified
//	Report
//
// -------------------------------------------------------------
public Boolean checkReportAccess(String szUserID, 
							   String szDstTargetID, 
							   Integer nLevel)
throws RemoteException
{
	Boolean bAccess = Boolean.FALSE;
	String szDstObjTypeID = null;
	String szOp = null;
	String szPerm = m_ISecProps.getProperty("ReportSuper");

	switch(nLevel.intValue())
	{
		case 1:		// ADD

			szOp = m_ISecProps.getProperty("ReportAdd");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												null,						
												szOp,
												szPerm);
			break;

		case 2:		// READ

			szDstObjTypeID = m_ISecProps.getObjectType("Read");
			szOp = m_ISecProps.getProperty("ReportRead");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID, 
												szOp,
												szPerm);
			break;

		case 3:	// UPDATE		
			szDstObjTypeID = m_ISecProps.getObjectType("Update");
			szOp = m_ISecProps.getProperty("ReportUpdate");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 4:		// DELETE

			szDstObjTypeID = m_ISecProps.getObjectType("Delete");
			szOp = m_ISecProps.getProperty("ReportDelete");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		// There is no default branch, but an unknown level still returns FALSE because bAccess
		// starts that way.
		case 5:		// "FULL" access
			bAccess =	hasObjectLinkPermission( 
												szUserID, 
												null, 
												null,
												"0",
												szPerm);
			break;
	} 

	return bAccess;
}

  // Report Group Permissions
  public Boolean checkReportGroupPermission(String UserId, String strReportGroupID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean					bResult	=	Boolean.FALSE;
		  String					m_strReportGroupPermID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ReportGroupSuper");

		  // Access types 1 to 5 are handled. Any other value falls through and returns FALSE, and
		  // a null accessType throws NullPointerException on intValue().
		  switch(accessType.intValue()){
       case 1:
				  // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupAdd");
				  // Check if the user can access the specified ReportGroup info
				  bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,null,m_strReportGroupPermID,strSuperPermID);
				  break;
        case 2:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupRead");
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,this.m_ISecProps.getLevelValue("Read"),m_strReportGroupPermID,strSuperPermID);
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupUpdate");
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,this.m_ISecProps.getLevelValue("Update"),m_strReportGroupPermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupDelete");
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,this.m_ISecProps.getLevelValue("Delete"),m_strReportGroupPermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = "0";
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		  } // end switch()...
		return bResult;
  } // end checkReportGroupPermission()

  // Database Permissions
  public Boolean checkDatabasePermission(String UserId, String strDatabaseID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String									m_strDatabasePermID	=	null;
		  String									strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("DatabaseSuper");

		  // Same access type mapping as checkReportGroupPermission, using the Database permission
		  // names.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseAdd");
				  // Check if the user can access the specified Database info
				  bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,null,m_strDatabasePermID,strSuperPermID);
				  break;
        case 2:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseRead");
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,this.m_ISecProps.getLevelValue("Read"),m_strDatabasePermID,strSuperPermID);
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseUpdate");
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,this.m_ISecProps.getLevelValue("Update"),m_strDatabasePermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseDelete");
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,this.m_ISecProps.getLevelValue("Delete"),m_strDatabasePermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = "0";
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkDatabasePermission()

  // Role Permissions
  public Boolean checkRolePermission(String UserId, String strRoleID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String									m_strRolePermID	=	null;
		  String									m_strRoleLID	=	null;
		  String									strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("RoleSuper");

		  // Unlike report groups and databases, types 3 and 4 here pass m_strRoleLID, which is
		  // null, so update and delete are decided by role permissions only.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strRolePermID = this.m_ISecProps.getPermissionID("RoleAdd");
				  // Check if the user can access the specified Role info
				  bResult = this.hasObjectLinkPermission(UserId,strRoleID,null,m_strRolePermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strRolePermID = this.m_ISecProps.getPermissionID("RoleUpdate");
          // Check if the user can access the specified Role info
          bResult = this.hasObjectLinkPermission(UserId,strRoleID,m_strRoleLID,m_strRolePermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strRolePermID = this.m_ISecProps.getPermissionID("RoleDelete");
          // Check if the user can access the specified Role info
          bResult = this.hasObjectLinkPermission(UserId,strRoleID,m_strRoleLID,m_strRolePermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strRolePermID = "0";
          // Check if the user can access the specified Role info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkRolePermission()

  // AllowAll Permissions
  public Boolean allowAllPermission(String UserId, String strObjectInstanceID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
      // Grants every request regardless of user, object or access type.
      bResult = Boolean.TRUE;
		return bResult;
  } // end allowAllPermission()

  // Object Instance Permissions
  public Boolean checkObjectInstancePermission(String UserId, String strObjectInstanceID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String					m_strObjPermID	=	null;
		  String					m_strObjectInstanceLID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionSuper");

		  // Types 3 and 4 pass a null level here, so only role permissions decide them.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strObjPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionAdd");
				  // Check if the user can access the specified Object Instance info
				  bResult = this.hasObjectLinkPermission(UserId,strObjectInstanceID,null,m_strObjPermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strObjPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionUpdate");
          // Check if the user can access the specified Object Instance info
          bResult = this.hasObjectLinkPermission(UserId,strObjectInstanceID,m_strObjectInstanceLID,m_strObjPermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strObjPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionDelete");
          // Check if the user can access the specified Object Instance info
          bResult = this.hasObjectLinkPermission(UserId,strObjectInstanceID,m_strObjectInstanceLID,m_strObjPermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strObjPermID = "0";
          // Check if the user can access the specified Object Instance info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkObjectInstancePermission()

  // Object Type Permissions
  public Boolean checkObjectTypePermission(String UserId, String strObjectTypeID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String					m_strObjTypePermID	=	null;
		  String					m_strObjectTypeLID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionSuper");

		  // Types 3 and 4 pass a null level here, so only role permissions decide them.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionAdd");
				  // Check if the user can access the specified Object Type info
				  bResult = this.hasObjectLinkPermission(UserId,strObjectTypeID,null,m_strObjTypePermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionUpdate");
          // Check if the user can access the specified Object Type info
          bResult = this.hasObjectLinkPermission(UserId,strObjectTypeID,m_strObjectTypeLID,m_strObjTypePermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionDelete");
          // Check if the user can access the specified Object Type info
          bResult = this.hasObjectLinkPermission(UserId,strObjectTypeID,m_strObjectTypeLID,m_strObjTypePermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = "0";
          // Check if the user can access the specified Object Type info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkObjectTypePermission()

  // Object Link Permissions
  public Boolean checkObjectLinkPermission(String UserId, String strObjectLinkID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult	                  =	Boolean.FALSE;
		  String					m_strObjLinkPermID	=	null;
		  String					m_strObjectLinkLID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ObjectLinkSuper");

		  // Types 3 and 4 pass a null level here, so only role permissions decide them.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = this.m_ISecProps.getPermissionID("ObjectLinkAdd");
				  // Check if the user can access the specified Object Link info
				  bResult = this.hasObjectLinkPermission(UserId,strObjectLinkID,null,m_strObjLinkPermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = this.m_ISecProps.getPermissionID("ObjectLinkUpdate");
          // Check if the user can access the specified Object Link info
          bResult = this.hasObjectLinkPermission(UserId,strObjectLinkID,m_strObjectLinkLID,m_strObjLinkPermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = this.m_ISecProps.getPermissionID("ObjectLinkDelete");
          // Check if the user can access the specified Object Link info
          bResult = this.hasObjectLinkPermission(UserId,strObjectLinkID,m_strObjectLinkLID,m_strObjLinkPermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = "0";
          // Check if the user can access the specified Object Link info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkObjectLinkPermission()

  // Group Permissions
  public Boolean hasGroupAccess(String UserId, String strGroupID, String strPermID, String SuperPermID)
	throws java.rmi.RemoteException
  {
    Boolean	bResult	=	Boolean.FALSE;
    String     strParentGroups   = null;

    try{

	  	// Check that the user may read the group
			if(!this.checkUserAccess(UserId,strGroupID,ACCESS_READ)){
				throw new	HYAReposException(200,2,false,res.getString("Cannot get U ObjType Info for U"));
			}

      //get list of parent groups
      strParentGroups = this.fetchUserGroupIds(strGroupID);

      if (strParentGroups != null){
        //this group has parent groups, append the group id to the parent list for checking permissions
        strParentGroups = strParentGroups+","+strGroupID;
      }
      else{
        //no parent groups, check the permission for the group only.
        strParentGroups = strGroupID;
      }

      bResult = this.hasPermissionInRoles(strPermID, SuperPermID, strParentGroups);
      if(	bResult.booleanValue()) {
        bResult	=	Boolean.TRUE;
      }
    }
    catch	(Exception	re){
			throw new HYAReposException(200,2,false,re.getMessage());
		}

		return bResult;

  } // end hasGroupAccess()

  /**
   * Decides access in this order: direct user links, then links of the user's groups, then role
   * permissions. A non-null LinkVal gives the minimum IPID a link must carry.
   */
  protected Boolean hasObjectLinkPermission(String	UserId,	String obInstID, String LinkVal, String	m_strObjPermID, String	strSuperPermID)
	throws java.rmi.RemoteException
  {
		boolean	                  bResult	                  =	false;
    Connection	                 lConn                        = null;
		PreparedStatement	          stmt						= null;
    ResultSet                     rs;
      String                        LevelValue  = null;
    String                        sql;
      String                        bsaRole       = null;
      // Starts with the user ID, and the AssignedToID of each group link is appended below.
      String                        inPerms       = UserId;
    if( LinkVal != null) {
      LevelValue = LinkVal;
    }


    if(LevelValue != null) {
      // This parse is outside the try, so a non-numeric level escapes as NumberFormatException
      // rather than HYAReposException. A level of zero or below skips every check and returns
      // false.
      if ( (Integer.valueOf(LevelValue).intValue() ) > 0 ) {
       try{
          sql = new StringBuffer ("select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID ")
                        .append("from tblObjLinks ol where ObjID = ?")
                  .append(" and AssignedToID = ?")
                  .toString();
          // One pooled connection serves both link queries and is released on every exit path.
          lConn   = poolmgr.getConnection(m_strConnName);

          stmt                            = lConn.prepareStatement(sql);
          stmt.setString(1, obInstID);
          stmt.setString(2, UserId);
          rs                              = stmt.executeQuery();

			    Integer	i = new Integer(LevelValue);

          while(rs.next()){
            rs.getInt("AssignedToID");
            Integer  PermType = new	Integer(rs.getInt("IPID"));

            //the user is linked directly with at least the requested level
			      if(PermType.intValue() >= i.intValue()) {
              // The statement and result set are closed and the connection is released before the
              // early return, because nothing after this point runs.
              stmt.close();
              rs.close();

              poolmgr.releaseConnection(m_strConnName, lConn);

              return    bResult   =   true;
            }
          }

          stmt.close();
          rs.close();

          // no direct link grants access, check the links of the user's groups
          sql = new StringBuffer ("SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) ")
                  .append("and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ")
                  .append("ol.ObjID = ?")
                  .toString();

          stmt                            = lConn.prepareStatement(sql);
          stmt.setString(1, UserId);
          stmt.setString(2, UserId);
          stmt.setString(3, obInstID);
          rs                              = stmt.executeQuery();

          while(rs.next()){
            String AssignedTo = String.valueOf(rs.getInt("AssignedToID"));

            //this user belongs to this group and has the permissions
			      if(new Integer(rs.getInt("IPID")).intValue() >= i.intValue()) {
              stmt.close();
              rs.close();

              poolmgr.releaseConnection(m_strConnName, lConn);

              return    bResult   =   true;
            }

            // Collects the AssignedToID values of links below the requested level. For example,
            // user "42" with group links 7 and 9 gives "42,7,9".
            if(inPerms != null) {
              inPerms = inPerms + "," + AssignedTo;
            }
            else {
              inPerms = AssignedTo;
            }
          }

          stmt.close();
          rs.close();


          // The connection is released here because the role check below acquires its own.
          poolmgr.releaseConnection(m_strConnName, lConn);

          if(inPerms != null) {
            String strParentGroups;
            // No link grants the level, so fall back to role permissions held by the user or by
            // any of its parent groups.
            strParentGroups = this.fetchUserGroupIds(UserId);

            if (strParentGroups != null){
              //this group has parent groups, append the group id to the parent list for checking permissions
              strParentGroups = strParentGroups+","+UserId;
            }
            else{
              //no parent groups, check the permission for the group only.
              strParentGroups = UserId;
            }
            return   this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, strParentGroups);
          }
          else {

            // no ObjectLink permission for the specified object.  check Role-based permissions as fallback
            String strParentGroups;
            strParentGroups = this.fetchUserGroupIds(UserId);

            if (strParentGroups != null){
              //this group has parent groups, append the group id to the parent list for checking permissions
              strParentGroups = strParentGroups+","+UserId;
            }
            else{
              //no parent groups, check the permission for the group only.
              strParentGroups = UserId;
            }

            return   this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, strParentGroups);
          }


        }catch	(SQLException e){
          // The connection is released before the error is wrapped. If the release itself fails,
          // that error replaces the original message.
          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(HYAJDBCException epe1){
            throw new	HYAReposException(200,2,false,epe1.getMessage());
          }
          throw new	HYAReposException(200,2,false,e.getMessage());
        }catch(HYAException ae){
          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(HYAJDBCException epe1){
            throw new	HYAReposException(200,2,false,epe1.getMessage());
          }
          throw new	HYAReposException(200,2,false,ae.getMessage());
        }catch(HYAJDBCException epe){
          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(HYAJDBCException epe1){
            throw new	HYAReposException(200,2,false,epe1.getMessage());
          }
          throw new	HYAReposException(200,2,false,epe.getMessage());
        }catch(Exception e){

          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(HYAJDBCException epe){
            throw new	HYAReposException(200,2,false,epe.getMessage());
          }
          throw new	HYAReposException(200,2,false,e.getMessage());
        } //end catch(...)

      } // end of if (> 0)
    } // end of if (!= null)
    else {
      // Without a level, the decision rests on role permissions only. This is the path for add,
      // the super-only check and null-level callers.
      try{
        if(bsaRole != null) {
          bResult   = this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, bsaRole);
        }
        else {
          String strParentGroups;
          strParentGroups = this.fetchUserGroupIds(UserId);

          if (strParentGroups != null){
            //this group has parent groups, append the group id to the parent list for checking permissions
            strParentGroups = strParentGroups+","+UserId;
          }
          else{
            //no parent groups, check the permission for the group only.
            strParentGroups = UserId;
          }
          bResult = this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, strParentGroups);
        }
      }catch	(Exception	re){
        throw new HYAReposException(200,2,false,re.getMessage());
      }
    }

    return bResult;
  }


  /**
   * Returns true when any role held by one of the listed IDs grants m_strObjPermID or
   * strSuperPermID. The list is comma separated, for example "3, 8,42".
   */
  protected Boolean hasPermissionInRoles(String	m_strObjPermID, String	strSuperPermID, String strParentGroupIDs)
	throws java.rmi.RemoteException
  {
	  boolean	                  bResult	                  =	false;
    Connection	                lConn	                      = null;
    PreparedStatement	          stmt						= null;
    ResultSet                     rs;
    String                        sql = null;
    boolean                       withSuperPerm = false;
    String[]                      groupIDs;
    StringBuffer                  groupMarks = new StringBuffer();

          try {
            // one bind marker per group id of the comma separated list
            if (strParentGroupIDs != null) {
              groupIDs = strParentGroupIDs.split(",");
            }
            else {
              groupIDs = new String[] { null };
            }
            for (int n = 0; n < groupIDs.length; n++) {
              if (n > 0) {
                groupMarks.append(",");
              }
              groupMarks.append("?");
            }

            //Parameter checking
            if(strSuperPermID != null) {
              // An empty super ID binds only the object permission, so the super permission cannot
              // match in the query or in the comparison below.
              if (strSuperPermID.equals("")) {
                sql = new StringBuffer ("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
                                            .append("WHERE otp.PID in (")
                                            .append("?")
                                            .append(") ")
                                            .append("AND ")
                                            .append("(otp.PID = pirm.PID) ")
                                            .append("AND ")
                                            .append("(pirm.RID= ugr.RID ) ")
                                            .append("AND ")
                                            .append("ugr.ObjID IN ( ")
                                            .append(groupMarks)
                                            .append(" )")
                                            .toString();
              }
              else {
                // A non-empty super ID is bound as a second value inside the PID list.
                // withSuperPerm keeps the bind order in step with the markers.
                sql = new StringBuffer ("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
                                            .append("WHERE otp.PID in (")
                                            .append("?")
                                            .append(",")
                                            .append("?")
                                            .append(") ")
                                            .append("AND ")
                                            .append("(otp.PID = pirm.PID) ")
                                            .append("AND ")
                                            .append("(pirm.RID= ugr.RID ) ")
                                            .append("AND ")
                                            .append("ugr.ObjID IN ( ")
                                            .append(groupMarks)
                                            .append(" )")
                                            .toString();
                withSuperPerm = true;
              }
            }
            else {
              sql = new StringBuffer ("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
                                             .append("WHERE otp.PID in (")
                                             .append("?")
                                             .append(") ")
                                             .append("AND ")
                                             .append("(otp.PID = pirm.PID) ")
                                             .append("AND ")
                                             .append("(pirm.RID= ugr.RID ) ")
                                             .append("AND ")
                                             .append("ugr.ObjID IN ( ")
                                             .append(groupMarks)
                                             .append(" )")
                                             .toString();
            }

            lConn                         =	poolmgr.getConnection(m_strConnName);
            stmt                          = lConn.prepareStatement(sql);
            int param = 1;
            // The bind order must follow the SQL text: object permission, then the optional super
            // permission, then each group ID.
            stmt.setString(param++, m_strObjPermID);
            if (withSuperPerm) {
              stmt.setString(param++, strSuperPermID);
            }
            for (int n = 0; n < groupIDs.length; n++) {
              // Whitespace around each ID is trimmed, so "3, 8" binds "3" and "8".
              stmt.setString(param++, groupIDs[n] == null ? null : groupIDs[n].trim());
            }
            rs                            = stmt.executeQuery();

            while(rs.next()){
              // PID is read as an int and turned back into text, so a permission ID must be in
              // plain decimal form to match. For example, "007" would not match PID 7.
              String PermID = Integer.toString(rs.getInt("PID"));

              // Every row is scanned, and one matching row is enough to return true.
              if( (PermID.equals(m_strObjPermID)) ||
                  (PermID.equals(strSuperPermID))
                ) {
                bResult   = true;
              }
            }

            // The connection is released on success here. Each catch below releases it again
            // before wrapping the error as code 200.
            stmt.close();
            rs.close();

            poolmgr.releaseConnection(m_strConnName, lConn);

            return    bResult;
          }catch	(SQLException e){
            try {
              poolmgr.releaseConnection(m_strConnName, lConn);
            }
            catch(HYAJDBCException epe1){
              throw new	HYAReposException(200,2,false,epe1.getMessage());
            }

            throw new	HYAReposException(200,2,false,e.getMessage());
          }catch(HYAJDBCException epe){
            try {
              poolmgr.releaseConnection(m_strConnName, lConn);
            }
            catch(HYAJDBCException epe1){
              throw new	HYAReposException(200,2,false,epe1.getMessage());
            }

            throw new	HYAReposException(200,2,false,epe.getMessage());
          }catch(Exception e){

            try {
              poolmgr.releaseConnection(m_strConnName, lConn);
            }
            catch(HYAJDBCException epe){
              throw new	HYAReposException(200,2,false,epe.getMessage());
            }
            throw new	HYAReposException(200,2,false,e.getMessage());
          } //end catch(...)
  } // end hasPermissionInRoles()

	public String[]	getAllNames()	throws	RemoteException
  {
	  String[] mRet	=	new	String[0];
		try{
			// Any Throwable is wrapped with code 100, and the cause is kept as well as the
			// message.
			mRet = getCssProvider(false).getNames();
		}catch(Throwable e){
	    throw new HYAReposException(100,2,false,e.getMessage(),e);
		}
		return mRet;
	}

}
