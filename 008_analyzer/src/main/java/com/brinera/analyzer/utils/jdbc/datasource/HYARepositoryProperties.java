package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.utils.general.ConfigProperties;

import java.util.Properties;

/**
 * The Class HYARepositoryProperties holds the properties of a repository
 * connection pool.
 *
 */
public class HYARepositoryProperties extends ConfigProperties {

    /* The cs xml properties file name. */
    private String csXmlPropertiesFileName;
    
    /* The cs class config file name. */
    private String csClassConfigFileName;

    /* Constructor
     * 
     */
    public HYARepositoryProperties(Properties someProperties) {

        super(someProperties);
 
        csXmlPropertiesFileName = null;
        csClassConfigFileName = null;
        
    } // end constructor

} // class
