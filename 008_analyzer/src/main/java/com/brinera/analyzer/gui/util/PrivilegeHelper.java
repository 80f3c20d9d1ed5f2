/*
 * Resolves a reflective Method that takes one String, for requesting named privileges, and caches
 * it. When SystemInfo reports the browser VM and not the Sun VM, it looks up the enablePrivilege
 * method of the privilege manager class named in the code. Otherwise, or if that lookup throws, it
 * falls back to this class's own static enablePrivilege, which only prints a debug line. get()
 * wraps a privilege name as the argument array for Method.invoke, and the constants are the names
 * to pass.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;

public class PrivilegeHelper {
    static public final String UniversalFileAccess = "UniversalFileAccess";
    static public final String UniversalConnect = "UniversalConnect";
    static public final String UniversalPrintJobAccess = "UniversalPrintJobAccess";
    static public final String UniversalSystemClipboardAccess = "UniversalSystemClipboardAccess";
    static public final String UniversalExecAccess = "UniversalExecAccess";

    /**
     * Cache. Once it is non-null, enable() returns it without any further lookup.
     */
    private static Method enablePrivilege = null;

    protected PrivilegeHelper() {
    }

    public static Method enable() {
        if (enablePrivilege != null) {
            return enablePrivilege;
        }

        // Parameter list (String) used by both getMethod lookups.
        Class[] types = {
            new String().getClass()
        };

        try {
            if (SystemInfo.isNetscapeVM() && !SystemInfo.isSunVM()) {
                Class c = Class.forName("netscape.security.PrivilegeManager");
                enablePrivilege = c.getMethod("enablePrivilege", types);
                if (enablePrivilege != null) {
                    return enablePrivilege;
                }
            }
        } catch (Exception e) {
		HYAUtil.logException( e );
        }

        // Reached when the first branch did not apply or threw. It finds the public static
        // enablePrivilege(String) declared below.
        try {
            enablePrivilege = new PrivilegeHelper().getClass().
                              getMethod("enablePrivilege", types);
        } catch (Exception e) {
		HYAUtil.logException( e );
        }

        return enablePrivilege;

    }

    public static Object[] get(String privilege) {
        Object[] args = {
            privilege
        };
        return args;
    }

    /**
     * Target of the fallback Method. It requests nothing and only writes a debug message when
     * debug mode is on.
     */
    public static void enablePrivilege(String privilege) {
        if (HYAUtil.isDebug()) {
            HYAGUIUtil.debugOut("Attempting to get privileges");
        }
    }

}
