package com.brinera.analyzer.utils.xml.universal;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Parses XML text or streams into IHYAXmlNode trees attached to a given IHYAXmlDocument.
 */
public interface IHYAXmlReader
{

    /**
     * Read the given string into an Xml Document. The string will be read using
     * the given implementations parser.
     * 
     * @param pString
     * @param pValidating Turn Xml Specification Validation on or off.
     */
    public IHYAXmlNode read(String pString, boolean pValidating, IHYAXmlDocument pDocument)
            throws SAXException, IllegalArgumentException;

    /**
     * Read the given string into an Xml Document. The string will be read using
     * the given implementations parser.
     * 
     * @param pString
     */
    public IHYAXmlNode read(String pString, IHYAXmlDocument pDocument) throws SAXException,
            IllegalArgumentException;

    /**
     * Reads an Xml document from an InputStream. An xml parser
     * implementation will be used to read the given stream, depending upon the
     * implementation, the given stream may be left open for further reading
     * (that is the responsibility of the calling method).
     * 
     * @param pStream
     * @param pValidating Turn Xml Specification Validation on or off.
     */
    public IHYAXmlNode read(InputStream pStream, boolean pValidating, IHYAXmlDocument pDocument)
            throws IOException, SAXException, IllegalArgumentException;

    /**
     * Reads an Xml document from an InputStream. An xml parser
     * implementation will be used to read the given stream, depending upon the
     * implementation, the given stream may be left open for further reading
     * (that is the responsibility of the calling method).
     * 
     * @param pStream
     */
    public IHYAXmlNode read(InputStream pStream, IHYAXmlDocument pDocument) throws IOException,
            SAXException, IllegalArgumentException;

    /**
     * Using the readers factory, create a new <code>IHYAXmlNode</code> object.
     * 
     * @param pName The name of the new IHYAXmlNode.
     */
    public IHYAXmlNode readEmpty(String pName, IHYAXmlDocument pDocument)
            throws IllegalArgumentException;

}
