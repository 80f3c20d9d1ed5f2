/*
 * Stand-in for weblogic.apache.xml.serialize.OutputFormat, the application
 * server's copy of the Xerces serializer's output format. It is the Xerces
 * org.apache.xml.serialize.OutputFormat.
 */
package weblogic.apache.xml.serialize;

public class OutputFormat extends org.apache.xml.serialize.OutputFormat
{
	public OutputFormat()
	{
		super();
	}
}
