package com.brinera.analyzer.utils.xml;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The handler reads a prefix to look for the encoding and pushes it back for the parser. */
public class HYAXmlEncodingAnomolyHandlerTest
{
	@Test
	public void streamReadsBackUnchangedAfterTheCheck() throws Exception
	{
		// The 8-byte prefix ends inside the third two-byte character.
		byte[] xml = "<a>\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9</a>\n ".getBytes("UTF-8");
		HYAXmlEncodingAnomolyHandler handler = new HYAXmlEncodingAnomolyHandler();
		handler.setInputStream(new ByteArrayInputStream(xml), 8);

		handler.hasAnomoly();

		assertArrayEquals(xml, handler.getInputStream().readAllBytes());
	}
}
