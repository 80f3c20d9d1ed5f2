/*
 * Round-trips a HYASecUser through objectToXMLString and objectFromXML. The XML must not carry the
 * plain password, yet every field set here, including the password, flag, date and server type,
 * must come back equal.
 */
package com.brinera.analyzer.security.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** A security user as it travels between the admin client and the server: XML, password encrypted. */
public class HYASecUserTest
{
	@Test
	public void userTravelsAsXmlWithEncryptedPassword()
	{
		HYASecUser user = new HYASecUser();
		user.setUserID("12");
		user.setLoginID("jdoe");
		user.setLoginPwd("s3cret");
		user.setUserName("John Doe");
		user.setPwdChange(Boolean.TRUE);
		// A fixed millisecond value is used so the date can be compared exactly after the round
		// trip.
		user.setLastPwdDate(new Date(1000000000000L));
		user.getAuthenticationServer().setType(HYASecAuthSrvr.SecurityTypeCSS);
		String xml = user.objectToXMLString();
		// The XML itself is the failure message, so a failing run shows the text that held the
		// password.
		assertFalse(xml, xml.contains("s3cret"));

		HYASecUser read = new HYASecUser();
		// objectFromXML reports success as a Boolean, which is unboxed for the assert.
		assertTrue(read.objectFromXML(xml).booleanValue());
		assertEquals("12", read.getUserID());
		assertEquals("jdoe", read.getLoginID());
		assertEquals("s3cret", read.getLoginPwd());
		assertEquals("John Doe", read.getUserName());
		assertEquals(Boolean.TRUE, read.getPwdChange());
		assertEquals(new Date(1000000000000L), read.getLastPwdDate());
		assertEquals(HYASecAuthSrvr.SecurityTypeCSS, read.getAuthenticationServer().getType());
	}
}
