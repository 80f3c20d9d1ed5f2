package com.brinera.analyzer.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Random;

import org.junit.Test;

/** The server's response as it goes to the client: compressed bytes, read back whole. */
public class HYATransResponseTest
{
	@Test
	public void largeResponseReadsBackWhole() throws Exception
	{
		// incompressible, so the payload spans many of the reader's chunks
		byte[] payload = new byte[100000];
		new Random(7).nextBytes(payload);
		HYATransResponse response = new HYATransResponse();
		response.setSessionID("S42");
		response.setStatusCode(3);
		response.setObject(payload);

		IHYATransResponse read = HYATransResponse.fromBytes(HYATransResponse.getBytes(response));
		assertEquals("S42", read.getSessionID());
		assertEquals(3, read.getStatusCode());
		assertArrayEquals(payload, (byte[]) read.getObject());
	}

	@Test
	public void objectThatCannotBeWrittenIsNotReadBackAsEmpty() throws Exception
	{
		ArrayList rows = new ArrayList();
		rows.add(new Object());
		HYATransResponse response = new HYATransResponse();
		response.setStatusCode(3);
		response.setObject(rows);

		try
		{
			IHYATransResponse read = HYATransResponse.fromBytes(HYATransResponse.getBytes(response));
			fail("read back as an empty result: " + read.getObject());
		}
		catch (java.io.IOException expected)
		{
		}
	}
}
