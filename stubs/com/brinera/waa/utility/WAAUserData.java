/*
 * Stand-in for com.brinera.waa.utility.WAAUserData of the maker's web-analysis library
 * (not served anywhere). Carries one user's string manager and message log, over the shared data.
 */
package com.brinera.waa.utility;

import com.brinera.waa.utility.core.WAAMessageLog;
import com.brinera.waa.utility.core.WAAStringManager;

public class WAAUserData
{
	private final WAASharedUserData sharedData;
	private WAAStringManager stringManager;
	private WAAMessageLog messageLog;

	public WAAUserData(WAASharedUserData sharedData)
	{
		this.sharedData = sharedData;
	}

	public WAASharedUserData getSharedUserData()
	{
		return sharedData;
	}

	public WAAStringManager getStringManager()
	{
		return stringManager;
	}

	public void setStringManager(WAAStringManager stringManager)
	{
		this.stringManager = stringManager;
	}

	public WAAMessageLog getMessageLog()
	{
		return messageLog;
	}

	public void setMessageLog(WAAMessageLog messageLog)
	{
		this.messageLog = messageLog;
	}

	/** Logs a message if a message log is set. */
	public void log(String message)
	{
		if (messageLog != null)
			messageLog.addMessage(message);
	}
}
