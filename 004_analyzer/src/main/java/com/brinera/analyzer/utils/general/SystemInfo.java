/*
 * SystemInfo gathers runtime details and moves them into and out of an XML node tagged INFO.
 * collect() fills every field from system properties (defaulting to "NA"), Runtime memory figures,
 * the default locale's display name and Version.getFullVersion(). objectToXMLNode writes each
 * field as a string property under a new INFO child, and objectFromXML reads the same keys back.
 * describe() renders the fields as a newline-prefixed text report.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Locale;

/**
 * This class collects basic system information. Basic system information includes the
 * application version, Java and VM details, operating system, memory and locale.
 */
public class SystemInfo
        extends HYAXMLBase {
    public String locale;
    public String version;
    public String javaVersion;
    public String javaVendor;
    public String classVersion;
    public String vmName;
    public String vmVersion;
    public String vmVendor;
    public String osName;
    public String osVersion;
    public String totalMem;
    public String freeMem;

    public SystemInfo() {
        // The tag passed here is the same one objectFromXML checks for and objectToXMLNode
        // creates, so all three must change together.
        super("INFO");
    }

    /**
     * Provides a collection of basic system information as a <code>String</code>.
     * @return the information as a <code>String</code>
     */
    public String describe() {
        StringBuffer info = new StringBuffer(100);

        // Every line starts with a newline, so the report begins with a blank line, and unset
        // fields print as "null".
        info.append("\nVersion: " + version);
        info.append("\nClass Version: " + classVersion);
        info.append("\nVM Version: " + vmVersion);
        info.append("\nVM Vendor: " + vmVendor);

        // Only this field is skipped when null; after collect or objectFromXML it holds "NA" or ""
        // instead, so the line is then always printed.
        if (vmName != null) {
            info.append("\nJava Name: " + vmName);
        }

        info.append("\nJava Vendor: " + javaVendor);
        info.append("\nJava Version: " + javaVersion);
        info.append("\nOS Name: " + osName);
        info.append("\nOS Version: " + osVersion);
        info.append("\nTotal Memory: " + totalMem);
        info.append("\nFree Memory: " + freeMem);
        info.append("\nLocale: " + locale);

        return info.toString();
    } // describe

    /**
     * A node with any other name returns false and leaves all fields untouched; a missing property
     * becomes an empty string rather than null.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        if (!node.getName().equals("INFO")) {
            return new Boolean(false);
        }

        // These property keys must stay identical to the ones written in objectToXMLNode, or
        // values will not survive a round trip.
        locale = node.getPropertyString("locale", "");
        version = node.getPropertyString("ver", "");
        classVersion = node.getPropertyString("classver", "");
        vmVersion = node.getPropertyString("vmver", "");
        javaVersion = node.getPropertyString("javaver", "");
        vmVendor = node.getPropertyString("vmvend", "");
        javaVendor = node.getPropertyString("javavend", "");
        vmName = node.getPropertyString("vmname", "");
        osName = node.getPropertyString("osname", "");
        osVersion = node.getPropertyString("osver", "");
        totalMem = node.getPropertyString("totalmem", "");
        freeMem = node.getPropertyString("freemem", "");

        return new Boolean(true);
    } // objectFromXML

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
        IHYAXMLNodeGen sysNode = node.createChild("INFO");
        sysNode.createPropertyString("locale", locale);
        sysNode.createPropertyString("ver", version);
        sysNode.createPropertyString("classver", classVersion);
        sysNode.createPropertyString("vmver", vmVersion);
        sysNode.createPropertyString("javaver", javaVersion);
        sysNode.createPropertyString("vmvend", vmVendor);
        sysNode.createPropertyString("javavend", javaVendor);
        sysNode.createPropertyString("vmname", vmName);
        sysNode.createPropertyString("osname", osName);
        sysNode.createPropertyString("osver", osVersion);
        sysNode.createPropertyString("totalmem", totalMem);
        sysNode.createPropertyString("freemem", freeMem);

        // The parent node passed in is returned, not the new INFO child, so callers can chain
        // further children onto the same parent.
        return node;
    } // objectToXMLNode

    public static SystemInfo collect() {
        SystemInfo info = new SystemInfo();
        info.version = Version.getFullVersion();
        info.javaVersion = System.getProperty("java.version", "NA");
        info.javaVendor = System.getProperty("java.vendor", "NA");
        info.classVersion = System.getProperty("java.class.version", "NA");
        info.vmVersion = System.getProperty("java.vm.version", "NA");
        info.vmVendor = System.getProperty("java.vm.vendor", "NA");
        info.vmName = System.getProperty("java.vm.name", "NA");
        info.osName = System.getProperty("os.name", "NA");
        info.osVersion = System.getProperty("os.version", "NA");
        // Both memory values are JVM heap byte counts taken at the moment collect runs, stored as
        // decimal strings such as "16777216".
        info.totalMem = String.valueOf(Runtime.getRuntime().totalMemory());
        info.freeMem = String.valueOf(Runtime.getRuntime().freeMemory());
        // getDisplayName() returns a human-readable name in the default locale, e.g. "English
        // (United States)", not a tag like "en_US".
        info.locale = Locale.getDefault().getDisplayName();

        return info;
    }
}
