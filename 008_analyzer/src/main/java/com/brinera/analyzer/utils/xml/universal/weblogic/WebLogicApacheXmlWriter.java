/*
 * Serializes a DOM-backed XML tree as UTF-8 text onto a caller's stream, using the Apache
 * serializer bundled with WebLogic. One overload writes the whole owner document of the root node,
 * with its XML declaration. The other writes a single element without a declaration. Each call
 * builds a fresh format and serializer and closes the stream when done.
 */
package com.brinera.analyzer.utils.xml.universal.weblogic;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.w3c.dom.Element;

import weblogic.apache.xml.serialize.OutputFormat;
import weblogic.apache.xml.serialize.Serializer;
import weblogic.apache.xml.serialize.SerializerFactory;

public class WebLogicApacheXmlWriter extends HYAXmlWriterImplBase {

	public WebLogicApacheXmlWriter() 
	{
		
	}

	public void write(OutputStream out, IHYAXMLGen xmlDoc)
			throws IOException {
		OutputStreamWriter os = null;
		// The encoding is fixed to UTF-8 rather than taken from the platform default.
		os = new OutputStreamWriter(out, "UTF8");
		OutputFormat of = new OutputFormat();
		SerializerFactory mySerializerFactory = SerializerFactory
				.getSerializerFactory("xml");
		Serializer serializer = mySerializerFactory
				.makeSerializer(os, of);
		serializer.asDOMSerializer().serialize(
				xmlDoc.getRoot().getNode().getOwnerDocument());
		os.flush();
		// Closing the writer also closes the caller's stream, so nothing more can be written to it
		// afterwards.
		os.close();

	}

	public void write(OutputStream out, IHYAXMLNodeGen node)
			throws IOException {
		OutputStreamWriter os = null;
		os = new OutputStreamWriter(out, "UTF8");
		OutputFormat of = new OutputFormat();
		of.setOmitXMLDeclaration(true);
		
		SerializerFactory mySerializerFactory = SerializerFactory
				.getSerializerFactory("xml");
		Serializer serializer = mySerializerFactory
				.makeSerializer(os, of);
		// The cast requires the wrapped node to be a DOM Element; any other node type throws
		// ClassCastException.
		serializer.asDOMSerializer().serialize((Element) node.getNode());

		os.flush();
		os.close();

	}

	public String getParserPackage() {
		return "weblogic.apache";
	}
}
