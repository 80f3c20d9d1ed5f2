package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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

import org.apache.regexp.RE;

/**
 * DB2 repository access through pooled connections. Each helper borrows a connection for one call
 * and returns it on both success and failure. SQL, pool and other errors all surface as
 * RepositoryException.
 */
public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable 
{
	protected ResourceStrings res;

	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProvider m_cssProvider = null;
	protected IHYASecProps m_ISecProps = null;

	/**
	*   Class descriptor of the repository pool manager
	*/
	protected ClassDescriptor m_clsObj = null;
	/** Class descriptor of the XML generator */
	protected ClassDescriptor m_clsObjXML = null;
	/** The AppContext for this interface */
	protected AppContext m_objCache = null;
	/**
	*   The current error level.
	*/
	protected String m_strErrLevel = "Unknown";

	/**
	*   OP_ADD - The Security ADD operation
	*/
	protected static final Integer OP_ADD = new Integer( 1 );

	/**
	*   ACCESS_READ - The security READ access privilege
	*/
	protected static final Integer ACCESS_READ = new Integer( 2 );

	/**
	*   ACCESS_UPDATE - The security UPDATE access privilege
	*/
	protected static final Integer ACCESS_UPDATE = new Integer( 3 );

	/**
	*   ACCESS_DELETE - The security DELETE access privilege
	*/
	protected static final Integer ACCESS_DELETE = new Integer( 4 );

	/**
	*   ACCESS_LIST - The security LIST access privilege
	*/
	protected static final Integer ACCESS_LIST = new Integer( 5 );

	// Constructor
	public HYAReposDB2()
	{
		// Every helper borrows and releases connections under this pool name. Borrow and release
		// must use the same name.
		this.m_strConnName = "DB2Analyzer";
		res = ResourceManager.getStrings(ResourceManager.STRINGS_ID);
    }

    public Boolean initialize( AppContext objCache ) throws RemoteException
	{
		try 
		{
			// A null context returns null rather than FALSE, so callers see three outcomes: null,
			// FALSE when a descriptor is missing, and TRUE.
			if( objCache == null ) { return null; }
			
			m_objCache = objCache;
			
	        // true once both class descriptors were found
	        boolean bNull = false;
	        Object objDescTemp = null;
	        ClassFactory clsFactory;
	        
	        clsFactory = objCache.getClassFactory();
	        m_clsObj = clsFactory.getDescriptor( "IHYAReposPoolManager" );
	        m_clsObjXML = clsFactory.getDescriptor( "IHYAXMLGen" );
	
	        if( m_clsObj != null && m_clsObjXML != null )
	        {
	            bNull = true;
	        }
	
	        ClassInstantiator objInstantiator = null;
	
	        objInstantiator = new ClassInstantiator();
	        m_ISecProps = new HYASecPropsStd();
	            
	        // The pool manager is created and configured before bNull is checked, so it is set up
	        // even when the XML generator descriptor is missing and FALSE is returned.
	        poolmgr = ( IHYAReposPoolManager ) objInstantiator.instantiate( m_clsObj );
	        poolmgr.configure( m_clsObj.getName() );
	            
	        if( bNull )
	        {
	            try
				{
	            	HYASecAuthSrvr svrSec = null;
		
	            	LinkedList lstAuthSvrs = listAuthServers();
					String strSvrName = null;
					
					Iterator it = lstAuthSvrs.iterator();
		
					while( it.hasNext() )
					{
						svrSec = (HYASecAuthSrvr)it.next();
						strSvrName = svrSec.getName();
		
						// A server without a name is reported by its code instead.
						if( strSvrName == null ) { strSvrName = svrSec.getCode(); }
		
						// Types 1, 2 and 3 each print their own resource message. Any other type
						// prints nothing.
						if( svrSec.getType() == 2 )
						{
							System.out.println( res.getString("Using_Essbase_Auth_Sec") + ": " + strSvrName );
						}
						else if( svrSec.getType() == 1 )
						{
							System.out.println( res.getString("Using_Std_Sec") + ": " + strSvrName );
						}
						else if( svrSec.getType() == 3 )
						{
							System.out.println( res.getString("Using_CSS_Sec") + ": " + strSvrName );
						}							
					}
				}
	            catch( Throwable x )
				{
	            	System.out.println( res.getString("Err_Finding_Dflt_Auth_Serv") + x.getMessage() );
				}
	            return Boolean.TRUE;
	        }
	        else 
	        { 
	            return Boolean.FALSE;
	        }	
		}
		catch( Throwable x ) 
		{
            String s = x.getMessage();
			throw new RepositoryException( 200, 2, false, s, x );
        }
    }

    public Boolean validateContext(AppContext objContext) throws RemoteException
	{
		// Validation runs the whole of initialize again, so each call creates a new pool manager
		// and a new security properties object.
		return initialize(objContext);
    }

    /**
     *  getClsObjXML - returns the ClassDescriptor for the IHYAXMLGen interface
     *
     *  @return  Returns the ClassDescriptor for the IHYAXMLGen interface
     */
    protected ClassDescriptor getClsObjXML(){ return m_clsObjXML; }

    /**
	*   ExecuteStatement() executes SQL via the Statement object (a simple sql statement)
	*   <br>
	*
	*/
	protected int executeStatement( String sql ) 
        throws RepositoryException 
	{
		int nRet = 0;
		Statement stmt = null;
		Connection con = null;

		try 
		{
			con = this.poolmgr.getConnection(this.m_strConnName);
			stmt = con.createStatement();
			nRet = stmt.executeUpdate( sql );		  
			stmt.close();
			// The statement is closed before the connection goes back to the pool.
			this.poolmgr.releaseConnection(this.m_strConnName, con);        
		} 
		catch( SQLException x ) 
		{
			// A failed release replaces the original SQL error in the exception that is thrown.
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( JdbcException x1 ) 
			{
				throw new RepositoryException( 200, 2, false, x1.getMessage(), x1 );
			}
            
            String s = x.getMessage();
            throw new RepositoryException( 200, 2, false, s, x );
		} 
		catch( JdbcException x ) 
		{ 
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200, 2,
                                               false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200, 2,
                                            false, s, x );
        }
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200, 2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200, 2,
                                          false, s, x );
        }
		return nRet;
	}
	
	/**
	*   Process SQL query (select) using the given SqlBinding object (if no options are
	*   given to SQL query). the SqlBinding object should have bound property values. If the 
	*   query is successful, object will be filled with the values retrieved 
	*   from database.
	*   <br>
	*/
	protected boolean query( String sql, SqlBinding binding ) throws RepositoryException 
	{
		boolean bQueryOK = false;
		Connection conn = null;
		Statement statement = null;
		ResultSet rset = null;
		try 
		{
			conn = this.poolmgr.getConnection(this.m_strConnName);
			statement = conn.createStatement();
			rset = statement.executeQuery( sql );

			// Each row overwrites the binding, so on a multi-row result it ends up holding the
			// last row's values. The method returns false only when no row came back.
			while( rset.next() ) 
			{
				binding.fillFrom( rset );
				bQueryOK = true;
			}
			statement.close();
			rset.close();
			this.poolmgr.releaseConnection(this.m_strConnName, conn);        
		} 
        catch(SQLException x ) 
        {
            try 
            { 
                this.poolmgr.releaseConnection(this.m_strConnName, conn); 
            }
            catch( JdbcException x1 ) 
            {
                String s = x1.getMessage();
                throw new RepositoryException( 200, 
                                                2, 
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                            2,
                                            false, s, x );
		}
        catch( JdbcException x ) 
        { 
            try 
            { 
                this.poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch( JdbcException x1 ) 
            {          
                String s = x1.getMessage();
                throw new RepositoryException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                            2,
                                            false, s, x );
		}
        catch( Throwable x ) 
        {
			try 
            { 
                this.poolmgr.releaseConnection(this.m_strConnName, conn); 
            }
			catch( JdbcException x1 ) 
            {
                String s = x1.getMessage();
                throw new RepositoryException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                            2,
                                            false, s, x );
		}
		return bQueryOK;
	}

	/**
	*   Process SQL query using the given SqlBinding object. For every row retrieved
	*   from database, the binding is filled with the row's values and a clone
	*   of it is added to the given list.
	*   <br>
	*/
	protected boolean queryList( String sql, SqlBinding binding, LinkedList tblList ) throws RepositoryException 
	{
		boolean bQueryOK = false;
		Connection con = null;

		Statement stmt = null;
		ResultSet rset = null;

		try 
		{
			con = this.poolmgr.getConnection(this.m_strConnName);
			stmt = con.createStatement();
			rset = stmt.executeQuery( sql );
			while( rset.next() ) 
			{
				binding.fillFrom( rset );
				// The same binding object is refilled for every row, so a clone is stored each
				// time. Adding binding itself would leave every list entry as the same object
				// holding the last row. With no rows, tblList is left unchanged and false is
				// returned.
				tblList.add(binding.clone());
				bQueryOK = true;
			}
			stmt.close();
			rset.close();
			this.poolmgr.releaseConnection(this.m_strConnName, con);        
		} 
        catch( SQLException x ) 
        {
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                String s = x1.getMessage();
                throw new RepositoryException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                            2,
                                            false, s, x );
		}
        catch( JdbcException x ) 
        { 
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                String s = x1.getMessage();
                throw new RepositoryException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                            2,
                                            false, s, x );
		}
        catch( Throwable x ) 
        {
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                String s = x1.getMessage();
                throw new RepositoryException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                            2,
                                            false, s, x );
		}
		return bQueryOK;
	}

	/**
	*   Execute prepared sql statements.
	*   <br>
	*   {@link com.brinera.analyzer.utils.sql.SqlStatement  SqlStatement}
	*/
	protected int executeBatch( Vector batch ) throws RepositoryException 
	{
		int result = 0;
		Connection con = null;
		Enumeration enm = batch.elements();
		
		SqlStatement curStmt = null;
		PreparedStatement pstmt = null;
		
		String sql = null;
		SqlBinding binding = null;
		
		try 
		{
			con = this.poolmgr.getConnection(this.m_strConnName);
			// All statements in the batch share one transaction at READ_UNCOMMITTED and are
			// committed together after the loop. The return value is the sum of their update
			// counts.
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			con.setAutoCommit(false);
			
			while( enm.hasMoreElements() ) 
			{
				curStmt = (SqlStatement) enm.nextElement();
				sql = curStmt.getSql();
				binding = curStmt.getBinding();
				
				// Each statement is prepared anew, because every batch entry carries its own SQL
				// and binding.
				pstmt = con.prepareStatement( sql );

				//bind the host variables
				binding.bind( pstmt );

				result += pstmt.executeUpdate();
			}
			con.commit();
			// Autocommit is switched back on before release, so the pooled connection goes back in
			// the mode other helpers expect.
			con.setAutoCommit(true);
			this.poolmgr.releaseConnection(this.m_strConnName, con);        
		} 
		catch( SQLException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
			{
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
			}
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( JdbcException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
			{
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
			}
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
			{
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
			}
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		return result;
	}

	/**
	*   ExecuteUpdate2() executes SQL via the Statement object (a simple sql statement). This function
	*   is similar to ExecuteStatement().
	*   <br>
	*
	*/
	protected int executeUpdate2( String sql ) throws RepositoryException 
	{
		// Same behaviour as executeStatement: one plain statement on its own borrowed connection,
		// returning the update count.
		int recCount = 0;
		Connection con = null;
		Statement stmt = null;
		
		try 
		{
			con = this.poolmgr.getConnection(this.m_strConnName);
			stmt = con.createStatement();
			recCount = stmt.executeUpdate( sql );		  
			stmt.close();
			this.poolmgr.releaseConnection(this.m_strConnName, con);        
		} 
		catch( SQLException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( JdbcException x ) 
		{ 
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		return recCount;
	}

	/**
	*   Execute prepared sql statements and return the last identity retrieved.
	*   The connection object passed into this method is taken from the pool if null;
	*   in that case the transaction is committed, autocommit is set back to true
	*   and the connection is released at the end. If a non-null connection is passed
	*   with setAutoCommit false, it is the calling method's responsibility to
	*   set autocommit and commit.
	*   <br>
	*   {@link com.brinera.analyzer.utils.sql.SqlStatement  SqlStatement}
	*/
	protected int executeBatchWithIds( Vector batch, Connection con, boolean setAutoCommit) throws RepositoryException 
	{
		int result = 0;
		int lastId = 0;
		int idNum = 0;
		ResultSet rs = null;
		Statement stmt = null;
		Enumeration enm = batch.elements();
		
		SqlStatement curStmt = null;
		PreparedStatement pstmt = null;
		
		String sql = null;
		SqlBinding binding = null;
		
		try 
		{
			// With no connection passed in, this method owns one: it borrows from the pool, uses
			// READ_COMMITTED with autocommit off, and forces setAutoCommit to true so the commit
			// and release below happen here.
			if( con == null ) 
			{
				con = this.poolmgr.getConnection(this.m_strConnName);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				con.setAutoCommit(false);
				setAutoCommit = true;
			}
			while( enm.hasMoreElements() ) 
			{
				curStmt = (SqlStatement) enm.nextElement();
				
				// NO_ID and AUTO_ID (compared ignoring case) skip the tblObjects insert. Any other
				// object type is placed in the VALUES clause as it stands, so it must be a literal
				// that OTID accepts.
				if( ( !curStmt.getObjectType().equalsIgnoreCase("NO_ID") )&&
					( !curStmt.getObjectType().equalsIgnoreCase("AUTO_ID") ) ) 
				{
					//insert the objectID
					stmt = con.createStatement();
					// The tblObjects row goes in on the same connection and transaction as the
					// statement that follows, so both are committed together.
					stmt.executeUpdate( "INSERT INTO tblObjects"+" (OTID) VALUES"+" ("+curStmt.getObjectType()+")" );
					stmt.close();

					stmt = con.createStatement();
					// identity_val_local() gives the identity generated most recently on this same
					// connection, so it must run on con right after the insert. Selecting from
					// (values(1)) yields exactly one row, and lastId takes that value.
					rs = stmt.executeQuery("select INTEGER(identity_val_local()) AS Identity from (values(1)) as temp");
					while( rs.next() ) 
					{
						lastId = rs.getInt("Identity");
					}
					rs.close();
					stmt.close();
				}
				sql = curStmt.getSql();
				binding = curStmt.getBinding();
				
				pstmt = con.prepareStatement( sql );

				//bind the host variables
				int bindVar = binding.bind( pstmt );

				//bind the last identity when the binding returns a parameter index for it
				if( bindVar > 0 ) 
				{
					// The index comes from the binding, so the SQL must have a placeholder at that
					// position for the identity.
					pstmt.setInt( bindVar, lastId );
				}

				result += pstmt.executeUpdate();

				// An AUTO_ID statement produces its own identity. Reading it after the update lets
				// later statements in the batch bind it, and makes it the method's return value.
				if( curStmt.getObjectType().equalsIgnoreCase("AUTO_ID") ) 
				{
					stmt = con.createStatement();
					rs = stmt.executeQuery("select INTEGER(identity_val_local()) AS Identity from (values(1)) as temp");
					while( rs.next() ) 
					{
						lastId = rs.getInt("Identity");
					}
					rs.close();
					stmt.close();
				}
			}
			// When setAutoCommit is false, nothing is committed or released on success, and the
			// caller keeps the open transaction. When it is true, even a connection the caller
			// supplied is committed, reset to autocommit and returned to the pool.
			if( setAutoCommit ) 
			{
				con.commit();
				con.setAutoCommit(true);
				if( poolmgr != null )
				{
					this.poolmgr.releaseConnection(this.m_strConnName, con);        
				}
			}
		} 
		catch( SQLException x ) 
		{
			// Every failure path hands con back to the pool, including a connection the caller
			// passed in. If that release fails, its exception is thrown instead of the original
			// one.
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( JdbcException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		// This is the last identity read, not the summed update count in result. It stays 0 when
		// no statement produced an identity.
		return lastId;
	}

	/**
	*   Execute sql statements.
	*   This method DOES NOT retrieve the identity. The connection
	*   object passed into this method is taken from the pool if null;
	*   in that case the transaction is committed, autocommit is set back to true
	*   and the connection is released at the end. If a non-null connection is passed
	*   with setAutoCommit false, it is the calling method's responsibility to
	*   set autocommit and commit.
	*   <br>
	*/
	protected boolean executeBatchTx( Vector batch, Connection con, boolean setAutoCommit) throws RepositoryException 
	{
		int result = 0;
		Statement stmt = null;
		Enumeration enm = batch.elements();
		SqlStatement curStmt = null;
		String sql = null;
		try 
		{
			// Same ownership rule as executeBatchWithIds: a null connection is borrowed, set to
			// READ_COMMITTED, and committed and released here.
			if( con == null ) 
			{
				con = this.poolmgr.getConnection(this.m_strConnName);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				con.setAutoCommit(false);
				setAutoCommit = true;
			}
			while( enm.hasMoreElements() ) 
			{
				curStmt = (SqlStatement) enm.nextElement();
				stmt = con.createStatement();
				sql = curStmt.getSql();
				result += stmt.executeUpdate( sql );
				stmt.close();
			}
			if( setAutoCommit ) 
			{
				con.commit();
				con.setAutoCommit(true);
				if( poolmgr != null )
				{
					this.poolmgr.releaseConnection(this.m_strConnName, con);        
				}
			}
		} 
		catch( SQLException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( JdbcException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
            {
                throw new RepositoryException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new RepositoryException( 200,
                                          2,
                                          false, s, x );
		}
		// True only when the batch changed at least one row in total. An empty batch, or
		// statements that touch no rows, return false.
		if( result > 0 ) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}

	public Boolean hasReport(String reportName, String folderID) throws RemoteException 
	{
		Boolean exists = Boolean.FALSE;
		String sql = null;
		PreparedStatement stmt = null;
		Connection con = null;
		ResultSet rs = null;

		try 
		{
			// the report name is compared case-insensitively
			String modRptName = reportName.toUpperCase();

			// The join through tblParentChild limits matches to reports whose parent is folderID.
			sql = "SELECT r.name FROM tblReports r, tblParentChild p WHERE (p.ObjID = r.RptID)"+" AND p.ParentID = ?"+" AND UPPER(r.Name) = ?";

			con = this.poolmgr.getConnection(this.m_strConnName);            
			stmt = con.prepareStatement( sql );
			stmt.setString( 1, folderID );
			stmt.setString( 2, modRptName );
			rs = stmt.executeQuery();

			// Any matching row makes the result TRUE. Further rows change nothing.
			while( rs.next() ) 
			{
				exists = Boolean.TRUE;
			}
			stmt.close();
			rs.close();
			this.poolmgr.releaseConnection(this.m_strConnName, con);        
		} 
		catch( JdbcException x ) 
		{
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( JdbcException x1 ) {
            throw new RepositoryException( 200,
                                          2,
                                          false, x1.getMessage(), x1 );
        }
        String s = x.getMessage();
        throw new RepositoryException( 200,
                                      2,
                                      false, s, x );
    } 
		catch( SQLException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
        {
            throw new RepositoryException( 200,
                                          2,
                                          false, x1.getMessage(), x1 );
        }
        String s = x.getMessage();
        throw new RepositoryException( 200,
                                      2,
                                      false, s, x );
		} 
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( JdbcException x1 ) 
                    {
                        throw new RepositoryException( 200,
                                                      2,
                                                      false, x1.getMessage(), x1 );
                    }
                    String s = x.getMessage();
                    throw new RepositoryException( 200,
                                                  2,
                                                  false, s, x );
        }
        return exists;
    }
	}
