/*
 * Stand-in for weblogic.apache.xml.serialize.SerializerFactory, the application
 * server's copy of the Xerces serializer factory. It hands out serializers of
 * the Xerces org.apache.xml.serialize package.
 */
package weblogic.apache.xml.serialize;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SerializerFactory
{
	private final org.apache.xml.serialize.SerializerFactory m_factory;

	private SerializerFactory(org.apache.xml.serialize.SerializerFactory factory)
	{
		m_factory = factory;
	}

	/** Returns the factory for the output method, e.g. "xml". */
	public static SerializerFactory getSerializerFactory(String method)
	{
		return new SerializerFactory(org.apache.xml.serialize.SerializerFactory.getSerializerFactory(method));
	}

	public Serializer makeSerializer(Writer writer, OutputFormat format)
	{
		final org.apache.xml.serialize.Serializer serializer = m_factory.makeSerializer(writer, format);
		return new Serializer()
		{
			public DOMSerializer asDOMSerializer() throws IOException
			{
				final org.apache.xml.serialize.DOMSerializer ds = serializer.asDOMSerializer();
				return new DOMSerializer()
				{
					public void serialize(Element elem) throws IOException
					{
						ds.serialize(elem);
					}

					public void serialize(Document doc) throws IOException
					{
						ds.serialize(doc);
					}
				};
			}
		};
	}
}
