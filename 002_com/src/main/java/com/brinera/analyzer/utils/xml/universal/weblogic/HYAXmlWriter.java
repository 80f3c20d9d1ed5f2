package com.brinera.analyzer.utils.xml.universal.weblogic;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.w3c.dom.Element;

import weblogic.apache.xml.serialize.DOMSerializer;
import weblogic.apache.xml.serialize.OutputFormat;
import weblogic.apache.xml.serialize.Serializer;
import weblogic.apache.xml.serialize.SerializerFactory;

/*
 * Extends the base class to add functionality specific to this parser 
 */

public class HYAXmlWriter 
	extends HYAXmlWriterImplBase
{

	public HYAXmlWriter()
	{
		super();
	}
	
	/*
	 * Package of the parser this writer serializes with.
	 */
	private static final String PARSER_PACKAGE = "weblogic.apache";

	/**
	 * Write specified document
	 * 
	 * @param os target stream
	 * @param doc object containing document data
	 */
	public void write(OutputStream os, IHYAXMLGen doc)
		throws IOException
	{
		OutputStreamWriter osw = null;
		osw = new OutputStreamWriter(os, "UTF8");

		//format; I default all of the options as possessing default values for now.
		OutputFormat of = new OutputFormat();
    	Serializer serializer = SerializerFactory.getSerializerFactory("xml").makeSerializer(osw, of);
	    DOMSerializer ds = serializer.asDOMSerializer();
	    ds.serialize(doc.getRoot().getNode().getOwnerDocument());
        osw.flush();
        osw.close();
	}

	/**
	 * Write specified node
	 * 
	 * @param os target stream
	 * @param node object containing node data
	 */
	public void write(OutputStream os, IHYAXMLNodeGen node)
		throws IOException
	{
		OutputStreamWriter osw = null;
		osw = new OutputStreamWriter(os, "UTF8");

		//format; I default all of the options as possessing default values for now.
		//Also, I omit the xml declaration so I can write this file out whereever I
		//feel like and not have it be tacked to the output of something else.
		OutputFormat of = new OutputFormat();
		of.setOmitXMLDeclaration(true);
    	Serializer serializer = SerializerFactory.getSerializerFactory("xml").makeSerializer(osw, of);
	    DOMSerializer ds = serializer.asDOMSerializer();

	    ds.serialize((Element)node.getNode());
        osw.flush();
        osw.close();
	}

	/*
	 * Returns the package
	 */
	public String getParserPackage()
	{
    	return PARSER_PACKAGE;
	}

}
