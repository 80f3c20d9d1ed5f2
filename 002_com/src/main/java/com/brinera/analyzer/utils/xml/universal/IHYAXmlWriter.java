/*
 * Declares how the project's XML wrappers are serialized: a whole document to a named file, a
 * stream or a string, a single node to a stream or a string, plus a check on whether a document
 * can be handled.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.IOException;
import java.io.OutputStream;

public interface IHYAXmlWriter
{
	public abstract void write(String fileName, IHYAXMLGen doc)
		throws IOException;
	public abstract void write(OutputStream os, IHYAXMLGen doc)
		throws IOException;

	public abstract String write(IHYAXMLGen doc);
	
	public abstract void write(OutputStream os, IHYAXMLNodeGen node)
		throws IOException;
		
	public abstract String write(IHYAXMLNodeGen doc);
	
	public abstract boolean isConsumable(IHYAXMLGen doc);
	
}
