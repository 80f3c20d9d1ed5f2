package com.brinera.analyzer.utils.jdbc.catalina;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * JDBC and Connection Pooling manager for Catalina/Tomcat containers.
 * It is a DataSource wrapper implementation ( using JNDI Lookup )
 * 
 */

public class HYACAJDBCPoolMgr implements IHYAReposPoolManager {
    
    /**
     * Pointer to Catalina DataSource
     */
    protected DataSource m_DataSrc = null;
    
    /**
     * Held properties passed in from initialization code
     */
    protected Properties m_Props = null;
    
    /**
     * JNDI Tag value that will be used to instantiate the 
     * initial context.
     */
    protected static final String M_STR_CTXT_J2EE_ENV = "java:comp/env";
    protected static final String M_STR_DATASRC_JNDI_KEY = "JNDIDataSource";
    protected static final String M_STR_DATASRC_JNDI_DFLT = "jdbc/Analyzer6";
    
    /**
     * <code>Properties</code> keys for usr and password for 
     * cataline JDBC pgging.
     */
    protected static final String M_STR_SEC_USR_KEY = "SecurityPrincipal";
    protected static final String M_STR_SEC_USR_PWD_KEY = "SecurityCredential";
	
    /**
     * Default constructor.
     */
    public HYACAJDBCPoolMgr() throws HYAJDBCException {}
	
    /**
     * Process any input properties.
     *
     * @param xProps
     * @return
     * @throws HYAJDBCException
     */
    public boolean init( Properties xProps ) throws HYAJDBCException {
        // Wraps xProps as defaults rather than copying them, so lookups fall through to xProps
        // when read and see later changes to it. A null xProps is accepted and yields only the
        // literal defaults below.
        m_Props = new Properties( xProps );
        Context X_CTXT = null;
        
        System.out.println( "REACHED HYACAJDBCPoolMgr::init(...)" );
        
        try {
             X_CTXT = getInitialCtxtFactory();
            if( X_CTXT != null ) {
                
                // The name resolves relative to java:comp/env and falls back to jdbc/Analyzer6. A
                // bound object that is not a DataSource raises ClassCastException, which the
                // NamingException handler does not catch.
                m_DataSrc = ( DataSource )X_CTXT.lookup( m_Props.getProperty( M_STR_DATASRC_JNDI_KEY, M_STR_DATASRC_JNDI_DFLT ) );
                
                // A name bound to null gets the same error code as a failed lookup.
                if( m_DataSrc == null )  {
                    System.out.println( "DataSource JNDI Lookup Failure" );
                    throw new HYAJDBCException( 200, 2, false, "DataSource JNDI Lookup Failure" );
                }
            
                return( true );
            }
            else {
                System.out.println( "UNABLE TO CREATE JNDI INITIAL CONTEXT" );
                throw new HYAJDBCException( 200, 2, false, "Initial Context Creation Error" );
            }
        }
        catch( NamingException NMEXPN ) {
            System.out.println( "JNDI Naming Exception: -> " + NMEXPN.getMessage() );
            throw new HYAJDBCException( 200, 2, false, "JNDI Naming Exception", NMEXPN );
        }
    }
    
    /**
     * Allocate the initial context
     *
     * @return
     * @throws NamingException
     */
    protected Context getInitialCtxtFactory() throws NamingException{
        System.out.println( "REACHED HYACAJDBCPoolMgr::getInitialCtxtFactory(...)" );
        // Builds the component environment context. With no JNDI provider, InitialContext fails
        // with a NamingException, which init wraps.
        return(( Context )( new InitialContext() ).lookup( M_STR_CTXT_J2EE_ENV));
    }
    
    
    /**
     * Create a dynamic pool.
     *
     * @return
     * @throws HYAJDBCException
     */
    public boolean createDynamicPool() throws HYAJDBCException {
        // This manager never creates dynamic pools.
        return false;
    }
    
    /**
     * Get a Connection.
     * a new connection is served away
     *
     * @param xPoolName
     * @return
     * @throws HYAJDBCException
     */
    public Connection getConnection( String xPoolName ) throws HYAJDBCException {
		// init must have succeeded first. m_Props is set before m_DataSrc, so a non-null data
		// source implies m_Props is set.
		if( m_DataSrc == null ) {
            System.out.println( "DataSource null" );
			throw new HYAJDBCException( 100, 1, false, "DataSource null" );
		}
		
		try {
            String sUsr = m_Props.getProperty( M_STR_SEC_USR_KEY );
            // With no user configured, the DataSource's own credentials are used.
            if( sUsr == null )
                return( m_DataSrc.getConnection() );
            String sEncPwd = m_Props.getProperty( M_STR_SEC_USR_PWD_KEY );
            
			// The stored credential is decrypted on every call, keyed by the user name. xPoolName
			// is ignored because this manager holds one data source.
			return( m_DataSrc.getConnection( sUsr, HYAUtil.decryptPassword( sUsr, sEncPwd ) ) );
		}
		catch( SQLException SQLEXP ) {
            System.out.println( "SQL Exception: -> " + SQLEXP.getMessage() );
			SQLEXP.printStackTrace();
			throw new HYAJDBCException( 100, 2, false, SQLEXP.getMessage(), SQLEXP );
		}
	    catch( Exception GENEXP ) {
            System.out.println( "General Exception: -> " + GENEXP.getMessage() );
            GENEXP.printStackTrace();
	        throw new HYAJDBCException( 100, 2, false, GENEXP.getMessage(), GENEXP );
	    }
    }
    
    /**
     * Return a Connection.
     * for Pooling.
     *
     * @param xPoolName
     * @param xConn
     * @throws HYAJDBCException
     */
    public void releaseConnection( String xPoolName, Connection xConn ) throws HYAJDBCException {
		try {
			// A null connection is ignored. close() is the only release step, and any pooling is
			// done by the DataSource behind the connection.
			if( xConn != null ) {
				xConn.close();
			}
		}
		catch( SQLException SQLEXP ) {
			System.out.println( "SQL Exception upon closing connection: -> " + SQLEXP.getMessage() );
			throw new HYAJDBCException( 100, 2, false, SQLEXP.getMessage(), SQLEXP );
		}
    }

    /**
     * No multi connections support
     *
     * @return
     */
	public boolean SupportsMultiConnectionTransactions() {
		// Always false. Transactions are not handled through this manager.
		return( false );
	}
	
    /**
     * Transaction begin stub
     *
     * @return
     * @throws HYAJDBCException
     */
	public boolean TransactBegin() throws HYAJDBCException {
		return( false );
	}
	
    /**
     * Transaction commit stub
     *
     * @return
     * @throws HYAJDBCException
     */
	public boolean TransactCommit() throws HYAJDBCException {
		return( false );
	}
    
    /**
     * Transaction rollback stub
     *
     * @return
     * @throws HYAJDBCException
     */
	public boolean TransactRollback() throws HYAJDBCException {
		return( false );
	}
    
}
