package com.brinera.analyzer.utils.general;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HYAURLEncoderTest
{
	/** A report name travels in a URL base64-encoded and comes back through undoConversion. */
	@Test
	public void base64RoundTripKeepsNonAsciiText()
	{
		String name = "Ventes été / Q1 & Q2 日本";
		String encoded = HYAURLEncoder.encodeWithBase64(name);
		assertEquals(true, encoded.startsWith(HYAURLEncoder.BASE64_PREFIX));
		assertEquals(name, HYAURLDecoder.undoConversion(HYAURLDecoder.decode(encoded)));
	}
}
