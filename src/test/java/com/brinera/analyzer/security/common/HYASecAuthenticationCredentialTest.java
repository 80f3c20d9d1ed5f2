/*
 * Checks how a login ID is split into its authentication server and user part, both in the
 * two-argument form and when the server is named by a third argument. Malformed user parts must
 * throw HYASecException with one fixed message.
 */
package com.brinera.analyzer.security.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.brinera.analyzer.utils.exception.security.HYASecException;

/** A login ID names its authentication server before a backslash; the rest is the user. */
public class HYASecAuthenticationCredentialTest
{
	@Test
	public void loginIdNamesItsAuthenticationServer() throws Exception
	{
		// Text before the colon gives the server type, text between the colon and the backslash
		// gives the server name, and only the rest becomes the login ID.
		HYASecAuthenticationCredential external = new HYASecAuthenticationCredential("External:Corp\\jdoe", "pw");
		assertEquals("jdoe", external.getLoginID());
		assertEquals(3, external.getAuthenticationSvr().getType());
		assertEquals("Corp", external.getAuthenticationSvr().getName());

		HYASecAuthenticationCredential essbase = new HYASecAuthenticationCredential("jdoe", "pw", "Essbase");
		assertEquals("jdoe", essbase.getLoginID());
		assertEquals(2, essbase.getAuthenticationSvr().getType());
	}

	@Test
	public void userPartWithSeparatorOrMissingIsRefused()
	{
		// Each ID has a server prefix but a bad user part: a second backslash, nothing after the
		// backslash, or a colon. fail(loginID) names whichever ID was accepted.
		for (String loginID : new String[] { "Essbase\\a\\b", "Essbase\\", "Essbase\\a:b" })
		{
			try
			{
				new HYASecAuthenticationCredential(loginID, "pw");
				fail(loginID);
			}
			catch (HYASecException e)
			{
				assertEquals("The login ID is invalid.", e.getMessage());
			}
		}
	}
}
