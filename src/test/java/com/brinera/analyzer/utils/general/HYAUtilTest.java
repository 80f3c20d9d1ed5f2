package com.brinera.analyzer.utils.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Passwords of the settings and the repository are encrypted with their user's name as the key. */
public class HYAUtilTest
{
	@Test
	public void passwordRoundTripsUnderItsUsersKey()
	{
		String encrypted = HYAUtil.encryptPassword("sa", "password");
		assertNotEquals("password", encrypted);
		assertEquals("password", HYAUtil.decryptPassword("sa", encrypted));
		assertNotEquals("password", HYAUtil.decryptPassword("admin", encrypted));
	}

	@Test
	public void withoutKeyOrValueThePasswordStandsAsGiven()
	{
		assertEquals("password", HYAUtil.encryptPassword("", "password"));
		assertEquals("password", HYAUtil.decryptPassword(null, "password"));
		assertEquals("", HYAUtil.decryptPassword("sa", ""));
	}

	@Test(timeout = 5000)
	public void replacementHoldingTheFoundTextIsNotSearchedAgain()
	{
		assertEquals("O''Brien''s", HYAUtil.replaceAllOccurrences("O'Brien's", "'", "''"));
	}
}
