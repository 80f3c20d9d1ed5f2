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

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import org.apache.regexp.RE;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import java.util.Hashtable;
import java.util.List;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import java.math.BigInteger;
import java.util.Date;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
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

	protected volatile IHYASecProvider m_cssProvider = null;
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
	 * This method gets a connection from the pool, and executes the given SQL insert statement.
	 * It runs the statement the way executeDelete(String) does.
	 * 
	 * @param insertStatement The SQL insert statement.
	 * @return The number of rows affected by this statement.
	 * @throws HYAReposException.
	 */
	protected int executeInsert(String insertStatement) throws HYAReposException
	{
		return executeDelete(insertStatement);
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
				myPreStmt.close();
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
		Connection myConnCaller = myConn;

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
				// Roll back, and release the connection if taken here (one passed in is released by its caller)
				if (myConn != null) { try { myConn.rollback(); myConn.setAutoCommit(true); } catch (SQLException re) { } }
				if (myConnCaller == null) poolmgr.releaseConnection(m_strConnName, myConn);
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
				// Release the connection if taken here (one passed in is released by its caller)
				if (myConnCaller == null) poolmgr.releaseConnection(m_strConnName, myConn);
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
				// Roll back, and release the connection if taken here (one passed in is released by its caller)
				if (myConn != null) { try { myConn.rollback(); myConn.setAutoCommit(true); } catch (SQLException re) { } }
				if (myConnCaller == null) poolmgr.releaseConnection(m_strConnName, myConn);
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
		Connection myConnCaller = myConn;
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
				// Roll back, and release the connection if taken here (one passed in is released by its caller)
				if (myConn != null) { try { myConn.rollback(); myConn.setAutoCommit(true); } catch (SQLException re) { } }
				if (myConnCaller == null) poolmgr.releaseConnection(m_strConnName, myConn);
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
				// Release the connection if taken here (one passed in is released by its caller)
				if (myConnCaller == null) poolmgr.releaseConnection(m_strConnName, myConn);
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
				// Roll back, and release the connection if taken here (one passed in is released by its caller)
				if (myConn != null) { try { myConn.rollback(); myConn.setAutoCommit(true); } catch (SQLException re) { } }
				if (myConnCaller == null) poolmgr.releaseConnection(m_strConnName, myConn);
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


    private static String numericID(String strID) throws HYAReposException {
        try {
            return String.valueOf(Long.parseLong(strID));
        }
        catch (NumberFormatException e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
    }


    public Boolean checkReportNameExist (String strRptName, String strGroup)
                throws RemoteException {

        Connection conn = null;
        String strSQL = null;
        Boolean bRet = Boolean.FALSE;
        try {
            strSQL = "SELECT r.name FROM tblReports r, tblParentChild p"
                   + " WHERE (p.ObjID = r.RptID) "
                   + "AND p.ParentID = ?"
                   + " AND UPPER(r.Name) = UPPER(?)";

            conn = poolmgr.getConnection(m_strConnName);
            PreparedStatement stmt = conn.prepareStatement(strSQL);
            stmt.setString(1, strGroup);
            stmt.setString(2, strRptName);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                bRet = Boolean.TRUE;
            }
            stmt.close();
            rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

			return bRet;
		}
		catch (HYAJDBCException jdbce) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
				throw new HYAReposException(200, 2, false, e.getMessage(), e);
			}
			throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);
		}
        catch (SQLException sqlce) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage(), e);
            }
            throw new HYAReposException(200, 2, false, sqlce.getMessage(), sqlce);
        }
		catch (Throwable e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
				throw new HYAReposException(200, 2, false, ee.getMessage(), ee);
			}
			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
    }


    public HYAReposReportID getReportID(String strReportID, String strName)
                throws HYAReposException {

		Connection conn = null;
		String strSQL = null;
		HYAReposReportID reposReportID = null;

		try {
            RE rePattern = new RE("'");
            String strRes1 = rePattern.subst(strName, "''", 0);
            String strRes2 = rePattern.subst(strReportID, "''", 0);

            strSQL = "SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg"
                   + " WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND "
                   + "UPPER(rg.Name) = UPPER('"
                   + strRes1
                   + "')"
                   + " AND UPPER(r.Name) = UPPER('"
                   + strRes2
                   + "')";

            conn = poolmgr.getConnection(m_strConnName);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(strSQL);
            if (rs.next()) {
                reposReportID = new HYAReposReportID();
                reposReportID.setReposReportID(new Integer(rs.getInt("RPTID")));
                reposReportID.setReposGroupID(new Integer(rs.getInt("RPTGRPID")));
            }
            stmt.close();
            rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

			return reposReportID;
		}
		catch (HYAJDBCException jdbce) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
				throw new HYAReposException(200, 2, false, e.getMessage());
			}
			throw new HYAReposException(200, 2, false, jdbce.getMessage());
		}
		catch (SQLException sqlce) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
			    throw new HYAReposException(200, 2, false, e.getMessage());
			}
			throw new HYAReposException(200, 2, false, sqlce.getMessage());
		}
		catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
			    throw new HYAReposException(200, 2, false, ee.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}

    }


/*****************************************************************************************************
    Reports

*****************************************************************************************************/

    /**
     * getAllReports
     *
     * @param strUser The username
     * @return LinkedList
     */
    public LinkedList getAllReports (String strUser) throws RemoteException {
        // get the LinkedList to fill
        LinkedList reportLL = new LinkedList();

        HYAReposOracleReport reposReport = new HYAReposOracleReport();
        // authn.
        if (! authenticateReportGroupAccess(strUser, "0", m_intSuper) ) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("not super user to list reports")));
        }

        String strABC = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID)";

        executeSelect(strABC, reposReport, reportLL);

        return reportLL;
    }


    /**
     *
     * @param strUser The username
     * @param strGroup The report group id
     * @param strName The report name (not used in the query)
     * @return list of the reports in the group
     * @throws RemoteException
     */
    public LinkedList getReports (String strUser, String strGroup, String strName)
                throws RemoteException {

        if (strName == null) {
            String strTemp = "0";
        }

        // get the LinkedList to fill
        LinkedList reportLL = new LinkedList();
        HYAReposOracleReport reposReport = new HYAReposOracleReport();

        // authn.
        if (! authenticateReportGroupAccess(strUser, strGroup, m_intGet) ) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U or UG cannot list repots")));
        }

        String strABC = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps,"
                      + " rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg,"
                      + " tblReports r, tblReportType rt, tblParentChild pc"
                      + " WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID))"
                      + " AND rg.RptGrpID = "
                      + numericID(strGroup);

        executeSelect(strABC, reposReport, reportLL);

        return reportLL;

    }


    public HYAReposReport getReport (String strUser, String strReportID)
                throws RemoteException {

        // create the tmp report
        HYAReposOracleReport reposReport = null;
        HYAReposOracleReportState reposReportState = null;

        // authn.
        if (! authenticateReportAccess(strUser, strReportID, m_intGet)) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U or UG cannot retrieve reports")));
        }

        reposReport = new HYAReposOracleReport();
        reposReportState = reposReport.getState();

        String strABC = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps,"
                      + " rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r,"
                      + " tblReportType rt WHERE (r.RTID = rt.RTID) AND r.RptID = " + numericID(strReportID);

        // fill the report
        if (! executeSelect(strABC, reposReport)) {
            return null;
        }

        // fill the report state
        strABC = "SELECT RSID, State FROM tblReportState WHERE RSID = " + reposReport.getReportStateID();
        if (! executeSelect(strABC, reposReportState)) {
            return null;
        }

        // fill the obj links
        getObjLinkList(strUser, strReportID, reposReport.getObjectLinkList());

        return (HYAReposReport) reposReport.clone();
    }


    public String addReport (String strUser,
                            String strOwner,
                            String strGroup,
                            HYAReposReport reposReport)
                    throws RemoteException {

        Connection conn = null;
        HYAReposOracleReport reposMyReport = new HYAReposOracleReport();
        reposMyReport.copy(reposReport);
        String strSQL = null;
        Vector vecStmts = new Vector();
        String strReportStateID = null;
        String strReportID = null;
        String strNull = null;

        HYAReposPrepStmt reposStmt = null;
        HYAReposObjMapping reposObjMap = null;

        // get the creater property id
        String strCreater = m_ISecProps.getSecObjInstPermPropertyID("Creator");
        // report object type
        String strReportObjTypes = "5";

        try {

            // authenticate user on report group
            if (! authenticateReportGroupAccess(strUser, strGroup, m_intUpdate ) ) {
                throw(new HYAReposAuthenException(1,
                                            2,
                                            false,
                                            res.getString("U cannot add rpt to rptgrp")));
            }

            // authenticate user for report creation
            if (! authenticateReportAccess(strUser, "0", m_intAdd ) ) {
                throw(new HYAReposAuthenException(1,
                                            2,
                                            false,
                                            res.getString("U cannot creat rpt")));
            }

            // get conn
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);
            // insert the states object, get id

            HYAReposOracleReportState reposReportState = reposMyReport.getState();

            strSQL = "INSERT INTO tblReportState (RSID, State) VALUES (tblReportState_RSID_SEQ.nextval, empty_clob())";
            reposStmt = new HYAReposPrepStmt();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("AUTO_ID");
            reposStmt.setSequence("tblReportState_RSID_SEQ");
            reposStmt.setReposObj(reposReportState);
            vecStmts.add(reposStmt);

            strReportStateID = String.valueOf(executeInsert(vecStmts, conn, false));

            vecStmts.clear();

            //get the state clob and fill in
            reposStmt = new HYAReposPrepStmt();
            strSQL = "SELECT State FROM tblReportState WHERE RSID = " + strReportStateID;
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("State");

            reposReportState.stateFill(getClob(reposStmt, conn));

            // save id
            reposMyReport.setReportStateID(new Integer(strReportStateID));

            // insert report, get id
            strSQL = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";
            reposStmt = new HYAReposPrepStmt();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType(strReportObjTypes);
            reposStmt.setReposObj(reposMyReport);
            vecStmts.add(reposStmt);
            strReportID = String.valueOf(executeInsert(vecStmts, conn, false));
            vecStmts.clear();

            // map report to group
            reposStmt = new HYAReposPrepStmt();
            reposObjMap = new HYAReposObjMapping();

            reposObjMap.addViewToViewGrpLink(strReportID, strGroup);
            reposStmt.setReposObjType("NO_ID");
            reposStmt.setSequence("tblObjLinks_LID_SEQ");
            reposStmt.setSQLStmt(reposObjMap.getSQL());
            reposStmt.setReposObj(reposObjMap);
            vecStmts.add(reposStmt);

            // obj perms.
            reposStmt = new HYAReposPrepStmt();
            reposObjMap = new HYAReposObjMapping();

            reposObjMap.insertObjLink(strReportID, strOwner, strCreater, strNull);
            reposStmt.setSQLStmt(reposObjMap.getSQL());
            reposStmt.setReposObjType("NO_ID");
            reposStmt.setSequence("tblObjLinks_LID_SEQ");
            reposStmt.setReposObj(reposObjMap);
            vecStmts.add(reposStmt);
            executeInsert(vecStmts, conn, true);

            // return
            return strReportID;
        }
		catch (HYAClassCreateException ce) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
			    throw new HYAReposException(200, 2, false, e.getMessage());
			}
			throw new HYAReposException(200, 2, false, ce.getMessage());
		}
		catch (HYAJDBCException e) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
			    throw new HYAReposException(200, 2, false, ee.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		catch (Exception e) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
			    throw new HYAReposException(200, 2, false, ee.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
    }


	public Boolean updateReport (String strUser, HYAReposReport reposReport)
                    throws RemoteException {

        Vector vecStmts = new Vector();
        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        HYAReposOracleReport reposReportUpdate = new HYAReposOracleReport();
        reposReportUpdate.copy(reposReport);
        String strSQL = null;
        Connection conn = null;
        int intTmp = 0;

        // authenticate user on report
        if (! authenticateReportAccess(strUser,  reposReportUpdate.getReportID().toString(), m_intUpdate)) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U cannot update rpt")));
        }

        // # for report obj
        String strReportObjTypes = "5";

        // zero out the stateID
        Integer intStateID = new Integer(0);

        // get the state
        HYAReposOracleReportState reposReportState = reposReportUpdate.getState();

        try {
            // get connection
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            // clear the state clob, then fill it again
            if (reposReportState != null) {
                reposStmt.setSQLStmt("UPDATE tblReportState SET State = empty_clob() " +
                        "WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = " +
                        reposReportUpdate.getReportID().toString() +
                        ")");
                reposStmt.setReposObjType(strReportObjTypes);
                reposStmt.setReposObj(reposReportState);
                vecStmts.add(reposStmt);
                executeUpdate(vecStmts, conn, false);

                reposStmt = new HYAReposPrepStmt();
                reposStmt.setSQLStmt("SELECT State FROM tblReportState" +
                        " WHERE RSID " +
                        " IN(SELECT RSID FROM tblReports WHERE RptID = " +
                        reposReportUpdate.getReportID().toString() +
                        ")");
                reposStmt.setReposObjType("State");
                reposReportState.stateFill(getClob(reposStmt, conn));
            }

            // update the report
            reposStmt = new HYAReposPrepStmt();
            strSQL = "UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ?" +
                    " WHERE RptID = " + reposReportUpdate.getReportID().toString();

            // zero out the reportstateid
            reposReportUpdate.setReportStateID(intStateID);

            // get the stmt ready
            vecStmts.clear();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType(strReportObjTypes);
            reposStmt.setReposObj(reposReportUpdate);
            vecStmts.add(reposStmt);
            intTmp = executeUpdate(vecStmts, conn, true);
        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        if (intTmp > 0) {
            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
        }
    }


    public Boolean deleteReport (String strUser, String strReportID)
                    throws RemoteException {

        Connection conn = null;

        // the report to delete
        HYAReposReport reposReport = null;

        if (! authenticateReportAccess(strUser, strReportID, m_intDelete)) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U cannot delete rpt")));
        }

        reposReport = getReport(strUser, strReportID);
        return deleteReport(strUser, reposReport, conn, true);
    }


	protected Boolean deleteReport (String strUser,
                                 HYAReposReport reposReport,
                                 Connection connExt,
                                 boolean bCommit)
                    throws RemoteException {

        Vector vecStmts = new Vector();

        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        String strSQL = null;

        strSQL = "DELETE FROM tblReports WHERE RptID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblReportState WHERE RSID = " + reposReport.getReportStateID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblParentChild WHERE objID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblObjLinks WHERE objID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblObjects WHERE objID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        return new Boolean(executeDelete(vecStmts, connExt, bCommit));
    }


/*****************************************************************************************************
    Report Types

*****************************************************************************************************/
    public LinkedList getReportTypes (String strUser) throws RemoteException {

        // create the tmp report type
        HYAReposOracleReportType reposReportType = new HYAReposOracleReportType();

        // new LL for the types
        LinkedList linkedList = new LinkedList();

        String strABC = "SELECT RTID, Descrip, Icon FROM tblReportType";

        executeSelect(strABC, reposReportType, linkedList);

        return linkedList;
    }


    public HYAReposReportType getReportType (String strUser, String strReportTypeID)
                throws RemoteException {

        // create the tmp report type
        HYAReposOracleReportType reposReportType = new HYAReposOracleReportType();

        // query
        String strABC = "SELECT RTID, Descrip, Icon FROM tblReportType WHERE RTID = " + numericID(strReportTypeID);

        if (! executeSelect(strABC, reposReportType)) {
            return null;
        }

        return (HYAReposReportType) reposReportType.clone();
    }


    public String addReportType (String strUser, HYAReposReportType reportType)
                    throws RemoteException {

        // need text data copy of report type
        HYAReposOracleReportType reposReportTypeMine = new HYAReposOracleReportType();
        reposReportTypeMine.copy(reportType);

        // connection
        Connection conn = null;

        // HYAReposPrepStmt for insert
        Vector vecStmts = new Vector();

        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        String strSQL = null;
        String strReportTypeID = null;

        try {
            // get connection
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            strSQL = "INSERT INTO tblReportType (RTID, Descrip, Icon )" +
                        " VALUES (?, ?, empty_blob())";

            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("NO_ID");
            reposStmt.setReposObj(reposReportTypeMine);

            vecStmts.add(reposStmt);
            strReportTypeID = new Integer(executeInsert(vecStmts, conn, false)).toString();

            //get the blob and fill in
            reposStmt = new HYAReposPrepStmt();
            strSQL = "SELECT Icon FROM tblReportType WHERE RTID = " + reposReportTypeMine.getReportTypeID();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("Icon");
            reposReportTypeMine.iconFill(getBlob(reposStmt, conn));

            conn.commit();
            conn.setAutoCommit(true);

            poolmgr.releaseConnection(m_strConnName, conn);

        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        return strReportTypeID;
    }


    public Boolean updateReportType (String strUser, HYAReposReportType reportType)
                throws RemoteException {

        // mine copy
        HYAReposOracleReportType reposReportType = new HYAReposOracleReportType();
        reposReportType.copy(reportType);
        // get the sql ready
        Vector vecStmts = new Vector();
        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        // string holding the sql
        String strSQL = null;
        // status var
        Boolean bSuccess = Boolean.FALSE;
        // typeid
        Integer intTypeID = new Integer(reposReportType.getReportTypeID());
        // connection
        Connection conn = null;
        // zero out the id
        reposReportType.setReportTypeID(-1);

        try {
            // get connection
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            // need to get the SQL blob ready
            strSQL = "UPDATE tblReportType SET Descrip = ?, Icon = empty_blob()" +
                        " WHERE RTID = " + intTypeID.toString();

            // set the sql etc.
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObj(reposReportType);
            vecStmts.add(reposStmt);

            // execute the SQL
            if (executeUpdate(vecStmts, conn, false) > 0) {
                bSuccess = Boolean.TRUE;
            }

            //get the blob and fill in
            reposStmt = new HYAReposPrepStmt();
            strSQL = "SELECT Icon FROM tblReportType WHERE RTID = " + intTypeID.toString();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("Icon");
            reposReportType.iconFill(getBlob(reposStmt, conn));

            // save and release
            conn.commit();
            conn.setAutoCommit(true);

            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        return bSuccess;
    }


   /**
    * Returns the numeric literal for a repository object ID, so that it can
    * be placed in an SQL statement.
    *
    * @param strID The ID as passed by the client
    */
   private static String idLiteral(String strID) throws RemoteException
   {
      try
      {
         // Long.parseLong throws NumberFormatException for null as well as for bad text, so a
         // null, empty, non-numeric or out-of-long-range id ends as error 200 below. Only
         // surrounding blanks are tolerated, and the result is rebuilt from the parsed number, so
         // " 007 " becomes "7" and only an optional minus sign and digits reach the SQL text.
         return String.valueOf(Long.parseLong(strID == null ? null : strID.trim()));
      }
      catch (NumberFormatException e)
      {
         throw new HYAReposException(200, 2, false, e.getMessage());
      }
   }



   /**
    * This method is called from the client to check if the
    * specified Report Group Name already exists
    *
    * @param strName The name of the report
    */
 public Boolean checkReportGroupNameExist(String strName)
	  throws RemoteException
  {
    Connection Connection = null;
	 Statement s = null;
	 ResultSet rs  = null;
	 String strSQL = null;
	 /* reset the return to false */
	 Boolean bRet = Boolean.FALSE;

      try
		{
       // See if the name passed in already exists in the database or not
       strName = new RE("'").subst(strName, "''", RE.REPLACE_ALL);

       // Single quotes are doubled so the name stays one SQL string literal, e.g. Region's becomes
       // 'Region''s'; UPPER on both sides makes the check ignore case.
       strSQL = "SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('" + strName + "')";
       Connection = poolmgr.getConnection(m_strConnName);
       s = Connection.createStatement();

       rs = s.executeQuery(strSQL);
       // Any matching row sets TRUE; the loop still reads every row.
       while ( rs.next() )
       {
				bRet = Boolean.TRUE;  // a matching name exists
			}
			// cleanup, any exceptions will be caught and reported,
			// just clean up these before we go
			s.close();
			s = null;
			rs.close();
			rs = null;
			// close the connection
			poolmgr.releaseConnection(m_strConnName, Connection);
			Connection = null;
		}
		catch (HYAJDBCException jdbcE)
		{
			// The connection goes back to the pool before the error is rethrown; if releasing
			// fails, that failure's message replaces the original one. Every handler in this class
			// follows this pattern.
			try {poolmgr.releaseConnection(m_strConnName, Connection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	   }
		catch (SQLException sqlE)
		{
			try {poolmgr.releaseConnection(m_strConnName, Connection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = sqlE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
		}
		catch (Exception e)
		{
			try {poolmgr.releaseConnection(m_strConnName, Connection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = e.getMessage();
			throw new HYAReposException(200, 2, false, strError);
		}
	 // FALSE when no row matched.
	 return bRet;
  }



  /**
   * This method is called from the client to get all the report groups
   * in the database
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   */
  public LinkedList getAllReportGroups(String strUserID)
		throws RemoteException
  {
	 LinkedList lst = new LinkedList();
	 HYAReposOracleReportGrp reportGrp = new HYAReposOracleReportGrp();
	 String strSQL = null;

	 // Listing every group is checked against object "0" with super rights, so unlike the per-user
	 // lists it needs system-wide rights.
	 if (authenticateReportGroupAccess(strUserID, "0", m_intSuper) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

    // No ORDER BY and no duplicate filter; each row of tblReportGroups is listed once.
    strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg";

    executeSelect(strSQL, reportGrp, lst);
    return lst;
  }


  /**
   * This method is called from the client to get all report groups assigned to
   * a user and the user's groups
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation.
   * @param strAssignToID This will be the user or group that has report groups
   * assigned to thme. If there is nothing assigned to this user or group then a zero
   * length list will be returned.
   */
  public LinkedList getAllReportGroupsForUser(String strUserID, String strAssignToID)
		throws RemoteException
  {
    LinkedList lst = null;

	 String strSQL = null;
	 String strAuthStmt1 = null;

	 HYAReposOracleReportGrp reportGrp = new HYAReposOracleReportGrp();

	 // Authorization sees strAssignToID as passed, possibly null, because the "0" default is
	 // applied only afterwards.
	 if (authenticateReportGroupAccess(strUserID, strAssignToID, m_intGet) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

	 if (strAssignToID != null)
	 {
		 strAuthStmt1 = getUserGroupsForUserSQL(strAssignToID);
		 }
	 else strAssignToID = "0";

	 if (strAuthStmt1 == null)
	 {
		 strAuthStmt1 = "0";
		 }

	 lst = new LinkedList();
	 // The text from getUserGroupsForUserSQL is placed unchanged after the assignee id, so it must
	 // itself be valid inside the IN list; with assignee 17 and a value of "3,5" the list reads
	 // IN(17,3,5). "0" stands in when there is no such text.
	 strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + idLiteral(strAssignToID) + "," +  strAuthStmt1 + ")) " +
					"ORDER BY rg.RptGrpID";
	 executeSelect(strSQL, reportGrp, lst);


		// A group linked both to the assignee and to one of its groups comes back once per link.
		// Because the query orders by RptGrpID, repeats are adjacent and only the first of each
		// run is kept, so ids 4, 4, 7 become 4, 7. n starts at 0, so this relies on group ids
		// never being 0.
		Iterator it = lst.iterator();//get an iterator
    int n = 0;
		HYAReposReportGrp rptGrp = null;
		while (it.hasNext() == true) // while not end of list
    {
			rptGrp = (HYAReposReportGrp)it.next();//get the item
			if (n != rptGrp.getReportGroupID().intValue()) //the list is ordered by id, so a new id differs from the previous one
			{
				n = rptGrp.getReportGroupID().intValue();//remember this report group id
				}
			else
			{
				it.remove();
				}
			}

	 return lst;
  }


  /**
   * This method is called from the client to get all report groups assigned to
   * a user or group
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strAssignToID This will be the user or group that has report groups
   * assigned to thme. If there is nothing assigned to this user or group then a zero
   * length list will be returned.
   */
  public LinkedList getReportGroupsForUserOrGroup(String strUserID, String strAssignToID)
		throws RemoteException
  {
    LinkedList lst = null;
	 HYAReposReportGrp rptGrp = null;
	 Iterator it = null;
	 int n = 0;
	 String strSQL = null;
	 HYAReposOracleReportGrp reportGrp = new HYAReposOracleReportGrp();

	 // Here the "0" default is applied before both authorization and the query.
	 if ( strAssignToID == null)
    	strAssignToID = "0";

	 if(authenticateReportGroupAccess(strUserID, strAssignToID, m_intGet) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

	 lst = new LinkedList();
	 strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + idLiteral(strAssignToID) + ")) " +
					"ORDER BY rg.RptGrpID";
	 executeSelect(strSQL, reportGrp, lst);
	 it = lst.iterator();//get an iterator
    n = 0;
		// Same adjacent-duplicate removal as in getAllReportGroupsForUser; here repeats come from
		// the same group being linked more than once to strAssignToID.
		while (it.hasNext() == true) // while not end of list
		{
			rptGrp = (HYAReposReportGrp)it.next();//get the item
			if (n != rptGrp.getReportGroupID().intValue()) //the list is ordered by id, so a new id differs from the previous one
			{
				n = rptGrp.getReportGroupID().intValue();//remember this report group id
			}
			else
			{
				it.remove();
			}
		}

	return lst;
}


/**
  * This method is called from the client to get all report groups assigned to
  * a user's groups
  *
  * @param strUserID The user ID doing this method invovation. This user should be verified
  * by the security agent with respect to wether he has rights to do this operation or not.
  * @param strAssignToID This will be the user or group that has report groups
  * assigned to thme. If there is nothing assigned to this user or group then a zero
  * length list will be returned.
  */
 public LinkedList getReportGroupsForUsersGroups(String strUserID, String strAssignToID)
		throws RemoteException
 {
    LinkedList lst = null;
	 String strSQL = null;
	 String strGroups = null;
	 HYAReposOracleReportGrp reportGrp1 = new HYAReposOracleReportGrp();
	 Iterator it = null;

	 if (authenticateReportGroupAccess(strUserID, strAssignToID, m_intGet) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

	 // need to get the users groups that they belong to.
	 if (strAssignToID != null)
		 strGroups = getUserGroupsForUserSQL(strAssignToID);

    if (strGroups == null)
    	strGroups = "0";

    lst = new LinkedList();// list to return with all the reports groups assigned to the user's groups

    // Only links to the user's groups are read, not links made directly to strAssignToID; "0"
    // stands in when strAssignToID is null or getUserGroupsForUserSQL returns null.
    strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + strGroups + ")) " +
					"ORDER BY rg.RptGrpID";
	 executeSelect(strSQL, reportGrp1, lst);


		// Same adjacent-duplicate removal as above; a group linked to several of the user's groups
		// appears once per link before this loop.
		it = lst.iterator();//get an iterator to the list of report groups
		int n = 0;
		HYAReposReportGrp rptGrp = null;
		while (it.hasNext() == true)
		{
			rptGrp = (HYAReposReportGrp)it.next();//get the report group
			if (n != rptGrp.getReportGroupID().intValue()) //the list is ordered by id, so a new id differs from the previous one
			{
				n = rptGrp.getReportGroupID().intValue();//remember this report group id
				}
			else //same id as the previous report group, remove the duplicate
			{
				it.remove();
				}
			}

	 return lst;
 }


  /**
   * This method is called from the client to get the report group
   * given the report group id
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strRptGrpID The report group id of the report group needed from the database
   */
 public HYAReposReportGrp getReportGroup(String strUserID, String strRptGrpID)
		throws RemoteException
 {
    String strSQL 	= null;
	 Object obj = null;
	 if ( authenticateReportGroupAccess(strUserID, strRptGrpID, m_intGet) == false)
      throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot retrieve rptgrp"));

	 HYAReposOracleReportGrp rptGrp = new HYAReposOracleReportGrp();

	 strSQL =  "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg" +
					"\tWHERE rg.RptGrpID = " + idLiteral(strRptGrpID);

	 // Null is returned when no row has this id; links are read only for a found group.
	 if (executeSelect(strSQL, rptGrp) == false)
	 	return null;

	 // Links are loaded with the caller's id and the strRptGrpID as passed.
	 getObjLinkList(strUserID, strRptGrpID, rptGrp.getObjectLinkList());

	 // The caller receives a clone of rptGrp, not rptGrp itself.
	 obj = rptGrp.clone();
	 return (HYAReposReportGrp)obj;
 }


  /**
   * This method is called from the client to add a report group
   *
   * @param strParentGrpID The report group id that will be the parent of the added
   * report group.
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param rptGroup The report group to add to the database.
   */
  public String addReportGroup(String strUserID, String strParentGrpID, HYAReposReportGrp rptGroup)
		throws RemoteException
  {
    Connection myConnection 	= null;
	 String strObjID			= null;
	 Vector vJDBCParams 		= new Vector();
	 HYAReposPrepStmt repPos 			= new HYAReposPrepStmt();
	 HYAReposPrepStmt repPosBlob     = new HYAReposPrepStmt();
	 HYAReposOracleReportGrp pRG 		= new HYAReposOracleReportGrp();
	 pRG.Copy(rptGroup);
	 HYAReposPrepStmt repPos1 = null;
	 String objLinkID 					= null;
	 String strCreatorName			= null;
	 String objType					= "3";
	 HYAReposObjMapping objMap = null;

	 // Looked up before the try, so a failure here is not wrapped in HYAReposException.
	 strCreatorName = m_ISecProps.getSecObjInstPermPropertyID("Creator");

	 try
	 {
		// Creating a group is checked against object "0" with add rights, not against
		// strParentGrpID.
		if (authenticateReportGroupAccess(strUserID, "0", m_intAdd) == false)
           throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot create rptgrp"));

		// get a connection
		myConnection = poolmgr.getConnection(m_strConnName);
		// set isolation so only commited data can be read
		myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		// take full control of any transactions, as in don't commit unless you have parent/child relationship established
		myConnection.setAutoCommit(false);
		// add the report group to the tblReportGroups table
		repPos.setSQLStmt("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, empty_blob(), ?)");
		// set the repository object type
		repPos.setReposObjType(objType);
		// add a pointer to the object so we can fillout the sql statement
		repPos.setReposObj(pRG);
		// add to jdbc parameter vector
		vJDBCParams.add(repPos);
		// post
		strObjID = String.valueOf(executeInsert(vJDBCParams,myConnection,false));
		// Cleared so the second executeInsert receives only the link statement and not the group
		// insert again.
		vJDBCParams.clear();
		// Picture was inserted as empty_blob(); it is selected back by the new id on this same
		// connection, where autocommit is off so the uncommitted row is visible, and the result is
		// passed to blobFill.
		repPosBlob.setSQLStmt("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + strObjID);
		repPosBlob.setReposObjType("Picture");
		pRG.blobFill(getBlob(repPosBlob, myConnection));

		// the link can only be added once the new report group id is available
		  objLinkID = null;

			  repPos1 = new HYAReposPrepStmt();
			  objMap = new HYAReposObjMapping();
			  // The link joins the new id strObjID to strParentGrpID with the creator property id;
			  // it needs strObjID, so it can only follow the first insert.
			  objMap.insertObjLink(strObjID,strParentGrpID,strCreatorName,objLinkID);

			  repPos1.setSQLStmt(objMap.getSQL());
			  repPos1.setReposObjType("NO_ID");
			  // make sure we get the generic naming convention
			  repPos1.setSequence("tblObjLinks_LID_SEQ");
			  repPos1.setReposObj(objMap);
			  vJDBCParams.add(repPos1);
			// post
			executeInsert(vJDBCParams,myConnection,true);
	 }
	 catch (HYAClassCreateException jdbcE)
	 {
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = jdbcE.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	 }
	 catch (HYAJDBCException jdbcE)
	 {
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = jdbcE.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	 }
	 catch (Exception e)
	 {
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = e.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	 }

	// The id executeInsert produced for the new group row, as text.
	return strObjID;
  }


  /**
   * This method is called from the client to update a report group
   * The method updates the report group and its properties.
   * If the props data member is null in the report group, the picture
   * is not written.
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param rptGroup The report group to update
   */
  public Boolean updateReportGroup(String strUserID,HYAReposReportGrp rptGroup)
		throws RemoteException
  {
    Vector vJDBCParams 		= new Vector();
	 HYAReposPrepStmt pUpt			= new HYAReposPrepStmt();
	 HYAReposOracleReportGrp pRG = new HYAReposOracleReportGrp();
	 pRG.Copy(rptGroup);
	 Boolean bRet 					= Boolean.FALSE;
	 Connection myConnection 	= null;

	 // This runs before the try, so a null report group id raises NullPointerException to the
	 // caller without the HYAReposException wrapping.
	 if (authenticateReportGroupAccess(strUserID, rptGroup.getReportGroupID().toString(), m_intUpdate) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot update rptgrp"));

	try
	{
		// get a connection
		myConnection = poolmgr.getConnection(m_strConnName);
		// set isolation so only commited data can be read
		myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		// take full control of any transactions, as in don't commit unless you have parent/child relationship established
		myConnection.setAutoCommit(false);

		// Update the report group in the tblReportGroups table
		pUpt.setSQLStmt("UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = empty_blob() WHERE RptGrpID = " + pRG.getReportGroupID());
		// add a pointer to the object so we can fillout the sql statement
		pUpt.setReposObj(pRG);
		// add to jdbc parameter vector
		vJDBCParams.add(pUpt);
		// run the update
		if (executeUpdate(vJDBCParams, myConnection, false) > 0)
		{
			// TRUE only if the UPDATE touched a row; the picture step and the commit run either
			// way.
			bRet = Boolean.TRUE; // done with update
		}

		// The UPDATE has already reset Picture to empty_blob(), so when props is null the stored
		// picture is left empty rather than unchanged.
		if (pRG.getProps() != null)
		{
			HYAReposPrepStmt repPos = new HYAReposPrepStmt();
			repPos.setSQLStmt("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + pRG.getReportGroupID());
			repPos.setReposObjType("Picture");
			pRG.blobFill(getBlob(repPos,myConnection));
		}
		// Commit first, then turn autocommit back on, so the connection returns to the pool with
		// autocommit on.
		myConnection.commit();
		myConnection.setAutoCommit(true);
		// close the connection
		poolmgr.releaseConnection(m_strConnName, myConnection);
		myConnection = null;
	}
	catch (HYAJDBCException jdbcE)
	{
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = jdbcE.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	}
	catch (Exception e)
	{
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = e.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	}

	return bRet;
 }


  /**
   * This method is called from the client to delete a report group
   * The reports in the report group are deleted along with it.
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strRptGrpID The report group ID of the report group to be deleted
   * @param strToken The authentication token of the current user, used to get the reports
   * of the report group.
   */
	 public Boolean deleteReportGroup(String strUserID, String strRptGrpID, String strToken) throws RemoteException
	 {
	    Connection myConnection 	= null;
	    Boolean bDelete = Boolean.FALSE;
		 LinkedList reports = null;
		 Vector vJDBCParams 		= new Vector();
	    Iterator it = null;
		 HYAReposReport rpt = null;
	    HYAReposPrepStmt repPos 	= new HYAReposPrepStmt();
		Boolean bSuccess = null;

	   try
	   {
			if (authenticateReportGroupAccess(strUserID, strRptGrpID, m_intDelete) == false)
            throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot delete rptgrp"));


			// Reports are read with the caller's token before a connection is taken, so this
			// lookup does not use myConnection.
			reports = getReports(strUserID, strRptGrpID, strToken);

			 myConnection = poolmgr.getConnection(m_strConnName);
			 // set isolation so only commited data can be read
			 myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			 // take full control of any transactions, as in don't commit unless you have parent/child relationship established
			 myConnection.setAutoCommit(false);

			// Each report is deleted on this connection before the group rows, with the last
			// argument false; only the final executeDelete passes true.
			it = reports.iterator();
			while (it.hasNext() == true)
			{
				rpt = (HYAReposReport)it.next();
				deleteReport(strUserID, rpt, myConnection, false);
			}

		   	// Now remove the report group.
		    // tblReportGroups
			repPos.setSQLStmt("DELETE FROM tblReportGroups WHERE RptGrpID = " + idLiteral(strRptGrpID));

           	vJDBCParams.add(repPos);

		   // Remove parent/child relationship
		   // tblParentChild
		   repPos = new HYAReposPrepStmt();
		   repPos.setSQLStmt("DELETE FROM tblParentChild WHERE ParentID = " + idLiteral(strRptGrpID));

		   vJDBCParams.add(repPos);

		   // tblObjLinks
		   repPos = new HYAReposPrepStmt();
		   repPos.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + idLiteral(strRptGrpID));

		   vJDBCParams.add(repPos);


	      // Now remove the object from the object table
		  // tblObjects
		  repPos = new HYAReposPrepStmt();
		  repPos.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + idLiteral(strRptGrpID));

		  vJDBCParams.add(repPos);

		   // FALSE is returned, not an exception, when executeDelete does not report success.
		   bSuccess = new Boolean((executeDelete(vJDBCParams, myConnection, true)));

			if (bSuccess.booleanValue() == true)
					bDelete = Boolean.TRUE;

	   }
	   catch (SQLException sqlE)
	   {
		   try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		   catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		   String strError = sqlE.getMessage();
		   throw new HYAReposException(200, 2, false, strError);
	   }
	   catch (HYAClassCreateException jdbcE)
	   {
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
       }
	   catch (HYAJDBCException jdbcE)
	   {
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	   }
	   catch (Exception e)
	   {
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = e.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	   }

      return bDelete;
		}


  /**
   * This method is called from the client to move a report to a report group
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strReportID The report ID of the report to be moved into the specified
   * report group.
   * @param strRptGrpID The report ID to the report group the report specified by the
   * strReportID would be myved in to.
   */
 public Boolean moveReportToReportGroup(String strUserID, String strReportID, String strRptGrpID)
		throws RemoteException
 {
	 Connection myConnection 	= null;
	 Boolean objected				= Boolean.TRUE;
	 Vector vJDBCParams 		= new Vector();
	HYAReposPrepStmt stmt 		= new HYAReposPrepStmt();
	HYAReposObjMapping objMap 	= null;

	try
	{
		// Checked with add rights against the target group; no check is made here against the
		// report's current group.
		if (authenticateReportGroupAccess(strUserID, strRptGrpID, m_intAdd) == false)
            throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot add rpt ot rptgrp"));

		 myConnection = poolmgr.getConnection(m_strConnName);
		 // set isolation so only commited data can be read
		 myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		 // take full control of any transactions, as in don't commit unless you have parent/child relationship established
		 myConnection.setAutoCommit(false);

		 // Removes every parent link of the report, not just one, so after the insert below the
		 // report belongs only to strRptGrpID.
		 stmt.setSQLStmt("DELETE FROM tblParentChild WHERE ObjID = " + idLiteral(strReportID));

		 vJDBCParams.add(stmt);

		 objected = executeDelete(vJDBCParams, myConnection, false);

		 if (objected == true)
		 {
			vJDBCParams.clear();

			stmt = new HYAReposPrepStmt();
			objMap = new HYAReposObjMapping();
			objMap.addViewToViewGrpLink(strReportID,strRptGrpID);

			stmt.setReposObjType("NO_ID");
			stmt.setSQLStmt(objMap.getSQL());
			stmt.setReposObj(objMap);
			vJDBCParams.add(stmt);

			executeInsert(vJDBCParams,myConnection,true);
			objected = Boolean.TRUE;
		 }
		 else
		 {
			 // This exception is caught by one of the handlers below, which release the connection
			 // and rethrow error 200 with the same message.
			 throw new HYAReposException(200, 2, false, res.getString("cannot remove rpt from rptgrp"));
		 }
	}
	catch (HYAClassCreateException jdbcE)
	{
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		    catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	}
	catch (HYAJDBCException jdbcE)
	{
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		    catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	}
	catch (Exception e)
	{
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = e.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	}


	 return objected;
 }


  /**
   * This method is called from the client to get all databases from the
   * repository that are assigned to the current user
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strAssignToID The user ID or group ID, who's databases we are trying to get
   */
 public LinkedList getAllDatabasesForUser(String strUserID, String strAssignToID)
		throws RemoteException
 {
	 LinkedList lst = new LinkedList();
	 HYAReposOracleDatabase reportGrp = new HYAReposOracleDatabase();
	 String strSQL = null;
	 String strAuthStmt = null;

	 // Checked with authenticateUserAccess against the assignee, while getDatabasesForUserOrGroup
	 // uses authenticateDatabaseAccess against object "0".
	 if (authenticateUserAccess(strUserID, strAssignToID, m_intGet) == false)
         throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot list db"));

	 if (strAssignToID != null)
     {
		strAuthStmt = getUserGroupsForUserSQL(strAssignToID);
        if (strAuthStmt == null)
        {
     		strAuthStmt = "0";
           }
     }
     else strAssignToID = "0";

    // When strAssignToID is null, strAuthStmt is still null here and the list reads "in (0,
    // null)"; an SQL NULL in an IN list matches nothing, so only id 0 is looked up. DISTINCT drops
    // rows repeated by several links, which the report group methods do in Java instead.
    strSQL = "SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
					"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + idLiteral(strAssignToID) + ", " + strAuthStmt + ")";
    executeSelect(strSQL, reportGrp, lst);

	 return lst;
  }


 /**
   * This method is called from the client to get all databases from the
   * repository that are assigned to the specified user or group id
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strAssignToID The user ID or group ID, who's databases we are trying to get
   */
 public LinkedList getDatabasesForUserOrGroup(String strUserID, String strAssignToID)
		throws RemoteException
 {
	 LinkedList lst = new LinkedList();
	 HYAReposOracleDatabase reportGrp = new HYAReposOracleDatabase();
	 String strSQL = null;

	 // Checked against object "0", not against strAssignToID.
	 if (authenticateDatabaseAccess(strUserID, "0", m_intGet) == false)
         throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot list db"));

	 if ( strAssignToID == null)
     {
     	strAssignToID = "0";
        }

	 strSQL = "SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + idLiteral(strAssignToID) + ")";
	 executeSelect(strSQL, reportGrp, lst);

	 return lst;

 }


	/**
	* getDatabasesForUsersGroups 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strUserID, the user whose groups are used
	* 
	*	@return	LinkedList a list of Database objects
	*
	* Retrieve a list of Databases obtainable to the given user via group membership.
	* 	
	*/
	public LinkedList getDatabasesForUsersGroups(String strSessionID,
												String strUserID) 
		throws RemoteException 
	{
		LinkedList Databases;
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;
		String	strUserIDs;

		Databases = new LinkedList();

		// check to see if user has permissions (list db)
		if (this.authenticateDatabaseAccess(strSessionID, "0", m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot list db")); 
			
			throw ex; 
		}
		
		if (strUserID != null) 	// if no user is passed, assume anonymous
		{					
			//Calculate user is a member of
			strUserIDs = getUserGroupsForUserSQL(strUserID);
			if (strUserIDs == null)
			{
				strUserIDs = "0";
			}
		}
		else 
		{
			strUserIDs = "0";		
		}
			
		strSQL = 	"SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
					"WHERE (db.DBTID = dt.DBTID) " +
					"AND (ol.ObjID = db.DBID) " + 
					"and ol.AssignedToID in (" + strUserIDs + ")";
		
		executeSelect(strSQL, dbaseCrit, Databases);

		return Databases;
	}


	/**
	* getAllDatabases retrieve all databases
	*
	*
	* 	@param	String strSessionID, the session of the person requesting this information
	*	@return	LinkedList a list of Database objects
	*	
	*/
	public LinkedList getAllDatabases(String strSessionID) throws RemoteException 
	{
		LinkedList Databases;
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;

		Databases = new LinkedList();

		// check to see if user has permissions (list db)
		if (this.authenticateDatabaseAccess(strSessionID, "0", m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot list db")); 
			
			throw ex; 
		}
		
		strSQL = 	"SELECT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt " +
					"WHERE (db.DBTID = dt.DBTID)";
		
		executeSelect(strSQL, dbaseCrit, Databases);
		return Databases;
	}


	/**
	* getAllDatabases 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strGlobalDBIDs, the List of Global DB IDs to get
	*	@param	String strDBTIDs, the List of Database types to get
	*
	*	@return	LinkedList a list of Database objects
	* 
	* Retrieve a list of Databases obtained from the passed criteria.
	* 
	*/
	public LinkedList getAllDatabases(String strSessionID,
										String strGlobalDBIDs, 
										String strDBTIDs) 
		throws RemoteException 
	{
		LinkedList Databases;
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;

		Databases = new LinkedList();

		// check to see if user has permissions (list db)
		if (this.authenticateDatabaseAccess(strSessionID, "0", m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot list db")); 
			
			throw ex; 
		}
		
		strSQL = 	"SELECT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt " +
					"WHERE (db.DBTID = dt.DBTID) " +
					"AND db.GlobalDBID IN(" + toNumericListSQL(strGlobalDBIDs) + ")" +
					" AND db.DBTID IN(" + toNumericListSQL(strDBTIDs) + ")";

		executeSelect(strSQL, dbaseCrit, Databases);
		
		return Databases;
	}


	/**
	* getDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strObjectType, the type of Object
	*	@param	String strDBID, the identifier of the Database to get
	*
	*	@return	HYAReposDatabase the database object obtained
	* 
	* Retrieve a Database obtained from the passed criteria.
	* 
	*/
	public HYAReposDatabase getDatabase(String strSessionID, 
									String strObjectType, 
									String strDBID) 
		throws RemoteException 
	{
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;

		// check to see if user has permissions (get db)
		if (this.authenticateDatabaseAccess(strSessionID, strDBID, m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot get DB")); 
			
			throw ex; 
		}
		
		strSQL = 	"SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt " +
					"WHERE (db.DBTID = dt.DBTID) " +
					"AND db.DBID = " + toNumericSQL(strDBID);
		
		if (executeSelect(strSQL, dbaseCrit) == false)
		{
			return null;
		}
		getObjLinkList(strObjectType, strDBID, dbaseCrit.getObjectLinkList());

		return (HYAReposDatabase) dbaseCrit.clone();
	}


	/**
	* addDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSysAdminGroupID, the group the new database is linked to
	*	@param	HYAReposDatabase dbase, the database to add
	*
	*	@return	String the identifier of the Database added
	* 
	* add a Database, returns new DBID
	* 
	*/
	public String addDatabase(String strSessionID, 
							String strSysAdminGroupID, 
							HYAReposDatabase dbase) 
		throws RemoteException 
	{
		HYAReposOracleDatabase 	dbaseTmp 	= new HYAReposOracleDatabase();
		Connection 					con 		= null;
		Vector 						sqlStmts 	= null;
		HYAReposPrepStmt 			prepStmt 	= null;
		HYAReposPrepStmt 			newDBStmt 	= null;
		HYAReposPrepStmt			connInfo	= null;
		String 						strDBID;
		Clob						clob		= null;
		LinkedList 					ilist;
		HYASecObjLink 				objLink;
		String						objID		= null;
		String 						createPerm 	= m_ISecProps.getSecObjInstPermPropertyID("Creator");
		String 						type		= "4";  /* obj type for database */
		HYAReposObjMapping 			mapping;

		dbaseTmp.copy(dbase);

		try
		{
			if (this.authenticateDatabaseAccess(strSessionID, "0", m_intAdd) == false)
			{ 
				HYAReposAuthenException ex = new HYAReposAuthenException(
					1,
					2,
					false,
					res.getString("U cannot create DB")); 
				
				throw ex; 
			}
			
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			sqlStmts = new Vector();

			newDBStmt = new HYAReposPrepStmt();
			newDBStmt.setSQLStmt(
				"INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID) VALUES " +
				"(?, ?, empty_clob(), ?, ?, ?, ?)");
			newDBStmt.setReposObjType(type);
			newDBStmt.setReposObj(dbaseTmp);
			sqlStmts.add(newDBStmt);

			strDBID = new Integer(this.executeInsert(sqlStmts, con, false)).toString();
			sqlStmts.clear();

			// do the Clob insert
			connInfo = new HYAReposPrepStmt();
			connInfo.setSQLStmt("SELECT ConnectInfo FROM tblDatabases WHERE DBID = " + strDBID);
			connInfo.setReposObjType("ConnectInfo");

			clob = this.getClob(connInfo, con);
			dbaseTmp.conInfoFill(clob);

			/* now setup links for new object */
			ilist = dbaseTmp.getObjectLinkList();
			if (ilist.size() > 0)
			{
				Iterator iter = ilist.iterator();
				boolean bLinked = false;

				/* fill in the missing properties	*/
				while (iter.hasNext())
				{
					objLink = (HYASecObjLink) iter.next();
					if (objLink.getAssignedToID().equalsIgnoreCase(strSysAdminGroupID) != true)
					{
						continue;
					}

					objLink.setObjectID(strDBID);
					objLink.setInstancePermissionID(m_ISecProps.getSecObjInstPermPropertyID("Creator"));
					this.addObjectLink(objLink, con, true);
					bLinked = true;
				}
				if (!bLinked)
				{
					con.commit();
					con.setAutoCommit(true);
					poolmgr.releaseConnection(m_strConnName, con);
				}
			}
			else /* no existing rows add one for default security access */
			{
				prepStmt = new HYAReposPrepStmt();
				mapping = new HYAReposObjMapping();
				mapping.insertObjLink(strDBID, 
									strSysAdminGroupID,	
									createPerm, 
									objID);
				prepStmt.setSQLStmt(mapping.getSQL());
				prepStmt.setReposObjType("AUTO_ID");
				/* set sequence name */
				prepStmt.setSequence("tblObjLinks_LID_SEQ");
				prepStmt.setReposObj(mapping);
				sqlStmts.add(prepStmt);

				this.executeInsert(sqlStmts, con, true);
			}
		}
		catch(HYAClassCreateException theExc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}
			
			throw new HYAReposException
				(200,
				 2,
				 false,
				 theExc.getMessage());
		}
		catch(HYAJDBCException theExc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}
			
			throw new HYAReposException
				(200,
				 2,
				 false,
				 theExc.getMessage());
		}
		catch(Exception ex)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}

			throw new HYAReposException
				(200,
				 2,
				 false,
				 ex.getMessage());
		}

		return strDBID;
	}


	/**
	* updateDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strUserID, The user id updating the database object
	*	@param	HYAReposDatabase dbase, the updated database object
	* 
	*	@return Boolean True if update successful
	*
	* update a Database
	*	
	*/
	public Boolean updateDatabase(String strSessionID, 
								String strUserID, 
								HYAReposDatabase dbase) 
		throws RemoteException 
	{
		HYAReposOracleDatabase 	dbaseTmp 	= new HYAReposOracleDatabase();
		Vector 						sqlStmts 	= new Vector();
		HYAReposPrepStmt 			updateDB 	= new HYAReposPrepStmt();
		HYAReposPrepStmt 			connInfo 	= null;
		Clob						clob		= null;
		Boolean 					result 		= Boolean.FALSE;
		Connection					con			= null;

		/* copy db obj */
		dbaseTmp.copy(dbase);

		// check to see if user has update permissions for this obj
		if (this.authenticateDatabaseAccess(strSessionID, 
										dbaseTmp.getDBID().toString(), 
										m_intUpdate) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot update DB")); 
			
			throw ex; 
		}
		
		try
		{
			con = poolmgr.getConnection(m_strConnName);

			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);

			updateDB.setSQLStmt("UPDATE tblDatabases " +
						"SET Name = ?, " +
						"DBTID = ?, " +
						"ConnectInfo = empty_clob(), " +
						"MeasureDim = ?, " +
						"AliasTable = ?, " +
						"GlobalDBID = ? " +
						"WHERE DBID = " + toNumericSQL(String.valueOf(dbaseTmp.getDBID())));
			updateDB.setReposObj(dbaseTmp);

			sqlStmts.add(updateDB);
			if (this.executeUpdate(sqlStmts, con, false) > 0)
			{
				result = Boolean.TRUE;
			}
			/* do the Clob insert */
			connInfo = new HYAReposPrepStmt();
			connInfo.setSQLStmt("SELECT ConnectInfo " +
						"FROM tblDatabases " +
						"WHERE DBID = " + toNumericSQL(String.valueOf(dbaseTmp.getDBID())));
			connInfo.setReposObjType("ConnectInfo");
			clob = this.getClob(connInfo, con);
			dbaseTmp.conInfoFill(clob);

			con.commit();
			con.setAutoCommit(true);
			poolmgr.releaseConnection(m_strConnName, con);
		}
		catch(HYAJDBCException theExc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}
			
			throw new HYAReposException
				(200,
				 2,
				 false,
				 theExc.getMessage());
		}
		catch(Exception ex)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}

			throw new HYAReposException
				(200,
				 2,
				 false,
				 ex.getMessage());
		}

		return result;
	}


	/**
	* deleteDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strUserID, The user id updating the database object
	*	@param	String strDBID, The db id to delete
	* 
	*	@return Boolean True if delete successful
	*
	* delete a Database
	*	
	*/
	public Boolean deleteDatabase(String strSessionID, 
								String strUserID, 
								String strDBID) 
		throws RemoteException 
	{
		Connection 			con = null;
		Vector 				sqlStmts = new Vector();
		HYAReposPrepStmt 	delDB = new HYAReposPrepStmt();
		HYAReposPrepStmt	delLinkPrps;
		HYAReposPrepStmt	delLinks;
		HYAReposPrepStmt	delObj;

		// check to see if user has delete permissions for this obj
		if (this.authenticateDatabaseAccess(strSessionID, strDBID, m_intDelete) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot delete DB")); 
			
			throw ex; 
			
		}
		
		String strNumDBID = toNumericSQL(strDBID);

		delDB.setSQLStmt("DELETE FROM tblDatabases WHERE DBID = " + strNumDBID);
		sqlStmts.add(delDB);

		delLinks = new HYAReposPrepStmt();
		delLinks.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strNumDBID);
		sqlStmts.add(delLinks);

		delLinkPrps = new HYAReposPrepStmt();
		delLinkPrps.setSQLStmt("DELETE FROM tblObjLinkProps " +
					"WHERE  LPID NOT IN" +
					"(SELECT DISTINCT ol.LPID FROM tblObjLinks ol " +
					"WHERE ol.LPID > 0)");
		sqlStmts.add(delLinkPrps);

		delObj = new HYAReposPrepStmt();
		delObj.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strNumDBID);
		sqlStmts.add(delObj);

		return new Boolean(this.executeDelete(sqlStmts, con, true));
	}


	/**
	* getDBTypes 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	* 
	*	@return	LinkedList a list of database types
	*
	* Retrieve a list of Dbase Types obtainable.
	*	
	*/
	public LinkedList getDBTypes(String strSessionID) throws RemoteException 
	{
		LinkedList dbTypes;
		HYAReposOracleDatabaseType dbaseTypeCrit = new HYAReposOracleDatabaseType();

		dbTypes = new LinkedList();

		executeSelect("SELECT DBTID, Descrip FROM tblDBType", dbaseTypeCrit, dbTypes);

		return dbTypes;
	}


	/**
	* getDBType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strDBTypeID, the Database Type to get
	*
	* 	@return HYAReposDatabaseType A container for the dbase Type
	*
	* Retrieve a dbase Type.
	*	
	*/
	public HYAReposDatabaseType getDBType(String strSessionID, String strDBTypeID) 
		throws RemoteException 
	{
		HYAReposOracleDatabaseType 	dbaseType;
		HYAReposOracleDatabaseType dbaseTypeCrit = new HYAReposOracleDatabaseType();

		dbaseType = dbaseTypeCrit;
		if (!executeSelect("SELECT DBTID, Descrip FROM tblDBType WHERE DBTID = " + toNumericSQL(strDBTypeID), dbaseType))
		{
			return null;
		}
		return (HYAReposDatabaseType) dbaseType.clone();
	}


	/**
	* addDBType 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposDatabaseType dbType, the database type to add
	* 
	*	@return	String the database type id if add successful
	*
	* Add Dbase Type returns new DBTypeID.
	*	
	*/
	public String addDBType(String strSessionID, HYAReposDatabaseType dbType) 
		throws RemoteException 
	{
		HYAReposOracleDatabaseType 	dbTypeTmp 		= new HYAReposOracleDatabaseType();
		Connection 						con 			= null;
		Vector 							sqlStmts 		= new Vector();
		HYAReposPrepStmt 				newDBTypeStmt 	= new HYAReposPrepStmt();
		dbTypeTmp.copy(dbType);
		newDBTypeStmt.setSQLStmt("INSERT INTO tblDBType (DBTID, Descrip) VALUES (?, ?)");
		newDBTypeStmt.setReposObjType("NO_ID");
		newDBTypeStmt.setReposObj(dbTypeTmp);
		sqlStmts.add(newDBTypeStmt);

		return new Integer(this.executeInsert(sqlStmts, con, true)).toString();
	}


	/**
	* updateDBType 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposDatabaseType dbType, the updated database type object
	* 
	*	@return	Boolean True if update of db type was successful
	*
	* Update Dbase Type (can't change DBTypeID)
	*	
	*/
	public Boolean updateDBType(String strSessionID, HYAReposDatabaseType dbType) 
		throws RemoteException 
	{
		HYAReposOracleDatabaseType 	dbTypeTmp 		= new HYAReposOracleDatabaseType();
		Vector 							sqlStmts 		= new Vector();
		HYAReposPrepStmt 				dbTypeUpd 		= new HYAReposPrepStmt();
		Boolean 							res 			= Boolean.FALSE;
		Integer 							newDBTypeID;

		/* copy db type obj, overwrite some columns */
		dbTypeTmp.copy(dbType);
		newDBTypeID = new Integer(dbTypeTmp.getDBTypeID());
		dbTypeTmp.setDBTypeID(-1);

		dbTypeUpd.setSQLStmt("UPDATE tblDBType " +
					"SET Descrip = ? " +
					"WHERE DBTID = " + newDBTypeID.toString());
		dbTypeUpd.setReposObj(dbTypeTmp);

		sqlStmts.add(dbTypeUpd);

		if (this.executeUpdate(sqlStmts) > 0)
		{
			res = Boolean.TRUE;
		}
		else
		{
			res = Boolean.FALSE;
		}

		return res;
	}


	/**
	* getObjTypes 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	* 
	*	@return	LinkedList a list of object types	
	*
	* Retrieve a list of object Types obtainable.
	*	
	*/
	public LinkedList getObjTypes(String strSessionID) throws RemoteException {
		LinkedList objTypes;
		HYAReposOracleObjectType theCrit = new HYAReposOracleObjectType();

		objTypes = new LinkedList();

		executeSelect("SELECT OTID, Descrip FROM tblObjTypes", theCrit, objTypes);

		return objTypes;
	}


	/**
	* getObjType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strObjectTypeID, the object type to obtain	
	* 
	*	@return HYAReposObjectType a container with the object type information
	*
	* Retrieve an object Type.
	*	
	*/
	public HYAReposObjectType getObjType(String strSessionID, 
										String strObjectTypeID) 
		throws RemoteException 
	{
		HYAReposOracleObjectType objType;
		HYAReposOracleObjectType theCrit = new HYAReposOracleObjectType();

		objType = theCrit;
		if (!executeSelect("SELECT OTID, Descrip FROM tblObjTypes WHERE OTID = " + toNumericSQL(strObjectTypeID), objType))
		{
			return null;
		}
		return (HYAReposObjectType) objType.clone();
	}


	/**
	* addObjType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposObjectType objType, the object type to add
	* 
	*	@return	String new object type id
	*
	* Add object Type returns new objTypeID.
	*	
	*/
	public String addObjType(String strSessionID, HYAReposObjectType objType) 
		throws RemoteException 
	{
		HYAReposOracleObjectType 	objTypeTmp = new HYAReposOracleObjectType();
		Connection 						con = null;
		Vector 							sqlStmts = new Vector();
		HYAReposPrepStmt 				objTypeStmt = new HYAReposPrepStmt();

		objTypeTmp.copy(objType);
		objTypeStmt.setSQLStmt("INSERT INTO tblObjTypes (OTID, Descrip) VALUES (?, ?)");
		objTypeStmt.setReposObjType("NO_ID");
		objTypeStmt.setReposObj(objTypeTmp);
		sqlStmts.add(objTypeStmt);

		return new Integer(this.executeInsert(sqlStmts, con, true)).toString();
	}


	/**
	* updateObjType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposObjectType objType, the object type to update
	* 
	*	@return	Boolean True if update was successful
	*
	* Update object Type (can't change objTypeID)
	*	
	*/
	public Boolean updateObjType(String strSessionID, HYAReposObjectType objType) 
		throws RemoteException 
	{
		HYAReposOracleObjectType 	objTypeTmp = new HYAReposOracleObjectType();
		Vector	 						sqlStmts = new Vector();
		HYAReposPrepStmt 				objTypeUpd = new HYAReposPrepStmt();
		Boolean 							res = Boolean.FALSE;
		Integer 							newObjTypeID;

		/* copy object type obj, overwrite some columns */
		objTypeTmp.copy(objType);
		newObjTypeID = new Integer(objTypeTmp.getObjectTypeID());
		objTypeTmp.setObjectTypeID(-1);

		objTypeUpd.setSQLStmt("UPDATE tblObjTypes " +
					"SET Descrip = ? " +
					"WHERE OTID = " + newObjTypeID.toString());
		objTypeUpd.setReposObj(objTypeTmp);
		sqlStmts.add(objTypeUpd);

		if (this.executeUpdate(sqlStmts) > 0)
		{
			res = Boolean.TRUE;
		}
		else
		{
			res = Boolean.FALSE;
		}

		return res;
	}


	/* ----------------------- System Properties ------------------------ */

	/**
	* getSystemProps 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	* 
	*	@return	LinkedList a list of system properties
	*
	*	Retrieve a list of system Proprties
	*	
	*/
	public LinkedList getSystemProps(String strSessionID) throws RemoteException {
		LinkedList systemProps;
		HYAReposOracleSysProps theCrit = new HYAReposOracleSysProps();

		systemProps = new LinkedList();

		executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps", theCrit, systemProps);

		return systemProps;
	}


	/**
	* getSystemProp 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSPID, the system Prop to get
	* 
	*	@return HYAReposSysProps a container wich holds the system prop information
	*
	*	Retrieve a system Property
	*	
	*/
	public HYAReposSysProps getSystemProp(String strSessionID, String strSPID) 
		throws RemoteException 
	{
		HYAReposOracleSysProps systemProp;
		HYAReposOracleSysProps theCrit = new HYAReposOracleSysProps();

		systemProp = theCrit;
		if (!executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps WHERE SPID = " + toNumericSQL(strSPID), systemProp))
		{
			return null;
		}
		return (HYAReposSysProps) systemProp.clone();
	}


	/**
	* getSystemPropByName 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSPName, the system property name to get
	* 
	*	@return	HYAReposSysProps A container hold the system Property information
	*
	*	Retrieve a system Proprty by Name
	*	
	*/
	public HYAReposSysProps getSystemPropByName(String strSessionID, String strSPName) 
		throws RemoteException 
	{
		return getSystemPropByName(strSPName);
	}

	
	/**
	* getSystemPropByName 
	*
	* 	@param	strSPName The system property name to get
	* 
	*	@return	HYAReposSysProps Container holding the system property information
	*
	*	Retrieve a system Proprty by Name
	*	
	*/
	protected HYAReposSysProps getSystemPropByName(String strSPName) 
		throws RemoteException 
	{
		HYAReposOracleSysProps systemProp;
		HYAReposOracleSysProps theCrit = new HYAReposOracleSysProps();
		// quotes are doubled so the name stays inside the SQL string literal
		String strSafeName = (strSPName == null) ? null : strSPName.replace("'", "''");

		systemProp = theCrit;
		if (!executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '" + strSafeName + "'", systemProp))
		{
			return null;
		}
		return (HYAReposSysProps) systemProp.clone();
	}


	/**
	* addSystemProp 
	*
	* 	@param	HYAReposSysProps sysProp a container wich holds the system prop information
	* 
	*	@return	String the identifier of the added key
	*	
	*	Add system Proprty returns new SPID.
	*	
	*/
	protected String addSystemProp(HYAReposSysProps sysProp) 
		throws RemoteException 
	{
		HYAReposOracleSysProps 	sysPropTmp = new HYAReposOracleSysProps();
		Connection con = null;
		Vector sqlStmts = new Vector();
		HYAReposPrepStmt sysPropStmt = new HYAReposPrepStmt();

		sysPropTmp.copy(sysProp);
		sysPropStmt.setSQLStmt("INSERT INTO tblSystemProps (Name, PropValue, SPID ) VALUES (?, ?, tblSystemProps_SPID_SEQ.nextval)");
		sysPropStmt.setReposObjType("AUTO_ID");
		sysPropStmt.setSequence("tblSystemProps_SPID_SEQ");
		sysPropStmt.setReposObj(sysPropTmp);
		sqlStmts.add(sysPropStmt);

		return new Integer(this.executeInsert(sqlStmts, con, true)).toString();
	}


	/**
	* addSystemProp 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposSysProps sysProps a container wich holds the system prop information	
	* 
	* 	@return	String the identifier of the Added Key
	*	
	*	Add system Proprty
	*	
	*/
	public String addSystemProp(String strSessionID, HYAReposSysProps sysProps) 
		throws RemoteException 
	{
		return addSystemProp(sysProps);
	}


	/**
	* updateSystemProp 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposSysProps sysProps a container wich holds the system prop information	
	* 
	* 	@return	Boolean True if update successful
	*	
	*	Update system Proprty
	*	
	*/
	public Boolean updateSystemProp(String strSessionID, HYAReposSysProps sysProps) 
		throws RemoteException 
	{
		return updateSystemProp(sysProps);
	}


	/**
	* updateSystemProp 
	*
	*	@param	HYAReposSysProps sysProps a container wich holds the system prop information	
	* 
	* 	@return	Boolean True if Update successful
	*
	*	Update system Property
	* 
	*/
	protected Boolean updateSystemProp(HYAReposSysProps sysProps) 
		throws RemoteException 
	{
		HYAReposOracleSysProps 	sysPropTmp = new HYAReposOracleSysProps();
		Vector	 						sqlStmts = new Vector();
		HYAReposPrepStmt 				sysPropUpd = new HYAReposPrepStmt();
		Boolean 							res = Boolean.FALSE;

		sysPropTmp.copy(sysProps);
		sysPropUpd.setSQLStmt("UPDATE tblSystemProps " +
					"SET Name = ?, PropValue = ? " +
					"WHERE SPID = " + toNumericSQL(String.valueOf(sysPropTmp.getSPID())));
		sysPropUpd.setReposObj(sysPropTmp);
		sqlStmts.add(sysPropUpd);

		if (this.executeUpdate(sqlStmts) > 0)
		{
			res = Boolean.TRUE;
		}
		else
		{
			res = Boolean.FALSE;
		}

		return res;
	}


	/**
	* deleteSystemProp 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSPID, the system prop to delete
	* 
	*	@return	Boolean True if delete successful
	*
	*	delete system Proprty
	*	
	*/
	public Boolean deleteSystemProp(String strSessionID, String strSPID) 
		throws RemoteException 
	{
		Connection con = null;
		Vector sqlStmts = new Vector();
		HYAReposPrepStmt delSysProp = new HYAReposPrepStmt();

		delSysProp.setSQLStmt("DELETE FROM tblSystemProps WHERE SPID = " + toNumericSQL(strSPID));

		sqlStmts.add(delSysProp);

		return new Boolean(this.executeDelete(sqlStmts, con, true));
	}


	/**
	* toNumericSQL renders a numeric identifier as an SQL number literal
	*/
	private String toNumericSQL(String strID) throws RemoteException
	{
		if (strID == null)
		{
			return "NULL";
		}
		try
		{
			return Long.toString(Long.parseLong(strID.trim()));
		}
		catch (NumberFormatException ex)
		{
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
	}


	/**
	* toNumericListSQL renders a comma separated list of numeric identifiers
	*/
	private String toNumericListSQL(String strIDs) throws RemoteException
	{
		if (strIDs == null)
		{
			return "NULL";
		}
		String[] ids = strIDs.split(",");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < ids.length; i++)
		{
			if (i > 0)
			{
				buf.append(", ");
			}
			buf.append(toNumericSQL(ids[i]));
		}
		return buf.toString();
	}


/* SYSTEM PROPS */

	protected Boolean checkSystemPropExist(String inSystem) throws java.rmi.RemoteException
	{
		Connection lConn = null;
		Statement lStmt = null;
		ResultSet lRS = null;
		Boolean blRet = Boolean.FALSE;

		try
		{
//	escape single quotes for the SQL literal
			RE reQuote = new RE("'");
			// Doubling each single quote keeps the value inside the SQL string literal; for
			// example a'b becomes a''b.
			String lSystem = reQuote.subst(inSystem, "''", RE.REPLACE_ALL);

			StringBuilder sbSQL = new StringBuilder("SELECT sys.Name FROM tblSystemProps sys WHERE UPPER(sys.Name) = UPPER('");
			sbSQL.append(lSystem);
			sbSQL.append("')");

			lConn = this.poolmgr.getConnection(m_strConnName);
			lStmt = lConn.createStatement();
			lRS	= lStmt.executeQuery(sbSQL.toString());
			// Any returned row means the name exists, so duplicate matches still yield TRUE.
			while(lRS.next()) {
				blRet = Boolean.TRUE;
			} // while
			lStmt.close();
			lRS.close();
			this.poolmgr.releaseConnection(m_strConnName, lConn);
		} catch(HYAJDBCException e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(SQLException e)	{		
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(Exception e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} // try/catch

		return blRet;
	}


/* USER */

	//
	//Checks the login ID against the given authentication server, after checking super access.
	//
	public Boolean checkLoginIDExist(String inUserID, String inCreds, Integer inInt) throws java.rmi.RemoteException
	{
		Boolean blRet = Boolean.FALSE;

		try {
			// Super access is required before any lookup; a refusal surfaces as HYAReposException.
			if (!authenticateUserAccess(inUserID, "0", m_intSuper))				{
				throw new HYAReposException(200,2,false, res.getString("Cannot check ID Existence"));
			} // if
		
			blRet = checkLoginIDExist(inCreds, inInt);
		} catch (HYAReposException e) {
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) { 
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		}
		return blRet;
	}


	//
	//Calls checkLoginIDExist with authentication server information extracted from the credential.
	//
	public Boolean checkLoginIDExist(String inUserID, String inCreds) throws java.rmi.RemoteException
	{
		Boolean blRet = Boolean.FALSE;

		try {
			if (!authenticateUserAccess(inUserID, "0", m_intSuper)) {
				throw new HYAReposException(200,2,false, res.getString("Cannot check ID Existence") );
			} // if

			HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential();
			// The credential string is handed to the credential object, which supplies the login
			// ID and the server name and type used below.
			cred.setLoginID(inCreds,(String) null);
			String loginID = cred.getLoginID();
			String name = cred.getAuthenticationSvr().getName();
			int type = cred.getAuthenticationSvr().getType();
			boolean found = false;
			HYASecAuthSrvr authSvr = null;

			Iterator it = getAuthSrvrs().iterator();
		  // The loop stops at the first server whose name matches ignoring case and whose type
		  // matches exactly.
		  while (it.hasNext() && !found) {
		  	authSvr = (HYASecAuthSrvr)it.next();
		  	if ((authSvr.getName().compareToIgnoreCase(name) == 0)
		  	 && (authSvr.getType() == type)) {
		  		found = true;
				} // if
		  } // while

			// authSvr alone is not enough: after a full loop with no match it holds the last
			// server. found is false for an empty list as well.
			if (!found || (authSvr == null)) {
				throw new HYAReposException(200,2,false, res.getString("AUTH_SVR_NOT_FOUND") );
			} // if

			// The server's numeric ID, not its name, is what the query in the overload below
			// filters on.
			blRet = checkLoginIDExist(loginID, new Integer(authSvr.getId()));
		} catch (HYAReposException e) {
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) { 
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		}
		return blRet;
	}


	protected Boolean checkLoginIDExist(String inCreds, Integer authSrvrID) throws java.rmi.RemoteException 
	{
		Connection lConn = null;
		Statement lStmt = null;
		ResultSet lRS = null;
		Boolean blRet = Boolean.FALSE;

		try {
			RE reQuote = new RE("'");
			String lCreds = reQuote.subst(inCreds, "''", RE.REPLACE_ALL);

			StringBuilder strSQL = new StringBuilder("SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, ");
			strSQL.append("tblUserCredentials c WHERE ");
			// LoginID is compared case-insensitively through UPPER on both sides.
			strSQL.append("(UPPER(u.LoginID) = UPPER('");
			strSQL.append(lCreds);
			strSQL.append("')) AND u.USRID = c.USRID ");
			strSQL.append("AND c.AuthSrvrID = ");
			strSQL.append(authSrvrID.toString());

			lConn = this.poolmgr.getConnection(m_strConnName);

			lStmt = lConn.createStatement();
			lRS	= lStmt.executeQuery(strSQL.toString());
			while(lRS.next()) {
				blRet = Boolean.TRUE;
			} // while

			lStmt.close();
			lRS.close();
			this.poolmgr.releaseConnection(m_strConnName, lConn);
		} catch(HYAJDBCException e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(SQLException e)	{		
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(Throwable e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} // try/catch

		return blRet;
	}


	public String addUser(String adminUserName, HYASecUser newUser) throws java.rmi.RemoteException
	{
		HYASecOracleUser nNewUser = null;
String empty = null;
	
		try {
			if (!authenticateUserAccess(adminUserName, "0", m_intAdd)) {
				throw new HYAReposException(200,2,false, res.getString("Cannot Add U") );
			} // if

			nNewUser = new HYASecOracleUser();
			nNewUser.copy(newUser);

			// Passing true makes the full insert chain commit inside the call.
			empty = addUser(adminUserName, nNewUser, true);
		} catch (Exception e) {
			// Every failure, including an access refusal, is reported with the same generic
			// message, and the cause is not attached.
			throw new HYAReposException(200,2,false, res.getString("Cannot Add U"));
		} // try

		return empty;
	}


	//
	//This method does not call authenticateUserAccess();
	//
	protected String addUser(String inAdminUser, HYASecOracleUser inUser, boolean inCommit) throws java.rmi.RemoteException
	{
		// check if the user is already registered
		String strUserID = getUserIDbyIdentity(inAdminUser, inUser.getExternalIdentity());
		// If the external identity is already registered, the existing ID is returned and nothing
		// is inserted. Repeating the call with the same identity does not add a second user.
		if (strUserID != null) {
			return strUserID;
		} // if

		int interr = 0;
		String objectType = "1";
		Connection lConn = null;
		Vector vecSQL = new Vector();
		HYAReposPrepStmt reposSQL = new HYAReposPrepStmt();
		HYAReposPrepStmt reposSQL_cred = new HYAReposPrepStmt();

		String propCreatorID = m_ISecProps.getSecObjInstPermPropertyID("Creator");
		String propUserUpdate = m_ISecProps.getSecObjInstPermPropertyID("Update");
		String lpropmapID = null;

		try {
			// Perms is inserted as empty_clob() so the row holds a CLOB that the SELECT below can
			// fetch and fill.
			StringBuilder strSQL = new StringBuilder("INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID) VALUES (?, ?, ?, empty_clob(), ?, ?, ?)" );
			lConn = this.poolmgr.getConnection(m_strConnName);
			// With autocommit off, the user row, credential row and object links all form one
			// transaction. Only the last executeInsert receives inCommit; when inCommit is false,
			// the caller owns the commit.
			lConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			lConn.setAutoCommit(false);
			
			reposSQL.setSQLStmt(strSQL.toString());
			reposSQL.setReposObjType(objectType);
			reposSQL.setReposObj(inUser);
			vecSQL.add(reposSQL);
			interr = executeInsert(vecSQL, lConn, false);
			// The value returned by the first executeInsert is taken as the new USRID. The Perms
			// lookup and both object links depend on it, so the user row must be inserted first.
			strUserID = String.valueOf(interr);
			inUser.setUserID(strUserID);
			vecSQL.clear();

			// The Perms CLOB is written only when the user carries properties.
			if (inUser.getUserProperties()!=null){
				HYAReposPrepStmt reposSQL_clob = new HYAReposPrepStmt();
				StringBuilder strSQL_clob = new StringBuilder("SELECT Perms FROM tblUsers WHERE USRID = ");
				strSQL_clob.append(interr);
				reposSQL_clob.setSQLStmt(strSQL_clob.toString());
				reposSQL_clob.setReposObjType("Perms"); 
				inUser.permsFill(getClob(reposSQL_clob, lConn));
			} //if Perms != null
			
			reposSQL_cred.setSQLStmt("INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident, CredID) VALUES (?, ?, ?, tblUserCredentials_CredID_SEQ.nextval)");
			reposSQL_cred.setReposObjType("AUTO_ID");
			reposSQL_cred.setSequence("tblUserCredentials_CredID_SEQ");
			reposSQL_cred.setReposObj(inUser.getCredentialSqlClass());
			vecSQL.add(reposSQL_cred);
			interr = executeInsert(vecSQL, lConn, false);	
			vecSQL.clear();		
			
			// The creator link is written only when an admin user is given.
			if (inAdminUser != null) {
				HYAReposPrepStmt reposSQL3 = new HYAReposPrepStmt();
				HYAReposObjMapping reposObjMapping = new HYAReposObjMapping();
		
				reposObjMapping.insertObjLink(strUserID, inAdminUser, propCreatorID, lpropmapID );
				reposSQL3.setSQLStmt(reposObjMapping.getSQL());
				reposSQL3.setReposObjType("NO_ID"); //nothing to update!!!
				reposSQL3.setSequence("tblObjLinks_LID_SEQ");
				reposSQL3.setReposObj(reposObjMapping);
				vecSQL.add(reposSQL3);
				interr = executeInsert(vecSQL, lConn, false);	
				vecSQL.clear();		
			} // if

			//add link to itself
			HYAReposPrepStmt reposSQL4 = new HYAReposPrepStmt();
			HYAReposObjMapping reposObjMapping2 = new HYAReposObjMapping();
		
			// Every new user is linked to itself with the Update permission property.
			reposObjMapping2.insertObjLink(strUserID, strUserID, propUserUpdate, lpropmapID);
			reposSQL4.setSQLStmt(reposObjMapping2.getSQL());
			reposSQL4.setReposObjType("NO_ID"); //nothing to update!!!
			reposSQL4.setSequence("tblObjLinks_LID_SEQ");
			reposSQL4.setReposObj(reposObjMapping2);
			vecSQL.add(reposSQL4);
			// This last insert carries inCommit, so the commit, when requested, covers every
			// earlier step.
			interr = executeInsert(vecSQL, lConn, inCommit);	

		} catch(HYAJDBCException e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage(), e2);		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage(), e2);		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return strUserID;
	}


	public HYASecUser getUser(String inAdminUser, String inGetUser) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			HYASecOracleUser theUser = new HYASecOracleUser();		
			StringBuilder strSQL = null;
	
		try {	  		
			if (!authenticateUserAccess(inAdminUser, inGetUser, m_intGet)){
				throw new HYAReposException(200,2,false, res.getString("Cannot get U"));
			} // if

			strSQL = new StringBuilder("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, ");
			strSQL.append("a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ");
			strSQL.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) ");
			strSQL.append("AND u.USRID = ");
			strSQL.append(toUserIdLiteral(inGetUser));

			// A missing user yields null rather than an exception.
			if (!executeSelect(strSQL.toString(), theUser)){
				return null;
			}
			else {
				blRet = Boolean.TRUE;
				//get the object links of this user
				getObjLinkList(inAdminUser, inGetUser, theUser.getObjectLinkList());
			} // if/else
		} catch(HYAClassCreateException e) {			

				String strError = e.getMessage();
				throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return new HYASecUser(theUser);
	}


	/**
	 * This method works the same way as getUser but skips loading object links.
	 */
	public HYASecUser getUserWithoutLinks(String inAdminUser, String inGetUser) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			HYASecOracleUser theUser = new HYASecOracleUser();		
			StringBuilder strSQL = null;
	
		try {	  		
			if (!authenticateUserAccess(inAdminUser, inGetUser, m_intGet)){
				throw new HYAReposException(200,2,false, res.getString("Cannot get U"));
			} // if

			strSQL = new StringBuilder("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, ");
			strSQL.append("a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ");
			strSQL.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID ");
			strSQL.append("AND u.USRID = ");
			strSQL.append(toUserIdLiteral(inGetUser));

			if (!executeSelect(strSQL.toString(), theUser)) {
				return null;
			}
			else {
				blRet = Boolean.TRUE;
			} // if/else
		} catch(HYAClassCreateException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return new HYASecUser(theUser);
	}


	public String getUserIDbyIdentity(String inAdminUser, String inCredentials) throws java.rmi.RemoteException
	{
		StringBuilder strSQL = null;
		// A null identity returns null without touching the database.
		if (inCredentials == null) {
			return null;
		} // if

		HYASecOracleUserCredential theUser = new HYASecOracleUserCredential();
		try {
			// escape single quotes for the SQL literal
			RE reQuote = new RE("'");
			String lCredentials = reQuote.subst(inCredentials, "''", RE.REPLACE_ALL);

			strSQL = new StringBuilder("SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c ");
			strSQL.append("WHERE (u.USRID = c.USRID) ");
			// Ident is compared exactly, case included, unlike the UPPER comparison used for
			// LoginID.
			strSQL.append("AND c.Ident = '");
			strSQL.append(lCredentials);
			strSQL.append("'");

			if (!executeSelect(strSQL.toString(), theUser)) {
				return null; // no such user
			}
			else {
				// A matching row without a user ID is also reported as no user.
				if (theUser.getUserID() == null) {
					return null; 
				} // if
				return theUser.getUserID(); 
			} // if/else
		} catch (Throwable e) {
				String strError = e.getMessage();
				throw new HYAReposException(200,2,false, strError, e);
		} // try/catch
	}


	public Boolean updateUser(String inAdminUser, HYASecUser inUser) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			Vector vecSQL = new Vector();
			HYAReposPrepStmt reposSQL = new HYAReposPrepStmt();
			HYAReposPrepStmt reposSQL2 = new HYAReposPrepStmt();
			StringBuilder strSQL = null;
			HYASecOracleUser theUser = new HYASecOracleUser();
			theUser.copy(inUser);

		try {	  		
			blRet = authenticateUserAccess(inAdminUser, theUser.getUserID(), m_intUpdate);			
			if (!blRet){
				throw new HYAReposException(200,2,false, res.getString("Cannot update U"));
			} // if

      Connection lConn = this.poolmgr.getConnection(m_strConnName);
      lConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      lConn.setAutoCommit(false);

			// Perms is always reset to an empty CLOB here and refilled only when user properties
			// are present. An update with null properties therefore leaves Perms empty.
			strSQL = new StringBuilder("UPDATE tblUsers SET LoginID = ?,LoginPwd= ?, Name = ?, PwdChange = ?, LastPwdDate = ?, Perms = empty_clob() WHERE USRID = ");
			strSQL.append(toUserIdLiteral(theUser.getUserID()));
			reposSQL.setSQLStmt(strSQL.toString());
			reposSQL.setReposObj(theUser);
			vecSQL.add(reposSQL);

			// Credentials are matched by USRID, so every credential row of the user receives the
			// same values.
			strSQL = new StringBuilder("UPDATE tblUserCredentials SET USRID = ?, AuthSrvrID = ?, Ident = ? WHERE USRID = ");
			strSQL.append(toUserIdLiteral(theUser.getUserID()));
			reposSQL2.setSQLStmt(strSQL.toString());
			reposSQL2.setReposObj(theUser.getCredentialSqlClass());
			vecSQL.add(reposSQL2);

			// Both updates are sent in one batch without committing, so the Perms write below
			// joins the same transaction.
			if (executeUpdate(vecSQL, lConn, false) > 0) {
				blRet = Boolean.TRUE;
			} // if

			if (theUser.getUserProperties()!=null){
				strSQL = new StringBuilder("SELECT Perms FROM tblUsers WHERE USRID = ");
				strSQL.append(toUserIdLiteral(theUser.getUserID()));
				reposSQL.setSQLStmt(strSQL.toString());
				reposSQL.setReposObjType("Perms"); 
				theUser.permsFill(getClob(reposSQL, lConn));	
			} //if Perms != null
      // Autocommit is restored before the connection goes back to the pool, so later users of the
      // connection get the default mode.
      lConn.commit();
      lConn.setAutoCommit(true);
			this.poolmgr.releaseConnection(m_strConnName, lConn);
		} catch(HYAClassCreateException e) {			

				String strError = e.getMessage();
				throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return blRet;
	}


	protected Boolean deleteUser(String inAdminUser, String inGetUser, Connection lConn, boolean inCommit, boolean inCheck) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			Vector vecSQL = new Vector();
			StringBuilder strSQL = null;
			HYAReposPrepStmt reposSQL = new HYAReposPrepStmt();

		// access is checked here only when the caller has not checked it already
		if (!inCheck) {
			if (!authenticateUserAccess(inAdminUser, inGetUser, m_intDelete)){
				throw new HYAReposException(200,2,false, res.getString("Cannot delete U"));
			} // if
		} // if

		// The ID is converted before any statement is built, so a malformed ID fails before
		// anything is queued for deletion.
		String lUserID = toUserIdLiteral(inGetUser);

	  HYAReposPrepStmt reposSQL6 = new HYAReposPrepStmt();
		// The statements run in the order they are added. The group map and credentials are
		// removed before the tblUsers row, followed by role mappings, links in both directions and
		// the tblObjects row. The user ID also serves as the ObjID in these tables.
		strSQL = new StringBuilder("DELETE FROM tblUsersInUserGroupMap WHERE USRID = ");		
		strSQL.append(lUserID);
		reposSQL6.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL6);

		HYAReposPrepStmt reposSQL5 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblUserCredentials WHERE USRID = ");		
		strSQL.append(lUserID);
		reposSQL5.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL5);

	  HYAReposPrepStmt reposSQL4 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblUsers WHERE USRID = ");		
		strSQL.append(lUserID);
		reposSQL4.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL4);

	  HYAReposPrepStmt reposSQL3 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = ");
		strSQL.append(lUserID);
		reposSQL3.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL3);

	  HYAReposPrepStmt reposSQL2 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblObjLinks WHERE AssignedToID = ");		
		strSQL.append(lUserID);
		reposSQL2.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL2);

	  HYAReposPrepStmt reposSQL7 = new HYAReposPrepStmt();
			strSQL = new StringBuilder("DELETE FROM tblObjLinks WHERE ObjID = ");		
			strSQL.append(lUserID);
			reposSQL7.setSQLStmt(strSQL.toString());
			vecSQL.add(reposSQL7);

	  HYAReposPrepStmt reposSQL8 = new HYAReposPrepStmt();
			strSQL = new StringBuilder("DELETE FROM tblObjects WHERE ObjID = ");		
			strSQL.append(lUserID);
			reposSQL8.setSQLStmt(strSQL.toString());
			vecSQL.add(reposSQL8);

			// All deletes go through one executeDelete on the caller's connection, and inCommit
			// decides whether they are committed there.
			return new Boolean(executeDelete(vecSQL, lConn, inCommit));
	}


	public Boolean deleteUser(String inAdminUser, String inGetUser) throws java.rmi.RemoteException
	{
		Boolean blRet = Boolean.FALSE;
    Connection lConn = null;

		try {	  		
			blRet = authenticateUserAccess(inAdminUser, inGetUser, m_intDelete);			
			if (!blRet) {
				throw new HYAReposException(200,2,false, res.getString("Cannot delete U"));
			} // if

      lConn = this.poolmgr.getConnection(m_strConnName);
      lConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      lConn.setAutoCommit(false);

			// Access was checked above, so inCheck is true; inCommit is true so the deletes commit
			// here.
			blRet = deleteUser(inAdminUser, inGetUser, lConn, true, true);
		} catch (SQLException e)	 {
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAClassCreateException e) {			
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

    return blRet;
	}


	/**
	 * Parsing to long and back guarantees that only a decimal integer is spliced into the SQL
	 * text; for example "0042" becomes "42". Non-numeric text, null, or a value outside the long
	 * range raises HYAReposException instead.
	 */
	private String toUserIdLiteral(String inUserID) throws java.rmi.RemoteException
	{
		try {
			return String.valueOf(Long.parseLong(inUserID));
		} catch (NumberFormatException e) {
			throw new HYAReposException(200,2,false, e.getMessage());
		} // try/catch
	}


  /**
   * Returns the numeric object id in the form used in sql literals.
   * @param strID String representation of the object id
   * @return the id as a number literal
   */
  private static String toNumericID(String strID) {
    // A null id yields the literal null, so a clause such as UGID = null matches no rows instead
    // of failing.
    if (strID == null) {
      return "null";
    }
    // Parsing forces the id into a plain number before it is pasted into SQL text, so " 42 "
    // becomes 42 and "007" becomes 7. Anything that is not a whole number in long range throws
    // NumberFormatException, which every caller's catch block rethrows as a HYAReposException.
    return String.valueOf(Long.parseLong(strID.trim()));
  }


 
  
  

  /******************************************************************************************************
   **                                    		USERGROUPS
   *******************************************************************************************************/

  /**
   * Checks the userGroupname doesnt already exist.
   * The logged in user must have 'Super' access to user groups.
   * The check is case insensitive.
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strUserGrpName the full name of the UserGrp.
   * @return Boolean .TRUE if name exists( a conflict), FALSE otherwise.
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean checkUserGrpNameExist(String userGrpID,String strUserGrpName) throws RemoteException 
  {
    Connection con = null; //dummy for release purposes
    ResultSet	    rs = null;
    Boolean nameExist = Boolean.FALSE;
    String strSQL;
    String strUserGrpNameQ1;    

    try {
      // This is a class-level check with object id "0" and Super access, and denial throws rather
      // than returning FALSE.
      if (!authenticateUserGroupAccess(userGrpID,"0",m_intSuper)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot check ug name existences"));
      }

      nameExist = Boolean.FALSE;

      //double the single quotes for the sql literal
      strUserGrpNameQ1 = new RE("'").subst(strUserGrpName,"''",0);
      // UPPER on both sides makes the match case insensitive, so Sales and SALES count as the same
      // name.
      strSQL = "SELECT ug.Name FROM tblUserGroups ug"  +
	" WHERE UPPER(ug.Name) = UPPER('" + strUserGrpNameQ1    + "')";

      //get and lock a connection

      con = poolmgr.getConnection(m_strConnName);

      Statement st = con.createStatement();
      rs = st.executeQuery(strSQL);
      // Any matching row is enough to report a conflict; the loop only drains the result set.
      while(rs.next()) {
	nameExist = Boolean.TRUE;
      }//while more output to get

      st.close();

      rs.close();

      // Every exit path hands the connection back to the pool: here on success, and in each catch
      // block on failure.
      poolmgr.releaseConnection(m_strConnName,con);
      return nameExist;  //true - warn user this ug name exists


    } catch (HYAJDBCException je) {
      try {
	// If releasing fails, that error is thrown in place of the original one, so the original
	// message is not reported.
	poolmgr.releaseConnection(m_strConnName,con);
      } catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (SQLException SQLex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }


      throw new HYAReposException(200,2,false,SQLex.getMessage());
    }
    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());

    }

  }



  /**
   * Adds a HYASecUserGrp object to the repository. Authentication is first done as the userGroup
   * can only add userGrps if he/she has 'Add' permission for user groups.
   * All sql required is executed in one transaction.
   * <P>SQL Details: </P> 
   * <LI>Places object in repository and returns the newly created object id of the HYASecUserGrp. 
   * <LI>Creates a creator link from the new userGrp to the logged in userGrp.
   * <LI>Creates an update link from the new userGrp to itself if the logged in userGrp differs.
   * 
   * @param userGrpID the ID of the logged in user. 
   * @param rps a userGroup object of any type.
   * @return String representation of newly created HYASecUserGrp's obj id.
   * @exception RemoteException thrown if error in thecall
   */
  public String addUserGrp(String userGrpID,HYASecUserGrp rps) throws RemoteException {


    String strSQL;
    String strObjType;
    String strNewID = null;

    Boolean bValid = Boolean.FALSE; //assume cannot add

    Connection con = null;

    Object objID1 = null;
    Object objID2 = null;
    Object dummy3 = null;

    int nHYASecRoleIDFID = 0;


    Vector fsqls = new Vector(); 
    HYAReposPrepStmt fsql = null;

    strObjType = "2"; //we always add a user group





    //property consts
    String  strCreatorPropertyID =  m_ISecProps.getSecObjInstPermPropertyID("Creator");
    String  strUpdatePropertyID =  m_ISecProps.getSecObjInstPermPropertyID("Update");

    //MANDATORY SET
    HYASecOracleUserGrp scOracleCopy= new HYASecOracleUserGrp();
    // Statements are built from this Oracle-side copy, never from rps itself.
    scOracleCopy.copy(rps);

    try {
      //BEGIN PRE OPERATION
      if (!authenticateUserGroupAccess(userGrpID,"0",m_intAdd)) {
	// Add permission is checked before a connection is taken, so a denied caller never opens a
	// transaction.
	throw new HYAReposException(200,2,false, res.getString("Cannot Add UG"));
      }

      //END PRE OPERATION

      strSQL ="INSERT INTO tblUserGroups " +
	"(Name, Descrip, UGID) VALUES " +
	"(?, ?, ?)";

      //get and lock a connection
      con = poolmgr.getConnection(m_strConnName);
      con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // With auto-commit off, the group row and its link rows below are written in one transaction
      // on this connection.
      con.setAutoCommit(false);

      fsql = new HYAReposPrepStmt();

      fsql.setSQLStmt(strSQL);
      fsql.setReposObjType(strObjType); 
      fsql.setReposObj(scOracleCopy);

      fsqls.add(fsql); //1

      // The value executeInsert returns is the new group's id. Both link rows below refer to it,
      // so this insert must come first.
      strNewID = String.valueOf(executeInsert(fsqls,con,false));
      // Clear the list so the next executeInsert gets only the statement built after this point.
      fsqls.clear();

      //ObjLink giving the logged in user group the creator permission on the new user group
      HYAReposPrepStmt objLink = new HYAReposPrepStmt();
      HYAReposObjMapping ol = new HYAReposObjMapping();
      String strLPID = null; //no property

      ol.insertObjLink(strNewID,userGrpID  ,strCreatorPropertyID,strLPID);

      objLink.setSQLStmt(ol.getSQL());
      objLink.setReposObjType("NO_ID"); //coz special
      objLink.setSequence("tblObjLinks_LID_SEQ"); 
      objLink.setReposObj(ol);

      fsqls.add(objLink);  //2

      executeInsert(fsqls,con,false);
      fsqls.clear();



      //also if user is not the same as UG the new user group gets the update permission on itself
      if (userGrpID != scOracleCopy.getUserGrpID()) {
	objLink = new HYAReposPrepStmt();
	ol = new HYAReposObjMapping();

	strLPID = null; //no property
	// Both ends of this link are the new group, giving it the Update property on itself.
	ol.insertObjLink(strNewID,strNewID,strUpdatePropertyID,strLPID);

	objLink.setSQLStmt(ol.getSQL());
	objLink.setReposObjType("NO_ID"); //coz special
	objLink.setSequence("tblObjLinks_LID_SEQ"); 
	objLink.setReposObj(ol);

	fsqls.add(objLink); //3

	// Only this last insert passes true; the two earlier inserts pass false.
	executeInsert(fsqls,con,true);
      }
      return strNewID;
    } catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,ex.getMessage());
    }

  }


  /**
   * Gets a HYASecUserGrp object from the repository. The logged in user group must have
   * at least 'Get' permission on the user group.
   *
   * <P>SQL Details: </P> 
   * Places all the attributes of the HYASecUserGrp in the HYASecUserGrp object. 
   * Returns null if user group not found.
   *
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param HYASecUserGrpID String repreentetion of the obj id
   * @return HYASecUserGrp the mapped userGrp object with all sub objects
   * @exception RemoteException thrown if error in thecall
   */
  public HYASecUserGrp getUserGrp(String userGrpID,String HYASecUserGrpID) throws RemoteException {

    Boolean bResult = Boolean.FALSE;
    HYASecUserGrp HYASecUserGrp;

    //auth
    try {
      // Access is checked before the read, so a caller without Get permission gets an exception
      // even for an id that does not exist.
      if (!authenticateUserGroupAccess(userGrpID,HYASecUserGrpID,m_intGet)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot get UG"));
      }
      // Access has already been checked, and the inner read does no checking of its own. Object
      // links are loaded for the logged in group when userGrpID is not null.
      HYASecUserGrp = getUserGrp(userGrpID,HYASecUserGrpID,true); //with any objlinks
      if (HYASecUserGrp  == null ) {
	return null;
      }
    } catch (HYAClassCreateException e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }

    //return a copy
    return new HYASecUserGrp(HYASecUserGrp);
  }





  /**
   * Reads a HYASecUserGrp object from the repository without any authentication.
   *
   * <P>SQL Details: </P> 
   * Places all the attributes of the HYASecUserGrp in the HYASecUserGrp object. Returns null if user group not found.
   * The ObjectLinkList is filled when a user reference ID is given.
   *
   * @param strUserRefID the ID of the logged in UserGrp, or null for no object links. 
   * @param strUserGrpObjID String repreentetion of the obj id
   * @param bObjectLinks whether object links are wanted
   * @return HYASecUserGrp the object with all sub objects
   * @exception RemoteException thrown if error in thecall
   */
  protected  HYASecUserGrp getUserGrp(String strUserRefID,String strUserGrpObjID,boolean bObjectLinks) throws RemoteException {
 
    String strSQL;
     
    Object dummy = null;

    boolean bOK;

    //our object to read empty
    HYASecOracleUserGrp scO = new HYASecOracleUserGrp();

    try  {
   
      strSQL = "SELECT ug.UGID,ug.Name," +
	"ug.Descrip "
	+
	"FROM tblUserGroups ug"
	+
	" WHERE ug.UGID = " + toNumericID(strUserGrpObjID);
	// executeSelect fills scO and returns false when no row matches the id; that case returns
	// null.
	bOK = executeSelect(strSQL,scO);
   
		if (bOK)
		{
      //basic attributes of the user group are set, now get the object links
      if (strUserRefID != null) {
      
	getObjLinkList(strUserRefID,strUserGrpObjID,scO.getObjectLinkList());
     
      }

    }
    else
    {
		    scO = null;
    }
					
    
    } catch (Exception ex) {
      // Any failure, including a non-numeric id, is rethrown as a HYAReposException.
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return scO;

  }






  /**
   * Updates a HYASecOracleUserGrp object in the repository. The logged in user group must have
   * at least 'Update' permission on the user group.
   *
   * <P>SQL Specific: </P> The name and description of the user group are updated.
   *
   * @param userGrpID the ID of the logged in userGrp 
   * @param rps the user group to be updated
   * @return Boolean .TRUE if access was granted
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean updateUserGrp(String userGrpID,HYASecUserGrp rps) throws RemoteException {

    String strSQL;
    Boolean bResult = Boolean.FALSE; //assume count is 0

    Object dummy = null;
    Vector ops = new Vector(); //array of sql stms for DML onlyobjects
    HYAReposPrepStmt updateSQL = new HYAReposPrepStmt();
    HYASecOracleUserGrp scOracleCopy= new HYASecOracleUserGrp();
    scOracleCopy.copy(rps);
    //check user is allowed to do this!

    try {
      bResult = authenticateUserGroupAccess(userGrpID,scOracleCopy.getUserGrpID(),m_intUpdate);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot update UG"));
      }

      strSQL = "UPDATE tblUserGroups SET " 
	+ "Name = ?, Descrip = ?" 
	+ " WHERE UGID = " + toNumericID(scOracleCopy.getUserGrpID());
      updateSQL.setSQLStmt(strSQL);
      updateSQL.setReposObj(scOracleCopy);
      ops.add(updateSQL);

      // bResult is already TRUE here, because a denied check throws above. A zero update count
      // therefore still returns TRUE, and this method never returns FALSE.
      if (executeUpdate(ops) > 0) {
	bResult = Boolean.TRUE;
      }

    } catch (HYAClassCreateException e) {
      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (Exception ex) {
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }


  /**
   * Deletes a UserGrp object from the repository together with its user and role mappings,
   * its object links and unreferenced link properties.
   * The logged in user group must have at least 'Delete' permission on the user group.
   *
   * <P>SQL Details: </P> 
   * A sequence of deletes from child to parent executed in one transaction.
   * 
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strUserGrpID String repreentetion of the object id of the HYASecUserGrp to delete.
   * @return Boolean result of the delete
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean deleteUserGrp(String userGrpID,String strUserGrpID) throws RemoteException {
    Connection con = null;
    Boolean bResult = Boolean.FALSE; //assume cant

    Object dummy = null;

    Vector vsqls = new Vector();
    
    try { 
      bResult = authenticateUserGroupAccess(userGrpID,strUserGrpID,m_intDelete);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot delete UG"));
      }
      //get and lock a connection

      con = poolmgr.getConnection(m_strConnName);

      con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // With auto-commit off, all the deletes below run in one transaction on this connection.
      con.setAutoCommit(false);

      //bottom up delete.
      HYAReposPrepStmt fsql = new HYAReposPrepStmt();
      // Rows that refer to the group are removed before the group row itself.
      fsql.setSQLStmt("DELETE FROM tblUsersInUserGroupMap"
		      + " WHERE UGID = " + toNumericID(strUserGrpID));

      vsqls.add(fsql);

 
      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblUserGroups"
		      + " WHERE UGID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);


      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap"
		      + " WHERE ObjID = " + toNumericID(strUserGrpID));

      vsqls.add(fsql);

      //drop all the links assigned to the user group

      fsql = new HYAReposPrepStmt();
      // Links assigned to the group and links placed on the group are both removed, so no link row
      // keeps this id.
      fsql.setSQLStmt("DELETE FROM tblObjLinks"
		      + " WHERE AssignedToID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);

      //and the links on the user group
      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblObjLinks"
		      + " WHERE ObjID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);

 
      //delete the props if no longer referenced by any link
      fsql = new HYAReposPrepStmt();
      // The LPID > 0 filter keeps NULL LPIDs out of the subquery. If the list held a NULL, NOT IN
      // would never be true and no property row would be deleted. This removes every property that
      // no link still uses, not only those of this user group, so it must run after both
      // tblObjLinks deletes above.
      fsql.setSQLStmt("DELETE FROM tblObjLinkProps"
		+ " WHERE LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");

      
      vsqls.add(fsql);

      
      
      fsql = new HYAReposPrepStmt();
      // The base object row goes last, after every table that refers to this id.
      fsql.setSQLStmt("DELETE FROM tblObjects"
		      + " WHERE ObjID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);

      // Here the delete outcome replaces the authentication result, unlike the update methods.
      bResult =  new Boolean(executeDelete(vsqls,con,true));

    } catch (SQLException se) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,se.getMessage());
    }
    catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }

    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }

  /******************************************************************************************************
   **                                    		ROLES
   *******************************************************************************************************/
  /**
   * Checks whether the given role name already exists, so the user can be warned before 
   * adding/updating this role. The logged in user must have 'Super' access to roles.
   * The check is case insensitive.
   * 
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strRoleName the full name of the role in question.
   * @return Boolean .TRUE if name exists, FALSE otherwise.
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean checkRoleNameExist(String userGrpID,String strRoleName) throws RemoteException 
  {
    Connection con = null; //dummy for release purposes
    ResultSet	    rs = null;
    Boolean nameExist = Boolean.FALSE;
    String strSQL;
    String strRoleNameQ;

    try {
      if (!authenticateRoleAccess(userGrpID,"0",m_intSuper)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot check rolename existance"));
      }

      nameExist = Boolean.FALSE;

      //double the single quotes for the sql literal
      strRoleNameQ = new RE("'").subst(strRoleName,"''",0);
      strSQL = "SELECT r.Name FROM tblRoles r"  +
	" WHERE UPPER(r.Name) = UPPER('" + strRoleNameQ    + "')";

      //get and lock a connection

      con = poolmgr.getConnection(m_strConnName);

      Statement st = con.createStatement();
      rs = st.executeQuery(strSQL);
      while(rs.next()) {
	nameExist = Boolean.TRUE;
      }//while more output to get

      st.close();

      rs.close();

      poolmgr.releaseConnection(m_strConnName,con);
      return nameExist;  //true - warn user this name already exists


    } catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      } catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (SQLException SQLex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }


      throw new HYAReposException(200,2,false,SQLex.getMessage());
    }
    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());

    }
  }




  /**
   * Adds a HYASecRole object to the repository. The logged in user group must have
   * at least permission to Add a Role.
   *
   *  <P>SQL Details: </P> 
   * Places object in repository and returns the newly created object id of HYASecRole.
   * @param userGrpID the ID of the logged in user. 
   * @param rps a role object of any type.
   * @return String representation of newly created Role's object id.
   * @exception RemoteException thrown if error in thecall
   */
  public String addRole(String userGrpID,HYASecRole rps) throws RemoteException {


    String strSQL;

    int intResult = 0;  //of add
    Boolean bValid = Boolean.FALSE; //assume cannot add

    Connection con = null;

    Object objID5 = null;
    Object objID6 = null;
    String strNewID = null;
    Vector fsqls = new Vector(); 
    HYAReposPrepStmt fsql;

    HYASecOracleRole scOracleCopy= new HYASecOracleRole();
    scOracleCopy.copy(rps);
    try {
      //BEGIN PRE OPERATION
      if (!authenticateRoleAccess(userGrpID,"0",m_intAdd)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot Add Role"));
      }

      //END PRE OPERATION

      fsql = new HYAReposPrepStmt();
      // RID is drawn from tblRoles_RID_SEQ inside the insert itself. The same sequence name is set
      // on the statement, and the value executeInsert returns is used as the new role id.
      strSQL= "INSERT INTO tblRoles "
	+ "( Name, RID ) "
	+ "VALUES ( ?, tblRoles_RID_SEQ.nextval )";
      fsql.setSQLStmt(strSQL);
      fsql.setReposObjType("AUTO_ID"); 
      fsql.setSequence("tblRoles_RID_SEQ");
    
      fsql.setReposObj(scOracleCopy);
      fsqls.add(fsql);

      strNewID = String.valueOf(executeInsert(fsqls,con,true));
      return strNewID;
    } catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,ex.getMessage());
    }

  }


  /**
   * Gets a HYASecRole object from the repository. The logged in user group must have
   * at least permission to get the object.
   *
   * <P>SQL Details: </P>No ObjectLinks loaded.
   *
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strRoleID String repreentetion of the obj id
   * @return HYASecRole  object,null if doesnt exist
   * @exception RemoteException thrown if error in thecall
   */
  public HYASecRole getRole(String userGrpID,String strRoleID) throws RemoteException {
    String strSQL;
    Object dummy = null;
    boolean bResult = Boolean.FALSE;

    HYASecOracleRole scO = new HYASecOracleRole();

    //auth
    try {
      if (!authenticateRoleAccess(userGrpID,strRoleID,m_intGet)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot get role"));
      }

   
      strSQL = "SELECT r.RID,r.Name "  
	+ "FROM tblRoles r"
	+ " WHERE r.RID = " + toNumericID(strRoleID);
   
      bResult = executeSelect(strSQL,scO);
      // A missing role gives null; access was already checked above.
      if (!bResult) {

	return null;
      }

   
    } catch (HYAClassCreateException e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }

    return (HYASecRole)scO.clone();
  }







  /**
   * Updates a HYASecRole object in the repository. The logged in user group must have
   * at least permission to update.
   *
   * <P>SQL Specific: </P>Only thing updatable is the name
   * 
   * @param userGrpID the ID of the logged in userGrp 
   * @param rps object to be updated
   * @return Boolean .TRUE if access was granted
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean updateRole(String userGrpID,HYASecRole rps) throws RemoteException {

    String strSQL;
    Boolean bResult = Boolean.FALSE; //assume count is 0
    HYASecOracleRole scOracleCopy = new HYASecOracleRole();
    scOracleCopy.copy(rps);

    Object dummy = null;
    Vector ops = new Vector(); //array of sql stms for DML onlyobjects
    HYAReposPrepStmt updateSQL;
   
    updateSQL = new HYAReposPrepStmt();
    //check user is allowed to do this!

    try {
      bResult = authenticateRoleAccess(userGrpID,scOracleCopy.getRID(),m_intUpdate);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot update Role"));
      }

      strSQL = "UPDATE tblRoles SET Name = ?" 
	+ " WHERE RID = " + toNumericID(scOracleCopy.getRID());

      updateSQL.setSQLStmt(strSQL);
      updateSQL.setReposObj(scOracleCopy);

      ops.add(updateSQL);

      // As in updateUserGrp, bResult is already TRUE after the access check, so an update that
      // matches no row still returns TRUE.
      if (executeUpdate(ops) > 0) {
	bResult = Boolean.TRUE;
      }

    } catch (HYAClassCreateException e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {

      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (Exception ex) {

      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }


  /**
   * Deletes a HYASecRole object from the repository together with its user/group
   * and permission mappings.
   * The logged in user group must have at least permission to delete.
   *
   * <P>SQL Details: </P>
   * A sequence of deletes from child to parent executed in one transaction.
   * 
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strRoleID String repreentetion of the object id of the role to delete.
   * @return Boolean result of the delete
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean deleteRole(String userGrpID,String strRoleID) throws RemoteException {
    Connection con = null;
    Boolean bResult = Boolean.FALSE; //assume cant
    Object dummy = null;

    Vector vsqls = new Vector();
    HYAReposPrepStmt fsql;
   
    try { 
      bResult = authenticateRoleAccess(userGrpID,strRoleID,m_intDelete);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot delete role"));
      }

      //get and lock a connection
      con = poolmgr.getConnection(m_strConnName);
      con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // With auto-commit off, the three deletes below run in one transaction on this connection.
      con.setAutoCommit(false);
      //lowest up delete.

      fsql = new HYAReposPrepStmt();
      // Both mapping tables are cleared before the tblRoles row they refer to.
      fsql.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap"
		      + " WHERE RID = " + toNumericID(strRoleID));
      vsqls.add(fsql);

      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblPermsInRolesMap"
		      + " WHERE RID = " + toNumericID(strRoleID));
      vsqls.add(fsql);

      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblRoles"
		      + " WHERE RID = " + toNumericID(strRoleID));
      vsqls.add(fsql);
   
      bResult =  new Boolean(executeDelete(vsqls,con,true));

    } catch (SQLException se) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,se.getMessage());
    }
    catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }

    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }

    
    /** 
     * This method is used to get a single instance of a object type permission.  It can only
     * be used to query for an exact match, non wildcards allowed for inputs.  The input PID must
     * exactly match the PID of an object type permission in the database.
     *
     * @param sesID - session ID used for the access check
     *                
     * @param PID - Permission ID of an object type permission we want to get from the repository.  Non wildcards 
     *              are allowed.
     * 
     * @return - The matching object type permission, null if none found
     */
    public HYASecObjTypePerm getObjTypePermission(String sesID, String PID) throws RemoteException {
        
        
        Boolean ret =Boolean.FALSE;
        HYASecObjTypePerm objTypePerm = null;
        
       
        HYASecOracleObjTypePerm objOrclTypePerm = new HYASecOracleObjTypePerm();
        
        try {
            /*
             * To get object per perm access control is needed.
             */
            ret = authenticateObjectTypePermAccess(sesID, PID, m_intGet);
            
            if(!ret.booleanValue())
            {
            	//Get Object type - Security problem
                throw new HYAReposException(200, 2, false, 18020);
            }
            
            
            String strSQL = "SELECT otp.PID, otp.Name FROM tblObjTypePermissions otp WHERE otp.PID = " + toSqlLiteral(PID);
            
            boolean res = executeSelect(strSQL, objOrclTypePerm);
            
            if (!(res)) {
                return null;
            }
        }
        catch (HYAClassCreateException cce) {
            String sMsg = cce.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (HYAJDBCException je) {
            String sMsg = je.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (Exception je) {
           String sMsg = je.getMessage();
           throw new HYAReposException(200, 2, false, sMsg);
       }
        
        
        
        objTypePerm = (HYASecObjTypePerm) objOrclTypePerm.clone();
        
        return objTypePerm;
    }

    
    /** 
     * This method is used to get a single instance of a object instance permission.  It can only
     * be used to query for an exact match, non wildcards allowed for inputs.  The input PID must
     * exactly match the PID of an object instance permission in the database.
     *
     * @param sesID - session ID used for the access check
     *                
     * @param PID - Permission ID of an object instance permission we want to get from the repository.  Non wildcards 
     *              are allowed.
     * 
     * @return - The matching object instance permission, null if none found
     */
    public HYASecObjInstPerm getObjInstancePerm(String sesID, String PID) throws RemoteException {
        HYASecOracleObjInstPerm objOrclInstPerm = new HYASecOracleObjInstPerm();
        HYASecObjInstPerm objInstPerm = null;
        
        Boolean ret =Boolean.FALSE;
        
        
        try {
        	/*
             * To get object per perm access control is needed.
             */
            ret = authenticateObjectInstancePermAccess(sesID, PID, m_intGet);
            
            if(!ret.booleanValue())
            {
            	//Get Object type - Security problem
                String msg = res.getString("Cannot get Obj Type Perm");
                throw new HYAReposException(200, 2, false, msg);
            }
            
            
            String strSQL = "SELECT oip.IPID, oip.Name FROM tblObjInstancePermissions oip WHERE oip.IPID = " + toSqlLiteral(PID);
            
            boolean res = executeSelect(strSQL, objOrclInstPerm);
            
            if (!(res)) {
                return null;
            } 
        }
        catch (HYAClassCreateException cce) {
            String sMsg = cce.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (HYAJDBCException je) {
            String sMsg = je.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (Exception je) {
           String sMsg = je.getMessage();
           throw new HYAReposException(200, 2, false, sMsg);
       }
       
        
        objInstPerm = (HYASecObjInstPerm) objOrclInstPerm.clone();
        
        return objInstPerm;
    }

    
    /**
     * Returns the given value as an SQL string literal with quotes doubled,
     * or NULL if the value is null.
     */
    private static String toSqlLiteral(String value) {
        if (value == null)
            return "NULL";
        return "'" + value.replace("'", "''") + "'";
    }


    /**
     * This method enables or disables CSS.
     *
     * @param bEnabled - TRUE to enable, FALSE to disable
     *
     * @return TRUE when done, FALSE if bEnabled is null.
     *
     * @throws RemoteException
     */
    public  Boolean setEnabledCSS(Boolean bEnabled) throws RemoteException
    {
        String sDisableCSS = "update tblAuthSrvr set Enabled = 0 WHERE AuthTypeID=3";
        Statement stmt = null;

        Connection con = null;
        
        try
        {  
        	if (bEnabled == null)
        		return Boolean.FALSE;
        	
            if (bEnabled.booleanValue()){
                // get from css the list of directory servers
            	List<String> lCss = getCssInterface(true).getDirectoryServers();
                if (lCss == null || lCss.isEmpty())
                {
                	// no directory servers so we should not allow CSS to be enabled
                	String sMsg = res.getString("CssNoProviders");
            		throw new HYAReposException(100, 2, false, sMsg);
                }
                // we need all of the Authentication Servers
                LinkedList<HYASecAuthSrvr> lAuthSrvrs = getAuthSrvrs();
                if (lAuthSrvrs == null)
                	lAuthSrvrs = new LinkedList<HYASecAuthSrvr>();
                // make a list of the ids of the css auth servers that already exist
                // enable them after we disable all
                Hashtable<Integer, Integer> htbl = new Hashtable<Integer, Integer>();
                Iterator<HYASecAuthSrvr> iterAuthSrvrs;
                // keep track of those css servers that we need to add when we reconcile
                LinkedList<HYASecAuthSrvr> lAuthToAdd = new LinkedList<HYASecAuthSrvr>();
                // iterate over the list of css directory servers and determine which css auth servers need to be enabled
                Iterator<String> iter = lCss.iterator();
                boolean bExists;
                boolean bExternalAnyExists = false;
                HYASecAuthSrvr authsrvr;
                while (iter.hasNext()){
                	bExists = false;
            		String sCssSrv = iter.next();
            		// iterate over the list of authentication servers and get the css auth servers in order to reconcile the two
            		iterAuthSrvrs = lAuthSrvrs.iterator();
            		while (iterAuthSrvrs.hasNext()){
            			// get the css auth servers
            			authsrvr = iterAuthSrvrs.next();
            			if (authsrvr.getType() != 3)
            				continue;
            			if ( sCssSrv.compareToIgnoreCase(authsrvr.getName()) == 0
            				|| "Any External Provider".compareToIgnoreCase(authsrvr.getName()) == 0) {
            				Integer id = new Integer(authsrvr.getId());
            				htbl.put(id , id);
            				if (sCssSrv.compareToIgnoreCase(authsrvr.getName()) == 0)
            					bExists = true;
            				if ( "Any External Provider".compareToIgnoreCase(authsrvr.getName()) == 0)
            					bExternalAnyExists = true;
            			}
            		}
            		if (!bExists && "Any External Provider".compareToIgnoreCase(sCssSrv) != 0){
            			// add it
            			authsrvr = new HYASecOracleAuthSrvr();
                		authsrvr.setDefault(false);
                		authsrvr.setEnabled(true);
                		authsrvr.setName(sCssSrv);
                		authsrvr.setType(3);
                		lAuthToAdd.add(authsrvr);
            		}
                }
                // need to add the anyexternal auth server
                if (!bExternalAnyExists){
                	authsrvr = new HYASecOracleAuthSrvr();
            		authsrvr.setDefault(false);
            		authsrvr.setEnabled(true);
            		authsrvr.setName("Any External Provider");
            		authsrvr.setType(3);
            		lAuthToAdd.add(authsrvr);
                }

                // disable the auth servers
            	con = poolmgr.getConnection(m_strConnName);
            	stmt = con.createStatement();
            	stmt.executeUpdate(sDisableCSS);
            	stmt.close();	
            	
            	// there may be some auth servers to enable
            	if (!htbl.isEmpty())
            	{            	
                	StringBuffer sb = new StringBuffer();
                    boolean bSpace = false;
                    Integer nId;
                    Iterator<Integer> iterP = htbl.values().iterator();
                    while (iterP.hasNext()){
                       // create the sql statement to enable the css servers that should be enabled
                       if (bSpace)
                    	  sb.append(", ");
                       else
                    	  bSpace = true;
                       nId = iterP.next();
                       sb.append( nId.intValue());
                    }
                    String sEnableCSS = "update tblAuthSrvr set Enabled = 1 WHERE AuthTypeID=3 AND AuthSrvrID IN (" + sb.toString() + ")"  ;
            		// enable the specific auth servers
                    stmt = con.createStatement();
                    stmt.executeUpdate(sEnableCSS);
                }
            	con.commit();
            	// finished with this connection - release it
            	poolmgr.releaseConnection(m_strConnName,con);
                // now delete the css auth servers not in use 
            	deleteAuthSrvrsCSSUnused(true);
            	// now actually add the necessary auth servers
            	iterAuthSrvrs = lAuthToAdd.iterator();
            	while (iterAuthSrvrs.hasNext()) {
            		authsrvr = iterAuthSrvrs.next();
            		addAuthSrvr(null, (HYASecOracleAuthSrvr)authsrvr);
            	}
            }
            else{
            	// delete the css auth servers not in use
            	deleteAuthSrvrsCSSUnused(false);
            	// disable the auth servers
            	con = poolmgr.getConnection(m_strConnName);
            	stmt = con.createStatement();
            	stmt.executeUpdate(sDisableCSS);
            	stmt.close();	
            	poolmgr.releaseConnection(m_strConnName,con);
            }
            return Boolean.TRUE;
        } catch(HYAJDBCException jdbcEx){
        	
        	try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		String msg = jdbcEx.getMessage();
    		throw new HYAReposException(100, 2, false, msg, jdbcEx);
        } catch(HYASecException secEx){
        	
        	try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		throw secEx;
        } catch(HYAReposException jacEx){
    		
    		try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		throw jacEx;
    	}
    	catch(SQLException e) {
    		try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		String msg = e.getMessage();
    		throw new HYAReposException(100, 2, false, msg, e);
    	} 
    	catch (Throwable t)	{
    		try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		String msg = t.getMessage();
    		throw new HYAReposException(100, 2, false, msg, t);
    	}
    }

    /**
     * Returns a list of clear-text names of the users defined in given directory servers.
     *
     * @param authSrvr - authentication server to get the users from.
     * @param sTofind - string to filter the retrieved list of users.
     *
     * @return List containing user names, null if authSrvr is not a CSS server.
     *
     * @throws RemoteException
     */
     public List getUsersCSS(HYASecAuthSrvr authSrvr, String sTofind) throws RemoteException {
 		try {
 			// authservr has to be of the type CSS
 			if (authSrvr == null || authSrvr.getType() != 3)
 				return null;
 			String sDir = authSrvr.getName() ;
 			// if dir is 'Any External Provider' get all users
 			if ("Any External Provider".compareTo(sDir) == 0)
 				sDir = null;
 			
         	return getCssInterface(false).getUsers(sDir, sTofind);
		}
 		catch(Throwable e) {
    		String msg = e.getMessage();
    		throw new HYAReposException(100, 2, false, msg, e);
    	}
	}

    /**
     * Returns a list of all the groups available in given authentication server service.
     *
     * @param authSrvr - authentication server to get the user groups from.
     * 
     * @return List containing the user groups, null if authSrvr is not a CSS server.
     *
     * @throws RemoteException
     */
     public List getUserGrpsCSS(HYASecAuthSrvr authSrvr) throws RemoteException {
 		try {
 			// authservr has to be of the type CSS
 			if (authSrvr == null || authSrvr.getType() != 3)
 				return null;
 			return getCssInterface(false).getUserGroups(authSrvr.getName());
		}
 		catch(Throwable e) {
    		String msg = e.getMessage();
    		throw new HYAReposException(100, 2, false, msg, e);
    	}
	}

     /**
      * Returns a list of HYASecExternUserGroupMap objects registered in the repository
      * to indicate the mapping between external and internal user groups. 
      *
      * @return List containing all external-internal user group mapping
      * 
      * @throws RemoteException
      */
     public List getUserGrpsExternMapped() throws RemoteException{
 		try{
 			String uses = "Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups";
 			LinkedList reposObjs = new LinkedList();
 			HYASecOracleExternUserGroupMap reposObj = new HYASecOracleExternUserGroupMap();
 			executeSelect(uses, reposObj, reposObjs);
 			return reposObjs;
		}
 		catch(Throwable e) {
    		String msg = e.getMessage();
    		throw new HYAReposException(200, 2, false, msg, e);
    	}
	}

    /**
     * Returns the HYASecExternUserGroupMap object registered in the repository
     * to indicate the mapping between an external and internal user group. 
     *
     * @param externGrpIdent - external identity of the group.
     * 
     * @return an HYASecExternUserGroupMap object that indicates the external-internal user group mapping,
     * null if none found
     * 
     * @throws RemoteException
     */
     public HYASecExternUserGroupMap getUserGrpsExternMapped(String externGrpIdent) throws RemoteException {
      	 HYASecOracleExternUserGroupMap reposOrclObj;
    	 HYASecExternUserGroupMap retObj;

    	 try {
    		 if (externGrpIdent == null)
    			 return null;
    		 reposOrclObj = new HYASecOracleExternUserGroupMap();
				
    		 // quotes in the identity are doubled for the SQL literal
    		 String strSQL = "Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '" + externGrpIdent.replace("'", "''") + "'";

    		 boolean res = executeSelect(strSQL,reposOrclObj);
				if (!(res)) {
					return null;
				} 
   			
   			retObj = new HYASecExternUserGroupMap(reposOrclObj);
   			return retObj;   			
   		 }
		catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);

   		 }
   	 }

     /**
      * Inserts a new HYASecExternUserGroupMap object into the repository
      * to indicate the external-internal user group mapping.
      * Note:  If an external group with the same external identity already exists in the repository
      *        then the external group will not be added.  To update an existing external group entry
      *        you should use the update interface of this class.
      * 
      * @param sesId - session ID.
      * @param externGrp - object that indicates the external-internal user group mapping
      * 
	  * @return - the id of external group if it is successfully added to the repository, null otherwise
      * 
      * @throws RemoteException
      */
      public String addUserGrpsExternMapped(String sesId, HYASecExternUserGroupMap externGrp) throws RemoteException {
		 try {
			 HYASecOracleExternUserGroupMap entry = new HYASecOracleExternUserGroupMap();
			 entry.copyFrom(externGrp);

			 // Verify that an entry with the same external identity does not
			 // already exist, if it does then we will not add it.
			 if (getUserGrpsExternMapped(entry.getExternIdentity()) != null)
				 throw new HYAReposException(100, 2, false, res.getString("ENTRY_EXISTS"));
		
			 Connection con = null;
			 
			Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
			HYAReposPrepStmt prepStmt;
			
			prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
			prepStmt.setSQLStmt("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap, UGID) values (?,?,?,?,tblExternalGroups_UGID_SEQ.nextval)");
			prepStmt.setReposObjType("AUTO_ID");
			prepStmt.setSequence("tblExternalGroups_UGID_SEQ");
			prepStmt.setReposObj(entry);
			lPrepStmt.add(prepStmt);
			int nResult = executeInsert(lPrepStmt, con,true);
			if (nResult <= 0)
				return null;
			externGrp.setExternUserGrpID(String.valueOf(nResult));
			 return String.valueOf(nResult);
		 }
		 catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
	}

     /**
      * Updates an external-internal user group mapping in the repository.
      * 
      * @param sesId - session ID.
      * @param externGrp - external group object to be updated
      * 
      * @return TRUE if successful, FALSE otherwise
      * 
      * @throws RemoteException
      */
        public Boolean updateUserGrpsExternMapped(String sesId, HYASecExternUserGroupMap externGrp) throws RemoteException {
 		 try {
 			 HYASecOracleExternUserGroupMap obj = new HYASecOracleExternUserGroupMap();
 			 obj.copyFrom( externGrp);
 			 Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
 			 HYAReposPrepStmt prepStmt;
		
 			 prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
 			 prepStmt.setSQLStmt("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ?  where UGID = " + obj.getExternUserGrpID());
 			 prepStmt.setReposObj(obj);
 			 lPrepStmt.add(prepStmt);
 			 if(executeUpdate(lPrepStmt)>0)
            	 return Boolean.TRUE;
		 		return Boolean.FALSE;
 		 }
		 catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
 	 }

       /**
         * Unregisters a user group mapping from the repository.
         *
         * @param sesId - session ID.
         * @param externUsrGrp - external group mapping object to be deleted.
         *
         * @return TRUE if successful, FALSE otherwise
         *
         * @throws RemoteException
         */
       public Boolean deleteUserGrpsExternMapped(String sesId,HYASecExternUserGroupMap externUsrGrp) throws RemoteException {
          try {
              HYASecExternUserGroupMap obj = new HYASecOracleExternUserGroupMap();
              obj.copyFrom(externUsrGrp);
              Connection con = null;
              Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
              HYAReposPrepStmt prepStmt;
              prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
              prepStmt.setSQLStmt("delete from tblExternalGroups where UGID = " + toNumericID(obj.getExternUserGrpID()));
              lPrepStmt.add(prepStmt);
              return (new Boolean(executeDelete(lPrepStmt,con,true)));
           }
          catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
        }

/**
 * Returns a list of all HYASecAuthSrvr objects that contain the configuration settings
 * of the Authentication servers. 
 *
 * @param sesId - session ID.
 * 
 * @return List containing all HYASecAuthSrvr objects
 * 
 * @throws RemoteException
 */
 public LinkedList getAuthSrvrs(String sesId) throws RemoteException  {
	 try {
		 LinkedList listSrvrs = getAuthSrvrs();
		 if (listSrvrs == null || listSrvrs.isEmpty())
			 return listSrvrs;
		 Iterator iter = listSrvrs.iterator();
		 LinkedList retlist = null;
		 HYASecOracleAuthSrvr orclsrvr;
		 HYASecAuthSrvr auth ;
		 retlist = new LinkedList();
		 while(iter.hasNext()){
			 orclsrvr = (HYASecOracleAuthSrvr)iter.next();
			 auth = new HYASecAuthSrvr(orclsrvr);
			 retlist.add(auth);
		 }
	     return retlist;
	 }catch(HYAReposException je){
		 throw je;
	 } catch(Throwable e) {
 		String msg = e.getMessage();
 		throw new HYAReposException(200, 2, false, msg, e);
 	}
 }

 
 /**
  * Returns a list of all HYASecOracleAuthSrvr objects that contain the configuration settings
  * of the Authentication servers. 
  *
  * @return List containing all HYASecOracleAuthSrvr objects
  * 
  * @throws RemoteException
  */
  protected LinkedList getAuthSrvrs() throws RemoteException  {
 	 try {
 		
         String strSQL = "Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr";
         
         LinkedList reposObjs = new LinkedList();
         HYASecOracleAuthSrvr reposObj = new HYASecOracleAuthSrvr();
    	 
 		executeSelect(strSQL,reposObj,reposObjs);
        
 	     return reposObjs;
 	 }catch(HYAReposException je){
 		 throw je;
 	 } catch(Throwable e) {
  		String msg = e.getMessage();
  		throw new HYAReposException(200, 2, false, msg, e);
  	}
  }

/**
 * Register a HYASecAuthSrvr object in the database.
 * 
 * @param sesId - session ID
 * @param authSrvr - the authentication server object to register
 * 
 * @return TRUE if successful
 * 
 * @throws RemoteException
 */
 public Boolean addAuthSrvr(String sesId, HYASecAuthSrvr authSrvr) throws RemoteException{
	 Connection con = null;
		try {
		
			Boolean res = Boolean.FALSE;
    	 
    		//Create copy of the auth server for adding to the repository
    		HYASecOracleAuthSrvr orclRole = new HYASecOracleAuthSrvr();
    		orclRole.copy(authSrvr);
    	 
        	Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
        	HYAReposPrepStmt prepStmt;
    	
        	con = poolmgr.getConnection(m_strConnName);  
        	con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        	con.setAutoCommit(false);
        	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
			prepStmt.setSQLStmt("insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt, AuthSrvrID) values (?,?,empty_clob(),?,?,?,tblAuthSrvr_AuthSrvrID_SEQ.nextval)");
			prepStmt.setReposObjType("AUTO_ID");
			prepStmt.setSequence("tblAuthSrvr_AuthSrvrID_SEQ");
			prepStmt.setReposObj(orclRole);
			lPrepStmt.add(prepStmt);
        	int nRep = executeInsert(lPrepStmt, con,false);
        	
        	
        	//Handle the Props CLOB
        	if(orclRole.getProps() != null && nRep >0){
        		prepStmt.setSQLStmt("SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + nRep);
        		prepStmt.setReposObjType("Props");
				orclRole.propsFill(getClob(prepStmt,con));
				res = Boolean.TRUE;
			}
        	else
        		res = Boolean.TRUE;
        	con.commit();
        	con.setAutoCommit(true);
        	poolmgr.releaseConnection(m_strConnName,con);
        	return res;
        	
	    }
		catch(HYAJDBCException je)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je1)
			{
				throw new HYAReposException(200, 2, false, je1.getMessage(),je1);
			}
			throw new HYAReposException(200, 2, false, je.getMessage(),je);
		}  	
		catch (Throwable t)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200, 2, false, je.getMessage(),je);
			}
			String msg = t.getMessage();
			throw new HYAReposException(200, 2, false, msg, t);
		}
}

/**
 * Unregisters an auth server from the database.
 *
 * @param sesId - session ID.
 * @param authSrvr - authentication server to unregister.
 *
 * @return TRUE if successful, FALSE otherwise
 * 
 * @throws RemoteException
 */
 public Boolean deleteAuthSrvr(String sesId, HYASecAuthSrvr authSrvr) throws RemoteException {
	 try {
	 
		Connection con = null;
    	 
		Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
		HYAReposPrepStmt prepStmt;
		prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
		prepStmt.setSQLStmt("delete from tblAuthSrvr where AuthSrvrID = " + Integer.toString(authSrvr.getId()));  
		lPrepStmt.add(prepStmt);
    
		return (new Boolean(executeDelete(lPrepStmt,con,true)));
	 }
	 catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
	
 }

/**
 * Update an authentication server in the database. 
 *
 * @param sesId - session ID.
 * @param authSrvr - authentication server to modify
 *
 * @return TRUE if successful, FALSE otherwise
 * 
 * @throws RemoteException
 */
 public Boolean updateAuthSrvr(String sesId, HYASecAuthSrvr authSrvr) throws RemoteException {
	 try {
		 return updateAuthSrvr(authSrvr, true);

	 }catch(Throwable e) {
 		String msg = e.getMessage();
 		throw new HYAReposException(200, 2, false, msg, e);
 	}
  }

 
 /**
  * Update an authentication server in the database. When bEnforceOneDefaultServer is true
  * and the server is marked as default, setDefaultAuthSrvr is called first.
  */
 protected Boolean updateAuthSrvr(HYASecAuthSrvr authSrvr, boolean bEnforceOneDefaultServer) throws RemoteException {
	 	Connection con = null;

		try {
			Boolean result = Boolean.FALSE;
			HYASecOracleAuthSrvr obj = new HYASecOracleAuthSrvr();
			obj.copy(authSrvr);
			if (obj.getDefault() && bEnforceOneDefaultServer)
				setDefaultAuthSrvr(obj);
 			Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
 			HYAReposPrepStmt prepStmt;
	
 			prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
			
 			//---->Set Isolation Level
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			
			prepStmt.setSQLStmt("update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = empty_clob(), UGID = ?, Enabled = ?, Deflt = ?  where AuthSrvrID = " + Integer.toString(obj.getId()));
			prepStmt.setReposObj(obj);
			lPrepStmt.add(prepStmt);
		    if(executeUpdate(lPrepStmt,con,false)>0)
		    {
		    	if(obj.getProps() != null){
		    		prepStmt.setSQLStmt("SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + Integer.toString(obj.getId()));
		    		prepStmt.setReposObjType("Props");
		    		obj.propsFill(getClob(prepStmt,con));
		    		result = Boolean.TRUE;
		    	}
		    	else
            	 result = Boolean.TRUE;
		    }
		    con.commit();
        	con.setAutoCommit(true);
        	poolmgr.releaseConnection(m_strConnName,con);
        	return result;
	    }
		catch(HYAJDBCException je)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je1)
			{
				throw new HYAReposException(200, 2, false, je1.getMessage(),je1);
			}
			throw new HYAReposException(200, 2, false, je.getMessage(),je);
		}   	
		catch (Throwable t) 
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200, 2, false, je.getMessage(),je);
			}
			String msg = t.getMessage();
			throw new HYAReposException(200, 2, false, msg, t);
		}
}

 
 /**
  * Deletes the css servers not in use; if bCheckEnabled is true, servers that
  * are enabled are kept.
  * 
  * @param bCheckEnabled - true to keep enabled servers
  * @throws RemoteException
  */
 protected void deleteAuthSrvrsCSSUnused(boolean bCheckEnabled) throws RemoteException {
	 try {
     	Connection con = null;
     	 
 		Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
 		HYAReposPrepStmt prepStmt;
 		prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
 		String strDel = "delete from tblAuthSrvr where AuthTypeID=3 AND ";
 		String sCheckEnabled = "Enabled!=1 AND ";
 		if (bCheckEnabled)
 	 		strDel += sCheckEnabled;

 		strDel += "(AuthSrvrID NOT IN " +
 				  "(SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) " +
 				  "AND " +
 				  "AuthSrvrID NOT IN " +
 				  "(SELECT DISTINCT cre.AuthSrvrID FROM tblUserCredentials cre) )" ;
 		
 		prepStmt.setSQLStmt(strDel);  
 		lPrepStmt.add(prepStmt);
     
 		executeDelete(lPrepStmt,con,true);
  	 }catch(HYAReposException je){
  		 throw je;
  	 } catch(Throwable e) {
 	    		String msg = e.getMessage();
 	    		throw new HYAReposException(1, 2, false, msg, e);
 	    	}
 }


  public String
  addObjLink ( String userId, final HYASecObjLink objlink )
 throws RemoteException
  {
    Connection con = null;

    try
   { 
      con = poolmgr.getConnection( m_strConnName );
      con.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
      con.setAutoCommit( false );
      return addObjectLink( objlink, con, true );
    }
    catch( HYAJDBCException dbe )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe1 ) {
        throw new HYAReposException( 200, 2, false, dbe1.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe ) {
        throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }
  }


  protected String
  addObjectLink( final HYASecObjLink objLink, Connection con, boolean bCommit )
 throws RemoteException, SQLException
  {
    int nLinkPropsId;

    HYAReposPrepStmt rps = null;
    HYASecOracleObjLink hyasoll = null;
    HYASecOracleObjLinkProps hyasollp = null;

    Vector vStmts = new Vector();

    rps = null;
    hyasoll = new HYASecOracleObjLink();
    hyasollp = new HYASecOracleObjLinkProps();

    hyasoll.copy( objLink );
    hyasollp.copy( objLink.getLinkProps() );

    if( hyasollp.getObjLinkProperties()==null ||
        hyasollp.getObjLinkProperties().equals("") )
   {
      //no link props, nothing to save
    }
    else
   {
      rps = new HYAReposPrepStmt();
      rps.setSQLStmt( "INSERT INTO tblObjLinkProps (LPID, Prop) VALUES(tblObjLinkProps_LPID_SEQ.nextval, empty_clob())" );
      rps.setReposObjType("AUTO_ID");
      rps.setSequence( "tblObjLinkProps_LPID_SEQ" );
      rps.setReposObj( hyasollp );
      vStmts.add( rps );

      nLinkPropsId = executeInsert( vStmts, con, false );

      // reset the linkProps parent with the correct linkPropsID.
      hyasoll.setLinkPropsID( (new Integer( nLinkPropsId )).toString() );

      /** 
       *  Get the linkProps Clob object and populate object
       */

      rps = new HYAReposPrepStmt();
      rps.setSQLStmt( "SELECT Prop FROM tblObjLinkProps WHERE LPID = " + nLinkPropsId );
      rps.setReposObjType("Prop");

      hyasollp.propFill( getClob( rps, con ) );
    }

    // Link to instance permission.
    /** 
     *  INSERT EXISTING INST PERM 
     */
    vStmts.clear();
    rps = new HYAReposPrepStmt();
    rps.setSQLStmt( "INSERT INTO tblObjLinks " +
                    "(LID, ObjID, AssignedToID, IPID, LPID) " +
                    "VALUES (tblObjLinks_LID_SEQ.nextval, ?, ?, ?, ?)" );
    rps.setReposObjType("AUTO_ID");
    rps.setSequence( "tblObjLinks_LID_SEQ" );
    rps.setReposObj( hyasoll );

    vStmts.add( rps );
    return (new Integer( executeInsert( vStmts, con, bCommit ) )).toString();
  }


  public HYASecObjLink
  getObjLink ( String userId, String objlinkId )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;
    try
   {     
      if (!authenticateObjectLinkAccess( userId, objlinkId, m_intGet ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get Obj link Access") );
      } 
      if (!executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                       "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                       "WHERE " + 
                         "(op.IPID" + "  (+)= " + "ol.IPID) " + 
                         "AND " +
                         "(lp.LPID (+) = ol.LPID) " +
                         " AND " +
                         "(u.USRID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "LID = " + objlinkId, oraObjLink ) )
     {
        return null;
      }

      String sLinkPropsID = oraObjLink.getLinkPropsID();

      if( sLinkPropsID != null )
     {
        executeSelect( "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + sLinkPropsID, oraObjLinkProps );

        oraObjLink.setLinkProps( oraObjLinkProps );
      }
    }
    catch (HYAClassCreateException cce ) //probably already handled in here, just passing on
    {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch (Throwable t )
   {     
      throw new HYAReposException( 200, 2, false, t.getMessage(), t);
    }
    return ( HYASecObjLink )oraObjLink.clone();
  }


  protected HYASecObjLink
  getObjLinkByObjectID ( String objID, String sAssignedToID )
 throws RemoteException
  {
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;
    try
   {     
      if (!executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                       "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                       "WHERE " + 
                         "(op.IPID" + "  (+)= " + "ol.IPID) " + 
                         "AND " +
                         "(lp.LPID (+) = ol.LPID) " +
                         " AND " +
                         "(u.USRID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "ol.ObjID= " +objID+
                         " AND "+
                         "ol.AssignedToID= " +sAssignedToID, oraObjLink ) )
     {
        return null;
      }

      String sLinkPropsID = oraObjLink.getLinkPropsID();

      if( sLinkPropsID != null )
     {
        executeSelect( "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + sLinkPropsID, oraObjLinkProps );
        oraObjLinkProps.setObjLinkPropID(sLinkPropsID);
        oraObjLink.setLinkProps( oraObjLinkProps );
      }
    }
    catch (Exception e )
   {     
      throw new HYAReposException( 200, 2, false, e.getMessage() );
    }
    return ( HYASecObjLink )oraObjLink.clone();
  }


  public LinkedList
  getObjLinks( String sUserID )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    LinkedList ll = new LinkedList();
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    Connection hyac = null;

    try
   { 

      if (!authenticateObjectLinkAccess( sUserID, "0", m_intSuper ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get all Obj Links") );
      } 

      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                     "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                     "WHERE " + 
                       "(op.IPID  " + "(+)= " + "ol.IPID) " + 
                       "AND " +
                       "(lp.LPID (+) = ol.LPID) " +
                       "AND " +
                       "(u.USRID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "(ug.UGID (+) = " + "ol.AssignedToID)", oraObjLink, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }

    return ll;
  }


  public LinkedList
  getObjectLinksForObject( String sUserID, String sObjID )
 throws RemoteException
  {
    LinkedList ll = new LinkedList();
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    Connection hyac = null;

    try
   { 
      String sGroupStr= null;
      sGroupStr = getUserGroupsForUserSQL( sUserID );
      if (sGroupStr==null)
        sGroupStr="0";
      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                     "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                     "WHERE " + 
                       "(op.IPID  " + "(+)= " + "ol.IPID) " + 
                       "AND " +
                       "(lp.LPID (+) = ol.LPID) " +
                       "AND " +
                       "(u.USRID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "ol.ObjID = "+ sObjID, oraObjLink, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }

    return ll;
  }


  protected void
  getObjLinkList( String sUserID, String sObjectID, LinkedList ll)
                 throws HYAReposException
  {    
    HYAReposOracleObjLink oraObjLink = new HYAReposOracleObjLink();
    Connection hyac = null;

    try
   { 
      String sGroupStr= null;
      sGroupStr = getUserGroupsForUserSQL( sUserID );
      if (sGroupStr==null)
        sGroupStr="0";
      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                     "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                     "WHERE " + 
                       "(op.IPID  " + "(+)= " + "ol.IPID) " + 
                       "AND " +
                       "(lp.LPID (+) = ol.LPID) " +
                       "AND " +
                       "(u.USRID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                      "AND " +
                       "ol.ObjID = "+ sObjectID + " and AssignedToID in(" + sGroupStr + "," + sUserID + ")", oraObjLink, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }
  }


  public Boolean
  updateObjLink ( String userId, final HYASecObjLink objlink )
 throws RemoteException
  {
    Vector vStmts = new Vector();
    HYAReposPrepStmt rps = null;
    Connection con = null;
    Boolean bResult = new Boolean( false );
    HYASecOracleObjLink objlinkora = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps objlinkpropsora = new HYASecOracleObjLinkProps();
    objlinkora.copy( objlink );
    objlinkpropsora.copy(objlink.getLinkProps());
    try
   { 
      con = poolmgr.getConnection( m_strConnName );
      con.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
      con.setAutoCommit( false );

      if( objlinkpropsora.getObjLinkProperties()==null ||
          objlinkpropsora.getObjLinkProperties().equals("") )
     {
        // no properties to save.
      }
      else
      {
        rps = new HYAReposPrepStmt();
        rps.setSQLStmt( new StringBuffer()
                       .append( "UPDATE tblObjLinkProps " )
                       .append( "SET Prop = empty_clob() " )
                       .append( "WHERE LPID = " )
                       .append( objlinkpropsora.getObjLinkPropID() )
                       .toString() );
        rps.setReposObj( objlinkpropsora );
        vStmts.add( rps );

        executeUpdate( vStmts, con, false );

        rps = new HYAReposPrepStmt();
        rps.setSQLStmt( new StringBuffer()
                       .append( "SELECT Prop FROM tblObjLinkProps " )
                       .append( "WHERE LPID = " )
                       .append( objlinkpropsora.getObjLinkPropID() )
                       .toString() );

        rps.setReposObjType("Prop");

        objlinkpropsora.propFill( getClob( rps, con ) );
      }

      rps = new HYAReposPrepStmt();
      String sSQL = new StringBuffer() 
                    .append( "UPDATE tblObjLinks " )
                    .append( "SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? " )
                    .append( "WHERE LID = " ) 
                    .append( objlink.getLinkID() )
                    .toString();
      vStmts.clear();
      rps.setSQLStmt( sSQL );
      rps.setReposObj( objlinkora );
      vStmts.add( rps );

      if( executeUpdate( vStmts, con, true ) > 0 )
     {
        bResult = new Boolean( true );
      }
        
      return bResult;
    }
    catch( HYAJDBCException dbe )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe1 ) {
        throw new HYAReposException( 200, 2, false, dbe1.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe ) {
        throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }
  }


  public Boolean
  deleteObjLink ( String userId, String sObjID, String sAssignedToID )
 throws RemoteException
  {
    Connection con = null;
    Vector v = new Vector();
    HYAReposPrepStmt rps = new HYAReposPrepStmt();
    String sSQL = null;
    rps.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID= " + sObjID +" AND "+"AssignedToID= "+sAssignedToID);
    v.add(rps);

    // remove link properties no longer referenced by any link
    rps = new HYAReposPrepStmt();
    sSQL = "DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
    rps.setSQLStmt( sSQL );
    v.add( rps);

    return new Boolean( executeDelete( v, con, true ) );
  }



  public HYASecObjLinkProps
  getObjLinkProp ( String userId, String objlinkpropId )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;
    try
   {     
      if (!authenticateObjectLinkPropsAccess( userId, objlinkpropId, m_intGet ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get Obj link Props Access") );
      } 

      if (!executeSelect( "SELECT olp.LPID, olp.Prop FROM tblObjLinkProps olp WHERE olp.LPID = " + objlinkpropId, oraObjLinkProps ) )
     {
        return null;
      }
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch (Exception e )
   {     
      throw new HYAReposException( 200, 2, false, e.getMessage() );
    }

    return ( HYASecObjLinkProps )oraObjLinkProps.clone();
  }



  public LinkedList
  getObjLinkProps( String sUserID )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    LinkedList ll = new LinkedList();
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;

    try
   { 

      if (!authenticateObjectLinkPropsAccess( sUserID, "0", m_intSuper ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get all Obj Link Props") );
      } 

      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT * FROM tblObjLinkProps ", oraObjLinkProps, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }

    return ll;
  }


  public String
  addDBToUser(String sUserID, String sDBID, String sUsrID, String sDBProp)
         throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    Connection con = null;

    strcon:
    {
      // InstPermId for Update
      String sInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Update");

      HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
      HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
      try
      {
        /** Authenticate Access Here **/
        if (!authenticateUserAccess( sUserID, sUsrID, m_intUpdate ).booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot add DB to U") );
        } 
        if (!authenticateDatabaseAccess( sUserID, "0", m_intAdd ).booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot add DB to U") );
        } 

        oraObjLinkProps.setObjLinkProperties( sDBProp );
        oraObjLink.setInstPermID( sInstPermID );
        oraObjLink.setObjectID( sDBID );
        oraObjLink.setAssignedToID( sUsrID );
        oraObjLink.setLinkProps( oraObjLinkProps );
        return addObjLink( sUserID, ( HYASecObjLink )oraObjLink.clone() );
      }
      catch (HYAClassCreateException cce )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, cce.getMessage() );
      }
      catch (HYAJDBCException dbe )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe1 ) {
          throw new HYAReposException( 200, 2, false, dbe1.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, dbe.getMessage() );
      }
      catch( Exception jdbce )
     {
        try {
          poolmgr.releaseConnection( m_strConnName, con ); 
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
        }
        throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
      }
    }
  }


  public Boolean
  updateDBForUser( String sUserID, String sDBID, String sUsrID, String sInstPermID, String sDBProp )
         throws RemoteException
  {
    Boolean bDBAccess;
    Boolean bResult = new Boolean( false );
    Connection con = null;

    strcon:
    {
      try
      {
        if (!authenticateUserAccess( sUserID, sUsrID, m_intUpdate ).booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot update DB for U") );
        } 
        bDBAccess = authenticateDatabaseAccess( sUserID, sDBID, m_intUpdate );
        if (!bDBAccess.booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot update DB for U") );
        } 

        HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
        oraObjLink.copy( getObjLinkByObjectID(sDBID, sUsrID) );
        if( sInstPermID!=null && !sInstPermID.equals(""))
          oraObjLink.setInstPermID( sInstPermID );
        if( sDBProp!=null && !sDBProp.equals(""))
       {
          HYASecOracleObjLinkProps oraObjLinkProps = oraObjLink.getLinkProps();
          oraObjLinkProps.setObjLinkProperties( sDBProp );
          oraObjLink.setLinkProps( oraObjLinkProps );
        }
        updateObjLink( sUserID, ( HYASecObjLink )oraObjLink.clone());

        return bDBAccess;
      }
      catch (HYAClassCreateException cce )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, cce.getMessage() );
      }
      catch (HYAJDBCException dbe )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe1 ) {
          throw new HYAReposException( 200, 2, false, dbe1.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, dbe.getMessage() );
      }
      catch( Exception jdbce )
     {
        try {
          poolmgr.releaseConnection( m_strConnName, con ); 
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
        }
        throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
      }
    }
  }


    /**
     *  Unlink the DB from the user <P>
     *
     *  @param strSessID      Session ID 
     *  @param strUserID      User ID 
     *  @param strDBID        Database ID to unlink 
     *
     *  @return boolean       True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean deleteDBFromUser(String strSessID,
									String strUserID,
									String strDBID)
								throws RemoteException
	{
	    // Needs update access on the user and delete access on the DB. Returns TRUE whenever it
	    // returns normally, and every failure is an exception. The HYAReposException thrown for a
	    // failed check is caught below and rethrown with the same codes and message.
	    Boolean success = Boolean.FALSE;
	    
		try
		{

		    // Check User Access with the supplied userID
		    if (!authenticateUserAccess(strSessID, strUserID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for U"));	
			}

		    // Check Database Access with the supplied DB ID
		    success = authenticateDatabaseAccess(strSessID, strDBID, m_intDelete);
		    if (!success)
		    {
			    // If not then throw exception
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for U"));
		    }
		    
		    // Delete the DB/User link
		    deleteObjLink(strSessID, strDBID, strUserID);
		    
			
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	
    /**
     *  Link the DB to a user group. <P>
     *
     *  Create a new DB User Group link and store it in the database <P>
     *
     *  @param strSessID      Session ID
     *  @param strDBID        Database ID 
     *  @param strUGID        User Group ID 
     *  @param strObjLinkProperties Link Properties String 
     *
     *  @return String               Result of adding the link
     *
     *  @exception RemoteException    Any other exceptions
     */
    public String addDBToUserGrp(String strSessID,
									String strDBID,
									String strUGID,
									String strObjLinkProperties)
								throws RemoteException
	{
	    // Group update access is checked first. Add access is then checked against ID "0", not
	    // strDBID. The result is whatever addObjLink returns.
	    Boolean success = Boolean.FALSE;
	    
	    Connection cConn = null;

		// Read before the try, so a failure here reaches the caller without being wrapped as
		// HYAReposException.
		String strInstID = m_ISecProps.getSecObjInstPermPropertyID("Update");
	    
	    // New instance of the links to UGs
	    HYASecOracleObjLink objLink        = new HYASecOracleObjLink();
	    // New instance of the customisable link properties (strings)
	    HYASecOracleObjLinkProps linkProps = new HYASecOracleObjLinkProps();

		try
		{

		    // Check User Group Access with the supplied UGID
		    if (!authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot update UG"));	
			}

		    // Check Database Access for adding a DB
		    if (!authenticateDatabaseAccess(strSessID, "0", m_intAdd))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot add DB"));	
			}

		    // Get the Link Properties
		    linkProps.setObjLinkProperties(strObjLinkProperties);

		    // Create an Obj Link
	   		objLink.setInstPermID(strInstID);
		    objLink.setObjectID(strDBID);
		    objLink.setAssignedToID(strUGID);
		    objLink.setLinkProps(linkProps);
		    
		    // Add and store the Obj Link
		    return(addObjLink(strSessID, (HYASecObjLink)objLink.clone()));
		        
		}
	    catch(HYAClassCreateException ce)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jeInner)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jeInner.getMessage());
		    }
									   
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	}

	
    /**
     *  Update the link between a DB and a User Group <P>
     *  
     *  @param strSessID      Session ID 
     *  @param strDBID        Database id to be linked
     *  @param strUGID        User Group ID that will have access to the object 
     *  @param strPermProperty Permission property id to associate to db
     *  @param strDBProps     Database properties
     *
     *  @return boolean       True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean updateDBForUserGrp(String strSessID,
									    String strDBID,
									    String strUGID,
									    String strPermProperty,
									    String strDBProps)
								    throws RemoteException
	{
	    // Needs update access for strUGID and update access on the DB. Returns TRUE whenever it
	    // returns normally.
	    Boolean success = Boolean.FALSE;
	    
	    Connection cConn = null;
	    
		try
		{
		    // Check User Group Access with the supplied UGID
		    if (!authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot update DB for U"));	
			}

		    // Check Database Access with the supplied DB ID
		    success = authenticateDatabaseAccess(strSessID, strDBID, m_intUpdate);
		    if (!success)
		    {
			    // If not then throw exception
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot update DB for U"));
		    }
		    
		    // New instance of the links to Users
	        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
		    
		    // Get the Obj Link for that Object
		    // Override the Instance Permission and Link Properties when supplied
		    objLink.copy(getObjLinkByObjectID(strDBID, strUGID));
		    // A null or empty strPermProperty or strDBProps keeps the value from the existing
		    // link.
		    if ( strPermProperty != null && !strPermProperty.equals(""))
			    objLink.setInstPermID(strPermProperty);
		    if ( strDBProps != null && !strDBProps.equals(""))
		    {
				HYASecOracleObjLinkProps linkProps = objLink.getLinkProps();
				linkProps.setObjLinkProperties(strDBProps);
				objLink.setLinkProps(linkProps);
		    }
		    
		    // Update and store the Obj Link
		    updateObjLink(strSessID, (HYASecObjLink)objLink.clone());

		}
	    catch(HYAClassCreateException ce)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jeInner)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jeInner.getMessage());
		    }
									   
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	
    /**
     *  Unlink the DB from the user group <P>
     *
     *  @param strSessID    Session ID 
     *  @param strUGID      User Group ID 
     *  @param strDBID      Database ID to unlink 
     *
     *  @return boolean              True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean deleteDBFromUserGrp(String strSessID,
										String strUGID,
										String strDBID)
									throws RemoteException
	{
	    // Needs update access checked with strUGID and delete access on the DB. Returns TRUE
	    // whenever it returns normally, and a failed check comes back as a rewrapped
	    // HYAReposException with the same message.
	    Boolean success = Boolean.FALSE;
	    
		try
		{

		    // Check User Group Access with the supplied UGID
		    if (!authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for UG"));	
			}

		    // Check Database Access with the supplied DB ID
		    success = authenticateDatabaseAccess(strSessID, strDBID, m_intDelete);
		    if (!success)
		    {
			    // If not then throw exception
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for UG"));
		    }
		    
		    // Delete the DB/User Group link
		    deleteObjLink(strSessID, strDBID, strUGID);
		    
			
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	
    /**
     *  Link the User to the User Group <P>
     *
     *  Create a new User Group link and store it in the database <P>
     *
     *  @param strSessID    Session ID 
     *  @param strUGID      User group to link 
     *  @param strUserID    User to link 
     *
     *  @return Boolean          True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean addUserToUserGrp(String strSessID,
							        String strUGID,
							        String strUserID)
							    throws RemoteException
	{
	    // Update access on the group is checked first, then add access for the user. The value
	    // returned is that of the user access check; the protected overload's result is not used.
	    Boolean success = Boolean.FALSE;
	    
		try
		{
		    // Check User Group Access with the supplied UGID
		    if (!authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("UG Cannot add U to UG"));	
			}

		    // Check User Access with the supplied UserID
		    success = authenticateUserAccess(strSessID, strUserID, m_intAdd);
		    if (!success)
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("U Cannot add U to UG"));	
			}

		    // Add the user
			addUserToUserGrp(strUGID, strUserID);
									
		}
	    catch(Exception e)
	    {
			String msg = e.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	
    /**
     *  Protected method to link the User to the User Group <p>
     *
     *  Create a new User Group link and store it in the database <P>
     *
     *  @param strUGID      User group to link 
     *  @param strUserID    User to link 
     *
     *  @return Boolean          If created, true
     *
     *  @exception RemoteException    Any other exceptions
     */
    protected Boolean addUserToUserGrp(String strUGID, String strUserID)
										throws RemoteException
	{
	    // Makes no access checks. Returns TRUE when the insert reports at least one row. Both IDs
	    // pass through toNumericID before being written into the SQL.
	    Boolean success = Boolean.FALSE;
	    int     iResult = 0;
	    
		try
		{
		    // Create a SQLString
            StringBuffer sqlStr = new StringBuffer (
					
					"INSERT INTO tblUsersInUserGroupMap (USRID, UGID)"
				   +" VALUES (").append(toNumericID(strUserID)).append(",").append(toNumericID(strUGID)).append(")" );
                   
			// Execute the insert
			iResult = executeInsert(sqlStr.toString());
            if (iResult > 0)	success = Boolean.TRUE;

		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	
    /**
     *  Unlink the User from the User Group <P>
     *
     *  @param strSessID    Session ID 
     *  @param strUGID      User Group ID 
     *  @param strUserID    User ID to unlink 
     *
     *  @return boolean              True if the access check succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean deleteUserFromUserGrp(String strSessID,
											String strUGID,
											String strUserID)
									throws RemoteException
	{
	    // When the delete removes no row, success keeps the TRUE from the access check.
	    Boolean success = Boolean.FALSE;
	    int     iResult = 0;
	    	    
		try
		{

		    // Check User Group Access with the supplied UGID
		    success = authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate);
		    if (!success)
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete U for UG"));	
			}
		    
			// Create a SQLString
            StringBuffer sqlStr = new StringBuffer (
			        			
					"DELETE FROM tblUsersInUserGroupMap WHERE ")
                   .append("UGID = ").append(toNumericID(strUGID))
                   .append(" AND ")
                   .append("USRID = ").append(toNumericID(strUserID));

			// Execute the delete
			iResult = executeDelete(sqlStr.toString());
            if (iResult > 0)	success = Boolean.TRUE;

			
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	
	// User Implementation

    /**
     *  Get a list of all Users <P>
     * 
     *  @param strSessID    Session ID 
     *
     *  @return LinkedList of all user within the repository
     *
     *  @exception RemoteException    Any other exceptions
     */
    public LinkedList getUsers(String strSessID)
						throws RemoteException
	{
        // Requires super access, checked against ID "0" rather than a specific user.
        LinkedList objUsers = new LinkedList();
        Boolean success     = Boolean.FALSE;
        HYASecOracleUser   user        = new HYASecOracleUser();

		try
		{
		    // Check User Access with the super user ID
		    success = authenticateUserAccess(strSessID, "0", m_intSuper);
		    if (!success)
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot get all U"));	
			}
			
		    // Get all users with their Authentication Servers
			StringBuffer sqlStr = new StringBuffer (
			    
                    "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID" );

			// The inner joins drop users with no credentials row, and users whose credentials
			// point to no tblAuthSrvr row. A user with several credentials rows is listed once per
			// row. The quoted alias keeps its exact case in Oracle and keeps the server name apart
			// from u.Name.
			success = executeSelect(sqlStr.toString(), user, objUsers);
				
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, ce );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, je );
		}
		catch (Throwable e)
		{
			// Throwable is caught too, so even errors reach the caller as HYAReposException, with
			// the original kept as the cause.
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, e );
		}
        
        return (objUsers);
	}

	

	public Boolean updatePasswordForUser(String strSessID,
										 String strLoginID,
										 String strLoginPwd,
										 HYASecUser oldUserID,
										 HYASecUser newUserID)
								  throws RemoteException
	{
	    // Update access is checked for newUserID's ID. The old user only supplies the
	    // authentication server that decides how the password is changed.
	    Boolean success = Boolean.FALSE;
	    HYASecAuthSrvr auth = new HYASecAuthSrvr();
	    HYASecAuthSrvr authIter = new HYASecOracleAuthSrvr();
	    boolean authSet = false;

		try
		{
			// Check User Access for the user whose password changes
		    success = authenticateUserAccess(strSessID, newUserID.getUserID(), m_intUpdate);
		    if (!success)
		    {
				// Throw the error/warning message
				throw new HYAReposException(
								200,
								2,
								false,
								"Failed to Grant Access to Update Password For User");
		    }
		    
			// Find the authentication server of the user
			Iterator iter = getAuthSrvrs().iterator();
			// Stops at the first server whose ID equals the old user's. Every entry must be an
			// HYASecOracleAuthSrvr, or the cast throws and the failure is wrapped like any other.
			while ( iter.hasNext() && !authSet )
			{
				authIter = (HYASecOracleAuthSrvr)iter.next();
				if ( authIter.getId() == oldUserID.getAuthenticationServer().getId() )
				{
					auth = authIter;
					authSet = true;
				}
			}

			// Type 1 is standard security, 2 is Essbase and 3 is CSS, where the password cannot be
			// changed. If no server matches, or the type is none of these, nothing is changed and
			// the TRUE from the access check is returned.
			if ( authSet && auth != null )
			{

				if ( auth.getType() == 2 )
				{
					// Essbase Authentication
				    success = updatePasswordForUserEssbase(strSessID,
	                                        				strLoginID, 
	                                        				strLoginPwd,
	                                        				oldUserID,
	                                        				newUserID,
	                                        				auth);
				}
				else if ( auth.getType() == 1 )
				{
					// Standard Authentication
				    success = updatePasswordForUserStd(strSessID,
	                                        		    strLoginID, 
	                                    				strLoginPwd,
	                                    				oldUserID,
	                                    				newUserID);
				}
				else if (auth.getType() == 3)
				{
					// CSS Authentication (cannot change password)
					throw new HYAReposException(
							1,
							1,
							false,
							res.getString("M_STR_NO_PWD_CHANGE_CSS") );												
				}
			}
						
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			
			// Essbase exceptions from updatePasswordForUserEssbase pass through unwrapped. Every
			// other failure is rethrown with codes 200 and 2, and only its message survives. That
			// includes the HYAReposException raised above for type 3, whose codes 1 and 1 are
			// lost.
			if ( e instanceof HYASecEssException )
				throw (HYASecEssException)e;			
			
		    // Throw the exception
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    
		return success;
	}

	
	protected Boolean updatePasswordForUserStd(String strSessID,
						                       String strLoginID,
						                       String strLoginPwd,
                                               HYASecUser oldUserID,
                                               HYASecUser newUserID)
							        	throws RemoteException
	{
	    Connection cConn = null;
	    Boolean success = Boolean.FALSE;
	    
	    String  strPassword = null;
	    String  strSQL      = null;
		PreparedStatement pstmt = null;
	    int loc = 1;
	    int iRowsUpdated = 0;
		
		HYASecUser newUser = new HYASecOracleUser();
		HYASecUser oldUser = new HYASecOracleUser();
		
		// The old password is checked first, encrypted together with strLoginID. The new password
		// below is encrypted with the login ID from newUserID instead.
		try
		{
			// Authenticate that the old password is correct
			success = authenticateUserLoginByID(strSessID, HYAPwdEncrypt.encryptPwd(strLoginID, strLoginPwd) );
			if ( !success )
			{
				// Throw the error/warning message
				throw new HYAReposException(
								200,
								2,
								false,
								"Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
			}
				    
		    oldUser.copy(oldUserID);
		    newUser.copy(newUserID);
			
            strPassword = HYAPwdEncrypt.encryptPwd(newUser.getLoginID(), newUser.getLoginPwd());
			
			// Create a SQLString
            StringBuffer sqlStr = new StringBuffer (
					
					"UPDATE tblUsers SET LoginPwd= ?, PwdChange = ?, LastPwdDate = ? WHERE USRID = ?");
		    strSQL = sqlStr.toString();

			cConn = poolmgr.getConnection(m_strConnName);

			pstmt = cConn.prepareStatement(strSQL);

			// Parameters are bound in placeholder order through loc, 1 to 4. Reordering the SET
			// list means reordering these calls.
			pstmt.setString( loc++, strPassword);
			pstmt.setBoolean( loc++, newUser.getPwdChange());
			Date dt = new Date();
			dt.setTime (System.currentTimeMillis ());
			// LastPwdDate is bound as a SQL DATE taken from the current time.
			pstmt.setDate( loc++, new java.sql.Date(dt.getTime()));
			pstmt.setString( loc++, newUser.getUserID());
			iRowsUpdated += pstmt.executeUpdate();

            pstmt.close();
			
			poolmgr.releaseConnection(m_strConnName, cConn);
			
			// Did we update the user?
			if (iRowsUpdated > 0)
			{
			    // Set only when a row was written. With no matching USRID the method returns FALSE
			    // rather than throwing.
			    success = Boolean.TRUE;
			}
			
			
		}
	    catch(SQLException se)
	    {
			// Each catch releases the connection before wrapping. If the release itself fails, its
			// error replaces the original one.
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = se.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAClassCreateException ce)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}

	protected Boolean updatePasswordForUserEssbase(String strSessID,
										       	   String strLoginID,
										       	   String strLoginPwd,
							                       HYASecUser oldUserID,
							                       HYASecUser newUserID,
												   HYASecAuthSrvr auth)
	        								throws RemoteException
	{
	    // Changes the password on the Essbase server named by auth and returns TRUE only when
	    // changePassword returns 0. Server errors mapped to 100 or 200 become HYASecEssException.
	    // Other OLAP failures become HYAReposException.
	    Boolean success = Boolean.FALSE;
		IHYAOLAPServer essServer = null;
		IHYAOLAPGen           mgr = null;
    
		try
		{
			String existPwd = oldUserID.getLoginPwd();
			String newPwd	= newUserID.getLoginPwd();

			// "Connect" to the Essbase Server
		    // Local Vars
		    int                   iErrorCode	= 0;
			HYASSCache			  cache;
	
			// Get Essbase OLAP Admin Connection Manager
			mgr = new HYAOLAPADMGen();
			mgr.init(getXMLClassObj());

			cache = new HYASSCache(m_objCache);

			// The EES settings are applied only when the cache reports the plug-in as supported.
			// All of them are set on mgr before the server is looked up by name below.
			if (cache.isEESPlugInSupported())
			{
   				   		   	
				((IHYAOLAPADMGenExtended)mgr).setUseEES(true);
				
				// Set the EES properties
		    	((IHYAOLAPADMGenExtended)mgr).setEESDriverName(cache.getEESDriverName());
		    	((IHYAOLAPADMGenExtended)mgr).setEESServerName(cache.getEESServerName());
		    	((IHYAOLAPADMGenExtended)mgr).setEESLocale(cache.getEESLocale());
		    	((IHYAOLAPADMGenExtended)mgr).setEESDomain(cache.getEESDomain());
		    	((IHYAOLAPADMGenExtended)mgr).setEESORBType(cache.getEESORBType());
		    	((IHYAOLAPADMGenExtended)mgr).setEESPort(cache.getEESPort());

		    	// Set the connection pool properties
			    ((IHYAOLAPADMGenExtended)mgr).setEESUseConnPool(cache.getEESUseConnPool());
			    ((IHYAOLAPADMGenExtended)mgr).setEESConnPerOp(cache.getEESConnPerOp());
		    	((IHYAOLAPADMGenExtended)mgr).setEESUseCluster(cache.getEESUseCluster());
		    	((IHYAOLAPADMGenExtended)mgr).setEESUseReportOption(cache.getEESUseReportOption());		   
		    		   	
			}
    		
			// The server is chosen by the name of the user's authentication server.
			essServer = mgr.getServerByName(auth.getName());
			
			// The login ID comes from newUserID, while the existing password comes from oldUserID.
			iErrorCode = ((IHYAOLAPADMServerExtended)essServer.getExtendedInterface()).changePassword(newUserID.getLoginID(), existPwd, newPwd);
			if (iErrorCode == 0)
			{
	            success = Boolean.TRUE;
			}
			else
			{
	    		int essErr = 0;
	    		// The raw code is mapped by checkADMErrorCode, and only mapped values 100 and 200
	    		// raise an exception here. Any other nonzero value leaves success FALSE without an
	    		// exception, and essErr stays 0 on this path.
	    		iErrorCode = checkADMErrorCode(iErrorCode);
	    		String strMsg = "";
	    		
	    		if ( iErrorCode == 100 )
	    		{
	    			// For mapped code 100 the exception carries the user returned by getUser for
	    			// the old login ID, passed as both arguments.
	    			HYASecUser credUser = this.getUser(oldUserID.getLoginID(),oldUserID.getLoginID());
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        credUser,
					        strMsg );		    			
	    		}				
				else if ( iErrorCode == 200 )
				{	    			
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        strMsg );
				}	    		
			}
		}
		catch (HYASecEssException se)
		{
			// Rethrown unchanged so the generic catch below does not wrap it. This catch must stay
			// ahead of catch (Exception), or callers lose the error codes and the user carried in
			// the exception.
			throw se;
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			if ( e instanceof HYAOLAPException )
			{
				int essErr = 0;
				// On this path essErr is read from the OLAP exception and the server, so the
				// exception carries the server's own code, not 0.
				essErr = getADMErrorCode((HYAOLAPException)e, (IHYAOLAPADMBase)essServer);
				int iErrorCode = checkADMErrorCode(essErr);
	    		
	    		if ( iErrorCode == 100 )
	    		{
	    			HYASecUser credUser = getUser(oldUserID.getLoginID(),oldUserID.getLoginID());
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        credUser,
					        msg );		    			
	    		}
					
				else if (iErrorCode == 200 )
				{	    			
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        msg );
				}
				
				else
				{
					// Throw the exception
					throw new HYAReposException(
								200,
								2,
								false,
								msg );    				
				}
			}
			else
			{
			    // Throw the exception
				throw new HYAReposException(
							200,
							2,
							false,
							msg );
			}
		}
		finally
		{
			if (mgr != null)
				mgr.destroy();
		}
		
		return success;
	}

	
    /**
     *  Get the Users for a User Group <P>
     *
     *  @param strSessID Session ID 
     *  @param strUGID   User Group ID 
     *
     *  @return LinkedList              A list of users associated with the User group
     *
     *  @exception RemoteException    Any other exceptions
     */
    public LinkedList getUsersForUserGrp(String strSessID, String strUGID)
							throws RemoteException
	{
        LinkedList objList = new LinkedList();
        
		try
		{
	        // The public form always performs the group access check; only the protected overload
	        // can skip it.
	        objList = getUsersForUserGrp(strSessID, strUGID, false);	        		
			
		}
	    catch(Exception e)
	    {
			String msg = e.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
        
        return (objList);
	}


    /**
     *  Protected method to get the Users for a User Group <P>
     *
     *  @param strSessID      Session ID 
     *  @param strUGID        User Group ID 
     *  @param bSkipAuthCheck Skip auth check 
     *
     *  @return LinkedList              A list of users associated with the User group
     *
     *  @exception RemoteException    Any other exceptions
     */
    protected LinkedList getUsersForUserGrp(String strSessID,
											String strUGID,
											boolean bSkipAuthCheck)
									  throws RemoteException
	{
	    // With bSkipAuthCheck true no access check is made here, so any check is left to the
	    // caller.
	    Boolean success = Boolean.FALSE;
        LinkedList objList = new LinkedList();
        HYASecOracleUser   users = new HYASecOracleUser();
	    	    
		try
		{
		    // Check User Group Access with the supplied UGID
		    if (!bSkipAuthCheck)
		    {
				// Check to make sure that the user is able to get the users for this group
				if (!authenticateUserGroupAccess(strSessID, strUGID, m_intGet))
				{
					// If not then throw exception

					// Throw the error/warning message
					throw new HYAReposException(
								200,
								2,
								false,
								res.getString("Cannot get UG"));	
				}
			}
	
		    // Get the users of the group with their Authentication Servers
			StringBuffer sqlStr = new StringBuffer (
			    
                    "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)AND (ug.UGID = ugum.UGID) AND (u.USRID = ugum.USRID) AND ug.UGID= ")
                    .append(toNumericID(strUGID));

			// The same join rules as in getUsers apply, and the group must also exist in
			// tblUserGroups. A non-integer strUGID fails in toNumericID before any query runs.
			success = executeSelect(sqlStr.toString(), users, objList);	    

		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg , ce);
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg , je);
		}
		catch (Throwable e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, e );
		}
		
        return (objList);
	}



	public LinkedList getRolesForUser(String sessionID, String userID)
			throws RemoteException {
		String strSQL = null;

		HYASecOracleRole roleTemplate = new HYASecOracleRole();
		Boolean bolRet = new Boolean(false);
		LinkedList llstRet = new LinkedList();

		try {

			// A failed access check throws HYAReposException inside the try. The handlers below
			// catch it again and rethrow a new HYAReposException with the same message.
			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				// ResourceBundle.getString throws MissingResourceException if the key is absent.
				// The handlers below rewrap that exception too.
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot get Role for U"));
			}
			// This query returns only roles mapped directly to the user's object ID, not roles
			// inherited through user groups.
			strSQL = "SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = "
					+ toNumericID(userID);
			// Rows are appended to llstRet. When the user has no roles, the returned list is
			// empty, never null.
			executeSelect(strSQL, roleTemplate, llstRet);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return llstRet;
	}


	public LinkedList getRolesForUserFromUserGroups(String sessionID,
			String userID) throws RemoteException {
		String strSQL = null;

		HYASecOracleRole roleTemplate = new HYASecOracleRole();
		Boolean bolRet = new Boolean(false);
		LinkedList llstRet = new LinkedList();

		try {

			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false,
						"Failed to Grant Access to Get Roles For User ");
			}

			// This query returns only roles mapped to groups the user belongs to, not roles mapped
			// to the user directly. DISTINCT collapses a role that is granted through several
			// groups.
			strSQL = new StringBuffer()
					.append(
							"SELECT DISTINCT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblUsersInUserGroupMap uug, tblRoles r, tblObjects o ")
					.append(
							"WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) AND o.ObjID in ")
					.append(
							"(SELECT DISTINCT o.ObjID FROM tblObjects o, tblUserGroups ug , ")
					.append(
							"tblUsersInUserGroupMap uiug WHERE o.ObjID = ug.UGID AND uiug.USRID = ")
					.append(toNumericID(userID)).append(" AND uiug.UGID=ug.UGID)")
					.toString();
			executeSelect(strSQL, roleTemplate, llstRet);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return llstRet;
	}


	public LinkedList getObjTypePermsForUser(String sessionID, String userID)
			throws RemoteException {
		String strSQL = null;

		HYASecOracleObjTypePerm objTypePermTemplate = new HYASecOracleObjTypePerm();
		Boolean bolRet = new Boolean(false);
		LinkedList llstRoles = null;
		String strRoleRID = null;
		String strRIDList = null;

		int i = 0;

		try {

			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot get Role"));
			}

			// This call runs its own access check on the same session and user. A failure there is
			// rewrapped by the handlers below.
			llstRoles = getRolesForUser(sessionID, userID);

			// An empty role list is returned as is, without querying, because "IN ()" with no
			// values is not valid SQL.
			if (!llstRoles.isEmpty()) {

				for (i = 0; i < llstRoles.size(); i++) {

					// The ID of each role entry is joined with commas, e.g. "3" and
					// "7" give "3,7". Unlike user IDs, these values are not passed through
					// toNumericID.
					strRoleRID = ((HYASecRole) llstRoles.get(i)).getRoleID();

					if (strRIDList != null) {
						strRIDList = strRIDList + "," + strRoleRID;
					} else {
						strRIDList = strRoleRID;
					}

				}

				strSQL = new StringBuffer().append(
						"SELECT DISTINCT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp "
								+ "WHERE pirm.RID IN (").append(strRIDList)
						.append(")").append(" AND ").append(
								"(pirm.PID = otp.PID)").toString();
				// The list that held roles is cleared and refilled, so the caller receives
				// permissions, not roles, in this list.
				llstRoles.clear();
				executeSelect(strSQL, objTypePermTemplate, llstRoles);
				return llstRoles;
			} else {
				return llstRoles;
			}

		} catch (HYAClassCreateException exc) {

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

	}


	public Boolean addRoleToUser(String sessionID, String userID, String roleID)
			throws RemoteException {
		String strSQL = null;
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);
		int intNum = 0;

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("U Cannot all role to U"));
			}

			// Role access for the add operation is checked against ID "0", not roleID.
			bolRet2 = authenticateRoleAccess(sessionID, new String("0"),
					m_intAdd);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot add Role to U"));
			}

			strSQL = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("
					+ toNumericID(userID) + "," + toNumericID(roleID) + ")";

			// The method returns true when the insert reports at least one affected row.
			intNum = executeInsert(strSQL);
			if (intNum > 0) {
				bolRet2 = new Boolean(true);
			}

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}


	public Boolean deleteRoleFromUser(String sessionID, String userID,
			String roleID) throws RemoteException {
		String strSQL = null;
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);
		int intNum = 0;

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete Role from U"));
			}

			// Deleting uses the role check on the specific roleID, unlike adding, which checks
			// "0".
			bolRet2 = authenticateRoleAccess(sessionID, roleID, m_intDelete);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete Role"));
			}

			strSQL = new StringBuffer().append(
					"DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = ")
					.append(toNumericID(userID)).append(" AND RID = ")
					.append(toNumericID(roleID)).toString();

			// The method returns true when the delete reports at least one affected row.
			intNum = executeDelete(strSQL);
			if (intNum > 0) {
				bolRet2 = new Boolean(true);
			}

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}


	public String addReportToUser(String sessionID, String reportID,
			String userID, String linkPropsText) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Connection connection = null;
		String strRID = null;
		// A new report link always starts with the "Read" instance permission. Use
		// updateReportForUser to change it.
		String strInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");
		HYASecOracleObjLink objLink = new HYASecOracleObjLink();
		HYASecOracleObjLinkProps secObjLinkProps = new HYASecOracleObjLinkProps();

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot add Rpt to U"));
			}

			// Report access is checked against ID "0", not reportID, for the add operation.
			bolRet = authenticateReportAccess(sessionID, "0", m_intAdd);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot add Rpt to U"));
			}

			// The connection is taken from the pool and switched to read-committed isolation with
			// auto-commit off before it is handed to addObjectLink.
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			connection.setAutoCommit(false);

			secObjLinkProps.setObjLinkProperties(linkPropsText);

			objLink.setInstPermID(strInstPermID);
			objLink.setObjectID(reportID);
			objLink.setAssignedToID(userID);
			objLink.setLinkProps(secObjLinkProps);

			// A clone of the link is passed, not objLink itself.
			strRID = addObjectLink((HYASecObjLink) objLink.clone(), connection,
					true);

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return strRID;
	}


	public Boolean updateReportForUser(String sessionID, String reportID,
			String userID, String instPermID, String linkPropsText)
			throws RemoteException {
		Boolean bolRet2 = new Boolean(false);
		Connection connection = null;
		HYASecOracleObjLinkProps secObjLinkProps = null;
		HYASecOracleObjLink tmpObjLink = null;

		try {
			bolRet2 = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot update Rpt for U"));
			}

			bolRet2 = authenticateReportAccess(sessionID, reportID, m_intUpdate);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot update Rpt for U"));
			}

			tmpObjLink = new HYASecOracleObjLink();
			// The existing link for this report and user is copied first, so fields the caller
			// does not supply keep their stored values.
			tmpObjLink.copy(getObjLinkByObjectID(reportID, userID));

			// A null or empty instPermID keeps the permission already stored on the link.
			if (instPermID != null && !instPermID.equals("")) {
				tmpObjLink.setInstPermID(instPermID);
			}

			// A null or empty linkPropsText keeps the stored properties. Otherwise the text is
			// parsed into the link's existing properties object.
			if (linkPropsText != null && !linkPropsText.equals("")) {
				secObjLinkProps = tmpObjLink.getLinkProps();
				secObjLinkProps.setObjLinkProperties(linkPropsText);
				tmpObjLink.setLinkProps(secObjLinkProps);
			}

			updateObjLink(sessionID, (HYASecObjLink) tmpObjLink.clone());

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}


	public Boolean deleteReportFromUser(String sessionID, String reportID,
			String userID) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delte Rpt for U"));
			}

			bolRet2 = authenticateReportAccess(sessionID, reportID, m_intDelete);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delte Rpt for U"));
			}

			// The link is identified by report ID and user ID together.
			deleteObjLink(sessionID, reportID, userID);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}


	public String addReportGrpToUser(String sessionID, String reportGroupID,
			String userID, String linkPropsText) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Connection connection = null;
		String strRID = null;
		// A new report-group link always starts with the "Read" instance permission.
		String strInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");
		HYASecOracleObjLink objLink = new HYASecOracleObjLink();
		HYASecOracleObjLinkProps secObjLinkProps = new HYASecOracleObjLinkProps();

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Add RptGrp to U"));
			}

			// Report-group access is checked against ID "0", not reportGroupID, for the add
			// operation.
			bolRet = authenticateReportGroupAccess(sessionID, "0", m_intAdd);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Add RptGrp to U"));
			}

			// Same connection setup as addReportToUser: read-committed isolation, auto-commit off.
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			connection.setAutoCommit(false);

			secObjLinkProps.setObjLinkProperties(linkPropsText);

			objLink.setInstPermID(strInstPermID);
			objLink.setObjectID(reportGroupID);
			objLink.setAssignedToID(userID);
			objLink.setLinkProps(secObjLinkProps);

			strRID = addObjectLink((HYASecObjLink) objLink.clone(), connection,
					true);

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return strRID;
	}


	public Boolean updateReportGrpForUser(String sessionID,
			String reportGroupID, String userID, String instPermID,
			String linkPropsText) throws RemoteException {
		Boolean bolRet2 = new Boolean(false);
		Connection connection = null;
		HYASecOracleObjLinkProps secObjLinkProps = null;
		HYASecOracleObjLink tmpObjLink = null;

		try {
			bolRet2 = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Update RptGrp to U"));
			}

			bolRet2 = authenticateReportGroupAccess(sessionID, reportGroupID,
					m_intUpdate);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Update RptGrp to U"));
			}

			tmpObjLink = new HYASecOracleObjLink();
			// Same merge rule as updateReportForUser: only non-empty arguments overwrite the
			// stored link.
			tmpObjLink.copy(getObjLinkByObjectID(reportGroupID, userID));

			if (instPermID != null && !instPermID.equals("")) {
				tmpObjLink.setInstPermID(instPermID);
			}

			if (linkPropsText != null && !linkPropsText.equals("")) {
				secObjLinkProps = tmpObjLink.getLinkProps();
				secObjLinkProps.setObjLinkProperties(linkPropsText);
				tmpObjLink.setLinkProps(secObjLinkProps);
			}

			updateObjLink(sessionID, (HYASecObjLink) tmpObjLink.clone());

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}


	public Boolean deleteReportGrpFromUser(String sessionID,
			String reportGroupID, String userID) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);

		try {

			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete RptGrp from U"));
			}

			bolRet2 = authenticateReportGroupAccess(sessionID, reportGroupID,
					m_intDelete);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete RptGrp from U"));
			}

			// The link is identified by report-group ID and user ID together.
			deleteObjLink(sessionID, reportGroupID, userID);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}


	public LinkedList getUserGrpsForUser(String sessionID, String userID)
			throws RemoteException {
		Boolean bolRet = new Boolean(false);
		LinkedList objURefList = new LinkedList();
		HYASecOracleUserGrp objUserGrpTemplate = new HYASecOracleUserGrp();
		String strSQL = null;

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("U Cannot get UG for U"));
			}

			// The join through tblUsers means a user ID with no tblUsers row yields an empty list
			// rather than an error.
			strSQL = new StringBuffer()
					.append(
							"select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where ")
					.append(
							"(ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = ")
					.append(toNumericID(userID)).toString();
			executeSelect(strSQL, objUserGrpTemplate, objURefList);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return objURefList;
	}


	/**
	 * Returns the user's group IDs as a comma-separated string, e.g. groups 4 and 9 give "4,9". It
	 * returns null, not an empty string, when the user is in no group. The order follows the
	 * database, since the query has no ORDER BY. It takes no session ID and performs no access
	 * check.
	 */
	protected String getUserGroupsForUserSQL(String userID)
			throws RemoteException {
		String strUGIDList = null;
		ResultSet rs = null;
		Statement stmt = null;
		Connection connection = null;
		String strTmpUGID = null;
		String strSQL = null;

		try {

			strSQL = new StringBuffer()
					.append(
							"select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where ")
					.append(
							"(ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=")
					.append(toNumericID(userID)).toString();

			connection = poolmgr.getConnection(m_strConnName);
			stmt = connection.createStatement();
			rs = stmt.executeQuery(strSQL);

			// The IDs are read with getInt, so each one is rendered as a plain decimal number
			// before joining.
			while (rs.next()) {
				strTmpUGID = new String(String.valueOf(rs.getInt("UGID")));
				if (strUGIDList != null) {
					strUGIDList = strUGIDList + "," + strTmpUGID;
				} else {
					strUGIDList = strTmpUGID;
				}

			}

			stmt.close();
			rs.close();
			poolmgr.releaseConnection(m_strConnName, connection);

			return strUGIDList;

		} catch (HYAJDBCException exc) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}
			String strMessage = exc.getMessage();
			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}
			String strMessage = exc.getMessage();
			throw new HYAReposException(200, 2, false, strMessage);
		}

	}


	public LinkedList getUserGrps(String sessionID) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		LinkedList objURefList = new LinkedList();
		HYASecOracleUserGrp objUserGrpTemplate = new HYASecOracleUserGrp();
		String strSQL = null;

		try {
			// Listing all groups requires the super operation code on user-group access with ID
			// "0".
			bolRet = authenticateUserGroupAccess(sessionID, "0", m_intSuper);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Get all UG"));
			}

			// All columns are selected, and the template decides which of them populate each
			// group.
			strSQL = "SELECT * FROM tblUserGroups";
			executeSelect(strSQL, objUserGrpTemplate, objURefList);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return objURefList;
	}


    //IDs are numeric columns; render an ID as a plain numeric literal
    private static String toNumericLiteral(String strID)
    {
        // Null comes back as null instead of failing the parse.
        if (strID == null)
            return null;
        // Parsing and re-printing means only a signed whole number reaches the SQL text. For
        // example, " 0042 " becomes "42", "+5" becomes "5" and "-7" stays "-7". Empty, non-numeric
        // or out-of-long-range input throws NumberFormatException, which the callers' catch blocks
        // rethrow as HYAReposException.
        return String.valueOf(Long.parseLong(strID.trim()));
    }


    /**
     * Lists the roles mapped to a user group. Requires Super access on the group, which also
     * applies when getObjTypePermsForUserGrp calls this.
     */
    public LinkedList getRolesForUserGrp(String strToken, String strUserGroupID)
                  throws RemoteException
    {

       Boolean bPerms = Boolean.FALSE;
       LinkedList ll = new LinkedList();
       HYASecOracleRole role = new HYASecOracleRole();
       String strSQL = null;

       try //try 1
       {
           //Check authorization
           if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intSuper))
           {
               throw new HYAReposException(200, 2, false, res.getString("UG cannot get Roles for UG"));
           }
           //Get all the Rols for a UserGrp
           strSQL = "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + toNumericLiteral(strUserGroupID) +")";
           executeSelect(strSQL, role, ll);


       }//end try 1
       catch (HYAClassCreateException classcreate)
       {
           // Only the cause's message is kept and the cause object is dropped; getUsersForRole is
           // the one method that chains the cause.
           String strMsg = classcreate.getMessage();
           throw new HYAReposException(200, 2, false, strMsg);
        }

       catch (HYAJDBCException jdbc)
       {
           String strMsg = jdbc.getMessage();
           throw new HYAReposException(200, 2, false, strMsg);
       }


       catch (Exception e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200, 2, false, strMsg);
       }

       return ll;

    }


    /**
     * Collects the object-type permissions granted through any role of the user group. DISTINCT
     * makes a permission reached through several roles appear once. A group with no roles returns
     * an empty list without a second query.
     */
    public LinkedList getObjTypePermsForUserGrp(String strToken, String strUserGroupID)
                             throws RemoteException
    {
        HYASecOracleObjTypePerm objTypePerm = new HYASecOracleObjTypePerm();
        Boolean bPerms = Boolean.FALSE;
        LinkedList ll = new LinkedList();        
        String strSQL = null;
        String strRoleID = null;
        String strRoleIDList = null;
        String strPermID = null;
        int i = 0;


        try //try 1
        {

             //Check authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intGet))
             {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot get ObjTypePerms for UG"));
             }


             // This call runs its own authorization with m_intSuper. A caller needs Super access
             // on the group here as well as the Get access checked above.
             LinkedList llRoles = getRolesForUserGrp(strToken, strUserGroupID);


             //Get all the PermIDs
         
             //Enter all the Role ID's into a comma delimited list
             if (!llRoles.isEmpty())
             {
                // Builds the IN list: role IDs "3" and " 7" give "3,7". The isEmpty guard keeps an
                // empty IN () list out of the query.
                for( i = 0; i < llRoles.size(); i++)
                {
                   strRoleID = toNumericLiteral(((HYASecRole) llRoles.get(i)).getRoleID());
                   
                   if (strRoleIDList != null)
                     strRoleIDList = strRoleIDList + "," + strRoleID;
                   else
                     strRoleIDList = strRoleID;
                  
                }

                //Build the SELECT String  
                strSQL = "SELECT DISTINCT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp WHERE pirm.RID IN (" + strRoleIDList + ")" + " AND (pirm.PID = otp.PID)";
               
                //clear the col
                llRoles.clear();
                //Load the col of ObjType Permissions                
                executeSelect(strSQL, objTypePerm, llRoles);

             }
                     
            // The same list object is returned either way: still empty when the group has no
            // roles, otherwise cleared and refilled with permissions in place of the roles.
            return llRoles;
         } //end try 1

        catch (HYAClassCreateException classcreate)
        {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
         }

        catch (HYAJDBCException jdbc)
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
        }    

        catch (Exception e)
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);

        }
    }



    /**
     * Maps a role to a user group. Needs Update access on the group and Add access on roles. The
     * role check passes "0", not strRoleID, so it does not depend on which role is added.
     */
    public Boolean addRoleToUserGrp(String strToken, String strUserGroupID, String strRoleID) throws RemoteException
    {
        String strSQL = null;
        
        Boolean bPerms = Boolean.FALSE;
        int intRetVal = 0;
        
        try //try 1
        {
            //Check Authorization..
            if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
             {
                 throw new HYAReposException(200, 2, false, res.getString("UG Cannot add Role to UG"));
             }
            bPerms = authenticateRoleAccess(strToken, "0", m_intAdd);

            if (!bPerms)
             {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot add Role to UG"));
             }

            //Insert the new role for a user group
            strSQL = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES (" + toNumericLiteral(strUserGroupID) + "," + toNumericLiteral(strRoleID) + ")";
            
            intRetVal = executeInsert(strSQL);

            if (intRetVal > 0)
             {
                bPerms = Boolean.TRUE;
             }

        }

        catch ( HYAClassCreateException classcreate )
        {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

        catch ( HYAJDBCException jdbc )
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

        catch ( Exception e )
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       return bPerms;
    }


    /**
     * Removes one role mapping. Unlike addRoleToUserGrp, the role check is made against strRoleID
     * itself, with Delete access.
     */
    public Boolean deleteRoleFromUserGrp(String strToken, String strUserGroupID, String strRoleID) throws RemoteException
    {

        Boolean bPerms = Boolean.FALSE;
        int intRetVal = 0;
        String strSQL = null;

        try //try 1
        {
            //Check Authorization..
            if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
             {
                 throw new HYAReposException(200, 2, false, res.getString("UG Cannot detele Role from UG"));
             }

            bPerms = authenticateRoleAccess(strToken, strRoleID, m_intDelete);

            if (!bPerms)
             {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete role from UG"));
             }
             //Remove the role from the user group
             strSQL = ("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + toNumericLiteral(strUserGroupID) + " AND RID = " + toNumericLiteral(strRoleID));
             
             intRetVal = executeDelete(strSQL);

             if (intRetVal > 0)
              {
                 bPerms = Boolean.TRUE;
              }

        }

        catch ( HYAClassCreateException classcreate )
        {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

        catch ( HYAJDBCException jdbc )
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }


        catch ( Exception e )
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       return bPerms;
    }


    /**
     * Links a report to a user group and returns the new link's ID from addObjectLink. strPermID
     * becomes the link properties, while the instance permission is always the "Read" property ID.
     */
    public String addReportToUserGrp(String strToken, String strReportID, String strUserGroupID, String strPermID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        String strLinkID = null;
        Connection conn = null;

        //Default instance permission for new links
        String strPermID2 = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps linkProps = new HYASecOracleObjLinkProps();


        try //try 1
        {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot Add rpt to UG"));
              }
             // The report Add right is checked with "0", independent of strReportID.
             if (!authenticateReportAccess(strToken, "0", m_intAdd))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot Add rpt to UG"));
              }

              //Get a connection
              conn= poolmgr.getConnection(m_strConnName);
              // Isolation and manual commit are set before addObjectLink receives the connection,
              // so the work it does on that connection is not auto-committed.
              conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

              conn.setAutoCommit(false);

              linkProps.setObjLinkProperties(strPermID);

              //Create a new ObjectLink
              objLink.setInstPermID(strPermID2);
              objLink.setObjectID(strReportID);
              objLink.setAssignedToID(strUserGroupID);
              objLink.setLinkProps(linkProps);



              //returns the ID of the link
              strLinkID  = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);

              }//end try 1

        catch ( HYAClassCreateException classcreate )
          {
            try
             {
                // On any failure the connection goes back to the pool before rethrowing. If the
                // release itself fails, its message replaces the original one.
                poolmgr.releaseConnection(m_strConnName, conn);
              }
            catch ( HYAJDBCException jdbc )
            {
               String strMsg = jdbc.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

        catch ( HYAJDBCException jdbc )
         {
            try
             {
                poolmgr.releaseConnection(m_strConnName,conn);

             }
            catch ( HYAJDBCException jdbcex )
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }


            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

         catch ( Exception e )
         {
             try
             {
                poolmgr.releaseConnection(m_strConnName, conn);
             }
             catch ( HYAJDBCException jdbcex )
             {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
             }



            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

      return strLinkID;
    }


    /**
     * Rewrites a report link for a user group starting from its current values. A null or empty
     * strPermID or strProps keeps the existing instance permission or properties. With both empty,
     * the link is written back as read.
     */
    public Boolean updateReportForUserGrp(String strToken, String strLinkID, String strUserGroupID, String strPermID, String strProps)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        Connection conn = null;
        HYASecOracleObjLink objLink = null;
        HYASecOracleObjLinkProps objLinkProps = null;


        try //try 1
           {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update Rpt for UG"));
              }
             // The report Update right is checked against strLinkID, the same ID used below to
             // read the current link.
             bPerms = authenticateReportAccess(strToken, strLinkID, m_intUpdate);

             if (!bPerms)
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update Rpt for UG"));
              }
              
              objLink = new HYASecOracleObjLink();
              
              //Get the current settings for the object link             
              objLink.copy(getObjLinkByObjectID(strLinkID, strUserGroupID));
              
              
              //Recompose the Object Link
             if (strPermID != null)
             {
                if (!(strPermID.equals("")))
                objLink.setInstPermID(strPermID);
             }



             if (strProps != null)
             {
               if (!(strProps.equals("")))
               {
                   // Edits the link's existing properties object, whereas addReportToUserGrp
                   // starts from a new one.
                   objLinkProps = objLink.getLinkProps();

                   objLinkProps.setObjLinkProperties(strProps);
                   objLink.setLinkProps(objLinkProps);
              }
             } //end if




            //Update the link 
            updateObjLink(strToken, (HYASecObjLink)objLink.clone());


           }//end try 1

       catch (HYAClassCreateException classcreate)
         {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);

             }
            catch (HYAJDBCException jdbc)
            {
                String strMsg = jdbc.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

       catch (HYAJDBCException jdbc)
        {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);

             }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       catch (Exception e)
        {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);

             }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       //return true or throws an exception
       return bPerms;
    }


    /**
     * deleteObjLink runs only after both the group Update check and the report Delete check on
     * strLinkID pass.
     */
    public Boolean deleteReportFromUserGrp(String strToken, String strLinkID, String strUserGroupID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;

        try //try 1
           {
             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delte Rpt fro UG"));
              }
             bPerms = authenticateReportAccess(strToken, strLinkID, m_intDelete);

             if (bPerms)
              {
                 deleteObjLink(strToken, strLinkID, strUserGroupID);
              }
             else
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete Rpt fro UG"));
              }
           }//end try 1

       catch (HYAClassCreateException classcreate)
         {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

       catch (HYAJDBCException jdbc)
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       catch (Exception e)
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       //return true or throws an exception
       return bPerms;
    }


    /**
     * Same flow as addReportToUserGrp for a report group, with the report-group Add right checked
     * on "0".
     */
    public String addReportGrpToUserGrp(String strToken, String strReportGrpID, String strUserGroupID, String strPermID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        String strLinkID = null;
        Connection conn = null;

        //Default instance permission for new links
        String strPermID2 = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps linkProps = new HYASecOracleObjLinkProps();


        try //try 1
        {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intGet))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
              }
             if (!authenticateReportGroupAccess(strToken, "0", m_intAdd))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
              }



              //Get a connection
              conn= poolmgr.getConnection(m_strConnName);
              conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

              conn.setAutoCommit(false);




              linkProps.setObjLinkProperties(strPermID);

              //Create a new ObjectLink
              objLink.setInstPermID(strPermID2);
              objLink.setObjectID(strReportGrpID);
              objLink.setAssignedToID(strUserGroupID);
              objLink.setLinkProps(linkProps);

              //returns the ID of the link
              strLinkID  = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);

        }//end try 1

     catch (HYAClassCreateException classcreate)
          {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);
             }
           catch (HYAJDBCException jdbc)
            {
               String strMsg = jdbc.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

      catch (HYAJDBCException jdbc)
         {
            try
            {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200, 2, false, strMsg);
            }


            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
         }

         catch (Exception e)
         {
             try
             {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200, 2, false, strMsg);
            }



            String strMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
          }

      return strLinkID;
    }


    /**
     * Same rules as updateReportForUserGrp, with the report-group Update right checked against
     * strLinkID.
     */
    public Boolean updateReportGrpForUserGrp(String strToken, String strLinkID, String strUserGroupID, String strPermID, String strProps)
                                throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;        
        Connection conn = null;
        HYASecOracleObjLink objLink = null;
        HYASecOracleObjLinkProps objLinkProps = null;

        try //try 1
           {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update RptGrp to U"));
              }
             bPerms = authenticateReportGroupAccess(strToken, strLinkID, m_intUpdate);

             if (!bPerms)
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update RptGrp to U"));
              }

              objLink = new HYASecOracleObjLink();

              //Get the current settings for the object link
              objLink.copy(getObjLinkByObjectID(strLinkID, strUserGroupID));



              //Recompose the Object Link
             if (strPermID != null)
             {
                if (!(strPermID.equals("")))
                objLink.setInstPermID(strPermID);
             }



             if (strProps != null)
             {
               if (!(strProps.equals("")))
               {
                   objLinkProps = objLink.getLinkProps();


                   objLinkProps.setObjLinkProperties(strProps);
                   objLink.setLinkProps(objLinkProps);                   
               }
             } //end if

              //Update the link
              updateObjLink(strToken, (HYASecObjLink)objLink.clone());

          }//end try 1

          catch (HYAClassCreateException classcreate)
            {
               try
                {
                   poolmgr.releaseConnection(m_strConnName, conn);

                }
               catch (HYAJDBCException jdbc)
               {
                   String strMsg = jdbc.getMessage();
                   throw new HYAReposException(200,2,false,strMsg);
               }

               String strMsg = classcreate.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

          catch (HYAJDBCException jdbc)
           {
               try
                {
                   poolmgr.releaseConnection(m_strConnName, conn);

                }
               catch (HYAJDBCException jdbcex)
               {
                   String strMsg = jdbcex.getMessage();
                   throw new HYAReposException(200,2,false,strMsg);
               }

               String strMsg = jdbc.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

           catch (Exception e)
            {
               try
                {
                   poolmgr.releaseConnection(m_strConnName, conn);

                }
               catch (HYAJDBCException jdbcex)
               {
                   String strMsg = jdbcex.getMessage();
                   throw new HYAReposException(200,2,false,strMsg);
               }

               String strMsg = e.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

           //return true or throws an exception
       return bPerms;
    }


    /**
     * Same order as deleteReportFromUserGrp: group Update first, then report-group Delete on
     * strLinkID.
     */
    public Boolean deleteReportGrpFromUserGrp(String strToken, String strLinkID, String strUserGroupID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;

        try //try 1
        {
             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
              }
             bPerms = authenticateReportGroupAccess(strToken, strLinkID, m_intDelete);

             if (bPerms)
              {
                 deleteObjLink(strToken, strLinkID, strUserGroupID);                 
              }
             else
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
              }
           }//end try 1

      catch (HYAClassCreateException classcreate)
         {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

      catch (HYAJDBCException jdbc)
       {
           String strMsg = jdbc.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }

      catch (Exception e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }

       //return true or throws an exception
       return bPerms;
    }


    //ROLES

    //Retrieve ALL roles
    public LinkedList getRoles(String strToken)
         throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        HYASecOracleRole role = new HYASecOracleRole();
        String strSQL = null;

        try //try 1
        {

            //Check authorization
            if (!authenticateRoleAccess(strToken, "0", m_intSuper))
            {
               throw new HYAReposException(200, 2, false, res.getString("Cannot get all Roles"));
            }

            // Needs Super role access checked with "0". SELECT * hands every tblRoles column to
            // executeSelect in table column order.
            strSQL = "SELECT * FROM tblRoles ";
            

            ll = new LinkedList();

            executeSelect(strSQL, role, ll);

        }//end try 1

      catch (HYAClassCreateException classcreate)
       {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (HYAJDBCException jdbc)
       {
            
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (Exception e)
       {
          String strMsg = e.getMessage();
          throw new HYAReposException(200,2,false,strMsg);
       }


        return ll;
    }


    /**
     * Lists the users mapped to a role, with their credential and authentication-server columns.
     * It catches Throwable and passes the cause into the HYAReposException, unlike the other
     * methods.
     */
    public LinkedList getUsersForRole(String strToken, String strRoleID)
                      throws RemoteException
   {
        //Returns the users mapped to the role
        String strSQL = null;
        Boolean bPerms = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        HYASecOracleUser user = new HYASecOracleUser();

        try //try 1
        {
           if (!authenticateRoleAccess(strToken, strRoleID, m_intGet))
           {
             throw new HYAReposException(200, 2, false, res.getString("Cannot get U for Roles"));
           }


            // All joins are inner joins. A user appears once per credential row, and is dropped if
            // it has no credential or its server has no tblAuthSrvr row. The quoted alias keeps
            // the mixed-case name AuthSrvrName, which Oracle would otherwise fold to upper case.
            // Some pieces join with no space after ")"; that parses only because the parenthesis
            // ends the token, so a new clause needs a leading space. ughrm.ObjID is matched to
            // user IDs here and to user-group IDs in getUserGrpsForRole.
            strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ," +
                      "u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID," +
                      " a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c," +
                      " tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a " +
                      "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)" +
                      "AND (u.USRID = ughrm.ObjID)AND (ughrm.RID=r.RID) AND r.RID = " + toNumericLiteral(strRoleID);
            
            //Get the users
           executeSelect(strSQL, user, ll);



       }  //end try 1
       
       catch (HYAClassCreateException classcreate)
        {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg,classcreate);
       }

      catch (HYAJDBCException jdbc)
       {
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg,jdbc);
       }

      catch (Throwable e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg,e);
       }

       
       return ll;
    }


    /**
     * Lists the user groups mapped to a role. The tblRoles join returns groups only while the role
     * row itself exists.
     */
    public LinkedList getUserGrpsForRole(String strToken, String strRoleID)
                     throws RemoteException
    {

      Boolean bPerms = Boolean.FALSE;
      LinkedList ll = new LinkedList();
      String strSQL = null;
      HYASecOracleUserGrp userGrps = new HYASecOracleUserGrp();

      try //try 1
      {
           if (!authenticateRoleAccess(strToken, strRoleID, m_intGet))
           {
             throw new HYAReposException(200, 2, false, res.getString("Cannot get UG for Role"));
           }
           strSQL = "select ug.UGID, ug.Name, ug.Descrip " +
                                   "from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm " +  
                                   " where (ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) AND r.RID = " + toNumericLiteral(strRoleID);
           executeSelect(strSQL, userGrps, ll);

      }//end try 1

      catch (HYAClassCreateException classcreate)
       {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (HYAJDBCException jdbc)
       {
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (Exception e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }
      
      
       return ll;
    }


    /**
     * Permissions granted to a single role. There is no DISTINCT here, so a PID mapped twice to
     * the role appears twice.
     */
    public LinkedList getObjTypePermsForRole(String strToken, String strRoleID)
                       throws RemoteException
    {

      HYASecOracleObjTypePerm objTypePerm = new HYASecOracleObjTypePerm();
      Boolean bPerms = Boolean.FALSE;
      LinkedList llRoles = new LinkedList();
       String strSQL = null;
       
       
      try //try 1
      {
           if (!authenticateRoleAccess(strToken, strRoleID, m_intGet))
           {
             throw new HYAReposException(200, 2, false, res.getString("Cannot get Role"));
           }

           strSQL = "SELECT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp WHERE pirm.RID = " + toNumericLiteral(strRoleID) + " AND (pirm.PID = otp.PID)";
           executeSelect(strSQL, objTypePerm, llRoles);

      }//end try 1


      catch (HYAClassCreateException classcreate)
       {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (HYAJDBCException jdbc)
       {
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

     catch (Exception e)
      {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }

    return llRoles;

    }




	public Boolean addObjTypePermToRole(String userLogin, String roleID, String objID)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        Connection con = null;
        
        // Every failure in this block, including the access denials, is rethrown as a new
        // HYAReposException with code 200 and only the original message.
        try {

        // Both checks must pass: update access on the role and add access on object type
        // permissions.
        lret = authenticateRoleAccess(userLogin, roleID, m_intUpdate);
        if (!lret) {
           String msg = res.getString("Cannot add ObjTypePerm to Role");
           throw new HYAReposException(200, 2, false, msg);
        }
        lret = authenticateObjectTypePermAccess(userLogin,objID, m_intAdd);
        if (!lret) {
            String msg = res.getString("Cannot add ObjTypePerm");
            throw new HYAReposException(200, 2, false, msg);
        }

        String sql = "INSERT INTO tblPermsInRolesMap (RID, PID) VALUES (?, ?)";
        int records = executeUpdateWithParams(sql, roleID, objID);
        // TRUE only when a row was inserted.
        if (records > 0) lret = Boolean.TRUE;

        } catch (HYAClassCreateException ce) {
            String msg = ce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (HYAJDBCException jdbce) {
            String msg = jdbce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (Exception e) {
            String msg = e.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        
		return lret;
	}



	public Boolean deleteObjTypePermForRole(String userLogin, String roleID, String objID)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        Connection con = null;
        
        try {

        // Only update access on the role is checked; deleting needs no object type permission
        // check.
        lret = authenticateRoleAccess(userLogin, roleID, m_intUpdate);
        if (!lret) {
           String msg = res.getString("Cannot update Role");
           throw new HYAReposException(200, 2, false, msg);
        }

        String sql = "DELETE FROM tblPermsInRolesMap WHERE RID = ? AND PID = ?";
        int records = executeUpdateWithParams(sql, roleID, objID);
        // FALSE when no row matched the role and permission pair.
        if (records > 0) lret = Boolean.TRUE;

        } catch (HYAClassCreateException ce) {
            String msg = ce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (HYAJDBCException jdbce) {
            String msg = jdbce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (Exception e) {
            String msg = e.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        
		return lret;
	}



	/**
	 * Runs one update with two string parameters and returns the affected row count. The statement
	 * is closed and the connection released even when the update throws.
	 */
	private int executeUpdateWithParams(String sql, String first, String second)
            throws HYAJDBCException, HYAClassCreateException, SQLException {
        Connection con = poolmgr.getConnection(m_strConnName);
        try {
            PreparedStatement stm = con.prepareStatement(sql);
            try {
                stm.setString(1, first);
                stm.setString(2, second);
                return stm.executeUpdate();
            } finally {
                stm.close();
            }
        } finally {
            poolmgr.releaseConnection(m_strConnName, con);
        }
    }



	public LinkedList getObjTypePerms(String userLogin)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        LinkedList retObjList = new LinkedList();
        HYASecOracleObjTypePerm e = new HYASecOracleObjTypePerm();
        Connection con = null;
        
		try {
			// Requires super-level access, checked against ID "0"; once granted, the whole table
			// is listed, not filtered by user.
			lret = authenticateObjectTypePermAccess(userLogin, "0",m_intSuper);
            if (!lret) {
                String msg = res.getString("Cannot get all ObjTypePerm");
                throw new HYAReposException(200, 2, false, msg);
            }
            
            String sqlStmt = "SELECT * FROM tblObjTypePermissions ";
            executeSelect(sqlStmt, e, retObjList);

		}
		catch (HYAClassCreateException ce) {
			String msg = ce.getMessage(); 
     		   throw new HYAReposException(200, 2, false, msg);
		}
		catch (HYAJDBCException jdbce) {
			String msg = jdbce.getMessage(); 
           throw new HYAReposException(200, 2, false, msg);
		}
        catch (Exception ex) {
            String msg = ex.getMessage();
            throw new HYAReposException(200, 2, false, msg);
        }
                    
		return retObjList;
	}


	public LinkedList getObjInstancePerms(String userLogin)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        LinkedList retObjList = new LinkedList();
        HYASecOracleObjInstPerm e = new HYASecOracleObjInstPerm();
        Connection con = null;
        
		try {
			// Requires super-level access, checked against ID "0"; once granted, the whole table
			// is listed, not filtered by user.
			lret = authenticateObjectInstancePermAccess(userLogin, "0", m_intSuper);
            if (!lret) {
                String msg = res.getString("Cannot get All ObjInstPerm");
                throw new HYAReposException(200, 2, false, msg);
            }
            
            String sqlStmt = "SELECT * FROM tblObjInstancePermissions ";
            executeSelect(sqlStmt, e, retObjList);

		}
		catch (HYAClassCreateException ce) {
			String msg = ce.getMessage(); 
     		   throw new HYAReposException(200, 2, false, msg);
		}
		catch (HYAJDBCException jdbce) {
			String msg = jdbce.getMessage(); 
           throw new HYAReposException(200, 2, false, msg);
		}
        catch (Exception ex) {
            String msg = ex.getMessage();
            throw new HYAReposException(200, 2, false, msg);
        }
         
		return retObjList;
	}




    public HYASecUser addUserEssbase(String LoginName, String pwd, HYASecAuthSrvr eSvr, boolean addStdGroups) throws RemoteException {
        HYASecUser retUser = null;
        HYASecAuthSrvr lSvr = null;
        boolean bFound = false;

        // check to see if we have a user and not to override logic that may check it before
        String id = null;
        // A login already mapped to this server is not added again; the stored user is returned
        // with the supplied password set on the returned object.
        id = getUserIDbyLoginIDAndAuthentication(LoginName, eSvr.getId());
        if (id != null) {
            retUser = getUser(id, id);
            if (retUser != null) retUser.setLoginPwd(pwd);
            return retUser;
        }

        Object CurrentEx = null;

        // get the users we care for
        HYASecOracleUser u = null;

        // find the matching Essbase auth server (type 2)
        try {
            Iterator it = getAuthSrvrs().iterator();
            // Only a server with the same ID and type 2 qualifies; the loop stops at the first
            // match.
            while (it.hasNext() && bFound == false) {
                lSvr = (HYASecOracleAuthSrvr) it.next();
                if (lSvr.getId() == eSvr.getId() && lSvr.getType() == 2) bFound = true;
            }
            if (bFound == false || lSvr == null) {
                throw new HYAReposException(200, 1, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            // create new User record from Essbase
            u=new HYASecOracleUser();
            // The prefix marks users created from an Essbase login.
            u.setUserName("ESSBASE CREATED USER:" + LoginName);
            u.setLoginID(LoginName);
            u.setPwdChange(false);
            u.setLoginPwd(pwd);
            u.setAuthenticationServer(lSvr);

            Date tdte = new Date();
            tdte.setTime(System.currentTimeMillis());
            u.setLastPwdDate(tdte);

            // addUser returns the new user ID; a null ID is treated as a failure just below.
            id = addUser(null, u, true);
            u.setUserID(id);

        } catch (Throwable e) {
            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Cannot add to Repos") + e.getMessage();
            System.out.println(msg);
            throw new HYAReposException(200, 2, false, msg, e);
        }

        if (id == null) {
            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Cannot add to Repos");
            System.out.println(msg);
            throw new HYAReposException(200, 2, false, msg);
        }

        // add default group(s)
        HYASecAuthSrvr a = null;

        // Default group membership is best effort: every failure here is only printed, and the new
        // user is still returned.
        try {
            a = new HYASecOracleAuthSrvr();

            if (eSvr != null) {
                a.copy(eSvr);
                // The user joins a group only when groups are requested and the server carries a
                // non-empty group ID that names an existing group.
                if (a.getUserGroupID()!=null && addStdGroups && !a.getUserGroupID().equals("")) {

                    HYASecUserGrp m_usergrp = null;
                    m_usergrp =getUserGrp(null, a.getUserGroupID(), true);
                    if (m_usergrp != null) {
                        if (!addUserToUserGrp(a.getUserGroupID(), id)) {
                            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Add to Repos, but Cannot all Dflt UG") +
                                m_usergrp.getUserGrpName();
                            System.out.println(msg);
                        }
                    } else {
                        String msg=res.getString("Ess Auth U") + LoginName +res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
                        System.out.println(msg);
                    }
                }
            }
        } catch (Throwable e) {
            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Add to Repos: Cannot add Dflt UG") + e.getMessage();
            System.out.println(msg);
        }


        return u;
    }


    public HYASecUser authenticateUserLogin(String externalToken) throws RemoteException {
        HYASecUser retUser = null;

        try {
            // Token logins always go through CSS; a null user becomes a repository error, not a
            // security one.
            retUser = authenticateUserLoginCSS(externalToken);
            if (retUser == null) {
               throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
            } else
               return new HYASecUser(retUser);

        }
        catch  (HYAReposException e) { 
           throw e;
        } 
        catch  (HYASecException e) {
           throw e;
        } 
        catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 
    }



    public HYASecUser authenticateUserLogin(HYASecAuthenticationCredential cred)
        throws RemoteException {
            if (cred == null) {
        	    throw new HYAReposException(200, 1, false, res.getString("InvalidInputParams"));
            } else {
                cred.validate();
            }
            HYASecAuthSrvr authServer = cred.getAuthenticationSvr();

            // Precedence is: an external token, then a positive server ID, then any type other
            // than 1, and only then the type 1 default server.
            if (cred.getExternalToken() != null && cred.getExternalToken().length() > 0) {
                return authenticateUserLogin(cred.getExternalToken());
            }

            //First, we look if  the server ID is known
            if (authServer.getId() > 0) {
                Integer iVal = new Integer(authServer.getId());
                return authenticateUserLogin(cred.getLoginID(),cred.getLoginPwd(),iVal);
            }

            //Second, if server types is reserved (Essbase, RDBMS, or CSS)
            int iType = authServer.getType(); 
            // Any type other than 1 is resolved by name and type; a missing name is filled in from
            // the type below.
            if (iType != 1) {
                String sValue = authServer.getName();
                if (sValue == null) {
                    sValue = "";
                    switch (iType) {
                        // The name of the last type 2 server in the list is used; if there is
                        // none, the name stays empty.
                        case 2:
                            {
                                LinkedList list = getAuthSrvrs();
                                int s =list.size();
                                for (int i = 0; i < s; i++) {
                                    HYASecAuthSrvr secSvr = (HYASecAuthSrvr)list.get(i);
                                    if (secSvr.getType() == 2) {
                                        sValue = secSvr.getName();
                                    }
                                }
                            }
                            break;
                        case 3:
                            // This label must equal a configured server name, ignoring case, for
                            // the lookup below to find a server.
                            sValue = "Any External Provider";
                            break;
                        // Other types keep the empty name.
                        default: break;
                    }
                }

                //Third, further differentiate the cred name and type, if any
                return authenticateUserLogin(cred.getLoginID(), cred.getLoginPwd(),sValue, new Integer(iType));
            }

            return authenticateUserLogin(cred.getLoginID(), cred.getLoginPwd());
    }

        
    protected HYASecUser authenticateUserLogin(String loginName, String pwd )
        throws RemoteException {
        try {

            HYASecOracleAuthSrvr defaultAuthSrvr = null;
            // The first type 1 server in list order is the local default; with none, the login
            // fails with AUTH_SVR_NOT_FOUND.
            boolean found = false;
            Iterator it = getAuthSrvrs().iterator();
            while (it.hasNext() && found == false) {
                defaultAuthSrvr = (HYASecOracleAuthSrvr) it.next();
                if ( defaultAuthSrvr.getType() ==  1) found = true;
            }
            if (found == false || defaultAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            return authenticateUserLogin(loginName, pwd, defaultAuthSrvr);
        }
        catch  (HYAReposException e) { 
            throw e;
        }
        catch (HYASecEssException ese) { 
            throw ese;
        }
        catch  (HYASecException e) {
            throw e;
        }

        catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 

    }


    protected HYASecUser authenticateUserLogin(String loginName, String pwd, String svrName, Integer svrType )
        throws RemoteException {

        try {
            HYASecOracleAuthSrvr defaultAuthSrvr = null;
            boolean found = false;
            Iterator it = getAuthSrvrs().iterator();
            while (it.hasNext() && found == false) {
                defaultAuthSrvr = (HYASecOracleAuthSrvr) it.next();

                // The name match ignores case, but the type must match exactly. A server with a
                // null name makes this throw, which is reported as a repository error.
                if (defaultAuthSrvr.getName().compareToIgnoreCase(svrName) == 0 &&
                    defaultAuthSrvr.getType() == svrType.intValue() )
                    found = true;
            }
            if (found == false || defaultAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            return authenticateUserLogin(loginName, pwd, defaultAuthSrvr);
        } catch  (HYAReposException e) {
                throw e;
        } catch (HYASecEssException ese) { 
            throw ese;
        } catch  (HYASecException e) {
                throw e;
        } catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 
    }



    protected HYASecUser authenticateUserLogin(String loginName, String pwd, Integer svrID ) 
        throws RemoteException {
        try {
            HYASecOracleAuthSrvr defaultAuthSrvr = null;
            boolean found = false;
            int iVal = svrID.intValue();

            Iterator it = getAuthSrvrs().iterator();
            while (it.hasNext() && found == false) {
                defaultAuthSrvr = (HYASecOracleAuthSrvr) it.next();
                if (defaultAuthSrvr.getId() == iVal) found = true;
            }
            if (defaultAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            return authenticateUserLogin(loginName, pwd, defaultAuthSrvr);
        } catch  (HYAReposException e) {
            throw e;
        } catch (HYASecEssException ese) { 
            throw ese;
        } catch  (HYASecException e) {
                throw e;
        } 

        catch  (Throwable e) { 
               String msg=e.getMessage();
               throw new HYAReposException(200, 2, false, msg, e);
            } 
    }



    protected HYASecUser authenticateUserLogin(String loginName, String pwd, HYASecOracleAuthSrvr defaultAuthSrvr ) 
        throws RemoteException {
        HYASecUser retUser = null;

        try {
            if (defaultAuthSrvr == null) {
               throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            // Type 2 goes to Essbase, 3 to CSS, and every other type, including 1, to the local
            // check.
            if (Integer.toString(defaultAuthSrvr.getType()).equals( "2" )) {

                // Call the Essbase security authentication
                retUser = authenticateUserLoginEssbase(loginName, pwd, defaultAuthSrvr );

            } else if (Integer.toString(defaultAuthSrvr.getType()).equals( "3" )) {

                // Call the  CSS security authentication
                retUser = authenticateUserLoginCSS(loginName, pwd, defaultAuthSrvr );

            } else  {
                // if its not ESSBASE or CSS, its Std and it comes out locally
                retUser=authenticateUserLoginStd(loginName, pwd);
            }


            // A null user from any provider is a login failure, reported as a security exception
            // rather than a repository one.
            if (retUser == null) {
                 throw new HYASecException(1, 1,
                                       false, res.getString("UserAuthenticateFailure"));
            }
            // Callers get a copy, not the provider's object.
            return new HYASecUser(retUser);

        } catch  (HYAReposException e) {
            throw e;
        } catch  (HYASecEssException ese) {
            throw ese;
        } catch  (HYASecException e) {
            throw e;
        } catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 
    }


    
    //------------------------------------------------------------------
    
    protected int getADMErrorCode(HYAOLAPException e, IHYAOLAPADMBase m_olapBase) {
        int internErrorCd = 0;
        try {
            // Any failure to read the native code yields 0, the same value checkADMErrorCode
            // returns for an unlisted code.
            internErrorCd = m_olapBase.getNativeExceptionCode(e.detail);
        } catch (Exception exep) { }
        return internErrorCd;
    }


    //------------------------------------------------------------------
    protected int checkADMErrorCode(int internErrorCd) {
        int exStatus = 0;
        // Groups native codes into status 100 or 200; any code not listed, including 0, maps to 0.
        switch (internErrorCd) {
            case 1051090:
            case 1051022:
            case 1051093:
            case 1051094:
            case 1051089:
            case 1051108:
                exStatus = 100;
                break;
            case 1051091:
            case 1051092:
            case 1051005:
            case 1051007:
            case 1051064:
            case 1051012:
                exStatus = 200;
                break;
            default:
                break;
        }

        return exStatus;
    }



 /**
  *  the check routine for the Authentication methods to see whether an
  *  already existing ID (User) needs to be updated in Repos if it
  *  exists in Repos, returns the user id
  */
    protected String getUserIDbyLoginIDAndAuthentication(String loginID, int AuthenticationID ) throws RemoteException {
        // set up local implementation
        String uid = null;
        ResultSet rs = null;
        Connection con = null;
        try {

            // set up the select statement
            String sql = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = "
                + "?" + ") AND " + "u.LoginID= " + "?";

            // get a connection from the pool manager
            con = poolmgr.getConnection(m_strConnName);
            PreparedStatement stm = con.prepareStatement(sql);
            // Both values are bound as parameters: the server ID as an int and the login as a
            // string.
            stm.setInt(1, AuthenticationID);
            stm.setString(2, loginID);
            rs = stm.executeQuery();

            // the last user that satisfies the criteria wins,
            // returning null otherwise
            while (rs.next()) {
                // USRID is read as an int and returned as its decimal string, for example 42
                // becomes "42".
                uid = String.valueOf(rs.getInt("USRID"));
            }

            // close recordsets
            stm.close();
            rs.close();

            // release the connection to return it quickly
            poolmgr.releaseConnection(m_strConnName, con);
        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false,ee.getMessage());
            }
            String msg = e.getMessage();
            throw new HYAReposException(200, 2, false,msg);
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false,ee.getMessage());
            }
            String msg = e.getMessage();
            throw new HYAReposException(200, 2, false,msg);
        }
        return uid;
    }


	public Boolean setDefaultAuthSrvr(String userLogin, HYASecAuthSrvr defaultAuthSrvr) throws RemoteException  {
    	
		Boolean lret = Boolean.FALSE;
    	
		try {
			// Requires add-level access on authentication servers, checked against ID "0"; a
			// denial is rethrown as a new HYAReposException with the same message.
			lret = authenticateAuthSrvrAccess(userLogin, "0", m_intAdd);
			if (!lret) {
				String msg = res.getString("Cannot add Dflt Auth Serv");
				throw new HYAReposException(200, 2, false, msg);
			}
    
    		//The authentication has been confirmed correctly, now do the job
    		return setDefaultAuthSrvr(defaultAuthSrvr);
    
		} catch (Exception e) {
			String msg = e.getMessage(); 
			throw new HYAReposException(200, 2, false, msg);
		}
    }



	protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr defaultAuthSrvr) throws RemoteException  {
    	
    	Connection con = null;
    	
    	try {
    		// The flag is set on the caller's object before anything is written, so updateAuthSrvr
    		// stores this server as the default.
    		defaultAuthSrvr.setDefault(true);

    		//First, clear the default flag on all servers
    		String sql = "update tblAuthSrvr set Deflt = 0";
    		
            con = poolmgr.getConnection(m_strConnName);
            Statement stm = con.createStatement();
            stm.executeUpdate(sql);
            
            stm.close();
            poolmgr.releaseConnection(m_strConnName, con);
            
            //Go put the default now.
    		return updateAuthSrvr(defaultAuthSrvr,false);
    		
    	} catch (HYAJDBCException e) {
    		try {
    			poolmgr.releaseConnection(m_strConnName, con);
    		} catch (HYAJDBCException ee) {
    			throw new HYAReposException(200, 2, false, ee.getMessage(),ee);
    		}
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg,e);
    	} catch (SQLException e) {
    		try {
                poolmgr.releaseConnection(m_strConnName, con);
    		} catch (HYAJDBCException ee) {
    			throw new HYAReposException(200, 2, false, ee.getMessage(),ee);
    		}
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg,e);
    	} catch (Throwable e) {
    		try {
                poolmgr.releaseConnection(m_strConnName, con);
    		} catch (HYAJDBCException ee) {
    			throw new HYAReposException(200, 2, false, ee.getMessage(),ee);
    		}
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg,e);
    	}
    }


        
	public HYASecAuthSrvr getDefaultAuthSrvr(String userLogin) throws RemoteException  {
    
		Boolean lret = Boolean.FALSE;
		HYASecAuthSrvr svr;
    
    	try {
    		// Requires get-level access; returns a copy of the default server, or null when none
    		// is flagged.
    		lret = authenticateAuthSrvrAccess(userLogin, "0",  m_intGet);
    		if (!lret) {
    			String msg = res.getString("Cannot add Dflt Auth Serv");
    			throw new HYAReposException(200, 2, false, msg);
    		}
    
    		svr = getDefaultAuthSrvr();
    		if (svr == null)
    			return null;
    
    	} catch (Exception e) {
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg);
    	}
    	return new HYASecAuthSrvr(svr);
    }


    
    // Internal lookup, no access check
    protected HYASecAuthSrvr getDefaultAuthSrvr() throws RemoteException  {
    	
    	HYASecAuthSrvr svr = null;
    
    	try {
    
    		LinkedList list = getAuthSrvrs();
    		int s = list.size();
    			for (int i = 0; i < s; i++) {
    				HYASecAuthSrvr tmpSvr = (HYASecAuthSrvr)list.get(i);
    				// When several servers are flagged, the last one in list order wins; null
    				// means no server is marked default.
    				if (tmpSvr.getDefault()) {
    					svr = tmpSvr;
    				}
    			}
    		return svr;
    	} catch (Throwable e) {
    		String msg=e.getMessage();
    		throw new HYAReposException(200, 2, false, msg, e);
    	} 
    }



    //Common CSS interface object
    protected IHYASecProvider getCssInterface(boolean reLogin) throws RemoteException {
        // synchronised to prevent 2 threads from recreating the provider.
        if (m_cssProvider != null && reLogin == false) return m_cssProvider;
        // Locking happens only when a provider must be built. The check is repeated inside the
        // lock, so a thread that waited behind another reuses the provider that thread built,
        // unless reLogin asks for a fresh one.
        synchronized (this) {
            // reLogin true always replaces the cached provider, even one that already exists.
            if (m_cssProvider == null || reLogin == true ) {
                try{
                    // The provider is built from the file named by the CssConfigFile system
                    // property; without that property no provider is created and the call fails.
                    HYAReposSysProps syspropsCSS = getSystemPropByName("CssConfigFile");
                    if(syspropsCSS == null){
                        throw new HYAReposException(200, 2, false, res.getString("CssConfigFileMissing"));
                    } else {
                    	String propertyFileName =  syspropsCSS.getPropValue();
                        m_cssProvider = (IHYASecProvider) new HYASecCssProvider(propertyFileName);
                        return m_cssProvider;                
                    }

                } catch  (HYAReposException e) {
                        throw e;
                } catch  (HYASecException e) {
                        throw e;
                } 
        
                catch  (Throwable e) { 
                    String msg=e.getMessage();
                    throw new HYAReposException(200, 2, false, msg, e);
                }		 
            }
            return m_cssProvider;
        }        
    }

    // Header names of the web server security agent, as the CSS provider reports them
    public String[] getAgentHeaders() throws RemoteException {
        return getCssInterface(false).getSecurityAgentHeaderNames();
    }

			
	protected HYASecUser authenticateUserLoginCSS (String strSSOToken) throws RemoteException
	{
	    try {
	    	IHYASecProvider 	Isecty = getCssInterface(false);
	    	HYASecCssUser       user = null;
	    	user = (HYASecCssUser) Isecty.authenticateUser(strSSOToken);
	    	
	    	if (user == null) 
	    		throw new HYAReposException(200,
	    									2,
	    									false,
	    									res.getString("CssAuthenticateFailure") );
	    	
	    	// find the CSS server
	    	Iterator i = null;
	    	HYASecOracleAuthSrvr authSrvr 		= null;
	    	HYASecOracleAuthSrvr authSrvrTmp    = null;
	    	boolean bfound = false;
	    	for (i = getAuthSrvrs().iterator(); i.hasNext() && bfound == false;)
	    	{
	    		authSrvrTmp = (HYASecOracleAuthSrvr)i.next();
	    		if (String.valueOf(authSrvrTmp.getType()).equals("3"))
	    		{
	    			authSrvr = authSrvrTmp;
	    			if ("Any External Provider".equals(authSrvrTmp.getName()))
	    				bfound = true;
	    		}
	    	}
	    	if (authSrvr == null)
	    		throw new HYAReposException(200,
	    									2,
	    									false,
	    									res.getString("CssNoProviders") );
	    	
	    	// take the loginID/Pwd from the SSO token
	    	String[] details = null;
		    try {
		    	details = ((HYASecCssProvider)Isecty).getTokenDetails(strSSOToken, null);
	    		user.setLoginID (details[0]);
	    		user.setLoginPwd(details[1]);
		    }
		    catch (Throwable t) {
		    	System.out.println(new Date().toString() + ": unable to retrieve details from SSO Token. Message: " + t.getMessage()); 
		    }
		    
		    // call onto impl method to process the login info
	    	return authenticateUserLoginCSSMapped(user, authSrvr);
	    }
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String error = t.getMessage();
	    	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error, t);
	    }
	}

	
	protected HYASecUser authenticateUserLoginCSS (String strLogin, String strPwd, HYASecOracleAuthSrvr authSrvr) throws RemoteException
	{
	    try {
	    	IHYASecProvider 	Isecty = getCssInterface(false);
	    	HYASecCssUser       user = null;
	    	
	    	// check if it is the "all" authentication server
	    	boolean bCssAny = false;
	    	if (   "Any External Provider".equals(authSrvr.getName()) )
	    		bCssAny = true;
	    	if (authSrvr != null && authSrvr.getName() != null && authSrvr.getName().length() > 0 
	    			&& ! bCssAny)
	    		user = (HYASecCssUser)Isecty.authenticateUser(strLogin, strPwd, authSrvr.getName());
	    	else
	    		user = (HYASecCssUser)Isecty.authenticateUser(strLogin, strPwd);
	    	
	    	if (user == null) 
	    		throw new HYAReposException(200,
	    									2,
	    									false,
	    									res.getString("CssAuthenticateFailure") );
	    	
	    	// keep the pwd in the user object
	    	user.setLoginPwd(strPwd);
	    	
	    	// call onto impl method to process
	    	return authenticateUserLoginCSSMapped(user, authSrvr);
	    }
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String error = t.getMessage();
	    	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error, t);
	    }
	}


	protected HYASecUser authenticateUserLoginCSSMapped (HYASecCssUser user,
			  												 HYASecOracleAuthSrvr authSrvr) throws RemoteException
	{
	    // map the external CSS user group to an internal user
	    Iterator it = null;
	    
		try {
			// if the external identity is already known, then no need to loop over groups
			String strUserIDbyIdentity = getUserIDbyIdentity( null, user.getExternalIdentity());
			if ( strUserIDbyIdentity != null ) {
				HYASecUser secUser = getUser(strUserIDbyIdentity, strUserIDbyIdentity);
				if ( secUser != null ) {
					secUser.setExternalToken(user.getExternalToken());
					secUser.setLoginPwd(user.getLoginPwd());
				}
				return secUser;
			}
			
			it = user.getExternalUserGroups().iterator();
			
    		String str = null;
    		List listMapped = new LinkedList();
    		List listExternals = null;
    		HYASecExternUserGroupMap extMap = null;
    		boolean bfound = false;
    		
    		// get a list of external mapped user groups
    		listExternals = getUserGrpsExternMapped();
    		
    		while ( it.hasNext() ) {
    			str = (String)it.next();
    			if ( str != null && str.length() > 0 ) {
    				// see if we can match any of the mapped user groups we have in the app
    				bfound = false;
    				for ( Iterator itExt = listExternals.iterator(); ! bfound && itExt.hasNext();  ) {
    					extMap = (HYASecExternUserGroupMap)itExt.next();
    					String strIdentity = extMap.getExternIdentity();
    					if ( strIdentity != null &&
    						  strIdentity.length() > 0 &&
    						  strIdentity.compareTo(str) == 0 ) {
    						listMapped.add(extMap);
    						bfound = true;
    					}
    				}
    			}
    		}
    		
    		// no external group was mapped 
    		if ( listMapped.isEmpty() )
    			throw new HYASecException(200,
                        				  2,
                        				  false,
                        				  res.getString("CssUserCreationAccessDenied") );
    		
    		// save the user to the db and map the db user groups
    		HYASecUser secUserNew = addUserCss(user, authSrvr, listMapped);
    		
    		// add the token and pwd to the user object
    		if ( secUserNew != null ) {
    			secUserNew.setExternalToken(user.getExternalToken());
    			secUserNew.setLoginPwd(user.getLoginPwd());
    		}

    		return secUserNew;
		}
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String error = t.getMessage();
	    	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error, t);
	    }  
	}

	
	public HYASecUser addUserCss (HYASecCssUser user,
								  HYASecAuthSrvr authSrvr,
								  List groups) throws RemoteException 
	{
		String strUserID = null;
		HYASecOracleUser secUser = null;
		Iterator it = null;
		
		try {
			// check if external id was already saved in the db
			String strUserIDbyIdentity = getUserIDbyIdentity( null, user.getExternalIdentity());
			if ( strUserIDbyIdentity != null )
				return getUser(strUserIDbyIdentity, strUserIDbyIdentity);
			
			// get user name
	    	String strUserName = user.getExternalNameLast();
			if (strUserName != null && strUserName.length() > 0) {
				if ( user.getExternalNameFirst() != null && user.getExternalNameFirst().length() > 0 )
					strUserName = strUserName + ", " + user.getExternalNameFirst();
			} else
				strUserName = user.getExternalNameFirst();

			// save user
			secUser = new HYASecOracleUser();
			secUser.setUserName( strUserName );
			secUser.setLoginID ( user.getExternalLoginId() );		
			secUser.setPwdChange( false );
			secUser.setLoginPwd	( null );
			secUser.setExternalIdentity( user.getExternalIdentity() );
			secUser.setExternalToken   ( user.getExternalToken() );
			secUser.setAuthenticationServer( (HYASecAuthSrvr)authSrvr.clone() );
			
			// set the last pwd date to the current date
	    	Date dt = new Date();
	    	dt.setTime(System.currentTimeMillis());
	    	secUser.setLastPwdDate	(dt);
			
			strUserID = addUser(null, secUser, true);
			secUser.setUserID( strUserID );
			
			if ( strUserID == null ) {
				String str = 	res.getString("Css Auth U") + user.getLoginID() +
								res.getString("Cannot add to Repos");
				System.out.println(str);
	    		throw new HYAReposException(200,
                    						2,
                    						false,
                    						str);
			}
		} 
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String str = 	res.getString("Css Auth U") + user.getLoginID() +
	    					res.getString("Cannot add to Repos");
	    	str += t.getMessage();
	    	System.out.println(str);
	    	throw new HYAReposException(200,
	    								2,
	    								false,
                    					str, t);
	    }
		
		try {
			// assign user groups
			HYASecExternUserGroupMap group = null;
			for ( it = groups.iterator(); it.hasNext();  ) {
				group = (HYASecExternUserGroupMap)it.next();
				if ( group != null && group.getUserGrpIdMapped() != null && group.getUserGrpIdMapped().length() > 0 ) {
					if ( addUserToUserGrp(group.getUserGrpIdMapped(), strUserID) == false) {
						String str = 	res.getString("Css Auth U") + user.getLoginID() +
										res.getString("Add to Repos, but Cannot all Dflt UG") + 
										group.getExternUserGrpName();
						System.out.println(str);
					}
				} else {
					String str = 	res.getString("Css Auth U") + user.getLoginID() +
									res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
					System.out.println(str);
				}		
			}
		}
	    catch (Throwable t) {
	    	String str = res.getString("Css Auth U") + user.getLoginID() +
						res.getString("Add to Repos: Cannot add Dflt UG");
	    	str += t.getMessage();
	    	System.out.println(str);
	    }		
			
		return new HYASecUser(secUser);
	}


	protected HYASecUser authenticateUserLoginEssbase (String strLogin, 
													   String strPwd,
													   HYASecAuthSrvr authSrvr) throws RemoteException 
	{
		HYASecUser secUser = null;
		IHYAOLAPGen genAdm = null;
		IHYAOLAPServer serverAdm = null;
		int code = 0;
		
		try {
            // access the admin API
			genAdm = new HYAOLAPADMGen();
            genAdm.init(getXMLClassObj());
            
            // add the EES info
            HYASSCache cache = new HYASSCache(m_objCache);
            if ( cache != null && cache.isEESPlugInSupported() ) {
	            ((IHYAOLAPADMGenExtended)genAdm).setUseEES			( true );
	            
	            ((IHYAOLAPADMGenExtended)genAdm).setEESDriverName	( cache.getEESDriverName() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESServerName	( cache.getEESServerName() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESLocale		( cache.getEESLocale()    	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESDomain		( cache.getEESDomain() 		);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESORBType		( cache.getEESORBType() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESPort			( cache.getEESPort() 		);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESUseConnPool	( cache.getEESUseConnPool() );
	            ((IHYAOLAPADMGenExtended)genAdm).setEESConnPerOp	( cache.getEESConnPerOp()	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESUseCluster	( cache.getEESUseCluster() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESUseReportOption ( cache.getEESUseReportOption() );
            }
            
        	// get the server for the authentication server
        	serverAdm = genAdm.getServerByName(authSrvr.getName());
		
			/*
			*  Check if user exist in OLAP server
			*/
			code = ((IHYAOLAPADMServerExtended)serverAdm.getExtendedInterface()).validateUser(strLogin, strPwd);
			if (code == 0) {
				/*
				 *  Add the Essbase user.
				 */
				 secUser = addUserEssbase(strLogin, strPwd, authSrvr, true);
			} else {
				/*
				 * map the validation code to an error code
				 */
				int errorCategory = 0;
				int errorCode 	  = 0;
				errorCode = checkADMErrorCode(code);
				if (errorCode == 100) {
					/* 
					 * add the Essbase user 
					 */
					secUser = addUserEssbase(strLogin, strPwd, authSrvr, true);
					throw new HYASecEssException(200,
		   												 2,
		   												 false,
		   												 errorCategory,
		   												 errorCode,
		   												 secUser,
		   												 "");
				} 
				if (errorCode == 200) {
					throw new HYASecEssException(200,
		   												 2,
		   												 false,
		   												 errorCategory,
		   												 errorCode,
		   												 "");
				} 
			}
		} 
		catch (HYASecEssException e) {
			throw e;
		}
        catch (HYAReposException e) {
        	throw e;
        }
	    catch (HYASecException e) {
	    	throw e;
	    }
        catch (Throwable t) {
        	String error = t.getMessage();
        	if ( t instanceof HYAOLAPException ) {	
				int errorCode 	  = 0;
				int intADMCode = 0;
				
        		intADMCode = getADMErrorCode( (HYAOLAPException)t, (IHYAOLAPADMBase)serverAdm);
				errorCode = checkADMErrorCode(intADMCode);
				
				if (errorCode == 100) {
					/* add the Essbase user */
					secUser = addUserEssbase(strLogin, strPwd, authSrvr, true);
		
					throw new HYASecEssException(200,
												 2,
												 false,
												 intADMCode,
												 errorCode,
												 secUser,
												 error);
				} 
				if (errorCode == 200) {
					throw new HYASecEssException(200,
									   			 2,
									   			 false,
									   			 intADMCode,
									   			 errorCode,
									   			 error);
				} 
				
				throw new HYAReposException(200,
    										2,
    										false,
    										error);
	    	}
        	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error);
		} finally {
			if (genAdm != null) {
				genAdm.destroy();
			}
		}						
		
		return secUser;
	}


	protected HYASecUser authenticateUserLoginStd (String strUserID, String strpwd) throws RemoteException	
	{
		String strSQL  = null;
		String user_id = null;
		Connection conn = null;
		PreparedStatement stmt	= null;
		ResultSet rs    = null;

		/*
		 * Database connection
		 */	 
    	try {
    		// encrypt the password with the login ID so that it matches what is in the db tables
    		strpwd = HYAPwdEncrypt.encryptPwd(strUserID, strpwd);

    		strSQL = 	" SELECT u.USRID FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a " +
						" WHERE u.LoginID= ? AND " +
						" u.LoginPwd = ? " +
						" AND u.USRID=c.USRID" +
						" AND c.AuthSrvrID=a.AuthSrvrID" +
						" AND a.AuthTypeID=1"; 
    		conn = poolmgr.getConnection(m_strConnName);
    		stmt = conn.prepareStatement(strSQL);
    		stmt.setString(1, strUserID);
    		stmt.setString(2, strpwd);
  
    		rs	 = stmt.executeQuery();
	    
    		/*
    		 * take the matching user ID
    		 */
    		while (rs.next ()) {
    			String usrid = Integer.toString(rs.getInt("USRID"));	    
    			user_id = usrid;
    		}
    		stmt.close();
    		rs.close();
    		if (user_id == null) {
    			throw new HYASecException(1,
    						  1,
    						  false,
    						  res.getString("UserIDorPwdInvalid"));
    		}
    		poolmgr.releaseConnection(m_strConnName, conn);
    		
    		return getUser(user_id, user_id);
    	}
    	catch (HYASecException e) {
    		try {
    			poolmgr.releaseConnection(m_strConnName, conn);
    		}
    		catch (HYAJDBCException e2) {
    			throw new HYAReposException(200,
						2,
						false,
						e2.getMessage(), e2 );
    		}
    		throw e;
    	}
		catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e2) {
				throw new HYAReposException(200,
											2,
											false,
											e2.getMessage(), e2);
			}
			String error = e.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error, e);
		} catch (Throwable t) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
				throw new HYAReposException(200,
											2,
											false,
											e.getMessage(), e);
			}
			String error = t.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error, t);
		}
	}


	protected Boolean authenticateUserLoginByID(String strUserID, String strpwd) throws RemoteException	
	{
		String strSQL  = null;
		
		String userID  = null;
		String pwd	   = null;
		
		PreparedStatement stmt	  	= null;
		ResultSet rs      	= null;
		Connection conn   	= null;
		
		Boolean bResult = Boolean.FALSE;
		
		try {
			strSQL = 	" SELECT u.USRID, u.LoginPwd FROM tblUsers u " + 
						" WHERE u.USRID = ?";
			
			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, strUserID);
			rs	 = stmt.executeQuery();
			
			/*  compare the stored pwd */
			while (rs.next ()) {
				userID = Integer.toString(rs.getInt("USRID"));
				pwd    = rs.getString("LoginPwd");
				if ( strUserID.equals(userID) &&
						pwd.equals(strpwd) )
					bResult = Boolean.TRUE;
			}
			stmt.close();
			rs.close();
			
			poolmgr.releaseConnection(m_strConnName, conn);
		}
		catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e2) {
				throw new HYAReposException(200,
						2,
						false,
						e2.getMessage() );
			}
			String error = e.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e2) {
				throw new HYAReposException(200,
						2,
						false,
						e2.getMessage());
			}
			String error = e.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error);
		} 
		return bResult;
	}


	
	public Boolean authenticateUserAccess (	String UserID, 
											String UserPwd,
											Integer accessType) throws RemoteException {
		Boolean pass = Boolean.FALSE;
		String instPermission = null;
		String typePermission = null;
		
		String proxyPermission = m_ISecProps.getSecObjTypePermPropertyID("UserSuper");

		switch (accessType.intValue()) {
		case 1:
			pass = authenticateObjectAccess(UserID, UserPwd, null, 
					m_ISecProps.getSecObjTypePermPropertyID("UserAdd"), proxyPermission);
			break;

		case 2:
			instPermission = m_ISecProps.getSecObjInstPermPropertyID("Read");
			typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserRead");
			pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
			break;

		case 3:
			instPermission = m_ISecProps.getSecObjInstPermPropertyID("Update");
			typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserUpdate");
			pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
			break;

		case 4:
			instPermission = m_ISecProps.getSecObjInstPermPropertyID("Delete");
			typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserDelete");
			pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
			break;

		case 5:
			pass = authenticateObjectAccess(UserID, null, null, "0", proxyPermission);
			break;

		default:
		}
		
		return pass;
	}


	public Boolean authenticateUserGroupAccess (String UserID, String UserPwd, Integer accessType) 
		throws RemoteException {
		
		Boolean pass = Boolean.FALSE;
		String instPermission = null;
		String typePermission = null;
		String proxyPermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupSuper");
		
		switch (accessType.intValue()) {
			case 1:
				pass = authenticateObjectAccess(UserID, UserPwd, null, 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupAdd"), proxyPermission);
				break;

			case 2:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Read");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupRead");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 3:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Update");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupUpdate");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 4:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Delete");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupDelete");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 5:
				pass = authenticateObjectAccess(UserID, null, null, "0", proxyPermission);
				break;

			default:
		}
		
		return pass;
	}


	public Boolean authenticateReportAccess (String UserID, 
											 String UserPwd, 
											 Integer accessType) throws RemoteException 
	{

		Boolean pass = Boolean.FALSE;
		String instPermission = null;
		String typePermission = null;
		String proxyPermission = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper");

		switch (accessType.intValue()) {
			case 1:
				pass = authenticateObjectAccess(UserID, UserPwd, null, 
						m_ISecProps.getSecObjTypePermPropertyID("ReportAdd"), proxyPermission);
				break;

			case 2:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Read");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("ReportRead");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 3:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Update");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 4:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Delete");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("ReportDelete");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 5:
				pass = authenticateObjectAccess(UserID, null, null, "0", proxyPermission);
				break;

			default:
		}

		return pass;
	}


  /**
  * Checks parameters for existence in the database.
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateReportGroupAccess(String userId,
  											   String objId,
                                               Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Read");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupRead");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 3: // update
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Update");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Delete");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateDatabaseAccess(String userId,
  											String objId,
                                            Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Read");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseRead");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 3: // update
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Update");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Delete");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateRoleAccess(String userId,
  										String objId,
                                        Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("RoleSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("RoleAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("RoleUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("RoleDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Always grants access.
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       always true
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateAuthSrvrAccess(String userId,
  											String objId,
                                            Integer accessLevel)
  throws RemoteException {
        // always true
        return Boolean.TRUE;
  }


  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectInstancePermAccess(String userId,
  													  String objId,
                                                      Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectTypePermAccess(String userId,
  												  String objId,
                                                  Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectLinkAccess(String userId,
  											  String objId,
                                              Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectLinkPropsAccess(String userId,
                                                   String objId,
                                                   Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }


  /**
  * Checks object type permissions for the given user and its groups.
  * @param sessionId String sssion ID
  * @param userId String  user ID
  * @param objId String   Permission ID to check for
  * @param accessLevel String Super permission ID to check for
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectTypePermForUser(  String sessionId,
  													 String userId,
                                                     String objId,
                                                     String accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String userIDs = null;

    // Get objttype info for specified user or group
    try {
      if ( authenticateUserAccess(sessionId, userId, m_intGet).booleanValue() == true ) {
        String objs = getUserGroupsForUserSQL(userId);
        if (objs != null)
            userIDs = new StringBuffer().append(objs).append(",").append(userId).toString();
        else
            userIDs = userId;

        rval = authenticateObjectTypePermission(objId, accessLevel, userIDs);
        if ( rval.booleanValue() == true ) {
          rval = Boolean.TRUE;
        }
      } else {
        // throw exception.
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot get U ObjType Info for U"));
      }
    } catch (Exception E) {
        String msg = E.getMessage();
        throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    }
    return rval;
  }


  /**
  * Internal Helper.  Checks for xs id's in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param iPermId String IPID to  check for
  * @param pid String     Property ID to check for
  * @param superpid String Property ID to check for
  * @return Boolean       true if found.
  * @exception RemoteException Thrown on error.
  */
  protected Boolean authenticateObjectAccess( String userId,
                                              String objId,
                                              String iPermId,
                                              String pid,
                                              String superpid)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    ResultSet rs = null;
    String auxSql = null,
            userIDs = userId,
            groupIDs = null;
    PreparedStatement st = null, st2 = null;
    Connection conn = null;

    if ( iPermId != null ) {
      // Fine/Specific Grained access check
      if ( Integer.valueOf(iPermId).intValue() > 0 ) {
        try {
          // check for user in tblObjLinks
          auxSql = "select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ? and AssignedToID = ?";
          conn    = poolmgr.getConnection(m_strConnName);
          st      = conn.prepareStatement(auxSql);
          st.setString(1, objId);
          st.setString(2, userId);
          rs       = st.executeQuery();
          Integer testipid = new Integer(iPermId);
          while ( rs.next() ) {
            Integer ipid = new Integer(rs.getInt("IPID"));
            if ((ipid.intValue() >= testipid.intValue())) {
              st.close();
              rs.close();
              poolmgr.releaseConnection(m_strConnName, conn);
              rval = Boolean.TRUE;
              return rval;
            }
          }
          st.close();
          rs.close();

          // check for group in tblObjLinks for the group
          auxSql = "SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ol.ObjID = ?";
          st2     = conn.prepareStatement(auxSql);
          st2.setString(1, userId);
          st2.setString(2, userId);
          st2.setString(3, objId);
          rs      = st2.executeQuery();
          // Iterate through all assigned to for this Obj
          while ( rs.next() ) {
            String ug2 = String.valueOf(rs.getInt("AssignedToID"));
            Integer ipid = new Integer(rs.getInt("IPID"));
            if ( (ipid.intValue() >= testipid.intValue())) {
              st2.close();
              rs.close();
              poolmgr.releaseConnection(m_strConnName, conn);
              rval = Boolean.TRUE;
              return rval;
            }
            // add group to list of uids
            if ( userIDs != null ) {
              userIDs = new StringBuffer().append(userIDs).append(",").append(ug2).toString();
            } else {
              userIDs = ug2;
            }
          }
          st2.close();
          rs.close();
          poolmgr.releaseConnection(m_strConnName, conn);

          // No specific grant found; check object type info for the user and its groups.
          String objs = getUserGroupsForUserSQL(userId);
          if (objs != null)
              userIDs = new StringBuffer().append(objs).append(",").append(userId).toString();
          else
              userIDs = userId;
          rval = authenticateObjectTypePermission(pid, superpid, userIDs);
        } catch ( SQLException ex ) {
          try {
          	poolmgr.releaseConnection(m_strConnName, conn);
          }
          catch ( HYAJDBCException e ) {
  			throw new HYAReposException ( 200,
   							              2,
  							              false,
   				 						  e.getMessage()
   										);
  		  }
          String msg = ex.getMessage();
          throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        } catch (HYAClassCreateException ex) {
            try {
            	poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  			 }
            String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        } catch ( HYAJDBCException ex ) {
            try {
            	poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  			}
        	String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        } catch ( Exception ex ) {
            try {
            	poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  			}
            String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        }
      }
    } else {
        // otherwise just check object type info for the given user.
        try {
        	if ( groupIDs != null ) {
        		userIDs = groupIDs;
                rval = authenticateObjectTypePermission(pid, superpid, userIDs);
        	} else {
            	String objs = getUserGroupsForUserSQL(userId);
            	if (objs != null)
                	userIDs = new StringBuffer().append(objs).append(",").append(userId).toString();
            	else
                	userIDs = userId;
            	rval = authenticateObjectTypePermission(pid, superpid, userIDs);
        	}
        } catch (Exception ex) {
            String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        }
    }

    return rval;
  }


  /**
  *  Helper-- Returns true if passed ID's are of the right object type or
  *           superuser.
  * @param pid String Permission ID for specific permission required.
  * @param superpid String Super Permission ID.
  * @param ids String    Comma Delimited ID list string
  * @return Boolean       true if found.
  * @exception RemoteException Thrown on error.
  */
  protected Boolean authenticateObjectTypePermission( String pid,
                                                      String superpid,
                                                      String ids)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    ResultSet rs = null;
    String auxSql = null,
            usr = null;
    PreparedStatement st = null;
    Connection conn = null;

    try {
      // Make sql statement
      String[] pids;
      if (superpid != null && !superpid.equals("")) {
        pids = new String[] { pid, superpid };
      } else {
        pids = new String[] { pid };
      }
      String[] idList = (ids != null) ? ids.split(",") : new String[] { null };

      auxSql = new StringBuffer()
          .append("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
          .append(placeholders(pids.length))
          .append(") ")
          .append("AND ")
          .append("(otp.PID = pirm.PID) ")
          .append("AND ")
          .append("(pirm.RID= ugr.RID ) ")
          .append("AND ")
          .append("ugr.ObjID IN ( ")
          .append(placeholders(idList.length))
          .append(" )")
          .toString();

      // make db call to get userid's to check
      conn    = poolmgr.getConnection(m_strConnName);
      st      = conn.prepareStatement(auxSql);
      int idx = 1;
      for (int i = 0; i < pids.length; i++) {
        st.setString(idx++, pids[i] == null ? null : pids[i].trim());
      }
      for (int i = 0; i < idList.length; i++) {
        st.setString(idx++, idList[i] == null ? null : idList[i].trim());
      }
      rs      = st.executeQuery();
      while ( rs.next() ) {
          usr = Integer.toString(rs.getInt("PID"));
          if ( (usr.equals(pid)) || (usr.equals(superpid)) ) {
            rval = Boolean.TRUE;
          }
      }
      st.close();
      rs.close();
      poolmgr.releaseConnection(m_strConnName, conn);
    } catch ( SQLException ex ) {
      try {
      	poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  	  }
      String msg = ex.getMessage();
      throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    } catch ( HYAJDBCException ex ) {
      try {
      	poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  		}
      String msg = ex.getMessage();
      throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    } catch ( Exception ex ) {
      try {
      	poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
      }
      String msg = ex.getMessage();
      throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    }
    return rval;
  }


  /**
  * Builds a comma separated list of bind markers.
  * @param count int number of markers
  * @return String marker list
  */
  private static String placeholders(int count) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
    return sb.toString();
  }
} //end class
