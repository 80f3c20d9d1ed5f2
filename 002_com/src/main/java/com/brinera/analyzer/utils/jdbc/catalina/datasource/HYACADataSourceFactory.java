package com.brinera.analyzer.utils.jdbc.catalina.datasource;

import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * <p>
 * <code>ObjectFactory</code> implementation for HYAnalyzer similar the 
 * <code>BasicDataSourceFactory</code> but based on <code>HYAClassFactory</code> interface.
 * <ul> Configuration Items 
 * 	<li> 
 * 		<strong>IHYAReposPoolManager = HYAnalyzer Configuration entry name</strong> </li> 
 * </ul>
 * @see <code>HYACADataSource, HYAClassFactory, BasicDataSourceFactory</code>
 */

public class HYACADataSourceFactory implements ObjectFactory{
    
    /**
     * Configuration keys values, they are all used in the context xml pool configuration description
     */
    public static final String KEY_FILE_CLASS_CONFIG = "classfactoryconfig";
    
    public static final String KEY_FILE_ANALYZER_PROPS = "analyzerprops";
    
    public static final String KEY_CLASS_REPOS = "IHYAReposPoolManager";
    
    public static final String KEY_CLASS_DRIVER = "driver";
    
    public static final String KEY_CLASS_USER = "SecurityPrincipal";
    
    public static final String KEY_CLASS_PASSWORD = "SecurityCredential";
    
    public static final String KEY_CLASS_URL = "DbURL";
    
    public static final String KEY_CLASS_POOL_MAX = "MaxConnections";
    
    public static final String KEY_CLASS_POOL_IDLE = "MaxIdleConnections";
    
   	public static final String KEY_CLASS_POOL_VALIDATION = "ValidationQuery";
    
    /**
     * A hashtable of existing data sources so that we know if we've initialized
     * the datasource yet
     */
    private static Map cDataSources = Collections.synchronizedMap( new TreeMap() );
    
    /**
     * The instance of properties that should be used
     */
    private Properties cProperties = null;
    
    /**
     * String holding Analyzer configuration information.
     * Passed in the <code>Context</code> configuration 
     * file.
     */
    private String csHyperionPropertiesFileName = null;
    
	/**
	 * String holding class configuration information.
	 * Passed in the <code>Context</code> configuration
	 * file.
	 */
    private String csClassConfigFileName = null;
    
    /**
     * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object, javax.naming.Name, javax.naming.Context, java.util.Hashtable)
     */
    public Object getObjectInstance(
        Object xObj, Name xName, Context xNameCtx, Hashtable xEnvironment) throws Exception {

        // We only know how to deal with javax.naming.References
        // that specify a class name of "javax.sql.DataSource"
        if( ( xObj == null ) || !( xObj instanceof Reference ) ) {
            // A null return tells the naming service this factory cannot build the object.
            return null;
        }
        
        Reference ref = (Reference) xObj;
        if ( !ref.getClassName().equals("javax.sql.DataSource") ) {
            return null;
        }

        // Both names are required. A missing one throws IllegalArgumentException out of
        // getObjectInstance, and together they form the cache key.
        csClassConfigFileName = getParameter( KEY_FILE_CLASS_CONFIG, ref );
        csHyperionPropertiesFileName = getParameter( KEY_FILE_ANALYZER_PROPS, ref );
        
        // Only the first call for a given pair of file names runs the class factory. Later calls
        // reuse the cached properties.
        if( !isInitialized() ) {
            System.out.println( "Not initialized." );
            init();
            System.out.println( "Finished initialized." );
        } else {
            loadFromCache();
        }
        
        // Every call builds a new data source. Only the properties are cached, not the pool.
        return createDataSource();
    }
    
    /**
     * Check if the HYAnalyzer connection pool manager component has been initialized by checking if the properties have already been loaded - server side cache
     * 
     * @return boolean <code>true</code> if it has been initialized; <code>false</code> otherwise
     */
    private boolean isInitialized() {
        // Uses containsKey, not get. A pair cached with null properties still counts as
        // initialized, and the null is reused.
        if ( cDataSources.containsKey( getDataSourceKey() ) ) {
            return true;
        }
        return false;
    }
    
    /**
     * Gets cached server side properties key
     *
     * @return
     */
    private String getDataSourceKey() {
        // For example, "ctx.xml" and "hya.props" give "ctx.xml<|:keysep:|>hya.props". A null name
        // appears as "null".
        return( csClassConfigFileName + "<|:keysep:|>" + csHyperionPropertiesFileName );
    }
    
    /**
     * Create the DataSource instance
     * 
     * @return BasicDataSource <code>DataSource</code> instance
     */
    private BasicDataSource createDataSource() {
        BasicDataSource ds = new HYACADataSource();

        ds.setDriverClassName( getParameter( KEY_CLASS_DRIVER ) );
        
        // getDefault gives null, so a missing or non-numeric MaxConnections or MaxIdleConnections
        // throws NumberFormatException.
        ds.setMaxActive( Integer.parseInt( getParameter( KEY_CLASS_POOL_MAX ) ) );
        ds.setMaxIdle( Integer.parseInt( getParameter( KEY_CLASS_POOL_IDLE ) ) );
        
        String securityPwd = getParameter( KEY_CLASS_PASSWORD );
        String securityPrincipal = getParameter( KEY_CLASS_USER );
        // The password property holds the encrypted form and is decrypted with the principal as
        // key.
        ds.setPassword( HYAUtil.decryptPassword( securityPrincipal, securityPwd ) );
        ds.setUrl( getParameter( KEY_CLASS_URL ) );
        ds.setUsername( getParameter( KEY_CLASS_USER ) );
        ds.setDefaultAutoCommit( true );
        ds.setDefaultReadOnly( false );
        
        return ds;
    }
    
    /**
     * Initialize the HYAnalyzer connection pool manager component by loading the properties and setting up server side caching, if necessary
     */
    private void init() {
        
        cProperties = createProperties();
    }
    
    /**
     * Loads the properties cached under the current data source key.
     */
    private void loadFromCache() {
        cProperties = (Properties)cDataSources.get( getDataSourceKey() );
    }
    
    /**
     * Method creates the required object instance of <code>IHYAClassObject</code> using
     * the class factory
     * 
     * @throws IllegalStateException if there is a problem creating the
     *  object instance or field setting
     */
    private Properties createProperties() throws IllegalStateException {
        
        Properties cpClassProperties = null;
        IHYAClassObject cpClassObject = null;
        
        // need to create class object instance and then set or use
        // the properties that were defined in the properties file 
        cpClassObject = new HYAClassFactory( csHyperionPropertiesFileName, csClassConfigFileName )
				            							.getObject( HYACADataSourceFactory.KEY_CLASS_REPOS );
        
		if( cpClassObject != null )
		{
			cpClassProperties = cpClassObject.getProperties();  // gather property settings
		}
		
        // The result is cached even when no class object was found, so the null is stored under
        // the key.
        cDataSources.put( getDataSourceKey(), cpClassProperties );
        
        return( cpClassProperties );
    }
    
    /**
     * Certain elements have default values.
     * 
     * @param xKey <code>String</code>
     * @return <code>String</code> default value
     */
    private String getDefault( String xKey ){
        
        // No key has a default, so every key read through getParameter(String) must be present.
        return ( null ) ;
    }
    
    /**
     * Value retrieved from Properties
     * 
     * @param xKey <code>String</code> key value
     * @return <code>String</code> property value
     */
    private String getParameter( String xKey ) {
        // cProperties must already be set by init or loadFromCache.
        return( cProperties.getProperty( xKey, getDefault( xKey ) ) );
    }
    
    /**
     * Using the Catalina references, get the parameters from the values
     * defined in the configuration file.
     * 
     * @param xKey <code>String</code> key value
     * @param xRef <code>Reference</code>
     * @return <code>String</code> retrieved value from reference
     */
    private String getParameter( String xKey, Reference xRef ) {
        return( getParameter( xKey, xRef, true ) );
    }
    
    /**
     * Get a parameter value from the reference.
     * 
     * @param xKey <code>String</code> key value
     * @param xRef <code>Reference</code>
     * @param bRequired <code>boolean</code> indicates if key value is mandatory
     * @return <code>String</code> retrieved value from reference
     */
    private String getParameter( String xKey, Reference xRef, boolean bRequired ) {
        String cpValue = null;
        
        RefAddr ra = xRef.get( xKey );
        
        if( ra != null ) {
            // Non-string reference content is converted with toString().
            cpValue = ra.getContent().toString();
        }
        
        // Only a missing address fails. An empty value passes.
        if( bRequired && ( cpValue == null ) ) {
            throw new IllegalArgumentException( "Missing parameter: " + xKey );       
        }
        
        return( cpValue );
    }     
    
}
