/*
 * One-shot timer thread: after start, run sleeps for interval milliseconds, then passes itself to
 * the listener, which can call getAction to tell timers apart.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

public class HYATimer extends Thread {

	// Variables
	HYATimerListener listener;
	int interval;
	String action;

	// Constructor
	public HYATimer(HYATimerListener timeListener, int delay, String name)
	{
	   listener = timeListener;
	   interval = delay;
	   action = name;
	}

	// Get Action
	public String getAction()
	{
		return action;
	}

	// Thread run method
    public void run()
	{
	    try
	    {
		    // Sleep time then notify listener
		    sleep(interval);
		    listener.timeElapsed(this);
	    }
	    catch (Exception e)
	    {
		    // An interrupted sleep ends here, so the listener is not notified.
		    HYAUtil.logException(e);
	    }
    }
}
