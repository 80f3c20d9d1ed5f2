package com.brinera.analyzer.usersession_base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;

/** Commit of a stored user's general info. */
public class HYAUserTest
{
	@Test
	public void newLoginNameAloneIsSaved() throws Exception
	{
		final HYASecUser[] saved = new HYASecUser[1];
		HYASecUser stored = new HYASecUser();
		stored.setUserID("5");
		stored.setLoginID("anna");
		stored.setLoginPwd("pw1");
		HYAUser user = new HYAUser(stored, new HYACSAdminSession(null, null, null)
		{
			public HYASecUser getUser(IHYATransmitListener l, String id)
			{
				return new HYASecUser();
			}

			public boolean updateUser(IHYATransmitListener l, HYASecUser u)
			{
				saved[0] = u;
				return true;
			}
		}, null);
		user.setName("bob");
		user.commitGeneralInfo();
		assertEquals("bob", saved[0].getLoginID());
	}
}
