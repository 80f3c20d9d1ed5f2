package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.general.HYAProperties;

import java.util.Properties;

/**
 * extends HYAProperties to get the repository properties.
 */
public class HYARepositoryProperties extends HYAProperties {
    
    /**
     * Configuration keys values
     */
    private static final String KEY_CLASS_REPOS = "IHYAReposPoolManager";
    
    /**
     * Configuration key value
     */
    private static final String REPOSITORY_POOL_NAME = "HYA_REPOS_POOL_NAME_KEY";
    
    /**
     * configuration information.
     */
    private String csXmlPropertiesFileName = null;
    
    /**
     * Configuration information.
     */
    private String csClassConfigFileName = null;
    
    
    /**
     * constructor this will read the properties from the config files
     * and save them into the HYAProperties
     */
    public HYARepositoryProperties(final String xClassConfigFileName, final String xXmlPropertiesFileName) {
        // This constructor takes the class config name first, while HYAClassFactory takes the
        // properties file name first. Both fields must be set before createRepositoryProperties
        // reads them.
        this.csClassConfigFileName = xClassConfigFileName;
        this.csXmlPropertiesFileName = xXmlPropertiesFileName;
        createRepositoryProperties();
    }
    
    /**
     * Constructor based on existing properties
     * @param props 
     */
    public HYARepositoryProperties(Properties props) {
        // No class factory lookup happens here. Entries come only from props through
        // HYAProperties.
        super (props);
    }

    
    
    /**
     * Method creates the required object instance of <code>IHYAClassObject</code>
     * and copies its properties.
     *
     * @throws IllegalStateException if there is a problem creating the needed repository information
     */
    private void createRepositoryProperties() throws IllegalStateException {
        
        Properties cpClassProperties = null;
        IHYAClassObject cpClassObject = null;
        
        // need to create class object instance and then set or use
        // the properties that were defined in the properties file
        cpClassObject = new HYAClassFactory( csXmlPropertiesFileName, csClassConfigFileName )
        .getObject( KEY_CLASS_REPOS );
        
        // If no class object is found, nothing is added.
        if( cpClassObject != null ) {
            cpClassProperties = cpClassObject.getProperties();  // gather property settings
            // Entries are copied once at construction. Later changes to the class object's
            // properties are not seen.
            putAll( cpClassProperties );
        }
    }
    
}
