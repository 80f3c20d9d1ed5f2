/*
 * Holds one parsed XML tree and hands parsing and serialising to a reader and a writer supplied by
 * its HYAXmlDocumentFactory. Each create method replaces the stored root node and returns TRUE
 * only when the reader yields a node; otherwise it logs the exception and returns FALSE rather
 * than throwing. File streams first pass through HYAXmlEncodingAnomolyHandler, so an
 * encoding="UTF8" declaration in the leading bytes is rewritten to UTF-8 before parsing. The
 * reader and writer are fetched lazily and cached on the instance.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXmlEncodingAnomolyHandler;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class HYAXmlDocument implements IHYAXmlDocument
{
	private static final boolean	DEFAULT_VALIDATE = false;

	protected HYAXmlDocumentFactory		cFactory = null;
	protected HYAXmlNodeFactory			cNodeFactory = null;
	protected IHYAXmlNode				cXmlNode = null;
	protected IHYAXmlWriter				cWriter = null;
	protected IHYAXmlReader				cReader = null;

	public HYAXmlDocument()
	{
		// The default constructor builds a private factory and takes that factory's node factory,
		// so the document and its factory share one node factory.
		cFactory		= new HYAXmlDocumentFactory();
		cNodeFactory	= cFactory.getNodeFactory();
	}

	public HYAXmlDocument(HYAXmlDocumentFactory factory, HYAXmlNodeFactory nodeFactory)
	{
		cFactory		= factory;
		cNodeFactory	= nodeFactory;
	}

	public HYAXmlNodeFactory getNodeFactory()
	{
		return cNodeFactory;
	}

	public IHYAXmlWriter getWriter()
	{
		// The factory chooses the writer on first use by testing this document, and the factory
		// caches it too, so every document from the same factory gets the same writer.
		if (cWriter == null)
		{
			cWriter = cFactory.getWriter(this);
		}

		return cWriter;
	}

	public IHYAXmlReader getReader()
	{
		if (cReader == null)
		{
			cReader = cFactory.createReader();
		}

		return cReader;
	}

	public Boolean createFromResource(String sResource, boolean validate)
	{
		// A name without a leading slash resolves relative to this class's package; a missing
		// resource yields FALSE with nothing logged.
		InputStream in = getClass().getResourceAsStream(sResource);

		try
		{
			if (in != null)
			{
				cXmlNode = getReader().read(in, validate, this);

				if (cXmlNode != null)
				{
					return Boolean.TRUE;
				}
			}
		}
		catch (IOException e)
		{
			HYAUtil.logException(e);
		}
		catch (SAXException e)
		{
			HYAUtil.logException(e);
		}

		return Boolean.FALSE;
	}

	public Boolean createFromResource(String sResource)
	{
		return createFromResource(sResource, DEFAULT_VALIDATE);
	}

	public Boolean createFromFile(FileInputStream fin, boolean validate)
	{
		try
		{
			FileInputStream in = fin;
			HYAXmlEncodingAnomolyHandler handler =
				new HYAXmlEncodingAnomolyHandler("UTF8", "UTF-8");
			InputStream stream = null;

			handler.setInputStream(in);

			// hasAnomoly leaves the inspected bytes unread, so both branches give a stream that
			// starts at the beginning of the file.
			if (handler.hasAnomoly())
			{stream = handler.correctAnomoly();}
			else
			{stream = handler.getInputStream();}

			cXmlNode = getReader().read(stream, validate, this);

			if (cXmlNode != null)
			{
				return Boolean.TRUE;
			}
		}
		catch (IOException e)
		{
			HYAUtil.logException(e);
		}
		catch (SAXException e)
		{
			HYAUtil.logException(e);
		}
		catch(IllegalArgumentException e)
		{
			HYAUtil.logException(e);
		}

		return Boolean.FALSE;
	}

	public Boolean createFromFile(FileInputStream fin)
	{
		return createFromFile(fin, DEFAULT_VALIDATE);
	}

	public Boolean createFromFile(String sFileName, boolean validate)
	{
		try
		{
			File file = new File(sFileName);
			FileInputStream fin = new FileInputStream(file);

			return createFromFile(fin, validate);
		}
		catch (FileNotFoundException e)
		{
			HYAUtil.logException(e);
		}

		return Boolean.FALSE;
	}

	public Boolean createFromFile(String sFileName)
	{
		return createFromFile(sFileName, DEFAULT_VALIDATE);
	}

	public Boolean createFromString(String str, boolean validate)
	{
		try
		{
			cXmlNode = getReader().read(str, validate, this);

			if (cXmlNode != null)
			{
				return Boolean.TRUE;
			}
		}
		catch (SAXException e)
		{
			HYAUtil.logException(e);
		}
		catch(IllegalArgumentException e)
		{
			HYAUtil.logException(e);
		}

		return Boolean.FALSE;
	}

	public Boolean createFromString(String str)
	{
		return createFromString(str, DEFAULT_VALIDATE);
	}

	public IHYAXMLNodeGen createRoot(String sRootName)
	{
		// Replaces any previously loaded tree with an empty one whose root has the given name.
		cXmlNode = getReader().readEmpty(sRootName, this);

		return cXmlNode;
	}

	public IHYAXMLNodeGen getRoot()
	{
		return cXmlNode;
	}


	public Boolean saveToFile(String sFileName)
	{
		try
		{
			getWriter().write(sFileName, this);
		}
		catch (IOException e)
		{
			HYAUtil.logException(e);

			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	public String toString()
	{
		// Serialises through the same cached writer that saveToFile uses.
		return getWriter().write(this);
	}
}

// END OF HYAXMLDOCUMENT.JAVA
