/*
 * Finds and caches a reflective handle to a method named enablePrivilege that takes one String,
 * and get builds the matching argument array. When HYAHack reports isNav4 true and isSun false,
 * enable() looks the method up on the PrivilegeManager class named in the string. Otherwise, or if
 * that lookup throws, it falls back to this class's own enablePrivilege, which only prints a debug
 * message.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;

/**
 * Looks up the method used to request browser privileges.
 */
public class HYASecurity {
    //Security Private Domains
    public static final String UniversalFileAccess = "UniversalFileAccess";
    public static final String UniversalConnect = "UniversalConnect";
    public static final String UniversalPrintJobAccess = "UniversalPrintJobAccess";
    public static final String UniversalSystemClipboardAccess = "UniversalSystemClipboardAccess";
    public static final String UniversalExecAccess = "UniversalExecAccess";
        
    /**
     * Cached after the first successful lookup and shared by all callers.
     */
    private static Method enablePrivilege = null;
    
    protected HYASecurity() {
        super();
    }
    
    public static Method enable() {
        if (enablePrivilege!=null)
            return enablePrivilege;
        
        // The parameter list is one String, matching both lookups.
        Class[] pT = new Class[1];
		pT[0]=(new String()).getClass();
		try {
       		if (HYAHack.isNav4() && !HYAHack.isSun()) {
            	//Look for netscape class
            	Class privilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
            	enablePrivilege = privilegeManagerClass.getMethod("enablePrivilege",pT);
            	if (enablePrivilege!=null)
                	return enablePrivilege;
        	}
        }
        catch(Exception e) {
        	// A failed lookup is logged, and the fallback below then runs.
        	HYAUtil.logException(e);
        }
        try {
            //Default Method
            HYASecurity eE = new HYASecurity(); //Get my class to get at this class
            // An instance is built only to reach this class's Class object.
            enablePrivilege = eE.getClass().getMethod("enablePrivilege",pT);
        }
        catch(Exception e) {
        	HYAUtil.logException(e);
        }
        return enablePrivilege;
    }
    
    public static Object[] get(String aValue) {
        // A one-element array that matches the single String parameter of the method enable()
        // returns.
        Object[] obT = new Object[1];
        obT[0]=aValue;
        return obT;
    }
    
    public static void enablePrivilege(String aString) {
        if (HYAUtil.getDebug())
            HYAGUIUtil.debugOut("Attempting to get privileges");
    }
}
