package com.brinera.analyzer.utils.encryption.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;

import org.junit.Test;

/** The two-pass password encryption that the repository and its tools store passwords with. */
public class HYAPwdEncryptTest
{
	@Test
	public void passwordRoundTripsUnderItsOwnLoginOnly() throws Exception
	{
		String cipher = HYAPwdEncrypt.encryptPwd("jdoe", "Pässwort-1");
		assertFalse(cipher.contains("Pässwort"));
		assertEquals("Pässwort-1", HYAPwdEncrypt.decryptPwd("jdoe", cipher));
		// the login is the second key: the same password under another login differs
		assertFalse(cipher.equals(HYAPwdEncrypt.encryptPwd("asmith", "Pässwort-1")));
		assertFalse("Pässwort-1".equals(HYAPwdEncrypt.decryptPwd("asmith", cipher)));
	}

	@Test(expected = HYAEncryptException.class)
	public void emptyPasswordIsRefused() throws Exception
	{
		HYAPwdEncrypt.encryptPwd("jdoe", "");
	}
}
