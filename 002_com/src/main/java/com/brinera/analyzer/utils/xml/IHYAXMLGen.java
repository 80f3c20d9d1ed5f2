/*
 * Defines an XML document that can be loaded from a stream, a file, a classpath resource or a
 * string, started from a named empty root, and written to a file or a string; loaders report
 * success as a Boolean.
 */
package com.brinera.analyzer.utils.xml;

import java.io.FileInputStream;

public interface IHYAXMLGen
{
	String M_STR_XML_GEN = "IHYAXMLGen";

	Boolean createFromFile(FileInputStream fin, boolean validate);

	Boolean createFromFile(FileInputStream fin);

	Boolean createFromFile(String sFileName, boolean validate);

	Boolean createFromFile(String sFileName);

	Boolean createFromResource(String sResource, boolean validate);

	Boolean createFromResource(String sResource);

	Boolean createFromString(String sXML, boolean validate);

	Boolean createFromString(String sXML);

	Boolean saveToFile(String sFileName);

	String toString();

	IHYAXMLNodeGen createRoot(String sRootName);

	IHYAXMLNodeGen getRoot();
}

// END OF IHYAXMLGEN.JAVA
