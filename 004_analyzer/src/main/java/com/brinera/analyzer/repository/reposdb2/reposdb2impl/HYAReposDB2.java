package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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

import org.apache.regexp.RE;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.resource.MessageResources;
import com.brinera.analyzer.utils.errorlog.ErrorLogger;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.common.HYASecObjLink;
import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetEditorBean;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import java.util.Date;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.OlapServerBase;

/**
 * DB2 repository access through pooled connections. Each helper borrows a connection for one call
 * and returns it on both success and failure. SQL, pool and other errors all surface as
 * HYAReposException.
 */
public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable 
{
	protected ResourceCatalog res;

	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected volatile IHYASecProvider m_cssProvider = null;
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
		res = ResourceBundleLoader.getBundle(ResourceBundleLoader.reposBundle);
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
			throw new HYAReposException( 200, 2, false, s, x );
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
        throws HYAReposException 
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
			catch( HYAJDBCException x1 ) 
			{
				throw new HYAReposException( 200, 2, false, x1.getMessage(), x1 );
			}
            
            String s = x.getMessage();
            throw new HYAReposException( 200, 2, false, s, x );
		} 
		catch( HYAJDBCException x ) 
		{ 
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200, 2,
                                               false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200, 2,
                                            false, s, x );
        }
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200, 2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200, 2,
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
	protected boolean query( String sql, SqlBinding binding ) throws HYAReposException 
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
            catch( HYAJDBCException x1 ) 
            {
                String s = x1.getMessage();
                throw new HYAReposException( 200, 
                                                2, 
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                            2,
                                            false, s, x );
		}
        catch( HYAJDBCException x ) 
        { 
            try 
            { 
                this.poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch( HYAJDBCException x1 ) 
            {          
                String s = x1.getMessage();
                throw new HYAReposException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                            2,
                                            false, s, x );
		}
        catch( Throwable x ) 
        {
			try 
            { 
                this.poolmgr.releaseConnection(this.m_strConnName, conn); 
            }
			catch( HYAJDBCException x1 ) 
            {
                String s = x1.getMessage();
                throw new HYAReposException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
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
	protected boolean queryList( String sql, SqlBinding binding, LinkedList tblList ) throws HYAReposException 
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
			catch( HYAJDBCException x1 ) 
            {
                String s = x1.getMessage();
                throw new HYAReposException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                            2,
                                            false, s, x );
		}
        catch( HYAJDBCException x ) 
        { 
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                String s = x1.getMessage();
                throw new HYAReposException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                            2,
                                            false, s, x );
		}
        catch( Throwable x ) 
        {
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                String s = x1.getMessage();
                throw new HYAReposException( 200,
                                                2,
                                                false, s, x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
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
	protected int executeBatch( Vector batch ) throws HYAReposException 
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
				pstmt.close();
			}
			con.commit();
			// Autocommit is switched back on before release, so the pooled connection goes back in
			// the mode other helpers expect.
			con.setAutoCommit(true);
			this.poolmgr.releaseConnection(this.m_strConnName, con);        
		} 
		catch( SQLException x ) 
		{
			if( con != null ) { try { con.rollback(); con.setAutoCommit(true); } catch( SQLException x2 ) { } }
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
			{
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
			}
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( HYAJDBCException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
			{
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
			}
			String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
			{
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
			}
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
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
	protected int executeUpdate2( String sql ) throws HYAReposException 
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
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( HYAJDBCException x ) 
		{ 
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new HYAReposException( 200,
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
	protected int executeBatchWithIds( Vector batch, Connection con, boolean setAutoCommit) throws HYAReposException 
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
		Connection callerCon = con;
		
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
				pstmt.close();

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
			// A failure rolls back, and hands con back to the pool only when it was borrowed here;
			// a connection the caller passed in is released by the caller. If that release fails,
			// its exception is thrown instead of the original one.
			if( con != null ) { try { con.rollback(); con.setAutoCommit(true); } catch( SQLException x2 ) { } }
			try { if( callerCon == null ) this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( HYAJDBCException x ) 
		{
			try { if( callerCon == null ) this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			if( con != null ) { try { con.rollback(); con.setAutoCommit(true); } catch( SQLException x2 ) { } }
			try { if( callerCon == null ) this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new HYAReposException( 200,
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
	protected boolean executeBatchTx( Vector batch, Connection con, boolean setAutoCommit) throws HYAReposException 
	{
		int result = 0;
		Statement stmt = null;
		Enumeration enm = batch.elements();
		SqlStatement curStmt = null;
		String sql = null;
		Connection callerCon = con;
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
			if( con != null ) { try { con.rollback(); con.setAutoCommit(true); } catch( SQLException x2 ) { } }
			try { if( callerCon == null ) this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
            
            String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( HYAJDBCException x ) 
		{
			try { if( callerCon == null ) this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new HYAReposException( 200,
                                          2,
                                          false, s, x );
		}
		catch( Throwable x ) 
		{
			if( con != null ) { try { con.rollback(); con.setAutoCommit(true); } catch( SQLException x2 ) { } }
			try { if( callerCon == null ) this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
            {
                throw new HYAReposException( 200,
                                              2,
                                              false, x1.getMessage(), x1 );
            }
			String s = x.getMessage();
            throw new HYAReposException( 200,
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
		catch( HYAJDBCException x ) 
		{
			try { this.poolmgr.releaseConnection(m_strConnName, con); }
			catch( HYAJDBCException x1 ) {
            throw new HYAReposException( 200,
                                          2,
                                          false, x1.getMessage(), x1 );
        }
        String s = x.getMessage();
        throw new HYAReposException( 200,
                                      2,
                                      false, s, x );
    } 
		catch( SQLException x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
        {
            throw new HYAReposException( 200,
                                          2,
                                          false, x1.getMessage(), x1 );
        }
        String s = x.getMessage();
        throw new HYAReposException( 200,
                                      2,
                                      false, s, x );
		} 
		catch( Throwable x ) 
		{
			try { this.poolmgr.releaseConnection(this.m_strConnName, con); }
			catch( HYAJDBCException x1 ) 
                    {
                        throw new HYAReposException( 200,
                                                      2,
                                                      false, x1.getMessage(), x1 );
                    }
                    String s = x.getMessage();
                    throw new HYAReposException( 200,
                                                  2,
                                                  false, s, x );
        }
        return exists;
    }


    /**
     * Looks up the ids of a report and of its report group by their names.
     * @param rptName String
     * @param rptGrpName String
     * @return the ids of the first matching row, or null if none matches
     * @throws HYAReposException on any database error
     */
    public HYAReposReportID getReportId(String rptName, String rptGrpName) throws HYAReposException
    {
        HYAReposReportID objReportID = null;
        Connection conn=null;
        Statement stmt=null;
        Statement stmt2=null;
        ResultSet result = null;
        int Id = 0;
        int rptID = 0;
        try 
        {
            
            RE tempRE = new RE("'");
            // Single quotes are doubled so that the names can sit inside SQL string literals.
            // Example: it's becomes it''s.
            rptGrpName = tempRE.subst(rptGrpName, "''", RE.REPLACE_ALL);
            rptName = tempRE.subst(rptName, "''", RE.REPLACE_ALL);

            // UPPER on both sides makes the name match case-insensitive. The report is tied to its
            // group only through tblParentChild.
            String strSql ="SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND UPPER(rg.Name) = UPPER('"+rptGrpName+"') AND UPPER(r.Name) = UPPER('"+rptName+"')";

            conn = poolmgr.getConnection(m_strConnName);

            stmt = conn.createStatement();
            result = stmt.executeQuery(strSql);

            // Only the first matching row is used. Any further pairs with the same names are
            // ignored.
            if (result.next())
            {
                objReportID = new HYAReposReportID();
                objReportID.setReportId(new Integer(result.getInt("RPTID")));
                objReportID.setReportGroupId(new Integer(result.getInt("RPTGRPID")));
                
            }
            stmt.close();
            result.close();
            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch (HYAJDBCException e)
        {
            // Every failure becomes HYAReposException(200, 2, false, ...). If releasing the
            // connection also fails, that message replaces the original one.
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) { 
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (java.sql.SQLException e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        return objReportID;
    }


    /**
     * Lists the reports of a report group.
     * @param strUserPrincipal String
     * @param strRptGrpId String
     * @param strCriteria String
     * @return LinkedList of HYAReposReport, could be empty
     * @throws HYAReposAuthenException if the user may not read the report group
     * @throws RemoteException on repository errors
     */
    public LinkedList listReports(String strUserPrincipal, String strRptGrpId, String strCriteria) throws RemoteException
    {
        if (strCriteria == null) 
        {
            strCriteria = "0";
        }
        
        LinkedList templist = new LinkedList(); 
        HYAReposDB2Report tempReport = new HYAReposDB2Report();
        String strSql =  null;

        // The read right on the group is checked before the list query.
        if (checkReportGroupPermission(strUserPrincipal, strRptGrpId, ACCESS_READ) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list repots"));
        
        // The group id passes through toSqlIdList, so only numbers are placed into the SQL.
        strSql = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc " +
                 "WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID)) AND rg.RptGrpID = " + toSqlIdList(strRptGrpId);
               
        queryList(strSql,tempReport,templist);

        return templist;
    }


    /**
     * Loads a report with its state and object links.
     * @param strUserPrincipal String
     * @param strRptId String
     * @return HYAReposReport, or null if the report or its state is not found
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not read the report
     */
    public HYAReposReport getReport(String strUserPrincipal, String strRptId) throws RemoteException
    {
        HYAReposDB2Report tempReport = null;
        HYAReposReport clone = null;
        HYAReposDB2ReportState tmpReportState=null;

        // The read right on the report is checked before any query.
        if (checkReportPermission(strUserPrincipal, strRptId, ACCESS_READ) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot retrieve reports"));

        tempReport = new HYAReposDB2Report();
        tmpReportState = tempReport.getReportState();
        
        String strSql = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon "+
                        "FROM tblReports r, tblReportType rt " +
                        "WHERE (r.RTID = rt.RTID) AND r.RptID = " + toSqlIdList(strRptId);
                
        boolean reportbInd = query(strSql, tempReport);
        if (reportbInd != true)
            return null;
        // Load the state of the selected report (RSID)
        strSql="SELECT RSID, State FROM tblReportState WHERE RSID = "+tempReport.getRsid();
        // The state lookup uses the RSID read by the first query, so it must run second. A report
        // without a state row yields null, just like a missing report.
        reportbInd=query(strSql,tmpReportState);
        if (reportbInd!=true) return null;
        
        // Object links are only loaded once both the report and its state rows were found.
        fillObjLinks(strUserPrincipal, strRptId, tempReport.getObjLinks());

        // The caller gets the result of clone(), not tempReport itself.
        clone = (HYAReposReport)tempReport.clone();

        return clone;
    }

  
    /**
     * Adds a HYAReposReport to the repository and places it in a report group
     * @param userName The string id of the user counterpart
     * @param strAssignedToId The id the new report is linked to as owner
     * @param strRptGrpId The string id of the report group
     * @param Report The HYAReposReport object to add to repository
     * @return The String ID of the newly added HYAReposReport object
     * @exception RemoteException
     */
    public String saveReport(String userName, String strAssignedToId, String strRptGrpId, HYAReposReport Report) throws RemoteException
    {
        Connection conn=null;
        HYAReposDB2Report tempReport = new HYAReposDB2Report();
        tempReport.copyFrom(Report);
        HYAReposDB2ReportState tempReportState=null;	
        String msg = null;
        Vector v = new Vector();
        SqlBinding sqlProps = null;
        SqlStatement st=null;
        String strRptSql = null;
        String strMapSql = null;
        String strMaxID = null;
        String strReportID=null;
        String strType="5";
        String strUid = m_ISecProps.getProperty("Creator"); 
        
        try {
            // Adding a report needs update rights on the target group as well as the create right
            // below.
            if (checkReportGroupPermission(userName, strRptGrpId, ACCESS_UPDATE) != true) {
               throw new HYAReposAuthenException(1,
                               2,false,res.getString("U cannot add rpt to rptgrp"));
            }

            // The report does not exist yet, so the create right is checked against id "0".
            if (checkReportPermission(userName, "0", OP_ADD) != true) {
                throw new HYAReposAuthenException(1,
                               2,false,res.getString("U cannot creat rpt"));
            }

            conn = poolmgr.getConnection(m_strConnName);
            // All inserts below share this connection, so the isolation level applies to the whole
            // save.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the inserts stay in one transaction on this connection until
            // the last batch runs with true.
            conn.setAutoCommit(false);

            // First, work with tblReportState
            tempReportState=tempReport.getReportState();
            strRptSql = "INSERT INTO tblReportState (State) VALUES (?)";
            st = new SqlStatement();
            st.setSql(strRptSql);
            st.setIdMode("AUTO_ID");
            st.setBinding(tempReportState);
            v.add(st);
            // The generated state id has to exist before the report insert, because the tblReports
            // row binds it as RSID.
            strMaxID=String.valueOf(executeBatchWithIds(v,conn,false));
            v.clear();
            
            // Second, work with tblReports
            tempReport.setStateId(Integer.valueOf(strMaxID).intValue());
            strRptSql = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

            st = new SqlStatement();
            st.setSql(strRptSql);
            st.setIdMode(strType);
            st.setBinding(tempReport);
            v.add(st);
            strMaxID=String.valueOf(executeBatchWithIds(v,conn,false));
            v.clear();
            // Keep the report id here, because strMaxID is overwritten by the last batch. The
            // report id is also the child id in tblParentChild and the object id in tblObjLinks.
            strReportID=strMaxID;
                        
            // Third, tblParentChild
            st = new SqlStatement();
            HYAReposObjMapping objMap = new HYAReposObjMapping();
            objMap.setParentChild(strReportID, strRptGrpId);

            st.setIdMode("NO_ID");
            st.setSql(objMap.getSql());
            st.setBinding(objMap);
            v.add(st);
            
            // Fourth, tblObjLinks (Owner)
            String strOwnerID=null;
            st = new SqlStatement();
            objMap = new HYAReposObjMapping();
            // The owner argument is always null here. strUid comes from the "Creator" security
            // property.
            objMap.setObjLink(strReportID, strAssignedToId, strUid, strOwnerID);
            st.setSql(objMap.getSql());
            st.setIdMode("NO_ID");
            st.setBinding(objMap);
            v.add(st);
            
            // The parent/child row and the owner link go out together, after the report id is
            // known. This is the only call that passes true.
            strMaxID=String.valueOf(executeBatchWithIds(v,conn,true));
            
            // The returned id comes from the tblReports insert, not from the last batch.
            return strReportID;
        }
        catch (HYAException ae) 
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException e2) {
                throw new HYAReposException(200, 2, false, e2.getMessage());
            }
            throw new HYAReposException(200, 2, false, ae.getMessage());
        }
        catch (HYAJDBCException jdbce) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException e2) {
                throw new HYAReposException(200, 2, false, e2.getMessage());
            }
            throw new HYAReposException(200, 2, false, jdbce.getMessage());
        }
        catch (Exception e) 
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
    }


    /**
     * Updates an existing report and, if present, its state.
     * @param strUserPrincipal String
     * @param Report HYAReposReport
     * @return Boolean.TRUE if any row was changed
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not update the report
     */
    public Boolean addReport(String strUserPrincipal, HYAReposReport Report) throws RemoteException
    {
        Vector v=new Vector();
        SqlStatement st = new SqlStatement();
        HYAReposDB2Report tempReport = new HYAReposDB2Report();
        HYAReposDB2ReportState tempReportState=null;	
        tempReport.copyFrom(Report);
        String msg=null;
        SqlBinding sqlProps = null;
        String strType="5";
        int rPropsSstate=0;

        // getReportId() must be non-null. Its text is also placed directly in both UPDATE
        // statements.
        if (checkReportPermission(strUserPrincipal, tempReport.getReportId().toString(), ACCESS_UPDATE) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U cannot update rpt"));
        
        tempReportState=tempReport.getReportState();
        // The state row is updated only when the report carries a state. It is found through the
        // report's RSID, not through an id held by the object.
        if (tempReportState!=null)
        {
            // Update Report State
            msg="UPDATE tblReportState SET State = ? WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = " + tempReport.getReportId().toString() + ")";
            st.setSql(msg);
            st.setIdMode(strType);
            st.setBinding(tempReportState);
            v.add(st);   
        }

        // Update Report
        st = new SqlStatement();

        // Only Name, ReportProps and RTID are set here, so the report keeps its existing RSID.
        msg = "UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = "+ tempReport.getReportId().toString();
        tempReport.setStateId(rPropsSstate);
        st.setSql(msg);
        st.setIdMode(strType);
        st.setBinding(tempReport);
        v.add(st);

        // Both updates go in one executeBatch call. TRUE means the call reported more than zero
        // changed rows.
        if (executeBatch(v) > 0)
           return Boolean.TRUE;
        else
           return Boolean.FALSE;
    }


    /**
     * Deletes a report and all rows that belong to it.
     * @param strUserPrincipal String
     * @param strRptId String
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not delete the report
     */
    public Boolean deleteReport(String strUserPrincipal, String strRptId) throws RemoteException
    {
        Connection con=null;
        if (checkReportPermission(strUserPrincipal, strRptId, ACCESS_DELETE) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U cannot delete rpt"));

        // getReport checks read permission again, so deleting needs both read and delete rights.
        // The null connection is passed on to executeBatchTx.
        return deleteReportRows(strUserPrincipal,getReport(strUserPrincipal, strRptId),con,true);
    }


    /**
     * Deletes the report, its state, its parent/child rows, its object links and its object row.
     * @param strUserPrincipal String
     * @param Report HYAReposReport
     * @return Boolean
     * @throws RemoteException on repository errors
     */
    protected Boolean deleteReportRows(String strUserPrincipal,
                                       HYAReposReport Report,
                                       Connection con,
                                       boolean CloseAfter) throws RemoteException
    {
        Vector v=new Vector();
        SqlStatement st = null;
        SqlBinding sqlProps = null;

        // Delete Report
        st = new SqlStatement();
        // The five deletes run in one executeBatchTx call: report, state, parent/child, links,
        // then object row.
        String strSql= "DELETE FROM tblReports WHERE RptID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);

        // Delete Report State
        st = new SqlStatement();
        // The state id comes from the loaded report, so Report must have been read with its state.
        strSql="DELETE FROM tblReportState WHERE RSID = "+ Report.getStateId().toString();
        st.setSql(strSql);
        v.add(st);

        st = new SqlStatement ();
        strSql="DELETE FROM tblParentChild WHERE objID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);

        st = new SqlStatement ();
        strSql="DELETE FROM tblObjLinks WHERE objID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);

        st = new SqlStatement ();
        strSql="DELETE FROM tblObjects WHERE objID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);
           
        return new Boolean(executeBatchTx(v,con,CloseAfter));
    }


    /**
     * Checks whether a report group with the given name exists (case-insensitive).
     * @param strRptGrpName String
     * @throws RemoteException on repository errors
     */
    public Boolean removeReportGroup(String strRptGrpName) throws RemoteException
    {
        // Despite its name, this method only reads. Nothing is deleted.
        Connection conn=null;
        Statement stmt=null;
        Statement stmt2=null;
        ResultSet result = null;
        int Id = 0;
        Boolean found = Boolean.FALSE;
        try 
        {
            RE tempRE = new RE("'");
            strRptGrpName = tempRE.subst(strRptGrpName, "''", RE.REPLACE_ALL);

            String strSql = "SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('"+strRptGrpName+"')";

            conn = poolmgr.getConnection(m_strConnName);

            stmt = conn.createStatement();
            result = stmt.executeQuery(strSql);


            // Any number of matching rows gives TRUE. No match leaves FALSE.
            while (result.next())
            {
                found = Boolean.TRUE;
            }

            stmt.close();
            result.close();

            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch (HYAJDBCException e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (java.sql.SQLException e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        return found;

    }


    /**
     * Lists all report groups.
     * @param strUserPrincipal String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not list report groups
     */
    public LinkedList listGroups(String strUserPrincipal) throws RemoteException
    {
        LinkedList l = new LinkedList();
        HYAReposDB2ReportGrp r = new HYAReposDB2ReportGrp();
        String strSql = null;

        // Listing all groups is checked against group id "0", because no single group is involved.
        if (checkReportGroupPermission(strUserPrincipal, "0", ACCESS_LIST) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg";

        queryList(strSql,r,l);

        return l;
    }


    /**
     * Lists the report groups linked to the given id or to the groups of that id.
     * @param strUserPrincipal String
     * @param strUserGroupId String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not read report groups
     */
    public LinkedList listReportsByGroup(String strUserPrincipal, String strUserGroupId) throws RemoteException
    {	
        String strSql = null;

        HYAReposReportGrp rptGrp   = null;
        HYAReposDB2ReportGrp tempGrp = new HYAReposDB2ReportGrp();

        String strUserGroups = null;

        // The permission check gets the id as passed, before a null is replaced by "0".
        if (checkReportGroupPermission(strUserPrincipal, strUserGroupId, ACCESS_READ) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        // A null id is replaced by "0" after the permission check, so the IN list still has a
        // first entry.
        if (strUserGroupId != null)
            strUserGroups = getUserGroupIds(strUserGroupId);
        else {
            strUserGroupId ="0";
        }

        int hasH=0;
        // If there are no group ids, "0" stands in so that IN(...) is never empty.
        if (strUserGroups == null)
            strUserGroups ="0";

        // Matches links to the id itself and to each of its groups. One report group can therefore
        // appear once per link, which is why the duplicate pass below is needed.
        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol " +
                 "WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN("+toSqlIdList(strUserGroupId)+","+strUserGroups+")) "+
                 "ORDER BY rg.RptGrpID";

        LinkedList l = new LinkedList();            

        queryList(strSql,tempGrp,l);

        // Delete duplicated rows.
        Iterator iter = l.iterator();
        int id=0;
        RE regExpr=null;
        HYAReposReportGrp objTmp=null;
        while (iter.hasNext())
        {
            objTmp=(HYAReposReportGrp)iter.next();
            if (id != objTmp.getGroupId().intValue())
            {
                id=objTmp.getGroupId().intValue();
            }
            else
            {
                iter.remove();
            }
        }

        return l;
    }


    /**
     * Lists the report groups linked to the given id.
     * @param strUserPrincipal String
     * @param strCriteria String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not read report groups
     */
    public LinkedList listReportGroups(String strUserPrincipal, String strCriteria) throws RemoteException
    {
        // A null criteria becomes "0" before the permission check and the query.
        if (strCriteria == null){
            strCriteria = "0";
        }

        String strSql = null;

        HYAReposReportGrp rptGrp   = null;
        HYAReposDB2ReportGrp tempGrp = new HYAReposDB2ReportGrp();

        String strUserGroups = null;

        if (checkReportGroupPermission(strUserPrincipal, strCriteria, ACCESS_READ) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol "+
                 "WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN("+toSqlIdList(strCriteria)+")) "+
                 "ORDER BY rg.RptGrpID";

        LinkedList l = new LinkedList();            

        queryList(strSql,tempGrp,l);

        // Delete duplicated rows.
        Iterator iter = l.iterator();
        int id=0;
        RE regExpr=null;
        HYAReposReportGrp objTmp=null;
        while (iter.hasNext())
        {
            objTmp=(HYAReposReportGrp)iter.next();
            if (id != objTmp.getGroupId().intValue())
            {
                id=objTmp.getGroupId().intValue();
            }
            else
            {
                iter.remove();
            }
        }

        return l;
    }



    /**
     * Lists the report groups linked to the groups of the given id.
     * @param strUserPrincipal String
     * @param strUserGroupId String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws HYAReposAuthenException if the user may not read report groups
     */
    public LinkedList listDatabases(String strUserPrincipal, String strUserGroupId) throws RemoteException
    {	
        String strSql = null;

        HYAReposReportGrp rptGrp   = null;
        HYAReposDB2ReportGrp tempGrp = new HYAReposDB2ReportGrp();

        String strUserGroups = null;

        if (checkReportGroupPermission(strUserPrincipal, strUserGroupId, ACCESS_READ) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        // Unlike listReportsByGroup, only the groups of the id are matched, never the id itself. A
        // null id gives the list "0".
        if (strUserGroupId != null)
            strUserGroups = getUserGroupIds(strUserGroupId);
                
        int hasH=0;
        if (strUserGroups == null)
            strUserGroups ="0";

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol "+
                 "WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN("+strUserGroups+")) " +
                 "ORDER BY rg.RptGrpID";

        LinkedList l = new LinkedList();            

        queryList(strSql,tempGrp,l);

        // Delete duplicated rows.
        Iterator iter = l.iterator();
        int id=0;
        RE regExpr=null;
        HYAReposReportGrp objTmp=null;
        while (iter.hasNext())
        {
            objTmp=(HYAReposReportGrp)iter.next();
            if (id != objTmp.getGroupId().intValue())
            {
                id=objTmp.getGroupId().intValue();
            }
            else
            {
                iter.remove();
            }
        }

        return l;
    }
    

    /**
     * Loads a report group with its object links.
     * @param strUserPrincipal String
     * @param strCriteria String
     * @return HYAReposReportGrp, or null if not found
     * @throws RemoteException on repository errors
     */
    public HYAReposReportGrp getReportGroup(String strUserPrincipal, String strCriteria) throws RemoteException
    {
        HYAReposDB2ReportGrp reportGrp = null;
        HYAReposReportGrp clone = null;
        String strSql = null;
        
        // The read right is checked on the requested group id before the query.
        if (checkReportGroupPermission(strUserPrincipal, strCriteria, ACCESS_READ) != true)
           throw new HYAReposAuthenException(1,
                                       2,
                                       false,
                                       res.getString("U cannot retrieve rptgrp"));

        reportGrp = new HYAReposDB2ReportGrp();

        strSql = 	"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg"+
			"\tWHERE rg.RptGrpID = "+toSqlIdList(strCriteria);

        boolean b = query(strSql, reportGrp); 
        // No group row means null, and the links are not loaded.
        if (b != true)
            return null;

        fillObjLinks(strUserPrincipal, strCriteria, reportGrp.getObjLinks());

        // The caller gets the result of clone(), not reportGrp itself.
        clone = (HYAReposReportGrp)reportGrp.clone();
        return clone;
    }


    /**
     * Normalizes a comma-separated list of numeric ids for use in SQL text.
     * @param strIds String
     * @return the ids as numbers separated by commas, or null if strIds is null
     * @throws HYAReposException if an id is not numeric
     */
    private static String toSqlIdList(String strIds) throws HYAReposException
    {
        // With a null input the method returns null, and string concatenation writes that into the
        // SQL as the word null. An empty string splits into one empty part, which fails to parse
        // and throws.
        if (strIds == null)
            return null;
        String[] parts = strIds.split(",");
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < parts.length; i++) {
                if (i > 0)
                    sb.append(',');
                // Each part must parse as a long, so only digits and an optional sign reach the
                // SQL text. Example: " 12, 7" becomes "12,7", and "12,x" throws
                // HYAReposException.
                sb.append(Long.parseLong(parts[i].trim()));
            }
        } catch (NumberFormatException e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        return sb.toString();
    }

    /**
     * Save ReportGroup and map it under the given parent.
     * Returns the id of the new report group.
     */
    public String saveReportGroup(String user, String parentID, HYAReposReportGrp rptGrp)
    throws RemoteException {
        Connection conn = null;
        Vector sqlStmts = new Vector();
        SqlStatement stmt = new SqlStatement(), stmtMapp = new SqlStatement();
        HYAReposDB2ReportGrp rptgrp = new HYAReposDB2ReportGrp ();
        rptgrp.copyFrom(rptGrp);
        String result = null;

        int val = -1;
        String newReportGrpID = null;
        String Gtype = null;
        String creator = m_ISecProps.getProperty("Creator");

        try {
            // Creation rights are checked at id "0", not at parentID, so the chosen parent has no
            // effect on this check.
            if (!checkReportGroupPermission(user, "0", OP_ADD)) {
                throw new HYAReposAuthenException(1, 2,
                    false, res.getString("U cannot create rptgrp"));
            } else {
                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);
                //1. insert ReportGroups
                if (rptgrp.isCorporate() == false) {
                    val = 0;
                } else {
                    val = 1;
                }
                Gtype = "3";
                // val is only ever 0 or 1, so the only text concatenated into this statement is
                // CHR(0) or CHR(1). Everything else is bound from rptgrp.
                stmt.setSql("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, CHR("
                    + val + "), ?, ?)");
                stmt.setIdType(Gtype);
                stmt.setBinding(rptgrp);
                sqlStmts.add(stmt);

                // The group row must be inserted first, because the id it returns becomes the
                // child id of the mapping row written below.
                newReportGrpID = String.valueOf(executeBatchWithIds(sqlStmts, conn, false));
                // Empty the vector so the next batch holds only the mapping statement and the
                // group insert is not sent again.
                sqlStmts.clear();

                //2. insert ObjMapping
                String objId = null;
                stmtMapp = new SqlStatement();
                HYAReposObjMapping objMapp = new HYAReposObjMapping();
                // objId is still null here and is passed to setMapping as null.
                objMapp.setMapping(newReportGrpID, parentID, creator, objId);
                stmtMapp.setSql(objMapp.getSql());
                stmtMapp.setIdType("NO_ID");
                stmtMapp.setBinding(objMapp);
                sqlStmts.add(stmtMapp);

                // Both batches use one connection with auto-commit off, so the group row and its
                // mapping belong to one transaction. Only this last call passes true.
                executeBatchWithIds(sqlStmts, conn, true);
                result = newReportGrpID;
                return result;
            }
        } catch (HYAException e) {
            // Any failure ends up here, including a denied permission, when conn is still null.
            // Each one is rethrown as HYAReposException code 200. If releasing the connection
            // also fails, that message replaces the original one. Keep the narrower catches above
            // Exception, because Java rejects a catch that is unreachable after its supertype.
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        }
    }

    /** Update the name, corporate flag and picture of a ReportGroup */
    public Boolean addReportGroup(String user, HYAReposReportGrp report)
    throws RemoteException {
        Vector sqlStmts = new Vector();
        SqlStatement stmt = new SqlStatement();
        HYAReposDB2ReportGrp reportgrp = new HYAReposDB2ReportGrp ();
        reportgrp.copyFrom(report);
        int rows = 0;
        Boolean result = Boolean.FALSE;
        int val = -1;

        // There is no try block in this method. A denied update or a non-numeric id propagates
        // directly instead of being wrapped.
        if (!checkReportGroupPermission(user,
                report.getId().toString(), ACCESS_UPDATE)) {
            throw new HYAReposAuthenException(1,
                2, false,
                res.getString("U cannot update rptgrp"));
        } else {
            /*
                next is to convert boolean value to acceptable characters for
                 database.
            */

            if (report.isCorporate() == false) {
                val = 0;
            } else {
                val = 1;
            }

            //1. update ReportGroups SQL
            stmt.setSql("UPDATE tblReportGroups SET Name = ?, Corporate = CHR(" +
                val + "), " + "Picture = ? " + "WHERE " + "RptGrpID = " +
                numericId(String.valueOf(reportgrp.getId())));
            stmt.setBinding(reportgrp);
            sqlStmts.add(stmt);

            // This runs without a caller-held connection, so unlike the other writers it does not
            // join an explicit transaction here.
            rows = this.executeBatch(sqlStmts);

            // A result of zero rows, for example when no group has this id, returns FALSE rather
            // than throwing.
            if (rows > (int) 0) {
                result = Boolean.TRUE;
            }
            return result;
        }
    }

    /**
     * Delete ReportGroup together with its reports, mappings, links and object row
     */
    public Boolean updateReport(String userId, String groupId, String groupName)
        throws RemoteException {

        Connection conn = null;
        Vector sqlStmts = new Vector();
        SqlStatement stmt0 = new SqlStatement();
        AbstractSequentialList reportsList = new LinkedList();
        Boolean rows = Boolean.FALSE;
        Boolean result = Boolean.FALSE;

        try {
            // Although the method is named updateReport, it deletes the group. It needs
            // ACCESS_DELETE on the group itself.
            if (!checkReportGroupPermission(userId, groupId, ACCESS_DELETE)) {
                throw new HYAReposAuthenException(
                    1,
                    2, false,
                    res.getString("U or UG cannot delete rptgrp"));
            } else {
                // Converting the id first means a non-numeric groupId fails before reports are
                // listed or a connection is taken.
                String groupKey = numericId(groupId);
                // The reports are listed before the transaction starts. Each one is then deleted
                // on the same connection, ahead of the group's own rows.
                reportsList = listReports(userId, groupId, groupName);

                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);

                for (Iterator itr = reportsList.iterator(); itr.hasNext();) {
                    HYAReposReport rpt = (HYAReposReport) itr.next();

                    /*
                    next is to delete reports iteratively,
                    the result of each delete is not checked
                    */

                    deleteReportRows(userId, rpt, conn, false);
                }

                //1. delete ReportGroup
                stmt0.setSql(
                    "DELETE FROM tblReportGroups WHERE RptGrpID = " + groupKey);
                // Order: group row, mappings where the group is the parent, links on the group,
                // then the object row. All four statements go in one batch on the same connection
                // as the report deletes.
                sqlStmts.add(stmt0);

                //2. delete ObjMapping
                SqlStatement stmt1 = new SqlStatement();
                stmt1.setSql("DELETE FROM tblParentChild WHERE ParentID = " +
                    groupKey);
                sqlStmts.add(stmt1);

                //3. delete ObjLinks
                SqlStatement stmt2 = new SqlStatement();
                stmt2.setSql("DELETE FROM tblObjLinks WHERE ObjID = " + groupKey);
                sqlStmts.add(stmt2);

                //4. delete Object
                SqlStatement stmt3 = new SqlStatement();
                stmt3.setSql("DELETE FROM tblObjects WHERE ObjID = " + groupKey);
                sqlStmts.add(stmt3);
                // Only this batch passes true. The returned flag is passed back unchanged as the
                // method result.
                rows = new Boolean(this.executeBatchTx(sqlStmts, conn, true));
                result = rows;
                return result;
            }
        } catch (SQLException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (HYAException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        }
    }

    /**
     * Move a Report into the given ReportGroup
     */
    public Boolean copyReport(String user, String reportId, String groupId)
    throws RemoteException {
        Connection conn = null;
        Vector sqlStmts = new Vector();
        SqlStatement stmt1 = new SqlStatement();
        Boolean result = Boolean.FALSE;
        boolean removed = false;

        try {
            // Only the target group is checked, with OP_ADD. There is no check on the report's
            // current parent.
            if (!checkReportGroupPermission(user, groupId, OP_ADD)) {
                throw new HYAReposAuthenException(
                    1,
                    2, false,
                    res.getString("U cannot add rpt ot rptgrp"));
            } else {
                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);

                //1. delete ObjMapping
                stmt1.setSql("DELETE FROM tblParentChild WHERE ObjID = " + numericId(reportId));
                sqlStmts.add(stmt1);
                // Every parent mapping of the report is removed, whatever group it was in, so the
                // report ends up with exactly the one mapping added below.
                removed = executeBatchTx(sqlStmts, conn, false);

                // If nothing is removed, the move stops before the new mapping is written.
                if (removed == false) {
                    throw new HYAReposException(
                        200,
                        2, false,
                        res.getString("cannot remove rpt from rptgrp"));
                }
                // Clear the vector so the delete is not sent again with the insert.
                sqlStmts.clear();

                //2. insert ObjMapping
                SqlStatement stmt3 = new SqlStatement();
                HYAReposObjMapping objMapping = new HYAReposObjMapping();
                objMapping.setParentChild(reportId, groupId);
                stmt3.setIdType("NO_ID");
                stmt3.setSql(objMapping.getSql());
                stmt3.setBinding(objMapping);
                sqlStmts.add(stmt3);
                // The delete and the insert share one connection with auto-commit off, so they
                // belong to one transaction.
                executeBatchWithIds(sqlStmts, conn, true);

                result = Boolean.TRUE;
                return result;
            }
        } catch (HYAException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        }
    }

    public LinkedList listSubgroups(String userID, String parentID)
    throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database sdb = new HYAReposDB2Database();
        String sql = "";
        String level = null;

        // The check uses parentID as given, before any null default is applied below.
        if (!checkDatabasePermission(userID,
                parentID, ACCESS_READ)) {
            throw new HYAReposAuthenException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            if ((parentID != null)) {
                level = getUserGroupIds(parentID);

                if (level == null) {
                    // Fall back to "0" so the IN list never has an empty slot.
                    level = "0";
                }
            } else {
                parentID = "0";
            }

            // A database linked to both parentID and one of its groups is returned once per
            // matching link.
            sql = "SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
                "WHERE (db.DBTID = dt.DBTID) " +
                "AND (ol.ObjID = db.DBID) " +
                "and ol.AssignedToID in (" + numericId(parentID) + ", " + level +
                ") ORDER BY db.DBID";

            queryList(sql, sdb, result);
            // The list is prepared before links are attached, so the object links do not pass
            // through prepareList.
            HYAReposDatabase.prepareList(result);

            //Attach each database's object links, grouped by object id
            List objLinks = getObjLinksByAssignee(parentID);
            
            // Links are grouped by object id so each database picks up its own links with one
            // lookup. The lookup below uses getId().toString(), which must match the key form of
            // getObjId().
            Map objLinksMap = new TreeMap();

            for (Iterator it = objLinks.iterator(); it.hasNext();) {
                HYAReposObjLink objLink = (HYAReposObjLink) it.next();
                Collection collection = (Collection) objLinksMap.get(objLink.getObjId());

                if ((collection == null)) {
                    collection = new LinkedList ();
                    objLinksMap.put(objLink.getObjId(), collection);
                }
                collection.add(objLink);
            }

            Collection collection = null;

            for (int i = 0; i < result.size(); i++) {
                HYAReposDatabase neoSdb = (HYAReposDatabase) result.get(i);
                collection = (Collection) objLinksMap.get(neoSdb.getId().
                        toString());
                neoSdb.getObjLinks().addAll(collection);
            }
            return result;
        }
    }

    /**
     * Returns the ObjLinks which are either assigned to a UserGroup in which 
     * the given user is a member or assigned directly to the given user.
     */
    private List getObjLinksByAssignee(String userId)
    throws HYAReposException {
        LinkedList result = new LinkedList ();
        HYAReposDB2ObjLink link = new HYAReposDB2ObjLink();
        String sql = null;

        try {
            // A user with no groups gets "0", so the IN list below always has a first element.
            String groups = getUserGroupIds(userId);

            if ((groups == null)) {
                groups = "0";
            }

            // Outer joins keep links assigned to either a user or a group, so one of UserName and
            // UserGroupName comes back null. The inner join drops links whose IPID has no
            // permission row. Example: with groups defaulted to "0" and userId " 12 ", the filter
            // is AssignedToID in(0,12).
            sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, "
                + "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
                + "ON ol.IPID = op.IPID) " +
                "LEFT OUTER JOIN tblObjLinkProps lp " + "ON ol.LPID = lp.LPID) " +
                "LEFT OUTER JOIN tblUsers u " +
                "ON u.USRID = ol.AssignedToID) " +
                "LEFT OUTER JOIN tblUserGroups ug " +
                "ON ug.UGID = ol.AssignedToID " + "WHERE (AssignedToID in(" +
                groups + "," + numericId(userId) + "))";

            queryList(sql, link, result);

            return result;
        } catch (HYAException ex) {
            throw new HYAReposException(200,
                    2, false,
                    ex.getMessage());
        } catch (HYAJDBCException ex) {
            throw new HYAReposException(200,
                    2, false,
                    ex.getMessage());
        } catch (Exception ex) {
            throw new HYAReposException(200,
                    2, false,
                    ex.getMessage());
        }
    }

    /** 
     * Get a list of the databases linked to the given group.
     */
    public LinkedList listReportDetails(String userID, String groupID)
    throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database db = new HYAReposDB2Database();
        String sql = "";

        // Read rights are checked at id "0", not at groupID.
        if (!checkDatabasePermission(userID, "0", ACCESS_READ)) {
            throw new HYAReposAuthenException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            // A null groupID lists only databases linked to id 0.
            if (groupID == null) {
                groupID = "0";
            }

            sql = "SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
                "WHERE (db.DBTID = dt.DBTID) " +
                "AND (ol.ObjID = db.DBID) " +
                "and ol.AssignedToID in (" + numericId(groupID) + ")";

            queryList(sql, db, result);
        }
        return result;
    }

    /** 
     * Get a list of the databases linked to the user groups of the given id,
     * without their connection information.
     */
    public LinkedList listDatabaseReports(String userID, String groupID)
    throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database db = new HYAReposDB2Database();
        String sql = "";
        String level = null;

        if (!checkDatabasePermission(userID, "0", ACCESS_READ)) {
            throw new HYAReposAuthenException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            if (groupID != null) {
                level = getUserGroupIds(groupID);

                if (level == null) {
                    level = "0";
                }
            } else {
                groupID = "0";
            }

            // ConnectInfo is blanked but kept as a column so the row layout matches the other
            // database queries. DISTINCT collapses a database linked to several of the ids into
            // one row. Only the ids returned for groupID are matched, not groupID itself.
            sql = "SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
                "WHERE (db.DBTID = dt.DBTID) " +
                "AND (ol.ObjID = db.DBID) " +
                "and ol.AssignedToID in (" + level + ")";

            queryList(sql, db, result);
        }
        return result;
    }

    /** 
     * Get every database with its type description.
     */
    public LinkedList listAllReports(String userID) throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database db = new HYAReposDB2Database();
        String sql = "";

        if (!checkDatabasePermission(userID, "0", ACCESS_READ)) {
            throw new HYAReposAuthenException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            // There is no join with tblObjLinks, so databases with no links are included too.
            sql = "SELECT db.DBID, db.Name, db.ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt " +
                "WHERE (db.DBTID = dt.DBTID)";

            queryList(sql, db, result);
        }
        return result;
    }

    /**
    * Get the given database with its connection information and fill in its
    * object links for the given group. If the database cannot be found, null is returned.
    */
    public HYAReposDatabase getDatabase(String userId, String groupId,
        String dbId) throws RemoteException {
        HYAReposDB2Database db = new HYAReposDB2Database();

        String strSql = "";

        // Read rights are checked on the database itself. Unlike the list methods, no "0" default
        // applies here.
        if (!checkDatabasePermission(userId, dbId, ACCESS_READ)) {
            throw new 
            HYAReposAuthenException(1,
                2, false, res.getString("U cannot get DB"));
        }

        strSql = "SELECT db.DBID, db.Name, db.ConnectInfo, " +
            "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
            "FROM tblDatabases db, tblDBType dt " +
            "WHERE (db.DBTID = dt.DBTID) " + "AND db.DBID" +
            " = "+numericId(dbId) ;

        // When no row matches, the result is null and links are not filled.
        if (!query(strSql, db)) {
            return null;
        }

        // groupId and dbId are passed here as given, without numericId.
        fillObjLinks(groupId, dbId, db.getObjLinkList());

        // The result is a clone of the working row object, not the instance used for the query.
        return (HYAReposDatabase) db.clone();
    }

    /**
     * Save database and either its object links for the given parent
     * or, when it has none, its object mapping. Returns the id of the new database.
     */
    public String saveDatabase(String user, String parentId, HYAReposDatabase db)
    throws RemoteException {
        HYAReposDB2Database dbase = new HYAReposDB2Database();
        dbase.copyFrom(db);
        String result = null;
        String objId = null;
        Connection conn = null;
        String sql = "";
        HYAReposObjMapping objectMapping = null;
        SqlStatement stmt1 = null;
        String newDBID = null;
        LinkedList objLinks = null;
        String Gtype = null;
        String creator = m_ISecProps.getProperty("Creator");

        try {
            // Creation rights are checked at id "0", not at parentId.
            if (!checkDatabasePermission(user, "0", OP_ADD)) {
                throw new HYAReposAuthenException(
                    1,
                    2, false,
                    res.getString("U cannot create DB"));
            } else {
                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);

                Gtype = "4";

                //1. insert a new tblDatabases row
                sql =
                    "INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?)";

                Vector sqlStmts = new Vector();
                SqlStatement stmt0 = new SqlStatement();
                stmt0.setSql(sql);
                stmt0.setIdType(Gtype);
                stmt0.setBinding(dbase);
                sqlStmts.add(stmt0);

                // The new database id is needed by every link or mapping written below, so this
                // insert must come first.
                newDBID = String.valueOf(executeBatchWithIds(sqlStmts, conn, false));
                sqlStmts.clear();

                /*
                          next is to maintain tblObjMapping and tblObjLinks
                                  */
                objId = null;

                objLinks = dbase.getObjLinkList();

                // Links take the place of a mapping. When the database carries any links, no
                // tblParentChild row is written.
                if (objLinks.size() > 0) {
                    for (Iterator it = objLinks.iterator(); it.hasNext();) {
                        HYASecObjLink objLink = (HYASecObjLink) it.next();

                        // Only links whose assignee matches parentId, ignoring case, are stored.
                        // If none match, the database gets neither a link nor a mapping.
                        if ((objLink.getAssignedToId().equalsIgnoreCase(parentId))) {
                            objLink.setObjId(newDBID);
                            objLink.setCreator(m_ISecProps.getProperty("Creator"));
                            // Each link is inserted on the same connection, so the links join the
                            // database insert's transaction.
                            insertObjLink(objLink, conn, false);
                        }
                    }
                    conn.commit();
                    conn.setAutoCommit(true);
                    poolmgr.releaseConnection(m_strConnName, conn);
                    result = newDBID;

                    return result;
                } else {
                    stmt1 = new SqlStatement();
                    objectMapping = new HYAReposObjMapping();
                    objectMapping.setMapping(newDBID, parentId, creator, objId);
                    stmt1.setSql(objectMapping.getSql());

                    // This mapping uses "AUTO_ID", whereas the report-group and report mappings
                    // use "NO_ID".
                    stmt1.setIdType("AUTO_ID");
                    stmt1.setBinding(objectMapping);
                    sqlStmts.add(stmt1);

                    executeBatchWithIds(sqlStmts, conn, true);
                    result = newDBID;

                    return result;
                }
            }
        } catch (HYAException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        }
    }

    /** Returns the given object id as a numeric SQL literal. */
    private static String numericId(String id) throws HYAReposException {
        try {
            // A null id reaches parseLong as null and fails like any other non-numeric value.
            // Surrounding blanks and leading zeros are dropped, so " 0042 " becomes "42". Values
            // outside the long range also fail.
            return String.valueOf(Long.parseLong(id == null ? null : id.trim()));
        } catch (NumberFormatException e) {
            throw new HYAReposException(200,
                    2, false,
                    e.getMessage());
        }
    }
    
    /**
     * Updates the database information in the system
     * @param strLoginID The Login ID of the user making the request.
     * @param strAuthID The Authentication ID of the user making the request.
     * @param databaseObject HYASystemDatabase to use for update
     * @return Boolean Success/Failure of the update
     * @exception RemoteException
     */    
    public Boolean updateDatabase(String strLoginID, String strAuthID, HYAReposDatabase databaseObject) throws RemoteException {

        HYAReposDB2Database database = new HYAReposDB2Database();
        
        database.a((HYAReposDatabase) databaseObject);
        Vector updateStmts = new Vector();
        SqlStatement statement = new SqlStatement();
        Connection conn = null;
        Boolean success = Boolean.FALSE;

        if (!checkDatabasePermission(strLoginID, database.f().toString(),
                ACCESS_UPDATE)) {
            throw new HYAReposAuthenException(
                    1,
                    2, false, res
                            .a("U cannot update DB"));
        }

        statement
                .b("UPDATE tblDatabases SET Name = ?, DBTID = ?, "
                        + "ConnectInfo = ?, MeasureDim = ?, AliasTable = ?, "
                        + "GlobalDBID = ? WHERE DBID = "
                        + toNumericId(database.f().toString()));
        statement.a(database);
        updateStmts.add(statement);

        if (executeBatch(updateStmts) > 0) {
            success = Boolean.TRUE;
        }
        return (success);
    }
    
    /**
     * Deletes the database and its object links from the system
     * @param strLoginID The Login ID of the user making the request.
     * @param strAuthID The Authentication ID of the user making the request.
     * @param strDatabaseID Identifies the database to delete
     * @return Boolean The success/failure of the delete
     * @exception RemoteException
     */
    public Boolean renameDatabase(String strLoginID, String strAuthID,
            String strDatabaseID) throws RemoteException {

        Connection conn = null;
        Vector updateStmts = new Vector();
        SqlStatement statement = new SqlStatement();
        Boolean success = Boolean.FALSE;

        if (!checkDatabasePermission(strLoginID, strDatabaseID,
                ACCESS_DELETE)) {
            throw new HYAReposAuthenException(
                    1,
                    2, false, res
                            .a("U cannot delete DB"));

        }
        strDatabaseID = toNumericId(strDatabaseID);
        // tblDatabases
        statement.b("DELETE FROM tblDatabases WHERE DBID = "
                + strDatabaseID);

        updateStmts.add(statement);
        // tblobjlinks

        SqlStatement statementResource2 = new SqlStatement();
        statementResource2
                .b("DELETE FROM tblObjLinks WHERE ObjID = "
                        + strDatabaseID);
        updateStmts.add(statementResource2);

        // tblobjlinksprops, clean up based on the existence of propids
        SqlStatement statementResource3 = new SqlStatement();
        statementResource3
                .b("DELETE FROM tblObjLinkProps WHERE "
                        + " LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol "
                        + "WHERE ol.LPID > 0)");
        updateStmts.add(statementResource3);

        // tblobjects

        SqlStatement statementResource4 = new SqlStatement();
        statementResource4
                .b("DELETE FROM tblObjects WHERE ObjID = "
                        + strDatabaseID);
        updateStmts.add(statementResource4);

        success = new Boolean(executeBatchTx(updateStmts, conn, true));

        return success;

    }
    
    /**
     * Gets the system properties for a specified name
     * @param strLoginID The Login ID of the user making the request.
     * @param strName The name of the SysProps to fetch
     * @return HYASysProps the system properties object
     * @exception RemoteException
     */
    public HYAReposSysProps getSysProps(String strLoginID, String strName)
            throws RemoteException {
       
        HYAReposSysProps sysProps = loadSysProps(strName);
        return (sysProps);
    }
    
    /**
     * Loads the system properties with the given name from the system properties table
     * @param strName The name of the system properties to load
     * @return HYASysProps the System Properties instance that was loaded, or null if none was found
     */
    protected HYAReposSysProps loadSysProps(String strName)
                throws RemoteException {
            HYAReposDB2SysProps sysProps = new HYAReposDB2SysProps();
            // escape quotes in the name so it cannot break the query
            String nameEscaped = strName == null ? null : new RE("'").subst(strName, "''", RE.REPLACE_ALL);
            if (query(
                        "SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '"
                        + nameEscaped + "'", sysProps)) {
                    return (HYAReposSysProps)sysProps.clone();
            }
           
        return null;
    }
    
    /**
     * Insert the system properties into the systemproperties table
     * @param props The HYASystemProps to persist into the table system properties
     * @return String which is the id of the new property
     */
        protected String insertSysProps(HYAReposSysProps props)
            throws RemoteException {
            HYAReposDB2SysProps sysProps = new HYAReposDB2SysProps();
            sysProps.a(props);
            Connection conn = null;

            String new_id = null;
            
            Vector updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();

                statement.b("INSERT INTO tblSystemProps " + 
                "(Name, PropValue ) " +
                "VALUES (?, ? )");

                statement.c("AUTO_ID");
                statement.a(sysProps);
                updateStmts.add(statement);
          
                new_id = new Integer(executeBatchWithIds((Vector)updateStmts,conn, true)).toString();
            
                return (new_id);
        }
        
        /**
         * This method saves a new system property in the system properties table and returns the id assigned to it
         * @param strLoginID The Login ID of the user making the request.
         * @param sysProps The HYASysProps to save
         * @return String the ID of the property
         * @throws RemoteException 
         */
        public String saveSysProps(String strLoginID, HYAReposSysProps sysProps)
                 throws RemoteException {
                 
                   
                    String strId = null;
                    strId = insertSysProps(sysProps);
                  
                    return strId;
        }
        
        /**
         * Update a System Properties 
         * @param strLoginID
         * @param sysProps
         * @return Boolean return a boolean value so we know it got updated 
         * @throws RemoteException
         */
        public Boolean updateSysProps(String strLoginID, HYAReposSysProps sysProps)
        throws RemoteException{          
        
        
            return updateSysPropsRecord(sysProps);
        
        }
        
        /**
         * Actual method that updates the system properties
         * @param sysProps
         * @return Boolean return boolean to track if the change was successful
         * @throws RemoteException
         */
        protected Boolean updateSysPropsRecord(HYAReposSysProps sysProps)
            throws RemoteException{
            
            HYAReposDB2SysProps sysPropImpl = new HYAReposDB2SysProps();
            sysPropImpl.a((HYAReposSysProps)sysProps);
        
            Vector updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();
            
            Boolean success = Boolean.FALSE;
        
            statement
                    .b("UPDATE tblSystemProps SET " + "Name = ?, " +
                    "PropValue = ? " +
                    "WHERE SPID = "
                            + toNumericId(String.valueOf(sysPropImpl.a())));
            statement.a(sysPropImpl);
            updateStmts.add(statement);

            if (executeBatch(updateStmts) > 0) {
                success = Boolean.TRUE;
            }else{
                success = Boolean.FALSE;
            }
        
            return success;
            
            
        }
        
        /**
         * Deletes the system property with the given ID
         * @param strLoginID
         * @param strId the ID of the system property
         * @return Boolean the success of the delete
         * @throws RemoteException
         */
        public Boolean deleteDatabase(String strLoginID, String strId)throws RemoteException{
            
            Connection conn = null;
            Vector updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();
            Boolean success = Boolean.FALSE;
            
            statement.b("DELETE FROM tblSystemProps WHERE SPID = " + toNumericId(strId));
                updateStmts.add(statement);
            success = new Boolean(executeBatchTx((Vector)updateStmts, conn, true));
            
            return success;
        }

    /**
     * Checks whether a user with the given login ID exists on the given
     * authentication server
     * 
     * @param sLoginID
     *                    the Login ID of the user making the request
     * @param sAuthID
     *                    the login ID to look up
     * @param a
     *                    Integer the authentication server ID
     * @return Boolean true if the user exists, false otherwise
     * @exception RemoteException
     */
    public Boolean setAccessLevel(String sLoginID, String sAuthID, Integer a)
            throws RemoteException {
        Boolean bResult = Boolean.FALSE;

            try {
                if (!checkUserPermission(sLoginID, "0", ACCESS_LIST)) {
                    throw new HYAReposException(
                        200,
                        2,
                            false,
                            res.a("Cannot check ID Existence"));
                }
                else{
                    return userExistsOnAuthServer(sAuthID, a);
                }
            }
            catch( HYAReposException rexc ) {
                  throw rexc;
            }
            catch( HYASecException sexc ) {
                 throw sexc;
            }
            catch( Throwable exc ) {
                   String em = exc.getMessage();
                   throw new HYAReposException(200, 2, false, em);
            }
    }
    
    /**
     * Check to see if the user exists on the authentication server
     * @param sId - The user login ID
     * @param a - Integer the authentication server ID
     * @return Boolean if the user exists on the server returns true if not returns false
     * @throws RemoteException
     */
    protected Boolean userExistsOnAuthServer(String sId, Integer a)
        throws RemoteException{
        
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        
        Boolean userExists = Boolean.FALSE;
        
        try {
            
            //Escape the user to avoid sql query exceptions with ' symbol in the user name.
            RE re = new RE("'");
            String userEscaped = re.subst(sId,"''",RE.REPLACE_ALL);
            
            String sql = "SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c "
                    + "WHERE (UPPER(u.LoginID) = UPPER('"
                    + userEscaped + "')) "
                    + "AND u.USRID = c.USRID "
                    + "AND c.AuthSrvrID = " + a.toString();
            
            conn = poolmgr.a(m_strConnName);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                userExists = Boolean.TRUE;
                
            }
            stmt.close();
            rs.close();
            poolmgr.a(m_strConnName, conn);
            
            return userExists;
        }
        catch( HYAJDBCException je  ) {
                try {
                        poolmgr.a(m_strConnName, conn);
                }catch( HYAJDBCException exc ) {
                       String em = exc.getMessage();
                       throw new HYAReposException(200, 2, false, em);
                }
                String em = je.getMessage();
                throw new HYAReposException(200, 2, false, em);
        } 
        catch( SQLException sexc ) {
                try {
                        poolmgr.a(m_strConnName, conn);
                }catch( HYAJDBCException exc ) {
                        String em = exc.getMessage();
                        throw new HYAReposException(200, 2, false, em);
                }
                String em = sexc.getMessage();
                throw new HYAReposException(200, 2, false, em);
        }
        catch( Throwable exc ) {
                try {
                        poolmgr.a(m_strConnName, conn);
                }catch( HYAJDBCException exc2 ) {
                        String em = exc2.getMessage();
                        throw new HYAReposException(200, 2, false, em);
                }
                String em = exc.getMessage();
                throw new HYAReposException(200, 2, false, em);
        }
    }
    
    /**
     * Adds the provided User instance to the system
     * @param sLoginID the Login ID of the user making the request
     * @param u the User to add
     * @return String the ID of the user
     * @throws RemoteException
     */
    public String generateToken(String sLoginID, HYASecUser u)
                    throws RemoteException {
    	
    	Statement stmt = null;
        HYASecDB2User user;
        Boolean success = Boolean.FALSE;
        user = null;

        try {
        		if (!checkUserPermission(sLoginID,"0", OP_ADD)) {
        			throw new HYAReposException(
        			200,
        			2, false, res
        					.a("Cannot Add U"));
        		}
        		else{
        	            user = new HYASecDB2User();
        	            user.a(u);
        		    return insertUser(sLoginID, user, true);
        		}
        } catch (Exception e) {
        	throw new HYAReposException(
        			200,
        			2, false, res
        					.a("Cannot Add U"));
        }

    }
    
    /**
     * Inserts the User instance into the database and returns its ID value. If a credential with the
     * user's ident exists already, no new user is inserted and the existing value is returned.
     * @param strLoginID the Login ID of the user making the request
     * @param u HYASecDB2User instance to insert
     * @param bLink link flag (not used here)
     * @return String the ID of new User
     */
    protected String insertUser(String strLoginID, HYASecDB2User u,
            boolean bLink) throws RemoteException {

    	    Connection conn = null;
    	    HYASecDB2User user = null;
            HYASecDB2UserCredential ucred = null;
            String credID = null;
            Vector updateStmts = null;
            
            // if the token exists already, return credential ID.
            credID = findCredentialId(strLoginID, u.v());
            if (credID != null) {
                return credID;
            }
            
            String new_id = "1";
            
            Statement stmt = null;

            user = null;
            ucred = null;

            
            updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();
            SqlStatement statement2 = new SqlStatement();
            String creator = m_ISecProps.b("Creator");
            String update = m_ISecProps.b("Update");
            
            
            try {

                // user table sql
                String sql = 
                "INSERT INTO tblUsers " +
                "(LoginID, LoginPwd, " +
                "Name, Perms, " +
                "PwdChange, LastPwdDate, USRID) " +
                "VALUES (?, ?, ?, ?, CHR(" + (u.l() ? '1' : '0') + "), ?, ?)";
                
                conn = this.poolmgr.a(this.m_strConnName);
                
                conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
                conn.setAutoCommit(false);
               
                    // INSERT User and generate ID.
               statement.b(sql);
               statement.c(new_id);
               statement.a(u);
               updateStmts.add(statement);
               new_id = String.valueOf(executeBatchWithIds((Vector)updateStmts,conn, false));
               u.f(new_id);
               
               updateStmts.clear();
                   
                    // insert the user's credential
                    statement2.b("INSERT INTO tblUserCredentials " + "(USRID, AuthSrvrID, Ident) " + "VALUES (?, ?, ?)");
                    statement2.c("AUTO_ID");
                    statement2.a(u.b());
                    updateStmts.add(statement2);
                    
                    executeBatchWithIds((Vector)updateStmts, conn, false);
                    updateStmts.clear();
                    
                    // link the new user to the requesting user as creator
                    if (strLoginID != null) {

                        SqlStatement linkStmt = new SqlStatement();
                        HYAReposObjMapping m = new HYAReposObjMapping();
                        m
                                .a(new_id, strLoginID, creator, null);
                        linkStmt.b(m.b());
                        linkStmt.c("NO_ID");
                        linkStmt.a(m);
                        // Add SQLStatemetn to the batch update
                        updateStmts.add(linkStmt);
                        String num = String
                                .valueOf(executeBatchWithIds((Vector)updateStmts, conn, false));
                        
                        updateStmts.clear();

                    }

                    // the user's own update link
                    SqlStatement creatorStmt = new SqlStatement();
                    HYAReposObjMapping m = new HYAReposObjMapping();
                    m.a(new_id, new_id,
                            update, null);
                    creatorStmt.b(m.b());
                    creatorStmt.c("NO_ID");
                    creatorStmt.a(m);
                    updateStmts.add(creatorStmt);

                    String num = String.valueOf(executeBatchWithIds(updateStmts, conn, true));

                    return (new_id);
                
            } catch (HYAJDBCException je) {
                // Close the connection on error
                try {
                    this.poolmgr.a(this.m_strConnName, conn);
                } catch (HYAJDBCException exc) {
                    throw new HYAReposException(
                        200,
                        2, false, exc
                                .getMessage(), exc);
                }
                String em = je.getMessage();
                throw new HYAReposException(
                        200,
                        2, false, em, je);
            } catch( Throwable exc ) {
                try {
                    this.poolmgr.a(this.m_strConnName, conn);
                } catch (HYAJDBCException exc2) {
                    throw new HYAReposException(
                        200,
                        2, false, exc2
                                .getMessage(), exc2);
                }
                String em = exc.getMessage();
                throw new HYAReposException(
                        200,
                        2, false, em,
                        exc);
            }
            

        }
    
    /**
     * Returns the specified User instance
     * 
     * @param strLoginID
     *                    the Login ID of the user making the request
     * @param strIdent
     *                    the ID of the User to return
     * @return User User instance, or null if none was found
     */
    public HYASecUser getUser(String strLoginID, String strIdent)
            throws RemoteException {
        Boolean bFound = Boolean.FALSE;
        HYASecDB2User user = new HYASecDB2User();
        Statement stmt = null;

            try {
            	if (!checkUserPermission(strLoginID,strIdent, ACCESS_READ)) {
            			throw new HYAReposException(
            					200,
            					2, false, res
            							.a("Cannot get U"));
            		}
            		strIdent = toNumericId(strIdent);
            		
                if (!HYAReposDB2.this.query(
                "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms "
                + ",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""
                + " FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a "
                + "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) AND u.USRID = "
                + strIdent, user))
                {
                    return null;
                }else{
                	
                	 this.fillObjLinks(strLoginID, strIdent, user.w());
                }

            }
            catch( HYAException aexc ) {
                 String em = aexc.getMessage();
                throw new HYAReposException(
                    200,
                    2, false, em, aexc);
            }
            catch( HYAJDBCException jexc ) {
                 String em = jexc.getMessage();
                throw new HYAReposException(200,
                    2, false, em, jexc);
                }catch( Throwable exc ) {
                         String em = exc.getMessage();
                        throw new HYAReposException(200,
                        2, false, em, exc);
                }

            return new HYASecUser(user);

        }
    /**
     * Find the credential id based on the Ident field of tblusercredentials If
     * no credential id is in the tblusercredentials then null is returned. If
     * the credential exists then the proper id is returned.
     * 
     * @param strUser
     * @param strIdent
     * @return String
     * @throws RemoteException
     */
    public String findCredentialId(String strUser, String strIdent)
            throws RemoteException {
        String credId = null;
        HYASecDB2UserCredential uc = null;
        Statement stmt = null;
        String sql = null;
        
        if( strIdent == null )
            return null;
        
            uc = new HYASecDB2UserCredential();

            try {
                // escape quotes in the ident so it cannot break the query
                String identEscaped = new RE("'").subst(strIdent, "''", RE.REPLACE_ALL);
                sql= "SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID"
                    + " FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND c.Ident = '"
                    + identEscaped + "'";
            
                if (!HYAReposDB2.this
                    .query(
                    sql,
                        uc)) {
                return (null);
            } else {
                // returning the existent credential ID
                    if (uc.c() == null) {
                        credId = null;
                    } else {
                        credId = uc.c();
                    }
                    return (credId);
            }
        } catch (Throwable t) {
            String em = t.getMessage();
            throw new HYAReposException(200, 2, false, em, t);
        }
    }
    /**
     * This method updates the provided User instance in the system.
     * 
     * @param strLoginID
     *                    User the User making this request
     * @param h 
     *                    the User to update
     * @return Boolean Success or failure of the update
     * @exception RemoteException
     */
    public Boolean deleteUser(String strLoginID, HYASecUser h)
            throws RemoteException {
        Statement stmt = null;
        Boolean bDeleted = Boolean.FALSE;
        Vector updateStmts = new Vector();
        SqlStatement statementUserData = new SqlStatement();
        SqlStatement statementUserCredData = new SqlStatement();
        int count = 0;
        HYASecDB2User user = null;
        user = new HYASecDB2User();
        user.a(h);

            try {
            	
                bDeleted = checkUserPermission(strLoginID, user.t(), ACCESS_UPDATE);
                if (!bDeleted) {
                            throw new HYAReposException(
                                    200,
                                    2, false,
                                    res.a("Cannot update U"));
                }
                
                int permsFlag;
                permsFlag = user.l() ? 1 : 0;
                String userId = toNumericId(user.t());
                
                statementUserData.b("UPDATE tblUsers SET "
                        + "LoginID = ?,"
                        + "LoginPwd= ?,"
                        + " Name = ?,"
                        + " Perms = ?,"
                        + " PwdChange = CHR(" + permsFlag + "),"
                        + " LastPwdDate = ? "
                        + "WHERE "
                        + "USRID = " + userId);
                statementUserData.a(user);
                updateStmts.add(statementUserData);

            statementUserCredData
                    .b("UPDATE tblUserCredentials SET "
                            + "USRID = ?, AuthSrvrID = ?, Ident = ? WHERE USRID = "
                            + userId);
            statementUserCredData.a(user.b());
            updateStmts.add(statementUserCredData);
           
            if (executeBatch(updateStmts) > 0) {
                bDeleted = Boolean.TRUE;
            }
            }catch( HYAException exc ) {
                String em = exc.getMessage();
                throw new HYAReposException(200, 2, false, em, exc);
            } 
            catch( HYAJDBCException jexc ) {
                String em = jexc.getMessage();
                throw new HYAReposException(200, 2, false, em, jexc);
            }catch( Throwable exc ) {
                String em = exc.getMessage();
                throw new HYAReposException(200, 2, false, em, exc);
            }
            
            return bDeleted;

        }
    /**
     * Method invoked internally to remove a User from the system.
     * 
     * @param sLoginID
     *                    User Instance who is making the removal
     * @param sID
     *                    User ID of the user to be removed
     * @param conn
     *                    Connection to the database
     * @param bAutoCommit
     *                    is the transaction auto commit?
     * @param bSkipTest
     *                    skip checking permission.
     * @return Boolean the success of this operation
     */
    protected Boolean deleteUser(String sLoginID, String sID,
            Connection conn, boolean bAutoCommit, boolean bSkipTest)
            throws RemoteException {
        Statement stmt = null;
        Boolean bDeleted = Boolean.FALSE;
        Vector updateStmts = new Vector();
        SqlStatement statementUserData = new SqlStatement();

        if (!bSkipTest) {
                if (!checkUserPermission(sLoginID, sID, ACCESS_DELETE)) {
                            throw new HYAReposException(
                                    200,
                                    2, false,
                                    res.a("Cannot delete U"));
                        }
            }

        sID = toNumericId(sID);
        String sLPID = this.getLinkPropIds(sID);       
        
        SqlStatement statement3 = new SqlStatement();
        statement3.b("DELETE FROM tblUsersInUserGroupMap WHERE USRID = "+ sID);
        updateStmts.add(statement3);
        
        SqlStatement statementUserCredData = new SqlStatement();
        statementUserCredData.b("DELETE FROM tblUserCredentials WHERE USRID = "+sID);
        updateStmts.add(statementUserCredData);
        
        statementUserData.b("DELETE FROM tblUsers WHERE USRID = "+ sID);
        updateStmts.add(statementUserData);
        
        SqlStatement statementCRMData = new SqlStatement();
        statementCRMData.b("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+ sID);
        updateStmts.add(statementCRMData);
        
        SqlStatement statementObjLinks = new SqlStatement();
        statementObjLinks.b("DELETE FROM tblObjLinks WHERE AssignedToID = "+ sID);
        updateStmts.add(statementObjLinks);
        
        SqlStatement statementMyObjLinks = new SqlStatement();
        statementMyObjLinks.b("DELETE FROM tblObjLinks WHERE ObjID = "+ sID);
        updateStmts.add(statementMyObjLinks);
        
        if( sLPID != null ){
            
            SqlStatement statementLinkProps = new SqlStatement();
            statementLinkProps.b("DELETE FROM tblObjLinkProps WHERE LPID IN("+ sLPID + ")");
            updateStmts.add(statementLinkProps);
        }
        
        SqlStatement statementObjData = new SqlStatement();
        statementObjData.b("DELETE FROM tblObjects WHERE ObjID = "+ sID);
        updateStmts.add(statementObjData);
        
        bDeleted = new Boolean(executeBatchTx((Vector)updateStmts, conn, bAutoCommit));
        
        return bDeleted;
    }

    /**
     * Returns the given record ID in its numeric form for use in SQL
     * @param id the record ID
     * @return String the numeric record ID
     * @throws RemoteException if the ID is not a number
     */
    private String toNumericId(String id) throws RemoteException {
        try {
            return String.valueOf(Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
    }

	/**
	 * Adds a new user group and links it to its creator.
	 *
	 * @return the id of the new user group
	 */
	public String getUserGroupId(String strSessionId, HYASecUserGrp grp)
		 throws RemoteException
	{
		// The initial "2" is only used as the id mode of the insert. At line 89 it is replaced by
		// the id the batch returns, and the links below use that id.
		String strGrpId = "2";
		String strCreator = "Creator";
		String strUpdater = "Update";
		String sql = "";
		HYASecDB2UserGrp theGroup = new HYASecDB2UserGrp();

		Boolean bIsAuthorized = new Boolean( false );
		Connection conn = null;

		Vector statements = new Vector();

		// The literal keys are replaced by the configured values, which become the link types of
		// the creator and updater links.
		strCreator = m_ISecProps.getProperty(strCreator);
		strUpdater = m_ISecProps.getProperty(strUpdater);

		theGroup.copyFrom(grp);

		try
		{
			// Check if user is authorized
			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				"0", OP_ADD);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot Add UG"));
			}
			sql = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";
			// Autocommit is off, so the insert and the links below share one transaction on this
			// connection.
			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);
			//
			SqlStatement st = new SqlStatement();
			st.setSql(sql);
			st.setIdMode(strGrpId);
			st.setBinding((SqlBinding) theGroup);
			statements.add(st);
			//
			int i = this.executeBatchWithIds(statements, conn, false);
			strGrpId = String.valueOf(i);
			//
			statements.clear();

			// Link the new group to its creator
			String strLP = null;
			//
			st = new SqlStatement();
			HYAReposObjMapping om = new HYAReposObjMapping();
			// The new group is linked to the session id under the configured creator link type.
			// strLP stays null, so no link properties are given.
			om.setLink(strGrpId , strSessionId, strCreator,
				strLP);
			st.setSql(om.getSql());
			st.setIdMode("NO_ID"); // No table PK
			st.setBinding((SqlBinding) om);
			statements.add(st);
			//
			this.executeBatchWithIds(statements, conn, false);
			statements.clear();
			//
			// Link the new group to itself as updater
			//
			if (strSessionId != theGroup.getId())
			{
				st = new SqlStatement();
				HYAReposObjMapping om1 = new HYAReposObjMapping();
				om1.setLink(strGrpId , strGrpId , strUpdater,
					strLP);
				st.setSql(om1.getSql());
				st.setIdMode("NO_ID"); // No table PK
				st.setBinding((SqlBinding) om1);
				statements.add(st);
				//
				this.executeBatchWithIds(statements, conn, true);
			}
		}
		catch (HYAException ex)
		{
			// The connection is released before rethrowing. If the release itself fails, that
			// message replaces the original one.
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}

		catch (HYAJDBCException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);


		}

		catch (Exception ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}

		return strGrpId;
	}

	/**
	 * Updates the name and description of a user group.
	 *
	 * @param strSessionId the session of the caller
	 * @param grp the user group to save
	 *
	 * @return true if a row was updated, otherwise false
	 */
	public Boolean saveUserGroup(String strSessionId,
		HYASecUserGrp grp)
		 throws RemoteException
	{
		String sql = "";
		HYASecDB2UserGrp theGroup = new HYASecDB2UserGrp();
		Boolean bIsAuthorized

	 = new Boolean( false );
		//
		Vector statements = new Vector();
		SqlStatement st = new SqlStatement();
		//
		theGroup.copyFrom( grp );

		try
		{
			// Check if user is authorized

			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				theGroup.getId(), ACCESS_UPDATE);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot update UG"));
			}
			// Name and Descrip are bound from theGroup. The UGID is added as text only after it
			// has been parsed as a number.
			sql = "UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = "

			 + numericId(theGroup.getId());
			st.setSql(sql);
			st.setBinding((SqlBinding) theGroup);
			statements.add(st);
			// Test for success
			int nRowsAffected = this.executeBatch(statements);

			// A missing group updates zero rows and yields false rather than an exception.
			// bIsAuthorized is reused here to hold that result.
			if (nRowsAffected > 0)
				bIsAuthorized = new Boolean( true);
			else
				bIsAuthorized = new Boolean( false );
		}
		catch (HYAException ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}
		catch (HYAJDBCException ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}
		catch (Exception ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}
		return bIsAuthorized;
	}

	/**
	 * Deletes the specified user group together with its memberships,
	 * role assignments and object links.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGId the id of the user group
	 *
	 * @return true if the deletion is successful otherwise false
	 */
	public Boolean isRoleAssigned(String strSessionId, String strUGId)
		 throws RemoteException
	{
		Connection conn = null;
		Boolean bIsAuthorized = null;
		Vector statements = new Vector();
		String sql = "";
		//
		try
		{
			// Check if user is authorized for deletion
			//
			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				strUGId, ACCESS_DELETE);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot delete UG"));
			}
			// The id is parsed before a connection is taken, so a bad id fails without touching
			// the pool.
			String strUGIdValue = numericId(strUGId);

			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);
			//
			// group memberships
			SqlStatement stDUGM1 = new SqlStatement();
			// Memberships and role assignments go before or alongside the group row, and
			// tblObjects goes last. All of them run in one batch on the same connection with
			// autocommit off.
			sql = "DELETE FROM tblUsersInUserGroupMap "
				+ "WHERE UGID = " + strUGIdValue;
			stDUGM1.setSql(sql);
			statements.add(stDUGM1);
			//
			// the group itself
			SqlStatement stDUGM2 = new SqlStatement();
			sql = "DELETE FROM tblUserGroups " + "WHERE UGID = "
				+ strUGIdValue;
			stDUGM2.setSql(sql);
			statements.add(stDUGM2);
			//
			// role assignments
			SqlStatement stDUGM6 = new SqlStatement();
			sql = "DELETE FROM tblUserAndGroupHasRoleMap "
				+ "WHERE ObjID = " + strUGIdValue;
			stDUGM6.setSql(sql);
			statements.add(stDUGM6);
			//
			// links assigned to the group
			SqlStatement stDUGM3 = new SqlStatement();
			sql = "DELETE FROM tblObjLinks "
				+ "WHERE AssignedToID = " + strUGIdValue;
			stDUGM3.setSql(sql);
			statements.add(stDUGM3);
			//
			// links on the group
			SqlStatement stDUGM4 = new SqlStatement();
			sql = "DELETE FROM tblObjLinks " + "WHERE ObjID = "
				+ strUGIdValue;
			stDUGM4.setSql(sql);
			statements.add(stDUGM4);
			//
			// link properties no longer referenced by any link
			SqlStatement stDUGM5 = new SqlStatement();
			// This must run after both tblObjLinks deletes, so the link properties they referenced
			// count as unused. The LPID > 0 filter also keeps NULLs out of the NOT IN list; one
			// NULL there would make the condition match no row.
			String sqlreuse =
				"DELETE FROM tblObjLinkProps "
					+ "WHERE LPID NOT IN(SELECT DISTINCT ol.LPID "
					+ "FROM tblObjLinks ol WHERE ol.LPID > 0)";
			stDUGM5.setSql(sqlreuse);
			statements.add(stDUGM5);
			//
			// the group's object entry
			SqlStatement stDG = new SqlStatement();
			sql =
				"DELETE FROM tblObjects WHERE ObjID = " + strUGIdValue;
			stDG.setSql(sql);
			statements.add(stDG);

			// The batch runs on the connection opened above. Its boolean result becomes the return
			// value.
			return new Boolean( this.executeBatchTx( statements, conn, true ) );
		}
		catch (SQLException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (HYAException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (HYAJDBCException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (Exception ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
	}

	/**
	 * Gets the specified user group.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGId the id of the user group
	 *
	 * @return the user group, or null if it does not exist
	 */
	public HYASecUserGrp getUserGroup(String strSessionId,
		String strUGId) throws RemoteException
	{
		HYASecUserGrp theGroup = null;

		//
		Boolean bIsAuthorized = new Boolean( false );

		//
		try
		{
			// Check if user is authorized for reading
			//
			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				strUGId, ACCESS_READ);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot get UG"));
			}
			// The session id is passed on, so the loaded group also carries its object links.
			theGroup = this.loadUserGroup(strSessionId, strUGId, true);
			if ( theGroup == null)
			{
				return null;
			}
		}
		catch (HYAException ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (HYAJDBCException ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (Exception ex)

		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}

		// The caller receives a new HYASecUserGrp built from the loaded group.
		return new HYASecUserGrp(theGroup);

	}

	/**
	 * Loads a user group by id and, when a session is given, its object
	 * links.
	 *
	 * @return the user group, or null if it does not exist
	 */
	protected HYASecUserGrp loadUserGroup(String strSessionId,
		String strUGId, boolean bLoadLPs) throws RemoteException
	{
		String sql = "";
		HYASecDB2UserGrp grp = new HYASecDB2UserGrp();
		//
		try
		{
			// query returns false when no row matches, and then null is returned.
			sql = "SELECT ug.UGID,ug.Name,ug.Descrip" +
					 " FROM tblUserGroups ug WHERE ug.UGID = " + numericId(strUGId);
			//
			if(query( sql, (SqlBinding) grp) == false )
			{
				 return null;

			}
			//
			if (strSessionId != null)
			{
				fillObjLinks(strSessionId, strUGId, grp.getObjId());
			}
		}
		catch (Exception ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}
		return grp;

	}

	/**
	 * Deletes the specified user after checking that the caller may
	 * delete it.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGID the id of the user
	 *
	 * @return the result of the deletion
	 */
	public Boolean isUserAuthorized( String strSessionId, String strUGID ) throws RemoteException
	{
		// Set exit failure
		Boolean bIsAuthorized			= new Boolean( false );
		Connection conn	= null;


		try
		{
			//	Check if user
			if ( checkUserPermission(strSessionId, strUGID, ACCESS_DELETE ).booleanValue() == true )
			{
				// Autocommit is turned off before deleteUser gets the connection, so the delete
				// runs within one transaction.
				conn = (Connection) poolmgr.getConnection( m_strConnName );
				conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
				conn.setAutoCommit( false );

				bIsAuthorized = deleteUser( strSessionId, strUGID, conn, true, true );

		 	}
			else
			{
				throw new HYAReposException( 200, 2, false, res.getString("Cannot delete U") );
		 	}
		}
		catch( SQLException ex )
		{
			try
			{
				poolmgr.releaseConnection( m_strConnName, (Connection) conn );
			}
			catch( HYAJDBCException ex2 )
				{ throw new HYAReposException( 200, 2, false, ex2.getMessage(), ex2 ); }

			String errstr = ex.getMessage();
			throw new HYAReposException( 200, 2, false, errstr, ex );

		}// End of catch block for SQL exception

			catch( HYAException ex )
			{
				try
				{
					poolmgr.releaseConnection( m_strConnName, (Connection) conn );
				}
				catch( HYAJDBCException ex2 )
						{ throw new HYAReposException( 200, 2, false, ex2.getMessage(), ex2 ); }

				String errstr = ex.getMessage();
				throw new HYAReposException( 200, 2, false, errstr, ex );

			}

				catch( HYAJDBCException   ex )
				{
					try
					{
						poolmgr.releaseConnection( m_strConnName, (Connection) conn );
					}
					catch( HYAJDBCException ex2 )
							{ throw new HYAReposException( 200, 2, false, ex2.getMessage(), ex2 ); }

					String errstr = ex.getMessage();
					throw new HYAReposException( 200, 2, false, errstr, ex );

				}
		        catch( Throwable ex )
				{
					// Throwable also catches errors, so every failure, including the
					// HYAReposException thrown for a denied permission, is rethrown as a
					// HYAReposException that keeps the cause.
					try
					{
						poolmgr.releaseConnection( m_strConnName, (Connection) conn );
					}
					catch( HYAJDBCException ex2 )
							{ throw new HYAReposException( 200, 2, false, ex2.getMessage(), ex2 ); }

					String errstr = ex.getMessage();
						throw new HYAReposException( 200, 2, false, errstr, ex );

				}

		return bIsAuthorized;
	}

	/**
	 * Checks whether a user group with the given name exists, ignoring
	 * case.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGName the name of the user group
	 *
	 * @return true if the name exists otherwise false
	 */
	public Boolean isPermitted(String strSessionId, String strUGName)
		 throws RemoteException
	{
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		String sql = "";

		//
		Boolean bExists = new Boolean( false );

		//
		try
		{
			// Check if the admin has proper access
			//
			Boolean bIsAuthorized = this.checkUserGroupPermission(
				strSessionId, "0", ACCESS_LIST);
			if (bIsAuthorized.booleanValue() == false)

			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot check ug name existences"));

			}
			// Escape single quotes for the SQL literal
			RE re = new RE("'");
			String strUGPrepared = re.subst(strUGName, "''", RE.REPLACE_ALL);

			// UPPER on both sides makes the match ignore case, so "sales" finds "SALES".
			sql = "SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('"
				+ strUGPrepared + "')";

			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			stat = conn.createStatement();
			rs = stat.executeQuery(sql);
			// Any returned row sets the flag, so duplicate names give the same result as one. No
			// row leaves it false.
			while (rs.next())
			{
				bExists = new Boolean( true);
			}
			stat.close();
			rs.close();
			// On success the connection is released here. Each catch path releases it on its own.
			this.poolmgr.releaseConnection(this.m_strConnName,
				(Connection) conn);

		}
		catch (HYAJDBCException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (SQLException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (Exception ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		return bExists;
	}

	/**
	 * Checks whether a role with the given name exists, ignoring case.
	 *
	 * @param strSessionId the session of the caller
	 * @param strRID the name of the role
	 *
	 * @return true if the specified role exists otherwise false
	 */
	public Boolean enableAccount(String strSessionId, String strRID)
		 throws RemoteException
	{
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		String sql = "";

		Boolean bExists = new Boolean( false );
		//
		try
		{
			// Check if the admin has proper access
			Boolean bIsAuthorized = this.checkRolePermission(
				strSessionId, "0", ACCESS_LIST);
			if (bIsAuthorized.booleanValue() == false)

			{
				throw new HYAReposException(200, 2, false, this.res
									.getString("Cannot check rolename existance"));

			}
			// Escape single quotes for the SQL literal
			RE re = new RE("'");
			String strRIDPrepared = re.subst(strRID, "''", RE.REPLACE_ALL);

			sql = "SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('"
				+ strRIDPrepared + "')";

			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			stat = conn.createStatement();
			rs = stat.executeQuery(sql);
			while (rs.next())
			{
				bExists = new Boolean( true);
			}
			stat.close();
			rs.close();
			this.poolmgr.releaseConnection(this.m_strConnName,
				(Connection) conn);
		}
		catch (HYAJDBCException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (SQLException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (Exception ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		return bExists;
	}

	/**
	 * Adds a new role.
	 *
	 * @param strSessionId the session of the caller
	 * @param role the role to add
	 *
	 * @return the id of the new role
	 */
	public String getRoleId(String strSessionId, HYASecRole role)
		 throws RemoteException
	{
		Connection conn = null;
		Vector statements = new Vector();
		SqlStatement st = new SqlStatement();
		HYASecDB2Role theRole = new HYASecDB2Role();
		Boolean bIsAuthorized 

	= new Boolean( false);

		theRole.copyFrom( role );

		//
		try
		{
			// Check if user is authorized
			bIsAuthorized = this.checkRolePermission
				(strSessionId, "0", OP_ADD);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot Add Role"));
			}
			String sql = "INSERT INTO tblRoles ( Name ) VALUES ( ? )";
			st.setSql( sql );
			// AUTO_ID lets the database assign the RID. The generated value is returned as the new
			// role id.
			st.setIdMode( "AUTO_ID" );
			st.setBinding( (SqlBinding) theRole );
			statements.add( st );
			String strRoleId = String.valueOf( this.executeBatchWithIds( statements, conn, true ) );
			return strRoleId;

		}

		catch (HYAException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (HYAJDBCException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		catch (Exception ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage());
			}

			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
	}

	/**
	 * Gets the specified role.
	 *
	 * @param strSessionId the session of the caller
	 * @param strId the id of the role
	 *
	 * @return the role, or null if it does not exist
	 */
	public HYASecRole getRole(String strSessionId, String strId)
		 throws RemoteException
	{
		HYASecRole role = null;
		HYASecDB2Role theRole = new HYASecDB2Role();
		Boolean bIsAuthorized = new Boolean( false);
		//
		try
		{
			// Check if user is authorized for reading
			bIsAuthorized = this.checkRolePermission(strSessionId,
				strId, ACCESS_READ);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new HYAReposException(200, 2, false,
					this.res.getString("Cannot get role"));
			}
			String sql = "SELECT r.RID,r.Name" + " FROM tblRoles r"
				+ " WHERE r.RID = " + numericId(strId);
			// No matching role gives null instead of an exception.
			if ( this.query(sql, theRole ) == false )
			{
				return null;

			}
		}

		catch (HYAException ex)
		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}
		catch (HYAJDBCException ex)

		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);
		}
		catch (Exception ex)

		{
			String errstr = ex.getMessage();
			throw new HYAReposException(200, 2, false, errstr);

		}
		// The role is returned as a clone cast to HYASecRole.
		role = (HYASecRole) theRole.clone();

		return role;

	}



    public java.util.LinkedList getAuthServers(String role) throws RemoteException {
        try {
            java.util.LinkedList x = listAuthServers();
            if (x == null || x.isEmpty() == true) {
                return x;
            } else {
                java.util.Iterator ii = x.iterator();
                HYASecDB2AuthSrvr dib = null;
                HYASecAuthSrvr dib2;
                java.util.LinkedList dibs = new java.util.LinkedList();

                while (ii.hasNext()) {
                    dib = (HYASecDB2AuthSrvr) ii.next();
                    dib2 = new HYASecAuthSrvr(dib); //copy needed
                    dibs.add(dib2);
                }
                return dibs;
            }
        } catch (HYAReposException re) {
            // just rethrow the error
            throw re;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg, e);
        }
    }

    // loads every row of tblAuthSrvr
    protected java.util.LinkedList listAuthServers() throws RemoteException {
        try {
            java.util.LinkedList x = new java.util.LinkedList();
            queryList("Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr", new HYASecDB2AuthSrvr(), x);
            return x;
        } catch (HYAReposException re) {
            // just rethrow the error
            throw re;
        } catch (java.lang.Throwable a) {
            String imsg = a.getMessage();
            throw new HYAReposException(200, 2, false, imsg, a);
        }
    }

    public Boolean registerAuthServer(String role, HYASecAuthSrvr server) throws RemoteException {
        try {
            HYASecDB2AuthSrvr dbRole = new HYASecDB2AuthSrvr();
            dbRole.copyFrom(server);

            Connection _conn = null;
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen = new com.brinera.analyzer.utils.sql.SqlStatement();

            String vEnabled="0";
                 if(dbRole.isEnabled())vEnabled="1";
                 String vDeflt="0";
                 if(dbRole.isDefault())vDeflt="1";
                 _gen.setSql(
                    "insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt)"+ " values (?,?,?,?"+",CHR("+vEnabled+"),CHR("+vDeflt+"))");
            _gen.setKeyMode("NO_ID");
            _gen.setBinding(dbRole);
            _batch.add(_gen);
            executeBatchWithIds(_batch, _conn, true);
            return Boolean.TRUE;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg, e);
        }
    }


    public Boolean modifyAuthServer(String role, HYASecAuthSrvr server) throws RemoteException {
        try {
                     return         updateAuthServer(server, true);
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg, e);
        }
    }

    protected Boolean updateAuthServer(HYASecAuthSrvr server, boolean resetDefault) throws RemoteException {
        try {
            HYASecDB2AuthSrvr dbRole = new HYASecDB2AuthSrvr();
            dbRole.copyFrom(server);
            if (dbRole.isDefault())
            {
                if (resetDefault)
                {
             resetDefaultAuthSrvr(dbRole);

                }
            }
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen = new com.brinera.analyzer.utils.sql.SqlStatement();
            Boolean rv = Boolean.FALSE;

                String vEnabled="0";
                 if(dbRole.isEnabled())vEnabled="1";
                 String vDeflt="0";
                 if(dbRole.isDefault())vDeflt="1";
            _gen.setSql("update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = ?, UGID = ?, Enabled = CHR("+vEnabled+"), Deflt = CHR("+vDeflt+") " +
             " where AuthSrvrID = " + Integer.toString(dbRole.getAuthSrvrId()));
            _gen.setBinding(dbRole);
            _batch.add(_gen);

            if (executeBatch(_batch) > 0) {
                rv = Boolean.TRUE;
            }
            return rv;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg, e);
        }
    }

    public Boolean saveRole(String role, HYASecRole srole) throws RemoteException {
        HYASecDB2Role dbRole;
        Boolean bRC = Boolean.FALSE;
        java.util.Vector batch = new java.util.Vector();
        com.brinera.analyzer.utils.sql.SqlStatement stmt = new com.brinera.analyzer.utils.sql.SqlStatement();

        dbRole = new HYASecDB2Role();
        dbRole.copyFrom(srole);

        try {
            bRC = checkRolePermission(role, dbRole.getRoleId(), ACCESS_UPDATE);
            if (!bRC.booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot update Role"));
            }
            stmt.setSql("UPDATE tblRoles SET Name = ? WHERE RID = " + Long.parseLong(dbRole.getRoleId()));
            stmt.setBinding(dbRole);
            batch.add(stmt);
            if (executeBatch(batch) > 0) {
                bRC = Boolean.TRUE;
            }
            return bRC;
        } catch (HYAException e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg);
        } catch (HYAJDBCException e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg);
        } catch (Exception e) {
            String imsg = e.getMessage();
            throw new HYAReposException(200, 2, false, imsg);
        }
    }

    public Boolean deleteRole(String role, String roleId) throws RemoteException {
        Connection conn = null;
        Boolean bRC = Boolean.FALSE;
        com.brinera.analyzer.utils.sql.SqlStatement stmt = null;
        java.util.Vector batch = new java.util.Vector();
        com.brinera.analyzer.utils.sql.SqlStatement delStmt = null;

        try {
            bRC = checkRolePermission(role, roleId, ACCESS_DELETE);
            if (!bRC.booleanValue()) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete role"));            }
            long rid = Long.parseLong(roleId);

            conn = this.poolmgr.getConnection(this.m_strConnName);
           	conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);
            stmt = new com.brinera.analyzer.utils.sql.SqlStatement();
            stmt.setSql("DELETE FROM tblUserAndGroupHasRoleMap WHERE RID = " + rid);
            batch.add(stmt);
            delStmt = new com.brinera.analyzer.utils.sql.SqlStatement();
            delStmt.setSql("DELETE FROM tblPermsInRolesMap WHERE RID = " + rid);
            batch.add(delStmt);
            delStmt = new com.brinera.analyzer.utils.sql.SqlStatement();
            delStmt.setSql("DELETE FROM tblRoles WHERE RID = " + rid);
            batch.add(delStmt);
            return new Boolean(executeBatchTx(batch, conn, true));
        } catch (SQLException sqle) {
            String imsg = sqle.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            }
            catch (HYAJDBCException je) {
                throw new HYAReposException(200, 2, false, je.getMessage());
            }
            throw new HYAReposException(200, 2, false, imsg);
        } catch (HYAException e) {
            String imsg = e.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            } catch (HYAJDBCException je) {
                throw new HYAReposException(200, 2, false, je.getMessage());
            }
            throw new HYAReposException(200, 2, false, imsg);
        } catch (HYAJDBCException e) {
            String imsg = e.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            } catch (HYAJDBCException je) {
                throw new HYAReposException(200, 2, false, je.getMessage());
            }
            throw new HYAReposException(200, 2, false, imsg);
        } catch (Exception e) {
            String imsg = e.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            } catch (HYAJDBCException je) {
                throw new HYAReposException(200, 2, false, je.getMessage());
            }
            throw new HYAReposException(200, 2, false, imsg);
        }
    }

    public Boolean setCssProviderEnabled(Boolean enable) throws RemoteException {
        Connection cn = null;
        try {
            if (enable == null) {
                return Boolean.FALSE;
            }
            String updStmt = "update tblAuthSrvr set Enabled = CHR(0) WHERE AuthTypeID=3";
            if(enable.booleanValue()){
               java.util.List arbProviders;
               arbProviders = getCssProvider(true).getProviders();
               if(arbProviders==null||arbProviders.isEmpty()){
                  throw new HYAReposException(100, 2, false, res.getString("CssNoProviders"));
               }

               // authentication servers already stored in the repository
               java.util.List ExtARBs = listAuthServers();
               if(ExtARBs==null) ExtARBs = new java.util.LinkedList();

               java.util.Hashtable addARBs=new java.util.Hashtable();
               String availProvider=null;
               HYASecAuthSrvr ExtProvider=null;
               HYASecAuthSrvr _tARB;
               Integer Id=null;
               boolean markFound;
               boolean anyLDAPFound=false;
               java.util.LinkedList commitAddARBs = new java.util.LinkedList();
               Iterator arbs;
               arbs=arbProviders.iterator();
               ExtProvider=null;
               while(arbs.hasNext()){
                  markFound=false;
                  availProvider=(String)arbs.next();
                  //first look for a stored entry of this provider
                  Iterator it = ExtARBs.iterator();

                  while (it.hasNext()) {
                   _tARB = (HYASecAuthSrvr)it.next();
                   if (_tARB.getAuthTypeId() == 3){
                   if ((availProvider.compareToIgnoreCase(_tARB.getName())==0)
                       ||("Any External Provider".compareToIgnoreCase(_tARB.getName())==0))
                   {
                    Id = new Integer(_tARB.getAuthSrvrId());
                    //if there is a match, add to hashtable and enable at the end
                    addARBs.put(Id,Id);
                    if (availProvider.compareToIgnoreCase(_tARB.getName())==0){
                     markFound=true;
                    }
                    if ("Any External Provider".compareToIgnoreCase(_tARB.getName())==0){
                     anyLDAPFound=true;
                    }
                   }
                 }
                }
               if (markFound==false){
                if ("Any External Provider".compareToIgnoreCase(availProvider)!=0){
                ExtProvider = new HYASecDB2AuthSrvr();
                    ExtProvider.setDefault(false);
                    ExtProvider.setEnabled(true);
                    ExtProvider.setName(availProvider);
                    ExtProvider.setAuthTypeId(3);
                    commitAddARBs.add(ExtProvider);
                }
               }
               }
               if (anyLDAPFound==false){
               ExtProvider = new HYASecDB2AuthSrvr();
                    ExtProvider.setDefault(false);
                    ExtProvider.setEnabled(true);
                    ExtProvider.setName("Any External Provider");
                    ExtProvider.setAuthTypeId(3);
                    commitAddARBs.add(ExtProvider);
               }
               // disable all external servers, then enable the matched ones again
               cn = poolmgr.getConnection(m_strConnName);
               Statement stmt1 = cn.createStatement();
               stmt1.executeUpdate(updStmt);
               stmt1.close();
               if(!addARBs.isEmpty()){
                   StringBuffer ids=new StringBuffer();
                   Iterator iids=addARBs.values().iterator();
                   String delim="";
                   while(iids.hasNext()){
                    ids.append(delim).append(((Integer)iids.next()).intValue());
                    delim=", ";
                   }
                   String enbaltedSql,startEnbaledSql,endEnbaledSql;
                   enbaltedSql="update tblAuthSrvr set Enabled = CHR(1) ";
                   startEnbaledSql = "WHERE AuthTypeID=3 AND AuthSrvrID IN (";
                   endEnbaledSql=")";
                   Statement stmt2 = cn.createStatement();
                   stmt2.executeUpdate(enbaltedSql+startEnbaledSql+ids.toString()+endEnbaledSql);
                   stmt2.close();
               }

                   if( !cn.getAutoCommit() ) cn.commit();
                   poolmgr.releaseConnection(m_strConnName, cn);
                   // remove disabled external servers that no external group refers to
                   purgeAuthServers(true);
               arbs=commitAddARBs.iterator();
               while(arbs.hasNext()){
                ExtProvider=(HYASecDB2AuthSrvr)arbs.next();
                registerAuthServer(null, ExtProvider);
               }
            }else {
                // remove unreferenced external servers and disable the rest
                purgeAuthServers(false);
                cn= poolmgr.getConnection(m_strConnName);
                Statement stmt = cn.createStatement();
                stmt.executeUpdate(updStmt);
                stmt.close();
                poolmgr.releaseConnection(m_strConnName, cn);
            }
            return Boolean.TRUE;
          }catch(HYAJDBCException e){
            try {
             poolmgr.releaseConnection(m_strConnName, cn);
            } catch (HYAJDBCException je) {
            throw new HYAReposException(100, 2, false,je.getMessage(),je);
            }
        throw new HYAReposException(100, 2, false,e.getMessage(),e);
       }catch(com.brinera.analyzer.utils.exception.security.HYASecException e){
           try {
           poolmgr.releaseConnection(m_strConnName, cn);
          } catch (HYAJDBCException je) {
           throw new HYAReposException(100, 2, false,je.getMessage(),je);
           }
     throw e;
         }catch(HYAReposException e) {
              try {
               poolmgr.releaseConnection(m_strConnName, cn);
              } catch (HYAJDBCException je) {
              throw new HYAReposException(100, 2, false,je.getMessage(),je);
              }
           throw e;
        }catch (SQLException se) {
           try {
                 poolmgr.releaseConnection(m_strConnName, cn);
                 } catch (HYAJDBCException je) {
                 throw new HYAReposException(100, 2, false,je.getMessage(),je);
                 }
             String imsg = se.getMessage();
             throw new HYAReposException(100, 2, false, imsg,se);
        } catch(Throwable t) {
            try {
                 poolmgr.releaseConnection(m_strConnName, cn);
                 } catch (HYAJDBCException je) {
                 throw new HYAReposException(100, 2, false,je.getMessage(),je);
                 }
            String imsg = t.getMessage();
            throw new HYAReposException(100, 2, false, imsg,t);
        }
    }

    public java.util.List listProviderGroups(HYASecAuthSrvr ldap, String searchAttr) throws RemoteException {
        try {
        if (ldap == null || ldap.getAuthTypeId() != 3) return null;
        String ARBSign = ldap.getName();
        if ("Any External Provider".compareTo(ARBSign)==0) ARBSign = null;
        return getCssProvider(false).searchGroups(ARBSign, searchAttr);
        } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new HYAReposException(100, 2, false, imsg,t);
        }
     }

    public java.util.List listProviderGroupsOf(HYASecAuthSrvr ExtReposArb) throws RemoteException {
        try{
            if(ExtReposArb == null || ExtReposArb.getAuthTypeId()!=3) return null;
	        return getCssProvider(false).getGroups(ExtReposArb.getName());
        } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new HYAReposException(100, 2, false, imsg,t);
        }
    }

    /**
     * Lists all external groups.
     * @return list of the rows of tblExternalGroups
     */
    public java.util.List listExternalGroups()throws RemoteException {
        try{
        java.util.LinkedList rv = new java.util.LinkedList();
        queryList("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups", new HYASecDB2ExternUserGroupMap(),rv);
		return rv;
       } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new HYAReposException(200, 2, false, imsg,t);
       }
    }

    public HYASecExternUserGroupMap getExternalGroup(String ugID)throws RemoteException {
        try{
        if(ugID==null) return null;
        HYASecDB2ExternUserGroupMap rv = new HYASecDB2ExternUserGroupMap();
		if(!query("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '"+ugID.replace("'", "''")+"'", rv)){
		  return null;
		}
		return new HYASecExternUserGroupMap(rv);
       } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new HYAReposException(200, 2, false, imsg,t);
       }
    }


    public java.lang.String createExternalGroup(String role, HYASecExternUserGroupMap groupMap)throws RemoteException {
        try{
            HYASecDB2ExternUserGroupMap ugMap = new HYASecDB2ExternUserGroupMap();
            ugMap.copyFrom(groupMap);
            if(getExternalGroup(ugMap.getIdent())!=null){
               throw new HYAReposException(100, 2, false,res.getString("ENTRY_EXISTS"));
            }
            Connection _conn = null;
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen = new com.brinera.analyzer.utils.sql.SqlStatement();

        	int rv;
            _gen.setSql("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
            _gen.setKeyMode("AUTO_ID");
            _gen.setBinding(ugMap);
            _batch.add(_gen);
            rv =  executeBatchWithIds(_batch, _conn, true);
            if(rv > 0){
               groupMap.setUgid(String.valueOf(rv));
               return String.valueOf(rv);
            }
        } catch (Throwable t) {
            String imsg = t.getMessage();
            throw new HYAReposException(200, 2, false, imsg,t);
        }
        return null;
    }


    public Boolean updateExternalGroup(String role, HYASecExternUserGroupMap groupMap)throws RemoteException {
        try{
            HYASecDB2ExternUserGroupMap ugm=new HYASecDB2ExternUserGroupMap();
            ugm.copyFrom(groupMap);
        	java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen= new com.brinera.analyzer.utils.sql.SqlStatement();
            Boolean rc = Boolean.FALSE;
            _gen.setSql("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? " +" where UGID = "+idLiteral(ugm.getUgid()));
            _gen.setBinding(ugm);
            _batch.add(_gen);
            if (executeBatch(_batch) > 0) {
             rc = Boolean.TRUE;
            }
            return rc;

        } catch (Throwable t) {
            String imsg = t.getMessage();
            throw new HYAReposException(200, 2, false, imsg,t);
        }
    }

    public Boolean deleteExternalGroup(String role, HYASecExternUserGroupMap groupMap)throws RemoteException {
        try{
        HYASecExternUserGroupMap ugm=new HYASecDB2ExternUserGroupMap();
        ugm.copyFrom(groupMap);
        Connection _conn = null;
        java.util.Vector _batch = new java.util.Vector();
        com.brinera.analyzer.utils.sql.SqlStatement _gen= new com.brinera.analyzer.utils.sql.SqlStatement();
        _gen.setSql("delete from tblExternalGroups where UGID = "+idLiteral(ugm.getUgid()));
        _batch.add(_gen);
        return new Boolean(executeBatchTx(_batch, _conn, true));

        } catch (Throwable t) {
            String imsg = t.getMessage();
            throw new HYAReposException(200, 2, false, imsg,t);
        }
    }

    // deletes external servers that no external group or user credential refers to; with filter set, only disabled ones
    protected void purgeAuthServers(boolean filter) throws RemoteException {
        try {
            Connection _conn = null;
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen= new com.brinera.analyzer.utils.sql.SqlStatement();
            String del1="Enabled!=CHR(1) AND ",del2="delete from tblAuthSrvr where AuthTypeID=3 AND ";
            if (filter)
            {
            del2+= del1;
            }
            del2+="(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) "+
                    "AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblUserCredentials cre) )";
            _gen.setSql(del2);
            _batch.add(_gen);
            executeBatchTx(_batch, _conn, true);
        } catch (HYAReposException re) {
            // just rethrow the error
            throw re;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new HYAReposException(1, 2, false, imsg,e);
        }
    }


    public String addObjLink(String server,HYASecObjLink linkRec)throws RemoteException{
        return insertObjLink(linkRec,null,true);
    }

   /**
    * Inserts the link and, when its property text is non-empty, a properties row first. Returns
    * the link's generated key as a decimal string.
    */
   protected String insertObjLink(HYASecObjLink a_ObjLink, Connection a_DBConnection,
                                  boolean a_autoCommit) throws RemoteException{
      Vector          v_SQLVector         = new Vector();
      HYASecDB2ObjLink    v_DBObjLink;
      HYASecDB2ObjLinkProps v_DBObjLinkProps;
      Integer                v_ObjLinkPID;
      String                 v_Result;
      SqlStatement    v_Query;

      v_DBObjLink = new HYASecDB2ObjLink();
      v_DBObjLinkProps = new HYASecDB2ObjLinkProps();
      v_ObjLinkPID = null;
      v_DBObjLink.copyFrom(a_ObjLink);
      v_DBObjLinkProps.copyFrom(a_ObjLink.getObjLinkProps());
      // A null or empty property text inserts no properties row, and the link keeps the LPID
      // copied from a_ObjLink.
      if (v_DBObjLinkProps.getProp() != null &&
          !v_DBObjLinkProps.getProp().equals("")) {
         v_Query = new SqlStatement();
         v_Query.setSql("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
         v_Query.setKeyColumn("AUTO_ID");
         v_Query.setBinding(v_DBObjLinkProps);
         v_SQLVector.add(v_Query);
         // The property row is inserted first, without committing, because its generated key
         // becomes this link's LPID. The link insert must therefore stay after it.
         v_ObjLinkPID = new Integer(executeBatchWithIds(v_SQLVector,
               a_DBConnection, false));
         v_DBObjLink.setLinkPropId(v_ObjLinkPID.toString());
      }
      // The vector is cleared so the property insert is not executed a second time in the link
      // batch.
      v_SQLVector.clear();
      v_Query = new SqlStatement();
      v_Query.setSql(
            "INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
      v_Query.setKeyColumn("AUTO_ID");
      v_Query.setBinding(v_DBObjLink);
      v_SQLVector.add(v_Query);
      // Only this second batch uses the caller's autocommit setting.
      v_Result = new Integer(executeBatchWithIds(v_SQLVector,  a_DBConnection,
                                                 a_autoCommit)).toString();
      return(v_Result);
   }

   /**
    * Returns the link with the given id, or null when no row matches. The caller needs read access
    * on the link.
    */
   public HYASecObjLink getObjectLink(String a_UserLoginID, String a_ObjectLinkID)
      throws RemoteException
   {
      Boolean              v_Exists        = Boolean.FALSE;
      HYASecDB2ObjLink     v_DBObjLink     = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps = new HYASecDB2ObjLinkProps();
      String               v_sObjLinkPID   = null;
      try {
         // The permission check runs before any query. A refusal thrown here is caught by the
         // handlers below and rethrown with the same message.
         if (! this.checkObjectLinkPermission(a_UserLoginID, a_ObjectLinkID, ACCESS_READ)
                .booleanValue()) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot get Obj link Access"));
         }
         if (! query(
                  "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
                  "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                  "FROM (((tblObjLinks ol " +
                  "INNER JOIN  tblObjInstancePermissions op " +
                  "ON ol.IPID = op.IPID) " +
                  "LEFT OUTER JOIN tblObjLinkProps lp " +
                  "ON ol.LPID = lp.LPID) " +
                  "LEFT OUTER JOIN tblUsers u " +
                  "ON u.USRID = ol.AssignedToID) " +
                  "LEFT OUTER JOIN tblUserGroups ug " +
                  "ON ug.UGID = ol.AssignedToID " +
                  "WHERE LID = " + idLiteral(a_ObjectLinkID), v_DBObjLink))
            return(null);
         // Properties are read only when the link row has an LPID.
         v_sObjLinkPID = v_DBObjLink.getLinkPropId();
         if (v_sObjLinkPID != null) {
            query("SELECT LPID, Prop " +
                  "FROM tblObjLinkProps " +
                  "WHERE LPID = " +  v_sObjLinkPID, v_DBObjLinkProps);
         // The properties are attached only when an LPID was found.
         v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         }
      }
      catch (HYAException a_Ex) {
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Throwable a_Ex) {
         throw new HYAReposException(200, 2, false, a_Ex.getMessage(), a_Ex);
      }

      return (HYASecObjLink) (v_DBObjLink.clone());
   }

   /**
    * Looks up the link for an object and assignee without any permission check, so callers must
    * check first. Returns null when none matches.
    */
   protected HYASecObjLink loadObjLink(String a_sObjID, String a_sAssignedToID)
      throws RemoteException{
      HYASecDB2ObjLink         v_DBObjLink  = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkPropsAdapter  = new HYASecDB2ObjLinkProps();
      String             v_sObjLinkPID   = null;
      try {
         if (!query(
                  "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
                  "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                  "FROM (((tblObjLinks ol " +
                  "INNER JOIN  tblObjInstancePermissions op " +
                  "ON ol.IPID = op.IPID) " +
                  "LEFT OUTER JOIN tblObjLinkProps lp " +
                  "ON ol.LPID = lp.LPID) " +
                  "LEFT OUTER JOIN tblUsers u " +
                  "ON u.USRID = ol.AssignedToID) " +
                  "LEFT OUTER JOIN tblUserGroups ug " +
                  "ON ug.UGID = ol.AssignedToID " +
                  "WHERE ObjID= " + idLiteral(a_sObjID) +
                  " AND AssignedToID= " + idLiteral(a_sAssignedToID), v_DBObjLink) )
            return(null);
         v_sObjLinkPID = v_DBObjLink.getLinkPropId();
         if (v_sObjLinkPID != null) {
            query("SELECT LPID, Prop " +
                  "FROM tblObjLinkProps " +
                  "WHERE LPID = " + v_sObjLinkPID,v_DBObjLinkPropsAdapter);
            // The LPID is set on the properties explicitly so that a later updateObjLink can
            // target this row. Its UPDATE uses getLinkPropId in the WHERE clause.
            v_DBObjLinkPropsAdapter.setLinkPropId(v_sObjLinkPID);
            v_DBObjLink.setLinkProps(v_DBObjLinkPropsAdapter);
         }
      }
      catch (Exception e) {
        String v_sError = e.getMessage();
        throw new HYAReposException(200, 2, false, v_sError);
      }

      return (HYASecObjLink) (v_DBObjLink.clone());
   }

   /**
    * Lists every link of an object. The list check is made against link id "0", not a particular
    * link.
    */
   public LinkedList listObjectLinks(String a_UserLoginID, String a_sObjectID)
      throws RemoteException{
      HYASecDB2ObjLink v_DBObjLink = new HYASecDB2ObjLink();
      LinkedList    v_LinkedList  = new LinkedList();
      try {
         if (!this.checkObjectLinkPermission(a_UserLoginID, "0", ACCESS_LIST)
                .booleanValue()) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Links"));
         }
         queryList(
               "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
               "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
               "FROM (((tblObjLinks ol " +
               "INNER JOIN  tblObjInstancePermissions op " +
               "ON ol.IPID = op.IPID) " +
               "LEFT OUTER JOIN tblObjLinkProps lp " +
               "ON ol.LPID = lp.LPID) " +
               "LEFT OUTER JOIN tblUsers u " +
               "ON u.USRID = ol.AssignedToID) " +
               "LEFT OUTER JOIN tblUserGroups ug " +
               "ON ug.UGID = ol.AssignedToID " +
               "WHERE ol.ObjID = " + idLiteral(a_sObjectID),
               v_DBObjLink, v_LinkedList);
      }
      catch (HYAException a_Ex) {
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
        String v_sError = e.getMessage();
        throw new HYAReposException(200, 2, false, v_sError);
      }
      return(v_LinkedList);

   }

   /**
    * Appends to a_LinkedList the links of the object assigned either to the user or to any of the
    * user's groups.
    */
   protected void fillObjLinks(String a_sUserLoginID, String a_sObjectID,
                               LinkedList a_LinkedList)
      throws HYAReposException {
      HYAReposDB2ObjLink v_DBObjLink = new HYAReposDB2ObjLink();
      String          v_UserGroupIDs = null;
      try{
         v_UserGroupIDs = this.getUserGroupIds(a_sUserLoginID);
         // With no groups the IN list would begin with a comma, so "0" keeps it valid. For
         // example, groups "3,5" and user 17 give "in(3,5,17)", and no groups give "in(0,17)".
         if (v_UserGroupIDs == null)
            v_UserGroupIDs = "0";
         queryList(
               "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
               "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
               "FROM (((tblObjLinks ol " +
               "INNER JOIN  tblObjInstancePermissions op " +
               "ON ol.IPID = op.IPID) " +
               "LEFT OUTER JOIN tblObjLinkProps lp " +
               "ON ol.LPID = lp.LPID) " +
               "LEFT OUTER JOIN tblUsers u " +
               "ON u.USRID = ol.AssignedToID) " +
               "LEFT OUTER JOIN tblUserGroups ug " +
               "ON ug.UGID = ol.AssignedToID " +
               "WHERE (ol.ObjID = " + idLiteral(a_sObjectID) +
               " and AssignedToID in(" +
               v_UserGroupIDs + "," +
               idLiteral(a_sUserLoginID) +
               "))",
               v_DBObjLink, a_LinkedList);
      }
      catch (HYAException a_Ex) {
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
        String v_sError = e.getMessage();
        throw new HYAReposException(200, 2, false, v_sError);
      }

   }

   /**
    * Updates the properties row, when the property text is non-empty, and the link row in one
    * batch. Returns TRUE when the batch reports more than zero.
    */
   public Boolean updateObjLink(String a_UserLoginID, HYASecObjLink a_ObjLink)
      throws RemoteException {
      Vector                   v_SQLVector            = new Vector();
      SqlStatement              v_Query;
      HYASecDB2ObjLink         v_DBObjLink            = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps       = new HYASecDB2ObjLinkProps();
      Boolean                  r_UpdateObjLinkResult = Boolean.FALSE;

      v_DBObjLink.copyFrom(a_ObjLink);
      v_DBObjLinkProps.copyFrom(a_ObjLink.getObjLinkProps());
      if (v_DBObjLinkProps.getProp() != null &&
          !v_DBObjLinkProps.getProp().equals("")) {
         v_Query = new SqlStatement();
         // The properties row is addressed by the LPID already held in a_ObjLink's properties.
         v_Query.setSql("UPDATE tblObjLinkProps SET Prop = ?" +
                    " WHERE LPID = " + idLiteral(v_DBObjLinkProps.getLinkPropId()));
         v_Query.setBinding(v_DBObjLinkProps);
         v_SQLVector.add(v_Query);
      }
      v_Query = new SqlStatement();
      v_Query.setSql("UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ?" +
                 " WHERE LID = " + idLiteral(a_ObjLink.getLinkId()));
      v_Query.setBinding(v_DBObjLink);
      v_SQLVector.add(v_Query);
      if (executeBatch(v_SQLVector) > 0)
         r_UpdateObjLinkResult = Boolean.TRUE;
      return(r_UpdateObjLinkResult);
   }

   /**
    * Deletes the links of an object for one assignee, then every properties row that no link
    * references any more.
    */
   public Boolean deleteObjLinks(String a_UserLoginID,
                                         String a_sObjectID,
                                         String a_sAssignedToID)
      throws RemoteException{
      Connection v_DBConnection          = null;
      Vector     v_SQLVector             = new Vector();
      SqlStatement v_Query;
      Boolean    r_DeleteObjLinksResult  = Boolean.FALSE;

      v_Query = new SqlStatement();
      v_Query.setSql("DELETE FROM tblObjLinks" +
                 " WHERE ObjID= " + idLiteral(a_sObjectID) +
                 " AND AssignedToID= " + idLiteral(a_sAssignedToID));
      v_SQLVector.add(v_Query);
      // remove link properties no longer referenced by any link
      v_Query = new SqlStatement();
      // This must run after the link delete above, so that properties of the links just removed
      // count as unreferenced.
      v_Query.setSql("DELETE FROM tblObjLinkProps" +
                 " WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID " +
                 "FROM tblObjLinks ol WHERE ol.LPID > 0)");
      v_SQLVector.add(v_Query);
      r_DeleteObjLinksResult = new Boolean(executeBatchTx(v_SQLVector,
            v_DBConnection, true));

      return(r_DeleteObjLinksResult);
   }

   // Returns the link property ids of the given assignee as a comma-separated list, or null.
   protected String getLinkPropIds(String a_sAssignedToID)
      throws RemoteException{
      StringBuffer v_SQLBuffer     = null;
      Connection   v_DBConnection  = null;
      Statement    v_DBStatement   = null;
      ResultSet    v_DBResultSet   = null;
      String       r_ObjLinkPID    = null;
      String       v_sLinkPID      = null;
      try {
         v_SQLBuffer = new StringBuffer();
         // The inner join keeps only links that have a properties row. For example, LPIDs 4 and 9
         // come back as "4,9".
         v_SQLBuffer.append("Select tblObjLinks.LID, tblObjLinkProps.LPID ");
         v_SQLBuffer.append("from tblObjLinks, tblObjLinkProps ");
         v_SQLBuffer.append(" WHERE (tblObjLinks.LPID = tblObjLinkProps.LPID) AND (tblObjLinks.AssignedToID =");
         v_SQLBuffer.append(idLiteral(a_sAssignedToID));
         v_SQLBuffer.append(")");
         v_DBConnection   = poolmgr.getConnection(m_strConnName);
         v_DBStatement    = v_DBConnection.createStatement();
         v_DBResultSet    = v_DBStatement.executeQuery(v_SQLBuffer.toString());
         while (v_DBResultSet.next()) {
            // getInt reads a NULL column as 0.
            v_sLinkPID  = String.valueOf(v_DBResultSet.getInt("LPID"));
            if (r_ObjLinkPID != null)
               r_ObjLinkPID = r_ObjLinkPID + "," + v_sLinkPID;
            else
               r_ObjLinkPID = v_sLinkPID;
         }
         v_DBStatement.close();
         v_DBResultSet.close();
         // On success the connection is returned to the pool here.
         poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         v_DBResultSet  = null;
         v_DBStatement  = null;
         v_DBConnection = null;
         return(r_ObjLinkPID);
      }
      catch (HYAJDBCException a_Ex) {
         // On failure the connection is released before the error is rethrown. A release failure
         // replaces the original message.
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }

         v_DBResultSet  = null;
         v_DBStatement  = null;
         v_DBConnection = null;
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }

         v_DBResultSet  = null;
         v_DBStatement  = null;
         v_DBConnection = null;
        throw new HYAReposException(200, 2, false, e.getMessage());
      }
   }
   /**
    * Creates a link of an object to a user. The caller needs update rights on that user and add
    * rights on databases, checked against id "0".
    */
   public String createObjectLink(String a_UserLoginID,
                                               String a_sObjectID,
                                               String a_sAssignedToID,
                                               String a_sLinkPropVal)
      throws RemoteException {
      Boolean                  r_DBCreateObjectLinkAccess  = Boolean.FALSE;
      Connection               v_DBConnection              = null;
      String                   r_CreateObjectLinkResult    = null;
      String                   v_CreateObjectLinkError     = null;
      // New links always get the permission id registered under "Update".
      String                   v_UpdatePermissionID        = m_ISecProps.getPermissionId("Update");
      HYASecDB2ObjLink     v_DBObjLink                 = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps            = new HYASecDB2ObjLinkProps();

      try {
         if (!checkUserPermission(a_UserLoginID, a_sAssignedToID,
                                    ACCESS_UPDATE).booleanValue()) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
         }
         if (! checkDatabasePermission(a_UserLoginID,
                  "0",OP_ADD).booleanValue()) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
         }
         v_DBObjLinkProps.setProp(a_sLinkPropVal);
         v_DBObjLink.setPermissionId(v_UpdatePermissionID);
         v_DBObjLink.setObjectId(a_sObjectID);
         v_DBObjLink.setAssignedToId(a_sAssignedToID);
         v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         r_CreateObjectLinkResult =
               this.addObjLink(a_UserLoginID, (HYASecObjLink) (v_DBObjLink.clone()));
      }
      catch (HYAException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, e.getMessage());
      }
      return(r_CreateObjectLinkResult);
   }

   /**
    * Changes the permission and/or property text of the existing link of an object and assignee.
    */
   public Boolean updateObjectLink(String a_UserLoginID,
                                               String a_sObjectID,
                                               String a_sAssignedToID,
                                               String a_sObjectInstnacePermID,
                                               String a_sLinkPropID)
      throws RemoteException {
      Boolean                  r_DBUpdateObjectLinkAccess  = Boolean.FALSE;
      Connection               v_DBConnection              = null;
      HYASecDB2ObjLink     v_DBObjLink                 = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps            = null;

      try {
         if (!checkUserPermission(a_UserLoginID, a_sAssignedToID,
                                    ACCESS_UPDATE).booleanValue()) {
            throw new HYAReposException(200, 2, false,
                                   res.getString("Cannot update DB for U"));
         }
         r_DBUpdateObjectLinkAccess = checkDatabasePermission(a_UserLoginID,
               a_sObjectID,ACCESS_UPDATE);
         if (! r_DBUpdateObjectLinkAccess.booleanValue())
            throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
         v_DBObjLink.copyFrom(this.loadObjLink(a_sObjectID, a_sAssignedToID));
         // Only non-empty arguments override the stored values. Null or "" keeps what loadObjLink
         // read.
         if (a_sObjectInstnacePermID != null &&
             !a_sObjectInstnacePermID.equals(""))
            v_DBObjLink.setPermissionId(a_sObjectInstnacePermID);
         if (a_sLinkPropID != null &&
            ! a_sLinkPropID.equals("")) {
            v_DBObjLinkProps = v_DBObjLink.getLinkProps();
            // The argument is stored as the property text, not used as an LPID. The properties
            // keep the LPID loaded by loadObjLink.
            v_DBObjLinkProps.setProp(a_sLinkPropID);
            v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         }
         // The result of updateObjLink is not used.
         this.updateObjLink(a_UserLoginID, (HYASecObjLink) (v_DBObjLink.clone()));
      }
      catch (HYAException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, e.getMessage());
      }
      // The value returned is the database permission result, which is TRUE whenever this point is
      // reached.
      return(r_DBUpdateObjectLinkAccess);
   }
   /**
    * Removes an object's links for one assignee. The caller needs update rights on the user and
    * delete rights on the object.
    */
   public Boolean removeObjectLink(String a_UserLoginID,
                                               String a_sAssignedToID,
                                               String a_sObjectID)
      throws RemoteException {
      Boolean                  r_DBRemoveObjectLinkAccess  = Boolean.FALSE;

      try {
         if (! checkUserPermission(a_UserLoginID, a_sAssignedToID,
                                   ACCESS_UPDATE).booleanValue())
            throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));

         r_DBRemoveObjectLinkAccess = checkDatabasePermission(a_UserLoginID,
                      a_sObjectID, ACCESS_DELETE);
        if (! r_DBRemoveObjectLinkAccess.booleanValue())
            throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
         // deleteObjLinks takes the object id before the assignee id, the reverse of this method's
         // parameter order.
         this.deleteObjLinks(a_UserLoginID, a_sObjectID, a_sAssignedToID);
      }
      catch (HYAException a_Ex) {
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
        throw new HYAReposException(200, 2, false, e.getMessage());
      }
      return(r_DBRemoveObjectLinkAccess);
   }

   /**
    * Same as createObjectLink, except that the assignee is checked as a user group.
    */
   public String getObjectLinkKey(String a_UserLoginID,
                                               String a_sObjectID,
                                               String a_sAssignedToID,
                                               String a_sLinkPropVal)
      throws RemoteException {
      Boolean                  r_DBCreateObjectLinkAccess  = Boolean.FALSE;
      Connection               v_DBConnection              = null;
      String                   r_CreateObjectLinkResult    = null;
      String                   v_CreateObjectLinkError     = null;
      String                   v_UpdatePermissionID        = m_ISecProps.getPermissionId("Update");
      HYASecDB2ObjLink     v_DBObjLink                 = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps            = new HYASecDB2ObjLinkProps();

      try {
         if (!checkUserGroupPermission(a_UserLoginID, a_sAssignedToID,
                                    ACCESS_UPDATE).booleanValue()) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot update UG"));
         }
         if (! checkDatabasePermission(a_UserLoginID,
                  "0",OP_ADD).booleanValue()) {
            throw new HYAReposException(200, 2, false, res.getString("Cannot add DB"));
         }
         v_DBObjLinkProps.setProp(a_sLinkPropVal);
         v_DBObjLink.setPermissionId(v_UpdatePermissionID);
         v_DBObjLink.setObjectId(a_sObjectID);
         v_DBObjLink.setAssignedToId(a_sAssignedToID);
         v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         r_CreateObjectLinkResult =
               this.addObjLink(a_UserLoginID, (HYASecObjLink) (v_DBObjLink.clone()));
      }
      catch (HYAException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
        throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (HYAJDBCException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (HYAJDBCException ex) {
              throw new HYAReposException(200, 2, false, ex .getMessage());
         }
         throw new HYAReposException(200, 2, false, e.getMessage());
      }
      return(r_CreateObjectLinkResult);
   }

   // Renders a numeric id as an SQL literal; a null id stays null.
   private static String idLiteral(String a_sId) throws HYAReposException {
      // A null id is returned as null, which string concatenation turns into the word null in the
      // SQL text.
      if (a_sId == null)
         return(null);
      try {
         return(String.valueOf(Long.parseLong(a_sId.trim())));
      }
      catch (NumberFormatException e) {
         throw new HYAReposException(200, 2, false, e.getMessage());
      }
   }

  /**
   * Returns TRUE or throws. Each failed check and each failure inside surfaces as a
   * HYAReposException carrying only the message, never as a FALSE return.
   */
  public Boolean checkObjectLinkAccess( String userid, String ident, String appName, String appLocation, String subModelName ) throws java.rmi.RemoteException
  {
    Boolean bAll = Boolean.FALSE;
    java.sql.Connection con = null;

    try
    {
      // stage 1: first check the user
      bAll = checkUserPermission( userid, appName, ACCESS_UPDATE );
      // The user check is keyed by appName, not by ident. The database object check follows only
      // when it passes.
      if( bAll == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot update DB for U" ) );
      }

      // stage 2: then check the database object ...
      bAll = checkDatabasePermission( userid, ident, ACCESS_UPDATE );
      if( bAll == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot update DB for U" ) );
      }
          
      // stage 3: load the obj link by the ident, then update the obj link.
      HYASecDB2ObjLink hyaObjLink = new HYASecDB2ObjLink();
      // Load, change and write back: fields not touched below keep the values loaded for this
      // ident.
      com.brinera.analyzer.security.common.HYASecObjLink hyaRawObjLink;
      hyaRawObjLink = loadObjLink( ident, appName );
      hyaObjLink.copyFrom( hyaRawObjLink );

      // A null or empty appLocation leaves the stored location as loaded.
      if( appLocation != null )
      if( !appLocation.equals("") )
        hyaObjLink.setLocation( appLocation );

      // A null or empty subModelName leaves the props untouched. Otherwise the props are read,
      // changed and set back on the link.
      if( subModelName != null )
      if( !subModelName.equals("") )
      {
        HYASecDB2ObjLinkProps hyaOlPropsBean;
        hyaOlPropsBean = hyaObjLink.getProps();
        hyaOlPropsBean.setSubModelName(subModelName);
        hyaObjLink.setProps( hyaOlPropsBean );
      }

      // stage 4: do the update
      com.brinera.analyzer.security.common.HYASecObjLink hyaSecObjLink;
      // updateObjLink receives the clone, not hyaObjLink itself.
      hyaSecObjLink = (com.brinera.analyzer.security.common.HYASecObjLink)hyaObjLink.clone();
      updateObjLink( userid, hyaSecObjLink );
    }
    catch( com.brinera.analyzer.utils.exception.HYAException  e )
    {
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ex ) { throw new HYAReposException( 200, 2, false, ex.getMessage() ); }
      String strMessage = e.getMessage();
      throw new HYAReposException(200, 2, false, strMessage);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e )
    {
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ex) { throw new HYAReposException( 200, 2, false, ex.getMessage() ); }
      String strMessage = e.getMessage();
      throw new HYAReposException(200, 2, false, strMessage);
    }
    catch( Exception e )
    {
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ex) { throw new HYAReposException( 200, 2, false, ex.getMessage() ); }
      String strMessage = e.getMessage();
      throw new HYAReposException(200, 2, false, strMessage);
    }

    return bAll;
  }

  /**
   * The user must allow update and the database object must allow delete before the object links
   * for ident and suppliedUserId are removed.
   */
  public Boolean revokeAccess( String suppliedUserName, String suppliedUserId, String ident ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;

    try
    {
      // check stage 1: check user perms
      boolean hasAccessToUpdateUserGroupMap;
      hasAccessToUpdateUserGroupMap = checkUserPermission( suppliedUserName, suppliedUserId, ACCESS_UPDATE );
      // The Boolean result is unboxed on assignment to the primitive.
      if( hasAccessToUpdateUserGroupMap == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot delete DB for UG" ) );
      }

      // check stage 2: check db object
      boolean hasAccessToUserGroups;
      hasAccessToUserGroups = checkDatabasePermission( suppliedUserName, ident, ACCESS_DELETE );
      if( hasAccessToUserGroups == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot delete DB for UG" ) );
      }

      // if we have come this far ...
      deleteObjLinks( suppliedUserName, ident, suppliedUserId );
      bRetval = Boolean.valueOf( hasAccessToUserGroups );
    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException exJdb )
    {
      // get an error message
      String errMsg = exJdb.getMessage();

      // translate to communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( Exception exAny )
    {
      // get an error message
      String errMsg = exAny.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);

    }

    return bRetval;
  }

  public Boolean lockAccount( String suppliedUserName, String suppliedUserGroupId, String suppliedUserId ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    Boolean hasAccessToUserGroups;
    Boolean hasAccessToUpdateUserGroupMap;

    try
    {
      // step 1: does the requester have permission to add user to a user
      // group.
      hasAccessToUpdateUserGroupMap = checkUserGroupPermission( suppliedUserName, suppliedUserGroupId, ACCESS_UPDATE );
      // Order matters here: the group must allow update first, then the user must allow being
      // added. The mapping row is inserted only after both checks pass.
      if( hasAccessToUpdateUserGroupMap.booleanValue() == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "UG Cannot add U to UG" ) );
      }

      // step 2: we found that we have permission, now check to see if
      // this user can be added to the user group
      hasAccessToUserGroups = checkUserPermission( suppliedUserName, suppliedUserId, OP_ADD );
      if( hasAccessToUserGroups.booleanValue() == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "U Cannot add U to UG" ) );
      }

      // step 3: add the user to the user group
      insertUserGroupMapping( suppliedUserGroupId, suppliedUserId );
      bRetval = hasAccessToUserGroups;
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    return bRetval;
  }

  protected Boolean insertUserGroupMapping( String suppliedUserGroupId, String suppliedUserId ) throws java.rmi.RemoteException
  {
    Connection con = null;
    StringBuffer sbSQL;
    Boolean bnResult = Boolean.FALSE;

    try
    {
      // make sql
      sbSQL = new StringBuffer();
      sbSQL.append("INSERT INTO ");
      sbSQL.append("tblUsersInUserGroupMap");
      sbSQL.append(" (");
      sbSQL.append("USRID");
      sbSQL.append(", ");
      sbSQL.append("UGID");
      sbSQL.append(") VALUES (");
      sbSQL.append(toNumericLiteral(suppliedUserId));
      sbSQL.append(",");
      sbSQL.append(toNumericLiteral(suppliedUserGroupId));
      sbSQL.append(")");

      // do the insert
      int numRows = (int) executeUpdate2(sbSQL.toString());
      // TRUE only when the insert reported at least one row.
      if( numRows > 0 ) bnResult = Boolean.TRUE;
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    return bnResult;
  }

  public Boolean unlockAccount( String suppliedUserName, String suppliedUserGroupId, String suppliedUserId ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    Object rstValue = null;
    Connection con = null;
    StringBuffer sbSQL;

    try
    {
      // Only the group's update permission is checked before the mapping row is deleted.
      Boolean hasAccessToUserGroups = checkUserGroupPermission( suppliedUserName, suppliedUserGroupId, ACCESS_UPDATE );
      if( hasAccessToUserGroups.booleanValue() == false )
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot delete U for UG" ) );
      }
      bRetval = hasAccessToUserGroups;

      // make sql
      sbSQL = new StringBuffer();
      sbSQL.append("DELETE FROM ");
      sbSQL.append("tblUsersInUserGroupMap");
      sbSQL.append(" ");
      sbSQL.append("WHERE");
      sbSQL.append(" ");
      sbSQL.append("UGID");
      sbSQL.append(" = ");
      sbSQL.append(toNumericLiteral(suppliedUserGroupId));
      sbSQL.append(" ");
      sbSQL.append("AND");
      sbSQL.append(" ");
      sbSQL.append("USRID");
      sbSQL.append(" = ");
      sbSQL.append(toNumericLiteral(suppliedUserId));

      // invoke delete ...
      int numRows = (int) executeStatement(sbSQL.toString());
      if( numRows > 0 ) bRetval = true;
    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable 'standard' error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    return bRetval;
  }

  public LinkedList listAuthServers( String suppliedUserName ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    LinkedList queryList = new LinkedList();
    HYASecDB2User myUser = new HYASecDB2User();
    Connection con = null;
    String strSQL;

    try
    {
      // The list check is made against the id "0" rather than a particular user.
      bRetval = checkUserPermission(suppliedUserName, "0", HYAReposDB2.ACCESS_LIST);
      if (bRetval == false)
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot get all U" ) );
      }

      // -- build base select statement --
      strSQL  = "SELECT";
      strSQL += " ";
      strSQL += "u.USRID";
      strSQL += ", ";
      strSQL += "u.LoginPwd";
      strSQL += ", ";
      strSQL += "u.Name";
      strSQL += ", ";
      strSQL += "u.LoginID";
      strSQL += ", ";
      strSQL += "u.Perms";

      // password change
      strSQL += " ,";
      strSQL += "u.PwdChange";
      strSQL += " ,";
      strSQL += "u.LastPwdDate";

      strSQL += ", ";
      strSQL += "c.Ident";
      strSQL += ", ";
      strSQL += "c.AuthSrvrID";
      strSQL += ", ";
      strSQL += "a.AuthTypeID";
      strSQL += ", ";
      strSQL += "a.Name \"AuthSrvrName\"";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUsers";
      strSQL += " ";
      strSQL += "u, ";
      strSQL += "tblUserCredentials";
      strSQL += " ";
      strSQL += "c, ";
      strSQL += "tblAuthSrvr a";

      strSQL += " ";
      strSQL += "WHERE";
      strSQL += " ";
      // Inner joins: users without a credential row, or whose credential names a missing server,
      // are left out.
      strSQL += "(c.AuthSrvrID = a.AuthSrvrID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "u.USRID = c.USRID";

      // retrieve the users ...
      queryList(strSQL, myUser, queryList);
    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg, ex);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg, JdbcEx);
    }
    catch( Throwable anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg, anyEx);
    }

    // return results
    return queryList;
  }

  /**
   * Changes the password of userHgr. The way it is done depends on the type of the authentication
   * server matched to userLwr. Type 2 goes to the OLAP server, type 1 updates tblUsers, and type 3
   * is refused with M_STR_NO_PWD_CHANGE_CSS.
   */
  public Boolean transferOwnership( String suppliedUserName, String ident, String pwd, HYASecUser userLwr, HYASecUser userHgr ) throws java.rmi.RemoteException
  {
    Boolean bnResult = Boolean.FALSE;
    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr = new HYASecAuthSrvr();
    com.brinera.analyzer.security.common.HYASecAuthSrvr matchSrvr = new HYASecDB2AuthSrvr();

    try
    {
      // sanity: we going to check if the user has been given the right to update the user, if
      // false then we are wasting time.
      bnResult = checkUserPermission( suppliedUserName, userHgr.getUserId(), ACCESS_UPDATE );
      if( bnResult.booleanValue() == false )
      {
        throw new HYAReposException(200, 2, false, "Failed to Grant Access to Update Password For User" );
      }

      bnResult = Boolean.FALSE;
      // step 1: retrieve the list of authentication servers, and matchup
      // the server with that of the supplied user
      boolean boolFound = false;
      // Every element of this list must be a HYASecDB2AuthSrvr, or the cast below throws
      // ClassCastException, which ends up wrapped in a HYAReposException.
      LinkedList watchLL = getAuthServers();
      Iterator authSrvrsIter = watchLL.iterator();

        // Stops at the first server whose id matches. matchSrvr is then left pointing at that
        // server.
        while (authSrvrsIter.hasNext() && boolFound == false)
        {
          matchSrvr = (HYASecDB2AuthSrvr) authSrvrsIter.next();
            if (matchSrvr.getAuthServerId() == userLwr.getAuthServer().getAuthServerId())
            {
              boolFound = true;
            }
        }

      // step 1a: now lets see if we came upon a valid server
      if( boolFound == true && matchSrvr != null )
      {
        // step 2: the type of the server decides how the password is changed
        if (matchSrvr.getAuthType() == 2 )
        {
          bnResult = changeOlapPassword( suppliedUserName, ident, pwd, userLwr, userHgr, matchSrvr );
        }
        else if( matchSrvr.getAuthType() == 1 )
        {
          bnResult = updatePassword( suppliedUserName, ident, pwd, userLwr, userHgr );
        }
        else if( matchSrvr.getAuthType() == 3 )
        {
          // The catch below rewraps this as a HYAReposException with code 200, so only its
          // message reaches the caller.
          throw new HYAReposException(1, 1, false, res.getString("M_STR_NO_PWD_CHANGE_CSS"));
        }
      }
    }
    catch( Exception eX )
    {
      // get an error message
      String errMsg = eX.getMessage();

      // translate to a communicable error
      if(eX instanceof com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException)
      {
        // HYASecEssException is passed on unchanged so the caller keeps its error number,
        // classification and user. Every other failure is reduced to its message.
        throw (com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException)eX;
      }

      throw new HYAReposException(200, 2, false, errMsg);
    }

    return bnResult;
  }

  /**
   * Standard security path. The requester must first log in with ident and pwd. Then LoginPwd,
   * PwdChange and LastPwdDate of userHgr's row are rewritten in one UPDATE.
   */
  protected Boolean updatePassword( String suppliedUserName, String ident, String pwd, HYASecUser userLwr, HYASecUser userHgr ) throws java.rmi.RemoteException
  {
    HYASecUser myUserCache = null;
    java.sql.Connection con = null;
    java.sql.PreparedStatement oraPrepCon = null;
    int rowsAffected = 0;
    int numRows = 0;
    Boolean bnResult=Boolean.FALSE;
    String prepSQL;
    int intParmCnt = 1;
    int intCnt=0;

    try
    {
      // step 1: the requester must authenticate via Analyzer standard security
      // before the password may be changed
      bnResult = checkLogin(suppliedUserName, PasswordCrypter.encrypt( ident, pwd));
      // The credential is compared in encrypted form. It uses the same encrypt(name, password)
      // shape that is written to LoginPwd below.
      if( bnResult == false )
      {
        throw new HYAReposException(200, 2, false, "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change" );
      }

        myUserCache = new HYASecDB2User();
        myUserCache.copyFrom(userLwr);

        // password change
        HYASecUser hyUserChangeRequest = new HYASecDB2User();
        hyUserChangeRequest.copyFrom( userHgr );

        // encrypt the new password
        String myCrypt = PasswordCrypter.encrypt( hyUserChangeRequest.getLoginName(), hyUserChangeRequest.getPassword() );

        // Only 0 or 1 is ever spliced into CHR(...), and the user id passes through
        // toNumericLiteral. The password and date travel as bind parameters.
        int changeRequestState = 0;
        if( hyUserChangeRequest.isPasswordChangeRequired() )
        changeRequestState = 1;

        // build prepared statement
        final String PREP_SQL_STR1 = "UPDATE tblUsers SET LoginPwd= ?, PwdChange = CHR(" + changeRequestState + "), LastPwdDate = ? WHERE " + "USRID" + " = " + toNumericLiteral( hyUserChangeRequest.getUserId() );
        // The placeholders are bound in order: 1 is LoginPwd, 2 is LastPwdDate. intParmCnt must
        // advance in that same order.
        prepSQL = PREP_SQL_STR1;

        // try bind and execute
        con = poolmgr.getConnection( m_strConnName );
      oraPrepCon = con.prepareStatement( prepSQL );

      // bind new password
      oraPrepCon.setString(intParmCnt++, myCrypt);

      // bind in changed date
      java.util.Date javaDate = new java.util.Date();
      javaDate.setTime( System.currentTimeMillis() );

      java.sql.Date sqlDate = new java.sql.Date( javaDate.getTime() );
      // setDate binds an SQL DATE built from the current time.
      oraPrepCon.setDate(intParmCnt++, sqlDate );

      // and execute it ...
        rowsAffected = oraPrepCon.executeUpdate();
        rowsAffected += numRows;

        // close and return connection
        oraPrepCon.close();
        // The statement is closed before the connection goes back to the pool. Each catch below
        // also returns the connection, so every exit releases it.
        poolmgr.releaseConnection(m_strConnName, con);

        // if any row was updated the password was changed
        if (rowsAffected > 0) bnResult = Boolean.TRUE;
    }
    catch( java.sql.SQLException esql )
    {
      // return the connection to the pool
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ex) { throw new HYAReposException( 200, 2, false, ex.getMessage() ); }

      // get an error message
      String errMsg = esql.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // return the connection to the pool
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException eJdbc1 ) { throw new HYAReposException( 200, 2, false, eJdbc1.getMessage() ); }

      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException exJdb )
    {
      // return the connection to the pool
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ex) { throw new HYAReposException( 200, 2, false, ex.getMessage()); }

      // get an error message
      String errMsg = exJdb.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( Exception exAny )
    {// return the connection to the pool
        try
        {
            poolmgr.releaseConnection(m_strConnName, con);
        }
        catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ex)
        {
            throw new HYAReposException(200, 2, false, ex.getMessage());
        }

      // get an error message
      String errMsg = exAny.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    return bnResult;
  }

  /**
   * Changes the password on the OLAP server. It uses the cleartext old password from userLwr and
   * the new one from userHgr, under userHgr's login name. A result of 0 means success. A non-zero
   * result is classified: 100 and 200 throw HYASecEssException, and any other classification
   * returns FALSE.
   */
  protected Boolean changeOlapPassword( String suppliedUserName, String ident, String pwd, HYASecUser userLwr, HYASecUser userHgr, com.brinera.analyzer.security.common.HYASecAuthSrvr anAuthSrvr ) throws java.rmi.RemoteException
  {
    // variables
    OlapContext ctx = null;
    SubsetEditorBean oldPwd = null;
    SubsetQueryContext userMgr = null;
    Boolean bnResult=Boolean.FALSE;
    OlapSession session = null;
    int result = 0;
    int intParmCnt = 1;
    int rowsAffected = 0;
    int numRows = 0;
    ServerHelper serverHelper = null;

    try
    {
      // set old pwd
      String oldPWDClr = userLwr.getPassword();

      // next set new pwd
      String newPWDClr = userHgr.getPassword();

      // now onto invoke the change password
      userMgr = new OlapAdminServer();
        // The configuration and provider settings must be on userMgr before openSession below,
        // because the session is opened with them.
        userMgr.setConfig( getOlapConfig() );
      // userMgr is cast to SubsetEditorBean below, so the OlapAdminServer created here must be
      // one.
      serverHelper = new ServerHelper( m_objCache );

      // copy the provider settings over
      if( serverHelper.isProviderEnabled() )
      {
        ((SubsetEditorBean)userMgr).setProviderEnabled(true);
        ((SubsetEditorBean)userMgr).setProviderHost( serverHelper.getProviderHost() );
        ((SubsetEditorBean)userMgr).setProviderPort( serverHelper.getProviderPort() );
        ((SubsetEditorBean)userMgr).setProviderUser( serverHelper.getProviderUser() );
        ((SubsetEditorBean)userMgr).setProviderPassword( serverHelper.getProviderPassword() );
        ((SubsetEditorBean)userMgr).setProviderDomain( serverHelper.getProviderDomain() );
        ((SubsetEditorBean)userMgr).setProviderUrl( serverHelper.getProviderUrl() );
          ((SubsetEditorBean)userMgr).setProviderContext(serverHelper.getProviderContext());
          ( (SubsetEditorBean) userMgr ).setProviderProtocol( serverHelper.getProviderProtocol() );
          ( (SubsetEditorBean) userMgr ).setProviderTimeout( serverHelper.getProviderTimeout() );
        ((SubsetEditorBean)userMgr).setProviderOptions( serverHelper.getProviderOptions() );
      }

      // open a session on the authentication server
      session = userMgr.openSession( anAuthSrvr.getServerName() );

      // we go on and do our thing.
      result = ((OlapUserManager) session.getUserManager()).changePassword(userHgr.getLoginName(), oldPWDClr, newPWDClr );

      // zero means the password was changed
        if ( result == 0 )
          bnResult = Boolean.TRUE;
        else
        {
          // classify meaning of error
          int numError = 0;
          int classification = 0;
          classification = classifyEssbaseError( result );
          // Classification 100 carries the user record, loaded by userLwr's login name.
          // Classification 200 carries none.
          if( classification == 100 )
          {
            // specific message
            HYASecUser user = getUser(userLwr.getLoginName(), userLwr.getLoginName());
            throw new com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException(200, 2, false, numError, classification, user, "");
          }

          // now the second lot
          if( classification == 200 )
          {
            // specific message
            throw new com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException(200, 2, false, numError, classification, "");
          }
        }

    }
    catch( com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException exUser )
    {
      // This catch must stay ahead of catch(Exception). Otherwise the exceptions thrown above
      // would be rewrapped as HYAReposException and lose their classification.
      throw exUser;
    }
    catch( Exception e )
    {
      // get an error message
      String errMsg = e.getMessage();

      // Only an HYAOLAPException is mapped through the OLAP error code. Its number and the session
      // feed classifyEssbaseError the same way a non-zero result does.
      if( e instanceof com.brinera.analyzer.utils.exception.olap.HYAOLAPException )
      {
        // essbase exception, classified by its error number
        int numError = getOlapErrorCode( (HYAOLAPException)e, (OlapContext)session );
        int classification = 0;
        classification = classifyEssbaseError(numError);

        // wrap up the user
        if( classification == 100 )
        {
          // specific message
          HYASecUser user = getUser(userLwr.getLoginName(), userLwr.getLoginName());
          throw new com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException(200, 2, false, numError, classification, user, errMsg);
        }

        // now for the second lot
        if( classification == 200 )
        {
          // specific message
          throw new com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException(200, 2, false, numError, classification, errMsg);
        }
        else
        {
          // Classifications other than 100 and 200 fall back to a plain HYAReposException with
          // the original message.
          throw new HYAReposException(200, 2, false, errMsg);
        }
      }
      else
      {
        throw new HYAReposException(200, 2, false, errMsg);
      }
    }
    finally
    {
      if( userMgr != null )
      {
        ((OlapServer) userMgr).close();
      }
    }

    return bnResult;
  }

  /**
   * Always performs the group read check; listUsersInGroup never passes internalUse true.
   */
  public LinkedList listUsersInGroup( String suppliedUserName, String ident ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    LinkedList queryList = new LinkedList();

    try
    {
      queryList = queryUsersInGroup( suppliedUserName, ident, false);
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    // return list
    return queryList;
  }

  /**
   * internalUse true skips the read check on the group. A caller passing true is relied on to have
   * done its own check.
   */
  protected LinkedList queryUsersInGroup( String suppliedUserName, String suppliedUserGroupId, boolean internalUse ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    // Inner joins throughout. A user shows up only if it has a credential row whose AuthSrvrID
    // exists in tblAuthSrvr, and only if it is mapped to the group.
    LinkedList queryList = new LinkedList();
    HYASecDB2User myUser = new HYASecDB2User();
    Connection con = null;
    String strSQL;
    Boolean bnResult;
    try
    {
      // go get perms
      if( internalUse == false )
      {
        bnResult = checkUserGroupPermission(suppliedUserName, suppliedUserGroupId, HYAReposDB2.ACCESS_READ);
        if (bnResult == false)
        {
          throw new HYAReposException(200, 2, false, res.getString( "Cannot get UG" ) );
        }
      }

      // make base SQL
      strSQL  = "SELECT";
      strSQL += " ";
      strSQL += "u.USRID";
      strSQL += ", ";
      strSQL += "u.LoginPwd";
      strSQL += ", ";
      strSQL += "u.Name";
      strSQL += ", ";
      strSQL += "u.LoginID";
      strSQL += ", ";
      strSQL += "u.Perms";

      // password change
      strSQL += " ,";
      strSQL += "u.PwdChange";
      strSQL += " ,";
      strSQL += "u.LastPwdDate";

      // This column list matches the one in listAuthServers. Both fill HYASecDB2User rows, so
      // change them together.
      strSQL += ", ";
      strSQL += "c.Ident";
      strSQL += ", ";
      strSQL += "c.AuthSrvrID";
      strSQL += ", ";
      strSQL += "a.AuthTypeID";
      strSQL += ", ";
      // The alias keeps a.Name apart from u.Name in the result set.
      strSQL += "a.Name \"AuthSrvrName\"";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUsers";
      strSQL += " ";
      strSQL += "u, ";
      strSQL += "tblUserCredentials";
      strSQL += " ";
      strSQL += "c, ";
      strSQL += "tblUserGroups";
      strSQL += " ";
      strSQL += "ug, ";
      strSQL += "tblUsersInUserGroupMap";
      strSQL += " ";
      strSQL += "ugum, ";
      strSQL += "tblAuthSrvr";
      strSQL += " ";
      strSQL += "a" ;
      strSQL += " ";

      strSQL += "WHERE";
      strSQL += " ";
      strSQL += "(c.AuthSrvrID = a.AuthSrvrID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      // No space before AND here. The closing parenthesis keeps the tokens apart, so dropping the
      // parentheses would merge them.
      strSQL += "(u.USRID = c.USRID)";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "(ug.UGID = ugum.UGID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "(u.USRID = ugum.USRID)";
      strSQL += " ";
      strSQL += "AND ";
      strSQL += "ug.UGID";
      strSQL += "= ";
      // Example: a group id of " 12 " becomes the literal 12.
      strSQL += toNumericLiteral(suppliedUserGroupId);

      // do retrieve settings
      queryList(strSQL, myUser, queryList);

    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg, ex);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg, JdbcEx);
    }
    catch( Throwable anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg, anyEx);
    }

    // return results
    return queryList;
  }

  /**
   * Returns only roles mapped directly to userIdent as ObjID. Roles reached through groups come
   * from listGroupRoles.
   */
  public LinkedList listUserRoles( String suppliedUserName, String userIdent ) throws java.rmi.RemoteException
  {
    // method control
    HYASecDB2Role userRole = new HYASecDB2Role();
    Boolean bnResult = Boolean.FALSE;
    LinkedList queryList = new LinkedList();
    Connection con = null;
    String strSQL;

    try
    {
      // if they have permissions to view the roles ...
      bnResult = checkUserPermission(suppliedUserName, userIdent, HYAReposDB2.ACCESS_READ);
      if (bnResult == false)
      {
        throw new HYAReposException(200, 2, false, res.getString( "Cannot get Role for U" ) );
      }

      // make base sql string
      strSQL  = "SELECT";
      strSQL += " ";
      strSQL += "r.RID";
      strSQL += ",";
      strSQL += "r.Name";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUserAndGroupHasRoleMap";
      strSQL += " ";
      strSQL += "ugrm, ";
      strSQL += "tblRoles";
      strSQL += " ";
      strSQL += "r";
      strSQL += " " ;
      strSQL += "WHERE";
      strSQL += " " ;
      strSQL += "(ugrm.RID = r.RID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "ugrm.ObjID = " ;
      strSQL += toNumericLiteral(userIdent);

      // retrieve the roles ...
      queryList(strSQL, userRole, queryList);

    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( Exception anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    // return results
    return queryList;
  }

  public LinkedList listGroupRoles( String suppliedUserName, String suppliedUserGroupid ) throws java.rmi.RemoteException
  {
    // method control
    LinkedList queryList = new LinkedList();
    Connection con = null;
    String strSQL;
    HYASecDB2Role userRole = new HYASecDB2Role();
    Boolean bnResult = Boolean.FALSE;

    try
    {
      // check user permission
      bnResult = checkUserPermission( suppliedUserName, suppliedUserGroupid, ACCESS_READ );
      if( bnResult == false )
      {
        throw new HYAReposException(200, 2, false, "Failed to Grant Access to Get Roles For User " );
      }

      // make base sql string
      strSQL  = "SELECT DISTINCT";
      strSQL += " ";
      strSQL += "r.RID";
      strSQL += ",";
      strSQL += "r.Name";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUserAndGroupHasRoleMap";
      strSQL += " ";
      strSQL += "ugrm, ";
      strSQL +=  "tblUsersInUserGroupMap";
      strSQL += " ";
      strSQL += "uug, ";
      strSQL += "tblRoles";
      strSQL += " ";
      strSQL += "r, ";
      strSQL += "tblObjects";
      strSQL += " ";
      strSQL += "o" ;
      strSQL += " " ;
      strSQL += "WHERE";
      strSQL += " ";
      strSQL += "(ugrm.RID = r.RID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "(ugrm.ObjID=o.ObjID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      // The subquery picks the object ids of every group the given id belongs to, matching groups
      // by o.ObjID = ug.UGID. DISTINCT keeps each role once even when several groups or join rows
      // lead to it.
      strSQL += "o.ObjID in ";
      strSQL += "(SELECT DISTINCT";
      strSQL += " ";
      strSQL += "o.ObjID";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblObjects";
      strSQL += " ";
      strSQL += "o, ";
      strSQL += "tblUserGroups";
      strSQL += " ";
      strSQL += "ug , ";
      strSQL += "tblUsersInUserGroupMap";
      strSQL += " ";
      strSQL += "uiug " ;
      strSQL += "WHERE";
      strSQL += " ";
      strSQL += "o.ObjID = ug.UGID";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      // The value named suppliedUserGroupid is matched against USRID. It selects the groups that
      // user belongs to, not a group.
      strSQL += "uiug.USRID =";
      strSQL += " ";
      strSQL += toNumericLiteral(suppliedUserGroupid);
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "uiug.UGID=ug.UGID)";

      // retrieve the roles ...
      queryList(strSQL, userRole, queryList);

    }
    catch( com.brinera.analyzer.utils.exception.HYAException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }
    catch( Exception anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new HYAReposException(200, 2, false, errMsg);
    }

    // return results
    return queryList;
  }

  // identifiers are numeric keys; render them as a numeric SQL literal
  private static String toNumericLiteral( String value )
  {
    // Surrounding spaces are trimmed and the number re-rendered. For example, " 42 " becomes "42",
    // "007" becomes "7", and "-5" stays "-5". Text that is not a whole number, or one beyond the
    // long range, throws NumberFormatException, and null throws NullPointerException. Both happen
    // before any SQL runs and are wrapped by the callers' catch blocks.
    return String.valueOf( Long.parseLong( value.trim() ) );
  }

    /**
     *
     * grantRole
     *
     */
    public Boolean grantRole(String objuid, String roleid, String roleid2) 
    throws RemoteException {

        Boolean ret = Boolean.FALSE;
        String sqlInsertRole = null;

        try
        {       
            // Berechtigen, Role zu einem ObjUid hinzuzufuegen  ( opnr = ACCESS_UPDATE )
            if( !checkUserPermission(objuid, roleid, ACCESS_UPDATE) )
            {
                // A HYAReposException thrown for a refused check is caught below and rethrown
                // with the same message.
                throw new HYAReposException(200, 2, false, res.getString("U Cannot all role to U"));
            }

            // Berechtigen, eine Role hinzuzufuegen
            ret = checkRolePermission(objuid, "0", OP_ADD);
            if( !ret )
            {
                throw new HYAReposException(200, 2, false, res.getString("Cannot add Role to U"));
            }

            // ObjID comes from roleid and RID from roleid2, both as parsed numbers.
            sqlInsertRole = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("+toNumericId(roleid)+","+toNumericId(roleid2)+")";

            // ausfuehren 
            if (executeUpdate2(sqlInsertRole) > 0 )
                ret = Boolean.TRUE;
        }
        catch (HYAException aex) 
        { 
            // Each catch rethrows as HYAReposException(200, 2, false, ...) carrying only the
            // message; the original exception is not passed on.
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (HYAJDBCException jex) 
        { 
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

        return ret;

    }// grantRole()



    /**
     *
     * revokeRole
     *
     */
    public Boolean revokeRole(String objuid, String objuid2, String roleid) 
    throws RemoteException 
    {
        Boolean ret = Boolean.FALSE;
        String  sqlDelRole = null;

        try
        {  
            // berechtigen, Role zu einem ObjUid zu loeschen ( AccessRights )
            if (!checkUserPermission(objuid, objuid2, ACCESS_UPDATE))
            {
                throw new HYAReposException(200, 2, 
                    false, res.getString("Cannot delete Role from U"));
            }

            // berechtigen, eine Role zu loeschen
            ret = checkRolePermission(objuid, roleid, ACCESS_DELETE);
            if (!ret)
            {
                throw new HYAReposException(200, 2,
                    false, res.getString("Cannot delete Role"));
            }

            // Removes only the pairing of objuid2 with roleid in the map table; tblRoles is not
            // touched.
            sqlDelRole = "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+toNumericId(objuid2)+" AND RID = "+toNumericId(roleid);

            // ausfuehren 
            if (executeStatement(sqlDelRole) > 0 )
                ret = Boolean.TRUE;
        }
        catch (HYAException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (HYAJDBCException jex) 
        { 
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

        return ret;

    }// revokeRole

    /**
     * getPolicyValue
     */
    public String getPolicyValue(String ObjUid1, String ObjUid2, String ObjUid3, String policyValue)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;
        // The access right is read before the try, so a failure here reaches the caller unwrapped
        // instead of as HYAReposException.
        String str_objAtt_ObjUid = m_ISecProps.getProperty("Read");

        HYASecDB2ObjLink objatt = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objattprop = new HYASecDB2ObjLinkProps();

        try
        {
            // Both checks run before a connection is taken, so a refused call never holds a
            // connection. conn is still null in the catches when a check fails.
            if (!checkUserPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot Add RptGrp to U"));
            }

            if (!checkReportGroupPermission(ObjUid1, "0", OP_ADD))
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot Add RptGrp to U"));
            }

            conn = poolmgr.getConnection(m_strConnName);

            // Read-committed isolation and manual commit are set before the insert, which receives
            // this connection and true. This method itself never commits.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // Braucht den Rollback mechanism ...
            conn.setAutoCommit(false);

            // Create objattribs
            objattprop.setValue(policyValue);
            // The new link always gets the access right from the "Read" property; the caller's
            // policyValue goes only into the props value.
            objatt.setAccessRight(str_objAtt_ObjUid);
            objatt.setObjId(ObjUid2);
            objatt.setLinkedId(ObjUid3);
            objatt.setProps(objattprop);

            // Add
            return insertObjAttributes((HYASecObjLink)objatt.clone(), conn, true);
        }
        catch (HYAException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(HYAJDBCException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

    }// getPolicyValue()

    /**
     * setPolicyValue
     */
    public Boolean setPolicyValue(String ObjUid1, String ObjUid2, String ObjUid3, 
                String policyValue, String str_objAtt_ID) 
    throws RemoteException 
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;

        try
        {
            if (!checkUserPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot Update RptGrp to U"));
            }
            ret = checkReportGroupPermission(ObjUid1, ObjUid2, ACCESS_UPDATE);
            if (!ret)
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot Update RptGrp to U"));
            }

            HYASecDB2ObjLink objatt = new HYASecDB2ObjLink();
            // Starts from the stored link of ObjUid2 and ObjUid3, so fields not overwritten below
            // are written back as they were.
            objatt.copyFrom(loadObjLink(ObjUid2, ObjUid3));

            // A null or empty argument keeps the loaded value; only non-empty arguments overwrite.
            if( policyValue != null && !policyValue.equals("") ) 
                objatt.setAccessRight(policyValue);

            if( str_objAtt_ID != null && !str_objAtt_ID.equals("") ) 
            {
                HYASecDB2ObjLinkProps props = objatt.getProps(); 
                props.setValue(str_objAtt_ID);
                objatt.setProps(props);
            }

            updateObjLink(ObjUid1, (HYASecObjLink)objatt.clone());

            // ret is TRUE here, because the report-group check above passed.
            return  ret;
        }
        catch (HYAException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(HYAJDBCException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

    }// setPolicyValue()

    /**
     * hasPermission
     */
    public Boolean hasPermission(String ObjUid1, String ObjUid2, String ObjUid3)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;

        try
        {
            if (!checkUserPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new HYAReposException(200, 2,
                        false, res.getString("Cannot delete RptGrp from U"));
            }

            ret = checkReportGroupPermission(ObjUid1, ObjUid2, ACCESS_DELETE);
            if (!ret)
            {
                throw new HYAReposException(200, 2,
                        false, res.getString("Cannot delete RptGrp from U"));
            }

            // Links are deleted only after the update right on ObjUid3 and the delete right on
            // report group ObjUid2 are both confirmed.
            deleteObjLinks(ObjUid1, ObjUid2, ObjUid3);

            return  ret;
        }
        catch (HYAException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch( HYAJDBCException jex)
        {
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

    }// hasPermission()


    /**
     * searchUsers
     */
    public LinkedList searchUsers(String ObjUid1, String ObjUid2)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        LinkedList list = new LinkedList();
        HYASecDB2UserGrp ug = new HYASecDB2UserGrp();
        String strSqlCmd = null;

        try
        {
            // Vorlaeufiger Permission check...
            if (!checkUserPermission(ObjUid1, ObjUid2, ACCESS_READ))
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("U Cannot get UG for U"));
            }

            // Returns the groups of user ObjUid2. A user with no groups, or an unknown user, gives
            // an empty list.
            strSqlCmd = "select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u" +
                        " where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = "+toNumericId(ObjUid2);

            queryList(strSqlCmd, ug, list);
        }
        catch (HYAException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(HYAJDBCException jex)
        {
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

        return list;

    }


    /**
     * getUserGroupIds
     */
    protected String getUserGroupIds(String usrid) throws RemoteException
    {
        Connection conn = null;
        ResultSet rs = null;
        String uIds = null;
        String uGids = null;

        try 
        {
            String strSqlCmd = "select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID="+toNumericId(usrid);

            conn = poolmgr.getConnection(m_strConnName);
            Statement s = conn.createStatement();
            rs = s.executeQuery(strSqlCmd);

            // comma-separated list of the user's group ids
            while (rs.next()) 
            {
                int gid = rs.getInt("UGID");
                uIds = String.valueOf(gid);

                // Builds the list with no leading comma, so groups 3, 7 and 12 give "3,7,12". If
                // the user is in no group the result stays null, not an empty string.
                if( uGids != null )
                {
                    uGids = uGids + "," + uIds;
                }
                else
                {
                    uGids = uIds;
                }
            }

            s.close();
            rs.close();

            // On success the connection goes back to the pool here; the catches below release it
            // on failure.
            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch( HYAJDBCException jex )
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch(HYAJDBCException j ) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(Exception ex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch(HYAJDBCException j ) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

        return uGids;
    }

    /**
     * listPolicies
     */
    public LinkedList listPolicies(String ObjUid1) throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        LinkedList list = new LinkedList();
        HYASecDB2UserGrp ug = new HYASecDB2UserGrp();
        String strSqlCmd = null;

        try 
        {
            //Permission check before start!
            if (!checkUserGroupPermission(ObjUid1, "0", ACCESS_LIST))
            {
                throw new HYAReposException(200, 2, false, res.getString("Cannot Get all UG" ));
            }

            // Reads every row of tblUserGroups. The check above uses object id "0", the same value
            // the OP_ADD checks pass.
            strSqlCmd = "SELECT * FROM tblUserGroups";

            queryList(strSqlCmd, ug, list);
        }
        catch (HYAException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch( HYAJDBCException jex )
        {
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(Exception ex)
        {
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

        return list;

    }

    /**
     * listSessions
     */
    public LinkedList listSessions(String ObjUid1, String ObjUid2)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        LinkedList list = new LinkedList();
        HYASecDB2Role role = new HYASecDB2Role();
        String strSqlCmd = null;

        try
        {
            if (!checkUserGroupPermission(ObjUid1, ObjUid2, ACCESS_LIST))
            {
                throw new HYAReposException(200, 2, false, 
                        res.getString("UG cannot get Roles for UG"));
            }

            // Lists the roles mapped to ObjUid2; map rows whose RID has no tblRoles entry are
            // dropped by the join.
            strSqlCmd = "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r " +
                        "WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + toNumericId(ObjUid2) + ")";

            queryList(strSqlCmd, role, list);
        }
        catch (HYAException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch( HYAJDBCException jex )
        {
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(Exception ex)
        {
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

        return  list;

    }

    /**
     * changePassword
     */
    public Boolean changePassword(String ObjUid1, String ObjUid2, String strPassword)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;

        String strSqlCmd = null;

        try
        {
            if (!checkUserGroupPermission(ObjUid1, ObjUid2, ACCESS_UPDATE))
            {
                throw new HYAReposException(200, 2, false, 
                        res.getString("UG Cannot detele Role from UG"));
            }

            // strPassword is used as a role id: it must pass the role delete check and is parsed
            // as the RID below.
            ret = checkRolePermission(ObjUid1, strPassword, ACCESS_DELETE);
            if (!ret)
            {
                throw new HYAReposException(200, 2, false, 
                        res.getString("Cannot delete role from UG"));
            }

            // Same delete as revokeRole, but guarded by user-group rights instead of user rights.
            strSqlCmd = "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + toNumericId(ObjUid2)+ " AND RID = " + toNumericId(strPassword);

            if (executeStatement(strSqlCmd) > 0 )
                ret = Boolean.TRUE;
        }
        catch (HYAException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage);	   
        }	
        catch( HYAJDBCException jex )
        {
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage);		
        }
        catch(Exception ex)
        {
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage);
        }

        return ret;

    }

    /**
     * generatePassword
     */
    public String generatePassword(String ObjUid1, String ObjUid2, String ObjUid3, String policyValue)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;
        String str_objAtt_ObjUid = m_ISecProps.getProperty("Read");

        HYASecDB2ObjLink objatt =   new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objattprop = new HYASecDB2ObjLinkProps();

        try
        {
            //ACCESS RIGHT!
            if (!checkUserGroupPermission(ObjUid1, ObjUid3, ACCESS_READ))
            {
                throw new HYAReposException(200, 2,
                        false, res.getString("Cannot add RptGrp to UG"));
            }

            if (!checkReportGroupPermission(ObjUid1, "0", OP_ADD))
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot add RptGrp to UG"));
            }

            conn = poolmgr.getConnection(m_strConnName);

            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // geht den Rollback mechanism ...
            conn.setAutoCommit(false);

            // Create objattribs
            objattprop.setValue(policyValue);
            objatt.setAccessRight(str_objAtt_ObjUid);
            objatt.setObjId(ObjUid2);
            objatt.setLinkedId(ObjUid3);
            objatt.setProps(objattprop);

            // Add
            return insertObjAttributes((HYASecObjLink)objatt.clone(), conn, true);
        }
        catch (HYAException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(HYAJDBCException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());    
            }
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
    }// generatePassword()

    /**
     * verifyCredentials
     */
    public Boolean verifyCredentials(String ObjUid1, String ObjUid2, String ObjUid3, String policyValue, String str_objAtt_ID)
    throws RemoteException 
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;

        try
        {
            // Same steps as setPolicyValue, except that the first check is against user-group
            // rights.
            if (!checkUserGroupPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot update RptGrp to U"));
            }

            ret = checkReportGroupPermission(ObjUid1, ObjUid2, ACCESS_UPDATE);
            if (!ret)
            {
                throw new HYAReposException(200, 2, 
                        false, res.getString("Cannot update RptGrp to U"));
            }

            HYASecDB2ObjLink objatt = new HYASecDB2ObjLink();
            objatt.copyFrom(loadObjLink(ObjUid2, ObjUid3));

            if( policyValue != null && !policyValue.equals("") ) 
                objatt.setAccessRight(policyValue);

            if( str_objAtt_ID != null && !str_objAtt_ID.equals("") ) 
            {
                HYASecDB2ObjLinkProps props = objatt.getProps(); 
                props.setValue(str_objAtt_ID);
                objatt.setProps(props);
            }

            updateObjLink(ObjUid1, (HYASecObjLink)objatt.clone());

            return  ret;
        }
        catch (HYAException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch(HYAJDBCException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());  
            }
            String strMessage = ex.getMessage(); 
            throw new HYAReposException(200, 2, false, strMessage); 
        }

    }

    // Renders a numeric repository ID as an SQL literal.
    private static String toIdLiteral(String pID) {
        // A null ID fails with the same NumberFormatException as any other unparseable ID, instead
        // of a NullPointerException from trim.
        if (pID == null)
            throw new NumberFormatException("null");
        // Parsing and re-rendering means only an optional minus sign and digits ever reach the
        // concatenated SQL. For example, " 042 " becomes "42", while "4a" or a value beyond the
        // long range throws NumberFormatException, which each caller's catch block turns into a
        // HYAReposException.
        return Long.toString(Long.parseLong(pID.trim()));
    }

    /** @return true if successful */
    public Boolean resetPassword(String pEntCtx, String pUserID, String pPassword) throws RemoteException {
        Boolean ok = false;
        try {
            // check for permission on usergroup
            Boolean p = checkUserGroupPermission(pEntCtx, pPassword, ACCESS_UPDATE);
            if (!p) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            } // endif not permissioned

            // check for permission on report group
            p = checkReportGroupPermission(pEntCtx, pUserID, ACCESS_DELETE);
            if (!p) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            } // endif not permissioned

            // call the low level one to delete it
            deleteObjLinks(pEntCtx, pUserID, pPassword);
            // p is true at this point, so a completed delete always returns true.
            return p;

        } catch (HYAException ex) {
            // A permission refusal thrown above is also caught by these handlers and rethrown with
            // the same message; the original exception is not attached.
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end resetPass

    //
	// list
	//

	/** @return LinkedList of all roles */
	public LinkedList listUsers(String pEntCtx) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2Role aGrp = new HYASecDB2Role();
        Object fd = null;
        try {

            // check for permission on roles
            Boolean p = checkRolePermission(pEntCtx, "0", ACCESS_LIST);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot get all Roles"));

            // assemble the data into an object list
            String request = "SELECT * FROM tblRoles ";
            queryList(request, aGrp, retList);

            return retList;
        } catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end List
    //
	// get
	//

	/** @return LinkedList of HYASecUser objects for the given role ID */
	public LinkedList listUserObjects(String pEntCtx, String pRID)  throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2User aGrp = new HYASecDB2User();
        Object fd = null;
        try {
            // check for permission on role
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_READ);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot get U for Roles"));

            // assemble the data into an object list
            StringBuffer request = new StringBuffer("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ");
            request.append("FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a ");
            // The fragments below are joined with no space before AND. This parses only because
            // each one ends with a closing parenthesis; a fragment ending in a name or number
            // would need a leading space.
            request.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)");
            // tblUserAndGroupHasRoleMap.ObjID holds both user and group IDs. This query joins it
            // to users, while listAuditEntries joins it to user groups.
            request.append("AND (u.USRID = ughrm.ObjID)");
            request.append("AND (ughrm.RID=r.RID) ");
            request.append("AND r.RID = ");
            request.append(toIdLiteral(pRID));

            queryList(request.toString(), aGrp, retList);

            return retList;
        }
        catch (HYAException ex) {
            String message = ex.getMessage();
            // Unlike the other list methods, this one attaches the original exception as the cause
            // and also catches Errors through Throwable.
            throw new HYAReposException(200, 2, false, message, ex);
        }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message, jdbce);
       }
        catch (Throwable e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message, e);
        }
    } // end get


    //
	// get
	//

	/** @return LinkedList of user groups for the given role ID */
	public LinkedList listAuditEntries(String pEntCtx, String pUGID) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2UserGrp aGrp = new HYASecDB2UserGrp();
        Object fd = null;
        try {
            // check for permission on role
            Boolean p = checkRolePermission(pEntCtx, pUGID, ACCESS_READ);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot get UG for Role"));

            // assemble the data into an object
            StringBuffer request = new StringBuffer("select ug.UGID, ug.Name, ug.Descrip ");
            request.append("from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm ");
            request.append(" where (ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) AND r.RID = ");
            request.append(toIdLiteral(pUGID));

            queryList(request.toString(), aGrp, retList);

            return retList;
        } catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
       }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end get

    /** @return LinkedList of object type permissions for the given role ID */
	public LinkedList listGroups(String pEntCtx, String pRID) throws RemoteException {
        HYASecDB2ObjTypePerm aGrp = new HYASecDB2ObjTypePerm();
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        Object fd = null;
        try {
            // check for permission
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_READ);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot get Role"));

            // assemble the data into an object list
            StringBuffer request = new StringBuffer("SELECT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp ");
            request.append("WHERE pirm.RID = ");
            request.append(toIdLiteral(pRID));
            request.append(" AND ");
            request.append("(pirm.PID = otp.PID)");

            queryList(request.toString(), aGrp, retList);

            return retList;
        }
        catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
       }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    }

    //
	// insert

	public Boolean disableAccount(String pEntCtx, String pRID, String pPID) throws RemoteException {
        Object fd = null;
        Boolean ok = false;
        try {

            // check for permission
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_UPDATE);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot add ObjTypePerm to Role"));

            // check for permission
            p = checkObjectTypePermission(pEntCtx, pPID, OP_ADD);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot add ObjTypePerm"));

            // Both the role update check and the object-type add check must pass before the
            // mapping row is inserted.
            StringBuffer request = new StringBuffer("INSERT INTO tblPermsInRolesMap (RID, PID) ");
            request.append("VALUES (");
            request.append(toIdLiteral(pRID));
            request.append(",");
            request.append(toIdLiteral(pPID));
            request.append(")");

            // send the request to the backend
            int rows = executeUpdate2(request.toString());
            if (rows > 0) {
                p =  true;
            }
            return p;

        } catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end disableAccount



    //
	// delete
	//

    public Boolean isAccountActive(String pEntCtx, String pRID, String pPID) throws RemoteException {
        Boolean ok = false;
        Object fd = null;
        try {
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_UPDATE);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot update Role"));

            // Only role update permission is required to remove the mapping.
            StringBuffer request = new StringBuffer("DELETE FROM tblPermsInRolesMap WHERE RID = ");
            request.append(toIdLiteral(pRID));
            request.append(" AND PID = ");
            request.append(toIdLiteral(pPID));

            // send the request to the backend
            int rows = executeStatement(request.toString());
            if (rows > 0) {
                p =  true;
            }
            return p;

        }
        catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
       }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end delete

    /** @return LinkedList of all object type permissions */
    public LinkedList listPermissions(String pEntCtx) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2ObjTypePerm aGrp = new HYASecDB2ObjTypePerm();
        Object fd = null;
        try {

            // check for permission on object types
            Boolean p = checkObjectTypePermission(pEntCtx, "0", ACCESS_LIST);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot get all ObjTypePerm"));

            String request = "SELECT * FROM tblObjTypePermissions ";
            queryList(request, aGrp, retList);

            return retList;
        }
        catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
       }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end List

    //
    // get
    //

    /** @return LinkedList of all object instance permissions */
    public LinkedList listAuthMethods(String pEntCtx) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2ObjInstPerm aGrp = new HYASecDB2ObjInstPerm();
        Object fd = null;
        try {
            // check for permission on object instances
            Boolean p = checkObjectInstancePermission(pEntCtx, "0", ACCESS_LIST);
            if (!p)
                throw new HYAReposException(200, 2, false, res.getString("Cannot get All ObjInstPerm"));

            // assemble the data into an object list
            String request = "SELECT * FROM tblObjInstancePermissions ";
            queryList(request, aGrp, retList);

            return retList;
        }
        catch (HYAException ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false, message);
       }
        catch (HYAJDBCException jdbce) {
            String message = jdbce.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message);
        }
    } // end List


    //----------------- Essbase ------------------------------------------------


    // Essbase calls here
    public HYASecUser createUser(String pName, String pPass, com.brinera.analyzer.security.common.HYASecAuthSrvr pAuthSrvr, boolean pbAddToAllDfltUsersGroup)
     throws RemoteException
    {
        Object retVal = null;
        HYASecDB2User usr = null;

        // look for user in Analyzer repository
        String usrID = findUserIdByAuthSrvr(pName, pAuthSrvr.getAuthSrvrID());
        // An existing user for this auth server is returned with the supplied password set on the
        // returned object, and no row is inserted. If getUser finds nothing, null is returned.
        if (usrID != null) {
            HYASecUser found = getUser(usrID, usrID );
            if( found != null ) {
                found.setLoginPwd(pPass);
            }
            return found;
        }

        // user not found in repository
        // create user from what is passed in from Essbase
        Boolean nativeUserInRepos = false;
        String usrIDObj;
        try {

            // look for the auth server passed in
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // Both the server ID and auth type 2 must match, and the first such server ends
                // the search. If none matches, the call fails with AUTH_SVR_NOT_FOUND even though
                // authsrvr still holds the last element.
                if (authsrvr.getAuthSrvrID() == pAuthSrvr.getAuthSrvrID())
                    if( authsrvr.getAuthTypeID() == 2 )
                        authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new HYAReposException(200, 1, false, res.getString("AUTH_SVR_NOT_FOUND"));

            // create the user
            usr = new HYASecDB2User();
            // The display name records the origin, e.g. login "abc" gets the name "ESSBASE CREATED
            // USER:abc".
            String strCreator = "ESSBASE CREATED USER:"+pName;
            usr.setName( strCreator );
            usr.setLoginID( pName );
            // nativeUserInRepos is always false here, so the new user is not flagged for a
            // password change.
            usr.setPwdChange( nativeUserInRepos );
            usr.setLoginPwd( pPass );
            usr.setAuthSrvr(authsrvr);

            Date createDate = new Date();
            createDate.setTime( System.currentTimeMillis() );
            usr.setLastPwdDate(    createDate  );

            // insert the user into the repository
            usrIDObj = insertUser(null, usr, true);
            usr.setUserID( usrIDObj );

        }
        catch (Throwable ex) {
			// even though the user is already authenticated (in ess), still return an error
			String message = res.getString("Ess Auth U") + pName + res.getString("Cannot add to Repos") + ex.getMessage();
			// The message goes to standard output as well as into the exception, which keeps the
			// cause.
			System.out.println(message);
			throw new HYAReposException(200, 2, false, message, ex);
        }
		// check that the usr found its way in (not found, or could not be added)
		if (usrIDObj == null) {
			// could not add
			String message = res.getString("Ess Auth U") + pName + res.getString("Cannot add to Repos");
			// An insert that returns no ID is still a failure, but here no cause is attached.
			System.out.println(message);
			throw new HYAReposException(200, 2, false, message);
		}

        String usrid = usrIDObj;

        // add user to default groups as appropriate
        try {
            HYASecAuthSrvr as = new HYASecDB2AuthSrvr();
            if( pAuthSrvr != null ) {
                as.copyFrom(pAuthSrvr);
                // The default-group step runs only when the flag is set and the server names a
                // non-empty default group.
                if( as.getDefaultUserGroup() != null &&  pbAddToAllDfltUsersGroup && !as.getDefaultUserGroup().equals("") ) {
                    // get the default user group
                    Object ugOBJ = null;
                    // The group is looked up first, so a missing group is logged separately from a
                    // failed mapping insert.
                    HYASecUserGrp ug = loadUserGroup(null, as.getDefaultUserGroup(), true);
                    if (ug != null) {
                        // put user in default user group
                        if (!insertUserGroupMapping(as.getDefaultUserGroup(), usrid))
                            System.out.println(res.getString("Ess Auth U")  + pName + res.getString("Add to Repos, but Cannot all Dflt UG") + ug.getName() );
                    }
                    else {
                        // did not find default user group
                        System.out.println(res.getString("Ess Auth U")   + pName + res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG") );
                    }
                }
            }
        }
        catch (Throwable ex) {
			// the user was created in the repository, so only report the failure
			String message = res.getString("Ess Auth U") + pName + res.getString("Add to Repos: Cannot add Dflt UG") + ex.getMessage();
			System.out.println(message);
        }

        // The returned user carries the new ID even if the default-group assignment failed.
        return usr;
    }


    /**
     * used by CSS for authentication
     */
    public HYASecUser  authenticateCssUser( String pSSOToken, boolean pShowSSOTokenOnError ) throws RemoteException  {
        HYASecUser retVal=null;

        try {
            String sSSOToken=  pSSOToken;
            boolean showSSOTokenOnError = pShowSSOTokenOnError;

            IHYASecProvider provider = getCssProvider(false);
            HYASecCssUser cssuser = null;

            cssuser = (HYASecCssUser) provider.authenticateToken(sSSOToken, showSSOTokenOnError);

            if (cssuser == null) {
                throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
            }

            // look for a CSS auth server, preferring "Any External Provider"
            HYASecDB2AuthSrvr authsrvr = null;
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            Boolean authFound = false;
            // Every server of auth type 3 replaces the previous pick, so without a match the last
            // type-3 server in the list is used. A type-3 server named "Any External Provider"
            // stops the loop and wins. For a list A(3), "Any External Provider"(3), B(3), the
            // result is the second entry, not B.
            while (i.hasNext() && !authFound ) {
                HYASecDB2AuthSrvr aElem = (HYASecDB2AuthSrvr) i.next();
                if ("3".equals(Integer.toString(aElem.getAuthTypeID()))) {
                    authsrvr = aElem;
                    if ("Any External Provider".equals(aElem.getName()))
                        authFound = true;
                }
            }
            if (authsrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("CssNoProviders"));
            }

            // Failures in this block are only logged and authentication goes on with the login ID
            // and password the token authentication returned. This includes a provider that is not
            // a HYASecCssProvider.
            try
            {
                HYASecCssProvider p = (HYASecCssProvider) provider;
                String[] ssodetails = p.getSSODetails(sSSOToken, null);
                // Index 0 of the SSO details is taken as the login ID and index 1 as the password.
                cssuser.setLoginID(ssodetails[0]);
                cssuser.setLoginPwd(ssodetails[1]);
            }
            catch (Throwable t)
            {
                System.out.println( ( new Date() ).toString() + ": unable to retrieve details from SSO Token. Message: " + t.getMessage() );
            }


            // now, check to see it is already in repository
            HYASecUser usr = loadOrCreateCssUser(cssuser, authsrvr);

            if (usr == null) {
                throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
            }
            retVal = new HYASecUser( usr );

        }
        catch (HYAReposException e)
        {
            // Repository and security failures pass through unchanged; only other throwables are
            // wrapped, with the cause attached.
            throw e;
        }
        catch (HYASecException se)
        {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();

            // IMPT: attach the real exception - why it failed
            throw new HYAReposException(200, 2, false,message,ex);
        }

        return (HYASecUser) retVal;
    }


    //
    // may throw exceptions  - which is expected
    protected HYASecUser  authenticateNativeUser( String pUsr, String pPass ) throws RemoteException  {
        HYASecUser retVal=null;

        try {

            // look for native authsrvr
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // The first server of type 1 is taken as the native one.
                if( authsrvr.getAuthTypeID() == 1 )
                    authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));

            retVal = authenticateWithAuthSrvr( pUsr, pPass, authsrvr );
        }
        catch (HYAReposException e) {
            throw e;
        }
        catch (HYASecEssException ese) {
            throw ese;
        }
        catch (HYASecException se) {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false,message, ex);
        }

        return (HYASecUser) retVal;
    }

    // useful, if you need to specify an authsrvr by name
    protected HYASecUser  authenticateByAuthSrvrName( String pUsr, String pPass, String pName, Integer pAuthType  ) throws RemoteException  {
        HYASecUser retVal=null;


        try {

            // look for the named authsrvr
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // Names match case-insensitively and the auth type must match too. A server with a
                // null name makes this call throw, and that is wrapped as a HYAReposException
                // below.
                if( authsrvr.getName().compareToIgnoreCase(pName) == 0 )
                    if( authsrvr.getAuthTypeID() == pAuthType.intValue() )
                        authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));

            retVal = authenticateWithAuthSrvr( pUsr, pPass, authsrvr );
        }
        catch (HYAReposException e) {
            throw e;
        }
        catch (HYASecEssException ese) {
            throw ese;
        }
        catch (HYASecException se) {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false,message, ex);
        }

        return (HYASecUser) retVal;
    }

    // useful, if you need to specify an authsrvr id
    protected HYASecUser  authenticateByAuthSrvrId( String pUsr, String pPass,  Integer pAuthSvrID  ) throws RemoteException  {
        HYASecUser retVal=null;

        try {

            // look for the authsrvr with the given id
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;
            int pasID = pAuthSvrID.intValue();

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // The first server with this ID is used, whatever its auth type.
                if( authsrvr.getAuthSrvrID() == pasID )
                    authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));

            retVal = authenticateWithAuthSrvr( pUsr, pPass, authsrvr );
        }
        catch (HYAReposException e) {
            throw e;
        }
        catch (HYASecEssException ese) {
            throw ese;
        }
        catch (HYASecException se) {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();
            throw new HYAReposException(200, 2, false,message, ex);
        }

        return (HYASecUser) retVal;
    }
    //
    //  may throw exceptions  - which is expected
    public HYASecUser authenticateUser(HYASecAuthenticationCredential pAuthCredential ) throws RemoteException {
        // A null credential is reported with 1 as the second code, unlike the 2 used by the lookup
        // failures below.
        if( pAuthCredential == null )
            throw new HYAReposException(200, 1, false, res.getString("InvalidInputParams"));

        HYASecAuthSrvr authSvrForUser = pAuthCredential.getAuthenticationSvr();

        pAuthCredential.validate();

        String externalToken = pAuthCredential.getExternalToken();
        // An external token takes priority over the server ID and type. When one is present, the
        // login ID and password are not used here.
        if( externalToken != null && externalToken.length() > 0 ) {
            // Authentication via css
            return authenticateCssUser(pAuthCredential.getExternalToken(), pAuthCredential.isSecurityAgentToken()) ;
        }
        // A positive server ID overrides the auth type and name on the credential.
        if( authSvrForUser.getAuthSrvrID() > 0 ) {
            return authenticateByAuthSrvrId ( pAuthCredential.getLoginID(), pAuthCredential.getLoginPwd(), new Integer(authSvrForUser.getAuthSrvrID()) ) ;
        }
        int n = authSvrForUser.getAuthTypeID();
        // Any type other than 1 goes through a name lookup. A name given on the credential is used
        // as is; only a null name is replaced by a default.
        if( n != 1 ) {
            String name = authSvrForUser.getName(); // may be null
            if( name == null ) {
                name = "";
                switch( n ) {
                    case 2: {
                        // default to the last server of this auth type
                        LinkedList lst = getAllAuthSrvrs();
                        // The loop never stops early, so the last type-2 server in the list
                        // supplies the name.
                        for (Iterator iter = lst.iterator(); iter.hasNext();) {
                            HYASecAuthSrvr aElem = (HYASecAuthSrvr) iter.next();
                            if( aElem.getAuthTypeID() == 2 )
                                name = aElem.getName();
                        }
                    } break;
                    case 3: name = "Any External Provider"; break;
                    default: break;
                } // end find an auth server name
            }
            return authenticateByAuthSrvrName( pAuthCredential.getLoginID(), pAuthCredential.getLoginPwd(), name, new Integer (n)) ;
        }
        // Type 1 uses the first native server and ignores any name on the credential.
        return authenticateNativeUser(pAuthCredential.getLoginID(), pAuthCredential.getLoginPwd() );
    }
        
    /**
     * This method returns a user who has been successfully authenticated with the
     * specified authentication server via an id token or (id token and password).
     * An exception is thrown if the authentication is not successful. The
     * user below is repository based user.
     * 
     * @param   token	The id token for the user.
     * @param   pwd   The password for the user.
     * @param   authsrvr  The authentication server used to authenticate the user.
     * @return  The HYASecUser object containing all information about the user.
     */
    protected HYASecUser authenticateWithAuthSrvr(String token, String pwd,HYASecDB2AuthSrvr authsrvr)
        throws RemoteException
    {
             
        try
        {
            HYASecUser user = null;
            if (authsrvr == null)
            {
                String strMessage = res.getString("AUTH_SVR_NOT_FOUND"); 
                throw new HYAReposException(200, 2, false, strMessage);
            }
            else if (Integer.toString(authsrvr.getAuthType()).equals("2"))
            {
                user = authenticateEssbaseUser(token, pwd,authsrvr);
            }
            else if ( Integer.toString(authsrvr.getAuthType()).equals("3"))
            {
                user = authenticateCssUser(token, pwd,authsrvr);
            }
            else // native user or default
            {
                 user = (HYASecUser) authenticateNativeUser2(token, pwd);
            }
            if (user == null)
            {
                String strMessage = res.getString("UserAuthenticateFailure");
                throw new HYASecException(1, 1, false, strMessage);
            }
            HYASecUser newUser = new HYASecUser(user); //make sure we get a new object
            return newUser;
        }  
        catch (HYAReposException r)
        {
            throw r;
        }
        catch (HYASecEssException es)
        {
            throw es;
        }               	
        catch (HYASecException ex)
        {
            throw ex;
        }    
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            throw new HYAReposException(200, 2, false, strMessage, ex);
        }         
    }

    /**
     * Retrieves the Essbase error code from the detail of an OLAP exception.
     *
     * @param olapexc The OLAP exception.
     * @param olapContext The context used to resolve the detail.
     * @return the error code, or 0 if it cannot be resolved.
    */
    protected int getOlapErrorCode(HYAOLAPException olapexc, OlapContext olapContext)
    {
         /* sending the current detail */
         int code = 0;
        try {
            code = olapContext.getErrorCode(olapexc.detail); // return detail code
        }
        catch (Exception ex)
        {
        }
        return code; 
    }
    /**
     * Retrieves a classification number from an Essbase error code.
     *
     * @param code An Essbase error code.
     * @return the classification for that error code (100, 200 or 0).
    */
    protected int classifyEssbaseError(int code)
    {
        switch (code)
        {
            case 1051090:
            case 1051022:
            case 1051093:
            case 1051094:
            case 1051089:
            case 1051108:
                return 100;

            case 1051091:
            case 1051092:
            case 1051005:
            case 1051007:
            case 1051064:
            case 1051012:
                return 200;

            default:
                return 0;
        }
    }

    /**
     * This method returns a user ID (token) with the specific UID value from the repository
     * based on the specified user name.
     * @param   userName	Name of the user.
     * @param   intAuthSrvrId	The id of the authentication server.
     * @return  String token
     */
      protected String findUserIdByAuthSrvr(String userName, int intAuthSrvrId) throws RemoteException
      {
            String token = null;
            ResultSet rs = null;
            Connection con = null;	    	

            try 
            {
                String strNewName = new RE("\'").subst(userName,"\'\'",RE.REPLACE_ALL);

                String sqlstr = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = " +
                intAuthSrvrId + ") AND UPPER(u.LoginID) = UPPER('" + strNewName + "')"; 

                con = poolmgr.getConnection(m_strConnName);
                Statement stmt = con.createStatement();
                rs = stmt.executeQuery(sqlstr);
                   
                while ( rs.next() )
                {
                    token  = String.valueOf(rs.getInt("USRID"));
                }
                stmt.close();
                rs.close();
                poolmgr.releaseConnection(m_strConnName, con);
                return token;
            }
            catch (HYAJDBCException jdbcex)
            {
                try
                {
                   poolmgr.releaseConnection(m_strConnName, con);
                }   
                catch (HYAJDBCException ex) 
                {
                    throw new HYAReposException(200, 2, false,
                                                  ex.getMessage());
                }
                String msg = jdbcex.getMessage();
                throw new HYAReposException(200, 2, false, msg);

            }    
            catch (Exception ex)
            {
                try {
                   poolmgr.releaseConnection(m_strConnName, con);
                }   
                catch (HYAJDBCException ejdbc) 
                {
                    throw new HYAReposException(200, 2, false, ejdbc.getMessage());
                }   
                String msg = ex.getMessage();
                throw new HYAReposException(200, 2, false, msg);

            }  
                	
      }
      
     /*
     *  This method makes the specified authentication server the default one,
     *  after checking that the user may add the default authentication server.
     *  @param strUserName	The user performing the action
     *  @param clAuthSrvr	The auth server properties
     * 
     *  @return The result of updating the auth server.
     */
    public Boolean testAuthServer(String strUserName, HYASecAuthSrvr clAuthSrvr) throws RemoteException
    {
            try {
                  if (checkDefaultPermission(strUserName, 
                                             "0", 
                                             OP_ADD) == false)
                  {
                          String msg = res.getString("Cannot add Dflt Auth Serv");
                          throw new HYAReposException(200, 2, false, msg);
                  }
                  else
                  {
                      /* 
                       * the only difference between resetDefault and this method is the fact that
                       * here the user calling is passed in and checked
                       */   
                      return resetDefaultAuthSrvr(clAuthSrvr);
                  }
            }
            catch (Exception ex)
            {
                  String msg = ex.getMessage();
                  throw new HYAReposException(200, 2, false, msg);
            }
    }
    /*
     * This method handles the reset of the default authentication server
     * setting
     */
    protected Boolean resetDefaultAuthSrvr(HYASecAuthSrvr clAuthSrvr) throws RemoteException
    {
            Connection con = null;
            try
            {
                clAuthSrvr.setDefault(true);
                String query = "update tblAuthSrvr set Deflt = CHR(0)";
                con = poolmgr.getConnection(m_strConnName);
                Statement updstmt = con.createStatement();
                updstmt.executeUpdate(query);
                updstmt.close();
                poolmgr.releaseConnection(m_strConnName, con);
                       
                /* Now update the new authserver */
                return (updateAuthSrvr(clAuthSrvr, false));	    	    
            }
            catch (HYAJDBCException jdbcex)
            {
               try
               {
                   poolmgr.releaseConnection(m_strConnName, con);
               }   
               catch (HYAJDBCException ex) 
               {
                    throw new HYAReposException(200, 2, false,
                                                  ex.getMessage(),ex);
               }
               String msg = jdbcex.getMessage();
               throw new HYAReposException(200, 2, false, msg,jdbcex);
             }
             catch (SQLException sqlex)
             {
                try
                {
                    poolmgr.releaseConnection(m_strConnName, con);
                }
                catch (HYAJDBCException jdbcex)
                {
                    throw new HYAReposException(200, 2, false,
                                                  jdbcex.getMessage(),jdbcex);
                }
                String msg = sqlex.getMessage();
                throw new HYAReposException(200, 2, false, msg,sqlex);       	
             }
             catch (Throwable ex)
             {
                try
                {
                    poolmgr.releaseConnection(m_strConnName, con);
                }
                catch (HYAJDBCException jdbcex)
                {
                    throw new HYAReposException(200, 2, false,
                                                  jdbcex.getMessage(),jdbcex);
                }
                String msg = ex.getMessage();
                throw new HYAReposException(200, 2, false, msg,ex);       	
             }
    }
    
    /**
     * This method retrieves the default authentication server.
     * @param strUserName	The user performing the action.
     * @return A copy of the default authentication server, or null if there is none.
     */
    public HYASecAuthSrvr getAuthServer(String strUserName) throws RemoteException
    {
  	    HYASecAuthSrvr clAuthSrvr = null;
            try
            {
                  if (checkDefaultPermission(strUserName, 
                                             "0", 
                                             ACCESS_READ) == false)
                  {
                          String msg = res.getString("Cannot add Dflt Auth Serv");
                          throw new HYAReposException(200, 2, false, msg);
                  }

                  clAuthSrvr = findDefaultAuthSrvr();
                  if (clAuthSrvr == null)
                  {
                      return null;
                  }
            }
            catch (Exception ex)
            {
                  String msg = ex.getMessage();
                  throw new HYAReposException(200, 2, false, msg);
            }

            HYASecAuthSrvr srvr = new HYASecAuthSrvr(clAuthSrvr); //make sure we get a new object
            return srvr;
    }
    /*
     * This method retrieves the default authentication server
     */
    protected HYASecAuthSrvr findDefaultAuthSrvr() throws RemoteException
    {
        HYASecAuthSrvr clAuthSrvr = null;
    	     
        try
        {
            AbstractSequentialList listAuthSrvr = listAuthSrvrs();
            /*
             * Loop through the list until the last default authentication server is found
             * Note: if there are a number of default servers, then we take the last one found
             */
            
            for (HYASecAuthSrvr clSvr : (AbstractSequentialList<HYASecAuthSrvr>) listAuthSrvr)
            {
                if (clSvr.isDefault())
                {
                    clAuthSrvr = clSvr;
                }
            }
            return clAuthSrvr;
        }
        
        catch (Throwable ex)
        {
            String msg = ex.getMessage();
            throw new HYAReposException(200, 2, false, msg,ex);
        }
    }
    /**
     * This method retrieves a CSS provider object for communication with the CSS
     * authentication server.
     * @param refreshFlag	If true, a new provider is created even if one is cached.
     * @return The CSS system provider.
     */
    protected IHYASecProvider getCssProvider(boolean refreshFlag) throws RemoteException
    {
        if (m_cssProvider != null && ! refreshFlag)
        {
            return m_cssProvider ;
        }
        synchronized (this)
        {
            if (m_cssProvider != null && ! refreshFlag)
            {
                return m_cssProvider ;
            }
            try
            {
                /* For the CSS system, we need to retrieve this string from the system properties */
                HYAReposSysProps propSSO = null;
                propSSO = loadSysProps("CssConfigFile");
                if (propSSO == null)
                {
                    /** Throw an exception indicating nothing was found. */
                    String strMessage = res.getString("CssConfigFileMissing");
                    throw new HYAReposException(200, 2, false, strMessage);
                }
                
                String strSysScope =  propSSO.getValue() ;
                m_cssProvider = new HYASecCssProvider(strSysScope);
                return m_cssProvider ;
            }
            catch (HYAReposException r)
            {
                throw r;
            }
            catch (HYASecException s)
            {
                throw s;
            } 
            catch (Throwable ex)
            {
                String strMessage = ex.getMessage();
                throw new HYAReposException(200, 2, false, strMessage,ex); 
            }
        }
    }
    /**
     * This method returns a user who has been successfully authenticated with the CSS
     * authentication server via an id token or (id token and password). An exception
     * is thrown if the authentication is not successful.
     * @param token  The id token for the user.
     * @param passwd The password for the user.
     * @param svr    The CSS authentication server used to authenticate the user.
     * @return The user object containing all information about the user.
     */
    protected HYASecUser authenticateCssUser(String token,
                                           String passwd
                                          ,HYASecDB2AuthSrvr svr) throws RemoteException
    {
        try
        {
            IHYASecProvider cssProvider = getCssProvider(false);			
            HYASecCssUser cssUser = null;
            boolean isDefaultProvider = false;
            
            if ("Any External Provider".equals(svr.getServerName()))
            {
                isDefaultProvider = true;
            }
            /* if there is a provider name specified, then it is passed to the login */
            if (svr != null && svr.getServerName() != null && svr.getServerName().length() > 0 && ! isDefaultProvider)
            {	
                cssUser = (HYASecCssUser) cssProvider.authenticate(token
                                                    ,passwd
                                                    ,svr.getServerName());
                                                   
            }
            else
            {
                cssUser = (HYASecCssUser) cssProvider.authenticateAnyProvider(token,passwd);
            }
            if (cssUser == null)
            {	
                String msg = res.getString("CssAuthenticateFailure");
                throw new HYAReposException(200, 2, false, msg);
            }
            /* fill in the password */
            cssUser.setPassword(passwd);
            return loadOrCreateCssUser(cssUser,svr);
        }
        catch (HYAReposException r)
        {
            throw r;
        }
        catch (HYASecException s)
        {
            throw s;
        } 
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            throw new HYAReposException(200, 2, false, strMessage, ex); 
        }	

    }
    
    /*
     * This method returns the repository user for an authenticated CSS user,
     * creating it if it is not in the repository yet
     * @param   cssUser   The CSS user information obtained from CSS call
     * @param   clsrvr    the authentication server object
     * @return      The user object associated with this token
     */
    protected HYASecUser loadOrCreateCssUser(HYASecCssUser cssUser, HYASecDB2AuthSrvr clsrvr) throws RemoteException
    {
        try
        {
            /* check if user is in system already */
            String userId = findCredentialId(null,
                                                cssUser.getCredentialId());
            if (userId != null)
            {
                HYASecUser clUser = getUser(userId,userId);
                if (clUser != null)
                {
                    // update with new info if exists
                    clUser.setExternalName(cssUser.getExternalName());
                    // add password
                    clUser.setPassword(cssUser.getPassword());
                }
                return clUser;
    		
            }
	    /* comparing the list of user groups specified for this user, check if it 
	       is in the repository or not, if there is a match for one of them then we
	       allow creation of user in repository
	    */
	    Iterator iter = cssUser.getGroups().iterator();
	    String str = null;
	    LinkedList listMaps =  new LinkedList(); // user maps found
	    HYASecExternUserGroupMap item = null;
	    
	    List dbMaps = listUserGroupMaps();
            while (iter.hasNext())
            {
               str = (String) iter.next();
               if (str != null && str.length() > 0)
               {
                    boolean found = false;
                    Iterator dbiter = dbMaps.iterator();
                    while (found == false && dbiter.hasNext())
                    {
                        item = (HYASecExternUserGroupMap) dbiter.next();
                        String strName = item.getExternalGroupName();
                        if (strName != null && strName.length() >0)
                        {
                            if (strName.compareTo(str) == 0 )
                            {
                                listMaps.add(item);
                                found= true;
                            }
                        }
                    }
               } 
            }
            if (listMaps.isEmpty())
            {
                String msg = res.getString("CssUserCreationAccessDenied");
                throw new HYASecException(200, 
                                            2
                                           ,false
                                           ,msg);
            } 
            else
            {
                HYASecUser clNewUser = createCssUser(cssUser
                                                ,clsrvr
                                                ,listMaps);   
                if (clNewUser != null)
                {
                    // update with new info
                    clNewUser.setExternalName(cssUser.getExternalName());
                    // add password
                    clNewUser.setPassword(cssUser.getPassword());
                }
                return clNewUser;
            }            
            
        }
   
        catch (HYAReposException r)
        {
            throw r;
        }
        catch (HYASecException s)
        {
            throw s;
        } 
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            throw new HYAReposException(200, 2, false, strMessage, ex); 
        }	
    }
     /*
     * This method creates a new user specified from css authentication server and 
     * the authentication server used by this user
     * @param clSsoAuth css user credential
     * @param clSsoAuthSrvr the authentication server chosen to use this
     * @param list list of user group maps the new user is added to
     * @return  The user object containing all information about associated with this
     *          authenticated user.
     */                                            
    public  HYASecUser createCssUser(HYASecCssUser clSsoAuth
                                         ,HYASecAuthSrvr clSsoAuthSrvr
                                         ,List list) throws RemoteException
    {
   
        HYASecDB2User clNewUser = null;		
        String strUserName = null;
        try
        {
             /* if credential already exists, then return the stored user */
            String userId = findCredentialId(null,
                                               clSsoAuth.getCredentialId());
            if (userId != null)
            {
                return getUser(userId, userId);
			
            }
			
            String strFullName = clSsoAuth.getLastName();
			
            if(strFullName != null && strFullName.length() > 0)
            {
                if (clSsoAuth.getFirstName() != null &&
                    clSsoAuth.getFirstName().length() >0 )
                    strFullName = strFullName + ", " + clSsoAuth.getFirstName();
            }
            else
            {
		strFullName = clSsoAuth.getFirstName();
            }
            clNewUser = new HYASecDB2User();
                 
                 
            clNewUser.setFullName(strFullName);
            clNewUser.setDescription(clSsoAuth.getDescription());
                 // The new user is not enabled
            clNewUser.setEnabled(Boolean.FALSE);
                 // the password is not stored
            clNewUser.setPassword(null);
            clNewUser.setCredentialId(clSsoAuth.getCredentialId());
            clNewUser.setExternalName(clSsoAuth.getExternalName());
            clNewUser.setAuthSrvr((HYASecAuthSrvr)clSsoAuthSrvr.clone());
                                           /* CSS user server */
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            clNewUser.setCreationDate(date);
                 // add user to the repository
             strUserName = insertUser(null
                                            ,clNewUser
                                            ,true);
             clNewUser.setUserId(strUserName);
             if (strUserName == null)
             {
                 String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                 res.getString("Cannot add to Repos");
                 System.out.println(msg);
                 throw new HYAReposException(200, 2, false, msg);
             }
             /* no error, then we have created our user */
        }   
        catch (HYAReposException r)
        {
            throw r;
        }
        catch (HYASecException s)
        {
            throw s;
        }
        catch (Throwable ex)
        {
            String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                 res.getString("Cannot add to Repos") +
                ex.getMessage();
            System.out.println(msg);
            throw new HYAReposException(200, 2, false, msg,ex); 
        }	
        try
        {
            /* assign default group */
            for (Iterator iter = list.iterator(); iter.hasNext(); )
            {
                HYASecExternUserGroupMap clNext = (HYASecExternUserGroupMap) iter.next();
                if (clNext != null && clNext.getUserGroupId() != null && clNext.getUserGroupId().length() > 0)
                {
                    if (insertUserGroupMapping(clNext.getUserGroupId()
                                           ,strUserName) == false)
                    {
                        String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                        res.getString("Add to Repos, but Cannot all Dflt UG") + clNext.getUserGroupName();
                        System.out.println(msg);
                    }
                }
                else
                {
                    String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                    res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
                    System.out.println(msg);
                }
            }    
        }
        catch (Throwable ex)
        {
            String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
            res.getString("Add to Repos: Cannot add Dflt UG") +
            ex.getMessage();
            System.out.println(msg);
        }
        /* no error, then we have created our user */
        return new HYASecUser(clNewUser) ;
    }


    /**
     * This method returns a user who has been successfully authenticated with the
     * specified Essbase authentication server via an id token and password.
     * Essbase login errors are reported as exceptions.
     * @param token	The id token for the user.
     * @param pwd	The password for the user.
     * @param svr		The Essbase authentication server used to authenticate the user.
     * @return The user object containing all information about the user.
     */
    protected HYASecUser authenticateEssbaseUser(String token, String pwd, HYASecAuthSrvr svr)
        throws RemoteException
    {
        HYASecUser clUser = null;
        OlapServer clServer = null;
        OlapSession clSess = null;
        boolean canReset = true;
        try 
        {
              clServer = new OlapAdminServer();
              clServer.setErrorLog(getErrorLog());
              /* we need to transfer cached information to the appropriate properties */
              ServerHelper clCache = new ServerHelper(m_objCache);
              if (clCache.isConfigured())
              {
                  ((OlapServerBase) clServer).setNegated(true);
                  ((OlapServerBase) clServer).setSubsetValue(clCache.getSubsetValue());
                  ((OlapServerBase) clServer).setExpression(clCache.getExpression());
                  ((OlapServerBase) clServer).setGenerationName(clCache.getGenerationName());
                  ((OlapServerBase) clServer).setMemberName(clCache.getMemberName());
                  ((OlapServerBase) clServer).setLevelName(clCache.getLevelName());
                  ((OlapServerBase) clServer).setUdaName(clCache.getUdaName());
                  ((OlapServerBase) clServer).setAlias(clCache.getAlias());
                  ((OlapServerBase) clServer).setDimensionName(clCache.getDimensionName());
                  ((OlapServerBase) clServer).setFilterName(clCache.getFilterName());
                  ((OlapServerBase) clServer).setLabel(clCache.getLabel());
              }
              clSess = clServer.openSession(svr.getServerName());
              OlapUserManager clUserManager = null;
              clUserManager = (OlapUserManager )clSess.getUserManager();
              int error = clUserManager.validateUser(token, pwd);	
              if  ( error== 0)
              {
                  clUser = createUser(token, pwd, svr, canReset);
              }
              else
              {
                  int code = 0;
                  int level = 0;
                  level = classifyEssbaseError(error);
                  if (level == 100)
                  {
                      /* the user is still created and passed along with the error */
                      clUser = createUser(token, pwd, svr, canReset);
                      throw new HYASecEssException(200
                                                        ,2
                                                        ,false
                                                        ,code
                                                        ,level
                                                        ,clUser,"");
                  }
                  else if (level == 200)
                  {
                      /* with this, we are not creating a user */
                      throw new HYASecEssException(200, 
                                                        2, 
                                                         false,
                                                         code, 
                                                         level,"");
                  }
              }
        }
        catch (HYASecEssException es)
        {
            throw es;
        } 
        catch (HYAReposException r)
        {
            throw r;
        }
        catch (HYASecException s)
        {
            throw s;
        } 
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            if (ex instanceof HYAOLAPException)
            {
                int code = 0 ;
                int level = 0;
                code = getOlapErrorCode((HYAOLAPException)ex,(OlapContext)clSess);
                level = classifyEssbaseError(code);
                if (level == 100)
                {
                    /* the user is still created and passed along with the error */
                    clUser = createUser(token, pwd, svr,canReset);
                    throw new HYASecEssException(200
                                                      ,2
                                                      ,false, code, 
                                                       level,clUser,strMessage);
                }
                else if (level == 200)
                {
                    /* with this, we are not creating a user */
                    throw new HYASecEssException(200, 
                                                        2,
                                                        false, 
                                                        code, 
                                                        level,
                                                        strMessage);		
                }
                else
                {
                    throw new HYAReposException(200, 2, false, strMessage);
                }
            }
            else
            {
              throw new HYAReposException(200, 2, false, strMessage);		
            }
            
            
        }
        finally
        {
              if (clServer != null)
              {
                  clServer.close();
              }
         }
         return clUser;
    }
    /**
     * This method returns a user who has been successfully authenticated with the
     * native authentication server via an id token and password. An exception is
     * thrown if the authentication is not successful.
     * The user returned is the repository based user.
     * @param token	The id token for the user.
     * @param pwd	The password for the user.
     * @return  The user object containing all information about associated with this
     *          authenticated user
     */
    protected HYASecUser authenticateNativeUser2(String token, String pwd) throws RemoteException
    {           
        String strUserId = null;
        ResultSet rs = null;
        Connection con = null;
             
        try 
        {
            String strEncryptedPwd = PasswordCrypter.encrypt(token, pwd);
            String strSqlStatement = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a" + 
            " WHERE u.LoginID= ?" + " AND " +
            "u.LoginPwd = ? "+ " AND " + 
                    "u.USRID=c.USRID" + " AND " + "c.AuthSrvrID=a.AuthSrvrID"
                        + " AND " + "a.AuthTypeID=1";
            con = poolmgr.getConnection(m_strConnName);
            PreparedStatement stmt = con.prepareStatement(strSqlStatement);
            stmt.setString(1, token);
            stmt.setString(2, strEncryptedPwd);
            rs = stmt.executeQuery();
               
            while ( rs.next() )
            {
                strUserId  = String.valueOf(rs.getInt("USRID"));
            }
            stmt.close();
            rs.close();
            if (strUserId == null)
            {
                String strMessage = res.getString("UserIDorPwdInvalid"); 
                throw new HYASecException(1, 1
                                           , false
                                           , strMessage);
            }
            poolmgr.releaseConnection(m_strConnName, con);
            HYASecUser newUser = getUser(strUserId,strUserId);
            return newUser;
        }         
        catch (HYASecException ex)
        {
            try
            {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (HYAJDBCException jdbcex)
            {
                throw new HYAReposException(200, 2, false,
                                              jdbcex.getMessage(),jdbcex);
            }
            throw ex;
        }  
        catch (HYAJDBCException jdbcex)
        {
           try
           {
               poolmgr.releaseConnection(m_strConnName, con);
           }   
           catch (HYAJDBCException ex) 
           {
                throw new HYAReposException(200, 2, false,
                                              ex.getMessage(),ex);
           }      
           String msg = jdbcex.getMessage();
           throw new HYAReposException(200, 2, false, msg,jdbcex);
         }
         catch (Throwable ex)
         {
            try
            {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (HYAJDBCException jdbcex)
            {
             throw new HYAReposException(200, 2, false,
                                                  jdbcex.getMessage(),jdbcex);
            }
            String msg = ex.getMessage();
            throw new HYAReposException(200, 2, false, msg,ex);       	
         }
      }
	
	//--------------
	protected Boolean checkLogin(String userId, String password)
		throws RemoteException
	{
		PreparedStatement statement = null;
		java.sql.ResultSet resultset = null;
		java.sql.Connection con = null; 
		
		Boolean resultBool = Boolean.FALSE;

		try
		{ 
			String strSQL = "SELECT u.USRID, u.LoginPwd FROM tblUsers u WHERE u.USRID = ?";

			// get connection from pool
			con = poolmgr.getConnection(m_strConnName);
			// create SQL statement
			statement = con.prepareStatement(strSQL);
			statement.setInt(1, Integer.parseInt(userId));
			
			resultset = statement.executeQuery();

			String userIdFromDB = "";
			String userPasswordFromDB = "";
			while (resultset.next())
			{
				userIdFromDB = String.valueOf(resultset.getInt("USRID")); 
				userPasswordFromDB = resultset.getString("LoginPwd"); 

				if ( (userId.equals(userIdFromDB)) &&
					(userPasswordFromDB.equals(password)) )
				resultBool = Boolean.TRUE;
				
			}
			
			// clean up
			statement.close();
			statement = null;
			resultset.close();
			resultset = null;
			poolmgr.freeConnection(m_strConnName, con);
			con = null;
		}
		catch (HYAJDBCException e)
		{ 
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (HYAJDBCException jdbcex)
			{
				throw new HYAReposException( 200, 2,
						false,
						jdbcex.getMessage());
			} 
			String erroMsgString = e.getMessage();
			throw new HYAReposException( 200, 2,
					false,
					erroMsgString);
			
		}
		catch (Exception e)
		{ 
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (HYAJDBCException jdbcex)
			{
				throw new HYAReposException( 200, 2,
						false,
						jdbcex.getMessage());
			} 
			String erroMsgString = e.getMessage();
			throw new HYAReposException( 200, 2,
					false,
					erroMsgString);
			
		}
		
		return resultBool;
		
	}	
	
	
	//-------------
	public Boolean checkUserPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{

		Boolean result = Boolean.FALSE;
		
		String superPermId =  m_ISecProps.getPermId("UserSuper");
		
		// permOption: 1 add, 2 read, 3 update, 4 delete, 5 list
		switch(permOption.intValue())
		{
		case 1:
			result = checkPermissionWithSuper(userId, operationBy, null,  
				m_ISecProps.getPermId("UserAdd"), superPermId);	
			break;
		
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("UserRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("UserUpdate"), superPermId);	
			break;
			
		case 4:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
				m_ISecProps.getPermId("UserDelete"), superPermId);	
			break;
			
		case 5:
			result =  checkPermissionWithSuper(userId, null, null, 
				"0", superPermId);	
			break;

		}
		return result ;
	}	
	
	//-------------
	public Boolean checkUserGroupPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;

		String superPermId =  m_ISecProps.getPermId("UserGroupSuper");
		
		switch(permOption.intValue())
		{
		
		case 1:
			result = checkPermissionWithSuper(userId, operationBy, null,  
				m_ISecProps.getPermId("UserGroupAdd"), superPermId);	
			break;
		
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("UserGroupRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("UserGroupUpdate"), superPermId);	
			break;
			
		case 4:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
				m_ISecProps.getPermId("UserGroupDelete"), superPermId);	
			break;

		case 5:
			result =  checkPermissionWithSuper(userId, null, null, 
				"0", superPermId);	
			break;
			
		}
		return result ;
		
	}	
	
	//-----------
	public Boolean checkReportPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;

		String superPermId =  m_ISecProps.getPermId("ReportSuper");
		
		switch(permOption.intValue())
		{
		
		case 1:
				result = checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ReportAdd"), superPermId);
				break;

		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("ReportRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("ReportUpdate"), superPermId);
			break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
					m_ISecProps.getPermId("ReportDelete"), superPermId);
				break;
			
			case 5:
					result =  checkPermissionWithSuper(userId, null, null, 
						"0", superPermId);	
					break;
			
		
		}

		return result;
	}	
	
	//-----------
	public Boolean checkReportGroupPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;

		String superPermId =  m_ISecProps.getPermId("ReportGroupSuper");
		
		switch(permOption.intValue())
		{
		case 1:
				result = checkPermissionWithSuper(userId, operationBy, null, 
					 m_ISecProps.getPermId("ReportGroupAdd"), superPermId);
				break;
			
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("ReportGroupRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("ReportGroupUpdate"), superPermId);	
			break;
			
		case 4:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
				m_ISecProps.getPermId("ReportGroupDelete"), superPermId);	
			break;
			
		case 5:
			result =  checkPermissionWithSuper(userId, null, null, 
				"0", superPermId);	
			break;
		
		}

		return result;
	}	
	
	
	//-----------
	public Boolean checkDatabasePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String superPermId = m_ISecProps.getPermId("DatabaseSuper");
		
		switch(permOption.intValue())
		{
		
		case 1:
				result = checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("DatabaseAdd"), superPermId);
				break;
			
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("DatabaseRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("DatabaseUpdate"), superPermId);
			break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
					m_ISecProps.getPermId("DatabaseDelete"), superPermId);
				break;

		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);	
				break;
			
		}
		return result;

	}
	
	
	//-----------
	public Boolean checkRolePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("RoleSuper");
		
		switch(permOption.intValue())
		{
		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("RoleAdd"), superPermId);
					break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("RoleUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("RoleDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);	
				break;
			
		}
		return result;
	}	
	
	//------------
	public Boolean checkDefaultPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		return Boolean.TRUE;
	}	
	
	//------------
	public Boolean checkObjectInstancePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("ObjectInstancePermissionSuper");
		
		switch(permOption.intValue())
		{

		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ObjectInstancePermissionAdd"), superPermId);
					break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
			
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectInstancePermissionUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectInstancePermissionDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);
				break;
		}
		return result;

	}	
	
	//------------
	public Boolean checkObjectTypePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("ObjectTypePermissionSuper");
		
		switch(permOption.intValue())
		{

		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ObjectTypePermissionAdd"), superPermId);
				break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
			
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectTypePermissionUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectTypePermissionDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);
		
		}
		return result;

	}	
	
	//------------
	public Boolean checkObjectLinkPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("ObjectLinkSuper");
		
		switch(permOption.intValue())
		{

		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ObjectLinkAdd"), superPermId);
				break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
			
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectLinkUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectLinkDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);
		
		}
		return result;

	}	
	
	
	//---------------
	public Boolean hasGroupAccess(String userId, String operationBy, String assignedToObjId, String publicAlc)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		String errorMessageString = null;
		
		try
		{
			
			if( ! checkUserPermission(userId, operationBy, HYAReposDB2.ACCESS_READ) )
			{
				errorMessageString = res.getString("Cannot get U ObjType Info for U");
				throw new HYAReposException( 200, 2, false, errorMessageString );
			}	

			// OK, permission granted;
			
			String userGroupIds = getUserGroupIds(operationBy);
			String reqdObjsInLowestLevel = null;
			if (userGroupIds != null)
			{
				reqdObjsInLowestLevel = new StringBuffer().append(userGroupIds).append(",").append(operationBy).toString();
			}
			else
			{
				 reqdObjsInLowestLevel = operationBy;
			}
			
			Boolean iterationResult = hasObjectPermission(assignedToObjId, publicAlc, reqdObjsInLowestLevel);
				
			if (iterationResult)
			{
				iterationResult = Boolean.TRUE;
			}
			result = iterationResult;
			
		}
		catch( Exception exception )
		{
						
			String erroMsgString = exception.getMessage();
			throw new HYAReposException( 200, 2,
					false,
					erroMsgString);
			
		}
		return result;

	}

	
	//-------------------
	protected Boolean checkPermissionWithSuper(String userId, String operationBy, 
		String roleId, String permId, String superPermId)
		throws RemoteException
	{
		
		Boolean result = Boolean.FALSE;
		
		PreparedStatement statement = null;
		java.sql.ResultSet resultset = null;
		
		Connection con = null;
		
		String reqdObjsInLowestLevel = null;
		String userGroupIds = null;
		String assignedToIds = userId;
		
		String objIdFromDB = null;
		Integer ipid = null;
		
		if ( roleId !=  null)
		{
			if ( (Integer.valueOf(roleId).intValue()) > 0 )
			{
				try
				{
					StringBuffer strbSQL = new StringBuffer(); 
					strbSQL.append("select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ")
						.append("?").append(" and AssignedToID = ").append("?");
									
					// get con from pool
					con = poolmgr.getConnection(m_strConnName);
					// create SQL statement
					statement = con.prepareStatement(strbSQL.toString());
					statement.setInt(1, Integer.parseInt(operationBy.trim()));
					statement.setInt(2, Integer.parseInt(userId.trim()));

					resultset = statement.executeQuery();

					ipid = new Integer(roleId);
					
					// a direct link with a high enough level grants the request
					while (resultset.next())
					{
						objIdFromDB = String.valueOf(resultset.getInt("AssignedToID"));
						if ( resultset.getInt("IPID") >= ipid.intValue()  )
						{	
							// clean up
							statement.close();
							resultset.close();
							poolmgr.freeConnection(m_strConnName, con);
							result = Boolean.TRUE;
							return result;
						}
					}
					// clean up
					statement.close();
					resultset.close();
					
					// otherwise look for a link through the user's groups
					strbSQL = new StringBuffer();
					strbSQL.append("SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ")
						.append("?").append(") or (ugu.UGID = ").append("?").append(")) ")
						.append("and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ")
						.append("ol.ObjID = ").append("?");
					
					statement = con.prepareStatement(strbSQL.toString());
					statement.setInt(1, Integer.parseInt(userId.trim()));
					statement.setInt(2, Integer.parseInt(userId.trim()));
					statement.setInt(3, Integer.parseInt(operationBy.trim()));
					resultset = statement.executeQuery();
					
					while (resultset.next())
					{
						objIdFromDB = String.valueOf(resultset.getInt("AssignedToID"));
						if ( resultset.getInt("IPID") >= ipid.intValue()  )
						{	
							// clean up
							statement.close();
							resultset.close();
							poolmgr.freeConnection(m_strConnName, con);
							result = Boolean.TRUE;
							return result;
						}
						if (assignedToIds != null)
						{
							assignedToIds = new StringBuffer().append(assignedToIds).append(",").append(objIdFromDB).toString();
						}
						else
						{
							assignedToIds = objIdFromDB;
						}
					}
					// clean up
					statement.close();
					resultset.close();
					poolmgr.freeConnection(m_strConnName, con);
					
					// no link grants it: check the role permissions of the user and its groups
					userGroupIds = getUserGroupIds(userId);
					String objIds;
					if (userGroupIds != null)
					{
						objIds = new StringBuffer().append(userGroupIds).append(",").append(userId).toString();
					}
					else
					{
						objIds = userId;
					}
					return hasObjectPermission(permId, superPermId, objIds);
				}
				catch (SQLException e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con); 
					}
					catch (HYAJDBCException jdbcex)
					{
						throw new HYAReposException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new HYAReposException( 200, 2,
							false,
							erroMsgString);
				}
				catch (HYAException e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con);
					}
					catch (HYAJDBCException jdbcex)
					{
						throw new HYAReposException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new HYAReposException( 200, 2,
							false,
							erroMsgString);
				}
				catch (HYAJDBCException e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con);
					}
					catch (HYAJDBCException jdbcex)
					{
						throw new HYAReposException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new HYAReposException( 200, 2,
							false,
							erroMsgString);
				}
				catch (Exception e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con);
					}
					catch (HYAJDBCException jdbcex)
					{
						throw new HYAReposException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new HYAReposException( 200, 2,
							false,
							erroMsgString);
					
				}
			}
		}
		else
		{ // no access level given: check the role permissions directly
			try
			{
				if (reqdObjsInLowestLevel != null)
				{
					result = hasObjectPermission(permId, superPermId, reqdObjsInLowestLevel);
				}
				else
				{
					userGroupIds = getUserGroupIds(userId);
					String objIds;
					if (userGroupIds != null)
					{
						objIds = new StringBuffer().append(userGroupIds).append(",").append(userId).toString();
					}
					else
					{
						objIds = userId;
					}
					result = hasObjectPermission(permId, superPermId, objIds);
				}
			}
			catch (Exception e)
			{
				String erroMsgString = e.getMessage();
				throw new HYAReposException( 200, 2,
						false,
						erroMsgString);
			}
		}	
		
		return result;
	}	
	
	//------------
	protected Boolean hasObjectPermission(
		String permId, String superPermId, String objidsaslist )
		throws RemoteException
	{
		PreparedStatement statement = null;
		java.sql.ResultSet resultset = null;
		
		Boolean result = Boolean.FALSE;
		
		Connection con = null;
		
		try 
		{
			String strSQL = null;
			
			String[] objIds = objidsaslist.split(",");
			boolean withSuper = ( superPermId != null && ! superPermId.equals("") );
			
			if ( withSuper )
			{
				StringBuffer strbSQL = new StringBuffer();
				strbSQL.append("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
					.append("?").append(",").append("?").append(") ")
					.append("AND ")
					.append("(otp.PID = pirm.PID) ")
					.append("AND ")
					.append("(pirm.RID= ugr.RID ) ")
					.append("AND ")
					.append("ugr.ObjID IN ( ").append(placeholders(objIds.length)).append(" )");
					
				strSQL = strbSQL.toString();
	
			}
			else
			{
				StringBuffer strbSQL = new StringBuffer();
				strbSQL.append("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
					.append("?").append(") ")
					.append("AND ")
					.append("(otp.PID = pirm.PID) ")
					.append("AND ")
					.append("(pirm.RID= ugr.RID ) ")
					.append("AND ")
					.append("ugr.ObjID IN ( ").append(placeholders(objIds.length)).append(" )");
	
				strSQL = strbSQL.toString();
	
				
			}
			 
				con = poolmgr.getConnection(m_strConnName);
				// create SQL statement
				statement = con.prepareStatement(strSQL);
				int index = 1;
				statement.setInt(index++, Integer.parseInt(permId.trim()));
				if ( withSuper )
				{
					statement.setInt(index++, Integer.parseInt(superPermId.trim()));
				}
				for (int i = 0; i < objIds.length; i++)
				{
					statement.setInt(index++, Integer.parseInt(objIds[i].trim()));
				}
				
				resultset = statement.executeQuery();

				String permIdandFromDB = "";
				while (resultset.next())
				{
					
					permIdandFromDB = Integer.toString(resultset.getInt("PID"));
					
					if ( 
						(permIdandFromDB.equals(permId)) ||
						(permIdandFromDB.equals(superPermId)) )
						result = Boolean.TRUE;
				
				}
				
				// clean up
				statement.close();
				statement = null;
				resultset.close();
				resultset = null;
				poolmgr.freeConnection(m_strConnName, con);
				con = null;

		}
		
		
		catch (java.sql.SQLException e)
		{  
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (HYAJDBCException jdbcex)
			{
				throw new HYAReposException( 200, 2,
						false,
						jdbcex.getMessage());
			}
			
			String erroMsgString = e.getMessage();
			throw new HYAReposException( 200, 2,
					false,
					erroMsgString);
		}
		catch (HYAJDBCException e)
		{  
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (HYAJDBCException jdbcex)
			{
				throw new HYAReposException( 200, 2,
						false,
						jdbcex.getMessage());
			}
			String erroMsgString = e.getMessage();
			throw new HYAReposException( 200, 2,
					false,
					erroMsgString);
		}
		catch (Exception e)
		{  
			try
			{
					poolmgr.freeConnection(m_strConnName, con);
			}
			catch (HYAJDBCException jdbcex)
			{
				throw new HYAReposException( 200, 2,
						false,
						jdbcex.getMessage());
			}
			
			String erroMsgString = e.getMessage();
			throw new HYAReposException( 200, 2,
					false,
					erroMsgString);
		}
		
		return result;
	}
	
	//------------
	private static String placeholders(int count)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			if (i > 0)
			{
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	//------------
	public String[] listNames()
		throws RemoteException
	{
		String userNames[] = new String[0];
		
		try
		{
			String results[] = getCssProvider(false).getNames();
			return results;
		}
		catch (Throwable t)
		{
			throw new HYAReposException(100, 2,
				false,
					t.getMessage(), t);
		}
	}
	}
