/*
 * Builds help page paths from a base directory, a fixed help folder, a localized folder read from
 * resources and a client or admin subfolder, and opens them through DialogUtil. The base directory
 * is static and shared; when it has not been set, each open method fills it from the applet's code
 * base before building the path. Open failures are logged and rethrown as HYAException carrying
 * the full path.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

public class HelpLinks {
    /**
     * Null until setBaseDir or the first open call; the path getters prefix "null" if called
     * before then.
     */
    protected static String baseDir = null;
    protected static String helpDir = "Help/";
    protected static String localHelpDir = LocalizedResources.instance.getString("HelpLocal");
    protected static String clientHelpDir = "/JavaWebClientOnlineHelp/Output/";
    protected static String adminHelpDir = "/AdministrationToolsOnlineHelp/Output/";
    /**
     * These values match the case labels in openHelpTopic.
     */
    public static int TARGET_INFORMATION_MAP = 0;
    public static int TARGET_ADMIN_TOOLS = 1;
    public static int TARGET_CLIENT = 2;
    /**
     * Path relative to the base directory; unlike the getters it never includes baseDir.
     */
    public static final String helpRoot = new StringBuffer().append(helpDir).append(localHelpDir).append(clientHelpDir).toString();

    /**
     * Ensures a trailing separator so later appends form a path; for example "docs" becomes
     * "docs/", while "docs/" or "docs\" is kept as is. Requires a non-null argument.
     */
    public static void setBaseDir(String s) {
        if (!(s.endsWith("\\") || s.endsWith("/"))) {
            s = s.concat("/");
        }
        HelpLinks.baseDir = s;
    }

    public static String getClientHelpPath() {
        return new StringBuffer().append(baseDir).append(helpDir).append(localHelpDir).append(clientHelpDir).toString();
    }

    public static String getAdminHelpPath() {
        return new StringBuffer().append(baseDir).append(helpDir).append(localHelpDir).append(adminHelpDir).toString();
    }

    public static void openClientHelp(String helpPage) throws HYAException {
        if (baseDir == null) {
            baseDir = HYABaseClient.appletRef.getCodeBase().toString();
        }
        try {
            DialogUtil.openURL(new StringBuffer().append(HelpLinks.getClientHelpPath()).append(helpPage).toString());
        }
        catch (HYAException e) {
            HYAUtil.log(new StringBuffer().append("Unable to create URL: ").append(HelpLinks.getClientHelpPath()).append(helpPage).toString());
            // The caught exception is not attached; the new one carries the attempted path as its
            // argument.
            throw new HYAException(1, 100, false, 10032, new Object[]{new StringBuffer().append(HelpLinks.getClientHelpPath()).append(helpPage).toString()});
        }
    }

    public static void openAdminHelp(String helpPage) throws HYAException {
        if (baseDir == null) {
            baseDir = HYABaseClient.appletRef.getCodeBase().toString();
        }
        try {
            DialogUtil.openURL(new StringBuffer().append(HelpLinks.getAdminHelpPath()).append(helpPage).toString());
        }
        catch (HYAException e) {
            HYAUtil.log(new StringBuffer().append("Unable to create URL: ").append(HelpLinks.getAdminHelpPath()).append(helpPage).toString());
            throw new HYAException(1, 100, false, 10032, new Object[]{new StringBuffer().append(HelpLinks.getAdminHelpPath()).append(helpPage).toString()});
        }
    }

    public static void openHelpTopic(int helpTarget) throws HYAException {
        String helpURL = new StringBuffer().append(helpDir).append(localHelpDir).toString();
        // Any target other than 0, 1 or 2 leaves the URL at the localized help folder with no
        // page.
        switch (helpTarget) {
            case 0: {
                helpURL = new StringBuffer().append(helpURL).append("/InformationMap/information_map.htm").toString();
                break;
            }
            case 1: {
                helpURL = new StringBuffer().append(helpURL).append(adminHelpDir).append("launch.htm").toString();
                break;
            }
            case 2: {
                helpURL = new StringBuffer().append(helpURL).append(clientHelpDir).append("launch.htm").toString();
                break;
            }
        }
        if (baseDir == null) {
            baseDir = HYABaseClient.appletRef.getCodeBase().toString();
        }
        try {
            DialogUtil.openURL(new StringBuffer().append(baseDir).append(helpURL).toString());
        }
        catch (HYAException e) {
            HYAUtil.log(new StringBuffer().append("Unable to create URL: ").append(baseDir).append(helpURL).toString());
            throw new HYAException(1, 100, false, 10032, new Object[]{new StringBuffer().append(baseDir).append(helpURL).toString()});
        }
    }
}
