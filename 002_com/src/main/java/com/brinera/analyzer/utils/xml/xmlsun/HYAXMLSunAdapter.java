/*
 * Implements IHYAXMLGen over the com.sun.xml.tree XmlDocument, keeping one document in mDoc. The
 * create methods replace that document, and the save, toString and root methods read it. Documents
 * load from a stream, a file path or a UTF-8 string. Results come back as Boolean.TRUE or
 * Boolean.FALSE, with exceptions printed to the error stream rather than thrown. createRoot and
 * getRoot wrap the document element in HYAXMLSunNode, and createElement lets node code build
 * elements owned by the same document.
 */
package com.brinera.analyzer.utils.xml.xmlsun;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HYAXMLSunAdapter 
	implements IHYAXMLGen
{
	protected XmlDocument mDoc;
	
	public HYAXMLSunAdapter()
	{
		try {
			// If the empty document cannot be made, the error is printed and mDoc stays null,
			// which createElement then reports by returning null.
			mDoc = new XmlDocument();
		} catch(Throwable t) {
			t.printStackTrace();
		}
   	}

	public Boolean createFromFile(FileInputStream fis)
	{
		Boolean ret = Boolean.TRUE;
		try 
		{
			// The stream is parsed without validation and left open, so the caller must close it.
			mDoc = XmlDocument.createXmlDocument(fis, false);
		} catch(Throwable t) {
			t.printStackTrace();
			ret = Boolean.FALSE;
		}
		
		return ret;
	}

	public Boolean createFromResource(String resource)
	{
		throw new RuntimeException("not supported you putz");
	}

	public Boolean createFromFile(FileInputStream fis, boolean bValidate)
	{
		throw new RuntimeException("not supported you putz");
	}

	public Boolean createFromResource(String resource, boolean bValidate)
	{
		throw new RuntimeException("not supported you putz");
	}

	public Boolean createFromString(String st)
	{
		return createFromString(st, false);
	}

	public Boolean createFromString(String st, boolean bValidate)
	{
		Boolean ret = Boolean.TRUE;
		try 
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(st.getBytes("UTF8"));
			mDoc = XmlDocument.createXmlDocument(bais, bValidate);
		} catch(Throwable t) {
			t.printStackTrace();
			ret = Boolean.FALSE;
		}
		
		return ret;
	}

	public Boolean createFromFile(String sFile, boolean bValidate)
	{
		Boolean ret = Boolean.TRUE;
		try 
		{
			File f = new File(sFile);
			FileInputStream fis = new FileInputStream(f);
			try {
				ret = createFromFile(fis, bValidate);
			} finally {
				// The finally closes the stream whether or not parsing succeeded, and a failure to
				// close is only printed, so it does not change ret.
				try {
					fis.close();
				} catch(IOException ioe) {
					ioe.printStackTrace();
				}
			}
		} catch(FileNotFoundException fnf) {
			fnf.printStackTrace();
			ret = Boolean.FALSE;
		}
		
		return ret;
	}

	public Boolean createFromFile(String sFile)
	{
		return createFromFile(sFile, false);
	}

	public Boolean saveToFile(String fileName)
	{
		Boolean ret = Boolean.TRUE;
		try 
		{
			// Any failure opening, writing or closing the file, including a null mDoc, ends in the
			// catch and yields FALSE.
			FileOutputStream os = new FileOutputStream(fileName);
			try {
				mDoc.write(os);
				os.flush();
			} finally {
				os.close();
			}
		} catch(Throwable e) {
			e.printStackTrace();
			ret = Boolean.FALSE;
		}
		return ret;
	}

	public String toString()
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		OutputStreamWriter osw = null;
		try 
		{
			osw = new OutputStreamWriter(os, "UTF8");
			// The writer and the declared encoding name are both UTF-8, so the bytes decoded below
			// match the declaration written into the text.
			mDoc.write(osw, "UTF-8");
			osw.flush();
			osw.close();
			return os.toString("UTF8");
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Reached only when writing failed, so callers must be ready for a null string.
		return null;
	}
	
	//Append a root element of the specified name to the document
	public IHYAXMLNodeGen createRoot(String sRootNodeName)
	{ 
		Element e;
		e = createElement(sRootNodeName);
		// Appending to the document node itself makes the new element the document element, which
		// getRoot later returns.
		mDoc.appendChild(e);
		HYAXMLSunNode ret = new HYAXMLSunNode();
		ret.setNodeElement((ElementNode)e);
		return ret;
	}

	public IHYAXMLNodeGen getRoot()
	{
		HYAXMLSunNode ret = new HYAXMLSunNode();
		try 
		{
			// A missing document or a root that is not an ElementNode throws here, and the method
			// then returns null instead of an empty wrapper.
			ret.setNodeElement((ElementNode)mDoc.getDocumentElement());
		} catch(Throwable t) {
			t.printStackTrace();
			ret = null;
		}
		return ret;
	}
 
	//
	//I am allowing visibility to the Document instead of just the Root Node
	//so our XMLNodes can create elements to populate themselves with and return them.
	//
	public Element createElement(String sNodeName)
	{
		if(mDoc != null)
			return mDoc.createElement(sNodeName);
		return null;
	}

	public void setDocument(Document doc)
	{
		// The cast means only an XmlDocument can be set; any other Document implementation raises
		// ClassCastException.
		mDoc = (XmlDocument)doc;
	}

	public XmlDocument getXMLDocument()
	{
		return mDoc;
	}
	
}
