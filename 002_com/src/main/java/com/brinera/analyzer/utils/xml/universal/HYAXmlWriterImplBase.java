package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An abstract Base implementation of IHYAXmlWriter. This implements the
 * write(String filename,IHYAXMLGen xml) method and _should_ be a convenience to
 * other implementations.
 * 
 */
public abstract class HYAXmlWriterImplBase implements IHYAXmlWriter
{

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter#write(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public String write(IHYAXMLNodeGen pNode)
    {
        // The subclass writes bytes to memory, and they are decoded as UTF-8 ("UTF8" is the Java
        // charset alias). Any failure is logged and gives null.
        String rval = null;
        ByteArrayOutputStream out = null;

        try
        {
            out = new ByteArrayOutputStream();
            write(out, pNode);
            rval = out.toString("UTF8");
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        return rval;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter#write(com.brinera.analyzer.utils.xml.IHYAXMLGen)
     */
    public String write(IHYAXMLGen pXmlRoot)
    {
        // Same as the node variant but for a whole document. Null on any failure.
        String rval = null;
        ByteArrayOutputStream out = null;

        try
        {
            out = new ByteArrayOutputStream();
            write(out, pXmlRoot);
            rval = out.toString("UTF8");
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        return rval;
    }

    /**
     * Use Regular DOM and File IO to get the output you need. This doesn't have
     * to be this way, this is just a default implementation.
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter#write(java.lang.String,
     *      com.brinera.analyzer.utils.xml.IHYAXMLGen)
     */
    public void write(String pFilename, IHYAXMLGen pXmlRoot) throws IOException
    {
        if (pFilename == null)
        {
            throw new IllegalArgumentException("Filename cannot be null.");
        }

        // FileOutputStream creates the file or truncates an existing one before the subclass
        // writes to it.
        File file = new File(pFilename);

        OutputStream out = new FileOutputStream(file);

        try
        {
            write(out, pXmlRoot);
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Goes through the steps required to ensure that the IHYAXMLGen will be
     * consumable by this writer instance. These steps are: - ensure that the
     * IHYAXMLGen is not null. - ensure that the root IHYAXMLNodeGen is not
     * null. - ensure that the class of the root's DOM node lies in this
     * writer's parser package.
     */
    public boolean isConsumable(IHYAXMLGen pToCheck)
    {
        if (pToCheck == null)
        {
            return false;
        }

        if (pToCheck.getRoot() == null)
        {
            return false;
        }

        // Only the root's DOM node class is checked. With a parser package "x.y", a root node of
        // class "x.y.ElementImpl" is accepted.
        if (pToCheck.getRoot().getNode() != null)
        {
            String pname = pToCheck.getRoot().getNode().getClass().getName();

            if (pname.startsWith(getParserPackage()))
            {
                return true;
            }

            else
            {
                return false;
            }
        }
        else
        {
            // A wrapper with no DOM node is logged as an error but reported as plain false, not
            // thrown.
            HYAUtil.logWithTimestamp("DOM Node cannot be null", true);

            return false;
        }
    }

    /**
     * Returns the package used to make the xml.
     */
    public abstract String getParserPackage();

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter#write(java.io.OutputStream,
     *      com.brinera.analyzer.utils.xml.IHYAXMLGen)
     */
    public abstract void write(OutputStream pOut, IHYAXMLGen pXmlRoot) throws IOException;

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter#write(java.io.OutputStream,
     *      com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public abstract void write(OutputStream pStream, IHYAXMLNodeGen pNode) throws IOException;

}
