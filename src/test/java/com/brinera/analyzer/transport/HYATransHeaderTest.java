/*
 * Checks HYATransHeader's XML handling. A login header is read field by field, and a request
 * written by objectToXMLString is parsed back unchanged. A document whose root is not HEADER, or
 * which is cut off, makes objectFromXML return false.
 */
package com.brinera.analyzer.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The transport's request packet, as the servlets parse it from the posted XML. */
public class HYATransHeaderTest
{
	@Test
	public void parsesLoginPacket()
	{
		HYATransHeader header = new HYATransHeader();
		// The packet travels as an escaped attribute value, so &lt; and &gt; must arrive as < and
		// > in getDataPacket.
		assertTrue(header.objectFromXML(
			"<HEADER VERSION=\"6.5\" DEBUG=\"2\" CLIENT_IPADDR=\"127.0.0.1\">"
			+ "<REQUEST SESSIONID=\"S42\" CLIENT=\"STDCLIENT\" PACKET_ID=\"LOGINPACKET\" PACKET=\"&lt;LOGIN/&gt;\" REQUEST_TYPE=\"LOGIN\"/>"
			+ "</HEADER>").booleanValue());
		assertEquals("6.5", header.getVersion());
		assertEquals(2, header.getDebugLevel());
		IHYATransRequest request = header.getRequest();
		assertEquals("S42", request.getSessionID());
		assertEquals("STDCLIENT", request.getClientType());
		assertEquals("LOGINPACKET", request.getDataPacketName());
		assertEquals("<LOGIN/>", request.getDataPacket());
		// The request type named LOGIN is expected to map to the number 1.
		assertEquals(1, request.getRequestType());
	}

	@Test
	public void writtenRequestReadsBackWithItsTypeAndPacket()
	{
		// Quotes, an ampersand, accents, a newline, a tab and CJK text all have to survive
		// escaping and encoding.
		String packet = "<DATA a=\"1\" b='2'>Ventes & été\n 日本\tx</DATA>";
		HYATransRequest request = new HYATransRequest();
		request.setSessionID("S7");
		request.setRequestType(-1);
		request.setDataPacket(packet);
		HYATransHeader header = new HYATransHeader();
		header.setRequest(request);
		HYATransHeader read = new HYATransHeader();
		assertTrue(read.objectFromXML(header.objectToXMLString()).booleanValue());
		assertEquals("S7", read.getRequest().getSessionID());
		assertEquals(-1, read.getRequest().getRequestType());
		assertEquals(packet, read.getRequest().getDataPacket());
	}

	@Test
	public void packetOfAnotherKindIsRejected()
	{
		HYATransHeader header = new HYATransHeader();
		assertFalse(header.objectFromXML("<RESPONSE><REQUEST SESSIONID=\"S1\"/></RESPONSE>").booleanValue());
		// A rejected document leaves the header without a request.
		assertNull(header.getRequest());
		// Truncated XML yields false rather than an exception.
		assertFalse(header.objectFromXML("<HEADER><REQUEST").booleanValue());
	}
}
