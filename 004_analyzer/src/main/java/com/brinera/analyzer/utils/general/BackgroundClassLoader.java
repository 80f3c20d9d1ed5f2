/*
 * Loads classes by name on one low-priority background thread, so that later uses find them
 * already loaded and initialized. Callers pass names to enqueue, which appends to the shared queue
 * and either starts the thread or wakes it. The thread takes names from the front under the
 * queue's lock and calls Class.forName outside it, ignoring any failure.
 */
package com.brinera.analyzer.utils.general;

import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class BackgroundClassLoader implements Runnable {

	private static Thread loaderThread;
	private static Vector queue;
	static {
		try { DateFormat.getDateInstance(); }
		catch(Exception e) { }
		queue = new Vector();
	}
	
	private BackgroundClassLoader() { }
	
	public static void enqueue(String name) {
		synchronized(queue) {
		queue.addElement(name);
		if(loaderThread==null) startLoader();
		else queue.notify();
		}
	}
	
	public void run() {
		// Only the thread created by startLoader runs the loop; any other caller of run returns at
		// once.
		if(Thread.currentThread()!=loaderThread) return;
		Hashtable hash = new Hashtable();
		Class c = null;
		String name;
		while(loaderThread.isAlive()) {
			synchronized(queue) {
			if(queue.isEmpty()) {
			try { queue.wait(); }
			catch(InterruptedException ie) { }
			if(queue.isEmpty()) continue;
			}
			name = (String) queue.elementAt(0);
			queue.removeElementAt(0);
			}
			if(hash.containsKey(name)) {
			c = null; continue;
			}
			try {
			c = Class.forName( name );
			hash.put(c.getName(),c);
			}
			catch(Exception e) { }
			catch(LinkageError e) { }
			c = null;
		}
		loaderThread = null;
	}

    private static void startLoader()
	{
		loaderThread
			= new Thread(new BackgroundClassLoader());
		// Name, priority and start are applied later on the Swing event thread. Because
		// loaderThread is already set, further enqueue calls only notify, and their names wait in
		// the queue until the thread starts.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			try {
				getLoaderThread().setName("BackgroundLoader");
				getLoaderThread().setPriority(Thread.MIN_PRIORITY);
			}
			catch(Exception e) { }
			getLoaderThread().start();
		}
		});
	}

	static Thread getLoaderThread() { return loaderThread; }

}
