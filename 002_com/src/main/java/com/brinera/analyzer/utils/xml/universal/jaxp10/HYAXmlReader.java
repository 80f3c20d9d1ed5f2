/*
 * Parses XML from streams or strings into DOM documents with the JAXP API, then wraps the root
 * element as an IHYAXmlNode using the node factory of the IHYAXmlDocument passed in. The
 * constructor builds two DocumentBuilder instances, one non-validating and one validating, with
 * external entity and external DTD loading switched off where the parser accepts those features.
 * getDocumentBuilder picks between the two builders on each call. The string overloads encode the
 * text to UTF-8 bytes and go through the stream path, and the overloads without a flag parse
 * without validation. Parse failures are logged and returned as a null node instead of being
 * thrown.
 */
package com.brinera.analyzer.utils.xml.universal.jaxp10;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument;
import com.brinera.analyzer.utils.xml.universal.IHYAXmlNode;
import com.brinera.analyzer.utils.xml.universal.IHYAXmlReader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HYAXmlReader
	implements IHYAXmlReader
{
	/**
	 * Used by the overloads that take no validate flag, so they parse without DTD validation.
	 */
	private static final boolean DEFAULT_VALIDATING = false;
	/**
	 * Both builders are created once in the constructor and reused by every read on this instance.
	 */
	DocumentBuilder cBuilder = null;
	DocumentBuilder cValidatingBuilder = null;

    public HYAXmlReader()
    {
		try 
		{
			//Create a builder factory
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// Each feature is set in its own call, so a parser that rejects one feature still gets
			// the others, and the rejection is only logged.
			setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Create the builder
			cBuilder = dbf.newDocumentBuilder();

			//Create a validating builder factory
			DocumentBuilderFactory dbfValidating = DocumentBuilderFactory.newInstance();
			dbfValidating.setValidating(true);
			setFeatureIfSupported(dbfValidating, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(dbfValidating, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(dbfValidating, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Create the validating builder
			cValidatingBuilder = dbfValidating.newDocumentBuilder();

		} catch(Exception e) {
			HYAUtil.logException(e);
			// If either builder cannot be built, construction fails here instead of leaving a
			// reader with a null builder.
			throw new IllegalStateException("Could not create JAXP parsers.");
		}

    }

	private static void setFeatureIfSupported(DocumentBuilderFactory dbf, String feature, boolean value)
	{
		try
		{
			// setFeature throws ParserConfigurationException when the factory does not support the
			// feature; that is logged and otherwise ignored.
			dbf.setFeature(feature, value);
		} catch(ParserConfigurationException e) {
			HYAUtil.logException(e);
		}
	}

	protected DocumentBuilder getDocumentBuilder(boolean validating)
	{
		if(validating)
			return cValidatingBuilder;
		return cBuilder;
	}

	public IHYAXmlNode read(InputStream is, IHYAXmlDocument parent)
	{
		return read(is, DEFAULT_VALIDATING, parent);
	}

	public IHYAXmlNode read(InputStream is, boolean validate, IHYAXmlDocument doc)
	{
		IHYAXmlNode ret = null;
		try 
		{
			// Parse errors, I/O errors and a null doc all end in the catch below, so the caller
			// gets null instead of an exception.
			Document d = getDocumentBuilder(validate).parse(is);
			ret = doc.getNodeFactory().createNode(d.getDocumentElement(), doc);

		} catch(Exception e) {
			HYAUtil.logException(e);
		}
		return ret;
	}

	public IHYAXmlNode read(String st, IHYAXmlDocument parent)
	{
		return read(st, DEFAULT_VALIDATING, parent);
	}

	public IHYAXmlNode read(String st, boolean validate, IHYAXmlDocument parent)
	{
		try 
		{
			// The text is turned into UTF-8 bytes before parsing, so the parser decodes it from
			// bytes rather than reading the characters directly.
			ByteArrayInputStream bais = new ByteArrayInputStream(st.getBytes("UTF8"));
			return read(bais, validate, parent);

    	} catch(UnsupportedEncodingException en) {
    		HYAUtil.logException(en);
    		return null;
        }
	}

	public IHYAXmlNode readEmpty(String name, IHYAXmlDocument parent)
	{
		IHYAXmlNode ret = null;
		try 
		{
			// Only DOMException is caught, so an illegal element name such as "a b" makes
			// createElement throw, and the method returns null.
			Document d = getDocumentBuilder(false).newDocument();
			Element eRoot = d.createElement(name);
			d.appendChild(eRoot);
			ret = parent.getNodeFactory().createNode(eRoot, parent);

		} catch(DOMException e) {
			HYAUtil.logException(e);
		}
		return ret;
	}
}
