/*
 * Serializes DOM trees to an output stream as UTF-8 XML through the Apache serializer classes,
 * sharing one OutputFormat between both write methods. The constructor sets that format to
 * unindented output with "\n" as the line separator. Writing a whole document serializes the owner
 * document of the root node. Writing a single node turns on omission of the XML declaration for
 * that call, so only the element's markup is written. Both methods close the stream they are
 * given.
 */
package com.brinera.analyzer.utils.xml.universal.xerces;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.Serializer;
import org.apache.xml.serialize.SerializerFactory;
import org.w3c.dom.Element;

public class HYAXmlWriter 
	extends HYAXmlWriterImplBase
{

	public HYAXmlWriter()
	{
		super();
		mOutputFormatter.setIndenting(false);
		mOutputFormatter.setLineSeparator("\n");
	}
	
	private static final String PARSER_PACKAGE = "org.apache";
	
	/**
	 * Field initializers run before the constructor body, so the format already exists when the
	 * constructor configures it.
	 */
	protected OutputFormat mOutputFormatter = new OutputFormat();

	public void write(OutputStream os, IHYAXMLGen doc)
		throws IOException
	{
		OutputStreamWriter osw = null;
		osw = new OutputStreamWriter(os, "UTF8");
    	Serializer serializer = SerializerFactory.getSerializerFactory("xml").
    		makeSerializer(osw, mOutputFormatter);
	    DOMSerializer ds = serializer.asDOMSerializer();
	    ds.serialize(doc.getRoot().getNode().getOwnerDocument());
        osw.flush();
        osw.close();
	}

	public void write(OutputStream os, IHYAXMLNodeGen node)
		throws IOException
	{
		OutputStreamWriter osw = null;
		osw = new OutputStreamWriter(os, "UTF8");
		boolean restoreOmitXMLDeclarationValue = mOutputFormatter.getOmitXMLDeclaration();
		if(restoreOmitXMLDeclarationValue != true)
			mOutputFormatter.setOmitXMLDeclaration(true);
		try
		{
    	Serializer serializer = SerializerFactory.getSerializerFactory("xml").
    		makeSerializer(osw, mOutputFormatter);
	    DOMSerializer ds = serializer.asDOMSerializer();
	    ds.serialize((Element)node.getNode());
		}
		finally
		{
		if(restoreOmitXMLDeclarationValue != true)
			mOutputFormatter.setOmitXMLDeclaration(restoreOmitXMLDeclarationValue);
		}
        osw.flush();
        osw.close();
	}

	public String getParserPackage()
	{
    	return PARSER_PACKAGE;
	}

}
