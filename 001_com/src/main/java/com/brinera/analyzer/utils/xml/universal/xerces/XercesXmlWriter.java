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
 * Serializes through the Xerces org.apache.xml.serialize API. Both methods share one OutputFormat
 * instance.
 */
public class XercesXmlWriter extends HYAXmlWriterImplBase
{
    protected OutputFormat outputFormat = null;

    /** Constructor. */
    public XercesXmlWriter()
    {
        super();
        // Indenting is off, so no whitespace is added between elements. The separator applies to
        // any line breaks the serializer still writes.
        outputFormat = new OutputFormat();
        // set non-indented format
        outputFormat.setIndenting(false); // no line breaks
        outputFormat.setLineSeparator("\n"); // single line feeds

    }

    /*********************************************
    * Use this when we have a document generator.
    *********************************************/
    public void write(OutputStream os, IHYAXMLGen generator) throws IOException
    {
        // "UTF8" is Java's alias for UTF-8. The writer's charset must match the encoding that
        // OutputFormat declares in the XML header.
        OutputStreamWriter writer = new OutputStreamWriter(os, "UTF8");
        BaseMarkupSerializer serializer = null;

        HYAUtil.log("Bypass Security for XML Serializer.  ");

        serializer = new XMLSerializer(outputFormat);

        serializer.setOutputCharStream(writer);
        // Writes the whole owner document of the root node, XML declaration included, so the
        // generator must already have a root node.
        serializer.asDOMSerializer().serialize(generator.getRoot().getNode().getOwnerDocument());

        writer.flush();
        // Closing the writer also closes the caller's stream, so os cannot be written to
        // afterwards.
        writer.close();
    }

    /*********************************************
    * Use this when we have a single node.
    *********************************************/
    public void write(OutputStream os, IHYAXMLNodeGen nodeGen) throws IOException
    {
        OutputStreamWriter writer = new OutputStreamWriter(os, "UTF8");

        // disable XML declaration in output
        boolean originalSetting = outputFormat.getOmitXMLDeclaration();
        // A single element is a fragment, so the declaration is left out. The old value is
        // restored afterwards because outputFormat is shared with serializeDocument.
        outputFormat.setOmitXMLDeclaration(true);
        try
        {

          BaseMarkupSerializer serializer = null;

         HYAUtil.log("Bypass Security for XML Serializer.  ");

        serializer = new XMLSerializer(outputFormat);

       serializer.setOutputCharStream(writer);
       // The node must be an Element; any other node type fails this cast.
       serializer.asDOMSerializer().serialize((Element)nodeGen.getNode());

        /* --------------------------------------------
        * --------------------------------------------
        * --------------------------------------------
        *   Reset the old setting and flush the writer.
        * --------------------------------------------
        * --------------------------------------------
        * --------------------------------------------*/
        }
        finally
        {
            outputFormat.setOmitXMLDeclaration(originalSetting);
        }

        writer.flush();
        writer.close();
    } //end write(...)

    /********************************************************
    * This is just the package prefix for our Apache Xerces implementation.
    ********************************************************/
    public String getParserPackage() { return "org.apache"; }

    /********************************************************
    * Checks whether the generator's DOM comes from an Apache Xerces implementation.
    ********************************************************/
    public boolean isSupportedDocument(IHYAXMLGen generator)
    {
        if(generator != null)
        {
            // try to determine what kind of doc it is based on the node in the document
            //  return true if it is Sun's DOM implementation or Xerces DOM implementation
            if(generator.getRoot() != null)
            {
                if(generator.getRoot().getNode() != null)
                {
                    Class nodeClass = generator.getRoot().getNode().getClass();
                    // Accepts DOM classes from org.apache packages or from the JDK's bundled copy
                    // under com.sun.org.apache.xerces. Any other DOM, or a missing root, gives
                    // false.
                    if(nodeClass.getName().startsWith("org.apache"))
                    {
                        return true;
                    }
                    else if(nodeClass.getName().startsWith("com.sun.org.apache.xerces"))
                    {
                        return true;
                    }
                }
                else
                { HYAUtil.logWithTimestamp("DOM Node cannot be null",true); }

            } //end if
        } //end if
        return false;
    } // end isSupportedDocument(IHYAXMLGen)


} // end XercesXMLWriter
