/*
 * Stand-in for com.sun.xml.tree.XmlDocument, the document class of the old Sun
 * (crimson) XML parser's DOM. Only the members the project calls are here. The
 * DOM itself is the Xerces DOM (org.apache.xerces.dom); parsing and writing go
 * through the JDK's JAXP parser and transformer.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlDocument extends DocumentImpl
{
	public XmlDocument()
	{
		super();
	}

	/**
	 * Parses the stream into a new document; with validate the parser
	 * validates against the document's DTD.
	 */
	public static XmlDocument createXmlDocument(InputStream in, boolean validate)
		throws IOException, SAXException
	{
		DocumentBuilder builder;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validate);
			builder = factory.newDocumentBuilder();
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
		Document parsed = builder.parse(in);
		XmlDocument doc = new XmlDocument();
		for (Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.DOCUMENT_TYPE_NODE)
				continue;
			doc.appendChild(doc.importNode(child, true));
		}
		return doc;
	}

	/** Elements of this document are ElementNodes. */
	public Element createElement(String tagName)
	{
		return new ElementNode(this, tagName);
	}

	/** Writes the document as XML in UTF-8. */
	public void write(OutputStream out) throws IOException
	{
		Writer w = new OutputStreamWriter(out, "UTF-8");
		write(w, "UTF-8");
		w.flush();
	}

	/** Writes the document as XML, declaring the given encoding. */
	public void write(Writer out, String encoding) throws IOException
	{
		ElementNode.writeNode(this, out, encoding, false);
	}
}
