package com.brinera.analyzer.utils.general;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Holds two tables. Defaults are filled by storeGlobalPropsDefaults(); the live values are loaded
 * from a file or a JAR resource.
 */
public class HYAGlobalProps implements IHYAGlobalProps {
    ///////////////////////////////////////
    // Attribute                         //
    ///////////////////////////////////////        
   
        
    /**
     * Global Properties Object
     */
    protected Properties m_GlobalProps = null;
    
    /**
     * Default Global Properties Object
     */
    protected Properties m_DefaultGlobalProps = null;
    
    /**
     * Output header for global properties output
     */
    protected final static String STR_GBL_OUTPUT_HEADER = "Analyzer Global Properties File";
    
    /**
     * Global Proprties Filename
     */
    protected String m_strGlobalPropsFile = "";


    /**
     * Flag to indicate that the Global Properties File is to
     * be read from within the JAR
     */
    protected boolean mFromJAR = false;


    ///////////////////////////////////////
    // Constructor(s)                    //
    ///////////////////////////////////////        
 
    /*-------------------------------------------------------------------------
    
        Description:   Constructor.

        Parameters:

        Return:        
        Scope:         Public
        
    -------------------------------------------------------------------------*/     
    public HYAGlobalProps() {
       
        // With no file name, the name stays "", so nothing is read and defaults are not merged in.
        init(false, null);
    }

    /*-------------------------------------------------------------------------

        Description:   Consrtuctor

        Parameters:
            fromJAR : Flag indicating if we need to read
                    properties from within the JAR
            globalPropsFile : Name of file containing global properties.
        Return:
        Scope:         Public

    -------------------------------------------------------------------------*/
    public HYAGlobalProps(final boolean fromJAR, final String globalPropsFile)
    {
        init(fromJAR, globalPropsFile);
    }

    /*-------------------------------------------------------------------------

        Description:   Constructor

        Parameters:
            globalPropsFile : Name of file containing global properties.
        Return:
        Scope:         Public

    -------------------------------------------------------------------------*/
    public HYAGlobalProps(final String globalPropsFile) {

        init(false, globalPropsFile);

    }


    /**
     * The order matters: both tables must exist before the hook fills the defaults. The defaults
     * must exist before readGlobalPropsList merges them. Because this runs from the constructors,
     * subclass overrides run before the subclass's own field initializers.
     */
    protected synchronized void init(boolean fromJAR, String globalPropsFile) {
        if(fromJAR) {
            // mFromJAR is only ever set to true here, never reset to false.
            mFromJAR = fromJAR;
        }

        if(globalPropsFile != null) {
            // A null name keeps the existing "", which makes readGlobalPropsList skip loading.
            m_strGlobalPropsFile = globalPropsFile;
        }
        // Setup the default and global properties tables:
        m_DefaultGlobalProps = new Properties();
        m_GlobalProps = new Properties();

        // Subclass hook that fills m_DefaultGlobalProps; the base version adds nothing.
        this.storeGlobalPropsDefaults();

        // Load the global properties from the configured file and apply the defaults.
        this.readGlobalPropsList();

    }

    /**
     * This function allows getting the global properties
     * filename
     */
    public String getGlobalFileName() {
        return m_strGlobalPropsFile;
    }


    /*-------------------------------------------------------------------------
        Description:   getGlobalProps.

        Parameters:    None

        Return:        Properties
        Scope:         Public
        
    -------------------------------------------------------------------------*/     
    public Properties getGlobalProps() {
        return m_GlobalProps;
    }
    
    /*-------------------------------------------------------------------------
        Description:   Return the GlobalProps Value based on key.

        Parameters:    String pKey

        Return:        String
        Scope:         Public
    -------------------------------------------------------------------------*/     
    public String getGlobalPropValue(String pKey) {
       // Returns null for an unknown key, because the live table has no defaults chain attached.
       return m_GlobalProps.getProperty(pKey);
    }
    
    /*-------------------------------------------------------------------------
        Description:   Return the list of Global Properties Keys into a LinkedList.

        Parameters:    None

        Return:        LinkedList
        Scope:         Public
    -------------------------------------------------------------------------*/     
    public LinkedList getGlobalPropsKeys() {
        // A new list is built on each call, so changes to it do not affect the properties.
        LinkedList __LinkedList = new LinkedList();
       
        try {
            // Determine if this is NULL and return
            if (m_GlobalProps.isEmpty())
                return __LinkedList;
                   
            // propertyNames() throws ClassCastException if any key is not a String; the catch
            // below turns that into a partial or empty list.
            Enumeration keyEnum = m_GlobalProps.propertyNames();
            while( keyEnum.hasMoreElements() ) {
                __LinkedList.add(keyEnum.nextElement());
            }
        }
        catch(Exception ex) {
            System.out.println("UNABLE TO RETURN GLOBAL PROPERTIES LIST");
            System.out.println(ex);
        }
        return __LinkedList;
    }

    /*-------------------------------------------------------------------------
        Description:   Load the Global Props to Memory

        protected Method
        Parameters:    

        Return:        Boolean
        Scope:         protected
        
    -------------------------------------------------------------------------*/     
    protected Boolean readGlobalPropsList() {
        Boolean blnVal = Boolean.FALSE;

        try {
            // An empty name means no load and no default merge, and the method returns FALSE.
            if (m_strGlobalPropsFile.length() > 0) {
                InputStream __InStream = null;

                if(mFromJAR) {
                    // Resolved relative to this class's package unless the name starts with '/'.
                    // Gives null if the resource is missing.
                    __InStream = getClass().getResourceAsStream(m_strGlobalPropsFile);
                }
                else {
                    // A missing file throws here instead of returning null, so it ends up in the
                    // catch below.
                    __InStream = new FileInputStream(m_strGlobalPropsFile);
                }


                if (__InStream != null) {
                    // Loaded keys are added to the live table; a key repeated in the file keeps
                    // its last value.
                    try {
                        m_GlobalProps.load(__InStream);
                    }
                    finally {
                        __InStream.close();
                    }

                    // Set Default Properties
                    this.setGlobalPropsDefaults();

                    // TRUE only when a stream was opened and loaded without an exception.
                    blnVal = Boolean.TRUE;
                }
                else {
                    System.out.println("ERROR READING GLOBAL PROPERTIES FILE: PROPERTIES FILE COULD NOT BE LOCATED:" + m_strGlobalPropsFile);
                }
            }
        }
        catch(Exception ex) {
            System.out.println("ERROR SETTING GLOBAL PROPERTIES: EXCEPTION MESSAGE -> " + ex.getMessage() + ", GLOBAL PROPERTIES FILE -> " + m_strGlobalPropsFile);
            System.err.println(ex.getMessage());
        }

        return blnVal;
    }
  
    
    /*-------------------------------------------------------------------------
        Description:   Write to disk the Global Props.

        Parameters:    String pFileName (Full Path Name)

        Return:        Boolean
        Scope:         Public
        
    -------------------------------------------------------------------------*/     
    public Boolean writeGlobalProps(String pFileName) {
        Boolean blnVal = Boolean.FALSE;
       
        // Ensure there is a valid FileName
        if ((pFileName == null) || (pFileName.length() <= 0))
            return blnVal;

        try {
            // Overwrites any existing file at this path.
            FileOutputStream __OutStream = new FileOutputStream(pFileName);
            try {
                // Properties.store writes the header as a comment line, followed by a timestamp
                // comment, before the entries.
                m_GlobalProps.store(__OutStream, STR_GBL_OUTPUT_HEADER);
                blnVal = Boolean.TRUE;
            }
            finally {
                __OutStream.close();
            }
        }
        catch(Exception ex) {
            System.out.println("UNABLE TO WRITE GLOBAL PROPERTIES LIST TO DISK");
            System.out.println(ex);
        }
        return blnVal;
    }
        
    /*-------------------------------------------------------------------------
        Description:    Set the Global Properties Value.

        Parameters:     String pKey, String pValue

        Return:         VOID
        Scope:          Public
        
    -------------------------------------------------------------------------*/     
    public synchronized void setGlobalPropValue(final String pKey, final String pValue) {
        // Set the value

        m_GlobalProps.put(pKey, pValue);
    }
    
    /*-------------------------------------------------------------------------
        Description:    Store the tool defaults of Global Properties

        Parameters:    None

        Return:        VOID
        Scope:         Protected
        
    -------------------------------------------------------------------------*/     
    protected void storeGlobalPropsDefaults() {
        // To be implemented by subclass.

    }
    /*-------------------------------------------------------------------------
        Description:    Set the tool defaults of Global Properties

        Parameters:    None

        Return:        VOID
        Scope:         Protected

    -------------------------------------------------------------------------*/
    protected void setGlobalPropsDefaults() {

        // Set Default Properties as well, loop through all the configured default global properties
        Enumeration __propertyNames = null;
        String      __strPropertyKey = null;
        String      __strPropertyValue = null;

        // Values from the file always win over defaults; only missing keys are filled. For
        // example, file A=1 with defaults A=0,B=2 gives A=1,B=2.
        if (!m_GlobalProps.isEmpty()) {
            // Loop through all the properties in the default global properties and set the missing ones in the global properties
            __propertyNames = m_DefaultGlobalProps.propertyNames();
            while (__propertyNames.hasMoreElements()) {
                // Get the property Name
                __strPropertyKey = (String)__propertyNames.nextElement();
                // Validate that the default property was set into the session global properties
                if (!m_GlobalProps.containsKey(__strPropertyKey)) {
                    // Add the default property
                    __strPropertyValue = m_DefaultGlobalProps.getProperty(__strPropertyKey);
                    // Properties.put rejects a null key or value, like Hashtable. getProperty
                    // returns non-null here because the key came from the same table.
                    m_GlobalProps.put(__strPropertyKey, __strPropertyValue);
                }
            }
        }
        else {
            // An empty file still loads successfully; every default is copied in.
            System.out.println("NO PROPERTIES FOUND IN GLOBAL PROPERTIES FILENAME: INITIALIZING WITH DEFAULT PROPERTIES ONLY");
            // Loop through all the default properties and set the properties in the global properties
            __propertyNames = m_DefaultGlobalProps.propertyNames();
            while (__propertyNames.hasMoreElements()) {
                // Get the property Name
                __strPropertyKey = (String)__propertyNames.nextElement();
                __strPropertyValue = m_DefaultGlobalProps.getProperty(__strPropertyKey);
                m_GlobalProps.put(__strPropertyKey, __strPropertyValue);
            }
        }


    }
}
