package com.brinera.analyzer.servermonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.session.HYASessionHook;

import org.junit.Test;

/** The server monitor's list of sessions: an invalidated session leaves it, the peak stays, another user cannot delete it. */
public class HYASvrMonServerTest
{
	@Test
	public void invalidatedSessionLeavesTheList()
	{
		HYASvrMonServer monitor = new HYASvrMonServer(null, null, null);
		HYASessionHook[] sessions = new HYASessionHook[3];
		for (int i = 0; i < sessions.length; i++)
		{
			sessions[i] = new HYASessionHook("user" + i, "login" + i);
			sessions[i].setSessionID(new Long(100 + i));
			assertTrue(monitor.addSession(sessions[i]).booleanValue());
		}
		sessions[1].informSessionInvalid();

		assertNull(monitor.getSession(new Long(101), "admin", ""));
		assertEquals(sessions[0], monitor.getSession(new Long(100), "admin", ""));
		assertEquals(2, monitor.getSessions("admin", "").size());
		assertEquals(new Long(3), monitor.getMaxConcurrentUsers());
		assertEquals(sessions[2], monitor.deleteSession(new Long(102), "user2", ""));
		assertEquals(new Long(1), monitor.getCurrentUsersCount());
	}

	@Test
	public void anotherUsersSessionIsNotDeleted()
	{
		HYASvrMonServer monitor = new HYASvrMonServer(null, null, null);
		HYASessionHook session = new HYASessionHook("user0", "login0");
		session.setSessionID(new Long(100));
		assertTrue(monitor.addSession(session).booleanValue());

		assertNull(monitor.deleteSession(new Long(100), "user1", ""));
		assertEquals(session, monitor.getSession(new Long(100), "user0", ""));
	}
}
