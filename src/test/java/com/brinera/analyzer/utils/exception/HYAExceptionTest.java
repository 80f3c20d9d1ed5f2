package com.brinera.analyzer.utils.exception;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A numbered message with parameters keeps the text of the cause it wraps. */
public class HYAExceptionTest
{
	@Test
	public void keepsTheQuotesAndBracesOfTheCauseText() throws Exception
	{
		HYAException e = new HYAException(2, 300, false, 10014, new Object[] {"jdoe"},
			new Exception("Syntax error in 'SELECT {fn NOW()'"));
		String message = e.getMessage();
		assertTrue(message, message.startsWith("Unknown user. (jdoe)"));
		assertTrue(message, message.contains("Syntax error in 'SELECT {fn NOW()'"));
	}
}
