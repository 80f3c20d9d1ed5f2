package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class HYADataSourceManager implements IHYADataSourcePropertySettings {

    private static Map dataSources = new TreeMap();
    private static Map poolProperties = new TreeMap();
    private static HYADataSourceManager instance = null;
    
    private HYADataSourceManager() { ; }
    
    public static HYADataSourceManager getInstance() {
    
        
        if (instance == null) {
            
            synchronized (HYADataSourceManager.class) {
                
                instance = new HYADataSourceManager();
                
            } // synchronized
        
        } // end if
        
        return instance;
    
    } // public static HYADataSourceManager getInstance()
    
    /**
     * Gets the DataSource registered for a particular Pool
     * 
     * @return the data source, or null if none is registered
     */
    public DataSource getDataSource(String data) {

        DataSource aBds =  (DataSource) dataSources.get(data);
        return aBds;
    }

    /**
     * Register a new DataSource for a particular Pool
     */

    public void registerPool(String someName,Properties myProperties) {

        synchronized(dataSources) {
        if (getDataSource(someName) == null ){
            poolProperties.put(someName,myProperties);
            createDataSource(someName);
        }
        }

	}

    private void createDataSource(String data) {

        BasicDataSource  bds =  new BasicDataSource();

        bds.setDriverClassName(getProperty2("Driver", data)); //$NON-NLS-1$
        bds.setMaxActive(Integer.parseInt(getProperty2("MaxConnections", data))); //$NON-NLS-1$
        bds.setMaxIdle(Integer.parseInt(getProperty2("MaxIdleConnections", data))); //$NON-NLS-1$
        
        String principal = getProperty2("SecurityPrincipal", data); //$NON-NLS-1$
        String credential = getProperty2("SecurityCredential", data); //$NON-NLS-1$
        
        bds.setPassword(HYAUtil.a(principal, credential));
        
        bds.setUrl(getProperty2("DbURL", data)); //$NON-NLS-1$
        bds.setUsername(getProperty2("SecurityPrincipal", data)); //$NON-NLS-1$
        bds.setValidationQuery(getProperty2("ValidationQuery", data)); //$NON-NLS-1$

        // set other default properties
        bds.setDefaultAutoCommit(true);
        bds.setDefaultReadOnly(false);

        // reclaim and log abandoned connections
        bds.setRemoveAbandoned(true);
        bds.setRemoveAbandonedTimeout(30);
        bds.setLogAbandoned(true);

        synchronized(dataSources) {
            dataSources.put(data, bds);    
        }
        
    }

    //================ Metrics part ======================
        
    /**
     * Returns the Active count.
     * @return Active count
     */
    public int getActiveCount(String someName) {
        
        if ( (DataSource)  getDataSource(someName) == null) return 0;
        
        return ((BasicDataSource) getDataSource(someName)).getNumActive();  
    }
    
    /**
     * Returns the max Active count.
     * @return max Active count
     */
     public int getMaxActive2(String someName) {
         
         if ( (DataSource)  getDataSource(someName) == null) return 0;

         return ((BasicDataSource) getDataSource(someName)).getMaxActive();  
     }
     
     /**
      * Returns the open connection request count.
      * @return open request count
      */
     public int getOpenRequestCount() {

         return HYAReposPoolManagerImplBase.openCount ;  
     }
     
     /**
      * Returns the close connection request count.
      * @return close request count
      */
     public int getCloseRequestCount() {

         return HYAReposPoolManagerImplBase.closeCount ;  
     }

     /**
      * Returns the idle count.
      * @return idle count
      */
     public int getIdleCount(String someName) {
         
         if ( (DataSource)  getDataSource(someName) == null) return 0;

         return ((BasicDataSource) getDataSource(someName)).getNumIdle();  
     }

     /**
      * Returns the max Idle count.
      * @return max idle count
      */
      public int getMaxIdle2(String someName) {

          if ( (DataSource)  getDataSource(someName) == null) return 0;

          return ((BasicDataSource) getDataSource(someName)).getMaxIdle();  
      }

    private String getDefaultProperty(String key) { 
        return null;
    }
    private String getProperty2(String key, String someName) {
        return lookupProperty(key, false, someName);
    }
    
    private String lookupProperty(String key, boolean required, String someName) { 
        String result = null;
       
        if ( getPoolProperties(someName) != null ) {
            result = getPoolProperties(someName).getProperty(key, getDefaultProperty(key));
        }
        
        if(required && result == null)
            throw new IllegalArgumentException("Missing parameter: " + key); //$NON-NLS-1$
        return result;
    }

    private Properties getPoolProperties(String data) {
       
        Properties dsp = (Properties)  poolProperties.get(data);
        
        return dsp;
    }
    
}
