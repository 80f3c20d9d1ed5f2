package com.brinera.analyzer.utils.exception;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A numbered message with parameters keeps the text of the cause it wraps. */
public class HyperionExceptionTest
{
	@Test
	public void keepsTheQuotesOfTheCauseText() throws Exception
	{
		HyperionException e = new HyperionException(2, 300, false, 10014, new Object[] {"jdoe"},
			new Exception("Table 'TBLUSERS' not found"));
		String message = e.getMessage();
		assertTrue(message, message.startsWith("Unknown user. (jdoe)"));
		assertTrue(message, message.contains("Table 'TBLUSERS' not found"));
	}
}
