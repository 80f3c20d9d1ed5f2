package com.brinera.analyzer.utils.jdbc.datasource;

/**
 * JDBC property settings for use in the DataSource manager for pooling services.
 */

public interface IHYADataSourcePropertySettings {
    
    /**
     * Configuration keys values
     */
    public static final String KEY_CLASS_DRIVER = "Driver";
    
    /**
     * These names are matched case-sensitively. The driver key is spelled "Driver" here but
     * "driver" in HYACADataSourceFactory.
     */
    public static final String KEY_CLASS_USER = "SecurityPrincipal";
    
    public static final String KEY_CLASS_PASSWORD = "SecurityCredential";
    
    public static final String KEY_CLASS_URL = "DbURL";
    
    public static final String KEY_CLASS_POOL_MAX = "MaxConnections";
    
    public static final String KEY_CLASS_POOL_IDLE = "MaxIdleConnections";
    
    public static final String KEY_CLASS_POOL_VALIDATION = "ValidationQuery";
    
}
