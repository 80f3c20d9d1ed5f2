package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.exception.StandardException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * This is class caches instances of classess objects, so that they can created 
 * dynamically for use through out the container.
 *
 */

public class ClassFactory extends HYAXMLBase implements ClassSource, IHYAXMLTranslator, Serializable
{
    /**
     * Keys are CLSIDs, so iteration over the map, and the XML written from it, is in sorted CLSID
     * order.
     */
    protected TreeMap m_Classes = null; // When this class is used in its most basic form, eg. one Xml file
                                        // for the whole application, maps the ID to ClassObjects.
                                        
    protected String m_strClassesFile = ""; // User provided classes file.
    /**
     * An empty string means no properties file is read, and the default parser class is used.
     */
    protected String m_strXMLPropFile = ""; // User provided "XML Property" file, containing the desired class for an IHYAXMLGen object
    protected ObjectCreator m_clsCreate = new ObjectCreator();

    /**
     * Replaced on every loadClasses call by the "XMLParser" property, or by this same default when
     * that key is absent.
     */
    protected String M_STR_XML_PARSR_CLASS = "com.brinera.analyzer.utils.xml.universal.HYAXmlDocument";
        // Default implimentation for IHYATXMLGen Factory.
        // This can be overwritten by values from a properties file.
        
    protected boolean mClassesFromJar = false;
    /**
     * When true, the file is opened with getResourceAsStream relative to this class rather than
     * from the file system.
     */
    protected boolean mXMLFromJar = false;
    
    /**
     * Default constructor. No files are configured, so only the default
     * IHYAXMLGen class is registered.
     */
    public ClassFactory() throws HyperionException
    {
        // No files are configured, so loadClasses registers only the reserved "IHYAXMLGen" parser
        // entry.
        super("CLASSFACTORY");
        loadClasses();
    }
    /**
     * Uses the same source (jar or file system) for both files.
     */
    public ClassFactory(boolean aboolLoadFromJar, String astrXmlConfigFile, String astrClassListFile) throws HyperionException
    {
        super("CLASSFACTORY");
        
        // The single flag is used for both the classes file and the XML properties file.
        init(aboolLoadFromJar, aboolLoadFromJar, astrXmlConfigFile, astrClassListFile);
    }
    
    /**
     * This constructor loads the class information from the specified file system files.
     * @param astrXmlConfigFile Xml property file to use.
     * @param astrClassListFile Xml file that defines all the classes themselves.
     */
    public ClassFactory(String astrXmlConfigFile, String astrClassListFile) throws HyperionException
    {
        super("CLASSFACTORY");
        
        init(false, false, astrXmlConfigFile, astrClassListFile);
    }
    
    /**
     * This constructor allows you to choose for each file whether it is loaded
     * as a class resource or from the file system.
     */
    public ClassFactory(boolean aboolClssFromJar, boolean aboolXMLFromJar, String astrXmlConfigFile, String astrClassListFile) throws HyperionException
    {
        super("CLASSFACTORY");
        
        init(aboolClssFromJar, aboolXMLFromJar, astrXmlConfigFile, astrClassListFile);
    }

    protected void init(boolean aboolClssFromJar, boolean aboolXMLFromJar, String astrXmlConfigFile, String astrClassListFile) throws HyperionException
    {
        // The flags must be set before loadClasses, which reads them to choose between resource
        // and file system.
        mClassesFromJar = aboolClssFromJar;
        mXMLFromJar = aboolXMLFromJar;
        
        // A null argument keeps the empty-string default, which loadClasses treats as "no file".
        if (astrXmlConfigFile != null)
            m_strXMLPropFile = astrXmlConfigFile;
        if (astrClassListFile != null)
            m_strClassesFile = astrClassListFile;
        loadClasses();
    }

    /**
     * This method creates an instance of the class object for use. Objects
     * can only be created if there is a class in the configuration file associated
     * with the supplied key.
     */
    public Object createObject(String astrClassName) throws StandardException
    {
        // Throws StandardException with the requested name as its only parameter when nothing is
        // registered under it.
        SettingsProvider clsObject = findClass(astrClassName);
        
        // We were passed a class name that didn't exist in our config file... 
        if (clsObject == null)
        {
            Object aobjParmArr[] = new Object[1];
            aobjParmArr[0] = astrClassName;
            throw new StandardException(200, 1,
                                        false, 23003,
                                        aobjParmArr);
        }

        return m_clsCreate.createObject(clsObject);
    }
    
    /**
     * This method returns a linked list of ClassObjects cached by the Class Object factory.
     */
    public LinkedList getAllClasses()
    {
        LinkedList retVal = new LinkedList();
        
        // Returns an empty list, not null, when nothing is cached.
        if (m_Classes.size() == 0)
            return retVal;
        
        ClassObject clsObject = null;
        
        Collection cls = m_Classes.values();
        for (Iterator ptrClasses = cls.iterator();ptrClasses.hasNext(); )
        {
            clsObject = (ClassObject)ptrClasses.next();
            if (clsObject != null)
                retVal.add(clsObject);
        }

        return retVal;
    }
    
    /**
     * Gets all classes matching a specific category.
     */
    public LinkedList getClassesOfGroup(String astrGroup)
    {
        LinkedList retVal = new LinkedList();
        
        if (m_Classes.size() == 0)
            return retVal;
        
        ClassObject clsObject = null;
        String strTmpCat = null;
        
        Collection cls = m_Classes.values();
        for (Iterator ptrClasses = cls.iterator();ptrClasses.hasNext(); )
        {
            clsObject = (ClassObject)ptrClasses.next();
            if (clsObject != null)
            {
                // The match is exact and case-sensitive; entries with no category are never
                // returned.
                strTmpCat = clsObject.getCLSCat();
                if (strTmpCat != null && strTmpCat.compareTo(astrGroup) == 0)
                    retVal.add(clsObject);
            }
        }

        return retVal;        
    }
    
    /**
     * Finds a particular object in the object cache, and returns it.
     */
    public SettingsProvider findClass(String astrClassName)
    {
        SettingsProvider retVal = null;
        
        if (m_Classes.size() == 0)
            return retVal;
        
        // Null when the identifier is not registered.
        retVal = (SettingsProvider)m_Classes.get(astrClassName);
        return retVal;
    }
    
    /**
     * Builds this factory's xml tree and passes the given file name to the
     * generator of that tree.
     */
    public Boolean validateXml(String astrXmlFile)
    {
        // Writes this factory's XML tree to the given file through the tree's generator, and
        // returns that call's result. Returns FALSE for a null or empty name, or when no node or
        // generator is available.
        Boolean boolRetVal = Boolean.FALSE;

        if (astrXmlFile == null)
            return boolRetVal;
        
        if (astrXmlFile.length() <= 0)
            return boolRetVal;
        
        IHYAXMLNodeGen nodeXmlFile = null;
        IHYAXMLGen xmlParser = null;
        nodeXmlFile = objectToXMLNode(null); // Get Top-level node...
        if (nodeXmlFile == null)
            return boolRetVal;
        
        xmlParser = nodeXmlFile.getDocument(); // this should be the configured parser.
        if (xmlParser == null)
            return boolRetVal;
        
        boolRetVal = xmlParser.saveToFile(astrXmlFile);
        return boolRetVal;
    }
    
    protected Boolean loadClasses() throws HyperionException
    {
        Boolean boolRetVal = Boolean.FALSE;
        
        // Every load starts from an empty cache, so entries added earlier with addClass are
        // dropped.
        m_Classes = new TreeMap();
        InputStream inCfgXml = null;
        Properties xmlRdrProps = new Properties();

        // read our properties file, either as a class resource or from the file system.
        try
        {
            // A missing resource only prints a message and loading goes on with defaults. A
            // missing file makes FileInputStream throw, which is wrapped in a HyperionException
            // below.
            if (m_strXMLPropFile.length() > 0)
            {
	            if (mXMLFromJar)
	            {
		            // load as a class resource
		            inCfgXml = this.getClass().getResourceAsStream(m_strXMLPropFile);
	            }
	            else
	            {
		            // get from File system
		            inCfgXml = new FileInputStream(m_strXMLPropFile);
	            }
	            // if we have trouble reading the properties file,
	            // we won't stop here...
	            if (inCfgXml != null)
	            {
		            try
		            {
			            xmlRdrProps.load(inCfgXml);
		            }
		            finally
		            {
			            inCfgXml.close();
		            }
	            }
                else
                    System.out.println("Properties file could not be located: " + m_strXMLPropFile);
            }
        }
        catch(Throwable err)
        {
            System.out.println("ERROR READING CLASS FACTORY XML PROPERTIES FILE FROM LOCATION: "
                +m_strXMLPropFile);		
        
            System.err.println(err.getMessage());
            
            // A HyperionException is rethrown unchanged; any other failure is wrapped with code
            // 300.
            if (err instanceof HyperionException)
                throw (HyperionException)err;
            
            throw new HyperionException(300,
                                    2, false,
                                    "ERROR READING CLASS FACTORY XML PROPERTIES FILE FROM LOCATION: " + 
                                    m_strXMLPropFile);
        }

        try
        {
            // The parser class must implement IHYAXMLGen and have a public no-argument
            // constructor. Otherwise the failure is caught below and rethrown as a
            // HyperionException.
            M_STR_XML_PARSR_CLASS = xmlRdrProps.getProperty("XMLParser",
                "com.brinera.analyzer.utils.xml.universal.HYAXmlDocument");
                // create an instance of the configured parser, so we can
                // read the classes file with it.
            IHYAXMLGen genXmlDoc = (IHYAXMLGen)Class.forName(M_STR_XML_PARSR_CLASS).newInstance();
            ClassObject entClassObject = null;

            // Registers the parser under the reserved CLSID "IHYAXMLGen". objectFromXML keeps this
            // entry when it replaces the rest of the cache.
            if (!m_Classes.containsKey("IHYAXMLGen"))
            {
                entClassObject = new ClassObject(this);
                entClassObject.setCLSCat("XML");
                entClassObject.setCLSID("IHYAXMLGen");
                entClassObject.setClassName(M_STR_XML_PARSR_CLASS);
                entClassObject.setIID("IHYAXMLGen");
                entClassObject.setJNDICtxtFactory("");
                entClassObject.setJNDIObjectName("");
                entClassObject.setJNDIServer("");
                entClassObject.setName(M_STR_XML_PARSR_CLASS);
                    // this is the implimentation of the IHYAXMLGen interface to return
                    // when findClass is called on this CLASS FACTORY!
                entClassObject.setCreateLocal(Boolean.TRUE);
                m_Classes.put(entClassObject.getCLSID(), entClassObject);
            }
            
            // With no classes file, the method returns FALSE and the cache holds only the parser
            // entry.
            if (m_strClassesFile.length() > 0)
            {
                inCfgXml = null;
                if (mClassesFromJar)
                {
                    // load as a class resource
                    inCfgXml = this.getClass().getResourceAsStream(m_strClassesFile);
                }
                else
                {
                    // get from File system
                    inCfgXml = new FileInputStream(m_strClassesFile);
                }
                if (inCfgXml != null)
                {
                    try
                    {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inCfgXml.read(buf)) != -1)
                        {
                            bytes.write(buf, 0, len);
                        }

                        genXmlDoc.createFromString(new String(bytes.toByteArray()));
                    }
                    finally
                    {
                        inCfgXml.close();
                    }

                    // The return value comes from objectFromXML. It is TRUE only if at least one
                    // class block parsed.
                    boolRetVal = objectFromXML(genXmlDoc.getRoot());
                }
            }
        }
        catch (NoClassDefFoundError err)
        {
            // Java requires this narrower handler to come before the Throwable handler. The error
            // is always wrapped, never rethrown as is.
            System.out.println("ERROR READING CLASS FACTORY FILE: NoClassDefFoundError, EXCEPTION MESSAGE -> " 
                + err.getMessage() + ", CLASSES FILE -> " + m_strClassesFile + ", XML FILE -> " + m_strXMLPropFile);
                // don't know the class that gave us this error, but we will throw our own exception anyway.
            System.err.println(err.getMessage());
            throw new HyperionException(300,
                                        2, false,
                                        err.getMessage(), err);
        }
        catch (Throwable err)
        {
            System.out.println("ERROR READING CLASS FACTORY FILE: GENERAL RUN-TIME Exception, EXCEPTION MESSAGE -> " 
                + err.getMessage() + ", CLASSES FILE -> " + m_strClassesFile + ", XML FILE -> " + m_strXMLPropFile);
            System.err.println(err.getMessage());
            
            if (err instanceof HyperionException)
                throw (HyperionException)err;
            
            throw new HyperionException(300,
                                        2, false,
                                        err.getMessage(), err);
        }

        return boolRetVal;
    }

    public boolean addClass(ClassObject clsObject)
    {
        boolean result = false;

        if (clsObject != null)
        {
            // An existing entry with the same CLSID is replaced. objectFromXML does the opposite
            // and keeps the first one. A null argument is ignored and returns false.
            m_Classes.put(clsObject.getCLSID(), clsObject);
            result = true;
        }
        return result;
    }
    
    /************************ BEGIN IHYAXMLTranslator INTERFACE OVERLOADS ***************************/
    /**
     * This method takes each child ClassObject of this XML node and if it was
     * created successfully, adds it to it.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen axmlNode)
    {
        // The base class check runs first. FALSE is also returned for a null node, a node with a
        // different name, or when no child parses.
        Boolean boolRetVal = super.objectFromXML(axmlNode);
        if (!boolRetVal.booleanValue()) // baseclass already indicated failure...
            return boolRetVal;

        boolRetVal = Boolean.FALSE;
        if (axmlNode == null)
            return boolRetVal;

        if (axmlNode.getName().equals(objectGetXMLNodeName()))
        {
            ListIterator aptrChildren = null;
            AbstractList aChildren = null;
            // A throwaway ClassObject is created only to obtain the child node name.
            aChildren = axmlNode.getChildren((new ClassObject(this)).objectGetXMLNodeName());
            if (aChildren != null)
            {
                IHYAXMLNodeGen axmlChild = null;
                ClassObject clsChild = null;
                // A null map is replaced by a fresh, empty one, which then has no "IHYAXMLGen"
                // entry. Otherwise a copy of that entry survives the clear.
                if (m_Classes == null)
                    m_Classes = new TreeMap();
                else
                {
                    // keep only the reserved IHYAXMLGen class; everything
                    // else is reloaded from the xml document.
                    clsChild = (ClassObject)m_Classes.get("IHYAXMLGen");
                    clsChild = new ClassObject(clsChild);
                    m_Classes.clear();
                    m_Classes.put(clsChild.getCLSID(), clsChild);
                }
                
                aptrChildren = aChildren.listIterator();
                while (aptrChildren.hasNext())
                {
                    // get the current class block to load from the xml doc.
                    axmlChild = (IHYAXMLNodeGen)aptrChildren.next();
                    clsChild = new ClassObject(this);
                    if (clsChild.objectFromXML(axmlChild))
                    {
                        // The first entry for a CLSID wins. Later duplicates, including any XML
                        // entry with CLSID "IHYAXMLGen", are skipped.
                        if (!m_Classes.containsKey(clsChild.getCLSID()))
                            m_Classes.put(clsChild.getCLSID(), clsChild);
                        // Set even when the parsed child was a skipped duplicate.
                        boolRetVal = Boolean.TRUE;
                    }
                } // end while-loop for children classes
            } // done processing all child classes if they existed.
        }
        
        // may not always be set to true...
        return new Boolean(boolRetVal.booleanValue());
    }
    
    /**
     * Adds each cached ClassObject to the node returned by the base class.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen axmlNode)
    {
        // If the base class returns no node, or nothing is cached, the base node is returned
        // without children.
        IHYAXMLNodeGen nodeChild = super.objectToXMLNode(axmlNode);
        if (m_Classes == null || nodeChild == null)
            return nodeChild;

        Collection childClasses = m_Classes.values();
        ClassObject clsChild = null;
        for (Iterator ptrClasses = childClasses.iterator();ptrClasses.hasNext(); )
        {
            clsChild = (ClassObject)ptrClasses.next();
            if (clsChild != null)
                clsChild.objectToXMLNode(nodeChild);
        }
        
        return nodeChild;
    }

    
    /************************* END IHYAXMLTranslator INTERFACE OVERLOADS ********************************/
}
