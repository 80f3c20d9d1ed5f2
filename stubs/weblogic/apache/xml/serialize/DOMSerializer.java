/*
 * Stand-in for weblogic.apache.xml.serialize.DOMSerializer, the application
 * server's copy of the Xerces DOM serializer interface.
 */
package weblogic.apache.xml.serialize;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface DOMSerializer
{
	public void serialize(Element elem) throws IOException;

	public void serialize(Document doc) throws IOException;
}
