package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/** 
 *  Singleton Manager class for HYAnalyzer JDBC and Connection
 *  Pooling services. Internally, the implementation uses the
 *  <code>DataSource</code> interface under the respected application
 *  server.
 *
 */

public class HYADataSourceManager implements IHYADataSourcePropertySettings {
    
	/**
	 * Registered data sources, keyed by pool name.
	 */
    private static Map cDataSources = new TreeMap();
	
	/**
	 * Registered properties, keyed by pool name.
	 */
    private static Map cProperties = new TreeMap();
	
	/**
	 * Instance of this class.
	 * Tryto create only one per JVM
	 */
    private static HYADataSourceManager cInstance = null;

    /**
     * Constructor hidden for singleton objects
     */
	private HYADataSourceManager() {}

	
	/**
	 * Get the singleton instance of this class
	 * 
	 * @return instance of this class
	 */
	public static HYADataSourceManager instance() {
		// Created on the first call. All instances share the static maps.
		if( cInstance == null ) {
			synchronized( HYADataSourceManager.class ){
				cInstance = new HYADataSourceManager();
			}
		}
		
		return cInstance;
	}
	
    /**
     * Get reference to a registered <code>DataSource</code> for pooling in the manager
     *
     * @param xPoolName
     * @return
     */
	public DataSource getDataSource( String xPoolName ){
		return( ( DataSource )cDataSources.get( xPoolName ) );
	}
	
    /***
     * Register a/the DataSource for pooling in the data source manager
     *
     * @param xPoolName
     * @param xProps
     */
	public void registerDataSource( String xPoolName, Properties xProps ) {
		// Registration is first-wins. A second call with the same name keeps the original
		// properties and pool.
		synchronized( cDataSources ){
		if( getDataSource( xPoolName ) == null ){
            // The properties must be stored before createDataSource, which reads them by pool
            // name.
            cProperties.put( xPoolName, xProps );
            createDataSource( xPoolName );
		}
		}
	}
	
    /**
     * Create the BasicDataSource DBCP based data source.
     *
     * @param xPoolName
     */
    private void createDataSource( String xPoolName ) {

		// create the data source
        BasicDataSource xBasicDataSource = new BasicDataSource();        
        
        xBasicDataSource.setDriverClassName( getParameter( KEY_CLASS_DRIVER, xPoolName ) );
        // Pool sizes are read as optional, but a missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        xBasicDataSource.setMaxActive( Integer.parseInt( getParameter( KEY_CLASS_POOL_MAX, xPoolName ) ) );
        xBasicDataSource.setMaxIdle( Integer.parseInt( getParameter( KEY_CLASS_POOL_IDLE, xPoolName ) ) );
        
        String securityPwd = getParameter( KEY_CLASS_PASSWORD, xPoolName );
        String securityPrincipal = getParameter( KEY_CLASS_USER, xPoolName );
        // Decrypted with the principal as key, matching the catalina factory.
        xBasicDataSource.setPassword( HYAUtil.decryptPassword( securityPrincipal, securityPwd ) );
        xBasicDataSource.setUrl( getParameter( KEY_CLASS_URL, xPoolName ) );
        xBasicDataSource.setUsername( getParameter( KEY_CLASS_USER, xPoolName ) );
       	// May be null, in which case the pool runs no validation query.
       	xBasicDataSource.setValidationQuery( getParameter( KEY_CLASS_POOL_VALIDATION, xPoolName ) );
        xBasicDataSource.setDefaultAutoCommit( true );
        xBasicDataSource.setDefaultReadOnly( false );
        
        // reclaim and log abandoned connections
        xBasicDataSource.setRemoveAbandoned( true );
        // DBCP measures this in seconds.
        xBasicDataSource.setRemoveAbandonedTimeout( 30 );
        xBasicDataSource.setLogAbandoned( true );
        
        synchronized( cDataSources ){
			cDataSources.put( xPoolName, xBasicDataSource );
		} 
    }
    
    /**
     * Get active connection number
     *
     * @param xPoolName
     * @return
     */
    public int getNumberOfActiveConnections( String xPoolName ) {
		
		if( getDataSource( xPoolName ) == null ){
			return( 0 );
		}
		
		// The cast holds because createDataSource only stores BasicDataSource instances.
		return( ( ( BasicDataSource )getDataSource( xPoolName ) ).getNumActive() );
    }
    
    /**
     * Get maximum-active-connections
     *
     * @param xPoolName
     * @return
     */
    public int getMaximumActiveConnections( String xPoolName ) {

	if( getDataSource( xPoolName ) == null ){
	    return( 0 );
	}
		
	return( ( ( BasicDataSource )getDataSource( xPoolName ) ).getMaxActive() );
    }

    /**
     * Get the current open counter
     *
     * @return
     */
    public int getCurrentOpenedCounter() {
	// Counts calls made through HYAReposPoolManagerImplBase, not live pool state.
	return HYAReposPoolManagerImplBase.ciOpenCounter;
    }
    
    /**
     * Get the current closed counter
     *
     * @return
     */
    public int getCurrentClosedCounter() {
	return HYAReposPoolManagerImplBase.ciCloseCounter;
    }
    
    /**
     * Get idle connection number
     *
     * @param xPoolName
     * 
     * @return
     */
    public int getNumberOfIdleConnections( String xPoolName ) {

	if( getDataSource( xPoolName ) == null ){
	    return( 0 );
	}
		
	return( ( ( BasicDataSource )getDataSource( xPoolName ) ).getNumIdle() );
    }
	
    /**
     * Get maximum-idle-connections
     *
     * @param xPoolName
     * @return
     */
    public int getMaximumIdleConnections( String xPoolName ) {

	if( getDataSource( xPoolName ) == null ){
	    return( 0 );
	}
		
	return( ( ( BasicDataSource )getDataSource( xPoolName ) ).getMaxIdle() );
    }
	
    /**
     * Default values management
     *
     * @param xKey
     * @return
     */
    private String getDefault( String xKey ){
		return ( null ) ;
    }

	/**
	 * Get an optional property value of the given pool.
	 */
	private String getParameter(String xKey, String xPoolName) {
		// Every lookup in this class goes through here, so none is enforced as required.
		return getParameter(xKey, false, xPoolName);
	}

	/**
	 * Get a property value of the given pool.
	 * 
	 * @param key
	 * @return
	 */
	private String getParameter(String key, boolean required, String xPoolName) {
		
		String value = null;
		
		// An unregistered pool yields null for every key.
		if( getProperties(xPoolName) != null ){
	   		value = getProperties(xPoolName).getProperty( key, getDefault( key ) );
		}
		
		if (required && value == null) {
			throw new IllegalArgumentException( "Missing parameter: " + key );
		}

		return value;
	}
    
    /**
     * Retrieve the properties
     *
     * @param xPoolName
     * @return
     */
    private Properties getProperties( String xPoolName ) {
		return( ( Properties )cProperties.get( xPoolName ) );
    }
}
