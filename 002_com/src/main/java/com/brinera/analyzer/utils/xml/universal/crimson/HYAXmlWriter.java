/*
 * Serializes the project's XML wrappers through the com.sun.xml tree classes, always encoded as
 * UTF-8. A node is written by casting its underlying node to ElementNode and letting it write
 * itself. A document is reached through the root node's owner document, cast to XmlDocument. Both
 * methods reject null arguments with IllegalArgumentException before writing, and both close the
 * caller's stream.
 */
package com.brinera.analyzer.utils.xml.universal.crimson;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class HYAXmlWriter 
	extends HYAXmlWriterImplBase
{

	public HYAXmlWriter()
	{
		super();
	}
	
	private static final String PARSER_PACKAGE = "com.sun.xml";

	public void write(OutputStream os, IHYAXMLNodeGen node)
		throws IOException
	{
		if(os == null)
			throw new IllegalArgumentException("OutputStream cannot be null.");
		if(node == null)
			throw new IllegalArgumentException("Document cannot be null.");
		if(node.getNode() == null)
			throw new IllegalArgumentException("Document Node cannot be null.");

		OutputStreamWriter osw = null;
		osw = new OutputStreamWriter(os, "UTF8");
		((ElementNode)node.getNode()).write(osw);
		osw.flush();
		// Closing the writer also closes the stream passed in, so the caller cannot append to it
		// afterwards.
		osw.close();
	}

	public void write(OutputStream os, IHYAXMLGen doc)
		throws IOException
	{
		if(os == null)
			throw new IllegalArgumentException("OutputStream cannot be null.");
		if(doc == null)
			throw new IllegalArgumentException("Document cannot be null.");
		if(doc.getRoot() == null)
			throw new IllegalArgumentException("Document Node cannot be null.");

		OutputStreamWriter osw = null;
		osw = new OutputStreamWriter(os, "UTF8");
    	// The owner document must be a com.sun.xml XmlDocument; a node built by another DOM
    	// implementation fails this cast with ClassCastException.
    	XmlDocument d = (XmlDocument)doc.getRoot().getNode().getOwnerDocument();
    	System.out.println("Document: " + (doc.getRoot().getNode().toString()));
        d.write(osw, "UTF-8");
        osw.flush();
        osw.close();
	}

	public String getParserPackage()
	{
    	return PARSER_PACKAGE;
	}

}
