package com.brinera.analyzer.utils.jdbc.websphere;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Websphere pool manager meta data.
 * Utilized when the current platform is Websphere and DBMS is MSSQL
 */
public class HYAWSJDBCPoolMgr implements IHYAReposPoolManager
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
	 * Initial Context Factory Key
	 */
	protected static final String M_STR_CTXT_FACT_KEY = "ContextFactory";
	/**
	 * Initial Context Factory Default
	 */
	protected static final String M_STR_CTXT_FACT_DFLT = "com.ibm.ejs.ns.jndi.CNInitialContextFactory";
	/**
	 * DataSource JNDI Context Key
	 */
	protected static final String M_STR_DATASRC_JNDI_KEY = "JNDIDataSource";
	/**
	 * DataSource JNDI Context Key Default
	 */
	protected static final String M_STR_DATASRC_JNDI_DFLT = "jdbc/MSSQLAnalyzer";
	/**
	 * Analyzer Security Key
	 */
	protected static final String M_STR_SEC_USR_KEY = "SecurityPrincipal";
	/**
	 * Analyzer Security Password Key
	 */
	protected static final String M_STR_SEC_USR_PWD_KEY = "SecurityCredential";

	/**
	 * Constructor
	 * @throws HYAJDBCException
	 */
	public HYAWSJDBCPoolMgr() throws HYAJDBCException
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
		// Wraps the caller's properties as defaults; getProperty still resolves them, and later
		// changes to props show through.
		m_Props = new Properties(props);
		Context ctxt = null;
		
		System.out.println("REACHED HYAWSJDBCPoolMgr::init(...)");

		try
		{
			ctxt = getInitialCtxtFactory();
			// Guards against an overriding getInitialCtxtFactory that returns null.
			if(ctxt == null)
			{
				System.out.println("UNABLE TO CREATE JNDI INITIAL CONTEXT");
				throw new HYAJDBCException(200, 2, false,
											"Initial Context Creation Error");
			}
			// A binding of another type throws ClassCastException, which the NamingException
			// handler does not wrap.
			m_DataSrc = (DataSource)ctxt.lookup(m_Props.getProperty(M_STR_DATASRC_JNDI_KEY,
																	M_STR_DATASRC_JNDI_DFLT));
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
			System.out.println("JNDI Naming Exception: -> " + e.getMessage());
			throw new HYAJDBCException(200, 2, false,
										"JNDI Naming Exception", e);
		}
		finally
		{
			if (ctxt != null)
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
		return true;
	}

	/**
	 * Retrieve a new Initial Context Factory for the given environment
	 * @return Initial Naming Context
	 * @throws NamingException
	 */
	protected Context getInitialCtxtFactory() throws NamingException
	{
		// Only the factory class is passed; the provider URL comes from the default JNDI
		// environment.
		Hashtable newProps = new Hashtable();
		
		newProps.put(Context.INITIAL_CONTEXT_FACTORY, 
					 m_Props.getProperty(M_STR_CTXT_FACT_KEY,
							 			 M_STR_CTXT_FACT_DFLT));
		return new InitialContext(newProps);
	}

	/**
	 * Dynamically create a new Connection Pool; not supported here
	 * @return Always false
	 * @throws HYAJDBCException
	 */
	public boolean createDynamicPool() throws HYAJDBCException
	{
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
		// init must have succeeded first; error 100/1 means no DataSource.
		if(m_DataSrc == null)
		{
			System.out.println("DataSource null");
			throw new HYAJDBCException(100, 1, false,
											"DataSource null");
		}
		try
		{
			// Credentials are read on every call, so property changes apply to the next
			// connection.
			String strUser = m_Props.getProperty(M_STR_SEC_USR_KEY);
			// With no user configured, the DataSource's own credentials are used.
			if (strUser == null)
				return m_DataSrc.getConnection();
			String strPwd = m_Props.getProperty(M_STR_SEC_USR_PWD_KEY);
			// The stored credential goes through HYAUtil.decrypt with the user name. Only its
			// result reaches the database.
			strPwd = HYAUtil.decryptPassword(strUser, strPwd);
			// Explicit credentials take the place of any the DataSource itself is set up with.
			return m_DataSrc.getConnection(strUser, strPwd);
		}
		catch (SQLException e)
		{
			System.out.println("SQL Exception: -> " + e.getMessage());
			throw new HYAJDBCException(100, 2, false,
									   e.getMessage(), e);
		}
		catch(Exception e)
		{
			System.out.println("General Exception: -> " + e.getMessage());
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
