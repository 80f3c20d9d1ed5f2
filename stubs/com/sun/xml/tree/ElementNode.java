/*
 * Stand-in for com.sun.xml.tree.ElementNode, the element class of the old Sun
 * (crimson) XML parser's DOM. Only the members the project calls are here. It is
 * a Xerces DOM element; writing goes through the JDK's transformer.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Node;

public class ElementNode extends ElementImpl
{
	public ElementNode(CoreDocumentImpl ownerDocument, String name)
	{
		super(ownerDocument, name);
	}

	/** Writes this element and its content as XML, without a declaration. */
	public void write(Writer out) throws IOException
	{
		writeNode(this, out, "UTF-8", true);
	}

	static void writeNode(Node node, Writer out, String encoding, boolean omitDeclaration)
		throws IOException
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.METHOD, "xml");
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitDeclaration ? "yes" : "no");
			t.transform(new DOMSource(node), new StreamResult(out));
			out.flush();
		}
		catch (TransformerException e)
		{
			IOException io = new IOException(e.getMessage());
			io.initCause(e);
			throw io;
		}
	}
}
