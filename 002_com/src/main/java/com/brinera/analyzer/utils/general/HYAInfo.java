package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Locale;

/**
 * Container of info entries
 * 
 */
public class HYAInfo extends HYAXMLBase {

    /** Object name used in XML */
    public static final String OBJECTNAME = "INFO";
    /** Version name used in XML */
    public static final String VER = "ver";
    /** Class Version name used in XML */
    public static final String CLASSVER = "classver";
    /** Javan Version name used in XML */
    public static final String JAVAVER = "javaver";
    /** Java Vendor name used in XML */
    public static final String JAVAVEND = "javavend";
    /** JVM name used in XML */
    public static final String VMNAME = "vmname";
    /** JVM Version name used in XML */
    public static final String VMVER = "vmver";
    /** JVM Vendor name used in XML */
    public static final String VMVEND = "vmvend";
    /** OS name used in XML */
    public static final String OSNAME = "osname";
    /** OS Version name used in XML */
    public static final String OSVER = "osver";
    /** Total memory used in XML */
    public static final String TOTALMEM = "totalmem";
    /** Nember of free meories used in XML */
    public static final String FREEMEM = "freemem";
    /** Locale used in XML */
    public static final String LOCALE = "locale";

    // attribute vars
    /** locale */
    public String locale;
    /** versiont */
    public String version;
    /** java version */
    public String javaVersion;
    /** java vendor */
    public String javaVendor;
    /** class version */
    public String classVersion;
    /** jvm name */
    public String vmName;
    /** jvm version */
    public String vmVersion;
    /** jvm vendor */
    public String vmVendor;
    /** OS name */
    public String osName;
    /** OS version */
    public String osVersion;
    /** Total memory */
    public String totalMem;
    /** Number of free memory */
    public String freeMem;

    /**
     * Info
     */
    public HYAInfo() {
        // The node name is fixed at INFO, which objectFromXML checks against.
        super(OBJECTNAME);
    }

    /**
     * Build and return string content of info block
     * @return string response
     */
    public String getAsString() {

        StringBuffer aString = new StringBuffer(100);

        
// Fields that were never set print as the text "null", because string concatenation converts null
// that way.
aString.append("\nVersion: " + version);            
aString.append("\nClass Version: " + classVersion); 
aString.append("\nVM Version: " + vmVersion);
aString.append("\nVM Vendor: " + vmVendor);
// Only a null vmName is skipped. After objectFromXML it is "" rather than null, so the line still
// prints.
if (vmName != null) {
  aString.append("\nJava Name: " + vmName);
}        
aString.append("\nJava Vendor: " + javaVendor);
aString.append("\nJava Version: " + javaVersion);
aString.append("\nOS Name: " + osName);
aString.append("\nOS Version: " + osVersion);
aString.append("\nTotal Memory: " + totalMem);
aString.append("\nFree Memory: " + freeMem);
aString.append("\nLocale: " + locale);

        return aString.toString();

    }

    /**
     * Populate this node and all attribute fields from XML
     * @param pNode
     * @return Returns true if this node was populated from XML
     */
    public Boolean objectFromXML(IHYAXMLNodeGen pNode) {

        // Checked before any field is touched, so a non-INFO node leaves every field unchanged.
        // The match is case-sensitive, and the base class is not consulted.
        if (!pNode.getName().equals(OBJECTNAME)) {
            return new Boolean(false);
        }

        // pull attributes from node
        locale = pNode.getPropertyString(LOCALE, ""); // locale
        // Any attribute missing from the node becomes "", not null.
        version = pNode.getPropertyString(VER, ""); // version
        classVersion = pNode.getPropertyString(CLASSVER, ""); // class version
        vmVersion = pNode.getPropertyString(VMVER, ""); // VM Version
        javaVersion = pNode.getPropertyString(JAVAVER, ""); // java version
        vmVendor = pNode.getPropertyString(VMVEND, ""); // VM Vendor
        javaVendor = pNode.getPropertyString(JAVAVEND, ""); // java vendor
        vmName = pNode.getPropertyString(VMNAME, ""); // VM Name
        osName = pNode.getPropertyString(OSNAME, ""); // OS Name
        osVersion = pNode.getPropertyString(OSVER, ""); // OS Version
        totalMem = pNode.getPropertyString(TOTALMEM, ""); // Total memory
        freeMem = pNode.getPropertyString(FREEMEM, ""); // free memory

        return new Boolean(true);
    }

    /**
     * Write this object as a child of the passed XML Node
     * @param pRoot
     * @return the passed root node
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pRoot) {
        // This writes the same attributes that objectFromXML reads.
        IHYAXMLNodeGen aNode = pRoot.createChild(OBJECTNAME);
        aNode.createPropertyString(LOCALE, locale);
        aNode.createPropertyString(VER, version);
        aNode.createPropertyString(CLASSVER, classVersion);
        aNode.createPropertyString(VMVER, vmVersion);
        aNode.createPropertyString(JAVAVER, javaVersion);
        aNode.createPropertyString(VMVEND, vmVendor);
        aNode.createPropertyString(JAVAVEND, javaVendor);
        aNode.createPropertyString(VMNAME, vmName);
        aNode.createPropertyString(OSNAME, osName);
        aNode.createPropertyString(OSVER, osVersion);
        aNode.createPropertyString(TOTALMEM, totalMem);
        aNode.createPropertyString(FREEMEM, freeMem);
        // The method returns the parent it was given, not the new INFO child.
        return pRoot;
    }

    /**
     * Construct an Info Object based on the current runtime environment
     * @return the populated info object
     */
    public static HYAInfo getInfo() {

        HYAInfo aInfo = new HYAInfo();

        // A fixed build string, not read from the runtime.
        aInfo.version = "6.5.0.1.00713";
        // "NA" replaces any system property that is absent.
        aInfo.javaVersion = System.getProperty("java.version", "NA");
        aInfo.javaVendor = System.getProperty("java.vendor", "NA");
        aInfo.classVersion = System.getProperty("java.class.version", "NA");
        aInfo.vmVersion = System.getProperty("java.vm.version", "NA");
        aInfo.vmVendor = System.getProperty("java.vm.vendor", "NA");
        aInfo.vmName = System.getProperty("java.vm.name", "NA");
        aInfo.osName = System.getProperty("os.name", "NA");
        aInfo.osVersion = System.getProperty("os.version", "NA");
        // These are memory figures in bytes, taken from the current JVM at the moment of the call.
        aInfo.totalMem = String.valueOf(Runtime.getRuntime().totalMemory());
        aInfo.freeMem = String.valueOf(Runtime.getRuntime().freeMemory());
        // The name is localised in the JVM's default locale, so the same locale can read
        // differently on other machines.
        aInfo.locale = Locale.getDefault().getDisplayName();

        return aInfo;
    }

}
