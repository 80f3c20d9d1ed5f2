package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassInstantiator;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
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

/**
 * Oracle repository base class. It runs SQL through pooled connections named by m_strConnName, and
 * every failure, including one while releasing the connection, is rethrown as RepositoryException.
 */
public class HYAReposOracle extends ErrorLog  
					   implements  IHYAReposOracle, IHYASecStd, 
					   			   Serializable {

	protected ResourceStrings			res;

	protected IHYAReposPoolManager		poolmgr = null;
	protected String					m_strConnName;
	protected IHYASecProvider			m_cssProvider = null;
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
		res = ResourceManager.getResourceStrings(ResourceManager.REPOSITORY_BUNDLE);
	}

	/**
	 * Returns null for a null context and FALSE if either class object is missing. It returns TRUE
	 * once the auth servers have been listed, even if that listing failed. Any other failure
	 * becomes a RepositoryException.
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
			throw new RepositoryException( 200 , 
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
	protected int executeUpdate4( String strSQL ) throws RepositoryException {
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
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, sqlEx);
		}catch (JdbcException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, e);
		}
	}

	/** 
	 * Runs the given SELECT statement and hands each row to the given
	 * binding. Returns true if at least one row was read.
	 */
	protected boolean executeQuery(String strSQL, SqlBinding objList) 
				throws RepositoryException {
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
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, sqlEx);
		}catch (JdbcException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}				
			String strMessage = e.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, e);
		}
	}

	/** 
	 * This will execute an sql select statement as was passed and
	 * copy the results in to the given list, one clone of the binding per row.
	 */
	protected boolean executeQueryInto(String strSQL, SqlBinding objList, 
												LinkedList lstDatarows)
												throws RepositoryException {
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
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, sqlEx);
		}catch (JdbcException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}			
			String strMessage = e.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, e);
		}
	}

	/**
	 * Executes a batch of sql insert statements.
	 */
	protected int executeBatch(Vector lstSqlStatements) 
							throws RepositoryException {
							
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
			}
			objConnection.commit();
			// Auto-commit is turned back on before the connection returns to the pool.
			objConnection.setAutoCommit(true);
			poolmgr.releaseConnection(m_strConnName, objConnection);
			
			return intRowCount;
		}catch(java.sql.SQLException sqlEx){
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException(200,2, false, strMessage, sqlEx);
		}catch (JdbcException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200,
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
								 throws RepositoryException {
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
				}catch(JdbcException pExc){
					throw new RepositoryException(	200,
													2, 
													false, 
													pExc.getMessage(), 
													pExc);
				}
				String strMessage = sqlEx.getMessage();
				throw new RepositoryException(	200,
												2, 
												false, 
												strMessage, 
												sqlEx);
		}catch (JdbcException ex) {
				try{
					poolmgr.releaseConnection(m_strConnName, objConnection);
				}catch(JdbcException pExc){
					throw new RepositoryException(	200,
													2, 
													false, 
													pExc.getMessage(), 
													pExc);
				}
				String strMessage = ex.getMessage();
				throw new RepositoryException(	200,
												2, 
												false, 
												strMessage, 
												ex);
		}catch (Throwable e) {
				try{
						poolmgr.releaseConnection(m_strConnName, objConnection);
				}catch(JdbcException pExc){
						throw new RepositoryException(200,
													  2, 
													  false, 
													  pExc.getMessage(), 
													  pExc);
				}
				String strMessage = e.getMessage();
				throw new RepositoryException(	200,
												2, 
												false, strMessage, e);
		}
	}
	
	/**
	 * This executes a non-query statement;i.e.an sql statement which does not return values.
	 */
	protected int executeNonQuery(String strSQL) throws RepositoryException {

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
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, sqlEx);
		}catch (JdbcException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, ex);
		}catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200,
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
									 throws RepositoryException {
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
			// RepositoryException.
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
		// release. The error paths below release the connection to the pool whether or not it was
		// passed in.
		if( boolTransaction == true ) {
			objConnection.commit();
			objConnection.setAutoCommit( true );
			if ( poolmgr != null )	poolmgr.releaseConnection( m_strConnName, objConnection );
		}
			// Returns the id from the last statement that set one, or 0 if none did.
			return intObjID;
		}catch(java.sql.SQLException sqlEx){
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, sqlEx);
		}catch (JdbcException ex) {
			
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = ex.getMessage();
			throw new RepositoryException(200,
										2, false, strMessage, ex);
		} catch (Throwable e) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException(200,
											2, false, pExc.getMessage(), pExc);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200,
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
										throws RepositoryException {
		
		boolean boolSuccess = false;
		int intRowCount = 0;
		Exception exception = null;
		SqlStatement objSqlStatement = null;
		String strSQL = null;
        Enumeration eList = lstSqlStatements.elements();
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
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException( 200,
											   2, 
											   false, 
											   pExc.getMessage(), 
											   pExc );
			}
			String strMessage = sqlEx.getMessage();
			throw new RepositoryException( 200,
											2, 
											false, 
											strMessage, 
											sqlEx);
		}catch (JdbcException ex) {
			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException( 200,
											   2, 
											   false, 
											   pExc.getMessage(), 
											   pExc );
			}
			String strMessage = ex.getMessage();

			throw new RepositoryException( 200,
										 2, 
										 false, 
										 strMessage, 
										 ex);
		} catch (Throwable e) {

			try{
				poolmgr.releaseConnection(m_strConnName, objConnection);
			}
			catch(JdbcException pExc){
				throw new RepositoryException( 200,
											   2, 
											   false, 
											   pExc.getMessage(), 
											   pExc );
			}
			String strMessage = e.getMessage();

			throw new RepositoryException( 200,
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

}
