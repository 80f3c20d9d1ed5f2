/*
 * Supplies documents with a shared node factory, a single reader and a writer picked from a fixed
 * list. Every document it creates receives this factory and its node factory, so all of them share
 * one reader instance.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.universal.crimson.HYAXmlWriter;
import com.brinera.analyzer.utils.xml.universal.jaxp10.HYAXmlReader;

public class HYAXmlDocumentFactory
{
	/**
	 * initWriter checks these in array order, and the first one that accepts a document wins.
	 */
	private static final IHYAXmlWriter[]   REGISTERED_WRITERS =
	{
		new HYAXmlWriter(),
		new com.brinera.analyzer.utils.xml.universal.xerces.HYAXmlWriter(),
		new com.brinera.analyzer.utils.xml.universal.weblogic.HYAXmlWriter(),
	};

	protected HYAXmlNodeFactory				cNodeFactory = null;
	protected IHYAXmlWriter				cWriter = null;
	protected IHYAXmlReader				cReader = null;

	public HYAXmlDocumentFactory()
	{
		cNodeFactory = new HYAXmlNodeFactory(HYAXmlNode.class, this);
		cReader = new HYAXmlReader();
	}

	public HYAXmlNodeFactory getNodeFactory()
	{
		return cNodeFactory;
	}

	public IHYAXmlDocument createDocument()
	{
		return new HYAXmlDocument(this, cNodeFactory);
	}

	public IHYAXmlReader createReader()
	{
		return cReader;
	}

	public IHYAXmlWriter getWriter(IHYAXmlDocument doc)
	{
		// The writer is chosen once, for the first document asked about, and every later document
		// reuses it without being tested again.
		if (cWriter == null)
		{
			cWriter = initWriter(doc);
		}

		return cWriter;
	}

	protected IHYAXmlWriter initWriter(IHYAXmlDocument doc)
	{
		for (int i=0; i < REGISTERED_WRITERS.length; i++)
		{
			IHYAXmlWriter writer = REGISTERED_WRITERS[i];

			if (writer.isConsumable(doc))
			{
				return writer;
			}
		}

		// Reached when no registered writer accepts the document; the message names the class of
		// the root's DOM node.
		throw new IllegalStateException(
			"No IHYAXmlWriter exists for this implementation: " +
			doc.getRoot().getNode().getClass().getName());
	}
}

// END OF HYAXMLDOCUMENTFACTORY.JAVA
