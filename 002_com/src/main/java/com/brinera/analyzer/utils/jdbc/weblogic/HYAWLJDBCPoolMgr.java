package com.brinera.analyzer.utils.jdbc.weblogic;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Implements Reposistory Connection Pool Handling for WebLogic Server Environments
 */

public class HYAWLJDBCPoolMgr implements IHYAReposPoolManager
{

	/**
	 * The DataSource object
	 */
	protected DataSource m_DataSrc = null;

 	/**
 	 * Property context
 	 */
	protected Properties m_Props = null;

	/**
	 * J2EE Naming Context
	 */
	protected static final String M_STR_CTXT_J2EE_ENV = "java:comp/env";
	/**
	 * DataSource JNDI Context Key
	 */
	protected static final String M_STR_DATASRC_JNDI_KEY = "JNDIDataSource";
	/**
	 * DataSource JNDI Context Key Default
	 */
	protected static final String M_STR_DATASRC_JNDI_DFLT = "jdbc/Analyzer6_DB2Analyzer";
	/**
	 * Analyzer Security Key
	 */
	protected static final String M_STR_SEC_USR_KEY = "SecurityPrincipal";
	/**
	 * Analyzer Security Default
	 */
	protected static final String M_STR_SEC_USR_DFLT = "system";
	/**
	 * Analyzer Security Password Key
	 */
	protected static final String M_STR_SEC_USR_PWD_KEY = "SecurityCredential";
	/**
	 * Analyzer Security Default
	 */
	protected static final String M_STR_SEC_USR_PWD_DFLT = "password";
	/**
	 * Server URL Key
	 */
	protected static final String M_STR_SVR_URL_KEY = "DbURL";
	/**
	 * Server URL Default
	 */
	protected static final String M_STR_SVR_URL_DFLT = "t3://localhost:7001";
	/**
	 * Initial Context Factory Key
	 */
	protected static final String M_STR_CTXT_FACT_KEY = "ContextFactory";
	/**
	 * Initial Context Factory Default
	 */
	protected static final String M_STR_CTXT_FACT_DFLT = "weblogic.jndi.WLInitialContextFactory";

	/**
	 * Constructor
	 * @throws HYAJDBCException
	 */
	public HYAWLJDBCPoolMgr() throws HYAJDBCException
	{
		super();
	}

	/**
	 * Initialize by obtaining DataSource via JNDI
	 * @param props					Pool Manager Init Properties
	 * @return True if successful 
	 * @throws HYAJDBCException
	 */
	public boolean init(Properties props) throws HYAJDBCException
	{
		// Wraps the caller's properties as defaults rather than copying them. getProperty still
		// finds every key, and later changes to props show through.
		m_Props = new Properties(props);
		Context ctxt = null;
		
		System.out.println("REACHED HYACAJDBCPoolMgr::init(...)");
		
		try
		{
			// A subclass may override getInitialCtxtFactory; a null context is reported as the
			// same init failure as a naming error.
			ctxt = getInitialCtxtFactory();
			if(ctxt == null)
			{
				System.out.println("UNABLE TO CREATE JNDI INITIAL CONTEXT");
				throw new HYAJDBCException(200, 2, false,
											"Initial Context Creation Error");
			}
			System.out.println("JNDI Tree: " + ctxt.getEnvironment());
			System.out.println("Name: " + ctxt.getNameInNamespace());
			String str = m_Props.getProperty(M_STR_DATASRC_JNDI_KEY, M_STR_DATASRC_JNDI_DFLT);
			System.out.println("Key: "+str);
			// A binding that is not a DataSource throws ClassCastException, which is not a
			// NamingException and so leaves init unwrapped.
			m_DataSrc = (DataSource) ctxt.lookup(str);
			// A name bound to null looks up without error, so it is checked here.
			if (m_DataSrc == null)
			{
				System.out.println("DataSource JNDI Lookup Failure");
				throw new HYAJDBCException(200, 2, false,
											"DataSource JNDI Lookup Failure");
			}
		}
		catch (NamingException e)
		{
			// Every naming failure, including a missing name or unreachable server, becomes error
			// 200/2 with the cause kept.
			System.out.println("JNDI Naming Exception: -> " + e.getMessage());
			throw new HYAJDBCException(200, 2, false,
										"JNDI Naming Exception", e);
		}
		finally
		{
			if(ctxt != null)
			{
				try
				{
					ctxt.close();
				}
				catch (NamingException e)
				{
					System.out.println("JNDI Context Close Exception: -> " + e.getMessage());
				}
			}
		}
		// Failures always throw, so init never returns false.
		return true;
	}

	/**
	 * Retrieve a new Initial Context Factory for the given environment
	 * @return Initial Naming Context
	 * @throws NamingException
	 */
	protected Context getInitialCtxtFactory() throws NamingException
	{
		System.out.println("REACHED HYACAJDBCPoolMgr::getInitialCtxtFactory(...)");
		// Only the factory class is passed. The provider URL and credentials come from the usual
		// JNDI environment sources.
		Hashtable props = new Hashtable();
		
		props.put(Context.INITIAL_CONTEXT_FACTORY, 
				  m_Props.getProperty(M_STR_CTXT_FACT_KEY, M_STR_CTXT_FACT_DFLT));
		
		return new InitialContext(props);
	}

	/**
	 * Dynamically create a new Connection Pool; not supported here
	 * @return Always false
	 * @throws HYAJDBCException
	 */
	public boolean createDynamicPool() throws HYAJDBCException
	{
		// This manager only uses the container's DataSource and never builds its own pool.
		return false;
	}

	/**
	 * Obtain a savely pooled Connection to the database server specified in the Analyzer Configuration.<br>
	 * Developer is REQUIRED to knowingly return pooled connection via method
	 * releaseConnection(pool, con);
	 * @param pool					Pool Name
	 * @return A closable pooled connection
	 * @throws HYAJDBCException
	 */
	public Connection getConnection(String pool) throws HYAJDBCException
	{
		// init must have succeeded first; error 100/1 means no DataSource, not a failed connect.
		if(m_DataSrc == null)
		{
			System.out.println("DataSource null");
			throw new HYAJDBCException(100, 1, false,
											"DataSource null");
		}
		try
		{
			// The DataSource's configured credentials are used; none are supplied here.
			return m_DataSrc.getConnection();
		}
		catch (SQLException e)
		{
			System.out.println("SQL Exception: -> " + e.getMessage());
			e.printStackTrace();
			throw new HYAJDBCException(100, 2, false,
									   e.getMessage(), e);
		}
		catch(Exception e)
		{
			// Catches runtime failures from the container's DataSource too, so callers only see
			// HYAJDBCException.
			System.out.println("General Exception: -> " + e.getMessage());
			e.printStackTrace();
			throw new HYAJDBCException(100, 2, false,
					   e.getMessage(), e);
		}
	}

	/**
	 * Release Connection back to Pool
	 * @param con					Connection to be released
	 * @throws HYAJDBCException
	 */
	public void releaseConnection(String pool, Connection con) throws HYAJDBCException
	{
		// A null connection is a no-op, so callers may release unconditionally.
		if(con != null)
		{
			try
			{
				// For a container-pooled connection, close hands it back to the pool.
				con.close();
			}
			catch (SQLException e)
			{
				System.out.println("SQL Exception upon closing connection: -> " + e.getMessage());
				throw new HYAJDBCException(100, 2, false,
											e.getMessage(), e);
			}
		}
	}

	/**
	 * Is TX Support Provided
	 * @return True if supported, false if not
	 */
	public boolean SupportsMultiConnectionTransactions()
	{
		// Callers must not rely on the Transact methods; each one returns false without doing
		// anything.
		return false;
	}

	/**
	 * Begin Transaction
	 * @return True if successful
	 * @throws HYAJDBCException
	 */
	public boolean TransactBegin() throws HYAJDBCException
	{
		return false;
	}

	/**
	 * Commit All Transactions
	 * @return True if successful
	 * @throws HYAJDBCException
	 */
	public boolean TransactCommit() throws HYAJDBCException
	{
		return false;
	}

	/**
	 * Rollback All Transactions
	 * @return True if successful
	 * @throws HYAJDBCException
	 */
	public boolean TransactRollback() throws HYAJDBCException
	{
		return false;
	}

}
