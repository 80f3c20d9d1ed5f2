package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Maps class IDs to HYAClassObject definitions read from an XML classes file, plus a parser entry
 * and built-in defaults, and creates objects from them. Every stored value is an HYAClassObject,
 * which the casts in the list methods rely on.
 */
public class HYAClassFactory extends HYAXMLBase implements IHYAClassFactory, IHYAXMLTranslator, Serializable {

    // Member Vars
    protected TreeMap           m_Classes           = null;
    protected String            m_strClassesFile    = "";
    protected String            m_strXMLPropFile    = "";
    protected HYAClassCreator   m_clsCreate         = new HYAClassCreator();

    // Constants
    protected static final String   M_STR_NODE              = "CLASSFACTORY",
                                    M_STR_PROP_HEADER       = "XML Parser for this Installation",
                                    M_STR_XML_PARSR         = "XMLParser",
                                    M_STR_XML_NODE          = "XMLNode",
                                    M_STR_XML_DEFLT_PARSR   = "com.brinera.analyzer.utils.xml.universal.HYAXmlDocument",
                                    M_STR_XML_DEFLT_NODE    = "com.brinera.analyzer.utils.xml.universal.HYAXmlNode",
                                    M_STR_XML_GEN           = "IHYAXMLGen";

    /**
     * Holds the parser class name last chosen by readClassList.
     */
    protected String            M_STR_XML_PARSR_CLASS   = M_STR_XML_DEFLT_PARSR;

    /**
     * These select class-path resources instead of file-system paths for the classes file and the
     * properties file.
     */
    protected boolean   mClassesFromJar = false;
    protected boolean   mXMLFromJar = false;

    /**
    * Class Factory Constructor
    *
    */
    public HYAClassFactory() {
        // With both paths empty, only the parser entry and the built-in defaults are loaded.
        super(HYAClassFactory.M_STR_NODE);

        readClassList();
    }

    /**
    * Class Factory Constructor - 3 parameters
    *
    * @param   fromJar - true if in jar, false if a regular file
    * @param   xmlPropFile - The properties file naming the XML parser
    * @param   classesFile - The file containing the CLASS FACTORY xml meta-data
    */
    public HYAClassFactory(boolean fromJar, String xmlPropFile, String classesFile) {
        super(HYAClassFactory.M_STR_NODE);

        // fromJar is used for both the properties file and the classes file.
        init(fromJar, fromJar, xmlPropFile, classesFile);
    }
    public HYAClassFactory(String xmlPropFile, String classesFile) {
        super(HYAClassFactory.M_STR_NODE);

        init(false, false, xmlPropFile, classesFile);
    }

    public HYAClassFactory(boolean classesFromJar, boolean xmlFromJar, String xmlPropFile, String classesFile) {
        super(HYAClassFactory.M_STR_NODE);

        init(classesFromJar, xmlFromJar, xmlPropFile, classesFile);
    }

    /** init(boolean classesFromJar, boolean xmlFromJar, String xmlPropFile, String classesFile)
     *
     *  Initializes the object.  Sets member vars as necessary and then reads the XML meta data.
     *
     */
    protected void init(boolean classesFromJar, boolean xmlFromJar, String xmlPropFile, String classesFile)
    {
        mClassesFromJar = classesFromJar;
        mXMLFromJar = xmlFromJar;

        // A null path keeps the empty default, which later skips reading that file.
        if (xmlPropFile != null) {
            m_strXMLPropFile = xmlPropFile;
        }

        if (classesFile != null){
            m_strClassesFile = classesFile;
        }

        readClassList();
    }

    /**
    * createObject - Takes a class ID and returns an object created from
    * the xml meta-data.
    *
    * @param  classID - the class id mapping to the class.
    *
    * @return Object - The generic object.
    *
    */
    public Object createObject(String classID) throws HYAClassCreateException {
        Object                  ret = null;
        IHYAClassObject         obj = null;
        Object[]                args = new Object[1];
        HYAClassCreateException exc;

        // An unknown class ID is an error here, unlike getObject which returns null. The ID is
        // passed as the message argument.
        obj = getObject( classID );

        if ( obj == null ){
            args[0] = classID;
            exc = new HYAClassCreateException(
                    200,
                    1,
                    false,
                    23003,
                    args);

            throw exc;
        }
        else {
            // Ok, now we have a classObj, let's use it...
       	    ret = m_clsCreate.createObject(obj);
        }

        return ret;
    }

    /**
     * getObjectsList - Returns a linked list containing a list of
     * class objects.
     * @return LinkedList - The class list.
     */
    public LinkedList getObjectsList(){
        // The list holds the factory's own objects in class-ID order, so changing one changes the
        // factory entry.
        LinkedList              list = new LinkedList();
        HYAClassObject          obj = null;

        if ( m_Classes.size() == 0)
            return list;

        // Iterating through the map of objects.
        Iterator iter = m_Classes.values().iterator();
        while (iter.hasNext()){
            obj = (HYAClassObject)iter.next();
            if (obj != null)
                list.add(obj);
        }

        return list;
    }

    /**
     * getObjectsListByCategory - Returns a linked list containing a list
     * of class objects for the passed in category.
     * @param category - The category to get.
     * @return LinkedList - the list of objects.
     */
    public LinkedList getObjectsListByCategory(String category){
        LinkedList              list = new LinkedList();
        HYAClassObject          obj = null;

        if ( m_Classes.size() == 0)
            return list;

        // Iterating through the map of objects.
        Iterator iter = m_Classes.values().iterator();
        while (iter.hasNext()){
            obj = (HYAClassObject)iter.next();
            if (obj != null){
                // Check category...
                String strCat = obj.getClassCategory();
                if (strCat != null) {
                    // category must not be null once an entry is reached. Matching is exact and
                    // case-sensitive.
                    if (strCat.compareTo(category) == 0){
                        list.add(obj);
                    }
                }
            }
        }

        return list;
    }

    /*****************************************************************
    * This method returns the Object Type ID by Name.
    ******************************************************************/
    public String getObjectTypeIDByName(String name) {
        Iterator                iter = null;
        IHYAClassObject         obj = null;

        if ( m_Classes.size() == 0) return null;

        // When names repeat, the class ID of the first match in class-ID order is returned. name
        // must not be null once an entry is reached.
        for (iter = m_Classes.values().iterator(); iter.hasNext();) {
            obj = (IHYAClassObject)iter.next();
            if (obj != null) {
                // Compare name of object
                String strOName = obj.getName();
                if (name.equals(strOName)) {
                    return obj.getClassID();
                }
            }
        }

        return null;
    }

    /**
     * Returns the XML parser class name chosen by readClassList.
     */
    public String getXMLClassName() {
        return M_STR_XML_PARSR_CLASS;
    }

    /**
    * getObject - Take the class id as a parameter and return the correct
    * ClassObject that corresponds to it.
    *
    * @param classID - The classId of the object to use.
    *
    * @return IHYAClassObject - The class object according to the ID.
    *                           Null returned if none found.
    */
    public IHYAClassObject getObject(String classID) {
        IHYAClassObject obj = null;

        // The empty-map check means a null classID returns null here instead of throwing from
        // TreeMap.
        if ( m_Classes.size() == 0) return obj;

        obj = (IHYAClassObject)m_Classes.get(classID);

        return obj;
    }

    /**
    * writeClassList - Write the list of classes to the file.
    *
    * @param  fileName - The name of the file to write to.
    *
    * @return Boolean  - Success or failure
    *
    */
    public Boolean writeClassList(String fileName){

        if (fileName == null) return Boolean.FALSE;
        if (fileName.length() <= 0) return Boolean.FALSE;

        // A null node makes objectToXMLNode build a new document for this factory, and getDocument
        // returns it for saving.
        IHYAXMLNodeGen root = this.objectToXMLNode(null);
        IHYAXMLGen temp;
        if (root == null)
            return Boolean.FALSE;

        temp = root.getDocument();
        if (temp == null)
            return Boolean.FALSE;

        // Ok write to file...
        return temp.saveToFile(fileName);
    }

    /**
    * writeXMLPropFile - Write the properties file for xml.
    *
    * @param  fileName - The name of the file to write to.
    *
    * @return Boolean  - Success or failure
    *
    */
    public Boolean writeXMLPropFile(String fileName){
        Properties              props = new Properties();
        boolean                 b_ret = true;

        try {
            // The current properties file is read from the file system even when mXMLFromJar is
            // set. A read failure is only logged and the defaults are written.
            if (m_strXMLPropFile.length() > 0){
                FileInputStream inStream = new FileInputStream(m_strXMLPropFile);
                try {
                    props.load(inStream);
                }
                finally {
                    inStream.close();
                }
            }
        }
        catch (Exception e) {
            System.err.println(e.getMessage());
        }

        // Ok, let's lock and load...
        String temp = props.getProperty(M_STR_XML_PARSR, M_STR_XML_DEFLT_PARSR);
        String temp2 = props.getProperty(M_STR_XML_NODE, M_STR_XML_DEFLT_NODE);

        // Other keys from the loaded file are kept. The two parser keys are always written, filled
        // with defaults when missing.
        props.setProperty(M_STR_XML_PARSR, temp);
        props.setProperty(M_STR_XML_NODE, temp2);

        try {
            // An empty name writes nothing and still returns true. A null name throws inside the
            // try and returns false.
            if (fileName.length() > 0){
                FileOutputStream fs = new FileOutputStream(fileName);
                try {
                    props.store(fs, M_STR_PROP_HEADER);
                    fs.flush();
                }
                finally {
                    fs.close();
                }
            }
        }
        catch (Exception e) {
            System.err.println(e.getMessage());
            b_ret = false;
        }

        return new Boolean(b_ret);
    }

    /**
    * readClassList() - reads the classes from the XML file.
    *
    *
    */
    protected Boolean readClassList(){
        Boolean         b_ret           = Boolean.FALSE;
        // The map is rebuilt from scratch, so entries added earlier through setObject are lost.
        m_Classes = new TreeMap();

        // Read the xml file to see specific xml implementations for the interfaces.
        Properties props = new Properties();
        try {
            InputStream is = null;
            // An empty path skips the properties file, so the default parser class is used. A
            // missing or unreadable file is only logged.
            if (m_strXMLPropFile.length() > 0) {

                // mXMLFromJar selects a class-path resource, looked up relative to this class's
                // package unless the path starts with '/'. Otherwise the path is read from the
                // file system.
                if (mXMLFromJar){
                    is = getClass().getResourceAsStream(m_strXMLPropFile);
                }
                else {
                    is = new FileInputStream(m_strXMLPropFile);
                }

                if (is != null) {
                    try {
                        props.load(is);
                    }
                    finally {
                        is.close();
                    }
                }
                else {
                    System.out.println("Properties file could not be located: " + m_strXMLPropFile);
                }
            }

        }
        catch (Exception e) {
            System.out.println("ERROR READING CLASS FACTORY XML PROPERTIES FILE FROM LOCATION: " + m_strXMLPropFile);
            System.err.println(e.getMessage());
        }

        try {
            M_STR_XML_PARSR_CLASS = props.getProperty(M_STR_XML_PARSR, M_STR_XML_DEFLT_PARSR);
            // The parser class is loaded by name, from the XMLParser property or the default. If
            // it cannot be loaded or is not an IHYAXMLGen, the general catch below returns FALSE
            // and the map stays empty, with neither the parser entry nor the defaults.
            Object obj = java.lang.Class.forName(M_STR_XML_PARSR_CLASS).newInstance();
            IHYAXMLGen xmlGen = (IHYAXMLGen)obj;
            IHYAXMLNodeGen root = null;
            HYAClassObject temp;

            // First do the XML GEN.
            if (!m_Classes.containsKey(M_STR_XML_GEN)){
                // Registered before the classes file is parsed because objectFromXML keeps this
                // entry when it clears the map. A parser entry in the file therefore never
                // replaces it.
                temp = new HYAClassObject(this);
                temp.setClassCategory("XML");
                temp.setClassID(M_STR_XML_GEN);
                temp.setClassName(M_STR_XML_PARSR_CLASS);
                temp.setInterfaceID(M_STR_XML_GEN);
                temp.setJNDIContextFactory("");
                temp.setJNDIName("");
                temp.setJNDIServer("");
                temp.setName(M_STR_XML_PARSR_CLASS);
                temp.setIsLocalClass(Boolean.TRUE);

                m_Classes.put(temp.getClassID(), temp);
            }

            if (m_strClassesFile.length() > 0){
                byte[] byteArr = null;
                InputStream is = null;

                if (mClassesFromJar) {
                    is = getClass().getResourceAsStream(m_strClassesFile);
                }
                else {
                    is = new FileInputStream(m_strClassesFile);
                }

                if (is != null) {
                    try {
                        int count = 0;
                        byteArr = new byte[1024];
                        // Reads in 1024-byte chunks; the whole content is decoded once with the
                        // platform default charset.
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while ((count = is.read(byteArr)) != -1) {
                            bytes.write(byteArr, 0, count);
                        }
                        xmlGen.createFromString(new String(bytes.toByteArray()));
                    }
                    finally {
                        is.close();
                    }
                    root = xmlGen.getRoot();
                    // b_ret becomes TRUE only here, when the classes file yields at least one
                    // class object. With no classes file the method returns FALSE even though the
                    // parser entry and defaults are in place; the constructors ignore the result.
                    b_ret = this.objectFromXML(root);

                }

            }

            // Now set class default values
            setClassDefaults();

        }
        catch (NoClassDefFoundError e) {
            System.out.println("ERROR READING CLASS FACTORY FILE: " + "NoClassDefFoundError, EXCEPTION MESSAGE -> " + e.getMessage() + ", " +
                                "CLASSES FILE -> " + m_strClassesFile + ", XML FILE -> " + m_strXMLPropFile);
            System.err.println(e.getMessage());
            // Logged and rethrown, so the constructor fails. Every other exception is only logged
            // and reported as FALSE.
            throw e;
        }
        catch (Exception e) {
            System.out.println("ERROR READING CLASS FACTORY FILE: " + "GENERAL RUN-TIME Exception, EXCEPTION MESSAGE -> " + e.getMessage() + ", " +
                                "CLASSES FILE -> " + m_strClassesFile + ", XML FILE -> " + m_strXMLPropFile);
            System.err.println(e.getMessage());
            b_ret = Boolean.FALSE;
        }

        return b_ret;
    }

    /** Add Object To Factory **/
    public boolean setObject(HYAClassObject obj) {
        boolean bRet = false;
        if (obj != null) {
            m_Classes.put(obj.getClassID(), obj);
            bRet = true;
        }
        return bRet;
    }

    /**
    * Set Class Defaults - Sets the class defaults for all current types.
    *
    */
    protected void setClassDefaults(){
        // Each default below is added only when its ID is absent, so entries from the classes file
        // or setObject take precedence.
        if ( m_Classes == null ) return;

        // Let's set the defaults.
        HYAClassObject      classObj = null;

        // First the HYAReposMSSQLStub
        if (!m_Classes.containsKey("IHYAReposGen")) {
            classObj = new HYAClassObject(this);
            classObj.setClassCategory("REPOS");
            classObj.setClassID("IHYAReposGen");
            classObj.setClassName("com.brinera.analyzer.repository.reposmssql.HYAReposMSSQLStub");
            classObj.setInterfaceID("IHYAReposGen");
            classObj.setJNDIContextFactory("");
            classObj.setJNDIName("");
            classObj.setJNDIServer("");
            classObj.setName("HYAReposMSSQLStub");
            classObj.setIsLocalClass(Boolean.TRUE);

            m_Classes.put(classObj.getClassID(), classObj);
        }

        // Then the HYAReposMSSQL Object
        if (!m_Classes.containsKey("IHYAReposMSSQL")) {
            classObj = new HYAClassObject(this);
            classObj.setClassCategory("REPOS");
            classObj.setClassID("IHYAReposMSSQL");
            classObj.setClassName("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL");
            classObj.setInterfaceID("IHYAReposMSSQL");
            classObj.setJNDIContextFactory("");
            classObj.setJNDIName("");
            classObj.setJNDIServer("");
            classObj.setName("HYAReposMSSQL");
            classObj.setIsLocalClass(Boolean.TRUE);

            m_Classes.put(classObj.getClassID(), classObj);
        }

        // Now the Security Stub Gen
        if (!m_Classes.containsKey("IHYASecGen")) {
            classObj = new HYAClassObject(this);
            classObj.setClassCategory("SECURITY");
            classObj.setClassID("IHYASecGen");
            classObj.setClassName("com.brinera.analyzer.security.securitystd.HYASecStdStub");
            classObj.setInterfaceID("IHYASecGen");
            classObj.setJNDIContextFactory("");
            classObj.setJNDIName("");
            classObj.setJNDIServer("");
            classObj.setName("HYASecStdStub");
            classObj.setIsLocalClass(Boolean.TRUE);

            m_Classes.put(classObj.getClassID(), classObj);
        }

        // Now the SecurityStd implementation
        if (!m_Classes.containsKey("IHYASecStd")) {
            classObj = new HYAClassObject(this);
            classObj.setClassCategory("SECURITY");
            classObj.setClassID("IHYASecStd");
            classObj.setClassName("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL");
            classObj.setInterfaceID("IHYASecStd");
            classObj.setJNDIContextFactory("");
            classObj.setJNDIName("");
            classObj.setJNDIServer("");
            classObj.setName("HYAReposMSSQL");
            classObj.setIsLocalClass(Boolean.TRUE);

            m_Classes.put(classObj.getClassID(), classObj);
        }

        // Now the pool manager...
        if (!m_Classes.containsKey("IHYAReposPoolManager")) {
            classObj = new HYAClassObject(this);
            classObj.setClassCategory("JDBC");
            classObj.setClassID("IHYAReposPoolManager");
            classObj.setClassName("com.brinera.analyzer.utils.jdbc.independent.HYAPoolManager");
            classObj.setInterfaceID("IHYAReposPoolManager");
            classObj.setJNDIContextFactory("");
            classObj.setJNDIName("");
            classObj.setJNDIServer("");
            classObj.setName("HYAReposPoolManager");
            classObj.setIsLocalClass(Boolean.TRUE);

            m_Classes.put(classObj.getClassID(), classObj);
        }
    }


    /**
    * objectFromXML(IHYAXMLNodeGen node) - Get the object values from the
    * xml node objects.
    *
    * @param  IHYAXMLNodeGen node - The xmlNode that contains the object's
    *                               data as properties and values.
    *
    * @return boolean - true if successful, false otherwise.
    */
    public Boolean objectFromXML(IHYAXMLNodeGen node){
        Boolean             bRet = super.objectFromXML(node);
        Boolean             ret = Boolean.FALSE;
        HYAClassObject      curObj;


        if (bRet.booleanValue() == false) return bRet;

        // Get the document's children and loop through them
        // We need to get the correct children...
        if (node == null) return Boolean.FALSE;

        // Only a CLASSFACTORY node is read; any other node name leaves the map unchanged and
        // returns FALSE.
        if (node.getName().equals(this.objectGetXMLNodeName())){
            // Get the children class defs
            HYAClassObject tmp = new HYAClassObject(this);
            AbstractList    children = node.getChildren(tmp.objectGetXMLNodeName());

            // Returning here leaves the current map untouched.
            if (children == null) return Boolean.FALSE;

            if (m_Classes == null) {
                m_Classes = new TreeMap();
            }
            else {
                // Save the class factory gen object since this one would have been
                // overwritten by the file and we would be in trouble :)
                HYAClassObject temp = (HYAClassObject)m_Classes.get(M_STR_XML_GEN);
                // Keeps a copy of the parser entry as the only entry left after the clear.
                // readClassList always registers it before calling here. Without it the copy would
                // keep the empty init values and be stored under an empty class ID.
                HYAClassObject temp2 = new HYAClassObject(temp);

                m_Classes.clear();
                m_Classes.put(temp2.getClassID(), temp2);
            }

            // Ok, let's loop through and add these class defs to the class factory...
            IHYAXMLNodeGen      curNode;
            for (ListIterator iter = children.listIterator(); iter.hasNext(); ){
                curNode = (IHYAXMLNodeGen)iter.next();
                curObj = new HYAClassObject(this);
                if (curObj.objectFromXML(curNode)){
                    // The first definition of a class ID in the file wins, so later duplicates and
                    // a file entry for IHYAXMLGen are dropped. ret becomes TRUE once any child
                    // parses; children that fail to parse are skipped.
                    if (!m_Classes.containsKey(curObj.getClassID()))
                        m_Classes.put(curObj.getClassID(), curObj);
                    ret = Boolean.TRUE;
                }
            }
        }

        return new Boolean(ret);
    }

    /**
    * objectToXMLNode(IHYAXMLNodeGen node) - Take this object and write it into
    * the specified node.
    *
    * @param  IHYAXMLNodeGen node - The xmlNode that is to be used to place data
    *                               into.  If it is null then it will create
    *                               a sub-document and return.
    *
    * @return IHYAXMLNodeGen - The node with the correct data - a reference to the node
    *                          passed in as the parameter.
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node){
        IHYAXMLNodeGen              baseNode;
        HYAClassObject              curObj;

        baseNode = super.objectToXMLNode(node);

        if (m_Classes == null) return baseNode;
        if (baseNode == null) return baseNode;

        // Every entry is written in class-ID order, including the parser entry and the built-in
        // defaults. Reading the result back keeps the running parser entry over the one in the
        // file.
        Iterator iter = m_Classes.values().iterator();
        while (iter.hasNext()){
            curObj = (HYAClassObject)iter.next();
            if (curObj != null)
                curObj.objectToXMLNode(baseNode);
        }

        return baseNode;
    }



}
