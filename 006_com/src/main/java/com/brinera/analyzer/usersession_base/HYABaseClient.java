package com.brinera.analyzer.usersession_base;

import javax.swing.JApplet;

/**
 * Base of the Java client applets. Keeps a reference to the running client applet so that code
 * without one at hand (help links, showing documents in the browser) can reach its applet
 * context and code base.
 */
public abstract class HYABaseClient extends JApplet {

    /** The running client applet; null when no applet is running (cleared again at logout). */
    public static HYABaseClient appletRef = null;

    public void init() {
        appletRef = this;
    }

    /** True while a client applet runs, false for a stand-alone application. */
    public static boolean runningAsApplet() {
        return appletRef != null;
    }
}
