package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.HYAClassCreator;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * HYAReposOracle class stores and retrieves database objects to and from the
 * repository.
 */
public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, Serializable
{
	protected ResourceBundle res;

	/**
	 * poolmgr stays null until init runs, so init must run before the execute methods are used.
	 */
	protected IHYAReposPoolManager poolmgr = null;

	protected String m_strConnName;

	protected IHYASecProvider m_cssProvider = null;
	protected IHYASecProps m_ISecProps = null;
	protected IHYAClassObject m_clsObj = null;
	protected IHYAClassObject m_clsObjXML = null;
	protected IHYAObjCache m_objCache = null;

	protected static final String m_strLocation = "HYAReposOracle";

	protected String m_strErrLevel = "Unknown";

	protected static final Integer m_intAdd = new Integer(1);

	protected static final Integer m_intGet = new Integer(2);

	protected static final Integer m_intUpdate = new Integer(3);

	protected static final Integer m_intDelete = new Integer(4);

	protected static final Integer m_intSuper = new Integer(5);

	protected static final String m_strAuthDummyValue = "0";

	/**
	 * executeInsert compares object types with these markers case-insensitively. Any other type
	 * string is placed unquoted into the tblObjects insert as the OTID value.
	 */
	protected static final String NO_ID_RETURNED = "NO_ID";	// - Used when no ID is returned
                                // after an add method call

	protected static final String AUTO_ID_RETURNED = "AUTO_ID";	// - Used when a auto number ID is returned
                                // after an add method call

	protected static final String M_STR_AUTH_SEC_TYPE_STD = "1";

	protected static final String M_STR_AUTH_SEC_TYPE_ESSBASE = "2";

	protected static final String M_STR_AUTH_SEC_TYPE_CSS = "3";

	protected static final String M_STR_AUTH_ESSBASE_USER_NAME = "ESSBASE CREATED USER";

	protected static final String M_STR_AUTH_ESSBASE_USER_PWD = "ESSBASE AUTHENTICATED";

	protected static final String M_STR_NO_PWD_CHANGE_CSS = "M_STR_NO_PWD_CHANGE_CSS";

	protected static final String M_STR_AUTH_SVR_NOT_FOUND = "AUTH_SVR_NOT_FOUND";


	/* Css specific ========================================================== */
	protected static final String M_STR_NO_AUTH_SVRS = "CssNoProviders";

	protected static final String ResCssAuthenticateFailure = "CssAuthenticateFailure";

	protected static final String ResCssUserCreationAccessDenied = "CssUserCreationAccessDenied";

	protected static final String ResAuthenticateFailure = "UserAuthenticateFailure";

	protected static final String ResUserIDorPwdInvalid = "UserIDorPwdInvalid";

	protected static final String ResInvalidInputParams = "InvalidInputParams";

	protected static final String M_STR_ADD_FAIL_DUP_ENTRY = "ENTRY_EXISTS";

	/**
	 * HYAReposOracle constructor.
	 */
	public HYAReposOracle()
	{
		super();

		// Every pool get and release in this class uses this connection name.
		m_strConnName = "OracleAnalyzer";
		// Message keys printed in init are looked up in this bundle.
		res = HYAResourceFactory.getBundle("com.brinera.analyzer.repository.HYAResRepos");
	}

	
    /**
     * Initializer called after object instantiated. Creates and initializes
     * the connection pool manager and reports the authentication servers.
     * 
     * @param IHYAObjCache
     * @return Boolean - null if no cache is given, TRUE if the pool manager and
     *         XML generator class objects were found, FALSE otherwise
     * @throws RemoteException
     * @throws HYAReposException
     * 
     */
	public Boolean init(IHYAObjCache a_objCache) throws RemoteException
	{
		try
		{
			int intXMLExists = 0;
			IHYAClassFactory classFact = null;

			if (a_objCache == null)
			{
				// A null return means no cache was given, which callers can tell apart from FALSE
				// (class objects missing).
				return null;
			}
			m_objCache = a_objCache;

			classFact = m_objCache.getClassFactory();
			m_clsObj = classFact.getObject("IHYAReposPoolManager");
			m_clsObjXML = classFact.getObject("IHYAXMLGen");

			// TRUE needs both the pool manager and XML generator class objects. Without the XML
			// one, the pool manager is still created below but init returns FALSE.
			if (m_clsObj != null && m_clsObjXML != null)
			{
				intXMLExists = 1;
			}

			HYAClassCreator objCreator = new HYAClassCreator();
			// The security properties are created on every init call, replacing any earlier
			// instance.
			m_ISecProps = new HYASecPropsStd();

			// Create the IHYAReposPoolManager object.
			poolmgr = (IHYAReposPoolManager)objCreator.createObject(m_clsObj);

			// Initialize the IHYAReposPoolManager.
			poolmgr.init(m_clsObj.getProperties());

			// Report the security type of each configured authentication server.
			if (intXMLExists == 1)
			{
				try
				{
					// Failures while listing authentication servers are printed and swallowed, so
					// init still returns TRUE.
					LinkedList authSrvrs = this.getAuthSrvrs();
					Iterator authIter = authSrvrs.iterator();
					String authVal = null;

					while (authIter.hasNext())
					{
						HYASecAuthSrvr authSrvr = (HYASecAuthSrvr)authIter.next();
						authVal = authSrvr.getName();

						if (authVal == null)
							authVal = authSrvr.getAliasName();

						// 2 = Essbase, 1 = standard, 3 = CSS security
						if (authSrvr.getType() == 2)
						{
							System.out.println(res.getString("Using_Essbase_Auth_Sec") + ": " + authVal);
						}
						else if (authSrvr.getType() == 1)
						{
							System.out.println(res.getString("Using_Std_Sec") + ": " + authVal);
						}
						else if (authSrvr.getType() == 3)
						{
							System.out.println(res.getString("Using_CSS_Sec") + ": " + authVal);
						}
					}
				}
				catch (Throwable th)
				{
					System.out.println(res.getString("Err_Finding_Dflt_Auth_Serv") + th.getMessage());
				}

				return Boolean.TRUE;
			}

			return Boolean.FALSE;
		}
		catch (Throwable th)
		{
			// Every failure in init, including missing class objects or pool errors, reaches the
			// caller as a HYAReposException.
			throw new HYAReposException(200, 2, false, th.getMessage(),
					th);
		}
	}

    /**
     * Initializer called after object instantiated.  This method calls
     * init
     * 
     * @param IHYAObjCache
     * @return Boolean
     * @throws RemoteException
     * @throws HYAReposException
     * 
     */
	public Boolean initSecurity(IHYAObjCache a_objCache) throws RemoteException
	{
		Boolean blnReturn = null;
		// initSecurity has no logic of its own and returns exactly what init returns.
		blnReturn = this.init(a_objCache);
		return blnReturn;
	}

	/**
	 * Returns the XML class object.
	 * 
	 * @return IHYAClassObject
	 */
	protected IHYAClassObject getXMLClassObj()
	{
		return m_clsObjXML;
	}

	/**
	 * This method gets a connection from the pool, and executes the given SQL delete statement.
	 * 
	 * @param deleteStatement The SQL delete statement.
	 * @return numRowsDeleted The number of rows affected by this statement.
	 * @throws HYAReposException.
	 */
	protected int executeDelete(String deleteStatement) throws HYAReposException
	{
		int rows = 0;
		Connection conn = null;

		try
		{
			// Get a connection from the connection pool.
			conn = poolmgr.getConnection(m_strConnName);

			// Create the statement exector.
			Statement st = conn.createStatement();

			// Execute the delete.
			rows = st.executeUpdate(deleteStatement);

			// Close the statement executor.
			st.close();

			// Release the connection.
			poolmgr.releaseConnection(m_strConnName, conn);

			// Returns the database's row count for the single delete. A statement matching nothing
			// returns 0.
			return rows;
		}
		catch (SQLException e)
		{
			//release the connection from the pool.
			try
			{
				// An error raised while releasing replaces the original exception in what the
				// caller sees.
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException repose)
			{
				throw new HYAReposException(200, 2, false, repose
						.getMessage(), repose);
			}

			// SQL error executing delete, throw the repository exception
			// with the sql exception embedded in.

			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
		catch (HYAJDBCException e)
		{
			//release the connection from the pool.
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException repose)
			{
				throw new HYAReposException(200, 2, false, repose
						.getMessage(), repose);
			}

			// Connection pool error, throw the repository exception
			// with the jdbc exception embedded in.

			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
		catch (Throwable t)
		{
			//release the connection from the pool.
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException repose)
			{
				throw new HYAReposException(200, 2, false, repose
						.getMessage(), repose);
			}

			// An internal error has occured in the repository layer. Throw this error
			// up the call stack.

			throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
	}

	/**
	 * executeSelect
	 * 
	 * This method gets the "select" results from the database and calls the sqlParse
	 * method of the HYASQLParse object to fill in the fields of the object.
	 * 
	 * @param sqlSelect - The select SQL query
	 * @param selectObj - The object to fill in with the selected data
	 */
	protected boolean executeSelect(String sqlSelect, IHYASQLParse selectObj) throws HYAReposException
	{
		Connection myConn = null;
		Statement myStmt = null;
		ResultSet myRset = null;
		boolean bRecordFound = false;

		try
		{
			myConn = poolmgr.getConnection(m_strConnName);
			myStmt = myConn.createStatement();
			// The query string is executed as given, and no parameters are bound.
			myRset = myStmt.executeQuery(sqlSelect);

			while (myRset.next())
			{
				// The same object receives every row. With several rows, it holds whatever
				// sqlParse keeps after the last call.
				selectObj.sqlParse(myRset);
				bRecordFound = true;
			}

			myStmt.close();
			myRset.close();
			poolmgr.releaseConnection(m_strConnName, myConn);

			// false means the query returned no rows, and selectObj was not touched.
			return bRecordFound;
		}
		catch (SQLException e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
		catch (HYAJDBCException e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
		catch (Throwable t)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
	}

	/**
	 * executeSelect
	 * 
	 * This method gets the "select" results from the database and calls the sqlParse
	 * method of the HYASQLParse object to fill in the fields of the object.
	 * It adds the object(s) to the linked list that is passed in.
	 * 
	 * @param sqlSelect - The select SQL query
	 * @param selectObj - The object to fill in with the selected data
	 * @param objLL - The LinkedList to add the object too
	 */
	protected boolean executeSelect(String sqlSelect, IHYASQLParse selectObj, LinkedList objLL) throws HYAReposException
	{
		Connection myConn = null;
		Statement myStmt = null;
		ResultSet myRset = null;
		boolean bRecordFound = false;
		try
		{
			myConn = poolmgr.getConnection(m_strConnName);
			myStmt = myConn.createStatement();
			// Each row is parsed into selectObj and then a clone is appended. selectObj is reused
			// for the next row, so adding it directly would fill the list with one instance. Rows
			// are appended to whatever objLL already holds.
			myRset = myStmt.executeQuery(sqlSelect);

			//set a flag to true if any records come back
			while (myRset.next())
			{
				//Fill in the vales for the current object object
				selectObj.sqlParse(myRset);
				//Add a clone of this object to the linkedlist
				objLL.add(selectObj.clone());
				bRecordFound = true;
			}

			myStmt.close();
			myRset.close();
			poolmgr.releaseConnection(m_strConnName, myConn);

			// true when at least one row was added to objLL by this call.
			return bRecordFound;
		}
		catch (SQLException e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}
			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
		catch (HYAJDBCException e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
		catch (Throwable t)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
	}

	/**
	 * executeUpdate method
	 * 
	 * This method is used to execute a list of repository SQL objects.
	 * It handles a Vector of HYAReposPrepStmt Objects. It will issue a commit
	 * after all the list of query statements have successfully executed.
	 *  
	 * @param Vector - The list of "SQL Prepared Statements".
	 * @exception HYAReposException
	 */
	protected int executeUpdate(Vector reposObjs) throws HYAReposException
	{
		Connection myConn = null;
		PreparedStatement myPreStmt = null;
		int iTotalRows = 0;

		String myStrSQL = null;
		IHYASQLParse myReposObj = null;

		// Statements run in Vector order. In executeInsert this order decides which id each
		// statement receives.
		Enumeration myEnum = reposObjs.elements();
		HYAReposPrepStmt myReposPrepStmt = null;

		try
		{
			// Start a Transaction so all this tables can be added in one
			// transactional operation.
			myConn = poolmgr.getConnection(m_strConnName);

			// READ_COMMITTED is set on each newly taken connection because a pooled connection may
			// keep settings from its last user.
			myConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			// Autocommit is off so that every statement in the Vector belongs to one transaction,
			// committed only after the whole loop succeeds.
			myConn.setAutoCommit(false);

			// Execute the Enumeration of HYAReposPrepStmt Objects.
			while (myEnum.hasMoreElements())
			{
				//Get the sql statement.
				myReposPrepStmt = (HYAReposPrepStmt)myEnum.nextElement();
				// Each element must be a HYAReposPrepStmt, or the cast throws and the whole batch
				// fails before commit.
				myStrSQL = myReposPrepStmt.getSQLStmt();

				// Get the HYAReposObj for this.
				myReposObj = myReposPrepStmt.getReposObj();

				// Fill out the prepared statement's variables.
				myPreStmt = myConn.prepareStatement(myStrSQL);
				// sqlFill binds the statement's parameters from the repository object before
				// execution.
				myReposObj.sqlFill(myPreStmt);

				// Execute the statement.
				iTotalRows += myPreStmt.executeUpdate();
			}
			//If here then all statements in the loop executed correctly so we can commit
			// the changes.
			myConn.commit();
			// Turn autocommit back on.
			myConn.setAutoCommit(true);

			// The connection is released only after commit and the return to autocommit, so the
			// next user gets it in autocommit mode.
			poolmgr.releaseConnection(m_strConnName, myConn);

			return iTotalRows;
		}
		catch (SQLException e)
		{
			try
			{
				// A release error replaces the SQL error that caused it.
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded sql exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}
		catch (HYAJDBCException e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded jdbc exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}
		catch (Throwable t)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the throwable embedded in it.
			throw new HYAReposException(200, 2, false, t
					.getMessage(), t);
		}
	}//End executeUpdate method

	/**
	 * executeUpdate method
	 * 
	 * This method is used to execute a list of repository SQL objects.
	 * It handles a Vector of HYAReposPrepStmt Objects. 
	 *  
	 * @param Vector - The list of "SQL Prepared Statements".
	 * @exception HYAReposException
	 * @return int - The number of rows affected by this operation.
	 */
	protected int executeUpdate(Vector reposObjs, Connection myConn, boolean iniTrans) throws HYAReposException
	{
		PreparedStatement myPreStmt = null;
		int iTotalRows = 0;

		String myStrSQL = null;
		IHYASQLParse myReposObj = null;

		Enumeration myEnum = reposObjs.elements();
		HYAReposPrepStmt myReposPrepStmt = null;

		try
		{
			// Start a Transaction so all this tables can be added in one
			// transactional operation.
			if (myConn == null)
			{
				myConn = poolmgr.getConnection(m_strConnName);
				myConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				myConn.setAutoCommit(false);
				// Taking the connection here makes this call responsible for committing and
				// releasing it. A caller-supplied connection with iniTrans false is left open with
				// its work uncommitted.
				iniTrans = true;
			}

			// Execute the Enumeration of HYAReposPrepStmt Objects.
			while (myEnum.hasMoreElements())
			{
				//Get the sql statement.
				myReposPrepStmt = (HYAReposPrepStmt)myEnum.nextElement();
				// Each element's SQL is prepared on the shared connection, so all statements see
				// each other's uncommitted changes.
				myStrSQL = myReposPrepStmt.getSQLStmt();

				// Get the HYAReposObj for this.
				myReposObj = myReposPrepStmt.getReposObj();

				// Fill out the prepared statement's variables.
				myPreStmt = myConn.prepareStatement(myStrSQL);
				myReposObj.sqlFill(myPreStmt);

				// Execute the statement.
				iTotalRows += myPreStmt.executeUpdate();
			}

			//If we started our own transction then we will also commit it.
			if (iniTrans)
			{
				//If here then all statements in the loop executed correctly so we can commit
				// the changes.
				myConn.commit();
				// Turn autocommit back on.
				myConn.setAutoCommit(true);
				// Release the connection back to the pool.
				if (poolmgr != null)
				{
					// The release is skipped when poolmgr is null, and the connection is not
					// returned then.
					poolmgr.releaseConnection(m_strConnName, myConn);
				}
			}

			// Returns the sum of the update counts of all statements, e.g. 2 + 0 + 1 = 3.
			return iTotalRows;
		}
		catch (SQLException e)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded sql exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}//End catch
		catch (HYAJDBCException e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded jdbc exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}//End catch
		catch (Throwable t)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the throwable embedded in it.
			throw new HYAReposException(200, 2, false, t
					.getMessage(), t);
		}//End catch
	}//End executeUpdate method

	/**
	 * executeInsert method
	 * 
	 * This method is used to execute a list of repository SQL objects.
	 * It handles a Vector of HYAReposPrepStmt Objects. 
	 * It works in the same way as the executeUpdate methods 
	 * except that it returns the ID, so that the new 
	 * record ID can be tracked.
	 * 
	 * For each statement whose object type is neither "NO_ID" nor "AUTO_ID"
	 * a new tblObjects record is inserted first, using the object type as OTID,
	 * and its id is read back. After sqlFill has filled the statement, the last
	 * id read is set at the parameter index returned by sqlFill, if that index
	 * is greater than 0. For "AUTO_ID" statements the id is read back from the
	 * statement's sequence after the insert.
	 *  
	 * @param reposObjs - The list of "SQL Prepared Statements" and variables.
	 * @param myConn - either the connection to be used or null if one is to be created.
	 * @param iniTrans - true of a transaction is to be inited, false if not.
	 * @throws HYAReposException.
	 * @return the last id number read, or 0 if none was read.
	 */
	protected int executeInsert(Vector reposObjs, Connection myConn, boolean iniTrans) throws HYAReposException
	{
		PreparedStatement myPreStmt = null;
		Statement myStmt = null;
		ResultSet myRSet = null;
		int iTotalRows = 0;
		int objID = 0;

		String myStrSQL = null;
		IHYASQLParse myReposObj = null;

		// Elements are read in order. A statement that needs an id reused from an earlier insert
		// must come after it.
		Enumeration myEnum = reposObjs.elements();
		HYAReposPrepStmt myReposPrepStmt = null;

		try
		{
			// Start a Transaction so all this tables can be added in one
			// transactional operation.
			if (myConn == null)
			{
				// When no connection is passed in, this method takes one from the pool and forces
				// iniTrans to true. It then owns the commit and the release. With a caller's
				// connection and iniTrans false, the caller must commit and release.
				myConn = poolmgr.getConnection(m_strConnName);
				myConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				myConn.setAutoCommit(false);
				iniTrans = true;
			}

			// Execute the vector of HYAReposPrepStmt Objects.
			while (myEnum.hasMoreElements())
			{
				//Get the information about this sql statement that is part of the insert.
				myReposPrepStmt = (HYAReposPrepStmt)myEnum.nextElement();

				//If this object requires a new ID then issue the special SQL to create an
				// tblObjects entry.
				if (!myReposPrepStmt.getReposObjType().equalsIgnoreCase(NO_ID_RETURNED)
						&& !myReposPrepStmt.getReposObjType().equalsIgnoreCase(AUTO_ID_RETURNED))
				{
					// Create a statement to use.
					myStmt = myConn.createStatement();

					//Insert a new tblObjects record with an oracle generated ObjID.
					myStmt
							.executeUpdate("INSERT INTO tblObjects (OBJID, OTID) VALUES (tblObjects_ObjID_SEQ.nextval,"
									+ myReposPrepStmt.getReposObjType() + ")");

					//Close the Query we where using.
					myStmt.close();

					//Create a statement to use
					myStmt = myConn.createStatement();

					//Retrieve the new ID that was just inserted by this connection.
					String sql = "SELECT tblObjects_ObjID_SEQ.currval AS Identity FROM DUAL";
					// Oracle's currval returns the value this session last drew with nextval, so
					// this read must run on the same connection as the tblObjects insert just
					// above. Inserts on other connections do not change what it returns.
					myRSet = myStmt.executeQuery(sql);

					//Get the object's ID.
					while (myRSet.next())
					{
						// DUAL yields one row, so objID ends up with that single value.
						objID = myRSet.getInt("Identity");
					}//End while loop

					//Close the statement
					myRSet.close();
					myStmt.close();
				}

				//Get the sql statement.
				myStrSQL = myReposPrepStmt.getSQLStmt();

				//Get the HYAReposObj for this.
				myReposObj = myReposPrepStmt.getReposObj();

				// Fill out the prepared statement's variables.
				myPreStmt = myConn.prepareStatement(myStrSQL);

				//Fill in the statement with the "special" object
				int paramIndex = 0;
				// sqlFill returns the parameter index where the object id belongs, or 0 or less
				// when the statement has no id slot. objID is kept across loop passes, so a later
				// statement gets the last id read by any earlier one. For example, if the first
				// statement creates tblObjects row 57 and the next is NO_ID with index 3,
				// parameter 3 is set to 57.
				paramIndex = myReposObj.sqlFill(myPreStmt);

				//Insert the object ID which we got above, this is used to tie the object to the tblObject
				// table entry.
				if (paramIndex > 0)
				{
					// objID is still 0 here when no tblObjects row or AUTO_ID read has happened
					// earlier in this call.
					myPreStmt.setInt(paramIndex, objID);
				}

				// Execute the statement.
				iTotalRows += myPreStmt.executeUpdate();

				// This read has to come after executeUpdate, because currval only reflects a value
				// that the insert itself drew from the named sequence in this session. Its result
				// replaces objID for the following statements and for the return value.
				if (myReposPrepStmt.getReposObjType().equalsIgnoreCase(AUTO_ID_RETURNED))
				{
					//Create a statement to use
					myStmt = myConn.createStatement();

					// expect the sequence name to be passed through the prepared statment object.
					String sql = "SELECT " + myReposPrepStmt.getSequence() + ".currval AS Identity FROM DUAL";
					myRSet = myStmt.executeQuery(sql);

					//Get the object's ID.
					while (myRSet.next())
					{
						// The loop keeps the last value read, which for DUAL is the only row.
						objID = myRSet.getInt("Identity");
					}//End while loop

					// get rid of the statement 
					myRSet.close();
					myStmt.close();
				}// end of AUTO_ID_RETURNED

			}//End while loop

			//If we started our own transction then we will also commit it.
			if (iniTrans)
			{
				//If here then all statements in the loop executed correctly so we can commit
				// the changes.
				myConn.commit();
				// Turn autocommit back on.
				myConn.setAutoCommit(true);
				// Let the pool man return the connection to the pool.
				if (poolmgr != null)
				{
					poolmgr.releaseConnection(m_strConnName, myConn);
				}
			}
			// Return the id number.
			return objID;
		}
		catch (SQLException e)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded sql exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}//End catch
		catch (HYAJDBCException e)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded jdbc exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}//End catch
		catch (Throwable t)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the throwable embedded in it.
			throw new HYAReposException(200, 2, false, t
					.getMessage(), t);
		}//End catch

	}//End executeInsert method

	/**
	 * executeDelete method
	 * 
	 * This method is used to execute a list of delete statements.
	 *  
	 * @param reposObjs - The list of "SQL Prepared Statements" and variables.
	 * @param myConn - either the connection to be used or null if one is to be created.
	 * @param iniTrans - true of a transaction is to be inited, false if not.
	 * @throws HYAReposException.
	 * @return true if any rows were deleted, false if not. 
	 */
	protected boolean executeDelete(Vector reposObjs, Connection myConn, boolean iniTrans) throws HYAReposException
	{
		// i sums the update counts of all delete statements. The method reports true when the
		// total is above 0, so a run that deletes nothing returns false without an error.
		int i = 0;

		// Delete statements run as plain SQL text from getSQLStmt. Their repository objects are
		// not used to fill parameters.
		Enumeration myEnum = reposObjs.elements();
		HYAReposPrepStmt myReposPrepStmt = null;
		Statement myStmt = null;

		try
		{
			// Start a Transaction so all this tables can be added in one
			// operation.
			if (myConn == null)
			{
				// A connection taken here is used for every delete in the Vector, so they commit
				// together.
				myConn = poolmgr.getConnection(m_strConnName);
				myConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				myConn.setAutoCommit(false);
				iniTrans = true;
			}

			// Execute the Enumeration of HYAReposPrepStmt Objects.
			while (myEnum.hasMoreElements())
			{
				//Get the sql statement.
				myReposPrepStmt = (HYAReposPrepStmt)myEnum.nextElement();

				//Create the statement
				myStmt = myConn.createStatement();

				// Execute the statement.
				i += myStmt.executeUpdate(myReposPrepStmt.getSQLStmt());

				//Close the statement.
				myStmt.close();
			}

			//If we started our own transction then we will also commit it.
			if (iniTrans)
			{
				//If here then all statements in the loop executed correctly so we can commit
				// the changes.
				myConn.commit();
				// Turn autocommit back on.
				myConn.setAutoCommit(true);
				// Let the pool man return the connection to the pool.
				if (poolmgr != null)
				{
					// The connection goes back to the pool only after the commit, and only when
					// this call began the transaction.
					poolmgr.releaseConnection(m_strConnName, myConn);
				}
			}
		}
		catch (SQLException e)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded sql exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}//End catch
		catch (HYAJDBCException e)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}

			// throw a HYAReposException with the embedded jdbc exception in it.
			throw new HYAReposException(200, 2, false, e
					.getMessage(), e);
		}//End catch
		catch (Throwable t)
		{

			try
			{
				poolmgr.releaseConnection(m_strConnName, myConn);
			}
			catch (HYAJDBCException f)
			{
				throw new HYAReposException(200, 2, false, f
						.getMessage(), f);
			}
			// throw a HYAReposException with the throwable embedded in it.
			throw new HYAReposException(200, 2, false, t
					.getMessage(), t);
		}//End catch

		//If here then the deletes ran without exceptions; report whether any rows were deleted.
		if (i > 0)
			return true;
		else
			return false;
	}//End executeDelete method

	/** 
	 * This method will get a java.sql.Blob object, which is the data on a BLOB data item from 
	 * the database. 
	 * 
	 * @param reposPrepStmt HYAReposPrepStmt A Repository Prepared Statement Object.
	 * @param myConn Connection - a connection to the database.
	 * @exception SQLException
	 * @return Blob The binary large data object of the first row, or null.
	 */
	protected Blob getBlob(HYAReposPrepStmt reposPrepStmt, Connection myConn) throws SQLException
	{
		Blob blob = null;

		// The caller owns myConn, which is not released here. SQLException reaches the caller
		// unwrapped.
		Statement myStmt = myConn.createStatement();
		ResultSet myRSet = myStmt.executeQuery(reposPrepStmt.getSQLStmt());

		if (myRSet.next())
		{
			// The column is named by getReposObjType, and only the first row is read. No rows
			// gives null.
			blob = myRSet.getBlob(reposPrepStmt.getReposObjType());
		}

		myRSet.close();
		myStmt.close();

		return blob;
	}//End getBlob method

	/** 
	 * This method will get a java.sql.Clob object, which is the data on a CLOB data item from 
	 * the database. 
	 * 
	 * @param reposPrepStmt HYAReposPrepStmt A Repository Prepared Statement Object.
	 * @param myConn Connection - a connection to the database.
	 * @exception SQLException
	 * @return Clob The character large data object of the first row, or null.
	 */
	protected Clob getClob(HYAReposPrepStmt reposPrepStmt, Connection myConn) throws SQLException
	{
		Clob clob = null;

		// Works the same as getBlob. Only the first row's column, named by getReposObjType, is
		// read, and the connection stays with the caller.
		Statement myStmt = myConn.createStatement();
		ResultSet myRSet = myStmt.executeQuery(reposPrepStmt.getSQLStmt());

		if (myRSet.next())
		{
			// The column name comes from getReposObjType, not from a fixed column.
			clob = myRSet.getClob(reposPrepStmt.getReposObjType());
		}

		myRSet.close();
		myStmt.close();

		return clob;
	}//End getClob method


} //end class
