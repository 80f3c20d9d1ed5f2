/*
 * Stand-in for weblogic.apache.xml.serialize.Serializer, the application
 * server's copy of the Xerces serializer interface.
 */
package weblogic.apache.xml.serialize;

import java.io.IOException;

public interface Serializer
{
	public DOMSerializer asDOMSerializer() throws IOException;
}
