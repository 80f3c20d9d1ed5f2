/*
 * Writes a generated XML document or a single element to a byte stream as UTF-8 using the Xerces
 * XMLSerializer. One OutputFormat is shared by all calls, and writeNode changes it temporarily,
 * restoring it in a finally block even when serialization throws.
 */
package com.brinera.analyzer.utils.xml.universal.xerces;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;

/**
 * XML writer implementation for the Xerces serializer.
 */
public class XercesXmlWriter extends HYAXmlWriterImplBase {

	/**
	 * Shared by every serializer this writer creates, so a change made here affects all later
	 * writes.
	 */
	protected OutputFormat format = null;

	public XercesXmlWriter() 
	{
		format = new OutputFormat();
		format.setIndenting(false /* write output on one line */);
		format.setLineSeparator("\n");
	}

	public void writeDocument(OutputStream out, IHYAXMLGen xmlDoc)
			throws IOException {

		OutputStreamWriter os = (OutputStreamWriter) new OutputStreamWriter(
				out, "UTF8");
		
		
		HYAUtil.i("Bypass Security for XML Serializer.  ");
		
			BaseMarkupSerializer serializer = new XMLSerializer(format);
			serializer.setOutputCharStream(os);
			// Serializing the owner document writes the whole tree with its XML declaration, not
			// only the root element.
			serializer.asDOMSerializer().serialize(
					xmlDoc.getRootNode().getDomNode().getOwnerDocument());

		
		// Flushing pushes the encoder's buffered characters out, and closing also closes the
		// caller's stream.
		os.flush();
		os.close();
	}

	public void writeNode(OutputStream out, IHYAXMLNodeGen node)
			throws IOException {
		OutputStreamWriter os = (OutputStreamWriter) new OutputStreamWriter(
				out, "UTF8");

		// #1 hold old format values
		boolean _old_omitHead = format.getOmitXMLDeclaration();

		// #2 set our needs on
		format.setOmitXMLDeclaration(true);

		HYAUtil.i("Bypass Security for XML Serializer.  ");
		BaseMarkupSerializer serializer = new XMLSerializer(format);
		serializer.setOutputCharStream(os);
		try {
			// The cast requires the node to wrap a DOM Element, or a ClassCastException is thrown.
			serializer.asDOMSerializer().serialize((Element) node.getDomNode());
		} finally {
			// #3 reset back to old values
			format.setOmitXMLDeclaration(_old_omitHead);
		}

		os.flush();
		os.close();
	}

	public String getImplementationPackage() {
		// Package prefix of the serializer library used.
		return "org.apache";
	}
}
